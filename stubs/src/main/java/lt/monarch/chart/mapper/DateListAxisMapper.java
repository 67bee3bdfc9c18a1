/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import lt.monarch.chart.AxisMapper;

/** A time axis over a visible range of dates. */
public class DateListAxisMapper extends AxisMapper {

    private long start;
    private long end;
    private Calendar calendar;
    private DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public DateListAxisMapper(Date[] dates) {
        this(dates[0], dates[dates.length - 1]);
    }

    DateListAxisMapper(Date start, Date end) {
        setVisibleRange(start, end);
    }

    public void setVisibleRange(Date start, Date end) {
        this.start = start.getTime();
        this.end = end.getTime();
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        format.setCalendar(calendar);
    }

    public void setDateFormat(DateFormat format) {
        this.format = format;
        if (calendar != null) {
            format.setCalendar(calendar);
        }
    }

    public double map(Object value) {
        return end == start ? 0 : (double) (((Date) value).getTime() - start) / (end - start);
    }

    public String label(double position) {
        return format.format(new Date(start + Math.round(position * (end - start))));
    }
}
