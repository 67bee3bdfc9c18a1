package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

public class ImportMessages extends ListResourceBundle {

	/**
	 * The copyright notice.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor "
			+ "Example Vendor Tivoli Asset Compliance Center "
			+ "5698-A86 "
			+ "(C) Copyright Example Vendor Inc. 2005, 2006. All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Vendor Inc.";
	
	/**
	 * The name of this class.
	 */
	public static final String CLASS_NAME =
		"com.ibm.itam.camt.common.importsvc.nls.ImportMessages";
		
	// Message resource keys.

	/**
	 * Key to a general message bundle "Resource Bundle" error message.
	 * {0} is the resource value that could not be retrieved
	 * {1} is the bundle that was attempted to be accessed.
	 * {2} is the error.
	 */
	public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
	
	/**
	 * Key to the successful message from importing an XML file.
	 * {0} is the name of the file imported.
	 */
	public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
	
	/**
	 * Key to the generic XML validation error.
	 * {0} is the name of the XML file.
	 * {1} is the errors that were found.
	 */
	public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
	
	/**
	 * Key to an error message on a failure to retrieve the import queue during queue initialization.
	 * {0} is the exception message.
	 */
	public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
	
	/**
	 * Key to an error message indicating a failure to queue an import request.
	 * {0} is the error.
	 */
	public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
	
	/**
	 * Key to an error message indicating that the import request could not be added to the queue.
	 * No replacement variables.
	 */
	public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
	
	/**
	 * Key to an error message on an error accessing the import queue.
	 * {0} is the exception that was encountered.
	 */
	public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
	
	/**
	 * Error message for an attempt to start an import while one is already in process.
	 * No replacement variables.
	 */
	public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
	
	/**
	 * Error message for an attempt to import a file that is not a valid Distiller or XML file.
	 * {0} is the file name
	 */
	public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
	
	/**
	 * Error message for an invalid response returned from the server.
	 * {0} is the HTTP response text
	 */
	public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
	
	/**
	 * Error message for an invalid request received by the servlet on the server.
	 * {0} is the request text
	 */
	public static final String INVALID_REQUEST = "INVALID_REQUEST";
	
	/**
	 * Error message for an exception generated on the server.
	 * {0} is the exception text
	 */
	public static final String SERVER_ERROR = "SERVER_ERROR";
	
	/**
	 * Error message for an XML file without the required format attribute.
	 * {0} is the name of the xml file that was encountered
	 */
	public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
	
	/**
	 * Error message for an unknown error.
	 * {0} is the error
	 */
	public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
	
	/**
	 * Error message for specifying a file that does not exist.
	 * {0} is the file name specified.
	 */
	public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
	
	/**
	 * Error message for an XML file without an initial XML tag.
	 * {0} is the XML file name
	 */
	public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
	
	/**
	 * Error for an IO exception reading a file
	 * {0} is the file name
	 */
	public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
	
	/**
	 * Error message indicating that the property file containing the import
	 * resource properties cannot be found.
	 * {0} is the version that could not be matched to a property file.
	 */
	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR="PROPERTIES_FILE_NOT_FOUND_ERROR";
	
	/**
	 * Error indicating that the matching XML Schema Definition file for this
	 * format could not be located.
	 * {0} is the version that could not be matched to an XSD file.
	 */
	public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
	
	/**
	 * Error indicating that the matching custom SQL file could not be located.
	 * {0} is the version that could not be identified.
	 */
	public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR"; 
	
	/**
	 * Error message for an authentication failure.
	 * {0} is the file name
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";
	
	/**
	 * Error message for an unreachable server context root URL.
	 * {0} is the URL
	 */
	public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
	
	/**
	 * Error message for an exception detected on the server while importing.
	 * {0} is the file name
	 * {1} is the exception text
	 */
	public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
	
	/**
	 * Error message for an unreachable server.
	 * {0} is the file name
	 */
	public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
	
	/**
	 * Error message for an error encountered with the Distiller transform.
	 * {0} is the name of the distiller file.
	 * {1} is the error message.
	 */
	public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
	
