package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductException;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;

/**
 * Creates and deletes one local account through the installer SecurityService, for the name given
 * at construction.
 */
public class UserManager implements MessagesInterface {

    public static final String CR = "(C) Copyright Example Company 2003-2005. All rights reserved.";

    private String userName = null;
    private WizardBean logger = null;
    private SecurityService securityService = null;

    /**
     * UserManager constructor. It manages the user with the specified name.
     * 
     * @param userName
     *            the name of the user to manage
     */
    public UserManager(String userName) {
        // Logger and security service are taken from ServiceProvider once, so they must be
        // available before construction.
        logger = ServiceProvider.getLogger();
        securityService = ServiceProvider.getSecurityService();
        this.userName = userName;
        logger.logEvent(this, "msg2", "creating user manager");
    }

    /**
     * Creates a user. If there is an error then a ProductException is thrown
     * 
     * @param password
     *            the user password
     * @throws ProductException
     *             if any error occurs during user creation process.
     */
    public void createUser(String password) throws ProductException {
        // Any ServiceException is rethrown as ProductException code 601 with the user name in the
        // message.
        try {
            UserSpecification user = new UserSpecification();
            user.setUserName(userName);
            user.setPassword(password);
            // The password never requires a change and the account is enabled, so the account
            // works at once.
            user.setPasswordChangeRequired(false);
            user.setDescription("Built-in account for Example Product (required)");

            // set account expiration date
            user.setAccountExpirationDate(System.currentTimeMillis() + 315360000000L);
            user.setAccountDisabled(false);
            user.setPasswordChangeRequired(false);

            // Creation goes through the security service only after every field is set. A failure
            // leaves no user object kept here.
            logger.logEvent(this, "msg2", "Going create user: " + userName);

            securityService.createUser(user);
            logger.logEvent(this, "msg2", "Stop createUser()");
        } catch (ServiceException e) {
            throw new ProductException(601, "Error Creating User: " + userName + ". " + e.getMessage());
        }

    }

    /**
     * Deletes the user. If there is an error then a ProductException is thrown
     * 
     * @throws ProductException
     *             if any error occurs during user delete process.
     */
    public void deleteUser() throws ProductException {
        logger.logEvent(this, "msg2", "Start deleteUser()");
        try {
            logger.logEvent(this, "msg2", "Going delete user: " + userName);
            // Failures are wrapped with code 601, the same code used by createUser.
            securityService.deleteUser(userName);
            logger.logEvent(this, "msg2", "Stop deleteUser()");
        } catch (ServiceException e) {
            throw new ProductException(601, "Error Deleting User: " + userName + ". " + e);
        }
    }
}
