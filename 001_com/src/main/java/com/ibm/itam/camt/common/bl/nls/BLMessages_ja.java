/*
 * Supplies the Japanese-locale text for the business-layer messages through the standard
 * ResourceBundle mechanism. Each public String constant is a lookup key, and CONTENTS pairs every
 * key with a pattern string that begins with a message identifier such as IXURP2250E.
 * ResourceBundle.getBundle picks this class when the requested locale matches the _ja suffix. It
 * then calls getContents to build its key table, lazily, on the first lookup. Keys absent here
 * fall through to the parent bundle in the locale chain, and a key found in no bundle raises
 * MissingResourceException.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * 	This represents all of the messages for the BL service
 */
public class BLMessages_ja extends ListResourceBundle {
	/**
	 * Informational text only: nothing in this class reads it and it is not a key in CONTENTS, so
	 * no lookup on the bundle ever returns it.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp " +
			"Example Asset Compliance Center 5698-A86 " +
			"(C) Copyright Example Corp. 2005, 2006. All Rights Reserved.";

	/**
	 * Holds the fully qualified name of this class as a plain literal, so a rename or package move
	 * leaves it unchanged unless it is edited by hand. It is not a key in CONTENTS.
	 */
	public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_ja";

	/**
	 * Each key constant's value is identical to its identifier. Callers pass the constant to
	 * getString, and CONTENTS uses the same constants for its rows, so the key text is written
	 * once and cannot drift between the two places. Changing a value here changes the string that
	 * every getString call must supply.
	 */
	public static final String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";

	/**
	 * This pattern has one placeholder, {0}, in java.text.MessageFormat syntax. The bundle stores
	 * the pattern unformatted, so getString returns the braces literally, and a caller must format
	 * it with an argument array to fill in the value.
	 */
	public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";

	public static final String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";

	public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";

	public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";

	public static final String FETCH_ERROR = "FETCH_ERROR";

	/**
	 * This pattern, like those for ABOF_SERVER_ERROR, LOGIN_SERVER_ERROR and DL_EXCEPTION, puts a
	 * \n line break before {0}, so the substituted detail text begins on its own line after the
	 * fixed message.
	 */
	public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

	/**
	 * The identifier at the start of each pattern, such as IXUSR3500E here, is part of the stored
	 * value rather than a separate key. getString returns it together with the message, so edits
	 * to a translation must keep it in place.
	 */
	public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";

	public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";

	public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";

	public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";

	public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";

	public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";

	public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";

	/**
	 * The pattern places {1} before {0} in the text. MessageFormat substitutes by index, not by
	 * position, so for arguments {"a", "b"} the result shows b first and a after it. Callers must
	 * order their array by index, whatever order the translated sentence uses.
	 */
	public static final String PERMISSION_DENIED = "PERMISSION_DENIED";

	public static final String NO_USERID = "NO_USERID";

	/**
	 * This pattern and the one for INTERNAL_SECURITY_ERROR take two arguments: index 0 is
	 * substituted early in the sentence, and index 1 comes at the end after a colon. A call with a
	 * single argument leaves {1} unreplaced in the formatted output.
	 */
	public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";

	public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";

	public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
	
	public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";
	
	public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
	
	public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
	
	public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
	
	public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
	
	public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";
	
	public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
	
	public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";
	
	public static final String UNABLE_TO_GET_SW_USE_DATA = "UNABLE_TO_GET_SW_USE_DATA";
	
	public static final String UNABLE_TO_ACQUIRE_METADATA_MGR = "UNABLE_TO_ACQUIRE_METADATA_MGR";

	public static final String UNABLE_TO_GET_GLOBAL_DATA = "UNABLE_TO_GET_GLOBAL_DATA";

	public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE = "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";

	public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
	
	public static final String DBS_UNEXPECTED_ERROR = "DBS_UNEXPECTED_ERROR";
	
	public static final String DBS_NAMESPACE_LOOKUP_FAILURE = "DBS_NAMESPACE_LOOKUP_FAILURE";
	
	public static final String REFERRENTIAL_INTEGRITY_ERROR = "REFERRENTIAL_INTEGRITY_ERROR";

	public static final String OPTIMISTIC_SAVE_ERROR = "OPTIMISTIC_SAVE_ERROR";
	
	public static final String PARENT_DOMAIN_INVALID = "PARENT_DOMAIN_INVALID";
	
