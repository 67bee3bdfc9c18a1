package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/** 
 * DivisionFilteringAction performs search of divisions by name
 */
public class DivisionFilteringAction extends DialogAction {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    static final String ACTION_ID = "ad_m_d_s";

    /**
     * Creates a new DivisionFilteringAction.
     */
    public DivisionFilteringAction() {
        super(
            ACTION_ID,
            new String[] { "divisionName", "SelectionTable" },
            new String[] { "divisionName" });
    }

    /**
     * Executes the searching of division by name
     *
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        //Retrieve original dialog from incoming request
        Dialog originalDialog = (Dialog) getModelObject();
        // Recover  parameters from Client
        TextField divisionNameField = (TextField) originalDialog.getWidget("divisionName");
        // The raw value is kept here and trimmed only when it is stored.
        String divisionNameToSearch = divisionNameField.getValue();
        // Initialize AbstractModelManager
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        // selectModel must come before createModel so that the new table replaces the Divisions
        // model.
        manager.selectModel("Divisions");
        // Retrieve previous search parameters
        QueryParameterMap queryParamMap = this.getQueryParameterMap(userSession);
        // A blank or whitespace-only name is stored as null, so the search returns all divisions
        // instead of matching an empty name.
        queryParamMap.put(
            QueryParameterType.DIVISION_NAME,
            (divisionNameToSearch.trim().equals("")) ? null : divisionNameToSearch.trim());
        // Any id selection left over from the first page is removed, so the name filter is not
        // narrowed by earlier selections.
        queryParamMap.remove(QueryParameterType.DIVISION_ID_LIST);
        // Force model creation
        SelectionTable table = (SelectionTable) manager.createModel(queryParamMap);
        // Set table title
        table.setTitle("manageDivisionsDivisions", null);
        // Add new table to dialog
        originalDialog.addWidget(table);
        // Clear all dialog messages
        originalDialog.clearMessages();
        // Is table empty ?
        if (table.isEmpty()) {
            // Change, delete and agents need a selected row, so they are disabled while the table
            // is empty.
            originalDialog.addMessage(new SlmMessage("CODWI8700E", null));
            ((Button) originalDialog.getWidget("change")).setEnabled(false);
            ((Button) originalDialog.getWidget("delete")).setEnabled(false);
            ((Button) originalDialog.getWidget("agents")).setEnabled(false);
        } else {
            // Enable commands
            ((Button) originalDialog.getWidget("change")).setEnabled(true);
            ((Button) originalDialog.getWidget("delete")).setEnabled(true);
            ((Button) originalDialog.getWidget("agents")).setEnabled(true);
        }
        this.modelObject = originalDialog;
    }

    /**
     * This is left empty on purpose, so no task assistant reference is set on the search dialog.
     */
    protected void setTaskAssistantReference(Dialog dialog) {
        //nothing to do
    }
}
