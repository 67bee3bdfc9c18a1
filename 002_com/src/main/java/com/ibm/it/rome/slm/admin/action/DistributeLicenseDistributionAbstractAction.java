/*
 * Shared base for the create and change steps of a distributed license. buildNextDialog turns the
 * session license model and its current distributed license into the edit form: total quantity and
 * unit type shown read-only, an editable required quantity, a target-type radio group, target and
 * user buttons, and finish and close replies. The current distributed license must be set before
 * the call, since getCurrent() is used without a null check; the change and create actions call
 * setCurrent just before buildNextDialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

public abstract class DistributeLicenseDistributionAbstractAction extends DialogAction
{
	public DistributeLicenseDistributionAbstractAction(String name, String[] widgetNames)
	{
		super(name, widgetNames);
	}
	
	
	/**
	 * Builds the dialog for editing the current distributed license of the given model.
	 */
	protected Dialog buildNextDialog(TechnicalLicenseModelObject model)
	{
		tracer.entry("buildNextDialog");

		// Must not be null: its quantity, target type and user-assignment flag are read below.
		TechnicalLicenseModelObject.DistributedLicenseModelObject current = model.getCurrent();
		
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		// The dialog ID is the action's own name, so each subclass gets a dialog under its own ID.
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
				name, userSession.getLocale());
		
		// Total quantity field
		TextField.IntegerField intField = new TextField.IntegerField("totalQuantity");
		// intValue() requires the total quantity to be a non-null Integer at this point.
		intField.setInteger(model.getTotalQuantity().intValue());
		intField.setEnabled(false);
		intField.setRequired(false);
		dialog.addWidget(intField);
		
		// Selection list for unit type
		AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
		SelectionList list = factory.createUnitTypeList("unitType");
		list.setEnabled(false);
		list.setRequired(false);
		list.setSelectedValues(new Object[]{model.getUnitType()});
		dialog.addWidget(list);
		
		// Quantity
		intField = new TextField.IntegerField("quantity");
		// Quantity is the only editable and required input; a maximum length of 7 allows values up
		// to 9999999.
		intField.setInteger(current.getQuantity());
        intField.setEnabled(true);
        intField.setRequired(true);
        intField.setMaxLength(7);
		dialog.addWidget(intField);
		
		// target type radio group
		dialog.addWidget(TargetTypeRadioFactory.getInstance().createRadioGroup(
				current.getTargetType()));
		
		// Target selection button
		dialog.addWidget(new Button("defineTargets", "DL_60", true));
		
		// User selection button
		dialog.addWidget(new Button("defineUsers", "DL_70", current.canAssignUsers()));
		
		// Finish Button
		dialogFactory.setButtonReply(dialog,
					     "finish", "DL_54",
					     true, false);
						 
		// Close button
		dialogFactory.setButtonReply(dialog,
					     "close", "HtmlBack",
					     true, false);
		
		tracer.exit("buildNextDialog");
		
		return dialog;
	}
}
