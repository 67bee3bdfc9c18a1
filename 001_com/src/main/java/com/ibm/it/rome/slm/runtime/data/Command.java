/*
 * Holds one command for an agent: an action code, a type code, executed and successful flags, and
 * fixed-size arrays of parameter and result strings addressed by 1-based positions. CommandHandler
 * fills it from an RTM.COMMAND row through the setters and reads it back through the getters to
 * build its SQL. The array sizes here must therefore match the PARAMETERn and RESULTn columns that
 * handler uses. copy builds a separate Command with the same ID and field values.
 */
package com.ibm.it.rome.slm.runtime.data;

public class Command extends Entity {
    private long agentID;
    private int action;
    private int type;
    private boolean executed;
    private boolean successful;
    private String[] parameters;
    private String[] results;

    /**
     * These two limits size the arrays and bound the loops in copy, toString and
     * CommandHandler.fetchEntity. storeCommand names exactly five parameter columns and three
     * result columns, so changing a limit also means changing that SQL.
     */
    public final static int MAX_PARAMETERS = 5;
    public final static int MAX_RESULTS    = 3;

    public Command(long newID) {
        super(newID);

        /* allocated memory for parameters and results */
        this.parameters = new String[MAX_PARAMETERS];
        this.results = new String[MAX_RESULTS];
    }

    /**
     * The copy gets its own arrays from the constructor and is filled element by element. Later
     * setParameter or setResult calls on either object therefore leave the other unchanged.
     */
    public Command copy() {
        Command newCommand = new Command(ID);
        newCommand.agentID = agentID;
        newCommand.action = action;
        newCommand.type = type;
        newCommand.executed = executed;
        newCommand.successful = successful;
        int i;
        for (i = 0; i < MAX_PARAMETERS; i++) {
            newCommand.parameters[i] = this.parameters[i];
        }
        for (i = 0; i < MAX_RESULTS; i++) {
            newCommand.results[i] = this.results[i];
        }
        return newCommand;
    }

    public int getAction() {
        return action;
    }

    public long getAgentID() {
        return agentID;
    }

    /**
     * Positions are 1-based: position 1 reads index 0, so valid positions run from 1 to
     * MAX_PARAMETERS. Position 0 or 6 throws ArrayIndexOutOfBoundsException, and getResult follows
     * the same rule up to MAX_RESULTS.
     */
    public String getParameter(int position) {
        return parameters[position-1];
    }

    public String getResult(int position) {
        return results[position-1];
    }

    public int getType() {
        return type;
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setAction(int newAction) {
        this.action = newAction;
    }

    public void setAgentID(long newAgentID) {
        this.agentID = newAgentID;
    }

    public void setExecuted(boolean newExecuted) {
        this.executed = newExecuted;
    }

    /**
     * Uses the same 1-based mapping as getParameter. fetchEntity calls it for positions 1 through
     * MAX_PARAMETERS with the matching PARAMETERn column.
     */
    public void setParameter(int position, String newParameter) {
        this.parameters[position-1] = newParameter;
    }

    public void setResult(int position, String newResult) {
        this.results[position-1] = newResult;
    }

    public void setSuccessful(boolean newSuccessful) {
        this.successful = newSuccessful;
    }

    public void setType(int newType) {
        this.type = newType;
    }

    /**
     * Slots that were never set print as null. For example, with only parameter 1 set to x, the
     * parameters part reads "parameters=[ x null null null null ]".
     */
    public String toString() {
        String result = "COMMAND { ";
        result += "ID=" + ID + ", ";
        result += "agentID=" + agentID + ", ";
        result += "action=" + action + ", ";
        result += "type=" + type + ", ";
        result += "executed=" + executed + ", ";
        result += "successful=" + successful + ", ";
        result += "parameters=[ ";
        int i;
        for (i = 0; i < MAX_PARAMETERS; i++) {
            result += parameters[i] + " ";
        }
        result += "], ";
        result += "results=[ ";
        for (i = 0; i < MAX_RESULTS; i++) {
            result += results[i] + " ";
        }
        return result + "] }";
    }
}
