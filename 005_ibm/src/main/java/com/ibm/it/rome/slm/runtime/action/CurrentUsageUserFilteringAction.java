/*
 * Runs the inherited multiple-selection user filter, then adds a wait message to the dialog that
 * was the model object before the filter ran.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

public class CurrentUsageUserFilteringAction extends DefaultUserFilteringAction.MultipleSelection {
	protected void execute() throws CmnException {
		Dialog dialog = (Dialog)getModelObject();
		super.execute();

		RtDialogFactory.getInstance().addWaitMessage(dialog);
	}
}
