package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.util.old.ClientBeanConfig;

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
 * Parse The Slm Configuration file using SAX <br>
 * This class parse the xml file and, as a result, it fills three BaseMap:<br>
 * <ul>
 * <li>streamContainer</li>
 * <li>serviceContainer</li>
 * <li>clientContainer</li>
 * </ul>
 * <b>streamContainer</b>
 * <ul>
 * <li><i>key</i>: the stream label name </li>
 * <li><i>value</i>: an instance of StreamPolicyBeanConfig </li>
 * </ul>
 * <b>serviceContainer</b>
 * <ul>
 * <li><i>key</i>: a String that represents the service class name </li>
 * <li><i>value</i>: an instance of ServiceBeanConfig </li>
 * </ul>
 * <b>clientContainer</b>
 * <ul>
 * <li><i>key</i>: a String that represents the server class name </li>
 * <li><i>value</i>: an instance of ClientBeanConfig </li>
 * </ul>
 */
public class ParseConfigSax extends DefaultHandler implements ContentHandler {
	
	/**
	 * a trace handler
	 */
	private TraceHandler.TraceFeeder trace;	
		
	/*
	 * Default XML parser class to instatiate
	 */
	protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
		
	/*
	 * Default namespace support (on).
	 */
	protected static final boolean DEFAULT_NAMESPACES = true;
	
	/**
	 * Default validation support (off).
	 */	
	protected static final boolean DEFAULT_VALIDATION = false;
	
	protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
	protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";	
	
	protected static final String SCHEMA_VALIDATION_FEATURE_ID = 
	         "http://apache.org/xml/features/validation/schema";

	 protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID = 
	     "http://apache.org/xml/features/validation/schema-full-checking";	
    
	private static final String SCP_STREAMS = "scpStreams";                  // tag of the streams section
	private static final String STREAM = "stream";                           // tag of a stream
	private static final String STREAM_CLASS = "stream-class";               // tag of the stream class
	private static final String SCP_SERVICES = "scpServices";                // tag of the services section
	private static final String SERVICE = "service";                         // tag of a service
	private static final String SERVICE_CLASS = "service-class";             // tag of the service class
	private static final String ENABLED = "enabled";      // tag of the enabled key
	private static final String SCP_CLIENTS = "scpClients";                  // tag of the clients section
	private static final String CLIENT = "client";                           // tag of a client
	private static final String SERVER_REF = "serverRef";                    // tag of the server reference
	private static final String STREAM_POLICY = "stream-policy";             // tag of the stream policy
	private static final String PROTOCOL = "protocol";                       // tag of the client protocol

	private boolean streams = false;
	private boolean stream = false;
	private boolean streamClass = false;
	private boolean services = false;
	private boolean service = false;
	private boolean serviceClass = false;
	private boolean streamPolicy = false;
	private boolean enabled = false;
	private boolean clients = false;
	private boolean client = false;
	private boolean serverRef = false;
	private boolean protocol = false;
	
	private boolean toParse = false; // used to store a generic status
	                                 // when <services> tag and <client> tag
	                                 // are reacheds
	
	private boolean runtimeServer = false; // use to know with component we are
	                               // initializing
    
	private boolean integrationMode = false; // use to know if the TMR server is 
	                                 // running in integration mode
	                                 // this changes which the way the  
	                                 // XML file is parsed
	
	private BaseMap serviceContainer = new BaseMap();
	private BaseMap clientContainer = new BaseMap();
	private BaseMap streamContainer = new BaseMap();
	
	private ClientBeanConfig tmpClientBeanCfg;
	private ServiceBeanConfig tmpServiceBeanCfg;
	private StreamPolicyBeanConfig tmpStreamBeanCfg;
	private StringBuffer text = new StringBuffer(); // the text of the open element, gathered from all its chunks

	/**
	 * Construct a parsing class.
	 */
    public ParseConfigSax() {
    	//the trace
        this.trace = new TraceHandler.TraceFeeder(this);
    }
    
