package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.security.x509.X500Name;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Simplified SCP protocol requests, for both SLMAgent and the SLMRuntime Server. The header of http protocol contains
 * info regarding the specific SLM subject that required the service.
 */
public class ScpRequest {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

 	private TraceHandler.TraceFeeder trace = null;

	
    /* Request header information */
    
    // SubjectType header field 
    private String type = null;
    
    // SubjectID header field 
    private String subjectHostname = null;
    
    // Content-Type header field 
    private String contentType = null;
    
    // Content-Encoding header field 
    private String contentEncoding = null;
    
    // SCPVersion header field
    private String protocolVersion = null;
    
    // Service header field
    private String requestedService = null;
    
    // Client certificate information, if available; if null, no client info is available
    // Direct access to this data is NOT available - use public functions
    private ScpClientCertificateInfo clientCertInfo = null;

    // RequestID header field
    private String requestID = null;
    
    // SubjectCustomer header field
    private String customer = null;
    
    // Security verifivation flag (SSL)
    private int secureVal = 0;
    
    // A post-processing test on the contained request HTTP data. If the data is incomplete
    // or invalid, some processing (i.e. logging) could be done by the main servlet class
    private boolean isWellFormed = false;

    /**
     * Constructor: elaborates HTTP headers data
     * 
     * @param request
     *            HttpServletRequest
     */
    public ScpRequest(HttpServletRequest request) {
        trace = new TraceHandler.TraceFeeder(getClass());
        if (trace.isTraceable(7))
            trace.entry("ScpRequest");

        // Always parse and trace the HTTP headers
        requestedService = request.getHeader("Service");
        // SubjectID is read only when a Service header is present, so a request without Service
        // keeps a null hostname and validate() rejects it for two reasons.
        if (requestedService != null)
        	subjectHostname = request.getHeader("SubjectID");
        
        // Every header is traced before any field is checked, so a rejected request still leaves
        // its full header set in the trace.
        traceHeaders(request);
        
        protocolVersion = request.getHeader("SCPVersion");
        type = request.getHeader("SubjectType");
        contentType = request.getHeader("content-type");
        contentEncoding = request.getHeader("content-encoding");
        customer = request.getHeader("SubjectCustomer");
        requestID = request.getHeader("RequestID");

        // Now check for secure connection and for client certificate data
        if (request.isSecure()) {
            // Client auth was requested: does the client posess a certificate?
            X509Certificate[] certChain;
            // On a secure connection the container exposes the client chain under this attribute;
            // a null chain means the client presented no certificate and only the server was
            // authenticated.
            certChain = (X509Certificate[]) request.getAttribute("javax.net.ssl.peer_certificates");

            if (certChain != null) {
                // Connection is secured with SSL; a Client Certificate is available
                // Not checked: certificate must not be expired or revoked
                // Not checked: trusted CA
                setSecureStatus(2);
                // Only the first entry of the chain, the client's own certificate, is parsed;
                // issuers further up the chain are not examined here.
                String x500Name2Parse = certChain[0].getSubjectX500Principal().getName();
                trace.jdata("ScpRequest", "Client certificate principal: \"{0}\"", x500Name2Parse);

                String commonName, organizationalUnit, organization, country;
                
                // Any failure from here on returns early with isWellFormed false and
                // clientCertInfo null, and validate() is never reached for that request.
                try {
                    X500Name x500Name = new X500Name(x500Name2Parse);

                    commonName = x500Name.getCommonName();
                    organizationalUnit = x500Name.getOrganizationalUnit();
                    organization = x500Name.getOrganization();
                    country = x500Name.getCountry();

                    trace.jdata("ScpRequest", "Client certificate parsed data: CN=\"{0}\", OU=\"{1}\", O=\"{2}\", C=\"{3}\"", new Object[] {
                            commonName, organizationalUnit, organization, country });

                    // Check Organization Unit and Agent ID of the client certificate
                    long agentID = Long.parseLong(commonName);

                    // The OU test runs after Long.parseLong, so a certificate with a non-numeric
                    // CN is reported as a bad agent id even when its OU is also wrong.
                    if (!"ITLM AGENT".equals(organizationalUnit)) {
                        trace.jlog("ScpRequest", "The Organization Unit of the certificate is not an ITLM identifier");
                        isWellFormed = false;
                        return;
                    }

                    // Initialize the client certificate info object
                    clientCertInfo = new ScpClientCertificateInfo(organization, agentID);
                    
                } catch (IOException exIO) {
                    trace.jerror("ScpRequest", exIO);
                    isWellFormed = false;
                    return;
                } catch (NumberFormatException exNF) {
                    trace.jlog("ScpRequest", "The Common Name of the certificate is not an agent id");
                    isWellFormed = false;
                    return;
                }
            } else {
                // Only server-side certificate auth
                setSecureStatus(1);
            }
        } else {
            // Non-secured connection
            setSecureStatus(0);
        }

        // Reached on a plain connection, on server-only SSL, and on client SSL with a parsed
        // certificate; the header checks decide the final flag.
        isWellFormed = validate();

        if (trace.isTraceable(7))
            trace.exit("ScpRequest");
    }

