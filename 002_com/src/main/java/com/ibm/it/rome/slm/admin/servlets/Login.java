/*
 * Serves the login page on GET and processes the submitted login forms on POST. GET chooses a
 * first-login or retry action from the MsgCode parameter, runs it and renders its model through a
 * ViewPage built for the configured format. POST asks a static FlowController for the action
 * matching the request, attaches any session found from the userReference cookie, runs the action,
 * and on selected logon errors swaps in a retry action that shows the login page again. A POST
 * that yields a user session writes that session's reference back into a cookie. Both handlers
 * share three error tiers: CmnException goes to ErrorHandler, any other Exception prints an HTML
 * error page, and any other Throwable halts the system through SlmInit.halt; a finally block
 * flushes and closes the output stream.
 */
package com.ibm.it.rome.slm.admin.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.servlet.ServletUtils;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.action.LoginFirstAction;
import com.ibm.it.rome.slm.admin.action.LoginPasswordResetAction;
import com.ibm.it.rome.slm.admin.action.LoginRetryAction;
import com.ibm.it.rome.slm.admin.action.LoginSecondAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.scp.util.ProtocolHandler;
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
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet Login displays the login page and handles the data coming from it
 * Invokes the LoginAction class to handle the data
 * Creates the new user session
 */
public final class Login extends HttpServlet
{
  		static final String 						COPYRIGHT 		= "(C) Copyright IBM Corporation 2010. All rights reserved.";	
	
	/**
	 * System property keys and OS names that init compares to decide whether to install an HTTPS
	 * protocol handler.
	 */
	private static final String OS_NAME_PROPERTY = "os.name";
	private static final String HPUX_OS_NAME = "HP-UX";
	private static final String SUN_OS_NAME = "SunOS";
	private static final String PROTOCOL_HANDLER_PROPERTY = "java.protocol.handler.pkgs";
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

	/**
	 * Each Reply pairs a request name with an action object, a context and an output format;
	 * doPost resolves its action from the flow controller built on these two entries.
	 */
	private static final Reply[] replySet = {
		new Reply("HtmlLogin", new LoginSecondAction(), "Kiosk", "Html"),
		new Reply("HtmlPasswordReset", new LoginPasswordResetAction(), "Kiosk", "Html")
	};
	
	private static final FlowController flowController = new FlowController(replySet);
	
