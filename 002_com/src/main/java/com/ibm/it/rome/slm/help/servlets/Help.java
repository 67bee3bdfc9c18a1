package com.ibm.it.rome.slm.help.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.servlet.ServletUtils;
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

/**
 * This servlet shows the Task Assistant help pages.<br>
 * 
 * It obtains the UserSession and the <b>HelpContext</b> request parameter;
 * if a valid UserSession is found the current locale is obtained from it (from LocalesHandler class otherwise),
 * and the path of the XML help file is retrieved from {@link com.ibm.it.rome.slm.language.WebResourcesLocator},
 * using the <b>HelpContext</b> parameter value as key (the <b>n_a</b> key when the session is not valid).<br>
 * The XML help file is transformed with the Help XSL stylesheet known by XslView and the resulting
 * HTML is serialized to the servlet output stream.
 */
public class Help extends HttpServlet
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
	/**
	 * Request parameter naming the requested help context.
	 */
	private final static String REQUEST_HELP_PARAMETER_NAME = "HelpContext";
	private final static String USER_REFERENCE_PARAMETER_NAME = "UserReference";

	/**
	 * Base name of the stylesheet related to the Help
	 *  
	 */
	private final static String HELP_STYLESHEET_BASE_NAME = "Help";
	/** Base name (prefix) of the RunTime Help application. It
	 * must be prepended to each view name to get the full xsl name.
	 */
	private final static String RUNTIME_APPLICATION_PREFIX = "Rt";
	/**
	 * Help key used when the user session is not valid.
	 */
	private final static String NOT_AVAILABLE_CONTENT_KEY = "n_a";
	
	/**
	 * Read once in the constructor, so the runtime or non-runtime choice of stylesheet and error
	 * page is fixed for the life of this servlet instance.
	 */
	private final boolean isRuntime;
	/**
	 * Instance fields are shared by every request this servlet serves; doPost is synchronized and
	 * clears the session first, so each request reads only its own session and locale.
	 */
	private UserSession userSession = null;
	private Locale userLocale = null;

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	/**
	 * Constructor.
	 */
	public Help()
	{
		super();
		isRuntime = SlmSystem.getInstance().isRuntime();
	}

	/**
	 * This method simply chains the execution to doPost() method.
	 * 
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		tracer.entry("doGet");
		
		doPost(req, resp);
		
		tracer.exit("doGet");
	}

	/**
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
	 */
	public synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		tracer.entry("doPost");
	
		Document doc = null; 
		boolean validSession = true;
		
		// Content type is set before the output stream is obtained, so the header is in place
		// before anything is written.
		resp.setContentType("text/html; charset=UTF-8");
		ServletOutputStream os = resp.getOutputStream();
		
		userSession = null;
		try
		{
			// A CmnException here only marks the session invalid; the request still goes on and
			// serves the n_a help page rather than failing.
			userSession = SlmAccessManager.getInstance().getUserSession(ServletUtils.getUserReferenceFromCookie(req), resp);
		}
		catch(CmnException e)
		{
			tracer.trace("User session has expired. User is not authorized to look at Task Assistant information.");
			validSession = false;
		}
			
		try
		{
			try
			{
				// Here we obtain the HTML page of the help tip
				doc = createHelpDocument(req, validSession);
				showHelpTip(doc, os);
			}
			catch (CmnException e)
			{
				// Error pages are always written with a null session, whether or not a valid
				// session was found above.
				if (isRuntime)
					new ErrorHandler(e, os, (UserSession)null, RUNTIME_APPLICATION_PREFIX);
				else
					new ErrorHandler(e, os, (UserSession)null);
			}
			catch (Exception e)
			{
				tracer.error(e);
				
				Object params[] = { e.getMessage() };
				// Any non-CmnException is wrapped with its message, so the error page is rendered
				// the same way for both kinds of failure.
				SlmException se = new SlmException("CODIF0666E", params);
				if (isRuntime)
					new ErrorHandler(se, os, (UserSession)null, RUNTIME_APPLICATION_PREFIX);
				else
					new ErrorHandler(se, os, (UserSession)null); 				
			}
			// The stream is flushed and closed here and again in the finally block, so a second
			// close runs on every normal path.
			os.flush();
			os.close();
		}
		catch (Exception e)
		{
			tracer.error(e);
			
			PrintWriter writer = new PrintWriter(os);
			CommonServletUtils.printUnmanageableException(e, writer);
			writer.flush();
		}
		catch (Throwable t)
		{
			tracer.log("A throwable has been caught.");
			tracer.error(t);
			// Any Throwable that is not an Exception, for example an Error, halts the system
			// through SlmInit rather than writing an error page.
			SlmInit.halt(this);
		}
		finally
		{
			os.flush();
			os.close();			
		}
		
		tracer.exit("doPost");
	}

	/**
	 * This method obtains the XML Document object to be serialized to the
	 * HTTP output stream.
	 * <p>
	 * The file location is retrieved from WebResourcesLocator using the
	 * HelpContext request parameter (or the n_a key when the session is not
	 * valid) and the user locale; if the file does not exist a CmnException
	 * is thrown.
	 * </p>
	 * 
	 * @param req
	 *            A HttpServletRequest object, used to retrieve the needed
	 *            parameters.
	 * @param validSession
	 *            Whether the user session is valid.
	 * @return doc                          
	 *                           An XML document containing the string to be
	 *                           shown when Help button is clicked.
	 * @throws CmnException In case of error.
	 */
	private Document createHelpDocument(HttpServletRequest req, boolean validSession) throws CmnException
	{
		File tmp = null;
		FileInputStream fis = null;
		InputSource inputSource = null;
		Document doc = null;

		// The locale falls back to the request's LocalesHandler when no session was obtained; it
		// is stored for later use by showHelpTip.
		if (userSession != null)
			userLocale = userSession.getLocale();
		else
			userLocale = new LocalesHandler(req).getLocale();

		// When the session is invalid the HelpContext parameter is ignored and the fixed n_a key
		// is used.
		String requesting_html_file = WebResourcesLocator.getInstance().getHelpFilePath(
				validSession ? req.getParameter(REQUEST_HELP_PARAMETER_NAME) : NOT_AVAILABLE_CONTENT_KEY, userLocale);
		// A null path is only traced here; the next line then passes it to new File, which throws
		// NullPointerException, and that is caught in doPost as a generic Exception.
		if (requesting_html_file == null)
		{
			tracer.debug("Location of help XML resource is null.");
		}
		
		tmp = new File(requesting_html_file);
		if (tmp.exists())
		{
			try
			{
				fis = new FileInputStream(tmp);
				inputSource = new InputSource(fis);

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(inputSource);
			}
			catch (FileNotFoundException fnfe)
			{
				 tracer.error(fnfe);
				
				 Object msgFormat[] = { tmp.getName() };
				 throw new CmnException("CODIF1500E", msgFormat);
			}
			catch (ParserConfigurationException pce)
			{
				tracer.error(pce);
				
				Object msgFormat[] = { requesting_html_file };
				throw new CmnException("CODWI7932E", msgFormat);
			}
			catch (SAXException se)
			{
				tracer.error(se);
								
				// The message carries only the file name after the last separator, e.g.
				// "/help/en/a.xml" gives "a.xml".
				Object msgFormat[] = { requesting_html_file.substring(requesting_html_file.lastIndexOf(File.separator) + 1, requesting_html_file.length()) };
				throw new CmnException("CODWI7932E", msgFormat);
			}
			catch (IOException ioe)
			{
				tracer.error(ioe);
								
				Object msgFormat[] = { requesting_html_file.substring(requesting_html_file.lastIndexOf(File.separator) + 1, requesting_html_file.length()) };
				throw new CmnException("CODWI7932E", msgFormat);
			}
			catch (IllegalArgumentException ile)
			{
				tracer.error(ile);

				Object msgFormat[] = { requesting_html_file.substring(requesting_html_file.lastIndexOf(File.separator) + 1, requesting_html_file.length()) };
				throw new CmnException("CODWI7932E", msgFormat);
			}
			finally
			{
				// The stream is closed whether or not parsing succeeded.
				FileUtils.closeStream(fis);
			}
	
			doc.getDocumentElement();
			tracer.trace("XML help resource {0} parsed.", requesting_html_file);
			return doc;
		}
		else
		{
			 Object msgFormat[] = { tmp.getName() };
			 throw new CmnException("CODIF1500E", msgFormat);
		}
	}

	/**
	 * Method to serialize the XML Document object to HTML page or page portion.<br>
	 * <p>
	 * 1) the transformer is obtained from the XslView of the Help stylesheet
	 * (prefixed for the RunTime application);
	 * </p>
	 * <p>
	 * 2) the transformer is invoked to do the XSL transformation from
	 * XML to DOM;
	 * </p>
	 * <p>
	 * 3) the resulting DOM is serialized as HTML to the output stream by
	 * HtmlSerializer.
	 * </p>
	 * 
	 * @param doc the XML help document
	 * @param os the servlet output stream
	 * @throws CmnException if the XSL transformation fails
	 */
	private void showHelpTip(Document doc, ServletOutputStream os) throws CmnException
	{
		DOMSource xmlSource = new DOMSource(doc);
		TransformerFactory transFactory = TransformerFactory.newInstance();
		StreamResult outputTarget = new StreamResult(os);
		// The stylesheet name is "RtHelp" in runtime mode and "Help" otherwise; the same name is
		// reused for serialization.
		XslView xslView = XslView.getView((isRuntime ? RUNTIME_APPLICATION_PREFIX : "") + HELP_STYLESHEET_BASE_NAME, userLocale);
		Transformer transformer = xslView.getTransformer();
		DOMResult domResult = new DOMResult();
		
		try
		{
			// The output is a DOM, not a stream, so HtmlSerializer can write the HTML itself
			// afterwards.
			transformer.transform(xmlSource, domResult);
		}
		catch (TransformerException te)
		{
			tracer.debug("TransformerException: {0}", te.getCause());
			
			Object msgFormat[] = { xslView.getTemplateLocation() };
			throw new CmnException("CODWI7941E", msgFormat);
		}
		tracer.trace("XSL transformation of XML Task Assistant document executed.");
		
		HtmlSerializer.serializeHTML(domResult.getNode(), os, (isRuntime ? RUNTIME_APPLICATION_PREFIX : "") + HELP_STYLESHEET_BASE_NAME);
		tracer.trace("HTML data stream of Task Assistant serialized succesfully.");
	}


}
