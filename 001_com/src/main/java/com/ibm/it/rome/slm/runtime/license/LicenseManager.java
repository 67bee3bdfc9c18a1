/*
 * Keeps an in-memory runtime view of licensed components, their licenses and the open usage
 * transactions against them, and answers license request, check, release, cleanup and reporting
 * calls from it. loadRuntimeCache fills runtimeCache with one ComponentEntry per component, each
 * holding a CapacityCache with one license map per capacity type, and it indexes the same
 * LicenseEntry objects by ID in licenseCache. requestLicense walks those maps, spreads the
 * requested units over one or more licenses as TransactionRecords, and registers them in
 * transactionRecordCache, in each license's record table and in the component's transaction cache.
 * checkLicense refreshes a transaction's check time, and releaseLicense and the stale cleanup undo
 * its records through cleanRecords. Work on one component is serialized by locking its
 * ComponentEntry, and getInstance creates the single instance and loads the cache on first use.
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.runtime.data.UserHandler;
import com.ibm.it.rome.slm.runtime.event.LicenseDeny;
import com.ibm.it.rome.slm.runtime.event.LicenseGrant;
import com.ibm.it.rome.slm.runtime.event.LicenseRelease;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.report.AgentView;
import com.ibm.it.rome.slm.runtime.report.CapacityView;
import com.ibm.it.rome.slm.runtime.report.LicenseView;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.UsageView;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Only one instance exists, created by getInstance. Grant, release and deny events go to the event
 * log, and the report methods read the same caches that the grant path updates.
 */
public final class LicenseManager
{

   private static final String COPYRIGHT =
      "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

   /**
    * The usage transaction counter is persisted once every 1000 IDs, and at startup it resumes
    * 1000 past the stored value so that IDs issued after the last save are not reused. Example:
    * stored 5000, the process stops after issuing 5742, and the restart begins at 6000, so the
    * first new ID is 6001.
    */
   public static final int NUM_OF_SAVED_TRANS_ID = 1000;

   /**
    * Static counter behind getUsageTransID. A value of zero is the signal for loadRuntimeCache to
    * read the persisted starting point from the control store.
    */
   private static long useTransID;
   /**
    * Static counter behind getTransRecID. It is never persisted, so record IDs start again from 1
    * each time the class is loaded.
    */
   private static long transRecID;
 
   /**
    * Largest getCacheTime among the loaded components; it is passed to loadRuntimeComponents on
    * the next load.
    */
   private long lastUpdateTime;
   /**
    * Maps a component ID (Long) to its ComponentEntry. Entries are added by loadRuntimeCache and
    * are looked up by almost every public method.
    */
   private Map runtimeCache;
   /**
    * Global index from record ID (Long) to TransactionRecord. License record tables hold only the
    * Long IDs, and removeOpenTransactions and the snapshot reports resolve those IDs here.
    */
   private Map transactionRecordCache;
   /**
    * Index from license ID to LicenseEntry across all components, holding the same objects as the
    * per-type maps in each CapacityCache. Default licenses are stored under the negated component
    * ID.
    */
   private Map licenseCache;

   private static LicenseManager manager = null;

   private TraceHandler.TraceFeeder trace;
   private LogHandler.LogFeeder logger;
   /**
    * Assigned only in loadRuntimeCache, on the path taken while useTransID is zero;
    * getUsageTransID writes the saved ID through it.
    */
   private ControlManager ctr = null;

   /**
    * Guards both ID counters, so that an increment and its read happen as one step for each new
    * ID.
    */
   private Object IDcreateLock = null;

   /**
    * Maps a CompatibleTransactionKey (component, agent, key group) to a transaction ID as a Long.
    * It changes only through the put, get and remove methods and is not updated when transactions
    * are released.
    */
   private Map compatibleTransaction;


   /**
    * Resets useTransID to zero so that the first loadRuntimeCache call reads the persisted
    * starting ID.
    */
   private LicenseManager()
   {
      trace = new TraceHandler.TraceFeeder(this);
      logger = new LogHandler.LogFeeder();

      IDcreateLock = new Object();

      // The synchronized wrappers make each single get, put and remove atomic; iterating their
      // views still needs an outer lock, per java.util.Collections.
      runtimeCache = Collections.synchronizedMap(new HashMap());
      transactionRecordCache = Collections.synchronizedMap(new HashMap());
      licenseCache = Collections.synchronizedMap(new HashMap());
      compatibleTransaction = Collections.synchronizedMap(new HashMap());

      lastUpdateTime = 0L;
      useTransID = 0L;
   }

   /**
    * Collects the distinct agents that hold open transactions, keeping those whose division is in
    * divisionIDs and whose hostname starts with the given prefix, ignoring case. A null
    * divisionIDs or hostname disables that filter, and the list comes back in the ordering of
    * Selection.
    */
   public synchronized List agentSelection(long[] divisionIDs, String hostname)
   {
      trace.trace("Agent Selection");

      // A TreeSet drops duplicates by Selection's ordering, so an agent holding several
      // transactions appears only once.
      Set agents = new TreeSet();
      Set divisions = null;
      if (divisionIDs != null)
      {
         divisions = new HashSet();
         for (int i = 0; i < divisionIDs.length; i++)
            divisions.add(new Long(divisionIDs[i]));
      }

      Set componentCacheEntrySet = runtimeCache.entrySet();
      Iterator componentCacheEntryIter = componentCacheEntrySet.iterator();
      while (componentCacheEntryIter.hasNext())
      {
         Map.Entry componentCacheEntry = (Map.Entry) componentCacheEntryIter.next();
         ComponentEntry component = (ComponentEntry) componentCacheEntry.getValue();
         synchronized (component)
         {
            Set transactionCacheEntrySet = component.getTransactionCache().entrySet();
            Iterator transactionCacheEntryIter = transactionCacheEntrySet.iterator();
            while (transactionCacheEntryIter.hasNext())
            {
               Map.Entry transactionCacheEntry = (Map.Entry) transactionCacheEntryIter.next();
               TransactionEntry transaction = (TransactionEntry) transactionCacheEntry.getValue();

               // Lowercasing both sides makes the prefix test ignore case: "HostA" matches the
               // prefix "host". Under data privacy, every masked transaction has hostname "******"
               // and agent 0.
               String agentHostname = transaction.getAgentHostname().toLowerCase();
               if ((divisions == null || divisions.contains(new Long(transaction.getDivisionID()))) &&
                   (hostname == null || agentHostname.startsWith(hostname.toLowerCase())))
               {
                  Selection selection = new Selection(transaction.getAgentID());
                  selection.setText(transaction.getAgentHostname());
                  agents.add(selection);
               }
            }
         }
      }

      return new ArrayList(agents);
   }

   /**
    * Heartbeat for an open transaction: it stamps the current time and stores the period in
    * milliseconds (checkPeriod 60 becomes 60000). cleanupStaleLicense measures staleness from
    * these two values. The method returns -14 for an unknown component and -13 for an unknown
    * transaction.
    */
   public LicStatus checkLicense(long componentID, long transactionID, long checkPeriod)
   {
      trace.trace("Check License");
      trace.data("Check Parameters: componentID {0}", componentID);
      trace.data("Check Parameters: transactionID {0}", transactionID);
      trace.data("Check Parameters: checkPeriod {0}", checkPeriod);

      // TransactionKey wraps only the transaction ID; the transaction is looked up in the cache of
      // the component passed in.
      TransactionKey key = new TransactionKey(transactionID);
      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(componentID));
      if (component == null)
         return new LicStatus(-14, "SLM LS Check: Product not found.");

