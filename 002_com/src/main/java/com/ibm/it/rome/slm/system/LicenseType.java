/*
 * Defines a closed set of eleven license types as shared constants. Each one pairs a numeric id
 * and a price metric name with a usage or install flag, the metrics it counts, the target metric
 * type values it accepts, a capacity type, an IPLA flag, a user-limitation flag and a short
 * reference acronym. The constructor is private, so only the instances built here exist and
 * callers can compare them by reference or by id. getLicenseType(short) turns a stored id back
 * into its constant, and getLicenseType(String, boolean) does the same for a price metric name
 * plus a processor flag; both throw IllegalArgumentException for anything unknown.
 */
package com.ibm.it.rome.slm.system;

/**
 * This class identify the type of License. It's used for classifing
 * all the licenses found. The licenses are fundamental used for the 
 * correct notification to the licensed product; in the product 
 * if arrived to a situation of license violation notify the 
 * violation license; so it's fundamental when reconciliate license 
 * the situation to give to the product that are usage system or 
 * installed system.
 */
public class LicenseType {

	/**
	 * Kind codes, kept apart from the type ids below; LICENSE_INSTALL_TYPE and
	 * USAGE_CONCURRENT_SESSION_ID are both 1, so a value must be read against the right set.
	 */
	public static final short LICENSE_USAGE_TYPE = 0;
	public static final short LICENSE_INSTALL_TYPE = 1;
	/**
	 * Type ids: usage types use values below 100 and install types values above 100, and all of
	 * them must stay distinct because getLicenseType(short) switches on them.
	 */
	public static final short USAGE_CONCURRENT_SESSION_ID = 1;
	public static final short USAGE_CONCURRENT_NODELOCK_ID = 2;
	public static final short USAGE_IPLA_SUB_CAPACITY_ID = 13;
	public static final short USAGE_IPLA_FULL_CAPACITY_ID = 14;
	/**
	 * The processor-based _PROC variants get their own ids, even though they share price metric
	 * names and acronyms with the value-unit types.
	 */
	public static final short USAGE_IPLA_SUB_CAPACITY_PROC_ID = 3;
	public static final short USAGE_IPLA_FULL_CAPACITY_PROC_ID = 4;
	public static final short INSTALL_INSTANCE_ID = 101;
	public static final short INSTALL_IPLA_SUB_CAPACITY_ID = 112;
	public static final short INSTALL_IPLA_FULL_CAPACITY_ID = 113;
	public static final short INSTALL_IPLA_SUB_CAPACITY_PROC_ID = 102;
	public static final short INSTALL_IPLA_FULL_CAPACITY_PROC_ID = 103;

	// Price Metric Codes
	public static final String USAGE_CONCURRENT_SESSION_NAME="usage-concurrent-session";
	public static final String USAGE_CONCURRENT_NODELOCK_NAME="usage-concurrent-nodelock";
	/**
	 * Each capacity name is shared by a value-unit type and its _PROC variant, so a name alone
	 * cannot pick one type; getLicenseType(String, boolean) needs the extra flag to choose.
	 */
	public static final String USAGE_IPLA_SUB_CAPACITY_NAME = "usage-sub-capacity";
	public static final String USAGE_IPLA_FULL_CAPACITY_NAME = "usage-full-capacity";
	public static final String INSTALL_INSTANCE_NAME = "install-instance";
	public static final String INSTALL_IPLA_SUB_CAPACITY_NAME = "install-sub-capacity";
	public static final String INSTALL_IPLA_FULL_CAPACITY_NAME = "install-full-capacity";

	// Metrics
	private final static Metric[] METRIC_INSTANCE_ARRAY = new Metric[] {Metric.INSTANCE};
	/**
	 * Like METRIC_INSTANCE_ARRAY, each metric array is held by several types, and getMetrics
	 * returns the array itself, so changing an element changes it for every type that holds it.
	 */
	private final static Metric[] METRIC_SUB_CAPACITY_ARRAY_PROC = new Metric[] {
		Metric.TOTAL_PROCESSORS,
		Metric.DEDICATED_PROCESSORS,
		Metric.SHARED_PROCESSORS,
		Metric.PROCESSOR_TYPE
		};

	private final static Metric[] METRIC_FULL_CAPACITY_ARRAY_PROC = new Metric[] {
		Metric.TOTAL_PROCESSORS,
		Metric.PROCESSOR_TYPE
		};

