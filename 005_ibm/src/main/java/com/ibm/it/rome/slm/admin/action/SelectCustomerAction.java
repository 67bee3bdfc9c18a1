/*
 * Handles the choice of a customer. It reads the one entity selected in the "Customer" model and
 * binds a customer operation context built from its id to the session. It also marks the session
 * with a "Portfolio" flag. It then builds a one-row table of host name, customer, role, locale and
 * registration id, and publishes it in a dialog as the action's model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.model.UserRoleDisplay;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.EntityData;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Action used to set Customer context and to load User data.
 *
 */
public class SelectCustomerAction extends DialogAction implements AllowedAction, StorableAction
{
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";
    private static final String ACTION_ID = "ad_s_c";

    public SelectCustomerAction()
    {
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    /**
     * Performing the action goals: set Customer context and retrieve User data.
     */
    public void execute() throws CmnException
    {
        Dialog dialog = new Dialog(ACTION_ID);

        //Retrieving Selected Customer ID
        AbstractModelManager amm = (AdminModelManager) AbstractModelManager.getManager(userSession);
        amm.selectModel("Customer");
        // Only the first selected entity is used; with an empty selection this index throws
        // ArrayIndexOutOfBoundsException.
        EntityData selectedCustomer = amm.getSelectedEntities()[0];

        tracer.trace("Selected customer Id {0} retrieved.", selectedCustomer.getId());

        //Getting Operation  context
        OperationContext opc = new CustomerContext(String.valueOf(selectedCustomer.getId()));

        //Assigning Operation  context to user session
        SlmAccessManager accessManager = SlmAccessManager.getInstance();
        // The numeric customer id travels as a string inside the context, which is read back
        // through getValue() in the trace below.
        accessManager.assignOperationContext(userSession, opc);

        tracer.trace("Customer with ID {0} assigned to user session.", opc.getValue());

        //Flag the session with the Portfolio attribute
        userSession.setAttribute("Portfolio", Boolean.TRUE.toString());

        //Prepare table for customer user info
        Table packagesList = new Table(
            new String[] {
                  "administrationServerHostName",
                  "customer",
                  "role",
                  "locale",
                  "serverRegistrationId"});
        // The title template receives the user id as its single argument.
        packagesList.setTitle("homePanelInfo", new Object[] { userSession.getUserId() });

        //Loading user profile data
        UserProfile userProfile = UserProfile.getInstance(userSession);

        //Get Administration server host name
        String SERVER_HOME_NAME = null;
        // If the local host name cannot be resolved, the exception is only logged, so the name
        // stays null and the page still renders.
        try{
        	InetAddress serverCloudAddress = InetAddress.getLocalHost();
        	
        	SERVER_HOME_NAME = serverCloudAddress == null ? null : serverCloudAddress.getHostName();
		}catch(UnknownHostException uhe){
			
			//Program can continue. I only log the error in polite way, so no error raised.
			tracer.debug("It was not possible to retrieve server host name.");
		}
        
        // The entry is started before the addValue calls, and each call fills one of the five
        // columns named in the constructor.
        packagesList.newEntry();

        // A null host name is replaced by the localized "undefined" label, so the cell is never
        // empty.
        packagesList.addValue(
        	"administrationServerHostName",
        	(SERVER_HOME_NAME == null) ?
        		DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "undefined") : SERVER_HOME_NAME);

        packagesList.addValue("customer", userProfile.getCustomerName());

        packagesList.addValue(
            "role",
            UserRoleDisplay.getLocalizedUserRole(userProfile.getRoleId(), userSession.getLocale()));

        // The locale is shown in its own language; for example, an Italian locale yields "italiano
        // (Italia)".
        packagesList.addValue("locale", userSession.getLocale().getDisplayName(userSession.getLocale()));

        String serverRegistrationNumber = userProfile.getServerRegistrationCode();
        // A missing registration code is shown as the localized "registrationIdCorrupted" text
        // instead of null.
        if(serverRegistrationNumber == null)
            serverRegistrationNumber = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "registrationIdCorrupted");
        
        packagesList.addValue("serverRegistrationId", serverRegistrationNumber);

        //Adding Selection Table to the page
        dialog.addWidget(packagesList);

        // The dialog becomes the model object that the action framework renders.
        this.modelObject = dialog;
    }
}
