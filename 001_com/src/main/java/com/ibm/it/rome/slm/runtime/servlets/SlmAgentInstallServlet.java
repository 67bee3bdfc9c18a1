package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmRuntimeAuthenticatedUserSession;
import com.ibm.it.rome.slm.admin.action.AgentInstallAction;
import com.ibm.it.rome.slm.admin.action.AgentSetupAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.AgentInstallStatusDisplayAction;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SlmAgent node install servlet.
 * This servlet (re)installs an agent node.
 *
 */
public final class SlmAgentInstallServlet extends HttpServlet
{
    /** Tracer object. */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
    /** AgentSetup Reply ID */
    private static final String AGENT_SETUP_REPLY_ID = "HttpAgentInstall";
    /** AgentInstallStatusDisplay Reply ID */
    private static final String AGENT_INSTALL_STATUS_REPLY_ID = "HtmlRegistrationStatus";
    /** AgentSetup Context */
    private static final String AGENT_SETUP_CONTEXT = "AgentSetup";
    /** AgentInstall Context */
    private static final String AGENT_INSTALL_CONTEXT = "AgentInstall";
    /** AgentInstallStatus Context */
    private static final String AGENT_INSTALL_STATUS_CONTEXT = "AgentInstallStatus";
    /** Output format.*/
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
    //HTTP agent parameter names
    private static final String DIVISION = "division";
    private static final String SERVER = "server";
    private static final String NODE = "node";
    
    /**
     * Initialization of the supported Action - View command pairs.
     */
    private final Reply[] replySet = new Reply[] {
       new Reply(AGENT_SETUP_REPLY_ID, new AgentInstallAction(), AGENT_INSTALL_CONTEXT, "Html"),
       new Reply(AGENT_INSTALL_STATUS_REPLY_ID, new AgentInstallStatusDisplayAction(), AGENT_INSTALL_STATUS_CONTEXT, "Html")
       };

    private final FlowController flowController = new FlowController(replySet);  

    /**
     * Cleans up whatever resources are being held (if any).
     */
    public void destroy() {
        super.destroy();
    }
    
