package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * License Manager transaction manageDistributedLicenses or DistributedLicensesProductFiltering event
 */
public class DistributedLicensesProductFilteringAction
  extends DefaultProductFilteringAction.SingleSelection
{
  protected void execute()
    throws CmnException
  {
    // The dialog is read before super.execute() runs, and the buttons below are changed on the
    // same dialog object afterwards.
    Dialog dialog = (Dialog)getModelObject();
    DialogAction.getQueryParameterMap(userSession);
    //
    //  process the event in the parent class
    //
    super.execute();
    ((Button)dialog.getWidget("next")).setEnabled(false);
    // Generate report starts disabled and is enabled again only when the filtered table has at
    // least one row, so an empty filter result cannot produce a report.
    Button genBtn = (Button)dialog.getWidget("generateReport");
    genBtn.setEnabled(false);
    //
    //  sets a wait message to inform the user that the transaction can take some time
    //
    RtDialogFactory.getInstance().addWaitMessage(dialog);
    if (!((SelectionTable)dialog.getWidget("SelectionTable")).isEmpty())
      genBtn.setEnabled(true);
    //
    //  sets the table title to filteredLicensedProducts
    //
    componentSelectionTable.setTitle("filteredLicensedProducts",null);
  }
}
