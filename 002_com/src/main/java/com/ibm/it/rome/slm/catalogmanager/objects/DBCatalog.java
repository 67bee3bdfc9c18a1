package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.utils.SqlUtility;
import com.ibm.it.rome.slm.catalogmanager.utils.StringUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Object that queries the CATALOG MANAGER DB to read or write to the swcat SCHEMA
 */
public class DBCatalog extends DBConnectionHandler {
   
	/**
	 * Counter indexes - length of counts array
	 */
	public static final int    READ_COMPONENT    = 0;
	public static final int    UPDATED_COMPONENT = 1;
	public static final int    NEW_COMPONENT     = 2;
	public static final int    SKIPPED_COMPONENT = 3;
	public static final int    READ_MODULE		 = 4;
	public static final int    UPDATED_MODULE    = 5;
	public static final int    NEW_MODULE        = 6;
	public static final int    SKIPPED_MODULE    = 7;
	/**
	 * COUNTER_LENGTH sizes the array in putProductHierarchy, so it must stay one above the highest
	 * index.
	 */
	public static final int    COUNTER_LENGTH    = 8;

	/**
	 * Update modes
	 */
	public static final int NO_UPDATE            = 1;
	public static final int NO_UPDATE_LINKS      = 2;
	public static final int USE_EXISTING         = 3;
	public static final int FULL_UPDATE          = 4;
	/**
	 * Beyond FULL_UPDATE, this mode only changes filterLinkedModules, where scope 2 modules then
	 * lose links to components that are not listed.
	 */
	public static final int FULL_UPDATE_FULL_REMOVE = 5;

	/**
	 * Order By CHOICE 
	 */
	public static final String ORDER_BY_NAME = "name";
    /**
     * These values are inserted into ORDER BY as they are. getComponents prefixes them with "c.",
     * so there they must name component columns.
     */
    public static final String ORDER_BY_SOFTWARE_NAME = "sware_desc";
	
	/**
	 * DBNAMES
	 */
	private static final String SWCAT_SCHEMA  = "swcat.";
	private static final String ADM_SCHEMA    = "adm.";
	private static final String COMPONENT     = "component";
	private static final String CONTROL       = "control";
	private static final String MODULE        = "module";
	private static final String PRODUCT       = "swproduct";
	private static final String SIGNATURE     = "signature";
	private static final String PLATFORM      = "platform";
	private static final String LINKS         = "comp_mod_rel";
	private static final String UNKNOWN       = "unknown";
	private static final String VENDOR        = "vendor";

	/**
	 * An empty ext id marks one still to be generated, and putProductHierarchy resets ext ids to
	 * this on failure.
	 */
	private static final String EMPTY_STRING  = "";
	
	public static final String DB2_DBMS        = "IBM-DB2";
	public static final String ORACLE_DBMS     = "ORACLE";
	
	public static final int    IS_IBM_FALSE        = 0;
	public static final int    IS_IBM_TRUE         = 1;

	private final static String FALSE_STRING   = "false";
	private final static String TRUE_STRING   = "true";

	/** Database version to be used in the TLMA database. */
	private static String DATABASE_VERSION = "2.2";