    /**
     * Init the parsing 
     * @param aFile the xml file
     * @param runtimeServerIn is true in case of runtime server manager,
     * false in case of admin server manager 
     * @param integrationModeIn is true in case of integration mode
     */
    public void init(String aFile, boolean runtimeServerIn, boolean integrationModeIn){
    	// Parses the file and fills the three maps. Errors are logged rather than thrown, so after
    	// a failure the maps may be empty or partly filled. If the reader cannot be created,
    	// parser stays null and the later setFeature call throws NullPointerException.
    	XMLReader parser = null;
		boolean namespaces = DEFAULT_NAMESPACES;
		boolean validation = DEFAULT_VALIDATION;
		this.runtimeServer = runtimeServerIn;
        this.integrationMode = integrationModeIn;

		//Step 1: instantiate parser
		try {
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
		}
		catch (Exception e) {
			this.trace.log("error: Unable to instantiate parser (" + DEFAULT_PARSER_NAME + ")");
            this.trace.error(e);
		}

		//Step 2: set parser (namespace) features
		try {
			parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
		}
		catch (org.xml.sax.SAXException e) {
			this.trace.log("warning: Parser does not support feature (" + NAMESPACES_FEATURE_ID + ")");
		}

		//Step 3: set parser (validation) features
		try {
			parser.setFeature(VALIDATION_FEATURE_ID, validation);
		} catch (org.xml.sax.SAXException e) {
			this.trace.log("warning: Parser does not support feature (" + VALIDATION_FEATURE_ID + ")");
		}

		//Step 3b: do not resolve external entities
		try {
			// External general and parameter entities are turned off so that parsing reads only
			// the given file. If the parser rejects either feature, only a warning is logged.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (org.xml.sax.SAXException e) {
			this.trace.log("warning: Parser does not support disabling external entities");
		}

		//Step 4: add relative handlers
		parser.setDTDHandler(this);
		parser.setErrorHandler(this);
		parser.setContentHandler(this);

		//Step 5: parse input
		try {
			this.trace.debug("Parsing: {0}", aFile);
			// The FileInputStream is not closed here.
			parser.parse(new InputSource(new FileInputStream(new File(aFile))));
		}
		catch (SAXParseException aException) {
			this.trace.log("error: Parse error occurred - " + aException.getMessage());
            this.trace.error(aException);
		}
		catch (Exception aException) {
			this.trace.log("error: Parse error occurred - " + aException.getMessage());
            // A wrapping SAXException is unwrapped to log its cause; if there is no cause, the
            // next getMessage call is made on null.
            if (aException instanceof SAXException) {
                aException = ((SAXException)aException).getException();
            }
			this.trace.log("error: Parse error occurred - " + aException.getMessage());
            this.trace.error(aException);
		}

	}

