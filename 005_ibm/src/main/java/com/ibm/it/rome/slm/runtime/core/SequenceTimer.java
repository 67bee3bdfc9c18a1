package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The <code>SequenceTimer</code> class produces strictly increasing time
 * stamps. This is a discarding generator: on startup it skips a whole save
 * interval beyond the last stored value, so numbers possibly handed out in
 * the preceding run are never reused. The generator stores the next value
 * into the control table every thousand numbers, so in case of sudden halt
 * of the process it will produce a loss of at most a thousand numbers.
 */
public class SequenceTimer {
    /** the class static instance */
    private static SequenceTimer timer = null;
    /** the sequence number save interval */
    private static final long SAVE_INTERVAL = 1000;
    /** the control name for this variable */
    private static final String CONTROL_NAME = "$sequenceTimer$";
    /** the application tracer facility */
    private TraceHandler.TraceFeeder trace;
    /** the current time */
    private long time = 0;

    /**
     * Return the only instance of this class.
     * 
     * @return the application instance of <code>SequenceTimer</code>
     * @throws SlmException in case of error
     */
    public static synchronized SequenceTimer getInstance() throws SlmException {
        // Creation and loading from the database happen at most once per process; a constructor
        // failure leaves timer null so the next call tries again.
        if (timer == null) {
            timer = new SequenceTimer();
        }
        return timer;
    }

    /**
     * Private constructor; ensure that only one instance is created and load it
     * with the last stored sequence number.
     * 
     * @throws SlmException the data handler exception.
     */
    private SequenceTimer() throws SlmException {
        Transaction transaction = null;
        Statement statement = null;
        try {
            trace = new TraceHandler.TraceFeeder(this);
            transaction = new Transaction();
            statement = transaction.getConnection().createStatement();
            String query = "select VALUE from RTM.CONTROL where NAME='"
                    + CONTROL_NAME + "'";
            ResultSet result = statement.executeQuery(query);
            if (result.next()) {
                // The starting value skips a whole interval past the stored one, so numbers handed
                // out after the last save in a previous run are never issued again: a stored 5000
                // starts at 6000.
                time = result.getLong("VALUE") + SAVE_INTERVAL;
            } else {
                // A missing control row is an error: the sequence cannot start without a stored
                // base value.
                throw new SQLException("Cannot initialize sequence timer");
            }
            result.close();
            query = "update RTM.CONTROL set VALUE='" + time + "' "
                    + "where NAME='" + CONTROL_NAME + "'";
            trace.debug(query);
            // Exactly one row must change; anything else means the row is missing or duplicated.
            if (statement.executeUpdate(query) != 1) {
                throw new SQLException("Cannot store sequence value");
            }
            statement.close();
            transaction.commit();
            trace.data("Sequence timer initialized: {0}", time);
        } catch (SQLException x) {
            if (transaction != null) {
                transaction.rollback();
            }
            SQLExceptionTracer.notifySQLException(x, trace);
        }
    }

    /**
     * Allocate a new sequence number; save a new interval if necessary.
     * 
     * @return a new granted sequence number
     * @throws SlmException in case of generation error
     */
    public synchronized long getTime() throws SlmException {
        Transaction transaction = null;
        Statement statement = null;
        // The next value is saved before it is handed out whenever it is a multiple of the
        // interval: from time 5999 the value 6000 is stored, then returned.
        if ((time+1) % SAVE_INTERVAL == 0) {
            try {
                transaction = new Transaction();
                statement = transaction.getConnection().createStatement();
                String query = "update RTM.CONTROL set VALUE='" + (time+1) + "' "
                        + "where NAME='" + CONTROL_NAME + "'";
                trace.debug(query);
                if (statement.executeUpdate(query) != 1) {
                    throw new SQLException("Cannot store sequence value");
                }
                statement.close();
                transaction.commit();
            } catch (SQLException x) {
                if (transaction != null) {
                    transaction.rollback();
                }
                // Whether a failed save stops the call depends on notifySQLException; if it
                // returns, the number is still issued.
                SQLExceptionTracer.notifySQLException(x, trace);
            }
        }
        trace.data("Generating new point in time: {0}",(time+1));
        // Increasing inside this synchronized method keeps the values strictly increasing across
        // threads.
        return ++time;
    }
}
