/*
 * Reruns the user table query for the previous page, adding one filter taken from the criteria
 * list and the search text, and updates that same dialog rather than building a new one. The
 * customer id filter from the profile is always applied. Change and delete are enabled or disabled
 * to match whether the result has rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Searches the users of the customer by the selected criteria
 *
 */
public class UsersSearchAction extends DialogAction
{
	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	public final static String ACTION_ID = "ad_m_u_01";

	public UsersSearchAction()
	{
		super(ACTION_ID, new String[] { "allowedUsersSearchCriteriaName", "users" });
	}

	protected void execute() throws CmnException
	{
		//The profile of the current user
		UserProfile userProfile = null;

		// The session's manager is cast to AdminModelManager, the type UsersFirstAction creates,
		// and it is pointed back at the user table model.
		AbstractModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		manager.selectModel("UserSingleSelection");

		Dialog dialog = this.getPreviousDialog();
		SelectionList selectionList = (SelectionList)dialog.getWidget("users");

		// Only the first selected value is read, and it must be an Integer for the cast below.
		Object[] targetIds = selectionList.getSelectedValues();
		Integer targetId1=(Integer)targetIds[0];
		String str_Search_value = ((TextField)dialog.getWidget("allowedUsersSearchCriteriaName")).getValue();

		userProfile = UserProfile.getInstance(userSession);
		QueryParameterMap parms = new QueryParameterMap();
        parms.put(QueryParameterType.CUSTOMER_ID, new Long(userProfile.getCustomerId()));


        // Example: criteria 2 with text abc adds USER_LAST_NAME=abc beside CUSTOMER_ID. Any value
        // other than 1 to 3 adds no filter, so the query returns all users of the customer.
        switch (targetId1.intValue())
		{
		case 1:
			parms.put(QueryParameterType.USER_LOGON_NAME,str_Search_value);
			break;
		case 2:
			parms.put(QueryParameterType.USER_LAST_NAME,str_Search_value);
			break;
		case 3:
			parms.put(QueryParameterType.USER_EMPLOYEE_NUMBER,str_Search_value);
			break;
		default:
			break;
		}

		SelectionTable table =  (SelectionTable)manager.createModel(parms);
		table.setTitle("manageUsers", null);

		// Clearing the messages first drops any earlier warning, such as the empty-table one,
		// before the new result decides what to show.
		dialog.clearMessages();
		if (table.isEmpty())
   		{
   			tracer.debug("No matching criteria for nodes");
   			dialog.addMessage(new SlmMessage("CODWI8700E", null,null,null));
   			((Button)dialog.getWidget("delete")).setEnabled(false);
   			((Button)dialog.getWidget("change")).setEnabled(false);
   		}
   		else{
   			((Button)dialog.getWidget("delete")).setEnabled(true);
   			((Button)dialog.getWidget("change")).setEnabled(true);
   		}


		// The new table is added after the button states are set, and the reused dialog is
		// republished as the action's result.
		dialog.addWidget(table);

		modelObject = dialog;
	}
}
