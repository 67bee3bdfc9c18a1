/*
 * Central lookup for the admin data exchange commands: constants name the command options, the
 * resource keys of messages and labels, and the agent state words, while static methods turn keys
 * into text. Two resource bundles, base names edi and adminCommands, are loaded once when the
 * class initializes and are then shared by every caller. The bundle lookups return a fixed
 * fallback string instead of throwing when a key is missing. The printMessage overloads fetch text
 * through CmdMessagePrinter.getMessageString and either print it raw, fill its placeholders with
 * MessageFormat, or hand the whole job to CmdMessagePrinter.printMessage.
 */
package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.edi.CmdMessagePrinter;
import com.ibm.log.Level;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Edi Bundle - Bundle for the xml data exchange commands
 */
public final class EdiBundle {
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
  /**
   * Base names are resolved by ResourceBundle against the default locale, so edi can be served by
   * a locale variant such as edi_fr.properties before falling back to edi.properties on the
   * classpath.
   */
  private static final String COMMAND_FILE_NAME = "edi";
  private static final String MESSAGE_FILE_NAME = "adminCommands";
  /**
   * Loaded during static initialization: getBundle throws MissingResourceException when no bundle
   * exists for the base name, so a missing file shows up as a class initialization error on the
   * first use of EdiBundle, not as a fallback string.
   */
  private static final ResourceBundle commandBundle = ResourceBundle.getBundle(COMMAND_FILE_NAME);
  private static final ResourceBundle messageBundle = ResourceBundle.getBundle(MESSAGE_FILE_NAME);
  /**
   * Returned in place of a value when a key is absent, so lookups hand back a non-null string; a
   * caller cannot tell a missing key from an entry whose value happens to be this same text.
   */
  private static final String UNAVAILABLE_COMMAND_RESOURCE = "Missing Command Resource";
  private static final String UNAVAILABLE_MESSAGE_RESOURCE = "Missing Message Resource";

  // OPTIONS
  public final static String TRACE_DIR = "TRACE_DIR";
  public final static String TRACE_FILTER = "TRACE_FILTER";

  /**
   * Option names are plain uppercase tokens compared by value; note that BUNDLEDEPLOYMENT holds
   * DEPLOYMENT and PLICENSE holds PROCUREDLICENSE, so matching must use the string, not the
   * constant's name.
   */
  public final static String LICENSE = "LICENSE";
  public final static String PLICENSE = "PROCUREDLICENSE";
  public final static String DIVISION = "DIVISION";
  public final static String USER = "USER";
  public final static String NODE = "NODE";
  public final static String CONTRACT = "CONTRACT";
  public final static String TOPOLOGY = "TOPOLOGY";
  public final static String ADMINISTRATOR = "ADMINISTRATOR";
  public final static String BUNDLEDEPLOYMENT = "DEPLOYMENT";
  
