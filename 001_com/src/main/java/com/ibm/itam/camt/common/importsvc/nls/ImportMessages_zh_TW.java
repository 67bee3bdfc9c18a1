/*
 * Supplies Traditional Chinese (zh_TW locale) texts for the import service's messages as a
 * ListResourceBundle. Each key constant's value is its own name spelled out, and CONTENTS pairs
 * every key constant with a text that starts with a message ID and may hold positional {n}
 * arguments. ResourceBundle.getBundle picks this class through the _zh_TW suffix on its base name
 * and reads the pairs through getContents, after which callers fetch texts by key. The only state
 * is the static array, and no call order is needed beyond the bundle loading itself.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key-to-text map from getContents the first time a lookup needs it,
 * so this subclass only has to supply the array. A key not found here falls through to whatever
 * parent bundle getBundle attached, if any, and otherwise getString throws
 * MissingResourceException.
 */
public class ImportMessages_zh_TW extends ListResourceBundle {

	// Copyright statement
	public static final String COPYRIGHT =
	  "Licensed Materials - Property of IBM " + 
	  "IBM Tivoli Asset Compliance Center " + 
	  "5698-A86 " +	  
	  "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " +
	  "US Government Users Restricted Rights - Use, duplication or disclosure " +
	  "restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    /**
     * Holds this class's fully qualified name as text. It is not a key in CONTENTS, so looking it
     * up through the bundle finds nothing here.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_zh_TW";
 
	/**
	 * Its text carries ID IXUCM1000E, the only row outside the IXUIM series, and takes three
	 * arguments, with {1} placed before {0} in the sentence and {2} last.
	 */
	public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";	
	public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
	/**
	 * IXUIM1751E takes {0} in the first line and {1} alone after an embedded newline, so the
	 * second argument always starts on its own line.
	 */
	public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
	/**
	 * IXUIM1752E uses only {0}, placed after a newline.
	 */
	public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
	/**
	 * IXUIM1753E takes one argument, {0}, at the end of the sentence.
	 */
	public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
	/**
	 * IXUIM1754E has no {n} markers, so the text reads the same whatever arguments a caller
	 * passes.
	 */
	public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
	/**
	 * IXUIM1755E takes one argument, {0}.
	 */
	public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
	/**
	 * IXUIM1756E has no arguments.
	 */
	public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";		
	/**
	 * IXUIM1757E takes {0}, names both XML and Distiller files, and ends with a newline.
	 */
	public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";		
	/**
	 * IXUIM1758E puts {0} on its own line with a trailing space.
	 */
	public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
	/**
	 * IXUIM1759E names the import Servlet and prints {0} on a new line.
	 */
	public static final String INVALID_REQUEST = "INVALID_REQUEST";
	/**
	 * IXUIM1760E prints {0} on a new line after the ID sentence.
	 */
	public static final String SERVER_ERROR = "SERVER_ERROR";
	/**
	 * IXUIM1761E takes {0} and names the format attribute as literal text.
	 */
	public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
	/**
	 * IXUIM1762E prints {0} after a newline.
	 */
	public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
	/**
	 * IXUIM1763E starts a new line with {0}.
	 */
	public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
	/**
	 * IXUIM1764E takes {0} and names the AMImport element inside the text.
	 */
	public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
	/**
	 * IXUIM1765E takes {0} and mentions I/O.
	 */
	public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
	/**
	 * IXUIM1766E takes {0} and names Import.properties as literal text.
	 */
	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
	/**
	 * IXUIM1767E takes one argument, {0}, after a newline.
	 */
	public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
	/**
	 * IXUIM1768E takes {0} and mentions SQL.
	 */
	public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
	/**
	 * IXUIM1769E takes {0} on a new line.
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";
	/**
	 * IXUIM1770E takes {0} after a newline.
	 */
	public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
	/**
	 * IXUIM1771E takes two arguments, {0} and then {1}.
	 */
	public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
	/**
	 * IXUIM1772E takes {0} on a new line.
	 */
	public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
	/**
	 * IXUIM1774E takes {0} and {1}; the ID series skips 1773, so IDs after this point do not count
	 * rows one to one.
	 */
	public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
	/**
	 * IXUIM1775E takes {0} and {1}, with {1} after a newline.
	 */
	public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
	/**
	 * IXUIM1776E takes {0} and {1} and names z/OS Distiller files.
	 */
	public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
	/**
	 * IXUIM1777E takes {0} and {1}.
	 */
	public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
	/**
	 * IXUIM1778E takes {0} and {1}.
	 */
	public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
	/**
	 * IXUIM1779E takes four arguments, {0} in the first line and {1}, {2}, {3} each on its own
	 * line; when formatted with java.text.MessageFormat, any argument not passed prints as its
	 * literal marker.
	 */
	public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
	/**
	 * IXUIM1780E also takes {0} through {3}, one per line after the first.
	 */
	public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
	/**
	 * IXUIM1781E takes only {0}.
	 */
	public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
	/**
	 * IXUIM1782E takes {0}, {1} and {2}, each on its own line.
	 */
	public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
	/**
	 * IXUIM1783E takes {0} in the first line, then {1} and {2} on separate lines.
	 */
	public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
	/**
	 * IXUIM1784E takes {0} and {1} and names the EncodingFactor field; its escapes use lowercase
	 * hex digits, which Java reads the same as uppercase.
	 */
	public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
	/**
	 * IXUIM1785E takes {0} and {1}; the literal 0202 and the DistillerVersion field name are fixed
	 * text, not arguments.
	 */
	public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";	
	/**
	 * IXUIM1786E takes {0} and mentions XSLT.
	 */
	public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";	
	/**
	 * IXUIM1787E takes {0}.
	 */
	public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
	/**
	 * IXUIM1788E takes {0} and then {1}, and mentions JDBC.
	 */
	public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
	/**
	 * IXUIM1789E takes {0}.
	 */
	public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
	/**
	 * IXUIM1790E takes {0} and names the fileId attribute.
	 */
	public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
	/**
	 * IXUIM1791E takes {0} and then {1} in reading order.
	 */
	public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
	/**
	 * IXUIM1792E takes {0} and {1}.
	 */
	public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
	/**
	 * IXUIM1793E takes {0} and {1}.
	 */
	public static final String DB_ERROR = "DB_ERROR";
	/**
	 * IXUIM1794E takes {0}; it is the last row before the CLI group.
	 */
	public static final String NO_CONTENT = "NO_CONTENT";
 
