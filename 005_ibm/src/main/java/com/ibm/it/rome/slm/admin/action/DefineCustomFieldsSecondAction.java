/*
 * Second step of the custom-fields wizard. execute asks the admin model manager, targeted at
 * DefineCustomFields, for a selection table built from the session's query parameter map, which
 * holds the customer id and persistence class set by the first step. It titles the table by the
 * context chosen in the first step's dialog and makes it multi-select. finalizeService turns the
 * manager's selected entities into an array of their ids and stores it on the session's
 * CustomFieldsModelObject as the checked fields.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.EntityData;

public class DefineCustomFieldsSecondAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	static final String ACTION_ID = "ad_d_c_f_02";

	public DefineCustomFieldsSecondAction() {
		// Names the context radio group of the first step's dialog.
		super(ACTION_ID, new String[] { "customFieldsContexts" });
	}
	
	public void execute() throws CmnException {
		AbstractDialogFactory f = AdminDialogFactory.getInstance();
		// Create the dialog
		Dialog dialog = f.createDefaultAdministrationDialog(ACTION_ID, 
				userSession.getLocale());
		// setup buttons
		f.setButtonReply(dialog, "back", "HtmlBack", true, false);
		f.setButtonReply(dialog, "next", "HtmlDefineCustomFieldsThird",
							true, false);
						
		AbstractModelManager modelManager = AdminModelManager.createManager(userSession);
		// set the target for model creation
		modelManager.setTarget("DefineCustomFields");
		// The target must be set before createModel; the query map filled by the first step's
		// finalizeService decides which fields the table lists.
		SelectionTable table = (SelectionTable)modelManager.createModel(DialogAction.getQueryParameterMap(userSession));
		
		Dialog prevDialog = findDialog(DefineCustomFieldsFirstAction.ACTION_ID);
		RadioGroup group = (RadioGroup)prevDialog.getWidget("customFieldsContexts");
		String prevSelectedId = group.getRadioButtonId(group.getSelectedPosition());
		String header = null;
		// Only two buttons exist, so any id other than CONTRACT is PLICENSE and gets the license
		// title.
		if (prevSelectedId.equals("CONTRACT")) {
			header = "defineCustomFieldsContractAvailableFields";
		} else {
			header = "defineCustomFieldsLicenseAvailableFields";
		}
		
		table.setTitle(header, null);
		// Marked not required; when the manager reports a null selection, finalizeService stores
		// an empty array.
		table.setRequired(false);									
		// set table as multiple selection one
		table.applyMultipleSelection();
		dialog.addWidget(table);

		this.modelObject = dialog;	
	}
			
	public void finalizeService() throws CmnException { 
		tracer.entry("finalizeService");
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// get selected entities from manager
		EntityData[] selectedEntities = (EntityData[])manager.getSelectedEntities();
		// create array of longs...
		Long[] checkedFieldsArray = new Long[0];
		if (selectedEntities != null) {
			checkedFieldsArray = new Long[selectedEntities.length];
			for (int i = 0; i < selectedEntities.length; i++) {
				// Each entity id is boxed in the order the manager returned the selection.
				checkedFieldsArray[i] = new Long(selectedEntities[i].getId());
			}
		}
		// store in modelObject
		((CustomFieldsModelObject)ModelObject.getModel(userSession)).setCheckedFields(checkedFieldsArray);
		
		tracer.exit("finalizeService");
	}
	
}
