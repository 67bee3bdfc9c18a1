package com.ibm.it.rome.slm.catalogmanager.parser;

import com.ibm.it.rome.slm.catalogmanager.ApplicationException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
  * Exception thrown when a problem occurs while parsing a catalog file.
  * When built from a <code>SAXParseException</code>, the nested SAX exception
  * is also available through <code>getSAXException()</code>.
  */
public class ParsingException extends ApplicationException 
{	
	/**
	 * This field is set only by the SAXParseException constructor; the other constructors leave it
	 * null.
	 */
	SAXException saxException;
	
	
	
	/**
	 * Creates a new instance of the exception 
	 * @param message the message that explains the reason of the exception
	 */
	public ParsingException(String message) 
	{
		super(message);
	}
	
	/**
	 * Creates a new instance of the exception
	 * @param message the message that explains the reason of the exception
	 * @param e the nested Exception
	 */
	public ParsingException(String message, Exception e) 
	{
		super(message, e);
	} 

	/**
	 * Creates a new instance of the exception
	 * @param message the message that explains the reason of the exception
	 * @param spe the nested <code>SAXParseException</code>
	 */
	public ParsingException(String message, SAXParseException spe)
	{
		super(message, spe);
		// Keeping the SAX exception gives callers direct access to its location details without
		// casting the cause.
		this.saxException = spe;
	}

	/**
	 * Gets the nested SAX exception
	 * @return a <code>SAXException</code>
	 */
	public SAXException getSAXException() {
		// Returns null unless the exception was built from a SAXParseException.
		return saxException;
	}
	
}
