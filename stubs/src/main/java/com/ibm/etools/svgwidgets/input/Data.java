// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The chart's data: its categories (bar charts) and data sets. */
public class Data {
    private Categories categories;
    private DataSets dataSets;

    public Categories getCategories() { return categories; }
    public void setCategories(Categories categories) { this.categories = categories; }
    public DataSets getDataSets() { return dataSets; }
    public void setDataSets(DataSets dataSets) { this.dataSets = dataSets; }
}
