package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * Returns from a mapping view to the "ad_v_m_01" dialog, rebuilding its table with the filters
 * stored by that dialog's action.
 */
public class ViewMappingCloseAction extends DialogAction {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

  public static final String ACTION_ID = "ad_v_m_c";

  /**
   * ViewMappingCloseAction constructor.
   */
  public ViewMappingCloseAction() {
    super("ProcuredLicensesForwardChangeAction", WILD_CARD, null);
  }

  protected void execute() throws CmnException {

    //get referer's session memento
    UserSessionMemento referer = UserSessionMemento.getMemento(userSession);
    // The referrer's dialog and action come from the session memento; the action must be a
    // ViewMappingFirstAction or the cast fails.
    Dialog prevoius = referer.getDialog("ad_v_m_01", true);

    //store parameterds saved by the referer
    ViewMappingFirstAction referrersAction = (ViewMappingFirstAction) referer.getAction("ad_v_m_01");
    // The filters are rebuilt before the query below reads the session parameter map.
    referrersAction.storeParams(prevoius);

    //set query parameters
    AbstractModelManager mmgr = AdminModelManager.getManager(userSession);
    mmgr.setTarget("ComplexProductViewMappings");
    SelectionTable st = (SelectionTable) mmgr.createModel(getQueryParameterMap(userSession));

    //set previous dialog its table
    prevoius.addWidget(st);

    // The first row is selected so that a mapping is preselected; with no rows, goToMapping is
    // disabled.
    if (!st.isEmpty()) {
      //set a selection
      st.setSelected(0);
    } else {
      prevoius.getWidget("goToMapping").setEnabled(false); //no mappings available to go to
    }
    modelObject = prevoius;
  }

  //dont provide to finalize the task assistant
  public final void registerToFinalize(UserSessionMemento memento) {
  }

  //override
  protected void setTaskAssistantReference(Dialog dialog) {
  }

}
