package com.ibm.it.rome.common.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Error messages always use the ERROR type; the full text carries the stack trace, and
 * toMessageString gives only the throwable's own description.
 */
public class ErrorTraceMessage extends AbstractTraceMessage implements TraceConstants {
	private Throwable throwable;

/**
 * ErrorTraceMessage constructor.
 */
public ErrorTraceMessage(Object source, Throwable throwable){
	super(source, ERROR);
	this.throwable = throwable;
}

/**
 * This method adds the stack trace of the throwable to the message string
 */
public void appendMessage(){
	// Prepare a StringWriter to intercept the exception printStackTrace() message stream
	StringWriter stringWriter = new StringWriter();
	PrintWriter printWriter = new PrintWriter(stringWriter);
	
	// redirect the stack trace messages to the string and then to the buffer.
	throwable.printStackTrace(printWriter);
	// The StringWriter is read after printing; closing a StringWriter has no effect, and its
	// IOException is ignored.
	stringWriter.flush();
	try {
		stringWriter.close();
	} catch(IOException ioe) {};
			
	// add the message string to the buffer
	message.append(stringWriter.toString());	
}

/**
 * Returns the common header followed by the throwable's description
 */
public final String toMessageString(){
	prepareCommonMessageHeader();
	// The throwable must not be null, either here or in appendMessage.
	message.append(throwable.toString());
	
	return message.toString();
}

}
