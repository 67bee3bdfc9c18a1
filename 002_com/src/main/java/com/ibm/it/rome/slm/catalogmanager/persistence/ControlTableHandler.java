package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.TimeoutException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>Facade for control values stored in ControlTable.</p>
 */
public class ControlTableHandler {

    static final String COPYRIGHT = "(C) Copyright Northwind Software 2005. All rights reserved.";

    /**
     * This is a raw SQL expression for setValueRaw: the current UTC timestamp as text with a fixed
     * .999999 fraction, e.g. '2005-03-01 10:00:00.999999'.
     */
    public static final String CATALOG_LAST_UPDATE_TIME_EXPRESSION
        = " (VARCHAR_FORMAT(CURRENT TIMESTAMP - CURRENT TIMEZONE, 'YYYY-MM-DD HH24:MI:SS') concat '.999999') ";

    /**
     * Retrieves a control value.
     * @see #getValue(Connection, ControlProperty)
     */
    public static String getValue(final ControlProperty property)
        throws PersistenceException {

        // Each call opens its own connection and transaction, committing on success and rolling
        // back on PersistenceException. Auto-commit is restored before cleanup.
        Connection connection;
        try {
            connection = DatabaseManager.getConnection(ControlTableHandler.class.getName());
        }catch(SQLException sqle) {
            throw new PersistenceException("Unable to get connection.", sqle);
        }

        try {

            DatabaseManager.unsetAutoCommit(connection);

            String value = getValue(connection, property);

            DatabaseManager.commit(connection);

            return value;

        }catch(PersistenceException pe) {

            DatabaseManager.rollback(connection);

            throw pe;
        }finally {

            DatabaseManager.setAutoCommit(connection);

            DatabaseManager.cleanUp(connection);
        }
    }

    /**
     * Loads the value of a control property.
     *
     * @param connection connection to be used
     * @param property the property whose value has to be loaded
     * @return String value
     * @throws PersistenceException occurred in query
     */
    public static String getValue(final Connection connection, ControlProperty property)
            throws PersistenceException {

        String valueColumn = getValueColumn(property.getTableName());
        // The property name is taken from a fixed constant, so the query text comes only from
        // ControlProperty.
        String statement = "SELECT " + valueColumn + " FROM " + property.getTableName()
                + " WHERE NAME ='" + property.getName() + "'";

        Statement stm = null;
        ResultSet rs = null;
        try {
            stm = connection.createStatement();
            rs = stm.executeQuery(statement);
            //no exception thrown if there is at least one record to be read - no check for multiple records (we suppose only one record is present)
            rs.next();
            return rs.getString(1);
        }catch (SQLException sqle) {

            throw new PersistenceException("Unable to retrieve property: " + property.getName() + " from table " + property.getTableName(), sqle);
        } finally {

            /** resultset clean up */
            DatabaseManager.cleanUp(rs);
            /** statement clean up */
            DatabaseManager.cleanUp(stm);
        }
    }

    /** Sets the value.
     * @see #setValueRaw(ControlProperty, String)
     */
    public static void setValue(ControlProperty property, String value)
        throws PersistenceException{

        // quotes are doubled so the value stays a single SQL literal
        String escapedValue = value == null ? null : value.replace("'", "''");
        // A null value becomes the four-character literal 'null', not SQL NULL.
        setValueRaw(property, "'" + escapedValue + "'");
    }



    /**
     * The value goes into the UPDATE unquoted, so the caller must pass a complete SQL expression
     * or literal.
     */
    public static void setValueRaw(final ControlProperty property, final String value)
        throws PersistenceException{

        Connection connection;
        try {
            connection = DatabaseManager.getConnection(ControlTableHandler.class.getName());
        }catch(SQLException sqle) {
            throw new PersistenceException("Unable to get connection.", sqle);
        }

        try {

            DatabaseManager.unsetAutoCommit(connection);

            setValueRaw(connection, property, value);

            DatabaseManager.commit(connection);

        }catch(PersistenceException pe) {

            DatabaseManager.rollback(connection);

            throw pe;
        }finally {

            DatabaseManager.setAutoCommit(connection);

            DatabaseManager.cleanUp(connection);
        }
    }

