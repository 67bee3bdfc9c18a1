/*
 * Builds chart axis mappers over dates, either from an explicit list of dates or from a start and
 * stop date. Both kinds share one short date-time format and one Gregorian calendar, created for
 * the locale and time zone passed to the public constructor. The start/stop variant picks its
 * finest scale unit from the length of the range through computeFinestScaleUnits. Calendar and
 * format arguments override the shared ones when they are not null, and setDateFormat replaces the
 * shared format for later calls.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import lt.monarch.chart.AxisMapper;
import lt.monarch.chart.mapper.DateAxisMapper;
import lt.monarch.chart.mapper.DateListAxisMapper;


public final class AxisMapperFactory {

    /**
     * These defaults are overwritten by the public constructor before initFactory reads them.
     */
    private Locale locale = Locale.US;

    private TimeZone timeZone = TimeZone.getTimeZone("GMT");

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AxisMapperFactory.class);

    private DateFormat dateFormat = null;

    private Calendar calendar = null;

    /**
     * Durations are in milliseconds to match Date.getTime differences, so DAY is 86,400,000.
     */
    public final long SECOND = 1000L;

    public final long MINUTE = 60L * SECOND;

    public final long HOUR = 60L * MINUTE;

    public final long DAY = 24L * HOUR;

    public final long THIRTY_DAYS = 30L * DAY;

    /**
     * This constructor never runs initFactory, so the shared format and calendar would stay null.
     */
    private AxisMapperFactory() {
    }

    public AxisMapperFactory(Locale locale, TimeZone timeZone) {
        this.locale = locale;
        this.timeZone = timeZone;
        initFactory();
    }

    /**
     * Walks a ladder of units from seconds up to thirty-day periods, dividing the range in
     * milliseconds with integer division. It returns the code paired with the first unit whose
     * count falls below 120, or below 2 of the next unit. Ranges of 120 or more thirty-day periods
     * get 1. Equal dates give a zero range and return 13, and a start after the stop throws.
     */
    public int computeFinestScaleUnits(Date startDate, Date stopDate) {
        long range = 0L;

        if (startDate.after(stopDate)) {
            throw new IllegalArgumentException("ERROR. Start date is AFTER stop date.");
        } else {
            range = stopDate.getTime() - startDate.getTime();
        }

        if (Math.round(range / SECOND) < 120L) {
            return 13;
        }
        if (Math.round(range / MINUTE) < 2L) {
            return 13;
        }
        // Example: a 90-minute range is 5400 seconds, which passes the first test, and 90 minutes,
        // which is below 120, so it returns 12.
        if (Math.round(range / MINUTE) < 120L) {
            return 12;
        }
        if (Math.round(range / HOUR) < 2L) {
            return 12;
        }
        if (Math.round(range / HOUR) < 120L) {
            return 11;
        }
        if (Math.round(range / DAY) < 2L) {
            return 11;
        }
        if (Math.round(range / DAY) < 120L) {
            return 5;
        }
        if (Math.round(range / Long.valueOf(7L * DAY)) < 2L) {
            return 5;
        }
        if (Math.round(range / Long.valueOf(7L * DAY)) < 120L) {
            return 4;
        }
        if (Math.round(range / Long.valueOf(30L * DAY)) < 2L) {
            return 4;
        }
        if (Math.round(range / Long.valueOf(30L * DAY)) < 120L) {
            return 2;
        }

        return 1;
    }

    public final AxisMapper createAxisMapper(Date dates[]) {
        return createAxisMapper(dates, null);
    }

    public final AxisMapper createAxisMapper(Date dates[], Calendar calendar) {
        return createAxisMapper(dates, calendar, null);
    }

    /**
     * Needs at least two dates; the visible range runs from the first array element to the last,
     * so the array order decides the axis ends.
     */
    public final AxisMapper createAxisMapper(Date dates[], Calendar calendar, DateFormat dateFormat) {
        tracer.trace("Entering the <createAxisMapper> method.");
        DateListAxisMapper dateListAxisMapper = null;

        if (dates.length < 2) {
            throw new IllegalArgumentException("Error. Number of dates must be at least two.");
        }

        dateListAxisMapper = new DateListAxisMapper(dates);

        dateListAxisMapper.setVisibleRange(dates[0], dates[dates.length - 1]);

        if (calendar == null) {
            dateListAxisMapper.setCalendar(this.calendar);
        } else {
            dateListAxisMapper.setCalendar(calendar);
        }

        if (dateFormat != null) {
            tracer.trace("Setting date format.");
            dateListAxisMapper.setDateFormat(dateFormat);
        } else {
            tracer.trace("Setting DEFAULT date format.");
            // Falls back to the shared format, which setDateFormat may have replaced.
            dateListAxisMapper.setDateFormat(this.getDateFormat());
        }

        tracer.trace("Leaving the <createAxisMapper> method.");
        return dateListAxisMapper;
    }

    public final AxisMapper createAxisMapper(Date startDate, Date stopDate) {
        return createAxisMapper(startDate, stopDate, null);
    }

    /**
     * The dates are checked here and again in computeFinestScaleUnits. The mapper is given
     * starting scale unit 1 and the finest unit computed from the range.
     */
    public final AxisMapper createAxisMapper(Date startDate, Date stopDate, Calendar calendar) {
        tracer.trace("Entering the <createAxisMapper> method.");
        int finestScaleUnits;
        DateAxisMapper dateAxisMapper = null;

        if (startDate.after(stopDate)) {
            throw new IllegalArgumentException("Error. Start date must be before stop date.");
        }

        finestScaleUnits = computeFinestScaleUnits(startDate, stopDate);

        dateAxisMapper = new DateAxisMapper(startDate, stopDate);
        dateAxisMapper.setFinestScaleUnits(finestScaleUnits);
        dateAxisMapper.setStartingScaleUnits(1);
        dateAxisMapper.setVisibleRange(startDate, stopDate);

        if (calendar == null) {
            tracer.trace("Setting calendar.");
            dateAxisMapper.setCalendar(this.calendar);
        } else {
            dateAxisMapper.setCalendar(calendar);
        }

        // Uses the shared format field, not an argument, for scale units 1, 5 and 2.
        dateAxisMapper.setDateFormat(dateFormat, 1);
        dateAxisMapper.setDateFormat(dateFormat, 5);
        dateAxisMapper.setDateFormat(dateFormat, 2);
        tracer.trace("Leaving the <createAxisMapper> method.");
        return dateAxisMapper;
    }

    public DateFormat getDateFormat() {
        return this.dateFormat;
    }

    /**
     * Must run before any createAxisMapper call, because both variants read the calendar and
     * format built here. Both use the configured time zone.
     */
    private void initFactory() {
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, this.locale);
        tracer.trace("TIMEZONE = [{0}]", this.timeZone);
        dateFormat.setTimeZone(this.timeZone);
        calendar = new GregorianCalendar(this.timeZone);
    }

    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }
}
