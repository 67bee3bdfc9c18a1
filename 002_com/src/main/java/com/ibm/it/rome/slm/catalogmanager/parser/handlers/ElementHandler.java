/*
 * Base for SAX handlers that pass control between each other on one shared XMLReader. When a
 * parent meets a child element, it builds the child's handler and calls startHandlingEvents with
 * the start tag. That call records the tag and installs the child as content and error handler, so
 * the child sees every event up to its own end tag. At that end tag, stopHandlingEvents gives the
 * reader back to the parent. Text is gathered into a buffer, and endDocument calls the importer's
 * doFinalSteps.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.ApplicationException;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.importer.ICatalogImporter;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

abstract public class ElementHandler extends DefaultHandler {

	protected TraceHandler.TraceFeeder trace = null;
	protected ElementHandler parentHandler = null;
	protected XMLReader reader = null;
	protected ICatalogImporter importer = null;
	/**
	 * Save a <strong>copy</strong> of current element attributes.
	 */	
	protected Attributes currentAttributes = null;
	/**
	 * Saves the part of document contained inside the current element.
	 */	
	protected StringBuffer currentElementData = null;
	/**
	 * The name of curent element.
	 */	
	protected String currentElement = null;
	
	
	ElementHandler(){
		trace = new TraceHandler.TraceFeeder( this.getClass() );
	}

	ElementHandler(XMLReader r){
		this();
		reader = r;
	}
	
	ElementHandler(ElementHandler parent){
		trace = new TraceHandler.TraceFeeder( this.getClass() );
		parentHandler = parent;
		setReader(parentHandler.getReader() );
	}
	
	
	public void startHandlingEvents(){
		reader.setContentHandler(this);
		reader.setErrorHandler(this);
		initHandler();
	}

	/**
	 * The parent receives the child's own start tag, so the child records it here. The attributes
	 * are copied because a SAX parser may reuse the Attributes object once startElement returns.
	 */
	public void startHandlingEvents(String qName, Attributes attributes){
		currentElement = qName;
		currentAttributes = new AttributesImpl( attributes ); 
		currentElementData = new StringBuffer();
		startHandlingEvents();
	}


	/**
	 * Called by subclasses at their own end tag; from then on the reader sends events to the
	 * parent again.
	 */
	public void stopHandlingEvents(){
		reader.setContentHandler(parentHandler);
		reader.setErrorHandler(parentHandler);
	}
	
	protected void initHandler(){
		
	}
	
	protected void setAttribute(String attributeLocalName, Object attributeValue) throws SAXException {
		
	}
		
	public XMLReader getReader() {
		return reader;
	}
	
	public void setReader(XMLReader reader) {
		this.reader = reader;
	}
	
	public ElementHandler getParentHandler() {
		return parentHandler;
	}

	public void setParentHandler(ElementHandler parentHandler) {
		this.parentHandler = parentHandler;
		setReader(parentHandler.getReader() );
	}

	public ICatalogImporter getImporter() {
		return importer;
	}
	
	public void setImporter(ICatalogImporter importer) {
		this.importer = importer;
	}

	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attributes) throws SAXException {

		currentElement = qName;
		currentAttributes = new AttributesImpl(attributes);
		// Clears text gathered so far, so each start tag begins with an empty buffer. This needs
		// the buffer made by the two-argument startHandlingEvents.
		currentElementData.delete(0,currentElementData.length() );
	}

	public void characters(char[] ch, int start, int length)throws SAXException{
		// Until a buffer exists, incoming text is dropped.
		if(null != currentElementData)
			currentElementData.append(ch,start,length);
	}

	public void endDocument() throws SAXException {
		try {
			// endDocument reaches whichever handler is installed at that point, so that handler
			// needs its importer. ApplicationException is wrapped because SAX callbacks may only
			// throw SAXException.
			importer.doFinalSteps();
		} catch (ApplicationException ae) {
			throw new SAXException(ae);
		}
	}

	protected String dumpAttributes(Attributes attributes){
		StringBuffer dumpBuffer = new StringBuffer();
		if(attributes != null){
			// Walks backwards, so ID="7" then Name="x" prints as Name="x" ID="7" with a trailing
			// space.
			for(int i = attributes.getLength() - 1; i >= 0; i--)
				dumpBuffer.append(attributes.getQName(i) ).append("=\"").append(attributes.getValue(i)).append("\" ");
		}
		return dumpBuffer.toString();
	}
	
	protected Vendor getVendor(String externalOid){
		return (Vendor)PORegistry.get(Vendor.class,externalOid);
	}
	
	protected Platform getPlatform(String externalOid){
		return (Platform)PORegistry.get(Platform.class,externalOid);
	}
	
}
