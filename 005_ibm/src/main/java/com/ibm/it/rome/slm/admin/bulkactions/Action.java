package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.admin.report.QueryMessage;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * BulkAction base class.
 * <br>Extend this class to implement the 
 * <code>run(long id)</code> method of the new BulkAction. 
 * The <code>execute</code> method then performs the actual iterations.
 */
public abstract class Action {       
        
    /**
     * Opened in execute and shared by run and the statement helpers of subclasses; released in
     * freeResources.
     */
    protected Connection connection = null;
    /**
     * Created by subclasses in createPreparedStatement and reused for every id, so run only
     * rebinds parameters.
     */
    protected PreparedStatement stmt = null;
    /**
     * When false, execute returns an empty result without opening a connection or touching any id.
     */
    protected boolean updatable = true;
    
    protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( getClass() ); 
    
    protected Action(){
        super();  
    }
    
    /**
     * run the action for every specified id.
     * <br>BulkActions should override it
     * 
     * @param id
     * @throws SlmException
     * @throws ActionException
     */
    protected abstract void run( long id ) throws SlmException, ActionException;
    
    /**
     * create the preparedstatement and bind the parameters
     * <br>BulkActions should override it
     * 
     * @throws SQLException
     */
    protected abstract void createPreparedStatement() throws SQLException;
    
    /**
     * check if the bulk operation can be performed. 
     * Normally this check regards the object that owns the list of instances 
     * on which the bulk operation is to be performed 
     * 
     * @throws SlmException if the check fails
     */
    protected abstract void checkPrecondition() throws SlmException;
    

    /** 
     * Executes an action by invoking the run() method for each instance of the supplied set. 
     * For each failure, a message is inserted into the result. 
     * 
     * @param idSet id Set for the bulk action
     * @return RootResult containing one leaf for each failure
     * @throws SlmException
     */
    public RootResult execute( long[] idSet ) throws SlmException{
    	
        trace.entry("execute()");
    	
        // Empty root result; each failing id later adds one leaf, so an empty result means every
        // id succeeded.
        RootResult result = new QueryMessage().execute();
        if (!updatable) {
            trace.exit("execute()");
            return result;
        }
        
        try {
        	// Connection is opened before the precondition so subclasses can use it for checks and
        	// preprocessing.
        	connection = SqlUtility.getDirectConnection( getClass().getName() );
        	
            // A failing precondition aborts the whole batch, unlike a failing single id.
            checkPrecondition();
            // this method have to be called before run to preprocess data related to the idSet
            doPreprocess( idSet );
            // Statements are prepared after preprocessing so they can depend on values it
            // computes.
            createPreparedStatement();           
            for ( int i = 0; i < idSet.length; i++ ) {
                try {
                    // Only ActionException is turned into a message; SQLException or SlmException
                    // from run ends the loop and rolls back.
                    run( idSet[i] );
                } catch ( ActionException exc ) {
                	result.addChild( new LeafResult( new MessageData( exc.getSlmMessage() ) ) );
                }
            }                
            // Commits whatever run left uncommitted; subclasses that commit per id have already
            // made their rows durable.
            connection.commit();           
            // Postprocessing only runs after a successful commit and may replace the result.
            result = doPostprocess( result );           
        } catch ( SQLException e ) {
	    	SqlUtility.traceSQLException(e, "Generic SQL unhandled error in bulkaction");
            SqlUtility.rollback( connection );
            throw SqlUtility.sqlToSlmException( e );
        } catch ( SlmException e ) {
	    	trace.log("Generic unhandled error in bulkaction");
            SqlUtility.rollback( connection );
        	throw e;
        } finally {
        	// Runs on success and failure alike, so the statement and connection are always
        	// released.
        	freeResources();
        }
	    trace.exit("execute()");
        return result;
    } 
    
    /**
     * Action postprocessing, if necessary. By default it returns the given
     * result unchanged; the method can be overridden to build a different result.
     * 
     * @param rootMessage the result collected during the execution
     * @return the result to return to the caller
     */
    protected RootResult doPostprocess( RootResult rootMessage ) {
    	return rootMessage;
    }
    
    /**
     * Action preprocessing, if necessary. 
     * The method have to be overriden to initialize values before the execution.
     * 
     * @param idSet The id Set for the bulk operation
     * @throws SQLException
     * @throws SlmException if the preprocessing fail
     */
    protected void doPreprocess( long[] idSet ) throws SQLException, SlmException {             
    }
    
    protected void freeResources(){
        SqlUtility.closeStatement( stmt );
        SqlUtility.releaseConnection( connection );
    }
            
}
