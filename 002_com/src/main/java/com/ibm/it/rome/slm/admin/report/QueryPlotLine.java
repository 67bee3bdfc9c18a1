package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Abstract super class of the classes to calculate the plot line for the usage of the entities (customer, branch, agent, etc).
 * Subclasses provide the SQL query producing the plot data through {@link #createPlotQuery()}.
 */
public abstract class QueryPlotLine extends QueryJDBCFill {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * The trace is built from this class, so subclasses log under the QueryPlotLine name.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryPlotLine.class);
	
	private static final Class[] dataLevelTypes = new Class[] { 
		PlotData.class
	};
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}
	
	/**
	 * A single fill step, so queryFillStatement holds only entry [0][0].
	 */
	private static final int[] NUMBER_OF_STEPS = new int[] { 1 };
	
	protected Long id = null;
	protected Long customerId = null;
	protected Date endTime = null;
	protected Date startTime = null;

	/**
	 * Creates an instance of the class.
	 */
	protected QueryPlotLine() {
		super(NUMBER_OF_STEPS);
	}
	
	/** 
	 * Sets the transaction isolation level to uncommitted reads.
	 */
	protected int getTransactionIsolationLevel() {
		return Connection.TRANSACTION_READ_UNCOMMITTED;
	}
	
	/**
	 * Reads the query parameters which are common to all the subclasses.
	 * 
	 * @param idParameter Number of the parameter which indicates the entity id.
	 * @throws SlmException Throw on missing parameters
	 */
	protected void fetchCommonParameters(Integer idParameter) throws SlmException  {
		this.customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		this.endTime = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
		this.startTime = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
		this.id = (Long)queryParameterMap.get(idParameter);
		
		// All four parameters are required; a missing one is logged with the full parameter map
		// and raises IllegalArgumentException.
		if (id == null || startTime == null || endTime == null || customerId == null) {
			trace.log("Missing mandatory parameters in " + getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + getClass());
		} else {
			Date dataBoundary = UsageDwhHandler.getLastDayWithAggregationData();
			// The end time is checked against the last aggregated day before start and end are
			// checked against each other.
			this.compareDates(endTime, dataBoundary);
			this.checkDates(startTime, endTime, false);
		}		
	}
	
	/**
	 * The main statement only returns the entity id from a dummy table; the plot data come from
	 * the fill query.
	 */
	protected void createQueryStatement() {
		String selection = new StringBuffer().
								append("").append(id).append(" AS id").toString();
		String table = SqlUtility.printDummyTable();
		queryStatement = new StringBuffer().append("SELECT ").append(selection).append(" FROM ").append(table).toString();	
	}
	
	protected void createQueryFillStatement() {
		queryFillStatement[0][0] = this.createPlotQuery(); 
	}

	/**
	 * Creates the SQL query to produce the data of the line for the plot.
	 * The second column of each row must be the day and the third column the plotted value.
	 * @return the SQL query
	 */
	protected abstract String createPlotQuery();
	
	protected int getScale() {
		return 1;
	}
	
	/**
	 * Fills the PlotData object with a plot line built from the data in the result set.
	 * @param queryResultSet the set built as a result of running the SQL query made by {@link #createPlotQuery()}
	 * @param data the PlotData object to be filled
	 * @param step the step of the fillings cycle (not used here being there only one step)
	 * @throws SQLException
	 */
	protected void fillWithRecordSet(ResultSet queryResultSet, EntityData data, int step) throws SQLException {
		fillPlot(queryResultSet, (PlotData)data);
	}
	
	private void fillPlot(ResultSet resultSet, PlotData data) throws SQLException {
		
		data.setScale(this.getScale());
		
		Date firstDay = SqlUtility.beginOfDay(startTime);
		Date lastDay = SqlUtility.ceilToMidnigth(endTime);
		int numberOfSamples = this.calculateNumberOfPlotSamples();
		
		trace.debug("Number of samples in the plot: {0}.", numberOfSamples);
		
		PlotLine plot = new PlotLine(numberOfSamples, data.getScale());
		
		Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone("UTC") );		

		// currentSample starts the day before the first day, so a row on the first day counts as
		// the expected next day.
		Date lastSampleDate = firstDay;
		Date currentSample = getDayBefore(firstDay, calendar);
		boolean hasRow = true;
		int sampleIndex = 0;
		
		// One extra pass after the last row uses lastDay as the sample date, padding the tail of
		// the range with zeros.
		while (hasRow) {
			hasRow = resultSet.next();
			Date sampleDate = hasRow ? SqlUtility.beginOfDay(SqlUtility.getDay(resultSet, 2)) : lastDay;
			// A row on the day right after the current sample is added as is; any gap is filled
			// first with zero points.
			if (sampleDate.equals(this.getDayAfter(currentSample, calendar)) && hasRow) {
				plot.addPoint(new Long(sampleDate.getTime()), new Long(SqlUtility.getLong(resultSet, 3)), sampleIndex);
				currentSample = SqlUtility.beginOfDay(SqlUtility.getDay(resultSet, 2));
			} else {
				// Fill the missing days with zero values
				int missingSamples = this.calculateNumberOfSamples(currentSample, sampleDate);
				for (int counter = 0; counter < missingSamples; ++counter) {
					plot.addPoint(new Long(getDayAfter(currentSample, calendar).getTime()), new Long(0), sampleIndex);
					currentSample = getDayAfter(currentSample, calendar);
					++sampleIndex;
				}
				trace.debug("Added {0} samples with 0 value to the plot.", missingSamples);
				if (hasRow) {
					plot.addPoint(new Long(sampleDate.getTime()), new Long(SqlUtility.getLong(resultSet, 3)), sampleIndex);
				}
				currentSample = sampleDate;
			}
			// The index also advances on the final pass that adds no row point.
			++sampleIndex;
		}
		plot.calculateBoundaries();
		data.setPlotLine(plot);
		if (trace.isTraceable(8))
			trace.data("Plot line for component " + data.getId() + ": " + plot + ".");
	}
	
	/**
	 * Whole days from the start of the first day to midnight after the end; a range from day 1
	 * 00:00 to day 3 10:00 gives 3 samples.
	 */
	private int calculateNumberOfPlotSamples() {
		long startTime = SqlUtility.beginOfDay(this.startTime).getTime();
		long endTime = SqlUtility.ceilToMidnigth(this.endTime).getTime();
		// The division is integer division before Math.ceil, so any partial day is dropped here.
		return (int) Math.ceil((endTime - startTime) / 86400000L);
	}
	
	/**
	 * Days strictly between the two dates: one day apart gives 0.
	 */
	private int calculateNumberOfSamples(Date day1, Date day2) {
		long startTime = day1.getTime();
		long endTime = day2.getTime();
		return (int) (Math.ceil((endTime - startTime) / 86400000L) - 1.0);
	}
	
	/**
	 * The calendar is shared and reset on each call, so it is UTC based and not safe across
	 * threads.
	 */
	private Date getDayBefore(Date day, Calendar calendar) {
	    calendar.setTime(day);
	    calendar.add(Calendar.DATE, -1);
	    return calendar.getTime();
	}

	private Date getDayAfter(Date day, Calendar calendar) {
	    calendar.setTime(day);
	    calendar.add(Calendar.DATE, 1);
	    return calendar.getTime();
	}
	
}
