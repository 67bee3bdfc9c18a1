/*
 * Runs the second division-creation step. It reads the name, description and security choice from
 * the previous dialog and builds a division owned by the logged-in user's customer. It then saves
 * the division and places a result message on a dialog whose close reply goes back to the
 * divisions list. A save failure with code CODDB2003E becomes a warning on the page, and any other
 * SlmException propagates to the caller.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class DivisionsCreateLastAction extends DialogAction implements StorableAction {

	static final String ACTION_ID = "ad_m_d_c_02";

	/**
	 * DivisionsCreateLastAction constructor.
	 */
	public DivisionsCreateLastAction() {

		// The listed ids are the same widget ids that execute looks up in the previous dialog.
		super(ACTION_ID, new String[] {
			"divisionName", "description", "securityLevel"
		});
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {

		tracer.entry("Entering in <execute>");

		AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		Dialog dialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		factory.setButtonReply(dialog, "close", "HtmlDivisionsFirst");

		Dialog previousDialog = getPreviousDialog();

		TextField divisionName = (TextField) previousDialog.getWidget("divisionName");
		String name = divisionName.getValue();

		TextArea descriptionField = (TextArea) previousDialog.getWidget("description");
		String description = descriptionField.getContent();

		RadioGroup securityLevelField = (RadioGroup) previousDialog.getWidget("securityLevel");

		// inject current logged customer id
		long customerId = UserProfile.getInstance(userSession).getCustomerId();
		DivisionModelObject division = new DivisionModelObject(name, customerId);
		// sslLevel values: 0 inherited, 4 SSL enabled, 1 SSL disabled
		int sslLevel;
		// Maps the selected radio id to sslLevel: "securityLevelInherited" gives 0,
		// "securityEnabled" gives 4 and "securityDisabled" gives 1. Any unrecognised id falls back
		// to 0, the same as inherited.
		String securityLevel = securityLevelField.getSelectedId();
		if (securityLevel.equals("securityLevelInherited")) {
			sslLevel = 0;
		} else if (securityLevel.equals("securityEnabled")) {
			sslLevel = 4;
		} else if (securityLevel.equals("securityDisabled")) {
			sslLevel = 1;
		} else {
			sslLevel = 0;
		}
		division.setSslLevel(sslLevel);

		division.setDescription(description);

		SlmMessage message = null;

		try {
			// The success message CODWI9946I is built only after save returns, and it uses getName
			// from the saved object rather than the raw field value.
			division.save();

			String savedName = division.getName();

			message = new SlmMessage("CODWI9946I", new Object[] { savedName });
		} catch (SlmException e) {
			tracer.trace("Error while saving new division");

			// Only CODDB2003E is turned into warning CODWI8957W. Any other code is rethrown, so no
			// dialog is produced.
			if (e.getErrorCode().equals("CODDB2003E")) {
				message = new SlmMessage("CODWI8957W", null, null);
			} else {
				throw e;
			}
		}

		dialog.addMessage(message);

		modelObject = dialog;

		tracer.exit("Exiting from <execute>");
	}
}
