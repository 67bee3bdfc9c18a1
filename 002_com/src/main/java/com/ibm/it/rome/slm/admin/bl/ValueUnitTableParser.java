package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class inherits from the XMLParser a common utility set 
 * for the Value Unit Table parsing.
 * 
 */
public class ValueUnitTableParser extends XMLParser {

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2006. " + "All rights reserved.";

	private static String VUT_KEY_LABEL = "vutkey";

	// Schema Constants
	private final String VALUE_UNIT_TABLE_NODE_TAG = "VU-table";
	private final String VUT_VERSION_TAG = "tableversion";
	private final String VU_ENTRY_LIST_NODE_TAG = "VU-entry-list";
	private final String VU_ENTRY_NODE_TAG = "VU-entry";
	private final String VENDOR_NODE_TAG = "Vendor";
	private final String BRAND_NODE_TAG = "Brand";
	private final String TYPE_NODE_TAG = "Type";
	private final String MODEL_NODE_TAG = "Model";
	private final String VALUE_UNITS_NODE_TAG = "Value-units";
	private final String START_DATE_NODE_TAG = "Start-date";
	private final String END_DATE_NODE_TAG = "End-date";
	private final String TOOL_VERSION_NODE_TAG = "Tool-version";
	private final String INTERNAL_VALUE_TAG = "internal-value";
	private final String DISPLAYABLE_VALUE_TAG = "displayable-value";
	

	private final String PROCESSOR_DESCRIPTION_TAG = "Processor-description";

	private Date vuTableVersion;
	
	/**
	* The constructor.
	*/

	public ValueUnitTableParser() {
		trace = new TraceHandler.TraceFeeder(this.getClass());
	}

	/**
	 * Parse an xml document and returns
	 * a Document structure rooted on the first valid node.
	 * Returns null if the document is not valid (in the XML sense)
	 * or if a parsing exception occurs.
	 */
	private Document parseVUTfile(Reader vutFile, boolean enableValidation) throws SlmException 
	{
		String methodName = "parseVUTFile";
		Document d = null;
		DocumentBuilderFactory factory;
		DocumentBuilder builder;

		// Both schemas are passed as the schema source: the signature schema, followed by the
		// table schema.
		final String vutSchemaPath[] =  
		{   SlmRoot.getInstance().getBasePath() + "webdoc/xml/ee/"+"xmldsig-core-schema.xsd",
			SlmRoot.getInstance().getBasePath() + "webdoc/xml/import/"+"VU-table.xsd"
		};


		trace.entry(methodName);

		try 
		{
			InputSource source = null;

			factory = DocumentBuilderFactory.newInstance();

			// keep external entities and DTDs out of the parsed document
			try 
			{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException fx) {
				// feature not supported by this parser
			}
			// Together with the features above, entity references stay as nodes and no external
			// content is fetched. An unsupported feature is skipped silently.
			factory.setExpandEntityReferences(false);

			if (enableValidation) 
			{
				factory.setValidating(true);
				factory.setNamespaceAware(true);
				
				try 
				{
					// If the parser rejects these JAXP schema attributes, validation cannot run,
					// so the failure is reported as an error and parsing does not go ahead.
					factory.setAttribute(
						"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
						"http://www.w3.org/2001/XMLSchema");
					factory.setAttribute(
						"http://java.sun.com/xml/jaxp/properties/schemaSource",
						vutSchemaPath);
							
				} catch (IllegalArgumentException x) {
					trace.log("An internal error occurred setting up the VUT parser factory: "+x.getMessage());
					trace.error(x);
					
					// This can happen if the parser does not support JAXP
					// 1.1
					throw new SlmException("CODIF0666E", null);
				}
			}

			builder = factory.newDocumentBuilder();

			// fatalError may stay empty because the parser still throws after a fatal error.
			// Validation errors are rethrown so an invalid document ends in the SAXParseException
			// branch and returns null.
			builder.setErrorHandler(new ErrorHandler() {
			
				// ignore fatal errors (an exception is guaranteed)
				public void fatalError(SAXParseException exception)
						throws org.xml.sax.SAXParseException
						{
					
						}

				// treat validation errors as fatal
				public void error(SAXParseException e)
						throws org.xml.sax.SAXParseException
						{
						throw e;
						}
			
				// log warnings to the trace
				public void warning(SAXParseException err)
						throws org.xml.sax.SAXParseException
						{
								trace.log("Warning while parsing the VUT file: "+ err.getMessage() );
						}
			});
			source = new InputSource(vutFile);
			d = builder.parse(source);

		} catch (IOException x) {
			trace.log("Error generated while reading the VUT file: " + x.getMessage());
			trace.error(x);
			throw new SlmException("CODIF0666E", new Object[] { x.getMessage()});

		} catch (ParserConfigurationException px) {
			trace.log("Error generated while parsing the VUT file: " + px.getMessage());
			trace.error(px);
			throw new SlmException("CODIF0666E", new Object[] { px.getMessage()});
		}
		catch (SAXParseException spe) {
			trace.log("Error generated by the VUT parser: " + spe.getMessage());
			d = null;
		}
		catch (SAXException se) {
			trace.log("Error generated while parsing the VUT: " + se.getMessage());
			d = null;
		}
		return d;
	}

