package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.ModuleHome;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.bl.VendorHome;
import com.ibm.it.rome.slm.scp.client.ClientSkeleton;
import com.ibm.it.rome.slm.scp.client.RuntimeWakeUpClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wake up operation implementation.
 * 
 */
public class ServersWakeUp implements ServiceCodes {

	static private final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003.  All rights reserved.";
	
	/**
	 * Parsed once at class load: any property value other than "true" (ignoring case), including
	 * an absent property, selects the reduced mode.
	 */
	static private final boolean FULL_MODE = (new Boolean(SlmSystem.getInstance().getProperty("serverWakeUpFullMode"))).booleanValue();
	/**
	 * Holds Long server ids, filled by wakeUpUnitiesBuilder and rebuilt empty on every wakeUp call
	 * by initializeSession.
	 */
	private Vector toBeWakedUpServers = null;
	/**
	 * Holds Long customer ids already selected; later lookups pass them as a filter so their
	 * servers are not searched again.
	 */
	private Vector toBeWakedUpCustomers = null;
	private ControlHandler dateManager = new ControlHandler();
	private Date lastWakeUpTime = null;
	private Date currentDate = null;
	private ServerHome serverFinder = new ServerHome();
	static private final int SERVERS_UPDATES = 1;
	static private final int DIVISIONS_UPDATES = 2;
	static private final int NODES_UPDATES = 3;
	static private final int CATALOG_UPDATES = 4;
	static private final int ENTITLEMENTS_UPDATES = 5;
	static private final int LICENSES_UPDATES = 6;
	static private final int USERS_UPDATES = 7;
	static private final int DOWNLOAD_ENTITLEMENT_FORCED = 8;
	static private final int CUSTOMERS = 1;
	static private final int SERVERS = 2;
	/**
	 * Set by a catalog update and reset by initializeSession at the start of every run.
	 */
	private boolean wakeUpAll = false;
	
	/** The trace manager */
	TraceHandler.TraceFeeder trace = null;

