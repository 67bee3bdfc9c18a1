package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpRequest;
import com.ibm.it.rome.slm.scp.ScpResponse;
import com.ibm.it.rome.slm.scp.client.ClientConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Base of the server-side services. The public doProcess reads the common parameters and runs the
 * security checks before calling the subclass's doProcess(), which then reads its own lines from
 * the same stream.
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService {

  protected ScpRequest scpRequest;
  protected ScpResponse scpResponse;
  private SlmContentStreamFactory streamManager;
  private long remoteTimestamp;
  private long localTimestamp;
  /**
   * Remote clock minus local clock, set once the common parameters are read; used to convert event
   * times in both directions.
   */
  private long timeOffset;
  private long runtimeID;
  private String runtimePassword;
  private String serviceVersion;
  private String serviceId;
  private String receivedRuntimePassword;
  private long agentID;
  private String customerName;

  protected boolean traceHostData = true;
  protected boolean traceUserData = true;
  protected boolean traceGroupData = true;

  protected ServiceSkeleton(String id) {

    streamManager = SlmContentStreamFactory.getInstance();
    remoteTimestamp = 0;
    localTimestamp = 0;
    timeOffset = 0;
    runtimeID = 0;
    runtimePassword = null;
    serviceVersion = null;
    serviceId = null;
    receivedRuntimePassword = null;
    agentID = 0;
    customerName = null;
    traceHostData = true;
    traceUserData = true;
    traceGroupData = true;

    // The id passed here is what getServiceId returns, which keys the maps in
    // ServiceConfiguration.
    trace.trace("ServiceSkeleton.init() - Initializing service {0}",new Object[] {id});
    serviceId = id;
  }

  protected ServiceSkeleton(String id,boolean aTraceHostData,boolean aTraceUserData,boolean aTraceGroupData) {

    streamManager = SlmContentStreamFactory.getInstance();
    trace.trace("ServiceSkeleton.init() - Initializing service {0} with tracing level host={1},user={2},group={3}",new Object[] {id,
      new Boolean(aTraceHostData)
      ,new Boolean(aTraceUserData)
      ,new Boolean(aTraceGroupData)});

    serviceId = id;
    traceHostData = aTraceHostData;
    traceUserData = aTraceUserData;
    traceGroupData = aTraceGroupData;
  }


  public Object clone(){

    return super.clone();
  }

  /**
   * Only valid once doProcess has stored the request; before that it throws.
   */
  protected final String getVersionInUse() {
    if ( scpRequest != null) {
      return scpRequest.getProtocolVersion();
    }

    else {
      throw new IllegalStateException("The scp request cannot be null");
    }
  }

  public String getServiceId() {
      return serviceId;
    }

    public abstract int doProcess();

    public String getStatus() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(" service version=");
      buffer.append(serviceVersion);
      return buffer.toString();
    }

    /**
     * Writes a single control line "<response:scperror,serviceError:msg>", e.g.
     * "<response:3,0:...>", and flushes it. Write failures are traced and not rethrown.
     */
    protected void closeResponseContent(int scperror,int serviceError,String msg) {

      final String RESPONSE_TAG = "<response:";

      try {
        StringBuffer buf = new StringBuffer(RESPONSE_TAG);
        buf.append(scperror);
        buf.append(",");
        buf.append(serviceError);
        buf.append(":");
        buf.append(msg);
        buf.append(">");

        sendControlLine(buf.toString());
        flush();

        trace.data("Service skeleton - response content={0}",buf.toString());
      }
      catch (Exception ex) {

        trace.error( ex );
      }

    }

    protected void setClientTimestamp(long date) {
        remoteTimestamp = date;
    }

    protected Date getLocalEventDate(String eventDate) {

          //
        // converts the given eventDate from string to long
        // makes the semantics transformation that translates eventDate expressed in remote time to
        // eventDate expressed in local time
        try {
            // A zero remote timestamp means the common parameters have not been read, so the value
            // is returned without conversion.
            if (remoteTimestamp == 0) {
                // check to ensure that the connection compulsory parameter
                // (remote timestamp) has been set
                // if not return EventDate value as received from client
                // and log an error in the tracing
                trace.debug("Service Skeleton - getLocalEventDate - Error: Client timestamp is not yet set, returning wrong EventDate value !");
                return new Date(Long.parseLong(eventDate));
            }
                long evDate = Long.parseLong(eventDate);
                // Zero is kept as zero, so an unset date stays unset and is not shifted by the
                // offset.
                if (evDate == 0)
                    return new Date(0);
                // Example: remote 1000500 and local 1000000 give offset 500, so remote event
                // 2000500 becomes local 2000000.
                long local_EventDate_millisec = evDate - timeOffset;
                Date local_EventDate = new Date(local_EventDate_millisec);
                return local_EventDate;
        }
        catch (NumberFormatException nfe) {
            //
            // the given eventDate cannot be translated into a long:
            // trace it and rethrow
            //
            trace.debug("Service Skeleton - getLocalEventDate - Error: the given string=" + eventDate + " is not a long");
            throw nfe;
        }
    }

    /**
     * Same conversion as getLocalEventDate, returning milliseconds instead of a Date.
     */
    protected long getLocalEventTime(String eventDate) {
        //
        // converts the given eventDate from string to long
        // makes the semantics transformation that translates eventDate expressed in remote time to
        // eventDate expressed in local time
        try {
            if (remoteTimestamp == 0) {
                // check to ensure that the connection compulsory parameter
                // (remote timestamp) has been set
                // if not return EventDate value as received from client
                // and log an error in the tracing
                trace.debug("Service Skeleton - getLocalEventTime - Error: Client timestamp is not yet set, returning wrong EventTime value !!!");

                return Long.parseLong(eventDate);
            }
                long evTime = Long.parseLong(eventDate);
                if (evTime == 0)
                    return 0;
                return ( evTime - timeOffset);
        }
        catch (NumberFormatException nfe) {
            //
            // the given eventDate cannot be translated into a long:
            // trace it and rethrow
            //
            trace.debug("Service Skeleton - getLocaleventTime - Error: the given string=" + eventDate + " is not a long");
            throw nfe;
        }
    }

    /**
     * Inverse of getLocalEventTime: adds the offset, so local 2000000 with offset 500 is sent as
     * "2000500". Unlike the local direction, zero is shifted too.
     */
    protected String getRemoteEventDate(long connectionDate) {
        //
        // converts the given local time into a string
        // makes the semantics transformation that translates eventDate expressed in local time to
        // eventDate expressed in remote time
        if (remoteTimestamp == 0) {
            //
            // check to ensure that the connection compulsory parameter
            // (remote timestamp) has been set
            // if not return EventDate value as sent to client
            // and log an error in the tracing
            trace.debug("Service Skeleton - getRemoteEventDate - Error: Client timestamp is not yet set, returning wrong time value !!!");
            return Long.toString(connectionDate);
        }


          return Long.toString(connectionDate + timeOffset);
    }

    protected String getRemoteEventDate(Date localEventDate) {
        //
        // converts the given localEventDate into a string
        // makes the semantics transformation that translates eventDate expressed in local time to
        // eventDate expressed in remote time
        if (remoteTimestamp == 0) {
            //
            // check to ensure that the connection compulsory parameter
            // (remote timestamp) has been set
            // if not return EventDate value as sent to client
            // and log an error in the tracing
            trace.debug("Service Skeleton - getRemoteEventDate - Error: Client timestamp is not yet set, returning wrong EventDate value !!!");
            return Long.toString(localEventDate.getTime());
        }


          return Long.toString(localEventDate.getTime() + timeOffset);
    }

    /**
     * Only the admin server reads the runtime id from the request body, so calling this on a
     * runtime server throws.
     */
    protected long getRuntimeID () {
        //
        // the runtime id is only received on the Admin Server,
        // hence the following check
        //
        if(!SlmSystem.getInstance().isRuntime()) {
            return (runtimeID);
        }
        else {
            throw new IllegalStateException("Service Skeleton - getRuntimeId - Error: This is not an Admin Server");
        }
    }

    protected String getRuntimePassword() {
        //
        // the runtime password is only received on the Admin Server,
        // hence the following check
        //
        if(!SlmSystem.getInstance().isRuntime()) {
            return (runtimePassword);
        }
        else {
            throw new IllegalStateException("Service Skeleton - getRuntimePassword - Error: This is not an Admin Server");
        }
    }


	/**
	 * Reads the parameters common to every request.
	 * @param req the received request
	 * @return false when the common parameters are missing or not valid
	 */
	private boolean fetchCommonParameters(ScpRequest req ) throws IOException {

		// The lines are read in a fixed order that must match the sender. The first is always the
		// remote timestamp, in milliseconds.
		String isString = getLine();

        if ( isString == null ) {
            trace.log("The first common parameters received is NULL. Most likely the body is NULL");
            return false;
        }


		// A non-numeric timestamp throws NumberFormatException, which is not an IOException.
		remoteTimestamp = Long.parseLong( isString );


		// The offset is taken when this line is read, so time spent in transit counts as clock
		// difference.
		localTimestamp = System.currentTimeMillis();
		timeOffset = remoteTimestamp-localTimestamp;
		trace.data("Time offset (remote time - client time) ="+Long.toString(timeOffset));

		// Admin server order: timestamp, runtime id, runtime password, then the service version
		// only when the protocol is below 2.1.
		if (!SlmSystem.getInstance().isRuntime()) {
			//
			// we are on the administration server
			// runtime_id and runtime_password as well as service ids
			// have been received

			runtimeID = Long.parseLong(getLine());

			runtimePassword = getLine();
			if(Version.compareVersion(req.getProtocolVersion(), "2.1") < 0) {
					serviceVersion = getLine();
					trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0} runtimeID={1} isRuntimePasswordPresent={2} serviceVersion={3}", new Object[] {Long.toString(remoteTimestamp), Long.toString(runtimeID), new Boolean(runtimePassword == null ? false : true), serviceVersion });
			}
			else {
				trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0} runtimeID={1} isRuntimePasswordPresent={2}", new Object[] {Long.toString(remoteTimestamp), Long.toString(runtimeID), new Boolean(runtimePassword == null ? false : true) });
			}
            // With security value 1, the runtime password line is required.
            if((scpRequest.getSecurityVal() == 1) && runtimePassword == null){
                trace.log("The runtime password is NULL in SSL mode. This is not possible.");
                return false;
            }
		}
		else {
			//
			// we are on the runtime server
			// runtime_id has not been received
			//
			if(Version.compareVersion(req.getProtocolVersion(),"2.1") < 0) {
				//
				// services versions of the agent have been received
				//
				serviceVersion = getLine();
				trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}  serviceVersion={1}",new Object[] {Long.toString(remoteTimestamp),serviceVersion});
			} else {
				if(scpRequest.getType().equals("SLMAgent")) {
					//
					// under this hypothesis the connection is done by an agent
					// customer name has been received not the runtime password
					//
					customerName = getLine();
					agentID = Long.parseLong(getLine());
    				// With traceHostData off, the agent id is masked in the trace.
    				if ( traceHostData )
    					trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}  customerName={1} agentID={2}",new Object[] {Long.toString(remoteTimestamp),customerName,Long.toString(agentID)});
    				else
    					trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}  customerName={1} agentID=*** ",new Object[] {Long.toString(remoteTimestamp),customerName});
				}
				else {
					//
					// under this hypothesis the connection is done by a client other than an agent
					// runtime password has been received
					//
					receivedRuntimePassword = getLine();
					trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}, isRuntimePasswordPresent={1}",new Object[] {Long.toString(remoteTimestamp),new Boolean(receivedRuntimePassword==null?false:true)});
                    if((scpRequest.getSecurityVal() == 1) && receivedRuntimePassword == null){
                        trace.log("The runtime password is NULL in SSL mode. This is not possible.");
            			return false;
                    }
                }
   			}
        }
    	return true;
	}

    /**
     * Order matters: the streams are wrapped for the content type before any line is read, the
     * version and caller checks come before the body is touched, and the common parameters precede
     * the security checks and the service body.
     */
    public int doProcess(
        ScpRequest scpRequest,
        ScpResponse scpResponse,
        InputStream inputStream,
        OutputStream outputStream) {

           InputStream slmIs = getSlmServerInputStream(scpRequest,inputStream);
           OutputStream slmOs = getSlmServerOutputStream(scpRequest,outputStream);
           this.scpRequest = scpRequest;
           this.scpResponse = scpResponse;

           setStreams(slmIs,slmOs);


           // every rejected request gets a response line via closeResponseContent
           int result = 0 ;

           // Version check first, so no body line is read for an unsupported protocol; the reply
           // is scperror 5.
           if(!this.isProtocolVersionSupported(scpRequest.getProtocolVersion())) {

        	   int scperror = 5;
        	   closeResponseContent(scperror,0,"Protocol version not supported");

        	   result = scperror;

		   }
           else if(! SlmSystem.getInstance().isRuntime() && scpRequest.getType().equals("SLMAgent")) {
                  //
                  // we have received an SCP Request from an agent but we are on the Admin Server
                  // agent requests have to be refused in order to avoid security holes
                  //
                  int scperror = 1;
                  // The admin server rejects agent requests with scperror 1 before reading any
                  // body line.
                  closeResponseContent(scperror,0,"An agent cannot make a request to an Admin !");
                  result = scperror;

           }
       else {

               /*
                * Service must get the first common parameters in order to perform
                * logic valid for any request and client types
                */
              try {
            	// Malformed common parameters get scperror 3. An IOException returns 2 without
            	// writing a response line.
            	if(!fetchCommonParameters(scpRequest)) {
					result = 3;
					closeResponseContent(result,0,"Malformed POST request - Error in common parameters");
					return result;
            	}
              }
              catch (java.io.IOException ex) {
                  trace.log("IOException in ServiceSkeleton:doProcess() " + ex.getMessage() + " May be Exception in fetchCommonParameters() method");
                  return 2;
              }

            if (SlmSystem.getInstance().isRuntime()){
                //
                // on runtime servers a security checkpoint for each request should be performed
                //
                if (scpRequest.getType().equals("SLMAgent")) {
                    //
                    // customer name check
                    //
                	if(Version.compareVersion(scpRequest.getProtocolVersion(),"2.1")<0) {
                			// Below 2.1 the customer name comes from the request, not the body, so
                			// it is taken from there before the check.
                			customerName = scpRequest.getCustomer();
                	}
                        // A wrong customer is answered with scperror 0 and service error -1, and
                        // the service is not run.
                        if (!ClientConfiguration.getInstance().getRuntimeCustomerName().equals(customerName)) {
                            trace.debug("The customer is wrong");
                            trace.debug("Error in verifying the agent customer name");

                            int scperror = 0;
                            closeResponseContent(scperror, -1, SCPerror.getMessage(scperror));
                            return scperror;
                        }
                }
                else {
                    //
                    // runtime password check
                    //
                    if(scpRequest.getSecurityVal() == 1) {
                        // The configured password is MD5-encrypted before comparing it with the
                        // received value; a mismatch is answered with scperror 0 and service error
                        // -508.
                        if (!(EncryptionAlgorithm.encrypt
                            (ClientConfiguration.getInstance().getRuntimePassword(), "MD5").equals(receivedRuntimePassword))) {
                            //
                            // wrong password
                            // generates a -508 error code to be sent back to the client
                            //
                            int scperror = 0;
                            closeResponseContent(scperror,-508,SCPerror.getMessage(scperror));
                            return scperror;
                        }
                    }
                }
            }
            result = doProcess() ;
            // Any non-zero result clears a redirection the service may have set, so the client
            // does not get a 301.
            if ( result != 0 && scpResponse != null )
                scpResponse.setTemporanyMoved(false); // reset redirection otherwise client could get a 301 HTTP message
        }
          return result;
      }

      /**
     * Checks that the given version lies between 1.1.1 and 2.1, both included.
     *
     * @param versionInUse a valid SCP protocol version of the format [0-9]+.[0-9]+.[0-9]+
     * @return true when the version is supported.
     */
    private boolean isProtocolVersionSupported(
        String versionInUse)
    {
      String supportedVersion = "2.1";
      // Both bounds are inclusive: "1.1.1" and "2.1" pass, "2.2" and "1.1.0" fail.
      return (Version.compareVersion(versionInUse, supportedVersion) <= 0) &&
             (Version.compareVersion(versionInUse, "1.1.1") >= 0);
    }

  private InputStream getSlmServerInputStream(
      ScpRequest request,
      InputStream is) {

      // The stream policy is chosen from the request content type; request and response use the
      // same policy.
      return streamManager.getStreamByContentPolicy(request.getContentType()).getSlmInputStream(is) ;
  }

  private OutputStream getSlmServerOutputStream(
      ScpRequest request,
      OutputStream os) {


      return streamManager.getStreamByContentPolicy(request.getContentType()).getSlmOutputStream(os);
  }


    /**
     * Returns the serviceVersion.
     * @return String
     */
    protected final String getServiceVersion() {
        return serviceVersion;
    }

    /**
     * Returns the agentID.
     * @return long
     */
    protected long getAgentID() {

        return agentID;
    }

    /**
     * Returns the customerName.
     * @return String
     */
    protected String getCustomerName() {

        return customerName;
    }


    /**
	 * Sets the temporany moved flag.
	 * The parameter "location" is a string starting with http or https and a correct
	 * URL on which the data are located
	 * @param location
	 */
	protected void setTemporanyMoved(String location) {
		if(this.scpResponse!=null) {
			trace.trace("Setting redirection for the service");
			this.scpResponse.setTemporanyMoved(true);
			this.scpResponse.setLocation(location);
		}
		else {
			trace.trace("Trying to redirect a request but some internal problem occurred");
		}
	}
}
