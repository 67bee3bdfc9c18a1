/*
 * Keeps one process-wide set of in-memory maps of components, licenses and running transactions,
 * each keyed by a Long ID, and refreshes them from the database. load() reads the components
 * changed since the last snapshot time and rebuilds each component's license lists, grouped by
 * capacity type. It unlinks licenses the database no longer ties to a component and collects the
 * transactions whose grant may no longer hold, grouped by release ID. It then hands each group to
 * the LicenseManager to be regranted. Component entries are locked while they change and license
 * entries are synchronized on, both in load() and printCache().
 */
package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.License;
import com.ibm.it.rome.slm.runtime.data.LicenseHandler;
import com.ibm.it.rome.slm.runtime.data.Node;
import com.ibm.it.rome.slm.runtime.data.NodeHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.User;
import com.ibm.it.rome.slm.runtime.data.UserHandler;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *	In-memory runtime cache of components, licenses and transactions.
 */
public final class RuntimeCache
{
	private final static String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

	/** The time of table snap. */
	private long lastUpdateTime;

	/**
	 * ComponentEntry objects keyed by Long component ID; entries are added only by load(), which
	 * skips new components of level 10.
	 */
	private Map componentCache;

	/**
	 * TransactionEntry objects keyed by Long transaction ID, kept by setTransactionEntry and
	 * removeTransactionEntry; load() regrants through each component's own transaction cache
	 * instead of this map.
	 */
	private Map transactionCache;

	/**
	 * LicenseEntry objects keyed by Long license ID; load() drops an entry only once no component
	 * ID is left in it.
	 */
	private Map licenseCache;

	/** The tracing object. */
	private TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(this);

	/** The id generator. */
	private IDGenerator idGenerator = null;

	/**
	 * Created lazily by getInstance and then shared by all callers.
	 */
	private static RuntimeCache cache = null;

	/**
	 * Synchronized so that two first calls cannot build two instances.
	 */
	public static synchronized RuntimeCache getInstance()
	{
		if (cache == null)
			cache = new RuntimeCache();
		return cache;
	}

	private RuntimeCache()
	{
		idGenerator = IDGenerator.getInstance();
		// Each single get, put or remove on these maps is atomic, but iterating them still needs a
		// lock on the map itself, as agentSelection takes on transactionCache.
		componentCache = Collections.synchronizedMap(new HashMap());
		transactionCache = Collections.synchronizedMap(new HashMap());
		licenseCache = Collections.synchronizedMap(new HashMap());
	}

	public void clearAll()
	{
		// With the snapshot time back at zero, the next load() passes 0 to loadRuntimeComponents,
		// so the caches are rebuilt from that point.
		this.lastUpdateTime = 0;
		componentCache.clear();
		transactionCache.clear();
		licenseCache.clear();
	}

	public ComponentEntry getComponentEntry(Long key)
	{
		return (ComponentEntry) componentCache.get(key);
	}

	public ComponentEntry getComponentEntry(long key)
	{
		// Boxes the primitive key, since the map stores Long keys and a lookup with any other key
		// type would miss.
		return getComponentEntry(new Long(key));
	}

	public TransactionEntry getTransactionEntry(long key)
	{
		TransactionEntry tEntry =
			(TransactionEntry) transactionCache.get(new Long(key));
		return tEntry;
	}

	public void setTransactionEntry(TransactionEntry tEntry)
	{
		// put returns the previous value, so a non-null result means an entry with the same ID was
		// already there; the new entry still replaces it and only a log line is written.
		if (transactionCache.put(new Long(tEntry.getID()), tEntry) != null)
		{
			trace.log(
				"UNEXPECTED TRANSACTION ALREADY PRESENT IN THE CACHE.");
			trace.debug(
				"THE TRANSACTION ID {0} HAS BEEN ERRONEOUSLY REPLACED.",
				new Long(tEntry.getID()));
		}
	}

	/**
	 * Removing an ID that is not cached does nothing.
	 */
	public void removeTransactionEntry(long key)
	{
		transactionCache.remove(new Long(key));
	}

	public LicenseEntry getLicenseEntry(long key)
	{
		return (LicenseEntry) licenseCache.get(new Long(key));
	}

