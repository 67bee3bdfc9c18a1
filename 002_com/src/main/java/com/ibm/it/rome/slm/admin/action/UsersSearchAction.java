/*
 * Runs a user search from the main users page and redisplays that same dialog. It reads the chosen
 * criterion and the typed text, and builds a query limited to the session's customer with at most
 * one extra filter. It places the resulting table back on the dialog. Old messages are cleared
 * first, and change and delete are enabled only when the result has rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class UsersSearchAction extends DialogAction {

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    public static final String ACTION_ID =
        "ad_m_u_01";

    /**
     * UsersSearchAction constructor.
     */
    public UsersSearchAction() {
        // Only the search text field and the criterion list are named, matching the widgets
        // UsersFirstAction adds.
        super(
            "ad_m_u_01",
            new String[] { "allowedUsersSearchCriteriaName", "users" });
    }

    protected void execute() throws CmnException {
        // Recover model
        AdminModelManager mgr =
            (AdminModelManager) AdminModelManager.getManager(userSession);

        // Set model
        mgr.selectModel("UserSingleSelection");

        // Get the previous dialog holding the search criteria
        Dialog orig = this.getPreviousDialog();

        SelectionList selectList = (SelectionList) orig.getWidget("users");
        // The list is required and single-select on the first page, so element 0 is the one chosen
        // criterion, stored as an Integer.
        Integer filterCriterion = (Integer) selectList.getSelectedValues()[0];

        TextField parameter =
            (TextField) orig.getWidget("allowedUsersSearchCriteriaName");
        String parameterValue = parameter.getValue();

        // Get model manager to retrieve query data
        QueryParameterMap qp = new QueryParameterMap();
        qp.put(
            QueryParameterType.CUSTOMER_ID,
            new Long(UserProfile.getInstance(userSession).getCustomerId()));

        // Criterion 1 filters by logon name, 2 by last name and 3 by employee number. Any other
        // value adds no filter and lists every user of the customer. For example, criterion 2 with
        // text "abc" yields CUSTOMER_ID plus USER_LAST_NAME "abc".
        switch (filterCriterion.intValue()) {

            case 1 :
                {
                    qp.put(QueryParameterType.USER_LOGON_NAME, parameterValue);
                    break;
                }

            case 2 :
                {
                    qp.put(QueryParameterType.USER_LAST_NAME, parameterValue);
                    break;
                }
            case 3 :
                {
                    qp.put(
                        QueryParameterType.USER_EMPLOYEE_NUMBER,
                        parameterValue);
                    break;
                }
            default :
                {
                    break;
                }
        }

        // The manager had UserSingleSelection selected at the top of execute, so this table is the
        // same kind shown on the first page.
        SelectionTable list = (SelectionTable) mgr.createModel(qp);
        list.setTitle("manageUsers", null);

        // Delete old messages
        orig.clearMessages();

        // adjust dialog
        if (list.isEmpty()) {
            tracer.debug("No matching criteria for nodes");
            // message about that we have no selectable instances
            SlmMessage sm = new SlmMessage("CODWI8700E", null);
            // Both buttons are set in each branch because the reused dialog may carry a state from
            // an earlier search.
            orig.addMessage(sm);
            ((Button) orig.getWidget("delete")).setEnabled(false);
            ((Button) orig.getWidget("change")).setEnabled(false);
        } else {
            // Enable button edit and delete
            ((Button) orig.getWidget("delete")).setEnabled(true);
            ((Button) orig.getWidget("change")).setEnabled(true);
        }

        // print list again
        orig.addWidget(list);

        // The previous dialog is returned in place of a new one, keeping the search text and
        // criterion the user entered.
        modelObject = orig;

    }

}
