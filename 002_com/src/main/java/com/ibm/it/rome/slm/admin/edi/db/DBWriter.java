package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentRemappingHome;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;

/**
 * The DBWriter writes the SLM data on the database.
 * <p>
 */
public final class DBWriter {

	/**
	 * Copyright statement.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";	
	
	/** Home of the current entity */
	private DBHome home;
	
	/** Customer filter */
	EntityFilter filter = null;
	
	/** Trace facility */
	private TraceHandler.TraceFeeder trace = null;

	/**
	 * Creates the DBWriter and initializes the DB access.
	 * @throws EdiException Thrown when an exception occurred
	 */
	public DBWriter() throws EdiException {
		trace = new TraceHandler.TraceFeeder(DBWriter.class);
		trace.entry("default constructor");
		DBHome.initialize();
		trace.exit("default constructor");
	}
	
	/**
	 * Write an entity to the database.
	 * <p>
	 * 
	 * @param entity The DBEntity to write
	 * @throws EdiException if there is an error writing the entity to the database
	 */
	public void write(DBEntity entity) throws EdiException {
		trace.debug("write");
		
		if (home == null) {
			// The home is created from the first entity, so every entity passed to one writer must
			// be of that same type.
			home = new DBHome(entity.getName());
			filter = new EntityFilter();
		}
		
		// Agent remappings carry no organization, so no customer filter is applied to them.
		if (!entity.getName().equals("agentRemapping")){
			try {
				filter.setStringFilter("OrganizationName", entity.getCustomerName());
				//set the filter if required
				if ( (!entity.getName().equalsIgnoreCase("ADMINISTRATOR"))
					&& (!entity.getName().equalsIgnoreCase("DEPLOYMENT"))) {
					// Resolves the customer id through the name cache; an unknown name throws.
					home.setFilter(filter);
				}
			} catch (EdiException e) {
				trace.log("write: customer not found");
				throw e;	
			}
		}
		
		try {
			entity.save(home);
		} catch (EdiException e) {
			trace.log("Error saving the entity, skip to next one");
			throw e;
		}
	}
	
	
	/**
	 * Called during the import process in order to release the DB connection.
	 * <b>
	 * This method must be invoked after inserting the imported entities.
	 * </b>
	 */
	public void close() {
		trace.debug("write");
		// Releases the shared static pool and clears the caches for all users.
		DBHome.terminate();
	}
	
	/**
	 * Allow the home to merge some data
	 */
	public void finalizeImport()  {
		// Nothing to merge if write was never called, since home is created there.
		if (home != null && home.getEntityHome() instanceof AgentRemappingHome){
			AgentRemappingHome.mergeMaps();
		}
		
	}

}
