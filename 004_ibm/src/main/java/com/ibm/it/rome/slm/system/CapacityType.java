package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Object that provides methods for operating with capacity types consistency.
 */
public abstract class CapacityType {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	/**
	 * user type
	 */
	public static final int USER = 0;
	/**
	 * memory type
	 */
	public static final int MEMORY = 1;
	/**
	 * processors type
	 */
	public static final int PROCESSORS = 2;
	/**
	 * disks type
	 */
	public static final int DISKS = 4;
	/**
	 * value units type
	 */
	public static final int VALUE_UNITS = 5;

	/**
	 * Array containing integers representing allowed capacity types 
	 */
	public static final int[] CAPACITY_TYPE = {USER, MEMORY, PROCESSORS, DISKS, VALUE_UNITS};
	
	/**
	 * Every ratio is 1, so shown and stored quantities currently match apart from float rounding.
	 */
	private static final int USER_SHOWN_RATIO = 1;
	private static final int MEMORY_SHOWN_RATIO = 1;
	private static final int PROCESSOR_SHOWN_RATIO = 1;
	private static final int DISKS_SHOWN_RATIO = 1;
	private static final int VALUE_UNITS_SHOWN_RATIO = 1;

	private static final String PROCESSORS_ID = "processors";
	private static final String USER_ID = "user";
	private static final String MEMORY_ID = "memory";
	private static final String DISKS_ID = "disks";
	private static final String VALUE_UNITS_ID = "value-unit";
	
	/**
	 * Method that returns the ratio for a capacity type 
	 * @param capacityType a capacity type
	 * @return an integer representing the ratio for a capacity type
	 * @throws IllegalArgumentException if the capacityType is wrong
	 */
	public static int getFactorRatioToShow(int capacityType) {
		// Value 3 is not a capacity type and falls through to the exception.
		switch (capacityType) {
		case USER:
			return USER_SHOWN_RATIO;
		case MEMORY:
			return MEMORY_SHOWN_RATIO;
		case PROCESSORS:
			return PROCESSOR_SHOWN_RATIO;
		case DISKS:
			return DISKS_SHOWN_RATIO;
		case VALUE_UNITS:
			return VALUE_UNITS_SHOWN_RATIO;
		}
		throw new IllegalArgumentException("capacityType " + capacityType + " not allowed");
	}
	
	/**
	 * Method that returns the quantity in correct unit to be shown 
	 * @param capacityType a capacity type
	 * @param quantity an integer representing the quantity
	 * @return a float containing the quantity in correct unit to be shown
	 * @throws IllegalArgumentException if the capacityType is wrong
	 */
	public static float getQuantityToShow(int capacityType, int quantity) {
		// The cast to float comes before the division so the result keeps its fraction; with a
		// ratio of 4, a quantity of 10 shows as 2.5 instead of 2.
		return (float)quantity / getFactorRatioToShow(capacityType);
	}
	
	/**
	 * Method that returns the quantity in correct unit to be stored 
	 * @param capacityType a capacity type
	 * @param quantity a float containing the quantity
	 * @return an integer containing the quantity in correct unit to be stored
	 * @throws IllegalArgumentException if the capacityType is wrong
	 */
	public static int getQuantityToStore(int capacityType, float quantity) {
		// Rounds to the nearest integer, so 2.5 with ratio 1 is stored as 3; values beyond the int
		// range clamp to the int limits.
		return Math.round(quantity * (float)getFactorRatioToShow(capacityType));
	}
	
	/**
	 * Method that returns the string id corresponding to a capacity type 
	 * @param capacityType a capacity type
	 * @return a string representing the id corresponding to a capacity type
	 * @throws IllegalArgumentException if the capacityType is wrong
	 */
	public static String asString(int capacityType) {
		// Uses the same accepted set as getFactorRatioToShow, so a type added in one switch must
		// also be added in the other.
		switch (capacityType) {
		case USER:
			return USER_ID;
		case MEMORY:
			return MEMORY_ID;
		case PROCESSORS:
			return PROCESSORS_ID;
		case DISKS:
			return DISKS_ID;
		case VALUE_UNITS:
			return VALUE_UNITS_ID;
		}
		throw new IllegalArgumentException("capacityType " + capacityType + " not allowed");
	}

}
