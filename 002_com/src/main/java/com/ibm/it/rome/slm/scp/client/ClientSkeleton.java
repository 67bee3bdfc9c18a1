package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.ScpProtocolNames;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;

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

/**
 * Base for every SCP client: one execute() call opens a POST to the Admin server, sends the common
 * parameters and the service data, closes the SCP and HTTP request, then reads the service reply
 * and the final return code. Each step returns 0 on success and the chain stops at the first
 * nonzero code (2 for communication failures, 3 for a malformed response).
 */
public abstract class ClientSkeleton extends CommunicationSkeleton implements SlmClient {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	
    /**
     * Unique configuration class for client
     */
    private static ClientConfiguration clientConfiguration;

    /**
     * Singletone service configuration
     */
    protected static Map slmStreamContentFactories;

    /**
     * Singletone service configuration
     */
    private static Map slmHttpInfos;

    /**
     * Unique configuration class for server
     */
    private static ServiceConfiguration serviceConfiguration;

    /**
     * Type SLM Runtime or SLM Admin
     */
    private static String type;

    /**
     * Local hostname
     */
    private static String hostname;

    /**
     * Flag to specify whether the initialization has already performed
     */
    private static boolean alreadyInstantiated = false;

    /**
     * The URL of the SCP server to contact
     */
    private URL serverUrl;

    /**
     * This is the connection to the server
     */
    private HttpURLConnection urlConnection;

    /**
     * This indicates whether there was an SCP error
     */
    private int scpReturnCode = 0;

    /**
     * Id of the service to be executed
     */
    protected String serviceID;

    /**
     * The SCP version to be used
     */
    private String scpVersion;

    /**
     * Request ID to be used
     */
    private String requestID = null;

    /**
     * Using SSL flag
     */
    private boolean isSslProtocol = false;

    /**
     * Id for identification
     */
    private static long runtimeCounter = -1;

    /**
     * Client statistics: start time of the last execution
     */
    private long startTime = -1;

    /**
     * Message to be sent on the control connection to close the request
     */
    private static final String HEADER_END_REQUEST = "<request:";
    private static final String OK_END_REQUEST = "<request:ok>";
    private static final String HTTPS_PROTOCOL = "https";

    /**
     * the content type header name/value pair
     */
    protected String contentTypeHeader = null;
    protected String encodingTypeHeader = null;

    /**
     * Private constructor.
     */
    private ClientSkeleton() {
    }


    /**
     * Class constructor
     * @param i The requested SCP service
     * @param v The requested SCP protocol version
     */
    protected ClientSkeleton(String i, String v) {
        // first: initialize this object
        this.init();

        // Any failure here leaves scpReturnCode at 2, but execute() resets it to 0 and then calls
        // openRequest(), so a null serverUrl surfaces there as an exception and again as code 2.
        try {
            // store the service id
            this.serviceID = i;

            // store the requested version.
            this.scpVersion = v;

            // retrieve the configured server URL
            this.serverUrl = this.getServerURL(((HttpConnectionType) slmHttpInfos.get(i)).isSSL());

            // Determine if this is SSL protocol (required for some info)
            this.isSslProtocol = this.serverUrl.getProtocol().equals(HTTPS_PROTOCOL);
        } catch (Exception e) {
            // A service id missing from slmHttpInfos ends up here as a NullPointerException on the
            // cast result.
            trace.error(e);
            this.scpReturnCode = 2;
        }

        // Unlike the URL lookup this runs outside the try, so a service id with no configured
        // stream factory makes the constructor throw.
        contentTypeHeader = ((SlmStreamFactory) slmStreamContentFactories.get(i)).getContent();

    }