	/**
	 * Create an object that deals with the CATALOG DB schema
	 */
	public DBCatalog() {
		super();
        trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Start the Db Connection. 
	 * Overwrites the default behaviour for having the chance to check the DB Version
	 * 
	 * @param hostName           hostname of the machine where the DB is located
	 * @param dbPort		port where the db can be contacted
	 * @param userName           userName   used to connect to the DB
	 * @param password           password   used to connect to the DB
	 * @throws CatalogException  exception incurred
	 */
	public void getConnection(String hostName, String dbPort, String userName, String password) throws CatalogException {
		try {
			// The version check runs on every connect, so the other methods can assume the
			// expected schema. Any SQLException from either step becomes CODCT6009E.
			super.getConnection(hostName, dbPort, userName, password);
			/** Version Check */
			checkVersion();	

		} catch (SQLException e) {
			trace.error(e);
			logAndRollback(e);
			throw new CatalogException("CODCT6009E");
		}				
	}

	/**
	 * Checks the current DB version
	 * @throws SQLException
	 * @throws CatalogException
	 */
	private void checkVersion() throws SQLException, CatalogException {
		// Only the first row is read. A missing row reports CODCT6008E with a null version, and a
		// NULL value reports CODCT6009E. The match is exact string equality, so "2.20" does not
		// equal "2.2".
		String sqlStm = "select ctrl_value from "+SWCAT_SCHEMA+CONTROL+" where name = 'DATABASE_VERSION'";
		
		// Select the Database Version from the DB
		trace.data("Query: "+sqlStm); 
		Statement stm = stFactory.createStatement();
		ResultSet rs = stm.executeQuery(sqlStm);
		String dbVersion = null;
		if (rs.next()) {
			dbVersion = SqlUtility.getString(rs, 1);
			if (dbVersion == null) {
				trace.data("dbVersion is null - the db is not a TLMA db");
				throw new CatalogException("CODCT6009E");
			}
			// Checks the DB Version
			if (DATABASE_VERSION.equals(dbVersion)){
				trace.data("db version checked: "+dbVersion);
				// Everything OK until now. You can safely close any access to the db and return
				rs.close();
				stm.close();
				return;
			} 
		}
		// The DB version is not correct.
		throw new CatalogException("CODCT6008E",new Object[]{dbVersion, DATABASE_VERSION});
	}


	public void checkIUOFlag() throws CatalogException {
		boolean dbIUOFlag = getIUOFlag();
		// The database flag must agree with the package flag, or CODCT3253E is raised.
		if (IBMUseOnly.isIbmUseOnly() != dbIUOFlag )
			throw new CatalogException("CODCT3253E"); /*DB is not consistent with package */
		trace.data("dbIUOFlag read: "+dbIUOFlag + " Package:"+IBMUseOnly.isIbmUseOnly());
	}

	public boolean getIUOFlag() throws CatalogException {
		String sqlStm = "select ctrl_value from "+SWCAT_SCHEMA+CONTROL+" where name = 'IBM_USE_ONLY'";
		// Read the IBM_USE_ONLY flag from the DB
		trace.data("Query: "+sqlStm); 
		try {
			Statement stm = stFactory.createStatement();
			ResultSet rs = stm.executeQuery(sqlStm);
			if (rs.next()) {
				String dbIUOFlag = SqlUtility.getString(rs, 1);
				// Only "true" or "false", in any case, are accepted. A missing row or any other
				// value raises CODCT3009E, which passes through the SQLException catch.
				if (FALSE_STRING.equalsIgnoreCase(dbIUOFlag))
					return false;
				if (TRUE_STRING.equalsIgnoreCase(dbIUOFlag))
					return true;
			}
			// dbIUOFlag is missing or not a boolean value
			trace.data("dbIUOFlag is null - the db is not a TLMA db");
			rs.close();
			stm.close();
			throw new CatalogException("CODCT3009E");
			
		} catch (SQLException e) {
			trace.error(e);
			trace.trace("SQLException occurred retrieving dbIUOFlag");
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
	}	
	
	/**
	 * Get Statistics for the catalog entry
	 * 
	 * @return Integer[] containing:
	 *         0- number of plarforms
	 *         1- number of vendors
	 *         2- number of modules
	 *         3- number of components
	 *         4- number of products
	 * @throws CatalogException 
	 */
	public Integer[] getCounts() throws CatalogException {
					// platforms - vendors - modules - components - products
		Integer[] counters = new Integer[5];

		// Counts are stored from index 4 down to 0, the reverse of the order the queries run. A
		// slot stays null if its query returns no row.
		ResultSet    rs = null;
		Statement   stm = null;
		try {
			/* products  =count prod */
			String sqlStm =  "select count(*) from "+SWCAT_SCHEMA+PRODUCT;
			trace.data("Query: "+sqlStm); 
			rs = stFactory.createStatement().executeQuery(sqlStm);
			if (rs.next())
				counters[4] = new Integer (SqlUtility.getInt(rs, 1));
			trace.debug("count products");
			rs.close();

			/* components   =count comp */
			sqlStm =  "select count(*) from "+SWCAT_SCHEMA+COMPONENT;
			trace.data("Query: "+sqlStm); 
			stm = stFactory.createStatement();
			rs = stm.executeQuery(sqlStm);
			if (rs.next())
				counters[3] = new Integer (SqlUtility.getInt(rs, 1));
			trace.debug("count components");
			rs.close();

			/* modules = count sign */
			sqlStm =  "select count(*) from "+SWCAT_SCHEMA+SIGNATURE;
			trace.data("Query: "+sqlStm); 
			rs = stm.executeQuery(sqlStm);
			if (rs.next())
				counters[2] = new Integer (SqlUtility.getInt(rs, 1));
			trace.debug("count modules");
			rs.close();

			/* vendors  =count vendor */
			sqlStm =  "select count(*) from "+SWCAT_SCHEMA+VENDOR;
			trace.data("Query: "+sqlStm); 
			rs = stm.executeQuery(sqlStm);
			if (rs.next())
				counters[1] = new Integer (SqlUtility.getInt(rs, 1));
			trace.debug("count vendors");

			/* platforms */
			sqlStm =  "select count(*) from "+SWCAT_SCHEMA+PLATFORM;
			trace.data("Query: "+sqlStm); 
			rs = stm.executeQuery(sqlStm);
			if (rs.next())
				counters[0] = new Integer (SqlUtility.getInt(rs, 1));
			trace.debug("count platforms");

			rs.close();
			stm.close();

			trace.exit("load");
			return counters;
		} catch(SQLException e) {
			logAndRollback(e);
			trace.exit("load");
			throw new CatalogException("CODCT3206E");
		}
	}

	/**
	 * Disables the module passed as input and removes all of its links
	 * 
	 *          update   SET enabled = 0 where id = module.id
	 *          delete   links where module_id = module.id

	 * @param moduleToDisable Module to be disabled (must contains an id)
	 * @return 		true if the disable has been executed, false otherwise
	 * @throws CatalogException 
	 */
	public boolean disableModule(Module moduleToDisable) throws CatalogException {
		// Returns true only if the UPDATE touched a row. The links are deleted either way, and the
		// delete count does not affect the result.
		int return_code = 0;
		String sqlStm_1   = null;
		PreparedStatement stm = null;

		/* SET enabled = 0 */
		try {
			sqlStm_1 = "UPDATE "+SWCAT_SCHEMA+MODULE+" SET enabled = 0 WHERE id = ?";
			stm = stFactory.prepareStatement(sqlStm_1);
			SqlUtility.setLong(stm, 1, moduleToDisable.getId());
			trace.debug("Disable module: "+sqlStm_1);

			return_code = stm.executeUpdate();
			boolean disableOk = return_code > 0 ? true : false;

			String sqlStm_2 = "DELETE FROM "+SWCAT_SCHEMA+LINKS+" WHERE module_id = ?";
			stm = stFactory.prepareStatement(sqlStm_2);
			SqlUtility.setLong(stm, 1, moduleToDisable.getId());
			trace.debug("Delete module links: "+sqlStm_2);
			stm.executeUpdate();

			return disableOk;

		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3211E");		
		}	
	}
	
	/**
	 * Unlinks the module from the components it is currently being registered with
	 * and disables it if no other component keeps a link to it
	 * 
	 * @param moduleToDisable Module to be disabled (must contains an id)
	 * @param updateMode        update mode
	 * @return 		the module with the links that are kept
	 * @throws CatalogException 
	 */
	private Module disableModule(Module moduleToDisable, int updateMode) throws CatalogException {
		// The module's current parents are the components to unlink from. Stored links to any
		// other component are kept and become the module's new parent list. The module row is
		// disabled only when no link is left. Example: parents {7} and stored links {7,9} delete
		// the link to 7, leave parents {9}, and keep the module enabled.
		String sqlStmt = null;
		List linksToDelete = new ArrayList();
		/**
		 * 1- read the existing links
		 */
		List newTable = new ArrayList(moduleToDisable.getParentComponents());
		// The parents were copied into newTable just above, so the loop compares against the
		// caller's list and not against the list being refilled with kept links.
		moduleToDisable.setParentComponents(null);
		sqlStmt = "SELECT component_id FROM "+SWCAT_SCHEMA+LINKS+" WHERE module_id = ?";
		try {
			PreparedStatement stm = stFactory.prepareStatement(sqlStmt);
			SqlUtility.setLong(stm, 1, moduleToDisable.getId());
			trace.debug("Query: "+sqlStmt);
			ResultSet rs = stm.executeQuery();
			while(rs.next()){
				Long link = new Long(SqlUtility.getLong(rs,1));
				if (!newTable.contains(link)) {
					trace.data("Other component "+link.toString()+"is kept");
					moduleToDisable.addParentComponent(link);
					continue; // Keep the link on that product for now !!!!!
				}
				trace.data("Current component "+link.toString()+"is to be unlinked");
				linksToDelete.add(link);
			}
			rs.close();
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3216E");		
		}
		// Links are removed before the orphan test, which reads only the kept links that were
		// added back to the module.
		deleteLinked(moduleToDisable,linksToDelete);
		
		if (moduleToDisable.getParentComponents().isEmpty()) {
			/**
			 * disable only if the module is not linked to any other component
			 */
			trace.data("Module "+moduleToDisable.id+"is orphan ... disable");
				
			try {
				/**
				 * set enabled = false
				 */
				String sqlStm = "UPDATE "+SWCAT_SCHEMA+MODULE+" SET enabled = 0 WHERE id = ?";
				PreparedStatement stm = stFactory.prepareStatement(sqlStm);
				SqlUtility.setLong(stm, 1, moduleToDisable.getId());
				trace.debug("Disable module: "+sqlStm);
				int return_code = stm.executeUpdate();
				// A zero update count means no row has this id. That becomes CODCT3211E, which
				// passes through the catch because only SQLException is caught there.
				if (return_code <= 0) 
					throw new CatalogException("CODCT3211E");
			} catch (SQLException e) {
				logAndRollback(e);
				throw new CatalogException("CODCT3211E");		
			}	
		} else
			trace.data("Module "+moduleToDisable.id+"belongs to other components ... keep");
		return moduleToDisable; 
	}

	/**
	 * Get all files WITHOUT associated products
	 * 
	 * @param osName           Operating System
	 * @param software_desc        software description (name of the product)
	 * @param software_vers        software version
	 * @param name				   file name
	 * @param size				   file size
	 * @param orderBy              order by choice (constants defined above)
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*Module*/ getFilesWithoutParents(String osName, String software_desc, String software_vers, String name, long size, String orderBy) throws CatalogException {

		// Type 0 is matched exactly, and the size filter applies unless size is negative.
		return getModulesWithoutParents(osName, software_desc, software_vers, name, size, null, 0, orderBy);	
	}

	/**
	 * Get all XslmId WITHOUT associated products
	 * 
	 * @param osName           			Operating System
	 * @param publisher_id       		publisher (may be null, must be transformed in "")
	 * @param product_id         		product may be empty (may be null, must be transformed in "")
	 * @param version_id         		version may be empty (may be null, must be transformed in "")
	 * @param feature_id         		feature may be empty (may be null, must be transformed in "")
	 * @param orderBy             		order by choice (ORDER_BY_NAME, ORDER_BY_SOFTWARE_NAME)
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*Module*/ getXslmIdsWithoutParents(String osName, String publisher_id, String product_id, String version_id, String feature_id, String orderBy) throws CatalogException {

		if (publisher_id == null)
			publisher_id = EMPTY_STRING;
		if (product_id == null)
			product_id = EMPTY_STRING;
		if (version_id == null)
			version_id = EMPTY_STRING;
		if (feature_id == null)
			feature_id = EMPTY_STRING;
		// Null parts become empty, so their '%' matches anything. The feature part gets no
		// wildcard. Example: publisher "ABC" with the rest null gives "ABC%", "%", "%" and "".
		// getModulesWithoutParents then appends one more '%' to the built name.
		XslmId tempId = new XslmId();
		tempId.setPublisherId(publisher_id+'%');
		tempId.setProductId(product_id+'%');
		tempId.setVersionId(version_id+'%');
		tempId.setFeatureId(feature_id);

		return getModulesWithoutParents(osName, null, null, tempId.getName(), tempId.getSize(), null, 10, orderBy);	
	}

	/**
	 * Get all Windows Registries WITHOUT associated products
	 * 
	 * @param osName           			Operating System
	 * @param key_Name       			key_name
	 * @param value_Name         		value_Name (case sensitive!)
	 * @param producereg_type        	reg_type (WIN_REG - WIN_INST_REG - WIN_CONNECT_REG)
	 * @param orderBy             		order by choice (ORDER_BY_NAME, ORDER_BY_SOFTWARE_NAME)
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*Module */getWinRegistriesWithoutParents(String osName, String key_Name, String value_Name, int producereg_type, String orderBy) throws CatalogException {
		
		// Size 0 keeps the size filter, so only rows with size_ = 0 match.
		return getModulesWithoutParents(osName, null, null, key_Name,0, value_Name, producereg_type, orderBy);
	}

	/**
	 * Get all JavaEE Modules WITHOUT associated components (applications)
	 * 
	 * @param name               Java EE Module module (contained within ear)
	 * @param wrapper_type       Java EE Module module type (WAR - EJB)
	 * @param orderBy            order by choice (ORDER_BY_NAME, ORDER_BY_SOFTWARE_NAME)
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*Module */getJ2eeModulesWithoutParents(String name, int wrapper_type, String orderBy) throws CatalogException {
		
		return getModulesWithoutParents("JVM", null, null, name, J2eeModule.size, J2eeModule.value, wrapper_type, orderBy);
	}
	
	public List /*Module<InstallRegistry> */getInstallRegistriesWithoutParents(String os_name, 
		String reg_key_name, String reg_value1, String reg_value2, String reg_value3, int type, String orderBy) throws CatalogException {
		InstallRegistry module = new InstallRegistry(type);
		module.setName(reg_key_name);
		module.setValue(reg_value1, reg_value2, reg_value3);
		// The module is built only to produce the stored form of the name and value. Its size and
		// the same type then drive the filter.
		return getModulesWithoutParents(os_name, null, null, module.getName(), module.size,module.getValue(), type, orderBy);
	}

	/**
	 * Get all enabled Modules (given the fixed parameter filtering)
	 * 
	 * @param osName             Operating System (not checked if null)
	 * @param software_desc      software description prefix (not checked if null)
	 * @param software_vers      software version prefix (not checked if null)
	 * @param name               name prefix (not checked if null)
	 * @param size               size (not checked if negative)
	 * @param value              value prefix (not checked if null)
	 * @param producereg_type    module type or type group (not checked if negative)
	 * @param orderBy            order by column
	 * @return List of Module
	 * @throws CatalogException 
	 */
	private List /*Module*/ getModulesWithoutParents(String osName, String software_desc,  String software_vers,
			String name, long size,String value, int producereg_type, String orderBy) throws CatalogException {
		List modules = new ArrayList();
		String sqlStm = null;
		ResultSet    rs = null;
		Module module = null;	
		try {
			// The select list order fixes the column indexes read in the loop below. Adding or
			// moving a column means renumbering every getter.
			sqlStm = "SELECT type,id,name,size_,value,os_name,scope,enabled,sware_desc,sware_vers FROM "+SWCAT_SCHEMA+MODULE+" WHERE enabled = 1";
			if (osName != null)
				sqlStm += " AND os_name = "+ SqlUtility.toSQLString(osName);
			
			// The text filters are case-insensitive prefix matches: both sides are upper-cased and
			// '%' is appended to the caller's text.
			if (software_desc != null)
				sqlStm += " AND UPPER(sware_desc) LIKE UPPER("+ SqlUtility.toSQLString(software_desc+"%")+")";
			
			if (software_vers != null)
				sqlStm += " AND UPPER(sware_vers) LIKE UPPER("+ SqlUtility.toSQLString(software_vers+"%")+")";

			if (name != null)
				sqlStm += " AND UPPER(name) LIKE UPPER("+ SqlUtility.toSQLString(name+"%")+")";
			// Size 0 is a real filter and matches only rows with size_ = 0. Only a negative size
			// disables it.
			if (size >= 0)
				sqlStm += " AND size_ = "+ size;
			if (value != null)
				sqlStm += " AND UPPER(value) LIKE UPPER("+SqlUtility.toSQLString(value+"%")+")";
			// 300000, 400000 and 500000 select the type ranges 100-104, 150-152 and {200, 300}.
			// Any other non-negative value is an exact type, and a negative value disables the
			// type filter.
			if (producereg_type == 300000)
			{
				sqlStm += " AND type <= 104";
				sqlStm += " AND type >= 100";
			}
			else if (producereg_type == 400000)
			{
				sqlStm += " AND type <= 152";
				sqlStm += " AND type >= 150";
			}
			else if (producereg_type == 500000)
			{
				sqlStm += " AND (type = 300";
				sqlStm += " OR type = 200)";
			}
			else
			if (producereg_type >= 0)
				sqlStm += " AND type = "+producereg_type;
			
			// orderBy is inserted into the SQL as it is, so it must name a column of the module
			// table.
			sqlStm += " ORDER BY UPPER("+orderBy +")";

			trace.data("Query: "+sqlStm); 
			rs = stFactory.createStatement().executeQuery(sqlStm);
			// cycle on the results
			while (rs.next()) {
				int producereg_type_i = SqlUtility.getInt(rs, 1);
				
				module = ModuleFactory.createInstance(producereg_type_i);
				module.setId(SqlUtility.getLong(rs,2));
				module.setName(SqlUtility.getString(rs, 3));
				module.setSize(SqlUtility.getLong(rs, 4));
				module.setValue(SqlUtility.getOptString(rs,5));
				module.setOsName(SqlUtility.getString(rs, 6));
				module.setScope(SqlUtility.getInt(rs,7));
				module.setEnabled(SqlUtility.getBoolean(rs, 8));
				module.setDescription(SqlUtility.getString(rs, 9));
				module.setVersion(SqlUtility.getString(rs, 10));
				
				modules.add(module);				
			}

			rs.close();
			trace.data("Result size: "+modules.size());
			return modules;
		} catch(SQLException e) {
			logAndRollback(e);
			// The last module built is traced to help locate the row that was being read when the
			// failure happened.
			if (module != null) {
				trace.debug("Module info: "+module.toString(2));				
			}
			
			throw new CatalogException("CODCT3210E");
		}
	}
	
	/**
	 * Adds or Updates a Module
	 * @param module       			module to be added or updated
	 * @param mode        			NO_UPDATE | NO_UPDATE_LINKS | USE_EXISTING | FULL_UPDATE
	 * @return
	 * @throws CatalogException
	 */
	public Module putModule(Module module, int mode) throws CatalogException {

	  try
	  {
		return checkAndUpdateModule(module, mode).getModule();

	  } catch(CatalogException e) {
		/** in case of an exception I reset the modules IDs */
		module.setId(0);
		throw e;
	  }		
	}

	/**
	 * Update
	 * @param moduleToUpdate       module to be updated
	 * @param mode        NO_UPDATE | NO_UPDATE_LINKS | USE_EXISTING | FULL_UPDATE
	 * @return                  the updated module, or null if the module is null
	 * @throws CatalogException 
	 */
	private Module updateModule(Module moduleToUpdate, int mode) throws CatalogException {
		String sqlStm = null;
		String name = null;
		long size   = 0;

		PreparedStatement stm = null;

		if (moduleToUpdate == null){
			trace.data("NULL module - the action cannot be performed");
			return null;
		}
		name = moduleToUpdate.getName(); 
		size = moduleToUpdate.getSize();
		String os_name = moduleToUpdate.getOsName();

		// Windows names are stored upper-cased to match the lookup in findModule. os_name must not
		// be null.
		if ( os_name.equals("Windows") )
			name = StringUtility.toUpperCase(name);
		try {
					sqlStm  = "UPDATE "+SWCAT_SCHEMA+MODULE+
					" SET name = ?, size_ = ?, value = ?, os_name = ?, type = ?, scope = ?, enabled = ?, sware_desc = ?, sware_vers = ? WHERE id = ?";
					trace.data("Query: "+sqlStm+" - "+moduleToUpdate.toString(2)); 
					stm = stFactory.prepareStatement(sqlStm);
					SqlUtility.setString(stm, 1, name);
					SqlUtility.setLong(stm, 2, size);
					SqlUtility.setOptString(stm, 3, moduleToUpdate.getValue());
					SqlUtility.setString(stm, 4, os_name);
					SqlUtility.setInt(stm, 5, moduleToUpdate.getType());
					SqlUtility.setInt(stm, 6, moduleToUpdate.getScope());
					SqlUtility.setBoolean(stm, 7, moduleToUpdate.isEnabled());
					SqlUtility.setOptString(stm, 8, moduleToUpdate.getDescription());
					SqlUtility.setOptString(stm, 9, moduleToUpdate.getVersion());
					SqlUtility.setLong(stm, 10, moduleToUpdate.getId());
					stm.executeUpdate();
					
					/** update the links */
					Module updatedModule = updateModuleLinks(moduleToUpdate, mode);
					if (updatedModule != null)
						moduleToUpdate = updatedModule;

		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3208E");		
		}
		
		return moduleToUpdate;
	}	
	
	/**
	 * Updates the links of an existing module
	 * @param moduleToUpdate	Module object to update
	 * @param mode        		NO_UPDATE | NO_UPDATE_LINKS | USE_EXISTING | FULL_UPDATE
	 * @return the module if some link changed, null otherwise
	 * @throws CatalogException
	 */
	private Module updateModuleLinks(Module moduleToUpdate, int mode) throws CatalogException {
		
		try {
			List linksToDelete = new ArrayList();
			List linksToAdd    = new ArrayList();
			
			/** check which links must be removed and which added */
			filterLinkedModules(moduleToUpdate, linksToDelete, linksToAdd, mode ); 
			
			/** delete and add the needed links */
			if (linksToAdd.size() != 0  || linksToDelete.size() != 0 ) {
				// Deletions run before additions, and null is returned when neither list has
				// entries, which callers read as no link change.
				deleteLinked(moduleToUpdate, linksToDelete);
				addLinked(moduleToUpdate, linksToAdd);
				return moduleToUpdate;
			}
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3208E");		
		}
		return null;
	}	

	/**
	 * Add
	 * @param moduleToAdd       Module to be added
	 * @return                  the added module, or null if the module is null
	 * @throws CatalogException 
	 */
	private Module addModule(Module moduleToAdd) throws CatalogException {

		PreparedStatement stm = null;

		if (moduleToAdd == null){
			trace.data("NULL module - the action cannot be performed");
			return null;
		}
		
		String name = moduleToAdd.getName(); 
		String os_name = moduleToAdd.getOsName();
		if ( os_name.equals("Windows") )
			name = StringUtility.toUpperCase(name);
		
		// The id is set before the insert. If the insert fails, putModule resets it to 0.
		moduleToAdd.setId(oidGenerator.getNextId(SWCAT_SCHEMA+MODULE));
		
		try {
			String sqlStm = "INSERT INTO "+SWCAT_SCHEMA+MODULE+"(id,name,size_,value,os_name,type,scope,enabled,sware_desc,sware_vers) values(?,?,?,?,?,?,?,?,?,?)";
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, moduleToAdd.getId());
			SqlUtility.setString(stm, 2, name);
			SqlUtility.setLong(stm, 3, moduleToAdd.getSize());
			SqlUtility.setOptString(stm, 4, moduleToAdd.getValue());
			SqlUtility.setString(stm, 5, os_name);
			SqlUtility.setInt(stm, 6, moduleToAdd.getType());
			SqlUtility.setInt(stm, 7, moduleToAdd.getScope());
			SqlUtility.setBoolean(stm, 8, moduleToAdd.isEnabled());
			SqlUtility.setOptString(stm, 9, moduleToAdd.getDescription());
			SqlUtility.setOptString(stm, 10, moduleToAdd.getVersion());
			trace.debug("Query: "+sqlStm);
			stm.executeUpdate();

			// Links are inserted only after the module row exists.
			addLinked(moduleToAdd, moduleToAdd.getParentComponents());

		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3209E");		
		}
		
		return moduleToAdd;
	}	
	
	/**
	 * Find a module given its NAME, SIZE (and value which may be null)
	 * @param name				module name (exact match)
	 * @param size				module size (exact match)
	 * @param value				value (exact match - may be null)
	 * @param os_name			OS
	 * @return Module
	 * @throws CatalogException
	 */
	public Module findModule(String name, long size, String value, String os_name) throws CatalogException {
		return findModule(-1, name, size, value, os_name);
	}

	/**
	 * Find a Modules given its ID or given NAME, SIZE, VALUE (which may be null)
	 * @param id				module id (used if greater than 0)
	 * @param name				module name (exact match)
	 * @param size				module size (exact match)
	 * @param value				value (exact match - may be null)
	 * @param os_name			OS
	 * @return Module
	 * @throws CatalogException
	 */
	private Module findModule(long id, String name, long size, String value, String os_name) throws CatalogException {

		Module module = null;

		ResultSet    rs = null;
		PreparedStatement stm = null;

		try {
			String sqlStm = "SELECT type, id, name, size_, value, os_name, scope, enabled, sware_desc, sware_vers FROM "+SWCAT_SCHEMA+MODULE+" WHERE";
			// A positive id takes precedence. Otherwise name, a non-negative size and os are all
			// required, or the lookup fails with CODCT3210E.
			if (id > 0) {
				sqlStm +=  " id = ?";
			}
			else 
			if (name != null && size >=  0 && os_name != null){
				// A null value becomes "is null" because "= NULL" never matches in SQL. A non-null
				// value is inlined into the SQL.
				sqlStm +=  " name = ? AND size_ = ? AND os_name = ?"+((value==null)?" AND value is null":" AND value = "+SqlUtility.toSQLString(value));
				// The name is upper-cased after the SQL is built but before it is bound. This
				// matches the upper-cased names that addModule and updateModule store for Windows.
				if (os_name.equals("Windows")) 
					name = StringUtility.toUpperCase(name);
			}
			else {
				trace.data("findModule called without required parameters");
				throw new CatalogException("CODCT3210E");
			}
			
			trace.data("Query: "+sqlStm); 
			
			// A query that inlines a value is not cached, so it is closed below.
			stm = (id <= 0 && value != null) ? conn.prepareStatement(sqlStm) : stFactory.prepareStatement(sqlStm);
			if (id > 0) {
				SqlUtility.setLong(stm, 1, id);
			}
			else {
				SqlUtility.setString(stm, 1, name);
				SqlUtility.setLong(stm, 2, size);
				SqlUtility.setString(stm, 3, os_name);
			}
			
			rs = stm.executeQuery();
				
			trace.debug("Read module fields");
			// Only the first matching row is used. Its stored links are loaded into the parent
			// list.
			if (rs.next()) {
				int producereg_type = SqlUtility.getInt(rs, 1);
	
				module = ModuleFactory.createInstance(producereg_type);
				module.setId(SqlUtility.getLong(rs,2));
				module.setName(SqlUtility.getString(rs, 3));
				module.setSize(SqlUtility.getLong(rs, 4));
				module.setValue(SqlUtility.getOptString(rs,5));
				module.setOsName(SqlUtility.getString(rs, 6));
				module.setScope(SqlUtility.getInt(rs,7));
				module.setEnabled(SqlUtility.getBoolean(rs, 8));
				module.setDescription(SqlUtility.getString(rs, 9));
				module.setVersion(SqlUtility.getString(rs, 10));
				/** Attach the linked components */
				module = getLinked(module);
				
				trace.data("Retrieved Module:"+module.toString(2));
			}
			else
				trace.data("Module not found");
			rs.close();
			if (id <= 0 && value != null)
				stm.close();

			return module;
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3210E");
		}
	}

	// Get a Module given its id
	/**
	 * @param moduleId	LONG id
	 * @return Module
	 * @throws CatalogException
	 */
	public Module getModule(long moduleId) throws CatalogException{
		// Since the id is positive, the other arguments are ignored. An id of 0 or less fails with
		// CODCT3210E.
		return findModule(moduleId, null, -1, null, null);
	}
		
	// Get Modules given its parent
	/**
	 * @param component	parent component
	 * @return List of Module
	 * @throws CatalogException
	 */
	public List /*Module*/ getLinkedModules(Component component) throws CatalogException{
		List modulelist = null;
		String sqlStm = null;
		ResultSet    rs = null;
		PreparedStatement stm = null;
		Module module = null;
		
		modulelist = new ArrayList();
		try {
			// This select has no scope or enabled columns, so those fields keep whatever the
			// factory instance holds. Disabled modules are returned as well.
			sqlStm = "SELECT m.type, m.id, m.name, m.size_, m.value, m.os_name,"+
					 "m.sware_desc,m.sware_vers FROM "+SWCAT_SCHEMA+MODULE+" m, "+SWCAT_SCHEMA+LINKS+
					 " r WHERE r.component_id= ? AND m.id=r.module_id";
			trace.data("Query: "+sqlStm);
			
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, component.getId());
			rs = stm.executeQuery();
				
			while (rs.next()) {
				int producereg_type = SqlUtility.getInt(rs, 1);
		
				module = ModuleFactory.createInstance(producereg_type);
				module.setId(SqlUtility.getLong(rs,2));
				module.setName(SqlUtility.getString(rs, 3));
				module.setSize(SqlUtility.getInt(rs, 4));
				module.setValue(SqlUtility.getOptString(rs,5));
				module.setOsName(SqlUtility.getString(rs, 6));
				module.setDescription(SqlUtility.getString(rs, 7));
				module.setVersion(SqlUtility.getString(rs, 8));
				// The parent list is set to this component alone, even when the module is also
				// linked elsewhere.
				module.setParentComponents(component.getId());
				modulelist.add(module);
			}
			trace.data("Linked modules ="+modulelist.size());
			rs.close();
			return modulelist;
		} catch(SQLException e) {
			logAndRollback(e);
			trace.error(e);
			throw new CatalogException("CODCT3234E");
		}
	}
	
