/*
 * Turns a dialog's node selection and report criterion into query parameters for an export.
 * finalizeService stores the IDs of the selected nodes under NODE_LIST. It also stores an OOCOD
 * flag chosen by the "exportIbmReportCriterion" radio group. It does not select a model, so it
 * reads whatever model is current on the session's manager.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.QueryIBMReportNodeChanges;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public abstract class AbstractExportIbmNodesSelectionAction extends DialogAction {
    
    public AbstractExportIbmNodesSelectionAction(final String actionName, final String[] widgetNames, final String[] requiredWidgetNames) {
        super(actionName, widgetNames, requiredWidgetNames);
    }

    /**
     * Passes only the required names to the parent constructor.
     */
    public AbstractExportIbmNodesSelectionAction(final String actionName, final String[] requiredWidgetNames) {
        super(actionName, requiredWidgetNames);
    }

    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        final Dialog dialog = (Dialog) getModelObject();
        SelectionTable nodeSelection = (SelectionTable) dialog.getWidget("SelectionTable");
        final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        // The table may be missing or empty; in either case NODE_LIST is left unchanged.
        if (nodeSelection != null && !nodeSelection.isEmpty()) {
            AbstractModelManager manager = AbstractModelManager.getManager(userSession);
            // No selectModel call precedes this, so the entities come from the model already
            // selected in this session.
            EntityData[] selectedNodes = manager.getSelectedEntities();
            Long[] selectedNodesIds = null;
            // There is no all-selected check here, so selecting every row stores the full ID list
            // rather than null.
            if (selectedNodes != null) {
                selectedNodesIds = new Long[selectedNodes.length];
                for (int d = 0; d < selectedNodes.length; d++)
                    selectedNodesIds[d] = new Long(selectedNodes[d].getId());
            }
            queryParameterMap.put(QueryParameterType.NODE_LIST, selectedNodesIds);
        }
        tracer.debug("Retrieving report criterion radio group...");
        final RadioGroup exportIbmReportCriterion = (RadioGroup) dialog.getWidget("exportIbmReportCriterion");

        final String exportIbmChoice = exportIbmReportCriterion.getSelectedId();
        // Any choice other than "capacityHigherThanMin" gives OOCOD_DIFFERENT_MIN_PERIOD. The flag
        // is set even when there is no node table.
        if (exportIbmChoice.equals("capacityHigherThanMin"))
            queryParameterMap.put(QueryParameterType.OOCOD_FLAG, new Integer(QueryIBMReportNodeChanges.OOCOD_DIFFERENT_MIN));
        else {
            queryParameterMap.put(QueryParameterType.OOCOD_FLAG, new Integer(QueryIBMReportNodeChanges.OOCOD_DIFFERENT_MIN_PERIOD));
        }
        tracer.exit("finalizeService");
    }    
 
}
