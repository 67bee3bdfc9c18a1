// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The legend of the data sets, at a compass location such as "S". */
public class Legend {
    private String location = "S";

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
}
