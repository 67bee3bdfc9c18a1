package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * <p>
 * This action processes search criteria and returns a table of
 * the view mappings matching the parameters entered.
 * </p>
 * 
 */
public class ViewMappingSearchAction extends ViewMappingAbstractAction {

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    public static final String ACTION_ID = "ad_v_m_s";

    /**
     * <p>
     * Create a <code>ViewMappingSearchAction</code> object.
     * </p>
     */
    public ViewMappingSearchAction() {
        super("ad_v_i_IAF", new String[]{"agentPlatform", "agentName", "division", "componentName", "SelectionTable"}, 
                new String[]{"agentPlatform", "agentName", "division", "componentName"});
    }
    
    
    protected void execute() throws CmnException {

        // The dialog built by the first page is reused, so the search fields keep the values the
        // user entered.
        Dialog theDialog = getPreviousDialog();
        // Only the previous "no results" message is cleared; it is added again below if this
        // search also finds nothing.
        theDialog.clearMessages(new String[]{"CODWI8700E"});
        
      
        AbstractModelManager theModelManager = AbstractModelManager.getManager(userSession);
		tracer.debug("Selecting model to create new table...");
		// Must match the target set by the first page so the table is rebuilt from the same model.
		theModelManager.selectModel("ComplexProductViewMappings");

        SelectionTable myExternalLinksTable = (SelectionTable)theModelManager.createModel(getQueryParameterMap(userSession));
		myExternalLinksTable.setTitle("viewMappingGlobalLinks", null);
        theDialog.addWidget(myExternalLinksTable);
		// The goToMapping button is toggled here because the first page set its state from the
		// unfiltered table.
		if (myExternalLinksTable.isEmpty()) {
		    theDialog.addMessage(new SlmMessage("CODWI8700E", null));
			theDialog.getWidget("goToMapping").setEnabled(false);
		} else {
			theDialog.getWidget("goToMapping").setEnabled(true);
			myExternalLinksTable.setSelected(0);
		}
        
        modelObject = theDialog;
    }

     /** 
	 * <p>
	 * This method is just a stub that avoids calling the method
     * of the parent class.
	 * </p>
	 * @param dialog is the current dialog.
	 */
	protected void setTaskAssistantReference(Dialog dialog) { }
	
}
