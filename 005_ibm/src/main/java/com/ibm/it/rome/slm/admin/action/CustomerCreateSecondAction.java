/*
 * Builds a new customer from the fields submitted on the previous create dialog, saves it, and
 * returns a result dialog whose close button leads back to HtmlManageOrganizationFirst. execute
 * copies the name, account id, optional country and security choice into a CustomerModelObject and
 * then calls save. After the save, entitlements are reassigned if the transaction ran. When
 * CustomerModelObject.isAny() was false before the save, the new customer's id is also made the
 * session's operation context. The result dialog carries the save message and a ShowPortfolio
 * property derived from that same isAny() check.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.AccessManager;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

public class CustomerCreateSecondAction extends DialogAction implements RootAllowedAction, StorableAction {

  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  private static final String ACTION_ID = "ad_m_c_c_02";


  public CustomerCreateSecondAction()
  {
    // Widget names handed to the base action; execute reads exactly these five from the previous
    // dialog.
    super
      (
        ACTION_ID,
        new String[]
          {
            "Name",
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
    Dialog                  dlg1;
    Dialog                  dlg2;
    AbstractDialogFactory   factory;
    TextField               chN;
    TextField               chA;
    RadioGroup              chC;
    SelectionList           chO;
    RadioGroup              chS;
    String                  text;
    CustomerModelObject     cmo;
    int                     counter;



    dlg1    = getPreviousDialog();
    factory = AdminDialogFactory.getInstance();
    dlg2    = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
    factory.setButtonReply( dlg2, "close", "HtmlManageOrganizationFirst", true, false );

    chN = (TextField)       dlg1.getWidget("Name");
    chA = (TextField)       dlg1.getWidget("AccountId");
    chC = (ControllerRadioGroup)  dlg1.getWidget("customerCountryOption");
    chO = (SelectionList)   dlg1.getWidget("Country");
    chS = (RadioGroup)      dlg1.getWidget("securityLevel");

    // The name value is passed both to newInstance and to setName.
    cmo = CustomerModelObject.newInstance(userSession, chN.getValue());
    cmo.setName(chN.getValue());
    cmo.setAccountID(chA.getValue());

    // The country is set only when the selectCountry button is chosen, and only the first selected
    // value of the list is used. Otherwise setCountryCode is never called, so the country stays as
    // newInstance left it.
    if( chC.getSelectedId().equals("selectCountry") )
    {
      cmo.setCountryCode((String)chO.getSelectedValues()[0]);
    }

    // Security choice is encoded as a number: securityEnabled gives 4, securityDisabled gives 1,
    // and any other id leaves 0.
    counter = 0;
    text    = chS.getSelectedId();
    if( text.equals("securityEnabled")  )  counter = 4;
    else if( text.equals("securityDisabled") )  counter = 1;
    cmo.setSecurityLevel(counter);

    // counter is reused as a flag and must be computed before save(). This way isAny() reflects
    // the state before this customer is stored: false gives 1, true gives 0.
    counter = ( CustomerModelObject.isAny() ? 0 : 1 );
    AccessManager am = SlmAccessManager.getInstance();

    cmo.save();

    // Entitlements are refreshed only when the save transaction actually ran.
    if( cmo.isTransactionExecuted() ) am.assignEntitlements(userSession);
    if( counter != 0 )
      am.assignOperationContext(userSession, String.valueOf(cmo.getId()));
    dlg2.addMessage( cmo.getMessage() );
    // ShowPortfolio is "false" when counter is 1 (isAny() was false) and "true" when counter is 0.
    dlg2.setDialogProperty( "ShowPortfolio", (counter != 0 ? String.valueOf(Boolean.FALSE) : String.valueOf(Boolean.TRUE)) );

    modelObject = dlg2;
  }
}
