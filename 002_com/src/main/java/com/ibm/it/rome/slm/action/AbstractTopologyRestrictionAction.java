/*
 * Stores a single division choice from a wizard step under DIVISION_ID in the session's query
 * parameter map. finalizeService takes the first entity selected in the model named by targetId.
 * It writes null instead when the table is empty, when nothing is selected, or when the first
 * checked id of reportAllDivisions is "allDivisions". resetParameters removes DIVISION_ID and
 * DIVISION_NAME.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public abstract class AbstractTopologyRestrictionAction extends DialogAction {
  // CopyRight statement
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * Model manager key that is selected before the chosen division is read.
   */
  protected final String targetId;

  /**
   * With this constructor every input id is also required.
   */
  public AbstractTopologyRestrictionAction(String taskId, String targetId, String[] inputIds) {
    this(taskId, targetId, inputIds, inputIds);
  }

  public AbstractTopologyRestrictionAction(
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
    QueryParameterMap qpm = getQueryParameterMap(userSession);
    SelectionTable st = (SelectionTable) d.getWidget("SelectionTable");

    if (st.isEmpty() == false) {
      // Get the division to be saved and put into the service parameters map
      AbstractModelManager m = AbstractModelManager.getManager(userSession);
      m.selectModel(targetId);
      EntityData eData[] = m.getSelectedEntities();
      Long divisionId = null;
      // Only the first selected entity is kept, because a single division id is stored.
      if (eData != null)
        divisionId = new Long(eData[0].getId());

      // --> Report all division ?
      CheckGroup cg = (CheckGroup) d.getWidget("reportAllDivisions");
      String[] ckGroup = cg.getCheckedIds();
      // The all-divisions checkbox overrides a picked row; e.g. row 12 picked with "allDivisions"
      // checked stores null.
      if ((ckGroup != null && ckGroup.length > 0) && ckGroup[0].equals("allDivisions"))
        divisionId = null;

      qpm.put(QueryParameterType.DIVISION_ID, divisionId);
    } else {
      // Unlike the other selection steps, an empty table still writes the key, which clears any
      // earlier division choice.
      qpm.put(QueryParameterType.DIVISION_ID, null);
    }
    tracer.exit("finalizeService");
  }

  protected void resetParameters() throws SlmException {
    QueryParameterMap qpm = getQueryParameterMap(userSession);
    qpm.remove(QueryParameterType.DIVISION_ID);
    qpm.remove(QueryParameterType.DIVISION_NAME);
  }

}
