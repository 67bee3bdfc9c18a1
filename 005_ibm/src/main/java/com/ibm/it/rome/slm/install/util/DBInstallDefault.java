package com.ibm.it.rome.slm.install.util;

/**
 * Fills a three-slot values array and a three-slot visibility array with defaults for the DB admin
 * user, port and host fields. The choice depends on install status, panel, configuration type,
 * platform, the status flags and whether DB2 is present. Each method returns a constant that
 * identifies which combination was applied, or ERROR_CODE when no combination matched, in which
 * case neither array is changed. For example, a custom Unix install with SRV status and no DB2
 * gives values {EXIST_USER_VALUE, "", ""} and visibility {0, 0, 0}, and returns
 * CUST_FRESH_SRV_UNIX_NOTDB2 (6).
 */
public class DBInstallDefault {

    // Defined to improve readability
    // The following constants are used to discover position of passed parameters within
    // the passed array

    /** 
     * Used to discover where this parameter is placed within values array. 
     */
    public final static int DB_ADMIN_USER_INDEX = 0;
    /** 
     * Used to discover where this parameter is placed within values array.
     */
    public final static int PORT_NUMBER_INDEX = 1;
    /** 
     * Used to discover where this parameter is placed within values array.
     */
    public final static int HOSTNAME_INDEX = 2;

    // Default values 
    public final static String NULL_VALUE = "null";
    /**
     * NULL_VALUE is the four-character text "null", not a Java null reference. It is the port
     * default in setValuesConfigA, while EMPTY_VALUE is used everywhere else a field is left
     * blank.
     */
    public final static String EMPTY_VALUE = "";
    public final static String LOCAL_HOST_VALUE = "localhost";
    /**
     * The $W(...) strings are stored in values exactly as written. This class never expands them;
     * whatever reads the array decides what they mean.
     */
    public final static String EXIST_USER_VALUE = "$W(db2.user)";
    public final static String EXIST_PORT_VALUE = "$W(db2.port)";
    public final static String PREREQ_USER_VALUE = "$W(db2InputPanel.db2_userName)";
    public final static String PREREQ_PORT_VALUE = "$W(db2InputPanel.db2_port)";
    public final static String ADM_PANEL_USER_VALUE = "$W(dbInstallAdmin.dbAdminUser)";
    public final static String ADM_PANEL_PORT_VALUE = "$W(dbInstallAdmin.portNumber)";
    public final static String ADM_PANEL_HOSTNAME_VALUE = "$W(dbInstallAdmin.hostName)";

    // all possible configurations are listed with an index
    private final static int CUST_FRESH_BOTH_WIN = 1; // 1st combo; windows does not use prerequisite db2 values
    private final static int CUST_FRESH_SRV_WIN = 2; // 2nd combo; windows does not use prerequisite db2 values; all values empty
    private final static int CUST_FRESH_NOONE_WIN = 3; // 3rd combo; windows does not use prerequisite db2 values
    private final static int CUST_FRESH_BOTH_UNIX_NOTDB2 = 4;   // 1st combo unix; uses EXIST values
    private final static int CUST_FRESH_BOTH_UNIX_DB2 = 5;  // 1st combo unix; uses prerequisite db2 values
    private final static int CUST_FRESH_SRV_UNIX_NOTDB2 = 6; // unix; uses EXIST user; port and host are empty
    private final static int CUST_FRESH_SRV_UNIX_DB2 = 7; // unix; uses prerequisite DB2 user; port and host are empty
    private final static int CUST_FRESH_NOONE_UNIX = 8; // unix; no use of default values
    
    private final static int TYP_FRESH_ADM_BOTH_WIN = 9; // 2nd combo; admin is already present
    private final static int TYP_FRESH_ADM_NOONE_WIN = 10; // 3rd combo; admin installs db; input values will be empty
    private final static int TYP_FRESH_ADM_BOTH_UNIX_NOTDB2 = 11; // 2nd combo; Unix; uses EXIST user and port, local host
    private final static int TYP_FRESH_ADM_BOTH_UNIX_DB2 = 12; // 2nd combo; Unix; uses prerequisite db2 user and port, local host
    private final static int FULL_FRESH_ADM_NOONE_UNIX = 13; // 3rd combo; Unix; all values will be empty
    private final static int FULL_FRESH_WIN = 14; // 1st combo; Windows
    private final static int FULL_FRESH_UNIX_NOTDB2 = 15; // 1st combo; unix; EXIST user and port, local host
    private final static int FULL_FRESH_UNIX_DB2 = 16; // 1st combo; unix; prerequisite db2 user and port, local host
    