	/**
	 * Synchronized on the instance so two loads cannot interleave; the plain getters do not take
	 * this lock and read the synchronized maps directly.
	 */
	public synchronized void load() throws SlmException
	{
		final String METHOD_NAME = "load";
		trace.entry(METHOD_NAME);

		// If the ID generator does not initialize, load returns at once, leaving the caches and
		// the snapshot time untouched.
		boolean flush = idGenerator.initialize();
		if (!flush)
		{
			trace.log(
				"Runtime cache not loaded: Stored Usage Transaction ID is not valid");
			trace.exit(METHOD_NAME);
			return;
		}

		long snapTime;

		Transaction transaction = null;
		ResultIterator compIter = null;
		ResultIterator licIter = null;
		// snapTime starts at the last snapshot and is raised to the largest component cache time
		// seen; for example 100 with components at 120 and 150 ends at 150.
		snapTime = lastUpdateTime;

		try
		{
			transaction = new Transaction();
			ComponentHandler componentHandler = new ComponentHandler(transaction);
			LicenseHandler licenseHandler = new LicenseHandler(transaction);
			UserHandler userHandler = new UserHandler(transaction);
			NodeHandler nodeHandler = new NodeHandler(transaction);
			// removedLicenses gathers entries unlinked from a component in this run,
			// changedLicenses those whose grant-related attributes differ, and regrants maps a
			// release ID to a set of TransactionEntry.
			Set removedLicenses = new HashSet();
			Set changedLicenses = new HashSet();
			Map regrants = new HashMap();

			compIter = componentHandler.loadRuntimeComponents(snapTime);

			while( compIter.hasNext() )
			{
				Component tComp = (Component) compIter.next();

				trace.data("Loading component {0}", tComp);

				if ( tComp.getCacheTime() > snapTime )
					snapTime = tComp.getCacheTime();

				// An existing entry keeps its old parent ID until the setters below run, so a move
				// in the hierarchy can be seen; a new entry takes the loaded parent ID, so no move
				// is reported for it.
				ComponentEntry cEntry = getComponentEntry(tComp.getID());
				long oldParentID;

				if (cEntry == null)
				{
					// New components of level 10 are not cached here
					if ( tComp.getLevel() == 10 ) continue;

					cEntry = new ComponentEntry(tComp.getID());
					componentCache.put(new Long(tComp.getID()), cEntry);
					oldParentID = tComp.getParentID();
				}
				else
				{
					oldParentID = cEntry.getParentID();
				}

				try
				{
					// The lock is taken before any field changes and released in the finally
					// block, so an exception while loading licenses does not leave the component
					// locked.
					lockComponent(cEntry);

					cEntry.setActive(tComp.isActive());
					cEntry.setLicenseControl(tComp.getLicenseControl());
					cEntry.setName(tComp.getName());
					cEntry.setVersion(tComp.getVersion());
					cEntry.setOsName(tComp.getOsName());

					cEntry.setParentID(tComp.getParentID());
					cEntry.setTreeLevel(tComp.getTreeLevel());
					cEntry.setLevel(tComp.getLevel());

					// Compared after setParentID, so the old value must have been saved in
					// oldParentID first.
					if ( oldParentID != cEntry.getParentID() )
					{
						// Parent changed: all running transactions of the component must be regranted

						Iterator it = cEntry.getTransactionCache().entrySet().iterator();

						while( it.hasNext() )
						{
							TransactionEntry te = (TransactionEntry)((Map.Entry) it.next()).getValue();

							trace.debug("Component hierarchy changed: transaction to be regranted {0}",new Long(te.getID()));

							putTransactionToMap( te, regrants );
						}
					}

					// Load component's licenses

					licIter = null;

					// License IDs the database still links to this component; the removed-license
					// step below unlinks every listed entry whose ID is missing here.
					Set cacheKeys = new HashSet();

					licIter = licenseHandler.loadLicensesByComponent(tComp.getID());

					while( licIter != null && licIter.hasNext() )
					{
						License tLic = (License) licIter.next();

						trace.trace("Loading license {0}", tLic.getID());

						cacheKeys.add(new Long(tLic.getID()));

						LicenseEntry licEntry = getLicenseEntry(tLic.getID());
						// A license shared by several components is found in licenseCache, so
						// those components hold the same LicenseEntry object and see each other's
						// updates.
						if(licEntry == null)
							licEntry = new LicenseEntry(tLic.getID());

						synchronized (licEntry)
						{
							// Load licensed targets IDs & users Logon Names

							long[] targetIDs = tLic.getLinkedTargets();
							Set targetIDSet = null;
							// With no linked targets the set stays null rather than empty;
							// licenseAttributeChanged compares using the same convention.
							if (targetIDs.length != 0)
								targetIDSet = new HashSet();

							long targetID;

							for(int i = 0; i < targetIDs.length; i++)
							{
								targetID = targetIDs[i];
								trace.data("Loading targetID {0}", new Long(targetID));
								targetIDSet.add(new Long(targetID));
							}

							long[] userIDs = tLic.getLinkedUsers();
							Set logonNameSet = null;
							if (userIDs.length != 0)
								logonNameSet = new HashSet();

							User tUser;
							long userID;
							String logonName;

							for(int i = 0; i < userIDs.length; i++)
							{
								userID = userIDs[i];
								tUser = userHandler.loadUser(userID);
								// Users that cannot be loaded are skipped, so the set may hold
								// fewer names than there are linked user IDs.
								if(tUser != null)
								{
									// Backslashes become forward slashes, so for instance DOM\joe
									// is stored as DOM/joe.
									logonName = tUser.getLogonName().replace('\\','/');
									trace.data("Loading user {0}", logonName);
									logonNameSet.add(logonName);
								}
							}

							// Must run before setMultiInstance below overwrites the stored flag,
							// or the old value would be lost.
							if (licEntry.getMultiInstance() != tLic.getMultiInstance())
							{
								// If the multiInstance flag of a license has change all the transactions linked to
								// the license must be changed

								List transactions = licEntry.getTransactions();

								Iterator itLt = transactions.iterator();
								while ( itLt.hasNext() )
								{
									TransactionEntry te = (TransactionEntry) itLt.next();

									trace.debug("License multiInstance changed: transaction changed {0}", new Long(te.getID()));

									te.setMultiInstance(tLic.getMultiInstance());
								}
							}

							// Also runs before the setters, since comparing afterwards would
							// compare the entry with values it already holds and find no change.
							if ( licenseAttributeChanged( licEntry, tLic, targetIDSet, logonNameSet ) )
							{
								changedLicenses.add(licEntry);
							}

							licEntry.setCapacityType(tLic.getCapacityType());
							licEntry.setMultiInstance(tLic.getMultiInstance());
							licEntry.setStartDate(tLic.getStartDate());
							licEntry.setEndDate(tLic.getExpirationDate());
							licEntry.setHardStop(tLic.getHardStop());
							licEntry.setTargetType(tLic.getTargetType());
							licEntry.setQuantity(tLic.getQuantity());
							licEntry.setThreshold(tLic.getThreshold());
							licEntry.setLicenseType(tLic.getLicenseType());
							licEntry.setAllUsers(tLic.getAllUsers());
							licEntry.setAllTargets(tLic.getAllTargets());

							// Records this component as a holder of the license; the
							// removed-license step takes the ID out again when the link
							// disappears.
							licEntry.getComponentIDs().add(new Long(tComp.getID()));

							licEntry.setTargetID(targetIDSet);

							// For target type 3, put the uppercase node tags in a Set for faster check

							if (tLic.getTargetType() == 3)
							{
								// Node tags are stored uppercased, nodes that cannot be loaded are
								// skipped, and no targets leaves the set null.
								Set nodeTagSet = null;
								if (targetIDs.length != 0)
									nodeTagSet = new HashSet();

								for(int i = 0; i < targetIDs.length; i++)
								{
									targetID = targetIDs[i];
									Node tNode = nodeHandler.loadNode(targetID);
									if(tNode != null)
									{
										trace.data("Loading targetName {0}", tNode.getTag());
										nodeTagSet.add(tNode.getTag().toUpperCase());
									}
								}
								licEntry.setTargetName(nodeTagSet);
							}

							licEntry.setUserAllowed(logonNameSet);

							// Updates the object

							trace.debug("Put the license in the cache");

							// Licenses are listed per capacity type, and a list is created on the
							// first license of that type.
							List tList = cEntry.getLicEntryList(tLic.getCapacityType());
							if (tList == null)
							{
								tList = new LinkedList();
								cEntry.setLicEntryList(tLic.getCapacityType(), tList);
							}

							// Put the license again in the component cache if does not exist

							if ( ! tList.contains(licEntry) )
							{
								tList.add(licEntry);

								// New license for the component: check if some unlicensed transactions must be regranted

								Iterator itT = cEntry.getTransactionCache().entrySet().iterator();

								while( itT.hasNext() )
								{
									TransactionEntry te = (TransactionEntry)((Map.Entry) itT.next()).getValue();

									// A license ID of 0 marks a transaction running without a
									// license; only those the new license would accept are queued.
									if ( te.getLicenseID() == 0 && licEntry.isValid(te) )
									{
										trace.debug("New license: transaction to be regranted {0}",new Long(te.getID()));
										putTransactionToMap( te, regrants );
									}
								}
							}
							else
							{
								// License already stored: check if some transactions must be regranted because of this license attributes changed

								if ( changedLicenses.contains(licEntry) )
								{
									Iterator itT = cEntry.getTransactionCache().entrySet().iterator();

									while( itT.hasNext() )
									{
										TransactionEntry te = (TransactionEntry)((Map.Entry) itT.next()).getValue();

										// Unlicensed transactions are queued when the changed
										// license now accepts them.
										if ( te.getLicenseID() == 0 )
										{ // Uses of unlicensed capacity depends on license attributes
											if ( licEntry.isValid(te) )
											{
												trace.debug("License changed:unlicensed transaction to be regranted {0}",new Long(te.getID()));
												putTransactionToMap( te, regrants );
											}
										}
										else
										{ // Uses of licensed capacity
											// Licensed transactions are queued only if they hold
											// this license and it no longer accepts them; those on
											// other licenses are left alone.
											if ( te.getLicenseID() == licEntry.getID() && ! licEntry.isValid(te) )
											{
												trace.debug("License changed: licensed transaction to be regranted {0}",new Long(te.getID()));
												putTransactionToMap( te, regrants );
											}
										}
									}
								}
							}

							// Adds a new entry; for an existing one it puts the same object back
							// under its own key.
							licenseCache.put(new Long(tLic.getID()), licEntry);
						}
					}
					// Closed here because the next component reassigns licIter.
					if ( licIter != null ) licIter.close();

					// Check removed licenses

					for ( int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++ )
					{
						List tList = cEntry.getLicEntryList(CapacityType.CAPACITY_TYPE[i]);
						if (tList != null)
						{
							Long cacheKey;
							Iterator itt = tList.iterator();

							while(itt.hasNext())
							{
								LicenseEntry licEntry = (LicenseEntry) itt.next();

								cacheKey = new Long(licEntry.getID());

								// A listed license whose ID the database no longer returned for
								// this component is unlinked.
								if (! cacheKeys.contains(cacheKey))
								{
									trace.data("Unlink old license {0}",cacheKey);

									licEntry.getComponentIDs().remove(new Long(cEntry.getID()));
									removedLicenses.add(licEntry);

									// Remove old license: check if some transactions must be regranted

									Iterator itT = cEntry.getTransactionCache().entrySet().iterator();

									while( itT.hasNext() )
									{
										TransactionEntry te = (TransactionEntry)((Map.Entry) itT.next()).getValue();

										if ( te.getLicenseID() == licEntry.getID() )
										{
											trace.debug("License removed: transaction to be regranted {0}",new Long(te.getID()));
											putTransactionToMap(te,regrants);
										}
									}

									// Removed through the iterator so the list can change while it
									// is walked.
									itt.remove();
								}
							}
							if ( tList.isEmpty() )
							{
								// An emptied list is set back to null, matching the lazy creation
								// above, which only builds a list when none is stored.
								cEntry.setLicEntryList(CapacityType.CAPACITY_TYPE[i], null);
							}
						}
					}

					// Sorted only after every change to the component's lists, using
					// LicenseEntryComparator.
					sortCache(cEntry);
				}
				finally
				{
					unlockComponent(cEntry);
				}
			}

			if ( compIter != null ) compIter.close();


			// Committed after all reads; the in-memory updates above are already applied by this
			// point.
			transaction.commit();

			// Drop unlinked licenses that are no longer linked to any component

			Iterator he = removedLicenses.iterator();

			while( he.hasNext() )
			{
				LicenseEntry licEntry = (LicenseEntry) he.next();
				// A license unlinked here may still be linked to another component, so only
				// entries with no component ID left are dropped.
				if ( licEntry.getComponentIDs().size() == 0 )
				{
					trace.data("No link is left for license {0}: remove it",new Long(licEntry.getID()));
					licenseCache.remove(new Long(licEntry.getID()));
				}
			}

			// Regrant of transactions due to license attribute changes, new license set, old licenses removed
			Iterator itK = regrants.keySet().iterator();
			while ( itK.hasNext() )
			{
				Long releaseID = (Long) itK.next();
				// The release ID collected by putTransactionToMap is used as the componentCache
				// key for the release entry handed to the regrant.
				ComponentEntry rootEntry = (ComponentEntry) componentCache.get(releaseID);
				LicenseManager.getInstance().regrantTransactions(rootEntry,(Set)regrants.get(releaseID));
			}

			// Advanced only after every step succeeded, so an exception leaves the next load
			// reading from the same point.
			this.lastUpdateTime = snapTime;
		}
		catch (SlmException se)
		{
			// The database transaction is rolled back and the exception is logged and rethrown to
			// the caller.
			if (transaction != null)
				transaction.rollback();

			trace.error(se);
			throw se;
		}
		trace.exit(METHOD_NAME);
	}

