/*
 * Serves every runtime web request through one table of replies, each pairing a request key with
 * an action, a view context, an output format and an optional task-first flag. For each request,
 * doPost finds the caller's session from the "userReference" parameter and asks the flow
 * controller for the matching reply. It then checks entitlement, runs the action and records it in
 * the session memento. Finally it renders the action's model through a view page built for the
 * configured format. Errors go to an error handler where possible; if that also fails, a raw HTML
 * error page is printed, and any non-Exception throwable hands the servlet to the system halt
 * routine.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.BackAction;
import com.ibm.it.rome.slm.action.ChangePasswordExSecondAction;
import com.ibm.it.rome.slm.action.ExtendedBackAction;
import com.ibm.it.rome.slm.action.ReloadAction;
import com.ibm.it.rome.slm.action.ReportExportAction;
import com.ibm.it.rome.slm.action.SelTableDeselectAllAction;
import com.ibm.it.rome.slm.action.SelTableGetPageNumberAction;
import com.ibm.it.rome.slm.action.SelTableNextPageAction;
import com.ibm.it.rome.slm.action.SelTablePrevPageAction;
import com.ibm.it.rome.slm.action.SelTableRowsPerPageAction;
import com.ibm.it.rome.slm.action.SelTableSelectAllAction;
import com.ibm.it.rome.slm.action.VoidAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageAgentFilteringAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageAgentSelectionAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageDivisionFilteringAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageDivisionSelectionAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageLicenseReportAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageLicenseSessionsReportAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageProductReportAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageProductSelectionAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageProductSessionsReportAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageResetHWMAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageUserFilteringAction;
import com.ibm.it.rome.slm.runtime.action.CurrentUsageUserSelectionAction;
import com.ibm.it.rome.slm.runtime.action.DefaultProductFilteringAction;
import com.ibm.it.rome.slm.runtime.action.DistributedLicensesProductFilteringAction;
import com.ibm.it.rome.slm.runtime.action.DistributedLicensesProductSelectionAction;
import com.ibm.it.rome.slm.runtime.action.DistributedLicensesReportAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorProfileAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsChangePasswordExFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsChangePasswordFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsDeleteAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsUpdateAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeLogoffAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeProfileFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeProfileSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeProfileUpdateAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeShowInfoAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSplashPanelAction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.PerformanceMonitor;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The reply table and output format are static, so they are built once per class load; the tracer
 * and flow controller are built per servlet instance.
 */
public final class SlmRuntimeMainServlet extends HttpServlet {

	/**
	 * The tracer needs this servlet's Class object; the ternary loads it on first construction
	 * through classForName and caches it in the static servletClass field, which is still null at
	 * that point by default initialization.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder((servletClass == null) ? (servletClass = classForName("com.ibm.it.rome.slm.runtime.servlets.SlmRuntimeMainServlet")) : servletClass);
	
	/**
	 * Read once when the class loads, so the SlmSystem instance must already answer getProperty by
	 * then; every view page built in doPost uses this same format.
	 */
	private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

