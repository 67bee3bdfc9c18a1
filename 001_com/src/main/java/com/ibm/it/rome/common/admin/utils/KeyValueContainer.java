package com.ibm.it.rome.common.admin.utils;

import java.util.HashMap;

/**
 * <p>
 * The <code>KeyValueContainer</code> helps to track insertion over an
 * internal HashMap. An internal key set is used to register the insertion order.
 * <br>
 * This structure could be used to read N items from a Map ordered by their
 * insertion.
 * </p>
 * <p>
 * Inserted objects has to implements  <code>equals</code>  <code>
 * hashCode</code> methods to give sematics of insertion(look at 
 * HashMap API Doc).</p>
 */
public final class KeyValueContainer implements java.util.Map
{
  /**A HashMap holding the stored mappings.
   */
  private java.util.Map values = null;
  /**
   * The order used on add
   */
  private java.util.LinkedHashSet keys = null;
  /**
   * Default maximum size of elements that have to be stored in the map.
   */
  private final static int DEFAULT_MAX_SIZE = 25000;
  /**
   * Maximum size of elements that have to be stored in the map.
   */
  private int size = DEFAULT_MAX_SIZE;
  /**
   * Boolean to force the map to truncate stored data when the maximum 
   * size of elements is reached.
   */
  private boolean truncToSize = false;
  
  
  /**
   * Constructor.<br>
   * It builds the key set and the Map of the object.
   */
  public KeyValueContainer()
  {
    keys = new java.util.LinkedHashSet();
    values = new HashMap();
  }
  
  /**
   * Constructor.<br>
   * It builds the key set and the Map of the object.<br>
   * Data will not be truncated when the max size is reached.
   * 
   * @param _size the maximum number of items to store 
   */
  public KeyValueContainer(int _size)
  {
  	this(_size, false);
  }  
  
  /**
   * Constructor.<br>
   * It builds the key set and the Map of the object.<br>
   * A maxize can be specified to limit the maximum number of stored
   * items. While the second parameter determines if the container
   * ignores new data when the maximum size is reached.
   * 
   * @param _size maximum size of elements to store.
   * @param _truncToSize a boolean to force truncation.
   */
  public KeyValueContainer(int _size, boolean _truncToSize)
  {
    keys = new java.util.LinkedHashSet();
    values = new HashMap();
    // A size given without truncation is stored but never enforced.
    size = _size;
    truncToSize = _truncToSize;
  }   
  

  /**
   * Removes all mappings from this map.
   */
  public void clear()
  {
	  keys.clear();
	  values.clear();
  }
  
  /**
   * Returns true if this map contains a mapping for the specified key.
   * 
   * @param obj the key
   * @return <code>true</code> if the key is mapped.
   */
  public boolean containsKey(Object obj)
  {
	  return values.containsKey(obj);
  }
  
  /**
   * Returns true if this map maps one or more keys to the specified value.
   * 
   * @param value
   * @return 
   */
  public boolean containsValue(Object value)
  {
	  return values.containsValue(value);
  }
  
  /**
   * Returns a set view of the mappings contained in this map.
   * 
   * @return
   */
  public java.util.Set entrySet()
  {
	  return values.entrySet();
  }
  
  /**
   * Compares the specified object with this map for equality.
   * 
   * @param o
   * @return
   */
  public boolean equals(Object o)
  {
	  // Uses object identity, not the Map contract of comparing mappings.
	  return super.equals(o);
  }
  
  /**
   * Returns the value to which this map maps the specified key.
   * 
   * @param key
   * @return
   */
  public Object get(Object key)
  {
	  return values.get(key);
  }
  
  public int hashCode()
  {
	  return super.hashCode();
  }
  
  /**
   * Returns true if this map contains no key-value mappings.
   * 
   * @return
   */
  public boolean isEmpty()
  {
	  return values.isEmpty();
  }
  
  /**
   * Returns a set view of the keys contained in this map.
   * 
   */
  public java.util.Set keySet()
  {
     // Returns the internal key set directly, so changes through it bypass the values map.
     return keys;
  }
  
  /**
   * Associates the specified value with the specified key in this map.
   * When truncation is on and the map is full, nothing is stored and the
   * internal map is returned.
   * 
   * @param key
   * @param value
   * @return
   */
  public Object put(Object key, Object value)
  {
    if ( truncToSize )
    {
      // When full, the call returns the internal map itself, not the previous value, and the pair
      // is dropped.
      if (values.size() >= size)
      	return values;
    }
    // A key already present is added to the key set again; it keeps its first place in the order.
    keys.add(key);
    return values.put(key,value);
  }
  
  /**
   * Not supported.
   * 
   * @param map
   */
  public void putAll(java.util.Map map)
  {
	  // Every insertion has to pass through put so the key order is recorded.
	  throw new UnsupportedOperationException();
  }
  
  /**
   * Removes the mapping for this key from this map if present.
   * 
   * @param key
   * @return
   */
  public Object remove(Object key)
  {
  	keys.remove(key);
    return values.remove(key);
  }
  
  /**
   * Returns the number of key-value mappings in this map.
   * 
   * @return
   */
  public int size()
  {
	  return values.size();
  }
  
  /**
   * Returns a collection view of the values contained in this map.
   * 
   * @return
   */
  public java.util.Collection values()
  {
	  return values.values();
  }
}