	/**
	 * Parser calls this for each element in a document.
	 * The element may be an open or an empty tag
	 */
	 public void startElement(String namespaceURI, String localName,  String rawName,  Attributes atts)  throws SAXException  {
		this.text.setLength(0);
		if(localName.equals(SCP_STREAMS)) { //if true we are in stream s section
			this.streams = true;
		}
		if(localName.equals(STREAM)){ // if true we are in the stream section 
			stream = true;
			this.trace.debug("Creating a new StreamPolicyBeanConfig class");
			this.tmpStreamBeanCfg = new StreamPolicyBeanConfig(); // init the stream bean container
			// The stream id attribute becomes the map key; a missing id gives a null key.
			this.tmpStreamBeanCfg.setLabelName(atts.getValue("id")); //set the stream label
			this.trace.debug("The stream label is: {0}", this.tmpStreamBeanCfg.getLabelName());			
		}
		if(localName.equals(STREAM_CLASS)){ // if true we are in the stream class section
			this.streamClass = true;
		}
		if(localName.equals(SCP_SERVICES)){ // if true we are in the services section
			this.services = true;
			// toParse is set only for the services block that matches this component: Runtime for
			// the runtime server, Admin for the admin server, or AdminByTMR for the admin server
			// in integration mode. A missing id attribute throws NullPointerException.
			if( (atts.getValue("id").equals("Runtime") && this.runtimeServer) ||  
				(atts.getValue("id").equals("Admin") && !this.runtimeServer) ||
				(atts.getValue("id").equals("AdminByTMR") && !this.runtimeServer && this.integrationMode) ) { // we have the service data for the component we have been initialized
				this.toParse = true;
			} else { // we don't care about server parsing.. we have been initialized in a different way
				this.toParse = false;
			}
		}
		if(localName.equals(SERVICE)){ // if true we are in the service section
			this.service = true;
			if(this.toParse) { // we are in a services section for the component we have been initialized
				this.trace.debug("Creating a new ServiceBeanConfig class");
				// The service bean is created only inside a matching section; characters() and
				// endElement() guard its use with the same toParse flag.
				this.tmpServiceBeanCfg = new ServiceBeanConfig(); // init the service bean container
			}
		}
		if(localName.equals(SERVICE_CLASS)){ // if true we are in the service class section
			this.serviceClass = true;
		}
		if(localName.equals(ENABLED)){ // if true we are in the enabled section
			this.enabled = true;
		}
		if(localName.equals(SCP_CLIENTS)){ // if true we are in the clients section
			this.clients = true;
			if( (atts.getValue("id").equals("Runtime") && this.runtimeServer) ||
				(atts.getValue("id").equals("Admin") && !this.runtimeServer) ||
				(atts.getValue("id").equals("AdminByTMR") && !this.runtimeServer && this.integrationMode) ) { // we have the client data for the component we have been initialized
				this.toParse = true;
			} else { // we don't care about client parsing.. we have been initialized in a different way
				this.toParse = false;
			}
		}
		if(localName.equals(CLIENT)){ // if true we are in the client section
			this.client = true;
		}
		if(localName.equals(SERVER_REF)){ // if true we are in the server section
			this.serverRef = true;
			if(this.toParse) { // we are in a server ref section for the component we have been initialized
				this.trace.debug("Creating a new ClientBeanConfig class");
				// The client bean is created at serverRef, not at client, so a client with no
				// serverRef leaves the bean null when it is inserted at the end tag.
				this.tmpClientBeanCfg = new ClientBeanConfig(); // init the client bean container
			}
		}
		if(localName.equals(STREAM_POLICY)){ // if true we are in the client stream policy section
			this.streamPolicy = true;
		}
		if(localName.equals(PROTOCOL)){ // if true we are in the client protocol section
			this.protocol = true;
		}		
	}// end of startElement

