package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.EntityNoDataloss;
import com.ibm.it.rome.slm.runtime.data.EntityNoDatalossHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.ServiceStateControl;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CacheEntityNoDataLoss {

  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  /// The number of multiple rows that must cached for one/more producto that have nodataloss support ON.
  private static final int MULTIPLE = 25;
  ///  Collection of entity that have to be loaded from database queue;
  private List cache = new ArrayList();
  ///  Collection of entity that have to be passed to agent;
  private List packetCached = new ArrayList();
  ///  The caching size.
  private final int cacheSize; 
  ///  The maximum number of rows that can be sent to agent.
  private final short packetSize;
  /// The service state control used by cache to reload.
  private ServiceStateControl ssc = ServiceStateControl.getInstance();
  /// The service that have to be cached.
  private int serviceID;
  /// The choke point to reduce the hit to entity to load the queue data when the cache is empty.
  private long lastFlush = 0;
  /// The flush period in milliseconds, taken from the system properties.
  private long flushPeriod = 0;
  ///  The trace utility.
  private TraceHandler.TraceFeeder trace  = new TraceHandler.TraceFeeder(this);
  /// The SLM system holding the flush time property.
  private SlmSystem system = SlmSystem.getInstance();
  
  public CacheEntityNoDataLoss(short packetSize, int serviceID) {
    super();
    this.packetSize = packetSize;
    this.serviceID = serviceID;
    // For example, a packetSize of 40 caches up to 1000 rows per database load.
    cacheSize = MULTIPLE * packetSize;
    flushPeriod = getFlushPeriod("nodatalossDbqueueFlushTime");
  }
  
  private long getFlushPeriod(String p) {
    // The property is in seconds, so a value of 30 gives 30000 ms. A missing or non-numeric
    // property makes Long.parseLong throw at construction.
    return (1000l * Long.parseLong(system.getProperty(p)));
  }
  /**
   * Returns true at most once per flushPeriod and records the time when it does. Because lastFlush
   * starts at 0, the first call normally returns true.
   */
  private boolean isFlush() {
    long x = TimeManager.getTime();
    if (x - lastFlush >= flushPeriod) {
      lastFlush = x;
      trace.jtrace("isFlush()", "flushing rows queued on database");
      return true;
    }
    return false;
  }
  
  private void reloadCache(EntityNoDatalossHandler nodh, short state) throws SlmException {
    long onQueue = 0;
    int onCache = cache.size();
    onQueue = ssc.getRowsForService(serviceID);
    int pcached =packetCached.size();
    trace.jtrace("reloadCache()", "rows cached: " + onCache);
    trace.jtrace("reloadCache()", "rows in packet cached: " + pcached);
    trace.jtrace("reloadCache()", "rows queued on database: " + onQueue);
    // Fill the cache from database if empty and there are available rows 
    // and the rows on queue are at least a packet or 
    // flush is needed.
    if (onCache == 0 && (onQueue >= packetSize || isFlush())) {
      // State 0 rows fill the general cache. State 1 rows below go straight into the packet being
      // retried.
      ResultIterator itr = nodh.load(cacheSize, (short) 0);
      trace.jtrace("reloadCache()", "access on DB for Service no-dataloss");
      while (itr.hasNext()) {
        EntityNoDataloss ntd = (EntityNoDataloss) itr.next();
        cache.add(ntd);
        trace.jdebug("reloadCache()", ntd.toString() + " load in cache");
      }
    }
    //  When the packed cached is empty and the state is 1 (retry)
    // get the packed from database and set the packet cached collection.
    if (pcached == 0 && state == 1) {
      ResultIterator itr = nodh.load(packetSize, (short) 1);
      while (itr.hasNext()) {
        EntityNoDataloss ntd = (EntityNoDataloss) itr.next();
        packetCached.add(ntd);
        trace.jdebug("reloadCache()", ntd.toString() + " load in packed cached");
      }
    }
  }

  /**
   * Retrieve the service rows depending on requested state and cache policy.
   * @param nodh EntityNoDatalossHandler
   * @param state the row state; 1 returns the packet cached for retry
   * @return the collection of rows
   * @throws SlmException
   */
  public Collection load(EntityNoDatalossHandler nodh, short state) throws SlmException {
    // Reload the packet's cached and cache if they are empty.
    reloadCache(nodh, state);
    //  When assured delivery check the packet cached else load new N packet rows from cache
    // where N correspond to max number of elements that can be sent to agent.
    if (state == 1)
      trace.jdebug("load()", "return packet cached for retry");
    else {
      // Appends up to packetSize rows from the head of the cache. Until commitCache runs, the same
      // rows stay in cache, so calling load again without committing adds them to packetCached a
      // second time.
      Iterator iter = cache.iterator();
      int c = 0;
      while (iter.hasNext() && c < packetSize) {
        c++;
        EntityNoDataloss ntd = (EntityNoDataloss) iter.next();
        packetCached.add(ntd);
        trace.jdebug("load()", ntd.toString() + "added in packet from cache");
      }
    }
    // The live internal list is returned, not a copy, and commitCache clears it.
    return packetCached;
  }
  
  /**
   * Call this only after the packet is delivered. It drops the delivered rows from the cache and
   * empties the packet so the next load takes fresh rows.
   */
  public void commitCache() {
    cache.removeAll(packetCached);
    packetCached.clear();
    trace.jdebug("updateCache()", "cache updated after packet delivery");
  }
}
