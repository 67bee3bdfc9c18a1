/*
 * Third step of the custom-fields wizard. execute reads from the previous dialog's selection table
 * how many rows were newly checked and newly unchecked. It reports both counts, or a no-change
 * message, and offers a delete-or-hide choice for removed fields that is enabled only when some
 * were unchecked. The finish button to HtmlDefineCustomFieldsFourth is enabled only when there is
 * a change. finalizeService stores on the session's CustomFieldsModelObject whether delete was
 * chosen.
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
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DefineCustomFieldsThirdAction extends DialogAction implements StorableAction {

	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved.";
	static final String ACTION_ID = "ad_d_c_f_03";

	public DefineCustomFieldsThirdAction() {
		// Names the table widget of the second step's dialog.
		super(ACTION_ID, new String[] { "SelectionTable" });
	}
	
	public void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        // Create the dialog
        Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID,
					userSession.getLocale());
		// get manager
		AbstractModelManager.getManager(userSession);
		
		// get previous table
		SelectionTable prevDialogTable = (SelectionTable)getPreviousDialog().getWidget("SelectionTable");
		
		// count rows newly checked and newly unchecked in the previous table
		int selectedFields = prevDialogTable.getNewCheckedRowCount();
		int unselectedFields = prevDialogTable.getNewUncheckedRowCount();
		// Example: 2 newly checked and 0 unchecked gives true. CODWI9995I then gets the parameters
		// 2 and 0, finish is enabled, and the delete-or-hide group stays disabled.
		boolean hasChanges = selectedFields + unselectedFields > 0;

		// Messages are cleared first so that only one of the two messages below ends up on the
		// dialog.
		dialog.clearMessages();
		
		if (hasChanges) {
			Object[] parms = new Object[] { new Integer(selectedFields), new Integer(unselectedFields) };
			dialog.addMessage(new SlmMessage("CODWI9995I", parms));
		} else {
			dialog.addMessage(new SlmMessage("CODWI9996I", null));
		}
		
		RadioGroup ohands = new RadioGroup("customFieldsOldHandle");
		ohands.addRadioButton("customFieldsDelete", true);
		ohands.addRadioButton("customFieldsHide", true);
		// Delete is the default, so clearContent is true unless hide is picked.
		ohands.select("customFieldsDelete");
		// The choice only matters for fields that were removed, so it is enabled only when at
		// least one row was unchecked.
		ohands.setEnabled(unselectedFields > 0);
		dialog.addWidget(ohands);
		// button finish
		factory.setButtonReply(dialog, "finish", "HtmlDefineCustomFieldsFourth",
						hasChanges, false);
		// set buttons
		factory.setButtonReply(dialog, "back", "HtmlBack",
			true, false);

	
		this.modelObject = dialog;
	}
			
	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

		Dialog dialog = (Dialog)modelObject;
		RadioGroup ohands = (RadioGroup)dialog.getWidget("customFieldsOldHandle");
		// Reads the group from this step's own dialog; with the default selection left in place,
		// clearContent is true.
		boolean clearContent = ohands.getSelectedId().equals("customFieldsDelete"); 
		//save selected values
		((CustomFieldsModelObject)ModelObject.getModel(userSession)).setClearContent(clearContent);
		
		tracer.exit("finalizeService");
	}

}
