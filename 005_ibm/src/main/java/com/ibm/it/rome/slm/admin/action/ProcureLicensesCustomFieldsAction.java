/*
 * Shows the custom-fields tab of the procured-license tabbed dialog and copies its values into the
 * license. createDialog returns an empty dialog named after TABBED_DIALOG_NAME. execute brings the
 * tab given by the Position argument to the top of the previous dialog's TabbedPane.
 * finalizeService takes the CustomFieldDialogFactory kept in the session memento and has each of
 * its fields store itself into the session's procured license.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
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

public class ProcureLicensesCustomFieldsAction extends TabbedDialogAction implements StorableAction {

	protected static String TABBED_DIALOG_NAME = "TabCustomFields";
	protected static final String ACTION_ID = "ad_p_l_c_f";

	public ProcureLicensesCustomFieldsAction() {
		super(ACTION_ID, Action.WILD_CARD);
	}

	protected Dialog createDialog(Locale locale) throws CmnException {
		Dialog retVal = new Dialog(TABBED_DIALOG_NAME);

		return retVal;
	}

	protected void execute() throws CmnException {
		// This tab sets the inherited TABBED_INDEX to 3 on each execute; the legal-details tab
		// sets 2.
		TABBED_INDEX = 3;

		String[] args = getArgumentValues(getIndexOfArgumentName("Position"));
		// Only the first Position value is read; a non-numeric value throws NumberFormatException.
		int pos = Integer.parseInt(args[0]);
		tracer.trace("Current tab position is [{0}].", Integer.toString(pos));

		Dialog modelObject = getPreviousDialog();
		TabbedPane tabs = (TabbedPane)modelObject.getWidget("TabbedPane");
		tabs.setOnTop(pos);

		modelObject.clearMessages();
	}

	public void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

		ProcuredLicense pLicense = ProcuredLicense.getProcuredLicense(userSession);

		// The factory must already be in the memento under this key, and the cast assumes that
		// type.
		CustomFieldDialogFactory dialogFactory =
			(CustomFieldDialogFactory)UserSessionMemento.getMemento(userSession).getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID");
		List fields = dialogFactory.getCustomFields();

		int size = fields.size();

		// Every field writes into the same license object; an empty list leaves the license
		// unchanged and traces a count of 0.
		for(int i = 0; i<size; i++) {
			CustomField field = (CustomField)fields.get(i);
			field.store(pLicense);
		}

		tracer.trace("Updated [{0}] custom fields.", Integer.toString(size));

		tracer.exit("finalizeService");
	}
}
