/*
 * Image entry that also records the chart type it was rendered as, plus a data model describing
 * the plotted values.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.graphics.ChartType;
import com.ibm.it.rome.slm.graphics.SerializedImage;

/**
 * This Class Extends ImageEntry by including ChartType Information
 * @See ChartType
 * @See ImageEntry
 * */
public final class ChartImageEntry extends ImageEntry{
	
	private ChartType chartType = null;
	/**
	 * Null until setDataModel is called after construction.
	 */
	private DataModel dataModel = null;
	
	public ChartImageEntry(
			SerializedImage image,
			ChartType chartType){
		super(image);
		this.chartType=chartType;
	}
	
	public final ChartType getChartType(){
		return this.chartType;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	
}
