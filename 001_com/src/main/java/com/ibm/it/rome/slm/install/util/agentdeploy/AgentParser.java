/*
 * Reads an XML file describing deployment agents and the customer topology with a SAX parser,
 * filling the shared Agents registry and a list of Customer objects. init parses the file twice:
 * first with schema validation on and no content handler, so nothing is stored, then with
 * validation off and this object as the content handler. During the second pass, startElement and
 * endElement keep three mode strings (section, component, tag) that storeText uses to decide where
 * each element's collected text goes. Failures set an integer code that checkError returns after
 * init.
 */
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

/**
 * One instance is its own entity, error and content handler, and keeps all parse state in the
 * fields below, so a parse must finish before the same instance starts another; init resets the
 * state for reuse.
 */
public class AgentParser extends DefaultHandler implements ContentHandler, MessagesInterface, CommonParametersInterface {
	protected static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";
	protected static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
	protected static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	protected static final String DEFAULT_NAME_SPACE_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
	protected static final String DEFAULT_SCHEMA_SUPPORT = "http://apache.org/xml/properties/schema/external-schemaLocation";
	protected static final boolean DEFAULT_NAMESPACES = true;
	protected static final String VALIDATION_SCHEMA_SUPPORT = "http://apache.org/xml/features/validation/schema";
	protected static final boolean DEFAULT_VALIDATION = false;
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
	/**
	 * Codes held in error and returned by checkError; each init starts again from NO_ERROR.
	 */
	public static final int NO_ERROR = 0;
	public static final int XSD_ERROR = 1;
	public static final int DTD_ERROR = 2;
	public static final int VALIDATION_ERROR = 3;
	public static final int FEATURE_NOT_SUPPORETED = 4;
	private int error;
	/**
	 * Empty string used as the "nothing open" value for the three mode fields.
	 */
	private static final String CLOSE = "";
	/**
	 * Leaf element whose text is being collected, such as Name or PortNumber; it is cleared at
	 * each element end inside a section.
	 */
	private String OPENED_TAG = "";
	/**
	 * Enclosing record: Agent in the Agents section, or Organization, Division or Runtime in the
	 * Topology section.
	 */
	private String OPENED_COMPONENT = "";
	/**
	 * Top-level section currently open, Agents or Topology; it selects which start and end
	 * dispatcher runs.
	 */
	private String OPENED_PARSING_TYPE = "";
	private Customer customer = null;
	private Topology topology = null;
	private Agent newAgent = null;
	private StringBuffer text = new StringBuffer(); // text of the current element
	private WizardLog log = new WizardLog();
	/**
	 * Customers from the Topology section, one added at each Organization end; each init replaces
	 * it with a new list.
	 */
	private ArrayList tempTopologyList = null;
	private XMLReader parser = null;
	private InputSource input = null;

	/**
	 * Validates the given file against the schema, then parses it.
	 */
	public void init(File toParse) throws SAXException, IOException {
		error = NO_ERROR; // make sure no error has occurred from any previous
		// invocation
		OPENED_TAG = CLOSE;
		OPENED_COMPONENT = CLOSE;
		OPENED_PARSING_TYPE = CLOSE;
		text.setLength(0);
		topology = Topology.getInstance();
		tempTopologyList = new ArrayList();
		boolean namespaces = DEFAULT_NAMESPACES; // default

		try {
			// Creates the Xerces SAX parser by its class name.
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
		} catch (Exception e) {
			log.logEvent(this, "err", "Unable to instantiate parser (" + DEFAULT_PARSER_NAME + ")");
		}

		// Stream for the validating pass only; that pass consumes it, so the data pass opens the
		// file again.
		input = new InputSource(new FileInputStream(toParse));

		// Set parser features

		try {
			parser.setFeature(NAMESPACES_FEATURE_ID, namespaces);
		} catch (SAXException e) {
			error = FEATURE_NOT_SUPPORETED;
			throw e;
		}

		// Register event handlers.
		enableValidation(true);
		// Registered before the validation pass so that schema and DTD references in the file are
		// routed through resolveEntity.
		parser.setEntityResolver(this);
		// Validation pass over the whole file; a schema violation reaches error(), which rethrows,
		// so init stops before any data is stored.
		validateSchema();
		// The data pass runs without validation because the file has already been checked.
		enableValidation(false);
		parser.setDTDHandler(this);
		parser.setErrorHandler(this);
		parser.setContentHandler(this);

		log.logEvent(this, "dbg", "Parsing: " + toParse);

		// Data pass: the callbacks below fill the Agent and Customer objects.
		parser.parse(new InputSource(new FileInputStream(toParse)));
	}

