/*
 * Creates a Platform from the Name and ID attributes when the Platform end tag arrives, passes it
 * to the importer's importPlatform, and returns the reader to the parent handler.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlatformHandler extends ElementHandler {
	
	public final static String PLATFORM_TAG = "Platform";
	
	public final static String ID_ATTR = "ID";
	public final static String NAME_ATTR = "Name";
	
	private Platform platform = null;

	protected PlatformHandler(){
	}

	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attributes) throws SAXException {
		 super.startElement(namespaceURI,localName,qName,attributes);
	}
	
	public void endElement(String namespaceURI,
						   String localName,
						   String qName) throws SAXException {
		try {
			if(qName.equals(PLATFORM_TAG) ){
				// A fresh Platform is made per element; the field only keeps the last one built.
				platform = new Platform();
				platform.setName(currentAttributes.getValue(NAME_ATTR));
				platform.setExternalOID(currentAttributes.getValue(ID_ATTR));
				importer.importPlatform(platform);
				stopHandlingEvents();
			}
		} catch (RuntimeException rx){
			throw rx;
		} catch(Exception x){
			throw new SAXException(x);
		}
	}
}
