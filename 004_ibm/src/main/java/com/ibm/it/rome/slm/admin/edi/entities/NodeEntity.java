/*
 * Moves one node's descriptive data between the database and the XML exchange format. load copies
 * a NodeBO into string fields, toXML writes those fields as a Node element, setAttribute fills
 * them from import input one element at a time, and save builds a fresh NodeBO from them and
 * stores it with ediSave. Optional fields default to the empty string, which both toXML and save
 * treat as absent. The organization is held by name and resolved to a customer id through DBHome
 * when saving.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.admin.bl.NodeBO;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.log.Level;

/**
 * Entity class that handle the Node info.<br>
 * @see			Entity
 */
public final class NodeEntity extends Entity
							  implements EntityDefs, XMLEntity, DBEntity {

/*---------------------------Implementation-----------------------------------*/

static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * An empty string means not given: toXML omits the element and save leaves the NodeBO property
	 * unset.
	 */
	private String tag            = "";
	private String name           = "";
	private String model          = "";
	private String manufacturer   = "";
	private String type           = "";
	private String platform       = "";
	private String location       = "";
	private String description    = "";
	/**
	 * Set by both load and save; each of them creates a new NodeBO.
	 */
	private NodeBO node;

	///////////////////////////////////////////////////////////////////////////
	public String getName() { return "Node"; }	
	public String getNames() { return "Nodes"; }	
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Loads the Node having the given ID from the database.<br>
	 * @param	id		The ID
	 * @param	dbHome	A Database environment to perform the query
	 * @throws	EdiException
	 */
	public void load(long id, DBHome dbHome) throws EdiException {

		trace.entry("load (" + id + ")");

		node = new NodeBO();

		try {
			// Any failure is logged as CODCL7021E with the entity name and id, then rethrown as a
			// new EdiException that does not carry the cause.
			node.load(id);
		} catch(Exception ex) {
			EdiBundle.printMessage("CODCL7021E", new Object[]{getName(), new Long(id)}, Level.ERROR, this.getClass().getName(), "load");
			trace.error(ex);
			throw new EdiException();
		}

		// customerName is inherited from Entity; the organization name is looked up from the
		// node's customer id.
		customerName   = DBHome.getCustomerName(node.getCustomerOid());
		tag            = node.getTag();
		name           = node.getName();
		// A null optional property leaves the field unchanged, so on a new entity it stays ""
		// rather than null, which the length checks in toXML and save rely on.
		if(null!=node.getHardwareManufacturer()) manufacturer   = node.getHardwareManufacturer();
		if(null!=node.getHardwareModel())        model          = node.getHardwareModel();
		if(null!=node.getHardwareType())         type           = node.getHardwareType();
		if(null!=node.getPlatform())             platform       = node.getPlatform();
		if(null!=node.getLocation())             location       = node.getLocation();
		if(null!=node.getDescription())          description    = node.getDescription();

		trace.exit("load(" + id + ")");
	}

	/**
	 * Save the current Node into the database. 
	 * @param	dbHome		A Database environment to perform the query
	 * @throws	EdiException
	 */
	public void save(DBHome dbHome) throws EdiException {

		trace.entry("save");

		node = new NodeBO();
		node.setTag(tag);
		// The organization name is resolved to a customer id here and again for ediSave.
		node.setCustomerOid(DBHome.getCustomerId(customerName));
		node.setName(name);
		// Empty optional fields are simply not set on the new NodeBO.
		if(0!=model.length())        { node.setHardwareModel(model); }
		if(0!=manufacturer.length()) { node.setHardwareManufacturer(manufacturer); }
		if(0!=type.length())         { node.setHardwareType(type); }
		if(0!=platform.length())     { node.setPlatform(platform); }
		if(0!=location.length())     { node.setLocation(location); }
		if(0!=description.length())  { node.setDescription(description); }

		try {
			// ediSave gets the customer id, name, manufacturer and type as separate arguments, the
			// last two read back from the NodeBO just filled. Any failure is logged as CODCL7015E
			// with the node name and rethrown without the cause.
			node.ediSave(DBHome.getCustomerId(customerName), name, node.getHardwareManufacturer(), node.getHardwareType());
		} catch(Exception ex) {
			EdiBundle.printMessage("CODCL7015E", new Object[]{getName(), name}, Level.ERROR, this.getClass().getName(), "save");
			trace.error(ex);
			throw new EdiException();
		}

		trace.exit("save");
	}

	/**
	 * Returns the XML description of this entity, encoded in UTF-8.<br>
	 *
	 * @return	the XML description
	 */
	public String toXML() {

		trace.entry("toXML ("+ name + ", " + customerName + ")");

		StringBuffer buffer = new StringBuffer();

		// <Node>
		buffer.append('\t').append(openTag("Node")).append(NEW_LINE);

		// OrganizationName, Name and Tag are always written; the other elements are written only
		// when not empty.
		buffer.append('\t').append('\t').append(openTag("OrganizationName")).append(toXMLString(customerName)).append(closeTag("OrganizationName"));
		buffer.append('\t').append('\t').append(openTag("Name")).append(name).append(closeTag("Name"));
		buffer.append('\t').append('\t').append(openTag("Tag")).append(toXMLString(tag)).append(closeTag("Tag"));
		if(manufacturer.length() != 0) { buffer.append('\t').append('\t').append(openTag("HardwareManufacturer")).append(toXMLString(manufacturer)).append(closeTag("HardwareManufacturer")); }
		if(model.length() != 0)        { buffer.append('\t').append('\t').append(openTag("HardwareModel")).append(toXMLString(model)).append(closeTag("HardwareModel")); }
		if(type.length() != 0)         { buffer.append('\t').append('\t').append(openTag("HardwareType")).append(toXMLString(type)).append(closeTag("HardwareType")); }
		if(platform.length() != 0)     { buffer.append('\t').append('\t').append(openTag("Platform")).append(toXMLString(platform)).append(closeTag("Platform")); }
		if(location.length() != 0)     { buffer.append('\t').append('\t').append(openTag("Location")).append(toXMLString(location)).append(closeTag("Location")); }
		if(description.length() != 0)  { buffer.append('\t').append('\t').append(openTag("Description")).append(toXMLString(description)).append(closeTag("Description")); }

		// </Node>
		buffer.append('\t').append(closeTag("Node"));

		trace.exit("toXML ("+ name + ", " + customerName + ")");

		return buffer.toString();
	}

	/**
	 * Sets the given Attribute of this entity to the given value.<br>
	 *
	 * @param	attribute	the attribute name
	 * @param	value		the attribute value
	 */
	public void setAttribute(String attribute, String value) throws EdiException {

		trace.trace("setAttribute (" + attribute + ", " + value + ")");

		// Name and Id both set the same field. Values are stored as given; an unknown attribute is
		// logged as CODCL7052E and stops the import with an EdiException.
		if(attribute.equals("OrganizationName")) {
			customerName  = value;
		} else if(attribute.equals("Name") || attribute.equals("Id")) {
			name      = value;
		} else if(attribute.equals("Tag")) {
			tag           = value;
		} else if(attribute.equals("HardwareManufacturer")) {
			manufacturer  = value;
		} else if(attribute.equals("HardwareModel")) {
			model         = value;
		} else if(attribute.equals("HardwareType")) {
			type          = value;
		} else if(attribute.equals("Platform")) {
			platform      = value;
		} else if(attribute.equals("Location")) {
			location      = value;
		} else if(attribute.equals("Description")) {
			description   = value;
		} else {
			EdiBundle.printMessage("CODCL7052E", new Object[]{attribute}, Level.ERROR, this.getClass().getName(), "setAttribute");
			throw new EdiException();
		}
	}
}
