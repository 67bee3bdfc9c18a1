package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is an utility for managing unknown software discovered from agents.
 */
public class UnknownDetection {

	
	/**
	 * Instances share the runtime core's concurrent lock with the catalog builder, so these
	 * updates run one at a time.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	private ConcurrentLock lock = RuntimeCore.getInstance().getConcurrentLock();

	/**
	 * To run method for agent inventory update.
	 */
	public void updateAgentsInventory() {

		Transaction tr = null;
		// Agents loaded and reset in this run, keyed by ID; each one is loaded and cleared only
		// once.
		Map agents = new HashMap();
		// IDs of agents whose scan is not ready, so they are skipped without reloading.
		Set scanNotReady = new HashSet();
		// Component IDs already found to be deleted, to avoid loading them again for later
		// modules.
		Set deletedComponents = new HashSet();

		trace.entry("updateAgentsInventory");
		trace.trace("Starting inventory update");

		try {

			// Request reserved lock
			lock.requestReserved(true);

		} 
		catch (InterruptedException e2) {
			trace.trace("Interrupted while waiting for reserved lock");
			trace.exit("updateAgentsInventory");
			return;
		}

		try {

			tr = new Transaction();
			
			UnknownHandler unknownHandler = new UnknownHandler(tr);
			ModuleHandler moduleHandler = new ModuleHandler(tr);
			AgentHandler agentHandler =  new AgentHandler(tr);
			ComponentHandler componentHandler = new ComponentHandler(tr);

			// Deactivate links
			agentHandler.bindLinks(false);
			
			ResultIterator unknowns = unknownHandler.loadInventoryDetectedUnknown();

			while (unknowns.hasNext()) {
				Unknown unk = (Unknown) unknowns.next();
				trace.data("Browsing unknown module {0}",unk);

				// Search matching modules for the unknown's platform and for JVM
				Module[] mods = {
						moduleHandler.loadModuleByKey(unk.getName(), unk.getSize(), unk.getOsName(), null),
						moduleHandler.loadModuleByKey(unk.getName(), unk.getSize(), "JVM", null)
				};

				for(int nmod=0; nmod < mods.length; nmod++){

					Module mod = mods[nmod];

					// Was module registered in the meanwhile?
					if (mod != null) {

						trace.data("Found matching module {0}", mod);
						long[] unknownAgents = unk.getLinkedAgents();
						long[] moduleComponents = mod.getLinkedComponents();

						// Remove all link between the module and deleted components
						for (int j = 0; j < moduleComponents.length; j++) {

							Long key = new Long(moduleComponents[j]);

							boolean deleted = deletedComponents.contains(key);

							if (!deleted) {

								Component comp = componentHandler.loadComponent(moduleComponents[j]);

								// Level 10 marks a deleted component
								if(comp.getLevel() == 10){
									trace.data("Skipping deleted component {0}", comp);
									deletedComponents.add(key);
									deleted = true;
								}

							}

							if (deleted) {
								trace.data("Removing component link {0}", new Long(moduleComponents[j]));
								mod.unlinkComponent(moduleComponents[j]);
							}
						}

						// Now, with trimmed components, add each to all scans.
						moduleComponents = mod.getLinkedComponents();

						for (int j = 0; j < unknownAgents.length; j++) {

							if (!scanNotReady.contains(new Long(unknownAgents[j]))) {

								Agent ag = (Agent) agents.get(new Long(unknownAgents[j]));

								if (ag == null) {
									ag = agentHandler.loadAgent(unknownAgents[j]);
									trace.data("Loading agent {0}", ag);

									if (!ag.isScanReady()) {
										trace.trace("Scan not ready: skipping agent {0}", ag.getID());
										scanNotReady.add(new Long(ag.getID()));
										continue;
									}

									ag.setSendInventory(true);
									// The agent's inventory is rebuilt from scratch the first time
									// it is met in this run.
									ag.clearAllComponents();
									agents.put(new Long(ag.getID()), ag);
								}

								// Add components to the inventory
								for (int k = 0; k < moduleComponents.length; k++) {
									ag.linkComponent(moduleComponents[k], 0L, 1);
								}
							}
						}
					}
				}
			}

			unknowns.close();

			// Store all the inventories once for all
			agentHandler.bindLinks(true);

			for (Iterator it = agents.entrySet().iterator(); it.hasNext();) {

				Agent ag = (Agent) ((Map.Entry) it.next()).getValue();
				// Marks the scan as consumed and clears the ready flag so the same scan is not
				// processed twice.
				ag.setLastScanSerial(ag.getScanSerial());
				ag.setScanReady(false);
				trace.data("Saving inventory {0}", ag);
				agentHandler.storeAgent(ag);
			}

			trace.trace("Processing left scans as empty inventories");

			// Purge all ready scans
			agentHandler.purgeReadyScans();

			tr.commit();

		} 
		catch (SlmException e) {

			try {
				if (tr != null) {
					tr.rollback();
				}
			} 
			catch (SlmException e1) {
				// Rollback failure must be ignored
			}

		} 
		finally {
			lock.releaseReserved();
		}

		trace.exit("updateAgentsInventory");
	}


