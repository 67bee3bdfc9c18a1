package com.ibm.it.rome.slm.graphics;

import java.awt.geom.Point2D;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * This class contains utility methods used to transform mathematical functions
 * expressed in the Java space into a set of dates to be used as Strings on
 * Chart axes. All methods are static but a private constructor has been defined
 * to avoid instantiating objects of this type.<br>
 * All axis values are obtained using an abstract sampling method, then
 * transformed accordingly to a mathematical function to be applied.
 * 
 */
public final class ChartUtil {
	
	private static final int MAX_FRACTION_DIGITS = 2;
	private static final int MIN_FRACTION_DIGITS = 0;
	
	private static final String ISO8601_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS z";
    
    /**
	 * Private constructor.
	 */
	private ChartUtil() {
	}
	
	/**
	 * Produces a set of atomic numeric values starting from min up to max (inclusive). 
	 * 
	 * @param min Double (&gt;=0).
	 * @param max Double (&gt;min).
	 * @param xValues Number of values.
	 * @return Set of values from min up to max (included).
	 */
	public static final Number[] createAxisValues(double min, double max, int xValues) {
		// At least 2 values are needed, since the step divides by xValues - 1.
		if (xValues < 2) {
			throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2.");
		}
		if (min >= max) {
			throw new IllegalArgumentException("Error. Min value must be smaller than max value.");
		}
		Number[] axisValues = new Number[xValues];
		// Both ends are included. For min 0, max 10 and 5 values, the step is 2.5, giving 0, 2.5,
		// 5, 7.5, 10.
		double step = (max - min) / (xValues - 1);
		for (int i = 0; i < axisValues.length; i++) {
			axisValues[i] = new Double(min + (i * step));
		}
		return axisValues;
	}

	/**
	 * Produces a set of atomic numeric values starting from min up to max, supposing that inside this range a cosinus
	 * function is defined, with a definied amplitude and offset.
	 * 
	 * @param amplitude Cosinus amplitude (1 for normalised funcion).
	 * @param offset Offset with respect to the origin.
	 * @param min Min angle value.
	 * @param max Max angle value.
	 * @param xValues Number of values.
	 * @return Set of values from min up to max (included).
	 */
	public static final Number[] createCosineValues(double amplitude, double offset, double min, double max, int xValues) {
		if (xValues < 2) {
			throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2.");
		}
		if (min >= max) {
			throw new IllegalArgumentException("Error. Min value must be smaller than max value.");
		}
		Number[] values = new Number[xValues];
		double step = (max - min) / (xValues - 1);
		for (int i = 0; i < values.length; i++) {
			// Angles are in radians, as Math.cos expects.
			values[i] = new Double(offset + (amplitude * Math.cos(min + (i * step))));
		}
		return values;
	}

	/**
	 * Transforms the provided array of longs into an Array of java.util.Date objects.
	 * 
	 * @param longValues Array of long values.
	 * @return Array of dates.
	 */
	public static final Date[] createDateValues(long[] longValues) {
		if (longValues == null || longValues.length == 0) {
			throw new IllegalArgumentException("Error. Values are null or array length is zero.");
		}
		Date[] dates = new Date[longValues.length];
		for (int i = 0; i < longValues.length; i++) {
			dates[i] = new Date(longValues[i]);
		}
		return dates;
	}

	/**
	 * Transforms the provided array of Numbers into an Array of java.util.Date objects, ignoring decimal values.
	 * 
	 * @param numberValues Array of Numbers.
	 * @return Array of dates.
	 */
	public static final Date[] createDateValues(Number[] numberValues) {
		if (numberValues == null || numberValues.length == 0) {
			throw new IllegalArgumentException("Error. Values are null or array length is zero.");
		}
		Date[] dates = new Date[numberValues.length];
		for (int i = 0; i < numberValues.length; i++) {
			// Truncates through longValue, so 1999.9 becomes 1999 ms.
			dates[i] = new Date(numberValues[i].longValue());
		}
		return dates;
	}

	/**
	 * Generates a set of dates uniformly distributed between start date and stop date.
	 * 
	 * @param start Start Date (&gt;=0).
	 * @param stop Stop Date.
	 * @param xValues Number of dates.
	 * @return Set of dates from start up to stop.
	 */
	public static final Date[] createDateValues(Date start, Date stop, int xValues) {
		// Equal dates pass this check.
		if (start.after(stop)) {
			throw new IllegalArgumentException("Error. Start date must be before stop date.");
		}
		if (xValues <= 0) {
			throw new IllegalArgumentException("Error. Number of points must be greater than zero and at least two.");
		}

		long min = start.getTime();
		long max = stop.getTime();
		// Integer division, so the last date can fall short of stop by up to xValues - 2 ms. With
		// xValues 1 this divides by zero and throws ArithmeticException.
		long step = (max - min) / (xValues - 1);

		Date[] dateValues = new Date[xValues];
		for (int i = 0; i < xValues; i++) {
			dateValues[i] = new Date(min + (i * step));
		}
		return dateValues;
	}

