package com.ibm.it.rome.slm.access;

import java.util.EventObject;

/**
 * This class represents the <b>UserSessionMemento</b> event fired when a <code>UserSessionMemento</code> object experiences some 
 * kind of modification.
 * This class also defines the constants that identify the type of the event.
 *
 * @see UserSessionMemento
 * @see UserSessionMementoParameterNames
 * @see UserSessionMementoListener
 *
 */
public final class UserSessionMementoEvent extends EventObject {
	/**
	 * Event type codes passed to the constructor; they are not validated, so any int is accepted
	 * and kept as given.
	 */
	public final static int MEMENTO_CLEARING = 0;
	public final static int MEMENTO_HISTORY_CLEARING = 1;
	public final static int MEMENTO_HISTORY_CHANGED = 2;
	public final static int MEMENTO_PARAMETERS_CLEARING = 3;
	public final static int MEMENTO_STATE_CHANGED = 4;
	public final static int MEMENTO_STATE_CLEARING = 5;
	public final static int MEMENTO_PARAMETER_INSERTED = 6;

	private final int eventType;

	/**
	 * Constructs a new UserSessionMementoEvent object.
	 *
	 * @param memento 	The <code>UserSessionMemento</code> object launching the event.
	 * @param eventType The type of event.
	 */
	public UserSessionMementoEvent(UserSessionMemento memento, int eventType) {
		// EventObject keeps the memento as the source, and getUserSessionMemento casts it back.
		super(memento);
		this.eventType = eventType;
	}

	
	/**
	 * Returns the type of the event.
	 *
	 * @return The type of the event.
	 */
	public final int getEventType() { return eventType; }

	/**
	 * Returns the <code>UserSessionMemento</code> object launching the event.
	 * 
	 * @return The <code>UserSessionMemento</code> object launching the event.
	 */
	public final UserSessionMemento getUserSessionMemento() {
		// The cast holds because the only constructor takes a UserSessionMemento as source.
		return (UserSessionMemento)getSource();
	}
	
}
