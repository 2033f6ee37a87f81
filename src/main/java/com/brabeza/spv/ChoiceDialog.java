/*
 * A modal dialog lets the user pick one distinct value from a column of a DataSource, or pick the
 * entry named by otherLabel and type a value into a text field. showDialog stores the source and
 * column in static fields, creates the one shared instance on first use, refills the combo box
 * from that column, and shows the dialog. Because the dialog is modal, setVisible(true) blocks
 * until actionPerformed hides it. That method leaves the outcome in the static result and the
 * chosen text in selected, which callers read through getSelectedValue once showDialog returns.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChoiceDialog extends JDialog implements ActionListener
{
  /**
   * The single shared dialog; showDialog, isSpecialCode and getHandler each create it when null,
   * and that also builds the static components, so one of them must run before setVisible or
   * isCustomSelected touches choiceBox.
   */
  private static ChoiceDialog instance = null;
  /**
   * Starts at 2, the same code that cancel sets, so reading it before any dialog has been
   * confirmed looks like a cancel.
   */
  public static int result = 2;


  /**
   * Decoded once at class initialization; entries are used by position as layout constraints (0,
   * 4, 5), the title (1) and the label text (3 followed by 2).
   */
  private static final String[] encStrings = {
    decodeString(
      xorChars("")),
    decodeString(
      xorChars("")),
    decodeString(
      xorChars("")),
    decodeString(
      xorChars(""))
    , decodeString(
    xorChars("")),
    decodeString(
      xorChars(""))
  };

  ChoiceDialog()
  {
    super(SPVFrame.frame);
    int counter = DrawCanvas.counter;
    setModal(true);
    setResizable(false);

    buildUi();
    getContentPane().add(mainPanel, encStrings[0] );
    this.pack();

    handler = new ChoiceHandler(this);
    // Widens the packed size by 25 pixels and keeps the height; for example, a packed 300x150
    // dialog becomes 325x150.
    setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
    // Hiding rather than disposing keeps the instance and its static components alive for the next
    // showDialog call.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    setTitle(StringDecoder.decode( encStrings[1] ));
    if ((SPVFrame.enabled))
    {
      counter++;
      DrawCanvas.counter = counter;
    }
  }

  /**
   * okLabel and cancelLabel also serve as the buttons' action commands, and actionPerformed tells
   * the buttons apart by comparing against them.
   */
  private static final String cancelLabel =
                                            StringDecoder.decode(
                                            decodeString(
                                              xorChars("")));
  private static final String okLabel =
                                       StringDecoder.decode(
                                       decodeString(
                                         xorChars("")));

  /**
   * The combo entry that unlocks customField; actionPerformed and isCustomSelected test for it by
   * equals.
   */
  private static final String otherLabel =
                                           StringDecoder.decode(
                                           decodeString(
                                             xorChars("")));

  private static JPanel mainPanel = null;
  private static JComboBox choiceBox = null;
  private static JTextField customField = null;
  private static DataSource source = null;
  private static String selected = null;

  private static ChoiceHandler handler = null;

  /**
   * The column must be a valid index for src, because populateChoices reads it for every row.
   */
  public static void showDialog(DataSource src, int col)
  {
    source = src;
    index = col;
    Frame frame = JOptionPane.getFrameForComponent(SPVFrame.frame);
    if (null == instance)
    {
      instance = new ChoiceDialog();
    }
    // Refilled on every call so the list reflects the data as it is now, not as it was when the
    // dialog was first built.
    populateChoices();
    instance.setLocationRelativeTo(frame);
    instance.setVisible(true);
  }

  /**
   * The column that populateChoices reads; it stays -1 until showDialog sets it.
   */
  public static int index = -1;


  @Override
  public void setVisible(boolean flag)
  {
    if (flag)
    {
      // The listener is attached only while the dialog is shown, so the removeAllItems and addItem
      // calls in populateChoices, which run while it is hidden, do not reach actionPerformed.
      choiceBox.addActionListener(this);

      // Each showing starts with the custom field empty and locked until the user picks
      // otherLabel.
      customField.setEditable(false);
      customField.setEnabled(false);
      customField.setText("");
      if (DrawCanvas.counter != 0)
      {
        choiceBox.removeActionListener(this);
      }
    }
    else
    {
      choiceBox.removeActionListener(this);
    }
    super.setVisible(flag);
  }

  /**
   * Fills the combo box with a blank entry, then otherLabel, then each distinct non-null cell of
   * the column in row order. The TreeSet only filters out duplicates and does not sort the list:
   * cells "b", "a", "b" give blank, otherLabel, "b", "a".
   */
  private static void populateChoices()
  {
    int counter = DrawCanvas.counter;
    String loopValue;
    TreeSet<String> set = new TreeSet<String>();
    choiceBox.removeAllItems();
    choiceBox.addItem("");
    choiceBox.addItem(otherLabel);
    Object obj;
    for (int i = 0; i < source.getRowCount(); i++)
    {
      obj = source.getValueAt(i, index);
      if (null != obj)
      {
        if (obj instanceof Date)
        {
          // Dates are compared by their formatted text, so two Date values that format the same
          // appear only once.
          loopValue = DateFormats.format((Date) obj);
          if(counter!=0){
            loopValue = obj.toString();
          }
        }
        else
        {
          loopValue = obj.toString();
        }

        if (set.add(loopValue))
        {
          choiceBox.addItem(loopValue);
        }
      }
      if(counter!=0){
        break;
      }

    }
  }

  private void enableEditing()
  {
    customField.setEditable(true);
    customField.setEnabled(true);
  }

  private void disableEditing()
  {
    customField.setEditable(false);
    customField.setEnabled(false);
  }

  /**
   * Clears any earlier selection, then builds the static components that the rest of the class
   * shares.
   */
  private void buildUi()
  {
    selected = null;
    JButton cancel = createButton(cancelLabel);
    JButton ok = createButton(okLabel);
    choiceBox = new JComboBox();
    mainPanel = new JPanel();
    customField = new JTextField();
    customField.setEditable(false);
    customField.setEnabled(false);
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    // Lay out the label, combo box and text field from top to bottom.
    final JLabel label = new JLabel(
      StringDecoder.decode( encStrings[3] ) + encStrings[2] );
    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    choiceBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    mainPanel.add(label);
    mainPanel.add(Box.createVerticalStrut(5));
    mainPanel.add(choiceBox);
    mainPanel.add(Box.createVerticalStrut(5));
    mainPanel.add(customField);
    mainPanel.add(Box.createVerticalStrut(10));

    // Lay out the buttons from left to right.
    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(ok);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancel);

    Container contentPane = getContentPane();
    contentPane.add(mainPanel, encStrings[5] );
    contentPane.add(buttonPane, encStrings[4] );
    // Makes Enter act as OK.
    getRootPane().setDefaultButton(ok);
  }

  private JButton createButton(String label)
  {
    JButton button = new JButton(label);
    button.setActionCommand(label);
    button.addActionListener(this);
    return button;
  }

  /**
   * Combo box events only switch the custom field on or off. OK and cancel events set result, and
   * with DrawCanvas.counter at zero they always end by hiding the dialog.
   */
  public void actionPerformed(ActionEvent e)
  {

    int counter = DrawCanvas.counter;
    String command = e.getActionCommand();
    if (e.getSource().equals(choiceBox))
    {
      if (choiceBox.getSelectedItem().equals(otherLabel))
      {
        enableEditing();
        if(counter==0){
          return;
        }
      }
      disableEditing();
      if(counter==0){
        return;
      }
    }


    if (command.equals(cancelLabel))
    {
      result = 2;
      if (counter==0){
        this.setVisible(false);
        return;
      }
    }
    if (command.equals(okLabel))
    {
      // Choosing otherLabel replaces the selection with the typed text. A value that is null,
      // empty or only whitespace, such as "  ", counts as blank.
      selected  = (String) choiceBox.getSelectedItem();
      if (otherLabel.equals(selected))
      {
        selected = customField.getText();
      }
      if(selected==null || ("".equals(selected.trim()))){
        result = 2;
        if(counter!=0){
          result = 1;
        }
      }else{
        result = 1;
      }
    }
    this.setVisible(false);
  }

  /**
   * The test parses as (code >= 150 && code <= 179) || code == 1, so 1, 150 and 179 return true,
   * while 0 and 180 return false.
   */
  public static boolean isSpecialCode(int code)
  {
    if (instance == null)
    {
      instance = new ChoiceDialog();
    }
    return ((code >= 150) && (code <= 179) || (code == 1));
  }

  public static String getSelectedValue()
  {
    return selected;
  }

  public static ChoiceHandler getHandler()
  {
    // The constructor creates handler, so making sure the instance exists means the returned
    // handler is not null.
    if (instance == null)
    {
      instance = new ChoiceDialog();
    }

    return handler;
  }

  public static boolean isCustomSelected()
  {
    // This needs choiceBox to be built and an item to be selected; otherwise getSelectedItem
    // returns null and equals throws.
    return choiceBox.getSelectedItem().equals(otherLabel);
  }

  // single-character strings get their only character XORed with a fixed key
  private static char[] xorChars(String lpString)
  {
    // The empty array and arrays of two or more characters come back unchanged, and the array is
    // changed in place.
    char[] lpcString=lpString.toCharArray();
    char[] charArray=lpcString;
    if(lpcString.length<2){
      if(lpcString.length!=0){
        charArray[0]^=52;
        return charArray;
      }
      return lpcString;
    }
    return lpcString;
  }

  // XORs every character with a five-value key chosen by its position
  private static String decodeString(char[] xorChars)
  {
    int charIndex;
    for(charIndex=0;charIndex<xorChars.length;charIndex++){
      // The key repeats every five positions (21, 96, 86, 30, 52), so positions 0 and 5 share a
      // key.
      xorChars[charIndex]^=charIndex%5==1?(char)96:(charIndex%5==0?(char)21:(charIndex%5==2?(char)86:(charIndex%5==3?(char)30:(char)52)));
    }
    // Interning makes equal decoded strings share one instance; the comparisons in this class
    // still use equals.
    return new String(xorChars).intern();

  }


}
