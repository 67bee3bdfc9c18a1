package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Runs the name search started from the first add step and shows the matching targets that are not
 * yet linked.
 */
public class DistributeLicenseTargetsSearchAction extends DialogAction {
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor Ltd 2001-2002. All rights reserved.";

    static final String ACTION_ID = "ad_d_l_trg_src";

	    /**
	     * Creates a new <tt>DistributeLicenseTargetsSearchAction</tt> gathering the target name
	     * from the target search dialog.
	     */
	public DistributeLicenseTargetsSearchAction()
	{
	    super(ACTION_ID, new String[]{"targetName"});
	}

	    /**
	     * This method handles the user's search for targets not yet linked to the license.
	     * The targets matching the given name are shown, excluding the ones already linked.
	     * 
	     * @throws com.ibm.it.rome.common.CmnException in case of any exception occurred by actions carried out,
	     * model or controller classes, or messages send to the user.
	     */
	protected void execute() throws CmnException {	
		
		Dialog dialog = getPreviousDialog();
		AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
		QueryParameterMap parameterMap = new QueryParameterMap();

		// read fields from the dialog
		Integer parameterType = null;
		String targetName = null;
		String modelName = null;

		// getValue() is trimmed without a null check, so the field is expected to carry a value.
		targetName = ((TextField) dialog.getWidget("targetName")).getValue().trim();

		// The current target set by the first add step picks the name parameter and the linked
		// model whose rows are subtracted.
		if (modelManager.getCurrentTarget().equals("DivisionsByDLicenseSearch")) {
			parameterType = QueryParameterType.DIVISION_NAME;
			modelName = "DivisionsByDLicense";
		} 
		if (modelManager.getCurrentTarget().equals("AgentsByDLicenseSearch")) {
			parameterType = QueryParameterType.AGENT_NAME;
			modelName="AgentsByDLicense";
		}
		if (modelManager.getCurrentTarget().equals("NodesByDLicenseSearch")) {
			parameterType = QueryParameterType.NODE_TAG;
			modelName="NodesByDLicense";
		}
		
		// A blank name adds no name filter, so every target of the customer is searched.
		if (!targetName.equals("")) {
			parameterMap.put(parameterType, targetName);
		}
		parameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
		
		// execute the query producing the results
		modelManager.createModel(parameterMap);	
		// Targets already linked are removed from the result, leaving only targets that can still
		// be added.
		SelectionTable selectedTable = (SelectionTable) modelManager.subtractResult(modelName);
		selectedTable.setTitle("distributeLicensesNotLinkedTargets", null);
		dialog.addWidget(selectedTable);
		
		if (selectedTable.isEmpty()){
			SlmMessage message = new SlmMessage("CODWI8700E", null);
			dialog.addMessage(message);
		} else {
			dialog.clearMessages();
		}

        // uncheck the every target group
	    CheckGroup group = (CheckGroup) dialog.getWidget("distributeToEveryTarget");
	    // A new search turns the "every target" choice off, so the add step treats it as a
	    // selection of specific targets.
	    group.unchekAll();
		modelObject = dialog;
	}
}
