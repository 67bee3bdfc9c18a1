package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.client.ClientConfiguration;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.trace.SlmTraceHandler;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to manage Services of SCP
 */

public class ScpServlet extends HttpServlet {
	
	/**
	 * Not referenced anywhere in this class.
	 */
	static final String COPYRIGHT = "(C) Copyright Acme Ltd. 2001-2005. All rights reserved.";
	
	/**
	* Trace to use to trace servlet activities
	*/
	private TraceHandler.TraceFeeder trace;
	/**
	* Type of the server
	*/
	private String type;
	/**
	* Hostname of the server
	*/
	private String hostname;
	/**
	* flag to disable all the communication services on an Admin Server
	*/
	private static boolean isDisabled = false;

	/**
	 * Static, so it is shared by every instance; it stays null until init() runs.
	 */
	public static ServletContext  context = null;
	

	public ScpServlet() {
	}
	
	public void init() throws ServletException {
		super.init();
		context = super.getServletContext();
		// make sure everything is initialized: the root is the web application's folder (on the
		// administration server ConfigurationServlet has set it already)
		SlmRoot.initialize(context.getRealPath(""));
		SlmInit.initialize();
		
		// On a nonzero code, init returns before loading any configuration; doPost re-checks the
		// same code and answers 404, so the unloaded state is never reached.
		int errorCode = SlmInit.checkError();
		if (errorCode != 0) {
			String message = "Error during system initialization... The system will be available only for problem determination purposes"; 
			// For codes 5 and 7 the message goes to the console only and no trace feeder is
			// created here.
			if ((errorCode == 5) || (errorCode == 7)) {
				System.out.println(message);
				System.err.println(message);
			} else {
				trace = new TraceHandler.TraceFeeder(this);
				trace.jlog("init", message);
				System.out.println(message);
				System.err.println(message);
			}
			return;
		}
		
		try {
			if (trace == null)
				trace = new TraceHandler.TraceFeeder(this);
			trace.jdebug("init", "Starting to init ScpServlet");
			trace.jtrace("init", "Initializing HTTP headers for the response...");
			initizializeHeaders();
			trace.jtrace("init", "Loading services configuration ...");
			ServiceConfiguration.getInstance();
			trace.jtrace("init", "Loading clients configuration...");
			ClientConfiguration.getInstance();
			// Services are disabled only on a non-runtime (admin) server whose
			// "adminServicesEnabled" property equals "false", ignoring case. If getProperty
			// returns null, the exception is caught below and init fails.
			isDisabled = !SlmSystem.getInstance().isRuntime() &&
					SlmSystem.getInstance().getProperty("adminServicesEnabled").equalsIgnoreCase("false");
		}
		catch (Exception e) {
			// When tracing itself is blocked, the error goes to the console instead.
			if (!SlmTraceHandler.checkBlockingProblem())
				trace.error(e);
			else {
				System.out.println("ERROR: " + e.toString());
				e.printStackTrace();
			}
			// Wrapping the exception makes the container see the servlet as failed to initialize.
			throw new ServletException(e);
		}
	}

	
	/**
	 * Runs once at init. The type and hostname are reused as the SubjectType and SubjectID headers
	 * of every response.
	 */
	private void initizializeHeaders() {
		if (SlmSystem.getInstance().isRuntime()) {
			type = "SLMRuntime";
		} else {
			type = "SLMAdmin";
		}
		try {
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// A lookup failure does not stop init; the placeholder name is sent instead.
			hostname = "unknownHost";
		}
		trace.jdata("initizializeHeaders", "Subject type={0}, SubjectID={1}", new Object[]{type, hostname});
	}
	
