// Stand-in for the installer engine (a host that cannot be had): a component that reads a line of text, or a password.
package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class TextInputComponent extends JPanel {
    private final int columns;
    private boolean password;
    private JTextField field;
    private String text = "";

    public TextInputComponent(int columns, int rows) {
        super(new BorderLayout());
        this.columns = columns;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public String getText() {
        return field == null ? text : field.getText();
    }

    public void setText(String text) {
        this.text = text;
        if (field != null)
            field.setText(text);
    }

    public void createComponentUI() {
        removeAll();
        field = password ? new JPasswordField(text, columns) : new JTextField(text, columns);
        add(field, BorderLayout.CENTER);
    }
}