	/**
	 * This method check if the version of the schema for the XML Value Unit Table 
	 * matches the one correctly parsed by this version of SLM. 
	 * 
	 */
	private void checkSchemaVersion(Reader vut) throws SlmException {
		final String methodName = "checkSchemaVersion";
		
		org.w3c.dom.Node vutNode = null;
		
		Node node;
		Node attribute;
		
		trace.entry(methodName);

		// The document is parsed again without validation, only so the schemaversion attribute can
		// be read.
		Document d = parseVUTfile(vut, false);

		if ( d == null ){ //should never happen
			trace.exit(methodName + " - parse failed");
			throw new SlmException("CODDB2130E", null);
		}

		for (node = d.getFirstChild(); node != null; node = node.getNextSibling()) { 
			
			if (node.getNodeName().equals(VALUE_UNIT_TABLE_NODE_TAG)) {
				vutNode = node;
				break;
			}
		}

		if (vutNode == null) {
			trace.exit(methodName + " - no VUT element");
			throw new SlmException("CODDB2130E", null);
		}
		NamedNodeMap attr = vutNode.getAttributes();
		attribute = attr.getNamedItem("schemaversion");

		if ( attribute == null ){
			trace.exit(methodName + " - no schemaVersion attribute");
			throw new SlmException("CODDB2130E", null);
		}
		
		// Only this exact schema version is accepted; any other gives CODDB2131E.
		if (!attribute.getNodeValue().trim().equals("2006-05-12"))
		{
			trace.log("The schema version is: '" +
						attribute.getNodeValue().trim() + "', expected: '" +
						"2006-05-12" + "'");
			trace.exit(methodName + " - wrong schema version");
			throw new SlmException("CODDB2131E");
		}
		//the parsing error occurs only if there is a version
		trace.exit(methodName + " - version ok, file corrupted");
		// Reached only when the version matches, so the earlier validation failure came from the
		// content, and the document is reported as corrupt.
		throw new SlmException("CODDB2130E", null);
	}
	
	/**
	 * Extract the internal-value tag from a document node and 
	 * returns it as a string.
	 * 
	 */

	private String getInternalValue(Node vuNode) throws SlmException {
		NamedNodeMap nodeMap;
		Node temp;
		String value;
		
		nodeMap = vuNode.getAttributes();

		temp = nodeMap.getNamedItem(INTERNAL_VALUE_TAG); 

		// Throws NullPointerException when the attribute is missing; the table schema is relied on
		// to require it.
		value = temp.getNodeValue().trim();
		
		return value;
	}

	/**
	 * Extract the displayable-value tag from a document node and 
	 * returns it as a string.
	 * 
	 */
	private String getDisplayableValue(Node vuNode) throws SlmException {
		NamedNodeMap nodeMap;
		Node temp;
		String value;
		
		nodeMap = vuNode.getAttributes();

		temp = nodeMap.getNamedItem(DISPLAYABLE_VALUE_TAG); 

		value = temp.getNodeValue().trim();
		
		return value;
	}

