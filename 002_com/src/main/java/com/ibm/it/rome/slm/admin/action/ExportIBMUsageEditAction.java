package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.admin.report.IBMReportData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

/**
 * Action to edit the comment of an export report.
 * This action handler return a full {@link com.ibm.it.rome.common.model.Dialog} 
 * object with the comment text area and its buttons added.
 * <br>
 * The action ID is "ad_e_i_u_4".
 *
*/
public class ExportIBMUsageEditAction extends DialogAction
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_4";

    /**
     *  Default constructor. Pass down to the superclass 
     *  the action ID and the names of the arguments.
     */
    public ExportIBMUsageEditAction() 
    { super( ACTION_ID, new String[] { "SelectionTable" } ); }


    /**
     *  @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    protected void execute() throws com.ibm.it.rome.common.CmnException 
    {
         // Opens a comment editor for the selected report, prefilled with its stored comment.
         String reportComment;

        AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
        manager.selectModel("IbmReport");
        
        // get the selected report
        IBMReportData report = (IBMReportData) manager.getSelectedEntities()[0];
        QueryParameterMap queryParameterMap = this.getQueryParameterMap(userSession);
        // The report id goes into the session query map; finalizeService gets its map the same way
        // and adds the comment to it.
        queryParameterMap.put(QueryParameterType.REPORT_ID, new Long(report.getId()));
        
        XmlExportManager exportManager = XmlExportManager.getXmlExportManager(userSession);

        // get comment for selected report
        reportComment = exportManager.getXmlReportComment(queryParameterMap);

        
        Dialog dialog = (Dialog) this.getModelObject();
        dialog.clearMessages();
        
        // create comment text area
        TextArea textArea = new TextArea("comments");
        // The comment is capped at 2000 characters and is optional, so an empty comment is
        // accepted.
        textArea.setContentMaxLength(2000);
        textArea.setContent(reportComment);
        textArea.setSize(5,100);
        textArea.setRequired(false);
        
        dialog.addWidget(textArea);
        
        // create dialog buttons
        Locale locale = userSession.getLocale();
        // The ids "saveComment" and "hide" must match the widget names removed in finalizeService
        // and in the Hide and Save actions.
        Button saveButton = new Button("saveComment", "IE_SAVE", true, locale);
        Button backButton = new Button("hide", "IE_HIDE", true, locale);
        
        dialog.addWidget(saveButton);
        dialog.addWidget(backButton);
        
        this.modelObject = dialog;
    }

        /**
         * executed on finalize service phase to clear widget messages
         */
        public void finalizeService() throws CmnException
        {       
                tracer.entry("finalizeService");
                 Dialog dialog = (Dialog)this.getModelObject();
                 
                dialog.clearMessages();

                // The null check skips the work when the editor widgets are already gone.
                if(null != dialog.getWidget("comments"))
                {
                        QueryParameterMap qpm = this.getQueryParameterMap(userSession);
                        // The content must be read before the widget is removed below.
                        String reportComment = ((TextArea)dialog.getWidget("comments")).getContent();
                        qpm.put(QueryParameterType.CUSTOMER_COMMENT_ID, reportComment);
                        
                        // The editor widgets are removed together, so none is left behind.
                        dialog.removeWidget("comments");
                        dialog.removeWidget("saveComment");
                        dialog.removeWidget("hide");
                }
                tracer.exit("finalizeService");
        }


}
