/*
 * Turns an Electronic Entitlement XML string into an ElectronicEntitlement object. createFromEE
 * parses and schema-validates the text, reads the signing key from the keystore, checks the
 * signature, and then fills the entity. If validation fails, it reparses without validation only
 * to report why. Filling walks the DOM top-down, with one private method per element level, and
 * writes each value and its protection flag straight onto the entitlement. Vendor and product ID
 * go into a ParseData holder instead and drive the final checks: the vendor must be IBM, and the
 * product ID must resolve to a catalog component.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PublicKey;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class supplies the business logic to handle Electronic Entitlement files.
 */
public class ElectronicEntitlementHome extends XMLParser{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Certificate alias looked up in the keystore returned by openKeyStore; its public key is used
	 * to check the EE signature.
	 */
	private static String EE_KEY_LABEL = "eekey";
	// XML Document structure node tags
	private final String ELECTRONIC_ENTITLEMENT_NODE_TAG = "ElectronicEntitlement";
	private final String HEADER_NODE_TAG = "Header";
	private final String EE_ID_NODE_TAG = "EE_ID";
	private final String LICENSE_NAME_NODE_TAG = "License_Name";
	private final String LICENSE_OWNER_NODE_TAG = "License_Owner";
	private final String VENDOR_NODE_TAG = "Vendor";
	private final String CONTRACT_REFERENCE_NODE_TAG = "ContractReference";
	private final String ORDER_REFERENCE_NODE_TAG = "OrderReference";
	private final String PURCHASE_NODE_TAG = "Purchase";
	private final String PURCHASE_UNKNOWN_NODE_TAG_VALUE = "Unknown";
	private final String PURCHASE_RETAIL_NODE_TAG_VALUE = "Retail";
	private final String PURCHASE_VOLUME_NODE_TAG_VALUE = "Volume";
	private final String PURCHASE_UPGRADE_NODE_TAG_VALUE = "Upgrade";
	private final String PURCHASE_OEM_NODE_TAG_VALUE = "OEM";
	private final String LICENSE_DEFINITION_NODE_TAG = "LicenseDefinition";
	private final String VENDOR_PRODUCT_IDENTIFIER_NODE_TAG = "VendorProductIdentifier";
	private final String START_DATE_NODE_TAG = "StartDate";
	private final String END_DATE_NODE_TAG = "EndDate";
	private final String COMPONENTS_NODE_TAG = "Components";
	private final String COMPONENT_DATA_NODE_TAG = "ComponentData";
	private final String COMPONENT_IDENTIFICATION_NODE_TAG = "ComponentIdentification";
	private final String VENDOR_COMPONENT_IDENTIFIER_NODE_TAG = "VendorComponentIdentifier";
	private final String COMPONENT_IDENTIFICATION_ID_NODE_TAG = "ID";
	private final String TERMS_AND_CONDITIONS_NODE_TAG = "TermsAndConditions";
	private final String LICENSE_TERMS_NODE_TAG = "LicenseTerms";
	private final String LICENSE_MODEL_NODE_TAG = "LicenseModel";
	private final String VU_TABLE_DATE = "VU-table-date";
	private final String QUANTITY_NODE_TAG = "Quantity";
	private final String NOTES_NODE_TAG = "Notes";
	
	
	public ElectronicEntitlementHome(){
		super();
		// Replaces the trace feeder so that entry, exit and data records are attributed to this
		// class.
		trace = new TraceHandler.TraceFeeder(this.getClass());
	}
	
	
	/**
	 * Parses the EE file and return the Document. If the validate parameter is set, the document is validated
	 * against the schema.
	 * @param eeReader reader for the EE file to parse.
	 * @param validate flag indicating if the document shall be validated against the schema or not
	 * @return the parsed document or null if the xml document is not valid against the schema.
	 * @throws SlmException if an error occurs parsing the document.
	 */
	public Document parseEEfile(Reader eeReader, boolean validate) throws SlmException{
		// Both schemas are handed to the parser together, so the EE schema and the XML signature
		// schema it relies on resolve from local files under the product base path.
		final String[] schemaSources = {
				SlmRoot.getInstance().getBasePath()+"webdoc/xml/ee/ElectronicEntitlement-2.3.xsd",
				SlmRoot.getInstance().getBasePath()+"webdoc/xml/ee/xmldsig-core-schema.xsd"};				
		Document doc = null;
		trace.entry("Entering ElectronicEntitlementHome.parseEEFile");
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Keep external entities out of the parsed EE
			try {
				// If the factory rejects either feature, the exception is only logged and parsing
				// continues with the factory defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException pce) {
				trace.log("External entities could not be disabled: "+pce.getMessage());
			}
			if (validate){
				// Turn on validation, and turn on namespaces.
				factory.setValidating(true);
				// Namespace awareness is needed for XML Schema validation, since the EE and
				// signature schemas are matched by namespace.
				factory.setNamespaceAware(true);
				 try {
					// Turn on the lightweight XML Schema validator. In other words
					// turn on XML Schema parsing.
					factory.setAttribute(
						"http://java.sun.com/xml/jaxp/properties/schemaLanguage",
						"http://www.w3.org/2001/XMLSchema");
					// set the location of the schema as attribute on DocumentBuilderFactory
					factory.setAttribute(
						"http://java.sun.com/xml/jaxp/properties/schemaSource",
						schemaSources);
				} catch (IllegalArgumentException iae) {
					// A programming error occured : log the error and throw an exception
					trace.log("An internal error occurred setting up the EE parser factory: "+iae.getMessage());
					trace.error(iae);
					// A rejected schema attribute means the JAXP implementation cannot do schema
					// validation, so this is reported as an internal error, not as an invalid EE.
					throw new SlmException("CODIF0666E", null);
				}
								
			}
			DocumentBuilder parser = factory.newDocumentBuilder();
			parser.setErrorHandler(new ErrorHandler(){
				// The body is empty, so nothing is logged or rethrown from this handler for fatal
				// errors.
				public void fatalError(SAXParseException exception) throws SAXParseException{}
		        public void error(SAXParseException exception) throws SAXParseException{
		        	// Rethrowing turns each recoverable validation error into a parse failure,
		        	// which the SAXParseException handler below turns into a null result.
		        	throw exception;
		        }
		        public void warning(SAXParseException exception) throws SAXParseException{
		        	// Warnings are only traced and never stop the parse.
		        	trace.log("Warning while parsing the EE: "+exception.getMessage());
		        }
			});
			doc = parser.parse (new InputSource(eeReader));
		}
		catch (IOException exception) {
			// A file access error occurred : log the error and throw an exception
			trace.log("Error generated while reading the EE: "+exception.getMessage());
			trace.error(exception);
			throw new SlmException("CODIF0666E", new Object[] {exception.getMessage()});
		}
		catch (ParserConfigurationException exception) {
			// A configuration error occurred : log the error and throw an exception
			trace.log("Error generated while parsing the EE: "+exception.getMessage());
			trace.error(exception);
			throw new SlmException("CODIF0666E", new Object[] {exception.getMessage()});
		}
		catch (SAXParseException exception) {
			// A parsing error occurred : log the error and return null
			trace.log("Error generated by the EE parser: "+exception.getMessage());
			// A null result marks the document as invalid, not as an I/O failure; createFromEE
			// reacts by calling checkEESchemaVersion for a more precise error.
			return null;
		}
		catch (SAXException exception) {
			// An internal parsing error occurred : log the error and return null
			trace.log("Error generated while parsing the EE: "+exception.getMessage());
			return null;
		}	
		return doc;	
	}
	
	/**
	 * Explains why validation failed by reparsing without validation and reading the root's
	 * schemaversion attribute. It never returns normally. It throws CODDB2117E when the version
	 * differs from 2006-04-03. It throws CODDB2114E in every other case, including a matching
	 * version, because validation has already failed.
	 */
	private void checkEESchemaVersion(Reader rdr) throws SlmException{
		Document doc = null;
		Node attr, nde=null;
		trace.entry("Entering ElectronicEntitlementHome.checkEESchemaVersion");
		doc = parseEEfile(rdr, false);
		if(doc == null){
			trace.exit("Exiting ElectronicEntitlementHome.checkEESchemaVersion - parse failed");
			throw new SlmException("CODDB2114E", null);
		}	
			
		// Only top-level nodes are scanned; the first one named ElectronicEntitlement is taken.
		for (Node child = doc.getFirstChild(); child != null; child = child.getNextSibling()){
			if (child.getNodeName().equals(ELECTRONIC_ENTITLEMENT_NODE_TAG)){
				nde = child;
				break;
			}
		}
		
		if(nde == null){
			trace.exit("Exiting ElectronicEntitlementHome.checkEESchemaVersion - no EE element");
			throw new SlmException("CODDB2114E", null);
		}
		
		attr = nde.getAttributes().getNamedItem("schemaversion");
		if(attr == null){
			trace.exit("Exiting ElectronicEntitlementHome.checkEESchemaVersion - no schemaVersion attribute");
			throw new SlmException("CODDB2114E", null);
		}
		
		// Surrounding whitespace is ignored, so " 2006-04-03 " counts as a match.
		if (attr.getNodeValue().trim().equals("2006-04-03") == false){
			trace.log("The schema version is: '"+attr.getNodeValue().trim()+"', expected: '"+"2006-04-03"+"'");
			throw new SlmException("CODDB2117E");
		}
		
		trace.exit("Exiting ElectronicEntitlementHome.checkEESchemaVersion - version ok, EE corrupted");
		// Reaching this point means the version is correct but validation still failed, so the EE
		// content itself is reported as corrupted.
		throw new SlmException("CODDB2114E", null);
	}


	/**
	 * Holds the two values that are not stored on the entitlement. The vendor is checked against
	 * IBM, and the product ID is looked up in the catalog; both happen in
	 * fillElectronicEntitlement after the whole tree has been walked.
	 */
	class ParseData{
		private String vendor;
		private String productID;
		
		public void setVendor(String v){
			vendor = v;
		}
		public void setProductID(String p){
			productID = p;
		}
		
		public String getVendor(){
			return vendor;
		}
		public String getProductID(){
			return productID;
		}
		
	}
	/**
	 * Copies header fields and their protection flags onto the entitlement. If a tag repeats, the
	 * last occurrence wins, because each match overwrites the field.
	 */
	private void parseHeader(ElectronicEntitlement ee, ParseData pd, Node nde) throws SlmException{
		String value;
		boolean protection;
		
		int pt;
		
		trace.entry("Entering ElectronicEntitlementHome.parseHeader");
		
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			if (name.equals(EE_ID_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found EE_ID, value: "+value+", protected: "+protection);
				ee.setEeid(value);
				ee.setProtectedEeid(protection);
			}
			else if (name.equals(LICENSE_NAME_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found License_Name, value: "+value+", protected: "+protection);
				ee.setSoftwareName(value);
				ee.setProtectedSoftwareName(protection);
				// Marks the name as supplied by the EE, separately from its value.
				ee.setSoftwareNameDefined(true);
			}
			else if (name.equals(LICENSE_OWNER_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found License_Owner, value: "+value+", protected: "+protection);
				ee.setOwner(value);
				ee.setProtectedOwner(protection);
			}
			else if (name.equals(VENDOR_NODE_TAG)){
				value = this.getNodeValue(child);
				trace.data("Found Vendor, value: "+value);
				// The vendor has no protection flag and goes only to ParseData for the IBM check.
				pd.setVendor(value);
			}
			else if (name.equals(CONTRACT_REFERENCE_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found ContractReference, value: "+value+", protected: "+protection);
				ee.setContractRef(value);
				ee.setProtectedContractRef(protection);
			}
			else if (name.equals(ORDER_REFERENCE_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found OrderReference, value: "+value+", protected: "+protection);
				ee.setOrderRef(value);
				ee.setProtectedOrderRef(protection);
			}
			else if (name.equals(PURCHASE_NODE_TAG)){
				value = this.getNodeValue(child);
				pt = 0;
				trace.data("Found Purchase, value: "+value+", protected: "+pt);
				// Maps the purchase text to a code: Unknown 0, Retail 1, Volume 2, Upgrade 3, OEM
				// 4. Any other text keeps the initial 0, e.g. "Volume" gives 2 and "Gift" gives 0.
				if (value.equals(PURCHASE_UNKNOWN_NODE_TAG_VALUE)){
					pt = 0;
				}
				else if (value.equals(PURCHASE_RETAIL_NODE_TAG_VALUE)){
					pt = 1;
				}
				else if (value.equals(PURCHASE_VOLUME_NODE_TAG_VALUE)){
					pt = 2;
				}
				else if (value.equals(PURCHASE_UPGRADE_NODE_TAG_VALUE)){
					pt = 3;
				}
				else if (value.equals(PURCHASE_OEM_NODE_TAG_VALUE)){
					pt = 4;
				}
				ee.setPurchaseType(pt);
				ee.setProtectedPurchaseType(this.getNodeProtection(child));
			}
		}
		
	
		trace.exit("Exiting ElectronicEntitlementHome.parseHeader - OK");
	}

	/**
	 * Reads a component identification block. VendorComponentIdentifier becomes the entitlement's
	 * ccid; the plain ID becomes the product ID later used for the catalog lookup.
	 */
	private void parseComponentIdentification(ElectronicEntitlement ee, ParseData pd, Node nde) throws SlmException{
		String value;
		boolean protection;
		
		trace.entry("Entering ElectronicEntitlementHome.parseComponentIdentification");
		
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			if (name.equals(VENDOR_COMPONENT_IDENTIFIER_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found ID, value: "+value+", protected: "+protection);
				ee.setCcid(value);
				ee.setProtectedCcid(protection);
			}
			else if (name.equals(COMPONENT_IDENTIFICATION_ID_NODE_TAG)){
				value = this.getNodeValue(child);
				trace.data("Found ID, value: "+value);
				pd.setProductID(value);
			}
		}
		

		trace.exit("Exiting ElectronicEntitlementHome.parseComponentIdentification - OK");
	}

	/**
	 * Reads license model, VU table date and quantity, then applies them after the loop. They are
	 * applied together because the IPLA handling needs both the model and the date, whatever their
	 * order in the XML.
	 */
	private void parseLicenseTerms(ElectronicEntitlement ee, Node nde) throws SlmException{
		String value, modelName = null;
		LicenseType lt = null;
		Integer quant = null;
		Date vut_date = null;
		boolean quantProtection = false;
		// Both flags default to protected when their element is absent, while quantity defaults to
		// unprotected.
		boolean lmProtection = true;
		boolean vut_prot = true;
		
		trace.entry("Entering ElectronicEntitlementHome.parseLicenseTerms");
		
		// Parse all the children of the XML Element
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			if (name.equals(LICENSE_MODEL_NODE_TAG)){
				modelName = this.getNodeValue(child);
				// The model is first resolved with false; for IPLA licenses without a VU table
				// date it is resolved again with true below.
				lt = LicenseType.getLicenseType(modelName, false);
				lmProtection = this.getNodeProtection(child);
			}
			else if (name.equals(VU_TABLE_DATE)){
				value = this.getNodeValue(child);
				vut_prot = this.getNodeProtection(child);
				trace.data("Found VU-table-date, value: "+value+", protected: "+vut_prot);
				vut_date = parseXMLDateTime(value);
			}
			else if (name.equals(QUANTITY_NODE_TAG)){
				value = this.getNodeValue(child);
				quantProtection = this.getNodeProtection(child);
				trace.data("Found Quantity, value: "+value+", protected: "+quantProtection);
				// new Integer throws NumberFormatException for non-numeric text, which is not
				// wrapped in an SlmException.
				quant = new Integer(value);
			}
		}
		
		// If the license is IPLA the VUT reference date must be set
		if (lt.isIPLA() == true){
			if (vut_date == null){
				trace.log("The EE refers to a processor based license.");
				// With no date in the EE, the identity VUT version is used instead. If none is
				// available, the EE cannot be imported.
				vut_date = VUTHandler.getIdentityVUTVersion();
				if(vut_date == null){
					trace.log("The VUT date could not be set.");
					throw new SlmException("CODIF1502E");
				}
				lt = LicenseType.getLicenseType(modelName, true);
			}
			else{
				// Check if the VUT Date of the EE is valid (equal or earlier than the current)
				Date currentVUTFileDate = VUTHandler.masterGetVUTVersion();
				// A VU table date later than the loaded table's date is rejected. A date equal to
				// the loaded table's date is accepted.
				if (vut_date.after(currentVUTFileDate) == true){
					trace.log("The EE is not valid: VUTable date "+vut_date+" is newer than current "+currentVUTFileDate);
					throw new SlmException("CODDB2134E");
				}
			}
			trace.data("Assigning VUT-table-date, value: "+vut_date+", protected: "+vut_prot);
			ee.setVutRefDate(vut_date);
		}
		ee.setLicenseType(lt);
		ee.setProtectedLicenseType(lmProtection);

		if (quant != null){
			trace.data("Assigning quantity, value: "+quant.intValue()+", protected: "+quantProtection);
			// Store the quantity adjusted for the capacity type of the license
			ee.setQuantity(
					CapacityType.getQuantityToStore(ee.getLicType().getCapacityType(), quant.intValue()));
			ee.setProtectedQuantity(quantProtection);
			// Unlike the model, quantity is written only when present, so the constructor's
			// default stays otherwise.
			ee.setQuantityDefined(true);
		}
		

		trace.exit("Exiting ElectronicEntitlementHome.parseLicenseTerms - OK");
	}

	private void parseTermsAndConditions(ElectronicEntitlement ee, Node nde) throws SlmException{
		
		trace.entry("Entering ElectronicEntitlementHome.parseTermsAndConditions");
		
		// Every LicenseTerms child is parsed in turn onto the same entitlement, so later blocks
		// overwrite earlier ones.
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) 
			if(child.getNodeName().equals(LICENSE_TERMS_NODE_TAG))
				parseLicenseTerms(ee, child);
		
		trace.exit("Exiting ElectronicEntitlementHome.parseTermsAndConditions - OK");
	}

	/**
	 * Passes component identification and terms to their parsers; the order of the two blocks in
	 * the XML does not matter, because they set different fields.
	 */
	private void parseComponentData(ElectronicEntitlement ee, ParseData pd, Node nde) throws SlmException{
		
		trace.entry("Entering ElectronicEntitlementHome.parseComponentData");
		
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			
			if (name.equals(COMPONENT_IDENTIFICATION_NODE_TAG)){
				parseComponentIdentification(ee, pd, child);
			}
			else if (name.equals(TERMS_AND_CONDITIONS_NODE_TAG)){
				parseTermsAndConditions(ee, child);
			}
		}
		
		trace.exit("Exiting ElectronicEntitlementHome.parseComponentData - OK");
	}
	private void parseComponents(ElectronicEntitlement ee, ParseData pd, Node nde) throws SlmException{
		
		trace.entry("Entering ElectronicEntitlementHome.parseComponents");
		
		// Only the first ComponentData element is parsed; the break leaves any later ones unread.
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) 
			if(child.getNodeName().equals(COMPONENT_DATA_NODE_TAG)){
				parseComponentData(ee, pd, child);
				break;
			}
		
		trace.exit("Exiting ElectronicEntitlementHome.parseComponents - OK");
	}
	private void parseLicenseDefinition(ElectronicEntitlement ee, ParseData pd, Node nde) throws SlmException{
		String value;
		Date d;
		boolean protection;
		
		trace.entry("Entering ElectronicEntitlementHome.parseLicenseDefinition");
		
		for (Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			if (name.equals(VENDOR_PRODUCT_IDENTIFIER_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found VendorProductIdentifier, value: "+value+", protected: "+protection);
				ee.setPid(value);
				ee.setProtectedPid(protection);
			}
			else if (name.equals(START_DATE_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found StartDate, value: "+value+", protected: "+protection);
				// Both dates go through the inherited parseXMLDateTime.
				d = this.parseXMLDateTime(value);
				ee.setStartDate(d);
				ee.setProtectedStartDate(protection);
				ee.setStartDateDefined(true);
			}
			else if (name.equals(END_DATE_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found EndDate, value: "+value+", protected: "+protection);
				d = this.parseXMLDateTime(value);
				// A null parse result is replaced by 9999-12-31 GMT, which in effect never expires
				// and so always passes the expiry check in fillElectronicEntitlement.
				if(d != null) 
					ee.setExpirationDate(d);
				else
					ee.setExpirationDate((new SimpleDateFormat("yyyy-MM-ddz", Locale.US)).parse("9999-12-31GMT+00:00", new ParsePosition(0)));
				ee.setProtectedExpirationDate(protection);
				ee.setExpirationDateDefined(true);
			}
			else if (name.equals(COMPONENTS_NODE_TAG)){
				parseComponents(ee, pd, child);
			}
		}
		
	
		trace.exit("Exiting ElectronicEntitlementHome.parseLicenseDefinition - OK");
	}

	/**
	 * Dispatches the root's children to the header and license definition parsers and reads Notes
	 * directly. Child order in the XML does not matter here.
	 */
	private void parseElectronicEntitlement(ElectronicEntitlement ee, ParseData pd, org.w3c.dom.Node nde) throws SlmException{
		boolean protection;
		String value;
		
		trace.entry("Entering ElectronicEntitlementHome.parseElectronicEntitlement");
		
		for (org.w3c.dom.Node child = nde.getFirstChild(); child != null; child = child.getNextSibling()) {
			String name = child.getNodeName();
			if (name.equals(HEADER_NODE_TAG)){
				this.parseHeader(ee, pd, child);
			}
			else if (name.equals(LICENSE_DEFINITION_NODE_TAG)){
				this.parseLicenseDefinition(ee, pd, child);
			}
			else if (name.equals(NOTES_NODE_TAG)){
				value = this.getNodeValue(child);
				protection = this.getNodeProtection(child);
				trace.data("Found Notes, value: "+value+", protected: "+protection);
				ee.setNotes(value);
				ee.setProtectedNotes(protection);
			}
		}
		
		trace.exit("Exiting ElectronicEntitlementHome.parseElectronicEntitlement - OK");
	}

	/**
	 * Builds the entitlement from a parsed document, then checks vendor, expiry and catalog
	 * membership in that order. The first failing check ends the call with its own error code.
	 */
	private ElectronicEntitlement fillElectronicEntitlement(long componentOid, Document doc) throws SlmException{
		trace.entry("Entering ElectronicEntitlementHome.fillElectronicEntitlement");
		
		Node nde=null;
		// Starts from constructor defaults, which the parsed values then override.
		ElectronicEntitlement ee = new ElectronicEntitlement("", LicenseType.INSTALL_INSTANCE, 1, TimeManager.getDate(), componentOid);
		ParseData pd = this.new ParseData();
		SWComponentHome ch = new SWComponentHome();
		long[] oid = new long[1];
		// Starts at -1 and is replaced by the catalog oid on success; on failure the method throws
		// before the array is attached.
		oid[0] = -1;
		
		// There is no break, so if several top-level nodes match, the last one is parsed.
		for (Node child = doc.getFirstChild(); child != null; child = child.getNextSibling()) 
			if(child.getNodeName().equals(ELECTRONIC_ENTITLEMENT_NODE_TAG))
				nde = child;
				
		parseElectronicEntitlement(ee, pd, nde);
		
		// Check if the EE has been created by IBM
		if (pd.getVendor().trim().equals("IBM") == false){
			trace.log("The EE is not valid: it has been generated by: '"+pd.getVendor()+"'");
			throw new SlmException("CODDB2113E");
		}

		// Check if the EE is expired
		if (ee.getExpirationDate().before(TimeManager.getDate()) == true){
			trace.log("The EE exp date is: '"+ee.getExpirationDate()+"', current: '"+TimeManager.getDate()+"'");
			throw new SlmException("CODDB2118E");
		}
		
		try{
			// The product ID from ComponentIdentification/ID is matched against the catalog's
			// external IDs; a lookup failure is reported as a product not in the catalog.
			oid[0] = ch.findByExtID(pd.getProductID());
		} 
		catch(SlmException slmExc){
			trace.log("The product with ID '"+pd.getProductID()+"' is not in the catalog: "+slmExc.getMessage());
			throw new SlmException("CODDB2115E", null);
		}
		
		ee.setComponentOids(oid);
		trace.exit("Exiting ElectronicEntitlementHome.fillElectronicEntitlement - OK");
		return ee;
	}

	/**
	 * Entry point for an EE given as text. The order is parse and validate, diagnose a failed
	 * validation, load the key, check the signature, then fill and check fields.
	 */
	public ElectronicEntitlement createFromEE(long componentOid, String ee) throws SlmException{
		final String alias = EE_KEY_LABEL;
		Document doc = null;
		KeyStore ks;
		PublicKey publicKey = null; 
		
		StringReader rdr = new StringReader(ee);
		doc = parseEEfile(rdr, true);
		if(doc == null){
			// The reader is closed and a new StringReader over the same text is made for the
			// diagnostic parse, since the first one has already been consumed.
			rdr.close(); //as we do not need anymore, close to be ready for next reading.
			// This call always throws, so when validation fails nothing after it runs; below this
			// point doc is the validated document.
			checkEESchemaVersion(new StringReader(ee));
		}
		
		ks = openKeyStore();
		
		try {
			// A missing alias or certificate leads to an exception here, and any exception, not
			// just keystore errors, becomes the internal error CODIF0666E.
			publicKey = ks.getCertificate(alias).getPublicKey();
		} catch (Exception exc) {
			trace.log("Error generated while retrieving the key: " + exc.getMessage());
			trace.error(exc);
			throw new SlmException("CODIF0666E");
		}
		
		// The signature check runs on the validated document before any field is read from it.
		checkDigitalSignatureValid(doc, publicKey);
		
		return fillElectronicEntitlement(componentOid, doc);
	}

}
