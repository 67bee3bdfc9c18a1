/*
 * Resolves the encryptedPwd property, decrypts it and exposes the result through getDecryptedPwd.
 * A null or empty encryptedPwd leaves decryptedPwd unchanged. Any exception during decryption is
 * logged, and decryptedPwd then keeps its earlier value.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class DecryptPassword extends WizardAction{

	private String encryptedPwd=null;
	private String decryptedPwd=null;

	public DecryptPassword() {
		super();
	}

	public void execute( WizardBeanEvent event ) {
		
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		
		try {
		
			// The emptiness test runs on the raw property before resolveString, so a placeholder
			// is always passed on to resolution and decryption.
			if( !isNullOrEmptyString(encryptedPwd) )
			{
				logEvent(this, "msg2", "Decrypting password");	
				decryptedPwd = EncryptionAlgorithm.decrypt(resolveString(encryptedPwd), "TLMEncode");
			}
		}
		catch (Exception e)
		{
			logEvent(this, "err", "Error in descrypt password " + e.getStackTrace());
		}
		
		
			
		logEvent(this, "msg2", "Stop execute()");
		
	}

	public String getEncryptedPwd() {
		return encryptedPwd;
	}

	public void setEncryptedPwd(String string) {
		encryptedPwd = string;
	}
	
	public String getDecryptedPwd() {
		return decryptedPwd;
	}

	public void setDecryptedPwd(String string) {
		decryptedPwd = string;
	}
	
	private boolean isNullOrEmptyString(String str)
	{
		if( null == str || str.equals(""))
			return true;
		else
			return false;
	}// end isNullOrEmptyString

}
