package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Adds one user role to LDAP group mapping for the customer chosen on the first page, then
 * redisplays the previous dialog with the refreshed mapping table.
 */
public class CustomersDefineRolesAddAction extends DialogAction 
{
    /**
     * Constructor for the CustomersDefineRolesAddAction object.
     */
    public CustomersDefineRolesAddAction() 
    {
        // The names passed here match the user role list and LDAP group text field that this
        // action reads from the previous dialog.
        super(ACTION_ID, new String[] {"userRoles", "ldapGroup"});
    }
    
    protected void execute() 
                 throws CmnException 
    {
        Dialog dialog = getPreviousDialog();
        
        // Get the customer id using the query parameter map.
        QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        // The customer id must already be in the query parameter map as a Long; the first action
        // puts it there, so running this action before it fails the cast or unboxing.
        long currentCustomerOid = ((Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID)).longValue();
        
        // Get the userRole selected.
        long userRoleOid = ((Integer) (((SelectionList)dialog.getWidget(CUSTOMER_USER_ROLES)).getSelectedValues()[0])).longValue();
        
        // Get the LDAP group name provided.
        String ldapGroupName = ((TextField) dialog.getWidget(CUSTOMER_LDAP_GROUP)).getValue();
        
        // Clear messages to avoid messages box growing.
        dialog.clearMessages();
        
        // Load the customer.
        CustomerModelObject customer = CustomerModelObject.newInstance(userSession, new Long(currentCustomerOid), false);
        // The customer must load before a policy is built; a failed load skips the mapping and
        // only shows the load message.
        customer.load();
        if (customer.isTransactionExecuted())
        {
            CustomerModelObject.LDAPAuthenticationPolicy ldapAuthenticationPolicy = customer.createLDAPAuthenticationPolicy();
            
            // Add the association between user role and LDAP group.
            ldapAuthenticationPolicy.addRoleToLDAPGroupsMappings(ldapAuthenticationPolicy.createAuthenticationData(new long[] {currentCustomerOid}, new long[] {userRoleOid}, new String[] {ldapGroupName}));
            
            // The policy message is added on success as well as on error, so the user sees either
            // result.
            dialog.addMessage(ldapAuthenticationPolicy.getMessage());
            
            if (ldapAuthenticationPolicy.hasError())
            {
                // On error return the dialog so that the error message
                // is displayed.
                this.modelObject = dialog;
                // The table and remove button are not touched on error, so the dialog keeps its
                // previous content.
                return;
            }
            
            // Create the selection table used to render all the associations between
            // user role and LDAP group for the current selected customer. Add the 
            // selection table to main dialog for template rendering.
            AbstractModelManager modelManager = AdminModelManager.getManager(userSession);
            
            // Use the user roles to LDAP group associations administration model.
            modelManager.selectModel("UserRoleToLDAPGroup");

            // At this point we can render the user role - LDAP group associations table 
            // with the updated content (including the new one).
            SelectionTable userRoleSelectionTable = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
            // The title uses the customer name from the session profile, not the customer loaded
            // by id.
            userRoleSelectionTable.setTitle("manageCustomersUserRolesToLDAPGroups", new String[]{UserProfile.getInstance(userSession).getCustomerName()});
            
            // After a successful add the table has at least one row, so remove is always enabled
            // here.
            dialog.getWidget("remove").setEnabled(true);
            dialog.addWidget(userRoleSelectionTable);
            
            // Return the dialog
            this.modelObject = dialog;
            
        }
        else
        {
            dialog.addMessage(customer.getMessage());
            
            // Return the dialog
            this.modelObject = dialog;
            
            return;
        }
    }
    
    /**
     * Does nothing for this action.
     * @param dialog The dialog.
     */
    protected final void setTaskAssistantReference(Dialog dialog) {}

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

    /** Field ACTION_ID */
    private static final String ACTION_ID = "ad_m_c_d_r_a";

    private static final String CUSTOMER_USER_ROLES = "userRoles";
    private static final String CUSTOMER_LDAP_GROUP = "ldapGroup";

}
