/*
 * Deletes the division selected in the divisions table and reports the outcome on a dialog whose
 * close reply returns to the divisions list. It takes the first selected entity from the session's
 * model manager and reloads the division by that id. It deletes the division unless the reload
 * marks it as removed. Known database error codes become warnings, and anything else propagates.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class DivisionsDeleteAction extends DialogAction implements StorableAction {

	static final String ACTION_ID = "ad_m_d_d";

	/**
	 * DivisionsDeleteAction constructor.
	 */
	public DivisionsDeleteAction() {

		super(ACTION_ID, new String[] {
			"SelectionTable"
		});
	}

	/**
	 * execute
	 *
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	protected void execute() throws CmnException {

		tracer.entry("Entering in <execute>");

		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		dialogFactory.setButtonReply(dialog, "close", "HtmlDivisionsFirst");

		// retrieve target from table
		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		manager.selectModel("Divisions");
		// Only element 0 is used; if several rows were selected, the others are ignored.
		DivisionData data = (DivisionData) manager.getSelectedEntities()[0];

		DivisionModelObject division = new DivisionModelObject();
		division.load(data.getId());

		SlmMessage message = null;

		// The name is taken from the table row before the delete, so the success message can still
		// show it after the record is gone.
		Object[] messageParam = new Object[] {
			data.getName()
		};

		// A division that is already gone at load time gets the same warning, CODWI8955W, as a
		// delete that fails with CODDB2002E.
		if (division.isRemoved()) {
			tracer.debug("Error while loading division: division not found");
			message = new SlmMessage("CODWI8955W", null, null);
		} else {
			try {
				division.delete();
				tracer.trace("Division has been succesfully deleted");
				message = new SlmMessage("CODWI9943I", messageParam);
			} catch (SlmException e) {
				tracer.trace("Error while deleting division");

				String errCode = e.getErrorCode();
				// CODDB2002E maps to CODWI8955W and CODDB2004E maps to CODWI8956W. Every other
				// error code is rethrown.
				if (errCode.equals("CODDB2002E")) {
					message = new SlmMessage("CODWI8955W", null, null);
				} else if (errCode.equals("CODDB2004E")) {
					message = new SlmMessage("CODWI8956W", null, null);
				} else {
					throw e;
				}
			}
		}

		dialog.addMessage(message);

		modelObject = dialog;

		tracer.exit("Exiting from <execute>");
	}
}
