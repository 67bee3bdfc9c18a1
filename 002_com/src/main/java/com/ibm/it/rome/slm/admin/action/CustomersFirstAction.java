package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * CustomersFirstAction.java - service that displays customers table
 * on the Web UI
 * 
 */
public class CustomersFirstAction extends DialogAction implements StorableAction
{
    /** field COPYRIGHT */
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
    /** field ACTION_ID */
    private static final String ACTION_ID = "ad_m_c_01";

    /**
     * Constructor for CustomersFirstAction object.
     */
    public CustomersFirstAction() 
    {
        // No widget names are passed because this page reads no input from a previous dialog.
        super(ACTION_ID, null);
    }

    /**
     * execute method.
     * 
     * @throws CmnException
     */
    public void execute() 
    				throws CmnException
    {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        
        // get administration model
        AdminModelManager modelManager = AdminModelManager.createManager(userSession);
        
        // create customers table model
        modelManager.setTarget("Customer");
        // A fresh map is used here, so only the logon name filters the customer table.
        QueryParameterMap queryParameterMap = new QueryParameterMap();
		// Insert the userId of the current customer into the context
		queryParameterMap.put(QueryParameterType.ADMIN_LOGON_NAME, userSession.getUserId());
		
		SelectionTable customersModel = (SelectionTable)modelManager.createModel(queryParameterMap);
        // remove the column showing roles
        customersModel.setColumnHidden("roles", true);
		customersModel.setTitle("manageCustomersCustomers", null);

        dialog.addWidget(customersModel);

        // Boolean.valueOf yields false when the property is missing or not "true".
        boolean integrationMode = Boolean.valueOf(SlmSystem.getInstance().getProperty("integrationMode"));
        // In integration mode create and delete are disabled; change stays available.
        boolean enabled = (integrationMode) ? (false) : (true);

        // redirect to customer create page
        Button createButton = new Button("create", "HtmlCustomersCreate", enabled);
        dialog.addWidget(createButton);

        if (!customersModel.isEmpty()) {
            // redirect to customer data change page
            Button changeButton = new Button("change", "HtmlCustomersChangeFirst", true);
            dialog.addWidget(changeButton);

            // redirect to delete page
            Button deleteButton = new Button("delete", "HtmlCustomersDelete", enabled);
            dialog.addWidget(deleteButton);

            // Define roles button is enabled only with LDAP authentication
            // and profiles taken from LDAP.
            boolean customersDefineRolesLdapEnabled = UserLibraryFactory.getCurrentJaasEntry().equals("TLCM_LDAP_Authentication");
            // Define roles needs both the LDAP JAAS entry and profiles read from LDAP; otherwise
            // the button is shown disabled.
            enabled = customersDefineRolesLdapEnabled && UserLibraryFactory.isProfilesFromLdap();
            
            Button defineRoles = new Button("defineRoles", "HtmlCustomerDefineRolesFirst", enabled);
            dialog.addWidget(defineRoles);

            
        } else { // disable the change button and show a warning message
            // With no customers, change and delete are both disabled.
            dialog.addMessage(new SlmMessage("CODWI8970W", null));

            Button changeButton = new Button("change", "HtmlCustomersChangeFirst", false);
            dialog.addWidget(changeButton);

            Button deleteButton = new Button("delete",  "HtmlCustomersDelete", false);
            dialog.addWidget(deleteButton);
        }

        this.modelObject = dialog;
    }

}