    /**
     * Class constructor for a runtime server named by the caller instead of the configured
     * administration server: its host, port or SSL port, and protocol.
     * @param i The requested SCP service
     * @param v The requested SCP protocol version
     */
    protected ClientSkeleton(String i, String v, String host, int port, int sslPort, boolean isSSL, String runtimePassword) {
        this.init();
        this.serviceID = i;
        this.scpVersion = v;
        try {
            this.serverUrl = new URL(isSSL ? HTTPS_PROTOCOL : "http", host, isSSL ? sslPort : port, ScpProtocolNames.RUNTIMEPATH);
        } catch (java.net.MalformedURLException e) {
            trace.error(e);
            this.scpReturnCode = 2;
        }
        this.isSslProtocol = isSSL;
    }


    /**
     * Constructor for subclasses, using the default protocol version
     *
     * @param id service identification
     */
    protected ClientSkeleton(String id) {
        // Services built through this constructor always announce this SCP version in the
        // SCPVersion header.
        this(id, "2.3.3");
    }


    /**
     * Class initialization. It performs only the first time that this
     * class is instantiated.
     */
    private static void init() {
        // Static one-time setup shared by all clients; the instance call in the constructor
        // resolves to this static method.

        // Double-checked flag: the unsynchronized test skips the lock once setup is done, and the
        // second test inside the lock stops two threads that both saw false from initializing
        // twice.
        if (!ClientSkeleton.alreadyInstantiated) {
            // The lock object is the ClientSkeleton Class itself.
            synchronized (ClientSkeleton.class) {
                if (!ClientSkeleton.alreadyInstantiated) {
                    // initialize the client configuration class
                    ClientSkeleton.clientConfiguration = ClientConfiguration.getInstance();

                    // initialize the service configuration class
                    ClientSkeleton.serviceConfiguration = ServiceConfiguration.getInstance();

                    // retrieve the configured services
                    ClientSkeleton.slmStreamContentFactories = ClientSkeleton.serviceConfiguration.getSlmContentStreamFactories();
                    // Both maps are keyed by service id and read again by every constructor and by
                    // setClientOutStream.
                    ClientSkeleton.slmHttpInfos = ClientSkeleton.serviceConfiguration.getSlmHttpInfos();

                    // identify the type
                    if (SlmSystem.getInstance().isRuntime())
                        ClientSkeleton.type = "SLMRuntime";
                    else
                        ClientSkeleton.type = "SLMAdmin";

                    // obtain the hostname
                    try {
                        // The host name becomes the SubjectID header and the prefix of every
                        // request id.
                        ClientSkeleton.hostname = InetAddress.getLocalHost().getHostName();
                    } catch (UnknownHostException e) {
                        // Resolution failure is not fatal: requests are still sent, labelled with
                        // this fixed name.
                        ClientSkeleton.hostname = "unknownHost";
                    }

                    // register that this object has been already instantiated
                    ClientSkeleton.alreadyInstantiated = true;
                }
            } // end of sync
        }
    }


    /**
     * Return the protocol version in use
     *
     * @return String
     */
    protected final String getVersionInUse() {
        return this.scpVersion;
    }


