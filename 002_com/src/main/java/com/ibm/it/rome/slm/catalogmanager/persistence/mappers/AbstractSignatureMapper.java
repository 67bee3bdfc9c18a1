/*
 * Stores signature objects in the SWCAT.SIGNATURE table through the inherited JDBC templates, with
 * subclasses supplying the concrete signature class and the SIG_TYPE codes they own. The SQL text
 * is built once per instance from the column lists, and doInsert, doLoad and doUpdate bind values
 * by position in those lists. Lookup by natural key first asks PORegistry for an in-memory
 * signature, then queries. The query and the loading of dependents run in one transaction on a
 * connection whose auto-commit is turned off for the call.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureFactory;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.SignatureNaturalKey;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.UnknownSignatureException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public abstract class AbstractSignatureMapper extends AbstractMapper {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Company 2001-2005. All rights reserved.";
	
    protected static final String TABLE_NAME = "SWCAT.SIGNATURE";
    /**
     * The order fixes JDBC positions for insert and load: ID is 1, PLATFORM 2, ENABLED 3,
     * IBM_SOURCE 4, DESCRIPTION 10 and VERSION 11.
     */
    protected static final String[] COLUMNS = { "ID", "PLATFORM", "ENABLED", "IBM_SOURCE",
                                                "NAME", "SIG_VALUE", "SIG_SCOPE", "SIG_TYPE", "FILE_SIZE", 
                                                "DESCRIPTION", "VERSION" };
                                                
    /**
     * These are COLUMNS without ID, so in the update statement every index drops by one (PLATFORM
     * 1, DESCRIPTION 9, VERSION 10), and doUpdate binds ID at 11 for the WHERE clause.
     */
    private static final String[] UPDATABLE_COLUMNS = { "PLATFORM", "ENABLED", "IBM_SOURCE",                                             
                                                        "NAME", "SIG_VALUE", "SIG_SCOPE", "SIG_TYPE", "FILE_SIZE", 
                                                        "DESCRIPTION", "VERSION" };

    private final String insertStatement = createInsertStatement( COLUMNS, TABLE_NAME );
    private final String loadStatement = createLoadStatement( COLUMNS, TABLE_NAME, "ID" );
    /**
     * There are two natural-key variants, with SIG_VALUE as a fourth condition and without it, and
     * load(SignatureNaturalKey) picks one by whether the key's value is null.
     */
    private final String loadStatementByNaturalKeyValue = 
                createLoadStatement( COLUMNS, TABLE_NAME, new String[] { "NAME", "FILE_SIZE", "PLATFORM", "SIG_VALUE" } );
    private final String loadStatementByNaturalKeyNoValue = 
                createLoadStatement( COLUMNS, TABLE_NAME, new String[] { "NAME", "FILE_SIZE", "PLATFORM" } );
    private final String updateStatement = createUpdateStatement( UPDATABLE_COLUMNS, TABLE_NAME, "ID" );
    private final String deleteStatement = createDeleteStatement( TABLE_NAME, "ID" );
    /**
     * Removes every link row between one signature and its components.
     */
    private final String unlinkAllComponentsStatement =
            "DELETE FROM SWCAT.COMP_SIG_REL WHERE SIGNATURE_ID = ?";
                
    protected AbstractSignatureMapper() {
        super();
    }

    /**
     * Returns a new, empty signature of the subclass's type, or null when the factory rejects the
     * type name; the error is traced only if trace is set.
     */
    protected PersistentObject createPersistentObject() {
        try {
            return SignatureFactory.createSignature( getSignatureType() );
        }
        catch( UnknownSignatureException e ) {
            if ( trace != null ) trace.jerror( "createPersistentObject", e );
            return null;
        }
    }

    /**
     * This is the type name handed to SignatureFactory.
     */
    protected abstract String getSignatureType();

    /**
     * These are the SIG_TYPE codes that findAll filters on, written straight into the SQL IN list.
     */
    protected abstract int[] getTypeCodes();

    protected String insertStatement() {
        return insertStatement;
    }
    
    protected void doInsert( PersistentObject object, PreparedStatement statement ) throws SQLException {
        // A fresh key is taken from KeyGenerator and stored on the object before it is bound as
        // ID, so the caller's object carries the new OID.
        object.setLocalOID( KeyGenerator.nextKey( TABLE_NAME ) );
        statement.setLong( 1, object.getLocalOID().longValue() );
        Signature sig = ( Signature )object;
        statement.setString( 2, sig.getTargetPlatform().getName() );
        // ENABLED holds the inverse of the deleted flag
        statement.setBoolean( 3, !sig.isDeleted() );
        statement.setBoolean( 4, sig.isIbmSource() );
        statement.setString( 10, sig.getDescription() );
        statement.setString( 11, sig.getVersion() );
    }

    protected String loadStatement() {
        return loadStatement;
    }
    
    /**
     * Builds a signature from a row in COLUMNS order. The platform is resolved by name through the
     * platform mapper, taking the first match, and ENABLED is inverted back into the deleted flag.
     */
    protected PersistentObject doLoad( ResultSet resultSet ) throws SQLException {
        Signature sig = ( Signature )createPersistentObject();
        sig.setLocalOID( resultSet.getLong( 1 ) );
        String platformName = resultSet.getString( 2 );
        sig.setTargetPlatform( ( Platform )MapperFactory.platform().findByName( platformName ).get( 0 ) );
        sig.setDeleted(!resultSet.getBoolean( 3 ) );
        sig.setIbmSource( resultSet.getBoolean( 4 ) );
        sig.setDescription( resultSet.getString( 10 ) );
        sig.setVersion( resultSet.getString( 11 ) );
        return sig;
    }

    protected String updateStatement() {
        return updateStatement;
    }
    
    protected void doUpdate( PersistentObject object, PreparedStatement statement ) throws SQLException {
        Signature sig = ( Signature )object;
        statement.setString( 1, sig.getTargetPlatform().getName() );
        statement.setBoolean( 2, !sig.isDeleted() );
        statement.setBoolean( 3, sig.isIbmSource() );
        statement.setString( 9, sig.getDescription() );
        statement.setString( 10, sig.getVersion() );
        // ID goes last, as the WHERE key after the ten SET columns.
        statement.setLong( 11, sig.getLocalOID().longValue() );
    }

    protected void updateDependents( Connection connection, PersistentObject object ) 
            throws SQLException, PersistenceException {
        Signature sig = ( Signature )object;
        Long signatureOID = sig.getLocalOID();
        // Only a signature marked deleted has its component links removed; an enabled one keeps
        // them.
        if ( sig.isDeleted() ) {
            unlinkAllComponents( connection, signatureOID );
        }
    }
    
    protected String deleteStatement() {
        return deleteStatement;
    }

    /**
     * The statement is closed in finally whether or not it runs, and an SQL failure is rewrapped
     * with the signature id.
     */
    private void unlinkAllComponents( Connection connection, Long signatureOid ) throws PersistenceException {
        PreparedStatement ps = null;
        try {
            ps = connection.prepareStatement( unlinkAllComponentsStatement );
            ps.setLong( 1, signatureOid.longValue() );
            ps.execute();
        }
        catch( SQLException sqle ) {
            throw new PersistenceException( "Unable to unlink Signature (" + signatureOid + ")" +
                                         " from linked components.", sqle );
        }
        finally {
            DatabaseManager.cleanUp( ps );
        }
    }
    
    /**
     * Returns the signatures whose SIG_TYPE is among getTypeCodes. On failure it traces both the
     * wrapper and its embedded exception and returns null instead of throwing.
     */
    public List findAll() {
        try {
            return abstractFindMultiple( new FindAll( getTypeCodes() ) );
        }
        catch( PersistenceException e ) {
            trace.jerror( "findAll", e );
            trace.jerror( "findAll:embeddedEx", e.getException() );
            return null;
        }
    }
    
    public PersistentObject load( PersistentObject object ) throws PersistenceException {
        // This looks the object up by its natural key, not its local OID.
        return load( ( ( Signature )object ).getNaturalKey() );
    }
    
    public PersistentObject load( SignatureNaturalKey key ) throws PersistenceException {
        Connection connection = null;
	    PreparedStatement statement = null;
	    // A registered signature of the same concrete class and key is returned without touching
	    // the database.
	    PersistentObject o = PORegistry.getSignature( createPersistentObject().getClass(), key );
	    if ( o != null ) {
	        return o;
	    }
	    ResultSet rs = null;
	    try {
	        connection = DatabaseManager.getConnection();
		    // With auto-commit off, the read and the connection-based loadDependents share one
		    // transaction, which is committed only when a row was found.
		    DatabaseManager.unsetAutoCommit( connection );
		    // A null value selects the three-condition query, so parameter 4 is bound only in the
		    // value variant.
		    if ( key.getValue() != null ) statement = connection.prepareStatement( loadStatementByNaturalKeyValue );
		    else statement = connection.prepareStatement( loadStatementByNaturalKeyNoValue );
		    statement.setString( 1, key.getName() );
		    statement.setLong( 2, key.getFileSize() );
		    statement.setString( 3, key.getPlatformName() );
		    if ( key.getValue() != null ) statement.setString( 4, key.getValue() );
		    rs = statement.executeQuery();
		    // Only the first matching row is used; with no match, o stays null and the transaction
		    // is rolled back.
		    if ( rs.next() ) {
		        o = loadSingleRecord( rs );
		    }
		    if ( o != null ) {
		        loadDependents( connection, o );
		        DatabaseManager.commit( connection );
		        // The overload without a connection runs after the commit.
		        loadDependents( o );
		    }
		    else {
		        DatabaseManager.rollback( connection );
		    }
	    }
	    catch( SQLException sqle ) {
	        DatabaseManager.rollback( connection );
	        throw new PersistenceException( "Unable to materialize object with naturalKey=" + key, sqle );
	    }
	    finally {
	        // Auto-commit is restored before the connection is released.
	        DatabaseManager.setAutoCommit( connection );
		    DatabaseManager.cleanUp( rs );
		    DatabaseManager.cleanUp( statement );
		    DatabaseManager.cleanUp( connection );
	    }
	    return o;
	}

    /**
     * This statement source has no bind parameters because the type codes are inlined as integers,
     * for example codes {1, 3} give "... WHERE SIG_TYPE IN( 1,3 )".
     */
    private static class FindAll implements IStatementSource {
        
        int[] type;
        
        public FindAll( int[] type ) {
            this.type = type;
        }
        
        public String sqlStatement() {
            StringBuffer buffer = new StringBuffer();
            buffer.append( "SELECT " );
            for ( int i = 0; i < COLUMNS.length; i++ ) {
                if ( i > 0 ) buffer.append( ", " );
                buffer.append( COLUMNS[i] );
            }
            buffer.append( " FROM " ).append( TABLE_NAME ).append( " WHERE SIG_TYPE IN( " );
            for ( int i = 0; i < type.length; i++ ) {
                if ( i > 0 ) buffer.append( "," );
                buffer.append( type[i] );
            }
            buffer.append( " )" );
            return buffer.toString();
        }
        
        public Object[] parameters() {
            return new Object[] { };
        }
    }

}