	/**
	 * Construct an instance of this class.
	 */
	public ServersWakeUp() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * This method starts the wake up operation.
	 * 
	 * This method builds a list of servers or customers to be waked up and 
	 * then sends a wake up request to each involved server.
	 */
	public void wakeUp() {
		trace.entry("wakeUp");
		
		if (!initializeSession()) {
			trace.log("Wake up session not initialized");
			return;
		}
		
		try {
			/*
			 * The class builds a list of customers or servers to be waked up. 
			 * The list of customers is built when a new catalog is found (so every server 
			 * in the system needs a wake up) or when some other changes are 
			 * found in the customer information (for example a new server was added). 
			 */
			if (this.FULL_MODE == true) {
				trace.trace("Wake up is working in full mode");
				/*
				 * First of all let's select the customers affected by catalog updates.
				 */
				wakeUpUnitiesBuilder(CATALOG_UPDATES, CUSTOMERS);

				if (wakeUpAll == false) {
					/* 
					 * Then, if the catalog has not been updated, we can go selecting the servers, divisions, and 
					 * nodes changed.
					 */
					wakeUpUnitiesBuilder(SERVERS_UPDATES, CUSTOMERS);
					wakeUpUnitiesBuilder(DIVISIONS_UPDATES, CUSTOMERS);
					// Runs after the two customer lookups so that servers of customers already
					// chosen are filtered out.
					wakeUpUnitiesBuilder(NODES_UPDATES, SERVERS);
				}
			} else 
				wakeUpUnitiesBuilder(DOWNLOAD_ENTITLEMENT_FORCED, SERVERS);

			if (wakeUpAll == false) {
				/*
				 * Well now we want to select servers that changed their entitlements,
				 * license keys or users.
				 */
				wakeUpUnitiesBuilder(ENTITLEMENTS_UPDATES, CUSTOMERS);
				wakeUpUnitiesBuilder(LICENSES_UPDATES, SERVERS);
				wakeUpUnitiesBuilder(USERS_UPDATES, SERVERS);
			}

		} catch (SlmException sle) {
			trace.log("Internal error checking for updates");
			// Nothing is woken and the stored wake up time is left unchanged, so the same changes
			// are found again on the next run.
			return;
		}
		
		
		/*
		 * Okay, now every server collected in the list is woken up by means of 
		 * the runtime wake up client.
		 */
		// 8 is the data trace level
		if (trace.isTraceable(8)) {
			// The lists are never null here, because initializeSession creates them before
			// anything that can fail.
			for (int i = 0 ; i < toBeWakedUpCustomers.size(); i++)
				trace.data("Customer to wake up " + toBeWakedUpCustomers.elementAt(i));
			for (int i = 0 ; i < toBeWakedUpServers.size(); i++)
				trace.data("Server to wake up " + toBeWakedUpServers.elementAt(i));
		}	

		// One Server object is reused and reloaded for each id.
		Server server = new Server();
		ClientSkeleton wwc = null;

		for (int i = 0; i < toBeWakedUpServers.size(); i++) {
			long id = ((Long)toBeWakedUpServers.elementAt(i)).longValue();

			trace.debug("Going to wake up server " + id);

			try {
				server.load(id);
			} catch (SlmException sle) {
				/*
				 * An error occurred trying to load server from the database ... 
				 * so the wake up operation must stop now.
				 */
				trace.log("Cannot load to be waked up server: " + id + ". I had better to rerun wake up");
				// Stops before the stored time is updated, so the next run selects all of these
				// servers again, including those already woken.
				return;
			}			

			wwc = new RuntimeWakeUpClient(server.getAddress(), 
										  server.getPortNumber(), 
										  server.getSslPortNumber(), 
										  server.getSslPortNumber() > 0, 
										  server.getVersion(), 
										  server.getPassword());

			// Failures of a single server are only logged; the loop goes on and the run still
			// counts as successful.
			if (wwc.execute() == true) {
				if (wwc.getReturnCode() != 0) {
					trace.log("Waking up server " + id + " a wake up service unmanageable error occurred.");
				}
			} else {
				trace.log("Waking up server " + id + " a wake up communication errors occurred.");
			}
		}

		try {
			// Stored only after every server was tried, so a run that stopped early is fully
			// repeated next time.
			dateManager.setDateTime("LAST_SERVERS_WAKE_UP_TIME", currentDate);
		} catch (SlmException sle) {
			trace.log("Internal error setting current date");
			return;
		}

		trace.trace("Wake up service successful");
		trace.exit("wakeUp");
	}

	/**
	 * Initialize lists and variables to be used through the execution.
	 * @return false if the current or the last wake up time could not be read
	 */
	private boolean initializeSession() {
		toBeWakedUpServers = new Vector();
		toBeWakedUpCustomers = new Vector();
		wakeUpAll = false;

		try {
			currentDate = SqlUtility.getCurrentGmtTimestamp();
		} catch (SlmException sle) {
			trace.log("Failure in current time retrieving");
			return false;
		}

		trace.trace("Current date " + currentDate);

		try {
			// Every finder compares against this time, so only changes made since the previous
			// completed run are selected.
			lastWakeUpTime = dateManager.getDateTime("LAST_SERVERS_WAKE_UP_TIME");
		} catch (SlmException sle) {
			trace.log("Failure in last wake up time retrieving");
			return false;
		}
		
		trace.trace("Last Wake Up Time " + lastWakeUpTime);
		return true;
	}

