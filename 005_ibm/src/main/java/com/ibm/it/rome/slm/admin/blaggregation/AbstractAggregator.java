package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

/**Base class to the aggregation procedures (steps).
 * 
 */
abstract class AbstractAggregator {

	/**Bit flag identifying this aggregation step. */
	private final int AGGREGATOR_STEP;

	/**The actual step code. */
	private int actualAggregatingStep;

	/**The date to be aggregated, used for all queries. */
	protected final DateValue dateToAggregate;

	/**Constructor for subclasses.
	 * 
	 * @param aggregatorStep the step associated to the aggregator
	 * @param dateToAggregate the date to aggregate
	 */
	protected AbstractAggregator(final int aggregatorStep, final DateValue dateToAggregate) {
		AGGREGATOR_STEP = aggregatorStep;
		this.dateToAggregate = dateToAggregate;
	}

	/**Abstract method to be implemented from the subclasses: executes the daily aggregation task.
	 * 
	 * @throws SlmException thrown in case of any error
	 */
	abstract void aggregate() throws SlmException;

	/**Checks whether this specific step has already been done.
	 * If this is the case there's no need to re-run the aggregation.
	 * 
	 * @return <code>true</code>	if this specific step has not been done yet
	 * @throws SlmException 		thrown in case of any unexpected error
	 */
	protected boolean isStepToAggregate() throws SlmException {
		// The step bitmask is re-read on every call and kept in a field, so closeStep ORs this
		// step's bit into the value last read here; calling closeStep without this first would
		// write only this step's bit and lose the others.
		actualAggregatingStep = CommonAggregatorUtility.getAggregatingStep();

		// Each step owns one bit; for example, with a stored mask of 5 (bits 1 and 4) a step with
		// code 4 is skipped and one with code 2 runs.
		if ((actualAggregatingStep & (AGGREGATOR_STEP)) != 0) {
			trace.log("Aggregation " + getClass().getName()
					+ " has already been done for day " + dateToAggregate.getLastMidNightSqlDate());
			return false;
		}
		return true;
	}

	/**Flags this step has completed in the DB.
	 * 
	 * @param connection 		valid DB connection
	 * @throws SQLException 	thrown in case of any DB error
	 */
	protected void closeStep(final Connection connection) throws SQLException {
		// OR keeps the bits of earlier steps, so a step that is closed twice leaves the stored
		// mask unchanged.
		actualAggregatingStep = actualAggregatingStep | AGGREGATOR_STEP;
		// The mask is stored as its decimal string, e.g. "7" once steps 1, 2 and 4 are all done.
		ControlHandler.setValue(connection, "LAST_AGGREGATE_STEP", "" + actualAggregatingStep);
	}

	/**
	 * The class object is loaded by name and cached in a static field the first time the trace
	 * feeder is built.
	 */
	private static final TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(AbstractAggregator.abstractAggregatorClass == null ? 
				(AbstractAggregator.abstractAggregatorClass = loadClass("com.ibm.it.rome.slm.admin.blaggregation.AbstractAggregator"))
				 : AbstractAggregator.abstractAggregatorClass );

    static Class abstractAggregatorClass;

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classNotFoundException) {
            // A missing class is rethrown as an Error, so the class initializer fails rather than
            // leaving the trace feeder null.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

}
