package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.util.TimeManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains all the informations regarding a single connection entry contained
 * in a ConnectionPooler.
 *
 *
 */
public class CmnPoolerEntry implements Comparable {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * A plain static counter with no locking; each entry takes the next handle value at
	 * construction.
	 */
	private static int handleCounter = 1;

	/** Format the time. */
	private static final DateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm:ss.SSS", Locale.US);

	/** The CREATED state. */
	public static final int CREATED					= 0;
	
	/** The AVAILABLE state. */
	public static final int AVAILABLE				= 1;
	
	/** The IN_USE state. */
	public static final int IN_USE					= 2;
	
	/** The RECYCLING state. */
	public static final int RECYCLING				= 3;
	
	/** The CLOSED state. */
	public static final int CLOSED					= 4;

	/** the connection. */
	private Connection		con;
	
	/** the creation time. */
	private long				creationTime;
	
	/** the assignation time. */
	private long				assignationTime;
	
	/** the number of times used. */
	private int					timesUsed;
	
	/** the state. */
	private int					state;
	
	/** the handle. */
	private int					handle;
	
	/** the holdingClass. */
	private String				holdingClass;
	
	/** Class logger */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/**
	 * Constructs a new CmnPoolerEntry.
	 * 
	 * @param con
	 *           the connection
	 */
	public CmnPoolerEntry(Connection con) {
		this.con = con;
		creationTime = TimeManager.getTime();
		timesUsed = 0;
		state = CREATED;
		// Handles start at 1 and rise with every entry ever built in this class loader, including
		// entries built for a later pool.
		handle = handleCounter++;
	}

	/**
	 * Validate the connection status.
	 * @return true if the connection has not been closed and is still valid.
	 * @throws SQLException if the connection cannot be validated.
	 */
	public boolean isValid() throws SQLException {
		boolean isValid = false;
		if (con != null) {
			// A null connection counts as invalid, and isClosed() only reports an explicit close,
			// not a broken link to the server.
			isValid = !con.isClosed();
		}
		return isValid;
	}

	/**
	 * Obtains the connection.
	 * 
	 * @return the connection
	 */
	public Connection getConnection() {
		return con;
	}

	/**
	 * Returns the creation time in milliseconds of this entry.
	 * 
	 * @return the long that represents the creation time
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * Return the assignation time of this entry.
	 * 
	 * @return Returns the assignation time as a long
	 */
	public long getAssignationTime() {
		return assignationTime;
	}

	/**
	 * Returns the amount of times used.
	 * 
	 * @return Returns the times used.
	 */
	public int getTimesUsed() {
		return timesUsed;
	}

	/**
	 * Returns the holding class for this entry.
	 * 
	 * @return Returns the holding class.
	 */
	public String getHoldingClass() {
		return holdingClass;
	}

	/**
	 * Allocate this entry. Timestamp the allocation time, store the holding
	 * class, set the state and increment the times used field.
	 * 
	 * @param holdingClass
	 *           the class name that holds this entry
	 */
	public void allocate(String holdingClass) {
		this.assignationTime = TimeManager.getTime();
		this.holdingClass = holdingClass;
		this.state = IN_USE;
		timesUsed++;
	}

	/**
	 * Close the connection represented by this pool entry.
	 */
	public void close() {
		// The entry is marked CLOSED first, so even if every close attempt fails it is never
		// handed out again.
		state = CLOSED;
		if (con != null) {
			boolean isClosed = false;
			int numberOfTries = 0;
			while (!isClosed) {

				// Rolling back first drops any uncommitted work, since auto-commit is off on these
				// connections.
				try {
					//execute a rollback before closing the connection
					con.rollback();
				} catch (SQLException e) {
					trace.trace("Pool entry: Warning: cannot execute rollback on connection " + handle + " of the pooler");
				}
				try {
					numberOfTries++;
					con.close();
					trace.trace("Pool entry: closed connection " + handle + " of the pooler");
					isClosed = true;
				} catch (SQLException e) {
					trace.trace("Pool entry: failed closure of connection " + handle);
					//give up after more than 10 failed attempts
					if (numberOfTries > 10) {
						isClosed = true;
					} else {
						try {
							Thread.sleep(300);
						} catch (InterruptedException ie) {};
					}
				}
			}
		}
	}

	/**
	 * Get the state of this entry.
	 * 
	 * @return Returns the state.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Set the state of this enrty.
	 * @param state The state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Set the times used field.
	 * @param timesUsed The timesUsed.
	 */
	public void setTimesUsed(int timesUsed) {
		this.timesUsed = timesUsed;
	}

	/**
	 * Sets the connection of this entry.
	 * @param con The connection to set.
	 */
	public void setConnection(Connection con) {
		this.con = con;
	}

	/**
	 * Sets the holding class for this entry.
	 * @param holdingClass the holding class that will fill this field.
	 */
	public void setHoldingClass(String holdingClass) {
		this.holdingClass = holdingClass;
	}

	/**
	 * Returns the handle number for this entry.
	 * 
	 * @return Returns the handle.
	 */
	public int getHandle() {
		return handle;
	}

	/**
	 * Returns the object in String format.
	 * @return Returns this object as a String.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(handle);
		sb.append(":");
		sb.append(",created=");
		sb.append(TIME_FORMAT.format(new Date(creationTime)));
		sb.append(",used=");
		sb.append(timesUsed);
		sb.append(",state=");

		switch (state) {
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
			default:
				break;
		}

		sb.append(",holdingClass=");
		sb.append(holdingClass + "\n");

		return sb.toString();
	}

	/** A java.lang.Comparable implementation that orders entries by the number of
	  * times used and, for equal usage, by handle.<br>
	  */
	public int compareTo(Object o) {
		CmnPoolerEntry cce = (CmnPoolerEntry) o;

		// Entries with fewer uses sort first, and handle breaks ties, so two different entries
		// never compare as equal.
		int comparison = new Long(this.timesUsed).compareTo(new Long(cce.timesUsed));
		if (comparison == 0)
			comparison = new Long(this.handle).compareTo(new Long(cce.handle));
		return comparison;

	} //end comparable interface implementation
	
}