    /**
     * Sets the SSL authentication status
     * 
     * @param secureST
     *            secureStatus
     */
    public final void setSecureStatus(int secureST) {
        secureVal = secureST;
    }

    /**
     * ScpRequest validation. The SCP protocol accepts the SLMAgent, SLMRuntime, SLMAdmin and TMR subjects.
     * 
     * The subject, host, content type, protocol version and service header fields are mandatory.
     * 
     * @return boolean, true if valid, false otherwise
     */
    private boolean validate() {
        // Minimum fields
        if (type == null || subjectHostname == null || contentType == null || protocolVersion == null
                || requestedService == null) {
            trace.jtrace("ScpRequest", "A required HTTP header is missing");
            return false;
        }

        // Protocol check
        if (Version.compareVersion(protocolVersion, "1.0") != 0 && Version.compareVersion(protocolVersion, "1.1") != 0
                && Version.compareVersion(protocolVersion, "1.1.1") != 0
                && Version.compareVersion(protocolVersion, "2.1") != 0
                && Version.compareVersion(protocolVersion, "2.2") != 0
                && Version.compareVersion(protocolVersion, "2.2.0.1") != 0
                && Version.compareVersion(protocolVersion, "2.3") != 0
                && Version.compareVersion(protocolVersion, "2.3.1") != 0
                && Version.compareVersion(protocolVersion, "2.3.2") != 0
                && Version.compareVersion(protocolVersion, "3.1") != 0) {

            	return false;
            }

            // Subject check
            if (!type.equals("SLMAgent") && !type.equals("SLMRuntime")
                    && !type.equals("SLMAdmin") && !type.equals("TMR")) {
                trace.jtrace("ScpRequest", "The subject is not a known subject: " + type);
				return false;
            }

        /*
         * Protocol version:
         * 
         * -v1.0 and v1.1: the customer is mandatory and is used as received
         * 
         * -v1.1.1: the customer is mandatory and its \\uXXXX sequences are decoded
         * 
         * -later versions: the request ID is mandatory, except for the SLMAgent subject
         */

		// Customer check
		if (Version.compareVersion(protocolVersion, "1.1") <= 0) {
	        if (customer == null) {
	            trace.jtrace("ScpRequest", "The customer cannot be null");
	            return false;
	        }                
	        trace.jtrace("ScpRequest", "This is version 1.0 or 1.1 - no decoding of \\uXXXX sequences");
	        return true;  
		} else if (Version.compareVersion(protocolVersion, "1.1.1") == 0) {
		    if (customer == null)
				return false;              
		    
			trace.jtrace("ScpRequest", "This is version 1.1.1 - decode \\uXXXX sequences");
			// The decoded value replaces the raw header, so getCustomer() and toString() return
			// the converted form for this version.
			customer = Convert.loadConvert(customer);
		} else {
		    
		    // No request ID check if the agent is SLMAgent
		    if (!type.equals("SLMAgent")) {
		        // requestID is mandatory after v1.1.1 (except for SLMAgent)
		        if (requestID == null) {
		            trace.jtrace("ScpRequest", "The request id is missing");
		            return false;
		        }
		    }
		}
        
        return true;
    }
    
