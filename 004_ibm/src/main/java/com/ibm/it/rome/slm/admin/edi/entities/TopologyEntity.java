package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.edi.EdiException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Entity class that handle the Topology info.<br>
 * @see			Entity
 */
public final class TopologyEntity extends Entity
							  implements EntityDefs, XMLEntity, DBEntity {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Holds DivisionEntity objects in scan group id order; runtime is never filled.
	 */
	private ArrayList division = new ArrayList(1000);
	private ArrayList runtime = new ArrayList(1000);
	private String customerName;

	/**
	 * Return the name of this entity.
	 * @return	the name of this entity
	 */
	public String getName() { return "Topology"; }

	/**
	 * Return the plural name of this entity.
	 * @return	the plural name of this entity
	 */
	public String getNames() { return "Topology"; }

	/**
	 * Loads all the Divisions relative to the Org Name from the database.<br>
	 */
	public void load(long customerId, DBHome dbHome) throws EdiException {


		trace.entry("load (" + customerId + ")");


		// Loads Topology for all the Divisions of the Org, therefore customerName is needed
		customerName = DBHome.getCustomerName(customerId);
		setCustomerName(customerName);


		EntityFilter filter = new EntityFilter();
		filter.setStringFilter("OrganizationName", customerName);

		DBHome divHome = new DBHome("ScanGroup");
		divHome.setFilter(filter);
		long[] ids = divHome.findByFilter();

		for (int i=0; i < ids.length; i++) {
		    DivisionEntity division = new DivisionEntity();
		    division.load(ids[i], dbHome);
		    this.division.add(division);
	    }





		trace.exit("load(" + customerId + ")");
	}


	/**
	 * Save is not implemented.<br>
	 * @param	dbHome		not used
	 */
	public void save(DBHome dbHome) throws EdiException {

		trace.entry("save");
		trace.exit("save");
	}

	/**
	 * Returns the XML description of this entity, encoded in UTF-8.<br>
	 *
	 * @return	the XML description
	 */
	public String toXML() throws EdiException {
		trace.entry("toXML (" + extId + ", " + customerName + ")");

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < division.size(); i++) {
		    buffer.append(((DivisionEntity)division.get(i)).toXMLForTopology());
		}

		String hostName = getHostName();

		// <Server>
		buffer.append('\t').append(openTag("Server")).append(NEW_LINE);
		buffer.append('\t').append('\t').append(openTag("Address")).append(toXMLString(hostName)).append(closeTag("Address"));
		// </Server>
		buffer.append('\t').append(closeTag("Server")).append(NEW_LINE);

		trace.exit("toXML (" + extId + ", " + customerName + ")");

		return buffer.toString();
	}

	/**
	 * Not implemented.
	 * <br>
	 * @param	attribute	the attribute name
	 * @param	value		the attribute value
	 */
	public void setAttribute(String attribute, String value) throws EdiException {

		trace.trace("setAttribute not implemented");

	}

	/**
	 * Gets the local host name.<br>
	 *
	 * @throws	EdiException
	 */
	private String getHostName() throws EdiException {

		String hostName = "";

		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch(UnknownHostException ex) {
			trace.jerror("toXML", ex);
			throw new EdiException(ex.getMessage());
		}

		return hostName;
	}
}
