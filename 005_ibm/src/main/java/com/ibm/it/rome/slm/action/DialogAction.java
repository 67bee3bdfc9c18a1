package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.policy.AbstractPolicyManager;
import com.ibm.it.rome.slm.action.policy.Policy;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Base class of the <i>SLM</i> dialog actions.<br>
 * It validates the previous dialog against the action arguments, finalizes the
 * action registered to be finalized, runs the action logic and applies the
 * policies to the resulting dialog.<br>
 * Specify the own logic in the <code>execute</code> abstract method.<br>
 * You have to supply the arguments and/or the validation arguments of a dialog
 * action and call the <code>DialogAction</code> constructor in your own action
 * class constructor.<br>
 */
public abstract class DialogAction extends Action {
	
	/** Copyright notice */
	private static final String COPYRIGHT = "(C) Copyright Example Vendor Ltd 2001-2002. All rights reserved.";

	/** The root name to bind a viewable dialog. */
	private static final String VIEWABLE_ROOT_NAME = "WebPage";

	/**
	 * Holds the validation names used when validating the previous dialog.
	 * It represents subset of the whole set of action's arguments.<br>
	 * <b>Attention</b>: a vector of zero element stands for no validation at all and not for
	 * a wild card validation.
	 */
	protected Vector validationArgumentNames = new Vector();

	/** Message feeder object. */
	private MessageGenerator.MessageFeeder feeder =
		new MessageGenerator.MessageFeeder(getClass());


	/**
	 * Constructor.
	 * @param name Action name.
	 * @param argumentNames Arguments name fro this action.
	 */
	protected DialogAction(String name, String[] argumentNames) {
		// With one argument list, every argument is also validated, so a wild card argument list
		// leads initService to validate all arguments.
		this(name, argumentNames, argumentNames, false);
	}

	/**
	 * Constructor.
	 * @param name Action name.
	 * @param argumentNames Arguments name fro this action.
	 * @param terminator Action terminator.
	 */
	protected DialogAction(String name, String[] argumentNames, boolean terminator) {
		// Same as the one-argument constructor, only with an explicit terminator flag.
		this(name, argumentNames, argumentNames, terminator);
	}
	
	/**
	 * Constructor.
	 * @param name Action name.
	 * @param argumentNames Arguments name fro this action.
	 * @param validationNames Validation names for this action.
	 */
	protected DialogAction(String name, String[] argumentNames, String[] validationNames) {
		// A null validation array means no validation, while an empty array gives the same result
		// since initService then finds no first element.
		this(name, argumentNames, validationNames, false);
	}

	/**
	 * Constructor.
	 * @param name Action name.
	 * @param argumentNames Arguments name fro this action.
	 * @param validationNames Validation names for this action.
	 * @param terminator Action terminator.
	 */
	protected DialogAction(String name, String[] argumentNames, String[] validationNames, boolean terminator) {
		// The superclass must be built first so that the argument names are registered before
		// validation names are collected.
		super(name, argumentNames, terminator);
		// A null validation array leaves the vector empty, which initService reads as "validate
		// nothing" rather than "validate everything".
		if (validationNames == null) {
			/* No validation */
			return;
		}
		// Order is kept, because initService checks only the first element for the wild card.
		for (int i = 0; i < validationNames.length; i++)
			validationArgumentNames.addElement(validationNames[i]);
	}

	/**
	 * Returns this action validation names.
	 * @return an <code>Enumeration</code> of strings whose elements are the validation names of this action arguments.
	 * @see java.util.Enumeration
	 * @see java.lang.String
	 */
	public final Enumeration getValidationArgumentNames() {
		// Each call returns a fresh enumeration, which initService relies on when it calls this
		// twice.
		return validationArgumentNames.elements();
	}
	
