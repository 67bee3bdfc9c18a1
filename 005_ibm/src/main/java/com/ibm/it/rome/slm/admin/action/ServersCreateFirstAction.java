package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerCheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * Action to launch when user choises to add a customer server.
 * The action prepares the first dialog and all needed fields
 * for the user questions.
 *
 */
public class ServersCreateFirstAction extends DialogAction implements StorableAction
{
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    public static final String ACTION_ID = "ad_m_s_c_01";

    public ServersCreateFirstAction()
    {
        super(ACTION_ID, new String[] {"serverName", "serverAddress", "serverPort"});
    }

    /**
	 * The method prepares the first dialog and all needed fields
	 * for the user questions.
     */
    public void execute() throws CmnException
    {
        //Get a dialog factory reference
        AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

        //Create the root dialog object
        Dialog theDialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

        //Server name text field.
        TextField serverNameField = new TextField("serverName");
        serverNameField.setMaxLength(60);
        theDialog.addWidget(serverNameField);

        //Server address text field.
        TextField serverAddress = new TextField("serverAddress");
        serverAddress.setMaxLength(60);
        theDialog.addWidget(serverAddress);

        //Server port text field (int) with size and max length 5.
        TextField.IntegerField serverPort = new TextField.IntegerField("serverPort", 0, 65535);
        serverPort.setSize(5);
        serverPort.setMaxLength(5);
        serverPort.setInteger(80);
        theDialog.addWidget(serverPort);

        //SSL check box group and boolean control.
        ControllerCheckGroup sslEnablementChekGroup = new ControllerCheckGroup("sslCommunication");
        // SSL starts checked, so the SSL port field is enabled when the form first appears.
        sslEnablementChekGroup.addCheckBox("sslEnablement", true);
        theDialog.addWidget(sslEnablementChekGroup);

        //Server SSL port text field (int) with size and max length 5.
        TextField.IntegerField serverSSLPort = new TextField.IntegerField("serverSSLPort", 0, 65535);
        serverSSLPort.setSize(5);
        serverSSLPort.setMaxLength(5);
        serverSSLPort.setInteger(443);
        //Set enablement in function of SSL selected choice.
        serverSSLPort.setEnabled(sslEnablementChekGroup.isCheckBoxChecked(0));

        //Set the slaving text field to the check group and its positon index
        sslEnablementChekGroup.addControlledWidget(serverSSLPort);
        // The SSL port is controlled by checkbox position 0 and is turned off when that box is
        // cleared.
        sslEnablementChekGroup.setDisablementPositions(new int[] {0}, false, true);

        theDialog.addWidget(serverSSLPort);

        //Server location text field.
        TextField serverLocation = new TextField("serverLocation", false);
        serverLocation.setSize(25);
        serverLocation.setMaxLength(40);
        theDialog.addWidget(serverLocation);

        //Password change needed text fields.
        TextField serverPassword = new TextField("password");
        serverPassword.setPassword(true);
        serverPassword.setSize(20);
        serverPassword.setMaxLength(20);
        theDialog.addWidget(serverPassword);

        TextField serverConfirmPassword = new TextField("confirmPassword");
        serverConfirmPassword.setPassword(true);
        serverConfirmPassword.setSize(20);
        serverConfirmPassword.setMaxLength(20);
        theDialog.addWidget(serverConfirmPassword);

        //Replace default buttons with contextualized ones.
        dialogFactory.setButtonReply(theDialog, "finish", "HtmlServersCreateSecond", true, false);
        // Finish moves on to the second step, which reads these widgets by name from the previous
        // dialog, so their names must stay in step.
        dialogFactory.setButtonReply(theDialog, "close", "HtmlBack", true, false);

        //Add clear button
        theDialog.addWidget(new Button("clear", null, Button.BUTTON_TYPES[0], true));

        this.modelObject = theDialog;
    }

    /**
     * The method is called to finalize its execution. It checks the entered
     * password against its confirmation.
     */
    public void finalizeService()throws CmnException{

    	tracer.entry("finalizeService");

    	Dialog theDialog = (Dialog)this.modelObject;

    	//Check that user entered a valid password
    	TextField passwordTextField = (TextField)theDialog.getWidget("password");
    	TextField passwordConfirmTextField = (TextField)theDialog.getWidget("confirmPassword");

    	//Check password to confirm password
    	if(!passwordConfirmTextField.getValue().equals(passwordTextField.getValue())) {

    		//Set error conditions
    		passwordTextField.setError(true);
    		passwordConfirmTextField.setError(true);
    		theDialog.setError(true);

    		//Show error message
    		theDialog.clearMessages();
    		theDialog.addMessage(new SlmMessage("CODWI8904E", null, null, null));
    		this.modelObject = theDialog;

    		tracer.exit("finalizeService");
    		return;
    	}

    	//Check that password contains no spaces
    	if(passwordTextField.getValue().indexOf(" ") >= 0) {

    		//Set error conditions
    		passwordTextField.setError(true);
    		passwordConfirmTextField.setError(true);
    		theDialog.setError(true);

    		//Show error message
    		theDialog.clearMessages();
    		theDialog.addMessage(new SlmMessage("CODWI8905E", null, null, null));
    		this.modelObject = theDialog;

    		tracer.exit("finalizeService");
    		return;
    	}

    	tracer.exit("finalizeService");
    }
 
    
    
    /**
     * Set the form action property of the dialog to the secure form action
     */
    protected void setFormAction(UserSession userSession, Dialog theDialog)
    {
        // This dialog carries a password, so its form posts to the secure action URL kept in the
        // session.
        theDialog.setDialogProperty("FormAction", (String)userSession.getAttribute("SecureFormAction"));
    }
    
    
}
