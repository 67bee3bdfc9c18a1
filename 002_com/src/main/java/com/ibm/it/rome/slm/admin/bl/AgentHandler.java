package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AgentHandler extends Handler {
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

    private static final String SQL_MARK_UNSYNCHED_BY_AGENT = "UPDATE adm.agent SET force_plug_in = 1 WHERE id = ?";

    /**
     * Maximum valid AgentId: 2^62 - 1
     */
    static final long MAX_AGENT_ID = 4611686018427387903L;

    private Transaction t = null;

    public AgentHandler(Transaction t) {
        super();
        this.t = t;
    }

    public AgentHandler() {
        super();
    }

    /**
     * 
     * Performs an actual search of unused agent_ids in ADM.agent
     * 
     * @param missingIds
     *            number of desired agent_id
     * @return List of agent_ids
     * @throws SlmException
     */
    public List findFreeIds(int missingIds) throws SlmException {
        List result = new ArrayList();

        // get the control handler
        ControlHandler controlHandler = new ControlHandler();

        // instantiate AgentHome
        AgentHome agtHome = new AgentHome();

        int ready = 0;

        // find the first agent_id not assigned
        String firstNotFreeAgentIdStr = controlHandler.getValue("FIRST_AGENT_ID_NOT_ASSIGNED");
        // The stored value is the lowest id not yet handed out, so the search starts there; a
        // non-numeric value throws NumberFormatException.
        long firstNotFreeAgentId = Long.parseLong(firstNotFreeAgentIdStr);

        // set the first step of the search
        long startRow = firstNotFreeAgentId;
        int fetchSize = missingIds;
        // The first window covers exactly the number of ids requested, e.g. start 10 and 3 ids
        // gives the window 10..12.
        long endRow = startRow + fetchSize - 1;

        // The loop ends only after a window in which no existing agent id is read.
        while (ready == 0) {
            // get an iterator
            Enumeration ite = agtHome.findOrderedByRange(startRow, fetchSize);

            // count the result of the search
            int recordRead = 0;

            long currentStartRow = startRow;

            // cycle on the result set
            while (ite.hasMoreElements()) {
                // get the actual agentId
                long actualAgentId = ((Long) ite.nextElement()).longValue();
                recordRead++;

                // count the missing ids in the read range
                for (long missingAgentId = currentStartRow; missingAgentId < actualAgentId; missingAgentId++) {
                    // Ids above 2^62 - 1 are out of range, so the search fails instead of
                    // returning them.
                    if (missingAgentId > AgentHandler.MAX_AGENT_ID)
                        throw new SlmException("CODIF1200E");
                    result.add(new Long(missingAgentId));
                }

                // set the start row for the next iteration
                currentStartRow = actualAgentId + 1;
            }

            // get the missing records in the last range read
            for (long missingAgentId = currentStartRow; missingAgentId <= endRow; missingAgentId++) {
                if (missingAgentId > AgentHandler.MAX_AGENT_ID)
                    throw new SlmException("CODIF1200E");
                result.add(new Long(missingAgentId));
            }

            // after the for loop we have the last range read

            if (recordRead == 0) {
                // if there was no records read we can stop
                ready = 1;
                // The stored value moves past the last window, so the next search starts above
                // every id returned here.
                controlHandler.setValue("FIRST_AGENT_ID_NOT_ASSIGNED", (endRow + 1) + "");
            } else {
                // proceed with the next step
                startRow = startRow + fetchSize;
                endRow = startRow + recordRead - 1;
                fetchSize = recordRead;
            }
        }

        return result;
    }

    /**
     * An empty set updates nothing. Each id gets its own statement, which is closed before the
     * next id.
     */
    public void forceAgentSynchronization(Transaction t, Set agentIds) throws SlmException {

        PreparedStatement preparedStatement = null;

        for (Iterator iter = agentIds.iterator(); iter.hasNext();) {
            long agentId = ((Long) iter.next()).longValue();

            trace.jlog("forceAgentSynchronization", "The agent with id=" + agentId + " needs to re-plug");

            try {
                preparedStatement = t.getConnection().prepareStatement(SQL_MARK_UNSYNCHED_BY_AGENT);

                SqlUtility.setLong(preparedStatement, 1, agentId);

                preparedStatement.executeUpdate();
            } catch (SQLException e) {
                trace.jlog("forceAgentSynchronization", "Error when forcing agent with id " + agentId + " to re-plug");
                throw SqlUtility.sqlToSlmException(e);
            } finally {
                SqlUtility.closeStatement(preparedStatement);
                // Resetting to null keeps a failed prepare on the next id from closing the
                // previous statement again.
                preparedStatement = null;
            }
        }
    }

    // marks the agents reported as duplicates as unknown
    public void inactivateDuplicateAgents() throws SlmException {
        trace.entry("inactivateDuplicateAgents");

        AgentHome agentHome = new AgentHome();
        List duplicateAgents = agentHome.getDuplicateAgents();

        // The update is skipped when no duplicate agents are reported.
        if (!duplicateAgents.isEmpty()) {
            agentHome.markUnknown(duplicateAgents);
        }
        trace.exit("inactivateDuplicateAgents");
    }

    private PreparedStatement agtRemapStatement1;

    private PreparedStatement agtRemapStatement2;

    private long operationCount;

    private final int COMMIT_RATE = 150;

    public void prepareRemapStatement() {
        try {

            String sql1 = "UPDATE adm.agent SET division_id = ?  WHERE id = ? ";
            // UPDATE adm.agent_status with the following attributes:
            // status as - status = 1 if status isn't 3 or 4, not changed
            // otherwise
            // division_id
            String sql2 = "UPDATE adm.agent_status SET division_id = ?  , status = (case when status=4 then 4 when status=3 then 3 else 1 end) WHERE agent_id = ? ";
            // Both statements use the transaction given to the constructor; with the no-argument
            // constructor this throws NullPointerException. A SQLException is only traced, which
            // leaves the statements unset.
            agtRemapStatement1 = this.t.getConnection().prepareStatement(sql1);
            agtRemapStatement2 = this.t.getConnection().prepareStatement(sql2);
            // The count restarts with each prepare, so the commit rate is counted per remapping
            // run.
            operationCount = 0;
        } catch (SQLException e) {
            SqlUtility.traceSQLException(e, "exception in prepareRemapStatement1");
        }
    }

    /**
     * Adds the division remapping of an agent to the pending batches.
     * 
     * @param agtid
     *            the agent to be updated
     * @param divid
     *            the new division
     * @return true if operations have to be committed to the DB, false otherwise
     */
    public boolean remappingDivisionAddBatch(Long agtid, Long divid) throws SQLException {
        agtRemapStatement1.setLong(1, divid.longValue());
        agtRemapStatement1.setLong(2, agtid.longValue());

        agtRemapStatement2.setLong(1, divid.longValue());
        agtRemapStatement2.setLong(2, agtid.longValue());
        agtRemapStatement1.addBatch();
        agtRemapStatement2.addBatch();
        // Returns true on every 150th queued remapping, so the caller can execute the batches and
        // commit in chunks.
        if ((++operationCount % COMMIT_RATE) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Executes the pending batches.
     */
    public void remappingDivisionExecBatch() throws SQLException {
        agtRemapStatement1.executeBatch();
        agtRemapStatement2.executeBatch();
    }

    /**
     * Executes the remaining batches and closes the statements.
     */
    public boolean closeRemapStatement() {
        // Returns false when either the final execution or the closing fails.
        boolean returnCode = false;
        // execute the last changes
        try {
            agtRemapStatement1.executeBatch();
            agtRemapStatement2.executeBatch();
            returnCode = true;
        } catch (SQLException e) {
            SqlUtility.traceSQLException(e, "exception in closeRemapStatement");
        } finally {

            // close all resources
            try {
                agtRemapStatement1.close();
                agtRemapStatement2.close();
            } catch (SQLException e) {
                trace.jdebug("closeRemapStatement", e.getMessage());
                returnCode = false;
            }
        }

        return returnCode;
    }

    /**
     * @return Returns the operationCount.
     */
    public long getOperationCount() {
        return operationCount;
    }

}
