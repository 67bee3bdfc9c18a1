package com.ibm.it.rome.itam.properties.business.impl;

import com.ibm.it.rome.itam.properties.business.IPropertiesManager;
import com.ibm.it.rome.itam.properties.dto.DataPropertyParameters;
import com.ibm.it.rome.itam.properties.dto.ExtendedPropertyParameters;
import com.ibm.it.rome.itam.properties.dto.PropertyParameters;
import com.ibm.it.rome.itam.properties.exceptions.PropertiesManagerException;
import com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO;
import com.ibm.it.rome.itam.properties.integration.dao.PropertiesDAOFactory;
import com.ibm.it.rome.itam.utils.dto.ArchivePolicy;
import com.ibm.it.rome.itam.utils.dto.SelectionPolicy;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.exceptions.ITAMException;
import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.itam.utils.exceptions.ResultIteratorException;
import com.ibm.it.rome.itam.utils.exceptions.TransactionException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.ITransactionManager;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.itam.utils.oid.OidManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of business manager for properties.
 */
public class PropertiesManagerService implements IPropertiesManager {

	public static final String COPYRIGHT = "(C) Copyright Example Corp 2001,2008. All rights reserved.";
	
	/**
	 * This is the page size for archiveOldProperties; a page shorter than this ends the paging
	 * loop.
	 */
	private static int MAX_ROWS_DELETE = 100000;
	/**
	 * This is the number of ids deleted per DAO call and per commit.
	 */
	private static int BATCH_SIZE = 1000;
    
    
    private static final ITracer tracer;
    
    //-----------------------------------------------------------------
   	// Instantiate the TRACER.
    static {
        //Standard getTracer procedure
        LoggingHandler trac = LoggingHandler.getInstance();        
        tracer = trac.getTracer(PropertiesManagerService.class);
    }
    
    
	/**
	 * Returns all the properties trees of the specified entity type.
	 * 
	 * @param entity_type
	 *            the entity type
	 * 
	 * @return a HashMap where the key is an Id entity and the value is null if
	 *         the entity has no properties or an ArrayList of root property
	 *         parameters (identified by the propertyId); in this case the root property
	 *         parameters are ExtendedPropertyParameters, i.e. they have all the
	 *         fields of PropertyParameters plus an Array<ExtendedPropertyParameters> 
	 *         where are the children of the parent property
	 * 
	 * @throws PropertiesManagerException
	 *             if an Exception occours during the load
	 */
	public HashMap getPropertiesTrees (short entity_type,
			SelectionPolicy selectionPolicy) throws PropertiesManagerException {
		
		//	 1) Get all properties.
		HashMap<Long,ArrayList<ExtendedPropertyParameters>> pTrees = new HashMap<Long,ArrayList<ExtendedPropertyParameters>>();	// <Long, ArrayList<ExtendedPropertyParameters> >
		HashMap<Long,ExtendedPropertyParameters> processedProperties =	new HashMap<Long,ExtendedPropertyParameters>();					// <Long, ExtendedPropertyParameters>
		HashMap<Long,ArrayList<ExtendedPropertyParameters>> objsWhoseParentsAreNotProcessedYet = new HashMap<Long,ArrayList<ExtendedPropertyParameters>>();
		// <Long,ArrayList<ExtendedPropertyParameters>>

		IResultIterator rs = null;
		try {
			IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
			rs = dao.findProperties (entity_type, selectionPolicy);
			// 2) Process all properties.
			while ( rs.hasNext() ) {
				PropertyParameters p = (PropertyParameters) rs.next();
				ExtendedPropertyParameters ep = new ExtendedPropertyParameters (p);        // create an ExtendedProperty with all the inputParameters

				// PROCESS PROPERTY
				Long propertyId = new Long (p.getId());
				Long parentId = p.getParentId(); // parent's id
				Long entityId = new Long(p.getEntityId());
                
				/* put ep into the map of all processed properties,
				 * so that its children found later can be attached to it.
				 */
				processedProperties.put (propertyId, ep);
				
				// NODE: "ROOT"
				if (parentId == null) {
					// Find in the tree map, if exist, add to list; otherwise, create it
					ArrayList<ExtendedPropertyParameters> array = pTrees.get (entityId);
					if(array==null) {
						array = new ArrayList<ExtendedPropertyParameters> ();
						pTrees.put (entityId, array);
					}
					array.add(ep);
				} else {
					/*>>>>>>>>>>>NOT ROOT HERE<<<<<<<<<<<<<<<<<<<<<<*/
					
					/* NOT A ROOT then lets start to process "children"
					 * child's parent
					 */
					ExtendedPropertyParameters parents = processedProperties
							.get(parentId);
					// A parent that was already seen takes the child directly. Otherwise the child
					// is parked under parentId until that parent is read.
					if (parents != null) {
						// put ep as a child into his parent
						parents.addChild(ep);
					} else {
						// ep is not a root and his parent is not processed yet:
						// keep it until the parent shows up
						ArrayList<ExtendedPropertyParameters> array = objsWhoseParentsAreNotProcessedYet
						.get(parentId);
						if (array == null) {
							array = new ArrayList<ExtendedPropertyParameters>();
							objsWhoseParentsAreNotProcessedYet.put(parentId, array);
						}
						array.add(ep);
						
					}// - END - else (processedProperties.get (parentId) != null)
				}// - END - else (parentId == null)
				
				/* to take care of potential children, we need to find them
				 * among the properties whose parents were not processed yet */
				ArrayList<ExtendedPropertyParameters> array = objsWhoseParentsAreNotProcessedYet.remove(propertyId);
				if (array != null) {
					final Iterator<ExtendedPropertyParameters> itr = array.iterator();
					while (itr.hasNext()) {
						ExtendedPropertyParameters elem = itr.next();
						ep.addChild( elem);
					}
				}
				//END PROCESS PROPERTY
			}
			
			// 3. close
			rs.close();
			// Nulling rs keeps the finally block from closing the iterator a second time.
			rs = null;
			
			
			return pTrees;
		} catch (ResultIteratorException e) {
			throw new PropertiesManagerException(e);
		} catch (DAOException e) {
			throw new PropertiesManagerException(e);
		} catch (RuntimeException e) {
			// Runtime exceptions pass through unwrapped; only checked DAO and iterator failures
			// become PropertiesManagerException.
			throw e;
		} finally {
			if (rs != null) {
				rs.close ();
			}
		}
	}
	
