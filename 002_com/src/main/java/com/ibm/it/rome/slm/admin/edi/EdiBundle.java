package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.log.Level;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to robustly access property files and
 * translate message and command resources.
 * 
 */
public final class EdiBundle 
{
	static final String COPYRIGHT 
	= "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

	// Names for the two bundles
	private static final String COMMAND_FILE_NAME = "edi";
	/**
	 * Command texts and message texts come from two separate properties files, so a key must be
	 * added to the file matching the getter that reads it.
	 */
	private static final String MESSAGE_FILE_NAME = "adminCommands";

	// Bundles
	private static final ResourceBundle commandBundle;
	private static final ResourceBundle messageBundle;

	// Fallback texts returned when a resource is missing
	private static final String UNAVAILABLE_COMMAND_RESOURCE = "Missing Command Resource";
	/**
	 * These fallbacks are returned instead of throwing, so a missing key prints this text rather
	 * than stopping the command.
	 */
	private static final String UNAVAILABLE_MESSAGE_RESOURCE = "Missing Message Resource";

	static {
		// ResourceBundle.getBundle throws MissingResourceException when a bundle cannot be found,
		// so the class then fails to initialise and every later use of EdiBundle fails; the null
		// checks in the getters never see a null bundle from here.
		commandBundle = ResourceBundle.getBundle(COMMAND_FILE_NAME);
		messageBundle = ResourceBundle.getBundle(MESSAGE_FILE_NAME);
	}

	/**
	 * Argument flags' definitions 
	 */
	public final static String TRACE_DIR = "TRACE_DIR"; //directory used to save trace files
	/**
	 * These names are flag identifiers used when parsing arguments, not message keys, and are
	 * never looked up in either bundle.
	 */
	public final static String TRACE_FILTER = "TRACE_FILTER";
	public final static String LICENSE = "LICENSE";

	/**
	 * The constant name differs from its value; the flag value matched is PROCUREDLICENSE.
	 */
	public final static String PLICENSE = "PROCUREDLICENSE";

	public final static String DIVISION = "DIVISION";
	public final static String USER = "USER";
	public final static String NODE = "NODE";
	public final static String CONTRACT = "CONTRACT";
	public final static String TOPOLOGY = "TOPOLOGY"; 
	public final static String ADMINISTRATOR = "ADMINISTRATOR";
	/**
	 * The constant name differs from its value; the flag value matched is DEPLOYMENT.
	 */
	public final static String BUNDLEDEPLOYMENT = "DEPLOYMENT";

	/**
	 * Message Definitions
	 */

	public static final String INVALID_NUMBER_FORMAT_MSG  = "edi.invalidNumberFormat";
	public static final String INVALID_NUMBER_MSG  = "edi.invalidNumber";
	public static final String ERROR_READING_ENTITY_FILE_MSG  = "edi.errorReadingEntityFile";
	/**
	 * Key lookup is case sensitive, and the keys in this group mix lower and upper case after the
	 * prefix, so each must match its properties entry exactly.
	 */
	public static final String ERROR_WRITING_ENTITY_FILE_MSG  = "edi.ErrorWritingEntityFile";
	public static final String GO_TO_NEXT_ENTITY_MSG  = "edi.GoNextEntity";
	public static final String ERROR_LOADING_CUSTOMER_MSG  = "edi.ErrorLoadingCustomer";
	public static final String ERROR_CUSTOMER_INVALID_MSG  = "edi.InvalidCustomer";
	public static final String ENTITY_NAME_NOT_VALID_MSG = "edi.EntityNameNotValid";
	public static final String ENTITY_ID_NOT_VALID_MSG = "edi.EntityIDNotValid";
	public static final String DATE_PARSING_ERROR_MSG = "edi.ErrorParsingDate";
	public static final String WRONG_NUMBER_OF_ARGUMENTS_MSG = "edi.WrongNumberOfArguments";
	public static final String PATH_NOT_EXIST_MSG = "edi.PathNotExist";
	public static final String WRONG_COMMAND_ARG_MSG = "edi.WrongCommandArgs";
	public static final String ENTITY_FIELD_UNKNOWN = "edi.EntityFieldUnknown";
	public static final String INTERNAL_ERROR_MSG = "edi.InternalError";