	/**
	 * The non-_PROC arrays extend the _PROC ones with core counts: sub capacity adds total,
	 * dedicated and shared cores, while full capacity adds only total cores.
	 */
	private final static Metric[] METRIC_SUB_CAPACITY_ARRAY = new Metric[] {
			Metric.TOTAL_PROCESSORS,
			Metric.DEDICATED_PROCESSORS,
			Metric.SHARED_PROCESSORS,
			Metric.TOTAL_CORES,
			Metric.DEDICATED_CORES,
			Metric.SHARED_CORES,
			Metric.PROCESSOR_TYPE
			};

	private final static Metric[] METRIC_FULL_CAPACITY_ARRAY = new Metric[] {
			Metric.TOTAL_PROCESSORS,
			Metric.TOTAL_CORES,
			Metric.PROCESSOR_TYPE
			};

	/**
	 * Target metric type values matched by isTargetMetricTypeSupported: the four sub-capacity
	 * types accept 2 or 1, and every other type accepts only 2.
	 */
	private final static int[] NODE_CLASSES = new int[] {2};
	/**
	 * These arrays must stay declared above the LicenseType constants, because static fields are
	 * initialised in text order and a constant built earlier would keep null for them.
	 */
	private final static int[] SUB_CAP_CLASSES = new int[] {2, 1};



	// License types
	public final static LicenseType USAGE_CONCURRENT_SESSION = new LicenseType(
			USAGE_CONCURRENT_SESSION_ID,
			USAGE_CONCURRENT_SESSION_NAME,
			true, 
			METRIC_INSTANCE_ARRAY,
			NODE_CLASSES,
			0,
			false, //isIPLA
			true,
			"UCS");
	
	/**
	 * Differs from the session type only in id, name, acronym and a false user-limitation flag;
	 * the session type is the only one built with that flag true.
	 */
	public final static LicenseType USAGE_CONCURRENT_NODELOCK = new LicenseType(
			USAGE_CONCURRENT_NODELOCK_ID,
			USAGE_CONCURRENT_NODELOCK_NAME,
			true, 
			METRIC_INSTANCE_ARRAY,
			NODE_CLASSES,
			0,
			false, //isIPLA
			false,
			"UCN");
	
	/**
	 * Capacity type 5 marks a value-unit based type (see isValueUnitsBased); the _PROC variants
	 * use 2, and the non-IPLA types use 0.
	 */
	public final static LicenseType USAGE_IPLA_SUB_CAPACITY = new LicenseType(
	    USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_NAME,
		true, 
		METRIC_SUB_CAPACITY_ARRAY,
		SUB_CAP_CLASSES,
		5, // Based on PVU value
		true, //isIPLA
		false,
		"USC");
	
	public final static LicenseType USAGE_IPLA_FULL_CAPACITY = new LicenseType(
	    USAGE_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_NAME,
		true, 
		METRIC_FULL_CAPACITY_ARRAY,
		NODE_CLASSES,
		5, // Based on PVU value
		true, //isIPLA
		false,
		"UFC");

	/**
	 * The only install type that is not IPLA; like the two concurrent usage types, it counts the
	 * single fixed INSTANCE metric.
	 */
	public final static LicenseType INSTALL_INSTANCE = new LicenseType(
	    INSTALL_INSTANCE_ID,
		INSTALL_INSTANCE_NAME,
		false, 
		METRIC_INSTANCE_ARRAY,
		NODE_CLASSES,
		0,
		false, //isIPLA
		false,
		"II");

	public final static LicenseType INSTALL_IPLA_SUB_CAPACITY = new LicenseType(
	    INSTALL_IPLA_SUB_CAPACITY_ID,
	    INSTALL_IPLA_SUB_CAPACITY_NAME,
		false, 
		METRIC_SUB_CAPACITY_ARRAY,
		SUB_CAP_CLASSES,
		5, // Based on PVU value
		true, //isIPLA
		false,
		"ISC");
	
	public final static LicenseType INSTALL_IPLA_FULL_CAPACITY =new LicenseType(
		INSTALL_IPLA_FULL_CAPACITY_ID,
		INSTALL_IPLA_FULL_CAPACITY_NAME,
		false, 
		METRIC_FULL_CAPACITY_ARRAY,
		NODE_CLASSES,
		5, // Based on PVU value
		true, //isIPLA
		false,
		"IFC");
	
	
	/**
	 * Reuses the name and acronym of USAGE_IPLA_SUB_CAPACITY; only the id, the processor-only
	 * metric list and capacity type 2 tell the two apart.
	 */
	public final static LicenseType USAGE_IPLA_SUB_CAPACITY_PROC = new LicenseType(
		    USAGE_IPLA_SUB_CAPACITY_PROC_ID,
			USAGE_IPLA_SUB_CAPACITY_NAME,
			true, 
			METRIC_SUB_CAPACITY_ARRAY_PROC,
			SUB_CAP_CLASSES,
			2, // Based on Processor value
			true, //isIPLA
			false,
			"USC");
		
