/*
 * Holds one product's enforcement settings for one customer on top of an Entitlement business
 * object keyed by component and customer oids. The constructor fills in defaults: level 3,
 * monitoring off and offline running on. load either reads the stored entitlement for the two oids
 * or resets to those same defaults, so a product with no stored record still shows settings. save
 * persists whatever the entitlement currently holds.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.PersistentModelObject;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;

/**
 * Enforcement settings of a product for a customer.
 */
public class ProductEnforcement extends ModelObject implements PersistentModelObject {
  private Entitlement blEntitlement = new Entitlement();
  /**
   * Same value as ENFORCEMENT_LEVEL_NEVER, so new or unstored entitlements default to the never
   * level.
   */
  public static final int DEFAULT_ENFORCEMENT_LEVEL = 3;
  public static final int ENFORCEMENT_LEVEL_HIGH = 1;
  public static final int ENFORCEMENT_LEVEL_LOW = 2;
  public static final int ENFORCEMENT_LEVEL_NEVER= 3;

  public static final boolean DEFAULT_ACTIVE = false;
  public static final boolean DEFAULT_RUN_OFFLINE = true;  
    
public ProductEnforcement(long componentOid, long customerOid) {

  super();
  blEntitlement.setComponentOid(componentOid);
  blEntitlement.setCustomerOid(customerOid);

  this.setLevel(DEFAULT_ENFORCEMENT_LEVEL);
  this.setRunOffline(DEFAULT_RUN_OFFLINE);
  this.setProductMonitoring(DEFAULT_ACTIVE);
}
public void setLevel(int i) {
  blEntitlement.setEnforcementLevel(i);
}
public void setRunOffline(boolean b) {
  blEntitlement.setRunOffline(b);
}
public void setProductMonitoring(boolean b) {
  blEntitlement.setActive(b);
}
public int getLevel() {
  return blEntitlement.getEnforcementLevel();
}
public boolean getRunOffline() {
  return blEntitlement.getRunOffline();
}
public boolean getProductMonitoring() {
  return blEntitlement.getActive();
}

/**
 * Sets the component oid, which load then uses as half of its lookup key.
 */
public void setOid(long OId){
  blEntitlement.setComponentOid(OId);
}

public String getName() {
  // Always returns null, since no display name is kept.
  return null;
}

public Object getOid() {
  return new Long(blEntitlement.getOid());
}

public void save() throws CmnException {
  blEntitlement.save();
}

public void delete() throws CmnException {
  // nothing to do
}

/**
 * Loads the stored entitlement, or resets to the defaults if none exists.
 */
public void load() throws CmnException {

  EntitlementHome home = new EntitlementHome();
  long componentOid = blEntitlement.getComponentOid();
  long customerOid = blEntitlement.getCustomerOid();
  // The existence check comes first, so findByComponentCustomer is called only when a record for
  // this component and customer exists.
  if (home.checkExistence(componentOid, customerOid)) {
    long oid = home.findByComponentCustomer(componentOid, customerOid);
    blEntitlement.load(oid);
  } else {
    // Resets all three settings, discarding values set since construction, while the component and
    // customer oids stay as they were.
    this.setLevel(DEFAULT_ENFORCEMENT_LEVEL);
    this.setProductMonitoring(DEFAULT_ACTIVE);
    this.setRunOffline(DEFAULT_RUN_OFFLINE);
  }

 }
}
