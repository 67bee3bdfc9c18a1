/*
 * Turns detected unknown-module records into data about known modules, in two independent passes
 * that each run in one transaction. Each pass matches an unknown to a module by name, size and OS
 * name. updateAgentsInventory rebuilds the component inventory of each linked agent from the
 * active components of the matched modules. updateRuntimeCache flags matched modules and their
 * components as runtime and stamps them with a SequenceTimer value. Both passes commit at the end,
 * or on SlmException roll back and return false; RuntimeCore calls them while it holds the
 * reserved lock.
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
 * Unknown module detection service.
 */
public class UnknownDetection
{
	/**
	 * Create.
	 */
	public UnknownDetection()
	{
	}


	/**
	 * Update agent inventory.
	 * Transfer components from unknown modules to their agent's inventory.
	 * @return <code>true</code> if successful; <code>false</code> otherwise.
	 */
	public boolean updateAgentsInventory()
	{
		Transaction tran = null ;
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( this ) ;

		trace.trace( "Starting inventory update" ) ;

		// agents keeps each agent loaded in this pass keyed by ID, so it is cleared and set up
		// once; skipped keeps the IDs of agents that were not scan-ready.
		Map agents = new HashMap() ;	// agents to be updated
		Set skipped = new HashSet() ;	// skipped agents

		try
		{
			tran = new Transaction() ;

			UnknownHandler unknownHandler   = new UnknownHandler( tran ) ;
			ModuleHandler  moduleHandler    = new ModuleHandler( tran ) ;
			AgentHandler   agentHandler     = new AgentHandler( tran ) ;
			ComponentHandler componentHandler = new ComponentHandler( tran ) ;

			agentHandler.bindLinks( false ) ;

			ResultIterator ritr = unknownHandler.loadDetectedUnknown( true ) ;

			while ( ritr.hasNext() )
			{
				Unknown unknown = (Unknown) ritr.next() ;
				// Stays true only if every agent linked to this unknown was processed, so an
				// unknown that touches a skipped agent is kept for a later pass.
				boolean remove  = true;

				trace.data( "Browsing unknown module {0}", unknown ) ;

				// Unknowns with no matching module are left untouched and come back in later
				// passes.
				Module  module = moduleHandler.loadModuleByKey( unknown.getName(), unknown.getSize(), unknown.getOsName() ) ;

				if ( module != null )
				{
					trace.data( "Found matching module {0}", module );

					long[] agentIDs     = unknown.getLinkedAgents() ;
					long[] componentIDs = module.getLinkedComponents() ;

					for ( int i = 0; i < componentIDs.length; i++ )
					{
						Component component = componentHandler.loadComponent( componentIDs[i] ) ;

						if ( !component.isActive() )
						{
							// Only the in-memory module is changed here, and the IDs are read
							// again below, so inactive components never reach an agent.
							module.unlinkComponent( componentIDs[i] ) ;
						}
					}
					componentIDs = module.getLinkedComponents() ;

					for ( int i = 0; i < agentIDs.length; i++ )
					{
						Agent agent = null ;

						// Example: an unknown linked to agents 5 and 7, with 7 not scan-ready,
						// gives 5 its components but keeps the unknown.
						if ( skipped.contains( new Long( agentIDs[i] ) ) )
						{
							remove = false ;
							continue ;
						}

						if ( (agent = (Agent) agents.get( new Long( agentIDs[i] ) ) ) == null )
						{
							// not already loaded
							agent = agentHandler.loadAgent( agentIDs[i] ) ;
							
							trace.data( "Loading agent {0}", agent) ;
							
							if ( !agent.isScanReady() )
							{
								trace.trace( "Scan not ready: skipping agent {0}", agent.getID() ) ;
								remove = false ;
								skipped.add( new Long( agent.getID() ) ) ;
								continue ;
							}
							// The first time an agent appears, its components are cleared; each
							// linked unknown then adds its module's components, so with {1,2} and
							// {2,3} the agent ends this pass linked to 1, 2 and 3.
							agent.setSendInventory( true ) ;
							agent.clearAllComponents() ;
							agents.put( new Long( agent.getID() ), agent ) ;
						}
						agent.linkAllComponents( componentIDs ) ;
					}

					if ( remove )
					{
						trace.data( "Removing unknown module {0}", unknown ) ;
						unknownHandler.removeUnknown( unknown.getID() ) ;
					}
				}
			}
			ritr.close() ;

			// store the updated agents
			
			agentHandler.bindLinks( true ) ;

			for ( Iterator itr = agents.entrySet().iterator() ; itr.hasNext() ;  )
			{
				Agent agent = (Agent) ( (Map.Entry) itr.next() ).getValue() ;

				// After its inventory is rebuilt, the agent's unknown links are removed and its
				// scan-ready flag is cleared, so later passes skip it until it is marked ready
				// again.
				unknownHandler.removeLinksByAgent( agent.getID(), true ) ;
				agent.setScanReady( false ) ;
				
				trace.data( "Saving inventory {0}", agent ) ;
				
				agentHandler.storeAgent( agent ) ;
			}

			// One commit covers all removals and agent stores; an SlmException anywhere rolls back
			// the whole pass, and a failing rollback is ignored.
			tran.commit() ;
			return true ;
		}
		catch ( SlmException exc )
		{
			if ( tran != null ) try
			{
				tran.rollback() ;
			} catch ( SlmException e) {}

			return false ;
		}
	}


