/*
 * Wraps one pooled JDBC connection with its bookkeeping: a unique handle, creation and assignment
 * times, a use count, a state code and the name of its current holder. CmnPooler builds each
 * entry, marks it AVAILABLE, calls allocate when it hands the connection out, resets state and
 * holder on release, and calls close at shutdown. Entries sort by use count and then handle.
 */
package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.date.TimeManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CmnPoolerEntry implements Comparable {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

	private TraceHandler.TraceFeeder trace = null;

	// *******************************************************
	// Statics
	// *******************************************************

	private static int handleCounter = 1;
	/**
	 * The hh pattern gives a 12-hour clock with no AM/PM marker, so 01:00 and 13:00 both print as
	 * 01:00:00.000.
	 */
	private final static DateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm:ss.SSS", Locale.US);

	// *******************************************************
	// Constants
	// *******************************************************

	/** Stati possibili di un elemento */
	public static final int CREATED 	= 0;
	/**
	 * CmnPooler hands out only entries in this state, and a new entry stays CREATED until the
	 * pooler sets it.
	 */
	public static final int AVAILABLE 	= 1;
	public static final int IN_USE 		= 2;
	public static final int RECYCLING 	= 3;
	public static final int CLOSED 		= 4;

	// *******************************************************
	// Attributes
	// *******************************************************

	private Connection con;
	private long creationTime;
	private long assignationTime;
	private int timesUsed;
	private int state;
	/**
	 * Comes from the class-wide counter, which starts at 1, so the first entry built in the
	 * process gets 1, the next gets 2, and so on across every pool.
	 */
	private int handle;
	private String holdingClass;

	// *******************************************************
	// Constructor
	// *******************************************************
	public CmnPoolerEntry(Connection con) {
		trace = new TraceHandler.TraceFeeder(this);
		this.con = con;
		this.creationTime = TimeManager.getTime();
		this.timesUsed = 0;
		this.state = CREATED;
		this.handle = handleCounter++;
	}

	// *******************************************************
	// Getters/Setters
	// *******************************************************

	/**
	 * Verifica se la connessione e' valida
	 * @return boolean se e' aperta o no
	 * @throws SQLException
	 */
	public boolean isValid() throws SQLException {
		// A null connection counts as invalid; otherwise isClosed decides, and any SQLException it
		// raises goes to the caller.
		boolean result = false;
		if (con != null) {
			result = !con.isClosed();
		}
		return result;
	}

	public Connection getConnection() {
		return con;
	}

	public long getCreationTime() {
		return creationTime;
	}

	public long getAssignationTime() {
		return assignationTime;
	}

	public int getTimesUsed() {
		return timesUsed;
	}

	public String getHoldingClass() {
		return holdingClass;
	}

	/**
	 * Alloca l'elemento: metodo da utilizzare quando si assegna l'elemento
	 * al chiamante
	 * @param holdingClass
	 */
	public void allocate(String holdingClass) {
		// Release resets only state and holder, so timesUsed keeps growing until the pooler
		// reopens the connection and sets it back to 0.
		this.assignationTime = TimeManager.getTime();
		this.holdingClass = holdingClass;
		this.state = IN_USE;
		timesUsed++;
	}

	/**
	 * Chiusura della pool entry
	 */
	public void close() {
		// The state becomes CLOSED first, even when there is no connection or closing later fails.
		state = CLOSED;
		if (con != null) {
			boolean doAgain = true;
			int iteration = 0;
			while(doAgain == true) {
				try {
					// Open work is rolled back before each close attempt, because factory
					// connections run with auto-commit off.
					con.rollback();
				} catch (SQLException e1) {
					trace.trace("Pool entry: Warning: cannot execute rollback on connection " + handle + " of the pooler");
				}
				try {
					iteration++;
					con.close();
					trace.trace("Pool entry: closed connection " + handle + " of the pooler");
					doAgain = false;
				} catch(SQLException e) {
					// Se la chiusura fallisce riprovo (al massimo 11 tentativi)
					trace.trace("Pool entry: failed closure of connection " + handle);
					// Failures on attempts 1 to 10 wait 300 ms and retry. The 11th failure stops
					// the loop, so close gives up after about 3 seconds of sleeping.
					if (iteration <= 10) {
						try {
							Thread.sleep(300);
						}
						catch(InterruptedException e1) {}
					}
					else {
						doAgain = false;
					}
				}
			}
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimesUsed(int timesUsed) {
		this.timesUsed = timesUsed;
	}

	public void setConnection(Connection con) {
		this.con = con;
	}

	public void setHoldingClass(String holdingClass) {
		this.holdingClass = holdingClass;
	}

	public int getHandle() {
		return handle;
	}

	// *******************************************************
	// Methods
	// *******************************************************

	/**
	 * To String
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(handle);
		result.append(":");
		result.append(",created=");
		result.append(TIME_FORMAT.format(new Date(this.creationTime)));
		result.append(",used=");
		result.append(timesUsed);
		result.append(",state=");
		switch (state) {
			case CREATED:
				result.append("CREATED");
				break;
			case AVAILABLE:
				result.append("AVAILABLE");
				break;
			case IN_USE:
				result.append("IN_USE");
				break;
			case RECYCLING:
				result.append("RECYCLING");
				break;
			case CLOSED:
				result.append("CLOSED");
				break;
		}
		result.append(",holdingClass=");
		result.append(holdingClass + "\n");
		return result.toString();
	}

	/**
	 * Questa compareTo e' usata per ordinare il pool in base al
	 * numero di utilizzi e poi all'handle
	 * @param o
	 */
	public int compareTo(Object o) {
		CmnPoolerEntry e = (CmnPoolerEntry) o;
		// Sorts up by use count, with ties broken by handle. An entry used 2 times with handle 5
		// sorts after one used 2 times with handle 3, and before any entry used 3 times.
		int result = new Long(this.timesUsed).compareTo(new Long(e.timesUsed));
		if (result == 0) {
			return new Long(this.handle).compareTo(new Long(e.handle));
		}
		else {
			return result;
		}
	}
}
