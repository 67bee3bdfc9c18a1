package com.ibm.it.rome.common.queue;

/**
 * This <code>Exception</code> class represents the top level used by external
 * classes in order to capture exceptional events related to the queue
 * classes.
 *
 */
public class QueueException extends Exception
{

  /**
   * -1 is kept only if no code is passed; the constructor always sets a value.
   */
  private int errorCode = -1;

  /**
   * The constructor of the <code>Exception</code> just passes the error code
   * associated to the event that caused the throwing of the <code>Exception</code>.
   *
   * @param errorCode  the code that qualifies the exception
   */
  public QueueException( int errorCode )
  {
    this.errorCode = errorCode;
  }

  /**
   * Returns the error code (the appropriate value is contained in the
   * <code>QueueErrors</code> interface).
   *
   * @return the error code of the exception
   */
  public int getErrorCode()
  {
    return errorCode;
  }

}
