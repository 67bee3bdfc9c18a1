package com.ibm.it.rome.slm.runtime.model;

/**
 * Title: Model
 * Description: This interface must be implemented from all classes which can be
 *				represented with a View. This interface is associated to 
 *				<code>ResultPageModel</code>.
 */
public interface Model {
	
	/**
	 * Gets the object represented by this model.
	 * */
	public Object getObject();
	
	/**
	 * Gets the view class this model is oriented to.
	 */
	public Class getViewClass();

}
