/*
 * Builds a J2EEAppSignature at the J2EEApp end tag from the attributes stored at its start tag:
 * id, description, version, target platform, deleted flag and name, with ibmSource set to the
 * inverse of CustomerDefined. The signature goes to the importer and the reader returns to the
 * parent; end tags of any other element are ignored.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.J2EEAppSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class J2EEAppHandler extends ElementHandler {

	public final static String J2EE_APP_TAG = "J2EEApp";

	public final static String ID_ATTR = "ID";
	public final static String DESCRIPTION_ATTR = "Description";
	public final static String VERSION_ATTR = "Version";
	public final static String TARGET_PLATFORM_ATTR = "TargetPlatform";
	public final static String IS_DELETED_ATTR = "IsDeleted";
	public final static String NAME_ATTR = "Name";

	private J2EEAppSignature j2eeAppSig = null;

	protected J2EEAppHandler(){
	}

	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attributes) throws SAXException {
		 // Only the base behaviour applies: the attributes are copied and the text buffer is
		 // cleared.
		 super.startElement(namespaceURI,localName,qName,attributes);
	}
	
	public void endElement(String namespaceURI,
						   String localName,
						   String qName) throws SAXException {
		try {
			if(qName.equals(J2EE_APP_TAG) ){
				j2eeAppSig = SignatureFactory.createJ2EEAppSignature();
				j2eeAppSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
				j2eeAppSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				j2eeAppSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
				// getPlatform resolves the TargetPlatform external id to a Platform object.
				Platform tp = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR) );
				j2eeAppSig.setTargetPlatform(tp);
				j2eeAppSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR) ) );
				j2eeAppSig.setName(currentAttributes.getValue(NAME_ATTR) );
				// For example, CustomerDefined="TRUE" gives ibmSource false, and a missing
				// attribute gives true.
				boolean customerDefined = Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
				j2eeAppSig.setIbmSource(!customerDefined);
				importer.importSignature(j2eeAppSig);
				stopHandlingEvents();
			}
		} catch (RuntimeException rx){
			throw rx;
		} catch(Exception x){
			throw new SAXException(x);
		}
	}
}
