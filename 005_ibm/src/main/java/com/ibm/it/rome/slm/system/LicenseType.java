package com.ibm.it.rome.slm.system;

/**
 * Class that manages all values for the "licenseType" fields inside the server.
 *
 */
public abstract class LicenseType extends Object {
    
    /**
     * The value of a "custom" type.
     */
    public static final int CUSTOM = 0;

    /**
     * The value of a "simple-nodelock-hw" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int SIMPLE_NODELOCK_HW = 1;
    
    /**
     * The value of a "simple-nodelock-os" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int SIMPLE_NODELOCK_OS = 2;
    
    /**
     * The value of a "concurrent-nodelock-hw" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_NODELOCK_HW = 3;
    
    /**
     * The value of a "concurrent-nodelock-os" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_NODELOCK_OS = 4;
    
    /**
     * The value of a "concurrent-users-nodelock-hw" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_USERS_NODELOCK_HW = 5;
    
    /**
     * The value of a "concurrent-users-nodelock-os" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_USERS_NODELOCK_OS = 6;
    
    /**
     * The value of a "concurrent-network" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_NETWORK = 7;
    
    /**
     * The value of a "concurrent-users-network" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int CONCURRENT_USERS_NETWORK = 8;
    
    /**
     * The value of a "user-reserved" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int USER_RESERVED = 9;
    
    
    /**
     * The value of a "sub-capacity" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int IPLA_SUBCAPACITY = 10;
    
    /**
     * The value of a "full-capacity" type. Note that this constant
     * corresponds to what is referred to as a "use" license.
     */
    public static final int IPLA_FULLCAPACITY = 11;
    
    /**
     * The value of a "installs" type.
     */
    public static final int INSTALLS = 101;
    
    /**
     * Literal for "simple-nodelock-hw" type.
     */
    private static final String SIMPLE_NODELOCK_HW_ID = "simple-nodelock-hw";
    
    /**
     * Literal for "simple-nodelock-os" type.
     */
    private static final String SIMPLE_NODELOCK_OS_ID = "simple-nodelock-os";
    
    /**
     * Literal for "concurrent-nodelock-hw" type.
     */
    private static final String CONCURRENT_NODELOCK_HW_ID = "concurrent-nodelock-hw";

    /**
     * Literal for "concurrent-nodelock-os" type.
     */
    private static final String CONCURRENT_NODELOCK_OS_ID = "concurrent-nodelock-os";
    
    /**
     * Literal for "concurrent-users-nodelock-hw" type.
     */
    private static final String CONCURRENT_USERS_NODELOCK_HW_ID = "concurrent-users-nodelock-hw";
    
    /**
     * Literal for "concurrent-users-nodelock-os" type.
     */
    private static final String CONCURRENT_USERS_NODELOCK_OS_ID = "concurrent-users-nodelock-os";
    
    /**
     * Literal for "concurrent-network" type.
     */
    private static final String CONCURRENT_NETWORK_ID = "concurrent-network";
    
    /**
     * Literal for "concurrent-users-network" type.
     */
    private static final String CONCURRENT_USERS_NETWORK_ID = "concurrent-users-network";
    
    /**
     * Literal for "user-reserved" type.
     */
    private static final String USER_RESERVED_ID = "user-reserved";
    
    /**
     * Literal for "sub-capacity" type.
     */
    private static final String IPLA_SUBCAPACITY_ID = "sub-capacity";
    
    /**
     * Literal for "full-capacity" type.
     */
    private static final String IPLA_FULLCAPACITY_ID = "full-capacity";
        
    /**
     * Literal for "installs" type.
     */
    private static final String INSTALLS_ID = "installs";

    /**
     * Array of values for all allowed types of installs.
     * At this moment, only {@link #INSTALLS} is recognized as 
     * this value.
     */
    public static final int[] INSTALL_ARRAY = { 
                INSTALLS
            };

    /**
     * Array of values for all allowed types of usage.
     */
    public static final int[] USE_ARRAY = { 
            SIMPLE_NODELOCK_HW, 
            SIMPLE_NODELOCK_OS,
            CONCURRENT_NODELOCK_HW,
            CONCURRENT_NODELOCK_OS,
            CONCURRENT_USERS_NODELOCK_HW,
            CONCURRENT_USERS_NODELOCK_OS,
            CONCURRENT_NETWORK,
            CONCURRENT_USERS_NETWORK,
            USER_RESERVED,
            IPLA_FULLCAPACITY,
            IPLA_SUBCAPACITY
    };

    /**
     * Array of values for all allowed types of usage, which has not the
     * IPLA value.
     */
    public static final int[] USE_NOT_IPLA_ARRAY = { 
        SIMPLE_NODELOCK_HW, 
        SIMPLE_NODELOCK_OS,
        CONCURRENT_NODELOCK_HW,
        CONCURRENT_NODELOCK_OS,
        CONCURRENT_USERS_NODELOCK_HW,
        CONCURRENT_USERS_NODELOCK_OS,
        CONCURRENT_NETWORK,
        CONCURRENT_USERS_NETWORK,
        USER_RESERVED
    };

