package com.ibm.it.rome.common.queue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class contains queue-group elements. It allows access to them, as well as
 * their creation, update, and destruction. This class follows the Singleton Pattern
 * for fast and efficient global access.
 *
 */
public class QueueManager implements QueueErrors
{


  /** The default initial Queue Manager capacity. */
  public final static int DEFAULT_QUEUE_MANAGER_SIZE = 10;

  /** The singleton of the class. */
  private static volatile QueueManager instance = null;

  /** Static mutually exclusive variable (semaphor). */
  private static Object semaphor = new Object();

  /** The capacity used to build the internal map in the Singleton. */
  private static int size;

  /** The inner map of QueueGroup. */
  private Map groups;

  /** Initializes the manager */
  private QueueManager()
  {
    // Uses the static size at the moment the singleton is first built; it is 0 unless
    // setInitialSize ran before that.
    groups = Collections.synchronizedMap( new HashMap( QueueManager.size ) );
  }

  /**
   * Configuration method for the manager Singleton.
   */
  public static void setInitialSize(int s)
  {
    // Has an effect only before the first getInstance call; later calls change nothing for the
    // existing map.
    QueueManager.size = s;
  }

  /**
   * Singleton getInstance method. It allows to use the manager in a global way.
   * @return The instance of this class.
   */
  public final static QueueManager getInstance()
  {
    // Double-checked locking: the outer test skips the lock once built and the inner test stops
    // two threads from both creating; instance is volatile so a built manager is seen whole.
    if (instance == null)
    {
      synchronized (semaphor)
      {
        if (instance == null)
          instance = new QueueManager();
      }
    }
    return instance;
  }

  /**
   * Returns the number of queue-groups owned by the queue manager.
   *
   * @return    the number of queue-groups
   */
  public int getQueueGroupNumber()
  {
    return groups.size();
  }

  /**
   * The method <code>getQueueGroupNameList</code> returns the list of queue-group names present in the queue manager.
   *
   * @return  a list containing the symbolic names of the owned queue-groups.
   */
  public String[] getQueueGroupNameList()
  {
    return (String[])groups.keySet().toArray( new String[0] );
  }

  /**
   * The method <code>getQueueGroupList</code> returns the list of queue-groups present in the queue manager.
   *
   * @return  a list containing the owned queue-groups.
   */
  public QueueGroup[] getQueueGroupList()
  {
    return (QueueGroup[])groups.values().toArray( new QueueGroup[0] );
  }

  /**
   * The method <code>getQueueGroup</code> returns the queue-group with
   * the name <code>name</code> contained in the manager, if it has
   * previously been created with one of the available methods.
   * If the searched queue-group isn't contained in the manager,
   * the <code>null</code> reference is returned.
   *
   * @param   name the symbolic name associated to the queue-group
   * @return  the queue-group with <code>name</code>.
   */
  public QueueGroup getQueueGroup( String name )
  {
    return (QueueGroup)groups.get( name );
  }

  /**
   * The method <code>createQueueGroup</code> tries to create a new queue-group inside the
   * queue manager. The parameter represents the symbolic identification for the
   * new object. It must be unique in relation to the others already contained
   * in the manager, or an exception is raised. It acts as a key and can be used
   * to retrieve the queue-group by the
   * {@link #getQueueGroup( String name) getQueueGroup} method.
   *
   * @param  name  the symbolic name for the queue-group
   */
  public QueueGroup createQueueGroup( String name ) throws QueueException
  {
    return createQueueGroup( name, QueueManager.DEFAULT_QUEUE_MANAGER_SIZE );
  }

  /**
   * The method <code>createQueueGroup</code> tries to create a new queue-group inside the
   * queue manager. The first parameter represents the symbolic identification for the new
   * object. It must be unique in relation to the others already contained in the manager,
   * or an exception is raised. It acts as a key and can be used to retrieve the
   * queue-group by the {@link #getQueueGroup( String name) getQueueGroup} method.
   * The second one represents the initial size of the group.
   *
   * @param  name  the symbolic name for the queue-group
   * @param  capacity  the initial group capacity
   */
  public synchronized
      QueueGroup createQueueGroup( String name, int capacity )
                                 throws QueueException
  {
    // Synchronized so the check and put run together; a duplicate name throws and leaves the
    // existing group untouched.
    if ( groups.containsKey( name ) )
      throw new QueueException( QueueErrors.ALREADY_EXISTING_GROUP );
    else
    {
      QueueGroup created = new QueueGroup( name, capacity );
      groups.put( name, created );
      return created;
    }
  }

  /**
   * Removes the queue-group with the unique identifier <code>name</code>. It does not have any effect
   * if the associated queue-group does not exist within the queue manager.
   *
   * @param   name the queue-group name
   */
  public void removeQueueGroup( String name )
  {
    // The group is removed before close, so it cannot be looked up while its queues are flushed.
    QueueGroup removed = (QueueGroup)groups.remove( name );
    if ( removed != null )
      removed.close();
  }
}
