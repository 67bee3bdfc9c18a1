/*
 * Serves the agent install pages over HTTP for an anonymous session. A bare GET picks the privacy
 * policy action or the setup action from the "privacyPolicyInfoAllowed" system property, runs it
 * and renders its model object through a view page built for the configured format. A GET carrying
 * one of the three reply parameters is handed to doPost, where the FlowController chooses the
 * action from the request instead. Both handlers share layered error handling: application errors
 * go to ErrorHandler, other exceptions are wrapped in a generic SlmException, anything escaping
 * those handlers is printed as a raw error page, and a Throwable leads to SlmInit.halt. The output
 * stream is flushed and closed in the finally block of each handler.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.admin.utils.HttpRequestHandler;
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

public final class SlmAgentInstallServlet extends HttpServlet {

    /**
     * The tracer is tagged with this servlet's Class, which is resolved by name on first use and
     * cached in the static servletClass field that init also reads.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(servletClass == null ? (servletClass = classForName("com.ibm.it.rome.slm.runtime.servlets.SlmAgentInstallServlet")) : servletClass);
    /**
     * Read once when the class loads; each view page in both handlers is created for this format
     * name, while the output requested from generateOutput is "Html".
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");
    /**
     * The first value of each Reply is one of the parameter names doGet tests before forwarding to
     * doPost, so a Reply added here is reachable from a GET only if doGet tests its name too. The
     * action objects are built once with the servlet instance, not per request.
     */
    private final Reply [] replySet = { new Reply("HttpAgentInstall", new AgentInstallAction(), "AgentInstall", "Html"),
                                        new Reply("HtmlRegistrationStatus", new AgentInstallStatusDisplayAction(), "AgentInstallStatus", "Html"),
                                        new Reply("HttpAgentSetup", new AgentSetupAction(), "AgentSetup", "Html") };
    /**
     * Holds replySet and picks the Reply for each request that reaches doPost.
     */
    private final FlowController flowController = new FlowController(replySet);
    /**
     * Class cache shared by the tracer initializer and init; null until one of them resolves it.
     */
    static Class servletClass;

    public SlmAgentInstallServlet() {

    }

    public void destroy() {

        super.destroy();
    }

    /**
     * Handles a bare GET by showing the first agent page; a GET carrying a reply parameter is
     * processed by doPost instead.
     */
    public void doGet(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {

        tracer.entry("doGet");

        if (httpRequest.getParameter("HttpAgentInstall") != null || httpRequest.getParameter("HtmlRegistrationStatus") != null
            || httpRequest.getParameter("HttpAgentSetup") != null) {

            tracer.trace("GET method of the {0} servlet redirecting to POST method...", getClass().getName());
            // doPost writes and closes the response itself, so returning here keeps the rest of
            // doGet away from the closed stream.
            doPost(httpRequest, httpResponse);
            tracer.exit("doGet");
            return;
        }

        // The content type is set before any output, and the stream is obtained outside the try
        // blocks so each error path and the finally block can write to it.
        httpResponse.setContentType("text/html; charset=UTF-8");
        ServletOutputStream readyToWriteStream = httpResponse.getOutputStream();
        // Both stay null until built; the CmnException handler checks them to choose between a
        // session-based and a locale-based error page.
        UserSession logonSession = null;
        LocalesHandler localesHandler = null;

        try {

            try {

                localesHandler = new LocalesHandler(httpRequest);

                // Any nonzero checkError result stops the request before a session exists, so the
                // CODIF1517E error reaches the locale-based branch of the handler below.
                if (SlmInit.checkError() != 0)
                    throw new SlmException("CODIF1517E");

                // Install pages run under an anonymous session; the request locale is then copied
                // into it.
                logonSession = new SlmRuntimeAuthenticatedUserSession("Anonymous");
                localesHandler.setUserLocale(logonSession);
                AgentDeploymentAction action = null;
                String requestRealURL = null;

                try {

                    requestRealURL = CommonServletUtils.getRequestRealURL(httpRequest);

                } catch (CmnException cmne) {

                    // FormAction is set to an empty string before rethrowing, so the session
                    // handed to ErrorHandler holds no URL for the form.
                    logonSession.setAttribute("FormAction", "");
                    throw cmne;
                }

                // The same URL is stored for the page and passed to the action further down.
                logonSession.setAttribute("FormAction", requestRealURL);

                HttpRequestHandler requestHandler = new HttpRequestHandler(httpRequest);
                AgentInstallUtility agentUtility = AgentInstallUtility.getInstance();
                // The OS name detected by HttpRequestHandler is recorded against the session; the
                // action later receives the OS name from localesHandler separately.
                agentUtility.setOsName(requestHandler.getClientOsName(),logonSession);

                SlmRuntimeServletUtility.assignCustomer(logonSession);
                // Names the current thread after the anonymous session's user id for the rest of
                // this request.
                CommonServletUtils.setCurrentThreadName(logonSession.getUserId());
                ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
                viewPage.setUserSession(logonSession);

                String policyActive = SlmSystem.getInstance().getProperty("privacyPolicyInfoAllowed");
                String pageContext = null;

                // Boolean.valueOf is true only for "true" in any letter case: "TRUE" shows the
                // policy page, while "yes" or a missing property (null) shows the setup page.
                if (Boolean.valueOf(policyActive).booleanValue()) {
                    action = new RuntimeAgentShowPolicyAction();
                    pageContext = "AgentPrivacyPolicyContents";
                } else {
                    action = new AgentSetupAction();
                    pageContext = "AgentSetup";
                }

                action.setUserSession(logonSession);
                String clientOsName = localesHandler.getClientOsName();
                tracer.debug("Client OS name is {0}.", clientOsName);

                // A null OS name leaves the action's own value unchanged.
                if (clientOsName != null)
                    action.setClientOsName(clientOsName);

                action.setBrowser(localesHandler.getBrowser());
                action.setRequestRealURL(requestRealURL);
                // doAction runs after every setter above, and its model object is what the view
                // renders next.
                action.doAction();
                viewPage.setModelObject(action.getModelObject());
                // The context was chosen together with the action above; doPost instead reads it
                // from the action.
                viewPage.setContext(pageContext);
                viewPage.setOutputStream(readyToWriteStream);
                viewPage.generateOutput("Html");

            } catch (CmnException cmne) {

                // With a session, ErrorHandler renders through it; otherwise it uses the request
                // locale, or Locale.US when LocalesHandler itself could not be built.
                if (logonSession != null) {

                    new ErrorHandler(cmne, readyToWriteStream, logonSession, "Ag");

                } else {

                    Locale defaultUserLocale = Locale.US;

                    if (localesHandler != null) {
                        // Sets the locale from the request alone, since there is no session to
                        // hold it.
                        localesHandler.setUserLocale();
                        defaultUserLocale = localesHandler.getLocale();
                    }

                    new ErrorHandler(cmne, readyToWriteStream, defaultUserLocale, "Ag");
                }

            } catch (Exception e) {

                tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
                tracer.error(e);
                // Any other exception is reported under the generic code CODIF0666E with its
                // message as the single argument.
                Object[] messageArguments = { e.getMessage() };
                SlmException slme = new SlmException("CODIF0666E", null, messageArguments);
                new ErrorHandler(slme, readyToWriteStream, logonSession, "Ag");
            }

        } catch (Exception e) {

            // Reached only when an exception escapes the inner handlers, for example when
            // ErrorHandler itself fails; the exception is then printed without formatting.
            tracer.log("A exception has been caught. Printing HTML error page...");
            tracer.error(e);
            PrintWriter writer = new PrintWriter(readyToWriteStream);
            CommonServletUtils.printUnmanageableException(e, writer);
            writer.flush();

        } catch (Throwable throwable) {

            tracer.log("A throwable has been caught.");
            tracer.error(throwable);
            // A Throwable that is not an Exception produces no page content here; this servlet is
            // passed to SlmInit.halt.
            SlmInit.halt(this);

        } finally {

            // Runs after the page or error output, closing the response stream for this request.
            readyToWriteStream.flush();
            readyToWriteStream.close();
        }

        tracer.exit("doGet");
    }

    /**
     * Handles the three reply requests: flowController picks the Reply, and its action is set up
     * as in doGet and rendered with the context the action reports. Unlike doGet, no
     * SlmInit.checkError test is made.
     */
    public void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {

        tracer.entry("doPost");

        httpResponse.setContentType("text/html; charset=UTF-8");
        ServletOutputStream readyToWriteStream = httpResponse.getOutputStream();
        UserSession logonSession = null;
        LocalesHandler localesHandler = null;

        try {

            try {

                localesHandler = new LocalesHandler(httpRequest);
                logonSession = new SlmRuntimeAuthenticatedUserSession("Anonymous");
                localesHandler.setUserLocale(logonSession);
                String requestRealURL = null;

                try {

                    requestRealURL = CommonServletUtils.getRequestRealURL(httpRequest);

                } catch (CmnException cmne) {

                    logonSession.setAttribute("FormAction", "");
                    throw cmne;
                }

                logonSession.setAttribute("FormAction", requestRealURL);

                HttpRequestHandler requestHandler = new HttpRequestHandler(httpRequest);
                AgentInstallUtility agentUtility = AgentInstallUtility.getInstance();
                agentUtility.setOsName(requestHandler.getClientOsName(),logonSession);
                CommonServletUtils.setCurrentThreadName(logonSession.getUserId());
                SlmRuntimeServletUtility.assignCustomer(logonSession);
                Reply reply = flowController.getReply(httpRequest);
                // The cast requires each Reply in replySet to carry an AgentDeploymentAction; any
                // other type would raise ClassCastException, which the generic handler reports as
                // CODIF0666E.
                AgentDeploymentAction action = (AgentDeploymentAction)reply.getAction();
                action.setUserSession(logonSession);
                String clientOsName = localesHandler.getClientOsName();
                tracer.debug("Client OS name is {0}.", clientOsName);

                if (clientOsName != null)
                    action.setClientOsName(clientOsName);

                action.setBrowser(localesHandler.getBrowser());
                action.setRequestRealURL(requestRealURL);
                action.doAction();
                String outputFormat = "Html";
                Object object = action.getModelObject();
                ViewPageFactory viewPagefactory = ViewPageFactory.getInstance();
                ViewPage viewPage = viewPagefactory.createViewPage(FORMAT);
                viewPage.setUserSession(logonSession);
                viewPage.setModelObject(object);
                // The page context is read from the action after doAction has run.
                viewPage.setContext(action.getContext());
                viewPage.setOutputStream(readyToWriteStream);
                viewPage.generateOutput(outputFormat);

            } catch (CmnException cmne) {

                // Same fallback as in doGet; here logonSession is null only if LocalesHandler or
                // the session constructor failed.
                if (logonSession != null) {

                    new ErrorHandler(cmne, readyToWriteStream, logonSession, "Ag");

                } else {

                    Locale defaultUserLocale = Locale.US;

                    if (localesHandler != null) {
                        localesHandler.setUserLocale();
                        defaultUserLocale = localesHandler.getLocale();
                    }

                    new ErrorHandler(cmne, readyToWriteStream, defaultUserLocale, "Ag");
                }

            } catch (Exception e) {

                tracer.log("A unexpected exception has been caught. Invoking Error Handler.");
                tracer.error(e);
                Object[] messageArguments = { e.getMessage() };
                SlmException slme = new SlmException("CODIF0666E", null, messageArguments);
                new ErrorHandler(slme, readyToWriteStream, logonSession, "Ag");
            }

        } catch (Exception e) {

            tracer.log("A exception has been caught. Printing HTML error page...");
            tracer.error(e);
            PrintWriter writer = new PrintWriter(readyToWriteStream);
            CommonServletUtils.printUnmanageableException(e, writer);
            writer.flush();

        } catch (Throwable throwable) {

            tracer.log("A throwable has been caught.");
            tracer.error(throwable);
            SlmInit.halt(this);

        } finally {

            readyToWriteStream.flush();
            readyToWriteStream.close();
        }

        tracer.exit("doPost");
    }

    /**
     * Only writes debug traces of the servlet class name and the JVM class path.
     */
    public void init() {

        tracer.debug("Initializing servlet {0}...", (servletClass == null ? (servletClass = classForName("com.ibm.it.rome.slm.runtime.servlets.SlmAgentInstallServlet")) : servletClass).getName());
        tracer.debug("Classpath in use: {0}.", System.getProperty("java.class.path"));
    }

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be called
     * from a field initializer without a checked exception.
     */
    static Class classForName(String className) {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
