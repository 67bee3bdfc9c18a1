package com.ibm.it.rome.slm.install.util.manualdeploy;

import com.ibm.it.rome.slm.install.util.OSInfo;

public class AgentManualDeployDefault {

    /**
     * Error code
     */
    public static final int ERROR_CODE = 100;

    /**
     * Typical install type
     */
    public static final String TYPICAL_TYPE = "typical";

    /**
     * Custom install type
     */
    public static final String CUSTOM_TYPE = "custom";
	
	/**
	 * runtime port index
	 */
     public static final int RUNTIME_PORT_INDEX = 0;

	/**
	 * startup mode index
	 */
     public static final int STARTUP_MODE_INDEX = 1;

	/**
	 * SSL port index
	 */
     public static final int SSL_PORT_INDEX = 2; 
	
	/**
	 * proxy usage index
	 */
     public static final int USE_PROXY_INDEX = 3;

	/**
	 * proxy address index
	 */
     public static final int PROXY_ADDRESS_INDEX  = 4;

	/**
	 * proxy port index
	 */
     public static final int PROXY_PORT_INDEX  = 5;

	/**
	 * FIPS enabled index
	 */
     public static final int FIPS_ENABLED_INDEX  = 6;

	/**
	 * Maximum cache size
	 */
     public static final int MAX_CACHE_SIZE_INDEX  = 7;

	/**
	 * Proc type index
	 */
	 public static final int PROC_TYPE_INDEX  = 8;

	/**
	 * Shared pool capacity index
	 */
     public static final int SHARED_POOL_CAP_INDEX  = 9; 

	/**
	 * System active processors index
	 */
     public static final int SYS_ACT_PROC_INDEX  = 10; 

	/**
	 * Index of the install location
	 */
	 public static final int INSTALL_LOCATION_INDEX  = 11;

	/**
	 * Private agent tmp path index
	 */
     public static final int AGENT_TMP_PATH_INDEX  = 12;
	
	/**
	 * Parameters size
	 */
     public static final int PARAMETERS_SIZE  = 13;
	
	/**
	 * Parameter not shown
	 */
     public static final int NOT_SHOWN  = 0;

	/**
	 * Parameter shown
	 */
     public static final int SHOWN  = 1;

	 public static final String IFL_VALUE = "IFL";
	
	 public static final String CP_VALUE =  "CP";

	 public static final String SSL_MIN  = "Min";
	 public static final String SSL_MED  = "Med";
	 public static final String SSL_MAX  = "Max";

	 public static final String DEFAULT_PORT = "80";
	
	 public static final String DEFAULT_SSLPORT = "443";
	
	 public static final String DEFAULT_PROXY_PORT = "3128";
	
	 public static final String DEFAULT_STARTUP_MODE = "Min";

	 public static final String DEFAULT_MAX_CACHE = "2097152";

	 public static final String DEFAULT_PROXY_ADDRESS = "none";

    /**
     * Default configuration
     * 
     * @param _instType
     *            the type of install
     * @param values
     *            the new values
     * @param visibility
     *            their value visibility
     * @return an integer indicating the return code
     */
    public static int defaultConfig(String _instType, String[] values, int[] visibility) {
        // Initial values checking
        if ((values == null) || (visibility == null) || (values.length != PARAMETERS_SIZE) || (visibility.length != PARAMETERS_SIZE)) {
            // A null or wrongly sized array is rejected before any element is written, so callers
            // get ERROR_CODE and both arrays stay untouched. A null _instType is not checked and
            // throws NullPointerException on the next test.
            return ERROR_CODE;
        } else if (_instType.equalsIgnoreCase(TYPICAL_TYPE)) {
            // Matching is case-insensitive, so "Typical" and "TYPICAL" both select this branch.
            return typicallDefaultConfig(values, visibility);
        } else if (_instType.equalsIgnoreCase(CUSTOM_TYPE)) {
            return customDefaultConfig(values, visibility);
        }
        // Any install type other than typical or custom ends here with ERROR_CODE and leaves the
        // arrays unchanged.
        return ERROR_CODE;
    }

	
    /**
     * Sets the Agent UI default configuration
     * 
     * @param values
     *            the new values
     * @param visibility
     *            their value visibility
     * @return an integer indicating the return code
     */
	private static int typicallDefaultConfig(String[] values, int[] visibility) {
		// Every slot except the three processor slots is filled here; setAgentVals fills
		// PROC_TYPE_INDEX, SHARED_POOL_CAP_INDEX and SYS_ACT_PROC_INDEX, so all PARAMETERS_SIZE
		// (13) entries end up set.
		values[RUNTIME_PORT_INDEX] =	DEFAULT_PORT;
		visibility[RUNTIME_PORT_INDEX] =	NOT_SHOWN;
		
		values[STARTUP_MODE_INDEX] =	DEFAULT_STARTUP_MODE;
		visibility[STARTUP_MODE_INDEX] =	NOT_SHOWN;

		values[SSL_PORT_INDEX] =			DEFAULT_SSLPORT;
		visibility[SSL_PORT_INDEX] =	NOT_SHOWN;

		values[USE_PROXY_INDEX] =	Boolean.FALSE.toString();
		visibility[USE_PROXY_INDEX] =	NOT_SHOWN;

		values[PROXY_ADDRESS_INDEX] =		DEFAULT_PROXY_ADDRESS;
		visibility[PROXY_ADDRESS_INDEX] = NOT_SHOWN;

		values[PROXY_PORT_INDEX] =		DEFAULT_PROXY_PORT;
		visibility[PROXY_PORT_INDEX] = NOT_SHOWN;
		
		values[FIPS_ENABLED_INDEX] = Boolean.FALSE.toString();
		visibility[FIPS_ENABLED_INDEX]  = NOT_SHOWN;

		values[MAX_CACHE_SIZE_INDEX] = DEFAULT_MAX_CACHE;
		visibility[MAX_CACHE_SIZE_INDEX]  = NOT_SHOWN;

		// The "$J(...)" text is stored as it stands; this class does not resolve it.
		values[INSTALL_LOCATION_INDEX ] = "$J(real.agent.install)";
		visibility[INSTALL_LOCATION_INDEX ] = NOT_SHOWN;
	
		values[AGENT_TMP_PATH_INDEX ] = "$J(real.agent.tmp)";
		visibility[AGENT_TMP_PATH_INDEX ] = NOT_SHOWN;

		// Called after the fixed defaults so the processor slots follow the OS check, not the
		// install type, even in typical mode.
		setAgentVals(TYPICAL_TYPE,values,visibility);

		// The return value is TYPICALL_DEF_CONFIG (1) on success, distinct from ERROR_CODE (100)
		// and CUSTOM_DEF_CONFIG (2).
		return TYPICALL_DEF_CONFIG;

	}

