/*
 * Reads and changes the hardware-scan enablement flag through the scan DAO, each operation inside
 * its own transaction from TransactionManagerFactory. Both methods follow the same pattern: begin,
 * work through the DAO, then commit. On ITAMException or RuntimeException they roll back and
 * rethrow, wrapping the checked exception in HWScanException. They end the transaction in a
 * finally block, so it runs whether the method returns or throws.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.integration.dao.HWScanConfDAOFactory;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;
import com.ibm.license.mgmt.common.trace.TraceHandler;

public class HWScanEnableService 
{
	/**
	 * Return codes of enableHWScan; only a request to enable can yield the two error codes.
	 */
	public static final short		HWSCAN_ENABLE_OK					= 0;
	public static final short		HWSCAN_ENABLE_ERROR_TCM				= 1;
	public static final short		HWSCAN_ENABLE_ERROR_IUO				= 2;

	/** Trace handler */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HWScanEnableService.class);

	/**
	 * Method enableHWScan
	 * @param enable
	 * @return short
	 * @throws HWScanException
	 */
	public short enableHWScan(boolean enable) throws HWScanException
  	{
  		// Returns HWSCAN_ENABLE_OK also when the requested state already holds, committing without
  		// any write.
  		trace.debug("entry enableHWScan");
  		
		/** Transaction manager used for transaction control 	*/
		ITransactionManager transactionManager 				= null;

		transactionManager = TransactionManagerFactory.getTransactionManager();
		
		 try
	        {
	        	transactionManager.begin();

	        	IHWScanConfDAO hwsDAO				= HWScanConfDAOFactory.getHWScanConfDAO();
	        	boolean	oldEnable					= hwsDAO.findEnablementStatus();
	        	// Only a change of state writes to the database; a request to disable skips the
	        	// checks below.
	        	if (oldEnable!=enable)
	        	{
		        	if (enable)
		        	{
		        		/** Checking TCA/TCM integration */
		        		if (hwsDAO.findTCMIntegrated())
		        		{
		    				// The early returns roll back first, and the finally block still calls
		    				// end afterwards. TCM is checked before IUO, so when both hold the
		    				// result is HWSCAN_ENABLE_ERROR_TCM.
		    				transactionManager.rollback();
		    				trace.debug("exit enableHWScan - TCM integrated");
		    				return HWSCAN_ENABLE_ERROR_TCM;
		        		}
		        		/** Checking IUO version */
		        		if (hwsDAO.findIBMUseOnly())
		        		{
		    				transactionManager.rollback();
		    				trace.debug("exit enableHWScan - IUO version");
		    				return HWSCAN_ENABLE_ERROR_IUO;
		        		}
		        	}
		        	
		        	// Reached when enabling only after both checks pass, and directly when
		        	// disabling.
		        	hwsDAO.updateEnablementStatus(enable);
	        	}
	            transactionManager.commit();        	
	        }
	        catch (ITAMException e)
	        {
				// Transaction rollback in exception case
				transactionManager.rollback();
				HWScanException swde = new HWScanException(e);
	            throw swde;
	        }
	        catch (RuntimeException e)
	        {
				// Transaction rollback in exception case
				transactionManager.rollback();
				// rethrowing runtime exception
				throw e;
	        }
	        finally
	        {
		        // Close transaction
		        transactionManager.end();
	        }
		
	    trace.debug("exit enableHWScan - success");
		return HWSCAN_ENABLE_OK;
  	}
	
	/**
	 * Method getHWScanEnabled
	 * @return boolean
	 */
	public boolean getHWScanEnabled() throws HWScanException
  	{
  		trace.debug("entry getHWScanEnabled");
  		
  		ITransactionManager transactionManager		= null;
  		
  		boolean OK					= false;
  		
        // -----------------------------------------
        //            Objects instantiation
        // -----------------------------------------
        //get a transaction manager
        transactionManager = TransactionManagerFactory.getTransactionManager();
        try
        {
        	transactionManager.begin();
        	
        	IHWScanConfDAO hwsDAO		= HWScanConfDAOFactory.getHWScanConfDAO();
        	// The read runs inside a transaction like the update does, and that transaction is
        	// committed even though nothing was written.
        	OK							= hwsDAO.findEnablementStatus();
        	
        	transactionManager.commit();        	
        }
        catch (ITAMException e)
        {
  			// Transaction rollback in exception case
  			transactionManager.rollback();
  			HWScanException swde = new HWScanException(e);
            throw swde;
        }
        catch (RuntimeException e)
        {
  			// Transaction rollback in exception case
  			transactionManager.rollback();
  			// rethrowing runtime exception
  			throw e;
        }
        finally
        {
	        // Close transaction
	        transactionManager.end();
        }
        
		
	    trace.debug("exit getHWScanEnabled - success");
		// The value comes from the DAO; an error throws instead of returning the initial false.
		return OK;
  	}
}
