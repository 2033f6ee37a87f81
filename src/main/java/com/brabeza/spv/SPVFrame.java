package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URISyntaxException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Group;
import com.brabeza.Schedule;

/**
 * The main window and the program's start. main runs the licence check first and stops where it
 * refuses; behind it, open shows the window on a schedule: the filter toolbar at the top, the usage
 * chart in the middle, the schedule edit panel below with the status line and the message line, and
 * a menu for the options, the annotation icons, the choice of a value and the export.
 */
public class SPVFrame extends JFrame implements FilterCallback, ActionListener {
    public static SPVFrame frame = null;
    /** Flags checked at several places; set, they alter the control flow. */
    public static boolean enabled = false;
    public static boolean flipFlag = false;
    private static Schedule schedule = null;
    View view = new View(9);
    private final Group owner;
    final FilterToolBar toolBar;
    final ChartPanel chart;

    public static void main(String[] args) {
        if (!ScaleUtil.checkDataFile(false, 1, true)) {
            System.exit(1);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                open(new Schedule("", false));
            }
        });
    }

    /**
     * Opens the main window on a schedule.
     */
    public static SPVFrame open(Schedule opened) {
        schedule = opened;
        RateTables.rebuildIndex(opened);
        new ScaleUtil().applySettings(opened);
        frame = new SPVFrame(opened);
        ListenerRegistry.getInstance().fireUpdate(opened.getCategories());
        frame.setVisible(true);
        return frame;
    }

    private SPVFrame(Schedule opened) {
        super(opened.getName());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        toolBar = new FilterToolBar("", this, opened);
        toolBar.setMaxLevel(opened.getMaxLevel());
        chart = new ChartPanel(new DataSeries(opened, new ChartConfig(opened)));
        chart.initialize();
        chart.setDirty(true);

        owner = opened.tariffs().isEmpty() ? null : opened.tariffs().getFirst().group();
        ScheduleEditPanel editPanel = new ScheduleEditPanel(new Dimension(700, 160), 1, 0);
        ScheduleEditPanel.setOwner(owner);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(StatusLine.field, BorderLayout.NORTH);
        bottom.add(editPanel, BorderLayout.CENTER);
        bottom.add(ErrorLog.messageLine, BorderLayout.SOUTH);

        add(toolBar, BorderLayout.NORTH);
        add(new JScrollPane(chart), BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);

        JMenu menu = new JMenu("Schedule");
        for (String command : new String[] {"Options", "Annotation", "Choice", "Export"}) {
            JMenuItem item = new JMenuItem(command + "...");
            item.setActionCommand(command);
            item.addActionListener(this);
            menu.add(item);
        }
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(menu);
        setJMenuBar(menuBar);
        setSize(900, 650);
    }

    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case "Options":
                OptionsDialog.show(this);
                break;
            case "Annotation":
                IconPickerDialog.showDialog(owner, null);
                break;
            case "Choice":
                ChoiceDialog.showDialog(schedule, 1);
                break;
            default:
                ScaleUtil.exportToFile();
        }
    }

    /** Shows the toolbar's filter in the title. */
    public void filterChanged(boolean applied, FilterToolBar source) {
        setTitle(schedule.getName() + " [" + source.getFilter().getDescription() + "]");
    }

    public static Schedule getSchedule() {
        return schedule;
    }

    public View currentView() {
        return view;
    }

    public static boolean isReady() {
        return frame != null && frame.isVisible();
    }

    /** Runs a filter command with the toolbar's filter locked. */
    public static void execute(FilterChangeCommand command) {
        FilterLock.setLocked(true);
        try {
            command.execute();
        } finally {
            FilterLock.setLocked(false);
        }
    }

    public static void beginAction() {
        AppState.busy++;
    }

    /** Ends an action on the schedule: the rate tables and the chart show its changes. */
    public static void endAction() {
        AppState.busy--;
        RateTables.rebuildIndex(schedule);
        frame.chart.setDirty(true);
        frame.chart.refresh();
    }

    public static void beginPaint() {
        AppState.busy++;
    }

    public static void endPaint() {
        AppState.busy--;
    }

    public static void prepareExport() {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public static void markExported(boolean exported) {
        frame.setCursor(Cursor.getDefaultCursor());
        frame.getRootPane().putClientProperty("Window.documentModified", !exported);
    }

    /** The program's own folder, ending with the separator. */
    static String getBaseDirectory() {
        try {
            File code = new File(SPVFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.getParent() + File.separator;
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    static String getLookAndFeel() {
        return UIManager.getSystemLookAndFeelClassName();
    }
}
