/*
 * Shared base for the view-mapping actions, which store filter choices in the session's query
 * parameter map. storeParams reads four optional widgets (division list, platform list, agent name
 * and component name) and writes one parameter per widget. A missing widget, an all-selected list
 * or blank text yields null. finalizeService runs storeParams on the current dialog, then adds the
 * product id of the first selected row in the ComplexProductViewMappings table, or null when there
 * is no such row.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

public abstract class ViewMappingAbstractAction extends DialogAction {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

  public ViewMappingAbstractAction(String actionId, String[] widgetNames) {
    super(actionId, widgetNames);
  }

  public ViewMappingAbstractAction(String actionId, String[] widgetNames, String[] modelsToSynchronize) {
    super(actionId, widgetNames, modelsToSynchronize);
  }

  protected abstract void execute() throws CmnException;

  /**
   * The dialog is returned unchanged, so callers can chain the call. Only the session's query
   * parameter map is written.
   */
  protected Dialog storeParams(Dialog dialog) throws SlmException {
    tracer.entry("storeParams");

    initQueryParameterMap(userSession);
    //set query parameters

    //division
    Long[] tmpdivisions = null;
    Object[] tmdDivisions = null;
    SelectionList sl = (SelectionList) dialog.getWidget("division");
    if (sl != null) {
      // Selecting every division stores null, leaving divisions unfiltered instead of listing them
      // all.
      if (sl.isAllSelected()) {
        tmdDivisions = null;
      } else {
        tmdDivisions = sl.getSelectedValues();
        tmpdivisions = new Long[tmdDivisions.length];
        for (int i = 0; i < tmdDivisions.length; i++) {
          // Each selected value is a Selection whose oid becomes a Long. For example, selections
          // with oids 5 and 9 give {5L, 9L}.
          tmpdivisions[i] = new Long(((Selection) tmdDivisions[i]).getOid());
        }
      }
    }

    //platform
    String[] tmpplatform = null;
    SelectionList platformList = (SelectionList) dialog.getWidget("agentPlatform");
    Object[] tmdPlatform = (platformList != null) ? platformList.getSelectedValues() : null;
    // arraycopy into a String[] requires each selected platform value to be a String at run time,
    // or it throws ArrayStoreException.
    if (platformList != null && !platformList.isAllSelected()) {
      tmpplatform = new String[tmdPlatform.length];
      System.arraycopy(tmdPlatform, 0, tmpplatform, 0, tmpplatform.length);
    }

    //agent name
    String tmpagentName = null;
    TextField tf = (TextField) dialog.getWidget("agentName");
    String tmptmpagentName = (tf != null) ? tf.getValue() : null;
    // The text is trimmed, and whitespace-only input becomes null. For example, "  " gives null
    // and " srv1 " gives "srv1".
    if (tmptmpagentName != null) {
      if (tmptmpagentName.trim().equals("")) {
        tmpagentName = null;
      } else {
        tmpagentName = tmptmpagentName.trim();
      }
    }

    //component name
    String tmpcomponentName = null;
    tf = (TextField) dialog.getWidget("componentName");
    String tmptmpcomponentName = (tf != null) ? tf.getValue() : null;
    if (tmptmpcomponentName != null) {
      if (tmptmpcomponentName.trim().equals("")) {
        tmpcomponentName = null;
      } else {
        tmpcomponentName = tmptmpcomponentName.trim();
      }
    }

    //set query parameters
    QueryParameterMap qp = getQueryParameterMap(userSession);
    // All four keys are put on every call, with null where no filter applies.
    qp.put(QueryParameterType.DIVISION_ID_LIST, tmpdivisions);
    qp.put(QueryParameterType.AGENT_OS_NAME_LIST, tmpplatform);
    qp.put(QueryParameterType.AGENT_NAME, tmpagentName);
    qp.put(QueryParameterType.COMPONENT_NAME, tmpcomponentName);
    tracer.exit("storeParams");
    return dialog;
  }

  /**
   * storeParams runs before the component lookup, so the map holds both the filters and the
   * selected component.
   */
  public void finalizeService() throws CmnException {
    tracer.entry("finalizeService");
    Dialog dialog = (Dialog) this.getModelObject();

    //store parameters
    storeParams(dialog);

    //get selected item from table
    Long tmpcomponentid = null;
    SelectionTable st = ((SelectionTable) dialog.getWidget("SelectionTable"));
    if (st != null && !st.isEmpty()) {
      AbstractModelManager mngr = AbstractModelManager.getManager(userSession);
      // The mappings model must be selected before getSelectedEntities, so the selection is read
      // from this table.
      mngr.selectModel("ComplexProductViewMappings");
      EntityData[] items = mngr.getSelectedEntities();
      if (items != null) {
        LinkData licensingProduct = (LinkData) items[0];
        tmpcomponentid = new Long(licensingProduct.getProductId());
      }
    }

    //set component id
    QueryParameterMap qp = getQueryParameterMap(userSession);
    // The id stays null when the table is absent, empty or has no selected entities.
    qp.put(QueryParameterType.COMPONENT_ID, tmpcomponentid);
    tracer.exit("finalizeService");
  }
}
