package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;
import java.util.TimeZone;

/**
 * PeriodicTask abstract class
 * <br>
 *
 *
 */
public abstract class PeriodicTask {
//----------------------------------------------------------------------
// Constants and static data members
//----------------------------------------------------------------------

	private static final long     MS_PER_HOUR = 3600000L;

//----------------------------------------------------------------------
// instance data fields - inherited
//----------------------------------------------------------------------

	protected static SlmSystem      system = SlmSystem.getInstance();
	protected TraceHandler.TraceFeeder       trace  = null;
	protected LogHandler.LogFeeder         log    = null;

//----------------------------------------------------------------------
// instance data fields - specific
//----------------------------------------------------------------------

	protected boolean           enabled  = true;
	protected long              time     = 0;
	protected long              period;
	protected long              baseTime = 0;

//----------------------------------------------------------------------
// constructors and lifecycle methods
//----------------------------------------------------------------------

	public	PeriodicTask() {
		super();
		trace = new TraceHandler.TraceFeeder(this);
		log = new LogHandler.LogFeeder();
	}

//----------------------------------------------------------------------
// getters and setters - specific
//----------------------------------------------------------------------

	/**
	 * @return Returns the period.
	 */
	public long getPeriod() {
		return period;
	}

	/**
	 * @return Returns the time.
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @return Returns the enable.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return Returns the baseTime.
	 */
	public long getBaseTime() {
		return baseTime;
	}

	/**
	 * @param period The period to set.
	 */
	public void setPeriod(long period) {
		this.period = period;
	}

	/**
	 * @param enable The enable to set.
	 */
	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * @param baseTime The baseTime to set.
	 */
	public void setBaseTime(long baseTime) {
		this.baseTime = baseTime;
	}

//----------------------------------------------------------------------
// other instance methods - specific
//----------------------------------------------------------------------

	/**
	 * @param time
	 * method checks if method run should be called by comparing parameter
	 * time with the internal time and if needed it calls the method run
	 */
	public void checkAndRun(long time) {

		// A zero time means no schedule has been computed yet, so the first call only fixes the
		// next slot and does not run unless time already reaches it.
		if (this.time == 0) {
			setNextTime(time);
		}

		// A disabled task still gets its schedule advanced after the first call, but run is
		// skipped and the time is not moved forward.
		if (time >= this.time && enabled) {
			try {
				//var di appoggio per la stampa piu' compatta
				long x=System.currentTimeMillis();
				run();
				trace.jlog("checkAndRun", 
					"Periodic Task (" + getClass().getName() + 
					": STARTED TIME = " + 
					 SqlUtility.formatDate(new Date(x)) + 
					",  END TIME = " + 
					 SqlUtility.formatDate(new Date(System.currentTimeMillis())));
			}
			finally {
				// Rescheduling sits in finally so that a run that throws still moves to the next
				// slot; otherwise every later call would retry at once.
				setNextTime(time);
			}
		}
	}

	/**
	 * abstract method that needs to be implemented
	 */
	public abstract void run();

	/**
	 * @param time
	 */
	public void setNextTime(long time) {
		// Rounds up to the next slot aligned on baseTime, always strictly after time. With
		// baseTime 0, period 3600000 and time 5000000: (5000000/3600000 + 1) * 3600000 = 7200000.
		// A period of zero makes this divide by zero.
		this.time = ((( time - baseTime ) / period + 1) * period) + baseTime;
		//if period is a multiple of two or three hours
		if (period % (2*MS_PER_HOUR) == 0 || period % (3*MS_PER_HOUR) == 0) {
			//checking if date is on daylight time if is call method to correct
			this.time -= correctDayLigthTime(this.time); 
			// Taking off the daylight hour can move the slot before time; one period is then added
			// so the slot is never in the past.
			if (this.time < time){
				this.time += period;
			}
		}
		trace.data("next scheduled time=" + new Date(this.time));
	}

	/**
	 * @param time
	 * correct daylight time
	 */
	private long correctDayLigthTime(long time) {
		// Uses the JVM default zone, so the schedule depends on the host zone setting.
		TimeZone tz = TimeZone.getDefault();
		Date currentDate = new Date(time);
		long correctTime = 0;
		if (tz.useDaylightTime() && tz.inDaylightTime(currentDate)) {
			// Gives a one hour shift only when the zone observes daylight time and the given
			// instant falls inside it; otherwise zero.
			return MS_PER_HOUR;
		}		
		return correctTime;
	}
	
}
