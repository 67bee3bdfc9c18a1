package com.ibm.it.rome.slm.admin.bl;

import java.util.Vector;

/**
 * This class models a Profile in Slm.
 */
public class Profile {
  long administratorOid = 0;
  long customerOid = 0;
  long profileOid = 0;
  Vector keys = new Vector();
  Vector values = new Vector();
  String description = null;

  /**
   * Creates a Profile.
   */
  public Profile() {
  }

  /**
   * Creates a Profile with Oids.
   * @param administratorOid The adminOid
   * @param customerOid The customerOid
   * @param profileOid The profileOid
   */
  public Profile(long administratorOid, long customerOid, long profileOid) {
    this.administratorOid = administratorOid;
    this.customerOid = customerOid;
    this.profileOid = profileOid;
  }

  /**
   * Creates a Profile.
   * @param administratorOid The adminOid
   * @param customerOid The customerOid
   * @param profileOid The profileOid
   * @param keys The keys
   * @param values The values
   * @param description The description
   */
  protected Profile(long administratorOid, long customerOid, long profileOid, Vector keys, Vector values, String description) {
    this.administratorOid = administratorOid;
    this.customerOid = customerOid;
    this.profileOid = profileOid;
    // Keeps the caller's vectors rather than copies, so later changes to them show up in this
    // profile.
    this.keys = keys;
    this.values = values;
    this.description = description;
  }

  /**
   * @return true if the oids of the objects are equals.
   */
  public boolean equals(Object anObject) {
    // Only the three oids are compared, and keys, values and description are ignored; hashCode
    // uses the same oids.
    if (anObject instanceof Profile) {
      return ((administratorOid == ((Profile) anObject).getAdministratorOid()) &&
        (customerOid == ((Profile) anObject).getCustomerOid()) &&
        (profileOid == ((Profile) anObject).getProfileOid()));
    } else
      return false;
  }

  public int hashCode() {
    return (int) (31 * (31 * administratorOid + customerOid) + profileOid);
  }

  private int foundKeyPosition(String key) {
    boolean found = false;
    int keysSize = keys.size();
    int i = 0;
    while ((i < keysSize) && !found) {
      // Keys match without regard to case, so "Host" finds "HOST". A null key throws
      // NullPointerException, and so does a null entry at any position the loop compares.
      if (key.toUpperCase().compareTo(((String) keys.elementAt(i)).toUpperCase()) == 0) {
        found = true;
      } else {
        i++;
      }
    }
    // Returns keys.size() when nothing matches, so callers must treat that value as "not found".
    return i;
  }

  /**
   * @return the administratorOid
   */
  public long getAdministratorOid() {
    return this.administratorOid;
  }

  /**
   * @return the customerOid
   */
  public long getCustomerOid() {
    return this.customerOid;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * @return the profileOid
   */
  public long getProfileOid() {
    return this.profileOid;
  }

  /**
   * Give the Value of the Key passed as parameter. If there isn't it return null.
   * @return the value for the key passed as parameter or null if there isn't a value for this key.
   */
  public String getValue(String key) {
    int pos = foundKeyPosition(key);
    // Also checks values.size(), because keys and values are parallel vectors that may differ in
    // length. A key with no matching value gives null.
    if ((pos < keys.size()) && (pos < values.size()))
      return (String) values.elementAt(pos);
    else
      return null;
  }
}
