/*
 * Imports a vendor directly. At the closing Vendor tag the Name and ID attributes become a Vendor
 * passed to importer.importVendor; nothing is handed to a parent handler, and the handler then
 * stops receiving events.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles vendor element.</p>
 *  
 */
public class VendorHandler extends ElementHandler {

  public static final String VENDOR_TAG = "Vendor";
  public static final String ID_ATTR  = "ID";
  public static final String NAME_ATTR = "Name";

  private Vendor vendor=null;
  
  protected VendorHandler() {
    super();
  }

  public void startElement(String uri, String localName, 
                           String qName, Attributes attrs) throws org.xml.sax.SAXException {		
    super.startElement(uri, localName, qName, attrs);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    try {
      if (qName.equals(VENDOR_TAG)) {
        vendor=new Vendor();
        vendor.setName(currentAttributes.getValue(NAME_ATTR));
        vendor.setExternalOID(currentAttributes.getValue(ID_ATTR));
        importer.importVendor(vendor);
        stopHandlingEvents();
      }
    } catch (RuntimeException re) {
      // Runtime exceptions propagate as they are; checked exceptions from the import are wrapped
      // in SAXException so the parse fails.
      throw re;
    } catch (Exception e){
      throw new SAXException(e);
    }
  }

}
