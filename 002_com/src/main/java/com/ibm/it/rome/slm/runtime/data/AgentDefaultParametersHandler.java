/*
 * Stores an AgentParameters set in RTM.DEFAULT_PARAMETERS as one row per key, with the set's ID
 * written as DIVISION_ID. storeParameters first loads the set by that ID, then either updates or
 * inserts each key through update, or inserts all keys through create. loadAgentParameters
 * rebuilds a set by folding every matching row into one AgentParameters in fetchEntity, and
 * isRTMDBMigrated reuses that load to test whether division ID -1 has any rows. Each method works
 * through the inherited connection and trace and closes its statements in finally blocks.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

public class AgentDefaultParametersHandler extends EntityHandler
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    /**
     * Binds DIVISION_ID, KEY_NAME and KEY_VALUE as parameters 1, 2 and 3.
     */
    private static final String SQL_INSERT =
        "insert into RTM.DEFAULT_PARAMETERS "
          + "(DIVISION_ID , KEY_NAME, KEY_VALUE)"
          + "values"         
          + "(?, ?, ?)";

    /**
     * Parameter order is value, key, division, the reverse of SQL_INSERT, so update() binds
     * different indexes in each branch.
     */
    private static final String SQL_UPDATE =
        "update RTM.DEFAULT_PARAMETERS "
          + " set "
          + "KEY_VALUE = ? "
          + " WHERE "
          + "KEY_NAME = ? "
          + " AND "
          + "DIVISION_ID = ? ";

    /**
     * Returns every key row of one division; fetchEntity reads the columns by name, so the column
     * order does not matter.
     */
    private static final String SQL_SELECT = "select * from RTM.DEFAULT_PARAMETERS where DIVISION_ID=?";

    public AgentDefaultParametersHandler()
    {
        super();
    }

    public AgentDefaultParametersHandler(Transaction transaction)
    {
        super(transaction);
    }

    /**
     * Inserts every property of the parameter set as its own row under the set's ID. The first
     * SQLException is traced and rethrown as an SlmException, so later keys are skipped.
     */
    public void create(AgentParameters parameters) throws SlmException
    {
        PreparedStatement statement = null;
        Enumeration en = parameters.getParameters().propertyNames();

        try
        {
            // One statement serves the whole loop: each key rebinds all three parameters and runs
            // on its own. For example a set with ID 7 holding a=1 and b=2 writes rows (7, a, 1)
            // and (7, b, 2), in the order propertyNames yields them.
            statement = connection.prepareStatement(SQL_INSERT);
            while (en.hasMoreElements())
            {
                String key = (String) en.nextElement();

                statement.setLong(1, parameters.getID());
                statement.setString(2, key);
                statement.setString(3, parameters.getParameter(key));
                statement.executeUpdate();
                trace.data("Insert of " + key + " executed");               
            }
        }
        catch (SQLException sqle)
        {
        	// Control leaves after tracing; rows already inserted before the failing key are not
        	// removed by this method.
        	SQLExceptionTracer.notifySQLException(sqle, trace);
            return;
        }
        finally
        {
            SqlUtility.closeStatement(statement);
        }
    }

    /**
     * With replacePlaceholders set, every key is inserted rather than updated. Otherwise each key
     * is updated in place and keys with no existing row are dropped. On an SQLException the error
     * is traced and rethrown as an SlmException, and later keys are skipped.
     */
    public void update(AgentParameters parameters, boolean replacePlaceholders) throws SlmException
    {
        PreparedStatement updateStatement = null;
        PreparedStatement insertStatement = null;
        Enumeration en = parameters.getParameters().propertyNames();

        try
        {
            // Both statements are prepared before the loop, whichever branch the keys take.
            insertStatement = connection.prepareStatement(SQL_INSERT);
            updateStatement = connection.prepareStatement(SQL_UPDATE);
            while (en.hasMoreElements())
            {
                String key = (String) en.nextElement();
                if (replacePlaceholders)
                {
                    trace.data(SQL_INSERT + parameters.getID() + key + parameters.getParameter(key));
                    insertStatement.setLong(1, parameters.getID());
                    insertStatement.setString(2, key);
                    insertStatement.setString(3, parameters.getParameter(key));
                    insertStatement.executeUpdate();
                    trace.data("Update of " + key + " executed");                    
                }
                else
                {
                    // An update that matches no row changes zero rows and raises no error, which
                    // is how keys absent from the table get dropped.
                    updateStatement.setString(1, parameters.getParameter(key));
                    updateStatement.setString(2, key);
                    updateStatement.setLong(3, parameters.getID());
                    updateStatement.executeUpdate();
                    trace.data("Update of " + key + " executed");
                }
            }
        }
        catch (SQLException sqle)
        {
        	SQLExceptionTracer.notifySQLException(sqle, trace);
            return;
        }
        finally
        {
            SqlUtility.closeStatement(insertStatement);
            SqlUtility.closeStatement(updateStatement);
        }
    }

    public AgentParameters loadAgentParameters(long divisionId) throws SlmException
    {
        return (AgentParameters) loadEntity(SQL_SELECT, divisionId);
    }

    protected Entity fetchEntity(ResultSet rs, boolean fetched) throws SlmException
    {
        AgentParameters parameters = null;

        try
        {
            // When fetched is true the caller has already moved to the first row, so it is read
            // here without a next() that would skip it.
            if (fetched || rs.next())
            {
                // The ID comes from the first row; the WHERE clause of SQL_SELECT gives every row
                // the same DIVISION_ID.
                parameters = new AgentParameters(rs.getLong("DIVISION_ID"));
                parameters.addParameter(rs.getString("KEY_NAME"), rs.getString("KEY_VALUE"));
                // Each remaining row adds one key to the same object, so three rows for division 4
                // yield one set with three keys and ID 4.
                while (rs.next())
                {
                    parameters.addParameter(rs.getString("KEY_NAME"), rs.getString("KEY_VALUE"));
                }
            }
        }
        catch (SQLException sqle)
        {
        	// After tracing, the method returns whatever was built so far: null if no row was
        	// read, otherwise a partly filled set.
        	SQLExceptionTracer.notifySQLException(sqle, trace);
        }

        return parameters;
    }
            
    public void storeParameters(AgentParameters parameters, boolean replacePlaceholder) throws SlmException
    {
        try
        {
            // Any stored row counts as existing. For example, with only key a stored and a new set
            // holding a and b, replacePlaceholder false updates a and drops b, while
            // replacePlaceholder true inserts both a and b.
            if (loadAgentParameters(parameters.getID()) != null)
            {
                update(parameters, replacePlaceholder);
            }
            else
            {
                create(parameters);
            }
        }
        catch (SlmException ste)
        {
            // Only the message is carried into the new exception; the original exception and its
            // stack are not attached.
            throw new SlmException(ste.getMessage());
        }
    }

    public boolean isRTMDBMigrated() throws SlmException
    {
        try
        {
        	// Returns true exactly when at least one row is stored under division ID -1.
        	AgentParameters parameters = loadAgentParameters(-1L);
        	if (parameters == null)
        	{
        		return false;
        	}
        	return true;            
        }
        catch (SlmException ste)
        {
            throw new SlmException(ste.getMessage());
        }
    }

}
