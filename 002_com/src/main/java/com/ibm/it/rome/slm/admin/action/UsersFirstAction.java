/*
 * Builds the main user-management page. It adds create, change and delete buttons and a
 * single-selection table of every user belonging to the session's customer. When the table is
 * empty, a warning is shown and change and delete are disabled. Otherwise it adds a search text
 * field, a search button and a search-criterion dropdown named "users", which UsersSearchAction
 * reads back from this dialog.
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
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public final class UsersFirstAction extends DialogAction implements StorableAction {

  static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

  public static final String ACTION_ID = "ad_m_u_01";

  public UsersFirstAction() {
    super(ACTION_ID, null);
  }

  public void execute() throws CmnException {

    // Get a suitable dialog model instance
    AdminDialogFactory adf = null;

    // Creates a dialog on the fly
    adf            = AdminDialogFactory.getInstance();
    Dialog outDialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    // Each button carries the page it leads to. Change and delete act on the row selected in the
    // table added below.
    outDialog.addWidget(new Button("create", "HtmlTopologyUsersCreate"));

    outDialog.addWidget(new Button("change", "HtmlTopologyUsersSecond"));
    
  
    outDialog.addWidget(new Button("delete", "HtmlTopologyUsersDelete"));
    

    // Get model manager to retrieve query data
    AdminModelManager mgr = AdminModelManager.createManager(userSession);

    // Query for all users of the customer
    mgr.setTarget("UserSingleSelection");
    QueryParameterMap qp = new QueryParameterMap();
    // The customer id from the session profile is the only query parameter, so the table lists
    // that customer's users and no others.
    qp.put(QueryParameterType.CUSTOMER_ID, new Long(UserProfile.getInstance(userSession).getCustomerId()));
    // createModel builds its table from the target set just above, UserSingleSelection, which
    // UsersDeleteAction and UsersSearchAction later select again by the same name.
    SelectionTable list = (SelectionTable) mgr.createModel(qp);

    list.setTitle("manageUsers", null);
    outDialog.addWidget(list);

    // With no users, the search controls are never added, so only the warning and the create
    // button remain usable.
    if (list.isEmpty()) {
      // message about that we have no selectable instances
      SlmMessage sm = new SlmMessage("CODWI8950W", null);
      outDialog.addMessage(sm);
      // Disable button edit and delete
      ((Button) outDialog.getWidget("change")).setEnabled(false);
      ((Button) outDialog.getWidget("delete")).setEnabled(false);
    } else {

        // widget liste searching criterion
        // Selection TextField its Maxlength is the maximum length of
        // the field with the highest length
        TextField searchField = new TextField("allowedUsersSearchCriteriaName", false);
        // The nested Math.max expression evaluates to 40.
        searchField.setMaxLength(Math.max(40,
          Math.max(40, 20)));
        outDialog.addWidget(searchField);
        outDialog.addWidget(new Button("search", "HtmlUserSearch"));

        // filter choice list
        AdminSelectionListFactory slf = new AdminSelectionListFactory(userSession);

        // The "users" list and "allowedUsersSearchCriteriaName" field are the two widget names
        // UsersSearchAction reads.
        SelectionList selection = slf.createUsersSearchCriteriaList("users");

        selection.setEnabled(true);
        selection.setRequired(true);
        selection.setMultiple(false);
        // One required, non-multiple, one-row list with a default selection guarantees
        // UsersSearchAction finds a selected value at index 0.
        selection.setDisplaySize(1);
        selection.setDefaultSelection();
        outDialog.addWidget(selection);

    }
    // The dialog becomes the model object, as in the other actions.
    modelObject = outDialog;
  }

}
