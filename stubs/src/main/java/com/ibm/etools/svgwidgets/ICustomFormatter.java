// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets;

import java.util.Locale;

/** Turns an axis value into its label. */
public interface ICustomFormatter {

    String format(Object data, Locale locale, String type, String subType);
}