  // MESSAGES
  public static final String INVALID_NUMBER_FORMAT_MSG = "edi.invalidNumberFormat";
  /**
   * From here the values are resource keys, not display text; changing a value without renaming
   * the matching properties entry makes every lookup of it miss and fall back.
   */
  public static final String INVALID_NUMBER_MSG =  "edi.invalidNumber";
  public static final String INVALID_NUMBER_VALUE_MSG = "edi.invalidNumberValue";
  public static final String ERROR_READING_ENTITY_FILE_MSG = "edi.errorReadingEntityFile";
  public static final String ERROR_WRITING_ENTITY_FILE_MSG = "edi.ErrorWritingEntityFile";
  public static final String GO_TO_NEXT_ENTITY_MSG = "edi.GoNextEntity";
  public static final String ERROR_LOADING_CUSTOMER_MSG = "edi.ErrorLoadingCustomer";
  public static final String ERROR_LOADING_DIVISION_MSG = "edi.ErrorLoadingDivision";
  public static final String ERROR_EMPTY_ARG = "edi.EmptyArg";
  public static final String ERROR_CUSTOMER_INVALID_MSG = "edi.InvalidCustomer";
  public static final String ENTITY_NAME_NOT_VALID_MSG = "edi.EntityNameNotValid";
  public static final String ENTITY_ID_NOT_VALID_MSG = "edi.EntityIDNotValid";
  public static final String DATE_PARSING_ERROR_MSG = "edi.ErrorParsingDate";
  public static final String TIME_PARSING_ERROR_MSG = "hwscanconf.ErrorParsingDate";
  public static final String HWSCANCONF_TIME_VALUE_ERROR = "hwscanconf.ErrorTimeValue";
  public static final String WRONG_NUMBER_OF_ARGUMENTS_MSG = "edi.WrongNumberOfArguments";
  public static final String PATH_NOT_EXIST_MSG = "edi.PathNotExist";
  public static final String WRONG_COMMAND_ARG_MSG = "edi.WrongCommandArgs";
  public static final String WRONG_ARG_VALUE_MSG = "edi.WrongArgValue";
  public static final String ENTITY_FIELD_UNKNOWN = "edi.EntityFieldUnknown";
  public static final String INTERNAL_ERROR_MSG = "edi.InternalError"; 
  public static final String ERROR_DB_GET_CUSTOMER_NAME = "dataexp.errorDbAccessGetCustomerName";
  public static final String ERROR_DB_INITIALIZATION = "dataexp.errorDbInitialization";
  public static final String ERROR_DB_ACCESS = "mapcomps.errorDbAccess";
  public static final String ERROR_LOADING_COMPONENT_MSG = "dataexp.ErrorLoadingComponent";
  public static final String NO_COMPONENT_ID_FOUND_MSG = "dataexp.NoComponentIdFound";
  public static final String NO_COMPONENT_NAME_FOUND_MSG = "dataexp.NoComponentNameFound";
  public static final String ERROR_SAVING_ENTITY_MSG = "dataimp.ErrorSavingEntity";
  public static final String ERROR_IMPORTING_LICENSE_VUT_VERSION_MSG = "dataimp.LicenseVUTDateError";
  public static final String NO_COMPONENT_FOUND_MSG = "dataimp.NoComponentFound";
  public static final String INVALID_HASH = "dataimp.InvalidHash";
  public static final String CONVERTION_XML_CSV_SYNTAX_MSG = "xml2csv.syntax";
  public static final String CONVERTION_CSV_XML_SYNTAX_MSG = "csv2xml.syntax";
  public static final String IMPORT_SYNTAX_MSG = "dataimp.syntax";
  public static final String EXPORT_SYNTAX_MSG = "dataexp.syntax";
  public static final String EEIMPORT_SYNTAX = "eeimport.syntax";
  public static final String EEIMPORT_SUCCESS = "eeimport.Success";
  
  /**
   * Keys without a dotted prefix, like this one, MANDATORY_ARG_NOT_FOUND and WRONG_SYNTAX, must
   * exist in the properties file under exactly these bare names.
   */
  public static final String INVALID_FLAG_NUMBER_FORMAT = "invalidFlagNumberFormat";

  public static final String ERROR_IMPORTING_DISABLED_PRODUCT_MAPPING =  "dataimp.ErrorImportingDisabledProductMapping";

  /**
   * This key sits under the catalogmgr prefix while its neighbours use eeimport, so editing its
   * text changes every message that shares that key.
   */
  public static final String EE_FILE_NOT_FOUND = "catalogmgr.fileerror";
  public static final String EE_FILE_CORRUPTED_OR_EMPTY_OR_MISSING_PERMISSION  = "eeimport.eeFileCorruptOrEmptyOrNoRead";
  public static final String MANDATORY_ARG_NOT_FOUND = "MandatoryArgNotFound";
  public static final String ERROR_NOT_ALLOWED_DUP_EE = "eeimport.ErrorDupEeNotAllowed";
  public static final String WARN_ALLOWED_DUP_EE = "eeimport.WarnDupEeAllowed";
  public static final String WARN_PROTECTED_EE_FIELD = "eeimport.WarnProtectedEeField";
  public static final String EE_WRONG_DATE_FORMAT = "eeimport.WrongDateFormat";
  public static final String EE_VERSION_NOT_SUPPORTED = "eeimport.VersionNotSupported";
  public static final String EE_ALREADY_EXPIRED = "eeimport.AlreadyExpired";
  public static final String EE_FILE_DOESNT_MATCH_SCHEMA = "eeimport.SchemaMismatch";
  public static final String PROD_IN_EE_NOT_FOUND_IN_CATALOG = "eeimport.ProdInEeNotFoundInCatalog";
  /**
   * Another bare key with no eeimport prefix, even though it is grouped with the eeimport keys.
   */
  public static final String ERROR_EE_DUP_FLAGS  = "FlagsCannotBeDuplicated";
  public static final String ERROR_MISSING_FLAG_FOR_EMPTY_FIELD = "eeimport.EeMissingFlagForEmptyField";
  public static final String EE_IMPORT_FAILURE_ON_BL_SIDE = "eeimport.EeFailureForBL";
  public static final String EE_IMPORT_NEWER_VUT_VERSION = "eeimport.EeFailureForVUT";
  public static final String EE_INCONSISTENCIES = "eeimport.EeInconsistent";
  
