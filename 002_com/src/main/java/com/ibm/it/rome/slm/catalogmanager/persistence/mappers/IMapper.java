/*
 * A contract for mapping persistent objects to storage: insert returns the new local OID, load
 * works from a Long or long OID or from an existing object, and there are update and delete.
 * Insert and update also accept a caller-supplied Connection.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.Connection;

public interface IMapper {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";

    Long insert( PersistentObject inputObject ) throws PersistenceException;
    
    Long insert( Connection connection, PersistentObject inputObject ) throws PersistenceException;
    
    PersistentObject load( Long localOID ) throws PersistenceException;

    PersistentObject load( long localOID ) throws PersistenceException;
    
    /**
     * Each implementation picks which key of the given object it looks up by; the signature mapper
     * uses the natural key.
     */
    PersistentObject load( PersistentObject inputObject ) throws PersistenceException;
    
    void update( PersistentObject inputObject ) throws PersistenceException;

    void update( Connection connection, PersistentObject inputObject ) throws PersistenceException;

    void delete( Long localOID ) throws PersistenceException;
    
    void delete( long localOID ) throws PersistenceException;
}