	/**
	 * Performs the action procedure:
	 * <li>validate previous dialog</li>
	 * <li><code>finalizeService()</code> the action registered by previous action to be finalized</li>
	 * <li>execute action's logic</li>
	 * <li>format the resulting dialog, log its messages and set its task assistant reference and form action</li>
	 * <li>apply to the dialog the policies set up for this action context</li>
	 * The procedure stops as soon as the dialog has errors.
	 * 
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public final void service() throws CmnException {
		// Each entry on the early return paths below is matched by an exit before returning.
		tracer.entry("service");

		// Validation runs first so that a bad previous dialog stops the procedure before any
		// finalization or action logic.
		initService();

		// This is null when no previous dialog was stored, since initService then does not assign
		// the model object.
		Dialog currentDialog = (Dialog)modelObject;
		// Errors found during validation skip finalization, execute and policies, so the same
		// dialog is shown again with its messages logged.
		if (currentDialog != null && currentDialog.hasError()) {
			tracer.log("Dialog has one or more errors. Leaving service method...");
			logMessages(currentDialog);
			tracer.exit("service");
			return;
		}

		// The pending finalize action was registered by the previous request through
		// registerToFinalize.
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		Action actionToBeFinalized = memento.getFinalizeAction();
		if (actionToBeFinalized != null) {
			tracer.trace("Trying to finalize action {0}...", actionToBeFinalized.getClass().getName());
			// Finalization can mark the validated dialog with errors, so the same check is
			// repeated just below.
			actionToBeFinalized.finalizeService();
		} else {
			tracer.trace("No action to be finalized.");
		}

		// This is the same dialog object checked above, tested again because finalizeService may
		// have flagged it.
		if (currentDialog != null && currentDialog.hasError()) {
			tracer.log("Dialog has one or more errors. Leaving service method...");
			logMessages(currentDialog);
			tracer.exit("service");
			return;
		}

		// The execute method must assign the dialog to return to modelObject, and the cast below
		// assumes it is a Dialog or null.
		tracer.entry("execute");
		execute();
		tracer.exit("execute");

		// The model object is read again because execute may have replaced the validated dialog
		// with a new one.
		currentDialog = (Dialog) modelObject;
		if (currentDialog != null) {
			// Formatting comes before logging so that the logged messages are the localized ones.
			currentDialog.format(userSession.getLocale());
			logMessages(currentDialog);
			setTaskAssistantReference(currentDialog);
			setFormAction(userSession, currentDialog);
		}
		
		//applies to the next dialog the policies set up for this
		//context and user profile
		AbstractPolicyManager policyManager = AbstractPolicyManager.getManager();
		// Policies are applied even when currentDialog is null, so each Policy receives whatever
		// execute left.
		Iterator policies = policyManager.getPolicies(context, UserProfile.getInstance(userSession));
		while (policies.hasNext()) {
			Policy policy = (Policy) policies.next();
			// Policies run last so they see the dialog after formatting, the task assistant
			// reference and the form action are set.
			policy.apply(currentDialog);		
		}
		

		tracer.exit("service");
	}

	/**
	 * Copies the action arguments into the widgets of the previous dialog and validates it.<br>
	 * The validation names are all the argument names when the first validation name is the
	 * wild card, the validation argument names otherwise; none are set when there are no
	 * validation argument names.<br>
	 * The validated dialog becomes the model object of this action, so the caller should check
	 * if any error occurred by means of the <code>hasError</code> getter method.<br>
	 * Nothing is done when no previous dialog is stored in the session memento.
	 * @throws CmnException
	 * @see com.ibm.it.rome.common.model.Dialog#hasError()
	 */
	protected void initService() throws CmnException {
		// When the memento holds no previous dialog, modelObject is left untouched and service
		// skips its error checks.
		tracer.entry("initService");

		Dialog previousDialog = (Dialog)UserSessionMemento.getMemento(userSession).getModelObject();
		if (previousDialog == null) {			
			tracer.trace("Previous dialog is NULL. Leaving init service...");
			tracer.exit("initService");
			return;
		}

		tracer.trace("Starting previous dialog validation...");
		// Every argument value is copied into the widget of the same name before validation, so
		// the dialog validates what the user just submitted.
		Enumeration argumentNames = getArgumentNames();
		String argumentName = null;
		String[] argumentValues = null;
		while (argumentNames.hasMoreElements()) {
			argumentName = (String) argumentNames.nextElement();
			// Argument values are looked up by index because getArgumentValues is addressed by
			// position, not by name.
			argumentValues = getArgumentValues(getIndexOfArgumentName(argumentName));
			previousDialog.setWidgetValues(argumentName, argumentValues);
		}
		tracer.trace("Setting dialog parameters...");
		try {
			// Only the first validation name is compared with the wild card, and an empty vector
			// throws NoSuchElementException, which is caught below.
			if ((getValidationArgumentNames().nextElement()).equals(WILD_CARD[0])) {
				// The wild card widens validation to every argument name, not only the listed
				// validation names.
				previousDialog.setValidationNames(getArgumentNames());
			} else {
				previousDialog.setValidationNames(getValidationArgumentNames());
			}
		} catch (NoSuchElementException e1) {
			// No widget to be validated
			tracer.debug("No widgets found in Validation Names List.");
		}
		// The error flag is cleared so that an error left from an earlier request does not survive
		// a successful validation.
		previousDialog.setError(false);
		previousDialog.validate();
		// The validated dialog is kept as the model object even on error, so service can return it
		// as is.
		this.modelObject = previousDialog;
		tracer.trace("Dialog validated.");
		if (previousDialog.hasError()) {
			tracer.debug("Dialog [{0}] has one or more errors.", previousDialog.getId());
			tracer.exit("initService");
			return;
		}

		tracer.exit("initService");
	}