	/**
	 * Returns all the properties trees of the specified entity type and id.
	 * @param entity_type the entity type
	 * @return a HashMap where the key is an Id entity and the value is null if the entity has no properties 
	 * 		 or an ArrayList of root property parameters (identified by the propertyId); in this 
	 * 		 case the root property parameters are ExtendedPropertyParameters, i.e. they have all the fields of PropertyParameters 
	 * 		 plus an Array<ExtendedPropertyParameters> where are the children of the parent property
	 * @throws PropertiesManagerException if an Exception occours during the load  
	 */
	public HashMap getPropertiesTrees (short entity_type, long entity_id,
			SelectionPolicy selectionPolicy) throws PropertiesManagerException {
		
		// 1) Get all the properties
		HashMap<Long,ArrayList<ExtendedPropertyParameters>> pTrees = new HashMap<Long,ArrayList<ExtendedPropertyParameters>>();	
		HashMap<Long,ExtendedPropertyParameters> processedProperties =	new HashMap<Long,ExtendedPropertyParameters>();
		HashMap<Long,ArrayList<ExtendedPropertyParameters>> objsWhoseParentsAreNotProcessedYet = new HashMap<Long,ArrayList<ExtendedPropertyParameters>>();

		IResultIterator rs = null;
		try {
			IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
			rs = dao.findPropertiesByEntityId (entity_type, entity_id, selectionPolicy);
			// 2) Process all the properties
			while (rs.hasNext()) {
				final PropertyParameters p = (PropertyParameters) rs.next();
				final ExtendedPropertyParameters ep = new ExtendedPropertyParameters (p);
				
				final Long propertyId = new Long (p.getId());
				final Long parentId = p.getParentId();
				
				/* put ep into the map of all processed properties,
				 * so that its children found later can be attached to it.
				 */
				processedProperties.put (propertyId, ep);
				
				/* NODE: "ROOT" */
				if (parentId == null) {
					// Find in the tree map, if exist, add to list; otherwise, create it
					ArrayList<ExtendedPropertyParameters> array = pTrees.get (new Long (entity_id));
					if(array==null) {
						array=new ArrayList<ExtendedPropertyParameters>();
						pTrees.put (new Long (entity_id), array);
					}
					array.add(ep);
				} else {
					/*NOT ROOT HERE*/
					/* regard a node. If its parent is in the parents map
					 * set its parent
					 */					
						ExtendedPropertyParameters parents = processedProperties.get (parentId);
						if (parents != null) {
							parents.addChild (ep);
						}
						else {
							ArrayList<ExtendedPropertyParameters> array = objsWhoseParentsAreNotProcessedYet.get (parentId);
							if (array == null) {
								array = new ArrayList<ExtendedPropertyParameters>();
								objsWhoseParentsAreNotProcessedYet.put (parentId, array);
							}
							array.add (ep);
						}
					
				}/*NOT ROOT HERE*/ 
				
				/* to take care of to be children, we need to find them
				 * among the properties whose parents were not processed yet */
				ArrayList<ExtendedPropertyParameters> array = objsWhoseParentsAreNotProcessedYet.remove (propertyId);
				if (array != null) {
					final Iterator<ExtendedPropertyParameters> itr = array.iterator();
					while (itr.hasNext()) {
						ExtendedPropertyParameters elem = itr.next();
						ep.addChild( elem);
					}
				}
								
			}
			
			// 3. close
			rs.close();
			// Nulling rs keeps the finally block from closing the iterator a second time.
			rs = null;
			
			return pTrees;
		} catch (ResultIteratorException e) {
			throw new PropertiesManagerException(e);
		} catch (DAOException e) {
			throw new PropertiesManagerException(e);
		} catch (RuntimeException e) {
			// Runtime exceptions pass through unwrapped; only checked DAO and iterator failures
			// become PropertiesManagerException.
			throw e;
		} finally {
			if (rs != null) {
				rs.close ();
			}
		}
	}	
	
	
	/** 
	 * Removes all the properties older than the date contained in the archivePolicy object.
	 * @param selectionPolicy
	 * @throws PropertiesManagerException
	 */	
	public void archiveOldProperties(ArchivePolicy selectionPolicy)
		throws PropertiesManagerException
	{
		//deal with at most MAX_ROWS_DELETE records at a time
		int rows=MAX_ROWS_DELETE;
		List idColl = null;
	  	 int toIndex;
	  	 
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager ();
			try {
				tm.begin ();			
				IPropertiesDAO properties_dao = PropertiesDAOFactory.getPropertiesDAO();
	            //get ids from the first to 100000th
				while ( rows == MAX_ROWS_DELETE ) {
						// Each query is re-run after the previous page is deleted, so it only
						// returns ids that still exist.
						idColl = (List) properties_dao.findPropertiesIds( selectionPolicy, MAX_ROWS_DELETE );
						rows =	idColl.size();
						tracer.debug("archiveOldProperties", new StringBuffer("Retrieve : ").append(rows).append(" ids to delete").toString());
						toIndex = 0;
		
						// This slices the page into chunks of BATCH_SIZE. For example, rows = 2500
						// gives [0,1000), [1000,2000) and [2000,2500); the last chunk is trimmed
						// to rows.
						for (int i=0; i< rows; i+=BATCH_SIZE) {
							if (i + BATCH_SIZE > rows) {
								toIndex = rows;
							} else {
								toIndex = i + BATCH_SIZE;
							}
									
							properties_dao.delete(idColl.subList(i, toIndex) );
							// The commit runs after every chunk, so chunks already deleted stay
							// deleted if a later chunk fails. The rollback below only covers work
							// since the last commit.
							tm.commit ();
							tracer.debug("archiveOldProperties", new StringBuffer("Deletet from: ").append(i).append(" to: ").append(toIndex - 1).toString());
						}
						idColl.clear();
				}
				tm.commit ();
			} catch (TransactionException exc1) {
				tm.rollback ();
				throw new PropertiesManagerException(exc1);
			} catch (DAOException exc2) {
				tm.rollback ();
				throw new PropertiesManagerException(exc2);
			} catch (RuntimeException exc3) {
				tm.rollback ();
				throw exc3;
			} finally {
				// end() runs on every path, after either commit or rollback.
				tm.end ();
			}
	}
	
