/*
 * Reads and writes rows of RTM.UNKNOWN, each keyed by size, OS name, installed flag and a
 * case-insensitive name, and the rows of RTM.AGENT_UNK_REL that link them to agents. Most methods
 * build SQL text directly and hand it to inherited helpers such as findEntity, loadEntity,
 * saveEntity and executeUpdate, while fetchEntity turns one result row into an Unknown for them. A
 * second path works through four prepared statements: _prepareStatements must run before
 * _setUnknown or _resetUnknown, and _closeStatements after them. _setUnknown finds or inserts a
 * row and links it to an agent, and _resetUnknown removes that link.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;

public class UnknownHandler extends EntityHandler {
    /**
     * These four statements are created by _prepareStatements and closed by _closeStatements;
     * until the first runs they are null, so the underscore methods depend on that order of calls.
     */
    private PreparedStatement searchStatement;
    private PreparedStatement insertStatement;
    private PreparedStatement linkStatement;
    private PreparedStatement unlinkStatement;

    public UnknownHandler(Transaction transaction) {
        super(transaction);
    }

    /**
     * Matches on all four key columns, with the name compared through upper on both sides so that
     * case is ignored; only the ID column is selected.
     */
    public long findUnknownByKey(String name, long size, String osName,
                                 boolean installed) throws SlmException {
        return findEntity("select ID from RTM.UNKNOWN "
            + "where SIZE_=" + size + " "
            + "and OS_NAME=" + toText(osName) + " "
            + "and INSTALLED=" + toNumber(installed) + " "
            + "and upper(NAME)=upper(" + toText(name) + ")");
    }

    public Unknown loadUnknown(long id) throws SlmException {
        return (Unknown)loadEntity("select * from RTM.UNKNOWN "
            + "where ID=" + id);
    }

    /**
     * Uses the same key as findUnknownByKey but selects every column, so the row is built into a
     * full Unknown by fetchEntity.
     */
    public Unknown loadUnknownByKey(String name, long size, String osName,
                                    boolean installed) throws SlmException {
        return (Unknown)loadEntity("select * from RTM.UNKNOWN "
            + "where SIZE_=" + size + " "
            + "and OS_NAME=" + toText(osName) + " "
            + "and INSTALLED=" + toNumber(installed) + " "
            + "and upper(NAME)=upper(" + toText(name) + ")");
    }

    public ResultIterator loadAllUnknown(boolean installed) throws SlmException {
        return new EntityIterator("select * from RTM.UNKNOWN "
            + "where INSTALLED=" + toNumber(installed));
    }

    /**
     * Selects rows that are both not installed and not yet sent.
     */
    public Set findUnsentUnknown() throws SlmException {
        String query = "select ID from RTM.UNKNOWN "
            + "where INSTALLED=0 "
            + "and SENT=0";
        return findEntities(query);
    }

    public ResultIterator loadUnsentUnknown() throws SlmException {
        String query = "select * from RTM.UNKNOWN "
            + "where INSTALLED=0 "
            + "and SENT=0";
        return new EntityIterator(query);
    }

    /**
     * A row qualifies only if both subqueries hold: it is installed and matches a TYPE 0 MODULE
     * row on size, OS name and case-insensitive name, and it is linked to at least one agent whose
     * SCAN_READY is 1.
     */
    public ResultIterator loadInventoryDetectedUnknown() throws SlmException {
        String query = "select * from RTM.UNKNOWN where ID in "
              + "(select U.ID as ID "
              + "from RTM.UNKNOWN U, RTM.MODULE M "
                 + "where M.SIZE_=U.SIZE_ "
                 + "and M.TYPE=0 "
                 + "and M.OS_NAME=U.OS_NAME "
                 + "and U.INSTALLED=1 "
                 + "and upper(M.NAME)=upper(U.NAME)) "
              + "and ID in "
              + "(select distinct R.UNKNOWN_ID as ID "
              + "from RTM.AGENT_UNK_REL R, RTM.AGENT A "
                 + "where A.ID=R.AGENT_ID "
                 + "and A.SCAN_READY=1)";
        return new EntityIterator(query);
    }

    /**
     * Uses the same module match as the inventory query but for rows with INSTALLED=0, and adds no
     * condition on agents.
     */
    public ResultIterator loadUsageDetectedUnknown() throws SlmException {
        String query = "select * from RTM.UNKNOWN where ID in "
              + "(select U.ID as ID "
              + "from RTM.UNKNOWN U, RTM.MODULE M "
                 + "where M.SIZE_=U.SIZE_ "
                 + "and M.TYPE=0 "
                 + "and M.OS_NAME=U.OS_NAME "
                 + "and U.INSTALLED=0 "
                 + "and upper(M.NAME)=upper(U.NAME))";
        return new EntityIterator(query);
    }

    /**
     * Loads every unknown linked to the given agent through the relation table.
     */
    public ResultIterator loadUnknownByAgent(long agentId) throws SlmException {
        String query = "select * from RTM.UNKNOWN where ID in "
            + "(select UNKNOWN_ID from RTM.AGENT_UNK_REL "
            + "where AGENT_ID=" + agentId + ")";
        return new EntityIterator(query);
    }

    /**
     * An ID of 0 marks a new entity, which takes the next ID from idManager and leaves updateQuery
     * null; otherwise an update that rewrites every column except ID is built. The insert is built
     * in both cases with the current ID, so saveEntity receives both statements. The name goes
     * through storeNull while the other text columns only go through toText.
     */
    public void storeUnknown(Unknown unknown) throws SlmException {
        String updateQuery = null;
        if (unknown.getID() == 0) {
            unknown.setID(idManager.getNextID(9));
        } else {
            updateQuery = "update RTM.UNKNOWN set NAME=" + storeNull(toText(unknown.getName())) + ", "
                                                + "SIZE_=" + unknown.getSize() + ", "
                                                + "PATH=" + toText(unknown.getPath()) + ", "
                                                + "TYPE=" + unknown.getType() + ", "
                                                + "OS_NAME=" + toText(unknown.getOsName()) + ", "
                                                + "DESCRIPTION=" + toText(unknown.getDescription()) + ", "
                                                + "VERSION=" + toText(unknown.getVersion()) + ", "
                                                + "TEXT1=" + toText(unknown.getText1()) + ", "
                                                + "TEXT2=" + toText(unknown.getText2()) + ", "
                                                + "INSTALLED=" + toNumber(unknown.isInstalled()) + ", "
                                                + "SENT=" + toNumber(unknown.isSent()) + " "
                        + "where ID=" + unknown.getID();
        }
        String insertQuery = "insert into RTM.UNKNOWN(ID, NAME, SIZE_, PATH, TYPE, "
            + "OS_NAME, DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values("
            + unknown.getID() + ", "
            + storeNull(toText(unknown.getName())) + ", "
            + unknown.getSize() + ", "
            + toText(unknown.getPath()) + ", "
            + unknown.getType() + ", "
            + toText(unknown.getOsName()) + ", "
            + toText(unknown.getDescription()) + ", "
            + toText(unknown.getVersion()) + ", "
            + toText(unknown.getText1()) + ", "
            + toText(unknown.getText2()) + ", "
            + toNumber(unknown.isInstalled()) + ", "
            + toNumber(unknown.isSent()) + ")";
        saveEntity(insertQuery, updateQuery);
        // When bindLinks is set the relation rows are brought in line with getLinkedAgents: links
        // to agents outside the array are deleted first, then each listed agent is stored. For
        // example, with links to agents 4 and 7 and an array of {7, 9}, the delete removes 4, then
        // links to 7 and 9 are stored.
        if (bindLinks) {
            long linkedAgents[] = unknown.getLinkedAgents();
            executeUpdate("delete from RTM.AGENT_UNK_REL "
                + "where UNKNOWN_ID=" + unknown.getID() + " "
                + "and AGENT_ID not in (" + this.list(linkedAgents) + ")");
            for (int i=0; i<linkedAgents.length; i++)
                storeAgentLink(unknown.getID(), linkedAgents[i]);
        }
    }

    /**
     * Passes only an insert to saveLink, since a link row has no columns to update.
     */
    public void storeAgentLink(long unknownId, long agentId) throws SlmException {
        String insertQuery = "insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values("
            + agentId + ", "
            + unknownId + ")";
        saveLink(insertQuery, null);
    }

    /**
     * Deletes only the RTM.UNKNOWN row; rows in RTM.AGENT_UNK_REL are not touched here.
     */
    public void removeUnknown(long id) throws SlmException {
        executeUpdate("delete from RTM.UNKNOWN "
            + "where ID=" + id);
    }

    public void removeAgentLink(long unknownId, long agentId) throws SlmException {
        executeUpdate("delete from RTM.AGENT_UNK_REL "
            + "where UNKNOWN_ID=" + unknownId + " "
            + "and AGENT_ID=" + agentId);
    }

    /**
     * Only links to unknowns with the given installed flag are removed, so an agent's installed
     * and not-installed links can be cleared separately.
     */
    public void removeLinksByAgent(long agentId, boolean installed) throws SlmException {
        executeUpdate("delete from RTM.AGENT_UNK_REL "
            + "where AGENT_ID=" + agentId + " "
            + "and UNKNOWN_ID in ("
                + "select ID "
                + "from RTM.UNKNOWN "
                + "where INSTALLED=" + toNumber(installed) + ")");
    }

    /**
     * When setPosition is true the caller has already positioned the cursor; otherwise rs.next()
     * advances it, and null is returned when no row is left.
     */
    protected Entity fetchEntity(ResultSet rs, boolean setPosition) throws SlmException {
        Unknown unknown = null;
        try {
            if (setPosition || rs.next()) {
                unknown = new Unknown(rs.getLong("ID"));
                unknown.setName(rs.getString("NAME"));
                unknown.setSize(rs.getLong("SIZE_"));
                unknown.setPath(rs.getString("PATH"));
                unknown.setType(rs.getInt("TYPE"));
                unknown.setOsName(rs.getString("OS_NAME"));
                unknown.setDescription(rs.getString("DESCRIPTION"));
                unknown.setVersion(rs.getString("VERSION"));
                unknown.setText1(rs.getString("TEXT1"));
                unknown.setText2(rs.getString("TEXT2"));
                unknown.setInstalled(rs.getBoolean("INSTALLED"));
                unknown.setSent(rs.getBoolean("SENT"));
                unknown.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
                // With bindLinks set, each fetched row runs one more query to fill its agent link
                // set.
                if (bindLinks) {
                    String linkQuery = "select AGENT_ID as LINK from RTM.AGENT_UNK_REL "
                        + "where UNKNOWN_ID=" + unknown.getID();
                    loadLinks(linkQuery, unknown.getAgentLinkSet(), null, null, null);
                }
            }
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
        return unknown;
    }

    public void _prepareStatements() throws SlmException {
        try {
            // coalesce lets a row stored with a null NAME still be compared, and the cast gives
            // the bound parameter a declared type inside upper.
            String searchString = "select ID from RTM.UNKNOWN "
                + "where SIZE_=? "
                + "and OS_NAME=? "
                + "and INSTALLED=? "
                + "and upper(coalesce(NAME,''))=upper(cast(? as varchar(254)))";
            String insertString = "insert into RTM.UNKNOWN(ID, NAME, SIZE_, PATH, TYPE, "
                + "OS_NAME, DESCRIPTION, VERSION, TEXT1, TEXT2, INSTALLED, SENT) values("
                + "?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?)";
            String linkString = "insert into RTM.AGENT_UNK_REL(AGENT_ID, UNKNOWN_ID) values(?, ?)";
            String unlinkString = "delete from RTM.AGENT_UNK_REL "
                + "where AGENT_ID=? "
                + "and UNKNOWN_ID=?";
            // All four statements come from the inherited connection and are reused for every call
            // to the underscore methods.
            searchStatement = connection.prepareStatement(searchString);
            insertStatement = connection.prepareStatement(insertString);
            linkStatement = connection.prepareStatement(linkString);
            unlinkStatement = connection.prepareStatement(unlinkString);
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
    }

    /**
     * After this the statements cannot be used until _prepareStatements runs again.
     */
    public void _closeStatements() throws SlmException {
        try {
            searchStatement.close();
            insertStatement.close();
            linkStatement.close();
            unlinkStatement.close();
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
    }

    /**
     * Finds the row by its key, inserts it if missing, then links it to the agent; the search
     * parameters bound here are reused if the insert hits a duplicate.
     */
    public void _setUnknown(Unknown unknown, long agentId) throws SlmException {
        try {
            searchStatement.setLong(1, unknown.getSize());
            searchStatement.setString(2, EntityHandler.checkString(unknown.getOsName()));
            searchStatement.setInt(3, toNumber(unknown.isInstalled()));
            searchStatement.setString(4, EntityHandler.checkString(unknown.getName()));
            ResultSet rs = searchStatement.executeQuery();
            // Any ID already on the object is overwritten by the search result, or by 0 when
            // nothing matches.
            unknown.setID(rs.next() ? rs.getLong("ID") : 0);
            rs.close();
            if (unknown.getID() == 0) {
                unknown.setID(idManager.getNextID(9));
                insertStatement.setLong(1, unknown.getID());
                // A null or empty name is stored as SQL NULL, which the coalesce in the search
                // still matches.
                if (unknown.getName() != null && !unknown.getName().equals(""))
                    insertStatement.setString(2, EntityHandler.checkString(unknown.getName()));
                else
                    insertStatement.setNull(2, Types.VARCHAR);
                insertStatement.setLong(3, unknown.getSize());
                insertStatement.setString(4, EntityHandler.checkString(unknown.getPath()));
                insertStatement.setInt(5, unknown.getType());
                insertStatement.setString(6, EntityHandler.checkString(unknown.getOsName()));
                insertStatement.setString(7, EntityHandler.checkString(unknown.getDescription()));
                insertStatement.setString(8, EntityHandler.checkString(unknown.getVersion()));
                insertStatement.setString(9, EntityHandler.checkString(unknown.getText1()));
                insertStatement.setString(10, EntityHandler.checkString(unknown.getText2()));
                insertStatement.setInt(11, toNumber(unknown.isInstalled()));
                insertStatement.setInt(12, toNumber(unknown.isSent()));
                trace.data("Storing unknown module {0}", unknown);
                try {
                    insertStatement.executeUpdate();
                } catch(SQLException ex) {
                  // Only a unique-key violation is tolerated: it means a row with the same key was
                  // inserted between the search and the insert. The search runs again with its
                  // parameters still bound, and any other SQL state, or a search that still finds
                  // nothing, rethrows the original error.
                  if (!ex.getSQLState().equals(EntityHandler.SQL_UNIQUE_ERROR))
                    throw ex;
                  // The row was inserted concurrently: pick up its ID instead
                  rs = searchStatement.executeQuery();
                  unknown.setID(rs.next() ? rs.getLong("ID") : 0);
                  rs.close();
                  if (unknown.getID() == 0)
                    throw ex;
                }
            }
            linkStatement.setLong(1, agentId);
            linkStatement.setLong(2, unknown.getID());
            trace.data("Linking unknown module {0}", unknown);
            // A duplicate link is ignored, so linking the same agent and unknown twice does no
            // harm; any other error is rethrown.
            try {
              linkStatement.executeUpdate();
            } catch(SQLException ex) {
              if (!ex.getSQLState().equals(EntityHandler.SQL_UNIQUE_ERROR))
                throw ex;
            }
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
    }

    /**
     * Looks up the row by its key and, if it exists, deletes only that agent's link; the
     * RTM.UNKNOWN row stays, and the object's ID is set to 0 when no row is found.
     */
    public void _resetUnknown(Unknown unknown, long agentId) throws SlmException {
        try {
            searchStatement.setLong(1, unknown.getSize());
            searchStatement.setString(2, EntityHandler.checkString(unknown.getOsName()));
            searchStatement.setInt(3, toNumber(unknown.isInstalled()));
            searchStatement.setString(4, EntityHandler.checkString(unknown.getName()));
            ResultSet rs = searchStatement.executeQuery();
            unknown.setID(rs.next() ? rs.getLong("ID") : 0);
            rs.close();
            // With no matching row there is no link to remove, so the delete is skipped.
            if (unknown.getID() != 0) {
                unlinkStatement.setLong(1, agentId);
                unlinkStatement.setLong(2, unknown.getID());
                trace.data("Unlinking unknown module {0}", unknown);
                unlinkStatement.executeUpdate();
            }
        } catch(SQLException exc) { SQLExceptionTracer.notifySQLException(exc, trace); }
    }
}
