package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.XmlExportManager;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action to save the comment of an export IBM usage report.
 * This action handler return a full {@link com.ibm.it.rome.common.model.Dialog} 
 * object with the reloaded SelectionTable, keeping the previous messages.
 * <br>
 * The action ID is "ad_e_i_u_5".
 *
*/
public class ExportIBMUsageSaveAction extends DialogAction implements StorableAction
{

    /** copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    /**
     * action id
     */
     public static final String ACTION_ID = "ad_e_i_u_5";

    /**
     *  Default constructor. Pass down to the superclass 
     *  the action ID and the names of the arguments.
     */
     public ExportIBMUsageSaveAction() 
     { super( ACTION_ID, new String[] { "SelectionTable", "comments" } ); }


    /**
     *  @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    protected void execute() throws com.ibm.it.rome.common.CmnException 
    {
        tracer.entry("entering");
        AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
        manager.selectModel("IbmReport");
                 
        // setXmlReportComment reads everything it needs from this map; this action adds nothing to
        // it.
        QueryParameterMap queryParameterMap = this.getQueryParameterMap(userSession);
        XmlExportManager exportManager =  XmlExportManager.getXmlExportManager(userSession);
        
        Dialog dialog = (Dialog) this.getModelObject();
        SlmMessage msg = null;
        try {
            exportManager.setXmlReportComment(queryParameterMap);
            msg = new SlmMessage("CODWI9904I", null);
        } catch (SlmException e) {
            // Every SlmException is turned into a message here, so none propagates, unlike in the
            // delete action.
            if( e.getErrorCode().equals("CODDB2002E"))
                msg = new SlmMessage("CODWI8955W", null); 
            else
                msg = new SlmMessage("CODDB2120E", null);               
        }
        dialog.addMessage(msg);
        // Reloading the current page keeps the table on the page the user was viewing.
        SelectionTable reportTable = (SelectionTable) manager.reloadCurrentPage();
        reportTable.updateSelections();
        dialog.addWidget(reportTable);
                
        // The editor widgets are removed after the result message is added. Earlier messages are
        // not cleared.
        dialog.removeWidget("comments");
        dialog.removeWidget("saveComment");
        dialog.removeWidget("hide");
                
        this.modelObject = dialog;
        tracer.exit("exiting");
    }
}
