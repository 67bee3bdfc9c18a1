package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Shared update, delete and load-by-state logic for no-loss tables; subclasses supply the
 * table-specific SQL in InitSQL.
 */
public abstract class EntityNoDatalossHandler extends EntityHandler
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    protected String SQL_REMOVE;

    protected String SQL_UPDATE_SENDSTATE;

    protected String SQL_LOAD_ROWS_BY_SENDSTATE;

    public EntityNoDatalossHandler(Transaction transaction)
    {
        super( transaction );
        // InitSQL runs from the constructor, before any subclass field initializers, so overrides
        // must only assign these SQL strings.
        InitSQL();
    }

    public EntityNoDatalossHandler()
    {
        // This constructor leaves the transaction unset; setTransaction must be called before any
        // database method is used.
        InitSQL();
    }

    public void setTransaction(Transaction transaction)
    {
        this.transaction = transaction;
        // The connection is taken from the transaction here, so a later change of the
        // transaction's connection is not seen.
        this.connection = transaction.getConnection();
    }

    protected abstract void InitSQL();

    /**
     * Marks the given entities as sent (send state 1).
     * 
     * @param processedRows entities to mark
     */
    public void setSendState(Collection processedRows) throws SlmException
    {
        PreparedStatement stmt = null;
        try
        {
            // One prepared statement is reused for every entity, with one update each; an empty
            // collection runs no update.
            stmt = connection.prepareStatement( SQL_UPDATE_SENDSTATE );
            for( Iterator iter = processedRows.iterator(); iter.hasNext(); )
            {
                EntityNoDataloss entity = (EntityNoDataloss )iter.next();                
                // Parameter 1 is the new send state, fixed at 1 (sent); parameter 2 is the row ID.
                stmt.setLong( 1, 1L );
                stmt.setLong( 2, entity.getID() );
                stmt.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.notifySQLException( e, trace );
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
        }
    }

    /**
     * This methods deletes from the persistent storage all rows that were succesfully sent. 
     * To determine if a row was sent the SEND_STATE field is used and its value
     * must be 1.
     *
     */
    public void removeSentData() throws SlmException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = connection.prepareStatement( SQL_REMOVE );
            // Deletes every row whose send state is 1, that is, every row marked by setSendState.
            stmt.setLong( 1, 1L );
            stmt.executeUpdate();
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.notifySQLException( e, trace );
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
        }
    }

    /**
     * Retrieves the entities having the given send state
     * 
     * @param limit Rows limit
     * @param state send state of the rows to load
     * @return ResultIterator used to fetch the rows
     * @throws SlmException
     */
    public ResultIterator load(int limit, short state) throws SlmException
    {
        // The state is appended to the query text, not bound; for example, state 0 gives "...where
        // SEND_STATE=0".
        String query = SQL_LOAD_ROWS_BY_SENDSTATE + state;
        return new EntityIterator( query, limit );
    }
}