	/**
	 * This returns the DAO's collection as is; any ITAMException is wrapped.
	 */
	public Collection loadProperties (short EntityType, long EntityId, SelectionPolicy policy) throws PropertiesManagerException {
		try {
			Collection propertiesCollection = null;
			IPropertiesDAO propertiesDAO = PropertiesDAOFactory.getPropertiesDAO();
			propertiesCollection = propertiesDAO.findProperties (EntityType, EntityId, policy);
			return propertiesCollection;
		}  catch (ITAMException e) {
			throw new PropertiesManagerException (e);
		}
	}
	
	public void persistProperties (Collection properties) throws PropertiesManagerException {
		// Begin transaction!
		ITransactionManager tm = TransactionManagerFactory.getTransactionManager ();
		try {
			// The whole collection, including every nested child, is stored in one transaction.
			// Any failure rolls back all of it.
			tm.begin ();
			IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
			Iterator itr = properties.iterator ();
			
			// create
			while (itr.hasNext ()) {
				// Each element must be a DataPropertyParameters, or a ClassCastException triggers
				// the rollback.
				DataPropertyParameters rpp = (DataPropertyParameters) itr.next ();
				// DPPs CAN have parents/childs, then: recursive calls
				storeRPP (rpp, dao);
			}
			
			tm.commit ();
		} catch (ITAMException e) {
			tm.rollback ();
			throw new PropertiesManagerException (e);
		} catch (RuntimeException e) {
			tm.rollback ();
			throw e;
		} finally {
			tm.end ();
		}
	}
	
