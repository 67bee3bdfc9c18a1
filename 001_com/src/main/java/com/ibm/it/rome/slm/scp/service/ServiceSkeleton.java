package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * This class provide basic functionality to implement an SLM service.
 * Each service class that must manage an incoming request has to extend this class and
 * define the behaviour of the doProcess method.
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService {

	/** remoteTimestamp is the timestamp sent by the client, zero while not set **/
	private long remoteTimestamp;
	/** serviceVersion is the version of the service **/
	private String serviceVersion;
	/** SlmContentStreamFactory is used to get the right stream with encryption or not */
	private SlmContentStreamFactory streamManager;
	/**runtimeID is the unique ID of the client **/
	private long runtimeID; // unique ID of client
	/** runtimePassword used to authenticate the client  **/
	private String runtimePassword;
	/** Trace handler */
 	protected TraceHandler.TraceFeeder trace;	
 	
	/**
	 * The remote timestamp starts at zero, which the time conversion methods treat as "not set"
	 * and so return values unshifted.
	 */
	protected ServiceSkeleton(SlmContentStreamFactory streamFactory) {
		remoteTimestamp = 0L; // timestamp not yet set
		init(streamFactory);
	}
	
	public boolean cleanUp() {
		return false;
	}
	/**
	 * 
	 * Implements a way to comunicate the process status to a client.
	 * @param errorCode  error code.
	 * @param serviceCode  service code.
	 * @param message  a describing message.
	 */
	protected void closeResponseContent(int errorCode, int serviceCode, String message)
	{
		try
		{
			final String BEGIN_OF_RESPONSE = "<response:";
			StringBuffer temp = new StringBuffer(BEGIN_OF_RESPONSE);
			temp.append(errorCode);
			temp.append(",");
			temp.append(serviceCode);
			temp.append(":");
			temp.append(message);
			temp.append(">");
			putLine(temp.toString());
			flush();
			trace.trace("Closed response : value {0}", temp.toString());
		}
		catch (Exception e)
		{
			trace.error(e);
		}
	}
	
	/**
	 * Each ServiceSkeleton extension overrides this method, in order to
	 * manage with low-level business applications the incoming request.
	 *
	 * @param identity  Identity of the subject of the request.
	 * @return int  the process status code.
 	 */		
	public abstract int doProcess(SubjectIdentity identity);
			
	/**
	 * This method manages an incoming request
	 * 
	 * @param identity  identity of the subject of the request
	 * @param in      inputstream through which to read data from the subject
	 * @param out     outputstream to write data to the subject
	 * @return int    exit code 
 	 */	
	public int doProcess(SubjectIdentity identity,
						 InputStream in,
						 OutputStream out) {
		
		// Streams are wrapped per the subject's content type before any line is read, so every
		// getLine and putLine below goes through the chosen content policy.
		setStreams(getSlmServerInputStream(identity, in), getSlmServerOutputStream(identity, out));
		
		try {
			// Header lines are read before the version check, so a subclass's
			// isServiceVersionSupported can rely on serviceVersion being set.
			fetchCommonParameters();
			
			if (isServiceVersionSupported()) {
	            
	            int code = doProcess(identity);           
	            
	            return code;
	            
			} else {
				// Code 4 is both the SCP error code sent to the client and the value returned,
				// with the rejected version appended to the message.
				String message = SCPerror.getMessage(4);
				StringBuffer msgBuffer = new StringBuffer(String.valueOf(message));
				msgBuffer.append(": ");
				msgBuffer.append(serviceVersion);
				
				closeResponseContent(4, 0, msgBuffer.toString());
				return 4;
			}
		} catch (IOException e) {
			// Only IOException is caught here; a malformed timestamp or runtime ID line raises
			// NumberFormatException, which propagates to the caller.
			trace.debug("IOException in ServiceSkeleton:doProcess() " + e.getMessage()
					+ " May be Exception in fetchCommonParameter() method");
			return 2;
		}
	}
	
	/*
	 * The version of this method defined into ServiceSkeleton always return true.
	 *
	 * @return boolean    if return <b>true</b>, the version is supported.
	 * @return boolean    if return <b>false</b> brings the connection to an end, 
	 *                     with an error message.
	 */		
	protected boolean isServiceVersionSupported() {
		return true;
	}

	/**
	 * Header order on the wire: timestamp, then on the admin server runtime ID, password and
	 * version; on a runtime only timestamp and version.
	 */
	private void fetchCommonParameters() throws IOException {
		
		// A client sending "0" leaves the timestamp looking unset, so later conversions fall back
		// to unshifted values.
		remoteTimestamp = Long.parseLong(getLine());
		
		if (!SlmSystem.getInstance().isRuntime()) {
		    
		    runtimeID = Long.parseLong(getLine());
		    runtimePassword = getLine();
		    serviceVersion = getLine();		
		    
		} else {
		    
		    serviceVersion = getLine();
		}
		
	}
	/**
	 * 
	 * Method converts remote clients using date value to using local date time value. Date value passed as a String.
	 * Using <code> remoteTimestamp - System.currentTimeMillis()</code> to calculate time difference value between two
	 * clients. If <code> remoteTimestamp</code> is zero method just returns date value according to system timezone,
	 * without transforming time value.
	 * 
	 * @param remoteTime  remote date used for getting converted to local date.
	 * @return Date  converting remote <code> Date </code> to local <code> Date </code>
	 *
	 */
	protected Date getLocalEventDate(String remoteTime) {
		
		if (remoteTimestamp == 0) { // fall back, timestamp not set
			trace.debug("Client timestamp is not yet set, returning wrong EventDate value !!!");
			return new Date(Long.parseLong(remoteTime));
		}

		// diff is remote clock minus local clock; e.g. remote 1000500, local 1000000 gives diff
		// 500, so remote time 2000 maps to local 1500.
		long diff = remoteTimestamp - System.currentTimeMillis();		
		long correctAgentScanTime = Long.parseLong(remoteTime) - diff;
		
		return new Date(correctAgentScanTime);
	}
	/**
	 * 
	 * <p>Method converts remote clients using time value to using local time value. Time value passed as a String.
	 * Using <code> remoteTimestamp - System.currentTimeMillis()</code> to calculate time difference value between two
	 * clients. If <code> remoteTimestamp</code> is zero method just returns milliseconds of time value, without
	 * transforming time value.
	 * </p>
	 * @param remoteTime  remote time used for getting converted to local time.
	 * @return long  converting remote time to local time.
	 *
	 */
	protected long getLocalEventTime(String remoteTime) {
		
		if (remoteTimestamp == 0) { // fall back, timestamp not set
			trace.debug("Client timestamp is not yet set, returning wrong EventTime value !!!");
			return Long.parseLong(remoteTime);
			
		}
		
		long diff = remoteTimestamp - System.currentTimeMillis();		
		long correctAgentScanTime = Long.parseLong(remoteTime) - diff;
		
		return correctAgentScanTime;
	}

	/**
	 * 
	 * <p><code>Method</code> converts local time to time value on remote clients. Local time passed as a long.
	 * Using <code> System.currentTimeMillis() - remoteTimestamp</code> to calculate time difference value between two
	 * clients. If <code> remoteTimestamp</code> is zero method just returns string representation of local time to
	 * provided.
	 * </p>  
	 * @param localTime  local time in milliseconds to be converted to the remote clients.
	 * @return String  string representation of local time respected to remote machine time as a String
	 * 
	 */
	protected String getRemoteEventDate(long localTime) {
		
		if (remoteTimestamp == 0) { // fall back, timestamp not set
			trace.debug("Client timestamp is not yet set, returning wrong time value !!!");
			return Long.toString(localTime);
		}

		// Opposite sign to getLocalEventDate: local 1000000, remote 1000500 gives diff -500, so
		// local 1500 maps to remote 2000.
		long diff = System.currentTimeMillis() - remoteTimestamp;
		long correctAgentScanTime = localTime - diff;
		
		return Long.toString(correctAgentScanTime);
	}
	
	/**
	 * 
	 * <p><code>Method</code> converts local date to date value on remoted client. Local time passed as a Date.
	 * Using <code> System.currentTimeMillis() - remoteTimestamp</code> to calculate time difference value between two
	 * clients. If <code> remoteTimestamp</code> is zero method just returns string representation of local date to
	 * provided..</p>
	 * @param localDate    local date to be converting to the remote clients, date value as a Date.
	 * @return String      string representation of local date respected to remote machine time as a String.
	 * 
	 */
	protected String getRemoteEventDate(Date localDate) {
				
		if (remoteTimestamp == 0) { // fall back, timestamp not set
			trace.debug("Client timestamp is not yet set, returning wrong EventDate value !!!");
			return Long.toString(localDate.getTime());
		}

		long diff = System.currentTimeMillis() - remoteTimestamp;
		long correctAgentScanTime = localDate.getTime() - diff;
		
		return Long.toString(correctAgentScanTime);
		
		
	}
	
	/**
	 * 
	 * Get runtime ID from client, it is only available on the admin server.
	 * @return long  runtime ID.
	 */
	protected long getRuntimeID() {
		
		// runtimeID is only read from the stream when not running as a runtime, so on a runtime
		// there is no value to return.
		if (!SlmSystem.getInstance().isRuntime()) {
			return runtimeID;
		} else {
			throw new IllegalStateException("This is not an Admin Server");
		}
	}
	
	/**
	 * 
	 * Get runtime's password.
	 * @return String  runtime's password.
	 */	
	protected String getRuntimePassword() {
		
		// The password is read only on the admin server, same rule as getRuntimeID.
		if (!SlmSystem.getInstance().isRuntime()) {
			return runtimePassword;
		} else {
			throw new IllegalStateException("This is not an Admin Server");
		}
	}

	/**
	 * 
	 * Get the service ID.
	 * @return String  service ID.
	 *
	 */
	public abstract String getServiceId();
	
	
	/**
	 * 
	 * Get version of scp service.
	 * @return String  service version.
	 */
	protected String getServiceVersion() {
		
		return serviceVersion;
	}
	
	/**
	 * Input and output streams both come from the same content policy, chosen by the subject's
	 * content type.
	 */
	private InputStream getSlmServerInputStream(SubjectIdentity subject, InputStream in) {
		return streamManager.getStreamByContentPolicy(subject.getContentType())
		.getSlmInputStream(in);
	}

	private OutputStream getSlmServerOutputStream(SubjectIdentity subject, OutputStream out) {
		return streamManager.getStreamByContentPolicy(subject.getContentType())
		.getSlmOutputStream(out);
	}

	
	/**
	 * 
	 * Get current service status.
	 * @return String  current service status.
 	 */	
	
	public String getStatus() {
		
		StringBuffer status = new StringBuffer();
		status.append(" service version=");
		status.append(serviceVersion);		
		return status.toString();
	}

    protected int setServiceStart(SubjectIdentity subject) {
        return 0;
    }
	
	private void init(SlmContentStreamFactory streamFactory) {
		trace = new TraceHandler.TraceFeeder(this);		
		trace.trace("initializing service");
		streamManager = streamFactory;
		
	}

	/**
	 * Overrides the timestamp read from the header; setting zero brings back the unshifted
	 * fallback.
	 */
	protected void setClientTimestamp(long timestamp) {
		
		remoteTimestamp = timestamp;
	}
	
}
