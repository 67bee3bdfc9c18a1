package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;

import java.util.ArrayList;

/**
 * Export-only aggregate for one organization: its divisions followed by its runtimes, nested in a
 * single Organization element.
 */
public final class TopologyEntity extends Entity
	implements EntityDefs, CSVEntity, XMLEntity, DBEntity
{
	private static final String COPYRIGHT =
		"(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";

	//variables
	private ArrayList division = new ArrayList(1000);
	/**
	 * Both lists only grow. Calling load twice on one instance appends duplicates rather than
	 * replacing the earlier results.
	 */
	private ArrayList runtime = new ArrayList(1000);
	private String customerName;

    //--- EntityDefs ---------------------------------------------------------

    public String getName()
    {
    	return "Topology";
	}

	public String getNames()
	{
		return "Topology";
    }

    //--- DBEntity ---------------------------------------------------------

    /**
     * Loads the divisions and runtimes of the organization identified by the
     * given oid.
     *
     * @param oid      organization object id
     * @param home     home used to resolve names
     */
    public void load(long oid, DBHome home) throws EdiException
    {
    	trace.entry("load (" + oid + ")");
		// The oid here is the organization's own oid, not that of a division or runtime.
		customerName = home.getCustomerName(oid);
		setCustomerName(customerName);
		EntityFilter filter = new EntityFilter();
		// The same name filter selects both divisions and runtimes, so each child belongs to the
		// organization whose name matches exactly. Two organizations sharing a name would mix
		// their children.
		filter.setStringFilter("OrganizationName", customerName);
		DBHome dHome = new DBHome("Division");
		dHome.setFilter(filter);
		long[] divisionList = dHome.findByFilter();
		for (int i = 0; i < divisionList.length; ++i) {
			DivisionEntity div = new DivisionEntity();
			// Children resolve their own organization names through the caller's home, not through
			// dHome or rtHome. A failure in any child load aborts the whole topology load and
			// keeps the children added so far.
			div.load(divisionList[i], home);
			division.add(div);
		}
		DBHome rtHome = new DBHome("Runtime");
		rtHome.setFilter(filter);
		long[] runtimeList = rtHome.findByFilter();
		for (int i = 0; i < runtimeList.length; ++i) {
			ServerEntity rt = new ServerEntity();
			rt.load(runtimeList[i], home);
			runtime.add(rt);
		}
    	trace.exit("load(" + oid + ")");
    }

    /**
     * Saves nothing; only traces the call.
     *
     * @param home     unused
     */
    public void save(DBHome home) throws EdiException
    {
	    trace.entry("save");
	    trace.exit("save");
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
		// extId is never set by this class, so it traces whatever Entity holds by default.
		trace.entry("toXML (" + extId + ", " + customerName + ")");
		buf.append('\t').append(openTag("Organization")).append(EntityDefs.NEW_LINE);
		// The organization name is escaped, like the names written by the child entities.
		buf.append('\t').append(openTag("Name")).append(toXMLString(customerName)).append(closeTag("Name"));

		// add divisions
		for (int i = 0; i < division.size(); ++i) {
			DivisionEntity div = (DivisionEntity)division.get(i);
			buf.append(div.toXML());
		}

		// add runtimes
		for (int i = 0; i < runtime.size(); ++i) {
			ServerEntity rt= (ServerEntity)runtime.get(i);
			buf.append(rt.toXML());
		}

		buf.append('\t').append(closeTag("Organization"));
		trace.exit("toXML (" + extId + ", " + customerName + ")");
		return buf.toString();
    }

    /**
     * Not implemented; only traces the call.
     *
     * @param attribute attribute name
     * @param value attribute value
     */
    public void setAttribute(String attribute, String value)
    	throws EdiException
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
		trace.trace("toCSV not implemented");
		return "";
    }

    /**
     * Not implemented; returns an empty line.
     *
     * @return an empty string
     */
    public String toCSV()
    {
		trace.trace("toCSV not implemented");
		return "";
    }
}
