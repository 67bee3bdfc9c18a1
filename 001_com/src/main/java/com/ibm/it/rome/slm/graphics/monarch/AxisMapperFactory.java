/*
 * Creates Monarch date axis mappers set up for one user session. The constructor reads the
 * session's "Timezone" parameter (GMT when absent) and locale (US when absent) and builds a SHORT
 * date-time format and a GregorianCalendar in that zone, which every mapper made afterwards shares
 * unless a caller passes its own. Range-based mappers are DateAxisMapper instances whose finest
 * tick unit is picked by computeFinestScaleUnits from the span length. List-based mappers are
 * DateListAxisMapper instances over an explicit date array. setDateFormat replaces the shared
 * format for mappers created afterwards.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.mapper.DateAxisMapper;
import lt.monarch.chart.mapper.DateListAxisMapper;

public final class AxisMapperFactory {
	
	private UserSession session = null;
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	private DateFormat dateFormat = null;
	private java.util.Calendar calendar = null;
	/**
	 * Millisecond sizes of the units used to bucket a time span; THIRTY_DAYS is 2,592,000,000 and
	 * fits in a long.
	 */
	public final long SECOND = 1000;
	public final long MINUTE = 60 * SECOND;
	public final long HOUR = 60 * MINUTE;
	public final long DAY = 24 * HOUR;
	public final long THIRTY_DAYS = 30 * DAY;

	
	private AxisMapperFactory() {
		super();
	}
	
	public AxisMapperFactory(UserSession session) {
		super();
		this.session = session;
		initFactory(session);
	}

	/**
	 * Picks the finest scale unit by testing the span in ever larger units, each time against a
	 * limit of about 120. Division truncates, so 119.9 seconds counts as 119. Example: a 3-hour
	 * span is 180 minutes, which is not under 120, then 3 hours, which is under 120, giving 11. A
	 * 10-day span is 240 hours, then 10 days, giving 5. Equal dates give 0 seconds and return 13.
	 */
	public int computeFinestScaleUnits(Date start, Date stop) {
	
		// Equal dates are accepted; only a reversed range is rejected.
		if (start.after(stop)) {
			throw new IllegalArgumentException("ERROR. Start date is AFTER stop date.");
		}

		long range = (stop.getTime() - start.getTime());
		long seconds = Math.round(range / SECOND);

		if (seconds < 120) { // show points every seconds
			return 13;
		}

		long minutes = Math.round(range / MINUTE);

		if (minutes < 2) { // show points every seconds
			return 13;
		} else if (minutes < 2 * 60) { // show points every minutes
			return 12;
		}

		long hours = Math.round(range / HOUR);

		if (hours < 2) { // show points every minutes
			return 12;
		} else if (hours < 2 * 60) { // show points every hours
			return 11;
		}

		long days = Math.round(range / DAY);

		if (days < 2) { // show points every hours
			return 11;
		} else if (days < 4 * 30) { // show points every days
			return 5;
		}

		long weeks = Math.round(range / (7 * DAY));

		if (weeks < 2) { // show points every days
			return 5;
		} else if (weeks < 120) { // show points every weeks
			return 4;
		}

		long thirtydays = Math.round(range / THIRTY_DAYS);

		if (thirtydays < 2) { // show points every weeks
			return 4;
		} else if (thirtydays < 120) { // show points every months
			return 2;
		} else {
			return 1; // show points every years
		}
	}

	/**
	 * Uses the factory's session calendar.
	 */
	public final AxisMapper createAxisMapper(Date firstDate, Date lastDate) {
		return (createAxisMapper(firstDate, lastDate, null));
	}

	public final AxisMapper createAxisMapper(Date firstDate, Date lastDate, java.util.Calendar cal) {

		tracer.trace("Entering the <createAxisMapper> method.");
		if (firstDate.after(lastDate)) {
			throw new IllegalArgumentException("Error. Start date must be before stop date.");
		}
		
		// Range-based mapper: ticks are spaced on the computed scale unit rather than placed at
		// the data points.
		DateAxisMapper mapper = new DateAxisMapper(firstDate, lastDate);
		int scaleUnit = computeFinestScaleUnits(firstDate, lastDate);
		mapper.setFinestScaleUnits(scaleUnit);
		mapper.setStartingScaleUnits(1);
		
		mapper.setVisibleRange(firstDate, lastDate);

		if (cal == null) {
			tracer.trace("Setting calendar.");
			mapper.setCalendar(calendar);
		} else {
			mapper.setCalendar(cal);
		}
		
		// The shared session format is set for scale units 1, 5 and 2. The field is read directly,
		// so a later setDateFormat call affects mappers created afterwards.
		mapper.setDateFormat(dateFormat, 1);
		mapper.setDateFormat(dateFormat, 5);
		mapper.setDateFormat(dateFormat, 2);
		tracer.trace("Leaving the <createAxisMapper> method.");
		return mapper;
	}

	public final AxisMapper createAxisMapper(Date[] dates) {
		return (createAxisMapper(dates, null));
	}

	public final AxisMapper createAxisMapper(Date[] dates, java.util.Calendar cal) {
		return (createAxisMapper(dates, cal, null));
	}

	/**
	 * List-based mapper: tick positions are exactly the given dates, which must number at least
	 * two and be in order for the visible range to be the first to the last.
	 */
	public final AxisMapper createAxisMapper(Date[] dates, java.util.Calendar cal, java.text.DateFormat df) {
	
		tracer.trace("Entering the <createAxisMapper> method.");
		if (dates.length < 2) {
			throw new IllegalArgumentException("Error. Number of dates must be at least two.");
		}
		DateListAxisMapper mapper = new DateListAxisMapper(dates);
		// Visible range uses the first and last array elements, so the array order defines the
		// span.
		mapper.setVisibleRange(dates[0], dates[dates.length - 1]);
		
		if (cal == null) {
			mapper.setCalendar(calendar);
		} else {
			mapper.setCalendar(cal);
		}
		
		if (df != null) {
			tracer.trace("Setting date format.");
			mapper.setDateFormat(df);
		} else {
			tracer.trace("Setting DEFAULT date format.");
			// Falls back to the session's SHORT/SHORT format in the session timezone.
			mapper.setDateFormat(getDateFormat());
		}
		
		tracer.trace("Leaving the <createAxisMapper> method.");
		return mapper;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}


	private void initFactory(UserSession session) {
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		
		// A missing parameter falls back to GMT. TimeZone.getTimeZone also returns GMT for IDs it
		// does not recognise.
		String zoneID = memento.getParameter("Timezone");
		if (zoneID == null)
			zoneID = "GMT";
		TimeZone tz = TimeZone.getTimeZone(zoneID);
		Locale locale = session.getLocale();
		
		if (locale == null) {
			locale = Locale.US;
		}

		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		
		tracer.trace("TIMEZONE = [{0}]", tz);
		// The format and the calendar use the same zone, so labels and tick boundaries agree.
		dateFormat.setTimeZone(tz);
		
		calendar = new GregorianCalendar(tz);
	}


	/**
	 * Replaces the format only for mappers created after this call; existing mappers keep the
	 * instance they were given.
	 */
	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}
}
