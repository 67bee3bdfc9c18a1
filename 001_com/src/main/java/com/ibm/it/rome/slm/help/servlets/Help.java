/*
 * Serves a help page as HTML. doPost looks up the caller's user session from the request,
 * createHelpDocument picks and parses a localized XML help file, and showHelpTip runs that file
 * through an XSL view into a DOM and serializes the DOM to the response stream. The session and
 * locale found for a request are kept in instance fields that createHelpDocument sets and
 * showHelpTip reads, so these calls must run in that order within one doPost. Failures become
 * CmnException values handed to ErrorHandler along with the output stream; anything that escapes
 * that path is printed raw, or passed to SlmInit.halt for a non-Exception Throwable.
 */
package com.ibm.it.rome.slm.help.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.HtmlSerializer;
import com.ibm.it.rome.common.view.XslView;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.CommonServletUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Help extends HttpServlet {
	
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// Name of servlet request parameter containing the help document to show
	private static final String REQUEST_HELP_PARAMETER_NAME = "HelpContext";

	/**
	 * Request parameter whose value is passed to SlmAccessManager to look up the caller's
	 * UserSession.
	 */
	private static final String USER_REFERENCE_PARAMETER_NAME = "UserReference";

	//  Name of the root tag of XSL templates used to manage caption localization
	private static final String HELP_STYLESHEET_BASE_NAME = "Help";

	//  Prefix added to XSL template name to access runtime-specific XSL template
	private static final String RUNTIME_APPLICATION_PREFIX = "Rt";

	/**
	 * Help key used in place of the requested HelpContext when no user session could be found for
	 * the request.
	 */
	private static final String NOT_AVAILABLE_CONTENT_KEY = "n_a";
	
	//  Identifies the runtime support execution
	private final boolean isRuntime = SlmSystem.getInstance().isRuntime();

	/**
	 * Per-request state kept on the shared servlet instance: doPost resets userSession, and
	 * createHelpDocument sets userLocale, which showHelpTip then uses to pick the localized
	 * stylesheet.
	 */
	private UserSession userSession = null;
	private Locale      userLocale  = null;

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

	/**
	 * Handles GET requests by delegating to doPost
	 */
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		tracer.entry("doGet");
		doPost(request, response);
		tracer.exit("doGet");
	}

    /**
     * Implements the logic associated with servlet's execution
     */
    public synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // userSession and userLocale are instance fields, and the synchronized doPost keeps one
        // request's values from being replaced by another request while its page is built.
        tracer.entry("doPost");
        
        ErrorHandler errorHandler = null;
        // Cleared when the session lookup fails, so the not-available help is shown instead of the
        // requested page.
        boolean useRequestHelpContext = true;

    	//--- Serialize HTML document into servlet output stream
        response.setContentType("text/html; charset=UTF-8");
        ServletOutputStream out = response.getOutputStream();

        // Cleared first so that a session from an earlier request is not reused when the lookup
        // below throws.
        userSession = null;
        try {
            // retrieve current user session, using the session reference passed in the request
            userSession = SlmAccessManager.getInstance().getUserSession(request.getParameter(USER_REFERENCE_PARAMETER_NAME));
        } catch(CmnException e) {
            tracer.trace("User session has expired. User is not authorized to look at Task Assistant information.");
            useRequestHelpContext = false;
        }

        try {
            try {

                // createHelpDocument runs first because it sets userLocale, which the stylesheet
                // lookup in showHelpTip needs.
                showHelpTip(createHelpDocument(request, useRequestHelpContext), out);
            } catch (CmnException e) {

                // Errors already raised as CmnException are passed on unchanged; the Rt prefix is
                // added only under the runtime support execution, and no session is passed even
                // when one was found.
                errorHandler = (isRuntime) ? new ErrorHandler(e, out, (UserSession) null, RUNTIME_APPLICATION_PREFIX) : new ErrorHandler(e, out, (UserSession) null);
            } catch (Exception e) {
                tracer.error(e);
                Object[] args = { e.getMessage() };
                // Any other exception is wrapped in an SlmException whose single argument is the
                // original message.
                errorHandler = (isRuntime) ? new ErrorHandler(new SlmException("CODIF0666E", args), out, (UserSession) null, RUNTIME_APPLICATION_PREFIX)
                        : new ErrorHandler(new SlmException("CODIF0666E", args), out, (UserSession) null);
            }

            out.flush();
            out.close();
        } catch (Exception e) {
            // Reached when writing, flushing or closing fails, including inside ErrorHandler; the
            // exception is printed straight to the same stream.
            tracer.error(e);
            PrintWriter w = new PrintWriter(out);

            CommonServletUtils.printUnmanageableException(e, w);
            w.flush();
        } catch (Throwable e) {
            tracer.log("A throwable has been caught.");
            tracer.error(e);
            // Non-Exception throwables are not reported to the client; the servlet is passed to
            // SlmInit.halt instead.
            SlmInit.halt(this);
        } finally {
            out.flush();
            out.close();
        }

        tracer.exit("doPost");
    }

    /**
     * Chooses the help file for the request, checks that it exists and parses it into a DOM,
     * turning every failure into a CmnException. As a side effect it sets userLocale, which
     * showHelpTip reads later.
     */
    private Document createHelpDocument(HttpServletRequest request, boolean useRequestHelpContext) throws CmnException {

        File helpResourceLocator = null;
        FileInputStream helpResourceStream = null;
        Document helpResourceDocument = null;
        String helpResourceLocation = null;
        String requestHelpDocument = null;

        // retrieve Help resource document name, according to the user language
        // User Session expired or not, always return help information (probably related
        // to the login page), according to the locale retrieved using the client language
        // that is included in the request.
        if(userSession != null) {

            // The session's stored locale takes precedence over the browser language;
            // LocalesHandler derives a locale from the request only when there is no session.
            userLocale = userSession.getLocale();
        } else {

            userLocale = new LocalesHandler(request).getLocale();
        }

        // Without a session the HelpContext parameter is ignored and the not-available key is
        // looked up instead.
        requestHelpDocument = useRequestHelpContext ? request.getParameter(REQUEST_HELP_PARAMETER_NAME) : NOT_AVAILABLE_CONTENT_KEY;

        helpResourceLocation = WebResourcesLocator.getInstance().getHelpFilePath(requestHelpDocument, userLocale);

        if(helpResourceLocation == null) {
            tracer.debug("Location of help XML resource is null.");
            //TODO errore xml location null
        }

        helpResourceLocator = new File(helpResourceLocation);

        // A missing file is reported by its bare name, not its full path.
        if (!helpResourceLocator.exists()) {
            Object[] args = { helpResourceLocator.getName() };
            throw new CmnException("CODIF1500E", args);
        }

        try {

            helpResourceStream = new FileInputStream(helpResourceLocator);
            InputSource helpResourceInputSource = new InputSource(helpResourceStream);
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

            helpResourceDocument = docBuilder.parse(helpResourceInputSource);
        } catch(FileNotFoundException e) {
            tracer.error(e);
            Object[] args = { helpResourceLocator.getName() };
            throw new CmnException("CODIF1500E", args);
        } catch(ParserConfigurationException e) {
            tracer.error(e);
            // Parser setup failures report the full path, unlike the parse failures below, which
            // report only the file name.
            Object[] args = { helpResourceLocation };
            throw new CmnException("CODWI7932E", args);
        } catch(SAXException e) {
            tracer.error(e);

            // The argument is the text after the last separator: for /opt/help/en/x.xml,
            // lastIndexOf gives 12, so substring(13) yields x.xml; with no separator lastIndexOf
            // returns -1 and the whole path is kept.
            Object[] args = { helpResourceLocation.substring(helpResourceLocation.lastIndexOf(File.separator) + 1, helpResourceLocation.length()) };
            throw new CmnException("CODWI7932E", args);
        } catch(IOException e) {
            tracer.error(e);

            Object[] args = { helpResourceLocation.substring(helpResourceLocation.lastIndexOf(File.separator) + 1, helpResourceLocation.length()) };
            throw new CmnException("CODWI7932E", args);
        } catch(IllegalArgumentException e) {
            tracer.error(e);

            Object[] args = { helpResourceLocation.substring(helpResourceLocation.lastIndexOf(File.separator) + 1, helpResourceLocation.length()) };
            throw new CmnException("CODWI7932E", args);
        } finally {
            // Runs on success and after every catch, so the file handle is released before any
            // exception leaves the method.
            FileUtils.closeStream(helpResourceStream);
        }

        helpResourceDocument.getDocumentElement();

        tracer.trace("XML help resource {0} parsed.", helpResourceLocation);

        return helpResourceDocument;
    }

    /**
     * @param helpDocument the help XML document to transform
     * @param out the stream receiving the serialized HTML
     * @throws CmnException
     */
    private void showHelpTip(Document helpDocument, ServletOutputStream out) throws CmnException {
        //	Wraps the help document as a DOM source
        DOMSource techDOMSource = new DOMSource(helpDocument);

        //	Instantiates a transformer factory
        TransformerFactory.newInstance();

        //	Identifies the output stream as a stream result
        StreamResult htmlResult = new StreamResult(out);
        // Runtime execution uses the stylesheet named RtHelp, otherwise Help; the same name goes
        // to HtmlSerializer below, and userLocale must already have been set by
        // createHelpDocument.
        XslView transformView = XslView.getView((isRuntime) ? RUNTIME_APPLICATION_PREFIX + HELP_STYLESHEET_BASE_NAME : HELP_STYLESHEET_BASE_NAME, userLocale);
        Transformer transformer = transformView.getTransformer();

        DOMResult htmlDOM = new DOMResult();

        try {
            // The transform writes into an in-memory DOM; HtmlSerializer then writes that DOM as
            // HTML to the response stream.
            transformer.transform(new DOMSource(helpDocument), htmlDOM);
        } catch (TransformerException e) {
            tracer.debug("TransformerException: {0}", e.getCause());

            // The failure is reported with the location of the XSL template rather than that of
            // the help file.
            Object[] args2 = { transformView.getTemplateLocation() };
            throw new CmnException("CODWI7941E", args2);
        }

        tracer.trace("XSL transformation of XML Task Assistant document executed.");

        HtmlSerializer.serializeHTML(htmlDOM.getNode(), out, (isRuntime) ? RUNTIME_APPLICATION_PREFIX + HELP_STYLESHEET_BASE_NAME : HELP_STYLESHEET_BASE_NAME);
        tracer.trace("HTML data stream of Task Assistant serialized succesfully.");
    }

}