	/**
	 * Returns true at the first differing attribute; the order of the checks does not change the
	 * result.
	 */
	private boolean licenseAttributeChanged( LicenseEntry licEntry, License tLic, Set targetIDSet, Set logonNameSet )
	{
		// check dates, target type, all-targets/all-users flags, target IDs and user logon names

		if ( licEntry.getStartDate() != tLic.getStartDate() ) return true;

		if ( licEntry.getEndDate() != tLic.getExpirationDate() ) return true;

		if ( licEntry.getTargetType() != tLic.getTargetType() ) return true;

		if ( licEntry.getAllTargets() != tLic.getAllTargets() ) return true;

		if ( licEntry.getAllUsers() != tLic.getAllUsers() ) return true;

		Set t1 = licEntry.getTargetID();

		// Null and a set are unequal, two nulls are equal, and sets compare by content; for
		// example stored {5,7} against loaded {7,5} is no change, while stored null against loaded
		// {5} is a change.
		if ( ( t1 == null && targetIDSet != null ) || ( t1 != null && ! t1.equals(targetIDSet) ) ) return true;

		t1 = licEntry.getUserAllowed();

		if ( ( t1 == null && logonNameSet != null ) || ( t1 != null && ! t1.equals(logonNameSet) ) ) return true;

		return false;
	}

