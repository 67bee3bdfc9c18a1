package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;

import java.util.Locale;

/**
 * Tab page of the contract wizard that edits the terms and notes of the contract kept in the user
 * session model.
 */
public class ManageContractsLegalDetailsAction extends TabbedDialogAction implements StorableAction {
    protected static String TABBED_DIALOG_NAME = "LegalDetails";

    static final String ACTION_ID = "ad_m_ct_u_02";

    public ManageContractsLegalDetailsAction() {
        super(ACTION_ID, Action.WILD_CARD, TABBED_DIALOG_NAME, 2);
    }

    /**
     * Constructor
     *
     * @param ii_idPassed The action id
     * @param pWildCards The wildcards array
     */
    protected ManageContractsLegalDetailsAction(String ii_idPassed, String[] pWildCards) {
        super(ii_idPassed, pWildCards, TABBED_DIALOG_NAME, 2);
    }

    /**
     * Retrieves the model and initializes the dialog widgets with the model values
     *
     * @param pLocale The current locale
     * @return The created dialog
     */
    protected Dialog createDialog(Locale pLocale) throws CmnException {
        tracer.entry("createDialog");
        Dialog mDialog = new Dialog(TABBED_DIALOG_NAME);

        tracer.trace("Retrieving procured license...");

        // The contract must already be stored in the session by an earlier wizard step; the cast
        // fails for any other stored model.
        ContractModelObject mContract = (ContractModelObject) ModelObject.getModel(userSession);

        fillDialog(mDialog, mContract);

        tracer.exit("createDialog");

        return mDialog;
    }

    /**
     * Populates the tabbed dialog with the needed widgets
     *
     * @param pDialog   The tabbed dialog
     * @param pContract The model object where to retrieve the values
     */
    protected final void fillDialog(Dialog pDialog,
                                    ContractModelObject pContract) {
        // This factory is created but never read here.
        AdminSelectionListFactory mSelectionFactory = new AdminSelectionListFactory(userSession);

        //TERMS AND CONDITIONS TEXT AREA
        TextArea mTermsTA = new TextArea("termsAndCondition");
        mTermsTA.setEnabled(true);
        mTermsTA.setRequired(false);
        // Both areas are 5 rows by 40 columns and accept at most 1000 characters, so terms and
        // notes share the same limits.
        mTermsTA.setSize(5, 40);
        mTermsTA.setContent(pContract.getTerms());
        mTermsTA.setContentMaxLength(1000);
        pDialog.addWidget(mTermsTA);

        //NOTES TEXT AREA
        TextArea mNotesTA = new TextArea("notes");
        mNotesTA.setEnabled(true);
        mNotesTA.setRequired(false);
        mNotesTA.setSize(5, 40);
        mNotesTA.setContent(pContract.getNotes());
        mNotesTA.setContentMaxLength(1000);
        pDialog.addWidget(mNotesTA);
    }

    /**
     * Updates the model object values with dialog contents
     */
    public void finalizeService() throws CmnException {
        tracer.entry("finalizeService");

        // The submitted dialog is the one built by createDialog, so the widget names below must
        // match those given in fillDialog.
        Dialog mDialog = (Dialog) modelObject;
        ContractModelObject mContract = (ContractModelObject) ModelObject.getModel(userSession);

        TextArea  mTermsTA = (TextArea) mDialog.getWidget("termsAndCondition");
        String msTerms = mTermsTA.getContent();

        // A null content is stored as an empty string, so the contract never holds null terms.
        mContract.setTerms((msTerms != null) ? msTerms : "");

        TextArea  mNotesTA = (TextArea) mDialog.getWidget("notes");
        String msNotes = mNotesTA.getContent();

        // Same null-to-empty rule as for the terms.
        mContract.setNotes((msNotes != null) ? msNotes : "");

        tracer.exit("finalizeService");
    }

}
