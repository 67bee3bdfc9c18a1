package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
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
public abstract class AbstractDivisionFilteringAction extends AbstractDivisionSelectionAction {

  // COPYRIGHT STATEMENT
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  protected SelectionTable divisionSelectionTable = null;

  /**
   * Only divisionName is required; the result table is an input that can be absent.
   */
  protected AbstractDivisionFilteringAction(String taskId, String targetId) {
    super(
      taskId,
      targetId,
      new String[] { "divisionName", "SelectionTable" },
      new String[] { "divisionName" });
  }

  protected void execute() throws CmnException {
    Dialog d = (Dialog) getModelObject();

    // For first, lock the context
    String contextID = UserSessionMemento.getMemento(userSession).getLastAction().getContext();
    context = contextID;

    // For first, activate the "next" button
    Button nextBtn = (Button) d.getWidget("next");
    Button nextPrivacyPolicyEnabledBtn = (Button) d.getWidget("nextPrivacyPolicyEnabled");
    nextBtn.setEnabled(true);
    if (nextPrivacyPolicyEnabledBtn != null)
      nextPrivacyPolicyEnabledBtn.setEnabled(true);

    // Get the content of the TextField
    TextField tf = (TextField) d.getWidget("divisionName");
    String divisionName = tf.getValue();

    // Now creates the new selection table model
    AbstractModelManager m = AbstractModelManager.getManager(userSession);
    tracer.debug("Selecting model to create new table...");
    m.selectModel(targetId);
    QueryParameterMap inputParameters = getQueryParameterMap(userSession);
    // A blank or whitespace-only name becomes null, so it does not filter by name.
    inputParameters.put(
      QueryParameterType.DIVISION_NAME,
      ((divisionName.trim()).equals("")) ? null : divisionName.trim());
    // The old division choice is removed before the query, so the new list is not limited by it.
    inputParameters.remove(QueryParameterType.DIVISION_ID_LIST);

    // No SlmException handling here, unlike the agent and product steps, so a no-data error
    // reaches the caller.
    divisionSelectionTable = (SelectionTable) m.createModel(inputParameters);
    divisionSelectionTable.setTitle("filteredDivisions", null);
    d.addWidget(divisionSelectionTable);

    // Clear any previous message in the view and check whether the model is empty or not.
    d.clearMessages();
    if (divisionSelectionTable.isEmpty()) {
      d.addMessage(new SlmMessage("CODWI8700E", null));

      // Disable the task assistant "next" button
      nextBtn.setEnabled(false);
      if (nextPrivacyPolicyEnabledBtn != null)
        nextPrivacyPolicyEnabledBtn.setEnabled(false);
    }

    // For first, store (temporary) the dialog modifications
    modelObject = d;
  }

  protected void setTaskAssistantReference(Dialog modelDialog) {
  }

}
