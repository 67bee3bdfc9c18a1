/*
 * Finishes creating a procured license and shows the result. execute takes the license kept in the
 * user session and creates it only if it is new. If the license then reports an error, execute
 * returns the previous dialog with that error. Otherwise it builds a new administration dialog
 * through createSubmitDialog, holding a ProcuredLicense selection table. The license and the model
 * manager are both read from the session, so an earlier step must have stored the license there.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminTargetReplySet;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

public class ProcureLicensesCreateLastAction extends DialogAction implements StorableAction {

	protected static final String ACTION_ID = "ad_p_l_c_l";

	public ProcureLicensesCreateLastAction() {
		super(ACTION_ID, Action.WILD_CARD);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected final void execute() throws CmnException {
		ProcuredLicense pLicense = ProcuredLicense.getProcuredLicense(userSession);
		// The modifier is set before create runs, so a newly created row carries the session
		// user's id.
		pLicense.setModifiedBy(userSession.getUserId());
		// msg stays null when the license is not new, so the new dialog then shows no message at
		// all.
		SlmMessage msg = null;
		if (pLicense.isNew()) {
			tracer.trace("Attempting to create a new license.");
			pLicense.create();
			msg = pLicense.getMessage();
			tracer.trace("Procured license successfully created.");
		}

		Dialog modelObject = getPreviousDialog();

		// hasError is checked even when create did not run. On error the previous dialog is kept
		// with its error flag and the license message, and no table is built.
		if (pLicense.hasError()) {
			tracer.trace("An error occurred during license saving.");
			modelObject.setError(true);
    		modelObject.addMessage(pLicense.getMessage());
			this.modelObject = modelObject;
			return;
		}

		// Use model manager
		AbstractModelManager mManager = AbstractModelManager.getManager(userSession);
		// A manager with an AdminTargetReplySet is created only when the session holds none yet.
		if (mManager == null) {
			mManager = DataModelManager.createManager(userSession, new AdminTargetReplySet());
		}

		mManager.setTarget ("ProcuredLicense");

		SelectionTable target;
		// A removed license gives an empty table. Otherwise the table holds just this license's
		// row, looked up by its oid (which must be a Long) and selected at index 0.
		if(pLicense.isRemoved()) {
			target = (SelectionTable)mManager.createEmptyModel();
		}
		else {
			target = (SelectionTable)mManager.createModelById(
				new Long[]{ (Long)pLicense.getOid() }
			);
			target.setSelected (0);
		}

		// Use a new dialog instead of the old one with the new model
		Dialog dialog = createSubmitDialog(target);

		target.setTitle("procuredLicenses", null);
		dialog.addWidget(target);

		// Old messages are cleared first, so only the message from create, if any, is shown.
		dialog.clearMessages();
		if(msg != null) {
			dialog.addMessage(msg);
		}

		this.modelObject = dialog;
	}

	private Dialog createSubmitDialog (SelectionTable model) {
		Dialog dialog = null;

		AbstractDialogFactory mDialogFactory =
			AdminDialogFactory.getInstance();

		dialog = mDialogFactory.createDefaultAdministrationDialog(
			ACTION_ID, userSession.getLocale());

		mDialogFactory.setButtonReply(dialog, "close", "HtmlLicensesFirst");

		Button create = new Button ("create","HtmlProcureLicensesCreate", true);
		dialog.addWidget(create);

		// Each button that acts on a table row is enabled only when the table has rows; create is
		// always enabled.
		Button change = new Button ("change","HtmlProcureLicensesChange",!model.isEmpty());
		dialog.addWidget(change);

		Button remove = new Button ("delete","HtmlProcureLicensesDelete",!model.isEmpty());
		dialog.addWidget(remove);

		Button assign = new Button ("assignContract","HtmlProcureLicensesAssignContract",!model.isEmpty());
		dialog.addWidget(assign);

		Button assignProd = new Button ("assignProducts","HtmlProcureLicensesAssignProducts",!model.isEmpty());
		dialog.addWidget(assignProd);

		UserProfile prof = UserProfile.getInstance(userSession);
		// Only role ids 1, 2 and 7 get the distributeLicense button; for any other role the widget
		// does not exist, which is why ProcureLicensesDeleteAction null-checks it.
		int role = (int)prof.getRoleId();
		// Only these roles may distribute licenses
		if(role == 1 ||
		   role == 2 ||
		   role == 7) {
			Button distributeLicense = new Button("distributeLicense", "DL_53", !model.isEmpty());
			dialog.addWidget(distributeLicense);
		}

		return dialog;
	}

}
