/*
 * Traces a method entry or exit: the header labels it with the given trace type, then the method
 * id follows.
 */
package com.ibm.it.rome.common.trace;

public class EntryExitTraceMessage extends AbstractTraceMessage	implements TraceConstants {

	private int traceType;
	private String method;

/**
 * EntryExitTraceMessage constructor. 
 */
public EntryExitTraceMessage(Object source, int traceType, String method){

	super(source,traceType);

	this.traceType = traceType;
	this.method = method;

}


/**
 * It composes the final part of the message.
 */
public void appendMessage(){
	// With method "run" this adds "MethodId: run".
	message.append(METHOD_STRING+COLUMNS_SEPARATOR+TRACE_ENTRY_SEPARATOR+method);
}


}
