/*
 * Stores a license: a share of a procured license's quantity given to a customer, with optional
 * target and end-user lists kept in the adm.lic_target_rel and adm.lic_user_rel tables. Each
 * database method wraps its statements in sqlBegin, then sqlCommit or sqlRollback, then sqlEnd,
 * using the conn, stmt and rs fields from Persistent. insert and update run doChecks first. They
 * then write the row and both lists in one transaction, refresh lastModified, and call
 * LicenseHandler.distributeLicense after the commit. One load reads the current row and the dated
 * load reads the history tables, while ediSave inserts or updates a row keyed by extId and
 * customer.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class License extends Persistent
{
	private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
	
	/*
	 * Object variables
	 */
	private String refCode;
	/**
	 * doChecks requires this to be a multiple of the capacity type's display factor. Added to the
	 * other licenses of the same procured license, it must not exceed that procured license's
	 * quantity.
	 */
	private int    quantity;
	private int	   targetType = TARGET_CUSTOMER;    // TARGET_CUSTOMER requires allTargets = true
	/**
	 * Both flags are held as shorts from DbUtility.booleanToShort, the form in which the SQL
	 * columns are read and written. getAllTargets and getAllUsers convert them back to booleans.
	 */
	private short  allTargets = DbUtility.booleanToShort(true);
	private short  allUsers = DbUtility.booleanToShort(true);
	private long   procLicenseOid;
	private long   customerOid;

	/**
	 * Oid lists for the relationship tables. A non-empty array turns off the matching all flag,
	 * and setting the flag to true swaps in an empty array, so each list and its flag change
	 * together.
	 */
	private long[] targets     = null;
	private long[] users       = null;
	
	// EDI variables
	private String extId;
	
	// Other variables (not persistent)
	private ProcuredLicense pLicense = null;  // Procured license of this license, set on load and insert
	
	/*
	 * Constants
	 */
	public static final int TARGET_CUSTOMER = 1;
	public static final int TARGET_DIVISIONS = 2;
	public static final int TARGET_NODE = 3;
	public static final int TARGET_AGENT = 4;
	
	/**
	 * These defaults match the initial values of targetType, allTargets and allUsers.
	 */
	public static final int DEFAULT_TARGET_TYPE = TARGET_CUSTOMER;
	public static final boolean DEFAULT_ALL_TARGETS = true;
	public static final boolean DEFAULT_ALL_USERS = true;
	
	/*
	 * SQL statements
	 */
	// Load
	private static final String SQL_LOAD =
		"SELECT ref_code, quantity, target_type, all_targets, all_users, plicense_id, ext_id, customer_id, last_modified FROM adm.license WHERE id = ?";
	/**
	 * Picks the history row whose validity interval holds the date, with the start inclusive and
	 * the end exclusive, so the same date is bound twice.
	 */
	private static final String SQL_LOADH =
		"SELECT ref_code, quantity, target_type, all_targets, all_users, plicense_id, customer_id FROM adm.license_h WHERE id = ? AND start_time <= ? AND end_time > ?";
	private static final String SQL_LOADH_TARGETS =
		"SELECT target_id FROM adm.lic_target_hrel WHERE license_id = ? AND start_time <= ? AND end_time > ?";
	private static final String SQL_LOADH_USERS =
		"SELECT enduser_id FROM adm.lic_user_hrel WHERE license_id = ? AND start_time <= ? AND end_time > ?";
	
	// Insert
	private static final String SQL_INSERT =
		"INSERT INTO adm.license (id, ref_code, quantity, target_type, all_targets, all_users, plicense_id, customer_id, ext_id) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
		
	// Update
	private static final String SQL_UPDATE =
		"UPDATE adm.license " +
		"SET ref_code = ?, quantity = ?, target_type = ?, all_targets = ?, all_users = ?, plicense_id = ? " +
		"WHERE id = ?";
	
	// Check quantity
	private static final String SQL_CHECK_QUANTITY2 =
		"SELECT SUM(quantity) FROM adm.license WHERE plicense_id = ?";
	/**
	 * The update form leaves out this license's own row, so its stored quantity is not counted
	 * along with the new one.
	 */
	private static final String SQL_CHECK_QUANTITY3 =
		"SELECT SUM(quantity) FROM adm.license WHERE plicense_id = ? AND id != ?";
		
	// EDI
	private static final String SQL_LOAD_EDI =
		"SELECT ref_code, id, quantity, target_type, all_targets, all_users, plicense_id FROM adm.license WHERE ext_id = ? AND customer_id = ?";
		
		
	/*
	 * Empty arrays
	 */
	private static final long[] EMPTY_LONG_ARRAY = new long[0];
	
	
	/*
	 * Contructors
	 */
	public License()
	{
		this.tableName = "adm.license";
	}

	/**
	 * customerOid is left unset here; insert copies it from the procured license.
	 */
	public License(long procLicenseOid, int quantity)
	{
		this.tableName = "adm.license";
		this.quantity = quantity;
		this.procLicenseOid = procLicenseOid;
	}

	public String toString()
	{
		return "License (" + this.oid + "): "
			+ "refCode=" + this.refCode + ", "
			+ "quantity=" + this.quantity + ", "
			+ "targetType=" + this.targetType + ", "
			+ "allTargets=" + this.allTargets + ", "
			+ "allUsers=" + this.allUsers + ", "
			+ "procLicenseOid=" + this.procLicenseOid + ", "
			+ "customerOid=" + this.customerOid + ", "
			+ "extId=" + this.extId;
	}


	/*
	 * setters
	 */
	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}
	public void setTargetType(int targetType)
	{
		this.targetType = targetType;
	}
	public void setProcuredLicenseOid(long procLicenseOid)
	{
		this.procLicenseOid = procLicenseOid;
	}
	public void setCustomerOid(long customerOid)
	{
		this.customerOid = customerOid;
	}

	public void setTargets(long[] targets)
	{
		this.targets = targets;
		// A null or empty array leaves allTargets as it was, so clearing the list does not by
		// itself turn allTargets back on.
		if (targets != null && targets.length > 0)
			this.allTargets = DbUtility.booleanToShort(false);
	}
	public void setUsers(long[] users)
	{
		this.users = users;
		if (users != null && users.length > 0)
			this.allUsers = DbUtility.booleanToShort(false);
	}
	public void setAllTargets(boolean allTargets)
	{    
		this.allTargets = DbUtility.booleanToShort(allTargets);
		// With false, the current targets stay in place. With true, an empty array replaces them,
		// and setTargets does not treat that as a restriction.
		if (allTargets)
			setTargets(new long[0]);
	}
	public void setAllUsers(boolean allUsers)
	{
		this.allUsers = DbUtility.booleanToShort(allUsers);
		if (allUsers)
			setUsers(new long[0]);
	}

	/*
	 * getters
	 */
	public String getRefCode()
	{
		return refCode;
	}
	public int getQuantity()
	{
		return quantity;
	}
	public int getTargetType()
	{
		return targetType;
	}
	public long getProcuredLicenseOid()
	{
		return procLicenseOid;
	}
	public long getCustomerOid()
	{
		return this.customerOid;
	}
	public long[] getTargets()
	{
		return targets;
	}
	public boolean getAllTargets()
	{
		return DbUtility.shortToBoolean(allTargets);
	}
	public long[] getUsers()
	{
		return users;
	}
	public boolean getAllUsers()
	{
		return DbUtility.shortToBoolean(allUsers);
	}
	public String getExtId()
	{
		return extId;
	}
	
	public int getCapacityType()
	{
		// Works only after load, the dated load or insert has set pLicense.
		return pLicense.getCapacityType();
	}

	/*
	 * Load the procured license of this license
	 */
	public ProcuredLicense loadProcuredLicense() throws SlmException
	{
		// Builds a new instance on each call instead of returning the pLicense cached by load.
		ProcuredLicense p = new ProcuredLicense();
		p.load(procLicenseOid);
		return p;
	}


	/*
	 * Load object
	 */
	public void load(long oid) throws SlmException
	{
		trace.trace("load(" + oid + ")");
		
		// Reads the row and both relationship lists on one connection and commits them together.
		// The procured license is loaded after the transaction has ended.
		sqlBegin();
		try
		{
			// Load the object
			sqlLoadObject(SQL_LOAD, oid);
			this.refCode = SqlUtility.getString(this.rs, 1).trim();
			this.quantity = SqlUtility.getInt(this.rs, 2);
			this.targetType = SqlUtility.getInt(this.rs, 3);
			this.allTargets = SqlUtility.getShort(this.rs, 4);
			this.allUsers = SqlUtility.getShort(this.rs, 5);
			this.procLicenseOid = SqlUtility.getLong(this.rs, 6);
			// ext_id is read as optional because insert stores null there; only ediSave writes a
			// value.
			this.extId = SqlUtility.getOptString(this.rs, 7);
			this.customerOid = SqlUtility.getLong(this.rs, 8);
			this.lastModified = SqlUtility.getTimestamp(this.rs, 9);
			// The result set and statement are closed before getRelationships reuses conn for its
			// own queries.
			this.rs.close();
			this.stmt.close();
			
			// Load the relationships
			this.targets = SqlUtility.getRelationships(this.conn, "adm.lic_target_rel", "license_id", "target_id", oid);
			this.users = SqlUtility.getRelationships(this.conn, "adm.lic_user_rel", "license_id", "enduser_id", oid);
			
			// Commit
			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "load");
		}
		finally
		{
			sqlEnd();
		}
		
		// Load the procuredLicense object
		this.pLicense = new ProcuredLicense();
		// Caching the procured license here is what lets getCapacityType answer without another
		// query.
		this.pLicense.load(this.procLicenseOid);
		
		// Set the object oid
		this.oid = oid;
		trace.data("Loaded object " + this);
	}
	
	/**
	 * The procured license is loaded first because doChecks needs it and the new row takes its
	 * customer oid, so every inserted license belongs to its procured license's customer.
	 */
	void insert() throws SlmException
	{
		trace.entry("insert");

		// Load the procured license
		trace.debug("Loading procured license");
		pLicense = new ProcuredLicense();
		pLicense.load(procLicenseOid);
		
		this.customerOid = pLicense.getCustomerOid();

		// Check the object
		doChecks();
		
		// doChecks has already run on its own direct connection and committed, before this
		// transaction starts.
		sqlBegin();
		try
		{
			// Get next oid
			oid = getNextOid();
			// Generate the ref code
			generateRefCode(oid);
			// refCode now holds the procured license's trimmed ref code followed by a dot and the
			// new oid.
			trace.data("Inserting object " + this);
			
			// Perform the insert
			stmt = conn.prepareStatement(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, refCode);
			SqlUtility.setInt(stmt, 3, quantity);
			SqlUtility.setInt(stmt, 4, targetType);
			SqlUtility.setShort(stmt, 5, allTargets);
			SqlUtility.setShort(stmt, 6, allUsers);
			SqlUtility.setLong(stmt, 7, procLicenseOid);
			SqlUtility.setLong(stmt, 8, customerOid);
			// Inserts from here store no extId; ediSave is the path that fills it.
			SqlUtility.setOptString(stmt, 9, null);
			stmt.execute();

			// Update the relationship tables
			trace.log("update targets");
			// Both lists are written with the new oid in the same transaction as the row, so a
			// failure rolls back all three.
			SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
			trace.log("update users");
			SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);
			
			// Get the new last modified
			this.lastModified = getDbLastModified();

			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "insert");
		}
		finally
		{
			sqlEnd();
		}
		
		// Distribute
		trace.log("Distributing the inserted license " + oid);
		// Distribution runs after the commit and outside the transaction. An SlmException from it
		// reaches the caller even though the license row is already saved.
		LicenseHandler lh = new LicenseHandler();
		lh.distributeLicense(oid);
		trace.log("Successfully distributed");
			
		trace.exit("insert");
	}

	void update() throws SlmException
	{
		trace.entry("update");
		
		// Checks run against the object's current fields, and the quantity sum leaves out this
		// license's stored row.
		doChecks();
		
		sqlBegin();
		try
		{
			sqlUpdateObject(SQL_UPDATE);
			// Parameters follow SQL_UPDATE's order, with oid last for the WHERE clause. refCode
			// and customerOid keep their existing values.
			SqlUtility.setString(stmt, 1, refCode);
			SqlUtility.setInt(stmt, 2, quantity);
			SqlUtility.setInt(stmt, 3, targetType);
			SqlUtility.setShort(stmt, 4, allTargets);
			SqlUtility.setShort(stmt, 5, allUsers);
			SqlUtility.setLong(stmt, 6, procLicenseOid);
			SqlUtility.setLong(stmt, 7, oid);
			stmt.execute();

			// Update the relationship tables
			trace.log("update targets");
			SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
			trace.log("update users");
			SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);			
			
			// Get the new last modified
			this.lastModified = getDbLastModified();

			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "update");
		}
		finally
		{
			sqlEnd();
		}
		
		// Distribute
		trace.log("Distributing the updated license " + oid);
		LicenseHandler lh = new LicenseHandler();
		lh.distributeLicense(oid);
		trace.log("Successfully distributed");
		
		trace.exit("update");
	}
	
	/*
	 * Perform the same as load except that object is loaded at the given date
	 */
	public void load(long oid, Date date) throws SlmException
	{
		// date must not be null, since toString is called on it before any query.
		trace.trace("load(" + oid + ", " + date.toString() + ")");
		
		// One list gathers the target oids, is cleared, and is then reused for the user oids.
		List aux = new ArrayList();
		sqlBegin();
		try
		{
			// Load the object
			stmt= conn.prepareStatement(SQL_LOADH);
			SqlUtility.setLong(stmt, 1, oid);
			// The same instant is bound to both ends of the validity interval.
			SqlUtility.setDateTime(stmt, 2, date);
			SqlUtility.setDateTime(stmt, 3, date);
			rs = stmt.executeQuery();
			SqlUtility.forceNextResultSet(rs);  // If the oid is wrong, rs.next() will be false
			this.refCode = SqlUtility.getString(this.rs, 1).trim();
			this.quantity = SqlUtility.getInt(this.rs, 2);
			this.targetType = SqlUtility.getInt(this.rs, 3);
			this.allTargets = SqlUtility.getShort(this.rs, 4);
			this.allUsers = SqlUtility.getShort(this.rs, 5);
			this.procLicenseOid = SqlUtility.getLong(this.rs, 6);
			this.customerOid = SqlUtility.getLong(this.rs, 7);
			this.rs.close();
			this.stmt.close();

			// Load the target list
			stmt= conn.prepareStatement(SQL_LOADH_TARGETS);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setDateTime(stmt, 2, date);
			SqlUtility.setDateTime(stmt, 3, date);
			rs = stmt.executeQuery();
			while (rs.next())
				aux.add(new Long(rs.getLong(1)));
			rs.close();
			stmt.close();
			
			// Create long[]
			this.targets = DbUtility.sqlGetOidsArray(aux);
			
			// Clean
			aux.clear();

			// Load the user list
			stmt= conn.prepareStatement(SQL_LOADH_USERS);
			// User links are read with the same interval rule as the targets, so both lists
			// reflect the same date.
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setDateTime(stmt, 2, date);
			SqlUtility.setDateTime(stmt, 3, date);
			rs = stmt.executeQuery();
			while (rs.next())
				aux.add(new Long(rs.getLong(1)));
			rs.close();
			stmt.close();
			
			// Create long[]
			this.users = DbUtility.sqlGetOidsArray(aux);
			
			// Commit
			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "load");
		}
		finally
		{
			sqlEnd();
		}
		
		// Load the procuredLicense object
		this.pLicense = new ProcuredLicense();
		// The procured license is also loaded as of the same date, so capacity data matches the
		// historical license.
		this.pLicense.load(this.procLicenseOid, date);
		
		// Set the object oid
		this.oid = oid;
		trace.data("Loaded object " + this);
	}
	
	/*
	 * EDI save
	 */
	public void ediSave(long customerOid, String extId) throws SlmException
	{
		// The row is looked up by extId and customerOid. If one is found, it is updated only when
		// a field or a list changed; if none is found, a new row carrying that extId is inserted.
		// Both paths end in one commit.
		trace.trace("ediSave(" + customerOid + ", " + extId + ")");
		
		sqlBegin();
		try
		{
			// Verify if the object already exists
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setString(stmt, 1, extId);
			SqlUtility.setLong(stmt, 2, customerOid);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				// Object exists
				String dbRefCode = SqlUtility.getString(rs, 1).trim();
				// Taking the oid from the found row makes the later relationship writes and the
				// update address that existing license.
				this.oid = SqlUtility.getLong(rs, 2);
				int	dbQuantity = SqlUtility.getInt(rs, 3);
				int dbTargetType = SqlUtility.getInt(rs, 4);
				short dbAllTargets = SqlUtility.getShort(rs, 5);
				short dbAllUsers = SqlUtility.getShort(rs, 6);
				long dbProcLicenseOid = SqlUtility.getLong(rs, 7);
			
				// Close the query
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				
				// Check the object
				doChecks();
				
				// Update the relationship tables
				boolean relationshipsChanged = false;
			
				// Never change metaagent relationship list
				if (dbTargetType != this.targetType || this.targetType != License.TARGET_AGENT)
				{
					// When switching to TARGET_AGENT, targets is set to null before the
					// relationship write, and the object keeps that null afterwards.
					if (this.targetType == License.TARGET_AGENT) this.targets = null;
					trace.log("update targets");
					// The |= keeps a change reported by either setRelationships call, so a change
					// to a list alone still triggers the row update.
					relationshipsChanged |= SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
				}
				trace.log("update users");
				relationshipsChanged |= SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);
			
				// Check for changes
				if (relationshipsChanged ||
				    dbQuantity != this.quantity ||
				    dbTargetType != this.targetType ||
				    dbAllTargets != this.allTargets ||
				    dbAllUsers != this.allUsers ||
				    dbProcLicenseOid != this.procLicenseOid)
				{
					// Update the object
					trace.log("Updating object");
					stmt = conn.prepareStatement(SQL_UPDATE);
					// The stored ref code is written back rather than this object's refCode.
					SqlUtility.setString(stmt, 1, dbRefCode);
					SqlUtility.setInt(stmt, 2, this.quantity);
					SqlUtility.setInt(stmt, 3, this.targetType);
					SqlUtility.setShort(stmt, 4, this.allTargets);
					SqlUtility.setShort(stmt, 5, this.allUsers);
					SqlUtility.setLong(stmt, 6, this.procLicenseOid);
					SqlUtility.setLong(stmt, 7, oid);
					stmt.execute();
					SqlUtility.closeStatement(stmt);
				}
				else
				{
					// Nothing to do
					trace.log("skipping object");
				}
			}
			else
			{
				// Object does not exists
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				
				// Check the object
				doChecks();

				// Insert the object
				trace.log("Inserting object");
				
				// Get next oid
				this.customerOid = customerOid;
				this.extId = extId;
				// getNextOid runs inside the open transaction, before generateRefCode builds the
				// ref code from the new oid.
				this.oid = getNextOid();
				
				// Generate the ref code
				generateRefCode(oid);
			
				// Perform the insert
				stmt = conn.prepareStatement(SQL_INSERT);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, refCode);
				SqlUtility.setInt(stmt, 3, quantity);
				SqlUtility.setInt(stmt, 4, targetType);
				SqlUtility.setShort(stmt, 5, allTargets);
				SqlUtility.setShort(stmt, 6, allUsers);
				SqlUtility.setLong(stmt, 7, procLicenseOid);
				SqlUtility.setLong(stmt, 8, customerOid);
				SqlUtility.setString(stmt, 9, extId);
				stmt.execute();
				
				// Close the query
				SqlUtility.closeStatement(stmt);
				
				// Update the relationship tables
				// Never change metaagent relationship list
				if (this.targetType != License.TARGET_AGENT)
				{
					// A new TARGET_AGENT license gets no target rows from this method.
					trace.log("update targets");
					SqlUtility.setRelationships(conn, "adm.lic_target_rel", "license_id", "target_id", oid, targets);
				}
				trace.log("update users");
				SqlUtility.setRelationships(conn, "adm.lic_user_rel", "license_id", "enduser_id", oid, users);
			}
			
			// Commit
			sqlCommit();
		}
		catch (SQLException e)
		{
			throw sqlRollback(e, "ediSave");
		}
		finally
		{
			sqlEnd();
		}

		trace.exit("ediSave");
	}
	
	/*
	 * Default allUsers flag for each procured license type
	 */
