package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Shows the divisions of the customer and the commands to manage them.
 */
public class DivisionsFirstAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_01";

    /**
     * Creates a new DivisionsFirstAction.
     */
    public DivisionsFirstAction() {
        // A null parameter list means this entry page reads nothing from a previous dialog.
        super(ACTION_ID, null);
    }

    /**
     * Executes Divisions search. It's invoked automatically by the service framework.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        tracer.entry("Entering in execute");
        //Reset request parameters for a fresh new load
        initQueryParameterMap(userSession);
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_01 (Divisions Search)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        //Add "Name" search field
        TextField nameField = new TextField("divisionName");
        nameField.setMaxLength(40);
        nameField.setRequired(false);
        dialog.addWidget(nameField);
        //Add "Create New Division" Button command
        dialog.addWidget(
                new Button("create", "HtmlDivisionsCreateFirst"));
        //Add "Change Divisions" Button command
        dialog.addWidget(
                new Button("change", "HtmlDivisionsChangeFirst"));
        //Add "Delete Divisions" Button command
        dialog.addWidget(
                new Button("delete", "HtmlDivisionsDelete"));
        //Add "View Agents" button
        dialog.addWidget(
                new Button("agents", "HtmlDivisionsViewAgents"));
        //Add "Search" button
        dialog.addWidget(
                new Button("search", "HtmlDivisionsSearch"));
        //Models initialization
        AdminModelManager manager = AdminModelManager.createManager(userSession);
        // createManager starts a new manager for the session, and the other division actions later
        // get it with getManager.
        manager.setTarget("Divisions");
        //Retrieve the customer id associated with the logged user
        Long customerId =
                new Long(UserProfile.getInstance(userSession).getCustomerId());
        //Reset parameters
        resetParameters();
        //Set parameters for model creation
        QueryParameterMap queryParamMap = getQueryParameterMap(userSession);
        queryParamMap.put(QueryParameterType.CUSTOMER_ID, customerId);
        //Create table
        SelectionTable table = (SelectionTable) manager.createModel(queryParamMap);
        //Set table title
        table.setTitle("manageDivisionsDivisions", null);
        // Change, delete and agents are disabled when there are no divisions, because they act on
        // a selected row.
        if (table.isEmpty()) {
            tracer.debug("There are no divisions");
            dialog.addMessage(new SlmMessage("CODWI8942W", null));
            //Disable change, delete and view agents buttons
            ((Button) dialog.getWidget("change")).setEnabled(false);
            ((Button) dialog.getWidget("delete")).setEnabled(false);
            ((Button) dialog.getWidget("agents")).setEnabled(false);
        }
        //Append table to dialog
        dialog.addWidget(table);
        //Set model object and dialog to be sent to client
        this.modelObject = dialog;
        tracer.exit("Exiting from execute");
    }
    
    /**
     * Stores the ids of the selected divisions in the query parameters.
     */
    public void finalizeService() throws CmnException {
        // This runs after the page is submitted and records the selected division ids for the
        // follow-up actions.
        tracer.entry("finalizeService");
        //Retrieve dialog and get table
        Dialog dialog = (Dialog) this.getModelObject();
        SelectionTable previousTable =
            (SelectionTable) dialog.getWidget("SelectionTable");
        //Only a non-empty table can have a selection
        if (!previousTable.isEmpty()) {
            //Set request parameters
            QueryParameterMap queryParamMap = this.getQueryParameterMap(userSession);
            //Get selected items list
            AbstractModelManager manager = AbstractModelManager.getManager(userSession);
            manager.selectModel("Divisions");
            EntityData[] selectedItems = manager.getSelectedEntities();
            // When the manager returns no selection, null is stored under DIVISION_ID_LIST.
            Long[] selectedIds = null;
            if (selectedItems != null) {
                selectedIds = new Long[selectedItems.length];
                for (int i = 0; i < selectedItems.length; i++) {
                    // Each entity id is boxed to a Long to match the id list type.
                    selectedIds[i] = new Long(selectedItems[i].getId());
                }
            }
            queryParamMap.put(QueryParameterType.DIVISION_ID_LIST, selectedIds);
        }
        tracer.exit("finalizeService");
    }
    
    /**
     * Resets the division search parameters of the request.
     * 
     * @throws SlmException if something goes wrong
     */
    protected void resetParameters() throws SlmException {
        QueryParameterMap queryParamMap = getQueryParameterMap(userSession);
        queryParamMap.remove(QueryParameterType.DIVISION_NAME);
        queryParamMap.remove(QueryParameterType.DIVISION_ID_LIST);
    }
}
