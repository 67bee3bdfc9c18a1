package com.ibm.it.rome.slm.runtime.license;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Represents a license entry with its capacity usage
 *
 */
public class LicenseEntry {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */
   
  /** Copyright string */
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";
   
  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */

  /** Program identifier */
  private long ID;
  
  /** Type of capacity constraint */
  private int capacityType;
  
  /** Behavior in overcapacity situation */
  private int hardStop;
  
  /** Whether multi instance exploitation */
  private int multiInstance;
  
  /** Validity start date of the program capacity */
  private long startDate;
  
  /** Validity end date of the program capacity */
  private long endDate;
  
  /** Type of targets used for purchased capacity */
  private int targetType;
  
  /** Identifiers of devices on which purchased capacity may be used */
  private Set targetID;
  
  /** Renamed devices on which purchased capacity may be used */
  private Set targetName;
  
  /** Purchased capacity */
  private int quantity;
  
  /** Maximum capacity used for this kind of resource */
  private int HWM;
  
  /** Save field for HWM */
  private int savedHWM;
  
  /** Date of latest HWM reset */
  private long HWMDate;
  
  /** Capacity warning percentage threshold */
  private int threshold;
  
  /** Capacity actually in use for this resource type */
  private int inUse;
  
  /** Component identifier */
  private long componentID;
  
  /** Users allowed for this capacity (null if any user is allowed) */
  private Set userAllowed;

  /** Transaction list */
  private List transactionRecords;

  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

  /** 
   * Default constructor
   *
   * @param ID program identifier
   */
  public LicenseEntry(long ID) {
    this.ID = ID;
    inUse = 0;
    HWM = 0;
    HWMDate = System.currentTimeMillis();
    transactionRecords = new ArrayList();
  }
  
  /**
   * Updates InUse and HWM.
   * Returns warning code used to notify runtime.
   *
   * @param count the additional requested capacity
   * @return 0 if none, 1 if threshold just crossed, plus 2 if quantity just exceeded
   */
  public int addInUse(int count) {
    int warning = 0;
    inUse += count;
    calcHWM();
    // The warning level is threshold percent of quantity in integer division; e.g. threshold 80,
    // quantity 10 gives 8, and usage 9 gives warn 1.
    int warn = inUse - threshold * quantity / 100;
    int stop = inUse - quantity;
    // A flag is raised only when this addition crossed the line, meaning the overshoot is no
    // larger than count; e.g. usage 9 after adding 2 with limit 8 gives warn 1, which is at most 2,
    // so 1.
    if(warn > 0 && warn <= count)
      warning = 1;
    // Quantity crossed adds 2, so both crossings give 3; e.g. quantity 10, usage 11, count 2 gives
    // stop 1.
    if(stop > 0 && stop <= count)
      warning += 2;
    return warning;
  }
  
  /** 
   * Creates in memory backup copy of current HWM value.
   * This is required in order to avoid updating HWM in case of failure
   * when processing request, even it the savedHWM itself does not
   * need to be saved on disk.
   */
  public void backupHWM() {
    savedHWM = HWM;
  }
  
  /**
   * Calculates HWM in memory.
   */
  private void calcHWM() {
    if(inUse > HWM) HWM = inUse;
  }
  
  /**
   * Decreases the capacity in use.
   *
   * @param count the number of released resources
   */
  public void delInUse(int count) {
    // HWM is not lowered when usage is released.
    inUse -= count;
  }

  /*---------------------------
    GETTERS
   ---------------------------*/

  /**
   * Returns capacity type
   * @return capacity type
   */
  public int getCapacityType() {
    return capacityType;
  }
  
  /**
   * Returns component identifier
   * @return component identifier
   */
  public long getComponentID() {
    return componentID;
  }
  
  /**
   * Returns capacity end date
   * @return capacity end date
   */
  public long getEndDate() {
    return endDate;
  }
  
  /**
   * Returns high water mark for this resource type
   * @return high water mark for this resource type
   */
  public int getHWM() {
    return HWM;
  }
  
  /**
   * Returns high water mark reset date
   * @return high water mark reset date
   */
  public long getHWMDate() {
    return HWMDate;
  }

  /**
   * Returns hard stop flag
   * @return hard stop flag
   */
  public int getHardStop() {
    return hardStop;
  }
  
  /**
   * Returns license entry identifier
   * @return license entry identifier
   */
  public long getID() {
    return ID;
  }
  
  /**
   * Returns current usage for this resource type
   * @return current usage for this resource type
   */
  public int getInUse() {
    return inUse;
  }
  
  /**
   * Returns the multi instance flag on this key
   * @return multi instance flag
   */
  public int getMultiInstance() {
    return multiInstance;   
  }
  
  /**
   * Returns purchased capacity
   * @return purchased capacity
   */
  public int getQuantity() {
    return quantity;
  }
  
  /**
   * Returns capacity start date
   * @return capacity start date
   */
  public long getStartDate() {
    return startDate;
  }

