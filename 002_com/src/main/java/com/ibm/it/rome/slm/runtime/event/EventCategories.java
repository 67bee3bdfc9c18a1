package com.ibm.it.rome.slm.runtime.event;

/**
 * The values are resource bundle keys, not display text.
 */
public interface EventCategories
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** Constant for the inventory category */
	static final String INVENTORY = "category.inventory";
	/** Constant for the system category */
	static final String SYSTEM = "category.system";
}
