package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Saves a new division.
 */
public class DivisionsCreateLastAction extends DialogAction implements StorableAction {

    /**
     * The new division belongs to the logged-in user's customer id.
     */
    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_c_02";

    /**
     * Creates a new DivisionsCreateLastAction.
     */
    public DivisionsCreateLastAction() {
        // Both values are read without trimming, so surrounding spaces in the name are saved as
        // typed.
        super(ACTION_ID, new String[]{"divisionName", "description"});
    }

    /**
     * Executes Divisions Create Last. It's invoked automatically by the service framework.
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        tracer.entry("Entering in execute");
        Object messageFormatParameters[];
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_c_02 (New Division: last step)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        //Set redirect to the divisions first page on "Close" button
        factory.setButtonReply(
                dialog,
                "close",
                "HtmlDivisionsFirst");
        //Get request parameters
        Dialog previousDialog = getPreviousDialog();
        String name =
                ((TextField) previousDialog.getWidget("divisionName"))
                        .getValue();
        String description =
                ((TextArea) previousDialog.getWidget("description"))
                        .getContent();
        long customerID =
                UserProfile.getInstance(userSession).getCustomerId();
        //Create a new DivisionModelObject
        DivisionModelObject divisionModelObject =
                new DivisionModelObject(name, customerID);
        divisionModelObject.setDescription(description);
        //Save new division
        SlmMessage slmMessage;
        try {
            // The success message uses the name held by the model after the save.
            divisionModelObject.save();
            //Add success message
            String messageId = "CODWI9946I";
            messageFormatParameters = new Object[] { divisionModelObject.getName() };
            slmMessage = new SlmMessage(messageId, messageFormatParameters);
        } catch (SlmException e) {
            //Trace exception
            tracer.trace("Error while saving new division");
            //If an existent division with this name is detected, create specific
            //error message
            if (e.getErrorCode().equals("CODDB2003E")) {
                //Manage yet existent division exception
                slmMessage =
                        new SlmMessage("CODWI8957W", null);
            }
            //Rethrow any other exception
            else {
                // Only a duplicate name, CODDB2003E, is turned into a warning; any other error is
                // rethrown.
                throw e;
            }
        }
        dialog.addMessage(slmMessage);
        //Set new dialog to be returned
        this.modelObject = dialog;
        tracer.exit("Exiting from execute");
    }
}
