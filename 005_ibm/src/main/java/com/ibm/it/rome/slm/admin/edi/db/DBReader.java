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
 * Class DBReader extract data from the local DB in order to export data.
 */
public final class DBReader {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	private DBContentHandler handler;
	private TraceHandler.TraceFeeder trace = null;
	private DBHome home;

	/**
	 * Class DBReader constructor is used to create a new DBReader to export data.
	 * 
	 * @throws EdiException 	if the DB initialization fails.
	 */
	public DBReader() throws EdiException {

		trace = new TraceHandler.TraceFeeder(DBReader.class);
		trace.entry("default constructor");			

		DBHome.initialize();

		trace.exit("default constructor");	
	}
	
	/**
	 * This method assign a DBContentHandler to this DBReader.
	 * 
	 * @param handler	assign this handler to this DBReader.
	 */
	public void setContentHandler(DBContentHandler handler) {
		this.handler = handler;
	}
	
	/**
	 * This method is required to start loading data from the local DB.
	 * 
	 * @param entityName 	name of the entity we want to export.
	 * @param filter		filters to apply.
	 * 
	 * @throws EdiException	if an error occurs loading the organization to filter
	 * or while handling the loaded entities.
	 * 
	 * */
	public void load(String entityName, EntityFilter filter) throws EdiException {

		trace.entry("load: " + entityName);

		// Each load builds its own DBHome carrying this call's filter, so one reader can export
		// several entity types one after another.
		DBHome home = new DBHome(entityName);
		home.setFilter(filter);

		//The find for the Topology and Administrator Entities must be filtered by
		//organization when an organization to filter is set
		long[] oids;
		// setContentHandler must be called before load, because the handler is asked for the
		// organization to filter here and receives every batch.
		if ( (entityName.equalsIgnoreCase("TOPOLOGY") || 
			  entityName.equalsIgnoreCase("ADMINISTRATOR")) &&
			  (handler.getOrganizationToFilter() != null) ) {
			// With an organization filter, the only oid is that organization's customer oid, so
			// the entity load gets the customer oid, not a topology or administrator oid.
			oids = new long[1];
			CustomerHome customerHome = new CustomerHome();
			try {
				oids[0] = customerHome.findByName(handler.getOrganizationToFilter());
			} catch (SlmException e) {
				EdiBundle.printMessage("edi.ErrorLoadingCustomer", 
	                    new Object[] {handler.getOrganizationToFilter()}, 
	                    Level.ERROR, 
	                    this.getClass().getName(), "load");
				// An unknown organization ends the whole export, unlike a single entity's failure,
				// which is only skipped.
				throw new EdiException();
			}
		}
		//All other entities are searched without any filter on customer
		else
			oids = home.find();		

		// the arrayList stores pointers to entities
		ArrayList list = new ArrayList(1000);

		trace.debug("number of entities = "+oids.length);

		for (int x = 0; x < oids.length; x++) {

			//for each entities found we instance an entity and load idents and properties

			DBEntity entity = EntityFactory.createDBEntity(entityName);
			try {
				// The shared home passes this call's filter to every entity load.
				entity.load(oids[x], home);
			}
			catch (EdiException e) {
				//for errors simply go to the next entity
				EdiBundle.printMessage("edi.GoNextEntity",
			              null, 
			              Level.ERROR, 
			              this.getClass().getName(), "load");
				// A failed entity is logged and left out; the export goes on with the rest.
				continue;
			}

			list.add(entity);

			// Entities go to the handler in batches of 1000; callHandler clears the list, so
			// memory stays bounded however many oids are found.
			if (list.size() >= 1000) {
				callHandler(list);
			}
		}

		// Flushes the last partial batch; for example 2500 entities give batches of 1000, 1000 and
		// 500.
		callHandler(list);

		// endData is called even when nothing was found or every entity failed to load.
		handler.endData();

		trace.exit("load: " + entityName);

	}
	
	/*
	 * 		Inner Support Methods
	 */
	private void callHandler(List list) throws EdiException {
		trace.debug("callHandler: " + list.size());


		// An empty list is not passed on, so the handler never gets a zero-length array.
		if (list.size() == 0)
		{
			return;
		}

		DBEntity[] entities = new DBEntity[list.size()]; 
		list.toArray(entities);
		handler.handleEntities(entities);
		// Clearing after the copy lets the caller keep filling the same list for the next batch.
		list.clear();
	}
	
	/**
	 * Closes the DBReader object.
	 * 
	 */
	public void close() {
	   	
   		trace.debug("close");

   		// Pairs with DBHome.initialize in the constructor; use the reader no more after close.
   		DBHome.terminate();
	   	
	}
}
