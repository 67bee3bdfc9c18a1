package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Date;

/**
 * bean class
 * for adm.agent table
 */
public class Agent extends Persistent {
    static private final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";
    String hostname;
    String ipAddress;
    String version;
    String osName;
    String osVersion;
    int memory= 0;
    int disks = 0;
    int storage = 0;
    int processors = 0;
    String lparName;
    int lparCapacity = 0;
    String poolName;
    int poolCapacity = 0;
    /**
     * Starts at SECURITY_LEVEL_NO, which is the value 1; the values 1 to 4 match the
     * SECURITY_LEVEL constants below.
     */
    int securityLevel = 1;
    Date pluginTime;
    Date scanTime = null;
    /**
     * Holds one of ACTIVE_FALSE, ACTIVE_TRUE or ACTIVE_UNKNOWN, stored as a short so it maps
     * directly onto the column.
     */
    short active = 1;
    long nodeOid;
    long serverOid;
    long divisionOid;
    /**
     * Never set from a constructor or setter; it is copied from the division at insert time or
     * read back by load.
     */
    long customerOid;

    public static final int SECURITY_LEVEL_NO  = 1;
    public static final int SECURITY_LEVEL_MIN = 2;
    public static final int SECURITY_LEVEL_MED = 3;
    public static final int SECURITY_LEVEL_MAX = 4;
    public static final int ACTIVE_FALSE = 0;
    public static final int ACTIVE_TRUE  = 1;
    public static final int ACTIVE_UNKNOWN  = 2;
    public static final int DEFAULT_MEMORY = 0;
    public static final int DEFAULT_DISKS = 0;
    public static final int DEFAULT_STORAGE = 0;
    public static final int DEFAULT_PROCESSORS = 0;
    public static final int DEFAULT_CAPACITY = 0;
    public static final int DEFAULT_SECURITY_LEVEL = Agent.SECURITY_LEVEL_NO;
    public static final int DEFAULT_ACTIVE = Agent.ACTIVE_TRUE;

