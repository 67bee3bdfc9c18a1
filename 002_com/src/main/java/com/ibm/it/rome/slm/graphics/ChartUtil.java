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
 * Utility class to format chart data.
 */
public final class ChartUtil {
    /**
     * The maximum number of digits that appear after the decimal separator.
     */
    private static final int MAX_FRACTION_DIGITS = 2;
    /**
     * The minimum number of digits that appear after the decimal separator.
     */
    private static final int MIN_FRACTION_DIGITS = 0;
    /**
     * ISO8601 date time format pattern.
     */
    private static final String ISO8601_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS z";

    /**
     * Default constructor.
     */
    private ChartUtil() {
        // Private constructor for utility class.
    }

    /**
     * Create 'count' equal spaced values starting from 'min' value to 'max' value.
     *
     * @param min The min value.
     * @param max The max value.
     * @param count The number of values.
     * @return An array of equal spaced values.
     */
    public static final Number[] createAxisValues(double min, double max, int count) {
        // At least two values are needed because the spacing divides by count - 1.
        if (count < 2)
            throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2."); //$NON-NLS-1$
        // Equal bounds would give a zero interval; reversed bounds would give a negative one.
        if (min >= max)
            throw new IllegalArgumentException("Error. Min value must be smaller than max value."); //$NON-NLS-1$
        // Uses an array of numbers, so the number of spaces is given by 'count - 1'.
        Number[] result = new Number[count];
        // Example: min 0, max 10, count 5 gives an interval of 2.5 and values 0, 2.5, 5, 7.5, 10.
        final double interval = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            // Computed as min + i * interval rather than by repeated addition, so rounding does
            // not build up across steps.
            Double value = new Double(min + i * interval);
            result[i] = value;
        }
        return result;
    }

    /**
     * Generates a cosine values periodic function with amplitude equals to 'amplitude' and offset equals to 'offset'.
     * <p>
     * The function is built from the specified 'min' to the specified 'max' value with 'count' spaced values.
     * </p>
     *
     * @param amplitude The periodic function amplitude.
     * @param offset The periodic function offset.
     * @param min The minimum independent variable value.
     * @param max The maximum independent variable value.
     * @param count The number of generated values.
     * @return An array of equal spaced cosine function values.
     */
    public static final Number[] createCosineValues(double amplitude, double offset, double min,
            double max, int count) {
        if (count < 2)
            throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2."); //$NON-NLS-1$
        if (min >= max)
            throw new IllegalArgumentException("Error. Min value must be smaller than max value."); //$NON-NLS-1$
        // Uses an array of numbers, so the number of spaces is given by 'count - 1'.
        Number[] result = new Number[count];
        // Spacing is applied to the cosine argument in radians, not to an angle in degrees.
        final double interval = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            // Example: amplitude 2, offset 1 gives values from -1 to 3.
            Double y = new Double(amplitude * Math.cos(min + i * interval) + offset);
            result[i] = y;
        }
        return result;
    }

    /**
     * Convert the specified long array to a date values array.
     *
     * @param times The values to convert.
     * @return A date values array.
     */
    public static final Date[] createDateValues(long[] times) {
        // Null and empty arrays are rejected alike with IllegalArgumentException.
        if (times == null || times.length == 0) {
            throw new IllegalArgumentException("Error. Values are null or array length is zero."); //$NON-NLS-1$
        }
        Date[] date;
        date = new Date[times.length];
        for (int c = 0; c < times.length; c++) {
            date[c] = new Date(times[c]);
        }
        return date;
    }
    /**
     * Convert the specified number values to an array of date values.
     *
     * @param values The values to convert.
     * @return A date values array.
     */
    public static final Date[] createDateValues(Number[] values) {
        // Null elements inside the array are not checked and fail with a NullPointerException.
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Error. Values are null or array length is zero."); //$NON-NLS-1$
        }
        Date[] dateValues = new Date[values.length];
        for (int i = 0; i < values.length; i++) {
            // The fractional part is dropped by longValue, so 1.9 becomes 1 millisecond.
            dateValues[i] = new Date(values[i].longValue());
        }
        return dateValues;
    }
    /**
     * Create 'numberOfPoints' date values starting from 'fromDate' and to 'toDate'.
     *
     * @param fromDate The start date.
     * @param toDate The stop date.
     * @param numberOfPoints The number of values that must be generated.
     * @return An array of equal spaced date values.
     */
    public static final Date[] createDateValues(Date fromDate, Date toDate, int numberOfPoints) {
        // Equal dates are allowed and produce numberOfPoints identical dates.
        if (fromDate.after(toDate)) {
            throw new IllegalArgumentException("Error. Start date must be before stop date."); //$NON-NLS-1$
        }
        // At least two points are needed because the step divides by numberOfPoints - 1.
        if (numberOfPoints < 2) {
            throw new IllegalArgumentException("Error. Number of points must be greater than zero and at least two."); //$NON-NLS-1$
        }
        Date[] dateValues = new Date[numberOfPoints];
        // long values.
        long fromDateValue = fromDate.getTime();
        long toDateValue = toDate.getTime();
        // Integer division runs before Math.round, so the step is truncated. For example, 10 ms
        // over 4 points gives a step of 3, and the last date is 9 ms, not the stop date.
        long timeInterval = Math.round((toDateValue - fromDateValue) / (numberOfPoints - 1));
        for (int i = 0; i < numberOfPoints; i++) {
            dateValues[i] = new Date(fromDateValue + i * timeInterval);
        }
        return dateValues;
    }

    /**
     * Randomly create 'count' points starting from minimum values up to maximum values.
     * The vertical axis values (<b>Y points</b>) will be randomly generated from the
     * specified 'minY' value and the specified 'maxY' value.
     *
     * @param minX The minimum horizontal axis value.
     * @param maxX The maximum horizontal axis value.
     * @param minY The minimum vertical axis value.
     * @param maxY The maximum vertical axis value.
     * @param count The number of values that must be generated.
     * @return An array of Point2D elements.
     */
    public static final Point2D[] createRandomPoints(double minX, double maxX, double minY,
            double maxY, int count) {
        if (count < 2)
            throw new IllegalArgumentException("Error. Number of points must be a positive quantity at least equal to 2."); //$NON-NLS-1$
        if (minX >= maxX)
            throw new IllegalArgumentException("Error. Horizontal axis min value must be smaller than max value."); //$NON-NLS-1$
        if (minY >= maxY)
            throw new IllegalArgumentException("Error. Vertical axis min value must be smaller than max value."); //$NON-NLS-1$
        // Uses an array of Point2D, so the number of spaces is given by 'count - 1'.
        Point2D[] result = new Point2D[count];
        // Random number generator initialization
        Random random = new Random(System.currentTimeMillis());
        final double intervalX = (maxX - minX) / (count - 1);
        // Dividing nextDouble() by this factor scales the range [0,1) onto [0, maxY - minY).
        final double factorY = 1 / (maxY - minY);
        for (int i = 0; i < count; i++) {
            // X values are evenly spaced; only Y is random, in [minY, maxY).
            Point2D.Double point = new Point2D.Double(minX + i * intervalX, minY
                    + random.nextDouble() / factorY);
            result[i] = point;
        }
        return result;
    }

    /**
     * Randomly create 'count' values starting from 'min' value up to 'max' value.
     * The function values will be randomly generated from the specified 'min' value and the specified 'max' value.
     *
     * @param min The minimum value.
     * @param max The maximum value.
     * @param count The number of values that must be generated.
     * @return An array of values.
     */
    public static final Number[] createRandomValues(double min, double max, int count) {
        // Values are not evenly spaced, yet count must still be at least 2 to match the other
        // generators.
        if (count < 2)
            throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2."); //$NON-NLS-1$
        if (min >= max)
            throw new IllegalArgumentException("Error. Min value must be smaller than max value."); //$NON-NLS-1$
        Number[] result = new Number[count];
        // Random number generator initialization
        Random random = new Random(System.currentTimeMillis());
        // Example: min 10, max 20 gives a factor of 0.1, so nextDouble() 0.5 yields 15.
        final double factor = 1 / (max - min);
        for (int i = 0; i < count; i++) {
            Double value = new Double(min + random.nextDouble() / factor);
            result[i] = value;
        }
        return result;
    }

    /**
     * Generates a sine values periodic function with amplitude equals to 'amplitude' and offset equals to 'offset'.
     * <p>
     * The function is built from the specified 'min' to the specified 'max' value with 'count' spaced values.
     * </p>
     *
     * @param amplitude The periodic function amplitude.
     * @param offset The periodic function offset.
     * @param min The minimum independent variable value.
     * @param max The maximum independent variable value.
     * @param count The number of generated values.
     * @return An array of equal spaced sine function values.
     */
    public static final Number[] createSineValues(double amplitude, double offset, double min,
            double max, int count) {
        if (count < 2)
            throw new IllegalArgumentException("Error. Number of values must be a positive quantity at least equal to 2."); //$NON-NLS-1$
        if (min >= max)
            throw new IllegalArgumentException("Error. Min value must be smaller than max value."); //$NON-NLS-1$
        // Uses an array of numbers, so the number of spaces is given by 'count - 1'.
        Number[] result = new Number[count];
        final double interval = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            // Same spacing as createCosineValues, with the sine of each argument in radians.
            Double y = new Double(amplitude * Math.sin(min + i * interval) + offset);
            result[i] = y;
        }
        return result;
    }

    /**
     * Parse the <code>values</code> to return an array of string containing the formatted values.
     *
     * @param values The array of date values to format.
     * @param locale The user locale.
     * @param timeZone The time zone of the reference viewer.
     * @return An array of formatted values.
     */
    public static final String[] formatDateValues(Date[] values, Locale locale, TimeZone timeZone) {
        // Using date style based on the locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        // Without this the JVM default zone would decide the printed day.
        dateFormat.setTimeZone(timeZone);
        int length = values.length;
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            result[i] = dateFormat.format(values[i]);
        }
        return result;
    }

    /**
     * This method translates the specified date in the ISO8601 format.
     * The date is formatted to the following pattern: YYYY-MM-DD'T'hh:mm:ss.SSS z
     * Example: 2010-01-14T16:25:28.401 CET
     * @param values The array of date values to format.
     * @param timeZone The time zone of the reference viewer.
     * @return An array of formatted values.
     */
    public static final String[] formatDateISO8601(Date[] values, TimeZone timeZone) {
        // A new instance is made on each call because SimpleDateFormat is not thread safe.
        DateFormat dateFormat = new SimpleDateFormat(ISO8601_DATE_TIME_PATTERN);
        dateFormat.setTimeZone(timeZone);
        int length = values.length;
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            result[i] = dateFormat.format(values[i]);
        }
        return result;
    }

    /**
     * Parse the <code>values</code> to return an array of string containing the formatted values.
     *
     * @param values The array of number values to format.
     * @param locale The user locale.
     * @return An array of formatted values.
     */
    public static final String[] formatValues(Number[] values, Locale locale) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
        numberFormat.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        numberFormat.setMinimumFractionDigits(MIN_FRACTION_DIGITS);
        int length = values.length;
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            // Example: 3.14159 prints as 3.14 and 2.0 prints as 2 in an English locale.
            result[i] = String.valueOf(numberFormat.format(values[i]));
        }
        return result;
    }
}
