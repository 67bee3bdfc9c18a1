package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class find Agent with pending state
 */
public class AgentSkipMoveData extends AbstractAggregator{
    static final String COPYRIGHT="(C) Copyright IBM Corporation 2006. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentSkipMoveData.class);

    private final Timestamp initialAggregateTimestamp;
    private final Timestamp finalAggregateTimestamp;

    /**
     * Overlap test: a partial VM interval counts when it starts by the day end and ends at or
     * after the day start.
     */
    private static final String SQL_GET_AGENT_PENDING="SELECT distinct agent_id FROM adm.agt_partial_vm WHERE start_time <= ? AND end_time >= ?";
    private static final String SQL_INSERT_SKIPPED_AGENT ="INSERT INTO adm.aggregation_skipped_agent (agent_id, start_date, end_date) VALUES (?,?,?)"; //NON-NLS
    private static final String SQL_UPDATE_SKIPPED__AGENT ="UPDATE adm.aggregation_skipped_agent SET end_date = ? WHERE agent_id = ?"; //NON-NLS
    private static final String SQL_GET_SKIPPED_AGENT ="SELECT agent_id FROM adm.aggregation_skipped_agent WHERE end_date = ?"; //NON-NLS


    public AgentSkipMoveData(int step, DateValue dv){
        super(step,dv);
        this.initialAggregateTimestamp=dateToAggregate.getGmtLastMidNightTimestamp();
        this.finalAggregateTimestamp=dateToAggregate.getGmtNextMidNightTimestamp();
    }

    public void aggregate() throws SlmException{
        trace.entry("aggregate");

        if (!isStepToAggregate()) {
            trace.exit("aggregate");
            return;
        }

        Connection connection = null;
        try {
            connection = SqlUtility.getDirectConnection(this.getClass().getName());
            // Previous-day skips are loaded first so agents pending again extend their row instead
            // of getting a new one.
            Set agentSkipped = loadAgentsSkipped(connection);
            skipAgentsPendingState(connection,agentSkipped);
            // closeStep shares this connection, so the skip rows and the step flag commit or roll
            // back together.
            closeStep(connection);
            connection.commit();  // commit your work
        }
        catch(SQLException sqle){
            SqlUtility.rollback(connection);
            throw SqlUtility.sqlToSlmException(sqle);
        }finally {
            SqlUtility.releaseConnection(connection); // Don't forget this.
                        trace.exit("aggregate()");
        }
    }

    private void skipAgentsPendingState(Connection cn, Set agentSkipped)throws SlmException{
        trace.entry("skipAgentsPendingState()");
        ResultSet agentPending = null;
        PreparedStatement psAgentPending = null;
        // Every pending agent lands in exactly one of these two sets, depending on whether it was
        // skipped yesterday.
        Set newPendingAgent = new HashSet();
        Set stillPendingAgent = new HashSet();
        Long newPendingAgentLong = null;

        try{
            psAgentPending = cn.prepareStatement(SQL_GET_AGENT_PENDING);
            SqlUtility.setGmtTimestamp(psAgentPending,1,finalAggregateTimestamp);
            SqlUtility.setGmtTimestamp(psAgentPending,2,initialAggregateTimestamp);
            agentPending = psAgentPending.executeQuery();
            while(agentPending.next()){
                newPendingAgentLong=new Long(agentPending.getLong(1));
                if(agentSkipped.contains(newPendingAgentLong)){
                    trace.jdebug("SkipAgentsPendingState()", "Agent " + newPendingAgentLong + " still in pending state"); //NON-NLS
                    stillPendingAgent.add(newPendingAgentLong);
                }else{
                    trace.jdebug("SkipAgentsPendingState()","Found a new agent "+newPendingAgentLong+" in pending state id= "); //NON-NLS
                    newPendingAgent.add(newPendingAgentLong);
                }
            }
        }catch (SQLException sqle){
            trace.jerror("skipAgentsPendingState()", sqle); //NON-NLS
            throw SqlUtility.sqlToSlmException(sqle);
        }finally {
            SqlUtility.closeResultSet(agentPending);
            SqlUtility.closeStatement(psAgentPending);
        }

        //write agent pending info in database...

        if(!newPendingAgent.isEmpty()){//insert new pending agent in database
            insertAgentToSkip(cn,newPendingAgent);
        }
        if(!stillPendingAgent.isEmpty()){//update the table with agent already skipped once
            updateAgentSkipped(cn,stillPendingAgent);
        }

        trace.exit("skipAgentsPendingState()");
    }

