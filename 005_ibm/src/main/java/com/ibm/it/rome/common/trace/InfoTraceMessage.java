package com.ibm.it.rome.common.trace;

import java.text.MessageFormat;

/**
 * Formats a template with java.text.MessageFormat, for example "{0} of {1}" with 2 and 5 gives "2
 * of 5".
 */
public class InfoTraceMessage extends AbstractTraceMessage implements TraceConstants {
	private Object[] objectArgs = null;

	// flags for the type of expected arguments
	protected static final int NO_ARG		= 0x00;
	protected static final int BOOLEAN_ARG	= 0x01;
	protected static final int INT_ARG1		= 0x02;
	protected static final int INT_ARG2		= 0x04;
	protected static final int INT_ARG3		= 0x08;
	protected static final int FLOAT_ARG	= 0x10;
	protected static final int OBJECT_ARG	= 0x20;
	protected static final int OBJECT_ARGS	= 0x40;
	protected static final int LONG_ARG1	= 0x80;

	// the predefined, filled, arguments
	private boolean booleanArg;
	private int intArg1, intArg2, intArg3;
	private float floatArg;
	private Object objectArg;

	// flag for selecting the filling method
	private int infoType;

	// the template for the common messages. 
	private String messageTemplate;
	
	// the string to pass as a substitution for a null argument
	private static final String NULL_STRING = "null";

	
/**
 * InfoTraceMessage contructor.
 */
private InfoTraceMessage	(Object source, int type, int infoType, String template){

	super(source, type);
	
	this.infoType = infoType;
	messageTemplate = template;
			
}

/**
 * InfoTraceMessage contructor. creates a message without arguments.
 */
public InfoTraceMessage(Object requestor, int type, String text){
	// With no arguments, the template is appended as it is and is not parsed, so braces in the
	// text survive.
	this (requestor, type, NO_ARG, text);
	objectArgs = null;
}

/**
 * InfoTraceMessage contructor. creates a message with a boolean argument.
 */
public InfoTraceMessage(Object requestor, int type, String text, boolean arg1){
	this (requestor, type, BOOLEAN_ARG, text);
	booleanArg = arg1;
	objectArgs = new Object[] {	new Boolean(arg1) };
}


/**
 * InfoTraceMessage contructor. creates a message with an int argument.
 */
public InfoTraceMessage(Object requestor, int type, String text, int arg1){
	this (requestor, type, INT_ARG1, text);
	intArg1 = arg1;
	objectArgs = new Object[] {	new Integer(intArg1) };
}

/**
 * InfoTraceMessage contructor. creates a message with a long argument.
 */
public InfoTraceMessage(Object requestor, int type, String text, long arg1){
	
	this (requestor, type, LONG_ARG1, text);
		
	// The long is passed as a decimal string, so MessageFormat does not group its digits.
	objectArgs = new Object[] {	Long.toString(arg1) };
}

/**
 * InfoTraceMessage contructor. creates a message with two int arguments.
 */
public InfoTraceMessage(Object requestor, int type, String text, int arg1, int arg2){
	this (requestor, type, INT_ARG2, text);
	intArg1 = arg1;
	intArg2 = arg2;
	objectArgs = new Object[] {	new Integer(intArg1), new Integer(intArg2) };
}

/**
 * InfoTraceMessage contructor. creates a message with three int arguments.
 */
public InfoTraceMessage(Object requestor, int type, String text, int arg1, int arg2, int arg3){
	this (requestor, type, INT_ARG3, text);
	intArg1 = arg1;
	intArg2 = arg2;
	intArg3 = arg3;
	objectArgs = new Object[] {	new Integer(intArg1), new Integer(intArg2), new Integer(intArg3) };
}


/**
 * InfoTraceMessage contructor. creates a message with a float argument.
 */
public InfoTraceMessage(Object requestor, int type, String text, float arg1){
	this (requestor, type, FLOAT_ARG, text);
	floatArg = arg1;
	objectArgs = new Object[] { new Float(floatArg) };
}

/**
 * InfoTraceMessage contructor. creates a message with an object argument.
 */
public InfoTraceMessage(Object requestor, int type, String text, Object arg1){
	this (requestor, type, OBJECT_ARG, text);
	objectArg = arg1;
	objectArgs = new Object[] { objectArg } ;
}

/**
 * InfoTraceMessage contructor. creates a message with an array of object arguments.
 */
public InfoTraceMessage(Object requestor, int type, String text, Object[] args){
	this (requestor, type, OBJECT_ARGS, text);
	if (args!=null) {
		int n = args.length;
		objectArgs = new Object[n];
		// The array is copied so later changes by the caller do not affect the message; a null
		// array leaves objectArgs null, and the template is then appended unformatted.
		System.arraycopy(args, 0, objectArgs, 0, n);
	}
}

/**
 * InfoTraceMessage method. composes the final part of the message.
  */
public void appendMessage(){
	
	MessageFormat messageFormat = null;
	
	try{
		
		// Null arguments are replaced in place with "null" before formatting.
		if (infoType != NO_ARG && objectArgs!=null) {
				for(int n=0; n<objectArgs.length; n++) {
					if (objectArgs[n]==null) {
						objectArgs[n] = NULL_STRING;
					}
				}
				messageFormat = new MessageFormat(messageTemplate);
				message.append( messageFormat.format(objectArgs) );
			}
		else 
			message.append(messageTemplate);
	} catch (IllegalArgumentException e) {
		// A malformed template does not fail the trace: the exception text and the quoted template
		// are written instead.
		message.append(e.getMessage()+" \""+messageTemplate+"\"");
	}
}
}
