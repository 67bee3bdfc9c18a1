/*
 * Opens an existing distributed license for editing. execute takes the first selected row of the
 * distributed-license table, creates a distributed license for that ID under the session license
 * and loads it. On a load error the previous dialog is shown again with only the error message;
 * otherwise the license becomes current and the shared edit form is shown with an extra reset
 * button.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * Action class for changing an existing distributed license.
 */
public class DistributeLicenseDistributionChangeAction extends DistributeLicenseDistributionAbstractAction implements StorableAction
{
	// Action ID
	static final String ACTION_ID = "ad_d_l_dst_ch";
		
	public DistributeLicenseDistributionChangeAction()
	{
		super(ACTION_ID, new String[]{"SelectionTable"});
	}


	/**
	 * Actually performs the needed action
	 *
	 * @throws CmnException in case of errors
	 */
	protected void execute() throws com.ibm.it.rome.common.CmnException
	{
		tracer.entry("execute");
		Dialog dialog = null;	
		AbstractModelManager manager = DataModelManager.getManager(userSession);		
		manager.selectModel("DistributedLicense");
		
		// Only the first selected entity is used; an empty selection array would throw
		// ArrayIndexOutOfBoundsException.
		EntityData rowData = manager.getSelectedEntities()[0];
		TechnicalLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession);
		TechnicalLicenseModelObject.DistributedLicenseModelObject distributed =
				model.createDistributedLicense(new Long(rowData.getId()));
		distributed.load();
		if (distributed.hasError())
		{
			tracer.trace("Distributed license loading error.");
			dialog = getPreviousDialog();
			dialog.clearMessages();
			dialog.setError(true);
			dialog.addMessage(distributed.getMessage());
		}
		else
		{
			// setCurrent must come before buildNextDialog, which reads the current distributed
			// license.
			model.setCurrent(distributed);
			dialog = buildNextDialog(model);
			dialog.addWidget(new Button("reset", null,true));
		}
					
		modelObject = dialog;
		tracer.exit("execute");
	}
}
