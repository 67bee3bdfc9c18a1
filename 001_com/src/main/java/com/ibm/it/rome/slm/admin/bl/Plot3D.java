package com.ibm.it.rome.slm.admin.bl;

import java.util.ArrayList;
import java.util.List;

/**
 * Plot vector of Plot
 */
public class Plot3D {

	/**
	 * List containing the plots
	 */
	private List plots;
	private String label;

	public Plot3D() {
		// Starts empty. Plots can only be added from this package, since addPlot is
		// package-private.
		plots=new ArrayList();
	}
	/**
	 * Add a Plot to a Plot3D
	 */
	void addPlot(Plot p) {
		plots.add(p);
	}

	public String getLabel() {
		return label;
	}

	/**
	 * @return a Plot added to a Plot3D
	 */
	public Plot getPlot(int index) {
		return (Plot)plots.get(index);
	}

	/**
	 * @return the list of Plot
	 */
	public List getPlots() {
		// Returns the live list, not a copy.
		return plots;
	}

	/**
	 * @return the number of Plot
	 */
	public int getPlotsCount() {
		return plots.size();
	}

	/**
	 * @param string the new label
	 */
	public void setLabel(String string) {
		label = string;
	}
}
