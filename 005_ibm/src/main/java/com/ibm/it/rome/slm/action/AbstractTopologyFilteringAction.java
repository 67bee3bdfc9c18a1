/*
 * Builds a division table for a topology report, filtered by a name pattern, and resets the
 * "reportAllDivisions" check group. execute stores the trimmed pattern in the session's query
 * parameter map and removes the single DIVISION_ID. It builds the table from the
 * "DivisionSingleSelection" model and adds it to the dialog. When the table is empty it shows a
 * message and disables the "next" button.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class AbstractTopologyFilteringAction extends AbstractTopologyRestrictionAction {

    protected SelectionTable divisionSelectionTable = null;




    /**
     * The table widget is optional; the division name and the check group are required.
     */
    protected AbstractTopologyFilteringAction(final String actionName, final String targetId) {
        super(actionName, targetId, new String[]{"divisionName", "SelectionTable", "reportAllDivisions"},
                                   new String[]{"divisionName", "reportAllDivisions"});
    }

    @Override
    protected void setTaskAssistantReference(final Dialog dialog) {}

    @Override
    protected void execute() throws CmnException {

        final Dialog dialog = (Dialog) getModelObject();

        // Only a single "next" button is handled here; there is no privacy-policy variant.
        final Button submitButton = (Button) dialog.getWidget("next");
        submitButton.setEnabled(true);

        context = UserSessionMemento.getMemento(userSession).getLastAction().getContext();

        final TextField divisionNameSelection = (TextField) dialog.getWidget("divisionName");
        final String divisionPattern = divisionNameSelection.getValue();

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        // The model name is fixed in the code rather than taken from targetId.
        manager.selectModel("DivisionSingleSelection");

        final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        // A blank pattern becomes null; otherwise it is stored trimmed.
        queryParameterMap.put(QueryParameterType.DIVISION_NAME, divisionPattern.trim().equals("") ? null : divisionPattern.trim());
        // Removes the single division ID chosen earlier, so it does not carry over into the new
        // table.
        queryParameterMap.remove(QueryParameterType.DIVISION_ID);

        SelectionTable divisionSelection = (SelectionTable) manager.createModel(queryParameterMap);
        divisionSelection.setTitle("filteredDivisions", null);
        dialog.addWidget(divisionSelection);

        dialog.clearMessages();
        if (divisionSelection.isEmpty()) {
            dialog.addMessage(new SlmMessage("CODWI8700E", null, null, null));
            submitButton.setEnabled(false);
        }

        final CheckGroup topologyReportAllDivisions = (CheckGroup) dialog.getWidget("reportAllDivisions");
        // Each run leaves the check group cleared and editable, regardless of its earlier state.
        topologyReportAllDivisions.unchekAll();
        topologyReportAllDivisions.setEnabled(true);

        modelObject = dialog;
    }

}