  public static final String VUT_IMPORT_SYNTAX = "vutableimp.syntax";
  public static final String VUT_IMPORT_SUCCESS = "vutableimp.Success";
  public static final String VUT_IMPORT_FAILURE_ON_BL_SIDE = "vutableimp.VutFailureForBL";
  public static final String VUT_OLD_VERSION = "vutableimp.OldVersion";
  public static final String VUT_VERSION_NOT_SUPPORTED = "vutableimp.VersionNotSupported";
  
  public static final String IBM_REP_IMPORT_SYNTAX = "ibmreport.syntax";
  public static final String IBM_REP_WRONG_TIMEFRAME = "ibmreport.timeframe";
  public static final String IBM_REP_WRONG_BLTIMEFRAME = "ibmreport.bltimeframe";
  public static final String IBM_REP_DUPLICATE_NODES = "ibmreport.duplicatenodes";
  
  public static final String MAP_COMPS_SYNTAX = "mapcomps.syntax";
  public static final String AGTREMAP_LABEL_AGENT_IDS_XML_COLLISIONS = "agtremap.AgentIdsXmlCollisions";
  public static final String AGTREMAP_LABEL_TME_OIDS_XML_COLLISIONS = "agtremap.TmeOidsXmlCollisions";
  public static final String AGTREMAP_LABEL_AGENT_IDS_VS_TME_IDS_DB_COLLISIONS = "agtremap.AgentIdsVsTmeIdsDbCollisions";
  public static final String AGTREMAP_LABEL_TME_IDS_NOT_FOUND_IN_DB = "agtremap.TmeIdsNotFoundInDb";
  public static final String AGTREMAP_LABEL_AGENT_IDS_NOT_IN_DEFAULT_DIVISION = "agtremap.AgentIdsNotInDefaultDivision";
  public static final String AGTREMAP_LABEL_AGENT_IDS_NOT_PERSISTED = "agtremap.AgentIdsNotPersisted";
  public static final String AGTREMAP_LABEL_REPORT_START = "agtremap.ReportStart";
  public static final String AGTREMAP_LABEL_REPORT_END = "agtremap.ReportEnd";
  public static final String AGTREMAP_MSG_AGENTID_DIVISIONS = "agtremap.AgentIdDivisions";
  public static final String AGTREMAP_MSG_TMEOID_DIVISIONS = "agtremap.TmeOidDivisions";
  public static final String AGTREMAP_MSG_AGENTID_TMEOID = "agtremap.AgentIdTmeOid";
  public static final String AGTREMAP_MSG_TMEOID = "agtremap.TmeOiD";
  public static final String AGTREMAP_MSG_AGENTID = "agtremap.AgentId";
  public static final String AGTREMAP_MSG_AGENTID_DB = "agtremap.AgentIdDb";
  
  /**
   * Agent state words are lowercase literals rather than resource keys, so any comparison against
   * them is exact text; out-of-synch keeps its hyphen.
   */
  public static final String AGENTS_NOT_ACTIVE = "inactive"; 
  public static final String AGENTS_INCOMPLETE = "incomplete"; 
  public static final String AGENTS_OUT_OF_SYNCH = "out-of-synch"; 
  public static final String AGENTS_ACTIVE = "active"; 
  public static final String AGENTS_PENDING = "pending"; 
  public static final String AGENTS_UNKNOWN = "unknown"; 
  /**
   * all is a value in the same set as the single states above it, so code that switches on these
   * strings has to treat it as a separate case.
   */
  public static final String AGENTS_ALL = "all"; 
  
