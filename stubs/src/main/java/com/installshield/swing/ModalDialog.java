// Stand-in for the installer engine's build tool (a host that cannot be had): a modal dialog with a row of buttons; the subclass makes its user
// interface in createUI the first time the dialog is used, and a button closes it.
package com.installshield.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ModalDialog extends JDialog {
    public static final String OK = "ok";
    public static final String CANCEL = "cancel";
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private boolean initialized;
    private String modalResult;

    public ModalDialog(Frame owner) {
        super(owner, true);
    }

    public ModalDialog(Component owner) {
        super(owner == null ? null : SwingUtilities.getWindowAncestor(owner), ModalityType.APPLICATION_MODAL);
    }

    public static JButton createStandardButton(String name) {
        JButton b = new JButton(name.equals(OK) ? "OK" : name.equals(CANCEL) ? "Cancel" : name);
        b.setActionCommand(name);
        return b;
    }

    public static void center(Window w, Rectangle r) {
        w.setLocation(r.x + (r.width - w.getWidth()) / 2, r.y + (r.height - w.getHeight()) / 2);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        if (initialized)
            return;
        initialized = true;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttons, BorderLayout.SOUTH);
        createUI();
        pack();
    }

    protected void createUI() {
    }

    protected void resetUI() {
    }

    public void setButtonOrientation(int orientation) {
        ((FlowLayout) buttons.getLayout()).setAlignment(orientation == 2 ? FlowLayout.RIGHT : FlowLayout.CENTER);
    }

    public void addButton(JButton b) {
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonClicked(e);
            }
        });
        buttons.add(b);
    }

    protected void buttonClicked(ActionEvent evt) {
        modalResult = evt.getActionCommand();
        setVisible(false);
    }

    /** The command of the button that closed the dialog. */
    public String getModalResult() {
        return modalResult;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            initialize();
            resetUI();
        }
        super.setVisible(visible);
    }
}
