/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.mapper;

import java.text.DateFormat;
import java.util.Date;

/** A time axis from a start date to an end date, labelled with the format of its finest scale. */
public class DateAxisMapper extends DateListAxisMapper {

    private int finestScaleUnits;

    public DateAxisMapper(Date start, Date end) {
        super(start, end);
    }

    public void setFinestScaleUnits(int units) {
        finestScaleUnits = units;
    }

    public void setStartingScaleUnits(int units) {
    }

    /** Sets the format of the labels of one scale; the labels use that of the finest scale. */
    public void setDateFormat(DateFormat format, int scaleUnits) {
        if (scaleUnits == finestScaleUnits) {
            setDateFormat(format);
        }
    }
}
