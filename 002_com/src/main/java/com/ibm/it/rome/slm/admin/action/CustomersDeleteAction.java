/*
 * Deletes the customer selected in the "Customer" model and shows the result in a dialog whose
 * close button leads back to the organization page. The customer the logged-in user belongs to is
 * refused with a warning; then nothing is deleted and entitlements are not touched. Otherwise the
 * delete runs, its outcome is only traced, and the session's entitlements are reassigned. Whatever
 * message the customer model produced is then shown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * CustomersDeleteAction.java - to delete a customer
 * 
 */
public class CustomersDeleteAction extends DialogAction implements StorableAction 
{
    /** field COPYRIGHT */
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
    /** field ACTION_ID */
    private static final String ACTION_ID = "ad_m_c_d";

    /**
     * Constructor for CustomersDeleteAction object.
     */
    public CustomersDeleteAction() 
    {
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    /**
     * execute method
     * 
     * @throws CmnException
     */
    public void execute() 
    				throws CmnException
    {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        // Wires the close button to reply with HtmlManageOrganizationFirst.
        dialogFactory.setButtonReply(dialog, "close", "HtmlManageOrganizationFirst", true, false);
        
        AdminModelManager modelManager = (AdminModelManager)AdminModelManager.getManager(userSession);
        modelManager.selectModel("Customer");
        
        EntityData[] entities = modelManager.getSelectedEntities();
        // Only the first selected entity is used. It must be a CustomerData, or the cast fails.
        CustomerData selectedCustomer = (CustomerData)entities[0];
        
		// Logging of the selected customer
		tracer.trace("Selected customer Id {0} retrieved.", selectedCustomer.getId());
		
		// Extract the name of the customer selected and check if it's the
		// same as the current logged customer
		String selectedCustomerName = selectedCustomer.getName();
		// Compares the names exactly. For example, if the user is logged in under customer "A" and
		// selects "A", the warning CODWI8978W is shown with that name and the action returns
		// early.
		if (UserProfile.getInstance(userSession).getCustomerName().equals(selectedCustomerName))
		{
    		Object[] parms = {selectedCustomerName};  
    		dialog.addMessage( new SlmMessage("CODWI8978W", parms) );
    		this.modelObject = dialog;
    		return;
		}
		
		// Uses both the id and the name of the selected row to identify the customer to delete.
		CustomerModelObject customer = CustomerModelObject.newInstance(userSession, new Long(selectedCustomer.getId()), selectedCustomerName, false);
		customer.delete();
        
		// The success flag only chooses the trace line. The user-facing outcome comes from
		// customer.getMessage() below, in both cases.
		if (customer.isTransactionExecuted()) {
			tracer.trace("Transaction with database succesfully executed.");
		} else {
			tracer.trace("Transaction with database failed.");
		}
		
		// Reassign the entitlements for the current session.
		SlmAccessManager.getInstance().assignEntitlements(userSession);

        // Copy result message(s) as error(s) or information.
        dialog.addMessage(customer.getMessage());
        
        this.modelObject = dialog;
    }

}
