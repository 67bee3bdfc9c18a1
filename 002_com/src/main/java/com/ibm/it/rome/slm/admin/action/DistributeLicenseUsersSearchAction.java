package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/** 
 * This class implements the action to handle the end user search in assigning end users
 * to a Distributed License Server.
 */
public class DistributeLicenseUsersSearchAction extends DialogAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_d_l_usr_src";

    /**
     * Creates a new DistributeLicenseUsersSearchAction.
     */
    public DistributeLicenseUsersSearchAction() {
        super(ACTION_ID, new String[]{"userName", "usersSelection"});
    }

    /**
     * Executes the searching of users on db.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        //Retrieve incoming dialog
        Dialog previousDialog = getPreviousDialog();

        //Initialize model manager
        AbstractModelManager manager = DataModelManager.getManager(userSession);
        // FILTER_MAX_ROWS is set to false for this search, so no row limit is applied to the users
        // table.
        QueryParameterMap parameterMap = new QueryParameterMap();
        parameterMap.put(QueryParameterType.FILTER_MAX_ROWS, new Boolean(false));
        //Retrieve client parameters
        String userName =
                ((TextField) previousDialog.getWidget("userName"))
                        .getValue().trim();
        // The radio buttons decide which column the typed name is matched against.
        RadioGroup usersSelection =
                (RadioGroup) previousDialog
                        .getWidget("usersSelection");

        //Query parameter type used for the search
        Integer value = null;

        //We compare the selected radiogroup's button ids and we set the right parameter value
        if (usersSelection.getSelectedId().equals(
                "usersByLastName")) {
            value = QueryParameterType.USER_LAST_NAME;
        }

        // This is a separate if rather than an else, so if neither button id matches, value stays
        // null and the name goes in under a null key.
        if (usersSelection.getSelectedId().equals(
                "usersByLogonName")) {
            value = QueryParameterType.USER_LOGON_NAME;
        }

        // The name is trimmed, so a blank entry is stored as an empty string rather than left out.
        parameterMap.put(value, userName);

        //Retriving the customer id associated with the logged user
        parameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile
                .getInstance(userSession).getCustomerId()));

        //Initialize manager's model
        manager.createModel(parameterMap);
        //Create the result table
        SelectionTable table =
                (SelectionTable) manager
                        .subtractResult("UsersByDLicense");
        // The title is set after the table comes back from the manager and before it is added, so
        // the dialog shows the title.
        table.setTitle("distributeLicensesNotAllowedUsers", null);
        previousDialog.addWidget(table);

        //Report an empty result, otherwise clear the remaining messages
        if (table.isEmpty()) {
            // An empty result adds this message without clearing earlier ones, while a non-empty
            // result clears all messages.
            previousDialog.addMessage(new SlmMessage("CODWI8700E", null));
        } else {
            previousDialog.clearMessages();
        }

        //reset checkboxes list
        ((CheckGroup) previousDialog
                .getWidget("allowEveryone"))
                .unchekAll();

        //Return found users table
        modelObject = previousDialog;
    }

}
