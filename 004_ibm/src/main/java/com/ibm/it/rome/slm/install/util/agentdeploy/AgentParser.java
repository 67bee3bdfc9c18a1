/*
 * Reads an agent deployment XML file into a list of Agent objects, and adds the scan groups and
 * server addresses listed under Topology to the first Topology customer. init makes two passes
 * with one Xerces SAX reader. The first pass validates against ITLMTopology.xsd with no content
 * handler. The second pass, with validation off, drives startElement, characters and endElement,
 * which share the OPENED_* fields and the text buffer, and storeText routes each element's text by
 * the open component and tag. Failures leave init as a SAXException with a code kept for
 * checkError, and getAgents returns the result.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.WizardLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class AgentParser extends DefaultHandler implements ContentHandler, 
                                                           MessagesInterface, 
														   CommonParametersInterface {
	
	protected final static String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
	
	protected final static String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
	
	protected final static String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	
	/**
	 * Xerces properties naming the schema for documents with and without a target namespace;
	 * validateSchema sets both to the same file.
	 */
	protected final static String DEFAULT_NAME_SPACE_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
	protected final static String DEFAULT_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-schemaLocation";
	
	protected final static boolean DEFAULT_NAMESPACES = true;
	
	protected final static String VALIDATION_SCHEMA_SUPPORT = "http://apache.org/xml/features/validation/schema";
	
	protected final static boolean DEFAULT_VALIDATION = false;

	/**
	 * Element names compared against localName; matching is case-sensitive except for the three
	 * processor tags, which use equalsIgnoreCase.
	 */
	private static final String AGENTS = "Agents";
	private static final String AGENT = "Agent";
	private static final String SCANGROUP = "ScanGroup";
	private static final String SERVER = "Server";
	private static final String ENDPOINT = "Endpoint";
	private static final String AGT_INSTALLATION_PATH = "AgentInstallationFolder";
	private static final String SECURE_LEVEL = "SecurityLevel";
	private static final String OS = "OperatingSystem";
	private static final String PASSWORD = "Password";
	private static final String PRIVATE_CERTIFICATE_PATH = "PrivateCertificatePath";
	private static final String INSTALL_ON_DD = "InstallationOnDynamicDomain";
	
	private static final String TOPOLOGY = "Topology";
	private static final String NAME = "Name";
	private static final String ADDRESS = "Address";
    /**
     * Opened as a relative File, so it is looked up in the process's working directory.
     */
    private static final String SCHEMA_FILE_LOCATION = "ITLMTopology.xsd";
    
    /**
     * Suffixes that resolveEntity checks against lower-cased system ids.
     */
    private static final String DTD_DECLARATION = "dtd";
    private static final String XSD_DECLARATION = "xsd";
    
    /**
     * Codes reported by checkError; fatalError does not change the code, so a well-formedness
     * failure can leave NO_ERROR even though init threw.
     */
    public static final int NO_ERROR = 0;
    public static final int XSD_ERROR = 1;
    public static final int DTD_ERROR = 2;
    public static final int VALIDATION_ERROR = 3;
    public static final int FEATURE_NOT_SUPPORETED = 4;
    
    private int error;
    
    /**
     * indicates whether some more tags for Linux390 must occur;
     */
    private int additionalTagsLinux390Required = 0;
     
    /**
     * indicates whether some more tags for SunOS must occur;
     */
    private int additionalTagsSunOsRequired = 0;
    
    /**
     * Empty marker meaning nothing is open; each OPENED_* field holds either it or one of the
     * element-name constants.
     */
    private static final String CLOSE = "";
	
	/**
	 * Leaf element whose text is awaited; reset on every end tag inside a section so text after a
	 * child's end tag is not stored against that child.
	 */
	private String OPENED_TAG = CLOSE;
	
	/**
	 * Enclosing record: Agent in the Agents section, ScanGroup or Server in Topology.
	 */
	private String OPENED_COMPONENT = CLOSE;
	
	/**
	 * Top-level section being read, Agents or Topology; decides which start and end helpers run.
	 */
	private String OPENED_PARSING_TYPE = CLOSE;
	
	/**
	 * First entry of the Topology singleton, fetched just before the second pass; receives
	 * ScanGroup names as divisions and Server addresses as runtimes.
	 */
	private Customer defaultCustomer = null;
	
	/**
	 * Finished agents; replaced by a new list on each init and null before the first.
	 */
	private ArrayList<Agent> agents = null;

	/**
	 * Agent being filled between <Agent> and </Agent>; set to null once it is added to agents.
	 */
	private Agent newAgent = null;
	
	/**
	 * Cleared at every start tag and at every flush, so it holds only text read since the last
	 * tag.
	 */
	private StringBuffer text = new StringBuffer(); // text of the current element
	
	private WizardLog log = new WizardLog();
	
	private XMLReader parser = null;
	
	/**
	 * Stream for the validating pass; the content pass opens the file again because this stream
	 * has already been read.
	 */
	private InputSource input = null;
	
	public void init(File file) throws SAXException, IOException {

		// Resets the shared parse state so one instance can parse several files.
		error = NO_ERROR;
		OPENED_TAG = CLOSE;
		OPENED_COMPONENT = CLOSE;
		OPENED_PARSING_TYPE = CLOSE;
		text.setLength(0);
		agents = new ArrayList<Agent>();
		
		boolean namespaces = DEFAULT_NAMESPACES;
        
		try {
			// A failure to create the reader is logged and not rethrown.
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
		}catch (Exception ex) {
			log.logEvent(this, "err", "Unable to instantiate parser (" + DEFAULT_PARSER_NAME+ ")");
		}

		input = new InputSource(new FileInputStream(file));
		
		try {
			// Namespace processing gives localName its value, and startElement and endElement
			// compare only localName.
			parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
		}catch (SAXException ex) {
			error = FEATURE_NOT_SUPPORETED;
			throw ex;
		}
		
		//external entities are never loaded
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		//first parse the XML file to check for a plain XSD validity
	    enableValidation(true);
	    
	    //parse a first time the file 
	    parser.setEntityResolver(this);
	    // The entity resolver is set before this pass so the schema reference resolves to the
	    // local file and DTD references are refused.
	    validateSchema();
	    
		//the second parse is not intended to perform another phase of validation
	    enableValidation(false);
	    
		// Handlers are set only after the validating pass, so the content callbacks run just once.
		parser.setDTDHandler(this);
		parser.setErrorHandler(this);
		parser.setContentHandler(this);	
        
        // Requires the Topology singleton to hold at least one entry and that entry to be a
        // Customer.
        defaultCustomer = (Customer)Topology.getInstance().get(0);
        
        log.logEvent (this, "dbg", "Parsing: "+ file);
        // Any SAXException raised by the handlers leaves init here, with error already set where
        // the handler sets it.
        parser.parse(new InputSource(new FileInputStream(file)));
	}
	
	public int checkError () {
		return error;
	}
	
    /**
     * Section tags only switch OPENED_PARSING_TYPE; any other tag goes to the helper of the open
     * section and is ignored outside both sections. Clearing text first drops whitespace between
     * the previous tag and this one.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);

        if (localName.equals(AGENTS)) {
        	OPENED_PARSING_TYPE = AGENTS;
        	return;
        }
        
        if (localName.equals(TOPOLOGY)) {
        	OPENED_PARSING_TYPE = TOPOLOGY;
        	return;
        }
        
        if (OPENED_PARSING_TYPE.equals(AGENTS)) {
        	startAgentsElement(localName);
        	return;
        }
        
        if (OPENED_PARSING_TYPE.equals(TOPOLOGY)) {
        	startTopologyElemet(localName);
        	return;
        }
    }
    
    /**
     * Agent starts a new record; every other known child only becomes OPENED_TAG, and unknown
     * names leave OPENED_TAG as it is.
     */
    private void startAgentsElement (String elementName) {

    	if (elementName.equals(AGENT)) {
            OPENED_COMPONENT = AGENT;
            newAgent = new Agent();
            return;
        }
        
        if (elementName.equals(AgentParser.SCANGROUP)) {
            OPENED_TAG = SCANGROUP;
            return;
        }
        
        if (elementName.equals(SERVER)) {
            OPENED_TAG = SERVER;
            return;
        }
        
        if (elementName.equals(ENDPOINT)) {
            OPENED_TAG = ENDPOINT;
            return;
        }
        
        if (elementName.equals(AGT_INSTALLATION_PATH)) {
            OPENED_TAG = AGT_INSTALLATION_PATH;
            return;
        }
        
        if (elementName.equals(OS)) {
            OPENED_TAG = OS;
            return;
        }
        
        if (elementName.equals(SECURE_LEVEL)) {
            OPENED_TAG = SECURE_LEVEL;
            return;
        }
        
        if (elementName.equals(PASSWORD)) {
            OPENED_TAG = PASSWORD;
            return;
        }
        
        // These three are matched in any case but stored under the fixed spellings that storeText
        // compares against.
        if (elementName.equalsIgnoreCase("sharedPoolCapacity")) {
        	OPENED_TAG = "sharedPoolCapacity";
            return;
        }
        
        if (elementName.equalsIgnoreCase("systemActiveProcessors")) {
        	OPENED_TAG = "systemActiveProcessors";
            return;
        }
        
        if (elementName.equalsIgnoreCase("processorType")) {
        	OPENED_TAG = "processorType";
            return;
        }
        
        if (elementName.equals(PRIVATE_CERTIFICATE_PATH)) {
            OPENED_TAG = PRIVATE_CERTIFICATE_PATH;
            return;
        }
        
        if (elementName.equals("CIT_DestinationDirectory")) {
            OPENED_TAG = "CIT_DestinationDirectory";
            return;
        }
        
        if (elementName.equals(INSTALL_ON_DD)) {
            OPENED_TAG = INSTALL_ON_DD;
            return;
        }  
    }
    
    /**
     * In Topology, ScanGroup and Server are components and Name and Address are tags; storeText
     * keeps Name only under ScanGroup and Address only under Server.
     */
    private void startTopologyElemet (String elementName) {

    	if (elementName.equals(AgentParser.SCANGROUP)) {
            OPENED_COMPONENT = SCANGROUP;
            return;
        }
        
        if (elementName.equals(SERVER)) {
            OPENED_COMPONENT = SERVER;
            return;
        }
        
        if (elementName.equals(NAME)) {
            OPENED_TAG = NAME;
            return;
        }
        
        if (elementName.equals(ADDRESS)) {
            OPENED_TAG = ADDRESS;
            return;
        }	
    }
    
	/**
	 * Refuses any system id ending in dtd with DTD_ERROR and maps one ending in xsd to the local
	 * schema as a file URL. Otherwise it returns null, which under SAX lets the parser open the
	 * system id itself. The check uses lower case, so a reference ending in .XSD also maps to the
	 * local file.
	 */
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException {
	       
		InputSource source = null;
		if (systemId != null && systemId.toLowerCase().endsWith(DTD_DECLARATION)) {
			
			error = DTD_ERROR;
			
	    	throw new SAXException ("Unable to validate the XML file against the ITLM schema; the file contains a DTD declaration");

		}
		
		if (systemId != null && systemId.toLowerCase().endsWith(XSD_DECLARATION)) {
			
			// Whatever xsd name the document references, this one local file is used.
			File file = new File (SCHEMA_FILE_LOCATION);
			
			if (!file.exists()) {
				error = XSD_ERROR;
				throw new SAXException("Unable to load the ITLM validation  schema");
			}
			
			try {
				// On a malformed URL, source stays null and the parser falls back to the
				// referenced system id.
				source = new InputSource (file.toURL().toString());
			}catch (MalformedURLException e) {
				log.logEvent(this, "err", e.getMessage());
			}
		}
		
		return source;
	}
	
	/**
	 * With no content handler, this pass only reports problems through error and fatalError, which
	 * stop it.
	 */
	private void validateSchema () throws SAXException, IOException {

        parser.setProperty(DEFAULT_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);
        parser.setProperty(DEFAULT_NAME_SPACE_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);

        parser.setContentHandler(null);
        parser.setErrorHandler(this);
        parser.parse(input);
	}
	

	/**
	 * Switches standard validation and Xerces schema validation together; an unsupported feature
	 * records FEATURE_NOT_SUPPORETED before rethrowing.
	 */
	private void enableValidation (boolean enable) throws SAXException {
		 
		try {
			parser.setFeature(AgentParser.VALIDATION_FEATURE_ID, enable);
			parser.setFeature(AgentParser.VALIDATION_SCHEMA_SUPPORT, enable);
		}catch (SAXException ex) {
			error = FEATURE_NOT_SUPPORETED;
			throw ex;
		}
	}

	/**
	 * Collects the text of the current element; a SAX parser may split one text node into
	 * several calls.
	 */
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * The collected text goes to the field of the tag that is open, once the element ends.
	 */
	private void storeText(String value)
			throws SAXException {

		// Topology values go to the default customer: a scan group Name becomes a division, a
		// server Address a runtime.
		if (OPENED_COMPONENT.equals(SCANGROUP) && OPENED_TAG.equals(NAME)) {
			defaultCustomer.addDivision(value);
			return;
		}
		
		if (OPENED_COMPONENT.equals(SERVER) && OPENED_TAG.equals(ADDRESS)) {
			defaultCustomer.addRuntime(value);
			return;
		}
		
		// Agent fields are chosen by OPENED_TAG; text under an unlisted tag is dropped.
		if (OPENED_COMPONENT.equals(AGENT)) {
			if (OPENED_TAG.equals(SCANGROUP)) {
				newAgent.setDivision(value);
				return;
			}

			if (OPENED_TAG.equals(SERVER)) {
				newAgent.setRuntime(value);
				return;
			}		
			
			if (OPENED_TAG.equals(ENDPOINT)) {
				newAgent.setEndpoint(value);
				return;
			}
			
            if (OPENED_TAG.equals(AGT_INSTALLATION_PATH)) {
            	newAgent.setAgtInstallPath(value);
                return;
            }
			
			if (OPENED_TAG.equals(SECURE_LEVEL)) {
				newAgent.setSecurityLevelFromString(value);
				return;
			}
			
			// Sets how many platform-specific tags must follow in this Agent: 3 for linux390
			// (processorType, sharedPoolCapacity, systemActiveProcessors) and 1 for any OS
			// containing "sun" in any case (InstallationOnDynamicDomain). The OS tag must come before those
			// tags, or they drive the counter negative.
			if (OPENED_TAG.equals(OS)) {
				newAgent.setOs(value);
				if (newAgent.getOs().equalsIgnoreCase("linux390")) {
					additionalTagsLinux390Required = 3;
					additionalTagsSunOsRequired = 0;
				}else if (newAgent.getOs().toLowerCase().contains("sun")) {
					additionalTagsSunOsRequired = 1;
					additionalTagsLinux390Required = 0;
				}else {
					additionalTagsLinux390Required = 0;
					additionalTagsSunOsRequired = 0;
				}
				return;
			}
			
			if (OPENED_TAG.equals(PASSWORD)) {
				newAgent.setPassword(value);
				return;
			}
			
			// Each of the three linux390 tags lowers its counter whatever the OS. For another OS
			// the value is not stored, the counter goes below zero and </Agent> fails.
			if (OPENED_TAG.equalsIgnoreCase("processorType")) {
				additionalTagsLinux390Required--;
				if (newAgent.getOs().equalsIgnoreCase("linux390")) {
		 			// The file carries a code, and the agent stores the brand name at the same
		 			// index: a code found at index 2 yields PROCESSORS_BRAND_NAMES[2]. An unknown
		 			// code aborts the parse.
		 			int position = Arrays.asList(PROCESSORS_BRAND_CODES).indexOf(value); 
		 			if (position == -1)
		 				throw new SAXException("Improper value for processorType.");
					newAgent.setProcessorType(PROCESSORS_BRAND_NAMES[position]);
					return;
				}
			}
			
			if (OPENED_TAG.equalsIgnoreCase("sharedPoolCapacity")) {
				additionalTagsLinux390Required--;
				if (newAgent.getOs().equalsIgnoreCase("linux390")) {
					// Surrounding whitespace is trimmed; a non-numeric value throws
					// NumberFormatException, which is not a SAXException.
					newAgent.setSharedPoolCapacity(Integer.parseInt(value.trim()));
					return;
				}
			}
			
			if (OPENED_TAG.equalsIgnoreCase("systemActiveProcessors")) {
				additionalTagsLinux390Required--;
				if (newAgent.getOs().equalsIgnoreCase("linux390")) {
					newAgent.setSystemActiveProcessors(Integer.parseInt(value.trim()));
					return;
				}
			}			
			
            if (OPENED_TAG.equals(PRIVATE_CERTIFICATE_PATH)) {
            	try  {
            		newAgent.setPrivateCertificatePath(value);
            	}catch (FileNotFoundException ex) {
           	 		// A missing certificate file shows a localized dialog, and parsing continues
           	 		// with this agent.
           	 		JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("InstallMessageEWI", "wrongPrivateCertFile"));
            	}
                return;
            }
            
            if (OPENED_TAG.equals("CIT_DestinationDirectory")) {
				newAgent.setCitDestinationDirectory(value);
				return;
			}
            
            if (OPENED_TAG.equals(INSTALL_ON_DD)) {
            	additionalTagsSunOsRequired--;
            	// Accepts true or false in any case, or 1 or 0; other values leave the agent's
            	// setting untouched but still count toward the SunOS check.
            	if (value.equalsIgnoreCase("true") || value.equals("1")) {
            		newAgent.setInstallOnDD("true");
            	}else if (value.equalsIgnoreCase("false") || value.equals("0")) {
            		newAgent.setInstallOnDD("false");
            	}
            	
                return;
            }
        }
	}

	/**
	 * Text is flushed before the helpers reset OPENED_TAG; in the other order every value would be
	 * checked against CLOSE and lost. Whitespace between </Endpoint> and </Agent> reaches
	 * storeText with OPENED_TAG already CLOSE and is ignored.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Empty elements never reach storeText, so their fields keep whatever the Agent already
		// held.
		if (text.length() > 0) {
			String value = text.toString();
			text.setLength(0);
			storeText(value);
		}

		if (localName.equals(AGENTS) || localName.equals(TOPOLOGY)) {
        	OPENED_PARSING_TYPE = CLOSE;
        	return;
        }
		
		if (OPENED_PARSING_TYPE.equals(AGENTS)) {
			endAgentsElement(localName);
			return;
		}
		
		if (OPENED_PARSING_TYPE.equals(TOPOLOGY)) {
			endTopologyElement(localName);
			return;
		}
	}
	
    /**
     * Every end tag closes OPENED_TAG; only </Agent> also checks that both platform counters
     * reached zero and then adds the record.
     */
    private void endAgentsElement (String elementName) throws SAXException {

    	OPENED_TAG = CLOSE;
    	
    	if (elementName.equals(AGENT)) {
    		
    		// OS linux390 sets the counter to 3 and its three tags bring it to 0; a missing
    		// systemActiveProcessors leaves 1, and the file is rejected.
    		if (additionalTagsLinux390Required != 0) {
    			throw new SAXException("If os=linux390 there must be additional parameters present otherwise they must not occur.");
    		}
    		
    		if (additionalTagsSunOsRequired != 0) {
    			throw new SAXException("If os=SunOs there must be additional parameter present otherwise it must not occur.");
    		}
			
    		agents.add(newAgent);

        	newAgent = null;
        	
        	return;
        }
	}
    
    /**
     * Closing Server or ScanGroup ends the component, so a Name or Address outside one is not
     * stored.
     */
    private void endTopologyElement (String elementName) {
    	
    	OPENED_TAG = CLOSE;
    	
    	if (elementName.equals(SERVER)) {
    		OPENED_COMPONENT = CLOSE;
    		return;
    	}
    	
    	if (elementName.equals(SCANGROUP)) {
    		OPENED_COMPONENT = CLOSE;
    		return;
    	}
    }

	/**
	 * Validation problems are treated as fatal: the code is set and the exception stops the parse.
	 */
	public void error(SAXParseException arg0) throws SAXException {
		error = VALIDATION_ERROR;
		throw arg0;
	}

	/**
	 * Rethrown without changing the error code.
	 */
	public void fatalError(SAXParseException arg0) throws SAXException {
		throw arg0;
	}
	
    /**
     * Returns the list field itself; null before the first init.
     */
    public ArrayList<Agent> getAgents () {
    	return agents;
    }
}