  public static final String AGTDEL_SYNTAX_MSG = "agtdel.syntax";
  public static final String ERROR_LOADING_AGENTS_MSG = "agtdel.agentsLoadError";
  public static final String AGTDEL_CMD_SUCCESS_MSG = "agtdel.Success";
  public static final String AGTDEL_CMD_DELETED_MSG = "agtdel.Deleted";
  public static final String AGTDEL_CMD_FAILED_MSG = "agtdel.Failed";
  public static final String AGTDEL_CMD_UNKNWON_MSG = "agtdel.Unknown";
  public static final String AGTDEL_CMD_OUTPUT_MSG = "agtdel.Output";                                                                                    
  /**
   * Keys for the end-of-run counts of processed files and entities.
   */
  public static final String NUMBER_OF_FILES_PROCESSED_MSG  = "edi.numberOfsuccessfullyProcessedFiles";
  public static final String NUMBER_OF_ENTITIES_PROCESSED_MSG  = "edi.numberOfsuccessfullyProcessedEntities";
  public static final String ERROR_CSV_WRITER_INITIALIZATION_MSG = "edi.CSVWriterInitialization";
  public static final String ERROR_XML_WRITER_INITIALIZATION_MSG = "edi.XMLWriterInitialization";
  public static final String ERROR_UNKNOWN_COMMAND  = "edi.UnknownCommand";
  public static final String WARNING_NO_INPUT_FILES = "edi.NoInputFiles";
  public static final String INFO_COMMAND_TIME_ELAPSED  = "edi.CommandTimeElapsed";
  public static final String NOT_SUPPORTED_FORMAT  = "edi.NotSupported";
  public static final String NO_DEPLOYMENT_WARNING_MSG = "edi.nodeployment";
  public static final String CONVERTLIC_SYNTAX_MSG = "convertlic.syntax";
  public static final String CONVERTLIC_SUCCESSFUL_MSG = "convertlic.successful";
  public static final String ERROR_VUT_MIGRATION_MSG = "convertlic.ErrorMigratingVUT";
  public static final String ERROR_LOADING_INVALID_LICENSE_MSG = "edi.ErrorLoadingLicense";
  public static final String ERROR_ACCESSING_DATABASE_MSG = "convertlic.ErrorAccessingDatabase";
  public static final String ERROR_ACCESSING_FILE = "errorAccesingFile";
  /**
   * Keys for the hardware scan commands; TIME_PARSING_ERROR_MSG and HWSCANCONF_TIME_VALUE_ERROR
   * above also live under the hwscanconf prefix.
   */
  public static final String HWSCAN_WRONG_DIVISION = "hwscan.wrongdivision";
  public static final String HWSCAN_MULTIPLE_DIVISIONS = "hwscan.multipledivision"; 
  public static final String HWSCAN_ONE_PAR_REQUIRED = "hwscan.oneparrequired";
  public static final String HWSCAN_DISABLED = "hwscan.disabled";
  public static final String HWSCANCONF_SUCCESS = "hwscanconf.success";
  public static final String HWSCANSTATUS_SYNTAX_MSG = "hwscanstatus.syntax";
  public static final String HWSCANCONF_SYNTAX_MSG = "hwscanconf.syntax";
  public static final String HWSCANCONF_ARG_NOT_FOUND = "hwscanconf.argNotFound";
  public static final String HWSCANSHOW_SYNTAX_MSG = "hwscanshow.syntax";
  public static final String HWSCANSTATUS_SUCCESS = "hwscanstatus.success";
  public static final String HWSCANSHOW_SUCCESS = "hwscanshow.success";
  public static final String HWSCANENABLE_SYNTAX_MSG = "hwscanenable.syntax";
  public static final String HWSCANENABLE_TCM_ERROR = "hwscanenable.tcm";
  public static final String HWSCANENABLE_IUO_ERROR = "hwscanenable.iuo";
  public static final String HWSCANENABLE_SUCCESS = "hwscanenable.success";
  public static final String HWSCANGUIDRULE_SYNTAX_MSG = "hwscanguidrule.syntax";
  public static final String HWSCANGUIDRULE_SUCCESS = "hwscanguidrule.success";
  public static final String HWSCAN_MISSING_OUTPUT_FORMAT = "hwscan.missingOutputFormat";