	/**
	 * No transaction is begun here, so each create() is committed or not according to the caller's
	 * context.
	 */
	public void persistPropertyParameters(Collection propertyParameters) throws PropertiesManagerException {
		try {
			IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
			Iterator itr = propertyParameters.iterator ();
			
			// create
			while (itr.hasNext ()) {
				PropertyParameters pp = (PropertyParameters) itr.next ();
				dao.create(pp);
			}
		} catch (ITAMException e) {
			throw new PropertiesManagerException (e);
		}		
	}
	
	private void storeRPP (DataPropertyParameters dpp, IPropertiesDAO dao) throws 
			DAOException, OidManagerException {
		
		// Name, entity type, entity id and start time identify an existing row. A match means
		// update, and no match means create with a fresh oid.
		PropertyParameters r = dao.findPropertiesBySecondaryKey(dpp.getName(),dpp.getEntityType(),dpp.getEntityId(),dpp.
			getStartTime());
		List childs = dpp.getChilds();
		// create 
		if (r == null) {
			long id = OidManager.getInstance ().getNextOid (PropertyParameters.OID_NAME);
			dpp.setId(id);
			// Children get the parent's id before they are stored, so their own create or update
			// records the link.
			for (int i=0; i<childs.size(); i++) {
				((DataPropertyParameters)childs.get(i)).setParentId (new Long (id));
			}
			dao.create (dpp.getAsProperyParameters());
		}
		// update
		else {
			// The existing row's id is reused, so an update never changes the property's identity
			// or its children's parentId.
			dpp.setId(r.getId());
			for (int i=0; i<childs.size(); i++) {
				((DataPropertyParameters)childs.get(i)).setParentId (new Long (r.getId()));
			}
			dao.updateProperties (dpp.getAsProperyParameters());
		}
		
		// Children are stored after their parent, recursing once per tree level.
		for (int i=0; i<childs.size(); i++) {
			storeRPP ((DataPropertyParameters) childs.get(i), dao);
		}
	}
	
	/**
	 * Only the integer value is updated, through the DAO, with no transaction begun here.
	 */
	public void updatetPropertyParametersIntValue(PropertyParameters propertyParameters) throws PropertiesManagerException {
		try {
			IPropertiesDAO dao = PropertiesDAOFactory.getPropertiesDAO();
			dao.updatePropertiesIntValue(propertyParameters);
		} catch (ITAMException e) {
			throw new PropertiesManagerException (e);
		}
	}

}
