/*
 * Builds the product selection step of the usage trend flow. The dialog comes from the factory's
 * product selection dialog for the session and the inherited targetId. The constructor passes
 * "ProductSingleSelection" to the base class. Next is wired to
 * HtmlSoftwareUsageTrendDivisionSelection and search to HtmlProductSingleFilter.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageTrendProductSelectionAction
  extends AbstractProductSelectionAction
  implements StorableAction
{
  static final String COPYRIGHT
    = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  /** dialog model object id */
  public static final String ACTION_ID="ad_u_t_p_s";

  public UsageTrendProductSelectionAction()
  {
    super(ACTION_ID,"ProductSingleSelection", null);
  }

  protected void execute()
  throws CmnException
  {

    AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();

    // The query parameter map is initialized here, at this step too, before the dialog is built.
    initQueryParameterMap(userSession);

    Dialog aDialog = dialogFactory.createProductSelectionDialog(
        userSession, targetId);

    dialogFactory.setButtonReply(aDialog,
        "next",
    "HtmlSoftwareUsageTrendDivisionSelection",false,false);

    dialogFactory.setButtonReply(aDialog,
        "search",
    "HtmlProductSingleFilter");

    modelObject=aDialog;
  }

}