	/**
	 * Disable a temporary unknown product given its file size and file value
	 * 
	 * @param module to disable (name, size, os must currently be set)
	 * @throws CatalogException 
	 */
	public void disableUnknownModule(Module module) throws CatalogException {
		PreparedStatement stm = null;
		try {
			// Windows modules and type 10 compare upper-cased names, and the caller's module name
			// is upper-cased in place. os_name is not part of the match, and zero updated rows
			// raise CODCT3008E.
			String sqlStm = "UPDATE "+SWCAT_SCHEMA+UNKNOWN+" SET enabled = 0 WHERE size_ = ?";
			if (module.getOsName().equals("Windows") || module.getType() == 10 ) {
				sqlStm += " AND UPPER(name) = ?";
				module.setName(StringUtility.toUpperCase(module.getName()));
			}
			else
				sqlStm += " AND name = ?";
			trace.data("Query: "+sqlStm); 

			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, module.getSize());	
			SqlUtility.setString(stm, 2, module.getName());	
			trace.debug(sqlStm+" //name:"+module.getName() + " size:"+module.getSize());

			int return_code = stm.executeUpdate();
			if (return_code <= 0) 
				throw new CatalogException("CODCT3008E");
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3249E",new Object[]{module.getName(),new Long(module.getSize()), module.getOsName()});		
		}
	}

	/**
	 * Get all files WITHOUT associated products
	 * @param name				module name (if null it is not checked)
	 * @param description		description (if null it is not checked)
	 * @param osName				Operating System
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*File*/ getUnknownFiles(String name, String description, String osName) throws CatalogException {
		return getUnknownModules(name, description, osName, 0);		
	}

	/**
	 * Get all xslm id WITHOUT associated products
	 * @param osName           		Operating System
	 * @param publisherId       		publisher (may be null, must be transformed in "")
	 * @param productId         		product may be empty (may be null, must be transformed in "")
	 * @param versionId         		version may be empty (may be null, must be transformed in "")
	 * @param featureId         		feature may be empty (may be null, must be transformed in "")
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*File*/ getUnknownXslmId(String osName, String publisherId, String productId, String versionId, String featureId) throws CatalogException {
		if (publisherId == null)
			publisherId = EMPTY_STRING;
		if (productId == null)
			productId = EMPTY_STRING;
		if (versionId == null)
			versionId = EMPTY_STRING;
		if (featureId == null)
			featureId = EMPTY_STRING;
		// The pattern is built the same way as in getXslmIdsWithoutParents. getUnknownModules
		// trims the name and appends another '%'.
		XslmId tempId = new XslmId();
		tempId.setPublisherId(publisherId+'%');
		tempId.setProductId(productId+'%');
		tempId.setVersionId(versionId+'%');
		tempId.setFeatureId(featureId);

		return getUnknownModules(tempId.getName(), null, osName, 10);		
	}

	/**
	 * Get all JavaEE Modules WITHOUT associated components (applications)
	 * 
	 * @param name               Java EE Module module (contained within ear)
	 * @return List of Module
	 * @throws CatalogException 
	 */
	public List /*File*/ getUnknownJ2eeModule(String name) throws CatalogException {
		// A null name becomes "", and getUnknownModules turns that into "%", which matches every
		// name. A given name ends up with two '%' characters, "abc%%", which matches the same rows
		// as "abc%".
		name = name == null ? EMPTY_STRING : name+'%';
		return getUnknownModules(name, null, "JVM", 500000);		
	}

	/**
	 * Get all files WITHOUT associated products
	 * @param name				module name (if null it is not checked)
	 * @param description		description (if null it is not checked)
	 * @param osName				Operating System
	 * @param type				module type or type group
	 * @return List of Module
	 * @throws CatalogException 
	 */
	private List /*File*/ getUnknownModules(String name, String description, String osName, int type) throws CatalogException {
		List modules = new ArrayList();

		Module module = null;
		ResultSet    rs = null;
		String sqlStm   = null;

		try {
			StringBuffer sqlcmd = new StringBuffer("SELECT type, id, name, size_, os_name, path, description,");
			sqlcmd.append(" version, text1, text2, enabled FROM ");
			sqlcmd.append(SWCAT_SCHEMA);
			sqlcmd.append(UNKNOWN);
			sqlcmd.append(" WHERE os_name = ");
			sqlcmd.append(SqlUtility.toSQLString(osName));
		
			// The name is trimmed and then matched as a case-insensitive prefix.
			if (name != null) {
				name = name.trim();
				name += '%';
				sqlcmd.append(" AND UPPER(name) like UPPER("+SqlUtility.toSQLString(name)+")");
			}
			// The description is matched anywhere in the column, because '%' is added on both
			// sides.
			if (description != null) {
				description = "%"+description+"%";
				sqlcmd.append(" AND UPPER(description) like UPPER("+SqlUtility.toSQLString(description)+")");
			}
			// 500000 selects types 200 and 300, and 0 or 10 are matched exactly. Any other value
			// adds no type condition.
			if (type == 500000) {
				sqlcmd.append(" AND type in (200,300)");
			}
			else
			switch (type) {
			case 0:
			case 10:
				sqlcmd.append(" AND type = "+type);
				break;
			}
			sqlStm = sqlcmd.toString();
			trace.data("Query: "+sqlStm); 
			rs = stFactory.createStatement().executeQuery(sqlStm);

			while (rs.next()) {
				int producereg_type = SqlUtility.getInt(rs, 1);
				module = ModuleFactory.createInstance(producereg_type);
				module.setId(SqlUtility.getLong(rs,2));
				module.setName(SqlUtility.getString(rs, 3));
				module.setSize(SqlUtility.getLong(rs, 4));
				module.setOsName(SqlUtility.getString(rs, 5));
				module.setPath(SqlUtility.getString(rs, 6));
				module.setDescription(SqlUtility.getString(rs, 7));
				module.setVersion(SqlUtility.getString(rs, 8));				
				module.setText1(SqlUtility.getString(rs, 9));
				module.setText2(SqlUtility.getString(rs, 10));
				module.setEnabled(SqlUtility.getBoolean(rs, 11));
	
				trace.debug(module.toString(2));
				modules.add(module);				
			}

			rs.close();
			trace.data("Result size: "+modules.size());
			// Entries already known to the module table are then filtered out. See
			// filterUnknownFiles.
			filterUnknownFiles(modules);

			return modules;
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3251E");
		}
	}

	/**
	 * Delete a temporary unknown product given its file size and file value
	 * @param module a module to be identified by its name, size and os name and type
	 * @throws CatalogException 
	 */
	public void deleteUnknownModule(Module module) throws CatalogException {
		PreparedStatement stm = null;

		try {
			// This uses the same matching rule as disableUnknownModule, but here the name is
			// inlined in the SQL and the module object is left unchanged.
			StringBuffer sqlcmd = new StringBuffer("DELETE FROM ");

			sqlcmd.append(SWCAT_SCHEMA);
			sqlcmd.append(UNKNOWN);
			sqlcmd.append(" WHERE size_ = ?");
			if (module.getOsName().equals("Windows") || module.getType() == 10 )
				sqlcmd.append(" AND ucase(name) = ucase("+SqlUtility.toSQLString(module.getName())+")");
			else
				sqlcmd.append(" AND name = "+SqlUtility.toSQLString(module.getName()));
			
			trace.data("Query: "+sqlcmd); 

			stm = stFactory.prepareStatement(sqlcmd.toString());
			SqlUtility.setLong(stm, 1, module.getSize());
			int return_code = stm.executeUpdate();
			if (return_code < 1) {
				trace.debug("Delete unknown file returned: "+return_code);
				throw new CatalogException("CODCT3008E");
			}
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3250E",new Object[]{module.getName(),new Long(module.getSize()), module.getOsName()});
		}
	}
	
	public List /*Component*/ getComponents(String orderBy) throws CatalogException{
		// Tree level 1 returns the enabled products across all operating systems and vendors.
		return getComponents(null,-1,1,null,null, orderBy);
	}

	/**
	 * Get the enabled components of the given tree level
	 * @param osName Operating System (will not be checked if null)
	 * @param vendorId			vendor id (will not be checked if negative)
	 * @param treeLevel        	tree level (from 1 to 3)
	 * @param namePrefix       	name prefix (will not be checked if null)
	 * @param orderBy name (order by choice)
	 * @return List of Components
	 * @throws CatalogException 
	 */
	public List /*Component*/ getComponents(String osName, int vendorId, int treeLevel, String namePrefix, String orderBy) throws CatalogException{
		return getComponents(osName, vendorId,treeLevel ,namePrefix ,null, orderBy);
	}

	/**
	 * Get the enabled components of the given tree level from the db.
	 * @param osName Operating System (will not be checked if null)
	 * @param vendorId		(will not be checked if negative)
	 * @param treeLevel 		a number between 1 and 3
	 * @param namePrefix		name prefix (will not be checked if null)
	 * @param filterModuleIds list (Integer) for which components that have at least one of them have to be returned
	 * @param orderBy			order by column (will not be used if null)
	 * @return List of Components
	 * @throws CatalogException 
	 */
	private List /*Component*/ getComponents(String osName, int vendorId, int treeLevel, String namePrefix, List filterModuleIds, String orderBy) throws CatalogException{
		List components = new ArrayList();
		String sqlStm = null;
		ResultSet    rs = null;
		Component component = null;
		PreparedStatement   stmt = null;

		/**
		 *  If null moduleIds is provided it is ignored
		 * if an empty but existing array is provided it means you have to return NOTHING
		 */
		if (filterModuleIds != null && filterModuleIds.size() == 0) 
			return components;

		try {
			String secondPart;

			if (filterModuleIds == null) {
				sqlStm = "SELECT c.id, c.name, c.version, c.os_name, c.vendor_id, c.tree_level,"+
			             "c.component_id, c.level_, c.description, c.ext_id, c.is_ibm FROM "+SWCAT_SCHEMA+COMPONENT+" c WHERE";
				// secondPart always starts with the level and tree level conditions, so it is
				// never empty. An optional filter at the end leaves a trailing " AND", which is
				// cut off below. Example: os "AIX", vendor -1 and no prefix give " c.level_ < 10
				// AND c.tree_level = ? AND c.os_name = ?".
				secondPart = " c.level_ < 10 AND c.tree_level = ? AND";
				if (osName != null)
					secondPart += " c.os_name = ? AND";
				if (vendorId >= 0)
					secondPart += " c.vendor_id = ? AND";
				if (namePrefix != null)
					secondPart += " UPPER(c.name) LIKE UPPER("+ SqlUtility.toSQLString(namePrefix+"%")+")";

				if (secondPart.length() == 0)
					sqlStm = sqlStm.substring(0, sqlStm.length()-6);
				else if (secondPart.endsWith(" AND"))
						sqlStm += secondPart.substring(0, secondPart.length()-4);
				else
					sqlStm += secondPart;

				if (orderBy != null)
					sqlStm += " ORDER BY UPPER(c."+orderBy+")";
			}
			else {
				// DISTINCT keeps a component that is linked to several of the filter modules to a
				// single row.
				sqlStm = "SELECT distinct c.id, c.name, c.version, c.os_name, c.vendor_id, c.tree_level,"+
						 "c.component_id, c.level_, c.description, c.ext_id, c.is_ibm FROM "+SWCAT_SCHEMA+COMPONENT+" c,"+
						 SWCAT_SCHEMA+LINKS+" r WHERE"+ " AND c.level_<10 AND r."+
						 "component_id=c.id AND (r.module_id = ?";
				for (int i = 1; i < filterModuleIds.size(); i++) 
					sqlStm += " OR r.module_id = ?";
				sqlStm += ")";
						sqlStm += " AND c.tree_level = ?";
				if (osName != null)
					sqlStm += " AND c.os_name = ?";
				if (vendorId >= 0)
					sqlStm += " AND c.vendor_id = ?";
				if (namePrefix != null)
					sqlStm += " AND c.name LIKE ?";

				if (orderBy != null)
					sqlStm += " ORDER BY UPPER(c."+orderBy+")";
			}

			trace.data("Query: "+sqlStm); 
			stmt = stFactory.prepareStatement(sqlStm);
			// Placeholders are bound in the order the conditions were appended: tree level, then
			// os, then vendor. In this branch the name prefix is inlined and not bound.
			if (filterModuleIds == null) {
				int i = 0;
				SqlUtility.setInt(stmt, ++i, treeLevel);
				if (osName != null)
					SqlUtility.setString(stmt, ++i, osName);
				if (vendorId >= 0)
					SqlUtility.setInt(stmt, ++i, vendorId);
			} else {
				/* necessary to transform the Wrapped Object in the primitive int */
				SqlUtility.setInt(stmt, 1,((Integer)filterModuleIds.get(0)).intValue()); 
				for (int i = 1; i < filterModuleIds.size(); i++) 
					SqlUtility.setInt(stmt, i+1, ((Integer)filterModuleIds.get(i)).intValue());
				// In this branch the module ids take placeholders 1..n, so the remaining
				// parameters start at n+1. Example: 3 ids put the tree level at index 4. The list
				// elements must be Integer because of the cast above.
				int i = filterModuleIds.size()+1;
				SqlUtility.setInt(stmt, i++, treeLevel);
				if (osName != null)
					SqlUtility.setString(stmt, i++, osName);
				if (vendorId >= 0)
					SqlUtility.setInt(stmt, i++, vendorId);
				if (namePrefix != null)
					SqlUtility.setString(stmt, i++, namePrefix+"%");
			}

			rs = stmt.executeQuery();
			
			while (rs.next()) {
				// Tree level 1, 2 and 3 select Product, Version and Release respectively.
				switch (SqlUtility.getInt(rs, 6)) {
				case 1:
					component = new Product();
					break;
				case 2:
					component = new Version();
					break;
				case 3:
					component = new Release();
				}
					
				/** Go ahead and retrieve results */
				component.setId((int)SqlUtility.getLong(rs, 1));
				component.setName(SqlUtility.getString(rs, 2));
				component.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
				component.setOsName(SqlUtility.getString(rs, 4));
				component.setVendorId(SqlUtility.getInt(rs, 5));
				component.setParentComponent(SqlUtility.getLong(rs, 7));
				component.setLevel(SqlUtility.getInt(rs, 8));
				component.setDescription(SqlUtility.getString(rs, 9));
				component.setExtId(SqlUtility.getString(rs, 10));
				/* check whether the component is ibm */
				component.setIsIbm(SqlUtility.getInt(rs, 11) == 1);
								
				components.add(component);
			}

			rs.close();
			return components;
		} catch(SQLException e) {
					logAndRollback(e);
			        trace.error(e);
					throw new CatalogException("CODCT3212E");
				}
	}

	/**
	 * Add or store an existing component
	 * @param component			component object to be added or updated 
	 * @return the component
	 * @throws CatalogException
	 */
	public Component putComponent(Component component) throws CatalogException {
		// An id of 0 marks a component that is not stored yet.
		if ( component.getId() == 0 )
			return addComponent(component);
		return updateComponent(component);
	}

	/**
	 * Updates the component provided as input
	 * @param component		  component to be updated
	 * @return The component (possibly modified if some field are auto-filled).
	 * @throws CatalogException 
	 */
	private Component updateComponent(Component component) throws CatalogException {
		PreparedStatement stm = null;

				try {
			Long parent = null;
			if (component.getParentComponent() > 0)
				parent = new Long(component.getParentComponent());

			// Level 10 means disabled: the hierarchy is disabled and the other fields are not
			// written.
			if (component.getLevel() == 10) {
				disableComponent(component);
				return component;
			}
			String sqlStm = "UPDATE "+SWCAT_SCHEMA+COMPONENT+" SET name=?, version=?, os_name=?, level_=?, description=?" +
							", vendor_id=?, ext_id=?, tree_level=?, component_id=?, is_ibm=? WHERE id=?";
			trace.data("Query: "+sqlStm);
						stm = stFactory.prepareStatement(sqlStm);
						SqlUtility.setString(stm, 1, component.getName());
						SqlUtility.setString(stm, 2, component.getVersion());
						SqlUtility.setString(stm, 3, component.getOsName());
						SqlUtility.setLong(stm, 4, component.getLevel());
						
						SqlUtility.setOptString(stm, 5, component.getDescription());
						SqlUtility.setInt(stm, 6, component.getVendor());
						SqlUtility.setString(stm, 7, component.getExtId());
						SqlUtility.setInt(stm, 8, component.getTreeLevel());
			// A parent id of 0 or less is stored as NULL.
			SqlUtility.setOptLong(stm, 9, parent);
						SqlUtility.setInt(stm, 10, (component.isIbm() ? 1 : 0));
			SqlUtility.setLong(stm, 11, component.getId());

			stm.executeUpdate();

					} catch(SQLException e) {
			logAndRollback(e);
						throw new CatalogException("CODCT3214E");
					}
		return component;
	}

	/**
	 * Adds the component provided as input and assigns an ext_id if needed
	 * @param component		  component to be added
	 * @return The component (possibly modified if some field are auto-filled).
	 * @throws CatalogException 
	 */
	private Component addComponent(Component component) throws CatalogException {

		trace.data("Add component: "+component.toString());
		PreparedStatement stm = null;
		
				try {
			// The id is assigned first because a generated ext id embeds it. Example: admin id
			// "A7" and id 42 give "A7_42". getExtId must not return null.
			component.setId(oidGenerator.getNextId(SWCAT_SCHEMA+"component"));

			if (component.getExtId().equals(EMPTY_STRING)) {
				// generate the extId
				component.setExtId(getAdminId()+'_'+component.getId());
			}

			// look for the parent
			Long parent = null;
			if (component.getParentComponent() > 0)
				parent = new Long(component.getParentComponent());
			
			String sqlStm = "INSERT INTO "+SWCAT_SCHEMA+COMPONENT+"(id,name,version,os_name,level_, description, vendor_id, ext_id, tree_level, component_id, is_ibm)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?)";
			trace.data("Query: "+sqlStm);
						stm = stFactory.prepareStatement(sqlStm);
						SqlUtility.setLong(stm, 1, component.getId());
						SqlUtility.setString(stm, 2, component.getName());
						SqlUtility.setString(stm, 3, component.getVersion());
						SqlUtility.setString(stm, 4, component.getOsName());
						SqlUtility.setLong(stm, 5, component.getLevel());
						SqlUtility.setOptString(stm, 6, component.getDescription());
						SqlUtility.setInt(stm, 7, component.getVendor());
						SqlUtility.setString(stm, 8, component.getExtId());
						SqlUtility.setInt(stm, 9, component.getTreeLevel());
						SqlUtility.setOptLong(stm, 10, parent);
						SqlUtility.setInt(stm, 11, (component.isIbm() ? 1 : 0));
					
						stm.executeUpdate();
						
				return component;
			}   catch (SQLException e) {
				logAndRollback(e);
				throw new CatalogException("CODCT3215E");
			}								
	}

	// get a component given the id - null if not found
	/**
	 * @param componentId			LONG ID of the component to be read
	 * @return
	 * @throws CatalogException
	 */
	public Component getComponent(long componentId) throws CatalogException {
		// An id of 0 or less with no other keys returns null without querying.
		return getComponent(componentId, null, null, null, null);
		
	}

	// get a component given the EXT_ID - null if not found
	/**
	 * @param extId				ExternalId
	 * @return
	 * @throws CatalogException
	 */
	public Component findComponentByExtID(String extId) throws CatalogException {
		if (extId == null)
			return null;
		return getComponent(-1, null, null, null, extId);
	}

	// get a component given name, version and os - null if not found
	/**
	 * @param name				component name
	 * @param version			component version
	 * @param os				Operating System
	 * @return
	 * @throws CatalogException
	 */
	public Component findComponentByNameVersionOs(String name, String version, String os) throws CatalogException {
		// If any of the three keys is null and there is no ext id, null is returned without
		// querying.
		return getComponent(-1, name, version, os, null);
	}

	/**
	 * Retrieve a component from the swcat component table
	 * either from the id, from name-version-os or from the ext_id
	 * @param id the component internal id
	 * @param name the component name
	 * @param version the component version
	 * @param os the component Operating System
	 * @param extId the external component id (as assigned in the template)
	 */
	private Component getComponent(long id, String name, String version, String os, String extId) throws CatalogException {
		PreparedStatement   stmt = null;
		ResultSet    rs = null;

		String sqlStm;
		// Lookup precedence is id, then name-version-os (all three required), then ext id. The
		// error code follows the lookup actually used.
		String errorToSend = "CODCT3216E";
		Component component = null;
				try {
			sqlStm = "SELECT id, name, version, os_name, level_, vendor_id, ext_id, description"+
					 ", tree_level, component_id, is_ibm FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE";
			if (id > 0) {
				sqlStm += " id = ?";
			}
			else 
			if (name != null && version != null && os != null) {
				sqlStm += " name = ? AND version = ? AND os_name = ?";
				errorToSend = "CODCT3218E";
			}
			else 
			if (extId != null) {
				sqlStm += " ext_id = ?";
				errorToSend = "CODCT3217E";
			}
			else
				return null;
			
				trace.data("Query: "+sqlStm);
				stmt = stFactory.prepareStatement(sqlStm);
			if (id > 0) {
				trace.debug("find component by ID");
				SqlUtility.setLong(stmt, 1, id);
			}
			else 
			if (name != null && version != null && os != null) {
				trace.debug("find component by name-version-os");
				SqlUtility.setString(stmt, 1, name);
				SqlUtility.setString(stmt, 2, version);
				SqlUtility.setString(stmt, 3, os);
			}
			else 
			if ( extId != null ) {
				trace.debug("find component by ExtID");
				SqlUtility.setString(stmt, 1, extId);
			}
			
			rs = stmt.executeQuery();

				trace.debug("read results");
				if (rs.next()) {
					int treeLevel = SqlUtility.getInt(rs, 9);
					trace.debug("switch on treelevel:"+treeLevel);
					switch (treeLevel) {
					case 1:
						component = new Product();
						break;
					case 2:
						component = new Version();
						break;
					case 3:
						component = new Release();
					}
						
					/** Go ahead and retrieve results */
						trace.debug("set fields");
					component.setId(SqlUtility.getInt(rs, 1));
					component.setName(SqlUtility.getString(rs, 2));
					component.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
					component.setOsName(SqlUtility.getString(rs, 4));
					component.setLevel(SqlUtility.getInt(rs, 5));
					component.setVendorId(SqlUtility.getInt(rs, 6));
					component.setExtId(SqlUtility.getString(rs, 7));
					component.setDescription(SqlUtility.getString(rs,8));
					// Set only if not null
					Integer parent_id = SqlUtility.getOptInt(rs,10);
					if (parent_id != null) 
					component.setParentComponent(parent_id.intValue());
					component.setIsIbm(SqlUtility.getInt(rs, 11) == 1);

					trace.data("Retrieved component:"+component.toString());
					
				}
				rs.close();
				// null when no component is found
				return component;
				} catch(SQLException e) {
					logAndRollback(e);
					/** put the right error (the one associated with the get */
					throw new CatalogException(errorToSend);
				}		
	}
	
	/**
	 * Retrieves the provided component's parent
	 * @param component		input child component
	 * @return Parent component, or null
	 * @throws CatalogException
	 */
	public Component getParentComponent(Component component) throws CatalogException{
		Component parent = null;
		String sqlStm = null;
		ResultSet    rs = null;
		PreparedStatement stm = null;
		
		try {
			sqlStm = "SELECT id, name, version, os_name, level_, vendor_id, ext_id, description"+
					 ", tree_level, component_id, is_ibm FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE id = ?";
			trace.data("Query: "+sqlStm);
			
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, component.getParentComponent());
			rs = stm.executeQuery();
				
			if (rs.next()) {
				switch (SqlUtility.getInt(rs, 9)) {
				case 1:
					parent = new Product();
					break;
				case 2:
					parent = new Version();
					break;
				case 3:
					parent = new Release();
				}
					
				/** Go ahead and retrieve results */
				parent.setId(SqlUtility.getInt(rs, 1));
				parent.setName(SqlUtility.getString(rs, 2));
				parent.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
				parent.setOsName(SqlUtility.getString(rs, 4));
				parent.setLevel(SqlUtility.getInt(rs, 5));
				parent.setVendorId(SqlUtility.getInt(rs, 6));
				parent.setExtId(SqlUtility.getString(rs, 7));
				parent.setDescription(SqlUtility.getString(rs,8));
				parent.setParentComponent(SqlUtility.getLong(rs,10));
				parent.setIsIbm(SqlUtility.getInt(rs, 11) == 1);
			}
			rs.close();
		} catch(SQLException e) {
			logAndRollback(e);
			
			throw new CatalogException("CODCT3216E");
		}		

		return parent;
	}

	/**
	 * Disables a component together with the components below it in the hierarchy,
	 * and removes their links.
	 * @param component				Component object to be disabled
	 * @return	 the disabled component
	 * @throws CatalogException 
	 */
	public Component disableComponent(Component component) throws CatalogException {
		// Disabling is logical: level_ is set to 10, and the level_ < 10 filters elsewhere in this
		// class then hide the row. A release (tree level 3) disables only itself. A version also
		// takes its releases, and a product takes its versions and their releases. All links of
		// every collected id are deleted.
		PreparedStatement   stm = null;
		String sqlStm   = null;

		/**
		 *  Disable
		 */
		component.setLevel(10);

			// Delete is done logically
					try {
						List toDelete = new ArrayList();
						/** Add the input component */
						toDelete.add(new Long(component.getId()));
				trace.debug("disabling "+component.getTreeLevel()+" tree_Level component:"+
							component.getId());
				/**
				 * if Version or Product then find the children
				 */
				if (component.getTreeLevel() <= 2) {
					trace.debug("Version or Product tree_level:"+component.getTreeLevel());
					/** Find the sub versions or sub releases */
					sqlStm = "SELECT id FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE component_id = ?";
					stm = stFactory.prepareStatement(sqlStm);
					SqlUtility.setLong(stm, 1, component.getId() );
					trace.debug(sqlStm);
					ResultSet rs = stm.executeQuery();
					while (rs.next()) { toDelete.add(new Long(rs.getLong(1))); }
					rs.close();
					/**
					 *  THIS ONLY IF THE PRODUCT IS SELECTED
					 */
					if (component.getTreeLevel() == 1) {
						trace.debug("Product tree_level");
						/** Find the sub releases */
						StringBuffer sqlStmsb = new StringBuffer("SELECT id FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE component_id in (");
						// The id list holds the product followed by its versions, so this query
						// returns the versions again along with the releases. Example: product 1
						// with versions 2 and 3, and release 4 under 2, builds [1,2,3], and this
						// query adds 2, 3 and 4. The duplicates are harmless inside the IN lists
						// below.
						sqlStmsb.append((Long)toDelete.get(0));
						for (int i = 1; i < toDelete.size(); i++) 
							sqlStmsb.append(","+((Long)toDelete.get(i)).toString());
						sqlStmsb.append(")");
						Statement stmt = stFactory.createStatement();
						trace.debug(sqlStmsb.toString());
						rs = stmt.executeQuery(sqlStmsb.toString());
						trace.debug("L3 - Executed statement to select the components at release level for prod with id = "+component.getId());
						while (rs.next()) { toDelete.add(new Long(rs.getLong(1))); }
						rs.close();
						stmt.close();
					}
					}

				// The list always holds at least the input id, so get(0) cannot fail and the IN
				// list is never empty. The ids are numbers, so they are appended as they are.
				StringBuffer sqlStmsb = new StringBuffer("UPDATE "+SWCAT_SCHEMA+COMPONENT+" SET level_ = 10 WHERE id in ");
						StringBuffer whereClause = new StringBuffer(" (");
						whereClause.append(toDelete.get(0));
						for (int i = 1; i < toDelete.size(); i++) 
							whereClause.append(","+((Long)toDelete.get(i)).toString());
						whereClause.append(")");
				sqlStmsb.append(whereClause.toString());
				sqlStm = sqlStmsb.toString();
						Statement st = stFactory.createStatement();
						trace.debug(sqlStm);
						int Deleted_remaining       = st.executeUpdate(sqlStm);
						trace.debug("L3 - Deleted "+Deleted_remaining+" components that are in hierarchy under prod with id = "+component.getId());
						st.close();

				/** NOW PERFORM HERE THE DELETION OF THE COMPONENT LINKS */
				
				sqlStm = "DELETE FROM "+SWCAT_SCHEMA+LINKS+" WHERE component_id in ";
				// This reuses the same IN clause, so links are removed for exactly the components
				// that were just disabled.
				st = stFactory.createStatement();
				trace.debug(sqlStm+whereClause.toString());
				Deleted_remaining = st.executeUpdate(sqlStm+whereClause.toString());
				trace.debug("L3 - Deleted "+Deleted_remaining+" links to components that are in hierarchy under prod with id = "+component.getId());
				st.close();

			} catch (SQLException e) {
				logAndRollback(e);
				throw new CatalogException("CODCT3252E");
			}

		return component;
	}
	
	/**
	 * Searches for an existing component and decides, depending on the update mode, 
	 * whether the input component has to be stored.
	 * @param component			   Component object to be added or updated 
	 * @param mode                 NO_UPDATE | NO_UPDATE_LINKS | USE_EXISTING | FULL_UPDATE
	 * @return the component to be stored, or null if no update is needed
	 * @throws CatalogException 
	 */
	private Component checkComponentForUpdate(Component component, int mode) throws CatalogException {
		
		/**
		 * Search for a Component by EXT_ID
		 */
		Component existing = findComponentByExtID(component.getExtId());
		/** if not found for EXT_ID then search for NAME_VERS_OS */
		if (existing == null) {
			// Name, version and OS are tried only when no row carries the ext id. This also covers
			// an empty ext id on the input.
			existing = findComponentByNameVersionOs(component.getName(), component.getVersion(), component.getOsName());
		}
		/** Component not found - you have to add it */
		if (existing == null) {
			// Component does not exist. No need to further check for overwrite
			trace.debug("Component not found - Add");
			// The returned component still has id 0, which putComponent takes as an insert and
			// putProductHierarchy counts as new.
			return component;
		}
		/** Check if it is in the DISABLED state */
		if (!existing.isEnabled()) {
			// Component is deleted. Overwrite
			trace.debug("Component disabled - Overwrite");
			/** Check the ext_id - if not given assign one */
			component.setId(existing.getId());
			// A disabled row is overwritten even in NO_UPDATE mode, because the NO_UPDATE check
			// below is reached only for enabled rows. If the input has no ext id, a new one is
			// derived from the admin id and the reused row id.
			if (component.getExtId().equals(EMPTY_STRING)) {
				/** assign the ext_id */
				component.setExtId(getAdminId()+'_'+component.getId());
			}
		}

		/** UPDATE MODES:  NO_UPDATE | NO_UPDATE_LINKS | USE_EXISTING | FULL_UPDATE */ 
		else if (mode == NO_UPDATE) {
			// Component already present. Update not allowed
			throw new CatalogException("CODCT3247E",new Object[]{component.getName(),component.getVersion(),component.getOsName()});
		}			
		trace.debug("Set product Id and ExtId");
		// The id, and for USE_EXISTING the ext id, are copied before the equals check, so these
		// fields alone never make the input differ from the stored row.
		component.setId(existing.getId());
		// Use the existing ext_id
		if (mode == USE_EXISTING ) {
			component.setExtId(existing.getExtId());
		}

		/** compare existing component with the one that has to be added */
		trace.debug("Check for equals found");
		if (!component.equals(existing)) {
			trace.debug("Different: Check for update permission");
			switch (mode) {
			case USE_EXISTING: {
				if (component.getParentComponent() != existing.getParentComponent()){
					throw new CatalogException("CODCT3204E",new Object[]{component.getName(),component.getVersion(),component.getOsName()});
				}
			trace.debug("Use existing");
			// USE_EXISTING never writes the caller's fields. It returns the stored component,
			// re-enabled, when that row was disabled, and otherwise returns null so that nothing
			// is stored.
			Component tempProduct = existing;
			if (!tempProduct.isEnabled()) {
					tempProduct.setEnabled(true);
				return tempProduct;
			}
			/** don't call PUT if product Already present and ENABLED */
			return null;
			}
			// After a successful parent check this falls through into FULL_UPDATE and returns the
			// input. The only change from FULL_UPDATE is that a different parent raises
			// CODCT3245E.
			case NO_UPDATE_LINKS:
							if (component.getParentComponent() != existing.getParentComponent()){
						throw new CatalogException("CODCT3245E",new Object[]{component.getName(),component.getVersion(),component.getOsName()});
					}
			case FULL_UPDATE:
				trace.debug("Update");
							return component;
			}
			// This covers NO_UPDATE against a disabled row and FULL_UPDATE_FULL_REMOVE. In both
			// cases the input is stored as it is.
			return component;
		}
		else
			trace.debug("Component found equals existing: no update needed");
		return null;
	}

	// ------------------------------------------------

	/**
	 * Get all the vendors
	 * @return List of Vendors (containing, most importantly, name and ID informations) ordered by names
	 * @throws CatalogException
	 */
	public List /*Vendor*/ getVendors() throws CatalogException {
		List vendors = new ArrayList();
		ResultSet    rs = null;	
		try {
			String sqlStm = "SELECT id, name FROM "+SWCAT_SCHEMA+VENDOR+" ORDER BY ucase(name)";
			trace.data("Query: "+sqlStm);
			rs = stFactory.prepareStatement(sqlStm).executeQuery();
			
			Vendor vendor;
			while (rs.next()) {
				vendor = new Vendor(); 
				vendor.setId((int)SqlUtility.getLong(rs,1));
				vendor.setName(SqlUtility.getString(rs,2));
				vendors.add(vendor);
			}
			rs.close();
			
			return vendors;
			
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3222E");
		}
	}


	/**
	 * Get the product vendor id given the vendor name
	 * @return vendor ID, -1 if not found
	 * @throws CatalogException
	 */
	public int getVendorId(String vendorName) throws CatalogException {
		ResultSet    rs = null;	
		PreparedStatement   stmt = null;
		try {
			String sqlStm = "select id from "+SWCAT_SCHEMA+VENDOR+" WHERE name=?";
			trace.data("Query: "+sqlStm);
			stmt = stFactory.prepareStatement(sqlStm);
			SqlUtility.setString(stmt, 1, vendorName);
			rs = stmt.executeQuery();
			
			// -1 means no vendor has this name. Only the first row is read.
			int vendor_id = -1;
			if (rs.next()) 
				vendor_id=SqlUtility.getInt(rs,1);
			rs.close();
			return vendor_id;
			
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3224E");
		}
	}

	/**
	 * Adds the Vendor name provided with the ID provided
	 * @param vendorToAdd		Vendor bean to be added
	 * @return the stored vendor, or null if nothing was changed
	 * @throws CatalogException
	 */
	public Vendor putVendor(Vendor vendorToAdd) throws CatalogException {
		Vendor vendor = null;
		PreparedStatement stmt = null;
		ResultSet    rs = null;
		int update_ok = 1;

		try {
			String sqlStm = "SELECT name FROM "+SWCAT_SCHEMA+VENDOR+" WHERE id = ?";
			stmt = stFactory.prepareStatement(sqlStm);
			SqlUtility.setInt(stmt,1,vendorToAdd.getId());
			rs = stmt.executeQuery();

			// If the stored name is unchanged, null is returned and nothing is written. Otherwise
			// the row is updated, or inserted with the caller's id.
			if (rs.next()) {
				if (vendorToAdd.getName().equals(SqlUtility.getString(rs, 1))) {
					rs.close();
					return vendor;
				}
				rs.close();
				sqlStm = "UPDATE "+SWCAT_SCHEMA+VENDOR+" SET name=? WHERE id=?";
				stmt = stFactory.prepareStatement(sqlStm);
				SqlUtility.setString(stmt, 1, vendorToAdd.getName());
				SqlUtility.setInt(stmt, 2,  vendorToAdd.getId());
			}
			else {
				rs.close();
				sqlStm = "INSERT INTO "+SWCAT_SCHEMA+VENDOR+"(id,name) values(?,?)";
				stmt = stFactory.prepareStatement(sqlStm);
				SqlUtility.setInt(stmt, 1, vendorToAdd.getId());
				SqlUtility.setString(stmt, 2, vendorToAdd.getName());
			}
			
			update_ok = stmt.executeUpdate();
			// The vendor is returned only when exactly one row changed.
			if (update_ok == 1)
				vendor = vendorToAdd;

			return vendor;
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3226E");
		}

	}
	
	/**
	 * Get the admin Id from adm.control
	 * @return String admin_id
	 * @throws CatalogException
	 */
	public String getAdminId() throws CatalogException {
		ResultSet    rs = null;
		Statement stm = null;
		String adminId = null;

		try {
			String sqlStm = "select VALUE from "+ADM_SCHEMA+CONTROL+" where name = 'ADMIN_ID'";
			trace.data("Query: "+sqlStm);
			stm = stFactory.createStatement();
			rs  = stm.executeQuery(sqlStm);
			// null when adm.control has no ADMIN_ID row.
			if (rs.next())
				adminId=SqlUtility.getString(rs,1);
			trace.data("Ret: "+adminId);
			rs.close();
			stm.close();
			return adminId;
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3227E");
		}
	}

	/**
	 * Fill in the associated components in a module
	 * 
	 * @param module			Module to scan for associated components
	 * @return module with linked components
	 * @throws CatalogException 
	 */
	private Module getLinked(Module module) throws CatalogException{
		PreparedStatement   stm = null;
		ResultSet 			rs = null;
		String sqlStm = null;

		try {
			sqlStm = "SELECT component_id FROM "+SWCAT_SCHEMA+LINKS+" WHERE module_id=?";
			trace.data("Query: "+sqlStm);
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, module.getId());
			rs = stm.executeQuery();
			// Links are appended to the existing parent list without clearing it first.
			while (rs.next())
				module.addParentComponent(SqlUtility.getLong(rs, 1));
			rs.close();
			return module;
			
		} catch(SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3228E");
		}
	}
	
	/**
	 * Delete all links from modules (input parameter) to the components passed as input
	 * @param module
	 * @param toRemove_component_id
	 * @throws CatalogException
	 */
	private void deleteLinked(Module module, List toRemove_component_id) throws CatalogException{
		PreparedStatement   stm = null;

		String sqlStm = null;
		try {
			// An empty list returns before building the statement, because the OR group needs at
			// least one id. Example: 3 ids give "( component_id = ? OR component_id = ? OR
			// component_id = ? )", bound at indexes 2-4 after the module id at 1.
			if (toRemove_component_id.size() == 0)
				return;
			sqlStm = "DELETE FROM "+SWCAT_SCHEMA+LINKS+" WHERE" +
					 " module_id = ? AND ( component_id = ? ";
			for (int i = 1; i < toRemove_component_id.size(); i++) 
				sqlStm += " OR component_id = ?";
			sqlStm += " )";
				
			trace.data("Query: "+sqlStm);
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setLong(stm, 1, module.getId());	
			// Delete a link given the component id 
			for (int i = 0; i < toRemove_component_id.size(); i++)
				SqlUtility.setLong(stm, i+2, ((Long)toRemove_component_id.get(i)).longValue());

			int return_code = stm.executeUpdate();
			trace.trace("Deleted links: "+return_code);
			return;
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3229E");
		}
	}

	/**
	 * Given a module and a list of component id add a link from the 
	 * module to each component having its id in the list
	 * @param module				Module to be linked
	 * @param toAdd_component_id		list of Long ID selected for the link
	 * @throws CatalogException
	 */
	private void addLinked(Module module, List toAdd_component_id ) throws CatalogException{
		PreparedStatement   stm = null;
		String sqlStm = null;
		
		List al_toAdd_component_id = toAdd_component_id;
		// Elements must be Long. The count of inserted links is only traced.
		if (al_toAdd_component_id.size() == 0) 
			return;

		int return_code = 0;
		int del_work_count = 0;
		try {
			sqlStm = "INSERT INTO "+SWCAT_SCHEMA+LINKS+"(module_id,component_id) values(?,?)";
			stm = stFactory.prepareStatement(sqlStm);
			for (int i = 0; i < al_toAdd_component_id.size(); i++) {
				long component_id = ((Long)al_toAdd_component_id.get(i)).longValue();
				SqlUtility.setLong(stm, 1, module.getId());
				SqlUtility.setLong(stm, 2, component_id);
				trace.data("Query: "+sqlStm+" id="+component_id);

				return_code = stm.executeUpdate();
				/**
				 * count the links actually added
				 */
				del_work_count += return_code;
				stm = stFactory.prepareStatement(sqlStm);
			}
			trace.data("Added links: "+del_work_count+" of: "+al_toAdd_component_id.size());

			return;
			
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3230E");
		}
	}

	/**
	 * Remove from the input list the modules already present and enabled in the Module table;
	 * modules present but disabled get the id of the db module
	 * 
	 * @param unknownList      list of unknown Modules
	 */
	private void filterUnknownFiles(List /*File*/ unknownList) throws CatalogException{
		// The loop walks the list from the end, so removing an entry does not shift the entries
		// still to be visited. An entry that matches an enabled module is dropped. An entry that
		// matches a disabled module stays in the list and takes that module's id.
		Module newModule = null;
		Module dbModule  = null;

		/** Delete the files that already exist or already inserted before (listed many times) */
		for (int i = unknownList.size(); i > 0; i--) {
			// ----------------------------------------------------------
			newModule = (Module)unknownList.get(i-1);
			/** file exists with same name-size-os-value. Remove it from the unknown file list*/
			dbModule = findModule(newModule.getName(),
								  newModule.getSize(),
								  newModule.getValue(),
								  newModule.getOsName());
			
			// findModule runs once per entry, and the match is exact on name, size, value and OS,
			// with Windows names upper-cased before the comparison.
			if (dbModule != null) {
				if (dbModule.isEnabled())
					unknownList.remove(i-1);
				else
					newModule.setId(dbModule.getId());
			}
		}
	}

	/**
	 * Check which links have to be added and which removed
	 * 
	 * @param moduleToUpdate
	 * @param linksToDelete		filled with the component ids whose links have to be removed
	 * @param linksToAdd		filled with the component ids whose links have to be added
	 * @param updateMode
	 * @throws SQLException 
	 */
	private void filterLinkedModules(Module moduleToUpdate, List linksToDelete, List linksToAdd, int updateMode) throws SQLException{
		// Reconciles the caller's parent list with the links stored for this module. A stored link
		// that is also in the list is dropped from the working copy, because it already exists. A
		// stored link that is not in the list is marked for deletion. Whatever is left in the copy
		// is marked for adding. Example: parents {5,6} and stored links {6,8} with scope 1 give
		// delete [8] and add [5]. With scope 2 and any mode other than FULL_UPDATE_FULL_REMOVE
		// they give delete [] and add [5], and 8 is appended to the module's parents.
		String sqlStmt1;
		Long link_id = null;

		/** ReadData */
		List newTable = new ArrayList(moduleToUpdate.getParentComponents());
		/** Read existing values */
		sqlStmt1 = "SELECT component_id FROM "+SWCAT_SCHEMA+LINKS+" WHERE module_id = ?";
		PreparedStatement stm = stFactory.prepareStatement(sqlStmt1);
		SqlUtility.setLong(stm, 1, moduleToUpdate.getId());		
		trace.data("Query: "+sqlStmt1);
		ResultSet rs1 = stm.executeQuery();
		while (rs1.next()) {
			link_id = new Long(SqlUtility.getLong(rs1,1));
			// indexOf relies on Long.equals, so the parent list must hold Long values; an Integer
			// with the same number would not match.
			int position_id = newTable.indexOf(link_id);
			if (position_id < 0) {
				/**
				 * Scope 2 modules keep the links to other components
				 * unless a full remove is requested
				 */
				if ( moduleToUpdate.getScope() == 2 
						&& updateMode != DBCatalog.FULL_UPDATE_FULL_REMOVE  ) {
					moduleToUpdate.addParentComponent(link_id);
					continue; // Keep the link on that product for now !!!!!
				}			
				/** if the module is found but the link is different remove the linked in any other cases */
				linksToDelete.add(link_id);
			} else {
				/**
				 * Remove the found link
				 */
				newTable.remove(position_id);
			}
		}
		rs1.close();
		/**
		 * The links left in the list do not exist yet and have to be added
		 */
		linksToAdd.addAll(newTable);
	}

	/**
	 * Check and Insert the components as modeled in the Componentbeans
	   * @param product
	   * @param productMode
	   * @param version
	   * @param versionMode
	   * @param release
	   * @param releaseMode
	   * @param modules
	   * @param moduleMode
	   * @return counters indexed by the counter constants
	   * @throws CatalogException If something went wrong
	 */
	public int[] putProductHierarchy(
				  Product product,
				  int productMode,
				  Version version,
				  int versionMode,
				  Release release,
				  int releaseMode,
				  List /*Module*/  modules,
				  int moduleMode) throws CatalogException {
		// The array is indexed by the counter constants. Component results go to slots 0-3, and
		// module results go to the slot reported by each ModuleContainer.
		int[] counts = new int[COUNTER_LENGTH];
		
		try {
		/** PRODUCT PROCESSING */
		if (product != null) {
			Component checkedComponent = checkComponentForUpdate(product, productMode); // sets the PUT fields ID and ExtId
			if (checkedComponent != null) {
				product = (Product) checkedComponent;
				switch(productMode) {
				case NO_UPDATE:
				case NO_UPDATE_LINKS:
				case FULL_UPDATE:
					// checkComponentForUpdate has already copied the id of any stored match, so an
					// id still 0 here means the row will be inserted.
					if (product.getId() == 0) {
						trace.debug("Product Added");
						counts[NEW_COMPONENT]++;
					} else {
						trace.debug("Product Updated");
						counts[UPDATED_COMPONENT]++;
					}
					putComponent(product);
					break;
				case USE_EXISTING:
					// In USE_EXISTING mode a stored component is counted as read even though
					// putComponent still writes it.
					if (product.getId() == 0) {
						trace.debug("Product Added");
						counts[NEW_COMPONENT]++;
					} else {
						counts[READ_COMPONENT]++;
						trace.debug("Use existing Product");
					}
					putComponent(product);
					break;
					}
			}
			else {
				trace.debug("No update needed");
				counts[READ_COMPONENT]++; 
			}
		}
		else 
			if (version != null) { 
				// product == null. Check if product in db exists 
				Product productDb = (Product)getComponent(version.getParentComponent());
				if ( productDb == null )
						throw new CatalogException("CODCT3008E");
			}	
			
		/** VERSION PROCESSING */
		if (version != null) { 
			if (product != null) {
				// addComponent and updateComponent act on the same object, so product's id is set
				// by the time the version takes it as parent. The same holds for the release
				// below.
				version.setParentComponent(product.getId());
			}
			Component checkedComponent = checkComponentForUpdate(version, versionMode); // sets the PUT fields ID and ExtId
			if (checkedComponent != null) {
				version = (Version) checkedComponent;
				switch(versionMode) {
				case NO_UPDATE:
				case NO_UPDATE_LINKS:
				case FULL_UPDATE:
					if (version.getId() == 0) {
						trace.debug("Version Added");
						counts[NEW_COMPONENT]++;
					} else {
						trace.debug("Version Updated");
						counts[UPDATED_COMPONENT]++;
					}
					putComponent(version);
					break;

				case USE_EXISTING:
					if (version.getId() == 0) {
						trace.debug("Version Added");
						counts[NEW_COMPONENT]++;
					} else {
						counts[READ_COMPONENT]++;
						trace.debug("Use existing Version");
					}
					putComponent(version);
					break;
					}
			}
			else {
				trace.debug("No update needed");
				counts[READ_COMPONENT]++; 
			}
		}
		else 
			if (release != null) { 
				// version == null. Check if version in db exists
				Version versionDb = (Version)getComponent(release.getParentComponent());
				if ( versionDb == null )
						throw new CatalogException("CODCT3008E");
			}

		/** RELEASE PROCESSING */
			if (release == null) {
				// With no release, modules have no parent to link to. An empty or null list just
				// returns the counts, and any modules raise CODCT3008E.
				if (modules == null 
					||
					modules.isEmpty()
					) 
					return counts;
				throw new CatalogException("CODCT3008E");
			}
			else {
				//adds the not-null version to the release
				if (version != null) { 
				release.setParentComponent(version.getId());
				}

				Component checkedComponent = checkComponentForUpdate(release, releaseMode); // sets the PUT fields ID and ExtId
				if (checkedComponent != null) {
					release = (Release) checkedComponent;
					switch(releaseMode) {
					case NO_UPDATE:
					case NO_UPDATE_LINKS:
					case FULL_UPDATE:
						if (release.getId() == 0) {
							trace.debug("Release Added");
							counts[NEW_COMPONENT]++;
						} else {
							trace.debug("Release Updated");
							counts[UPDATED_COMPONENT]++;
						}
						release = (Release) putComponent(release);
						break;
					case USE_EXISTING:
						if (release.getId() == 0) {
							trace.debug("Release Added");
							counts[NEW_COMPONENT]++;
						} else {
							counts[READ_COMPONENT]++;
							trace.debug("Use existing Release");
						}
						release = (Release) putComponent(release);
						break;
						}
				}
				else {
					trace.debug("No update needed");
					counts[READ_COMPONENT]++; 
				}
				//if the component is disabled, modules have to be skipped since they have not parents
				if (!release.isEnabled())
					return counts;
			}
			
			/** MODULE PROCESSING */
			if (modules != null) {  
				trace.data("Modules no = "+modules.size());

				Module linkedModule;
				for (int i = 0; i < modules.size(); i++) {
					linkedModule = (Module)modules.get(i);
					/** link the module to the release */
					linkedModule.setParentComponents(release.getId());
					trace.debug("Checking module:"+linkedModule.toString(2));
					// Each module's parent list is replaced by the single release id before
					// matching, so every other link follows the update-mode rules in
					// filterLinkedModules.
					ModuleContainer moduleContainer = checkAndUpdateModule(linkedModule, moduleMode);
					
					moduleContainer.getModule();
					// getDbActionPerformed must return one of the module counter constants (4-7)
					// to index counts.
					counts[moduleContainer.getDbActionPerformed()]++;
				
				}
			}
			
			return counts;
		} catch(CatalogException e) {
			/** Reset ID assignements */
			if (product != null) {
				// Ids and ext ids are cleared so that a retry after the caller's rollback
				// allocates new ones. An empty ext id is regenerated on insert.
				product.setId(0);
				product.setExtId(EMPTY_STRING);
			}
			if (version != null) {
				version.setId(0);
				version.setExtId(EMPTY_STRING);
			}
			if (release != null) {
				release.setId(0);
				release.setExtId(EMPTY_STRING);
			}
			if (modules != null) {
				for (int i = 0; i < modules.size(); i++) {
					Module module = (Module) modules.get(i);
					module.setId(0);
				}
			}
			// ROLLBACK Done in the caller
			throw e;
		}
	}

	/**
	 * Executes a database operation on the current module which depends on the updateMode
	 * @param moduleToCheck		Module which has to be checked/updated
	 * @param updateMode	The mode (defined as static constants in this class) which the
	 * 							logic must be executed on (basically, level of permissions)
	 * @return  a ModuleContainer, which comprises a module object (equals to the input one, 
	 * 			except for ID) and represents the actual resulting DB object, as well as the counter
	 * 			index of the action performed (like for example new_module/updated_module/...)
	 * @throws CatalogException
	 */
	private ModuleContainer checkAndUpdateModule(Module moduleToCheck, int updateMode) throws CatalogException {

		// Modules are matched on name, size, value and OS, never on the caller's id, which is
		// overwritten below when a row is found.
		Module dbModule = findModule(moduleToCheck.getName(),
				  moduleToCheck.getSize(),
				  moduleToCheck.getValue(),
				  moduleToCheck.getOsName());
		
		// With no row found, an enabled module is inserted and counted NEW_MODULE. A disabled
		// module needs no row, so it is counted READ_MODULE.
		if (dbModule == null ){ 
			if (moduleToCheck.isEnabled()){
				trace.debug("Module not found: Add");
				
				Module addedModule = addModule(moduleToCheck);
				return new ModuleContainer(addedModule,
								   		   DBCatalog.NEW_MODULE);
			}
			else {
				trace.debug("Module to be disabled not found: Do nothing");
				return new ModuleContainer(moduleToCheck,
				   		   		 		   DBCatalog.READ_MODULE);
			}
		}
				
		// the module exists in the catalog: take over its id
		moduleToCheck.setId(dbModule.getId());
			
					// When the stored row is enabled, NO_UPDATE rejects any match with CODCT3248E.
					// This includes a request to disable the module.
					if (dbModule.isEnabled())
					{
						if (updateMode == DBCatalog.NO_UPDATE) {
							/* an existing module cannot be overwritten nor disabled */
							trace.debug("NO_UPDATE - duplication error");
							throw new CatalogException("CODCT3248E",
													   new Object[]{moduleToCheck.getName(),new Long(moduleToCheck.getSize()), moduleToCheck.getOsName()});
						}
						// Disabling unlinks the module only from the parents it was given. The row
						// stays enabled while other components still link to it.
						if (!moduleToCheck.isEnabled()) {
							trace.debug("Module to be disabled");
							disableModule(moduleToCheck, updateMode);
							return new ModuleContainer(moduleToCheck,
									   DBCatalog.UPDATED_MODULE);
						}
						
						if (moduleToCheck.equals(dbModule)) {
							trace.debug("Module not updated: Equals");
							return new ModuleContainer(moduleToCheck,
									   DBCatalog.READ_MODULE);
						}
						else {

							// The row is not rewritten here. Only the links are reconciled, and
							// the result counts as READ_MODULE when no link changed.
							if (moduleToCheck.equalsIgnoreLinks(dbModule)) {
								/**
								 * update only the links
								 */
								Module updatedModule = updateModuleLinks(moduleToCheck, updateMode);
								if (updatedModule != null) {
									trace.debug("Module links updated");
									return new ModuleContainer(updatedModule,
															   DBCatalog.UPDATED_MODULE);
								}
								trace.debug("Module not updated: Equals");
								return new ModuleContainer(moduleToCheck,
								   		               DBCatalog.READ_MODULE);
							}

							// more than the links differ: update the whole module
							trace.debug("Module fully updated");
							Module updatedModule = updateModule(moduleToCheck, updateMode);
							return new ModuleContainer(updatedModule,
													   DBCatalog.UPDATED_MODULE);
						}
					}
					else { // disabled module in db --------------------------------------------
						// Re-enabling a disabled row rewrites every column and is counted
						// NEW_MODULE, not UPDATED_MODULE.
						if (moduleToCheck.isEnabled()) {
							/** A disabled module is overwritten in any update mode */
							trace.debug("Module updated: Disabled");
							Module updatedModule = updateModule(moduleToCheck, updateMode);
							return new ModuleContainer(updatedModule,
												       DBCatalog.NEW_MODULE);
						}
						/* trying to disable an already disabled module does nothing */
						trace.debug("Module already disabled: Do nothing");
						return new ModuleContainer(moduleToCheck,
			  		                               DBCatalog.READ_MODULE);
					}
	}

	// -----------------------------------------------------------

	/**
	 * Reads the IBM catalog update date
	 */
	public String getIBMCatalogUpdateDate () throws CatalogException {

		String sqlStm = null;
		ResultSet rs = null;
		try {
			sqlStm = "select value from "+SWCAT_SCHEMA+CONTROL+" where name = 'CATALOG_UPDATE'";
			trace.data("Query: "+sqlStm);
			rs = stFactory.createStatement().executeQuery(sqlStm);
	
			// A missing CATALOG_UPDATE row raises CODCT3008E instead of returning null.
			if (rs.next()) {
				return SqlUtility.getString(rs, 1);
			}
		} catch (SQLException e) {
			trace.error(e);
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
		/**
		 * No value found
		 */
		throw new CatalogException("CODCT3008E");
	
	}

	public void cleanupCatalog () throws CatalogException {
		Statement st = null;
		// The three passes run bottom-up and each sees the result of the one before it. A release
		// with no links is disabled first. A version whose only releases were just disabled then
		// has no child left with level_ other than 10. Its product can then go in the same run.
		// Running the passes in another order would leave parents enabled until a later run.
		String sqlStm1 = "UPDATE "+SWCAT_SCHEMA+COMPONENT+
		" SET level_ = 10 WHERE tree_level = 3"
		+" and not level_ = 10 and id not in (SELECT distinct component_id FROM "
		+SWCAT_SCHEMA+LINKS+")";
		// The component_id is not null guard matters because products carry a NULL parent. Under
		// SQL NOT IN semantics, a single NULL in the subquery makes the condition unknown, and
		// then no row would be updated.
		String sqlStm2 = "UPDATE "+SWCAT_SCHEMA+COMPONENT+
		" SET level_ = 10 WHERE tree_level = 2" 
		+" and not level_=10 and id not in (SELECT component_id "+
					" FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE not level_= 10 and component_id is not null)";
		String sqlStm3 = "UPDATE "+SWCAT_SCHEMA+COMPONENT+
		" SET level_ = 10 WHERE tree_level = 1"
		+" and not level_=10 and id not in (SELECT component_id "+
					" FROM "+SWCAT_SCHEMA+COMPONENT+" WHERE not level_= 10 and component_id is not null)";
		

		int Deleted_products  = 0;
		int Deleted_versions  = 0;
		int Deleted_releases  = 0;
		try {
			// Each pass uses its own statement and its own update count. The counts are only
			// traced, and a failure in any pass rolls back and raises CODCT3008E.
			st = stFactory.createStatement();
			Deleted_releases= st.executeUpdate(sqlStm1);
			trace.debug("L3 - Executed statement to Clean Release hierarchies without links");
			st.close();
			st = stFactory.createStatement();
			Deleted_versions = st.executeUpdate(sqlStm2);
			trace.debug("L3 - Executed statement to Clean Version hierarchies without Releases");
			st.close();
			st = stFactory.createStatement();
			Deleted_products = st.executeUpdate(sqlStm3);
			trace.debug("L3 - Executed statement to Clean Product hierarchies without Versions");
			st.close();
			trace.trace("Deleted Products:"+Deleted_products);
			trace.trace("Deleted Versions:"+Deleted_versions);
			trace.trace("Deleted Releases:"+Deleted_releases);
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
	}
	
	/**
	 * Stores the IBM catalog update date
	 */
	public void setIBMCatalogUpdateDate (String value) throws CatalogException {

		String sqlStm = null;
		PreparedStatement stm = null;
		
		try {
			sqlStm = "UPDATE "+SWCAT_SCHEMA+CONTROL+" SET value=? where name='CATALOG_UPDATE'";
			stm = stFactory.prepareStatement(sqlStm);
			SqlUtility.setString(stm, 1, value);
			trace.debug("Query: "+sqlStm);
			// Only an existing CATALOG_UPDATE row is changed. If the row is absent, nothing is
			// written and no error is raised.
			stm.executeUpdate();	
		} catch (SQLException e) {
			logAndRollback(e);
			throw new CatalogException("CODCT3008E");
		}
	}
}
