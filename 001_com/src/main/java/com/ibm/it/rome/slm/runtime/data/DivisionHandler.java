/*
 * Maps rows of RTM.DIVISION to Division objects and back, and keeps the RTM.SERV_DIV_REL table,
 * which links divisions to servers, in step with each division's server link set. Reads go through
 * loadEntity or EntityIterator, and both hand the result set to fetchEntity. Writes build SQL text
 * and pass it to executeUpdate, saveEntity or saveLink. The inherited bindLinks flag decides
 * whether fetchEntity also loads server links and whether storeDivision rewrites them.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DivisionHandler extends EntityHandler {

    public DivisionHandler(Transaction t) {
        super(t);
    }

    public boolean existsDivision(long id) throws SlmException {
        return existsEntity("select ID from RTM.DIVISION where ID=" + id);
    }

    /**
     * Returns null when no row is left. With first false it advances the cursor itself; with first
     * true, as passed after EntityIterator.hasNext, it reads the row already under the cursor.
     */
    protected Entity fetchEntity(ResultSet res, boolean first) throws SlmException {
        Division div = null;
        try {
            if (first || res.next()) {
                div = new Division(res.getLong("ID"));
                div.setName(res.getString("NAME"));
                div.setDescription(res.getString("DESCRIPTION"));
                div.setInvStartDate(res.getLong("INV_START_DATE"));
                div.setInvRateType(res.getInt("INV_RATE_TYPE"));
                div.setInvRateValue(res.getInt("INV_RATE_VALUE"));
                div.setLastModified(res.getTimestamp("LAST_MODIFIED"));
                if (bindLinks) {
                    // Server IDs are read through the LINK alias, the column name loadLinks reads,
                    // and are added to the division's live link set.
                    loadLinks("select SERVER_ID as LINK from RTM.SERV_DIV_REL where DIVISION_ID=" + div.getID(), div.getServerLinkSet());
                }
            }
        } catch (SQLException e) {
            SQLExceptionTracer.notifySQLException(e, trace);
        }
        return div;
    }

    public ResultIterator loadAllDivisions() throws SlmException {
        return new EntityIterator("select * from RTM.DIVISION");
    }

    public Division loadDivision(long divisionID) throws SlmException {
        return (Division) loadEntity("select * from RTM.DIVISION where ID=" + divisionID);
    }

    public Division loadDivisionByKey(String key) throws SlmException {
        // toText quotes the name and doubles its apostrophes, so a key O'Neil becomes 'O''Neil'.
        return (Division) loadEntity("select * from RTM.DIVISION where NAME=" + toText(key));
    }

    public ResultIterator loadDivisionsByServer(long serverID) throws SlmException {
        return new EntityIterator("select * from RTM.DIVISION where ID in (select DIVISION_ID from RTM.SERV_DIV_REL where SERVER_ID=" + serverID + ")");
    }

    public void removeDivision(long divisionID) throws SlmException {
        executeUpdate("delete from RTM.DIVISION where ID=" + divisionID);
    }

    public void removeServerLink(long divID, long serverID) throws SlmException {
        executeUpdate("delete from RTM.SERV_DIV_REL where DIVISION_ID=" + divID + " and SERVER_ID=" + serverID);
    }

    public void storeDivision(Division div) throws SlmException {
        String update = null;
        // An ID of 0 marks a new division: a fresh ID comes from IDManager and update stays null,
        // so saveEntity has no update command to fall back on if the insert fails.
        if (div.getID() == 0) {
            div.setID(idManager.getNextID(IDManager.DIVISION));
        } else {
            // division exists: update
            update = "update RTM.DIVISION set NAME=" + toText(div.getName()) + ", " +
                     "DESCRIPTION=" + toText(div.getDescription()) + ", " +
                     "INV_START_DATE=" + div.getInvStartDate() + ", " +
                     "INV_RATE_TYPE=" + div.getInvRateType() + ", " +
                     "INV_RATE_VALUE=" + div.getInvRateValue() + " where ID=" + div.getID();
        }
        // LAST_MODIFIED is neither inserted nor updated here; fetchEntity only reads it.
        saveEntity("insert into RTM.DIVISION(ID, NAME, DESCRIPTION, INV_START_DATE, INV_RATE_TYPE, INV_RATE_VALUE) " +
                   "values(" + div.getID() + ", " + toText(div.getName()) + ", " +
                   toText(div.getDescription()) + ", " + div.getInvStartDate() + ", " +
                   div.getInvRateType() + ", " + div.getInvRateValue() + ")", update);
        if (bindLinks) {
            long[] server = div.getLinkedServers();
            // Drops the relation rows for servers no longer linked before the current ones are
            // stored. With servers 3 and 7 the clause is NOT IN (3, 7); with none, list returns 0,
            // so every link except one to server 0 is deleted.
            executeUpdate("delete from RTM.SERV_DIV_REL where DIVISION_ID=" + div.getID() + " and SERVER_ID not in (" + list(server) + ")");
            for (int i = 0; i < server.length; i++) {
                storeServerLink(div.getID(), server[i]);
            }
        }
    }

    public void storeServerLink(long divID, long serverID) throws SlmException {
        // saveLink ignores the duplicate-key state 23505, so storing a link that already exists
        // changes nothing.
        saveLink("insert into RTM.SERV_DIV_REL(SERVER_ID, DIVISION_ID) values(" + serverID + ", " + divID + ")");
    }
}
