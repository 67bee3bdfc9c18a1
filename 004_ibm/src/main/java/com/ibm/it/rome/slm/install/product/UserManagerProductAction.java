package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

/**
 * UserManagerProductAction: product action to automatically create a user.
 */
public class UserManagerProductAction extends ProductAction implements MessagesInterface
{
	public static final String CR	= "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    private static final String tlmUser = "tlmsrv";
    
    private String password = null;

    /**
	 * process the install action.  
	 * <p>
	 * @param support the service that can be used by this product action to
	 * perform installation tasks 
	 */
	public void install(ProductActionSupport support) throws ProductException{
	    // interpreter type 3 is HP
	    if (OSInfo.getInstance().getInterpType() != 3){
		    String localPassword = resolveString(this.password);
		    UserManager userManager = new UserManager(tlmUser);
		    logEvent(this, "msg2", "Going to create tlm user : " + tlmUser);
		    userManager.createUser(localPassword);
	    } else{
			logEvent(this, "msg2", "This is an HP system, user will be not created this way");
	    }
     }


	/**
	 * process the uninstall action: deletes the user.
	 * <p>
	 * @param support the service that can be used by this product action to
	 * perform uninstallation tasks 
	 */
	public void uninstall(ProductActionSupport support) throws ProductException{
	    // Deletion runs on every system, including HP where install did not create the user.
	    UserManager userManager = new UserManager(tlmUser);
	    userManager.deleteUser();
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
}
