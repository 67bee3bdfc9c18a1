package com.ibm.it.rome.slm.scp;

/**
 <code>ScpProtocolNames</code> contains all protocol names
 */

public interface ScpProtocolNames {
	/**
	 first character for newline
	 */
	public static final byte NEWLINEFIRSTCHAR = 13;
	/**
	 second character for newline
	 */
	public static final byte NEWLINESECONDCHAR = 10;
	/**
	 how the terminator must be evaluated
	 */
	public static final byte NOTERMINATOR = 0;
/////////////////////////////////////
////	Transaction String
/////////////////////////////////////
	//the following list of strings are transported from the request header to the response header.	
	public static final String  HSUBJECTTYPE 			= "SubjectType";
	/**
	 * Header names are read with HttpServletRequest.getHeader in ScpRequest.
	 */
	public static final String  HSUBJECTID 				= "SubjectID";
	public static final String  HSUBJECTCUSTOMER 	= "SubjectCustomer";
	public static final String  HREQUESTEDSERVICE	= "Service";
	public static final String  HPROTOCOLVERSION  		= "SCPVersion"; 
	public static final String  HREQUESTID  		= "RequestID";
	public static final String CONTENTTYPE 				= "content-type";
	/**
	 * Values stored in ScpRequest's security field; 0 for plain HTTP, 1 for SSL without client
	 * certificate, 2 with one.
	 */
	public static final int SSL_WITH_SERVER_AUTH 			= 1;
	public static final int NO_SSL 							= 0;
	public static final int SSL_WITH_SERVER_AND_CLIENT_AUTH = 2;

	/**
	 separates sub-values within a line in the SCP context
	 */
	public static final String CONTENTSUBSEPARATOR = " ";
	/** characters used t denote the beginning of a tag */
	public static final String STARTTAG = "<";
	/** characters used t denote the end of a tag */
	public static final String ENDTTAG = ">";
	/** characters used t denote the end of a table */
	public static final String ENDTABLEPREFIX = "/";
	/** characters used t denotes a content in the end of a SCP string */
	public static final String ENDCONTENTTAGSEPARATOR = ":";
	/** characters used to separate the two return codes */
	public static final String ENDCONTENTTAGSUBSEPARATOR = ",";
	/** characters used to denote a response code */
	public static final String ENDRESPONSECONTENTPREFIX = "response";
	/** characters used to denote a request code */
	public static final String ENDREQUESTCONTENTPREFIX = "request";
	/**
	 * Readers treat any status not starting with the failure value as success, so this value is
	 * not itself tested.
	 */
	public static final String ENDREQUESTCONTENTOK = "ok";
	public static final String ENDREQUESTCONTENTFAILURE = "error";

	/**
	 * Path of the runtime service endpoint.
	 */
	public static final String RUNTIMEPATH = "/slmruntime/service";

	public static final String UPDATE_STATUS = "requestedUpdate";
	//
	//log properties reload request and its outcomes
	//
	public static final String LOG_RELOAD			= "reloadLogProperties";
	/**
	 * Outcome strings returned to the caller after a log properties reload.
	 */
	public static final String END_REQUEST_RELOAD_LOG_OK	= "ok";
	public static final String END_REQUEST_RELOAD_LOG_OK_WITH_WARNING	= "ok with warning";
	public static final String END_REQUEST_RELOAD_LOG_ERROR	= "Unable to locate the properties file";
	public static final String END_REQUEST_RELOAD_EVENT_LOG_ERROR = "event.log.properties empty/missing.";
	public static final String END_REQUEST_IO_LOG_ERROR			= "An IOException occurred while reding the properties file";
	public static final String END_REQUEST_RELOAD_TRACE_FAILURE = "error";
}
