package com.ibm.it.rome.common.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class contains a group-queue, that is, a set of queues. It allows access
 * to them, as well as their creation, update, and destruction.
 *
 */
public class QueueGroup implements QueueTypes, QueueErrors
{

  /** The default initial group capacity. */
  public final static int DEFAULT_QUEUE_GROUP_SIZE = 10;

  /** The group name. It has to be unique. */
  private String groupName;

  /** The inner map of queues. */
  private Map queues;

  /**
   * It creates a group with a symbolic <code>name</code> associated to it.
   * The name will identify uniquely the queue-group within the owner
   * manager. The group will bear the previously defined default capacity.
   * Note that this is the only way of queue group creation because the
   * <code>new()</code> method is invisible from the outside.
   *
   * @param  name  the group symbolic name
   */
  QueueGroup( String name )
  {
    this( name, QueueGroup.DEFAULT_QUEUE_GROUP_SIZE );
  }

  /**
   * It creates a group with a symbolic <code>name</code> associated to it
   * and with an initial <code>capacity</code>. The name of the group will
   * identify uniquely the object within the owner manager. The group capacity
   * is the maximum number of object mappings it can accommodate before being
   * augmented. Note that this is the only way of queue group creation because
   * the <code>new()</code> method is invisible from the outside.
   *
   * @param  name  the group symbolic name
   * @param  capacity  the initial group capacity
   */
  QueueGroup( String name, int capacity )
  {
    groupName = name;
    // The synchronized map guards single calls; createQueue is also synchronized so its check and
    // put happen together for callers that create through this group.
    queues = Collections.synchronizedMap( new HashMap( capacity ) );
  }

  /**
   * Makes the group invalid and destroys all of its owned queues.
   */
  void close()
  {
    // Iterating a synchronized map's view is not guarded by the map itself; a concurrent
    // createQueue or removeQueue can cause ConcurrentModificationException here.
    Iterator it = queues.values().iterator();
    while ( it.hasNext() )
    {
      ( (Queue)it.next() ).flush();
      // Each queue is flushed before removal, so threads blocked on it wake and throw
      // QUEUE_NOT_ACTIVE instead of waiting forever.
      it.remove();
    }

  }

  /**
   * The method <code>getName</code> returns the value of the <code>name</code>
   * associated to the queue-group at the instant of creation. It's unique
   * within the containing manager.
   *
   * @return    the group symbolic name
   */
  public String getName()
  {
    return groupName;
  }

  /**
   * Returns the number of queues owned by the queue group.
   *
   * @return    the number of queues
   */
  public int getQueueNumber()
  {
    return queues.size();
  }

  /**
   * Returns the list of queue-names present in the queue group.
   *
   * @return  a list containing the symbolic names of the owned queues.
   */
  public String[] getQueueNameList()
  {
    return (String[])queues.keySet().toArray( new String[0] );
  }

  /**
   * Returns the list of queues present in the queue group.
   *
   * @return  a list containing the owned queues.
   */
  public Queue[] getQueueList()
  {
    return (Queue[])queues.values().toArray( new Queue[0] );
  }

  /**
   * The method <code>getQueue</code> returns the queue with
   * the name <code>name</code> contained in the group, if it has
   * previously been created with the method {@link #createQueue(String, int, int) createQueue}.
   * If the searched queue isn't contained in the queue group,
   * the <code>null</code> reference is returned.
   *
   * @param   name    the symbolic name of the queue
   * @return  the queue with name <code>name</code>
   */
  public Queue getQueue( String name )
  {
    return (Queue)queues.get( name );
  }

  /**
   * The method <code>createQueue</code> tries to create a new queue inside the
   * queue group. The internal implementation could result in different
   * behaviors of the operations accepted on the queue subject. That is,
   * a FIFO queue, and a LIFO queue that differ for the position where elements
   * can be added and removed. The first parameter represents the symbolic
   * identification for the new object. It must be unique in relation
   * to the others already contained in the group, or an exception is raised.
   * It acts as a key and can be used to retrieve the queue inside the associated
   * group by the {@link #getQueue( String name ) getQueue} method. The second
   * parameter gives the queue behavior, that is set at creation and fixed
   * for its life cycle. It is one of the predefined types contained in the
   * <code>QueueTypes</code> interface. For example, a queue may be set to
   * <code>QueueTypes.FIFO_QUEUE</code> and will behave as a FIFO queue for all
   * object additions and removals. The third parameter gives the
   * maximum number of elements that can be enqueued at the same time (the
   * virtual maximum queue size).
   *
   * @param   name   the symbolic name of the queue
   * @param   type   the queue behaviour
   * @param   size   the virtual maximum queue size
   * @return  a <code>Queue</code> object of the desired type
   * @see QueueTypes
   */
  public synchronized
      Queue createQueue( String name, int type, int size ) throws QueueException
  {
    // Duplicate names are rejected rather than replaced, so an existing queue and its waiting
    // threads are never orphaned.
    if ( queues.containsKey( name ) )
    {
      throw new QueueException( QueueErrors.ALREADY_EXISTING_QUEUE );
    }
    else
    {
      // It creates the new queue
      Queue created = null;
      switch ( type )
      {
        case QueueTypes.FIFO_QUEUE :
          created = new FIFOQueue( name, size );
          break;
        case QueueTypes.LIFO_QUEUE :
          created = new LIFOQueue( name, size );
          break;
        // Only FIFO and LIFO are built; PRIORITY_QUEUE and any other value throw
        // UNKNOWN_QUEUE_TYPE and nothing is added.
        default :
          throw new QueueException( QueueErrors.UNKNOWN_QUEUE_TYPE );
      }
      // Adds the queue to the group-queue
      queues.put( name, created );
      return created;
    }
  }

  /**
   * Removes the queue with the unique identifier <code>name</code>. It does not have any effect
   * if the associated queue does not exist within the queue group.
   *
   * @param   name the queue name
   */
  public void removeQueue( String name )
  {
    // Remove first, then flush, so lookups no longer find a queue that is being closed.
    Queue removed = (Queue)queues.remove( name );
    if ( removed != null )
      removed.flush();
  }

}
