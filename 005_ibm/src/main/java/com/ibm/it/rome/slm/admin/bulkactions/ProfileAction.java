package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.admin.report.QueryMessage;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The base Bulk Action for Profiles, like RemoveProfileAction
 * <br>
 *  
 */
public abstract class ProfileAction extends Action {   
    
    protected final long adminId;
    
	protected ProfileAction( long adminId ){
		super();
		this.adminId = adminId;
	}
    
    protected void checkPrecondition() throws SlmException {
        trace.log("checkPrecondition()");
        
        AdministratorHome administratorh = new AdministratorHome();
        if (!administratorh.checkExistence( adminId )){
            // Missing administrator fails the whole batch before any id is handled.
            throw new SlmException( "CODDB2002E", null, null );
        }
    }

    /**
     * check if a customer with customerId exist.
     * 
     * @throws ActionException if customer does not exist, or if it exists
     * @throws SlmException if db fails
     */
    protected void checkCustomer( long customerId ) 
    	throws ActionException, SlmException {
        trace.trace("checkCustomer()");
        
        // Called only after a delete hit no row: an existing customer means no profile link, a
        // missing one gives a not-found message.
        try {
            Customer customer = new Customer();
            customer.load( customerId );
            // if the customer exists we have to throw the customer message used by the transaction
            throw new ActionException( 
                new SlmMessage( "CODDB3004W", new Object[] {customer.getName()}, null )
            );
        } catch (SlmException exc){
            if (exc.getTMSID().equals("CODDB2002E") ){
                throw new ActionException( new SlmMessage( "CODDB3003W", null, null ) );
            }
            throw exc;
        }
    }
    
    /**
     * helper: convert SQLException into a ActionException if SQLState indicates
     * a duplicate pk or foreign key violations 
     * 
     * @param exc the original SQLException
     * @throws ActionException if recognized as duplicates or foreign key violations
     * @throws SlmException if not understood, corresponding to a generic db error
     */
    protected void convertSqlException( SQLException exc, long customerId ) 
    	throws ActionException, SlmException {
        
        trace.trace("convertSqlException()");
        
        final String sqlState = exc.getSQLState();
        if (sqlState != null){
            
            // Duplicate key is reported with the customer's name; loading that customer can itself
            // throw SlmException.
            if ("23505".equals( sqlState )){
                // pk duplicate
            	Customer customer = new Customer();
            	customer.load( customerId );
            	throw new ActionException( 
                        new SlmMessage( "CODDB3002W", new Object[] {customer.getName() }, null )
                );
            }
            
            // Foreign key failure is reported as customer not found.
            if ("23503".equals( sqlState )){
                // foreign key violation, i.e. customer not found
                throw new ActionException( new SlmMessage( "CODDB3003W", null, null ) );
            }
        }
        // Any other state, or a null state, becomes a generic database error that stops the batch.
        throw SqlUtility.sqlToSlmException( exc );
    }
 
	
	protected RootResult doPostprocess( RootResult rootMessage ) {
	    trace.log("doPostprocess()");
	    
	    RootResult result = null;
	    // first count how many leaves belongs to the same class
	    Map count = new HashMap();
	    Map multipleMessages = new HashMap();
	    boolean multipleMessageFound = false;
	    try {
	        // New root result; if it cannot be created, the original result is returned unchanged.
	        result = ((RootResult) new QueryMessage().execute());	      
	        
	        // set appropriate special messages when applicable
	        count.put("CODDB3003W", new Integer(0));
	        // Messages with an entry here are counted; when one appears more than once, all its
	        // copies become a single summary message given the count.
	        multipleMessages.put("CODDB3003W", "CODDB3006W");
	        
		    for (int i = 0; i < rootMessage.getChildListSize(); i++) {
		        // child is a leaf message
		        final MessageData data = (MessageData) rootMessage.getChildAt( i ).getEntityData();
		        final String tmsid = data.getMessage().getTMSID();
		        if (count.containsKey( tmsid )){
		            // Counts start at 0, so c above 1 means at least two leaves with that message.
		            final int c = ((Integer) count.get( tmsid )).intValue() + 1;
		            if (c > 1) multipleMessageFound = true;
		            count.put( tmsid, new Integer(c) );
		        }
		    }
		    
			// With no repeated message the input result is returned as it is.
			if (!multipleMessageFound){
			    // no more postprocessing needed
			    return rootMessage;
			}
		    
		    // we found multiple messages, so now we have to reallocate the result
		    for (int i = 0; i < rootMessage.getChildListSize(); i++) {
                final MessageData data = (MessageData) rootMessage.getChildAt( i ).getEntityData();
                final String tmsid = data.getMessage().getTMSID();
			    if (count.containsKey( tmsid )){
			        final Integer c = ((Integer) count.get( tmsid ));			        
			        final int iValue = c.intValue();
			        if (iValue > 1) {
			            // -1 marks the summary as added, so later leaves with the same message are
			            // skipped.
			            count.put( tmsid, new Integer(-1) );
			            final String newTMSID = (String) multipleMessages.get( tmsid );
			            // Example: three "CODDB3003W" leaves give one "CODDB3006W" leaf with
			            // argument 3.
			            Object [] args = {c};
			            if (newTMSID != null) {
			                result.addChild( new LeafResult( new MessageData( new SlmMessage( newTMSID, args, null ) ) ) );
			            } else {
			                result.addChild( rootMessage.getChildAt( i ) );
			            }
			        } else if (iValue == -1) {
			            // message ignored, special message already added
			        } else {
			            // iValue = 1
			            result.addChild( rootMessage.getChildAt( i ) );
			        }
			    } else {
			        result.addChild( rootMessage.getChildAt( i ) );
			    }
		        
		    }
	    } catch (SlmException exc){
	        trace.trace("Unable to allocate RootResult");
	        result = rootMessage;
	    }
		return result;
	}    
}
