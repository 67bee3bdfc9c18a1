package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.common.trace.TraceHandler;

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
 * This is SAX parser class by using the Apache Xerces parser.
 * It is used to parse the protocolSrvConfigFile xml file.
 */
public class ParseConfigSax extends DefaultHandler implements ContentHandler {
    
	private TraceHandler.TraceFeeder trace = null;
   
    //
    // Constants
    //

	/** Namespaces feature id (http://xml.org/sax/features/namespaces). */
    protected static final String NAMESPACES_FEATURE_ID =
        "http://xml.org/sax/features/namespaces";

    /** Validation feature id (http://xml.org/sax/features/validation). */
    protected static final String VALIDATION_FEATURE_ID =
        "http://xml.org/sax/features/validation";

    /** Schema validation feature id (http://apache.org/xml/features/validation/schema). */
    protected static final String SCHEMA_VALIDATION_FEATURE_ID =
        "http://apache.org/xml/features/validation/schema";

    /** Schema full checking feature id 
     *  (http://apache.org/xml/features/validation/schema-full-checking). */
    protected static final String SCHEMA_FULL_CHECKING_FEATURE_ID =
        "http://apache.org/xml/features/validation/schema-full-checking";

    /** Default parser name. */
    protected static final String DEFAULT_PARSER_NAME =
	        "org.apache.xerces.parsers.SAXParser";

    /** Default namespaces support (true). */
    protected static final boolean DEFAULT_NAMESPACES = true;

    /** Default validation support (false). */
    protected static final boolean DEFAULT_VALIDATION = false;
		
	/** A static variable defining the scpStreams tag name */
	private static final String SCP_STREAMS = "scpStreams";
	
	/** A static variable defining the stream tag name */
	private static final String STREAM = "stream";
	
	/** A static variable defining the stream-class tag name */
	private static final String STREAM_CLASS = "stream-class";
	
	/** A static variable defining the scpServices tag name */
	private static final String SCP_SERVICES = "scpServices";
		
	/** A static variable defining the service tag name */
	private static final String SERVICE = "service";

	/** A static variable defining the service-class tag name */
	private static final String SERVICE_CLASS = "service-class";
	
	/** A static variable defining the enabled tag name */
	private static final String ENABLED = "enabled";

	/** A static variable defining the scpClients tag name */
	private static final String SCP_CLIENTS = "scpClients";
	
	/** A static variable defining the client tag name */
	private static final String CLIENT = "client";
	
	/** A static variable defining the serverRef tag name */
	private static final String SERVER_REF = "serverRef";
	
	/** A static variable defining the stream-policy tag name */
	private static final String STREAM_POLICY = "stream-policy";
	
	/** A static variable defining the protocol tag name */
	private static final String PROTOCOL = "protocol";
	
	
	/** The variable that says if the tag streams has been opened */
	private boolean streams = false;
	
	/** The variable that says if the tag stream has been opened */
	private boolean stream = false;

	/** The variable that says if the tag stream-class has been opened */
	private boolean streamClass = false;
	
	/** The variable that says if the tag services has been opened */
	private boolean services = false;

	/** The variable that says if the tag service has been opened */
	private boolean service = false;

	/** The variable that says if the tag service-class has been opened */
	private boolean serviceClass = false;

	/** The variable that says if the tag stream-policy has been opened */
	private boolean streamPolicy = false;

	/** The variable that says if the tag enabled has been opened */
	private boolean enabled = false;

	/** The variable that says if the tag clients has been opened */
	private boolean clients = false;

	/** The variable that says if the tag client has been opened */
	private boolean client = false;

	/** The variable that says if the tag serverRef has been opened */
	private boolean serverRef = false;

	/** The variable that says if the tag protocol has been opened */
	private boolean protocol = false;
	
	/** The text of the open element, gathered from all its chunks */
	private StringBuffer text = new StringBuffer();
	
