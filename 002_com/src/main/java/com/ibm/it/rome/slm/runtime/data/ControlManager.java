package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides a cached access to the control table of the catalog. The records of the CONTROL table are loaded
 * a single time, when the manager is created.
 */
public class ControlManager {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. " +
			"All rights reserved.";

	/**
	 * Single shared instance, created lazily by getInstance and guarded by its class lock.
	 */
	private static ControlManager manager = null;
	private boolean initialized = false;
	private TraceHandler.TraceFeeder trace;
	// The current transaction.
	private Transaction transaction = null;

	// This is the data cache.
	private Map cache;
	private MessageGenerator.MessageFeeder message;
	
	/**
	 * Returns the control manager (and creates it if it does not exist).
	 * @return a ControlManager object
	 */
	static public synchronized ControlManager getInstance() {
		if (manager == null) {
			ControlManager created = new ControlManager();
			if (created.initialized) {
				manager = created;
			}
			return created;
		}
		return manager;
	}
	
	/**
	 * Gets a control value.
	 * @param name the name of the control
	 * @return the value of the control
	 */
	synchronized public String getControl(String name) {
		String value = (String) cache.get(name);
		trace.log("Reading control cache: " + name + "=" + value);
		return value;
	}

	/**
	 * Sets a control value
	 * @param name the name of the control
	 * @param value the new value of the control
	 * @return true if the value was set fine
	 */
	synchronized public boolean setControl(String name, String value) {

		ResultSet result = null;
		Statement stmt = null;
		String sql = null;
		
		try {
			transaction = new Transaction();
	    	stmt = transaction.getConnection().createStatement();
			boolean duplicated = false;
			boolean conflict = false;
	    	result = stmt.executeQuery("select VALUE from RTM.CONTROL where NAME='" + checkString(name) + "'");
	    	if (result.next()) {
	        	duplicated = true;
	        	// A row holding the same value is not rewritten, so sql stays null and nothing is
	        	// executed.
	        	String valueDB = result.getString("VALUE");
	        	conflict  = (valueDB == null) ? (value != null) : !valueDB.equals(value);
	        }
	        result.close();
			if (!duplicated)
				sql = "insert into RTM.CONTROL(NAME, VALUE)" +
		      		" values('" + checkString(name) + "', '" + checkString(value) + "')";
			else if (conflict)
				sql = "update RTM.CONTROL set VALUE='" + checkString(value) + "'" +
					" where NAME='" + checkString(name) + "'";

			trace.debug("Executing update: {0}", sql == null ? "none" : sql);
			if (sql != null) {
	    		stmt.executeUpdate(sql);
			}
			stmt.close();
			transaction.commit();
			
			trace.log("Writing control cache: " + name + "=" + value);
			cache.put(name, value);
			
			return true;
    	} catch (SQLException e) {
    		SQLExceptionTracer.traceSQLException(e, trace);
    		// On any failure the transaction is rolled back and the cache is left unchanged;
    		// endTransaction in the finally block runs on every path.
    		Transaction.rollbackTransaction(transaction);
    		return false;
    	} catch (SlmException e) {
    		Transaction.rollbackTransaction(transaction);
    		return false;
    	} 
    	finally {
			Transaction.endTransaction(transaction);
    	}
	}
	
	/**
	 * Loads the initial information into the control table.
	 * @param nodeID name
	 * @param customer name
	 * @return True on success
	 */
	public boolean updateRuntimeData(String nodeID, String customer) {
		
		trace.entry("updateRuntimeData");
		boolean result = true;
		
		trace.jtrace("updateRuntimeData()", "Checking customer name ...");
        if (!getControl(ControlNames.CUSTOMER_NAME).equals(customer)) {
		    // SERVER_ID must be a parseable long; a non-numeric value makes parseLong throw.
		    if (Long.parseLong(getControl(ControlNames.SERVER_ID)) != 0) {
			    trace.jlog("updateRuntimeData()", "CUSTOMER CAN'T CHANGE: the server has plugged in");
                message.log(new SlmMessage("CODCS6006E", new Object[] {getControl(ControlNames.CUSTOMER_NAME)}));
                result = false;
		    }
		    else {
			    trace.jdata("updateRuntimeData()", "Setting customer name to {0}", customer);
			    result &= setControl(ControlNames.CUSTOMER_NAME, customer);
		    }
        }

		trace.jtrace("updateRuntimeData()", "Checking server name ...");
        if (!getControl(ControlNames.SERVER_NAME).equals(nodeID)) {
    		trace.jdata("updateRuntimeData()", "Setting server name to {0}", nodeID);
        	result &= setControl(ControlNames.SERVER_NAME, nodeID);
        }
		
		trace.exit("updateRuntimeData");

		return result;
	}
	
	// Constructor
	private ControlManager() {
		
		trace = new TraceHandler.TraceFeeder(this);
		
		ResultSet result = null;
		Statement stmt = null;
		
		try {
	        message = new MessageGenerator.MessageFeeder(this);
			// Loads every CONTROL row once. If the load fails, cache stays null and initialized
			// stays false, and the assertion in the finally block reports it.
			transaction = new Transaction();
	    	stmt = transaction.getConnection().createStatement();
	    	result = stmt.executeQuery("select * from RTM.CONTROL");
	    	// Created only after the select succeeds, so a failed load leaves no partly filled
	    	// map.
	    	cache = new HashMap();
	        while (result.next())
	        	cache.put(result.getString("NAME"), result.getString("VALUE"));
	        result.close();
	        stmt.close();
	        transaction.commit();
			initialized = true;
	    } catch (SQLException e) {
    		SQLExceptionTracer.traceSQLException(e, trace);
    		Transaction.rollbackTransaction(transaction);
    	} catch (SlmException e) {
    		Transaction.rollbackTransaction(transaction);
    	}
    	finally {
			Transaction.endTransaction(transaction);
			trace.assertion(initialized, "Initialization of ControlManager");
		}
	}
	
	// It doubles the apostrophes (the SQL string delimiter) contained in a string.
	protected static String checkString(String s) {
		return EntityHandler.checkString(s);
	}
}
