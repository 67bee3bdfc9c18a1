/*
 * Collects a user ID and password through the inherited user input panel and checks them.
 * queryExit reads both values from the was_credential wizard variables and refuses to leave the
 * panel while either is missing. The static isFirstTime flag links the callbacks. queryExit and
 * execute clear it, and queryEnter finds it cleared on a later entry, shows the
 * incorrect-credential message and sets it again. execute ends the wizard and the JVM when it runs
 * with the flag already cleared.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanel;

public class ExtendedUserInputPanel  extends UserInputPanel implements MessagesInterface{

	private String userId		= null;
	private String pwd			= null;
	/**
	 * Static, so every instance of this panel shares one flag for the whole run.
	 */
	static boolean isFirstTime = true;
	private String OK = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage", "ok");
	/**
	 * Resolved once per instance. Both queryEnter and execute show or log this rejection text.
	 */
	private String msg = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "wasCredentialPanel.incorrectCredential");
	public void build(WizardBuilderSupport support) {

		super.build(support);
		try
        {
            // Registers the parent panel class with the builder. A failure here is only logged and
            // does not stop the build.
            support.putClass("com.installshield.wizardx.panels.UserInputPanel");
        }
        catch (Exception e)
        {
            support.logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }

	public void execute( WizardBeanEvent evt ) {

		logEvent( this, "msg2", "Start execute()" );
		super.execute(evt);
		// Executed again after the first pass: the credentials were rejected, so exit
		if (!isFirstTime) {
			logEvent( this, "err", msg );
			getWizard().exit(1006);
			// Also ends the JVM with the same code, in case the wizard exit returns.
			System.exit(1006);
		}

		isFirstTime = false;

		logEvent( this, "msg2", "Stop execute()" );
	}


	public boolean queryExit( WizardBeanEvent evt ) {

		logEvent( this, "msg2", "Start queryExit()" );

		boolean execStatus = true;

		super.queryExit(evt);

		userId	= resolveString("$W(was_credential.UserId)");
		pwd		= resolveString("$W(was_credential.Pwd)");
		StringBuffer msg = new StringBuffer("");
		isFirstTime = false;
		// The checks short-circuit, so the password is checked only if the user ID passes.
		// Returning false keeps the panel on screen.
		if (!Validator.checkNotNullField("",userId,msg) || !Validator.checkNotNullField("",pwd,msg)) {
			execStatus = false;
			logEvent( this, "err", "User or Password missing" );
			getWizard().getUI().displayUserMessage( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
												  msg.toString(), 4 );

		}

		return execStatus;

	}

	public boolean queryEnter( WizardBeanEvent evt ) {

		logEvent( this, "msg2", "Start queryEnter()" );

		boolean execStatus = true;

		super.queryEnter(evt);

		if (!isFirstTime) {

			// A single OK button, which is also the default.
			String[] buttons={OK};
			String defaultButton=OK;
			UserInputRequest request=new UserInputRequest( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), msg, 3, buttons,defaultButton );

			getWizard().getUI().userInputRequested( request);

			logEvent( this, "err", msg );
			isFirstTime = true;

		}

		logEvent( this, "msg2", "Stop queryExit()" );

		return execStatus;

	}

}