    /**
     * Method used to open a service_measurements request: it opens the HTTP connection to the server
     * in order to allow the SCP dialogue, populates the session data and opens the SCP client
     * connection
     *
     * @return Error code: 0 success
     */
    private int openRequest() {
        // Opens the POST connection, sets the identifying headers, connects, wraps the output
        // stream with the service's stream factory and writes the common parameters. Returns 0 on
        // success, 2 on any failure.
        int retCode;

        this.trace.entry("openRequest()");
        try {
            // open the HTTP connection to the server
            this.trace.trace("Opening connection to Server : value {0} using SCP version ={1}", new Object[] {this.serverUrl.toExternalForm(), this.scpVersion});
            this.urlConnection = (HttpURLConnection) this.serverUrl.openConnection();

            // disable caching
            this.urlConnection.setUseCaches(false);

            // the request method
            this.urlConnection.setRequestMethod("POST");

            // set the addition parameters sending as header fields
            this.urlConnection.setRequestProperty("SubjectType", ClientSkeleton.type);
            // Headers must be set before connect(); later calls on an open HttpURLConnection throw
            // IllegalStateException.
            this.urlConnection.setRequestProperty("SubjectID", ClientSkeleton.hostname);
            this.urlConnection.setRequestProperty("Service", this.serviceID);
            this.urlConnection.setRequestProperty("SCPVersion", this.scpVersion);

            // Encoding Type
            this.urlConnection.setRequestProperty("content-type", contentTypeHeader);

            // request id
            this.urlConnection.setRequestProperty("User-Agent", this.requestID + "-" + serviceID);
            // requestID is assigned in execute() before this runs, so it is non-null here when
            // reached through execute().
            this.urlConnection.setRequestProperty("RequestID", this.requestID);
            this.trace.log("Sending requestID:" + requestID);

            // set the URL as ready to transmit data
            this.urlConnection.setDoOutput(true);
            // setDoOutput(true) is what allows getOutputStream() below; with a POST the body is
            // sent once the response is requested in closeHttpRequest().
            this.urlConnection.setDoInput(true);

            // Connect to the server
            this.urlConnection.connect();

            // obtain the I/O streams for the interaction with the server
            this.setClientOutStream(this.urlConnection.getOutputStream());

            // send the common parameters
            sendCommonParameters();

            // everything went fine
            this.trace.exit("openRequest()");
            retCode = 0;
        } catch (ConnectException e) {
            // A refused connection is logged at log level, as the likely cause is the server being
            // down; other failures are logged only at debug level.
            retCode = 2;
            this.trace.log("Connection Problems : \"" + e.toString() + "\" connecting to " + this.serverUrl.toExternalForm() + ", server may be down!");
        } catch (Exception e) {
            retCode = 2;
            this.trace.debug("Connection Problems : \"{0}\" connecting to {1}. Error message: {2}", new Object[] {e.toString(), String.valueOf(this.serverUrl), e.getMessage()});
        }

        return retCode;
    }


    /**
     * Generates the requestID
     * @return String Session ID generated
     */
    private String requestID() {
        // Request ids have the form host-counter, e.g. "myhost-0" for the first request from host
        // "myhost".
        StringBuffer rID = new StringBuffer(ClientSkeleton.hostname);
        rID.append("-");
        rID.append(this.increment());

        return rID.toString();
    }


    /**
     * increments session ID counter
     * @return counter long
     */
    private synchronized long increment() {
        // The counter starts at -1, so the first id uses 0.
        ClientSkeleton.runtimeCounter++;
        // On long overflow the counter wraps back to 0 instead of going negative.
        if (ClientSkeleton.runtimeCounter < 0) ClientSkeleton.runtimeCounter = 0;
        return ClientSkeleton.runtimeCounter;
    }


    /**
     * Sends the common parameters to the server in the following order:
     * <p><ol>
     * <li>current timestamp (for time synchronization)</li>
     * <li>customer name of the runtime</li>
     * <li>runtime name</li>
     * <li>runtime password (only over SSL)</li>
     * </ol>
     *
     * @throws IOException if error occurs writing to the stream
     */
    protected void sendCommonParameters() throws IOException {
        // The server reads these lines positionally, so the order and the line count must not
        // change. A line is always written in the password slot, null when not over SSL, so the
        // count stays the same; subclasses append their own lines after calling this.
        this.trace.entry("ClientSkeleton::sendCommonParameters");

        // send the current timestamp
        this.putLine(Long.toString(TimeManager.getTime()));

        // send customer name
        this.putLine(ClientConfiguration.getInstance().getRuntimeCustomerName());

        // send runtime name
        this.putLine(ClientConfiguration.getInstance().getRuntimeName());

        // send the password as well, for authentication, ONLY IF SSL is used
        if (this.isSslProtocol)
            this.putLine(ClientConfiguration.getInstance().getRuntimePassword());
        else
            this.putLine(null);
        this.trace.exit("ClientSkeleton::sendCommonParameters");
    }


