package com.ibm.it.rome.itam.utils.uuid;

import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.exceptions.UuidManagerException;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.IUuidDAO;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.UuidDAOFactory;

import java.util.Collection;
import java.util.HashMap;

/**
 * Provides methods to retrieve uuid bindings from the repository 
 * and to persist them.
 * 
 */
public class UuidManager {
	
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	/**
	 * Lazily created singleton; the class holds no state, so all callers share one instance.
	 */
	private static UuidManager instance = null; 
	
	private UuidManager () {}
	public static UuidManager getInstance() {
		// Double-checked locking: the outer test skips the lock once set, the inner test stops two
		// threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized(UuidManager.class) {
				if (instance==null){
					instance = new UuidManager();
				}
			}
		}
		return instance;
	}
	
	
    
    /** Provide a map of UUID bindings accessable by the unique name of the binding
     * @param type type of binding:
     * <ul>
     * <li>{@link Uuid#NAME_BINDING}
     * <li>{@link Uuid#RESERVED_NUMBER_BINDING}
     * </ul>
     * @return a HashMap containing a collection of Uuid accessable by the binding unique name
     * @exception UuidManagerException
     * @see {@link Uuid#getName()} Uuid.getName()
     */
    public HashMap getUuidMapByType(short type) throws UuidManagerException{
    	ITransactionManager tm;
        HashMap uuids;
        
        // Obtained outside the try so the finally block can always end it.
        tm = TransactionManagerFactory.getTransactionManager();
        
        try {
            tm.begin();
            //execute operation
            IUuidDAO uuidDao = UuidDAOFactory.getUuidDAO();
            // The finder builds the map keyed by binding unique name; this method only adds the
            // transaction around it.
            uuids = uuidDao.findByType(type);
            // commit
            tm.commit();
        } catch (ITAMException e) {
            // Any DAO failure rolls back before being rethrown wrapped, so a partial read never
            // commits.
            tm.rollback();
            throw new UuidManagerException(e);
        } finally {
            // Runs on success and failure alike, after commit or rollback.
            tm.end();
        }
      	return uuids;
    }
    
    /**
     * Method used to persist a bunch of Uuids.
     * 
     * @param uuidList Collection of Uuid to be persisted
     * @throws UuidManagerException
     * @exception UuidManagerException
     */
    public void persistUuids(Collection uuidList) throws UuidManagerException {
    	
        // No transaction is begun here, unlike the read above; the create call runs in whatever
        // transaction context the DAO layer supplies.
        try {
            IUuidDAO uuidDao = UuidDAOFactory.getUuidDAO();
            uuidDao.create(uuidList);
            
        } catch (ITAMException e) {
        	throw new UuidManagerException(e);
        } 
     }
    
}
