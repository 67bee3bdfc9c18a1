/*
 * Produces the licenses compliance report from the query parameters gathered by the filter dialog.
 * execute creates an admin model manager, targets it at LicensesComplianceReport and has it build
 * a selection table from the session's query parameter map. Export controls are added only when
 * the table has rows. The viewProductsUse button is always added but is enabled only for a
 * non-empty table.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;

import java.util.Date;
import java.util.Locale;

public class LicensesComplianceLicReportAction extends DialogAction
                                               implements StorableAction {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    public static final String ACTION_ID = "ad_l_c_r";

    public LicensesComplianceLicReportAction() {
        // The argument names match the widget names of the filter dialog, including the year,
        // month and day fields of each of its three date groups.
        super(ACTION_ID, 
              new String[] {
                  "licenseReference",
                  "licenseName",
                  
                  "startDate",
                  "startYear",
                  "startMonth",
                  "startDay",

                  "stopDate",
                  "stopYear",
                  "stopMonth",
                  "stopDay",

                  "endDate",
                  "dateDay",
                  "dateMonth",
                  "dateYear",
                  
                  "licenseType",
                  "licenseOrderBy",
                  "licenseSelection",
                  "hWM",
                  "showConfidenceLevel",
              });
    }

    protected void execute() throws CmnException
    {
        final Dialog previousDialog = getPreviousDialog();
        final TextFieldGroup.DateFieldGroup dateGroup = (TextFieldGroup.DateFieldGroup) previousDialog
                .getWidget("endDate");
        final Date date = dateGroup.getDate();

        final AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        final Dialog newDialog = dialogFactory.createDefaultReportDialog(
                ACTION_ID, userSession.getLocale());

        // The close button replies HtmlBack.
        dialogFactory.setButtonReply(newDialog, "close", "HtmlBack");
        // The same session map that the filter action's finalizeService fills; setTarget picks
        // which model createModel builds from it.
        final QueryParameterMap params = getQueryParameterMap(userSession);
        final AbstractModelManager modelManager = AdminModelManager
                .createManager(userSession);
        modelManager.setTarget("LicensesComplianceReport");

        final Locale locale = userSession.getLocale();
        SelectionTable allReferencedLicenses = 
            (SelectionTable) modelManager
                    .createModel(params);
        allReferencedLicenses.setTitle("licensesComplianceReport", null);
        newDialog.addWidget(allReferencedLicenses);
        // Computed once and used both to choose between the warning and the export controls and to
        // enable viewProductsUse.
        final boolean isEmpty = allReferencedLicenses.isEmpty();
        if (isEmpty) {
            // With no rows only the warning CODWI8703W is added; no export button or export type
            // list appears.
            newDialog.addMessage(new SlmMessage("CODWI8703W", null));
        } else {
            // The XML tag, export button and export type list are set only when there are rows to
            // export.
            allReferencedLicenses.setXmlTagElement("xmlTagLicense");
            newDialog.addWidget(new Button("exportData", "HtmlReportExport", 
                                true, locale));
            newDialog.addWidget(new AdminSelectionListFactory(userSession)
                            .createExportList("exportType"));
        }
        
        // Enabled only when the table has rows, so there is always a license to pick before
        // product usage can be requested.
        newDialog.addWidget(new Button("viewProductsUse", "LC_pu", !isEmpty,
                locale));
        
        modelObject = newDialog;
    }
}
