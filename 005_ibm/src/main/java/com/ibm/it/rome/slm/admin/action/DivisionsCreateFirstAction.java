/*
 * Builds the first page of the division-creation wizard. The page has a required name field capped
 * at 40 characters, an optional description capped at 200, and a three-choice security radio
 * group, plus finish, close and clear buttons. The widget ids "divisionName", "description" and
 * "securityLevel" are the ids the create-last step reads back from its previous dialog, so
 * renaming one here breaks that step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;

public class DivisionsCreateFirstAction extends DialogAction implements StorableAction {

	static final String ACTION_ID = "ad_m_d_c_01";

	// sslLevel possible values
	private static final int SECURITY_LEVEL_DISABLED = 1;
	/**
	 * These codes match the sslLevel numbers that the create-last step assigns to each radio id
	 * (inherited 0, enabled 4, disabled 1), so both places must change together.
	 */
	private static final int SECURITY_LEVEL_INHERITED = 0;
	private static final int SECURITY_LEVEL_SSL = 4;

	/**
	 * DivisionsCreateFirstAction constructor.
	 */
	public DivisionsCreateFirstAction() {
		super(ACTION_ID, null);
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "finish", "HtmlDivisionsCreateLast");
		factory.setButtonReply(dialog, "close", "HtmlBack");

		// The clear button is given a null reply, unlike finish and close, which get replies
		// through the factory.
		dialog.addWidget(new Button("clear", null));

		TextField division = new TextField("divisionName", true);
		division.setMaxLength(40);

		TextArea description = new TextArea("description", false);
		description.setContentMaxLength(200);

		RadioGroup securityLevel = new RadioGroup("securityLevel");
		securityLevel.addRadioButton("securityLevelInherited");
		securityLevel.addRadioButton("securityEnabled");
		securityLevel.addRadioButton("securityDisabled");
		// Because defaultLevel is fixed at SECURITY_LEVEL_INHERITED, the switch always selects
		// "securityLevelInherited". Changing the constant picks another default, and any value
		// outside the three cases leaves no radio selected.
		int defaultLevel = SECURITY_LEVEL_INHERITED; // it must be SECURITY_LEVEL_*
		switch (defaultLevel) {
			case SECURITY_LEVEL_INHERITED:
				securityLevel.select("securityLevelInherited");
				break;
			case SECURITY_LEVEL_SSL:
				securityLevel.select("securityEnabled");
				break;
			case SECURITY_LEVEL_DISABLED:
				securityLevel.select("securityDisabled");
				break;
		}

		dialog.addWidget(division);
		dialog.addWidget(description);
		dialog.addWidget(securityLevel);

		modelObject = dialog;
	}
}
