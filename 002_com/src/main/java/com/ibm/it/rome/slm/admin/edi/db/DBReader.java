package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFactory;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * The DBReader reads the SLM data from the database.
 * <p>
 */
public final class DBReader {

	
	/**
	 * Copyright statement.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2005. All rights reserved.";	
	
	/** Used to store the info retrieved from the db */
	private DBContentHandler handler;
	
	/** Trace feeder */
	private TraceHandler.TraceFeeder trace = null;
	
	/**
	 * Creates the DBReader.
	 * Initializes the DB access
	 * @throws EdiException Thrown when an exception occurred 
	 */
	public DBReader() throws EdiException {
		trace = new TraceHandler.TraceFeeder(DBReader.class);
		trace.entry("default constructor");
		// Shared static initialization; after the first successful call this does nothing.
		DBHome.initialize();
		trace.exit("default constructor");
	}
	
	/**
	 * Sets the content handler to notify the EDI data read from the DB.
	 * 
	 * @param handler The content handler to be notified with EDI data.
	 */
	public void setContentHandler(DBContentHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * Loads the entity information from the database.
	 * <p>
	 * The EDI entity is the persistent xml representation of the SLM entity, based on meta-data.
	 * 
	 * @param entityName The name of the entity to export defined in the meta-data.
	 * @param filter the filter to filter the resources to load
	 * @throws EdiException If an exception occurred during the retrieval of the data
	 */
	public void load(String entityName, EntityFilter filter) throws EdiException {
		trace.entry("load: " + entityName);

		// Throws for unsupported entity names before any DB query runs.
		DBHome dbHome = new DBHome(entityName);

		//set the filter
		dbHome.setFilter(filter);

		//find the OIDs of the entity to load from the db
		long[] ids = null; 
		
		// handler must be set beforehand, otherwise this throws NullPointerException.
		if (entityName.equalsIgnoreCase("TOPOLOGY") && this.handler.getOrganizationToFilter() != null){
			//the entity is topology and the user wants to filter by organization name
			//the only id needing to be searched is the one of the customer filtered
			ids = new long[1];
			//load the customer notified
			CustomerHome customerHome = new CustomerHome();		
			try{
				// Example: filtering topology for one organization yields a single id, its
				// customer id.
				ids[0] = customerHome.findByName(this.handler.getOrganizationToFilter());
			} catch (SlmException e){
				EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[] {this.handler.getOrganizationToFilter()}, Level.ERROR, this.getClass().getName(), "load");
				throw new EdiException();
			 }
			
		} else {
			//another entity or the no filter was notified
			//ids = all entities which satisfy the filter
			ids = dbHome.find();
		}
		
		List entities = new ArrayList(1000);
		trace.debug("number of entities = " + ids.length);
		//load each entity and pass it to the handler
		for (int i=0; i<ids.length; i++){
			//create the entity
			DBEntity entity = EntityFactory.createDBEntity(entityName);
			//get the data of the entity from the database
			try{
				// A failed entity is logged and skipped, so the export goes on with fewer rows.
				entity.load(ids[i], dbHome);
			} catch (EdiException e) {
				// skip to the next entity
				EdiBundle.printMessage("edi.GoNextEntity", null, Level.ERROR, this.getClass().getName(), "load");
				continue; 
			}
			entities.add(entity);
			// Entities are passed to the handler in batches of 1000 to bound memory.
			if (entities.size() >= 1000){
				callHandler(entities);
			}
		}
		// Passes the remaining partial batch on; an empty list is ignored.
		callHandler(entities);
		// Called even when no entities were found.
		handler.endData();
		trace.exit("load: " + entityName);
	}

	
	/**
	 * Calls the handler and empties the list which contains the entities to notify.
	 * @param entities The entities to notify to the handler.
	 * @throws EdiException If an error occurred during the notification.
	 */
	private void callHandler(List entities) throws EdiException{
		trace.debug("callHandler: " + entities.size());
		if (entities.size() == 0) return;
		DBEntity[] ediEntities = new DBEntity[entities.size()];
		entities.toArray(ediEntities);
		handler.handleEntities(ediEntities);
		entities.clear();
	}
	
	/**
	 * Called in order to close the db connection.
	 */
	public void close(){
		trace.debug("close");
		// Also ends DB access for every other reader or writer sharing the static pool.
		DBHome.terminate();
	}
	
}