	/** The variable that says if the current services/clients section applies to this server */
	private boolean toParse = false;
	
	/** The variable that says if the server that has started is a Runtime or a Mirror */
	private boolean runtimeServer = false;
	
	/** The container of the Service bean configuration */
	private BaseMap serviceContainer = new BaseMap();
	
	/** The container of the Client bean configuration */
	private BaseMap clientContainer = new BaseMap();
	
	/** The container of the Stream Policy configuration */
	private BaseMap streamContainer = new BaseMap();
	
	/** The ClientBeanConfig temporary reference */
	private ClientBeanConfig tmpClientBeanCfg = null;
	
	/** The ServiceBeanConfig temporary reference */
	private ServiceBeanConfig tmpServiceBeanCfg = null;
	
	/** The StreamPolicyBeanConfig temporary reference */
	private StreamPolicyBeanConfig tmpStreamBeanCfg = null;
	    

    /**
     * A fresh instance is needed per parse, because the open-tag flags and the temporary beans are
     * kept as fields.
     */
    public ParseConfigSax() {
    	trace = new TraceHandler.TraceFeeder(this);
    }

    /** 
     * Create the parser config parsing and the settings we want to
     * use.
     * @param fileName the file to parse
     * @param runtimeServer true if the server that calls the init() method is the Runtime server
     */
    public void init(String fileName, boolean runtimeServer) {

        XMLReader parser = null;
        boolean namespaces = DEFAULT_NAMESPACES;
        boolean validation = DEFAULT_VALIDATION;
        
        this.runtimeServer = runtimeServer;
        
        	
       	// As we will use only standard SAX, create any available parser.
       	// Important: We need a Xerces with SAX2 support
       	try {
       		// If creation fails, parser stays null and the setFeature call below throws a
       		// NullPointerException that is not caught here.
       		parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
        } catch (Exception e) {
        	trace.log("error: Unable to instantiate parser (" + DEFAULT_PARSER_NAME +")");
        	trace.error(e);
        }
        
		try {
			// set namespace support, on by default
	        parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
        } catch (SAXException e) {
			trace.log("warning: Parser does not support feature (" + NAMESPACES_FEATURE_ID +")");
        }
		
		try {
        	// Set validation support
	       	parser.setFeature(VALIDATION_FEATURE_ID, validation);
        } catch (SAXException e) {
			trace.log("warning: Parser does not support feature (" + VALIDATION_FEATURE_ID +")");
        }

		// Both features are set in one try, so if the first is rejected the second is never
		// attempted.
		try {
			// Do not resolve external entities
	       	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	       	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
			trace.log("warning: Parser does not support disabling external entities");
        }

        // Try to install the parser as the different handlers
        parser.setDTDHandler(this);
        parser.setErrorHandler(this);
        parser.setContentHandler(this);
        
        // PARSE
		try {
			trace.debug("Parsing: {0}", fileName);
		    // The input stream is never closed here.
		    parser.parse(new InputSource(new FileInputStream(new File(fileName))));
        } catch (SAXParseException e) {
			trace.log("error: Parse error occurred - " + e.getMessage());
			trace.error(e);
		} catch (Exception e) {
        	// The message is logged twice: once for the outer exception, then for the wrapped one
        	// when it is a SAXException. getException() may return null for a SAXException with no
        	// wrapped cause, which would make the second log throw.
        	Throwable toUse = e;
			trace.log("error: Parse error occurred - " + toUse.getMessage());
			if (toUse instanceof SAXException) {
        		toUse = ((SAXException) toUse).getException();
			}
			trace.log("error: Parse error occurred - " + toUse.getMessage());
			trace.error(toUse);
        }
	}
    
