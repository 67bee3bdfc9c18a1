/*
 * Base class for dialog actions where the user picks divisions from a table. finalizeService reads
 * the chosen rows from the manager's targetId model and writes their IDs to the session's query
 * parameter map. resetParameters removes the division name and ID keys from that map.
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

public abstract class AbstractDivisionSelectionAction extends DialogAction {
    /**
     * Model name used by selectModel; fixed at construction.
     */
    protected final String targetId;

    /**
     * Treats every listed widget as required.
     */
    public AbstractDivisionSelectionAction(final String actionName, final String targetId, final String[] widgetNames) {
        this(actionName, targetId, widgetNames, widgetNames);
    }

    public AbstractDivisionSelectionAction(final String actionName, final String targetId, final String[] widgetNames, final String[] requiredWidgetNames) {
        super(actionName, widgetNames, requiredWidgetNames);
        this.targetId = targetId;
    }
    
    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        final Dialog dialog = (Dialog) getModelObject();
        
        SelectionTable divisionSelection = (SelectionTable) dialog.getWidget("SelectionTable");
        // An empty table leaves the map unchanged, so an earlier DIVISION_ID_LIST remains.
        if (!divisionSelection.isEmpty()) {
            final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
            AbstractModelManager manager = AbstractModelManager.getManager(userSession);
            manager.selectModel(targetId);
            EntityData[] selectedDivisions = manager.getSelectedEntities();
            Long[] selectedDivisionsId = null;
            // When all rows are selected, or no entities come back, null is stored instead of an
            // ID array; selecting divisions 7 and 9 stores [7, 9].
            if (selectedDivisions != null && !divisionSelection.isAllSelected()) {
                selectedDivisionsId = new Long[selectedDivisions.length];
                for (int d = 0; d < selectedDivisions.length; d++)
                    selectedDivisionsId[d] = new Long(selectedDivisions[d].getId());
            }
            queryParameterMap.put(QueryParameterType.DIVISION_ID_LIST, selectedDivisionsId);
        }
        tracer.exit("finalizeService");
    }

    
    /**
     * Clears both keys that the division filter and selection steps write.
     */
    protected void resetParameters() throws SlmException {
        HashMap queryParameter = getQueryParameterMap(userSession);
        queryParameter.remove(QueryParameterType.DIVISION_NAME);
        queryParameter.remove(QueryParameterType.DIVISION_ID_LIST);
    }

}
