/*
 * Persists Inventory entities in RTM.INVENTORY. create inserts one row, first drawing an ID from
 * IDManager when the entity has none. InitSQL supplies the delete, send-state update and
 * load-by-state statements that the EntityNoDatalossHandler base runs on the same connection.
 * fetchEntity maps a result row back to an Inventory.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InventoryHandler extends EntityNoDatalossHandler
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String SQL_INSERT =
            "INSERT INTO RTM.INVENTORY (ID, " +
                                       "AGENT_ID, " +
                                       "COMPONENT_LIST, " +
                                       "SAMPLE_TIME, " +
                                       "SEND_STATE) values(?, ?, ?, ?, ?) ";
    
    public InventoryHandler (Transaction transaction)
    {
        super( transaction );
    }

    public InventoryHandler ()
    {
        super();
    }

    public void create (Inventory inventory) throws SlmException
    {
        PreparedStatement stmt = null;

        // An ID of 0 marks an unsaved entity; IDManager increments the highest ID it read from
        // RTM.INVENTORY at start-up, so if that was 41 the first such call sets 42, and the new ID
        // stays on the entity even if the insert then fails.
        if (inventory.getID() == 0L)
        {
            inventory.setID( idManager.getNextID(IDManager.INVENTORY) );
        }

        try
        {
            stmt = connection.prepareStatement( SQL_INSERT );

            stmt.setLong( 1, inventory.getID() );
            stmt.setLong( 2, inventory.getAgentId() );
            stmt.setString( 3, inventory.getInvRecords());
            stmt.setLong( 4, inventory.getSampleTime() );
            // The short send state is widened to long for this parameter.
            stmt.setLong( 5, inventory.getSendState());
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

    public Inventory loadInventory(long ID) throws SlmException
    {
        String whereClause = "select * from RTM.INVENTORY where ID=" + ID;
        return (Inventory) loadEntity( whereClause );
    }

    /*
     * Initialize SQL statements
     */
    protected void InitSQL()
    {
        // The placeholder is bound by the base class: removeSentData passes 1 here, and
        // setSendState binds 1 and then the entity ID in the update below.
        this.SQL_REMOVE = "delete from RTM.INVENTORY where SEND_STATE = ?";
        
        this.SQL_UPDATE_SENDSTATE = "update RTM.INVENTORY set SEND_STATE= ? where ID= ?";
        
        // Ends at the equals sign because load appends the state number, so state 0 gives ...where
        // SEND_STATE=0.
        this.SQL_LOAD_ROWS_BY_SENDSTATE = "select ID, AGENT_ID, COMPONENT_LIST, SAMPLE_TIME, SEND_STATE from RTM.INVENTORY " +
                                          "where SEND_STATE=";
    }

    protected Entity fetchEntity(ResultSet rs, boolean moveFetch) throws SlmException
    {
        Inventory inventory = null;
        try
        {
            // With moveFetch true the cursor is taken to sit on a row already; otherwise it is
            // advanced, and with no next row the method returns null.
            if (moveFetch ? true : rs.next())
            {
                inventory = new Inventory(rs.getLong( "ID" ));
                inventory.setAgentId( rs.getLong( "AGENT_ID" ) );
                inventory.setInvRecord( rs.getString("COMPONENT_LIST"));
                inventory.setSampleTime( rs.getLong( "SAMPLE_TIME" ) );
                inventory.setSendState( rs.getShort( "SEND_STATE" ) );
            }
        }
        catch (SQLException sqlexc)
        {
            SQLExceptionTracer.notifySQLException( sqlexc, trace );
        }
        return inventory;
    }
}
