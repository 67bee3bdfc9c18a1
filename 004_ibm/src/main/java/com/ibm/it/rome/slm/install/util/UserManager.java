/*
 * Creates and deletes one user account through the installer's security service. The account name
 * is fixed at construction, where the logger and the security service are fetched from
 * ServiceProvider. createUser and deleteUser both act on that name and turn a ServiceException
 * into ProductException code 601, carrying the name and the service's message.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductException;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;

public class UserManager implements MessagesInterface {
    
	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

	private String userName = null;
	private WizardBean logger = null;
	private SecurityService securityService = null;

	public UserManager(String userName) {
        logger = ServiceProvider.getLogger();
		securityService = ServiceProvider.getSecurityService();

		this.userName = userName;
        // The logger is used at once, so a null logger from ServiceProvider makes construction
        // fail with NullPointerException.
        logger.logEvent(this, "msg2","creating user manager");
        
	}

	/**
	 * This method is used to create a user whose account expires far in the future
	 */
	public void createUser(String pass) throws ProductException {
		try {
			
			UserSpecification userSpec = new UserSpecification();
			userSpec.setUserName(userName);
			userSpec.setPassword(pass);
			userSpec.setPasswordChangeRequired(false);
			String desc = "Built-in account for IBM Tivoli License Manager (required)";
			userSpec.setDescription(desc);
			
			//account expires after about ten years, so just use a high value
			long expiration = System.currentTimeMillis() + 315360000000L; 
			userSpec.setAccountExpirationDate(expiration);
			userSpec.setAccountDisabled(false);
			userSpec.setPasswordChangeRequired(false);

         logger.logEvent(this, "msg2","Going create user: "+userName);

         securityService.createUser(userSpec);
         logger.logEvent(this, "msg2","Stop createUser()");
         
			
		} catch (ServiceException e) {
			throw new ProductException(601,
					"Error Creating User: " + userName + ". " + e.getMessage());
		}
	}
	
	public void deleteUser() throws ProductException {
      logger.logEvent(this, "msg2","Start deleteUser()");
		try {
         logger.logEvent(this, "msg2","Going delete user: "+userName);
         // Deletion needs only the name given at construction and uses no state from createUser.
         securityService.deleteUser(userName);
         logger.logEvent(this, "msg2","Stop deleteUser()");
		} catch (ServiceException e) {
			throw new ProductException(601,
					"Error Deleting User: " + userName + ". " + e);
		}

	}
}
