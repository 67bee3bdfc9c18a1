package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.WizardLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class AgentParser extends DefaultHandler implements ContentHandler, MessagesInterface, CommonParametersInterface {

  /**
   * Namespaces feature id (http://xml.org/sax/features/namespaces).
   */
  protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

  /**
   * Validation feature id (http://xml.org/sax/features/validation).
   */
  protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

  /*
   * The SAX parser used to validate and parse the XML file.
   */
  protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

  /**
   * Default schema support property (http://apache.org/xml/properties/schema/external-
   * noNamespaceSchemaLocation).
   */
  protected static final String DEFAULT_NAME_SPACE_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-"
      + "noNamespaceSchemaLocation";

  /**
   * Default schema support property (http://apache.org/xml/properties/schema/external-schemaLocation).
   */
  protected static final String DEFAULT_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-"
      + "schemaLocation";

  /** Default namespaces support (true). */
  protected static final boolean DEFAULT_NAMESPACES = true;

  /**
   * Schema validation feature id (http://apache.org/xml/features/validation/schema).
   */
  protected static final String VALIDATION_SCHEMA_SUPPORT = "http://apache.org/xml/features/validation/schema";

  /** Default Validation (false). */
  protected static final boolean DEFAULT_VALIDATION = false;

  // ///////////////////////////////
  // Constants
  private static final String TOPOLOGY = "Topology";

  private static final String AGENTS = "Agents";

  private static final String CUSTOMER = "Organization";

  private static final String DIVISION = "Division";

  private static final String RUNTIME = "Runtime";

  private static final String AGENT = "Agent";

  private static final String NAME = "Name";

  private static final String ADDRESS = "Address";

  private static final String PORT_NUMBER = "PortNumber";

  private static final String SSL_PORT_NUMBER = "SslPortNumber";

  private static final String SECUR_LEVEL = "SecurLevel";

  private static final String ENDPOINT = "Endpoint";

  private static final String OS = "OperatingSystem";

  private static final String PASSWORD = "Password";

  private static final String PRIVATE_CERTIFICATE_PATH = "PrivateCertificatePath";
  
  private static final String AGT_INSTALLATION_PATH = "AgentInstallationFolder";

  private static final String SCHEMA_FILE_LOCATION = "ITLMTopology.xsd";

 

  private static final String DTD_DECLARATION = "dtd";

  private static final String XSD_DECLARATION = "xsd";

  // ///////////////////////////////
  // Variables

  public final static int NO_ERROR = 0;

  public final static int XSD_ERROR = 1;

  public final static int DTD_ERROR = 2;

  public final static int VALIDATION_ERROR = 3;

  public final static int FEATURE_NOT_SUPPORETED = 4;

  private int error = NO_ERROR;
  
  private final static String CLOSE = "";

  private String OPENED_TAG = CLOSE;

  private String OPENED_COMPONENT = CLOSE;

  private String OPENED_PARSING_TYPE = CLOSE;

  // variables used to hold the parsing results
  private Customer customer = null;

  private Topology topology = null;
  
  private Agent newAgent = null;

  private StringBuffer text = new StringBuffer(); // text of the current element

  private WizardLog log = new WizardLog();
  

  private ArrayList tempTopologyList = null; // temporary list of the parsed customers

  
  private XMLReader parser = null;

  private InputSource input = null;

  /**
   * This method validates the XML file against the XSD schema and then parses it.
   * 
   * @param xmlFile
   * @throws SAXException
   * @throws IOException
   */
  
  public void init(File xmlFile) throws SAXException, IOException {
    // Reset the internal status.
    error = NO_ERROR;
    OPENED_TAG = CLOSE;
    OPENED_COMPONENT = CLOSE;
    OPENED_PARSING_TYPE = CLOSE;
    text.setLength(0);
        
    // Topology.getInstance() hands back a shared instance. Only the list below is created fresh on
    // each call to init.
    topology = Topology.getInstance();

    tempTopologyList = new ArrayList();

    final String parserClassName = DEFAULT_PARSER_NAME;

    final boolean namespaces = DEFAULT_NAMESPACES;

    // create the SAX parser
    try {
      // On failure only a log entry is written and parser stays null (or keeps the reader from an
      // earlier init). The setFeature call below then fails with a NullPointerException rather
      // than a SAXException.
      parser = XMLReaderFactory.createXMLReader(parserClassName);
    } catch (Exception e) {
      log.logEvent(this, "err", "Unable to instantiate parser (" + parserClassName + ")");
    }

    // create the file
    input = new InputSource(new FileInputStream(xmlFile));

    // setup parser's features                                        
    try {
      parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
    } catch (SAXException e) {
      error = FEATURE_NOT_SUPPORETED;
      throw e;
    }
    
    // The file is read twice. The first pass validates only, against the local schema, and the
    // second pass, with validation off, fills the beans. The reader must be registered as entity
    // resolver before the first pass, otherwise schema and DTD references would not go through
    // resolveEntity.
    enableValidation(true);

    // define the EntityResolver implemented in this class
    parser.setEntityResolver(this);
    
    // The first pass consumes the stream in input. Because of that, the second parse below opens a
    // new FileInputStream on the same file.
    validateSchema();
    
    // Validation is switched off before the content pass, so that pass applies no schema rules to
    // the data.
    enableValidation(false);
    

    // define the ContentHandler, DTDHandler and ErrorHandler
    parser.setDTDHandler(this);
    // error and fatalError rethrow, so the first parse error aborts init and the caller receives
    // the SAXParseException.
    parser.setErrorHandler(this);
    parser.setContentHandler(this);

    log.logEvent(this, "dbg", "Parsing: " + xmlFile);
    // parsing

    parser.parse(new InputSource(new FileInputStream(xmlFile)));

  }

  /**
   * The error holds NO_ERROR unless a step of init failed and set one of the codes above. It is
   * reset only at the start of init.
   */
  public int checkError() {
    return error;
  }

  /**
   * Topology and Agents only set the parsing type. Every other element is routed by the type of
   * the enclosing block, and an element outside both blocks is ignored.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    text.setLength(0);

    // start the parser of the topology file
    if (localName.equals(TOPOLOGY)) {
      // The OPENED_* state fields belong to this instance and are reset at the start of init.
      OPENED_PARSING_TYPE = TOPOLOGY;
      return;
    }
    // start the parser of the Agent List file
    if (localName.equals(AGENTS)) {
      OPENED_PARSING_TYPE = AGENTS;
      return;
    }

    // check that current parser is TOPOLOGY or AGENTS
    if (OPENED_PARSING_TYPE.equals(AGENTS))
      startAgentsElement(localName);
    else if (OPENED_PARSING_TYPE.equals(TOPOLOGY))
      startTopologyElemet(localName);
  }

  /**
   *
   * @return the temporary TOPOLOGY ArrayList
   */
  
  public List getTempTopology() {
    // The live list is returned, not a copy. It is replaced by a new list on every init.
    return tempTopologyList;
  }

  /**
   * Handle start tags during parsing AGENTS file
   *
   * @param tagName --
   *          the local name of the XML tag found
   *
   */

  private void startAgentsElement(String tagName) {
    // A new Agent is created here and added to Agents only when its closing tag arrives in
    // endAgentsElement. Text for agent fields outside an Agent element reaches characters with no
    // Agent to hold it.
    if (tagName.equals(AGENT)) {
      OPENED_COMPONENT = AGENT;
      newAgent = new Agent();
    } else if (tagName.equals(CUSTOMER)) {
      OPENED_TAG = CUSTOMER;
    } else if (tagName.equals(RUNTIME)) {
      OPENED_TAG = RUNTIME;
    } else if (tagName.equals(DIVISION)) {
      OPENED_TAG = DIVISION;
    } else if (tagName.equals(ENDPOINT)) {
      OPENED_TAG = ENDPOINT;
    } else if (tagName.equals(PORT_NUMBER)) {
      OPENED_TAG = PORT_NUMBER;
    } else if (tagName.equals(SSL_PORT_NUMBER)) {
      OPENED_TAG = SSL_PORT_NUMBER;
    } else if (tagName.equals(SECUR_LEVEL)) {
      OPENED_TAG = SECUR_LEVEL;
    } else if (tagName.equals(OS)) {
      OPENED_TAG = OS;
    } else if (tagName.equals(PASSWORD)) {
      OPENED_TAG = PASSWORD;
    } else if (tagName.equals("sharedPoolCapacity")) {
      OPENED_TAG = "sharedPoolCapacity";
    } else if (tagName.equals("systemActiveProcessors")) {
      OPENED_TAG = "systemActiveProcessors";
    } else if (tagName.equals("processorType")) {
      OPENED_TAG = "processorType";
    } else if (tagName.equals(PRIVATE_CERTIFICATE_PATH)) {
      OPENED_TAG = PRIVATE_CERTIFICATE_PATH;
    } else if (tagName.equals(AGT_INSTALLATION_PATH)) {
      OPENED_TAG = AGT_INSTALLATION_PATH;
    }
  }

  /**
   * Handle start tags during parsing TOPOLOGY file.
   *
   * @param tagName --
   *          the local name of the XML tag found
   *
   */

  private void startTopologyElemet(String tagName) {
    // Organization, Division and Runtime mark the component. Name and Address mark which field the
    // following text belongs to.
    if (tagName.equals(CUSTOMER)) {
      OPENED_COMPONENT = CUSTOMER;
    } else if (tagName.equals(DIVISION)) {
      OPENED_COMPONENT = DIVISION;
    } else if (tagName.equals(RUNTIME)) {
      OPENED_COMPONENT = RUNTIME;
    } else if (tagName.equals(ADDRESS)) {
      OPENED_TAG = ADDRESS;
    } else if (tagName.equals(NAME)) {
      OPENED_TAG = NAME;
    }
  }

  /**
   * If a DTD is defined into the file an exception is thrown because the DTD profile should not be used. A reference
   * to an XSD is resolved to the local ITLM schema file; any other external entity is resolved to empty content.
   *
   * @param publicId --
   *          public id
   * @param systemId --
   *          system id
   *
   */

  public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
    InputSource src = null;

    // The match is by suffix only. For example "x.dtd" and "foo.xsd" match, and so does any id
    // that merely ends in those letters. Any DTD reference aborts parsing with DTD_ERROR.
    if (systemId != null && systemId.toLowerCase().endsWith(DTD_DECLARATION)) {
      error = DTD_ERROR;
      throw new SAXException("Unable to validate the XML file against the ITLM schema; the file"
          + " contains a DTD declaration");

    } else if (systemId != null && systemId.toLowerCase().endsWith(XSD_DECLARATION)) {
      // The schema is looked up relative to the current working directory, not to the XML file.
      File srcFile = new File(SCHEMA_FILE_LOCATION);
      if (!srcFile.exists()) {
        error = XSD_ERROR;
        throw new SAXException("Unable to load the ITLM validation " + " schema");
      }
      try {
        // If building the URL fails, only a log entry is written and null is returned. The parser
        // then falls back to its own resolution of systemId.
        src = new InputSource(srcFile.toURL().toString());
      } catch (MalformedURLException e) {
        log.logEvent(this, "err", e.getMessage());
      }
    } else if (systemId != null) {
      // external entities are never loaded
      src = new InputSource(new StringReader(""));
    }

    return src;
  }

