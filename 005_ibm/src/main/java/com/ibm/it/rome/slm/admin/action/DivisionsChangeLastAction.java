/*
 * Saves the division form sent by the change-first action. execute reads the name, description and
 * selected security level from the previous dialog and maps the radio id to the numeric level used
 * by DivisionModelObject. It writes these into the DivisionModelObject that the first action
 * stored in the session, then calls save. A success message with the name, or a warning for one of
 * three known database error codes, goes on a new dialog whose close leads back to the divisions
 * list. Any other SlmException is thrown again.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This action changes a division starting from the user input.
 * 
 */
public class DivisionsChangeLastAction extends DialogAction implements StorableAction {
    
    /** This constant holds ID of the action. */
    static final String ACTION_ID = "ad_m_d_ch_02";
    
    public DivisionsChangeLastAction() {
        // Reads the three form widgets added by the change-first action; a removed division never
        // sends this form, since finish is disabled for it.
        super(ACTION_ID, new String[] {"divisionName", "description",
                "securityLevel"});
    }
    
    /* 
     * @see DialogAction#execute()
     */
    protected void execute() throws CmnException {
        this.tracer.entry("Entering in <execute>");
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog theDialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, this.userSession.getLocale());
        
        // The close button on the result page leads to the divisions list.
        dialogFactory.setButtonReply(theDialog, "close", "HtmlDivisionsFirst");

        Dialog previousDialog = getPreviousDialog();
        String name = ((TextField) previousDialog.getWidget("divisionName")).getValue();
        // The description is read as a single content string from the text area.
        String description = ((TextArea) previousDialog.getWidget("description")).getContent();
        String securityLevelId = ((RadioGroup) previousDialog.getWidget("securityLevel"))
                .getSelectedId();
        // 0 = inherited, 4 = enabled, 1 = disabled
        int sslLevel = 0;
        // The radio ids map to levels 0, 4 and 1; an id that matches none keeps the default 0.
        if (securityLevelId.equals("securityLevelInherited")) {
            sslLevel = 0;
        } else if (securityLevelId.equals("securityEnabled")) {
            sslLevel = 4;
        } else if (securityLevelId.equals("securityDisabled")) {
            sslLevel = 1;
        }

        // Get division model object.
        DivisionModelObject theEntity = (DivisionModelObject) ModelObject.getModel(this.userSession);
        // The stored model is changed in place before save, so it keeps the new values even when
        // save fails.
        theEntity.setName(name);
        theEntity.setDescription(description);
        theEntity.setSslLevel(sslLevel);
        
        // The name is read back from the model after setName, so the success message shows the
        // saved name.
        Object[] args = new Object[] {theEntity.getName()};
        
        SlmMessage message;
        try {
            // An SlmException from save is sorted by error code below.
            theEntity.save();
            this.tracer.trace("Division successfully updated");
            message = new SlmMessage("CODWI9940I", args);
        } catch (SlmException e) {
            this.tracer.trace("Error while updating division");
            // Each known database code maps to its own warning message, added without arguments.
            if (e.getErrorCode().equals("CODDB2003E")) {
                message = new SlmMessage("CODWI8954W", null, null);
            } else
            if (e.getErrorCode().equals("CODDB2004E")) {
                message = new SlmMessage("CODWI8953W", null, null);
            } else
            if (e.getErrorCode().equals("CODDB2002E")) {
                message = new SlmMessage("CODWI8952W", null, null);
            } else {
                // Some kind of system error occurs.
                throw e;
            }
        }
        
        // message is always set here, since the only other path out of the catch throws.
        theDialog.addMessage(message);
        this.modelObject = theDialog;
        // The exit trace is not written when the exception is thrown again.
        this.tracer.exit("Exiting from <execute>");
    }
}
