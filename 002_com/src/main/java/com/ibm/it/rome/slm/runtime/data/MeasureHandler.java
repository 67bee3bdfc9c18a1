/*
 * Writes Measure entities to RTM.AGENT_MEASURES and reads them back. create sends a whole
 * collection as one JDBC batch on a single prepared statement, assigning IDs from IDManager to
 * measures that lack one. InitSQL fills the remove, send-state update and load-by-state statements
 * that EntityNoDatalossHandler runs on the same connection. fetchEntity maps a result row to a
 * Measure.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class MeasureHandler extends EntityNoDatalossHandler
{
    private static final String SQL_INSERT =
        "INSERT INTO RTM.AGENT_MEASURES (ID, " +
                                        "AGENT_ID, " +
                                        "METRIC_ID, " +
                                        "LAYER_HASH, " +
                                        "QUANTITY, " +
                                        "QUALIFIER, " +
                                        "SAMPLE_TIME, " +
                                        "SEND_STATE) values(?, ?, ?, ?, ?, ?, ?, ?) ";

    public MeasureHandler (Transaction transaction)
    {
        super( transaction );
    }
    
    public MeasureHandler()
    {
        super();
    }

    /**
     * Every element must be a Measure, or the cast throws ClassCastException; an empty collection
     * binds nothing and the batch runs with no rows.
     */
    public void create (Collection measures) throws SlmException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = connection.prepareStatement( SQL_INSERT );

            for( Iterator iter = measures.iterator(); iter.hasNext(); )
            {
                Measure m = (Measure) iter.next();

                // Only unsaved measures (ID 0) draw from the AGENT_MEASURES counter: three new
                // measures after a stored maximum of 100 get 101, 102 and 103, and these IDs
                // remain on the objects even if the batch then fails.
                if (m.getID() == 0L)
                {
                    m.setID( idManager.getNextID(IDManager.AGENT_MEASURES) );
                }

                stmt.setLong( 1, m.getID());
                stmt.setLong( 2, m.getAgentId() );
                stmt.setLong( 3, m.getMetricId() );
                SqlUtility.setOptString( stmt, 4, m.getLayerHash() );
                stmt.setInt( 5, m.getQuantity() );
                SqlUtility.setOptString( stmt, 6, m.getQualifier( ) );
                stmt.setLong( 7, m.getSampleTime() );
                stmt.setShort( 8, m.getSendState() );
                SqlUtility.addBatchUpdate( stmt );
            }
            // The rows are sent to the database together here; an SQLException from any step goes
            // to SQLExceptionTracer, and the statement is still closed in finally.
            stmt.executeBatch();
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

    public Measure loadMeasure(long ID) throws SlmException
    {
        // The numeric ID is concatenated into the query text, and the entity returned by
        // loadEntity is cast to Measure.
        String whereClause = "select * from RTM.AGENT_MEASURES where ID=" + ID;
        return (Measure) loadEntity( whereClause );
    }

    /**
     * This method initializes the SQL query to execute the data persitence.
     * 
     * @see com.ibm.it.rome.slm.runtime.data.EntityNoDatalossHandler#InitSQL()
     */
    protected void InitSQL()
    {
        this.SQL_REMOVE = "delete from RTM.AGENT_MEASURES where SEND_STATE = ?";
        
        this.SQL_UPDATE_SENDSTATE = "update RTM.AGENT_MEASURES set SEND_STATE= ? where ID= ?";
        
        // The trailing SEND_STATE= is completed by load, which appends the state, so 1 gives
        // ...where SEND_STATE=1; the column list matches what fetchEntity reads.
        this.SQL_LOAD_ROWS_BY_SENDSTATE = 
            "select ID, AGENT_ID, METRIC_ID, LAYER_HASH, QUANTITY, QUALIFIER, SAMPLE_TIME, SEND_STATE from RTM.AGENT_MEASURES " +
            "where SEND_STATE=";
    }

    /**
     * This method fetch a measure object from the database resultset.
     * 
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
    protected Entity fetchEntity(ResultSet rs, boolean moveFetch) throws SlmException
    {
        Measure measure = null;
        try
        {
            // With moveFetch true the current row is read without moving the cursor; otherwise
            // rs.next() advances it, and null is returned when no row remains.
            if (moveFetch ? true : rs.next())
            {
                measure = new Measure(rs.getLong( "ID" ));
                measure.setAgentId( rs.getLong( "AGENT_ID" ) );
                measure.setMetricId( rs.getLong( "METRIC_ID" ) );
                measure.setLayerHash( rs.getString( "LAYER_HASH" ) );
                measure.setQuantity( rs.getInt( "QUANTITY" ) );
                measure.setQualifier( rs.getString( "QUALIFIER" ) );
                measure.setSampleTime( rs.getLong( "SAMPLE_TIME" ) );
                measure.setSendState( rs.getShort( "SEND_STATE" ) );
            }
        }
        catch (SQLException sqlexc)
        {
            SQLExceptionTracer.notifySQLException( sqlexc, trace );
        }
        return measure;
    }
}
