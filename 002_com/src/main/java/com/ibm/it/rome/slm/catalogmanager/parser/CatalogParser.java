package com.ibm.it.rome.slm.catalogmanager.parser;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.ApplicationException;
import com.ibm.it.rome.slm.catalogmanager.DBIUOException;
import com.ibm.it.rome.slm.catalogmanager.importer.ICatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.parser.filters.InheritanceFilter;
import com.ibm.it.rome.slm.catalogmanager.parser.filters.NormalizationFilter;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.CVersionHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ComponentHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ElementErrorHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ElementHandler;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.ElementHandlerFactory;
import com.ibm.it.rome.slm.catalogmanager.parser.handlers.UnknownHandlerException;

import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This is the main class for the parsing process. 
 * It manages 2 distincts activities:
 * <ul>
 * <li>parsing: in this phase, the object structure corresponding to the 
 *	 			catalog file is traversed and, as the elements are encountered, 
 *				specialized ElementHandler take care of properly translate each
 *				xml element in its corresponding object in the domain object 
 *				structure.</li>  
 * <li>validation: in this phase, the catalog file can be validated, according 
 * 				   to the XML schema located in the specified path.
 * 				   Validation can be performed at the same time the catalog is 
 * 				   parsed and imported in the database.</li>
 * </ul>    
 * <p>
 * Note that for SAX-relative handling, the parsing and validation options are
 * mutually exclusive: if the XMLReader is set to perform validation no parsing 
 * can be performed and viceversa.
 * </p>
 * <p>
 * 	 Actually a reader is created and instructed to use
 *   an error handler and the right ElementHandler (depending on the operation to 
 *   be performed).
 *   </p>
 */
public class CatalogParser {

	/**
	 * The trace feeder is bound to this instance so error traces name the parser that raised them.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	
	/** Parser name for the implementation of the SAXParser (Xerces) */
	private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    /** Namespaces feature id (http://xml.org/sax/features/namespaces). */
    private static final String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

    /** Validation feature id (http://xml.org/sax/features/validation). */
    private static final String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";

    /** Schema feature id (http://apache.org/xml/features/validation/schema). */
    private static final String SCHEMA_FEATURE_ID = "http://apache.org/xml/features/validation/schema";

    /** Schema property id (http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation)*/
    private static final String SCHEMA_PROPERTY_ID = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";

	/** Name of the root handler */
	private static final String ROOT_HANDLER_NAME = "Catalog";
	
	/** Default xsd used for validation */
	private static final String DEFAULT_XSD_FILE = "IBMSoftwareUpdate.xsd";
	
	/** The SAX2 xml reader */
	private XMLReader reader = null;
	
	/** The valid root handler of the current process */
	private ElementHandler handler = null;
		
	/** The importer (database persistency) */
	private ICatalogImporter importer = null;
	
	
	/**
	 * Constructor.
	 * @param importer the importer (database persistency)
	 * @throws ApplicationException
	 */
	public CatalogParser(ICatalogImporter importer)
			throws ApplicationException {
		this.importer = importer;
		
	    // A reader that cannot be built leaves the parser unusable, so the failure is traced and
	    // rethrown from the constructor rather than deferred to parse or validate.
	    try {
			createReader();
	    }
	    catch (SAXException saxe) {
			trace.jerror("CatalogParser", saxe);
	    	throw new ApplicationException("Unable to create the reader", saxe);
	    }
	}

	/**
	 * Parse the catalog.
	 * @param path the file to be parsed
	 * @throws DBIUOException when importing a DBIUO catalog and the system is not IBM_USE_ONLY
	 * @throws ParsingException during file parsing
	 * @throws IOException if the file does not exists
	 * @see ElementHandler
	 */
	public void parse(String path) 
				throws DBIUOException, ParsingException, IOException
	{
	  
		// The same reader serves both parse and validate, so validation is switched off on every
		// call; a previous validate call would otherwise leave it on.
		try {
			// Disable XML schema validation 
			setValidation(false);
			
	        // Create the root handler
	        handler = ElementHandlerFactory.createRootHandler(ROOT_HANDLER_NAME, reader);
	        // The importer must be attached before parsing starts, because the root handler hands
	        // domain objects to it while events arrive.
	        handler.setImporter(importer);
	        
	        // The content handler is replaced on every parse, so a logger left over from validate
	        // does not receive parsing events.
	        reader.setContentHandler(handler);
	        reader.setErrorHandler(new ElementErrorHandler());
			
	        // Parse file
	        InputSource in = new InputSource(new FileInputStream(path));
	        // The stream opened above is not closed here; a failure to open it surfaces as an
	        // IOException from this method.
	        reader.parse(in);
			
			
		} catch (UnknownHandlerException uhe) {
			throw new ParsingException ("Unable to create a valid handler.", uhe); 
		} catch (SAXException se) {
			// This call always throws, either the DBIUOException wrapped inside the SAX exception
			// or a ParsingException.
			handleSAXException(se);
		}
	}

