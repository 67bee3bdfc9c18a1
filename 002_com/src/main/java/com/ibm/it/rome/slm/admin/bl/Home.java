package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	
 *	Solo da estendere
 *
 */
public abstract class Home extends DbAccess
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
    String tableName;
	
	/**
	 * Verifica se ci sono oggeti con identificativo uguale a quello passato.
	 * 
	 * @param a_id L'identificativo che deve essere cercato.
	 */
	public boolean checkExistence(long a_id) throws SlmException
	{
		trace.trace("checkExistence("+a_id+")");
		String cAllIds =
			"SELECT id " +
			"FROM " + tableName + " " +
			"WHERE id = ?";
		long[] ids = { a_id };
		// Returns true when at least one row of tableName has this id; tableName must have been
		// set by the subclass constructor, or the SQL names no table.
		return sqlCheck(cAllIds, ids, null, null);
	}
	
	/**
	 * Verifica se ci sono oggeti con identificativo uguale a quello passato.
	 * 
	 * @param a_id L'identificativo che deve essere cercato.
	 */
	public boolean checkExistence(long a_id,Transaction a_transaction) throws SlmException
	{
		trace.trace("checkExistence("+a_id+")");
		String cAllIds =
			"SELECT id " +
			"FROM " + tableName + " " +
			"WHERE id = ?";
		long[] ids = { a_id };
		// Same check, but run inside the caller's transaction instead of opening its own.
		return sqlCheck(cAllIds, ids, null, null,a_transaction);
	}
	
	/**
	 * Restituisce tutti gli oggetti.
	 * 
	 * @return Un Enumeration degli oggetti.
	 */
	public Enumeration findAll() throws SlmException
	{
		trace.trace("findAll()");
		String sql_all = "SELECT id FROM "+tableName;
		// Only ids are fetched; callers load each object themselves from the enumerated ids.
		return sqlFind(sql_all, null, null, null).elements(); 
	}
	
	/**
	 * Cancella tutti gli oggetti.
	 */
	public int deleteAll() throws SlmException
	{
		trace.entry("deleteAll()");
		int rowCount = 0;
		sqlBegin();
		try {
			Statement st = conn.createStatement();
			// Removes every row of tableName and returns the count; any SQLException rolls back
			// the whole delete.
			rowCount = st.executeUpdate("DELETE FROM "+tableName);
			st.close();
			sqlCommit();
		} catch (SQLException sqle) {
			throw sqlRollback(sqle, "deleteAll");
		} finally {
			sqlEnd();
		}
		trace.exit("deleteAll()");
		return rowCount;
	}
	
	/**
	 * Cancella gli oggetto.
	 * 
	 * @param a_oid l'oid dell'oggetto.
	 */
	public void delete(long a_oid) throws SlmException
	{
		trace.entry("delete(oid)");
		trace.data("OID="+a_oid);
		sqlBegin();
		try {
			Statement st = conn.createStatement();
			// The id is concatenated into the SQL as a long, so the statement text never contains
			// anything but digits.
			st.executeUpdate("DELETE FROM "+tableName+" WHERE id="+a_oid);
			st.close();
			sqlCommit();
		} catch (SQLException sqle) {
			throw sqlRollback(sqle, "delete");
		} finally {
			sqlEnd();
		}
		trace.entry("delete(oid)");
	}
	/********************************** STATIC INTERFACE ***************************************/
	static final private TraceHandler.TraceFeeder traceStatic = new TraceHandler.TraceFeeder(Home.class);

	/**
	 * Execute a preparedStatement, and close the result set when finished 
	 */
	protected static List fetchStatement(PreparedStatement stmt) throws SQLException {
		ResultSet rset = null;
		try {
			// The result set is closed even when reading fails; the statement stays open and
			// belongs to the caller.
			rset = stmt.executeQuery();
			return fetchResultSetLong(rset);
		}
		finally { SqlUtility.closeResultSet(rset); }
	}

	/**
	 * Esegue una query e restituisce una lista di Long.
	 * 
	 * @param conn la connessione attiva
	 * @param sql_query la stringa con la query
	 * @return la lista dei long ottenuti dalla <B>prima colonna</B>
	 * della query.
	 */
	protected static List fetchQuery(Connection conn, String sql_query) throws SQLException
	{
		Statement st = null;
		ResultSet rs = null;
		try {
			// Both the result set and the statement are closed here, in that order, whatever the
			// outcome.
			traceStatic.jdata("fetchQuery",sql_query);
			st = conn.createStatement();
			rs = st.executeQuery(sql_query);
			return fetchResultSetLong(rs);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
			}
	}

	protected static List fetchResultSetLong(ResultSet rs) throws SQLException {
		List l = new ArrayList();
		while (rs.next())
			l.add(new Long(SqlUtility.getLong(rs,1)));
		// The full list is traced only at level 8, since it can be long.
		if (traceStatic.isTraceable(8))
			traceStatic.jdata("fetchResultSetLong",l.toString());
		return l;
	}
	/********************************** PROTECTED INTERFACE ***************************************/
		
	protected Date getFirstValidTime(long a_idMeter, Date a_refDate, String a_table) throws SlmException {
		// Adds one second to the latest start_time not after a_refDate, skipping rows whose
		// interval is shorter than one second; for a start of 10:00:00 the result is 10:00:01.
		final String cGetFirstValidTime = 
			"SELECT max(start_time) + 1 SECOND " + 
			" FROM " + a_table + " " +
			"WHERE id = " + a_idMeter + " " +
			"AND end_time - 1 SECOND >= start_time " +
			" AND (" +
			"( " + SqlUtility.printGmtDate(a_refDate) + " >= start_time) " +
			")";
		
		Timestamp max = null;
		sqlBegin();
		try {
			max = sqlExecuteQueryGmtTimestamp(cGetFirstValidTime);
			sqlCommit();
			// max() yields null when no row matches, which is reported as CODDB2002E.
			if(max == null)
				throw new SlmException("CODDB2002E");
		}
		catch(SQLException _ex) {
			sqlRollback();
			throw SqlUtility.sqlToSlmException(_ex);
		} finally {
			sqlEnd();
		}
		// java.sql.Timestamp non mi serve come tale, ma come java.util.Date!	
		return max;
	}
		
	/**
	 * Effettua una query SQL ricavando una lista di stringhe.
	 * Il numero di stringhe restituito deve essere <B>uguale</B>
	 * al numero di oid sollecitato, altrimenti viene lanciata
	 * una eccezione.
	 * 
	 * @param ids la lista degli id da essere tradotti
	 * @param extIdName il nome della colonna da usare
	 * @return la lista di extId
	 */
	protected String[] translateToExtIds(long[] ids, String extIdName)
		throws SlmException
	{
		if (ids == null)
			return null;

		String sql_update =
			"SELECT id, " + extIdName + " FROM " + tableName + " " +
			"WHERE id "+ DbUtility.buildInClause(ids);			
		sqlBegin();
		Statement st = null;
		ResultSet rs = null;
		List lOut = new ArrayList();
		Map byId = new HashMap();
		try {
			st = conn.createStatement();
			rs = st.executeQuery(sql_update);
			while(rs.next()) {
				lOut.add(rs.getString(2));
				byId.put(new Long(rs.getLong(1)), rs.getString(2));
			}
			sqlCommit();
		}
		catch (SQLException e) {
			sqlRollback();
			throw SqlUtility.sqlToSlmException(e);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
			sqlEnd();
		}
		
		// Each id must map to exactly one row: a missing id or a duplicate row makes the counts
		// differ and raises CODDB2002E. Result order follows the input order.
		if (lOut.size() != ids.length) {
			trace.log("at least an id hasn't a matching extId");
			if (trace.isTraceable(8)) {
				trace.data("input Ids:" + Arrays.asList(DbUtility.sqlGetOidsArray(ids)));
				trace.data("ouptup extId:" + lOut);
			}
			throw new SlmException("CODDB2002E");
		}
		
		String[] out = new String[ids.length];
		for (int i = 0; i < ids.length; i++)
			out[i] = (String)byId.get(new Long(ids[i]));
		return out;
	}
	protected String[] translateToExtIds(long[] ids)
		throws SlmException
	{
		return translateToExtIds(ids, "ext_id");
	}
	protected long[] translateToIds(String[] extIds, Long customerId, String column)
		throws SlmException
	{
		if (extIds == null)
			return null;

		String sql_update =
			"SELECT id, UPPER("+column+") FROM " + tableName + " " +
			"WHERE UPPER("+column+") " + DbUtility.buildInClause(extIds) + " " +
			(customerId != null ? "AND customer_id = " + customerId : "");			
		sqlBegin();
		Statement st = null;
		ResultSet rs = null;
		List lOut = new ArrayList();
		Map byExtId = new HashMap();
		try {
			st = conn.createStatement();
			rs = st.executeQuery(sql_update);
			while(rs.next()) {
				lOut.add(new Long(rs.getLong(1)));
				byExtId.put(rs.getString(2), new Long(rs.getLong(1)));
			}
				sqlCommit();
		}
		catch (SQLException e) {
			sqlRollback();
			throw SqlUtility.sqlToSlmException(e);
		}
		finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(st);
			sqlEnd();
		}
		
		// As in translateToExtIds, the count of ids must equal the count of extIds, so an unknown
		// extId, or one matching several rows, fails the call.
		if (lOut.size() != extIds.length) {
			trace.log("at least an extId hasn't a matching id");
			if (trace.isTraceable(8)) {
				trace.data("input extIds:" + Arrays.asList(extIds));
				trace.data("customerId:" + customerId);
				trace.data("ouptup ids:" + lOut);
			}
			throw new SlmException("CODDB2002E");
		}
		
		long[] out = new long[extIds.length];
		for (int i = 0; i < extIds.length; i++)
			out[i] = ((Long)byExtId.get(extIds[i].toUpperCase())).longValue();
		return out;
	}
	protected long[] translateToIds(String[] extIds, Long customerId)
		throws SlmException
	{
		return translateToIds(extIds, customerId, "ext_id");
	}

}
