package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.entities.EntityFilter;

/**
 * DBWriter data import to local DB during the import process.
 */
public final class DBWriter {
    
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    
    private DBHome home;
    EntityFilter filter = null;

    private TraceHandler.TraceFeeder trace = null;
    
    /**
	 * This method creates a new DBWriter.
	 * 
	 * @throws EdiException		to wrap internal errors on DBHome initialization.
	 */
    public DBWriter() throws EdiException {
	  	trace = new TraceHandler.TraceFeeder(DBWriter.class);
	   	trace.entry("default constructor");			
		   
		DBHome.initialize();
	
		trace.exit("default constructor");	
    }
    
    /**
     * This method updates or create new data in the local DB.
     * 
     * @param entity		entity to insert or update.
     * 
     * @throws EdiException		to wrap internal errors on DB insert or update or on 
     * 							Organization existence check when required. 
     */
	public void write(DBEntity entity) throws EdiException {
   		
   		trace.debug("write");

		// The home is built once, from the first entity written, and every later entity reuses it,
		// so one writer should handle one entity type.
		if (home == null) {

  	  		home = new DBHome(entity.getName());
  	  		filter = new EntityFilter();
		}
		  
		try {
  	  		// The filter is reset for every entity, so each save is scoped to that entity's own
  	  		// organization.
  	  		filter.setStringFilter("OrganizationName", entity.getCustomerName());
  	  		// Administrators are not scoped to one organization, since each of their profiles
  	  		// names its own.
  	  		if (!entity.getName().equalsIgnoreCase("ADMINISTRATOR"))
				home.setFilter(filter);
		} catch (EdiException e) {
 			trace.log("write: customer not found");
 			// The error is rethrown; the caller decides whether to skip the entity.
 			throw e;
		}

 		try {
	   	    entity.save(home);
 		} catch(EdiException e) {
 			trace.log("Error saving the entity, skip to next one");
			throw e;
 		}
		
	}

    /**
	 * Closes the DBWriter object
	 * 
	 */
	public void close() {
	   	
   		trace.debug("write");

   		// Pairs with DBHome.initialize in the constructor.
   		DBHome.terminate();
	   	
	}

	
}
