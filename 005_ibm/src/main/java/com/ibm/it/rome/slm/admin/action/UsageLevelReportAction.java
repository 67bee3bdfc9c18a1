/*
 * Builds the usage level report page from the query parameters that the threshold selection step
 * stored in the session. It runs the "ProductsUsage" query through the session's model manager. On
 * a too-complex query or an empty result, it shows a message with only a working close button.
 * Otherwise it shows the table, with columns trimmed to the chosen threshold type, plus an export
 * format list and an export button. Each path ends by storing the dialog as the model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class produces the usage level report from the selected threshold and period.
 */
public class UsageLevelReportAction extends DialogAction implements StorableAction {

    /** The copyright declaration. */
    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved."; //$NON-NLS-1$

    /** The unique identifier of this action. */
    public static final String ACTION_ID = "ad_u_l_r";

    /**
     * Constructs a new action handler.
     */
    public UsageLevelReportAction() {
        // The listened parameter names match the widgets of the threshold selection dialog,
        // including the separate day, month and year fields of both date groups.
        super(
            ACTION_ID,
            new String[] { "productsSortBy", "thresholdType", "thresholdCriterion", "threshold", //$NON-NLS-1$ //$NON-NLS-2$
            		"includeNeverUsedProducts", "showConfidenceLevel", "startDate", "endDate", "startDay", "startYear", "startMonth", "endDateDay", "endDateMonth", "endDateYear"});
    }

    /**
     * {@inheritDoc}
     */
    protected void execute() throws CmnException {

        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog =
            (Dialog) dialogFactory.createDefaultReportDialog(
                ACTION_ID,
                userSession.getLocale());
        Table reponseTable = null;
        // The manager is fetched for the session and retargeted before the query, so the target
        // set next decides which model createModel builds.
        AbstractModelManager administrationModelManager = (AdminModelManager)AbstractModelManager.getManager(userSession);
        administrationModelManager.setTarget("ProductsUsage");
        QueryParameterMap qpmap = getQueryParameterMap(userSession);
        try {
            reponseTable = (Table)administrationModelManager.createModel(qpmap);
        } catch (SlmException se) {
        	// Only the query-too-complex code becomes a user message: the close button replies to
        	// the previous page, next gets no reply and is passed false, and no table is added.
        	// Any other SlmException is rethrown to the caller.
        	if ( se.getErrorCode().equals("CODDB2006E") ){
        		tracer.debug("Query too complex exception received from Business Logic.");
        		dialog.addMessage(new SlmMessage("CODDB2006E",null,null));
        		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false); //$NON-NLS-1$
        		dialogFactory.setButtonReply(dialog, "next", null, false, false); //$NON-NLS-1$
        		modelObject = dialog;
    			tracer.exit("execute");
        		return;
        	} else {
        		throw se;
        	}
        }
        // An empty result is handled like the error path: a warning, a close button back, next
        // disabled, and no table or export widgets.
        if (reponseTable.isEmpty()){
        	dialog.addMessage(new SlmMessage("CODWI8703W", null, null));
    		dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false); //$NON-NLS-1$
    		dialogFactory.setButtonReply(dialog, "next", null, false, false); //$NON-NLS-1$
    		modelObject = dialog; 
    		tracer.exit("execute");
    		return;
        }
        reponseTable.setTitle("usageLevel", null); //$NON-NLS-1$
        reponseTable.setXmlTagElement("xmlTagProduct");  //$NON-NLS-1$
        // The threshold type was stored as a Short by the threshold selection step. Average
        // reports hide both peak columns, and any other type hides the average column, so the
        // table shows only the measure matching the threshold type.
        if ( ((Short)qpmap.get(QueryParameterType.THRESHOLD_TYPE)).equals(ReportConstants.AVERAGE) ){
            reponseTable.setColumnHidden("hwmDate", true);
            reponseTable.setColumnHidden("highWaterMark", true);
        } else {
            reponseTable.setColumnHidden("averageUse", true);
        }

        dialog.addWidget(reponseTable);

        SelectionList formatList =
            new AdminSelectionListFactory(userSession).createExportList("exportType");
        dialog.addWidget(formatList);
        dialog.addWidget(new Button("exportData", "HtmlReportExport", true));
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack"); //$NON-NLS-1$
        modelObject = dialog;
    }

}
