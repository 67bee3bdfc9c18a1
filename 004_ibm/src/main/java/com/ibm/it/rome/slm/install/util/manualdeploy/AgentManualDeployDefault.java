package com.ibm.it.rome.slm.install.util.manualdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.util.OSInfo;

import java.util.Arrays;

/**
 * Builds default values and SHOWN/NOT_SHOWN flags for the agent manual-deploy parameters, written
 * into caller-supplied arrays indexed by the *_INDEX constants.
 */
public class AgentManualDeployDefault {

    public static final int ERROR_CODE = 100;

    public static final String TYPICAL_TYPE = "typical";

    public static final String CUSTOM_TYPE = "custom";

    /**
     * The *_INDEX constants are positions 0 to 15 in the values[] and hide[] arrays;
     * PARAMETERS_SIZE must stay one past the highest index, or defaultConfig rejects every
     * correctly sized array.
     */
    public static final int RUNTIME_PORT_INDEX = 0;

    public static final int STARTUP_MODE_INDEX = 1;

    public static final int SSL_PORT_INDEX = 2;

    public static final int USE_PROXY_INDEX = 3;

    public static final int PROXY_ADDRESS_INDEX = 4;

    public static final int PROXY_PORT_INDEX = 5;

    public static final int FIPS_ENABLED_INDEX = 6;

    public static final int MAX_CACHE_SIZE_INDEX = 7;

    public static final int PROC_TYPE_INDEX = 8;

    public static final int SHARED_POOL_CAP_INDEX = 9;

    public static final int SYS_ACT_PROC_INDEX = 10;

    public static final int INSTALL_LOCATION_INDEX = 11;

    public static final int AGENT_TMP_PATH_INDEX = 12;

    public static final int SCAN_GROUP_INDEX = 13;

    public static final int CIT_DESTINATION_INDEX = 14;

    public static final int INSTALLING_ON_DD_INDEX = 15;

    public static final int PARAMETERS_SIZE = 16;

    public static final int NOT_SHOWN = 0;

    public static final int SHOWN = 1;

    public static final String SSL_MIN = "Min";

    public static final String SSL_MED = "Med";

    public static final String SSL_MAX = "Max";

    /**
     * MIN_LEVEL, MID_LEVEL and MAX_LEVEL are the strings read from the "agent.secure.level"
     * property; the refresh maps them to SSL_MIN, SSL_MED and SSL_MAX.
     */
    public static final String MIN_LEVEL = "0";

    public static final String MID_LEVEL = "1";

    public static final String MAX_LEVEL = "2";

    public static final String DEFAULT_PORT = "9988";

    public static final String DEFAULT_SSLPORT = "9999";

    public static final String DEFAULT_PROXY_PORT = "3128";

    public static final String DEFAULT_STARTUP_MODE = "Min";

    public static final String DEFAULT_MAX_CACHE = "2097152";

    public static final String DEFAULT_PROXY_ADDRESS = "none";

    public static final String DEFAULT_SCAN_GROUP = "DEFAULT";

    public static final String DEFAULT_INSTALLING_ON_DD = "false";

    private static final int TYPICALL_DEF_CONFIG = 1;

    private static final int CUSTOM_DEF_CONFIG = 2;

    /**
     * The method returns a class code in accord with the specified default configuration type (typical|custom); in case
     * of wrong parameters the ERROR_CODE is returned. The two arrays are passed as parameter in order to returns the
     * new values. The default values are returned in the values[] parameter, the SHOWN|NOT_SHOWN is returned in the
     * hide[] array.
     * 
     * @param typeOfConf
     *            the local variable which specifies the default configuration type: "typical" or "custom".
     * @param values[]
     *            the array where are set the default values for the various parameters.
     * @param hide
     *            [] the array where are set the flag which indicates if a parameters must be shown (<I>SHOWN</I>)or not
     *            (<I>NOT_SHOWN</I>).
     * @param onRefresh
     *            the local variable which specifies if the update values must be returned (it's true) or not.
     * @return the class code (TYPICALL_DEF_CONFIG|CUSTOM_DEF_CONFIG); or ERROR_CODE;
     */
    public static int defaultConfig(String typeOfConf, String[] values, int[] hide, boolean onRefresh) {
        // A null array or one whose length is not PARAMETERS_SIZE returns ERROR_CODE before
        // anything is written, so the helpers can index up to 15 without bounds checks.
        if ((values == null) || (hide == null)) {
            return ERROR_CODE;
        } else if ((values.length != PARAMETERS_SIZE) || (hide.length != PARAMETERS_SIZE)) {
            return ERROR_CODE;
        }
        // An unknown type leaves retValue at ERROR_CODE and the arrays untouched, but a refresh
        // still runs below and overwrites part of them. A null typeOfConf throws
        // NullPointerException here.
        int retValue = ERROR_CODE;
        if (typeOfConf.equalsIgnoreCase(TYPICAL_TYPE)) {
            retValue = typicallDefaultConfig(values, hide);
        } else if (typeOfConf.equalsIgnoreCase(CUSTOM_TYPE)) {
            retValue = customDefaultConfig(values, hide);
        }
        // The refresh runs after the typical or custom defaults, so JVM property values override
        // those defaults. Of the flags it only changes hide[CIT_DESTINATION_INDEX].
        if (onRefresh) {
            defaultConfigRefresh(values, hide);
        }
        return retValue;
    }

