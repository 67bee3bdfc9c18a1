/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

public class SimpleChartDataModel2D implements ChartDataModel2D {

    private final Object[] x;
    private final Object[] y;

    public SimpleChartDataModel2D(Object[] x, Object[] y) {
        this.x = x;
        this.y = y;
    }

    public void addListener(ChartDataModelListener listener) {
    }

    public void removeListener(ChartDataModelListener listener) {
    }

    public int getValueCount() {
        return Math.min(x.length, y.length);
    }

    public Object getXValueAt(int i) {
        return x[i];
    }

    public Object getYValueAt(int i) {
        return y[i];
    }
}
