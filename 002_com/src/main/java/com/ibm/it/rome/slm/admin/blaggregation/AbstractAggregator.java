package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * AbstractAggregator is the main class to provide support for
 * all the aggregation steps.<p>
 * Every different step has a different extension of this abstract class
 * depending on the kind of operation that has to be performed:
 * Every aggregation step updates appropriately the
 * due tables, it is FAULT TOLERANT and, if properly implemented, trying
 * to run it twice, should give the same result (it should deal with
 * the ALREADY EXISTENT case)<p>
 */
 

public abstract class AbstractAggregator {

  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2010. All rights reserved.";

  public static final byte EVENT_TYPE_GRANT = 1;
  public static final byte EVENT_TYPE_RELEASE = 2;

  private long aggregationEndTime;
  private long aggregationStartTime;
  private int actualAggregatingStep;
  private final int AGGREGATOR_STEP;
  protected final DateValue dateToAggregate;

  /**
   * It builds an Aggregator step.
   * 
   * @param aggregationStep the aggregation step specific of this aggregator.
   * @param toAggregate the date to aggregate.
   */
  protected AbstractAggregator(int aggregationStep, DateValue toAggregate) {
    this.AGGREGATOR_STEP = aggregationStep;
    this.dateToAggregate = toAggregate;
  }

  /**
   * Checks whether this step has not been done yet for the day being aggregated; it also
   * reads the steps already done, which closeStep adds this step to.
   *
   * @return <code>true</code> if this step has not been done yet
   */
  protected boolean isStepToAggregate() throws SlmException {
    actualAggregatingStep = CommonAggregatorUtility.getAggregatingStep();
    return (actualAggregatingStep & AGGREGATOR_STEP) == 0;
  }

  /**
   * Update the "LAST_AGGREGATE_STEP" to mark this step as done.
   */
  protected void closeStep(Connection dc) throws SQLException {

    //The einvironment will be consistent with this step done
    // and not beginning another step
    actualAggregatingStep = actualAggregatingStep | AGGREGATOR_STEP;
    ControlHandler.setValue(dc, "LAST_AGGREGATE_STEP",
      actualAggregatingStep + "");
  }

  /**
   * Runs the operations needed by this AbstractAggregator.
   * Every time this method is called, it cleans the results that where
   * produced during any previous aggregation step execution.
   *
   * @throws SlmException when the aggregation step fails.
   */
  public void run()throws SlmException {
    this.aggregationStartTime = System.currentTimeMillis();

    // Cleaning comes before aggregating so that running the same step twice gives the same result
    // instead of doubling data.
    cleanStepResults();
    aggregate();

    // The end time is set only if aggregate() returns normally; after an exception it keeps its
    // previous value.
    this.aggregationEndTime = System.currentTimeMillis();
  }

  public long getAggregationEndTime() {
    return this.aggregationEndTime;
  }

  public long getAggregationStartTime() {
    return this.aggregationStartTime;
  }

  /**
   * It performs the aggregation step, so any
   * aggregation step does what the name suggests.
   *
   * @throws SlmException if it fails.
   */
  public abstract void aggregate()throws SlmException;

  /**
   * Clean the previous step results, so this method is
   * a sub-step of the run method and is needed to
   * let the step be called twice.<br>
   */
  protected void cleanStepResults()throws SlmException {
  }
}
