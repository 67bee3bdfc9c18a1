/*
 * Imports an XSLM id signature. At the closing XslmId tag the id, description, version and the
 * publisher, product, version and feature id attributes are copied into a signature from
 * SignatureFactory, and the target platform is resolved through getPlatform. The signature then
 * goes to importer.importSignature, and the handler stops receiving events.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles XSLMId Signatures.</p>
 *  
 */
public class XslmIdHandler extends ElementHandler {

  public static final String XSLM_ID_TAG = "XslmId";
  public static final String ID_ATTR  = "ID";
  public static final String DESCRIPTION_ATTR="Description";
  public static final String VERSION_ATTR="Version";
  public static final String TARGET_PLATFORM_ATTR="TargetPlatform";
  public static final String IS_DELETED_ATTR="IsDeleted";
  public static final String PUBLISHER_ID_ATTR="PublisherID";
  public static final String PRODUCT_ID_ATTR="ProductID";
  public static final String VERSION_ID_ATTR="VersionID";
  public static final String FEATURE_ID_ATTR="FeatureID";

  private XslmIdSignature xslmIdSig=null;
  
  protected XslmIdHandler() {
    super();
  }

  public void startElement(String uri, String localName, 
                           String qName, Attributes attrs) throws org.xml.sax.SAXException {		
    super.startElement(uri, localName, qName, attrs);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    try {
      // Other closing tags are ignored, so the signature is built and imported once, at the XslmId
      // end tag.
      if (qName.equals(XSLM_ID_TAG)) {
        xslmIdSig=SignatureFactory.createXslmIdSignature();
        xslmIdSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
        xslmIdSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
        xslmIdSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
        Platform platform = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR));
        xslmIdSig.setTargetPlatform(platform);
        // Boolean.valueOf returns TRUE only for "true" in any letter case, so a missing IsDeleted
        // leaves the signature not deleted.
        xslmIdSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR)));
        xslmIdSig.setPublisherID(currentAttributes.getValue(PUBLISHER_ID_ATTR));
        xslmIdSig.setProductID(currentAttributes.getValue(PRODUCT_ID_ATTR));
        xslmIdSig.setVersionID(currentAttributes.getValue(VERSION_ID_ATTR));
        xslmIdSig.setFeatureID(currentAttributes.getValue(FEATURE_ID_ATTR));
        // As in the WinReg handler, an absent or non-"true" CustomerDefined makes customerDefined
        // false, so setIbmSource receives true.
        boolean customerDefined=Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
        xslmIdSig.setIbmSource(!customerDefined);
        importer.importSignature(xslmIdSig);
        stopHandlingEvents();
      }
    } catch (RuntimeException re) {
      // Runtime exceptions pass through unchanged; checked exceptions are wrapped in SAXException
      // so the SAX parser aborts.
      throw re;
    } catch (Exception e){
      throw new SAXException(e);
    }
  }

}
