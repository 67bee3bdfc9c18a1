package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 
 * This class is a singleton that provide unique IDs for some tables with 
 * a huge turnover of IDs
 */
public class IDManager
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private static IDManager manager = null;
    private boolean initialized = false;
    private TraceHandler.TraceFeeder trace;
    private Transaction transaction = null;
    private Statement statement = null;

    /**
     * Holds the last ID handed out per entity index, seeded from each table's max(ID) at startup.
     */
    private long[] maxID; ///< Current ID for each entity
    
    // Entities
    public static final int AGENT               = 0;
    public static final int COMPONENT           = 1;
    public static final int DIVISION            = 2;
    public static final int SERVER              = 3;
    public static final int UNKNOWN             = 4;

    // Entities (ONLY no losses entities)
    public static final int AGENT_MEASURES      = 5;
    public static final int INVENTORY           = 6;
    public static final int USAGE               = 7;    
    public static final int AGENT_VMTOPOLOGY    = 8;
    public static final int SIGNATURE           = 9;
    public static final int COMM_MESSAGE        = 10;
    public static final int REGISTRY_SCAN       = 11;
    public static final int ADMINISTRATOR       = 12;
    
    /**
     * Must equal the number of entity constants above; the table array and the startup loop are
     * sized by it.
     */
    private static final int NUM_ENTITIES      = 13;

    private static final String table[] = new String[NUM_ENTITIES];
    static
    {
        table[AGENT] = "RTM.AGENT";
        table[COMPONENT] = "RTM.COMPONENT";
        table[DIVISION] = "RTM.DIVISION";
        table[SERVER] = "RTM.SERVER";
        table[UNKNOWN] = "RTM.UNKNOWN";

        table[AGENT_MEASURES] = "RTM.AGENT_MEASURES";
        table[INVENTORY] = "RTM.INVENTORY";
        table[USAGE] = "RTM.USAGE";
        table[AGENT_VMTOPOLOGY] = "RTM.AGENT_VMTOPOLOGY";
        table[SIGNATURE] = "RTM.SIGNATURE";
        table[COMM_MESSAGE] = "RTM.COMM_MESSAGE";
        table[REGISTRY_SCAN] = "RTM.REGISTRY_SCAN_DATA";
        table[ADMINISTRATOR] = "RTM.ADMINISTRATOR";
    }
        
    /**
     * Lazy and synchronized, so the table scan in the constructor runs once for the process.
     */
    public static synchronized IDManager getInstance()
    {
        if (manager == null)
            manager = new IDManager();
        
        return manager;
    }
    
    /**
     * Retrieving the next available ID for given entity
     * @param Id entity index
     * @return the next ID
     */
    public synchronized long getNextID(int Id) 
    {
        // The index must be one of the entity constants. IDs count up in memory only, e.g. table
        // max 41 gives 42 on the first call.
        return ++maxID[Id];
    }
    
    /**
     * 
     * @param tableName
     * @return the highest ID in the table, 0 if none
     * @throws SQLException 
     */
    private long readMaxID(String tableName) throws SQLException
    {
        long maxID = 0;
        // An empty table gives a SQL NULL max, which getLong reads as 0, so its first ID is 1.
        ResultSet rs = statement.executeQuery( "select max(ID) as LAST_ID from " + tableName );
        if (rs.next())
            maxID = rs.getLong( "LAST_ID" );
        rs.close();

        return maxID;
    }

    /**
     * Initializes the ID manager.
     */
    private IDManager()
    {
        try
        {
            maxID = new long[NUM_ENTITIES];

            this.trace = new TraceHandler.TraceFeeder( this );

            // Initializing the ID manager reading the proper table max ID.
            transaction = new Transaction();
            statement = transaction.getConnection().createStatement();

            // Every listed table is read; if one read fails, the rest are skipped and those
            // counters stay at 0.
            for( int i = 0; i < NUM_ENTITIES; ++i )
            {
                maxID[i] = readMaxID( table[i] );
                Object params[] = new Object[]{ table[i],new Long(maxID[i]) };
                trace.jdata( "IDManager()", "Table {0}: maxID={1}", params );
            }
          
            statement.close();
            transaction.commit();
            
            initialized = true;
        }
        catch( SQLException se )
        {
            SQLExceptionTracer.traceSQLException( se, trace );
            Transaction.rollbackTransaction( transaction);
            throw new RuntimeException( "Unable to read the maximum IDs", se );
        }
        catch (SlmException e)
        {
            Transaction.rollbackTransaction( transaction );
            throw new RuntimeException( "Unable to read the maximum IDs", e );
        }
        finally
        {
            Transaction.endTransaction( transaction );
            // On failure no instance is built, so a later call reads the tables again.
            trace.jassertion( initialized, "IDManager()", "Initialization of IDManager" );
        }
    }
}
