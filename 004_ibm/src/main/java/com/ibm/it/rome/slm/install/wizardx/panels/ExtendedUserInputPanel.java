/*
 * Collects the WAS user ID and password and uses the static isFirstTime flag to detect a return
 * visit. queryExit reads both wizard variables and clears the flag. It blocks leaving the panel
 * until both values pass Validator.checkNotNullField. A later queryEnter sees the cleared flag,
 * shows the incorrect-credential message with a single OK option and sets the flag again. If
 * execute runs while the flag is cleared, it ends the process.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanel;

/*****************************************************************
 * User input panel asking for the WAS credentials; a second visit
 * is treated as a failed credential check.
 */
public class ExtendedUserInputPanel extends UserInputPanel implements MessagesInterface {

	private String userId = null;
	private String pwd = null;
	/**
	 * Static, so every instance shares one flag for the life of the process.
	 */
	static boolean isFirstTime = true;

	/**
	 * Both strings are resolved once, when the panel object is created.
	 */
	private String OK = LocalizedStringResolver.resolve("InstallMessage", "ok");
	private String msg = LocalizedStringResolver.resolve("InstallMessageEWI",
			"wasCredentialPanel.incorrectCredential");

	@Override
	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			support.putClass("com.installshield.wizardx.panels.UserInputPanel");
		} catch (Exception e) {
			support.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	@Override
	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");
		if (!isFirstTime) {
			logEvent(this, "dbg", "Silent second time run ... exiting");
			logEvent(this, "err", msg);
			// Stops the whole JVM with status 1006 instead of returning to the wizard.
			System.exit(1006);
		}
		logEvent(this, "dbg", "first time this panel is visited...");
		isFirstTime = false;
		logEvent(this, "msg2", "Stop execute()");
	}

	@Override
	public boolean queryExit(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start queryExit()");
		boolean bRet = true;
		super.queryExit(ev);
		userId = resolveString("$W(was_credential.UserId)");
		pwd = resolveString("$W(was_credential.Pwd)");

		StringBuffer sbMessage = new StringBuffer("");
		// Cleared even when validation fails, so the next queryEnter on any instance treats that
		// entry as a repeat visit.
		isFirstTime = false;

		// The password is checked only when the user ID passes; each failing check adds its text
		// to sbMessage, which is then shown to the user.
		if (Validator.checkNotNullField("", userId, sbMessage) 
				&& Validator.checkNotNullField("", pwd, sbMessage)) {
			bRet = true;
		} else {
			bRet = false;
			logEvent(this, "err", "User or Password missing");
			getWizard().getUI()
					.displayUserMessage(
							LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
									"UserInputPanel.title"), sbMessage.toString(), 4);
		}
		logEvent(this, "msg2", "Stop queryExit()");
		return bRet;
	}

	@Override
	public boolean queryEnter(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start queryEnter()");
		super.queryEnter(ev);

		if (!isFirstTime) {
			String[] options = { OK };
			String defOpt = OK;
			UserInputRequest uir = new UserInputRequest(LocalizedStringResolver.resolve(
					"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), msg,
					3, options, defOpt);
			getWizard().getUI().userInputRequested(uir);
			logEvent(this, "err", msg);
			// Reset so the prompt appears once per return; the following queryExit clears the flag
			// again.
			isFirstTime = true;
		}

		logEvent(this, "msg2", "Stop queryEnter()");
		return true;
	}
}
