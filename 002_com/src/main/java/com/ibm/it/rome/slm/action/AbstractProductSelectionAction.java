/*
 * Base for a wizard step that stores the products picked in a selection table. finalizeService
 * reads the entities selected in the model named by targetId and writes their ids under
 * COMPONENT_ID_LIST, and the first of them under COMPONENT_ID, in the session's query parameter
 * map.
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

	// CopyRight statement
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  // Class Attributes
  protected final String targetId;


  protected AbstractProductSelectionAction(String taskId, String targetId, String[] inputIds, String[] requiredInputIds) {
    super(taskId, inputIds, requiredInputIds);
    this.targetId = targetId;
  }

  /**
   * With this constructor every input id is also required.
   */
  protected AbstractProductSelectionAction(String taskId, String targetId, String[] inputIds) {
    this(taskId, targetId, inputIds, inputIds);
  }

  public void finalizeService() throws CmnException {
    tracer.entry("finalizeService");

    Dialog d = (Dialog) getModelObject();
    SelectionTable st = (SelectionTable) d.getWidget("SelectionTable");

    // An empty table leaves both component keys untouched.
    if (!st.isEmpty()) {
      // Get the selection widget and saves the choose
      QueryParameterMap commonQueryParams = getQueryParameterMap(userSession);
      AbstractModelManager m = AbstractModelManager.getManager(userSession);
      m.selectModel(targetId);
      EntityData eData[] = m.getSelectedEntities();
      Long selectedIDsArray[] = null;
      Long componentId = null;

      if (eData != null && !st.isAllSelected()) {
        selectedIDsArray = new Long[eData.length];
        for (int i = 0; i < eData.length; i++)
          selectedIDsArray[i] = new Long(eData[i].getId());
        // COMPONENT_ID takes the first selected id; e.g. picked ids 7 and 9 give the list {7, 9}
        // and the id 7.
        componentId = new Long(eData[0].getId());
      }
      // Both keys are stored as null when there was no selection data or select-all is on.
      commonQueryParams.put(QueryParameterType.COMPONENT_ID_LIST, selectedIDsArray);
      commonQueryParams.put(QueryParameterType.COMPONENT_ID, componentId);
    }
    tracer.exit("finalizeService");
  }

}
