package com.ibm.it.rome.slm.admin.model;

import com.ibm.icu.text.NumberFormat;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is an implementation of the PageLoader interface; it represents
 * an abstract PageLoader used to fill specific data model instances with
 * Result elements. It also collects a certain number of formatting services
 * needed by its subclasses.
 * Subclasses implement the 'loadImpl' method, which is invoked by 'load'.
 */
public abstract class AbstractPageLoader implements PageLoader {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * The tracer is built from getClass(), so trace output is attributed to the concrete subclass
	 * rather than to this abstract class.
	 */
	protected final TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(this.getClass());

	/**
	 * It represents the specific Loader internal value to notify the 
	 * View that the specific parameter is not defined;
	 */
	protected static final String NOT_DEFINED_TAG = "-";
	
	/**
	 * The entity classes handled by this Loader; may be null.
	 */
	protected final Class[] entityClasses;

	/**
	 * Loaders built this way report no entity classes, and getEntityClasses returns null for them.
	 */
	protected AbstractPageLoader() {
		entityClasses = null;
	}

	/**
	 * The given array is stored as is, not copied, so later changes the caller makes to it are
	 * seen by this loader.
	 */
	protected AbstractPageLoader(Class[] classes) {
		entityClasses = classes;
	}

	/**
	 * The single entry point for filling a model; it delegates directly to loadImpl, so subclasses
	 * only need to supply that method.
	 */
	public void load(
		DataModel model,
		Result result,
		int start,
		int count,
		Locale locale)
		throws SlmException {
		loadImpl(model, result, start, count, locale);
	}

	public Class[] getEntityClasses() {
		return entityClasses;
	}

	/**
	 * Fills the model from the result; start and count select the slice of rows to load, and
	 * locale drives all display formatting.
	 */
	protected abstract void loadImpl(
		DataModel model,
		Result result,
		int start,
		int count,
		Locale locale)
		throws SlmException;

	/**
	 * Returns a shallow copy: the copy shares the same entityClasses array and the same tracer. If
	 * cloning is refused, the error is traced and null is returned instead of an exception.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			tracer.error(e);
			return null;
		}
	}

	/**
	 * Returns a String value that is appropriately formatted for 
	 * display in a report. If argument is empty, returns the value specified in
	 * NOT_DEFINED_TAG.
	 * 
	 * @param value The String to evaluate before putting into the resulting 
	 * set.
	 */
	protected final static String getValue(String value) {
		// A string made only of whitespace counts as undefined, so "   " becomes "-" while " a "
		// is returned untrimmed.
		String retValue =
			(value == null || value.trim().equals("")) ? NOT_DEFINED_TAG : value;

		return retValue;
	}
	
	/**
	 * Returns a String, representing a date value that is appropriately 
	 * formatted for display in a report. If argument is empty, returns 
	 * the value specified in NOT_DEFINED_TAG.
	 * 
	 * @param value The Date to evaluate before transforming in a String.
	 * @param locale The Locale used to build the short date and time format
	 */
	protected final static String getValue(Date value, Locale locale) {
		String dateString;     // this will be the date string for the output
		if (value == null)
			dateString = NOT_DEFINED_TAG;
		else {
			// A new DateFormat is built on every call, so the shared format is never mutated
			// between callers.
			DateFormat df =
				DateFormat.getDateTimeInstance(
					DateFormat.SHORT,
					DateFormat.SHORT,
					locale);
			
			// Values are always formatted in the GMT timezone
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
			dateString = df.format(value);
		}
		return dateString;
	}

	
	/**
	 * Unlike the locale overloads, the caller's format is used untouched, including its time zone,
	 * so GMT is not forced here.
	 */
	protected final static String getValue(Date value, DateFormat dateFormat) {
		String dateString;     // this will be the date string for the output
	
		if (value == null)
			dateString = NOT_DEFINED_TAG;
		else
		{
			dateString = dateFormat.format(value);
		}	
		return dateString;
	}
	
