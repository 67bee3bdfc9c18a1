package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanel;

/**
 * This class extends the class UserInputPanel and implements the method 
 * queryExit(WizardBeanEvent) to do the control over the properties setted 
 * in the panel. 
 *
 */
public class ExtendedUserInputPanel extends UserInputPanel implements MessagesInterface{

	private String userId = null;
	private String pwd = null;
	/**
	 * This flag is static, so it is shared by every instance and marks whether the panel has
	 * already been visited in this JVM.
	 */
	static boolean isFirstTime = true;
	private String OK =LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "ok");
	private String msg =LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "wasCredentialPanel.incorrectCredential");
	
	public ExtendedUserInputPanel() {
		super();
	}

	/**
	 * In this method we need to put the UserInputPanel class.
	 */
	public void build(WizardBuilderSupport support)
	{
		super.build(support);
		try {
			// The base panel class is added as well, so it is bundled with this subclass.
			support.putClass("com.installshield.wizardx.panels.UserInputPanel");
		} catch (Exception e) {
			support.logEvent(this, "err","Unable to build "+getClass().getName());
		}
	}

	/**
	 * Exits the installation when the panel is run silently a second time.
	 * @param event com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start execute()");
		
		// A silent run that comes to this panel again terminates the JVM with exit code 1006 and
		// writes the credential error to the log.
		if(!isFirstTime){
			logEvent(this, "dbg","Silent second time run ... exiting");
			logEvent(this, "err",msg);
			System.exit(1006);
		}
		
		logEvent(this, "dbg","first time this panel is visited...");
		isFirstTime= false;
	
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Do some validation on userId and pwd before leaving the panel.
	 */
	public boolean queryExit(WizardBeanEvent eventLocal)
	{
		logEvent(this, "msg2", "Start queryExit()");
		boolean result = true;
		super.queryExit(eventLocal);
		
		userId=resolveString("$W(was_credential.UserId)");
		pwd=resolveString("$W(was_credential.Pwd)");
  		// This local msg hides the field of the same name, so the dialog shows the validation text
  		// and not the credential message.
  		StringBuffer msg = new StringBuffer("");
  		
  		// Leaving the panel clears the flag, so entering it again later shows the
  		// incorrect-credential dialog in queryEnter.
  		isFirstTime=false;
					   				   		   											
		// Both checks must pass; the second runs only when the first passes, and a failing check
		// writes its text into msg for the dialog.
		if ((Validator.checkNotNullField("", userId, msg)) &&
		    (Validator.checkNotNullField("", pwd, msg))) {
			result=true;
  		} else {
			result=false;
			logEvent(this, "err", "User or Password missing");
			String MESSAGE = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title");
			getWizard().getUI().displayUserMessage(MESSAGE, msg.toString(), 4);
  		}
  		logEvent(this, "msg2", "Stop queryExit()");
  		return result;
	}

	/**
	 * Called by the wizard framework before the panel is activated.
	 */
	public boolean queryEnter(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start queryEnter()");
		
		super.queryEnter(event);
		// A second entry shows the incorrect-credential message with a single OK choice, then
		// resets the flag so the next entry does not show it again.
		if(!isFirstTime){
			String[] tempSt={OK};
			String tempStr=OK;
			String MESSAGE = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title");
			UserInputRequest tempRequest = new UserInputRequest(MESSAGE, msg, 3, tempSt, tempStr);
			getWizard().getUI().userInputRequested(tempRequest);
			logEvent(this, "err",msg);
			
			isFirstTime=true;
		}
		logEvent(this, "msg2", "Stop queryEnter()");
		return true;
	}
}
