/*
 * Serves the administration sign-in: GET renders the login page with the database connection
 * status, and POST runs the sign-in through a flow controller and renders whatever the resulting
 * session's action selects. Both handlers share one order: set the content type, take the output
 * stream, build a ViewPage in the configured FORMAT, then generate output. Known CmnException and
 * SlmException failures are rendered through ErrorHandler in the best locale available. Any other
 * Throwable falls back to a static HTML page. On every path the stream is flushed and closed in
 * the finally block.
 */
package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.admin.action.LoginAction;
import com.ibm.it.rome.slm.admin.servlets.utils.ServletUtils;
import com.ibm.it.rome.slm.admin.viewable.ViewableRootNames;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.DBConnectionChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class Login extends HttpServlet
	{
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	/**
	 * The flow controller is built from this single Reply, so the Reply, action, context and
	 * output format that doPost reads all come from it.
	 */
	private static final Reply[] replySet =
	{
		new Reply("HtmlLogin",new LoginAction(),"MainMenu","Html")
	};
	private static final FlowController flowController = new FlowController(replySet);
	/**
	 * Read once when the class loads, and shared by both handlers as the format passed to
	 * ViewPageFactory.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
	
    public void doGet (HttpServletRequest request, HttpServletResponse response)
    	throws ServletException, IOException
    	{
		tracer.trace("Entering <doGet>");
		ViewPage viewPage = null;
		ServletOutputStream servletOutputStream = null;
		LocalesHandler localesHandler = null;
        // Set before any output is written, so the header and charset reach the client even when
        // an error page is written instead of the view.
        response.setContentType("text/html; charset=UTF-8");
        servletOutputStream = response.getOutputStream();
        try
        	{
        	try
        		{
        		localesHandler = new LocalesHandler(request);
        		localesHandler.setUserLocale();
             
        		viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
        		viewPage.setUserLocale(localesHandler.getLocale());
            
        		// The model is the connection check's result in string form, so the page can show
        		// database status before anyone has signed in.
        		viewPage.setModelObject(String.valueOf(DBConnectionChecker.checkConnection()));
        		viewPage.setViewableRootName(ViewableRootNames.DB_CONNECTION_STATUS);
        		viewPage.setContext("Login");
        		viewPage.setOutputStream(servletOutputStream);
        		viewPage.generateOutput("Html");
        		tracer.trace("Leaving <doGet>");
        		}
        	catch (SlmException e)
        		{
        		tracer.debug("SlmException caught");
        		// LocalesHandler is null only when its own constructor threw, and then the error
        		// page falls back to Locale.US.
        		new ErrorHandler(e,servletOutputStream,(localesHandler != null ? localesHandler.getLocale() : Locale.US));
        		}
        	catch (CmnException e)
        		{
        		tracer.debug("CmnException caught");
        		new ErrorHandler(e,servletOutputStream,(localesHandler != null ? localesHandler.getLocale() : Locale.US));
        		}
        	}
        catch (Throwable throwable)
        	{
        	tracer.debug("Throwable caught");
            PrintWriter printWriter = new PrintWriter(servletOutputStream);
            ServletUtils.printUnmanageableException(throwable,printWriter);
            printWriter.flush();
        	}
        finally
        	{
        	servletOutputStream.flush();
        	servletOutputStream.close();
        	}
        }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
        throws ServletException, IOException {

        Action action = null;
        Reply reply = null;
        UserSession userSession = null;

        // I need to be able to flush the output stream in any case
        // before or after an Exception occurs
        ServletOutputStream servletOutputStream = null;

        // the LocalesHandler must be available in any case to display
        // locale-sensitive information
        LocalesHandler localesHandler = null;

        tracer.trace("Entering <doPost>");
		
        response.setContentType("text/html; charset=UTF-8");
        servletOutputStream = response.getOutputStream();

        try
        	{
        	try
        		{
        		localesHandler = new LocalesHandler(request);
        		reply = flowController.getReply(request);
        		action = reply.getAction();
        		// The action performs the sign-in; on success its model object is the UserSession
        		// the rest of the method relies on.
        		action.doAction();
            
        		// A model object that is not a UserSession throws ClassCastException here, which
        		// reaches the generic Exception handler below with userSession still null.
        		userSession = (UserSession) action.getModelObject();

        		localesHandler.setUserLocale(userSession);
        		// Renames the request thread after the signed-in user; see
        		// ServletUtils.setCurrentThreadName.
        		ServletUtils.setCurrentThreadName(userSession);
            
        		userSession.getUserRef();

        		ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
        		viewPage.setUserSession(userSession);
        		viewPage.setModelObject(action.getModelObject());
        		viewPage.setViewableRootName(action.getViewableRootName());
        		viewPage.setContext(reply.getContext());
        		viewPage.setOutputStream(servletOutputStream);
        		viewPage.generateOutput(reply.getOutputFormat());
        		tracer.trace("Leaving <doPost>");
        		}
        	catch (CmnException cmnException)
        		{
        		// If the CmnException came after doAction but before the session variable was set,
        		// the session is recovered from the action. If getReply or construction failed,
        		// action is null and no session is known.
        		if (action != null)
        			if (userSession == null)
        				userSession = (UserSession)action.getModelObject();
        		if (userSession != null)
        			{
        			try
        				{
        				// A failure while applying the session locale writes its own error page in
        				// Locale.US. The original CmnException is still rendered just after, using
        				// the session.
        				localesHandler.setUserLocale(userSession);
        				}
        			catch (Exception exception2)
        			    {
        			    tracer.debug("Unexpected exception caught");
        			    Object[] exceptionParameters = { exception2.getMessage() };
					new ErrorHandler(
						new SlmException(
							666,
							null,
							exceptionParameters),
						servletOutputStream,
						Locale.US);
        			    }
				new ErrorHandler(cmnException,servletOutputStream,userSession);
				    }
				else
					{
					// non conosco l'utente corrente, per cui utilizzo la Locale di default (Locale.US)
					Locale locale = Locale.US;
					// localesHandler is non-null unless its constructor was what failed, so the
					// request's language can still be tried.
					if (localesHandler != null)
						{
						// potrebbe essere riuscito ad acquisire la lingua utente dalla richiesta http
						localesHandler.setUserLocale();
						locale = localesHandler.getLocale();
						}
					new ErrorHandler(cmnException,servletOutputStream,locale);
					}
        		}
        	catch (Exception exception)
        		{
        		tracer.debug("Unexpected exception caught");
        		Object[] exceptionParameters =
        			{ exception.getMessage() };
        		// Any non-CmnException is wrapped into an SlmException whose single parameter is
        		// the original message. It is rendered with whatever session was obtained so far,
        		// possibly null.
        		new ErrorHandler(
        			new SlmException(
        			666,
        			null,
        			exceptionParameters),
        			servletOutputStream,
        			userSession);
        		}
        	}
        catch (Throwable throwable)
        	{
        	tracer.debug("Throwable caught");
			PrintWriter printWriter = new PrintWriter(servletOutputStream);
			ServletUtils.printUnmanageableException(throwable,printWriter);
			printWriter.flush();
        	}
        finally
        	{
			servletOutputStream.flush();
			servletOutputStream.close();
            }
        }

    }
