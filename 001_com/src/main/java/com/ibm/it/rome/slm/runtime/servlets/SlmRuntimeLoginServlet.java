package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.RuntimeLoginAction;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.servlets.util.XmlFilePrinter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.DBConnectionChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SlmRuntimeLoginServlet
 *
 * Handles the login to the runtime server.
 */
public final class SlmRuntimeLoginServlet extends HttpServlet implements SlmRuntimeKeywords
{

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    /** Output format.*/
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

    /**
     * Initialization of the supported Action - View command pairs.
     */
    private final Reply[] replySet = new Reply[] 
    {
        new Reply(
            "HtmlRuntimeWelcome", 
            new RuntimeLoginAction(), 
            "RuntimeWelcome", 
            "Html")
    };

    private final FlowController flowController = new FlowController(this.replySet);


    /** 
     * Assigns entitlements. 
     */
    public final void assignEntitlements(UserSession uSession) 
        throws CmnException
    {
       
        // Retrieves the OperationsContextsAliasList corresponding to the Entitlement of this user.
        OperationContextsAliasList ocl = SlmAccessManager.getInstance().assignEntitlements(uSession);
            
        OperationContext operationCtx = null;
        // Here you have to extract from aliasList of operation contexts the
        // operation context to be assigned to the uSession.
        Iterator iterator = ocl.aliasNames();
 		if (iterator.hasNext()) 
 		{
 			String aliasName = iterator.next().toString();
 			tracer.trace("Retrieved alias name [{0}]", aliasName);
 			operationCtx = ocl.getOperationContext(aliasName);
 		}
 		// Assign entitlement to user session
 		SlmAccessManager.getInstance().assignOperationContext(uSession, operationCtx);
    }


    private final boolean checkDBConnection() {

    	return DBConnectionChecker.checkConnection();
    }


    /**
     * Cleans up whatever resources are being held (if any).
     */
    public void destroy()
    {
        super.destroy();
    }


    /**
     * Receives HTTP GET requests, checks the connection to the runtime database
     * and shows its status.
     *
     * @param req the servlet request.
     * @param res the servlet response.
     *
     * @exception ServletException dispatching exceptions.
     * @exception IOException signal errors in request or response I/O.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) 
    	throws ServletException, IOException
    {
		// The locales handler stays null until it is built, so the error path can tell whether a
		// request-based locale is available.
		LocalesHandler localesHandler = null;
		// Disables xml messages dumping.
		XmlFilePrinter.setEnabled(false);   
    	// Sets the correct name to this thread for tracing use.
		SlmRuntimeServletUtility.setCurrentThreadName("LOGIN SERVLET");
	    	    
        tracer.trace("Entering the GET method of the {0} servlet.", this.getClass().getName());
		
        // set the output type of the response object, and then fetch the output stream...
        res.setContentType("text/html; charset=UTF-8");
        ServletOutputStream stream = res.getOutputStream();
        try
        {
        try
        {
        	localesHandler = new LocalesHandler(req);            
            localesHandler.setUserLocale();
        	
            tracer.trace("Start checking RUNTIME-DB connection.");
        	// A failed database check is not an error here. The view shows the result as "true" or
        	// "false".
        	boolean dbConnectionResult = checkDBConnection();
        	if (dbConnectionResult == true)
        	{
        		tracer.trace("Connection to RUNTIME DB has been succesfully checked.");
        	}
        	else tracer.trace("Connection to RUNTIME DB failed.");

            // Create view page
            ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(this.FORMAT);
            viewPage.setUserLocale(localesHandler.getLocale());
            viewPage.setModelObject(String.valueOf(dbConnectionResult));
            viewPage.setViewableRootName("DBConnectionStatus");
            viewPage.setContext("RuntimeLogin");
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
			throw new SlmException(666, null, new Object[]{throwable.getMessage()});
		}
        }
		catch (SlmException slex)
		{
			try
			{
				// Only a locale is available here because GET never creates a user session. It
				// falls back to US English when the handler was not built.
				Locale locale = (localesHandler != null) ? localesHandler.getLocale() : Locale.US;
				@SuppressWarnings("unused")
				ErrorHandler errHandler = new ErrorHandler(slex, stream, locale, "Rt");                   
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
		
        tracer.trace("Exiting the GET method of servlet {0}.", this.getClass().getName());

    }


    /**
     * Handles HTTP post requests for selected actions, getting information about
     * the view to be constructed and dispatching it to this method's caller.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
    	throws ServletException, IOException 
    {
    	// Disables xml messages dumping.
		XmlFilePrinter.setEnabled(false);   
    	// Sets the correct name to this thread for tracing use.
		SlmRuntimeServletUtility.setCurrentThreadName("LOGIN SERVLET");

        tracer.trace("Entering the POST method");
        response.setContentType("text/html; charset=UTF-8");
        // Gets the output stream
        ServletOutputStream stream = response.getOutputStream();
        
        UserSession uSession = null;
		LocalesHandler localesHandler = null;
        Action action = null;
        Object modelObject = null;

        try
        {
        try
        {
        	localesHandler = new LocalesHandler(request);           
            // Gets the correct Reply to do action and show the results
            Reply reply = this.flowController.getReply(request);
            
            // Executes the requested action
            action = reply.getAction();
            
            tracer.trace("Executing action: {0}", action.getName());
            action.doAction();
            
            // Gets the resulting model object from the application tier.
            modelObject = action.getModelObject();
            
            // The session is taken either directly from the action's model or from the object
            // nested in a RuntimeObject. For any other model it stays null, and the locale and
            // entitlement steps run with null.
            if (modelObject instanceof UserSession)
            {
            	uSession = (UserSession)modelObject;
            }
            else if (modelObject instanceof RuntimeObject)
            {
            	uSession = (UserSession)((RuntimeObject)modelObject).getNestedModel().getObject();            	
            }                      
            // From now on user session exists so locales handler sets the locale
            // according to user locale attribute.
            localesHandler.setUserLocale(uSession);
            // Assigns entitlements to the user session.
			tracer.trace("Assigning entitlements to session");
			assignEntitlements(uSession);
			tracer.trace("Entitlement assigned");
            // Sets the correct name to this thread for tracing use.
			SlmRuntimeServletUtility.setCurrentThreadName(uSession);
            // Assigns to the user session the invoking Customer ID.
            SlmRuntimeServletUtility.assignCustomer(uSession);
			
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
			throw new SlmException(666, null, new Object[]{throwable.getMessage()});
		}
        }
		catch (SlmException slex)
		{
			try
			{
                // A session is known only if the action finished. Otherwise the error page falls
                // back to the request locale, or to US English.
                if (uSession != null)
                {
                    // User session has been created.
					@SuppressWarnings("unused")
                    ErrorHandler errHandler = new ErrorHandler(slex, stream, uSession, "Rt");                    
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
					@SuppressWarnings("unused")
					ErrorHandler errHandler = new ErrorHandler(slex, stream, locale, "Rt");                   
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
			// The stream is always flushed and closed, so nothing can be written to this response
			// afterwards.
			stream.flush();
			stream.close();
		}
        tracer.trace("Exiting the POST method");
    }

    /**
     * simple method used to print an error page in the case of a critical error preventing further processing
     * but which prevents and doesn't allow even the error page that normally should be printed.
     *
     * @param out the writer to print the error page on.
     * @param th an exception indicating the critical error encountered.
     */
    private void handleCriticalError(PrintWriter out, Throwable th)
    {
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
		tracer.trace("Initializing servlet {0}", this.getClass().getName());
		tracer.trace("Servlet {0} initialized", this.getClass().getName());
    }


}