	/**
	 * Read once, when the class loads; both handlers pass it to ViewPageFactory to pick the
	 * ViewPage implementation.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");	
	
	/** 
	 * The servlet method doGet
	 * @param request of class HttpServletRequest will contains logon parameters
	 * @param response of class HttpServletResponse
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws javax.servlet.ServletException, java.io.IOException
	{
		tracer.entry("doGet");

		Action action = null;
		ViewPage viewPage = null;

		//Set content type
		response.setContentType("text/html; charset=UTF-8");

		// Taken before the try blocks so the error handlers can write to it and the finally block
		// can close it.
		ServletOutputStream out = response.getOutputStream();
		LocalesHandler localesHandler = null;

		try
		{
			try
			{
				// Left null if construction fails, so the CmnException handler falls back to
				// Locale.US.
				localesHandler = new LocalesHandler(request);
				//set the user locale
				localesHandler.setUserLocale();

				// check if the server is full operative
				ServerInitChecker.checkStatus();
				// A MsgCode value becomes the code of an SlmException handed to a retry action, so
				// the page shows that error; without it the first-login action runs.
				String MsgCode = request.getParameter("MsgCode");
				
				if (MsgCode != null)
				{
					SlmException authException = new SlmException(MsgCode);
					action = new LoginRetryAction();
					((LoginAction) action).setAuthenticationException(authException);
				}
				else
				{
					action = new LoginFirstAction();
				}
				((LoginAction) action).setUserLocale(localesHandler.getLocale());
				((LoginAction) action).setRequestRealURL(CommonServletUtils.getRequestRealURL(request));
				((LoginAction) action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request));
				
				//do action execute
				action.doAction();
				//Create the ViewPage instance with the specific factory method
				viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
				// The view gets the locale, model, context and stream before generateOutput writes
				// the page.
				viewPage.setUserLocale(localesHandler.getLocale());
				viewPage.setModelObject(action.getModelObject());
				viewPage.setContext("Login");
				viewPage.setOutputStream(out);

				// displays the page.
				viewPage.generateOutput("Html");
			}
			catch (CmnException cmnexc)
			{
				// ErrorHandler is given the stream and the user's locale, or Locale.US when
				// LocalesHandler was never built.
				tracer.debug("A common exception has been caught. Invoking Error Handler...");

				ErrorHandler handler = new ErrorHandler(cmnexc, out, (localesHandler != null) ? localesHandler.getLocale() : Locale.US);
			}
		}
		catch (Exception exc)
		{
			// Reached by non-CmnException errors and by anything thrown inside the CmnException
			// handler; the PrintWriter wraps the same stream and must be flushed before the
			// finally closes it.
			tracer.debug("A Exception has been caught. Printing HTML error page....");

			//manage Exception
			PrintWriter writer = new PrintWriter(out);
			CommonServletUtils.printUnmanageableException(exc, writer);
			writer.flush();
		}
		catch (Throwable err)
		{
			// Only throwables that are not Exceptions get here; they are logged and the system is
			// halted with this servlet.
			tracer.log("A throwable has been caught.");
			tracer.error(err);

			SlmInit.halt(this);
		}
		finally
		{
			out.flush();
			out.close();
		}
        
        tracer.exit("doGet");
	}

	/** 
	 * The servlet method doPost
	 * @param request of class HttpServletRequest will contains logon parameters also for the step1 and step2 screens
	 * @param response of class HttpServletResponse
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws javax.servlet.ServletException, java.io.IOException
	{
		tracer.entry("doPost");

		ViewPage viewPage = null;

		//Set content type
		response.setContentType("text/html; charset=UTF-8");
		ServletOutputStream out = response.getOutputStream();

		// Declared outside the try blocks because the error handlers use the locale, the action
		// and the session.
		LocalesHandler localesHandler = null;
		Action action = null;
		UserSession userSession = null;

		try
		{
			try
			{
				// The request wrapper feeds both the locale lookup and the flow controller.
				HttpRequestHandler requestHandler = HttpRequestHandlerFactory.createHttpRequestHandler(request);
				localesHandler = new LocalesHandler(requestHandler);
				//set the user locale
				localesHandler.setUserLocale();

				// Get user context id from logon cokie
				String userRef = ServletUtils.getUserReferenceFromCookie(request);

				// The action is chosen before the server status check, so both the cookie lookup
				// and this choice precede checkStatus.
				action = (flowController.getReply(requestHandler)).getAction();

				ServerInitChecker.checkStatus();

				// set the user session usign the user reference
				if (userRef != null && (!userRef.equals("")))
				{
					// Runs only for a non-null, non-empty cookie value; the response goes to the
					// access manager with the reference.
					try
					{
						userSession = SlmAccessManager.getInstance().getUserSession(userRef, response);
						action.setUserSession(userSession);
					}
					catch (CmnException deadRef)
					{
						// The session that a sign-off ended: its cookie is cleared and the sign-in
						// goes on without it.
						tracer.debug("No session for the cookie's user reference");
					}
				}

				// Only LoginAction instances get the locale here, while the branch below and the
				// code after doAction cast to LoginAction.
				if (action instanceof LoginAction)
				{
					((LoginAction) action).setUserLocale(localesHandler.getLocale());
				}

				//Saves the real and secure URL into the action instance
				if (action.getName().equals("ad_li_02") || action.getName().equals("ad_l_p_r"))
				{
					((LoginAction) action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(request.getParameter("FirstConnectionURL"), "FrontEnd"));
					((LoginAction) action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request, "FrontEnd"));
					((LoginAction) action).setLoginSecureFormAction(CommonServletUtils.getRequestSecureURL(request));
				}	
				
				// Execution is wrapped so that logon failures can be turned into a retry page
				// instead of an error page.
				try
				{
					action.doAction();		
				}
				catch(CmnException cmnexc)
				{
					// On logon errors the login page is shown again, any other error is rethrown
					SlmException slmException = new SlmException(cmnexc);
					slmException.formatMessages(localesHandler.getLocale());
					
					// Category 5, or any of three listed codes, counts as a logon failure: for
					// example a CODIF1100E error replaces the action with a retry action set to
					// Html output and Login context, with URLs built for Login and the original
					// exception attached. Any other error is rethrown to the outer CmnException
					// handler.
					if (slmException.getErrorCategory() == 5 
						|| slmException.getErrorCode().equals("CODIF1112E") 
						|| slmException.getErrorCode().equals("CODIF1100E") 
						||	slmException.getErrorCode().equals("CODIF1115E"))
					{
						action = new LoginRetryAction();					
						action.setOutputFormat("Html");
						action.setContext("Login");
						((LoginAction) action).setUserLocale(localesHandler.getLocale());
						((LoginAction) action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(request.getParameter("FirstConnectionURL"), "Login"));
						((LoginAction) action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request, "Login"));
						
						((LoginAction) action).setAuthenticationException(cmnexc);
						// A CmnException from the retry action itself goes to the outer handler.
						action.doAction();
					}
					else
					{
						throw cmnexc;
					}
					
				}
				// A null session here leaves the view with only the locale; a session also renames
				// the thread, sets the locale from the session and is written to the userReference
				// cookie.
				userSession = ((LoginAction) action).getUserSession();

				//Create the ViewPage instance with the specific factory method
				viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);

				if (userSession == null)
				{
					viewPage.setUserLocale(localesHandler.getLocale());
				}
				else
				{
					//names the current thread after the user
					CommonServletUtils.setCurrentThreadName(userSession.getUserId());
					localesHandler.setUserLocale(userSession);
					viewPage.setUserSession(userSession);
					
					//Sets userReference in cookie for future requests
					response.addCookie(new Cookie("userReference", userSession.getUserRef()));
					// The servlets that check the container's session (004's) find it open.
					request.getSession(true);
				}
				
				// Context and format come from the action, so a retry action renders with the
				// Login context and Html output.
				viewPage.setModelObject(action.getModelObject());
				viewPage.setContext(action.getContext());
				viewPage.setOutputStream(out);
				//ViewPage produces the output for the required format 
				viewPage.generateOutput(action.getOutputFormat());
				
				// Traced only on the success path; the error paths leave without an exit trace.
				tracer.exit("doPost");
			}
			catch (CmnException cmnexc)
			{
				tracer.log("A common exception has been caught. Invoking Error Handler...");

				// When no session was obtained, the action's model object is cast to UserSession;
				// a model of another type raises ClassCastException, which the outer catch turns
				// into the generic error page.
				if (action != null && userSession == null)
				{
					userSession = (UserSession) action.getModelObject();
				}

				if (userSession != null)
				{
					try
					{
						// If setting the locale from the session fails, a CODIF0666E page carrying
						// that message is written in Locale.US, and the original error is still
						// reported with the session after it.
						localesHandler.setUserLocale(userSession);
					}
					catch (Exception exc)
					{
						tracer.log("A unexpected exception has been caught. Invoking Error Handler...");
						Object[] dataValues = new Object[1];
						dataValues[0] = exc.getMessage();
						ErrorHandler handler = new ErrorHandler(new SlmException("CODIF0666E", dataValues), out, Locale.US);
					}

					ErrorHandler handler = new ErrorHandler(cmnexc, out, userSession);
				}
				else
				{ //userSession is null
					// Without a session the error uses Locale.US, unless the locales handler
					// exists and can supply the user locale.
					Locale locale = Locale.US;

					if (localesHandler != null)
					{
						//set the user locale
						localesHandler.setUserLocale();
						locale = localesHandler.getLocale();
					}

					ErrorHandler handler = new ErrorHandler(cmnexc, out, locale);
				}
			}
			catch (Exception exc)
			{
				// Any other Exception is wrapped in a CODIF0666E error whose single data value is
				// its message; userSession may still be null here.
				tracer.log("A unexpected exception has been caught. Invoking Error Handler...");

				Object[] dataValues = new Object[1];
				dataValues[0] = exc.getMessage();
				ErrorHandler handler = new ErrorHandler(new SlmException("CODIF0666E", dataValues), out, userSession);
			}
		}
		catch (Exception exc)
		{
			// Also catches anything thrown while building an error page in the handlers above.
			tracer.log("A Exception has been caught. Printing HTML error page...");

			//manage Exception
			PrintWriter writer = new PrintWriter(out);
			CommonServletUtils.printUnmanageableException(exc, writer);
			writer.flush();
		}
		catch (Throwable err)
		{
			tracer.log("A throwable has been caught.");
			tracer.error(err);

			// Halts the system with this servlet after logging the error.
			SlmInit.halt(this);
		}
		finally
		{
			// Runs on every path that reaches the finally block, after whatever page or error was
			// written.
			out.flush();
			out.close();
		}

	}

	/**
	 * Initializes the servlet.
	 */
	public void init()
	{
		tracer.trace("Initializing servlet {0}...", getClass().getName());
		
		String osName = System.getProperty(OS_NAME_PROPERTY);
		String protocolHandler = System.getProperty(PROTOCOL_HANDLER_PROPERTY);
		
		tracer.jtrace("init()", "The os is (" + osName + "), the protocol handler is (" + protocolHandler + ")");
		
		// On HP-UX or SunOS, and only when java.protocol.handler.pkgs is unset, ProtocolHandler
		// installs its HTTPS handler; other systems, or a set property, leave the setup unchanged.
		if (osName != null && 
			(osName.equals(HPUX_OS_NAME) || osName.equals(SUN_OS_NAME)) && 
			protocolHandler == null)
		{
			tracer.jtrace("init()", "Installing IBM HTTPS protocol handler...");
			ProtocolHandler.installIbmHttpsProtocolHanlder();
		}

		tracer.trace("Servlet {0} initialized.", getClass().getName());
	}
}