    private static final String SQL_LOAD = "SELECT hostname, ip_address, version, os_name, os_version, " +
        "memory, disks, storage, processors, lpar_name, lpar_capacity, pool_name, pool_capacity, " +
        "security_level, plugin_time, active, scan_time, node_id, server_id, division_id, customer_id, " +
        "last_modified " + "FROM adm.agent WHERE id = ?";
    /**
     * The customer of an agent is always derived from its division, so insert and insertByOid read
     * it here before writing the row.
     */
    private static final String SQL_INSERT_GET_CUSTOMER = "SELECT customer_id FROM adm.division WHERE id = ?";
    /**
     * The 22 placeholders are bound positionally, in this exact column order, by insert and
     * insertByOid; adding or reordering a column means changing both binding lists.
     */
    private static final String SQL_INSERT = "INSERT INTO adm.agent " +
        "(id, hostname, ip_address, version, os_name, os_version, " +
        "memory, disks, storage, processors, lpar_name, lpar_capacity, pool_name, " +
        "pool_capacity, security_level, plugin_time, active, scan_time, node_id, server_id, " +
        "division_id, customer_id) " +
        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * customer_id is not in the SET list, so an update never changes the customer even if
     * divisionOid has changed; the id placeholder is the 21st.
     */
    private static final String SQL_UPDATE = "UPDATE adm.agent SET hostname = ?, ip_address = ?, " +
        "version = ?, os_name = ?, os_version = ?, memory = ?, disks = ?, " +
        "storage = ?, processors = ?, lpar_name = ?, lpar_capacity = ?, pool_name = ?, " +
        "pool_capacity = ?, security_level = ?, plugin_time = ?, active = ? " +
        ",scan_time = ?, node_id = ?, server_id = ?, division_id = ? WHERE id = ?";
    /**
     * Constructor
     */
    public Agent() {
        super();

        tableName = "adm.agent";
    }
    /**
     * Constructor of the class
     *
     * @param newHostname hostname
     * @param newVersion version
     * @param newOsName os name
     * @param newOsVersion os version
     * @param serverOid id server
     * @param divisionOid id division
     * @param newActive flag active
     * @param newPluginTime plugin time
     * @param newNodeOid id node
     */
    public Agent(String newHostname, String newVersion, String newOsName, String newOsVersion, long serverOid, long divisionOid, boolean newActive, Date newPluginTime, long newNodeOid) {
        super();

        tableName = "adm.agent";

        hostname = newHostname;
        version = newVersion;
        osName = newOsName;
        osVersion = newOsVersion;
        this.serverOid = serverOid;
        this.divisionOid = divisionOid;
        // The boolean flag is stored as a short, so an agent built here can only be ACTIVE_TRUE or
        // ACTIVE_FALSE, never ACTIVE_UNKNOWN.
        active = DbUtility.booleanToShort(newActive);
        pluginTime = newPluginTime;
        nodeOid = newNodeOid;
    }
    /**
     * This method returns the agent as String
     *
     * @return String agent havin the form
     * [<class bean name> (oid_bean)]: <attribute key> = attribute value
     */
    public String toString() {

        StringBuffer buffer = null;

        buffer = new StringBuffer();
        buffer.append("Agent (").append(oid).append("): ");
        buffer.append("hostname=").append(hostname).append(", ");
        buffer.append("ipAddress=").append(ipAddress).append(", ");
        buffer.append("version=").append(version).append(", ");
        buffer.append("osName=").append(osName).append(", ");
        buffer.append("osVersion=").append(osVersion).append(", ");
        buffer.append("memory=").append(memory).append(", ");
        buffer.append("disks=").append(disks).append(", ");
        buffer.append("storage=").append(storage).append(", ");
        buffer.append("processors=").append(processors).append(", ");
        buffer.append("lparName=").append(lparName).append(", ");
        buffer.append("lparCapacity=").append(lparCapacity).append(", ");
        buffer.append("poolName=").append(poolName).append(", ");
        buffer.append("poolCapacity=").append(poolCapacity).append(", ");
        buffer.append("securityLevel=").append(securityLevel).append(", ");
        buffer.append("pluginTime=").append(pluginTime).append(", ");
        buffer.append("active=").append(active).append(", ");
        buffer.append("scanTime=").append(scanTime).append(", ");
        buffer.append("nodeOid=").append(nodeOid).append(", ");
        buffer.append("serverOid=").append(serverOid).append(", ");
        buffer.append("divisionOid=").append(divisionOid).append(", ");
        buffer.append("customerOid=").append(customerOid);

        return buffer.toString();
    }
    /**
     * This set the agent hostname
     *
     * @param newHostname hostname
     */
    public void setHostname(String newHostname) {
        hostname = newHostname;
    }
    /**
     * This set the agent ip address
     *
     * @param newIpAddress ip address
     */
    public void setIpAddress(String newIpAddress) {
        ipAddress = newIpAddress;
    }
    /**
     * This set the agent version
     *
     * @param newVersion version
     */
    public void setVersion(String newVersion) {
        version = newVersion;
    }
    /**
     * This set the agent os name
     *
     * @param newOsName os name
     */
    public void setOsName(String newOsName) {
        osName = newOsName;
    }
    /**
     * This set the agent os version
     *
     * @param newOsVersion os version
     */
    public void setOsVersion(String newOsVersion) {
        osVersion = newOsVersion;
    }
    /**
     * This set the agent memory
     *
     * @param newMemory memory
     */
    public void setMemory(int newMemory) {
        memory = newMemory;
    }
    /**
     * This set the agent disks
     *
     * @param newDisks disks
     */
    public void setDisks(int newDisks) {
        disks = newDisks;
    }
    /**
     * This set the agent storage
     *
     * @param newStorage storage
     */
    public void setStorage(int newStorage) {
        storage = newStorage;
    }
    /**
     * This set the agent security level
     *
     * @param newSecurityLevel security level
     */
    public void setSecurityLevel(int newSecurityLevel) {
        securityLevel = newSecurityLevel;
    }
    /**
     * This set the agent plugin time
     *
     * @param newPluginTime plugin time
     */
    public void setPluginTime(Date newPluginTime) {
        pluginTime = newPluginTime;
    }
    /**
     * This set the agent server oid
     *
     * @param newServerOid server oid
     */
    public void setServerOid(long newServerOid) {
        serverOid = newServerOid;
    }
    /**
     * This set the agent division oid
     *
     * @param newDivisionOid division oid
     */
    public void setDivisionOid(long newDivisionOid) {
        divisionOid = newDivisionOid;
    }
    /**
     * This set the agent node oid
     *
     * @param newNodeOid node oid
     */
    public void setNodeOid(long newNodeOid) {
        nodeOid = newNodeOid;
    }
    /**
     * This set the agent active
     *
     * @param newActive active flag
     */
    public void setActive(int newActive) {
        // The value is narrowed to short without a range check; any int is accepted.
        active = (short)newActive;
    }
    /**
     * This set the agent old scantime
     *
     * @param now old scantime
     */
    public void setScanTime(Date now){
        scanTime = now;
    }
    public void setLparName(String newLparName) {
        lparName = newLparName;
    }

