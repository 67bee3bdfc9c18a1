// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input.impl;

import com.ibm.etools.svgwidgets.input.Chart;
import com.ibm.etools.svgwidgets.input.CustomFormat;

/** The custom format of an axis of the given chart. */
public class CustomFormatImpl extends CustomFormat {

    public CustomFormatImpl(Chart chart) {
    }
}
