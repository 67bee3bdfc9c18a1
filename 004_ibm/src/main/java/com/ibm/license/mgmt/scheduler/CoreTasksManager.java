package com.ibm.license.mgmt.scheduler;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Core tasks manager is an implementation of TasksManager that contains all CORE related tasks (run once and periodic
 * tasks). It is implemented as a singleton.
 * 
 * 
 */
public class CoreTasksManager extends TasksManager {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * Created eagerly when the class loads, so getInstance needs no locking and always returns this
   * same object.
   */
  private static CoreTasksManager singleton = new CoreTasksManager();

  /**
   * Private constructor prevents instantiation from other classes
   */
  private CoreTasksManager() {
  }

  /**
   * Returns the single instance, created eagerly when the class is loaded.
   * 
   * @return the only instance of CoreTasksManager
   */
  public static CoreTasksManager getInstance() {
    return singleton;
  }

  /**
   * Creates the scheduler bound to the core timer manager.
   */
  @Override
  protected synchronized TaskScheduler createTaskScheduler() {
    trace.entry("createTaskScheduler");
    // Binds the scheduler to the core timer manager reference, which keeps these tasks separate
    // from the recalculation tasks.
    TaskScheduler result = new TaskScheduler(TaskScheduler.TIMER_MGR_REF);
    trace.exit("createTaskScheduler");
    return result;
  }
}
