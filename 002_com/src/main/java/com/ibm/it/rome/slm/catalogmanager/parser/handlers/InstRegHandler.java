/*
 * Builds an InstRegSignature from the attributes stored at the InstReg start tag once its end tag
 * arrives, passes it to the importer, and returns the reader to the parent handler. Unlike the
 * File and ExtSig handlers it sets no Scope; it stores Key as the product id and also reads Data
 * and Source.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.InstRegSourceType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.InstRegSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InstRegHandler extends ElementHandler {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";
	public static final String INSET_REG_TAG = "InstReg";
	public static final String ID_ATTR = "ID";
	public static final String DESCRIPTION_ATTR = "Description";
	public static final String VERSION_ATTR = "Version";
	public static final String TARGET_PLATFORM_ATTR = "TargetPlatform";
	public static final String IS_DELETED_ATTR = "IsDeleted";
	public static final String KEY_ATTR = "Key";
	public static final String DATA_ATTR = "Data";
	public static final String SOURCE_ATTR = "Source";

	private InstRegSignature instRegSig = null;

	protected InstRegHandler() {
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
			if(qName.equals(INSET_REG_TAG) ){
				// Created only at the end tag, one signature per element.
				instRegSig = SignatureFactory.createInstRegSignature();
				instRegSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
				instRegSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				instRegSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
				Platform tp = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR) );
				instRegSig.setTargetPlatform(tp);
				instRegSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR) ) );
				instRegSig.setProductId(currentAttributes.getValue(KEY_ATTR));
				instRegSig.setData(currentAttributes.getValue(DATA_ATTR));
				// Source text is mapped through InstRegSourceType.get. IsDeleted and
				// CustomerDefined follow Boolean.valueOf, so only "true" in any letter case counts
				// as true, and a missing value is false.
				instRegSig.setSource(InstRegSourceType.get(currentAttributes.getValue(SOURCE_ATTR)));

				boolean customerDefined = Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
				// CustomerDefined="true" clears ibmSource; without the attribute it is set.
				instRegSig.setIbmSource(!customerDefined);
				
				importer.importSignature(instRegSig);
				stopHandlingEvents();
			}
		} catch (RuntimeException rx){
			throw rx;
		} catch(Exception x){
			throw new SAXException(x);
		}
	}
}
