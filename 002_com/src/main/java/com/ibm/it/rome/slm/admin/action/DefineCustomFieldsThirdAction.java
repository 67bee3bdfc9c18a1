package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.CustomFieldsModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class DefineCustomFieldsThirdAction extends DialogAction implements StorableAction
{
    // Copyright notice.
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /**
     * Action ID
     */
    static final String ACTION_ID = "ad_d_c_f_03";

    public DefineCustomFieldsThirdAction()
    {
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    public void execute() throws com.ibm.it.rome.common.CmnException
    {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        
        final Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
            ACTION_ID, userSession.getLocale());

        // The user hit the finish button on the previous view 
        // Selection list where he single select custom field to be removed 
        final SelectionTable selectionTable = (SelectionTable)
            getPreviousDialog().getWidget("SelectionTable");
        
        // Counts only rows whose checked state changed in the previous view, not every checked
        // row.
        final int nChecks = selectionTable.getNewCheckedRowCount();
        final int nUnchecks = selectionTable.getNewUncheckedRowCount();

        // true if at least one row of the table has been changed
        final boolean isAtLeastOneModify = (nChecks + nUnchecks) > 0;
        
        dialog.clearMessages();
        if (isAtLeastOneModify)
        {
            // Notify the user of changes done
            dialog.addMessage(new SlmMessage(
                "CODWI9995I", new Object[] {new Integer(nChecks), new Integer(nUnchecks)}));
        }
        else
        {
            // Notify the user that no changes were made
            dialog.addMessage(new SlmMessage(
                "CODWI9996I", null));
        }
        
        // Creates the radiobutton group for the handling of old data
        final RadioGroup oldData = new RadioGroup(
            "customFieldsOldHandle");
        oldData.addRadioButton("customFieldsDelete", true);
        oldData.addRadioButton("customFieldsHide", true);
        oldData.select("customFieldsDelete");
        // Deleting or hiding old data only matters for custom fields being removed, so the group
        // is usable only when at least one row was unchecked.
        oldData.setEnabled(nUnchecks > 0);
        
        dialog.addWidget(oldData);
        
        // Finish is enabled only when something changed, so an unchanged selection cannot move on
        // to the fourth step.
        dialogFactory.setButtonReply(dialog,
						     "finish",
						     "HtmlDefineCustomFieldsFourth",
						     isAtLeastOneModify, false);

        dialogFactory.setButtonReply(dialog,
					         "back",
					         "HtmlBack",
					         true, false);

		// Sends the dialog to the view manager	
        modelObject = dialog;
    }

    /**
     * Finalizes the action of resource update
     *
     * @throws CmnException in case of errors.
     */
    public void finalizeService() throws com.ibm.it.rome.common.CmnException
    {
        tracer.entry("finalizeService");
        
        // Reads the dialog built by execute, so this must run after execute has set modelObject.
        final Dialog dialog = (Dialog) this.modelObject;
        
        final RadioGroup oldData = (RadioGroup)
        	dialog.getWidget("customFieldsOldHandle");
    	
        // "customFieldsDelete" is preselected in execute, so delete applies unless the user picked
        // hide.
        final boolean isDel = oldData.getSelectedId().equals("customFieldsDelete");
        
        final CustomFieldsModelObject model = 
        	(CustomFieldsModelObject)ModelObject.getModel(userSession);
        // Passes the choice on to the session custom-fields model for the later step.
        model.setClearContent(isDel);
        
        tracer.exit("finalizeService");
    }
}
