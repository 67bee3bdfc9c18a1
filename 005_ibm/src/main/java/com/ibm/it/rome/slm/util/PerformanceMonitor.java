package com.ibm.it.rome.slm.util;

import java.util.Vector;

public final class PerformanceMonitor {

  /** 
   * The standard copyright notice. 
   */ 
  private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2002. All rights reserved."; 

  /** 
   * A reference to the unique instance of this class. 
   */ 
  private static PerformanceMonitor monitor = null;

  /*
   * The capacity of the internal data structure used to store the memory sample points
   */ 
  private final static int STORAGE_CAPACITY = 100;

  /**
   * The size of the internal storage structure used to store the sample points.
   * It is not final, so that it can be changed at run time.
   */
  private int storageCapacity = STORAGE_CAPACITY;

  /**
   * The internal vector where memory points are stored
   */
  private final Vector store = new Vector(storageCapacity);

  /**
   * Base constructor
   */
  private PerformanceMonitor(){

  }
  
  /**
   * Returns the percentage of the total memory currently in use.
   */
  public final long getAvailableMemoryPercentage() {
    Runtime mem = Runtime.getRuntime();
    long total = mem.totalMemory();
    long free = mem.freeMemory();    
    // Integer percentage of the heap currently allocated that is in use, e.g. total 200 MB and
    // free 50 MB gives round(15000.0 / 200) = 75.
    long percentage = Math.round((100.0 * ((total - free)))/total);
    return percentage;
  }

  
  /**
   * Returns the percentage of the total memory currently in use and, if requested,
   * stores it as a sample point together with the current time.
   */
  public final long 
    getAvailableMemoryPercentage(boolean storeSample) {
    if (storeSample) {
      Runtime mem = Runtime.getRuntime();
      long total = mem.totalMemory();
      long free = mem.freeMemory();      
      long percentage = 
        Math.round((100.0 * ((total - free)))/ total);
      long time = 
        (System.currentTimeMillis());
      
      // The oldest sample is dropped only once the store is full, so it keeps at most
      // storageCapacity points in time order, oldest first; lowering the capacity below the
      // current size only removes one point per sample.
      if (store.size() >= storageCapacity) {
        // Removes the oldest entry
        store.remove(0);
      }
      // Add new point at the end
      store.addElement(new Point(time, percentage));
      return percentage;
    }
    else {
      // Without sampling this is the same computation as the no-argument form, with nothing
      // stored.
      return getAvailableMemoryPercentage();  
    }
  }
  
  public final long getFreeMemory() {
    Runtime mem = Runtime.getRuntime();
    return mem.freeMemory();
  }
  
  /**
   * @return PerformanceMonitor
   * 
   * <p>This methods returns a reference to the unique instance of the singleton.</p>
   */
  public final static PerformanceMonitor getInstance() {
    // Double-checked creation: the outer test skips the lock once the instance exists, the inner
    // test stops two threads that both saw null from creating two instances.
    if (null == monitor) {
      synchronized(PerformanceMonitor.class) {
        if (null == monitor) {
          monitor = new PerformanceMonitor();
        }
      }
    }
    return monitor;
  }

  /**
   * <p>Fill the two specified arrays with the memory points proviously stored to evaluate how
   * the system performs during the execution. </p>
   * @param timeArray the preallocated array to be filled with the time points when the 
   * memory points were recorded. 
   * <br/>The number of stored points depends upon the capacity of the store at a given point
   * of the execution
   * @param memoryArray the preallocated array to be filled with the memory points to be
   * evaluated by a client
   * @throws IllegalArgumentException if either <code>timeArray</code> or <code>memoryArray</code> 
   * is <code>null</code> or if they do not have the same size.
   */
  public final void getPoints(long[] timeArray, long[] memoryArray) 
        throws IllegalArgumentException {
    // The two arrays must be parallel, so index i of each describes the same sample.
    if ((null == timeArray) 
        || (null == memoryArray) 
        || (timeArray.length != memoryArray.length)) {
      throw new IllegalArgumentException(
        "The specified array of time or memory points is not valid."
      );
    }
    // Only the first min(stored points, array length) slots are written; any remaining array slots
    // keep their previous values.
    Point point = null;
    // Synchronizes while the points are copied from the Vector to the specified arrays
    // to guard against unwanted updates during the copy
    synchronized (store) {
      // Works out how many points to copy
      int max = (store.size() > timeArray.length)? timeArray.length : store.size();
      for (int i = 0; i < max; i++) {
        point = (Point)store.get(i);
        timeArray[i] = point.x;
        memoryArray[i] = point.y;
      }
      
    }
  }
  
  public final long getTotalMemory() {
    Runtime mem = Runtime.getRuntime();
    return mem.totalMemory();
  }

  /**
   * Returns the number of stored sample points.
   */
  public final int points() {
    return store.size();
  }
  
  /**
   * <p>Set the capacity of the internal storage where the sample points are stored. </p>
   * @param capacity the number of the data points to store
   */
  public final void setStorageCapacityMemory(int capacity) {
    // Takes the store lock so the change does not land in the middle of a getPoints copy.
    synchronized (store) {
      storageCapacity = capacity;
    }
  }

  /**
   * A sample point: x is the time, y the memory percentage.
   */
  class Point {

    /**
     * Fields are public and read directly by getPoints.
     */
    public long x = 0;
    public long y = 0;
    
    public Point() {
      this.x = this.y = 0;
    }

    public Point(long x, long y) {
      this.x = x;
      this.y = y;
    }
  }
}