	// CLI messages
	public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
	/**
	 * IXUIM1796E takes {0} on a new line.
	 */
	public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
	/**
	 * IXUIM1797E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
	/**
	 * IXUIM1798E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
	/**
	 * IXUIM1799E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT";
	/**
	 * IXUIM1800E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY";
	/**
	 * IXUIM1801E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL";
	/**
	 * IXUIM1802E prints {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY";
	/**
	 * IXUIM1803E takes {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE";
	/**
	 * IXUIM1804E has no arguments, names -filename as literal text and ends with a newline.
	 */
	public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE";
	/**
	 * IXUIM1805E takes {0} on a new line.
	 */
	public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE";	
	/**
	 * IXUIM1806E has no arguments and names -cmd.
	 */
	public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD";
	/**
	 * IXUIM1807E has no arguments and names -host.
	 */
	public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST";
	/**
	 * IXUIM1808E takes {0}; the bounds 1 and 65535 are literal text, not arguments, so they must
	 * be edited here if the accepted port range changes.
	 */
	public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
	/**
	 * IXUIM1809E has no arguments and names -cr.
	 */
	public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
	/**
	 * IXUIM1810E has no arguments and names -id.
	 */
	public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
	/**
	 * IXUIM1811E has no arguments and names -pw.
	 */
	public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";	
	/**
	 * IXUIM1812E takes {0}; the bound -1 is literal text.
	 */
	public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
	/**
	 * IXUIM1813E takes {0}; the > 0 bound is literal text.
	 */
	public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
	/**
	 * IXUIM1814E takes {0} and {1}, each after a newline.
	 */
	public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
	/**
	 * IXUIM1815E takes {0} after a newline.
	 */
	public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
	/**
	 * IXUIM1816E places {1} before {0} in the sentence, so the argument order in a call does not
	 * follow the reading order.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";	
	/**
	 * IXUIM1817E also places {1} before {0}.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
	/**
	 * IXUIM1818E also places {1} before {0}.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
	/**
	 * IXUIM1819E takes {0} and then {1} on a later line.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
	/**
	 * IXUIM1820E takes {0} and then {1} on a later line.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
	/**
	 * IXUIM1821E takes {0} and mentions XSLT.
	 */
	public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
	/**
	 * IXUIM1822E takes {0}.
	 */
	public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";
	/**
	 * IXUIM1823E takes three arguments, {0}, {1} and {2}, in reading order.
	 */
	public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
	/**
	 * IXUIM1824E takes {0}, {1} and {2}.
	 */
	public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
	/**
	 * IXUIM1825E takes {0}, {1} and {2}.
	 */
	public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
	/**
	 * IXUIM1826E takes {0}, {1} and {2} and names ImportManager.
	 */
	public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
	/**
	 * IXUIM1827E takes {0}, {1} and {2} and names ImportManager.
	 */
	public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
	/**
	 * IXUIM1828E takes {0} and {1} and names ImportManager.
	 */
	public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
	public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
	/**
	 * IXUIM1830I takes {0}; the third and last ID ending in I.
	 */
	public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
	/**
	 * IXUIM1831E takes {0} and names OutOfMemoryError; it is the last row of CONTENTS.
	 */
	public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";


