package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class represents the identifier generator.
 */
public final class IDGenerator {

  /**
   * Copyright notice.
   */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  

  /**
   * The counter is persisted only at multiples of this interval, so after a restart up to this
   * many IDs may be skipped but none reused.
   */
  private static final int SAVE_INTERVAL = 100000 ;
  private static final long MAX_VALUE = 281474976710655L; /* 2^48 - 1 */
  private static long useTransID;
  private TraceHandler.TraceFeeder trace;
  private ControlManager ctr=null;
  //Singleton instance, created on first use
  private static IDGenerator generator = null;

  /**
   * Creates and returns the pointer to the generator.
   *
   * @return the pointer to the generator.
   */
  public static synchronized IDGenerator getInstance(){
    if (generator == null) {
      generator = new IDGenerator();
    }
    return generator;
  }

  /**
   * Overrides the default constructor, by making it private.
   */
  private IDGenerator() {
      trace = new TraceHandler.TraceFeeder(this);
      // Zero marks the counter as not yet loaded from storage.
      useTransID = 0L;
  }

  /**
   * Loads the stored usage transaction ID, advances it by the save interval
   * and stores it back.
   *
   * @return false if the stored ID is not valid, true otherwise.
   * @throws SlmException if a problem occurs.
   */
  public synchronized boolean initialize()  throws SlmException {
       final String METHOD="initialize";
       long value=0L;
     
       trace.entry(METHOD);
     
       // Only the first successful call loads and advances the stored ID; later calls just log the
       // current value.
       if(useTransID == 0){
          
           ctr = ControlManager.getInstance();
           value = Long.parseLong(ctr.getControl("usageTransactionID"));
           trace.data("Stored Usage Transaction ID: {0}", value);
          
           // A stored zero means the counter was never seeded, so the caller is told to disable ID
           // generation.
           if(value==0l) {
              trace.log("Stored Usage Transaction ID is not valid");
              trace.exit(METHOD);
              //disable and exit;
              return false;
           }
          
           // Jumping a full interval past the stored value keeps new IDs above any issued before a
           // crash, since at most one interval passed since the last save.
           useTransID = value + SAVE_INTERVAL;        
           ctr.setControl("usageTransactionID", Long.toString(useTransID));
       }         
      
       trace.data("Usage Transaction ID: {0}", useTransID);
       trace.exit(METHOD);
       return true;
     }

  /**
   * Create a new usage transaction identifier.
   * The id is computed as a counter containing a value which is monotonically
   * increased starting at a given offset.
   * The current implementation limitates the id to 48 bit.
   * The counter is reset once reached the limit.
   * Every SAVE_INTERVAL ids the current value is stored.
   *
   * @return the identifier created.
   */
  public synchronized long createUsageTransactionID() {
    // At 2^48 - 1 the counter wraps, so the next ID is 1 and never 0.
    if (useTransID == MAX_VALUE) useTransID = 0L;
    useTransID ++;
    // Requires initialize to have set ctr; otherwise the first save hits a null control manager.
    if (useTransID % SAVE_INTERVAL == 0){
        ctr.setControl("usageTransactionID", Long.toString(useTransID));
    }
    trace.data("Create Usage Transaction ID: {0}", useTransID);
    return useTransID;
  }

}
