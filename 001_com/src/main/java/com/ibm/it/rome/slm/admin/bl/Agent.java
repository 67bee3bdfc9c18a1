package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/** 
  * Persistent Agent class
  */
public class Agent extends Persistent {
  ////////////////////////////////////////////////////////////////////////////
  // Private, class members.
  ////////////////////////////////////////////////////////////////////////////

  private static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";

  ////////////////////////////////////////////////////////////////////////////
  // Instance members.
  ////////////////////////////////////////////////////////////////////////////

  String hostname;
  String osName;
  String osVersion;
  String ipAddress = "";
  String version = "";

  int memory = 0;
  int disks = 0;
  int storage = 0;
  int configProcs = 0;
  int onlineProcs=0;
  Long nodeOid = null;

  Date updateTime;

  long serverOid;
  long divisionOid;
  long customerOid;

  /**
    * Default constructor. 
    */
   public Agent() {
    super();
    // The default constructor leaves the instance unchanged and without an update time, as load
    // expects to fill it.
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
    * Create a new instance of class Agent in memory.<br>
    * The agent isn't persistent. The instance will be saved in the database
    * when the insert method is called.
    * @param p_hostname Hostname.
    * @param p_osName Operating System name.
    * @param p_osVersion Operating System version.
    * @param p_serverOid Server unique identifier.
    * @param p_divisionOid Division unique identifier.
    */
  public Agent(String p_hostname, String p_osName, String p_osVersion, long p_serverOid, long p_divisionOid) {
    super();

    hostname = p_hostname;
    osName = p_osName;
    osVersion = p_osVersion;
    serverOid = p_serverOid;
    divisionOid = p_divisionOid;
    updateTime = new Date();

    // A new instance is marked changed so the first save writes it.
    isChanged = true;
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
    * Create a new instance of class Agent in memory. The agent isn't persistent.
    * The instance will be saved in the database when the insert method is called.
    *
    * @param p_hostname Hostname.
    * @param p_osName Operating System Name.
    * @param p_osVersion Operating System Version.
    * @param p_serverOid Server unique identifier.
    * @param p_divisionOid Division unique identifier.
    * @param p_updateTime Date of the last agent's update.
    */
  public Agent(String p_hostname, String p_osName, String p_osVersion,long p_serverOid, long p_divisionOid, Date p_updateTime) {
    super();

    hostname = p_hostname;
    osName = p_osName;
    osVersion = p_osVersion;
    serverOid = p_serverOid;
    divisionOid = p_divisionOid;
    updateTime = p_updateTime;

    isChanged = true;
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
    * Delete this persistent instance from the database.<br>
    * The instance in memory isn't deleted, i.e. the agent could be persistent again 
    * calling the insert method.
    * 
    * @exception SlmException The instance isn't persistent or a database error occurs.
    */
  public void delete() throws SlmException {
    if ( !isPersistent() )
      throw objectNotPersistentSlmException();
    sqlBegin();
    try {
      ConnectionContext ctx = connCtx;
      if (ctx == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx = ctx.getExecutionContext();
      if (execCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue = oid;
      // The execution context is shared, so register, execute and release run under its lock to
      // keep another thread from taking the registered statement in between.
      synchronized(execCtx) {
      // Statement 5 of the Agent profile deletes the row whose key is bound as its only parameter;
      // the statement number must stay in step with the profile.
      RTStatement stmt = execCtx.registerStatement(ctx, Agent_SJProfileKeys.getKey(0), 5);
      try {
      stmt.setLong(1, oidValue);
      execCtx.executeUpdate();
      } finally {
      // Releasing in finally frees the execution context even when the statement throws, so later
      // statements on the same context can register.
      execCtx.releaseStatement();
      }
      }  
    } catch (SQLException e) {
      // Any SQL failure rolls the transaction back and is rethrown as an SlmException, so the
      // commit below is reached only on success.
      sqlRollbackEnd(e, "Agent.delete");
      throw sqlToSlmException(e);
    }
    // The key is reset only after a successful commit; on failure the instance keeps its key and
    // still counts as persistent.
    sqlCommitEnd();

    //
    // The instance is no longer persistent: reset its unique identifier.
    //
    oid = 0;
  }

  /**
    * Get the number of configured processors for the agent.
    */
  public int getConfigProcs() {
    return configProcs;
  }

  /**
    * Get the customer's unique identifier of the agent.
    */
  public long getCustomerOid() {
    return customerOid;
  }

  /**
    * Get the number of disks for the agent.
    */
  public int getDisks() {
    return disks;
  }

  /**
    * Get the division's unique identifier of the agent.
    */
  public long getDivisionOid() {
    return divisionOid;
  }

  /**
    * Get the hostname of the agent.
    */
  public String getHostname() {
    return hostname;
  }
  /**
    * Get the ip address of the agent.
    */
  public String getIpAddress() {
    return ipAddress;
  }

  /**
    * Get the date of the last scan.
    * @exception SlmException The instance isn't persistent or a database error occurs.
    */
  public java.util.Date getLastInventoryScanTime() throws SlmException {
    if ( !isPersistent() )
      throw objectNotPersistentSlmException();

    InventoryHandler iHandler = new InventoryHandler();
    return iHandler.getAgentLastScanTime(oid);
  }

  /**
    * Get the date of the last scan executed from the date given as parameter.
    * @param fromTimestamp The starting date.
    * @exception SlmException The instance isn't persistent or a database error occurs.
    */
  public Date getLastInventoryScanTime(Date fromTimestamp) throws SlmException {
    if ( !isPersistent() )
      throw objectNotPersistentSlmException();

    InventoryHandler iHandler = new InventoryHandler();
    return iHandler.getAgentLastScanTime(oid, fromTimestamp);
  }

  /**
    * Get the memory amount for the agent.
    */
  public int getMemory () {
    return memory;
  }

  /**
    * Get the node's unique identifier of the agent.
    */
  public Long getNodeOid () {
    return nodeOid;
  }

  /**
    * Get the number of online processors for the agent.
    */
  public int getOnlineProcs () {
    return onlineProcs;
  }

  /**
    * Get the operating system name of the agent.
    */
  public String getOsName() {
    return osName;
  }

  /**
    * Get the operating system version of the agent.
    */
  public String getOsVersion() {
    return osVersion;
  }

  /**
    * Get the server's unique identifier of the agent.
    */
  public long getServerOid() {
    return serverOid;
  }

  /**
    * Get the storage amount for the agent.
    */
  public int getStorage() {
    return storage;
  }

  /**
    * Get the date of the last agent's update.
    */
  public Date getUpdateTime() {
    return updateTime;
  }

  /**
    * Get the version of the agent.
    */
  public String getVersion () {
    return version;
  }

  /**
    * Internal method for the Agent inserting in the database.
    */
  void insert () throws SlmException {
    sqlBegin();
    try {
      // A fresh key is drawn from the adm.agent sequence before anything is written; if a later
      // step fails the key stays on the instance even though the row is rolled back.
      oid = getTableOid("adm.agent");

	  java.sql.Timestamp timeupdate = DbUtility.getDbTimestamp(updateTime);

      ConnectionContext ctx = connCtx;
      if (ctx == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx = ctx.getExecutionContext();
      if (execCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long divisionOidValue = divisionOid;
      RTResultSet results;
      synchronized(execCtx) {
      // Statement 6 reads the customer key owned by the agent's division; exactly one row must
      // come back or a SELECT INTO error is raised.
      RTStatement stmt = execCtx.registerStatement(ctx, Agent_SJProfileKeys.getKey(0), 6);
      try {
      stmt.setLong(1, divisionOidValue);
      results = execCtx.executeQuery();
      } finally {
      execCtx.releaseStatement();
      }
      }  
      try {
        ResultSetIterImpl.checkColumns(results,1);
        if (!results.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        // The customer key is always derived from the division and overwrites whatever was set
        // before, so setting a division decides the customer stored with it.
        customerOid = results.getLongNoNull(1);
  
        if (results.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results.close();
      }
      
      
      
      ConnectionContext ctx2 = connCtx;
      if (ctx2 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx2 = ctx2.getExecutionContext();
      if (execCtx2 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue = oid;
      String hostnameValue = hostname;
      String osNameValue = osName;
      String osVersionValue = osVersion;
      String ipAddressValue = ipAddress;
      String versionValue = version;
      int memoryValue = memory;
      int disksValue = disks;
      int storageValue = storage;
      int configProcsValue = configProcs;
      int onlineProcsValue = onlineProcs;
      java.sql.Timestamp updateTimeValue = timeupdate;
      Long nodeOidValue = nodeOid;
      long serverOidValue = serverOid;
      long divisionOidValue2 = divisionOid;
      long customerOidValue = customerOid;
      synchronized(execCtx2) {
      // Statement 7 inserts the row; the sixteen parameters follow the column order of the
      // profile, so adding a field means changing both the bindings and the profile.
      RTStatement stmt2 = execCtx2.registerStatement(ctx2, Agent_SJProfileKeys.getKey(0), 7);
      try {
      stmt2.setLong(1, oidValue);
      stmt2.setString(2, hostnameValue);
      stmt2.setString(3, osNameValue);
      stmt2.setString(4, osVersionValue);
      stmt2.setString(5, ipAddressValue);
      stmt2.setString(6, versionValue);
      stmt2.setInt(7, memoryValue);
      stmt2.setInt(8, disksValue);
      stmt2.setInt(9, storageValue);
      stmt2.setInt(10, configProcsValue);
      stmt2.setInt(11, onlineProcsValue);
      stmt2.setTimestamp(12, updateTimeValue);
      // The node key is bound through the wrapper so a null node is stored as SQL NULL.
      stmt2.setLongWrapper(13, nodeOidValue);
      stmt2.setLong(14, serverOidValue);
      stmt2.setLong(15, divisionOidValue2);
      stmt2.setLong(16, customerOidValue);
      execCtx2.executeUpdate();
      } finally {
      execCtx2.releaseStatement();
      }
      }  
      
      
      
      ConnectionContext ctx3 = connCtx;
      if (ctx3 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx3 = ctx3.getExecutionContext();
      if (execCtx3 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue2 = oid;
      RTResultSet results2;
      synchronized(execCtx3) {
      // Statement 8 reads back the timestamp the database recorded for the new row, so
      // lastModified reflects the database value rather than the local clock.
      RTStatement stmt3 = execCtx3.registerStatement(ctx3, Agent_SJProfileKeys.getKey(0), 8);
      try {
      stmt3.setLong(1, oidValue2);
      results2 = execCtx3.executeQuery();
      } finally {
      execCtx3.releaseStatement();
      }
      }  
      try {
        ResultSetIterImpl.checkColumns(results2,1);
        if (!results2.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        lastModified = results2.getTimestamp(1);
  
        if (results2.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results2.close();
      }
   
    } catch (SQLException e) {
      sqlRollbackEnd(e, "Agent.insert");
      throw sqlToSlmException(e);
    }
    sqlCommitEnd();
  } // end insert

  /**
    * Internal method for the Agent inserting in the database,
    * specifing the unique identifier.
    */
  public void insertByOid(long oid_) throws SlmException {
    // The timestamp is converted before the transaction opens, unlike in insert, so a conversion
    // failure leaves no transaction begun.
    java.sql.Timestamp timeupdate = DbUtility.getDbTimestamp(updateTime);

    sqlBegin();
    try {

      ConnectionContext ctx = connCtx;
      if (ctx == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx = ctx.getExecutionContext();
      if (execCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long divisionOidValue = divisionOid;
      RTResultSet results;
      synchronized(execCtx) {
      // Statements 0 to 3 mirror the insert path but use the caller's key instead of a generated
      // one.
      RTStatement stmt = execCtx.registerStatement(ctx, Agent_SJProfileKeys.getKey(0), 0);
      try {
      stmt.setLong(1, divisionOidValue);
      results = execCtx.executeQuery();
      } finally {
      execCtx.releaseStatement();
      }
      }  
      try {
        ResultSetIterImpl.checkColumns(results,1);
        if (!results.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        customerOid = results.getLongNoNull(1);
  
        if (results.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results.close();
      }
      
      
      
      ConnectionContext ctx2 = connCtx;
      if (ctx2 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx2 = ctx2.getExecutionContext();
      if (execCtx2 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue = oid_;
      String hostnameValue = hostname;
      String osNameValue = osName;
      String osVersionValue = osVersion;
      String ipAddressValue = ipAddress;
      String versionValue = version;
      int memoryValue = memory;
      int disksValue = disks;
      int storageValue = storage;
      int configProcsValue = configProcs;
      int onlineProcsValue = onlineProcs;
      java.sql.Timestamp updateTimeValue = timeupdate;
      Long nodeOidValue = nodeOid;
      long serverOidValue = serverOid;
      long divisionOidValue2 = divisionOid;
      long customerOidValue = customerOid;
      synchronized(execCtx2) {
      RTStatement stmt2 = execCtx2.registerStatement(ctx2, Agent_SJProfileKeys.getKey(0), 1);
      try {
      stmt2.setLong(1, oidValue);
      stmt2.setString(2, hostnameValue);
      stmt2.setString(3, osNameValue);
      stmt2.setString(4, osVersionValue);
      stmt2.setString(5, ipAddressValue);
      stmt2.setString(6, versionValue);
      stmt2.setInt(7, memoryValue);
      stmt2.setInt(8, disksValue);
      stmt2.setInt(9, storageValue);
      stmt2.setInt(10, configProcsValue);
      stmt2.setInt(11, onlineProcsValue);
      stmt2.setTimestamp(12, updateTimeValue);
      stmt2.setLongWrapper(13, nodeOidValue);
      stmt2.setLong(14, serverOidValue);
      stmt2.setLong(15, divisionOidValue2);
      stmt2.setLong(16, customerOidValue);
      execCtx2.executeUpdate();
      } finally {
      execCtx2.releaseStatement();
      }
      }  
      
      
      
      ConnectionContext ctx3 = connCtx;
      if (ctx3 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx3 = ctx3.getExecutionContext();
      if (execCtx3 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue2 = oid_;
      RTResultSet results2;
      synchronized(execCtx3) {
      RTStatement stmt3 = execCtx3.registerStatement(ctx3, Agent_SJProfileKeys.getKey(0), 2);
      try {
      stmt3.setLong(1, oidValue2);
      results2 = execCtx3.executeQuery();
      } finally {
      execCtx3.releaseStatement();
      }
      }  
      try {
        ResultSetIterImpl.checkColumns(results2,1);
        if (!results2.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        lastModified = results2.getTimestamp(1);
  
        if (results2.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results2.close();
      }
      
      
      
      ConnectionContext ctx4 = connCtx;
      if (ctx4 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx4 = ctx4.getExecutionContext();
      if (execCtx4 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue3 = oid_;
      synchronized(execCtx4) {
      // Statement 3 runs one more update keyed by the new row after the insert and the timestamp
      // read; it runs inside the same transaction, so a failure here also undoes the insert.
      RTStatement stmt4 = execCtx4.registerStatement(ctx4, Agent_SJProfileKeys.getKey(0), 3);
      try {
      stmt4.setLong(1, oidValue3);
      execCtx4.executeUpdate();
      } finally {
      execCtx4.releaseStatement();
      }
      }  
      
      // The caller's key is adopted only once every statement has succeeded, so a failed insert
      // leaves the previous key untouched.
      oid = oid_;
    } catch (SQLException e) {
      sqlRollbackEnd(e, "Agent.insertByOid");
      throw sqlToSlmException(e);
    }
    sqlCommitEnd();
  } // end insertByOid

  /**
    * Load the agent's data with the specified unique identifier.
    */
  public void load(long oid_) throws SlmException {
    sqlBegin();
    try {
      ConnectionContext ctx = connCtx;
      if (ctx == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx = ctx.getExecutionContext();
      if (execCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue = oid_;
      RTResultSet results;
      synchronized(execCtx) {
      // Statement 4 selects all sixteen columns of one agent; a missing key raises a no-row error
      // instead of leaving fields at their old values.
      RTStatement stmt = execCtx.registerStatement(ctx, Agent_SJProfileKeys.getKey(0), 4);
      try {
      stmt.setLong(1, oidValue);
      results = execCtx.executeQuery();
      } finally {
      execCtx.releaseStatement();
      }
      }  
      java.sql.Timestamp tmpUpdateTime;
      try {
        ResultSetIterImpl.checkColumns(results,16);
        if (!results.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        // Fields are overwritten one by one as they are read, so a failure partway through can
        // leave the instance mixing old and new values even though the key is not changed.
        hostname = results.getString(1);
  
        osName = results.getString(2);
  
        osVersion = results.getString(3);
  
        ipAddress = results.getString(4);
  
        version = results.getString(5);
  
        // Numeric columns are read with the NoNull accessors, so a NULL in any of them is an error
        // rather than a zero.
        memory = results.getIntNoNull(6);
  
        disks = results.getIntNoNull(7);
  
        storage = results.getIntNoNull(8);
  
        configProcs = results.getIntNoNull(9);
  
        onlineProcs = results.getIntNoNull(10);
  
        tmpUpdateTime = results.getTimestamp(11);
  
        // The node key is the only nullable key; it comes back as a null Long when the column is
        // NULL.
        nodeOid = results.getLongWrapper(12);
  
        serverOid = results.getLongNoNull(13);
  
        divisionOid = results.getLongNoNull(14);
  
        customerOid = results.getLongNoNull(15);
  
        lastModified = results.getTimestamp(16);
  
        if (results.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results.close();
      }
      // The database timestamp is converted to a date only after the result set is closed.
      updateTime = DbUtility.getDbDate(tmpUpdateTime);
      // The key is set last, so the instance becomes persistent only after a full successful read.
      oid = oid_;
    } catch (SQLException e) {
      sqlRollbackEnd(e, "Agent.load");
      throw sqlToSlmException(e);
    }
    sqlCommitEnd();
  } // end load

  /**
    * Set the number of configured processors.
    */
  public void setConfigProcs(int p_configProcs) { 
    configProcs = p_configProcs; 
	isChanged = true;
  }

  /**
    * Set the number of disks.
    */
  public void setDisks(int p_disks) { 
    disks = p_disks; 
	isChanged = true;
  }

  /**
    * Set the division's unique identifier.
    */
  public void setDivisionOid(long p_divisionOid) { 
    divisionOid = p_divisionOid; 
	isChanged = true;
  }

  /**
    * Set the hostname.
    */
  public void setHostname(String p_hostname) { 
    hostname = p_hostname; 
	isChanged = true;
  }

  /**
    * Set the ip address.
    */
  public void setIpAddress(String p_ipAddress) {
    ipAddress = p_ipAddress;
    isChanged = true;
  }

  /**
    * Set the memory.
    */
  public void setMemory(int p_memory) { 
    memory = p_memory; 
	isChanged = true;
  }
  /**
    * Set the node's unique identifier.
    */
  public void setNodeOid(Long p_nodeOid) {
    nodeOid = p_nodeOid;
    isChanged = true;
  }
  /**
    * Set the number of online processors.
    */
  public void setOnlineProcs(int p_onlineProcs) {
    onlineProcs = p_onlineProcs;
    isChanged = true;
  }

  /**
    * Set the operation system name.
    */
  public void setOsName(String p_osName) { 
    osName = p_osName; 
	isChanged = true;
  }

  /**
    * Set the operation system version.
    */
  public void setOsVersion(String p_osVersion) { 
    osVersion = p_osVersion; 
	isChanged = true;
  }

  /**
    * Set the server's unique identifier.
    */
  public void setServerOid(long p_serverOid) { 
    serverOid = p_serverOid; 
	isChanged = true;
  }

  /**
    * Set the storage.
    */
  public void setStorage(int p_storage) { 
    storage = p_storage; 
	isChanged = true;
  }

  /**
    * Set the date of the last agent update.
    */
  public void setUpdateTime(Date p_updateTime) { 
    updateTime = p_updateTime; 
	isChanged = true;
  }

  /**
    * Set the version.
    */
  public void setVersion(String p_version) { 
    version = p_version; 
	isChanged = true;
  }

  public String toString() {
    String ret = "Agent (" + oid + ")";
    ret += "\nhostname  : " + hostname;
    ret += "\nipAddress : " + ipAddress;
    ret += "\nosNameVer : " + osName + " - " + osVersion;
    ret += "\nversion   : " + version;
    return ret;
  }

  /**
    * Internal method for update the Agent's data in the database.
    */
  void update () throws SlmException {
    sqlBegin();
    try {
      java.sql.Timestamp tmpUpdateTime = DbUtility.getDbTimestamp(updateTime);

      ConnectionContext ctx = connCtx;
      if (ctx == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx = ctx.getExecutionContext();
      if (execCtx == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      String hostnameValue = hostname;
      String osNameValue = osName;
      String osVersionValue = osVersion;
      String ipAddressValue = ipAddress;
      String versionValue = version;
      int memoryValue = memory;
      int disksValue = disks;
      int storageValue = storage;
      int configProcsValue = configProcs;
      int onlineProcsValue = onlineProcs;
      java.sql.Timestamp updateTimeValue = tmpUpdateTime;
      Long nodeOidValue = nodeOid;
      long serverOidValue = serverOid;
      long divisionOidValue = divisionOid;
      long customerOidValue = customerOid;
      long oidValue = oid;
      synchronized(execCtx) {
      // Statement 9 updates every column by key; the key is bound last as parameter 16, after the
      // fifteen data values.
      RTStatement stmt = execCtx.registerStatement(ctx, Agent_SJProfileKeys.getKey(0), 9);
      try {
      stmt.setString(1, hostnameValue);
      stmt.setString(2, osNameValue);
      stmt.setString(3, osVersionValue);
      stmt.setString(4, ipAddressValue);
      stmt.setString(5, versionValue);
      stmt.setInt(6, memoryValue);
      stmt.setInt(7, disksValue);
      stmt.setInt(8, storageValue);
      stmt.setInt(9, configProcsValue);
      stmt.setInt(10, onlineProcsValue);
      stmt.setTimestamp(11, updateTimeValue);
      stmt.setLongWrapper(12, nodeOidValue);
      stmt.setLong(13, serverOidValue);
      stmt.setLong(14, divisionOidValue);
      // The customer key is written back as held in memory; unlike insert, it is not looked up
      // again from the division.
      stmt.setLong(15, customerOidValue);
      stmt.setLong(16, oidValue);
      execCtx.executeUpdate();
      } finally {
      execCtx.releaseStatement();
      }
      }  
      
      
      
      ConnectionContext ctx2 = connCtx;
      if (ctx2 == null) 
      { RuntimeRefErrors.raise_NULL_CONN_CTX(); }
  
      ExecutionContext execCtx2 = ctx2.getExecutionContext();
      if (execCtx2 == null) { RuntimeRefErrors.raise_NULL_EXEC_CTX(); }
      
      
      
      long oidValue2 = oid;
      RTResultSet results;
      synchronized(execCtx2) {
      // Statement 10 rereads the database timestamp so lastModified follows the update just made.
      RTStatement stmt2 = execCtx2.registerStatement(ctx2, Agent_SJProfileKeys.getKey(0), 10);
      try {
      stmt2.setLong(1, oidValue2);
      results = execCtx2.executeQuery();
      } finally {
      execCtx2.releaseStatement();
      }
      }  
      try {
        ResultSetIterImpl.checkColumns(results,1);
        if (!results.next()) { RuntimeRefErrors.raise_NO_ROW_SELECT_INTO(); }
        lastModified = results.getTimestamp(1);
  
        if (results.next()) { RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO(); }
      } finally {
        results.close();
      }
  
    } catch (SQLException e) {
      sqlRollbackEnd(e, "Agent.update");
      throw sqlToSlmException(e);
    }
    sqlCommitEnd();
  } // end update
  
}
