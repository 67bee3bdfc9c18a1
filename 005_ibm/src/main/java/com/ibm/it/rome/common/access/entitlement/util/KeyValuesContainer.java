package com.ibm.it.rome.common.access.entitlement.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Multimap from string keys to Vectors of values; put appends, so a key keeps every value in
 * insertion order.
 */
public class KeyValuesContainer {

	private Hashtable container = null;

	public KeyValuesContainer() {
		this.container = new Hashtable();
	}


	/**
	 * A stored non-Boolean value is turned into a Boolean from its string form, so anything but
	 * "true" (case-insensitive) gives FALSE.
	 */
	public Boolean assign(final String key, final int pos, final Boolean alias) throws ClassCastException, IndexOutOfBoundsException {
		Object obj = this.handleAssign(key, pos, alias);
		Boolean returned;
		if (obj instanceof Boolean) {
			returned = (Boolean) obj;
		} else returned = Boolean.valueOf(obj.toString());
		return returned;
	}


	public Object assign(final String key, final int pos, final Object alias) throws ClassCastException, IndexOutOfBoundsException {
		return this.handleAssign(key, pos, alias);
	}


	public String assign(final String key, final int pos, final String alias) throws ClassCastException, IndexOutOfBoundsException {
		Object obj = this.handleAssign(key, pos, alias);		
		String returned;
		if (obj instanceof String) {
			returned = (String) obj;
		} else returned = obj.toString();	
		return returned;
	}


	public Boolean assign(final String key, final Boolean alias) throws ClassCastException, IndexOutOfBoundsException {
		// Position 0 is the first value put for the key.
		return this.assign(key, 0, alias);
	}


	public String assign(final String key, final String alias) throws ClassCastException, IndexOutOfBoundsException {
		return this.assign(key, 0, alias);
	}


	/**
	 * @param key
	 *            The key to search
	 * @return All the values stored for the key, or null if there are none
	 */
	public Object[] get(final String key) throws ClassCastException {
		Object[] toReturn = null;
		Vector v = (Vector) container.get(key);

		// A key that is present with an empty Vector is reported as null, the same as a missing
		// key.
		if ((null != v) && (!v.isEmpty())) {
			toReturn = v.toArray();
		}

		return toReturn;
	}


	public Object get(final String key, final int pos) throws ClassCastException, IndexOutOfBoundsException {
		Object toReturn = null;
		Object[] objs = this.get(key);
		// pos outside 0..size-1 throws ArrayIndexOutOfBoundsException.
		if (null != objs) toReturn = objs[pos]; 
		return toReturn;
	}


	public Boolean getBoolean(final String key) throws ClassCastException {
		Object obj = this.getValue(key);

		Boolean returned;
		if (obj instanceof Boolean) {
			returned = (Boolean) obj;
		} else returned = (null == obj) ? null : Boolean.valueOf(obj.toString());
		return returned;
	}


	/**
	 * Returns an enumeration over each key and the enumeration of its values.
	 */
	public KeyValuesEnumeration getKeyValuesEnumeration() {
		Hashtable hash = new Hashtable();
		Enumeration en = container.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			// Each value enumeration is taken from the live Vector, so later put calls can affect
			// an enumeration that is still in use.
			hash.put(key, ((Vector) container.get(key)).elements());
		}
		return new KeyValuesEnumeration(hash);
	}


	/**
	 * @param key The key to search
	 * @return The String in the first position of the Vector
	 */
	public String getString(final String key) throws ClassCastException {
		Object obj = this.getValue(key);
		String returned;
		if (obj instanceof String) {
			returned = (String) obj;
		} else returned = (null == obj) ? null : obj.toString();
		return returned;
	}


	public Object getValue(final String key) throws ClassCastException {
		if (null == key) return null;

		Object toReturn = null;
		Vector v = (Vector) container.get(key);

		if (null != v) {
			// An existing but empty Vector would throw here.
			toReturn = v.get(0);
		}

		return toReturn;
	}


	/**
	 * Returns the value at the given position for the key, or the alias if the key is null or absent.
	 */
	private Object handleAssign(final String key, final int pos, final Object alias) throws ClassCastException, IndexOutOfBoundsException {
		// The alias is returned only for a null or absent key; a present key with a bad pos throws
		// instead of falling back.
		if (null == key) return alias;

		Vector v = (Vector) container.get(key);
		Object obj = null;

		if (null != v) {
			obj = v.get(pos);
		} else {
			obj = alias;
		}

		return obj;
	}


	/**
	 * Stores a key-value pair in the container. If the key already exists, the new value is appended.
	 * @param key String
	 * @param value Object
	 */
	public void put(final String key, final Object value) throws ClassCastException {
		Object rc = null;
		Vector v = null;

		// A Hashtable rejects null keys and values, but the value goes into the Vector, so null
		// values are allowed while a null key throws.
		if (!container.containsKey(key)) {
			v = new Vector();
			container.put(key, v);
		} else {
			v = (Vector) container.get(key);
		}

		v.addElement(value);
	}


	public int size(final String key) throws ClassCastException {
		int toReturn = 0;
		Vector v = (Vector) container.get(key);

		if (null != v) toReturn = v.size();

		return toReturn;
	}


	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("");
		Object key, value;
		for (Enumeration enumeration = container.keys(); enumeration.hasMoreElements();) {
			key = (Object) enumeration.nextElement();
			value = (Object) container.get(key);
			buf.append(key.toString())
				.append(" : ")
				.append(value.toString())
				.append("\n");
		}
		return buf.toString();
	}


	public Enumeration values(final String key) throws ClassCastException {
		Vector v = (Vector) container.get(key);

		// Null, not an empty enumeration, is returned for a missing key.
		if (null != v) return v.elements();
		return null;
	}
}
