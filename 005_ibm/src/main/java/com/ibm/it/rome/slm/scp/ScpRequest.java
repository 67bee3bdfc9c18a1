package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * This object holds the SCP informations contained into the HTTP headers.
 * These informations are provided by the user.
 */

public class ScpRequest {

	//The Trace Class
	private TraceHandler.TraceFeeder trace = null;

	//The fields declaration...
	private String type = null;
	private String subjectHostname = null;
	private String contentType = null;
	private String protocolVersion = null;
	private String requestedService = null;
	/**
	 * Set to false only when the hostname is masked; traceHeaders reads it, so it must be decided
	 * before headers are traced.
	 */
	private boolean traceHost = true;
	private String requestID = null;
	private String customer = null;
	
	//Security Val is 0 if the request is simple HTTP 
	//and it is 1 if the request uses HTTPS 
	private int secureVal;

	//Flag to indicate the class status
	private boolean isWellFormed = false;


	//Constructor
	public ScpRequest(HttpServletRequest aReq, boolean secureCheck) {
		
		//Begin to work...
		trace = new TraceHandler.TraceFeeder(this.getClass());

		//Extract the service
		requestedService = aReq.getHeader("Service");

		//Continue to inizialize and check the headers only if 
		//we have a value for the service
		if(requestedService != null) {
			//Extract the hostname of the SCP client
			subjectHostname = aReq.getHeader("SubjectID");

			// If the storeHost config parameter is false, we want to exclude the agent hostname from the logs.
			// In any case we require an hostname value also if it will be '****'
			if (requestedService.equals(ServiceNames.REQUESTLICENSE)||
			   requestedService.equals(ServiceNames.RELEASELICENSE)||
			   requestedService.equals(ServiceNames.CHECKLICENSE)||
			   requestedService.equals(ServiceNames.OFFLINEREQUESTLICENSE)){
				// Boolean.valueOf yields false for a missing property or anything but "true" (any
				// case), so the hostname is masked unless storeHost is explicitly true. Only the
				// four license services are masked. The mask also makes subjectHostname non-null,
				// so validate() passes even without a SubjectID header.
				if (!Boolean.valueOf(SlmSystem.getInstance().getProperty("storeHost")).booleanValue()) {
					subjectHostname = "****";
					traceHost = false;
				}
			}
		}	

		//Trace all the headers found into the HttpRequest
		traceHeaders(aReq);

		//Extract the SCPVersion
		protocolVersion = aReq.getHeader("SCPVersion");
		
		//Extract the type of the subject
		type = aReq.getHeader("SubjectType");
	
		//Extract the content type
		contentType = aReq.getHeader("content-type");

		//Extract the customer
		customer  = aReq.getHeader("SubjectCustomer");
		
		//Extract the RequestID -- 2.1.x
		requestID = aReq.getHeader("RequestID");
		
		//Set the security value, if there's no container support it will be 
		// secureCheckNotSupported
		if (secureCheck) {
			// 1 means HTTPS and 0 means plain HTTP. The value -1 is used when the container cannot
			// tell.
			if (aReq.isSecure()) secureVal = 1; 
			else secureVal = 0;
		} else {
			secureVal = -1;
		}

		//Validate the Headers
		isWellFormed = validate();
		
	}//End of the constructor


	/** Validate the informations of the request
	 * @return true if the message is well formed 
	 */
	private boolean validate() {

		//Check the HttpRequest ...
		if (type != null && subjectHostname != null && contentType != null && 
			protocolVersion != null && requestedService != null) {

			//Check the type of the SCP client into the request 
			if(type.equals("SLMAgent") || type.equals("SLMRuntime")
				|| type.equals("SLMAdmin")){

				//The client sending the request is 1.1 or 1.0 
				if (Version.compareVersion(protocolVersion, "1.1") <= 0) {
					// Versions up to 1.1 require SubjectCustomer and use it as sent.
					if (customer == null)
						return false;
					trace.trace("This is version 1.0 or 1.1 - no decoding of \\uXXXX sequences");

					return true;

				//The client sending the request is 1.1.1 
				} else if (Version.compareVersion(protocolVersion, "1.1.1") == 0) {
					if (customer == null)
						return false;
					trace.trace("This is version 1.1.1 - decode \\uXXXX sequences");
					customer = Convert.loadConvert(customer);

					return true;

				//The client sending the request is 2.1 or later
				} else if (Version.compareVersion(protocolVersion, "2.1") >= 0) {

					//if type is not an agent the requestID is mandatory
					if(!type.equals("SLMAgent")) {
						// From 2.1 on the customer is not required. Runtime and admin subjects
						// must send RequestID, while agents may omit it.
						if(requestID == null) {
							trace.trace("The request id is missing");
							return false;
						}
					}
					
					return true;
	
				//For the moment, this is an unknown version...
				} else {
					// Any version above 1.1 that is neither 1.1.1 nor at least 2.1 ends up here
					// and is rejected.
					trace.trace("Unknown version");
					return false;
				}

			} else {
				trace.trace("The subject is not a known subject");
				return false;
			}

		}

		//This is not a complete HTTP request..
		else {
			trace.trace("An HTTP header is missing");
			return false;
		}
	}