	/**
	 * Error message for an error encountered while trying to read a distiller file.
	 * {0} is the name of the distiller file.
	 * {1} is the error message.
	 */
	public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
	
	/**
	 * Error message indicating that a Distiller file for distributed systems was detected.
	 * {0} is the name of the distiller file.
	 * {1} is the contents of the header record.
	 */
	public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
	
	/**
	 * Error message for a Distiller file with multiple records of the same
	 * type but the spec indicates that only one of this type can exist in the
	 * file. 
	 * {0} is the file name 
	 * {1} is the record type
	 */
	public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
	
	/**
	 * Error message indicating that a record identified as a required business
	 * rule for a distiller file is missing.
	 * {0} is the file name
	 * {1} is the name of the missing record type
	 */
	public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
	
	/**
	 * Error message indicating an invalid record count in a Distiller file.
	 * {0} is the file name
	 * {1} is the number of records read from the file excluding the header and trailer
	 * {2} is the number of records indicated by the header record
	 * {3} is the number of records indicated by the trailer record
	 */
	public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
	
	/**
	 * Error message indicating an error occurred converting data from a Distiller
	 * file into a number.
	 * {0} is the file name
	 * {1} is the name of the field that failed to convert
	 * {2} is the field data
	 * {3} is the complete record data
	 */
	public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
	
	/**
	 * Error message indicating that a new XML document could not be created.
	 * {0} is the error caught.
	 */
	public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
	
	/**
	 * Error message indicating that a required field is missing from a Distiller record.
	 * {0} is the name of the field
	 * {1} is the data (if any) of the field
	 * {2} is the complete record data
	 */
	public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
	
	/**
	 * Error message indicating that an error occurred while converting date fields to numbers
	 * so they can be compared.
	 * {0} is the file name
	 * {1} is the first date
	 * {2} is the second date
	 */
	public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
	
	/**
	 * Error indicating that encoded Distiller files are not currently supported.
	 * {0} is the file name.
	 * {1} is the value of the encoding factor field
	 */
	public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
	
	/**
	 * Error indicating that Distiller files below version 0202 are not supported.
	 * {0} is the file name.
	 * {1} is the value of the DistillerVersion field
	 */
	public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
	
	/**
	 * Error message indicating that the matching XSLT file for this
	 * format could not be located.
	 * {0} is the version that could not be matched to an XSLT file.
	 */
	public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
	
	/**
	 * Error message indicating that the XSLT transformation from XML to
	 * SQL failed.
	 * {0} is the exception encountered during the transformation.
	 */
	public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
	
	/**
	 * Error message indicating that the JDBC statement batch execution
	 * caught an exception.
	 * {0} is the exception encountered.
	 * {1} is the SQL batch.
	 */
	public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
	
	/**
	 * Error message indicating that a connection to the database could not be established.
	 * {0} is the exception encountered.
	 */
	public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
	
	/**
	 * Error indicating that an XML file is missing the required fileID attributes.
	 * {0} is the file name
	 */
	public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
	
	/**
	 * Error indicating that an import file has already been imported.
	 * {0} is the XML file name
	 * {1} is the value of the fileID attribute on the AMImport element. 
	 */
	public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
	
	/**
	 * Error indicating that checking whether a file has already been imported failed.
	 * {0} is the name of the XML file being processed.
	 * {1} is the error message caught while processing the file.
	 */
	public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
	
	/**
	 * Error indicating that a database error occurred.
	 * {0} is the name of the XML file being processed.
	 * {1} is the error message caught while processing the file.
	 */
	public static final String DB_ERROR = "DB_ERROR";
	
	/**
	 * Error indicating that the import file is empty.
	 * {0} is the name of the file
	 */
	public static final String NO_CONTENT = "NO_CONTENT";
	
	/**
	 * Error message indicating that the ImportCLI encountered an unexpected error.
	 * {0} is the error message
	 */
	public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
	
	/**
	 * Error message when a command line switch is missing the leading dash.
	 * {0} is the switch that was missing the dash
	 */
	public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
	
	/**
	 * Error message for an invalid key-value pair in the command line.  For
	 * example, a value is provided but a key it needs to go with is missing.
	 * {0} is the invalid command line element.
	 */
	public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
	
