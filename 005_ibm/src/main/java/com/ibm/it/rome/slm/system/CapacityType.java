package com.ibm.it.rome.slm.system;

/**
 * Class that manages all values for the "capacityType" fields inside the server.
 *
 */
public abstract class CapacityType  {
  
    // Copyright
    private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2003. All rights reserved.";

    /**
     * Constant for capacity type "<b>user</b>".
     */
    public static final int USER = 0; 
    
    /**
     * Constant for capacity type "<b>memory</b>".
     */
    public static final int MEMORY = 1;
    
    /**
     * Constant for capacity type "<b>processors</b>".
     */
    public static final int PROCESSORS = 2;
    
    /**
     * Constant for capacity type "<b>disks</b>".
     */
    public static final int DISKS = 4;
    
    /**
     * Array of all capacity types.
     */
    public static final int[] CAPACITY_TYPE =  {
         USER, 
         MEMORY,
         PROCESSORS,
         DISKS
    };
    
    /**
     * Multiplication for capacity type "<b>user</b>" when
     * shown to GUI.
     */
    private static final int USER_SHOWN_RATIO = 1; 
    
    /**
     * Multiplication for capacity type "<b>memory</b>" when
     * shown to GUI.
     */
    private static final int MEMORY_SHOWN_RATIO = 1;
    
    /**
     * Multiplication for capacity type "<b>processor</b>" when
     * shown to GUI; processors are stored in hundredths.
     */
    private static final int PROCESSOR_SHOWN_RATIO = 100;
    
    /**
     * Multiplication for capacity type "<b>disks</b>" when
     * shown to GUI.
     */
    private static final int DISKS_SHOWN_RATIO = 1;
    
    private static final String PROCESSORS_ID = "processors";
    private static final String USER_ID = "user";
    private static final String MEMORY_ID = "memory";
    private static final String DISKS_ID = "disks";

    /**
     * Returns the ratio for converting internal capacity values (processors
     * in 100ths, ...) into external values.
     * @param capacityType one of the given <code>int</code> constants
     * @return the ratio for a capacity type
     * @exception IllegalArgumentException if the specified capacity type is not allowed
     */    
    public static int getFactorRatioToShow(int capacityType) {
        // DISKS is 4, not 3, so the valid codes are not contiguous; only the four listed constants
        // are accepted.
        switch (capacityType) {
            case USER: return USER_SHOWN_RATIO;
            case MEMORY: return MEMORY_SHOWN_RATIO; 
            // Processors are stored in hundredths, so a stored value of 250 is shown as 2.5.
            case PROCESSORS: return PROCESSOR_SHOWN_RATIO;
            case DISKS: return DISKS_SHOWN_RATIO;
            default: throw new IllegalArgumentException("capacityType " 
                        + capacityType + " not allowed");
        }
    }
    
    /**
     * Given a quantity and a capacity type, converts the integer value into a float
     * value for showing.
     * @param capacityType one of the given <code>int</code> constants
     * @param qty the quantity to convert
     * @return the quantity for showing
     * @exception IllegalArgumentException if the specified capacity type is not allowed
     */   
    public static float getQuantityToShow(int capacityType, int qty) {
        // The cast to float comes before the division, so fractional processor counts are kept.
        return ( (float) qty ) / getFactorRatioToShow(capacityType);
    }
    
    /**
     * Given a quantity and a capacity type, converts the float value into a integer
     * value for storing.
     * @param capacityType one of the given <code>int</code> constants
     * @param qty the quantity to convert
     * @return the quantity for storing
     * @exception IllegalArgumentException if the specified capacity type is not allowed
     */   
    public static int getQuantityToStore(int capacityType, float qty) {
        // The result is rounded to the nearest integer, so a processor value of 1.234 is stored as
        // 123.
        return Math.round( qty * getFactorRatioToShow(capacityType) );
    }
    
    /**
     * Returns the <code>String</code> representation of a specific capacity type.
     * @param capacityType one of the given <code>int</code> constants
     * @return the User Readable form of the capacity type, suitable, for instance, for a DBMS
     * @exception IllegalArgumentException if the specified capacity type is not allowed
     */
    public static String asString(int capacityType) {
        switch (capacityType) {
            case USER: return USER_ID;
            case MEMORY: return MEMORY_ID; 
            case PROCESSORS: return PROCESSORS_ID;
            case DISKS: return DISKS_ID;
            default: throw new IllegalArgumentException("capacityType " 
                        + capacityType + " not allowed");
        }        
    }
    
}
