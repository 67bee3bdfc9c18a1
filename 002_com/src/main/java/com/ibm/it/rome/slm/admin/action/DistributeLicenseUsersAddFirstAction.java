package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;

/**
 * 
 * <p>
 * Description: Action that builds the dialog used to add new users linked to the license for the distributed license.
 * </p>
 * 
 */
public class DistributeLicenseUsersAddFirstAction extends DialogAction implements StorableAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_usr_add_1";



    public DistributeLicenseUsersAddFirstAction()
    {
        //Do not process any associated dialog cause this is a display only dialog.
        super(ACTION_ID, null);
    }



     /**
     * Scrive l'oggetto model da presentare al client.
     */
    protected void execute() throws CmnException
    {
    	AdminDialogFactory dlg = AdminDialogFactory.getInstance();
        Dialog dialog = dlg.createDefaultAdministrationDialog(ACTION_ID,userSession.getLocale());

        RadioGroup radioGroup;
        radioGroup = new RadioGroup("usersSelection");

        // Aggiunge solo due radio button: uno per cercare gli utenti per logon name, l'altro per last name
        radioGroup.addRadioButton("usersByLastName", true);
        radioGroup.addRadioButton("usersByLogonName", true);
        radioGroup.select(0);

        dialog.addWidget(radioGroup);
        tracer.debug("DIALOG: RadioGroupIDs.USERS_SELECTION_GROUP added");

        TextField textField = new TextField("userName");
        // Search names are limited to 40 characters; the field may be left empty.
        textField.setMaxLength(40);
        textField.setEnabled(true);
        textField.setRequired(false);

        dialog.addWidget(textField);
        tracer.debug("DIALOG: TextFieldIDs.USER_NAME added");

        Button button = new Button("search","DL_73", true);
        dialog.addWidget(button);
        tracer.debug("DIALOG: ButtonIDs.SEARCH_ID added");

        //Crea la tabella vuota
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);
        // The empty table is built on the search model, which the search fills later.
        modelManager.setTarget("UsersByDLicenseSearch");

        // Starts empty so nothing is listed until the user runs a search.
        SelectionTable selectionTable = (SelectionTable)modelManager.createEmptyModel();
        selectionTable.setTitle("distributeLicensesNotAllowedUsers", null);

        dialog.addWidget(selectionTable);
        tracer.debug("DIALOG: table added");

        //Crea il check box per indicare se dare al licenza a tutti
        CheckGroup cGroup = new CheckGroup("allowEveryone");
        cGroup.addCheckBox("allowEveryone");
        // Pre-checks the box when the license is already open to every user, keeping the saved
        // state.
        if(isLicenseAllowedToEveryUser())
        	cGroup.check(0);
        dialog.addWidget(cGroup);
        tracer.debug("DIALOG: CheckBoxIDs.ALLOW_EVERYONE added");

        button = new Button("ok","DL_74", true);
        dialog.addWidget(button);
        tracer.debug("DIALOG: ButtonIDs.OK_ID added");

        // Adds the close button, which returns to the previous page.
        dlg.setButtonReply(dialog, "close", "HtmlBack", true, false);

        modelObject = dialog;
    }



    /**
     * Restituisce true se ad ogni utente è consentito utilizzare questa licenza
     * @return true se la licenza è consentita a tutti gli utenti
     */
    private boolean isLicenseAllowedToEveryUser()
    {
    	// Reads the users model of the current session; it must exist before this dialog opens.
    	return LicenseUsersModelObject.getInstance(userSession).isEveryUserAllowed();
    }

}