	/**
	 * Groups transactions by release ID, creating the set on first use; a transaction queued twice
	 * through different triggers stays once in its set.
	 */
	private void putTransactionToMap(TransactionEntry te, Map regrants )
	{
		Long releaseID = new Long(te.getReleaseID());

		if ( ! regrants.containsKey(releaseID) )
			regrants.put(releaseID,new HashSet());

		((Set) regrants.get(releaseID)).add(te);
	}

	/**
	 * Sorts each capacity type's list in place; types with no list are skipped.
	 */
	private void sortCache(ComponentEntry cEntry)
	{
		List lEntryList;

		for ( int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++ )
		{
			lEntryList = cEntry.getLicEntryList(CapacityType.CAPACITY_TYPE[i]);
			if (lEntryList != null)
			{
				Collections.sort(lEntryList, new LicenseEntryComparator());
			}
		}
	}

	/**
	 * Components at tree level 3 are the ones returned as releases.
	 */
	public synchronized List getReleases()
	{
		List result = new ArrayList();

		Iterator it = componentCache.entrySet().iterator();

		while ( it.hasNext() )
		{
			ComponentEntry componentEntry = (ComponentEntry) ((Map.Entry) it.next()).getValue();
			if ( componentEntry.getTreeLevel() == 3 )
				result.add(componentEntry);
		}

		return result;
	}

