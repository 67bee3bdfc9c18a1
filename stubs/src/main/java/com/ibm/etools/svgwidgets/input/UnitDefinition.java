// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The step between the ticks of an axis, with or without tick marks and grid lines. */
public class UnitDefinition {
    private double value;
    private boolean showTick;
    private boolean showGridLine;

    public double getValue() { return value; }
    public void setValue(double value) { this.value = value; }
    public void setShowTick(boolean showTick) { this.showTick = showTick; }
    public boolean isShowGridLine() { return showGridLine; }
    public void setShowGridLine(boolean showGridLine) { this.showGridLine = showGridLine; }
}
