package com.ibm.it.rome.slm.scp.util.old;

import com.ibm.it.rome.slm.scp.util.BaseMap;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.File;
import java.io.FileInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class is responsible for parsing the configuration xml file and to
 * set the correct container used by the @see BeanLoader
 *
 *
 */
public class ParseConfigSax extends DefaultHandler implements ContentHandler{
	private TraceHandler.TraceFeeder trace;

	/** SAX feature: Namespaces. */
	protected static final String NAMESPACES_FEATURE_ID =
		"http://xml.org/sax/features/namespaces";

	/** SAX feature: Validation. */
	protected static final String VALIDATION_FEATURE_ID =
		"http://xml.org/sax/features/validation";

	/** Xerces feature: Schema validation. */
	protected static final String SCHEMA_VALIDATION_FEATURE_ID =
		"http://apache.org/xml/features/validation/schema";

	/** Xerces feature: Schema full checking. */
	protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID =
		"http://apache.org/xml/features/validation/schema-full-checking";

	/** Default parser name. */
	protected static final String DEFAULT_PARSER_NAME =
		"org.apache.xerces.parsers.SAXParser";

	/** Default namespaces support (true). */
	protected static final boolean DEFAULT_NAMESPACES = true;

	/** Default validation support (false). */
	protected static final boolean DEFAULT_VALIDATION = false;

	private static final String SCP_STREAMS = "scpStreams";
	private static final String STREAM = "stream";
	private static final String STREAM_CLASS = "stream-class";
	private static final String SCP_SERVICES = "scpServices";
	private static final String SERVICE = "service";
	private static final String SERVICE_CLASS = "service-class";
	private static final String ENABLED = "enabled";


	private static final String SCP_CLIENTS = "scpClients";
	private static final String CLIENT = "client";
	private static final String SERVER_REF = "serverRef";
	private static final String STREAM_POLICY = "stream-policy";
	private static final String PROTOCOL = "protocol";

	private boolean service = false;
	private boolean enabled = false;
	private boolean client = false;
	/**
	 * Set from the id of the enclosing scpServices or scpClients element. Services and clients
	 * outside the selected group are read but never stored.
	 */
	private boolean toParse = false;
	private boolean runtimeServer = false;
	private boolean integrationMode = false;

	private BaseMap serviceContainer = new BaseMap();
	private BaseMap clientContainer = new BaseMap();
	private BaseMap streamContainer = new BaseMap();

	private ClientBeanConfig tmpClientBeanCfg;
	/**
	 * Set on start of a stream element and consumed by the stream-class end tag; it stays null
	 * outside a stream element.
	 */
	private ServiceBeanConfig tmpServiceBeanCfg;
	private StreamPolicyBeanConfig tmpStreamBeanCfg;
	/**
	 * Holds the text of the element that ended last; characters() resets it on the first chunk
	 * after an end tag.
	 */
	private StringBuffer charData;
	/**
	 * True between a start tag and the next end tag. While true, text chunks are appended instead
	 * of replacing the buffer, so split character events for one element are joined.
	 */
	private boolean append;

	/**
	 * The buffer is created here so characters() can append even before any end tag has reset it.
	 */
	public ParseConfigSax(){
		trace = new TraceHandler.TraceFeeder(this);
		charData = new StringBuffer();
	}