    private final static int TYP_FRESH_RTM_ADM_BOTH_WIN = 17; // 2nd combo; admin is already present
    private final static int TYP_FRESH_RTM_ADM_NOONE_WIN = 18; // 3rd combo; admin installs db; input values will be empty
    private final static int TYP_FRESH_RTM_ADM_BOTH_UNIX = 19; // 2nd combo; admin is already present; input values will be from Admin Panel
    private final static int TYP_FRESH_RTM_ADM_NOONE_UNIX = 20; // 3rd combo; admin installs db; input values will be empty
    
    private final static int CUST_FRESH_RTM_ADM_BOTH_WIN = 21; // 1st combo RTM; both on server
    private final static int CUST_FRESH_RTM_ADM_SRV_WIN = 22; // 2nd combo RTM; admin on server
    private final static int CUST_FRESH_RTM_ADM_NOONE_WIN = 23; // 3rd combo RTM; no one on server
    private final static int CUST_FRESH_RTM_ADM_BOTH_UNIX = 24; // 1st combo RTM; both on server
    private final static int CUST_FRESH_RTM_ADM_SRV_UNIX = 25; // 2nd combo RTM; admin on server
    
    private final static int CUST_FRESH_RTM_ADM_NOONE_UNIX = 26; // 3rd combo RTM;
    private final static int CUST_FRESH_RTM_ADM_SRV_BOTH_WIN = 27; // 1st combo RTM for non admin
    private final static int CUST_FRESH_RTM_ADM_SRV_SRV_WIN = 28; // 2nd combo RTM for non admin
    private final static int CUST_FRESH_RTM_ADM_SRV_NOONE_WIN = 29;
    private final static int CUST_FRESH_RTM_ADM_SRV_BOTH_UNIX_NOTDB2 = 30;
    private final static int CUST_FRESH_RTM_ADM_SRV_BOTH_UNIX_DB2 = 31;
    
    private final static int CUST_FRESH_RTM_ADM_SRV_SRV_UNIX = 32;
    private final static int CUST_FRESH_RTM_ADM_SRV_NOONE_UNIX = 33;

    /** 
     * Shows the number of elements contained in values = [0] = DB_ADMIN_USER, [1] = PORT_NUMBER, [2] = HOSTNAME_INDEX.
     */
    public static final int PARAMETERS_SIZE = 3;
    /**
     * Going by these numbers, the 1 entries in the VISIBLE_CONFIG arrays equal NOT_SHOWN and the 0
     * entries equal SHOWN. So VISIBLE_CONFIG_A marks all three fields as NOT_SHOWN, and
     * VISIBLE_CONFIG_D marks all three as SHOWN.
     */
    public static final int SHOWN = 0;
    public static final int NOT_SHOWN = 1;
    /**
     * Entries are ordered as user, port, host, matching the INDEX constants. These arrays are
     * never handed out; setFieldsVisibility copies them element by element, so a caller cannot
     * alter them.
     */
    private static final int[] VISIBLE_CONFIG_A = {1, 1, 1};
    private static final int[] VISIBLE_CONFIG_B = {1, 0, 0};
    private static final int[] VISIBLE_CONFIG_C = {0, 0, 1};
    private static final int[] VISIBLE_CONFIG_D = {0, 0, 0};
    private static final int[] VISIBLE_CONFIG_E = {1, 0, 1};

    /**
     * Returned when no branch matches: null or wrongly sized arrays, migration status, an unknown
     * configuration type, or a status flag that a switch does not list.
     */
    public static final int ERROR_CODE = 100;

    /**
     * Used to denote full configuration.
     */
    public static final String FULL_TYPE = "full";
    /**
     * Used to denote typical configuration.
     */
    public static final String TYPICAL_TYPE = "typical";
    /**
     * Used to denote custom configuration.
     */
    public static final String CUSTOM_TYPE = "custom";

    // Flag for program status
    // Status: BOTH, SRV, NO_ONE
    public final static int BOTH_STATUS = 0;
    public final static int SRV_STATUS = 1;
    public final static int NO_ONE_STATUS = 2;

    // Flag for installation status
    // Fresh | Refresh | Migration
    /**
     * FRESH_STATUS denotes a fresh installation. I.e., the program is about to be installed for the first time in the machine.
     */
    public final static int FRESH_STATUS = 0;
    /**
     * REFRESH_STATUS denotes a re-installation of an already present program.
     */
    public final static int REFRESH_STATUS = 1;
    /**
     * MIGRATION_STATUS denotes a migration from one version of the program to another.
     */
    public final static int MIGRATION_STATUS = 2;

