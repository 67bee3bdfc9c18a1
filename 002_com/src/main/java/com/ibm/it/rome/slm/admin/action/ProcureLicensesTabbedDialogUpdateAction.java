package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;

public class ProcureLicensesTabbedDialogUpdateAction extends ProcureLicensesBusinessDetailsAction {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

  //	---------------- constants -----------------------------------------	
  private static final String ACTION_ID = "cmn_t_d_u";
  /**
   * This is the index of the tab hyperlink in the TabbedPane that leads to the value-units page.
   */
  static final int VUT_LINK_ID = 3; //link to VUT
  
  public ProcureLicensesTabbedDialogUpdateAction() {
    super(ACTION_ID, WILD_CARD, new String[] { "usageType", 
    		"currencyList", "purchaseType" });
  }

  /**
   * @see com.ibm.it.rome.common.action.GenericAction#execute()
   */
  protected void execute() throws CmnException {

    tracer.entry("execute");
    Dialog previousDialog = getPreviousDialog();
    
    //get the selected usage type and apply business rule(show/hide VUT link)
    SelectionList w = (SelectionList) previousDialog.getWidget("usageType");
    // Only the first selected value is used. An empty selection throws an index error, and a value
    // that is not an Integer throws ClassCastException.
    Integer selectedId = (Integer)w.getSelectedValues()[0];    
    boolean vutEnabled = ProcuredLicense.isValueUnitsBased(selectedId);
    
    // hide VUT link when not value units based
    TabbedPane  tabbedPane = (TabbedPane) previousDialog.getWidget("TabbedPane");
    HyperLink link = tabbedPane.getHyperLink(VUT_LINK_ID);
    // If the tab at this index has no link, the link is left alone and the dialog is returned
    // unchanged.
    if (null != link){
    	link.setHidden (!vutEnabled);
    }
    
    // return the web bean to this action
    modelObject = previousDialog;
    
    tracer.exit("execute");
    
  }
  
  
}
