package com.ibm.it.rome.slm.runtime.model;

import java.util.Map;

public final class MapModel implements Model {

	private final Map map;
	
	/**
	 * Keeps the caller's map itself, so changes made through either reference are shared.
	 */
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
		// Loads the MapView class once and caches it for all instances.
		return mapViewClass != null ? mapViewClass : (mapViewClass = classForName("com.ibm.it.rome.slm.runtime.view.MapView"));
	}

	
	static Class mapViewClass;

	static Class classForName(String name){
		try {
			return Class.forName(name);
		} catch ( ClassNotFoundException cnf){
			throw new NoClassDefFoundError ( cnf.getMessage() );
		}
	}
	
}
