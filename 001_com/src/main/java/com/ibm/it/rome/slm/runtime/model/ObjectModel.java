/*
 * Pairs any object with a view class chosen by the caller and returns both unchanged through the
 * Model interface; both are fixed at construction.
 */
package com.ibm.it.rome.slm.runtime.model;

public class ObjectModel implements Model{
	
	protected final Class viewClass;
	protected final Object objectModel;
	
	public ObjectModel(Object objectModel, Class viewClass){
		this.objectModel=objectModel;
		this.viewClass = viewClass;
	}
	/**
	 * @see com.ibm.it.rome.slm.runtime.model.Model#getObject()
	 */
	public Object getObject() {
		return objectModel;
	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.Model#getViewClass()
	 */
	public Class getViewClass() {
		return viewClass;
	}

}
