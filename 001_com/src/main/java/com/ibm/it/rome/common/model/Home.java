/*
 * Names the keys and status words that describe the result of a create operation, and the two
 * getters through which an implementation reports that result and its failure cause.
 */
package com.ibm.it.rome.common.model;

public interface Home {

	public static final String CREATE = "Create";
	public static final String CREATE_RESULT = "CreateResult";
	public static final String OK = "Ok";
	public static final String NOT_OK = "NotOk";
	public static final String CREATE_FAILURE_CAUSE = "CreateFailureCause";
	public static final String UNIQUE_CONSTRAINT_VIOLATION = "UniqueConstraintViolation";
	public static final String UNKNOWN_CAUSE = "UnknownCause";
	public static final String CREATION_OK_MESSAGE = "CreationOkMessage";

	public String getCreateFailureCause();

	public String getCreateResult();
}
