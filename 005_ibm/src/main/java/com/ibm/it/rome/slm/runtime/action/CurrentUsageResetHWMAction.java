/*
 * Resets high-water marks for product or license usage rows and redisplays the page the user came
 * from. execute picks the scenario from the context of the session's last action and selects the
 * matching usage model. For each id it calls the LicenseManager component or license reset through
 * doHWMReset. The constructor flag chooses between every id of the model and the first selected
 * one; ResetAll and ResetSelected fix that flag. Afterwards the previous dialog gets the reloaded
 * current page of the model.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;

public abstract class CurrentUsageResetHWMAction extends DialogAction {
	public static final String ACTION_ID = "rt_c_u_hwm_rst"; // $NON-NLS-1$
	/**
	 * Fixed at construction: true resets only the first selected entity, false resets every entity
	 * id of the model.
	 */
	private boolean resetSelected;
	/**
	 * Set by each execute before doHWMReset runs: true means component resets, false license
	 * resets.
	 */
	private boolean resetProduct;

	public CurrentUsageResetHWMAction(boolean resetSelected) {
		super(ACTION_ID, new String[] {"SelectionTable"}); // $NON-NLS-1$
		this.resetSelected = resetSelected;
	}

	protected void execute() throws CmnException {
		String model = null;

		// Get the context of the last action
		context = UserSessionMemento.getMemento(userSession).getLastAction().getContext();
		if (context.equals("RtCurrentUsageProducts")) { // $NON-NLS-1$
			// Product scenario
			model = "ProductUsg"; // $NON-NLS-1$
			resetProduct = true;
		}
		else if (context.equals("RtCurrentUsageLicenses")) { // $NON-NLS-1$
			// License scenario
			model = "LicenseUsg"; // $NON-NLS-1$
			resetProduct = false;
		}
		else {
			// Unknown context
			tracer.log("Program error. Invalid context: " + context); // $NON-NLS-1$
			// Any other context stops the action before any reset happens.
			throw new IllegalStateException();
		}

		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		manager.selectModel(model);

		LicenseManager licenseManager = LicenseManager.getInstance();

		if (!resetSelected) {
			// Reset ALL
			Long[] entitiesId = manager.getTotalEntitiesIds();
			// For example, ids {3, 7} lead to two reset calls, in that order.
			for (int i = 0; i<entitiesId.length; i++) {
				doHWMReset(entitiesId[i].longValue(), licenseManager);
			}
		}
		else {
			// Reset Selected
			doHWMReset(manager.getSelectedEntities()[0].getId(), licenseManager);
		}

		// Refresh the previous page
		Dialog page = getPreviousDialog();

		// Set the model just reloaded
		page.addWidget((Widget)manager.reloadCurrentPage());

		modelObject = page;
	}

	protected void setTaskAssistantReference(Dialog dialog) {
		// Not needed
	}

	private void doHWMReset(long usgId, LicenseManager manager) {
		if (resetProduct) {
			manager.resetComponentHWM(usgId);
		}
		else {
			manager.resetLicenseHWM(usgId);
		}
	}

	public static class ResetAll extends CurrentUsageResetHWMAction {
		public ResetAll() {
			super(false);
		}
	}

	public static class ResetSelected extends CurrentUsageResetHWMAction {
		public ResetSelected() {
			super(true);
		}
	}
}
