/*
 * Base class for objects that carry two optional identities, a numeric local OID and a string
 * external OID, which PORegistry uses as lookup keys. Equality and hashing depend only on
 * whichever OIDs are set, and an object counts as new until it has a local OID. Subclasses decide
 * what deleted means.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.HashCodeUtil;

public abstract class PersistentObject
{
  static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";

  /**
   * Null until assigned; isNew and PORegistry's Long-keyed lookups depend on it.
   */
  protected Long    localOID;
  protected String  externalOID;

  public PersistentObject ()
  {
    this.localOID    = null;
    this.externalOID = null;
  }

  public PersistentObject (Long aLocalOID, String anExternalOID)
  {
    this.localOID    = aLocalOID;
    this.externalOID = anExternalOID;
  }

  //---------------------------------------------------------------------

  public Long getLocalOID ()
  {
    return this.localOID;
  }

  //---------------------------------------------------------------------

  public void setLocalOID (Long aLocalOID)
  {
    this.localOID = aLocalOID;
  }

  //---------------------------------------------------------------------

  public void setLocalOID (long aLocalOID)
  {
    // Boxes the primitive and delegates, so both setters store the same Long form.
    setLocalOID (new Long (aLocalOID));
  }

  //---------------------------------------------------------------------

  public String getExternalOID ()
  {
    return this.externalOID;
  }

  //---------------------------------------------------------------------

  public void setExternalOID (String anExternalOID)
  {
    this.externalOID = anExternalOID;
  }

  //---------------------------------------------------------------------

  public boolean isNew ()
  {
    // Only the local OID decides, so an object that has just an external OID is still new.
    if (this.localOID != null)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  //---------------------------------------------------------------------

  public abstract boolean isDeleted();

  //---------------------------------------------------------------------

  public boolean equals (Object anObject)
  {
    if (anObject == null)
    {
      return false;
    }

    if (this == anObject)
    {
      return true;
    }

    if (!(anObject instanceof PersistentObject))
    {
      return false;
    }

    PersistentObject that;
    that = (PersistentObject) anObject;

    // Only the OIDs that both sides have set are compared. Two objects with no OIDs in common are
    // not equal, but equality is still not transitive. For example, A(1,null) equals B(1,"x"),
    // and A equals C(1,"y"), yet B does not equal C.
    boolean result = (that.localOID != null && this.localOID != null) || (that.externalOID != null && this.externalOID != null);

    // Each pair that both sides have set can only clear result; for example, local OIDs 1 and 1
    // with external OIDs "x" and "y" give false.
    if (that.localOID != null && this.localOID != null)
    {
      result &= EqualsUtil.areEqual (this.localOID, that.localOID);
    }

    if (that.externalOID != null && this.externalOID != null)
    {
      result &= EqualsUtil.areEqual (this.externalOID, that.externalOID);
    }

    return result;
  }

  //---------------------------------------------------------------------

  public int hashCode ()
  {
    // Starts at 23 and folds in each OID that is set, so an object with no OIDs hashes to 23, and
    // one with only local OID 7 hashes from 23 and 7 alone.
    int result = 23;

    if (localOID != null)
    {
      result = HashCodeUtil.hash (result, this.localOID);
    }

    if (externalOID != null)
    {
      result = HashCodeUtil.hash (result, this.externalOID);
    }

    return result;
  }

  //---------------------------------------------------------------------

  public String toString ()
  {
    StringBuffer buffer = new StringBuffer ();

    // Null fields print as null, the external one inside quotes, giving for example localOID=5
    // externalOID="null".
    buffer.append (" localOID=").append (this.localOID).append (" externalOID=\"").append (this.externalOID).append ("\"");

    return buffer.toString ();
  }
}
