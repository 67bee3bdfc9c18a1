/*
 * Builds the assigned-users dialog that the show, add and remove user actions share for a
 * distributed license. buildAssignedUsersDialog creates a new Dialog and hands it to
 * fillAssignedUsersDialog, which subclasses can also call on a dialog they already hold.
 * fillAssignedUsersDialog gets the users table from the abstract buildUsersTable and then picks
 * which widgets and messages to show from the every-user flag of the LicenseUsersModelObject. Each
 * subclass decides in buildUsersTable whether the table is queried, extended or shrunk.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Base class for license assigned users actions
 */
public abstract class DistributeLicenseUsersAbstractAction extends DialogAction {


/* ********************************************************************************
 * Constructor
 ***********************************************************************************/
public DistributeLicenseUsersAbstractAction(String actionName, String[] dialogIds) {
    super(actionName, dialogIds);
}

/**
 * Creates a dialog named dialogName and fills it, so the dialog name becomes the id the stored
 * dialog can later be fetched by.
 */
protected Dialog buildAssignedUsersDialog(String dialogName, LicenseUsersModelObject lumo)
            throws CmnException {
    
    Dialog dialog = new Dialog(dialogName);
    fillAssignedUsersDialog(dialog, lumo); 
    return dialog;
}

/**
 * Build the license assigned users dialog that shows:
 * - if every user is allowed;
 * - if no users is assigned to the target, a warning message;
 * - the users list, if assigned;
 */
protected void fillAssignedUsersDialog(Dialog theDialog, LicenseUsersModelObject lumo) throws CmnException { 

    AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance(); 
    // Default administration widgets for the session locale go in first, before any users widget.
    dialogFactory.fillDefaultAdministrationDialog(theDialog, this.userSession.getLocale());
    
    // buildUsersTable is called before the every-user check, so any change it makes to the model
    // manager happens even when the table is not shown.
    SelectionTable users = buildUsersTable(lumo); 
    users.setTitle("distributeLicensesAllowedUsers", null);
    Button add = new Button("add", "DL_71", true); 
    // Remove is enabled only when the table has at least one row.
    Button remove = new Button("remove", "DL_72", !users.isEmpty());
    Button remove2 = null;

    // When every user is allowed, only the info message and the changeUsers button are shown; the
    // users table, add and remove are left out.
    if(lumo.isEveryUserAllowed()) {
        theDialog.addMessage(new SlmMessage("CODWI9927I", null));
        Button change = new Button("changeUsers", "DL_71", true);
        theDialog.addWidget(change);
    } else {
        // An empty list with individual users required gets the warning; the RemoveAction checks
        // for this warning id to decide whether to add its own message.
        if(users.isEmpty()) {
            SlmMessage mess = new SlmMessage("CODWI8933W", null);
            theDialog.addMessage(mess);
            theDialog.addWidget(users);
            theDialog.addWidget(add);
            theDialog.addWidget(remove);
        } else {
            theDialog.addWidget(users);
            theDialog.addWidget(add);
            theDialog.addWidget(remove);}
    }
    
    // The ok button and the close reply are added in every branch.
    Button ok = new Button("ok", "DL_75", true);
    theDialog.addWidget(ok);
    dialogFactory.setButtonReply(theDialog, "close", "HtmlBack", true, false);

}

/**
 * Returns the table of allowed users for lumo; may change the model manager's current model as a
 * side effect.
 */
protected abstract SelectionTable buildUsersTable(LicenseUsersModelObject lumo) throws CmnException;
}
