/*
 * Reads an EDI import XML file with a validating SAX parser and turns it into entity objects,
 * which are handed in batches to a caller-supplied XMLContentHandler. The constructor configures
 * the parser and registers this object as its content handler. It also registers inner handlers
 * that stop on any parse problem and point DTD references at local copies. During parse,
 * startElement opens an entity for each record element and characters collects text. endElement
 * then stores each field or closes the record, and endDocument sends the last batch and calls
 * endData. setContentHandler and setDateFormatter must be called before parse, since the callbacks
 * use both.
 */
package com.ibm.it.rome.slm.admin.edi.xml;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFactory;
import com.ibm.it.rome.slm.admin.edi.entities.MappingEntity;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public final class XMLReaderEDI implements ContentHandler{

	static final String COPYRIGHT = "(C) Copyright Example Company 2001-2005. All rights reserved.";

	/**
	 * Parser class passed by name to XMLReaderFactory, so the Xerces SAX parser must be on the
	 * classpath; the allow-java-encodings feature below belongs to it.
	 */
	private static final String XML_READER = "org.apache.xerces.parsers.SAXParser";

	/**
	 * Finished entities waiting for the handler; emptied by callHandler after each batch and by
	 * clean.
	 */
	private List entityList = new ArrayList();
	/**
	 * Entity whose fields are being filled; null between records and after clean.
	 */
	private XMLEntity currentEntity;

	private XMLReader parser;
	private XMLContentHandler handler;
	/**
	 * Text collected by characters since the last end tag.
	 */
	private String dataValue = "";
	private DateFormat dateFormatter;
	
	/**
	 * Directory of local DTD copies, built once at class load from SlmRoot's base path;
	 * MyEntityResolver appends a DTD file name to it.
	 */
	public static final String DTDFileLocation = new StringBuffer().append(SlmRoot.getInstance().getBasePath()).append("webdoc/xml/import").toString();

	private TraceHandler.TraceFeeder trace = null;

	public XMLReaderEDI()	throws EdiException {
		trace = new TraceHandler.TraceFeeder(XMLReaderEDI.class);
		trace.entry("default constructor");

		try {

			parser = XMLReaderFactory.createXMLReader(XML_READER);

			// With validation on, the parser checks each file against its DTD, and any violation
			// reaches MyErrorHandler and ends the parse.
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
			// external general entities are never resolved from import files
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);

			parser.setContentHandler(this);

			parser.setErrorHandler(new MyErrorHandler());
			parser.setEntityResolver(new MyEntityResolver());

		}catch (SAXException e) {
			trace.error(e);
			EdiBundle.printMessage("edi.InternalError",
									null, Level.ERROR, getClass().getName(), "XMLReaderEDI");
			// If the parser cannot be created or lacks a feature, the failure is reported once and
			// the constructor throws instead of returning a half-built reader.
			throw new EdiException();
		}

		trace.exit("default constructor");
	}

	public void setContentHandler(XMLContentHandler chHandler)	{
		handler = chHandler;
	}

	public void setDateFormatter(DateFormat df)	{
		dateFormatter = df;
	}


	/**
	 * Passes the file as a URL system id, so the parser opens the file itself and relative DTD
	 * references resolve against its location. Any failure becomes an EdiException, including a
	 * RuntimeException thrown from the callbacks.
	 */
	public void parse(File xmlFile) throws EdiException {
		InputSource input = null;

		try {

			input = new InputSource((xmlFile.toURL()).toString());
			parser.parse(input);

		}catch (SAXException e) {
			trace.error(e);
			throw new EdiException();

	    } catch (Exception e) {
			trace.error(e);
			throw new EdiException();
		}finally {
			try{
				// The source holds only a system id, so a byte stream is closed here only if one
				// is attached.
				InputStream inPStream = input.getByteStream();
				if(inPStream != null)
					inPStream.close();
			}catch(java.io.IOException e){ ;}
		}
	}

	/**
	 * Resets per-document state; startDocument calls it, so one reader can parse several files in
	 * turn.
	 */
	public void clean() {
		entityList.clear();
		currentEntity = null;
		dataValue = "";
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		trace.debug(new StringBuffer().append("startElement: localName = ").append(localName).toString());

		// A Licenses element is only reported as an error; parsing goes on and no entity is opened
		// for it.
		if (localName.equals("Licenses")) {
			EdiBundle.printMessage("edi.EntityNameNotValid",
					new Object[] {"License"}, Level.ERROR, getClass().getName(), "startElement");
		}
		if (localName.equals("Division") ||
		    localName.equals("Node") ||
		    localName.equals("ProcuredLicense") ||
		    localName.equals("User") ||
		    localName.equals("Administrator") ||
		    localName.equals("agentRemapping") ) {
			currentEntity = EntityFactory.createXMLEntity(localName);
			currentEntity.setDateFormat(dateFormatter);
		}
		
		// Deployments opens one Deployment entity, and later fields are set on it until an AgentId
		// splits it.
		if (localName.equals("Deployments")) {
			currentEntity = EntityFactory.createXMLEntity("Deployment");
		}
		// Each AgentId after the first closes the agent before it: one Deployment entity an agent.
		if (localName.equals("AgentId") && currentEntity instanceof MappingEntity && ((MappingEntity) currentEntity).getAgentId() != 0) {
			entityList.add(currentEntity);
			currentEntity = EntityFactory.createXMLEntity("Deployment");
		}
	}

	public void endElement(String uri, String localName, String qName) {
		trace.debug(new StringBuffer().append("endElement: localName = ").append(localName).toString());


		// Text of HardwareManufacturer, HardwareType and Name keeps its surrounding whitespace;
		// every other value is trimmed, so "  42 " becomes "42".
		if (localName.equals("HardwareManufacturer") || localName.equals("HardwareType") || localName.equals("Name")) {
		} else {
			dataValue = dataValue.trim();
		}

		// A record end tag moves the entity to the pending list. When 1000 entities are pending,
		// the batch is sent at once, which bounds memory on large files.
		if (localName.equals("Division") ||
 		    localName.equals("Node") ||
 		    localName.equals("ProcuredLicense") ||
 		    localName.equals("User") ||
 		    localName.equals("Administrator") ||
				localName.equals("Deployments") ||
 		    localName.equals("agentRemapping") ) {

			entityList.add(currentEntity);
			this.currentEntity=null;

			if(entityList.size() >= 1000)
				callHandler(entityList);

		} else {

			// Container end tags carry no field. Deployments is listed here too but never reaches
			// this branch, because the test above matches it first.
			if (localName.equals("Divisions") ||
				localName.equals("Nodes") ||
				localName.equals("ProcuredLicenses") ||
				localName.equals("Users") ||
				localName.equals("Administrators") ||
				localName.equals("Deployments") ||
				localName.equals("agentRemappings") ) {
			} else {
				// SAX callbacks cannot throw checked exceptions, so a rejected value is wrapped in
				// a RuntimeException, which parse turns into an EdiException.
				try {
					currentEntity.setAttribute(localName, dataValue);
				} catch (EdiException e) {
					throw new RuntimeException();
				}
			}
		}
		// Cleared after every end tag, so a parent element only sees the text that follows its
		// last child's end tag.
		dataValue = "";
	}

	/**
	 * Copies pending entities into an array for the handler. An empty list sends nothing, and the
	 * list is cleared even when the handler fails.
	 */
	private void callHandler(List entityList) throws RuntimeException{
		XMLEntity[] entityArray = null;
		trace.debug(new StringBuffer().append("callHandler ").append(entityList.size()).toString());
		if (entityList.size() == 0) {
			return;
		}
		entityArray = new XMLEntity[entityList.size()];
		try
		{
			entityArray = (XMLEntity[])entityList.toArray(entityArray);
			handler.handleEntities(entityArray);
		}
		catch (Exception e) {
			trace.error(e);
			throw new RuntimeException();
		}finally{
			entityList.clear();
		}
	}

	/**
	 * One text node may arrive in several chunks, so each chunk is appended rather than replacing
	 * dataValue.
	 */
	public void characters(char ch[], int start, int length)	{
		String str = new String(ch, start, length);

		dataValue = new StringBuffer().append(dataValue).append(str).toString();
	}

	/**
	 * Sends the last partial batch, so 2500 records arrive as 1000, 1000 and then 500 here; then
	 * it tells the handler that no more data follows.
	 */
	public void endDocument() {
		trace.debug("endDocument");
		try {
			callHandler(entityList);
			handler.endData();
		} catch (EdiException e) {
			throw new RuntimeException();
		}
	}

	public void endPrefixMapping(String prefix) {   }

	public void ignorableWhitespace(char ch[], int start, int length)	{ }

	public void processingInstruction(String target, String data)	{  }

	public void skippedEntity(String name)	{ }

	public void startDocument() { clean(); }

	public void startPrefixMapping(String prefix, String uri)	{ }

	public void setDocumentLocator(Locator locator) { }

	/**
	 * Treats warnings, errors and fatal errors alike: each one stops the parse, and the message
	 * keeps only the line number.
	 */
	class MyErrorHandler implements ErrorHandler {

		public void warning(SAXParseException e) throws SAXException	{
			throw new SAXException("Validation error at line: " + e.getLineNumber());
		}
		public void error(SAXParseException e) throws SAXException {
			throw new SAXException("Validation error at line: " + e.getLineNumber());
		}
		public void fatalError(SAXParseException e) throws SAXException{
			throw new SAXException("Validation error at line: " + e.getLineNumber());
		}
	}


	// Resolves DTD references to the local copies under DTDFileLocation
	class MyEntityResolver implements EntityResolver {

    	/**
    	 * str2 is the system id. Only the part from its last slash on is kept, so
    	 * some/dir/Node.dtd resolves to DTDFileLocation followed by /Node.dtd.
    	 */
    	public InputSource resolveEntity(String	str1, String str2) {

			InputSource ip = null ;
			String fileName;

			int lastIndex;
			if( (str2!=null) && (str2.toLowerCase().endsWith(".dtd"))	)	{
				lastIndex=str2.lastIndexOf("/");
				fileName = str2.substring(lastIndex);
				File dtdFile = new File(new StringBuffer().append(XMLReaderEDI.DTDFileLocation).append(fileName).toString());
				// A missing local DTD is only logged, and a source pointing at it is still
				// returned.
				if(!dtdFile.exists()){
					trace.log("Unable to load dtd file");
				}
				try	{
					ip = new InputSource( (dtdFile.toURL()).toString() );
				}catch (MalformedURLException e) {
					// After a malformed URL, null is returned, which tells the SAX parser to use
					// its default resolution.
					trace.error(e);
				}
			}
			// Anything other than a .dtd reference resolves to empty content.
			else {
				ip = new InputSource(new StringReader(""));
			}
			return ip;
		}
	}
}
