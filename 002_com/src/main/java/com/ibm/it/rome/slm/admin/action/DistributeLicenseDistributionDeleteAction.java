/*
 * Deletes the distributed license chosen in the table and redisplays the same list with fresh
 * data. execute builds a distributed license for the first selected row's ID, deletes it, then
 * removes the old table from the previous dialog and creates a new one from the
 * distributed-license model. Change and delete buttons are enabled only when the rebuilt table has
 * rows. Whatever message the delete left on the object is added last, after the table is rebuilt.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Message;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 * Action class for the deletion of a distributed license.
 */
public final class DistributeLicenseDistributionDeleteAction extends DialogAction
{
	// Action ID
	static final String ACTION_ID = "ad_d_l_dst_d";
	
	public DistributeLicenseDistributionDeleteAction()
	{
		super(ACTION_ID, new String[]{"SelectionTable"});
	}
	
	/**
	 * Actually performs the needed action
	 *
	 * @throws CmnException in case of errors
	 */
	protected void execute() throws CmnException
	{
		AbstractModelManager manager = DataModelManager.getManager(userSession);		
		manager.selectModel("DistributedLicense");
		
		// Only the first selected entity is used; an empty selection would throw
		// ArrayIndexOutOfBoundsException.
		long licenseId = manager.getSelectedEntities()[0].getId();
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);
		TechnicalLicenseModelObject.DistributedLicenseModelObject distributed =
				model.createDistributedLicense(new Long(licenseId));
		
		tracer.trace("Deleting distributed license with ID [{0}]", licenseId);
		distributed.delete();

		tracer.trace("Re-executing query for selection table updating.");
		
		// The previous dialog is reused, so its buttons stay and only the table widget is
		// replaced.
		Dialog dialog = getPreviousDialog();
		dialog.clearMessages();

		//Here the table must be reloaded
		dialog.removeWidget("SelectionTable");
		// The model is selected again before createModel, so the rebuilt table queries distributed
		// licenses and no longer shows the deleted row.
		manager.selectModel("DistributedLicense");
		SelectionTable table = (SelectionTable)manager.createModel();
		table.setTitle("distributeLicensesDistributed", new Object[]{
			model.getSoftwareName(), model.getUnitTypeString(userSession.getLocale())});
		((Button)dialog.getWidget("change")).setEnabled(!table.isEmpty());
		((Button)dialog.getWidget("delete")).setEnabled(!table.isEmpty());
		dialog.addWidget(table);

		Message message = distributed.getMessage();
		// When getMessage returns null the dialog ends with no messages, since they were cleared
		// above.
		if (message != null)
			dialog.addMessage(message);
		
		modelObject = dialog;
	}
}
