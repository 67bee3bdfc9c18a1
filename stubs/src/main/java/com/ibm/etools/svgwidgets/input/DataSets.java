// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart; the list is filled in place. */
public class DataSets {
    private final List dataSet = new ArrayList();

    public List getDataSet() { return dataSet; }
}
