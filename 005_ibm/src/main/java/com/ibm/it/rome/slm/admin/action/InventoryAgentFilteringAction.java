/*
 * Agent filtering step for the inventory report that reuses the inherited multiple-selection agent
 * filter under its own action id and the name InventoryAgentMultipleSelection.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.action.DialogAction;

public class InventoryAgentFilteringAction extends DefaultAgentFilteringAction.MultipleSelection {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
    public  static final String ACTION_ID = "ad_v_i_IAF";

    public InventoryAgentFilteringAction() {
        super(ACTION_ID, "InventoryAgentMultipleSelection");
    }
    
    /**
     * Overrides execute only so that the session's query parameter map is read before the
     * inherited filtering runs.
     */
    protected void execute() throws CmnException {
        // fetch the query parameters and leave them unchanged
        DialogAction.getQueryParameterMap(userSession);
        
        // now filter the agent list
        super.execute();
    }

}
