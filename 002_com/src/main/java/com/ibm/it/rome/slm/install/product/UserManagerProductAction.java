package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/**
 * Creates and deletes the TLM service user
 *
 */
public class UserManagerProductAction extends ProductAction implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/**
	 * TLM service user name
	 */
	private static final String tlmUser = "tlmsrv";

	private String password = null;


	/**
	 * Creates the TLM user, except on HP and SUN systems
	 *
	 * @param ps product action support
	 * @exception ProductException
	 */
	public void install(ProductActionSupport ps) throws ProductException {
		
		OSInfo target = OSInfo.getInstance();
		int tgtType = target.getInterpType();
		
		// Interpreter types 3 and 2 are skipped; the log message below treats them as HP and SUN.
		if (tgtType != 3 &&  tgtType != 2) 
			{
				// The password may hold a wizard variable and is resolved at install time.
				String resolvedPassword = resolveString(password);
				UserManager userManager = new UserManager(tlmUser);
				logEvent(this, "msg2", "Going to create tlm user : " + tlmUser);
				userManager.createUser(resolvedPassword);
			}
			else 
			{
				logEvent(this, "msg2", "This is an HP or SUN system, user will be not created this way");			
			}
	}


	/**
	 * Deletes the TLM user
	 *
	 * @param ps product action support
	 * @exception ProductException
	 */
	public void uninstall(ProductActionSupport ps) throws ProductException {
		UserManager userManager = new UserManager(tlmUser);
		
		// Deletion runs on every platform, including those where install did not create the user.
		userManager.deleteUser();
	}

	/**
	 * Password sets the value for the password
	 **/    
	public void setPassword( String newPassword ) {
		password = newPassword;
	}
    
	/**
	 * returns the value for the Password
	 **/
	public String getPassword() {
		return password;
	}

}