	/**
	 * Error message for an invalid -cmd value.
	 */
	public static final String IMPORT_CLI_INVALID_CMD="IMPORT_CLI_INVALID_CMD";
	
	/**
	 * Error indicating that the -pt value is not a positive integer.
	 * {0} is the -pt value provided
	 */
	public static final String IMPORT_CLI_INVALID_PORT="IMPORT_CLI_INVALID_PORT";
	
	/**
	 * Error indicating that the -nr value is not an integer.
	 * {0} is the -nr value provided
	 */
	public static final String IMPORT_CLI_INVALID_RETRY="IMPORT_CLI_INVALID_RETRY";
	
	/**
	 * Error indicating that the -ri value is not a positive integer.
	 * {0} is the -ri value provided.
	 */
	public static final String IMPORT_CLI_INVALID_INTERVAL="IMPORT_CLI_INVALID_INTERVAL";
	
	/**
	 * Error indicating an invalid key on the command line.
	 * {0} is the invalid key.
	 */
	public static final String IMPORT_CLI_INVALID_KEY="IMPORT_CLI_INVALID_KEY";
	
	/**
	 * Error message for an invalid input file name.
	 * {0} is the invalid file name.
	 */
	public static final String IMPORT_CLI_INVALID_FILE="IMPORT_CLI_INVALID_FILE";
	
	/**
	 * Error message indicating that the required filename parameter is missing.
	 */
	public static final String IMPORT_CLI_MISSING_FILE="IMPORT_CLI_MISSING_FILE";
	
	/**
	 * Error indicating that the property file specified either does not exist or is not a file.
	 * {0} is the property file name provided
	 */
	public static final String IMPORT_CLI_INVALID_PROPFILE="IMPORT_CLI_INVALID_PROPFILE";
	
	/**
	 * Error indicating that the required parameter cmd is missing.
	 */
	public static final String IMPORT_CLI_MISSING_CMD="IMPORT_CLI_MISSING_CMD";
	
	/**
	 * Error indicating that the required parameter host is missing.
	 */
	public static final String IMPORT_CLI_MISSING_HOST="IMPORT_CLI_MISSING_HOST";
	
	/**
	 * Error for a port value that is too low or high.
	 * {0} is the -pt value
	 */
	public static final String IMPORT_CLI_PORT_RANGE="IMPORT_CLI_PORT_RANGE";
	
	/**
	 * Error indicating that the required parameter cr was not provided.
	 */
	public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT="IMPORT_CLI_MISSING_CONTEXT_ROOT";
	
	/**
	 * Error indicating that the required parameter id was not provided.
	 */
	public static final String IMPORT_CLI_MISSING_ID="IMPORT_CLI_MISSING_ID";
	
	/**
	 * Error indicating that the required parameter pw was not provided.
	 */
	public static final String IMPORT_CLI_MISSING_PW="IMPORT_CLI_MISSING_PW";
	
	/**
	 * Error indicating that a retry value less than -1 value was provided.
	 * {0} is the value provided for this attribute.
	 */
	public static final String IMPORT_CLI_RETRY_RANGE="IMPORT_CLI_RETRY_RANGE";
	
	/**
	 * Error indicating that the interval value is not greater than 0.
	 * {0} is the value provided for this attribute.
	 */
	public static final String IMPORT_CLI_INTERVAL_RANGE="IMPORT_CLI_INTERVAL_RANGE";
	
	/**
	 * Error communicating that the property file specified for creation by the user could not be created.
	 * {0} is the file name for the property file.
	 * {1} is the error.
	 */
	public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR="IMPORT_CLI_CREATE_PROPFILE_ERROR";
	
	/**
	 * Error indicating that communication with the server could not be established.
	 * {0} is the runtime provided error that caused this to fail.
	 */
	public static final String IMPORT_CLI_CREATE_CLIENT_ERROR="IMPORT_CLI_CREATE_CLIENT_ERROR";
	
