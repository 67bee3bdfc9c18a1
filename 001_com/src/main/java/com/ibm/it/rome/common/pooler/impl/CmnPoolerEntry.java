package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helper class for the pooler. Holds additional information about a connection
 * that is pooled (usage time and frequency, usage state, etc.).
 * <br>
 */
public class CmnPoolerEntry implements Comparable {
	
	private final static String COPYRIGHT = "(C) Copyright Sample Enterprises 2001-2002.  All rights reserved.";
	
	TraceHandler.TraceFeeder trace = null;

	//	a simple counter.
	private static int handleCounter = 1;
	// used to print the creation/allocation dates.
	public final static DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss.SSS");

	/**
	 * Pool entry state: entry just created.
	 */
	public final static int CREATED = 0;
	
	/**
	 * Pool entry state: entry available for use.
	 */
	public final static int AVAILABLE = 1;
	
	/**
	 * Pool entry state: entry in use.
	 */
	public final static int IN_USE = 2;
	
	/**
	 * Pool entry state: entry being recycled.
	 */
	public final static int RECYCLING = 3;
	
	/**
	 * Pool entry state: entry closed.
	 */
	public final static int CLOSED = 4;


	//	the actual connection object for this entry.
	private Connection con;
	//	the creation time (long: ms).
	private long creationTime;
	//	the last assignation time (long: ms).
	private long assignationTime;
	//	times this connection entry has been used.
	private int timesUsed;
	//	connection pool entry state
	private int state;
	//	unique handle to this connection pool entry.
	private int handle;
	//	a string carrying the last class that got assigned this instance.
	private String holdingClass;

	/**
	 * Each entry gets the next value of a static counter, so handles are distinct only while
	 * entries are not built from several threads at once.
	 */
	public CmnPoolerEntry(Connection con) {
	    trace = new TraceHandler.TraceFeeder(this);
		this.con = con;
		this.creationTime = System.currentTimeMillis();
		this.timesUsed = 0;
		this.state = CREATED;
		this.handle = handleCounter++;
	}


	/**
	 * Marks this instance of {@link CmnPoolerEntry} as in use.
	 * Stores the current date and time as <code>assignationTime</code>,
	 * stores the <code>objectName</code> of the holding class,
	 * changes the state to be <code>IN_USE</code> and increases the usage counter.
	 *
	 * @param holdingClass is a <code>String</code> that carries information about
	 *		 the object (class) which owns this instance.
	 */
	public void allocate(String holdingClass) {
		this.assignationTime = System.currentTimeMillis();
		this.holdingClass = holdingClass;
		this.state = IN_USE;
		this.timesUsed += 1;
	}
	
	/**
	 * Closes this instance of the pool connection. Executes a rollback on the
	 * encapsulated connection and closes the connection.
	 */
	public void close()
	{
		// The loop makes up to eleven close attempts, 300 ms apart, before giving up; the rollback
		// is retried on every pass.
		boolean done = false;
		int times = 0;
		// The state becomes CLOSED before any attempt, so it stays CLOSED even when every close
		// fails.
		this.state = CLOSED;
		if (con != null) {
			while (done == false)
			{
			// roll it back, anyway
				try {
					// A rollback failure is only traced, so the close attempt that follows still
					// runs.
					con.rollback();
				}
				catch (SQLException se) {
					trace.trace("Pool entry: Warning: cannot execute rollback " +
					            "on connection " + handle + " of the pooler");
				}
				
				try {
				    times += 1;
					con.close();
					trace.trace("Pool entry: closed connection " + handle +
					                          " of the pooler");
					done = true;
				}
				catch (SQLException sqle) {
					trace.trace("Pool entry: failed closure of connection " +
					                          handle);
					// The counter is raised before each close, so giving up happens after the
					// eleventh failure.
					if (times > 10) {
						done = true;
					}
					else {
						try {
							// An interrupt during the pause is swallowed and the retry goes ahead
							// at once.
							Thread.sleep(300);
						} catch (InterruptedException e) {
							// just continue
						}
					}
				}
			}
			
		}
	}

