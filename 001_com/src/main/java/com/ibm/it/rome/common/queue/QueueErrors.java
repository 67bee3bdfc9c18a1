package com.ibm.it.rome.common.queue;

/**
 * This interface contains error codes associated to exceptional events
 * that can occur in a queue structure. The behavior of the queue manager
 * in a particular error case is related to a specific method, given in the
 * signature. Nevertheless, the <code>QUEUE_NOT_ACTIVE</code> error is
 * generally valid and unrecoverable.
 *
 */
public interface QueueErrors
{

  /**
   * The queue is not in an active state (no elements can be accepted).
   */
  public final static int QUEUE_NOT_ACTIVE       = 0;

  /**
   * The queue did not yield any results before the timeout expired.
   */
  public final static int TIMEOUT_EXPIRED        = 1;

  /**
   * The element is null and so it is not acceptable.
   */
  public final static int NULL_ELEMENT           = 2;

  /**
   * The timeout value is not acceptable.
   */
  public final static int WRONG_TIMEOUT_VALUE    = 3;

  /**
   * The element type is not acceptable.
   */
  public final static int WRONG_ELEMENT_TYPE     = 4;

  /**
   * The passed QueueGroup name already exists on the Queue Manager.
   */
  public final static int ALREADY_EXISTING_GROUP = 5;

  /**
   * The passed queue name already exists in the queue group.
   */
  public final static int ALREADY_EXISTING_QUEUE = 6;

  /**
   * The passed Queue type is unknown.
   */
  public final static int UNKNOWN_QUEUE_TYPE     = 7;

}