    /**
     * Depending on statusFlag calls the correct method.
     * Migration is not handled and returns ERROR_CODE.
     * 
     * @param statusFlag
     * @param admin
     * @param configFlag
     * @param platformFlag
     * @param admFlag
     * @param romeFlag
     * @param db2Present
     * @param values @see PARAMETERS_SIZE
     * @param visibility @see PARAMETERS_SIZE
     * @return The constant showing which configurations was used.
     */
    public static int defaultConfig(int statusFlag,
                                    boolean admin,
                                    String configFlag,
                                    int platformFlag,
                                    int admFlag,
                                    int romeFlag,
                                    boolean db2Present,
                                    String[] values,
                                    int[] visibility) {

        // ERROR_CODE (100) is outside the range 1 to 33 used by the configuration constants, so it
        // cannot collide with a real result.
        int result = ERROR_CODE;


        // A null array returns ERROR_CODE before anything is written, so the caller can always
        // tell from the result whether its arrays were filled.
        if (values == null || visibility == null) {
            return result;
        }

        // Both arrays must hold exactly PARAMETERS_SIZE entries, since every setter writes indexes
        // 0 to 2 without bounds checks. A shorter array is rejected here rather than failing later
        // with an index exception, and a longer one is rejected too.
        if (values.length != PARAMETERS_SIZE || visibility.length != PARAMETERS_SIZE) {
            return result;
        }

        // An unknown statusFlag matches no case and also returns ERROR_CODE with both arrays
        // untouched.
        switch (statusFlag) {

        case FRESH_STATUS:
            result = freshConfig(admin, configFlag, platformFlag, admFlag, romeFlag, db2Present, values, visibility);
            break;
        // A refresh uses the same defaults as a fresh install. Both paths go through freshConfig
        // with identical arguments.
        case REFRESH_STATUS:
        	result = freshConfig(admin, configFlag, platformFlag, admFlag, romeFlag, db2Present, values, visibility);
            break;

        // Migration leaves result at ERROR_CODE and writes nothing to values or visibility.
        case MIGRATION_STATUS:

            break;
        }

        return result;

    }

