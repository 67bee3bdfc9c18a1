/*
 * Builds the installs history report page from the group-by choice made on the previous dialog.
 * The choice picks one of two action names, a title key, an XML tag, a model target and a second
 * button for drilling into agents or products. The session's model manager is pointed at that
 * target and builds a selection table from the session's query parameter map. An empty table
 * produces only a warning message. Otherwise the table, an export button and an export-type list
 * are added.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Locale;

public class InstallsHistoryReportAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    public  static final String ACTION_ID = "ad_i_h_r_p";

    public InstallsHistoryReportAction() {
        // The listed names match the widgets read from the previous step: the group-by radio
        // group, the start and stop date-time fields with their am/pm lists, and the time zone.
        super(ACTION_ID,
            new String[] {
                "groupBy",
                "startDateTime", "startDate", "startYear", "startMonth", "startDay", "startTime", "startHour", "startMinute", "amPmStart",
                "stopDateTime", "stopDate", "stopYear", "stopMonth", "stopDay", "stopTime", "stopHour", "stopMinute", "amPmStop",
                "timeZone"
            });
    }

    protected void execute() throws CmnException {
        tracer.entry("execute");
        
        // The previous dialog must hold a RadioGroup named groupBy; any other widget type there
        // fails the cast.
        RadioGroup groupBy = (RadioGroup) getPreviousDialog().getWidget("groupBy");
        String      title = null;
        String    xmlElem = null;
        String   targetID = null;
        Button  secondBtn = null;
        Locale     locale = userSession.getLocale();

        // Only the id groupByProduct takes the product branch; every other selected id falls
        // through to the agent branch.
        if (groupBy.getSelectedId().equals("groupByProduct")) {
            // The inherited name is switched per branch. The product branch keeps ACTION_ID, the
            // agent branch uses ad_i_h_r_a, and the report dialog below is created under that
            // name.
            name      = "ad_i_h_r_p";
            title     = "installsHistoryProducts";
            xmlElem   = "xmlTagProduct";
            targetID  = "TrackingByProduct";
            secondBtn = new Button("viewAgents", "IH_p_d", true, locale);
        } else {
            name      = "ad_i_h_r_a";
            title     = "installsHistoryAgents";
            xmlElem   = "xmlTagAgent";
            targetID  = "TrackingByAgent";
            secondBtn = new Button("viewProducts", "IH_a_d", true, locale);
        }

        AbstractDialogFactory factory = AdminDialogFactory.getInstance();

        Dialog dlg = factory.createDefaultReportDialog(name, userSession.getLocale());
        // Next is swapped for a nextPrivacyPolicyDisabled button with no reply target, and close
        // is routed back through HtmlBack.
        dlg.removeWidget("next");
        dlg.addWidget(new Button("nextPrivacyPolicyDisabled", null, false));
        factory.setButtonReply(dlg, "close", "HtmlBack");
        dlg.addWidget(secondBtn);

        AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
        // The target is set on the same manager before createModel, so the table is built for
        // TrackingByProduct or TrackingByAgent.
        modelManager.setTarget(targetID);
        SelectionTable model = (SelectionTable) modelManager.createModel(
            DialogAction.getQueryParameterMap(userSession));
            
        if (!model.isEmpty()) {
            model.setTitle(title, null);
            model.setXmlTagElement(xmlElem);
            dlg.addWidget(model);            
            dlg.addWidget(new Button("exportData", "HtmlReportExport", true, locale));
            dlg.addWidget(new AdminSelectionListFactory(userSession).createExportList("exportType", true));
        } else {
        	// For an empty table the dialog keeps its buttons but gets no table, export button or
        	// export list.
        	dlg.addMessage(new SlmMessage("CODWI8703W", null, null, null));
        }

        
        // The finished dialog, filled or holding only the warning, becomes the action's result.
        modelObject = dlg;
        
        tracer.exit("execute");
    }

}
