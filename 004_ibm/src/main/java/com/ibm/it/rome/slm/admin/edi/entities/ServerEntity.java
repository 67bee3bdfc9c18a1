package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.license.mgmt.edi.EdiBundle;
import com.ibm.license.mgmt.edi.EdiException;
import com.ibm.log.Level;

/**
 * Entity class that handle the Runtime info.<br>
 * @see			Entity
 */
public final class ServerEntity extends Entity
							  implements EntityDefs, XMLEntity, DBEntity {

/*---------------------------Implementation-----------------------------------*/

static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private String name    = "";
	private String address = "";
	private int portNumber;
	private int sslPortNumber;
	private Server runtime;

	///////////////////////////////////////////////////////////////////////////
	public String getName() { return "Runtime"; }	
	public String getNames() { return "Runtimes"; }	
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Loads the Server having the given ID from the database.<br>
	 * @param	id		The ID
	 * @param	dbHome	A Database environment to perform the query
	 * @throws	EdiException
	 */
	public void load(long id, DBHome dbHome) throws EdiException {

		trace.entry("load (" + id + ")");

		runtime = new Server();

		try {
			runtime.load(id);

		    customerName  = DBHome.getCustomerName(runtime.getCustomerOid());
		    name          = runtime.getName();
	        address       = runtime.getAddress();
	        portNumber    = runtime.getPortNumber();
	        sslPortNumber = runtime.getSslPortNumber();
		} catch(Exception ex) {
			EdiBundle.printMessage("CODCL7021E", new Object[]{getName(), new Long(id)}, Level.ERROR, this.getClass().getName(), "load");
			trace.error(ex);
			throw new EdiException();
		}

		trace.exit("load(" + id + ")");
	}

	/**
	 * Save the current Server into the database.
	 * <br><b>NOTE:</b><i>Not Implemented</i><br>
	 * @param	dbHome		A Database environment to perform the query
	 * @throws	EdiException
	 */
	public void save(DBHome dbHome) throws EdiException {

		trace.entry("save not implemented");

	}

	/**
	 * Returns the XML description of this entity, encoded in UTF-8.<br>
	 *
	 * @return	the XML description
	 */
	public String toXML() {

		StringBuffer buffer = new StringBuffer();

	    // <Runtime>
	    buffer.append('\t').append(openTag("Runtime")).append(NEW_LINE);

	    buffer.append('\t').append('\t').append(openTag("OrganizationName")).append(toXMLString(customerName)).append(closeTag("OrganizationName"));
	    buffer.append('\t').append('\t').append(openTag("Name")).append(toXMLString(name)).append(closeTag("Name"));
	    buffer.append('\t').append('\t').append(openTag("Address")).append(toXMLString(address)).append(closeTag("Address"));
	    buffer.append('\t').append('\t').append(openTag("PortNumber")).append(portNumber).append(closeTag("PortNumber"));
	    buffer.append('\t').append('\t').append(openTag("SslPortNumber")).append(sslPortNumber).append(closeTag("SslPortNumber"));

	    // </Runtime>
	    buffer.append('\t').append(closeTag("Runtime"));

		return buffer.toString();
	}

	/**
	 * Sets the given Attribute of this entity to the given value.<br>
	 * <br><b>NOTE:</b><i>Not Implemented</i><br>
	 * @param	attribute	the attribute name
	 * @param	value		the attribute value
	 */
	public void setAttribute(String attribute, String value) {

		trace.trace("setAttribute not implemented");
	}
}