    /**
     * Accessor
     * 
     * @return String
     */
    public final String getType() {
        return type;
    }

    /**
     * Accessor
     * 
     * @return String
     */

    public final String getCustomer() {
        return customer;
    }

    /**
     * Accessor
     * 
     * @return String
     */
    public final String getHostname() {
        return subjectHostname;
    }

    /**
     * Accessor
     * 
     * @return String
     */
    public final String getContentType() {
        return contentType;
    }

    /**
     * Accessor
     * 
     * @return String
     */
    public final String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Accessor
     * 
     * @return int: SSL authentication status
     */
    public final int getSecurityVal() {
        return secureVal;
    }

    /**
     * Describes the SSL authentication status
     * 
     * @return String
     */
    private String getSecurityVal2String() {
        // Values 0, 1 and 2 are the ones set by the constructor: no SSL, server-only SSL, client
        // and server SSL.
        switch (secureVal) {
        case 0:
            return "No SSL";
        case 1:
            return "SSL with only Server auhtentication";
        case 2:
            return "SSL with Client and Server auhtentication";
        default:
            return "secureCheckNotSupported";
        }
    }

    /**
     * Accessor
     * 
     * Returns the service's canonical name, corresponding to HTTP header Service
     * 
     * @return String
     */
    public String getService() {
        return requestedService;
    }

    /**
     * Accessor
     * 
     * Returns the request ID; can be null
     * 
     * @return String
     */
    public String getRequestId() {
        return requestID;
    }
    
    /**
     * Trace helper
     * 
     * @return String
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer(50);
        sb.append("SubjectType="); //$NON-NLS-1$
        sb.append(type);
        sb.append(", SubjectHostname="); //$NON-NLS-1$
        sb.append(subjectHostname);
        sb.append(", Service requested="); //$NON-NLS-1$
        sb.append(requestedService);
        sb.append(", ProtocVersion="); //$NON-NLS-1$
        sb.append(protocolVersion);
        sb.append(", Content Type="); //$NON-NLS-1$
        sb.append(contentType);
        sb.append(", Customer="); //$NON-NLS-1$
        sb.append(customer);
        sb.append(", Request ID="); //$NON-NLS-1$
        sb.append(requestID);
        sb.append(", Security Val="); //$NON-NLS-1$
        sb.append(getSecurityVal2String());
        
        // Append info about client cert, if present
        if (clientCertInfo != null) {
            sb.append(", Client Certificate Info="); //$NON-NLS-1$
            sb.append(clientCertInfo.toString());
        }
        
        return sb.toString();
    }

    /**
     * Accessor
     * 
     * Once subject to a constructor, informs the caller of any serious errors.
     * 
     * @return boolean
     */
    public boolean isWellFormed() {
        return isWellFormed;
    }
    
    /**
     * A header with several values contributes only the one returned by getHeader.
     */
    private void traceHeaders(HttpServletRequest request) {
        StringBuffer sb = new StringBuffer();
        Enumeration enumer = request.getHeaderNames();
        while (enumer.hasMoreElements()) {
	       String tmp = enumer.nextElement().toString();
	       String header = request.getHeader(tmp);
	       sb.append(tmp);
	       sb.append("=");
	       sb.append(header);
	       sb.append(" ");
	    }
        trace.data("HTTP Headers acquired: {0}", sb.toString());
    }
    
    /**
     * Accessor
     * 
     * Returns the info contained in the client certificate. If the cert is not available, this reference is null.
     * 
     * @return ScpClientCertificateInfo
     */
    public ScpClientCertificateInfo getClientCertInfo() {
        return clientCertInfo;
    }

    /**
     * Accessor
     * 
     * Returns the content-encoding. Can be null
     * 
     * @return String
     */
    public String getContentEncoding() {
        return contentEncoding;
    }
    
 
}
