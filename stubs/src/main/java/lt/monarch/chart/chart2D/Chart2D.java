/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.MultiSeriesChartBase;

public class Chart2D extends MultiSeriesChartBase {

    public void setXAxis(Axis2DX xAxis) {
        xAxis.setChart(this);
    }

    public void setYAxis(Axis2DY yAxis) {
        yAxis.setChart(this);
    }
}
