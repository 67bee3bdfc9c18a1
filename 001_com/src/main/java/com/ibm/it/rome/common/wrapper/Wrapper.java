/*
 * Declares the operations a wrapper exposes (setting a model object and properties, running update
 * or delete, and reading a result and failure cause), plus shared string constants; it holds no
 * implementation and fixes no call order.
 */
package com.ibm.it.rome.common.wrapper;

import com.ibm.it.rome.common.CmnException;

/**
 *  Public interface to show common operations contract used from Managers
 *  and their Wrappers.
 */
public interface Wrapper {
		
    public static final String UPDATE = "Update";
    public static final String DELETE = "Delete";
    public static final String RESULT = "Result";
    public static final String OK = "Ok";
    public static final String NOT_OK = "NotOk";
    public static final String FAILURE_CAUSE = "FailureCause";
    public static final String OBJECT_NOT_FOUND = "ObjectNotFound";
    public static final String OBJECT_LOCKED = "ObjectLocked";
    public static final String UNIQUE_CONSTRAINT_VIOLATION = "UniqueConstraintViolation";
    public static final String UNKNOWN_CAUSE = "UnknownCause";

    public void setModelObject( Object model );

    /**
     * The values form an array of arrays, so each entry can hold more than one value; how its rows
     * pair with names is left to implementations.
     */
    public void setProperties( String[] names, String[][] values )  throws CmnException;

    public void update() throws CmnException;
    public void delete() throws CmnException;

    public String getResult();

    public String getFailureCause();
}
