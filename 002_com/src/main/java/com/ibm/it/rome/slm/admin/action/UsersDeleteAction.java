/*
 * Deletes the user chosen in the users selection table. It takes the first selected entity from
 * the session's model manager, reloads that user by id, and deletes it unless the reload reports
 * the user as removed. The result is a new administration dialog with one message: a warning for a
 * removed user or a handled database error, or a message naming the deleted logon name. Unhandled
 * SlmExceptions are rethrown.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.UserModelObject;
import com.ibm.it.rome.slm.admin.report.UserData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

public class UsersDeleteAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
        "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    private final static String ACTION_ID =
        "ad_m_u_03";

    /**
     * UsersDeleteAction constructor.
     */
    public UsersDeleteAction() {
        // Only the SelectionTable widget is named, because that table's selection is the sole
        // input.
        super(ACTION_ID, new String[] { "SelectionTable" });
    }

    protected void execute() throws CmnException {

        AdminDialogFactory adf = AdminDialogFactory.getInstance();
        Dialog outDialog = adf.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        // Creates return button
        adf.setButtonReply(outDialog, "close", "HtmlUsersFirst");

        // Recover model manager from user session
        AbstractModelManager mgr = AbstractModelManager.getManager(userSession);

        // The single-selection users model must be selected before getSelectedEntities, or the
        // selection would come from whichever model was active.
        mgr.selectModel("UserSingleSelection");

        tracer.trace("Retrieving users from selection");

        // Only element 0 is used, so at least one selected user is required.
        UserData us = (UserData) mgr.getSelectedEntities()[0];

        UserModelObject userModel = new UserModelObject();

        // The user is reloaded rather than deleted from the table row, so a user removed since the
        // table was shown is detected below.
        userModel.load(us.getId());
        tracer.trace("user loaded by ID");

        // The logon name comes from the selection row, which stays available for the message even
        // if the reload changes the model.
        Object[] arguments = { us.getLogonName()};

        SlmMessage sm = null;

        // A removed user gets a warning and no delete is attempted.
        if (userModel.isRemoved()) {
            tracer.debug("User has been removed; loading failed");
            sm = new SlmMessage("CODWI8955W", null);
        } else {

            try {
                userModel.delete();
                sm = new SlmMessage("CODWI9945I", arguments);
            }
            catch (SlmException se) {
                // The checks form an else-if chain, so a null id or an unlisted code falls through
                // to the rethrow.
                Object id = userModel.getId();
                if (id != null && se.getErrorCode().equals("CODDB2002E")) {
                    // Element not found
                    sm = new SlmMessage("CODWI8952W", null);
                }
                else if (id != null && se.getErrorCode().equals("CODDB2004E")) {
                    // Unbound foreign key
                    sm = new SlmMessage("CODWI8953W", null);
                }
                else if (id != null && se.getErrorCode().equals("CODDB2003E")) {
                    // Duplicate key constraint violation
                    sm = new SlmMessage("CODWI8954W", null);
                }
                else {
                    throw se;
                }
            }

        }

        outDialog.addMessage(sm);

        modelObject = outDialog;
    }

}
