package com.ibm.it.rome.slm.scp;

/**
 * scp protocol constants definition
 *
 */
public interface ScpProtocolNames
{
    //new line termination chars
    /**
     * scp terminator first char
     */
    public static final byte NEWLINEFIRSTCHAR = '\r';
    /**
     * scp terminator second char
     */
    public static final byte NEWLINESECONDCHAR = '\n';
    /**
     * no terminator char
     */
    public static final byte NOTERMINATOR = 0;

    //complex line separator
    public static final String CONTENTSUBSEPARATOR = " ";

    //SCP tag
    public static final String STARTTAG = "<";
    /**
     * Control lines start with "<" and end with ">"; close tags put "/" right after "<".
     */
    public static final String ENDTTAG = ">";
    public static final String ENDTABLEPREFIX = "/";

    //token split name in the first line of start/end response
    public static final String ENDCONTENTTAGSEPARATOR = ":";
    //sub token split name in the first line of start/end response
    public static final String ENDCONTENTTAGSUBSEPARATOR = ",";
    //a received response in the first line of start/end response
    public static final String ENDRESPONSECONTENTPREFIX = "response";
    //a received request in the first line of start/end request service
    public static final String ENDREQUESTCONTENTPREFIX = "request";
    //a request was ok
    public static final String ENDREQUESTCONTENTOK = "ok";
    //some error happened
    public static final String ENDREQUESTCONTENTFAILURE = "error";

    //HTTP HEADER CONSTANTS
    /**
     * http content type header
     */
    public static final String CONTENTTYPE = "content-type";

    /**
     * Security constant for secure communication
     */
    public static final int SECURE = 1;

    /**
     * Security constant for non secure communication
     */
    public static final int NOT_SECURE = 0;

    /**
     * Security constant to provide no check on secure communication
     */
    public static final int SECURE_CHECK_NOT_SUPPORTED = -1;

    /*
     * Http request header names */
    public static final String HSUBJECTTYPE = "SubjectType";
    /**
     * Header names sent with every HTTP request.
     */
    public static final String HSUBJECTID = "SubjectID";
    public static final String HSUBJECTCUSTOMER = "SubjectCustomer";
    public static final String HREQUESTEDSERVICE = "Service";
    public static final String HPROTOCOLVERSION = "SCPVersion";
    public static final String HREQUESTID = "RequestID";

    /**
     * Names used by the runtime service; the reload-log strings are sent as the text of the
     * request trailer.
     */
    public static final String UPDATE_STATUS = "requestedUpdate";
    public static final String RUNTIMEPATH = "/slmruntime/service";
    public static final String LOG_RELOAD = "reloadLogProperties";
    public static final String END_REQUEST_RELOAD_LOG_OK = "ok";
    public static final String END_REQUEST_RELOAD_LOG_ERROR = "Unable to locate the properties file";
    public static final String END_REQUEST_IO_LOG_ERROR = "An IOException occurred while reding the properties file";
    public static final String END_REQUEST_RELOAD_TRACE_FAILURE = "error";


}
