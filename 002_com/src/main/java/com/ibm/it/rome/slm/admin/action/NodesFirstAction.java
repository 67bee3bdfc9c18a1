package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

import java.util.Locale;

/**
 * This class is the first dialog of the "manage nodes" use case.
 */

public class NodesFirstAction extends DialogAction implements StorableAction
{
    /**
     * The copyright string.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Creates a NodesFirstAction object by specifying its ID and its arguments.
     */
    public NodesFirstAction()
    {
        // Takes no arguments; the customer comes from the user profile.
        super(ACTION_ID,null);
    }

    /**
     * Executes this action by building a ModelObject.
     *
     * @exception com.ibm.it.rome.common.CmnException if a model object
     * couldn't be built.
     * @exception com.ibm.it.rome.slm.system.SlmException if an exception occur
     * loading model component data.
     */
    public void execute() throws CmnException
    {
        Locale language = userSession.getLocale();
        
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog newModelObject = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());


        // Button change. 
        Button change = new Button("change","HtmlNodesChangeFirst",true,language);
        newModelObject.addWidget(change);
        
        // Button viewAgents.
        Button viewAgents = new Button("viewAgents","HtmlNodesViewAgents",true, language);
        newModelObject.addWidget(viewAgents);
            
        // Creates a new manager for this session; the search and change actions later get it with
        // getManager and select "Nodes".
        AdminModelManager modelMgr = AdminModelManager.createManager(userSession);
        modelMgr.setTarget("Nodes");
        
        Long customerId = new Long(UserProfile.getInstance(userSession).getCustomerId());
        QueryParameterMap queryParameterMap = new QueryParameterMap();
        // Nodes are limited to the user's customer.
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerId);

        // Create the selection table with all nodes.
        SelectionTable st = (SelectionTable)modelMgr.createModel(queryParameterMap);
        st.setTitle("manageNodesNodesWithTag",null);
        newModelObject.addWidget(st);
        
        // With no nodes, the tag field, criteria list and search button are left out, and
        // NodesSearchAction cannot be reached from this page.
        if ( st.isEmpty() )
        {
            // Add an appropriate message to the dialog.
            SlmMessage slmMsg = new SlmMessage("CODWI8950W", (Object[])null);
            newModelObject.addMessage(slmMsg);
            // Disable the change and viewAgents buttons.
            ((Button)newModelObject.getWidget("change")).setEnabled(false);
            ((Button)newModelObject.getWidget("viewAgents")).setEnabled(false);
        }else{
        
	        // TextField Tag.
	        TextField tag = new TextField("tag");
	        tag.setMaxLength(40);
	        tag.setRequired(false);
	        newModelObject.addWidget(tag);
	        
	        // Selection list of Nodes search criteria.
	        SelectionList list = new AdminSelectionListFactory(this.userSession).createNodesSearchCriteriaList("nodeStatus");
	        list.setRequired(true);
	        // The list is required, so a default is chosen and NodesSearchAction always finds a
	        // selected value.
	        list.setDefaultSelection();
	        newModelObject.addWidget(list);
	        
	        // Search button.
	        Button search = new Button("search","HtmlNodesSearch",true,language);
	        newModelObject.addWidget(search);
        }

        modelObject = newModelObject;
    }

    /**
     * The identifier of this Action.
     */
    public static final String ACTION_ID = "ad_m_n_01";

}
