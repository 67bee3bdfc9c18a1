/*
 * Loads a procured license chosen on the previous page and shows the table of its distributed
 * licenses with create, change and delete buttons. execute reads the selected row from one of two
 * procured-license models depending on the previous dialog's ID, creates a new license model for
 * that ID and loads it; on failure it returns to the previous dialog with the error. buildDialog
 * queries distributed licenses filtered by the user's customer ID and the procured license ID,
 * then adds the table, info messages and buttons. The delete and finish actions later fetch a
 * dialog under this same ID and replace just its table.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * <p>Creates the SelectionTable containing the distribution of the License given by procuredLicense.</p>
 */
public class DistributeLicenseDistributionShowAction extends DialogAction implements StorableAction
{
	
	// Action ID
	static final String ACTION_ID = "ad_d_l_dst_lst";
		
	public DistributeLicenseDistributionShowAction()
	{
		super(ACTION_ID, new String[]{"SelectionTable"});
	}
	
	/**
	 * Builds the next dialog to be shown
	 */
	protected void execute() throws CmnException
	{
		AbstractModelManager manager = DataModelManager.getManager(userSession);	
			
		// Retrieves the ID of the related procured license. 
		manager.selectModel(
		    getPreviousDialog().getId().equals("ad_p_l_01")
		        ? "ProcuredLicense" : "ProcuredLicenseWithEEInfo");
		
		EntityData rowData =
				manager.getSelectedEntities()[0];
		// Only the first selected entity is used; an empty selection would throw
		// ArrayIndexOutOfBoundsException.
		long licenseId = rowData.getId();
		TechnicalLicenseModelObject model = 
				TechnicalLicenseModelObject.newInstance(userSession, new Long(licenseId));
		model.load();
				
		if (model.hasError())
		{
			Dialog dialog = getPreviousDialog();		
			dialog.setError(true);
			dialog.clearMessages();
			dialog.addMessage(model.getMessage());
			modelObject = dialog;
			tracer.log("Error during procured license loading. License may have been deleted.");
			// tracer.exit is called here because the early return skips the call at the end of the
			// method.
			tracer.exit("execute");
			return;
		}
		
		tracer.log("Procured license successfully loaded.");
		modelObject = buildDialog("ad_d_l_dst_lst", model);
		
		tracer.exit("execute");
	}
	
	/**
	 * Builds the dialog related to the license given by <code>model</code>.
	 */
	protected Dialog buildDialog(String pageId, TechnicalLicenseModelObject model) throws SlmException
	{
		AbstractModelManager manager = DataModelManager.getManager(this.userSession);
		
		// The createModel(parameters) call below runs against this target.
		manager.setTarget("DistributedLicense");
        QueryParameterMap parameters = new QueryParameterMap();
        // Both filters go into one parameter map, so the table lists only rows matching the user's
        // customer ID and this procured license.
        parameters.put(QueryParameterType.CUSTOMER_ID, new Long(
        	UserProfile.getInstance(userSession).getCustomerId()));
        
        // Sets the ID of the procured license whose distributed licenses we need
        parameters.put(QueryParameterType.PROCURED_LICENSE_ID, (Long)model.getId());

		SelectionTable table = (SelectionTable)manager.createModel(parameters);

		
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
				pageId, userSession.getLocale());

		table.setEnabled(true);
		table.setRequired(true);
		table.applyDefaultSelection();
		table.setTitle("distributeLicensesDistributed", new Object[]{
			model.getSoftwareName(), model.getUnitTypeString(userSession.getLocale())});
		dialog.addWidget(table);
		
		// Both checks run independently, so both messages can appear: an empty table while
		// getNotDistributedQuantity returns 0 adds CODWI8919W and then CODWI9921I.
		if (table.isEmpty())
		{
			// Empty table warning message : The list is empty.
			tracer.log("Distributed license table is empty.");
			dialog.addMessage(new SlmMessage("CODWI8919W", null));
		}
		
		// Only exactly zero triggers the message; any other value adds nothing.
		if (model.getNotDistributedQuantity() == 0)
		{
			// The total available quantity has already been distributed
			tracer.log("The total available quantity has already been distributed");
			dialog.addMessage(new SlmMessage("CODWI9921I", null));
		}
		
		// Create stays enabled even when nothing is left to distribute, while change and delete
		// need at least one row.
		Button createButton = new Button("create", "DL_50");
		createButton.setEnabled(true);
		dialog.addWidget(createButton);

		Button changeButton = new Button("change", "DL_51");
		changeButton.setEnabled(!table.isEmpty());
		dialog.addWidget(changeButton);
		
		Button deleteButton = new Button("delete", "DL_52");
		deleteButton.setEnabled(!table.isEmpty());
		dialog.addWidget(deleteButton);
		
		// Close Button
		dialogFactory.setButtonReply(dialog,
					     "close",
					     "HtmlBack", true, false);		
		
		return dialog;
	}
	
}
