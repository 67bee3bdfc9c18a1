package com.ibm.it.rome.slm.admin.action;

/**
 * Property keys for the result page of create and update operations.
 */
public interface Update {

	/**
	 *	Operation type (i.e. "Create", "Update", ...)
	 */
	public static final String OPERATION_TYPE = "Operation";
	/**
	 *	Type of the object affected by the operation (i.e. "User", "Product", ...)
	 */
	public static final String OBJECT_TYPE = "Object";
	/**
	 *	Name of the object affected by the operation
	 */
	public static final String OBJECT_NAME = "Name";

}
