// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The value of a data set in one category. */
public class CategoricalData {
    private Category categoryId;
    private double value;

    public Category getCategoryId() { return categoryId; }
    public void setCategoryId(Category categoryId) { this.categoryId = categoryId; }
    public double getValue() { return value; }
    public void setValue(double value) { this.value = value; }
}
