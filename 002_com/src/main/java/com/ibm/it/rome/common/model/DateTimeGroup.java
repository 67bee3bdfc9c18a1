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

/**
 * This class implements a group of widgets organized to represent date/time information.<br>
 * This class contains a <code>DateFieldGroup</code> and a <code>TimeFieldGroup</code>
 * and a <code>SelectionList</code> which is used to set AM or PM if the time is in 12 hours format,
 * plus an optional <code>SelectionList</code> of time zones.<br>
 *
 */
public class DateTimeGroup extends AbstractWidget implements Widget.WidgetGroup {
	// Contains the TimeZone associated with this object. Default is GMT
	private TimeZone timeZone = TimeZone.getTimeZone("GMT");

	// Contains the Locale associated with this object. Default is US
	private Locale locale = Locale.US;

	// Contains the value of this Date/Time Group
	private Date date = null;

	private final TextFieldGroup.DateFieldGroup dateGroup;
	private final TextFieldGroup.TimeFieldGroup timeGroup;
	// Used to set AM or PM
	private final SelectionList amPmList;
	// Used to set the timezone, if null then the DateTimeGroup will show only the local timezone
	private SelectionList timeZoneList = null;

	// This variable will contain TRUE is the time requires AM/PM, FALSE otherwise
	// The value is obtained from the DateFormat of this class
	private Boolean amPmRequired = null;

	// Avoids multiple executions of the method that validates the widget.
	private boolean validated = false;

	private boolean hidden = false;

	// Indicates if the date time selected can be up to 'now'
	private boolean boundedToNow = false;

	private DateTimeGroup stopDateTime = null;

	/**
	 * The <code>DateTimeGroup</code> constructor.<br>
	 * @param id - The widget identifier
	 * @param dateGroup - The <code>DateFieldGroup</code>
	 * @param timeGroup - the <code>TimeFieldGroup</code>
	 * @param amPmList - the <code>SelectionList</code> used to set AM or PM if the time is in 12 hours format.
	 */
	public DateTimeGroup(String id, TextFieldGroup.DateFieldGroup dateGroup, TextFieldGroup.TimeFieldGroup timeGroup, SelectionList amPmList) {
		super(id, true);
		this.enabled = true;
		this.dateGroup = dateGroup;
		this.timeGroup = timeGroup;
		this.amPmList = amPmList;
		this.dateGroup.setParent(this);
		this.timeGroup.setParent(this);
		// The sub widgets report to this group as their parent.
		this.amPmList.setParent(this);
	}

	/**
	 * @see com.ibm.it.rome.common.model.Widget#widgets()
	 */
	public Iterator widgets() {
		final List arr = new ArrayList();
		arr.add(this.dateGroup);
		arr.add(this.timeGroup);
		final Iterator dateWidgets = this.dateGroup.widgets();
		final Iterator timeWidgets = this.timeGroup.widgets();
		while (dateWidgets.hasNext())
			arr.add(dateWidgets.next());
		while (timeWidgets.hasNext())
			arr.add(timeWidgets.next());
		// The AM/PM list is exposed only for locales whose time format has an AM/PM field.
		if (isAmPmRequired())
			arr.add(this.amPmList);
		return arr.iterator();
	}

	public void format(Locale locale) {
		this.locale = locale;
		this.dateGroup.format(locale);
		this.timeGroup.format(locale);
		this.amPmList.format(locale);
	}

	/**
	 * Returns an empty string.<br>
	 */
	public String getTipText() {
		return "";
	}

	public String getLabel() {
		return this.widgetId;
	}

	/**
	 * @see com.ibm.it.rome.common.model.Widget#setValues(java.lang.String[])
	 */
	public void setValues(String[] values) {
		validated = false;
	}

