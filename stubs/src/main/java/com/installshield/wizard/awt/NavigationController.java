// Stand-in for the installer engine (a host that cannot be had): the Back, Next and Cancel buttons of the wizard's frame.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.event.ActionListener;
import javax.swing.JButton;

public class NavigationController {
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton cancel = new JButton("Cancel");

    public Component back() {
        return back;
    }

    public Component next() {
        return next;
    }

    public Component cancel() {
        return cancel;
    }

    public void addActionListener(ActionListener l) {
        back.addActionListener(l);
        next.addActionListener(l);
        cancel.addActionListener(l);
    }

    public void removeActionListener(ActionListener l) {
        back.removeActionListener(l);
        next.removeActionListener(l);
        cancel.removeActionListener(l);
    }
}
