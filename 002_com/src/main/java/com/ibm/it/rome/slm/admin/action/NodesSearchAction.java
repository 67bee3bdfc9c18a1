package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * This class is responsible for managing a search operation.
 */

public class NodesSearchAction extends DialogAction
{
    /**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Creates a NodesSearchAction object by specifying its ID and its arguments.
     */
    public NodesSearchAction()
    {
        super(ACTION_ID,new String[]{"tag", "nodeStatus"});
    }

    /**
     * Executes this action by building a Nodes model component.
     *
     * @exception com.ibm.it.rome.common.CmnException if an exception occur
     * creating the Nodes model component or building the administration
     * dialog.
     */
    protected void execute() throws CmnException
    {
        // Obtain the model component for the Nodes view from the
        // AdminModelManager.
        AdminModelManager modelMgr = (AdminModelManager)AdminModelManager.getManager(userSession);
        // Depends on the manager created by NodesFirstAction for this session.
        modelMgr.selectModel("Nodes");

        // Get the previous dialog used to create the model.
        Dialog lastDialog = getPreviousDialog();

        // Clear last dialog's messages.
        lastDialog.clearMessages();
         
        // Get the combobox selected item
        short isStatic =  ((Short)(((SelectionList)lastDialog.getWidget("nodeStatus")).getSelectedValues())[0]).shortValue();

        // Get the tag from the textbox.
        String tag = ((TextField)lastDialog.getWidget("tag")).getValue();
        
        QueryParameterMap queryParameterMap = new QueryParameterMap();
        
        Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerId);
        queryParameterMap.put(QueryParameterType.NODE_TAG, tag);        
        queryParameterMap.put(QueryParameterType.NODE_LINKING_TYPE, new Short(isStatic));

        SelectionTable st = (SelectionTable)modelMgr.createModel(queryParameterMap);
        st.setTitle("manageNodesNodesWithTag",null);
        // The new table is added to the reused previous dialog.
        lastDialog.addWidget(st);

        if ( st.isEmpty() )
        {
            // Add an appropriate message to the dialog.
            lastDialog.addMessage(new SlmMessage("CODWI8700E", (Object[])null));
            // Disable the viewAgents button.
            lastDialog.getWidget("viewAgents").setEnabled(false);
            // Disable the change button. 
            lastDialog.getWidget("change").setEnabled(false);
        }else{
            // Enable the change button.
            lastDialog.getWidget("change").setEnabled(true);
            // Viewing agents is available only for dynamic nodes
            if (isStatic == 2 /*(Static value)*/)
                lastDialog.getWidget("viewAgents").setEnabled(false);
            else
                lastDialog.getWidget("viewAgents").setEnabled(true);
        }

        // Assign the dialog loaded with the model component to modelObject.
        modelObject = lastDialog;
    }

    /**
     * The identifier of this Action.
     */
    public static final String ACTION_ID = "ad_m_n_s";
    
}
