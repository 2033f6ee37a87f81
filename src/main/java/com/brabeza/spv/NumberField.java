package com.brabeza.spv;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field of an amount. Given a minimum and a maximum, a document filter refuses any edit that
 * would leave anything but a whole number from the minimum to the maximum in it; the field may
 * always be left empty.
 */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
    }

    public NumberField(String text, int columns, final int min, final int max) {
        super(text, columns);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                if (accepts(fb, offset, length, text)) {
                    fb.replace(offset, length, text, attrs);
                }
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
                replace(fb, offset, 0, text, attrs);
            }

            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                if (accepts(fb, offset, length, "")) {
                    fb.remove(offset, length);
                }
            }

            private boolean accepts(FilterBypass fb, int offset, int length, String text) throws BadLocationException {
                String current = fb.getDocument().getText(0, fb.getDocument().getLength());
                String edited = current.substring(0, offset) + text + current.substring(offset + length);
                // ten digits at most: past that no value fits between an int minimum and maximum
                return edited.isEmpty() || edited.matches("[0-9]{1,10}") && Long.parseLong(edited) >= min && Long.parseLong(edited) <= max;
            }
        });
    }
}
