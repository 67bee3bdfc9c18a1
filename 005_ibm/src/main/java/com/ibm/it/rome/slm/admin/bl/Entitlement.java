/*
 * Represents one entitlement row in adm.entitlement: it ties a component to a customer and carries
 * four flags kept as shorts. Both load methods, insert and update run their statement between
 * sqlBegin and sqlCommitEnd. Each turns any SQLException into the exception built by
 * sqlRollbackEnd. The enforcement level is never stored as such: setEnforcementLevel writes
 * needResponse and licenseControl, and getEnforcementLevel derives the level back from them
 * through calculateEnforcementLevel. The static getNeedResponse and getLicenseControl give the
 * same mapping to callers that hold only a level.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class Entitlement extends Persistent
{
	private final static String COPYRIGHT = "(C) Copyright Sample Software Co. 2001-2003. All rights reserved.";

	// attributes
	long componentOid;
	long customerOid;
	/**
	 * licenseControl 0 and needResponse 0 together read back as ENFORCEMENT_LEVEL_NEVER, which
	 * agrees with DEFAULT_ENFORCEMENT_LEVEL. active and runOffline get their defaults through
	 * DbUtility.booleanToShort.
	 */
	short licenseControl = DEFAULT_LICENSE_CONTROL;
	short active = DbUtility.booleanToShort(DEFAULT_ACTIVE);
	short needResponse = DEFAULT_NEED_RESPONSE;
	short runOffline = DbUtility.booleanToShort(DEFAULT_RUN_OFFLINE);

	// enforcement level values
	public static final int ENFORCEMENT_LEVEL_HIGH = 1;
	public static final int ENFORCEMENT_LEVEL_LOW = 2;
	public static final int ENFORCEMENT_LEVEL_NEVER = 3;

	// default values
	public static final int DEFAULT_ENFORCEMENT_LEVEL = ENFORCEMENT_LEVEL_NEVER;
	public static final boolean DEFAULT_ACTIVE = false;			// false
	public static final boolean DEFAULT_RUN_OFFLINE = true;		// true
	private static final short DEFAULT_LICENSE_CONTROL = 0;		// false
	private static final short DEFAULT_NEED_RESPONSE = 0;		// false

	// SQL statements
	private final static String SQL_LOAD =
		"SELECT component_id, customer_id, license_control, active, need_response, "+
		"run_offline, last_modified " +
		"FROM adm.entitlement " +
		"WHERE id = ?";
	/**
	 * Looks a row up by the component and customer pair instead of by id, so it returns id as its
	 * first column; load(long, long) reads the columns in this order.
	 */
	private final static String SQL_RELEASE_CMP_LOAD =
		"SELECT id, license_control, active, need_response, "+
		"run_offline, last_modified " +
		"FROM adm.entitlement " +
		"WHERE component_id = ? AND customer_id = ?";
	/**
	 * The column order here fixes the parameter indexes in insert: id is 1, component and customer
	 * are 2 and 3, and the four flags are 4 to 7.
	 */
	private final static String SQL_INSERT =
		"INSERT INTO adm.entitlement (" +
		"id, component_id, customer_id, license_control, " +
		"active, need_response, run_offline " +
		") " +
		"VALUES (?, ?, ?, ?, ?, ?, ?)";
	private final static String SQL_UPDATE =
		"UPDATE adm.entitlement SET " +
		"component_id = ?, customer_id = ?, license_control = ?, "+
		"active = ?, need_response = ?, run_offline = ? " +
		"WHERE id = ?";

	/************************************************************************
	 * constructors
	 ************************************************************************/

	/*
	 * empty constructor
	 */
	public Entitlement()
	{
		super();
		tableName = "adm.entitlement";
	}

	/**
	 * @param componentOid
	 * @param customerOid
	 */
	public Entitlement(long componentOid, long customerOid)
	{
		super();
		tableName = "adm.entitlement";
		this.componentOid = componentOid;
		this.customerOid = customerOid;
	}

	/************************************************************************
	 * methods
	 ************************************************************************/

	/*
	 * sets the component oid
	 */
	public void setComponentOid(long componentOid)
	{
		this.componentOid = componentOid;
	}


	/**
	 * @param customerOid The customerOid to set.
	 */
	public void setCustomerOid(long customerOid)
	{
		this.customerOid = customerOid;
	}


	/*
	 * sets active
	 */
	public void setActive(boolean value)
	{
		active = DbUtility.booleanToShort(value);
	}


	/*
	 * sets run offline
	 */
	public void setRunOffline(boolean value)
	{
		runOffline = DbUtility.booleanToShort(value);
	}

	/*
	 * sets enforcementLevel
	 */
	public void setEnforcementLevel(int level)
	{
		// HIGH sets both flags, LOW sets only needResponse, and NEVER clears both. Any other value
		// falls to default and leaves the current flags unchanged.
		switch (level)
		{
			case ENFORCEMENT_LEVEL_HIGH :
				needResponse = DbUtility.booleanToShort(true);
				licenseControl = DbUtility.booleanToShort(true);
				break;
			case ENFORCEMENT_LEVEL_LOW:
				needResponse = DbUtility.booleanToShort(true);
				licenseControl = DbUtility.booleanToShort(false);
				break;
			case ENFORCEMENT_LEVEL_NEVER:
				needResponse = DbUtility.booleanToShort(false);
				licenseControl = DbUtility.booleanToShort(false);
				break;
			default :	//Ignore
		}
	}

	/*
	 * get component oid
	 */
	public long getComponentOid()
	{
		return componentOid;
	}


	/**
	 * @return Returns the customerOid.
	 */
	public long getCustomerOid()
	{
		return customerOid;
	}


	/*
	 * gets active
	 */
	public boolean getActive()
	{
		return DbUtility.shortToBoolean(active);
	}


	/*
	 * gets run offline
	 */
	public boolean getRunOffline()
	{
		return DbUtility.shortToBoolean(runOffline);
	}

	/*
	 * gets licenseControl
	 */
	public boolean getLicenseControl()
	{
		return DbUtility.shortToBoolean(licenseControl);
	}

	/*
	 * gets needResponse
	 */
	public boolean getNeedResponse()
	{
		return DbUtility.shortToBoolean(needResponse);
	}

	/*
	 * gets enforcementLevel
	 */
	public int getEnforcementLevel()
	{
		// Only a stored value of exactly 1 counts as true here. Example: needResponse 1 and
		// licenseControl 0 give ENFORCEMENT_LEVEL_LOW (2).
		return calculateEnforcementLevel(needResponse == 1, licenseControl ==1);
	}

	/*
	 * gets a string representation of the object
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("Entitlement (").append(oid).append("): ");
		buffer.append("componentOid=").append(componentOid).append(", ");
		buffer.append("customerOid=").append(customerOid).append(", ");
		buffer.append("license_control=").append(licenseControl).append(", ");
		buffer.append("active=").append(active).append(", ");
		buffer.append("need_response=").append(needResponse).append(", ");
		buffer.append("run_offline=").append(runOffline);
		return buffer.toString();
	}

	/*
	 * loads the entitlement given the oid
	 */
	public void load (long oid) throws SlmException
	{
		trace.trace("load(" + oid +")");
		sqlBegin();
		try
		{
			// sqlLoadObject runs SQL_LOAD for this oid and leaves rs on the row; indexes 1 to 7
			// follow that SELECT's column order.
			sqlLoadObject(SQL_LOAD, oid);
			componentOid = SqlUtility.getLong(rs, 1);
			customerOid = SqlUtility.getLong(rs, 2);
			licenseControl = SqlUtility.getShort(rs, 3);
			active = SqlUtility.getShort(rs, 4);
			needResponse = SqlUtility.getShort(rs, 5);
			runOffline = SqlUtility.getShort(rs, 6);
			lastModified = SqlUtility.getTimestamp(rs, 7);
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "load");
		}
		sqlCommitEnd();
		// oid is assigned only after the commit, so a load that throws leaves the earlier oid in
		// place.
		this.oid = oid;
		trace.data("Loaded object " + this);
	}

	/*
	 * loads the entitlement given the component and the customer;
	 * uses default values if none is stored
	 */
	public void load (long componentOid, long customerOid) throws SlmException
	{
		trace.trace("load(" + componentOid + ", " + customerOid + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		sqlBegin();
		try
		{
			stmt = conn.prepareStatement(SQL_RELEASE_CMP_LOAD);
			stmt.setLong (1, componentOid);
			stmt.setLong (2, customerOid);
			rs = stmt.executeQuery();
			// A found row supplies the id and the stored flags. Otherwise oid becomes 0 and every
			// flag takes its default, so the object describes an unsaved entitlement for this
			// pair.
			if (rs.next())
			{
				oid = SqlUtility.getLong(rs, 1);
				licenseControl = SqlUtility.getShort(rs, 2);
				active = SqlUtility.getShort(rs, 3);
				needResponse = SqlUtility.getShort(rs, 4);
				runOffline = SqlUtility.getShort(rs, 5);
				lastModified = SqlUtility.getTimestamp(rs, 6);
			}
			else
			{
				oid = 0;
				licenseControl = DEFAULT_LICENSE_CONTROL; 			// false
				active = DbUtility.booleanToShort(DEFAULT_ACTIVE);	// false
				needResponse = DEFAULT_NEED_RESPONSE;				// false
				runOffline = DbUtility.booleanToShort(DEFAULT_RUN_OFFLINE);	// true
				this.componentOid = componentOid;
				this.customerOid = customerOid;
			}
			// Both branches end with the pair passed in, since SQL_RELEASE_CMP_LOAD does not
			// return component_id or customer_id.
			this.componentOid = componentOid;
			this.customerOid = customerOid;
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "load"); //$NON-NLS-1$
		}
		sqlCommitEnd();
		trace.data("Loaded object " + this);
	}


	/*
	 * writes the entitlement in the database
	 */
	void insert() throws SlmException
	{
		trace.entry("insert");
		sqlBegin();
		try
		{
			// Parameter indexes follow SQL_INSERT's column list, with the current oid written as
			// the id.
			sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setLong(stmt, 2, componentOid);
			SqlUtility.setLong(stmt, 3, customerOid);
			SqlUtility.setShort(stmt, 4, licenseControl);
			SqlUtility.setShort(stmt, 5, active);
			SqlUtility.setShort(stmt, 6, needResponse);
			SqlUtility.setShort(stmt, 7, runOffline);
			stmt.execute();
			// lastModified is refreshed through getDbLastModified after the statement runs and
			// before the commit.
			lastModified = getDbLastModified();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "insert");
		}
		sqlCommitEnd();
		trace.exit("insert");
	}

	/*
	 * updates the entitlement in the database
	 */
	void update() throws SlmException
	{
		trace.entry("update");
		sqlBegin();
		try
		{
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setLong(stmt, 1, componentOid);
			SqlUtility.setLong(stmt, 2, customerOid);
			SqlUtility.setShort (stmt, 3, licenseControl);
			SqlUtility.setShort(stmt, 4, active);
			SqlUtility.setShort(stmt, 5, needResponse);
			SqlUtility.setShort(stmt, 6, runOffline);
			// oid goes last, as parameter 7, because it sits in the WHERE clause after the six SET
			// columns.
			SqlUtility.setLong (stmt, 7, oid);
			stmt.execute();
			stmt.close();
			lastModified = getDbLastModified();
		}
		catch (SQLException e)
		{
			throw sqlRollbackEnd(e, "update");
		}
		sqlCommitEnd();
		trace.exit("update");
	}

	/**
	 * Returns the enforcement level corresponding to the values
	 **/
	public static int calculateEnforcementLevel(boolean needResponse, boolean licenseControl)
	{
		int returnValue = 0;
		// needResponse decides whether any enforcement applies, and licenseControl then picks HIGH
		// over LOW. licenseControl alone, with needResponse false, still gives
		// ENFORCEMENT_LEVEL_NEVER.
		if (needResponse && licenseControl)
			returnValue = ENFORCEMENT_LEVEL_HIGH;
		else if (needResponse && !licenseControl)
			returnValue = ENFORCEMENT_LEVEL_LOW;
		else
			returnValue = ENFORCEMENT_LEVEL_NEVER;

		return returnValue;
	}

	public static boolean getNeedResponse(int enforcementLevel)
	{
		// HIGH and LOW both need a response. Any other value, including unknown ones, gives false,
		// just like NEVER.
		switch (enforcementLevel)
		{
			case(ENFORCEMENT_LEVEL_HIGH) :
				return true;
			case (ENFORCEMENT_LEVEL_LOW) :
				return true;
			default:
				return false;
		}
	}

	public static boolean getLicenseControl(int enforcementLevel)
	{
		// Only HIGH turns license control on. Round-trip example: LOW gives needResponse true and
		// licenseControl false, which calculateEnforcementLevel maps back to LOW.
		switch (enforcementLevel)
		{
			case(ENFORCEMENT_LEVEL_HIGH) :
				return true;
			case (ENFORCEMENT_LEVEL_LOW) :
				return false;
			default:
				return false;
		}
	}
}