	/**
	 * Returns a new list, so callers can change it without touching the cache map.
	 */
	public synchronized List getLicenses()
	{
		List result = new ArrayList();

		Iterator it = licenseCache.entrySet().iterator();

		while ( it.hasNext() )
		{
			LicenseEntry le = (LicenseEntry) ((Map.Entry) it.next()).getValue();
			result.add(le);
		}
		return result;
	}

	/**
	 * lockComponent and unlockComponent delegate to ComponentEntry and must be called in pairs
	 * around each change.
	 */
	protected void lockComponent( ComponentEntry cEntry )
	{
		trace.debug("Try to lock Component: {0}",new Long(cEntry.getID()));
		cEntry.lock();
		trace.debug("Component {0} locked",new Long(cEntry.getID()));
	}

	protected void unlockComponent( ComponentEntry cEntry )
	{
		trace.debug("Try to unlock Component: {0}",new Long(cEntry.getID()));
		cEntry.unlock();
		trace.debug("Component {0} unlocked",new Long(cEntry.getID()));
	}

	/**
	 * Writes a diagnostic dump of every cache, ending each section with the characters \n\r.
	 */
	public synchronized void printCache( PrintStream os )
	{
		os.println("LastUpdateTime= "+lastUpdateTime);

		os.print("RuntimeCache keys= ");

		Iterator it = componentCache.keySet().iterator();
		while ( it.hasNext() )
		{
			Long key = (Long) it.next();
			os.print(key+" ");
		}
		os.print("\n\r");

		os.print("TransactionCache keys= ");

		it = transactionCache.keySet().iterator();
		while ( it.hasNext() )
		{
			Long key = (Long) it.next();
			os.print(key+" ");
		}
		os.print("\n\r");

		os.print("LicenseCache keys= ");

		it = licenseCache.keySet().iterator();
		while ( it.hasNext() )
		{
			Long key = (Long) it.next();
			os.print(key+" ");
		}
		os.print("\n\r");


		it = componentCache.keySet().iterator();

		while ( it.hasNext() )
		{
			Long key = (Long) it.next();

			ComponentEntry cEntry = (ComponentEntry) componentCache.get(key);

			// A key can vanish between reading the key set and the get, so a missing entry is
			// skipped.
			if (cEntry == null) continue;

			// Each component is locked while its parts are printed, and each license entry is
			// synchronized on, as in load().
			lockComponent(cEntry);

			os.println("[Component] "+key+"; Name:"+cEntry.getName()+" level:"+cEntry.getTreeLevel()+" parentID:"+cEntry.getParentID());
			os.println("HWM:"+cEntry.getHWM()+" InUse:"+cEntry.getInUse());
			os.println("UnLicHWM:"+cEntry.getUnlicensedHWM()+" UnlicUse:"+cEntry.getUnlicensedInUse());
			os.println("LicenseControl: "+cEntry.isLicenseControl());
			os.println("Active: "+cEntry.isActive());
			os.println(" ");


			// OfflineReusableCache

			os.println("[OfflineReusableCache] "+key);

			Iterator itCache = cEntry.getOfflineReusableCache().entrySet().iterator();
			Iterator itList;

			while ( itCache.hasNext() )
			{
				Map.Entry e = (Map.Entry) itCache.next();
				List tList = (List) e.getValue();
				os.println("AgentID= "+((Long)e.getKey()));

				itList = tList.iterator();
				TransactionEntry tEntry;
				while ( itList.hasNext() )
				{
					tEntry = (TransactionEntry) itList.next();
					os.println("OfflineReusableEntry=  TransID:"+tEntry.getID()+" LicID:"+tEntry.getLicenseID()+" logon:"+tEntry.getLogonName());
				}
				os.println(" ");
			}

			// Transaction Cache

			os.println("[TransactionCache] "+key);

			Iterator itTrans = cEntry.getTransactionCache().entrySet().iterator();

			while ( itTrans.hasNext() )
			{
				Map.Entry e = (Map.Entry) itTrans.next();
				TransactionEntry tEntry = (TransactionEntry) e.getValue();
				Long id = (Long) e.getKey();
				os.println("TransactionID= "+id);
				os.println("TransactionEntry= ReleaseID:"+tEntry.getReleaseID()+" VersionID:"+tEntry.getVersionID()+" ProductID:"+tEntry.getProductID());
				os.println("- LicID:"+tEntry.getLicenseID()+" InUse:"+tEntry.getInUse()+" ChkTime:"+tEntry.getCheckTime()+" ChKPeriod:"+tEntry.getCheckPeriod()+" CapType:"+tEntry.getCapacityType()+" logon:"+tEntry.getLogonName()+" Hostname:"+tEntry.getAgentHostname()+" Tag:"+tEntry.getNodeTag());
				os.println(" ");
			}

			// License Cache

			os.println("[LicenseEntry] "+key);

			List lEntryList;

			for ( int i = 0; i < CapacityType.CAPACITY_TYPE.length; i++ )
			{
				lEntryList = cEntry.getLicEntryList(CapacityType.CAPACITY_TYPE[i]);
				if (lEntryList == null) continue;

				Iterator itl = lEntryList.iterator();

				while ( itl.hasNext() )
				{
					LicenseEntry lEntry = (LicenseEntry) itl.next();

					synchronized(lEntry)
					{
						os.println("LicenseEntry= LicID:"+lEntry.getID()+" CapType:"+lEntry.getCapacityType()+" MultiUse:"+lEntry.getMultiInstance()+" HWM:"+lEntry.getHWM()+" InUse:"+lEntry.getInUse()+" Target type:"+lEntry.getTargetType()+" Quantity:"+lEntry.getQuantity());

						os.print("LicTransactions= ");

						Iterator itLt = lEntry.getTransactions().iterator();
						while ( itLt.hasNext() )
						{
							TransactionEntry te = (TransactionEntry) itLt.next();
							os.print(te.getID()+" ");
						}
						os.println(" ");
					}
				}
				os.println(" ");
			}

			unlockComponent(cEntry);

			os.println("--------------------------------------------------");
			os.print("\n\r");
		}
		os.print("\n\r");
	}

