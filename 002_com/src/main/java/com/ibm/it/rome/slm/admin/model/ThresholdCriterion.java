package com.ibm.it.rome.slm.admin.model;

/**
 * The values of the threshold criterion list of the usage level report: the products
 * used more (upper than) or less (lower than) than the threshold.
 */
public interface ThresholdCriterion {


	/**
	 * Boxed constants, so compare them with equals: a Short of 1 built elsewhere need not be the
	 * same object.
	 */
	public static final Short UPPER_THAN = new Short((short) 1);
	public static final Short LOWER_THAN = new Short((short) 0);
}
