// Stand-in for the installer engine (a host that cannot be had): the user interface of a wizard.
package com.installshield.wizard;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

public interface WizardUI {
    int displayUserMessage(String title, String message, int type);

    UserInputResponse userInputRequested(UserInputRequest request);

    String getName();

    /** Shows that the wizard is busy with the work the message names. */
    void setBusy(String message);

    void exit(int exitCode);
}
