/*
 * Turns an application exception into an error page written to a servlet output stream. Each
 * constructor does all the work: it wraps or casts the exception into an SlmException, fixes the
 * locale, and formats the messages. getOutput then builds a small DOM of the error fields, and
 * shootOut transforms that DOM with an XSL stylesheet chosen from the error category and
 * application prefix and serializes the HTML. If any step throws an Exception, printWarning writes
 * a fixed HTML page with the stack trace instead. The fields are filled in that order and read by
 * the later steps.
 */
package com.ibm.it.rome.slm.errorhandling;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.HtmlSerializer;
import com.ibm.it.rome.common.view.XslView;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ErrorHandler implements ErrorTemplateNames
{
	private TraceHandler.TraceFeeder tracer = null;

	private String applicationPrefix = null;
	private SlmException modelObject = null; 
	private ServletOutputStream outputStream = null;
	private UserSession userSession = null;
	private Locale userLocale = null;
	private Document domDocument = null;
	
	/**
	 * Read once when the class loads and sent as text to the stylesheet in the HideInternalMessage
	 * element; later changes to the property are not seen.
	 */
	private final static String HIDE_INT_ERR_MSG = 
		SlmSystem.getInstance().getProperty("hideInternalErrorMessage");

	/**
	 * Session-based entry point with no application prefix, which selects the administration
	 * stylesheets.
	 */
	public ErrorHandler(Exception ex, ServletOutputStream os, UserSession userS) throws Throwable
	{
		this(ex, os, userS, null);
	}
	
	public ErrorHandler(Exception ex, 
						ServletOutputStream os, 
						UserSession userS,
						String prefix) throws Throwable
	{
		// The tracer is created first because printWarning, reached from the catch, traces through
		// it.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		try {
			if (ex instanceof SlmException || ex instanceof CmnException) {
				if (ex instanceof CmnException)
					modelObject = new SlmException((CmnException)ex);
				else modelObject = (SlmException)ex;
			}
			else {
				tracer.debug("Exception is neither instance of CmnException nor of SlmException");
				// Any other exception type fails here and is reported through the catch below.
				// modelObject is still null at that point, so printWarning leaves the message
				// fields out.
				throw new ClassCastException();
			}
			
			outputStream = os;
			userSession = userS;
			applicationPrefix = prefix;

			// Without a session the page falls back to US English.
			if (userS != null) userLocale = userS.getLocale();
			else userLocale = Locale.US;
			
			// getOutput reads the external and internal messages, so they must be formatted before
			// it runs.
			modelObject.formatMessages(userLocale);	// Called after the right userLocale has been setted	

			domDocument = getOutput();
			shootOut();
		}
		catch(Exception e) {
			// The fallback page is written straight to the same stream, and closing the writer
			// closes that stream too.
			PrintWriter pw = new PrintWriter(os);
			printWarning(e, pw);
			pw.flush();
			pw.close();
		}
	}
	
	public ErrorHandler(Exception ex, ServletOutputStream os, Locale locale) throws Throwable
	{
		this(ex, os, locale, null);
	}
	
	/**
	 * Locale-based variant: userSession stays null, so the UserReference attribute is empty and
	 * the stylesheet locale comes from ulocale, or US English when it is null.
	 */
	public ErrorHandler(Exception ex, 
						ServletOutputStream os, 
						Locale ulocale,
						String prefix) throws Throwable
	{
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		try {
			if (ex instanceof SlmException || ex instanceof CmnException) {
				if (ex instanceof CmnException)
					modelObject = new SlmException((CmnException)ex);
				else modelObject = (SlmException)ex;
			}
			else {
				tracer.debug("Exception is neither instance of CmnException nor of SlmException");
				throw new ClassCastException();
			}
			
			outputStream = os;
			applicationPrefix = prefix;

			if (ulocale != null) userLocale = ulocale;
			else userLocale = Locale.US;
			
			modelObject.formatMessages(userLocale);	// Called after the right userLocale has been setted	

			domDocument = getOutput();
			shootOut();
		}
		catch(Exception e) {
			PrintWriter pw = new PrintWriter(os);
			printWarning(e, pw);
			pw.flush();
			pw.close();
		}
	}
	
	/**
	 * Builds an ErrorMessage root with a UserReference attribute and five text children in this
	 * order: HideInternalMessage, External, Internal, Code and Category. The result is also stored
	 * in domDocument, which shootOut transforms.
	 */
	private Document getOutput() throws Throwable
	{
		tracer.trace("Entering <getOutput>");

		domDocument = 
			DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		
		String exceptionExternalMessage = modelObject.getExternalMessage();
		String exceptionInternalMessage = modelObject.getInternalMessage();	// This is already formatted
		int exceptionErrorCode = modelObject.getErrorCode();
		int exceptionErrorCategory = modelObject.getErrorCategory();
		
		tracer.trace("ErrorHandler received this internal message for exception: {0}", exceptionInternalMessage);
		
		Element rootElement = domDocument.createElement("ErrorMessage");

		// An empty string, not a missing attribute, marks the absence of a session.
		String userRef = (userSession != null)? userSession.getUserRef() : "";
		rootElement.setAttribute("UserReference", userRef);
		
		/**
		 * Hide internal error messages for this server?
		 */
		Node hideImIntMsgElement = domDocument.createElement("HideInternalMessage");
		hideImIntMsgElement.appendChild(domDocument.createTextNode(HIDE_INT_ERR_MSG));		
		rootElement.appendChild(hideImIntMsgElement);

		Node externalMessageElement = domDocument.createElement("External");
		externalMessageElement.appendChild(domDocument.createTextNode(exceptionExternalMessage));		
		rootElement.appendChild(externalMessageElement);

		Node internalMessageElement = domDocument.createElement("Internal");
		internalMessageElement.appendChild(domDocument.createTextNode(exceptionInternalMessage));		
		rootElement.appendChild(internalMessageElement);
		
		Node codeElement = domDocument.createElement("Code");
		codeElement.appendChild(domDocument.createTextNode(Integer.toString(exceptionErrorCode)));		
		rootElement.appendChild(codeElement);

		Node categoryElement = domDocument.createElement("Category");
		categoryElement.appendChild(domDocument.createTextNode(new Integer(exceptionErrorCategory).toString()));		
		rootElement.appendChild(categoryElement);
							
		domDocument.appendChild(rootElement);
		
		tracer.trace("DOM done... leaving <getOutput>");
		
		return domDocument;
	}
	
	/**
	 * Maps a category and prefix to a template key. A null prefix gives the administration names.
	 * For technical (2) and unexpected (4) errors, "Rt" gives the runtime names and any other
	 * prefix gives the agent names. In every other case, any non-null prefix gives the runtime
	 * names. For example, category 2 with "Ag" gives "AgTechnicalError", while category 3 with
	 * "Ag" gives "RtBusinessError".
	 */
	private static final String getStylesheetName(int category, String prefix)
	{
		String name = null;
		
		switch(category){

			case 1:	
				name = (prefix == null)? ADMIN_INPUT_ERROR :
										 RUNTIME_INPUT_ERROR;
				break;
			
			case 2: 
				if (prefix == null) 
					name = ADMIN_TECHNICAL_ERROR;
				else
					name = (prefix.equals("Rt"))? RUNTIME_TECHNICAL_ERROR : AGENT_TECHNICAL_ERROR;
				break;
			
			case 3: 
				name = (prefix == null)? ADMIN_BUSINESS_ERROR :
										 RUNTIME_BUSINESS_ERROR;
				break;
			
			case 4: 
				if (prefix == null)
					name = ADMIN_UNEXPECTED_ERROR;
				else
					name = (prefix.equals("Rt"))? RUNTIME_UNEXPECTED_ERROR : AGENT_UNEXPECTED_ERROR;
				break;

			case 5:	
				name = (prefix == null)? ADMIN_ACCESS_DENIED_ERROR :
										 RUNTIME_ACCESS_DENIED_ERROR;
				break;
			
			// Unknown categories, such as 0 or 9, are shown as unexpected errors, and an agent
			// prefix gets the runtime template here.
			default:
				name = (prefix == null)? ADMIN_UNEXPECTED_ERROR :
 									     RUNTIME_UNEXPECTED_ERROR;
			
		}
		
		return name;
	}	

	/**
	 * Writes a complete HTML page by hand, without XSL, so it still works when the DOM or
	 * stylesheet step failed. The message fields appear only when modelObject was set, which is
	 * not the case for an unsupported exception type. The stack trace of the failure that led here
	 * is always printed.
	 */
	private final void printWarning(Exception e, PrintWriter pw) 
	{
		tracer.trace("Entering <printWarning>");

		pw.println("<html>");
		pw.println("<head>");
		pw.println("<title>");
		pw.println("Tivoli License Manager - Administration Server - Unhandled error");
		pw.println("</title>");
		pw.println("</head>");
		pw.println("<body>");
		pw.println("<align=\"left\">");
		pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+2\">");
		pw.println("<b>");
		pw.println("Error Handler was not able to display an internal error.");
		pw.println("</b>");
		pw.println("</font>");

		pw.println("<br/><br/>");
		
		pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		if (modelObject != null) {
		pw.println("<b>");
		pw.println("External message: " + modelObject.getExternalMessage());
		pw.println("</b>");
		pw.println("<br/></br>");
		pw.println("<b>");
		pw.println("Internal message : "  + modelObject.getInternalMessage());
		pw.println("</b>");
		pw.println("<br/></br>");
		pw.println("Code            : " + modelObject.getErrorCode());
		pw.println("<br/>");
		pw.println("Category        : " + modelObject.getErrorCategory());
		}
		pw.println("</font>");

		pw.println("<br/>");
		pw.println("<br/>");
		pw.println("<br/>");

		pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		pw.println("<b>");
		pw.println("The cause is printed below:");
		pw.println("</b>");
		pw.println("<br/><br/>");
		e.printStackTrace(pw);
		pw.println("</font>");

		pw.println("<br/>");
		pw.println("<br/>");

		pw.println("<font face=\"Arial, Verdana\", color=\"black\", size=\"+1\">");
		pw.println("<b>");
		pw.println("Please contact Tivoli License Manager Support.");
		pw.println("</b>");
		pw.println("</font>");

		pw.println("</align>");
		pw.println("</body>");
		pw.println("</html>");

		tracer.trace("Leaving <printWarning>");
	}
		
	private void shootOut() throws Throwable
	{
		tracer.trace("Entering <shootOut>");
		
		String stylesheetName = getStylesheetName(modelObject.getErrorCategory(), applicationPrefix);
		
		tracer.debug("Error template key: {0}", stylesheetName);

		// The session's locale is preferred when a session exists; otherwise the locale chosen in
		// the constructor is used.
		XslView xslView =
			XslView.getView(stylesheetName, (userSession != null)? userSession.getLocale() : userLocale);
		Transformer transformer = xslView.getTransformer();
		DOMResult domResult = new DOMResult();
		// The DOM is transformed into another DOM rather than text, and the serializer then writes
		// the resulting node to the servlet stream.
		transformer.transform(new DOMSource(domDocument), domResult);
		
		tracer.trace("XSL transformation done");

		HtmlSerializer.serializeHTML(domResult.getNode(), outputStream, stylesheetName);

		tracer.trace("HTML serialized...leaving <shootOut>");
	}
}
