/*
 * Holds one plotted line as two parallel coordinate arrays of fixed length, where slot i of each
 * together forms point i, plus its labels and axis bounds. Package code fills the points through
 * addPoint and sets labels and bounds through the package-private setters, and renderers read them
 * through the public getters.
 */
package com.ibm.it.rome.slm.admin.bl;

import java.util.List;

/**
 * Line for renderer of plots
 */
public class PlotLine {
  private String label;
  private String xAxisLabel;
  private String yAxisLabel;
  private Number[] xCoordinates;
  private Number[] yCoordinates;
  private int size;
  private Number xMax;
  private Number yMax;
  private Number xMin;
  private Number yMin;
  private List points;
  private  boolean labelLocalized;

  /**
   * Create a Plot with its size
   */
  public PlotLine(int size) {
    // Array creation throws NegativeArraySizeException for a negative size; a size of zero gives a
    // line that can hold no points.
    this.xCoordinates = new Number[size];
    this.yCoordinates = new Number[size];
    this.size         = size;
  }

  /**
   * Add a coordinate's point in a plotLine
   */
  void addPoint(Number x, Number y, int index) {
    // An index at or past size is ignored, so with size 3 index 3 stores nothing; a negative index
    // still throws ArrayIndexOutOfBoundsException.
    if (index<this.size) {
      this.xCoordinates[index]=x;
      this.yCoordinates[index]=y;
    }
  }

  public String getLabel() {
    return this.label;
  }

  public int getSize() {
    return this.size;
  }

  public String getXAxisLabel() {
    return this.xAxisLabel;
  }

  public Number getXCoordinate(int coordinateNumber) {
    return this.xCoordinates[coordinateNumber];
  }

  /**
   * Returns the internal array, so any slot never filled by addPoint is null.
   */
  public Number[] getXCoordinates() {
    return this.xCoordinates;
  }

  public Number getXMax() {
    return this.xMax;
  }

  public Number getXMin() {
    return this.xMin;
  }

  public String getYAxisLabel() {
    return this.yAxisLabel;
  }

  public Number getYCoordinate(int coordinateNumber) {
    return this.yCoordinates[coordinateNumber];
  }

  public Number[] getYCoordinates() {
    return this.yCoordinates;
  }

  public Number getYMax() {
    return this.yMax;
  }

  public Number getYMin() {
    return this.yMin;
  }

  public boolean isLabelLocalized(){
    return this.labelLocalized;
  }

  void setLabel(String string) {
    this.label = string;
  }

  void setLabelLocalized(boolean isToBeLocalized){
    this.labelLocalized = isToBeLocalized;
  }

  /**
   * @param string to be set
   */
  void setXAxisLabel(String string) {
    this.xAxisLabel = string;
  }

  /**
   * Bounds are kept as given and are not checked against the stored points.
   */
  void setXMax(Number m) {
    this.xMax = m;
  }

  void setXMin(Number m) {
    this.xMin = m;
  }

  void setYAxisLabel(String string) {
    this.yAxisLabel = string;
  }

  void setYMax(Number m) {
    this.yMax = m;
  }

  void setYMin(Number m) {
    this.yMin = m;
  }
}
