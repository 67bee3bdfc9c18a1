package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

/**
* <p>
* The UserSessionMemento class stores SLM user session status in order to support
* back functionalities and back forwarde navigation.
* The memento resides as an attribute of the UserSession object.
* Here are some operations supported by the UserSessionMemento class
* <li>
* <pre>
* - clearAll: complete clear of memento
* - clearHistory: clear the history of the memento
* - clearParameters: clear parameters from memento
* - clearState: clear state from memento
* - createMemento: ties a new memento to the user session if none is present
* - getBackAction: gets the back action to be performed
* - getContext: gets the context stored for a given action
* - getMemento: retrieves the memento of the user session, creating it if needed
* - getObjectParameter: retrieves an object type parameter (not String type)
* - getParameter: retrieves a simple string parameter for a given name
* - getParameters: retrieves the array of strings associated to a given name
* - getReloadAction: gets the last stored action
* - putMultipleValuedParameter: stores an array of strings
* - putSingleValuedParameter: stores a single string
* - setState: sets the state of the user
* - store: stores the action and its context in the history (at most HISTORY_MAX_SIZE actions)
* </pre>
* </p>
*
*/

public class UserSessionMemento implements Serializable {

	protected Object state = null;
	
	protected Map parameters = null;
	
	protected Stack history = null;
	
	public static final int HISTORY_MAX_SIZE = 10;
	
	public static final String MEMENTO = "_MEMENTO_";
	
	public static final String CONTEXT = "_CONTEXT_";
	
	private final UserSession userSession;
	
	/**
	 * Kept free of duplicates by addListener, using equals.
	 */
	private List listeners = null;
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

	private UserSessionMemento(UserSession userSession) {
		parameters = new TreeMap();
		history = new Stack();
		this.userSession = userSession;
		this.listeners = new LinkedList();
	}
	
	public boolean addListener(UserSessionMementoListener listener) {
		if (listeners.contains(listener)) {
			return false;
		}
		return listeners.add(listener);
	}

	public void clearAll() {
	    // Each clear event is sent before the data is removed, so listeners still see the old
	    // content. clearAll sends its own event and then the three events of the calls below.
	    notifyListeners(new UserSessionMementoEvent(this, 0));
		this.clearParameters();
		this.clearState();
		this.clearHistory();
	}

	public void clearHistory() {
	    notifyListeners(new UserSessionMementoEvent(this, 1));
		history.clear();
	}

	public void clearParameters() {
	    notifyListeners(new UserSessionMementoEvent(this, 3));
		parameters.clear();
	}

	public void clearState() {
	    notifyListeners(new UserSessionMementoEvent(this, 5));
		state = null;
	}
	
	/**
	 * Contexts live in parameters under the action name plus CONTEXT, so clearParameters also
	 * drops every stored context.
	 */
	private String createContextId(String actionName) {
		return actionName.concat(CONTEXT);
	}
	
	public static void createMemento(UserSession userSession) {
		
		Object o = userSession.getAttribute(MEMENTO);
	
		if (o == null) {
			userSession.setAttribute(MEMENTO, new UserSessionMemento(userSession));
		}
	}
	
	/**
	 * Drops the current action and returns the one before it, which stays on the stack. For
	 * history A, B, C it returns B and leaves A, B. It needs at least two entries.
	 */
	public Action getBackAction() {
		if (history.size() <= 1) {
			return null;
		}
		history.pop();
		return (Action) history.peek();
	}
	
	public String getContext() {
		if (history.empty()) {
			return null;
		}
		Action action = (Action) history.peek();
		if (action == null) {
			return null;
		}
		return getParameter(createContextId(action.getName()));
	}

	public String getContext(String actionName) {
		return getParameter(createContextId(actionName));
	}
	
	/**
	 * Creates and attaches the memento on first access, so it never returns null.
	 */
	public static UserSessionMemento getMemento(UserSession userSession) {
	
		Object o = userSession.getAttribute(MEMENTO);
	
		if (o == null) {
			UserSessionMemento memento = new UserSessionMemento(userSession);
			userSession.setAttribute(MEMENTO, memento);
			return memento;
		}
		
		return (UserSessionMemento) userSession.getAttribute(MEMENTO);
	}

	public Object getObjectParameter(String name) throws ClassCastException {
		return parameters.get(name);
	}
	
	/**
	 * Throws ClassCastException if the name was stored with an array or object value.
	 */
	public String getParameter(String name) throws ClassCastException {
		return (String) parameters.get(name);
	}
	
	public String[] getParameters(String name) throws ClassCastException {
		return (String[]) parameters.get(name);
	}
	
	public Action getReloadAction() {
		if (history.empty()) {
			return null;
		}
		return (Action) history.peek();
	}
	
	public Object getState() {
		return state;
	}
	
	public final UserSession getUserSession() {
		return userSession;
	}
	
	/**
	 * The event codes are 0 clearing, 1 history clearing, 2 history changed, 3 parameters
	 * clearing, 4 state changed, 5 state clearing and 6 parameter inserted. A listener that throws
	 * stops delivery to the later listeners for that event. The exception is only traced.
	 */
	private final void notifyListeners(UserSessionMementoEvent event) {
		
		try {
			UserSessionMementoListener listener = null;
		
			int eventType = event.getEventType();
		
			int size = listeners.size();
		
			for (int i = 0; i < size; i++) {
			
				listener = (UserSessionMementoListener) listeners.get(i);
			
				switch(eventType) {
			
					case 0:
						listener.mementoClearing(event);
						break;
				
					case 1:
						listener.mementoHistoryClearing(event);
						break;
				
					case 2:
						listener.mementoHistoryChanged(event);
						break;
				
					case 3:
						listener.mementoParametersClearing(event);
						break;
				
					case 4:
						listener.mementoStateChanged(event);
						break;
				
					case 5:
						listener.mementoStateClearing(event);
						break;
				
					case 6:
						listener.mementoParameterInserted(event);
						break;
				
					default:
						tracer.trace("Unknown event type. Cannot notify any listener. Event type {0}", new Integer(eventType));
				}
			}
		}
		catch (Throwable t) {
			tracer.trace("An exception was caught during event dispatch. Fail silently.");
			tracer.trace("Exception class is {0}. Exception message is {1}.", new Object[] { t.getClass().getName(), t.getMessage() });
		}
	}

	public void putMultipleValuedParameter(String name, String []values) {
		// The parameters map is a TreeMap, so a null name throws NullPointerException.
		parameters.put(name, values);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}
	
	public void putObjectParameter(String name, Object value) {
		parameters.put(name, value);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}
	
	public void putSingleValuedParameter(String name, String value) {
		parameters.put(name, value);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}
	
	public boolean removeListener(UserSessionMementoListener listener) {
		return listeners.remove(listener);
	}
	
	public void setState(Object state) {
		this.state = state;
		notifyListeners(new UserSessionMementoEvent(this, 4));
	}
	
	/**
	 * Only StorableAction instances enter the history. Other actions return false and leave the
	 * history and parameters unchanged.
	 */
	public boolean store(Action action, String context) {
		if (!(action instanceof StorableAction)) {
			return false;
		}
		// At ten entries the oldest one, at the bottom of the stack, is dropped before the push.
		if (history.size() == HISTORY_MAX_SIZE) {
			history.removeElementAt(0);
		}
		history.push(action);
		// Sends a parameter inserted event before the history changed event.
		putSingleValuedParameter(createContextId(action.getName()), context);
	    notifyListeners(new UserSessionMementoEvent(this, 2));
		return true;
	}
}
