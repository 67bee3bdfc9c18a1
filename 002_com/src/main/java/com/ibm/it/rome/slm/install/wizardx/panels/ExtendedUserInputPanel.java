/*
 * Credential entry panel that reads a user id and password from wizard variables when the user
 * leaves it and refuses to leave if either is empty. A static flag shared by all instances marks
 * whether the panel was already passed once. On a later visit, queryEnter shows an
 * incorrect-credential prompt and resets the flag, while execute, the path used by silent install,
 * ends the process with exit code 1006.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanel;

public class ExtendedUserInputPanel extends UserInputPanel implements
        MessagesInterface {
    private String userId = null;

    private String pwd = null;

    /**
     * Static, so it is shared by every instance of this panel; execute and queryExit set it to
     * false and queryEnter sets it back to true after showing the prompt.
     */
    static boolean isFirstTime = true;

    /**
     * Both strings are resolved once, when the panel object is created.
     */
    private String OK = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessage", "ok");

    private String msg = LocalizedStringResolver.resolve(
            "com.installshield.wizardx.i18n.InstallMessageEWI",
            "wasCredentialPanel.incorrectCredential");

    public ExtendedUserInputPanel() {
        super();
    }

    /**
     * Build method. It registers the panel class needed to run the silent
     * install.
     * 
     * @param support
     *            com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport support) {

        super.build(support);

        try {
            // Registers the base panel class so it is available when the install runs.
            support
                    .putClass("com.installshield.wizardx.panels.UserInputPanel");
        }
        catch (Exception exc) {
            support.logEvent(this, "err",
                    "Unable to build " + getClass().getName());
        }
    }

    /**
     * Exits the silent install when the panel is run a second time.
     * 
     * @param event
     *            bean event
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        // A second silent run calls System.exit, which ends the whole JVM, not only the wizard.
        if (!isFirstTime) {
            logEvent(this, "dbg", "Silent second time run ... exiting");
            logEvent(this, "err", msg);
            System.exit(1006); //wrong credential
        }
        logEvent(this, "dbg", "first time this panel is visited...");
        isFirstTime = false;
        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Check if all the information have been filled.
     * 
     * @param event
     *            The event that has triggered the method.
     * @return boolean Valid?
     */
    public boolean queryExit(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");

        StringBuffer errBuffer;

        boolean valid = true;

        // The result of the parent check is ignored; validity comes only from the two field checks
        // below.
        super.queryExit(event);

        userId = resolveString("$W(was_credential.UserId)");
        pwd = resolveString("$W(was_credential.Pwd)");

        String file = "";
        errBuffer = new StringBuffer("");

        // Set to false even when the input is valid, so any later entry into this panel is treated
        // as a retry with wrong credentials.
        isFirstTime = false;

        // The checks short-circuit: if the user id fails, the password is not checked, so
        // errBuffer holds only the first failure.
        if (!Validator.checkNotNullField(file, userId, errBuffer)
                || !Validator.checkNotNullField(file, pwd, errBuffer)) {
            valid = false;

            logEvent(this, "err", "User or Password missing");
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve(
                            "com.installshield.wizardx.i18n.WizardXResources",
                            "UserInputPanel.title"), errBuffer.toString(),
                    4);
        }
        logEvent(this, "msg2", "Stop queryExit()");
        return valid;
    }

    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryEnter()");
        super.queryEnter(event);

        // Reached only after an earlier exit from this panel; the prompt is shown before the panel
        // appears and the flag is reset so the next exit starts over.
        if (!isFirstTime) {
            String[] options = { OK };
            String okMessage = OK;
            UserInputRequest request = new UserInputRequest(LocalizedStringResolver
                    .resolve("com.installshield.wizardx.i18n.WizardXResources",
                            "UserInputPanel.title"), msg,
                    3, options,
                    okMessage);

            getWizard().getUI().userInputRequested(request);

            logEvent(this, "err", msg);
            isFirstTime = true;
        }
        logEvent(this, "msg2", "Stop queryEnter()");
        // Always returns true, so the panel is entered even after the prompt.
        return true;
    }
}