	// Parse an entry of the XML			
	private VUTEntry parseEntry(Node vuEntry) throws SlmException {
		final String methodName = "parseEntry";
		Node child;
		Node tempNode;
		String tempString;

		//declare a processor type 
		VUTEntry tempEntry = new VUTEntry();

		trace.entry(methodName);
		// optional
		tempNode = vuEntry
				.getAttributes()
				.getNamedItem(PROCESSOR_DESCRIPTION_TAG);
		if (tempNode != null) {
			tempString = getNodeValue(tempNode);
			trace.data("Found VU-entry, " + PROCESSOR_DESCRIPTION_TAG + ": "
					+ tempString);
			tempEntry.setProcessorDescription(tempString);
		}

		// inspect the first Level of Sub-Nodes
		for (child = vuEntry.getFirstChild(); child != null; child = child
				.getNextSibling()) {

			String tagName = child.getNodeName();

			if (tagName.equals(VENDOR_NODE_TAG)) {
				// mandatory internal value
				tempString = getInternalValue(child);
				trace.data("Found " + VENDOR_NODE_TAG + ", " +
						INTERNAL_VALUE_TAG + ": " + tempString);
				tempEntry.setVendorInternalValue(tempString);

				// mandatory displayable value
				tempString = getDisplayableValue(child);
				trace.data("Found " + VENDOR_NODE_TAG + ", " +
						DISPLAYABLE_VALUE_TAG + ": " + tempString);
				tempEntry.setVendorDisplayValue(tempString);

			} else if (tagName.equals(BRAND_NODE_TAG)) {
				// mandatory internal value
				tempString = getInternalValue(child);
				trace.data("Found " + BRAND_NODE_TAG + ", " +
						INTERNAL_VALUE_TAG + ": " + tempString);
				// The attribute is read a second time here, so the stored value is the same as
				// tempString.
				tempEntry.setBrandInternalValue(getInternalValue(child));

				// mandatory displayable value
				tempString = getDisplayableValue(child);
				trace.data("Found " + BRAND_NODE_TAG + ", " +
						DISPLAYABLE_VALUE_TAG + ": " + tempString);
				tempEntry.setBrandDisplayValue(tempString);

			} else if (tagName.equals(TYPE_NODE_TAG)) {
				// mandatory internal value
				tempString = getInternalValue(child);
				trace.data("Found " + TYPE_NODE_TAG + ", " +
						INTERNAL_VALUE_TAG + ": " + tempString);
				tempEntry.setTypeInternalValue(tempString);

				// mandatory displayable value
				tempString = getDisplayableValue(child);
				trace.data("Found " + TYPE_NODE_TAG + ", " +
						DISPLAYABLE_VALUE_TAG + ": " + tempString);
				tempEntry.setTypeDisplayValue(tempString);

			} else if (tagName.equals(MODEL_NODE_TAG)) {
				// mandatory internal value
				tempString = getInternalValue(child);
				trace.data("Found " + MODEL_NODE_TAG + ", " +
						INTERNAL_VALUE_TAG + ": " + tempString);
				tempEntry.setModelInternalValue(tempString);

				// mandatory displayable value
				tempString = getDisplayableValue(child);
				trace.data("Found " + MODEL_NODE_TAG + ", " +
						DISPLAYABLE_VALUE_TAG + ": " + tempString);
				tempEntry.setModelDisplayValue(tempString);

			} else if (tagName.equals(VALUE_UNITS_NODE_TAG)) {
				tempString = getNodeValue(child);
				trace.data("Found " + VALUE_UNITS_NODE_TAG + ", value: "
						+ tempString);
				// Parsed as a float and truncated toward zero, e.g. "12.9" gives 12. A non-numeric
				// value throws NumberFormatException.
				tempEntry.setValueUnits(new Float(tempString).intValue());

			} else if  (tagName.equals(START_DATE_NODE_TAG)) {
				tempString = getNodeValue(child);
				trace.data("Found " + START_DATE_NODE_TAG + ", value: "
						+ tempString);
				tempEntry.setStartDate(parseXMLDateTime(tempString));

			} else if  (tagName.equals(END_DATE_NODE_TAG)) {
				tempString = getNodeValue(child);
				trace.data("Found " + END_DATE_NODE_TAG + ", value: "
						+ tempString);
				tempEntry.setEndDate(parseXMLDateTime(tempString));

			} else if (tagName.equals(TOOL_VERSION_NODE_TAG)) {
				tempString = getNodeValue(child);
				trace.data("Found " + TOOL_VERSION_NODE_TAG + ", value: "
						+ tempString);
				tempEntry.setVersion(tempString);

			}
		}
		//in case of ZERO-type, check if it was read from the value unit table
		//or from the unk processor type
		
		if (tempEntry.getProcessorType().isZEROType() && 
				!tempEntry.getProcessorType().getVendorInternalValue().equals("UNK"))
		{
			tempEntry.getProcessorType().resetZEROType();
		}
		
		trace.exit(methodName + " - OK");

		return tempEntry;
	}

