/*
 * Servlet that answers help requests. It resolves the caller's session from a request parameter,
 * picks the help XML for the requested context and locale, and parses it. It then transforms the
 * document with the locale's help stylesheet and writes the result as UTF-8 HTML. Requests without
 * a valid session get the not-available help page instead. createHelpDocument must run before
 * showHelpTip, because it sets the locale field the stylesheet lookup reads. Failures become error
 * pages written to the same output stream.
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
import com.ibm.it.rome.slm.system.SlmRoot;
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
import javax.xml.transform.Result;
import javax.xml.transform.Source;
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

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    /**
     * Resolved once, when the class loads.
     */
    private static final String CONF_FILE_LOCATION = SlmRoot.getInstance().getConfFileLocation();

    private static final String REQUEST_HELP_PARAMETER_NAME = "HelpContext";

    private static final String USER_REFERENCE_PARAMETER_NAME = "UserReference";

    private static final String HELP_STYLESHEET_BASE_NAME = "Help";

    private static final String RUNTIME_APPLICATION_PREFIX = "Rt";

    /**
     * Help context used in place of the request parameter when the session lookup fails.
     */
    private static final String NOT_AVAILABLE_CONTENT_KEY = "n_a";

    /**
     * Runtime mode selects the Rt-prefixed stylesheet and the ErrorHandler variant that takes the
     * prefix.
     */
    private final boolean isRuntime = SlmSystem.getInstance().isRuntime();

    /**
     * These fields are shared by all requests on the one servlet instance; doPost is synchronized
     * and clears the session first, so each request uses only its own session and locale.
     */
    private UserSession userSession = null;

    private Locale userLocale = null;

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * GET and POST share one code path.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	tracer.entry("doGet");
	doPost(request, response);
	tracer.exit("doGet");
    }

    public synchronized void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

	tracer.entry("doPost");
	boolean isSessionValid = true;
	// Set before anything is written, so the header goes out with the response.
	response.setContentType("text/html; charset=UTF-8");

	ServletOutputStream out = response.getOutputStream();

	// Cleared so that a previous request's session never carries over if the lookup below throws.
	userSession = null;
	try {
	    // A CmnException marks the session invalid. A lookup that returns null without throwing
	    // keeps the session valid, and the locale then comes from the request.
	    userSession = SlmAccessManager.getInstance().getUserSession(request.getParameter(USER_REFERENCE_PARAMETER_NAME));
	} catch (CmnException cex) {
	    tracer.trace("User session has expired. User is not authorized to look at Task Assistant information.");
	    isSessionValid = false;
	}

	try {

	    try {

		Document helpDocument = createHelpDocument(request, isSessionValid);
		showHelpTip(helpDocument, out);

	    } catch (CmnException cex) {
		@SuppressWarnings("unused")
		ErrorHandler eh;
		if (isRuntime) {
		    eh = new ErrorHandler(cex, out, (UserSession) null, RUNTIME_APPLICATION_PREFIX);
		} else {
		    eh = new ErrorHandler(cex, out, (UserSession) null);
		}
	    } catch (Exception ex) {
		tracer.error(ex);
		Object[] paramsArray = { ex.getMessage() };
		@SuppressWarnings("unused")
		ErrorHandler eh;
		if (isRuntime) {
		    // Any other exception is wrapped as CODIF0666E, with its message as the only
		    // parameter.
		    eh = new ErrorHandler(new SlmException("CODIF0666E", null, paramsArray), out, (UserSession) null,
			    RUNTIME_APPLICATION_PREFIX);
		} else {
		    eh = new ErrorHandler(new SlmException("CODIF0666E", null, paramsArray), out, (UserSession) null);
		}
	    }

	    out.flush();
	    out.close();

	} catch (Exception ex) {
	    tracer.error(ex);
	    PrintWriter pw = new PrintWriter(out);
	    CommonServletUtils.printUnmanageableException(ex, pw);
	    pw.flush();
	} catch (Throwable t) {
	    tracer.log("A throwable has been caught.");
	    tracer.error(t);
	    SlmInit.halt(this);
	} finally {
	    // Runs on every path, so the stream may be flushed and closed a second time after the
	    // inner close.
	    out.flush();
	    out.close();
	}

	tracer.exit("doPost");
    }

    /**
     * The locale comes from the session when there is one, otherwise from the request through
     * LocalesHandler. It is stored in the shared field for showHelpTip. The help path is looked up
     * for the context ID and locale, and a missing file raises CODIF1500E with the file name and
     * the full path.
     */
    private Document createHelpDocument(HttpServletRequest request, boolean isSessionValid) throws CmnException {
	FileInputStream fis = null;
	Document helpDoc = null;
	String absoluteFilename = null;
	String htmlIdValue = null;

	if (userSession != null) {
	    userLocale = userSession.getLocale();
	} else {
	    userLocale = new LocalesHandler(request).getLocale();
	}

	htmlIdValue = isSessionValid ? request.getParameter(REQUEST_HELP_PARAMETER_NAME) : NOT_AVAILABLE_CONTENT_KEY;

	absoluteFilename = WebResourcesLocator.getInstance().getHelpFilePath(htmlIdValue, userLocale);
	if (absoluteFilename == null) {
	    tracer.debug("Location of help XML resource is null.");
	}
	File helpFile = new File(absoluteFilename);

	if (!helpFile.exists()) {
	    Object[] paramsArray1 = { helpFile.getName() };
	    Object[] paramsArray2 = { absoluteFilename };
	    throw new CmnException("CODIF1500E", paramsArray1, paramsArray2);
	}

	try {
	    fis = new FileInputStream(helpFile);
	    InputSource is = new InputSource(fis);
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    DocumentBuilder db = dbf.newDocumentBuilder();
	    helpDoc = db.parse(is);
	} catch (FileNotFoundException fnfe) {
	    tracer.error(fnfe);
	    Object[] paramsArray1 = { helpFile.getName() };
	    Object[] paramsArray2 = { absoluteFilename };
	    throw new CmnException("CODIF1500E", paramsArray1, paramsArray2);
	} catch (ParserConfigurationException pce) {
	    tracer.error(pce);
	    Object[] paramsArray2 = { absoluteFilename };
	    throw new CmnException("CODWI7932E", null, paramsArray2);
	} catch (SAXException sxe) {
	    tracer.error(sxe);
	    // Keeps the text after the last separator, so /help/en/tasks.xml becomes tasks.xml.
	    Object[] paramsArray = { absoluteFilename.substring(absoluteFilename.lastIndexOf(File.separator) + 1, absoluteFilename
		    .length()) };
	    throw new CmnException("CODWI7932E", null, paramsArray);
	} catch (IOException ioe) {
	    tracer.error(ioe);
	    Object[] paramsArray = { absoluteFilename.substring(absoluteFilename.lastIndexOf(File.separator) + 1, absoluteFilename
		    .length()) };
	    throw new CmnException("CODWI7932E", null, paramsArray);
	} catch (IllegalArgumentException iae) {
	    tracer.error(iae);
	    Object[] paramsArray = { absoluteFilename.substring(absoluteFilename.lastIndexOf(File.separator) + 1, absoluteFilename
		    .length()) };
	    throw new CmnException("CODWI7932E", null, paramsArray);
	} finally {
	    // Closes the input stream on success and on every failure.
	    FileUtils.closeStream(fis);
	}

	helpDoc.getDocumentElement();
	tracer.trace("XML help resource {0} parsed.", absoluteFilename);
	return helpDoc;
    }

    /**
     * Looks up the help stylesheet, RtHelp in runtime mode, for the locale set by
     * createHelpDocument. It transforms the parsed document into a DOM, then serializes that DOM
     * as HTML to the response stream under the same stylesheet name.
     */
    private void showHelpTip(Document setupDoc, ServletOutputStream out) throws CmnException {
	Source source = new DOMSource(setupDoc);

	TransformerFactory tf = TransformerFactory.newInstance();
	Result result = new StreamResult(out);

	XslView view = XslView.getView(isRuntime ? RUNTIME_APPLICATION_PREFIX + HELP_STYLESHEET_BASE_NAME
		: HELP_STYLESHEET_BASE_NAME, userLocale);
	Transformer trans = view.getTransformer();

	DOMResult domResult = new DOMResult();
	try {
	    trans.transform(new DOMSource(setupDoc), domResult);
	} catch (TransformerException te) {
	    tracer.debug("TransformerException: {0}", te.getCause());
	    Object[] paramsArray = { view.getTemplateLocation() };
	    throw new CmnException("CODWI7941E", null, paramsArray);
	}

	tracer.trace("XSL transformation of XML Task Assistant document executed.");

	HtmlSerializer.serializeHTML(domResult.getNode(), out, isRuntime ? RUNTIME_APPLICATION_PREFIX + HELP_STYLESHEET_BASE_NAME
		: HELP_STYLESHEET_BASE_NAME);

	tracer.trace("HTML data stream of Task Assistant serialized succesfully.");
    }
}
