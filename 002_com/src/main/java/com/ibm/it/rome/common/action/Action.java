package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An encapsulation of a behaviour which operates on a model or controls the
 * overall application model flow.
 */
public abstract class Action {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. "
			+ "All rights reserved.";

	/**
	 * The Action's name.
	 */
	protected String name = null;

	/**
	 * List of argument names, associated by position to the argumentValues;
	 */
	protected Vector argumentNames = null;

	/**
	 * List of argument values, associated by position to the argumentNames;
	 */
	protected String[][] argumentValues = null;

	/**
	 * The Action's associated model object.
	 */
	protected Object modelObject = null;

	/**
	 * Reference to current User Session.
	 */
	protected UserSession userSession = null;

	/**
	 * The Viewable obj root name
	 */
	protected String viewableRootName;

	/**
	 * The wild chard array string value
	 */
	protected static final String[] WILD_CARD = { "*" };

	/**
	 * The action's context.
	 */
	protected String context = null;

	/**
	 * The action's output format.
	 */
	protected String outputFormat = null;

	/**
	 * <b>True</b> iff the Action is the first task of an action flow; this is
	 * used to tag an Action from which the action flow should be restarted when
	 * an execution error occurs.
	 */
	private boolean isFirstTask = false;

	/**
	 * <b>True</b> iff it is legal to bookmark the Action.
	 */
	private boolean bookmarked = false;

	/**
	 * the flag for judging whether the Action is a popup Action
	 */
	private final boolean isPopupAction;

	/**
	 * The workflow controller used by this action.
	 */
	protected FlowController controller = null;
	/**
	 * The tracer.
	 */
	protected TraceHandler.TraceFeeder tracer = null;

	/**
	 * Names of the standard workflow control parameters; they are appended
	 * to the argument names of every Action, after the work area parameters.
	 */
	protected final static String[] WORK_FLOW_CONTROL_PARAMETERS_NAMES = new String[] { "SharedToken" };

	/**
	 * A workarea-based multivalue parameter.
	 */
	protected final static String[] WORK_AREA_PARAMETER_NAMES = new String[] {
			"TaskAssistant", "Portfolio", "HiddenMessages" };

