/*
 * Applies the edits from the change form to the session's customer model and saves them. execute
 * reads the account id, country option and security choice from the submitted dialog and writes
 * them into the model. Unlike the create step, it clears the country when doNotSelectCountry is
 * chosen. The result dialog shows the save message, and its close button leads to
 * HtmlManageOrganizationFirst.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

public class CustomersChangeLastAction extends DialogAction implements StorableAction {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_m_c_u_02";


  public CustomersChangeLastAction()
  {
    // Name is absent from this list because the change form shows it disabled.
    super
      (
        ACTION_ID,
        new String[]
          {
            "AccountId",
            "customerCountryOption",
            "Country",
            "securityLevel"
          }
      );
  }


  public void execute()
    throws CmnException
  {
    Dialog                dlg1;
    Dialog                dlg2;
    AbstractDialogFactory factory;
    TextField             chA;
    RadioGroup            chC;
    SelectionList         chO;
    RadioGroup            chS;
    CustomerModelObject   cmo;
    String                text;
    int                   counter;


    // The submitted dialog comes from getModelObject here, whereas the create step uses
    // getPreviousDialog.
    dlg1    = (Dialog)getModelObject();
    factory = AdminDialogFactory.getInstance();
    dlg2    = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    factory.setButtonReply( dlg2, "close", "HtmlManageOrganizationFirst", true, false );

    chA = (TextField)      dlg1.getWidget("AccountId");
    chC = (ControllerRadioGroup) dlg1.getWidget("customerCountryOption");
    chO = (SelectionList)  dlg1.getWidget("Country");
    chS = (RadioGroup)     dlg1.getWidget("securityLevel");

    // Reuses the CustomerModelObject obtained from the session instead of creating a new one;
    // resetStatus is called on it before any value is set.
    cmo = (CustomerModelObject)ModelObject.getModel(userSession);
    cmo.resetStatus();
    cmo.setAccountID(chA.getValue());

    // Passing null when no country is chosen removes any country the customer had. Otherwise only
    // the first selected list value is used.
    if( chC.getSelectedId().equals("selectCountry") )
      cmo.setCountryCode((String)chO.getSelectedValues()[0]);
    else
      cmo.setCountryCode(null);

    // Same encoding as creation: securityEnabled gives 4, securityDisabled gives 1, and anything
    // else gives 0.
    counter = 0;
    text    = chS.getSelectedId();
    if( text.equals("securityEnabled")  )  counter = 4;
    else if( text.equals("securityDisabled") )  counter = 1;
    cmo.setSecurityLevel(counter);

    cmo.save();

    // The outcome is only traced; the model's message is added to the dialog in both cases.
    if( cmo.isTransactionExecuted() )
    {
      tracer.trace("Transaction with database succesfully executed.");
    } /* endif ... transaction executed */
    else
    {
      tracer.trace("Transaction with database failed.");
    } /* end-else ... transaction executed */

    dlg2.addMessage( cmo.getMessage() );

    modelObject = dlg2;
  }
}
