/*
 * Supplies the Japanese-locale texts of the import service's messages as a
 * java.util.ListResourceBundle. It pairs a set of public String key constants with a private
 * two-column table. In that table, each key is matched to a message that opens with an identifier
 * of letters, four digits and a closing letter, and that may hold MessageFormat-style {n}
 * placeholders. ResourceBundle.getBundle picks this class through the _ja suffix on its name. On
 * the first lookup, ListResourceBundle calls getContents, builds its own key map from the table
 * and answers later getString or getObject calls from that map. The table is static and holds no
 * state beyond the fixed texts, so the number and order of arguments each message expects is set
 * only by the placeholders written into its text.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so only getContents needs overriding. getBundle creates the class
 * reflectively through the implicit public no-argument constructor, so adding only a private or
 * argument-taking constructor would stop it loading. The simple name has to remain the requested
 * base name plus _ja, in this package, for locale matching to find it. A key absent from this
 * table falls through to any parent bundle that getBundle links in; if no bundle in the chain has
 * it, getString throws MissingResourceException.
 */
public class ImportMessages_ja extends ListResourceBundle 
{
	/**
	 * Text constant carried by the class; it is not a key in CONTENTS, so no bundle lookup returns
	 * it. As a compile-time constant String, its value is inlined into any class that refers to
	 * it, and that class must be recompiled to see a change.
	 */
	public static final String COPYRIGHT   = "Licensed Materials - Property of IBM " 
											+ "IBM Tivoli Asset Compliance Center 5698-A86 " 
											+ "(C) Copyright IBM Corp. 2005, 2006. " 
											+ "All Rights Reserved.";

	/**
	 * Fully qualified name of this class, written as a literal rather than taken from getClass.
	 * Moving or renaming the class leaves this value stale unless it is edited by hand.
	 */
	public static final String CLASS_NAME = 
			"com.ibm.itam.camt.common.importsvc.nls.ImportMessages_ja";
	
	/**
	 * Key constants start here. A lookup matches on the string value, not on the field, and each
	 * value spells its own field name. CONTENTS refers to these fields instead of repeating the
	 * literals, so the table and the constants cannot drift apart inside this class. This key maps
	 * to IXUCM1000E, whose text uses {1} before {0} and {2}. The number in the braces, not its
	 * place in the text, selects the argument, so under MessageFormat an array {A, B, C} prints B
	 * first, then A, then C.
	 */
	public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
	/**
	 * Maps to IXUIM1750I, which takes one argument in {0}. Its identifier ends in I, as do those
	 * of IMPORT_MGR_STARTED and IMPORT_MGR_FINISHED; every other entry in the table ends in E.
	 */
	public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
	/**
	 * IXUIM1751E takes two arguments. The text breaks the line just before {1}, so a multi-line
	 * value passed there starts on a line of its own.
	 */
	public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
	/**
	 * IXUIM1752E takes one argument in {0}, placed after a line break.
	 */
	public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
	/**
	 * IXUIM1753E takes one argument in {0}.
	 */
	public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
	/**
	 * IXUIM1754E has no placeholder. Under MessageFormat, any arguments passed with it are ignored
	 * and the text comes back as written.
	 */
	public static final String QUEUE_TBL_ADD_RETRY_ERROR = 
			"QUEUE_TBL_ADD_RETRY_ERROR";
	/**
	 * IXUIM1755E takes one argument in {0}.
	 */
	public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
	/**
	 * IXUIM1756E takes no arguments.
	 */
	public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
	/**
	 * IXUIM1757E takes one argument, names both XML and Distiller in its text, and ends with a
	 * newline character. Printing it with println therefore leaves a blank line after it.
	 */
	public static final String UNRECOGNIZED_FILETYPE_ERROR = 
			"UNRECOGNIZED_FILETYPE_ERROR";
	/**
	 * IXUIM1758E takes one argument, placed after a colon and a line break; the template ends with
	 * a trailing space.
	 */
	public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
	/**
	 * IXUIM1759E takes one argument, placed after a line break.
	 */
	public static final String INVALID_REQUEST = "INVALID_REQUEST";
	/**
	 * IXUIM1760E has the same shape as INVALID_RESPONSE: one argument after a colon and a line
	 * break.
	 */
	public static final String SERVER_ERROR = "SERVER_ERROR";
	/**
	 * IXUIM1761E takes one argument. Its text names an attribute called format, not version, so
	 * searching the messages for the key's wording will not find this entry.
	 */
	public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
    /**
     * IXUIM1762E takes one argument, placed after a line break.
     */
    public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
    /**
     * IXUIM1763E takes one argument, placed after a line break.
     */
    public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
    /**
     * IXUIM1764E takes one argument, and its text names the AMImport element.
     */
    public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
    /**
     * IXUIM1765E: the template opens with a line break before {0}.
     */
    public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
    /**
     * IXUIM1766E takes one argument and names Import.properties as literal text, not through a
     * placeholder.
     */
    public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = 
    	"PROPERTIES_FILE_NOT_FOUND_ERROR";
    /**
     * IXUIM1767E takes one argument, placed after a line break.
     */
    public static final String XSD_FILE_NOT_FOUND_ERROR = 
    	"XSD_FILE_NOT_FOUND_ERROR";
    /**
     * IXUIM1768E takes one argument after a line break. Its template has the same shape as those
     * of XSD_FILE_NOT_FOUND_ERROR and XSLT_FILE_NOT_FOUND_ERROR.
     */
    public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = 
    	"CUSTOMSQL_FILE_NOT_FOUND_ERROR";
    /**
     * IXUIM1769E takes one argument, placed after a line break.
     */
    public static final String LOGIN_ERROR = "LOGIN_ERROR";
    /**
     * IXUIM1770E takes one argument, placed after a line break.
     */
    public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
    /**
     * IXUIM1771E references {0} and {1}, and both must be supplied. MessageFormat prints a literal
     * {1} in place of any index past the end of the argument array.
     */
    public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
    /**
     * IXUIM1772E takes one argument, placed after a line break.
     */
    public static final String SERVER_UNREACHABLE_ERROR = 
    	"SERVER_UNREACHABLE_ERROR";

    /**
     * Distiller keys start here. This one maps to IXUIM1774E, which takes {0} and {1}, with the
     * second placed after a line break.
     */
    public static final String DISTILLER_TRANSFORM_ERROR = 
    	"DISTILLER_TRANSFORM_ERROR";
	
    /**
     * IXUIM1775E takes two arguments, with the line break between them.
     */
    public static final String DISTILLER_READ_ERROR =
    	"DISTILLER_READ_ERROR";
    
