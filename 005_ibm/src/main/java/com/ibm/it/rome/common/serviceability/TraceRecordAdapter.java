/*
 * Wraps one TraceLogRecord so the PDLOG builder can read it as a trace record. Its message type is
 * converted both to a PDLOG level and to a single TraceFeature attribute, and its date to
 * formatted and millisecond timestamps. Text, class name, thread name and stack trace are passed
 * through unchanged. Each getter reads the wrapped record when called, and nothing but the
 * formatter is kept.
 */
package com.ibm.it.rome.common.serviceability;

import com.ibm.it.rome.common.trace.TraceConstants;
import com.ibm.it.rome.common.trace.TraceLogRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
	 * TLM trace record to PDLOG adapter.
	 * 
	 * @see PdLogTraceRecord 
	 */
public class TraceRecordAdapter implements PdLogTraceRecord {

   public static final String TRACE_FEATURE ="TraceFeature";

   private TraceLogRecord tlmTraceRecord;
   private DateFormat timeStampFormatter;
	
   public TraceRecordAdapter(TraceLogRecord tlmTraceRecord){
		
	this.tlmTraceRecord = tlmTraceRecord;
	// Uses the trace interface's TIMESTAMP_FORMAT, which has the same pattern as the message
	// record's, so traces and messages print times alike.
	this.timeStampFormatter = new SimpleDateFormat(TIMESTAMP_FORMAT);
   }
	

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getTraceLevel()
 */
public String getTraceLevel() {
	
	// Types matching no case keep OTHER. Error, log, entry and exit map to MAX, trace and assert
	// to MID, and debug and data to MIN.
	String traceLevel=TRACE_LEVEL_OTHER;
	
	int messageType= tlmTraceRecord.getMessageType();
	
	// maps the TLM trace message types to the PDLOG trace levels
	switch(messageType){
		case TraceConstants.ERROR:
		case TraceConstants.LOG:
		case TraceConstants.ENTRY:	
		case TraceConstants.EXIT:
			traceLevel = TRACE_LEVEL_MAX;
			break;
		case TraceConstants.TRACE:
		case TraceConstants.ASSERT:
			traceLevel = TRACE_LEVEL_MID;
			break;
		case TraceConstants.DEBUG:
		case TraceConstants.DATA:
			traceLevel = TRACE_LEVEL_MIN;
			break;
	}
	
	return traceLevel;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getTime()
 */
public String getTime() {
	return timeStampFormatter.format(tlmTraceRecord.getDate());
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getTimeMillis()
 */
public String getTimeMillis() {
	// Epoch milliseconds of the same date that getTime formats.
	return String.valueOf(tlmTraceRecord.getDate().getTime());
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getLogText()
 */
public String getLogText() {
	return tlmTraceRecord.getMessageText();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getSourceFileName()
 */
public String getSourceFileName() {
	return tlmTraceRecord.getSourceClassName();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getSourceMethodName()
 */
public String getSourceMethodName() {
	// A fixed placeholder, which differs from the n.a. text used for message records.
	return "unknown";
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getThread()
 */
public String getThread() {
	// A null thread name or stack trace makes the builder omit the Thread or Exception element.
	return tlmTraceRecord.getThreadName();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getLogAttribs()
 */
public List getLogAttribs() {
	
	List list = new ArrayList(1);
	// The message type is used directly as an index into traceStringTypes, so it must lie within
	// that array. A new one-entry list is built on every call.
	list.add( new LogAttribs(TRACE_FEATURE,TraceConstants.traceStringTypes[tlmTraceRecord.getMessageType()]));
	
	return list;
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord#getException()
 */
public String getException() {
	return tlmTraceRecord.getStackTrace();
}

/**
 * Key and value pair for the TraceFeature attribute; the package-visible fields are set only by
 * the constructor.
 */
private class LogAttribs implements PdLogTraceRecord.LogAttribs{

   String keyName;
   String value;

   public LogAttribs(String keyName, String value){
		this.keyName=keyName;
		this.value = value;
   }	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord.LogAttribs#getKeyName()
	 */
	public String getKeyName() {
		return keyName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.serviceability.PdLogTraceRecord.LogAttribs#getValue()
	 */
	public String getValue() {
		return value;
	}
	
}

}
