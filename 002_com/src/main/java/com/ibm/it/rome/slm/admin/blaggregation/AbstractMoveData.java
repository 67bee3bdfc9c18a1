package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * It is necessary to move data from the saving table in the operational one.
 * This step has hence to move data into usage.
 * Since many of the next steps depend on local data, one has
 * to move data from saving tables into usage ones.
 */
 

public abstract class AbstractMoveData extends AbstractAggregator {
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
private static final String CLASS_NAME = AbstractMoveData.class.getName();
private static final TraceHandler.TraceFeeder trace =                   
      new TraceHandler.TraceFeeder(AbstractMoveData.class);
      
protected final Timestamp initialTimestamp;
protected final Timestamp finalTimestamp;

/**
 * Only for derived classes
 * 
 * @param stepConstant the constant identifying the step.
 * @param date the date to aggregate.
 */
public AbstractMoveData(int stepConstant, DateValue date) {
    super(stepConstant, date);
    
    // Normalized data (got from 'date' as resolution)
    this.initialTimestamp = date.getGmtLastMidNightTimestamp();
    this.finalTimestamp = date.getGmtNextMidNightTimestamp();
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator#cleanStepResults()
 */
protected void cleanStepResults() throws SlmException {
    // Nothing to do
}

/* (non-Javadoc)
 * @see com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator#aggregate()
 */
public void aggregate() throws SlmException {
    trace.entry("aggregate");
    
    try {
        // Tables are dropped before they are created so a rerun after a partial failure starts
        // from a clean state.
        this.dropTemporaryTables();
        this.createTemporaryTables();
        this.transferAggregation();
        
        // finish() runs only after a successful transfer, so the step is marked done only when its
        // data has been moved.
        this.finish();
        
    } catch (SQLException e) {
        SqlUtility.traceSQLException(e, "Unable drop, create or populate temporary usage tables");
        trace.log("Something got wrong when dropping, creating or populating temporary usage tables");
        throw SqlUtility.sqlToSlmException(e);
    }
    
    trace.exit("aggregate");
}

protected abstract void createTemporaryTables() throws SQLException;
protected abstract void dropTemporaryTables() throws SQLException;
protected abstract void transferAggregation() throws SQLException;

/**
 * Post aggregation operations, typically step closing, should be done
 * by overriding this method.
 */
protected void finish() throws SQLException {
    Connection dc = null;
    try {
        dc = SqlUtility.getDirectConnection(CLASS_NAME);
        
        //Close the step mark the final commit point
        this.closeStep(dc);
        
        // Marking the step is committed on its own direct connection, separately from the data
        // transfer.
        dc.commit();
    } catch(SQLException e) {
        // The step marker is rolled back so a failed update does not mark the step as done.
        SqlUtility.rollback(dc);
        trace.log("Unable to update control handler");
        throw e;
    }finally{
        SqlUtility.releaseConnection(dc);
    }
}

/**
 * Shortcut to create a table and customize its attributes.
 * 
 */
protected void createTable(String tableName, String creationSql) throws SQLException {
	SqlUtility.createTable(creationSql);
    
    // Tables created through this method get table-level locking and are marked volatile.
    SqlUtility.alterLockSizeTable(tableName, true);
    SqlUtility.makeVolatileTable(tableName);
}

/**
 * Shortcut to create a new table and let it as it is.
 */
protected void createTableSimple(String tableName, Connection dc) throws SQLException {
	SqlUtility.createTable(tableName, dc);
}

/**
 * Shortcut to customize a table after it has been created:
 * it sets the lock size as table and makes the table volatile.
 * 
 */
protected void customizeTableAttributes(String tableName) throws SQLException {
	SqlUtility.alterLockSizeTable(tableName, true);
    
    SqlUtility.makeVolatileTable(tableName);
}

/**
 * Shortcut to drop a table.
 */
protected void dropTable(String tableName) throws SQLException {
	SqlUtility.dropTable(tableName);
}
}
