package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiException;

import java.io.File;
import java.text.DateFormat;

/**
 * Abstract implementation of an Entity
 * <p>
 */

public abstract class Entity implements EntityDefs {

  /**
   * Copyright statement.
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  // Hierarchy mapping
  protected String customerName = "";

  // Global identifier
  protected String extId;

  // Complete XML validation document
  private final String XML_VALIDATION_DOCUMENT = "<!DOCTYPE " + this.getNames() +
                                                 "  SYSTEM \"" + getNames() + ".dtd\">";

  /**
   * Created in the constructor from the runtime class, so trace output names the concrete entity.
   */
  protected TraceHandler.TraceFeeder trace = null;

  protected Entity() {
    trace = new TraceHandler.TraceFeeder(this.getClass());
  }

  /**
   * Also called while the superclass field initializers run, before subclass fields are assigned;
   * subclass versions must return a constant and not rely on instance state.
   */
  abstract String getNames();

  /**
   * Full document start with the DOCTYPE naming "<getNames()>.dtd", for example "Contracts.dtd",
   * then the open root tag.
   */
  public String toXMLHeader() {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NEW_LINE + XML_VALIDATION_DOCUMENT +
           NEW_LINE + openTag(getNames());
  }

  /**
   * Same start without the DOCTYPE, so the document is not tied to a DTD.
   */
  public String topologyToXMLHeader() {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NEW_LINE + openTag(getNames());
  }

  public String getCustomerName() {
    return customerName;
  }

  protected void setCustomerName(String name) {
    customerName = name;
  }

  public String closeXML() {
    return closeTag(getNames());
  }

  public static final String openTag(String tagname)  {
    return new StringBuffer().append('<').append(tagname).append('>').toString();
  }

  public static final String closeTag(String tagname) {
    // Each close tag ends the line, which is why callers append no line break after it.
    return new StringBuffer().append('<').append('/').append(tagname).append('>').append(NEW_LINE).toString();
  }

  /** Checks for special chars into the string and makes transformations */
  public static final String toXMLString(String str) {
    StringBuffer bufs = new StringBuffer(str);
    for (int i = 0; i < bufs.length(); i++) {
      for (int j = 0; j < SPECIAL_CHARS.length; j++) {
        if (bufs.charAt(i) == SPECIAL_CHARS[j]) {
          bufs.deleteCharAt(i).insert(i, SPECIAL_CHARS_ESC[j]);
          break;
        }
      }
    }
    return bufs.toString();
  }

  /**
   * Returns a value as a CSV field: a value with a comma is enclosed in quotes, its quotes
   * doubled, so that CSVReader reads it back as one field; any other value, null too, is returned
   * as is.
   */
  public static final String toCSVString(String str) {
    if (str == null || str.indexOf(',') == -1) {
      return str;
    }
    return '"' + str.replace("\"", "\"\"") + '"';
  }

  public File[] getRelatedFiles(File libDir) {
    return new File[] {};
  }

  public String[] getRelatedCSVHeader() {
    return new String[] {};
  }

  public String[][] getRelatedEntities() {
    return new String[][] {};
  }

  public void setDateFormat(DateFormat df) {}

  public void setRelatedAttribute(short rowPosition, String[] rowData) throws EdiException {}

  /**
   * Only the organization name is compared; a null filter value throws NullPointerException.
   */
  public boolean match(EntityFilter filter) {
    return (filter.getStringFilter("OrganizationName").equals(customerName));
  }

  /**
   * Only the exact lower-case "true" or "false" is accepted; a null argument throws
   * NullPointerException.
   */
  public static void checkBoolean(String bStr) throws EdiException {
    if (bStr.equals("true") || bStr.equals("false")) {
      return;
    } else {
      throw new EdiException();
    }
  }
}
