// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set: (x, y) Coordinates for a line chart, or CategoricalData points for a bar chart;
 * the lists are filled in place.
 */
public class DataSet {
    private String id;
    private String label;
    private final List coordinates = new ArrayList();
    private final List dataPoint = new ArrayList();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public List getCoordinates() { return coordinates; }
    public List getDataPoint() { return dataPoint; }
}
