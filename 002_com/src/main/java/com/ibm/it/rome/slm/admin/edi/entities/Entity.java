package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiException;

import java.io.File;
import java.text.DateFormat;

/**
 * This class contains common methods for handling entities
 * containing functions for importing, exporting and utility.
 */
public abstract class Entity
    implements EntityDefs {


    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    abstract String getNames();


    protected String customerName = new String("");
    protected String extId;
    /**
     * Calls the abstract getNames while the object is still being built, before subclass fields
     * are set up; this works only because every getNames returns a constant, such as
     * "Divisions.dtd" for DivisionEntity.
     */
    private final String XML_VALIDATION_DOCUMENT =
		"<!DOCTYPE "+this.getNames()+"  SYSTEM \""+this.getNames()+".dtd\">";
    // Having a protected field trace allows the other classes that
    // inherit from this class to use it.
    protected TraceHandler.TraceFeeder trace = null;


    /**
     * the constructor to be called from the subclasses.
     */
    protected Entity() {
        // Each trace is tied to the concrete subclass, so log entries show the real entity type.
        trace = new TraceHandler.TraceFeeder(this.getClass());
    } // Entity


    /**
     * Returns the XML header line for an entity.
     * @return the XML header line for an entity.
     */
    public String toXMLHeader() {

        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            NEW_LINE + XML_VALIDATION_DOCUMENT + NEW_LINE +
            openTag(getNames());
    } // toXMLHeader

    /**
     * Returns the XML header line for an entity, without the
     * document type declaration.
     * @return the XML header line for an entity.
     */
    public String topologyToXMLHeader() {

        // Same as toXMLHeader but without the DOCTYPE line, so no DTD is referenced.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            NEW_LINE +
            openTag(getNames());
    } // topologyToXMLHeader

    /**
     * Returns the name of customer related with this entity.
     * @return the name of customer related with this entity.
     */
    public String getCustomerName() {
        return this.customerName;
    } // getCustomerName


    /**
     * Sets the name of customer related with this entity.
     */
    protected void setCustomerName(String name) {
        this.customerName = name;
    } // setCustomerName


    /**
     * Returns the XML final line for the organization's definition.
     * @return the XML final line for the organization's definition.
     */
    public String closeXML() {

        return closeTag(getNames());

    } // closeXML


    /**
     * Returns the opening of a tag that encloses the XML data for an entity.
     * @return the opening of a tag that encloses the XML data for
     * an entity.
     */
    public static final String openTag(String name) {

        return '<' + name + '>';

    } // openTag


    /**
     * Returns the closing of a tag that encloses the XML data for an entity.
     * @return the closing of a tag that encloses the XML data for
     * an entity.
     */
    public static final String closeTag(String name) {

        // Every closing tag ends the line, so callers add NEW_LINE only after opening tags that
        // hold child elements.
        return "</" + name + '>' + NEW_LINE;

    } // closeTag


    /**
     * Returns a string escaped to be included as XML data
     * @return a string escaped to be included as XML data.
     */
    public static final String toXMLString(String string) {

        // Each special character is replaced by its escape at the same position. The index then
        // continues inside the inserted text, which does not loop forever only as long as no
        // escape contains a special character other than at its first position.
        StringBuffer sb = new StringBuffer(string);
        for (int i = 0; i < sb.length(); i++) {
            for (int j = 0; j < SPECIAL_CHARS.length; j++) {
                if (sb.charAt(i) == SPECIAL_CHARS[j]) {
                    sb.deleteCharAt(i).insert(i, SPECIAL_CHARS_ESC[j]);
                    break;
                } // if
            } // for
        } // for
        return sb.toString();

    } // toXMLString


    /**
     * Returns a value as a CSV field: a value with a comma is enclosed in quotes, its quotes
     * doubled, so that CSVReader reads it back as one field; any other value, null too, is
     * returned as is.
     * @return a value as a CSV field.
     */
    public static final String toCSVString(String string) {

        if (string == null || string.indexOf(',') == -1) {
            return string;
        }
        return '"' + string.replace("\"", "\"\"") + '"';

    } // toCSVString


    /**
     * Returns the list of relative files for this entity type (if
     * any).
     * @param file an instance of File that points to the file
     * containing the list of entities.
     * @return the list of relative files to this entity type.
     */
    public File[] getRelatedFiles(File file) {

        // By default there are no related files; entities with child rows override this.
        return new File[]{};

    } // getRelatedFiles


    /**
     * Returns the CSV representation of the field header for the
     * entity filename.
     * @return the CSV representation of the field header for the
     * entity filename.
     */
    public String[] getRelatedCSVHeader() {

        return new String[0];

    } // getRelatedCSVHeader


    /**
     * Returns the CSV representation of the data for entity filename.
     * @return the CSV representation of the data for entity
     * filename.
     */
    public String[][] getRelatedEntities() {

        return new String[0][0];

    } // getRelatedEntities


    /**
     * Sets the date format used by this <code>Entity</code> instance.
     */
    public void setDateFormat(DateFormat df) {

        // Does nothing by default

    } //setDateFormat


    /**
     * Sets the value for a related field of component filename.
     * Does nothing by default.
     * @param fieldNumber index of the related component.
     * @param values values of the related fields.
     */
    public void setRelatedAttribute(
        short fieldNumber, String[] values)
        throws EdiException {

    } // setRelatedAttribute


    /**
     * Checks whether the current object matches the filter.
     * @param filter the filter to be used to select the correct
     * entity.
     * @return <code>true</code> if the current object matches the filter,
     * otherwise <code>false</code>.
     */
    public boolean match(EntityFilter filter) {

        boolean result= false;
        String orgName = filter.getStringFilter("OrganizationName");
        // Compares the names exactly, case included. A filter with no OrganizationName makes
        // getStringFilter return null, and that would throw here.
        result = orgName.equals(customerName);
        return result;

    } // match


    /**
     * Checks that the value is either "true" or "false".
     * @param value the value to be checked.
     * @throws EdiException if the value is not a boolean literal.
     */
    public static void checkBoolean(String value) throws EdiException {
        // Case sensitive: "TRUE" or "True" is rejected, and a null value throws
        // NullPointerException.
        if (!value.equals("true") && !value.equals("false")) {
            throw new EdiException();
        }
    } // checkBoolean


} // class Entity
