/*
 * Stores uploaded measures through MeasureUploadHandler, which is given the earliest date it
 * should still accept. That date comes from the aggregation bookkeeping. Agents whose measures
 * were rejected as too old, according to the handler's result, are forced to resynchronize in the
 * same transaction. The method always returns true, and exceptions from the handlers propagate.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.MeasureUploadHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Date;
import java.util.List;

public class UpdateMeasureInformation extends ServiceNoDataloss
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateMeasureInformation.class);

    private List measures = null;

    public UpdateMeasureInformation(Server server, long packetId)
    {
        super(server, 13, "update measure information", packetId);
    }

    protected boolean executeNoDatalossService(Transaction transaction) throws SlmException
    {
        trace.entry("executeNoDatalossService");

        //--- retrieve the last day where an aggregation step was executed ---
        int stepE = Integer.parseInt(new ControlHandler().getValue("LAST_AGGREGATE_STEP"));
        Date lastDate = AggregationHandler.getLastDateWithAggregationData();

        //aggregation step already executed
        if (stepE != 0)
        {
            SqlUtility.addTime(lastDate, 1, 0, 0);
        }

        trace.jtrace("executeNoDatalossService", "Processing measures...");
        
        MeasureUploadHandler mHandler = new MeasureUploadHandler(transaction);
        // The handler judges each measure's scan date against this date. Rejected measures are
        // reported through getAgentToBeSynched rather than as an error.
        mHandler.setFirstValidDate(lastDate);
        // measures stays null unless setMeasures was called first.
        mHandler.process(measures);
        if (mHandler.getAgentToBeSynched().isEmpty())
            trace.jtrace("executeNoDatalossService", "Every measures correctly stored");
        else
        {
            trace.jtrace("executeNoDatalossService","Some measures were not stored since their scan date is too old. Some agents need to re-synch");
            // Only agents returned by the handler are resynchronized. The call shares the
            // transaction, so it is committed or rolled back together with the stored measures.
            new AgentHandler().forceAgentSynchronization(transaction, mHandler.getAgentToBeSynched());
        }

        trace.jtrace("executeNoDatalossService", "Measures processed");
		
        trace.exit("executeNoDatalossService");
        return true;
    }

    public void setMeasures(List measures)
    {
        this.measures = measures;
    }

}
