// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** An axis: its label, range (NaN when not set), units and the format of its values. */
public class AxisDefinition {
    private String label;
    private double labelRotation;
    private double min = Double.NaN;
    private double max = Double.NaN;
    private UnitDefinition majorUnit;
    private UnitDefinition minorUnit;
    private CustomFormat customFormat;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public double getLabelRotation() { return labelRotation; }
    public void setLabelRotation(double labelRotation) { this.labelRotation = labelRotation; }
    public double getMin() { return min; }
    public void setMin(double min) { this.min = min; }
    public double getMax() { return max; }
    public void setMax(double max) { this.max = max; }
    public UnitDefinition getMajorUnit() { return majorUnit; }
    public void setMajorUnit(UnitDefinition majorUnit) { this.majorUnit = majorUnit; }
    public void setMinorUnit(UnitDefinition minorUnit) { this.minorUnit = minorUnit; }
    public CustomFormat getCustomFormat() { return customFormat; }
    public void setCustomFormat(CustomFormat customFormat) { this.customFormat = customFormat; }
}
