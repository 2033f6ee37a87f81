/*
 * Swing panel for creating, editing or deleting schedule entries, driven by a small mode machine
 * kept in static fields. Mode 0 offers three radio choices, and Save there switches to form mode
 * 1, 2 or 3. Each form mode rebuilds the shared row panels with date fields, number fields and a
 * unit combo box. Save in a form mode runs submit, which copies the fields into a ScheduleBuilder
 * and calls generate for the owner group; success returns to mode 0. Every widget is static and
 * bound to the last constructed instance, so the constructor must run before showMode, reset or
 * setToggleText.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Duration;
import com.brabeza.Group;
import com.brabeza.TimeUnit;

public class ScheduleEditPanel extends BasePanel implements ActionListener {
    public static int mode = 2;
    /**
     * actionPerformed compares the action command of the selected mode-0 radio with these three
     * values, so they must differ from each other.
     */
    private static final String radioNew=StringConstants.localize(xorToString(toXorChars("")));
    private static final String radioEdit=StringConstants.localize(xorToString(toXorChars("")));
    private static final String radioDelete=StringConstants.localize(xorToString(toXorChars("")));

    /**
     * Unit labels for the combo box; their list position, not their text, is what
     * TimeUnit.getInstance receives.
     */
    private static final String choiceFirst=StringConstants.localize(xorToString(toXorChars("")));
    private static final String choiceSecond=StringConstants.localize(xorToString(toXorChars("")));
    private static final String choiceThird=StringConstants.localize(xorToString(toXorChars("")));
    private static final String choiceFourth=StringConstants.localize(xorToString(toXorChars("")));
    private static final String choiceFifth=StringConstants.localize(xorToString(toXorChars("")));

    private static Vector<String> choices = new Vector<>();
    
    static {
    	// Insertion order fixes the index-to-unit mapping: the second entry added here is index 1,
    	// which TimeUnit.getInstance(1) resolves.
    	choices.add(choiceFirst);
    	choices.add(choiceSecond);
    	choices.add(choiceThird);
    	choices.add(choiceFourth);
    	choices.add(choiceFifth);
    }

    /**
     * Set by the constructor; showMode dereferences it, so calling any static display method
     * before construction throws NullPointerException.
     */
    private static ScheduleEditPanel instance = null;
    private static BasePanel topPanel = null;
    private static BasePanel middlePanel = null;
    private static BasePanel modeTwoPanel = null;
    private static BasePanel modeThreePanel = null;
    private static BasePanel buttonPanel = null;
    /**
     * Replaced with a fresh group by every build method, so submit and actionPerformed always read
     * the radios of the mode currently shown.
     */
    private static ButtonGroup modeGroup = null;
    private static DateField dateOne,dateTwo;
    /**
     * Starts as an empty box and is replaced by addComboBox in modes 1 to 3; clearFields checks
     * the item count so it skips this initial empty box.
     */
    private static JComboBox choiceBox=new JComboBox();
    private static JButton saveButton = null;
    /**
     * Each command string serves as a button label and as the value matched against the event's
     * action command in actionPerformed.
     */
    private static final String cancelCommand=StringConstants.localize(xorToString(toXorChars("")));
    private static JButton cancelButton = null;
    private static final String resetCommand=StringConstants.localize(xorToString(toXorChars("")));
    private static JButton resetButton=null;
    private static final String saveCommand=StringConstants.localize(xorToString(toXorChars("")));

    private static final String clearLabel=StringConstants.localize(xorToString(toXorChars("")));
    private static final String toggleLabel=StringConstants.localize(xorToString(toXorChars("")));
    private static JButton toggleButton = null;

    private static Group owner = null;
    /**
     * 0 is the chooser; 1, 2 and 3 are the forms that submit switches on.
     */
    private static int currentMode = 1;
    private static Dimension fieldSize = new Dimension(680, 22);
    private static BasePanel rowOne = null;
    private static BasePanel rowTwo = null;
    private static BasePanel rowThree = null;
    private static BasePanel rowFour = null;
    private static BasePanel rowFive = null;
    private static BasePanel titleRow=null;
    /**
     * Widths pass through the font scale so titles and labels grow with larger fonts, while the
     * height stays fixed at 22.
     */
    private static final Dimension titleSize=new Dimension((int)ScaleUtil.scaleByFontScale(180.0F), 22);
    private static final Dimension labelSize=new Dimension((int)ScaleUtil.scaleByFontScale(60.0F), 22);
    private static final Dimension spacerSize=new Dimension(0,3);
    private static NumberField amountOne;
    private static NumberField amountTwo;
    private static JLabel firstPatternLabel;
    private static JLabel secondPatternLabel;
    /**
     * When true, the switch statements in showMode, submit and actionPerformed fall through from
     * one case into the next instead of stopping.
     */
    public static boolean debugFlag=false;

    /**
     * Messages are looked up by fixed index, so reordering entries changes what every call site
     * shows; entries 0 and 1 bracket the date pattern in the pattern labels.
     */
    private static final String[] texts = {
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars("")),
    		xorToString(toXorChars(""))
    };

    /**
     * Returns null for null, empty or unparseable text and logs texts[6] in both cases; callers
     * treat null as invalid input and move focus to the field.
     */
    private Date parseDate(String stringDate) {
        Date result = null;


        if (null == stringDate || stringDate.length() == 0) {
            ErrorLog.warn(StringConstants.localize(texts[6]));

            return result;
        }
        else {
            SimpleDateFormat sdf = DateFormats.getDateFormat();
            // Non-lenient parsing rejects out-of-range values such as month 13 instead of rolling
            // them into the next year.
            sdf.setLenient(false);

            try {
                result = sdf.parse(stringDate);
            }
            catch (ParseException pEx) {
                ErrorLog.warn(StringConstants.localize(texts[6]));
            }
        }

        return result;
    }


    /**
     * topPanel takes a fixed width of 1000 and only its height from size; the mode panels take
     * size unchanged.
     */
    public ScheduleEditPanel(Dimension size, int alignment, int debugLevel) {
        super(size, alignment, debugLevel);
        topPanel = new BasePanel(new Dimension(1000, (int)size.getHeight()), alignment, debugLevel);
        middlePanel = new BasePanel(size, alignment, debugLevel);
        modeTwoPanel = new BasePanel(size, alignment, debugLevel);
        modeThreePanel = new BasePanel(size, alignment, debugLevel);
        // instance and both date fields must exist before buildControls, because it ends in
        // showCurrentMode, which touches instance and adds dateOne to rows.
        instance = this;
        dateOne=new DateField(this, null);
        dateTwo=new DateField(this, null);

        buildControls();
    }

    /**
     * Creates the shared rows and buttons once; later mode switches only empty and refill them.
     */
    private void buildControls() {
    	rowOne = new BasePanel(fieldSize, 0);
        rowTwo = new BasePanel(fieldSize, 0);
        rowThree = new BasePanel(fieldSize, 0);
        rowFour = new BasePanel(fieldSize, 0);
        rowFive = new BasePanel(fieldSize, 0);

        titleRow=new BasePanel(fieldSize, 0);

        saveButton = ScaleUtil.createButton(saveCommand, this);
        buttonPanel = new BasePanel(fieldSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        
        // toggleButton gets its behaviour from ResetAction and starts with clearLabel;
        // setToggleText and resetStatus change that label later.
        ResetAction clearAction=new ResetAction(this, clearLabel);
        toggleButton=new JButton(clearAction);

        resetButton = ScaleUtil.createButton(resetCommand, this);
        cancelButton = ScaleUtil.createButton(cancelCommand, this);
        // Forcing mode 0 makes the chooser the first screen, whatever currentMode held.
        currentMode = 0;
        showCurrentMode();
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(resetButton);
    }
    
    /**
     * Lower-cases the active date pattern, so a pattern such as dd/MM/yyyy appears as dd/mm/yyyy
     * between texts[0] and texts[1].
     */
    private static String datePatternLabel(){    	
    	SimpleDateFormat sdf=DateFormats.getDateFormat();
    	return texts[0]+sdf.toPattern().toLowerCase()+texts[1];
    }

    private static void showCurrentMode() {
        ScheduleEditPanel.showMode(currentMode);
    }

    /**
     * Hides the panel while its children are rebuilt and shows it again at the end of each case,
     * so the user sees no half-built layout.
     */
    public static void showMode(int mode) {
        currentMode = mode;
        instance.setVisible(false);
        instance.removeAll();
        
        SimpleDateFormat sdf=DateFormats.getDateFormat();
        // Two separate labels are needed because a Swing component can belong to only one
        // container, and mode 3 shows both at once.
        firstPatternLabel=new JLabel(texts[0]+sdf.toPattern().toLowerCase()+texts[1]);
        secondPatternLabel=new JLabel(texts[0]+sdf.toPattern().toLowerCase()+texts[1]);
        
        // The rows are shared by all modes, so they must be emptied before each build; otherwise
        // components from the previous mode would pile up.
        titleRow.removeAll();
        rowOne.removeAll();
        rowTwo.removeAll();
        rowThree.removeAll();
        rowFour.removeAll();
        rowFive.removeAll();
        resetStatus();

        // with debugFlag set, each mode falls through into the following ones
        switch (mode) {
            // In each case the mode panel is added before buttonPanel, which puts the buttons
            // below the form.
            case 0:
                buildModeZero();
                if(!debugFlag){
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 1:
                buildModeOne();
                if(!debugFlag){
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 2:
                buildModeTwo();
                if(!debugFlag){
                    rebuildButtons();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    break;
                }
            case 3:
                buildModeThree();
                rebuildButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
                break;
            // Any mode outside 0 to 3 shows only the button row.
            default:
                rebuildButtons();
                instance.add(buttonPanel);
                instance.setVisible(true);
        }
    }
    
    /**
     * Puts the toggle label back to clearLabel and blanks the status line; submit relies on this
     * after a successful generate.
     */
    private static void resetStatus(){
    	toggleButton.setText(clearLabel);
    	StatusLine.setText("");
    }

    /**
     * If the settings are incomplete or the configuration path is empty, logs texts[14] at level
     * 20 and opens the options dialog at page 3.
     */
    public static void checkSettings() {
        if (SettingsStore.isIncomplete() || SettingsStore.getConfigPath(true).equals("")) {
            ErrorLog.log(20, texts[14]);
            OptionsDialog.show(SPVFrame.frame, 3);
        }
    }

    /**
     * Builds the chooser: a title row with the schedule name in bold, an italic subtitle and three
     * radio buttons, stacked vertically in topPanel.
     */
    private static void buildModeZero() {
        topPanel.removeAll();
        titleRow.addLabel(StringConstants.localize(texts[12]));
        titleRow.addFiller();
        Font textFont=titleRow.getFont();
        Font boldFont=new Font(textFont.getName(), Font.BOLD, textFont.getSize());
        TitleLabel nameTitle=new TitleLabel(SPVFrame.getSchedule().getName(), titleSize, boldFont);
        titleRow.addTitle(nameTitle);
        
        Font italicFont=new Font(textFont.getName(), Font.ITALIC, textFont.getSize());
        TitleLabel subtitle=new TitleLabel(StringConstants.localize(texts[2]), titleSize, italicFont);
        rowOne.addTitle(subtitle);
        JRadioButton radioOne = rowTwo.addRadioButton(radioNew, false);
        JRadioButton radioTwo = rowThree.addRadioButton(radioEdit, false);
        JRadioButton radioThree = rowFour.addRadioButton(radioDelete, false);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        modeGroup.add(radioThree);

        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(titleRow);
        topPanel.add(rowOne);
        topPanel.add(rowTwo);
        topPanel.add(rowThree);
        topPanel.add(rowFour);

        // In mode 0 the save button shows texts[13] instead of saveCommand; the form builders set
        // saveCommand back.
        saveButton.setText(StringConstants.localize(texts[13]));
        // rebuildButtons runs right after this builder in showMode, clears buttonPanel and leaves
        // cancelButton out for mode 0.
        buttonPanel.add(cancelButton);

        instance.add(topPanel);
    }

    /**
     * Form for mode 1: start date in dateOne, then either an interval (amountOne plus unit) or an
     * end date typed into amountTwo.
     */
    private static void buildModeOne() {
        BasePanel panel=middlePanel;
        rowOne.addLabel(StringConstants.localize(texts[15]));
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.add(dateOne);
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.addLabel(datePatternLabel());
        rowTwo.addLabel(StringConstants.localize(texts[2]));
        JRadioButton radioOne = rowThree.addRadioButton(StringConstants.localize(texts[17]), false);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        // Interval amount accepts 0 to Short.MAX_VALUE, that is 0 to 32767.
        amountOne = rowThree.addNumberField("", 0, Short.MAX_VALUE, 3);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        choiceBox = rowThree.addComboBox(choices, choiceSecond);
        
        
        // submit parses amountTwo as a date in mode 1, so secondPatternLabel after it shows the
        // expected format.
        JRadioButton radioTwo = rowFour.addRadioButton(StringConstants.localize(texts[16]), false);
        amountTwo=new NumberField("", 6);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        rowFour.add(amountTwo);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        rowFour.add(secondPatternLabel);

        // Only these two radios are grouped; submit compares the selected command with texts[17]
        // to choose between interval and end date.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        
        rowFive.add(toggleButton);
        
        panel.add(rowOne);
        panel.add(rowTwo);
        panel.add(rowThree);
        panel.add(rowFour);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(rowFive);

        saveButton.setText(saveCommand);
        buttonPanel.remove(cancelButton);

        instance.add(panel);
    }

    /**
     * Form for mode 2: first date, then either a count in amountOne (0 to 100) or a repeat
     * interval in amountTwo with a unit from choiceBox.
     */
    private static void buildModeTwo() {
        rowOne.addLabel(StringConstants.localize(texts[4]));
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.add(dateOne);
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.add(firstPatternLabel);
        rowTwo.addLabel(StringConstants.localize(texts[2]));
        JRadioButton radioOne = rowThree.addRadioButton(StringConstants.localize(texts[9]), false);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        amountOne = rowThree.addNumberField("", 0, 100, 10);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        rowThree.addLabel(StringConstants.localize(texts[10]));
        JRadioButton radioTwo = rowFour.addRadioButton(StringConstants.localize(texts[7]), false);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        amountTwo = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        rowFour.addLabel(StringConstants.localize(texts[11]));
        rowFour.add(ScaleUtil.smallHorizontalGap());
        choiceBox = rowFour.addComboBox(choices, choiceSecond);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        rowFour.addLabel(StringConstants.localize(texts[8]));

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        
        rowFive.add(toggleButton);

        modeTwoPanel.add(rowOne);
        modeTwoPanel.add(rowTwo);
        modeTwoPanel.add(rowThree);
        modeTwoPanel.add(rowFour);
        modeTwoPanel.add(Box.createRigidArea(spacerSize));
        modeTwoPanel.add(rowFive);

        saveButton.setText(saveCommand);
        buttonPanel.add(cancelButton);

        instance.add(modeTwoPanel);
    }

    /**
     * Form for mode 3: first date, then either a last date in dateTwo or a step amount with a
     * unit.
     */
    private static void buildModeThree() {
        rowOne.addLabel(StringConstants.localize(texts[4]));
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.add(dateOne);
        rowOne.add(ScaleUtil.smallHorizontalGap());
        rowOne.add(firstPatternLabel);
        
        rowTwo.addLabel(StringConstants.localize(texts[2]));
        JRadioButton radioOne = rowThree.addRadioButton(StringConstants.localize(texts[5]), false);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        rowThree.add(dateTwo);
        rowThree.add(ScaleUtil.smallHorizontalGap());
        rowThree.add(secondPatternLabel);
        
        JRadioButton radioTwo = rowFour.addRadioButton(StringConstants.localize(texts[3]), false);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        amountTwo = rowFour.addNumberField("", 0, Short.MAX_VALUE, 10);
        rowFour.add(ScaleUtil.smallHorizontalGap());
        choiceBox = rowFour.addComboBox(choices, choiceSecond);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        
        rowFive.add(toggleButton);

        modeThreePanel.add(rowOne);
        modeThreePanel.add(rowTwo);
        modeThreePanel.add(rowThree);
        modeThreePanel.add(rowFour);
        modeThreePanel.add(Box.createRigidArea(spacerSize));
        modeThreePanel.add(rowFive);

        saveButton.setText(saveCommand);
        buttonPanel.add(cancelButton);

        instance.add(modeThreePanel);
    }

    /**
     * Clears the inputs and returns to the chooser.
     */
    public static void reset() {
        currentMode = 0;
        clearFields();
        showCurrentMode();
    }

    public static void setOwner(Group group) {
        owner = group;
    }
    
    /**
     * Null checks are needed because the number fields exist only after a form mode has been built
     * once.
     */
    private static void clearFields(){
    	if(null!=dateOne)dateOne.setText("");
    	if(null!=dateTwo)dateTwo.setText("");
    	if(null!=amountOne)amountOne.setText("");
    	if(null!=amountTwo)amountTwo.setText("");
    	// Resets to index 0, whereas the form builders initially select choiceSecond, which is
    	// index 1.
    	if(null!=choiceBox&&choiceBox.getItemCount()>0)choiceBox.setSelectedIndex(0);
    }

    /**
     * Returns true only when generate reports no messages; every validation failure returns false,
     * usually after focusing the field at fault.
     */
    private boolean submit() {
        ScheduleBuilder scheduleBuilder = new ScheduleBuilder();
        Date date = null;
        TimeUnit timeUnit = null;
        String timeStringValue = null;
        double timeValue;
        String actionCommand;

        scheduleBuilder.setOwner(owner);
        date = parseDate(dateOne.getText());
        // Null when no radio in the current group is selected.
        ButtonModel selection = modeGroup.getSelection();

        if (null == selection) {
            ErrorLog.error(texts[20]);
            return false;
        }
        actionCommand = selection.getActionCommand();

        if (null == actionCommand) {
            return false;
        }
        else if (null == date) {
        	dateOne.requestFocusInWindow();
            return false;
        }

        // The status line text becomes the schedule description.
        scheduleBuilder.setDescription(StatusLine.getText());

        // with debugFlag set, each mode falls through into the following ones
        switch (currentMode) {
            case 1:
                scheduleBuilder.setStartDate(date);

                // Mode 1 with the interval radio: start date plus an interval; the amount is read
                // as an integer, so "3" becomes a Duration of 3.0 in the chosen unit.
                if (actionCommand.equals(StringConstants.localize(texts[17]))) {
                    timeUnit = TimeUnit.getInstance(choiceBox.getSelectedIndex());
                    timeStringValue = amountOne.getText();

                    if (timeStringValue.length() == 0) {
                        ErrorLog.error(texts[19]);
                        amountOne.requestFocusInWindow();
                        return false;
                    }

                    timeValue = Integer.parseInt(timeStringValue);
                    scheduleBuilder.setInterval(new Duration(timeValue, timeUnit, SPVFrame.getSchedule()));
                    if (!debugFlag) break;
                }

                // Reached when the end-date radio is selected: amountTwo holds a date here, not a
                // number.
                if(null!=(date = parseDate(amountTwo.getText()))){
                	scheduleBuilder.setEndDate(date);
                }
                else {
                	amountTwo.requestFocusInWindow();
                	return false;
                }

                if (!debugFlag) break;
            case 2:
                // Coming straight from the switch, date is still the first date parsed from
                // dateOne.
                scheduleBuilder.setFirstDate(date);

                if (actionCommand.equals(StringConstants.localize(texts[9]))) {
                	timeStringValue = amountOne.getText();

                    if (timeStringValue.length() == 0) {
                        ErrorLog.error(texts[22]);
                        amountOne.requestFocusInWindow();
                        return false;
                    }
                    // A count such as "12" goes into setCount, and with debugFlag unset the repeat
                    // interval is skipped.
                    scheduleBuilder.setCount(Integer.parseInt(timeStringValue));
                    if (!debugFlag) break;
                }
                timeUnit = TimeUnit.getInstance(choiceBox.getSelectedIndex());
                timeStringValue = amountTwo.getText();

                if (timeStringValue.length() == 0) {
                    ErrorLog.error(texts[19]);
                    amountTwo.requestFocusInWindow();
                    return false;
                }

                // Unlike mode 1, fractional amounts pass here: "1.5" with unit index 1 yields
                // Duration(1.5, TimeUnit.getInstance(1), schedule).
                timeValue = Double.parseDouble(timeStringValue);

                scheduleBuilder.setRepeatInterval(new Duration(timeValue, timeUnit, SPVFrame.getSchedule()));
                if (!debugFlag) break;
            case 3:
            	scheduleBuilder.setFirstDate(date);
            	// With the last-date radio, dateTwo must parse; otherwise the step interval path
            	// below is taken.
            	if(actionCommand.equals(StringConstants.localize(texts[5]))){
            		if(null!=(date=parseDate(dateTwo.getText()))){
            			scheduleBuilder.setLastDate(date);
            			if (!debugFlag) break;
            		}
            		else{
            			dateTwo.requestFocusInWindow();
            			return false;
            		}
            	}
            	
            	timeUnit = TimeUnit.getInstance(choiceBox.getSelectedIndex());
                timeStringValue = amountTwo.getText();

                if (timeStringValue.length() == 0) {
                    ErrorLog.error(texts[21]);
                    amountTwo.requestFocusInWindow();
                    return false;
                }
                timeValue = Double.parseDouble(timeStringValue);

                scheduleBuilder.setStepInterval(new Duration(timeValue, timeUnit, SPVFrame.getSchedule()));
            	break;
        }

        // An empty result means generate succeeded; only the first message is reported on failure.
        ArrayList<String> result = scheduleBuilder.generate(owner);
        if (result.isEmpty()) {
        	// Reports texts[18] followed by the builder's summary at level 10 and resets the
        	// status; the caller then calls reset.
        	ErrorLog.report(10, StringConstants.localize(texts[18]) + " " + scheduleBuilder.getSummary());
            resetStatus();
        	return true;
        }
        else {        	
        	ErrorLog.report(10, result.get(0));
        }
        
        return false;
    }

    /**
     * Every path is wrapped in SPVFrame.beginAction and endAction; with debugFlag unset, each
     * matched command returns early after endAction.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
        SPVFrame.beginAction();
        String command = e.getActionCommand();
        final String fileName = texts[23];
        if (command.equals(saveCommand)) {
            switch (currentMode) {
                case 0:
                    // In mode 0 with no radio selected, Save does nothing and the chooser stays.
                    ButtonModel model = modeGroup.getSelection();
                    if (null == model) {
                        break;
                    }
                    String selected = model.getActionCommand();
                    // Maps the chooser selection onto a form mode: first radio gives 1, second 2,
                    // third 3.
                    if (selected.equals(radioNew)) {
                        currentMode = 1;
                        if (!debugFlag) {
                            showCurrentMode();
                            break;
                        }
                    }
                    if (selected.equals(radioEdit)) {
                        currentMode = 2;
                        if (!debugFlag) {
                            showCurrentMode();
                            break;
                        }
                    }
                    if (!selected.equals(radioDelete)) {
                        break;
                    }
                    currentMode = 3;
                    
                    showCurrentMode();
                    if(!debugFlag)break;
                default:
                    // In a form mode, Save submits and returns to a cleared chooser only on
                    // success; on failure the form keeps its values.
                    if(submit())reset();
            }
            if(!debugFlag){
                SPVFrame.endAction();
                return;
            }
        }
        
        // Cancel returns to the chooser without clearing fields, so old values remain in the
        // shared fields when a form is shown again.
        if(command.equals(cancelCommand)){
        	showMode(0);
        	if(!debugFlag){
        		SPVFrame.endAction();
        		return;
        	}
        }
        
        // Reset clears all fields and returns to mode 0.
        if(command.equals(resetCommand)){
        	reset();
        	ScaleUtil.isValidName(ScaleUtil.getLocalizedPath() + fileName);
        }
        
        SPVFrame.endAction();
    }

    /**
     * Glue first pushes the buttons to the right edge; cancelButton appears only in modes 1 to 3,
     * followed by resetButton and saveButton with 10-pixel gaps.
     */
    private static void rebuildButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());

        switch (currentMode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(cancelButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;

            default:
            	break;
        }
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(saveButton);
    }
    
    /**
     * on chooses toggleLabel and off chooses clearLabel; resetStatus always restores clearLabel.
     */
    static void setToggleText(boolean on){
    	toggleButton.setText(on ? toggleLabel : clearLabel);
    }
    
    static Dimension getLabelSize(){
    	return labelSize;
    }
    
    /** 
     * toXorChars() and xorToString() together decode the string constants of this class;<br>
     * toXorChars() flips the first character of a one-character string;<br> 
     * xorToString() applies the rotating XOR key to every character
     */
    private static char[] toXorChars(String text) {
    	char[] chars = text.toCharArray();
    	int length;
    	do {
    		length = chars.length;
    		if (length != 1) {
    			return chars;
    		}
    	} while (length == 0);
    	chars[0] ^= 0x33;
    	return chars;
    }
    private static String xorToString(char[] chars) {
    	int index = 0;
    	while (index < chars.length) {
    		int key;
    		// The key repeats every five characters: index 7 uses case 7 % 5 = 2, which is 0x10.
    		switch(index % 5) {
    			case 0: key = 0x58; break;
    			case 1: key = 0x2b; break;
    			case 2: key = 0x10; break;
    			case 3: key = 0x2d; break;
    			default: key = 0x33; break;
    		}
    		chars[index] ^= key;
    		index++;
    	}
    	// intern returns the pooled instance for equal contents, so equal results share one String
    	// object.
    	return new String(chars).intern(); 
    }
}
