/*
 * Builds the first page for mapping user roles to LDAP groups for one customer: a role list, an
 * LDAP group text field, an add button, a table of the customer's current role-to-group mappings,
 * and remove, close and cancel buttons. The customer comes from the entity selected in the
 * "Customer" model. Its id is stored in the session query parameter map under CUSTOMER_ID, where
 * CustomersDefineRolesAddAction reads it back. The add action also reads the "userRoles" and
 * "ldapGroup" widgets and enables the "remove" button created here, so those widget ids must stay
 * in step between the two classes.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class CustomersDefineRolesFirstAction extends DialogAction implements StorableAction
{
    /**
     * Constructor for the CustomersDefineRolesFirstAction object.
     */
    public CustomersDefineRolesFirstAction() 
    {
        super(ACTION_ID, new String[] {"SelectionTable"});
    }
    
    protected void execute() 
                 throws CmnException 
    {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        AdminSelectionListFactory slf = new AdminSelectionListFactory(userSession);
        
        // The add action reads only the first selected value of this list and casts it to Integer.
        dialog.addWidget(slf.createUserRoleList(CUSTOMER_USER_ROLES));
        
        TextField ldapGroupName = new TextField(CUSTOMER_LDAP_GROUP, true);
        // Limits the LDAP group name to 80 characters. The add action passes the text on as typed.
        ldapGroupName.setMaxLength(80);
        dialog.addWidget(ldapGroupName);
        
        dialog.addWidget(new Button("add", "HtmlCustomerDefineRolesAdd"));
        
        // Get the customer selected from the manage organization page.
        AdminModelManager modelManager = (AdminModelManager)AdminModelManager.getManager(userSession);
        // Selects the "Customer" model so that its selected entities are the customers picked on
        // the previous page.
        modelManager.selectModel("Customer");
        
        // Create the context as map.
        initQueryParameterMap(userSession, false);
        // The map is initialised first and then fetched, so the CUSTOMER_ID put below goes into
        // the map the session keeps for later actions.
        QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        
        // Only the first selected customer is used, and this assumes at least one is selected. An
        // empty array would throw here.
        EntityData currentCustomer = modelManager.getSelectedEntities()[0];
        // Stored as a Long because CustomersDefineRolesAddAction casts this entry back to Long.
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(currentCustomer.getId()));
        
        // Create the selection table used to render all the associations between
        // user role and LDAP group for the current selected customer. Add the 
        // selection table to main dialog for template rendering.
        modelManager.setTarget("UserRoleToLDAPGroup");
        // Builds the mappings table from the same map, so the CUSTOMER_ID set just above restricts
        // it to this customer.
        SelectionTable selectionTable = (SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
        selectionTable.setTitle("manageCustomersUserRolesToLDAPGroups", new String[]{UserProfile.getInstance(userSession).getCustomerName()});
        
        // Remove starts disabled when the customer has no mappings. After a successful add, the
        // add action sets it enabled.
        dialog.addWidget(new Button("remove", "HtmlCustomerDefineRolesRemove", !selectionTable.isEmpty()));
        dialog.addWidget(selectionTable);
        
        dialog.addWidget(new Button("close", "HtmlBack"));
        dialog.addWidget(new Button("cancel", "HtmlHome"));
        
        // Return the dialog
        modelObject = dialog;
    }

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

    /** Field ACTION_ID */
    private static final String ACTION_ID = "ad_m_c_d_r_01";
    /**
     * These ids must match the constants of the same names in CustomersDefineRolesAddAction, which
     * looks the widgets up by them.
     */
    private static final String CUSTOMER_USER_ROLES = "userRoles";
    private static final String CUSTOMER_LDAP_GROUP = "ldapGroup";

}