    /**
     * Stores the value to the db as property value.
     *
     * @param connection connection to be used
     * @param property the property whose value has to be stored
     * @param value value to be stored, used as a raw SQL expression
     * @throws PersistenceException occurred in query
     */
    public static void setValueRaw(final Connection connection,
                                final ControlProperty property,
                                final String value)
            throws PersistenceException {
        setValueRaw(connection, property, value, null);
    }

    /**
     * Stores the value as setValueRaw does, waiting at most timeoutSeconds (null: no limit) for
     * the row; a wait that runs out is a TimeoutException.
     */
    public static void setValueRaw(final Connection connection,
                                final ControlProperty property,
                                final String value,
                                final Integer timeoutSeconds)
            throws PersistenceException {

        String valueColumn = getValueColumn(property.getTableName());

        /** statement is closed by a later unconditional call
         *  to clean up method in a finally block
         */
        Statement stm = null;
        try {

            stm = connection.createStatement();
            if (timeoutSeconds != null) {
                stm.setQueryTimeout(timeoutSeconds.intValue());
            }

            // If no row matches the name, zero rows are updated and no error is raised.
            stm.executeUpdate("UPDATE " + property.getTableName() + " SET " + valueColumn + " = " + value
                    + " WHERE NAME = '" + property.getName() + "'");
        }catch (SQLException sqle) {
            if (SqlUtility.isTimeoutException(sqle)) {
                throw new TimeoutException("Timed out storing property: " + property.getName(), sqle);
            }
            throw new PersistenceException("Unable to store property: " + property.getName() + " to table " + property.getTableName(), sqle);
        } finally {

            DatabaseManager.cleanUp(stm);
        }
    }

	/**
	 * Creates the property with the given value.
	 *
	 * @param property the property to be created
	 * @param value value to be stored
	 * @throws PersistenceException occurred in query
	 */
	public static  void createValueRaw(final ControlProperty property, final String value)
	throws PersistenceException {

		Connection connection;
		try {
			connection = DatabaseManager.getConnection(ControlTableHandler.class.getName());
		}catch(SQLException sqle) {
			throw new PersistenceException("Unable to get connection.", sqle);
		}

		try {

			DatabaseManager.unsetAutoCommit(connection);

			createValueRaw(connection, property, value);

			DatabaseManager.commit(connection);

		}catch(PersistenceException pe) {

			DatabaseManager.rollback(connection);

			throw pe;
		}finally {

			DatabaseManager.setAutoCommit(connection);

			DatabaseManager.cleanUp(connection);
		}
	}

	/**
	 * Creates the property with the given value.
	 *
	 * @param connection connection to be used
	 * @param property the property to be created
	 * @param value value to be stored
	 * @throws PersistenceException occurred in query
	 */
	public static void createValueRaw(final Connection connection,
						final ControlProperty property,
						final String value)
	throws PersistenceException {

		// quotes are doubled so the value stays a single SQL literal
		String escapedValue = value == null ? null : value.replace("'", "''");
		// The INSERT relies on the table having exactly two columns, name then value, in that
		// order. A null value is stored as the text 'null'.
		String statement = "INSERT INTO " + property.getTableName()
				+ " VALUES ('" + property.getName() + "' , '" + escapedValue + "')";

		/** statement is closed by a later unconditional call
		 *  to clean up method in a finally block
		 */
		Statement stm = null;
		try {

			stm = connection.createStatement();

			stm.executeUpdate(statement);
		}catch (SQLException sqle) {

			throw new PersistenceException("Unable to crete property: " + property.getName() + " to table " + property.getTableName(), sqle);
		} finally {

			DatabaseManager.cleanUp(stm);
		}
	}	
	
    /**
     * Each control table names its value column differently; any other table name throws
     * IllegalArgumentException.
     */
    public static String getValueColumn(String table) {

    	if (table.equals(ControlProperty.ADM_CONTROL_TABLE))
    		return "VALUE";
    	else if (table.equals(ControlProperty.SWCAT_CONTROL_TABLE))
    		return "CTRL_VALUE";
    	else
    		throw new IllegalArgumentException("table " + table + " is not valid");
    }

}
