package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

/**
 *	This is a supporting abstract class for the distribute license actions.
 * It builds the distribution dialog used by the concrete sub classes.
 *
 */
public abstract class DistributeLicenseDistributionAbstractAction 
	extends DialogAction {

	/**
	 * Construct  a new DistributeLicenseDistributionAbstractAction.
	 * @param name		action uniqueid
	 * @param promise	widget ids this action rely for showing a dialog.
	 */
	public DistributeLicenseDistributionAbstractAction(
			String name, String promise[]) {
		super(name, promise);
	}
	
	/**
	 * Build the distribution dialog for the current distributed license.
	 * @param model		business logic object
	 * @return	Dialog d		the dialog with the widget
	 */
	protected Dialog buildNextDialog(TechnicalLicenseModelObject model) {
		// Builds the dialog for the license's current distribution; tracer entry and exit mark the
		// span of this method.
		tracer.entry("buildNextDialog");
		
		// Retrieve the actual DistributedLicenseModelObject
		TechnicalLicenseModelObject.DistributedLicenseModelObject mod =
		        model.getCurrent();
		
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		Dialog d = factory.createDefaultAdministrationDialog(
				name, userSession.getLocale());

		// read only: Distribution Reference
		TextField reference = new TextField("distributionReference");
        reference.setValue(mod.getDistributionReference());
        reference.setEnabled(false);
		reference.setRequired(false);
		d.addWidget(reference);

		// read only total Quantity
		TextField.IntegerField quantity = new TextField.IntegerField("totalQuantity");
        // The total quantity is unboxed, so a null total in the model would throw here.
        quantity.setInteger(model.getTotalQuantity().intValue());
		quantity.setEnabled(false);
		quantity.setRequired(false);
		d.addWidget(quantity);
					
		// read only: Unit Type
		AdminSelectionListFactory selectionListFactory = 
			new AdminSelectionListFactory(userSession);
        SelectionList unit = selectionListFactory.createUnitTypeList(
                "unitType");
		unit.setEnabled(false);
		unit.setRequired(false);
		unit.setSelectedValues(new Object[] { model.getUnitType() });
		d.addWidget(unit);
	
        // quantity
        TextField.IntegerField actualQuantity = new TextField.IntegerField("quantity");
        // Quantity is the only editable and required field; the other fields only show license
        // data.
        actualQuantity.setInteger(mod.getQuantity());
		actualQuantity.setEnabled(true);
		actualQuantity.setRequired(true);
		d.addWidget(actualQuantity);

        // Target Type
        TargetTypeRadioFactory targetTypeFactory = TargetTypeRadioFactory.getInstance();    
        d.addWidget(targetTypeFactory.createRadioGroup(
                mod.getTargetType()));
        // Select Button 
        Button b = new Button("defineTargets","DL_60", true);
        d.addWidget(b);
        // Define Button 
        b = new Button("defineUsers","DL_70", mod.canAssignUsers());
        d.addWidget(b);
		
		// set finish and close (back) button
		factory.setButtonReply(d, "finish", "DL_54", true, false);
		// Close goes back to the previous page; finish submits the distribution.
		factory.setButtonReply(d, "close", "HtmlBack", true, false);
					
		tracer.exit("buildNextDialog");
		return d;
	}
}
