/*
 * Runs the user search for the add-users wizard and shows the result on the page it came from. It
 * reads the trimmed search text and the chosen criterion, turns the criterion into a query
 * parameter type, and limits the query to the customer id of the current user profile. The query
 * runs on the model manager's current target. Users already in the assigned-users model are then
 * subtracted. The result table is added to the previous dialog, with an error message when it is
 * empty. The allow-everyone box is unchecked, and that same dialog is returned.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Action that search the not assigned users using the
 * criteria specified by the administrator
 */
public class DistributeLicenseUsersSearchAction extends DialogAction {
    private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";

    static final String ACTION_ID = "ad_d_l_usr_src";
    
    public DistributeLicenseUsersSearchAction() {
        // Reads only the search text field and the criterion radio group from the previous page.
        super(ACTION_ID, 
                new String[] {"userName", "usersSelection"
                }); 
    }
    
    /**
     * @see DialogAction#execute()
     */
    protected void execute() throws CmnException {     
        Dialog previousDialog = getPreviousDialog();
        
        //get the model to execute the search
        AbstractModelManager manager = 
            AbstractModelManager.getManager(this.userSession);
        QueryParameterMap queryParam = new QueryParameterMap();
        // Surrounding blanks are trimmed, so a value of "  smith " is searched as "smith".
        String searchString = ((TextField)previousDialog.getWidget("userName"))
                                    .getValue().trim();
        RadioGroup searchPolicy = (RadioGroup)previousDialog.
            getWidget("usersSelection");
        Integer policy = null;
        // The selected radio id picks the query key: last name or logon name. The other id leaves
        // the key null.
        if(searchPolicy.getSelectedId().equals("usersByLastName"))
            policy = QueryParameterType.USER_LAST_NAME;
        if(searchPolicy.getSelectedId().equals("usersByLogonName"))
            policy = QueryParameterType.USER_LOGON_NAME;
        queryParam.put(policy, searchString);
        //seach only for customer id users
        queryParam.put(QueryParameterType.CUSTOMER_ID, 
                new Long(UserProfile.getInstance(this.userSession).getCustomerId()));
        // Runs the query on the manager's current target, which the first wizard page set to the
        // search table.
        manager.createModel(queryParam);
        
        // Removes the users that are already assigned, so only users that can still be added are
        // listed.
        SelectionTable notAssignedUsers = 
            (SelectionTable) manager.subtractResult("UsersByDLicense");
        notAssignedUsers.setTitle("distributeLicensesNotAllowedUsers", null);
        previousDialog.addWidget(notAssignedUsers);
        //if the list is empty, display an error message asking for a correct criteria
        if(notAssignedUsers.isEmpty()){
            SlmMessage em = new SlmMessage("CODWI8700E", null);
            previousDialog.addMessage(em);
        } else {
            previousDialog.clearMessages();
        }
        //uncheck the allow everyone checkbox
        ((CheckGroup)previousDialog.getWidget("allowEveryone")).
            unchekAll();
        // The last wizard action sets the license's every-user flag from this check box, so after
        // a search it does not switch to every-user mode unless the user checks it again.
        this.modelObject = previousDialog;
    }
}
