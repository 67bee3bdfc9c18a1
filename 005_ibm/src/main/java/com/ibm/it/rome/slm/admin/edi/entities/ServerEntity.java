package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.log.Level;

/**
 * Export entity for one runtime (server) of an organization. Only loading and XML output work, and
 * the XML has no CSV or import counterpart.
 */
public final class ServerEntity extends Entity
	implements EntityDefs, CSVEntity, XMLEntity, DBEntity
{
	private static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	// variables

	private String	  name			= "";
	private String 	  address		= "";
	private int		  portNumber	= 0;
	private int	 	  sslPortNumber = 0;
	private String	  customerOid	= "";

	/**
	 * Set by load and kept only as the source of the copied fields, so a load that fails partway
	 * leaves the fields as they were before it.
	 */
	private com.ibm.it.rome.slm.admin.bl.Server runtime;

	//--- EntityDefs ---------------------------------------------------------

	public String getName()
	{
		return "Runtime";
	}

	public String getNames()
	{
		return "Runtimes";
	}

	//--- DBEntity ---------------------------------------------------------

	/**
	 * Loads this entity from the runtime identified by the given oid.
	 *
	 * @param oid      runtime object id
	 * @param dbHome   home used to resolve the organization name
	 */
	public void load(long oid, DBHome dbHome) throws EdiException
	{
		// The trace entry and exit wrap the whole load. On failure the exit is never traced,
		// because the error path throws.
		trace.entry("load (" + oid + ")");
		runtime = new com.ibm.it.rome.slm.admin.bl.Server();
		try {
			Object inputs = null;
			com.ibm.it.rome.slm.admin.bl.ServerHome home = new com.ibm.it.rome.slm.admin.bl.ServerHome();
			// The result of this lookup is discarded, so it has no effect here beyond any
			// exception it raises. Such an exception aborts the load.
			home.findByCustomer(oid);
			runtime.load(oid);
			// customerName is inherited from Entity and is filled from the runtime's own
			// organization oid, not from any caller context.
			customerName  = dbHome.getCustomerName(runtime.getCustomerOid());
			name = runtime.getName();
			address = runtime.getAddress();
			portNumber = runtime.getPortNumber();
			sslPortNumber = runtime.getSslPortNumber();
		} catch (Exception ex) {
			// Every failure, including one from the lookup above, is reported under one generic
			// message with the entity name and oid. The cause is only traced, and the thrown
			// EdiException carries no detail.
			EdiBundle.printMessage("dataexp.errorLoadingEntity",new Object[]{getName(), new Long(oid)},Level.ERROR,getClass().getName(),"load");
			trace.error(ex);
			throw new EdiException();
		}
		trace.exit("load(" + oid + ")");
	}

	/**
	 * Not implemented; only traces the call.
	 *
	 * @param dbHome   unused
	 */
	public void save(DBHome dbHome) throws EdiException
	{
        trace.entry("save not implemented");
	}

	//--- XMLEntity ------------------------------------------------------------

	/**
	 * Returns an XML representation of this entity.
	 *
	 * @return string containing entity in XML representation
	 */
	public String toXML()
	{
		StringBuffer buf = new StringBuffer();
		buf.append('\t').append(openTag("Runtime")).append(NEW_LINE);
		buf.append('\t').append('\t').append(openTag("OrganizationName")).append(toXMLString(customerName)).append(closeTag("OrganizationName"));
		buf.append('\t').append('\t').append(openTag("Name")).append(toXMLString(name)).append(closeTag("Name"));
		buf.append('\t').append('\t').append(openTag("Address")).append(toXMLString(address)).append(closeTag("Address"));
		// Ports are written as plain ints without escaping. The 0 defaults appear when load was
		// never called.
		buf.append('\t').append('\t').append(openTag("PortNumber")).append(portNumber).append(closeTag("PortNumber"));
                            buf.append('\t').append('\t').append(openTag("SslPortNumber")).append(sslPortNumber).append(closeTag("SslPortNumber"));
		// Child elements carry no trailing newline of their own, so their layout relies on
		// whatever closeTag emits.
		buf.append('\t').append(closeTag("Runtime"));
		return buf.toString();
	}

	/**
	 * Not implemented; only traces the call.
	 *
	 * @param attribute attribute name
	 * @param value attribute value
	 */
	public void setAttribute(String attribute, String value)
	{
    	trace.trace("setAttribute not implemented");
   	}

	//--- CSVEntity ------------------------------------------------------------

	/**
	 * Not implemented; returns an empty header.
	 *
	 * @return an empty string
	 */
	public String toCSVHeader()
	{
		trace.entry("toCSV not implemented");
		return "";
	}

	/**
	 * Not implemented; returns an empty line.
	 *
	 * @return an empty string
	 */
	public String toCSV()
	{
		trace.entry("toCSV not implemented");
		return "";
	}

}
