/*
 * Holds the ready-to-display strings that describe one chart: title, legend, axis labels and
 * limits, peak values with their times, the average, and lists of times and values. Every field
 * starts null and changes only through its setter; nothing is validated, parsed or formatted here.
 */
package com.ibm.it.rome.slm.graphics;

public class TlmChartDescription {

    /**
     * Every value is text, so numbers and dates must be formatted by the caller before they are
     * set.
     */
    private String avgValue;
    private String legend;
    private String maxPeakTime;
    private String maxPeakValue;
    private String minPeakTime;
    private String minPeakValue;
    private String title;
    private String xLabel;
    private String[] timeList;
    private String[] valueList;
    /**
     * Axis limits are stored as text, so their order, left before right and bottom before upper,
     * is not checked.
     */
    private String xLeftLimit;
    private String xRightLimit;
    private String yBottomLimit;
    private String yLabel;
    private String yUpperLimit;

    public String getAvgValue() {
        return avgValue;
    }

    public String getLegend() {
        return legend;
    }

    public String getMaxPeakTime() {
        return maxPeakTime;
    }

    public String getMaxPeakValue() {
        return maxPeakValue;
    }

    public String getMinPeakTime() {
        return minPeakTime;
    }

    public String getMinPeakValue() {
        return minPeakValue;
    }

    public String getTitle() {
        return title;
    }

    public String getXLabel() {
        return xLabel;
    }

    public String getXLeftLimit() {
        return xLeftLimit;
    }

    public String getXRightLimit() {
        return xRightLimit;
    }

    public String getYBottomLimit() {
        return yBottomLimit;
    }

    public String getYLabel() {
        return yLabel;
    }

    public String getYUpperLimit() {
        return yUpperLimit;
    }

    public void setAvgValue(String avgValue) {
        this.avgValue = avgValue;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public void setMaxPeakTime(String maxPeakTime) {
        this.maxPeakTime = maxPeakTime;
    }

    public void setMaxPeakValue(String maxPeakValue) {
        this.maxPeakValue = maxPeakValue;
    }

    public void setMinPeakTime(String minPeakTime) {
        this.minPeakTime = minPeakTime;
    }

    public void setMinPeakValue(String minPeakValue) {
        this.minPeakValue = minPeakValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public void setXLeftLimit(String xLeftLimit) {
        this.xLeftLimit = xLeftLimit;
    }

    public void setXRightLimit(String xRightLimit) {
        this.xRightLimit = xRightLimit;
    }

    public void setYBottomLimit(String bottomLimit) {
        yBottomLimit = bottomLimit;
    }

    public void setYLabel(String label) {
        yLabel = label;
    }

    public void setYUpperLimit(String upperLimit) {
        yUpperLimit = upperLimit;
    }

    public String[] getTimeList() {
        return timeList;
    }

    public String[] getValueList() {
        return valueList;
    }

    /**
     * The lists are kept by reference: the getters return the very array the setter received, so
     * later changes to it by any holder show up here.
     */
    public void setTimeList(String[] timeList) {
        this.timeList = timeList;
    }

    /**
     * Passing null clears the list; getValueList then returns null.
     */
    public void setValueList(String[] valueList) {
        this.valueList = valueList;
    }
}
