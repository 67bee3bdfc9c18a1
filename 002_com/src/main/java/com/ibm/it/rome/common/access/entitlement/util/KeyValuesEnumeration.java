package com.ibm.it.rome.common.access.entitlement.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Enumeration of the items in the list related to a specified key.
 */
public class KeyValuesEnumeration {

	/**
	 * Maps each key to its own Enumeration, so each key advances on its own.
	 */
	private Hashtable table = null;

	/**
	 * Creates an enumeration over a table of per-key value enumerations.
	 */
	KeyValuesEnumeration(Hashtable aTable) {
		table = aTable;
	}

	/**
	 * @return java.lang.Boolean
	 * @param id java.lang.String
	 * @param defaultValue java.lang.Boolean
	 */
	public java.lang.Boolean assignNext(String id, java.lang.Boolean defaultValue)
		throws ClassCastException {
		// Each call consumes one value of the key. A second call with the same id returns the next
		// value, or the default once the values run out.
		Object result = handleAssignNext(id, defaultValue);
		if (result instanceof Boolean) {
			return (Boolean) result;
		} else {
			return new Boolean(result.toString());
		}
	}

	/**
	 * @return java.lang.Double
	 * @param id java.lang.String
	 * @param defaultValue java.lang.Double
	 */
	public java.lang.Double assignNext(String id, java.lang.Double defaultValue)
		throws ClassCastException {
		Object result = handleAssignNext(id, defaultValue);
		if (result instanceof Double) {
			return (Double) result;
		} else {
			// A non-Double value is parsed from its text, so text that is not a number throws
			// NumberFormatException.
			return new Double(result.toString());
		}
	}

	/**
	 * @return java.lang.Float
	 * @param id java.lang.String
	 * @param defaultValue java.lang.Float
	 */
	public java.lang.Float assignNext(String id, java.lang.Float defaultValue)
		throws ClassCastException {
		Object result = handleAssignNext(id, defaultValue);
		if (result instanceof Float) {
			return (Float) result;
		} else {
			return new Float(result.toString());
		}
	}

	/**
	 * @return java.lang.Integer
	 * @param id java.lang.String
	 * @param defaultValue java.lang.Integer
	 */
	public java.lang.Integer assignNext(String id, java.lang.Integer defaultValue)
		throws ClassCastException {
		Object result = handleAssignNext(id, defaultValue);
		if (result instanceof Integer) {
			return (Integer) result;
		} else {
			// Text such as "3.0" is not accepted here and throws NumberFormatException.
			return new Integer(result.toString());
		}
	}

	/**
	 * @return java.lang.Object
	 * @param id java.lang.String
	 * @param defaultValue java.lang.Object
	 */
	public java.lang.Object assignNext(String id, java.lang.Object defaultValue)
		throws ClassCastException {
		return handleAssignNext(id, defaultValue);
	}

	/**
	 * @return java.lang.String
	 * @param id java.lang.String
	 * @param defaultValue java.lang.String
	 */
	public String assignNext(String id, String defaultValue) throws ClassCastException {
		Object result = handleAssignNext(id, defaultValue);
		if (result == null || result instanceof String) {
			return (String) result;
		} else {
			// A non-String value is returned as its text.
			return result.toString();
		}
	}

	/**
	 * Returns the next object related to the specified key. If the search
	 * fails, for example if the key is unknown or if the related values are
	 * exhausted, the specified default value is returned.
	 *
	 * @param id java.lang.String The instance multiple values Id.
	 * @return java.lang.Object
	 */
	private Object handleAssignNext(String id, Object defaultValue) throws ClassCastException {

		// An unknown id and an exhausted one both fall back to the default.
		Enumeration values = (Enumeration) table.get(id);

		if (values != null && values.hasMoreElements()) {
			return values.nextElement();
		} else
			return defaultValue;
	}

	/**
	 * Returns <code>true</code> if more values are available for the given key.
	 */
	public boolean hasMoreElements(String anID) {
		Enumeration me = (Enumeration) table.get(anID);
		if (me != null) {
			return me.hasMoreElements();
		} else {
			return false;
		}
	}

	/**
	 * Returns the keys of the enumeration.
	 */
	public java.util.Enumeration keys() {
		return table.keys();
	}
}
