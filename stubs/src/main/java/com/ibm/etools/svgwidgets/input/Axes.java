// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The x axis (independent) and the y axis (primary dependent). */
public class Axes {
    private AxisDefinition independentAxis;
    private AxisDefinition primaryDependentAxis;

    public AxisDefinition getIndependentAxis() { return independentAxis; }
    public void setIndependentAxis(AxisDefinition axis) { this.independentAxis = axis; }
    public AxisDefinition getPrimaryDependentAxis() { return primaryDependentAxis; }
    public void setPrimaryDependentAxis(AxisDefinition axis) { this.primaryDependentAxis = axis; }
}
