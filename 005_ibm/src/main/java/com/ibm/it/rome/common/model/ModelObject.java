package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * This abstract class contains general-purpose methods to handle common situations
 * in the UI part.
 *
 */
public abstract class ModelObject implements PersistentModelObject {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	
	/**
	* A constant for NOT_AVAILABLE "value"
	*/
	protected static final String NOT_AVAILABLE = "";
	
	/**
	* The key key to store the current ModelObject to into the session memento object
	*/
	private static final String MODEL_OBJECT_ID = "ModelObject";

	/**
		* The Id assigned by the object
		*/
	protected Object id = null;
	
	/**
	 * Indicates that a transaction has been executed
	 */
	protected boolean isTransactionExecuted = false;
	
	/**
	 * Holds the Warning Code of the results of a transaction
	 */
	protected int warningCode = -1;
	
	/**
	 * the message object
	 */
	protected SlmMessage message = null;
	
	/**
	 * The user locale
	 */
	protected Locale userLocale = null;
	
	/**
	 * The Trace for logging and debugging
	 */
	protected TraceHandler.TraceFeeder tracer = null;
	
	/**
	* This method returns the id of the object.
	* 
	* @return The id of the object.
	*/
	public Object getId() {
		return id;
	}
	
	/**
	* This method returns the boolean value indicating if a transaction has been executed
	* 
	* @return True if executing a transaction
	*/
	public boolean isTransactionExecuted() {
		return isTransactionExecuted;
	}
	
	/**
	* This method returns the warning code
	* 
	* @return int The warning code
	*/
	public int getWarningCode() {
		return warningCode;
	}
	
	/**
	* This method returns the message object
	* 
	* @return Message The message objet 
	*/
	public SlmMessage getMessage() {
		return message;
	}
	
	/**
	* This method changes the object identification.
	* 
	* @param id The object id.
	*/
	public void setId(Object id) {
		this.id = id;
	}
	
	
	/**
	 * This method sets the locale member to the passed Locale
	 * 
	 * @param newLocale The new Locale to set
	 */
	public void setLocale(Locale newLocale) {
		userLocale = newLocale;
	}
	
	/**
	 * This method resets the boolean value indicating if a transaction has been executed
	 */
	public void resetTransactionStatus() {
		isTransactionExecuted = false;
	}
	
	/**
	 * This method resets the warning code
	 */
	public void resetWarningCode() {
		warningCode = -1;
	}
	
	/**
	 * This method clears the message object
	 */
	public void clearMessage() {
		message = null;
	}
	
	/**
	 * This method resets the CRUD status from a previous call 
	 *
	 */
	public void resetStatus() {
		resetTransactionStatus();
		resetWarningCode();
		clearMessage();
	}
	
	/**
	 * Two model objects are equal if they have the same class and equal ids
	 * 
	 * @param obj The object to compare
	 * @return boolean true / false
	 */
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		// Only objects of exactly the same runtime class can be equal, so subclasses never compare
		// equal to their parent.
		if (obj == null || !obj.getClass().equals(this.getClass()))
			return false;
		ModelObject mobj = (ModelObject)obj;
		// This throws NullPointerException when this object's id is null, so an id should be set
		// before comparing.
		return mobj.getId().equals(this.getId());
	}
	
	/**
	 * Computes the hash code from the id
	 * 
	 * @return int The id hash code
	 */
	public final int hashCode() {
		int _magic = 13;
		int _part = 33;
		// The constant part adds 429 to the id's hash, for example an id hash of 5 gives 434;
		// objects with equal ids get equal hashes.
		return _part * _magic + getId().hashCode();
	}
	
	/**
	 * Returns false for null, empty or whitespace-only values.
	 */
	protected final static boolean isToSet(String value) {
		if (value == null)
			return false;
		if (value.equals(NOT_AVAILABLE) || value.trim().equals(NOT_AVAILABLE))
			return false;
		return true;
	}
	
	/**
	 * Turns null or blank input into NOT_AVAILABLE; any other value is returned with its spaces
	 * kept.
	 */
	protected final static String getValue(String value) {
		if (value == null || value.trim().equals(NOT_AVAILABLE))
			return NOT_AVAILABLE;
		return value;
	}

	/**
	 * This method retrieves the model object from the session Memento object.
	 * @param userSession The current user session
	 * @return ModelObject The current Model Object
	 */
	public static final ModelObject getModel(UserSession userSession) throws SlmException {
		// The session memento holds only one model object at a time, stored under a single fixed
		// key.
		Object obj = UserSessionMemento.getMemento(userSession).getObjectParameter(MODEL_OBJECT_ID);
		if (obj != null)
			return (ModelObject)obj;
		else 
			throw new SlmException("CODWI7915E", null, null);
	}

	/**
	 * This method stores a ModelObject into the Session Memento object
	 * @param userSession The current <code>UserSession</code>
	 * @param obj The ModelObject to store
	 */
	public static final void storeModel(UserSession userSession, ModelObject obj) {
		// This replaces any model object already stored for the session.
		UserSessionMemento.getMemento(userSession).putObjectParameter(MODEL_OBJECT_ID, obj);
	}
	
	/**
	 * Set by subclasses so callers can tell whether the object has been deleted.
	 */
	protected boolean isRemoved = false;
	public boolean isRemoved() {
		return this.isRemoved;
	}
	public abstract void delete() throws CmnException;
	public abstract void save() throws CmnException;
	public abstract void load() throws CmnException;
}