	/**
	 * Stores the work area parameters into the user session, checks the
	 * incoming shared token and runs the service while holding the session lock.
	 */
	public void doAction() throws CmnException {
		// Order matters here. First the work area values are copied to the session, then the token
		// is checked, then the status is saved, and only then does the service run.
		tracer.entry("doAction");
		String[] incomingToken = null;
		String strValue = null;
		try {
			if (userSession != null) {
				// Set workarea parameters to session
				for (int i = 0; i < WORK_AREA_PARAMETER_NAMES.length; i++) {
					// A work area argument left unset, or a name not in the list, is skipped. An
					// unknown name throws CmnException, which is only logged, and it ends the loop
					// early.
					if (this.getArgumentValues(this.getIndexOfArgumentName(WORK_AREA_PARAMETER_NAMES[i])) != null) {
						strValue = this.getArgumentValues(this.getIndexOfArgumentName(WORK_AREA_PARAMETER_NAMES[i]))[0];
						userSession.setAttribute(WORK_AREA_PARAMETER_NAMES[i], strValue);
					}
				}
			}
		} catch (CmnException e1) {
			tracer.debug("A work area common parameter is missing for action {0}.", this.getName());
		}
		if (userSession != null) {
			try {
				incomingToken = null;
				// A missing token is not an error. It leaves token null, so no validity check is
				// made.
				incomingToken = this.getArgumentValues(this
						.getIndexOfArgumentName(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]));
			} catch (Exception e1) {
				tracer.debug("A work flow common parameter is missing for action {0}.", this.getName());
			}
			String token = null;
			if (incomingToken != null) {
				token = incomingToken[0];
			}
			// Use the same object monitor for serializing requests on the same
			// Model object's
			// ENTIRE space of information.
			synchronized (userSession) {
				tracer.debug("User session locked");
				// Only a token that is present and differs from the session's one triggers
				// recovery.
				if (token != null && !isTokenValid(token)) {
					tracer.trace("Incoming transaction token is not valid: "
							+ token);
					// Try to recover from a previous safe status.
					recover();
				}
				// The status is saved after any recovery, so the snapshot is taken from the
				// restored state.
				saveStatus();
				try {
					service();
				} finally {
					// The finally block renews the token even when service throws. A popup action
					// keeps the current token, so the page that opened it stays valid.
					if (!isPopupAction) {
						// Save the Token, if required.
						saveToken();
					} else {
						tracer.trace("Popup action: don't save the shared token");
					}
				}
			}
			tracer.debug("User session unlocked");
		} else {
			// Without a session there is no token handling and no locking.
			service();
		}
		tracer.exit("doAction");
	}

	/**
	 * Perform the action required by this visitor.
	 */
	public abstract void service() throws CmnException;

	/**
	 * Gets the concrete Model object involved in this Action.
	 *
	 * @return modelObject
	 */
	public Object getModelObject() {
		return this.modelObject;
	}

	/**
	 * Gets the ordered position of the searched name inside the argument vector.
	 *
	 * @param name java.lang.String the name of the required item.
	 * @return int
	 * @exception com.ibm.it.rome.common.CmnException
	 */
	public int getIndexOfArgumentName(String name) throws CmnException {
		int index = argumentNames.indexOf(name);
		if (index != -1) {
			return index;
		} else {
			// Unknown names raise an error instead of returning -1.
			throw new CmnException("CODWI7902E", new Object[] { name });
		}
	}

	/**
	 * Gets the ordered argumentNames collection.
	 *
	 * @return argumentNames
	 *
	 */
	public Enumeration getArgumentNames() {
		return argumentNames.elements();
	}

	/**
	 * Gets the ordered argumentValues collection.
	 *
	 * @param argNamesIndex ordered position of the required values.
	 * @return argumentValues
	 *
	 */
	public String[] getArgumentValues(int argNamesIndex) {
		// Out-of-range indexes, including -1 from a failed lookup, yield null instead of throwing.
		if (argNamesIndex < argumentValues.length && argNamesIndex > -1) {
			return argumentValues[argNamesIndex];
		} else {
			return null;
		}
	}

	/**
	 * Gets the WILD_CARD String array value.
	 *
	 * @return the wild card array
	 *
	 */
	public String[] getWildCard() {
		return WILD_CARD;
	}

	/**
	 * Sets the argumentValues array values.
	 *
	 * @param values ordered list of the values to set inside the list.
	 * @param argNamesIndex ordered position of the values to set.
	 * @exception com.ibm.it.rome.common.CmnException
	 */
	public void setArgumentValues(int argNamesIndex, String[] values)
			throws CmnException {
		if (argNamesIndex < argumentValues.length) {
			argumentValues[argNamesIndex] = values;
		} else {
			// For an index past the end this throws ArrayIndexOutOfBoundsException before the
			// CmnException is built.
			throw new CmnException("CODWI7902E",
					new Object[] { argumentNames.elementAt(argNamesIndex) });
		}
	}

	/**
	 * Get the Action's name.
	 * @return the Action's name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Constructs a new Action object.
	 *
	 * @param name The Action name.
	 * @param argNames An array of Action argument names.
	 */
	protected Action(String name, String[] argNames) {

		this(name, argNames, false);

	}

	/**
	 * Constructs a new Action object, also indicating whether it is a popup
	 * action.
	 *
	 * @param name The Action name.
	 * @param argNames An array of Action argument names.
	 * @param asPopup <code>true</code> if the action is popup, otherwise
	 *      <code>false</code>.
	 */
	protected Action(String name, String[] argNames, boolean asPopup) {
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		this.isPopupAction = asPopup;
		this.name = name;

		// The names are laid out as the caller's arguments, then the work area names, then
		// SharedToken. For example, 2 arguments give 2 + 3 + 1 = 6 names, with SharedToken at
		// index 5.
		if (argNames == null) {
			this.argumentNames = new Vector(WORK_AREA_PARAMETER_NAMES.length
					+ WORK_FLOW_CONTROL_PARAMETERS_NAMES.length);
			for (int i = 0; i < WORK_AREA_PARAMETER_NAMES.length; i++) {
				// Init work area based parameters.
				this.argumentNames.addElement(WORK_AREA_PARAMETER_NAMES[i]);
			}
			for (int i = 0; i < WORK_FLOW_CONTROL_PARAMETERS_NAMES.length; i++) {
				// Init workflow handling parameters.
				this.argumentNames.addElement(WORK_FLOW_CONTROL_PARAMETERS_NAMES[i]);
			}
			this.argumentValues =
					new String[WORK_AREA_PARAMETER_NAMES.length + WORK_FLOW_CONTROL_PARAMETERS_NAMES.length][];
		} else {
			int argNamesLength = argNames.length;
			this.argumentNames = new Vector(argNamesLength
					+ WORK_AREA_PARAMETER_NAMES.length
					+ WORK_FLOW_CONTROL_PARAMETERS_NAMES.length);
			for (int i = 0; i < argNamesLength; i++) {
				// Init normal argument names.
				this.argumentNames.addElement(argNames[i]);
			}
			for (int i = 0; i < WORK_AREA_PARAMETER_NAMES.length; i++) {
				// Init work area based parameters.
				this.argumentNames.addElement(WORK_AREA_PARAMETER_NAMES[i]);
			}
			for (int i = 0; i < WORK_FLOW_CONTROL_PARAMETERS_NAMES.length; i++) {
				// Init workflow handling parameters.
				this.argumentNames.addElement(WORK_FLOW_CONTROL_PARAMETERS_NAMES[i]);
			}
			this.argumentValues =
					new String[argNamesLength + WORK_AREA_PARAMETER_NAMES.length
							+ WORK_FLOW_CONTROL_PARAMETERS_NAMES.length][];
		}

	}

	/**
	 * The root Viewable obj name.
	 */
	public String getViewableRootName() {
		return viewableRootName;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public void setUserSession(UserSession userSession) {
		this.userSession = userSession;
	}

	public void setArgumentNames(Vector arguments) {
		// Replacing the names discards all earlier values, so both arrays stay the same length.
		this.argumentValues = new String[arguments.size()][];
		this.argumentNames = arguments;
	}

	/**
	 * Creates a new Action object, for not subclasses constructors.
	 */
	protected Action() {
		// This constructor leaves the tracer and the argument lists null, so doAction and the
		// argument accessors need them set first.
		this.isPopupAction = false;
	}

	/**
	 *
	 * @return the action's context
	 */
	public final String getContext() {
		return context;
	}

	/**
	 * Sets the action's context.
	 * @param context
	 */
	public final void setContext(String context) {
		this.context = context;
	}

	/**
	 *
	 * @return the outputFormat
	 */
	public final String getOutputFormat() {
		return outputFormat;
	}

	/**
	 * set the action's outputFormat
	 * @param outputFormat The outputFormat to set.
	 */
	public final void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	/**
	 * Sets the first task attribute.
	 *
	 * @param isFirstTask <code>true</code> to tag this action as the first task of
	 *      an action flow; <code>false</code> otherwise.
	 */
	public final void setFirstTask(boolean isFirstTask) {
		this.isFirstTask = isFirstTask;
	}

	/**
	 * Returns <code>true</code> iff this task can be bookmarked.
	 *
	 * @return <code>true</code> iff this task can be bookmarked.
	 */
	public final boolean isBookmarked() {
		return bookmarked;
	}

	/**
	 * Sets the bookmark attribute.
	 *
	 * @param b <code>true</code> iff the related task is bookmarkable.
	 */
	protected final void setBookmarked(boolean b) {
		bookmarked = b;
	}

	/**
	 * Generates a new token and saves it into the user session.
	 */
	protected final void saveToken() throws CmnException {
		tracer.entry("saveToken");
		if (this.userSession == null) {
			return;
		}
		String token = generateToken();
		// The new token replaces the session's one, so a resubmitted older page then fails
		// isTokenValid.
		userSession.setAttribute(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0], token);
		tracer.debug("Token {0} set into session.", token);
		tracer.exit("saveToken");
	}

	/**
	 * Generates a new token as the hexadecimal form of random bytes taken
	 * from a cryptographically strong random number generator.
	 * @return String
	 */
	protected final String generateToken() throws CmnException {
		tracer.entry("generateToken");
		SecureRandom random = new SecureRandom();
		// 16 random bytes give a 32-character hex token.
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuffer tokenBuff = new StringBuffer(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			// Bytes below 0x10 get a leading zero, so 0x0a becomes "0a", not "a", and every token
			// has a fixed length.
			if (b < 0x10) {
				tokenBuff.append('0');
			}
			tokenBuff.append(Integer.toHexString(b));
		}

		tracer.exit("generateToken");
		return tokenBuff.toString();
	}

	/**
	 * Verify the roundtrip consistency of the token.
	 *
	 * @return boolean
	 */
	protected final boolean isTokenValid(String token) {
		if (token == null) {
			return false;
		}
		String serverToken =
				(String) userSession
						.getAttribute(WORK_FLOW_CONTROL_PARAMETERS_NAMES[0]);
		return token.equals(serverToken);
	}
	/**
	 * Recover from an error condition; this may occur when a roundtrip
	 * consistency is not satisfied. Undoes the session data, then resets the
	 * finalize action if this Action is a first task one, and registers the
	 * last action for finalization otherwise.
	 */
	protected void recover() throws CmnException {
		tracer.debug("Recovering status of user session memento...");
		// The session data is undone first. Then a first task clears the pending finalization, and
		// any other task hands it to the last recorded action.
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		// Undo of session data.
		memento.undo(this);
		// Checkpoint registration.
		if (this.isFirstTask) {
			memento.resetFinalizeAction();
		} else {
			Action lastAction = memento.getLastAction();
			if (lastAction != null) {
				lastAction.registerToFinalize(memento);
			} else {
				// Recovery cannot go on without a last action to finalize.
				throw new CmnException("CODIF1504E");
			}
		}
	}

	/**
	 * Saves the current status of the user session memento.
	 */
	protected void saveStatus() {
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		memento.saveStatus();
	}

	/**
	 * Copies shallow clones of the argument names and values of the current
	 * Action to the instance passed as argument.
	 *
	 * @param spare the essential abstraction of a cloneable prototype.
	 */
	protected final void copyArguments(Action spare) {
		try {
			// The clones are shallow. The names are shared, and each String[] row is shared
			// between both actions until it is replaced.
			spare.argumentNames =
					(argumentNames == null) ? null
							: (Vector) argumentNames.clone();
			spare.argumentValues =
					(argumentValues == null) ? null
							: argumentValues.clone();
		} catch (Throwable t) {
			// The Throwable is rethrown as it is, checked or not, without being declared or
			// wrapped.
			throw sneakyThrow(t);
		}
	}

	/**
	 * This method will be overridden to clean the static resources to recover
	 * the local states of the service parts.
	 * Be sure that overriding of this method is harmless for any Actions which
	 * do not care about it.
	 */
	public void finalizeService() throws CmnException {
	}

	/**
	 * Registers an Action based on the implemented strategy for
	 * finalization. Store a reference to this action as the first action to be
	 * finalized.
	 */
	public void registerToFinalize(UserSessionMemento memento) {
		memento.setFinalizeAction(this);
	}

	/**
	 * Rethrows the given throwable unchanged, without wrapping it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception pass out of a method that does not declare
		// it. The declared return type only lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
