/*
 * Builds the division selection dialog for the usage trend report: after resetting parameters it
 * adds a checked, disabled all-divisions check box and wires the navigation buttons. The next
 * reply and the search reply depend on whether the agent table is empty, while back is always
 * enabled.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.AbstractTopologyRestrictionAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

//-----------------------------------------------------------------
//
// SELECT THE INSTALLATION DIVISION
//
//-----------------------------------------------------------------


public class UsageTrendDivisionSelectionAction
	extends AbstractTopologyRestrictionAction
	implements StorableAction
{
    static final String COPYRIGHT =
        "(C) Copyright Example Co. 2010. All rights reserved.";

	public static final String ACTION_ID = "ad_u_t_d_s";

	public UsageTrendDivisionSelectionAction() {
		super(ACTION_ID, "DivisionSingleSelection", new String[]{"SelectionTable"});
	}

	protected void execute()
		throws CmnException
	{
	    resetParameters();

	    AdminDialogFactory factory = AdminDialogFactory.getInstance();

	    Dialog dlg = factory.createDivisionSelectionDialog(userSession, targetId);

		//BEGIN REPORTALLDIVISIONS
		CheckGroup chgrp = new CheckGroup("reportAllDivisions");
		chgrp.addCheckBox("allDivisions");
		chgrp.check(0);
		// Disabling after checking keeps all divisions selected without letting the user clear it.
		chgrp.setEnabled(false);
		dlg.addWidget(chgrp);
		// END


		boolean isAgentTableEmpty = factory.isAgentTableEmpty(userSession);
		factory.setButtonReply(dlg , "next", "HtmlSoftwareUsageTrendOtherSelection", !isAgentTableEmpty, false);
		if (!isAgentTableEmpty)
		    factory.setButtonReply(dlg, "search", "HtmlTopologySingleFilter");
		Button button = (Button)dlg.getWidget("back");
		button.setEnabled(true);

		modelObject = dlg;
	}
}
