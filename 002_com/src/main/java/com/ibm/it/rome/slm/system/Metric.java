/*
 * Fixed set of ten metrics, each a shared constant holding a short id, a fixed-value flag and a
 * ratio. LicenseType builds its metric lists from these constants, and getMetric maps a stored id
 * back to the same instance. Because the constructor is private, the set stays closed and
 * instances can be compared by reference.
 */
package com.ibm.it.rome.slm.system;

public class Metric {

	//-- Single metric ---- -----------------------------------

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// ************************************
	// ************* FIELDS
	// ************************************

	private final short id;
	/**
	 * Only INSTANCE is built with true, and LicenseType.hasFixedMetrics reads this flag.
	 */
	private final boolean aFixedValue; // Not currently so nice... but workable solution to have Metric.INSTANCE
	/**
	 * 100 for the six processor and core count metrics and 1 for the other four; here it is only
	 * stored and returned.
	 */
	private final int RATIO;

	/**
	 * Ids must stay distinct for the getMetric switch to compile; the values 2, 3 and 5 belong to
	 * no metric, so getMetric rejects them.
	 */
	private static final short TOTAL_CORES_ID = 12;
	private static final short DEDICATED_CORES_ID = 11;
	private static final short SHARED_CORES_ID = 10;
	private static final short PROCESSOR_TYPE_ID = 9;
	private static final short SHARED_PROCESSORS_ID = 8;
	private static final short TOTAL_PROCESSORS_ID = 7;
	private static final short DEDICATED_PROCESSORS_ID = 6;
	private static final short DISK_ID = 4;
	private static final short MEMORY_ID = 1;
	private static final short INSTANCE_ID = 0;

	// ************************************
	// ************* STATIC FIELDS
	// ************************************

	public static final Metric PROCESSOR_TYPE = new Metric (PROCESSOR_TYPE_ID, false, 1);
	public static final Metric TOTAL_CORES = new Metric (TOTAL_CORES_ID, false, 100);
	public static final Metric DEDICATED_CORES = new Metric (DEDICATED_CORES_ID, false, 100);
	public static final Metric SHARED_CORES = new Metric (SHARED_CORES_ID, false, 100);
	public static final Metric INSTANCE = new Metric (INSTANCE_ID, true, 1);
	public static final Metric TOTAL_PROCESSORS = new Metric (TOTAL_PROCESSORS_ID, false, 100);
	public static final Metric DEDICATED_PROCESSORS = new Metric (DEDICATED_PROCESSORS_ID, false, 100);
	public static final Metric SHARED_PROCESSORS = new Metric (SHARED_PROCESSORS_ID, false, 100);
	public static final Metric DISK = new Metric (DISK_ID, false, 1);
	public static final Metric MEMORY = new Metric (MEMORY_ID, false, 1);

	/**
	 * Lists all ten constants; it must stay below them because static fields initialise in text
	 * order.
	 */
	public final static Metric[] AVAILABLE_METRICS = { 
								TOTAL_PROCESSORS, 
								DEDICATED_PROCESSORS, 
								SHARED_PROCESSORS,
								INSTANCE, 
								DISK, 
								MEMORY, 
								PROCESSOR_TYPE, 
								TOTAL_CORES, 
								DEDICATED_CORES, 
								SHARED_CORES};

	// ************************************
	// ************* METHODS
	// ************************************

	/**
	 * Only for static fields
	 */
	private Metric(short id, boolean aFixedValue, int ratio) {
		this.id = id;
		this.aFixedValue = aFixedValue;
		this.RATIO = ratio;
	}

	public short getId()
    {
        return id;
    }

	public boolean isAFixedValue() {
		return aFixedValue;
	}
	
	

	public int getRATIO() {
		return RATIO;
	}

	public static Metric getMetric(short id) {
		// For example, getMetric((short) 7) returns TOTAL_PROCESSORS, while an unassigned id such
		// as 2 throws IllegalArgumentException with the id in its message.
		switch (id) {

			case INSTANCE_ID:
				return INSTANCE;
			case MEMORY_ID:
				return MEMORY;
			case DISK_ID:
				return DISK;
			case DEDICATED_PROCESSORS_ID:
				return DEDICATED_PROCESSORS;
			case TOTAL_PROCESSORS_ID:
				return TOTAL_PROCESSORS;
			case SHARED_PROCESSORS_ID:
				return SHARED_PROCESSORS;
			case PROCESSOR_TYPE_ID:
				return PROCESSOR_TYPE;
			case SHARED_CORES_ID:
				return SHARED_CORES;
			case DEDICATED_CORES_ID:
   				return DEDICATED_CORES;
			case TOTAL_CORES_ID:
				return TOTAL_CORES;
			default:
				throw new IllegalArgumentException("id in input not valid "+id);
		}
	}
}