    /**
     * Executes the service invoking opening request,
     * sending data, waiting receiving data and reading the response.
     */
    public final boolean execute() {
        // Runs the whole exchange once and returns true only if every step returned 0.
        // getScpReturnCode() gives the failing code afterwards.
        this.trace.entry("execute()");
        // Initialize the SCP return code
        this.scpReturnCode = 0;

        // obtain a requestID
        this.requestID = this.requestID();

        // start statistics
        this.trace.start("Requesting service=" + serviceID + " with request id=" + requestID);
        // Start time for the elapsed-seconds figure traced in the finally block; e.g. 1500 ms
        // traces as 1.5 seconds.
        startTime = TimeManager.getTime();

        // An exception that escapes a step is traced and sets scpReturnCode to 2, so execute()
        // returns false.
        try {
            // initial state control
            this.trace.debug("Initial SCP return code={0}", Integer.toString(this.scpReturnCode));

            // open the HTTP request
            if (this.scpReturnCode == 0) {
                this.scpReturnCode = this.openRequest();
                this.trace.debug("openRequest() SCP return code={0}", Integer.toString(this.scpReturnCode));
            }

            // call the sending method
            if (this.scpReturnCode == 0) {
                this.scpReturnCode = this.sendServiceData();
                this.trace.debug("sendServiceData() SCP return code={0}", Integer.toString(this.scpReturnCode));
            }

            // close the request
            if (this.scpReturnCode == 0) {
                this.scpReturnCode = this.closeRequest();
                this.trace.debug("closeRequest() SCP return code={0}", Integer.toString(this.scpReturnCode));
            }

            // if the request has been closed, receive data
            if (this.scpReturnCode == 0) {
                this.scpReturnCode = this.receiveServiceData();
                this.trace.debug("receiveServiceData() SCP return code={0}", Integer.toString(this.scpReturnCode));
            }

            // read the return code from the response content
            if (this.scpReturnCode == 0) {
                this.scpReturnCode = this.readResponse();
                this.trace.debug("readResponse() SCP return code={0}", Integer.toString(this.scpReturnCode));
            }

            // logs errors
            if (this.scpReturnCode == 0)
                this.trace.trace("Service {0} performed succesfully", this.serviceID);
            else
                this.trace.trace("Service {0} failed with SCP error code={1}", new Object[] {this.serviceID, Integer.toString(this.scpReturnCode)});
        } catch (Exception e) {
            // The stream is closed and statistics are stopped on every path, including failures.
            this.trace.error(e);
            this.scpReturnCode = 2;
        } finally {
            // close connection
            this.closeStream();

            // stop statistics
            this.trace.debug("SCP-client statistics: service =" + serviceID + " ID=" + requestID + " time=" + ((double) (TimeManager.getTime() - startTime)) / 1000 + " seconds");
            this.trace.stop("Requesting service=" + serviceID + " with request id=" + requestID);
            this.trace.exit("execute()");
        }

        return this.scpReturnCode == 0;
    }


    /**
     * Method used to send service data. This method must be redefined for each service
     *
     * @return int
     */
    protected abstract int sendServiceData();


    /**
     * Method used to receive service data. This method must be redefined for each service
     *
     * @return int
     */
    protected abstract int receiveServiceData();


    /**
     * Method to close the request.
     * This is done in two steps:
     * <p><ol>
     * <li>send back an OK response</li>
     * <li>open the HTTP connection to the server, requesting the response</li>
     * </ol>
     *
     * @return Error code: 0 success
     */
    protected int closeRequest() {
        // The SCP close line must be written before the HTTP response is requested, because
        // requesting the input stream ends the request body.
        int retCode;

        this.trace.entry("ClientSkeleton::closeRequest()");
        this.trace.data("Closing request...");

        // first, close the SCP request
        retCode = this.closeScpRequest();

        // second, if the SCP request has been correctly closed go on with HTTP request
        if (retCode != 0) return retCode;

        // then close the HTTP request
        retCode = this.closeHttpRequest();
        this.trace.exit("ClientSkeleton::closeRequest()");
        return retCode;
    }


