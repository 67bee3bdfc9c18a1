/*
 * Builds the main user-management page: create, change and delete buttons above a table of the
 * current customer's users. The table comes from a new model manager targeted at
 * UserSingleSelection. If the table is empty, a warning is shown and change and delete are
 * disabled. Otherwise a search text field, a search button and a criteria list are added.
 * UsersSearchAction reads the widget names users, allowedUsersSearchCriteriaName, change and
 * delete back from this dialog.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public final class UsersFirstAction extends DialogAction implements StorableAction
{
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	public static final String ACTION_ID = "ad_m_u_01";


	public UsersFirstAction()
	{
		super(ACTION_ID, null);
	}

	public void execute() throws CmnException
	{
		UserProfile user = null;

		userSession.getLocale();
		//Create the main dialog object object
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

		dialog.addWidget(new Button("create","HtmlTopologyUsersCreate"));
		dialog.addWidget(new Button("change","HtmlTopologyUsersSecond"));
		dialog.addWidget(new Button("delete","HtmlTopologyUsersDelete"));


		// UsersDeleteAction and UsersSearchAction later call AbstractModelManager.getManager on
		// the session and select UserSingleSelection, the target set here.
		AbstractModelManager manager = AdminModelManager.createManager(userSession);
		manager.setTarget("UserSingleSelection");

		user = UserProfile.getInstance(userSession);
		QueryParameterMap parms = new QueryParameterMap();
		// Filtering by the profile's customer id limits the table to that customer's users. The
		// primitive id is boxed for the parameter map.
		parms.put(QueryParameterType.CUSTOMER_ID, new Long(user.getCustomerId()));
		SelectionTable table = (SelectionTable)manager.createModel(parms);
		table.setTitle("manageUsers", null);

		dialog.addWidget(table);
		// With no rows, change and delete would have nothing to act on, so they are disabled and
		// no search controls are added.
		if (table.isEmpty())
		{
			dialog.addMessage(new SlmMessage("CODWI8950W",null, null, null));
			((Button)dialog.getWidget("change")).setEnabled(false);
			((Button)dialog.getWidget("delete")).setEnabled(false);
		}
		else
		{
		    TextField textField_Search_1 = new TextField("allowedUsersSearchCriteriaName", false);
		    // The nested max evaluates to 40.
		    textField_Search_1.setMaxLength(Math.max(40, Math.max(40, 20)));
		    dialog.addWidget(textField_Search_1);
		    dialog.addWidget(new Button("search", "HtmlUserSearch"));

		    //Add list for users search criteria types
		    SelectionList selectionList = (new AdminSelectionListFactory(userSession)).createUsersSearchCriteriaList("users");
		    selectionList.setEnabled(true);
		    selectionList.setRequired(true);
		    selectionList.setMultiple(false);
		    selectionList.setDisplaySize(1);
		    // A default selection ensures the required list has a value before the first search.
		    selectionList.setDefaultSelection();

		    dialog.addWidget(selectionList);
		}

		modelObject = dialog;
	}
}