	/**
	 * Returns a String, representing a date value that is appropriately 
	 * formatted for display in a report. If argument is empty, returns 
	 * the value specified in NOT_DEFINED_TAG.
	 * 
	 * @param value The Date to evaluate before transforming in a String.
	 * @param locale The Locale used to build the medium date format,
	 *        without the time part
	 */
	protected final static String getDateValue(Date value, Locale locale) {
		
		String dateString;     // this will be the date string for the output
		if (value == null)
			dateString = NOT_DEFINED_TAG;
		else {
			// MEDIUM style with no time part, so two instants on the same GMT day give identical
			// text.
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		
			// Values are always formatted in the GMT timezone
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
		
			dateString = df.format(value);
		}
		return dateString;
	}
	
	
	/**
	 * Returns a String value that is appropriately formatted for 
	 * display in a report. If argument is empty, returns the value specified in
	 * NOT_DEFINED_TAG.
	 * 
	 * @param value The Number to evaluate before transforming into a numeric String.
	 * @param numberFormat The NumberFormat instance which will perform the
	 *        transformation from Number to String
	 */
	protected final static String getValue(Number value, NumberFormat numberFormat) {
	
		// The format's own fraction and grouping settings apply; with createNumberFormat, 1234.567
		// becomes "1234.57".
		String returnValue =
			(value == null) ? NOT_DEFINED_TAG : numberFormat.format(value);
	
		return returnValue;
	}

	/**
	 * Returns a String value that is appropriately formatted for display in a
	 * report. If argument is empty, returns the value specified in
	 * NOT_DEFINED_TAG.
	 * 
	 * @param value The Integer to evaluate before putting into the resulting 
	 * set.
	 */
	protected final static String getValue(Integer value) {
		String numberString;
	
		if (value == null)
			numberString = NOT_DEFINED_TAG;
		else
			numberString = String.valueOf(value);
		
		return numberString;
	}

	/**
	 * Null gives "-"; otherwise the localized text for the bundle key "yes" or "no" is returned.
	 */
	protected final static String getValue(Boolean value, Locale locale) {
		String boolString;
	
		if (value == null)
			boolString = NOT_DEFINED_TAG;
		else {
			
			String key = value.equals(Boolean.TRUE) ? "yes" : "no";
		
			boolString = DisplayNamesBundle.getStringFromBundle(locale, key);
		}
		return boolString;
	}

	protected final static String getEnablementValue(Short value, Locale locale) {
		String boolString;
	
		// The Short is compared with == against the constants, so the result depends on how those
		// constants are typed and on boxing; any value that matches none of them, including null,
		// yields "-".
		if (value == ReportConstants.STATUS_DISABLED) {
			boolString = DisplayNamesBundle.getStringFromBundle(locale, "disabled");
		}
		else if (value == ReportConstants.STATUS_ENABLED) {
			boolString = DisplayNamesBundle.getStringFromBundle(locale, "enabled");
		}
		else if (value == ReportConstants.STATUS_HYBRID) {
			// The hybrid status is shown with the "undefined" bundle text, which is not the same
			// as "-".
			boolString = DisplayNamesBundle.getStringFromBundle(locale, "undefined");
		}
		else
			boolString = NOT_DEFINED_TAG;

		return boolString;
	}

	/**
	 * Loads the given entity; on error code CODDB2002E the failure is
	 * recorded in the model and false is returned, other errors are rethrown.
	 */
	protected final boolean handleRtEntityLoad(
		EntityData entity,
		DataModel model)
		throws SlmException {
			
		try {
			entity.load();
			return true;
		}
		catch (SlmException e) {   
			// Only this one error code is absorbed as a per-entity failure; any other database
			// error is rethrown and ends the whole load.
			if (!e.getErrorCode().equals("CODDB2002E"))
			{
				tracer.log("DB Error occurred while loading the entity data");
				throw e;
			}
			else {
				// The failure is recorded in the model so the view can show a failed row instead
				// of dropping the entry silently.
				model.newFailedEntry();
				tracer.debug(
					"Fail to load the Entity Data");
				return false;
			}
		}
	}
	
	
	/**
	 * Returns a <code>NumberFormat</code> instance set with some limits
	 * configured with the following settings: <br>
	 * minFractionDigits = 0 <br>
	 * maxFractionDigits = 2 <br>
	 * useGrouping = false
	 * 
	 * @param thisLocale The Locale instance used for creating the object.
	 *  
	 */
	public static final NumberFormat createNumberFormat(Locale thisLocale) {

		// A new instance is returned on every call, so callers may change it without affecting
		// anyone else.
		NumberFormat retValue = NumberFormat.getNumberInstance(thisLocale);

		// Grouping is off, so 12345.5 formats as "12345.5" rather than with a thousands separator.
		retValue.setGroupingUsed(false);
		retValue.setMinimumFractionDigits(0);
		// Values are rounded to at most two decimals and trailing zeros are dropped, so 3.0 shows
		// as "3" and 2.456 as "2.46".
		retValue.setMaximumFractionDigits(2);

		return retValue;
	}
	

}
