package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * List of the categories in which events are classified.
 */
public interface EventCategories {

	/**
	 * COPYRIGHT statement
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Inventory category name.
	 */
	public static final String INVENTORY = "category.inventory";

	/**
	 * System event category name.
	 */
	public static final String SYSTEM    = "category.system";

}
