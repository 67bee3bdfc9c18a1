// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** A category (one bar position) with its label. */
public class Category {
    private String id;
    private String label;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
