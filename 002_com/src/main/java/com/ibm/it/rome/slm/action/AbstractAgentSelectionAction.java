/*
 * Base for a wizard step that stores the agents picked in a selection table. finalizeService reads
 * the entities selected in the model named by targetId and puts their ids under AGENT_ID_LIST in
 * the session's query parameter map. resetParameters removes that key and the division, platform
 * and name filter keys.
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

public abstract class AbstractAgentSelectionAction extends DialogAction {
  /**
   * Model manager key that is selected before the chosen entities are read; it is set by the
   * constructor and is not final here.
   */
  protected String targetId = null;

  /**
   * With this constructor every input id is also required.
   */
  public AbstractAgentSelectionAction(String taskId, String targetId, String[] inputIds) {
    this(taskId, targetId, inputIds, inputIds);
  }

  public AbstractAgentSelectionAction(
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

    // An empty table leaves AGENT_ID_LIST untouched, so the map keeps whatever value it held
    // before.
    if (st.isEmpty() == false) {
      // Get the selection widget and saves the choose
      QueryParameterMap commonQueryParams = getQueryParameterMap(userSession);
      AbstractModelManager m = AbstractModelManager.getManager(userSession);
      m.selectModel(targetId);
      EntityData eData[] = m.getSelectedEntities();
      Long selectedIDsArray[] = null;

      // When SelectionList selectAll is checked, we don't want instantiate a selected
      // agents list
      if (eData != null && st.isAllSelected() == false) {
        selectedIDsArray = new Long[eData.length];
        for (int i = 0; i < eData.length; i++)
          selectedIDsArray[i] = new Long(eData[i].getId());
      }
      // Null is put when getSelectedEntities returned null or the whole table is selected;
      // otherwise the ids keep the order of eData, e.g. two picked rows with ids 4 and 8 give {4,
      // 8}.
      commonQueryParams.put(QueryParameterType.AGENT_ID_LIST, selectedIDsArray);
    }
    tracer.exit("finalizeService");
  }

  protected void resetParameters() throws SlmException {
    QueryParameterMap qpm = getQueryParameterMap(userSession);
    // The mapping-status keys written by the filtering step are not removed here.
    qpm.remove(QueryParameterType.DIVISION_ID_LIST);
    qpm.remove(QueryParameterType.AGENT_OS_NAME_LIST);
    qpm.remove(QueryParameterType.AGENT_NAME);
    qpm.remove(QueryParameterType.AGENT_ID_LIST);
  }
}
