// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets;

/** The SVG document of a chart could not be made. */
public class SVGGeneratorException extends Exception {

    public SVGGeneratorException(String message, Throwable cause) {
        super(message, cause);
    }
}
