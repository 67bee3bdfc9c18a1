package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.admin.bl.PlotLine;

/**
 * 
 * The <b>PlotLineDataModel</b> class is intended to extend the abstract class
 * DataModel.
 * This class handle all the data redundancy of a PlotLine object and
 * handle the main view class. 
 */
public abstract class PlotLineDataModel extends DataModel{
	
	private Number[] x = null;
	private Number[] y = null;
	private Number maxX = null;
	private Number minX = null;
	private Number maxY = null;
	private Number minY = null;
	private Number avg = null;
	private Number maxXPeak = null;
	private Number minXPeak = null;
	
	public PlotLineDataModel(PlotLine pl, Class viewClass){
		super(viewClass);
		// The coordinate arrays are copied, so later changes to the plot line do not reach the
		// model.
		Number [] values = pl.getXCoordinates();
		this.x = new Number[values.length];
		System.arraycopy(values,0,this.x,0,values.length);
		values = pl.getYCoordinates();
		this.y = new Number[values.length];
		System.arraycopy(values,0,this.y,0,values.length);
		this.maxX = pl.getXMax();
		this.minX = pl.getXMin();
		this.maxY = pl.getYMax();
		this.minY = pl.getYMin();
		// Must run after maxY and minY are set, because it matches y values against them.
		initDataModel();
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getAvg()
	 */
	public final Number getAvg() {
		return avg;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMaxPeakX()
	 */
	public final Number getMaxPeakX() {
		return maxXPeak;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMaxX()
	 */
	public final Number getMaxX() {
		return maxX;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMaxY()
	 */
	public final Number getMaxY() {
		return maxY;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMinPeakX()
	 */
	public final Number getMinPeakX() {
		return minXPeak;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMinX()
	 */
	public final Number getMinX() {
		return minX;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getMinY()
	 */
	public final Number getMinY() {
		return minY;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getObject()
	 */
	public final Object getObject() {
		return this;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getXValues()
	 */
	public final Number[] getXValues() {
		return x;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.DataModel#getYValues()
	 */
	public final Number[] getYValues() {
		return y;
	}
	
	// Computes the average of y and the x of the first maximum and first minimum
	private void initDataModel(){
		// Assumes y has at least as many entries as x.
		int rowCount = x.length;
		double avgAcc = 0;
		boolean mxx = false;
		boolean mnx = false;
		for(int i=0;i<rowCount;i++){
			avgAcc+=y[i].doubleValue();
			// Only the first x at which y equals the max is kept. Example: y={2,5,5} gives the x
			// of index 1.
			if(!mxx && y[i].doubleValue()==maxY.doubleValue()){
				maxXPeak = x[i];
				mxx = true;
			}
			if(!mnx && y[i].doubleValue()==minY.doubleValue()){
				minXPeak = x[i];
				mnx = true;
			}
		}
		// An empty series gives an average of 0 and leaves both peak X values null.
		avg = new Double(rowCount == 0 ? 0 : avgAcc/rowCount);
	}

}
