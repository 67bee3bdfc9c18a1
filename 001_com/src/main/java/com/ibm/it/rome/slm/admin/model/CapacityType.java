package com.ibm.it.rome.slm.admin.model;

/**
 * The capacities a license counts. The display name keys in CAPACITY_TYPE and the boxed ids in
 * CAPACITY_TYPE_ID are listed by index, in the same order as the int constants.
 */
public interface CapacityType
{
	public static final int     USER                   = 0;
	public static final int     MEMORY                 = 1;
	public static final int     PROCESSORS_CONFIGURED  = 2;
	public static final int     PROCESSORS_ONLINE      = 3;
	public static final int     DISKS                  = 4;

	public static final String[] CAPACITY_TYPE = 
		                           {"userCapacityType","memoryCapacityType","processorsConfiguredCapacityType",
		                            "processorsOnlineCapacityType","disksCapacityType"};

	public static final Integer[] CAPACITY_TYPE_ID = 
                                   { new Integer(USER),
        							 new Integer(MEMORY),
									 new Integer(PROCESSORS_CONFIGURED),
									 new Integer(PROCESSORS_ONLINE),
									 new Integer(DISKS)};

}
