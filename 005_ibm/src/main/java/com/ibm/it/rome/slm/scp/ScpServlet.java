package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.client.ClientConfiguration;
import com.ibm.it.rome.slm.scp.service.AgentTryAgainService;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.util.CommonServletUtils;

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
 * This is the servlet class for SCP.
 * It extracts the informations from the HTTP header and checks its correctness.
 * Then it invokes the service handler to elaborate the SCP request.
 */

public class ScpServlet extends HttpServlet {

	private TraceHandler.TraceFeeder trace;

	//Used to configure the response
	private String type;
	private String hostname;

	//If the flag is fired the administration services will not be performed
	private static boolean isDisabled = false;

	//True if the container supports checking of secure connections
	// for servlet version 2.1 or prior this is not possible 
	private static boolean secureCheck = false;

	//Servlet context for retrieving info about the container 
	public static ServletContext context = null;
	
	
	/**
	 * Servlet initialization
	 */
	public void init() throws ServletException {
		
		super.init();

		context = getServletContext();
		int majVersion = context.getMajorVersion();
		int minVersion = context.getMinorVersion();
		// && binds tighter than ||, so this is true for servlet spec 2.2 or later: 2.2 and 3.0
		// give true, 2.1 gives false.
		if( majVersion > 2 || majVersion > 1 && minVersion > 1 )
			secureCheck = true;

		// Initialize the parameters from the configuration files
		SlmInit.initialize();

		// Check if an error occurred during the initialization phase
		int iInitErrorType = SlmInit.checkError();
		if (iInitErrorType != 0) {
			String msg = "Error during system initialization... The system will be available only for problem determination purposes";
			// Error code 2 means the trace handler is unavailable, so only stdout and stderr can
			// carry the message.
			if (iInitErrorType != 2) { // 2 means the trace handler is not available
				trace = new TraceHandler.TraceFeeder(this);
				trace.log(msg);
			}
			System.out.println(msg);
			System.err.println(msg);
			// Returns instead of throwing so the servlet stays deployed; doPost then answers 404
			// while SlmInit.checkError() is non-zero.
			return;
		}
	
		try {

			//Initizializes the Trace utility			
			if (trace == null)
				trace = new TraceHandler.TraceFeeder(this);

			trace.debug("Starting to init ScpServlet");
			trace.trace("Servlet container version: {0}.{1}. secureCheck is {2}", 
						new Object[]{Integer.toString(majVersion), 
									 Integer.toString(minVersion), 
									 new Boolean(secureCheck)});

			//Configure HTTP spontaneous headers...
			trace.trace("Initializing HTTP headers for the response...");
			initizializeHeaders();

			//Loading information about the services
			trace.trace("Loading services configuration ...");
			// Called only to load the configuration now, so a failure becomes a ServletException
			// at startup rather than on the first request.
			ServiceConfiguration.getInstance();

			//Loading information about the client system
			trace.trace("Loading clients configuration...");
			ClientConfiguration.getInstance();

			//Concurrency is only managed on the runtime server
			if (SlmSystem.getInstance().isRuntime()) 
				ScpServletConcurrency.createInstance();

			//Initialize the runtime administration services flag
			isDisabled =   !SlmSystem.getInstance().isRuntime() && 
						   SlmSystem.getInstance().getProperty("adminServicesEnabled").equalsIgnoreCase("false");

		} catch (Exception e) {
			// When tracing itself is blocked, the error goes to stdout instead.
			if (!TraceHandler.checkBlockingProblem()){
				trace.error(e);
			} else {
				System.out.println("ERROR: "+e.toString());
				e.printStackTrace();
			}
			throw new ServletException(e);
		}

	}//End of the init() method


	/** Initialize the values used for the HTTP response headers
	 */
	private void initizializeHeaders(){

		//Load the type of the subject ...
		if(SlmSystem.getInstance().isRuntime())	type = "SLMRuntime"; 		
		else type= "SLMAdmin"; 		

		//Extract the local hostname
		try {
			// This name is sent as SubjectID on every response.
			hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e1) {
			hostname="unknownHost";
		}

		trace.data("Subject type={0}, SubjectID={1}", new Object[]{type, hostname});

	}


