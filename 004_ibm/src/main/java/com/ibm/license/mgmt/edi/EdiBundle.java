/*
 * Holds the message ids and fixed string values used by the edi command-line code, together with
 * two static helpers that print a message. Most constants are message ids: codes such as
 * CODCL7040E or CODIF7561E, and dotted keys such as agtdel.syntax. The rest are plain values, such
 * as agent state words and upper-case type names. Callers pass an id to printMessage, and both
 * overloads hand it to CmdMessagePrinter.printMessage with its parameters and the calling
 * component and class. The class keeps no state beyond these constants, so its members can be used
 * in any order without setup.
 */
package com.ibm.license.mgmt.edi;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.log.Level;

/**
 * Class for Edi messages codes
 *
 */

final public class EdiBundle {

	/**
	 * This field has package-private access, so only classes in com.ibm.license.mgmt.edi can read
	 * it. It is never used by the message helpers below.
	 */
	static final String COPYRIGHT =
        Copyright.COPYRIGHT_2007;
	
	/**
	 * Each id from here on is a static final String initialised with a literal, which makes it a
	 * compile-time constant. The compiler copies the value into every class that uses it. If you
	 * change a value here, other classes only pick up the change after they are recompiled too.
	 */
	public static final String INVALID_NUMBER_FORMAT_MSG = "CODCL7040E";
	public static final String INVALID_NUMBER_VALUE_MSG = "CODCL7554E";

    public static final String ERROR_READING_ENTITY_FILE_MSG = "CODCL7041E";

    public static final String ERROR_WRITING_ENTITY_FILE_MSG = "CODCL7042E";

    public static final String GO_TO_NEXT_ENTITY_MSG = "CODCL7043E";

    public static final String ERROR_LOADING_CUSTOMER_MSG = "CODCL7044E";
    
    public static final String ERROR_LOADING_DIVISION_MSG = "CODCL7544E";

    public static final String ERROR_CUSTOMER_INVALID_MSG = "CODCL7045E";
    
    public static final String ENTITY_NAME_NOT_VALID_MSG = "CODCL7047E";
    
    public static final String DATE_PARSING_ERROR_MSG = "CODCL7048E";
    
    public static final String WRONG_NUMBER_OF_ARGUMENTS_MSG = "CODCL7049E";
    
    public static final String PATH_NOT_EXIST_MSG = "CODCL7050E";
    
    public static final String WRONG_COMMAND_ARG_MSG = "CODCL7051E";
    
    public static final String ENTITY_FIELD_UNKNOWN = "CODCL7052E";
   
    /**
     * This id and its neighbours are ordinary strings. Nothing in this class checks that ids are
     * unique or well formed, so adding one means choosing a value that is not already declared
     * here.
     */
    public static final String ERROR_INIT_TRACE = "CODCL7510E";
    
    public static final String INTERNAL_ERROR_MSG = "CODCL7053E";

    public static final String TIME_PARSING_ERROR_MSG = "CODCL7540E";

    public static final String HWSCANCONF_TIME_VALUE_ERROR = "CODCL7557E";

    /**
     * Writing "public final static" instead of "public static final" changes nothing. These ids
     * behave exactly like the ones above.
     */
    public final static String ERROR_DB_GET_CUSTOMER_NAME = "CODCL7019E";
	
	public final static String ERROR_DB_INITIALIZATION = "CODCL7020E";
	
	public final static String ERROR_LOADING_ENTITY_MSG = "CODCL7021E";
	
	public static final String WRONG_OUTPUT_FORMAT_MSG = "CODCL7025E";

	public static final String CUSTOMER_NAME_FILTER_ASSIGNED_TWICE_MSG = "CODCL7026E";
	
	public static final String ERROR_SAVING_ENTITY_MSG = "CODCL7015E";

	public static final String NO_COMPONENT_FOUND_MSG = "CODCL7105E";
	
	public static final String ERROR_CREATING_ENTITLEMENT_MSG = "CODCL7017E";

	public static final String ERROR_LOADING_ENTITLEMENT_MSG = "CODCL7018E";

	public static final String ERROR_IMPORTING_DISABLED_PRODUCT_MAPPING= "CODCL7123E";
	
	public final static String ERROR_DB_ACCESS = "CODCL7548E";
	
	public static final String EE_FILE_NOT_FOUND = "CODCL7060E";
	
	public static final String EE_FILE_CORRUPTED_OR_EMPTY_OR_MISSING_PERMISSION = "CODCL7077E";
	
    public static final String ERROR_EE_DUP_FLAGS = "CODCL7076E";
    
    public static final String VUT_IMPORT_FAILURE_ON_BL_SIDE = "CODCL7117E";
    
    public static final String VUT_OLD_VERSION = "CODCL7118E";
    
    public static final String VUT_VERSION_NOT_SUPPORTED = "CODCL7116E";
    
    public static final String VIEWER_EMPY_LOGDIR_ERROR = "CODCL7069E";
    
