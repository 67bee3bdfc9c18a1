package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

/**
 * Chooses default values and visibility for the configuration panel fields from the install state,
 * and returns a code naming the case chosen.
 */
public class BaseConfigDefault {

    public static final String CR = 
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";  //$NON-NLS-1$

    public static final int ERROR_CODE = 100;
    public static final int UNDEFINED_STATUS = 0;
    public static final int FRESH_STATUS = 1;
    public static final int ADM_STATUS = 2;
    public static final int RTM_STATUS = 3;
    public static final int BOTH_STATUS = 4;
    public static final String FULL_TYPE = "full"; //$NON-NLS-1$
    public static final String CUSTOM_TYPE = "custom"; //$NON-NLS-1$

    public static final int USE_SAME_PWDS_INDEX = 0;
    public static final int CUSTOMER_NAME_INDEX = 1;
    public static final int RUNTIME_NAME_INDEX = 2;
    public static final int ADMIN_SERVER_HOST_INDEX = 3;
    public static final int ADMIN_SERVER_PORT_INDEX = 4;
    public static final int ENABLE_SSL_INDEX = 5;
    public static final int SSL_PORT_INDEX = 6;
    /**
     * Both arrays must have exactly this length; only indexes 0 to 6 are written, so slots 7 to 9
     * keep whatever the caller put there.
     */
    public static final int PARAMETERS_SIZE = 10;

    /**
     * Written into the attribute array to mark each field hidden or visible.
     */
    public static final int NOT_SHOWN = 0;
    public static final int SHOWN = 1;

    public static final String IFL_VALUE = "IFL"; //$NON-NLS-1$
    public static final String CP_VALUE = "CP"; //$NON-NLS-1$

    /**
     * Port defaults are strings because they go into the String require array.
     */
    private static final String DEFAULT_PORT = "80"; //$NON-NLS-1$
    private static final String DEFAULT_SSLPORT = "443"; //$NON-NLS-1$
    
