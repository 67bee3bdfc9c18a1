package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 * Action for building the 1st step for the current usage report -> divisions list.
 */
public class CurrentUsageDivisionFilteringAction extends DefaultDivisionFilteringAction.MultipleSelection {

	/**
	 * Configures the result dialog
	 */
	protected void execute() throws CmnException {

		// The dialog is taken before super.execute(), so the wait message goes onto that earlier
		// model object and not onto any new one.
		Dialog rtDialog = (Dialog)getModelObject();
	 	super.execute();
	 	RtDialogFactory factory = RtDialogFactory.getInstance();
	 	factory.addWaitMessage(rtDialog);

	}

}