    /**
     * The method returns a class code in accord with the TYPICAL_TYPE configuration. The two arrays are passed as
     * parameter in order to returns the new values. The default values are returned in the values[] parameter, the
     * SHOWN|NOT_SHOWN is returned in the hide[] array.
     * 
     * @param values
     *            [] the array where are set the default values for the various parameters.
     * @param hide
     *            [] the array where are set the flag which indicates if a parameters must be shown
     *            (<I>SHOWN</I>)or not (<I>NOT_SHOWN</I>)
     * @return the class code TYPICALL_DEF_CONFIG;
     */
    private static int typicallDefaultConfig(String[] values, int[] hide) {
        // In the typical setup every field is hidden except the scan group. INSTALLING_ON_DD_INDEX
        // and the processor fields are left to setOSSpecificVals.
        values[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
        hide[RUNTIME_PORT_INDEX] = NOT_SHOWN;
        values[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
        hide[STARTUP_MODE_INDEX] = NOT_SHOWN;
        values[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        hide[SSL_PORT_INDEX] = NOT_SHOWN;
        values[USE_PROXY_INDEX] = "false";
        hide[USE_PROXY_INDEX] = NOT_SHOWN;
        values[PROXY_ADDRESS_INDEX] = DEFAULT_PROXY_ADDRESS;
        hide[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
        values[PROXY_PORT_INDEX] = DEFAULT_PROXY_PORT;
        hide[PROXY_PORT_INDEX] = NOT_SHOWN;
        values[FIPS_ENABLED_INDEX] = "false";
        hide[FIPS_ENABLED_INDEX] = NOT_SHOWN;
        values[MAX_CACHE_SIZE_INDEX] = DEFAULT_MAX_CACHE;
        hide[MAX_CACHE_SIZE_INDEX] = NOT_SHOWN;
        // "$J(...)" strings are kept as written and passed through, not resolved here.
        values[INSTALL_LOCATION_INDEX] = "$J(real.agent.install)";
        hide[INSTALL_LOCATION_INDEX] = NOT_SHOWN;
        values[AGENT_TMP_PATH_INDEX] = "$J(real.agent.tmp)";
        hide[AGENT_TMP_PATH_INDEX] = NOT_SHOWN;
        values[SCAN_GROUP_INDEX] = DEFAULT_SCAN_GROUP;
        hide[SCAN_GROUP_INDEX] = SHOWN;
        values[CIT_DESTINATION_INDEX] = "";
        hide[CIT_DESTINATION_INDEX] = NOT_SHOWN;

        // Must run last: it is the only place that fills indexes 8, 9, 10 and 15.
        setOSSpecificVals(values, hide);

        return TYPICALL_DEF_CONFIG;
    }

    /**
     * The follow vlues can change basing on the platform, we need to delegate
     * the configuration to the OSInfo
     * 
     * @param values
     *            [] the array where are set the default values for the various parameters.
     * @param hide
     *            [] the array where are set the flag which indicates if a parameters must be shown
     *            (<I>SHOWN</I>)or not (<I>NOT_SHOWN</I>);
     */
    private static void setOSSpecificVals(String[] values, int[] hide) {
        
        int procTypeShown;
        int shareActProcShown;
        int poolCapShown;
        int instOnDDShown;
        // Defaults used on every platform except where the branches below replace them; the first
        // brand code is the fallback processor type.
        String procType = com.ibm.it.rome.itam.utils.system.CommonParametersInterface.PROCESSORS_BRAND_CODES[0];
        String shareActProc = "10";
        String poolCap = "10";
        String instOnDD = "false";

        OSInfo osInfo = OSInfo.getInstance();
        // On linux390 the processor type, pool capacity and active-processor fields are shown, and
        // the two numeric fields start empty so the user has to enter them.
        if (osInfo.getInterpName().equalsIgnoreCase("linux390")) { // linux390
            procTypeShown = SHOWN;
            poolCapShown = SHOWN;
            shareActProcShown = SHOWN;
            shareActProc = "";
            poolCap = "";
            instOnDDShown = NOT_SHOWN;
        } else if (osInfo.getInterpName().equalsIgnoreCase("sun")
                || osInfo.getInterpName().equalsIgnoreCase("sun32")
                || osInfo.getInterpName().equalsIgnoreCase("sun64")
                || osInfo.getInterpName().equalsIgnoreCase("sun_x86")
                || osInfo.getInterpName().equalsIgnoreCase("sun_x86")) { // sun
            // On the "sun" variants only the installing-on-DD flag is shown; the processor fields
            // keep their "10" defaults but stay hidden.
            procTypeShown = NOT_SHOWN;
            poolCapShown = NOT_SHOWN;
            shareActProcShown = NOT_SHOWN;
            instOnDDShown = SHOWN;
        }
        else { // windows || linux || aix || hp
            procTypeShown = NOT_SHOWN;
            poolCapShown = NOT_SHOWN;
            shareActProcShown = NOT_SHOWN;
            instOnDDShown = NOT_SHOWN;
        }

        values[PROC_TYPE_INDEX] = procType;
        hide[PROC_TYPE_INDEX] = procTypeShown;
        values[SHARED_POOL_CAP_INDEX] = poolCap;
        hide[SHARED_POOL_CAP_INDEX] = poolCapShown;
        values[SYS_ACT_PROC_INDEX] = shareActProc;
        hide[SYS_ACT_PROC_INDEX] = shareActProcShown;
        values[INSTALLING_ON_DD_INDEX] = instOnDD;
        hide[INSTALLING_ON_DD_INDEX] = instOnDDShown;
    }

    /**
     * The method returns a class code in accord with the CUSTOM_TYPE configuration. The two arrays are passed as
     * parameter in order to returns the new values. The default values are returned in the values[] parameter, the
     * SHOWN|NOT_SHOWN is returned in the hide[] array.
     * 
     * @param values
     *            [] the array where are set the default values for the various parameters.
     * @param hide
     *            [] the array where are set the flag which indicates if a parameters must be shown (<I>SHOWN</I>)or not
     *            (<I>NOT_SHOWN</I>).
     * @return the class code CUSTOM_DEF_CONFIG
     */
    private static int customDefaultConfig(String[] values, int[] hide) {
        // Same values as the typical setup, but most fields are shown. Ports and proxy address and
        // port stay hidden.
        values[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
        hide[RUNTIME_PORT_INDEX] = NOT_SHOWN;
        values[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
        hide[STARTUP_MODE_INDEX] = SHOWN;
        values[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
        hide[SSL_PORT_INDEX] = NOT_SHOWN;
        values[USE_PROXY_INDEX] = "false";
        hide[USE_PROXY_INDEX] = SHOWN;
        values[PROXY_ADDRESS_INDEX] = DEFAULT_PROXY_ADDRESS;
        hide[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
        values[PROXY_PORT_INDEX] = DEFAULT_PROXY_PORT;
        hide[PROXY_PORT_INDEX] = NOT_SHOWN;
        values[FIPS_ENABLED_INDEX] = "false";
        hide[FIPS_ENABLED_INDEX] = SHOWN;
        values[MAX_CACHE_SIZE_INDEX] = DEFAULT_MAX_CACHE;
        hide[MAX_CACHE_SIZE_INDEX] = SHOWN;
        values[INSTALL_LOCATION_INDEX] = "$J(real.agent.install)";
        hide[INSTALL_LOCATION_INDEX] = SHOWN;
        values[AGENT_TMP_PATH_INDEX] = "$J(real.agent.tmp)";
        hide[AGENT_TMP_PATH_INDEX] = SHOWN;
        values[SCAN_GROUP_INDEX] = DEFAULT_SCAN_GROUP;
        hide[SCAN_GROUP_INDEX] = SHOWN;
        values[CIT_DESTINATION_INDEX] = "";
        hide[CIT_DESTINATION_INDEX] = SHOWN;
        
        setOSSpecificVals(values, hide);
        
        return CUSTOM_DEF_CONFIG;
    }

    /**
     * Overwrites defaults with values passed as JVM system properties. Only non-null properties
     * are copied, so an unset property keeps the earlier default.
     */
    private static void defaultConfigRefresh(String[] values, int[] hide) {
    	// hardcode these first
        values[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
        values[SSL_PORT_INDEX] = DEFAULT_SSLPORT; 
        
        //retrieve the agent master defaults from the jvm
        if (System.getProperty("agent.secure.level") != null) {
            // Any secure level other than "0" or "1", compared without case, maps to SSL_MAX.
            values[STARTUP_MODE_INDEX] = (System.getProperty("agent.secure.level")
                    .equalsIgnoreCase(MIN_LEVEL)) ? SSL_MIN : (System.getProperty(
                    "agent.secure.level").equalsIgnoreCase(MID_LEVEL)) ? SSL_MED : SSL_MAX;
        }

        if (System.getProperty("agent.use.proxy") != null) {
            values[USE_PROXY_INDEX] = System.getProperty("agent.use.proxy");
        }

        if (System.getProperty("agent.proxy") != null) {
            values[PROXY_ADDRESS_INDEX] = System.getProperty("agent.proxy");
        }

        if (System.getProperty("agent.proxy.port") != null) {
            values[PROXY_PORT_INDEX] = System.getProperty("agent.proxy.port");
        }

        if (System.getProperty("agent.fips.enabled") != null) {
            values[FIPS_ENABLED_INDEX] = System.getProperty("agent.fips.enabled");
        }

        if (System.getProperty("agent.max.cache.size") != null) {
            values[MAX_CACHE_SIZE_INDEX] = System.getProperty("agent.max.cache.size");
        }

        if (System.getProperty("agent.install.dir") != null) {
            values[INSTALL_LOCATION_INDEX] = System.getProperty("agent.install.dir");
        }

        if (System.getProperty("agent.temp.dir") != null) {
            values[AGENT_TMP_PATH_INDEX] = System.getProperty("agent.temp.dir");
        }

        // The CIT destination is always hidden after a refresh, even in the custom setup, where it
        // was shown.
        hide[CIT_DESTINATION_INDEX] = NOT_SHOWN;
        
        setAgentValsRefresh(values, hide);
    }
    
    /**
     * Recomputes the processor fields from JVM properties. Only linux390 with a non-empty
     * "agent.processor.type" takes values from properties.
     */
    private static void setAgentValsRefresh(String[] values, int[] hide) {
        String procType = com.ibm.it.rome.itam.utils.system.CommonParametersInterface.PROCESSORS_BRAND_CODES[0];
        String shareActProc = "10";
        String poolCap = "10";
        
        if (OSInfo.getInstance().getInterpName().equalsIgnoreCase("linux390")) { // linux390
            shareActProc = "";
            poolCap = "";
            if ((System.getProperty("agent.processor.type") != null)
                    && (!System.getProperty("agent.processor.type").equals(""))) 
            {
                values[PROC_TYPE_INDEX] = System.getProperty("agent.processor.type");
                // Pool capacity and active-processor properties are copied as they are and may be
                // null if unset.
                values[SHARED_POOL_CAP_INDEX] = System.getProperty("agent.shared.pool.capacity");
                values[SYS_ACT_PROC_INDEX] = System.getProperty("agent.system.active.processors");
                // A processor type outside PROCESSORS_BRAND_CODES falls back to the first brand
                // code.
                if (! Arrays.asList(CommonParametersInterface.PROCESSORS_BRAND_CODES).contains(values[PROC_TYPE_INDEX])) {
                    values[PROC_TYPE_INDEX] = procType;
                }
            } else {
                values[PROC_TYPE_INDEX] = procType;
                // Both variables hold "" at this point, so the swapped names have no effect on the
                // result.
                values[SHARED_POOL_CAP_INDEX] = shareActProc;
                values[SYS_ACT_PROC_INDEX] = poolCap;
            }
        }
        else
        {
            // Off linux390 the processor fields are reset to the first brand code and "10",
            // whatever was set before.
            values[PROC_TYPE_INDEX] = procType;
            values[SHARED_POOL_CAP_INDEX] = shareActProc;
            values[SYS_ACT_PROC_INDEX] = poolCap;
        }
    }

}
