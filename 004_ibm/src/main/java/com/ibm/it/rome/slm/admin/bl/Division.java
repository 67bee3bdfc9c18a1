/*
 * Maps one row of adm.division to an object and keeps the related license group rows and
 * configuration key values in step with it. load reads the row, either as it is now or as it stood
 * at a past time in adm.division_full, and collects the division's configuration values into
 * divParameter. update writes the row back and pushes divParameter through
 * ConfigurationManagerDelegate, filtered by keyFilterSet. insert and ediSave create the row
 * together with a LIC.GROUP row, a LIC.GROUP_GROUP_REL link to the customer's group, two
 * start-date configuration values and the customer's unlicensed flag; ediSave first looks the
 * division up by external id and may update or skip it instead. delete removes those rows again,
 * and each method runs in one transaction opened by sqlBegin and closed by sqlEnd.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * A division of a customer.
 *
 */
public class Division extends Persistent {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
    
    private String name;
    
    private long customerOid;
    
    private String description;
    
    private String extId;
    
    private boolean unlicensedFeature;
    
	/**
	 * Division configuration parameters
	 */
    private AgentParametersInfo divParameter = null;
    
    /**
     * Division parameters filter
     */
    private Set keyFilterSet = null;
    
	private static final String SQL_LOAD = 
        "SELECT name, customer_id, description, ext_id, " +
        "unlicensed_feature, last_modified " +
        "FROM adm.division WHERE id = ?";

    /**
     * Reads the row as it stood at a given time: both time parameters get the same value, so the
     * row must be created strictly before that time and deleted strictly after it.
     */
    private static final String SQL_LOAD_H = 
        "SELECT name, customer_id, description, last_modified FROM adm.division_full WHERE id = ? AND creation_time < ? AND deleted_time > ?";

    private static final String SQL_INSERT = 
        "INSERT INTO adm.division (id, name, customer_id, description, unlicensed_feature) " +
        "VALUES (?, ?, ?, ?, ?)";
    
    private static final String SQL_UPDATE = 
        "UPDATE adm.division SET name = ?, customer_id = ?," + 
        "description = ?," +
        "unlicensed_feature = ? " +
        "WHERE id = ?";

    /**
     * Finds a division by external id, matching only rows of the given customer; ediSave uses the
     * result to decide between insert, update and skip.
     */
    private static final String SQL_LOAD_EDI = 
        "SELECT id, name, description, unlicensed_feature " +
        "FROM adm.division WHERE ext_id = ? AND customer_id = ?";

    private static final String SQL_INSERT_EDI = 
        "INSERT INTO adm.division (id, name, description, customer_id, " +
            "ext_id, unlicensed_feature) " +
        "VALUES (?, ?, ?, ?, ?, ?)";

    private static final String SQL_UPDATE_EDI = 
        "UPDATE adm.division SET name = ?, description = ?, unlicensed_feature = ? WHERE id = ?";
    
	/**
	 * Offset added to a customer oid to form that customer's group id, which is used as the parent
	 * in LIC.GROUP_GROUP_REL.
	 */
	private static final long CUSTOMER_CONSTANT = 1000000000000000000L;
    
	/**
	 * Parameters in order are level, group_id, hier_id and id; start_time gets the current UTC
	 * time (current timestamp minus current timezone) and end_time is null.
	 */
	private  static final String GROUP = 
		"INSERT INTO LIC.GROUP (level, group_id, hier_id, start_time, end_time, id) " +
		"VALUES (?, ?, ?, current timestamp - current timezone, CAST(NULL as TIMESTAMP), ?)";
	
	/**
	 * Parameters are child_id, parent_id and parent_hier_id; the link starts at the current UTC
	 * time and has no end.
	 */
	private static final String GROUP_GROUP = 
		"INSERT INTO LIC.GROUP_GROUP_REL (child_id, start_time, end_time, parent_id, parent_hier_id) " + 
		" VALUES(?, current timestamp - current timezone, CAST(NULL as TIMESTAMP), ?, ?)";

