/*
 * Carries one hardware node between the database, XML and CSV. load copies a Node from the
 * database into string fields, and save builds a new Node from those fields and stores it through
 * ediSave. toXML and toCSV write the fields out, and setAttribute fills them from parsed XML
 * elements. The fields are shared by all these paths and start as empty strings, which every
 * writer treats as absent: an empty optional value is neither set on the Node nor written as an
 * XML element.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

public final class NodeEntity extends Entity implements EntityDefs, CSVEntity, XMLEntity, DBEntity {

    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    /**
     * Node Tag (ID)
     */
    private String tag = "";
    
    /**
     * Node Name
     */
    private String name = "";
    
    /**
     * Hardware Model
     */
    private String model = "";
    
    /**
     * Hardware Manufacturer
     */
    private String manufacturer = "";
    
    /**
     * Hardware Type
     */
    private String type = "";
    
    /**
     * Platform
     */
    private String platform = "";
    
    /**
     * Location
     */
    private String location = "";
    
    /**
     * Description
     */
    private String description = "";
    
    /**
     * Node to export
     */
    private Node node;
    
    /**
     * getName. (@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity name.
     */
    public String getName() {
        return "Node";
    }

    /**
     * getNames.(@see com.ibm.it.rome.slm.admin.edi.entities.Entity)
     * 
     * @return The Entity names.
     */
    public String getNames() {
        return "Nodes";
    }

    // ///////////////////////////////////////
    // EDI XML DB Entity
    // ///////////////////////////////////////
    
    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#load(long, com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void load(long extId, DBHome home) throws EdiException {
        trace.entry("load (" + extId + ")");
        // A new Node is created on each load and kept in the node field.
        node = new Node();
        try {
            // Only the database load is guarded; a failure is logged with the id and rethrown as
            // EdiException.
            node.load(extId);
            
           
        }
        catch (Exception e) {
            EdiBundle.printMessage("dataexp.errorLoadingEntity", new Object[] { getName(), new Long(extId) }, Level.ERROR, this.getClass().getName(), "load");
            trace.error(e);
            throw new EdiException();
        }
        
        // convert customer id to name
        customerName = DBHome.getCustomerName((node.getCustomerOid()));
        
        //tag
        tag = node.getTag();
        
        //name
        name = node.getName();
        
        //hardwareManufacturer
    	if(null != node.getHardwareManufacturer()) {
    		// Optional attributes are copied only when the Node has them; a null leaves the field
    		// as it was, which for a new entity is the empty string that toXML, toCSV and save
    		// treat as absent.
    		manufacturer = node.getHardwareManufacturer();
        }
    	
    	//hardwareModel
        if(null != node.getHardwareModel()) {
        	model = node.getHardwareModel();
        }
        
        //hardwareType
        if(null != node.getHardwareType()) {
        	type = node.getHardwareType();
        }
        
        //platform
        if(null != node.getPlatform()) {
        	platform = node.getPlatform();
        }
        
        //location
        if(null != node.getLocation()) {
        	location = node.getLocation();
        }
        
        //description
        if(null != node.getDescription()) {
        	description = node.getDescription();
        }
        
        trace.exit("load(" + extId + ")");
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.db.DBEntity#save(com.ibm.it.rome.slm.admin.edi.db.DBHome)
     */
    public void save(DBHome home) throws EdiException {
        trace.entry("save");
        
        // save always starts from a new Node filled only from the fields, so nothing from an
        // earlier load is carried into what is stored.
        node = new Node();
        
        //tag - Node identifier
        node.setTag(tag);
        
        //customerName - used to get customerId
        node.setCustomerOid(DBHome.getCustomerId(customerName));
        
        //node name
        node.setName(name);
        
        //hardware model
        if(0 != model.length()) {
        	// Empty optional fields are not set, which leaves the Node's own default for them.
        	node.setHardwareModel(model);
        }
        
        //hardware manufacturer
        if(0 != manufacturer.length()) {
        	node.setHardwareManufacturer(manufacturer);
        }
        
        //hardware type
        if(0 != type.length()) {
        	node.setHardwareType(type);
        }
        
        //platform
        if(0 != platform.length()) {
        	node.setPlatform(platform);
        }
                
        //location
        if(0 != location.length()) {
        	node.setLocation(location);
        }
        
        //description
        if(0 != description.length()) {
        	node.setDescription(description);
        }
        
        // The customer id is looked up again for ediSave. Manufacturer and type are read back from
        // the Node, so they reflect whether they were set above. Any exception is logged with the
        // node name and becomes EdiException.
        try {
        	//Save Node entity
        	node.ediSave(DBHome.getCustomerId(customerName), name, node.getHardwareManufacturer(), node.getHardwareType());
        } catch (Exception e) {
            EdiBundle.printMessage("dataimp.ErrorSavingEntity", new Object[] {getName(), name}, Level.ERROR, this.getClass().getName(), "save");
            trace.error(e);
            throw new EdiException();
        }
        trace.exit("save");
    }

    // ///////////////////////////////////////////
    // EDI XML Entity
    // ///////////////////////////////////////////

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#toXML()
     */
    public String toXML() {
        trace.entry("toXML ("  + name + ", " + customerName + ")");
        
        /**
         * <Node> <OrganizationName/> <Name/> <Tag/> <HardwareManufacturer/>
         * <HardwareModel/> <HardwareType/> <Platform/> <Location/>
         * <Description/> </Node>
         */

        StringBuffer xml = new StringBuffer();
        // Node opens with a tab and a newline; OrganizationName, Name and Tag are always written,
        // each value passed through toXMLString.
        xml.append('\t').append(openTag("Node")).append(NEW_LINE);

        xml.append('\t').append('\t').append(openTag("OrganizationName")).append(toXMLString(customerName)).append(closeTag("OrganizationName"));
        xml.append('\t').append('\t').append(openTag("Name")).append(toXMLString(name)).append(closeTag("Name"));
        xml.append('\t').append('\t').append(openTag("Tag")).append(toXMLString(tag)).append(closeTag("Tag"));
        // Optional elements are left out when empty, so a later import leaves those fields at
        // their empty defaults.
        if(0 != manufacturer.length()) {
        	xml.append('\t').append('\t').append(openTag("HardwareManufacturer")).append(toXMLString(manufacturer)).append(closeTag("HardwareManufacturer"));
        }
        if(0 != model.length()) {
        	xml.append('\t').append('\t').append(openTag("HardwareModel")).append(toXMLString(model)).append(closeTag("HardwareModel"));
        }
        if(0 != type.length()) {
        	xml.append('\t').append('\t').append(openTag("HardwareType")).append(toXMLString(type)).append(closeTag("HardwareType"));
        }
        if(0 != platform.length()) {
        	xml.append('\t').append('\t').append(openTag("Platform")).append(toXMLString(platform)).append(closeTag("Platform"));
        }
        if(0 != location.length()) {
        	xml.append('\t').append('\t').append(openTag("Location")).append(toXMLString(location)).append(closeTag("Location"));
        }
        if(0 != description.length()) {
        	xml.append('\t').append('\t').append(openTag("Description")).append(toXMLString(description)).append(closeTag("Description"));
        }
        
        xml.append('\t').append(closeTag("Node"));
        
        trace.exit("toXML ("  + name + ", " + customerName + ")");
        return xml.toString();
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.xml.XMLEntity#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String qName, String attrValue) throws EdiException {
        trace.trace("setAttribute (" + qName + ", " + attrValue + ")");
        
        // Each element name sets one field, replacing any earlier value.
        if (qName.equals("OrganizationName")) {
            customerName = attrValue;
         }
        else
        if (qName.equals("Name") || qName.equals("Id")) {
            // Both Name and Id are accepted for the node name.
            name = attrValue;
         }
        else
        	if (qName.equals("Tag")) {
            tag = attrValue;
         }
        else
         	if (qName.equals("HardwareManufacturer")) {
            manufacturer = attrValue;
         }
        else
         	if (qName.equals("HardwareModel")) {
            model = attrValue;
         }
        else
         	if (qName.equals("HardwareType")) {
            type = attrValue;
         }
        else
         	if (qName.equals("Platform")) {
            platform = attrValue;
         }
        else
         	if (qName.equals("Location")) {
            location = attrValue;
         }
        else
         	if (qName.equals("Description")) {
            description = attrValue;
         }
        else {
            // Any unknown element name is reported and ends the import with EdiException.
            EdiBundle.printMessage("edi.EntityFieldUnknown", new Object[] { qName }, Level.ERROR, getClass().getName(), "setAttribute");
            throw new EdiException();
        }
        
    }

    // /////////////////////////////////
    // CSV edi entity
    // /////////////////////////////////

    
    /**
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSVHeader()
     */
    public String toCSVHeader() {
    	// Header of nine columns, in the same order toCSV writes them.
    	return new StringBuffer("OrganizationName")
            .append(',')
            .append("Name")
            .append(',')
            .append("Tag")
            .append(',')
            .append("HardwareManufacturer")
            .append(',')
            .append("HardwareModel")
            .append(',')
            .append("HardwareType")
            .append(',')
            .append("Platform")
            .append(',')
            .append("Location")
            .append(',')
            .append("Description").toString();
    }

    /**
     * @see com.ibm.it.rome.slm.admin.edi.csv.CSVEntity#toCSV()
     */
    public String toCSV() {
    	trace.entry("toCSV (" + name + ", " + customerName + ")");

        // A value with a comma is quoted, so that it stays one column.
        StringBuffer line = new StringBuffer(toCSVString(customerName)).append(',').append(toCSVString(name)).append(',').append(toCSVString(tag));
        // A comma is written before each optional column even when it is empty, so every line
        // keeps the nine columns of the header, with blank cells for absent values.
        line.append(',');     
        if (manufacturer.length() != 0) {
                line.append(toCSVString(manufacturer));
        }
        
        line.append(',');
        if (model.length() != 0) {
                line.append(toCSVString(model));
            }
        
        line.append(',');
        if (type.length() != 0) {
                line.append(toCSVString(type));
        }
        
        line.append(',');  
        if (platform.length() != 0) {
                line.append(toCSVString(platform));
        }
        
        line.append(',');
        if (location.length() != 0) {
                line.append(toCSVString(location));
        }
        
        line.append(',');
        if (description.length() != 0) {
                line.append(toCSVString(description));
        }
        
        
        trace.exit("toCSV (" + name + ", " + customerName + ")");
        return line.toString();
        
    }
}
