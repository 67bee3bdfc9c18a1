/*
 * Saves the distributed license being edited and returns to the distribution list. execute copies
 * the quantity and target type from the previous dialog into the session's current distributed
 * license and calls save. Then it takes one of three paths: a quantity error keeps the form with
 * the quantity field marked, any other error shows the form again with only the error message, and
 * success switches to the list dialog and rebuilds its table. The WILD_CARD passed to the
 * constructor replaces the explicit widget-name array the other actions give.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Action class saving the current distributed license and showing the updated distribution table.
 */
public class DistributeLicenseDistributionFinishAction extends DialogAction
{
	// Action ID
	static final String ACTION_ID = "ad_d_l_dst_end";
	
	public DistributeLicenseDistributionFinishAction()
	{
		super(ACTION_ID, WILD_CARD);
	}

	/**
	 * Actually performs the needed action
	 *
	 * @throws CmnException in case of errors
	 */
	protected void execute() throws com.ibm.it.rome.common.CmnException
	{
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);
		TechnicalLicenseModelObject.DistributedLicenseModelObject current = model.getCurrent();
		
		Dialog dialog = getPreviousDialog();

		TextField.IntegerField intField = (TextField.IntegerField)dialog.getWidget("quantity");
		RadioGroup radioGroup = (RadioGroup)dialog.getWidget("targetType");
		// The selected radio ID is mapped back to a target type by the same factory that builds
		// the radio group in the edit form.
		current.changeTargetType(TargetTypeRadioFactory.getInstance().getSelectedTargetType(
				radioGroup.getSelectedId()));
		
		current.setQuantity(intField.getInteger());
	
		// Perform case dependent operation.
		current.save();

		SlmMessage message = current.getMessage();
	
		// On this path the message is dereferenced through getTMSID, so it must be non-null
		// whenever hasError is true.
		if (current.hasError())
		{
			if (message.getTMSID().equals("CODWI8929W"))
			{
				// Quantity error: mark the quantity field and keep the previous messages
				dialog.setError(true);
				intField.setError(true);
				dialog.addMessage(message);
				modelObject = dialog;
				return;
			}
			// Messages are cleared here so only the save error is shown, unlike the quantity case
			// above.
			dialog = getPreviousDialog();
			dialog.clearMessages();
			dialog.setError(true);
			dialog.addMessage(message);
			modelObject = dialog;
			return;
		}

		// On success the list dialog stored under the show action's ID is reused, so its buttons
		// remain and only its table is replaced.
		dialog = getDialog("ad_d_l_dst_lst");
		dialog.clearMessages();
		dialog.addMessage(message);
		dialog.removeWidget("SelectionTable");
		AbstractModelManager manager = DataModelManager.getManager(userSession);
		// Selecting the model before createModel makes the rebuilt table query distributed
		// licenses again, so the saved values appear.
		manager.selectModel("DistributedLicense");
		tracer.trace("Re-executing query for table updating.");
		SelectionTable table = (SelectionTable)manager.createModel();
		table.setTitle("distributeLicensesDistributed", new Object[]{
			model.getSoftwareName(), model.getUnitTypeString(userSession.getLocale())});
		dialog.addWidget(table);
		((Button)dialog.getWidget("delete")).setEnabled(!table.isEmpty());
		((Button)dialog.getWidget("change")).setEnabled(!table.isEmpty());
		modelObject = dialog;
	}
}
