/*
 * Persists Usage records in RTM.USAGE. create inserts a whole collection in one JDBC batch, first
 * filling any zero ID from idManager and any zero transaction ID from IDGenerator. loadUsage and
 * the send-state statements set in InitSQL read rows back through fetchEntity, which maps the same
 * ten columns the insert writes. SQL errors are handed to SQLExceptionTracer rather than thrown
 * directly from here.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.runtime.license.IDGenerator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class UsageHandler extends EntityNoDatalossHandler {
//  ----------------------------------------------------------------------------

	static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2005. All rights reserved."; 
	
//  	****************************************************************************

	private final static String SQL_INSERT =		 
				"INSERT INTO RTM.USAGE (ID, AGENT_ID, COMPONENT_ID, "
				+ "SCOPE_ID, AGT_TRANSACTION_ID, START_TIME, END_TIME, "
				+ "USERNAME, USAGE_TYPE, SEND_STATE) "
				+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
//  ****************************************************************************
    
    public UsageHandler(Transaction trans) {
        super(trans);
    }
    
    public UsageHandler() {
    	super();
    }

//  ****************************************************************************

    public void create (Collection usages) throws SlmException {
    	// Declared outside the try so the finally block can close it whether preparing or
    	// executing fails; it stays null if prepareStatement throws.
    	PreparedStatement stmt = null;
    	
        try {
            stmt = connection.prepareStatement(SQL_INSERT);
            
	        // Every element must be a Usage, or the cast throws ClassCastException; an empty
	        // collection runs an empty batch.
	        for( Iterator iter = usages.iterator(); iter.hasNext();) {
	        	Usage item = (Usage)iter.next();
	        	
	        	// IDs are set on the caller's objects before the batch runs, so they keep these
	        	// values even if executeBatch then fails.
	        	if (item.getID() == 0)
	        		item.setID(idManager.getNextID(7));
	        
	        	if (item.getTransactionId() == 0) {	        		
	        		item.setTransactionId(IDGenerator.getInstance().createUsageTransactionID());
	        	}
	        	
        		stmt.setLong(1, item.getID()); 
        		stmt.setLong(2, item.getAgentId());
        		stmt.setLong(3, item.getComponentId());
        		SqlUtility.setOptString(stmt, 4, item.getScopeId());
        		stmt.setLong(5, item.getTransactionId());
        		stmt.setLong(6, item.getStartTime());
        		stmt.setLong(7, item.getEndTime());
        		SqlUtility.setOptString(stmt, 8,  checkString(item.getUser()));
        		stmt.setShort(9, item.getUsageType()); 
        		stmt.setShort(10, item.getSendState());
        		
        		SqlUtility.addBatchUpdate(stmt);	        		
	        }
	        
	        // All queued rows reach the database in this single call.
	        stmt.executeBatch();
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
        finally {
        	SqlUtility.closeStatement(stmt);
        }
    }
    
    /**
        Loads a single usage module.
    
        @param ID the usage module unique ID.
        @return the usage module bean.
        @exception SlmException generic error.
    */
    public Usage loadUsage(long ID) throws SlmException {
        return (Usage)(
            loadEntity("select * from RTM.USAGE where ID="+ID) );
    }
    
    /**
     * Fills the statement strings used by the inherited handler code: removal and send-state
     * update take bound parameters, while the load query ends in "SEND_STATE=" so the state value
     * must be appended to it. Its column list matches the names fetchEntity reads.
     */
    protected void InitSQL()
    {
        SQL_REMOVE = "delete from RTM.USAGE where SEND_STATE = ?";
        SQL_UPDATE_SENDSTATE = "update RTM.USAGE set SEND_STATE= ? where ID= ?";
        SQL_LOAD_ROWS_BY_SENDSTATE = "select ID, AGENT_ID, COMPONENT_ID, SCOPE_ID, AGT_TRANSACTION_ID, START_TIME, END_TIME, USERNAME, USAGE_TYPE, SEND_STATE from RTM.USAGE where SEND_STATE=";
    }
    
//  	****************************************************************************
    
    /**
        Refer to {@link EntityHandler#fetchEntity}.
    */
    protected Entity fetchEntity(ResultSet records, boolean isRead)
        throws SlmException {
        
        Usage usage = null;
        
        try {
            // With isRead true the caller has already positioned the cursor on a row; otherwise
            // this advances to the next row itself and returns null when none is left.
            if( isRead || records.next() ) {
                usage = new Usage(records.getLong("ID"));
                usage.setAgentId(records.getLong("AGENT_ID"));
                usage.setComponentId(records.getLong("COMPONENT_ID"));
                usage.setScopeId(records.getString("SCOPE_ID"));
                usage.setTransactionId(records.getLong("AGT_TRANSACTION_ID"));
                usage.setStartTime(records.getLong("START_TIME"));
                usage.setEndTime(records.getLong("END_TIME"));
                usage.setUser(records.getString("USERNAME"));
                usage.setUsageType(records.getShort("USAGE_TYPE"));
                usage.setSendState(records.getShort("SEND_STATE"));
            }
        }
        catch( SQLException e ) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
        
        return usage;
    }


}