    private static final String DEFAULT_HOST_NAME =
        "$W(localhost.fullHostname)"; //$NON-NLS-1$
    /**
     * Resolved once at class load from the install message bundle.
     */
    private static final String DEFAULT_CUSTOMER_NAME =
        LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "defaultOrganization");    
    /**
     * Starts with a "$W(...)" placeholder, which stays in the string for later expansion; the
     * localized suffix is appended to it.
     */
    private static final String DEFAULT_RUNTIME_NAME =
        new StringBuffer("$W(localhost.name)").append( //$NON-NLS-1$
        		LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "defaultRuntime")).toString();   

    /**
     * Result codes; each one names exactly one branch, and ERROR_CODE (100) never collides with
     * them.
     */
    private static final int BOTH_DEF_CONFIG = 1;
    private static final int RTM_NOT_ADM_DEF_CONFIG = 2;
    private static final int RTM_ADM_DEF_CONFIG = 3;
    private static final int ADB_RUN_DEF_CONFIG = 4;
    private static final int ADM_NOT_DEF_CONFIG = 5;
    private static final int FRESH_FULL_DEF_CONFIG = 6;
    private static final int FRESH_TYP_BOTH_DEF_CONFIG = 7;
    private static final int FRESH_TYP_RUN_DEF_CONFIG = 8;
    private static final int FRESH_TYP_ADM_DEF_CONFIG = 9;
    private static final int FRESH_CUSTOM_BOTH_DEF_CONFIG = 10;
    private static final int FRESH_CUSTOM_RTM_DEF_CONFIG = 11;
    private static final int FRESH_CUSTOM_ADM_DEF_CONFIG = 12;
    private static final int FRESH_CUSTOM_DB_DEF_CONFIG = 13;

    /**
     * Returns ERROR_CODE and leaves the arrays untouched when they are null, differ in length, are
     * not PARAMETERS_SIZE long, or a migration is under way.
     */
    public static int defaultConfig(boolean isMigration, int baseStatus,
            boolean isAdminActive, boolean isRuntimeActive, String installType,
            String[] require, int[] attribute) {

        if (require == null || attribute == null
                || require.length != attribute.length
                || PARAMETERS_SIZE != require.length) {
            return ERROR_CODE;
        }
        
        if (isMigration) {
            return ERROR_CODE;
        }
        int returnValue = ERROR_CODE;
        returnValue = createDefaultConfig(baseStatus, isAdminActive,
                isRuntimeActive, installType, require, attribute);

        return returnValue;
    }

    /**
     * Fills require and attribute in place; an unknown baseStatus, UNDEFINED_STATUS included,
     * writes nothing and returns ERROR_CODE. This is public and does not check the arrays, so
     * short arrays throw here.
     */
    public static int createDefaultConfig(int baseStatus,
            boolean isAdminActive, boolean isRuntimeActive, String installType,
            String[] require, int[] attribute) {

        int returnValue = ERROR_CODE;
        switch (baseStatus) {
        case FRESH_STATUS:
            returnValue = createFreshDefaultConfig(isAdminActive,
                    isRuntimeActive, installType, require, attribute);
            break;
        case ADM_STATUS:
            returnValue = createAdmDefaultConfig(isAdminActive,
                    isRuntimeActive, require, attribute);
            break;
        case RTM_STATUS:
            returnValue = createRtmDefaultConfig(isAdminActive, require,
                    attribute);
            break;
        case BOTH_STATUS:
            returnValue = createBothDefaultConfig(require, attribute);
            break;
        default:
            break;
        }
        return returnValue;
    }

    /**
     * Every field is hidden and blanked.
     */
    private static int createBothDefaultConfig(String[] require,
            int[] attribute) {
        
        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
        
        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;

        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return BOTH_DEF_CONFIG;
    }

    /**
     * Only the admin-active case differs, and only in the SSL port default.
     */
    private static int createRtmDefaultConfig(boolean isAdminActive,
            String[] require, 
            int[] attribute) {

        int returnValue = ERROR_CODE;
        if (isAdminActive) {
            returnValue = createRtmAdmDefaultConfig(require, attribute);
        } else {
            returnValue = createRtmNotAdmDefaultConfig(require, attribute);
        }

        return returnValue;
    }

    private static int createRtmNotAdmDefaultConfig(String[] require, int[] attribute) {

        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;

        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;

        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return RTM_NOT_ADM_DEF_CONFIG;
    }

    private static int createRtmAdmDefaultConfig(String[] require, int[] attribute) {

    	//admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;

        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;

        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return RTM_ADM_DEF_CONFIG;
    }

    /**
     * With the runtime active, the fields are shown with real defaults; otherwise the admin flag
     * decides.
     */
    private static int createAdmDefaultConfig(boolean isAdminActive,
            boolean isRuntimeActive, String[] require, int[] attribute) {

        int returnValue = ERROR_CODE;

        if (isRuntimeActive) {
            returnValue = createAdmRunDefaultConfig(require, attribute);
        } else {
            returnValue = createAdmNotRunDefaultConfig(isAdminActive, require,
                    attribute);
        }

        return returnValue;
    }

    /**
     * The host stays hidden and preset to the local full host name, while the names, the port and
     * the SSL choice are shown.
     */
    private static int createAdmRunDefaultConfig(String[] require, int[] attribute) {
        
        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = SHOWN;

        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
        attribute[CUSTOMER_NAME_INDEX] = SHOWN;

        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
        attribute[RUNTIME_NAME_INDEX] = SHOWN;

        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
        attribute[ADMIN_SERVER_PORT_INDEX] = SHOWN;

        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;
        
        return ADB_RUN_DEF_CONFIG;
    }

    /**
     * When the admin is not active, nothing is written and ERROR_CODE is returned.
     */
    private static int createAdmNotRunDefaultConfig(boolean isAdminActive,
            String[] require, 
            int[] attribute) {

        int returnValue = ERROR_CODE;

        if (isAdminActive) {
            //admin information: default value and visibility
            require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
            attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

            //customer name: default value and visibility
            require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
            attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;

            //runtime name: default value and visibility
            require[RUNTIME_NAME_INDEX] = ""; //$NON-NLS-1$
            attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;

            //host name: default value and visibility
            require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
            attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

            //port number: default value and visibility
            require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
            attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

            //ssl option: default value and visibility
            require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
            attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
            
            //ssl port: default value and visibility
            require[SSL_PORT_INDEX] = ""; //$NON-NLS-1$
            attribute[SSL_PORT_INDEX] = NOT_SHOWN;
            
            returnValue = ADM_NOT_DEF_CONFIG;
        }

        return returnValue;
    }

    /**
     * Public and unchecked: a null installType throws NullPointerException, and a type other than
     * "full" or "custom" (case ignored) writes nothing and returns ERROR_CODE.
     */
    public static int createFreshDefaultConfig(boolean isAdminActive,
            boolean isRuntimeActive, String installType, String[] require,
            int[] attribute) {

        int returnValue = ERROR_CODE;

        if (installType.equalsIgnoreCase(FULL_TYPE)) {
            returnValue = createFreshFullDefaultConfig(require, attribute);
        } else if (installType.equalsIgnoreCase(CUSTOM_TYPE)) {
            returnValue = createFreshCustomDefaultConfig(isAdminActive,
                    isRuntimeActive, require, attribute);
        }

        return returnValue;
    }

    /**
     * Only the customer name is shown; every other field is preset and hidden.
     */
    private static int createFreshFullDefaultConfig(String[] require,
            int[] attribute) {

        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
        
        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
        attribute[CUSTOMER_NAME_INDEX] = SHOWN;
        
        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;
        
        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
        
        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
        
        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;        

        return FRESH_FULL_DEF_CONFIG;
    }

    /**
     * The four flag combinations map to four distinct configs; when neither flag is set, the db
     * case is used.
     */
    private static int createFreshCustomDefaultConfig(
            boolean isAdminActive, boolean isRuntimeActive, String[] require,
            int[] attribute) {

        int returnValue = ERROR_CODE;

        if (isRuntimeActive && isAdminActive) {
            returnValue = createFreshCustomBothDefaultConfig(require, attribute);
        } else if (isRuntimeActive && !isAdminActive) {
            returnValue = createFreshCustomRuntimeDefaultConfig(require, attribute);
        } else if (!isRuntimeActive && isAdminActive) {
            returnValue = createFreshCustomAdminDefaultConfig(require, attribute);
        } else {
            returnValue = createFreshCustomDbDefaultConfig(require, attribute);
        }

        return returnValue;
    }

    private static int createFreshCustomBothDefaultConfig(String[] require, int[] attribute) {

        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = SHOWN;
        
        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
        attribute[CUSTOMER_NAME_INDEX] = SHOWN;

        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
        attribute[RUNTIME_NAME_INDEX] = SHOWN;

        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
        attribute[ADMIN_SERVER_PORT_INDEX] = SHOWN;

        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return FRESH_CUSTOM_BOTH_DEF_CONFIG;
    }

    /**
     * The host is shown but left blank, so the user has to supply it.
     */
    private static int createFreshCustomRuntimeDefaultConfig(String[] require,
            int[] attribute) {

        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = SHOWN;
        
        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
        attribute[CUSTOMER_NAME_INDEX] = SHOWN;
        
        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
        attribute[RUNTIME_NAME_INDEX] = SHOWN;
        
        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = SHOWN;
        
        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
        attribute[ADMIN_SERVER_PORT_INDEX] = SHOWN;
        
        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return FRESH_CUSTOM_RTM_DEF_CONFIG;
    }

    /**
     * The SSL port defaults to 443 even though all fields are hidden.
     */
    private static int createFreshCustomAdminDefaultConfig(String[] require,
            int[] attribute) {
        
        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
        
        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
        
        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = "";   //$NON-NLS-1$
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;
        
        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
        
        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
        
        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return FRESH_CUSTOM_ADM_DEF_CONFIG;
    }

    private static int createFreshCustomDbDefaultConfig(String[] require,
            int[] attribute) {
        
        //admin information: default value and visibility
        require[USE_SAME_PWDS_INDEX] = "true"; //$NON-NLS-1$
        attribute[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
        
        //customer name: default value and visibility
        require[CUSTOMER_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
        
        //runtime name: default value and visibility
        require[RUNTIME_NAME_INDEX] = ""; //$NON-NLS-1$
        attribute[RUNTIME_NAME_INDEX] = NOT_SHOWN;
        
        //host name: default value and visibility
        require[ADMIN_SERVER_HOST_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
        
        //port number: default value and visibility
        require[ADMIN_SERVER_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
        
        //ssl option: default value and visibility
        require[ENABLE_SSL_INDEX] = "false"; //$NON-NLS-1$
        attribute[ENABLE_SSL_INDEX] = NOT_SHOWN;
        
        //ssl port: default value and visibility
        require[SSL_PORT_INDEX] = ""; //$NON-NLS-1$
        attribute[SSL_PORT_INDEX] = NOT_SHOWN;

        return FRESH_CUSTOM_DB_DEF_CONFIG;
    }
}
