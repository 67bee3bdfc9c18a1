/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

public interface ChartDataModel2D {

    void addListener(ChartDataModelListener listener);

    void removeListener(ChartDataModelListener listener);

    int getValueCount();

    Object getXValueAt(int i);

    Object getYValueAt(int i);
}
