/*
 * Dispatches each request to an action chosen from a fixed table of replies, runs that action for
 * the caller's user session, and renders the action's model through a view page built in the
 * configured format. GET is handled exactly like POST. Each request looks up the session and picks
 * a reply, then checks entitlement before running the action. The action and context are stored in
 * the session memento before output is generated. Any failure becomes an SlmException, rendered by
 * ErrorHandler; if ErrorHandler fails too, a bare HTML page with the stack trace is written
 * instead.
 */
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
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.action.BackAction;
import com.ibm.it.rome.slm.admin.action.DeleteAction;
import com.ibm.it.rome.slm.admin.action.ReloadAction;
import com.ibm.it.rome.slm.admin.action.ShowChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.SubmitChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.UpdateAction;
import com.ibm.it.rome.slm.admin.action.VoidAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeBackFromSWUSessionAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeBackToSWU2Action;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeCapacityAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeResultPageAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeResultPageRangeAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeGoHomeAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeIterateResultPageAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeLogoffAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeResetAllHWMAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeResetHWMAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSWUsageRefreshAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSWUsageSessionsAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageThirdAction;
import com.ibm.it.rome.slm.runtime.servlets.util.PerformanceMonitor;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.servlets.util.XmlFilePrinter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class SlmRuntimeMainServlet extends HttpServlet implements SlmRuntimeKeywords {
	
	/**
	 * The ternary fills the static servletClass cache on first construction, so later instances
	 * reuse the loaded Class. loadClass turns a ClassNotFoundException into a
	 * NoClassDefFoundError, so a failure here fails construction of the servlet.
	 */
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(servletClass != null ? servletClass : (servletClass = loadClass("com.ibm.it.rome.slm.runtime.servlets.SlmRuntimeMainServlet")));
	
    /**
     * Read once when the class is initialised; used later to ask ViewPageFactory for a view page
     * implementation, while the output itself is always requested as "Html".
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
    /**
     * Each Reply pairs a request id with an action, a context and a format. The action objects are
     * created once with the servlet and reused by every request that selects that reply. Some
     * action classes appear twice with different contexts, e.g. "chpg" renders into
     * RuntimeSoftwareUsageThird and "chpg_s" into RuntimeSoftwareUsageSession. HtmlBack and
     * HtmlReload carry a null context, which is resolved from the session memento when the view
     * page is set up.
     */
    private final FlowController flowController = new FlowController(new Reply[] {
    																			new Reply("HtmlRuntimeSoftwareUsageFirst", new RuntimeSoftwareUsageFirstAction(), "RuntimeSoftwareUsageFirst", "Html"),
																        		new Reply("logoff",new RuntimeLogoffAction(),"RuntimeLogoff", "Html"),
																        		new Reply("HtmlRuntimeSoftwareUsageSecond",new RuntimeSoftwareUsageSecondAction(),"RuntimeSoftwareUsageSecond","Html"),
																        		new Reply("HtmlRuntimeSoftwareUsageThird",new RuntimeSoftwareUsageThirdAction(),"RuntimeSoftwareUsageThird","Html"),
																        		new Reply("chpg", new RuntimeChangeResultPageAction(), "RuntimeSoftwareUsageThird", "Html"),
																        		new Reply("chrg", new RuntimeChangeResultPageRangeAction(), "RuntimeSoftwareUsageThird", "Html"),
																        		new Reply("itpg", new RuntimeIterateResultPageAction(), "RuntimeSoftwareUsageThird", "Html"),
																        		new Reply("clrhwm", new RuntimeResetHWMAction(), "RuntimeSoftwareUsageThird", "Html"),
																        		new Reply("hwmall", new RuntimeResetAllHWMAction(), "RuntimeSoftwareUsageThird", "Html"),
																				new Reply("swurfh", new RuntimeSWUsageRefreshAction(), "RuntimeSoftwareUsageThird", "Html"),
																				new Reply("bckswu2", new RuntimeBackToSWU2Action(), "RuntimeSoftwareUsageSecond", "Html"),
																				new Reply("home", new RuntimeGoHomeAction(), "RuntimeHome", "Html"),
																				new Reply("chcap", new RuntimeChangeCapacityAction(), "RuntimeSoftwareUsageThird", "Html"),
																				new Reply("swu_s", new RuntimeSWUsageSessionsAction(), "RuntimeSoftwareUsageSession", "Html"),
																				new Reply("chpg_s", new RuntimeChangeResultPageAction(), "RuntimeSoftwareUsageSession", "Html"),
																				new Reply("chrg_s", new RuntimeChangeResultPageRangeAction(), "RuntimeSoftwareUsageSession", "Html"),
																				new Reply("itpg_s", new RuntimeIterateResultPageAction(), "RuntimeSoftwareUsageSession", "Html"),
																				new Reply("bckswu3_s", new RuntimeBackFromSWUSessionAction(), "RuntimeSoftwareUsageThird", "Html"),
																				new Reply("chcap_s", new RuntimeChangeCapacityAction(), "RuntimeSoftwareUsageSession", "Html"),
																        		
																				new Reply("HtmlChangePassword",new ShowChangePasswordAction(),"RtChangePassword","Html"),
																				new Reply("HtmlSubmitPassword",new SubmitChangePasswordAction(),"RtChangePasswordStatus","Html"),
			
																        		new Reply("HtmlAdministrators",new RuntimeAdministratorsFirstAction(),"RtAdministratorsFirst","Html", true),
																        		new Reply("HtmlAdministratorsSecond", new RuntimeAdministratorsSecondAction(), "RtAdministratorsSecond", "Html"),
																        		new Reply("HtmlAdministratorCreate",new RuntimeAdministratorCreateFirstAction(),"RtAdministratorCreateFirst","Html"),
																        		new Reply("HtmlAdministratorCreateSecond",new RuntimeAdministratorCreateSecondAction(),"RtAdministrationUpdateStatus","Html"),
																        		new Reply("HtmlAdministrationUpdate", new UpdateAction(), "RtAdministrationUpdateStatus", "Html"),
																        		new Reply("HtmlAdministrationDelete", new DeleteAction(), "RtAdministrationUpdateStatus", "Html"),
																        		new Reply("HtmlHome", new RuntimeGoHomeAction(), "RuntimeHome", "Html"),
																        		
																        		new Reply("HtmlBack", new BackAction(), null, "Html"),
																        		new Reply("HtmlReload", new ReloadAction(), null, "Html"),
	
																				new Reply("HtmlAccessibilityInfo", new VoidAction(), "RtAccessibilityContents", "Html"),
																				new Reply("HtmlAbout", new VoidAction(), "RtAboutContents", "Html")
															        		}
	);

    /**
     * destroy
     */
    public void destroy(){
        // Adds nothing of its own; releases no resources beyond what HttpServlet does.
        super.destroy();
    }
    
    /**
     * doGet
     * @param request javax.servlet.http.HttpServletRequest
     * @param response javax.servlet.http.HttpServletResponse
     * @exception javax.servlet.ServletException
     * @exception java.io.IOException
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	tracer.trace("Entering the GET method of {0} ... redirect to POST ...", this.getClass().getName());
        // GET requests take the same path as POST, so any reply id can be reached through either
        // method.
        doPost(request, response);
    	tracer.trace("Leaving the GET method of {0}.", this.getClass().getName());
    }
    
    /**
     * doPost
     * @param request javax.servlet.http.HttpServletRequest
     * @param response javax.servlet.http.HttpServletResponse
     * @exception javax.servlet.ServletException
     * @exception java.io.IOException
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    	// A static switch, set again on every POST, so it stays enabled for all requests after the
    	// first.
    	XmlFilePrinter.setEnabled(true);
    	
    	// The thread gets a generic name first, because the user session is only known after the
    	// lookup below, where the name is set again from the session.
    	SlmRuntimeServletUtility.setCurrentThreadName("MAIN SERVLET");
    	tracer.trace("Entering the POST method of the {0} servlet", this.getClass().getName());
    	tracer.trace("AVAILABLE MEMORY = {0}%", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
    	
        // Set before getOutputStream is fetched; the same stream serves the normal view, the
        // ErrorHandler page and the critical-error fallback.
        response.setContentType("text/html; charset=UTF-8");
        ServletOutputStream outputStream = response.getOutputStream();
        // Declared outside both try blocks so the error path can tell how far the request got: a
        // non-null session selects the session-aware ErrorHandler, otherwise only a locale is
        // used.
        UserSession userSession = null;
        LocalesHandler localesHandler = null;
        try
        {
	        try {
	        	// Retrieving the user reference and the related user session.
	        	String user = request.getParameter("userReference");
	        	// Built before the session lookup, so a locale source exists for the error page
	        	// even when getUserSession fails.
	        	localesHandler = new LocalesHandler(request);
	            userSession = SlmAccessManager.getInstance().getUserSession(user);
	            localesHandler.setUserLocale(userSession);
	        	
	        	SlmRuntimeServletUtility.setCurrentThreadName(userSession);
	            
	        	Reply reply = flowController.getReply(request);
	        	
	        	tracer.debug("Retrieved reply [ID: {0} ACTION: {1} CONTEXT: {2}]", new Object[] {reply.getId(), reply.getAction().getName(), reply.getContext()});
	            UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
	            // Starting a new task discards everything the memento holds and drops the
	            // session's Report instances, so state left by an earlier task does not leak into
	            // this one.
	            if (reply.isTaskFirstReply()) {
					userSessionMemento.clearAll();
					SlmAccessManager.getInstance().removeInstances(userSession, (reportClass != null ? reportClass : (reportClass = loadClass("com.ibm.it.rome.common.model.Report"))));
	            }
	            
	            Action action = reply.getAction();        
	            // The session must be attached before checkEntitlement, which receives both the
	            // session and the action.
	            action.setUserSession(userSession);
	            
	            // Called to grant that the user is allowed to execute the required action.
				tracer.trace("Checking entitlemenets");
	            // Runs before doAction; if it throws, the action never executes and the request
	            // goes straight to the error path.
	            SlmAccessManager.getInstance().checkEntitlement(userSession, action);
	            
	            // Executing the action ...
	            tracer.debug("Executing action: {0}", action.getName());
	            action.doAction();
					
				// Storing action and context pair to memento
	            userSessionMemento.store(action, reply.getContext());
	            	
	            Object modelObject = action.getModelObject();
	            ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
	            viewPage.setUserSession(userSession);
	            viewPage.setModelObject(modelObject);
	            viewPage.setViewableRootName(action.getViewableRootName());
	            // Choosing the right context to be forwarded to the view page.
	            viewPage.setContext(reply.getContext() == null ? userSessionMemento.getContext() : reply.getContext());
	            viewPage.setOutputStream(outputStream);
		        
	            tracer.trace("View page starts generating output");

	            // Writes directly to the response stream; an exception here, after partial output,
	            // still reaches the error handling below.
	            viewPage.generateOutput("Html");
	                
	            tracer.trace("Client request satisfied");
	        	
	        } catch (SlmException e) {
	        	// Already the right type, so it is rethrown untouched rather than wrapped a second
	        	// time.
	        	throw e;
	        } catch (CmnException e) {
	        	// Wrapping keeps a single exception type for the outer catch and ErrorHandler.
	        	throw new SlmException(e);
	        } catch (Throwable t) {
	            // Everything else, including Errors such as NoClassDefFoundError, is logged and
	            // mapped to a code. IOException maps to 1501, ClassNotFoundException to 1503, and
	            // anything else to 666 with the throwable's message as its only argument.
	            tracer.error(t);
	            if (t instanceof IOException) {
	            	throw new SlmException(1501, null, null);
	            } else if (t instanceof ClassNotFoundException)
	            	throw new SlmException(1503, null, null);
	            else
			        throw new SlmException(666, null, new Object[] {t.getMessage()});	            	
	        }
	        
        } catch (SlmException e) {
            try {
            	// Each SlmException produced above ends here, whatever stage raised it.
            	if (userSession != null)
            		new ErrorHandler(e, outputStream, userSession, "Rt");
            	else {
	            	// Default when no better locale is available. If the LocalesHandler
	            	// constructor itself threw, localesHandler is still null and the page is
	            	// rendered in Locale.US.
	            	Locale locale = Locale.US;
					if (localesHandler != null) {
	            		// The no-argument overload is used because there is no session to take a
	            		// locale from.
	            		localesHandler.setUserLocale();
	            		locale = localesHandler.getLocale();
	            	}
            		new ErrorHandler(e, outputStream, locale, "Rt");
            	}
            } catch (Throwable t) {
        		// Catches any failure while building the error page, so the response still gets
        		// some content instead of an uncaught exception.
        		tracer.error(t);
        		// if the default handler for SlmException does not work for some reason
        		// (i.e. the constructor throws an exception), a plain critical error page is written

        		handleCriticalError(new PrintWriter(outputStream), t);
            }
        } finally {
	        // Runs on every path through the try, normal or error; it also closes the stream after
	        // handleCriticalError has flushed its PrintWriter.
	        outputStream.flush();
	        outputStream.close();
        }
        
        // Only reached if flushing and closing succeed; an IOException from the finally block
        // propagates and skips these traces.
        tracer.trace("AVAILABLE MEMORY = {0}%", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
		tracer.trace("Exiting the POST method of the {0} servlet", this.getClass().getName());
    }
   
    
    /**
     * handleCriticalError
     * @param out java.io.PrintWriter
     * @param t java.lang.Throwable
     */
    private void handleCriticalError(PrintWriter out, Throwable t) {
        // Plain HTML with no dependency on locales, sessions or view classes, so it can still be
        // produced when those fail.
        out.println("<HTML>");
        out.println("<BODY>");
        out.println("<CENTER><H2>Critical error</H2></CENTER>");
        // The full stack trace is written into the page body.
        t.printStackTrace(out);
        out.println("</BODY>");
        out.println("</HTML>");
        // Needed because the PrintWriter buffers and is never closed here; without it the text
        // could be lost when the finally block closes the underlying stream directly.
        out.flush();
    }

    /**
     * Resolves a class by name for the static caches. It reports failure as NoClassDefFoundError,
     * an unchecked error, so it can be used inside field initialisers and expressions.
     */
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
    /**
     * Lazily filled caches shared by all instances. servletClass is set on first construction;
     * reportClass on the first task-first reply.
     */
    static Class servletClass;
	static Class reportClass;
	
    /**
     * init
     */
    public void init() {
    	// No setup happens here; the flow controller and tracer are already built by the field
    	// initialisers.
    	tracer.trace("Initializing servlet {0}", this.getClass().getName());
		tracer.trace("Servlet {0} initialized", this.getClass().getName());
    }
}