		public final static LicenseType USAGE_IPLA_FULL_CAPACITY_PROC = new LicenseType(
		    USAGE_IPLA_FULL_CAPACITY_PROC_ID,
			USAGE_IPLA_FULL_CAPACITY_NAME,
			true, 
			METRIC_FULL_CAPACITY_ARRAY_PROC,
			NODE_CLASSES,
			2, // Based on Processor value
			true, //isIPLA
			false,
			"UFC");
		
		public final static LicenseType INSTALL_IPLA_SUB_CAPACITY_PROC = new LicenseType(
			INSTALL_IPLA_SUB_CAPACITY_PROC_ID,
		    INSTALL_IPLA_SUB_CAPACITY_NAME,
			false, 
			METRIC_SUB_CAPACITY_ARRAY_PROC,
			SUB_CAP_CLASSES,
			2, // Based on Processor value
			true, //isIPLA
			false,
			"ISC");
		
		public final static LicenseType INSTALL_IPLA_FULL_CAPACITY_PROC =new LicenseType(
			INSTALL_IPLA_FULL_CAPACITY_PROC_ID,
			INSTALL_IPLA_FULL_CAPACITY_NAME,
			false, 
			METRIC_FULL_CAPACITY_ARRAY_PROC,
			NODE_CLASSES,
			2, // Based on Processor value
			true, //isIPLA
			false,
			"IFC");
		
	/**
	 * USAGE_LICENSE_TYPES and INSTALL_LICENSE_TYPES together hold the same eleven members as
	 * ALL_LICENSE_TYPES. The three matching _ID arrays list the ids of these type arrays in the
	 * same order.
	 */
	public final static LicenseType[] USAGE_LICENSE_TYPES = {
		USAGE_CONCURRENT_SESSION,
		USAGE_CONCURRENT_NODELOCK,
		USAGE_IPLA_SUB_CAPACITY,
		USAGE_IPLA_FULL_CAPACITY,
		USAGE_IPLA_SUB_CAPACITY_PROC,
		USAGE_IPLA_FULL_CAPACITY_PROC
		};
	public final static LicenseType[] INSTALL_LICENSE_TYPES = {
		INSTALL_INSTANCE,
		INSTALL_IPLA_SUB_CAPACITY,
		INSTALL_IPLA_FULL_CAPACITY,
		INSTALL_IPLA_SUB_CAPACITY_PROC,
		INSTALL_IPLA_FULL_CAPACITY_PROC
		};
	public final static LicenseType[] ALL_LICENSE_TYPES = {
		USAGE_CONCURRENT_SESSION,
		USAGE_CONCURRENT_NODELOCK,
		USAGE_IPLA_SUB_CAPACITY,
		USAGE_IPLA_FULL_CAPACITY,
		INSTALL_INSTANCE,
		INSTALL_IPLA_SUB_CAPACITY,
		INSTALL_IPLA_FULL_CAPACITY,
		USAGE_IPLA_SUB_CAPACITY_PROC,
		USAGE_IPLA_FULL_CAPACITY_PROC,
		INSTALL_IPLA_SUB_CAPACITY_PROC,
		INSTALL_IPLA_FULL_CAPACITY_PROC
		};
	public final static short[] USAGE_LICENSE_TYPES_ID = {
		USAGE_CONCURRENT_SESSION_ID,
		USAGE_CONCURRENT_NODELOCK_ID,
		USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_PROC_ID,
		USAGE_IPLA_FULL_CAPACITY_PROC_ID
	};
	public final static short[] INSTALL_LICENSE_TYPES_ID = {
		INSTALL_INSTANCE_ID,
		INSTALL_IPLA_SUB_CAPACITY_ID,
		INSTALL_IPLA_FULL_CAPACITY_ID,
		INSTALL_IPLA_SUB_CAPACITY_PROC_ID,
		INSTALL_IPLA_FULL_CAPACITY_PROC_ID
	};
	public final static short[] ALL_LICENSE_TYPES_ID = {
		USAGE_CONCURRENT_SESSION_ID,
		USAGE_CONCURRENT_NODELOCK_ID,
		USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_ID,
		INSTALL_INSTANCE_ID,
		INSTALL_IPLA_SUB_CAPACITY_ID,
		INSTALL_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_PROC_ID,
		USAGE_IPLA_FULL_CAPACITY_PROC_ID,
		INSTALL_IPLA_SUB_CAPACITY_PROC_ID,
		INSTALL_IPLA_FULL_CAPACITY_PROC_ID
	};
	/**
	 * Holds the eight ids built with isIPLA true; EXPORT_IPLA_LICENSE_TYPES_ID lists the same ids
	 * in the same order, and IPLA_USAGE_LICENSE_TYPES_ID is the usage subset.
	 */
	public final static short[] IPLA_LICENSE_TYPES_ID = { 
		USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_ID,
		INSTALL_IPLA_SUB_CAPACITY_ID,
		INSTALL_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_PROC_ID,
		USAGE_IPLA_FULL_CAPACITY_PROC_ID,
		INSTALL_IPLA_SUB_CAPACITY_PROC_ID,
		INSTALL_IPLA_FULL_CAPACITY_PROC_ID
	};
	public final static short[] IPLA_USAGE_LICENSE_TYPES_ID = {
		USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_PROC_ID,
		USAGE_IPLA_FULL_CAPACITY_PROC_ID
	};
	public final static short[] EXPORT_IPLA_LICENSE_TYPES_ID = { 
		USAGE_IPLA_SUB_CAPACITY_ID,
		USAGE_IPLA_FULL_CAPACITY_ID,
		INSTALL_IPLA_SUB_CAPACITY_ID,
		INSTALL_IPLA_FULL_CAPACITY_ID,
		USAGE_IPLA_SUB_CAPACITY_PROC_ID,
		USAGE_IPLA_FULL_CAPACITY_PROC_ID,
		INSTALL_IPLA_SUB_CAPACITY_PROC_ID,
		INSTALL_IPLA_FULL_CAPACITY_PROC_ID		
	};

