package com.ibm.license.mgmt.scheduler;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Recalc tasks manager is a singleton implementation of TasksManager that contains the recalculation tasks. Its
 * scheduler is bound to the recalculation timer manager.
 * 
 */
public class RecalcTasksManager extends TasksManager {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * Created eagerly when the class loads, so getInstance needs no locking and always returns this
   * same object.
   */
  private static RecalcTasksManager singleton = new RecalcTasksManager();

  /**
   * Private constructor prevents instantiation from other classes
   */
  private RecalcTasksManager() {
  }

  /**
   * Returns the single instance, created eagerly when the class is loaded.
   * 
   * @return the only instance of RecalcTasksManager
   */
  public static RecalcTasksManager getInstance() {
    return singleton;
  }

  /**
   * Creates the scheduler bound to the recalculation timer manager.
   */
  @Override
  protected synchronized TaskScheduler createTaskScheduler() {
    trace.entry("createTaskScheduler");
    // Uses the recalculation timer manager reference, so these tasks run on a different timer
    // manager from the core tasks.
    TaskScheduler result = new TaskScheduler(TaskScheduler.RECALC_TIMER_MGR_REF);
    trace.exit("createTaskScheduler");
    return result;
  }
}
