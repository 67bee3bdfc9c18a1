package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is the data handler for the Message entity.
 */
public class MessageHandler extends EntityNoDatalossHandler
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
    
    /**
     * SQL used for create
     */
    private static final String SQL_INSERT = 
        "insert into RTM.COMM_MESSAGE (ID, AGENT_ID, SERVICE_ID, SERVICE_RET_CODE, PAYLOAD, SEND_STATE) " +
        "values(?, ?, ?, ?, ?, ?) ";                                                           

	/**
	 * This is the constructor from a transaction
	 * @param transaction Transaction pointer
	 */
	public MessageHandler( Transaction transaction )
	{
	    super( transaction );
	}
    
    public MessageHandler()
    {
        super();
    }

    /**
     * This method initializes the SQL query to execute the data persitence.
     * 
     * @see com.ibm.it.rome.slm.runtime.data.EntityNoDatalossHandler#InitSQL()
     */
    protected void InitSQL()
    {
        this.SQL_REMOVE = "delete from RTM.COMM_MESSAGE where SEND_STATE = ?";
        
        this.SQL_UPDATE_SENDSTATE = "update RTM.COMM_MESSAGE set SEND_STATE= ? where ID= ?";
        
        this.SQL_LOAD_ROWS_BY_SENDSTATE = "select ID, AGENT_ID, SERVICE_ID, SERVICE_RET_CODE, PAYLOAD, SEND_STATE from RTM.COMM_MESSAGE " +
                                        "where SEND_STATE=";
    }

    /**
     * This method fetch an Message object from the database resultset.
     * 
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
    protected Entity fetchEntity( ResultSet rs, boolean moveFetch ) throws SlmException
    {
        Message message = null;
        try
        {
            // When moveFetch is false the cursor is advanced here, and null means no more rows.
            if( moveFetch ? true : rs.next() )
            {
                message = new Message( rs.getLong( "ID" ) );
                message.setAgentId( rs.getLong( "AGENT_ID" ) );
                message.setServiceId( rs.getLong( "SERVICE_ID" ) );
                message.setServiceReturnCode(rs.getLong( "SERVICE_RET_CODE"));
                message.setPayload( rs.getString( "PAYLOAD" ) );
                message.setSendState( rs.getShort( "SEND_STATE" ) );
            }
        }
        catch( SQLException sqlexc )
        {
            SQLExceptionTracer.notifySQLException( sqlexc, trace );
        }
        return message;
    }
    
    /**
     * This method stores the given message in database,
     * assigning it a new ID if it has none.
     * 
     * @param message The object to save in database
     * @throws SlmException
     */
    public void create( Message message ) throws SlmException
    {
        PreparedStatement stmt = null;
        
        // ID 0 means unassigned; COMM_MESSAGE IDs come from the shared counter.
        if( message.getID() == 0L )
        {
            message.setID( idManager.getNextID(IDManager.COMM_MESSAGE) );
        }
           
        try
        {
            stmt = connection.prepareStatement( SQL_INSERT );
            
            stmt.setLong( 1, message.getID() );
            stmt.setLong( 2, message.getAgentId() );
            stmt.setLong( 3, message.getServiceId() );
            stmt.setLong( 4, message.getServiceReturnCode());
            // The payload is bound as a plain string whatever its length.
            stmt.setString( 5, message.getPayload() );
            stmt.setLong( 6, message.getSendState() );
            
            stmt.executeUpdate();
        }
        catch( SQLException e )
        {
            SQLExceptionTracer.notifySQLException( e, trace );
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
        }        
    }    
}
