package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * The ActionException is the exception thrown by the BulkAction classes when an action 
 * cannot be execute on only one instances of a set of instances.
 * <br> It wraps an SlmMessage.
 */
class ActionException extends Exception {

	/**
	 * Every construction is written to the error trace, even when the failure is later reported
	 * only as a message.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( ActionException.class );
	private SlmMessage message;
	
	ActionException( SlmMessage message ) {
		super();
		this.message = message;
		// Logged here so per-id failures leave a trace although execute only keeps the message.
		trace.error(this);    
	}
	
	SlmMessage getSlmMessage(){
	    return message;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
	    return super.toString() + ", message=" + message;
	}
}