  /**
   * Returns target ID identifier list
   * @return target ID identifier list
   */
  public Set getTargetID() {
    return targetID;
  }

  /**
   * Returns target name identifier list
   * @return target name identifier list
   */
  public Set getTargetName() {
    return targetName;
  }

  /**
   * Returns target type
   * @return target type
   */
  public int getTargetType() {
    return targetType;
  }

  /**
   * Returns resource warning threshold
   * @return resource warning threshold
   */
  public int getThreshold() {
    return threshold;
  }

  /**
   * Returns transaction record table list
   *
   * @return transaction record table list
   */
  public List getTransRecTable() {
    return transactionRecords;
  }

  /**
   * Returns hard stop condition
   * @return hard stop condition
   */
  public boolean isHardStop() {
    return hardStop > 0;
  }

  /**
   * Returns <b>true</b> if the request ID is in the participant list.
   * 
   * @param productID The request product ID
   * @param operatingSystemID The request OS ID
   * @param serverID The request server ID
   * @param serverName The request server name
   * @return <b>true</b> if the request ID is in the participant list
   */
  public boolean isTargetAllowed(long productID, long operatingSystemID, long serverID, String serverName) {
    boolean result = false;
    // Type 1 allows any machine, 2 matches the server ID, 3 the OS ID or server name, 4 the
    // product ID; any other type allows none.
    if (targetType == 1) {
      // All machines are allowed 
      result = true;
    } else if (targetType == 2) {
      if (targetID != null && targetID.contains(new Long(serverID))) {
        result = true;
      }
    } else if(targetType == 3) {
      // A zero OS ID falls back to the upper-cased server name, so targetName must be set and
      // serverName must not be null.
      if (targetID != null && ((operatingSystemID != 0 && targetID.contains(new Long(operatingSystemID))) || (operatingSystemID == 0 && targetName.contains(serverName.toUpperCase())))) {
        result = true;
      }
    } else if(targetType == 4) {
      if (targetID != null && targetID.contains(new Long(productID))) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Returns <b>true</b> if the user name is in the permitted list.
   * 
   * @param userName The requesting user
   * @return <b>true</b> if the user name is in the permitted list
   */
  public boolean isUserAllowed(String userName) {
    // Backslashes become slashes before lookup, so stored names must use '/'; a null set allows
    // everyone, but a null user name fails.
    if(userAllowed != null)
      return userAllowed.contains(userName.replace('\\', '/'));
    else
      return true;
  }

  /** 
   * Reset all high water marks
   */
  public void resetHWM() {
    HWM = 0;
    HWMDate = System.currentTimeMillis();
  }
  
  /**
   * Restores it from saved in memory value
   * */
  public void restoreHWM() {
    // This gives back the value from the last backupHWM, or 0 if none was taken.
    HWM = savedHWM;
  }

/*---------------------------
    SETTERS
   ---------------------------*/

  /** 
   * Sets the capacity type
   *
   * @param capacityType the capacity type
   */
  public void setCapacityType(int capacityType) {
    this.capacityType = capacityType;
  }
  
  /**
   * Sets component identifier
   *
   * @param componentID the component identifier
   */
  public void setComponentID(long componentID) {
    this.componentID = componentID;
  }
  
  /**
   * Sets program end date
   *
   * @param endDate the program end date
   */
  public void setEndDate(long endDate) {
    this.endDate = endDate;
  }
  
  /**
   * Sets whether key with hard capacity resource
   *
   * @param hardStop the whether key with hard capacity resource
   */
  public void setHardStop(int hardStop) {
    this.hardStop = hardStop;
  }
  
  /**
   * Indicates whether the key may be used on several instances
   *
   * @param multiInstance whether the key may be used on several instances
   */
  public void setMultiInstance(int multiInstance) {
    this.multiInstance = multiInstance;
  }
  
  /**
   * Sets purchased capacity
   *
   * @param quantity the purchased capacity
   */
  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }
  
  /**
   * Sets capacity validity start date
   *
   * @param startDate the capacity validity start date
   */
  public void setStartDate(long startDate) {
    this.startDate = startDate;
  } 
  
  /** 
   * Sets the target ID
   * @param targetID the target ID
   */
  public void setTargetID(Set targetID) {
    this.targetID = targetID;
  }
  
  /** 
   * Sets the target name
   * @param targetName the target name
   */
  public void setTargetName(Set targetName) {
    this.targetName = targetName;
  }
  
  /** 
   * Sets the target type
   * @param targetType the target type
   */
  public void setTargetType(int targetType) {
    this.targetType = targetType;
  }
  
  /**
   * Sets capacity resource threshold
   * @param threshold the capacity resource threshold
   */
  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }
  
  /** 
   * Sets the user allowed
   * @param userAllowed the user allowed
   */
  public void setUserAllowed(Set userAllowed) {
    this.userAllowed = userAllowed;
  }
}
