package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/**
 *
 * Implements a host name validator class for the <code>UserInputField</code> object.
 * The following service is implemented:
 *
 * <ul>
 * <li>host name validation.
 * </ul>
 *
 */

public class UserInputFieldHostNameValidator extends UserInputFieldValidator implements MessagesInterface {
	
	private boolean rtn = true;
    private StringBuffer message = new StringBuffer("");
	
	public boolean validate(){
		// Reset on every call, so a failure or message from an earlier validation does not carry over.
		rtn = true;
		message.setLength(0);
		String hostname = resolveString( getField().getValue() );

		// Both checks always run. An empty value can therefore show two messages, and the result
		// is false if either check fails.
		if ( !Validator.checkNotNullField(getField().getValue(), hostname, message) ) { 
			rtn = false;	
            // With no user interface attached (for example a silent install), only the result and
            // the log show the failure.
            if(getUserInterface()!=null){ 
             	getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message.toString(), 4);
             	selectField();
            }
			
		}
	    
	    // check host name validity		
		if( !Validator.checkHostName(hostname, message) ){
			rtn = false;
			if(getUserInterface()!=null){
             	    getUserInterface().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message.toString(), 4);
             	    selectField();
            }
		}
		
		
		logEvent( this, "msg1", "validate() return value: "+rtn);
		return rtn;
	}	
	
	
	public void build(WizardBuilderSupport builder){
		try{
			// Adds this class to the built installation archive so it can be loaded at install
			// time. An I/O failure is only logged and does not stop the build.
			builder.putClass( getClass().getName() );
		}
		catch( IOException e ){
			logEvent(this, "err",
							  "I/O error when putting class "
							+ getClass().getName() 
							+ " into the final installation archive. " + e);
		}
	}
}
