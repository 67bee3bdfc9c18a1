package com.ibm.it.rome.slm.runtime.license;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry in the resource allocation table corresponding to an agent component.
 *
 */
public class ComponentEntry {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */
   
  /** Copyright string */
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";
  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */
   
  /** Component identifier */
  private long ID;
  
  /** Whether the component is active */
  private boolean active;
  
  /** Component name */
  private String name;

  /** Component version */
  private String version;
  
  /** OS name */
  private String osName;
  
  /** All usage data related to a component */
  private CapacityCache capacityCache;
  
  /** Transactional cache */
  private Map transactionCache;
  
  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

  /** 
   * Constructor
   *
   * @param ID The component identifier
   */
  public ComponentEntry(long ID) {
    // The transaction map is synchronized for single calls; iterating over it still needs a lock
    // on the map.
    this.ID = ID;
    transactionCache = Collections.synchronizedMap(new HashMap());
  }
  
  /**
   * Returns the license capacity cache
   * @return the license capacity cache
   */
  public CapacityCache getCapacityCache() {
    return capacityCache;
  }
  
  /**
   * Returns the component identifier
   * @return the component identifier
   */
  public long getID() {
    return ID;
  }
  
  /**
   * Returns the component name
   * @return the component name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the component osName
   * @return the component osName
   */
  public String getOsName() {
    return osName;
  }

  /**
   * Returns the transaction cache
   * @return the transaction cache
   */
  public Map getTransactionCache() {
    return transactionCache;
  }

  /**
   * Returns the component version
   * @return the component version
   */
  public String getVersion() {
    return version;
  }

  /**
   * Returns the component status
   * @return the component status
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Sets a component active or inactive
   * @param active true is the component is active
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  /** 
   * Sets the licence capacity cache
   * @param capacityCache the licence capacity cache to set
   */
  public void setCapacityCache(CapacityCache capacityCache) {
    this.capacityCache = capacityCache;
  }

  /**
   * Sets the component name
   * @param name the component name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the component osName
   * @param osName the osName to set
   */
  public void setOsName(String osName) {
    this.osName = osName;
  }
  
  /**
   * Sets the component version
   * @param version the component version
   */
  public void setVersion(String version) {
    this.version = version;
  }
}