    public void setLparCapacity(int newLparCapacity) {
        lparCapacity = newLparCapacity;
    }

    public void setSharedpoolName(String newSharedpoolName) {
        poolName = newSharedpoolName;
    }

    public void setSharedpoolCapacity(int newSharedpoolCapacity) {
        poolCapacity = newSharedpoolCapacity;
    }

    public void setProcessors(int newProcessors) {
        processors = newProcessors;
    }

    /**
     * Update time and plugin time share one field, so this setter overwrites the plugin time.
     */
    public void setUpdateTime(Date newUpdateTime) {
        pluginTime = newUpdateTime;
    }
    /**
     * This get the agent hostname
     *
     * @return String hostname
     */
    public String getHostname() {
        return hostname;
    }
    /**
     * This get the agent ip address
     *
     * @return String ip adrress
     */
    public String getIpAddress() {
        return ipAddress;
    }
    /**
     * This get the agent version
     *
     * @return String version
     */
    public String getVersion() {
        return version;
    }
    /**
     * This get the os name
     *
     * @return String os name
     */
    public String getOsName() {
        return osName;
    }
    /**
     * This get the os version
     *
     * @return String os version
     */
    public String getOsVersion() {
        return osVersion;
    }
    /**
     * This get the memory
     *
     * @return int memory
     */
    public int getMemory() {
        return memory;
    }
    /**
     * This get the disks
     *
     * @return int disks
     */
    public int getDisks() {
        return disks;
    }
    /**
     * This get the Storage
     *
     * @return int storage
     */
    public int getStorage() {
        return storage;
    }
    /**
     * This get the security level
     *
     * @return int agent security level
     */
    public int getSecurityLevel() {
        return securityLevel;
    }
    /**
     * This get the plugin time
     *
     * @return agent plugin time
     */
    public Date getPluginTime() {
        return pluginTime;
    }
    /**
     * This get the server oid
     *
     * @return long server oid
     */
    public long getServerOid() {
        return serverOid;
    }
    /**
     * This get the division oid
     *
     * @return long division oid
     */
    public long getDivisionOid() {
        return divisionOid;
    }
    /**
     * This get the node oid
     *
     * @return node oid
     */
    public long getNodeOid() {
        return nodeOid;
    }
    /**
     * This get the customer oid
     *
     * @return long customer oid
     */
    public long getCustomerOid() {
        return customerOid;
    }
    /**
     * This get the agent active
     *
     * @return int agent active
     */
    public int getActive() {
        return active;
    }
    /**
     * This get the old scantime
     *
     * @return Date scantime
     */
    public Date getScanTime() {
        return scanTime;
    }

    public String getLparName() {
        return lparName;
    }

    public int getLparCapacity() {
        return lparCapacity;
    }

    public String getSharedpoolName() {
        return poolName;
    }

    public int getSharedpoolCapacity() {
        return poolCapacity;
    }

    public int getProcessors() {
        return processors;
    }

