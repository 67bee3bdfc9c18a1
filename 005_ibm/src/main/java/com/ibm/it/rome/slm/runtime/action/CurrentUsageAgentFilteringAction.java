package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.runtime.model.RtDialogFactory;

/**
 *	Action for building the selection list no report current usage by agent
 *
 */
public class CurrentUsageAgentFilteringAction extends DefaultAgentFilteringAction.MultipleSelection {

	/**
	 * Runs the agent filtering and adds the wait message to the dialog
	 */
	protected void execute() throws CmnException {

		// The model object is read before super.execute(), which may replace it. The wait message
		// is then added to the dialog that was present beforehand.
		Dialog rtDialog = (Dialog)getModelObject();
		super.execute();
		RtDialogFactory factory = RtDialogFactory.getInstance();
		factory.addWaitMessage(rtDialog);
	}
}
