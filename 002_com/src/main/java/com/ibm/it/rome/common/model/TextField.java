/*
 * Text input models that keep the submitted string and flag an error when a required value is
 * blank. setValues or setValue stores the input and validate checks it. The nested fields then
 * trim the same string and parse it into a number, store that number for their getters and add an
 * error for unparsable or out-of-range text. The first value stored is kept so that reset can
 * restore it.
 */
package com.ibm.it.rome.common.model;

import java.math.BigDecimal;
import java.util.Locale;

public class TextField extends AbstractWidget {

    static final String COPYRIGHT = "(C) Copyright Example Company 2001-2005. All rights reserved.";

	/**
	 * Captured by the first setValue call only; setBigDecimal, setLong and setInteger write value
	 * directly and never record it here.
	 */
	private String firstValue = "";
	private boolean firstValueSet = false;

	protected String value = "";
	protected int maxLength = 20;
	protected int displaySize = 15;
	/**
	 * Cleared by setValues and setRequired so that the next validate rechecks; set after each full
	 * base check.
	 */
	protected boolean validated = false;
	private boolean password = false;

	public TextField(String id, boolean required) {
		super(id, required);
	}

	public TextField(String id) {
		super(id, true);
	}

	public void validate()
	{
		// validate only once unless the widget is controlled
		if(validated && !controlled) {
			// On this early return the error flag keeps its last value, and subclasses still
			// reparse afterwards, so they can only add an error.
			return;
		}

		// A full check clears the flag first so that an earlier failure does not outlive corrected
		// input; whitespace-only text counts as blank, so "  " fails a required field.
		this.setError(false);
		if ((value == null || value.trim().length() == 0) && this.isRequired()) {
			this.setError(true);
		}

		validated = true;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
		// Changing the requirement invalidates the last result, so a field made optional is
		// rechecked instead of keeping an old blank-value error.
		validated = false;
	}

	public void format(Locale l)
	{
		this.setLabel(l);
		this.setTipText(l);
	}

	public final int getMaxLength()
	{
		return this.maxLength;
	}

	public final int getSize()
	{
		return this.displaySize;
	}

	public final void setMaxLength(int maxLenght)
	{
		this.maxLength = maxLenght;
	}

	public final void setSize(int displaySize)
	{
		this.displaySize = displaySize;
	}

	public void setValue(String value)
	{
		// Null is stored as the empty string, so getValue returns "" rather than null for it.
		this.value = (value==null ? "" : value);
		if(!firstValueSet) {
			firstValue = this.value;
			firstValueSet = true;
		}
	}

	public void setValues(String values[])
	{
		// New input must be rechecked; a null or empty array is stored as the empty string, and
		// any values after the first are ignored.
		validated = false;
		if(values == null || values.length == 0) {
			setValue(null);
		} else {
			setValue(values[0]);
		}

	}

	public String getValue()
	{
		return this.value;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(this.getId());
		sb.append(" [ ");
		sb.append("Value:");
		sb.append(this.getValue());
		sb.append(", ");
		sb.append(" Enabled:");
		sb.append(isEnabled());
		sb.append(" Required:");
		sb.append(isRequired());
		sb.append(" Error:");
		sb.append(hasError());
		sb.append(" ]");

		return sb.toString();
	}

	public final void setError(boolean error) {
		this.error = error;
	}

	/**
	 * Restores the first value recorded by setValue, or the empty string if setValue was never
	 * called; the validated flag is left unchanged.
	 */
	public void reset() {
		this.value = this.firstValue;
	}

	public void setPassword(boolean password) {
		this.password = password;
	}

	public boolean isPassword() {
		return this.password;
	}


	/**
	 * Parses any decimal text that BigDecimal accepts, such as "-1.5E3", with no range check;
	 * blank input leaves getBigDecimal returning null.
	 */
	public static final class BigDecimalField extends TextField {

		protected BigDecimal bigDecimal = null;

		public BigDecimalField(String id) {
			this(id, true);
		}
		public BigDecimalField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 5;
			this.displaySize = 4;
		}

