/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import java.util.ArrayList;
import java.util.List;

/** Events, each a value that holds from a start to an end. */
public class SimpleEventChartDataModel {

    final List events = new ArrayList();

    public void addEvent(Object start, Object end, Object value) {
        events.add(new Object[] { start, end, value });
    }
}
