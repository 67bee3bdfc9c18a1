package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.language.WebResourcesLocator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Wraps one stylesheet compiled into Templates. Every instance reads and compiles its file again;
 * nothing is cached between views.
 */
public class XslView {

	private Templates template = null;
	private String stylesheetPath = null;
	private Properties outputProperties = null;
	private Locale locale = null;
	private TraceHandler.TraceFeeder tracer = null;
	private static final String URL_SEPARATOR = "/";
	private static final String FILE_PROTOCOL_PREFIX = "file:///";
	/**
	 * Evaluated once, when the class loads. It ends with a separator so the resolver can append an
	 * href directly.
	 */
	private static final String BASE_SYSTEM_ID = SlmRoot.getInstance().getBasePath() + SlmSystem.getInstance().getProperty("xslBasePath") + File.separator;
 
	/**
	 * XslView constructor
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	private XslView(String stylesheetId, Locale locale) throws CmnException {
		this.stylesheetPath = WebResourcesLocator.getInstance().getStylesheetPath(stylesheetId);
		// Must be set before createTemplate. Compiling runs TemplateURIResolver, which reads
		// locale for Dictionary and Info imports.
		this.locale = locale;
		
		// Must be assigned before parseStylesheet and createTemplate, because both trace on entry.
		tracer = new TraceHandler.TraceFeeder(this.getClass());
		
		// The stylesheet is parsed to a DOM first and then compiled. Imports are resolved during
		// compilation, not during parsing.
		createTemplate( parseStylesheet() ); /* Create the template object 
		                                          for the associated stylesheet */
		setDefaultOutputProperties();
	}
	
	/**
	 * Creates (or updates) the <i>template</i> instance field of the XslView.
	 * The template is the compiled version of the stylesheet represented
	 * through the XSL model object provided as input.
	 * @param  org.w3c.dom.Document model the representation in form of DOM Document
	 *                              of the stylesheet
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	private void createTemplate(Document model) throws com.ibm.it.rome.common.CmnException {
		
		tracer.trace("Entering <createTemplate>");
		
		TransformerFactory tFactory = TransformerFactory.newInstance();
		// Imports and includes are resolved against BASE_SYSTEM_ID by this resolver, not relative
		// to the stylesheet's own location.
		tFactory.setURIResolver(new TemplateURIResolver());
		
		DOMSource domSource = new DOMSource(model);
			
		try {
			// A compile error in the stylesheet or in any import becomes CmnException 9940
			// carrying the stylesheet path. The cause is only traced.
			template = tFactory.newTemplates(domSource);
		} catch (TransformerConfigurationException tEx) { 
			tracer.debug("Cause of the TransformerConfigurationException: {0}", tEx.getCause());
			Object[] parameters = { stylesheetPath };
			throw new com.ibm.it.rome.common.CmnException( 9940, null, parameters );
		}
		tracer.trace("Leaving <createTemplate>");
	}
	
	/**
	 * 
	 * @return Properties
	 */
	public java.util.Properties getOutputProperties() {
		return outputProperties;
	}
	
	/**
	 * Returns the full path of the stylesheet used to create the XslView
	 * @return java.lang.String
	 */
	public String getTemplateLocation() {
		return stylesheetPath;
	}
	
	/**
	 * Returns a transformer (not reusable) built upon the compiled stylesheet.
	 * The transformer holds properties information set upon the instance 
	 * <i>outputProperties</i> field
	 * 
	 * @return javax.xml.transform.Transformer
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	public Transformer getTransformer() throws com.ibm.it.rome.common.CmnException {
		
		tracer.trace("Entering <getTransformer>");
		
		javax.xml.transform.Transformer t = null;
		
		try {
			// A new Transformer is built on every call. Templates can be shared, but a Transformer
			// should not be reused across threads.
			t = template.newTransformer();
		} catch (TransformerConfigurationException tEx) { 
			tracer.debug("Cause of the TransformerConfigurationException: {0}", tEx.getCause());
			Object[] parameters = { stylesheetPath };
			throw new com.ibm.it.rome.common.CmnException( 9940, null, parameters );
		}
		
		// If setOutputProperties was given null, the transformer falls back to the stylesheet's
		// own xsl:output settings.
		t.setOutputProperties(outputProperties);
		tracer.trace("Leaving <getTransformer>");
		return t;
	} 
    
    /**
     * Initializes a new XslView object through a call to the private constructor
     * specifying the stylesheet to use.
     * 
     * @param  inputXsl         the stylesheet identifier
     * @param  locale           the locale used to resolve localized imports
     * @return com.ibm.it.rome.common.view.XslView 
     * @throws com.ibm.it.rome.common.CmnException
     */
    public static final XslView getView( String inputXsl, Locale locale ) throws com.ibm.it.rome.common.CmnException {
		// There is no caching, so each call re-reads and recompiles the stylesheet.
		return new XslView(inputXsl, locale); // Instantiate a new XslView object.
    }
    
	/**
	 * Returns the input source of the stylesheet i.e. the <i>stylesheetPath</i> instance field
	 * of the XslView
	 * 
	 * @return org.xml.sax.InputSource
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	private final InputSource getXslSource() throws com.ibm.it.rome.common.CmnException {
		
		tracer.trace("Entering <xslSource>");
		
		FileInputStream fis = null;
		InputSource inputSource = null;
		
		try 
		{
			fis = new FileInputStream( stylesheetPath );
		}
		catch( FileNotFoundException fEx ) 
		{
            Object parameters[] = { stylesheetPath };
            // Code 1500 gets the path in both parameter arrays. The later failures in
            // parseStylesheet pass it only in the second, or not at all.
            throw new com.ibm.it.rome.common.CmnException( 1500, parameters, parameters );
		}
		inputSource = new InputSource( fis );

		tracer.trace("Leaving <xslSource>");
		return inputSource;
	}
	
	/**
	 * Parses the stylesheet represented through the <i>stylesheetPath</i> field of the
	 * XslView and returns the corresponding DOM model object.
	 * 
	 * @return org.w3c.dom.Document
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	private final Document parseStylesheet() throws com.ibm.it.rome.common.CmnException {
		
		tracer.trace("Entering <parseXSL>");
		
		DocumentBuilderFactory domFactory = null;
		DocumentBuilder domParser = null;
		Document xslDoc = null;
		
		InputSource  origSrc = getXslSource();
		try {
			domFactory = DocumentBuilderFactory.newInstance();
			// Needed so the XSLT processor can recognise the xsl namespace when it is handed a DOM
			// rather than a stream.
			domFactory.setNamespaceAware(true);
			domParser = domFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pEx) {
			// Parser setup failure is 9932 without the path. SAX and argument errors are 9932 with
			// the path, and I/O errors are 1501.
			throw new SlmException ( 9932, null, null );
		}
		
		try {
			xslDoc = domParser.parse(origSrc);
		} catch (SAXException saxEx) {
			Object[] parameters = { stylesheetPath };
			throw new SlmException ( 9932, null, parameters );
		} catch (IOException ioEx) {
			throw new com.ibm.it.rome.common.CmnException( 1501, null, null );
		} catch ( IllegalArgumentException iaEx ) {
			Object[] parameters = { stylesheetPath };
			throw new SlmException ( 9932, null, parameters );
		}
		
		tracer.trace("Leaving <parseXSL>");
		return xslDoc;
	}
	
	/**
	 * Sets a minimal set of output properties for the transformer built 
	 * upon the XslView
	 *
	 */
	private final void setDefaultOutputProperties() {
		
		outputProperties = new Properties();
		// These defaults are replaced wholesale by setOutputProperties, never merged with what the
		// caller passes.
		outputProperties.setProperty("method", "HTML");
		outputProperties.setProperty("indent", "yes");
		outputProperties.setProperty("indent-amount", "2");
		outputProperties.setProperty("version", "4.0");
	}
	
	public void setOutputProperties(java.util.Properties p) {
		// The reference is stored, not copied, so later edits to p reach transformers created
		// afterwards.
		outputProperties = p;
	}
	
	/**
	 * This nested class provides the methods used to resolve URIs to Source objects
	 * when processing imports
	 */
	class TemplateURIResolver implements URIResolver {
		
		private static final String DICTIONARY = "Dictionary";
		private static final String INFO = "Info";
		
		private boolean isDictionary(String systemId) {
			// Case-sensitive substring test anywhere in the href, so "MyDictionaryTable.xsl" also
			// counts as a Dictionary.
			return (systemId.indexOf(DICTIONARY) != -1); 
		}
		
		private boolean isInfo(String systemId) {
			return (systemId.indexOf(INFO) != -1); 
		}
		
		public Source resolve(String href, String base) throws javax.xml.transform.TransformerException {
		
			DocumentBuilderFactory dbf = null;
			DocumentBuilder db = null;
			Document stylesheetDocument = null; 
			
			dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
						
			try {
				db = dbf.newDocumentBuilder();
				
				String systemId = null;
				StringBuffer sb = new StringBuffer(100);
				
				// Dictionary and Info stylesheets are located in a locale-specific directory
				if (!isDictionary(href) && !isInfo(href)) {
					sb.append(BASE_SYSTEM_ID).append(href);
					systemId = sb.toString();
				} else {
					sb.append(BASE_SYSTEM_ID).append(locale.toString()).append(File.separator).append(href);
					systemId = sb.toString();
				}
				
				String s = FILE_PROTOCOL_PREFIX + systemId.replace(File.separator.charAt(0), URL_SEPARATOR.charAt(0));
				
				stylesheetDocument = db.parse(s);
			} catch (Exception e) {
				tracer.debug("Exception {0} caught with message {1}", new Object[]{e.getClass().getName(), e.getMessage()});
				throw new javax.xml.transform.TransformerException(e);
			}
			
			// create a source for this document and return it 
			return new DOMSource(stylesheetDocument);
		}
	}
}