	/**
	 * The agents of the live transactions, of the divisions given (all when null) and whose host
	 * name starts with hostname (any when null, case ignored), as selections sorted by host name.
	 */
	public List agentSelection(long[] divisionIDs, String hostname)
	{
		// A null division array means no division filter; otherwise the IDs are boxed into a set
		// for lookups.
		Set divisions = null;
		if (divisionIDs != null)
		{
			divisions = new HashSet();
			for (int i = 0; i < divisionIDs.length; i++)
				divisions.add(new Long(divisionIDs[i]));
		}
		// The TreeSet orders entries by Selection's own ordering, so selections comparing equal
		// are kept once.
		Set agents = new java.util.TreeSet();
		// Iterating a synchronized map's view requires holding the map's lock, or a concurrent put
		// could break the walk.
		synchronized (transactionCache)
		{
			for (Iterator i = transactionCache.values().iterator(); i.hasNext();)
			{
				TransactionEntry transaction = (TransactionEntry) i.next();
				// Both sides are lowercased, so Web01 matches the prefix web.
				if ((divisions == null || divisions.contains(new Long(transaction.getDivisionID())))
					&& (hostname == null || transaction.getAgentHostname().toLowerCase().startsWith(hostname.toLowerCase())))
				{
					com.ibm.it.rome.slm.runtime.report.Selection selection = new com.ibm.it.rome.slm.runtime.report.Selection(transaction.getAgentID());
					selection.setText(transaction.getAgentHostname());
					agents.add(selection);
				}
			}
		}
		// Copies the sorted set into a list, keeping its order.
		return new ArrayList(agents);
	}
}