	/**
	 * Validation and/or logging (if specified ContentHandler is not null)
	 * @param path the file to be validated
	 * @param logger the ContentHandler for logging process (it can be null)
	 * @throws ValidationException if a generic problem occurs during file parsing
	 * @throws IOException if the file does not exists
	 */
	public void validate(String path, ContentHandler logger) 
				throws ValidationException, IOException
	{
	  
		// Validation turns on both the schema and the generic validation features; they are set
		// together in setValidation.
		try {
			// Enable XML schema validation
			setValidation(true);
	        
			// Take the XML schema location from the resources,
			// falling back to the default xsd.
			String xsdLocation = CatalogManagerResources.getIBMUpdateSchemaPath(); 
			// A null resource path falls back to the xsd file name, which is then resolved by the
			// parser, not by this class.
			xsdLocation = (xsdLocation != null) ? xsdLocation : DEFAULT_XSD_FILE;
			
			reader.setProperty(SCHEMA_PROPERTY_ID, xsdLocation);
			  
			// With a null logger a no-op content handler is installed, so the handler from the
			// last parse does not receive validation events.
			reader.setContentHandler((logger != null) ? logger : new DefaultHandler());
	        reader.setErrorHandler(new ElementErrorHandler());
	  
	        // Parse file
	        InputSource in = new InputSource(new FileInputStream(path));
			reader.parse(in);
			
		} catch (SAXException se) {
			throw new ValidationException ("Error occurred during validation.", se); 
		} 
	}

	/**
	 * Gets the reader.
	 * @return the SAX XMLReader
	 */
	public XMLReader getReader(){
		return this.reader;
	}
	
	/**
	 * Gets the root handler.
	 * It is <code>null</code> until a parsing process has been started.
	 * @return the root handler of the parsing process
	 */
	public ElementHandler getHandler(){
		return this.handler;
	}

	/**
	 * Gets the importer.
	 * @return the importer
	 */
	public ICatalogImporter getImporter(){
		return this.importer;
	}
		
	// XML Schema Internals (Reader creation)
	
	/**
	 * Set the validation feature of the reader.
	 * @param enabled if <code>true</code> enable validation, 
	 * 		  if <code>false</code> disable validation. 
	 * @throws SAXException
	 */
	private void setValidation(boolean enabled) throws SAXException {
        
		// Set/Reset feature
		try {
	        reader.setFeature(SCHEMA_FEATURE_ID, enabled);
	        reader.setFeature(VALIDATION_FEATURE_ID, enabled);
		} catch (SAXException se) {
			// The message says which direction failed, so a failure can be told apart from a
			// failure in parse or in validate.
			throw new SAXException ("Unable to " + (enabled ? "enable" : "disable") + " validation feature", se);
		}
	}
	
	/**
	 * Create a SAX2 XMLReader.
	 * @throws SAXException
	 */
	private void createReader() throws SAXException {
	  
		try {
			// Grab an instance of the parser
			reader = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);
	    
			// Set the namespaces feature
			reader.setFeature (NAMESPACES_FEATURE_ID,true);

			// Do not resolve external entities
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are both disabled, so the parser does not
			// fetch outside content while it reads a catalog.
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        
			// add the Filters
			NormalizationFilter nFilter1;
			// The filters form a chain from the raw parser: nFilter1, then nFilter2, then iFilter.
			// Events pass through them in that order.
			NormalizationFilter nFilter2;
			
			// CVersion grouping
			nFilter1 = new NormalizationFilter(reader);
			// Component and CVersion are grouped first, so that later filters see repeated
			// siblings already merged.
			nFilter1.addElement(ComponentHandler.COMPONENT_TAG).
				     addElement(CVersionHandler.C_VERSION_TAG);
			
			// Version grouping
			nFilter2 = new NormalizationFilter(nFilter1);
			nFilter2.addElement("Product").
				 	 addElement("Version").
				     addElement("Release");
			
			// Inherit the Name, Description and IsIBM attributes of Product and Version
			InheritanceFilter iFilter = new InheritanceFilter(nFilter2);
			// Inheritance runs last, after grouping, so re-opened Product and Version elements
			// pass their attributes down again.
			iFilter.beInheritable("Product", "Name").
						 beInheritable("Product", "Description").
						 beInheritable("Product", "IsIBM").
						 beInheritable("Version", "Name").
						 beInheritable("Version", "Description").
						 beInheritable("Version", "IsIBM");

			// The outermost filter replaces the raw reader, so every later setFeature, setProperty
			// and parse call goes through the whole chain.
			reader = iFilter;
		}
	    catch (SAXException saxe) {
	    	throw new SAXException("Unable to create an XMLReader instance", saxe);
	    }    
	}
		
	//
	// Exception handling
	//

	/**
	 * Common logic for handling exceptions occurred during parsing process.
	 * <p>When a DBIUO exception is encountered during parsing, it is correctly
	 *    identified.
	 *     
	 * @param se the SAX exception occurred during parsing
	 * @throws DBIUOException when importing a DBIUO catalog and the system is not IBM_USE_ONLY 
	 * @throws ParsingException during file parsing
	 */
	private void handleSAXException(SAXException se) 
			throws DBIUOException, ParsingException
	{

		Exception e;
		
		// Only a DBIUOException nested directly in the SAX exception is unwrapped; any other
		// cause, including a null cause, becomes a ParsingException.
		if ((e = se.getException())!=null && (e instanceof DBIUOException))
		{
			throw (DBIUOException) e;
		}
		else
		{
			throw new ParsingException ("Error occurred during file parsing.", se);
		}

	}
	
}