    /**
     * Receives METHOD GET requests and shows the agent setup page; requests carrying
     * the registration status parameter are forwarded to the POST method.
     * @param req the servlet request.
     * @param res the servlet response.
     * @throws ServletException dispatching exceptions.
     * @throws IOException signal errors in request or response I/O.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException{
        
        // A request carrying the registration-status parameter is handled entirely by doPost,
        // which chooses its reply through the flow controller. It returns at once so the response
        // is not written twice.
        if (req.getParameter(AGENT_INSTALL_STATUS_REPLY_ID) != null) { // resuming from setupStatusDisplay
            tracer.trace("GET method of the {0} servlet redirecting to POST method", this.getClass().getName());
			doPost(req, res);
			return;
        }
        else
        {
        tracer.trace("Entering the GET method of the {0} servlet.", this.getClass().getName());
        
        // set the output type of the response object, and then fetch the output stream...
        res.setContentType("text/html; charset=UTF-8");        
        ServletOutputStream stream = res.getOutputStream();
		SlmRuntimeAuthenticatedUserSession sUser = null;
		LocalesHandler localesHandler = null;
        
        try
        {
        // The inner try turns every failure into an SlmException: CmnException is wrapped,
        // IOException becomes 1501, ClassNotFoundException becomes 1503 and anything else becomes
        // 666. The outer catch then needs only one error path.
        try
        {  
            localesHandler = new LocalesHandler(req);
            // Every install request runs under an anonymous session. The locale is set from the
            // request before the customer is assigned.
            sUser = new SlmRuntimeAuthenticatedUserSession("Anonymous");    
            localesHandler.setUserLocale(sUser);
            // Assigns to the user session the invoking Customer ID.
            SlmRuntimeServletUtility.assignCustomer(sUser);
            // Sets the correct name to this thread for tracing use.
            setCurrentThreadName(sUser);
            Action action = new AgentSetupAction();
            action.setUserSession(sUser);
           
            tracer.trace("Executing action {0}.", action.getName());
            action.doAction();
            // Creates the view page
            ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(this.FORMAT);
            viewPage.setUserSession(sUser);
            viewPage.setModelObject(action.getModelObject());
            viewPage.setViewableRootName("Arguments");           
            viewPage.setContext(AGENT_SETUP_CONTEXT);
            viewPage.setOutputStream(stream);

            tracer.trace("View page starts generating output");
            viewPage.generateOutput("Html");
        }
		catch (SlmException exception) { throw exception; }
		catch (CmnException exception) { throw new SlmException(exception); }
		catch (Throwable throwable)
		{
			tracer.error(throwable);	
			if (throwable instanceof IOException) throw new SlmException(1501, null, null);
			if (throwable instanceof ClassNotFoundException) throw new SlmException(1503, null, null);
			throw new SlmException(666, null, null);
		}
        }
		catch(SlmException slex)
		{
			try 
            {
				              
				// When the session exists, the error page uses its locale. Otherwise the locale
				// comes from the request headers if the locales handler was built, and falls back
				// to US English.
				if (sUser != null)
				{
					// User session has been created.
                    ErrorHandler errHandler = new ErrorHandler(slex, stream, sUser, "Ag");                    
				}
				else
				{
				    // User session not yet created.
					Locale locale = java.util.Locale.US;

					if (localesHandler != null) 
					{
						localesHandler.setUserLocale();
						locale = localesHandler.getLocale();
					}
					ErrorHandler errHandler = new ErrorHandler(slex, stream, locale, "Ag");                   
				}	
			}
			catch (Throwable ex)
			{
				tracer.error(ex);
				handleCriticalError(new PrintWriter(stream), ex);
			}
		}
		finally 
		{
			// The stream is flushed and closed on every path, including after a critical error
			// page.
			stream.flush();
			stream.close();
		}
        }
        tracer.trace("Exiting the GET method of servlet {0}.", this.getClass().getName());
    }
    
    /**
     * Handles post requests for selected actions, getting information about
     * the view to be constructed and dispatching it to this method's caller.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Output type of the response object.
        tracer.trace("Entering the POST method of the {0} servlet", this.getClass().getName());
        response.setContentType("text/html; charset=UTF-8");
        
        // Gets the output stream
        ServletOutputStream stream = response.getOutputStream();
        UserSession uSession = null;
		LocalesHandler localesHandler = null;

        // The action being executed in the application logic tier.
        Action action = null;

        // The model object that is returned from the application logic
        // tier.
        Object modelObject = null;

        try
        {
        try
        {
            localesHandler = new LocalesHandler(request);     
            uSession = new SlmRuntimeAuthenticatedUserSession("Anonymous");
            // From now on user session exists so locales handler sets the
            // locale according to user locale attribute.
            localesHandler.setUserLocale(uSession);
            
            // Sets the correct name to this thread for tracing use.
            setCurrentThreadName(uSession);
            // Assigns to the user session the invoking Customer ID.
            SlmRuntimeServletUtility.assignCustomer(uSession);
            // Gets the correct Reply to do action and show the results
            Reply reply = this.flowController.getReply(request);

            // Executes the requested action
            action = reply.getAction();
            action.setUserSession(uSession);
            tracer.trace("Executing action: {0}", action.getName());
            action.doAction();

            // Gets the resulting model object from the application tier.
            modelObject = action.getModelObject();

            // Gets the correct view given the format, populates it with data
            // and prints it.
            ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(this.FORMAT);
            viewPage.setUserSession(uSession);
            viewPage.setModelObject(modelObject);
            viewPage.setViewableRootName(action.getViewableRootName());
            viewPage.setContext(reply.getContext());                        
            viewPage.setOutputStream(stream);
            tracer.trace("View page starts generating output");
            viewPage.generateOutput("Html"); 
        }
		catch (SlmException exception) { throw exception; }
		catch (CmnException exception) { throw new SlmException(exception); }
		catch (Throwable throwable)
		{
			tracer.error(throwable);	
			if (throwable instanceof IOException) throw new SlmException(1501, null, null);
			if (throwable instanceof ClassNotFoundException) throw new SlmException(1503, null, null);
			throw new SlmException(666, null, null);
		}
        }
		catch(SlmException slex)
		{
			try 
            {
				              
				if (uSession != null)
				{
					// User session has been created.
                    ErrorHandler errHandler = new ErrorHandler(slex, stream, uSession, "Ag");                    
				}
				else
				{
				    // User session not yet created.
					Locale locale = java.util.Locale.US;

					if (localesHandler != null) 
					{
						localesHandler.setUserLocale();
						locale = localesHandler.getLocale();
					}

					ErrorHandler errHandler = new ErrorHandler(slex, stream, locale, "Ag");                   

				}	
			}
			catch (Throwable ex)
			{
				tracer.error(ex);
				handleCriticalError(new PrintWriter(stream), ex);
			}
		}
		finally 
		{
			stream.flush();
			stream.close();
		}
		
     
        tracer.trace("Exiting the POST method of the {0} servlet.", this.getClass().getName());

    }
    
    
    /**
     * simple method used to print an error page in the case of a critical error preventing further processing
     * but which prevents and doesn't allow even the error page that normally should be printed.
     * @param out the writer to print the error page on.
     * @param th an exception indicating the critical error encountered.
     */
	private void handleCriticalError(PrintWriter out, Throwable th) {
		out.println("<HTML>");
		out.println("<BODY>");
		out.println("<CENTER><H2>Critical error</H2></CENTER>");
		out.println("Details have been written to the server log.");
		out.println("</BODY>");
		out.println("</HTML>");
		out.flush();
    }
	  
	
    /** 
     * Initial function used for post servlet initialization.
     */
    public void init() {
        tracer.debug("Initializing servlet {0}", this.getClass().getName());
        tracer.debug("Classpath in use: {0}", System.getProperty("java.class.path"));
    }

    
    /**
     * Tags the current thread with the session's user ID for tracing.
     */
    private void setCurrentThreadName(UserSession user)
    {
        String userId = user.getUserId();
        setCurrentThreadName(userId);
    }
    
    
    /**
	 * Renames the current thread to the user ID followed by the thread suffix.
	 * @param userId the user ID to put in the thread name
	 */
	private void setCurrentThreadName(String userId)
	{
		// Takes the name of the current temporary thread.
		Thread t = Thread.currentThread();
		String tName = t.getName();
		int idx = tName.indexOf('#');
		StringBuffer sb = null;
		if (idx > 0)
		{
			tName = tName.substring(idx);
		}
		else
		{
			Random ran = new Random();
			int internal_servlet_id = Math.abs(ran.nextInt() % 1025);
			sb = new StringBuffer("%");
			sb.append(internal_servlet_id);
			sb.append("%");
			tName = sb.toString();
		}
		
		// Sets the Thread name.
		sb = new StringBuffer(String.valueOf(userId));
		sb.append(tName);
		t.setName(sb.toString());
	}

	
}
