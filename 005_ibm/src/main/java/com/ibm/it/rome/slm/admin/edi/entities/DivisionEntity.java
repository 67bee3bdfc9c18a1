/*
 * Moves one division, a name and an optional description tied to an organization, between the
 * database and the XML and CSV exchange formats. load copies a Division business object found by
 * oid into the fields. save builds a new Division from those fields and stores it with ediSave
 * under the customer id looked up from the organization name. setAttribute fills the fields one
 * tag or column at a time during an import, and toXML, toCSVHeader and toCSV write them out under
 * the same four names.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

/**
 * Division entity implementation.
 * <p>
 */

public final class DivisionEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {
  /**
   * Copyright statement.
   */
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

  /**
   * Both fields start empty; save, toXML and toCSV treat an empty description as absent.
   */
  private String name = "";
  private String description = "";

  private Division division; // Business object


  public DivisionEntity() {
    super();
  }

  public String getName() {
    return "Division";
  }

  public String getNames() {
    return "Divisions";
  }

  public void load(long oid, DBHome home) throws EdiException {
    trace.entry("load (" + oid + ")");
    //Loading of the division
    division = new Division();
    try {
      // Any failure in the business load is logged with the entity name and oid and rethrown as an
      // EdiException before any field is filled.
      division.load(oid);
    } catch (Exception e) {
      EdiBundle.printMessage("dataexp.errorLoadingEntity", new Object[] {this.getName(), new Long(oid)},
                             Level.ERROR, getClass().getName(), "load");
      trace.error(e);
      throw new EdiException();
    }
    // Customer and ExtId
    customerName = home.getCustomerName(division.getCustomerOid());
    extId = division.getExtId();
    // division details
    name = division.getName();
    // optional attributes
    if (null != division.getDescription()) {
      description = division.getDescription();
    }
    trace.exit("load(" + oid + ")");
  }

  public void save(DBHome home) throws EdiException {
    trace.entry("save");
    // The customer id is looked up from the name here for the constructor and again for ediSave.
    division = new Division(name, home.getCustomerId(customerName));
    // set optional attributes
    if (0 != description.length()) {
      division.setDescription(description);
    }
    try {
      // A failure is logged with the entity name and extId and rethrown as an EdiException.
      division.ediSave(home.getCustomerId(customerName), extId);
    } catch (Exception e) {
      EdiBundle.printMessage("dataimp.ErrorSavingEntity", new Object[] {this.getName(), extId},
                             Level.ERROR, getClass().getName(), "save");
      trace.error(e);
      throw new EdiException();
    }
    trace.exit("save");
  }

  /**
   * Writes the Division element at one tab with its fields at two; Description is left out when it
   * is empty.
   */
  public String toXML() {
    trace.entry("toXML (" + extId + ", " + customerName + ")");
    StringBuffer sb = new StringBuffer();
    // Enity name tag
    sb.append('\t').append(openTag("Division")).append(NEW_LINE);
    // Internal representation of the attributes
    sb.append('\t').append('\t').append(openTag("OrganizationName"));
    sb.append(toXMLString(this.customerName));
    sb.append(closeTag("OrganizationName"));
    sb.append('\t').append('\t').append(openTag("Id"));
    sb.append(extId);
    sb.append(closeTag("Id"));
    sb.append('\t').append('\t').append(openTag("Name"));
    sb.append(toXMLString(name));
    sb.append(closeTag("Name"));
    if (0 != description.length()) {
      sb.append('\t').append('\t').append(openTag("Description"));
      sb.append(toXMLString(description));
      sb.append(closeTag("Description"));
    }
    // Enity name tag
    sb.append('\t').append(closeTag("Division"));
    trace.exit("toXML (" + extId + ", " + customerName + ")");
    return sb.toString();
  }

  public void setAttribute(String attrName, String attrText) throws EdiException {
    trace.trace("setAttribute (" + attrName + ", " + attrText + ")");
    // The names match the tags toXML writes; any other name is logged and rejected with an
    // EdiException.
    if (attrName.equals("OrganizationName")) {
      customerName = attrText;
    } else if (attrName.equals("Id")) {
      extId = attrText;
    } else if (attrName.equals("Name")) {
      name = attrText;
    } else if (attrName.equals("Description")) {
      description = attrText;
    } else {
      EdiBundle.printMessage("edi.EntityFieldUnknown", new Object[] {attrName}, Level.ERROR,
                             getClass().getName(), "setAttribute");
      throw new EdiException();
    }
  }

  /**
   * Uses the same four names, in the same order, as toCSV and setAttribute.
   */
  public String toCSVHeader() {
    StringBuffer sb = new StringBuffer("OrganizationName").append(',');
    sb.append("Id").append(',');
    sb.append("Name").append(',');
    sb.append("Description");
    return sb.toString();
  }

  /**
   * Four columns in toCSVHeader order; a value with a comma is quoted, so it stays one column.
   */
  public String toCSV() {
    trace.entry("toCSV (" + extId + ", " + customerName + ")");
    StringBuffer sb = new StringBuffer(toCSVString(customerName));
    sb.append(',');
    sb.append(toCSVString(extId));
    sb.append(',').append(toCSVString(name));
    sb.append(',');
    // An empty description leaves the last column empty after the trailing comma; a value such as
    // Say "hi", now is written as "Say ""hi"", now".
    if (0 != description.length()) {
      sb.append(toCSVString(description));
    }
    trace.exit("toCSV (" + extId + ", " + customerName + ")");
    return sb.toString();
  }
}
