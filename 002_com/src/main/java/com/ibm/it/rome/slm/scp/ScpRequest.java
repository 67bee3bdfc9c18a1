package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.old.ScpClientCertificateInfo;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.security.x509.X500Name;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
* Describes a request coming from the agent, runtime, or admin.
 **/
public class ScpRequest {
	static final String COPYRIGHT = "(C) Copyright Acme Works 2001-2005. All rights reserved."; //$NON-NLS-1$

	private TraceHandler.TraceFeeder trace = null;

	private String type = null;
	private String subjectHostname = null;

	private String contentType = null;
	private String protocolVersion = null;
	private String requestedService = null;
	private ScpClientCertificateInfo clientCertInfo = null;
	private String requestID = null;
	private String customer = null;
	private int secureVal = ScpProtocolNames.NO_SSL;
	private boolean isWellFormed = false;

	/**
	 * ScpRequest constructor.
	 */
	public ScpRequest(HttpServletRequest req) {

		//Retrieve a trace facet to put trace in the operation log.
		trace = new TraceHandler.TraceFeeder(this.getClass());
		trace.entry("ScpRequest"); //$NON-NLS-1$;
		// The subject id header is read only when a service header is present; otherwise the
		// hostname stays null and validate rejects the request.
		requestedService = req.getHeader(ScpProtocolNames.HREQUESTEDSERVICE);
		
		if (requestedService != null)
			subjectHostname = req.getHeader(ScpProtocolNames.HSUBJECTID);

		traceHeaders(req);
		protocolVersion =
			req.getHeader(ScpProtocolNames.HPROTOCOLVERSION);
		type =
			req.getHeader(ScpProtocolNames.HSUBJECTTYPE);
		contentType = req.getHeader(ScpProtocolNames.CONTENTTYPE);
		customer =
			req.getHeader(ScpProtocolNames.HSUBJECTCUSTOMER);
		requestID =
			req.getHeader(ScpProtocolNames.HREQUESTID);

		// Request security is worked out before validation, and a bad client certificate returns
		// early with isWellFormed false and validate never run.
		if (req.isSecure()) {
			X509Certificate[] cert =
				(X509Certificate[]) req.getAttribute("javax.net.ssl.peer_certificates");

			if (cert != null) {
				secureVal = ScpProtocolNames.SSL_WITH_SERVER_AND_CLIENT_AUTH;
				// Only the first certificate in the chain, the peer's own, is examined.
				String clientPrincipal = cert[0].getSubjectX500Principal().getName();
				trace.jdata("ScpRequest", "Client certificate principal: \"{0}\"", clientPrincipal);

				X500Name x500name = null;
				try {
					x500name = new X500Name(clientPrincipal);

					String cn = x500name.getCommonName();
					String ou = x500name.getOrganizationalUnit();
					String o = x500name.getOrganization();
					String c = x500name.getCountry();
					trace.jdata("ScpRequest", "Client certificate parsed data: CN=\"{0}\", OU=\"{1}\", O=\"{2}\", C=\"{3}\"", new Object[] { cn, ou, o, c });

					//The common name in the certificate contains the ITLM Agent Id.
					long agentIdentifier = Long.parseLong(cn);

					// The organizational unit must equal this exact text, case included, or the
					// request is rejected.
					if(!"ITLM AGENT".equals(ou)){
						trace.jlog("ScpRequest", "The Organization Unit of the certificate is not an ITLM identifier"); //$NON-NLS-1$
						isWellFormed = false;
						return;
					}
					//The organization unit contains a fixed identifier for
					// the agent.
					//Now I can create the object for client certificate
					// information.
					clientCertInfo = new ScpClientCertificateInfo(o, agentIdentifier);					
				} catch (IOException e) {
					trace.jerror("ScpRequest", e);
					isWellFormed = false;
					return;
				} catch (NumberFormatException nfe){
					trace.jlog("ScpRequest", "The Common Name of the certificate is not an agent id"); //$NON-NLS-1$
					isWellFormed = false;
					return;
				}
			} else {
				secureVal = ScpProtocolNames.SSL_WITH_SERVER_AUTH;
			}
		} else {
			secureVal = ScpProtocolNames.NO_SSL;
		}
		// Reached for no SSL, server-only SSL, or an accepted client certificate.
		isWellFormed = validate();
		trace.exit("ScpRequest"); //$NON-NLS-1$;
	}

