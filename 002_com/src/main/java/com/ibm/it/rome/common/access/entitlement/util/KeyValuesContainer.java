package com.ibm.it.rome.common.access.entitlement.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Container of multiple value associated to an ID.
 */
public class KeyValuesContainer {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. "
         + "All rights reserved.";

	//Store the key-values-list couples
	private Hashtable container = null;

	/**
	 * Construct a new container.
	 *
	 */
	public KeyValuesContainer() {
		// Each key maps to a Vector of its values, kept in the order they were put.
		container = new Hashtable();
	}
	/**
	 * Returns the value stored for the specified key and index position,
	 * or the given value if the key is unknown.
	 *
	 * @param id java.lang.String the istance multiple values Id.
	 * @param index int The list item index.
	 * @param value Boolean
	 */
	public Boolean assign(String id, int index, Boolean value)
		throws ClassCastException, IndexOutOfBoundsException {
		// A missing key returns the given value unchanged. A known key returns the item at index,
		// which can throw for an index past the list end.
		Object result = handleAssign(id, index, value);
		if ((result instanceof Boolean)) {
			return (Boolean) result;
		} else {
			// A non-Boolean item is read through its text: "true" in any case gives TRUE, and any
			// other text gives FALSE.
			return new Boolean(result.toString());
		}
	}
	/**
	 * Returns the value stored for the specified key and index position,
	 * or the given value if the key is unknown.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 * @param index int The list item index.
	 * @param value Object
	 */
	public Object assign(String id, int index, Object value)
		throws ClassCastException, IndexOutOfBoundsException {
		return handleAssign(id, index, value);
	}
	/**
	 * Returns the value stored for the specified key and index position,
	 * or the given value if the key is unknown.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 * @param index int The list item index.
	 * @param value java.lang.String
	 */
	public String assign(String id, int index, String value)
		throws ClassCastException, IndexOutOfBoundsException {
		// If value is null and the key is unknown, the null comes back and toString below throws
		// NullPointerException.
		Object result = handleAssign(id, index, value);
		if ((result instanceof String)) {
			return (String) result;
		} else {
			return result.toString();
		}
	}
	/**
	 * @return java.lang.Boolean
	 */
	public java.lang.Boolean assign(String id, Boolean value)
		throws ClassCastException, IndexOutOfBoundsException {
		// Shorthand for index 0, the first value put under the key.
		return assign(id, 0, value);
	}
	/**
	 * @return java.lang.String
	 */
	public String assign(String id, String value)
		throws ClassCastException, IndexOutOfBoundsException {
		return assign(id, 0, value);
	}
	/**
	 * Get an object from the containter.
	 *
	 * @param id java.lang.String The instance multiple values Id.
	 */
	public Object[] get(String id) throws ClassCastException {

		Vector dataList = (Vector) container.get(id);

		// An empty list and an unknown key both give null, never an empty array.
		if (dataList != null && !dataList.isEmpty()) {
			// Convert an old vector in a new array
			return dataList.toArray();
		} else {
			return null;
		}
	}

	/**
	 * Get an object from the containter.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 * @param index The list item index.
	 */
	public Object get(String id, int index) throws ClassCastException, IndexOutOfBoundsException {

		Object[] result = get(id);
		if (result != null) {
			// The index is checked only by the array, so an index outside 0..size-1 throws
			// ArrayIndexOutOfBoundsException.
			return result[index];
		} else {
			return null;
		}
	}

	/**
	 * Get the value of this objects, if it is a Boolean.
	 */
	public Boolean getBoolean(String id) throws ClassCastException {
		// A missing or null key gives null here, and null is returned.
		Object result = getValue(id);

		//Be flexible, force the result to be a Boolean if required
		if (result instanceof Boolean || result == null) {
			return (Boolean) result;
		} else {
			// Any text other than "true" (in any case) converts to FALSE.
			return new Boolean(result.toString());
		}
	}

	/**
	 * Create a KeyValuesEnumerator to use for a linear scan. The items are stored
	 * in a duplicated hashtable and can be removed from the enumerator without
	 * changing the original container.
	 */
	public KeyValuesEnumeration getKeyValuesEnumeration() {
		// The copy holds a fresh enumeration per key. Advancing it never changes this container's
		// lists, but those lists are read live, not copied.
		Hashtable vectorEnumerationTable = new Hashtable();
		Enumeration keys = container.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Vector values = (Vector) container.get(key);
			vectorEnumerationTable.put(key, values.elements());
		}
		return new KeyValuesEnumeration(vectorEnumerationTable);

	}

	/**
	 * Get the value of this objects, if it is a String.
	 *
	 */
	public String getString(String id) throws ClassCastException {
		Object result = getValue(id);

		//Be flexible, force the result to be a String if required
		if (result instanceof String || result == null) {
			return (String) result;
		} else {
			return result.toString();
		}
	}

	/**
	 * Get the value of this objects.
	 *
	 * @param key java.lang.String
	 */
	public Object getValue(String key) throws ClassCastException {
		// The user mustn't put a key with a <null> value
		if (key == null)
			return null;

		// Only the first value is returned, even when more were put under the key.
		Vector values = (Vector) container.get(key);

		if (values != null) {
			return values.get(0);
		} else
			return null;
	}

	/**
	 * Returns the value stored for the specified key and index position,
	 * or the given value if the key is <null> or unknown.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 * @param index int The list item index.
	 * @param value java.lang.Object
	 */
	private Object handleAssign(String id, int index, Object value)
		throws ClassCastException, IndexOutOfBoundsException {
		// The user mustn't put a value with a <null> key
		if (id == null)
			return value;

		Vector values = (Vector) container.get(id);

		if (values != null) {
			return values.get(index);
		} else
			return value;
	}

	/**
	 * Put an object into the container. The value is stored as a list item,
	 * at the end of the list.
	 * @param id java.lang.String The istance multiple values Id.
	 * @param value java.lang.Object
	 */
	public void put(String id, Object value) throws ClassCastException {
		Object old = null;

		Vector values = null;

		// The first put for an id creates its list. Later puts append, so duplicates are kept and
		// a key never loses earlier values.
		if (!container.containsKey(id)) {
			//Create a new list to hold the values
			values = new Vector();

			//Store the list into the container
			container.put(id, values);

		} else {
			//Reuse an existing list
			values = (Vector) container.get(id);
		}

		values.addElement(value);

	}
	/**
	 * Get the list size.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 */
	public int size(String id) throws ClassCastException {

		Vector dataList = (Vector) container.get(id);

		if (dataList != null) {
			// An unknown key reports 0, the same as a key whose list is empty.
			return dataList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Return a formatted list of all the container elements (key, key value).
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("");
		Enumeration e = container.keys();
		while (e.hasMoreElements()) {
			Object key = e.nextElement();
			Object value = container.get(key);
			result.append(key.toString());
			result.append(" : ");
			// The value printed is the whole Vector, in its bracketed list form.
			result.append(value.toString());
			result.append("\n");
		}
		return result.toString();
	}

	/**
	 * Get an enumeration of the items in the list related to the specified key.
	 *
	 * @param id java.lang.String The istance multiple values Id.
	 */
	public Enumeration values(String id) throws ClassCastException {
		Vector values = (Vector) container.get(id);

		if (values != null) {
			return values.elements();
		} else
			return null;
	}
}
