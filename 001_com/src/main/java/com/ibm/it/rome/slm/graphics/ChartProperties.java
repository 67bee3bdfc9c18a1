package com.ibm.it.rome.slm.graphics;

/**
 * The layout of a chart around its plot: legend position (0 bottom, 1 left, 2 right, 3 top),
 * the percentage of that side the legend overlaps, the title and the left note. A property that
 * is not set is null, and its getter returns the default given by the caller.
 */
public class ChartProperties {

	/**
	 * 2 is the right side in the legend positions 0 bottom, 1 left, 2 right, 3 top.
	 */
	private static final Integer RIGHT = new Integer(2);

	private Integer legendPosition = null;
	private Integer overlap = null;
	private String title = null;
	private String leftNote = null;

	/**
	 * The default is returned only while no position is set; once set, the right side always wins.
	 */
	public Integer getLegendPosition(Integer defaultPosition) {
		return legendPosition == null ? defaultPosition : legendPosition;
	}

	public void setRightLegendPosition() {
		legendPosition = RIGHT;
	}

	public Integer getOverlap(Integer defaultOverlap) {
		return overlap == null ? defaultOverlap : overlap;
	}

	/**
	 * Passing null brings back the caller's default.
	 */
	public void setOverlap(Integer overlap) {
		this.overlap = overlap;
	}

	public String getTitle() {
		return title;
	}

	public String getLeftNote() {
		return leftNote;
	}
}
