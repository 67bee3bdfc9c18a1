package com.ibm.it.rome.common.model;

/**
 * Represents a chart style. Values are <code>STEP</code>,
 * <code>LINE</code> and <code>EVENT</code>.
 */
public interface ChartStyle {

    /**
     * Defines style as step (a chart with stairs).
     */
    static final String STEP = "STEP";
    
    /**
     * Defines style as line (a chart with curve lines).
     */
    static final String LINE = "LINE";

    /**
     * Defines style as event (a chart with vertical lines).
     */
    static final String EVENT = "EVENT";
    
}
