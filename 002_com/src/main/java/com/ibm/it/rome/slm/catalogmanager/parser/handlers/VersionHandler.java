/*
 * Builds a Version from a Version element and an optional nested Release. initHandler creates the
 * empty Version. A nested Release start tag is delegated to a new handler from
 * ElementHandlerFactory with this handler as its parent, and that child later calls setAttribute
 * to attach the release. At the closing Version tag the scalar attributes and vendor are filled in
 * and the version is passed to parentHandler.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles version element.</p>
 *  
 */
public class VersionHandler extends ElementHandler {

  public static final String VERSION_TAG = "Version";
  public static final String ID_ATTR = "ID";
  public static final String IS_DELETED_ATTR = "IsDeleted";
  public static final String NAME_ATTR="Name";
  public static final String VERSION_VALUE_ATTR="Value";
  public static final String DESCRIPTION_ATTR="Description";
  public static final String VENDOR_ID_ATTR="VendorID";
  public static final String IS_IBM_ATTR="IsIBM";

  private Version version=null;
  
  protected VersionHandler() {
    super();
  }

  /**
   * version stays null until this runs, and both setAttribute and endElement dereference it.
   */
  protected void initHandler() {
    version=new Version();
  }

  public void startElement(String uri, String localName, 
                           String qName, Attributes attrs) throws org.xml.sax.SAXException {		
    // Only a Release child gets its own handler; every other start tag goes to the base-class
    // handling.
    if (qName.equals(ReleaseHandler.RELEASE_TAG)) {
      try {
        // Passing this as parent means the child's parentHandler.setAttribute call reaches
        // setAttribute below.
        ElementHandler handler=ElementHandlerFactory.createHandler(qName, this);
        handler.startHandlingEvents(qName, attrs);
      } catch (UnknownHandlerException uhe) {
        throw new SAXException(uhe);
      }
    } else {
      super.startElement(uri, localName, qName, attrs);
    }
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    try {
      if (qName.equals(VERSION_TAG)) {
        version.setExternalOID(currentAttributes.getValue(ID_ATTR));
        version.setName(currentAttributes.getValue(NAME_ATTR));
        version.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
        // A missing IsDeleted or IsIBM attribute gives FALSE, because Boolean.valueOf(null) is
        // FALSE.
        version.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR)));
        version.setVersionValue(currentAttributes.getValue(VERSION_VALUE_ATTR));
        
        Vendor vendor = getVendor(currentAttributes.getValue(VENDOR_ID_ATTR));
        version.setVendor(vendor);
        
        version.setIBM(Boolean.valueOf(currentAttributes.getValue(IS_IBM_ATTR)));
      
        parentHandler.setAttribute(VERSION_TAG, version);
        stopHandlingEvents();
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception e){
      throw new SAXException(e);
    }
  }

  /**
   * Names other than RELEASE_TAG are ignored; the cast assumes the child handler supplies a
   * Release.
   */
  protected void setAttribute(String name, Object value) throws SAXException {
    if (name.equals(ReleaseHandler.RELEASE_TAG)) {
      version.setRelease((Release)value);
    }
  }

}
