/*
 * Stand-in for the chart renderer library (lt.monarch.chart): a plain renderer that lets the
 * charts of this program be built and drawn as simple lines, with only the members they call.
 */
package lt.monarch.chart;

public abstract class Axis extends AbstractChartObject {

    private final AxisMapper mapper;
    private String title;

    protected Axis(AxisMapper mapper) {
        this.mapper = mapper;
    }

    public AxisMapper getMapper() {
        return mapper;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