	/**
	 * The method that initiate the XML parsing
	 *
	 * @param configFile     The name of the xml file to parse
	 */
	public void init(String configFile, boolean _runtimeServer, boolean _integrationMode) {

		XMLReader parser = null;
		// Features
		boolean namespaces = DEFAULT_NAMESPACES;
		// Validation is off, so the file's structure is only as strict as the handlers below
		// require.
		boolean validation = DEFAULT_VALIDATION;

		runtimeServer = _runtimeServer;
		integrationMode = _integrationMode;

		try{
			// If the reader cannot be created, parser stays null and the setFeature call below
			// throws a NullPointerException that escapes init.
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
		}catch (Exception e){
			trace.log("error: Unable to instantiate parser ("+DEFAULT_PARSER_NAME+")");
			trace.error(e);
		}

		// set parser features
		try {
			parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
		}
		catch (SAXException e) {
			trace.log("warning: Parser does not support feature ("+NAMESPACES_FEATURE_ID+")");
		}
		try {
			parser.setFeature(VALIDATION_FEATURE_ID, validation);
		}
		catch (SAXException e) {
			trace.log("warning: Parser does not support feature ("+VALIDATION_FEATURE_ID+")");
		}
		// external entities are not resolved
		try {
			// Turning off external entity resolution stops the parser from reading other files or
			// URLs named in the document.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e) {
			trace.log("warning: Parser does not support disabling external entities");
		}

		parser.setDTDHandler(this);
		parser.setErrorHandler(this);
		parser.setContentHandler(this);
		try {
			trace.debug("Parsing: {0}",configFile);
			// Parse errors are logged and not rethrown, so callers get whatever the containers
			// held when parsing stopped.
			parser.parse(new InputSource(new FileInputStream(new File(configFile))));
		} catch (SAXParseException e) {
			trace.log("error: Parse error occurred - "+e.getMessage());
			trace.error(e);
		}  catch (Exception e) {
			Exception ex = e;
			trace.log("error: Parse error occurred - "+e.getMessage());
			if (e instanceof SAXException) {
				// Unwraps the exception carried inside a SAXException. If that inner exception is
				// null, ex.getMessage() below throws.
				ex = ((SAXException)e).getException();
			}
			trace.log("error: Parse error occurred - "+ex.getMessage());
			trace.error(ex);
		} // catch

	} // init


	/**
	 * Check the startElement event. Call the callback method for each new xml
	 * tag
	 *
	 * @param uri    The element's Namespace URI or an empty string
	 * @param name   The element's local name or an empty string
	 * @param raw    The elements' qualified name or an empty string
	 * @param attr   A list of current attributes
	 */
	@Override
	public void startElement (String uri, String name, String raw,
								Attributes attr) throws SAXException{

		// A new element starts with an empty buffer, and its text chunks are appended to it.
		append = true;
		charData = new StringBuffer();

		if(name.equals(STREAM)){
			trace.debug("Creating a new StreamPolicyBeanConfig class");

			tmpStreamBeanCfg = new StreamPolicyBeanConfig();
			tmpStreamBeanCfg.setLabelName(attr.getValue("id"));

			trace.debug("The stream label is: {0}",tmpStreamBeanCfg.getLabelName());
		}

		if(name.equals(SCP_SERVICES)){
			// Picks the group for this process: Runtime on a runtime server, Admin otherwise, and
			// AdminByTMR only on a non-runtime server in integration mode. A group with no id
			// attribute throws a NullPointerException.
			if((attr.getValue("id").equals("Runtime") && runtimeServer)||
				(attr.getValue("id").equals("Admin") && !runtimeServer) ||
				(attr.getValue("id").equals("AdminByTMR") && !runtimeServer && integrationMode))
				toParse = true;
			else
				toParse = false;
		}


		if(name.equals(SERVICE)){
			service = true;
			if(toParse){
				trace.debug("Creating a new ServiceBeanConfig class");
				tmpServiceBeanCfg = new ServiceBeanConfig();
			}
		}

		if(name.equals(SCP_CLIENTS)){
			if((attr.getValue("id").equals("Runtime") && runtimeServer)||
				(attr.getValue("id").equals("Admin") && !runtimeServer) ||
				(attr.getValue("id").equals("AdminByTMR") && !runtimeServer && integrationMode))
				toParse = true;
			else
				toParse = false;
		}

		if(name.equals(CLIENT)){
			client = true;
			if(toParse){
	 			trace.debug("Creating a new ClientBeanConfig class");
				tmpClientBeanCfg = new ClientBeanConfig();
			}
		}

	}

