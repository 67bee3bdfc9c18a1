/*
 * Hands out new entity IDs for each table from counters held in memory. The single instance is
 * built on the first getInstance call. It opens its own Transaction, reads max(ID) from each of
 * the thirteen tables in table through one shared Statement, then commits. After that, getNextID
 * only increments the counter for the requested index and never touches the database.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class IDManager {
private static IDManager manager = null;
private TraceHandler.TraceFeeder trace;

private Transaction transaction = null;
private Statement statement = null;

private long[] maxID;

/**
 * These constants index both table and maxID, so each must stay below NUM_ENTITIES; USER maps to
 * RTM.ENDUSER.
 */
public static final int ADMINISTRATOR = 0;
public static final int AGENT         = 1;
public static final int COMMAND       = 2;
public static final int COMPONENT     = 3;
public static final int DIVISION      = 4;
public static final int LICENSE       = 5;
public static final int MODULE        = 6;
public static final int NODE          = 7;
public static final int PROFILE       = 8;
public static final int SERVER        = 9;
public static final int UNKNOWN       = 10;
public static final int USER          = 11;
public static final int VENDOR        = 12;

private static final int NUM_ENTITIES = 13;

private static final String[] table  = new String[NUM_ENTITIES];
static {
    table[ADMINISTRATOR] = "RTM.ADMINISTRATOR";
    table[AGENT]         = "RTM.AGENT";
    table[COMMAND]       = "RTM.COMMAND";
    table[COMPONENT]     = "RTM.COMPONENT";
    table[DIVISION]      = "RTM.DIVISION";
    table[LICENSE]       = "RTM.LICENSE";
    table[MODULE]        = "RTM.MODULE";
    table[NODE]          = "RTM.NODE";
    table[PROFILE]       = "RTM.PROFILE";
    table[SERVER]        = "RTM.SERVER";
    table[UNKNOWN]       = "RTM.UNKNOWN";
    table[USER]          = "RTM.ENDUSER";
    table[VENDOR]        = "RTM.VENDOR";
}

private IDManager() {
    try {
        maxID       = new long[NUM_ENTITIES];
        trace       = new TraceHandler.TraceFeeder(this);
        transaction = new Transaction();
        statement   = transaction.getConnection().createStatement();
        // readMaxID uses the statement field, so it has to run here, after that statement is
        // created and before it is closed.
        for (int i=0; i<NUM_ENTITIES; i++) {
            maxID[i] = readMaxID(table[i]);
        }
        statement.close();
        transaction.commit();
    } catch (SQLException e) {
        SQLExceptionTracer.traceSQLException(e, trace);
        if (transaction != null) {
            try {
                transaction.rollback();
            } catch (SlmException ex) {
                // do not do anything...
            }
	    }
        // Either kind of failure rolls back, ignoring any rollback error, and throws an unchecked
        // exception, so getInstance propagates it and manager stays null.
        throw new RuntimeException("Unable to read the maximum IDs", e);
    } catch (SlmException e) {
        if (transaction != null) {
            try {
                transaction.rollback();
            } catch (SlmException ex) {
                // do not do anything...
            }
	    }
        throw new RuntimeException("Unable to read the maximum IDs", e);
    } finally {
        // On failure no instance is built, so a later call reads the tables again.
        transaction = null;
    }
}

public static synchronized IDManager getInstance() {
    if (manager == null) manager = new IDManager();
    return manager;
}

/**
 * Pre-increments under the instance lock, so no two callers get the same value. If DIVISION's
 * largest stored ID was 41, the first call returns 42. An index outside 0..12 throws
 * ArrayIndexOutOfBoundsException.
 */
public synchronized long getNextID(int entity) {
    return ++maxID[entity];
}

private long readMaxID(String table) throws SQLException {
    long maxID = 0;
    ResultSet res = statement.executeQuery("select max(ID) as LAST_ID from " + table);
    // On an empty table max(ID) is SQL NULL, which getLong reads as 0, so the first ID issued is
    // 1.
    if (res.next()) maxID = res.getLong("LAST_ID");
    res.close();
    return maxID;
}
}
