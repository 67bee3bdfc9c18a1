/*
 * The change setting step. It runs the shared commonExecute and then adds a finish button replying
 * HtmlProfileFinishChange, unless the shared step flagged the dialog with an error.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class ProfileOrganizationSettingChangeAction extends ProfileAbstractOrganizationSettingAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private static final String ACTION_ID = "ad_d_p_r_c";

	public ProfileOrganizationSettingChangeAction() {
		super(ACTION_ID);
	}

	public void execute() throws CmnException {
		commonExecute();
		final Dialog modelObject = (Dialog) this.modelObject;
		// An errored dialog keeps only its message and close button, so no finish reply is
		// offered.
		if ( modelObject.hasError() ) {
			return;
		}
		tracer.debug("set Finish Reply" ); //$NON-NLS-1$
		AdminDialogFactory abstractDialogFactory = AdminDialogFactory.getInstance();
		abstractDialogFactory.setButtonReply( modelObject, "finish", "HtmlProfileFinishChange", true, false );
	}
}
