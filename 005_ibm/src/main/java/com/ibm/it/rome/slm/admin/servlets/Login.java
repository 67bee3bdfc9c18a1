package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.admin.action.LoginFirstAction;
import com.ibm.it.rome.slm.admin.action.LoginRetryAction;
import com.ibm.it.rome.slm.admin.action.LoginSecondAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.ServerInitChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the SLM administration portlet logon servlet.
 * It is used as a specific entry point for the 
 * 'product administration' processes.
 *
 * This servlet has only to manage first connection to
 * the administrative portion of the portlet.
 *
 * @see com.ibm.it.rome.common.action.Action
 * @see com.ibm.it.rome.common.action.LoginAction
 * @see com.ibm.it.rome.slm.admin.action.LoginFirstAction
 * @see com.ibm.it.rome.slm.admin.action.LoginRetryAction
 * @see com.ibm.it.rome.slm.admin.action.LoginSecondAction
 */
public final class Login extends HttpServlet {
    
    private static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2002. All rights reserved.";

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

    private static final Reply replySet[] = {
		new Reply("HtmlLogin",new LoginSecondAction(),"Kiosk","Html")           
	};

    private static final FlowController flowController = new FlowController(replySet);

	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

    /******
     * Handles the first connection to the login page. This method:
     * - (1) Sets up the user locale
     * - (2) Creates an instance of the {@link LoginFirstAction} and calls the action method
     * - (3) Creates the proper view component (and sets the subsequent needed parameters)
     * @param request the http request.
     * @param response the http response.
     * @exception javax.servlet.ServletException
     * @exception java.io.IOException
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        tracer.entry("doGet");
        LocalesHandler localesHandler = null;

        response.setContentType("text/html; charset=UTF-8");
        
        // The stream is taken before the try so every error path below, and the finally block,
        // write to and close the same response stream.
        ServletOutputStream pageOutputStream = response.getOutputStream();
        
        try {
          try {
            Action action = null;
            ViewPage view = null;
            // Created inside the try so a failure here still reaches the handlers; it stays null
            // in that case, which is why the error path falls back to Locale.US.
            localesHandler = new LocalesHandler(request);
            localesHandler.setUserLocale();

			// --------------------------------
			// Check if the action can be performed
			ServerInitChecker.checkStatus();
			// --------------------------------

            action = new LoginFirstAction();
            
            ((LoginAction)action).setUserLocale(localesHandler.getLocale());
            ((LoginAction)action).setRequestRealURL(CommonServletUtils.getRequestRealURL(request));
            ((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request));
            
            // The action must run before the view is built, because the view renders the model
            // object the action produces.
            action.doAction();
            view = ViewPageFactory.getInstance().createViewPage(FORMAT);
            
            view.setUserLocale(localesHandler.getLocale());
            view.setModelObject(action.getModelObject());
            view.setContext("Login");
            view.setOutputStream(pageOutputStream);
            view.generateOutput("Html");
            
          } // end try - catch

          // -----------------------------------
          // ---The page has not been generated
          // ---Must generate an error output
          catch(CmnException ex) {
            tracer.debug("A common exception has been caught. Invoking Error Handler...");
            // Error pages are written in the user's locale when it was resolved, otherwise in
            // Locale.US.
            new ErrorHandler(ex,pageOutputStream,(localesHandler != null)?localesHandler.getLocale():Locale.US);
          } 
          // end catch (CmnException)
        }
        catch(Exception ex) {
            tracer.debug("A Exception has been caught. Printing HTML error page....");
            PrintWriter writer = new PrintWriter(pageOutputStream);
            CommonServletUtils.printUnmanageableException(ex,writer);
            writer.flush();
        } // end catch(Exception
        catch(Throwable t) {
            tracer.log("A throwable has been caught.");
            tracer.error(t);
            SlmInit.halt(this);
        } // end catch(Throwable
        finally {
            // Runs on every path, so the response stream is always flushed and closed once the
            // request ends.
            pageOutputStream.flush();
            pageOutputStream.close();
        } // end finally
        tracer.exit("doGet");
    } // end doGet
    
    /**
     * This method collects the parameters obtained from the new login form and:
     * - (1) Sets up the user locale;
     * - (2) Creates a new action obtaining it from the flow controller; 
     *       sets the action parameters and calls the action method;
     *       on an authentication failure a {@link LoginRetryAction} is run instead;
     * - (3) Creates the proper view component.
     * 
     * @param request the http request.
     * @param response the http response.
     * @exception javax.servlet.ServletException
     * @exception java.io.IOException
     * @see com.ibm.it.rome.common.action.LoginAction
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        tracer.entry("doPost");
        response.setContentType("text/html; charset=UTF-8");
        ServletOutputStream pageOutputStream = response.getOutputStream();
        LocalesHandler localesHandler = null;
        Action action    = null;
		UserSession userSession = null;
        
        try {
         try {

            localesHandler = new LocalesHandler(request);
            localesHandler.setUserLocale();

			// The flow controller picks the reply from the request against replySet; with the
			// single entry declared above, the action is a LoginSecondAction.
			Reply reply = flowController.getReply(request);
			action = reply.getAction();


			((LoginAction)action).setUserLocale(localesHandler.getLocale());

            // -------------------------------------------------
            // The second login step also needs the front-end URLs
            // and the secure form action.
            if(action.getName().equals("ad_li_02")) {
                ((LoginAction)action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(request.getParameter("FirstConnectionURL"),"FrontEnd"));
                ((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request,"FrontEnd"));
                ((LoginAction)action).setLoginSecureFormAction(CommonServletUtils.getRequestSecureURL(request));
            } // end if(action.getName().equals("ad_li_02"))

			try {
				// Runs in its own try so an authentication failure can be turned into a retry page
				// instead of an error page.
				action.doAction();
			} // end try
			catch (CmnException ex) {
				// The exception is wrapped and its messages formatted in the user's locale so its
				// error category can be read.
				SlmException ex2 = new SlmException(ex);
				ex2.formatMessages(localesHandler.getLocale());
				// error category 5: the login has to be retried
				if (ex2.getErrorCategory() == 5) {
					// A category 5 failure replaces the failed action with a LoginRetryAction; the
					// view below then renders the retry action's model, context and output format.
					action = new LoginRetryAction();	
					action.setOutputFormat("Html");
					action.setContext("Login");

					((LoginAction)action).setUserLocale(localesHandler.getLocale());
                    ((LoginAction)action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(request.getParameter("FirstConnectionURL"),"Login"));
					((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request,"Login"));
					((LoginAction)action).setAuthenticationException(ex);
            		// If the retry action itself throws a CmnException, it goes to the outer
            		// handler with the retry action in place.
            		action.doAction();	
				} // end if 
				else {
					// Any other category is rethrown unchanged to the outer CmnException handler.
					throw ex;	
				} // end else 
			} // end catch (CmnException

			// A null session means no user is logged in yet, so the view gets only the request
			// locale.
			userSession = ((LoginAction)action).getUserSession();

	        ViewPage view = ViewPageFactory.getInstance().createViewPage(FORMAT);

            if(userSession == null) {
                view.setUserLocale(localesHandler.getLocale());
            } // 
            else {
				// The thread is named after the user id, presumably so trace output can be matched
				// to the user.
				CommonServletUtils.setCurrentThreadName(userSession.getUserId());
				localesHandler.setUserLocale(userSession);
                view.setUserSession(userSession);
            }
            
            view.setModelObject(action.getModelObject());
            view.setContext(action.getContext());
            view.setOutputStream(pageOutputStream);
            view.generateOutput(action.getOutputFormat());

			tracer.exit("doPost");

         } // end try
         // -----------------------------------
         // ---The page has not been generated
         // ---Must generate an error output
         catch (CmnException ex) { 			
		 	
		 	tracer.log("A common exception has been caught. Invoking Error Handler...");
        
		    // If the session was not yet read, the action's model object is taken as the session;
		    // this cast fails when the model holds some other type, and that failure reaches the
		    // outermost catch.
		    if (action != null && userSession == null)
		        userSession = (UserSession)action.getModelObject(); 
			if(userSession != null) {
			    // Setting of the user locale to format the error messages 
                try { 
                    // If the session locale cannot be set, a generic CODIF0666E error is written
                    // in Locale.US, and the original error is still written after it.
                    localesHandler.setUserLocale(userSession);
	    		} // end try
			    catch (Exception ex1) {
			        tracer.log("A unexpected exception has been caught. Invoking Error Handler...");
            		Object[] messagesArguments = { ex1.getMessage() };
		    		new ErrorHandler(new SlmException("CODIF0666E", null, messagesArguments), pageOutputStream, Locale.US);
			    } // end catch
	    	    new ErrorHandler(ex, pageOutputStream, userSession);
		    }
	     	else {
				Locale lo = Locale.US;
                if (localesHandler != null) {
					// Resets the locale from the request, since the session-based locale was never
					// applied on this path.
					localesHandler.setUserLocale(); 
					lo = localesHandler.getLocale();
                } // end if (localesHandler != null)
		        new ErrorHandler(ex, pageOutputStream, lo);
			} // end else 
		 } // end catch (CmnException

		 catch (Exception ex) {

        	tracer.log("A unexpected exception has been caught. Invoking Error Handler...");
            Object[] messagesArguments = { ex.getMessage() };
    		// Unexpected exceptions are wrapped as CODIF0666E, with the original message as the
    		// argument; userSession may still be null here.
    		new ErrorHandler(new SlmException("CODIF0666E", null, messagesArguments), pageOutputStream, userSession);

		 } // end catch (Exception ex)
        }
        catch(Exception ex) {
            tracer.log("A Exception has been caught. Printing HTML error page...");
            PrintWriter writer = new PrintWriter(pageOutputStream);
            CommonServletUtils.printUnmanageableException(ex, writer);
            writer.flush();
        } // end catch(Exception
        catch(Throwable t) {
            tracer.log("A throwable has been caught.");
            tracer.error(t);
            SlmInit.halt(this);
        } // end catch(Throwable
        finally {
            pageOutputStream.flush();
            pageOutputStream.close();
        } // end finally
    }

    public void init() {
       tracer.trace("Initializing servlet {0}...", this.getClass().getName());

       tracer.trace("Servlet {0} initialized.", this.getClass().getName());
    }    
} // end class Login
