/*
 * Records a supersede relation. When the Supersede element closes, its OldID and NewID attributes
 * are copied into a Supersede object, which is passed to the enclosing handler under
 * SUPERSEDE_TAG, and then this handler stops receiving events.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Handles supersede tag.</p>
 *  
 */
public class SupersedeHandler extends ElementHandler {

  public static final String SUPERSEDE_TAG="Supersede";
  public static final String OLD_ID_ATTR="OldID";
  public static final String NEW_ID_ATTR="NewID";
  private Supersede supersede=null;

  protected SupersedeHandler() {
    super();
  }

  public void startElement(String uri, String localName, String qName, Attributes attrs) throws org.xml.sax.SAXException {
    super.startElement(uri, localName, qName, attrs);		
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    // Any other closing tag is ignored, so only the Supersede end tag produces a result and stops
    // handling.
    if (qName.equals(SUPERSEDE_TAG)) {
      supersede=new Supersede();
      supersede.setEXTOldID(currentAttributes.getValue(OLD_ID_ATTR));
      supersede.setEXTNewID(currentAttributes.getValue(NEW_ID_ATTR));
      parentHandler.setAttribute(SUPERSEDE_TAG, supersede);
      stopHandlingEvents();
    }
  }

}