/**
   * Validate the XML elements against the XSD definition.
   *
   * @throws SAXException
   * @throws IOException
   */
  
  private void validateSchema() throws SAXException, IOException {

    // set the validation property
    parser.setProperty(DEFAULT_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);
    parser.setProperty(DEFAULT_NAME_SPACE_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);

    // With no content handler set, this pass only validates and builds no beans.
    parser.setContentHandler(null);
    parser.setErrorHandler(this);

    // parsing

    parser.parse(input);

  }

  private void enableValidation(boolean val) throws SAXException {
    try {
      parser.setFeature(VALIDATION_FEATURE_ID, val);
      // Standard validation and Xerces schema validation are switched together. A reader without
      // the Xerces feature fails here with FEATURE_NOT_SUPPORETED.
      parser.setFeature(VALIDATION_SCHEMA_SUPPORT, val);
    } catch (SAXException e) {

      error = FEATURE_NOT_SUPPORETED;
      throw e;
    }
  }
  

  /**
   * Invoked for each token of character type; collects the text of the current element.
   */

  public void characters(char[] ch, int start, int length) {
    text.append(ch, start, length);
  }

  /**
   * Stores the collected text into the bean of the currently opened component.
   */

  private void storeText(String value) {

    // The chunks of one text node are collected first and stored here once the element ends.
    // A Division or Runtime arriving before any Organization name throws
    // NullPointerException, because customer is null.
    if (OPENED_COMPONENT.equals(CUSTOMER) && OPENED_TAG.equals(NAME)) {
      customer = new Customer(value);
    } else if (OPENED_COMPONENT.equals(DIVISION) && OPENED_TAG.equals(NAME)) {
      customer.addDivision(value);
    } else if (OPENED_COMPONENT.equals(RUNTIME) && OPENED_TAG.equals(ADDRESS)) {
      customer.addRuntime(value);
    } else if (OPENED_COMPONENT.equals(AGENT)) {
      if (OPENED_TAG.equals(ENDPOINT)) {
        newAgent.setEndpoint(value);
      } else if (OPENED_TAG.equals(CUSTOMER)) {
        newAgent.setCustomer(value);
      } else if (OPENED_TAG.equals(DIVISION)) {
        newAgent.setDivision(value);
      } else if (OPENED_TAG.equals(RUNTIME)) {
        newAgent.setRuntime(value);
      } else if (OPENED_TAG.equals(PORT_NUMBER)) {
        // Surrounding whitespace is trimmed; non-numeric text makes Integer.parseInt
        // throw NumberFormatException, which aborts the parse.
        newAgent.setPort(Integer.parseInt(value.trim()));
      } else if (OPENED_TAG.equals(SSL_PORT_NUMBER)) {
        newAgent.setSslPort(Integer.parseInt(value.trim()));
      } else if (OPENED_TAG.equals(SECUR_LEVEL)) {
        newAgent.setSecurityLevelFromString(value);
      } else if (OPENED_TAG.equals(OS)) {
        newAgent.setOs(value);
      } else if (OPENED_TAG.equals(PASSWORD)) {
        newAgent.setPassword(value);
      } else if (OPENED_TAG.equals("sharedPoolCapacity")) {
        newAgent.setSharedPoolCapacity(Integer.parseInt(value.trim()));
      } else if (OPENED_TAG.equals("systemActiveProcessors")) {
        newAgent.setSystemActiveProcessors(Integer.parseInt(value.trim()));
      } else if (OPENED_TAG.equals("processorType")) {
        newAgent.setProcessorType(value);
      } else if (OPENED_TAG.equals(PRIVATE_CERTIFICATE_PATH)) {
        try {

          newAgent.setPrivateCertificatePath(value);
          
        }
        catch (FileNotFoundException fnfe) {
          // A missing certificate file shows a dialog and parsing continues, so the agent is kept
          // without that path.
          JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.InstallMessageEWI",
          "wrongPrivateCertFile" ));
        }  
      } else if (OPENED_TAG.equals(AGT_INSTALLATION_PATH)) {
        newAgent.setAgtInstallPath(value);


      }
    }
  }

  /**
   * Invoked for each closing tag of a particular block (i.e.: <a>...</a>). Closing the Agents or Topology block
   * resets the parsing type; other closing tags are handled by the handler of the current parsing type.
   *
   */

  public void endElement(String uri, String localName, String qName) {

    if (text.length() > 0) {
      String value = text.toString();
      text.setLength(0);
      storeText(value);
    }

    // if is a block for Topology reset the parsing type
    if (localName.equals(AGENTS) || localName.equals(TOPOLOGY)) {
      // Closing a block only clears the parsing type. The component and tag state is left as it
      // was.
      OPENED_PARSING_TYPE = CLOSE;
      return;
    }

    if (OPENED_PARSING_TYPE.equals(AGENTS))
      endAgentsElement(localName);
    else if (OPENED_PARSING_TYPE.equals(TOPOLOGY))
      endTopologyElement(localName);
  }

  /**
   * Handle the end tags during parsing AGENTS file
   *
   * @param tagName --
   *          the local name of the XML tag found
   *
   */

  private void endAgentsElement(String tagName) {
    // Clearing the tag on every end element keeps text between elements, such as indentation, out
    // of the last field.
    OPENED_TAG = CLOSE;

    if (tagName.equals(AGENT)) {
      // if a full Agent has been defined, add it to the Agents list
      Agents.getInstance().addAgent(newAgent);
      newAgent = null;
    }
  }

  /**
   * Handle the end tags during parsing TOPOLOGY file.
   *
   * @param tagName --
   *          the local name of the XML tag found
   *
   */

  private void endTopologyElement(String tagName) {
    OPENED_TAG = CLOSE;

    // customer bean created but still temp beans need to be verified
    if (tagName.equals(CUSTOMER)) {
      OPENED_COMPONENT = CLOSE;

      // set temp list
      tempTopologyList.add(customer);
      
    } else if (tagName.equals(RUNTIME) || tagName.equals(DIVISION)) {
      OPENED_COMPONENT = CLOSE;
    }
  }

  /**
   * Redefinition of the ErrorHandler error().
   *
   * @param exc --
   *          current exception
   * @throws SAXException
   *           exception thrown in case of error
   */

  public void error(SAXParseException exc) throws SAXException {
    // Recoverable errors, such as schema violations, are escalated so that parsing stops at the
    // first one.
    error = VALIDATION_ERROR;
    throw (exc);

  }

  /**
   * It is redefined in order to raise an exception in case of a fatal error
   *
   * @param e --
   *          current exception
   * @throws SAXException
   *           thrown exception in case of fatal error
   */
  public void fatalError(SAXParseException e) throws SAXException {
    throw (e);
  }

}
