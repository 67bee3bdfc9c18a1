/*
 * Opens the change form for the customer picked in the selection table. The first selected
 * Customer entity is taken from the session's admin model manager, and that customer is loaded by
 * id and name. If the load ran, the dialog is filled with its current values: a read-only name,
 * the account id, a country radio group that controls the country list, and a security radio
 * group. Finish submits to HtmlCustomersChangeLast, and close goes to HtmlBack. If the load did
 * not run, the dialog shows only the model's message and a close button to
 * HtmlManageOrganizationFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;
import com.ibm.it.rome.slm.admin.report.CustomerData;
import com.ibm.it.rome.slm.report.EntityData;

public class CustomersChangeFirstAction extends DialogAction implements StorableAction {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_m_c_c_01";


  public CustomersChangeFirstAction()
  {
    // The only widget this action reads is the selection table from the listing page.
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
    long                    cid;
    String                  cna;
    CustomerData            cd;
    Dialog                  dlg;
    AbstractDialogFactory   factory;
    AbstractModelManager    manager;
    CustomerModelObject     cm;
    TextField               cf;
    ControllerRadioGroup    rg;
    RadioGroup              rgs;
    SelectionList           cbl;
    int                     sec;




    /* Initialization of utility variables and objects.
     */
    factory = AdminDialogFactory.getInstance();
    dlg     = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    // Fetches the manager already attached to this session; CustomersFirstAction creates one with
    // createManager and targets it at Customer.
    manager = (AdminModelManager)AbstractModelManager.getManager(userSession);

    manager.selectModel("Customer");
    EntityData[] data = manager.getSelectedEntities();

    // Only the first selected entity is used, so at least one row must be selected.
    cd = (CustomerData)data[0];
    cna  = cd.getName();
    cid  = cd.getId();

    tracer.trace("Selected customer Id {0} retrieved.", cd.getId());

    /* Retrieving the customer info and check if customer exists ...
     */
    cm = CustomerModelObject.newInstance(userSession, new Long(cid), cna);
    cm.load();

    if( cm.isTransactionExecuted() )
    {

      /* Now everything is ready to create a new dialog where the input text fields can be filled with data previously retrieved.
       */

      cf = new TextField("Name");
      // Name is shown but disabled; CustomersChangeLastAction does not list Name among its fields,
      // so the name cannot be changed here.
      cf.setEnabled(false);
      cf.setMaxLength(40);
      cf.setValue(cm.getName());
      dlg.addWidget(cf);

      cf = new TextField("AccountId");
      cf.setMaxLength(21);
      cf.setValue(cm.getAccountID());
      cf.setRequired(false);
      dlg.addWidget(cf);

      rg = new ControllerRadioGroup("customerCountryOption");
      // Index 0 is the doNotSelectCountry button added next. The country list is registered as
      // controlled by this group further down.
      rg.setDisablementPosition(0);
      rg.addRadioButton("doNotSelectCountry");
      rg.addRadioButton("selectCountry");
      // Preselects selectCountry (index 1) when the customer has a country, and doNotSelectCountry
      // (index 0) otherwise.
      rg.select((cm.hasCountry() ? 1 : 0));
      dlg.addWidget(rg);

      cbl = (new AdminSelectionListFactory(userSession)).createCountryList("Country");
      // The stored country code is preselected even when the customer has none. The list is
      // enabled only when a country exists, which matches the radio choice above.
      cbl.setSelectedValues(new Object[]{cm.getCountryCode()});
      cbl.setRequired(true);
      cbl.setMultiple(false);
      cbl.setEnabled(cm.hasCountry());
      cbl.setDisplaySize(1);
      dlg.addWidget(cbl);

      // Links the country list to the radio group so the group governs its enablement.
      rg.addControlledWidget(cbl);

      rgs = new RadioGroup("securityLevel");
      rgs.setRequired(true);
      rgs.addRadioButton("securityDisabled", true);
      rgs.addRadioButton("securityEnabled",  true);

      sec = cm.getSecurityLevel();

      // Only the stored levels 1 and 4 map to a button. Any other value leaves the required group
      // unselected, so the user must choose one.
      if( sec == 1 )
        rgs.select("securityDisabled");
      else if( sec == 4 )
        rgs.select("securityEnabled");

      dlg.addWidget(rgs);

      /* Setting page buttons.
       */
      factory.setButtonReply(dlg, "close",  "HtmlBack", true, false);
      factory.setButtonReply(dlg, "finish", "HtmlCustomersChangeLast", true, false);
      // Reset button with no target action.
      dlg.addWidget(new Button("reset", (String)null, true));

    } /* endif ... check customer exists */
    else
    {

      /* Customer was deleted in a previous transaction.
       */
      tracer.trace("Customer with ID {0} has been removed.", cm.getId());
      dlg.addMessage(cm.getMessage());
      factory.setButtonReply(dlg, "close",  "HtmlManageOrganizationFirst", true, false);

    } /* end-else ... check customer exists */


    modelObject = dlg;
  }
}