	// ************* Constructor
	private LicenseType (
	    short id,
	    String name,
        boolean usage,
        Metric[] metrics, 
		int[] targetMetricType,
		int capacityType,
		boolean isIPLA,
		boolean userLimitationAllowed,
		String refCodeAcronym) {

		// Stores every argument as given, with arrays kept by reference rather than copied, so
		// each type points at the shared static arrays.
		this.id = id;
		this.name = name;
		this.usage = usage;
		this.metrics = metrics;
		this.targetMetricType = targetMetricType;
		this.capacityType = capacityType;
		this.isIPLA = isIPLA;
		this.refCodeAcronym = refCodeAcronym;
		this.userLimitationAllowed = userLimitationAllowed;
	}

	private final boolean usage;
	/**
	 * Equals INSTALL_INSTANCE_ID, which is 101.
	 */
	public final static int INSTALLS	= INSTALL_INSTANCE_ID;

	private final short id;
	private final Metric[] metrics; 
	private final int[] targetMetricType; 
	private final String name;
	private final int capacityType;
	private final boolean isIPLA;
	private final String refCodeAcronym;
	private final boolean userLimitationAllowed;

	public short getId()
    {
        return id;
    }

	public Metric[] getMetrics() {
		return metrics;
	}

	public int[] getTargetMetricType() {
		return targetMetricType;
	}

	public boolean isUsage() {
		return usage;
	}

	public String getName() {
		return name;
	}

	public int getCapacityType() {
		return capacityType;
	}

	public boolean isUserLimitationAllowed() {
		return userLimitationAllowed;
	}

	public boolean isIPLA() {
		return isIPLA;
	}

	public String getRefCodeAcronym() {
		return refCodeAcronym;
	}