    /**
     * IXUIM1776E takes two arguments, and its text names z/OS.
     */
    public static final String DISTILLER_UNIX_FILE_ERROR =
    	"DISTILLER_UNIX_FILE_ERROR";  
    
	/**
	 * IXUIM1777E takes two arguments.
	 */
	public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = 
    	"DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";

	/**
	 * IXUIM1778E takes two arguments, with the same placeholder layout as
	 * DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR.
	 */
	public static final String DISTILLER_MISSING_RECORD_ERROR = 
    	"DISTILLER_MISSING_RECORD_ERROR";
	
	/**
	 * IXUIM1779E takes four arguments, {0} through {3}, and puts each of the last three on its own
	 * line. Under MessageFormat, calling it with an array of only two values leaves the literal
	 * text {2} and {3} in the output.
	 */
	public static final String DISTILLER_RECORD_COUNT_ERROR = 
		"DISTILLER_RECORD_COUNT_ERROR";
	
	/**
	 * IXUIM1780E also takes four arguments, with {1}, {2} and {3} each on its own line.
	 */
	public static final String DISTILLER_NUMBER_FORMAT_ERROR = 
		"DISTILLER_NUMBER_FORMAT_ERROR";
	
	/**
	 * IXUIM1781E takes one argument.
	 */
	public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = 
		"DISTILLER_CREATE_XML_DOCUMENT_ERROR";
	
	/**
	 * IXUIM1782E takes three arguments, {0} to {2}, each on its own line. It has one argument
	 * fewer than DISTILLER_NUMBER_FORMAT_ERROR, so index positions differ between the two.
	 */
	public static final String DISTILLER_REQUIRED_FIELD_MISSING = 
        "DISTILLER_REQUIRED_FIELD_MISSING";
    
	/**
	 * IXUIM1783E takes three arguments, with {1} and {2} each on its own line.
	 */
	public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = 
        "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
    
	/**
	 * IXUIM1784E takes two arguments and names the EncodingFactor field literally.
	 */
	public static final String DISTILLER_ENCODED_FILE_ERROR = 
	    "DISTILLER_ENCODED_FILE_ERROR";
	
	/**
	 * IXUIM1785E takes two arguments and names the DistillerVersion field. It writes 0202 as
	 * literal text, so that number is fixed in the message and does not follow any argument.
	 */
	public static final String DISTILLER_VERSION_ERROR = 
	    "DISTILLER_VERSION_ERROR";

	/**
	 * IXUIM1786E takes one argument, placed after a line break.
	 */
	public static final String XSLT_FILE_NOT_FOUND_ERROR = 
		"XSLT_FILE_NOT_FOUND_ERROR";
	
	/**
	 * IXUIM1787E takes one argument, and its text names Insert statements.
	 */
	public static final String XSLT_CONVERT_ERROR = 
		"XSLT_CONVERT_ERROR";
	
	/**
	 * IXUIM1788E takes two arguments, and its text names JDBC.
	 */
	public static final String BATCH_EXEC_ERROR = 
		"BATCH_EXEC_ERROR";
	
	/**
	 * IXUIM1789E takes one argument.
	 */
	public static final String DB_CONNECT_ERROR = 
		"DB_CONNECT_ERROR";
	
	/**
	 * IXUIM1790E takes one argument, and its text names the fileId attribute.
	 */
	public static final String MISSING_FILEID_ERROR = 
		"MISSING_FILEID_ERROR";
	
	/**
	 * IXUIM1791E takes two arguments, with {1} placed in parentheses after {0}.
	 */
	public static final String FILE_ALREADY_IMPORTED = 
		"FILE_ALREADY_IMPORTED";
	
	/**
	 * IXUIM1792E takes two arguments, and its template opens with a line break.
	 */
	public static final String ERROR_READING_IMPORTTBL = 
		"ERROR_READING_IMPORTTBL";
	
	/**
	 * IXUIM1793E takes two arguments.
	 */
	public static final String DB_ERROR = 
		"DB_ERROR";
	
	/**
	 * IXUIM1794E takes one argument.
	 */
	public static final String NO_CONTENT = 
		"NO_CONTENT";
	