		public void validate() {
			super.validate();
			// Cleared before parsing so that a failed or blank value does not leave the previous
			// number visible.
			bigDecimal = null;
			if (value == null || value.trim().length() == 0) return;
			try {
				value = value.trim();
				bigDecimal = new BigDecimal(value);
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
		/**
		 * @return the bigDecimal
		 */
		public BigDecimal getBigDecimal() {
			return bigDecimal;
		}

		/**
		 * @param value the value of the bigDecimal to set
		 */
		public void setBigDecimal(double value) {
			// Going through Double.toString keeps 0.1 as 0.1, whereas new BigDecimal(0.1) would
			// hold the exact binary expansion of the double.
			this.bigDecimal = new BigDecimal(Double.toString(value));
			this.value = bigDecimal.toString();
		}
		/**
		 * @param bigDecimal the bigDecimal to set
		 */
		public void setBigDecimal(BigDecimal bigDecimal) {
			this.bigDecimal = bigDecimal;
			this.value = this.bigDecimal.toString();
		}
	}

	/**
	 * The default bounds are 0 and Long.MAX_VALUE inclusive, so "-1" is flagged; maxLength 5 and
	 * displaySize 4 replace the base 20 and 15 but are not checked by validate.
	 */
	public static final class LongField extends TextField {

		protected Long longNumber = null;
		private long lowerBound = 0;
		private long upperBound = Long.MAX_VALUE;

		public LongField(String id) {
			this(id, 0, Long.MAX_VALUE, true);
		}

		public LongField(String id, boolean isRequired) {
			this(id, 0, Long.MAX_VALUE, isRequired);
		}

		public LongField(String id, long lowerBound, long upperBound) {
			this(id, lowerBound, upperBound, true);
		}

		public LongField(String id, long lowerBound, long upperBound, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 5;
			this.displaySize = 4;
			this.lowerBound = lowerBound;
			this.upperBound = upperBound;
		}

		public Long getLong() {
			return longNumber;
		}

		public void validate()
		{
			super.validate();
			longNumber = null;
			if (value == null || value.trim().length() == 0) return;
			try {
				value = value.trim();
				// Text such as "12a", or a number beyond the long range, throws
				// NumberFormatException and is flagged; the bounds are inclusive, so with bounds 1
				// and 10 both 1 and 10 pass and 11 fails.
				longNumber = new Long(value);
				if (longNumber.longValue() < lowerBound || longNumber.longValue() > upperBound) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
		public void setLong(int number) {
			this.longNumber = new Long(number);
			this.value = this.longNumber.toString();
		}
		public void setLong(Long longNumber) {
			this.longNumber = longNumber;
			this.value = this.longNumber.toString();
		}
	}

	/**
	 * Parses the same way as LongField but over the int range: "2147483648" exceeds Integer and is
	 * flagged by the parse itself, not by the bound check.
	 */
	public static final class IntegerField extends TextField {

		protected Integer integer = null;
		private int lowerBound = 0;
		private int upperBound = Integer.MAX_VALUE;

		public IntegerField(String id) {
			this(id, 0, Integer.MAX_VALUE, true);
		}

		public IntegerField(String id, boolean isRequired) {
			this(id, 0, Integer.MAX_VALUE, isRequired);
		}

		public IntegerField(String id, int lowerBound, int upperBound) {
			this(id, lowerBound, upperBound, true);
		}

		public IntegerField(String id, int lowerBound, int upperBound, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 5;
			this.displaySize = 4;
			this.lowerBound = lowerBound;
			this.upperBound = upperBound;
		}

		public Integer getInteger() {
			return integer;
		}

		public void validate()
		{
			super.validate();
			integer = null;
			if (value == null || value.trim().length() == 0) return;
			try {
				value = value.trim();
				integer = new Integer(value);
				if (integer.intValue() < lowerBound || integer.intValue() > upperBound) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
		public void setInteger(int number) {
			this.integer = new Integer(number);
			this.value = this.integer.toString();
		}
		public void setInteger(Integer integer) {
			this.integer = integer;
			this.value = this.integer.toString();
		}
	}

	/**
	 * Unlike the numeric fields above, the date and time fields below return early only on null,
	 * so blank text reaches the parse; new Integer("") throws, and the field is flagged even when
	 * it is not required.
	 */
	public static final class SecondField extends TextField {

		protected Integer second = null;

		/**
		 * The constructors are package-private, so only code in this package creates these fields;
		 * the no-argument form uses the id "SECOND" and is required.
		 */
		SecondField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 2;
			this.displaySize = 3;
		}
		SecondField() {
			this("SECOND", true);
		}
		public Integer getSecond() {
			return second;
		}
		public void validate()
		{
			super.validate();
			second = null;
			if (value == null) return;
			try {
				value = value.trim();
				second = new Integer(value);
				// Accepts 0 through 59 inclusive; "60" and "-1" are flagged.
				if (second.intValue() < 0 || second.intValue() > 59) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}

	public static final class MinuteField extends TextField {

		protected Integer minute = null;

		MinuteField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 2;
			this.displaySize = 3;
		}
		MinuteField() {
			this("MINUTE", true);
		}
		public Integer getMinute() {
			return minute;
		}
		public void validate()
		{
			super.validate();
			minute = null;
			if (value == null) return;
			try {
				value = value.trim();
				minute = new Integer(value);
				if (minute.intValue() < 0 || minute.intValue() > 59) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}

	public static final class HourField extends TextField {

		protected Integer hour = null;

		HourField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 2;
			this.displaySize = 3;
		}
		HourField() {
			this("HOUR", true);
		}
		public Integer getHour() {
			return hour;
		}
		public void validate()
		{
			super.validate();
			hour = null;
			if (value == null) return;
			try {
				value = value.trim();
				hour = new Integer(value);
				int h = hour.intValue();
				// The upper bound is 24 inclusive, so "24" passes while "25" is flagged, unlike
				// the cap of 59 for minutes and seconds.
				if (h < 0 || h > 24) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}

	/**
	 * The constructors are public, unlike those of the other date fields; years from 1970 up are
	 * accepted, so "1969" is flagged, and the Integer.MAX_VALUE upper bound leaves overflow to the
	 * parse.
	 */
	public static final class YearField extends TextField {

		protected Integer year = null;
		private static final int YEAR_MIN_VALUE = 1970;
		private static final int YEAR_MAX_VALUE = Integer.MAX_VALUE;

		public YearField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 4;
			this.displaySize = 3;
		}
		public YearField() {
			this("YEAR", true);
		}
		public Integer getYear() {
			return year;
		}
		public void validate()
		{
			super.validate();
			year = null;
			if (value == null) return;
			try {
				value = value.trim();
				year = new Integer(value);
				if (year.intValue() < YEAR_MIN_VALUE || year.intValue() > YEAR_MAX_VALUE) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}

	public static final class MonthField extends TextField {

		protected Integer month = null;

		MonthField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 2;
			this.displaySize = 3;
		}
		MonthField() {
			this("MONTH", true);
		}
		public Integer getMonth() {
			return month;
		}
		public void validate()
		{
			super.validate();
			month = null;
			if (value == null) return;
			try {
				value = value.trim();
				month = new Integer(value);
				// Months start at 1: "0" and "13" are flagged.
				if (month.intValue() < 1 || month.intValue() > 12) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}

	public static final class DayField extends TextField {

		protected Integer day = null;

		DayField(String id, boolean isRequired) {
			super(id, isRequired);
			this.maxLength = 2;
			this.displaySize = 3;
		}
		DayField() {
			this("DAY", true);
		}
		public Integer getDay() {
			return day;
		}
		public void validate()
		{
			super.validate();
			day = null;
			if (value == null) return;
			try {
				value = value.trim();
				day = new Integer(value);
				// Checks only 1 through 31, with no link to month or year, so "31" passes on its
				// own.
				if (day.intValue() < 1 || day.intValue() > 31) {
					this.setError(true);
				}
			} catch (NumberFormatException ex) {
				this.setError(true);
			}
		}
	}
}