	/**
	 * Updates sub widgets then get internal <code>Date</code>;<br>
	 * initializes sub widgets (which are responsible of time formatting) and sets explicitly 12/24 hour time format.<br>
	 * Then updates AM/PM <code>SelectionList</code>;<br>
	 * The last actions is an update of <code>DateFieldGroup</code> and <code>TimeFieldGroup</code>.<br>
	 * @see com.ibm.it.rome.common.model.TextFieldGroup.TimeFieldGroup#updateFields()<br>
	 * @see com.ibm.it.rome.common.model.TextFieldGroup.DateFieldGroup#updateFields()<br>
	 */
	public void update() {
		// Without a set date, the fields show the current time.
		if (date == null)
			date = new Date();
		this.dateGroup.setLocale(locale);
		this.dateGroup.setTimeZone(timeZone);
		this.dateGroup.setDate(date);
		this.dateGroup.updateFields();

		this.timeGroup.setDate(date);
		this.timeGroup.setTimeZone(timeZone);
		this.timeGroup.setLocale(locale);
		if (isAmPmRequired()) {
			this.timeGroup.set12Hours();
			Calendar cal = Calendar.getInstance(timeZone, locale);
			cal.setTime(date);
			// Calendar.AM_PM gives 0 for AM and 1 for PM, and these integers are used as the list
			// values.
			this.amPmList.setSelectedValues(new Object[] {new Integer(cal.get(Calendar.AM_PM))});
		} else {
			this.timeGroup.set24Hours();
 		}

		this.timeGroup.updateFields();
	}

	public boolean isAmPmRequired() {
		// Computed once and cached, so a later change of locale through format or setLocale does
		// not update it.
		if (amPmRequired == null) {
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
			FieldPosition pos = new FieldPosition(DateFormat.AM_PM_FIELD);
			df.format(new Date(), new StringBuffer(), pos);
			// A zero-width field position means the LONG date-time pattern has no AM/PM marker.
			if (pos.getBeginIndex() == 0 && pos.getEndIndex() == 0)
				amPmRequired = Boolean.FALSE;
			else
				amPmRequired = Boolean.TRUE;
		}
		return amPmRequired.booleanValue();
	}

	/**
	 * After date and time fields are validated, the action to be performed is described below.<br>
	 * <li>Build <code>Date</code>;</li>
	 * <li>If time can't be after 'now', checks if the date of today is equally or greater than the date built in the previous step;</li>
	 * <li>If 'stopDateTime is not null (meaning that start date time is a selected value), then check if this values is greater than start date time value.</li>
	 */
	public void validate() {
		tracer.entry("validate");
		// Runs again while the group is controlled, because its controller triggers validation
		// after changing its state.
		if (!validated || controlled) {
			setError(false);
			validated = true;
			this.dateGroup.validate();
			this.timeGroup.validate();

			this.amPmList.validate();

			if (this.timeZoneList != null) {
				this.timeZoneList.validate();
				// The first selected value is taken as a time zone ID; with no selection GMT is
				// used, as in setTimeZoneList.
				String tzID = selectedTimeZoneID(this.timeZoneList);
				tracer.trace("Time zone is [{0}]", tzID);
				this.timeZone = TimeZone.getTimeZone(tzID);
			}

			if (this.dateGroup.hasError() || this.timeGroup.hasError()) {
				setError(true);
				tracer.trace("Date or time group have one or more errors.");
				tracer.exit("validate");
				return;
			}

			final int year = this.dateGroup.getYear();
			final int month = this.dateGroup.getMonth();
			final int day = this.dateGroup.getDayOfMonth();
			final int hour = this.timeGroup.getHour();
			final int minutes = this.timeGroup.getMinutes();
			final int seconds = this.timeGroup.getSeconds();
			int amPm = -1;
			// In 12H time format, the am/pm flag is mandatory
			if (this.timeGroup.is12Hours()) {
				amPm = ((Integer) this.amPmList.getSelectedValues()[0]).intValue();
			}
			if (amPm > -1)
				tracer.trace("Date is: YEAR[{0}] MONTH[{1}] DAY[{2}] HOUR[{3}] MINUTE[{4}] SECOND[{5}] AM-PM[{6}]", new Object[] {new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minutes), new Integer(seconds), amPm == 0 ? "AM" : "PM"});
			else
				tracer.trace("Date is: YEAR[{0}] MONTH[{1}] DAY[{2}] HOUR[{3}] MINUTE[{4}] SECOND[{5}]", new Object[] {new Integer(year), new Integer(month), new Integer(day), new Integer(hour), new Integer(minutes), new Integer(seconds)});
			Calendar cal = Calendar.getInstance(timeZone, locale);
			// Clearing zeroes the fields that are not set, such as milliseconds, so equal inputs
			// build equal dates.
			cal.clear();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);
			if (this.timeGroup.is12Hours()) {
				// Calendar.HOUR runs from 0 to 11, so 12 AM becomes 0 AM (midnight) and 12 PM
				// becomes 0 PM (noon).
				cal.set(Calendar.HOUR, hour == 12 ? 0 : hour);
				cal.set(Calendar.AM_PM, amPm);
			} else {
				cal.set(Calendar.HOUR_OF_DAY, hour);
			}
			cal.set(Calendar.MINUTE, minutes);
			cal.set(Calendar.SECOND, seconds);

