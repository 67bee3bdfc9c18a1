package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Last step of a division change: it applies the edited name and description to the model stored
 * in the session and saves it.
 */
public class DivisionsChangeLastAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_ch_02";

    /**
     * Creates a new DivisionsChangeLastAction.
     */
    public DivisionsChangeLastAction() {
        super(
                ACTION_ID,
                new String[]{
                        "divisionName", "description"});
    }

    /**
     * Executes Divisions Change service. It's invoked automatically by the service framework.
     *
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        tracer.entry("Entering in execute");
        // The message parameters are built before the save, so the name shown is the new name
        // entered by the user.
        Object messageFormatParameters[] = null;
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_ch_02 (Divisions Change: last step)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(
                        ACTION_ID,
                        userSession.getLocale());
        //Set redirect to the divisions first page on "Close" button
        factory.setButtonReply(
                dialog,
                "close",
                "HtmlDivisionsFirst");
        //Get request parameters
        Dialog previousDialog = getPreviousDialog();
        // The name is not trimmed here, unlike in the search actions.
        String name =
                ((TextField) previousDialog.getWidget("divisionName"))
                        .getValue();
        String description =
                ((TextArea) previousDialog.getWidget("description"))
                        .getContent();
        //Get DivisionModelObject
        DivisionModelObject divisionModelObject =
                (DivisionModelObject) DivisionModelObject.getModel(userSession);
        //Set division's name and description
        divisionModelObject.setName(name);
        divisionModelObject.setDescription(description);
        //Save division
        SlmMessage slmMessage;
        // getName is read after setName, so the message shows the edited value.
        messageFormatParameters = new Object[]{divisionModelObject.getName()};
        // A duplicate name, a change to the default division and a missing division each become a
        // warning in the dialog, while any other error is rethrown.
        try {
            //Exclude manageable elements
            divisionModelObject.excludeParameters();
            //Save changed division
            divisionModelObject.save();
            tracer.trace("Division successfully updated");
            slmMessage =
                    new SlmMessage(
                            "CODWI9940I",
                            messageFormatParameters);
        } catch (SlmException e) {
            //Trace exception
            tracer.trace("Error while updating division");
            //If an existent division with this name is detected, create specific
            //error message
            if (e.getErrorCode().equals("CODDB2003E")) {
                slmMessage = new SlmMessage("CODWI8954W", null);
            } else if (e.getErrorCode().equals("CODDB2004E")) {
                //Manage default division's change attempt
                slmMessage = new SlmMessage("CODWI8953W", null);
            }
            //If a non existent division is detected, create specific
            //error message
            else if (e.getErrorCode().equals("CODDB2002E")) {
                //Manage not existent division exception
                slmMessage = new SlmMessage("CODWI8952W", null);
            }
            //Rethrow any other exception
            else {
                // Rethrowing leaves slmMessage unassigned, which is why every handled code must
                // assign it.
                throw e;
            }
        }
        dialog.addMessage(slmMessage);
        //Set new dialog to be returned
        this.modelObject = dialog;
        tracer.exit("Exiting from execute");
    }
}
