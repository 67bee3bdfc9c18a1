package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This class is a general use class for abstract the filtering an object list into a wizard
 */
public class AbstractTopologyFilteringAction extends AbstractTopologyRestrictionAction {
  // CopyRight statement
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  protected SelectionTable divisionSelectionTable = null;

  /**
   * The "reportAllDivisions" check group is required along with the name, and it can override the
   * single selection.
   */
  protected AbstractTopologyFilteringAction(String taskId, String targetId) {
    super(
      taskId,
      targetId,
      new String[] { "divisionName", "SelectionTable", "reportAllDivisions" },
      new String[] { "divisionName", "reportAllDivisions" });
  }

  protected void execute() throws CmnException {
    Dialog d = (Dialog) getModelObject();

    // For first, activate the "next" button
    Button nextBtn = (Button) d.getWidget("next");
    nextBtn.setEnabled(true);

    // For first, lock the context
    String contextID = UserSessionMemento.getMemento(userSession).getLastAction().getContext();
    context = contextID;

    // Gets the division name
    TextField tf = (TextField) d.getWidget("divisionName");
    String divisionName = tf.getValue();

    // Now creates the new selection table model
    AbstractModelManager m = AbstractModelManager.getManager(userSession);
    tracer.debug("Selecting model to create new table...");
    // The model id is fixed to DivisionSingleSelection, while finalizeService reads the selection
    // back through targetId; the two must name the same model.
    m.selectModel("DivisionSingleSelection");

    QueryParameterMap inputParameters = getQueryParameterMap(userSession);
    inputParameters.put(
      QueryParameterType.DIVISION_NAME,
      ((divisionName.trim()).equals("")) ? null : divisionName.trim());
    // DIVISION_ID is removed so the earlier choice does not affect the new search.
    inputParameters.remove(QueryParameterType.DIVISION_ID);
    SelectionTable st = (SelectionTable) m.createModel(inputParameters);
    st.setTitle("filteredDivisions", null);
    d.addWidget(st);

    d.clearMessages();
    if (st.isEmpty() == true) {
      d.addMessage(new SlmMessage("CODWI8700E", null));

      // Disable the task assistant "next" button
      nextBtn.setEnabled(false);
    }

    // Uncheck and enable the CheckGroup used to choose all the divisions
    CheckGroup reportAllDivisions = (CheckGroup) d.getWidget("reportAllDivisions");
    // Each new search resets "all divisions" to unchecked and enabled, so an old choice does not
    // silently override the new list.
    reportAllDivisions.unchekAll();
    reportAllDivisions.setEnabled(true);

    // Store (temporary) the dialog modifications
    modelObject = d;
  }

  protected void setTaskAssistantReference(Dialog modelDialog) {
  }

}
