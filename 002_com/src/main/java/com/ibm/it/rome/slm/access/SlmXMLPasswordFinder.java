package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * <p>Looks up the password of a user in the users password XML file.</p>
 * 
 *
 */
public class SlmXMLPasswordFinder extends DefaultHandler {
	
	private String userId = null;

	/**
	 * Password.
	 */
	private String password = null;

	/**
	 * Current element read from the document.
	 */
	private String currentElementName = null;

	/**
	 * Current used Id read from the document.
	 */
	private String currentUserId = null;

	/**
	 * Parser to access to the document.
	 */
	private XMLReader parser = null;

	/**
	 * Flag to verifiy if the research is completed.
	 * (Useful to save memory and execution time)
	 */
	private boolean passwordFound = false;
	
	private String currentValue = null;

	
	/**
	 * Receive notification of character data inside an element.
	 */
	public void characters(char[] ch, int start, int length) 
			throws SAXException 
	{
		// Once the requested password is stored, further text is ignored for the rest of the
		// parse.
		if (passwordFound)
		{
			return;
		}
		if (currentElementName == null)
		{
			return;
		}
		
		String value = new String(ch, start, length);

		// Remove the newlines and tabs introduced by the pretty-print
		StringBuffer buffer = new StringBuffer();
		// Only newline and tab delimiters are dropped; spaces stay, so "a b" remains "a b".
		StringTokenizer element = new StringTokenizer(value, "\n\t");

		while (element.hasMoreTokens())
		{
			buffer.append(element.nextToken());
		}

		String valueWithoutSpaces = buffer.toString();
		// A SAX parser may deliver one text node in several chunks, so the pieces are joined here.
		if (currentValue == null)
		{
			currentValue = valueWithoutSpaces;
		} 
		else
		{
			currentValue += valueWithoutSpaces;
		}

	}
	
	
	/**
	 * Receive notification of the end of a document.
	 */
	public void endDocument() throws SAXException
	{
	}

	/**
	 * Receive notification of the end of an element.
	 * 
	 * <p>Stores the user id read, or the password when it belongs to the
	 * requested user.</p>
	 * 
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (currentElementName == null)
		{
			return;
		}
		
		// A userId element updates the current user, and the next password element is compared
		// against it.
		if (currentElementName.compareTo(SlmXMLPasswordFinder.USER_ID) == 0) {
			currentUserId = currentValue;
		}
		else if ((currentElementName.compareTo(SlmXMLPasswordFinder.PASSWORD) == 0)
				&&  (currentUserId != null) && (currentUserId.trim().compareTo(userId.trim()) == 0)) 
		{
			this.password = currentValue;
			passwordFound = true;		
		}
		// Cleared after every element, so text between elements is not mixed into the next value.
		currentElementName = null;
		currentValue = null;
	}
	
	
	/**
	 *  Returns the password of the given user, or null if it cannot be found.
	 *  
	 * @param userId  
	 */
	public String findPassword(String userId) {
		this.userId = userId;
		if (this.password != null) {
			this.password = null;
		}

		try {
			// The parser is created once and reused on later calls to this finder.
			if (this.parser ==	null) {
				// Create a new XML parser
				parser = XMLReaderFactory.createXMLReader(
						"org.apache.xerces.parsers.SAXParser");
				// Do not resolve external entities
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			parser.setContentHandler(this);
			
			String confDirectoryName = SlmRoot.getInstance().getConfFileLocation();
			// Adds a separator if missing, giving conf/users/psw.xml below the configuration
			// directory.
			if (!confDirectoryName.endsWith(File.separator)) {
				confDirectoryName +=  File.separator;
			}
			String usersDirectoryName = confDirectoryName + usersPasswordDirectory + File.separator;
			String usersFileName = usersDirectoryName + usersPasswordFileName;
			File xmlTrontoSlaveLogFile = new File(usersFileName);

			if (!xmlTrontoSlaveLogFile.exists()) {
				return null;
			}
			
			// Parse the file based on QNames
			currentElementName = null;
			currentUserId = null;
			passwordFound = false;
			parser.parse(xmlTrontoSlaveLogFile.toURL().toString());

			return password;
		}
		catch (SAXException e) {
			return null;
		}
		catch(IOException e) {
			return null;
		} catch (RuntimeException e2) {
			return null;
		}
	}

	/**
	 * Receive notification of the beginning of a document.
	 */
	public void startDocument() throws SAXException
	{
	}

	/**
	 * Receive notification of the beginning of an element.
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts)
			throws SAXException
	{
		currentElementName = qName;
	}
	
	public static final String USER = "user";
	public static final String USER_ID = "userId";
	public static final String PASSWORD = "password";
	
	private static final String usersPasswordDirectory = "users";
	private static final String usersPasswordFileName = "psw.xml";
}