	/**
	 * Parameters are state, the conf_key name to look up and group_id. The row id is one more than
	 * the highest existing id, or 1 when the table is empty, and value gets the local current
	 * timestamp.
	 */
	private static final String CONF_KEY_VALUE = 
		"INSERT INTO LIC.CONF_KEY_VALUE (timestamp, value, state, id, conf_key_id, group_id, resource_id) " +
		"VALUES (current timestamp - current timezone, current timestamp, ?, " +
		"COALESCE((select MAX(id) from lic.conf_key_value) + 1,1), " +
		"(select id from lic.conf_key where name =?), ?, CAST( NULL as BIGINT))";

    
	/**
	 * Copies the customer's unlicensed_feature onto the division row; parameter 1 is the customer
	 * id and parameter 2 the division id, and if no customer row matches, the subquery yields
	 * null.
	 */
	private static final String SET_UNLICENSE = 
		"UPDATE ADM.DIVISION SET UNLICENSED_FEATURE=" +
		"(SELECT CUST.UNLICENSED_FEATURE FROM ADM.CUSTOMER AS CUST WHERE ?=CUST.ID) " +
		"WHERE ? = ADM.DIVISION.ID";	
	
	/**
	 * New instances can be created with the transient constructor to insert in the DB.
	 */
	public Division() {
		// Both constructors set tableName to the division table.
		tableName = "adm.division";
    }
	
	/**
	 * To insert in the DB
	 */
	public Division(String name, long customerOid) {
		tableName = "adm.division";
	    this.name = name;
	    this.customerOid = customerOid;
	}
		
