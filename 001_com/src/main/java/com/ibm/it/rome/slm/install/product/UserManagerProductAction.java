/*
 * Creates the operating system user tlmsrv with a configured password at install time and deletes
 * that user at uninstall.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

public class UserManagerProductAction extends ProductAction implements MessagesInterface 
{
	//	Constants
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    private static final String tlmUser = "tlmsrv";

    private String password = null;

    public void install (ProductActionSupport support) throws ProductException 
    {
		// The interpreter type from OSInfo decides whether the user is created here; on the two
		// excluded types install only logs a message.
		OSInfo os = OSInfo.getInstance();
        
		int osType = os.getInterpType();
		// interpreter types 3 and 2 identify HP-UX and Solaris
		if ( (osType == 3)||(osType == 2) )
		{
			logEvent (this, "msg2", "This is an HP or SUN system, user will be not created this way");
		} 
		else 
		{
			// The password property is resolved first so that it may hold an installer variable,
			// while the user name is fixed by the tlmUser constant.
			String passwdRes = resolveString(password);
        	UserManager userManager = new UserManager(tlmUser);

			logEvent (this, "msg2", "Going to create tlm user : " + tlmUser);

			userManager.createUser (passwdRes);
		}
    }
    
    public void uninstall (ProductActionSupport support) throws ProductException 
    {
        // Uninstall runs the delete for the fixed user name with no interpreter type check.
        UserManager userManager = new UserManager(tlmUser);    
        userManager.deleteUser();
    }
    
    public void setPassword (String passwd) 
    {
        this.password = passwd;
    }
    
    public String getPassword ()
    {
        return this.password;
    }
}
