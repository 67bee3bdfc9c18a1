/*
 * Keeps an in-memory map of the NAME/VALUE pairs in RTM.CONTROL, loaded when the shared instance
 * is created and then kept in step by writes. getInstance creates or returns that instance, and
 * getControl reads only the map. setControl first checks the row in the database, inserts or
 * updates it as needed, commits, and only then updates the map. Each database step opens its own
 * Transaction in the field t, and the finally blocks reset t to null.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class ControlManager {
    private Transaction t = null;
    private static ControlManager manager = null;
    private TraceHandler.TraceFeeder trace;

    /**
     * Stays null if the constructor's load fails. getInstance keeps an instance as the shared one
     * only when this map is set.
     */
    private Map cache;

    /**
     * Reads the whole table into a local map and assigns cache only after the commit succeeds. A
     * failure part way through therefore leaves cache null rather than half filled. Errors are
     * traced or ignored, the transaction is rolled back, and nothing is rethrown.
     */
    private ControlManager() {
        trace = new TraceHandler.TraceFeeder(this);

        String          sql         = null;
        Statement       s           = null;
        String          key         = null;
        String          value       = null;

        try
        {
            t = new Transaction();
            s = t.getConnection().createStatement();

            /* recupera dal DB tutti i CONTROL */
            sql = "select * from RTM.CONTROL";
            ResultSet rs = s.executeQuery(sql);
            Map loaded = new HashMap();
            while(rs.next())
            {
                key = rs.getString("NAME");
                value = rs.getString("VALUE");

                loaded.put(key, value);
            }

            rs.close();
            s.close();
            t.commit();
            cache = loaded;
        }
        catch (SQLException _sqlexc)
        {
            SQLExceptionTracer.traceSQLException(_sqlexc, trace);
            try
            {
                if (t != null) { t.rollback(); }
            }
            catch (SlmException _ex) {}
        }
        catch (SlmException _ex)
        {
            try
            {
                if (t != null) { t.rollback(); }
            }
            catch (SlmException _ex2) {}
        }
        finally
        {
            t = null;
        }
    }

    /**
     * Reads only the map, never the database, so it returns the value from the load or from the
     * last setControl. It returns null both for an unknown name and for a name whose VALUE was SQL
     * NULL.
     */
    public synchronized String getControl(String name) {
        String retValue     = (String)cache.get(name);
        trace.data("Reading control cache: " + name + "=" + retValue);

        return retValue;
    }

    public static synchronized ControlManager getInstance() {
        if (manager == null) {
            ControlManager created = new ControlManager();
            // A failed load still returns the new instance to this caller but leaves manager null,
            // so the next call tries the load again.
            if (created.cache != null) {
                manager = created;
            }
            return created;
        }

        return manager;
    }

    /* doubles single quotes so the text can be placed inside an SQL string literal */
    private static String escape(String text) {
        // For example, O'Brien becomes O''Brien, which SQL reads back as O'Brien inside single
        // quotes.
        return (text == null) ? null : text.replace("'", "''");
    }

    /**
     * Synchronized on the instance, so two writes never share the field t or interleave their
     * updates to the map.
     */
    public synchronized void setControl(String name, String value) {
        boolean         exist       = false;
        boolean         diff        = false;
        String          sql         = null;
        String          valueDB     = null;
        Statement       s           = null;

        try
        {
            t = new Transaction();
            s = t.getConnection().createStatement();

            sql = "select VALUE from RTM.CONTROL where NAME='" +
                escape(name) + "'";
            ResultSet rs = s.executeQuery(sql);
            sql = null;

            // recupera il valore letto da DB
            if(rs.next())
            {
                exist = true;
                valueDB = rs.getString("VALUE");
                // valueDB can be SQL NULL, which is compared against value without calling equals.
                diff = (valueDB == null) ? (value != null) : !valueDB.equals(value);
            }
            rs.close();

            // costruisce la sql giusta
            if(exist == false)
            {
                // A missing row is inserted, and an existing row is updated only when its value
                // differs. If neither applies, sql stays null and no statement runs, but the
                // commit and the cache write still happen.
                sql = "insert into RTM.CONTROL(NAME, VALUE) values" +
                    "('" + escape(name) + "', '" + escape(value) + "')";
            }
            else if(diff == true)
            {
                sql = "update RTM.CONTROL set VALUE='" + escape(value) +
                    "' where NAME='" + escape(name) + "'";
            }

            // DEBUG
            trace.debug("Executing update: {0}", ((sql == null) ? "none" : sql));

            // update DB
            if(sql != null)
            {
                s.executeUpdate(sql);
            }
            s.close();
            t.commit();

            // aggiorna la cache
            trace.data("Writing control cache: " + name + "=" + value);
            // Reached only after the commit succeeds. If an SQL step or the commit throws, the
            // catch blocks roll back and the cache keeps its old value.
            cache.put(name, value);
        }

        catch (SQLException _sqlexc)
        {
            SQLExceptionTracer.traceSQLException(_sqlexc, trace);
            try
            {
                if (t != null) { t.rollback(); }
            }
            catch (SlmException _ex) {}
        }
        catch (SlmException _ex)
        {
            try
            {
                if (t != null) { t.rollback(); }
            }
            catch (SlmException _ex2) {}
        }
        finally
        {
            // Clears t so the finished Transaction is not held between calls.
            t = null;
        }
    }
}
