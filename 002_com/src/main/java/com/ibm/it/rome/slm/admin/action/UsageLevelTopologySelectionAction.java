/*
 * Builds the division selection dialog that precedes the usage-level threshold selection. After
 * resetting parameters it adds a checked, disabled all-divisions check box, and enables the next
 * reply "U_L_TH_S" and the back button only when the dialog carries no messages.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractTopologyRestrictionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class UsageLevelTopologySelectionAction
	extends AbstractTopologyRestrictionAction
	implements StorableAction
{
    static final String COPYRIGHT =
        "(C) Copyright Example Co. 2001-2005. All rights reserved.";

	public static final String ACTION_ID = "ad_u_l_tp_s";

	public UsageLevelTopologySelectionAction() {
		super(ACTION_ID, "DivisionSingleSelection", new String[]{"SelectionTable"});
	}

	protected void execute()
		throws CmnException
	{

	    resetParameters();

	    AdminDialogFactory factory = AdminDialogFactory.getInstance();

	    Dialog dlg = factory.createDivisionSelectionDialog(userSession, targetId, false);

		CheckGroup chgrp = null;

		//BEGIN REPORTALLDIVISIONS
		chgrp = new CheckGroup("reportAllDivisions");
		chgrp.addCheckBox("allDivisions");
		// The box is checked and then disabled, so the all-divisions choice is shown as selected
		// and cannot be changed by the user.
		chgrp.check(0);
		chgrp.setEnabled(false);
		dlg.addWidget(chgrp);
		// END


		boolean noError = (!dlg.containsMessages());
		factory.setButtonReply(dlg , "next", "U_L_TH_S", noError, false);
		factory.setButtonReply(dlg, "search", "HtmlTopologySingleFilter");
		Button button = (Button)dlg.getWidget("back");
		button.setEnabled(noError);

		modelObject = dlg;
	}
}
