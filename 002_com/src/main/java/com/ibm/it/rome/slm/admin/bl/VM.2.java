package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * The Virtual Machine layer
 */

public class VM extends Persistent {

  private String layerName;
  private String layerHash;
  private long nodeOid;
  private Long vmParentOid;
  private short type;
  private short depth;

  /**
   * The column order here must match the read indexes 1 to 6 in load.
   */
  private static final String SQL_LOAD = "SELECT layer_name, " + "layer_hash, "
      + "node_id, " + "vm_parent_id, " + "type, " + "depth" + " FROM adm.vm"
      + " WHERE id = ?";

  /**
   * The placeholder order must match the set calls in insert, with the id first.
   */
  private static final String SQL_INSERT = "INSERT INTO adm.vm " + "(id, "
      + "layer_name, " + "layer_hash, " + "node_id, " + "vm_parent_id, "
      + "type, " + "depth "
      + ") VALUES (?, ?, ?, ?, ?, ?, ?)";

  /**
   * Unlike the insert, the id is the last placeholder, bound at index 7 in update.
   */
  private static final String SQL_UPDATE = "UPDATE adm.vm SET "
      + "layer_name = ?, " + "layer_hash = ?, " + "node_id = ?, "
      + "vm_parent_id = ?, " + "type = ?, " + "depth = ? " + "WHERE id = ?";

  public VM() {
    tableName = "adm.vm";
  }

  /**
   * Load the persistent object from database by object OID
   * 
   * @param oid
   *            OID of the object to load
   * @throws SlmException
   */
  public void load(long oid) throws SlmException {
    trace.jtrace("load", "(" + oid + ")");

    sqlBegin();
    try {
      // sqlLoadObject binds the oid and positions rs on the row before the column reads below.
      sqlLoadObject(SQL_LOAD, oid);
      layerName = SqlUtility.getString(rs, 1);
      layerHash = SqlUtility.getString(rs, 2);
      nodeOid = SqlUtility.getLong(rs, 3);
      // vm_parent_id may be null, so it is kept as a Long that stays null for a VM with no parent.
      vmParentOid = SqlUtility.getOptLong(rs, 4);
      type = SqlUtility.getShort(rs, 5);
      depth = SqlUtility.getShort(rs, 6);
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "load");
    } finally {
      sqlEnd();
    }
    // The oid is assigned only after a successful load, so a failed load leaves the previous oid
    // in place.
    this.oid = oid;

    trace.jdata("load", "Loaded object " + this);
  }

  void insert() throws SlmException {
    trace.entry("insert");

    sqlBegin();
    try {
      sqlInsertObject(SQL_INSERT);
      SqlUtility.setLong(stmt, 1, oid);
      SqlUtility.setString(stmt, 2, layerName);
      SqlUtility.setString(stmt, 3, layerHash);
      SqlUtility.setLong(stmt, 4, nodeOid);
      // A null vmParentOid is written as a database null.
      SqlUtility.setOptLong(stmt, 5, vmParentOid);
      SqlUtility.setShort(stmt, 6, type);
      SqlUtility.setShort(stmt, 7, depth);
      stmt.execute();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "insert");
    } finally {
      sqlEnd();
    }

    trace.exit("insert");
  }

  void update() throws SlmException {
    trace.entry("update");

    sqlBegin();
    try {
      // The update statement is prepared through sqlInsertObject, so the order of bound parameters
      // follows SQL_UPDATE.
      sqlInsertObject(SQL_UPDATE);
      SqlUtility.setString(stmt, 1, layerName);
      SqlUtility.setString(stmt, 2, layerHash);
      SqlUtility.setLong(stmt, 3, nodeOid);
      SqlUtility.setOptLong(stmt, 4, vmParentOid);
      SqlUtility.setShort(stmt, 5, type);
      SqlUtility.setShort(stmt, 6, depth);
      SqlUtility.setLong(stmt, 7, oid);
      stmt.execute();
      sqlCommit();
    } catch (SQLException e) {
      throw sqlRollback(e, "update");
    } finally {
      sqlEnd();
    }

    trace.exit("update");
  }

  //Getters and setters

  public short getDepth() {
    return depth;
  }

  public String getLayerHash() {
    return layerHash;
  }

  public String getLayerName() {
    return layerName;
  }

  public long getNodeOid() {
    return nodeOid;
  }

  public short getType() {
    return type;
  }

  public Long getVmParentOid() {
    return vmParentOid;
  }

  public void setDepth(short depth) {
    this.depth = depth;
  }

  public void setLayerHash(String layerHash) {
    this.layerHash = layerHash;
  }

  public void setLayerName(String layerName) {
    this.layerName = layerName;
  }

  public void setNodeOid(long nodeOid) {
    this.nodeOid = nodeOid;
  }

  public void setType(short type) {
    this.type = type;
  }

  public void setVmParentOid(Long vmParentOid) {
    this.vmParentOid = vmParentOid;
  }
  
  public String toString() {
    return "VM (" + oid + "): " + "layer_name=" + layerName + ", " + "layer_hash=" //$NON-NLS-1$
        + layerHash + ", " + "node_id=" + nodeOid + ", " + "depth=" + depth + ", " + "type=" //$NON-NLS-1$ //$NON-NLS-2$
        + type + ", " + "vm_parent_id=" + vmParentOid; //$NON-NLS-1$
  } 
}