	/**
	 * Parser calls this when it sees an end tag
	 */
	 public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		if(localName.equals(SCP_STREAMS)) { //if true we are not in stream s section
			this.streams = false;
		}
		if(localName.equals(STREAM)){ // if true we are not in the stream section 
			stream = false;	
			this.trace.debug("Insert the StreamPolicyBeanConfig in the stream container");
			// Streams are stored whatever toParse is. A later stream with the same label replaces
			// an earlier one.
			this.streamContainer.put(this.tmpStreamBeanCfg.getLabelName(), this.tmpStreamBeanCfg); // insert the stream bean config in the stream policy container
			this.tmpStreamBeanCfg = null; // free the content
		}
		if(localName.equals(STREAM_CLASS)){ // if true we leave the stream class section
			this.streamClass = false;
		}
		if(localName.equals(SCP_SERVICES)){ // if true we leave the services section
			this.services = false;
			// Clearing toParse at the section end keeps a later non-matching section from
			// inheriting it.
			this.toParse = false;
		}
		if(localName.equals(SERVICE)){ // if true we leave the service section
			this.service = false;
			if(this.toParse) { // we are in a services section for the component we have been initialized
				this.trace.debug("Insert the ServiceBeanConfig in the service container");			
				// Keyed by the service class name, so duplicates replace earlier entries.
				this.serviceContainer.put(this.tmpServiceBeanCfg.getClassName(), this.tmpServiceBeanCfg);
			}
			this.tmpServiceBeanCfg = null; // free the service bean
		}
		if(localName.equals(SERVICE_CLASS)){ // if true we leave the service class section
			this.serviceClass = false;
		}
		if(localName.equals(ENABLED)){ // if true we leave the enabled section
			this.enabled = false;
		}
		if(localName.equals(SCP_CLIENTS)){ // if true we leave the clients section
			this.clients = false;
			this.toParse = false;
		}
		if(localName.equals(CLIENT)){ // if true we leave the client section
			this.client = false;
			if(this.toParse) { // we are in a clients section for the component we have been initialized
				this.trace.debug("Insert the ClientBeanConfig in the service container");			
				// Keyed by the server class name from serverRef.
				this.clientContainer.put(this.tmpClientBeanCfg.getClassName(), this.tmpClientBeanCfg);				
			}
			this.tmpClientBeanCfg = null; // free the client bean
		}
		if(localName.equals(SERVER_REF)){ // if true we leave the server section
			this.serverRef = false;
		}
		if(localName.equals(STREAM_POLICY)){ // if true we leave the stream policy section
			this.streamPolicy = false;
		}
        if(localName.equals(PROTOCOL)){ // if true we leave the client protocol section
            this.protocol = false;
        }   		
	}// end of endElement
	
	/**
	 * Parser calls this once per block of text;
	 * text may consist of a single word, part of a sentence,
	 * several complete sentences, etc.
	 */
	 public void characters(char ch[],  int start,  int length) throws SAXException {
		this.text.append(ch, start, length);
		if(this.streamClass){ // if true we are in the stream class
			this.tmpStreamBeanCfg.setClassName(this.text.toString()); // set the stream class name			
			this.trace.debug("class name: {0}", this.tmpStreamBeanCfg.getClassName());		
		}
		if(this.serviceClass && this.toParse){ // if true we are in the service class
			this.tmpServiceBeanCfg.setClassName(new String(ch,start,length)); // set the service class name (its setter joins the chunks)
			this.trace.debug("class name: {0}", this.tmpServiceBeanCfg.getClassName());			
		}
		// service and client are both checked because "enabled" appears under each element type.
		if(this.service && this.enabled && this.toParse) { // if true we are in the enabled section
			if(this.text.toString().equals("true")) {
				this.tmpServiceBeanCfg.setEnabled(true); // the service is enabled
				this.trace.debug("the service is enabled");				
			} else {
				this.tmpServiceBeanCfg.setEnabled(false); // the service is not enabled
				this.trace.debug("the service is disabled");				
			}			
		}
		if(this.serverRef && this.toParse) { // if true we are in the server ref section
			this.tmpClientBeanCfg.setClassName(this.text.toString()); // set the server class name used to create the client
			this.trace.debug("The server class name used to create the client is: {0}", this.tmpClientBeanCfg.getClassName());			
		}
		if(this.streamPolicy && this.client && this.toParse) { // if true we are in the client stream policy section
			this.tmpClientBeanCfg.setStream(this.text.toString()); // set the stream policy			
			this.trace.debug("The client stream policy is: {0}", this.tmpClientBeanCfg.getStream());
		}
		if(this.client && this.enabled && this.toParse) { // if true we are in the enabled section
			if(this.text.toString().equals("true")) {
				this.tmpClientBeanCfg.setEnabled(true); // the client is enabled
				this.trace.debug("the client is enabled");
			} else {
				this.tmpClientBeanCfg.setEnabled(false); // the client is not enabled
				this.trace.debug("the client is disabled");				
			}
		}
		if(this.client && this.protocol && this.toParse) { // if true we are in the protocol section
        	this.tmpClientBeanCfg.setProtocol(this.text.toString()); // set the client protocol
			this.trace.debug("The client protocol is: {0}", this.tmpClientBeanCfg.getProtocol());            
		}
	}// end of characters
	 
	 
	/**get the streams map 
	 * 
	 * @return the streams map
	 */
	public BaseMap getStreamPolicy(){
		// The live map is returned, so changes made by the caller affect this parser's result.
		return this.streamContainer;
	}
	
	/**get the services map 
	 * 
	 * @return the services map
	 */
	public BaseMap getServices(){
		return this.serviceContainer;
	}	

	/**get the clients map 
	 * 
	 * @return the clients map
	 */	
	public BaseMap getClients(){
		return this.clientContainer;
	}
	 
}// end of class
