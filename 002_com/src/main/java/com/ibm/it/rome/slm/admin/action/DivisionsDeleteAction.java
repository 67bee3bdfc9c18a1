package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DivisionModelObject;
import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This action deletes the first selected division after checking it in order: it must have no
 * agents, must not be the default division, and must still exist.
 */
public class DivisionsDeleteAction extends DialogAction implements StorableAction {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

    static final String ACTION_ID = "ad_m_d_d";

    /**
     * Creates a new DivisionsDeleteAction.
     */
    public DivisionsDeleteAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    /**
     * Executes DivisionsDelete service. It's invoked automatically by the service framework
     * 
     * @throws CmnException if something goes wrong
     */
    protected void execute() throws CmnException {
        tracer.entry("Entering in execute");
        Object messageFormatParameters[];
        SlmMessage slmMessage;
        //Get Dialog AdminDialogFactory
        AdminDialogFactory factory = AdminDialogFactory.getInstance();
        //Create dialog with id = ad_m_d_d (Divisions Delete)
        Dialog dialog =
                factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        //Set redirect to the divisions first page on "Close" button
        factory.setButtonReply(
                dialog,
                "close",
                "HtmlDivisionsFirst");
        //Get selected division
        AbstractModelManager manager =
                AbstractModelManager.getManager(userSession);
        manager.selectModel("Divisions");
        // Only the first selected row is deleted, even if more rows are selected.
        DivisionData selectedData = (DivisionData) manager.getSelectedEntities()[0];
        //Load selected division
        DivisionModelObject divisionModelObject = new DivisionModelObject();
        divisionModelObject.load(selectedData.getId());
        // The name comes from the table row, so the success message shows it even after the row is
        // deleted.
        messageFormatParameters = new Object[] { selectedData.getName()};
        //First check if division is empty
        if (selectedData.getAssignedAgent() > 0) {
            tracer.debug("Error deleting division: division still has some agents");
            slmMessage =
                    new SlmMessage("CODWI8909E", null);
        } else if (divisionModelObject.isDefaultDivision()) {
            tracer.debug("Error deleting division: division is the TCM default one");
            slmMessage =
                    new SlmMessage("CODWI9111W", null);
        } else if (divisionModelObject.isRemoved()) {
            tracer.debug("Error while loading division: division not found");
            slmMessage =
                    new SlmMessage("CODWI8955W", null);
        } else {
            // The database may still refuse the delete if the division vanished or is the default
            // one after the checks above, and each case maps to its own warning.
            try {
                //Delete selected division
                divisionModelObject.delete();
                tracer.trace("Division has been succesfully deleted");
                //DialogSuccess message create SlmMessage object
                slmMessage = new SlmMessage("CODWI9943I", messageFormatParameters);
            } catch (SlmException e) {
                //Trace exception
                tracer.trace("Error while deleting division");
                String errorCode = e.getErrorCode();
                //Check error code
                if (errorCode.equals("CODDB2002E")) {
                    //DialogError - division not found - create SlmMessage object
                    slmMessage =
                            new SlmMessage("CODWI8955W", null);
                } else if (errorCode.equals("CODDB2004E")) {
                    //DialogError - default division - create SlmMessage object
                    slmMessage =
                            new SlmMessage("CODWI8956W", null);
                } else {
                    //Rethrow any other exception
                    throw e;
                }
            }
        }
        dialog.addMessage(slmMessage);
        modelObject = dialog;
        tracer.exit("Exiting from execute");
    }
}
