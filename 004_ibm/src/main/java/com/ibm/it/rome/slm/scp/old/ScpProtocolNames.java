/*
 * Constants for framing the protocol: the CR LF line terminator, header keys, the multipart
 * boundary, SSL modes, and the tag syntax parsed by CommunicationSkeleton. In that syntax "<name>"
 * and "</name>" open and close a table, "<request:field>" ends a request and
 * "<response:scp,service:message>" ends a response.
 */
package com.ibm.it.rome.slm.scp.old;

public interface ScpProtocolNames {

	/**
	 * 13 and 10 are CR and LF; a line ends only when this pair arrives in this order.
	 */
	public final static byte NEWLINEFIRSTCHAR    = 13;
	public final static byte NEWLINESECONDCHAR   = 10;
	public final static byte NOTERMINATOR        = 0; 

    /**
     * Header keys
     */
	public final static String HSUBJECTTYPE              = "SubjectType";
	public final static String HSUBJECTID                = "SubjectID";
    public final static String HSUBJECTCUSTOMER          = "SubjectCustomer";
	public final static String HREQUESTEDSERVICE         = "Service";
	public final static String HPROTOCOLVERSION          = "SCPVersion";
    public final static String HREQUESTID                = "RequestID";
		
	public final static String CONTENTTYPE               = "content-type";
	public final static String CONTENT_ENCODING          = "content-encoding";
	public final static String CONTENT_DISPOSITION       = "Content-Disposition";

    public final static String BOUNDARY = "---------------------------7d732c1530bd4";
    /**
     * BOUNDARY followed by "--", written out in full, so the two must be changed together.
     */
    public final static String END_BOUNDARY = "---------------------------7d732c1530bd4--";
    public final static String MULTIPART_MIXED = "multipart/mixed; boundary=" + BOUNDARY;
    public final static String HEADER_SEP = ": ";
    public final static String TEXT_PLAIN = "text/plain";

    /**
     * SSL constants - to be used to identify the SSL range used
     * for the communication 
     */
    public static final int SSL_WITH_SERVER_AUTH = 1;
    /**
     * The three values 0, 1 and 2 name no SSL, server authentication, and server plus client
     * authentication.
     */
    public static final int NO_SSL = 0;
    public static final int SSL_WITH_SERVER_AND_CLIENT_AUTH = 2;

	/**
	 * Joins list elements, so an element written with concatIntList cannot itself contain a space.
	 */
	public final static String CONTENTSUBSEPARATOR       = " ";
	public final static String STARTTAG                  = "<";
	public final static String ENDTTAG                   = ">";
	public final static String ENDTABLEPREFIX            = "/";
	/**
	 * Tag fields are split on this character, so a response message containing ":" raises the
	 * token count to four and the line is treated as a malformed table tag.
	 */
	public final static String ENDCONTENTTAGSEPARATOR    = ":";
    public final static String ENDCONTENTTAGSUBSEPARATOR = ",";
	public final static String ENDRESPONSECONTENTPREFIX  = "response";
	public final static String ENDREQUESTCONTENTPREFIX   = "request";
	public final static String ENDREQUESTCONTENTOK       = "ok";
	public final static String ENDREQUESTCONTENTFAILURE  = "error";

    public final static String RUNTIMEPATH = "/slmruntime/service";
    
    public final static String UPDATE_STATUS = "requestedUpdate";
    public final static String LOG_RELOAD = "reloadLogProperties";
    /**
     * "ok" and "ok with warning" both count as success, since CommunicationSkeleton treats any
     * request end field not starting with "error" as success.
     */
    public final static String END_REQUEST_RELOAD_LOG_OK = ENDREQUESTCONTENTOK;
    public final static String END_REQUEST_RELOAD_LOG_OK_WITH_WARNING = END_REQUEST_RELOAD_LOG_OK+" with warning";
    public final static String END_REQUEST_RELOAD_LOG_ERROR = "Unable to locate the properties file";
    public final static String END_REQUEST_RELOAD_EVENT_LOG_ERROR = "event.log.properties empty/missing.";
    public final static String END_REQUEST_IO_LOG_ERROR = "An IOException occurred while reding the properties file";
    /**
     * Equals "error", the prefix tested to mark a failed request.
     */
    public final static String END_REQUEST_RELOAD_TRACE_FAILURE = ENDREQUESTCONTENTFAILURE;
}
