package com.ibm.it.rome.common.trace;

/**
 * This interface defines constants for the whole trace engine (both internal & external).
 */
public interface TraceConstants {

	/**
	* Trace attribute status constants.
	*/
	public static final String	TRACE_ON							= "1";
	/**
	 * Status values are stored as strings, matching the property file text.
	 */
	public static final String	TRACE_OFF							= "0";
		
	/**	
	* Constants for defining the property names of the trace default file.
	*/	
	public static final String	TRACE_LEVEL							= "traceLevel";
	public static final String	TRACE_FILE_SIZE						= "traceFileSize";
	public static final String	ERROR_FILE_SIZE						= "errorFileSize";
	public static final String	TIME_FILE_SIZE						= "timeFileSize";

	/**	
	* Value of the Trace Properties file header
	*/	
	public static final String	TLM_TRACE_INFORMATION				= "TLM Trace properties file";
		
	/**	
	* Default trace levels
	*/	
	public static final String	NO_LEVEL_STRING						= "none";	
	public static final String	MIN_LEVEL_STRING					= "MIN";	
	public static final String	INTERMEDIATE_LEVEL_STRING			= "MID";	
	public static final String	MAX_LEVEL_STRING					= "MAX";			
		
	/**	
	* String values for file property names.
	*/	
	public static final String	ERROR_PROPERTY						= "error";
	public static final String	DEBUG_PROPERTY						= "debug";
	public static final String	TRACE_PROPERTY						= "trace";
	public static final String	ASSERT_PROPERTY						= "assert";
	public static final String	DATA_PROPERTY						= "data";
	public static final String	TIME_PROPERTY						= "time";
	public static final String	ENTRY_PROPERTY						= "entry";
	public static final String	EXIT_PROPERTY						= "exit";
	public static final String	LOG_PROPERTY						= "log";
		
	/**	
	* Number of trace types.
	*/	
	public static final int		NUMBER_OF_TRACE_TYPES				= 9;
			
	/**	
	* Array index values for file property names.
	*/	
	public static final int		ERROR								= 0;
	
	/**
	 * These indexes must match the order of traceStringTypes, because the header looks the label
	 * up by this value.
	 */
	public static final int		DEBUG								= 7;
	public static final int		TRACE								= 5;
	public static final int		ASSERT								= 6;
	public static final int		DATA								= 8;

	public static final int		LOG									= 4;
	public static final int		TIME								= 3;
	/**
	 * START and STOP are time subtypes, not trace types, so their overlap with ERROR and ENTRY is
	 * intended.
	 */
	public static final int		START								= 0;
	public static final int		STOP								= 1;
	/**
	 * ENTRY and EXIT are the message types used by entry/exit messages.
	 */
	public static final int		ENTRY								= 1;
	public static final int		EXIT								= 2;
			
	/**	
	* Trace level values for file property names.
	*/	
	public static final int		NO_TRACE_LEVEL						= -1;
	/**
	 * The level numbers coincide with trace type indexes: MIN is 4 (LOG), MIDDLE is 6 (ASSERT) and
	 * MAX is 8 (DATA).
	 */
	public static final int		MIDDLE_TRACE_LEVEL					= 6;
	public static final int		MIN_TRACE_LEVEL						= 4;
	public static final int		MAX_TRACE_LEVEL						= 8;
		
	/**	
	* String values for traces.
	*/	
	public static final String	ERROR_STRING						= "ERROR";
	public static final String	DEBUG_STRING						= "DEBUG";
	public static final String	TRACE_STRING						= "TRACE";
	public static final String	ASSERT_STRING						= "ASSERT";
	public static final String	DATA_STRING							= "DATA";
	public static final String	TIME_STRING							= "TIME";
	public static final String	START_STRING						= "START";
	public static final String	STOP_STRING							= "STOP";
	public static final String	ENTRY_STRING						= "ENTRY";
	public static final String	EXIT_STRING							= "EXIT";
	public static final String	LOG_STRING							= "LOG";
	public static final String	METHOD_STRING						= "MethodId";
			
	/**
	 * Used after METHOD_STRING, giving "MethodId:".
	 */
	public static final String	COLUMNS_SEPARATOR					= ":";
		
	/**	
	* String array for the different input messages classes.
	*/		
	public static final String[]	traceStringTypes						= new String[]	{ ERROR_STRING, ENTRY_STRING, EXIT_STRING, TIME_STRING, LOG_STRING, TRACE_STRING, ASSERT_STRING, DEBUG_STRING, DATA_STRING };
							
	/**	
	* Separators and trace queue settings.
	*/		
	public static final String	TRACE_SEPARATOR						= "-";

	public static final String	DOT_SEPARATOR						= ".";
	public static final String	TRACE_GROUP							= "TraceGroup";
	public static final String	TRACE_QUEUE							= "TraceQueue";
	/**
	 * The queue tuning values are used by code outside these files; no units are fixed here.
	 */
	public static final int		TRACE_TIMEOUT						= 500;
	public static final int		TRACE_FAILURES_PACK_SIZE			= 100;
	public static final int		TRACE_QUEUE_LENGTH					= 5000;
		
	/**	
	* String values for the traces format.
	*/		
	public static final String	THREAD_DELIMITER_START				= "{";
	public static final String	THREAD_DELIMITER_END				= "}";
	public static final String	TRACE_TYPE_DELIMITER_START			= "[";
	public static final String	TRACE_TYPE_DELIMITER_END			= "]";
	/**
	 * A single space separates header fields, which is why thread names have their blanks removed.
	 */
	public static final String	TRACE_ENTRY_SEPARATOR				= " ";	

	/**	
	* String values for the used messages.
	*/		
	public static final String	ASSERTION_NOT_VALID					= "Assertion failed when verifying condition";
				
	/**	
	* String values for the default trace files.
	*/		
	public static final String	TIME_FILE_NAME						= "traceTime";
	public static final String	TIME_FILE_EXTENSION 				= ".log";
	public static final String	ERROR_FILE_NAME						= "traceError";
	public static final String	ERROR_FILE_EXTENSION 				= ".log";
	public static final String	INFO_FILE_BASE_NAME					= "trace";
	public static final String	INFO_FILE_EXTENSION					= ".log";
				
	/**	
	* String values for the format of the dates and times
	*/		
	public static final String	TIMESTAMP_FORMAT					= "yyyy-MM-dd-HH.mm.ss.SSS";
		
	/**	
	* Format prefix strings.
	*/		
	public static final String	MSG_FORMAT							= "msg-";
	public static final String	TRACE_FORMAT						= "trace-";
				
}