    public Date getUpdateTime() {
        return pluginTime;
    }
    /**
     * This is a shortcut to get the last inventory scantime (not necessarily the last one)
     * of this agent from the view.
     * Refer to InventoryHandler.getAgentLastScanTime for more informations.
     *
     * @throws SlmException if object is not persistent
     */
    public Date getLastInventoryScanTime() throws SlmException {
        if (isPersistent()) {
            // A new handler is created on each call, and oid is used only after the persistence
            // check.
            return new InventoryHandler().getAgentLastScanTime(oid);
        } else {
            throw objectNotPersistentSlmException();
        }
    }
    /**
     * This is a shortcut to get the last inventory scantime (before the given one)
     * of this agent from the view.
     * Refer to InventoryHandler.getAgentLastScanTime for more informations.
     *
     * @param today the current scantime
     * @throws SlmException if object is not persistent
     */
    public Date getLastInventoryScanTime(Date today) throws SlmException {
        if (isPersistent()) {
            return new InventoryHandler().getAgentLastScanTime(oid, today);
        } else {
            throw objectNotPersistentSlmException();
        }
    }
    /**
     * This method loads the agent object from the DB using the object oid
     *
     * @param oid of the agent to be loaded
     * @exception SlmException it signals a rolled back SQL error
     */
    public void load(long oid) throws SlmException {

        trace.trace("load(" + oid + ")");

        //////////////////////
        // open transaction //
        //////////////////////

        sqlBegin();

        try {
            // The column indexes below follow the SELECT order in SQL_LOAD, ending with
            // last_modified at 22.
            sqlLoadObject(Agent.SQL_LOAD, oid);
            hostname        = SqlUtility.getString(rs,   1);
            // Columns read with the Opt helpers are the nullable ones; the same columns are
            // written with the Opt setters in insert and update.
            ipAddress       = SqlUtility.getOptString(rs,2);
            version         = SqlUtility.getString(rs,   3);
            osName          = SqlUtility.getString(rs,   4);
            osVersion       = SqlUtility.getOptString(rs,5);
            memory          = SqlUtility.getInt(rs,      6);
            disks           = SqlUtility.getInt(rs,      7);
            storage         = SqlUtility.getInt(rs,      8);
            processors      = SqlUtility.getInt(rs,      9);
            lparName        = SqlUtility.getOptString(rs,10);
            lparCapacity    = SqlUtility.getInt(rs, 11);
            poolName        = SqlUtility.getOptString(rs,12);
            poolCapacity    = SqlUtility.getInt(rs, 13);
            securityLevel   = SqlUtility.getInt(rs,     14);
            pluginTime      = SqlUtility.getDateTime(rs,15);
            active          = SqlUtility.getShort(rs,   16);
            scanTime        = SqlUtility.getOptDateTime(rs, 17);
            nodeOid         = SqlUtility.getLong(rs,    18);
            serverOid       = SqlUtility.getLong(rs,    19);
            divisionOid     = SqlUtility.getLong(rs,    20);
            customerOid     = SqlUtility.getLong(rs,    21);
            lastModified    = SqlUtility.getTimestamp(rs, 22);

        } catch(SQLException e) {

            // On failure the transaction is rolled back and oid is left unchanged, so the object
            // keeps its previous identity.
            throw sqlRollbackEnd(e,"load");
        }

        sqlCommitEnd();

        // oid is assigned only after a successful commit, so a failed load leaves the object in
        // its previous state.
        this.oid = oid;

        trace.data("Loaded object " + this);
    }
    /**
     * This method insert the object into the database
     * retrieving it's customerOid by divisionOid.
     *
     * @exception SlmException it signals a rolled back SQL error
     */
    void insert() throws SlmException {

        trace.entry("insert");

        //////////////////////
        // open transaction //
        //////////////////////

        sqlBegin();

        try {
            // set customerOid
            stmt = conn.prepareStatement(Agent.SQL_INSERT_GET_CUSTOMER);
            stmt.setLong(1, divisionOid);
            rs = stmt.executeQuery();
            // The division must exist; forceNextResultSet is called before the value is read, so a
            // missing division ends the insert before any row is written.
            SqlUtility.forceNextResultSet(rs);
            customerOid = rs.getLong(1);

            // The lookup statement and result set are closed before sqlInsertObject reuses the
            // stmt field.
            rs.close();
            stmt.close();

            // run insert
            sqlInsertObject(Agent.SQL_INSERT);
            // The oid bound here is the one sqlInsertObject is expected to have assigned just
            // before.
            SqlUtility.setLong(stmt,    1, oid);
            SqlUtility.setString(stmt,  2, hostname);
            SqlUtility.setOptString(stmt,3, ipAddress);
            SqlUtility.setString(stmt,  4, version);
            SqlUtility.setString(stmt,  5, osName);
            SqlUtility.setOptString(stmt,6, osVersion);
            SqlUtility.setInt(stmt,     7, memory);
            SqlUtility.setInt(stmt,     8, disks);
            SqlUtility.setInt(stmt,     9, storage);
            SqlUtility.setInt(stmt,     10, processors);
            SqlUtility.setOptString(stmt,11, lparName);
            SqlUtility.setInt(stmt,     12, lparCapacity);
            SqlUtility.setOptString(stmt,13, poolName);
            SqlUtility.setInt(stmt,     14, poolCapacity);
            SqlUtility.setInt(stmt,     15, securityLevel);
            SqlUtility.setDateTime(stmt,16, pluginTime);
            SqlUtility.setShort(stmt,   17, active);
            SqlUtility.setOptDateTime(stmt, 18, scanTime);
            SqlUtility.setLong(stmt,    19, nodeOid);
            SqlUtility.setLong(stmt,    20, serverOid);
            SqlUtility.setLong(stmt,    21, divisionOid);
            SqlUtility.setLong(stmt,    22, customerOid);
            stmt.execute();

            // get current database lastModified timestamp
            lastModified = getDbLastModified();

        } catch (SQLException e) {

            //////////////////////////////////
            // rolled back and throw object //
            //////////////////////////////////

            throw sqlRollbackEnd(e,"insert");
        }

        //////////////////////
        // close transation //
        //////////////////////

        sqlCommitEnd();

        trace.exit("insert");
    }
    /**
     * This method update the object into the database
     *
     * @exception SlmException it signals a rolled back SQL error
     */
    void update() throws SlmException {

        trace.entry("update");

        //////////////////////
        // open transaction //
        //////////////////////

        sqlBegin();

        try {
            sqlUpdateObject(Agent.SQL_UPDATE);
            SqlUtility.setString(stmt,    1, hostname);
            SqlUtility.setOptString(stmt, 2, ipAddress);
            SqlUtility.setString(stmt,    3, version);
            SqlUtility.setString(stmt,    4, osName);
            SqlUtility.setOptString(stmt, 5, osVersion);
            SqlUtility.setInt(stmt,       6, memory);
            SqlUtility.setInt(stmt,       7, disks);
            SqlUtility.setInt(stmt,       8, storage);
            SqlUtility.setInt(stmt,       9, processors);
            SqlUtility.setOptString(stmt, 10, lparName);
            SqlUtility.setInt(stmt,       11, lparCapacity);
            SqlUtility.setOptString(stmt, 12, poolName);
            SqlUtility.setInt(stmt,       13, poolCapacity);
            SqlUtility.setInt(stmt,       14, securityLevel);
            SqlUtility.setDateTime(stmt,  15, pluginTime);
            SqlUtility.setShort(stmt,     16, active);
            SqlUtility.setOptDateTime(stmt, 17, scanTime);
            SqlUtility.setLong(stmt,      18, nodeOid);
            SqlUtility.setLong(stmt,      19, serverOid);
            SqlUtility.setLong(stmt,      20, divisionOid);
            // The agent id is bound last to match the WHERE clause of SQL_UPDATE.
            SqlUtility.setLong(stmt,      21, oid);
            stmt.execute();

            // get current database lastModified timestamp
            lastModified = getDbLastModified();

        } catch (SQLException e) {

            //////////////////////////////////
            // rolled back and throw object //
            //////////////////////////////////

            throw sqlRollbackEnd(e,"update");
        }

        //////////////////////
        // close transation //
        //////////////////////

        sqlCommitEnd();

        trace.exit("update");
    }
    /**
     * This methos is used to remove an agent object starting
     * from agent oid attribute (key)
     *
     * @exception SlmException if cannot delete an active agent
     */
    public void delete() throws SlmException {

        // Only ACTIVE_TRUE blocks deletion; agents whose state is ACTIVE_UNKNOWN or ACTIVE_FALSE
        // can be deleted.
        if (active == Agent.ACTIVE_TRUE) {

            ////////////////////
            // trace and throw
            ////////////////////
            /**
             * ORIGIN: Agent.delete
             * TYPE: ERROR
             * CODE: 2102
             * DESC: You can not delete an active agent.
             */
            trace.log("Cannot delete an active agent. Throwing an exception ...");
            throw new SlmException("CODDB2102E", null, null);
        }

        super.delete();
    }
    /**
     * This method insert the object into the database
     * using the given oid, after retrieving its customer oid
     * by division oid.
     *
     * @param agentOid oid object to insert
     * @exception SlmException it signals a rolled back SQL error
     */
    public void insertByOid(long agentOid) throws SlmException {

        trace.entry("insertByOid(agentOid)");

        //////////////////////
        // open transaction //
        //////////////////////

        sqlBegin();

        try
        {
            //get customerOid and set it
            stmt = conn.prepareStatement(Agent.SQL_INSERT_GET_CUSTOMER);
            stmt.setLong(1, divisionOid);
            rs = stmt.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            customerOid = rs.getLong(1);

            rs.close();
            stmt.close();

            // The oid is taken from the caller instead of being generated, and it is set before
            // the insert, so it stays set even if the insert then fails.
            oid = agentOid;

            // The statement is prepared directly rather than through sqlInsertObject, so no new
            // oid is generated here; the caller must supply one that is not already in use.
            stmt = conn.prepareStatement(Agent.SQL_INSERT);
            SqlUtility.setLong(stmt,     1, oid);
            SqlUtility.setString(stmt,   2, hostname);
            SqlUtility.setOptString(stmt,3, ipAddress);
            SqlUtility.setString(stmt,   4, version);
            SqlUtility.setString(stmt,   5, osName);
            SqlUtility.setOptString(stmt,6, osVersion);
            SqlUtility.setInt(stmt,      7, memory);
            SqlUtility.setInt(stmt,      8, disks);
            SqlUtility.setInt(stmt,      9, storage);
            SqlUtility.setInt(stmt,      10, processors);
            SqlUtility.setOptString(stmt,11, lparName);
            SqlUtility.setInt(stmt,      12, lparCapacity);
            SqlUtility.setOptString(stmt,13, poolName);
            SqlUtility.setInt(stmt,      14, poolCapacity);
            SqlUtility.setInt(stmt,      15, securityLevel);
            SqlUtility.setDateTime(stmt, 16, pluginTime);
            SqlUtility.setShort(stmt,    17, active);
            SqlUtility.setOptDateTime(stmt, 18, scanTime);
            SqlUtility.setLong(stmt,     19, nodeOid);
            SqlUtility.setLong(stmt,     20, serverOid);
            SqlUtility.setLong(stmt,     21, divisionOid);
            SqlUtility.setLong(stmt,     22, customerOid);
            stmt.execute();

            // get current database lastModified timestamp
            lastModified = getDbLastModified();

        }
        catch (SQLException e)
        {
            //////////////////////////////////
            // rolled back and throw object //
            //////////////////////////////////

            throw sqlRollbackEnd(e,"insertByOid(agentOid)");
        }

        //////////////////////
        // close transation //
        //////////////////////

        sqlCommitEnd();

        trace.exit("insertByOid(agentOid)");
    }
    public int getCurrentSecurityLevel() throws SlmException{

        if (isPersistent()){
            // The value returned is the in-memory value, which may differ from the database if
            // setSecurityLevel was called without a save.
            return securityLevel;
        } else {
            throw objectNotPersistentSlmException();
        }

    }

}
