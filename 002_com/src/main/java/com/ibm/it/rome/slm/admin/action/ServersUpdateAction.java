/*
 * Saves the changes made in the server edit form. The previous dialog, built by
 * ServersSecondAction, supplies the typed values. They are copied onto the ServerModelObject that
 * the edit action stored in the session, and save() writes it to the database. A new result dialog
 * shows the model's message and offers a close button back to the server list. This action depends
 * on the edit action having run first, both for the session model and for the widget names read
 * here.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ServerModelObject;

public class ServersUpdateAction extends DialogAction implements StorableAction {
  
///////////////////////////////////////////////////////////////////////////////
//STATIC PROPERTIES
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  public static final String ACTION_ID = "ad_m_s_u";



///////////////////////////////////////////////////////////////////////////////
//CONSTRUCTORS
  public ServersUpdateAction() {
    // These names match the widgets on the edit form.
    super(ACTION_ID, new String[]{"serverName", "serverAddress", "serverPort", "serverLocation", "serverSSLPort", "sslCommunication"});
  }








///////////////////////////////////////////////////////////////////////////////
//METHODS
  public void execute() throws CmnException {
    // Get old dialog
    Dialog theOldDialog = getPreviousDialog();
     
    // Model Object
    Dialog theDialog = null;

    // Define factory
    AdminDialogFactory Factory = AdminDialogFactory.getInstance();

    // Define new dialog
    theDialog = Factory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());

    // Set close button properties
    Factory.setButtonReply(theDialog, "close", "HtmlServersFirst", true, false);

    // Retrieve server object from session
    ServerModelObject myModel = (ServerModelObject)ModelObject.getModel(this.userSession);
    // Reset flags
    myModel.resetStatus();
     
    // Get field values

    myModel.setName(((TextField)theOldDialog.getWidget("serverName")).getValue());
     
    // Every widget is read from the previous dialog, not from the new result dialog, which has no
    // such fields.
    myModel.setAddress(((TextField)theOldDialog.getWidget("serverAddress")).getValue());

    // Ports come from IntegerField widgets, which were created with a range of 0 to 65535.
    myModel.setPort(((TextField.IntegerField)theOldDialog.getWidget("serverPort")).getInteger());

    myModel.setSSLPort(((TextField.IntegerField)theOldDialog.getWidget("serverSSLPort")).getInteger());

    myModel.setLocation(((TextField)theOldDialog.getWidget("serverLocation")).getValue());

    // Finally store object on the DBMS
    myModel.setLocale(this.userSession.getLocale());
    // The session object is the one loaded by the edit action, and resetStatus() cleared its old
    // flags. As a result, isTransactionExecuted() and getMessage() below reflect this save only.
    myModel.save();

    // Set final message
    theDialog.addMessage(myModel.getMessage());

    // Have a look to transaction status
    if (myModel.isTransactionExecuted()) {
      tracer.trace("Transaction with database succesfully executed.");
    }
    else {
      tracer.trace("Transaction with database failed.");
    }

   

    // The result dialog, not the edit form, becomes this action's output.
    modelObject = theDialog;
  }

}