	/**
	 * Generates a set of xValues of points with the horizontal coordinate uniformly distributed between minX and
	 * maxX, and with the vertical coordinate random distributed between minY and maxY.
	 * 
	 * @param minX Start X value.
	 * @param maxX End X value.
	 * @param minY Start Y value.
	 * @param maxY End Y value.
	 * @param xValues Number of points.
	 * @return A set of points.
	 */
	public static final Point2D[] createRandomPoints(double minX, double maxX, double minY, double maxY, int xValues) {
		if (xValues < 2) {
			throw new IllegalArgumentException("Error. Number of points must be a positive quantity at least equal to 2.");
		}
		if (minX >= maxX) {
			throw new IllegalArgumentException("Error. Horizontal axis min value must be smaller than max value.");
		}
		if (minY >= maxY) {
			throw new IllegalArgumentException("Error. Vertical axis min value must be smaller than max value.");
		}

		Point2D[] points = new Point2D[xValues];
		
		long seed = System.currentTimeMillis();
		// Seeded from the clock, so results differ between calls. Two calls in the same
		// millisecond give the same sequence.
		Random randomizer = new Random (seed);

		double dx = (maxX - minX) / (xValues - 1);
		double normY = 1 / (maxY - minY);  // norm is needed to map value between 0 and 1
		for (int i = 0; i < xValues; i++) {
			// nextDouble is in [0,1). Dividing by normY scales it to [minY, maxY).
			points[i] = new Point2D.Double(minX + (i * dx), minY + randomizer.nextDouble() / normY);
		}
		return points;
	}
	
	/**
	 * Generates a set of xValues of atomic numeric values randomly chosen between min and max.
	 * 
	 * @param min Start value.
	 * @param max End value.
	 * @param xValues Number of points.
	 * @return A set of randomly chosen values uniformly distributed between min and max.
	 */
	public static final Number[] createRandomValues(double min, double max, int xValues) {
		if (xValues < 2) {
			throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2.");
		}
		if (min >= max) {
			throw new IllegalArgumentException("Error. Min value must be smaller than max value.");
		}
		
		Number[] numberVector = new Number[xValues];
		long seed = System.currentTimeMillis();
		Random randomizer = new Random (seed);		
		double norm = 1 / (max - min);  // norm is needed to map value between 0 and 1
		for (int i = 0; i < numberVector.length; i++) {
			// Dividing by norm is the same as multiplying by (max - min), so values fall in [min,
			// max).
			numberVector[i] = new Double(min + randomizer.nextDouble() / norm);
		}
		return numberVector;
	}
	
	/**
	 * Produces a set of atomic numeric values starting from min up to max, supposing that inside this range a sine
	 * function is defined, with a definied amplitude and offset.
	 * 
	 * @param amplitude Sine amplitude (1 for normalized function).
	 * @param offset Offset with respect to the origin.
	 * @param min Min angle value.
	 * @param max Max angle value.
	 * @param xValues Number of values.
	 * @return Set of values from min up to max (included).
	 */
	public static final Number[] createSineValues(double amplitude, double offset, double min, double max, int xValues) {
		if (xValues < 2) {
			throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2.");
		}
		if (min >= max) {
			throw new IllegalArgumentException("Error. Min value must be smaller than max value.");
		}
		Number[] values = new Number[xValues];
		double step = (max - min) / (xValues - 1);
		for (int i = 0; i < values.length; i++) {
			values[i] = new Double(offset + (amplitude * Math.sin(min + (i * step))));
		}
		return values;
	}
	
	/**
	 * Formats the specified set of dates in DateTime format depending on the provided
	 * time zone and locale.
	 * 
	 * @param dateValues Dates array.
	 * @param locale User locale.
	 * @param tz User time zone.
	 * @return Array of formatted dates.
	 */
    public static final String[] formatDateValues(Date[] dateValues, Locale locale, TimeZone tz) {
		// Uses a SHORT date with a LONG time, in the given zone.
		final DateFormat dTformatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
		dTformatter.setTimeZone(tz);
		String[] formattedDates = new String[dateValues.length];
		for (int i = 0; i < formattedDates.length; i++) {
			formattedDates[i] = dTformatter.format(dateValues[i]);
 		}
		return formattedDates;
    }
    
    /**
     * Formats the input data according to the ISO8601 standard.
	 * 
	 * @param dateValues Dates array.
	 * @param tz User time zone.
	 * @return Array of formatted dates.
     */
    public static final String[] formatDateISO8601(Date[] dateValues, TimeZone tz) {
		// A fresh formatter on each call, because SimpleDateFormat is not thread safe. The z
		// pattern gives a zone name, not a numeric offset.
		final DateFormat dTformatter = new SimpleDateFormat(ISO8601_DATE_TIME_PATTERN);
		dTformatter.setTimeZone(tz);
		String[] formattedDates = new String[dateValues.length];
		for (int i = 0; i < formattedDates.length; i++) {
			formattedDates[i] = dTformatter.format(dateValues[i]);
 		}
		return formattedDates;
    }
	
	/**
	 * Formats the specified set of numeric values into the provided user Locale.
	 * 
	 * @param numberValues Values array.
	 * @param locale User Locale.
	 * @return Array of formatted values.
	 */
	public static final String[] formatValues(Number[] numberValues, Locale locale) {
		final NumberFormat formatter = NumberFormat.getNumberInstance(locale);
		// Prints at most 2 decimals and drops trailing zeros. 3.456 prints as 3.46, and 2.0 prints
		// as 2.
		formatter.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
		formatter.setMinimumFractionDigits(MIN_FRACTION_DIGITS);
		String[] formattedNumbers = new String[numberValues.length];
		for (int i = 0; i < formattedNumbers.length; i++) {
			formattedNumbers[i] = String.valueOf(formatter.format(numberValues[i]));
		}
		return formattedNumbers;
	}

}
