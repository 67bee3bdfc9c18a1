/*
 * Builds the distributed licenses report for the product chosen in the selection step. execute
 * reads the session's query parameter map, removes the component id list, and has the runtime
 * model manager build the "DistributedLicensesLicenses" table. It then selects the
 * "ProductSingleSelection" model, uses the first selected component's name in the table title,
 * adds export controls only when the table has rows, and stores the dialog in modelObject.
 */
package com.ibm.it.rome.slm.runtime.action;

import java.util.Locale;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;
import com.ibm.it.rome.slm.runtime.model.RtModelManager;
import com.ibm.it.rome.slm.runtime.model.RuntimeSelectionListFactory;
import com.ibm.it.rome.slm.runtime.report.ComponentData;

/**
 * License Manager transaction manageDistributedLicenses or DistributedLicensesReport
 * event for RunTime
 *
 */
public class DistributedLicensesReportAction
  extends DialogAction
  implements StorableAction
{
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  public  final static String ACTION_ID="rt_d_l_l";
  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public DistributedLicensesReportAction()
  {
    super( ACTION_ID, new String[] {"SelectionTable"}); //$NON-NLS-1$
  }

  //------------------------------------------------------
  // Private & Protected Methods
  //------------------------------------------------------

  protected void execute() throws CmnException {
    Locale locale = userSession.getLocale();
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog = dialogFactory.createDefaultReportDialog(ACTION_ID, locale);
    //
    // instance of the Model Manager and create the model
    //
    AbstractModelManager manager = (RtModelManager)AbstractModelManager.getManager(userSession);
    UserSessionMemento.getMemento(userSession);
    // The map is the one initialised by DistributedLicensesProductSelectionAction, so it carries
    // the parameters set during selection and filtering.
    QueryParameterMap  queryParameterMap = getQueryParameterMap(userSession);
    // With COMPONENT_ID_LIST removed, createModel receives every other parameter but not that
    // list.
    queryParameterMap.remove(QueryParameterType.COMPONENT_ID_LIST);
    // setTarget must come before createModel, because createModel builds the model for the current
    // target.
    manager.setTarget("DistributedLicensesLicenses");
    Table table = (Table)manager.createModel(queryParameterMap);
    //
    // retrieve the selected product component
    //
    manager.selectModel("ProductSingleSelection");
    // Index 0 is read with no length check, so a product must already be selected in the
    // single-selection model. An empty array would throw ArrayIndexOutOfBoundsException.
    ComponentData d = (ComponentData)manager.getSelectedEntities()[0];
    // The product name fills the title's single placeholder argument.
    table.setTitle("viewDistributedLicenses",  new Object[] { d.getName() });
    table.setXmlTagElement("xmlTagDistributedLicense");
    aDialog.addWidget(table);
    //
    // if there is no data for report there is no meaning to show export panel
    //
    if (!table.isEmpty()) {
      // An empty table gets neither the export button nor the export type list, so only the next
      // and close replies are added.
      aDialog.addWidget(new Button("exportData","HtmlReportExport",true));
      aDialog.addWidget((new RuntimeSelectionListFactory(userSession)).createExportList("exportType"));
    }
    // next gets a null reply, while close sends the user back through HtmlBack.
    dialogFactory.setButtonReply(aDialog, "next", null, false, false);
    dialogFactory.setButtonReply(aDialog, "close", "HtmlBack", true, false);
    modelObject = aDialog;
  }
}