      // The component lock keeps this update from interleaving with a release or cleanup that
      // removes the same transaction.
      synchronized (component)
      {
         TransactionEntry transaction = (TransactionEntry) component.getTransactionCache().get(key);
         if (transaction != null)
         {
            transaction.setCheckTime(System.currentTimeMillis());
            transaction.setCheckPeriod(checkPeriod * 1000);
            return new LicStatus(0, "SLM LS Check: License checked.");
         }
         else
            return new LicStatus(-13, "SLM LS Check: Bad transaction.");
      }
   }

   /**
    * Undoes every record of a transaction. It subtracts each record's units from its license and
    * from the capacity total, can put back the backed-up high-water marks, and then removes the
    * record from the license's table, from the global record cache and from the transaction's own
    * table. capType selects the license map in which the records' license IDs are looked up.
    */
   private void cleanRecords(TransactionEntry transaction, CapacityCache capacityCache, int capType, boolean restoreHWM)
   {
      LicenseEntry license = null;
      Map licenseCache = capacityCache.getLicEntryMap(capType);
      if (licenseCache == null)
      {
         trace.debug("ERROR IN CLEANING TRANSACTION: License Map is null");
         return;
      }

      Iterator transRecordTableIter = transaction.getTransRecordTable().iterator();
      while (transRecordTableIter.hasNext())
      {
         TransactionRecord transRecord = (TransactionRecord) transRecordTableIter.next();
         Long transRecordIDObj = new Long(transRecord.getID());

         // The license is looked up only in the map for capType, so every record of the
         // transaction is expected to belong to a license of that type.
         license = (LicenseEntry) licenseCache.get(new Long(transRecord.getLicenseID()));
         if (license == null)
         {
            trace.debug("ERROR IN CLEANING TRANSACTION: License Entry is null");
            return;
         }

         license.delInUse(transRecord.getInUse());
         capacityCache.delInUse(capType, transRecord.getInUse());

         // Only requestLicense passes true, when it discards a partial allocation. backupHWM was
         // called before those units were added, so restoring it keeps a peak made only by units
         // that were never granted out of the watermark.
         if (restoreHWM == true)
         {
            license.restoreHWM();
            capacityCache.restoreHWM(capType);
         }

         license.getTransRecTable().remove(transRecordIDObj);
         transactionRecordCache.remove(transRecordIDObj);
         // Removing through the iterator empties the transaction's record table, so requestLicense
         // can try the next capacity type with the same TransactionEntry and no leftover records.
         transRecordTableIter.remove();
      }
   }

   /**
    * Runs the stale check over every component. Being synchronized, it runs one at a time with the
    * other synchronized bulk methods, and each component is still locked separately inside
    * cleanupStaleLicense.
    */
   public synchronized void cleanupAllStaleLicenses()
   {
      trace.trace("Cleanup All Stale License");
      Set runtimeCacheKeySet = runtimeCache.keySet();
      Iterator runtimeCacheKeySetIter = runtimeCacheKeySet.iterator();
      while (runtimeCacheKeySetIter.hasNext())
         cleanupStaleLicense(((Long) runtimeCacheKeySetIter.next()).longValue());
   }

   /**
    * Drops every transaction of one component whose last check is too old, returning its units
    * through cleanRecords. It returns -14 for an unknown component and 0 otherwise, even when
    * nothing was removed.
    */
   public LicStatus cleanupStaleLicense(long componentID)
   {
      trace.trace("Cleanup Stale License");
      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(componentID));
      if (component == null)
         return new LicStatus(-14, "SLM LS Cleanup stale: Product not found.");
      synchronized (component)
      {
         Iterator transactionCacheIter = component.getTransactionCache().entrySet().iterator();
         while (transactionCacheIter.hasNext())
         {
            // Example: checked at time T with a 60 s period (60000 ms), the transaction becomes
            // stale once the clock passes T + 60000 + 300000, that is T + 360000 ms.
            TransactionEntry transaction = (TransactionEntry) ((Map.Entry) transactionCacheIter.next()).getValue();
            // a transaction is stale five minutes after its check period has expired
            if (System.currentTimeMillis() >
                300000L + transaction.getCheckTime() + transaction.getCheckPeriod())
            {
               trace.data("Cleanup ComponentID {0}", componentID);
               cleanRecords(transaction, component.getCapacityCache(), transaction.getCapacityType(), false);
               // Removing through the entry iterator is what allows deletion while the transaction
               // cache is being walked, without a ConcurrentModificationException.
               transactionCacheIter.remove();
            }
         }
      }
      return new LicStatus(0, "SLM LS Cleanup stale: Stale licenses cleaned.");
   }

   /**
    * A denied request has no transaction, so every field comes from the request, and the component
    * name is built as "name version".
    */
   private LicenseDeny createLicenseDenyEvent(RequestParam reqParam, ComponentEntry component)
   {
      LicenseDeny denyEvent = new LicenseDeny();
      denyEvent.setDenyDate(System.currentTimeMillis());
      denyEvent.setComponentID(reqParam.getComponentID());
      denyEvent.setAgentID(reqParam.getAgentID());
      denyEvent.setLogonName(reqParam.getLogonName());
      denyEvent.setGroupName(reqParam.getGroupName());
      denyEvent.setNodeID(reqParam.getNodeID());
      denyEvent.setDivisionID(reqParam.getDivisionID());
      denyEvent.setAgentHostname(reqParam.getAgentHostname());
      denyEvent.setNodeTag(reqParam.getNodeTag());
      denyEvent.setComponentName(new StringBuffer(String.valueOf(component.getName())).append(" ").append(component.getVersion()).toString());
      
      return denyEvent;
   }

   /**
    * Adds one usage record per TransactionRecord, so a grant spread over several licenses reports
    * each license's share. grantLic and synchSnapshot call it after the records are in place.
    */
   private LicenseGrant createLicenseGrantEvent(TransactionEntry transaction, ComponentEntry component)
   {
      LicenseGrant grantEvent = new LicenseGrant();
      grantEvent.setGrantDate(transaction.getGrantDate());
      grantEvent.setTransactionID(transaction.getID());
      grantEvent.setComponentID(transaction.getComponentID());
      grantEvent.setCapacityType(transaction.getCapacityType());
      grantEvent.setAgentID(transaction.getAgentID());
      grantEvent.setLogonName(transaction.getLogonName());
      grantEvent.setGroupName(transaction.getGroupName());
      grantEvent.setNodeID(transaction.getNodeID());
      grantEvent.setDivisionID(transaction.getDivisionID());
      grantEvent.setAgentHostname(transaction.getAgentHostname());
      grantEvent.setNodeTag(transaction.getNodeTag());
      grantEvent.setComponentName(new StringBuffer(String.valueOf(component.getName())).append(" ").append(component.getVersion()).toString());
      
      Iterator transRecordIter = transaction.getTransRecordTable().iterator();
      while (transRecordIter.hasNext())
      {
         TransactionRecord record = (TransactionRecord) transRecordIter.next();
         grantEvent.addUsageRecord(record.getLicenseID(), record.getInUse());
      }

      return grantEvent;
   }

   /**
    * Built from the transaction's stored fields, so under data privacy the event carries the
    * masked values that grantLic stored.
    */
   private LicenseRelease createLicenseReleaseEvent(TransactionEntry transaction, ComponentEntry component)
   {
      LicenseRelease releaseEvent = new LicenseRelease();
      releaseEvent.setReleaseDate(System.currentTimeMillis());
      releaseEvent.setTransactionID(transaction.getID());
      releaseEvent.setComponentID(transaction.getComponentID());
      releaseEvent.setCapacityType(transaction.getCapacityType());
      releaseEvent.setAgentID(transaction.getAgentID());
      releaseEvent.setLogonName(transaction.getLogonName());
      releaseEvent.setGroupName(transaction.getGroupName());
      releaseEvent.setNodeID(transaction.getNodeID());
      releaseEvent.setDivisionID(transaction.getDivisionID());
      releaseEvent.setAgentHostname(transaction.getAgentHostname());
      releaseEvent.setNodeTag(transaction.getNodeTag());
      releaseEvent.setComponentName(new StringBuffer(String.valueOf(component.getName())).append(" ").append(component.getVersion()).toString());
      
      return releaseEvent;
   }

   public boolean fillAgentView(AgentView v, long[] parent)
   {
      return false;
   }

   /**
    * The view ID packs component and capacity type as componentID * NUM_OF_CAP_TYPE + capType, the
    * same encoding the snapshot reports use for capacity nodes. Example: if NUM_OF_CAP_TYPE were
    * 4, ID 30 decodes to component 7, type 2. parent must have at least one slot and receives the
    * component ID.
    */
   public boolean fillCapacityView(CapacityView v, long[] parent)
   {
      long componentID = v.getID()/CapacityCache.NUM_OF_CAP_TYPE;
      int capType = (int) (v.getID()%CapacityCache.NUM_OF_CAP_TYPE);

      trace.data("find component {0}", componentID);
      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(componentID));
      if (component == null)
         return false;

      trace.data("find capacity {0}", capType);
      CapacityCache capacity = component.getCapacityCache();
      if (capacity == null)
         return false;

      trace.trace("filling capacity view");
      v.setInUse(capacity.getInUse(capType));
      v.setHWM(capacity.getHWM(capType));
      v.setHWMDate(capacity.getHWMDate(capType));
      v.setType(capType);

      parent[0] = componentID;

      return true;
   }

   public boolean fillLicenseView(LicenseView v, long[] parent)
   {
      // Uses the global license index, so no component lookup or lock is taken here.
      LicenseEntry license = (LicenseEntry) licenseCache.get(new Long(v.getLicense().getID()));
      if (license == null)
         return false;

      trace.trace("filling license view");
      v.setInUse(license.getInUse());
      v.setHWM(license.getHWM());
      v.setHWMDate(license.getHWMDate());

      // The parent of a license view is its owning component, whose ID was stored on the entry
      // during loading.
      parent[0] = license.getComponentID();

      return true;
   }

   /**
    * The view ID is a record ID. The lookup follows record, then component, then transaction, and
    * returns false if any step is missing. parent needs three slots, which receive the license,
    * component and division IDs; check time and period are in milliseconds.
    */
   public boolean fillUsageView(UsageView v, long[] parent)
   {
      TransactionRecord record = (TransactionRecord) transactionRecordCache.get(new Long(v.getID()));
      if (record == null)
         return false;

      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(record.getComponentID()));
      if (component == null)
         return false;

      TransactionEntry transaction = (TransactionEntry) component.getTransactionCache().get(record.getTransactionKey());
      if (transaction == null)
         return  false;

      trace.trace("filling usage view");
      v.setInUse(record.getInUse());
      v.setCheckTime(transaction.getCheckTime());
      v.setCheckPeriod(transaction.getCheckPeriod());
      v.setLogonName(transaction.getLogonName());
      v.setGroupName(transaction.getGroupName());
      v.setHostname(transaction.getAgentHostname());
      v.setNodeTag(transaction.getNodeTag());
      v.setGrantDate(transaction.getGrantDate());

      parent[0] = record.getLicenseID();
      parent[1] = transaction.getComponentID();
      parent[2] = transaction.getDivisionID();

      return true;
   }

   /**
    * Returns 0 when no transaction is stored for this component, agent and key group.
    */
   public long getCompatibleTransaction(long componentID, long agentID, long keyGroupID)
   {
      CompatibleTransactionKey key = new CompatibleTransactionKey(componentID, agentID, keyGroupID);
      Long transactionID = (Long) compatibleTransaction.get(key);
      if (transactionID != null)
         return transactionID.longValue();
      else
         return 0L;
   }

   /**
    * Lazily creates the single instance and loads the cache under the class lock. A load failure
    * is only traced, so callers may get an instance with empty caches, and a later
    * loadRuntimeCache call can fill it.
    */
   public static synchronized LicenseManager getInstance()
   {
      if (manager == null)
      {
         manager = new LicenseManager();

         try
         {
            manager.loadRuntimeCache();
         }
         catch (SlmException e)
         {
            manager.trace.error(e);
         }
      }

      return manager;
   }

   /**
    * Yields IDs starting at 1 and wraps back to 1 after Long.MAX_VALUE.
    */
   private long getTransRecID()
   {
      long newID;
      synchronized(IDcreateLock)
      {
         if (transRecID == Long.MAX_VALUE)
            transRecID = 0L;

         transRecID++;
         newID = transRecID;
      }

      return newID;
   }

   /**
    * Same wrapping as getTransRecID, but each multiple of NUM_OF_SAVED_TRANS_ID is written to the
    * control store. This depends on ctr, which loadRuntimeCache sets.
    */
   private long getUsageTransID()
   {
      long newID;
      synchronized(IDcreateLock)
      {
         if (useTransID == Long.MAX_VALUE)
            useTransID = 0L;

         useTransID++;
   
         // Example: issuing ID 4999 saves nothing, and issuing 5000 stores "5000". A restart then
         // resumes at 6000.
         if (useTransID%NUM_OF_SAVED_TRANS_ID == 0)
            ctr.setControl("usageTransactionID", Long.toString(useTransID));
         newID = useTransID;
      }

      return newID;
   }

   /**
    * Commits the units still needed for the license's capacity type to that license. It creates a
    * new record or tops up a partial one, stamps the transaction with request data, files it under
    * its key in the component's transaction cache and logs a grant event. The caller holds the
    * component lock.
    */
   private void grantLic(RequestParam reqParam, LicenseEntry license, TransactionEntry transaction, ComponentEntry component, TransactionRecord transRecord)
   {
      int capType = license.getCapacityType();
      // When requestLicense has already placed part of the need on other licenses, this is the
      // remainder left by putCapacityUnits.
      int neededCap = reqParam.getCapacityUnits(capType);
      CapacityCache capacity = component.getCapacityCache();
      TransactionKey key = new TransactionKey(transaction.getID());

      license.addInUse(neededCap);
      capacity.addInUse(capType, neededCap);

      // A non-null record comes only from the soft-stop path, where the record is already
      // registered, so only its units grow. Example: a need of 5 with 3 free gives a record of 3
      // and leaves 2, and the soft-stop grant makes that record 5, which puts the license 2 over
      // its quantity.
      if (transRecord == null)
      {
         transRecord = new TransactionRecord(getTransRecID());
         transRecord.setLicenseID(license.getID());
         transRecord.setInUse(neededCap);
         transRecord.setComponentID(reqParam.getComponentID());
         transRecord.setTransactionKey(key);

         Long transRecordIDObj = new Long(transRecord.getID());
         license.getTransRecTable().add(transRecordIDObj);
         transactionRecordCache.put(transRecordIDObj, transRecord);

         transaction.addTransactionRecord(transRecord);
      }
      else
         transRecord.setInUse(transRecord.getInUse() + neededCap);

      transaction.setComponentID(reqParam.getComponentID());
      transaction.setCapacityType(capType);
      // The request gives the check period in seconds, and the transaction stores milliseconds.
      transaction.setCheckPeriod(reqParam.getCheckPeriod() * 1000L);
      transaction.setCheckTime(System.currentTimeMillis());
      transaction.setGrantDate(System.currentTimeMillis());
      transaction.setDivisionID(reqParam.getDivisionID());

      SlmSystem slmSystem = SlmSystem.getInstance();
      // Boolean.valueOf treats only "true", in any case, as on. With privacy on, names, tags and
      // hostname are stored as "******" and the agent and node IDs as 0, so reports and events
      // never see the real values.
      if (Boolean.valueOf(slmSystem.getProperty("data_privacy")).booleanValue())
      {
         transaction.setLogonName("******");
         transaction.setGroupName("******");
         transaction.setAgentID(0L);
         transaction.setNodeID(0L);
         transaction.setNodeTag("******");
         transaction.setAgentHostname("******");
      }
      else
      {
         transaction.setLogonName(reqParam.getLogonName());
         transaction.setGroupName(reqParam.getGroupName());
         transaction.setAgentID(reqParam.getAgentID());
         transaction.setNodeID(reqParam.getNodeID());
         transaction.setNodeTag(reqParam.getNodeTag());
         transaction.setAgentHostname(reqParam.getAgentHostname());
      }

      // Any entry already stored under this key is released first, so its records and counts are
      // undone before the new entry replaces it. releaseLicense takes the same component lock
      // again, which Java allows because the lock is reentrant.
      if (component.getTransactionCache().containsKey(key))
         releaseLicense(transaction.getComponentID(), transaction.getID());

      component.getTransactionCache().put(key, transaction);

      LicenseGrant grantEvent = createLicenseGrantEvent(transaction, component);
      try
      {
         logger.log(grantEvent);
      }
      catch (SlmException e)
      {
         trace.error(e);
      }
   }

   /**
    * A license qualifies only if every check passes: the current time lies inside the start and
    * end dates (both inclusive), the request has units for the license's capacity type, and both
    * the target and the logon name are allowed.
    */
   private boolean isLicValid(RequestParam request, LicenseEntry license)
   {
      boolean valid = false;
      long currTime = System.currentTimeMillis();
      if (currTime >= license.getStartDate() &&
          currTime <= license.getEndDate() &&
          request.isCapacityAvailable(license.getCapacityType()) &&
          license.isTargetAllowed(request.getAgentID(), request.getNodeID(), request.getDivisionID(), request.getNodeTag()) &&
          license.isUserAllowed(request.getLogonName()))
         valid = true;
      return valid;
   }

   /**
    * Refreshes the caches from the database. On the first run it sets up the transaction ID
    * counter, and if the stored ID is zero it returns without loading anything. All reads share
    * one data Transaction, which is committed at the end or rolled back before an SlmException is
    * rethrown.
    */
   public synchronized void loadRuntimeCache() throws SlmException
   {
      trace.trace("Loading runtime cache");

      if (useTransID == 0)
      {
         ctr = ControlManager.getInstance();
         long savedTransID = Long.parseLong(ctr.getControl("usageTransactionID"));
         if (savedTransID == 0)
         {
            trace.trace("Runtime cache not loaded: Stored TransID is zero");
            return;
         }

         // Example: a stored value of 5000 gives a starting counter of 6000, which is written back
         // at once so that a second restart skips ahead again.
         useTransID = savedTransID + NUM_OF_SAVED_TRANS_ID;
         ctr.setControl("usageTransactionID", Long.toString(useTransID));

         trace.data("Starting use TransID: {0}", useTransID);
      }

      Transaction hStatus = new Transaction();
      try
      {
         ComponentHandler componentHandler = new ComponentHandler(hStatus);
         LicenseHandler licenseHandler = new LicenseHandler(hStatus);
         UserHandler userHandler = new UserHandler(hStatus);
         NodeHandler nodeHandler = new NodeHandler(hStatus);
      
         ResultIterator componentIter = null;
         Component component = null;
         ComponentEntry componentEntry = null;
      
         ResultIterator licenseIter = null;
         License license = null;
         LicenseEntry licenseEntry = null;
         Set validLicenseSet = null;
      
         CapacityCache capacityCache = null;
         Map licenseCache = null;
         Long licenseIDObj = null;
         Set linkedTargetIDSet = null;
         Node node = null;
         Set linkedTargetNameSet = null;
         Set linkedUserSet = null;
         User user = null;
         int oldCapType = 0;
         Map tmpLicenseCache = null;
         Iterator licIter = null;
         Map.Entry licEntry = null;
         int capType = 0;
      
         // lastUpdateTime from the previous load is passed here and then raised to the newest
         // cache time seen.
         componentIter = componentHandler.loadRuntimeComponents(lastUpdateTime);
         while (componentIter.hasNext())
         {
            component = (Component) componentIter.next();
            trace.data("Loading runtime cache: {0}", component);
            if (component.getCacheTime() > lastUpdateTime)
               lastUpdateTime = component.getCacheTime();
      
            // Existing entries are reused rather than replaced, so open transactions, in-use
            // counts and high-water marks survive a reload.
            componentEntry = (ComponentEntry) runtimeCache.get(new Long(component.getID()));
            if (componentEntry == null)
            {
               componentEntry = new ComponentEntry(component.getID());
               runtimeCache.put(new Long(component.getID()), componentEntry);
            }
      
            synchronized (componentEntry)
            {
               validLicenseSet = null;
      
               componentEntry.setActive(component.isActive());
               componentEntry.setName(component.getName());
               componentEntry.setVersion(component.getVersion());
               componentEntry.setOsName(component.getOsName());
      
               licenseIter = null;
               // Without license control the iterator stays null, and the loop below then builds
               // only the default license.
               if (component.getLicenseControl())
                  licenseIter = licenseHandler.loadLicensesByComponent(component.getID());
      
               capacityCache = componentEntry.getCapacityCache();
               if (capacityCache == null)
               {
                  capacityCache = new CapacityCache();
                  componentEntry.setCapacityCache(capacityCache);
               }
      
               validLicenseSet = new HashSet();
               // The do-while always makes at least one pass, so a component with no licenses
               // returned, or with license control off, still ends up with a default license
               // entry.
               do
               {
                  if (licenseIter != null && licenseIter.hasNext())
                  {
                     license = (License) licenseIter.next();
                     validLicenseSet.add(new Long(license.getID()));
      
                     licenseEntry = (LicenseEntry) this.licenseCache.get(new Long(license.getID()));
                     if (licenseEntry == null)
                        licenseEntry = new LicenseEntry(license.getID());
                  }
                  else
                  {
                     trace.data("Create a default license for component {0}", component.getID());
                     // The negated component ID keeps the default license apart from the
                     // component's other licenses. requestLicense treats any negative license ID
                     // as a default license and grants it without checks.
                     license = new License(-1 * component.getID());
                     validLicenseSet.add(new Long(license.getID()));
      
                     licenseEntry = (LicenseEntry) this.licenseCache.get(new Long(license.getID()));
                     // The capacity type and multi-instance system properties are read only when
                     // the default entry is first created.
                     if (licenseEntry == null)
                     {
                        SlmSystem slmSystem = SlmSystem.getInstance();
                        license.setCapacityType(Integer.parseInt(slmSystem.getProperty("defaultCapacityType")));
                        license.setMultiInstance(Integer.parseInt(slmSystem.getProperty("defaultMultiInstance")));
                        licenseEntry = new LicenseEntry(license.getID());
                     }
                  }
      
                  // The previous capacity type is captured before it is overwritten, so that a
                  // type change can be detected below.
                  oldCapType = licenseEntry.getCapacityType();
                  licenseEntry.setCapacityType(license.getCapacityType());
                  licenseEntry.setMultiInstance(license.getMultiInstance());
                  licenseEntry.setStartDate(license.getStartDate());
                  licenseEntry.setEndDate(license.getExpirationDate());
                  licenseEntry.setHardStop(license.getHardStop());
                  licenseEntry.setTargetType(license.getTargetType());
                  licenseEntry.setQuantity(license.getQuantity());
                  licenseEntry.setThreshold(license.getThreshold());
                  licenseEntry.setComponentID(component.getID());
      
                  linkedTargetIDSet = null;
                  long[] linkedTargetIDList = license.getLinkedTargets();
                  // The set stays null when the license lists no targets.
                  if (linkedTargetIDList.length != 0)
                     linkedTargetIDSet = new HashSet();
                  for (int linkedTargetIDIndex = 0;
                       linkedTargetIDIndex < linkedTargetIDList.length;
                       linkedTargetIDIndex++)
                  {
                     linkedTargetIDSet.add(new Long(linkedTargetIDList[linkedTargetIDIndex]));
                  }
                  licenseEntry.setTargetID(linkedTargetIDSet);
      
                  // target type 3: targets are matched by node tag
                  if (license.getTargetType() == 3)
                  {
                     // Node tags are stored uppercase. A linked ID with no node found adds
                     // nothing.
                     linkedTargetNameSet = null;
                     if (linkedTargetIDList.length != 0)
                        linkedTargetNameSet = new HashSet();
                     for (int linkedTargetIDIndex = 0;
                          linkedTargetIDIndex < linkedTargetIDList.length;
                          linkedTargetIDIndex++)
                     {
                        node = nodeHandler.loadNode(linkedTargetIDList[linkedTargetIDIndex]);
                        if (node != null)
                           linkedTargetNameSet.add(node.getTag().toUpperCase());
                     }
                     licenseEntry.setTargetName(linkedTargetNameSet);
                  }
      
                  linkedUserSet = null;
                  long[] linkedUserIDList = license.getLinkedUsers();
                  if (linkedUserIDList.length != 0)
                     linkedUserSet = new HashSet();
                  for (int linkedUserIDIndex = 0;
                       linkedUserIDIndex < linkedUserIDList.length;
                       linkedUserIDIndex++)
                  {
                     user = userHandler.loadUser(linkedUserIDList[linkedUserIDIndex]);
                     if (user != null)
                        linkedUserSet.add(user.getLogonName().replace('\\', '/'));
                  }
                  licenseEntry.setUserAllowed(linkedUserSet);
      
                  // The license changed capacity type, so its old entry is removed from the old
                  // type's map, together with every open transaction that used it, before the
                  // entry is filed under the new type.
                  if (oldCapType != license.getCapacityType())
                  {
                     tmpLicenseCache = capacityCache.getLicEntryMap(oldCapType);
                     if (tmpLicenseCache != null)
                     {
                        licenseIDObj = new Long(license.getID());
                        LicenseEntry oldLicenseEntry = (LicenseEntry) tmpLicenseCache.get(licenseIDObj);
                        if (oldLicenseEntry != null)
                        {
                           removeOpenTransactions(oldLicenseEntry, componentEntry, capacityCache, oldCapType);
                           this.licenseCache.remove(licenseIDObj);
                           tmpLicenseCache.remove(licenseIDObj);
                        }
                     }
                  }
                  // The map for a capacity type is created the first time a license of that type
                  // appears.
                  licenseCache = capacityCache.getLicEntryMap(license.getCapacityType());
                  if (licenseCache == null)
                  {
                       licenseCache = new HashMap();
                       capacityCache.setLicEntryMap(license.getCapacityType(),
                                                    licenseCache);
                  }
      
                  licenseCache.put(new Long(license.getID()), licenseEntry);
                  this.licenseCache.put(new Long(license.getID()), licenseEntry);
      
               }while (licenseIter != null && licenseIter.hasNext());
      
               if (licenseIter != null)
                  licenseIter.close();
      
               // Sweeps every type map and removes the licenses not seen in this load, closing
               // their open transactions. A map left empty is set to null, so the loops that read
               // the maps skip that type.
               for (capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
               {
                  licenseCache = capacityCache.getLicEntryMap(capType);
                  if (licenseCache != null)
                  {
                     licIter = licenseCache.entrySet().iterator();
                     while (licIter.hasNext())
                     {
                        licEntry = (Map.Entry) licIter.next();
                        licenseIDObj = (Long) licEntry.getKey();
      
                        if (!validLicenseSet.contains(licenseIDObj))
                        {
                           removeOpenTransactions((LicenseEntry) licEntry.getValue(),
                              componentEntry, capacityCache, capType);
                           this.licenseCache.remove(licenseIDObj);
                           licIter.remove();
                        }
                     }
                     if (licenseCache.isEmpty())
                        capacityCache.setLicEntryMap(capType, null);
                  }
               }
            }
         }
         componentIter.close();
      
         // The commit happens only after every component has been processed; a failure part way
         // through rolls back the read transaction but keeps the cache changes already made.
         hStatus.commit();
      }
      catch (SlmException se)
      {
         hStatus.rollback();
         throw se;
      }
   }

   /**
    * Debug dump of all caches to the given stream. It prints the key sets, then for each component
    * its transactions with their records and its capacity maps with each license's record IDs.
    * Lines are ended with "\n\r".
    */
   public void printCache(PrintStream out)
   {
      Set componentCacheKeySet = null;
      Iterator componentCacheKeySetIter = null;
      ComponentEntry component = null;

      Set transactionCacheEntrySet = null;
      Iterator transactionCacheEntryIter = null;
      Map.Entry transactionCacheEntry = null;
      TransactionEntry transaction = null;
      TransactionKey key = null;
      Iterator transRecordTableIter = null;
      TransactionRecord transRecord = null;

      CapacityCache capacityCache = null;
      Map licenseCache = null;
      Set licenseCacheEntrySet = null;
      Iterator licenseCacheEntryIter = null;
      Map.Entry licenseCacheEntry = null;
      LicenseEntry license = null;
      Iterator transRecIter = null;

      out.println("LastUpdateTime= "+lastUpdateTime);

      out.print("RuntimeCache keys= ");
      Iterator keys = runtimeCache.keySet().iterator();
      while (keys.hasNext())
         out.print(keys.next()+" ");
      out.print("\n\r");

      out.print("TransactionRecordCache keys= ");
      keys = transactionRecordCache.keySet().iterator();
      while (keys.hasNext())
         out.print(keys.next()+" ");
      out.print("\n\r");

      out.print("LicenseCache keys= ");
      keys = this.licenseCache.keySet().iterator();
      while (keys.hasNext())
         out.print(keys.next()+" ");
      out.print("\n\r");

      componentCacheKeySet = runtimeCache.keySet();
      componentCacheKeySetIter = componentCacheKeySet.iterator();
      while (componentCacheKeySetIter.hasNext())
      {
         Long componentID = (Long) componentCacheKeySetIter.next();
         component = (ComponentEntry) runtimeCache.get(componentID);
         // A null entry is skipped.
         if (component == null)
            continue;
         synchronized (component)
         {
            out.println("[TransactionCache] "+componentID);
            transactionCacheEntrySet = component.getTransactionCache().entrySet();
            transactionCacheEntryIter = transactionCacheEntrySet.iterator();
            while (transactionCacheEntryIter.hasNext())
            {
               transactionCacheEntry = (Map.Entry) transactionCacheEntryIter.next();
               transaction = (TransactionEntry) transactionCacheEntry.getValue();

               key = (TransactionKey) transactionCacheEntry.getKey();
               out.println("TransactionKey= "+key.getTransactionID());
               out.println("TransactionEntry= "+" CompID:"+transaction.getComponentID()+
                                                " ChkTime:"+transaction.getCheckTime()+
                                                " ChKPeriod:"+transaction.getCheckPeriod()+
                                                " CapType:"+transaction.getCapacityType()+
                                                " logon:"+transaction.getLogonName()+
                                                " Hostname:"+transaction.getAgentHostname()+
                                                " Tag:"+transaction.getNodeTag());
               transRecordTableIter = transaction.getTransRecordTable().iterator();
               while (transRecordTableIter.hasNext())
               {
                  transRecord = (TransactionRecord) transRecordTableIter.next();
                  out.println("RecID:"+transRecord.getID()+
                              " RecCompID:"+transRecord.getComponentID()+
                              " RecLicID:"+transRecord.getLicenseID()+
                              " RecInUse:"+transRecord.getInUse());
               }
               out.print("\n\r");
            }

            out.println("[CapacityCache] "+componentID);
            capacityCache = (CapacityCache) component.getCapacityCache();
            for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
            {
               licenseCache = capacityCache.getLicEntryMap(capType);
               if (licenseCache == null)
                  continue;
               out.println("HWM:"+capacityCache.getHWM(capType)+
                           " InUse:"+capacityCache.getInUse(capType));
               licenseCacheEntrySet = licenseCache.entrySet();
               licenseCacheEntryIter = licenseCacheEntrySet.iterator();
               while (licenseCacheEntryIter.hasNext())
               {
                  licenseCacheEntry = (Map.Entry) licenseCacheEntryIter.next();
                  license = (LicenseEntry) licenseCacheEntry.getValue();
                  out.println("LicenseEntry= LicID:"+license.getID()+
                              " CapType:"+license.getCapacityType()+
                              " HWM:"+license.getHWM()+
                              " InUse:"+license.getInUse());
                  out.print("LicTransRecords= ");
                  transRecIter = license.getTransRecTable().iterator();
                  while (transRecIter.hasNext())
                     out.print(transRecIter.next()+" ");
                  out.print("\n\r");
               }
               out.print("\n\r");
            }
            out.print("\n\r");
         }
      }
      out.print("\n\r");
   }

   /**
    * Overwrites any transaction ID already stored for the same component, agent and key group.
    */
   public void putCompatibleTransaction(long componentID, long agentID, long keyGroupID, long transactionID)
   {
      CompatibleTransactionKey key = new CompatibleTransactionKey(componentID, agentID, keyGroupID);
      compatibleTransaction.put(key, new Long(transactionID));
   }

   /**
    * Ends a transaction: it builds the release event, returns the units through cleanRecords and
    * drops the entry. It returns -14 for an unknown component and -13 for an unknown transaction,
    * and a logging failure is only traced, so the status stays 0.
    */
   public LicStatus releaseLicense(long componentID, long transactionID)
   {
      trace.trace("Release License");
      trace.data("Release Parameters: componentID {0}", componentID);
      trace.data("Release Parameters: cransactionID {0}", transactionID);

      TransactionKey key = new TransactionKey(transactionID);
      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(componentID));
      if (component == null)
         return new LicStatus(-14, "SLM LS Release: Product not found.");
      synchronized (component)
      {
         TransactionEntry transaction = (TransactionEntry) component.getTransactionCache().get(key);
         if (transaction != null)
         {
            LicenseRelease releaseEvent = createLicenseReleaseEvent(transaction, component);
            cleanRecords(transaction, component.getCapacityCache(), transaction.getCapacityType(), false);
            component.getTransactionCache().remove(key);
            try
            {
               logger.log(releaseEvent);
            }
            catch (SlmException e)
            {
               trace.error(e);
            }
            return new LicStatus(0, "SLM LS Release: License released.");
         }
         else
            return new LicStatus(-13, "SLM LS Release: Bad transaction.");
      }
   }

   /**
    * Deletes the mapping if one exists; other caches are not touched.
    */
   public void removeCompatibleTransaction(long componentID, long agentID, long keyGroupID)
   {
      CompatibleTransactionKey key = new CompatibleTransactionKey(componentID, agentID, keyGroupID);
      compatibleTransaction.remove(key);
   }

   /**
    * Closes every transaction that holds units on this license. Keys are collected into a set
    * first because cleanRecords removes IDs from this same license table, and the set also removes
    * duplicates when one transaction has several records here. Each transaction is cleaned
    * completely, including its records on other licenses of the same type.
    */
   private void removeOpenTransactions(LicenseEntry license, ComponentEntry component, CapacityCache capacityCache, int capType)
   {
      Set transactionSet = new HashSet();

      Iterator transIter = license.getTransRecTable().iterator();
      while (transIter.hasNext())
         transactionSet.add(((TransactionRecord)transactionRecordCache.get(transIter.next())).getTransactionKey());

      transIter = transactionSet.iterator();
      while (transIter.hasNext())
      {
         Map transactionCache = component.getTransactionCache();
         TransactionKey transKey = (TransactionKey) transIter.next();
         cleanRecords((TransactionEntry) transactionCache.get(transKey), capacityCache, capType, false);
         transactionCache.remove(transKey);
      }
   }

   /**
    * For each capacity type in order, walks that type's licenses. A default license grants at once
    * with status 1, and a valid license with enough free units grants with status 0. A valid
    * license with some free units takes them as a partial record and lowers the remaining need. If
    * a type cannot cover the need, the request falls back to a soft-stop grant (status 1) or
    * undoes that type's partial records and goes on to the next type. If no type grants, it
    * returns -11 and logs a deny event.
    */
   public LicStatus requestLicense(RequestParam reqParam)
   {
      // Starts at 3 and drops to the smallest multi-instance value among the licenses that
      // contribute units.
      int multiInstance = 3;
      LicenseEntry lastLicense = null;
      TransactionRecord lastRecord = null;
      TransactionRecord record = null;

      trace.trace("Request License");
      trace.data("Request Parameters {0}", reqParam);

      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(reqParam.getComponentID()));
      if (component == null)
         return new LicStatus(-14, "SLM LS Request: Product not found.");
      if (!component.isActive())
         return new LicStatus(-12, "SLM LS Request: Deny - Product disabled.");

      TransactionEntry transaction = new TransactionEntry();
      // The ID is drawn before the lock, so every request that reaches this point uses up one ID,
      // including denied ones.
      transaction.setID(getUsageTransID());
      
      synchronized (component)
      {
         CapacityCache capacityCache = component.getCapacityCache();

         Map licenseCache = null;
         Set licenseCacheEntrySet = null;
         Iterator licenseCacheEntryIter = null;
         Map.Entry licenseCacheEntry = null;
         LicenseEntry tmpLicense = null;
         int available = 0;
         int needed = 0;

         for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
         {
            licenseCache = capacityCache.getLicEntryMap(capType);
            if (licenseCache != null)
            {
               licenseCacheEntrySet = licenseCache.entrySet();
               licenseCacheEntryIter = licenseCacheEntrySet.iterator();
               while (licenseCacheEntryIter.hasNext())
               {
                  licenseCacheEntry = (Map.Entry) licenseCacheEntryIter.next();
                  tmpLicense = (LicenseEntry) licenseCacheEntry.getValue();

                  // Any negative ID marks a default license, which is granted without date,
                  // target, user or quantity checks. The status carries that license's own
                  // multi-instance value rather than the running minimum.
                  if (tmpLicense.getID() < 0) //Default license
                  {
                     grantLic(reqParam, tmpLicense, transaction, component, null);
                     return new LicStatus(1, tmpLicense.getMultiInstance(), transaction.getID(), "SLM LS Request: Default license granted");
                  }
                  if (isLicValid(reqParam, tmpLicense))
                  {
                     needed = reqParam.getCapacityUnits(capType);
                     // Can be zero or negative once soft-stop grants have pushed a license past
                     // its quantity; such a license is then skipped except as a soft-stop
                     // candidate.
                     available = tmpLicense.getQuantity() - tmpLicense.getInUse();
                     if (!tmpLicense.isHardStop())
                     {
                        // Remembers the last valid license without a hard stop in iteration order;
                        // lastRecord is reset because no partial record exists yet for this
                        // license.
                        lastLicense = tmpLicense;
                        lastRecord = null;
                     }
                     if (available > 0)
                     {
                        if (needed <= available)
                        {
                           grantLic(reqParam, tmpLicense, transaction, component, null);
                           if (tmpLicense.getMultiInstance() < multiInstance)
                              multiInstance = tmpLicense.getMultiInstance();
                           return new LicStatus(0, multiInstance, transaction.getID(), "SLM LS Request: License granted.");
                        }
                        else
                        {
                           // Example: a need of 5 with 3 free lowers the request's units for this
                           // type to 2, adds 3 to the license and capacity counts, and records 3.
                           // The next valid license then sees a need of 2.
                           reqParam.putCapacityUnits(capType, needed-available);
                           // The high-water marks are saved before the counts rise, so
                           // cleanRecords with restoreHWM can undo this attempt if the type ends
                           // up denied.
                           tmpLicense.backupHWM();
                           tmpLicense.addInUse(available);
                           capacityCache.backupHWM(capType);
                           capacityCache.addInUse(capType, available);

                           record = new TransactionRecord(getTransRecID());
                           record.setLicenseID(tmpLicense.getID());
                           record.setInUse(available);
                           record.setComponentID(reqParam.getComponentID());
                           record.setTransactionKey(new TransactionKey(transaction.getID()));

                           transaction.addTransactionRecord(record);
                           Long transRecordIDObj = new Long(record.getID());
                           tmpLicense.getTransRecTable().add(transRecordIDObj);
                           transactionRecordCache.put(transRecordIDObj, record);

                           if (tmpLicense.getMultiInstance() < multiInstance)
                              multiInstance = tmpLicense.getMultiInstance();
                           // Lets a soft-stop grant on this same license top up this record
                           // instead of adding a second one.
                           if (!tmpLicense.isHardStop())
                              lastRecord = record;
                        }
                     }
                  }//if isLicValid
               }//while licenseCacheEntryIter
               // Soft stop: when the request is not a hard grant, the remaining units are granted
               // to the remembered non-hard-stop license even beyond its quantity.
               if (!reqParam.isHardGrant())
               {
                  if (lastLicense != null)
                  {
                     grantLic(reqParam, lastLicense, transaction, component, lastRecord);
                     if (lastLicense.getMultiInstance() < multiInstance)
                        multiInstance = lastLicense.getMultiInstance();
                     return new LicStatus(1, multiInstance, transaction.getID(), "SLM LS Request: License granted in soft stop.");
                  }
               }
               // Undoes this type's partial records and restores the high-water marks before the
               // next capacity type is tried.
               cleanRecords(transaction, capacityCache, capType, true);
            }//if licensecache
         }//for capType
      }//synch
      // A deny event is logged only when the request is not a hard grant; the status returned is
      // -11 either way.
      if (!reqParam.isHardGrant())
      {
         LicenseDeny denyEvent = createLicenseDenyEvent(reqParam, component);
            try
            {
               logger.log(denyEvent);
            }
            catch (SlmException e)
            {
               trace.error(e);
            }  
      }

      return new LicStatus(-11, "SLM LS Request: Deny - No enough licenses.");
   }

   /**
    * Resets the high-water marks of every component, one component lock at a time, under the
    * manager lock.
    */
   public synchronized void resetAllHWM()
   {
      trace.trace("Reset All HWM");
      Set componentCacheKeySet = runtimeCache.keySet();
      Iterator componentCacheKeySetIter = componentCacheKeySet.iterator();
      while (componentCacheKeySetIter.hasNext())
         resetHWM(((Long) componentCacheKeySetIter.next()).longValue());
   }

   /**
    * Resets the capacity high-water mark for every type, even a type that has no license map, and
    * resets every license's mark. It returns -14 for an unknown component.
    */
   public LicStatus resetHWM(long componentID)
   {
      trace.trace("Reset HWM");
      trace.data("Reset HWM Parameters: ComponentID {0}", componentID);

      ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(componentID));
      if (component == null)
         return new LicStatus(-14, "SLM LS Reset HWM: Product not found.");
      synchronized (component)
      {
         CapacityCache capacityCache = component.getCapacityCache();

         Map licenseCache = null;
         Set licenseCacheEntrySet = null;
         Iterator licenseCacheEntryIter = null;
         Map.Entry licenseCacheEntry = null;
         LicenseEntry tmpLicense = null;

         for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
         {
            capacityCache.resetHWM(capType);
            licenseCache = capacityCache.getLicEntryMap(capType);
            if (licenseCache != null)
            {
               licenseCacheEntrySet = licenseCache.entrySet();
               licenseCacheEntryIter = licenseCacheEntrySet.iterator();
               while (licenseCacheEntryIter.hasNext())
               {
                  licenseCacheEntry = (Map.Entry) licenseCacheEntryIter.next();
                  tmpLicense = (LicenseEntry) licenseCacheEntry.getValue();
                  tmpLicense.resetHWM();
               }
            }
         }
      }
      return new LicStatus(0, "SLM LS Reset HWM: HWM reset.");
   }

   /**
    * Builds a report tree agent, then component, then capacity (ID componentID * NUM_OF_CAP_TYPE +
    * capType), then license, then record, for the components listed as sub-reports of
    * snapshotReport. A non-null agentIDs filters by agent alone; otherwise division and a
    * case-sensitive hostname prefix apply. Unknown and inactive components are skipped.
    */
   public Report snapshotReportByAgent(Report snapshotReport,
                                       long[] divisionIDs,
                                       String hostnameRegEx,
                                       long[] agentIDs)
   {
      Report rootReport = new Report(0);
      Report resultReport = new Report(0);
      Report compReport = null;
      Report capReport = null;
      Report licReport = null;
      Report transRecReport = null;
      Map licenseCache = null;
      long divisionID = 0;
      String hostname = null;
      long agentID = 0;
      Set divisions = null;
      Set agents = null;
      Set agentSet = new TreeSet();
      Report agentReport = null;
      TransactionEntry transaction = null;
      TransactionKey transactionByComponent = null;

      trace.trace("Usage snapshot report");

      if (snapshotReport == null)
         return resultReport;

      // agentIDs takes precedence: when it is given, divisions stays null and the division and
      // hostname filters are not applied.
      if (agentIDs != null)
      {
         agents = new HashSet();
         for (int i = 0; i < agentIDs.length; i++)
            agents.add(new Long(agentIDs[i]));
      }
      else
         if (divisionIDs != null)
         {
            divisions = new HashSet();
            for (int i = 0; i < divisionIDs.length; i++)
               divisions.add(new Long(divisionIDs[i]));
         }

      for (int compIndex = 0; compIndex < snapshotReport.size(); compIndex++)
      {
         long compID = snapshotReport.getSubReport(compIndex).getRootID();
         trace.data("Usage snapshot report: component {0}", compID);

         ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(compID));
         if (component != null && component.isActive())
         {
            synchronized (component)
            {
               CapacityCache capacityCache = component.getCapacityCache();
               for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
               {
                  licenseCache = capacityCache.getLicEntryMap(capType);
                  if (licenseCache != null)
                  {
                     trace.data("Usage snapshot report: capacity type {0}", capType);
                     Set licenseCacheEntrySet = licenseCache.entrySet();
                     Iterator licenseCacheEntryIter = licenseCacheEntrySet.iterator();
                     while (licenseCacheEntryIter.hasNext())
                     {
                        Map.Entry licenseCacheEntry = (Map.Entry) licenseCacheEntryIter.next();
                        LicenseEntry tmpLicense = (LicenseEntry) licenseCacheEntry.getValue();
                        trace.data("Usage snapshot report: license {0}", tmpLicense.getID());

                        Iterator transRecIter = tmpLicense.getTransRecTable().iterator();
                        while (transRecIter.hasNext())
                        {
                           TransactionRecord transRecord = (TransactionRecord) transactionRecordCache.get(transRecIter.next());
                           trace.data("Usage snapshot report: trans record {0}", transRecord.getID());
                           transactionByComponent = transRecord.getTransactionKey();

                           transaction = (TransactionEntry) component.getTransactionCache().get(transactionByComponent);
                           agentID = transaction.getAgentID();
                           divisionID = transaction.getDivisionID();
                           hostname = transaction.getAgentHostname();

                           if ((agents != null && agents.contains(new Long(agentID))) ||
                               (agents == null && (divisions == null || divisions.contains(new Long(divisionID))) &&
                                (hostnameRegEx == null || hostname.startsWith(hostnameRegEx))))
                           {
                              Selection agentSelection = new Selection(agentID);
                              agentSelection.setText(hostname);

                              // The first matching record for an agent builds the whole chain from
                              // agent down to record. Later records of the same agent descend to
                              // the license node by ID and add only the record node.
                              if (agentSet.add(agentSelection))
                              {
                                 agentReport = new Report(agentID);
                                 compReport = new Report(compID);
                                 // Same packed capacity ID that fillCapacityView decodes.
                                 capReport = new Report(compID * CapacityCache.NUM_OF_CAP_TYPE + capType);
                                 licReport = new Report(tmpLicense.getID());
                                 transRecReport = new Report(transRecord.getID());

                                 licReport.putSubReport(transRecReport);
                                 capReport.putSubReport(licReport);
                                 compReport.putSubReport(capReport);
                                 agentReport.putSubReport(compReport);
                                 rootReport.putSubReport(agentReport);
                              }
                              else
                              {
                                 transRecReport = rootReport.getSubReport(agentID);
                                 transRecReport = transRecReport.getSubReport(compID);
                                 transRecReport = transRecReport.getSubReport(compID * CapacityCache.NUM_OF_CAP_TYPE + capType);
                                 transRecReport = transRecReport.getSubReport(tmpLicense.getID());
                                 transRecReport.putSubReport(new Report(transRecord.getID()));
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // agent reports are added in the sorted order of the agent selections
      for (Iterator agentIter = agentSet.iterator(); agentIter.hasNext();)
      {
         // Each agent's subtree is copied from rootReport into resultReport in the sorted order of
         // agentSet.
         Selection agentSelection = (Selection) agentIter.next();
         agentID = agentSelection.getID();
         resultReport.putSubReport(rootReport.getSubReport(agentID));
      }

      return resultReport;
   }

   /**
    * Builds a report tree component, then capacity, then license, then record, using the same
    * filters as snapshotReportByAgent. License and capacity nodes are added even when none of
    * their records pass the filter, and unknown or inactive components are left out.
    */
   public Report snapshotReportByComponent(Report snapshotReport,
                                           long[] divisionIDs,
                                           String hostnameRegEx,
                                           long[] agentIDs)
   {
      Map licenseCache = null;
      long divisionID = 0;
      String hostname = null;
      long agentID = 0;
      Set divisions = null;
      Set agents = null;
      TransactionKey transactionByComponent = null;
      TransactionEntry transaction = null;
      Report compReport = null;
      Report capReport = null;
      Report licReport = null;
      Report rootReport = new Report(0);

      trace.trace("Usage snapshot report");

      if (snapshotReport == null)
         return rootReport;

      if (agentIDs != null)
      {
         agents = new HashSet();
         for (int i = 0; i < agentIDs.length; i++)
            agents.add(new Long(agentIDs[i]));
      }
      else
         if (divisionIDs != null)
         {
            divisions = new HashSet();
            for (int i = 0; i < divisionIDs.length; i++)
               divisions.add(new Long(divisionIDs[i]));
         }

      for (int compIndex = 0; compIndex < snapshotReport.size(); compIndex++)
      {
         // The caller's report supplies only component IDs, as the root IDs of its sub-reports.
         long compID = snapshotReport.getSubReport(compIndex).getRootID();
         trace.data("Usage snapshot report: component {0}", compID);

         ComponentEntry component = (ComponentEntry) runtimeCache.get(new Long(compID));
         if (component == null)
         {
            trace.debug("Usage snapshot report: component doesn't exist");
            continue;
         }
         if (!component.isActive())
         {
            trace.debug("Usage snapshot report: component is not active");
            continue;
         }

         synchronized (component)
         {
            compReport = new Report(compID);
            CapacityCache capacityCache = component.getCapacityCache();
            for (int capType = 0; capType < CapacityCache.NUM_OF_CAP_TYPE; capType++)
            {
               licenseCache = capacityCache.getLicEntryMap(capType);
               if (licenseCache != null)
               {
                  trace.data("Usage snapshot report: capacity type {0}", capType);
                  capReport = new Report(compID*CapacityCache.NUM_OF_CAP_TYPE + capType);
                  Set licenseCacheEntrySet = licenseCache.entrySet();
                  Iterator licenseCacheEntryIter = licenseCacheEntrySet.iterator();
                  while (licenseCacheEntryIter.hasNext())
                  {
                     Map.Entry licenseCacheEntry = (Map.Entry) licenseCacheEntryIter.next();
                     LicenseEntry tmpLicense = (LicenseEntry) licenseCacheEntry.getValue();
                     trace.data("Usage snapshot report: license {0}", tmpLicense.getID());
                     licReport = new Report(tmpLicense.getID());

                     Iterator transRecIter = tmpLicense.getTransRecTable().iterator();
                     while (transRecIter.hasNext())
                     {
                        TransactionRecord transRecord = (TransactionRecord) transactionRecordCache.get(transRecIter.next());
                        trace.data("Usage snapshot report: trans record {0}", transRecord.getID());
                        transactionByComponent = transRecord.getTransactionKey();
   
                        transaction = (TransactionEntry) component.getTransactionCache().get(transactionByComponent);
                        agentID = transaction.getAgentID();
                        divisionID = transaction.getDivisionID();
                        hostname = transaction.getAgentHostname();
   
                        // An agent list overrides the other filters; otherwise the division set
                        // and the case-sensitive hostname prefix must both pass, a null filter
                        // passing everything.
                        if ((agents != null && agents.contains(new Long(agentID))) ||
                            (agents == null && (divisions == null || divisions.contains(new Long(divisionID))) &&
                             (hostnameRegEx == null || hostname.startsWith(hostnameRegEx))))
                           licReport.putSubReport(new Report(transRecord.getID()));
                     }
                     capReport.putSubReport(licReport);
                  }
                  compReport.putSubReport(capReport);
               }
            }

         // Added even when no capacity type has a license map, giving an empty component node.
         rootReport.putSubReport(compReport);
         }
      }

      return rootReport;
   }

   /**
    * Appends a grant event for every open transaction of every component to the caller's list and
    * returns the time read before the walk began. A null list returns 0 without walking the
    * caches.
    */
   public synchronized long synchSnapshot(List licenseGrantSet)
   {
      trace.trace("Synch Snapshot");

      if (licenseGrantSet == null)
         return 0;

      // Taken before any component is locked, so the returned time is no later than the moment
      // each transaction was read.
      long timestamp = System.currentTimeMillis();

      Set componentCacheEntrySet = runtimeCache.entrySet();
      Iterator componentCacheEntryIter = componentCacheEntrySet.iterator();
      while (componentCacheEntryIter.hasNext())
      {
         Map.Entry componentCacheEntry = (Map.Entry) componentCacheEntryIter.next();
         ComponentEntry component = (ComponentEntry) componentCacheEntry.getValue();
         synchronized (component)
         {
            Set transactionCacheEntrySet = component.getTransactionCache().entrySet();
            Iterator transactionCacheEntryIter = transactionCacheEntrySet.iterator();
            while (transactionCacheEntryIter.hasNext())
            {
               Map.Entry transactionCacheEntry = (Map.Entry) transactionCacheEntryIter.next();
               TransactionEntry transaction = (TransactionEntry) transactionCacheEntry.getValue();
               licenseGrantSet.add(createLicenseGrantEvent(transaction, component));
            }
         }
      }

      return timestamp;
   }
}
