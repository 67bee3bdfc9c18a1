package com.ibm.it.rome.slm.graphics;

/**
 * Implement this interface in classes that expects to be rendered.
 */
public interface Renderable {
    /**
     * Return the specific rendered chart data used to create the snapshot file.
     *
     * @return a String containing svg chart data.
     */
    String getSVGChartData();
}
