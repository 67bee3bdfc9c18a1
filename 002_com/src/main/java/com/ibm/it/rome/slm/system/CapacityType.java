/*
 * Defines integer codes for capacity kinds and converts between stored integer quantities and
 * displayed float quantities, using a per-type ratio. It also maps each code to a text id. The
 * valid codes are 0, 1, 2, 4 and 5; any other value, including 3, makes the lookups throw
 * IllegalArgumentException. Every ratio is currently 1, so conversion changes only the type and
 * rounding.
 */
package com.ibm.it.rome.slm.system;

public abstract class CapacityType {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	public static final int USER = 0;
	public static final int MEMORY = 1;
	public static final int PROCESSORS = 2;
	public static final int DISKS = 4;
	public static final int VALUE_UNITS = 5;
	
	/**
	 * Lists every accepted code; 3 is not among them.
	 */
	public static final int[] CAPACITY_TYPE = {USER, MEMORY, PROCESSORS, DISKS, VALUE_UNITS};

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

	public static int getFactorRatioToShow(int capacityType) {
		int factor = 0;
		
		switch(capacityType) {
			case (PROCESSORS):
				factor = PROCESSOR_SHOWN_RATIO;
				break;
			case (USER):
				factor = USER_SHOWN_RATIO;
				break;
			case (MEMORY):
				factor = MEMORY_SHOWN_RATIO;
				break;
			case (DISKS):
				factor = DISKS_SHOWN_RATIO;
				break;	
			case (VALUE_UNITS):
				factor = VALUE_UNITS_SHOWN_RATIO;
				break;		
			default:
				throw new IllegalArgumentException("capacityType " + capacityType + " not allowed");
		}

		return factor;
	}

	public static float getQuantityToShow(int capacityType, int qty) {
		// Divides by the ratio in float arithmetic, e.g. qty 7 with ratio 1 gives 7.0.
		return ((float)qty) / getFactorRatioToShow(capacityType);
	}

	public static int getQuantityToStore(int capacityType, float qty) {
		// Math.round rounds half up, so 2.5f stores 3 and 2.4f stores 2. Floats beyond the int
		// range saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
		int retValue = Math.round(qty * getFactorRatioToShow(capacityType));
		return retValue;
	}

	/**
	 * Returns the text id for a code, e.g. PROCESSORS gives "processors".
	 */
	public static String asString(int jobCapacityType) {
		String retValue = "";
		switch(jobCapacityType) {
			case PROCESSORS:
				retValue = PROCESSORS_ID;
				break;
			case USER:
				retValue = USER_ID;
				break;
			case MEMORY:
				retValue = MEMORY_ID;
				break;
			case DISKS:
				retValue = DISKS_ID;
				break;
			case VALUE_UNITS:
				retValue = VALUE_UNITS_ID;
				break;
			default:
				throw new IllegalArgumentException("capacityType " + jobCapacityType + " not allowed");
		}
	
		return retValue;
	}
}
