package com.ibm.it.rome.slm.access;

import java.util.EventListener;

/**
 * This interface must be implemented by all the classes that require to be updated by UserSessionMemento objects.
 *
 * @see UserSessionMemento
 * @see UserSessionMementoParameterNames
 * @see UserSessionMementoEvent
 *
 */
public interface UserSessionMementoListener extends EventListener {

	/**
	 * This method is invoked before all the parameters stored by the UserSessionMemento are wiped out.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoParametersClearing(UserSessionMementoEvent mementoEvent);

	/**
	 * This method is invoked before the history of navigation states is wiped out.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoHistoryClearing(UserSessionMementoEvent mementoEvent);

	/**
	 * This method is invoked whenever the navigation history of an observed UserSessionMemento object is changed.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoHistoryChanged(UserSessionMementoEvent mementoEvent);

	/**
	 * This method is invoked whenever the actual navigation state of an observed UserSessionMemento object is				
	 * about to be cleared.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoStateClearing(UserSessionMementoEvent mementoEvent);
	
	/**
	 * This method is invoked whenever the actual navigation state of an observed UserSessionMemento object has
	 * changed.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoStateChanged(UserSessionMementoEvent mementoEvent);

	/**
	 * This method is invoked whenever a new parameter is inserted into the actual navigation state of an observed 
	 * UserSessionMemento object.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoParameterInserted(UserSessionMementoEvent mementoEvent);

	/**
	 * This method is invoked before the UserSessionMemento object source is wiped out.
	 * 
	 * @param mementoEvent The event information for this call.
	 */
	public void mementoClearing(UserSessionMementoEvent mementoEvent);
}
