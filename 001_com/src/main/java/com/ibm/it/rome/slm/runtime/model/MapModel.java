/*
 * Wraps a map as a Model whose view is always MapView; getObject and getMap return the same stored
 * reference.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.view.MapView;
import java.util.Map;

public final class MapModel implements Model {

	private final Map map;
	
	public MapModel(Map map) {
		this.map = map;

	}

	/**
	 * @see com.ibm.it.rome.slm.runtime.model.Model#getObject()
	 */
	public Object getObject() {
		return this.map;
	}
	
	
	public Map getMap(){
		return this.map;
	}

	
	/**
	 * @see com.ibm.it.rome.slm.runtime.model.Model#getViewClass()
	 */
	public Class getViewClass() {
		// Fixed, whatever the map holds.
		return MapView.class;
	}

	
}
