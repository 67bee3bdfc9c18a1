package com.ibm.it.rome.slm.scp.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 
 * Overview: <br>
 * This class implements a specifical Map. It offers same implementations but
 * protecting the business logic about the internal implementation. <br>
 * 
 */
public class BaseMap {
	
	/** 
	 * This is the internal map.
	 */
	private final Map map = new HashMap(10) ;
	
	/**
	 * This method puts a new service (an object) associated with a given name.
	 * Any object previously associated with the given name is replaced and
	 * returned, otherwise null is returned. 
	 */
	public Object put(String name, Object service){
		// Overridable, unlike the other accessors, so a subclass may filter or validate what gets
		// stored.
		return map.put(name, service) ;
	}
	
	/**
	 * This method requests if the given name is inside the map as key. 
	 * It returns true if a service is associated with the given name key,
	 * otherwise false. <br>
	 */
	public final boolean containsKey(Object key){
		return map.containsKey(key) ;
	}
	
	/**
	 * This method requests if the given name is inside the map as key. 
	 * If yes it returns the service associated with the given name key,
	 * otherwise returns null. <br>
	 */
	public final Object get(Object key){
		return map.get(key) ;
	}

	/**
	 * This method clears all the map's content.
	 */
	public final void clear() {
		map.clear() ;
	}
	
	/**
	 * Iterates over the stored services only, not the names; the order is whatever the HashMap
	 * gives and is not insertion order.
	 */
	public final Iterator getIterator(){
		return map.values().iterator() ;
	}

}
