// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** How a chart looks: size, plot area, title bar, legend and axes. */
public class Configuration {
    private Size size;
    private PlotArea plotArea;
    private TitleBar titleBar;
    private Legend legend;
    private Axes axes;

    public Size getSize() { return size; }
    public void setSize(Size size) { this.size = size; }
    public PlotArea getPlotArea() { return plotArea; }
    public void setPlotArea(PlotArea plotArea) { this.plotArea = plotArea; }
    public void setTitleBar(TitleBar titleBar) { this.titleBar = titleBar; }
    public Legend getLegend() { return legend; }
    public void setLegend(Legend legend) { this.legend = legend; }
    public Axes getAxes() { return axes; }
    public void setAxes(Axes axes) { this.axes = axes; }
}
