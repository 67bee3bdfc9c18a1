// Stand-in for the installer engine (a host that cannot be had): the graphical user interface of the wizard: its frame, its buttons, and
// the messages and questions put to the user (on the console when there is no display).
package com.installshield.wizard.awt;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardUI;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class AWTWizardUI implements WizardUI {
    private Frame frame;
    private final NavigationController navigationController = new NavigationController();

    public String getName() {
        return "awt";
    }

    public Frame getFrame() {
        if (frame == null && !GraphicsEnvironment.isHeadless())
            frame = new Frame();
        return frame;
    }

    public NavigationController getNavigationController() {
        return navigationController;
    }

    public void setBusy(String message) {
        if (frame != null) {
            frame.setTitle(message);
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public void setDefaultCursor() {
        if (frame != null)
            frame.setCursor(Cursor.getDefaultCursor());
    }

    public void doNext() {
        ((javax.swing.AbstractButton) navigationController.next()).doClick();
    }

    public int displayUserMessage(String title, String message, int type) {
        if (getFrame() == null) {
            System.out.println(title + ": " + message);
            return 0;
        }
        JOptionPane.showMessageDialog(frame, message, title, type == 4 ? JOptionPane.ERROR_MESSAGE
            : type == 3 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        return 0;
    }

    public UserInputResponse userInputRequested(UserInputRequest request) {
        if (getFrame() == null || request.getChoices() == null || request.getChoices().length == 0)
            return new UserInputResponse(request.getDefault());
        int i = JOptionPane.showOptionDialog(frame, request.getMessage(), request.getTitle(), JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, request.getChoices(), request.getDefault());
        return new UserInputResponse(i < 0 ? request.getDefault() : request.getChoices()[i]);
    }

    public void exit(int exitCode) {
        if (frame != null)
            frame.dispose();
    }
}
