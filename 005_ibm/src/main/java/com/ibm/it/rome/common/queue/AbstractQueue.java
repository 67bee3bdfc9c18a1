package com.ibm.it.rome.common.queue;

/**
 * 
 * The AbstractQueue represents an actual concrete queue.
 * Provides skeletal implementation of the <tt>Queue</tt> interface
 * to minimize the effort required to implement this interface.
 *  
 * <br /><br />Internal data:<br />
 *      Every queue has its own unique name within a queue group, and can
 *      contain a finite number of objects, which represents it's maximum length.
 * 
 * Important Note: this class is intrinsically thread safe. However, any object
 * which will be inserted inside a queue, it's not necessarily thread safe, so
 * synchronization between two or more threads is necessary whenever you need to
 * access and/or modify an object accessible from two or more threads.
 *  
 */
public abstract class AbstractQueue implements Queue, QueueErrors {

  private int length;
  private int entries;
  private boolean active = true;
  private String name;
  protected int type;

 /**
  * Queue
  * 
  * Inner queue object
  *
  */
  public AbstractQueue(String name, int length) {
    this.length = length;
    this.name = name;
    entries = 0;
  }

  /**
  * internalRead
  * 
  * Removes and returns the next element from the underlying storage
  * 
  * @throws QueueException
  */
  protected abstract Object internalRead() throws QueueException;

  /**
   * Non Blocking Read
   */
  public synchronized Object read()
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // Non blocking read returns null on an empty queue; since null writes are rejected, null
    // always means empty here.
    if (isEmpty())
      return null;

    // The entry count is changed only after internalRead succeeds; if it throws, the count stays
    // unchanged.
    Object element = internalRead();
    entries--;
    // Wakes writers blocked on a full queue and any other waiters; notifyAll is used because
    // readers and writers share one monitor.
    notifyAll();

