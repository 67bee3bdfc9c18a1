package com.ibm.license.mgmt.scheduler;

import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import commonj.timers.Timer;
import commonj.timers.TimerListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class containing data about the task to schedule
 * 
 */
public abstract class AbstractTask implements TimerListener {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /**
   * One day in milliseconds: 1440 minutes * 60 * 1000 = 86,400,000.
   */
  protected static final long DAILY_DELAY = 1440 * 60 * 1000;

  /**
   * Built during field initialisation, so subclass fields are not yet set when this receives the
   * task reference.
   */
  protected MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(this);

  protected LogHandler.LogFeeder log = new LogHandler.LogFeeder();

  protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

  /**
   * Incremented on every timer expiry, including runs that end in an error.
   */
  private int expirationsCount = 0;

  private boolean isRunning = false;

  /**
   * The name of the task
   */
  private String taskName = null;

  /**
   * Listener notified about task execute
   */
  private ITaskExecuteListener taskExecuteListener = null;

  /**
   * The flag indicating if the listener should be notified at every execute or only once. If true - only once.
   */
  private boolean executeListenerOnce = false;

  /**
   * Resolved lazily by getSystem() so that construction does not depend on SlmSystem being ready.
   */
  private SlmSystem system = null;

  /**
   * Returns the SLM system.
   * 
   * @return the {@link SlmSystem} reference
   */
  protected SlmSystem getSystem() {
    trace.entry("getSystem");
    if (system == null) {
      system = SlmSystem.getInstance();
    }
    trace.exit("getSystem");
    return system;
  }

  /**
   * Constructor for the task. NOTE: this task is not scheduled yet.
   * 
   * @param taskName
   *          the name of the task
   */
  public AbstractTask(String taskName) {
    this.taskName = taskName;
  }

  /**
   * Method to return the name of the task.
   * 
   * @return the task name
   */
  public String getName() {
    trace.entry("getName");
    trace.exit("getName");
    return taskName;
  }

  /**
   * Method to return how many times the timer of the task has expired.
   * 
   * @return the expirations count
   */
  public int getExpirationsCount() {
    trace.entry("getExpirationsCount");
    trace.exit("getExpirationsCount");
    return expirationsCount;
  }

  /**
   * Method to return the delay for the first run. Delay is in millisecond; when provided, a non persistent task will be
   * scheduled to be run at now time + delay.
   * 
   * @return delay a delay from now time
   */
  public abstract long getDelay();

  /**
   * Method to return the start date for the first run. If the date is in the past, the start will be scheduled on the
   * basis of getPeriod() parameter (i.e. the start time that results with starting time == now time + delay). If the
   * date is in the future, the start time is as expected.
   * 
   * @return date
   * @throws SlmException
   *           when an unexpected error occurred during execution.
   */
  public Date getStartDate() throws SlmException {
    return null;
  }

  /**
   * Returns the delay for a given task, reading the configured number of minutes in a given property; the method just
   * reads the property specified in the argument and accordingly parses it.
   * 
   * @param propertyKey
   *          the key for the property specifying the delay for a task
   * @return the delay
   */
  protected long getConfiguredDelay(String propertyKey) {
    trace.entry("getConfiguredDelay");

    String value = getSystem().getProperty(propertyKey);

    long result;

    try {
      // The property holds minutes; for example, "5" gives 5 * 60 * 1000 = 300,000 ms. A missing
      // or non-numeric value makes parseLong throw NumberFormatException.
      result = (Long.parseLong(value)) * 60 * 1000;
    } catch (NumberFormatException e) {
      trace.error(e);
      trace.jlog("getConfiguredDelay", "Cannot parse the key: " + propertyKey + " containing configured delay for task: "
          + this.getName());
      trace.exit("getConfiguredDelay");
      // Rethrows the unchecked exception unchanged after tracing, so the caller decides how to
      // handle a bad configuration.
      throw e;
    }
    trace.exit("getConfiguredDelay");

    return result;
  }

  /**
   * Returns the first date for a given task, reading the configured time of day in a given property; the method
   * just reads the property specified in the argument and accordingly parses it. The format of the property value is
   * HH:mm
   * 
   * @param propertyKey
   *          the key for the property specifying the first date for a task
   * @return the first date
   * @throws SlmException
   */
  protected Date getConfigurableStartDate(String propertyKey) throws SlmException {
    trace.entry("getConfigurableStartDate");

    // A new formatter is created on each call because SimpleDateFormat instances are not
    // thread-safe.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    String value = getSystem().getProperty(propertyKey);
    Date result = null;
    Calendar startDate = Calendar.getInstance();

    try {
      result = format.parse(value);
      Calendar startTime = Calendar.getInstance();
      startTime.setTime(result);

      // Only the hour and minute from the property are kept on today's date; for example, "02:30"
      // gives today at 02:30:00.000. This can be in the past, and getStartDate documents how a
      // past start is handled.
      startDate.set(Calendar.HOUR_OF_DAY, startTime.get(Calendar.HOUR_OF_DAY));
      startDate.set(Calendar.MINUTE, startTime.get(Calendar.MINUTE));
      startDate.set(Calendar.SECOND, 0);
      startDate.set(Calendar.MILLISECOND, 0);

    } catch (ParseException e) {
      trace.jerror("getConfigurableStartDate", e);
      trace.jlog("getConfigurableStartDate", "Cannot parse the key: " + propertyKey
          + " containing configured start date for task: " + this.getName());
      // A parse failure is converted into a checked SlmException with code CODIF8023E.
      throw new SlmException("CODIF8023E");
    }

    trace.exit("getConfigurableStartDate");

    return startDate.getTime();
  }

  /**
   * Method invoked by TimerManager when the delay expires
   * 
   * @param timer
   *          the expired timer
   */
  public final void timerExpired(Timer timer) {
    trace.entry("timerExpired");
    // The expiration is logged before the counter is incremented and before the task body runs.
    TaskScheduler.logTimerExpiration(getName(),new Date());
    expirationsCount++;
    try {
      synchronized (this) {
        // The flag is set under the instance lock so that the synchronized isRunning() sees it.
        isRunning = true;
      }
      // Only SlmException is caught below; any other exception propagates to the timer manager,
      // but the finally block still runs.
      doTask();
    } catch (SlmException e) {
      trace.log("Error eccured when executing periodic task: " + getName());
      trace.error(e);
      SlmMessage msg = new SlmMessage("CODIF8022E", null);
      feeder.log(msg);
    } finally {
      // Runs on both success and failure, so the listener is always notified and the flag is
      // always cleared.
      synchronized (this) {
        isRunning = false;
        if (taskExecuteListener != null) {
          taskExecuteListener.taskExecuted(this);
          // A one-shot listener is dropped after its first notification; later runs notify no one
          // until a listener is set again.
          if (executeListenerOnce) {
            taskExecuteListener = null;
          }
        }
      }
    }
    trace.exit("timerExpired");
  }

  /**
   * @return isRunning
   */
  public synchronized boolean isRunning() {
    return isRunning;
  }

  /**
   * Method invoked to execute the task.
   * 
   * @throws SlmException
   *           when an unexpected error occurred during execution.
   */
  public abstract void doTask() throws SlmException;

  /**
   * Both fields are set under the same lock that timerExpired uses, so a run never sees a new
   * listener with an old once-flag.
   */
  public void setTaskExecuteListener(ITaskExecuteListener taskExecuteListener, boolean executeListenerOnce) {
    synchronized (this) {
      this.taskExecuteListener = taskExecuteListener;
      this.executeListenerOnce = executeListenerOnce;
    }
  }
}
