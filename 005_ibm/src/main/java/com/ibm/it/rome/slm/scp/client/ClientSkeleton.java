/*
 * Runs one SCP request to a server over an HTTP POST and turns its outcome into a numeric return
 * code, where 0 is success, 2 is a connection or exception failure and 3 is a badly ended
 * response. A constructor first resolves the server URL, either from configuration by service ID
 * or from an explicit host and ports. execute() then opens the connection and writes the common
 * header lines, lets the subclass write its data in sendServiceData, sends the end marker and
 * checks the HTTP status. It then lets the subclass parse the reply in receiveServiceData and
 * finally reads the closing control line, stopping at the first nonzero code. Static
 * configuration, the per-service factory maps, the subject type and the local hostname are loaded
 * once by init() and shared by all instances.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

public abstract class ClientSkeleton extends CommunicationSkeleton implements SlmClient{

	/* Class Variables */
	private static ClientConfiguration clientConfiguration;
	/**
	 * Maps a service ID to its SlmStreamFactory, which supplies the content-type header and wraps
	 * the outgoing stream; a service missing here fails openRequest with code 2.
	 */
	private static Map slmStreamContentFactories;
	/**
	 * Maps a service ID to its HttpConnectionType, whose isSSL flag picks the HTTPS or HTTP admin
	 * URL in the two-argument constructor.
	 */
	private static Map slmHttpInfos ;
	private static ServiceConfiguration serviceConfiguration;
	/**
	 * Sent as the SubjectType header; set to "SLMRuntime" or "SLMAdmin" depending on whether this
	 * process is a runtime.
	 */
	private static String type;
	private static String hostname;
	/**
	 * Guard for the one-time static setup in init(); it is set only after every static field is
	 * filled.
	 */
	private static boolean alreadyInstantiated = false;
	/**
	 * Instance attributes
	 */
	private URL serverUrl;
	private HttpURLConnection urlConnection;
	/**
	 * Stays 0 while all steps succeed; a constructor that fails sets it to 2, so execute() skips
	 * every step and returns false.
	 */
	private int scpReturnCode = 0;
	private String serviceID;
	private String scpVersion;
	/**
	 * Null until execute() builds it, so the RequestID and User-Agent headers are only meaningful
	 * during execute().
	 */
	private String requestID = null;
	private boolean isSslProtocol = false;
	private String runtimePassword;
	/**
	 * Shared by all instances and starting at -1, so the first request ID built in this process
	 * ends in 0.
	 */
	private static long runtimeCounter = -1;
	private long startTime = -1;
	

	/**
	 * Control lines that close a request; the client sends the "ok" form, and readResponse checks
	 * whether the server's reply is well ended.
	 */
	private static final String HEADER_END_REQUEST  = "<request:";
	private static final String OK_END_REQUEST      = HEADER_END_REQUEST+"ok>";
	private static final String BAD_END_REQUEST     = HEADER_END_REQUEST+"error>";
	private static final String HTTP_PROTOCOL = "http";
	private static final String HTTPS_PROTOCOL = "https";
	private static final String DOUBLE_SLASH = "//";
	private static final String COLON = ":";
	private static final String SINGLE_SLASH = "/";


	private ClientSkeleton() {
	}
	

	/**
	 * Constructor overloaded to support provided version
	 * @param serviceID the service identifier
	 * @param scpVersion the SCP version
	 */
	protected ClientSkeleton(String serviceID, String scpVersion) {
		init();
		try {
			this.serviceID = serviceID;
			this.scpVersion = scpVersion;
			// If serviceID has no entry in slmHttpInfos, get returns null and the call throws; the
			// catch below turns that into code 2.
			this.serverUrl = getServerURL(((HttpConnectionType)slmHttpInfos.get(serviceID)).isSSL());
			this.isSslProtocol = serverUrl.getProtocol().equals(HTTPS_PROTOCOL);
		} catch (Exception e) {
			trace.error(e);
			scpReturnCode = 2;
		}
	}

	
	/**
	 * Constructor to be used when specifics server hostname, port, sslport and protocol 
	 * are passed as parameters
	 * @param serviceID the service identifier
	 * @param scpVersion the SCP version
	 * @param host  the host toward the connection must be established
	 * @param port  the port toward the connection must be established
	 * @param sslPort the SSL port toward the connection must be established
	 * @param isSSL indicates whether the communication shall be secured or not
	 * @param runtimePassword the runtime password to use when SSL is established
	 * 
	 */
	protected ClientSkeleton(String serviceID, String scpVersion, String host, int port, int sslPort, boolean isSSL, String runtimePassword) {
		try {
			init();
			this.serviceID = serviceID;
			this.scpVersion = scpVersion;
			// With an explicit host, slmHttpInfos and the configured admin URLs are not consulted;
			// the isSSL argument alone picks the port and scheme.
			serverUrl = getServerURL(host,port,sslPort,isSSL);
			isSslProtocol = isSSL;
			this.runtimePassword= runtimePassword;
		} catch (Exception e) {
			trace.error(e);
			scpReturnCode = 2;
		}
	}

	
	/**
	 * Constructor using default protocol version (2.1)
	 * @param serviceID the service identifier
	 */
	protected ClientSkeleton(String serviceID) {
		// Delegates to the two-argument constructor, so the URL comes from configuration.
		this(serviceID,"2.1");
	}
	
	/**
	 * client class static initialization
	 */
	private static void init() {
		// Double-checked so that only the first constructor call, among all threads, loads the
		// shared configuration; later calls skip the lock.
		if(!alreadyInstantiated) {
			synchronized(ClientSkeleton.class) {
				if(!alreadyInstantiated) {
					clientConfiguration = ClientConfiguration.getInstance();
					serviceConfiguration = ServiceConfiguration.getInstance();
					slmStreamContentFactories = serviceConfiguration.getSlmContentStreamFactories();
					slmHttpInfos = serviceConfiguration.getSlmHttpInfos();
					if (SlmSystem.getInstance().isRuntime()) {
						type = "SLMRuntime";
					}
					else {
						type = "SLMAdmin";
					}
					try {
						hostname = InetAddress.getLocalHost().getHostName();
					}
					catch (UnknownHostException e) {
						// Keeps hostname non-null so request IDs and the SubjectID header can
						// still be built.
						hostname = "unknownHost";
					}
					alreadyInstantiated = true;
				}
			}
		}
		
	}


	protected final String getVersionInUse() {
		return scpVersion;
	}

	private int openRequest() {
		trace.entry("openRequest()");
		/* open connection */
		try {
			trace.trace("Opening connection to Server : value {0} using SCP version ={1}",new Object[]{serverUrl.toExternalForm(),scpVersion});
			urlConnection = (HttpURLConnection)serverUrl.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("SubjectType", type);
			urlConnection.setRequestProperty("SubjectID", hostname);
			urlConnection.setRequestProperty("Service", serviceID);
			urlConnection.setRequestProperty("SCPVersion", scpVersion);
			urlConnection.setRequestProperty("content-type", ((SlmStreamFactory)slmStreamContentFactories.get(serviceID)).getContent());
			// Combines request and service IDs, e.g. request "myhost-5" for "DownloadEntitlement"
			// gives "myhost-5-DownloadEntitlement".
			urlConnection.setRequestProperty("User-Agent",new StringBuffer().append(requestID).append("-").append(serviceID).toString());
			if (SlmSystem.getInstance().isRuntime()) {
				String runtimeCustomerName = ClientConfiguration.getInstance().getRuntimeCustomerName();
				// to support backwilling compatibility, CustomerName is sent only when the version indicates that the 
				// receptor is aware about this additional parameter
				if(Version.compareVersion(scpVersion,"1.1.1") ==0 ) { 
					urlConnection.setRequestProperty("SubjectCustomer",Convert.saveConvert(runtimeCustomerName));
				}
			}
			else {
				// for SCP version <2.1.0 the CustomerName header is set to "none"
				if( Version.compareVersion(scpVersion, "2.1")<0) {
					urlConnection.setRequestProperty("SubjectCustomer","none");
				}
			}
			// for versions > 2.1 the runtime ID and the runtime password have 
			// specific fields
			urlConnection.setRequestProperty("RequestID",requestID);
			trace.log("Sending requestID:"+requestID);
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			// The output stream must be wrapped before sendCommonParameters, because those lines
			// have to come first in the body, ahead of the subclass data.
			urlConnection.connect();
			setClientOutStream(urlConnection.getOutputStream());
			sendCommonParameters();
		} 
		catch(ConnectException e) {
			trace.log("Connection Problems : \""+e.toString()+"\" connecting to "+ serverUrl.toExternalForm()+", server may be down!");
			return 2;
		} 
		catch(Exception e ){
			trace.debug("Connection Problems : \"{0}\" connecting to {1}. Error message: {2}",new Object[]{e.toString(),String.valueOf(serverUrl),e.getMessage()});
			return 2;
		}
		trace.exit("openRequest()");
		return 0;
	} 

	private String requestID() {
		// Builds "<hostname>-<counter>", e.g. "myhost-0" for the first request.
		StringBuffer buf = new StringBuffer(hostname);
		buf.append("-");
		buf.append(increment());
		return buf.toString();
	}

	private synchronized long increment() {
		runtimeCounter++;
		// After Long.MAX_VALUE the increment wraps negative, so the counter restarts at 0 and IDs
		// stay non-negative.
		if (runtimeCounter < 0) // overflow
			runtimeCounter = 0;
		return runtimeCounter;
	}

	/** send the common parameters : timestamp and runtime Id and runtimePassword(if present)
	 * @throws IOException 
	 */
	private void sendCommonParameters() throws IOException  {
		// The send timestamp in milliseconds is always the first body line.
		putLine(Long.toString(System.currentTimeMillis()));
		if(SlmSystem.getInstance().isRuntime()) {
			 // A runtime sends its configured runtime ID, then its configured password over SSL or
			 // a null line over plain HTTP, so the line count is the same either way.
			 putLine(Long.toString(ClientConfiguration.getInstance().getRuntimeID()));
			 if(isSslProtocol) {
				 putLine(ClientConfiguration.getInstance().getRuntimePassword());
			 }
			 else {
				 putLine(null);
			 }
		}
		else if (Version.compareVersion(scpVersion,"2.1") >= 0) {
			   if(isSslProtocol) {
				   putLine(runtimePassword);
			   }
			   else {
				   putLine(null);
			   }
		}
		/* for SCP versions <2.1.0 a fixed "1.0" line is sent */
   		if (Version.compareVersion(scpVersion,"2.1") < 0) {
   			putLine("1.0");
		}
	}

	public final boolean execute() {
		trace.entry("execute()");
		// A fresh ID is built on every call, so the same client run twice sends two different
		// request IDs.
		requestID = requestID() ;
		trace.start("Requesting service="+serviceID+" with request id="+requestID);
		startTime = System.currentTimeMillis();
		try {
			trace.debug("Initial SCP return code={0}",Integer.toString(scpReturnCode));
			// Each step runs only if all earlier ones returned 0, so the first nonzero code is
			// what the caller sees.
			if(scpReturnCode == 0) {
				scpReturnCode = openRequest();
				trace.debug("openRequest() SCP return code={0}",Integer.toString(scpReturnCode));
			}
			if(scpReturnCode == 0) {
				scpReturnCode = sendServiceData();
				trace.debug("sendServiceData() SCP return code={0}",Integer.toString(scpReturnCode));
			}
			if(scpReturnCode == 0) {
				scpReturnCode = closeRequest();
				trace.debug("closeRequest() SCP return code={0}",Integer.toString(scpReturnCode));
			}
			if(scpReturnCode == 0) {
				scpReturnCode = receiveServiceData();
				trace.debug("receiveServiceData() SCP return code={0}",Integer.toString(scpReturnCode));
			}
			if(scpReturnCode == 0) {
				scpReturnCode = readResponse();
				trace.debug("readResponse() SCP return code={0}",Integer.toString(scpReturnCode));
			}
			if(scpReturnCode == 0) {
				trace.trace("Service {0} performed succesfully",serviceID);
			}
			else {
				trace.trace("Service {0} failed with SCP error code={1}",new Object[]{serviceID, Integer.toString(scpReturnCode)});
			}
		}
		catch(Exception e ) {
			trace.error(e);
			scpReturnCode = 2;
		}
		finally {
			// Runs on success, failure or exception, so the stream is always closed and the result
			// is reduced to scpReturnCode == 0.
			this.closeStream();
			trace.debug("SCP-client statistics: service ="+serviceID+" ID="+requestID+" time="+((double)(System.currentTimeMillis() - startTime)/1000)+" seconds");
			trace.stop("Requesting service="+serviceID+" with request id="+requestID);
			trace.exit("execute()");
			return (scpReturnCode == 0);
		}
	}
	
	protected abstract int sendServiceData();
	protected abstract int receiveServiceData();

	private final int closeRequest() {
		trace.entry("closeRequest()");
		trace.data("Closing SCP request...");
		int returnCode = 0;
		try {
			// The end marker is written and flushed before getInputStream, which completes the
			// HTTP request; data written after that point would not reach the server.
			sendControlLine(OK_END_REQUEST);
			flush();
			trace.trace("Getting HTTP response input stream...");
			InputStream urlInputStream = urlConnection.getInputStream();
			// A non-2xx status gives 2, yet the input stream is still installed so the headers can
			// be traced; execute() then stops before receiveServiceData.
			returnCode = checkHttpResponse();		
			traceHttpResponseHeaders();
			setClientInputStream(urlInputStream);	
		} catch(InterruptedIOException ex) {
			trace.log("Interruppted IO exception:"+ex.toString()+ " - Error message:"+ex.getMessage()+"-Most likely the socket timeout expired");
			trace.error(ex);
			return 2;
		} catch(IOException ioEx) {
			trace.log("Couldn't contact the server. Check that the server is up and running. IO exception:"+ioEx.toString()+" - Error message:"+ioEx.getMessage());
			return 2;
		} catch(Exception ex) {
			trace.log("Exception closing request: "+ex.toString()+" Error message: "+ex.getMessage());
			trace.error(ex);
			return 2;
		}
		trace.exit("closeRequest()");
		return returnCode;
	}
    /**
	 * Gets the response from the server
	 * @return the SCP return code
	 */
	protected final int readResponse() {
		trace.entry("readResponse()");
		try {
			// Reads the trailing control line that follows the subclass data; a local stream error
			// takes priority over checking its content.
			getControlLine();
			if(getLocalScpReturnCode() != 0) {
				return getLocalScpReturnCode();
			}
			if(!isWellEndedResponse()) {
				trace.debug("Wrong response error codes: value {0}",getLastString());
				return 3;
			}
			// A well-ended reply can still carry a nonzero code from the server, which is passed
			// on unchanged as this client's SCP code.
			if(getRemoteScpReturnCode() != 0) {
				trace.debug("Some problem occurred in the Admin server...Remote SCP return code ={0}",Integer.toString(getRemoteScpReturnCode()));
				return  getRemoteScpReturnCode(); 
			}
		}
		catch(Exception e ) {
			trace.error(e);
			return 2; 
		}
		trace.exit("readResponse()");
		return 0;
	}


	/**
	 * Flush the output stream of the connection
	 * @throws IOException
	 */
	protected void flush() throws IOException {
		super.flush();
	}
	
	
	private int checkHttpResponse() {
		trace.entry("checkHttpResponse()");
		try {
			/* check response */
			int code = urlConnection.getResponseCode();
			trace.data("HTTP response: code={0} message={1}",new Object[]{Integer.toString(code),urlConnection.getResponseMessage()}); 
			// getResponseCode returns -1 when the status line cannot be parsed as HTTP, and that
			// case counts as a failure.
			if (code != -1) { // -1 == unrecognizable respone code */
				// Integer division puts 200 to 399 in group 1: 204/200=1 and 302/200=1 pass, but
				// 404/200=2 fails with code 2.
				if (code/200 == 1) { // 200 code group == Succesful group
					trace.exit("checkHttpResponse()");
					return 0;
				}
			}
			return 2;
		} catch (Exception e) {
			trace.error(e);
			return 2;
		}
	}
	

	private void setClientInputStream(InputStream realStream) {
		// The reader is chosen by the content type the server returned, not by the service's
		// configured factory used for writing.
		setInStream(SlmContentStreamFactory.getInstance().getStreamByContentPolicy(urlConnection.getContentType()).getSlmInputStream(realStream));
	}


	private void setClientOutStream(OutputStream realStream) {
		setOutStream(((SlmStreamFactory)slmStreamContentFactories.get(serviceID)).getSlmOutputStream(realStream));
	}


	/**
	 * @return the server Url for HTTP or HTTPS (according to the clientConfiguration Object)
	 */
	private URL getServerURL(boolean isSSL) {
		if(isSSL) {
			// The URL comes ready-made from ClientConfiguration; no host or port is assembled
			// here.
			return clientConfiguration.getAdminHttpsURL();
		}
		else {
			return clientConfiguration.getAdminHttpURL();
		}
	}
	
	/**
	 * @return the Server host, port, sslPort, isSsl according to parameters
	 */
	private URL getServerURL(String host, int port, int sslPort,boolean isSSL) throws MalformedURLException {
		URL responseUrl= null;
		String url = null;
		StringBuffer buf = null;
		if(isSSL) {
			buf = new StringBuffer(HTTPS_PROTOCOL);
			buf.append(COLON).append(DOUBLE_SLASH);
			buf.append(host).append(COLON).append(sslPort).append("/slmruntime/service");
			url= buf.toString();
		}
		else {
			buf = new StringBuffer(HTTP_PROTOCOL);
			buf.append(COLON).append(DOUBLE_SLASH);
			buf.append(host).append(COLON).append(port).append("/slmruntime/service");
			url = buf.toString();
		}
		responseUrl = new URL((url));
		return responseUrl;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.scp.client.SlmClient#getSCPReturnCode()
	 */
	public int getScpReturnCode() {
		return scpReturnCode;
	}


	/**
	 * @return Returns the serviceReturnCode
	 */
	public int getReturnCode() {
		// The service-level code reported by the server, separate from the transport-level SCP
		// code returned by getScpReturnCode.
		return getRemoteServiceReturnCode();
	}


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.scp.client.SlmClient#getSCPVersion()
	 */
	public String getScpVersion() {
		return scpVersion;
	}


	/**
	 * @return the serviceID
	 */
	public String getServiceId() {
		return serviceID;
	}


	/**
	 * display the HTTP response headers in the debug trace
	 */
	private void traceHttpResponseHeaders() {
		trace.data("HTTP response headers: subjectType:{0}, subjectID:{1}, subjectCustomer:{2}, service:{3}",  
				new Object[]{urlConnection.getHeaderField("SubjectType"),urlConnection.getHeaderField("SubjectID"),
				urlConnection.getHeaderField("SubjectCustomer"),urlConnection.getHeaderField("Service")});

		trace.data("HTTP response headers cont. : protocolVersion:{0}, requestID:{1}, contentType:{2}" ,
				new Object[]{urlConnection.getHeaderField("SCPVersion"),urlConnection.getHeaderField("RequestID"),urlConnection.getContentType()});

	}

}