	/**
	 * Command-line client keys start here, and their identifiers run from IXUIM1795E to IXUIM1820E
	 * in declaration order. This one takes one argument after a colon and a line break.
	 */
	public static final String IMPORT_CLI_UNEXPECTED_ERROR = 
		"IMPORT_CLI_UNEXPECTED_ERROR";
	/**
	 * IXUIM1796E takes one argument, placed after a line break.
	 */
	public static final String IMPORT_CLI_MISSING_DASH = 
		"IMPORT_CLI_MISSING_DASH";
	/**
	 * IXUIM1797E takes one argument, placed after a line break.
	 */
	public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = 
		"IMPORT_CLI_INVALID_CMDLINE_KEY";
	/**
	 * IXUIM1798E takes one argument, placed after a colon and a line break.
	 */
	public static final String IMPORT_CLI_INVALID_CMD = 
		"IMPORT_CLI_INVALID_CMD";
	/**
	 * IXUIM1799E takes one argument, placed after a colon and a line break.
	 */
	public static final String IMPORT_CLI_INVALID_PORT = 
		"IMPORT_CLI_INVALID_PORT";
	/**
	 * IXUIM1800E takes one argument, placed after a colon and a line break.
	 */
	public static final String IMPORT_CLI_INVALID_RETRY = 
		"IMPORT_CLI_INVALID_RETRY";
	/**
	 * IXUIM1801E takes one argument, placed after a colon and a line break.
	 */
	public static final String IMPORT_CLI_INVALID_INTERVAL = 
		"IMPORT_CLI_INVALID_INTERVAL";
	/**
	 * IXUIM1802E takes one argument, placed after a colon and a line break.
	 */
	public static final String IMPORT_CLI_INVALID_KEY = 
		"IMPORT_CLI_INVALID_KEY";
	/**
	 * IXUIM1803E takes one argument.
	 */
	public static final String IMPORT_CLI_INVALID_FILE = 
		"IMPORT_CLI_INVALID_FILE";
	/**
	 * IXUIM1804E takes no argument, names the -filename switch literally and ends with a newline.
	 */
	public static final String IMPORT_CLI_MISSING_FILE = 
		"IMPORT_CLI_MISSING_FILE";
    /**
     * IXUIM1805E takes one argument.
     */
    public static final String IMPORT_CLI_INVALID_PROPFILE =
        "IMPORT_CLI_INVALID_PROPFILE";
	/**
	 * IXUIM1806E takes no argument and names the -cmd switch.
	 */
	public static final String IMPORT_CLI_MISSING_CMD = 
		"IMPORT_CLI_MISSING_CMD";
	/**
	 * IXUIM1807E takes no argument and names the -host switch.
	 */
	public static final String IMPORT_CLI_MISSING_HOST = 
		"IMPORT_CLI_MISSING_HOST";
	/**
	 * IXUIM1808E takes one argument. The numbers 1 and 65535, the TCP port range, are literal text
	 * rather than placeholders, so they do not change with any bounds a caller checks.
	 */
	public static final String IMPORT_CLI_PORT_RANGE = 
		"IMPORT_CLI_PORT_RANGE";
	/**
	 * IXUIM1809E takes no argument and names the -cr switch.
	 */
	public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = 
		"IMPORT_CLI_MISSING_CONTEXT_ROOT";
	/**
	 * IXUIM1810E takes no argument and names the -id switch.
	 */
	public static final String IMPORT_CLI_MISSING_ID = 
		"IMPORT_CLI_MISSING_ID";
	/**
	 * IXUIM1811E takes no argument and names the -pw switch.
	 */
	public static final String IMPORT_CLI_MISSING_PW = 
		"IMPORT_CLI_MISSING_PW";
	/**
	 * IXUIM1812E takes one argument, and -1 appears in its text as a literal, not a placeholder.
	 */
	public static final String IMPORT_CLI_RETRY_RANGE = 
		"IMPORT_CLI_RETRY_RANGE";
	/**
	 * IXUIM1813E takes one argument, and 0 appears in its text as a literal.
	 */
	public static final String IMPORT_CLI_INTERVAL_RANGE = 
		"IMPORT_CLI_INTERVAL_RANGE";
    /**
     * IXUIM1814E takes two arguments, each placed after a line break.
     */
    public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR =
        "IMPORT_CLI_CREATE_PROPFILE_ERROR";
	/**
	 * IXUIM1815E takes one argument, placed after a line break.
	 */
	public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = 
		"IMPORT_CLI_CREATE_CLIENT_ERROR";
    /**
     * IXUIM1816E places {1} before {0} in the text, but arguments are still bound by index. Under
     * MessageFormat, an array {A, B} prints B first and A second; reordering the array to match
     * reading order would put each value in the wrong slot.
     */
    public static final String IMPORT_CLI_INVALID_PROP_PORT =
        "IMPORT_CLI_INVALID_PROP_PORT";
    /**
     * IXUIM1817E has the same {1}-before-{0} layout as IMPORT_CLI_INVALID_PROP_PORT.
     */
    public static final String IMPORT_CLI_INVALID_PROP_RETRY =
        "IMPORT_CLI_INVALID_PROP_RETRY";
    /**
     * IXUIM1818E has the same reversed {1}-then-{0} layout.
     */
    public static final String IMPORT_CLI_INVALID_PROP_INTERVAL =
        "IMPORT_CLI_INVALID_PROP_INTERVAL";
    /**
     * IXUIM1819E takes two arguments: {0} follows a leading line break, and {1} starts its own
     * line.
     */
    public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN =
        "IMPORT_CLI_ERROR_PROPFILE_OPEN";
    /**
     * IXUIM1820E is laid out like IMPORT_CLI_ERROR_PROPFILE_OPEN.
     */
    public static final String IMPORT_CLI_ERROR_PROPFILE_READ =
        "IMPORT_CLI_ERROR_PROPFILE_READ";

    /**
     * IXUIM1821E takes one argument, placed after a line break.
     */
    public static final String IMPORT_XSLT_MISSING_SCHEMA =
        "IMPORT_XSLT_MISSING_SCHEMA";
    
    /**
     * IXUIM1822E takes one argument.
     */
    public static final String NOT_AUTHORIZED = "NOT_AUTHORIZED";

    /**
     * Custom data keys start here, with identifiers from IXUIM1823E through IXUIM1828E. This one
     * takes three arguments, {0} to {2}.
     */
    public static final String CDM_CREATE_ERROR = "CDM_CREATE_ERROR";
    /**
     * IXUIM1824E takes three arguments.
     */
    public static final String CD_INSERT_ERROR = "CD_INSERT_ERROR";
    /**
     * IXUIM1825E takes three arguments.
     */
    public static final String CD_UPDATE_ERROR = "CD_UPDATE_ERROR";
    /**
     * IXUIM1826E takes three arguments, and its text names Import Manager.
     */
    public static final String CD_MCE_ERROR = "CD_MCE_ERROR";
    /**
     * IXUIM1827E takes three arguments, with {1} and {2} placed near the end of the text.
     */
    public static final String CD_MCSE_ERROR = "CD_MCSE_ERROR";
    /**
     * IXUIM1828E takes two arguments.
     */
    public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";

    /**
     * IXUIM1829I takes one argument, with the same layout as IMPORT_MGR_FINISHED.
     */
    public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
    /**
     * IXUIM1830I takes one argument.
     */
    public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
    
    /**
     * IXUIM1831E takes one argument and names OutOfMemoryError in its text. It is the last row of
     * CONTENTS. Row order does not affect lookup, because ListResourceBundle indexes the rows by
     * key.
     */
    public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

