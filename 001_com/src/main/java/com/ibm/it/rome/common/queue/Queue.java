package com.ibm.it.rome.common.queue;

/**
 * This interface contains some specific methods, in addition to the standard
 * list management, specifically made up to manage queues.
 *
 * It supports the creation, manipulation and destruction of a queue.
 * For example, the <code>write</code> operation, necessary to insert an
 * element, supports different modes of insertion (fail or wait in the full
 * case) and guarantees a thread safe behavior.
 *
 */
public interface Queue
{

  /**
   * The method <code>read</code> gets the first element from the queue without
   * waiting (an exception is raised in the error case).
   *
   * @return  the first element remaining in the queue
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *         interface for details)
   */
  public Object
      read() throws QueueException;

  /**
   * The method <code>readAndWait</code> gets the first element from the
   * queue, if it is not empty, or waits for a new available element
   * (an exception is raised in the error case).
   *
   * @return  the first element remaining in the queue
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *         interface for details)
   */
  public Object
      readAndWait() throws QueueException;

  /**
   * The method <code>readAndWait</code> gets the first element from the
   * queue, if it is not empty, or waits the remaining time until a new
   * available element is query for.
   * The method can fail in the error case.
   *
   * @param   timeout the waiting time limit.
   * @return  the first element remaining in the queue
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *        interface for details)
   */
  public Object
      readAndWait(long timeout) throws QueueException;

  /**
   * The method <code>write</code> puts the specified element at the end of the
   * queue if there is enough space, or fails otherwise.
   *
   * @param   o the object to enqueue
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *         interface for details)
   */
  public void
      write( Object o ) throws QueueException;

  /**
   * The method <code>writeAndWait</code> puts the specified element at the end
   * of the queue when there is enough space. Otherwise, it waits until another
   * one removes an element (the method can fail in the error case).
   *
   * @param   o the object to enqueue
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *         interface for details)
   */
  public void
      writeAndWait( Object o ) throws QueueException;

  /**
   * The method <code>writeAndWait</code> tries to put the specified element at
   * the end of the queue, according to the remaining time in a cycle, if
   * there's not enough space. Otherwise, puts the element immediately.
   * The method can fail in the error case.
   *
   * @param   o the object to enqueue
   * @param   timeout the waiting time limit.
   * @exception QueueException
   *         if an error condition occurs (see the <code>QueueErrors</code>
   *         interface for details)
   */
  public void
      writeAndWait(Object o, long timeout)
                 throws QueueException;

  /**
   * The method <code>flush</code> deletes all the elements in the queue.
   */
  public void
      flush();

  /**
   * Returns the symbolic name associated to the queue.
   *
   * @return  the symbolic name of the queue
   */
  public String
      getName();

  /**
   * Returns the behavior of the queue. The
   * returned value is one of predefined queue types (see the
   * <code>QueueTypes</code> interface for details).
   *
   * @return  the queue type
   * @see QueueTypes
   */
  public int
      getType();

  /**
   * Returns the number of elements currently contained in the queue.
   *
   * @return  the queue element number
   */
  public int
    getSize();

}
