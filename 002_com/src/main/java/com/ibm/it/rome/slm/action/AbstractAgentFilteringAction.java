package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class is a general use class for abstract the filtering an agent list into a wizard
 */
public abstract class AbstractAgentFilteringAction extends AbstractAgentSelectionAction {

  // COPYRIGHT STATEMENT
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  /**
   * The first array lists every input the dialog reads; the second lists the required ones,
   * leaving out the result table and the mapping status filter.
   */
  public AbstractAgentFilteringAction(String taskId, String targetId) {
    super(
      taskId,
      targetId,
      new String[]
        {
          "agentPlatform",
          "agentName",
          "division",
          "SelectionTable",
          "AgentMappingStatusFilter"
        },
      new String[]
        {
          "agentPlatform",
          "agentName",
          "division"
        });
  }

  protected void execute() throws CmnException {
    Dialog d = (Dialog) getModelObject();
    String contextID = UserSessionMemento.getMemento(userSession).getLastAction().getContext();
    context = contextID;

    // --> For first, activate the "next" button
    Button nextBtn = (Button) d.getWidget("next");
    Button nextPrivacyPolicyEnabledBtn = (Button) d.getWidget("nextPrivacyPolicyEnabled");
    nextBtn.setEnabled(true);
    if (nextPrivacyPolicyEnabledBtn != null)
      nextPrivacyPolicyEnabledBtn.setEnabled(true);

    // --> handle the division input set
    SelectionList divisionSl = (SelectionList) d.getWidget("division");
    // Subclasses decide how the division selection becomes ids; the result goes straight into
    // DIVISION_ID_LIST, so a null from them is stored as is.
    Long[] divisionIDs = getDivisionIds(divisionSl);

    // --> handle the platform input set
    SelectionList platformList = (SelectionList) d.getWidget("agentPlatform");
    String[] platformNames = null;
    Object[] selectionObjectList = platformList.getSelectedValues();
    // When every platform is selected the list stays null, so the query applies no platform
    // restriction instead of listing all of them.
    if (platformList.isAllSelected() == false) {
      platformNames = new String[selectionObjectList.length];
      // The selected values are copied into a String array, so each one must be a String or
      // arraycopy throws ArrayStoreException.
      System.arraycopy(selectionObjectList, 0, platformNames, 0, selectionObjectList.length);
    }

    // --> handle the agent name input set
    TextField tf = (TextField) d.getWidget("agentName");
    String agentName = tf.getValue();

    // --> handle the mapping status input set
    Boolean showAgentsWUnmappedComponents = null;
    Boolean showAgentsWAutomaticMappings = null;
    // Retrieve the check group
    CheckGroup cbGroup = (CheckGroup) d.getWidget("AgentMappingStatusFilter");
    if (cbGroup != null) {
      // Read the "show agents with unmapped components" and
      // "show agents with agent-originated mappings" checkboxes
      showAgentsWUnmappedComponents = new Boolean(cbGroup.isCheckBoxChecked("showAgentsWUnmappedComponents"));
      showAgentsWAutomaticMappings = new Boolean(cbGroup.isCheckBoxChecked("showAgentsWAutomaticMappings"));
    }

    // Now creates the new selection table model
    QueryParameterMap inputParameters = getQueryParameterMap(userSession);
    inputParameters.put(QueryParameterType.AGENT_MAPPING_UNMAPPED, showAgentsWUnmappedComponents);
    inputParameters.put(QueryParameterType.AGENT_MAPPING_AUTOMATIC, showAgentsWAutomaticMappings);
    inputParameters.put(QueryParameterType.DIVISION_ID_LIST, divisionIDs);
    inputParameters.put(QueryParameterType.AGENT_OS_NAME_LIST, platformNames);
    // A name that is blank after trimming is stored as null, so whitespace alone applies no name
    // filter.
    inputParameters.put(QueryParameterType.AGENT_NAME, ((agentName.trim()).equals("")) ? null : agentName.trim());
    // A selection saved on an earlier pass is cleared, so the new table is not narrowed by agents
    // the user already picked.
    inputParameters.remove(QueryParameterType.AGENT_ID_LIST);
    AbstractModelManager m = AbstractModelManager.getManager(userSession);
    tracer.debug("Selecting model to create new table...");
    m.selectModel(targetId);
    SelectionTable st;
    d.clearMessages();
    try {
      st = (SelectionTable) m.createModel(inputParameters);
      if (st.isEmpty())
        d.addMessage(new SlmMessage("CODWI8700E", null));
    } catch (SlmException e) {
      String code = e.getErrorCode();
      // These two codes mean no data; they produce an empty table marked noDataAvailable with that
      // code as the message, and any other error is rethrown.
      if (code.equals("CODDB2006E") || code.equals("CODDB2009E")) {
        // 	whether there are no data, return an empty model with a message explaining
        // 	the empty result
        st = (SelectionTable) m.createEmptyModel();
        st.setEmptyModelMark("noDataAvailable");
        d.addMessage(new SlmMessage(code, null));
      } else
        throw e;
    }

    // This check covers both a normal empty result and the substituted empty model, so "next"
    // stays disabled in either case.
    if (st.isEmpty()) {
      // Disable the "next" buttons when there is nothing to select
      nextBtn.setEnabled(false);
      if (nextPrivacyPolicyEnabledBtn != null)
        nextPrivacyPolicyEnabledBtn.setEnabled(false);
    }

    st.setTitle("filteredAgents", null);
    d.addWidget(st);

    // Store (temporary) the dialog modifications
    modelObject = d;
  }

  /**
   * Get the divisions selected by the user
   */
  protected abstract Long[] getDivisionIds(SelectionList divisionSelectionList);

  protected void setTaskAssistantReference(Dialog modelDialog) {
  }

}
