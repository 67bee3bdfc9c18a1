/*
 * Reads and writes property rows in the LIC.PROPERTY table. Each row holds a name, optional
 * integer and string values, an owning entity type and id, an optional parent id, and a start/end
 * validity window. Every method takes the current DB2Transaction from TransactionManagerFactory
 * and prepares its statement on that transaction's connection, so the work runs inside whatever
 * transaction the caller has open; no method here commits or closes the connection. The finders
 * map the nine selected columns, in a fixed order, into PropertyParameters. Two finders return a
 * lazy PropertyIterator that keeps the statement and result set open, while the others fill a list
 * and close everything before returning. Each SQLException is wrapped in a DB2DAOException.
 */
package com.ibm.it.rome.itam.properties.integration.dao.db2;

import com.ibm.it.rome.itam.properties.dto.PropertyParameters;
import com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO;
import com.ibm.it.rome.itam.utils.dto.ArchivePolicy;
import com.ibm.it.rome.itam.utils.dto.SelectionPolicy;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.TransactionManagerFactory;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Transaction;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DB2PropertiesDAO implements IPropertiesDAO {

	public static final String COPYRIGHT = "(C) Copyright Example Holdings 2001,2008. All rights reserved.";

	/**
	 * This is an overlap test: a row matches when its window touches the policy window at any
	 * point, that is, when start_date <= policy end and end_date >= policy start. For example,
	 * with a policy of 10..20, a row spanning 5..12 matches and a row spanning 21..30 does not.
	 */
	private static final String SQL_FIND_PROPERTIES_BY_POLICY = "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, start_date, end_date FROM lic.property WHERE start_date <= ? AND end_date >= ? AND entity_type = ?";
	private static final String SQL_DELETE_PROPERTIES_BY_ID = "DELETE FROM LIC.PROPERTY WHERE ID = ? ";
	/**
	 * Unlike the overlap queries, this one keeps only rows lying wholly inside the window, with
	 * start_date >= window start and end_date <= window end. A row spanning 5..12 is not returned
	 * for a window of 10..20.
	 */
	private static final String SQL_FIND_PROPERTY_ID = "SELECT ID FROM LIC.PROPERTY WHERE START_DATE >= ? AND END_DATE <= ?";
	/**
	 * The column order here puts STRVALUE before INTVALUE, which differs from the SELECT lists.
	 * The parameter indexes in create follow this list.
	 */
	private static final String SQL_CREATE_PROPERTIES = "INSERT INTO LIC.PROPERTY (ID,NAME,STRVALUE,INTVALUE,ENTITY_TYPE,ENTITY_ID,PARENT_ID,START_DATE,END_DATE) values (?,?,?,?,?,?,?,?,?)";
	private static final String SQL_FIND_PROPERTIES_BY_ENTITIID = "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, start_date, end_date FROM lic.property WHERE start_date <= ? AND end_date >= ? AND entity_type = ? AND entity_id = ?";
	/**
	 * Name, entity type, entity id and start date together pick out one property version.
	 * start_date must match exactly rather than fall within a range.
	 */
	private static final String SQL_FIND_PROPERTIES_BY_SECONDARY_KEY = "SELECT id, name, intvalue, strvalue, entity_id, entity_type, parent_id, start_date, end_date FROM lic.property WHERE name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";
	private static final String SQL_UPDATE_PROPERTIES_BY_SECONDARY_KEY = "UPDATE lic.property SET (intvalue, strvalue, end_date) = (?, ?, ?) WHERE name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";
	/**
	 * IS NOT DISTINCT FROM treats two NULLs as equal. A null string value therefore matches a row
	 * whose strvalue is NULL, which a plain "=" comparison would never do.
	 */
	private static final String SQL_UPDATE_PROPERTIES_INT_VALUE = "UPDATE lic.property SET (intvalue) = (?) WHERE strvalue IS NOT DISTINCT FROM ? AND end_date = ? AND name = ? AND entity_type = ? AND  entity_id = ? AND start_date = ?";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#findProperties
	 * (short,
	 * com.ibm.it.rome.itam.utils.dto.SelectionPolicy)
	 */
	public IResultIterator findProperties(short entityType, SelectionPolicy selectionPolicy) throws DAOException {

		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		PreparedStatement queryStatement = null;
		ResultSet rs = null;

		try {
			queryStatement = tx.getConnection().prepareStatement(SQL_FIND_PROPERTIES_BY_POLICY);
			// The policy end is bound to the start_date test and the policy start to the end_date
			// test, which gives the overlap described on the query.
			queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
			queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
			queryStatement.setShort(3, entityType);
			rs = queryStatement.executeQuery();
		} catch (SQLException sqle) {
			// On failure no iterator takes ownership, so the result set and statement are closed
			// here before rethrowing. The RuntimeException branch does the same for unchecked
			// errors.
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
			throw new DB2DAOException(sqle);
		} catch (RuntimeException sqle) {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
			throw sqle;
		}
		// On success nothing is closed here. The returned iterator owns the open statement and
		// result set, so the caller has to use them up or release them through it.
		return new PropertyIterator(queryStatement, rs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#
	 * updateProperties
	 * (com.ibm.it.rome.itam.properties.dto.PropertyParameters)
	 */
	public void updateProperties(PropertyParameters properties) throws DAOException {
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		PreparedStatement updateStatement = null;
		try {
			// Only intvalue, strvalue and end_date are set. start_date is part of the key, so this
			// statement cannot move the start of a window.
			updateStatement = tx.getConnection().prepareStatement(SQL_UPDATE_PROPERTIES_BY_SECONDARY_KEY);
			DB2Utility.setOptLong(updateStatement, 1, properties.getIntValue());
			DB2Utility.setOptString(updateStatement, 2, properties.getStringValue());
			updateStatement.setTimestamp(3, properties.getEndTime());
			updateStatement.setString(4, properties.getName());
			updateStatement.setShort(5, properties.getEntityType());
			updateStatement.setLong(6, properties.getEntityId());
			updateStatement.setTimestamp(7, properties.getStartTime());
			// The update count is ignored. If no row matches the key, nothing changes and no error
			// is raised.
			updateStatement.executeUpdate();
		} catch (SQLException sqle) {
			DB2Utility.close(updateStatement);
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(updateStatement);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#
	 * findPropertiesBySecondaryKey(java.lang.String, short, long,
	 * java.sql.Timestamp)
	 */
	public PropertyParameters findPropertiesBySecondaryKey(String name, short entityType, long entityId,
			Timestamp startDate) throws DAOException {

		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		PropertyParameters pp = null;

		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			queryStatement = tx.getConnection().prepareStatement(SQL_FIND_PROPERTIES_BY_SECONDARY_KEY);
			queryStatement.setString(1, name);
			queryStatement.setShort(2, entityType);
			queryStatement.setLong(3, entityId);
			queryStatement.setTimestamp(4, startDate);
			rs = queryStatement.executeQuery();
			// Only the first row is read. If no row matches, pp stays null and null is returned.
			// The column positions are 1 id, 2 name, 3 intvalue, 4 strvalue, 5 entity_id, 6
			// entity_type, 7 parent_id, 8 start_date, 9 end_date.
			if (rs.next()) {
				pp = new PropertyParameters(rs.getLong(1), rs.getString(2), DB2Utility.getOptLong(rs, 3), DB2Utility
						.getOptString(rs, 4), rs.getLong(5), rs.getShort(6), DB2Utility.getOptLong(rs, 7), rs
						.getTimestamp(8), rs.getTimestamp(9));
			}
		} catch (SQLException sqle) {
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
		}
		return pp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#delete
	 * (java.util.Collection)
	 */
	public void delete(Collection propertiesId) throws DAOException {
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		PreparedStatement deleteStatement = null;
		try {
			deleteStatement = tx.getConnection().prepareStatement(SQL_DELETE_PROPERTIES_BY_ID);

			// All ids go into one batch that is sent with a single executeBatch. Each element is
			// cast to Long, so any other element type throws a ClassCastException; it is not
			// wrapped, and the finally block still closes the statement.
			for (Iterator idIter = propertiesId.iterator(); idIter.hasNext();) {
				DB2Utility.setOptLong(deleteStatement, 1, (Long) idIter.next());
				deleteStatement.addBatch();
			}
			deleteStatement.executeBatch();
		} catch (SQLException sqle) {
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(deleteStatement);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#findPropertiesIds
	 * (com.ibm.it.rome.itam.utils.dto.ArchivePolicy, int)
	 */
	public Collection findPropertiesIds(ArchivePolicy policy, int maxRows) throws DAOException {
		PreparedStatement queryStatement = null;
		ResultSet rsId = null;
		ArrayList idCol = new ArrayList();
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			queryStatement = tx.getConnection().prepareStatement(SQL_FIND_PROPERTY_ID);
			// setMaxRows caps how many rows the driver returns, and 0 means no limit under JDBC.
			// With maxRows 500 and 800 matching rows, only 500 ids come back, and with no ORDER BY
			// it is not defined which ones.
			queryStatement.setMaxRows(maxRows);
			queryStatement.setTimestamp(1, policy.getStartTime());
			queryStatement.setTimestamp(2, policy.getEndTime());
			rsId = queryStatement.executeQuery();
			while (rsId.next()) {
				idCol.add(DB2Utility.getOptLong(rsId, 1));
			}
		} catch (SQLException sqle) {
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(rsId);
			DB2Utility.close(queryStatement);
		}
		return idCol;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#create
	 * (com.ibm.it.rome.itam.properties.dto.PropertyParameters)
	 */
	public void create(PropertyParameters properties) throws DAOException {
		// Inserts one complete row using the id already held in the parameters object. No id is
		// generated here, so the caller supplies a unique one.
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		PreparedStatement insertStatement = null;
		try {
			insertStatement = tx.getConnection().prepareStatement(SQL_CREATE_PROPERTIES);
			insertStatement.setLong(1, properties.getId());
			insertStatement.setString(2, properties.getName());
			insertStatement.setString(3, properties.getStringValue());
			DB2Utility.setOptLong(insertStatement, 4, properties.getIntValue());
			// The short entity type is widened and bound as an int. The other statements bind it
			// with setShort.
			insertStatement.setInt(5, properties.getEntityType());
			insertStatement.setLong(6, properties.getEntityId());
			DB2Utility.setOptLong(insertStatement, 7, properties.getParentId());
			insertStatement.setTimestamp(8, properties.getStartTime());
			insertStatement.setTimestamp(9, properties.getEndTime());
			insertStatement.executeUpdate();
		} catch (SQLException sqle) {
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(insertStatement);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#findProperties
	 * (short, long,
	 * com.ibm.it.rome.itam.utils.dto.SelectionPolicy)
	 */
	public Collection findProperties(short entityType, long entityId, SelectionPolicy selectionPolicy)
			throws DAOException {
		// This runs the same entity-scoped overlap query as findPropertiesByEntityId but reads
		// every row into a list. The statement and result set are closed before the list is
		// returned.
		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		ArrayList propColl = new ArrayList();

		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		try {
			queryStatement = tx.getConnection().prepareStatement(SQL_FIND_PROPERTIES_BY_ENTITIID);
			// As in the policy-only finder, the policy end bounds start_date and the policy start
			// bounds end_date.
			queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
			queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
			queryStatement.setShort(3, entityType);
			queryStatement.setLong(4, entityId);
			rs = queryStatement.executeQuery();
			while (rs.next()) {
				propColl.add(new PropertyParameters(rs.getLong(1), rs.getString(2), DB2Utility.getOptLong(rs, 3), DB2Utility
						.getOptString(rs, 4), rs.getLong(5), rs.getShort(6), DB2Utility.getOptLong(rs, 7), rs
						.getTimestamp(8), rs.getTimestamp(9)));
			}
		} catch (SQLException sqle) {
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
		}
		return propColl;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#findPropertiesByEntityId
	 * (short, long, com.ibm.it.rome.itam.utils.dto.SelectionPolicy)
	 */
	public IResultIterator findPropertiesByEntityId(short entityType, long entityId, SelectionPolicy selectionPolicy)
			throws DAOException {
		DB2Transaction transaction = (DB2Transaction) TransactionManagerFactory.getTransactionManager()
				.getTransaction();
		PreparedStatement queryStatement = null;
		ResultSet rs = null;
		try {
			queryStatement = ((DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction())
					.getConnection().prepareStatement(SQL_FIND_PROPERTIES_BY_ENTITIID);
			// The binding order is the same as in the list-returning findProperties: end, start,
			// type, id. On failure the cleanup below releases the resources, and on success the
			// returned iterator owns them.
			queryStatement.setTimestamp(1, selectionPolicy.getEndTime());
			queryStatement.setTimestamp(2, selectionPolicy.getStartTime());
			queryStatement.setShort(3, entityType);
			queryStatement.setLong(4, entityId);
			rs = queryStatement.executeQuery();
		} catch (SQLException sqle) {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
			throw new DB2DAOException(sqle);
		} catch (RuntimeException sqle) {
			DB2Utility.close(rs);
			DB2Utility.close(queryStatement);
			throw sqle;
		}
		return new PropertyIterator(queryStatement, rs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.it.rome.itam.properties.integration.dao.IPropertiesDAO#
	 * updatePropertiesIntValue
	 * (com.ibm.it.rome.itam.properties.dto.PropertyParameters)
	 */
	public void updatePropertiesIntValue(PropertyParameters properties) throws DAOException {
		DB2Transaction tx = (DB2Transaction) TransactionManagerFactory.getTransactionManager().getTransaction();
		PreparedStatement updateStatement = null;
		try {
			// Only intvalue is changed. The string value and end date act as extra match
			// conditions alongside the secondary key, so the row is updated only if it still
			// carries that string value and end date.
			updateStatement = tx.getConnection().prepareStatement(SQL_UPDATE_PROPERTIES_INT_VALUE);
			// Parameter 1 is the new integer value, and parameters 2 to 7 are the values a row
			// must have to be updated.
			DB2Utility.setOptLong(updateStatement, 1, properties.getIntValue());
			DB2Utility.setOptString(updateStatement, 2, properties.getStringValue());
			updateStatement.setTimestamp(3, properties.getEndTime());
			updateStatement.setString(4, properties.getName());
			updateStatement.setShort(5, properties.getEntityType());
			updateStatement.setLong(6, properties.getEntityId());
			updateStatement.setTimestamp(7, properties.getStartTime());
			updateStatement.executeUpdate();
		} catch (SQLException sqle) {
			// The update count is ignored here as well, so a row whose strvalue or end_date has
			// changed is silently left as it was.
			DB2Utility.close(updateStatement);
			throw new DB2DAOException(sqle);
		} finally {
			DB2Utility.close(updateStatement);
		}
	}

	/**
	 * Turns each row of an open result into a PropertyParameters, using the statement and result
	 * set that the base DB2ResultIterator keeps.
	 */
	private class PropertyIterator extends DB2ResultIterator {

		public PropertyIterator(Statement stmt, ResultSet rs) {
			super(stmt, rs);

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.ibm.it.rome.itam.utils.integration.dao.db2.DB2ResultIterator#nextObject
		 * ()
		 */
		public Object nextObject() throws SQLException {
			// Reads whichever row the cursor is on and does not call next itself. The column
			// positions match the nine-column SELECT lists above.
			return new PropertyParameters(rs.getLong(1), rs.getString(2), DB2Utility.getOptLong(rs, 3), DB2Utility
					.getOptString(rs, 4), rs.getLong(5), rs.getShort(6), DB2Utility.getOptLong(rs, 7), rs
					.getTimestamp(8), rs.getTimestamp(9));
		}
	}

}
