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

public class DBCatalog extends DBConnectionHandler {

    /**
     * This class handles DB operations.
     * Use getConnection facility to connect to a DB.
     * Once the operations have been completed, the connection must be closed.
     */
    private final static String COPYRIGHT =
        "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
    /**
     * Indexes into the counter array returned by putProductHierarchy; COUNTER_LENGTH is its size.
     */
    public final static int READ_COMPONENT = 0;
    public final static int UPDATED_COMPONENT = 1;
    public final static int NEW_COMPONENT = 2;
    public final static int SKIPPED_COMPONENT = 3;
    public final static int READ_MODULE = 4;
    public final static int UPDATED_MODULE = 5;
    public final static int NEW_MODULE = 6;
    public final static int SKIPPED_MODULE = 7;
    public final static int COUNTER_LENGTH = 8;
    //Update modes
    public final static int NO_UPDATE = 1; //do not update anything (Error if update is needed)
    public final static int NO_UPDATE_LINKS = 2; //update everything except links (Error if update links is needed)
    public final static int USE_EXISTING = 3; //update nothing, use existing archive
    public final static int FULL_UPDATE = 4; //update everthing, except appropriate link removal
    public final static int FULL_UPDATE_FULL_REMOVE = 5; //update everthing, full link removal
    //Ordering fields
    public static final String ORDER_BY_NAME = "name";
    public static final String ORDER_BY_SOFTWARE_NAME = "sware_desc";

    //schema and table names
    private final static String SWCAT_SCHEMA = "swcat.";
    private final static String ADM_SCHEMA = "adm.";
    private final static String COMPONENT = "component";
    private final static String CONTROL = "control";
    private final static String MODULE = "module";
    private final static String LINKS = "comp_mod_rel";
    private final static String UNKNOWN = "unknown";
    private final static String VENDOR = "vendor";
    private final static String EMPTY_STRING = "";

    public final static String DB2_DBMS = "IBM-DB2";
    public final static String ORACLE_DBMS = "ORACLE";
    // Flag IsIBM
    public final static int IS_IBM_FALSE = 0;
    public final static int IS_IBM_TRUE = 1;

    //private variables
    private static final String FALSE_STRING = "false";
    private static final String TRUE_STRING = "true";
    // DATABASE_VERSION is used to insure that the table structure
    // has the expected definition (fields, data types)
    // This value is retrieved from VALUE in the CONTROL table
    // where name=DATABASE_VERSION and must match with this field
    private static String DATABASE_VERSION = "2.1";

    public DBCatalog() {
        trace = new TraceHandler.TraceFeeder(this);
    }

    public void getConnection(String dbUrl, String userId, String password, String schema) throws CatalogException {
        // See super method
        try {
            super.getConnection(dbUrl, userId, password, schema);
            // The version is checked right after connecting, so no other operation runs on a
            // catalog with a different layout.
            checkVersion();
        } catch (SQLException e) {
            trace.error(e);
            logAndRollback(e);
            throw new CatalogException("CODCT6009E");
        }
    }

    private void checkVersion() throws SQLException, CatalogException {
        // Check database version
        //Version of the catalog DB is read from the control table
        //then control is performed
        String dbVersion = null;
        // A missing row leaves dbVersion null and ends in CODCT6008E. A row with a NULL value
        // raises CODCT6009E instead.
        String query = "select value from " + SWCAT_SCHEMA + CONTROL + " where name = 'DATABASE_VERSION'";
        trace.data("Query: " + query);
        Statement stmt = stFactory.createStatement();
        ResultSet rs = stmt.executeQuery(query);
        if (rs.next()) {
            dbVersion = SqlUtility.getString(rs, 1);
            if (dbVersion == null) {
                trace.data("dbVersion is null - the db is not a TLMA db");
                throw new CatalogException("CODCT6009E");
            }
            // Only an exact string match with DATABASE_VERSION is accepted.
            if (DATABASE_VERSION.equals(dbVersion)) {
                //everything ok, return
                trace.data("db version checked: " + dbVersion);
                rs.close();
                stmt.close();
                return;
            }
        }
        //in any other case throw an exception
        throw new CatalogException("CODCT6008E", null, new Object[] { dbVersion, DATABASE_VERSION }, null);
    }

    /**
     * Function that read the IBMUSEONLYFlag and check for congruence with the IBMUSEONLYFlag of the package.
     */
    public void checkIUOFlag() throws CatalogException {
        boolean dbIUOFlag = getIUOFlag();
        boolean pkgIUOFlag = IBMUseOnly.isIbmUseOnly();
        // A mismatch in either direction is rejected.
        if (pkgIUOFlag != dbIUOFlag) {
            //throw an exception to the caller
            throw new CatalogException("CODCT3253E");
        }

        trace.data("dbIUOFlag read: " + dbIUOFlag + " Package:" + IBMUseOnly.isIbmUseOnly());
    }

