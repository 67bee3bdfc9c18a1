/*
 * Renders one stored instant as a DateTime DOM element with three children: a Date block (day,
 * month, year, a month list and a date-fields pattern), a Time block (hour, minutes, seconds,
 * am/pm marker and am/pm list) and a list of time zones keyed by ID. handleCreateNode picks the
 * instant, using the model if it is a Date and otherwise the stored one. It takes the session
 * locale, or US when there is none, builds a calendar in the JVM default time zone and passes it
 * to the three create methods in that order. Static helpers supply GMT date formats, localized
 * month strings and the check for whether a locale shows an am/pm marker.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.util.SlmTimeZone;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DateTimeView extends View {
    /**
     * Element and attribute names used for the nodes built below; changing one changes the XML
     * produced.
     */
    public static final String DATE_TIME = "DateTime";

    public static final String TIME_ZONE_LIST = "TimeZoneList";

    public static final String DEFAULT = "Default";

    public static final String TIME_ZONE = "TimeZone";

    public static final String ID = "Id";

    public static final String DATE = "Date";

    public static final String DAY = "Day";

    public static final String MONTH = "Month";

    public static final String YEAR = "Year";

    public static final String MONTH_LIST = "MonthList";

    public static final String DATE_FIELDS_FORMAT = "DateFieldsFormat";

    public static final String TIME = "Time";

    public static final String HOUR = "Hour";

    public static final String MINUTES = "Minutes";

    public static final String SECONDS = "Seconds";

    public static final String MILLISECONDS = "Milliseconds";

    public static final String AM_PM = "AM_PM";

    public static final String AM_PM_LIST = "AM_PM_List";

    public static final String AM = "AM";

    public static final String PM = "PM";

    public static final String IS_AM_PM_REQUIRED = "IsAMPMRequired";

    public static final String GMT = "GMT";

    //current date saved
    private Date date = null;

    /**
     * Defaults to the instant of construction; a Date model passed to handleCreateNode replaces
     * it.
     */
    public DateTimeView() {
        this.date = new Date();
    }

    /**
     * Keeps only the calendar's instant and drops its time zone and locale, so rendering later
     * uses the default zone and the session locale.
     */
    public DateTimeView(Calendar calendar) {
        this.date = calendar.getTime();
    }

    /**
     * Stores the reference as given; the date must be non-null by the time handleCreateNode runs,
     * since Calendar.setTime reads it there.
     */
    public DateTimeView(Date date) {
        this.date = date;
    }

    /**
     * Builds the Date element from the calendar's day and year and from the stored date's month,
     * then appends the month list and the date-fields pattern. Day and year carry the same number
     * as ID and text; the month does not, as the next step shows.
     */
    public final Node createDateNode(Document doc, Calendar calendar,
            Locale locale) throws CmnException {

        Node date = doc.createElement(this.DATE);
        String userFormat = "M";
        SlmFormatter formatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,
                DateFormat.LONG, locale);
        // Month text uses the one-based pattern M on the stored date, while the month ID is the
        // zero-based Calendar.MONTH, so March gives ID 2 with text 3. The SimpleDateFormat uses
        // the JVM default zone, which matches the calendar built in handleCreateNode.
        int monthId = Integer.parseInt(DateTimeView.getMonthFormatter(locale,
                userFormat).format(getDate()));
        String monthFmt = Integer.toString(monthId);

        Element day = doc.createElement(this.DAY);
        day.setAttribute(ID, Integer.toString(calendar.get(Calendar.DATE)));
        day.appendChild(doc.createTextNode(Integer.toString(calendar
                .get(Calendar.DATE))));
        date.appendChild(day);

        Element month = doc.createElement(this.MONTH);
        month.setAttribute(ID, Integer.toString(calendar.get(Calendar.MONTH)));
        month.appendChild(doc.createTextNode(monthFmt));
        date.appendChild(month);

        Element year = doc.createElement(this.YEAR);
        year.setAttribute(ID, Integer.toString(calendar.get(Calendar.YEAR)));
        year.appendChild(doc.createTextNode(Integer.toString(calendar
                .get(Calendar.YEAR))));
        date.appendChild(year);

        // With pattern M this yields the strings 1 through 12 for indexes 0 through 11, so each
        // list entry pairs a zero-based ID with a one-based label.
        String[] months = getMonthDisplayNames(locale, userFormat);
        Node mList = doc.createElement(this.MONTH_LIST);
        // The Default entry comes first and repeats the current month's ID and text; the twelve
        // choices follow it.
        Element defMonth = doc.createElement(this.DEFAULT);
        defMonth.setAttribute(ID, Integer.toString(calendar
                .get(Calendar.MONTH)));
        defMonth.appendChild(doc.createTextNode(monthFmt));
        mList.appendChild(defMonth);

        for (int i = 0; i < months.length; i++) {
            Element month1 = doc.createElement(this.MONTH);
            month1.setAttribute(ID, Integer.toString(i));
            month1.appendChild(doc.createTextNode((months[i] == null) ? "null"
                    : months[i]));
            mList.appendChild(month1);

        }
        date.appendChild(mList);

        Node dateFormat = doc.createElement(this.DATE_FIELDS_FORMAT);

        // The placeholders yyyy, mm and dd are passed as arguments to the formatter's
        // dateFieldsFormat entry, and the trimmed result becomes the DateFieldsFormat text.
        String dtFmt = formatter
                .format("dateFieldsFormat", new Object[] { "yyyy", "mm", "dd" })
                .trim();
        dateFormat.appendChild(doc.createTextNode(dtFmt));
        date.appendChild(dateFormat);
        return date;
    }

    /**
     * Builds the Time element. Hour, minute and second elements take their IDs from the calendar
     * fields; only the hour text may differ from its ID, and the am/pm marker and list tell which
     * half of the day a twelve-hour value belongs to.
     */
    public final Node createTimeNode(Document doc, Calendar calendar,
            Locale locale) {
        Node time = doc.createElement(this.TIME);

        Element hour = doc.createElement(this.HOUR);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int ampm = calendar.get(Calendar.AM_PM);

        // The ID keeps the 24-hour value even when the text below is converted.
        hour.setAttribute(ID, Integer.toString(hours));

        // Converts to twelve-hour text only for locales whose full pattern has an am/pm field: 15
        // becomes 3, 0 becomes 12, and 12 stays 12 for noon.
        if (DateTimeView.requiresAM_PM(locale)) {
            if ((hours > 12) && (hours < 24))
                hours = hours % 12;
            else if (hours == 0) {
                hours = 12;
            }
        }

        String hrFmt = Integer.toString(hours);
        hour.appendChild(doc.createTextNode(hrFmt));
        time.appendChild(hour);

        Element min = doc.createElement(this.MINUTES);
        min.setAttribute(ID, Integer.toString(calendar.get(Calendar.MINUTE)));
        min.appendChild(doc.createTextNode(Integer.toString(calendar
                .get(Calendar.MINUTE))));
        time.appendChild(min);

        Element sec = doc.createElement(this.SECONDS);
        sec.setAttribute(ID, Integer.toString(calendar.get(Calendar.SECOND)));
        sec.appendChild(doc.createTextNode(Integer.toString(calendar
                .get(Calendar.SECOND))));
        time.appendChild(sec);

        Element mil = doc.createElement(this.MILLISECONDS);
        mil
                .setAttribute(ID, Integer.toString(calendar
                        .get(Calendar.MILLISECOND)));
        mil.appendChild(doc.createTextNode(Integer.toString(calendar
                .get(Calendar.MILLISECOND))));

        // Records as true or false whether the hour text above was converted to twelve-hour form,
        // using the same locale check.
        Node isAMPMRequired = doc.createElement(this.IS_AM_PM_REQUIRED);
        isAMPMRequired.appendChild(doc.createTextNode(String
                .valueOf(DateTimeView.requiresAM_PM(locale))));
        time.appendChild(isAMPMRequired);

        // Calendar.AM_PM is 0 before noon and 1 after, so ID 0 pairs with AM and ID 1 with PM,
        // matching the fixed list built next.
        Element a_m__p_m = doc.createElement(this.AM_PM);
        a_m__p_m.setAttribute(ID, Integer.toString(ampm));
        a_m__p_m.appendChild(doc.createTextNode((ampm == 0) ? this.AM
                : this.PM));
        time.appendChild(a_m__p_m);

        // The list holds a Default entry for the current marker followed by the fixed AM and PM
        // choices, three children in all.
        Node amPmList = doc.createElement(this.AM_PM_LIST);

        Element defAmPm = doc.createElement(this.DEFAULT);
        defAmPm.setAttribute(ID, Integer.toString(ampm));
        defAmPm.appendChild(doc.createTextNode((ampm == 0) ? this.AM
                : this.PM));
        amPmList.appendChild(defAmPm);

        Element a_m = doc.createElement(this.AM_PM);
        a_m.setAttribute(ID, Integer.toString(0));
        a_m.appendChild(doc.createTextNode(this.AM));
        amPmList.appendChild(a_m);

        Element p_m = doc.createElement(this.AM_PM);
        p_m.setAttribute(ID, Integer.toString(1));
        p_m.appendChild(doc.createTextNode(this.PM));
        amPmList.appendChild(p_m);

        time.appendChild(amPmList);

        return time;
    }

    /**
     * Builds TimeZoneList from the display-name map that SlmTimeZone returns for the locale. The
     * Default entry takes the JVM default zone ID, passes it through SlmTimeZone.findEquivaledID
     * and looks up its text in the same map. Every map key then becomes a TimeZone element, in the
     * map's iteration order.
     */
    public final Node createTimeZoneListNode(Document doc, TimeZone timeZone,
            Locale locale) throws CmnException {
        Node tzList = doc.createElement(this.TIME_ZONE_LIST);

        Element deTz = doc.createElement(this.DEFAULT);
        Map tzMap = SlmTimeZone.getTimeZoneDisplayNames(locale);
        String defTzId = SlmTimeZone.findEquivaledID(TimeZone.getDefault()
                .getID());

        deTz.setAttribute(ID, defTzId);
        deTz.appendChild(doc.createTextNode((String) tzMap.get(defTzId)));
        tzList.appendChild(deTz);

        Set tzs = tzMap.keySet();
        for (Iterator i = tzs.iterator(); i.hasNext();) {
            String id = (String) i.next();
            Element timeZoneElement = doc.createElement(this.TIME_ZONE);
            timeZoneElement.setAttribute(ID, id);
            timeZoneElement.appendChild(doc.createTextNode((String) tzMap
                    .get(id)));

            tzList.appendChild(timeZoneElement);
        }

        return tzList;
    }

    public final Date getDate() {
        return date;
    }

    /**
     * Used to format dates showing the TZ in GMT.
     * Uses the locale of the passed session when available, otherwise the
     * US locale.
     * 
     * @param session
     *            the user session, may be null
     * @return GMT formatted DateFormat
     */
    public static final DateFormat getGMTDateFormat(UserSession session) {
        Locale loc = Locale.US;
        if ((session != null) && (session.getLocale() != null))
            loc = session.getLocale();

        DateFormat df = DateFormat
                .getDateInstance(DateFormat.SHORT, loc);
        // Fixing the zone to GMT means the formatted day is the UTC day of the instant, whatever
        // the JVM default zone is.
        df.setTimeZone(TimeZone.getTimeZone(DateTimeView.GMT));

        return df;
    }

    /**
     * Used to format dates showing the TZ in GMT.
     * Uses the locale of the passed session when available, otherwise the
     * US locale.
     *  
     * @param session
     *            the user session, may be null
     * @return GMT formatted DateFormat
     */
    public static final DateFormat getGMTDateTimeFormat(UserSession session) {
        Locale loc = Locale.US;
        if ((session != null) && (session.getLocale() != null))
            loc = session.getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT, loc);
        // Same GMT zone as getGMTDateFormat, with a SHORT time part added after the date.
        df.setTimeZone(TimeZone.getTimeZone(DateTimeView.GMT));
        return df;
    }

    /**
     * This method returns a string representing the displayed month name
     * for the passed month
     * 
     * @param monthNum the month number to convert
     * @param locale the locale to use
     * @return the month string representation according to specified locale
     */
    private final static String getMonthDisplayName(int monthNum, Locale locale) {
        // Formats a whole LONG date-time and cuts out only the month text, using the span that the
        // FieldPosition records for MONTH_FIELD, so the result is the month as the locale writes
        // it inside a full date.
        DateFormat df = DateFormat.getDateTimeInstance(
                DateFormat.LONG, DateFormat.LONG, locale);
        Calendar cal = new GregorianCalendar(locale);
        // Day 5 exists in every month, so the lenient calendar does not roll over into the next
        // month; hour, minute and second keep their current values.
        cal.set(2000, monthNum, 5);
        FieldPosition fp = new FieldPosition(DateFormat.MONTH_FIELD);
        Date aDate = cal.getTime();
        String result = df.format(aDate, new StringBuffer(), fp).toString();
        return (result.substring(fp.getBeginIndex(), fp.getEndIndex()));

    }

    /**
     * This method returns an array of the twelve months formatted with the
     * given pattern for the specified locale.
     * 
     * @param locale
     *            locale to format date string
     * @param format
     *            the month pattern to use
     * @return array of localized month strings
     */
    public static final String[] getMonthDisplayNames(Locale locale, String format) {
        // Indexes 0 to 11 match Calendar.JANUARY through Calendar.DECEMBER, so element i of the
        // result is month i.
        int[] ints = new int[12];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = i;
        }
        return getMonthDisplayNames(ints, locale, format);
    }

    /**
     * This method returns an array of month strings formatted with the "MM"
     * pattern for the specified locale.
     * 
     * @param ints array of integers to convert
     * @param locale the locale to use for formatting
     * @return the month string array according to specified locale
     */
    private final static String[] getMonthDisplayNames(int[] ints, Locale locale) {
        // With the two-digit pattern MM, month 0 gives 01 and month 11 gives 12.
        return getMonthDisplayNames(ints, locale, "MM");
    }

    /**
     * Sets each requested month on day 5 of 2000 and formats it with a fresh SimpleDateFormat
     * built from the given pattern, giving one string per input in input order. A month outside 0
     * to 11 is rolled by the lenient calendar, so 12 formats as January of 2001.
     */
    private final static String[] getMonthDisplayNames(int[] ints,
            Locale locale, String format) {
        DateFormat df = DateFormat.getDateTimeInstance(
                DateFormat.LONG, DateFormat.LONG, locale);
        String[] shortMonths = new String[ints.length];
        Calendar cal = new GregorianCalendar(locale);
        for (int i = 0; i < ints.length; i++) {
            cal.set(2000, ints[i], 5);
            shortMonths[i] = DateTimeView.getMonthFormatter(locale, format)
                    .format(cal.getTime());
        }
        return shortMonths;
    }

    /**
     * Builds a new instance on each call, so no formatter is shared between calls.
     */
    private final static DateFormat getMonthFormatter(Locale locale, String format) {
        return new SimpleDateFormat(format, locale);
    }

    /**
     * A model that is a Date replaces the stored date for this and later calls; any other model,
     * or null, leaves the stored date in use.
     */
    protected final Node handleCreateNode(Document doc, Object model)
            throws CmnException {
        if ((model != null) && (model instanceof Date))
            this.setDate((Date) model);

        // The locale falls back to US when there is no session or the session has no locale.
        Locale loc = Locale.US;
        if (userSession==null)
        {
        	tracer.trace("User session null");
        }else
        {
        	tracer.trace("User session not null");
        }
        if (userSession!=null)
        	if (userSession.getLocale() != null)
        		loc = userSession.getLocale();
        tracer.trace("User session locale {0}.",loc.toString());
        Node node = doc.createElement(this.DATE_TIME);

        // The calendar is created for the locale and moved to the default zone after setTime; the
        // instant stays the same and the fields are then read in the default zone.
        TimeZone localTz = TimeZone.getDefault();
        Calendar localCal = Calendar.getInstance(loc);
        localCal.setTime(this.getDate());
        localCal.setTimeZone(localTz);

        // Children are appended in the order Date, Time, TimeZoneList.
        node.appendChild(this.createDateNode(doc, localCal, loc));
        node.appendChild(this.createTimeNode(doc, localCal, loc));
        node.appendChild(this.createTimeZoneListNode(doc, localTz, loc));
        return node;
    }

    /**
     * This method tells whether the locale uses an am/pm marker or not
     * 
     * @param locale the chosen locale
     * @return boolean indicating if am-pm is supported
     */
    public static final boolean requiresAM_PM(Locale locale) {
        // True when the FULL date-time pattern of the locale has an am/pm field, at the very
        // start too; a missing field leaves the end index at 0.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL,
                DateFormat.FULL, locale);
        FieldPosition position = new FieldPosition(DateFormat.AM_PM_FIELD);
        df.format(new Date(), new StringBuffer(), position);
        if (position.getEndIndex() > 0)
            return true;
        else
            return false;
    }

    /**
     * Sets the date.
     * 
     * @param date
     *            The date to set
     */
    public final void setDate(Date date) {
        this.date = date;
    }
}
