/*
 * Imports a Windows registry signature. At the closing WinReg tag the ID, description, version,
 * key, data and type attributes are copied into a signature from SignatureFactory, and the target
 * platform id is resolved to a Platform. The signature is passed to importer.importSignature
 * rather than to a parent handler, and the handler then stops receiving events.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.WinRegDataType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles WinReg Signatures</p>
 *  
 */
public class WinRegHandler extends ElementHandler {

  public static final String WIN_REG_TAG = "WinReg";
  public static final String ID_ATTR  = "ID";
  public static final String DESCRIPTION_ATTR="Description";
  public static final String VERSION_ATTR="Version";
  public static final String TARGET_PLATFORM_ATTR="TargetPlatform";
  public static final String IS_DELETED_ATTR="IsDeleted";
  public static final String KEY_ATTR="Key";
  public static final String DATA_ATTR="Data";
  public static final String TYPE_ATTR="Type";

  private WinRegSignature winRegSig=null;
  
  protected WinRegHandler() {
    super();
  }

  public void startElement(String uri, String localName, 
                           String qName, Attributes attrs) throws org.xml.sax.SAXException {		
    super.startElement(uri, localName, qName, attrs);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    try {
      if (qName.equals(WIN_REG_TAG)) {
        winRegSig=SignatureFactory.createWinRegSignature();
        winRegSig.setExternalOID(currentAttributes.getValue(ID_ATTR));
        winRegSig.setDescription(currentAttributes.getValue(DESCRIPTION_ATTR));
        winRegSig.setVersion(currentAttributes.getValue(VERSION_ATTR));
        // TargetPlatform holds a platform id that getPlatform resolves to the Platform object
        // stored on the signature.
        Platform platform = getPlatform(currentAttributes.getValue(TARGET_PLATFORM_ATTR));
        winRegSig.setTargetPlatform(platform);
        winRegSig.setDeleted(Boolean.valueOf(currentAttributes.getValue(IS_DELETED_ATTR)));
        winRegSig.setKey(currentAttributes.getValue(KEY_ATTR));
        winRegSig.setData(currentAttributes.getValue(DATA_ATTR));
        // The Type string is converted into the WinRegDataType enumeration through
        // WinRegDataType.get.
        winRegSig.setType(WinRegDataType.get(currentAttributes.getValue(TYPE_ATTR)));
        // CustomerDefined is read by literal name. If it is absent, or anything other than "true"
        // in any letter case, customerDefined is false and setIbmSource receives true.
        boolean customerDefined=Boolean.valueOf(currentAttributes.getValue("CustomerDefined")).booleanValue();
        winRegSig.setIbmSource(!customerDefined);
        importer.importSignature(winRegSig);
        stopHandlingEvents();
      }
    } catch (RuntimeException re) {
      // Runtime exceptions propagate unchanged; checked exceptions, for instance from
      // importSignature, are wrapped in SAXException.
      throw re;
    } catch (Exception e){
      throw new SAXException(e);
    }
  }

}