    /**
     * Array of values for all allowed types of IPLA usage.
     */
    public static final int[] USE_IPLA_ARRAY = { 
        IPLA_FULLCAPACITY,
        IPLA_SUBCAPACITY
    };
    
    /**
     * Array of values for all allowed types of license. The install
     * types are at the end of the array.
     * 
     */
    public static final int[] LICENSE_TYPE = {
                
                CUSTOM, 
                
                SIMPLE_NODELOCK_HW, 
                SIMPLE_NODELOCK_OS,
                CONCURRENT_NODELOCK_HW,
                CONCURRENT_NODELOCK_OS,
                CONCURRENT_USERS_NODELOCK_HW,
                CONCURRENT_USERS_NODELOCK_OS,
                CONCURRENT_NETWORK,
                CONCURRENT_USERS_NETWORK,
                USER_RESERVED,
                IPLA_SUBCAPACITY,
                IPLA_FULLCAPACITY,
                INSTALLS
    };
    
    
    /**
     * Returns the <code>String</code> representation of a specific license type.
     * @param licenseType one of the license type constants
     * @return the User Readable form of the license type, suitable, for instance, for a DBMS
     * @exception IllegalArgumentException if the specified license type is not allowed
     */
    public static String asString(int licenseType) {
        // CUSTOM is in LICENSE_TYPE but has no case here, so asString(CUSTOM) throws
        // IllegalArgumentException.
        switch (licenseType) {
            case SIMPLE_NODELOCK_HW: return SIMPLE_NODELOCK_HW_ID;
            case SIMPLE_NODELOCK_OS: return SIMPLE_NODELOCK_OS_ID; 
            case CONCURRENT_NODELOCK_HW: return CONCURRENT_NODELOCK_HW_ID;
            case CONCURRENT_NODELOCK_OS: return CONCURRENT_NODELOCK_OS_ID;
            case CONCURRENT_USERS_NODELOCK_HW: return CONCURRENT_USERS_NODELOCK_HW_ID;
            case CONCURRENT_USERS_NODELOCK_OS: return CONCURRENT_USERS_NODELOCK_OS_ID; 
            case CONCURRENT_NETWORK: return CONCURRENT_NETWORK_ID;
            case CONCURRENT_USERS_NETWORK: return CONCURRENT_USERS_NETWORK_ID;
            case USER_RESERVED: return USER_RESERVED_ID;
            case INSTALLS: return INSTALLS_ID;
            // The two IPLA types, 10 and 11, are matched here; the other arrays list them in
            // differing orders, which does not matter for membership checks.
            case IPLA_FULLCAPACITY: return IPLA_FULLCAPACITY_ID;
            case IPLA_SUBCAPACITY: return IPLA_SUBCAPACITY_ID;
            default: throw new IllegalArgumentException("licenseType " 
                        + licenseType + " not allowed");
        }        
    }
    
    /**
     * Tells if the licence type is of type <b>PUBLIC LICENSE AGREEMENT</b>. 
     * @param licenseType the type of license to check
     * @return <code>true</code> if of type <b>PUBLIC LICENSE AGREEMENT</b> 
     */
    public static boolean isIPLA(int licenseType) {
        // All four checks are linear scans over small arrays, and the value must match exactly.
        return isCorrectType(licenseType, USE_IPLA_ARRAY);
    }
    
    /**
     * Tells if the licence type is of type <b>INSTALL</b>. 
     * @param licenseType the type of license to check
     * @return <code>true</code> if of type <b>INSTALL</b> 
     */
    public static boolean isInstall(int licenseType) {
        // INSTALLS is 101, well apart from the usage codes 1 to 11, so the two ranges do not
        // overlap.
        return isCorrectType(licenseType, INSTALL_ARRAY);
    }
    
    /**
     * Tells if the licence type is of type <b>USE</b>.
     * @param licenseType the type of license to check 
     * @return <code>true</code> if of type <b>USE</b>
     */
    public static boolean isUsage(int licenseType) {
        // USE_ARRAY includes both IPLA types, so isUsage is true for IPLA as well; use
        // isUsageNotIPLA to exclude them.
        return isCorrectType(licenseType, USE_ARRAY);
    }
    
    /**
     * Tells if the licence type is of type <b>USE</b>, but not <b>IPLA</b>.
     * @param licenseType the type of license to check 
     * @return <code>true</code> if of type <b>USE</b>, but not <b>IPLA</b>
     */
    public static boolean isUsageNotIPLA(int licenseType) {
        return isCorrectType(licenseType, USE_NOT_IPLA_ARRAY);
    }
       
    /**
     * Tells if the specified value corresponds to one of the valid values for a 
     * set of license types, represented as a monodimensional array.
     * @param licenseType the type of license to check 
     * @param arrayToCheck the array to check 
     * @return <code>true</code> if belonging to the specified array
     */    
    private static boolean isCorrectType(int licenseType, int[] arrayToCheck) {
        // An empty array always yields false.
        for (int i = 0; i < arrayToCheck.length; i++) {
            if (licenseType == arrayToCheck[i]) {
                return true;
            }
        }
        return false;
    }

}
