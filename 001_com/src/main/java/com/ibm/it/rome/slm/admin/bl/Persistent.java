package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Object to be persisted to the database.
 */
public abstract class Persistent extends DbAccess {
  // Unique Oid (Object ID)
  long oid;

  // Change this field if there is a modification in any of the attributes
  boolean isChanged;

  // Timestamp of the last modification
  Timestamp lastModified;

  /**
   * Delete this Persistent
   */
  public abstract void delete()
    throws SlmException;


  /**
   * @return the last modification date.
   */
  public Date getLastModified() {
    return DbUtility.getDbDate(this.lastModified);
  }

  /**
   * @return the object Id.
   */
  public long getOid() {
    return this.oid;
  }

  /**
   * Insert this Persistent.
   */
  abstract void insert()
    throws SlmException;

  /**
   * @return true if this object is saved on the database, false otherwise.
   */
  public boolean isPersistent() {
    // An oid of 0 marks an object that has never been stored, so an oid must never be 0 once the
    // object is in the database.
    return (this.oid != 0);
  }

  /**
   * Load this object from the data base, given the object's oid
   * @param oid The object oid
   */
  public abstract void load(long oid)
    throws SlmException;

  /**
   * @return <code>SlmException</code> for an attempt to work on a non persistent object.
   */
  SlmException objectNotPersistentSlmException() {
    return new SlmException(2101, null, null);
  }

  /**
   * @return <code>SlmException</code> for optimistic locking.
   */
  SlmException optimisticLockingSlmException() {
    return new SlmException(2004, null, null);
  }

  /**
   * Refresh the Object if it is persisted
   */
  public void refresh()
    throws SlmException
  {
    // Only a stored object can be reloaded, because load needs its oid.
    if (!isPersistent())
      throw objectNotPersistentSlmException();

     load(this.oid);
   }

  /**
   * Save the changes to the DB only if some have occurred
   */
  public void save()
    throws SlmException {

    // Returns without touching the database when nothing has changed, so setters must raise
    // isChanged or their edits are never written.
    if (!isChanged) return;

    // The oid decides between update and insert, so insert must leave a non-zero oid or the next
    // save inserts a second row.
    if (isPersistent()) {
      update();
    } else {
      insert();
    }

    // Set the change flag to false after a successful save
    isChanged = false;
  }

  /**
   * @return a String describing the object.
   */
  public abstract String toString();

  /**
   * Update the persistent
   */
  abstract void update()
    throws SlmException;
}
