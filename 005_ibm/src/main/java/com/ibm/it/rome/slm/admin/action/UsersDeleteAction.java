/*
 * Deletes the user selected in the single-selection user table and returns a dialog with the
 * outcome. The selected row comes from the session's model manager, and its id is used to load a
 * new UserModelObject. The delete is attempted only if that load did not mark the user as removed.
 * Known delete error codes become warnings, and any other SlmException is rethrown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class UsersDeleteAction extends DialogAction implements StorableAction
{
	// Class Constants
	// //////////////////////////////////////////////////////////////////

	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private final static String ACTION_ID = "ad_m_u_03";


	public UsersDeleteAction()
	{
		// SelectionTable is the only widget name passed on; the selected row itself is read
		// through the model manager.
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	protected void execute() throws CmnException
	{
		AbstractDialogFactory factory = AdminDialogFactory.getInstance();

		AbstractModelManager manager = AbstractModelManager.getManager(userSession);
		// Selecting UserSingleSelection makes getSelectedEntities refer to the user table, and
		// only its first entry, cast to UserData, is used.
		manager.selectModel("UserSingleSelection");

		tracer.trace("Retrieving users from selection");
		UserData user = (UserData)manager.getSelectedEntities()[0];
		UserModelObject userModelObject = new UserModelObject();
		userModelObject.load(user.getId());
		tracer.trace("user loaded by ID");
		//Set parameters
		Object[] args = new Object[] { user.getLogonName() };


		// /////////////////////////////////////////////
		// Create a Dialog object ad_m_u_03
		// /////////////////////////////////////////////

		Dialog resultDialog = factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		factory.setButtonReply(resultDialog,"close","HtmlUsersFirst");

		SlmMessage message = null;

		// isRemoved reflects the load above. When it is true, no delete is tried and warning
		// CODWI8955W is shown instead.
		if (userModelObject.isRemoved())
		{
			tracer.debug("User has been removed; loading failed");
			message = new SlmMessage("CODWI8955W", null, null);
		}
		else
		{
			try
			{
			//delete user

				userModelObject.delete();
				message = new SlmMessage("CODWI9945I", args);
			}
			catch (SlmException se)
			{
				// Each of the three codes is mapped only while the model still has an id. A null
				// id leaves message null and rethrows. Example: CODDB2003E with an id set gives
				// CODWI8954W.
				Object obj = userModelObject.getId();
				if (obj != null)
					if (se.getErrorCode().equals("CODDB2002E"))
					{
						message = new SlmMessage("CODWI8952W", null, null, null);
					}
				if (obj != null)
					if (se.getErrorCode().equals("CODDB2004E"))
					{
						message = new SlmMessage("CODWI8953W", null, null, null);
					}
				if (obj != null)
					if (se.getErrorCode().equals("CODDB2003E"))
					{
						message = new SlmMessage("CODWI8954W", null, null, null);
					}
				if (message == null)
					throw se;
			}
		}

		// Both branches leave message non-null when execution reaches here.
		resultDialog.addMessage(message);
		modelObject = resultDialog;
	}
}
