// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

import java.util.ArrayList;
import java.util.List;

/** The categories of a bar chart, in order; the list is filled in place. */
public class Categories {
    private final List category = new ArrayList();

    public List getCategory() { return category; }
}