	/**
	 * Compares this instance with the specified object for order. (Strange order)
	 *
	 * @param o is an object to be compared against this instance.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *		less than, equal to, or greater than the specified object.
	 */
	public int compareTo(Object o) {

		// A non-CmnPoolerEntry argument raises ClassCastException. The least used entry sorts
		// first, and equal usage falls back to handle order, so two entries compare equal only
		// when both match.
		CmnPoolerEntry cpe = (CmnPoolerEntry) o;
		int tmp = new Long(timesUsed).compareTo(new Long(cpe.timesUsed));

		return (tmp != 0)
			? tmp
			: new Long(handle).compareTo(new Long(cpe.handle));

	}

	/**
	 * Access the assignation time.
	 * @return the assignation time of this instance of the pool connection.
	 */
	public long getAssignationTime() {
		return assignationTime;
	}

	/**
	 * Access the encapsulated connection.
	 * 
	 * @return the connection wrapped by this instance of the pool connection.
	 */
	public Connection getConnection() {
		return con;
	}

	/**
	 * Access the creation time.
	 * @return the creation time of this instance of the pool connection.
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * Access the handle.
	 * @return the handle of this instance of the pool connection.
	 */
	public int getHandle() {
		return handle;
	}

	/**
	 * Access the name of the holder.
	 * @return the holding class of this instance of the pool connection.
	 */
	public String getHoldingClass() {
		return holdingClass;
	}

	/**
	 * Access the pool connection state.
	 * 
	 * @return the state of this instance of the pool connection.
	 * @see #CREATED
	 * @see #AVAILABLE
	 * @see #IN_USE
	 * @see #RECYCLING
	 */
	public int getState() {
		return state;
	}

	/**
	 * Access the usage number (number of times the encapsulated
	 * connection has been used).
	 * @return the number of times this pool connection instance has been used.
	 */
	public int getTimesUsed() {
		return timesUsed;
	}
	
	/**
	 * Checks if this instance of pool entry wraps a valid connection.
	 * @throws SQLException if the connection cannot be tested for validity
	 * @return true if the connection is valid, false otherwise
	 */
	public boolean isValid() throws SQLException {
		// A null connection counts as invalid without touching the driver; an error from isClosed
		// reaches the caller.
		boolean result = false;
		if (con != null) {
			result = !(con.isClosed());
		}
		return result;
	}

	/**
	 * Allows substitution of the connection.
	 * @param con is the new connection to be wrapped.
	 */
	public void setConnection(Connection con) {
		this.con = con;
	}

	/**
	 * Allows dynamic change of the holder name.
	 * @param holdingClass is the name of the new holder.
	 */
	public void setHoldingClass(String holdingClass) {
		this.holdingClass = holdingClass;
	}

	/**
	 * Changes the entry state variable.
	 * @param state is the new state of the entry.
	 * @see #CREATED
	 * @see #AVAILABLE
	 * @see #IN_USE
	 * @see #RECYCLING
	 * @see #CLOSED
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Allows manual manipulation of the usage time counter.
	 * @param times to which the usage time counter will be forced.
	 */
	public void setTimesUsed(int times) {
		this.timesUsed = times;
	}

	/**
	 * Returns a string representation of this pool connection instance.
	 * 
	 * @return A string representing this pool connection instance.
	 */
	public String toString() {

		// The text has the form "handle:,created=...,used=...,state=...,holdingClass=..." and ends
		// with a newline.
		StringBuffer sb = new StringBuffer();
		sb.append(handle);
		sb.append(":");
		sb.append(",created=");
		// The 12-hour "hh" pattern carries no AM/PM marker, and the shared DateFormat is not safe
		// for use by several threads at once.
		sb.append(timeFormat.format(new Date(creationTime)));
		sb.append(",used=");
		sb.append(timesUsed);
		sb.append(",state=");
		switch(state) {
			case CREATED:
				sb.append("CREATED");
				break;
			case AVAILABLE:
				sb.append("AVAILABLE");
				break;
			case IN_USE:
				sb.append("IN_USE");
				break;
			case RECYCLING:
				sb.append("RECYCLING");
				break;
			case CLOSED:
				sb.append("CLOSED");
				break;
			// A state outside the five constants leaves the name empty.
			default:
		}
		sb.append(",holdingClass=");
		// A null holder is printed as "null".
		sb.append(holdingClass + "\n");

		return sb.toString();
	}
}
