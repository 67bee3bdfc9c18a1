// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** Names the ICustomFormatter class that turns an axis value into its label. */
public abstract class CustomFormat {
    private String formatClass;

    public String getFormatClass() { return formatClass; }
    public void setFormatClass(String formatClass) { this.formatClass = formatClass; }
}
