/*
 * Builds the result page of the unlicensed usage report. It reads the end date widget of the
 * previous dialog and asks the session's admin model manager for the "UnlicensedUsage" table,
 * passing the session's query parameter map. The table goes into a new administration dialog whose
 * close button replies "HtmlBack". When the table has rows, an export format list and an export
 * button are added. When it is empty, a warning message is shown instead.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This class produces the unlicensed usage report.
 */
public class UnlicensedUsageReportAction extends DialogAction implements StorableAction {

    /** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_u_r";

    /**
     * Constructs a new action handler.
     */
    public UnlicensedUsageReportAction() {
        super(ACTION_ID, Action.WILD_CARD);
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {

        // The previous dialog must hold an "endDate" widget of the date field group type, or the
        // cast below throws ClassCastException.
        Dialog previousDialog = getPreviousDialog();

        // The end date is read from the previous dialog but not used further.
        ((TextFieldGroup.DateFieldGroup) previousDialog.getWidget("endDate")).getDate();

        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog =
            (Dialog) dialogFactory.createDefaultAdministrationDialog(
                ACTION_ID,
                userSession.getLocale());
        // The dialog becomes the model object before the table is built, so the early return on an
        // empty table still shows this dialog with its warning.
        this.modelObject = dialog;

        dialogFactory.setButtonReply(dialog, "close", "HtmlBack");
        AbstractModelManager administrationModelManager = AdminModelManager.createManager(userSession);
        administrationModelManager.setTarget("UnlicensedUsage");
        Table reponseTable = (Table)administrationModelManager.createModel(getQueryParameterMap(userSession));
        reponseTable.setTitle("UnlicensedUsage", null); //$NON-NLS-1$
        dialog.addWidget(reponseTable);
        // An empty table gets only the warning message and skips the export list and export
        // button, so there is nothing to export.
        if (reponseTable.isEmpty()){
           dialog.addMessage(new SlmMessage("CODWI8703W", null));
           return;
        }
        reponseTable.setXmlTagElement("xmlTagProduct");  //$NON-NLS-1$

        SelectionList formatList =
            new AdminSelectionListFactory(userSession).createExportList("exportType");
        dialog.addWidget(formatList);
        dialog.addWidget(new Button("exportData", "HtmlReportExport", true));
    }

}