    /**
     * Sets the Agent processor default configuration
     * 
     * @param values
     *            the new values
     * @param visibility
     *            their value visibility
     */
    private static void setAgentVals(String _instType, String[] values, int[] visibility) {
        // on linux390 the processor values are shown and the processor count is left empty
    	int vis = 0;
    	// procType is "IFL" on every platform; only visibility and the processor count change.
    	String procType = "IFL";
    	String numberOfProc = "10";
    	OSInfo os = OSInfo.getInstance();
        // The comparison ignores case. Only "linux390" shows the processor fields, as SHOWN (1),
        // with an empty count for the user to fill; elsewhere they stay hidden with "10".
        if (os.getInterpName().equalsIgnoreCase("linux390")) {
        	vis = 1;
        	numberOfProc = "";
        }

        values[PROC_TYPE_INDEX]  = procType;
    	visibility[PROC_TYPE_INDEX]  = vis;

		// The shared pool capacity and the active processor count always receive the same value.
		values[SHARED_POOL_CAP_INDEX]  = numberOfProc; 
    	visibility[SHARED_POOL_CAP_INDEX]  = vis;

		values[SYS_ACT_PROC_INDEX]  = numberOfProc; 
		visibility[SYS_ACT_PROC_INDEX]  = vis;

    }
	
    /**
     * Sets the custom default configuration
     * 
     * @param values
     *            the new values
     * @param visibility
     *            their value visibility
     * @return an integer indicating the return code
     */
	private static int customDefaultConfig(String[] values, int[] visibility) {

		// Custom mode uses the same default values as typical mode; it differs only in which
		// fields are SHOWN. The SSL port and proxy address and port stay hidden.
		values[RUNTIME_PORT_INDEX] =			DEFAULT_PORT;
		visibility[RUNTIME_PORT_INDEX] =		SHOWN;

		values[STARTUP_MODE_INDEX] =			DEFAULT_STARTUP_MODE;
		visibility[STARTUP_MODE_INDEX] =		SHOWN;

		values[SSL_PORT_INDEX] =				DEFAULT_SSLPORT;
		visibility[SSL_PORT_INDEX] =				NOT_SHOWN;

		values[USE_PROXY_INDEX] =				Boolean.FALSE.toString();
		visibility[USE_PROXY_INDEX] =				SHOWN;

		values[PROXY_ADDRESS_INDEX] =			DEFAULT_PROXY_ADDRESS;
		visibility[PROXY_ADDRESS_INDEX] =			NOT_SHOWN;

		values[PROXY_PORT_INDEX] =				DEFAULT_PROXY_PORT;
		visibility[PROXY_PORT_INDEX] =				NOT_SHOWN;

		values[FIPS_ENABLED_INDEX] =			Boolean.FALSE.toString();
		visibility[FIPS_ENABLED_INDEX] =				SHOWN;
		
		values[MAX_CACHE_SIZE_INDEX] =			DEFAULT_MAX_CACHE;
		visibility[MAX_CACHE_SIZE_INDEX] =				SHOWN;

		values[INSTALL_LOCATION_INDEX ] = "$J(real.agent.install)";
		visibility[INSTALL_LOCATION_INDEX ] = SHOWN;
	
		values[AGENT_TMP_PATH_INDEX ] = "$J(real.agent.tmp)";
		visibility[AGENT_TMP_PATH_INDEX ] = SHOWN;


		// _instType is passed but setAgentVals does not read it, so both modes get identical
		// processor slots.
		setAgentVals(CUSTOM_TYPE,values,visibility);

		return CUSTOM_DEF_CONFIG;
	}
	

    /**
     * Defines the default configuration type for typical install mode
     */
    private static final int TYPICALL_DEF_CONFIG = 1;

    /**
     * Defines the custom configuration type for custom install mode
     */
    private static final int CUSTOM_DEF_CONFIG = 2;
}