	/**
	 * Contains the action logic. This method is invoked by the service method after the
	 * previous dialog has been validated and the pending action finalized. If
	 * the previous dialog was not valid, this method is not invoked.<br>
	 * The dialog to be returned must be assigned to the action's <i>model object</i>.
	 * @throws CmnException
	 * @see com.ibm.it.rome.common.model.Dialog#hasError()
	 */
	protected abstract void execute() throws CmnException;

	/**
	 * Returns the previous dialog from the session memento.
	 * @return the previous dialog
	 * @throws SlmException if no previous dialog is stored
	 */
	public final Dialog getPreviousDialog() throws SlmException {
		// Unlike initService, a missing previous dialog here is an error rather than a silent
		// return.
		Dialog previousDialog;
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		previousDialog = (Dialog)memento.getModelObject();
		if (previousDialog == null)
			throw new SlmException("CODWI7915E", null, new Object[] {"Dialog"});
		return previousDialog;
	}

	/**
	 * Returns the model object of the action stored with the given name in the session memento.
	 * @param actionName action name.
	 * @return the dialog of the stored action
	 * @throws SlmException
	 */
	protected final Dialog getDialog(String actionName) throws SlmException {
		// The getAction result is dereferenced directly, so the named action must already be
		// stored in the memento.
		return (Dialog)UserSessionMemento.getMemento(userSession).getAction(actionName).getModelObject();
	}

	/**
	 * Retrieves a specific dialog from the history of dialogs created within the current
	 * session so far.
	 * @param dialogId dialog identifier.
	 * @return the dialog with the given identifier
	 * @throws SlmException
	 */
	final Dialog getDialogById(String dialogId) throws SlmException {
		// This differs from findDialog in that it declares SlmException.
		return UserSessionMemento.getMemento(userSession).getDialog(dialogId);
	}

	/**
	 * Searches for a specific dialog in the history of dialogs created within
	 * the current session so far.
	 * @param dialogId dialog identifier.
	 * @return the dialog found by the session memento
	 */
	public final Dialog findDialog(String dialogId) {
		// Whatever the memento returns for an unknown identifier is passed straight back to the
		// caller.
		return UserSessionMemento.getMemento(userSession).findDialog(dialogId);
	}
	
