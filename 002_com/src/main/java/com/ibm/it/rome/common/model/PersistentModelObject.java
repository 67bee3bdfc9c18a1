package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Locale;

/**
 * This interface describes the behavior mandated to a model element
 * representing a persistent object in the system.
 */
public interface PersistentModelObject {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	/**
	 * Status code to notify lock acquire exception
	 */
	static final int OBJECT_LOCKED = 0;

	/**
	 * Status code to notify <code>NOT SUCCESFULL</code> completion of the last operation. 
	 * (Only for internal purposes)
	 */
	static final int OBJECT_MISSING = 1;

	/**
	 * Status code to notify duplicated object for inserting and updating operations. 
	 *
	 */
	static final int OBJECT_DUPLICATED = 2;

	/**
	 * Status code to notify <code>NOT SUCCESFULL</code> completion of the last operation. 
	 * (Only for internal purposes)
	 */
	static final int OBJECT_DOES_NOT_SUPPORT_OPERATION = 3;

	/**
	 * Lists every warning code; ModelObject uses -1 for none, which is outside this range.
	 */
	public static final int[] WARNING_CODE = { OBJECT_LOCKED, OBJECT_MISSING, OBJECT_DUPLICATED, OBJECT_DOES_NOT_SUPPORT_OPERATION };

	/**
	 * @return Object
	 */
	public abstract Object getId();

	/**
	 * @return boolean
	 */
	public abstract boolean isTransactionExecuted();

	/**
	 * @return int
	 */
	public abstract int getWarningCode();

	/**
	 * @return SlmMessage
	 */
	public abstract SlmMessage getMessage();

	/**
	 * @param id
	 */
	public abstract void setId(Object id);

	public abstract void setLocale(Locale userLocale);

	public abstract void resetTransactionStatus();

	public abstract void resetWarningCode();

	public abstract void clearMessage();

	public abstract void resetStatus();

	/**
	 * @throws CmnException
	 */
	public abstract void load() throws CmnException;

	/**
	 * @throws CmnException
	 */
	public abstract void save() throws CmnException;

	/**
	 * @throws CmnException
	 */
	public abstract void delete() throws CmnException;

}