	/**
	 * Handles an SCP request and dispatches it to the matching service.
	 *
	 * @param request contain the request from the servlet
	 * @param response the response to send
	 * @exception ServletException if a servlet-specific error occurs
	 * @exception IOException if an I/O error occurs
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {

		// Checked on every request, so a failed initialization always yields 404 before the trace
		// or configuration is used.
		int errorCode = SlmInit.checkError();
		if (errorCode != 0) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		if (isDisabled) {
			trace.jlog("doPost", "Communication services are deactivated. Calling Runtime server: " + hostname);
			// Admin server with services disabled: answers 405 and does not read the body.
			response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			return;
		}
		try {
			// Set ThreadName 
			if (request.getHeader("RequestID") != null)
				CommonServletUtils.setCurrentThreadName(request.getHeader("RequestID"));
			else 
				CommonServletUtils.setCurrentThreadName("Communication");
			
			// create the object representing the SCP request
			ScpRequest scpRequest = new ScpRequest(request);
			long startOfServiceTime = 0;
			trace.jdata("doPost", "Scp Request: {0}", scpRequest.toString());
			
			// A malformed request returns without headers or body, so the container sends an empty
			// default response.
			if (!scpRequest.isWellFormed()) {
				trace.jtrace("doPost", "The SCP request is not well formed");
				return;
			}
			trace.jtrace("doPost", "The SCP request is well formed, go on");
			// Timing starts only after validation, so the reported time covers header setup and
			// the service itself.
			startOfServiceTime = TimeManager.getTime();
			trace.jtrace("doPost", "Starting the response...");
			// setting headers of response
			setResponseHeaders(scpRequest, response);
			// create the servlet streams handlers for receiving/sending data from/to agents
			ServletInputStream in =  request.getInputStream( );
			// Headers are set before the output stream is taken, because they cannot change once
			// body data is written.
			ServletOutputStream out = response.getOutputStream();
			// create the object to set the SCP response
			ScpResponse scpResponse = new ScpResponse();
			// using the ServiceHandler to call the right SCP service
			ServiceHandler serviceHandler = new ServiceHandler(scpRequest, scpResponse);
			serviceHandler.doService(in, out); 
			// check if we have a redirect response 
			if (!scpResponse.isTemporanyMoved()) {
				// Agent requests log no requestId. The time is the difference divided by 1000.0,
				// printed as fractional seconds.
				if (scpRequest.getType().equals("SLMAgent"))
					trace.jdebug("doPost", "SCP-server statistics: " +
					"service=" + scpRequest.getService() + " " +
					"time=" + ((TimeManager.getTime() - startOfServiceTime) / 1000.0) + " seconds" );
					else
						trace.jdebug("doPost", "SCP-server statistics: " +
								"service=" + scpRequest.getService() + " " +
								"requestId=" + scpRequest.getRequestId() + " " +
								"time=" + ((TimeManager.getTime() - startOfServiceTime) / 1000.0) + " seconds" );
			} else {
				trace.jtrace("doPost", "The request will be redirected... goodbye!");
				// The service skips its flush for moved responses, so the redirect can still be
				// sent here.
				response.sendRedirect(scpResponse.getLocation());
			}
		}
		catch (Exception e) {
			// Errors are only traced; the client gets whatever was already written.
			trace.error(e);
		}
	}

	/**
	 * Utility service for GET requests.
	 *
	 * @param request contain the request from the servlet
	 * @param response the response to send
	 * @exception ServletException if a servlet-specific error occurs
	 * @exception IOException if an I/O error occurs
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
			// GET skips the initialization and disabled checks done in doPost.
			ScpUtilHandler utilHandler = new ScpUtilHandler();
			utilHandler.processRequest(request, response);
	}
			

	/**
	 * set the headers of the response to send to agent
	 */
	private void setResponseHeaders(ScpRequest scpRequest, HttpServletResponse response) {
		response.setHeader("SubjectType", type);
		response.setHeader("SubjectID", hostname);
		String scpVersion = scpRequest.getProtocolVersion();
		response.setHeader("SCPVersion", scpVersion);
		response.setContentType(scpRequest.getContentType()); 
		response.setHeader("Service", scpRequest.getService());
		// Only protocol versions up to 1.1.1 get SubjectCustomer. For example, "1.0" and "1.1" get
		// it raw, "1.1.1" gets it encoded, and "2.0" gets no header.
		if (Version.compareVersion(scpVersion, "1.1.1") <= 0) {
			String customerName = null;
			// The admin server takes the customer from the request; the runtime server uses its
			// own configured name.
			if (type.equals("SLMAdmin")) {
				customerName = scpRequest.getCustomer();
			} else {
				customerName = ClientConfiguration.getInstance().getRuntimeCustomerName();
			}
			if (Version.compareVersion(scpVersion, "1.1") <= 0) {
				trace.jtrace("setResponseHeaders", "This is version 1.0 or 1.1 - no encoding of \\uXXXX sequences");
				response.setHeader("SubjectCustomer", customerName);
			} else {
				trace.jtrace("setResponseHeaders", "This is version 1.1.1  - encode \\uXXXX sequences");
				response.setHeader("SubjectCustomer", Convert.saveConvert(customerName));
			}
			
		}
		// will send requestId back to the client
		if ((Version.compareVersion(scpVersion, "2.1") >= 0) && (!scpRequest.getType().equals("SLMAgent"))) {
			// From version 2.1 on, the RequestID is echoed back to non-agent callers only.
			response.setHeader("RequestID", scpRequest.getRequestId());
		}
	}

	/**
	 *  Releases all resources.
	 */
	public void destroy() {		
		try{
			// Any failure during shutdown is logged but not rethrown, so the destroy call always
			// completes.
			SlmInit.terminate();
		} catch (Exception e){
			trace.error(e);
			System.out.println("ERROR: " + e.toString());
			e.printStackTrace();
		}
	}

}