public static boolean getDefaultAllUsers(int plicenseType)
	{
		boolean ret;
		
		// Every listed type gives true except 9, which gives false. Any number outside the listed
		// cases throws IllegalArgumentException.
		switch(plicenseType)
	{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
		case 11:
		case 101: 
			ret = true;
			break;
			
			
		case 9:
			ret = false;
			break;
			
		default :
			throw new IllegalArgumentException("licenseType " + plicenseType + " not allowed");
	}
		
		return ret;
	}


/**
 * Calcola il default del tipo di assegnazione delle license basandosi sul tipo di procuredLicense.<br>
 * Implementa la funzione f(procuredLicenseType) -> licenseTargetType.<br>
 */
	public static int getDefaultTarget(int plicenseType) 
	{
		// The starting -1 is never returned, because every case sets ret and the default throws.
		int ret = -1;

		switch(plicenseType)
		{
    		case 1:
    		case 3:
    		case 5:
    		case 10:
    		case 11:
    			ret = License.TARGET_NODE;
                break;  

			case 2: 
			case 4:
			case 6:
				ret = License.TARGET_AGENT;
				break;
	
			case 7:
			case 8:
			case 9:
			case 101:
				ret = License.TARGET_CUSTOMER;
				break;  
				  
			default : 
				throw new IllegalArgumentException("licenseType " + plicenseType + " not allowed");
		}
		
		return ret;
	}

	public static boolean getDefaultAllTargets(int plicenseType)
	{
		boolean ret; 

		// Types 7 to 11 and 101 default to all targets and types 1 to 6 to a target list. For
		// example, type 4 gives false here, while getDefaultTarget maps it to TARGET_AGENT.
		switch(plicenseType)
		{
			case 7:
    		case 8:
    		case 9:
    		case 10:
    		case 11:
			case 101:           
				ret = true; 
				break;  
    		case 1:
    		case 2:
    		case 3:
    		case 4:
    		case 5:
    		case 6:
    			ret = false; 
    			 break;  
    		
		
		default : 
			throw new IllegalArgumentException("licenseType " + plicenseType + " not allowed");
		}
        
		return ret;
	}
	
	/*
	 * Valid by default if both the allTargets and allUsers defaults are true
	 */
	public static boolean getDefaultValid(int plicenseType)
	{
		// Type 9 gives all targets true but all users false, so it is not valid by default. Type 1
		// fails on targets, and type 10 passes both. Unlisted types throw from the first call.
		return getDefaultAllTargets(plicenseType) && getDefaultAllUsers(plicenseType);
	}
	
	/*
	 * Generate the ref code, based on the procuredLicense refCode
	 */
	private void generateRefCode(long oid) throws SlmException
	{
		ProcuredLicense p = new ProcuredLicense();
		p.load(this.procLicenseOid);
		// A fresh load of the procured license supplies the prefix. For example, ref code "ABC  "
		// and oid 42 give "ABC.42".
		this.refCode = p.getRefCode().trim() + "." + oid;
	}
	
	/*
	 * Perform various consistency checks
	 */
	private void doChecks() throws SlmException
	{
		trace.trace("Performing consistency checks");
		
		// Check the length of lists
		if (users != null && users.length > 1000)
		{
			trace.log("Too many users linked");
			throw new SlmException("CODDB2112E", new Object[] { new Integer(1000) }, new Object[] { new Integer(1000) });
		}
		if (targets != null && targets.length > 1000)
		{
			trace.log("Too many targets linked");
			throw new SlmException("CODDB2112E", new Object[] { new Integer(1000) }, new Object[] { new Integer(1000) });
		}
		
		// Check the quantity is compatible with the capacity type of the procured license
		trace.trace("Checking processors");
		ProcuredLicense p = new ProcuredLicense();
		// A separate procured license instance is loaded here, independent of pLicense.
		p.load(this.procLicenseOid);
		// For example, a factor of 100 accepts a quantity of 200 and rejects 150.
		if (this.quantity % CapacityType.getFactorRatioToShow(p.getCapacityType()) != 0)
		{
			trace.log("Quantity: " + this.quantity + " not allowed for capacityType " + CapacityType.asString(p.getCapacityType()));
			throw new SlmException("CODDB2102E", null, null);
		}
		
		// Check if multiInstance is compatible with the user assignment
		trace.trace("Checking multiInstance");
		// A user list, meaning allUsers is false, is accepted only when the procured license's
		// multiInstance is 0 or 1.
		if (!DbUtility.shortToBoolean(allUsers) && p.getMultiInstance() != 0 && p.getMultiInstance() != 1)
		{
			trace.log("can't assign user to a multiInstance procured license");
			throw new SlmException("CODDB2102E", null, null);
		}
		
		// Check if a targetType TARGET_CUSTOMER is compatible with assignments
		trace.trace("Checking targetType - allTarget");
		if (targetType == TARGET_CUSTOMER && !DbUtility.shortToBoolean(allTargets))
		{
			trace.log("can't assign a target list to an enterpise distribution");
			throw new SlmException("CODDB2102E", null, null);
		}
		
		// Check the distributed poolsize
		trace.trace("Checking distributed quantity");
		int distributedQuantity = 0;
		
		Connection myConn = null;
		PreparedStatement myStmt = null;
		try
		{
			// The sum is read on a separate direct connection that is committed and released here,
			// apart from the conn that the caller's transaction uses.
			myConn = SqlUtility.getDirectConnection(getClass().getName());
			
			// Get the sum of distributed quantity.  The SQL statement is different if this is a new object
			// or if it is an update
			if (!isPersistent())
			{
				// This is an insert
				myStmt = myConn.prepareStatement(SQL_CHECK_QUANTITY2);
				SqlUtility.setLong(myStmt, 1, this.procLicenseOid);
				// executeQueryInt's result is taken as the total quantity already given out from
				// the procured license.
				distributedQuantity = SqlUtility.executeQueryInt(myStmt);
				trace.data("Distributed quantity=" + distributedQuantity);
			}
			else
			{
				// This is an update
				myStmt = myConn.prepareStatement(SQL_CHECK_QUANTITY3);
				SqlUtility.setLong(myStmt, 1, this.procLicenseOid);
				SqlUtility.setLong(myStmt, 2, this.oid);
				distributedQuantity = SqlUtility.executeQueryInt(myStmt);
				trace.data("Distributed quantity (minus this)=" + distributedQuantity);
			}
			
			// Commit
			myConn.commit();
			
			// Compute
			distributedQuantity += this.quantity;
		}
		catch (SQLException e)
		{
			SqlUtility.rollback(myConn);
			throw SqlUtility.sqlToSlmException(e);
		}
		finally
		{
			SqlUtility.closeStatement(myStmt);
			SqlUtility.releaseConnection(myConn);
		}
		
		// For example, with a procured quantity of 10 and other licenses totalling 7, a quantity
		// of 3 passes with 10 while 4 fails with 11.
		if (distributedQuantity > p.getQuantity())
		{
			trace.trace("checkQuantity failed");
			throw new SlmException("CODDB2110E", null, null);
		}
		
		trace.trace("checkQuantity OK");
	}
}