	public static final String PARENT_LOCATION_INVALID = "PARENT_LOCATION_INVALID";
	
	public static final String DL_INIT_ERROR = "DL_INIT_ERROR";
	
	public static final String DL_EXCEPTION = "DL_EXCEPTION";
	
	public static final String OBJECT_NOT_FOUND = "OBJECT_NOT_FOUND";
	
	/**
	 * Takes two arguments: {0} and {1} appear in that order, separated by fixed text and a colon.
	 * Swapping the caller's array entries swaps them in the output.
	 */
	public static final String VALIDATION_FAILED = "VALIDATION_FAILED";
	
	public static final String BL_INTERNAL_ERROR = "BL_INTERNAL_ERROR";
	
	public static final String CANNOT_DELETE_BUILTIN_OBJECT = "CANNOT_DELETE_BUILTIN_OBJECT";
	
	public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";

	/**
	 * Each row is a two-element {key, value} pair, the layout ListResourceBundle requires. A null
	 * in either slot makes the first lookup throw NullPointerException. A repeated key keeps only
	 * the later row's value, because the rows are put into a hash table keyed by the first
	 * element. For the same reason, the order of rows has no effect on lookups.
	 */
	private static final Object[][] CONTENTS = { 
			{ REPORT_REQUEST_INVALID, "IXURP2250E \u30ec\u30dd\u30fc\u30c8\u7528\u306b\u53d7\u4fe1\u3055\u308c\u305f\u8981\u6c42\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u7121\u52b9\u3067\u3059\u3002" },
			{ INVALID_REPORT_TYPE_ID, "IXURP2251E \u6307\u5b9a\u3055\u308c\u305f\u30ec\u30dd\u30fc\u30c8\u30fb\u30bf\u30a4\u30d7 ID {0} \u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ INVALID_REPORT_ACTION_TYPE, "IXURP2252E \u6307\u5b9a\u3055\u308c\u305f\u30ec\u30dd\u30fc\u30c8\u30fb\u30a2\u30af\u30b7\u30e7\u30f3\u30fb\u30bf\u30a4\u30d7 {0} \u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ NULL_REPORT_PLUGIN_OBJECT, "IXURP2253E \u30b7\u30b9\u30c6\u30e0\u306f\u3001{0} \u30ec\u30dd\u30fc\u30c8\u30fb\u30d7\u30e9\u30b0\u30a4\u30f3\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u65b0\u898f\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ NULL_REPORT_PARAMETERS, "IXURP2254E \u30ec\u30dd\u30fc\u30c8\u30fb\u30d1\u30e9\u30e1\u30fc\u30bf\u30fc\u304c\u30cc\u30eb\u3067\u3057\u305f\u3002" }, 
			{ FETCH_ERROR, "IXURP2255E \u30ec\u30dd\u30fc\u30c8\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u30d0\u30c3\u30af\u30a8\u30f3\u30c9\u30fb\u30ec\u30dd\u30fc\u30c8\u30fb\u30a8\u30f3\u30b8\u30f3\u304b\u3089\u30ec\u30dd\u30fc\u30c8\u306e\u5185\u5bb9\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" }, 
			{ REPORT_SERVER_ERROR, "IXURP2256E \u30b5\u30fc\u30d0\u30fc\u3067\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f:\n {0} " },
			{ ABOF_REQUEST_INVALID, "IXUSR3500E \u30d3\u30b8\u30cd\u30b9\u30fb\u30ec\u30a4\u30e4\u30fc\u306b\u3088\u3063\u3066\u53d7\u4fe1\u3055\u308c\u305f\u8981\u6c42\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ INVALID_PLUGIN_TYPE, "IXUSR3501E \u6307\u5b9a\u3055\u308c\u305f\u30d7\u30e9\u30b0\u30a4\u30f3\u30fb\u30bf\u30a4\u30d7 {0} \u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ INVALID_PLUGIN_ACTION_TYPE, "IXUSR3502E \u6307\u5b9a\u3055\u308c\u305f\u30d7\u30e9\u30b0\u30a4\u30f3\u30fb\u30a2\u30af\u30b7\u30e7\u30f3\u30fb\u30bf\u30a4\u30d7 {0} \u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ NULL_PLUGIN_OBJECT, "IXUSR3503E \u30b7\u30b9\u30c6\u30e0\u306f\u3001{0} \u30d7\u30e9\u30b0\u30a4\u30f3\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u65b0\u898f\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ ABOF_SERVER_ERROR, "IXUSR3504E \u30b5\u30fc\u30d0\u30fc\u3067\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f:\n {0} " },
			{ LOGIN_REQUEST_INVALID, "IXUSC3000E \u53d7\u3051\u53d6\u3063\u305f\u8981\u6c42\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u7121\u52b9\u3067\u3059\u3002" }, 
			{ LOGIN_SERVER_ERROR, "IXUSC3001E \u30b5\u30fc\u30d0\u30fc\u3067\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f:\n {0} " }, 
			{ PERMISSION_DENIED, "IXUSC3002E {1} \u3078\u306e {0} \u30a2\u30af\u30bb\u30b9\u306e\u8a31\u53ef\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f\u3002" }, 
			{ NO_USERID, "IXUSC3003E \u30e6\u30fc\u30b6\u30fc ID \u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u306a\u3044\u305f\u3081\u3001\u30b7\u30b9\u30c6\u30e0\u306f\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u3092\u521d\u671f\u5316\u3067\u304d\u307e\u305b\u3093\u3002" }, 
			{ ERROR_GETTING_SECURITY_CONTEXT, "IXUSC3004E \u30e6\u30fc\u30b6\u30fc {0} \u306e\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u3092\u53d6\u5f97\u3059\u308b\u3068\u304d\u306b\u3001\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {1} " },
			{ INTERNAL_SECURITY_ERROR, "IXUSC3005E \u30e6\u30fc\u30b6\u30fc {0} \u306e\u8a31\u53ef\u3092\u51e6\u7406\u3059\u308b\u3068\u304d\u306b\u3001\u4e88\u671f\u3057\u306a\u3044\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {1} " },
			{ USER_NOT_FOUND, "IXUSC3006E \u30e6\u30fc\u30b6\u30fc {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UPDATE_ACCESS_DENIED, "IXUSC3007E {0} \u306e\u66f4\u65b0\u306e\u8a31\u53ef\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f\u3002" },
			{ UNABLE_TO_GET_DB_SERVICE, "IXUSR0250E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30b5\u30fc\u30d3\u30b9\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_ACQUIRE_DB_CONN, "IXUSR0251E \u30b7\u30b9\u30c6\u30e0\u306f\u3001\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3078\u306e\u63a5\u7d9a\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_GET_DATA, "IXUSR0252E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u8981\u6c42\u3055\u308c\u305f\u30c7\u30fc\u30bf\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_UPDATE_DATA, "IXUSR0253E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u30c7\u30fc\u30bf\u3092\u66f4\u65b0\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_PROCESS_BO, "IXUSR0254E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u30d3\u30b8\u30cd\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u51e6\u7406\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_CONVERT_METADATA_TO_DATASET, "IXUSR0255E \u30e1\u30bf\u30c7\u30fc\u30bf\u3092\u30c7\u30fc\u30bf\u30fb\u30bb\u30c3\u30c8\u306b\u5909\u63db\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_DELETE_DATA, "IXUSR0256E \u30c7\u30fc\u30bf\u3092\u524a\u9664\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f\u304c\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
			{ UNABLE_TO_GET_SW_USE_DATA, "IXUSR0257E \u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u4f7f\u7528\u30c7\u30fc\u30bf\u3092\u53d6\u5f97\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f\u304c\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
			{ UNABLE_TO_ACQUIRE_METADATA_MGR, "IXUSR0258E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u30e1\u30bf\u30c7\u30fc\u30bf\u30fb\u30de\u30cd\u30fc\u30b8\u30e3\u30fc\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_GET_GLOBAL_DATA, "IXUSR0259E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u6307\u5b9a\u3055\u308c\u305f\u8981\u6c42\u306e\u30b0\u30ed\u30fc\u30d0\u30eb\u30fb\u30c7\u30fc\u30bf\u3092\u7372\u5f97\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, "IXUSR0260E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u6307\u5b9a\u3055\u308c\u305f\u8981\u6c42\u306e\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u30fb\u30bf\u30a4\u30d7\u3092\u6d3e\u751f\u3055\u305b\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ DATASOURCE_FOUND_BUT_CONNECTION_FAILED, "IXUSR0261E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001JNDI \u3067\u30c7\u30fc\u30bf\u30fb\u30bd\u30fc\u30b9\u3092\u6b63\u5e38\u306b\u691c\u51fa\u3057\u307e\u3057\u305f\u304c\u3001\u63a5\u7d9a\u3092\u7372\u5f97\u3059\u308b\u3053\u3068\u306f\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ DBS_UNEXPECTED_ERROR, "IXUSR0262E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u306f\u3001\u4e88\u671f\u3057\u306a\u3044\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u305f\u305f\u3081\u306b\u3053\u306e\u8981\u6c42\u3092\u51e6\u7406\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
			{ DBS_NAMESPACE_LOOKUP_FAILURE, "IXUSR0263E {0} \u306e\u540d\u524d\u7a7a\u9593\u691c\u7d22\u304c\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
			{ REFERRENTIAL_INTEGRITY_ERROR, "IXUSR0264E \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u4f5c\u696d\u3092\u884c\u3063\u3066\u3044\u308b\u3068\u304d\u306b\u3001\u53c2\u7167\u6574\u5408\u6027\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
			{ OPTIMISTIC_SAVE_ERROR, "IXUSR0265E \u30c7\u30fc\u30bf\u3092\u5909\u66f4\u3059\u308b\u3068\u304d\u306b\u3001optimistic concurrency \u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
			{ PARENT_DOMAIN_INVALID, "IXUSR0001E \u7121\u52b9\u306a\u89aa\u30c9\u30e1\u30a4\u30f3\u304c\u66f4\u65b0\u306b\u5bfe\u3057\u3066\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002 \u65b0\u3057\u3044\u89aa\u306f\u3001\u65e2\u5b58\u306e\u89aa\u3068\u540c\u3058\u968e\u5c64\u30ec\u30d9\u30eb\u306b\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002" },
			{ PARENT_LOCATION_INVALID, "IXUSR0003E \u7121\u52b9\u306a\u89aa\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u304c\u66f4\u65b0\u306b\u5bfe\u3057\u3066\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002\u65b0\u3057\u3044\u89aa\u306f\u3001\u65e2\u5b58\u306e\u89aa\u3068\u540c\u3058\u968e\u5c64\u30ec\u30d9\u30eb\u306b\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093\u3002" },
			{ DL_INIT_ERROR, "IXUSR0002E \u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u3092\u521d\u671f\u5316\u3067\u304d\u307e\u305b\u3093\u3002 \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u63a5\u7d9a\u3092\u78ba\u8a8d\u3057\u3066\u3001\u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u3092\u518d\u5ea6\u521d\u671f\u5316\u3057\u3066\u307f\u3066\u304f\u3060\u3055\u3044\u3002" }, 
			{ DL_EXCEPTION, "IXUSR004E \u4e88\u671f\u3057\u306a\u3044\u30c7\u30fc\u30bf\u30fb\u30ec\u30a4\u30e4\u30fc\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f:\n {0} " }, 
			{ OBJECT_NOT_FOUND, "IXUSR0005E \u8981\u6c42\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" }, 
			{ VALIDATION_FAILED, "IXUSR0006E \u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u691c\u8a3c\u304c\u5931\u6557\u3057\u307e\u3057\u305f: \u5c5e\u6027 {0} \u304c\u7121\u52b9\u3067\u3059 : {1} " }, 
			{ BL_INTERNAL_ERROR, "IXUSR0007E \u5185\u90e8\u30d3\u30b8\u30cd\u30b9\u30fb\u30ec\u30a4\u30e4\u30fc\u30fb\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0} " },
			{ CANNOT_DELETE_BUILTIN_OBJECT, "IXUSR0008E \u8981\u6c42\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u3001\u30b7\u30b9\u30c6\u30e0\u306b\u7d44\u307f\u8fbc\u307e\u308c\u3066\u3044\u308b\u306e\u3067\u524a\u9664\u3067\u304d\u307e\u305b\u3093\u3002" }, 
			{ CANNOT_APPLY_CUSTOMIZATION_OBJECT, "IXUSR0009E GUID \u306e\u4e0d\u4e00\u81f4\u306e\u305f\u3081\u3001\u30ab\u30b9\u30bf\u30de\u30a4\u30ba XML \u3092\u9069\u7528\u3067\u304d\u307e\u305b\u3093\u3002" }, 
		};

	/**
	 * Returns the shared static array itself rather than a copy. ResourceBundle calls this when it
	 * first builds its key table for the bundle instance and reads each row's key and value from
	 * it. Every value is a String, so getString works for every key listed here, even though the
	 * declared element type is Object.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}   
	
}
