package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Message;
import com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss;
import com.ibm.it.rome.slm.runtime.service.UploadMessage;
import com.ibm.it.rome.slm.scp.SCPerror;

/**
 *
 * UploadMessage Server.
 *
 */

public class UploadMessageServer extends MultipartServiceSkeleton
{

	static final String COPYRIGHT =
	                                "(C) Copyright IBM Corporation 2007. All rights reserved.";

	/**
	 * "20" is passed to the skeleton as this server's identifier.
	 */
	public UploadMessageServer()
	{
		super("20");
	}

	@Override
	public int doProcess()
	{

		trace.entry("UploadMessageServer::doProcess()");

		// 0 = success
		int retCode = 0;
		int serviceRetCode = 0;

		try
		{

			// read end request
			getLine();
			// The first part of the request must end immediately; the message data arrive in the
			// following multipart bodies.
			if (!this.isWellEndedRequest())
			{
				// This is not the end of the request: malformed packet
				trace.jlog("UploadMessageServer::doProcess()", "Wrong end request : value ="
				                                               + getLastString());
				// wrong format
				retCode = 3;
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// The service id and the agent's return code are read from the next multipart body, in
			// that order.
			retCode = this.getNextMultipartScpBody();

			if (retCode != 0)
			{
				// An error occurred: EXIT WITH ERROR
				trace.jlog("UploadMessageServer::doProcess()",
				           "Error calling getNextMultipartFile");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// A non-numeric line throws NumberFormatException and is reported as internal error 2.
			int serviceId = Integer.parseInt(getLine());
			trace.jdata("UploadMessageServer::doProcess()", "service id=" + serviceId);

			// return code reported by the agent for the message
			int messageServiceRetCode = Integer.parseInt(this.getLine());
			trace.jdata("UploadMessageServer::doProcess()", "Service ret code=" + messageServiceRetCode);

			// read end request
			getLine();
			if (!this.isWellEndedRequest())
			{
				// This is not the end of the request: malformed packet
				trace.jlog("UploadMessageServer::doProcess()", "Wrong end request : value ="
				                                               + getLastString());
				retCode = 3;
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// The message payload is taken from the following multipart file.
			retCode = this.getNextMultipartFile();

			if (retCode != 0)
			{
				// An error occurred: EXIT WITH ERROR
				trace.jlog("UploadMessageServer::doProcess()",
				           "Error calling getNextMultipartFile");
				this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
				return retCode;
			}

			// The whole body is read as one string and stored unparsed as the payload.
			String payload = getFullBodyAsString();

			// the structure where to store received message
			Message message = new Message(0L);
			message.setAgentId(getAgentID());
			message.setServiceId(serviceId);
			message.setServiceReturnCode(messageServiceRetCode);
			message.setPayload(payload);

			// The execute result is not checked; the outcome is reported through the service
			// return code.
			ServiceNoDataloss svc = new UploadMessage(this.getPacketID(), message);
			svc.execute();

			// Get return code
			serviceRetCode = svc.getReturnCode();

			this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode));
			trace.exit("UploadMessageServer::doProcess()");
			return 0;
		}
		catch (Exception ex)
		{
			// internal error
			retCode = 2;
			trace.error(ex);
			// An error occurred: EXIT with error
			this.closeResponseContent(retCode, serviceRetCode, SCPerror.getMessage(retCode) + "/"
			                                                   + ex);

			return retCode;
		}
	}
}