	/**
	 * Very simple validation of input request. 
	 * Some conversions are done in function of the SCP version.
	 **/
	private boolean validate() {
		if (type == null
			|| subjectHostname == null
			|| contentType == null
			|| protocolVersion == null
			|| requestedService == null)
		{
			trace.jtrace("ScpRequest", "A required HTTP header is missing"); //$NON-NLS-1$
			return false;
		}

		// Only exact listed versions are accepted, e.g. "1.2" is not in the list and is rejected.
		if (Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_1_0)
			!= 0
			&& Version.compareVersion(
				protocolVersion,
				CommunicationSkeleton.SCPVERSION_1_1)
				!= 0
			&& Version.compareVersion(
				protocolVersion,
				CommunicationSkeleton.SCPVERSION_1_1_1)
				!= 0
			&& Version.compareVersion(
				protocolVersion,
				CommunicationSkeleton.SCPVERSION_2_1)
				!= 0
			&& Version.compareVersion(
				protocolVersion,
				CommunicationSkeleton.SCPVERSION_2_2)
				!= 0
			&& Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_2_2_0_1) != 0
			&& Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_2_3) != 0
			&& Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_2_3_1) != 0
			&& Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_2_3_2) != 0
			&& Version.compareVersion(protocolVersion, CommunicationSkeleton.SCPVERSION_2_3_3) != 0
			)
		 {
			trace.jtrace("ScpRequest", "The protocol version is not a known version: " + protocolVersion); //$NON-NLS-1$
			return false;
		}

		if (type.equals("SLMAgent") != true
			&& type.equals("SLMRuntime") != true
			&& type.equals("SLMAdmin") != true
			&& type.equals("TMR") != true) {
			trace.jtrace("ScpRequest", "The subject is not a known subject: " + type); //$NON-NLS-1$
			return false;
		}

		// Versions up to 1.1 need a customer but keep it as sent, with no escape decoding.
		if (Version.compareVersion(
			protocolVersion,
			CommunicationSkeleton.SCPVERSION_1_1)
			<= 0) {
			//In case of old version (<= 1.1) the customer can't be null
			if (customer == null) {
				trace.jtrace("ScpRequest", "The customer cannot be null"); //$NON-NLS-1$
				return false;
			}
			trace.jtrace("ScpRequest", "This is version 1.0 or 1.1 - no decoding of \\uXXXX sequences"); //$NON-NLS-1$
		} else if (
			Version.compareVersion(
				protocolVersion,
				CommunicationSkeleton.SCPVERSION_1_1_1)
				== 0) {
			//In case of version 1.1.1 the customer can't be null
			if (customer == null) {
				return false;
			}
			trace.jtrace("ScpRequest", "This is version 1.1.1 - decode \\uXXXX sequences"); //$NON-NLS-1$
			customer = Convert.loadConvert(customer);
		} else { //>= 1.2.
			//Only the agent has an implementation of the protocol
			//where the request id is not used. If one of the other
			//subject types does not receive the request id the request
			//is not valid.
			if (type.equals("SLMAgent")
				!= true) {
				if (requestID == null) {
					trace.jtrace("ScpRequest", "The request id is missing"); //$NON-NLS-1$
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @param status the SSL value
	 */
	public final void setSecureStatus(int status) {
		secureVal = status;
	}

	/**
	 * @return String agent type
	 */
	public final String getType() {
		return type;
	}

	/**
	 * @return String customer name
	 */
	public final String getCustomer() {
		return customer;
	}

	/**
	 * @return String get hostname
	 */
	public final String getHostname() {
		return subjectHostname;
	}

	/**
	 * @return String get content type requested
	 */
	public final String getContentType() {
		return contentType;
	}

	/**
	 * @return String protocol version
	 */
	public final String getProtocolVersion() {
		return protocolVersion;
	}

	/**
	 * @return int SSL value
	 */
	public final int getSecurityVal() {
		return secureVal;
	}

	/**
	 * @return String SSL translated in literal factor
	 */
	private String getSecurityVal2String() {
		// Any unknown value set through setSecureStatus is described as unsupported.
		switch (secureVal) {
			case ScpProtocolNames.NO_SSL :
				return "No SSL";
			case ScpProtocolNames.SSL_WITH_SERVER_AUTH :
				return "SSL with only Server auhtentication";
			case ScpProtocolNames.SSL_WITH_SERVER_AND_CLIENT_AUTH :
				return "SSL with Client and Server auhtentication";
			default :
				return "secureCheckNotSupported";
		}

	}

	/**
	 * @return the requested service
	 */
	public String getService() {
		return requestedService;
	}
	
	public String getRequestId(){
		return requestID;
	}

	/**
	 * @return	a description of the type of request issued
	 */
	public final String toString() {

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
		if(clientCertInfo!=null){
			sb.append(", Client Certificate Info=");
			sb.append(clientCertInfo.toString());
		}

		return sb.toString();
	}
	
	/**
	 * Returns whether the request is well formed or not.
	 * 
	 * @return true if the request is well formed and it is possible to continue
	 *         processing it; false otherwise.
	 */
	public boolean isWellFormed(){
		return isWellFormed;
	}
	
	private void traceHeaders(HttpServletRequest req) {
		StringBuffer sb = new StringBuffer();
		// Trace Header Informations
		Enumeration headers = req.getHeaderNames();
		while (headers.hasMoreElements()) {

			String headName = headers.nextElement().toString();
			String headValue = req.getHeader(headName);

			sb.append(headName);
			sb.append("=");
			sb.append(headValue);
			sb.append(" ");
		}
		trace.data("HTTP Headers acquired: {0}", sb.toString() );

	}

	public ScpClientCertificateInfo getClientCertInfo() {
		return clientCertInfo;
	}

}
