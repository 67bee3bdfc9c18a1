/*
 * Carries the settings of one plot for a report: the PlotLine with its points, an ipla flag and
 * the Y scale, which defaults to 1. load does not query the database itself. It passes the object
 * to the query of the container result's root to be filled, and only does so once per object.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * PlotData.java
 *
 * Informations about a plot to build
 */
public class PlotData extends EntityData {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PlotData.class);
	
	private PlotLine plotLine = null;

	private boolean ipla = false;
	
	/**
	 * The scale of the Y for the plot
	 */
	private int scale = 1;

	public PlotData(long id) {
		super(id);
	}

	public PlotData() {
		super();
	}

	public PlotLine getPlotLine() {
		return plotLine;
	}

	public boolean isIpla() {
		return ipla;
	}

	public int getScale() {
		return scale;
	}

	public void setPlotLine(PlotLine l) {
		plotLine = l;
	}

	public void setIpla(boolean b) {
		ipla = b;
	}

	public void setScale(int i) {
		scale = i;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() throws SlmException {
		trace.debug("Loading plot data");
		
		if (!isLoaded) {
			trace.debug("Filling entity...");
			// containerResult, its root and that root's query must all be set before load, since
			// fillEntity receives this object directly.
			containerResult.getRoot().getQuery().fillEntity(this);
			trace.debug("Entity filled");
		}
		// Set only after filling succeeds; an exception leaves it false so a later load tries
		// again.
		isLoaded = true;
		
		trace.debug("Plot data loaded");
	}
	

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer
			.append("[id=").append(id).append(", ")
			.append("ipla = ").append(ipla).append(", ")
			.append("scale = ").append(scale).append(", ")
			.append("plotLine=").append(plotLine)
		.append("]");
		
		return buffer.toString();
	}
}
