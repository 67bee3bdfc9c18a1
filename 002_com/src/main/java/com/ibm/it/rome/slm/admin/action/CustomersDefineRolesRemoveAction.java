package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Removes the user role to LDAP group mappings checked in the table and redisplays the previous
 * dialog.
 */
public class CustomersDefineRolesRemoveAction extends DialogAction 
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

    /** Field ACTION_ID */
    private static final String ACTION_ID = "ad_m_c_d_r_r";

	/**
	 * Constructor for CustomersDefineRolesRemoveAction object.
	 */
	public CustomersDefineRolesRemoveAction() 
	{
    	super(ACTION_ID, new String[] {"SelectionTable"});
	}
	
	protected void execute() 
						 throws CmnException 
	{
	    Dialog previousDialog = getPreviousDialog();
	    
        // Clear the messages
        previousDialog.clearMessages();
		
		AdminModelManager modelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
		
		modelManager.selectModel("UserRoleToLDAPGroup");
		// The selection is read while the mapping model is selected, so it holds mappings rather
		// than customers.
		EntityData[] userRolesLDAPGroupsAssociations = modelManager.getSelectedEntities();
		
		// Calculate the ldap authentication configuration for the current customer.
		CustomerModelObject currentCustomer = CustomerModelObject.newInstance(userSession, UserProfile.getInstance(userSession).getCustomerName());
		// The customer is resolved by the session customer name, not by the id stored by the first
		// action.
		CustomerModelObject.LDAPAuthenticationPolicy ldapAuthenticationPolicy = currentCustomer.createLDAPAuthenticationPolicy();
		
		// Remove the selected user roles to LDAP group associations.
		ldapAuthenticationPolicy.removeRoleToLDAPGroupMappings(ldapAuthenticationPolicy.createAuthenticationData(userRolesLDAPGroupsAssociations));
		
        // Copy result message(s) as error(s) or information.
        previousDialog.addMessage(ldapAuthenticationPolicy.getMessage());
        // On error the report table is shown and the mapping model is targeted again, so the table
        // below is rebuilt from it.
        if(ldapAuthenticationPolicy.hasError())
        {
        	// Add also the report table.
            previousDialog.addWidget(ldapAuthenticationPolicy.getErrorReportTable());
            
            // Target the user role to LDAP group model again.
            modelManager.setTarget("UserRoleToLDAPGroup");
        }
        
        // Add needed widgets.
        SelectionTable selectionTable = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
        selectionTable.setTitle("manageCustomersUserRolesToLDAPGroups", new String[]{UserProfile.getInstance(userSession).getCustomerName()});
        // The table is rebuilt on success and on error, so it reflects what was really removed.
        previousDialog.addWidget(selectionTable);
        
        // Return the previous dialog.
        this.modelObject = previousDialog;
	}
	
	protected final void setTaskAssistantReference(Dialog dialog) 
	{}

}
