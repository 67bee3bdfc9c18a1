package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.domain.Supersede;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the mapper for the Supersede class
 */
public class SupersedeMapper extends AbstractMapper {
    // constants
   static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2008. All rights reserved.";

   private static final String SUPSEDS_TABLE_NAME = "SWCAT.PROD_REPLACEMENT";
    
    public SupersedeMapper () {
        super();
    }

    // ...AbstractMapper abstract methods...
	protected PersistentObject createPersistentObject() {
		return new Supersede();
	}
	
	protected String insertStatement() {
		return createInsertStatement(new String[] {"REPLACED_ID", "REPLACING_ID"}, SUPSEDS_TABLE_NAME);
	}
	
	protected void doInsert(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
		Supersede supersede = (Supersede) persistentObject;
		
		// The statement's column order is REPLACED_ID then REPLACING_ID, so the old product id
		// must be bound first and the new one second.
		ps.setLong(1, supersede.getOldID());
		ps.setLong(2, supersede.getNewID());
	}

	protected String loadStatement() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT replaced_id, replacing_id,deployment_time ");
		sb.append("FROM SWCAT.PROD_REPLACEMENT");
		return sb.toString();
	}
	
	protected PersistentObject doLoad(ResultSet rs) throws SQLException, PersistenceException {
		Supersede supersede = (Supersede) createPersistentObject();
		
		supersede.setOldID(rs.getLong(1));
		supersede.setNewID(rs.getLong(2));
		// Only the presence of a deployment time matters here; a null timestamp means the
		// replacement has not been deployed.
		supersede.setDeployed(rs.getTimestamp(3) != null);
		
		return supersede;
	}
	
	/**
	 * Load Operation
	 * @param   OID
	 * @throws  PersistenceException
	 * @return  PersistentObject
	 */   
	public PersistentObject load(Long OID) throws PersistenceException {
		throw new PersistenceException("Invalid call. This method is not supported fromt his class");
	}
	
	
	protected String updateStatement() {
		return null;
	}

	protected void doUpdate(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
		throw new PersistenceException("Invalid call. This method is not supported fromt his class");
	}
   
	/**
	 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractMapper#deleteStatement()
	 */
	public String deleteStatement() {
		// The delete statement lists REPLACING_ID before REPLACED_ID, the reverse of the insert,
		// so delete(long,long) binds the replacing id first.
		return createDeleteStatement(SUPSEDS_TABLE_NAME, new String[] {"REPLACING_ID","REPLACED_ID"});
	}
	
	/**
	 * Insert Operation
	 * @param   supersede
	 * @throws  PersistenceException
	 * @throws  DuplicateKeyException
	 */  
	public void insert(Supersede supersede) throws PersistenceException, DuplicateKeyException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            ps = conn.prepareStatement(insertStatement());
            doInsert(supersede, ps);
            ps.execute();
            DatabaseManager.commit(conn);
        }
        catch (SQLException e) {
            DatabaseManager.rollback(conn);
            throw new PersistenceException(e);
        }
        finally {
            DatabaseManager.cleanUp(ps);
            DatabaseManager.cleanUp(conn);
        }

		
	}

	public Long insert(PersistentObject persObj) throws PersistenceException, DuplicateKeyException {
		throw new PersistenceException("Invalid call. This method is not supported fromt his class");
	}
	
	/**
	 * Delete an individual supersede
	 * @param replacingId id that is replacing
	 * @param replacedId id that is replaced
	 * @throws PersistenceException
	 */
	public void delete(long replacingId,long replacedId) throws PersistenceException {
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            ps = conn.prepareStatement(deleteStatement());
            // Binding order follows deleteStatement(): parameter 1 is the replacing id and
            // parameter 2 the replaced id.
            ps.setLong(1,replacingId);
            ps.setLong(2,replacedId);
            ps.execute();
            DatabaseManager.commit(conn);
        }
        catch (SQLException e) {
            DatabaseManager.rollback(conn);
            throw new PersistenceException(e);
        }
        finally {
            DatabaseManager.cleanUp(ps);
            DatabaseManager.cleanUp(conn);
        }
	}

	public void delete(Long OID) throws PersistenceException {
		throw new PersistenceException("Invalid call. This method is not supported fromt his class");
	}
		
	/**
	 * Find All
	 * @throws  PersistenceException
	 * @return  List
	 */
	public List findAll() throws PersistenceException {
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;
		List resultSet = new ArrayList();

        try {
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            st = conn.createStatement();
            st.execute(loadStatement());
            rs = st.getResultSet();
            while (rs.next()) {
                resultSet.add(doLoad(rs));
            }
            DatabaseManager.commit(conn);
		}
        catch (SQLException e) {
            DatabaseManager.rollback(conn);
            throw new PersistenceException(e);
        }	
        finally {
            DatabaseManager.cleanUp(st);
            DatabaseManager.cleanUp(conn);
        }

		return resultSet;
	}
    
    /**
     * Returns the sql select statement needed to pull the software products with the given ext Ids
     * @param inClause the in clause
     * @return the sql select statement
     */
    private String createFindByExtStatement(String inClause) {
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT ext_id,id FROM swcat.swproduct");
        sqlBuffer.append(" WHERE ");
        sqlBuffer.append("ext_id IN ");
        sqlBuffer.append(inClause);
        return sqlBuffer.toString();
    }
    
    /**
     * Return an in clause for the given supersede external identifiers
     * @param supersedes the supersedes
     * @param index the start index
     * @param length the length
     * @return the String representing the in clause
     */
    private String createINclauseByExtIds(Supersede[] supersedes,int index,int length) {
        //create the elements for the where clause
        String tmp = " ( ";
        // Each supersede adds two placeholders, one for its new ext id and one for its old one, so
        // a range of 3 gives " ( ?,?,?,?,?,? )".
        for (int i = index; i < (index + length); i++) {
            //for each element in that list create the relative sql elem
            tmp = tmp + "?,"; 
            tmp = tmp + "?";
            // Adds a separating comma after every pair except the last one in the range.
            if ( (index + length) - 1 > i)
                tmp = tmp + ",";
        }
        tmp = tmp + " )";
        return tmp;
    }
    
    /**
    * Given an array of supersede objects for which the external ID values are defined, fill in the rest of the
    * values and return an array of "well-defined" supersede objects for which the software product id values
    * have been set. 
    * @param supersedes the array of supersede objects constructed from the server response using external ids
    */
    public Supersede[] fillByExtIDs(Supersede[] supersedes) throws PersistenceException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List results = null;
        try {
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            // use multiple queries since we have batch supersed requests
            int cycle = (supersedes.length + 249) / 250;
            short i;
            int index = -1;
            int length = -1;
            // create a map with all the values retrived
            Map elements = new HashMap();
            for (i = 0; i < cycle; i++) {
                index = i * 250;
                // The last cycle takes the remaining supersedes, which are never fewer than one.
                if (index + 250 <= supersedes.length)
                    length = 250;
                else
                    length = supersedes.length - index;
                try {
                    ps = conn.prepareStatement(createFindByExtStatement(createINclauseByExtIds(supersedes,index,length)));
                    int param = 1;
                    for (int j = index; j < (index + length); j++) {
                        // Parameter order must match the placeholder pairs built by
                        // createINclauseByExtIds: new ext id first, then old ext id.
                        ps.setString(param++, String.valueOf(supersedes[j].getEXTNewID()));
                        ps.setString(param++, String.valueOf(supersedes[j].getEXTOldID()));
                    }
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        //put in the map the ext id and the actual id of the objects
                        elements.put(rs.getString(1), new Long(rs.getLong(2)));
                    }
                }
                finally {
                    DatabaseManager.cleanUp(rs);
                    DatabaseManager.cleanUp(ps);
                    // Reset so the outer finally does not clean up the same statement a second
                    // time.
                    ps = null;
                }
            } //end for      
            
            //now that I retrived the external ids, prepare the result collection
            results = new ArrayList();
            //the results must be returned in the same order passed as input.
            for (i = 0; i < supersedes.length; i++) {
                // The map is keyed by the ext_id string read from the database, so this lookup
                // succeeds only when getEXTNewID() returns an equal String.
                Long newSwPrID = (Long)elements.get(supersedes[i].getEXTNewID());
                Long oldSwPrID = (Long)elements.get(supersedes[i].getEXTOldID());
                if ( (null == newSwPrID) || (null == oldSwPrID)) {
                    //no product id was found for one of the ext ids
                    //skip this super sed object
                }
                else {
                    //return the array of fully defined supersede objects
                    supersedes[i].setNewID(newSwPrID);
                    supersedes[i].setOldID(oldSwPrID);
                    results.add(supersedes[i]);
                }
            }
            //clear the map....
            elements.clear();            
            DatabaseManager.commit(conn);
        }
        catch (SQLException e) {
            DatabaseManager.rollback(conn);
            throw new PersistenceException(e);
        }   
        finally {
            DatabaseManager.cleanUp(ps);
            DatabaseManager.cleanUp(conn);
        }
        return (Supersede[])results.toArray(new Supersede[0]);
    }

	public PersistentObject load(PersistentObject persObj) throws PersistenceException {
		return null;
	}
}