	/**
	 * The contents must have one entry per message, where each entry consists
	 * of a two element array. The first element is the message key,
	 * and the second element is the message.
	 */
	private static final Object[][] CONTENTS = 
	{ 
		  { MSG_BUNDLE_ERROR, 
			  "IXUCM1000E \u30d0\u30f3\u30c9\u30eb {1} \u304b\u3089 \u30e1\u30c3\u30bb\u30fc\u30b8\u30fb" +
			  "\u30ea\u30bd\u30fc\u30b9 {0} \u3092\u53d6\u5f97\u3059\u308b\u3068\u304d\u306b\u3001\u30a8\u30e9" +
			  "\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {2} \u3067\u3057\u305f\u3002"},
		  { IMPORT_SUCCEEDED,
			  "IXUIM1750I {0} \u30d5\u30a1\u30a4\u30eb\u304c\u6b63\u5e38\u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3055\u308c\u307e\u3057\u305f\u3002" },
		  { XML_PARSE_ERRORS,
			  "IXUIM1751E \u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb {0} \u3092\u691c\u8a3c\u3059\u308b\u3068\u304d\u306b\u30011 \u3064\u4ee5\u4e0a" +
			  "\u306e\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f\n {1} \u3067\u3057\u305f\u3002"},
		  { QUEUE_TBL_INIT_ERROR,
			  "IXUIM1752E \u30ad\u30e5\u30fc\u30fb\u30c6\u30fc\u30d6\u30eb\u3092\u521d\u671f\u5316\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057" +
			  "\u307e\u3057\u305f\u3002 \u4f8b\u5916\u306f\n {0} \u3067\u3057\u305f\u3002"},
		  { QUEUE_TBL_ADD_ERROR,
			  "IXUIM1753E \u30a4\u30f3\u30dd\u30fc\u30c8\u8981\u6c42\u3092\u30ad\u30e5\u30fc\u306b" +
			  "\u5165\u308c\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u3068\u304d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f" +
			  "\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002"},
		  { QUEUE_TBL_ADD_RETRY_ERROR,
			  "IXUIM1754E Import Manager \u306f\u3001\u30a4\u30f3\u30dd\u30fc\u30c8" +
			  "\u8981\u6c42\u3092\u30ad\u30e5\u30fc\u306b\u8ffd\u52a0\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002"},
		  { QUEUE_TBL_ERROR,
			  "IXUIM1755E \u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30ad\u30e5\u30fc\u306e\u30a2\u30af\u30bb\u30b9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057" +
			  "\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002"},
		  { IMPORT_IN_PROGRESS,
			  "IXUIM1756E \u30a4\u30f3\u30dd\u30fc\u30c8\u306f\u3059\u3067\u306b\u9032\u884c\u4e2d\u3067\u3059\u3002"},
		  { UNRECOGNIZED_FILETYPE_ERROR,
			  "IXUIM1757E \u30d5\u30a1\u30a4\u30eb {0} \u306f\u3001\u6709\u52b9\u306a XML \u30d5\u30a1\u30a4\u30eb\u3067\u3082 Distiller \u30d5\u30a1\u30a4\u30eb" +
			  "\u3067\u3082\u3042\u308a\u307e\u305b\u3093\u3002\n"},
		  { INVALID_RESPONSE,
			  "IXUIM1758E \u7121\u52b9\u306a\u5fdc\u7b54\u3092\u30b5\u30fc\u30d0\u30fc\u304b\u3089\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f:\n {0} "},
		  { INVALID_REQUEST,
			  "IXUIM1759E \u30b5\u30fc\u30d0\u30fc\u3067\u5b9f\u884c\u3055\u308c\u3066\u3044\u308b\u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d6\u30ec\u30c3\u30c8" +
			  "\u304c\u3001\u7121\u52b9\u306a\u8981\u6c42\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f\u3002 \u8981\u6c42\u306f\n {0} \u3067\u3057\u305f\u3002"},
		  { SERVER_ERROR,
			  "IXUIM1760E \u30b5\u30fc\u30d0\u30fc\u3067\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f:\n {0} "},
          { MISSING_VERSION_ERROR,
        	  "IXUIM1761E XML \u30d5\u30a1\u30a4\u30eb\n {0} \u306b\u3001\u5fc5\u8981\u306a format \u5c5e\u6027\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },
          { UNEXPECTED_ERROR,
        	  "IXUIM1762E \u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001\u30a4\u30f3\u30dd\u30fc\u30c8\u30fb" +
        	  "\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u3067\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f\n {0} \u3067\u3057\u305f\u3002"},
          { FILE_DOES_NOT_EXIST,
        	  "IXUIM1763E \u30d5\u30a1\u30a4\u30eb\n {0} \u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002" },
          { MISSING_IMPORT_TAG,
        	  "IXUIM1764E \u30d5\u30a1\u30a4\u30eb\n {0} \u306f XML \u30d5\u30a1\u30a4\u30eb\u3068\u601d\u308f\u308c\u307e\u3059\u304c\u3001 \u3053\u306e\u30d5\u30a1\u30a4\u30eb\u306b\u958b\u59cb\u30a8\u30ec\u30e1\u30f3\u30c8 'AMImport' " +
        	  "\u304c\u306a\u3044\u304b\u3001 \u307e\u305f\u306f\u3053\u306e\u30a8\u30ec\u30e1\u30f3\u30c8\u304c\u6b63\u3057\u304f\u7d42\u4e86\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
          { IO_ERROR_READING_FILE,
        	  "IXUIM1765E \n {0} \u3092\u8aad\u307f\u53d6\u308b\u3068\u304d\u306b\u3001\u30a4\u30f3\u30dd\u30fc\u30c8\u30fb" +
        	  "\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u3067\u5165\u51fa\u529b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
          { PROPERTIES_FILE_NOT_FOUND_ERROR,
        	  "IXUIM1766E Import Manager \u306f\u3001\u30d0\u30fc\u30b8\u30e7\u30f3\n {0} \u306e\u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30ea\u30bd\u30fc\u30b9\u3092 " +
        	  "\u542b\u3080 Import.properties \u30d5\u30a1\u30a4\u30eb\u3092\u898b\u3064\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3002" },
          { XSD_FILE_NOT_FOUND_ERROR,
        	  "IXUIM1767E Import Manager \u306f\u3001\u30d0\u30fc\u30b8\u30e7\u30f3\n {0} \u306b\u4e00\u81f4\u3059\u308b XML \u30b9\u30ad\u30fc\u30de\u5b9a\u7fa9" +
        	  "\u30d5\u30a1\u30a4\u30eb\u3092\u898b\u3064\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
          { CUSTOMSQL_FILE_NOT_FOUND_ERROR,
        	  "IXUIM1768E Import Manager \u306f\u3001\u30d0\u30fc\u30b8\u30e7\u30f3\n {0} \u306b\u4e00\u81f4\u3059\u308b" +
        	  "\u30ab\u30b9\u30bf\u30e0 SQL \u30d5\u30a1\u30a4\u30eb\u3092\u898b\u3064\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
          { LOGIN_ERROR,
        	  "IXUIM1769E \u30d5\u30a1\u30a4\u30eb\n {0} \u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b\u3068\u304d\u306b\u3001\u8a8d\u8a3c\u30a8\u30e9\u30fc" +
        	  "\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
          { APP_UNREACHABLE,
        	  "IXUIM1770E \u30b5\u30fc\u30d0\u30fc\u30fb\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306b\u63a5\u7d9a" +
        	  "\u3067\u304d\u307e\u305b\u3093\u3002\n {0}\u3002" },
          { SERVER_APP_ERROR,
        	  "IXUIM1771E \u30d5\u30a1\u30a4\u30eb\n {0} \u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b\u3068\u304d\u306b\u3001" +
        	  "\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u30b5\u30fc\u30d0\u30fc\u3067\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 " +
        	  "\u30ad\u30e3\u30c3\u30c1\u3055\u308c\u305f\u4f8b\u5916\u306f {1}\u3000\u3067\u3059\u3002" },
          { SERVER_UNREACHABLE_ERROR,
        	  "IXUIM1772E \u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002 \u30d5\u30a1\u30a4\u30eb\n {0} \u306e\u30a4\u30f3\u30dd\u30fc\u30c8\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
          { DISTILLER_TRANSFORM_ERROR, 
			  "IXUIM1774E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092 XML " +
		      "\u30d5\u30a1\u30a4\u30eb\u306b\u5909\u63db\u3059\u308b\u3068\u304d\u306b\u3001\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n\u30a8\u30e9\u30fc\u306f {1} \u3067\u3057\u305f\u3002" },
          { DISTILLER_READ_ERROR, 
			  "IXUIM1775E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u306e\u8aad\u307f\u53d6\u308a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002\n" +
		  "\u30a8\u30e9\u30fc\u306f {1} \u3067\u3057\u305f\u3002" },
          { DISTILLER_UNIX_FILE_ERROR, 
			  "IXUIM1776E \u5206\u6563\u30b7\u30b9\u30c6\u30e0\u306e Distiller \u30d5\u30a1\u30a4\u30eb\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 " +
		          "z/OS Distiller \u30d5\u30a1\u30a4\u30eb\u306e\u30a4\u30f3\u30dd\u30fc\u30c8\u306e\u307f\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u3059\u3002\n\u30d5\u30a1\u30a4\u30eb {0} \u306b\u30d8\u30c3\u30c0\u30fc" +
		      "\u30fb\u30ec\u30b3\u30fc\u30c9 {1} \u304c\u542b\u307e\u308c\u3066\u3044\u307e\u3059\u3002" },
          { DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, 
        	  "IXUIM1777E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001 " +
          "\u30ec\u30b3\u30fc\u30c9\u30fb\u30bf\u30a4\u30d7 {1} \u306e\u30ec\u30b3\u30fc\u30c9\u304c\u8907\u6570\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 " +
          "\u4ed5\u69d8\u3067\u306f\u3001\u3053\u306e\u30bf\u30a4\u30d7\u306e\u30ec\u30b3\u30fc\u30c9\u306f 1 \u3064\u3060\u3051\u8a31\u53ef\u3055\u308c\u3066\u3044\u307e\u3059\u3002" },
          { DISTILLER_MISSING_RECORD_ERROR, 
        	  "IXUIM1778E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001 " +
        	  "\u30ec\u30b3\u30fc\u30c9\u30fb\u30bf\u30a4\u30d7 {1} \u306e\u30ec\u30b3\u30fc\u30c9\u304c\u691c\u51fa\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002 " +
        	  "\u4ed5\u69d8\u3067\u306f\u3001\u3053\u306e\u30ec\u30b3\u30fc\u30c9\u30fb\u30bf\u30a4\u30d7\u306f\u5fc5\u9808\u3068\u3055\u308c\u3066\u3044\u307e\u3059\u304c\u30011 \u3064\u3082\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },          
          { DISTILLER_RECORD_COUNT_ERROR, 
        	  "IXUIM1779E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001" +
        	  "\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u8aad\u307f\u53d6\u3089\u308c\u305f\u30ec\u30b3\u30fc\u30c9\u6570\u3068" +
        	  " \u30d8\u30c3\u30c0\u30fc\u30fb\u30ec\u30b3\u30fc\u30c9\u307e\u305f\u306f\u30c8\u30ec\u30fc\u30e9\u30fc\u30fb\u30ec\u30b3\u30fc\u30c9\u5185\u306e\u5024\u304c" +
        	  "\u4e00\u81f4\u3057\u307e\u305b\u3093\u3067\u3057\u305f\u3002\n\u8aad\u307f\u53d6\u3063\u305f\u884c\u6570 : {1} \n\u30d8\u30c3\u30c0\u30fc\u30fb\u30ec\u30b3\u30fc\u30c9 : {2} \n\u30c8\u30ec\u30fc\u30e9\u30fc\u30fb\u30ec\u30b3\u30fc\u30c9 : {3} " },    
          { DISTILLER_NUMBER_FORMAT_ERROR, 
        	  "IXUIM1780E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001" +
      	  "\u30d5\u30a3\u30fc\u30eb\u30c9\u3092\u6570\u5024\u306b\u5909\u63db\u3059\u308b\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" +
      	  "\n\u30d5\u30a3\u30fc\u30eb\u30c9 : {1} \n\u5b9f\u30c7\u30fc\u30bf : {2} \n\u30ec\u30b3\u30fc\u30c9\u30fb\u30c7\u30fc\u30bf : {3} " },    
          { DISTILLER_CREATE_XML_DOCUMENT_ERROR, 
        	  "IXUIM1781E \u65b0\u898f XML \u6587\u66f8\u3092\u4f5c\u6210\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u308b\u3068\u304d\u306b\u30a8\u30e9\u30fc" +
        	  "\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30ad\u30e3\u30c3\u30c1\u3055\u308c\u305f\u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002" },  
          { DISTILLER_REQUIRED_FIELD_MISSING, 
        	  "IXUIM1782E Distiller \u30ec\u30b3\u30fc\u30c9\u306b\u3001" +
          		"\u5fc5\u8981\u306a XML \u5c5e\u6027\u3067\u3042\u308b\u30d5\u30a3\u30fc\u30eb\u30c9\u304c\u6b20\u843d\u3057\u3066\u3044\u307e\u3059\u3002" +
          		"\n\u30d5\u30a3\u30fc\u30eb\u30c9 : {0} \n\u5b9f\u30c7\u30fc\u30bf : {1} \n\u30ec\u30b3\u30fc\u30c9\u30fb\u30c7\u30fc\u30bf : {2} " },  
          { DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, 
        	  "IXUIM1783E Distiller \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001" +
          		"\u65e5\u4ed8\u30d5\u30a3\u30fc\u30eb\u30c9\u3092\u6570\u5024\u306b\u5909\u63db\u3059\u308b\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" +
          		"\n\u5b9f\u969b\u306e\u30c7\u30fc\u30bf 1 : {1} \n\u5b9f\u969b\u306e\u30c7\u30fc\u30bf 2 : {2} " },
          { DISTILLER_ENCODED_FILE_ERROR, 
            	  "IXUIM1784E \u30a8\u30f3\u30b3\u30fc\u30c9 Distiller \u30d5\u30a1\u30a4" +
                  "\u30eb\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002 \u30d5\u30a1\u30a4\u30eb {0} \u5185\u306e\u30d8\u30c3\u30c0\u30fc" +
                  "\u30fb\u30ec\u30b3\u30fc\u30c9\u306e EncodingFactor \u30d5\u30a3\u30fc\u30eb\u30c9\u306f {1} \u306b\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u3059\u3002" },          
          { DISTILLER_VERSION_ERROR, 
              	  "IXUIM1785E \u30d0\u30fc\u30b8\u30e7\u30f3 0202 \u4ee5\u524d\u306e" +
                    " Distiller \u30d5\u30a1\u30a4\u30eb\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002 {0} \u30d5\u30a1\u30a4\u30eb" +
                    "\u5185\u306e\u30d8\u30c3\u30c0\u30fc\u30fb\u30ec\u30b3\u30fc\u30c9\u306e DistillerVersion \u30d5\u30a3\u30fc\u30eb\u30c9\u306f {1} \u306b\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u3059\u3002" },          
          { XSLT_FILE_NOT_FOUND_ERROR,
        	  "IXUIM1786E Import Manager \u306f\u3001\u30d0\u30fc\u30b8\u30e7\u30f3\n {0} \u306b\u4e00\u81f4\u3059\u308b XSLT \u30d5\u30a1\u30a4\u30eb" +
        	  "\u3092\u898b\u3064\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
          { XSLT_CONVERT_ERROR,
       		  "IXUIM1787E XML \u30d5\u30a1\u30a4\u30eb\u3092 Insert \u30b9\u30c6\u30fc\u30c8\u30e1\u30f3\u30c8\u306b\u5909\u63db\u3059\u308b\u3068\u304d\u306b\u3001" +
       		  "\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002" },
          { BATCH_EXEC_ERROR,
       		  "IXUIM1788E JDBC \u30b9\u30c6\u30fc\u30c8\u30e1\u30f3\u30c8\u306e\u30d0\u30c3" +
       		  "\u30c1\u3092\u51e6\u7406\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002 \u30d0" +
       		  "\u30c3\u30c1\u306f\u6b21\u306e\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u3067\u69cb\u6210\u3055\u308c\u3066\u3044\u307e\u3059: {1}\u3002" },
          { DB_CONNECT_ERROR,
       		  "IXUIM1789E \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u63a5\u7d9a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {0} \u3067\u3057\u305f\u3002" },
          { MISSING_FILEID_ERROR,
       		  "IXUIM1790E XML \u30d5\u30a1\u30a4\u30eb\n {0} \u306b\u3001fileId \u5fc5\u9808" +
       		  "\u5c5e\u6027\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },
       	  { FILE_ALREADY_IMPORTED,
   		      "IXUIM1791E \u30d5\u30a1\u30a4\u30eb {0} (\u30d5\u30a1\u30a4\u30eb ID {1}) " +
       		  "\u306f\u3059\u3067\u306b\u30a4\u30f3\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u3059\u3002" },    
          { ERROR_READING_IMPORTTBL,
       		  "IXUIM1792E \n {0} \u30d5\u30a1\u30a4\u30eb\u304c\u3059\u3067\u306b\u30a4\u30f3\u30dd\u30fc\u30c8" +
       		  "\u3055\u308c\u3066\u3044\u308b\u304b\u3069\u3046\u304b\u3092\u691c\u67fb\u3059\u308b\u3068\u304d\u306b\u3001\u30a8\u30e9" +
       		  "\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u691c\u51fa\u3055\u308c\u305f\u30a8\u30e9\u30fc\u306f {1} \u3067\u3059\u3002" },    
          { DB_ERROR,
       		  "IXUIM1793E {0} \u30d5\u30a1\u30a4\u30eb\u3092\u30a4\u30f3\u30dd\u30fc\u30c8\u3057\u3088\u3046\u3068\u3057\u3066" +
       		  "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3092\u66f4\u65b0\u3057\u3066\u3044\u308b\u3068\u304d\u306b\u3001\u30a8\u30e9\u30fc\u304c" +
       		  "\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {1} \u3067\u3057\u305f\u3002" },    
          { NO_CONTENT,
       		  "IXUIM1794E \u30d5\u30a1\u30a4\u30eb {0} \u306b\u306f\u30c7\u30fc\u30bf\u304c" +
       		  "\u3042\u308a\u307e\u305b\u3093\u3002" },          
          { IMPORT_CLI_UNEXPECTED_ERROR,
       		  "IXUIM1795E \u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e" +
       		  "\u3057\u305f:\n {0} " },          
          { IMPORT_CLI_MISSING_DASH,
       		  "IXUIM1796E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 " +
       		  "\u30b3\u30de\u30f3\u30c9\u30fb\u30b9\u30a4\u30c3\u30c1\n {0} \u306e\u524d\u306b\u30c0\u30c3\u30b7\u30e5\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },    
          { IMPORT_CLI_INVALID_CMDLINE_KEY,
       		  "IXUIM1797E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9\u306a\u30b3\u30de" +
       		  "\u30f3\u30c9\u69cb\u6587\u306e\u30ad\u30fc\u3068\u5024\u306e\u30da\u30a2\n {0} \u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002" },    
          { IMPORT_CLI_INVALID_CMD, 
       		  "IXUIM1798E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9" +
       		  "\u306a\u30b3\u30de\u30f3\u30c9\u304c\u6e21\u3055\u308c\u307e\u3057\u305f:\n {0} " },    
          { IMPORT_CLI_INVALID_PORT, 
       		  "IXUIM1799E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055" +
       		  "\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9\u306a\u30dd\u30fc\u30c8\u304c\u6e21\u3055\u308c\u307e\u3057\u305f:\n {0} " },    
          { IMPORT_CLI_INVALID_RETRY, 
       		  "IXUIM1800E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055" +
       		  "\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9\u306a\u518d\u8a66\u884c\u5024\u304c\u6e21\u3055\u308c\u307e\u3057" +
       		  "\u305f:\n {0} " },    
          { IMPORT_CLI_INVALID_INTERVAL, 
       		  "IXUIM1801E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa" +
       		  "\u3055\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9\u306a\u518d\u8a66\u884c\u9593\u9694\u5024\u304c" +
       		  "\u6e21\u3055\u308c\u307e\u3057\u305f:\n {0} " },    
          { IMPORT_CLI_INVALID_KEY, 
       		  "IXUIM1802E ImportCLI \u69cb\u6587\u30a8\u30e9\u30fc\u304c\u691c\u51fa" +
       		  "\u3055\u308c\u307e\u3057\u305f\u3002 \u7121\u52b9\u306a\u30b3\u30de\u30f3" +
       		  "\u30c9\u30fb\u30b9\u30a4\u30c3\u30c1\u304c\u6e21\u3055\u308c\u307e\u3057\u305f:\n {0} " },    
          { IMPORT_CLI_INVALID_FILE, 
        		  "IXUIM1803E ImportCLI \u304c\u3001\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b" +
        		  "\u30d5\u30a1\u30a4\u30eb\u3067\u554f\u984c\u3092\u691c\u51fa\u3057\u307e\u3057\u305f\u3002" +
        		  "\n {0} \u30d5\u30a1\u30a4\u30eb\u304c\u5b58\u5728\u3057\u306a\u3044\u304b\u3001 \u305d\u306e\u540d\u524d" +
        		  "\u304c\u30d5\u30a1\u30a4\u30eb\u3092\u8868\u3057\u3066\u3044\u307e\u305b\u3093\u3002" },   
          { IMPORT_CLI_MISSING_FILE, 
        		  "IXUIM1804E ImportCLI \u306b\u5fc5\u9808\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc " +
          "-filename \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },  
        { IMPORT_CLI_INVALID_PROPFILE, 
          		  "IXUIM1805E ImportCLI \u304c\u3001\u6307\u5b9a\u3055\u308c\u305f\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc" +
          		  "\u30fb\u30d5\u30a1\u30a4\u30eb\u3067\u554f\u984c\u3092\u691c\u51fa\u3057\u307e\u3057\u305f\u3002 \u30d5\u30a1" +
          		  "\u30a4\u30eb\n {0} \u304c\u5b58\u5728\u3057\u306a\u3044\u304b\u3001 \u305d\u306e\u540d\u524d\u304c\u30d5\u30a1" +
          		  "\u30a4\u30eb\u3092\u8868\u3057\u3066\u3044\u307e\u305b\u3093\u3002" },    
          { IMPORT_CLI_MISSING_CMD, 
        		  "IXUIM1806E ImportCLI \u306b\u5fc5\u8981\u306a\u30d1\u30e9\u30e1\u30fc\u30bf" +
        		  "\u30fc -cmd \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },    
          { IMPORT_CLI_MISSING_HOST, 
      	  		  "IXUIM1807E ImportCLI \u306b\u5fc5\u9808\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc" +
      	  		  " -host \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },    
          { IMPORT_CLI_PORT_RANGE, 
      	  		  "IXUIM1808E ImportCLI \u304c\u3001\u30dd\u30fc\u30c8\u5024\u304c\u7bc4\u56f2" +
      	  		  "\u5916\u3067\u3042\u308b\u3053\u3068\u3092\u691c\u51fa\u3057\u307e\u3057\u305f\u3002 \u30dd\u30fc\u30c8" +
      	  		  "\u5024\n {0} \u304c 1 \u3088\u308a\u5c0f\u3055\u3044\u304b\u3001\u307e\u305f\u306f 65535 \u3092\u8d85\u3048\u3066" +
      	  		  "\u3044\u307e\u3059\u3002" },    
          { IMPORT_CLI_MISSING_CONTEXT_ROOT, 
      	  		  "IXUIM1809E ImportCLI \u306b\u5fc5\u8981\u306a\u30d1\u30e9\u30e1\u30fc\u30bf" +
      	  		  "\u30fc -cr \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },  
          { IMPORT_CLI_MISSING_ID, 
      	  		  "IXUIM1810E ImportCLI \u306b\u5fc5\u8981\u306a\u30d1\u30e9\u30e1\u30fc\u30bf" +
      	  		  "\u30fc -id \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },    
          { IMPORT_CLI_MISSING_PW, 
      	  		  "IXUIM1811E ImportCLI \u306b\u5fc5\u8981\u306a\u30d1\u30e9\u30e1\u30fc\u30bf" +
      	  		  "\u30fc -pw \u304c\u3042\u308a\u307e\u305b\u3093\u3002\n" },
          { IMPORT_CLI_RETRY_RANGE, 
    	  		  "IXUIM1812E ImportCLI \u304c\u3001\u518d\u8a66\u884c\u5024\u304c\u7bc4\u56f2\u5916\u3067" +
    	  		  "\u3042\u308b\u3053\u3068\u3092\u691c\u51fa\u3057\u307e\u3057\u305f\u3002 \u518d\u8a66\u884c\u5024\n {0}" +
    	  		  " \u304c -1 \u672a\u6e80\u3067\u3059\u3002" },    
          { IMPORT_CLI_INTERVAL_RANGE, 
    	  		  "IXUIM1813E ImportCLI \u304c\u3001\u7121\u52b9\u306a\u9593\u9694\u5024\u3092" +
    	  		  "\u691c\u51fa\u3057\u307e\u3057\u305f\u3002 \u9593\u9694\u5024\n {0} \u306f 0 \u3088\u308a" +
    	  		  "\u5927\u304d\u3044\u5024\u3067\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002" },  
          { IMPORT_CLI_CREATE_PROPFILE_ERROR, 
      		  "IXUIM1814E \u8981\u6c42\u3055\u308c\u305f\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc" +
      		  "\u30fb\u30d5\u30a1\u30a4\u30eb\n {0} \u3092\u4f5c\u6210\u3059\u308b\u3068\u304d\u306b\u3001ImportCLI " +
      		  "\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f\n {1} " +
      		  "\u3067\u3057\u305f\u3002" },    
          { IMPORT_CLI_CREATE_CLIENT_ERROR, 
      		  "IXUIM1815E \u30b5\u30fc\u30d0\u30fc\u3068\u306e\u901a\u4fe1\u3092\u78ba\u7acb\u3059\u308b\u3068\u304d" +
      		  "\u306b\u3001ImportCLI \u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc" +
      		  "\u306f\n {0} \u3067\u3057\u305f\u3002" },          
          { IMPORT_CLI_INVALID_PROP_PORT, 
        		  "IXUIM1816E ImportCLI \u304c\u3001{1} \u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb" +
        		  "\u30d5\u30a1\u30a4\u30eb\u3067 \u7121\u52b9\u306a\u30dd\u30fc\u30c8\u5024\n {0} \u3092" +
        		  "\u691c\u51fa\u3057\u307e\u3057\u305f\u3002" },    
          { IMPORT_CLI_INVALID_PROP_RETRY, 
        		  "IXUIM1817E ImportCLI \u304c\u3001{1} \u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb" +
        		  "\u30d5\u30a1\u30a4\u30eb\u3067 \u7121\u52b9\u306a\u518d\u8a66\u884c\u5024\n {0} \u3092" +
        		  "\u691c\u51fa\u3057\u307e\u3057\u305f\u3002" },    
          { IMPORT_CLI_INVALID_PROP_INTERVAL, 
        		  "IXUIM1818E ImportCLI \u304c\u3001{1} \u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb" +
        		  "\u30d5\u30a1\u30a4\u30eb\u3067 \u7121\u52b9\u306a\u9593\u9694\n {0} \u3092" +
        		  "\u691c\u51fa\u3057\u307e\u3057\u305f\u3002" },    
          { IMPORT_CLI_ERROR_PROPFILE_OPEN, 
        		  "IXUIM1819E \n {0} \u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u958b\u304f\u3068" +
        		  "\u304d\u306b\u3001ImportCLI \u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" +
        		  "\n\u30a8\u30e9\u30fc\u306f {1} \u3067\u3057\u305f\u3002" },    
          { IMPORT_CLI_ERROR_PROPFILE_READ, 
        		  "IXUIM1820E \n {0} \u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u8aad\u307f" +
        		  "\u53d6\u308b\u3068\u304d\u306b\u3001ImportCLI \u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" +
        		  "\n\u30a8\u30e9\u30fc\u306f {1} \u3067\u3057\u305f\u3002" }, 
          { IMPORT_XSLT_MISSING_SCHEMA, 
          		  "IXUIM1821E XSLT \u51e6\u7406\u3067\u3001\u30d0\u30fc\u30b8\u30e7\u30f3\n {0} \u3067\u4f7f\u7528" +
          		  "\u3059\u308b\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30b9\u30ad\u30fc\u30de\u306e\u540d\u524d\u304c" +
          		  "\u6b63\u3057\u304f\u8a2d\u5b9a\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002\n\u51e6" +
          		  "\u7406\u306f\u7d9a\u884c\u3067\u304d\u307e\u305b\u3093\u3002" },  
          { NOT_AUTHORIZED, 
          		  "IXUIM1822E \u30e6\u30fc\u30b6\u30fc {0} \u306b\u306f\u3001\u30c7\u30fc\u30bf\u3092" +
          		  "\u30a4\u30f3\u30dd\u30fc\u30c8\u3059\u308b\u305f\u3081\u306e\u8a31\u53ef\u304c\u3042\u308a\u307e\u305b\u3093\u3002" },     
          { CDM_CREATE_ERROR, 
          		  "IXUIM1823E \u30d0\u30fc\u30b8\u30e7\u30f3 {0} \u306e \u30ab\u30b9\u30bf\u30e0\u30fb" +
          		  "\u30c7\u30fc\u30bf\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc {1} \u3092\u30a4" +
          		  "\u30f3\u30b9\u30bf\u30f3\u30b9\u5316\u3059\u308b\u3068\u304d\u306b\u3001\u30a8" +
          		  "\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {2} \u3067" +
          		  "\u3057\u305f\u3002" },
          { CD_INSERT_ERROR, 
          		  "IXUIM1824E \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001 " +
          		  "\u30c7\u30fc\u30bf\u3092\u62e1\u5f35\u8868 {1} \u306b\u633f\u5165\u3059\u308b\u51e6\u7406\u3067" +
          		  "\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {2} \u3067" +
          		  "\u3057\u305f\u3002" },
          { CD_UPDATE_ERROR, 
      		  "IXUIM1825E \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001" +
      		  " \u62e1\u5f35\u8868 {1} \u306b\u3042\u308b\u30ec\u30b3\u30fc\u30c9\u3092\u66f4\u65b0\u3059\u308b" +
      		  "\u51e6\u7406\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f" +
      		  " {2} \u3067\u3057\u305f\u3002" },
          { CD_MCE_ERROR, 
        		  "IXUIM1826E \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001Import " +
        		  "Manager \u306f\u3001 \u8868 {1} \u3067 {2} \u306b\u4e00\u81f4\u3059\u308b\u5217\u3092 \u898b\u3064" +
        		  "\u3051\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
          { CD_MCSE_ERROR, 
        		  "IXUIM1827E \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001Import " +
        		  "Manager \u304c\u3001 \u540c\u3058\u62e1\u5f35\u8868\u30ec\u30b3\u30fc\u30c9\u306b\u540c\u3058\u540d\u524d" +
        		  "\u304c\u4ed8\u3044\u305f\u8907\u6570\u306e\u30ab\u30b9\u30bf\u30e0\u30fb\u30c7\u30fc\u30bf\u8a2d\u5b9a\u3092" +
        		  "\u691c\u51fa\u3057\u307e\u3057\u305f\u3002 \u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30c6\u30fc\u30d6\u30eb\u306f {1} \u3067\u3001{2} " +
        		  "\u304c\u8907\u6570\u56de\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002" },
          { CD_GENERAL_ERROR, 
      		  "IXUIM1828E \u30d5\u30a1\u30a4\u30eb {0} \u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001Import " +
      		  "Manager \u3067 \u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 \u30a8\u30e9\u30fc\u306f {1} " +
      		  "\u3067\u3057\u305f\u3002" },
          { IMPORT_MGR_STARTED, 
        		  "IXUIM1829I Import Manager \u306f\u3001\u30d5\u30a1\u30a4\u30eb {0} \u306e " +
        		  "\u30a4\u30f3\u30dd\u30fc\u30c8\u8981\u6c42\u306e\u51e6\u7406\u3092\u958b\u59cb\u3057\u307e\u3057\u305f\u3002" },
          { IMPORT_MGR_FINISHED, 
        		  "IXUIM1830I Import Manager \u306f\u3001\u30d5\u30a1\u30a4\u30eb {0} \u306e " +
        		  "\u30a4\u30f3\u30dd\u30fc\u30c8\u8981\u6c42\u306e\u51e6\u7406\u3092\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002" },
          { OUT_OF_MEMORY_ERROR, 
      		  "IXUIM1831E \u30d5\u30a1\u30a4\u30eb {0} \u306e\u51e6\u7406\u4e2d\u306b OutOfMemoryError \u4f8b" +
      		  "\u5916\u304c\u30ad\u30e3\u30c3\u30c1\u3055\u308c\u3001\u30a4\u30f3\u30dd\u30fc\u30c8\u30fb\u30de\u30cd\u30fc\u30b8" +
      		  "\u30e3\u30fc\u306f\u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u3092\u505c\u6b62\u3057\u307e\u3057\u305f\u3002" }
    
	};

	/**
	 * Returns the static table itself, not a copy. ListResourceBundle calls this once, on the
	 * first lookup, and builds its key map from the result. Each row must hold a String key and a
	 * non-null value; otherwise that load throws, with a null giving NullPointerException and a
	 * non-String key giving ClassCastException. If two rows shared a key, the later row would
	 * replace the earlier one in the map. Because the array is handed out directly, writing into
	 * it before the first lookup would change what the bundle serves.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}
}
