package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.policy.AbstractPolicyManager;
import com.ibm.it.rome.slm.action.policy.Policy;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class represents any Action that is interactive with the clients.
 * <p>
 * A subclass must:<ul>
 * <li>Implement a {@link #execute() execute} method containing the action's logic.</li>
 * <li>Put in the dialog the information needed to define the next Dialog.</li>
 * <li>Eventually fill in the policy table defined in the {@link com.ibm.it.rome.slm.action.policy.AbstractPolicyManager AbstractPolicyManager}</li>
 * <li>Set the hyperlink properties in the response dialog.</li>
 * </ul>
 */
public abstract class DialogAction extends Action {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
  /*
   * The name of the root of the view xml.
   */
static final String VIEWABLE_ROOT_NAME = "WebPage";

/**
 * The key by which the findProperty action stores the logging data
 */
public final String propertyDataKey = "PROPERTY_KEY";

/**
 * The names of the arguments for which the action's dialog is validated.
 */
protected Vector validationArgumentNames = new Vector();

/**
 * One feeder per concrete subclass, so logged messages carry the subclass rather than
 * DialogAction.
 */
private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(getClass());

/**
 * DialogAction constructor: the argument names are also used as validation names.
 *
 * @param name the name of the action
 * @param argumentNames as in {@link Action#Action(String,String[])}
 * @param createResponseDialog as in {@link Action#Action(String,String[],boolean)}
 */
protected DialogAction(String name, String[] argumentNames, boolean createResponseDialog) {
	// Widgets to validate are the same names as the request arguments.
	this(name,argumentNames,argumentNames,createResponseDialog);
}

/**
 * DialogAction constructor: the argument names are also used as validation names.
 * By default we do not create a response dialog for this action.
 *
 * @param name the name of the action
 * @param argumentNames as in {@link Action#Action(String,String[])}
 */
protected DialogAction(String name, String[] argumentNames) {
	this(name,argumentNames,argumentNames,false);
}

/**
 * DialogAction constructor: the argument names and the names of the widgets
 * in the dialog to be validated are given separately.
 * By default we do not create a response dialog for this action.
 *
 * @param name the name of the action
 * @param argumentNames as in {@link Action#Action(String,String[])}
 * @param argumentsInDialog the names of the widgets in the dialog
 */
protected DialogAction(String name, String[] argumentNames, String[] argumentsInDialog) {
	this(name,argumentNames,argumentsInDialog,false);
}

/*
 * Default DialogAction constructor.
 */
protected DialogAction(String name, String[] argumentNames, String[] argumentsInDialog, boolean createResponseDialog) {
  // A null argumentsInDialog leaves the validation list empty, so initService validates without
  // setting validation names.
  super(name,argumentNames,createResponseDialog);
  if (argumentsInDialog == null) {
      return;
  }
  
  // Order is kept: the first name is checked for the wildcard in initService.
  for (int i=0; i<argumentsInDialog.length; i++) {
 	validationArgumentNames.addElement(argumentsInDialog[i]);
  }
}

/**
 * Returns the names of the arguments for which we must validate the action's dialog.
 * @return an <CODE>Enumeration</CODE> of {@link java.lang.String String} objects
 */
public final Enumeration getValidationArgumentNames() {
	return validationArgumentNames.elements();
}

/**
 * Prepares the model of the action.
 * If the previous dialog has errors, its messages are logged and the action's
 * logic is not executed.
 *
 * @exception CmnException if the action cannot be served
 */
public final 
void service() throws CmnException {

	// Order matters: initService loads and validates the previous dialog, closed messages are
	// dropped, then finalize, execute, formatting and policies follow. Any error in the dialog
	// stops the sequence before execute runs.
	tracer.entry("service");

	// Initializing this action	
	initService(); 

	// Checking for previous errors, forward it if necessary
	Dialog source  = (Dialog) modelObject;
	
	// Removing closed message before to controlling for errors
	removeClosedMessages (source);	
	
	// A null source means there was no previous dialog; service then goes on to finalize and
	// execute without the error check.
	if (source != null) {
		if (source.hasError()) {
			tracer.log("Dialog has one or more errors. Leaving service method...");
			logMessages(source);
			tracer.exit("service");
			return;
		}
	}

	// Executing the finalize action
	Action finalizeAction = UserSessionMemento.getMemento(userSession).getFinalizeAction();
	// The finalize action is registered by an earlier request; finalizing it can itself set errors
	// on the source dialog, hence the second check below.
	if (finalizeAction != null) {
		tracer.trace("Trying to finalize action {0}...", finalizeAction.getClass().getName());
		finalizeAction.finalizeService();
	} else {
		tracer.trace("No action to be finalized.");
	}

	// Inspect for DialogAction result
	if (source != null) {
		// Second check catches errors raised by finalizeService on the same dialog.
		if (source.hasError()) {
			tracer.log("Dialog has one or more errors. Leaving service method...");
			logMessages(source);
			tracer.exit("service");
			return;
		}
	}

	// Executing action's logic
	tracer.entry("execute");
	execute();
	tracer.exit("execute");
	
	// execute may have replaced the model, so we get the resulting dialog.
	Dialog result = (Dialog) modelObject;
	
  	// We format all the messages created and contained in the Dialogs.
  	if (result != null) {
  		// Messages are formatted with the session locale before they are logged, so the log shows
  		// the localized text.
  		result.format(userSession.getLocale());
		logMessages(result);
				
		setTaskAssistantReference(result);
		
		setFormAction(userSession, result);
		
  	}	
	//
	// Applying policies
	//
	Iterator policies = AbstractPolicyManager.getManager().getPolicies(context,UserProfile.getInstance(userSession));	
	Object model = null;	
	// Policies run even when result is null; each policy receives whatever execute left as the
	// model.
	while(policies.hasNext()) {
		((Policy) policies.next()).apply(result);	
	}
 
	
	tracer.exit("service");

}

/**
 * Initializes the action's internal status:<ul>
 * <li>Retrieves the previous action dialog from the UserSession and feeds it with the contents of the Request (if any).</li>
 * <li>Validates the source dialog (if any), showing the arguments identified by the {@link #getValidationArgumentNames() getValidationNames} method.</li>
 * <li>Stores the validation result in the internal variable that will drive the action's execution.</li>
 * </ul>
 * @exception CmnException 
 */
protected void initService() throws CmnException {

	tracer.entry("initService");
	
	// A missing previous dialog skips copying and validation, and modelObject keeps its prior
	// value.
	Dialog dialog = (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
	if (dialog == null) { 
		// Something has gone wrong.
		tracer.trace("Previous dialog is NULL. Leaving init service...");
		tracer.exit("initService");
		return;
	}

	tracer.trace("Starting previous dialog validation...");
	Enumeration arguments = getArgumentNames();
	String argument = null;
	String[] values = null;
	// Every request argument value, possibly null, is pushed into the matching widget before
	// validation.
	while (arguments.hasMoreElements()) {
		argument = (String) arguments.nextElement();
		values = getArgumentValues(getIndexOfArgumentName(argument));	
		// Setting the parameter values from the request into the dialog
		dialog.setWidgetValues(argument,values);	
 
	}
	
	tracer.trace("Setting dialog parameters...");
	Enumeration validationNames = null;

	// nextElement throws NoSuchElementException when no validation names exist; that case just
	// skips setting them.
	try {
		String firstValidationName = (String) getValidationArgumentNames().nextElement();
		// A first entry equal to WILD_CARD[0] means validate every request argument instead of the
		// listed names.
		if (firstValidationName.equals(WILD_CARD[0])) {
			validationNames = getArgumentNames();
		} else {
			validationNames = getValidationArgumentNames();
		}
		dialog.setValidationNames(validationNames);		
	} catch (NoSuchElementException exception) {
		tracer.debug("No widgets found in Validation Names List.");
	}
		
	// The error flag is cleared so only this validation decides hasError, not a previous request.
	dialog.setError(false);	
	dialog.validate();	
		
	// Stored even when validation fails, so service sees the errors through modelObject.
	modelObject = dialog;

	tracer.trace("Dialog validated.");
	if (dialog.hasError()) {
		tracer.debug("Dialog [{0}] has one or more errors.", dialog.getId());
		tracer.exit("initService");
		return;	
	}
	
	tracer.exit("initService");

}

/**
 * This method allows to remove the closed message before when we control 
 * for previous modelObject.
 *
 * @param source the dialog containing the messages and the client side parameters.
 */
private void removeClosedMessages (Dialog source){
	
	String[] messageIds;
	try {
		// The closed message ids travel in the third work area parameter; a missing parameter
		// throws CmnException and is ignored.
		messageIds = getArgumentValues(getIndexOfArgumentName(WORK_AREA_PARAMETER_NAMES[2]));
		if ((source != null) && (messageIds != null)){
			source.clearMessages(messageIds);
		} else {
			tracer.trace("there are no closed messages on client side");
		}
	} catch (CmnException ce){
		tracer.trace("there is no closed messages parameter.");
	}
	
}


/**
 * This method holds the action logic and must be implemented by every subclass.
 *
 * @throws CmnException 
 */
protected abstract void execute() throws CmnException;

/**
 * Gets the dialog of the action that is on top of the stack of the
 * <i>UserSession</i>.
 *
 * @return the previous action dialog
 * @exception SlmException if there is no previous dialog
 */
public final Dialog getPreviousDialog() throws SlmException {
  
  Dialog dialog =
      (Dialog) UserSessionMemento.getMemento(userSession).getModelObject();
      
  // Unlike findDialog, this throws rather than returning null.
  if (dialog == null){
     throw new SlmException ("CODWI7915E", new Object[]{"Dialog"}); 
  }
  
  return dialog;
  
} 

/**
 * Gets the dialog of the action called with <i>dialogName</i>.
 *
 * @param dialogName the name of the dialog
 * @return the previous action dialog
 * @exception SlmException 
 */
protected final 
Dialog getDialog(String dialogName) throws SlmException {
	return (Dialog) UserSessionMemento
				.getMemento(userSession)
				.getAction(dialogName)
				.getModelObject();  
} 

/** Allows to get a named dialog, if it has been registered 
 *  with the action and if it has not been yet finalized.
 *  The parameter forceReload is not used; the action is always looked up with reload.
 *
 * @param dialogName the name of the dialog
 * @return the previous action dialog
 * @exception SlmException 
 */
protected final
Dialog getDialog(String dialogName, boolean forceReload) throws SlmException {
	// forceReload is ignored; true is always passed.
	return (Dialog) UserSessionMemento
			.getMemento(userSession)
			.getAction(dialogName, true)
			.getModelObject();  
} 

/**
 * Retrieves a particular dialog by Id.
 *
 * @param id the id of the dialog to be retrieved
 * @exception SlmException 
 */
final Dialog getDialogById(String id) throws SlmException {
	return UserSessionMemento.getMemento(userSession).getDialog(id);
} 

/**
 * Find a particular dialog by name in a possibly saved page.
 *
 * @param name the name of the dialog
 * @return a Dialog if it was found, null otherwise
 */
public final Dialog findDialog(String name) {
	return UserSessionMemento.getMemento(userSession).findDialog(name);
}


/**
 * Logs all the messages contained within <code>dialog</code>.
 * 
 * @param dialog the dialog whose messages are output to the logger.
 */
private void logMessages(Dialog dialog) {
	tracer.entry("logMessages");

	// Callers pass a non-null dialog; both call sites check for null first.
	if (!dialog.containsMessages()) {
		tracer.trace("Dialog does not contain any message to be logged.");
		tracer.exit("logMessages");
		return;
	}

	Iterator messagesIterator = dialog.getMessagesIterator();

	while (messagesIterator.hasNext()) {
		feeder.log((CmnMessage) messagesIterator.next());
	}

	tracer.exit("logMessages");
}
// Copies the form action of the session into the dialog.
protected void setFormAction(UserSession userSession, Dialog dialog){
  
  // Overwrites any FormAction property with the session value, which may be null.
  dialog.setDialogProperty("FormAction",(String) userSession.getAttribute("FormAction"));
}

protected void setTaskAssistantReference(Dialog dialog){
  
  dialog.setTaskAssistantReference(this.name);
  tracer.trace("Task Assistant reference {0} set.", dialog.getTaskAssistantReference());
}

/**
 * The customer id comes from the session's operationContext; a missing context attribute makes
 * context.getValue() fail here.
 */
public final static void initQueryParameterMap(UserSession userSession, boolean withComponentTreeLevel) {
  QueryParameterMap map = new QueryParameterMap();
  OperationContext context = (OperationContext) userSession.getAttribute("operationContext");  
  map.put(QueryParameterType.CUSTOMER_ID, new Long(context.getValue()));
  if (withComponentTreeLevel) {
	  // Tree level 2 is the default used by the one-argument overload.
	  map.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(2));	
  }
  UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
  memento.putObjectParameter("_QUERY_PARAMS_", map);
}

public final static void initQueryParameterMap(UserSession userSession) {
  initQueryParameterMap(userSession, true); 	
}

public final static QueryParameterMap getQueryParameterMap(UserSession userSession) 
			throws SlmException {
	// Throws when initQueryParameterMap has not yet run for this session.
	QueryParameterMap qpm = (QueryParameterMap)UserSessionMemento.getMemento(userSession).getObjectParameter("_QUERY_PARAMS_");
	if (qpm != null) {
		return qpm;
	} else {
		throw new SlmException("CODIF1105E", new Object[] {
							  userSession.getUserId(), 
							 QueryParameterMap.class.getName() });
	}
	
}

public Long[] getSelectedIds(SelectionList selectionList) {
	Object[] selectedValues = selectionList.getSelectedValues();
	Long[] ids = null;
	// Returns null when all items are selected, meaning no id filter; otherwise one Long per
	// selected SelectionData, in selection order.
	if (!selectionList.isAllSelected()) {
	  // there are explicit selection in the list
	  ids = new Long[selectedValues.length];
	  for (int i=0; i<selectedValues.length; i++) {
		  ids[i] = new Long(((SelectionData)selectedValues[i]).getId());
	  }	
	}
	return ids;
}
}
