// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The area inside the axes. */
public class PlotArea {
    private boolean border;
    private String backgroundColor = "#FFFFFF";

    public boolean isBorder() { return border; }
    public void setBorder(boolean border) { this.border = border; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
}
