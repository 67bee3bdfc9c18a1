package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;

/**
 * Forwards to the change reply that fits the selected procured license:
 * one for licenses created from scratch, one for licenses created from
 * Electronic Entitlement.
 */
public class ProcureLicensesForwardChangeAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private Action forwardedAction = null;
	
public ProcureLicensesForwardChangeAction() {
	// A null validation list means no validation names are set on the dialog.
	super("ProcuredLicensesForwardChangeAction",WILD_CARD, null);
}



/**
 * Executes the change action for the selected procured license.
 *
 * @throws CmnException 
 */
protected void execute() throws CmnException {

	Dialog response;
	Reply reply;
	
	String replyId;	
	
	//
	// Provide different processing if the object is created form EE
	//
	
	AbstractModelManager manager = DataModelManager.getManager(userSession);
	manager.selectModel("ProcuredLicense");
	// Only the first selected entity decides the reply, so a model with no selection fails here.
	ProcuredLicenseData cd = (ProcuredLicenseData) (manager.getSelectedEntities())[0];



																				
	// The EE flag picks between two reply ids that lead to different change actions.
	if (!cd.isCreatedFromEE()) {
		//
		// EE Info is NOT available, use the standard processing
		//
		
		replyId = "HtmlProcureLicensesChange";
		tracer.debug("License created from scratch");	
				
	} else {
				
		//
		// EE Info available
		//
		replyId = "HtmlProcureLicensesEEChange";
		tracer.debug("License created from Electronic Entitlement");	
	}		




	tracer.trace("Forwarding reply [{0}]", replyId);

	reply = controller.getReply(replyId);
	// With no reply, the previous dialog is returned flagged with an error; getPreviousDialog
	// throws if none exists.
	if (reply == null) {
		tracer.trace("Reply is NULL.");
		Dialog dialog = getPreviousDialog();
		
		dialog.setError(true);
		modelObject = dialog;
		return;
	}
			
	Action action = reply.getAction();
										
	action.setUserSession(userSession);

	copyArguments(action);
	
	// Invokes the execute operation of the target action
	action.service();
		
	UserSessionMemento memento = UserSessionMemento.getMemento(userSession);	
	response = (Dialog)action.getModelObject();
	// Only a successful forwarded result is stored in the memento with its context.
	if (response.hasError()) {
		context = null;
	} else {
		memento.store(action,action.getContext());
		context = action.getContext();

	}

	forwardedAction = action;	
	
	// so that the finalizeService action call is registered upon the forwarded action name 
	this.name = action.getName();
	modelObject = response;
	
	tracer.trace("Reply forwarded.");
		
}
/**
 * Override the standard method so that the forwarded finalize is executed.
 * 
 * @throws CmnException
 */
public final
void finalizeService() throws CmnException {
	// Fails if execute returned early before any action was forwarded.
	forwardedAction.finalizeService();
}
}