	/**
	 * Each action object here is created once and held by the static table, so the same instance
	 * serves every request mapped to its key, and doPost sets the current session on it before
	 * running it. A true fifth argument marks a task-first reply, whose arrival makes doPost clear
	 * the session memento before the action runs. A null context leaves the page choice to the
	 * memento when the view is built. Only the export reply uses the "Xml" format; all others use
	 * "Html".
	 */
	private static final Reply[] replySet = {
		/* LOGIN ****************************************************/	
		new Reply("HtmlHome", new RuntimeSplashPanelAction(), "RuntimeSplashPanel", "Html", true) ,
		new Reply("HtmlWelcome", new RuntimeSplashPanelAction(), "RuntimeSplashPanel", "Html", true) ,
		new Reply("HtmlLogoff", new RuntimeLogoffAction(), "RuntimeLogoff", "Html", true) ,

		new Reply("HtmlBack", new BackAction(), null, "Html"),
		new Reply("HtmlReload", new ReloadAction(), null, "Html"),
		new Reply("HtmlExtendedBack", new ExtendedBackAction(), null, "Html"),
		new Reply("HtmlAccessibilityInfo", new VoidAction(), "RtAccessibilityContents" , "Html" ) ,

		new Reply("HtmlSubmitPassword", new ChangePasswordExSecondAction(), "RtMessage","Html" ) ,

		new Reply("HtmlBack", new BackAction(), null, "Html"),
		new Reply("HtmlReload", new ReloadAction(), null, "Html"),
		new Reply("HtmlAccessibilityInfo", new VoidAction(), "RtAccessibilityContents" , "Html") ,

		new Reply("HtmlAbout", new RuntimeShowInfoAction() , "RtAboutContents" , "Html") ,
		new Reply("HtmlPrivacyPolicy", new RuntimeShowInfoAction() , "RtPrivacyPolicyContents" , "Html") ,

		
		new Reply("HtmlUser", new RuntimeShowInfoAction(), "RtUserInfoContents", "Html"),


		/* REPORT EXPORT ***************************************************/
		new Reply("HtmlReportExport", new ReportExportAction(), "XmlDownload", "Xml"),
		
		/* PRODUCT FILTERING ***********************************************/		 
		new Reply("HtmlProductFilter", new DefaultProductFilteringAction.SingleSelection(), null, "Html"),
		new Reply("HtmlLicensedProductFilter", new DistributedLicensesProductFilteringAction(), null, "Html"),
		new Reply("HtmlProductMultipleFilter", new DefaultProductFilteringAction.MultipleSelection(), null, "Html"),
		new Reply("HtmlDivisionMultipleFilter", new CurrentUsageDivisionFilteringAction(), null, "Html"),
		new Reply("HtmlAgentMultipleFilter", new CurrentUsageAgentFilteringAction(), null, "Html"),
		new Reply("HtmlUserMultipleFilter", new CurrentUsageUserFilteringAction(), null, "Html"),
		/* CURRENT USAGE ***************************************************/
		new Reply("HtmlCurrentUsageFirst", new CurrentUsageProductSelectionAction(), "RtCurrentUsageProductSelection", "Html", true) , 
		new Reply("CU_02", new CurrentUsageAgentSelectionAction(), "RtCurrentUsageAgentSelection", "Html"),
		new Reply("CU_01", new CurrentUsageDivisionSelectionAction(), "RtCurrentUsageDivisionSelection", "Html"),
		new Reply("CU_03", new CurrentUsageUserSelectionAction(), "RtCurrentUsageUserSelection", "Html"),
		new Reply("CU_04", new CurrentUsageProductReportAction(), "RtCurrentUsageProducts" , "Html"),
		new Reply("CU_05", new CurrentUsageProductSessionsReportAction(), "RtCurrentUsageProductSessions" , "Html"),
		new Reply("CU_06", new CurrentUsageLicenseReportAction(), "RtCurrentUsageLicenses" , "Html"),
		new Reply("CU_07", new CurrentUsageLicenseSessionsReportAction(), "RtCurrentUsageLicenseSessions" , "Html"),
		new Reply("CU_08", new CurrentUsageResetHWMAction.ResetSelected(), null , "Html"),		
		new Reply("CU_09", new CurrentUsageResetHWMAction.ResetAll(), null , "Html"),
		/* DISTRIBUTED LICENSES ********************************************/
		new Reply("HtmlDistributedLicensesFirst", new DistributedLicensesProductSelectionAction(), "DistributedLicensesProductSelectionAction", "Html", true) , 
		new Reply("d_l_r", new DistributedLicensesReportAction(), "DistributedLicensesReportAction", "Html"),
		/* ACCOUNTS ****************************************************/		
		new Reply("HtmlAccountsFirst", new RuntimeAdministratorsFirstAction (), "RtAdministratorsFirst", "Html", true) , 

		/* RECORD & LIST */
		new Reply("HtmlAdministratorsSecond", new RuntimeAdministratorsSecondAction (), "RtAdministratorsSecond", "Html") , 

		/* CREATE NEW *************************************************/		
		new Reply("HtmlAdministratorCreateFirst", new RuntimeAdministratorCreateFirstAction(), "RtAdministratorCreateFirst", "Html") ,
		new Reply("HtmlAdministratorCreateLast", new RuntimeAdministratorCreateSecondAction(), "RtMessage", "Html") ,
		
		/* PROFILE *************************************************/						
		new Reply("HtmlAdministratorProfile", new RuntimeAdministratorProfileAction(), "RtProfileSecond", "Html"),

		/* SAVE *************************************************/						
		new Reply("HtmlAdministrationSave", new RuntimeAdministratorsUpdateAction (), "RtMessage", "Html"),

		/* DELETE *************************************************/						
		new Reply("HtmlAdministrationDelete", new RuntimeAdministratorsDeleteAction (), "RtMessage", "Html"),

		/* USER PROFILE ***********************************************/		
		new Reply("HtmlProfileFirst", new RuntimeProfileFirstAction(), "RtProfileFirst", "Html", true) ,
		new Reply("HtmlProfileSecond", new RuntimeProfileSecondAction(), "RtProfileSecond", "Html") ,
		new Reply("HtmlProfileSave", new RuntimeProfileUpdateAction(), "RtMessage", "Html"),

		/* ADMINISTRATION PWD******************************************/
		new Reply("HtmlAdministratorChangePasswordFirst", new RuntimeAdministratorsChangePasswordFirstAction(), "RtChangePassword" , "Html"),
		new Reply("HtmlAdministratorChangePasswordExFirst", new RuntimeAdministratorsChangePasswordExFirstAction(), "RtChangePassword" , "Html"),

		/* SELTABLE ***********************************************/
		
		/** SELTABLE: NEXT PAGE***/
		new Reply("HtmlSelTableNextPage", new SelTableNextPageAction(), null, "Html"),
		
		/** SELTABLE: PREV PAGE***/
		new Reply("HtmlSelTablePrevPage", new SelTablePrevPageAction(), null, "Html"),
		
		/** SELTABLE: ROWS PER PAGE***/
		new Reply("HtmlSelTableDisplayPerPage", new SelTableRowsPerPageAction(), null, "Html"),

		/** SELTABLE: GET PAGE NUMBER***/
		new Reply("HtmlSelTableGetPageNumber", new SelTableGetPageNumberAction(), null, "Html"),
		
		/** SELTABLE: SELECT ALL ***/
		new Reply("HtmlSelTableSelectAll", new SelTableSelectAllAction(), null, "Html"),

		/** SELTABLE: DESELECT ALL ***/
		new Reply("HtmlSelTableDeselectAll", new SelTableDeselectAllAction(), null, "Html")
	};
	
