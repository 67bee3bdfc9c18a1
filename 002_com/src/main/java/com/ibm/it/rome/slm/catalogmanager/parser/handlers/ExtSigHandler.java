/*
 * Turns one ExtSig element into an ExtSigSignature and hands it to the importer. Its Body child is
 * passed to a separate handler named ExtSigBody, and setAttribute accepts a Body value and stores
 * it on the signature. At the ExtSig end tag, the stored attributes fill the rest of the
 * signature, and then control returns to the parent handler.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExtSigHandler extends ElementHandler {

	public static final String EXT_SIG_TAG = "ExtSig";  
	private static final String ID_ATTR  						= "ID";
	private static final String DESCRIPTION_ATTR 	= "Description";
	private static final String VERSION_ATTR			= "Version";
	private static final String TARGET_PLATFORM_ATTR = "TargetPlatform";
	private static final String IS_DELETED_ATTR 		= "IsDeleted";
	private static final String KEY_ATTR 				= "Key";
	private static final String SCOPE_ATTR 				= "Scope";
	
	private ExtSigSignature extSig = null;

	protected ExtSigHandler(){
	}

	protected void initHandler(){
		// A signature is made once per ExtSig element, so the Body text set later lands on the
		// same signature that is imported at the ExtSig end.
		extSig = SignatureFactory.createExtSigSignature();
	}

	public void startElement(String namespaceURI,
											 String localName,
											 String qName,
											 Attributes attributes) throws SAXException {
		// Body is handed off rather than passed to super, so currentAttributes keeps the ExtSig
		// tag's attributes for endElement.
		if(qName.equals("Body")){
			try {
				ElementHandlerFactory.createHandler(EXT_SIG_TAG + qName,this).startHandlingEvents(qName,attributes);
			} catch (UnknownHandlerException euh) {
				throw new SAXException(euh);
			}
		} 
		else
			super.startElement(namespaceURI,localName,qName,attributes);
	}

	public void endElement(String namespaceURI,
							 					 String localName,
							 					 String qName) throws SAXException {
		try {
			if(qName.equals(EXT_SIG_TAG) ){
				extSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
				extSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				extSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
				// TargetPlatform holds an external id that getPlatform resolves to a Platform
				// object.
				Platform tp = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR) );
				extSig.setTargetPlatform(tp);
				// Boolean.valueOf gives true only for "true" in any letter case; a missing
				// IsDeleted yields false.
				extSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR) ) );
				extSig.setKey(currentAttributes.getValue(KEY_ATTR) );
				
				extSig.setScope(SignatureScopeType.get(currentAttributes.getValue(SCOPE_ATTR)));
				boolean customerDefined = Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
				// CustomerDefined="true" gives ibmSource false; a missing or other value gives
				// true.
				extSig.setIbmSource(!customerDefined);
				
				importer.importSignature(extSig);
				stopHandlingEvents();
			}		
		} catch(RuntimeException re){
			throw re;
		} catch(Exception x){
			throw new SAXException(x);
		}
	}

	protected void setAttribute(String attributeLocalName, Object attributeValue) throws SAXException {
		if(attributeLocalName.equals("Body") )
			extSig.setBody( (String)attributeValue);
	}
}
