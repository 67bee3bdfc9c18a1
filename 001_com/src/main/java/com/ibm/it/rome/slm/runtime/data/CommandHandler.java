/*
 * Maps RTM.COMMAND rows to Command objects and back, using the query and save helpers inherited
 * from EntityHandler on the Transaction given to the constructor. Load methods build a select
 * string and either return one Command through loadEntity or return an EntityIterator over the
 * matching rows. fetchEntity turns the current row into a Command. storeCommand builds an insert
 * statement and, for a command that already has an ID, an update statement, then passes both to
 * saveEntity.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

public class CommandHandler extends EntityHandler {
    public CommandHandler(Transaction newT) {
        super(newT);
    }

    /**
     * When loaded is true, the cursor is already on a row and that row is read as is. Otherwise
     * the cursor is advanced once, and null is returned if there is no row. Column names such as
     * PARAMETER3 are built from the loop index, so a column must exist for every position up to
     * the Command limits.
     */
    protected Entity fetchEntity(ResultSet result, boolean loaded) throws SlmException {
        Command instance = null;
        try {
            if (loaded || result.next()) {
                instance = new Command(result.getLong("ID"));
                instance.setAgentID(result.getLong("AGENT_ID"));
                instance.setAction(result.getInt("ACTION"));
                instance.setType(result.getInt("TYPE"));
                instance.setExecuted(result.getBoolean("EXECUTED"));
                instance.setSuccessful(result.getBoolean("SUCCESSFUL"));
                int i;
                for (i = 1; i <= Command.MAX_PARAMETERS; i++) {
                    instance.setParameter(i, result.getString("PARAMETER" + i));
                }
                for (i = 1; i <= Command.MAX_RESULTS; i++) {
                    instance.setResult(i, result.getString("RESULT" + i));
                }
                instance.setLastModified(result.getTimestamp("LAST_MODIFIED"));
            }
        } catch (SQLException exception) {
            // The SQLException goes to SQLExceptionTracer with this handler's trace. If that call
            // returns, the method returns the instance as built so far, which may be null.
            SQLExceptionTracer.notifySQLException(exception, trace);
        }

        return instance;
    }

    public ResultIterator loadAllCommands() throws SlmException {
        return new EntityIterator("select * from RTM.COMMAND");
    }

    public Command loadCommand(long ID) throws SlmException {
        return (Command) loadEntity("select * from RTM.COMMAND where ID=" + ID);
    }

    public ResultIterator loadCommandsByAgent(long agentID) throws SlmException {
        return new EntityIterator("select * from RTM.COMMAND where AGENT_ID=" + agentID);
    }

    public ResultIterator loadPendingCommands(long agentID) throws SlmException {
        // Selects only this agent's commands whose EXECUTED column is 0.
        return new EntityIterator("select * from RTM.COMMAND where AGENT_ID=" + agentID + " and EXECUTED=0");
    }

    public void removeCommand(long ID) throws SlmException {
        executeUpdate("delete from RTM.COMMAND where ID=" + ID);
    }

    public void storeCommand(Command instance) throws SlmException {
        // update stays null for a new command, one whose ID is 0. That command first gets an ID
        // from idManager.getNextID(2), so the insert below, which reads getID afterwards, never
        // carries ID 0. An existing command gets both an update and an insert string.
        String update = null;

        /* build a new insert or update instruction */
        if (instance.getID() == 0) {
            /* generate a new ID for the storing entity */
            instance.setID(idManager.getNextID(2));
        } else {
            /* prepare the update instruction to modify the existing instance */
            update = "update RTM.COMMAND set " +
                "AGENT_ID=" + instance.getAgentID() + ", " +
                "ACTION=" + instance.getAction() + ", " +
                "TYPE=" + instance.getType() + ", " +
                "EXECUTED=" + toNumber(instance.isExecuted()) + ", " +
                "SUCCESSFUL=" + toNumber(instance.isSuccessful()) + ", " +
                "PARAMETER1=" + toText(instance.getParameter(1)) + ", " +
                "PARAMETER2=" + toText(instance.getParameter(2)) + ", " +
                "PARAMETER3=" + toText(instance.getParameter(3)) + ", " +
                "PARAMETER4=" + toText(instance.getParameter(4)) + ", " +
                "PARAMETER5=" + toText(instance.getParameter(5)) + ", " +
                "RESULT1=" + toText(instance.getResult(1)) + ", " +
                "RESULT2=" + toText(instance.getResult(2)) + ", " +
                "RESULT3=" + toText(instance.getResult(3)) +
                " where ID=" + instance.getID();
        }
        // The insert is built on every call, after any new ID has been assigned above. Its column
        // list and its value list must stay in the same order.
        String insert = "insert into RTM.COMMAND(" +
            "ID, " +
            "AGENT_ID, " +
            "ACTION, " +
            "TYPE, " +
            "EXECUTED, " +
            "SUCCESSFUL, " +
            "PARAMETER1, " +
            "PARAMETER2, " +
            "PARAMETER3, " +
            "PARAMETER4, " +
            "PARAMETER5, " +
            "RESULT1, " +
            "RESULT2, " +
            "RESULT3" +
            ") values(" +
            instance.getID() + ", " +
            instance.getAgentID() + ", " +
            instance.getAction() + ", " +
            instance.getType() + ", " +
            toNumber(instance.isExecuted()) + ", " +
            toNumber(instance.isSuccessful()) + ", " +
            toText(instance.getParameter(1)) + ", " +
            toText(instance.getParameter(2)) + ", " +
            toText(instance.getParameter(3)) + ", " +
            toText(instance.getParameter(4)) + ", " +
            toText(instance.getParameter(5)) + ", " +
            toText(instance.getResult(1)) + ", " +
            toText(instance.getResult(2)) + ", " +
            toText(instance.getResult(3)) + ")";

        /* store the entity */
        saveEntity(insert, update);
    }
}
