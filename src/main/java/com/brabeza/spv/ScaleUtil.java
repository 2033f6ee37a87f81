package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ExportException;
import com.brabeza.Schedule;

public class ScaleUtil implements SettingsListener {

    public static final Color LIGHT_GRAY = Color.lightGray;
    public static final Color BLUE = Color.blue;

    private static Font defaultFont = null;
    private static float fontScale = 1.0f;

    private final static String localeSuffix = xorDecode( toXorChars( "" ) ) + StringConstants.separator;
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    static private ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    static private boolean blocked = false;
    private static boolean verbose = false;

    private final static String[] strings = {
        xorDecode( toXorChars( "" ) ), //0
        xorDecode( toXorChars( "" ) ), //1
        xorDecode( toXorChars( "" ) ), //2
        xorDecode( toXorChars( "" ) ), //3
        xorDecode( toXorChars( "" ) ), //4
        xorDecode( toXorChars( "" ) ), //5
        xorDecode( toXorChars( "" ) ), //6
        xorDecode( toXorChars( "" ) ), //7
        xorDecode( toXorChars( "" ) ), //8
        xorDecode( toXorChars( "" ) ), //9
        xorDecode( toXorChars( "" ) ), //10
        xorDecode( toXorChars( "" ) ), //11
        xorDecode( toXorChars( "" ) ), //12
        xorDecode( toXorChars( "" ) ), //13
        xorDecode( toXorChars( "" ) ), //14
        xorDecode( toXorChars( "" ) ), //15
        xorDecode( toXorChars( "" ) ), //16
        xorDecode( toXorChars( "" ) ), //17
        xorDecode( toXorChars( "" ) ), //18
        xorDecode( toXorChars( "" ) ), //19
        xorDecode( toXorChars( "" ) ), //20
        xorDecode( toXorChars( "" ) ), //21
        xorDecode( toXorChars( "" ) ), //22
        xorDecode( toXorChars( "" ) ), //23
        xorDecode( toXorChars( "" ) ), //24
        xorDecode( toXorChars( "" ) ), //25
        xorDecode( toXorChars( "" ) ), //26
        xorDecode( toXorChars( "" ) ), //27
        xorDecode( toXorChars( "" ) ), //28
        xorDecode( toXorChars( "" ) ), //29
        xorDecode( toXorChars( "" ) ), //30
        xorDecode( toXorChars( "" ) ), //31
        xorDecode( toXorChars( "" ) ), //32
        xorDecode( toXorChars( "" ) ), //33
        xorDecode( toXorChars( "" ) ), //34
        xorDecode( toXorChars( "" ) ), //35
        xorDecode( toXorChars( "" ) ), //36
        xorDecode( toXorChars( "" ) ), //37
        xorDecode( toXorChars( "" ) ), //38
        xorDecode( toXorChars( "" ) ), //39
        xorDecode( toXorChars( "" ) ), //40
        xorDecode( toXorChars( "" ) ), //41
        xorDecode( toXorChars( "" ) ), //42
        xorDecode( toXorChars( "" ) ), //43
        xorDecode( toXorChars( "" ) ), //44
        xorDecode( toXorChars( "" ) ), //45
        xorDecode( toXorChars( "" ) ), //46
        xorDecode( toXorChars( "" ) ), //47
        xorDecode( toXorChars( "" ) ), //48
        xorDecode( toXorChars( "" ) ), //49
        xorDecode( toXorChars( "" ) ), //50
        xorDecode( toXorChars( "" ) ), //51
        xorDecode( toXorChars( "" ) ), //52
        xorDecode( toXorChars( "" ) ), //53
        xorDecode( toXorChars( "" ) ), //54
        xorDecode( toXorChars( "" ) ), //55
        xorDecode( toXorChars( "" ) ), //56
        xorDecode( toXorChars( "" ) ), //57
        xorDecode( toXorChars( "" ) ), //58
        xorDecode( toXorChars( "" ) ), //59
        xorDecode( toXorChars( "" ) ), //60
        xorDecode( toXorChars( "" ) ), //61
        xorDecode( toXorChars( "" ) ), //62
        xorDecode( toXorChars( "" ) ), //63
        xorDecode( toXorChars( "" ) ), //64
        xorDecode( toXorChars( "" ) ), //65
        xorDecode( toXorChars( "" ) ), //66
        xorDecode( toXorChars( "" ) ), //67
        xorDecode( toXorChars( "" ) ), //68
        xorDecode( toXorChars( "" ) ), //69
        xorDecode( toXorChars( "" ) ), //70
        xorDecode( toXorChars( "" ) ), //71
        xorDecode( toXorChars( "" ) ), //72
        xorDecode( toXorChars( "" ) ), //73
        xorDecode( toXorChars( "" ) ), //74
        xorDecode( toXorChars( "" ) ), //75
        xorDecode( toXorChars( "" ) ), //76
        xorDecode( toXorChars( "" ) ), //77
        xorDecode( toXorChars( "" ) ), //78
        xorDecode( toXorChars( "" ) ), //79
        xorDecode( toXorChars( "" ) ), //80
        xorDecode( toXorChars( "" ) ), //81
        xorDecode( toXorChars( "" ) ), //82
        xorDecode( toXorChars( "" ) ), //83
        xorDecode( toXorChars( "" ) ), //84
        xorDecode( toXorChars( "" ) ), //85
        xorDecode( toXorChars( "" ) ), //86
        xorDecode( toXorChars( "" ) ), //87
        xorDecode( toXorChars( "" ) ), //88
        xorDecode( toXorChars( "" ) ), //89
        xorDecode( toXorChars( "" ) ), //90
        xorDecode( toXorChars( "" ) ), //91
        xorDecode( toXorChars( "" ) ), //92
    };

