/*
 * Two batch passes match detected unknown modules to known modules by name, size and OS name. Each
 * pass runs under the reserved concurrent lock inside one transaction, which is rolled back on
 * SlmException. updateAgentsInventory rebuilds the component links of each scan-ready agent tied
 * to a matched unknown, dropping links to level-10 components. It then stores those agents and
 * purges the remaining ready scans. updateRuntimeCache flags matched modules, their linked
 * components and those components' ancestors as runtime with one shared cache time, then removes
 * the matched unknowns.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UnknownDetection {
   
   private TraceHandler.TraceFeeder trace      = new TraceHandler.TraceFeeder(this);
   /**
    * Lock shared through RuntimeCore; both methods request it reserved and release it only in the
    * finally of the work block, so an interrupted wait returns without releasing.
    */
   private ConcurrentLock lock    = RuntimeCore.getInstance().getConcurrentLock();


   public void updateAgentsInventory() {

      Transaction txLocal      = null;
      Map upatedAgentsSet      = null;

      // Maps agent ID to the agent object loaded and cleared in this run, so components from later
      // unknowns accumulate on the same object instead of clearing it again.
      upatedAgentsSet = new HashMap();
      // skippedAgentsSet remembers agents that were not scan ready so later unknowns skip them
      // without a reload; removedComponents caches IDs found deleted so each is loaded at most
      // once per run.
      Set skippedAgentsSet = new HashSet();
      Set removedComponents = new HashSet();

      trace.entry("updateAgentsInventory");
      trace.trace("Starting inventory update");

      try {
         lock.requestReserved(true);
      } catch (InterruptedException ex) {
         trace.trace("Interrupted while waiting for reserved lock");
         trace.exit("updateAgentsInventory");
         return;
      }

      try {

         txLocal = new Transaction();

         Agent agent                = null;
         Component component        = null;
         Module module              = null;
         ResultIterator jobITL      = null;
         UnknownHandler unkH        = new UnknownHandler(txLocal);
         ModuleHandler moduleH      = new ModuleHandler(txLocal);
         AgentHandler agentH        = new AgentHandler(txLocal);
         ComponentHandler componentH = new ComponentHandler(txLocal);

         long[] cKeys      = null;
         long[] cKeys2     = null;
         long[] aKeys      = null;
         Long klong        = null;
         boolean cSkip     = false;
         Unknown unknown         = null;
         // Link binding on the agent handler stays off while links are gathered and is switched
         // back on before the agents are stored.
         agentH.bindLinks(false);

         for (jobITL = unkH.loadInventoryDetectedUnknown(); jobITL.hasNext(); ) {

            unknown = (Unknown) jobITL.next();

            trace.data("Browsing unknown module {0}", unknown);

            if ( (module = moduleH.loadModuleByKey(
               unknown.getName(),
               unknown.getSize(),
               unknown.getOsName(),
               null)) != null) {

               trace.data("Found matching module {0}", module);

               aKeys = unknown.getLinkedAgents();

               cKeys = module.getLinkedComponents();

               // A component already in removedComponents is unlinked without reloading; e.g. if
               // component 42 was found at level 10 for an earlier unknown, the next module
               // linking 42 just drops it.
               for (int i = 0; i < cKeys.length; i++) {
                  klong = new Long(cKeys[i]);
                  cSkip = removedComponents.contains(klong);
                  if (!cSkip) {
                     component = componentH.loadComponent(cKeys[i]);
                     // level 10 marks a deleted component
                     if (component.getLevel() == 10) {
                        trace.data("Skipping deleted component {0}", component);
                        removedComponents.add(klong);
                        cSkip = true;
                     }
                  }
                  if (cSkip) {
                     trace.data("Removing component link {0}", cKeys[i]);
                     module.unlinkComponent(cKeys[i]);
                  }
               }
               // Links are re-read after the unlinks so only surviving components reach the
               // agents.
               cKeys2 = module.getLinkedComponents();
               for (int i = 0; i < aKeys.length; i++) {
                  if (!skippedAgentsSet.contains(new Long(aKeys[i]))) {
                     agent = (Agent) upatedAgentsSet.get(new Long(aKeys[i]));

                     if (agent == null) {
                        agent = agentH.loadAgent(aKeys[i]);
                        trace.data("Loading agent {0}", agent);
                        // A not-ready agent is added to the skipped set and continue moves to the
                        // next agent key, so it gets no links from this or any later unknown in
                        // the run.
                        if (!agent.isScanReady()) {
                           trace.trace("Scan not ready: skipping agent {0}", agent.getID());
                           skippedAgentsSet.add(new Long(agent.getID()));
                           continue;
                        }
                        // Clearing happens only on first sight, so the stored inventory holds just
                        // the components matched in this run.
                        agent.setSendInventory(true);
                        agent.clearAllComponents();
                        upatedAgentsSet.put(new Long(agent.getID()), agent);
                     }
                     for (int j = 0; j < cKeys2.length; j++) {
                        agent.linkComponent(cKeys2[j], 0L, 1);
                     }
                  }
               }
            }
         }
         // The iterator is closed before any agent is stored.
         jobITL.close();

         agentH.bindLinks(true);
         
         for ( Iterator it = upatedAgentsSet.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry ukv  = (Map.Entry)it.next();
            agent = (Agent)ukv.getValue();
            // Copying the scan serial to the last scan serial and clearing scan-ready marks this
            // scan as consumed.
            agent.setLastScanSerial(agent.getScanSerial());
            agent.setScanReady(false);
            trace.data("Saving inventory {0}", agent);
            agentH.storeAgent(agent);
         }
         
         trace.trace("Processing left scans as empty inventories");
         // Runs after the updated agents were stored with scan-ready cleared.
         agentH.purgeReadyScans();
         
         txLocal.commit();

      } catch (SlmException ex) {

         // The exception is not rethrown and a failing rollback is ignored, so callers see a
         // normal return either way.
         if (txLocal != null) {
            try {
               txLocal.rollback();
            } catch (SlmException ex2) {
               ;
            }
         }
         
      } finally {

         lock.releaseReserved();
      }

      trace.exit("updateAgentsInventory");
   }

   public void updateRuntimeCache() {

      Transaction txLocal    = null;
      Map upatedcSet         = null;

      upatedcSet = new HashMap();

      trace.entry("updateRuntimeCache");
      trace.trace("Starting runtime cache update");

      try {
         lock.requestReserved(true);
      } catch (InterruptedException ex) {
         trace.trace("Interrupted while waiting for reserved lock");
         trace.exit("updateRuntimeCache");
         return;
      }

      try {

         // All modules discovered in this run will belong to the same 
         // cache time interval
         
         long tcache = SequenceTimer.getInstance().getTime();

         txLocal = new Transaction();

         Component component        = null;
         Component ucomponent       = null;
         Module module              = null;
         ResultIterator jobITL      = null;
         UnknownHandler unkH        = new UnknownHandler(txLocal);
         ModuleHandler moduleH      = new ModuleHandler(txLocal);
         ComponentHandler componentH = new ComponentHandler(txLocal);

         long[] mKeys      = null;

         Unknown unknown         = null;
         // Link binding on the unknown handler is switched off for the whole pass and not switched
         // back on here.
         unkH.bindLinks(false);

         for (jobITL = unkH.loadUsageDetectedUnknown(); jobITL.hasNext(); ) {

            unknown = (Unknown) jobITL.next();

            trace.data("Browsing unknown module {0}", unknown);

            if ( (module = moduleH.loadModuleByKey(
               unknown.getName(),
               unknown.getSize(),
               unknown.getOsName(),
               null)) != null) {

               trace.data("Found matching module {0}", module);
                  
               // Only modules not yet runtime are stored, so an already cached module keeps its
               // earlier cache time; module link binding is turned off just around the store.
               if (!module.isRuntime()) {
                  module.setRuntime(true);
                  module.setCacheTime(tcache);
                  trace.data("Caching module {0}", module);
                  moduleH.bindLinks(false);
                  moduleH.storeModule(module);
                  moduleH.bindLinks(true);
               }

               mKeys = module.getLinkedComponents();

               for (int i = 0; i < mKeys.length; i++) {
                  component = null;
                  // A component already collected is skipped; a loaded component that is already
                  // runtime is neither stored nor has its parents walked.
                  if ((ucomponent = (Component) upatedcSet.get(new Long(mKeys[i]))) == null) {
                     component = componentH.loadComponent(mKeys[i]);
                     trace.data("Loading component {0}", component);
                     if (!component.isRuntime()) {
                        component.setRuntime(true);
                        component.setCacheTime(tcache);
                        upatedcSet.put(new Long(component.getID()), component);
                        setParentComponentsToMap(componentH, component, tcache, upatedcSet);
                     }
                  }
               }
               trace.data("Removing unknown module {0}", unknown);
               // Only matched unknowns are removed; unmatched ones stay for later runs.
               unkH.removeUnknown(unknown.getID());
            }
         }
         jobITL.close();
         
         // Each collected component, including ancestors, is stored once after the scan.
         for ( Iterator it = upatedcSet.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry ukv  = (Map.Entry)it.next();
            component = (Component)ukv.getValue();
            trace.data("Caching component {0}", component);
            componentH.storeComponent(component);
         }

         txLocal.commit();

      } catch (SlmException ex) {

         if (txLocal != null) {
            try {
               txLocal.rollback();
            } catch (SlmException ex2) {
               ;
            }
         }
         
      } finally {

         lock.releaseReserved();
         
      }

      trace.exit("updateRuntimeCache");
   }
   

   /**
   Walks up the parent chain of the given component and puts every ancestor
   not yet in the map into it, marking it as runtime with the given cache time.
   */
   
   private void setParentComponentsToMap(
      ComponentHandler componentH,
      Component component,
      long tcache,
      Map upatedcSet)
         throws SlmException {

      Component parentComponent = null;
      
      long pKey= component.getParentID();
      
      // The walk stops at parent ID 0 or at an ancestor already in the map, whose chain was walked
      // when it was added. Example: component 5 with parent 3, 3 with parent 1, 1 with parent 0
      // adds 3 and 1; a later component whose parent is 3 adds nothing.
      while ( pKey != 0L && upatedcSet.get(new Long(pKey)) == null ) {

         parentComponent = (Component) componentH.loadComponent(pKey);
         trace.data("Loading component {0}", parentComponent);
         if (!parentComponent.isRuntime()) {
            parentComponent.setRuntime(true);
            parentComponent.setCacheTime(tcache);
         }
         // Ancestors are put even when already runtime, unlike directly linked components, so they
         // are stored again with their cache time unchanged.
         upatedcSet.put(new Long(pKey), parentComponent);

      pKey = parentComponent.getParentID();
         
      }

   }
}
