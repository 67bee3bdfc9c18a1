/*
 * Supplies the simplified-Chinese (zh_CN) texts for the business-layer error messages as a
 * ListResourceBundle. Most public String constants are lookup keys whose value equals their own
 * name. The private CONTENTS table pairs each key with a message that starts with an identifier
 * such as IXUSR0250E and continues with localized text. getContents hands that table to
 * ListResourceBundle, which builds its key map from it, so callers fetch a message with
 * ResourceBundle.getString and one of these constants. Placeholders such as {0} and {1} stay in
 * the returned text, because the bundle does no formatting; a caller must fill them, for example
 * with java.text.MessageFormat.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix follows the ResourceBundle naming convention, so ResourceBundle.getBundle on
 * the matching base name with a zh_CN locale resolves to this class. A key missing here is then
 * searched in whatever parent bundles getBundle links to it.
 */
public class BLMessages_zh_CN extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Returns the same static array object on every call, not a copy, so a caller that writes
		// into it changes the table for this class. ListResourceBundle requires every key and
		// value in it to be non-null and throws NullPointerException while building its map
		// otherwise.
		return CONTENTS;
	}

    // Constants
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_zh_CN";

    /**
     * Report-request keys. Their messages use the IXURP prefix and run from 2250 to 2256 in the
     * order declared here, so REPORT_REQUEST_INVALID maps to the text beginning IXURP2250E and
     * REPORT_SERVER_ERROR to IXURP2256E.
     */
    public static final String REPORT_REQUEST_INVALID = "REPORT_REQUEST_INVALID";
    /**
     * The texts for this key and the next two each take one argument, {0}, which the caller
     * substitutes after lookup.
     */
    public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";
    public static final String INVALID_REPORT_ACTION_TYPE = "INVALID_REPORT_ACTION_TYPE";
    public static final String NULL_REPORT_PLUGIN_OBJECT = "NULL_REPORT_PLUGIN_OBJECT";
    public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";
    public static final String FETCH_ERROR = "FETCH_ERROR";
    /**
     * Its text puts a line break before {0}, so the inserted detail starts on a new line.
     * LOGIN_SERVER_ERROR and ABOF_SERVER_ERROR use the same layout.
     */
    public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

    /**
     * Plugin keys, mapped to IXUSR3500E through IXUSR3504E. INVALID_PLUGIN_TYPE,
     * INVALID_PLUGIN_ACTION_TYPE, NULL_PLUGIN_OBJECT and ABOF_SERVER_ERROR each take one argument
     * {0}. ABOF_REQUEST_INVALID takes none.
     */
    public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
    public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
    public static final String INVALID_PLUGIN_ACTION_TYPE = "INVALID_PLUGIN_ACTION_TYPE";
    public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
    public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";

    /**
     * Login keys, mapped to IXUSC3000E and IXUSC3001E. The security keys below continue the same
     * IXUSC numbering from 3002.
     */
    public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
    public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";

    // USC Error messages.
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    /**
     * Together with PERMISSION_DENIED above, these keys map to IXUSC3002E through IXUSC3007E.
     * PERMISSION_DENIED takes two arguments, {0} and {1}, while NO_USERID takes none.
     */
    public static final String NO_USERID = "NO_USERID";
    /**
     * This key and INTERNAL_SECURITY_ERROR each take two arguments, {0} and {1}. USER_NOT_FOUND
     * and UPDATE_ACCESS_DENIED take one, {0}.
     */
    public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
    public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";

    // DL Error messages.
    public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
    /**
     * Data-access keys, mapped in declaration order to IXUSR0250E through IXUSR0261E. None of
     * their texts has a placeholder, so the looked-up string can be shown as is.
     */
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
    /**
     * Its text is joined from several string literals around "JNDI". Because every piece is a
     * compile-time constant, the result is a single string in the table, not one built at lookup
     * time.
     */
    public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";

    // DBS Error messages.
    public static final String DBS_UNEXPECTED_ERROR = "DBS_UNEXPECTED_ERROR";
    /**
     * The two DBS keys map to IXUSR0262E and IXUSR0263E. Only this one takes an argument, {0}.
     */
    public static final String DBS_NAMESPACE_LOOKUP_FAILURE = "DBS_NAMESPACE_LOOKUP_FAILURE";

    // BL Error messages related to data integrity.
    public static final String REFERRENTIAL_INTEGRITY_ERROR = "REFERRENTIAL_INTEGRITY_ERROR";
    /**
     * The integrity keys map to IXUSR0264E and IXUSR0265E, and neither takes arguments.
     */
    public static final String OPTIMISTIC_SAVE_ERROR = "OPTIMISTIC_SAVE_ERROR";

    /**
     * These keys map to IXUSR0001E and IXUSR0003E, which interleave with DL_INIT_ERROR's
     * IXUSR0002E below. Lookup depends only on the key strings, so the order of the constants need
     * not follow the identifiers.
     */
    public static final String PARENT_DOMAIN_INVALID = "PARENT_DOMAIN_INVALID";
    public static final String PARENT_LOCATION_INVALID = "PARENT_LOCATION_INVALID";

    // DL Error messages.
    public static final String DL_INIT_ERROR = "DL_INIT_ERROR";
    /**
     * Of the keys from here down, DL_EXCEPTION takes {0} after a line break, VALIDATION_FAILED
     * takes {0} and {1}, and BL_INTERNAL_ERROR takes {0}. The rest take no arguments.
     */
    public static final String DL_EXCEPTION = "DL_EXCEPTION";
    public static final String OBJECT_NOT_FOUND = "OBJECT_NOT_FOUND";
    public static final String VALIDATION_FAILED = "VALIDATION_FAILED";
    public static final String BL_INTERNAL_ERROR = "BL_INTERNAL_ERROR";
    public static final String CANNOT_DELETE_BUILTIN_OBJECT = "CANNOT_DELETE_BUILTIN_OBJECT";
    /**
     * The final row of CONTENTS pairs this key with its message, ending the table.
     */
    public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";

    /**
     * Not a key in CONTENTS, so passing it to getString raises MissingResourceException unless a
     * parent bundle defines such a key. It is only a constant on the class.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp Example Asset Compliance Center " + "5698-A86 (C) Copyright Example Corp. 2005, 2007. " + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Report server messages.
    // High  # 2250

    static final private Object[][] CONTENTS = { { REPORT_REQUEST_INVALID, "IXURP2250E \u63a5\u6536\u5230\u7684\u5bf9\u8be5\u62a5\u544a\u7684\u8bf7\u6c42\u5bf9\u8c61\u65e0\u6548\u3002" }, { INVALID_REPORT_TYPE_ID, "IXURP2251E \u6307\u5b9a\u7684\u62a5\u544a\u7c7b\u578b\u6807\u8bc6 {0} \u65e0\u6548\u3002" }, { INVALID_REPORT_ACTION_TYPE, "IXURP2252E \u6307\u5b9a\u7684\u62a5\u544a\u64cd\u4f5c\u7c7b\u578b {0} \u65e0\u6548\u3002" }, { NULL_REPORT_PLUGIN_OBJECT, "IXURP2253E \u7cfb\u7edf\u65e0\u6cd5\u83b7\u53d6 {0} \u62a5\u544a\u63d2\u4ef6\u5bf9\u8c61\u7684\u65b0\u5b9e\u4f8b\u3002" }, { NULL_REPORT_PARAMETERS, "IXURP2254E \u62a5\u544a\u53c2\u6570\u4e3a\u7a7a\u3002" }, { FETCH_ERROR, "IXURP2255E \u62a5\u544a\u5c42\u65e0\u6cd5\u4ece\u540e\u7aef\u62a5\u544a\u5f15\u64ce\u83b7\u5f97\u62a5\u544a\u5185\u5bb9\u3002" }, { REPORT_SERVER_ERROR, "IXURP2256E \u5728\u670d\u52a1\u5668\u4e0a\u9047\u5230\u610f\u5916\u9519\u8bef\uff1a\n {0} " },

    // Plugin messages
    // High  # 3500

            { ABOF_REQUEST_INVALID, "IXUSR3500E \u4e1a\u52a1\u5c42\u63a5\u6536\u5230\u7684\u8bf7\u6c42\u5bf9\u8c61\u65e0\u6548\u3002" }, { INVALID_PLUGIN_TYPE, "IXUSR3501E \u6307\u5b9a\u7684\u63d2\u4ef6\u7c7b\u578b {0} \u65e0\u6548\u3002" }, { INVALID_PLUGIN_ACTION_TYPE, "IXUSR3502E \u6307\u5b9a\u7684\u63d2\u4ef6\u64cd\u4f5c\u7c7b\u578b {0} \u65e0\u6548\u3002" }, { NULL_PLUGIN_OBJECT, "IXUSR3503E \u7cfb\u7edf\u65e0\u6cd5\u83b7\u53d6 {0} \u63d2\u4ef6\u5bf9\u8c61\u7684\u65b0\u5b9e\u4f8b\u3002" }, { ABOF_SERVER_ERROR, "IXUSR3504E \u5728\u670d\u52a1\u5668\u4e0a\u9047\u5230\u610f\u5916\u9519\u8bef\uff1a\n {0} " },

            // Login messages
            // High  # 3000

            { LOGIN_REQUEST_INVALID, "IXUSC3000E \u63a5\u6536\u5230\u7684\u8bf7\u6c42\u5bf9\u8c61\u65e0\u6548\u3002" }, { LOGIN_SERVER_ERROR, "IXUSC3001E \u5728\u670d\u52a1\u5668\u4e0a\u9047\u5230\u610f\u5916\u9519\u8bef\uff1a\n {0} " },

            // USC Error messages.
            { PERMISSION_DENIED, "IXUSC3002E {0} \u8bbf\u95ee {1} \u7684\u8bb8\u53ef\u6743\u906d\u5230\u62d2\u7edd" }, { NO_USERID, "IXUSC3003E \u7cfb\u7edf\u65e0\u6cd5\u521d\u59cb\u5316\u5b89\u5168\u4e0a\u4e0b\u6587\uff0c\u56e0\u4e3a\u672a\u6307\u5b9a\u7528\u6237\u6807\u8bc6\u3002" }, { ERROR_GETTING_SECURITY_CONTEXT, "IXUSC3004E \u5c1d\u8bd5\u83b7\u53d6\u7528\u6237 {0} \u7684\u5b89\u5168\u4e0a\u4e0b\u6587\u671f\u95f4\u53d1\u751f\u9519\u8bef\uff1a{1} " }, { INTERNAL_SECURITY_ERROR, "IXUSC3005E \u5904\u7406\u7528\u6237 {0} \u7684\u6743\u9650\u65f6\u53d1\u751f\u610f\u5916\u5185\u90e8\u9519\u8bef\uff1a{1} " }, { USER_NOT_FOUND, "IXUSC3006E \u627e\u4e0d\u5230\u7528\u6237 {0}\u3002" }, { UPDATE_ACCESS_DENIED, "IXUSC3007E \u66f4\u65b0 {0} \u7684\u8bb8\u53ef\u6743\u906d\u5230\u62d2\u7edd\u3002" },

            // DL Data Access Error Messages
            // High  # 0250

            { UNABLE_TO_GET_DB_SERVICE, "IXUSR0250E \u6570\u636e\u5c42\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\u5e93\u670d\u52a1\u3002" }, { UNABLE_TO_ACQUIRE_DB_CONN, "IXUSR0251E \u7cfb\u7edf\u65e0\u6cd5\u83b7\u53d6\u4e0e\u6570\u636e\u5e93\u7684\u8fde\u63a5\u3002" }, { UNABLE_TO_GET_DATA, "IXUSR0252E \u6570\u636e\u5c42\u65e0\u6cd5\u83b7\u53d6\u8bf7\u6c42\u7684\u6570\u636e\u3002" }, { UNABLE_TO_UPDATE_DATA, "IXUSR0253E \u6570\u636e\u5c42\u65e0\u6cd5\u66f4\u65b0\u6570\u636e\u3002" }, { UNABLE_TO_PROCESS_BO, "IXUSR0254E \u6570\u636e\u5c42\u65e0\u6cd5\u5904\u7406\u8be5\u4e1a\u52a1\u5bf9\u8c61\u3002" }, { UNABLE_TO_CONVERT_METADATA_TO_DATASET,

            "IXUSR0255E \u5143\u6570\u636e\u65e0\u6cd5\u8f6c\u6362\u4e3a\u6570\u636e\u96c6\u3002" }, { UNABLE_TO_DELETE_DATA, "IXUSR0256E \u5c1d\u8bd5\u5220\u9664\u6570\u636e\u5931\u8d25\u3002" }, { UNABLE_TO_GET_SW_USE_DATA, "IXUSR0257E \u5c1d\u8bd5\u83b7\u53d6\u8f6f\u4ef6\u4f7f\u7528\u60c5\u51b5\u6570\u636e\u5931\u8d25\u3002" }, { UNABLE_TO_ACQUIRE_METADATA_MGR, "IXUSR0258E \u6570\u636e\u5c42\u65e0\u6cd5\u83b7\u53d6\u5143\u6570\u636e\u7ba1\u7406\u5668\u3002" }, { UNABLE_TO_GET_GLOBAL_DATA, "IXUSR0259E \u6570\u636e\u5c42\u65e0\u6cd5\u83b7\u53d6\u6307\u5b9a\u8bf7\u6c42\u7684\u5168\u5c40\u6570\u636e\u3002" }, { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE,

            "IXUSR0260E \u6570\u636e\u5c42\u65e0\u6cd5\u5f97\u51fa\u6307\u5b9a\u8bf7\u6c42\u7684\u6570\u636e\u5e93\u9002\u914d\u5668\u7c7b\u578b\u3002" }, { DATASOURCE_FOUND_BUT_CONNECTION_FAILED, "IXUSR0261E \u6570\u636e\u5c42\u6210\u529f\u5728 " + "JNDI" + " \u4e2d\u627e\u5230\u6570\u636e\u6e90\uff0c\u4f46\u65e0\u6cd5\u83b7\u53d6\u8fde\u63a5\u3002" },

            // DBS Data Access Error Messages
            { DBS_UNEXPECTED_ERROR, "IXUSR0262E \u62a5\u544a\u5c42\u9047\u5230\u610f\u5916\u9519\u8bef\u4e14\u65e0\u6cd5\u5904\u7406\u6b64\u8bf7\u6c42\u3002" }, { DBS_NAMESPACE_LOOKUP_FAILURE, "IXUSR0263E \u5728\u540d\u79f0\u7a7a\u95f4\u4e2d\u67e5\u627e {0} \u5931\u8d25\u3002" },

            // BL Data Intergrity Error Messages.
            { REFERRENTIAL_INTEGRITY_ERROR, "IXUSR0264E \u6267\u884c\u6570\u636e\u5e93\u5de5\u4f5c\u65f6\uff0c\u53d1\u751f\u5f15\u7528\u5b8c\u6574\u6027\u9519\u8bef\u3002" },

            { OPTIMISTIC_SAVE_ERROR, "IXUSR0265E \u5c1d\u8bd5\u4fee\u6539\u6570\u636e\u65f6\u53d1\u751f\u5f00\u653e\u5f0f\u5e76\u884c\u9519\u8bef\u3002" },

            { PARENT_DOMAIN_INVALID, "IXUSR0001E \u4e3a\u66f4\u65b0\u6307\u5b9a\u4e86\u65e0\u6548\u7684\u7236\u57df\u3002\u65b0\u7684\u7236\u57df\u5fc5\u987b\u4e0e\u73b0\u6709\u7236\u57df\u5728\u540c\u4e00\u5206\u5c42\u7ea7\u522b\u4e0a\u3002" }, { PARENT_LOCATION_INVALID, "IXUSR0003E \u4e3a\u66f4\u65b0\u6307\u5b9a\u4e86\u65e0\u6548\u7684\u7236\u4f4d\u7f6e\u3002\u65b0\u7684\u7236\u57df\u5fc5\u987b\u4e0e\u73b0\u6709\u7236\u57df\u5728\u540c\u4e00\u5206\u5c42\u7ea7\u522b\u4e0a\u3002" },

            // DL Error Messages
            { DL_INIT_ERROR, "IXUSR0002E \u6570\u636e\u5c42\u65e0\u6cd5\u88ab\u521d\u59cb\u5316\u3002\u8bf7\u68c0\u67e5\u6570\u636e\u5e93\u8fde\u901a\u6027\uff0c\u5e76\u518d\u6b21\u5c1d\u8bd5\u521d\u59cb\u5316\u6570\u636e\u5c42\u3002" }, { DL_EXCEPTION, "IXUSR004E \u9047\u5230\u610f\u5916\u6570\u636e\u5c42\u5f02\u5e38\uff1a\n {0} " }, { OBJECT_NOT_FOUND, "IXUSR0005E \u627e\u4e0d\u5230\u8bf7\u6c42\u7684\u5bf9\u8c61\u3002" }, { VALIDATION_FAILED, "IXUSR0006E \u5bf9\u8c61\u9a8c\u8bc1\u5931\u8d25\uff1a\u5c5e\u6027 {0} \u65e0\u6548\uff1a{1} " }, { BL_INTERNAL_ERROR, "IXUSR0007E \u9047\u5230\u5185\u90e8\u4e1a\u52a1\u5c42\u9519\u8bef\uff1a{0} " }, { CANNOT_DELETE_BUILTIN_OBJECT, "IXUSR0008E \u65e0\u6cd5\u5220\u9664\u8bf7\u6c42\u7684\u5bf9\u8c61\uff0c\u56e0\u4e3a\u8be5\u5bf9\u8c61\u5df2\u6784\u5efa\u5230\u7cfb\u7edf\u4e2d\u3002" }, { CANNOT_APPLY_CUSTOMIZATION_OBJECT,

            "IXUSR0009E \u65e0\u6cd5\u5e94\u7528\u5b9a\u5236 XML\uff0c\u56e0\u4e3a GUID \u4e0d\u5339\u914d\u3002" }

    };

}