	public static final String ERROR_DB_GET_CUSTOMER_NAME = "dataexp.errorDbAccessGetCustomerName";
	public static final String ERROR_DB_INITIALIZATION = "dataexp.errorDbInitialization";
	public static final String ERROR_LOADING_ENTITY_MSG = "dataexp.errorLoadingEntity";
	public static final String ERROR_LOADING_COMPONENT_MSG = "dataexp.ErrorLoadingComponent";
	public static final String NO_COMPONENT_ID_FOUND_MSG = "dataexp.NoComponentIdFound";
	public static final String NO_COMPONENT_NAME_FOUND_MSG = "dataexp.NoComponentNameFound";
	public static final String WRONG_OUTPUT_FORMAT_MSG = "dataexp.WrongOutputFormat";
	/**
	 * Takes no bindings; assignCustomerNameFilter passes null.
	 */
	public static final String CUSTOMER_NAME_FILTER_ASSIGNED_TWICE_MSG = "dataexp.CustomerNameFilterAssignedTwice";

	public static final String ERROR_SAVING_ENTITY_MSG = "dataimp.ErrorSavingEntity";
	public static final String NO_COMPONENT_FOUND_MSG = "dataimp.NoComponentFound";
	public static final String INVALID_HASH = "dataimp.InvalidHash";
	public static final String ERROR_CREATING_ENTITLEMENT_MSG  = "dataimp.ErrorCreatingEntitlement";
	public static final String ERROR_LOADING_ENTITLEMENT_MSG  = "dataimp.ErrorLoadingEntitlement";

	// command syntax messages
	public static final String CONVERTION_XML_CSV_SYNTAX_MSG  = "xml2csv.syntax";
	public static final String CONVERTION_CSV_XML_SYNTAX_MSG  = "csv2xml.syntax";
	public static final String IMPORT_SYNTAX_MSG = "dataimp.syntax";
	public static final String EXPORT_SYNTAX_MSG = "dataexp.syntax";

	// --- EE message defines ----
	public static final String EEIMPORT_SYNTAX = "eeimport.syntax";
	public static final String EEIMPORT_SUCCESS = "eeimport.Success";
	public static final String EE_FILE_NOT_FOUND = "catalogmgr.fileerror";
	public static final String EE_FILE_CORRUPTED_OR_EMPTY_OR_MISSING_PERMISSION = "eeimport.eeFileCorruptOrEmptyOrNoRead";
	/**
	 * Unlike the keys around it, this key and FlagsCannotBeDuplicated have no prefix, so they must
	 * appear in the properties file exactly as written.
	 */
	public static final String MANDATORY_ARG_NOT_FOUND = "MandatoryArgNotFound";

	public static final String ERROR_NOT_ALLOWED_DUP_EE = "eeimport.ErrorDupEeNotAllowed";
	public static final String WARN_ALLOWED_DUP_EE = "eeimport.WarnDupEeAllowed";

	public static final String WARN_PROTECTED_EE_FIELD = "eeimport.WarnProtectedEeField";
	public static final String EE_WRONG_DATE_FORMAT = "eeimport.WrongDateFormat";
	public static final String EE_VERSION_NOT_SUPPORTED = "eeimport.VersionNotSupported";
	public static final String EE_ALREADY_EXPIRED = "eeimport.AlreadyExpired";
	public static final String EE_FILE_DOESNT_MATCH_SCHEMA = "eeimport.SchemaMismatch";

	public static final String PROD_IN_EE_NOT_FOUND_IN_CATALOG = "eeimport.ProdInEeNotFoundInCatalog";
	public static final String ERROR_EE_DUP_FLAGS =
	"FlagsCannotBeDuplicated";

	public static final String ERROR_MISSING_FLAG_FOR_EMPTY_FIELD = "eeimport.EeMissingFlagForEmptyField";
	public static final String EE_IMPORT_FAILURE_ON_BL_SIDE = "eeimport.EeFailureForBL";

	//-- AgentId Remap defines --
	public static final String AGTREMAP_LABEL_AGENT_IDS_XML_COLLISIONS = "agtremap.AgentIdsXmlCollisions";
	public static final String AGTREMAP_LABEL_TME_OIDS_XML_COLLISIONS  = "agtremap.TmeOidsXmlCollisions";
	public static final String AGTREMAP_LABEL_AGENT_IDS_VS_TME_IDS_DB_COLLISIONS = "agtremap.AgentIdsVsTmeIdsDbCollisions";
	public static final String AGTREMAP_LABEL_TME_IDS_NOT_FOUND_IN_DB	= "agtremap.TmeIdsNotFoundInDb";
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
	 * Each of these two keys takes a single placeholder, filled with the count as a string by
	 * printStatistics.
	 */
	public static final String NUMBER_OF_FILES_PROCESSED_MSG = "edi.numberOfsuccessfullyProcessedFiles";
	public static final String NUMBER_OF_ENTITIES_PROCESSED_MSG = "edi.numberOfsuccessfullyProcessedEntities";
	public static final String ERROR_CSV_WRITER_INITIALIZATION_MSG  = "edi.CSVWriterInitialization";
	public static final String ERROR_LOADING_COMPONENT_BY_ID_MSG = "edi.ErrorLoadingComponentByID";
	