    /** Notification of the start of an element. */
    public void startElement(String namespaceURI,
        String localName, String rawName, Attributes atts) throws SAXException {
 		text.setLength(0);
 		// Tags are matched by local name, so this relies on namespace support being on.
 		if (localName.equals(SCP_STREAMS)) {
 			streams = true;
 		}
    	
 		if (localName.equals(STREAM)) {
 			stream = true;
 			trace.debug("Creating a new StreamPolicyBeanConfig class");
 			tmpStreamBeanCfg = new StreamPolicyBeanConfig();
 			tmpStreamBeanCfg.setLabelName(atts.getValue("id"));
 			trace.debug("The stream label is: {0}", tmpStreamBeanCfg.getLabelName());
 		}
 			
 		if (localName.equals(STREAM_CLASS)) {
 			streamClass = true;
 		}

 		if (localName.equals(SCP_SERVICES)) {
 			services = true;
 			// A section is parsed only when its id matches the server role: "Runtime" for the
 			// runtime server, any other id for a mirror. A missing id attribute makes getValue
 			// return null and equals throw.
 			if (atts.getValue("id").equals("Runtime") && runtimeServer) {
 				toParse = true;
 			} else if (!(atts.getValue("id").equals("Runtime")) && !runtimeServer) {
 				toParse = true;
 			}
 		}
 			
 		if (localName.equals(SERVICE)) {
 			service = true;
 			// Beans are created only inside a matching section, so later tags outside it have no
 			// bean to fill.
 			if (toParse) {
 				trace.debug("Creating a new ServiceBeanConfig class");
 				tmpServiceBeanCfg = new ServiceBeanConfig();
 			}
 		}
 		
 		if (localName.equals(SERVICE_CLASS)) {
 			serviceClass = true;
 		}
 		
 		if (localName.equals(ENABLED)) {
 			enabled = true;
 		}
 			
 		if (localName.equals(SCP_CLIENTS)) {
 			clients = true;
 			if (atts.getValue("id").equals("Runtime") && runtimeServer) {
 				toParse = true;
 			} else if (!(atts.getValue("id").equals("Runtime")) && !runtimeServer) {
 				toParse = true;
 			}
 		}
 			
 		if (localName.equals(CLIENT)) {
 			client = true;
 		}
 		
 		// The client bean is created at serverRef, not at client, so a client with no serverRef
 		// ends with a null bean in endElement.
 		if (localName.equals(SERVER_REF)) {
 			serverRef = true;
 			if (toParse) {
 				trace.debug("Creating a new ClientBeanConfig class");
 				tmpClientBeanCfg = new ClientBeanConfig();
 			}
 		}
 		
 		if (localName.equals(STREAM_POLICY)) {
 			streamPolicy = true;
 		}
 			
 		if (localName.equals(PROTOCOL)) {
 			protocol = true;
 		}
    } 
    
