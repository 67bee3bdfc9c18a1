/*
 * Base class for dialog actions where the user picks components from a table. finalizeService
 * reads the chosen rows from the targetId model. It writes their IDs to the query parameter map as
 * a list, and the first ID also as a single value.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public abstract class AbstractProductSelectionAction extends DialogAction {
    protected final String targetId;

    /**
     * Separate widget and required-name arrays let callers leave some widgets optional.
     */
    protected AbstractProductSelectionAction(final String actionName, final String targetId, final String[] widgetNames, final String[] requiredWidgetNames) {
        super(actionName, widgetNames, requiredWidgetNames);
        this.targetId = targetId;
    }

    /**
     * Makes every widget required.
     */
    protected AbstractProductSelectionAction(final String actionName, final String targetId, final String[] widgetNames) {
        this(actionName, targetId, widgetNames, widgetNames);
    }
    
    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");
        final Dialog dialog = (Dialog) getModelObject();
        SelectionTable componentSelection = (SelectionTable) dialog.getWidget("SelectionTable");
        // An empty table leaves both component keys as they were.
        if (!componentSelection.isEmpty()) {
            final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
            AbstractModelManager manager = AbstractModelManager.getManager(userSession);
            manager.selectModel(targetId);
            EntityData[] selectedComponents = manager.getSelectedEntities();
            Long[] selectedComponentIds = null;
            // Selecting every row, or getting no entities back, stores null for the list.
            if (selectedComponents != null && !componentSelection.isAllSelected()) {
                selectedComponentIds = new Long[selectedComponents.length];
                for (int c = 0; c < selectedComponents.length; c++)
                    selectedComponentIds[c] = new Long(selectedComponents[c].getId());
            }
            queryParameterMap.put(QueryParameterType.COMPONENT_ID_LIST, selectedComponentIds);
            // Stores the first chosen ID, so IDs [12, 40] give 12. When the list is null, this is
            // null too.
            queryParameterMap.put(QueryParameterType.COMPONENT_ID, (selectedComponentIds != null) ? selectedComponentIds[0] : null);
        }
        tracer.exit("finalizeService");
    }

}
