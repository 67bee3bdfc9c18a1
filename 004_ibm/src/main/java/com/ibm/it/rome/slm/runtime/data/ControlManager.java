/*
 * Caches the name/value rows of the RTM.CONTROL table in memory and writes changes through to the
 * database. The single instance loads the whole table when it is built. getControl reads only that
 * cache. setControl inserts or updates one row in its own transaction and refreshes the cache
 * after the commit. updateRuntimeData combines the two to apply customer and server names;
 * getControl and setControl are synchronized on the instance, so each call holds the lock
 * separately.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * <B>Class:</B> ControlManager<BR>

 */

public class ControlManager {


	/**
	 * Stored only after a successful load, so a failed construction is retried on the next
	 * getInstance call.
	 */
	private static ControlManager manager = null;
	private boolean initialized = false;
	
	private TraceHandler.TraceFeeder trace;

	/**
	 * Replaced by each setControl call and used by the constructor; the synchronized methods keep
	 * calls from sharing it.
	 */
	private Transaction transaction = null;
	private Map cache;
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
	private MessageGenerator.MessageFeeder message; 

	/**
	 * Returns the only instance of the singleton service.
	 * @return the only instance of the singleton service.
	 */
	
	public synchronized static ControlManager getInstance() {
		if (manager == null) {
			ControlManager created = new ControlManager();
			if (created.initialized) {
				manager = created;
			}
			// If loading failed, this caller still gets the unregistered instance, and its cache
			// may be partial or null.
			return created;
		}
		return manager;
	}
	
	/**
	 * Returns the control whose name is <code>name</code>.
	 */
		
	public synchronized String getControl(String name) {
		// No database access; an unknown name gives null.
		String retVal = (String) cache.get(name);
		trace.log( "Reading control cache: " + name + "=" + retVal );
		return retVal;
	}

	/**
	 * Sets the control whose name is <code>name</code> to <code>value</code>.
	 */
	
	public synchronized boolean setControl(String name, String value) {
		
		boolean retCode = false;
		Connection con = null;
		PreparedStatement statement = null;
		ResultSet result = null;
		String query = null;
		boolean exist = false;
		boolean update = false;
		
		try {
			transaction = new Transaction();
        	con = transaction.getConnection();			
        	query = "select VALUE from RTM.CONTROL where NAME=?";
        	statement = con.prepareStatement(query);
        	statement.setString(1, name);
			result = statement.executeQuery();
					
			if (result.next()){
				exist = true;
				// the control is written only if its value changes
				String valueDB = result.getString("VALUE");
				// Decides whether a write is needed. Stored "A" with new "A" gives no write;
				// stored null with new null gives no write; stored null with new "B" gives an
				// update.
				update = (valueDB == null) ? (value != null) : !valueDB.equals(value);
			}
			result.close();
			statement.close();
		
			query = null;
        	// With an existing, unchanged row, query stays null. The commit still runs and the
        	// method returns true.
        	if(!exist){
				query = "insert into RTM.CONTROL(NAME, VALUE) values(?, ?)";
        	}else if (update){
        		query = "update RTM.CONTROL set VALUE=? " +
					"where NAME=?";        		
        	}
        	
        	trace.debug("Executing update: {0}",(query==null?"none":query) );
        	if(query!=null){
        		statement = con.prepareStatement(query);
        		// The bind order differs: the insert takes name then value, the update takes value
        		// then name.
        		if(!exist){
        			statement.setString(1, name);
        			statement.setString(2, value);
        		}else{
        			statement.setString(1, value);
        			statement.setString(2, name);
        		}
				statement.executeUpdate();
				statement.close();
        	}
			transaction.commit();
			retCode = true;

			trace.log( "Writing control cache: " + name + "=" + value );
			// Reached only after the commit, so on failure the cache keeps the old value and false
			// is returned.
			cache.put( name, value );
			
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			Transaction.rollbackTransaction(transaction);
			retCode = false;
        }
		catch (SlmException e) {
			Transaction.rollbackTransaction(transaction);
			retCode = false;
        } finally {
        	// Runs on every path, including after rollback.
        	Transaction.endTransaction(transaction);
		}
	
		return retCode;

	}

	/**
	 * Updates the <code>customerName</code> and the <code>serverName</code> 
	 * of the associated system. 
	 * @param serverName  the server name
	 * @param customerName  the customer name
	 */

	public boolean updateRuntimeData(String serverName, String customerName) {
		trace.entry("updateRuntimeData");
		boolean success = true;
		// The customer name can be only set for the first time
		trace.jtrace("updateRuntimeData()", "Checking customer name ...");
		if( ! getControl(ControlNames.CUSTOMER_NAME).equals(customerName) ) {
			// The customer name may change only while the cached server ID parses to zero. For
			// example, "0" lets it be written; "5" logs CODCS6006E and returns false, but the
			// server-name check below still runs.
			if( Long.parseLong( getControl( ControlNames.SERVER_ID ) ) != 0L ) {
				// the problematic situation: customer name can't be changed
				trace.jlog("updateRuntimeData()", "CUSTOMER CAN'T CHANGE: the server has plugged in");
				message.log(new SlmMessage("CODCS6006E",new Object[] { getControl( ControlNames.CUSTOMER_NAME )}));
				success = false;
			} else {
				trace.jdata("updateRuntimeData()", "Setting customer name to {0}", customerName);
				// The &= keeps a false from any earlier step.
				success &= setControl(ControlNames.CUSTOMER_NAME, customerName);
			}
		}

		// the server name can be set at any time
		trace.jtrace("updateRuntimeData()", "Checking server name ..." );
		if( ! getControl(ControlNames.SERVER_NAME).equals(serverName)) {
			trace.jdata("updateRuntimeData()", "Setting server name to {0}", serverName);
			success &= setControl(ControlNames.SERVER_NAME, serverName);
		}
		
		trace.exit("updateRuntimeData");
		return success;
	}


   /**
	* Create an instance of the <code>ControlManager</code> class.
	*/


	private ControlManager() {
		trace = new TraceHandler.TraceFeeder(this);

		Statement selectStatement = null;
		ResultSet result = null;

		try {
			message = new MessageGenerator.MessageFeeder( this );
			transaction = new Transaction();
        	Connection con = transaction.getConnection();			
			selectStatement = con.createStatement();
			// Loads every row; initialized becomes true only after the commit, and the assertion
			// in finally records the outcome.
			result = selectStatement.executeQuery("select * from RTM.CONTROL");
			cache = new HashMap();
			String name;
			String value;
			while (result.next()) {
				name = result.getString("NAME");
				value = result.getString("VALUE");
				cache.put(name, value);
			}
			result.close();
			selectStatement.close();
			transaction.commit();
			initialized = true;
		} catch (SQLException e) {
			SQLExceptionTracer.traceSQLException(e, trace);
			Transaction.rollbackTransaction(transaction);
		} 
		catch (SlmException e) {
			Transaction.rollbackTransaction(transaction);
		} finally {
        	Transaction.endTransaction(transaction);
        	trace.assertion(initialized, "Initialization of ControlManager");
		}

	}
	
	
	protected static String checkString(String value) {
		// Delegates to EntityHandler.
		return EntityHandler.checkString(value);
	}
}
