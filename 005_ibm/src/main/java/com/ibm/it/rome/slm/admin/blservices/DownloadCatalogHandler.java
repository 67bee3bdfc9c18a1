/*
 * Reads the catalog's vendors, components and modules from the adm tables so they can be sent to a
 * downloading server, either in full or as an incremental update. Each method opens its own direct
 * connection and takes a shared lock on its table. It then picks a full query when lastUpdate is
 * null, or an incremental one that binds lastUpdate, and maps the rows into info objects before
 * committing. An SQLException triggers a rollback and is rethrown as SlmException, and the finally
 * block releases the result set, statement and connection on both paths. Modules also fold several
 * join rows per module into one ModuleInfo that carries its component ids.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state, so the three retrieval methods are independent and can be called in any
 * order.
 */
class
DownloadCatalogHandler {

    private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(DownloadCatalogHandler.class);

    private static final String SQL_GET_FULL_VENDOR =
      "SELECT adm.vendor.id, adm.vendor.name FROM adm.vendor ";

    /**
     * The single placeholder is bound to lastUpdate, so only vendors modified strictly after that
     * moment are returned.
     */
    private static final String SQL_GET_INCREMENTAL_VENDOR =
      "SELECT adm.vendor.id, adm.vendor.name FROM adm.vendor WHERE last_modified > ? ";

    /**
     * retrieveComponents reads these columns by position 1 to 8, so any change to their order must
     * be matched by the getters there.
     */
    private static final String SQL_GET_COMPONENT =
      "SELECT id, name, version, tree_level, level_, os_name, vendor_id, component_id "
      + "FROM adm.component ";

    private static final String SQL_GET_FULL_COMPONENT =
      SQL_GET_COMPONENT + "ORDER BY tree_level, name";

    private static final String SQL_GET_INCREMENTAL_COMPONENT =
      SQL_GET_COMPONENT + "WHERE last_modified > ? ORDER BY tree_level, name";

    /**
     * Release variant: keeps only tree_level 3 components whose os_name is Windows or Unix,
     * ordered by name alone.
     */
    private static final String SQL_GET_FULL_COMPONENT_RELEASE =
      SQL_GET_COMPONENT + "WHERE tree_level=3 AND os_name IN "
      + "('Windows', 'Unix') "
      + "ORDER BY name";

    private static final String SQL_GET_INCREMENTAL_COMPONENT_RELEASE =
      SQL_GET_COMPONENT + "WHERE tree_level=3 AND os_name IN "
      + "('Windows', 'Unix') "
      + "AND last_modified > ? "
      + "ORDER BY name";

    /**
     * The left outer join gives one row per module and component pair. A module with no
     * comp_mod_rel row still appears once, with a null component_id.
     */
    private static final String SQL_GET_MODULE =
      "SELECT adm.module.id, "
      + "adm.comp_mod_rel.component_id, "
      + "adm.module.name, "
      + "adm.module.size_, "
      + "adm.module.os_name, "
      + "adm.module.value, "
      + "adm.module.scope, "
      + "adm.module.type "
      + "FROM adm.module "
      + "LEFT OUTER JOIN adm.comp_mod_rel "
      + " ON adm.module.id = adm.comp_mod_rel.module_id ";

    /**
     * Ordering by module id is required, because retrieveModules groups consecutive rows with the
     * same id into one ModuleInfo.
     */
    private static final String SQL_GET_FULL_MODULE =
      SQL_GET_MODULE
      + "ORDER BY adm.module.id";

    /**
     * Used for 1.x callers: restricts the modules to type 0 on Windows or Unix.
     */
    private static final String SQL_GET_FULL_MODULE_BY_TYPE =
      SQL_GET_MODULE
      + "WHERE adm.module.type = 0 "
      + "AND adm.module.os_name IN ('Windows', 'Unix') "
      + "ORDER BY adm.module.id";

    private static final String SQL_GET_INCREMENTAL_MODULE =
      SQL_GET_MODULE
      + "WHERE adm.module.last_modified > ? ORDER BY adm.module.id";

    private static final String SQL_GET_INCREMENTAL_MODULE_BY_TYPE =
      SQL_GET_MODULE
      + "WHERE adm.module.type = 0 "
      + "AND adm.module.os_name IN ('Windows', 'Unix') "
      + "AND adm.module.last_modified > ? "
      + "ORDER BY adm.module.id";

    /**
     * Shared placeholder passed to each new ModuleInfo. It is replaced through setComponentIds
     * before the module is added to the result.
     */
    private static final long[] EMPTY_LONG_ARRAY = new long[0];

    public ArrayList retrieveVendors(Date lastUpdate) throws SlmException {
    	trace.trace("Retrieving catalog vendors: lastUpdate=" + lastUpdate);
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
		    ArrayList vendors;
			connection = SqlUtility.getDirectConnection(getClass().getName());
			// The lock is taken inside the transaction that the commit below, or the rollback on
			// error, ends.
			SqlUtility.lockTableShared(connection, "adm.vendor");

			// A null lastUpdate means a full download, and any other value means an incremental
			// one.
			if (lastUpdate == null) {
				statement = connection.prepareStatement(SQL_GET_FULL_VENDOR);
			} 
			else {
				statement = connection.prepareStatement(SQL_GET_INCREMENTAL_VENDOR);
				SqlUtility.setDateTime(statement, 1, lastUpdate);
			}
			
			// creates the VendorInfo list
			vendors = new ArrayList();
			resultSet = statement.executeQuery();

			while (resultSet.next()) {
			    long id = resultSet.getLong(1);
			    String name = resultSet.getString(2);
			    vendors.add(new VendorInfo(id, name));
			}
			
			// commits the transaction
			connection.commit();
			trace.trace("Retrieved " + vendors.size() + " vendors");
			return vendors;
		}
		catch (SQLException sqle) {
			// The transaction is rolled back before the error is converted, so the shared lock's
			// transaction is closed on failure too.
			SqlUtility.rollback(connection);
			trace.log("Error retrieving all catalog vendors");
			throw SqlUtility.sqlToSlmException(sqle);
		}
		finally {
			// Resources are closed in reverse order of creation, and each helper receives null if
			// an earlier step failed.
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(statement);
			SqlUtility.releaseConnection(connection);
		}
    }

	public ArrayList retrieveComponents(boolean releaseOnly, Date lastUpdate) throws SlmException {
		trace.trace("Retrieving all catalog components");
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
		    ArrayList components = new ArrayList();
			connection = SqlUtility.getDirectConnection(getClass().getName());
			SqlUtility.lockTableShared(connection, "adm.component");

			// The four conditions are mutually exclusive and cover every combination, so exactly
			// one statement is prepared. For example, releaseOnly true with a non-null lastUpdate
			// selects the incremental release query with the date bound to parameter 1.
			if (!releaseOnly && lastUpdate == null)
				statement = connection.prepareStatement(SQL_GET_FULL_COMPONENT);
			if (releaseOnly && lastUpdate == null)
				statement = connection.prepareStatement(SQL_GET_FULL_COMPONENT_RELEASE);
			if (!releaseOnly && lastUpdate != null) {
				statement = connection.prepareStatement(SQL_GET_INCREMENTAL_COMPONENT);
				SqlUtility.setDateTime(statement, 1, lastUpdate);
			}
			if (releaseOnly && lastUpdate != null) {
				statement = connection.prepareStatement(SQL_GET_INCREMENTAL_COMPONENT_RELEASE);
				SqlUtility.setDateTime(statement, 1, lastUpdate);
			}

			// creates the component info list
			resultSet = statement.executeQuery();

			// Column 8 is read through getOptLong as a Long instead of through getLong.
			while (resultSet.next())
				components.add(new ComponentInfo(resultSet.getLong(1),
						resultSet.getString(2),
						resultSet.getString(3),
						resultSet.getInt(4),
						resultSet.getInt(5),
						resultSet.getString(6),
						resultSet.getLong(7),
						SqlUtility.getOptLong(resultSet, 8)));

			// commits the transaction
			connection.commit();
			trace.trace("Retrieved " + components.size() + " components");
			return components;
		}
		catch (SQLException sqle) {
			SqlUtility.rollback(connection);
			trace.log("Error retrieving all catalog components");
			throw SqlUtility.sqlToSlmException(sqle);
		}
		finally {
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(statement);
			SqlUtility.releaseConnection(connection);
		}
	}

	/**
	 * This method must return the modules referenced by this server.
	 * If the calling server is 1.x, this method returns only the modules
	 * of type 0 whose platform (operating system) is Windows or Unix.
	 */
	public ArrayList retrieveModules(boolean isCalling1xServer, Date lastUpdate) throws SlmException {
		trace.trace("Retrieving catalog modules, isCalling1xServer=" + isCalling1xServer
				+ ", lastUpdate=" + lastUpdate);
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

		try {
		    ArrayList modules = new ArrayList();
			connection = SqlUtility.getDirectConnection(getClass().getName());
			SqlUtility.lockTableShared(connection, "adm.module");

			// Same four-way choice as for components, with isCalling1xServer selecting the type 0,
			// Windows or Unix subset.
			if (lastUpdate == null && !isCalling1xServer)
				statement = connection.prepareStatement(SQL_GET_FULL_MODULE);
			if (lastUpdate == null && isCalling1xServer)
				statement = connection.prepareStatement(SQL_GET_FULL_MODULE_BY_TYPE);
			if (lastUpdate != null && !isCalling1xServer) {
				statement = connection.prepareStatement(SQL_GET_INCREMENTAL_MODULE);
				SqlUtility.setDateTime(statement, 1, lastUpdate);
			}
			if (lastUpdate != null && isCalling1xServer) {
				statement = connection.prepareStatement(SQL_GET_INCREMENTAL_MODULE_BY_TYPE);
				SqlUtility.setDateTime(statement, 1, lastUpdate);
			}

			// creates the module info list
			resultSet = statement.executeQuery();

			trace.debug("creating the module info list");
			// previousOid tracks the id of the group being built. The first row's id differs from
			// 0 and opens the first group.
			long previousOid = 0;
			ModuleInfo info = null;
			List componentOids = new ArrayList();
			while (resultSet.next()) {
			    long oid = resultSet.getLong(1);
			    Long componentOid = SqlUtility.getOptLong(resultSet, 2);
			    // A change of id closes the current group. For example, rows (5,10), (5,11),
			    // (7,null) give module 5 with components [10,11], and module 7 gets the array
			    // built from an empty list.
			    if (oid != previousOid) {
			        // processes the previous module
			        if (info != null) {
                        long[] componentIds = DbUtility.sqlGetOidsArray(componentOids);
			            // The list is cleared after conversion so the next module's ids do not
			            // accumulate onto this one's.
			            componentOids.clear();
			            info.setComponentIds(componentIds);
			            modules.add(info);
			        }
			        
			        // The module's attributes come from the first row of its group. Later rows
			        // with the same id only add component ids.
			        info = new ModuleInfo(
			                oid,
			                resultSet.getString(3),
			                resultSet.getLong(4),
			                resultSet.getString(5),
			                resultSet.getString(6),
			                resultSet.getInt(7),
			                resultSet.getInt(8),
			                EMPTY_LONG_ARRAY);
			    }
			    previousOid = oid;
	            // A null here comes from the outer join for a module without a component relation,
	            // so nothing is added.
	            if (componentOid != null)
	                componentOids.add(componentOid);
			}
	        
	        // processes last module
	        if (info != null) {
                // The final group is never flushed inside the loop, because no later id change
                // follows it. An empty result leaves info null and the list empty.
                long[] componentIds = DbUtility.sqlGetOidsArray(componentOids);
	            componentOids.clear();
	            info.setComponentIds(componentIds);
	            modules.add(info);
	        }
			
			// commits the transaction
			connection.commit();
			trace.trace("Retrieved " + modules.size() + " modules");
			return modules;
		}
		catch (SQLException sqle) {
			SqlUtility.rollback(connection);
			trace.log("Error retrieving all catalog modules");
			throw SqlUtility.sqlToSlmException(sqle);
		}
		finally {
			SqlUtility.closeResultSet(resultSet);
			SqlUtility.closeStatement(statement);
			SqlUtility.releaseConnection(connection);
		}
	}
}
