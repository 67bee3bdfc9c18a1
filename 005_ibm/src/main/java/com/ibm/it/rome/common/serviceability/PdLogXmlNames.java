/*
 * Collects the element and attribute names the builder uses for PDLOG XML, each attribute listed
 * next to the element it belongs to.
 */
package com.ibm.it.rome.common.serviceability;

/**
	 * Names and prefixes for the PDLOG DTD
	 */

public interface PdLogXmlNames {

public static final String PDLOG_ROOT_ELEM = "PdLog";

/**
 * Server carries the host address as text and the address kind in Format; ProductId and Component
 * follow as siblings under the root.
 */
public static final String SERVER_ELEM = "Server";
public static final String SERVER_FORMAT_ATTR = "Format";

public static final String PRODUCTID_ELEM = "ProductId"; 
public static final String COMPONENT_ELEM = "Component";

public static final String MESSAGE_ELEM = "Message";
public static final String MESSAGE_ID_ATTR ="Id";
public static final String MESSAGE_SEVERITY_ATTR = "Severity";

/**
 * Time holds the formatted timestamp as text and the epoch milliseconds in Millis, for both
 * Message and Trace.
 */
public static final String TIME_ELEM = "Time";
public static final String TIME_MILLISECONDS_ATTR = "Millis";

public static final String LOG_TEXT_ELEM = "LogText"; 
public static final String SOURCE_ELEM = "Source";
public static final String SOURCE_FILENAME_ATTR = "FileName";
public static final String SOURCE_METHOD_ATTR = "Method";

public static final String TRANSLATIONINFO_ELEM = "TranslationInfo"; 

public static final String TRANSLATIONINFO_TYPE_ATTR = "Type"; 
public static final String TRANSLATIONINFO_CATALOG_ATTR = "Catalog";
public static final String TRANSLATIONINFO_MSGKEY_ATTR = "MsgKey";

/**
 * Param elements sit inside TranslationInfo, one per parameter, in list order.
 */
public static final String PARAM_ELEM = "Param";

/**
 * KeyName and Value are not wrapped in a pair element; they alternate as siblings inside
 * LogAttribs.
 */
public static final String LOGATTRIBS_ELEM = "LogAttribs"; 
public static final String LOGATTRIBS_KEYNAME_ELEM = "KeyName";
public static final String LOGATTRIBS_VALUE_ELEM = "Value";

public static final String TRACE_ELEM = "Trace";
public static final String TRACE_LEVEL_ATTR = "Level";

public static final String EXCEPTION_ELEM = "Exception"; 
public static final String THREAD_ELEM = "Thread";

}
