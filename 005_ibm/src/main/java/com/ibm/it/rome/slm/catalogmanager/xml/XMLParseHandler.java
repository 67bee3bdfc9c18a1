package com.ibm.it.rome.slm.catalogmanager.xml;

import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.message.CmnMessageImpl;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;
import com.ibm.it.rome.slm.catalogmanager.objects.DBCatalog;
import com.ibm.it.rome.slm.catalogmanager.utils.ProgressTimerTaskListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
* This class takes in input a path to a file that is well formed in XML. This file can be valid or invalid according
* with the specified schema. The validateFile() method is called automatically in the importIBM() call.
* If the file is valid the data contained is populated into the Catalog Database else a
*	CatalogException is thrown with the proper MessageID Code
*
*/
public class XMLParseHandler{

    /**
     * Copyright statement.
     */
    private static final String COPYRIGHT="(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
	
	/**
	 * logging
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);    
    
  /**
	 * The reference to the XML parser that will parse the input file
	 */
	private XMLReader parser;

	public static final int IBM_UPDATE_SCHEMA = 0;
    
    /**
     * The contentHandler that makes the parsing.
     */
    private static AbstractCH contentHandler;
    
    /**
     * Listener to sustain progress bar
     */
    private ProgressTimerTaskListener listener; 	

/**
	 * Initializes the XML parser
	*/
	public XMLParseHandler(ProgressTimerTaskListener listener) throws CatalogException, FileNotFoundException, IOException{	
		
		// Only a SAXException wrapping a CatalogException is rethrown; any other parser setup
		// failure is swallowed and leaves parser null or partly set up.
		try{
			// Creates an instance of an XMLReader
			parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			// Set the Proper Features
			parser.setFeature("http://xml.org/sax/features/namespaces", true);		
			this.listener = listener;
			// Do not resolve external entities of the input documents
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External general and parameter entities are both turned off so that parsing the
			// input never loads outside content.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException se){
			Exception e = se.getException();	
			if((catalogExceptionClass == null ? (catalogExceptionClass = loadClass("com.ibm.it.rome.slm.catalogmanager.objects.CatalogException")) : catalogExceptionClass).isInstance(e)){
				throw (CatalogException)e;
			}
		}		
	}
	
  // ################### IBM UPDATE METHODS ###########################

/**
* Main method to be called for importing the XML File that we know a priori to be an 'IBMUpdate' syntax.
* This method takes in input the XML File Name and the DBCatalog to be populated.
* If the syntax of the input XML file is OK, then the DBCatalog parameter is populated
*
*/
	public void importIBM(String filename, DBCatalog dbc)
					throws CatalogException, FileNotFoundException, IOException{

		try{
			// The file is parsed twice: first with schema validation and no content handler, then
			// again without validation to import it.
			validateFile(filename, IBM_UPDATE_SCHEMA);
			enableValidation(false);

			// Static field, so the most recent import on any instance is the one read by
			// getMessage() and stopListeningTask().
			contentHandler = new IBMUpdateImportCH(dbc, listener);
			parser.setContentHandler(contentHandler);
			parser.setErrorHandler(new IBMUpdateImportEH());
			InputSource in = new InputSource(new FileInputStream(filename));

			// The end call in the finally block pairs with this start call on every path,
			// including failures before it is reached.
			dbc.startInsertData();

			dbc.checkLock(true);

			trace.debug("start import parsing");
			parser.parse(in);

		} catch (SAXException se){
      // The lock is released only on a SAX failure; on success releasing it is left to the
      // catalog.
      dbc.releaseLock();
			Exception e = se.getException();
			// A SAXException without a wrapped CatalogException is swallowed, and the import
			// returns normally.
			if((catalogExceptionClass == null ? (catalogExceptionClass = loadClass("com.ibm.it.rome.slm.catalogmanager.objects.CatalogException")) : catalogExceptionClass).isInstance(e)){
				throw (CatalogException)e;
			}
		} finally {
		  dbc.endInsertData();
		}
	}

  /**
   * Getter for the single message to be released to the user
   * 
   * @return					a <code>CmnMessage</code> that gives all the information for the custom message to be raised by the top level
   * @see						IBMUpdateImportCH#getMessage()
   * @see						AbstractCH#getMessage()
   */ 
  public CmnMessage getMessage(){
    // Before any import has run, a generic CODCT3008E message is returned.
    if (contentHandler == null)
      return new CmnMessageImpl("CODCT3008E", null, null ,null);
    return contentHandler.getMessage();
  }
  
  /**
   * Stops the task used to listen to the current mapping parsing task.
   */
  public static void stopListeningTask() {
    if (contentHandler != null)
      contentHandler.stopListeningTask();
  }


/**
 * Validates the file indicated as first parameter with the proper schema according to the second parameter,
 * which can be IBM_UPDATE_SCHEMA.
 * The {@link #importIBM(String,DBCatalog) importIBM()} method calls this method before importing.
 */
	private void validateFile(String filename, int schema)
			throws CatalogException, FileNotFoundException, IOException{
		try{
		 	enableValidation(true);

			switch(schema){
				case IBM_UPDATE_SCHEMA:
					// set external schema, i.e. where i have to find the schema
					parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", CatalogManagerResources.getIBMUpdateSchemaPath());
					// No content handler during validation, so the validation pass writes nothing
					// to the catalog.
					parser.setContentHandler(null);
					parser.setErrorHandler(new IBMUpdateImportEH());
				break;
				default:
				// Any schema value other than IBM_UPDATE_SCHEMA is refused.
				throw new CatalogException("CODCT3008E");
			}

			InputSource in = new InputSource(new FileInputStream(filename));
			trace.debug("start validation parsing");
			parser.parse(in);
		} catch (SAXException se){
			Exception e = se.getException();
			if((catalogExceptionClass == null ? (catalogExceptionClass = loadClass("com.ibm.it.rome.slm.catalogmanager.objects.CatalogException")) : catalogExceptionClass).isInstance(e)){
				throw (CatalogException)e;
			}
		}

	}


	 // ################## Private Methods ###################################

	private void enableValidation(boolean enable)
			throws SAXException{
		// Both DTD validation and Xerces schema validation are switched together.
		parser.setFeature("http://xml.org/sax/features/validation", enable);
		parser.setFeature("http://apache.org/xml/features/validation/schema", enable);
	}

    static Class catalogExceptionClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // transform and raise a new exception containing
            // the message of the original exception
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}  // End of Class
