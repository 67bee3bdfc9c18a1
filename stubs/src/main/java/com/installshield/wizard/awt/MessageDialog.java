// Stand-in for the installer engine (a host that cannot be had): a modal dialog that shows a message with buttons.
package com.installshield.wizard.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

public class MessageDialog extends Dialog {
    private String result;

    public MessageDialog(Frame parent, String title, String message, String[] buttons) {
        super(parent, title, true);
        setLayout(new BorderLayout());
        TextArea text = new TextArea(message, 5, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
        text.setEditable(false);
        add(text, BorderLayout.CENTER);
        Panel p = new Panel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            final Button b = new Button(buttons[i]);
            b.addActionListener(e -> {
                result = b.getLabel();
                dispose();
            });
            p.add(b);
        }
        add(p, BorderLayout.SOUTH);
        pack();
    }

    public String getResult() {
        return result;
    }
}
