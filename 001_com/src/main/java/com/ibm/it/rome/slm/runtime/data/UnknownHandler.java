package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements the <code>DataHandler</code> interface for the <b>UNKNOWN</b> table.
 *
 */
public class UnknownHandler extends EntityHandler {
	/**
	 * Created by _prepareStatements and used by _setUnknown, so _prepareStatements must run first
	 * on this handler's connection.
	 */
	private PreparedStatement searchStatement,
							insertStatement,
							linkStatement;

	/**
	 * Builds a new instance of <code>UnknownHandler</code>.
     *
	 * @param tran a valid DB transaction
	 */
	public UnknownHandler(Transaction tran) {
		super(tran);
	}

	/**
	 * Closes internally used statements, if any.
     *
	 * @throws SlmException in case of database-level errors
	 */
	public void _closeStatements() throws SlmException {
		// Call only after _prepareStatements; each statement field is used without a null check.
		try {
			searchStatement.close();
			insertStatement.close();
			linkStatement.close();
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
	}

	/**
	 * Pre-compiles statements for data insertion and data linking operations.
     *
	 * @throws SlmException in case of database-level errors
	 */
	public void _prepareStatements() throws SlmException {
		try {
			// The search uses the natural key: size, OS name, installed flag and a
			// case-insensitive name. The cast gives the untyped name parameter a type so that
			// ucase can be applied to it.
			String sSearch = "select ID from RTM.UNKNOWN where SIZE=? and OS_NAME=? and INSTALLED=? "
				+ "and ucase(NAME)=ucase(cast(? as varchar(254)))",
				sInsert = "insert into RTM.UNKNOWN(ID, NAME, SIZE, PATH, TYPE, OS_NAME, CHECKSUM, DESCRIPTION, "
					+ "VERSION, TEXT1, TEXT2, INSTALLED, SENT) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				sLink = "insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values(?, ?)";

			searchStatement = connection.prepareStatement(sSearch);
			insertStatement = connection.prepareStatement(sInsert);
			linkStatement = connection.prepareStatement(sLink);
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
	}

	/**
	 * Stores an unknown module instance into DB, if it is not already contained in the database;
	 * links the unknown module with the passed agent.
     *
	 * @param dat the unknown module instance to be stored
	 * @param agentID the ID of the agent to link
	 * @throws SlmException in case of database-level errors
	 */
	public void _setUnknown(Unknown dat, long agentID) throws SlmException {
		try {
			ResultSet result;
			// The search parameters stay bound after this query, so the same search can be run
			// again below without resetting them.
			searchStatement.setLong(1, dat.getSize());
			searchStatement.setString(2, checkString(dat.getOsName()));
			searchStatement.setInt(3, toNumber(dat.isInstalled()));
			searchStatement.setString(4, checkString(dat.getName()));
			result = searchStatement.executeQuery();
			// An ID of 0 means no matching row; the steps below rely on 0 to decide whether to
			// insert.
			dat.setID(result.next() ? result.getLong("ID") : 0);
			result.close();

			if (dat.getID() == 0) {
				// A new ID is allocated only when the search found no existing row.
				dat.setID(idManager.getNextID(10));
				insertStatement.setLong(1, dat.getID());
				insertStatement.setString(2, checkString(dat.getName()));
				insertStatement.setLong(3, dat.getSize());
				insertStatement.setString(4, checkString(dat.getPath()));
				insertStatement.setInt(5, dat.getType());
				insertStatement.setString(6, checkString(dat.getOsName()));
				insertStatement.setLong(7, dat.getChecksum());
				insertStatement.setString(8, checkString(dat.getDescription()));
				insertStatement.setString(9, checkString(dat.getVersion()));
				insertStatement.setString(10, checkString(dat.getText1()));
				insertStatement.setString(11, checkString(dat.getText2()));
				insertStatement.setInt(12, toNumber(dat.isInstalled()));
				insertStatement.setInt(13, toNumber(dat.isSent()));
				trace.data("Storing unknown module {0}", dat);
				try {
					insertStatement.executeUpdate();
				} catch (SQLException sqlEx) {
					String code = sqlEx.getSQLState();
					// SQLSTATE 23505 is a unique-key violation: another writer stored the same
					// module between the search and the insert. The search is run again to pick up
					// that row's ID, and the error is rethrown only if the row still cannot be
					// found.
					if ((code != null) && (code.equals("23505"))) {
						//Integrity constraints violation
						result = searchStatement.executeQuery();
						dat.setID(result.next() ? result.getLong("ID") : 0);
						result.close();

						if (dat.getID() == 0) {
							throw sqlEx;
						}
					} else {
						throw sqlEx;
					}
				}
			}

			// The link is written both for modules found by the search and for newly inserted
			// ones.
			linkStatement.setLong(1, agentID);
			linkStatement.setLong(2, dat.getID());
			trace.data("Linking unknown module {0}", dat);
			try {
				linkStatement.executeUpdate();
			} catch (SQLException sqlEx) {
				String code = sqlEx.getSQLState();
				// A duplicate link is ignored, so calling this twice for the same module and agent
				// stores one link.
				if ((code != null) && (code.equals("23505"))) {
					//Integrity constraints violation: the link already exists
				} else {
					throw sqlEx;
				}
			}
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
	}

	/**
	 * Fetches an unknown module object: this method uses the current cursor position
	 * to get data from the <b>UNKNOWN</b> table. <br>
     *
	 * <i>Note:</i> the switch parameter forces data extraction with no &quot;next()&quot;'s done.
	 *
	 * @param set a valid query result set
	 * @param switchOff a boolean to switch off check
	 * @throws SlmException in case of database-level errors
	 * @return a new unknown module instance or null if the current cursor position is after last record
	 */
	protected Entity fetchEntity(ResultSet set, boolean switchOff) throws SlmException {
		Unknown obj = null;
		try {
			// With switchOff true the current row is read without advancing, for callers that have
			// already positioned the cursor.
			if (switchOff || set.next()) {
				obj = new Unknown(set.getLong("ID"));
				obj.setName(set.getString("NAME"));
				obj.setSize(set.getLong("SIZE"));
				obj.setPath(set.getString("PATH"));
				obj.setType(set.getInt("TYPE"));
				obj.setOsName(set.getString("OS_NAME"));
				obj.setChecksum(set.getLong("CHECKSUM"));
				obj.setDescription(set.getString("DESCRIPTION"));
				obj.setVersion(set.getString("VERSION"));
				obj.setText1(set.getString("TEXT1"));
				obj.setText2(set.getString("TEXT2"));
				// INSTALLED and SENT are written as numbers through toNumber and read back here as
				// booleans.
				obj.setInstalled(set.getBoolean("INSTALLED"));
				obj.setSent(set.getBoolean("SENT"));
				obj.setLastModified(set.getTimestamp("LAST_MODIFIED"));

				// Agent links are loaded only when bindLinks is set; otherwise the returned module
				// has an empty agent set.
				if (bindLinks) {
					loadLinks("select AGENT_ID as LINK from RTM.AGENT_UNK_REL where UNKNOWN_ID="
						+ obj.getID(), obj.getAgentLinkSet());
				}
			}
		} catch (SQLException sqlEx) {
			SQLExceptionTracer.notifySQLException(sqlEx, trace);
		}
		return obj;
	}

	/**
	 * Retrieves an unknown module ID from the <b>UNKNOWN</b> table.
     *
	 * @param name the unknown module name
	 * @param size the unknown module size
	 * @param osName the unknown module OS name
	 * @param installed true if the fetched unknown module must be &quot;<i>installed</i>&quot;
	 * @return the ID for the requested unknown module or 0 if it can't be found
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public long findUnknownByKey(String name, long size, String osName, boolean installed) throws SlmException {
		// Same natural key as the prepared search in _setUnknown: exact size and OS name,
		// case-insensitive name.
		return findEntity("select ID from RTM.UNKNOWN where SIZE=" + size +
			" and OS_NAME=" + toText(osName) + " and INSTALLED=" + toNumber(installed) +
			" and ucase(NAME)=ucase(" + toText(name) + ")");
	}

	/**
	 * Builds an iterator with all unknown modules as source for navigation.
     *
	 * @param installed true if fetched unknown modules must be &quot;<i>installed</i>&quot;
	 * @return a new iterator on unknown modules
	 * @see ResultIterator
	 */
	public ResultIterator loadAllUnknown(boolean installed) throws SlmException {
		return this.new EntityIterator("select * from RTM.UNKNOWN where INSTALLED=" + toNumber(installed));
	}

	/**
	 * Builds an iterator pointing to the detected unknowns (unknowns whose name, size and OS name match
	 * those of a module).
	 *
	 * @param installed true if fetched unknown modules must be &quot;<i>installed</i>&quot;
	 * @return a new iterator on detected unknown modules
	 * @see ResultIterator
	 */
	public ResultIterator loadDetectedUnknown(boolean installed) throws SlmException {
		// A detected unknown matches some MODULE row on size, OS name and case-insensitive name;
		// the IN subquery returns each unknown once even if several modules match.
		return this.new EntityIterator("select * from RTM.UNKNOWN where ID in (" +
			"select U.ID as ID from RTM.UNKNOWN U, RTM.MODULE M " +
			"where M.SIZE=U.SIZE and M.OS_NAME=U.OS_NAME and U.INSTALLED=" + toNumber(installed) +
			" and ucase(M.NAME)=ucase(U.NAME))");
	}

	/**
	 * Retrieves an unknown module stored into the database.
     *
	 * @param id the ID for the requested unknown module
	 * @return an unknown module object or null if the required unknown module can't be found
	 * @throws SlmException in case of database-level errors
	 */
	public Unknown loadUnknown(long id) throws SlmException {
		return (Unknown)loadEntity("select * from RTM.UNKNOWN where ID=" + id);
	}

	/**
	 * Builds an iterator with all unknown modules linked with the supplied agent.
	 *
     * @param agentID the ID of the agent
	 * @return a new iterator on unknowns containing all the unknown modules linked with the specified agent
	 * @throws SlmException in case of database-level errors
	 * @see ResultIterator
	 */
	public ResultIterator loadUnknownByAgent(long agentID) throws SlmException {
		return this.new EntityIterator("select * from RTM.UNKNOWN where ID in ("
			+ "select UNKNOWN_ID from RTM.AGENT_UNK_REL where AGENT_ID=" + agentID + ")");
	}

	/**
	 * Loads an unknown module from the database: this method uses the natural key (name, size, installed,
     * os_name) to locate the entity.
	 *
     * @param name the unknown module name
	 * @param size the unknown module size
	 * @param osName the unknown module OS name
	 * @param installed true if required unknown module must be &quot;installed&quot;
	 * @return the retrieved unknown module or null if the unknown module can't be found
	 * @throws SlmException in case of database-level errors
	 * @see SQLExceptionTracer
	 */
	public Unknown loadUnknownByKey(String name, long size, String osName, boolean installed) throws SlmException {
		return (Unknown)loadEntity("select * from RTM.UNKNOWN where SIZE=" + size +
			" and OS_NAME=" + toText(osName) + " and INSTALLED=" + toNumber(installed) +
			" and ucase(NAME)=ucase(" + toText(name) + ")");
	}

	   /**
     * Gets the not installed unknown modules that are not sent yet.
     *
     * @return a <code>ResultIterator</code> on the unsent, not installed unknown modules
     * @throws SlmException in case of errors fetching data
     * @see Unknown
     */
    public ResultIterator loadUnsentUnknown() throws SlmException {
    	// Uses the same condition as markUnsentUnknown, so marking covers the rows loaded here
    	// plus any that became unsent in between.
    	return this.new EntityIterator("select * from RTM.UNKNOWN where INSTALLED=0 and SENT=0");
    }

	/**
	 * Marks all not installed unknown modules that are unsent as sent.
     *
	 * @throws SlmException in case of database-level errors
	 */
	public void markUnsentUnknown() throws SlmException {
		executeUpdate("update RTM.UNKNOWN set SENT=1 where INSTALLED=0 and SENT=0");
	}

	/**
	 * Detaches the specified unknown module from the specified agent: this can be considered as a special case of
	 * data purging, since the data is actually eliminated from the database.
	 *
     * @param unkID the ID of the unknown module to detach
	 * @param agentID the ID of agent to detach from
	 * @throws SlmException in case of database-level errors
	 */
	public void removeAgentLink(long unkID, long agentID) throws SlmException {
		executeUpdate("delete from RTM.AGENT_UNK_REL where UNKNOWN_ID=" + unkID
			+ " and AGENT_ID=" + agentID);
	}

	/**
	 * Removes all the links of unknowns with agents.
	 *
     * @param agentID the ID of the agent
	 * @param installed true if detach must be done only on &quot;installed&quot; unknown modules
	 * @throws SlmException in case of database-level errors
	 */
	public void removeLinksByAgent(long agentID, boolean installed) throws SlmException {
		// Only links to unknowns with the given installed flag are removed; links to the others
		// stay.
		executeUpdate("delete from RTM.AGENT_UNK_REL where AGENT_ID=" + agentID +
			" and UNKNOWN_ID in (" +
			"select ID " +
			"from RTM.UNKNOWN " +
			"where INSTALLED=" + toNumber(installed) + ")");
	}

	/**
	 * Removes an unknown module from the database: this can be considered as a special case of
	 * data purging, since the data is actually eliminated from the database.
	 *
     * @param id the ID of the unknown module to remove
	 * @throws SlmException in case of database-level errors
	 */
	public void removeUnknown(long id) throws SlmException {
		executeUpdate("delete from RTM.UNKNOWN where ID=" + id);
	}

	/**
	 * Stores a link between the passed agent and a unknown module in the database.
     *
	 * @param unkID the unknown module ID
	 * @param agentID the agent ID
	 * @throws SlmException in case of database-level errors
	 */
	public void storeAgentLink(long unkID, long agentID) throws SlmException {
		saveLink("insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values("
			+ agentID + ", " + unkID + ")");
	}

	/**
	 * Stores a new unknown module entity into the database or updates an old one, replacing all attributes already in the database
	 * with the ones contained in the input entity and binding agent links with the unknown module object.
     *
	 * @param entity an unknown module instance to process
	 * @throws SlmException in case of database-level errors
	 */
	public void storeUnknown(Unknown entity) throws SlmException {
		String updateQuery = null;

		// An ID of 0 means a new entity: an ID is allocated and the update query stays null,
		// leaving saveEntity with the insert only.
		if (entity.getID() == 0) {
			entity.setID(idManager.getNextID(10));
		} else {
			updateQuery = "update RTM.UNKNOWN set NAME=" + toText(entity.getName()) + ", "
				+ "SIZE=" + entity.getSize() + ", "
				+ "PATH=" + toText(entity.getPath()) + ", "
				+ "TYPE=" + entity.getType() + ", "
				+ "OS_NAME=" + toText(entity.getOsName()) + ", "
				+ "CHECKSUM=" + entity.getChecksum() + ", "
				+ "DESCRIPTION=" + toText(entity.getDescription()) + ", "
				+ "VERSION=" + toText(entity.getVersion()) + ", "
				+ "TEXT1=" + toText(entity.getText1()) + ", "
				+ "TEXT2=" + toText(entity.getText2()) + ", "
				+ "INSTALLED=" + toNumber(entity.isInstalled()) + ", "
				+ "SENT=" + toNumber(entity.isSent()) + " where ID=" + entity.getID();
		}
		// Built after the ID is assigned, so a new entity is inserted with its freshly allocated
		// ID.
		String insertQuery = "insert into RTM.UNKNOWN(ID, NAME, SIZE, PATH, TYPE, OS_NAME, CHECKSUM, "
			+ "DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values("
			+ entity.getID() + ", " + toText(entity.getName()) + ", " + entity.getSize() + ", "
			+ toText(entity.getPath()) + ", " + entity.getType() + ", " + toText(entity.getOsName())
			+ ", " + entity.getChecksum() + ", " + toText(entity.getDescription()) + ", "
			+ toText(entity.getVersion()) + ", " + toText(entity.getText1()) + ", "
			+ toText(entity.getText2()) + ", " + toNumber(entity.isInstalled()) + ", "
			+ toNumber(entity.isSent()) + ")";
		saveEntity(insertQuery, updateQuery);

		if (bindLinks) {
			long[] links = entity.getLinkedAgents();

			// Links to agents no longer in the entity's set are deleted first; the loop below then
			// writes the current ones.
			executeUpdate("delete from RTM.AGENT_UNK_REL where UNKNOWN_ID=" + entity.getID()
				+ " and AGENT_ID not in (" + list(links) + ")");

			for (int i=0; i<links.length; i++) {
				storeAgentLink(entity.getID(), links[i]);
			}
		}
	}
}