	/**
	 * Error indicating that an invalid port value was detected in the property file.
	 * {0} is the port value.
	 * {1} is the name of the property file.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_PORT="IMPORT_CLI_INVALID_PROP_PORT";
	
	/**
	 * Error indicating that an invalid retry value was detected in the property file.
	 * {0} is the retry value.
	 * {1} is the name of the property file.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_RETRY="IMPORT_CLI_INVALID_PROP_RETRY";
	
	/**
	 * Error indicating that an invalid interval value was detected in the property file.
	 * {0} is the interval value.
	 * {1} is the name of the property file.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_INTERVAL="IMPORT_CLI_INVALID_PROP_INTERVAL";
	
	/**
	 * Error indicating that a property file could not be opened.
	 * {0} is the name of the property file.
	 * {1} is the error.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
	
	/**
	 * Error indicating that a property file could not be read.
	 * {0} is the name of the property file.
	 * {1} is the error.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
	
	/**
	 * Error indicating that the processing performed by the XSLT templates failed
	 * to properly identify the database schema to which the data should be imported.
	 * {0} is the version being processed.
	 */
	public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
	
	/**
	 * Error indicating that the user attempting to import the file does not have authority 
	 * to import.
	 * {0} is the userID
	 */
	public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED"; 
	
	/**
	 * Error that prevents a custom data manager from being instantiated.
	 * {0} is the version of the custom data manager.
	 * {1} is the class name of the custom data manager.
	 * {2} is the exception caught when creating the class.
	 */
	public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
	
	/**
	 * Error message indicating a failure to insert a new record into
	 * a custom data extension table.
	 * {0} is the name of the XML file being processed.
	 * {1} is the name of the extension table being modified.
	 * {2} is the error caught.
	 */
	public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
	
	/**
	 * Error message indicating a failure to update an existing record
	 * in a custom data extension table.
	 * {0} is the name of the XML file being processed.
	 * {1} is the name of the extension table being modified.
	 * {2} is the error caught.
	 */
	public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
	
	/**
	 * Error message indicating a failure to find a matching column on
	 * a custom data extension table.
	 * {0} is the name of the XML file being processed.
	 * {1} is the name of the extension table being modified.
	 * {2} is the text of the specific CustomData value that caused the exception.
	 */
	public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
	
	/**
	 * Error message indication a duplicate custom data setting was encountered in
	 * an XML file being imported.
	 * {0} is the name of the XML file being processed.
	 * {1} is the name of the table associated with the duplicate CustomData elements.
	 * {2} is the CustomData name (attribute 'n') value.
	 */
	public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";

	/**
	 * Error indicating that the processing for custom data extensions failed
	 * with a generic error.
	 * {0} is the name of the file being processed.
	 * {1} is the exception caught.
	 */
	public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
	
	/**
	 * Information message indicating that the import manager is starting.
	 * {0} is the name of the file being processed.
	 */
	public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
	
	/**
	 * Information message indicating that the import manager has finished.
	 * {0} is the name of the file being processed.
	 */
	public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";

	/**
	 * Error message indicating an OutOfMemoryError exception. The import manager
	 * will stop processing the file.
	 * {0} is the name of the XML file being processed.
	 */
	public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

  /**
	 * Resource strings
	 */
	private static final Object[][] CONTENTS =
		