	public static float getFontScale() {
		return fontScale;
	}

	protected static void setFontScale(float fontScale) {
		ScaleUtil.fontScale = fontScale;
	}

	public static float scaleByFontScale(float d) {
		return d * fontScale;
	}

	public static String parentPath(String path, boolean keepSeparator) {
        try {
            final int n = path.lastIndexOf(StringConstants.separator);
            return path.substring(0, n) + (keepSeparator ? StringConstants.separator : "");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    public static String fileNameOf(String path) {
        final int n = StringConstants.controlFlag;
        final int lastIndex = path.lastIndexOf(StringConstants.separator);
        if (lastIndex > -1) {
            String substring = path.substring(lastIndex + 1, path.length());
            while (substring.endsWith("")) {
                substring = substring.substring(0, substring.length() - 1);
                if (n != 0) {
                    break;

                }
            }
            return substring;
        }
        return "";
    }
    
    public static JButton createButton(final String text, final ActionListener actionListener) {
        final JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(actionListener);
        return button;
    }
    
    public static Component smallHorizontalGap() {
        return horizontalSpacer(5);
    }
    
    public static Component horizontalSpacer(final int n) {
        return Box.createRigidArea(new Dimension(n, 0));
    }
    
    public static Component verticalGap() {
        return verticalSpacer((int)ScaleUtil.scaleByFontScale(10.0f));
    }
    
    public static Component verticalSpacer(final int n) {
        return Box.createRigidArea(new Dimension(0, n));
    }
    
    public static String getDataDirectory() {
        return SPVFrame.getBaseDirectory() + ScaleUtil.strings[4];
    }
    
    public static String getDataSubdirectory() {
        return getDataDirectory() + ScaleUtil.strings[5];
    }
    
    public static String getConfigDirectory() {
        return SPVFrame.getBaseDirectory() + ScaleUtil.strings[0];
    }

    public static String getLocalizedPath() {
        final int c = StringConstants.controlFlag;
        final String property = System.getProperty(ScaleUtil.strings[39]);
        String localeFolder = ScaleUtil.strings[35];
        final Locale locale = Locale.getDefault();

        choose: {
            if (locale.equals(LocaleConstants.PATH_GROUP1_PRIMARY) || locale.equals(LocaleConstants.PATH_GROUP1_SECOND) || locale.equals(LocaleConstants.PATH_GROUP1_THIRD)) {
                localeFolder = ScaleUtil.strings[37];
                if (c == 0) {
                    break choose;
                }
            }
            if (locale.equals(LocaleConstants.PATH_GROUP2_PRIMARY) || locale.equals(LocaleConstants.PATH_GROUP2_SECOND)) {
                localeFolder = ScaleUtil.strings[34];
                if (c == 0) {
                    break choose;
                }
            }
            if (locale.equals(LocaleConstants.PATH_GROUP3)) {
                localeFolder = ScaleUtil.strings[38];
            }
        }
        String leadingSeparator;
        if (property.endsWith(StringConstants.separator)) {
            leadingSeparator = "";
        }
        else {
            leadingSeparator = StringConstants.separator;
        }
        return ScaleUtil.strings[36] + property + leadingSeparator + ScaleUtil.localeSuffix + localeFolder + StringConstants.separator + ScaleUtil.strings[33] + StringConstants.separator;
    }
    
    public static String resolveDataFile() {
        final AppDirectories appDirectories = new AppDirectories(Preferences.getDirectoryRoot(), Preferences.getDirectoryName());
        final String path = appDirectories.getDirectory() + File.separator + ScaleUtil.strings[29];
        final File file = new File(path);
        if (file.exists()) {
            ErrorLog.log(ScaleUtil.strings[30]);
            return file.getPath();
        }
        final String fallbackPath = System.getProperty(ScaleUtil.strings[28]) + File.separator + ScaleUtil.strings[25] + File.separator + ScaleUtil.strings[29];
        if (!new File(fallbackPath).exists()) {
            ErrorLog.error(ScaleUtil.strings[27] + fallbackPath);
            if (StringConstants.controlFlag == 0) {
                return fallbackPath;
            }
        }
        ErrorLog.log(ScaleUtil.strings[26]);
        return fallbackPath;
    }
    
    public static String getSettingsPath() {
        return getConfigDirectory() + ScaleUtil.strings[32];
    }
    
    public static String getBackupPath() {
        return getConfigDirectory() + ScaleUtil.strings[3];
    }
    
    public static String getIndexPath() {
        return getConfigDirectory() + ScaleUtil.strings[14];
    }
    
    public static String getCachePath() {
        return getConfigDirectory() + ScaleUtil.strings[6];
    }
    
    public static boolean canReadSettings() {
        try {
            new FileReader(getSettingsPath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadCache() {
        try {
            new FileReader(getCachePath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadBackup() {
        try {
            new FileReader(getBackupPath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadIndex() {
        try {
            new FileReader(getIndexPath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean isIndexVisible(final int n) {
        return !ScaleUtil.hiddenIndices.contains(n);
    }
    
    public static boolean isBlocked() {
        return ScaleUtil.blocked;
    }
    
    @Override
    public void applySettings(final Schedule schedule) {
        ScaleUtil.hiddenIndices.clear();
        ScaleUtil.blocked = false;
        if (schedule != null) {
            ScaleUtil.hiddenIndices = schedule.getHiddenIndices();
            ScaleUtil.blocked = schedule.isBlocked();
        }
    }
    
    public static void exportToFile() {
        final JFileChooser fileChooser = new JFileChooser();
        final AppFileFilter fileFilter = new ExtensionFileFilter();
        final String lastDirectory = Preferences.getInstance().getLastDirectory();
        if (lastDirectory != null && lastDirectory.length() > 0) {
            fileChooser.setCurrentDirectory(new File(lastDirectory));
        }
        fileChooser.setFileFilter(fileFilter);
        export: {
            if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                String absolutePath = fileChooser.getSelectedFile().getAbsolutePath();
                Preferences.getInstance().setLastDirectory(fileChooser.getSelectedFile().getPath());
                if (StringConstants.controlFlag == 0) {
                    if (!fileFilter.hasExtension(absolutePath)) {
                        absolutePath += fileFilter.getExtension();
                    }
                    if (SPVFrame.getSchedule() != null) {
                        SPVFrame.prepareExport();
                        try {
                            SPVFrame.prepareExport();
                            SPVFrame.getSchedule().exportTo(absolutePath);
                            ErrorLog.log(StringConstants.localize(ScaleUtil.strings[12]) + absolutePath);
                            SPVFrame.markExported(true);
                        }
                        catch (ExportException ex) {
                            ErrorLog.log(30, StringConstants.localize(ScaleUtil.strings[11]));
                            SPVFrame.markExported(false);
                        }
                    }
                    break export;
                }
            }
        }
    }
    
    public static String encodeSpaces(final String s) {
        final int c = StringConstants.controlFlag;
        final StringBuffer sb = new StringBuffer();
        for (int length = s.length(), i = 0; i < length; ++i) {
            if (c != 0) {
                return s;
            }
            final char ch = s.charAt(i);
            if (ch == ' ') {
                sb.append(ScaleUtil.strings[2]);
                if (c != 0) {
                    sb.append(ch);
                }
            }
            else {
                sb.append(ch);
            }
            if (c != 0) {
                break;
            }
        }
        return sb.toString();
    }
    
    public static boolean verifyFormat(final String path, final String suffix) {
        final int c = StringConstants.controlFlag;
        boolean b = false;
        
        alternate: {
            switch (SwitchMap.osTypes[new OsDetector().getType().ordinal()]) {
                case 1:
                case 2: {
                    b = new DualArgumentVerifier().verify(path, suffix);
                    if (c != 0) {
                        break;
                    }
                    return b;
                }
                case 3: {
                    break;
                }
                case 4:
                case 5: {
                    break alternate;
                }
                default: {
                    return b;
                }
            }
            b = new SingleArgumentVerifier().verify(path);
            if (c == 0) {
                return b;
            }
        }
        b = new AlternateVerifier().verify(path);
        return b;
    }
    
    public static boolean isValidName(final String path) {
        return verifyOrReport(path, "");
    }
    
    public static boolean verifyOrReport(final String path, final String suffix) {
        boolean b = verifyFormat(path, suffix);
        if (!b) {
            b = verifyFormat(ScaleUtil.strings[9] + path, suffix);
        }
        if (!b) {
            ErrorLog.report(20, ScaleUtil.strings[10]);
        }
        return b;
    }
    
    static boolean checkDataFile(final boolean disabled, final int n, final boolean report) {
        final int c = StringConstants.controlFlag;
        int code;
        if (disabled) {
            code = 4;
            if (c == 0) {
                return report && ErrorReporter.handle(code);
            }
        }
        if (!DataFileChecker.isReadable(resolveDataFile())) {
            code = 1;
            if (c == 0) {
                return report && ErrorReporter.handle(code);
            }
        }
        String content;
        try {
            content = DataFileChecker.read(resolveDataFile());
        }
        catch (Exception ex) {
            content = "";
        }
        if (DataFileChecker.isValid(content, n)) {
            if (DataFileChecker.isRejected(content)) {
                code = 3;
                if (c == 0) {
                    return report && ErrorReporter.handle(code);
                }
            }
            if (!DataFileChecker.isFlagged(content)) {
                return true;
            }
            code = 7;
            if (c != 0) {
                return true;
            }
        }
        else {
            code = 2;
        }
        return report && ErrorReporter.handle(code);
    }
    
    public static int getLookAndFeelMode() {
        if (System.getProperty(ScaleUtil.strings[31]).equals("")) {
            return 0;
        }
        return 1;
    }
    
    public static boolean isWindows() {
        return System.getProperty(ScaleUtil.strings[7]).toLowerCase().startsWith(ScaleUtil.strings[8]);
    }
    
    public static boolean isSystemLookAndFeel() {
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }
    
    static String readLocaleFile() {
        final char[] array = new char[80];
        int read = 0;
        try (FileReader reader = new FileReader(ScaleUtil.strings[1])) {
            read = reader.read(array);
        }
        catch (Exception ex) {
            return "";
        }
        return new String(array, 0, Math.max(read, 0)).trim();
    }
    
    static void initializeLocalization() {
        final int c = StringConstants.controlFlag;
        System.setProperty(ScaleUtil.strings[19], ScaleUtil.strings[21]);
        apply: {
            if (getLookAndFeelMode() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                    final String localeName = readLocaleFile();
                    if (localeName.compareTo(ScaleUtil.strings[16]) == 0) {
                        Locale.setDefault(LocaleConstants.FILE_OVERRIDE);
                        if (c == 0) {
                            break apply;
                        }
                    }
                    if (localeName.compareTo(ScaleUtil.strings[22]) == 0) {
                        Locale.setDefault(LocaleConstants.PATH_GROUP1_PRIMARY);
                        if (c == 0) {
                            break apply;
                        }
                    }
                    if (localeName.compareTo(ScaleUtil.strings[15]) == 0) {
                        Locale.setDefault(LocaleConstants.PATH_GROUP2_PRIMARY);
                        if (c == 0) {
                            break apply;
                        }
                    }
                    if (localeName.compareTo(ScaleUtil.strings[18]) == 0) {
                        Locale.setDefault(LocaleConstants.PATH_GROUP3);
                        if (c == 0) {
                            break apply;
                        }
                    }
                    Locale.setDefault(Locale.getDefault());
                    break apply;
                }
                catch (Exception ex) {
                    ErrorLog.error(ex.getMessage());
                    if (c == 0) {
                        break apply;
                    }
                }
            }
            ScaleUtil.setFontScale(1.2f);
        }
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP1_SECOND);
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP1_PRIMARY);
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP1_THIRD);
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP2_PRIMARY);
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP2_SECOND);
        ScaleUtil.supportedLocales.add(LocaleConstants.PATH_GROUP3);
        if (isWindows()) {
            System.setProperty(ScaleUtil.strings[20], ScaleUtil.strings[17]);
        }
    }
    
    public static boolean isSupportedLocale() {
        return ScaleUtil.supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(final SPVFrame spvFrame) {
        final int c = StringConstants.controlFlag;
        final Locale locale = Locale.getDefault();
        final Font font = (Font)UIManager.get(ScaleUtil.strings[51]);

        try {
            ScaleUtil.defaultFont = new Font(ScaleUtil.strings[53], Font.PLAIN, font.getSize());
        }
        catch (Exception ex) {
            ScaleUtil.defaultFont = new Font(ScaleUtil.strings[43], Font.PLAIN, font.getSize());
        }
        final String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        String[] array;
        choose: {
            if (locale.equals(LocaleConstants.FONT_GROUP1_FIRST) || locale.equals(LocaleConstants.FONT_GROUP1_SECOND)) {
                array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[46], ScaleUtil.strings[75], ScaleUtil.strings[80] };
                if (c == 0) {
                    break choose;
                }
            }
            if (locale.equals(LocaleConstants.FONT_GROUP2_FIRST) || locale.equals(LocaleConstants.FONT_GROUP2_SECOND) || locale.equals(LocaleConstants.FONT_GROUP2_THIRD)) {
                array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[89], ScaleUtil.strings[52], ScaleUtil.strings[78] };
                if (c == 0) {
                    break choose;
                }
            }
            if (locale.equals(LocaleConstants.FONT_GROUP3_FIRST) || locale.equals(LocaleConstants.FONT_GROUP3_SECOND)) {
                array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[56], ScaleUtil.strings[57], ScaleUtil.strings[60] };
                if (c == 0) {
                    break choose;
                }
            }
            if (locale.equals(LocaleConstants.FONT_GROUP4_FIRST) || locale.equals(LocaleConstants.FONT_GROUP4_SECOND)) {
                array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[68], ScaleUtil.strings[48], ScaleUtil.strings[84] };
                if (c != 0) {
                    array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[43] };
                }
            }
            else {
                array = new String[] { ScaleUtil.strings[53], ScaleUtil.strings[43] };
            }
        }
        final int length = array.length;
        int i = 0;
        while (true) {
            // use the first candidate font that is installed on this system
            found: {
                if (i < length) {
                    final String s = array[i];
                    if (c != 0) {
                        break;
                    }
                    if (StringConstants.indexOf(availableFontFamilyNames, s) > -1) {
                        ScaleUtil.defaultFont = new Font(s, Font.PLAIN, font.getSize());
                        if (c == 0) {
                            break found;
                        }
                    }
                    i++;
                    if (c == 0) {
                        continue;
                    }
                }
            }
            UIManager.put(ScaleUtil.strings[71], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[67], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[82], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[51], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[83], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[70], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[77], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[62], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[61], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[45], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[88], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[65], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[47], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[79], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[66], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[92], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[69], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[76], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[81], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[40], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[91], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[87], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[54], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[55], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[59], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[50], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[74], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[63], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[49], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[73], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[72], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[85], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[58], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[41], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[64], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[44], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[86], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[90], ScaleUtil.defaultFont);
            UIManager.put(ScaleUtil.strings[42], ScaleUtil.defaultFont);
            break;
        }
        spvFrame.setFont(ScaleUtil.defaultFont);
        Schedule.setFontName(defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return ScaleUtil.defaultFont;
    }

    public static boolean isVerbose() {
        return ScaleUtil.verbose;
    }

    public static void setVerbose(final boolean verbose) {
        ErrorLog.log(10, ((ScaleUtil.verbose = verbose) ? ScaleUtil.strings[23] : ScaleUtil.strings[24]));
    }

    public static boolean confirmYesNo(final String message, final String title) {
        return JOptionPane.showOptionDialog(SPVFrame.frame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        return new ImageIcon(getDataDirectory() + ScaleUtil.strings[13]).getImage();
    }

    // Single-character strings get their first character flipped; longer ones pass unchanged.
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length != 1) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '\u0043';
        return charArray;
    }
    
    // XORs every character with a repeating five-character key.
    private static String xorDecode(final char[] array) {
        final int length = array.length;
        int n = 0;
        boolean checkEnd = length != 1;
        while (true) {
            if (checkEnd) {
                if (length <= n) {
                    return new String(array).intern();
                }
                checkEnd = false;
            }
            else {
                char c = array[n];
                switch (n % 5) {
                    case 0: {
                        c ^= '\u000b';
                        break;
                    }
                    case 1: {
                        c ^= '2';
                        break;
                    }
                    case 2: {
                        c ^= 'j';
                        break;
                    }
                    case 3: {
                        c ^= 'F';
                        break;
                    }
                    default: {
                        c ^= 'C';
                        break;
                    }
                }
                array[n] = c;
                ++n;
                checkEnd = true;
            }
        }
    }
}
