/*
 * Creates and deletes one fixed local account, tlmsrv, through the security service taken from
 * ServiceProvider at construction, and logs through its logger. Both methods wrap a
 * ServiceException in a ProductException with code 601 whose message names the account.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductException;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.security.UserSpecification;

/**
 * @see UserSpecification
 */

public class UserManager implements MessagesInterface {

    private final String userName = "tlmsrv";

    private WizardBean logger = null;
    private SecurityService securityService = null;

    public UserManager() {
        logger = ServiceProvider.getLogger();
        securityService = ServiceProvider.getSecurityService();
    }

    public void createUser(String password) throws ProductException {

        try {
            UserSpecification userSpecification = new UserSpecification();

            //populate the user specification
            userSpecification.setUserName(userName);
            userSpecification.setPassword(password);
            userSpecification.setPasswordChangeRequired(false);
            userSpecification.setDescription("Built-in account for IBM Tivoli License Manager (required)");

            long currentTimeMillis = System.currentTimeMillis();
            // The L suffix keeps the product in long arithmetic. Ten 365-day years come to
            // 315,360,000,000 ms, which would overflow an int.
            long millisecondsTenYears = 1000L*60*60*24*365*10;
            long tenYearsFromNow = currentTimeMillis + millisecondsTenYears;
            // The account expires ten 365-day years after creation time, with leap days not
            // counted.
            userSpecification.setAccountExpirationDate(tenYearsFromNow);

            userSpecification.setAccountDisabled(false);
            userSpecification.setPasswordChangeRequired(false);

            securityService.createUser(userSpecification);

            logger.logEvent(this,"msg2","Stop createUser()");

        } catch(ServiceException e) {
            // Callers only have to handle ProductException, and the cause's message is appended to
            // its text.
            throw new ProductException(601,"Error Creating User: "+userName+". "+e.getMessage());
        }
    }

    public void deleteUser() throws ProductException {
        logger.logEvent(this,"msg2","Start deleteUser()");

        try {
            // Deletes by the same fixed name that createUser used.
            securityService.deleteUser(userName);
            logger.logEvent(this,"msg2","Stop deleteUser()");
        } catch(ServiceException e) {
            throw new ProductException(601,"Error Deleting User: "+userName+". "+e);
        }
    }
}
