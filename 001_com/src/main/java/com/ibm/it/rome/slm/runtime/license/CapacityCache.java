package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.slm.admin.model.CapacityType;

import java.util.Map;

/**
 * Runtime cache stored in <component> descriptor.
 * This class is used for characterizing the component cache.
 *
 * For each capacity type it keeps a map of license entries,
 * the resource in use and the high water mark.
 *
 */
public class CapacityCache implements CapacityType {

  /* --------------------------------------   CLASS ATTRIBUTES   -------------------------------------- */
   
  /** Copyright string */
  private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

  /** Number of available capacity type (built-in and custom) */
  public static final int NUM_OF_CAP_TYPE = CAPACITY_TYPE.length;

   /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */

  /** License table (one map for each capacity type) */
  private Map [] licenseTable;
  
  /** High water mark for each capacity type since last restart */
  private int [] HWM;

  /** Backup field for high water mark in case of failed key update */
  private int [] savedHWM;
  
  /** Date of latest high water mark reset */
  private long [] HWMDate;
  
  /** Current resource in use for each capacity type */
  private int [] inUse;

  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

  /** Default constructor */
  public CapacityCache() {
    // Every array has one slot per capacity type; the type number is used directly as the index,
    // so it must lie from 0 to NUM_OF_CAP_TYPE - 1.
    licenseTable = new Map[NUM_OF_CAP_TYPE];
    // The maps start null; each one is set only through setLicEntryMap.
    HWM = new int[NUM_OF_CAP_TYPE];
    savedHWM = new int[NUM_OF_CAP_TYPE];
    long ms = System.currentTimeMillis();
    // This literal holds five dates, so it matches the other arrays only while CAPACITY_TYPE has
    // five entries; with more types, later slots go out of bounds.
    HWMDate = new long[] {ms, ms, ms, ms, ms};
    inUse = new int[NUM_OF_CAP_TYPE];
  }
  
  /** 
   * Increases the requested inUse entry in cache
   * @param capacityType the capacity type to be updated
   * @param count the amount to add
   */
  public void addInUse(int capacityType, int count) {
    inUse[capacityType] += count;
    // HWM can only rise here; removing usage never lowers it.
    calcHWM(capacityType);
  }
  
  /**
   * Creates a backup copy of HWM.
   * This is needed in order to restore it in case of failed key update.
   * @param capacityType the capacity to backup
   */
  public void backupHWM(int capacityType) {
    // Call before an update that may fail, so restoreHWM can undo any HWM raise made during it.
    savedHWM[capacityType] = HWM[capacityType];
  }

  /**
   * Calculates updated high water mark for given capacity.
   * Only if greater than last stored value.
   * 
   * @param capacityType the capacity type to be updated
   */
  private void calcHWM(int capacityType) {
    if(inUse[capacityType] > HWM[capacityType])
      HWM[capacityType] = inUse[capacityType];
  }
  
  /**
   * Decreases the requested inUse entry in cache.
   * @param capacityType the capacity type to be updated
   * @param count the amount to subtract
   */
  public void delInUse(int capacityType, int count) {
    // Nothing stops the count going negative, and HWM is left as it is.
    inUse[capacityType] -= count;
  }

  /*---------------------------
    GETTERS
   ---------------------------*/

  /** 
   * Returns the requested HWM value
   * @param capacityType the requested capacity type
   * @return the high water mark
   */
  public int getHWM(int capacityType) {
    return HWM[capacityType];
  }

  /** 
   * Returns the requested HWM date
   * @param capacityType the requested capacity type
   * @return the high water mark date
   */
  public long getHWMDate(int capacityType) {
    return HWMDate[capacityType];
  }

  /** 
   * Returns the requested in use entry
   * @param capacityType the requested capacity type
   * @return the current capacity in use
   */
  public int getInUse(int capacityType) {
    return inUse[capacityType];
  }

  /**
   * Returns the license entry mapping for the specified capacity type
   * @param capacityType the capacity type identifier
   * @return the map of license entries of the specified capacity type
   */
  public Map getLicEntryMap(int capacityType) {
    return licenseTable[capacityType];
  }

  /**
   * Returns the name of the requested capacity type
   * 
   * @param capacityType the capacity type
   * @return the corresponding capacity type name
   */
  public String getName(int capacityType) {
    return CAPACITY_TYPE[capacityType];
  }

/*---------------------------
    SETTERS
   ---------------------------*/

  /** 
   * Resets HWM to zero.
   * Also stores current date as reset date.
   * @param capacityType the capacity to be reset
   */
  public void resetHWM(int capacityType) {
    // The reset date is refreshed together with the mark, so HWM always counts from HWMDate.
    HWM[capacityType] = 0;
    HWMDate[capacityType] = System.currentTimeMillis();
  }

  /** 
   * Restores HWM previously backup up by backupHWM method.
   * @param capacityType the capacity to be restored
   */
  public void restoreHWM(int capacityType) {
    // This gives the value from the last backupHWM, or 0 if none was ever taken.
    HWM[capacityType] = savedHWM[capacityType];
  }

  /**
   * Sets the license entry mapping for the specified resource type
   * @param capacityType the desired resource type
   * @param table the map of license entries for the given type
   */
  public void setLicEntryMap(int capacityType, Map table) {
    licenseTable[capacityType] = table;
  }
}