	/**
	 * Build up a list of customers/servers modified (by means a service code)
	 * since last wake up.
	 * 
	 * @param updateType (SERVERS_UPDATES, DIVISIONS_UPDATES, NODES_UPDATES, CATALOG_UPDATES, ENTITLEMENTS_UPDATES, LICENSES_UPDATES, USERS_UPDATES, DOWNLOAD_ENTITLEMENT_FORCED)
	 * @param resultKind (CUSTOMERS, SERVERS)
	 * @exception SlmException if a lookup of the modified items fails
	 */
	private void wakeUpUnitiesBuilder(int updateType, int resultKind) throws SlmException {
		Enumeration updated = null;
		String updateName = null;
		long [] customersToBeIgnored = null;

		/*
		 * In order to avoid customers noise we must build a customers filter that contains the list
		 * of customers calculated for a wakeup. We won't create a server wake up on
		 * such customer.
		 */
		if (toBeWakedUpCustomers != null && toBeWakedUpCustomers.size() > 0) {
			// Taken before the lookup, so it filters only by customers chosen in earlier steps,
			// not by those this call adds.
			customersToBeIgnored = ServiceHandler.listToLongArray(toBeWakedUpCustomers);
		}
		
		switch (updateType) {
			case SERVERS_UPDATES:
					updateName = "servers";
					trace.trace("Checking for servers updates");
					updated = serverFinder.findCustomersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case DIVISIONS_UPDATES:
					updateName = "divisions";
					trace.trace("Checking for divisions updates");
					updated = new DivisionHome().findCustomersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case NODES_UPDATES:
					updateName = "nodes";
					trace.trace("Checking for nodes updates");
					updated = new NodeHome().findServersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case CATALOG_UPDATES:
					updateName = "catalog";
					trace.trace("Checking for catalog updates");
		
					Home customerFinder = new CustomerHome();
					VendorHome vendorFinder = new VendorHome();
					ComponentHome componentFinder = new ComponentHome();
					ModuleHome moduleFinder = new ModuleHome();
		
					// The three finders run lazily in order: the first one that returns anything
					// is enough to wake every customer.
					if (vendorFinder.findUpdated(lastWakeUpTime).hasMoreElements() || 
					    componentFinder.findUpdated(lastWakeUpTime).hasMoreElements() ||
					    moduleFinder.findUpdated(lastWakeUpTime).hasMoreElements()){
						trace.trace("Catalog updates found ... all of the customers servers are going to be waked up");
						updated = customerFinder.findAll();
						wakeUpAll = true;
					} else 
						updated = (new java.util.Vector(0)).elements();
					break;
			case ENTITLEMENTS_UPDATES:
					updateName = "entitlements";
					trace.trace("Checking for entitlements updates");
					updated = new EntitlementHome().findCustomersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case LICENSES_UPDATES:
					updateName = "licenses";
					trace.trace("Checking for licenses updates");
					updated = new LicenseHome().findServersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case USERS_UPDATES:
					updateName = "users";
					trace.trace("Checking for users updates");
					updated = new UserHome().findServersModified(lastWakeUpTime, customersToBeIgnored);
					break;
			case DOWNLOAD_ENTITLEMENT_FORCED:
					 updateName = "download entitlement forced (maintenance cycle)";
					 trace.trace("Checking for donwload entitlement forced servers (maintenance cycle)");
					 // DOWNLOAD_ENTITLEMENT is the service code from ServiceCodes, not one of this
					 // class's update types.
					 updated = serverFinder.findUpdatedByServiceForced(DOWNLOAD_ENTITLEMENT, lastWakeUpTime, customersToBeIgnored);
					 break;
		}
		
		// An update type outside the switch above leaves updated null, and then either branch here
		// fails.
		switch (resultKind) {
			case CUSTOMERS:
					if (updated.hasMoreElements()) {
						trace.trace("One or more customers is to be updated due to " + updateName + " updates");
					}

					while (updated.hasMoreElements()) {
						long customerIndex = ((Long)updated.nextElement()).longValue();
						// The customer is recorded even when no servers are found for it, so it
						// still filters later lookups.
						toBeWakedUpCustomers.add(new Long(customerIndex));
						
						Vector tmp;
						Enumeration subset = serverFinder.findByCustomer(customerIndex);
						
						tmp = ServiceHandler.enumerationToVector(subset);
					
						if (tmp != null && tmp.size() > 0) {
							// merge returns the list to keep, so the field is replaced rather than
							// changed in place.
							toBeWakedUpServers = BlService.merge(tmp, toBeWakedUpServers);
						}
					}
					break;
			case SERVERS:
					Vector tmp;
					
					if (updated.hasMoreElements()) {
						trace.debug("One or more servers is to be updated due to " + updateName + " updates");
					}

					// The enumeration is consumed here, and hasMoreElements was checked above so
					// the trace still sees it unread.
					tmp = ServiceHandler.enumerationToVector(updated);
						
					if (tmp != null && tmp.size() > 0) {
						toBeWakedUpServers = BlService.merge(tmp, toBeWakedUpServers);
					}
					break;
		}
	}

}