	public static final String ERROR_XML_WRITER_INITIALIZATION_MSG  = "edi.XMLWriterInitialization";
	public static final String ERROR_UNKNOWN_COMMAND = "edi.UnknownCommand";
	public static final String WARNING_NO_INPUT_FILES  = "edi.NoInputFiles";
	/**
	 * Takes one placeholder, the elapsed seconds as a Long.
	 */
	public static final String INFO_COMMAND_TIME_ELAPSED = "edi.CommandTimeElapsed";
	public static final String NOT_SUPPORTED_FORMAT = "edi.NotSupported";

	public static final String NO_DEPLOYMENT_WARNING_MSG = "edi.nodeployment";
	
	// suppress default constructor, avoiding
	// class instantiation
	private EdiBundle() { }

	/*
	 * It retrieves a command string from the command bundle,
	 * or a fallback text when it is missing.
	 */
	public static String getCommandResource(String aResourceKey) {
		try {
			// A missing key is turned into the fallback text here, so callers never need to handle
			// MissingResourceException.
			return (commandBundle!=null) ?
					commandBundle.getString(aResourceKey) : UNAVAILABLE_COMMAND_RESOURCE;
		} catch (MissingResourceException e) {
			return UNAVAILABLE_COMMAND_RESOURCE;
		}
	}

	/**
	 * Kept private so that message keys are read only through the printMessage methods, which
	 * format them with their bindings.
	 */
	private static String getMessageResource(String aResourceKey) {
		try {
			return (messageBundle!=null) ?
					messageBundle.getString(aResourceKey) : UNAVAILABLE_MESSAGE_RESOURCE;
		} catch (MissingResourceException e) {
			return UNAVAILABLE_MESSAGE_RESOURCE;
		}
	}

	/*
    * It prints on standard-output a message coming from a properties
    * file.
    * @param a resourceKey, the key of the message in the properties file
	 */
	public static void printMessage(String a_resourceKey) {
		System.out.println(getMessageResource(a_resourceKey));
	}

	/*
    * It prints on standard-output a parametrized message coming from a properties
    * file and logs it. 
    * @param a_resourceKey, the key of the message in the properties file
    * @param a_bindings, the parameters (bind to the proper place holders on the message)
	 */
	public static void printMessage(String a_resourceKey, Object[] a_bindings, Level a_level, String a_className, String a_methodName) {
		// Prints first and logs afterwards, while the PrintWriter variant logs before it writes;
		// the log receives the raw key and bindings, not the formatted text.
		printMessage(a_resourceKey, a_bindings);
		// log the message.
		CliLogger.logMessage(a_level, a_className, a_methodName, a_resourceKey, a_bindings, 0);
	}




	/*
    * It prints on standard-output a parametrized message coming from a properties
    * file. 
    * @param a_resourceKey, the key of the message in the properties file
    * @param a_bindings, the parameters (bind to the proper place holders on the message)
	 */
	public static void printMessage(String a_resourceKey, Object[] a_bindings) {
		// build the message
		String message = getMessageResource(a_resourceKey);
		// The bundle text is used as a MessageFormat pattern, so literal single quotes in the
		// properties file must be doubled or they hide the placeholders. With a null bindings
		// array the placeholders are left unreplaced. The fallback text has no placeholders, so a
		// missing key prints the fallback text alone.
		String formattedMessage = MessageFormat.format(message, a_bindings);
		// print the message
		System.out.println(formattedMessage);
	}


	/**
	 * Writes a message on a print writer, formats the message with the list of arguments and
	 * logs the message with its arguments.
	 * @param a_writer the writer the message is printed on.
	 * @param a_resourceKey the message id.
	 * @param a_bindings the arguments to format the message.
	 * @param a_level the msg level (ERROR, WARNING, INFO)
	 * @param a_className the real class name.
	 * @param a_methodName the real method name.
	 */
	public static void printMessage(PrintWriter a_writer, String a_resourceKey, Object[] a_bindings, Level a_level, String a_className, String a_methodName) {
		// build the message
		String message = getMessageResource(a_resourceKey);
		// log the message.
		CliLogger.logMessage(a_level, a_className, a_methodName, a_resourceKey, a_bindings, 0);
		// format the message.
		message = MessageFormat.format(message, a_bindings);
		// write the message
		a_writer.println(message);
	}




}
