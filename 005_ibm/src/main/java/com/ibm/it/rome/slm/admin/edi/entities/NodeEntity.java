/*
 * Carries one node between the import and export files and the database. setAttribute fills the
 * fields by element or column name, save builds a Node for the customer and stores it under extId,
 * and load reads a Node by oid. Platform, location and description start as empty strings and stay
 * so when missing. toXML then omits the element, toCSV leaves the column empty, and save does not
 * call the setter.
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

    private static final String COPYRIGHT = "(C) Copyright Sample Software Ltd. 2001-2002.  All rights reserved.";

	/**
	 * Empty strings let toXML, toCSV and save call length() on these fields before any attribute
	 * is set.
	 */
	public NodeEntity() {
		this.tag = "";
		this.platform = "";
		this.location = "";
		this.description = "";
	}
	
	/**
	 * Gets the name of the Entity
	 * @return the name of the Entity
	 */
	public String getName() {
		return "Node";
	}

	/**
	 * Gets the names of the Entity
	 * @return the names of the Entity
	 */
	public String getNames() {
		return "Nodes";
	}
    // Elementi specifici NODE
    private String tag;
    private String platform;
    private String location;
    private String description;

    private Node node ;
	
	
    // XMLEntity implementation

    /**
     * toXML
     * @return String
     */
    public String toXML() {
        trace.entry("toXML (" + extId + ", " + customerName + ")");
        
        StringBuffer s = new StringBuffer() ;
        s.append('\t').append(Entity.openTag("Node")).append(NEW_LINE) ;
        {
            s.append('\t').append('\t').append(Entity.openTag("OrganizationName")).append(Entity.toXMLString(customerName)).append(Entity.closeTag("OrganizationName")) ;
            s.append('\t').append('\t').append(Entity.openTag("Id")).append(extId).append(Entity.closeTag("Id")) ;
            s.append('\t').append('\t').append(Entity.openTag("Tag")).append(Entity.toXMLString(tag)).append(Entity.closeTag("Tag")) ;
            if (platform.length() != 0) s.append('\t').append('\t').append(Entity.openTag("Platform")).append(Entity.toXMLString(platform)).append(Entity.closeTag("Platform")) ;
            if (location.length() != 0) s.append('\t').append('\t').append(Entity.openTag("Location")).append(Entity.toXMLString(location)).append(Entity.closeTag("Location")) ;
            if (description.length() != 0) s.append('\t').append('\t').append(Entity.openTag("Description")).append(Entity.toXMLString(description)).append(Entity.closeTag("Description")) ;
        }
        s.append('\t').append(Entity.closeTag("Node")) ;
        
        trace.exit("toXML (" + extId + ", " + customerName + ")");
        
        return s.toString() ;
    }

	/**
	 * 
	 * Loads the Entity from DB
	 * throws EdiException if error
	 * @param oid long
	 * @param home DBHome
	 * @throws EdiException if error
	 */
	public void load(long oid, DBHome home) throws EdiException {
		trace.entry("load ("+oid+")");

		// The loaded Node is kept in the node field; any failure is logged with the oid and turned
		// into EdiException.
		node = new Node() ;
		
		try {
			node.load(oid);
		}
		catch (Exception e) {
			EdiBundle.printMessage("dataexp.errorLoadingEntity", 
			new Object[] {getName(), new Long(oid)},
			Level.ERROR, getClass().getName(), "load");
			trace.error(e);
			throw new EdiException();
		}
		customerName = home.getCustomerName(node.getCustomerOid()) ;
		extId = node.getExtId();
		// Tag is copied without a null check; the three optional fields keep their empty default
		// when the database value is null.
		tag = node.getTag() ;
		if (null != node.getPlatform())
			platform = node.getPlatform() ;
		if (null != node.getLocation()) 
			location = node.getLocation() ;
		if (null != node.getDescription())
			description = node.getDescription() ;
		trace.exit("load("+oid+")");
	}

/**
	 * Salvataggio Entità  nel DB
	 * Eccezione se errore
	 * @param home DBHome
	 * @throws EdiException if error
	 */
	public void save(DBHome home) throws EdiException {
		trace.entry("save");
		// The Node is created from the tag and the customer's database id, looked up by name
		// through home.
		node = new Node(tag,home.getCustomerId(customerName));

		// Empty optional fields are not set, so the Node keeps whatever it holds for them.
		if (0 != platform.length())
			node.setPlatform(platform);

		if (0 != location.length())
			node.setLocation(location) ;

		if (0 != description.length())
			node.setDescription(description) ;

		try {
			node.ediSave(home.getCustomerId(customerName), extId) ;
		}
		catch (Exception e) {
			EdiBundle.printMessage("dataimp.ErrorSavingEntity",
			 new Object[] {getName(), extId},
			  Level.ERROR, getClass().getName(), "save");
			trace.error(e);
			throw new EdiException();
		}
		trace.exit("save");
	}

	/**
	 * SetAttribute
	 * @param attribute
	 * @param value
	 * @throws EdiException
	 */
	public void setAttribute(String attribute, String value) throws EdiException {
		trace.trace("setAttribute (" + attribute + ", " + value + ")") ;
		// Unlike LicenseEntity, no container names are accepted; any name without a branch throws
		// EdiException.
		if (attribute.equals("OrganizationName")) {
			customerName = value;
		} else if (attribute.equals("Id")) {
			extId = value;
		} else if (attribute.equals("Tag")) {
			tag = value;
		} else if (attribute.equals("Platform")) {
			platform = value;
		} else if (attribute.equals("Location")) {
			location = value;
		} else if (attribute.equals("Description")) {
			description = value;
		} else {
			EdiBundle.printMessage("edi.EntityFieldUnknown", 
			new Object[] {attribute},
			Level.ERROR, getClass().getName(), "setAttribute");
			throw new EdiException();
		}
	}

    
    // CSVEntity implementation

    /**
     * Get the header for the first CSV file of this entity.
     * @return String the header
     */
    public String toCSVHeader() {
        // Column order matches toCSV: the first three columns are always filled, and the last
        // three may be empty.
        return new StringBuffer("OrganizationName").append(',').append("Id").append(',').append("Tag").append(',').append("Platform").append(',').append("Location").append(',').append("Description").toString() ;
    }
    
    /**
     * toCSV
     * @return String
     */
    public String toCSV() {
		trace.entry("toCSV (" + extId + ", " + customerName + ")");
        // A value with a comma is quoted, so that it stays one column.
        StringBuffer s = new StringBuffer(toCSVString(customerName)).append(',').append(toCSVString(extId)).append(',').append(toCSVString(tag)) ;
        // The separator is written even for an empty field so the columns stay aligned; a node
        // with only a location gives Org,Id,Tag,,Loc, with empty platform and description columns.
        s.append(','); // Skip the platform
        if (platform.length() != 0)
			s.append(toCSVString(platform));
        s.append(','); // Skip the location
        if (location.length() != 0)
			s.append(toCSVString(location)) ;

		s.append(','); // Skip the description
		if (description.length() != 0)
			s.append(toCSVString(description)) ;
		trace.exit("toCSV (" + extId + ", " + customerName + ")");
        return s.toString() ;
    }
    
  
}
