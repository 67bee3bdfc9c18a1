package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.blservices.RuntimeServerAuthentication;
import com.ibm.it.rome.slm.admin.event.TimeSynchronizationError;
import com.ibm.it.rome.slm.runtime.service.CheckAgent;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.old.ScpClientCertificateInfo;
import com.ibm.it.rome.slm.scp.ScpRequest;
import com.ibm.it.rome.slm.scp.ScpResponse;
import com.ibm.it.rome.slm.scp.client.ClientConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Defines behavior common to all the SCP services
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    /** The following attribute refers to the SCP request.<br> It is an instance of ScpRequest object */
    protected ScpRequest scpRequest;
    /** The following attribute refers to the SCP response.<br> It is an instance of ScpResponse object */
    protected ScpResponse scpResponse;                         
    /** The following attribute refers to the SCP service identifier */
    private String serviceId = null;
    /** The following attribute refers to the content stream factory */
    private SlmContentStreamFactory streamManager = SlmContentStreamFactory.getInstance();
    /** The following attribute contains the timestamp on the remote machine */
    private long remoteTimestamp = 0;
    /** The following attribute contains the timestamp on the local machine */
    private long localTimestamp = 0;
    /** The following attribute contains the time difference between remote machine and local machine */
    private long timeOffset = 0;
    /** The following attribute identifies the runtime server whose request is being processed */
    private long receivedRuntimeID = 0;
    /** The following attribute contains the runtime name on the runtime server whose request is being processed */
    private String runtimeName = null;
    /** The following attribute identifies the organization name in which the monitored application is located */
    private String organizationName = null;
    /** The following attribute identifies the runtime password from runtime server whose request is being processed */
    private String runtimePassword = null;
    /** The following attribute identifies the customer name (is the identifier of the organization in which the SCPAgent appears) */
    private String customerName = null;
    /** The following attribute identifies the SCP Agent ID */
    private long agentID = 0;
    /** The following attribute identifies the minimum time period (in milliseconds) that must elapse from when the last notification mail was sent
     * and a new notification mail can be sent.
     * It is read from the mailMinNotificationPeriod property, given in minutes.
     */
    private long mailMinNotificationPeriod = Long.parseLong(SlmSystem.getInstance().getProperty("mailMinNotificationPeriod")) * 60000;
    /** The following attribute identifies the timestamp of the last sent time synchronization error notification mail */
    // N.B. Both attributes just defined currently refer to time synchronization error notification handling and management.
    private long lastMailTimestamp = 0;
    /** The following attribute contains the runtime identified by the credentials sent in the request body. <br>
     * It is set from <b>RuntimeServerAuthentication</b> after a successful authentication */
    private Server authenticatedRuntime = null;
    /** The following attribute determine if the host data associated to the specific service needs to be traced */
    protected boolean traceHostData = true;
    /** The following attribute determine if the user data associated to the specific service need to be traced */
    protected boolean traceUserData = true;
    /** The following attribute determine if the user group data associated to the specific service need to be traced */
    protected boolean traceGroupData = true;


    /**
     * Builds a service skeleton: host, user and group data tracing is enabled by default
     * @param serviceId The service identifier
     */
    protected ServiceSkeleton(String serviceId) {
        // This constructor keeps host, user and group tracing at their default true.
        trace.trace("ServiceSkeleton.init() - Initializing service {0}", new Object[] {serviceId});
        this.serviceId = serviceId;
    }

    /**
     * Builds a service skeleton
     * @param serviceId The service identifier
     * @param traceHostData Flag to determine if the host data need to be loaded and traced by the service
     * @param traceUserData Flag to determine if the user data need to be loaded and traced by the service
     * @param traceGroupData Flag to determine if the user group data need to be loaded and traced by the service
     */
    protected ServiceSkeleton(String serviceId, boolean traceHostData, boolean traceUserData, boolean traceGroupData) {
        trace.trace("ServiceSkeleton.init() - Initializing service {0} with tracing level host={1},user={2},group={3}",
                    new Object[] {serviceId,new Boolean(traceHostData),new Boolean(traceUserData),new Boolean(traceGroupData)});
        this.serviceId = serviceId;
        this.traceHostData  = traceHostData;
        this.traceUserData  = traceUserData;
        this.traceGroupData = traceGroupData;
    }


    /**
     * Creates and returns a copy of this object
     * @return The new cloned object
     */
    public Object clone() {
        return super.clone();
    }


    /**
     * Returns the flag indicating if the user data need to be traced
     * @return The user data to trace flag result
     */
    public boolean traceUserDate() {
        // This returns the user data flag despite the method name.
        return this.traceUserData;
    }


    /**
     * Return the service protocol version
     * @return The protocol version of the scp request
     * @throws IllegalStateException when the scp request is null
     */
    protected final String getVersionInUse() {
        // This is valid only after doProcess has stored the request.
        if (scpRequest != null) {
            return scpRequest.getProtocolVersion();
        } else {
            throw new IllegalStateException("The scp request cannot be null");
        }
    }

    /**
     * Get the identifier of the specific SLM service
     * @return The service identifier
     */
    public String getServiceId() {
        return serviceId;
    }


    /**
     * Actually executes the service's request
     * @return The corresponding SCP error code
     */
    public abstract int doProcess();


    /**
     * Actually returns the TLM Administration Server or the Runtime server version.
     * @return a String which contains the Administration Server or the Runtime server version. 
     */
    public String getStatus() {
        StringBuffer retVal = new StringBuffer();

        retVal.append("TLM ");

        if (SlmSystem.getInstance().isRuntime()) {
            retVal.append("Runtime Server");
        } else {
            retVal.append("Administration Server");
        }

        retVal.append(" version ");
        // The reported version is fixed text and does not depend on the protocol version of the
        // request.
        retVal.append("2.2");

        return retVal.toString();
    }

    public String getServerTimestamp() {

        StringBuffer retVal = new StringBuffer();

        retVal.append(" server timestamp=");
        // The value is 0 until fetchCommonParameters has run for the current request.
        retVal.append(localTimestamp);

        return retVal.toString();
    }

    /**
     * Builds the SCP closing response (e.g. the response line: &lt;response:code,errorCode:errorMessage&gt;) for services requests
     * @param code The SCP return code
     * @param errorCode The service specific error code
     * @param errorMessage The human readable error message related to the returned error code
     */
    protected void closeResponseContent(int code, int errorCode, String errorMessage) {

        String firstTokenContent = "<response:";

        try {
        	StringBuffer content = new StringBuffer(firstTokenContent);

            content.append(code);
            content.append(",");
            content.append(errorCode);
            // Agents speaking protocol 2.2 or higher also receive the runtime time
            if (SlmSystem.getInstance().isRuntime() && Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0 &&
                    (scpRequest.getType().equals("SLMAgent"))) {
                // For 2.2 or higher agents on a runtime server the line gains a third field with
                // the runtime time, e.g. "<response:0,6,123456:message>". Older agents get only
                // two numeric fields.
                content.append(",");
                content.append(Long.toString(TimeManager.getTime()));
            }

            content.append(":");
            content.append(errorMessage);
            content.append(">");

            sendControlLine(content.toString());

            // Without the flush the closing line could stay buffered and never reach the client
            // before the service returns.
            flush();

            trace.data("Service skeleton - response content={0}", content.toString());

        }
        catch (Exception e) {
            // Failures while writing are only traced. The caller still returns its code even
            // though no response may have reached the client.
            trace.error(e);
        }
    }


    /**
     * Sets the time on the remote machine
     * @param remoteTimestamp The remote machine timestamp
     */
    protected void setClientTimestamp(long remoteTimestamp) {
        this.remoteTimestamp = remoteTimestamp;
    }


    /**
     * Get the time on the remote machine
     * @return The remote machine timestamp
     */
    public long getClientTimestamp() {
        return remoteTimestamp;
    }


    /**
     * Get the received remote time as a local time
     *
     * For agents using protocol 2.1 or lower the time offset computed from the
     * common parameters is subtracted from the received time.
     *
     * @param eventTimeStr the remote event time as string
     * @return eventTime converted in a local time
     * @exception NumberFormatException
     */
    protected long getLocalEventTime(String eventTimeStr) {
        long eventTime = 0;

        try {
            if (remoteTimestamp == 0) {
                trace.debug("Service Skeleton - getLocalEventTime - Error: Client timestamp is not yet set, returning wrong EventTime value !!!");
                // A remoteTimestamp of 0 means the common parameters were not read yet, so no
                // offset is known and the raw value is returned unshifted.
                return Long.parseLong(eventTimeStr);
            } else {
                eventTime = Long.parseLong(eventTimeStr);
            }

            // A zero event time is returned as 0 and never shifted by the offset.
            if (eventTime == 0) return 0;

            if ( (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") <= 0) &&
                (SlmSystem.getInstance().isRuntime()) &&
                 scpRequest.getType().equals ("SLMAgent")
               ) {
                // Only agents speaking protocol 2.1 or lower on a runtime server get their times
                // shifted into local time; newer agents are assumed to send local-compatible
                // times. With an offset of 500, a received 2000500 becomes 2000000.
                eventTime -= timeOffset;
            }


            return eventTime;

        }
        catch (NumberFormatException e) {
            trace.debug("Service Skeleton - getLocaleventTime - Error: the given string=" + eventTimeStr + " is not a long");
            throw e;
        }

    }


    /**
     * Get the received runtime ID. Throws exception when invoked on a runtime server
     */
    protected long getReceivedRuntimeID()
    {
        if (SlmSystem.getInstance().isRuntime()) {
            // The runtime ID is received only by an Administration Server, so asking for it on a
            // runtime server is a usage error.
            throw new IllegalStateException("Service Skeleton - getRuntimeId - Error: This is not an Admin Server");
        }
        else {
            return receivedRuntimeID;
        }
    }


    /**
     * Get the received runtime Password. Throws exception when invoked on a runtime server
     */
    protected String getRuntimePassword()
    {
        if (SlmSystem.getInstance().isRuntime()) {
            throw new IllegalStateException("Service Skeleton - getRuntimePassword - Error: This is not an Admin Server");
        }
        else {
            // The password can be null when the body ended early; the trace above reports only its
            // presence.
            return runtimePassword;
        }
    }

    /**
     * Gets the service common parameters
     * @param request The Scp Request
     * @return <b>true</b> if the scp request has been fetched successfully, false otherwise.
     */
    protected boolean fetchCommonParameters(ScpRequest request)
        throws IOException {

        String clientTimestampStr = null;

        // Get the clientTimestamp
        clientTimestampStr = getLine();

        // A missing first line most likely means the body is empty
        if (clientTimestampStr == null) {
            // Returning false makes doProcess reply with code 3 for a malformed request.
            trace.log("The first common parameters received is NULL. Most likely the body is NULL");
            return false;
        }

        // A non-numeric timestamp throws NumberFormatException here. doProcess catches it and
        // replies with code 3.
        remoteTimestamp = Long.parseLong(clientTimestampStr);
        localTimestamp = TimeManager.getTime();
        // The offset is remote minus local, so a positive value means the client clock is ahead.
        // For example, remote 1000500 and local 1000000 give an offset of 500 ms. Later event
        // times and the coherency check both rely on this sign.
        timeOffset = remoteTimestamp - localTimestamp;

        trace.data("Time offset (remote time - client time) ="+Long.toString(timeOffset));

        if (!SlmSystem.getInstance().isRuntime()) {
            if (Version.compareVersion(request.getProtocolVersion(), "2.2") < 0) {
                // Before protocol 2.2 the admin reads the runtime ID, then the password. A missing
                // line gives Long.parseLong a null, which throws NumberFormatException and turns
                // into a malformed request reply.
                receivedRuntimeID = Long.parseLong(getLine());
                runtimePassword   = getLine();
                trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0} runtimeID={1} isRuntimePasswordPresent={2} ",
                           new Object [] {Long.toString(remoteTimestamp),
                                          Long.toString(receivedRuntimeID),
                                          (runtimePassword!=null)
                                         });

                // For 2.1 plugin, get the runtime name and organization name as well
                if (request.getService().equals("RuntimePlugin")) {
                    runtimeName      = getLine();
                    organizationName = getLine();
                    trace.jdata("fetchCommonParameters","Service Skeleton - fetched common parameters runtimeName={0}, organizationName={1}",
                    			new Object [] {runtimeName,organizationName});
                }

            }
            else {

                // From version 2.2 organization name, runtime name and
                // runtime password are read from the common parameters.

                organizationName = getLine();
                // The 2.2 order is organization name, runtime name, password. The older plugin
                // order reads runtime name before organization name, so the two branches must not
                // be merged.
                runtimeName      = getLine();
                runtimePassword  = getLine();

                trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0} runtimeName={1} , orgName={2}, isRuntimePasswordPresent={3}",
                           new Object [] {Long.toString(remoteTimestamp),
                                          runtimeName,
                                          organizationName,
                                          (runtimePassword!=null)});

            }
        }
        else {
            // On a runtime server the agent sends its customer name and then its numeric ID. A
            // missing ID line throws NumberFormatException.
            customerName = getLine();
            agentID      = Long.parseLong(getLine());
            // When host data tracing is disabled, the agent ID is masked in the trace.
            if (traceHostData) {
                trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}  customerName={1} agentID={2}",
                    	   new Object [] {Long.toString(remoteTimestamp),
                    			   			customerName,
                    			   			Long.toString(agentID)});
            }
            else {
                trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0}  organizationName={1} agentID=*** ",
			       new Object [] {Long.toString(remoteTimestamp),
			           			   customerName});
            }
            
        }

        return true;
    }


    /**
     * Actually processes the request returning the scp status code
     * @param scpRequest The Scp request previously read from the transport channel
     * @param scpResponse The Scp response that needs to be sent to the transport channel
     * @param inputStream The input stream using by the service to read the request
     * @param outputStream The output stream using by the service to send the response
     * @return The scp status to respond
     */
    public int doProcess(ScpRequest scpRequest, ScpResponse scpResponse, InputStream inputStream, OutputStream outputStream) {
        // Wraps the transport stream into a content stream
        InputStream slmInputStream = getSlmServerInputStream(scpRequest,inputStream);
        OutputStream slmOutputStream = getSlmServerOutputStream(scpRequest,outputStream);
        // The service's Java object attributes
        this.scpRequest = scpRequest;
        this.scpResponse = scpResponse;
        // The streams must be set before any closeResponseContent call, since even the protocol
        // version rejection is written through them.
        setStreams(slmInputStream, slmOutputStream);
        // First step: Checks the protocol compliance with the service. Then check the
        // received protocol version is suitable for the current service.
        if (!isProtocolVersionSupported(scpRequest.getProtocolVersion())) {
            closeResponseContent(5, 0, "Protocol version not supported");
            return 5;
        }
        // Second step: check if the client is compliant to the configured server side

        if ((!SlmSystem.getInstance().isRuntime())&&
            (scpRequest.getType().equals ("SLMAgent"))) {
            // An agent hitting an Admin Server is rejected without the sendDummyResponse hook. The
            // Admin-to-runtime case below calls it first.
            closeResponseContent(1, 0, "An agent cannot make a request to an Admin !");
            return 1;
        }

        if ((SlmSystem.getInstance().isRuntime())&&
            (scpRequest.getType().equals ("SLMAdmin"))) {
        	sendDummyResponse(); 
            closeResponseContent(1, 0, "An Admin cannot make a request to a Runtime !");
            return 1;
        }

        // Third step: Fetch the common parameters for the service.
        try {
            if (!fetchCommonParameters(scpRequest)) {
                // Missing common parameters: reply with a malformed request error
                closeResponseContent(3, 0,"Malformed POST request - Error in common parameters");
                // An empty body and an unparsable number both end as code 3, so the client cannot
                // distinguish them.
                return 3;
            }
        }
        catch (NumberFormatException nfe) {
            trace.jlog("doProcess","NumberFormatException in ServiceSkeleton: " + nfe.getMessage() + " Error in parsing the parameter: wrong format");
            // If an error occurs on parsing, it sends a response to the client
            // with the malformed post request.
            closeResponseContent(3, 0, "Malformed POST request - Error in the format of common parameters");
            return 3;
        }
        catch (IOException e) {
            // On I/O errors the channel is assumed unusable, so code 2 is returned without writing
            // a response.
            trace.jlog("doProcess","IOException in ServiceSkeleton:doProcess() " + e.getMessage() + " May be Exception in fetchCommonParameters() method");
            // On I/O errors no response is sent to the client
            return 2;
        }

        // Fourth step: check time coherency
        if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0)
        {
			// Check time offset only when TMR doesn't send request
        	if (!(scpRequest.getType().equals("TMR")))
			{ 
            	if (!checkValidTimeOffset())
            	{
                	trace.jlog("doProcess","WARNING: time offset (remote time - client time) =" + Long.toString(timeOffset)
                        	 +" exceeds the maximum availble");
                	// Perform time synchronization error notification: the notification will be performed only by the Admin Server;
                	// the check "Math.abs(localTimestamp - lastMailTimestamp) >= mailMinNotificationPeriod" tries to avoid
                	// that too many notification mails are sent in the case of a massive and wide time synchronization problem.
                	if( !SlmSystem.getInstance().isRuntime() &&
                    	(Math.abs(localTimestamp - lastMailTimestamp) >= mailMinNotificationPeriod) )
                	{
                    	// Log the time synchronization error
                    	if( runtimeName != null ) {
                        	// lastMailTimestamp starts at 0, so the first violation always
                        	// notifies. Later ones notify only once mailMinNotificationPeriod
                        	// milliseconds have passed since the last sent mail.
                        	trace.jtrace("doProcess","Performing time synchronization error notification for the runtime server: " + runtimeName);
                    	}
                    	else
                    	{
                        	trace.jtrace("doProcess","Performing time synchronization error notification for the runtime server (ID = " + receivedRuntimeID + ")");
                    	}
                    	try
                    	{
							// Prepare and log the event
                        	log.log( new TimeSynchronizationError(customerName, receivedRuntimeID, runtimeName) );
                        	// Flush the log handler to send notification mails to subscribers
                        	log.flush();
                        	// Update the time synchronization error
                        	lastMailTimestamp = localTimestamp;
                    	}
                    	catch(SlmException slme)
                    	{
                        	// lastMailTimestamp is left unchanged when logging fails, so the next
                        	// offending request tries the notification again instead of waiting a
                        	// full notification period.
                        	trace.jlog("doProcess","ERROR: time synchronization error event logging failed");
                    	}
                	}
                	// Reply to agents that the time synchronization doesn't allow to continue
                	if (SlmSystem.getInstance().isRuntime() && scpRequest.getType().equals("SLMAgent")) {
                    	// The SCP code sent is 0 with error 6, but the method returns 6. Callers
                    	// see the time error, while the client receives it as a service error.
                    	closeResponseContent(0, 6, SCPerror.getMessage(6));
                    	return 6;
                	}
            	}
			}
        }

        // Fifth step: Checks the client authorization: agents on the runtime
        // server, runtime servers on the admin server.
        
        if (SlmSystem.getInstance().isRuntime())
        {
        	// The property must parse as a short, and only the value 2 enables the certificate
        	// checks below. The organization and agent registration checks apply at every level.
        	short agentSecurityLevel = Short.parseShort(SlmSystem.getInstance().getProperty("agentToRuntimeSecurityLevel"));
            
        	boolean isProtocolVersion22OrHigher = (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0);
        	
        	// If the security level 2 is enabled do all this check
            if (agentSecurityLevel == 2)
            {
                
                // Check if the agent channel is secure (e.g. ssl channel)                
                if (scpRequest.getSecurityVal() != 0)
                {
                    
                } else
                {
                    // A security value of 0 means a non-secure channel and 1 means a secure
                    // channel without a client certificate; any other value passes both checks.
                    // Agents older than 2.2 only understand the shared code -506, so the specific
                    // codes -600 to -603 are sent only to 2.2 or higher.
                    int maxSecurityExceptionID = isProtocolVersion22OrHigher ? -600 : -506;
                    
                	trace.jdebug("doProcess","The request is coming from a not secure channel"); 
                    trace.jdebug("doProcess","Enable the MAX security level on the agent");                    
                    closeResponseContent(0, maxSecurityExceptionID, "Enable the MAX security level on the agent");
                    return 0;
                }

                // Check if the agent is provided with a certificate
                if (scpRequest.getSecurityVal() != 1)
                {
                    
                } else
                {
                    int maxSecurityExceptionID = isProtocolVersion22OrHigher ? -601 : -506;

                	trace.jdebug("doProcess","The request is coming from a secure channel, but without client certificate");
                	trace.jdebug("doProcess","Deploy the client certificate on the agent or turn to required the clientAuth directive on HTTP server");
                    
                    closeResponseContent(0, maxSecurityExceptionID, "Deploy the client certificate on the agent or turn to required the clientAuth directive on HTTP server");
                    return 0;
                }
                
                
                // This is reached only with a security value other than 0 and 1, the case the
                // messages above treat as a channel carrying a client certificate. The certificate
                // info is then dereferenced directly.
                ScpClientCertificateInfo clientCertInfo = scpRequest.getClientCertInfo();
                
                
                // customerName comes from the common parameters. If it is null, equals returns
                // false and the request is rejected as tampered.
                if (clientCertInfo.getOrganizationName().equals(customerName))
                {
                
                } else
                {
                    int organisationCertificateExceptionID = isProtocolVersion22OrHigher ? -602 : -506;

                	trace.jdebug("doProcess","The organization nome in the client certificate doesnt match the organization sent by the agent. The agent configuration has been tampered");
                	trace.jdebug("doProcess","Align the agent configuration to the certificate info");
                    
                    closeResponseContent(0, organisationCertificateExceptionID, "Organization certificate mismatch - configuration has been tampered");
                    return 0;
                }
                
                
                if (clientCertInfo.getAgentId() == agentID)
                {
                    
                } else
                {
                    int agentCertificateExceptionID = isProtocolVersion22OrHigher ? -603 : -506; 
                	trace.jdebug("doProcess","The agent id in the client certificate doesnt match the id sent by. The agent configuration has been tampered");
                	trace.jdebug("doProcess","Align the agent configuration to the certificate info");
                    
                    closeResponseContent(0, agentCertificateExceptionID, "Agent id certificate mismatch - configuration has been tampered");
                    return 0;
                }
                
                
            }

            // Check that the organization name is the organization in which we are running
            if (ClientConfiguration.getInstance().getRuntimeCustomerName().equals(customerName))
            {
            	
            }
            else
            {
            	// Older agents get the generic -1; only 2.2 or higher gets the specific -604.
            	int exceptionId = -1;
            	
            	trace.debug("The organization name is wrong");
            	
            	trace.debug("Error in verifying the agent organization name");
            	
            	if (isProtocolVersion22OrHigher)
            		exceptionId = -604;
            	
            	closeResponseContent(0, exceptionId, "The organization name is wrong");
           		return  0;
            }
            
            // Check that the agent id is registered
            CheckAgent checkAgent = new CheckAgent(getAgentID(), serviceId);
                        
            if(!checkAgent.execute())
            {
                
                trace.debug("The service has been requested from an unknown agent"); 
                
                trace.debug("Error in verifying the agent id");
                
            	// The agent lookup chooses the error code itself, so different failure reasons
            	// reach the agent unchanged.
            	closeResponseContent(0, checkAgent.getReturnCode(), "Error in verifying the agent id");
            	return 0;
            }
            
            
        } else {
            RuntimeServerAuthentication runtimeServerAuthentication = new RuntimeServerAuthentication();
            // Check level security
            String secLevel = SlmSystem.getInstance().getProperty("runtimeToAdminSecurityLevel");
            // Only the exact value "min", case ignored, skips the secure channel requirement. Any
            // other value requires a security value other than 0.
            if (secLevel.equalsIgnoreCase("min"))
            {
                boolean isProtocolVersion22OrHigher = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;
                // At 2.2 or higher every service authenticates by names. Before 2.2 only
                // RuntimePlugin sent names in the common parameters, so the other services fall
                // back to the runtime ID.
                if (isProtocolVersion22OrHigher)
                {
                    // Authentication by organization name and runtime name (no password)
                    if (runtimeServerAuthentication.authenticate(organizationName, runtimeName))
                    {
                        authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                    }
                    else
                    {
                        // Runtime server is not allowed to make a request to this interface
                        trace.jdebug("doProcess","The service has been requested from an unknown runtime server");
                        trace.jdebug("doProcess","Check the runtime name and the organization name");
                        
                        sendDummyResponse(); 
                        // At the "min" level an unknown runtime gets -501. At higher levels wrong
                        // credentials and a non-secure channel both get -508.
                        closeResponseContent(0, -501, "Check the runtime name and the organization name");
                        return 0;
                    }
                    
                }
                else
                {
                    
                    if (this.scpRequest.getService().equals("RuntimePlugin"))
                    {
                        if (runtimeServerAuthentication.authenticate(organizationName, runtimeName))
                        {
                            authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                        }
                        else
                        {
                            // Runtime server has not been authenticated
                            trace.jdebug("doProcess","The service has been requested from an unknown runtime server");
                            trace.jdebug("doProcess","Check the runtime name and the organization name");
                            
                            sendDummyResponse(); 
                            closeResponseContent(0, -501, "Check the runtime name and the organization name");
                            return 0;
                        }
                    }
                    else
                    {
                        // receivedRuntimeID is filled only for protocol versions below 2.2 on the
                        // Admin Server, which is exactly the path that reaches here.
                        if (runtimeServerAuthentication.authenticate(receivedRuntimeID))
                        {
                            authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                        }
                        else
                        {
                            // Runtime server has not been authenticated
                            trace.jdebug("doProcess","The service has been requested from an unknown runtime server");
                            trace.jdebug("doProcess","Check the runtime id");
                            
                            sendDummyResponse(); 
                            closeResponseContent(0, -501, "Check the runtime id");
                            return 0;
                        }
                    }
                }
            }
            else
            {
                // Check secure channel
                if (scpRequest.getSecurityVal() != 0)
                {
                    boolean isProtocolVersion22OrHigher = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;
                    if (isProtocolVersion22OrHigher)
                    {
                        // Authentication by organization name, runtime name and runtime password
                        if (runtimeServerAuthentication.authenticate(organizationName, runtimeName, runtimePassword))
                        {
                            authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                        }
                        else
                        {
                            // Wrong credentials
                            trace.jdebug("doProcess","Wrong runtime credentials");
                            trace.jdebug("doProcess","Check the runtime organization name, the runtime name and the runtime password");
                
                            sendDummyResponse(); 
                            closeResponseContent(0, -508,
                                                 "Check the runtime organization name, the runtime name and the runtime password");
                            return 0;
                        }
                    }
                    else
                    {
                        if (this.scpRequest.getService().equals("RuntimePlugin"))
                        {
                            if (runtimeServerAuthentication.authenticate(organizationName, runtimeName, runtimePassword))
                            {
                                authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                            }
                            else
                            {
                                // Wrong credentials
                                trace.jdebug("doProcess","Wrong runtime credentials");
                                trace.jdebug("doProcess","Check the the runtime organization name, the runtime name and the runtime password");
                
                                sendDummyResponse(); 
                                closeResponseContent(0, -508,
                                                     "Check the the runtime organization name, the runtime name and the runtime password");
                                return 0;
                            }
                        }
                        else
                        {
                            if (runtimeServerAuthentication.authenticate(receivedRuntimeID,runtimePassword))
                            {
                                authenticatedRuntime = runtimeServerAuthentication.getRuntimeServer();
                            }
                            else
                            {
                                // Wrong credentials
                                trace.jdebug("doProcess","Wrong runtime credentials");
                                trace.jdebug("doProcess","Check the the runtime id and the runtime password");
                
                                sendDummyResponse(); 
                                closeResponseContent(0, -508,
                                                     "Check the runtime id and the runtime password");
                                return 0;
                            }
                        }
                    }
                }
                else
                {
                    // Not secure channel has been used
                    trace.jdebug("doProcess","The request is coming from a not secure channel");
                    trace.jdebug("doProcess","Enable the SSL or the MAX security level on the runtime");
                
                    sendDummyResponse(); 
                    // A non-secure channel is reported with the same -508 as wrong credentials, so
                    // the runtime cannot tell the two apart from the code.
                    closeResponseContent(0, -508,
                                         "Enable the SSL or the MAX security level on the runtime");
                    return 0;
                }
            }
        }

        // Sixth step: Process the request
        int retcode = doProcess();
        // A service that fails must not leave a redirection it set earlier. Only a zero return
        // code keeps the temporary moved flag.
        if (retcode != 0 && scpResponse != null) {
            scpResponse.setTemporanyMoved(false);
        }
        return retcode;
    }

    private boolean isProtocolVersionSupported(String protocolVersion) {
        // The supported range is inclusive at both ends: MINIMUM_SCPVERSION <= version <=
        // CURRENT_SCPVERSION.
        boolean res = (Version.compareVersion(protocolVersion, CommunicationSkeleton.CURRENT_SCPVERSION) <= 0);
        res = res && (Version.compareVersion(protocolVersion, CommunicationSkeleton.MINIMUM_SCPVERSION) >=0);
        return res;
    }

    private InputStream getSlmServerInputStream(ScpRequest scpRequest, InputStream inputStream) {
        // The content type of the request selects the stream policy, and both directions use the
        // same policy.
        return streamManager.getStreamByContentPolicy(null, scpRequest.getContentType()).getSlmInputStream(inputStream);
    }

    private OutputStream getSlmServerOutputStream(ScpRequest scpRequest, OutputStream outputStream) {
        return streamManager.getStreamByContentPolicy(null, scpRequest.getContentType()).getSlmOutputStream(outputStream);
    }

    /**
     * Get the agent Id as received from the request.
     */
    protected long getAgentID() {
        return agentID;
    }

    /**
     * Get the customer Name as received from request.
     */
    protected String getCustomerName() {
        return customerName;
    }

	/**
	 * Set the redirection status and location
	 * 
	 * @param location The redirection location
	 */
	protected void setTemporanyMoved(String location) {
		// Without a response object the redirection is dropped and only traced.
		if (scpResponse != null) {
			trace.trace("Setting redirection for the service");
			scpResponse.setTemporanyMoved(true);
			scpResponse.setLocation(location);
		} else {
			trace.trace("Trying to redirect a request but some internal problem occurred");
		}
	}
	
	/**
	 * Check if the time offset (remote time - client time) calculated during the parsing of the request body
	 * exceeds the maximum allowed time synchronization error
	 * @return <b>true</b> if the time offset is not greater than the maximum allowed. The maximum offset, in seconds, is given by the
	 * <b>runtimeAgentMaxOffset</b> property on the runtime server and by the <b>adminRuntimeMaxOffset</b> property
	 * on the Administration Server
	 * @see com.ibm.it.rome.slm.admin.event.TimeSynchronizationError 
	 */
	protected boolean checkValidTimeOffset()
	{
		boolean retVal;
		long maxOffset;
		
		// Extract the maximum allowed time synchronization error
		if(SlmSystem.getInstance().isRuntime())
		{
			// Both properties are in seconds. For example, 300 gives 300000 ms: an offset of
			// -300000 is still valid, while 300001 is not.
			maxOffset = Long.parseLong( SlmSystem.getInstance().getProperty("runtimeAgentMaxOffset") ) * 1000;
		}
		else
		{
			maxOffset = Long.parseLong( SlmSystem.getInstance().getProperty("adminRuntimeMaxOffset") ) * 1000;
		}
		
		// Check the time synchronization error
		retVal = Math.abs(timeOffset) <= maxOffset;
		return retVal;
	}
	
	/**
	 * Hook invoked before sending an error response; does nothing by default.
	 */
	protected void sendDummyResponse() {}; 
	
	/**
	 * Returns the authenticated runtime
	 */
	public Server getAuthenticatedRuntime() {
		// This stays null on runtime servers and until an Admin Server authentication succeeds.
		return authenticatedRuntime;
	}
	
	/**
	 * Get the runtime name as received from the request common parameters.
	 */
	public String getRuntimeName() {
		// This is null on runtime servers and for Admin requests below 2.2 that are not
		// RuntimePlugin.
		return runtimeName;
	}
	
	/**
	 * This method assumes that the agent has been effectively verified.
	 * 
	 * @return true if the agent version is lower than 2.2
	 */
	protected boolean isAgent_2_1(long agentId) {
		try {
			String version = new com.ibm.it.rome.slm.admin.bl.AgentHome().findAgentVersionById(agentId);
			// A missing version, a version of 2.2 or higher, and a lookup failure all give false.
			// Only a version found to be below 2.2 gives true.
			if (version == null || Version.compareVersion(version, "2.2") >= 0) {
				return false;
			}
		} catch (SlmException s) {
			trace.jlog("isAgent_2_1", "error: unable to retrieve agent version for agent: " + agentId);
			return false;
		}
		return true;
	}
}
