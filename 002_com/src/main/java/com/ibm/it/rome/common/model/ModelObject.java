package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * This class contains some basic behaviour elements of an object.
 * The Id attribute must have different types depends on the implementor class.
 */
public abstract class ModelObject implements PersistentModelObject {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	protected static final String NOT_AVAILABLE = "";

	// The id is not kept as a String (only) because it may be of different types (String, Integer...)
	// depends on the scalar type of the object key (OID or String)
	protected Object id = null;

	// Stores the status of an operation
	protected boolean isTransactionExecuted = false;

	// Stores the returned (warning) code of an operation
	// -1 means no warning
	protected int warningCode = -1;

	// Stores an exhaustive message
	protected SlmMessage message = null;

	// istanza di Locale che riferisce l'utente che ha effettuato la login
	protected Locale userLocale = null;

	protected TraceHandler.TraceFeeder tracer = null;

	/**
	 * Data member flag to indicate whether current object has been removed from Persistent Model.
	 */
	protected boolean isRemoved = false;

	/**
	 * @return Object
	 */
	public Object getId() {
		return id;
	};

	/**
	 * @return boolean
	 */
	public boolean isTransactionExecuted() {
		return isTransactionExecuted;
	}

	/**
	 * @return int
	 */
	public int getWarningCode() {
		return warningCode;
	}

	/**
	 * @return SlmMessage
	 */
	public SlmMessage getMessage() {
		return message;
	}

	/**
	 * @param id The id to set
	 */
	public void setId(Object id) {
		this.id = id;
	}

	/**
	 * @param userLocale The user locale to be set
	 */
	public void setLocale(Locale userLocale) {
		this.userLocale = userLocale;
	}

	public void resetTransactionStatus() {
		this.isTransactionExecuted = false;
	}

	public void resetWarningCode() {
		// -1 is the no-warning value; real codes are the non-negative PersistentModelObject
		// constants.
		this.warningCode = -1;
	}

	public void clearMessage() {
		this.message = null;
	}

	/**
	 * Call before a new operation so the flag, warning code and message from the last one do not
	 * leak into it.
	 */
	public void resetStatus() {
		resetTransactionStatus();
		resetWarningCode();
		clearMessage();
	}

	/**
	 * Identity is class plus id, so a subclass instance never equals a parent instance with the
	 * same id. Passing null throws NullPointerException rather than returning false, and so does
	 * comparing two objects whose id is unset.
	 */
	public final boolean equals(Object obj) {

		if (obj == this)
			return true;

		if (!(obj.getClass().equals(this.getClass())))
			return false;

		return ((ModelObject) obj).getId().equals(this.getId());
	}

	/**
	 * guaranties hashing like equals
	 */
	public final int hashCode() {
		// Uses only the id, matching equals; an object without an id throws here, so ids should be
		// set before the object goes into a hash collection.
		int result = 13;
		result = (result * 33) + getId().hashCode();
		return result;
	}

	/**
	 * Returns true only for a non-null value holding at least one non-whitespace character.
	 */
	public static final boolean isToSet(String aValue) {
		if (aValue == null)
			return false;
		else if (aValue.equals("") || aValue.trim().equals(""))
			return false;
		else
			return true;
	}

	/**
	 * Maps null and all-whitespace input to the empty string; any other value is returned
	 * untrimmed.
	 */
	protected static final String getValue(String aValue) {
		if ((aValue == null) || aValue.trim().equals(""))
			return "";
		else
			return aValue;
	}

	/**
	 * @param session the user session
	 * @return the model object stored in the session
	 */
	public static final ModelObject getModel(UserSession session) throws SlmException {

		// The model object is kept in the session memento under MODEL_OBJECT_ID, shared with
		// storeModel.
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		Object modelObj = memento.getObjectParameter(MODEL_OBJECT_ID);
		if (modelObj != null) {
			return (ModelObject) modelObj;
		}

		// Nothing stored for this session is an error, reported with the user id as the message
		// argument.
		Object[] objs = { session.getUserId() };
		throw new SlmException("CODWI7915E", objs);

	}

	/**
	 * Stores the model object in the user session.
	 * @param session
	 * @param modelObj
	 */
	public static final void storeModel(UserSession session, ModelObject modelObj) {
		// Replaces any model object already stored for the session.
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		memento.putObjectParameter(MODEL_OBJECT_ID, modelObj);
	}

	/**
	 * @return the isRemoved
	 */
	public boolean isRemoved() {
		return isRemoved;
	}

	/**
	 *    Session key of the stored model object
	 */
	private static final String MODEL_OBJECT_ID = "ModelObject";

	/**
	 * @param isRemoved whether the object has been removed from the persistent model
	 */
	public void setRemoved(boolean isRemoved) {
		this.isRemoved = isRemoved;
	}
}