    public static final String ERROR_LOADING_AGENTS_MSG = "CODCL7532E";

    public static final String ERROR_XML_WRITER_INITIALIZATION_MSG = "CODCL7057E";
    
    public static final String WARNING_NO_INPUT_FILES = "CODCL7059E";
    
	public static final String NOT_SUPPORTED_FORMAT = "CODCL7054E";
	
    public static final String ERROR_ACCESSING_FILE = "CODCL7550E";
    
    public static final String HWSCAN_WRONG_DIVISION = "CODCL7551E";
    
    public final static String HWSCAN_MULTIPLE_DIVISIONS = "CODCL7552E";

    public final static String HWSCAN_ONE_PAR_REQUIRED = "CODCL7553E";

    public final static String HWSCAN_DISABLED = "CODCL7549E";
    
    public final static String HWSCANCONF_ARG_NOT_FOUND = "CODCL7539E";
    
    public final static String HWSCANENABLE_TCM_ERROR = "CODCL7545E";
    
    public final static String HWSCANENABLE_IUO_ERROR = "CODCL7546E";
    
    public final static String HWSCAN_MISSING_OUTPUT_FORMAT = "CODCL7555E";
    
	
    /**
     * The ids in this group use the CODIF prefix rather than CODCL. They still go through the same
     * printMessage helpers, so the prefix is simply part of the id string the printer receives.
     */
    public static final String CONF_MANAGER_NOT_EXIST = "CODIF7561E";
    
    public static final String CONF_MANAGER_WARNING = "CODIF7558E";
    
    public static final String CONF_MANAGER_UNKNOW_PROPERTY = "CODIF7564E";

    public static final String CONF_MANAGER_INVALID_PROPERTY = "CODIF7565E";
    
    public static final String CONF_MANAGER_VALUE_NOT_FOUND = "CODIF7566E";
    
    public static final String CONF_MANAGER_INVALIDFLAG = "CODIF7560E";
    
    public static final String CONF_MANAGER_NO_LOWER_NODES = "CODIF7568E";
    
    public static final String CONF_MANAGER_CANT_SET_VALUE_WARNING = "CODIF7580E";
    
    public final static String MISSING_FLAG_VALUE_MSG = "CODCL7562E";
    public final static String WRONG_SYNTAX = "CODCL7034E";
    
    public final static String MISSING_REQUIRED_FLAG_MSG = "CODCL7563E";
    
    public final static String EMPTY_CERTIFICATE_DIRECTORY = "CODCL7111E";
    public final static String INVALID_CERTIFICATE_FILE_NAME_ENTRIES = "CODCL7112E";
    
    public static final String ERROR_INVALID_AGENT_LIST_XML_FORMAT = "CODCL7103E";
    
    /**
     * These ids end in W, while the ones above end in E. The suffix is part of the literal and
     * reaches CmdMessagePrinter exactly as written.
     */
    public final static String NO_DEPLOYMENT_WARNING_MSG = "CODCL7257W";
    
    public final static String WS_USER_LOGIN_WARNING_MSG = "CODCL7258W";
    
    public final static String MAPPING_RULE_NOT_SPECIFIED = "CODCL7259W";

    public final static String DATA_IMPORT_WARNING_MSG = "CODCL7260W";

    public final static String IMPORTED_DATA_TRUNCATED = "CODCL7261W";

    /**
     * From here on the message ids are dotted keys, such as vutableimp.syntax, rather than codes.
     * They are still passed as msgId in the same way.
     */
    public static final String VUT_IMPORT_SYNTAX = "vutableimp.syntax";

    public static final String AGTDEL_SYNTAX_MSG = "agtdel.syntax";

    public static final String AGTDEL_CMD_DELETED_MSG = "agtdel.Deleted";

    public static final String AGTDEL_CMD_FAILED_MSG = "agtdel.Failed";

    public static final String AGTDEL_CMD_UNKNWON_MSG = "agtdel.Unknown";

    public static final String AGTDEL_CMD_OUTPUT_MSG = "agtdel.Output";

    public static final String AGTDEL_STATUS_DELETED = "agtdel.AgentStatusDeleted";

    public static final String AGTDEL_STATUS_SKIPPED = "agtdel.AgentStatusSkipped";

    public static final String AGTDEL_STATUS_FAILED = "agtdel.AgentStatusFailed";

    /**
     * These four keys sit side by side. The code that reports processing results can use them
     * together, one per outcome named in the key.
     */
    public static final String NUMBER_OF_FILES_PROCESSED_MSG = "edi.numberOfsuccessfullyProcessedFiles";
    public static final String NUMBER_OF_FILES_NOT_PROCESSED_FILTERED_OUT_ERR_MSG = "edi.numberOfNotProcessedFilesDueToFilteringOut";
    public static final String NUMBER_OF_FILES_NOT_PROCESSED_PARSE_ERR_MSG = "edi.numberOfNotProcessedFilesDueToParseErrors";
    public static final String NUMBER_OF_FILES_NOT_PROCESSED_DB_ERR_MSG = "edi.numberOfNotProcessedFilesDueToDBErrors";