    /**
     * Calls the correct method for either Admin or Server panel.
     * 
     * @param admin @see defaultConfig(). If TRUE then reads configuration for Admin panel, otherwise reads configuration for Server panel
     * @param configType @see defaultConfig(). Either CUSTOM_TYPE or TYPICAL_TYPE or FULL_TYPE
     * @param platformFlag @see defaultConfig()
     * @param admFlag @see defaultConfig()
     * @param romeFlag @see defaultConfig()
     * @param db2Present @see defaultConfig()
     * @param values @see defaultConfig()
     * @param visibility @see defaultConfig()
     * @return The constant showing which configurations was used.
     */
    public static int freshConfig(boolean admin, String configType, int platformFlag, int admFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // Setting from Admin panel
        if (admin) {

            // admFlag is passed to the admin path as well, but romeFlag is not; the admin path
            // never reads it.
            result = freshAdmConfig(configType, platformFlag, admFlag, db2Present, values, visibility);
        }
        // Setting from Rome panel
        else {

            result = freshRtmConfig(configType, platformFlag, admFlag, romeFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * Calls the correct method depending on user choice.
     * 
     * @param configType @see freshConfig()
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int freshAdmConfig(String configType, int platformFlag, int admFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // configType must not be null, because equalsIgnoreCase is called on it. The comparison
        // ignores case, so "FULL" and "Full" both match. Any other text returns ERROR_CODE with
        // the arrays unchanged.
        if (configType.equalsIgnoreCase(FULL_TYPE)) {
            // A full configuration takes no account of admFlag. The Rome path calls this same
            // method, so a full install returns the same codes from either panel.
            result = fullFreshConfig(platformFlag, db2Present, values, visibility);
        }
        else if (configType.equalsIgnoreCase(TYPICAL_TYPE)) {

            result = typFreshAdmConfig(platformFlag, admFlag, db2Present, values, visibility);

        }
        else if (configType.equalsIgnoreCase(CUSTOM_TYPE)) {

            result = custFreshAdmConfig(platformFlag, admFlag, db2Present, values, visibility);
        }


        return result;

    }

    /**
     * Calls the correct method depending on platform.
     * 
     * @param platformFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int fullFreshConfig(int platformFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // Only 0 selects Windows. Every other value, including negative ones, is treated as Unix.
        // The same rule applies to every platform switch in this class.
        switch (platformFlag) {
        // windows
        case 0:
            result = fullFreshWinConfig(values, visibility);
            break;


        // unix
        default:
            result = fullFreshUnixConfig(db2Present, values, visibility);
        }

        return result;
    }

    /**
     * Sets fresh visibility and values for WINDOWS, under default configA.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int fullFreshWinConfig(String[] values, int[] visibility) {
        // On Windows, a full install takes the configA defaults whether or not DB2 is present.
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return FULL_FRESH_WIN;
    }

    /**
     * Calls the correct method depending on previous installation status.
     * 
     * @param db2Present If TRUE, db2 has been already discovered installed
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int fullFreshUnixConfig(boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        if (db2Present) {
            result = fullFreshUnixDb2Config(values, visibility);
        }
        else {
            result = fullFreshUnixNotDb2Config(values, visibility);
        }

        return result;
    }

    /**
     * Sets fresh visibility and admin user values for UNIX.
     * User and port are taken from prerequisite DB2 values panel; host is set to LOCAL_HOST_VALUE.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int fullFreshUnixDb2Config(String[] values, int[] visibility) {
        setValuesConfigD(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return FULL_FRESH_UNIX_DB2;
    }

    /**
     * Sets fresh visibility and admin user values for UNIX.
     * User and port are taken from the existing db values; host is set to LOCAL_HOST_VALUE.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int fullFreshUnixNotDb2Config(String[] values, int[] visibility) {
        setValuesConfigC(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return FULL_FRESH_UNIX_NOTDB2;
    }

    /**
     * Calls the correct method depending on platform.
     * 
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshAdmConfig(int platformFlag, int admFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = typFreshAdmWinConfig(admFlag, values, visibility);
            break;

        // unix
        default:
            result = typFreshAdmUnixConfig(admFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * Calls the correct method depending on Outer Installation status.
     * 
     * @param admFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshAdmWinConfig(int admFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // Only BOTH_STATUS and NO_ONE_STATUS are listed. SRV_STATUS, or any other value, returns
        // ERROR_CODE and leaves both arrays as they were. The same holds for every typical-install
        // switch in this class.
        switch (admFlag) {
        case BOTH_STATUS:
            result = typFreshAdmBothWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = typFreshAdmNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * Sets fresh visibility and values under default configA, for Windows installation.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshAdmBothWinConfig(String[] values, int[] visibility) {
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_ADM_BOTH_WIN;
    }

    /**
     * Sets fresh visibility and empty values under default configB for Windows, typical installation.
     * Values are filled with empty string.
     * 
     * @return The constant showing which configurations was used.
     */
    private static int typFreshAdmNoOneWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        // The values are all empty, but every field still gets VISIBLE_CONFIG_A, unlike the custom
        // SRV cases, which use VISIBLE_CONFIG_B.
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_ADM_NOONE_WIN;
    }

    /**
     * Calls the correct method depending on Outer installation status.
     * 
     * @param admFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshAdmUnixConfig(int admFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (admFlag) {
        case BOTH_STATUS:
            result = typFreshAdmBothUnixConfig(db2Present, values, visibility);
            break;

        case NO_ONE_STATUS:
            // The method name begins with "full", but it returns FULL_FRESH_ADM_NOONE_UNIX (13)
            // for this typical-install path.
            result = fullFreshAdmNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * Calls the correct method depending on whether our db2 is present or other.
     * 
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshAdmBothUnixConfig(boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        if (db2Present) {
            result = typFreshAdmBothUnixDb2Config(values, visibility);
        }
        else {
            result = typFreshAdmBothUnixNotDb2Config(values, visibility);
        }

        return result;
    }

    /**
     * Sets fresh visibility and admin user values, under default configD.
     * Values are filled depending on discovered prerequisite db2.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshAdmBothUnixDb2Config(String[] values, int[] visibility) {
        setValuesConfigD(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_ADM_BOTH_UNIX_DB2;
    }

    /**
     * Sets fresh visibility and admin user values, under default configC.
     * Values are filled depending on discovered other prerequisite db.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshAdmBothUnixNotDb2Config(String[] values, int[] visibility) {
        setValuesConfigC(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_ADM_BOTH_UNIX_NOTDB2;
    }

    /**
     * Sets fresh visibility and empty user values, under default configB.
     * Values are filled with empty values.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int fullFreshAdmNoOneUnixConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return FULL_FRESH_ADM_NOONE_UNIX;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL.
     * Calls the correct method depending on platform Flag.
     * 
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshAdmConfig(int platformFlag, int admFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = custFreshAdmWinConfig(admFlag, values, visibility);
            break;


        // unix
        default:
            result = custFreshAdmUnixConfig(admFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * Calls the correct method depending on admFlag.
     * 
     * @param admFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshAdmWinConfig(int admFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // The custom install is the only path that also handles SRV_STATUS. That status narrows
        // the visibility to VISIBLE_CONFIG_B instead of A.
        switch (admFlag) {
        case BOTH_STATUS:
            result = custFreshBothWinConfig(values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshSrvWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * In this case the status is BOTH.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshBothWinConfig(String[] values, int[] visibility) {
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_BOTH_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * In this case the status is SRV; all values are empty.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshSrvWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_SRV_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * In this case the status is NO_ONE.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshNoOneWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_NOONE_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * Calls the correct method depending on admFlag.
     * 
     * @param admFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshAdmUnixConfig(int admFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (admFlag) {
        case BOTH_STATUS:
            result = custFreshBothUnixConfig(db2Present, values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshSrvUnixConfig(db2Present, values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case the status is BOTH.
     * Calls the correct method to match discovered prerequisite db2 version.
     * 
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshBothUnixConfig(boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        if (db2Present) {
            result = custFreshBothUnixDb2Config(values, visibility);
        }
        else {
            result = custFreshBothUnixNotDb2Config(values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case the status is BOTH.
     * Values are defined using db2InputPanel values.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshBothUnixDb2Config(String[] values, int[] visibility) {
        setValuesConfigD(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_BOTH_UNIX_DB2;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case the status is BOTH; host is set to local host.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshBothUnixNotDb2Config(String[] values, int[] visibility) {
        setValuesConfigC(values);
        // This is the only BOTH case that uses VISIBLE_CONFIG_C; the DB2 variant just above uses
        // A.
        setFieldsVisibility(visibility, VISIBLE_CONFIG_C);
        return CUST_FRESH_BOTH_UNIX_NOTDB2;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case the status is SRV.
     * Calls the correct method to match discovered prerequisite db version.
     * 
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshSrvUnixConfig(boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        if (db2Present) {
            result = custFreshSrvUnixDb2Config(values, visibility);
        }
        else {
            result = custFreshSrvUnixNotDb2Config(values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment when db2 is present and it is used the prerequisites db2 version.
     * Values will be loaded for the user, while host and port are to be defined.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshSrvUnixDb2Config(String[] values, int[] visibility) {
        setValuesConfigF(values);
        // User comes from the DB2 input panel, while port and host are blank, with visibility {1,
        // 0, 0}.
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_SRV_UNIX_DB2;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment when db2 is present and it is a different version.
     * The user is taken from the existing db, while host and port are blank.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshSrvUnixNotDb2Config(String[] values, int[] visibility) {
        setValuesConfigE(values);
        // Visibility D sets every entry to 0, so the host and port stay blank with only the
        // existing-user default filled in.
        setFieldsVisibility(visibility, VISIBLE_CONFIG_D);
        return CUST_FRESH_SRV_UNIX_NOTDB2;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment when no one is present.
     * All the fields will be blank, so no default value will be present.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshNoOneUnixConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_NOONE_UNIX;
    }

    /**
     * This method assigns default values and visibility for FRESH INSTALL.
     * Calls the correct method depending on the installation type.
     * 
     * @param edition Either CUSTOM_TYPE or TYPICAL_TYPE or FULL_TYPE
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int freshRtmConfig(String edition, int platformFlag, int admFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // edition must not be null, for the same reason as configType in freshAdmConfig. Apart
        // from the method names called, this branching is the same as the admin one.
        if (edition.equalsIgnoreCase(FULL_TYPE)) {
            result = fullFreshConfig(platformFlag, db2Present, values, visibility);
        }
        else if (edition.equalsIgnoreCase(TYPICAL_TYPE)) {
            result = typFreshRtmConfig(platformFlag, admFlag, romeFlag, db2Present, values, visibility);
        }
        else if (edition.equalsIgnoreCase(CUSTOM_TYPE)) {
            result = custFreshRtmConfig(platformFlag, admFlag, romeFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL.
     * Calls the correct method depending on Admin Console installation status.
     * 
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmConfig(int platformFlag, int admFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // admFlag chooses the branch, and romeFlag then selects the leaf inside it. SRV_STATUS for
        // admFlag is not listed here and returns ERROR_CODE.
        switch (admFlag) {
        case BOTH_STATUS:
            // db2Present is not passed on. With the admin side BOTH, Unix values come from the
            // admin panel whether or not DB2 is present.
            result = typFreshRtmAdmConfig(platformFlag, romeFlag, values, visibility);
            break;

        case NO_ONE_STATUS:
            // This path does not reach the Rome-specific leaves. It reuses the admin typical
            // methods, so it returns TYP_FRESH_ADM_* or FULL_FRESH_ADM_NOONE_UNIX codes, which
            // look the same as results from the admin panel.
            result = typFreshRtmNoAdmConfig(platformFlag, romeFlag, db2Present, values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL.
     * Calls the correct method depending on platform flag.
     * 
     * @param platformFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmAdmConfig(int platformFlag, int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = typFreshRtmAdmWinConfig(romeFlag, values, visibility);
            break;

        // unix
        default:
            result = typFreshRtmAdmUnixConfig(romeFlag, values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL.
     * Calls the correct method depending on RTM installation status.
     * 
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmAdmWinConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = typFreshRtmAdmBothWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = typFreshRtmAdmNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * In this case both admin and rome are already present on server.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshRtmAdmBothWinConfig(String[] values, int[] visibility) {
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_RTM_ADM_BOTH_WIN;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment.
     * In this case, RTM was not present.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshRtmAdmNoOneWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_RTM_ADM_NOONE_WIN;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * 
     * @param status @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmAdmUnixConfig(int status, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // status holds the romeFlag passed in by typFreshRtmAdmConfig.
        switch (status) {
        case BOTH_STATUS:
            result = typFreshRtmAdmBothUnixConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = typFreshRtmAdmNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case both admin and rome are already present on server, so user and port values are taken from the Admin panel.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshRtmAdmBothUnixConfig(String[] values, int[] visibility) {
        // User and port are read from the admin panel fields, and host is set to local host.
        setValuesConfigG(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_RTM_ADM_BOTH_UNIX;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment.
     * In this case Rome was not present, so all values are empty.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int typFreshRtmAdmNoOneUnixConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return TYP_FRESH_RTM_ADM_NOONE_UNIX;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL.
     * 
     * @param platformFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmNoAdmConfig(int platformFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = typFreshRtmNoAdmWinConfig(romeFlag, values, visibility);
            break;

        // unix
        default:
            result = typFreshRtmNoAdmUnixConfig(romeFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment when Admin Console's DB must be installed.
     * Calls the correct method depending on RTM installation status.
     * 
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmNoAdmWinConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = typFreshAdmBothWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = typFreshAdmNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for TYPICAL INSTALLATION of an Admin Console FRESH INSTALL in a Unix environment when Admin Console's db must be installed.
     * Calls the correct method depending on RTM installation status.
     * 
     * @param romeFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int typFreshRtmNoAdmUnixConfig(int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = typFreshAdmBothUnixConfig(db2Present, values, visibility);
            break;

        case NO_ONE_STATUS:
            result = fullFreshAdmNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL.
     * 
     * @param platformFlag @see freshConfig()
     * @param admFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param db2Present @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshRtmConfig(int platformFlag, int admFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        // This is the only Rome path with an SRV_STATUS branch for admFlag. It leads to the
        // CUST_FRESH_RTM_ADM_SRV_* codes, 27 to 33.
        switch (admFlag) {
        case BOTH_STATUS:
            result = custFreshRtmAdmConfig(platformFlag, romeFlag, values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshRtmAdmSrvConfig(platformFlag, romeFlag, db2Present, values, visibility);
            break;

        case NO_ONE_STATUS:
            // This path reuses the admin custom methods, so it returns CUST_FRESH_* codes 1 to 8
            // rather than a Rome-specific constant.
            result = custFreshRtmNoAdmConfig(platformFlag, romeFlag, db2Present, values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in case Admin Panel panel is present.
     * 
     * @param platformFlag @see freshConfig()
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshRtmAdmConfig(int platformFlag, int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = custFreshRtmAdmWinConfig(romeFlag, values, visibility);
            break;

        // unix
        default:
            result = custFreshRtmAdmUnixConfig(romeFlag, values, visibility);
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in a Windows environment in case Admin Panel panel is present.
     * 
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshRtmAdmWinConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshRtmAdmBothWinConfig(values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshRtmAdmSrvWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshRtmAdmNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in case both db and Panel are present on server.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmBothWinConfig(String[] values, int[] visibility) {
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_BOTH_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in case panel is present on server but not its db.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmSrvWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_RTM_ADM_SRV_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in case both db and panel are absent.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmNoOneWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_NOONE_WIN;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in Unix case and Admin Panel is present.
     * 
     * @param romeFlag @see freshConfig()
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    public static int custFreshRtmAdmUnixConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshRtmAdmBothUnixConfig(values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshRtmAdmSrvUnixConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshRtmAdmNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in Unix case and Admin Panel is present with its db.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmBothUnixConfig(String[] values, int[] visibility) {
        setValuesConfigG(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_BOTH_UNIX;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in Unix case and Admin Panel is present without its db.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmSrvUnixConfig(String[] values, int[] visibility) {
        // The user comes from the admin panel, and port and host are blank with visibility {1, 0,
        // 0}.
        setValuesConfigH(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_RTM_ADM_SRV_UNIX;
    }

    /**
     * This method assigns default values and visibility for CUSTOM INSTALLATION of an Admin Console FRESH INSTALL in Unix case and neither db or panel is present.
     * 
     * @param values @see freshConfig()
     * @param visibility @see freshConfig()
     * @return The constant showing which configurations was used.
     */
    private static int custFreshRtmAdmNoOneUnixConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_NOONE_UNIX;
    }


    /**
     * This branch is used when the admin side is SRV_STATUS. Only the Unix side consults
     * db2Present.
     */
    public static int custFreshRtmAdmSrvConfig(int platformFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = custFreshRtmAdmSrvWinConfig(romeFlag, values, visibility);
            break;

        // unix
        default:
            result = custFreshRtmAdmSrvUnixConfig(romeFlag, db2Present, values, visibility);
        }

        return result;
    }

