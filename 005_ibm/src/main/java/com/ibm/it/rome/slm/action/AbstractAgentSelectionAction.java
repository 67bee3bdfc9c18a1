/*
 * Base class for dialog actions where the user picks agents from a table. targetId names the
 * manager model to use. finalizeService turns the chosen table rows into agent IDs in the
 * session's query parameter map. resetParameters removes the agent filter keys from that map.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;

public abstract class AbstractAgentSelectionAction extends DialogAction {

    /**
     * Model name passed to selectModel; subclasses read it.
     */
    protected String targetId = null;

    /**
     * Uses the same array for widget names and required names, so every widget is required.
     */
    public AbstractAgentSelectionAction(final String actionName, final String targetId, final String[] widgetNames) {
        this(actionName, targetId, widgetNames, widgetNames);
    }

    public AbstractAgentSelectionAction(final String actionName, final String targetId, final String[] widgetNames, final String[] requiredWidgetNames) {
        super(actionName, widgetNames, requiredWidgetNames);
        this.targetId = targetId;
    }

    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        final Dialog dialog = (Dialog) getModelObject();
        
        SelectionTable agentSelection = (SelectionTable) dialog.getWidget("SelectionTable");
        // An empty table leaves the map untouched, so any earlier AGENT_ID_LIST stays in place.
        if (!agentSelection.isEmpty()) {
            final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
            AbstractModelManager manager = AbstractModelManager.getManager(userSession);
            manager.selectModel(targetId);
            EntityData[] selectedAgent = manager.getSelectedEntities();
            Long[] selectedAgentId = null;
            // Stores null when every row is selected or nothing is returned; three chosen rows out
            // of ten give a three-element ID array.
            if (selectedAgent != null && !agentSelection.isAllSelected()) {
                selectedAgentId = new Long[selectedAgent.length];
                for (int a = 0; a < selectedAgent.length; a++)
                    selectedAgentId[a] = new Long(selectedAgent[a].getId());
            }
            queryParameterMap.put(QueryParameterType.AGENT_ID_LIST, selectedAgentId);
        }
        tracer.exit("finalizeService");
    }

    /**
     * Removes the four keys that execute and finalizeService write; other entries in the map
     * remain.
     */
    protected void resetParameters() throws SlmException {
        HashMap queryParameter = getQueryParameterMap(userSession);
        queryParameter.remove(QueryParameterType.DIVISION_ID_LIST);
        queryParameter.remove(QueryParameterType.AGENT_OS_NAME_LIST);
        queryParameter.remove(QueryParameterType.AGENT_NAME);
        queryParameter.remove(QueryParameterType.AGENT_ID_LIST);
    }
}
