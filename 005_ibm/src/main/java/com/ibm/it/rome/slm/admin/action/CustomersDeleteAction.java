/*
 * Deletes the customer selected in the selection table, unless its name equals the customer name
 * in the logged-in user's profile. In that case the warning CODWI8978W is shown with the name, and
 * execute returns without calling delete. Otherwise the customer is deleted by id and name, and
 * the result is traced. Entitlements for the session are then reassigned, and the model's message
 * is shown. Both paths use the same dialog, whose close button leads to
 * HtmlManageOrganizationFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

public class CustomersDeleteAction extends DialogAction implements StorableAction {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_m_c_d";


  public CustomersDeleteAction()
  {
    super
      (
        ACTION_ID,
        new String[]
          {
            "SelectionTable"
          }
      );
  }


  public void execute()
    throws CmnException
  {
    String                cna;
    CustomerData          cd;
    Dialog                dlg;
    AbstractDialogFactory factory;
    AbstractModelManager  manager;
    CustomerModelObject   cm;


    factory = AdminDialogFactory.getInstance();
    dlg     = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    factory.setButtonReply( dlg, "close", "HtmlManageOrganizationFirst", true, false );

    manager = (AdminModelManager)AbstractModelManager.getManager(userSession);

    manager.selectModel("Customer");
    EntityData[] data = manager.getSelectedEntities();

    // Only the first selected entity is deleted, so the table must have at least one selected row.
    cd = (CustomerData)data[0];
    tracer.trace("Selected customer Id {0} retrieved.", cd.getId());

    cna = cd.getName();

    // The guard compares names, not ids, against the user profile's customer.
    if( UserProfile.getInstance(userSession).getCustomerName().equals(cna) )
    {
      // The single-element array holding the name is passed as both argument arrays of the
      // message.
      Object[] args = new Object[1];
      args[0] = cna;
      dlg.addMessage
        (
          new SlmMessage
            (
              "CODWI8978W",
              args,
              args
            )
        );
      modelObject = dlg;
      return;
    } /* endif ... valid customer check */
    else
    {

      /* Database access for delete the customer entity.
       */
      cm = CustomerModelObject.newInstance(userSession, new Long(cd.getId()), cna, false);
      cm.delete();

      if( cm.isTransactionExecuted() )
      {
        tracer.trace("Transaction with database succesfully executed.");
      } /* endif ... transaction executed */
      else
      {
        tracer.trace("Transaction with database failed.");
      } /* end-else ... transaction executed */

      // Entitlements are reassigned whether or not the delete transaction ran.
      SlmAccessManager.getInstance().assignEntitlements(userSession);

      dlg.addMessage(cm.getMessage());
      modelObject = dlg;

    } /* end-else ... valid customer check */
  }
}
