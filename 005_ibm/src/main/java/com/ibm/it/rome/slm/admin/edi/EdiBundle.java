package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.log.Level;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains all the messages and provides methods to print to standard output and to set the corresponding
 * log message. The messages bundle is made by a file using a new line for each message taking care to assign to the
 * message identification key to the message using the symbol '=' to separate them.
 * 
 */
public final class EdiBundle {

    private static final String COMMAND_FILE_NAME = "edi";
    private static final String MESSAGE_FILE_NAME = "adminCommands";

    /**
     * Bundles load when the class initializes; a missing bundle throws MissingResourceException
     * there, so the null checks below never see null from getBundle.
     */
    private static final ResourceBundle commandBundle = ResourceBundle.getBundle( COMMAND_FILE_NAME );
    private static final ResourceBundle messageBundle = ResourceBundle.getBundle( MESSAGE_FILE_NAME );
    
    /**
     * Returned instead of throwing, so a missing key degrades to a placeholder line rather than
     * aborting the command.
     */
    private static final String UNAVAILABLE_COMMAND_RESOURCE = "Missing Command Resource";
    private static final String UNAVAILABLE_MESSAGE_RESOURCE = "Missing Message Resource";

    /**
     * Keys looked up in the command bundle, not message keys.
     */
    public static final String TRACE_DIR = "TRACE_DIR";
    public static final String TRACE_FILTER = "TRACE_FILTER";

    public static final String LICENSE = "LICENSE";
    public static final String PLICENSE = "PROCUREDLICENSE";
    public static final String DIVISION = "DIVISION";
    public static final String USER = "USER";
    public static final String NODE = "NODE";
    public static final String CONTRACT = "CONTRACT";
    public static final String TOPOLOGY = "TOPOLOGY";
    public static final String ADMINISTRATOR = "ADMINISTRATOR";

    /**
     * Keys looked up in the message bundle; the prefix groups them by the command that uses them.
     */
    public static final String INVALID_NUMBER_FORMAT_MSG = "edi.invalidNumberFormat";
    public static final String ERROR_READING_ENTITY_FILE_MSG = "edi.errorReadingEntityFile";
    public static final String ERROR_WRITING_ENTITY_FILE_MSG = "edi.ErrorWritingEntityFile";
    public static final String GO_TO_NEXT_ENTITY_MSG = "edi.GoNextEntity";
    public static final String ERROR_LOADING_CUSTOMER_MSG = "edi.ErrorLoadingCustomer";
    public static final String ERROR_CUSTOMER_INVALID_MSG = "edi.InvalidCustomer";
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
    public static final String CUSTOMER_NAME_FILTER_ASSIGNED_TWICE_MSG = "dataexp.CustomerNameFilterAssignedTwice";

    public static final String ERROR_SAVING_ENTITY_MSG = "dataimp.ErrorSavingEntity";
    public static final String NO_COMPONENT_FOUND_MSG = "dataimp.NoComponentFound";
    public static final String ERROR_CREATING_ENTITLEMENT_MSG = "dataimp.ErrorCreatingEntitlement";
    public static final String ERROR_LOADING_ENTITLEMENT_MSG = "dataimp.ErrorLoadingEntitlement";

    public static final String CONVERTION_XML_CSV_SYNTAX_MSG = "xml2csv.syntax";
    public static final String CONVERTION_CSV_XML_SYNTAX_MSG = "csv2xml.syntax";
    public static final String IMPORT_SYNTAX_MSG = "dataimp.syntax";
    public static final String EXPORT_SYNTAX_MSG = "dataexp.syntax";

    public static final String NUMBER_OF_FILES_PROCESSED_MSG = "edi.numberOfsuccessfullyProcessedFiles";
    public static final String NUMBER_OF_ENTITIES_PROCESSED_MSG = "edi.numberOfsuccessfullyProcessedEntities";
    public static final String ERROR_CSV_WRITER_INITIALIZATION_MSG = "edi.CSVWriterInitialization";
    public static final String ERROR_LOADING_COMPONENT_BY_ID_MSG = "edi.ErrorLoadingComponentByID";
    public static final String ERROR_XML_WRITER_INITIALIZATION_MSG = "edi.XMLWriterInitialization";
    public static final String ERROR_UNKNOWN_COMMAND = "edi.UnknownCommand";
    public static final String WARNING_NO_INPUT_FILES = "edi.NoInputFiles";
    public static final String INFO_COMMAND_TIME_ELAPSED = "edi.CommandTimeElapsed";
    public static final String NOT_SUPPORTED_FORMAT = "edi.NotSupported";

    /**
     * Constructor EdiBundle
     */
    private EdiBundle() {
    }

    /**
     * This method is used to retrieve the string associated with the given key from the command bundle.
     * @param resourceKey String tha key associated to the wanted string.
     * @return the resource string, or a placeholder text if it is not available
     */
    public static String getCommandResource( String resourceKey ) {
        try {
            // A key missing from the bundle is caught below and mapped to the placeholder.
            return (commandBundle != null? commandBundle.getString( resourceKey ) : UNAVAILABLE_COMMAND_RESOURCE);
        }
        catch ( MissingResourceException e ) {
            return UNAVAILABLE_COMMAND_RESOURCE;
        }
    }

    /**
     * Print a message to standard output. It retrieves the message related to the passed key from the bundle and
     * prints it to stdout. Use is to process directly the message without considering message's params: id the message
     * has params, they will not be substituted by values.
     * 
     * @param messageKey Id of the message string to be printed
     */
    public static void printMessage( String messageKey ) {
        // The text is printed raw: placeholders like {0} stay in it, and no log entry is written.
        System.out.println( getMessageResource( messageKey ) );
    }

    /**
     * This method process the message and prints it to standard output and to the log.
     * 
     * @param messageKey string 'symbolic' id of the message.
     * @param bundleArgs Object[] contains parameters values.
     * @param level Log level of the message
     * @param msgClass String class related to the message. Used to retrieve logger instance.
     * @param msgMethod String messahe's method
     */
    public static void printMessage( String messageKey, Object[] bundleArgs, Level level,
            String msgClass, String msgMethod ) {

        // The same key and arguments go to stdout and to the CLI logger, so console and log always
        // agree.
        printMessage( messageKey, bundleArgs );
        CliLogger.logMessage( level, msgClass, msgMethod, messageKey, bundleArgs, 0 );

    }

    /**
     * This method should be called directly when the message is processed and simply prints the message to standard
     * output.
     * 
     * @param messageKey String symbolic id of the message.
     * @param bundleArgs Object[] contains the parameters.
     */
    public static void printMessage( String messageKey, Object[] bundleArgs ) {
        String tmpMsg = getMessageResource( messageKey );
        // MessageFormat treats single quotes as escapes, so a bundle text needs '' to show one
        // quote; null arguments leave placeholders unfilled.
        System.out.println( MessageFormat.format( tmpMsg, bundleArgs ) );
    }

    /**
     * Extract from the message bundle the string associated to the key passed as parameter.
     * 
     * @param resourceKey key of the message
     * @return the message string, or a placeholder text if it is not available
     */
    private static String getMessageResource( String resourceKey ) {
        try {
            // Same fallback scheme as the command bundle, with a separate placeholder so the
            // missing bundle can be told apart.
            return (messageBundle != null? messageBundle.getString( resourceKey ) : UNAVAILABLE_MESSAGE_RESOURCE);
        }
        catch ( MissingResourceException e ) {
            return UNAVAILABLE_MESSAGE_RESOURCE;
        }
    }

    
}