    /**
     * Rows of {key, text}. ListResourceBundle needs each key to be a String and neither key nor
     * text to be null, or building its map throws. Each text starts with a message ID, IXUIM1750I
     * through IXUIM1831E apart from the first row's IXUCM1000E and the missing 1773. The {n}
     * markers follow java.text.MessageFormat syntax and are filled only when a caller formats the
     * text with arguments. Row order does not affect lookup, but a key listed twice would keep
     * only one of its texts.
     */
    private static final Object[][] CONTENTS = {{ MSG_BUNDLE_ERROR,
			"IXUCM1000E \u5F9E\u8A0A\u606F\u7D44 {1} "
					+ "\u53D6\u5F97\u8A0A\u606F\u8CC7\u6E90 {0} \u6642\u767C\u751F\u932F\u8AA4\u3002 "
					+ "\u932F\u8AA4\u70BA {2}\u3002"},
			{ IMPORT_SUCCEEDED,
					"IXUIM1750I \u5DF2\u9806\u5229\u532F\u5165 {0} \u6A94\u6848\u3002"},
			{ XML_PARSE_ERRORS,
					"IXUIM1751E \u9A57\u8B49\u532F\u5165\u6A94 {0} "
							+ "\u6642\uFF0C\u767C\u751F\u4E00\u500B\u4EE5\u4E0A\u7684\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA\uFF1A\n"
							+ " {1}\u3002"},
			{ QUEUE_TBL_INIT_ERROR,
					"IXUIM1752E \u8D77\u59CB\u8A2D\u5B9A\u4F47\u5217\u8868\u683C\u6642\uFF0C\u767C\u751F\u932F\u8AA4\u3002 "
							+ "\u7570\u5E38\u72C0\u6CC1\u70BA\uFF1A\n"
							+ " {0}\u3002"},
			{ QUEUE_TBL_ADD_ERROR,
					"IXUIM1753E \u5617\u8A66\u5C07\u6B64\u532F\u5165\u8981\u6C42\u6392\u5165"
							+ "\u4F47\u5217\u6642\uFF0C\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA {0}\u3002"},
			{ QUEUE_TBL_ADD_RETRY_ERROR,
					"IXUIM1754E \u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u7121\u6CD5\u5C07\u532F\u5165"
							+ "\u8981\u6C42\u65B0\u589E\u81F3\u4F47\u5217\u3002"},
			{ QUEUE_TBL_ERROR,
					"IXUIM1755E \u5B58\u53D6\u532F\u5165\u4F47\u5217\u6642\u767C\u751F\u932F\u8AA4\u3002 "
							+ "\u932F\u8AA4\u70BA {0}\u3002"},
			{ IMPORT_IN_PROGRESS,
					"IXUIM1756E \u6B63\u5728\u9032\u884C\u532F\u5165\u3002"},
			{ UNRECOGNIZED_FILETYPE_ERROR,
					"IXUIM1757E \u6A94\u6848 {0} \u4E0D\u662F\u6709"
							+ "\u6548\u7684 XML \u6A94\u6216 Distiller \u6A94\u6848\u3002\n"},
			{ INVALID_RESPONSE,
					"IXUIM1758E \u5F9E\u4F3A\u670D\u5668\u63A5\u6536\u5230\u7121\u6548\u7684\u56DE\u61C9\uFF1A"
							+ "\n"
							+ " {0} "},
			{ INVALID_REQUEST,
					"IXUIM1759E \u6B63\u5728\u4F3A\u670D\u5668\u4E0A\u57F7\u884C"
							+ "\u7684\u532F\u5165 Servlet \u63A5\u6536\u5230\u7121\u6548\u7684\u8981\u6C42\u3002 "
							+ "\u8981\u6C42\u70BA\n"
							+ " {0} "},
			{ SERVER_ERROR,
					"IXUIM1760E \u4F3A\u670D\u5668\u4E0A\u767C\u751F\u975E\u9810\u671F"
							+ "\u7684\u932F\u8AA4\uFF1A\n"
							+ " {0} "},
			{ MISSING_VERSION_ERROR,
					"IXUIM1761E XML \u6A94\n"
							+ " {0} \u6C92\u6709\u5FC5\u8981\u7684 format \u5C6C\u6027\u3002"},
			{ UNEXPECTED_ERROR,
					"IXUIM1762E \u8655\u7406\u532F\u5165\u6A94\u6642\uFF0C\u532F\u5165"
							+ "\u7528\u6236\u7AEF\u767C\u751F\u975E\u9810\u671F\u7684\u932F\u8AA4\u3002 "
							+ "\u932F\u8AA4\u70BA\n"
							+ " {0} "},
			{ FILE_DOES_NOT_EXIST,
					"IXUIM1763E \u6A94\u6848\n"
							+ " {0} \u4E0D\u5B58\u5728\u3002"},
			{ MISSING_IMPORT_TAG,
					"IXUIM1764E \u6A94\u6848\n"
							+ " {0} \u770B\u4F3C XML \u6A94\uFF0C"
							+ "\u4F46\u662F\u5B83\u7F3A\u5C11\u8D77\u59CB\u5143\u7D20 'AMImport'\uFF0C"
							+ "\u6216\u8005\u672A\u9069\u7576\u5730\u7D42\u6B62\u6B64\u5143\u7D20\u3002"},
			{ IO_ERROR_READING_FILE,
					"IXUIM1765E \u532F\u5165\u7528\u6236\u7AEF\u5728\u8B80\u53D6\n"
							+ " {0} \u6A94\u6848\u6642\uFF0C\u767C\u751F I/O \u932F\u8AA4\u3002"},
			{ PROPERTIES_FILE_NOT_FOUND_ERROR,
					"IXUIM1766E \u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u627E\u4E0D\u5230"
							+ "\u5305\u542B\u7248\u672C\n"
							+ " {0} "
							+ "\u4E4B\u532F\u5165\u8CC7\u6E90\u7684 Import.properties \u6A94\u3002"},
			{ XSD_FILE_NOT_FOUND_ERROR,
					"IXUIM1767E \u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u627E\u4E0D\u5230"
							+ "\u8207\u7248\u672C\n "
							+ "{0} \u76F8\u7B26\u7684\u300CXML \u7DB1\u76EE"
							+ "\u5B9A\u7FA9\u300D\u6A94\u6848\u3002"},
			{ CUSTOMSQL_FILE_NOT_FOUND_ERROR,
					"IXUIM1768E \u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u627E\u4E0D\u5230"
							+ "\u8207\u7248\u672C\n"
							+ " {0} \u76F8\u7B26\u7684\u81EA\u8A02 SQL \u6A94\u6848\u3002"},
			{ LOGIN_ERROR,
					"IXUIM1769E \u532F\u5165\u6A94\u6848\n"
							+ " {0} \u6642\uFF0C\u767C\u751F\u9451\u5225\u932F\u8AA4\u3002"},
			{ APP_UNREACHABLE,
					"IXUIM1770E \u7121\u6CD5\u9023\u63A5\u5230\u4F3A\u670D\u5668"
							+ "\u61C9\u7528\u7A0B\u5F0F\u3002\n"
							+ " {0}\u3002"},
			{ SERVER_APP_ERROR,
					"IXUIM1771E \u532F\u5165\u6A94\u6848\n"
							+ " {0} \u6642\uFF0C\u4F3A\u670D\u5668\u5075\u6E2C"
							+ "\u5230\u975E\u9810\u671F\u7684\u932F\u8AA4\u3002 \u6355\u6349\u5230\u7684\u7570"
							+ "\u5E38\u72C0\u6CC1\u70BA {1}\u3002"},
			{ SERVER_UNREACHABLE_ERROR,
					"IXUIM1772E \u7121\u6CD5\u9023\u63A5\u5230\u4F3A\u670D\u5668\u3002 "
							+ "\u532F\u5165\u6A94\u6848\n"
							+ " {0} \u5931\u6557\u3002"},
			{ DISTILLER_TRANSFORM_ERROR,
					"IXUIM1774E \u5C07 Distiller \u6A94\u6848 {0} "
							+ "\u8F49\u63DB\u70BA XML \u6A94\u6642\uFF0C\u767C\u751F\u932F\u8AA4\u3002\n"
							+ "\u932F\u8AA4\u70BA {1}\u3002"},
			{ DISTILLER_READ_ERROR,
					"IXUIM1775E \u8B80\u53D6 Distiller \u6A94\u6848 {0} "
							+ "\u6642\uFF0C\u767C\u751F\u932F\u8AA4\u3002\n"
							+ "\u932F\u8AA4\u70BA {1}\u3002"},
			{ DISTILLER_UNIX_FILE_ERROR,
					"IXUIM1776E \u767C\u73FE\u5206\u6563\u5F0F\u7CFB\u7D71\u7684 Distiller "
							+ "\u6A94\u6848\u3002 "
							+ "\u50C5\u652F\u63F4\u532F\u5165 z/OS Distiller \u6A94\u6848\u3002\n"
							+ "\u6A94\u6848 {0} \u5305\u542B\u4E0B\u5217\u300C\u6A19\u982D\u8A18"
							+ "\u9304\u300D\uFF1A{1}\u3002"},
			{ DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR,
					"IXUIM1777E \u8655\u7406 Distiller \u6A94\u6848 {0} "
							+ "\u6642\uFF0C\u767C\u73FE\u6709\u591A\u7B46\u8A18\u9304\u985E\u578B\u70BA {1} "
							+ "\u7684\u8A18\u9304\u3002 \u898F\u683C\u4E2D\u6307\u51FA\u53EA\u5BB9\u8A31\u4E00"
							+ "\u500B\u6B64\u985E\u578B\u7684\u8A18\u9304\u3002"},
			{ DISTILLER_MISSING_RECORD_ERROR,
					"IXUIM1778E \u8655\u7406 Distiller \u6A94\u6848 {0} "
							+ "\u6642\uFF0C\u672A\u767C\u73FE\u8A18\u9304\u985E\u578B\u70BA {1} "
							+ "\u7684\u8A18\u9304\u3002 \u898F\u683C\u4E2D\u6307\u51FA\u6B64\u8A18\u9304\u985E"
							+ "\u578B\u662F\u5FC5\u8981\u7684\uFF0C\u4F46\u662F\u627E\u4E0D\u5230\u3002"},
			{ DISTILLER_RECORD_COUNT_ERROR,
					"IXUIM1779E \u8655\u7406 Distiller \u6A94\u6848 {0} "
							+ "\u6642\uFF0C\u5F9E\u6A94\u6848\u8B80\u53D6\u7684\u8A18\u9304\u6578"
							+ "\u76EE\u4E0D\u7B26\u5408\u6A19\u982D\u6216\u6A19\u5C3E\u8A18\u9304\u4E2D\u7684"
							+ "\u503C\u3002\n"
							+ "\u8B80\u53D6\u7684\u884C\u6578\uFF1A{1} \n"
							+ "\u6A19\u982D\u8A18\u9304 \uFF1A{2} \n"
							+ "\u6A19\u5C3E\u8A18\u9304 \uFF1A{3} "},
			{ DISTILLER_NUMBER_FORMAT_ERROR,
					"IXUIM1780E \u8655\u7406 Distiller \u6A94\u6848 {0} "
							+ "\u671F\u9593\uFF0C\u5C07\u6B04\u4F4D\u8F49\u63DB\u70BA\u6578\u5B57\u6642\u767C"
							+ "\u751F\u932F\u8AA4\u3002\n"
							+ "\u6B04\u4F4D : {1} \n"
							+ "\u5BE6\u969B\u8CC7\u6599 : {2} \n"
							+ "\u8A18\u9304\u8CC7\u6599 : {3} "},
			{ DISTILLER_CREATE_XML_DOCUMENT_ERROR,
					"IXUIM1781E \u5617\u8A66\u5EFA\u7ACB\u65B0\u7684\u300CXML \u6587\u4EF6"
							+ "\u300D\u6642\u767C\u751F\u932F\u8AA4\u3002 \u6355\u6349\u5230\u7684\u932F\u8AA4\u70BA"
							+ " {0}\u3002"},
			{ DISTILLER_REQUIRED_FIELD_MISSING,
					"IXUIM1782E Distiller \u8A18\u9304\u4E2D\u7684\u67D0\u500B"
							+ "\u6B04\u4F4D\u907A\u5931\uFF0C\u5B83\u662F\u5FC5\u8981\u7684 XML \u5C6C\u6027\u3002\n"
							+ "\u6B04\u4F4D : {0} \n"
							+ "\u5BE6\u969B\u8CC7\u6599 : {1} \n"
							+ "\u8A18\u9304\u8CC7\u6599 : {2} "},
			{ DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR,
					"IXUIM1783E \u8655\u7406 Distiller \u6A94\u6848 {0} "
							+ "\u671F\u9593\uFF0C\u5617\u8A66\u5C07\u65E5\u671F\u6B04\u4F4D\u8F49\u63DB\u70BA"
							+ "\u6578\u5B57\u6642\u767C\u751F\u932F\u8AA4\u3002\n"
							+ "\u5BE6\u969B\u8CC7\u6599 1\uFF1A{1} \n"
							+ "\u5BE6\u969B\u8CC7\u6599 2\uFF1A{2} "},
			{ DISTILLER_ENCODED_FILE_ERROR,
					"IXUIM1784E \u4E0D\u652f\u63f4\u5df2\u7de8\u78bc\u7684 Distiller "
							+ "\u6a94\u6848\u3002 \u6a94\u6848 {0} \u4e2d\u4e4b\u6a19\u982d\u8a18\u9304"
							+ "\u7684 EncodingFactor \u6b04\u4f4d\u8a2d\u70ba {1}\u3002"},
			{ DISTILLER_VERSION_ERROR,
					"IXUIM1785E \u4E0D\u652F\u63F4\u7248\u672C 0202 \u4EE5\u4E0B\u7684 "
							+ "Distiller \u6A94\u6848\u3002 {0} \u6A94\u6848\u4E2D\u4E4B\u300C\u6A19\u982D"
							+ "\u8A18\u9304\u300D\u7684 DistillerVersion \u6B04\u4F4D\u8A2D\u70BA {1}\u3002"},
			{ XSLT_FILE_NOT_FOUND_ERROR,
					"IXUIM1786E \u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u627E\u4E0D\u5230"
							+ "\u8207\u7248\u672C\n"
							+ " {0} \u76F8\u7B26\u7684 XSLT "
							+ "\u6A94\u6848\u3002"},
			{ XSLT_CONVERT_ERROR,
					"IXUIM1787E \u5C07 XML \u6A94\u8F49\u63DB\u70BA"
							+ " insert \u9673\u8FF0\u5F0F\u6642\u767C\u751F\u932F\u8AA4\u3002 "
							+ "\u932F\u8AA4\u70BA {0}\u3002"},
			{ BATCH_EXEC_ERROR,
					"IXUIM1788E \u57F7\u884C\u6279\u6B21 JDBC \u9673\u8FF0\u5F0F\u6642"
							+ "\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA {0}\u3002 \u6279\u6B21\u7531"
							+ "\u4E0B\u5217\u9673\u8FF0\u5F0F\u7D44\u6210\uFF1A"
							+ "{1}\u3002"},
			{ DB_CONNECT_ERROR,
					"IXUIM1789E \u9023\u63A5\u81F3\u8CC7\u6599\u5EAB\u6642\u767C\u751F\u932F\u8AA4\u3002"
							+ " \u932F\u8AA4\u70BA {0}\u3002"},
			{ MISSING_FILEID_ERROR,
					"IXUIM1790E XML \u6A94\n"
							+ " {0} \u6C92\u6709\u5FC5\u8981\u7684 fileId \u5C6C\u6027\u3002"},
			{ FILE_ALREADY_IMPORTED,
					"IXUIM1791E \u5DF2\u532F\u5165\u6A94\u6848 ID \u70BA "
							+ "{0} \u7684\u6A94\u6848 {1} \u3002"},
			{ ERROR_READING_IMPORTTBL,
					"IXUIM1792E \u6AA2\u67E5\u662F\u5426\u5DF2\u532F\u5165\n"
							+ " {0} \u6A94\u6848\u6642\u767C\u751F\u932F\u8AA4\u3002 "
							+ "\u767C\u751F\u7684\u932F\u8AA4\u70BA {1}\u3002"},
			{ DB_ERROR,
					"IXUIM1793E \u5728\u5617\u8A66\u532F\u5165 {0} \u6A94\u6848\u671F\u9593"
							+ "\u66F4\u65B0\u8CC7\u6599\u5EAB\u6642\u767C\u751F\u932F\u8AA4\u3002 "
							+ "\u932F\u8AA4\u70BA {1}\u3002"},
			{ NO_CONTENT,
					"IXUIM1794E \u6A94\u6848 "
							+ "{0} \u672A\u5305\u542B\u4EFB\u4F55\u8CC7\u6599\u3002"},
			// CLI messages
		{ IMPORT_CLI_UNEXPECTED_ERROR,
				"IXUIM1795E \u767C\u73FE\u975E\u9810\u671F\u7684\u932F\u8AA4\uFF1A"
						+ "\n"
						+ " {0} "},
		{ IMPORT_CLI_MISSING_DASH,
				"IXUIM1796E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u6307\u4EE4\u53C3\u6578\n"
						+ " {0} \u7F3A\u5C11\u524D\u5C0E\u6A6B\u7DDA\u3002"},
		{ IMPORT_CLI_INVALID_CMDLINE_KEY,
				"IXUIM1797E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u5075\u6E2C\u5230\u6307\u4EE4\u8A9E\u6CD5"
						+ "\u9375\u503C\u914D\u5C0D\u7121\u6548\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_CMD,
				"IXUIM1798E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u50B3\u905E\u7684\u6307\u4EE4\u7121\u6548\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_PORT,
				"IXUIM1799E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u50B3\u905E\u7684\u57E0\u7121\u6548\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_RETRY,
				"IXUIM1800E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u5DF2\u50B3\u905E\u7121\u6548\u91CD\u8A66\u503C\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_INTERVAL,
				"IXUIM1801E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u50B3\u905E\u7684\u91CD\u8A66\u9593\u9694\u503C"
						+ "\u7121\u6548\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_KEY,
				"IXUIM1802E \u5075\u6E2C\u5230 ImportCLI \u8A9E\u6CD5\u932F"
						+ "\u8AA4\u3002 \u50B3\u905E\u7684\u6307\u4EE4\u53C3\u6578"
						+ "\u7121\u6548\uFF1A\n"
						+ " {0} "},
		{ IMPORT_CLI_INVALID_FILE,
				"IXUIM1803E ImportCLI \u5075\u6E2C\u5230\u8981\u532F\u5165"
						+ "\u7684\u6A94\u6848\u6709\u554F\u984C\u3002\n "
						+ "{0} \u6A94\u6848\u4E0D\u5B58\u5728\uFF0C"
						+ "\u6216\u8005\u8A72\u540D\u7A31\u4E0D\u4EE3\u8868"
						+ "\u4E00\u500B\u6A94\u6848\u3002"},
		{ IMPORT_CLI_MISSING_FILE,
				"IXUIM1804E ImportCLI \u7F3A\u5C11\u5FC5\u8981\u53C3"
						+ "\u6578 -filename\n"},
		{ IMPORT_CLI_INVALID_PROPFILE,
				"IXUIM1805E ImportCLI \u5075\u6E2C\u5230\u63D0\u4F9B"
						+ "\u7684\u5167\u5BB9\u6A94\u6709\u554F\u984C\u3002 "
						+ "\u6A94\u6848\n {0} \u4E0D\u5B58\u5728\uFF0C"
						+ "\u6216\u8005\u8A72\u540D\u7A31\u4E0D\u4EE3\u8868"
						+ "\u4E00\u500B\u6A94\u6848\u3002"},
		{ IMPORT_CLI_MISSING_CMD,
				"IXUIM1806E ImportCLI \u7F3A\u5C11\u5FC5\u8981\u53C3"
						+ "\u6578 -cmd\u3002\n"},
		{ IMPORT_CLI_MISSING_HOST,
				"IXUIM1807E ImportCLI \u7F3A\u5C11\u5FC5\u8981\u53C3"
						+ "\u6578 -host\n"},
		{ IMPORT_CLI_PORT_RANGE,
				"IXUIM1808E ImportCLI \u5075\u6E2C\u5230\u57E0\u503C"
						+ "\u8D85\u51FA\u7BC4\u570D\u3002 \u57E0\u503C\n"
						+ " {0} \u5C0F\u65BC 1\uFF0C\u6216\u8005\u5927\u65BC"
						+ " 65535\u3002"},
		{ IMPORT_CLI_MISSING_CONTEXT_ROOT,	
				"IXUIM1809E ImportCLI \u7F3A\u5C11\u5FC5\u8981"
						+ "\u53C3\u6578 -cr\u3002\n"},				
		{ IMPORT_CLI_MISSING_ID,
				"IXUIM1810E ImportCLI \u7F3A\u5C11\u5FC5\u8981"
						+ "\u53C3\u6578 -id\u3002\n"},
		{ IMPORT_CLI_MISSING_PW,
				"IXUIM1811E ImportCLI \u7F3A\u5C11\u5FC5\u8981"
						+ "\u53C3\u6578 -pw\u3002\n"},
		{ IMPORT_CLI_RETRY_RANGE,
				"IXUIM1812E ImportCLI \u5075\u6E2C\u5230\u91CD\u8A66"
						+ "\u503C\u8D85\u51FA\u7BC4\u570D\u3002 \u91CD\u8A66\u503C\n"
						+ " {0} \u5C0F\u65BC -1\u3002"},
		{ IMPORT_CLI_INTERVAL_RANGE,
				"IXUIM1813E ImportCLI \u5075\u6E2C\u5230\u7121\u6548"
						+ "\u7684\u9593\u9694\u503C\u3002 \u9593\u9694\u503C\n"
						+ " {0} \u5FC5\u9808 > 0\u3002"},
		{ IMPORT_CLI_CREATE_PROPFILE_ERROR,
				"IXUIM1814E ImportCLI \u5617\u8A66\u5EFA\u7ACB"
						+ "\u6240\u8981\u6C42\u7684\u5167\u5BB9\u6A94\n"
						+ " {0} "
						+ "\u6642\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA\n"
						+ " {1}\u3002"},
		{ IMPORT_CLI_CREATE_CLIENT_ERROR,
				"IXUIM1815E ImportCLI \u5617\u8A66\u5EFA\u7ACB"
						+ "\u8207\u4F3A\u670D\u5668\u7684\u901A\u8A0A"
						+ "\u6642\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA\n"
						+ " {0}\u3002"},
		{ IMPORT_CLI_INVALID_PROP_PORT,
				"IXUIM1816E ImportCLI \u5728 {1} \u5167\u5BB9\u6A94"
						+ "\u4E2D\u5075\u6E2C\u5230\u7121\u6548\u7684\u57E0\u503C\n"
						+ " {0}\u3002"},
		{ IMPORT_CLI_INVALID_PROP_RETRY,
				"IXUIM1817E ImportCLI \u5728 {1} "
						+ "\u5167\u5BB9\u6A94\u4E2D\u5075\u6E2C\u5230\u7121\u6548"
						+ "\u7684\u91CD\u8A66\u503C\n"
						+ " {0}\u3002"},
		{ IMPORT_CLI_INVALID_PROP_INTERVAL,
				"IXUIM1818E ImportCLI \u5728 {1} \u5167\u5BB9\u6A94"
						+ "\u4E2D\u5075\u6E2C\u5230\u7121\u6548\u7684\u9593\u9694\n"
						+ " {0}\u3002"},
		{ IMPORT_CLI_ERROR_PROPFILE_OPEN,
				"IXUIM1819E ImportCLI \u958B\u555F\n"
						+ " {0} \u5167\u5BB9\u6A94\u6642\u767C\u751F"
						+ "\u932F\u8AA4\u3002\n"
						+ "\u932F\u8AA4\u70BA {1}\u3002"},
		{ IMPORT_CLI_ERROR_PROPFILE_READ,
				"IXUIM1820E ImportCLI \u8B80\u53D6\n"
						+ " {0} \u5167\u5BB9\u6A94\u6642\u767C\u751F"
						+ "\u932F\u8AA4\u3002\n"
						+ "\u932F\u8AA4\u70BA {1}\u3002"},
		{IMPORT_XSLT_MISSING_SCHEMA,
				"IXUIM1821E XSLT \u8655\u7406\u7A0B\u5E8F\u672A"
						+ "\u9069\u7576\u5730\u8A2D\u5B9A\u7248\u672C\n"
						+ " {0} "
						+ "\u8981\u4F7F\u7528\u7684\u8CC7\u6599\u5EAB\u7DB1"
						+ "\u76EE\u540D\u7A31\u3002\n"
						+ "\u7121\u6CD5\u7E7C\u7E8C\u8A72\u8655\u7406\u7A0B"
						+ "\u5E8F\u3002"},
		{NOT_AUTHORIZED,
				"IXUIM1822E \u4F7F\u7528\u8005 {0} "
						+ "\u6C92\u6709\u532F\u5165\u8CC7\u6599\u7684\u6B0A\u9650\u3002"},
		{CDM_CREATE_ERROR,
				"IXUIM1823E \u5BE6\u4F8B\u5316\u7248\u672C {0} "
						+ "\u7684\u81EA\u8A02\u8CC7\u6599\u7BA1\u7406\u7A0B"
						+ "\u5F0F {1} \u6642\u767C\u751F\u932F\u8AA4\u3002 "
						+ "\u932F\u8AA4\u70BA {2}\u3002"},
		{CD_INSERT_ERROR,
				"IXUIM1824E \u8655\u7406\u6A94\u6848 {0} \u671F\u9593"
						+ "\uFF0C\u5C07\u8CC7\u6599\u63D2\u5165\u5EF6\u4F38\u8868\u683C "
						+ "{1} \u6642\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA {2}\u3002"},
		{CD_UPDATE_ERROR,
				"IXUIM1825E \u8655\u7406\u6A94\u6848 {0} \u671F\u9593"
						+ "\uFF0C\u66F4\u65B0\u5EF6\u4F38\u8868\u683C "
						+ "{1} \u4E2D\u4E4B\u73FE\u6709\u8A18\u9304"
						+ "\u6642\u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA {2}\u3002"},
		{CD_MCE_ERROR,
				"IXUIM1826E \u8655\u7406\u6A94\u6848 "
						+ "{0} \u6642\uFF0CImportManager \u5728\u8868\u683C {1} "
						+ "\u4E2D\u627E\u4E0D\u5230\u8207 {2} \u76F8\u7B26\u7684\u76F4\u6B04\u3002"},
		{CD_MCSE_ERROR,
				"IXUIM1827E \u8655\u7406\u6A94\u6848 "
						+ "{0} \u6642\uFF0CImportManager "
						+ "\u767C\u73FE\u591A\u500B\u81EA\u8A02\u8CC7\u6599\u8A2D\u5B9A\uFF0C"
						+ "\u4E14\u76F8\u540C\u7684\u5EF6\u4F38\u8868\u683C\u8A18\u9304\u5177"
						+ "\u6709\u76F8\u540C\u7684\u540D\u7A31\u3002 \u76EE\u6A19\u8868\u683C\u70BA {1} \u4E14"
						+ "\u767C\u73FE {2} \u591A\u6B21\u3002"},
		{CD_GENERAL_ERROR,
				"IXUIM1828E \u8655\u7406\u6A94\u6848 "
						+ "{0} \u6642\uFF0CImportManager \u767C\u751F\u932F\u8AA4\u3002 \u932F\u8AA4\u70BA {1}\u3002"},
		{IMPORT_MGR_STARTED,
				"IXUIM1829I \u300C\u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u300D"
						+ "\u5DF2\u958B\u59CB\u8655\u7406\u6A94\u6848 {0} \u7684\u532F\u5165\u8981\u6C42\u3002"},
		{IMPORT_MGR_FINISHED,
				"IXUIM1830I \u300C\u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u300D"
						+ "\u5DF2\u5B8C\u6210\u8655\u7406\u6A94\u6848 {0} \u7684\u532F\u5165\u8981\u6C42\u3002"},
		{OUT_OF_MEMORY_ERROR,
				"IXUIM1831E \u8655\u7406\u6A94\u6848 {0} \u6642\uFF0C "
						+ "\u6355\u6349\u5230 OutOfMemoryError \u7570\u5E38\u72C0\u6CC1\uFF0C"
						+ "\u300C\u532F\u5165\u7BA1\u7406\u7A0B\u5F0F\u300D\u5DF2\u505C\u6B62\u8655"
						+ "\u7406\u6A94\u6848\u3002"
		}
  };

  
  /**
   * ListResourceBundle calls this when it first needs a lookup. The static CONTENTS array itself
   * comes back, so every instance of this bundle shares the same rows.
   */
  public Object[][] getContents() {
	 return CONTENTS; 
  }

}
