// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** A point of a line chart: value1 is x, value2 is y. */
public class Coordinates {
    private Double value1;
    private Double value2;

    public Double getValue1() { return value1; }
    public void setValue1(Double value1) { this.value1 = value1; }
    public Double getValue2() { return value2; }
    public void setValue2(Double value2) { this.value2 = value2; }
}
