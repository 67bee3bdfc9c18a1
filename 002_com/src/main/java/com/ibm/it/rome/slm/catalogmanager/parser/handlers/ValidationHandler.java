/*
 * Counts, over one SAX pass, the elements whose tag name is in a fixed list of importable kinds;
 * that count is the only thing this handler records. Callers read the total through
 * getImportableElementsCount once parsing has finished.
 */
package com.ibm.it.rome.slm.catalogmanager.parser.handlers;

import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>An event handler used for validating importing files.</p>
 *  
 */
public class ValidationHandler extends DefaultHandler {

  /**
   * Matching is by qName, exact and case-sensitive, so a prefixed name such as ns:Product or a
   * differently cased tag is not counted.
   */
  private String[] importableElementsArray=new String[]
                                                      {"Platform",
                                                       "Vendor",
                                                       "WinReg",
                                                       "File",
                                                       "J2EEApp",
                                                       "XslmId",
                                                       "InstReg",
                                                       "ExtSig",
                                                       "AppServer",
                                                       "CVersion",
                                                       "Product"};
  /**
   * Arrays.asList gives a fixed-size list view over the array; it is used only for contains
   * lookups.
   */
  private List importableElementsList=Arrays.asList(importableElementsArray);

  /**
   * Starts at zero and only grows, so reusing one instance for a second parse adds to the earlier
   * total.
   */
  private int importableElementsCount=0;

  public ValidationHandler() {
    super();
  }

  public void startElement(
                           String uri,
                           String localName,
                           String qName,
                           Attributes attrs)
  throws org.xml.sax.SAXException {
    if (importableElementsList.contains(qName)) {
      importableElementsCount++;
    }
    super.startElement(uri, localName, qName, attrs);
  }

  public int getImportableElementsCount() {
    return importableElementsCount;
  }

}