	/**
	 * To run method for runtime cache update.
	 *
	 * NOTE: All modules registered are moved into runtime cache
	 */
	public void updateRuntimeCache() {

		Transaction tr = null;
		Map comps = new HashMap();

		trace.entry("updateRuntimeCache");
		trace.trace("Starting runtime cache update");

		try {

			// Request reserved lock
			lock.requestReserved(true);

		} 
		catch (InterruptedException e2) {
			trace.trace("Interrupted while waiting for reserved lock");
			trace.exit("updateRuntimeCache");
			return;
		}

		try {

			// One time stamp is used for every module and component cached in this run.
			long timer = SequenceTimer.getInstance().getTime();
			tr = new Transaction();

			UnknownHandler unknownHandler = new UnknownHandler(tr);
			ModuleHandler moduleHandler = new ModuleHandler(tr);
			ComponentHandler componentHandler = new ComponentHandler(tr);
			
			// Deactivate links
			unknownHandler.bindLinks(false);
			
			ResultIterator unknowns = unknownHandler.loadUsageDetectedUnknown();

			while (unknowns.hasNext()) {

				Unknown unk = (Unknown) unknowns.next();
				trace.data("Browsing unknown module {0}",unk);

				// Search the module for the unknown's platform
				Module mod1 = moduleHandler.loadModuleByKey(unk.getName(), unk.getSize(), unk.getOsName(),null);
				
				// Search the JVM module
				Module mod2 = moduleHandler.loadModuleByKey(unk.getName(), unk.getSize(), "JVM",null);

				Module[] mods = {mod1, mod2};

				// Process both modules
				for(int nmod=0; nmod < mods.length; nmod++){

					Module mod = mods[nmod];

					// Was module registered in the meanwhile?
					if (mod != null) {
						
						trace.data("Found matching module {0}", mod);

						// Update the module with runtime and timer information.
						if (!mod.isRuntime()) {
							
							mod.setRuntime(true);
							mod.setCacheTime(timer);
							trace.data("Caching module {0}", mod);
							
							// Links are written only for this single module store, then turned off
							// again.
							moduleHandler.bindLinks(false);
							moduleHandler.storeModule(mod);
							moduleHandler.bindLinks(true);

						}

						long[] modCompIDs = mod.getLinkedComponents();

						// Explode linked componentIds to account for running components
						for (int i = 0; i < modCompIDs.length; i++) {

							Component comp = (Component) comps.get(new Long(modCompIDs[i]));

							// Key entry misses ?
							if (comp == null) {
								
								// Load it in storage
								comp = componentHandler.loadComponent(modCompIDs[i]);
								trace.data("Loading component {0}", comp);

								// Components already marked runtime are neither stored again nor
								// followed up their parent chain.
								if (!comp.isRuntime()) {

									// Set runtime and timer for the component
									comp.setRuntime(true);
									comp.setCacheTime(timer);
	
									// Update the entry
									comps.put(new Long(comp.getID()), comp);
	
									// Go through parent chain
									this.setParentComponentsToMap(componentHandler, comp, timer, comps);
								}
							}
						}

						// Remove the unknown entry
						trace.data("Removing unknown module {0}",unk);
						// The unknown is removed once per matching module; when both platform and
						// JVM modules match this call runs twice for the same ID.
						unknownHandler.removeUnknown(unk.getID());
					}
				}
			}

			unknowns.close();

			// Store all the components one shot
			for (Iterator it = comps.entrySet().iterator(); it.hasNext();) {
				Component comp = (Component) ((Map.Entry) it.next()).getValue();
				trace.data("Caching component {0}", comp);
				componentHandler.storeComponent(comp);
			}

			tr.commit();

		}

		catch (SlmException e) {

			try {
				if (tr != null) {
					tr.rollback();
				}
			} 
			catch (SlmException e1) {
				// rollback exceptions must be ignored
			}
		}

		finally {
			lock.releaseReserved();
		}

		trace.exit("updateRuntimeCache");
	}


	/**
	 * Goes up the parent chain of the component, registering any component found
	 * 
	 * @param componentHandler - the handler used to load components
	 * @param comp - the component for which parents should be loaded
	 * @param timer - the time for entries
	 * @param comps - the map where components are added for storing
	 * 
	 * @throws SlmException is something goes wrong
	 */
	private void setParentComponentsToMap(ComponentHandler componentHandler,
			Component comp, long timer, Map comps) throws SlmException {


		// A parent ID of 0 ends the chain.
		long child = comp.getParentID();

		// Stops at the first ancestor already in the map, since its own ancestors were handled
		// when it was added.
		while(child != 0  && comps.get(new Long(child))==null){

			comp = componentHandler.loadComponent(child);
			trace.data("Loading component {0}", comp);

			if (!comp.isRuntime()) {

				comp.setRuntime(true);
				comp.setCacheTime(timer);
			}

			// Ancestors are added even when already runtime, so they are stored again and the walk
			// does not revisit them.
			comps.put(new Long(child), comp);
			child = comp.getParentID();
		}

	}

}
