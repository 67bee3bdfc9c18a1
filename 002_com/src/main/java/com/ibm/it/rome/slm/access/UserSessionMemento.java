/*
 * Keeps per-user navigation state inside a user session: a bounded stack of stored actions, a
 * parameter map that also holds each action's context under its name plus _CONTEXT_, a free state
 * object, and a pending finalize action. One memento lives under the _MEMENTO_ session attribute
 * and is created on first request by createMemento or getMemento. Lookups such as getAction and
 * getDialog pop the entries above their match, so they change the history. Each mutator notifies
 * the registered listeners with an event code that notifyListeners maps to a callback.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

public class UserSessionMemento implements Serializable {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	protected Object state = null;
	protected Map parameters = null;
	protected Stack history = null;
	protected Stack oldHistory = null;
	private Action finalizeAction = null;
	
	/**
	 * When the stack holds exactly this many actions, store removes the bottom (oldest) entry
	 * before pushing.
	 */
	public static final int HISTORY_MAX_SIZE = 10;
	
	public static final String MEMENTO = "_MEMENTO_";
	public static final String CONTEXT = "_CONTEXT_";
	public static final String QUERY_PARAMS = "_QUERY_PARAMS_";

	private List listeners = null;
 	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	private final UserSession userSession;

	/**
	 * Listeners get the overall clearing event before anything is removed; each clear step below
	 * then sends its own event, and resetting the finalize action sends none.
	 */
	public void clearAll() {
		notifyListeners(new UserSessionMementoEvent(this, 0));
		clearParameters();
		clearState();
		clearHistory();
		resetFinalizeAction();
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
	 * This builds the key under which store saves an action's context; for example, action "list"
	 * gives "list_CONTEXT_".
	 */
	private String createContextId(String actionName) {
		return actionName.concat(CONTEXT);
	}
	
	public static void createMemento(UserSession uh) {
		if (uh.getAttribute(MEMENTO) == null)
			uh.setAttribute(MEMENTO, new UserSessionMemento(uh));
	}

	public final Action getAction(String actionName) throws SlmException {
		return getAction(actionName, false);
	}
	
	/**
	 * Pops every entry above the newest action with this name and returns that action, leaving it
	 * on top. If nothing matches, the history ends empty and CODWI7919E is thrown. With finalize
	 * set, the match also becomes the finalize action.
	 */
	public final Action getAction(String actionName, boolean finalize) 
		throws SlmException 
	{
		while (!history.isEmpty()) {
			Action tempAction = (Action)history.peek();
			if (tempAction.getName().equals(actionName)) {
				if (finalize)
					finalizeAction = tempAction;
				return tempAction;
			} else history.pop();
		}
		
		throw new SlmException("CODWI7919E");
	}
	
	public final Action getLastAction() {
		if (!history.isEmpty())
			return (Action) history.peek();
		else
			return null;
	}
	
	/**
	 * Unlike getDialog, this scans from the bottom (oldest) without popping, so it returns the
	 * oldest match; every model object it meets must be a Dialog or the cast fails.
	 */
	public final Dialog findDialog(String dialogId) {
		
		int n = history.size();
		Dialog tempDialog = null;

		for (int i = 0; i < n; i++) {
			Action tempAction = (Action) history.get(i);
			tempDialog = (Dialog) tempAction.getModelObject();
			if (dialogId.equals(tempDialog.getId()))
				return tempDialog;
		}

		return null;
	}

	public final Dialog getDialog(String dialogId) throws SlmException {
		return getDialog(dialogId, false);
	}

	/**
	 * Pops until the top action's dialog has this id, leaving it on top; an exhausted history
	 * throws CODWI7915E.
	 */
	public final Dialog getDialog(String dialogId, boolean finalize) 
			throws SlmException {
		while (!history.isEmpty()) {
			Action tempAction = (Action) history.peek();
			Dialog tempDialog = (Dialog) tempAction.getModelObject();
			if (tempDialog.getId().equals(dialogId)) {
				if (finalize)
					 finalizeAction = tempAction;
				return tempDialog;
			} else
				history.pop();
		}

		throw new SlmException("CODWI7915E");
	}
	
	public final Dialog getDialog() {
		return (Dialog) getModelObject();
	}

	public final Object getModelObject() {
		if (!history.isEmpty())
			return ((Action) history.peek()).getModelObject();
		else
			return null;
	}

	public final Action getBookmarkedAction() {
		// Steps back until a bookmarked action is found or one action is left; on an empty history
		// getBackAction returns null, and so does this.
		Action action;
		do {
			action = getBackAction();
		} while (action != null && !action.isBookmarked() && history.size() > 1);
		return action;
	}

	/**
	 * Discards the top action and returns the one beneath it; a single remaining action is
	 * returned without popping, so stepping back never empties a non-empty history.
	 */
	public Action getBackAction() {

		if (history.empty()) {
			return null;
		} else if (history.size() == 1) {
			return (Action) history.peek();
		} else {
			history.pop();
			return (Action) history.peek();
		}
	}
	
	public String getContext() {
		if (history.empty())
			return null;
		else {
			Action action = (Action) history.peek();
			if(action==null)
				return null;
			return this.getParameter(this.createContextId(action.getName()));
		}
	}
	
	public String getContext(String actionName) {
		return this.getParameter(this.createContextId(actionName));
	}
	
	public static UserSessionMemento getMemento(UserSession uh) {
		if (uh.getAttribute(UserSessionMemento.MEMENTO) == null) {
			UserSessionMemento memento = new UserSessionMemento(uh);
			uh.setAttribute(UserSessionMemento.MEMENTO, memento);
			return memento;
		} else
			return (UserSessionMemento) uh.getAttribute(UserSessionMemento.MEMENTO);
	}
	
	
	public Object getObjectParameter(String s) 
			throws ClassCastException {
		return  parameters.get(s);
	}
	
	/**
	 * This and getParameters cast the stored value, so reading a key written by a different put
	 * method throws ClassCastException.
	 */
	public String getParameter(String s) 
			throws ClassCastException {
		return (String)parameters.get(s);
	}

	public String [] getParameters(String s) 
			throws ClassCastException {
		return (String [])parameters.get(s);
	}
	
	public Action getReloadAction() {
		if (history.empty())
			return null;
		else
			return (Action) history.peek();
	}

	public Action getFinalizeAction() {
		return finalizeAction;
	}
	
	public void setFinalizeAction(Action finalizeAction) {
		this.finalizeAction = finalizeAction;
	}	
	
	public void resetFinalizeAction() {
		this.finalizeAction = null;
	}
	
	public Object getState() {
		return state;
	}

	public void putMultipleValuedParameter(String s, String [] s1) {
		parameters.put(s, s1);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}

	public void putObjectParameter(String s, Object o) {
		parameters.put(s, o);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}
	
	public void putSingleValuedParameter(String s, String s1){
		parameters.put(s, s1);
		notifyListeners(new UserSessionMementoEvent(this, 6));
	}

	public void setState(Object obj) {
		state = obj;
		notifyListeners(new UserSessionMementoEvent(this, 4));
	}
	
	/**
	 * Every action is registered for finalization, but only StorableAction instances enter the
	 * history; others return false and send no event. Storing also records the context parameter,
	 * which sends a parameter-inserted event before the history-changed one.
	 */
	public boolean store(Action action, String context) {
		action.registerToFinalize(this);
		if (action instanceof StorableAction) {
			if (history.size() == HISTORY_MAX_SIZE)
				history.removeElementAt(0);
			history.push(action);
			this.putSingleValuedParameter(createContextId(action.getName()), context);
		} else
			return false;
		notifyListeners(new UserSessionMementoEvent(this, 2));
		return true;
	}

	/**
	 * Private, so instances come only from createMemento or getMemento; oldHistory stays null
	 * until saveStatus runs.
	 */
	private UserSessionMemento(UserSession uh) {
		parameters = new TreeMap();
		history = new Stack();
		userSession = uh;
		listeners = new ArrayList();
	}

	/**
	 * A listener already present is refused with false; listeners are notified in the order they
	 * were added.
	 */
	public boolean addListener(UserSessionMementoListener listener) {
		if(listeners.contains(listener))
			return false;
		return listeners.add(listener);
	}
	
	/**
	 * Clears the state as well as the history, but sends only the history-clearing event.
	 */
	public void clearHistory() {
		notifyListeners(new UserSessionMementoEvent(this, 1));		
		this.state = null;
		this.history.removeAllElements();
	}
	
	public final UserSession getUserSession() {
		return userSession;
	}

	/**
	 * Event codes: 0 clearing, 1 history clearing, 2 history changed, 3 parameters clearing, 4
	 * state changed, 5 state clearing, 6 parameter inserted. An exception from any listener stops
	 * dispatch to the remaining listeners and is only traced, never passed to the caller.
	 */
	private final void notifyListeners(UserSessionMementoEvent event) {
		try {
			UserSessionMementoListener listener = null;
			int type = event.getEventType();
			int size = listeners.size();
			for(int index=0; index<size; index++) {
				listener = (UserSessionMementoListener)listeners.get(index);
				switch(type) {
				case 0:
					listener.mementoClearing(event);
					break;
				case 2:
					listener.mementoHistoryChanged(event);
					break;
				case 6:
					listener.mementoParameterInserted(event);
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
				case 1:
					listener.mementoHistoryClearing(event);
					break;
				default:
					tracer.trace("Unknown event type. Cannot notify any listener. Event type {0}", new Integer(type));
				}
			}
		} catch(Exception e) {
			tracer.error(e);
			tracer.trace("An exception was caught during event dispatch. Fail silently.");
		}
	}

	public boolean removeListener(UserSessionMementoListener listener) {
		return listeners.remove(listener);
	}

	// restore the history in the previous state
	public void undo(Action action) { 
		// Before saveStatus has run there is nothing to restore, and the history is kept. A copy is
		// restored, so a second undo restores the saved history again.
		if (oldHistory != null)
			history = (Stack)oldHistory.clone();
	}

	// register the current state of the history
	public void saveStatus() {
		// Stack.clone is shallow, so the saved copy shares the same Action objects and keeps only
		// their order.
		oldHistory = (Stack)history.clone();
	}

}
