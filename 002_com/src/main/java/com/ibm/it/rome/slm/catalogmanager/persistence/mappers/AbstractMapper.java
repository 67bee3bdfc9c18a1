/*
 * Provides the shared JDBC persistence workflow that concrete mappers build on. Subclasses supply
 * SQL text and row or parameter binding through the abstract hooks, while this class handles
 * connections, transactions, the PORegistry object cache and error translation. The public insert
 * and update open their own connection. Each runs its connection-taking variant plus the catalog
 * last-modified stamp in one transaction, and rolls back on PersistenceException. Loads and finds
 * check PORegistry by class and local OID, so a registered object is returned instead of a fresh
 * one. Static helpers build the parameterised INSERT, SELECT, UPDATE and DELETE strings that
 * subclasses can return from their statement methods.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMapper implements IMapper
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Only loadSingleRecord uses this, to log the failing ID. Nothing here assigns it, so a
	 * subclass has to set it before a row load can fail.
	 */
	protected TraceHandler.TraceFeeder trace;


    //
    // Source for custom statements.
    //
    public static final int IBM_CUSTOMER_ENTITIES = 0;
    public static final int IBM_ENTITIES          = 1;
    public static final int CUSTOMER_ENTITIES     = 2;


    /**
     * Protected, so the class is only created through subclasses. It does no setup and leaves
     * trace unset.
     */
    protected AbstractMapper()
    {

    }

    /**
     * @see IMapper#insert(PersistentObject)
     */
    public Long insert( PersistentObject po ) throws PersistenceException, DuplicateKeyException
    {
        // The connection is taken outside the transactional try, so a failed acquisition is
        // reported without any rollback or auto-commit reset on a null connection.
        Connection connection = null;
        try{
             connection = DatabaseManager.getConnection();
        }catch( SQLException sqle ){
            throw new PersistenceException( "Unable to get connection.",sqle );
        }

        try{
            // Auto-commit is switched off so the main row, its dependents and the catalog
            // timestamp commit or roll back together.
            DatabaseManager.unsetAutoCommit( connection );
            Long key = insert( connection,po );
	        // The catalog modification stamp is written on the same connection, so it is committed
	        // only if the insert and its dependents succeeded.
	        updateCatalogLastModifiedTime(connection);
            DatabaseManager.commit( connection );
            return key;
        }catch( PersistenceException pex ){
            DatabaseManager.rollback( connection );
            throw pex;
        }finally{
            // Auto-commit is restored before the connection is released, so the connection goes
            // back in its default mode.
            DatabaseManager.setAutoCommit( connection );
            DatabaseManager.cleanUp( connection );
        }


    }

    /**
     * @see IMapper#insert(Connection,PersistentObject)
     */
    public Long insert( Connection connection, PersistentObject po ) throws PersistenceException, DuplicateKeyException
    {
        PreparedStatement insertStm = null;
        try{
            // The statement text comes from the subclass, and doInsert binds its parameters. The
            // returned key is whatever getLocalOID holds after doInsert and insertDependents.
            insertStm = connection.prepareStatement( insertStatement() );
            doInsert( po, insertStm );
            // Any count other than exactly one affected row counts as failure. The local OID is
            // cleared so the object is not left looking persisted.
            if( insertStm.executeUpdate() != 1  ){
                //
                // Something wrong
                //
                po.setLocalOID( null );
                throw new PersistenceException( "Insert failed for new object." );
            }

            // Dependents are written on the same connection, so from the public insert they share
            // its transaction. This method never commits.
            insertDependents( connection, po );

	    // Registration happens only after the row and its dependents are written, so later loads
	    // of this class and OID return this same instance.
	    PORegistry.add( po);
            return po.getLocalOID();

        }catch( SQLException sqle ){
            po.setLocalOID( null );
            // Error code -803, or -438 with SQLState 70001, becomes DuplicateKeyException. Every
            // other SQL error becomes a generic PersistenceException, after the local OID has been
            // cleared.
            if(    sqle.getErrorCode() == -803
                || ( sqle.getErrorCode() == -438 && sqle.getSQLState().equals("70001") ) ){
                //
                // Duplicate key
                //
                throw new DuplicateKeyException( "Unique index violation.",sqle );
            }
            throw new PersistenceException( "Unable to store new object.",sqle );
        }finally{
            DatabaseManager.cleanUp( insertStm );
        }
    }


    /**
     * @see IMapper#load(long)
     */
    public PersistentObject load( long localOID ) throws PersistenceException
    {
        // Boxes the primitive and delegates, so both overloads share the cache lookup.
        return load( new Long(localOID) );
    }

    /**
     * @see IMapper#load(Long)
     */
    public PersistentObject load( Long localOID ) throws PersistenceException
    {

        //
        // Execute load
        //
        PersistentObject po =  PORegistry.get(createPersistentObject().getClass(), localOID);
        // A registry hit returns the cached instance without touching the database. The key is the
        // class of a fresh createPersistentObject result plus the OID.
        if (po!=null)
        	return po;

        Connection connection = null;
        PreparedStatement loadStm = null;
        ResultSet rs = null;

        try{
            connection = DatabaseManager.getConnection();
            // Auto-commit is off so the main row and the dependents read through the connection
            // variant of loadDependents share one transaction.
            DatabaseManager.unsetAutoCommit( connection );

            loadStm = connection.prepareStatement( loadStatement() );
            // The load statement must have exactly one parameter, the local OID, at index 1.
            loadStm.setLong( 1,localOID.longValue() );
            rs = loadStm.executeQuery();

            if( rs.next() ){
                po = loadSingleRecord( rs );
            }

            // If a row was found, dependents are read in the transaction, the transaction is
            // committed, and then the connectionless loadDependents runs. With no row, the
            // transaction is rolled back and null is returned. Only the first row is used.
            if( po != null ){
                loadDependents( connection,po );
                DatabaseManager.commit( connection );
                loadDependents(po);
            }else{
                DatabaseManager.rollback( connection );
            }
            return po;
        }catch( SQLException sqle ){
            DatabaseManager.rollback( connection );
            throw new PersistenceException( "Unable to materialize object with localOID="+localOID,sqle );
        }finally{
            DatabaseManager.setAutoCommit( connection );
            DatabaseManager.cleanUp( rs );
            DatabaseManager.cleanUp( loadStm );
            DatabaseManager.cleanUp( connection );
        }

    }

    /**
     * @see IMapper#isLoaded(PersistentObject)
     */
    public boolean isLoaded(PersistentObject po)
    {

    	// A null object counts as not loaded.
    	if (po==null)
    		return false;

        Class c = po.getClass();

    	// Loaded means registered in PORegistry under the object's runtime class and local OID,
    	// not that a database row exists.
    	if (null != PORegistry.get(c, po.getLocalOID()))
    		return true;
    	else
    		return false;
    }

    /**
     * Loads the current row of the resultset to a PersistentObject instance.
     *
     * @param rs resultset to process
     * @return the cached instance if already loaded, otherwise the new instance
     * @throws SQLException
     * @throws PersistenceException
     */
    protected PersistentObject loadSingleRecord( ResultSet rs )
        throws SQLException, PersistenceException
    {
	PersistentObject po = null;
        // Column 1 of every result set passed here must hold the local OID, since it is read
        // before doLoad to check the cache.
        long localOid = rs.getLong( 1 );
        // Example: if an object of this mapper's class with OID 42 is already registered, a row
        // with 42 in column 1 returns that instance and doLoad never runs. The cached state is
        // kept over the row's current values.
        PersistentObject candidate = PORegistry.get(createPersistentObject().getClass(), localOid);
        if (candidate!=null) // fast exit - already loaded
        	return candidate;

        // Both failure kinds are traced with the ID and rethrown unchanged.
        try{
            po = doLoad( rs );
        }catch( SQLException sqle ){
            trace.jdata( "loadingSingleRecord", "Error while fetching element with ID " + localOid );
            throw sqle;
        }catch( PersistenceException pe ){
            trace.jdata( "loadingSingleRecord", "Error while fetching element with ID " + localOid );
            throw pe;
        }

        //prima metto in cache, poi carico (se c'e' rischio di ricorsione si ferma prima)
        PORegistry.add(po);

        return po;

    }

    /**
     * Loads multiple records to a list of PersistentObject.
     *
     * @param rs resultset to process
     * @return the list, empty if no records are available
     * @throws SQLException
     * @throws PersistenceException
     */
    protected List loadMultipleRecords( ResultSet rs )
        throws SQLException, PersistenceException
    {
        // Each row goes through loadSingleRecord. Rows for already registered OIDs therefore yield
        // the cached instances, and a repeated OID puts the same object in the list twice.
        List result = new ArrayList();
        while( rs.next() ){
            result.add( loadSingleRecord( rs ) );
        }
        return result;
    }

    /**
     * @see IMapper#update(PersistentObject)
     */
    public void update( PersistentObject po ) throws PersistenceException
    {
        Connection connection = null;
        try{
             connection = DatabaseManager.getConnection();
        }catch( SQLException sqle ){
            throw new PersistenceException( "Unable to get connection.",sqle );
        }

        try{
            DatabaseManager.unsetAutoCommit( connection );
            update( connection,po );
	        // As with insert, the catalog timestamp is part of the update's transaction.
	        updateCatalogLastModifiedTime(connection);            
            DatabaseManager.commit( connection );

        }catch( PersistenceException pex ){
            DatabaseManager.rollback( connection );
            throw pex;
        }finally{
            DatabaseManager.setAutoCommit( connection );
            DatabaseManager.cleanUp( connection );
        }
    }

    /**
     * @see IMapper#update(Connection,PersistentObject)
     */
    public void update( Connection connection,PersistentObject po ) throws PersistenceException
    {
        PreparedStatement updateStm = null;
        int count = 0;
        try{
            // doUpdate binds the SET values and the key. The createUpdateStatement helpers place
            // the key parameter last.
            updateStm = connection.prepareStatement( updateStatement() );
            doUpdate( po, updateStm );

            // Zero affected rows (no row with that key) and more than one affected row both raise
            // PersistenceException before any dependents are touched.
            if( updateStm.executeUpdate() != 1  ){
                //
                // Something wrong
                //
                throw new PersistenceException( "No object to update found." );
            }
            updateDependents( connection, po );
	    	// Re-registering keeps the registry pointing at this instance once it has been
	    	// written.
	    	PORegistry.add(po);
        }catch( SQLException sqle ){
            // The same duplicate-key mapping as insert, without clearing any OID.
            if(    sqle.getErrorCode() == -803
                || ( sqle.getErrorCode() == -438 && sqle.getSQLState().equals("70001") ) ){
                //
                // Duplicate key
                //
                throw new DuplicateKeyException( "Unique index violation." ,sqle);
            }
            throw new PersistenceException( "Unable to update existing object.",sqle );
        }finally{
            DatabaseManager.cleanUp( updateStm );
        }
    }

    /**
     * @see IMapper#delete(long)
     */
    public void delete( long longLocalOID ) throws PersistenceException
    {
        // Boxes the primitive and delegates to the Long overload.
        delete(new Long(longLocalOID));
    }

    /**
     * Deletes the main row, then dependents, in one transaction. The delete statement takes the
     * OID as its single parameter. It does not write the catalog last-modified stamp.
     */
    public void delete( Long localOID ) throws PersistenceException
    {
        Connection connection = null;
        PreparedStatement deleteStm = null;
        try{
            connection = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit( connection );
            deleteStm = connection.prepareStatement( deleteStatement() );
            deleteStm.setLong( 1,localOID.longValue() );
            // The affected count is not checked, so deleting a missing OID is not an error.
            deleteStm.execute();

            // The connection variant of deleteDependents runs inside the transaction. The
            // connectionless one runs only after commit.
            deleteDependents( connection, localOID );

            DatabaseManager.commit( connection );
            deleteDependents( localOID );

            // The cached instance is removed only after a successful commit, so a failed delete
            // leaves the registry unchanged.
            PORegistry.remove(createPersistentObject().getClass(), localOID);




        }catch( SQLException sqle ){
            DatabaseManager.rollback( connection );
            throw new PersistenceException( "Unable to delete object.",sqle );
        }catch( PersistenceException pex ){
            DatabaseManager.rollback( connection );
            throw pex;
        }finally{
            DatabaseManager.setAutoCommit( connection );
            DatabaseManager.cleanUp( deleteStm );
            DatabaseManager.cleanUp( connection );
        }


    }

    /**
     * Finds multiple objects for a given criteria.
     *
     * @param source statement source
     * @return the list
     * @throws PersistenceException
     */
    protected List abstractFindMultiple( IStatementSource source )
        throws PersistenceException
    {
        Connection connection = null;
        PreparedStatement stm = null;
        PersistentObject po = null;
        ResultSet rs = null;
        try{
            // There is no transaction handling here. The connection keeps its current auto-commit
            // mode, and no dependent hooks run for the returned rows.
            connection = DatabaseManager.getConnection();

            stm = connection.prepareStatement( source.sqlStatement() );
            // Parameters are bound by position with setObject: element i of parameters() goes to
            // placeholder i+1.
            for (int i=0;i<source.parameters().length; i++ ){
                stm.setObject( i+1,source.parameters()[i] );
            }

            rs = stm.executeQuery();

            // The list is fully built before the finally closes the result set.
            return loadMultipleRecords( rs );

        }catch( SQLException sqle ){
            throw new PersistenceException( "Unable to find multiple objects.",sqle );
        }finally{
            DatabaseManager.cleanUp( rs );
            DatabaseManager.cleanUp( stm );
            DatabaseManager.cleanUp( connection );
        }
    }

    /**
     * Finds a single object for a given criteria.
     *
     * @param source statement source
     * @return the object,null if not found
     * @throws PersistenceException
     */
    protected PersistentObject abstractFindSingle( IStatementSource source )
        throws PersistenceException
    {
        PersistentObject po = null;

        Connection connection = null;
        PreparedStatement stm = null;
        ResultSet rs = null;

        try{
            connection = DatabaseManager.getConnection();
            // Follows the same transactional pattern as load(Long), but the statement and
            // parameters come from the source and only the first matching row is used.
            DatabaseManager.unsetAutoCommit( connection );
            stm = connection.prepareStatement( source.sqlStatement() );
            for( int i=0; i<source.parameters().length; i++ ){
                stm.setObject( i+1 , source.parameters()[i] );
            }
            rs = stm.executeQuery();
            if( rs.next() ){
                po = loadSingleRecord( rs );
            }

            if( po != null ){
                loadDependents( connection,po );
                DatabaseManager.commit( connection );
                loadDependents(po);
            }else{
                DatabaseManager.rollback( connection );
            }

            return po;

        }catch( SQLException sqle ){
            DatabaseManager.rollback( connection );
            throw new PersistenceException( "Unable to find single object.",sqle );
        }finally{
            DatabaseManager.setAutoCommit( connection );
            DatabaseManager.cleanUp( rs );
            DatabaseManager.cleanUp( stm );
            DatabaseManager.cleanUp( connection );
        }
    }


    /**
     * Must return an instance of the mapped class. Its class is the registry key for cache lookups
     * and removal, so it has to match the runtime class of the objects doLoad returns for those
     * lookups to hit.
     */
    protected abstract PersistentObject createPersistentObject();

    protected abstract String insertStatement();

    /**
     * Binds the insert parameters to stm in the order of insertStatement's placeholders.
     */
    protected abstract void doInsert( PersistentObject po, PreparedStatement stm )
        throws SQLException, PersistenceException;

    protected abstract String loadStatement();

    /**
     * Builds an object from the current row. It is called only after the cache check on column 1
     * has missed.
     */
    protected abstract PersistentObject doLoad( ResultSet rs )
        throws SQLException, PersistenceException;

    protected abstract String updateStatement();

    protected abstract void doUpdate( PersistentObject po, PreparedStatement stm )
        throws SQLException, PersistenceException;

    protected abstract String deleteStatement();

    /**
     * @see IMapper#load(PersistentObject)
     */
    public abstract PersistentObject load( PersistentObject po ) throws PersistenceException;


    /**
     * These hooks do nothing by default. The connection variants run inside the mapper's
     * transaction, and an exception from them makes the public methods roll back the main
     * operation.
     */
    protected void insertDependents( Connection connection, PersistentObject po )
        throws SQLException, PersistenceException
    {
        //
        // Do nothing
        //
    }

    protected void loadDependents( Connection connection, PersistentObject po )
        throws SQLException, PersistenceException
    {
          //
          // Do nothing
          //
    }
    
    /**
     * Runs after the load transaction has committed, with no connection.
     */
    protected void loadDependents(PersistentObject po) throws PersistenceException {
    	//
    	// Do nothing
    	//    	
    }    

    protected void updateDependents( Connection connection, PersistentObject po )
        throws SQLException, PersistenceException
    {
           //
           // Do nothing
           //
    }

    protected void deleteDependents( Connection connection, Long localOID )
        throws SQLException, PersistenceException
    {
        //
        // Do nothing
        //

    }
    
    /**
     * Runs after the delete has committed, so a failure here cannot undo the main row's removal.
     */
    protected void deleteDependents(Long localOID) throws PersistenceException {
        //
        // Do nothing
        //
    }        

    //
    // Static helper methods for SQL statement creation.
    //

    protected static String createInsertStatement( String[] colNames,String tableName )
    {
        // Example: columns {ID, NAME} and table T give INSERT INTO T ( ID, NAME ) VALUES ( ?, ? ).
        StringBuffer cols = new StringBuffer();
        StringBuffer vals = new StringBuffer();
        for( int index=0; index<colNames.length; index++ ){
            if( index > 0 ){
                cols.append( ", " );
                vals.append( ", " );
            }
            cols.append( colNames[ index ] );
            vals.append( "?" );
        }

        StringBuffer stm = new StringBuffer();
        stm.append( "INSERT INTO " ).append( tableName ).append( " ( " ).append( cols ).append( " ) " )
           .append( "VALUES ( " ).append( vals ).append( " )" );
        return stm.toString();
    }

    protected static String createLoadStatement( String[] cols,String tableName )
    {
        // Uses the first column as the WHERE key, so cols must be non-empty and cols[0] must be
        // the key.
        return createLoadStatement( cols,tableName,new String[]{ cols[0] } );
    }

    protected static String createLoadStatement( String[] cols,String tableName,String whereCol )
    {
        return createLoadStatement( cols,tableName,new String[]{ whereCol } );
    }

    /**
     * Example: cols {ID, NAME}, table T and whereCols {ID, VER} give SELECT ID, NAME FROM T WHERE
     * ID = ? AND VER = ?. A null cols selects *.
     */
    protected static String createLoadStatement( String[] cols,String tableName,String[] whereCols )
    {
        StringBuffer colNames = new StringBuffer();
        if( cols != null ){
            for( int index=0; index<cols.length; index++ ){
                if( index > 0 ){
                    colNames.append( ", " );
                }
                colNames.append( cols[index] );
            }
        }else{
            colNames.append( " * " );
        }

        StringBuffer where = new StringBuffer();
        if( whereCols != null ){
            for( int index=0; index<whereCols.length; index++ ){
                if( index > 0 ){
                    where.append( " AND " );
                }
                where.append( whereCols[index]+" = ?" );
            }
        }else{
            where.append( "" );
        }

        StringBuffer stm = new StringBuffer();
        stm.append( "SELECT " ).append( colNames ).append( " FROM " ).append( tableName )
           .append( " WHERE " ).append( where );
        return stm.toString();
    }

    protected static String createUpdateStatement( String[] cols,String tableName )
    {
        // The key column is also in SET, so both the first SET placeholder and the WHERE
        // placeholder take the key.
        return createUpdateStatement( cols,tableName,cols[0] );
    }

    /**
     * Example: cols {ID, NAME}, table T and whereCol ID give UPDATE T SET ID = ? , NAME = ?  WHERE
     * ID = ?. The key then binds at index cols.length+1, here 3.
     */
    protected static String createUpdateStatement( String[] cols,String tableName,String whereCol )
    {
        StringBuffer colNames = new StringBuffer();
        for( int index=0; index<cols.length; index++ ){
            if( index > 0 ){
                colNames.append( ", " );
            }
            colNames.append( cols[index] ).append( " = ? " );
        }
        StringBuffer stm = new StringBuffer();
        stm.append( "UPDATE " ).append( tableName ).append( " SET " ).append( colNames )
           .append( " WHERE " ).append( whereCol+" = ? " );

        return stm.toString();
    }

    protected static String createDeleteStatement( String tableName )
    {
        // Uses ID as the key column by default.
        return createDeleteStatement( tableName,"ID" );
    }

    protected static String createDeleteStatement( String tableName,String whereCol )
    {
        return createDeleteStatement( tableName,new String[]{ whereCol } );
    }

    protected static String createDeleteStatement( String tableName,String[] whereCols )
    {
        StringBuffer where = new StringBuffer();

        for( int index=0; index<whereCols.length; index++ ){
            if( index > 0 ){
                where.append( " AND " );
            }
            where.append( whereCols[index] ).append( " = ? " );
        }

        // Example: table T and whereCols {ID} give DELETE FROM T WHERE ID = ?. Each extra column
        // adds an AND condition with its own placeholder.
        return "DELETE FROM " + tableName + " WHERE " + where.toString();
    }


    /**
     * Sets an external OID only when none is present, derived from the local OID. A Component gets
     * KeyGenerator's component form, and every other object gets the product form.
     */
    public static void fixExternalOID(PersistentObject po)
    {
        if (po.getExternalOID() == null) {
            if (po instanceof Component)
                po.setExternalOID(KeyGenerator.getComponentExternalOID(po.getLocalOID()));
            else
                po.setExternalOID(KeyGenerator.getProductExternalOID(po.getLocalOID()));
        }
    }

	protected void updateCatalogLastModifiedTime(Connection connection) throws PersistenceException
	{
		// The value is passed as raw SQL, so the database computes the time: the current timestamp
		// shifted by the current time zone, formatted to seconds, with a fixed .999999 fraction
		// appended. It runs on the caller's connection and joins that transaction.
		ControlTableHandler.setValueRaw(connection, ControlProperty.CATALOG_LAST_MODIFIED, " (VARCHAR_FORMAT(CURRENT TIMESTAMP - CURRENT TIMEZONE, 'YYYY-MM-DD HH24:MI:SS') concat '.999999') ");
	}    
}