	// extract the valueUnitTable information from each VUTEntry.
	// used by fillTable
	private void parseEntryList(MasterVUT mVUT, Node vuEntryList) throws SlmException {
		String methodName = "parseEntryList";
		Node vuEntry;
		
		trace.entry(methodName);
		
		for (vuEntry = vuEntryList.getFirstChild(); 
			vuEntry != null; 
			vuEntry = vuEntry.getNextSibling() ) {
			if (vuEntry.getNodeName().equals(VU_ENTRY_NODE_TAG)) {
				mVUT.addVutEntry(parseEntry(vuEntry));
			}
		}
		
		trace.exit(methodName + " - OK");
		
		return;
	}

	// extract the valueUnitTable from the ValueUnitTable node. The real work
	// is done by parseEntryList
	// used by fillTable
	private void parseValueUnitTable(MasterVUT vut, Node vuTable) throws SlmException {
		String methodName = "parseValueUnitTable";
		
		Node vuEntryList;
		
		trace.entry(methodName);

		for (vuEntryList = vuTable.getFirstChild(); vuEntryList != null; vuEntryList = vuEntryList
				.getNextSibling()) {
			if (vuEntryList.getNodeName().equals(VU_ENTRY_LIST_NODE_TAG)) {
				parseEntryList(vut, vuEntryList);
			}
		}
		
		trace.exit(methodName + " - OK");
		
		return;		
	}

	// top of pyramid: called by createFromVUT
	// builds the MasterVUT from the document, checking the table version date.
	private MasterVUT fillValueUnitTable(Document d) throws SlmException {
		final String methodName = "fillValueUnitTable";
		
		trace.entry(methodName);

		Node root = null;
		MasterVUT vut = new MasterVUT();

		// No break here, so when several root elements match, the last one is used. If none
		// matches, root stays null and the next line throws.
		for (Node node = d.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (node.getNodeName().equals(VALUE_UNIT_TABLE_NODE_TAG)) {
				root = node;
			}
		}

		NamedNodeMap atts = root.getAttributes();
		Node vuTableVersionNode = atts.getNamedItem(VUT_VERSION_TAG);
		
		String vuTableVersionString = vuTableVersionNode.getNodeValue().trim();
		
		vuTableVersion = parseXMLDateTime(vuTableVersionString);
		
		if (!checkDate(vuTableVersion) )
		{
			trace.log("The table version is: '" +
						vuTableVersion + "'");
			trace.exit(methodName + " - wrong table version date");
			throw new SlmException("CODDB2130E");
		}
		
		Date oldVUTVersion = VUTHandler.masterGetVUTVersion();
		
		// An equal version is accepted, so loading the same table again is allowed; only an older
		// date is refused.
		if (vuTableVersion.before(oldVUTVersion))
		{
			trace.log("The table version is: '" +
					vuTableVersionString + "', while the current is: '" + 
					oldVUTVersion + "'");
		trace.exit(methodName + " - old table version date");
		throw new SlmException("CODDB2132E");
		}
		vut.setVersion(vuTableVersion);
		
		parseValueUnitTable(vut, root);
		
		trace.exit(methodName + " - OK");
		
		return vut;
	}
	
	// creates the MasterVUT from the VUT xml content, after validating it
	// and checking its digital signature; throws SlmException in case of problems
	public MasterVUT createFromVUT(String vutString) throws SlmException {
		Document d = null;

		StringReader vutR = new StringReader(vutString);
		
		d = parseVUTfile(vutR, true );
		
		// checkSchemaVersion always throws, so execution never goes past this block with a null
		// document.
		if (d == null) {
			vutR.close();
			// this is an invalid file may be the schema version is not the
			// correct one
            checkSchemaVersion(new StringReader(vutString));
		}
		KeyStore k = openKeyStore();
		PublicKey pk;
		try{
			pk = k.getCertificate(VUT_KEY_LABEL).getPublicKey();
		} catch (Exception e) {
			trace.log("Error generated while retrieving the key: " + e.getMessage());
			trace.error(e);
			throw new SlmException("CODIF0666E");
		}
		// The signature is checked before any entry is built, so an unsigned or altered table
		// never reaches fillValueUnitTable.
		checkDigitalSignatureValid(d, pk);

		return fillValueUnitTable(d);
	}
}
