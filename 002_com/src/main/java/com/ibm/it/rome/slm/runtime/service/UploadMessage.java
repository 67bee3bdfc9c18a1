/*
 * Stores one message sent by an agent as a ServiceNoDataloss subclass. executeService writes it
 * through a MessageHandler using the transaction passed in, and endService adds a single row to
 * the shared ServiceStateControl counters. The agent id is taken from the message itself rather
 * than passed separately.
 */
package com.ibm.it.rome.slm.runtime.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Message;
import com.ibm.it.rome.slm.runtime.data.MessageHandler;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

/**
 * Class that stores in the system db the message from the agent
 */

public class UploadMessage extends ServiceNoDataloss {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

	private Message message;
	
	private ServiceStateControl ssc;
	
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(UploadMessage.class);	
	
	public UploadMessage(
			long processId,
			Message message
			) {
		// Reads the agent id from the message before anything else, so message must be non-null
		// here.
		super(message.getAgentId(), new Long("20"), processId);
		this.message = message;
		this.ssc = ServiceStateControl.getInstance();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss#executeService(com.ibm.it.rome.slm.system.transaction.Transaction)
	 */
	protected boolean executeService(Transaction t) throws SlmException {
		// No commit is done here; a failure in create propagates as SlmException to the caller
		// that supplied the transaction.
		final String methodName = "executeService";
		trace.jstart(methodName, "receving a hw scan message from agent");
		trace.jtrace(methodName, "Starting upload message hw scan service");
		trace.jdata(methodName, "Request received from agent {0}", message.getAgentId());
		
		MessageHandler hMessage = new MessageHandler(t);
		hMessage.create(message);
		trace.jtrace(methodName, "stored new hw scan message: " + message);
		
		trace.jstop(methodName, "ending hw scan message from agent");
				
		return true;
	}

	
	protected void endService() {
		// Always one row, because each instance carries exactly one message.
		ssc.updateRowsForService(1L, 4);
	}
		
}
