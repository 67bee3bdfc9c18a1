/*
 * Builds a division table in a dialog, filtered by a name pattern. execute stores the trimmed
 * pattern in the session's query parameter map and clears old division IDs. It creates the table
 * from the targetId model and adds it to the dialog as "SelectionTable". The proceed buttons are
 * disabled and a message is shown when no division matches.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public abstract class AbstractDivisionFilteringAction extends AbstractDivisionSelectionAction {

    /**
     * Holds the table built by the most recent execute, so subclasses can reach it.
     */
    protected SelectionTable divisionSelectionTable = null;

    
    /**
     * The division name field is required; the table widget is not.
     */
    protected AbstractDivisionFilteringAction(final String actionName, final String targetId) {
        super(actionName, targetId, new String[]{"divisionName", "SelectionTable"},
                                   new String[]{"divisionName"});
    }

    @Override
    protected void setTaskAssistantReference(final Dialog dialog) {}

    @Override
    protected void execute() throws CmnException {

        final Dialog dialog = (Dialog) getModelObject();
        context = UserSessionMemento.getMemento(userSession).getLastAction().getContext();

        final Button proceedButton = (Button) dialog.getWidget("next");
        final Button proceedPrivacyPolicyButton = (Button) dialog.getWidget("nextPrivacyPolicyEnabled");
        proceedButton.setEnabled(true);
        if (proceedPrivacyPolicyButton != null)
            proceedPrivacyPolicyButton.setEnabled(true);
        final TextField divisionNameSelection = (TextField) dialog.getWidget("divisionName");
        final String divisionPattern = divisionNameSelection.getValue();

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        manager.selectModel(targetId);
        
        final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        // A blank pattern becomes null; otherwise the pattern is trimmed, so " east " becomes
        // "east".
        queryParameterMap.put(QueryParameterType.DIVISION_NAME, divisionPattern.trim().equals("") ? null : divisionPattern.trim());
        // Clears division IDs left by an earlier finalizeService, so they cannot narrow the new
        // table.
        queryParameterMap.remove(QueryParameterType.DIVISION_ID_LIST);

        // Unlike the agent and product variants, no SlmException is caught here; any failure
        // leaves execute.
        divisionSelectionTable = (SelectionTable) manager.createModel(queryParameterMap);
        divisionSelectionTable.setTitle("filteredDivisions", null);
        dialog.addWidget(divisionSelectionTable);

        // Messages are cleared after the table is added, so only the empty-result message from
        // this run remains.
        dialog.clearMessages();
        if (divisionSelectionTable.isEmpty()) {
            dialog.addMessage(new SlmMessage("CODWI8700E", null, null, null));
            proceedButton.setEnabled(false);
            if (proceedPrivacyPolicyButton != null)
                proceedPrivacyPolicyButton.setEnabled(false);
        }
        modelObject = dialog;
    }

}