  /**
   * Syntax keys for the configuration key commands; the delete command's key uses the
   * delconfkeyvalue prefix although its constant name says DELETECONFKEYVALUESTATE.
   */
  public static final String SETCONFKEYVALUE_SYNTAX_MSG = "setconfkeyvalue.syntax";
  public static final String SETCONFKEYVALUESTATE_SYNTAX_MSG = "setconfkeyvaluestate.syntax";
  public static final String DELETECONFKEYVALUESTATE_SYNTAX_MSG = "delconfkeyvalue.syntax";
  public static final String GETCONF_SYNTAX_MSG = "getconf.syntax";
  public static final String GET_CONF_KEY_METAINFO_SYNTAX_MSG = "getconfkeymetainfo.syntax";
  public static final String SETCONFKEYVALUE_TIMESLOT = "setconfkeyvalue.timeSlot";
  public static final String GET_CONF_KEY_METAINFO_UNKNOWN_VERSION = "getconfkeymetainfo.unknownVersion";
  public static final String GET_CONF_KEY_METAINFO_UNKNOWN_KEY_FOR_VERSION = "getconfkeymetainfo.unknownKeyForVersion";
  /**
   * Keys under the confmanager prefix, separate from the per-command syntax keys above.
   */
  public static final String CONF_MANAGER_SUCCESS = "confmanager.success";
  public static final String CONF_MANAGER_NOT_EXIST = "confmanager.notExist";
  public static final String CONF_MANAGER_WARNING = "confmanager.warning";
  public static final String CONF_MANAGER_UNKNOW_PROPERTY = "confmanager.unkownProperty";
  public static final String CONF_MANAGER_INVALID_PROPERTY = "confmanager.invalidProperty";
  public static final String CONF_MANAGER_VALUE_NOT_FOUND = "confmanager.valueNotFound";
  public static final String CONF_MANAGER_STATE_WARNING = "confmanager.stateWarning";
  public static final String CONF_MANAGER_INVALIDFLAG = "confmanager.invalidFlag";
  public static final String CONF_MANAGER_NO_LOWER_NODES = "confmanager.noLowerNodes";
  public static final String CONF_MANAGER_CANT_SET_VALUE_WARNING = "confmanager.cantSetValue";
  public static final String MISSING_FLAG_VALUE_MSG = "edi.MissingValueForFlag";
  public static final String WRONG_SYNTAX = "WrongSyntax";
  public static final String MISSING_REQUIRED_FLAG_MSG = "edi.MissingRequiredFlag";

  /**
   * Keys used as labels for the configuration scope fields: host, organization, division, agent
   * and division id.
   */
  public static final String SETCONFKEY_HOST_NAME = "setconf.hostName";
  public static final String SETCONFKEY_ORGANANIZATION_NAME = "setconf.orgName";
  public static final String SETCONFKEY_DIVISION_NAME = "setconf.divisionName";
  public static final String SETCONFKEY_AGENT_ID = "setconf.agentID";
  public static final String SETCONFKEY_DIVISION_ID = "setconf.divisionID";
  
  /**
   * Label keys for the columns of configuration key listings.
   */
  public static final String GET_CONF_KEY_NAME = "getconf.keyName";
  public static final String GET_CONF_KEY_VALUE = "getconf.keyValue";
  public static final String GET_CONF_KEY_STATE = "getconf.keyState";
  public static final String GET_CONF_KEY_EFFECTIVE_VALUE = "getconf.effectivevalue";
  public static final String GET_CONF_KEY_SET_AT = "getconf.setat";
  public static final String GET_CONF_KEY_THIS_NODE = "getconf.thisnode";
  public static final String GET_CONF_KEY_ORGANIZATION = "getconf.organization";
  public static final String GET_CONF_KEY_DIVISION = "getconf.division";
  public static final String GET_CONF_KEY_PREDEFINED = "getconf.predefined";
  
  /**
   * Label keys for the metadata of a configuration key, such as range limits, value type and
   * units.
   */
  public static final String GET_CONF_KEY_METAINFO_MAX_VISIBILITY_HEIGHT = "getconfkeymetainfo.maxVisibilityHeight";
  public static final String GET_CONF_KEY_METAINFO_ONLY_INHERITABLE = "getconfkeymetainfo.onlyInheritable";
  public static final String GET_CONF_KEY_METAINFO_PREDEFINED = "getconfkeymetainfo.predefined";
  public static final String GET_CONF_KEY_METAINFO_MIN_RANGE = "getconfkeymetainfo.minRange";
  public static final String GET_CONF_KEY_METAINFO_MAX_RANGE = "getconfkeymetainfo.maxRange";
  public static final String GET_CONF_KEY_METAINFO_VALUE_TYPE = "getconfkeymetainfo.valueType";
  public static final String GET_CONF_KEY_METAINFO_IS_INHERITABLE = "getconfkeymetainfo.isInheritable";
  public static final String GET_CONF_KEY_METAINFO_UNITS = "getconfkeymetainfo.units";
  