	/**
	 * Built from the static table; getReply turns a request handler wrapping the HTTP request into
	 * one of these Reply entries, and the reply's action and context drive the rest of doPost.
	 */
	private final FlowController flowController = new FlowController(replySet);

	/** Cached class of this servlet, loaded lazily by the tracer initializer. */
	static Class servletClass;
	
	/**
	 * Creates a new Slm servlet.
	 */
	public SlmRuntimeMainServlet() {
		// No setup is needed here; all state comes from the field initializers.
		super();
	} /* SlmRuntimeMainServlet() */
	
	public void destroy() {
		// Only the superclass cleanup runs; no resources are held at instance level.
		super.destroy();
	} /* destroy() */

	/**
	 * GET and POST follow the same path, so keys passed in a query string are dispatched exactly
	 * like form posts, and entry and exit traces nest around the doPost traces.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doGet");
		this.doPost(request, response);
		tracer.exit("doGet");
	} /* doGet(HttpServletRequest, HttpServletResponse) */

	
	/**
	 * Handles one request from start to finish and always closes the response stream, whatever
	 * happens on the way.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doPost");
		// Paired with the identical trace at the end, so the log shows free memory before and
		// after each request.
		tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
		// Set before the output stream is obtained and before any bytes are written; once the
		// response is committed, changing headers has no effect.
		response.setContentType("text/html; charset=UTF-8");
		ServletOutputStream replyOutputStream = response.getOutputStream();
		// Both locals start null and live outside the inner try, so the catch blocks can tell how
		// far the request got: a null session means the failure came before or during the session
		// lookup.
		UserSession userSession = null;
		LocalesHandler localesHandler = null;
		// The outer try catches failures raised by the error handling in the inner catch blocks,
		// so the user still gets some page when the error handler itself breaks.
		try {
			// Steps run in a fixed order: locales handler, session lookup by user reference,
			// thread naming, reply lookup, memento clearing for task-first replies, binding the
			// session to the action, entitlement check, logoff URL setup, and only then doAction.
			// Running the action before checkEntitlement would let it run for a caller who has no
			// right to it. For the logoff action, whose name is "rt_lo", the login URLs are set on
			// it before it runs.
			try {
				// First of all, create a LocalesHandler for the current HTTP request
				localesHandler = new LocalesHandler(request);
				
				// Retrieve user reference from the request
				String reference = request.getParameter("userReference");
				
				// Retrieve UserSession by using the user reference as key
				userSession = SlmAccessManager.getInstance().getUserSession(reference);
				
				// Give current thread a valuable name
				CommonServletUtils.setCurrentThreadName(userSession.getUserId());
				
				// Retrieve Reply for the current request
				Reply currentReply = flowController.getReply(HttpRequestHandlerFactory.createHttpRequestHandler(request));
				
				// Put it under control of a memento
				UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
				
				// If taskFirstReply is true, then clear the memento
				if (currentReply.isTaskFirstReply())
					userSessionMemento.clearAll();

				// Extract the actual Actor
				Action actor = currentReply.getAction();
				
				// Initialize the action with the UserSession.
				actor.setUserSession(userSession);

				// Check the entitlement to execute any action.
				SlmAccessManager.getInstance().checkEntitlement(userSession, actor);
				// Check special case LOGOFF
				if (actor.getName().equals("rt_lo")) {
					((RuntimeLogoffAction)actor).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection((String)userSession.getAttribute("FormAction"), "login"));
					((RuntimeLogoffAction)actor).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(request, "login"));
				}//if

				// -----------------------------------------------
				// Enter action ...
				// -----------------------------------------------
				actor.doAction();
				
				// prepare to display a page of the same task or different
				String context = currentReply.getContext();
				// The model is read only after doAction, since the action builds it while it runs.
				Object modelObject = actor.getModelObject();
				if (modelObject instanceof Dialog) {
					// A dialog that reports an error clears the context and is not stored in the
					// memento, so the view falls back to the context the memento already holds.
					// The user then sees the error on the page they were already on rather than
					// moving to the reply's page.
					if (((Dialog)modelObject).hasError()) {
						context=null;
					} else {
						userSessionMemento.store(actor, context);
					}
				} else {
					// Models that are not dialogs are always recorded with the reply's context,
					// even when that context is null.
					userSessionMemento.store(actor, context);
				}//if

				// Finally relay the model to the view.
				modelObject = actor.getModelObject();
				// A fresh view page is built for each request, so the session, model, context and
				// stream set below belong only to this response.
				ViewPage wrp = ViewPageFactory.getInstance().createViewPage(FORMAT);
				wrp.setUserSession(userSession);
				wrp.setModelObject(modelObject);
				// A null context, either because the reply has none or because the dialog reported
				// an error, takes the memento's context. Otherwise the reply's own context is
				// used, which here equals the local value.
				wrp.setContext((context==null)?userSessionMemento.getContext():currentReply.getContext());
				wrp.setOutputStream(replyOutputStream);
				// The format comes from the action, not from the reply table's format string.
				wrp.generateOutput(actor.getOutputFormat());
			} catch (CmnException e) {
				// A session means the error page can be rendered within that user's session;
				// without one, the only locale source is the request.
				if (userSession != null) {
					new ErrorHandler(e, replyOutputStream, userSession, "Rt");
				} else {
					// The request's locale is used when the locales handler was built; if building
					// it threw, US English is used.
					Locale locale = Locale.US;
					if (localesHandler != null) {
						// setUserLocale is called before getLocale so the returned locale reflects
						// what the handler resolved from the request.
						localesHandler.setUserLocale();
						locale = localesHandler.getLocale();
					}//if
					new ErrorHandler(e, replyOutputStream, locale, "Rt");
				}//if
			} catch (Exception e) {
				// Any other exception is wrapped as an SlmException with the fixed code CODIF0666E
				// and the original message as its only detail, so the same error handler renders
				// it. The session may still be null here if the lookup itself threw.
				tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
				tracer.error(e);
				String errorCode = "CODIF0666E"; // An unexpected exception occurred
				Object[] exceptionDetails = { e.getMessage() };
				CmnException cmnException = new SlmException(errorCode, null, exceptionDetails);
				new ErrorHandler(cmnException, replyOutputStream, userSession, "Rt");
			} // try...
		} catch (Exception e) {
			// Reached only when an error handler call threw. The page is written straight to the
			// response stream, and the flush pushes the writer's buffered text into the stream
			// before the finally block closes it.
			tracer.log("A exception has been caught. Printing HTML error page...");
			tracer.error(e);
			PrintWriter pw = new PrintWriter(replyOutputStream);
			CommonServletUtils.printUnmanageableException(e, pw);
			pw.flush();
		} catch (Throwable t) {
			// Throwables that are not Exceptions, such as errors from the runtime, are logged and
			// this servlet is passed to SlmInit.halt instead of being rendered.
			tracer.log("A throwable has been caught.");
			tracer.error(t);
			SlmInit.halt(this);
		} finally {
			// Runs on every path, including after the halt call, so the client always receives the
			// flushed bytes and a closed response.
			replyOutputStream.flush();
			replyOutputStream.close();
		} //try...
		// Logged only when the try statement completes without propagating, since anything thrown
		// from the finally block skips these traces.
		tracer.trace("AVAILABLE MEMORY = {0}%.", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
		tracer.exit("doPost");
	} /* doPost(HttpServletRequest, HttpServletResponse) */

	
	/**
	 * Only traces start and end; the reply table, format and flow controller are already built by
	 * the static and instance initializers.
	 */
	public void init() {
		tracer.trace("Initializing servlet {0}...", this.getClass().getName());
		tracer.trace("Servlet {0} initialized.", this.getClass().getName());
	} /* init() */

	/**
	 * Loads the named class, reporting a missing class as a NoClassDefFoundError.
	 * 
	 * @param classname
	 *            the fully qualified name of the class to load
	 * @return the class representing the named class
	 */
	static Class classForName(String classname) {
		// The checked ClassNotFoundException is turned into an unchecked error so this method can
		// be called from the tracer field's initializer, which cannot throw checked exceptions; a
		// failure there aborts construction of the servlet.
		try {
			return Class.forName(classname);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		} /* try..catch */
	} /* classForName(String) */

} /* SlmRuntimeMainServlet */