		{
	{MSG_BUNDLE_ERROR,"IXUCM1000E An error occurred while obtaining the message resource, {0}, from the bundle, {1}. The error was {2}."},	
	{IMPORT_SUCCEEDED,"IXUIM1750I The {0} file was successfully imported."},
	{XML_PARSE_ERRORS,"IXUIM1751E One or more errors occurred while validating the import file, {0}. The errors were:\n {1}."},
	{QUEUE_TBL_INIT_ERROR,"IXUIM1752E An error occurred while initializing the queue table. The exception was:\n {0}."},
	{QUEUE_TBL_ADD_ERROR,"IXUIM1753E An error occurred while attemping to queue this import request. The error was {0}."},
	{QUEUE_TBL_ADD_RETRY_ERROR,"IXUIM1754E The import manager was unable to add the import request to the queue."},
	{QUEUE_TBL_ERROR,"IXUIM1755E An error occurred accessing the import queue. The error was {0}."},
	{IMPORT_IN_PROGRESS,"IXUIM1756E An import is already in progress."},
	{UNRECOGNIZED_FILETYPE_ERROR,"IXUIM1757E The file, {0}, is not a valid XML file or a Distiller file.\n"},
	{INVALID_RESPONSE,"IXUIM1758E An invalid response was received from the server:\n {0} "},
	{INVALID_REQUEST,"IXUIM1759E An invalid request was received by the import servlet that is running on the server. The request was\n {0} "},
	{SERVER_ERROR,"IXUIM1760E An unexpected error was encountered on the server:\n {0} "},
	{MISSING_VERSION_ERROR,"IXUIM1761E The XML file\n {0} does not have the required format attribute."},
  {UNEXPECTED_ERROR,"IXUIM1762E While processing an import file, the import client encountered an unexpected error. The error was\n {0} "},
  {FILE_DOES_NOT_EXIST,"IXUIM1763E The file,\n {0}, does not exist."},
  {MISSING_IMPORT_TAG,"IXUIM1764E The file,\n {0}, appears to be an XML file, but it is missing the starting element 'AMImport', or this element was not properly terminated."},
  {IO_ERROR_READING_FILE,"IXUIM1765E The import client encountered an I/O error while reading the\n {0} file."},
  {PROPERTIES_FILE_NOT_FOUND_ERROR, "IXUIM1766E The import manager is unable to find an Import.properties file that contains import resources for version\n {0}."},
  {XSD_FILE_NOT_FOUND_ERROR, "IXUIM1767E The import manager was unable to find a matching XML Schema Definition file for version\n {0}."},
  {CUSTOMSQL_FILE_NOT_FOUND_ERROR, "IXUIM1768E The import manager was unable to find a matching custom SQL file for version\n {0}."},
  {LOGIN_ERROR, "IXUIM1769E An authentication error occurred while importing the file\n {0}."},
  {APP_UNREACHABLE, "IXUIM1770E Unable to connect to the server application.\n {0}."},
  {SERVER_APP_ERROR, "IXUIM1771E The server detected an unexpected error while importing the file\n {0}. The exception caught was {1}."},
  {SERVER_UNREACHABLE_ERROR, "IXUIM1772E Unable to connect to the server. Import of the file\n {0} failed."},
  {DISTILLER_TRANSFORM_ERROR, "IXUIM1774E An error occurred while transforming the Distiller file {0} into an XML file.\nThe error was {1}."},
  {DISTILLER_READ_ERROR, "IXUIM1775E An error occurred while reading the distiller file {0}.\nThe error was {1}."},
  {DISTILLER_UNIX_FILE_ERROR, "IXUIM1776E A Distiller file for distributed systems was encountered. Only importing z/OS Distiller files is supported.\nThe file, {0} contains the following Header Record: {1}."},
  {DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, "IXUIM1777E While processing the Distiller file, {0}, multiple records for record type {1} were encountered. The specification states that only one record of this type is allowed."},
  {DISTILLER_MISSING_RECORD_ERROR, "IXUIM1778E While processing the Distiller file, {0}, no records for record type {1} were encountered. The specification states that this record type is required, but none were found."},
  {DISTILLER_RECORD_COUNT_ERROR, "IXUIM1779E While processing the Distiller file {0}, the number of records read from the file does not match the value in either the header or trailer record.\nLines read : {1} \nHeader Record : {2} \nTrailer Record : {3} "},
  {DISTILLER_NUMBER_FORMAT_ERROR, "IXUIM1780E While processing the Distiller file {0}, an error occurred while converting a field into a number.\nField : {1} \nActual Data : {2} \nRecord Data : {3} "},
  {DISTILLER_CREATE_XML_DOCUMENT_ERROR, "IXUIM1781E An error occurred while trying to create a new XML Document. The error caught was {0}."},
  {DISTILLER_REQUIRED_FIELD_MISSING, "IXUIM1782E The Distiller record has a field that is missing which is a required XML attribute.\nField : {0} \nActual Data : {1} \nRecord Data : {2} "},
  {DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, "IXUIM1783E While processing the Distiller file {0}, an error occurred while attemping to convert a date field into a number.\nActual Data 1 : {1} \nActual Data 2 : {2} "},
  {DISTILLER_ENCODED_FILE_ERROR, "IXUIM1784E Encoded Distiller files are not supported. The EncodingFactor field of the header record in file, {0} is set to {1}."},
  {DISTILLER_VERSION_ERROR, "IXUIM1785E Distiller files below version 0202 are not supported. The DistillerVersion field of the Header Record in the {0} file is set to {1}."},
  {XSLT_FILE_NOT_FOUND_ERROR, "IXUIM1786E The import manager was unable to find a matching XSLT file for version\n {0}."},
  {XSLT_CONVERT_ERROR, "IXUIM1787E An error occurred while transforming the XML file into insert statements. The error was {0}."},
  {BATCH_EXEC_ERROR, "IXUIM1788E An error occurred while executing a batch of JDBC statements. The error was {0}. The batch consisted of the following statements: {1}."},
  {DB_CONNECT_ERROR, "IXUIM1789E An error occurred while connecting to the database. The error was {0}."},
  {MISSING_FILEID_ERROR, "IXUIM1790E The XML file,\n {0}, does not have the required fileId attributes."},
  {FILE_ALREADY_IMPORTED, "IXUIM1791E The file {0} with fileId {1} has already been imported."},
  {ERROR_READING_IMPORTTBL, "IXUIM1792E An error occurred while checking if the\n {0} file has already been imported. The error encountered is {1}."},
  {DB_ERROR, "IXUIM1793E An error occurred while updating the database during an attempt to import the {0} file. The error was {1}."},
  {NO_CONTENT, "IXUIM1794E The file, {0}, does not contain any data."},
  {IMPORT_CLI_UNEXPECTED_ERROR, "IXUIM1795E An unexpected error was encountered:\n {0} "},
  {IMPORT_CLI_MISSING_DASH, "IXUIM1796E An ImportCLI syntax error was detected. The command switch\n {0} is missing the leading dash."},
  {IMPORT_CLI_INVALID_CMDLINE_KEY, "IXUIM1797E An ImportCLI syntax error detected. An invalid command syntax key and value pair was detected:\n {0} "},
  {IMPORT_CLI_INVALID_CMD, "IXUIM1798E An ImportCLI syntax error was detected. An invalid command was passed:\n {0} "},
  {IMPORT_CLI_INVALID_PORT, "IXUIM1799E An ImportCLI syntax error was detected. An invalid port was passed:\n {0} "},
  {IMPORT_CLI_INVALID_RETRY, "IXUIM1800E An ImportCLI syntax error was detected. An invalid retry value was passed:\n {0} "},
  {IMPORT_CLI_INVALID_INTERVAL, "IXUIM1801E An ImportCLI syntax error was detected. An invalid retry interval value was passed:\n {0} "},
  {IMPORT_CLI_INVALID_KEY, "IXUIM1802E An ImportCLI syntax error was detected. An invalid command switch was passed:\n {0} "},
  {IMPORT_CLI_INVALID_FILE, "IXUIM1803E The ImportCLI has detected a problem with the file to be imported. The\n {0} file either does not exist or the name does not represent a file."},
  {IMPORT_CLI_MISSING_FILE,"IXUIM1804E The ImportCLI is missing the required parameter -filename\n"},
  {IMPORT_CLI_INVALID_PROPFILE,"IXUIM1805E The ImportCLI has detected a problem with the property file provided. The file,\n {0}, either does not exist or the name does not represent a file."},
  {IMPORT_CLI_MISSING_CMD,"IXUIM1806E The ImportCLI is missing the required parameter -cmd.\n"},
  {IMPORT_CLI_MISSING_HOST,"IXUIM1807E The ImportCLI is missing the required parameter -host\n"},
  {IMPORT_CLI_PORT_RANGE,"IXUIM1808E An ImportCLI has detected that the port value is out of range. The port value,\n {0}, is either less than 1 or greater than 65535."},
  {IMPORT_CLI_MISSING_CONTEXT_ROOT,"IXUIM1809E The ImportCLI is missing the required parameter -cr.\n"},
  {IMPORT_CLI_MISSING_ID,"IXUIM1810E The ImportCLI is missing the required parameter -id.\n"},
  {IMPORT_CLI_MISSING_PW,"IXUIM1811E The ImportCLI is missing the required parameter -pw.\n"},
  {IMPORT_CLI_RETRY_RANGE,"IXUIM1812E The ImportCLI has detected that the retry value is out of range. The retry value\n {0} is less than -1."},
  {IMPORT_CLI_INTERVAL_RANGE,"IXUIM1813E The ImportCLI has detected an interval value that is not valid. The interval value\n {0} must be > 0."},
  {IMPORT_CLI_CREATE_PROPFILE_ERROR, "IXUIM1814E The ImportCLI encountered an error while attempting to create the requested property file,\n {0}. The error was\n {1}."},
  {IMPORT_CLI_CREATE_CLIENT_ERROR, "IXUIM1815E The ImportCLI encountered an error while attempting to establish communication with the server. The error was\n {0}."},
  {IMPORT_CLI_INVALID_PROP_PORT, "IXUIM1816E The ImportCLI has detected an invalid port value of\n {0} in the {1} property file."},
  {IMPORT_CLI_INVALID_PROP_RETRY, "IXUIM1817E The ImportCLI has detected an invalid retry value of\n {0} in the {1} property file."},
  {IMPORT_CLI_INVALID_PROP_INTERVAL, "IXUIM1818E The ImportCLI detected an invalid interval of\n {0} in the {1} property file."}, 
  {IMPORT_CLI_ERROR_PROPFILE_OPEN, "IXUIM1819E The ImportCLI has encountered an error while opening the\n {0} property file.\nThe error was {1}."},
  {IMPORT_CLI_ERROR_PROPFILE_READ, "IXUIM1820E The ImportCLI encountered an error while reading the\n {0} property file.\nThe error was {1}."},
  {IMPORT_XSLT_MISSING_SCHEMA,"IXUIM1821E The XSLT processing did not properly set the name of the database schema to use for version,\n {0}.\nThe processing cannot continue."},
  {NOT_AUTHORIZED,"IXUIM1822E The user {0} is not authorized to import data."},
  {CDM_CREATE_ERROR,"IXUIM1823E An error occurred while instanciating the custom data manager {1} for version {0}. The error was {2}."},
  {CD_INSERT_ERROR,"IXUIM1824E While processing the file {0}, an error occurred while inserting data into the extension table {1}. The error was {2}."},
  {CD_UPDATE_ERROR,"IXUIM1825E While processing the file {0}, an error occurred while updating an existing record in the extension table {1}. The error was {2}."},
  {CD_MCE_ERROR,"IXUIM1826E While processing the file {0}, the ImportManager was unable to find a matching column in the table {1}. for {2}."},
  {CD_MCSE_ERROR,"IXUIM1827E While processing the file {0}, the ImportManager encountered multiple custom data settings with the same name for the same extension table record. The target table was {1} and the {2} was encountered multiple times."},
  {CD_GENERAL_ERROR,"IXUIM1828E While processing the file {0}, the ImportManager encountered an error. The error was {1}."},
  {IMPORT_MGR_STARTED,"IXUIM1829I The Import Manager has started processing an import request for file {0}."},
  {IMPORT_MGR_FINISHED,"IXUIM1830I The Import Manager has completed processing the import request for file {0}."},
	{OUT_OF_MEMORY_ERROR, "IXUIM1831E While processing the file {0}, an OutOfMemoryError exception was caught and the Import Manager stopped processing the file."}
		};

	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and copies the pairs into its
	 * own lookup map. Element [i][0] is the key and [i][1] is the text. A null key or value in any
	 * row makes that load throw a NullPointerException, so no message from this bundle can be
	 * read. If two rows share a key, the later row wins. A key missing from the array makes
	 * getString throw MissingResourceException, or the lookup falls through to the parent bundle.
	 * This method returns the same static array on every call.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}
}