	/**
	 * Servlet execution
	 */
	public void doPost (HttpServletRequest aReq, HttpServletResponse aResp)    		
		throws ServletException, IOException {

		//Checks if we have an error during the initialization phase
		if (SlmInit.checkError() != 0) {
			aResp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		//Administration services are not enabled
		if (isDisabled){
			trace.log("Communication services are deactivated. Calling Runtime server: " + hostname);
			aResp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
			return;
		}

		try {

			//The response will be strictly related to the content of the request.
			//We receive this informations analyzing the HTTP header.
			long concurrencyToken = 0;
			
			if (SlmSystem.getInstance().isRuntime()) {
			   // The token is the running count including this request. Every runtime request,
			   // including malformed ones and redirects, is decremented in the finally block, so
			   // the increment must stay inside the try.
			   concurrencyToken = ScpServletConcurrency.incrementConcurrency();
			   trace.trace("the concurrency token is: "+Long.toString(concurrencyToken));
			}
			//We set the Log Service Context with the data available so far
			if(aReq.getHeader("RequestID") != null)
				CommonServletUtils.setCurrentThreadName(aReq.getHeader("RequestID"));
			else
				CommonServletUtils.setCurrentThreadName("Communication");
				
			
			// Parses and validates the SCP headers; the SubjectID may already be masked here.
			ScpRequest scpReq = new ScpRequest(aReq, secureCheck);
			long startTime=0L;
			
			
			if (scpReq != null)
				trace.data("Scp Request: {0}", scpReq.toString());
		
			//Checking if the Reqeust headers are well formed
			if (!scpReq.isWellFormed()) {

				//This may return only an HTTP error. The user can not directly assume to know 
				//the meaning of the problem. He will find the problem looking at the 
				//runtime engine logs ...

				trace.trace("The SCP request is not well formed");
				//There's no need to log this error...
				return;

			} else {
				// Timing starts only for well-formed requests; the statistics below measure from
				// here.
				startTime=System.currentTimeMillis();
				//Start the engine: returns the servlet response specific to the SCP request
				trace.trace("Starting the response...");
			}

			//Set the HTTP response headers
			setResponseHeaders (scpReq, aResp);
			ServletInputStream in = aReq.getInputStream();
			ServletOutputStream out = aResp.getOutputStream();
			
			if (SlmSystem.getInstance().isRuntime()) { //RT
            	// License services always run. Other services run only while the capped token is
            	// below the configured threshold.
            	if ( ScpServletConcurrency.executeService( scpReq, concurrencyToken ))  {
                    ScpResponse response = new ScpResponse();
					new ServiceHandler(scpReq, response).doService(in, out);
					// A service that marks the response as moved makes the client receive a
					// redirect to its location.
					if (response.isTemporanyMoved()) {
       		    		trace.trace("The request will be redirected... goodbye!");
        		    	aResp.sendRedirect(response.getLocation());
        		    	return;
	    	    	}
			    } else {
				   trace.trace("the low level priority services concurrency = "+Long.toString(concurrencyToken)+"exceeded the configured one");
				   // Works on a clone rather than the shared instance held by
				   // ScpServletConcurrency.
				   AgentTryAgainService tryAgainService = (AgentTryAgainService)ScpServletConcurrency.getAgentTryAgainService().clone();
                   
                   StringBuffer serviceName = new StringBuffer(100);
                   serviceName.append("Service ID = ");
				   serviceName.append(tryAgainService.getServiceId());
				   serviceName.append(" from ");
				   serviceName.append(scpReq.toString());
                   // Marks the end of the request description, so " terminated" is inserted before
                   // " TRY AGAIN LATER" in the stop trace.
                   int index = serviceName.toString().length();
				   serviceName.append(" TRY AGAIN LATER");
                   trace.start(serviceName.toString());
			   
				   tryAgainService.doProcess(scpReq, null, in, out);
				   
				   serviceName.insert(index," terminated");
                   trace.stop(serviceName.toString());

				}
			} else { //AG
			   // The admin server has no concurrency limit.
			   new ServiceHandler(scpReq).doService(in, out);
			}
			// RequestID is reported only for non-agent subjects, since agents may leave it out.
			if (!scpReq.getType().equals("SLMAgent")){
                trace.debug("SCP-server statistics: service="+scpReq.getService()+" requestId="+scpReq.getRequestId()+" time="+((System.currentTimeMillis() - startTime)) / 1000.0+" seconds");
			} else {
				trace.debug("SCP-server statistics: service="+scpReq.getService()+" time="+(System.currentTimeMillis() - startTime) / 1000.0+" seconds");
			}
		} catch (Exception ex) {
			// Exceptions are logged, not rethrown; the finally block still releases the
			// concurrency slot.
			trace.error(ex);
		} finally {
			if (SlmSystem.getInstance().isRuntime())
				ScpServletConcurrency.decrementConcurrency();	
		}

	}//End of doPost() method


	public void doGet (HttpServletRequest aReq, HttpServletResponse aResp)
		throws ServletException, IOException {

		// GET goes straight to the utility handler, with no init-error or isDisabled check.
		ScpUtilHandler handler = new ScpUtilHandler();
		handler.processRequest(aReq, aResp);
	}


	/**
	 * This method initializes the HTTP headers of the response 
	 */
	private void  setResponseHeaders(ScpRequest aScpRequest, HttpServletResponse aResp){
		String customer = null;

		//We configure the header of the response:
		//We set SubjectType and SubjectID headers
		aResp.setHeader("SubjectType", type);
		aResp.setHeader("SubjectID", hostname);

		//We set the response SCPVersion
		String version = aScpRequest.getProtocolVersion();
		aResp.setHeader("SCPVersion", version);

		//Set the content type			
		aResp.setContentType(aScpRequest.getContentType());
		aResp.setHeader("Service", aScpRequest.getService());

		//If this is a 1.1.1 version the customer name has to be sent 
		//adequately set 
		if (Version.compareVersion(version, "1.1.1") <= 0) {

			// For versions up to 1.1.1 the admin server echoes the client's customer, while the
			// runtime sends its own configured name.
			if (type.equals("SLMAdmin"))
				customer = aScpRequest.getCustomer();
			else
				customer = ClientConfiguration.getInstance().getRuntimeCustomerName();

			if (Version.compareVersion(version, "1.1") <= 0) {
				trace.trace("This is version 1.0 or 1.1 - no encoding of \\uXXXX sequences");
				aResp.setHeader("SubjectCustomer", customer);
			} else {
				trace.trace("This is version 1.1.1  - encode \\uXXXX sequences");
				aResp.setHeader("SubjectCustomer", Convert.saveConvert(customer));
			}
		}
		
		if (Version.compareVersion(version, "2.1") >= 0) {
			if( ! aScpRequest.getType().equals("SLMAgent")){
				// Echoed only where validate() required a RequestID.
				aResp.setHeader("RequestID", aScpRequest.getRequestId()); 
			}
		}
		
	}


	public void destroy(){
		
		try {
           
			if (SlmSystem.getInstance().isRuntime())
				ScpServletConcurrency.deleteInstance();

			SlmInit.terminate();

		} catch (Exception ex) {
			trace.error(ex);
			System.out.println("ERROR: "+ex.toString());
			ex.printStackTrace();
		}
	}


}//End of the ScpServlet class
