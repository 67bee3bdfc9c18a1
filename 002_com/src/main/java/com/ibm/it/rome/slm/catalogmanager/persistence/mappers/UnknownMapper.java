/*
 * Reads rows of SWCAT.UNKNOWN into Unknown objects and updates them, and offers two searches for
 * rows that have no matching enabled entry in SWCAT.SIGNATURE. Each search wraps its SQL text and
 * bound values in a private IStatementSource class and passes it to abstractFindMultiple, which
 * builds objects through doLoad. On a PersistenceException a search traces the error and returns
 * null instead of throwing. doUpdate binds values in UPDATABLE_COLUMNS order followed by the ID
 * key, the insert hooks do nothing, and load(PersistentObject) returns null.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Unknown;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UnknownMapper extends AbstractMapper {
	//constants
	static final String COPYRIGHT =	"(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final String TABLE_NAME = "SWCAT.UNKNOWN";

	/**
	 * The order sets the result-set indexes doLoad reads, ID at 1 through LAST_MODIFIED at 13,
	 * though doLoad reads only the first twelve.
	 */
	private static final String[] COLUMNS = {
		"ID",
		"NAME",
		"SIZE_",
		"TYPE",
		"CHECKSUM",
		"OS_NAME",
		"PATH",
		"DESCRIPTION",
		"VERSION",
		"TEXT1",
		"TEXT2",
		"ENABLED",
		"LAST_MODIFIED"
	};
	
	/**
	 * Same order as indexes 1 to 11 bound by doUpdate; ID is left out because it is the update
	 * key, and LAST_MODIFIED is not written by doUpdate.
	 */
	private static final String[] UPDATABLE_COLUMNS = {
		"NAME",
		"SIZE_",
		"TYPE",
		"CHECKSUM",
		"OS_NAME",
		"PATH",
		"DESCRIPTION",
		"VERSION",
		"TEXT1",
		"TEXT2",
		"ENABLED"
	};

	/**
	 * Constructor
	 */
	protected UnknownMapper() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
	}

	
	/**
	 * Create a Persistent Object
	 * 
	 * @return PersistentObject
	 */
	protected PersistentObject createPersistentObject() {
		return new Unknown();
	}
   
	/**
	 * Find Unknown Files by platform, name, description
	 * @param platform the platform to match
	 * @param name the name to match (empty for any)
	 * @param description the description to match (empty for any)
	 * @return the list of the filtered objects.
	 */
	public List findAllUnkFilesByPlatformNameDesc(Platform platform, String name, String description) {
		try {
			return abstractFindMultiple(new FindAllUnkFilesByPlatformNameDesc(platform, name, description));
		} catch (PersistenceException persistenceEx) {
			// Both finders log under the label findByName and trace the nested exception
			// separately.
			trace.jerror("findByName", persistenceEx);
			trace.jerror("findByName:embeddedEx", persistenceEx.getException());
		}
		// Reached only after a PersistenceException has been traced, so callers must treat null as
		// a failed search, not as an empty result.
		return null;
	}
	
    private static class FindAllUnkFilesByPlatformNameDesc implements IStatementSource {
    	private Platform platform = null;
    	private String name = null;
        private String description = null;
    	
        public FindAllUnkFilesByPlatformNameDesc(Platform platform, String name, String description) {
        	this.platform = platform;
        	this.name = name;
            this.description = description;
        }

        public String sqlStatement() {
            StringBuffer columns = new StringBuffer();
            
            for (int i=0; i<COLUMNS.length; i++) {
            	columns.append(COLUMNS[i]).append(", ");
            }
            // Removes the final ", " left by the loop, so the text becomes ID, NAME, ...
            // LAST_MODIFIED with no trailing separator.
            columns.delete(columns.lastIndexOf(","), columns.length());
            
            StringBuffer returnValue = new StringBuffer(
					"SELECT " + columns.toString() + 
                    "   FROM " + TABLE_NAME + " U" +
                    "   WHERE NOT EXISTS (SELECT NAME, FILE_SIZE FROM SWCAT.SIGNATURE S " +
                    "                     WHERE U.NAME = S.NAME AND U.SIZE_ = S.FILE_SIZE" +
                    "                     AND S.SIG_TYPE = 0" +
                    "                     AND S.PLATFORM = ?" +
                    "                     AND S.ENABLED = 1) ");
            
			// name and description must be non-null; an empty string drops its filter, and
			// otherwise the LIKE match ignores case and binds the value unchanged, so any wildcard
			// must already be in the caller's string.
			if (!name.equals("")) {
				returnValue.append("AND (UPPER(U.NAME) LIKE UPPER(?))");
            }
            
			if (!description.equals("")) {
			    returnValue.append("AND (UPPER(U.DESCRIPTION) LIKE UPPER(?))");
            }
			
			returnValue.append(" AND U.TYPE = 0 AND U.OS_NAME  = ?");
			returnValue.append(" ORDER BY NAME");
            
            return returnValue.toString();
		}

        /**
         * Values must follow the placeholder order of sqlStatement: the platform name for the
         * subquery, then name and description only when non-empty, then the platform name again
         * for OS_NAME; with both filters empty the array holds just the platform name twice.
         */
        public Object[] parameters() {
            List params = new ArrayList();
            params.add(platform.getName());
            if (!name.equals("")) {
                params.add(name);
            }
            if (!description.equals("")) {
                params.add(description);
            }
            params.add(platform.getName());
            return params.toArray();
        }
    }

	/**
	 * Find Unknown J2EE Objects by name
	 * @param name the name to search (or like)
	 * @return a List containing the filtered elements
	 */
	public List findAllUnkJ2EEByName(String name) {
		try {
			return abstractFindMultiple(new FindAllUnkJ2EEByName(name));
		} catch (PersistenceException persistenceEx) {
			trace.jerror("findByName", persistenceEx);
			trace.jerror("findByName:embeddedEx", persistenceEx.getException());
		}
		return null;
	}
	
    private static class FindAllUnkJ2EEByName implements IStatementSource {
    	private String name = null;
    	
        public FindAllUnkJ2EEByName(String name) {
        	this.name = name;
        }

        public String sqlStatement() {
			StringBuffer columns = new StringBuffer();
            
            for (int i=0; i<COLUMNS.length; i++) {
            	columns.append(COLUMNS[i]).append(", ");
            }

            columns.delete(columns.lastIndexOf(","), columns.length());
            
            // Only rows of type 200 or 300 on the JVM platform are chosen, and only when no
            // enabled SIGNATURE row shares both their name and their type.
            StringBuffer returnValue = new StringBuffer(
                    "SELECT " + columns.toString() +
                    " FROM " + TABLE_NAME + " U" +
                    " WHERE ((TYPE = 200) OR (TYPE = 300)) AND (OS_NAME = 'JVM')");

			// An empty name adds no filter; otherwise this LIKE is case-sensitive, unlike the ones
			// in the platform search.
			if (!name.equals(""))
				returnValue.append("AND (NAME LIKE ?)");

			returnValue.append(
				"       AND NOT EXISTS ( " +
				"          SELECT S.NAME, S.SIG_TYPE" +                             
				"          FROM SWCAT.SIGNATURE S" + 
				"          WHERE S.NAME = U.NAME AND S.SIG_TYPE = U.TYPE" +        

				    "          AND (PLATFORM = 'JVM')" +

                    " AND (ENABLED = 1)" +
				"        )" +
				" ORDER BY NAME");
			
			return returnValue.toString();
		}

        /**
         * Returns a value only when sqlStatement added the name placeholder, which keeps the two
         * in step.
         */
        public Object[] parameters() {
            if (!name.equals("")) {
                return new Object[] {name};
            }
            return new Object[0];
        }
    }
    
    /** 
    * Inserts are not supported by this mapper.
    */
    protected String insertStatement() {
        return null;
    }
    
    /** 
    * Inserts are not supported by this mapper.
    */
    protected void doInsert(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
        //nothing to do
    }

  	// ...AbstractMapper abstract methods...
	protected String loadStatement() {
		return createLoadStatement(COLUMNS, TABLE_NAME);
	}

	protected PersistentObject doLoad(ResultSet rs) throws SQLException, PersistenceException {
		Unknown unk = (Unknown) createPersistentObject();
		
		//PK: id
	
		unk.setLocalOID(rs.getLong(1));
		unk.setName(rs.getString(2));
		unk.setSize(rs.getLong(3));
		unk.setType(rs.getInt(4));
		unk.setChecksum(rs.getLong(5));
		String osName = rs.getString(6);
		// The OS name column becomes a Platform by looking it up through the platform mapper and
		// taking the first match in the returned list.
		unk.setOsName((Platform)MapperFactory.platform().findByName(osName).get(0));
		unk.setPath(rs.getString(7));
		unk.setDescription(rs.getString(8));
		unk.setVersion(rs.getString(9));
		unk.setText1(rs.getString(10));
		unk.setText2(rs.getString(11));
		// Only the value 1 maps to enabled and any other number reads as disabled, matching the 1
		// or 0 that doUpdate writes.
		unk.setEnabled(rs.getInt(12) == 1);
		
		
		return unk;
	}



	protected void doUpdate(PersistentObject persistentObject, PreparedStatement ps) throws SQLException, PersistenceException {
		Unknown unk = (Unknown) persistentObject;
		
        ps.setString(1, unk.getName());
        ps.setLong(2, unk.getSize());
        ps.setInt(3, unk.getType());
        ps.setLong(4, unk.getChecksum());
        ps.setString(5, unk.getOsName().getName());
        ps.setString(6, unk.getPath());
        ps.setString(7, unk.getDescription());
        ps.setString(8, unk.getVersion());
        ps.setString(9, unk.getText1());
        ps.setString(10, unk.getText2());
        ps.setInt(11, unk.isEnabled() ? 1 : 0);
        // Bound after the eleven updatable values to fill the placeholder for the ID key passed to
        // createUpdateStatement.
        ps.setLong(12, unk.getLocalOID()); //PK.
	}

	protected String updateStatement() {
		return createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractMapper#deleteStatement()
	 */
	protected String deleteStatement() {
		return createDeleteStatement(TABLE_NAME);
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractMapper#load(com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject)
	 */
	public PersistentObject load(PersistentObject persObj) throws PersistenceException {
		return null;
	}
}
