// Stand-in for the maker's SVG chart widgets (com.ibm.etools.svgwidgets), which can't be had here.
package com.ibm.etools.svgwidgets.input;

/** The chart's title bar; shown or not. */
public class TitleBar {
    private boolean show = true;

    public void setShow(boolean show) { this.show = show; }
}
