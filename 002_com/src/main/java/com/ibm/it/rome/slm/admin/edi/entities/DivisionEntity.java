/*
 * Maps one division between the business-layer Division and the XML, CSV and database
 * import/export forms. load fills the fields from a stored Division and resolves its organization
 * name. setAttribute fills the same fields from imported tags, and save then rebuilds a Division
 * from them under the customer id found for that organization name. toXML and toCSV write the same
 * five values, namely organization, id, name, optional description and the unlicensed flag.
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

public final class DivisionEntity extends Entity 
                                  implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

    /**
     * The copyright statement.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private String name = "";
    private String description = "";
    /**
     * Stays false unless load or a "true" Unlicensed tag sets it.
     */
    private boolean unlicensed = false;
    private Division division;

    /** 
     * getName method.
     * 
     * @return a string
     */
    public String getName() {
        return "Division";
    }

    /** 
     * getNames method.
     * 
     * @return a string
     */
    public String getNames() {
        return "Divisions";
    }

    /** 
     * load method.
     * 
     * @param id long
     * @param db DBHome
     * @throws EdiException something went wrong
     */
    public void load(long id, DBHome db) throws EdiException {
        trace.entry("load (" + id + ")");
        
        //Load the Division bl object                
        division = new Division();
        // A failure to load is logged with the entity name and id and reported as a bare
        // EdiException.
        try {
            division.load(id);
        } catch (Exception e) {
            EdiBundle.printMessage("dataexp.errorLoadingEntity",
                        new Object[] {getName() , new Long(id)},
                        Level.ERROR, getClass().getName(), "load");
            trace.error(e);
            throw new EdiException();
        }
        
        //Set internal fields from bl object
        customerName = DBHome.getCustomerName(division.getCustomerOid());
        extId = division.getExtId();
        name = division.getName();       
        // A null description keeps the "" default, so the writers and save can test its length
        // instead of null.
        if (null != division.getDescription()) {
            description = division.getDescription();
        }
	    unlicensed = division.isUnlicensedFeature();
        
        trace.exit("load(" + id + ")");
    }

    /** 
     * save method.
     * 
     * @param db DBHome
     * @throws EdiException something went wrong
     */
    public void save(DBHome db) throws EdiException {
        trace.entry("save");
        
        // The customer id is looked up from the imported organization name, both here and again
        // for ediSave; description is set only when non-empty.
        division = new Division(name, DBHome.getCustomerId(customerName));
        if (0 != description.length()) {
            division.setDescription(description);
        }
        division.setUnlicensedFeature(unlicensed);
        
        try {
            // Any exception from the save is logged with the entity name and extId, then reported
            // as a bare EdiException.
            division.ediSave(DBHome.getCustomerId(customerName), extId);
        } catch (Exception e) {
            EdiBundle.printMessage("dataimp.ErrorSavingEntity",
                    new Object[] {getName() , extId},
                    Level.ERROR, getClass().getName(), "save");
            trace.error(e);
            throw new EdiException();
        }
        trace.exit("save");
    }

    /** 
     * toXML method.
     * 
     * @return a String
     */
    public String toXML() {
        trace.entry("toXML (" + extId + ", " + customerName + ")"); 
        StringBuffer sb = new StringBuffer();
        
        sb.append('\t').append(openTag("Division")).append(NEW_LINE);
        sb.append('\t').append('\t').append(openTag("OrganizationName"))
                .append(toXMLString(customerName)).append(closeTag("OrganizationName"));
        sb.append('\t').append('\t').append(openTag("Id"))
                .append(extId).append(closeTag("Id"));
        sb.append('\t').append('\t').append(openTag("Name"))
                .append(toXMLString(name)).append(closeTag("Name"));
        // The Description element is left out when the description is empty, and an import without
        // it leaves the field as "".
        if(description.length() != 0) {
            sb.append('\t').append('\t').append(openTag("Description"))
                    .append(toXMLString(description)).append(closeTag("Description"));
        }
        // The flag is always written, as "true" or "false".
        sb.append('\t').append('\t').append(openTag("Unlicensed"))
			.append(toXMLString(Boolean.toString(unlicensed))).append(closeTag("Unlicensed"));
        sb.append('\t').append(closeTag("Division"));
        
        trace.exit("toXML (" + extId + ", " + customerName + ")");
        return sb.toString();
    }
    
    /** 
     * setAttribute method.
     * 
     * @param tag a String
     * @param value a String
     * @throws EdiException something went wrong
     */
    public void setAttribute(
        String tag,
        String value
    ) throws EdiException {
        trace.trace("setAttribute (" + tag + ", " + value + ")");
        // Unknown tags are logged and raise EdiException. Known tags may come in any order, since
        // each one sets only its own field.
        if (tag.equals("OrganizationName")) {
            customerName = value;
        } else if (tag.equals("Id")) {
            extId = value;
        } else if (tag.equals("Name")) {
            name = value;
        } else if (tag.equals("Description")) {            
            description = value;
        } else if (tag.equals("Unlicensed")) {
            // Matching ignores letter case. A value other than true or false leaves the flag as it
            // was, so an unrecognized value on a new entity keeps it false.
            if (value.equalsIgnoreCase("true")) {
                unlicensed=true;
            }
            if (value.equalsIgnoreCase("false")) {
                unlicensed=false;
            }
        }
        else {
            EdiBundle.printMessage("edi.EntityFieldUnknown",
                    new Object[] {tag},
                    Level.ERROR, getClass().getName(), "setAttribute");
            throw new EdiException();
        }
    }    
    
    public String toCSVHeader() {
    	
        // Five columns in the same order that toCSV writes them.
        StringBuffer sb = new StringBuffer("OrganizationName");
        sb.append(',').append("Id");
        sb.append(',').append("Name");
        sb.append(',').append("Description");
        sb.append(',').append("Unlicensed");
        
        return sb.toString();
    }

    public String toCSV() {
        trace.entry("toCSV (" + extId + ", " + customerName + ")"); 
        // Columns follow toCSVHeader. An empty description still keeps its comma, so each row has
        // 5 columns, and a value with a comma is quoted.
        StringBuffer sb = new StringBuffer(toCSVString(customerName));
        sb.append(',').append(toCSVString(extId));
        sb.append(',').append(toCSVString(name));
        sb.append(',');
        if (description.length() != 0) {
            sb.append(toCSVString(description));
        }
        // The flag is written as true or false without quoting, since those strings contain no
        // comma.
        sb.append(',').append(Boolean.toString(unlicensed));
        trace.exit("toCSV (" + extId + ", " + customerName + ")");
        return sb.toString();
    }   
}