    /**
     * This method has the same name as the private two-argument method above, but it takes
     * romeFlag first. Java chooses between the two overloads by their parameter lists.
     */
    public static int custFreshRtmAdmSrvWinConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshRtmAdmSrvBothWinConfig(values, visibility);
            break;


        case SRV_STATUS:
            result = custFreshRtmAdmSrvSrvWinConfig(values, visibility);
            break;


        case NO_ONE_STATUS:
            result = custFreshRtmAdmSrvNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    private static int custFreshRtmAdmSrvBothWinConfig(String[] values, int[] visibility) {
        setValuesConfigA(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_SRV_BOTH_WIN;
    }

    private static int custFreshRtmAdmSrvSrvWinConfig(String[] values, int[] visibility) {
        // The user is blank, while port and host come from the admin panel; only the user field
        // follows VISIBLE_CONFIG_B.
        setValuesConfigI(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_RTM_ADM_SRV_SRV_WIN;
    }

    private static int custFreshRtmAdmSrvNoOneWinConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_SRV_NOONE_WIN;
    }

    /**
     * This is also an overload of the private two-argument method of the same name; the extra
     * parameters choose this one.
     */
    public static int custFreshRtmAdmSrvUnixConfig(int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshRtmAdmSrvBothUnixConfig(db2Present, values, visibility);
            break;


        case SRV_STATUS:
            result = custFreshRtmAdmSrvSrvUnixConfig(values, visibility);
            break;


        case NO_ONE_STATUS:
            result = custFreshRtmAdmSrvNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }

    public static int custFreshRtmAdmSrvBothUnixConfig(boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        if (db2Present) {
            result = custFreshRtmAdmSrvBothUnixDb2Config(values, visibility);
        }
        else {
            result = custFreshRtmAdmSrvBothUnixNotDb2Config(values, visibility);
        }

        return result;
    }

    private static int custFreshRtmAdmSrvBothUnixDb2Config(String[] values, int[] visibility) {
        // The user comes from the admin panel and the port from the DB2 input panel; host is set
        // to local host.
        setValuesConfigM(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_SRV_BOTH_UNIX_DB2;
    }

    private static int custFreshRtmAdmSrvBothUnixNotDb2Config(String[] values, int[] visibility) {
        // The user comes from the admin panel and the port from the existing DB. Visibility E is
        // {1, 0, 1}, so only the port has the 0 value.
        setValuesConfigL(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_E);
        return CUST_FRESH_RTM_ADM_SRV_BOTH_UNIX_NOTDB2;
    }

    private static int custFreshRtmAdmSrvSrvUnixConfig(String[] values, int[] visibility) {
        // All three fields come from the admin panel, including the host, which here is not set to
        // local host.
        setValuesConfigN(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_B);
        return CUST_FRESH_RTM_ADM_SRV_SRV_UNIX;
    }

    private static int custFreshRtmAdmSrvNoOneUnixConfig(String[] values, int[] visibility) {
        setValuesConfigB(values);
        setFieldsVisibility(visibility, VISIBLE_CONFIG_A);
        return CUST_FRESH_RTM_ADM_SRV_NOONE_UNIX;
    }

    public static int custFreshRtmNoAdmConfig(int platformFlag, int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (platformFlag) {
        // windows
        case 0:
            result = custFreshRtmNoAdmWinConfig(romeFlag, values, visibility);
            break;

        // unix
        default:
            result = custFreshRtmNoAdmUnixConfig(romeFlag, db2Present, values, visibility);

        }
        return result;
    }

    /**
     * This overload passes the work to the admin custom Windows methods, so the returned codes are
     * CUST_FRESH_* values 1 to 3.
     */
    public static int custFreshRtmNoAdmWinConfig(int romeFlag, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshBothWinConfig(values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshSrvWinConfig(values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshNoOneWinConfig(values, visibility);
            break;
        }

        return result;
    }

    /**
     * This overload passes the work to the admin custom Unix methods, so the returned codes are
     * CUST_FRESH_* values 4 to 8.
     */
    public static int custFreshRtmNoAdmUnixConfig(int romeFlag, boolean db2Present, String[] values, int[] visibility) {

        int result = ERROR_CODE;

        switch (romeFlag) {
        case BOTH_STATUS:
            result = custFreshBothUnixConfig(db2Present, values, visibility);
            break;

        case SRV_STATUS:
            result = custFreshSrvUnixConfig(db2Present, values, visibility);
            break;

        case NO_ONE_STATUS:
            result = custFreshNoOneUnixConfig(values, visibility);
            break;
        }

        return result;
    }


    /**
     * Copies the given visibility configuration into visibility[].
     * @param visibility The array that shall be changed
     * @param config The configuration to copy
     * 
     */
    private static void setFieldsVisibility(int[] visibility, int config[]) {
        // Each entry is copied one by one, so the visibility array never refers to the private
        // config arrays. config must have at least three entries.
        visibility[DB_ADMIN_USER_INDEX] = config[0];
        visibility[PORT_NUMBER_INDEX] = config[1];
        visibility[HOSTNAME_INDEX] = config[2];
    }

    /**
     * Sets the default values of configA into values[].
     * @param values The array that shall be changed
     * 
     */
    private static void setValuesConfigA(String[] values) {
        // The user is blank, the port is the text "null", and the host is "localhost".
        values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
        values[PORT_NUMBER_INDEX] = NULL_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    /**
     * configB blanks all three fields. It is the default for every NO_ONE case and for the Windows
     * SRV cases.
     */
    private static void setValuesConfigB(String[] values) {
        values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
        values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
        values[HOSTNAME_INDEX] = EMPTY_VALUE;
    }

    /**
     * configC takes the user and port from the existing DB placeholders, with host set to local
     * host.
     */
    private static void setValuesConfigC(String[] values) {
        values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
        values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    /**
     * configD takes the user and port from the DB2 input panel placeholders, with host set to
     * local host.
     */
    private static void setValuesConfigD(String[] values) {
        values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
        values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    private static void setValuesConfigE(String[] values) {
        values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
        values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
        values[HOSTNAME_INDEX] = EMPTY_VALUE;
    }

    private static void setValuesConfigF(String[] values) {
        values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
        values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
        values[HOSTNAME_INDEX] = EMPTY_VALUE;
    }

    private static void setValuesConfigG(String[] values) {
        values[DB_ADMIN_USER_INDEX] = ADM_PANEL_USER_VALUE;
        values[PORT_NUMBER_INDEX] = ADM_PANEL_PORT_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    private static void setValuesConfigH(String[] values) {
        values[DB_ADMIN_USER_INDEX] = ADM_PANEL_USER_VALUE;
        values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
        values[HOSTNAME_INDEX] = EMPTY_VALUE;
    }

    private static void setValuesConfigI(String[] values) {
        values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
        values[PORT_NUMBER_INDEX] = ADM_PANEL_PORT_VALUE;
        values[HOSTNAME_INDEX] = ADM_PANEL_HOSTNAME_VALUE;
    }

    private static void setValuesConfigL(String[] values) {
        values[DB_ADMIN_USER_INDEX] = ADM_PANEL_USER_VALUE;
        values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    private static void setValuesConfigM(String[] values) {
        values[DB_ADMIN_USER_INDEX] = ADM_PANEL_USER_VALUE;
        values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
        values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
    }

    private static void setValuesConfigN(String[] values) {
        values[DB_ADMIN_USER_INDEX] = ADM_PANEL_USER_VALUE;
        values[PORT_NUMBER_INDEX] = ADM_PANEL_PORT_VALUE;
        values[HOSTNAME_INDEX] = ADM_PANEL_HOSTNAME_VALUE;
    }

}
