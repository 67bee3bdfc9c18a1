package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is the abstraction of a connection pool entry.
 * It stores informations about a known connection.
 *
 */
public class CmnPoolerEntry implements Comparable {
	//=========================================================================
	// PRIVATE CONSTANTS

	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

	//=========================================================================
	// INSTANCE VARS

	// Trace feeder component.
	private TraceHandler.TraceFeeder trace = null;
	/**
	 * This static counter is not synchronized. Handles are unique only while entries are created
	 * from one thread, as happens in setup().
	 */
	private static int handleCounter = 1;
	/**
	 * A shared SimpleDateFormat is not thread-safe, so concurrent toString() calls may garble the
	 * output. The pattern uses the 12-hour clock without AM or PM.
	 */
	private static final DateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm:ss.SSS");

	// Pool entry state configurations
	public static final int CREATED = 0;
	public static final int AVAILABLE = 1;
	public static final int IN_USE = 2;
	public static final int RECYCLING = 3;
	public static final int CLOSED = 4;

	// Instance vars
	private Connection con;
	private long creationTime;
	private long assignationTime;
	private int timesUsed;
	private int state;
	private int handle;
	private String holdingClass;


	//=========================================================================
	// MEthods

	/** 
	 * Instantiates a new CmnPoolerEntry object.
	 *
	 * @param Connection con	a Connection instance (issued from JDBCConnectionFactory)
	 *
	 */
	public CmnPoolerEntry(Connection con) {
		this.trace = new TraceHandler.TraceFeeder(this);
		
		this.con = con;	
		this.creationTime = System.currentTimeMillis();	
		this.timesUsed = 0;
		this.state = CmnPoolerEntry.CREATED;	
		this.handle = CmnPoolerEntry.handleCounter++;
	}

	/**
	 * A null connection counts as invalid. isClosed() failures are passed on to the caller.
	 */
	public boolean isValid() throws SQLException {
		boolean valid = false;
		if (this.con != null) 
			valid = !this.con.isClosed();
		return valid;	
	}

	/** 
	 * Getter for connection instance.
	 *
	 * @return	the wrapped connection instance.
	 */
	public Connection getConnection() {
		return this.con;
	}

	/** 
	 * Getter for creation time.
	 *
	 * @return	creation time,in milliseconds
	 */
	public long getCreationTime() {
		return this.creationTime;
	}

	/** 
	 * Getter for assignation time (time when the connection was allocated).
	 *
	 * @return	assignation time,in milliseconds
	 */
	public long getAssignationTime() {
		return this.assignationTime;
	}

	/** 
	 * Getter for times used.
	 *
	 * @return		the number of times the connection was assigned to a caller.
	 */
	public int getTimesUsed() {
		return this.timesUsed;
	}

	/** 
	 * Getter for holding class name.
	 *
	 * @return	the name of the last caller.
	 */
	public String getHoldingClass() {
		return this.holdingClass;
	}

	/** 
	 * Set assignation time and holding class name.
	 *
	 * @param holdingClass: the name of the caller.
	 */
	public void allocate(String holdingClass) {
		// allocate() moves the entry to IN_USE and counts one more use; releasing it is done
		// through setState.
		this.assignationTime = System.currentTimeMillis();
		this.holdingClass = holdingClass;
		this.state = CmnPoolerEntry.IN_USE;
		this.timesUsed++;
	}

	/** 
	 * Close the connection.
	 * Tries to execute rollback and close on the connection.
	 * Will call inside it a rollback() operation, and then try to
	 * drop the connection.
	 */
	public void close() {
		// The state becomes CLOSED before any close attempt, so the entry is never handed out
		// again, even if closing fails.
		this.state = CmnPoolerEntry.CLOSED;

		if (this.con != null) {
			int attempt = 0;
			boolean drop = false;
			while (drop == false) {
				try {
					// Rollback comes first, so work that was not committed is thrown away rather
					// than left for the driver to decide.
					this.con.rollback();
				}
				catch (SQLException e) {
					this.trace.trace("Pool entry: Warning: cannot execute rollback on connection "
												+ this.handle + " of the pooler");
				}

				try {
					attempt++;
					this.con.close();
					this.trace.trace("Pool entry: closed connection " + this.handle + " of the pooler");
					drop = true;
				}
				catch (SQLException e) {
					this.trace.trace("Pool entry: failed closure of connection " + this.handle);

					// Gives up after 11 failed close attempts, about 3 s of 300 ms pauses, and
					// leaves the connection as it is.
					if (attempt > 10)
						drop = true;

					else {
						try { Thread.sleep(300); }
						catch (InterruptedException ex) {};
					}
				}
			}
		}
	}

	/** 
	 * Getter for state instance var.
	 *
	 * @return		state's value.
	 */
	public int getState() {
		return this.state;
	}

	/** 
	 * Setter for state instance var.
	 *
	 * @param int		state's new value.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/** 
	 * Setter for times used instance var.
	 *
	 * @param int		timesUsed's new value.
	 */
	public void setTimesUsed(int value) {
		this.timesUsed = value;
	}

	/** 
	 * Setter for connection instance var.
	 *
	 * @param Connection 		the connection wrapped by thos instance.
	 */
	public void setConnection(Connection con) {
		this.con = con;
	}

	/** 
	 * Setter for holding class instance var.
	 *
	 * @param String 		the connection's last caller.
	 */
	public void setHoldingClass(String name) {
		this.holdingClass = name;
	}
 
	/** 
	 * Return the connection hanlde identifier (for this pooler).
	 *
	 * @return int 		the connection handle for pooler.
	 */
	public int getHandle() {
		return this.handle;
	}

	/* 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.handle);
		sb.append(":");
		// The output has an empty field between the handle and "created", as in "3:,created=...".
		sb.append(",created=");
		sb.append(CmnPoolerEntry.TIME_FORMAT.format(new Date(this.creationTime)));
		sb.append(",used=");
		sb.append(this.timesUsed);
		sb.append(",state=");
		
		switch (this.state) {
			case CmnPoolerEntry.CREATED: 
				sb.append("CREATED");
				break;
			case CmnPoolerEntry.AVAILABLE:
				sb.append("AVAILABLE");
				break;
			case CmnPoolerEntry.CLOSED: 
				sb.append("CLOSED");
				break;
			case CmnPoolerEntry.IN_USE: 
				sb.append("IN_USE");
				break;
			case CmnPoolerEntry.RECYCLING: 
				sb.append("RECYCLING");
				break;
		}
		
		sb.append(",holdingClass=");
		sb.append(this.holdingClass+"\n");
		
		return sb.toString();
	}
	
	/* 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		CmnPoolerEntry compare = (CmnPoolerEntry)o;
		
		int result = 0;
		// Order by times used
		result = new Long(this.timesUsed).compareTo(new Long(compare.timesUsed));
		if (result != 0)
			return result;
		
		// Order by handler number
		return new Long(this.handle).compareTo(new Long(compare.handle));	
	}
}
