/*
 * Runs the runtime login flow over HTTP. GET checks server status, runs RuntimeLoginFirstAction
 * with the request locale and URLs, and renders its model in the "RuntimeLogin" context. POST lets
 * the FlowController pick the login action and runs it, replacing it with RuntimeLoginRetryAction
 * on a category 5 application error. When the action that ran yields a user session, entitlements,
 * customer and thread name are set on that session before the page is rendered. GET turns each
 * failure into an SlmException for ErrorHandler, while POST falls back from ErrorHandler to a raw
 * printed error, and then to SlmInit.halt for a Throwable.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.LoginAction;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandlerFactory;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.RuntimeLoginFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeLoginRetryAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeLoginSecondAction;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;
import com.ibm.it.rome.slm.util.ServerInitChecker;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class SlmRuntimeLoginServlet extends HttpServlet {

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    /**
     * Read once when the class loads and used to create every view page in both handlers.
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
    /**
     * Static, so the single Reply and its RuntimeLoginSecondAction are built once at class load,
     * not per servlet instance or request.
     */
    private static final Reply [] replySet = { new Reply("HtmlLogin", new RuntimeLoginSecondAction(), "RuntimeKiosk", "Html") };
    /**
     * Wraps replySet; doPost asks it for the Reply that matches the request.
     */
    private final FlowController flowController = new FlowController(replySet);

    /** Creates new SlmRuntimeLoginServlet */
    public SlmRuntimeLoginServlet() {
    }

    /**
     * Destroys the servlet.
     */
    public void destroy() {
        super.destroy();
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     * @param req HttpServletRequest passed by the servlet engine representing the client request to be processed.
     * @param resp HttpServletResponse passed by the servlet engine representing the response to be generated.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        tracer.entry("doGet");
        Action action = null;
        ViewPage viewPage = null;
        LocalesHandler localesHandler = null;
        // The content type is set before any output, and the stream is taken outside the try
        // blocks so the error handler and the finally block can write to it.
        resp.setContentType("text/html; charset=UTF-8");
        ServletOutputStream readyToWriteStream = resp.getOutputStream();

        try {
            try {

                // Fill local variables with request attributes.
                localesHandler = new LocalesHandler(req);
                // No session exists on GET, so the locale is taken from the request alone.
                localesHandler.setUserLocale();
                // Runs before any action, so if the status check throws, the client gets the error
                // page in the request locale.
                ServerInitChecker.checkStatus();
                // Construct and Execute the first action of the runtime login flow: sets attributes useful for building the login form.
                action = new RuntimeLoginFirstAction();
                ((LoginAction)action).setUserLocale(localesHandler.getLocale());
                ((LoginAction)action).setRequestRealURL(CommonServletUtils.getRequestRealURL(req));
                ((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(req));
                action.doAction();
                // Construct the ViewPage and generate the login page.
                viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
                // With no session, the view receives only the locale.
                viewPage.setUserLocale(localesHandler.getLocale());
                viewPage.setModelObject(action.getModelObject());
                viewPage.setContext("RuntimeLogin");
                viewPage.setOutputStream(readyToWriteStream);
                viewPage.generateOutput("Html");

            } catch (SlmException slme) {
                // SlmException passes through unchanged and other CmnExceptions are wrapped, so
                // the outer catch receives only SlmException.
                throw slme;
            } catch (CmnException cmne) {
                throw new SlmException(cmne);
            } catch (Throwable t) {
                // Any other Throwable, Errors included, is mapped to a code: IOException gives
                // CODIF1501E and ClassNotFoundException gives CODIF1503E, both without arguments;
                // anything else gives CODIF0666E with the throwable's message, so an exception
                // with no message yields an argument array holding one null.
                tracer.error(t);
                String errorCode = "CODIF0666E";
                Object [] messageArguments = {t.getMessage()};
                if (t instanceof IOException) {
                    errorCode = "CODIF1501E";
                    messageArguments = null;
                } else if (t instanceof ClassNotFoundException) {
                    errorCode = "CODIF1503E";
                    messageArguments = null;
                }
                throw new SlmException(errorCode, null, messageArguments);
            }
        } catch (SlmException slme) {
            // When ErrorHandler itself fails, the throwable is printed raw through
            // handleCriticalError; the locale falls back to Locale.US if LocalesHandler was never
            // built.
            try {
                // Handle caught SlmException building and returning the error page to the client.
                new ErrorHandler(slme, readyToWriteStream, (localesHandler != null ? localesHandler.getLocale() : Locale.US), "Rt");
            } catch (Throwable throwable) {
                tracer.error(throwable);
                handleCriticalError(new PrintWriter(readyToWriteStream), throwable);
            }
        } finally {
            readyToWriteStream.flush();
            readyToWriteStream.close();
        }

        tracer.exit("doGet");
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     * @param req HttpServletRequest passed by the servlet engine representing the client request to be processed.
     * @param resp HttpServletResponse passed by the servlet engine representing the response to be generated.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

        tracer.entry("doPost");
        Action action = null;
        Reply reply = null;
        LocalesHandler localesHandler = null;
        UserSession userSession = null;
        ViewPageFactory viewPageFactory = null;
        ViewPage viewPage = null;
        resp.setContentType("text/html; charset=UTF-8");
        ServletOutputStream readyToWriteStream = resp.getOutputStream();

        try {
            try {

                // Fill local variables with request attributes.
                localesHandler = new LocalesHandler(req);
                localesHandler.setUserLocale();
                // Construct the runtime login action guessing it from client request.
                reply = flowController.getReply(HttpRequestHandlerFactory.createHttpRequestHandler(req));
                action = reply.getAction();
                ((LoginAction)action).setUserLocale(localesHandler.getLocale());
                String actionName = action.getName();
                String secureCommand = "main";
                // Only the action named "rt_li_02" gets URLs built from the FirstConnectionURL
                // parameter with the "main" command, plus the secure form action; other actions
                // run with just the locale.
                if (actionName.equals("rt_li_02")) {
                    ((LoginAction)action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(req.getParameter("FirstConnectionURL"), secureCommand));
                    ((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(req, secureCommand));
                    ((LoginAction)action).setLoginSecureFormAction(CommonServletUtils.getRequestSecureURL(req));
                }
                // Call the login action.
                try {
                    action.doAction();
                } catch (CmnException ce) {
                    SlmException slmException = new SlmException(ce);
                    slmException.formatMessages(localesHandler.getLocale());
                    // Only category 5 leads to the retry page, whose URLs use the "login" command
                    // in place of "main"; any other category is rethrown to the CmnException
                    // handler below.
                    if (slmException.getErrorCategory() == 5) {
                        secureCommand = "login";
                        // Errors of category 5 lead to the login retry action.
                        action = new RuntimeLoginRetryAction();
                        // Set explicitly because the page is rendered with the output format of
                        // whichever action ran last.
                        action.setOutputFormat("Html");
                        ((LoginAction)action).setUserLocale(localesHandler.getLocale());
                        ((LoginAction)action).setRequestRealURL(CommonServletUtils.buildRequestURLByInitialConnection(req.getParameter("FirstConnectionURL"), secureCommand));
                        ((LoginAction)action).setRequestSecureURL(CommonServletUtils.getRequestSecureURL(req, secureCommand));
                        ((LoginAction)action).setAuthenticationException(ce);
                        // An exception thrown by the retry action is not caught here and reaches
                        // the CmnException handler while userSession is still null.
                        action.doAction();
                    } else {
                        throw ce;
                    }
                }
                // Read from the action that ran last, the original or the retry; a null result
                // leaves the view with only the locale.
                userSession = ((LoginAction)action).getUserSession();
                viewPageFactory = ViewPageFactory.getInstance();
                viewPage = viewPageFactory.createViewPage(FORMAT);
                // Set attributes on userSession if a non null userSession has been retrieved.
                if (userSession == null) {
                    viewPage.setUserLocale(localesHandler.getLocale());
                } else {
                    // The locale is stored in the session before entitlements and customer are
                    // assigned; if assignEntitlements throws, the error page is built from this
                    // session.
                    localesHandler.setUserLocale(userSession);
                    assignEntitlements(userSession);
                    SlmRuntimeServletUtility.assignCustomer(userSession);
                    CommonServletUtils.setCurrentThreadName(userSession.getUserId());
                    viewPage.setUserSession(userSession);
                }
                // Call ViewPage on generated output and set its output stream.
                viewPage.setModelObject(action.getModelObject());
                viewPage.setContext(action.getContext());
                viewPage.setOutputStream(readyToWriteStream);
                viewPage.generateOutput(action.getOutputFormat());

            } catch (CmnException cmne) {

                // userSession is set only after the action has run, so earlier failures use the
                // request locale or Locale.US.
                if (userSession != null)
                    new ErrorHandler(cmne, readyToWriteStream, userSession, "Rt");
                else {
                    Locale defaultUserLocale = Locale.US;
                    if (localesHandler != null) {
                        localesHandler.setUserLocale();
                        defaultUserLocale = localesHandler.getLocale();
                    }
                    new ErrorHandler(cmne, readyToWriteStream, defaultUserLocale, "Rt");
                }

            } catch (Exception e) {
                tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
                tracer.error(e);
                // Unexpected exceptions are reported under the generic code CODIF0666E, with their
                // message as the single argument.
                Object [] messageArguments = {e.getMessage()};
                SlmException slmException = new SlmException("CODIF0666E", null, messageArguments);
                new ErrorHandler(slmException, readyToWriteStream, userSession, "Rt");
            }
        } catch (Exception e) {
            // Reached when an exception escapes the inner handlers, for example when ErrorHandler
            // fails; the exception is printed without formatting.
            tracer.log("A exception has been caught. Printing HTML error page...");
            tracer.error(e);
            PrintWriter writer = new PrintWriter(readyToWriteStream);
            CommonServletUtils.printUnmanageableException(e, writer);
            writer.flush();
        } catch (Throwable t) {
            tracer.log("A throwable has been caught.");
            tracer.error(t);
            // A Throwable that is not an Exception produces no page content; this servlet is
            // passed to SlmInit.halt.
            SlmInit.halt(this);
        }
        finally {
            // Flushes and closes the response stream once the page or error output is written.
            readyToWriteStream.flush();
            readyToWriteStream.close();
        }

        tracer.exit("doPost");
    }

    /**
     * Prints the throwable as an unformatted error on the given writer; doGet uses it when
     * ErrorHandler fails.
     */
    private void handleCriticalError(PrintWriter outPrintWriter, Throwable throwable) {
        CommonServletUtils.printUnmanageableException(throwable, outPrintWriter);
    }

    /**
     * Only writes trace messages; no state is set up.
     */
    public void init() {
        tracer.trace("Initializing servlet {0}...", getClass().getName());
        tracer.trace("Servlet {0} initialized.", getClass().getName());
    }

    /**
     * The access manager assigns entitlements and returns an alias list, and only the first alias
     * from its iterator selects the operation context. With no aliases, null is passed to
     * assignOperationContext. A CmnException from either call propagates to the caller.
     */
    public final void assignEntitlements(UserSession userSession) throws CmnException {
        SlmAccessManager accessManager = SlmAccessManager.getInstance();
        OperationContextsAliasList operationContextsAliasList = accessManager.assignEntitlements(userSession);
        OperationContext operationContext = null;
        Iterator aliasNameIterator = operationContextsAliasList.aliasNames();
        if(aliasNameIterator.hasNext()) {
            String aliasName = aliasNameIterator.next().toString();
            tracer.trace("Retrieved alias name [{0}].", aliasName);
            operationContext = operationContextsAliasList.getOperationContext(aliasName);
        }
        accessManager.assignOperationContext(userSession, operationContext);
    }
}
