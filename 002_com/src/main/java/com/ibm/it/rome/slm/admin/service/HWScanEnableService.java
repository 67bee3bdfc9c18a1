/*
 * Switches hardware scanning on or off and reports its state, each call running in its own
 * transaction through the scan configuration DAO. enableHWScan writes only when the requested
 * value differs from the stored one, and refuses to enable, returning 2, when the DAO's
 * IBM-use-only check is true. Disabling is never refused. The shown methods never return code 1.
 */
package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.integration.dao.HWScanConfDAOFactory;
import com.ibm.it.rome.slm.admin.integration.dao.IHWScanConfDAO;

public class HWScanEnableService {
    /**
     * Static return code 
     * success
     */
    public static final short HWSCAN_ENABLE_OK = 0;
    /**
     * Static return code 
     * failed
     */
    public static final short HWSCAN_ENABLE_ERROR_TCM = 1;
    /**
     * Static return code 
     * failed
     */
    public static final short HWSCAN_ENABLE_ERROR_IUO = 2;
    
    /**
     * Trace feeder
     */
    private TraceHandler.TraceFeeder trace =  new TraceHandler.TraceFeeder(
			HWScanEnableService.class);

    /**
     * enableHWScan
     * 
     * @param value
     * @return short
     * @throws HWScanException
     *  the exception
     */
    public short enableHWScan(boolean value) throws HWScanException {
        ITransactionManager manager = null;
        this.trace.debug("entry enableHWScan");
        manager = TransactionManagerFactory.getTransactionManager();
        IHWScanConfDAO dao = null;
        try {
            manager.begin();
            dao = HWScanConfDAOFactory.getHWScanConfDAO();
            // If the stored status already equals value, nothing is written; for example, enabling
            // an enabled scan just commits and returns 0.
            if (dao.findEnablementStatus() != value) { // status is changed
                if (value && (dao.findIBMUseOnly()))  { // IUO version
                    // The transaction is rolled back before returning the refusal code, and
                    // finally still calls end.
                    manager.rollback();
                    this.trace.debug("exit enableHWScan - IUO version");
                    return HWSCAN_ENABLE_ERROR_IUO;
                }
                // The status is changed in the same transaction as the read that compared it.
                dao.updateEnablementStatus(value);
            }
            manager.commit();
        }
        catch (ITAMException e) {
            manager.rollback();
            // After rollback the checked exception is wrapped; a RuntimeException is rolled back
            // and rethrown as is.
            throw new HWScanException(e);
        }
        catch(RuntimeException re) {
            manager.rollback();
            throw re;
        }
        finally {
            manager.end();
        }
        this.trace.debug("exit enableHWScan - success");
        return HWSCAN_ENABLE_OK;
    }
    
    /**
     * getHWScanEnabled
     * return the hardware scan enablement
     * 
     * @return boolean
     * @throws HWScanException
     *  the exception
     */
    public boolean getHWScanEnabled() throws HWScanException {
        ITransactionManager manager = null;
        boolean result = false;
        this.trace.debug("entry getHWScanEnabled");
        
        manager = TransactionManagerFactory.getTransactionManager();
        IHWScanConfDAO dao = null;
        try {
            manager.begin();
            dao = HWScanConfDAOFactory.getHWScanConfDAO();
            // A plain read, still committed and ended like the update path.
            result = dao.findEnablementStatus();
            manager.commit();
        }
        catch (ITAMException e) {
            manager.rollback();
            throw new HWScanException(e);
        }
        catch(RuntimeException re) {
            manager.rollback();
            throw re;
        }
        finally {
            manager.end();
        }
        this.trace.debug("exit getHWScanEnabled - success");
        return result;
    }
    
}