    /** Notification of the end of an element. */
    public void endElement(String namespaceName, String elementName,
		String rawName) throws SAXException {
    	
 		if (elementName.equals(SCP_STREAMS)) {
 			streams = false;
 		}
 		
 		if (elementName.equals(STREAM)) {
 			stream = false;
 			trace.debug("Insert the StreamPolicyBeanConfig in the stream container");
 			// Beans are keyed by label; a duplicate label replaces the earlier one.
 			streamContainer.put(tmpStreamBeanCfg.getLabelName(), tmpStreamBeanCfg);
 			tmpStreamBeanCfg = null;
 		}
  		
 		if (elementName.equals(STREAM_CLASS)) {
 			streamClass = false;
 		}
 		
 		if (elementName.equals(SCP_SERVICES)) {
 			services = false;
 			// Clearing toParse on section close keeps a matching section from leaking into the
 			// next one.
 			toParse = false;
 		}
 		
 		if (elementName.equals(SERVICE)) {
 			service = false;
 			if (toParse) {
 				trace.debug("Insert the ServiceBeanConfig in the service container");
 				// Services are keyed by class name; a duplicate class name overwrites the earlier
 				// entry, and a service with no service-class is stored under a null key.
 				serviceContainer.put(tmpServiceBeanCfg.getClassName(), tmpServiceBeanCfg);
 			}
 			// Reset even when not parsing, so a stale bean is never reused.
 			tmpServiceBeanCfg = null;
 		}

 		if (elementName.equals(SERVICE_CLASS)) {
 			serviceClass = false;
 		}
 		
 		if (elementName.equals(ENABLED)) {
 			enabled = false;
 		}
 		
 		if (elementName.equals(SCP_CLIENTS)) {
 			clients = false;
 			toParse = false;
 		}
 		
 		if (elementName.equals(CLIENT)) {
 			client = false;
 			if (toParse) {
 				trace.debug("Insert the ClientBeanConfig in the service container");
 				// Clients are keyed by the serverRef class name, not by the client id.
 				clientContainer.put(tmpClientBeanCfg.getClassName(), tmpClientBeanCfg);
 			}
 			tmpClientBeanCfg = null;
 		}
 		
 		if (elementName.equals(SERVER_REF)) {
 			serverRef = false;
 		}

 		if (elementName.equals(STREAM_POLICY)) {
 			streamPolicy = false;
 		}
 			
 		if (elementName.equals(PROTOCOL)) {
 			protocol = false;
 		}
    }
    
    
    /** Notification of character data. */
    public void characters(char[] ch, int start, int length)
        throws SAXException {
    	text.append(ch, start, length);
 		// Stream class text is taken whenever the tag is open, regardless of toParse; it needs an
 		// enclosing stream element or the bean is null.
 		if (streamClass) {
 			tmpStreamBeanCfg.setClassName(text.toString());
 			trace.debug("class name: {0}", tmpStreamBeanCfg.getClassName());
 		}
 		
 		if (serviceClass && toParse) {
 			tmpServiceBeanCfg.setClassName(new String(ch, start, length));
 			trace.debug("class name: {0}", tmpServiceBeanCfg.getClassName());
 		}
 		
 		if (service && enabled && toParse) {
 			// Only the exact text "true" enables a bean; any other text, such as "TRUE" or "
 			// true", disables it.
 			if (text.toString().equals("true")) {
 				tmpServiceBeanCfg.setEnabled(true);
 				trace.debug("the service is enabled");
 			} else {
 				tmpServiceBeanCfg.setEnabled(false);
 				trace.debug("the service is disabled");
 			}
 		}
   			
 		if (serverRef && toParse) {
 			tmpClientBeanCfg.setClassName(text.toString());
 			trace.debug("The server class name used to create the client is: {0}", 
 					    tmpClientBeanCfg.getClassName());
 		}
 		
 		// Requiring client keeps stream-policy text outside a client from touching the client
 		// bean.
 		if (streamPolicy && client && toParse) {
 			tmpClientBeanCfg.setStream(text.toString());
 			trace.debug("The client stream policy is: {0}", 
 					    tmpClientBeanCfg.getStream());
 		}
   			
 		if (client && enabled && toParse) {
 			if (text.toString().equals("true")) {
 				tmpClientBeanCfg.setEnabled(true);
 				trace.debug("the client is enabled");
 			} else {
 				tmpClientBeanCfg.setEnabled(false);
 				trace.debug("the client is disabled");
 			}
 		}
 		
 		if (client && protocol && toParse) {
 			tmpClientBeanCfg.setProtocol(text.toString());
 			trace.debug("The client protocol is: {0}", 
 					    tmpClientBeanCfg.getProtocol());
 		}
    }
    
	    
	    
	/** This metod returns the streamPolicy Objects */
	public BaseMap getStreamPolicy() {
		return streamContainer;
	}
	    

	/** This metod returns the Services Objects */
	public BaseMap getServices() {
		return serviceContainer;
	}


	/** This metod returns the Clients Objects */
	public BaseMap getClients() {
		return clientContainer;
	}

}
