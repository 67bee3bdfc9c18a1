/*
 * Reads the administrator details the user entered in the previous dialog and copies them into the
 * administrator model object held by the user session. It then saves that object and shows the
 * outcome in a new administration dialog whose close button leads to "HtmlAccountsFirst".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MailField;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PhoneNumberField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdministratorModelObject;

public class AdministratorsUpdateAction extends DialogAction implements StorableAction
{

	private static final String COPYRIGHT =""
	+ "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	public AdministratorsUpdateAction() {super(ACTION_ID, VERIFY_WIDGETS);}
    public void execute() throws CmnException
    {
		// The previous dialog holds the user's input, while the new dialog built below only
		// displays the result.
		Dialog dialogCustomer = getPreviousDialog();
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
		AdminDialogFactory.getInstance().setButtonReply(dialog, "close", "HtmlAccountsFirst", true, false);
		AdministratorModelObject admObj = (AdministratorModelObject)ModelObject.getModel(userSession);
		// The status is reset before the fields are copied and save() runs, so the message and
		// transaction flag read afterwards describe this save.
		admObj.resetStatus();
		// Each widget name here also appears in VERIFY_WIDGETS, and each cast must match the
		// widget's real type or a ClassCastException is thrown.
		admObj.setLastName(((TextField)dialogCustomer.getWidget("lastName")).getValue());
		admObj.setLogonName(((TextField)dialogCustomer.getWidget("userName")).getValue());
		admObj.setFirstName(((TextField)dialogCustomer.getWidget("firstName")).getValue());
		admObj.setMiddleName(((TextField)dialogCustomer.getWidget("middleName")).getValue());
		admObj.setPhone(((PhoneNumberField)dialogCustomer.getWidget("phoneNumber")).getValue());
		admObj.setEmailAddress(((MailField)dialogCustomer.getWidget("emailAddress")).getValue());
		RadioGroup rg = (RadioGroup)dialogCustomer.getWidget("emailNotificationType");
		// Only selected position 0 turns event notification on; for example, position 1 gives
		// false.
		admObj.setEventNotification((rg.getSelectedPosition()==0?true:false));
		admObj.save();
		// The model's message is shown whether or not the transaction succeeded; the branch below
		// only traces the outcome.
		dialog.addMessage(admObj.getMessage());
		if(admObj.isTransactionExecuted())
			tracer.trace("Transaction with database or update of XML file succesfully executed.");
		else
			tracer.trace("Transaction with database or update of XML file failed.");
		// The new dialog, not the previous one, becomes the action's model object.
		modelObject = dialog;	
	}
	private static final String ACTION_ID = "ad_m_a_u";
	private static final String [] VERIFY_WIDGETS = new String []{"userName", "lastName",
		"firstName", "middleName", "phoneNumber",
		"emailNotificationType", "emailAddress"};

}
