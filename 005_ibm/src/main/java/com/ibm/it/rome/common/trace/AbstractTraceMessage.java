package com.ibm.it.rome.common.trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Base for all trace messages: the header holds the timestamp, thread, requestor class and type
 * label, and each subclass appends its own part in appendMessage.
 */
public abstract class AbstractTraceMessage 
	implements 
	TraceMessage, TraceConstants 
{
	// name of the resource file for remapping classes that are inheriting AbstractTraceMessage
	private static final java.lang.String MAPCLASS_RESOURCE_FILE = "mapclass";

	// resource bundle for remapping classes that are inheriting AbstractTraceMessage
	// if not available (since not found, missing, corrupted, whatever) this is set to null
	private static ResourceBundle mapClass = null;

	// the source (or requestor if you prefer) of the message.
	private Object source;
	
	// the type of the message (either ERROR, ENTRY, EXIT, TIME, LOG, TRACE, ASSERT, DEBUG or DATA);
	private int messageType;

	// the thread that requested the message.
	private String threadName;

	// the message, as a string buffer. it may be easily modified!
	protected StringBuffer message;
	
	// the moment when the requests has been done
	protected Date now;

	// ** Static constructor ** //	
	static { 
		try {
			// Loaded once per class load; when the bundle is missing, no class names are remapped
			// and the header uses the plain class name.
			mapClass = ResourceBundle.getBundle(MAPCLASS_RESOURCE_FILE);
		} catch(MissingResourceException mre) {
			// the resource is corrupted, or not available. set it to null!
			mapClass = null;
		}
	}
	
/**
 * AbstractTraceMessage constructor. creates a new instance of the class.
 */
public AbstractTraceMessage(Object requestor, int type) {
	super();

	// set the requestor and the messege type
	source = requestor;
	// The type also indexes traceStringTypes when the header is built, so it must lie between 0
	// and NUMBER_OF_TRACE_TYPES - 1 or the header throws ArrayIndexOutOfBoundsException.
	messageType = type;
	
	// get the current time.
	now = new Date();
	
	// get the name of the current thread
	threadName = Thread.currentThread().getName();
}

/**
 * AbstractTraceMessage method. returns the message type (either ERROR, ENTRY, EXIT, TIME,
 * LOG, TRACE, ASSERT, DEBUG, DATA).
 */
public final int messageType() {
	return messageType;
}

/**
 * AbstractTraceMessage method. returns the instance that requested logging, labeled as the "source" object.
 */
public Object getSource() {
	return source;
}

/**
 * AbstractTraceMessage method. returns the given string removing all blank characters.
 */
private final String blankRemove(String inString) { 

	StringBuffer outString = new StringBuffer();
	// The default StringTokenizer delimiters are space, tab, newline, carriage return and form
	// feed, so a thread named "Worker 1" becomes "Worker1".
	StringTokenizer tokenizer = new StringTokenizer(inString);

	// copy the input string to the output one... but remove the blanks!
	while (tokenizer.hasMoreTokens()) {
		outString.append(tokenizer.nextToken());
	}
	
	return outString.toString();
}

/**
 * AbstractTraceMessage method. prints out this message into a string.
 */
public String toString() {
	
	// prepare the very common part of the message.
	prepareCommonMessageHeader();
	
	// calls the appropriate method to append the specific message part
	appendMessage();
	
	// convert the string buffer into a string
	return message.toString();
}

/**
 * AbstractTraceMessage method. creates a very common part of the message, i.e. the formatted current time,
 * the current thread name and the name of the instance of the class who has requested logging
 */
public void prepareCommonMessageHeader() {

	String requestorClass;

	// The time is formatted according to the format specified by the TIMESTAMP_FORMAT constant.
	String time = (new SimpleDateFormat(TIMESTAMP_FORMAT)).format(now);
	// The buffer is rebuilt on every call, so calling toString twice gives the same text and does
	// not repeat the header.
	message = new StringBuffer(time);
	message.append(TRACE_ENTRY_SEPARATOR); 
		
	// Append the thread name between the { } delimiters to the message.
	message.append(THREAD_DELIMITER_START);
	// Blanks are stripped so the thread name stays one space-separated field in the line.
	message.append(blankRemove(threadName));
	message.append(THREAD_DELIMITER_END);		
	message.append(TRACE_ENTRY_SEPARATOR); 

	// use the class name directly if the source is a Class, otherwise the source's class name
	if (source instanceof java.lang.Class) {
		requestorClass = ((Class)source).getName();
	} else { 
		// The source must not be null, otherwise this throws NullPointerException.
		requestorClass = source.getClass().getName();
	}

	// remap the class name if contained into the mapClass resource
	if (mapClass != null) {
		try {
			// The key is the full class name; getString throws MissingResourceException when the
			// key is absent, and the catch below keeps the plain name in that case.
			String remappedClassName = mapClass.getString(requestorClass);
			if (remappedClassName != null) requestorClass = remappedClassName;
		} catch (MissingResourceException mre) {}
	}	
	message.append(requestorClass);
	message.append(TRACE_ENTRY_SEPARATOR); 

	// append the message type between the [ ] delimiters to the text of the message.
	message.append(TRACE_TYPE_DELIMITER_START);
	// For example, type 3 gives "[TIME]" because the array order matches the numeric values of the
	// type constants.
	message.append(traceStringTypes[messageType]);
	message.append(TRACE_TYPE_DELIMITER_END);
	message.append(TRACE_ENTRY_SEPARATOR); 

}

/**
 * AbstractTraceMessage method. appends the type-specific part of the message.
 */
protected abstract void appendMessage();

}
