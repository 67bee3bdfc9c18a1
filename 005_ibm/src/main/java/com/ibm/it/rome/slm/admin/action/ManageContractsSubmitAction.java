/*
 * Finishes the create or update contract wizard. It takes the ContractModelObject that earlier
 * steps stored in the session, stamps the current user as modifier and saves it. The session
 * memento flag isCreateAction decides both the trace text and how the result dialog is built. On a
 * save error the previous dialog is shown again with the contract's message. Otherwise a dialog
 * holding a ContractsTable is shown: it holds only the saved contract, except when an update is
 * reached straight from the toolbar, where the full table is rebuilt.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

public class ManageContractsSubmitAction extends DialogAction implements StorableAction {

    static final String ACTION_ID = "ad_m_ct_sbt";

    public ManageContractsSubmitAction() {
        super(ACTION_ID, Action.WILD_CARD);
    }

    /**
     * This method executes contract saving in the DB; in case of an error, the previous dialog
     * is shown again with the error message, otherwise the contract is displayed
     * in a table inside a dialog.
     *
     * @exception CmnException The thrown Exception
     */

    protected final void execute() throws CmnException {
        boolean isCreate;
        SelectionTable mTable;
        Dialog mDialog;

        //Get the model modified
        ContractModelObject contract = (ContractModelObject) ModelObject.getModel(userSession);
        // Set before save so that the stored record carries the current user as modifier.
        contract.setModifiedBy(userSession.getUserId());

        UserSessionMemento mem = UserSessionMemento.getMemento(userSession);
        // An earlier wizard step must have stored isCreateAction as a Boolean; a missing value
        // makes the unboxing throw NullPointerException.
        isCreate = ((Boolean) mem.getObjectParameter("isCreateAction")).booleanValue();
        if (isCreate) {
            tracer.trace("Attempting to create a new contract.");
            contract.save();
            tracer.trace("Procured contract successfully created.");
        } else {
            tracer.trace("Attempting to update an existing contract.");
            contract.save();
            tracer.trace("Procured contract successfully updated.");
        }

        Dialog previousDialog = getPreviousDialog();
        // save reports this failure through hasError and getMessage, so the check must follow
        // save; the previous dialog is reused with its error flag set and its old messages
        // replaced by the contract's message.
        if (contract.hasError()) {
            tracer.trace("An error occurred during license saving");
            previousDialog.setError(true);
            previousDialog.clearMessages();
            previousDialog.addMessage(contract.getMessage());
            modelObject = previousDialog;
            return;
        }

        //Create model by condition
        if (isCreate) {
            // Reuses the session's manager when one exists and creates one otherwise.
            AbstractModelManager mModelManager = AbstractModelManager.getManager(userSession);
            if (mModelManager == null) {
                mModelManager = AdminModelManager.createManager(userSession);
            }

            mModelManager.setTarget("ContractsTable");

            // The table is built from the saved contract's id alone, which requires getId to
            // return a Long; row 0 is therefore that contract, and it is selected.
            Long[] mIds = {(Long) contract.getId()};
            mTable = (SelectionTable) mModelManager.createModelById(mIds);
            mTable.setSelected(0);

            mDialog = createSubmitDialog();
        }
        else {

            //First it checks if this action is called directly without going through the Wizard steps
            boolean bToolbar = findDialog("ad_m_ct_sbt") == null;
            // On update the existing ContractsTable model is selected again instead of a new
            // manager target being set.
            AbstractModelManager mModelManager = AbstractModelManager.getManager(userSession);
            mModelManager.selectModel("ContractsTable");

            if (bToolbar) {
                // Toolbar path: rebuilds the contracts table and reuses the stored list dialog
                // "ad_m_ct_02", whose back button is renamed and given a BackwardSteps property of
                // 2.
                mTable = (SelectionTable) mModelManager.createModel();

                mDialog = getDialog("ad_m_ct_02");

                Button mBack = (Button) mDialog.getWidget("back");
                mBack.setName("HtmlExtendedBack");
                mBack.setProperty("BackwardSteps", String.valueOf(2));

            }
            else {
                Long[] mIds={(Long)contract.getId() };
                mTable = (SelectionTable) mModelManager.createModelById(mIds);
                mTable.setSelected(0);
                // Wizard path: reuses this action's own earlier dialog, which already holds a
                // table widget.
                mDialog = getDialog(ACTION_ID);
            }

            // The old table widget with this id is removed first, so only the fresh table added
            // below remains under it.
            mDialog.removeWidget(mTable.getId());
        }

        mTable.setTitle("manageContractsContracts", null);
        mDialog.addWidget(mTable);

        // On success any earlier messages are likewise replaced by the contract's message.
        mDialog.clearMessages();
        mDialog.addMessage(contract.getMessage());
        modelObject = mDialog;
    }

    /**
     * Creates the finish dialog with buttons for the desired action
     */
    private Dialog createSubmitDialog() {

        AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();

        Dialog mDialog = mDialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        mDialogFactory.setButtonReply(mDialog, "close", "HtmlContractsFirst");

        mDialog.addWidget(new Button("createContract", "MC_03"));
        mDialog.addWidget(new Button("change", "MC_04"));
        mDialog.addWidget(new Button("deleteContract", "MC_05"));
        mDialog.addWidget(new Button("viewLicenses", "MC_07"));
        return mDialog;
    }

}
