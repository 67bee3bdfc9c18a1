package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.admin.report.IBMReportData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

/**
 * Action to handle the delete report button.
 * This action handler return a full {@link com.ibm.it.rome.common.model.Dialog} 
 * object with the properly configured {@link com.ibm.it.rome.slm.admin.model.SelectionTable}
 * inside with the deleted report removed.
 * <br>
 * The action ID is "ad_e_i_u_3".
 *
*/
public class ExportIBMUsageDeleteAction extends DialogAction
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_3";

    /**
     *  Default constructor. Pass down to the superclass 
     *  the action ID and the names of the arguments.
     */
    public ExportIBMUsageDeleteAction() 
    { super( ACTION_ID, new String[] { "SelectionTable" } ); }


    /**
	 *  @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    protected void execute() throws com.ibm.it.rome.common.CmnException 
    {
        SlmMessage dialogMessage;
        
        // Deletes the report selected in the IbmReport table, then reloads that table.
        AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
        // Selecting IbmReport makes getSelectedEntities return the report chosen in that table;
        // the same manager reloads it afterwards.
        manager.selectModel("IbmReport");
        
        // get the selected report
        IBMReportData report= (IBMReportData) manager.getSelectedEntities()[0];
        
        Dialog dialog = (Dialog) this.getModelObject();
        dialog.clearMessages();
        QueryParameterMap queryParameterMap = new QueryParameterMap();
        Long customerid = new Long( UserProfile.getInstance(userSession).getCustomerId() ) ;
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerid);
        // This map, still carrying REPORT_ID, is reused below to reload the table.
        queryParameterMap.put(QueryParameterType.REPORT_ID, new Long(report.getId()));
        
        XmlExportManager exportManager = XmlExportManager.getXmlExportManager(userSession);
        
        // try to delete the given report, then set the "dialogMessage" object
        // accordingly.
        try
        {
            exportManager.deleteXMLReport(queryParameterMap);
            tracer.trace("report removed.");
            // user feedback
            Locale locale = userSession.getLocale();
            // The generation time comes from the in-memory report object, which is still available
            // after the database row is deleted.
            Object[] objs = { DateUtil.formatToGMT(report.getGenerationTime(), locale, true) };
            dialogMessage = new SlmMessage("CODWI9903I", objs  );
        } 
        catch (SlmException e)
        {
            // Only CODDB2002E becomes a warning. Any other error propagates, leaving the dialog
            // with its messages already cleared.
            if( e.getErrorCode().equals("CODDB2002E")) {
                dialogMessage = new SlmMessage("CODWI9201W", null);
            }
            else {
                throw e;
            }
        }
        
        dialog.addMessage(dialogMessage);
        
        dialog.removeWidget("SelectionTable");

        // gets the export report table from DB
        SelectionTable reportTable = (SelectionTable) manager.createModel(queryParameterMap);
        reportTable.setTitle("ibmReportTable",null);
        if ( reportTable.isEmpty() )    {
            //user feedback
            dialog.addMessage ( new SlmMessage("CODWI9200W",null));
            
            // dims the buttons
            dialog.getWidget("exportReport").setEnabled(false);
            // These buttons act on a selected report, so they are dimmed when no report is left.
            dialog.getWidget("delete").setEnabled(false);
            dialog.getWidget("editComment").setEnabled(false);
        }        
        dialog.addWidget(reportTable);
        
        this.modelObject = dialog;
    }

    /**
    * executed on finalize service phase to clear widget messages
    */
    public void finalizeService() throws CmnException
    {
        // Clears the messages on the stored dialog so they do not show again in the next action
        // that reuses it.
        tracer.entry("finalizeService");
        ((Dialog)this.getModelObject()).clearMessages();
        tracer.exit("finalizeService");
    }
}