	/** 
	 * Set the request security value
	 */
	public final void setSecureStatus(int secureType) {
		this.secureVal = secureType;
	}

	/**
	 * Get the type of the subject from the headers 
	 * @return SubjectType
	 */
	public final String getType() { return type; }

	
	/**
	 * Get the customer from the headers
	 * @return customer
	 */
	public final String getCustomer() { return customer; }


	/**
	 * Get the hostname of the SCP client from the headers
	 * @return hostname of the client
	 */
	public final String getHostname() { return subjectHostname; }


	/**
	 * Get the contenttype from the headers
	 * @return contenttype
	 */
	public final String getContentType() { return contentType; }


	/**
	 * Get the SCP protocol version from the request headers
	 * @return SCP protocol version 
	 */
	public final String getProtocolVersion() { return protocolVersion; }


	/**
	 * Get the security status of the request
	 * @return 1 if it is a secure request, 0 if not, -1 if the check is not supported
	 */
	public final int getSecurityVal() { return secureVal; }


	/**
	 * Get the security status of the request as a String 
	 */
	private String getSecurityVal2String() {
		// Any value other than 0 or 1, including one passed to setSecureStatus, is reported as
		// unsupported.
		switch (secureVal) {
		case 1:
			return "secure";
		case 0:
			return "notSecure";
		case -1:
			return "secureCheckNotSupported";
		default:
			return "secureCheckNotSupported";
		}
	}//EOM

	 

	/**
	 * Get the requested service 
	 * @return Service name
	 */
	public String getService() { return requestedService; }


	/**
	 * Get requestID
	 * @return requestID
	 */
	public String getRequestId() { return requestID; }

	
	/**
	 * Get the Header of the SCP 
	 */
	public final String toString() {

		// Uses the field values, so a masked hostname stays masked in traces.
		StringBuffer sb = new StringBuffer(50);
		sb.append("SubjectType=");
		sb.append(type);
		sb.append(", SubjectHostname=");
		sb.append(subjectHostname);
		sb.append(", Service requested=");
		sb.append(requestedService);
		sb.append(", ProtocVersion=");
		sb.append(protocolVersion);
		sb.append(", Content Type=");
		sb.append(contentType);
		sb.append(", Customer=");
		sb.append(customer); 
		sb.append(", Request ID=");
		sb.append(requestID); 
		sb.append(", Security Val=");
		sb.append(getSecurityVal2String());

		return sb.toString();

	}//End of the toString() method


	/**
	 * this method returns true if the SCP request headers are well formed 
	 */
	public boolean isWellFormed() { return isWellFormed; }



	/**
	 * This method extracts all the headers and trace them 
	 */
	private void traceHeaders(HttpServletRequest aReq) {

		StringBuffer printHeaders = new StringBuffer();
		String hValue = null;
		Enumeration eNum = aReq.getHeaderNames();

		//Extracts all the informations of the header
		while (eNum.hasMoreElements()) {
			String header = eNum.nextElement().toString();
			hValue = aReq.getHeader(header);
			// Header names are matched ignoring case so the masked SubjectID is also hidden in the
			// trace, matching subjectHostname.
			if (header.equalsIgnoreCase("SubjectID") && !traceHost){
				hValue = "****";
			}
			printHeaders.append(header).append("=").append(hValue).append(" ");
		}

		trace.data("HTTP Headers acquired: {0}", printHeaders.toString());

	}//End of the traceHeaders() method


}//End of the ScpRequest class