    public static final String HWSCANSTATUS_SYNTAX_MSG = "hwscanstatus.syntax";
    
    public static final String HWSCANCONF_SYNTAX_MSG = "hwscanconf.syntax";
    
    public static final String HWSCANSHOW_SYNTAX_MSG = "hwscanshow.syntax";

    public static final String HWSCANENABLE_SYNTAX_MSG = "hwscanenable.syntax";
    
    public static final String HWSCANGUIDRULE_SYNTAX_MSG = "hwscanguidrule.syntax";
    
    /**
     * The setconf and getconf keys are message ids like the ones above. They are not configuration
     * values, so changing one only affects which message text is looked up.
     */
    public static final String SETCONFKEY_HOST_NAME = "setconf.hostName";

    public static final String SETCONFKEY_ORGANANIZATION_NAME = "setconf.orgName";

    public static final String SETCONFKEY_DIVISION_NAME = "setconf.divisionName";
    
    public static final String SETCONFKEY_AGENT_ID = "setconf.agentID";
    
    public static final String SETCONFKEY_DIVISION_ID = "setconf.divisionID";
                
    public static final String GET_CONF_KEY_NAME = "getconf.keyName";
            
    public static final String GET_CONF_KEY_VALUE = "getconf.keyValue";
        
    public static final String GET_CONF_KEY_STATE = "getconf.keyState";

    public static final String GET_CONF_KEY_STATE_ACTIVE = "getconf.active";
    
    public static final String GET_CONF_KEY_STATE_INACTIVE = "getconf.inactive";
        
    /**
     * The getconfkeymetainfo keys cover one item of key metadata each: predefined, min and max
     * range, value type, inheritability, units and description.
     */
    public static final String GET_CONF_KEY_METAINFO_PREDEFINED = "getconfkeymetainfo.predefined";
    
    public static final String GET_CONF_KEY_METAINFO_MIN_RANGE = "getconfkeymetainfo.minRange";
    
    public static final String GET_CONF_KEY_METAINFO_MAX_RANGE = "getconfkeymetainfo.maxRange";
    
    public static final String GET_CONF_KEY_METAINFO_VALUE_TYPE = "getconfkeymetainfo.valueType";
    
    public static final String GET_CONF_KEY_METAINFO_IS_INHERITABLE = "getconfkeymetainfo.isInheritable";
    
    public static final String GET_CONF_KEY_METAINFO_UNITS = "getconfkeymetainfo.units";
    
    public static final String GET_CONF_KEY_METAINFO_DESCRIPTION = "getconfkeymetainfo.description";
    
    /**
     * These are lower-case data words, not message ids. Because string comparison is exact, code
     * matching them must use the literal value. For example, AGENTS_OUT_OF_SYNCH holds
     * "old-inventory", not a word taken from its constant name.
     */
    public static final String AGENTS_NOT_ACTIVE = "inactive";
    
    public static final String AGENTS_INCOMPLETE = "incomplete";
    
    public static final String AGENTS_OUT_OF_SYNCH = "old-inventory";

    public static final String AGENTS_ACTIVE = "active";    

    public static final String AGENTS_PENDING = "pending";    

    public static final String AGENTS_UNKNOWN = "unknown";    

    /**
     * AGENTS_ALL holds "all" alongside the individual state words. A caller checking for this
     * value has to test it separately from the states.
     */
    public static final String AGENTS_ALL =  "all";    
    
    /**
     * These upper-case names are compared as exact strings. BUNDLEDEPLOYMENT holds "DEPLOYMENT",
     * so a caller comparing against "BUNDLEDEPLOYMENT" would not match.
     */
    public static final String DIVISION = "DIVISION";
    
    public static final String USER = "USER";
    
    public static final String NODE = "NODE";
    
    public static final String TOPOLOGY = "TOPOLOGY";
    
    public static final String ADMINISTRATOR = "ADMINISTRATOR"; 
    
    public static final String BUNDLEDEPLOYMENT  = "DEPLOYMENT"; 
                
	/**
	 * This method forwards msgId, params, cliComponent and clazz, in that order, to
	 * CmdMessagePrinter.printMessage. That is the same call the four-argument overload below
	 * makes. How a null msgId or params is handled is up to CmdMessagePrinter.
	 */
	public static void printMessage(String msgId, Object[] params, Level level,  String cliComponent, String clazz) {
		CmdMessagePrinter.printMessage(msgId, params, cliComponent, clazz);
	}
	
    /**
     * This method is static, so callers print without creating an EdiBundle. The arguments are
     * passed on unchanged, which means the params array given here is exactly what
     * CmdMessagePrinter receives for the message named by msgId.
     */
    public static void printMessage(String msgId, Object[] params, String cliComponent, String clazz) {
		CmdMessagePrinter.printMessage(msgId, params, cliComponent, clazz);
	}
    
  
}
