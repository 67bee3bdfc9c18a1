/*
 * Traces a timing point under the TIME type as a start or stop, with an optional label.
 */
package com.ibm.it.rome.common.trace;

public class TimeTraceMessage extends AbstractTraceMessage	implements TraceConstants {

	private int timeType;
	private String label;

/**
 * TimeTraceMessage constructor.
 */
public TimeTraceMessage(Object source, int timeType, String label){
	super(source,TIME);
	this.timeType = timeType;
	this.label = label;	
}

/**
 * This method adds the time properties to the string
 */
public void appendMessage(){
	// Any timeType other than START takes the stop branch; START with label "load" gives
	// "START-load".
	message.append( timeType==START ? START_STRING : STOP_STRING+TRACE_SEPARATOR );
	if (label!=null) {
		message.append(TRACE_SEPARATOR);
		message.append(label);
	}
}

}
