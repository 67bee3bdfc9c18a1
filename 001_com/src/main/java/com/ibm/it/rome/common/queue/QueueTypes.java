package com.ibm.it.rome.common.queue;

/**
 * This interface contains constants that characterize different queue types.
 * The behavior of each queue type both in insertion and removal operations
 * must be associated to the symbolic constant in the <code>AbstractQueue</code>
 * class.
 *
 */
public interface QueueTypes
{

  /**
   * The integer associated to a FIFO queue implementation.
   */
  public final static int FIFO_QUEUE     = 0;

  /**
   * The integer associated to a LIFO queue implementation.
   */
  public final static int LIFO_QUEUE     = 1;

  /**
   * The integer associated to a Priority queue implementation.
   */
  public final static int PRIORITY_QUEUE = 2;

}