    /**
     * Function that read the IBMUSEONLYFlag from the DB.
     * Throws a CatalogException if no value is found
     * or if the flag is neither "true" nor "false".
     */
    public boolean getIUOFlag() throws CatalogException {
        String query = "select value from " + SWCAT_SCHEMA + CONTROL + " where name = 'IBM_USE_ONLY'";
        trace.data("Query: " + query);
        try {
            Statement stmt = stFactory.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs.next()) {
                String tmpFlag = SqlUtility.getString(rs, 1);
                // Comparison is case-insensitive. A missing row, a NULL, or any other text raises
                // CODCT3009E.
                if (FALSE_STRING.equalsIgnoreCase(tmpFlag)) {
                    return false;
                } else
                    if (TRUE_STRING.equalsIgnoreCase(tmpFlag)) {
                        return true;
                    }
            }
            trace.data("dbIUOFlag is null - the db is not a TLMA db");
            rs.close();
            stmt.close();
            throw new CatalogException("CODCT3009E");
        } catch (SQLException e) {
            trace.error(e);
            trace.trace("SQLException occurred retrieving dbIUOFlag");
            logAndRollback(e);
            throw new CatalogException("CODCT3008E");
        }

    }

    /**
     * Counts the number of entities in each table.
     * 
     * @return a 3-element array containing respectively the number of components, modules and vendors
     * @throws CatalogException from connection errors
     */
    public Integer[] getCounts() throws CatalogException {
        // A slot stays null if its count query returns no row.
        Integer count[] = new Integer[3];
        ResultSet rs = null;
        Statement stmt = null;
        try {
            //Get number of Components
            String query = "select count(*) from " + SWCAT_SCHEMA + COMPONENT;
            trace.data("Query: " + query);
            stmt = stFactory.createStatement();
            rs = stmt.executeQuery(query);
            if (rs.next()) {
                count[0] = new Integer(SqlUtility.getInt(rs, 1));
            }
            trace.debug("count components");
            rs.close();

            //Get number of Modules
            query = "select count(*) from " + SWCAT_SCHEMA + MODULE;
            trace.data("Query: " + query);
            rs = stmt.executeQuery(query);
            if (rs.next()) {
                count[1] = new Integer(SqlUtility.getInt(rs, 1));
            }
            trace.debug("count modules");
            rs.close();

            //Get number of Vendors
            query = "select count(*) from " + SWCAT_SCHEMA + VENDOR;
            trace.data("Query: " + query);
            rs = stmt.executeQuery(query);
            if (rs.next()) {
                count[2] = new Integer(SqlUtility.getInt(rs, 1));
            }
            trace.debug("count vendors");
            rs.close();
            stmt.close();
            trace.exit("load");
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            trace.exit("load");
            throw new CatalogException("CODCT3206E");
        }
        return count;
    }

    /*******************************************************************************
     * Module methods 
     *******************************************************************************/

    /**
     * Disable a module leaving the module without parent components.
     */
    public boolean disableModule(Module m) throws CatalogException {
        PreparedStatement pStmt = null;
        int returnValue = 0;
        String query = null;
        boolean moduleDisabled = false;
        try {
            query = "UPDATE " + SWCAT_SCHEMA + MODULE + " SET enabled = 0 WHERE id = ?";
            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pStmt, 1, m.getId());
            trace.debug("Disable module: " + query);
            returnValue = pStmt.executeUpdate();
            // The result is true only if a module row was updated. The module's links are deleted
            // even when no row matched.
            if (returnValue > 0) {
                moduleDisabled = true;
            }

            query = "DELETE FROM " + SWCAT_SCHEMA + LINKS + " WHERE module_id = ?";
            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pStmt, 1, m.getId());
            trace.debug("Delete module links: " + query);
            returnValue = pStmt.executeUpdate();
            return moduleDisabled;
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3211E");
        }
    }

    /**
     * Disables all links connected with component itemToDisable
     * If in other components still exists only those links will be up to date 
     * If component itemToDisable is the last that contains this module then remove module 
     */
    private Module disableModule(Module moduleToUpdate, int theUpdateMode) throws CatalogException {
        ResultSet rs = null;
        // The list is copied before setParentComponents(null) clears the module's own parents,
        // which are rebuilt below from the links that are kept.
        List componentList = new ArrayList(moduleToUpdate.getParentComponents()); //Clone the list
        moduleToUpdate.setParentComponents(null);
        List parentsToUnlink = new ArrayList();

        //==============================================
        //Get components to be confirmed
        //==============================================
        String query = "SELECT component_id FROM " + SWCAT_SCHEMA + LINKS + " WHERE module_id = ?";
        PreparedStatement pStmt = null;
        try {
            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pStmt, 1, moduleToUpdate.getId());
            trace.debug("Query: " + query);
            rs = pStmt.executeQuery();
            while (rs.next()) {
                Long componentId = new Long(SqlUtility.getLong(rs, 1));
                // componentList holds Long ids. A DB link to a component outside it is kept and
                // re-added to the module's parents. A link to a listed component is queued for
                // deletion.
                if (!componentList.contains(componentId)) {
                    //In this case the link should be not unlinked (other component uses the module)
                    trace.data("Other component " + componentId.toString() + "is kept");
                    //In order to not generate failure on addLinked
                    moduleToUpdate.addParentComponent(componentId);
                } else {
                    //In this case the link should be unlinked (current component does not use the module)
                    trace.data("Current component " + componentId.toString() + "is to be unlinked");
                    parentsToUnlink.add(componentId);
                }
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3216E");
        }

        //Delete the links to the module
        deleteLinked(moduleToUpdate, parentsToUnlink);

        //Check if after deleting links the module points to some other component
        if (moduleToUpdate.getParentComponents().isEmpty()) {
            trace.data("Module " + moduleToUpdate.getId() + "is orphan ... disable");

            query = "UPDATE " + SWCAT_SCHEMA + MODULE + " SET enabled = 0 WHERE id = ?";
            pStmt = null;
            try {
                pStmt = stFactory.prepareStatement(query);
                SqlUtility.setLong(pStmt, 1, moduleToUpdate.getId());
                trace.debug("Disable module: " + query);
                int returnValue = pStmt.executeUpdate();
                // Exactly one row should change. Zero rows means the module id was not found,
                // which is reported as CODCT3211E.
                if (returnValue <= 0) //should be updated one row
                    {
                    //throw an exception to the caller
                    throw new CatalogException("CODCT3211E");
                }
            } catch (SQLException e) {
                logAndRollback(e);
                //throw an exception to the caller
                throw new CatalogException("CODCT3211E");
            }
        } else {
            trace.data("Module " + moduleToUpdate.getId() + "belongs to other components ... keep");
        }

        return moduleToUpdate;
    }

    /**
     * Retrieves all released(enabled) files not associated to any component.
     * 
     * @param osName OS name of the modules
     * @return a list containing all files without parent,
     *         or an empty list if no file is found.
     */
    public List getFilesWithoutParents(String osName, String softwareName, String version, String filename,
            long filesize, String orderfield) throws CatalogException {
        return getModulesWithoutParents(osName, softwareName, version, filename, filesize, null, 0, orderfield);
    }

    /**
     * Retrieves all XSLMIds not associated to any component, connected to 
     * a specific os and publisher_id, product_id, version_id, featureId.
     * Any of the last 4 strings can be null to be skipped in the research.
     * 
     * @param osName  OS name of the modules
     * @param publisherId The Jar Publisher ID
     * @param productId The Jar Product ID
     * @param versionId The Jar Version ID
     * @param featureId The Jar feature ID
     * @return a list containing all files without parent,
     *         or an empty list if no file is found.
     */
    public List getXslmIdsWithoutParents(String osName, String publisherId, String productId, String versionId,
            String featureId, String orderfield) throws CatalogException {
        // A null part becomes "", so the "%" appended below turns that part into a match-anything
        // prefix.
        if (publisherId == null)
            publisherId = EMPTY_STRING;
        if (productId == null)
            productId = EMPTY_STRING;
        if (versionId == null)
            versionId = EMPTY_STRING;
        if (featureId == null)
            featureId = EMPTY_STRING;

        XslmId xslmid = new XslmId();
        xslmid.setPublisherId(publisherId + "%");
        xslmid.setProductId(productId + "%");
        xslmid.setVersionId(versionId + "%");
        // featureId gets no "%", unlike the three other parts.
        xslmid.setFeatureId((featureId));
        // Type 10 selects XslmId modules. The helper appends another "%" to the name for a prefix
        // match.
        return getModulesWithoutParents(osName, null, null, xslmid.getName(), xslmid.getSize(), null, 10, orderfield);
    }

    /**
     * Retrieves all WinRegistries not associated to any component.
     * 
     * @param OSName OS name of the modules
     * @param key The Registry entry key
     * @param parameter The Registry entry parameter
     * @param type Type of the module
     * @return a list containing all registries without parent,
     *         or an empty list if no registry is found.
     */
    public List getWinRegistriesWithoutParents(String OSName, String key, String parameter, int type,
            String orderfield) throws CatalogException {
        return getModulesWithoutParents(OSName, null, null, key, 0, parameter, type, orderfield);
    }

    /**
     * Retrieves all J2EE not associated to any component.
     * 
     * @param j2eefile Name of the j2ee module
     * @param filetype type of the module
     * @return a list containing all j2ee modules without parents,
     *         or an empty list if no file is found.
     */
    public List getJ2eeModulesWithoutParents(String j2eefile, int filetype, String orderfield) throws CatalogException {
        // J2EE modules are stored under the OS name "JVM", with J2eeModule's fixed size and value
        // as filters.
        return getModulesWithoutParents("JVM", null, null, j2eefile, J2eeModule.size, J2eeModule.value, filetype,
                orderfield);

    }

    /**
     * Retrieves all InstallRegistries not associated to any component.
     * 
     * @param osname Registry file OS name
     * @param description of the registry
     * @param fileinfo fileinfo of the registry
     * @param name of the registry
     * @param version of the registry
     * @param type Type of the module
     * @return a list containing all InstallRegistries without parent,
     *         or an empty list if no InstallRegistry is found.
     */
    public List getInstallRegistriesWithoutParents(String osname, String description, String fileinfo, String name,
            String version, int type, String orderfield) throws CatalogException {
        InstallRegistry ir = new InstallRegistry(type);
        ir.setName(description);
        ir.setValue(fileinfo, name, version);
        return getModulesWithoutParents(osname, null, null, ir.getName(), InstallRegistry.size, ir.getValue(), type,
                orderfield);
    }

    /**
     * Retrieves all enabled modules matching the given filters.
     * Retrieved data are sorted by the given order field.
     * 
     * @param type Type of the module to get, a type group code,
     *             or a negative value for any type.
     * @return a list containing all matching modules,
     *         or an empty list if no module is found.
     */
    private List getModulesWithoutParents(String OsName, String softwareName, String version, String name, long size,
            String value, int type, String orderfield) throws CatalogException {
        List parentlessModules = new ArrayList();
        ResultSet rs = null;
        StringBuffer query = null;
        Statement stmt = null;
        Module module = null;

        // Validated before any SQL is built; a field with spaces, quotes or punctuation is
        // rejected with CODCT3210E instead of being run.
        if ((orderfield != null) && !isColumnName(orderfield)) {
            trace.data("Invalid order field: " + orderfield);
            throw new CatalogException("CODCT3210E");
        }

        try {
            query = new StringBuffer(
                    "SELECT type,id,name,size_,value,os_name,scope,enabled,sware_desc,sware_vers FROM ");
            query.append(SWCAT_SCHEMA + MODULE);
            query.append(" WHERE enabled = 1");
            if (OsName != null) {
                query.append(" AND os_name = " + SqlUtility.toSQLString(OsName));
            }
            if (softwareName != null) {
                // Text filters are case-insensitive prefix matches. The value is quoted by
                // toSQLString and then concatenated, not bound.
                query.append(" AND UPPER(sware_desc) LIKE UPPER(" + SqlUtility.toSQLString(softwareName + "%") + ")");
            }

            if (version != null) {
                query.append(" AND UPPER(sware_vers) LIKE UPPER(" + SqlUtility.toSQLString(version + "%") + ")");
            }

            if (name != null) {
                query.append(" AND UPPER(name) LIKE UPPER(" + SqlUtility.toSQLString(name + "%") + ")");
            }

            // A negative size skips the size filter. Zero still filters on size_ = 0.
            if (size >= 0) {
                query.append(" AND size_ = " + size);
            }

            if (value != null) {
                query.append(" AND UPPER(value) LIKE UPPER(" + SqlUtility.toSQLString(value + "%") + ")");
            }

            // Group codes expand to ranges: 300000 gives types 100 to 104, 400000 gives 150 to
            // 152, and 500000 gives 200 or 300. Any other non-negative value is an exact type, and
            // a negative value means any type.
            if (type == 300000) {
                query.append(" AND type <= 104");
                query.append(" AND type >= 100");
            } else if (type == 400000) {
                query.append(" AND type <= 152");
                query.append(" AND type >= 150");
            } else if (type == 500000) {
                query.append(" AND (type = 300");
                query.append(" OR type = 200)");
            } else if (type >= 0) {
                query.append(" AND type = " + type);
            }
            // orderfield is concatenated directly into the SQL, so it must have passed the
            // isColumnName check above; any new caller-supplied sort field has to go through the
            // same check.
            query.append(" ORDER BY UPPER(" + orderfield + ")");

            trace.data("Query: " + query);
            stmt = stFactory.createStatement();
            rs = stmt.executeQuery(query.toString());

            while (rs.next()) {
                module = ModuleFactory.createInstance(SqlUtility.getInt(rs, 1));
                module.setId(SqlUtility.getLong(rs, 2));
                module.setName(SqlUtility.getString(rs, 3));
                module.setSize(SqlUtility.getLong(rs, 4));
                module.setValue(SqlUtility.getOptString(rs, 5));
                module.setOsName(SqlUtility.getString(rs, 6));
                module.setScope(SqlUtility.getInt(rs, 7));
                module.setEnabled(SqlUtility.getBoolean(rs, 8));
                module.setDescription(SqlUtility.getString(rs, 9));
                module.setVersion(SqlUtility.getString(rs, 10));
                parentlessModules.add(module);
            }
            rs.close();
            trace.data("Result size: " + parentlessModules.size());
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            if (module != null)
                trace.debug("Module info: " + module.toString(2));
            throw new CatalogException("CODCT3210E");
        }
        return parentlessModules;
    }

    /**
     * Inserts/updates a module into the catalog.
     * If the module cannot be added/updated, a CatalogException is thrown
     * and the id of the module is reset to 0.
     * @param moduleToPut the module to be put
     * @param updateLinkingMode the update mode
     * @return the added/updated module.
     */
    public Module putModule(Module moduleToPut, int updateLinkingMode) throws CatalogException {
        ModuleContainer mc = null;
        Module module = null;
        try {
            mc = checkAndUpdateModule(moduleToPut, updateLinkingMode);
            module = mc.getModule();
        } catch (CatalogException e) {
            // On failure the id goes back to 0, so the caller does not keep an id for a row that
            // may not have been written.
            moduleToPut.setId(0);
            //throw an exception to the caller
            throw e;
        }
        return module;
    }

    /**
     * Updates a module into the catalog.
     * @param moduleToUpdate the module to be updated
     * @param theUpdateMode the update mode
     * @return the updated module,
     * @return null                   if the module is null.
     */
    private Module updateModule(Module moduleToUpdate, int theUpdateMode) throws CatalogException {
        if (moduleToUpdate == null) {
            trace.data("NULL module - the action cannot be performed");
            return null;
        }

        String moduleName = moduleToUpdate.getName();
        long moduleSize = moduleToUpdate.getSize();
        String OsName = moduleToUpdate.getOsName();
        // Windows names are stored in upper case. findModule upper-cases the lookup name the same
        // way, so they match.
        if (OsName.equals("Windows")) {
            moduleName = StringUtility.toUpperCase(moduleName);
        }
        PreparedStatement pStmt = null;

        try {
            String query = "UPDATE " + SWCAT_SCHEMA + MODULE + " SET name = ?, size_ = ?, value = ?, os_name = ?, type = ?, scope = ?, enabled = ?, sware_desc = ?, sware_vers = ? WHERE id = ?";
            trace.data("Query: " + query + " - " + moduleToUpdate.toString(2));

            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setString(pStmt, 1, moduleName);
            SqlUtility.setLong(pStmt, 2, moduleSize);
            SqlUtility.setOptString(pStmt, 3, moduleToUpdate.getValue());
            SqlUtility.setString(pStmt, 4, OsName);
            SqlUtility.setInt(pStmt, 5, moduleToUpdate.getType());
            SqlUtility.setInt(pStmt, 6, moduleToUpdate.getScope());
            SqlUtility.setBoolean(pStmt, 7, moduleToUpdate.isEnabled());
            SqlUtility.setOptString(pStmt, 8, moduleToUpdate.getDescription());
            SqlUtility.setOptString(pStmt, 9, moduleToUpdate.getVersion());
            SqlUtility.setLong(pStmt, 10, moduleToUpdate.getId());

            pStmt.executeUpdate();
            //Module record updated: now update its links
            Module updatedModule = updateModuleLinks(moduleToUpdate, theUpdateMode);
            if (updatedModule != null) {
                //Links have been updated
                moduleToUpdate = updatedModule;
            }
            return moduleToUpdate;
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3208E");
        }

    }

    /**
     * Updates all links connected with the module to update.
     * @return the module if links have been updated, null if nothing changed.
     */
    private Module updateModuleLinks(Module moduleToUpdate, int theUpdateMode) throws CatalogException {
        try {
            //linkAction list filter
            List parentsToUnlink = new ArrayList();
            List parentsToLink = new ArrayList();
            filterLinkedModules(moduleToUpdate, parentsToUnlink, parentsToLink, theUpdateMode);

            // With no link to add or remove there is nothing to write, so null tells the caller
            // that nothing changed.
            if ((parentsToLink.size() == 0) && (parentsToUnlink.size() == 0))
                return null; //nothing is updated
            // Deletes run before inserts within the same reconciliation.
            deleteLinked(moduleToUpdate, parentsToUnlink);
            addLinked(moduleToUpdate, parentsToLink);
            //update occourred
            return moduleToUpdate;
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3208E");
        }

    }

    /**
     * Adds a new module to the DB.
     */
    private Module addModule(Module moduleToAdd) throws CatalogException {
        Module addedModule = null;

        if (moduleToAdd == null) {
            trace.data("NULL module - the action cannot be performed");
            return addedModule;
        }

        String moduleOs = moduleToAdd.getOsName();
        String moduleName = moduleToAdd.getName();
        // Upper-cased for the same reason as in updateModule, so later lookups by name find the
        // row.
        if (moduleOs.equals("Windows")) {
            moduleName = StringUtility.toUpperCase(moduleName);
        }
        // The id is assigned before the insert, and the links below use it as module_id.
        moduleToAdd.setId(oidGenerator.getNextId(SWCAT_SCHEMA + MODULE));
        PreparedStatement pStmt = null;

        try {
            String query = "INSERT INTO " + SWCAT_SCHEMA + MODULE
                    + "(id,name,size_,value,os_name,type,scope,enabled,sware_desc,sware_vers) values(?,?,?,?,?,?,?,?,?,?)";

            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pStmt, 1, moduleToAdd.getId());
            SqlUtility.setString(pStmt, 2, moduleName);
            SqlUtility.setLong(pStmt, 3, moduleToAdd.getSize());
            SqlUtility.setOptString(pStmt, 4, moduleToAdd.getValue());
            SqlUtility.setString(pStmt, 5, moduleOs);
            SqlUtility.setInt(pStmt, 6, moduleToAdd.getType());
            SqlUtility.setInt(pStmt, 7, moduleToAdd.getScope());
            SqlUtility.setBoolean(pStmt, 8, moduleToAdd.isEnabled());
            SqlUtility.setOptString(pStmt, 9, moduleToAdd.getDescription());
            SqlUtility.setOptString(pStmt, 10, moduleToAdd.getVersion());

            trace.debug("Query: " + query);
            pStmt.executeUpdate();
            addedModule = moduleToAdd;

            //==========================================
            //add the component links into DB
            //==========================================
            addLinked(addedModule, addedModule.getParentComponents());

        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3209E");
        }
        return addedModule;
    }

    /**
     * Retrieves a module with a given name, size, os, and value.
     *
     * @param moduleName Module file name to retrieve.
     * @param fileSize Module file size to retrieve.
     * @param fileValue Module file value to retrieve.
     * @param OsName Module file OS name to retrieve.
     * @return The module having the ids, if found;
     *         null if the module does not exist.
     */
    public Module findModule(String moduleName, long fileSize, String fileValue, String OsName) throws CatalogException {
        return findModule(-1, moduleName, fileSize, fileValue, OsName);
    }

    /**
     * Retrieves a module having a given id, or a given name, size, os, and value.
     * @param moduleId Module id to be retrieved (use -1 if not used)
     *                 If this field is used, all the following are ignored.
     * @param filename Module file name to retrieve (null if not used).
     * @param fileSize Module file size to retrieve (-1 if not used).
     * @param fileValue Module file value to retrieve (null if not used).
     * @param OsName Module file OS name to retrieve (null if not used).
     * @return The module having the required name, size, os, and value,
     *         if requested by these fields;
     *         null if the module does not exist.
     */
    private Module findModule(long moduleId, String filename, long fileSize, String fileValue, String OsName)
            throws CatalogException {
        Module module = null;
        ResultSet rs = null;
        PreparedStatement pStmt;

        try {
            StringBuffer query = new StringBuffer(
                    "SELECT type, id, name, size_, value, os_name, "
                            + "scope, enabled, sware_desc, sware_vers FROM " + SWCAT_SCHEMA + MODULE + " WHERE");
            // A positive id takes precedence and the other filters are ignored. The public
            // findModule passes -1 to force the name, size and OS lookup.
            if (moduleId > 0) {
                query.append(" id = ?");
            } else {
                // Name, size and OS are required for a lookup without an id. A missing one raises
                // CODCT3210E, not a null result.
                if ((filename == null) || (fileSize < 0) || (OsName == null)) {
                    trace.data("findModule called without required parameters");
                    //throw an exception to the caller
                    throw new CatalogException("CODCT3210E");
                }

                query.append(" name = ? AND size_ = ? AND os_name = ?");
                if (fileValue == null) {
                    // NULL never matches "=", so a null value must be tested with IS NULL.
                    query.append(" AND value is null"); //ORACLE needs this when doing query with NULL values!!!
                } else {
                    query.append(" AND value = " + SqlUtility.toSQLString(fileValue));
                }
                // Upper-cased after the SQL text is built but before binding, which is all that
                // matters for the parameter.
                if (OsName.equals("Windows")) {
                    filename = StringUtility.toUpperCase(filename);
                }
            }

            trace.data("Query: " + query);
            // A query that inlines a value is not cached, so it is closed below.
            pStmt = (moduleId <= 0 && fileValue != null) ? conn.prepareStatement(query.toString()) : stFactory.prepareStatement(query.toString());
            // Binding must mirror the branch used to build the query: one id, or name, size and
            // OS. value is inlined, not bound.
            if (moduleId > 0) {
                SqlUtility.setLong(pStmt, 1, moduleId);
            } else {
                SqlUtility.setString(pStmt, 1, filename);
                SqlUtility.setLong(pStmt, 2, fileSize);
                SqlUtility.setString(pStmt, 3, OsName);
            }
            rs = pStmt.executeQuery();

            trace.debug("Read module fields");
            if (rs.next()) {
                module = ModuleFactory.createInstance(SqlUtility.getInt(rs, 1));
                module.setId(SqlUtility.getLong(rs, 2));
                module.setName(SqlUtility.getString(rs, 3));
                module.setSize(SqlUtility.getLong(rs, 4));
                module.setValue(SqlUtility.getOptString(rs, 5));
                module.setOsName(SqlUtility.getString(rs, 6));
                module.setScope(SqlUtility.getInt(rs, 7));
                module.setEnabled(SqlUtility.getBoolean(rs, 8));
                module.setDescription(SqlUtility.getString(rs, 9));
                module.setVersion(SqlUtility.getString(rs, 10));

                // Loads the module's parent component ids from the link table.
                module = getLinked(module);
                trace.data("Retrieved Module:" + module.toString(2));

            } else {
                trace.data("Module not found");
            }
            rs.close();
            if (moduleId <= 0 && fileValue != null) {
                pStmt.close();
            }
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3210E");
        }
        return module;
    }

    /**
     * Gets a Module directly from its module id.
     */
    public Module getModule(long moduleId) throws CatalogException {
        // The id must be positive. A value of 0 or less falls into the name lookup and fails,
        // because the name is null.
        return findModule(moduleId, null, -1, null, null);
    }

    public List getLinkedModules(Component component) throws CatalogException {
        List mList = new ArrayList();
        PreparedStatement pstmt;
        ResultSet rs = null;
        try {
            String query = "SELECT m.type, m.id, m.name, m.size_, m.value, m.os_name,m.sware_desc,m.sware_vers FROM "
                    + SWCAT_SCHEMA + MODULE + " m, " + SWCAT_SCHEMA + LINKS
                    + " r WHERE r.component_id= ? AND m.id=r.module_id";
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pstmt, 1, component.getId());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Module m = ModuleFactory.createInstance(SqlUtility.getInt(rs, 1));
                m.setId(SqlUtility.getLong(rs, 2));
                m.setName(SqlUtility.getString(rs, 3));
                m.setSize(SqlUtility.getInt(rs, 4));
                m.setValue(SqlUtility.getOptString(rs, 5));
                m.setOsName(SqlUtility.getString(rs, 6));
                m.setDescription(SqlUtility.getString(rs, 7));
                m.setVersion(SqlUtility.getString(rs, 8));
                // add the parent component id
                m.setParentComponents(component.getId());
                mList.add(m);
            }
            trace.data("Linked modules =" + mList.size());
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            trace.error(e);
            throw new CatalogException("CODCT3234E");
        }
        return mList;
    }

    /**
     * Disables an unknown module in the unknown table.
     * 
     * @param m The module to be disabled in the unknown table.
     */
    public void disableUnknownModule(Module m) throws CatalogException {
        String name;
        PreparedStatement pstmt = null;

        try {
            String query = null;
            StringBuffer sbQuery = new StringBuffer("UPDATE " + SWCAT_SCHEMA + UNKNOWN + " SET enabled = 0 WHERE size_ = ?");
            // Windows names and type 10 entries are matched case-insensitively. The name on m is
            // replaced with its upper-case form, and the caller sees that change.
            if (m.getOsName().equals("Windows") || m.getType() == 10) {
                name = m.getName();
                sbQuery.append(" AND UPPER(name) = ?");
                query = sbQuery.toString();
                m.setName(StringUtility.toUpperCase(name));
            } else {
                query = sbQuery.append(" AND name = ?").toString();
            }
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);
            // Index 1 is size and index 2 is name, following the order of the placeholders.
            SqlUtility.setLong(pstmt, 1, m.getSize());
            SqlUtility.setString(pstmt, 2, m.getName());
            trace.debug(query + " //name:" + m.getName() + " size:" + m.getSize());

            int returnValue = pstmt.executeUpdate();
            // Zero updated rows means no unknown entry matched, and this is reported as an error.
            if (returnValue <= 0) //should be updated one row
                {
                //throw an exception to the caller
                throw new CatalogException("CODCT3008E");
            }
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3249E", null,
                    new Object[] { m.getName(), m.getVersion(), m.getOsName() }, null);
        }
    }

    /**
     * Retrieves all unknown files, given the file name, version and os name.
     *
     * @param filename File name of the module to be found.
     * @param version Version (description) of the module to be found.
     * @param moduleOs OS name of the module to be found.
     * @return a list containing all requested modules,
     *         or an empty list if no module is found,
     */
    public List getUnknownFiles(String filename, String version, String moduleOs) throws CatalogException {
        // Type 0 restricts the result to plain files.
        return getUnknownModules(filename, version, moduleOs, 0);
    }

    /**
     * Retrieves all unknown xslmid, with publisher_id, product_id,
     * version_id, feature_id equal to the provided, or starting with 
     * them.
     *
     * @param osName OS name of the modules to be retrieved.
     * @param publisherId string (without length inclusion)
     * @param productId   string (without length inclusion)
     * @param versionId   string (without length inclusion)
     * @param featureId   string (without length inclusion)
     * @return a collection containing all requested modules,
     *         or an empty list if no module is found,
     */
    public List getUnknownXslmId(String osName, String publisherId, String productId, String versionId, String featureId)
            throws CatalogException {
        if (publisherId == null)
            publisherId = EMPTY_STRING;
        if (productId == null)
            productId = EMPTY_STRING;
        if (versionId == null)
            versionId = EMPTY_STRING;
        if (featureId == null)
            featureId = EMPTY_STRING;

        XslmId xslmid = new XslmId();
        xslmid.setPublisherId(publisherId + "%");
        xslmid.setProductId(productId + "%");
        xslmid.setVersionId(versionId + "%");
        xslmid.setFeatureId((featureId));
        return getUnknownModules(xslmid.getName(), null, osName, 10);
    }

    /**
     * Retrieves all unknown J2EE modules starting with the given name.
     *
     * @param name Name of the module.
     * @return a collection containing all requested modules,
     *         or an empty list if no module is found,
     */
    public List getUnknownJ2eeModule(String name) throws CatalogException {
        String nameLike;

        // For a null name, "" becomes "%" inside getUnknownModules, which matches any name.
        if (name == null)
            nameLike = EMPTY_STRING;
        else
            nameLike = name + '%';
        // 500000 is expanded to types 200 and 300 in the switch below.
        return getUnknownModules(nameLike, null, "JVM", 500000);
    }

    /**
     * Retrieves all unknown modules, given the module name and version.
     *
     * @param moduleName Name the modules start with.
     * @param version Text contained in the description of the modules.
     * @param OsName OS name of the module to be found.
     * @param type Type of the module to be found
     * @return a list containing all requested modules,
     *         or an empty list if no module is found.
     */
    private List getUnknownModules(String moduleName, String version, String OsName, int type)
            throws CatalogException {
        List UnkModList = new ArrayList();
        ResultSet rs = null;
        StringBuffer query = null;
        Statement stmt = null;

        try {
            query = new StringBuffer("SELECT type, id, name, size_, os_name, path, description,");
            query.append(" version, text1, text2, enabled FROM ");
            query.append(SWCAT_SCHEMA + UNKNOWN);
            query.append(" WHERE os_name = ");
            query.append(SqlUtility.toSQLString(OsName));

            if (moduleName != null) {
                // The name is trimmed before "%" is appended, so leading or trailing blanks do not
                // block the prefix match.
                String nameLike = moduleName.trim() + "%";
                query.append(" AND UPPER(name) like UPPER(" + SqlUtility.toSQLString(nameLike) + ")");
            }
            if (version != null) {
                // The version is searched anywhere in the description, not as a prefix.
                String nameLike = "%" + version + "%";
                query.append(" AND UPPER(description) like UPPER(" + SqlUtility.toSQLString(nameLike) + ")");
            }

            // Codes 0 and 10 are exact types and 500000 means types 200 and 300. Any other value
            // applies no type filter.
            switch (type) {
            case 0:
            case 10:
                query.append(" AND type = " + type);
                break;
            case 500000:
                query.append(" AND type in (200,300)");
                break;
            default:
                break;
            }
            String q = query.toString();
            trace.data("Query: " + q);
            stmt = stFactory.createStatement();
            rs = stmt.executeQuery(q);

            while (rs.next()) {
                Module m = ModuleFactory.createInstance(SqlUtility.getInt(rs, 1));
                m.setId(SqlUtility.getLong(rs, 2));
                m.setName(SqlUtility.getString(rs, 3));
                m.setSize(SqlUtility.getLong(rs, 4));
                m.setOsName(SqlUtility.getString(rs, 5));
                m.setPath(SqlUtility.getString(rs, 6));
                m.setDescription(SqlUtility.getString(rs, 7));
                m.setVersion(SqlUtility.getString(rs, 8));
                m.setText1(SqlUtility.getString(rs, 9));
                m.setText2(SqlUtility.getString(rs, 10));
                m.setEnabled(SqlUtility.getBoolean(rs, 11));
                trace.debug(m.toString(2));
                UnkModList.add(m);
            }
            rs.close();
            trace.data("Result size: " + UnkModList.size());
            // Removes entries already enabled in the catalog and passes catalog ids on to the
            // disabled ones.
            filterUnknownFiles(UnkModList);
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3251E");
        }
        return UnkModList;
    }

    /**
     * Deletes an unknown module from the unknown table.
     * 
     * @param m The module to be deleted from the unknown table.
     */
    public void deleteUnknownModule(Module m) throws CatalogException {
        String query = null;
        StringBuffer sbQuery = new StringBuffer("DELETE FROM " + SWCAT_SCHEMA + UNKNOWN + " WHERE size_ = ?");
        // The name is inlined as a quoted literal, so size is the only bound parameter.
        if (m.getOsName().equals("Windows") || m.getType() == 10) {
            sbQuery.append(" AND ucase(name) = ucase(" + SqlUtility.toSQLString(m.getName()) + ")");
        } else {
            sbQuery.append(" AND name = " + SqlUtility.toSQLString(m.getName()));
        }
        query = sbQuery.toString();
        trace.data("Query: " + query);
        try {
            PreparedStatement pstmt = null;
            pstmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pstmt, 1, m.getSize());
            int returnValue = pstmt.executeUpdate();
            // Deleting nothing counts as failure.
            if (returnValue < 1) {
                trace.debug("Delete unknown file returned: " + returnValue);
                throw new CatalogException("CODCT3008E");
            }
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3250E", null,
                    new Object[] { m.getName(), new Long(m.getSize()), m.getOsName() }, null);
        }
    }

    /*******************************************************************************
     * Component methods 
     *******************************************************************************/

    /**
     * Retrieves all products, sorted by the given field.
     *
     * @param orderfield field used to sort the result.
     * @return a collection of components.
     */
    public List getComponents(String orderfield) throws CatalogException {
        // Type 1 with no OS, vendor or name filter returns every Product.
        return getComponents(null, -1, 1, null, null, orderfield);
    }
    
    /**
     * Retrieves all components having the given OS and type (Product/Version/Release)
     * and name starting with a given string.
     *
     * @param osName Component OS name to retrieve (null for all).
     * @param vendor vendor id (negative for all).
     * @param type tree level of the components (1 for Product).
     * @param name start of the Component name (null for all).
     * @return a collection of components.
     */
    public List getComponents(String osName, int vendor, int type, String name, String orderfield) throws CatalogException {
        return getComponents(osName, vendor, type, name, null, orderfield);
    }

    /**
     * Retrieves all components having the given module_id in their list, the given OS and type (Product/Version/Release)
     *
     * @param osName Component OS name to retrieve (null for all).
     * @param type
     * @param moduleIds list of module ids
     * @return a collection of components.
     */
    private List getComponents(String osName, int vendor, int type, String name, List moduleIds, String orderfield) throws CatalogException {
        List cList = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String query = null;

        // An empty id list returns at once, because the OR chain below needs at least one
        // module_id placeholder.
        if ((moduleIds != null) && (moduleIds.size() == 0)) {
            return cList;
        }

        // Same check as in getModulesWithoutParents; orderfield is later concatenated after "c."
        // in ORDER BY.
        if ((orderfield != null) && !isColumnName(orderfield)) {
            trace.data("Invalid order field: " + orderfield);
            throw new CatalogException("CODCT3212E");
        }

        try {
            // If moduleIds is null the query is a simple select
            if (moduleIds != null) {
            	query = "SELECT distinct c.id, c.name, c.version, c.os_name, c.vendor_id, c.tree_level,c.component_id, c.level_, c.description, c.ext_id, c.is_ibm FROM "
                        + SWCAT_SCHEMA + COMPONENT + " c,"+SWCAT_SCHEMA + LINKS+" r WHERE AND c.level_<10 AND r.component_id=c.id AND (r.module_id = ?";

                for (int i = 1; i < moduleIds.size(); i++) {
                    query += " OR r.module_id = ?";
                }
                query += ") AND c.tree_level = ?";
                if (osName != null) {
                    query += " AND c.os_name = ?";
                }
                if (vendor >= 0)
                    query += " AND c.vendor_id = ?";
                if (name != null)
                    query += " AND c.name LIKE ?";
                if(orderfield!=null)
                	query+=" ORDER BY UPPER(c."+orderfield+")";
                
            } else {
                query = "SELECT c.id, c.name, c.version, c.os_name, c.vendor_id, c.tree_level,c.component_id, c.level_, c.description, c.ext_id, c.is_ibm FROM " + SWCAT_SCHEMA
                        + COMPONENT + " c WHERE";
                            
		        // Every optional clause ends in " AND"; the trailing one is cut off below. Level
		        // 10 marks a disabled component, so those rows are excluded.
		        StringBuffer sbQuery = new StringBuffer(" c.level_ < 10 AND c.tree_level = ? AND");
		        if (osName != null) 
		        {
		            sbQuery.append(" c.os_name = ? AND");
		        }
		        if (vendor >= 0)
		        {
		            sbQuery.append(" c.vendor_id = ? AND");
		        }
		        if (name != null)
		        {
		        	sbQuery.append(" UPPER(c.name) LIKE UPPER(" + SqlUtility.toSQLString(name + "%") + ")");
		        }     

                String tmpSubQuery = sbQuery.toString();
                if (tmpSubQuery.length() == 0)
                {
                    //just remove the "where"
                    query = query.substring(0, query.length() - 6);
                }
                else if (tmpSubQuery.endsWith(" AND")) 
                {
                    query += tmpSubQuery.substring(0, tmpSubQuery.length() - 4);
                }
                else 
                {
                    // This branch is taken when the name clause came last, because that clause has
                    // no trailing " AND".
                    query += tmpSubQuery;
                }
                if(orderfield!=null)
                	query+=" ORDER BY UPPER(c."+orderfield+")";
            }
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);

            // Set statement fields
            if (moduleIds != null) {
                // Elements of moduleIds must be Integer. Ids take indexes 1..n and the loop leaves
                // i equal to n, so ++i puts tree_level at n+1. With 3 ids, the ids go to 1, 2, 3
                // and type goes to 4, then os, vendor and name follow in the order their clauses
                // were appended.
                SqlUtility.setInt(pstmt, 1, ((Integer) moduleIds.get(0)).intValue());
                int i = 1;
                for (i = 1; i < moduleIds.size(); i++) {
                    SqlUtility.setInt(pstmt, i + 1, ((Integer) moduleIds.get(i)).intValue());
                }

                SqlUtility.setInt(pstmt, ++i, type);
                if (osName != null) {
                    SqlUtility.setString(pstmt, ++i, osName);
                }
                if (vendor >= 0) {
                    SqlUtility.setInt(pstmt, ++i, vendor);
                }
                if (name != null) {
                    SqlUtility.setString(pstmt, ++i, name + "%");
                }
            } else {
                // The bind order must match the clauses appended above: tree_level, then os_name,
                // then vendor_id. In this branch the name filter is inlined as a literal, so it
                // takes no placeholder.
                int i = 0;
                SqlUtility.setInt(pstmt, ++i, type);
                if (osName != null) {
                    SqlUtility.setString(pstmt, ++i, osName);
                }
                if (vendor >= 0) {
                    SqlUtility.setInt(pstmt, ++i, vendor);
                }
            }

            rs = pstmt.executeQuery();

            Component component = null;
            while (rs.next()) {
                // tree_level picks the subclass: 1 is Product, 2 is Version, 3 is Release.
                switch (SqlUtility.getInt(rs, 6)) {
                case 1: {
                    component = new Product();
                    break;
                }
                case 2: {
                    component = new Version();
                    break;
                }
                case 3: {
                    component = new Release();
                }
                }

                component.setId((int) SqlUtility.getLong(rs, 1));
                component.setName(SqlUtility.getString(rs, 2));
                component.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
                component.setOsName(SqlUtility.getString(rs, 4));
                component.setVendorId(SqlUtility.getInt(rs, 5));
                component.setParentComponent(SqlUtility.getLong(rs, 7));
                component.setLevel(SqlUtility.getInt(rs, 8));
                component.setDescription(SqlUtility.getString(rs, 9));
                component.setExtId(SqlUtility.getString(rs, 10));
                component.setIsIbm(SqlUtility.getInt(rs, 11) == IS_IBM_TRUE);

                cList.add(component);
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            trace.error(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3212E");
        }
        return cList;
    }

    /**
     * Checks that the given field is a plain column name.
     */
    private static boolean isColumnName(String field) {
        if (field.length() == 0) {
            return false;
        }
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    /**
     * put/Update a component into the DB.
     */
    public Component putComponent(Component componentToPut) throws CatalogException {
        // An id of 0 means the component has never been stored.
        if (componentToPut.getId() == 0) {
            return addComponent(componentToPut);
        }
        return updateComponent(componentToPut);
    }

    /**Updates a single component into the DB.
     */
    private Component updateComponent(Component componentToUpdate) throws CatalogException {

        PreparedStatement pStmt = null;

        //If the component has level 10 it is disabled instead
        if (componentToUpdate.getLevel() == 10) {
            disableComponent(componentToUpdate);
            return componentToUpdate;
        }

        try {
            Long parentComponent = null;

            // A parent id of 0 or less is stored as NULL through setOptLong.
            if (componentToUpdate.getParentComponent() > 0) {
                parentComponent = new Long(componentToUpdate.getParentComponent());
            }

            String query = "UPDATE " + SWCAT_SCHEMA + COMPONENT + " SET name=?, version=?, os_name=?, level_=?, " + "description=?, vendor_id=?, ext_id=?, tree_level=?, " + "component_id=?, is_ibm=?" + " WHERE id=?";
            trace.data("Query: " + query);
            // Creating statement
            pStmt = stFactory.prepareStatement(query);

            // Set statement fields
            SqlUtility.setString(pStmt, 1, componentToUpdate.getName());
            SqlUtility.setString(pStmt, 2, componentToUpdate.getVersion());
            SqlUtility.setString(pStmt, 3, componentToUpdate.getOsName());
            SqlUtility.setLong(pStmt, 4, componentToUpdate.getLevel());
            SqlUtility.setOptString(pStmt, 5, componentToUpdate.getDescription());
            SqlUtility.setInt(pStmt, 6, componentToUpdate.getVendor());
            SqlUtility.setString(pStmt, 7, componentToUpdate.getExtId());
            SqlUtility.setInt(pStmt, 8, componentToUpdate.getTreeLevel());
            SqlUtility.setOptLong(pStmt, 9, parentComponent);
            SqlUtility.setInt(pStmt, 10, componentToUpdate.isIbm() ? IS_IBM_TRUE : IS_IBM_FALSE);

            SqlUtility.setLong(pStmt, 11, componentToUpdate.getId());

            pStmt.executeUpdate();
            return componentToUpdate;
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3214E");
        }

    }

    /**
     * Add a single component into the DB.
     */
    private Component addComponent(Component componentToAdd) throws CatalogException {
        trace.data("Add component: " + componentToAdd.toString());
        PreparedStatement pStmt = null;

        try {
            // The new id is assigned first, because a generated ext_id is built from it.
            componentToAdd.setId(oidGenerator.getNextId(SWCAT_SCHEMA + COMPONENT));
            // An empty ext_id becomes adminId + "_" + id; for example, admin "A1" and id 42 give
            // "A1_42".
            if (componentToAdd.getExtId().equals("")) {
                componentToAdd.setExtId(getAdminId() + "_" + componentToAdd.getId());
            }

            Long parentComponent = null;

            if (componentToAdd.getParentComponent() > 0) {
                parentComponent = new Long(componentToAdd.getParentComponent());
            }

            String query = "INSERT INTO " + SWCAT_SCHEMA + COMPONENT + "(id,name,version,os_name,level_, description,"
                    + " vendor_id, ext_id, tree_level, component_id, is_ibm) values(?,?,?,?,?,?,?,?,?,?,?)";
            trace.data("Query: " + query);
            pStmt = stFactory.prepareStatement(query);

            SqlUtility.setLong(pStmt, 1, componentToAdd.getId());
            SqlUtility.setString(pStmt, 2, componentToAdd.getName());
            SqlUtility.setString(pStmt, 3, componentToAdd.getVersion());
            SqlUtility.setString(pStmt, 4, componentToAdd.getOsName());
            SqlUtility.setLong(pStmt, 5, componentToAdd.getLevel());
            SqlUtility.setOptString(pStmt, 6, componentToAdd.getDescription());
            SqlUtility.setInt(pStmt, 7, componentToAdd.getVendor());
            SqlUtility.setString(pStmt, 8, componentToAdd.getExtId());
            SqlUtility.setInt(pStmt, 9, componentToAdd.getTreeLevel());
            SqlUtility.setOptLong(pStmt, 10, parentComponent);
            SqlUtility.setInt(pStmt, 11, componentToAdd.isIbm() ? IS_IBM_TRUE : IS_IBM_FALSE);

            pStmt.executeUpdate();

            return componentToAdd;
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3215E");
        }

    }

    /**
     * Retrieves a component directly from its primary key.
     * @return A component containing the values obtained from the given id.
     */
    public Component getComponent(long componentId) throws CatalogException {
        return getComponent(componentId, null, null, null, null);
    }

    /**
     * Retrieves a component directly from its extID.
     * @param extId Extarnal ID to be searched (null if not used).
     * @return A component containing the values obtained from the given ExtId.
     *         (if more components have the same External ID only the first is returned).
     */
    public Component findComponentByExtID(String extId) throws CatalogException {
        if (extId == null) {
            return null;
        }

        return getComponent(-1, null, null, null, extId);
    }

    /**
     * Retrieves a component directly from its Name,Version,os for Product,Version,Release check is ignored.
     * @param name name of the component
     * @param version version of the Component
     * @param osName os of the component
     * @return null if no component has the requested NVO, or the first obtained from the given NVO.
     */
    public Component findComponentByNameVersionOs(String name, String version, String osName) throws CatalogException {
        return getComponent(-1, name, version, osName, null);
    }

    private Component getComponent(long componentId, String name, String version, String os, String extId)
            throws CatalogException {
        ResultSet rs = null;
        Component component = null;
        String query = null;
        PreparedStatement pStmt;
        String errorCode = "CODCT3216E"; // default error code

        try {
            query = "SELECT id, name, version, os_name, level_, vendor_id, ext_id,"
                    + " description, tree_level, component_id, is_ibm FROM " + SWCAT_SCHEMA + COMPONENT + " WHERE";
            // Only the first usable key is used: a positive id, then the full name, version and
            // OS, then extId. With none of them it returns null without running a query. errorCode
            // follows the chosen key.
            if (componentId > 0) {
                query += " id = ?";
            } else if ((name != null) && (version != null) && (os != null)) {
                query += " name = ? AND version = ? AND os_name = ?";
                errorCode = "CODCT3218E";
            } else if (extId != null) {
                query += " ext_id = ?";
                errorCode = "CODCT3217E";
            } else {
                return null;
            }

            trace.data("Query: " + query);
            pStmt = stFactory.prepareStatement(query);
            if (componentId > 0) {
                trace.debug("find component by ID");
                SqlUtility.setLong(pStmt, 1, componentId);
            } else if ((name != null) && (version != null) && (os != null)) {
                trace.debug("find component by name-version-os");
                SqlUtility.setString(pStmt, 1, name);
                SqlUtility.setString(pStmt, 2, version);
                SqlUtility.setString(pStmt, 3, os);
                errorCode = "CODCT3218E";
            } else if (extId != null) {
                trace.debug("find component by ExtID");
                SqlUtility.setString(pStmt, 1, extId);
                errorCode = "CODCT3217E";
            }
            rs = pStmt.executeQuery();

            trace.debug("read results");
            if (rs.next()) {
                int treeLevel = SqlUtility.getInt(rs, 9);
                trace.debug("switch on treelevel:" + treeLevel);
                switch (treeLevel) {
                case 1: {
                    component = new Product();
                    break;
                }
                case 2: {
                    component = new Version();
                    break;
                }
                case 3: {
                    component = new Release();
                }
                }

                trace.debug("set fields");
                component.setId(SqlUtility.getInt(rs, 1));
                component.setName(SqlUtility.getString(rs, 2));
                component.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
                component.setOsName(SqlUtility.getString(rs, 4));
                component.setLevel(SqlUtility.getInt(rs, 5));
                component.setVendorId(SqlUtility.getInt(rs, 6));
                component.setExtId(SqlUtility.getString(rs, 7));
                component.setDescription(SqlUtility.getString(rs, 8));
                // A NULL parent leaves the component's parent unset.
                Integer cId = SqlUtility.getOptInt(rs, 10);
                if (cId != null) {
                    component.setParentComponent(cId.intValue());
                }
                component.setIsIbm(SqlUtility.getInt(rs, 11) == IS_IBM_TRUE);
                trace.data("Retrieved component:" + component.toString());
                rs.close();
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            throw new CatalogException(errorCode);
        }
        return component;
    }

    /**
     * Gets the parent component of the provided one (if any)
     * @return A component containing the parent component of the given id,
     *		   or null if no parent exist.
     */
    public Component getParentComponent(Component aComponent) throws CatalogException {
        Component component = null;
        ResultSet rs = null;
        PreparedStatement pStmt;

        try {
            String query = "SELECT id, name, version, os_name, level_, vendor_id,"
                    + " ext_id, description, tree_level, component_id,"
                    + " is_ibm FROM " + SWCAT_SCHEMA + COMPONENT + " WHERE id = ?";

            trace.data("Query: " + query);
            pStmt = stFactory.prepareStatement(query);
            // A component without a parent searches for id 0 or less and gets null back.
            SqlUtility.setLong(pStmt, 1, aComponent.getParentComponent());
            rs = pStmt.executeQuery();

            if (rs.next()) {
                int treeLevel = SqlUtility.getInt(rs, 9);
                switch (treeLevel) {
                case 1: {
                    component = new Product();
                    break;
                }
                case 2: {
                    component = new Version();
                    break;
                }
                case 3: {
                    component = new Release();
                }
                }

                component.setId(SqlUtility.getInt(rs, 1));
                component.setName(SqlUtility.getString(rs, 2));
                component.setVersionWithoutCheck(SqlUtility.getString(rs, 3));
                component.setOsName(SqlUtility.getString(rs, 4));
                component.setLevel(SqlUtility.getInt(rs, 5));
                component.setVendorId(SqlUtility.getInt(rs, 6));
                component.setExtId(SqlUtility.getString(rs, 7));
                component.setDescription(SqlUtility.getString(rs, 8));
                component.setParentComponent(SqlUtility.getLong(rs, 10));
                component.setIsIbm(SqlUtility.getInt(rs, 11) == IS_IBM_TRUE);
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3216E");
        }
        return component;
    }

    /**	Sets the level of a component and of its sub-components to 10
     * and removes their module links.
     * @param componentToDisable component to be disabled
     * @return Component the disabled component
     */
    public Component disableComponent(Component componentToDisable) throws CatalogException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The level is set on the object before the DB work, so it is already 10 even if the
        // update below fails.
        componentToDisable.setLevel(10);

        try {
            List idsList = new ArrayList();
            idsList.add(new Long(componentToDisable.getId()));
            trace.debug("disabling " + componentToDisable.getTreeLevel() + " tree_Level component:"
                    + componentToDisable.getId());

            // Tree level 1 is Product and 2 is Version. Their direct children are collected first,
            // and a Product also collects its grandchildren.
            if (componentToDisable.getTreeLevel() <= 2) {
                int i = 1;
                trace.debug("Version or Product tree_level:" + componentToDisable.getTreeLevel());
                String query = "SELECT id FROM " + SWCAT_SCHEMA + COMPONENT + " WHERE component_id = ?";
                pstmt = stFactory.prepareStatement(query);
                SqlUtility.setLong(pstmt, i, componentToDisable.getId());
                trace.debug(query);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    Long w = new Long(rs.getLong(1));
                    idsList.add(w);
                }
                rs.close();
                if (componentToDisable.getTreeLevel() == 1) // It's a Product
                {
                    trace.debug("Product tree_level");
                    // The id list is written inline. For product 5 with versions 7 and 8, this
                    // gives "component_id in(5,7,8)". That also matches 5's children again, so an
                    // id can appear twice in idsList.
                    StringBuffer sConQuery = new StringBuffer(
                            new StringBuffer().append("SELECT id FROM ").append(SWCAT_SCHEMA).append(COMPONENT).append(
                                    " WHERE component_id in(").append(idsList.get(0)).toString());
                    for (i = 1; i < idsList.size(); i++) {
                        sConQuery.append(new StringBuffer().append(",").append(idsList.get(i)).toString());
                    }
                    sConQuery.append(")");
                    pstmt = stFactory.prepareStatement(sConQuery.toString());
                    trace.debug(sConQuery.toString());
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        Long w = new Long(rs.getLong(1));
                        idsList.add(w);
                    }
                    rs.close();
                }
            }

            StringBuffer sLev10CompQuery = new StringBuffer("UPDATE " + SWCAT_SCHEMA + COMPONENT + " SET level_ = 10"
                    + " WHERE id in ");
            // The same id set is used for the level update and for the link delete below.
            StringBuffer sConQuery = new StringBuffer(new StringBuffer().append(" (").append(idsList.get(0)).toString());
            for (int i = 1; i < idsList.size(); i++) {
                sConQuery.append(new StringBuffer().append(",").append(idsList.get(i)).toString());
            }
            sConQuery.append(")");
            String query = new StringBuffer().append(sLev10CompQuery.toString()).append(sConQuery.toString())
                    .toString();
            pstmt = stFactory.prepareStatement(query);
            trace.debug(query);
            pstmt.executeUpdate();
            // Removes every module link of the disabled components, so the modules lose these
            // parents.
            query = "DELETE FROM " + SWCAT_SCHEMA + LINKS + " WHERE component_id in ";
            pstmt = stFactory.prepareStatement(new StringBuffer().append(query).append(sConQuery.toString()).toString());
            trace.debug(new StringBuffer().append(query).append(sConQuery.toString()).toString());
            pstmt.executeUpdate();

        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3252E");
        }
        return componentToDisable;
    }

    /**	Checks if a new set of component can be added.
     * 
     * @param componentToCheck component to be checked
     * @param updateMode update operation flag 
     * @return Component the component to be added/updated 
     * @return null if the component can be ignored (no update needed)
     *  
     * @exception CatalogException if the component cannot be added or updated
     */
    private Component checkComponentForUpdate(Component componentToCheck, int updateMode) throws CatalogException {
        Component existingComponent = null;
        //search the existing component by ExtId
        existingComponent = findComponentByExtID(componentToCheck.getExtId());

        //if not found search existing component by Name,Version,Os
        if (existingComponent == null) {
            existingComponent = findComponentByNameVersionOs(componentToCheck.getName(), componentToCheck.getVersion(),
                    componentToCheck.getOsName());
        }
        //if the component is not found then add it
        if (existingComponent == null) {
            trace.debug("Component not found - Add");
            return componentToCheck;
        }

        //If the component was disabled then overwrite it
        if (!existingComponent.isEnabled()) {
            trace.debug("Component disabled - Overwrite");
            componentToCheck.setId(existingComponent.getId());
            if (componentToCheck.getExtId().equals("")) {
                componentToCheck.setExtId(getAdminId() + "_" + componentToCheck.getId());
            }
        } else //the component is enabled
            //depending on the updateMode assign the right error message
        {
            // NO_UPDATE rejects any enabled match, even an identical one.
            if (updateMode == NO_UPDATE) {
                throw new CatalogException("CODCT3247E", null, new Object[] { componentToCheck.getName(),
                        componentToCheck.getVersion(), componentToCheck.getOsName() }, null);
            }
        }
        //set internal data details
        trace.debug("Set product Id and ExtId");
        // The existing id is copied so that the later putComponent updates that row rather than
        // inserting.
        componentToCheck.setId(existingComponent.getId());
        // USE_EXISTING takes over the stored ext_id, so ext_id alone never makes the two differ.
        if (updateMode == USE_EXISTING) {
            componentToCheck.setExtId(existingComponent.getExtId());
        }

        //now check if they are the same!
        trace.debug("Check for equals found");
        if (!componentToCheck.equals(existingComponent)) {
            //If they are different:
            //depending on the UpdateMode decide if update is allowable
            trace.debug("Different: Check for update permission");
            // A mode without a case here, such as FULL_UPDATE_FULL_REMOVE, falls through to return
            // the component for update.
            switch (updateMode) {
            case FULL_UPDATE: {
                trace.debug("Update");
                break;
            }
            //In this case we do not update anything but the disabilation bit
            case USE_EXISTING: {
                //but any other change generate NO_UPDATE
                if (componentToCheck.getParentComponent() != existingComponent.getParentComponent()) {
                    throw new CatalogException("CODCT3204E", null, new Object[] { componentToCheck.getName(),
                            componentToCheck.getVersion(), componentToCheck.getOsName() }, null);
                }
                //nothing to be done once found that the component 
                //was disabled
                trace.debug("Use existing");
                Component dbComponent = existingComponent;
                if (!dbComponent.isEnabled()) {
                    dbComponent.setEnabled(true);
                    return dbComponent;
                } else {
                    return null;
                }
            }
            case NO_UPDATE_LINKS: {
                //but any change on the component-component
                //link cause an error
                if (componentToCheck.getParentComponent() != existingComponent.getParentComponent()) {
                    throw new CatalogException("CODCT3245E", null, new Object[] { componentToCheck.getName(),
                            componentToCheck.getVersion(), componentToCheck.getOsName() }, null);
                }
                trace.debug("Update");
                break;
            }
            }
            return componentToCheck;
        }
        trace.debug("Component found equals existing: no update needed");
        // Null means the stored component already equals the input, so the caller writes nothing.
        return null;
    }

    /*******************************************************************************
     * Vendor methods 
     *******************************************************************************/

    /**
     * Retrieves all vendors
     */
    public List getVendors() throws CatalogException {
        List vendorList = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String query = "SELECT id, name FROM " + SWCAT_SCHEMA + VENDOR + " ORDER BY ucase(name)";
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Vendor v = new Vendor();
                v.setId((int) SqlUtility.getLong(rs, 1));
                v.setName(SqlUtility.getString(rs, 2));
                vendorList.add(v);
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3222E");
        }

        return vendorList;
    }

    public int getVendorId(String name) throws CatalogException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 means no vendor has that exact name.
        int vid = -1;
        try {
            String query = "select id from " + SWCAT_SCHEMA + VENDOR + " WHERE name=?";
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);
            SqlUtility.setString(pstmt, 1, name);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                vid = SqlUtility.getInt(rs, 1);
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3224E");
        }

        return vid;
    }

    /**
     * Inserts or update a given vendor
     */
    public Vendor putVendor(Vendor v) throws CatalogException {
        Vendor vendor = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = stFactory.prepareStatement("SELECT name FROM " + SWCAT_SCHEMA + VENDOR + " WHERE id = ?");
            SqlUtility.setInt(pstmt, 1, v.getId());
            rs = pstmt.executeQuery();
            // An unchanged name returns null. A null result therefore covers both "already
            // present" and a write that did not affect exactly one row.
            if (rs.next()) {
                if (!v.getName().equals(SqlUtility.getString(rs, 1))) {
                    rs.close();
                    // The int id is concatenated into the SQL; only the name is bound.
                    String query = "UPDATE " + SWCAT_SCHEMA + VENDOR + " SET name=? WHERE id=" + v.getId();
                    pstmt = stFactory.prepareStatement(query);
                    SqlUtility.setString(pstmt, 1, v.getName());
                } else {
                    rs.close();
                    return vendor; //Vendor already present
                }
            } else {
                rs.close();
                pstmt = stFactory.prepareStatement("INSERT INTO " + SWCAT_SCHEMA + VENDOR + "(id,name) values(?,?)");
                SqlUtility.setInt(pstmt, 1, v.getId());
                SqlUtility.setString(pstmt, 2, v.getName());
            }
            int n = pstmt.executeUpdate();
            if (n == 1) {
                vendor = v;
            }
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3226E");
        }

        return vendor;
    }

    /*******************************************************************************
     * Other methods 
     *******************************************************************************/

    /**
     * Retrieves the ADMIN_ID.
     */
    public String getAdminId() throws CatalogException {
        ResultSet rs = null;
        Statement stmt = null;
        String adminId = null;
        try {
            String query = "select VALUE from " + ADM_SCHEMA + CONTROL + " where name = 'ADMIN_ID'";
            trace.data("Query: " + query);
            stmt = stFactory.createStatement();
            rs = stmt.executeQuery(query);
            if (rs.next()) {
                // Stays null if the control row is missing.
                adminId = SqlUtility.getString(rs, 1);
            }
            trace.data("Ret: " + adminId);
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            logAndRollback(e);
            throw new CatalogException("CODCT3227E");
        }
        return adminId;
    }

    /**
     * Finds the uplinked components for a given Module Id and 
     * store them into the given input module info.
     *
     * @param modInfo module info to check
     *        into which to store the component links.
     * @return the modified module info with an updated component links list.
     */
    private Module getLinked(Module modInfo) throws CatalogException {
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            String query = "SELECT component_id FROM " + SWCAT_SCHEMA + LINKS + " WHERE module_id=?";
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);
            SqlUtility.setLong(pstmt, 1, modInfo.getId());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                modInfo.addParentComponent(SqlUtility.getLong(rs, 1));
            }
            rs.close();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3228E");
        }
        return modInfo;
    }

    /**
     *  This method will delete from the comp_mod_rel table
     *  all the links given by the provided module &    
     * components in componentsToUnLink.
     * 
     * @param module Module used to identify the links to be deleted in the DB.
     * @param componentsToUnLink Components to be unlinked.
     */
    private void deleteLinked(Module module, List componentsToUnLink) throws CatalogException {
        PreparedStatement pstmt = null;
        List componentsList = componentsToUnLink;
        long linkIDs = 0;

        // An empty list returns before building SQL, because the OR group needs at least one
        // component_id.
        if (componentsList.size() == 0) {
            return;
        }

        try {
            String query = "DELETE FROM " + SWCAT_SCHEMA + LINKS + " WHERE module_id = ? AND ( component_id = ? ";
            for (int i = 1; i < componentsList.size(); i++) {
                query += " OR component_id = ?";
            }
            query += " )";
            trace.data("Query: " + query);
            pstmt = stFactory.prepareStatement(query);

            SqlUtility.setLong(pstmt, 1, module.getId());
            long linkID;
            for (int i = 0; i < componentsList.size(); i++) {
                linkID = ((Long) componentsList.get(i)).longValue();
                // Index 1 holds module_id, so component ids start at 2. Two components bind to
                // indexes 2 and 3. The elements must be Long.
                SqlUtility.setLong(pstmt, i + 2, linkID);
            }

            linkIDs = pstmt.executeUpdate();
            trace.trace("Deleted links: " + linkIDs);

        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3229E");
        }
    }

    /**
     *  This method will add on the DB comp_mod_rel table
     *  all the links given by componentsToLink.
     *  
     * @param updModule Module to be linked.
     * @param componentsToLink IDs to be linked.
     */
    private void addLinked(Module updModule, List componentsToLink) throws CatalogException {
        PreparedStatement pstmt = null;
        List compList = componentsToLink;
        long compId = 0;
        int n = 0;

        // Nothing to insert for an empty list; each element must be a Long component id.
        if (compList.size() == 0) {
            return;
        }

        try {
            //first prepare the statement
            String query = "INSERT INTO " + SWCAT_SCHEMA + LINKS + "(module_id,component_id) values(?,?)";
            pstmt = stFactory.prepareStatement(query);

            for (int i = 0; i < compList.size(); i++) {
                compId = ((Long) compList.get(i)).longValue();

                SqlUtility.setLong(pstmt, 1, updModule.getId());
                SqlUtility.setLong(pstmt, 2, compId);
                trace.data("Query: " + query + " id=" + compId);
                n += pstmt.executeUpdate();

                //method to reset the parameter variable
                pstmt = stFactory.prepareStatement(query);
            }

            trace.data("Added links: " + n + " of: " + compList.size());
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3230E");
        }
    }

    /**
     * Filters a list of files in order to accept only disabled files.
     * An enabled file is removed from the list (because it is already in the
     * database), and the id of the disabled file in the DB is copied to it.
     * This is because disabled files don't need to be re-inserted into the
     * database, but re-enabled changing a field.
     * 
     * @param modList Collection of modules to be filtered.
     */
    private void filterUnknownFiles(List modList) throws CatalogException {
        // Iterates through the files list in reverse order.
        for (int i = modList.size(); i > 0; i--) {
            Module m = (Module) modList.get(i - 1);
            // Matches on name, size, value and OS through findModule. A catalog match that is
            // enabled drops the unknown entry; a disabled match lends its id so the row can be
            // re-enabled.
            Module m1 = findModule(m.getName(), m.getSize(), m.getValue(), m.getOsName());
            if (m1 != null) {
                if (m1.isEnabled()) { // Removes enabled file
                    modList.remove(i - 1);
                } else { // Copies id to disabled file to be re-enabled
                    m.setId(m1.getId());
                }
            }
        }
    }

    /**
     * Filters linked modules given the scope.
     *
     * Diffs between DB configuration and the configuration to be inserted
     * are returned as lists of component ids to unlink and to link.
     * Links to other components are kept only for scope 2 modules
     * when the update mode is not FULL_UPDATE_FULL_REMOVE.
     */
    private void filterLinkedModules(Module moduleToUpdate, List parentsToUnlink, List parentsToLink, int theUpdateMode)
            throws SQLException {
        // This is a copy, because entries are removed from it below while the module's own parent
        // list may get entries added.
        List componentList = new ArrayList(moduleToUpdate.getParentComponents()); //clone the list
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        //===================================
        //Get all links referencing the module
        //===================================
        String query = "SELECT component_id FROM " + SWCAT_SCHEMA + LINKS + " WHERE module_id = ?";
        pstmt = stFactory.prepareStatement(query);
        SqlUtility.setLong(pstmt, 1, moduleToUpdate.getId());
        trace.data("Query: " + query);
        rs = pstmt.executeQuery();

        while (rs.next()) {
            Long componentId = new Long(SqlUtility.getLong(rs, 1));
            // A link to a component outside the requested list is unlinked unless the module has
            // scope 2 and the mode is not FULL_UPDATE_FULL_REMOVE. In that case the link is only
            // recorded in the module's parents.
            if (!componentList.contains(componentId)) {
                //The link belongs to another component
                if ((moduleToUpdate.getScope() != 2) || (theUpdateMode == FULL_UPDATE_FULL_REMOVE)) {
                    //In this case the module should be unlinked
                    parentsToUnlink.add(componentId);
                }
                //In this case the other component link should be kept alive:
                //it is not added as a link, it is only kept in the
                //parent components of the module
                else {
                    moduleToUpdate.addParentComponent(componentId);
                }
            } else {
                //The link already exists
                componentList.remove(componentId); //remove this element
            }
        }
        rs.close();

        //Add missing links for the given component
        parentsToLink.addAll(componentList);
        return;
    }

    /**
     * Tries to update or add a product hierarchy and its modules.
     * This method takes all the components and modules from a 
     * catalog contribution, tries to write them into the database and
     * returns them into the input parameters with their primary keys updated. 
     * @return counters of the performed actions, indexed by READ_COMPONENT ... SKIPPED_MODULE
     * @exception CatalogException if anything goes wrong
     */
    public int[] putProductHierarchy(Product productToPut, int productUpdateMode, Version versionToPut,
            int versionUpdateMode, Release releaseToPut, int releaseUpdateMode, List modulesToPut, int moduleUpdateMode)
            throws CatalogException {
        int[] resultArray = new int[COUNTER_LENGTH];
        Product product = productToPut;
        Version version = versionToPut;
        Release release = releaseToPut;
        try {
            ModuleContainer moduleContainer = null;

            //====================================================
            //Update component and version
            //====================================================
            if (productToPut != null) {
                Component existentProduct = null;
                existentProduct = checkComponentForUpdate(product, productUpdateMode);

                // A null result means the stored product is unchanged; it is counted as read and
                // not written.
                if (existentProduct != null) {
                    product = (Product) existentProduct;
                    switch (productUpdateMode) {
                    case NO_UPDATE:
                    case NO_UPDATE_LINKS:
                    case FULL_UPDATE: {
                        // Id 0 means no existing match was found, so this counts as an add.
                        // Otherwise the id came from the DB.
                        if (product.getId() == 0) {
                            trace.debug("Product Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            trace.debug("Product Updated");
                            resultArray[UPDATED_COMPONENT]++;
                        }
                        product = (Product) putComponent(product);
                        break;
                    }
                    case USE_EXISTING: {
                        //Do not update anything, use existing product
                        if (product.getId() == 0) {
                            trace.debug("Product Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            resultArray[READ_COMPONENT]++;
                            trace.debug("Use existing Product");
                        }
                        product = (Product) putComponent(product);
                        break;
                    }
                    }
                } else {
                    //In this case the component was in DB already no needed update
                    trace.debug("No update needed");
                    resultArray[READ_COMPONENT]++;
                }
            } else //Product == null
            {
                //First check if version it is ok
                if (versionToPut != null) {
                    // Without a product, the version's existing parent must already be in the DB.
                    if ((Product) getComponent(versionToPut.getParentComponent()) == null) {
                        throw new CatalogException("CODCT3008E");
                    }
                }
            }

            if (versionToPut != null) {
                // The chain is linked through the new ids: version under product, release under
                // version, and modules under release.
                if (product != null)
                    versionToPut.setParentComponent(product.getId());
                Component existentVersion = null;
                existentVersion = checkComponentForUpdate(version, versionUpdateMode);
                if (existentVersion != null) {
                    //update the Version
                    version = (Version) existentVersion;
                    switch (versionUpdateMode) {
                    case NO_UPDATE:
                    case NO_UPDATE_LINKS:
                    case FULL_UPDATE: {
                        if (version.getId() == 0) {
                            trace.debug("Version Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            trace.debug("Version Updated");
                            resultArray[UPDATED_COMPONENT]++;
                        }
                        version = (Version) putComponent(version);
                        break;
                    }
                    case USE_EXISTING: {
                        //Do not update anything, use existing version
                        if (version.getId() == 0) {
                            trace.debug("Version Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            resultArray[READ_COMPONENT]++;
                            trace.debug("Use existing Version");
                        }
                        version = (Version) putComponent(version);
                        break;
                    }
                    }
                } else {
                    //In this case the component was in DB already no needed update
                    trace.debug("No update needed");
                    resultArray[READ_COMPONENT]++;
                }
            } else //Version == null
            {
                //Check it the release is ok
                if (releaseToPut != null) {
                    if ((Version) getComponent(releaseToPut.getParentComponent()) == null) {
                        throw new CatalogException("CODCT3008E");
                    }
                }
            }

            if (releaseToPut != null) {
                if (version != null)
                    releaseToPut.setParentComponent(version.getId());
                Component existentRelease = null;
                existentRelease = checkComponentForUpdate(release, releaseUpdateMode);
                if (existentRelease != null) {
                    //update the Release
                    release = (Release) existentRelease;
                    switch (releaseUpdateMode) {
                    case NO_UPDATE:
                    case NO_UPDATE_LINKS:
                    case FULL_UPDATE: {
                        if (release.getId() == 0) {
                            trace.debug("Release Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            trace.debug("Release Updated");
                            resultArray[UPDATED_COMPONENT]++;
                        }
                        release = (Release) putComponent(release);
                        break;
                    }
                    case USE_EXISTING: {
                        //Do not update anything, use existing release
                        if (release.getId() == 0) {
                            trace.debug("Release Added");
                            resultArray[NEW_COMPONENT]++;
                        } else {
                            resultArray[READ_COMPONENT]++;
                            trace.debug("Use existing Release");
                        }
                        release = (Release) putComponent(release);
                        break;
                    }
                    }
                } else {
                    //In this case the component was in DB already no needed update
                    trace.debug("No update needed");
                    resultArray[READ_COMPONENT]++;
                }
            } else //Release == null
            {
                //Check if there is anything in the modulesToPut (wrong!)
                if ((modulesToPut != null) && (!modulesToPut.isEmpty())) {
                    throw new CatalogException("CODCT3008E");
                }

                return resultArray;
                //nothing other to do
            }

            //If the release is disabled do not update modules
            if (!release.isEnabled()) {
                return resultArray;
            }

            //====================================================
            //set the Component-Modules list
            //====================================================

            Module module = null;

            List moduleList = null;
            moduleList = modulesToPut;
            trace.data("Modules no = " + moduleList.size());
            for (int i = 0; i < moduleList.size(); i++) {
                module = (Module) moduleList.get(i);
                //Set the right parent release
                module.setParentComponents(release.getId());

                //===============================================
                //add the module to the DB
                //===============================================
                trace.debug("Checking module:" + module.toString(2));

                moduleContainer = checkAndUpdateModule(module, moduleUpdateMode);

                //Increment the corresponding updatetype Counter
                moduleContainer.getModule();
                // The action code returned is READ_MODULE, UPDATED_MODULE or NEW_MODULE, which are
                // counter indexes 4 to 6, within COUNTER_LENGTH.
                resultArray[moduleContainer.getDbActionPerformed()]++;
            }
        } catch (CatalogException e) {
            //========================================================
            //if there is some error reset the uploaded Identifiers
            //========================================================

            if (product != null) {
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

            for (int i = 0; (modulesToPut != null) && (i < modulesToPut.size()); i++) {
                Module module = (Module) modulesToPut.get(i);
                module.setId(0);
            }
            //throw an exception to the caller
            throw e;
        }
        return resultArray;
    }

    private ModuleContainer checkAndUpdateModule(Module moduleToCheck, int updateType) throws CatalogException {
        Module moduleFromDB;

        // The match is on name, size, value and OS; the id from the input is not used here.
        moduleFromDB = findModule(moduleToCheck.getName(), moduleToCheck.getSize(), moduleToCheck.getValue(),
                moduleToCheck.getOsName());

        //++++++++++++++++++++++++++
        //No module found
        //just add
        //++++++++++++++++++++++++++
        if (moduleFromDB == null) {
            //if the module info is enabled add it
            if (moduleToCheck.isEnabled()) {
                trace.debug("Module not found: Add");
                moduleToCheck = addModule(moduleToCheck);

                return new ModuleContainer(moduleToCheck, NEW_MODULE);
            } else {
                trace.debug("Module to be disabled not found: Do nothing");
                return new ModuleContainer(moduleToCheck, READ_MODULE);
            }
        }
        //++++++++++++++++++++++++++
        //Module disabled,            
        //++++++++++++++++++++++++++
        moduleToCheck.setId(moduleFromDB.getId());
        if (!moduleFromDB.isEnabled()) {
            if (moduleToCheck.isEnabled()) {
                trace.debug("Module updated: Disabled");
                moduleToCheck = updateModule(moduleToCheck, updateType);

                // A disabled module that is re-enabled counts as new, not as updated.
                return new ModuleContainer(moduleToCheck, NEW_MODULE);
            } else {
                trace.debug("Module already disabled: Do nothing");
                //since the module is already disabled there is no need to update links
                return new ModuleContainer(moduleToCheck, READ_MODULE);
            }
        } else //The module is enabled
            //++++++++++++++++++++++++++
            //If the updateMode is
            //NO_UPDATE then throw an exception
            //++++++++++++++++++++++++++
            if (updateType == NO_UPDATE) {
                trace.debug("NO_UPDATE - duplication error");
                throw new CatalogException("CODCT3248E", null, new Object[] { moduleToCheck.getName(),
                        new Long(moduleToCheck.getSize()), moduleToCheck.getOsName() }, null);
            }

        //++++++++++++++++++++++++++++++++++++++++
        //If the module has to be disabled
        //++++++++++++++++++++++++++++++++++++++++
        if (!moduleToCheck.isEnabled()) {
            trace.debug("Module to be disabled");
            // Links to the current parents are removed; the module is disabled only if no other
            // component still uses it.
            disableModule(moduleToCheck, updateType);
            return new ModuleContainer(moduleToCheck, UPDATED_MODULE);
        }

        //++++++++++++++++++++++++++++++++++++++++
        //The module is enabled and does not need to be disabled
        //++++++++++++++++++++++++++++++++++++++++
        //check for full equality
        else if (moduleToCheck.equals(moduleFromDB)) {
            trace.debug("Module not updated: Equals");
            return new ModuleContainer(moduleToCheck, READ_MODULE);
        } else { //not equals
            //check if they are almost the same
            if (moduleToCheck.equalsIgnoreLinks(moduleFromDB)) {
                Module m = updateModuleLinks(moduleToCheck, updateType);
                if (m != null) {
                    moduleToCheck = m;

                    trace.debug("Module links updated");
                    return new ModuleContainer(moduleToCheck, UPDATED_MODULE);
                } else {
                    trace.debug("Module not updated: Equals");
                    return new ModuleContainer(moduleToCheck, READ_MODULE);
                }
            }
            //they are different update it
            else {
                trace.debug("Module fully updated");
                moduleToCheck = updateModule(moduleToCheck, updateType);

                return new ModuleContainer(moduleToCheck, UPDATED_MODULE);
            }
        }
    }

    /**
     * Gets the catalog update date from the DB.
     */
    public String getIBMCatalogUpdateDate() throws CatalogException {
        try {
            String query = "select value from " + SWCAT_SCHEMA + CONTROL + " where name = 'CATALOG_UPDATE'";
            trace.data("Query: " + query);
            Statement stmt = stFactory.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            // A missing row falls through to CODCT3008E instead of returning null.
            if (rs.next()) {
                return SqlUtility.getString(rs, 1);
            }
        } catch (SQLException e) {
            trace.error(e);
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3008E");
        }
        // No update date found
        throw new CatalogException("CODCT3008E");
    }

    /**
     * cleanupCatalog sets to level=10 all releases that have no module links.
     * and all Versions and Products that have no not-level=10 children.
     */
    public void cleanupCatalog() throws CatalogException {
        // Order matters. Releases without links are disabled first, then versions with no enabled
        // child, then products with no enabled child. Each pass sees the previous one, so a
        // release cleared here can clear its version and then its product.
        String query1 = "UPDATE " + SWCAT_SCHEMA + COMPONENT
                + " SET level_ = 10 WHERE tree_level = 3 and not level_ = 10 and id not in (SELECT component_id " + "FROM "
                + SWCAT_SCHEMA + LINKS + ")";
        String query2 = "UPDATE " + SWCAT_SCHEMA + COMPONENT
                + " SET level_ = 10 WHERE tree_level = ? and not level_=10 and id not in (SELECT component_id "
                + " FROM " + SWCAT_SCHEMA + COMPONENT + " WHERE not level_= 10 and component_id is not null)";
        PreparedStatement pst2 = null;
        try {
            // First, disabling all Releases without links
            Statement stmt = stFactory.createStatement();
            int relWithNoLinksFound = stmt.executeUpdate(query1);
            // Second, disabling all Versions without Releases
            pst2 = stFactory.prepareStatement(query2);
            // One prepared statement is reused. Parameter 1 is 2 for the version pass and then 1
            // for the product pass.
            SqlUtility.setInt(pst2, 1, 2);
            int verWithNoRelFound = pst2.executeUpdate();
            // Third, disabling all Products without Versions
            SqlUtility.setInt(pst2, 1, 1);
            int prodWithNoVerFound = pst2.executeUpdate();
            trace.trace("Deleted Products:" + prodWithNoVerFound);
            trace.trace("Deleted Versions:" + verWithNoRelFound);
            trace.trace("Deleted Releases:" + relWithNoLinksFound);
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3008E");
        }
    }

    /**
     * Sets the catalog update date in the DB.
     */
    public void setIBMCatalogUpdateDate(String newUpdate) throws CatalogException {
        PreparedStatement pStmt = null;

        try {
            String query = "UPDATE " + SWCAT_SCHEMA + CONTROL + " SET value=? where name='CATALOG_UPDATE'";

            pStmt = stFactory.prepareStatement(query);
            SqlUtility.setString(pStmt, 1, newUpdate);

            trace.debug("Query: " + query);
            pStmt.executeUpdate();
        } catch (SQLException e) {
            logAndRollback(e);
            //throw an exception to the caller
            throw new CatalogException("CODCT3008E");
        }
    }

}
