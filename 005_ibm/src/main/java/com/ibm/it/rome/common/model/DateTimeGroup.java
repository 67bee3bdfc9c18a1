/*
 * Combines a date field group, a time field group and an AM/PM list, plus an optional time zone
 * list, into one Date. update() pushes the stored date (or the current instant) out to the
 * subfields, and validate() reads them back, builds a Calendar in the current zone and locale, and
 * stores the result. A validated flag skips repeat validation of a non-controlled group until
 * setValues clears it. Optional checks reject a date after now, or after a linked stop group,
 * which is revalidated first.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.action.policy.AbstractPolicy;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeGroup extends AbstractWidget implements Widget.WidgetGroup {
	
	/**
	 * GMT stays in force until setTimeZone, setTimeZoneList or validate with a time zone list
	 * replaces it.
	 */
	private TimeZone timeZone = TimeZone.getTimeZone("GMT");
	private Locale locale = Locale.US;
	/**
	 * Stays null until update fills it with the current instant or validate computes it, so
	 * getDate can return null before either call.
	 */
	private Date date = null;
	private final TextFieldGroup.DateFieldGroup dateGroup;
	private final TextFieldGroup.TimeFieldGroup timeGroup;
	private final SelectionList amPmList;
	private SelectionList timeZoneList = null;
	/**
	 * Null means isAmPmRequired has not run yet; after its first call the result is kept here.
	 */
	private Boolean amPmRequired = null;
	/**
	 * Set by validate and cleared by setValues; while it is set, a non-controlled group returns
	 * from validate at once.
	 */
	private boolean validated = false;
	private boolean hidden = false;
	/**
	 * When set, validate flags the group if its date lies after the current instant.
	 */
	private boolean boundedToNow = false;
	
	/**
	 * When set, this group's date must not lie after the stop group's date.
	 */
	private DateTimeGroup stopDateTime = null;
	
	public DateTimeGroup(String aWidgetId, TextFieldGroup.DateFieldGroup aDateGroup, TextFieldGroup.TimeFieldGroup aTimeGroup, SelectionList anAmPmList) {
		super(aWidgetId, true);
		enabled = true;
		dateGroup = aDateGroup;
		timeGroup = aTimeGroup;
		amPmList = anAmPmList;
		
		//Remember to set parent in subwidgets
		dateGroup.setParent(this);
		timeGroup.setParent(this);
		amPmList.setParent(this);
	}
	
	/* (non-Javadoc)
	 * @see Widget.WidgetGroup#widgets()
	 */
	public Iterator widgets() {
		// Holds the two field groups first, then each of their fields, and the AM/PM list last
		// only when the locale uses AM/PM; the time zone list is never included.
		List list = new ArrayList();
		list.add(dateGroup);
		list.add(timeGroup);
		Iterator datefields = dateGroup.widgets();
		Iterator timefields = timeGroup.widgets();
		while(datefields.hasNext()) {
			list.add(datefields.next());
		}
		while(timefields.hasNext()) {
			list.add(timefields.next());
		}
		
		if(this.isAmPmRequired()) {
			list.add(amPmList);
		}
		return list.iterator();
	}
	
	/*
	 * @see Widget#format(java.util.Locale)
	 */
	public void format(Locale locale) {
		// The stored locale is also used later by update, isAmPmRequired and validate for the
		// Calendar.
		this.locale = locale;
		dateGroup.format(this.locale);
		timeGroup.format(this.locale);
		amPmList.format(this.locale);
	}
	
	/* (non-Javadoc)
	 * @see Widget#getTipText()
	 */
	public String getTipText() {
		return "";
	}

	/* (non-Javadoc)
	 * @see Widget#getLabel()
	 */
	public String getLabel() {
		return widgetId;
	}
	
	/**
	 * The values are not read; the call only clears the flag so the next validate recomputes the
	 * date.
	 */
	public void setValues(String[] values) {
		this.validated = false;
	}
	
	public void update() {
		if(this.date==null) {
			this.date = new Date();
		}
		dateGroup.setLocale(locale);
		dateGroup.setTimeZone(timeZone);
		dateGroup.setDate(this.date);
		dateGroup.updateFields();
		
		timeGroup.setDate(this.date);
		timeGroup.setTimeZone(timeZone);
		timeGroup.setLocale(locale);
		// The list gets the Calendar.AM_PM value, 0 for AM and 1 for PM; for example 15:30 in the
		// group's zone selects 1.
		if(isAmPmRequired()) {
			timeGroup.set12Hours();
			Calendar calendar = Calendar.getInstance(timeZone, locale);
			calendar.setTime(this.date);
			amPmList.setSelectedValues(new Object[] {new Integer(calendar.get(Calendar.AM_PM))});
		}
		else {
			timeGroup.set24Hours();
		}
		timeGroup.updateFields();
	}
	
	public boolean isAmPmRequired() {
		if(this.amPmRequired==null) {
			//The locale uses AM/PM if its formatted date-time has an AM/PM field
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
			FieldPosition fieldPos = new FieldPosition(DateFormat.AM_PM_FIELD);
			dateFormat.format(new Date(), new StringBuffer(), fieldPos);
			if(fieldPos.getBeginIndex()==0 && fieldPos.getEndIndex()==0) {
				amPmRequired = Boolean.FALSE;
			}
			else {
				amPmRequired = Boolean.TRUE;
			}
		}
		return amPmRequired.booleanValue();
	}
	
	/*
	 * @see Widget#validate()
	 */
	public void validate() {
		tracer.entry("validate");
		// Controlled groups are recomputed on every call, because their enabled state can change
		// between calls.
		if(validated && !controlled) {
			tracer.exit("validate");
			return;
		}
		// The flag is set before sub-validation, so the early error return below still counts as
		// validated.
		this.setError(false);
		this.validated = true;
		dateGroup.validate();
		timeGroup.validate();
		amPmList.validate();
		// The first selected zone ID, or GMT with no selection, becomes the zone for the Calendar
		// built below.
		SelectionList aTimeZone = timeZoneList;
		if(aTimeZone!=null) {
			aTimeZone.validate();
			String zoneId = selectedZoneId(aTimeZone);
			tracer.trace("Time zone is [{0}]", zoneId);
			timeZone = TimeZone.getTimeZone(zoneId);
		}
		// On a field error the method returns before building a date, so date keeps its earlier
		// value.
		if(dateGroup.hasError() || timeGroup.hasError())
		{
			this.setError(true);
			tracer.trace("Date or time group have one or more errors.");
			tracer.exit("validate");
			return;
		}
		int year = dateGroup.getYear();
		int month = dateGroup.getMonth();
		int day = dateGroup.getDayOfMonth();
		int hour = timeGroup.getHour();
		int minute = timeGroup.getMinutes();
		int seconds = timeGroup.getSeconds();
		int aAmPm = -1;
		if(timeGroup.is12Hours()) {
			aAmPm = ((Integer)amPmList.getSelectedValues()[0]).intValue();
		}
		if(aAmPm>-1) {
			tracer.trace("Date is: YEAR[{0}] MONTH[{1}] DAY[{2}] HOUR[{3}] MINUTE[{4}] SECOND[{5}] AM-PM[{6}]", new Object[] {new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minute), new Integer(seconds), aAmPm==0?"AM":"PM"});
		}
		else {
			tracer.trace("Date is: YEAR[{0}] MONTH[{1}] DAY[{2}] HOUR[{3}] MINUTE[{4}] SECOND[{5}]", new Object[] {new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minute), new Integer(seconds)});
		}
		
		Calendar calendar = Calendar.getInstance(timeZone, locale);
		// clear() zeroes every field, milliseconds included, so nothing is carried over from the
		// instant getInstance captured.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// Calendar.MONTH is zero-based (0 is January); the value from getMonth is passed
		// unchanged.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		if(timeGroup.is12Hours()) {
			// Calendar.HOUR runs 0 to 11, so 12 becomes 0: 12 PM gives HOUR 0 with AM_PM 1, which
			// is noon, and 12 AM gives midnight.
			calendar.set(Calendar.HOUR, hour==12 ? 0 : hour);
			calendar.set(Calendar.AM_PM, aAmPm);
		}
		else {
			calendar.set(Calendar.HOUR_OF_DAY, hour);
		}
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
		// On an IllegalArgumentException the earlier date is kept and the group is flagged.
		try {
			date = calendar.getTime();
		}
		catch(IllegalArgumentException ex) {
			tracer.log("Illegal date. ERROR.");
			this.setError(true);
		}
		if(boundedToNow) {
			// A Date is an absolute instant, so the zone passed here does not change the
			// comparison.
			Date now = Calendar.getInstance(timeZone).getTime();
			if(date.after(now)) {
				tracer.log("Date is after to now");
				this.setError(true);
				dateGroup.setFieldsErrorStatus(true);
				timeGroup.setFieldsErrorStatus(true);
				if(amPmList!=null) {
					amPmList.setError(true);
				}
			}
		}
		
		if(stopDateTime!=null) {
			// Clearing the stop group's flag forces it to rebuild its date from its current fields
			// before the comparison.
			stopDateTime.validated = false;
			stopDateTime.validate();
			if(stopDateTime.hasError()==false) {
				// after() is strict, so equal start and stop dates pass; a failure flags both
				// groups, their field groups, AM/PM lists and time zone lists.
				if(date.after(stopDateTime.date)) {
					tracer.log("Start date is after stop date. ERROR");
					this.setError(true);
					stopDateTime.setError(true);
					dateGroup.setError(true);
					dateGroup.setFieldsErrorStatus(true);
					timeGroup.setError(true);
					timeGroup.setFieldsErrorStatus(true);
					if(timeZoneList!=null) timeZoneList.setError(true);
					stopDateTime.dateGroup.setError(true);
					stopDateTime.dateGroup.setFieldsErrorStatus(true);
					stopDateTime.timeGroup.setError(true);
					stopDateTime.timeGroup.setFieldsErrorStatus(true);
					if(amPmList!=null) {
						amPmList.setError(true);
					}
					if(stopDateTime.timeZoneList!=null) {
						stopDateTime.timeZoneList.setError(true);
					}
				}
			}
		}
		
		
		tracer.exit("validate");
	}
	
	public void setStopDateTime(DateTimeGroup aStopDateTime) {
		stopDateTime = aStopDateTime;
	}
	
	public void setTimeZoneList(SelectionList aTimeZoneList) {
		timeZoneList = aTimeZoneList;
		// The zone is applied at once from the current selection, so update can use it before any
		// validate.
		this.setTimeZone(TimeZone.getTimeZone(selectedZoneId(aTimeZoneList)));
	}

	/**
	 * Returns the first selected value of the list as a time zone ID, or GMT with no selection.
	 */
	private static String selectedZoneId(SelectionList aTimeZoneList) {
		Object[] selected = aTimeZoneList.getSelectedValues();
		return selected!=null ? (String)selected[0] : "GMT";
	}
	/**
	 * @return
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	/**
	 * @return
	 */
	public final TextFieldGroup.DateFieldGroup getDateGroup() {
		return dateGroup;
	}

	/**
	 * @return
	 */
	public final TextFieldGroup.TimeFieldGroup getTimeGroup() {
		return timeGroup;
	}

	/**
	 * @return
	 */
	public final SelectionList getAmPmList() {
		return amPmList;
	}

	/**
	 * @param locale
	 */
	public final void setLocale(Locale locale) {
		this.locale = locale;
	}

	public boolean isHidden() {
		return hidden;
	}
	
	public void setHidden(boolean isHidden) {
		hidden = isHidden;
	}
	
	public void accept(AbstractPolicy aPolicy) {
		// dummy method
	}
	
	public void setUpperBoundToNow(boolean isUpperBoundToNow) {
		boundedToNow = isUpperBoundToNow;
	}
	
	public boolean isBoundedToNow() {
		return boundedToNow;
	}
	
}