	/**
	 * Manages the endElement event. Call the callback method after each end
	 * tag.
	 *
	 * @param uri    The element's Namespace URI or an empty string
	 * @param name   The element's local name or an empty string
	 * @param raw    The elements' qualified name or an empty string
	 */
	@Override
	public void endElement (String uri, String name, String raw) throws SAXException{
		// After an end tag the next text chunk starts a new buffer, so charData now holds only
		// this element's text.
		append = false;

		if(name.equals(STREAM)){
			trace.debug("Insert the StreamPolicyBeanConfig in the stream container");
			// A later stream with the same id replaces the earlier entry in the container.
			streamContainer.put(tmpStreamBeanCfg.getLabelName(), tmpStreamBeanCfg);
			tmpStreamBeanCfg = null;
		}

		if(name.equals(STREAM_CLASS)){
			// A stream-class element outside a stream element throws, because tmpStreamBeanCfg is
			// null there.
			tmpStreamBeanCfg.setClassName(charData.toString().trim());
			trace.debug("class name: {0}",tmpStreamBeanCfg.getClassName());
		}

		if(name.equals(SCP_SERVICES))
			toParse = false;

		if(name.equals(SERVICE)){
			if(toParse){
				// Uses the last enabled value read anywhere. It is never reset, so a service with
				// no enabled element inherits the previous one.
				tmpServiceBeanCfg.setEnabled(enabled);
				trace.debug("the service is enabled");
				trace.debug("Insert the ServiceBeanConfig in the service container");
				// Keyed by class name; a duplicate class name replaces the earlier service.
				serviceContainer.put(tmpServiceBeanCfg.getClassName(), tmpServiceBeanCfg);
			}
			tmpServiceBeanCfg = null;
		}

		if(name.equals(SERVICE_CLASS) && service && toParse){
			// Assigned only while toParse is set, so tmpServiceBeanCfg is non-null. Nested
			// service-class tags would concatenate their text, because setClassName appends.
			tmpServiceBeanCfg.setClassName(charData.toString());
			trace.debug("class name: {0}",tmpServiceBeanCfg.getClassName());
		}

		if(name.equals(ENABLED))
			enabled = charData.toString().equals("true");

		if(name.equals(SCP_CLIENTS))
			toParse = false;

		if(name.equals(CLIENT)){
			client = false;
			if(toParse){
				trace.debug("Insert the ClientBeanConfig in the service container");
				tmpClientBeanCfg.setEnabled(enabled);
				clientContainer.put(tmpClientBeanCfg.getClassName(),tmpClientBeanCfg);
			}
			tmpClientBeanCfg = null;
		}

		if(name.equals(SERVER_REF) && client && toParse){
			tmpClientBeanCfg.setClassName(charData.toString());
			trace.debug("The server class name used to create the client is: {0}",
					tmpClientBeanCfg.getClassName());
		}

		if(name.equals(STREAM_POLICY) && client && toParse){
			tmpClientBeanCfg.setStream(charData.toString());
			trace.debug("The client stream policy is: {0}",tmpClientBeanCfg.getStream());
		}

		if(name.equals(PROTOCOL) && client && toParse){
			tmpClientBeanCfg.setProtocol(charData.toString());
		}

	}

	/**
	 * Store character information inside the StringBuffer
	 *
	 * @param ch The characters from the XML document
	 * @param start The start position in the array
	 * @param length The number of characters to read from the array
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws
	SAXException
	{
		// The first chunk after an end tag replaces the buffer, so text left between elements is
		// dropped once the next element closes.
		if(!append)
			charData = new StringBuffer();

		// Each chunk is trimmed by itself, so whitespace at chunk boundaries inside a value is
		// lost. For example, "a b" split as "a " and "b" becomes "ab".
		charData.append(new String(ch,start,length).trim());
	}

	public BaseMap getStreamPolicy(){
		return streamContainer;
	}

	public BaseMap getServices(){
		return serviceContainer;
	}

	public BaseMap getClients(){
		return clientContainer;
	}

}
