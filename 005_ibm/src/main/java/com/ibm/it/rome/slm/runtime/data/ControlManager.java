/*
 * Keeps an in-memory map of control names and values read from RTM.CONTROL, and writes changes
 * back through a new Transaction on each call. The private constructor loads every row once, and
 * getInstance keeps the instance only when that load committed, so a failed load is tried again on
 * the next getInstance call. getControl reads only the map, never the database, while setControl
 * writes the row, commits and then updates the map. getInstance and both public methods are
 * synchronized, and the shared field t holds the open transaction only while one of them runs.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class ControlManager
{

    // **********************************************************************************
    //
    // INSTANCE CREATION AND INITIALIZATION
    //
    // **********************************************************************************

    /**
     * Returns the only instance of this class.
     * 
     * @return ControlManager
     */

    public synchronized static ControlManager getInstance()
    {
        if (manager == null)
        {
            ControlManager created = new ControlManager();
            // A failed instance is still returned to this caller, but manager stays null, so the
            // next call builds a new one and reloads the table.
            if (created.initialized)
            {
                manager = created;
            }
            return created;
        }

        return manager;
    }

    // **********************************************************************************
    //
    // PUBLIC METHODS
    //
    // **********************************************************************************

    /**
     * Gets the current value of a control from the cache.
     * 
     * @param control Name of the parameter.
     * @return The value.
     */

    public synchronized String getControl(String control)
    {
        // An unknown name and a name stored with a NULL value both come back as null, so callers
        // cannot tell them apart.
        String result = (String) cache.get(control);
        trace.log(new StringBuffer().append("Reading control cache: ").append(control).append("=")
                .append(result).toString());
        return result;
    }

    /**
     * Sets the value of a control in the database.
     * 
     * @param control Name of the parameter.
     * @param value The new value.
     * @return true on success, false on error.
     */

    public synchronized boolean setControl(String control, String value)
    {
        try
        {
            String statement = null;
            t = new Transaction();
            Statement s = t.getConnection().createStatement();
            boolean present = false;
            boolean differentValue = false;
            ResultSet d = s.executeQuery("select VALUE from RTM.CONTROL where NAME='" + control
                    + "'");
            // Only the first matching row is examined, and it only sets the two flags that choose
            // the statement below.
            if (d.next())
            {
                present = true;
                // A stored VALUE of null is compared against value without calling equals.
                String valueDB = d.getString("VALUE");
                differentValue = (valueDB == null) ? (value != null) : !valueDB.equals(value);
            }
            d.close();
            // There are three outcomes. With no row, an insert is built. With a stored value that
            // differs, for example "5" stored and "6" given, an update is built. With an equal
            // value, statement stays null and nothing is written, but the commit and the cache
            // write still happen.
            if (present == false)
            {
                statement = new StringBuffer()
                        .append("insert into RTM.CONTROL(NAME, VALUE) values('").append(control)
                        .append("', '").append(checkString(value)).append("')").toString();
            }
            else if (differentValue)
            {
                statement = new StringBuffer().append("update RTM.CONTROL set ").append("VALUE='")
                        .append(checkString(value)).append("' ").append("where NAME='").append(
                                control).append("'").toString();
            }

            trace.debug("Executing update: {0}", statement == null ? "none" : statement);
            if (statement != null)
            {
                s.executeUpdate(statement);
            }

            s.close();
            // Committing before the cache write means the map changes only after the database
            // change succeeded. Any exception skips the cache write and returns false.
            t.commit();
            t = null;

            trace.log(new StringBuffer().append("Writing control cache: ").append(control).append(
                    "=").append(value).toString());
            cache.put(control, value);
        }
        catch (SQLException e)
        {
            // On SQL failure the open transaction is rolled back. A failing rollback is ignored so
            // that the method still reports false.
            SQLExceptionTracer.traceSQLException(e, trace);
            if (t != null)
            {
                try
                {
                    t.rollback();
                }
                catch (SlmException sub)
                {
                }
            }

            t = null;
            return false;
        }
        catch (SlmException e)
        {
            if (t != null)
            {
                try
                {
                    t.rollback();
                }
                catch (SlmException sub)
                {
                }
            }

            t = null;
            return false;
        }
        finally
        {
            // Clearing t here covers every path, the successful one included, so no transaction
            // outlives the call.
            t = null;
        }

        return true;
    }

    // **********************************************************************************
    //
    // PRIVATE METHODS
    //
    // **********************************************************************************

    private ControlManager()
    {

        trace = new TraceHandler.TraceFeeder(this);
        Statement s = null;
        ResultSet d = null;
        String statement = null;

        try
        {
            t = new Transaction();
            s = t.getConnection().createStatement();
            statement = "select * from RTM.CONTROL";
            d = s.executeQuery(statement);
            // The map is created only after the query has run, so an earlier failure leaves cache
            // unset.
            cache = new HashMap();
            while (d.next())
            {
                cache.put(d.getString("NAME"), d.getString("VALUE"));
            }
            
            d.close();
            s.close();
            t.commit();
            // Set only after the commit returns, so any exception above leaves it false.
            initialized = true;
        }
        catch (SQLException e)
        {
            SQLExceptionTracer.traceSQLException(e, trace);
            if (t != null)
            {
                try
                {
                    t.rollback();
                }
                catch (SlmException sub)
                {
                }
            }
        }
        catch (SlmException e)
        {
            if (t != null)
            {
                try
                {
                    t.rollback();
                }
                catch (SlmException sub)
                {
                }
            }
        }
        finally
        {
            t = null;
            // A failed load is reported through the trace assertion rather than thrown;
            // getInstance returns the instance but does not keep it.
            trace.assertion(initialized == true, "Initialization of ControlManager");
        }

    }

    /**
     * Read by getInstance to decide whether this instance becomes the kept singleton.
     */
    private boolean initialized;

    /**
     * The only instance of this class.
     */
    private static ControlManager manager = null;

    /**
     * Object allowing tracing.
     */
    private TraceHandler.TraceFeeder trace;

    /**
     * Kept as a field, not a local variable, so the catch blocks can roll back; it is null between
     * calls.
     */
    private Transaction t;

    /**
     * Maps each control name to its value string, filled by the constructor and kept current by
     * setControl.
     */
    private Map cache;

    /**
     * Delegates to EntityHandler so that control values are prepared the same way entity values
     * are before they go into SQL text.
     */
    protected static String checkString(String value)
    {
        return EntityHandler.checkString(value);
    }

} // end of class ControlManager