  /**
   * Keys for the unlicensed event command: its syntax and the labels for name, status, scope and
   * entity.
   */
  public static final String UNLIC_EVENT_SYNTAX_MSG = "unlicevent.syntax";
  public static final String LIC_EVENT_NAME = "unlicevent.name";
  public static final String LIC_EVENT_ENABLED = "unlicevent.enabled";
  public static final String LIC_EVENT_DISABLED = "unlicevent.disabled";
  public static final String LIC_EVENT_STATUS = "unlicevent.status";
  public static final String LIC_EVENT_DIVISION = "unlicevent.division";
  public static final String LIC_EVENT_ORGANIZATION = "unlicevent.organization";
  public static final String LIC_EVENT_ENTITY = "unlicevent.entity";
  
  /**
   * Syntax key for the database purge command.
   */
  public static final String PURGE_DB_SYNTAX = "purgedatabase.syntax";
  
  /**
   * Private constructor: the class is never instantiated and every member is used statically.
   */
  private EdiBundle() {}

  /**
   * Returns the value stored under arg in the edi bundle; a key that is not there yields
   * UNAVAILABLE_COMMAND_RESOURCE instead of an exception. For example, with an entry such as x=y,
   * getCommandResource("x") gives "y", and getCommandResource("nope") gives the fallback text.
   */
  public static String getCommandResource(String arg) {
    try {
        // The null test falls back as well, so the method returns a string even without a bundle
        // reference; MissingResourceException from getString is the usual route to the fallback.
        return commandBundle == null ? UNAVAILABLE_COMMAND_RESOURCE : commandBundle.getString(arg);
    } catch (MissingResourceException e) {
        return UNAVAILABLE_COMMAND_RESOURCE;
    }
  }

  /**
   * Same pattern as getCommandResource, but it reads the adminCommands bundle and falls back to
   * UNAVAILABLE_MESSAGE_RESOURCE.
   */
  private static String getMessageResource(String arg) {
    try {
        return messageBundle == null ? UNAVAILABLE_MESSAGE_RESOURCE : messageBundle.getString(arg);
    } catch (MissingResourceException e) {
        return UNAVAILABLE_MESSAGE_RESOURCE;
    }
  }
  
  /**
   *  
   * Prints on standard output the message based on the key
   * 
   * @param key is the msg's key found in the properties file
   */
  public static void printMessage(String key) { 
     // Prints the looked-up text as it stands, with no MessageFormat pass, so placeholders such as
     // {0} appear literally and doubled quotes stay doubled; use the args overload when the text
     // has parameters.
     System.out.println(CmdMessagePrinter.getMessageString(key));
  }  
  
    /**
     * Passes key, args, moduleKey and lineKey to CmdMessagePrinter.printMessage, so where and how
     * the text is printed is decided there rather than by the System.out calls of the other
     * overloads.
     */
    public static void printMessage(String key, Object[] args, Level level,
                                    String moduleKey, String lineKey) {
        CmdMessagePrinter.printMessage(key, args, moduleKey, lineKey);
    }

  
  /**
   * 
   * Prints on standard output the message based on the key
   * 
   * @param key is msg's key found in the properties file
   * @param args are arguments needed to format the string 
   */
   public static void printMessage(String key, Object[] args) {    
      // The text comes from CmdMessagePrinter.getMessageString and is then filled with args.
      String msg = CmdMessagePrinter.getMessageString(key);
      // MessageFormat replaces {n} with args[n]: the text "Processed {0} files" with args
      // {Integer.valueOf(3)} prints "Processed 3 files", and numbers get locale grouping, so 1234
      // prints as 1,234 in an English locale. A placeholder with no matching argument, as in "{0}
      // of {1}" with only one arg, is left as written; a single quote starts a quoted section, so
      // message texts need '' to print one apostrophe.
      System.out.println(MessageFormat.format(msg,args));
   }   
  

  /**
   * Same lookup and formatting as the System.out overload, but the line goes to the given writer,
   * which must not be null.
   */
  public static void printMessage(PrintWriter pw, String key, Object[] args,
                                  Level level, String moduleKey,
                                  String lineKey) {
     String msg = CmdMessagePrinter.getMessageString(key);
     // PrintWriter.println only flushes when the writer was built with autoflush, so the caller
     // owns flushing or closing pw before the text is guaranteed to reach its destination.
     pw.println(MessageFormat.format(msg, args));
  }

}
