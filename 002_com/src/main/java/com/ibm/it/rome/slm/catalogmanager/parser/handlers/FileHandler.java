/*
 * Turns one File element into a FileSignature at its end tag. The attributes stored from the start
 * tag give id, description, version, platform, deleted flag, name, size and scope, and
 * CustomerDefined is inverted into the ibmSource flag. The result goes to the importer before the
 * reader returns to the parent.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileHandler extends ElementHandler {

	public final static String FILE_TAG = "File";

	private final static String ID_ATTR = "ID";
	private final static String DESCRIPTION_ATTR = "Description";
	private final static String VERSION_ATTR = "Version";
	private final static String TARGET_PLATFORM_ATTR = "TargetPlatform";
	private final static String IS_DELETED_ATTR = "IsDeleted";
	private final static String NAME_ATTR = "Name";
	private final static String SIZE_ATTR = "Size";
	private final static String SCOPE_ATTR = "Scope";

	private FileSignature fileSig = null;

	protected FileHandler(){
	}

	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attributes) throws SAXException {
		 // Every start tag, nested ones included, goes to the base, which replaces
		 // currentAttributes with that tag's copy.
		 super.startElement(namespaceURI,localName,qName,attributes);
	}
	
	public void endElement(String namespaceURI,
						   String localName,
						   String qName) throws SAXException {
		try {
			if(qName.equals(FILE_TAG) ){
				// A new signature is made per File element, so nothing carries over from an
				// earlier one.
				fileSig = SignatureFactory.createFileSignature();
				fileSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
				fileSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				fileSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
				Platform tp = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR) );
				fileSig.setTargetPlatform(tp);
				fileSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR) ) );
				fileSig.setName(currentAttributes.getValue(NAME_ATTR) );
				// Size is parsed as a decimal long, so Size="1024" gives 1024. A missing or
				// non-numeric value throws NumberFormatException, which the runtime branch below
				// passes on unwrapped.
				fileSig.setSize(new Long(currentAttributes.getValue(SIZE_ATTR) ) );

				fileSig.setScope(SignatureScopeType.get(currentAttributes.getValue(SCOPE_ATTR)));
				boolean customerDefined = Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
				fileSig.setIbmSource(!customerDefined);
				
				importer.importSignature(fileSig);
				stopHandlingEvents();
			}
		} catch (RuntimeException rx){
			throw rx;
		} catch(Exception x){
			throw new SAXException(x);
		}
	}
}
