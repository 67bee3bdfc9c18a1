/*
 * Base for a wizard step that stores the divisions picked in a selection table. finalizeService
 * reads the entities selected in the model named by targetId and puts their ids under
 * DIVISION_ID_LIST in the session's query parameter map. resetParameters removes that key and
 * DIVISION_NAME.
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

public abstract class AbstractDivisionSelectionAction extends DialogAction {

  /**
   * Model manager key that is selected before the chosen entities are read.
   */
  protected final String targetId;

  /**
   * With this constructor every input id is also required.
   */
  public AbstractDivisionSelectionAction(String taskId, String targetId, String[] inputIds) {
    this(taskId, targetId, inputIds, inputIds);
  }

  public AbstractDivisionSelectionAction(
    String taskId,
    String targetId,
    String[] inputIds,
    String[] requiredInputIds) {
    super(taskId, inputIds, requiredInputIds);
    this.targetId = targetId;
  }

  public void finalizeService() throws CmnException {
    tracer.entry("finalizeService");

    Dialog d = (Dialog) getModelObject();
    SelectionTable st = (SelectionTable) d.getWidget("SelectionTable");

    // An empty table leaves DIVISION_ID_LIST untouched, so the earlier value stays in the map.
    if (st.isEmpty() == false) {
      // Get the selection widget and saves the choose
      QueryParameterMap commonQueryParams = getQueryParameterMap(userSession);
      AbstractModelManager m = AbstractModelManager.getManager(userSession);
      m.selectModel(targetId);
      EntityData eData[] = m.getSelectedEntities();
      Long selectedIDsArray[] = null;

      // When SelectionList selectAll is checked, we don't want instantiate a selected
      // divisions list
      if (eData != null && st.isAllSelected() == false) {
        selectedIDsArray = new Long[eData.length];
        for (int i = 0; i < eData.length; i++)
          selectedIDsArray[i] = new Long(eData[i].getId());
      }
      // Null is stored when there was no selection data or select-all is on; e.g. rows with ids 2
      // and 5 picked give {2, 5}.
      commonQueryParams.put(QueryParameterType.DIVISION_ID_LIST, selectedIDsArray);
    }
    tracer.exit("finalizeService");
  }

  protected void resetParameters() throws SlmException {
    QueryParameterMap qpm = getQueryParameterMap(userSession);
    // Both keys written by the division steps are cleared.
    qpm.remove(QueryParameterType.DIVISION_NAME);
    qpm.remove(QueryParameterType.DIVISION_ID_LIST);
  }

}
