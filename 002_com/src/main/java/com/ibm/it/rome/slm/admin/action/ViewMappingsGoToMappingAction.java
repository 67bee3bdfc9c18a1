package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * <p>
 * Represents the action to go to enterprise set mapping from the View Mapping 
 * task.
 * In detail this action:<br>
 *  clears the search filters, builds the mapping page for the selected item
 *  and replaces the 'back' button with a 'close' button.
 * </p>
 * 
 */
public class ViewMappingsGoToMappingAction extends CProductsDeploymentSecondAction  implements StorableAction{

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

    
    /**
     * <p>
     * Create a <code>ViewMappingsGoToMappingAction</code> object.
     * </p>
     */
    public ViewMappingsGoToMappingAction() {
        super("ad_m_c_p_d_02", new String[]{"SelectionTable"}, new String[]{"SelectionTable"});
    }
    
    
    
    /**
	 * <p>
     * Complete the controller action so that the controller
     * will continue it.
     * </p>
     * 
     * @throws CmnException if the operation fails.
     */
    protected void execute() throws CmnException {
        AbstractModelManager theModelManager = AbstractModelManager.getManager(userSession);
        QueryParameterMap theQueryParameterMap = getQueryParameterMap(userSession);
	    // The four search filters are cleared so the mapping page is built without the View
	    // Mapping search criteria.
	    theQueryParameterMap.put(QueryParameterType.DIVISION_ID_LIST, null);
		theQueryParameterMap.put(QueryParameterType.AGENT_OS_NAME_LIST, null);
		theQueryParameterMap.put(QueryParameterType.AGENT_NAME, null);
		theQueryParameterMap.put(QueryParameterType.COMPONENT_NAME, null);
	    Dialog theDialog = createDialog(theModelManager, getQueryParameterMap(userSession));
	    // 'back' is replaced by 'close', which points to V_M_C instead of the previous page.
	    theDialog.removeWidget("back");
	    theDialog.addWidget(new Button("close", "V_M_C", true));
        modelObject = theDialog;
    }



}
