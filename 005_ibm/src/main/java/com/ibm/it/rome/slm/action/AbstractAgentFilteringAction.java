/*
 * Builds a filtered table of agents inside a dialog. execute reads the division, agent platform
 * and agent name filters from the dialog widgets and writes them into the session's query
 * parameter map. It then has the model manager build a table for targetId and adds that table to
 * the dialog as its "SelectionTable" widget, which the inherited finalizeService reads back. The
 * proceed buttons are enabled at the start of each run and disabled again whenever the resulting
 * table is empty.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public abstract class AbstractAgentFilteringAction extends AbstractAgentSelectionAction {


    /**
     * "SelectionTable" appears in the widget names but not in the required names; the table is
     * supplied by execute rather than typed in by the user.
     */
    public AbstractAgentFilteringAction(final String actionName, final String targetId) {
        super(actionName, targetId, new String[]{"agentPlatform", "agentName", "division", "SelectionTable"},
                                   new String[]{"agentPlatform", "agentName", "division"});
    }


    /**
     * Subclasses decide how the division widget becomes IDs; the returned array is stored
     * unchanged under DIVISION_ID_LIST, null included.
     */
    protected abstract Long[] getDivisionIds(SelectionList divisionSelection);

    @Override
    protected void setTaskAssistantReference(final Dialog dialog) {}

    @Override
    protected void execute() throws CmnException {
        final Dialog dialog = (Dialog) getModelObject();
        context = UserSessionMemento.getMemento(userSession).getLastAction().getContext();

        final Button proceedButton = (Button) dialog.getWidget("next");
        // The privacy-policy variant of the proceed button may be absent from the dialog, so every
        // use of it is null-checked.
        final Button proceedPrivacyPolicyButton = (Button) dialog.getWidget("nextPrivacyPolicyEnabled");
        proceedButton.setEnabled(true);
        if (proceedPrivacyPolicyButton != null)
            proceedPrivacyPolicyButton.setEnabled(true);
        final SelectionList divisionSelection = (SelectionList) dialog.getWidget("division");
        final Long[] selectedDivisions = getDivisionIds(divisionSelection);

        final SelectionList agentPlatformSelection = (SelectionList) dialog.getWidget("agentPlatform");
        final Object[] agentPlatformNames = agentPlatformSelection.getSelectedValues();
        String[] selectedAgentPlatformNames = null;
        // With every platform selected the parameter stays null instead of listing each name; with
        // two of five chosen it becomes a two-element array.
        if (!agentPlatformSelection.isAllSelected()) {
            selectedAgentPlatformNames = new String[agentPlatformNames.length];
            // arraycopy moves the Object[] values into a String[], which only succeeds if each
            // selected value is a String.
            System.arraycopy(agentPlatformNames, 0, selectedAgentPlatformNames, 0, selectedAgentPlatformNames.length);
        }

        final TextField agentNameSelection = (TextField) dialog.getWidget("agentName");
        final String agentName = agentNameSelection.getValue();

        final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        queryParameterMap.put(QueryParameterType.DIVISION_ID_LIST, selectedDivisions);
        queryParameterMap.put(QueryParameterType.AGENT_OS_NAME_LIST, selectedAgentPlatformNames);
        // A blank or whitespace-only name is stored as null; otherwise it is trimmed, so "  host1
        // " becomes "host1".
        queryParameterMap.put(QueryParameterType.AGENT_NAME, agentName.trim().equals("") ? null : agentName.trim());
        // Drops any agent ID list written by an earlier finalizeService, so the map holds only the
        // new filters.
        queryParameterMap.remove(QueryParameterType.AGENT_ID_LIST);

        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        // Makes targetId the manager's current model before the create calls below.
        manager.selectModel(targetId);
        dialog.clearMessages();
        SelectionTable agentSelection = null;
        try {
            agentSelection = (SelectionTable) manager.createModel(queryParameterMap);
            if (agentSelection.isEmpty())
                dialog.addMessage(new SlmMessage("CODWI8700E", null, null, null));
        } catch (SlmException slme) {
            // Only error CODDB2006E is replaced by an empty table marked "noDataAvailable"; any
            // other SlmException propagates to the caller.
            if (slme.getErrorCode().equals("CODDB2006E")) {
                agentSelection = (SelectionTable) manager.createEmptyModel();
                agentSelection.setEmptyModelMark("noDataAvailable");
                dialog.addMessage(new SlmMessage("CODDB2006E", null));
            } else {
                throw slme;
            }
        }

        // Covers both a genuinely empty result and the substitute table from the catch block.
        if (agentSelection.isEmpty()) {
            proceedButton.setEnabled(false);
            if (proceedPrivacyPolicyButton != null)
                proceedPrivacyPolicyButton.setEnabled(false);
        }
        agentSelection.setTitle("filteredAgents", null);
        dialog.addWidget(agentSelection);

        modelObject = dialog;
    }
}
