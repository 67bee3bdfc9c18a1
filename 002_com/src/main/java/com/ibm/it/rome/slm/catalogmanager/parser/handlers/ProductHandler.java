/*
 * Builds a Product across one Product element. initHandler makes the empty object when the handler
 * is installed, and a nested Version element is handed to the handler named Version. setAttribute
 * accepts a Version object for the product. At the Product end tag, the stored attributes fill in
 * id, name, description, deleted flag, vendor and IsIBM before the product goes to the importer.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProductHandler extends ElementHandler {
	
	public static final String PRODUCT_TAG = "Product";  
	public static final String ID_ATTR			 		= "ID";
	public static final String IS_DELETED_ATTR 	= "IsDeleted";
	public static final String NAME_ATTR 				= "Name";

	public static final String DESCRIPTION_ATTR = "Description";
	public static final String VENDOR_ID_ATTR 	= "VendorID";
	public static final String IS_IBM_ATTR 			= "IsIBM";
	
	private Product product = null;

	protected ProductHandler(){
	}


	protected void initHandler(){
		// Runs on each startHandlingEvents, so a reused handler starts every Product with a new
		// object.
		product = new Product();
	}

	public void startElement(String namespaceURI,
							 String localName,
							 String qName,
							 Attributes attributes) throws SAXException {
		if(qName.equals("Version") ){
			try {
				// Delegating keeps Version's start tag out of the base startElement, so
				// currentAttributes still holds the Product tag's attributes at the end.
				ElementHandlerFactory.createHandler(qName,this).startHandlingEvents(qName,attributes);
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
			if(qName.equals(PRODUCT_TAG) ){
				product.setExternalOID(currentAttributes.getValue(ID_ATTR));
				product.setName(currentAttributes.getValue(NAME_ATTR));
				product.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
				product.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR) ) );
				// VendorID is an external id that getVendor resolves to a Vendor object.
				Vendor v = getVendor(currentAttributes.getValue(VENDOR_ID_ATTR) );
				product.setVendor(v);
				product.setIBM(Boolean.valueOf(currentAttributes.getValue(IS_IBM_ATTR) ) );
				importer.importProduct(product);
				stopHandlingEvents();
			}		
		} catch(RuntimeException re){
			throw re;
		} catch(Exception x){
			throw new SAXException(x);
		}

	}

	public void setAttribute(String attributeLocalName, Object attributeValue) throws SAXException {
		// Any name other than Version is ignored; the value must be a Version, or the cast fails.
		if(attributeLocalName.equals("Version") )
			product.setVersion((Version)attributeValue);
	}
}
