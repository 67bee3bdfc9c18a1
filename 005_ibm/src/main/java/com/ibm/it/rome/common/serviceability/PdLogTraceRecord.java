package com.ibm.it.rome.common.serviceability;

import java.util.List;

/**
	 * abstracts a trace message conform with PDLOG 3.0
	 */

public interface PdLogTraceRecord {
	
	public static final String TRACE_LEVEL_MIN = "MIN";
	public static final String TRACE_LEVEL_MID = "MID";
	public static final String TRACE_LEVEL_MAX = "MAX";
	public static final String TRACE_LEVEL_OTHER = "OTHER";
	public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH.mm.ss z"; 
	
		/**
		 * Only MIN, MID, MAX and OTHER are expected here.
		 */
		public String getTraceLevel(); //MIN, MID, MAX or OTHER
		public String getTime();
		public String getTimeMillis();
		public String getLogText();
		public String getSourceFileName();
		public String getSourceMethodName();
		public String getThread();
		/**
		 * Must never return null; the builder calls isEmpty on it.
		 */
		public List getLogAttribs(); // list of LogAttribs (key-value pairs)
		public String getException();
		
		
	interface LogAttribs{
		public String getKeyName();
		public String getValue();
   }	

}
