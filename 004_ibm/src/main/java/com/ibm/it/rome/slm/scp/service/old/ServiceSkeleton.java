package com.ibm.it.rome.slm.scp.service.old;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.blservices.RuntimeServerAuthentication;
import com.ibm.it.rome.slm.admin.event.TimeSynchronizationError;
import com.ibm.it.rome.slm.scp.client.ClientConfiguration;
import com.ibm.it.rome.slm.scp.old.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.old.SCPerror;
import com.ibm.it.rome.slm.scp.old.ScpClientCertificateInfo;
import com.ibm.it.rome.slm.scp.old.ScpRequest;
import com.ibm.it.rome.slm.scp.old.ScpResponse;
import com.ibm.it.rome.slm.scp.util.old.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;

/**
 * The objective of this abstract class is to factor out common service behavior.
 * It takes care of performing initial service validation, providing support for
 * the response content and taking actions when errors occur during service execution.
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService {

    //--- COPYRIGHT
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    //--- Data 
    protected ScpRequest scpRequest;
    protected ScpResponse scpResponse;
    private SlmContentStreamFactory streamManager = SlmContentStreamFactory.getInstance();
    private long remoteTimestamp = 0;
    private long localTimestamp = 0;
    /**
     * Holds remote minus local time in ms from the last fetchCommonParameters call; it stays 0
     * before that.
     */
    private long timeOffset = 0;
    /**
     * Filled only on the admin server for protocols before 2.2.
     */
    private long receivedRuntimeID = 0;
    private String runtimeName = null;
    private String organizationName = null;
    private String runtimePassword = null;
    private String serviceId = null;
    private Server authenticatedRuntime = null;
    /**
     * Filled only on the runtime server; 0 until fetchCommonParameters has run.
     */
    private long agentID = 0;
    private String customerName = null;
    /**
     * The property is in minutes and converted to ms. Example: 30 gives 1,800,000. A non-numeric
     * value makes construction throw NumberFormatException.
     */
    private long mailMinNotificationPeriod = Long.parseLong(SlmSystem.getInstance().getProperty("mailMinNotificationPeriod")) * 60000;
    /**
     * Static, so one notification window is shared by every service instance, not tracked per
     * agent or runtime. Starting at 0 lets the first skew event notify.
     */
    private static long lastMailTimestamp = 0;
    protected boolean traceHostData = true;
    protected boolean traceUserData = true;
    protected boolean traceGroupData = true;

    /**
     * Creates the service with the given identifier.
     */
    protected ServiceSkeleton(String serviceId) {
        super();
        //---Trace processing
        trace.trace("ServiceSkeleton.init() - Initializing service {0}", new Object[] { serviceId });
        this.serviceId = serviceId;
    }

    /**
     * Constructor used for SLMService instances
     * 
     * @param serviceId String
     * @param traceHostData boolean
     * @param traceUserData boolean
     * @param traceGroupData boolean
     */
    protected ServiceSkeleton(String serviceId, boolean traceHostData, boolean traceUserData, boolean traceGroupData) {
        super();
        //---Trace processing
        trace.trace("ServiceSkeleton.init() - Initializing service {0} with tracing level host={1},user={2},group={3}", new Object[] { serviceId, new Boolean(traceHostData), new Boolean(traceUserData), new Boolean(traceGroupData) });
        this.serviceId = serviceId;
        this.traceHostData = traceHostData;
        this.traceUserData = traceUserData;
        this.traceGroupData = traceGroupData;
    }

    /**
     * Public override so it can be called through SlmService; Object.clone is protected.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * @return Returns the traceUserData.
     */
    public boolean traceUserDate() {
        return traceUserData;
    }

    /**
     * Retrieves the actual protocol version used in communication
     * from the current scp request.
     * 
     * @return the protocol version used in communication
     */
    final protected String getVersionInUse() {
        // setScpRequest must be called before this; otherwise it throws IllegalStateException.
        if (scpRequest != null) {
            return scpRequest.getProtocolVersion();
        } else {
            throw new IllegalStateException("The scp request cannot be null");
        }
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * The objective of this method is to process the service-related
     * interchange between the agent and the administration server.
     * It is invoked only if the common parameters are valid 
     * and the protocol version is supported.
     * The subclass should override this method.
     * 
     * @return the HTTP response code
     */
    public abstract int doProcess();

    /**
     * Returns the service status: TLM running on top of either the
     * AdminServer or the RuntimeServer.
     * 
     * @return  A <code>String</code>.
     *
     */
    public String getStatus() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("TLM ");
        if (SlmSystem.getInstance().isMsgHandler()) {
            strBuf.append("Runtime Server");
        } else {
            strBuf.append("Administration Server");
        }
        strBuf.append(" version ");
        // The reported version is a fixed literal and does not follow the negotiated protocol
        // version.
        strBuf.append("2.3");
        return strBuf.toString();
    }

    /**
     * @return  A <code>String</code>.
     *
     */
    public String getServerTimestamp() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(" server timestamp=");
        strBuf.append(localTimestamp);
        return strBuf.toString();
    }

    /**
     * Sends the response line and flushes the output.
     * 
     * @param httpStatus the status code
     * @param prCode the predefined error code
     * @param errorAddInfo A <code>String</code> with the comment.
     *
     */
    protected void closeResponseContent(int httpStatus, int prCode, String errorAddInfo) {

        String prefix = "<response:";

        try {

            //response line is formatted as follows:
            //<response:http_status_code,predefined_error_code[,timestamp_of_pulling]:comment>

            StringBuffer str = new StringBuffer(prefix);
            str.append(httpStatus);
            str.append(",");
            str.append(prCode);
            // The pull timestamp is added only on the runtime server, for SLMAgent requests at
            // protocol 2.2 or later. Example: "<response:0,6,1234567:text>". scpRequest must
            // already be set.
            if (SlmSystem.getInstance().isMsgHandler() && Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0) {
                if (scpRequest.getType().equals("SLMAgent")) {
                    str.append(",");
                    str.append(Long.toString(TimeManager.getTime()));
                }
            }
            str.append(":");
            str.append(errorAddInfo);
            str.append(">");

            // Write and flush failures are only traced. The caller still returns its code as if
            // the line had been sent.
            sendControlLine(str.toString());
            flush();
            trace.data("Service skeleton - response content={0}", str.toString());
        } catch (Exception e) {
            trace.error(e);
        }
    }
    
    /**
     * Set the remote timestamp.
     * 
     */
    protected void setClientTimestamp(long ts) {
        remoteTimestamp = ts;
    }

    /**
     * Get the client timestamp. It is the time of the system environment
     * where the agent is running, set when the agent initiates the communication 
     * with the AdminServer (or RuntimeServer).
     */
    public long getClientTimestamp() {
        return remoteTimestamp;
    }

    /**
     * Correct the timestamp given as a string:
     * each remote timestamp coming from an agent has to be corrected by subtracting the calculated clock diff
     * 
     * @param timeStampString The string eventTime received from the http request  
     * @return the corrected value as a long
     * @throw a NumberFormatException is raised when the given string is not a long
     */
    protected long getLocalEventTime(String timeStampString) {
        try {
            // A zero remoteTimestamp means fetchCommonParameters has not read a time yet. The
            // value is then returned uncorrected rather than shifted by a zero offset.
            if (remoteTimestamp == 0) {
                trace.debug("Service Skeleton - getLocalEventTime - Error: Client timestamp is not yet set, returning wrong EventTime value !!!");
                return Long.parseLong(timeStampString);
            }
            long eventTime = 0;

            // parse the string
            long timeStamp = Long.parseLong(timeStampString);
            // Zero is kept as zero, so an absent time is never turned into a negative value by the
            // offset.
            if (timeStamp == 0) {
                return 0;
            }

            // time synch : only 2.2 agents sends the correct time
            if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") <= 0) {
                if (SlmSystem.getInstance().isMsgHandler() && scpRequest.getType().equals("SLMAgent"))
                {
                    eventTime = timeStamp - timeOffset;
                } else {
                    eventTime = timeStamp;                    
                }
            } else {
                eventTime = timeStamp;
            }
            return eventTime;
        } catch (NumberFormatException e) {
            trace.debug("Service Skeleton - getLocaleventTime - Error: the given string=" + timeStampString + " is not a long");
            throw e;
        }
    }

    /**
     * Get the runtime id of the Runtime Server that is
     * sending the request.
     */
    protected long getReceivedRuntimeID() {
        // The runtime id and password exist only on the admin server. Reading them on the runtime
        // server throws.
        if (SlmSystem.getInstance().isMsgHandler()) {
            throw new IllegalStateException("Service Skeleton - getRuntimeId - Error: This is not an Admin Server");
        } else {
            return receivedRuntimeID;
        }
    }

    /**
     * Get the runtime password sent by the Runtime Server
     */
    protected String getRuntimePassword() {
        if (SlmSystem.getInstance().isMsgHandler()) {
            throw new IllegalStateException("Service Skeleton - getRuntimePassword - Error: This is not an Admin Server");
        } else {
            return runtimePassword;
        }
    }

    /**
     * The objective of this method is to retrieve common parameters from the input
     * stream and save them into the service skeleton data structures.
     * This method assumes that common parameter are sent always in the same order.
     * 
     * @return false if the first common parameter is missing
     */
    protected boolean fetchCommonParameters() throws IOException {

        String sline = null;

        // 1. current time
        sline = getLine();
        if (sline == null) {
            trace.log("The first common parameters received is NULL. Most likely the body is NULL");
            return false;
        }
        remoteTimestamp = Long.parseLong(sline);
        // current time on server
        localTimestamp = TimeManager.getTime();
        // Positive when the client clock is ahead of this server. Example: remote 1,000,500 and
        // local 1,000,000 give 500. It is taken right after reading the first line, so transfer
        // delay counts as skew.
        timeOffset = remoteTimestamp - localTimestamp;
        trace.data("Time offset (remote time - client time) =" + Long.toString(timeOffset));

        // The field layout depends on the side and the protocol version. The reads must stay in
        // this order. Before 2.2 the admin server reads id then password. From 2.2 it reads
        // organization, name, then password.
        if (!SlmSystem.getInstance().isMsgHandler()) {
            if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") < 0) {
                // 2. receivedRuntimeID id
                sline = getLine();

                // A missing line gives parseLong a null, which throws NumberFormatException.
                // doService maps that to code 3.
                receivedRuntimeID = Long.parseLong(sline);

                // 3. runtime password

                runtimePassword = getLine();

                trace.data("Service Skeleton - fetched common parameters remoteTimestamp={0} runtimeID={1} isRuntimePasswordPresent={2} ", new Object[] { Long.toString(remoteTimestamp),
                        Long.toString(receivedRuntimeID), new Boolean((runtimePassword != null)) });

                //Add the runtime name and the organization name in the case of Plugin service
                if (scpRequest.getService().equals("RuntimePlugin")) {
                    runtimeName = getLine();
                    organizationName = getLine();
                    trace.jdata("fetchCommonParameters", "Service Skeleton - fetched common parameters runtimeName={0}, organizationName={1}", new Object[] { runtimeName, organizationName });
                }

            } else {                
                // 2. orgName
                organizationName = getLine();

                // 3. receivedRuntimeName
                sline = getLine();
                runtimeName = sline;

                // 4. runtime password

                runtimePassword = getLine();

                trace.data("Service Skeleton - fetched common parameters " + "remoteTimestamp={0} runtimeName={1} , orgName={2}, isRuntimePasswordPresent={3}", new Object[] { Long.toString(remoteTimestamp),
                        runtimeName, organizationName, new Boolean(runtimePassword != null) });
            }
        } else {
            // 2. cliID
            customerName = getLine();

            // 3. AgentID
            sline = getLine();
            agentID = Long.parseLong(sline);

            if (traceHostData) {
                trace.data("Service Skeleton - fetched common parameters " + "remoteTimestamp={0}  customerName={1} agentID={2}", new Object[] { Long.toString(remoteTimestamp), customerName,
                        Long.toString(agentID) });
            } else {
                // agentID is masked when host data tracing is off.
                trace.data("Service Skeleton - fetched common parameters " + "remoteTimestamp={0}  organizationName={1} agentID=*** ", new Object[] { Long.toString(remoteTimestamp), customerName });
            }

        }

        return true;
    }

    /**
     * Execute service.
     * First, validate the protocol version (returns an error if not supported).
     * Second, fetch and verify the common parameters and the caller identity.
     * Third, perform the service-related interchange between the agent and the adminserver.
     * 
     * @return the response code of the service.
     */
    public int doService() {
    	System.out.println("service started at last");
        //--- Check protocol version support
        if (!isProtocolVersionSupported(scpRequest.getProtocolVersion())) {
            closeResponseContent(5, 0, "Protocol version not supported");
            return 5;
        }

        /**
         * 1. fetch common parameters
         */
        try {
            if (!fetchCommonParameters()) {
                //--- not valid request
                closeResponseContent(3, 0, "Malformed POST request - Error in common parameters");
                return 3;
            }

        } 
        catch (NumberFormatException e) {
            trace.jlog("doProcess", "NumberFormatException in ServiceSkeleton: " + e.getMessage() + " Error in parsing the parameter: wrong format");
            closeResponseContent(3, 0, "Malformed POST request - Error in the format of common parameters");
            return 3; 
        } 
        catch (IOException e) {
            trace.jlog("doProcess", "IOException in ServiceSkeleton:doProcess() " + e.getMessage() + " May be Exception in fetchCommonParameters() method");
            // No response line is written on a read failure; only code 2 is returned.
            return 2;
        }
        // 2. time synch check
        if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0) {
        	System.out.println("checking version");
            if (!scpRequest.getType().equals("TMR")) {
                if (!checkValidTimeOffset()) {
                    trace.jlog("doProcess", "WARNING: time offset (remote time - client time) =" + Long.toString(timeOffset) + " exceeds the maximum availble");
                    //send a mail only on the adminserver
                    if (!SlmSystem.getInstance().isMsgHandler()) {
                        checkTimeSynchMail();
                    }
                    //the return code is set only if time is inconsistent for the agent
                    if (SlmSystem.getInstance().isMsgHandler() && scpRequest.getType().equals("SLMAgent")) {
                        closeResponseContent(0, 6, SCPerror.getMessage(6));
                        return 6;
                    }
                }
            }
        }
        /**
         * 3. Verify the identity of the caller and authorization
         * Agent --> runtimeserver
         * three checks are made here, 
         * 1. the customer name is correct, 
         * 2. the agent id is correct 
         * 3. if SSL/Secure channel is used if it necessary
         */
        if (SlmSystem.getInstance().isMsgHandler()) {
            // This flag is true for protocol 2.2 and later. That selects the specific codes -600
            // to -604; earlier protocols get -506, or -1 for the organization check.
            boolean oldAgent = false;
            int errorResponse = -506;
            short securityLevel = Short.parseShort(SlmSystem.getInstance().getProperty("agentToRuntimeSecurityLevel"));
            // set the boolean for agent ver 2.2
            if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0) {
                oldAgent = true;
            }
            // Level 2 demands a secure channel with a client certificate. The certificate must
            // also name the same organization and agent id that the agent sent.
            if (securityLevel == 2) {
                // client cert check code
                if (scpRequest.getSecurityVal() == 0) {
                    // this is the case when the request is coming on a not secure channel
                    if (oldAgent) {
                        errorResponse = -600;
                    }
                    trace.jdebug("doProcess", "The request is coming from a not secure channel");
                    trace.jdebug("doProcess", "Enable the MAX security level on the agent");
                    closeResponseContent(0, errorResponse, "Enable the MAX security level on the agent");
                    // Rejections here go out as status 0 with the error in the predefined-code
                    // field, and doService returns 0.
                    return 0;
                }
                if (scpRequest.getSecurityVal() == 1) {
                    // this is the case when the request is coming on the secure channel
                    // but without client certificate
                    trace.jdebug("doProcess", "The request is coming from a secure channel, but without client certificate");
                    trace.jdebug("doProcess", "Deploy the client certificate on the agent or turn to required the clientAuth directive on HTTP server");
                    if (oldAgent) {
                        errorResponse = -601;
                    }
                    closeResponseContent(0, errorResponse, "Deploy the client certificate on the agent or turn to required the clientAuth directive on HTTP server");
                    return 0;
                } // end if on secure flag

                // get the certificate information
                ScpClientCertificateInfo certInfo = scpRequest.getClientCertInfo();

                // 0a1. consistency check1: organization check
                if (!certInfo.getOrganizationName().equals(customerName)) {
                    trace.jdebug("doProcess", "The organization nome in the client certificate doesnt match the organization sent by the agent. The agent configuration has been tampered");
                    trace.jdebug("doProcess", "Align the agent configuration to the certificate info");
                    if (oldAgent) {
                        errorResponse = -602;
                    }
                    closeResponseContent(0, errorResponse, "Organization certificate mismatch - configuration has been tampered");
                    return 0;
                }

                // 0a2. consistency check : check the agent_id inside the certificate
                if (certInfo.getAgentId() != agentID) {
                    trace.jdebug("doProcess", "The agent id in the client certificate doesnt match the id sent by. The agent configuration has been tampered");
                    trace.jdebug("doProcess", "Align the agent configuration to the certificate info");
                    if (oldAgent) {
                        errorResponse = -603;
                    }
                    closeResponseContent(0, errorResponse, "Agent id certificate mismatch - configuration has been tampered");
                    return 0;
                }
            } // end if on max security level
            // 0b. check the received customer name we have set in agent install
            if (!ClientConfiguration.getInstance().getRuntimeCustomerName().equals(customerName)) {
                if (oldAgent) {
                    errorResponse = -604;
                } else {
                    errorResponse = -1;
                }
                trace.debug("The organization name is wrong");
                trace.debug("Error in verifying the agent organization name");
                closeResponseContent(0, errorResponse, "The organization name is wrong");
                return 0;
            }

        }

        /**
         * 4. Verity the identity of the caller and authorization
         * runtimeserver --> AdminServer
         */
        // on the admin server side
        else {
            System.out.println("is admin");
            //on the AdminServer side, we need to ensure that we talk with a RuntimeServer
            RuntimeServerAuthentication authen = new RuntimeServerAuthentication();
            //exposed service from the client (RuntimeServer validations step)
            if (scpRequest.getService().equals("RuntimeValidation")) {
            	System.out.println("runtimevalidation");
                //the information sent after the runtime validations step is just the 
                //organization and the runtime name
                if (!authen.authenticate(organizationName, runtimeName)) {
                    trace.jdebug("doProcess", "Check the runtime name and the organization name");
                    int resultValue = 0;
                    int message = authen.getStatus();
                    // sendDummyResponse runs before the response line, so a subclass's placeholder
                    // body comes first. A status outside 1 to 5 writes no response line but still
                    // returns 0.
                    sendDummyResponse();
                    switch (message) {
                        case 1:
                            closeResponseContent(resultValue, -999, "Internal error verifying runtime name and the organization name");
                            break;
                        case 2:
                            closeResponseContent(resultValue, -509, "The organization name doesnt exist");
                            break;
                        case 3:
                            closeResponseContent(resultValue, -501, "The runtime name doesnt exist");
                            break;
                        case 4:
                            closeResponseContent(resultValue, -501, "The runtime id doesnt exist");
                            break;
                        case 5:
                            closeResponseContent(resultValue, -508, "The password is wrong");
                            break;
                    }
                    return resultValue;
                }
                // authenticatedRuntime is set only after a successful admin-side authentication.
                // On the runtime server it stays null.
                authenticatedRuntime = authen.getRuntimeServer();
            }
            //This piece of code is invoked by all service
            else {
            	System.out.println("lack of authentication");
                //get the server_authentication parameter inside
                //the scp config file
                String security = SlmSystem.getInstance().getProperty("runtimeToAdminSecurityLevel");
                //if it is "min"
                if (security.equalsIgnoreCase("min")) {
                	System.out.println("if correct");
                	// a. for the 2.1 version we can't use the organization because in the runtime 2.1 
                    // the informations are sent with a different order
                	// b. for the 2.2 version we can call the authenticate on the organization name
                    // and the runtime name
                    if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0) 
                    {
                        //If the authenticate method return false the processing is going to stop
                    	if (! authen.authenticate(organizationName, runtimeName))
                        {
                                System.out.println("erroneus auth");
                            trace.jdebug("doProcess", "The service has been requested from an unknown runtime server");
                            trace.jdebug("doProcess", "Check the runtime name and the organization name");
                            sendDummyResponse();
                            closeResponseContent(0, -501, "Check the runtime name and the organization name");
                            return 0;
                        }
                        authenticatedRuntime = authen.getRuntimeServer();
                    } 
                    else
                    {
                    	System.out.println("else");
                        //If the service exposed is RuntimePlugin we need to do the check with the organization name otherwise
                        //with the runtime server id
                        if (scpRequest.getService().equals("RuntimePlugin")) 
                        {
                            if (!authen.authenticate(organizationName, runtimeName)) 
                            {
                                trace.jdebug("doProcess", "The service has been requested from an unknown runtime server");
                                trace.jdebug("doProcess", "Check the runtime name and the organization name");
                                sendDummyResponse();
                                closeResponseContent(0, -501, "Check the runtime name and the organization name");
                                return 0;
                            }
                            authenticatedRuntime = authen.getRuntimeServer();
                        } else {
                            // Pre-2.2 callers other than RuntimePlugin sent no names, so the
                            // numeric runtime id is the only key available.
                            if (!authen.authenticate(receivedRuntimeID)) {
                                trace.jdebug("doProcess", "The service has been requested from an unknown runtime server");
                                trace.jdebug("doProcess", "Check the runtime id");
                                sendDummyResponse();
                                closeResponseContent(0, -501, "Check the runtime id");
                                return 0;
                            }
                            authenticatedRuntime = authen.getRuntimeServer();
                        }
                    }
                } 
                //security level is not "min"
                else {
                    if (scpRequest.getSecurityVal() == 0) {
                        trace.jdebug("doProcess", "The request is coming from a not secure channel");
                        trace.jdebug("doProcess", "Enable the SSL or the MAX security level on the runtime");
                        sendDummyResponse();
                        closeResponseContent(0, -508, "Enable the SSL or the MAX security level on the runtime");
                        return 0;
                    }
                    else
                    {
                        // secure connection authenticate 
                        if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0) {
                            //If the authenticate method return false the processing is going to stop        
                            if (!authen.authenticate(organizationName, runtimeName, runtimePassword)) {
                                trace.jdebug("doProcess", "Wrong runtime credentials");
                                trace.jdebug("doProcess", "Check the runtime organization name, the runtime name and the runtime password");
                                sendDummyResponse();
                                closeResponseContent(0, -508, "Check the runtime organization name, the runtime name and the runtime password");
                                return 0;
                            }
                            authenticatedRuntime = authen.getRuntimeServer();
                        }
                        else
                        {
                            if (scpRequest.getService().equals("RuntimePlugin")) {
                                if (!authen.authenticate(organizationName, runtimeName, runtimePassword)) {
                                    trace.jdebug("doProcess", "Wrong runtime credentials");
                                    trace.jdebug("doProcess", "Check the the runtime organization name, the runtime name and the runtime password");
                                    sendDummyResponse();
                                    closeResponseContent(0, -508, "Check the the runtime organization name, the runtime name and the runtime password");
                                    return 0;
                                }
                                authenticatedRuntime = authen.getRuntimeServer();
                            } else {

                                if (!authen.authenticate(receivedRuntimeID, runtimePassword)) {
                                    trace.jdebug("doProcess", "Wrong runtime credentials");
                                    trace.jdebug("doProcess", "Check the the runtime id and the runtime password");
                                    sendDummyResponse();
                                    closeResponseContent(0, -508, "Check the runtime id and the runtime password");
                                    return 0;
                                }
                                authenticatedRuntime = authen.getRuntimeServer();

                            }

                        }
                    }
                }
            }

        }

        // 5. perform service processing
        System.out.println(this);
        // Subclass processing runs only after the version, parameter, skew and identity checks
        // have all passed.
        int rc = doProcess();

        // 6. reset redirections 
        if (rc != 0)
            if (scpResponse != null)
                scpResponse.setTemporanyMoved(false);
        
        return rc;

    }

    /**
     * Send a notification message to the administrator for specific event: time synchronization error
     * In order to avoid sending more than one notification for each agent/machine 
     * the minimum time between 2 notifications (mailMinNotificationPeriod) is set in configuration
     */
    private synchronized void checkTimeSynchMail() {
        
        // abs lets a clock that moved backwards also reopen the window. Example: period 1,800,000
        // ms, last 10,000,000 and now 10,900,000 means no event is logged.
        if (Math.abs(localTimestamp - lastMailTimestamp) >= mailMinNotificationPeriod) {
            if (runtimeName != null)
                trace.jtrace("doProcess", "Performing time synchronization error notification for the runtime server: " + runtimeName);
            else
                trace.jtrace("doProcess", "Performing time synchronization error notification for the runtime server (ID = " + receivedRuntimeID + ")");
            
            try {
                log.log(new TimeSynchronizationError(organizationName, receivedRuntimeID, runtimeName));
                log.flush();
                // Updated only after the event is logged, so a failed logging attempt is retried
                // on the next skewed request.
                lastMailTimestamp = localTimestamp;
            } catch (SlmException e) {
                trace.jlog("doProcess", "ERROR: time synchronization error event logging failed");
            }
        }
        
    }

    /**
     * Verify compatibility with the protocol version of the caller.
     * 
     * @return true	if the protocol version is between 2.1 and 3.1.
     *
     */
    private boolean isProtocolVersionSupported(String agentVersion) {

        int result = 0;
        // Both bounds are inclusive: 2.1 and 3.1 are accepted, and 2.0 and 3.2 are not.
        return (Version.compareVersion(agentVersion, "3.1") <= 0 && Version.compareVersion(agentVersion, "2.1") >= 0);
    }

    /**
     * Get the agent ID
     * Called after fetchCommonParameters()
     * 
     * @return  the agent id.
     *
     */
    protected long getAgentID() {
        return agentID;
    }

    /**
     * Get the customer name
     * Called after fetchCommonParameters()
     * 
     * @return  A <code>String</code>.
     *
     */
    protected String getCustomerName() {
        return customerName;
    }

    /**
     * Set a temporary moved in the current response.
     * 
     * @param newLocation A <code>String</code>.
     *
     */
    protected void setTemporanyMoved(String newLocation) {
        if (scpResponse != null) {
            trace.trace("Setting redirection for the service");
            scpResponse.setTemporanyMoved(true);
            scpResponse.setLocation(newLocation);
        } else {
            trace.trace("Trying to redirect a request but some internal problem occurred");
        }
    }

    /**
     * Check if the current offset from the server is acceptable or not
     * @return true if the offset is acceptable, false otherwise
     */
    protected boolean checkValidTimeOffset() {
        long offset = 0;
        if (SlmSystem.getInstance().isMsgHandler()) {
            // check from runtime to agents
            offset = Long.parseLong(SlmSystem.getInstance().getProperty("runtimeAgentMaxOffset")) * 1000;
        } else {
            //check from admin to runtime
            offset = Long.parseLong(SlmSystem.getInstance().getProperty("adminRuntimeMaxOffset")) * 1000;
        }
        // Compares against the timeOffset of the current request, so fetchCommonParameters must
        // run first.
        if (Math.abs(timeOffset) <= offset)
            return true;
        return false;
    }

    /**
     * To be overridden in subclasses. 
     */
    protected void sendDummyResponse() {
    }

    /**
     * @return  A <code>Server</code> 	if runtime server has been authenticated
     * 			<code>null</code> 				if authentication failed or never requested
     */
    public Server getAuthenticatedRuntime() {
        return authenticatedRuntime;
    }

    /**
     * @return  A <code>String</code> representing the name of the runtime server  
     * 			<code>null</code> if the name has not been supplied by the runtime.
     */
    public String getRuntimeName() {
        return runtimeName;
    }

    /**
     * This method assumes that the agent has been effectively verified.
     * 
     * @return true if the agent version is lower than 2.2
     */
    protected boolean isAgent_2_1(long agentId) {
        try {
            AgentBO agent = new AgentBO();
            agent.load(agentId);
            // Returns false when the agent cannot be loaded, so an unknown agent is treated as 2.2
            // or later.
            if (Version.compareVersion(agent.getVersion(), "2.2") >= 0) {
                return false;
            }
        } catch (SlmException s) {
            trace.jlog("isAgent_2_1", "error: unable to retrieve agent version for agent: " + agentId);
            return false;
        }
        return true;
    }

    public void setScpRequest(ScpRequest scpRequest) {
        this.scpRequest = scpRequest;
    }

    public void setScpResponse(ScpResponse scpResponse) {
        this.scpResponse = scpResponse;
    }

}