    return element;

  }

  /**
   * Wait until next queue activity is
   * detected to re-execute the read.
   * 
   */
  public synchronized Object readAndWait()
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // the while cycle is necessary because when the thread that
    // has invoked the wait is only awaken, it must test again
    // if the task for which it was waiting is still true
    boolean interrupted = false;
    while (isEmpty() && isActive()) {
      try {
        // An interrupt does not end the wait; it is remembered and the flag is set again once
        // the wait is over, so the thread keeps blocking instead of spinning.
        wait();
      } catch (Exception e) {
        interrupted = true;
      }
    }
    if (interrupted)
      Thread.currentThread().interrupt();
  
    if (!isActive())
      throw new QueueException(0);

    Object element = internalRead();
    entries--;
    notifyAll();

    return element;

  }

  /**
   * Wait until next queue activity is
   * detected to re-execute the read or
   * until this timed-out is expired.
   */
  public synchronized Object readAndWait(long timeout)
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // invalid timeout value
    if (timeout <= 0)
      throw new QueueException(3);

    // initialize the time out with the correct value in milliseconds
    long timeToWait = timeout;
    long start;
    
    // The remaining time shrinks by the real time slept, so spurious wakeups cannot stretch the
    // total wait: with timeout 500 and a wakeup after 200 ms, the next wait is for 300 ms.
    while (isEmpty() && isActive() && timeToWait > 0) {
      // retrieve the actual global internal counter in milliseconds
      start = System.currentTimeMillis();
      
      try {
        // An interrupt sets the flag again and the loop keeps waiting, so a timed read still ends
        // only on data, flush or timeout.
        wait(timeToWait);
      } catch (Exception e) {
        // interruptions are not considered abnormal behaviors of this class
        // so we just set again the interrupt flag
        Thread.currentThread().interrupt();
      }
      
      // subtract the difference in milliseconds from the global timeout
      timeToWait = timeToWait - (System.currentTimeMillis() - start);      
    }

    // The active check comes before the timeout check, so a flush during the wait reports error 0
    // even when time has also run out.
    if (!isActive())
      throw new QueueException(0);

    // timed out
    if (timeToWait <= 0)
      throw new QueueException(1);

    Object element = internalRead();
    entries--;
    notifyAll();

    return element;

  }

  /**
  * internalWrite
  * 
  * Stores the element in the underlying storage
  * 
  * @throws QueueException
  */
  protected abstract void internalWrite(Object element) throws QueueException;

  /**
   * Non Blocking Write
   */
  public synchronized void write(Object element)
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // null element
    if (element == null)
      throw new QueueException(2);

    // A full queue drops the element silently, with no exception, so callers cannot tell a lost
    // write from a stored one.
    if (isFull())
      return;

    internalWrite(element);    
    entries++;
    notifyAll();

  }

  /**
   * Wait until next queue activity is
   * detected to re-execute the write.
   */
  public synchronized void writeAndWait(Object element)
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // null element
    if (element == null)
      throw new QueueException(2);

    // the while cycle is necessary because when the thread that
    // has invoked the wait is only awaken, it must test again
    // if the task for which it was waiting is still true
    boolean interrupted = false;
    while (isFull() && isActive()) {
      try {
        wait();
      } catch (Exception e) {
        interrupted = true;
      }
    }
    if (interrupted)
      Thread.currentThread().interrupt();

    if (!isActive())
      throw new QueueException(0);

    internalWrite(element);
    entries++;
    notifyAll();

  }

  /**
   * Wait until next queue activity is
   * detected to (re)execute the write or
   * until this timed-out is expired.
   */
  public synchronized void writeAndWait(Object element, long timeout)
      throws QueueException {

    // queue not active
    if (!isActive())
      throw new QueueException(0);

    // null element
    if (element == null)
      throw new QueueException(2);

    // invalid timeout value
    if (timeout <= 0)
      throw new QueueException(3);

    // initialize the time out with the correct value in milliseconds
    long timeToWait = timeout;
    long start;
    
    // Same shrinking budget as the timed read; a flush ends the wait and causes error 0.
    while (isFull() && isActive() && timeToWait > 0) {
      // retrieve the actual global internal counter in milliseconds
      start = System.currentTimeMillis();
      
      try {
        wait(timeToWait);
      } catch (Exception e) {
        // interruptions are not considered abnormal behaviors of this class
        // so we just set again the interrupt flag
        Thread.currentThread().interrupt();
      }
      
      // subtract the difference in milliseconds from the global timeout
      timeToWait = timeToWait - (System.currentTimeMillis() - start);     
    }

    if (!isActive())
      throw new QueueException(0);

    // timed out
    if (timeToWait <= 0)
      throw new QueueException(1);

    internalWrite(element);
    entries++;
    notifyAll();

   }

  /**
  * Is the queue empty?
  *
  */
  protected boolean isEmpty() {
    return (entries == 0);
  }

  /**
  * Is the queue full?
  *
  */
  protected boolean isFull() {
    // A length of 0 means unbounded: the queue is never full.
    return (entries == length && length != 0);
  }
  
 /**
  * internalFlush
  * 
  * Clears the underlying storage
  * 
  */
  protected abstract void internalFlush();

 /**
  * Clear the content of the queue
  *
  */
  public synchronized void flush() {

    // Flush also deactivates the queue for good, since nothing sets active back to true; every
    // later read or write throws error 0.
    entries = 0;
    active = false;

    internalFlush();
    // Wakes all blocked readers and writers so they see the inactive state and throw instead of
    // waiting forever.
    notifyAll();

  }

 /**
  * Returns the active status
  * of the Queue
  *
  */
  protected boolean isActive() {
    return active;
  }

 /**
  * Retrieve the queue's name
  *
  */
  public String getName() {
    return name;
  }

 /**
  * Retrieve the queue's size
  *
  */
  public int getSize() {
    // Returns the number of stored elements, not the capacity given at construction.
    return entries;
  }

 /**
  * Retrieve the queue's type
  *
  */
  public int getType() {
    return type;
  }
}