    /**
     * Method used to close the HTTP request. It opens the connection to server the HTTP connection
     * to obtain server response.
     *
     * @return Error code: 0 success
     */
    protected final int closeHttpRequest() {
        // Flushes the request body and reads the HTTP response; the response stream becomes the
        // client input stream only if no exception is thrown, even when the status check returned
        // 2.
        int retCode;

        this.trace.entry("ClientSkeleton::closeHttpRequest()");
        this.trace.data("Closing Http request...");

        try {
            // close outstream
            this.flush();

            // open Http connection to receive response
            this.trace.trace("Getting HTTP response input stream...");
            // Fetching the input stream is what finishes the POST and waits for the server; a
            // socket timeout arrives as InterruptedIOException.
            InputStream is = this.urlConnection.getInputStream();
            // A non-2xx status throws IOException from getInputStream() above, so that case is
            // handled by the IOException branch.
            retCode = this.checkHttpResponse();
            this.traceHttpResponseHeaders();

            // set the inputStream
            this.setClientInputStream(is);
        } catch (InterruptedIOException e) {
            this.trace.log("Interruppted IO exception:" + e.toString() + " - Error message:" + e.getMessage() + "-Most likely the socket timeout expired");
            this.trace.error(e);
            return 2;
        } catch (IOException e) {
            this.trace.log("Couldn't contact the server. Check that the server is up and running. IO exception:" + e.toString() + " - Error message:" + e.getMessage());
            return 2;
        } catch (Exception e) {
            this.trace.log("Exception closing request: " + e.toString() + " Error message: " + e.getMessage());
            this.trace.error(e);
            return 2;
        }

        this.trace.exit("ClientSkeleton::closeHttpRequest()");
        return retCode;
    }


    /**
     * Method used to close the SCP session. It communicates with the server by means of the SCP control
     * messages, which are:
     * <p><ol>
     * <li>OK_END_REQUEST</li>
     * </ol>
     *
     * @return Error code: 0 success
     */
    protected final int closeScpRequest() {
        // Writes the OK control line that marks the end of the client's request data.
        int retCode;

        this.trace.entry("ClientSkeleton::closeScpRequest()");
        this.trace.data("Closing SCP request...");

        try {
            retCode = 0;

            // send return code to server, explicitly
            this.sendControlLine(ClientSkeleton.OK_END_REQUEST);
        } catch (IOException e) {
            this.trace.log("Couldn't contact the server. Check that the server is up and running. IO exception:" + e.toString() + " - Error message:" + e.getMessage());
            return 2;
        }

        this.trace.exit("ClientSkeleton::closeScpRequest()");
        return retCode;
    }


