package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
import com.ibm.it.rome.common.admin.utils.HttpXUrlEncodedRequestHandler;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmRuntimeAuthenticatedUserSession;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.AgentDeploymentAction;
import com.ibm.it.rome.slm.runtime.action.AgentInstallAction;
import com.ibm.it.rome.slm.runtime.action.AgentInstallStatusDisplayAction;
import com.ibm.it.rome.slm.runtime.action.AgentSetupAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAgentShowPolicyAction;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implements the Agent Install Servlet Class
 * 
 */
public final class SlmAgentInstallServlet extends HttpServlet {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " + "All rights reserved.";

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmAgentInstallServlet.class);

	/**
	 * Read once when the class loads. Later property changes do not affect this servlet.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

	/**
	 * Each action instance is created once per servlet instance and reused by every POST that
	 * selects it. The parameter names here are the same ones doGet forwards to doPost.
	 */
	private final Reply[] replySet = new Reply[] {
			new Reply("HttpAgentInstall", new AgentInstallAction(), "AgentInstall", "Html"),
			new Reply("HtmlRegistrationStatus", new AgentInstallStatusDisplayAction(), "AgentInstallStatus",
					"Html"), new Reply("HttpAgentSetup", new AgentSetupAction(), "AgentSetup",
					"Html") };
	private final FlowController flowController = new FlowController(replySet);

	public void destroy() {
		super.destroy();
	}

	/**
	 * Handles the GET method of the HTTP protocol.
	 * 
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doGet");
		// A GET carrying one of the action parameter names is handled exactly like a POST. Any
		// other GET shows the initial privacy policy or setup page.
		if (request.getParameter("HttpAgentInstall") != null
				|| request.getParameter("HtmlRegistrationStatus") != null
				|| request.getParameter("HttpAgentSetup") != null) {
			tracer.trace("GET method of the {0} servlet redirecting to POST method...", this.getClass().getName());
			doPost(request, response);
			tracer.exit("doGet");
			return;
		}
		// The content type must be set before the output stream is obtained.
		response.setContentType("text/html; charset=UTF-8");

		ServletOutputStream servletOutputStream = response.getOutputStream();
		UserSession userSession = null;

		LocalesHandler locale = null;

		try {
			try {

				// create the locales handler
				locale = new LocalesHandler(request);

				// Checked before the session exists, so this error is reported through the
				// locale-only error handler branch.
				if (SlmInit.checkError() != 0) {
					throw new SlmException("CODIF1517E");
				}

				userSession = new SlmRuntimeAuthenticatedUserSession("Anonymous");

				locale.setUserLocale(userSession);
				String requestRealURL = null;
				// FormAction is set to "" before rethrowing so the session handed to the error
				// handler always has the attribute.
				try {
					requestRealURL = CommonServletUtils.getRequestRealURL(request);
				} catch (CmnException e) {
					userSession.setAttribute("FormAction", "");
					throw e;
				}
				userSession.setAttribute("FormAction", requestRealURL);

				// gets the agent's info from the request handler
				HttpRequestHandler httpRequestHandler = new HttpXUrlEncodedRequestHandler(request);
				// These two platforms are refused for web deployment. Only the GET entry page
				// checks this; doPost does not.
				if ("linux390".equals(httpRequestHandler.getClientOsName())
						|| "linuxppc".equals(httpRequestHandler.getClientOsName())) {
					tracer.trace("Platform '{0}' not supported for Web deployment", httpRequestHandler
							.getClientOsName());
					throw new SlmException("CODIN0906E");
				}
				AgentInstallUtility.getInstance().setOsName(httpRequestHandler.getClientOsName(), userSession);
				SlmRuntimeServletUtility.assignCustomer(userSession);
				CommonServletUtils.setCurrentThreadName(userSession.getUserId());
				// get the ViewPage service
				ViewPageFactory viewPageFactory = ViewPageFactory.getInstance();
				ViewPage viewPage = viewPageFactory.createViewPage(FORMAT);
				viewPage.setUserSession(userSession);
				AgentDeploymentAction action = null;
				String privacyPolicyInfoAllowed = SlmSystem.getInstance().getProperty("privacyPolicyInfoAllowed");
				String context = null;
				// Only a value of "true" (any case) shows the privacy policy first. A missing or
				// other value goes straight to setup.
				if (Boolean.valueOf(privacyPolicyInfoAllowed).booleanValue()) {
					action = new RuntimeAgentShowPolicyAction();
					context = "AgentPrivacyPolicyContents";
				} else {
					action = new AgentSetupAction();
					context = "AgentSetup";
				}
				action.setUserSession(userSession);
				String osName = locale.getClientOsName();
				tracer.debug("Client OS name is {0}.", osName);
				// When the locale handler reports no OS name, the action keeps its own default.
				if (osName != null) {
					action.setClientOsName(osName);
				}
				action.setBrowser(locale.getBrowser());

				action.setRequestRealURL(requestRealURL);
				action.doAction();
				// execute the action and get the result model object
				// and set the result and context in the view page
				viewPage.setModelObject(action.getModelObject());
				viewPage.setContext(context);
				viewPage.setOutputStream(servletOutputStream);
				viewPage.generateOutput("Html");

			} catch (CmnException e) {

				// The session is null only if LocalesHandler or the initialization check failed.
				// The error page then uses the request locale, or US if even that is missing.
				if (userSession != null)
					new ErrorHandler(e, servletOutputStream, userSession, "Ag");
				else {
					Locale loc = Locale.US;
					if (locale != null) {
						locale.setUserLocale();
						loc = locale.getLocale();
					}
					new ErrorHandler(e, servletOutputStream, loc, "Ag");
				}
			} catch (Exception e) {
				tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
				tracer.error(e);

				Object[] sid = new Object[1];

				sid[0] = e.getMessage();

				new ErrorHandler(new SlmException("CODIF0666E", sid),
						servletOutputStream, userSession, "Ag");
			}
		} catch (Exception e) {
			tracer.log("A exception has been caught. Printing HTML error page...");
			tracer.error(e);
			PrintWriter writer = new PrintWriter(servletOutputStream);
			CommonServletUtils.printUnmanageableException(e, writer);
			writer.flush();
		} catch (Throwable t) {
			tracer.log("A throwable has been caught.");
			tracer.error(t);
			// Forcing an Agent shutdown.
			SlmInit.halt(this);
		} finally {
			servletOutputStream.flush();
			servletOutputStream.close();
		}
		tracer.exit("doGet");
	}

	/**
	 * Handles the POST method of the HTTP protocol.
	 * 
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doPost");

		// Same structure as doGet, without the initialization check and the platform check.
		response.setContentType("text/html; charset=UTF-8");

		ServletOutputStream servletOutputStream = response.getOutputStream();
		UserSession userSession = null;

		LocalesHandler locale = null;

		try {
			try {

				// create the locales handler
				locale = new LocalesHandler(request);

				String requestRealURL = null;
				// create the user session
				userSession = new SlmRuntimeAuthenticatedUserSession("Anonymous");

				locale.setUserLocale(userSession);
				try {
					requestRealURL = CommonServletUtils.getRequestRealURL(request);
				} catch (CmnException e) {
					userSession.setAttribute("FormAction", "");
					throw e;
				}

				userSession.setAttribute("FormAction", requestRealURL);

				// gets the agent's info from the request handler
				HttpRequestHandler httpRequestHandler = new HttpXUrlEncodedRequestHandler(request);
				AgentInstallUtility.getInstance().setOsName(httpRequestHandler.getClientOsName(), userSession);
				CommonServletUtils.setCurrentThreadName(userSession.getUserId());

				SlmRuntimeServletUtility.assignCustomer(userSession);

				// get the action to invoke from the received request
				AgentDeploymentAction action = (AgentDeploymentAction) flowController.getReply(httpRequestHandler)
						.getAction();
				action.setUserSession(userSession);
				String osName = locale.getClientOsName();
				tracer.debug("Client OS name is {0}.", osName);
				if (osName != null) {
					action.setClientOsName(osName);
				}

				action.setBrowser(locale.getBrowser());
				action.setRequestRealURL(requestRealURL);
				// execute the action and get the result model object
				action.doAction();
				Object modelObject = action.getModelObject();

				// get the ViewPage service
				ViewPageFactory viewPageFactory = ViewPageFactory.getInstance();
				ViewPage viewPage = viewPageFactory.createViewPage(FORMAT);
				viewPage.setUserSession(userSession);
				// set the result and context in the view page
				viewPage.setModelObject(modelObject);
				// Unlike doGet, the view context comes from the action that ran rather than a
				// fixed value.
				viewPage.setContext(action.getContext());

				viewPage.setOutputStream(servletOutputStream);
				viewPage.generateOutput("Html");

			} catch (CmnException e) {
				if (userSession != null)
					new ErrorHandler(e, servletOutputStream, userSession, "Ag");
				else {
					Locale loc = Locale.US;
					if (locale != null) {
						locale.setUserLocale();
						loc = locale.getLocale();
					}
					new ErrorHandler(e, servletOutputStream, loc, "Ag");
				}
			} catch (Exception e) {
				tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
				tracer.error(e);

				Object[] sid = new Object[1];

				sid[0] = e.getMessage();

				new ErrorHandler(new SlmException("CODIF0666E", sid),
						servletOutputStream, userSession, "Ag");

			}
		} catch (Exception e) {
			tracer.log("A exception has been caught. Printing HTML error page...");
			tracer.error(e);
			PrintWriter writer = new PrintWriter(servletOutputStream);
			CommonServletUtils.printUnmanageableException(e, writer);
			writer.flush();
		} catch (Throwable t) {
			tracer.log("A throwable has been caught.");
			tracer.error(t);
			// Forcing an Agent shutdown.
			SlmInit.halt(this);
		} finally {
			servletOutputStream.flush();
			servletOutputStream.close();
		}
		tracer.exit("doPost");
	}

	/**
	 * Initializes the servlet
	 * 
	 */
	public void init() {
		tracer.debug("Initializing servlet {0}...", SlmAgentInstallServlet.class.getName());
		tracer.debug("Classpath in use: {0}.", System.getProperty("java.class.path"));
	}
}
