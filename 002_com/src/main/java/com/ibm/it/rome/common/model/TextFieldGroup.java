/*
 * Groups text fields into one widget that validates them together and carries a single error flag.
 * Fields are kept in a map for lookup by id and in a separate id list, and the list's order is
 * what fieldKeys and toString follow. validate runs each child's own check, flags the group if any
 * child fails, and then skips later calls until setValues clears the flag, unless controlled is
 * set. The nested date group adds strict calendar checks and optional upper limits, and reorders
 * its fields to match a locale's long date style. The nested time group enforces a 12-hour limit
 * and can copy a Date back into its fields.
 */
package com.ibm.it.rome.common.model;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TextFieldGroup extends AbstractWidget implements Widget.WidgetGroup {
	/**
	 * Maps each id to its field. A later field with the same id replaces the earlier one here,
	 * while fieldIds keeps both entries.
	 */
	protected Map fields = null;
	/**
	 * Field ids in insertion order, because the map has no order. DateFieldGroup.format rewrites
	 * this list to match the locale.
	 */
	protected List fieldIds = null;
	/**
	 * Set after a full validate pass and cleared by setValues. While it is true, validate returns
	 * at once unless controlled is set.
	 */
	protected boolean validated = false;
	
	/**
	 * Each field gets this group as its parent before it is registered under its own id. A null
	 * array throws on the length read.
	 */
	public TextFieldGroup (String id, TextField[] fields) {
		super(id, true);
		
		this.fields = new HashMap();
		this.fieldIds = new ArrayList();
		
		for (int i=0; i<fields.length; i++) {
			fields[i].setParent(this);
			this.fields.put(fields[i].getId(), fields[i]);
			this.fieldIds.add(fields[i].getId());
		}
	}

	public TextFieldGroup (String id) {
		super(id, true);
		
		this.fields = new HashMap();
		this.fieldIds = new ArrayList();
	}

	/**
	 * The id is read at call time, so it must be set before the field is added. The new id goes to
	 * the end of the key order.
	 */
	public final void addTextField(TextField field) {
		field.setParent(this);
		this.fields.put(field.getId(), field);
		this.fieldIds.add(field.getId());		
	}

	/**
	 * Values come in hash order, not in the order fieldKeys gives.
	 */
	public final Iterator fields() {
		return this.fields.values().iterator();
	}

	public void format(Locale locale) {
		setLabel(locale);
		setTipText(locale);
	}

	/**
	 * Pushes the flag down to every child so the group and its fields agree.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Iterator iterator = fields();
		while (iterator.hasNext()) {
			((TextField) iterator.next()).setEnabled(enabled);
		}
	}

	/**
	 * Same propagation as setEnabled, for the required flag.
	 */
	public void setRequired(boolean required) {
		super.setRequired(required);
		Iterator iterator = fields();
		while (iterator.hasNext()) {
			((TextField) iterator.next()).setRequired(required);
		}
	}
	
	public final Iterator fieldKeys() {
		return this.fieldIds.iterator();		
	}
	
	public final TextField getTextField(String id) {
		return (TextField) this.fields.get(id);
	}

	/**
	 * Throws NullPointerException if no field has the given id.
	 */
	public final void setFieldValue (String fieldId, String value) {
		((TextField) this.fields.get(fieldId)).setValue(value);		
	}

	/**
	 * Clears the validated flag so the next validate call checks every field again.
	 */
	public final void setValues(String[] value) {
		this.validated = false;
	}

	/**
	 * Sets or clears the error on every child without touching the group's own error flag.
	 */
	public final void setFieldsErrorStatus (boolean status) {
		Iterator iterator = fields();
		while (iterator.hasNext()) {
			((TextField) iterator.next()).setError(status);
		}
	}
	
	/**
	 * A group shows an empty tip rather than one of its own.
	 */
	protected void setTipText(Locale locale) {
		this.tipText = "";
	}
	
	public final Iterator widgets() {
		return fields.values().iterator();
	}

	/**
	 * Resets the group error and each child error before checking, so errors from an earlier pass
	 * do not linger. An empty group counts as valid.
	 */
	public void validate() {
		if (this.validated && !this.controlled) return;
		setError(false);
		if (fields.isEmpty()) {
			this.validated = true;
			return;
		}
		TextField field = null;
		Iterator iterator = widgets();
		while (iterator.hasNext()) {
			field = (TextField) iterator.next();
			field.setError(false);
			field.validate();
			// One failing child is enough to flag the group, but the loop still validates the rest
			// so each child gets its own error state.
			if (field.hasError())
				setError(true);
		}
		this.validated = true;
	}
	
	/**
	 * Prints the group id, then each field on its own line in fieldKeys order.
	 */
	public String toString () {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getId()).append("\n");
		Iterator iter = fieldKeys();
		String key = null;
		TextField f = null;
		while (iter.hasNext()) {
			key = (String) iter.next();
			f = getTextField(key);
			buffer.append(f.toString()).append("\n");
		}
		return buffer.toString();
	}
	
	/**
	 * Day, month and year fields checked as one real calendar date, using GMT and the US locale
	 * unless these are changed.
	 */
	public static final class DateFieldGroup extends TextFieldGroup {

		private final String dayId;
		private final String monthId;
		private final String yearId;
		private TimeZone timeZone = null;
		private Locale locale = null;
		/**
		 * Holds the date built by validate, or one given through setDate. updateFields copies it
		 * back into the fields.
		 */
		private Date date = null;
		private int dayValue;
		/**
		 * Zero-based, as Calendar.MONTH expects, so January is 0 even though the field shows 1.
		 */
		private int monthValue;
		private int yearValue;
		/**
		 * Another date group whose date this one must not come after. It is validated again inside
		 * this group's validate.
		 */
		private TextFieldGroup.DateFieldGroup stopDate = null;
		private boolean isBoundedToNow = false;
		private Date boundDate = null;
		
		/**
		 * Adds the fields as month, day, year. format may reorder the id list later.
		 */
		public DateFieldGroup(String id, String dayId, String monthId, String yearId) {
			super (id, new TextField[] {
				new TextField.MonthField(monthId, true),
				new TextField.DayField(dayId, true),
				new TextField.YearField(yearId, true)
			});
			
			this.timeZone = TimeZone.getTimeZone("GMT");
			this.locale = Locale.US;
			this.dayId = dayId;
			this.monthId = monthId;
			this.yearId = yearId;			
		}
		
		public DateFieldGroup() {
			this ("DATE");
		}
		
		public DateFieldGroup(String id) {
			super (id);
			this.timeZone = TimeZone.getTimeZone("GMT");
			this.locale = Locale.US;

			TextField.MonthField month = new TextField.MonthField();
			month.setParent(this);
			TextField.DayField day = new TextField.DayField();
			day.setParent(this);
			TextField.YearField year = new TextField.YearField();
			year.setParent(this);
			
			addTextField(month);
			addTextField(day);
			addTextField(year);
			
			this.dayId = day.getId();
			this.monthId = month.getId();
			this.yearId = year.getId();
		}
		
		public void setStopDate(TextFieldGroup.DateFieldGroup stopDate) {
			this.stopDate = stopDate;
		}
		
		public void setUpperBoundToNow(boolean isBoundedToNow) {
			this.isBoundedToNow = isBoundedToNow;
		}
		
		public void setBoundDate(Date boundDate) {
			this.boundDate = boundDate;
		}
		
		public void setTimeZone(TimeZone timeZone) {
			this.timeZone = timeZone;
		}

		public void setLocale(Locale locale) {
			this.locale = locale;
		}	
		
		public final void setDate(Date date) {
			this.date = date;
		}
		
		public final Date getDate() {
			return this.date;
		}

		/**
		 * Stops if any field failed its own check. Otherwise it sets year, month and day on a
		 * non-lenient Calendar one at a time, calling getTime after each so an out-of-range value
		 * throws at that step and the error is pinned to that field. For example, month field 4
		 * (Calendar 3) with day 31 fails only at the day step.
		 */
		public void validate() {
			super.validate();

			if (hasError()) return;
			
			final TextField.DayField day     = (TextField.DayField) this.fields.get(dayId);
			final TextField.MonthField month = (TextField.MonthField) this.fields.get(monthId);
			final TextField.YearField year   = (TextField.YearField) this.fields.get(yearId);

			Calendar test = Calendar.getInstance (this.timeZone, this.locale);
			// clear drops the current time, so the built date is midnight of the entered day in
			// timeZone.
			test.clear();
			test.setLenient(false);

			this.yearValue = year.getYear();
			try {
				test.set(Calendar.YEAR, this.yearValue);
				test.getTime();
			} catch (IllegalArgumentException e) {
				tracer.debug("Error on YEAR field. Wrong value [{0}]", this.yearValue);
				year.setError(true);
				setError(true);
			}

			// The field is one-based, so a field value of 12 becomes 11.
			this.monthValue = month.getMonth().intValue() - 1;
			try {
				test.set(Calendar.MONTH, this.monthValue);
				test.getTime();
			} catch (IllegalArgumentException e) {
				tracer.debug("Error on MONTH field. Wrong value [{0}]", this.monthValue);
				month.setError(true);
				setError(true);
			}

			this.dayValue = day.getDay();
			try {
				test.set(Calendar.DAY_OF_MONTH, this.dayValue);
				test.getTime();
			} catch (IllegalArgumentException e) {
				tracer.debug("Error on DAY field. Wrong value [{0}]", this.dayValue);
				day.setError(true);
				setError(true);
			}
			
			// The date is built only when all three parts passed.
			if (hasError()) return;

			try {
				this.date = test.getTime();
				// Equal start and stop dates pass, because only after() counts as an error. Both
				// groups are flagged on failure.
				if (this.stopDate != null) {
					this.stopDate.setError(false);
					this.stopDate.validate();
					if (!this.stopDate.hasError() && this.date.after(this.stopDate.date)) {
						tracer.log("Start date is after stop date. ERROR");
						setError(true);
						setFieldsErrorStatus(true);
						this.stopDate.setError(true);
						this.stopDate.setFieldsErrorStatus(true);
					}
				}
			} catch (IllegalArgumentException e) {
				setError(true);
			}

			// Compared with the current instant, so midnight of today passes and any later day
			// fails.
			if (this.isBoundedToNow) {
				Date now = Calendar.getInstance(this.timeZone).getTime();
				if (this.date.after(now)) {
					tracer.log("Date is after to now");
					setError(true);
					setFieldsErrorStatus(true);
				}
			}
			
			if (this.boundDate != null && this.date.after(this.boundDate)) {
				tracer.log("Date is after to bound date");
				setError(true);
				setFieldsErrorStatus(true);
			}

			// increment by 1 second
			test.add(Calendar.SECOND, 1);
			// The stored date ends up one second after midnight, while the limit checks above used
			// the midnight value.
			this.date = test.getTime();

			tracer.trace("Date: {0}", this.date.toString());
		}

		/**
		 * Formats the current date in the locale's LONG style only to learn where month, year and
		 * day begin, then rewrites fieldIds in that order. The formatted text is discarded.
		 */
		public void format(Locale locale) {
			super.format(locale);
			
			DateFormat format = DateFormat.getDateInstance(DateFormat.LONG, locale);
			FieldPosition month = new FieldPosition(DateFormat.MONTH_FIELD);
			FieldPosition year  = new FieldPosition(DateFormat.YEAR_FIELD);
			FieldPosition day   = new FieldPosition(DateFormat.DATE_FIELD);
			Date date = new Date();
			format.format(date, new StringBuffer(), month).toString();
			format.format(date, new StringBuffer(), year).toString();
			format.format(date, new StringBuffer(), day).toString();
			
			int d = day.getBeginIndex();
			int m = month.getBeginIndex();
			int y = year.getBeginIndex();
			
			// order the fields as they appear in the locale's long date format
			if (m < d && d < y) {
				tracer.trace("Date format [mm-dd-yyyy]");
				this.fieldIds.clear();
				this.fieldIds.add(monthId);
				this.fieldIds.add(dayId);
				this.fieldIds.add(yearId);
			} else

			if (d < m && m < y) {
				tracer.trace("Date format [dd-mm-yyyy]");
				this.fieldIds.clear();
				this.fieldIds.add(dayId);
				this.fieldIds.add(monthId);
				this.fieldIds.add(yearId);
			} else

			if (y < m && m < d) {
				tracer.trace("Date format [yyyy-mm-dd]");
				this.fieldIds.clear();
				this.fieldIds.add(yearId);
				this.fieldIds.add(monthId);
				this.fieldIds.add(dayId);
			} else {
				tracer.trace("DEFAULT date format [mm-dd-yyyy]");
				this.fieldIds.clear();
				this.fieldIds.add(monthId);
				this.fieldIds.add(dayId);
				this.fieldIds.add(yearId);
			}
		}

		public final int getDayOfMonth() {
			return this.dayValue;
		}

		/**
		 * Zero-based, as stored during validate.
		 */
		public final int getMonth() {
			return this.monthValue;
		}
		
		public final int getYear() {
			return this.yearValue;
		}

		/**
		 * Fills the fields from the held date, or from the current time when none is held, which
		 * also becomes the held date. The month is written one-based, so Calendar month 0 shows as
		 * 1.
		 */
		public void updateFields () {
			Calendar date = Calendar.getInstance(this.timeZone, this.locale);
			if (this.date == null) {
				this.date = new Date();
			}
			date.setTime(this.date);
			final int d = date.get(Calendar.DAY_OF_MONTH);
			final int m = date.get(Calendar.MONTH);
			final int y = date.get(Calendar.YEAR);
			
			TextField field = null;
			
			field = (TextField) this.fields.get(dayId);
			field.setValue(Integer.toString(d));

			field = (TextField) this.fields.get(monthId);
			field.setValue(Integer.toString(m+1));

			field = (TextField) this.fields.get(yearId);
			field.setValue(Integer.toString(y));
		}
	}






	/**
	 * Hour, minute and optional second fields checked together, with an optional 12-hour mode.
	 * Defaults are GMT and the US locale.
	 */
	public final static class TimeFieldGroup extends TextFieldGroup {

		private final String hourId;
		private final String minuteId;
		private final String secondId;
		private TimeZone timeZone = null;
		private Locale locale = null;
		private Date date = null;
		private int hourValue;
		private int minuteValue;
		private int secondValue;
		
		/**
		 * When true, hours above 12 fail validation and updateFields writes hours from 1 to 12.
		 */
		private boolean type12Hours = false;
		
		public TimeFieldGroup(String id, String hourId, String minuteId, String secondId) {
			super (id, new TextField[] {
				new TextField.HourField(hourId, true),
				new TextField.MinuteField(minuteId, true),
				new TextField.SecondField(secondId, true)
			});
			
			this.timeZone = TimeZone.getTimeZone("GMT");
			this.locale = Locale.US;
			this.hourId = hourId;
			this.minuteId = minuteId;
			this.secondId = secondId;
		}

		/**
		 * Two-field form. secondId stays null, so validate uses 0 seconds and updateFields skips
		 * the second field.
		 */
		public TimeFieldGroup(String id, String hourId, String minuteId) {
			super (id, new TextField[] {
				new TextField.HourField(hourId, true),
				new TextField.MinuteField(minuteId, true)
			});
			
			this.timeZone = TimeZone.getTimeZone("GMT");
			this.locale = Locale.US;
			this.hourId = hourId;
			this.minuteId = minuteId;
			this.secondId = null;
		}

		public TimeFieldGroup(String id) {
			super (id);
			this.timeZone = TimeZone.getTimeZone("GMT");
			this.locale = Locale.US;

			TextField.HourField hour = new TextField.HourField();
			hour.setParent(this);
			TextField.MinuteField minute = new TextField.MinuteField();
			minute.setParent(this);
			TextField.SecondField second = new TextField.SecondField();
			second.setParent(this);
			
			addTextField(hour);
			addTextField(minute);
			addTextField(second);
			
			this.hourId = hour.getId();
			this.minuteId = minute.getId();
			this.secondId = second.getId();
		}
		
		public TimeFieldGroup() {
			this ("TIME");
		}

		public final void set12Hours() {
			this.type12Hours = true;
		}

		public final void set24Hours() {
			this.type12Hours = false;
		}
		
		public final boolean is12Hours() {
			return this.type12Hours;
		}

		/**
		 * Runs the child checks first, then applies the 12-hour limit. hourValue is stored
		 * whenever the hour field passed, but minutes and seconds are stored only when every field
		 * passed, so after a failed pass they keep their earlier values.
		 */
		public void validate() {
			super.validate();
			
			TextField.HourField hour = (TextField.HourField) this.fields.get(hourId);
			if (!hour.hasError()) {
				this.hourValue = hour.getHour();
				// Only the upper limit is checked here. For example, 13 in 12-hour mode fails.
				if (is12Hours() && this.hourValue > 12) {
					hour.setError(true);
					setError(true);
				}			
			}
			
			boolean error = false;
			error |= hour.hasError();
			TextField.MinuteField minute = (TextField.MinuteField) this.fields.get(minuteId);
			error |= minute.hasError();
			
			TextField.SecondField second = null;
			if (this.secondId != null) {
				second = (TextField.SecondField) this.fields.get(secondId);
				error |= second.hasError();
			}

			if (error) {
				tracer.trace("At least a field has an error.");
				tracer.exit("validate");
				return;				
			}
			
			this.minuteValue = minute.getMinute();
			// With no second field, seconds count as 0.
			this.secondValue = (second == null)
								? 0
								: second.getSecond().intValue();
		}
				
		/**
		 * Takes hour, minute and second from the held date, or from the current time when none is
		 * held, in timeZone.
		 */
		public void updateFields () {
			Calendar date = Calendar.getInstance(this.timeZone, this.locale);
			if (this.date == null) {
				this.date = new Date();
			}
			date.setTime(this.date);
			int hour = date.get(Calendar.HOUR_OF_DAY);
			int minute = date.get(Calendar.MINUTE);
			int second = date.get(Calendar.SECOND);
			
			TextField field = null;
			// Converts 24-hour values to 12-hour ones: 15 becomes 3, 0 becomes 12, and 1 to 12
			// stay as they are.
			if (is12Hours()) {
				if (hour > 12 && hour< 24) {
					hour = hour % 12;
				} else if (hour == 0) {
					hour = 12;
				}
			}
			field = (TextField) this.fields.get(hourId);
			field.setValue(Integer.toString(hour));

			field = (TextField) this.fields.get(minuteId);
			field.setValue(Integer.toString(minute));

			if (this.secondId != null) {
				field = (TextField) this.fields.get(secondId);
				field.setValue(Integer.toString(second));
			}
		}

		public int getHour() {
			return this.hourValue;
		}
		
		public int getMinutes() {
			return this.minuteValue;
		}
		
		public int getSeconds() {
			return this.secondValue;
		}
		
		public void setTimeZone(TimeZone timeZone) {
			this.timeZone = timeZone;
		}

		public void setLocale(Locale locale) {
			this.locale = locale;
		}
		
		public final void setDate(Date date) {
			this.date = date;
		}
		
		public final Date getDate() {
			return this.date;
		}
	}





}
