/*
 * Implements every UserSessionMementoListener callback with an empty body, so a listener can
 * extend this class and override only the events it needs.
 */
package com.ibm.it.rome.slm.access;

public class UserSessionMementoAdapter implements UserSessionMementoListener {

	public void mementoClearing(UserSessionMementoEvent event) {

	}

	public void mementoHistoryChanged(UserSessionMementoEvent event) {

	}

	public void mementoHistoryClearing(UserSessionMementoEvent event) {

	}

	public void mementoParameterInserted(UserSessionMementoEvent event) {

	}

	public void mementoParametersClearing(UserSessionMementoEvent event) {

	}

	public void mementoStateChanged(UserSessionMementoEvent event) {

	}

	public void mementoStateClearing(UserSessionMementoEvent event) {

	}

}
