package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.InventoryStatusHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Dati sintetici di un agente.
 */
public class AgentInventorySummaryData extends AgentData {

	/** The copyright notice */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " +
		"All rights reserved.";

	// Il traceHandler
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentInventorySummaryData.agentInventorySummaryDataClass == null ? (agentInventorySummaryDataClass = classForName("com.ibm.it.rome.slm.admin.report.AgentInventorySummaryData")) : AgentInventorySummaryData.agentInventorySummaryDataClass);

	// inventory status
	private int inventoryStatus;

	/**
	 * Restituisce lo stato di inventory.
	 * @return lo stato di inventory.
	 */
	public int getInventoryStatus() {
		return inventoryStatus;
	}

	/**
	 * Restituisce un oggetto <code>AgentInventorySummaryData</code>.
	 * @param id l'oid dell'entity di cui restituire le informazioni.
	 */
	public AgentInventorySummaryData(long id) {
		super(id);
	}

	/**
	 * Costruttore. Non utilizzare le istanze di questa classe se non si
	 * effettua il binding dei parametri.
	 */
	public AgentInventorySummaryData() {
		super();
	}

	/**
	 * Effettua il caricamento dei campi dell'entity bean tramite i
	 * metodi get della stessa. Deve essere gestito il caso in cui l'entity
	 * non sia mappata in proprio (in quanto usata per il rollup).
	 */
	public void load() throws SlmException {
		
	    trace.jdebug("load", "load agent (" + id + ") inventory data " );

		// The flag is checked before super.load, so the parent load runs only once through this
		// path.
		if(!isLoaded) {
			// Agent details
			super.load();
			
			// inventory status
			inventoryStatus = new InventoryStatusHandler().getStatus(id);
		}
		// Set even when loading was skipped, mirroring the parent behaviour.
		isLoaded = true;
		trace.jdebug("load", "Agent data inventory loaded");
	}

    // Carica la classe per nome, per il trace
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	
    /**
     * Cached class for this class's trace feeder; it hides the parent's field of a different name
     * but follows the same pattern.
     */
    static Class agentInventorySummaryDataClass; 
}