    /**
     * Method used to read the remote response after the request completes. It reads the return code that
     * the server sends as the last line of the request.
     *
     * The return code will be initialized with the return code read from the server. This will allow the actual
     * service to decide how to interpret the return code. If no return code if provided by the server, then
     * the wrong response error code is returned
     *
     * @return Error code: 0 success
     */
    protected final int readResponse() {
        // Priority order: a local stream error code, then a missing or malformed end line (3),
        // then the server's own nonzero code, otherwise 0.
        int retCode;

        this.trace.entry("readResponse()");
        try {
            // read the response
            this.getControlLine();

            // check local code
            if (this.getLocalScpReturnCode() != 0) {
                retCode = this.getLocalScpReturnCode();
                return retCode;
            } else if (!this.isWellEndedResponse()) // check well-formness of response
            {
                retCode = 3;
                this.trace.debug("Wrong response error codes: value {0}", this.getLastString());
                return retCode;
            } else // response valid
            if (this.getRemoteScpReturnCode() != 0) {
                retCode = this.getRemoteScpReturnCode();
                this.trace.debug("Some problem occurred in the Admin server...Remote SCP return code ={0}", Integer.toString(this.getRemoteScpReturnCode()));
                return retCode;
            } else
                retCode = 0;
            this.trace.exit("readResponse()");
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }

    protected void flush() throws IOException {
        super.flush();
    }

    /**
     * Checks the response from the server and gives the resulting error code.
     *
     * @return Error code: 0 success
     */
    private int checkHttpResponse() {
        // Maps the HTTP status to 0 or 2; -1 means no valid HTTP status line was received.
        int retCode;

        this.trace.entry("checkHttpResponse()");
        try {
            // Check return code
            final int returnCode = this.urlConnection.getResponseCode();
            this.trace.data("HTTP response: code={0} message={1}", new Object[] {Integer.toString(returnCode), this.urlConnection.getResponseMessage()});

            // Integer division: 200 to 399 give 1, so e.g. 302 is accepted and 404 or 500 are not.
            if (returnCode == -1) // error occurred
                retCode = 2;
            else if (returnCode / 200 == 1) {// codes from 200 to 399 are ok, otherwise there was a problem
                retCode = 0;
                this.trace.exit("checkHttpResponse()");
            } else
                retCode = 2;
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }


    /**
     * Sets the the Stream used for reading data from the server
     *
     * @param is The new client InputStream
     */
    private void setClientInputStream(InputStream is) {
        // The response stream decoder is chosen from the response Content-Type, not from the
        // service configuration used for the request stream.
        this.setInStream(SlmContentStreamFactory.getInstance().getStreamByContentPolicy(null, urlConnection.getContentType()).getSlmInputStream(is));
    }


    /**
     * Sets the the Stream used for sending data to the server
     *
     * @param os The new client OutputStream
     */
    private void setClientOutStream(OutputStream os) {
        // The request stream is wrapped by the factory configured for this service id, matching
        // the content-type header sent.
        this.setOutStream(((SlmStreamFactory) ClientSkeleton.slmStreamContentFactories.get(this.serviceID)).getSlmOutputStream(os));
    }


    /**
     * Gives the configured URL of the Admin server, HTTPS or HTTP.
     *
     * @param isSSL whether the HTTPS URL is wanted
     * @return URL  The URL of the Admin server to contact
     */
    private URL getServerURL(boolean isSSL) {
        // The scheme follows the per-service HttpConnectionType setting, and it decides whether
        // the password is sent.
        if (isSSL) {
            return ClientSkeleton.clientConfiguration.getAdminHttpsURL();
        } else
            return ClientSkeleton.clientConfiguration.getAdminHttpURL();
    }


    /**
     * get SCP return code
     *
     * @return value of SCP return code
     */
    public int getScpReturnCode() {
        return this.scpReturnCode;
    }


    /**
     * get remote service return code
     *
     * @return value of the remote service return code
     */
    public int getReturnCode() {
        return this.getRemoteServiceReturnCode();
    }


    /**
     * Gets the SCP version used
     *
     * @return String
     */
    public String getScpVersion() {
        return this.scpVersion;
    }


    /**
     * Gets the service id
     *
     * @return String
     */
    public String getServiceId() {
        return this.serviceID;
    }


    /**
     * Trace connection headers
     */
    private void traceHttpResponseHeaders() {
        this.trace.data("HTTP response headers: subjectType:{0}, subjectID:{1}, subjectCustomer:{2}, service:{3}", new Object[] {this.urlConnection.getHeaderField("SubjectType"), this.urlConnection.getHeaderField("SubjectID"), this.urlConnection.getHeaderField("SubjectCustomer"), this.urlConnection.getHeaderField("Service")});
        this.trace.data("HTTP response headers cont. : protocolVersion:{0}, requestID:{1}, contentType:{2}", new Object[] {this.urlConnection.getHeaderField("SCPVersion"), this.urlConnection.getHeaderField("RequestID"), this.urlConnection.getContentType()});
    }
}
