package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;

import java.util.List;
import java.util.Locale;

/**
 * Action used in Procure Lic. detail wizard steps 3, custom fields .
 */
public class ProcureLicensesCustomFieldsAction extends TabbedDialogAction 
	implements StorableAction {

	static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_c_f";
	
	/**
	 * Create object.
	 */
	public ProcureLicensesCustomFieldsAction(){
		super(ACTION_ID, WILD_CARD, "TabCustomFields", 3);
	}

	/**
	 * Create the dialog invoked by this action.
	 */
	protected Dialog createDialog(Locale locale) throws CmnException {		
	    return new Dialog(this.getTabbedDialogName());
	}
	
	/**
	 * Puts the requested tab on top of the previous dialog. 
	 */
	protected void execute() throws CmnException {
		// Wait for Position parameter
		String positionStringArg = getArgumentValues(getIndexOfArgumentName("Position"))[0];
		// Position must be supplied as an integer; a missing or non-numeric value throws before
		// the dialog is changed.
		int position = Integer.parseInt(positionStringArg);
		
		tracer.trace("Current tab position is [{0}].", Integer
				.toString(position));
		
		// Get the original dialog and put it on the correct tab
		Dialog dialog = getPreviousDialog();
		TabbedPane tabbedPane = ((TabbedPane) dialog
				.getWidget("TabbedPane"));
		tabbedPane.setOnTop(position);
		// Clear local pane's error messages
		dialog.clearMessages();	
	}

	// Save custom fields to the object, if any
	public void finalizeService() throws CmnException {
		
		tracer.entry("finalizeService");
		
		// Retrieve object to be updated
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		
		// Retrieve custom fields information from memento
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		// The factory placed in the session by the create-from-file step is reused here, so this
		// step requires that step to have run earlier in the same session.
		CustomFieldDialogFactory dialogFactory = (CustomFieldDialogFactory) memento
		.getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID");
		List fields = dialogFactory.getCustomFields();

		// Update object with custom fields info
		int count = fields.size();
		// Each field writes its value into the license from the session; the license is only
		// changed here, and saving happens in a later step.
		for(int i = 0; i < count; i++) {
			CustomField cf = (CustomField) fields.get(i);
			// Update custom field with retrieved information
			cf.store(license);
		}
		
		tracer.trace("Updated [{0}] custom fields.", Integer
				.toString(count));
		
		tracer.exit("finalizeService");
	}

}
