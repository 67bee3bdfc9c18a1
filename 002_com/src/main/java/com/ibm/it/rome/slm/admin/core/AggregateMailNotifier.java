/*
 * Finds the unrecognized-processor entries of procured licenses and mails them as one
 * ProcessorUnrecognized event. run takes the last date with aggregation data, moves it back
 * through SqlUtility.addTime, and passes the result to getEvent. getEvent queries the aggregation
 * rows of the processor-license type for that day and turns each row's license oid into its
 * reference code. The event is logged only when it holds entries.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationProperty;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.admin.event.ProcessorUnrecognized;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class AggregateMailNotifier extends PeriodicTask {

	/**
	 * This amount is passed negated to SqlUtility.addTime, so the query day lies before the last
	 * aggregated date.
	 */
	private final int DATA_MAIL_RANGE = 8;
	/**
	 * Notification events from run are written through this feeder, referenced there as this.log.
	 */
	private LogHandler.LogFeeder log = new LogHandler.LogFeeder();

	/**
	 * This field is overwritten at the start of every run with the computed query date.
	 */
	private Date aggregationDate;

	public AggregateMailNotifier() {
		super();
	}
	/**
	 * Main method called by the daemon: notifies the unrecognized processors found in the aggregation data<p>
	 */
	public void run() {
		trace.entry("run()");
		try {
			// load the last date with aggregation data	
			aggregationDate = SqlUtility.addTime(AggregationHandler.getLastDateWithAggregationData(),0,-DATA_MAIL_RANGE,0);
			
			// getEvent always returns an event, possibly empty.
			ProcessorUnrecognized event = getEvent(aggregationDate);

			// check events and log
			if (event.hasEvents()){
				this.log.log(event);
				this.log.flush();
			}
			// debug logging
			else
				trace.jdata("run()","No event to be notified");
			
		}
		catch( SlmException se  )
		{
			// On failure nothing is logged to the event feeder; the exception is only traced.
			trace.jlog( "run()", "Slm exception occurred during AdminCore operation: ProcessorUnrecognizedNotifier"  );
		}
		trace.exit( "run()" );
	}

	/** 
	 * Check if any event to be notified<br>
	 * @param loadDate (Date) Date with loadable aggregation data<p>
	 */
	public ProcessorUnrecognized getEvent(Date loadDate) throws SlmException {
		trace.entry("getEvent()");

			Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The event is created before the query, so callers get a non-null event even when no row
		// matches.
		ProcessorUnrecognized pEvent = new ProcessorUnrecognized();
		try {
			con = com.ibm.it.rome.slm.system.SqlUtility.getDirectConnection(AggregateMailNotifier.class.getName());
			stmt = con.prepareStatement(AggregationProperty.createLoadUnkByTypeStatement());
			// Parameter 1 selects the aggregation type and parameter 2 the day to read.
			stmt.setShort(1, AggregationProperty.IPLA_AGENTS_BY_PROCESSOR_PLICENSE);
			SqlUtility.setDay(stmt,2,loadDate);
			rs = stmt.executeQuery();

			while (rs.next()) {
				AggregationProperty ePrp = AggregationProperty.loadUnkByType(rs);
				trace.jdebug("getEvent()","Found license"+ePrp.getREF_ID());
				// ricavo il license ref code 
				ProcuredLicense plic = new ProcuredLicense();
				// REF_ID is used as a ProcuredLicense oid; loading the license supplies the
				// reference code stored in the event.
				plic.load(ePrp.getREF_ID().longValue());
				pEvent.addProcessorByLicenseEvent(plic.getRefCode(),ePrp.getSTART_TIME(),ePrp.getVALUE_NUM());
			}
			// The commit closes the read-only transaction before the resources are released in
			// finally.
			con.commit();		
			
		} catch (SQLException e) {
			SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
			SqlUtility.releaseConnection(con);
		}

		trace.exit("getEvent()");
		return pEvent;
	}

}
