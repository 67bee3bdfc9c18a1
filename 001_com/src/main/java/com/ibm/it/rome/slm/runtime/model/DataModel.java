package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.view.View;

/**
 * 
 * The <code>DataModel</code> class is intended to be extended by
 * all concrete model classes which intend to map to <code>PlotLineEvent</code>
 * or <code>PlotLineStep</code> concrete classes.<br><br>
 * This model is a source of information and facility for other tools which want
 * to use the concrete model class which extends this class.
 * 
 */
public abstract class DataModel implements Model{

	/**
	 * Fixed when the model is built, and createView uses it to instantiate the view.
	 */
	private final Class viewClass;
	
	protected String xLabel = null;
	protected String yLabel = null;
	
	public DataModel(Class viewClass) {
		this.viewClass=viewClass;
	}
	
	/**
	 * The view gets this model attached before it is returned.
	 */
	public View createView() throws CmnException{
		View v = View.createView(getViewClass());
		v.setModel(this);
		return v;
	}
	
	//SOURCE DATA (MAX-MIN AVG)
	public abstract Number getAvg();
	/**
	 * Peak X values are the x coordinates where the y maximum and minimum occur.
	 */
	public abstract Number getMaxPeakX();
	public abstract Number getMaxX();
	public abstract Number getMaxY();
	public abstract Number getMinPeakX();
	public abstract Number getMinX();
	public abstract Number getMinY();

	//ESTENSIONE A MODEL
	/**
	 * This method is intended to return the object of interest
	 * to this model. A call to <code>model.getObject().MyObjectType</code>
	 * is required. <code>MyObjectType</code> actually can be whatever kind of Object.<br><br>
	 * This method is intended to be used by viewers in order to permit encapsulation of objects
	 * within the model implementation itself.
	 * 
	 */
	public abstract Object getObject();
	/**
	 * @see com.ibm.it.rome.slm.runtime.model.Model#getViewClass()
	 */
	public final Class getViewClass() {
		return viewClass;
	}

	public abstract Number[] getXValues();
	public String getXLabel(){
		return this.xLabel;
	}
	
	public abstract Number[] getYValues();

	public String getYLabel(){
		return this.yLabel;
	}
	public void setXLabel(String xLabel){
		this.xLabel = xLabel;
	}
	
	public void setYLabel(String yLabel){
		this.yLabel = yLabel;
	}
	
}
