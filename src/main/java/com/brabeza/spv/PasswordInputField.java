package com.brabeza.spv;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * The password field of the options dialog: it keeps the dialog's default field size, and Enter in
 * it presses the dialog's default (OK) button. The second argument is the document to edit, or
 * null for a new empty one.
 */
public class PasswordInputField extends JPasswordField {
    public PasswordInputField(OptionsDialog owner, Document document) {
        super(document, null, 0);
        setPreferredSize(OptionsDialog.getDefaultSize());
        setMaximumSize(OptionsDialog.getDefaultSize());
        addActionListener(e -> owner.getRootPane().getDefaultButton().doClick());
    }
}
