/*
 * Shared base for the user-list actions. fillAssignedUsersDialog lays out the default
 * administration dialog around a table that subclasses supply through buildUsersTable.
 * buildAssignedUsersDialog does the same on a new Dialog. What is shown depends on the model's
 * every-user flag and on whether the table is empty.
 */
package com.ibm.it.rome.slm.admin.action;

import java.util.Locale;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

public abstract class DistributeLicenseUsersAbstractAction extends DialogAction
{

    /**
     * Constructor for DistributeLicenseUsersAbstractAction.
     * @param actionId
     * @param requiredWidgets
     */
    public DistributeLicenseUsersAbstractAction(String actionId, String[] requiredWidgets)
    {
        super(actionId, requiredWidgets);
    }



    protected Dialog buildAssignedUsersDialog(String dialogId, LicenseUsersModelObject usersModel) throws CmnException
    {
        // A new dialog with the given id is created, so no earlier widgets or messages carry over.
        Dialog dialog = new Dialog(dialogId);

        this.fillAssignedUsersDialog(dialog, usersModel);

        return dialog;
    }



    protected void fillAssignedUsersDialog(Dialog dialog, LicenseUsersModelObject usersModel) throws CmnException
    {
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Locale locale = userSession.getLocale();
        dialogFactory.fillDefaultAdministrationDialog(dialog, locale);

        // Crea la tabella con gli utenti ancora associati
        SelectionTable selectionTable = buildUsersTable(usersModel);
        // buildUsersTable is called even when every user is allowed, and setTitle is then called
        // on its result, so subclasses must return a non-null table in that case too.
        selectionTable.setTitle("distributeLicensesAllowedUsers",null);

        Button addButton = new Button("add","DL_71",true);

        // Remove starts enabled only when the table has rows, while add is always enabled.
        boolean buttonsState = !selectionTable.isEmpty();
        Button removeButton = new Button("remove","DL_72",buttonsState);

        // With every user allowed, only the info message and a changeUsers button are added; the
        // table and the add and remove buttons are left out.
        if (usersModel.isEveryUserAllowed())
        {
            //Add the message to managed messages
            dialog.addMessage(new SlmMessage("CODWI9927I", null));

            // Aggiunge il pulsante per gestire l'accesso ad utenti specifici.
            dialog.addWidget(new Button("changeUsers","DL_71",true));

        }
        else
        {
            // Both branches add the same table and buttons. The warning CODWI8933W is the only
            // difference, and the remove action checks for it.
            if (selectionTable.isEmpty())
            {
                //Add the message to managed messages
                dialog.addMessage(new SlmMessage("CODWI8933W", null));

                dialog.addWidget(selectionTable);
                dialog.addWidget(addButton);
                dialog.addWidget(removeButton);
            }
            else
            {
                dialog.addWidget(selectionTable);
                dialog.addWidget(addButton);
                dialog.addWidget(removeButton);
            }

        }

        //Crea il pulsante per salvare la lista.
        dialog.addWidget(new Button("ok","DL_75",true));
        // Every layout ends with the ok button and the close reply.
        dialogFactory.setButtonReply(dialog, "close", "HtmlBack", true, false);
    }



    /**
     * Restitutice la tabella con gli utenti assegnati alla targa.
     * @return Ritorna una SelectionTable
     */
    protected abstract SelectionTable buildUsersTable(LicenseUsersModelObject usersModel) throws CmnException;
}