	public String toString() {
		return (new StringBuilder())
		.append("Division (").append(oid).append("): ")
		.append("name=").append(name).append(", ")
		.append("customerOid=").append(customerOid).append(", ")
		.append("description=").append(description).append(", ")
		.append("extId=").append(extId).append(", ")
		.append("unlicensedFeature=").append(unlicensedFeature)
		.toString();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getName() {
		return name;
	}
	
	public long getCustomerOid() {
		return customerOid;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getExtId() {
		return extId;
	}
	
	/**
	 * Asks AgentHome for the maximum scan time recorded for this object's oid.
	 */
	public Date getLastScanReceived() throws SlmException {
		return new AgentHome().getMaxScanTimeByDivision(oid);
	}
	
	// Object management
	// -----------------

	/**
	 * Load the object data from the database
	 */
	public void load(long oid) throws SlmException {

		trace.trace("load(" + oid + ")");

		sqlBegin();
		
		try {

			// Columns are read from rs by position in the order of the SQL_LOAD select list, so
			// these indexes must change together with that query.
			sqlLoadObject(SQL_LOAD, oid);
			name = SqlUtility.getString(rs, 1);
			customerOid = SqlUtility.getLong(rs, 2);
			description = SqlUtility.getOptString(rs, 3);
			extId = SqlUtility.getString(rs, 4);
			unlicensedFeature = SqlUtility.getBoolean(rs, 5);
			lastModified = SqlUtility.getGmtTimestamp(rs, 6);
 			 			
 			// Configuration values are fetched for a topology node of type 1 whose id is the
 			// division oid; each key name and value becomes one property, and a repeated key name
 			// keeps its last value.
 			ConfigurationManagerDelegate fpC = new ConfigurationManagerDelegate();
 			
 		    //Set the Topology Nodes Properties
 			TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
 			topologyNodeProperties.setTopologyNodeId(oid);
 			topologyNodeProperties.setTopologyNodeType((short)1);
 			 			
 			Iterator iterator = fpC.getConfigurationForUnderlyingNodes(topologyNodeProperties).iterator();
 			
 			Properties properties = new Properties();
 			while (iterator.hasNext()) {
 			    ConfKeyValueProperties ckp = (ConfKeyValueProperties)iterator.next();
 				properties.setProperty(ckp.getKeyName(),ckp.getKeyValue());
 			}
 			
 			// The result replaces divParameter, with -1 as the first constructor argument, whereas
 			// DivisionInfoBuilderTMR passes the division id there.
 			divParameter = new AgentParametersInfo(-1,properties);
 			sqlCommit();
			
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} catch (ConfigurationManagerException e) {
			// A configuration failure is rolled back and only traced, so load returns normally
			// with the row fields already set and divParameter left as it was.
			sqlRollback();
			trace.trace("Division." + "load" + " ConfigurationManagerException: "+e.getMessage()); 
		} finally {
			sqlEnd();
		}
		
		// oid is assigned only after the transaction ends, so a failed SQL read throws first and
		// leaves the previous oid in place.
		this.oid = oid;
		trace.data("Loaded object " + this);
		
	}
	

	/**
	 * Load the object data from the database
	 */
	public void load(long oid, Date time) throws SlmException {

		trace.trace("load(" + oid + ", " + time + ")");

		sqlBegin();
		
		try {
			
			// The same time is bound twice, once for each end of the validity window.
			stmt = conn.prepareStatement(SQL_LOAD_H);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setDateTime(stmt, 2, time);
			SqlUtility.setDateTime(stmt, 3, time);
			rs = stmt.executeQuery();
			// forceNextResultSet is called so that rs is on a row before its columns are read.
			SqlUtility.forceNextResultSet(rs);
		
            // extId and unlicensedFeature are not in this query and keep whatever values the
            // object already had.
            name = SqlUtility.getString(rs, 1);
            customerOid = SqlUtility.getLong(rs, 2);
            description = SqlUtility.getOptString(rs, 3);
  			lastModified = SqlUtility.getGmtTimestamp(rs, 4);
            
 			// Same configuration lookup as in the current-state load; no time is passed to it, so
 			// it does not depend on the requested time.
 			ConfigurationManagerDelegate fpC = new ConfigurationManagerDelegate();
 			
 		    //Set the Topology Nodes Properties
 			TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
 			topologyNodeProperties.setTopologyNodeId(oid);
 			topologyNodeProperties.setTopologyNodeType((short)1);
 			
 			Iterator iterator = fpC.getConfigurationForUnderlyingNodes(topologyNodeProperties).iterator();
 			
 			Properties properties = new Properties();
 			while (iterator.hasNext()) {
 			    ConfKeyValueProperties ckp = (ConfKeyValueProperties)iterator.next();
 				properties.setProperty(ckp.getKeyName(),ckp.getKeyValue());
 			}
 			
 			divParameter = new AgentParametersInfo(-1,properties);
 			
			sqlCommit();

			
		} catch (SQLException e) {
			throw sqlRollback(e, "load");
		} catch (ConfigurationManagerException e) {
			sqlRollback();
			trace.trace("Division." + "load" + " ConfigurationManagerException: "+e.getMessage()); 
		} finally {
			sqlEnd();
		}
		
		this.oid = oid;
		trace.data("Loaded object " + this);
	}
	
	// Object persistence
	// ------------------
	
	/**
	 * Inserts the object in the DB
	 */
	void insert() throws SlmException {
		trace.entry("insert");
		sqlBegin();
		try {
			// The division row goes in first, because SET_UNLICENSE at the end updates that row by
			// id.
			sqlInsertObject(SQL_INSERT);
			SqlUtility.setLong(stmt, 1, oid);
			SqlUtility.setString(stmt, 2, name);
			SqlUtility.setLong(stmt, 3, customerOid);
			SqlUtility.setOptString(stmt, 4, description);
			SqlUtility.setBoolean(stmt, 5, unlicensedFeature);
			stmt.execute();	
			// lic.group
			stmt = conn.prepareStatement(GROUP);
			// Binds level 2, hier_id 1, and the division oid as both group_id and id.
			SqlUtility.setInt(stmt, 1, 2);
			SqlUtility.setLong(stmt, 2, oid);
			SqlUtility.setInt(stmt, 3, 1);
			SqlUtility.setLong(stmt, 4, oid);
			stmt.execute();
			// group_group_rel
			stmt = conn.prepareStatement(GROUP_GROUP);
			SqlUtility.setLong(stmt, 1, oid);
			// The parent is the customer's group id: customer 5 gives parent 1000000000000000005.
			SqlUtility.setLong(stmt, 2, customerOid+CUSTOMER_CONSTANT);
			SqlUtility.setInt(stmt, 3, 1);
			stmt.execute();
			// conf_key_value
			stmt = conn.prepareStatement(CONF_KEY_VALUE);
			// Two configuration values are created with state 0, one per start-date key, both tied
			// to the new division's group id.
			SqlUtility.setInt(stmt, 1, 0);
			SqlUtility.setString(stmt, 2, "inv_start_date");
			SqlUtility.setLong(stmt, 3, oid);
			stmt.execute();	
			// conf_key_value
			stmt = conn.prepareStatement(CONF_KEY_VALUE);
			SqlUtility.setInt(stmt, 1, 0);
			SqlUtility.setString(stmt, 2, "hw_inv_start_date");
			SqlUtility.setLong(stmt, 3, oid);
			stmt.execute();
			// unlicensedFeature update from the database
			stmt = conn.prepareStatement(SET_UNLICENSE);
			SqlUtility.setLong(stmt, 1, customerOid);
			SqlUtility.setLong(stmt, 2, oid);
			stmt.execute();
			// lastModified is read inside the transaction, before the commit.
			lastModified = getDbLastModified();
			sqlCommit();			
		} catch (SQLException e) {
			// Any SQL failure goes through sqlRollback and its exception is thrown, so none of the
			// rows inserted above are kept.
			throw sqlRollback(e, "insert");	
		} finally {
			sqlEnd();
		}
		trace.exit("insert");
	}
	
	/**
	 * Updates the object in the DB
	 */
	void update() throws SlmException {
		
		trace.entry("update");
		
		sqlBegin();
		
		try {
			
			// Writes only name, customer, description and the unlicensed flag; update leaves
			// ext_id unchanged.
			sqlUpdateObject(SQL_UPDATE);
			SqlUtility.setString(stmt, 1, name);
			SqlUtility.setLong(stmt, 2, customerOid);
			SqlUtility.setOptString(stmt, 3, description);
			SqlUtility.setBoolean(stmt, 4, unlicensedFeature);
			SqlUtility.setLong(stmt, 5, oid);
			stmt.execute();
	
			// Configuration values are written only when divParameter was loaded or set; a null
			// divParameter leaves them untouched.
			if(divParameter != null) {
				ConfigurationManagerDelegate fpC = new ConfigurationManagerDelegate();
				
				//Set the Topology Nodes Properties
				TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
				topologyNodeProperties.setTopologyNodeId(oid);
				topologyNodeProperties.setTopologyNodeType((short)1);
				topologyNodeProperties.setVersion("2.3.0.20");
				
				Properties properties = divParameter.getParameters();
				// Keys and values are walked side by side from the same Properties, and each key
				// is paired with the value at the same position.
				Enumeration enKeys = properties.keys();
				 Iterator values = properties.values().iterator();
				 // keyFilterSet rules: null writes every key, an empty set writes none, and a
				 // non-empty set writes only the keys it contains; with {a} and parameters a=1,
				 // b=2, only a is written.
				 if (keyFilterSet == null || (keyFilterSet != null && !keyFilterSet.isEmpty())){
				 while (enKeys.hasMoreElements()) {
				    	String key 		= (String)enKeys.nextElement();
				    	String keyValue = (String)values.next();
					if (keyFilterSet == null || (keyFilterSet != null && keyFilterSet.contains(key))){ 
						ConfKeyValueProperties ckp = new ConfKeyValueProperties();
						ckp.setKeyName(key);
						ckp.setKeyValue(keyValue);
						ckp.setTopologyNodeIdentifier(topologyNodeProperties);
						try {
						    fpC.setConfKeyValue(ckp);
						} catch (ConfigurationManagerException e) {
						    trace.trace("Division." + "load" + " ConfigurationManagerException: "+e.getErrorCode());
							// The configuration failure becomes an SQLException carrying its error
							// code, so the row update above is rolled back with it.
							throw new SQLException(e.getErrorCode());
						} 				
				}
					}
			}
			}
			
			lastModified = getDbLastModified();
			sqlCommit();
			} catch (SQLException e) {
			throw sqlRollback(e, "update");
		} finally {
			sqlEnd();
		}
	
		trace.exit("update");
	}

	/**
	 * Save or update the division using user supplied external id.
	 * 
	 * @param customerOid
	 * @param extId
	 */
	public void ediSave(long customerOid, String extId) throws SlmException {
		
		trace.trace("ediSave(" + customerOid + ", " + extId + ")");
		// An empty Id is no external id: it matches no row, and the row is stored without one.
		if (extId.length() == 0) extId = null;
		
		sqlBegin();
		
		try {
			
			// The lookup is limited to the given customer.
			stmt = conn.prepareStatement(SQL_LOAD_EDI);
			SqlUtility.setOptString(stmt, 1, extId);
			SqlUtility.setLong(stmt, 2, customerOid);

			rs = stmt.executeQuery();
						
			if (rs.next()) {
				
				// The object already exists
				long oid = SqlUtility.getLong(rs, 1);
				String name;
				name = SqlUtility.getString(rs, 2);
				String description = SqlUtility.getOptString(rs, 3);
				boolean unlicensedFeature = SqlUtility.getBoolean(rs, 4);
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
				// Nothing is written when name, description and unlicensed flag all equal the
				// stored values; divParameter is not compared, so configuration values are then
				// not written either.
				if (
						name.equals(this.name) && 
						DbUtility.optEqualsTo(description, this.description) &&
						unlicensedFeature == this.unlicensedFeature
					) { 
					
					trace.log("Skipping object");

				} else {
					
					trace.log("Updating object");
					
					// Changes only the three compared columns and keeps the row's id, customer and
					// external id.
					stmt = conn.prepareStatement(SQL_UPDATE_EDI);
					SqlUtility.setString(stmt, 1, this.name);
					SqlUtility.setOptString(stmt, 2, this.description);
					SqlUtility.setBoolean(stmt, 3, this.unlicensedFeature);
					SqlUtility.setLong(stmt, 4, oid);
					stmt.execute();
					
					// Unlike update, every parameter key is written here, with no keyFilterSet
					// check.
					if(divParameter != null) {
						ConfigurationManagerDelegate fpC = new ConfigurationManagerDelegate();
						
						//Set the Topology Nodes Properties
						TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
						topologyNodeProperties.setTopologyNodeId(oid);
						topologyNodeProperties.setTopologyNodeType((short)1);
						topologyNodeProperties.setVersion("2.3.0.20");
						Properties properties = divParameter.getParameters();
						Enumeration enumerations = properties.keys();
						 Iterator values = properties.values().iterator();
						 while(enumerations.hasMoreElements()) {
						    	ConfKeyValueProperties ckp = new ConfKeyValueProperties();
						    	ckp.setKeyName((String)enumerations.nextElement());
						    	ckp.setKeyValue((String)values.next());
						    	ckp.setTopologyNodeIdentifier(topologyNodeProperties);
								try {
								    fpC.setConfKeyValue(ckp);
								} catch (ConfigurationManagerException e) {
								    trace.trace("Division." + "load" + " ConfigurationManagerException: "+e.getMessage());
									// The failure becomes an SQLException so the row update above
									// is rolled back.
									throw new SQLException();
								} 				
							}		
					}
					SqlUtility.closeStatement(stmt);
					
				}
				
			} else {
				
				SqlUtility.closeResultSet(rs);
				SqlUtility.closeStatement(stmt);
	
				// The object does not exist: create it.
				trace.log("Inserting object");
				// In the insert branch the object takes the given customer and external id and a
				// fresh oid from getNextOid.
				this.customerOid = customerOid;
				this.extId = extId;
				oid = getNextOid();
				
				// The inserts follow the same sequence as insert(), with ext_id added to the
				// division row.
				stmt = conn.prepareStatement(SQL_INSERT_EDI);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setString(stmt, 2, name);
				SqlUtility.setOptString(stmt, 3, description);
				SqlUtility.setLong(stmt, 4, customerOid);
				SqlUtility.setOptString(stmt, 5, extId);
				SqlUtility.setBoolean(stmt, 6, unlicensedFeature);				
				stmt.execute();
				// lic.group
				stmt = conn.prepareStatement(GROUP);
				SqlUtility.setInt(stmt, 1, 2);
				SqlUtility.setLong(stmt, 2, oid);
				SqlUtility.setInt(stmt, 3, 1);
				SqlUtility.setLong(stmt, 4, oid);
				stmt.execute();
				// group_group_rel
				stmt = conn.prepareStatement(GROUP_GROUP);
				SqlUtility.setLong(stmt, 1, oid);
				SqlUtility.setLong(stmt, 2, customerOid+CUSTOMER_CONSTANT);
				SqlUtility.setInt(stmt, 3, 1);
				stmt.execute();
				// conf_key_value
				stmt = conn.prepareStatement(CONF_KEY_VALUE);
				SqlUtility.setInt(stmt, 1, 0);
				SqlUtility.setString(stmt, 2, "inv_start_date");
				SqlUtility.setLong(stmt, 3, oid);	
				stmt.execute();					
				// conf_key_value
				stmt = conn.prepareStatement(CONF_KEY_VALUE);
				SqlUtility.setInt(stmt, 1, 0);
				SqlUtility.setString(stmt, 2, "hw_inv_start_date");
				SqlUtility.setLong(stmt, 3, oid);
				stmt.execute();
				// unlicensedFeature update from the database
				stmt = conn.prepareStatement(SET_UNLICENSE);
				SqlUtility.setLong(stmt, 1, customerOid);
				SqlUtility.setLong(stmt, 2, oid);
				stmt.execute();
				
				SqlUtility.closeStatement(stmt);
				
			}
			
			// One commit covers every outcome: skip, update or insert.
			sqlCommit();
		} catch (SQLException e) {
			throw sqlRollback(e, "ediSave");		
		} finally {
			sqlEnd();
		}

	}
	
	// Object deletion
	// ---------------------
	
	/**
	 * Deletes the division together with its configuration values, group and group relation rows.
	 */
	public void delete() throws SlmException {
		
	    trace.entry("delete");
	    
	    trace.debug("Deleting division " + name);
	    
	    // Only a persistent division can be deleted; otherwise an exception is thrown before any
	    // SQL runs.
	    if (!isPersistent()) 
	        throw objectNotPersistentSlmException();
	    
	    sqlBegin();
		
		try {

		    trace.debug("Deleting lic.conf_key_value");
		    // Rows that refer to the division id go first: configuration values by group_id, then
		    // the group link, then the group, and the division row last.
		    stmt = conn.prepareStatement("DELETE FROM lic.conf_key_value WHERE group_id = ?");
		    SqlUtility.setLong(stmt, 1, oid);
		    stmt.execute();

		    trace.debug("Deleting lic.group_group");
		    sqlExecuteStatement("DELETE FROM lic.group_group_rel WHERE child_id = " + oid);

		    trace.debug("Deleting lic.group");
		    sqlExecuteStatement("DELETE FROM lic.group WHERE id = " + oid);
		    
		    trace.debug("Deleting adm.division");
		    sqlExecuteStatement("DELETE FROM adm.division WHERE id = " + oid);

		} catch (SQLException e) {
			throw sqlRollback(e, "delete");
		} finally {
			sqlCommit();
			sqlEnd();
		}

		// Reset after the deletes so the object no longer refers to the removed row.
		oid = 0;
		
		trace.exit("delete");
	}
	
	// Support
	// -------

	/**
	 * Returns the oid of the default division for the TCM configuration.
	 * 
	 */
	public long getTcmDefaultDivision() throws SlmException {
		// Reads DEFAULT_DIVISION_ID through ControlHandler and parses it; a null or non-numeric
		// value makes Long.parseLong throw NumberFormatException.
		ControlHandler cHBO = new ControlHandler();
		return Long.parseLong(cHBO.getValue("DEFAULT_DIVISION_ID"));
		}
	
	
	public AgentParametersInfo getDivParameter() {
		return divParameter;
	}
	
	public void setDivParameter(AgentParametersInfo divParameter) {
		this.divParameter = divParameter;
	}
	
	public boolean isUnlicensedFeature() {
		return unlicensedFeature;
	}
	
	/**
	 * Sets only the in-memory value; update and ediSave write it, while insert replaces it in the
	 * database with the customer's flag.
	 */
	public void setUnlicensedFeature(boolean unlicensedFeature) {
		this.unlicensedFeature = unlicensedFeature;
	}
	
	/**
	 * Read only by update to choose which divParameter keys are written; see update for the null
	 * and empty cases.
	 */
	public void setKeyFilterSet(Set keyFilterSet){
	    this.keyFilterSet = keyFilterSet;
	}
}