	/**
	 * 
	 * @return exit error code of the parsing process.
	 */
	public int checkError() {
		return error;
	}

	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) {
		// Each element starts with empty text, so only characters after its own start tag are
		// kept.
		text.setLength(0);
		if (localName.equals(AGENTS)) {
			OPENED_PARSING_TYPE = AGENTS;
			return;
		} else if (localName.equals(TOPOLOGY)) {
			OPENED_PARSING_TYPE = TOPOLOGY;
			return;
		}
		// The mode fields belong to this instance and are reset at the start of init.
		if (OPENED_PARSING_TYPE.equals(AGENTS)) {
			startAgentsElement(localName);
			return;
		} else if (OPENED_PARSING_TYPE.equals(TOPOLOGY)) {
			startTopologyElemet(localName);
			return;
		}
	}

	public List getTempTopology() {
		return tempTopologyList;
	}

	/**
	 * Agent opens a new record; every other recognised name only sets OPENED_TAG, so Organization,
	 * Division and Runtime here are agent fields, not topology components. Unrecognised names
	 * leave OPENED_TAG as it was.
	 */
	private void startAgentsElement(String localName) {
		if (localName.equals(AGENT)) {
			OPENED_COMPONENT = AGENT;
			newAgent = new Agent();
			return;
		} else if (localName.equals(CUSTOMER)) {
			OPENED_TAG = CUSTOMER;
			return;
		} else if (localName.equals(RUNTIME)) {
			OPENED_TAG = RUNTIME;
			return;
		} else if (localName.equals(DIVISION)) {
			OPENED_TAG = DIVISION;
			return;
		} else if (localName.equals(ENDPOINT)) {
			OPENED_TAG = ENDPOINT;
			return;
		} else if (localName.equals(PORT_NUMBER)) {
			OPENED_TAG = PORT_NUMBER;
			return;
		} else if (localName.equals(SSL_PORT_NUMBER)) {
			OPENED_TAG = SSL_PORT_NUMBER;
			return;
		} else if (localName.equals(SECUR_LEVEL)) {
			OPENED_TAG = SECUR_LEVEL;
			return;
		} else if (localName.equals(OS)) {
			OPENED_TAG = OS;
			return;
		} else if (localName.equals(PASSWORD)) {
			OPENED_TAG = PASSWORD;
			return;
		} else if (localName.equals("sharedPoolCapacity")) {
			OPENED_TAG = "sharedPoolCapacity";
			return;
		} else if (localName.equals("systemActiveProcessors")) {
			OPENED_TAG = "systemActiveProcessors";
			return;
		} else if (localName.equals("processorType")) {
			OPENED_TAG = "processorType";
			return;
		} else if (localName.equals(PRIVATE_CERTIFICATE_PATH)) {
			OPENED_TAG = PRIVATE_CERTIFICATE_PATH;
			return;
		} else if (localName.equals(AGT_INSTALLATION_PATH)) {
			OPENED_TAG = AGT_INSTALLATION_PATH;
			return;
		}
	}

	/**
	 * Organization, Division and Runtime set the component, while Name and Address set the tag, so
	 * storeText pairs them; for example, a Name inside a Division adds a division to the current
	 * customer.
	 */
	private void startTopologyElemet(String localName) {
		if (localName.equals(CUSTOMER)) {
			OPENED_COMPONENT = CUSTOMER;
			return;
		} else if (localName.equals(DIVISION)) {
			OPENED_COMPONENT = DIVISION;
			return;
		} else if (localName.equals(RUNTIME)) {
			OPENED_COMPONENT = RUNTIME;
			return;
		} else if (localName.equals(ADDRESS)) {
			OPENED_TAG = ADDRESS;
			return;
		} else if (localName.equals(NAME)) {
			OPENED_TAG = NAME;
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#resolveEntity(java.lang.String,
	 * java.lang.String)
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		InputSource in = null;
		File file = null;

		// The system id suffix is compared case-insensitively. An id ending in dtd rejects the
		// file with DTD_ERROR, and an id ending in xsd is redirected to the ITLMTopology.xsd file,
		// resolved relative to the working directory.
		if (systemId != null && systemId.toLowerCase().endsWith(DTD_DECLARATION)) {
			error = DTD_ERROR;
			throw new SAXException("Unable to validate the XML file against the ITLM schema; the file contains a DTD declaration");
		} else if (systemId != null && systemId.toLowerCase().endsWith(XSD_DECLARATION)) {
			file = new File(SCHEMA_FILE_LOCATION);
			if (!file.exists()) {
				error = XSD_ERROR;
				throw new SAXException("Unable to load the ITLM validation  schema");
			}
			try {
				in = new InputSource(file.toURL().toString());
			} catch (MalformedURLException mex) {
				log.logEvent(this, "err", mex.getMessage());
			}
		}
		// Null is returned for any other id, and also when the URL cannot be built; under SAX,
		// that tells the parser to open the system id itself.
		return in;
	}

	/**
	 * This method enables the schema validation using the InputSource input
	 * previously loaded.
	 * 
	 * @throws SAXException
	 * @throws IOException
	 */
	private void validateSchema() throws SAXException, IOException {

		// Both schema-location properties point at the local schema file name, whose reference
		// resolveEntity then maps to the file.
		parser.setProperty(DEFAULT_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);
		parser.setProperty(DEFAULT_NAME_SPACE_SCHEMA_SUPPORT, SCHEMA_FILE_LOCATION);
		// No content handler, so this pass only validates.
		parser.setContentHandler(null);
		parser.setErrorHandler(this);

		// Consumes input; the stream cannot be parsed again.
		parser.parse(input);
	}

	/**
	 * This method enables the validation parser features.
	 * 
	 * @param dovalidate
	 *            valiation flag
	 * 
	 * @throws SAXException
	 */
	private void enableValidation(boolean dovalidate) throws SAXException {

		try {
			// The generic validation feature and schema validation are switched together; if
			// either is unsupported, FEATURE_NOT_SUPPORETED is recorded and the exception is
			// rethrown.
			parser.setFeature(VALIDATION_FEATURE_ID, dovalidate);
			parser.setFeature(VALIDATION_SCHEMA_SUPPORT, dovalidate);
		} catch (SAXException e) {
			error = FEATURE_NOT_SUPPORETED;
			throw e;
		}
	}

	/**
	 * One call may deliver only part of an element's text, so the chunks are collected here.
	 */
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * Stores the collected text once the element ends. Numeric tags are trimmed before
	 * Integer.parseInt, which throws on non-numeric text.
	 */
	private void storeText(String value) {
		// Division and Runtime values go to the customer created by the most recent Organization
		// Name, so in document order that Name must come before them.
		if (OPENED_COMPONENT.equals(CUSTOMER) && OPENED_TAG.equals(NAME)) {
			customer = new Customer(value);
			return;
		} else if (OPENED_COMPONENT.equals(DIVISION) && OPENED_TAG.equals(NAME)) {
			customer.addDivision(value);
			return;
		} else if (OPENED_COMPONENT.equals(RUNTIME) && OPENED_TAG.equals(ADDRESS)) {
			customer.addRuntime(value);
			return;
		} else if (OPENED_COMPONENT.equals(AGENT)) {
			if (OPENED_TAG.equals(ENDPOINT)) {
				newAgent.setEndpoint(value);
				return;
			} else if (OPENED_TAG.equals(CUSTOMER)) {
				newAgent.setCustomer(value);
				return;
			} else if (OPENED_TAG.equals(DIVISION)) {
				newAgent.setDivision(value);
				return;
			} else if (OPENED_TAG.equals(RUNTIME)) {
				newAgent.setRuntime(value);
				return;
			} else if (OPENED_TAG.equals(PORT_NUMBER)) {
				// For example, the text " 9510 " becomes the port 9510.
				newAgent.setPort(Integer.parseInt(value.trim()));
				return;
			} else if (OPENED_TAG.equals(SSL_PORT_NUMBER)) {
				newAgent.setSslPort(Integer.parseInt(value.trim()));
				return;
			} else if (OPENED_TAG.equals(SECUR_LEVEL)) {
				newAgent.setSecurityLevelFromString(value);
				return;
			} else if (OPENED_TAG.equals(OS)) {
				newAgent.setOs(value);
				return;
			}  else if (OPENED_TAG.equals(PASSWORD)) {
				newAgent.setPassword(value);
				return;
			} else if (OPENED_TAG.equals("sharedPoolCapacity")) {
				newAgent.setSharedPoolCapacity(Integer.parseInt(value.trim()));
				return;
			} else if (OPENED_TAG.equals("systemActiveProcessors")) {
				newAgent.setSystemActiveProcessors(Integer.parseInt(value.trim()));
				return;
			} else if (OPENED_TAG.equals("processorType")) {
				newAgent.setProcessorType(value);
				return;
			} else if (OPENED_TAG.equals(PRIVATE_CERTIFICATE_PATH)) {
				// A missing certificate file shows a localized dialog and parsing continues; the
				// agent keeps its other fields.
				try {
					newAgent.setPrivateCertificatePath(value);
				} catch (FileNotFoundException fnf) {
					JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
							"wrongPrivateCertFile"));
				}
				return;
			} else if (OPENED_TAG.equals(AGT_INSTALLATION_PATH)) {
				newAgent.setAgtInstallPath(value);
				return;
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String rawName) {
		// Only elements with characters are stored, so an empty element leaves its field unset.
		// Storing happens before the modes are cleared below, so storeText still sees the open tag
		// and component.
		if (text.length() > 0) {
			String value = text.toString();
			text.setLength(0);
			storeText(value);
		}
		// Closing a section clears the mode, so later elements are ignored until another section
		// opens.
		if (localName.equals(AGENTS) || localName.equals(TOPOLOGY)) {
			OPENED_PARSING_TYPE = CLOSE;
			return;
		}
		if (OPENED_PARSING_TYPE.equals(AGENTS)) {
			endAgentsElement(localName);
			return;
		} else if (OPENED_PARSING_TYPE.equals(TOPOLOGY)) {
			endTopologyElement(localName);
			return;
		}

	}

	private void endAgentsElement(String localName) {
		OPENED_TAG = CLOSE;
		if (localName.equals(AGENT)) {
			// The finished agent goes to the shared Agents registry, and newAgent is cleared for
			// the next record.
			Agents.getInstance().addAgent(newAgent);
			newAgent = null;
			return;
		}
	}

	private void endTopologyElement(String localName) {
		OPENED_TAG = CLOSE;
		// The customer is added at the Organization end, after its divisions and runtimes were
		// attached to it.
		if (localName.equals(CUSTOMER)) {
			OPENED_COMPONENT = CLOSE;
			tempTopologyList.add(customer);
			return;
		} else if (localName.equals(RUNTIME) || localName.equals(DIVISION)) {
			OPENED_COMPONENT = CLOSE;
			return;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException e) throws SAXException {
		// Recoverable errors, including schema violations in the validation pass, are made fatal:
		// the code is set and the exception rethrown, so the parse stops.
		error = VALIDATION_ERROR;
		throw e;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#fatalError(org.xml.sax.SAXParseException
	 * )
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		// Rethrown without changing the error code.
		throw e;
	}
}