    //insert agent pending in aggregation_skipped_agent
    private void insertAgentToSkip(Connection dbConnection,Set newPendingAgent) throws SlmException{
        trace.entry("insertAgentToSkip()");

        PreparedStatement psInsertAgent2Skip = null;
        Iterator itAgents = newPendingAgent.iterator();
        Long agentId = null;
        try{
            trace.jdebug("insertAgentToSkip()", "Insert agent to be skipped in " + initialAggregateTimestamp); //NON-NLS
            psInsertAgent2Skip = dbConnection.prepareStatement(SQL_INSERT_SKIPPED_AGENT);
            while(itAgents.hasNext()){
                agentId=(Long)itAgents.next();
                psInsertAgent2Skip.setLong(1, agentId.longValue());
                // New rows start and end on the aggregated day; later consecutive pending days
                // move only end_date.
                SqlUtility.setDay(psInsertAgent2Skip,2,initialAggregateTimestamp);
                SqlUtility.setDay(psInsertAgent2Skip,3,initialAggregateTimestamp);
                psInsertAgent2Skip.addBatch();
            }
            SqlUtility.sendBatchUpdate(psInsertAgent2Skip);
        }catch(SQLException e){
            trace.jerror("insertAgentToSkip()", e); //NON-NLS
            // Rolls back the whole shared transaction, including work from other steps on this
            // connection.
            SqlUtility.rollback(dbConnection);
            throw SqlUtility.sqlToSlmException(e);
        }finally{
            SqlUtility.closeStatement(psInsertAgent2Skip);
            trace.exit("insertAgentToSkip()");
        }
    }

    private void updateAgentSkipped(Connection dbConnection,Set stillPendingAgent) throws SlmException{
        trace.entry("updateAgentSkipped()");

        PreparedStatement psUpdatePendingAgent = null;
        Iterator itAgents = stillPendingAgent.iterator();
        Long agentId = null;
        try{
            trace.jdebug("updateAgentSkipped()", "Update agent to be skipped in " + initialAggregateTimestamp); //NON-NLS
            psUpdatePendingAgent = dbConnection.prepareStatement(SQL_UPDATE_SKIPPED__AGENT);
            while(itAgents.hasNext()){
                // Set for every row because addBatch records the full parameter set each time.
                SqlUtility.setDay(psUpdatePendingAgent,1,initialAggregateTimestamp);
                agentId=(Long)(itAgents.next());
                // Updates every row of the agent regardless of date, not only yesterday's.
                psUpdatePendingAgent.setLong(2, agentId.longValue());
                psUpdatePendingAgent.addBatch();
            }
            SqlUtility.sendBatchUpdate(psUpdatePendingAgent);
        }catch(SQLException e){
            trace.jerror("updateAgentSkipped()", e); //NON-NLS
            SqlUtility.rollback(dbConnection);
            throw SqlUtility.sqlToSlmException(e);
        }finally{
            SqlUtility.closeStatement(psUpdatePendingAgent);
            trace.exit("updateAgentSkipped()");
        }
    }

    //finds the agents skipped on the previous day
    private Set loadAgentsSkipped(Connection dbConnection) throws SlmException{

        trace.entry("loadAgentsSkipped()");
        ResultSet agentsSkipped = null;
        PreparedStatement psAgentsSkipped = null;
        Set alreadySkippedAgent = new HashSet();
        // One day before the aggregated day start, matched to end_date, so only skips that ran
        // through yesterday count as continuing.
        Timestamp yesterday = SqlUtility.addTime(initialAggregateTimestamp,-1,0,0);

        try{
            trace.jdebug("loadAgentsSkipped()", "Query to get agent skipped in " + yesterday); //NON-NLS
            psAgentsSkipped = dbConnection.prepareStatement(SQL_GET_SKIPPED_AGENT);
            // Agents whose skip ended earlier than yesterday are treated as newly pending and get
            // a fresh row.
            SqlUtility.setDay(psAgentsSkipped,1,yesterday);
            agentsSkipped =  psAgentsSkipped.executeQuery();
            while(agentsSkipped.next()){
                alreadySkippedAgent.add(new Long(agentsSkipped.getLong(1)));
            }
        }catch (SQLException sqle){
            trace.jerror("loadAgentsSkipped()", sqle); //NON-NLS
            throw SqlUtility.sqlToSlmException(sqle);
        }finally {
            SqlUtility.closeResultSet(agentsSkipped);
            SqlUtility.closeStatement(psAgentsSkipped);
        }
        trace.exit("loadAgentPendingState()");
        return alreadySkippedAgent;
    }

}
