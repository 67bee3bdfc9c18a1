package com.ibm.it.rome.common.model;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * 
 * Widget that allow the user to input amount values.
 * 
 * 
 */
public class AmountField extends TextField {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002."
			+ " All rights reserved.";
	private BigDecimal amountValue = null;
	private int lowerBound;
	private Locale locale;

	/**
	 * Creates a required field, where only non-zero integer values are
	 * allowed and sets the input widget ID.
	 * 
	 * @param widgetId
	 *            Widget ID.
	 */
	public AmountField(String widgetId) {
		this(widgetId, 0, true);
	}

	/**
	 * Creates a field, where only non-zero integer values are
	 * allowed and sets the input widget ID and the required flag; the widget is
	 * required iff the constructor optional parameter is true.
	 * 
	 * @param widgetId
	 *            Widget ID.
	 */
	public AmountField(String widgetId, boolean required) {
		this(widgetId, 0, required);
	}

	/**
	 * Creates a required field and sets the input widget ID and the lower bound.
	 * 
	 * @param widgetId
	 *            Widget ID.
	 * @param lowerBound
	 *            The lower bound.
	 */
	public AmountField(String widgetId, int lowerBound) {
		this(widgetId, lowerBound, true);
	}

	/**
	 * Creates a field and sets the input widget ID, the lower bound and the
	 * required flag; the widget is required iff the constructor optional
	 * parameter is true.
	 * 
	 * @param widgetId
	 *            Widget ID.
	 * @param lowerBound
	 *            The lower bound.
	 */
	public AmountField(String widgetId, int lowerBound, boolean required) {
		super(widgetId, required);
		this.lowerBound = lowerBound;
	}

	/**
	 * Returns the amount typed by the user.
	 * 
	 * @return The integer amount typed by the user.
	 */
	public BigDecimal getAmountValue() {
		return amountValue;
	}

	/**
	 * Validation method: after calling this method, a field is said to be
	 * validated, while the method hasError() returns true iff the field
	 * does not contain a valid non-zero integer amount.
	 */
	public void validate() {
		// Validation runs once unless the widget is controlled, in which case every call validates
		// again.
		if (!validated || controlled) {
			validated = true;
			setError(false);
			// Calls the framework turning required value check.
			super.validate();
			// The value is right, then:
			amountValue = null;
			// Blank input is checked only by the required check in super.validate, and then
			// amountValue stays null.
			if ((value != null) && (value.trim().length() != 0)) {
				try {

					NumberFormat nf = NumberFormat
							.getInstance(locale == null ? Locale.US : locale);
					nf.setParseIntegerOnly(true);
					// The fractional part is dropped: "2.7" gives 2, which is then rejected
					// because the full parse does not consume the whole text.
					Long v = new Long(nf.parse(value).longValue());
					amountValue = new BigDecimal(v.toString());
					
					// Zero is rejected even when lowerBound is 0, and so are amounts below lowerBound.
					if (amountValue.compareTo(new BigDecimal(0)) == 0 || amountValue.compareTo(new BigDecimal(lowerBound)) < 0) {
						setError(true);
					} else {
						// The whole text must be consumed by the parser.
						ParsePosition pp = new ParsePosition(0);
						nf.parse(value, pp);

						// The second parse rejects trailing text that the first parse ignores, for
						// example "12abc".
						if (pp.getErrorIndex() != -1
								|| pp.getIndex() != value.length()) {
							setError(true);
						}
					}
				} catch (ParseException e) {
					setError(true);
				} catch (NumberFormatException e) {
					setError(true);
				}
			}
		}
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
