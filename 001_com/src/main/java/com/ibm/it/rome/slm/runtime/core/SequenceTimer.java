package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Time-stamp sequence manager.
 * This manager provides truly unique point in time values.
 * After restart, it guarantees that generated values are higher than previous generated values.
 */
public class SequenceTimer
{
    /**
     * Singleton instance.
     */
    private static SequenceTimer timer = null;

    /**
     * Saving quantum, amount that current point in time can grow up before saving.
     */
    private static final long SAVE_INTERVAL = 1000L;

    /**
     * Control name for storing timer value.
     */
    private static final String CONTROL_NAME = "$sequenceTimer$";
    
    private TraceHandler.TraceFeeder trace;    
    private long        time = 0;


    /**
     * Create.
     */
    private SequenceTimer() throws SlmException {
        Transaction tran = null;
        Statement stm = null;
        ResultSet rst = null;

        try {
            trace = new TraceHandler.TraceFeeder( this );
            tran = new Transaction() ;
            stm = tran.getConnection().createStatement() ;

            rst = stm.executeQuery( "select VALUE from RTM.CONTROL where NAME='" + CONTROL_NAME + "'" ) ;
            if ( !rst.next() )
            {
                throw new SQLException( "Cannot initialize sequence timer" );
            }
            /* add _SAVE_INTERVAL_ for avoid previous generated values */
            time = rst.getLong( "VALUE" ) + SAVE_INTERVAL;
            rst.close();

            String statement = "update RTM.CONTROL set VALUE='" + time + "' " +
                               "where NAME='" + CONTROL_NAME + "'";
            trace.debug( statement );
            if ( stm.executeUpdate( statement ) != 1 ) {
                throw new SQLException( "Cannot store sequence value" );
            }
            stm.close();

            tran.commit();
            
            trace.data( "Sequence timer initialized: {0}", time );
        } catch ( SQLException exc ) {
            if ( tran != null )  tran.rollback() ;
            // The SQL error is passed on to SQLExceptionTracer; if it returns, time stays at 0.
            SQLExceptionTracer.notifySQLException( exc, this.trace ) ;
        }
    }


    /**
     * Singleton instance access.
     */
    public static synchronized SequenceTimer getInstance() throws SlmException {
        if ( timer == null ) {
            timer = new SequenceTimer() ;
        }
        return timer ;
    }


    /**
     * Retrieve the next value in time stamp sequence.
     * After a computer reboot, guarantees that next numbers are higher.
     */
    public synchronized long getTime() throws SlmException {
        Transaction tran = null;
        Statement stm = null;

        /* if (time + 1) % SAVE_INTERVAL = 0, save computed value on CONTROL table */
        if ( ((time + 1) % SAVE_INTERVAL) == 0 ) {
            try {
                tran = new Transaction();
                stm = tran.getConnection().createStatement();

                String statement = "update RTM.CONTROL set VALUE='" + (time + 1) + "' " +
                                   "where NAME='" + CONTROL_NAME + "'";
                trace.debug( statement );
                if ( stm.executeUpdate( statement ) != 1 ) {
                    throw new SQLException( "Cannot store sequence value" );
                }
                stm.close();

                tran.commit();
            } catch ( SQLException exc ) {
                if ( tran != null ) tran.rollback();
                SQLExceptionTracer.notifySQLException( exc, this.trace );
            }
        }

        trace.data( "Generating new point in time: {0}", (time + 1) );
        return ++time;
    }
}