	/**
	 * Logs all messages contained in the given dialog.
	 */
	private void logMessages(Dialog currentDialog) {
		tracer.entry("logMessages");

		// The early return skips creating the iterator when there is nothing to log.
		if (!currentDialog.containsMessages()) {
			tracer.trace("Dialog does not contain any message to be logged.");
			tracer.exit("logMessages");
			return;
		}

		Iterator messages = currentDialog.getMessagesIterator();
		CmnMessage msg = null;
		while (messages.hasNext()) {
			msg = (CmnMessage)messages.next();
			feeder.log(msg);
		}

		tracer.exit("logMessages");
	}
	
	/**
	 * Copies the form action of the user session into the dialog properties.
	 * This method is called by the service method after the action logic has been executed.
	 * @param theUserSession
	 * @param currentDialog
	 */
	protected void setFormAction(UserSession theUserSession, Dialog currentDialog) {
		// The session attribute is copied as is, so a missing attribute gives the dialog a null
		// FormAction property.
		currentDialog.setDialogProperty("FormAction", (String) theUserSession.getAttribute("FormAction"));
	}

	/**
	 * Sets the dialog task assistant reference.
	 * By standard this action puts its name as task assistant reference.
	 * @param currentDialog current dialog.
	 */
	protected void setTaskAssistantReference(Dialog currentDialog) {
		// The action name is used as the reference; subclasses that override this to do nothing
		// keep the previous reference.
		currentDialog.setTaskAssistantReference(name);
		tracer.trace("Task Assistant reference {0} set.", currentDialog.getTaskAssistantReference());
	}

	/**
	 * Initializes the query parameter by putting a default
	 * map built with default parameters, i.e.:<ul>
	 * <li> customer id;
	 * <li> component tree level, when the short tree view is requested;
	 * </ul>
	 * @param theUserSession
	 * @param shortTreeView
	 */
	public final static void initQueryParameterMap(UserSession theUserSession, boolean shortTreeView) {
		QueryParameterMap parameterMap = new QueryParameterMap();
		// The operation context must be present in the session, since its value is dereferenced
		// without a check.
		OperationContext operationContext = (OperationContext) theUserSession.getAttribute ("operationContext");
		// The context value is stored as a Long customer id under the CUSTOMER_ID parameter.
		parameterMap.put(QueryParameterType.CUSTOMER_ID, new Long(operationContext.getValue()));
		// When the flag is false, no tree level is put in the map at all, rather than a different
		// level.
		if (shortTreeView) {
			// forces the short form of the tree
			parameterMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(2));
		}
		// saves the just created map to the user session memento
		UserSessionMemento.getMemento(theUserSession).putObjectParameter("_QUERY_PARAMS_", parameterMap);
	}
	
	/**
	 * Initializes the query parameter by putting a default
	 * map built with default parameters, i.e.:<ul>
	 * <li> customer id;
	 * <li> component tree level;
	 * </ul>
	 * @param theUserSession
	 */
	public final static void initQueryParameterMap(UserSession theUserSession) {
		// The single-argument form always requests the short tree view.
		initQueryParameterMap(theUserSession, true);
	}
	
	/**
	 * Returns the map of parameters for this user session.
	 * @param theUserSession the user session which holds the map
	 * @return the map which contains the parameters
	 * @throws SlmException if the required map cannot be found
	 */
	public final static QueryParameterMap getQueryParameterMap(UserSession theUserSession) throws SlmException {
		// The key "_QUERY_PARAMS_" must match the one written by initQueryParameterMap.
		QueryParameterMap map =
			(QueryParameterMap) UserSessionMemento.getMemento(theUserSession).getObjectParameter("_QUERY_PARAMS_");
		
		// A missing map means initQueryParameterMap was not called for this session, and that is
		// reported as an error.
		if (map != null) {
			return map;
		} else {
			Object [] parms = {theUserSession.getUserId()};
			throw new SlmException ("CODIF1105E", parms, new Object [] {QueryParameterMap.class.getName()});
		}
	}
	
}
