/*
 * Declares what a message entry in a PDLOG document needs: id, severity, times, text, source,
 * translation info and optional key-value attributes. It also holds the severity, catalog-type and
 * placeholder constants that implementations return.
 */
package com.ibm.it.rome.common.serviceability;

import java.util.List;

/**
	 * PDLOG 3.0 message record object.
	 */

public interface PdLogMessageRecord {

	public static final String SEVERITY_ERROR = "ERROR";
	public static final String SEVERITY_WARN = "WARN";
	public static final String SEVERITY_INFO = "INFO";
	public static final String SEVERITY_OTHER = "OTHER";
	public static final String CATALOG_TYPE_JAVA = "JAVA";
	public static final String CATALOG_TYPE_XPG4 = "XPG4";
	/**
	 * MessageRecordAdapter returns this in place of text, a catalog or a method name it cannot
	 * resolve.
	 */
	public static final String NOT_AVAILABLE = "n.a.";
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH.mm.ss z"; 
	
	public String getMessageId();
	public String getMessageSeverity();
	public String getTime();
	public String getTimeMillis();
	public String getLogText();
	public List getLogAttribs(); // list of LogAttribs
	public String getSourceFileName();
	public String getSourceMethodName();
	public String getTranslationInfoType();
	public String getTranslationInfoCatalog();
	public String getTranslationInfoMsgKey();
	public List getTranslationInfoParams();
	

	
interface LogAttribs{
		public String getKeyName();
		public String getValue();
	}	
	
}