	/**
	 * Linear scan of the accepted values; for example, USAGE_IPLA_SUB_CAPACITY with {2, 1} returns
	 * true for 1, while USAGE_IPLA_FULL_CAPACITY with {2} returns false for 1.
	 */
	public boolean isTargetMetricTypeSupported(int metricType) {
		for (int i = 0; i < targetMetricType.length; i++) {
			if (targetMetricType[i]==metricType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for a one-element list whose metric is fixed. In Metric only INSTANCE is fixed, so
	 * this holds for the two concurrent usage types and INSTALL_INSTANCE. It is false for the
	 * capacity types, whose lists have two to seven entries.
	 */
	public boolean hasFixedMetrics() {
		return (metrics.length==1 && metrics[0].isAFixedValue());
	}

    /**
     * For INSTALL_INSTANCE this gives "install-instance (101, install-instance)".
     */
    public String toString() {
        return this.name + " (" + this.id + ", " + this.name + ")";
    }


	/**
	 * Retrieves the corresponding partial type of licence
	 * @param logicalLicenseTypeId the license type id
	 */
	public static LicenseType getLicenseType (short logicalLicenseTypeId) {
		// Returns the same shared instance on every call. Unlike the name lookup, an id alone
		// separates value-unit and _PROC types. An undefined id, such as LICENSE_USAGE_TYPE's 0,
		// reaches the default branch.
		switch (logicalLicenseTypeId) {
         case USAGE_IPLA_SUB_CAPACITY_ID:
           return LicenseType.USAGE_IPLA_SUB_CAPACITY;
         case USAGE_IPLA_FULL_CAPACITY_ID:
           return LicenseType.USAGE_IPLA_FULL_CAPACITY;
         case INSTALL_IPLA_SUB_CAPACITY_ID:
           return LicenseType.INSTALL_IPLA_SUB_CAPACITY;
         case INSTALL_IPLA_FULL_CAPACITY_ID:
           return LicenseType.INSTALL_IPLA_FULL_CAPACITY;
         case USAGE_CONCURRENT_NODELOCK_ID:
           return LicenseType.USAGE_CONCURRENT_NODELOCK;
         case USAGE_CONCURRENT_SESSION_ID:
           return LicenseType.USAGE_CONCURRENT_SESSION;
         case INSTALL_INSTANCE_ID:
             return LicenseType.INSTALL_INSTANCE;
         case USAGE_IPLA_SUB_CAPACITY_PROC_ID:
        	 return LicenseType.USAGE_IPLA_SUB_CAPACITY_PROC;
         case INSTALL_IPLA_SUB_CAPACITY_PROC_ID:
        	 return LicenseType.INSTALL_IPLA_SUB_CAPACITY_PROC;
         case USAGE_IPLA_FULL_CAPACITY_PROC_ID:
        	 return LicenseType.USAGE_IPLA_FULL_CAPACITY_PROC;
         case INSTALL_IPLA_FULL_CAPACITY_PROC_ID:
        	 return LicenseType.INSTALL_IPLA_FULL_CAPACITY_PROC;
		  default:
				throw new IllegalArgumentException("id in input not valid");

		}
	}
	/**
	 * useProc picks the _PROC variant for the four capacity names and is ignored for the
	 * concurrent and instance names. For example, "install-full-capacity" gives
	 * INSTALL_IPLA_FULL_CAPACITY_PROC when useProc is true and INSTALL_IPLA_FULL_CAPACITY when it
	 * is false. A null name throws NullPointerException from equals.
	 */
	public static LicenseType getLicenseType(String name,boolean useProc) {

		if (name.equals(USAGE_CONCURRENT_SESSION_NAME))
			return LicenseType.USAGE_CONCURRENT_SESSION;
		else if (name.equals(USAGE_CONCURRENT_NODELOCK_NAME))
			return LicenseType.USAGE_CONCURRENT_NODELOCK;
		else if (name.equals(USAGE_IPLA_SUB_CAPACITY_NAME))
		{
			if(useProc)
				return LicenseType.USAGE_IPLA_SUB_CAPACITY_PROC;
			else
				return LicenseType.USAGE_IPLA_SUB_CAPACITY;
		}
		else if (name.equals(USAGE_IPLA_FULL_CAPACITY_NAME))
		{
			if(useProc)
				return LicenseType.USAGE_IPLA_FULL_CAPACITY_PROC;
			else
				return LicenseType.USAGE_IPLA_FULL_CAPACITY;
		}
		else if (name.equals(INSTALL_INSTANCE_NAME))
			return LicenseType.INSTALL_INSTANCE;
		else if (name.equals(INSTALL_IPLA_SUB_CAPACITY_NAME))
		{
			if(useProc)
				return LicenseType.INSTALL_IPLA_SUB_CAPACITY_PROC;
			else
				return LicenseType.INSTALL_IPLA_SUB_CAPACITY;
		}
		else if (name.equals(INSTALL_IPLA_FULL_CAPACITY_NAME))
		{
			if(useProc)
				return LicenseType.INSTALL_IPLA_FULL_CAPACITY_PROC;
			else
				return LicenseType.INSTALL_IPLA_FULL_CAPACITY;
		}
		else
			throw new IllegalArgumentException("name in input not valid");
	}

	/**
	 * True only for capacity type 5, used by the four value-unit IPLA types; the _PROC types (2)
	 * and the non-IPLA types (0) return false.
	 */
	public boolean isValueUnitsBased()
	{
		if (capacityType == 5)
			return true;
		return false;
	}
}
