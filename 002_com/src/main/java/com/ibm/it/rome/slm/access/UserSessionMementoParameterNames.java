package com.ibm.it.rome.slm.access;

/**
 * This interface defines some of the public parameter names required to save some common SLM data by using a UserSessionMemento object.
 *
 * @see UserSessionMemento
 * @see UserSessionMementoListener
 * @see UserSessionMementoEvent
 *
 */
public interface UserSessionMementoParameterNames {
	/**
	 * These strings are used as parameter keys, so changing a value loses data already saved under
	 * the old name.
	 */
	public final static String TABLE_TITLE = "TableTitle";
	public final static String THRESHOLD_TYPE = "ThresholdType";
	public final static String ORDER_CRITERION = "OrderCriterion";
}
