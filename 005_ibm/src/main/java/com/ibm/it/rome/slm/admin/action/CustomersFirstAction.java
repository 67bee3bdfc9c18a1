/*
 * Builds the customer listing page that starts the create, change and delete flows. A new admin
 * model manager is created for the session and targeted at Customer. Its model is a selection
 * table queried with the logon user id, with the role column hidden. The change and delete actions
 * later fetch this manager with AbstractModelManager.getManager and read its selected entities.
 * The create button is always enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class CustomersFirstAction extends DialogAction implements StorableAction {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_m_c_01";


  public CustomersFirstAction()
  {
    // Passing null means no submitted widgets are read.
    super(ACTION_ID, null);
  }


  public void execute()
    throws CmnException
  {
    Dialog                  dlg;
    AbstractDialogFactory   factory;

    AbstractModelManager    manager;
    SelectionTable          scl;

    QueryParameterMap       map;

    factory = AdminDialogFactory.getInstance();
    dlg     = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    // createManager stores a fresh manager for the session, replacing whatever the change and
    // delete actions would otherwise find there.
    manager = AdminModelManager.createManager(userSession);
    manager.setTarget("Customer");

    map = new QueryParameterMap();
    // The query is restricted by the current user's logon id, so the table lists only the
    // customers returned for that administrator.
    map.put(QueryParameterType.ADMIN_LOGON_NAME, userSession.getUserId());
    scl = (SelectionTable)manager.createModel(map);

    scl.setColumnHidden("role", true);
    scl.setTitle("manageCustomersCustomers", null);

    dlg.addWidget(scl);
    dlg.addWidget( new Button("create",  "HtmlCustomersCreate", true) );
    /* Change and delete are only enabled when there are customers to select.
     */
    if( !scl.isEmpty() )
    {
      dlg.addWidget( new Button("change",  "HtmlCustomersChangeFirst", true) );
      dlg.addWidget( new Button("delete",  "HtmlCustomersDelete",      true) );
    } /* endif ... selection list not empty */
    else
    {
      // With an empty table, warning CODWI8970W is shown with no arguments, and the change and
      // delete buttons are added disabled (third argument false).
      dlg.addMessage( new SlmMessage( "CODWI8970W", (Object[])null, (Object[])null ) );
      dlg.addWidget( new Button("change",  "HtmlCustomersChangeFirst", false) );
      dlg.addWidget( new Button("delete",  "HtmlCustomersDelete",      false) );
    } /* end-else ... selection list not empty */

    modelObject = dlg;
  }
}
