package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.it.rome.slm.scp.old.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.security.old.HttpConnectionType;
import com.ibm.it.rome.slm.scp.service.old.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.old.BasicSlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.old.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.old.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceFeederInterface;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base for SCP clients: execute() runs open, send, close, receive and read steps in order, each
 * only while the return code is still 0, so the first failing step decides the result.
 */
public abstract class ClientSkeleton extends CommunicationSkeleton implements SlmClient
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	//***********************************************************************************************************************
	//**** Static variables
	//**** In this class static variables are shared between all its (concrete) subclasses.
	//**** They cache objects used in the creation of new instances of scp clients and
	//**** are loaded only when some client is instantiated.
	//***********************************************************************************************************************
    
	// The client configuration
	private static ClientConfiguration clientConfiguration;

	protected static Map slmStreamContentFactories;
	
	private static Map slmHttpInfos;

	private static ServiceConfiguration serviceConfiguration;
	
	/**
	 * Guards the one-time load in init(); it is not volatile, so the double check relies on the
	 * synchronized block for the first load.
	 */
	private static boolean alreadyInstantiated = false;
	
	/**
	 * Static, so the last constructor or init() call sets the SubjectType header for every client
	 * instance.
	 */
	private static String type;
	
	private static String hostname;
	
	//***********************************************************************************************************************
	//**** end static variables
	//***********************************************************************************************************************

	//**** Instance variables for this class and its subclasses.
	//**** Those variables should be used only in the context of the present client performing a request.

	// The live server URL
	private URL serverUrl;

	// the URL connection used by current client
	private HttpURLConnection urlConnection;

	// The local return code for this client
	private int scpReturnCode = 0;

	// The service id by which we identify the service that 
	// the present client should perform
	protected String serviceID;
	
	// The version of scp protocol used by this client
	private String scpVersion;

	// The request id being performed by this client
	private String requestID = null;
	
	// Flag indicating if communication channel is secured
	private boolean isSslProtocol = false;
	
	// counter differentiating requests coming by the same runtime
	private static long runtimeCounter = -1;
	
	/**
	 * Set at the start of execute(); the finally block divides the elapsed time by 1000.0 to trace
	 * seconds, e.g. 2500 gives 2.5.
	 */
	private long startTime = -1;
	
	private static final String HEADER_END_REQUEST = "<request:";
	
	/*
	* strings that defines the end request header value
 	*/
	private static final String OK_END_REQUEST = "<request:ok>";
	
	/*
	* strings that defines the https protocol
 	*/
	private static final String HTTPS_PROTOCOL = "https";
	
	/*
	* the http content type header
	*/	
	protected String contentTypeHeader = null;
	protected String encodingTypeHeader = null;
	
	// the name of the runtime client organization 
	private String organizationName;
	// the name of the runtime client
	private String runtimeName;
	
	private ClientSkeleton()
	{
		super();
	}
	
	protected ClientSkeleton(TraceFeederInterface aTraceFeed, String aRuntimeType, String aClientId, URL aServerUrl, String aClientOrg, String aClientName)
	{
		// This constructor skips init(); it replaces the shared factory map with a copy that also
		// holds "RuntimeValidation", so a later client built by the other constructors still finds
		// its own factory.
		super();
		//Some static initializations	
		Map temp = new TreeMap();	
		if (slmStreamContentFactories != null)
			temp.putAll(slmStreamContentFactories);
		temp.put("RuntimeValidation", new BasicSlmContentStreamFactory());
		slmStreamContentFactories = temp;
		SlmContentStreamFactory.getInstance().addStreamPolicy((String)"streamPolicy1", new BasicSlmContentStreamFactory());
	
		//The dynamic attributes this class sets in the constructor are:
		// trace, type, serviceID, scpVersion, serverUrl, 
		//contentTypeHeader
		//hostname, organizationName, runtimeName	
	
		trace = aTraceFeed;
		type = aRuntimeType;
		serviceID = aClientId;
		// The version is fixed here; the caller cannot choose it as with the two-argument
		// constructor.
		scpVersion = "3.1";
		serverUrl = aServerUrl;
		isSslProtocol = false;
		contentTypeHeader = new BasicSlmContentStreamFactory().getContent();
		
		try
		{
			// If the local name cannot be resolved, "unknownHost" becomes the SubjectID header and
			// the request ID prefix.
			hostname = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException ex)
		{
			hostname = "unknownHost";
		}

		organizationName = aClientOrg;
		runtimeName = aClientName;
	}
	
	protected ClientSkeleton(String aClientId)
	{
		this(aClientId, "3.1");
	}
	
	protected ClientSkeleton(String aClientId, String aScpVersion)
	{
		super();
		// Must run before the lookups below, which read the static maps that init() fills.
		init();
		this.organizationName =  ClientConfiguration.getInstance().getRuntimeCustomerName();
		this.runtimeName = ClientConfiguration.getInstance().getRuntimeName();
		
		try
		{
			this.serviceID = aClientId;
			this.scpVersion = aScpVersion;

			// Throws if no HTTP info is registered for this service id; the catch records code 2
			// and leaves serverUrl null, so openRequest() then fails as well.
			this.serverUrl = getServerURL(((HttpConnectionType)slmHttpInfos.get(aClientId)).isSSL());
			this.isSslProtocol = this.serverUrl.getProtocol().equals(ClientSkeleton.HTTPS_PROTOCOL);
		}
		catch (Exception ex)
		{
			trace.error(ex);
			this.scpReturnCode = 2;
		}
		// Outside the try, so a service id missing from the factory map throws from the
		// constructor.
		this.contentTypeHeader = ((SlmStreamFactory)slmStreamContentFactories.get(aClientId)).getContent();
	}
	
	/**
	 *Initiates STATIC variables.
	 *
	 *The static variables cache the configuration objects required by every client.
	 *The initialization is executed only once, on the first instantiation of a client of this class or its subclasses.
	 */
	private static void init()
	{
		// Checked twice so the usual path takes no lock and only the first caller fills the
		// statics.
		if (!alreadyInstantiated)
		{
			synchronized (ClientSkeleton.class)
			{
				if (!alreadyInstantiated)
				{
					clientConfiguration = ClientConfiguration.getInstance();
					serviceConfiguration = ServiceConfiguration.getInstance();
					slmStreamContentFactories = serviceConfiguration.getSlmContentStreamFactories();
					slmHttpInfos = serviceConfiguration.getSlmHttpInfos();
					// Requests sent from a message handler are identified as runtime requests
					if (SlmSystem.getInstance().isMsgHandler())
					{
						type = "SLMRuntime";
					}
					else
					{
						type = "SLMAdmin";
					}
					
					// Calculate this machine hostname
					try
					{
						hostname = InetAddress.getLocalHost().getHostName();
					}
					catch (UnknownHostException ex)
					{
						hostname = "unknownHost";
					}
										
					// Set last, so a thread seeing true finds every static already assigned.
					alreadyInstantiated = true;	
				}
			}
		}
	}
	
	@Override
	protected final String getVersionInUse()
	{
		return scpVersion;
	}

	/*
	 * Opens and initializes request
	    The following headers are sent to the server:
		a) TYPE: an identifier for the type of caller
		b) SUBJECTID: something identifying the caller
		c) PROTOCOL_VERSION:scp protocol version
	 */
	private int openRequest()
	{
		trace.entry("openRequest()");
		try
		{
			// Create the HttpURLConnection to use
			trace.trace("Opening connection to Server : value {0} using SCP version ={1}", new Object[]{serverUrl.toExternalForm(), scpVersion});
			// Throws if serverUrl is null; the general catch turns that into code 2.
			urlConnection = (HttpURLConnection)serverUrl.openConnection();
			// Don't use a cached copy.
			urlConnection.setUseCaches(false);		
			
			// Use the POST method.
			urlConnection.setRequestMethod("POST");

			// specify the headers for this slm request	
			urlConnection.setRequestProperty("SubjectType", type);
			// The header order is not significant, but all of these must be set before connect().
			urlConnection.setRequestProperty("SubjectID", hostname);
			urlConnection.setRequestProperty("Service", serviceID);
			urlConnection.setRequestProperty("SCPVersion", scpVersion);
			urlConnection.setRequestProperty("content-type", contentTypeHeader);
			
			// We use user-agent to store both serviceID and requestID
			urlConnection.setRequestProperty("User-Agent", requestID+"-"+serviceID);
			urlConnection.setRequestProperty("RequestID", requestID);
			trace.log("Sending requestID:"+requestID);
			// Specify that we want to write output.
			urlConnection.setDoOutput(true);

			// Specify that we want to read input.
			urlConnection.setDoInput(true);
			
			// Send the request to admin
			urlConnection.connect();
			
			// retrieve OutputStream for writing
			setClientOutStream(urlConnection.getOutputStream());

			// SCP standard informations to be sent
			sendCommonParameters();
			trace.exit("openRequest()");
			return 0;
		}
		catch (ConnectException  e)
		{
			trace.log("Connection Problems : \""+e.toString()+"\" connecting to " + serverUrl.toExternalForm() + ", server may be down!");
			// Code 7 marks a refused connection; other failures give 2.
			return 7;	
		}
		catch (Exception ex)
		{
			trace.debug("Connection Problems : \"{0}\" connecting to {1}. Error message: {2}", new Object[] {ex.toString(), String.valueOf(serverUrl), ex.getMessage()});
			return 2;
		}
	}

	/*
	 * Assigns a unique id to each request the present runtime performs.
	 * This id is used to ease the tracing and is associated to every response or request
	 * coming from this runtime.
	 **/
	private String requestID()
	{
		StringBuffer sb = new StringBuffer(hostname);
		sb.append("-");
		// The result looks like "host-0", "host-1" and so on.
		sb.append(increment());
		return sb.toString();
	}
	
	/**
	 * increment the counter of requests coming from this runtime
	 * @return the new counter value
	 */
	private synchronized long increment()
	{
		runtimeCounter++;
		// Wraps back to 0 after Long.MAX_VALUE, so request IDs never carry a negative counter.
		if (runtimeCounter < 0)
			runtimeCounter = 0;
		return runtimeCounter;
	}
	
	/*
	 * Sends parameters common to every service
	 */
	protected void sendCommonParameters() throws IOException
	{
		trace.entry("ClientSkeleton::sendCommonParameters");
		
		// Let's calculate current time at the caller side and send it
		// to admin
		String currentTime = Long.toString(TimeManager.getTime());
		// The server reads these lines in this order: time, organization, runtime name, password.
		putLine(currentTime);
		
		// The name of the organization this client is connected to at the server side and client software name					
		putLine(organizationName);
		putLine(runtimeName);
		
		// Send the password
		if (this.isSslProtocol)
		{
			// The password is sent only over the secured channel
			String password = ClientConfiguration.getInstance().getRuntimePassword();
			// The password goes only over https; http sends a null line in its place so the line
			// count stays the same.
			putLine(password);
		}
		else
		{
			// Without a secured channel no password is sent
			putLine(null);	
		}
		
		trace.exit("ClientSkeleton::sendCommonParameters");
	}
	
	/*
	 * Executes the service
	 *
	 * @return boolean whether service was succesfull or not
	 */
	public final boolean execute()
	{
		trace.entry("execute()");
		// Reset so a client can be executed again; requestID and startTime are renewed as well.
		scpReturnCode = 0;
		// set request id
		requestID = requestID();
		trace.start("Requesting service=" + serviceID + " with request id=" + requestID);
		// The startTime is used to calculate the time needed to
		// perform the request
		startTime = TimeManager.getTime();
		try
		{
			// if error not start request
			trace.debug("Initial SCP return code={0}", Integer.toString(scpReturnCode));
			if (scpReturnCode == 0)
			{
				scpReturnCode = openRequest();
				trace.debug("openRequest() SCP return code={0}", Integer.toString(scpReturnCode));
			}

			// send service data
			// REMEMBER: some services require to send no data.
			// In this case sendServiceData() simply does nothing.
			if (scpReturnCode == 0)
			{
				scpReturnCode = sendServiceData();
				trace.debug("sendServiceData() SCP return code={0}", Integer.toString(scpReturnCode));
			}
				
			if (scpReturnCode == 0)
			{
				// close request
				scpReturnCode = closeRequest();
				trace.debug("closeRequest() SCP return code={0}", Integer.toString(scpReturnCode));
			}

			if (scpReturnCode == 0)
			{
				// receive service data
				// REMEMBER: some services require to receive no data.
				// In this case receiveServiceData() simply does nothing.
				scpReturnCode = receiveServiceData();	
				trace.debug("receiveServiceData() SCP return code={0}", Integer.toString(scpReturnCode));
			}				

			if (scpReturnCode == 0)
			{
				scpReturnCode = readResponse();
				trace.debug("readResponse() SCP return code={0}", Integer.toString(scpReturnCode));
			}

			if (scpReturnCode == 0)
				trace.trace("Service {0} performed succesfully", serviceID);
			else
				trace.trace("Service {0} failed with SCP error code={1}",  new Object[]{serviceID, Integer.toString(scpReturnCode)});
		}
		catch (Exception ex)
		{
			trace.error(ex);
			scpReturnCode = 2;
		}
		finally
		{
			// Runs on every path, including exceptions, so the stream is always closed and the
			// result comes from the last code set.
			closeStream();
			trace.debug("SCP-client statistics: service =" + serviceID + " ID="+ requestID + " time="+(TimeManager.getTime() - startTime)/1000.0 + " seconds");
			trace.stop("Requesting service=" + serviceID + " with request id=" + requestID);
			trace.exit("execute()");
			// A return in finally overrides any exception thrown in the try.
			return scpReturnCode == 0;
		}
	}

	/*
	 * Sends service specific data.
	 *
	 * @return int operation return code
	 */
	protected abstract int sendServiceData();

	/*
	 * Receives service specific data.
	 *
	 * @return int operation return code
	 */
	protected abstract int receiveServiceData();
	

	/*
	 * Closes request. Sends end of transmission and waits for response.
	 *
	 * @return int operation return code
	 */
	 protected int closeRequest()
	{
		int err = 0;		
		trace.entry("ClientSkeleton::closeRequest()");

		// Performs the scp request. Done first, in order to check SCP error first.
		trace.data("Closing request...");

		// The end-of-request control line must be written before the HTTP input is read; once the
		// response stream is opened the request body cannot be added to.
		err = closeScpRequest();
		if (err != 0)
		{
			return err;
		}
		err = closeHttpRequest();
		trace.exit("ClientSkeleton::closeRequest()");
		return err;

	}

	/*
	 * Closes the http request and sets in stream
	 */
	protected final int closeHttpRequest()
	{
		int err = 0;
		InputStream is = null;
		trace.entry("ClientSkeleton::closeHttpRequest()");

		trace.data("Closing Http request...");
		try {
			flush();

			// Get response header from HttpURLConnection.
			trace.trace("Getting HTTP response input stream...");
			is = urlConnection.getInputStream();
			// A non-2xx code is recorded, but the input stream is still installed and that code is
			// returned.
			err = checkHttpResponse();
			traceHttpResponseHeaders();
			// Set the inStream of CommunicationSkeleton
			setClientInputStream(is);
		}
		catch (InterruptedIOException iioE)
		{
			// This subtype is caught before IOException so timeouts get their own trace.
			trace.log("Interruppted IO exception:"+iioE.toString()+ " - Error message:"+iioE.getMessage()+ "-Most likely the socket timeout expired");
			trace.error(iioE);
			return 2;
		}		
		catch (IOException e)
		{	
			trace.log("Couldn't contact the server. Check that the server is up and running. IO exception:"+ e.toString()+ " - Error message:"+e.getMessage());
			return 2;
		}		
		catch (Exception ex)
		{
			trace.log("Exception closing request: "+ex.toString()+" Error message: "+ex.getMessage());
			trace.error(ex);
			return 2;
		}
		trace.exit("ClientSkeleton::closeHttpRequest()");
		return err;
	}

	/*
	 * Closes the scp request
	 */
	protected final int closeScpRequest()
	{
		int err = 0;
		trace.entry("ClientSkeleton::closeScpRequest()");
		trace.data("Closing SCP request...");

		// signal the end of the request to the server
		try
		{
			sendControlLine(OK_END_REQUEST);
		}
		catch (IOException e)
		{
			trace.log("Couldn't contact the server. Check that the server is up and running. IO exception:"+ e.toString()+ " - Error message:"+e.getMessage());
			return 2;
		}
		trace.exit("ClientSkeleton::closeScpRequest()");
		return err;
	}
	

	/*
	 * Reads the response from the server.
	 *
	 * @return int the response code
	 */
	protected final int readResponse()
	{
		trace.entry("readResponse()");
		try
		{
			// Fills the last string and the local and remote codes that the checks below read.
			getControlLine();
			// Check local error
			if (getLocalScpReturnCode() != 0)
				return getLocalScpReturnCode();

			// The response must end with the request end marker; otherwise the result is code 3.
			if (!isWellEndedResponse())
			{
				trace.debug("Wrong response error codes: value {0}", getLastString());
				return 3;
			}
			if (getRemoteScpReturnCode() != 0)
			{
				trace.debug("Some problem occurred in the Admin server...Remote SCP return code ={0}", Integer.toString(getRemoteScpReturnCode()));
				// A nonzero server code is returned unchanged as this client's SCP code.
				return getRemoteScpReturnCode();
			}
			trace.exit("readResponse()");
			return 0;
		}
		catch (Exception ex)
		{
			trace.error(ex);
			return 2;
		}

	}
	
	/*
	 * Flushes the buffer for output.
	 */
	@Override
	protected void flush() throws IOException
	{
		super.flush();
	}

	/*
	 * Gets the http response, checks if it's ok
	 *
	 * @return int the return code
	 */
	private int checkHttpResponse()
	{
		int err = 0;
		trace.entry("checkHttpResponse()");

		try
		{
			int returnCode = urlConnection.getResponseCode();
			trace.data("HTTP response: code={0} message={1}", new Object[]{Integer.toString(returnCode), urlConnection.getResponseMessage()});
			// Integer division: 200 to 399 pass, so 3xx counts as success; -1 means the reply was
			// not valid HTTP.
			if ((returnCode == -1) || (returnCode / 200 != 1))
				return 2;
		}
		catch (Exception e)
		{
			trace.error(e);
			return 2;
		}
		trace.exit("checkHttpResponse()");
		return err;
	}

	/**
	 * Sets the Input Stream for this client.
	 * The new input stream is obtained by the stream factory
	 */
	private void setClientInputStream(InputStream in)
	{
		// The input decoding is chosen from the response Content-Type, while output uses the
		// factory registered for the service id.
		setInStream(SlmContentStreamFactory.getInstance().getStreamByContentPolicy(null,urlConnection.getContentType()).getSlmInputStream(in));
	}

	/**
	 * Sets the Output Stream for this client Factory 
	 */
	 private void setClientOutStream(OutputStream out)
	{
		setOutStream(((SlmStreamFactory)slmStreamContentFactories.get(serviceID)).getSlmOutputStream(out));
	}


	/**
	 * @param httpsRequired true if https is required
	 * @return the server URL for this client
	 */
	private URL getServerURL(boolean httpsRequired)
	{
		if (httpsRequired)
		{
			return clientConfiguration.getAdminHttpsURL();
		}
		else
		{
			return clientConfiguration.getAdminHttpURL();
		}
	}
	
	/*
	 * Gets the return code
	
	 * @return int the return code
	 */
	public int getScpReturnCode()
	{
		return scpReturnCode;
	}
	
	/** 
	 * @return an int with the error (if any)
	 */
	public int getReturnCode()
	{
		// This is the code the service itself returned, separate from the SCP code of
		// getScpReturnCode().
		return  getRemoteServiceReturnCode();
	}
	
	/**
	 * @return String the scp version for this client
	 *
	 */
	public String getScpVersion()
	{
		return scpVersion;
	}
	
	/**
	 * @return String the service id
	 */
	public String getServiceId()
	{
		return serviceID;
	}	
	
	/**
	 * Trace all HTTP Response headers.
	 */
	private void traceHttpResponseHeaders()
	{
		// Trace all expected headers
		trace.data("HTTP response headers: subjectType:{0}, subjectID:{1}, subjectCustomer:{2}, service:{3}", new Object[] {
			urlConnection.getHeaderField("SubjectType"), urlConnection.getHeaderField("SubjectID"),
			urlConnection.getHeaderField("SubjectCustomer"), urlConnection.getHeaderField("Service")});

		trace.data("HTTP response headers cont. : protocolVersion:{0}, requestID:{1}, contentType:{2}", new Object[] {
			urlConnection.getHeaderField("SCPVersion"), urlConnection.getHeaderField("RequestID"),
			urlConnection.getContentType()});		
	}	
}
