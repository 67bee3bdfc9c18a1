/*
 * Builds the license selection step of the usage trend flow. The dialog holds a license type list
 * with a localized "all" entry, contract reference and license name fields, a delivery month list
 * and a year field. It also holds an empty procured-license selection table, taken from the
 * session's model manager or from a new admin manager when the session has none. Search and next
 * buttons get reply names, and next starts disabled. The finished dialog becomes modelObject for
 * rendering.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Calendar;
import java.util.TimeZone;

public class UsageTrendLicenseSelectionAction
  extends DialogAction
  implements StorableAction
{
  static final String COPYRIGHT
    = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public static final String ACTION_ID = "ad_u_t_l_s";
  
  final int DEFAULT_RANGE = 7;

  public UsageTrendLicenseSelectionAction()
  {
    super(ACTION_ID,null);
  }
  
  protected void execute()
    throws CmnException
  {
    // Prepares the session's query parameter map at the start of the flow, before any widget is
    // built. A later step's finalizeService writes the chosen dates into this same map.
    initQueryParameterMap(userSession);
    
    AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
    Dialog aDialog = dialogFactory.createDefaultReportDialog(ACTION_ID,
                       userSession.getLocale());
    
    // The factory is bound to the session. setAllEntry adds an entry whose label is the localized
    // "allLicenseTypes" string. The list is required, so the user must choose a type or that
    // entry.
    SelectionList fgSelList = new AdminSelectionListFactory(userSession).createLicenseTypeList("licenseType");
    fgSelList.setAllEntry(
                          DisplayNamesBundle.getStringFromBundle(
                            userSession.getLocale(), "allLicenseTypes"));
    fgSelList.setRequired(true);
    fgSelList.setEnabled(true);
    aDialog.addWidget(fgSelList);
    
    TextField contractRef = new TextField("contractReference");
    contractRef.setMaxLength(40);
    contractRef.setRequired(false);
    contractRef.setEnabled(true);
    aDialog.addWidget(contractRef);
    
    // The dialog factory is later given a reply for a button also named "search", with a different
    // reply name (see the setButtonReply calls near the end).
    Button searchBtn
      = new Button("search","HtmlProcureLicensesSearch");
    aDialog.addWidget(searchBtn);

    TextField pLicenseName = new TextField("licenseName");
    pLicenseName.setMaxLength(80);
    pLicenseName.setRequired(false);
    pLicenseName.setEnabled(true);
    aDialog.addWidget(pLicenseName);
    
    SelectionList dmSelList 
      = new AdminSelectionListFactory(userSession).createMonthsList("licenseDeliveryMonth");
    // no default month
    dmSelList.setSelectedValues(new Object[]{new Integer(0)});

    aDialog.addWidget(dmSelList);
    
    // The year field is required, four characters wide, and starts at "1970". This is the same
    // year the GMT calendar below is set to.
    TextField.YearField dmYearFld 
        = new TextField.YearField("licenseDeliveryYear",true);
    dmYearFld.setRequired(true);
    dmYearFld.setEnabled(true);
    dmYearFld.setSize(4);
    dmYearFld.setValue("1970");
    aDialog.addWidget(dmYearFld);
    
    // The calendar is non-lenient and set to 1 January 1970 in GMT, using the session locale.
    Calendar cal = Calendar.getInstance(
           TimeZone.getTimeZone("GMT"), userSession.getLocale());
   	cal.setLenient(false);
		cal.set(1970,Calendar.JANUARY,1);

                
    
    // The session's existing manager is reused when present. Otherwise an admin manager is created
    // so the table below can still be built.
    AbstractModelManager mgr
      =  AbstractModelManager.getManager(userSession);

    if (mgr == null)
    {
      // should perhaps emit an error message
      mgr = AdminModelManager.createManager(userSession);
    }
    
    // get the current model
    mgr.setTarget("ProcuredLicense");
    // The target must be set before createEmptyModel, because the empty model is built for the
    // current target. The result is cast to SelectionTable, so that target must yield one.
    SelectionTable selTable 
      = (SelectionTable)mgr.createEmptyModel();
    
    selTable.setTitle("procuredLicenses",null);

    aDialog.addWidget(selTable);
    
    // "search" and "next" each get a reply name. The next button is then looked up by name and
    // disabled.
    dialogFactory.setButtonReply(aDialog,
                                 "search",
                                 "HtmlSoftwareUsageTrendLicenseSearch");
    
    dialogFactory.setButtonReply(aDialog,"next",
                                 "HtmlSoftwareUsageTrendLicenseFilter");

    // this dialog always starts with next initially disabled
    aDialog.getWidget("next").setEnabled(false);

    // The dialog is published as modelObject, the result of this action.
    modelObject = aDialog;
  }

}
