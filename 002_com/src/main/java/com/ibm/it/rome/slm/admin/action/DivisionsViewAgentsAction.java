/*
 * Builds an administration dialog listing the agents assigned to the division selected in the
 * Divisions model. The division is read from the model manager, then loaded. The manager is
 * switched to the agents target, which is queried by the session customer id and a one-element
 * division id list. The resulting table is titled with the division name and added to the dialog,
 * with an informational message when it has no rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Handles the ViewAgent(s) link (contextual menu)
 * 
 */
public class DivisionsViewAgentsAction extends DialogAction implements StorableAction 
{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	/** Action ID */
	static final String ACTION_ID = "ad_m_d_v_a";


    /**
     *  constructor to define dialog arguments
        */
    public DivisionsViewAgentsAction() 
    { super(ACTION_ID, new String[] { "SelectionTable" } ); }


    /**
	 *  @see com.ibm.it.rome.slm.action.DialogAction#execute()
     */
    protected void execute() throws com.ibm.it.rome.common.CmnException 
    {

        DivisionData divisionData;
        QueryParameterMap queryParameterMap;
        Long customerId;
        Long [] divisionIds;
        Table table;

        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack");
        
        AdminModelManager adminModelManager = (AdminModelManager) AdminModelManager.getManager(userSession);
        // The model must be selected before getSelectedEntities is read. Only the first selected
        // entity is used, so a multi-selection shows the agents of one division.
        adminModelManager.selectModel("Divisions");
        
        // get the selected division
        divisionData = (DivisionData) adminModelManager.getSelectedEntities()[0];
        
        // collect metadata if not yet done
        try 
        {
            divisionData.forceLoad();
        }
        catch (SlmException slme) 
        {
            // For this one error code the action ends early. The dialog carries only a warning and
            // no table, but is still set as the model object so a page is returned.
            if ( slme.getErrorCode().equals("CODDB2002E") ) {
                dialog.addMessage(new SlmMessage("CODWI8951W", null));
                this.modelObject = dialog;
                tracer.exit("execute");
                return;
            }
            else {
                // Any other load failure propagates out of execute unchanged.
                throw slme;
            }
        } 

        // The target is switched only after the division is read, so the later createModel builds
        // the agents table rather than the Divisions model.
        adminModelManager.setTarget("AgentsByDivisions");
        
        // Set the Query Parameter with the requested ids
        queryParameterMap = new QueryParameterMap();            
        customerId = new Long( UserProfile.getInstance(userSession).getCustomerId() ) ;
        queryParameterMap.put(QueryParameterType.CUSTOMER_ID, customerId);
        // The parameter takes an array of ids; here it holds just the selected division's id.
        divisionIds = new Long[] { new Long(divisionData.getId()) };
        queryParameterMap.put(QueryParameterType.DIVISION_ID_LIST, divisionIds );

        // load data model
        table = (Table) adminModelManager.createModel(queryParameterMap);
        // The division name is the single argument filled into the title text.
        table.setTitle("manageDivisionsAgents", new Object[] { divisionData.getName() } );
        dialog.addWidget(table);

        // check is table is empty (no Agents assigned)
        if ( table.isEmpty() ) 
        {
        	tracer.trace("No agent is assigned to division with ID {0}.", divisionData.getId());
            dialog.addMessage( new SlmMessage("CODWI9949I", null) );
        }
        
        // set model object
        this.modelObject = dialog;
    }

}
