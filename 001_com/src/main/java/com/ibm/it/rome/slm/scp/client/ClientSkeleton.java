/*
 * Base for the SCP clients: each instance opens one HTTP POST to the server, writes a line-based
 * request and reads the reply through stream wrappers chosen per service. The constructor loads
 * shared configuration once and resolves the URL; a subclass constructor then calls start, which
 * connects and sends headers and the common parameters. Callers write service content, then call
 * send, which runs the subclass performRequest; that calls closeRequestContent to write the
 * trailer, switch to the response stream and check the HTTP status, then reads the reply.
 * systemError carries the outcome between steps, and start and send skip their work once it is
 * non-zero.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class ClientSkeleton extends CommunicationSkeleton implements SlmClient {

	protected static final String 					BASE_CLIENT_VERSION 	= "1.0";			
	
	/**
	 * Static configuration shared by every client instance; filled once by init and only read
	 * afterwards.
	 */
	private static ScpConfiguration 				scpConfiguration 		= null;
	private static ClientConfiguration 				clientConfiguration 	= null;
	private static ServiceConfiguration 			serviceConfiguration 	= null;
	/**
	 * Maps keyed by service name: one to the SlmStreamFactory that wraps the streams and gives the
	 * content type, the other to the HttpConnectionType that decides SSL. A service with no entry
	 * makes the cast lookup return null and the following call fail.
	 */
	private static Map 								slmStreamContentFactories = null; 													 
	private static Map 								slmHttpInfos 			= null;
	/**
	 * Guard for the one-time setup in init.
	 */
	private static boolean 							alreadyInstantiated 	= false;
	
	/***
	 * Fields that differ for every single new client instance 
	 ***/
	private URL 									serverUrl 				= null;
	/**
	 * Set by openRequest; flush and checkResponse use it, so they only work after a successful
	 * start.
	 */
	private HttpURLConnection 						urlConnection 			= null;
	/**
	 * Becomes true only when checkResponse sees a 2xx status; subclasses test it before reading
	 * response tables.
	 */
	private boolean 								responseAcquired 		= false;
	/**
	 * Outcome code for this instance: 0 means no error, 2 a connection, I/O or unexpected failure;
	 * subclasses also use 3 for reply data that does not match the expected layout.
	 */
	protected int 									systemError 			= 0;
	
	/***
	 * Machine-machine parameters
	 ***/
	private String 									service 				= null;
	private String 									performedService 		= null;
	private String 									serviceVersion 			= null;
	/**
	 * Local identity read from ScpConfiguration in init; its type, hostname and customer go out as
	 * request headers.
	 */
	private static SubjectIdentity 					localID 				= null;
		
	/***
	 * Content / Footer Headers and Trailers
	 ***/
	private static final String 					endContentBuffer		= "<request:";
	/**
	 * Request trailers: okEndRequest is "<request:ok>" and badEndRequest is "<request:error>".
	 */
	private static final String 					okEndRequest 			= endContentBuffer + "ok>";
	private static final String 					badEndRequest 			= endContentBuffer + "error>";
	
	
	private ClientSkeleton() {}
	protected ClientSkeleton(String service, String serviceVersion) {
		this(service, serviceVersion, null, -1);
	}
		
	/**
	 * A null hostname with port -1 selects the configured admin URL; any other pair builds the URL
	 * from the arguments. init must run first because choosing the URL reads clientConfiguration
	 * and slmHttpInfos. A failure here sets systemError to 2, which makes start return at once
	 * without connecting.
	 */
	protected ClientSkeleton(String service, String serviceVersion, String serverHostname, int serverPort) {
		super();

		try {
			this.service 		= service;
			this.serviceVersion = serviceVersion;
			init();
			if(serverHostname == null && serverPort == -1) {
				this.serverUrl = getServerURL();
			}
			else {
				this.serverUrl = getServerURL(serverHostname, serverPort);
			}
		}
		catch(Exception e) {
			trace.error(e);
			this.systemError = 2;
		}
	}
				

	private int checkResponse(){

		int retVal;

		try {
			
			retVal = urlConnection.getResponseCode();
			
			// Any status outside 200 to 299, or -1 when the reply is not valid HTTP, counts as a
			// system error; for example 404 / 100 is 4 and fails, while 204 / 100 is 2 and passes.
			if(retVal == -1 || ((retVal / 100) != 2)) {
			
				/************
				 *	If a bad HTTP response occours lets assume to be a system
				 *	error.
				 *************/
				 trace.debug("Response code ={0} message {1}", new Object[]{new Integer(retVal), urlConnection.getResponseMessage()});
				 systemError = 2;
				 return systemError;
			}
			
			urlConnection.getHeaderField("SubjectType");
			urlConnection.getHeaderField("SubjectCustomer");	
	
			// Only reached on a 2xx status, so responseAcquired tells readers the input stream
			// holds a reply.
			responseAcquired = true;
			systemError = 0;
		}
		catch(Exception e){
			trace.error(e);
			systemError = 2;
			return systemError;
		}
		return systemError;
	}
	
	
	
	/********************************************************************
	 *	Methods to manage the sending of the request data 
	 ********************************************************************/

	protected final int closeRequestContent(boolean requestSuccessful){

		/****
		 * Ending request write to client out stream
		 ****/
		try {
			// Writes the ok or error trailer, then flush sends the body and switches to the
			// response stream before the status is checked. Returns systemError as set by
			// checkResponse, or 2 when writing or flushing throws.
			if(requestSuccessful){
				putLine(okEndRequest);
			}
			else {
				putLine(badEndRequest);
			}
			flush();
			checkResponse();
		}
		catch(Exception e) {
			trace.debug("Connection Problems : \"{0}\" closing request. Error message: {1}", new Object[]{e.toString(), e.getMessage()});
			systemError = 2;
		}
		return systemError;
	}


    /**
     * Sending must finish before the response stream is opened: after the base flush, the
     * connection's input stream is wrapped by the service's stream factory and installed as the
     * read stream.
     */
    protected void flush() throws IOException{
		super.flush();
		setClientInputStream(urlConnection.getInputStream());
    }	
    

	/**
	 * Event times travel as decimal milliseconds since the epoch; for example a Date of 1000 ms
	 * becomes "1000" via getRemoteEventDate, and getLocalEventDate("1000") rebuilds it. A
	 * non-numeric string throws NumberFormatException.
	 */
	protected Date getLocalEventDate(String s) {
		return new Date(Long.parseLong(s));
	}
	protected long getLocalEventTime(String s) {
		return Long.parseLong(s);	
	}
	protected String getPerformedService() {
		return performedService;
	}
	protected String getRemoteEventDate(long time) {
		return Long.toString(time);
	}
	protected String getRemoteEventDate(Date date) {
		return Long.toString(date.getTime());
	}
	
	
	private URL getServerURL(){
		if(isSSL())
			return clientConfiguration.getAdminHttpsURL();
		else
			return clientConfiguration.getAdminHttpURL();
	}

	
	private URL getServerURL(String serverName, int port){
		URL url = null;
		String protocol = "http://";
		try {
			if(isSSL())
				protocol = "https://";

			if(clientConfiguration.useProxy())
				url = new URL(clientConfiguration.getProxyProtocol(), clientConfiguration.getProxyHostname(), clientConfiguration.getProxyPort(), protocol + serverName + ":" + port + "/slmruntime/service");
			else
				url = new URL(protocol + serverName + ":" + port + "/slmruntime/service");
		}
		catch(MalformedURLException e) {
			trace.error(e);
			url = null;
		}
		return url;
	}



	/********************************************************************
	 *	Methods relies on getting response from server	
	 ********************************************************************/

	public int getServiceError() {
		// Delegates to the inherited reader of the service error in the server's reply.
		return getResponseServiceError();
	}
	
	public abstract String getServiceVersion();

	public int getSystemError() {
		return this.systemError;
	}

	/**
	 * Runs on every construction but loads configuration only once per class loader; the second
	 * check inside the lock stops two threads from both loading it.
	 */
	private static void init(){
		if(!alreadyInstantiated) {
			synchronized(ClientSkeleton.class) {
				if(!alreadyInstantiated) {
					scpConfiguration 		= ScpConfiguration.getInstance();
					clientConfiguration 	= ClientConfiguration.getInstance();
					serviceConfiguration 	= ServiceConfiguration.getInstance();
					localID 				= scpConfiguration.getLocalID();
					slmStreamContentFactories = serviceConfiguration.getSlmContentStreamFactories();
					slmHttpInfos			= serviceConfiguration.getSlmHttpInfos();
					alreadyInstantiated = true;
				}
			}
		}
	}
	
	
	private boolean isSSL() {
		return ((HttpConnectionType)slmHttpInfos.get(service)).isSSL();
	}
	
	
	/**
	 * Opens an uncached POST connection, sends identity, service, protocol version and content
	 * type as headers, then connects and wraps the output stream with the service's factory before
	 * writing the common parameters. A refused connection and other failures both give 2 and
	 * differ only in the debug message.
	 */
	private int openRequest(){
		try {
			trace.trace("Opening connection to Server : value {0}",serverUrl.toExternalForm());

			urlConnection = (HttpURLConnection)serverUrl.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setRequestMethod("POST");
			
			urlConnection.setRequestProperty("SubjectType", 	localID.getType());
			urlConnection.setRequestProperty("SubjectID", 		localID.getHostname());
			urlConnection.setRequestProperty("SubjectCustomer", localID.getCustomer());
			urlConnection.setRequestProperty("Service", 		service);
			urlConnection.setRequestProperty("SCPVersion", 		"1.1");
			urlConnection.setRequestProperty("content-type", 	((SlmStreamFactory)slmStreamContentFactories.get(service)).getContent());

			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);

			/***************
			 * 	Open socket to server
			 ***************/
			urlConnection.connect();
			setClientOutStream(urlConnection.getOutputStream());
			sendCommonParameters();

			systemError = 0;
		} catch(ConnectException e) {
			trace.debug("Connection Problems : \"{0}\" connecting to {1}, server may be down!", new Object[]{e.toString(), serverUrl.toExternalForm()});			
			systemError = 2;
		} catch(Exception e) {
			trace.debug("Connection Problems : \"{0}\" connecting to {1}. Error message: {2}", new Object[]{e.toString(), String.valueOf(serverUrl), e.getMessage()});
			systemError = 2;
		}
		return systemError;
	}


	protected abstract boolean performRequest(boolean requestSuccessful);


	protected boolean responseAcquired(){
		return responseAcquired;
	}
	
	
	/**
	 * Runs performRequest only when no error is pending, swallows anything it throws, and closes
	 * the stream on every path before returning; true means the subclass reported success.
	 */
	public final boolean send(boolean requestSuccessful) {
		boolean retVal = false;
		try { 
			try {		
				if(systemError == 0) {
					retVal = performRequest(requestSuccessful); 
				}
			}
			catch(Exception e) {
				trace.error(e);
			}
		}
		catch(Throwable e) {
			// errors are swallowed, the stream is closed anyway
		}
		closeStream();
		return retVal;
	}

	
	/**
	 * These lines start every request body, before any subclass content: client time in
	 * milliseconds, then runtime ID and password only in a runtime system, then the service
	 * version.
	 */
	private void sendCommonParameters() throws IOException {
		/***
		 * send Common Request Parameters
		 **/

		/***
		 * Sending client date in ms time.
		 **/
		
		putLine(String.valueOf(Calendar.getInstance().getTime().getTime()));
		if(SlmSystem.getInstance().isRuntime()) {
			putLine(Long.toString(scpConfiguration.getRuntimeID()));
			putLine(scpConfiguration.getRuntimePassword());
		}
		putLine(this.serviceVersion);
	}	

	/**
	 * Reading and writing both look up the factory by the same service name, so the same factory
	 * wraps both streams.
	 */
	private void setClientInputStream(InputStream is) {
		setInStream(((SlmStreamFactory)slmStreamContentFactories.get(service)).getSlmInputStream(is));
	}
	
	/********************************************************************
	 *	Private methods to manage the sending of the request data 
	 ********************************************************************/

	private void setClientOutStream(OutputStream os){
		setOutStream(((SlmStreamFactory)slmStreamContentFactories.get(service)).getSlmOutputStream(os));
	}
	
	/**
	 * Called by each subclass constructor; returns a constructor error unchanged without trying to
	 * connect, otherwise the result of openRequest.
	 */
	protected final int start(){
		try {
			if(systemError != 0)
				return systemError;
			
			return openRequest();

		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;
			return systemError;
		}
	}
	
}
