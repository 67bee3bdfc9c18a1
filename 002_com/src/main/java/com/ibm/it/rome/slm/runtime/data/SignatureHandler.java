/*
 * Reads and writes signature rows in RTM.SIGNATURE and their component links in RTM.COMP_SIG_REL,
 * building SQL text for queries and using cached prepared statements for stores. Single stores go
 * through storeSignature, which tries an insert first and falls back to an update on a duplicate
 * key, then rewrites the signature's link rows. Bulk loads go through _prepareStatements(true),
 * repeated _setSignature calls and _closeStatements(true), which batch the inserts and flush them.
 * The batchMode passed to _prepareStatements decides which statements exist, so the same flag must
 * reach _closeStatements, and storeSignature needs the non-batch setup for updStatement.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;

public class SignatureHandler extends EntityHandler
{
	/**
	 * Prepared in both modes by _prepareStatements, and used by storeSignature and by batched
	 * _setSignature.
	 */
	private PreparedStatement insertStatement;

	/**
	 * Prepared only when _prepareStatements runs without batch mode, so storeSignature depends on
	 * that mode to update existing rows.
	 */
	private PreparedStatement updStatement;

	/**
	 * Prepared only in batch mode; its parameter order is COMPONENT_ID then SIGNATURE_ID, the
	 * reverse of storeComponentLink's literal insert.
	 */
	private PreparedStatement storeComponentLinkStatement;

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " + "All rights reserved.";

	public SignatureHandler()
	{
		super();
	}

	public SignatureHandler(com.ibm.it.rome.slm.system.transaction.Transaction transaction)
	{
		super(transaction);
	}

	public Signature loadSignature(long id) throws SlmException
	{
		return (Signature) loadEntity("select * from RTM.SIGNATURE where ID=" + id);
	}

	public ResultIterator loadAllSignatures() throws SlmException
	{
		return new EntityIterator("select * from RTM.SIGNATURE");
	}

	public ResultIterator loadCatalogSignatures(long updateTimeFrom, long updateTimeTo,
			String platform) throws SlmException
	{
		bindLinks(false);
		// Keeps a signature updated strictly between the two bounds whose platform is the given
		// one or JVM, or which is a Unix signature with no linked component or with a linked
		// component whose platform is in the OSMapping list. The CTE yields distinct IDs, so a
		// signature linked to several components comes back once when joined back to
		// RTM.SIGNATURE.
		return new EntityIterator("with SIG (SIGNATURE_ID) as ("
				+ "   select distinct S.ID"
				+ "   from   RTM.SIGNATURE S left outer join" + "   (     "
				+ "select C.ID, C.PLATFORM, R.SIGNATURE_ID" + "     from RTM.COMPONENT C, "
				+ "RTM.COMP_SIG_REL R" + "     where C.ID=R.COMPONENT_ID" + "   )as CR"
				+ "   on S.ID = CR.SIGNATURE_ID" + "  where   " + "S.UPDATE_TIME > "
				+ updateTimeFrom + "  and " + "  S.UPDATE_TIME < " + updateTimeTo + "  and "
				+ "  ( S.PLATFORM in ('" + escapeLiteral(platform) + "','" + "JVM"
				+ "') or " + "   (S.PLATFORM='" + "Unix"
				+ "' and (CR.PLATFORM is null or CR.PLATFORM in (" + OSMapping.mapping(platform)
				+ ")))" + ")) " + "SELECT S.* FROM RTM.SIGNATURE S, SIG "
				+ " WHERE S.ID = SIG.SIGNATURE_ID");
	}

	private static String escapeLiteral(String value)
	{
		// Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; a null platform becomes the text null.
		return String.valueOf(value).replaceAll("'", "''");
	}

	public Set loadLinkedComponents(Signature signature, String platform) throws SlmException
	{
		// Returns the IDs of components linked to the signature whose platform is JVM or one of
		// the platforms OSMapping gives for the argument.
		return findEntities("select ID from RTM.COMPONENT C inner join RTM.COMP_SIG_REL R on R.COMPONENT_ID=C.ID "
				+ " where R.SIGNATURE_ID="
				+ signature.getID()
				+ " AND C.PLATFORM in ("
				+ "'"
				+ "JVM"
				+ "', "
				+ OSMapping.mapping(platform)
				+ ")");
	}

	public int countCatalogSignatures(long updateTimeFrom, long updateTimeTo, String platform) throws SlmException
	{
		// Both time bounds are exclusive, and only rows whose own platform is JVM or in the
		// OSMapping list are counted, with no look at linked components.
		return countRows("select count(*) as LINES from RTM.SIGNATURE where UPDATE_TIME>"
				+ updateTimeFrom + " and UPDATE_TIME<" + updateTimeTo + " and PLATFORM in ('"
				+ "JVM" + "', " + OSMapping.mapping(platform) + ")");
	}

	public long maxSignatureUpdateTime(String platform) throws SlmException
	{
		return selectMax("select max(UPDATE_TIME) as MAX_VALUE from RTM.SIGNATURE where PLATFORM in ('"
				+ "JVM" + "', " + OSMapping.mapping(platform) + ")");
	}

	public void storeSignature(Signature signature) throws SlmException
	{
		try
		{
			trace.debug("storeSignature method - entering");

			// Set only for an already numbered signature, so a fresh signature whose insert fails
			// never reaches the update.
			boolean updatePossible = false;

			long ID;
			// An ID of zero marks a new signature: it gets a new ID and is written back to the
			// object before the insert parameters read it.
			if (signature.getID() == 0)
			{
				ID = idManager.getNextID(9);
				signature.setID(ID);
			} else
			{
				ID = signature.getID();
				updatePossible = true;

				// Sets the parameters for the update request
				this.updStatement.setString(1, checkString(signature.getName()));
				this.updStatement.setLong(2, signature.getFilesize());
				this.updStatement.setInt(3, signature.getType());
				this.updStatement.setInt(4, signature.getScope());
				this.updStatement.setString(5, checkString(signature.getPlatform()));
				// Null and empty values are both stored as SQL NULL, and the same rule holds for
				// ES below.
				if (signature.getValue() != null && !signature.getValue().equals(""))
				{
					this.updStatement.setString(6, checkString(signature.getValue()));
				} else
				{
					this.updStatement.setNull(6, Types.VARCHAR);
				}
				if (signature.getES() != null && !signature.getES().equals(""))
				{
					this.updStatement.setString(7, checkString(signature.getES()));
				} else
				{
					this.updStatement.setNull(7, Types.VARCHAR);
				}
				this.updStatement.setLong(8, signature.getUpdateTime());
				this.updStatement.setLong(9, ID);
			}
			// Sets the parameters for the insert request
			this.insertStatement.setLong(1, signature.getID());
			this.insertStatement.setString(2, checkString(signature.getName()));
			this.insertStatement.setLong(3, signature.getFilesize());
			this.insertStatement.setInt(4, signature.getType());
			this.insertStatement.setInt(5, signature.getScope());
			this.insertStatement.setString(6, checkString(signature.getPlatform()));
			if (signature.getValue() != null && !signature.getValue().equals(""))
			{
				this.insertStatement.setString(7, checkString(signature.getValue()));
			} else
			{
				this.insertStatement.setNull(7, Types.VARCHAR);
			}
			if (signature.getES() != null && !signature.getES().equals(""))
			{
				this.insertStatement.setString(8, checkString(signature.getES()));
			} else
			{
				this.insertStatement.setNull(8, Types.VARCHAR);
			}
			this.insertStatement.setLong(9, signature.getUpdateTime());

			try
			{
				// Sends the requests
				saveCatalogEntity(insertStatement, updStatement, updatePossible);
			} catch (SQLException exc)
			{
				// Notifies the SQL exception to the application
				SQLExceptionTracer.notifySQLException(exc, trace);
				// Closes the statements
				insertStatement.close();
				updStatement.close();
			}

			// Link rows are rewritten only when link binding is on: rows for components no longer
			// listed are deleted, then each listed link is inserted through saveLink.
			if (bindLinks)
			{
				long[] componentIDs = signature.getLinkedComponents();
				String deleteStatement = "delete from RTM.COMP_SIG_REL where SIGNATURE_ID="
						+ signature.getID() + " and COMPONENT_ID not in (" + list(componentIDs)
						+ ")";
				executeUpdate(deleteStatement);

				for (int counter = 0; counter < componentIDs.length; counter++)
				{
					storeComponentLink(signature.getID(), componentIDs[counter]);
				}
			}
		} catch (SQLException exc)
		{
			// Notifies the SQL exception to the application
			SQLExceptionTracer.notifySQLException(exc, trace);
		}
	}

	/**
	 * Builds a literal insert for one link and hands it to saveLink without a second statement.
	 */
	public void storeComponentLink(long signatureID, long componentID) throws SlmException
	{
		ResultIterator componentLinks = null;
		String insertStmt = "insert into RTM.COMP_SIG_REL(SIGNATURE_ID,COMPONENT_ID) values("
				+ signatureID + ", " + componentID + ")";
		saveLink(insertStmt, null);
	}

	public void removeSignature(long ID) throws SlmException
	{
		executeUpdate("delete from RTM.SIGNATURE where ID=" + ID);
	}

	public void removeComponentLink(long signatureID, long componentID) throws SlmException
	{
		executeUpdate("delete from RTM.COMP_SIG_REL where SIGNATURE_ID=" + signatureID
				+ " and COMPONENT_ID=" + componentID);
	}

	protected Entity fetchEntity(ResultSet resultSet, boolean openResultSet) throws SlmException
	{
		Signature signature = null;

		try
		{
			// When openResultSet is true the caller has already positioned the cursor on a row;
			// otherwise next() advances it, and an exhausted result set gives back null.
			if (openResultSet || resultSet.next())
			{
				signature = new Signature(resultSet.getLong("ID"));
				signature.setName(resultSet.getString("NAME"));
				signature.setFilesize(resultSet.getLong("FILE_SIZE"));
				signature.setType(resultSet.getInt("TYPE"));
				signature.setScope(resultSet.getInt("SCOPE"));
				signature.setPlatform(resultSet.getString("PLATFORM"));
				signature.setValue(resultSet.getString("VALUE"));
				signature.setES(resultSet.getString("ES"));
				signature.setUpdateTime(resultSet.getLong("UPDATE_TIME"));
				signature.setLastModified(resultSet.getTimestamp("LAST_MODIFIED"));

				// With link binding on, each loaded signature runs a further query to fill its
				// component link set.
				if (bindLinks)
					loadLinks("select COMPONENT_ID as LINK from RTM.COMP_SIG_REL where SIGNATURE_ID="
							+ signature.getID(), signature.getComponentLinkSet(), null, null, null);
			}
		} catch (SQLException exc)
		{
			// Notifies the SQL exception to the application
			SQLExceptionTracer.notifySQLException(exc, trace);
		}

		return signature;
	}

	/**
	 * Must run before storeSignature or _setSignature, since both bind parameters on the
	 * statements created here.
	 */
	public void _prepareStatements(final boolean batchMode) throws SlmException
	{
		// Prepares the statements which are cached on this object
		try
		{
			// Used both with and without batch
			insertStatement = this.connection
					.prepareStatement("insert into RTM.SIGNATURE(ID, NAME, FILE_SIZE, TYPE, SCOPE, PLATFORM, VALUE, ES, UPDATE_TIME) "
							+ "values(?, ?, ?, ?, ?, ?, ?, ?, ?)");

			// Settings for use with batch
			if (batchMode)
			{
				storeComponentLinkStatement = this.connection
						.prepareStatement("insert into RTM.COMP_SIG_REL(COMPONENT_ID, SIGNATURE_ID) "
								+ "values(?, ?)");

				// Resets the counter that _setSignature uses to decide when to flush the batches.
				operationCount = 0;
			} else
			{
				this.updStatement = this.connection
						.prepareStatement("update RTM.SIGNATURE "
								+ "set NAME = ?, FILE_SIZE = ?, TYPE = ?, SCOPE = ?, PLATFORM = ?, "
								+ "VALUE = ?, "
								+ "ES = ?, "
								+ "UPDATE_TIME = ? " + "where ID= ?");
			}
		} catch (SQLException exc)
		{
			SqlUtility.traceSQLException(exc, "exception in _prepareStatements");
			SQLExceptionTracer.notifySQLException(exc, trace);
		}
	}

	public void _closeStatements(boolean batchMode) throws SlmException
	{
		try
		{
			// Flushes whatever is left in the batches since the last multiple of MAX_BATCH_SIZE;
			// the insert batch runs before the link batch so the signature rows go first.
			if (batchMode)
			{
				insertStatement.executeBatch();
				storeComponentLinkStatement.executeBatch();
			}
		} catch (SQLException exc)
		{
			SqlUtility.traceSQLException(exc, "exception in _closeStatements");
			SQLExceptionTracer.notifySQLException(exc, trace);
		} finally
		{
			// Statements are closed even when the flush fails; an error while closing is only
			// traced at debug level.
			try
			{
				insertStatement.close();

				if (batchMode)
					storeComponentLinkStatement.close();
				else
					updStatement.close();
			} catch (SQLException exc2)
			{
				trace.debug(exc2.getMessage());
			}
		}
	}

	/**
	 * Batch-mode counterpart of storeSignature: it only queues inserts, never updates, and expects
	 * the signature to carry its final ID already.
	 */
	public void _setSignature(Signature signature) throws SlmException
	{
		trace.debug("entering _setSignature method");
		try
		{
			// Sets the parameters for the insert request
			this.insertStatement.setLong(1, signature.getID());
			this.insertStatement.setString(2, checkString(signature.getName()));
			this.insertStatement.setLong(3, signature.getFilesize());
			this.insertStatement.setInt(4, signature.getType());
			this.insertStatement.setInt(5, signature.getScope());
			this.insertStatement.setString(6, checkString(signature.getPlatform()));
			if (signature.getValue() != null && !signature.getValue().equals(""))
			{
				this.insertStatement.setString(7, checkString(signature.getValue()));
			} else
			{
				this.insertStatement.setNull(7, Types.VARCHAR);
			}
			if (signature.getES() != null && !signature.getES().equals(""))
			{
				this.insertStatement.setString(8, checkString(signature.getES()));
			} else
			{
				this.insertStatement.setNull(8, Types.VARCHAR);
			}
			this.insertStatement.setLong(9, signature.getUpdateTime());

			// The signature is added to the batch, but not sent to the
			// DB2, unless the number of operations from the last commit
			// is a multiple of MAX_BATCH_SIZE
			insertStatement.addBatch();

			long[] componentIDs = signature.getLinkedComponents();
			for (int counter = 0; counter < componentIDs.length; counter++)
			{
				// Sets the parameters for the insert request
				this.storeComponentLinkStatement.setLong(1, componentIDs[counter]);
				this.storeComponentLinkStatement.setLong(2, signature.getID());

				// The rows are added to the batch, but not sent to the
				// DB2, unless the number of operations from the last commit
				// is a multiple of MAX_BATCH_SIZE
				storeComponentLinkStatement.addBatch();

				// Counts one operation per link. For example, with a MAX_BATCH_SIZE of 100, a
				// signature with three links taking the count from 98 to 101 flushes both batches
				// when it reaches 100.
				operationCount++;

				if (operationCount % MAX_BATCH_SIZE == 0)
				{
					// Executes the batch
					this.insertStatement.executeBatch();
					storeComponentLinkStatement.executeBatch();
				}
			}

			// A signature with no links still counts as one operation, so batches of unlinked
			// signatures are flushed too.
			if (componentIDs.length == 0)
			{
				operationCount++;

				if (operationCount % MAX_BATCH_SIZE == 0)
				{
					// Executes the batch
					this.insertStatement.executeBatch();
					storeComponentLinkStatement.executeBatch();
				}
			}
		} catch (SQLException exc)
		{
			SqlUtility.traceSQLException(exc, "exception in _setSignature");
			// Notifies the SQL exception to the application
			SQLExceptionTracer.notifySQLException(exc, trace);
		}
	}

	private void saveCatalogEntity(PreparedStatement insertStatement,
			PreparedStatement updateStatement, boolean updatePossible) throws SQLException
	{
		// If store is off, fake an insert error

		SQLException ex = null;
		trace.debug("saveCatalogEntity method. updatePossible=" + updatePossible);
		// With entity creation off, the insert is skipped and a synthetic exception is built so
		// the update path below can still run.
		if (createEntities)
		{
			try
			{
				insertStatement.executeUpdate();
			} catch (SQLException exc)
			{
				ex = exc;
			}
		} else
		{
			ex = new SQLException("Cannot store entity");
		}

		if (ex != null)
		{
			// Any error other than a unique constraint violation is rethrown
			String sqlState = ex.getSQLState();
			// The synthetic exception has no SQL state, so it passes this check and an existing
			// signature is updated rather than failing.
			if (sqlState != null && !sqlState.equals(SQL_UNIQUE_ERROR))
			{
				trace.debug("insert error but update not possible");
				throw ex;
			}
			// Falls back to the update only when one has been prepared
			if (!updatePossible)
			{
				trace.debug("insert error but update not available");
				throw ex;
			}

			// Zero updated rows means no row exists with that ID, so the original insert error is
			// rethrown.
			if (updateStatement.executeUpdate() == 0)
			{
				trace.debug("update error");
				throw ex;
			}
		}
	}

}
