/*
 * Builds the first page of the add-users wizard: a search form, an empty table for users not yet
 * allowed, and an allow-everyone check box. The widget ids set here are the ones later actions
 * read back: the search action reads userName and usersSelection, and the last wizard action reads
 * the table and allowEveryone. The model manager target is set to the search table, so the later
 * search and add steps work on that model. The finished dialog becomes this action's model object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseUsersModelObject;

/**
 * Action that expose the wizard dialog to search new users
 * to be allowed to the license target
 */
public class DistributeLicenseUsersAddFirstAction extends DialogAction implements StorableAction {
    
    /**
     * Action id of this page; it takes no input widgets, so the dialog id list passed to the
     * superclass is null.
     */
    static final String ACTION_ID = "ad_d_l_usr_add_1";
    
    /**
     * Constructor
     */
    public DistributeLicenseUsersAddFirstAction() {
        super(ACTION_ID, null); 
    }
    
    /**
     * @see DialogAction#execute()
     */
    protected void execute() throws CmnException {     
        //create the default administration dialog 
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        Dialog theDialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, 
                this.userSession.getLocale());
        //search citeria
        RadioGroup searchPolicy = new RadioGroup("usersSelection");
        // Both criteria are enabled; select(0) makes search by last name the default, as it is the
        // first one added.
        searchPolicy.addRadioButton("usersByLastName", true);
        searchPolicy.addRadioButton("usersByLogonName", true);
        searchPolicy.select(0);
        theDialog.addWidget(searchPolicy);
        this.tracer.debug("DIALOG: RadioGroupIDs.USERS_SELECTION_GROUP added");
        //user name or partial 
        TextField userName = new TextField("userName");
        // Search text is limited to 40 characters and may be left empty.
        userName.setMaxLength(40);
        userName.setEnabled(true);
        userName.setRequired(false);      
        theDialog.addWidget(userName);
        this.tracer.debug("DIALOG: TextFieldIDs.USER_NAME added");
        //button for search 
        Button search = new Button("search", "DL_73", true);
        theDialog.addWidget(search);
        this.tracer.debug("DIALOG: ButtonIDs.SEARCH_ID added");
        //empty table for the not assigned users
        AbstractModelManager mm = AbstractModelManager.getManager(this.userSession);
        // Makes the search table the current target; the search action runs its query on this
        // target, and the last wizard action reads it back with getCurrentTarget.
        mm.setTarget("UsersByDLicenseSearch");
        // The table starts with no rows; it only fills once the user runs a search.
        SelectionTable notAssignedUsers = (SelectionTable)mm.createEmptyModel();
        notAssignedUsers.setTitle("distributeLicensesNotAllowedUsers", null);
        theDialog.addWidget(notAssignedUsers);
        this.tracer.debug("DIALOG: table added");       
        //Allow everyone 
        CheckGroup allowEveryoneGroup = new CheckGroup("allowEveryone");
        allowEveryoneGroup.addCheckBox("allowEveryone");
        // The check box starts checked only when the license is already open to every user, so the
        // page shows the current setting.
        if(isLicenseAllowedToEveryUser()){ 
            allowEveryoneGroup.check(0);
        } 
        theDialog.addWidget(allowEveryoneGroup);
        this.tracer.debug("DIALOG: CheckBoxIDs.ALLOW_EVERYONE added");
        //button to go to the next page        
        Button next = new Button("ok", "DL_74", true);
        theDialog.addWidget(next);
        this.tracer.debug("DIALOG: ButtonIDs.OK_ID added");
        //reply for close Back to the menu
        dialogFactory.setButtonReply(theDialog, "close", "HtmlBack", true, false);      
        // put the Dialog in the model object
        this.modelObject = theDialog;
    }
    
    /**
     * Reads the every-user flag from the LicenseUsersModelObject held for this session, the same
     * object the other user actions read and update.
     */
    private boolean isLicenseAllowedToEveryUser(){
        LicenseUsersModelObject lumo = LicenseUsersModelObject.getInstance(this.userSession);
        return lumo.isEveryUserAllowed();
    }
}
