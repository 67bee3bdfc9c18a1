package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ProcureLicensesSubmitAction extends DialogAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	
	protected static final String ACTION_ID = "ad_p_l_su";
	
  public ProcureLicensesSubmitAction() {
		super(ACTION_ID, WILD_CARD);
	}
	
  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.action.GenericAction#execute()
   */
  protected final void execute() throws CmnException {

    ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
    license.setModifiedBy(userSession.getUserId());
    SlmMessage msg = null;

    // perform the save operation. If the save operation will fail then an
    // unexpected error will be raised, otherwise the message will be added
    // to the message list
    tracer.trace("Attempting to update an existing license.");
    // The save runs before the previous dialog is fetched. The info message is built even if the
    // save then reports an error, and in that case it is never shown.
    license.save();
    msg = new SlmMessage("CODWI9910I", null);		 
    tracer.trace("Procured license successfully updated.");

    // obtain the previous web bean
    Dialog dialog = getPreviousDialog();

    // clear its text message list
    dialog.clearMessages();
    if (license.hasError()) {
			// an error occurred during the save operation; the present dialog is the dialog from which
			// the save operation is invoked
			tracer.trace("An error occurred during license saving.");
			// The close button is read before clearWidgets, so the same instance can be put back
			// after the dialog is rebuilt.
			Button closeButton = (Button) dialog.getWidget("close");
			dialog.clearWidgets();
			// After a failed save the dialog is rebuilt with ok, apply, the original close and
			// reset, in that order, and it is flagged as an error.
			dialog.addWidget(new Button("ok", "HtmlProcureLicensesCreateLast",
					false));
			dialog.addWidget(new Button("apply", "HtmlProcureLicensesApply", false));
			dialog.addWidget(closeButton);
			dialog.addWidget(new Button("reset", null, false));
			dialog.setError(true);
			dialog.addMessage(license.getMessage());

			// add the web bean returned by this action
			modelObject = dialog;
			return;
			
		} else {
			AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
			modelManager.selectModel("ProcuredLicense");
			
			SelectionTable model;
			
			// When the manager holds parameters, the full list is rebuilt and shown in ad_p_l_01.
			// Otherwise only the saved license is loaded, by its oid, and shown preselected in
			// ad_p_l_c_l.
			if (modelManager.getParameters() != null){
				 model = (SelectionTable)modelManager.createModel();
				 dialog = getDialog("ad_p_l_01");
			}else{
				 // The oid is cast to Long, so it must be a Long or a ClassCastException is
				 // raised.
				 model = (SelectionTable)modelManager.createModelById(new Long[]{(Long)license.getOid()});
			     model.setSelected(0);
			     dialog = getDialog("ad_p_l_c_l");
			}
			
			// The old table with the same id is removed first so that the dialog never holds two
			// copies of the model.
			dialog.removeWidget(model.getId());
                        
			model.setTitle("procuredLicenses", null);

			// remove the messages which must be substituted
			String[] ids = { "CODWI9910I", "CODWI9911I", "CODWI8700E", "CODDB2123E" };

			// Only these stale messages are removed, and then the new success message is added.
			// Other messages stay on the dialog.
			dialog.clearMessages(ids);
			dialog.addWidget(model);
			dialog.addMessage(msg);
			modelObject = dialog;
		}
	}

	/** @see com.ibm.it.rome.slm.action.DialogAction#setTaskAssistantReference(com.ibm.it.rome.common.model.Dialog) */

	protected void setTaskAssistantReference(Dialog dialog) {
	}
}
