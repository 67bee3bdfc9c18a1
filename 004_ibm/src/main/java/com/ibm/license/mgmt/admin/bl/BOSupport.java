/*
 * Runs parameterized SQL for the business objects. prepare binds the values in order; query maps
 * each row through a RowReader into a list; queryValue narrows that list to the first column of
 * the first row; update returns the number of rows changed. Each call takes a connection from
 * ConnectionFactory and releases it in finally, after closing the result set and statement, and
 * any SQLException is converted through SqlUtilityForExceptions.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;
import com.ibm.tlcm.admin.transaction.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The JDBC of the business objects: statements run on the connection of the thread's
 * transaction, with their values as parameters; an SQL failure becomes an SlmException.
 */
public final class BOSupport {

    /** Turns the current row of a result into an object. */
    public interface RowReader<T> {
        T read(ResultSet rs) throws SQLException;
    }

    private BOSupport() {
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] parameters) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        // JDBC counts parameters from 1, hence i + 1; the array must hold one value per ? mark,
        // and an empty array suits SQL that has none.
        for (int i = 0; i < parameters.length; i++) {
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }

    public static <T> List<T> query(String sql, Object[] parameters, RowReader<T> reader) throws SlmException {
        Connection connection = ConnectionFactory.getConnection();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = prepare(connection, sql, parameters);
            rs = statement.executeQuery();
            List<T> result = new ArrayList<T>();
            // Every row is read into the list before the result set is closed in finally, so a
            // reader must not keep the ResultSet it is given.
            while (rs.next()) {
                result.add(reader.read(rs));
            }
            return result;
        } catch (SQLException e) {
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            // rs or statement is still null here when prepare or executeQuery failed; the
            // connection is released in every case, after the result set and the statement.
            DB2Utility.close(rs);
            DB2Utility.close(statement);
            ConnectionFactory.releaseConnection(connection);
        }
    }

    /** The first column of the first row, or null when there is no row. */
    public static Object queryValue(String sql, Object[] parameters) throws SlmException {
        List<Object> l = query(sql, parameters, new RowReader<Object>() {
            public Object read(ResultSet rs) throws SQLException {
                return rs.getObject(1);
            }
        });
        return l.isEmpty() ? null : l.get(0);
    }

    public static int update(String sql, Object[] parameters) throws SlmException {
        Connection connection = ConnectionFactory.getConnection();
        PreparedStatement statement = null;
        try {
            statement = prepare(connection, sql, parameters);
            // Callers use the count as a signal, as ControlHandlerBO.setValue does, where 0 means
            // no row matched and an insert follows.
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            DB2Utility.close(statement);
            ConnectionFactory.releaseConnection(connection);
        }
    }
}
