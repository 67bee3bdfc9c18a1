/*
 * Turns the rows picked in the dialog's SelectionTable into user query parameters. finalizeService
 * selects the targetId model, reads its selected entities and the table's select-all flag, and
 * passes them to setQueryParameters. That method chooses one of four outcomes. With no selection
 * it clears all user keys. With select-all it stores null for both lists. UserData rows give a
 * logon-name list, and any other rows give an id list. When the table is empty the map is left
 * unchanged.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.report.UserData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;

public abstract class AbstractUserSelectionAction extends DialogAction {
	/**
	 * Id of the model the manager must select before its selected entities are read.
	 */
	protected final String targetId;

	/**
	 * AbstractUserSelectionAction constructor.
	 * @param actionId java.lang.String
	 * @param targetId java.lang.String
	 * @param widgetNames java.lang.String []
	 */
	public AbstractUserSelectionAction(String actionId, String targetId, String[] widgetNames) {
		// The same widget names are used for both the response and the error case.
		this(actionId, targetId, widgetNames, widgetNames);
	}
	/**
	 * AbstractUserSelectionAction constructor.
	 * @param actionId java.lang.String
	 * @param targetId java.lang.String
	 * @param responseWidgets java.lang.String []
	 * @param errorWidgets java.lang.String []
	 */
	public AbstractUserSelectionAction(String actionId, String targetId, String[] responseWidgets, String[]
		errorWidgets) {
		super(actionId, responseWidgets, errorWidgets);
		this.targetId = targetId;
	}
	/**
	 * Stores the selected users as query parameters.
	 * @exception CmnException
	 */
	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

		final Dialog dialog = (Dialog)getModelObject();

        // With an empty table nothing is written, and earlier user parameters stay in the map.
        if (!((SelectionTable) dialog.getWidget("SelectionTable")).isEmpty()) {
            // Use map to store the query parameter
            final QueryParameterMap map = getQueryParameterMap(userSession);

            final AbstractModelManager manager =
                AbstractModelManager.getManager(userSession);

            // getSelectedEntities is read after this call, so it returns the selection of the
            // targetId model.
            manager.selectModel(this.targetId);

            final EntityData[] data = manager.getSelectedEntities();
            final boolean allSelected =
                ((SelectionTable)dialog.getWidget("SelectionTable")).isAllSelected();

            setQueryParameters(data, allSelected, map);
        }

		tracer.exit("finalizeService");
	}

    /**
     * Decides by data being null, by allSelected, and then by the type of data[0] only. All
     * entries are then cast as that type. For example, three UserData rows give a three-element
     * logon-name list.
     */
    private void setQueryParameters(EntityData[] data, boolean allSelected, QueryParameterMap map) throws SlmException {
        // resetParameters gets the map itself and also removes the name filters, not only the two
        // lists.
        if (data == null) {
            // No entries selected. Reset former query parameters
            resetParameters();
        }
        else if (allSelected) {
            // All users selected: no restriction on the user lists
            map.put(QueryParameterType.USER_ID_LIST, null);
            // Both keys are kept with null values instead of being removed.
            map.put(QueryParameterType.USER_LOGON_NAME_LIST, null);
        }
        else if (data[0] instanceof UserData) {
            // Set parameters for business users
            setRuntimeParameters(data, map);
        }
        else {
            // set parameters for administration users
            setAdminParameters(data, map);
        }
    }

    /**
     * Each logon name goes in the slot of its own row. Only the logon-name list is written, and
     * any id list already in the map is left as it is.
     */
    private void setRuntimeParameters(EntityData[] data, QueryParameterMap map) {
        String[] logonNames = new String[data.length];

        for (int k = 0; k < data.length; k++) {
            logonNames[k] = ((UserData) data[k]).getLogonName();
        }

        map.put(QueryParameterType.USER_LOGON_NAME_LIST, logonNames);
    }

    /**
     * Ids are boxed as Long in row order; for example, rows with ids 4 and 9 give {4, 9}.
     */
    private void setAdminParameters(EntityData[] data, QueryParameterMap map) {
        Long[] userId = new Long[data.length];
        for (int k = 0; k < data.length; k++) {
            userId[k] = new Long(data[k].getId());
        }
        map.put(QueryParameterType.USER_ID_LIST, userId);
    }

    /**
     * Removes all four user keys, including the name filters written by
     * AbstractUserFilteringAction.
     */
    protected void resetParameters() throws SlmException {
        final HashMap map = getQueryParameterMap(userSession);

        map.remove(QueryParameterType.USER_LAST_NAME);
        map.remove(QueryParameterType.USER_LOGON_NAME);
        map.remove(QueryParameterType.USER_ID_LIST);
        map.remove(QueryParameterType.USER_LOGON_NAME_LIST);
    }
}
