package com.ibm.it.rome.slm.catalogmanager.xml;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.objects.CatalogException;

import java.util.ArrayList;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SAX error handler for catalog import: warnings are kept and parsing goes on, while errors and
 * fatal errors end the parse with a SAXException wrapping CatalogException CODCT3203E.
 */
public class IBMUpdateImportEH implements ErrorHandler {

    /**
     * Copyright statement.   
    */
    private static final String COPYRIGHT="(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

    /**
     * attributes
     */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IBMUpdateImportEH.ibmUpdateImportEHClass == null ? (ibmUpdateImportEHClass = loadClass("com.ibm.it.rome.slm.catalogmanager.xml.IBMUpdateImportEH")) : IBMUpdateImportEH.ibmUpdateImportEHClass);	
	/**
	 * Holds every SAXParseException passed to warning(), in arrival order; it is never cleared, so
	 * one instance collects warnings for its whole life.
	 */
	private ArrayList warningException;

    /**
     * Constructor
     */
	public IBMUpdateImportEH() {
		warningException = new ArrayList();
	}


  /**
   * Receive notification of a warning.
   *
   * <p>The warning is traced and collected; parsing goes on.</p>
   *
   * @param exception The warning information encapsulated in a
   *                  SAX parse exception.
   * @exception org.xml.sax.SAXException Any SAX exception, possibly
   *            wrapping another exception.
   * @see org.xml.sax.SAXParseException
   */
  public void warning(SAXParseException exception) throws SAXException {
  	// Warnings are traced at error level too, so they show in the trace even though parsing is not
  	// stopped.
  	trace.error(exception);
    warningException.add(exception);
  }

	  
  /**
   * Receive notification of a recoverable error.
   *
   * <p>The error is traced and parsing is stopped by throwing a
   * SAXException that wraps a CatalogException (CODCT3203E).</p>
   *
   * @param exception The error information encapsulated in a
   *                  SAX parse exception.
   * @exception org.xml.sax.SAXException Always, wrapping a CatalogException.
   * @see org.xml.sax.SAXParseException  
  */
  public void error(SAXParseException exception) throws SAXException {
  	trace.error(exception);	
    // Every recoverable error maps to the same message code, so the caller cannot tell one
    // validation error from another by the code alone.
    CatalogException ce = new CatalogException("CODCT3203E");
    throw new SAXException(ce);
  }

  /**
   * Receive notification of a non-recoverable error.
   *
   * <p>The error is traced and parsing is stopped by throwing a
   * SAXException that wraps a CatalogException (CODCT3203E).</p>
   *
   * @param exception The error information encapsulated in a
   *                  SAX parse exception.
   * @exception org.xml.sax.SAXException Always, wrapping a CatalogException.
   * @see org.xml.sax.SAXParseException
   */
  public void fatalError(SAXParseException exception) throws SAXException {
  	trace.error(exception);
    CatalogException ce = new CatalogException("CODCT3203E");
    throw new SAXException(ce);
  }

  /**
   * Returns true if during the parsing of the input file were found 
   * warnings to be reported to the user
  */
  public boolean hasWarnings(){
  	// True once at least one warning has been collected.
  	if(warningException.isEmpty())
  		return false;
  	else
  		return true;
  }
  
  /**
   * Returns the ArrayList of warnings that this error handler has collected
   * during the parsing of the input stream.
   * If no warnings have been reported, an empty ArrayList is returned.
  */
  public ArrayList getWarnings(){
  	// Hands out the live list, not a copy, so changes by the caller affect this handler.
  	return warningException;
  }
    

    static Class ibmUpdateImportEHClass;	
	
        /**
         * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
         * callers need no checked exception.
         */
        static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // transform and raise a new exception containing
            // the message of the original exception
            throw new NoClassDefFoundError(e.getMessage());
        }
    }          
}
