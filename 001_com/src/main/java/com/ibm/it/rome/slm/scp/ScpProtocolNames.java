package com.ibm.it.rome.slm.scp;

/**
 * This interface define all the constants and common variables used by the
 * SCP layer during the communication. <BR>
 * These element must be used for decode and encode the data flow.
 *
 *
 */

public interface ScpProtocolNames {

/**
 * CR (13) followed by LF ends every protocol line. fetchLine accepts only that exact pair.
 */
public final static byte NEWLINEFIRSTCHAR = 13;
public final static byte NEWLINESECONDCHAR = '\n';
public final static byte NOTERMINATOR = 0;

/**
 * HTTP header names read by HeaderRequestParameter.
 */
public final static String HSUBJECTTYPE               = "SubjectType";
public final static String HSUBJECTID                 = "SubjectID";
public final static String HSUBJECTCUSTOMER           = "SubjectCustomer";
public final static String HREQUESTEDSERVICE          = "Service";
public final static String HPROTOCOLVERSION           = "SCPVersion";
public final static String CONTENTTYPE = "content-type";

public final static String CONTENTSEPARATOR 		  = "|";
/**
 * Separates the numbers of a list, as written by concatIntList and read by fetchIntList.
 */
public final static String CONTENTSUBSEPARATOR 		  = " ";
public final static String CONTENTSEPARATORREPLACED   = "!";

/**
 * "<name>" opens a table and "</name>" closes it. "<request:ok>" ends a request, and
 * "<response:0,0:text>" carries the system and service error codes.
 */
public final static String STARTTAG               = "<";
public final static String ENDTTAG                = ">";
public final static String ENDTABLEPREFIX         = "/";
public final static String ENDCONTENTTAGSEPARATOR = ":";
public final static String ENDCONTENTTAGSUBSEPARATOR = ",";
public final static String ENDRESPONSECONTENTPREFIX   = "response";
public final static String ENDREQUESTCONTENTPREFIX   = "request";
public final static String ENDREQUESTCONTENTOK = "ok";
public final static String ENDREQUESTCONTENTFAILURE = "error";

public final static String RUNTIMEPATH = "/slmruntime/service";


}
