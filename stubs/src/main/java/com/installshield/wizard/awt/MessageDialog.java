// Stand-in for the installer engine (a host that cannot be had): a modal dialog that shows a message with buttons. Its one child is an
// InsetsPanel (message in the center, buttons south); a label starting with '*' is the default button.
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageDialog extends Dialog implements ActionListener {
    private String result;

    public MessageDialog(Frame parent, String message, String title, String[] buttons) {
        super(parent, title, true);
        setLayout(new BorderLayout());
        InsetsPanel content = new InsetsPanel();
        TextArea text = new TextArea(message, 4, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
        text.setEditable(false);
        content.add(text, BorderLayout.NORTH);
        Panel p = new Panel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            Button b = new Button(buttons[i].startsWith("*") ? buttons[i].substring(1) : buttons[i]);
            b.addActionListener(this);
            p.add(b);
        }
        content.add(p, BorderLayout.SOUTH);
        add(content, BorderLayout.CENTER);
        pack();
    }

    /** A button closes the dialog; its label is the result. */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof Button) {
            result = ((Button) e.getSource()).getLabel();
            dispose();
        }
    }

    public String getResult() {
        return result;
    }
}