	/**
	 * Update runtime cache.
	 * Transfer selected runtime components from unknown modules to their module's cache.
	 * @return <code>true</code> if successful; <code>false</code> otherwise.
	 */
	public boolean updateRuntimeCache()
	{
		Transaction tran = null ;
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( this ) ;

		trace.trace( "Starting runtime cache update" ) ;

		Map components = new HashMap() ;	// to be cached
		
		try
		{
			// One sequence value serves as the cache time for every module and component flagged
			// in this pass.
			long now = SequenceTimer.getInstance().getTime() ;

			tran = new Transaction() ;

			UnknownHandler unknownHandler   = new UnknownHandler( tran ) ;
			ModuleHandler  moduleHandler    = new ModuleHandler( tran ) ;
			ComponentHandler componentHandler = new ComponentHandler( tran ) ;

			unknownHandler.bindLinks( false ) ;

			ResultIterator ritr = unknownHandler.loadDetectedUnknown( false ) ;

			while ( ritr.hasNext() )
			{
				Unknown unknown = (Unknown) ritr.next() ;

				trace.data( "Browsing unknown module {0}", unknown ) ;

				Module module = moduleHandler.loadModuleByKey( unknown.getName(), unknown.getSize(), unknown.getOsName() ) ;

				if ( module != null )
				{
					trace.data( "Found matching module {0}", module );
					
					// A module is flagged and stored at once, with bindLinks set false only around
					// that store.
					if ( !module.isRuntime() )
					{
						module.setRuntime( true );
						module.setCacheTime( now );
						
						trace.data( "Caching module {0}", module );
						
						moduleHandler.bindLinks( false );
						moduleHandler.storeModule( module );
						moduleHandler.bindLinks( true );
					}

					long[] componentIDs = module.getLinkedComponents() ;

					for ( int i = 0; i < componentIDs.length; i++ )
					{
						Component component = null;
						// The map prevents a component flagged in this pass from being flagged
						// twice. Components already flagged runtime are never put in it, so they
						// are reloaded whenever they recur and are never stored.
						if ( (component = (Component) components.get( new Long( componentIDs[i] ) ) ) == null )
						{
							component = componentHandler.loadComponent( componentIDs[i] ) ;
							
							trace.data( "Loading component {0}", component );

							if ( !component.isRuntime() )
							{
								component.setRuntime( true ) ;
								component.setCacheTime( now ) ;
								
								components.put( new Long( component.getID() ), component ) ;
							}
						}
					}

					trace.data( "Removing unknown module {0}", unknown ) ;
					// Unlike the inventory pass, every unknown that matched a module is removed
					// here.
					unknownHandler.removeUnknown( unknown.getID() ) ;
				}
			}
			ritr.close() ;

			// store the updated components
			
			for ( Iterator itr = components.entrySet().iterator() ; itr.hasNext() ;  )
			{
				Component component = (Component) ( (Map.Entry) itr.next() ).getValue() ;
				
				trace.data( "Caching component {0}", component );
				
				// Each flagged component is stored once, after all unknowns are browsed.
				componentHandler.storeComponent( component ) ;
			}

			tran.commit() ;
			return true ;
		}
		catch ( SlmException exc )
		{
			// Rolls back all module stores and unknown removals of this pass; a rollback failure
			// is ignored and the method returns false.
			if ( tran != null ) try
			{
				tran.rollback() ;
			} catch ( SlmException e) {}

			return false ;
		}
	}
}