			try {
				// getTime throws here only when the calendar is not lenient.
				this.date = cal.getTime();
			} catch (IllegalArgumentException e) {
				// Illegal date
				tracer.log("Illegal date. ERROR.");
				setError(true);
			}

			if (boundedToNow) {
				Date now = Calendar.getInstance(timeZone).getTime();
				if (this.date.after(now)) {
					tracer.log("Date is after to now");
					setError(true);
					this.dateGroup.setFieldsErrorStatus(true);
					this.timeGroup.setFieldsErrorStatus(true);
					if (this.amPmList != null) this.amPmList.setError(true);
				}
			}

			// The stop group is revalidated here so that its date is current before the
			// comparison; an error on either side marks both groups' fields.
			if (stopDateTime != null) {
				stopDateTime.validated = false;
				stopDateTime.validate();
				if (!stopDateTime.hasError()) {
					if (this.date.after(stopDateTime.date)) {
						tracer.log("Start date is after stop date. ERROR");
						setError(true);

						stopDateTime.setError(true);
						this.dateGroup.setError(true);
						this.dateGroup.setFieldsErrorStatus(true);
						this.timeGroup.setError(true);
						this.timeGroup.setFieldsErrorStatus(true);

						if (this.timeZoneList != null) this.timeZoneList.setError(true);

						stopDateTime.dateGroup.setError(true);
						stopDateTime.dateGroup.setFieldsErrorStatus(true);
						stopDateTime.timeGroup.setError(true);
						stopDateTime.timeGroup.setFieldsErrorStatus(true);

						if (this.amPmList != null) this.amPmList.setError(true);

						if (stopDateTime.timeZoneList != null) stopDateTime.timeZoneList.setError(true);
					}
				}
			}

		}
		tracer.exit("validate");
	}

	public void setStopDateTime(DateTimeGroup stopDateTime) {
		this.stopDateTime = stopDateTime;
	}

	public void setTimeZoneList(SelectionList timeZoneList) {
		this.timeZoneList = timeZoneList;
		// With no selection the time zone falls back to GMT, the same as the default.
		this.setTimeZone(TimeZone.getTimeZone(selectedTimeZoneID(timeZoneList)));
	}

	/**
	 * Returns the first selected value of the list as a time zone ID, or GMT with no selection.
	 */
	private static String selectedTimeZoneID(SelectionList timeZoneList) {
		Object[] selected = timeZoneList.getSelectedValues();
		return selected != null ? (String) selected[0] : "GMT";
	}
	
	/**
	 * @return Returns the date.
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date The date to set.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return Returns the timeZone.
	 */
	public TimeZone getTimeZone() {
		return this.timeZone;
	}

	/**
	 * @param timeZone The timeZone to set.
	 */
	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
	
	/**
	 * @return Returns the dateGroup.
	 */
	public final TextFieldGroup.DateFieldGroup getDateGroup() {
		return dateGroup;
	}
	/**
	 * @return Returns the timeGroup.
	 */
	public final TextFieldGroup.TimeFieldGroup getTimeGroup() {
		return timeGroup;
	}
	/**
	 * @return Returns the amPmList.
	 */
	public final SelectionList getAmPmList() {
		return amPmList;
	}

	/**
	 * @param locale The locale to set.
	 */
	public final void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * @see com.ibm.it.rome.common.model.Widget#isHidden()
	 */
	public boolean isHidden() {
		return this.hidden;
	}

	/**
	 * @see com.ibm.it.rome.common.model.Widget#setHidden(boolean)
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void accept(AbstractPolicy p) {
	}

	public void setUpperBoundToNow(boolean boundedToNow) {
		this.boundedToNow = boundedToNow;
	}

	public boolean isBoundedToNow() {
		return this.boundedToNow;
	}
}
