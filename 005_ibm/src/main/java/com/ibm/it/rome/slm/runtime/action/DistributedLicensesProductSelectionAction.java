/*
 * Builds the product single-selection dialog that starts the distributed-licenses flow. execute
 * initialises the session's query parameter map, asks the runtime dialog factory for a product
 * selection dialog for the current targetId, sets the replies of three buttons, and leaves the
 * dialog in modelObject for the caller to render.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractProductSelectionAction;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * License Manager transaction rt_d_l_p_s or selectDistributedLicensedProduct
 * event for RunTime
 */
public class DistributedLicensesProductSelectionAction
  extends AbstractProductSelectionAction
  implements StorableAction
{
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  public static final String ACTION_ID = "rt_d_l_p_s";

  //------------------------------------------------------
  // Costructors
  //------------------------------------------------------

  public DistributedLicensesProductSelectionAction() {
    // The "ProductSingleSelection" name passed here is the same model that
    // DistributedLicensesReportAction later selects to find the chosen product.
    super( ACTION_ID, "ProductSingleSelection", null);
  }

  //------------------------------------------------------
  // Private & Protected Methods
  //------------------------------------------------------

  protected void execute()
    throws CmnException {
    // The map is initialised here so that the report action can later read it back through
    // getQueryParameterMap.
    DialogAction.initQueryParameterMap(userSession);
    AbstractDialogFactory dialogFactory = RtDialogFactory.getInstance();
    Dialog aDialog = (dialogFactory).createProductSelectionDialog(userSession, targetId);
    // generateReport replies with the report transaction;
    // DistributedLicensesProductFilteringAction enables it only when the selection table has rows.
    dialogFactory.setButtonReply(aDialog, "generateReport", "d_l_r", false, false);
    dialogFactory.setButtonReply(aDialog, "nextPrivacyPolicyEnabled", "", true, true);
    dialogFactory.setButtonReply(aDialog, "search", "HtmlLicensedProductFilter");

    modelObject = aDialog;
  }
}
