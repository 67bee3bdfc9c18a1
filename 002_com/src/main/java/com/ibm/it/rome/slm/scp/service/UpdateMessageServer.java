/*
 * Receives a multipart upload of agent messages. After a header end line, each body part holds an
 * agent id, a service id and a service return code on separate lines, then an end line, then an
 * attached file whose full text becomes the message. All parts are gathered into MessageInfo
 * objects and passed to UpdateMessage in one call. The response is closed once: with 3 for a bad
 * end line or an empty upload, the file error code if a file fails, or 2 for any exception.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.MessageInfo;
import com.ibm.it.rome.slm.admin.blservices.UpdateMessage;
import com.ibm.it.rome.slm.scp.SCPerror;

import java.util.ArrayList;
import java.util.List;

public class UpdateMessageServer extends MultipartServiceSkeleton {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";


	public UpdateMessageServer() {
		super("UpdateMessage");
	}



	public int doProcess() {
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		int numOfMessages = 0;
		
		trace.entry("UpdateMessageServer::doProcess()");
		
		try {
	    	// This line only feeds isWellEndedRequest, which checks that the request header ended
	    	// correctly before any part is read.
	    	String dateBuf = getLine();
			//Check for the end request line "TIMESTAMP"
			if (isWellEndedRequest()) {
				List messages = new ArrayList();
				// The loop runs while getNextMultipartScpBody() returns 0; any other value ends
				// it.
				while (this.getNextMultipartScpBody()==0) {
					// get agent id
					String dataBuffer = getLine();
					// Each of these three lines must be numeric. A parse failure throws, ends
					// processing with code 2, and discards any parts already read.
					long agentId = Long.parseLong(dataBuffer);
					trace.jdata("UpdateMessageServer::doProcess()","agent id=" + agentId);

					// get service id
					dataBuffer = getLine();
					int serviceId = Integer.parseInt(dataBuffer);
					trace.jdata("UpdateMessageServer::doProcess()","service id=" + serviceId);

					// get service ret code
					dataBuffer = getLine();
					int serviceRetCode = Integer.parseInt(dataBuffer);
					trace.jdata("UpdateMessageServer::doProcess()","Service ret code=" + serviceRetCode);
					
					dataBuffer = getLine();
					//Check for the end request line "TIMESTAMP"
					if (isWellEndedRequest()) {

						// A non-zero code from fetching the file aborts the whole upload, so none
						// of the collected messages reach the business service.
						scpReturnCode = getNextMultipartFile();
						if (scpReturnCode != 0) {
							trace.jlog("UpdateMessageServer::doProcess()","Error calling getNextMultipartFile");
						    closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
							return scpReturnCode;
						}
						numOfMessages++;	
						// The body text read after the file fetch becomes the message for this
						// part.
						String messageStr = getFullBodyAsString();
						MessageInfo mi = new MessageInfo(agentId, serviceId, serviceRetCode, messageStr);
						messages.add(mi);
					}
					else {
						trace.jlog("UpdateMessageServer::doProcess()", "Wrong end request : value =" + getLastString());
						scpReturnCode = 3;
						closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
						return scpReturnCode;
					}
				}

				// An upload with no complete part, such as one with no multipart bodies at all, is
				// rejected as a format error instead of calling the service with an empty list.
				if (numOfMessages==0) {
					trace.jlog("UpdateMessageServer::doProcess()", "Wrong format, no messages included");
					scpReturnCode = 3;
					closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
					return scpReturnCode;
				}
		
				trace.jdata("UpdateMessageServer::doProcess(", "Message received=" + numOfMessages);
				// The packet id travels with the whole list, so all messages are handled by a
				// single execute() call.
				UpdateMessage updateMessage = new UpdateMessage(getAuthenticatedRuntime(), this.getPacketID());
				updateMessage.setMessage(messages);
				boolean result = updateMessage.execute();
				serviceReturnCode = updateMessage.getReturnCode();
				if (result)
					trace.jlog("doProcess()","The businness service has been executed with SUCCESS");
				else
					trace.jlog("doProcess()","The businness service execution FAILED");
				trace.jtrace("doProcess()","Upload Message executed with scp return code={0} service return code={1}", new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
			
			}
			else {
				trace.jlog("UpdateMessageServer::doProcess()", "Wrong end request : value =" + getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			// This is reached only after the service ran. scpReturnCode is 0 here, and the service
			// outcome is reported through serviceReturnCode.
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			trace.exit("UpdateMessageServer::doProcess()");
			return scpReturnCode;
		} catch (Exception e) {
			scpReturnCode = 2;
			trace.error(e);
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+e);
			return scpReturnCode;
		}
	}
	

	
}
