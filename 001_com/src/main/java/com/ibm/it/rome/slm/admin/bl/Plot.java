package com.ibm.it.rome.slm.admin.bl;

import java.util.ArrayList;
import java.util.List;

/**
 * Plot vector of plotLine
 */
public class Plot {

	/**
	 * List containing the PlotLines
	 */
	private List lines;
	private String label;

	public Plot() {
		// Starts empty, so getLinesCount is 0 and getLine throws until addLine is called.
		this.lines=new ArrayList();
	}

	/**
	 * Add a plotLine to a Plot
	 */
	public void addLine(PlotLine l) {
		this.lines.add(l);
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * @return a PlotLine added to a Plot
	 */
	public PlotLine getLine(int lineNumber) {
		return (PlotLine)lines.get(lineNumber);
	}

	/**
	 * @return the list of PlotLine
	 */
	public List getLines() {
		// Returns the live list, so changes by the caller change this plot.
		return lines;
	}

	/**
	 * @return the number of PlotLine
	 */
	public int getLinesCount() {
		return lines.size();
	}

	/**
	 * @param newLabel the new label
	 */
	public void setLabel(String newLabel) {
		this.label=newLabel;
	}
}
