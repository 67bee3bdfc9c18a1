package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * Class representing one entry configuration in the Windows Registry.
 * A WinRegistry object can be categorized into one of the following types:
 * 
 * - string: the keyValue is a string
 * 
 * - multi_string: the value is a series of strings separated by null
 * 
 * - binary: the value is composed of non ASCII binary characters         
 * 
 * - dword: the value is a numerical value
 * 
 * - expand_string: 
 * 
 */
public class WinRegistry extends Module {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";
	private TraceHandler.TraceFeeder trace = null;
	/**
	 * Static constant always 0, so every registry module reports size 0.
	 */
	public static final long	size	= 0;
	public static final String BINARY_DATATYPE_STRING	= "binary";
	public static final String DWORD_DATATYPE_STRING	= "dword";
	public static final String EXPAND_STRING_DATATYPE_STRING	= "expand_string";
	public static final String MULTI_STRING_DATATYPE_STRING	= "multi_string";
	public static final String STRING_DATATYPE_STRING	= "string";
	/**
	 * Initiazes a new WinRegitry object
	 */
	public WinRegistry(int type) {
		super();
		trace = new TraceHandler.TraceFeeder(this);
		this.osName = WINDOWS_OS_NAME;
		this.type = type;
		this.scope = RECOGNITION_SCOPE;
		// Always set the size
		super.size = size;
		}
	/**
	 * Initiazes a new WinRegitry object
	 */
	public WinRegistry(String datatype) {
		super();
		trace = new TraceHandler.TraceFeeder(this);
		this.osName = WINDOWS_OS_NAME;
		this.scope = RECOGNITION_SCOPE;
		// Has no effect, since setSize is overridden empty; size stays 0 from the base field.
		setSize(size);
		// An unrecognized datatype leaves type at its default 0, which equals FILE_TYPE. A null
		// datatype throws NullPointerException.
		if (datatype.equals(BINARY_DATATYPE_STRING))
			this.type = WINDOWS_BINARY_REGISTRY_TYPE;
		else if (datatype.equals(DWORD_DATATYPE_STRING))
			this.type = WINDOWS_DWORD_REGISTRY_TYPE;
		else if (datatype.equals(EXPAND_STRING_DATATYPE_STRING))
			this.type = WINDOWS_EXPAND_REGISTRY_TYPE;
		else if (datatype.equals(MULTI_STRING_DATATYPE_STRING))
			this.type = WINDOWS_MULTI_REGISTRY_TYPE;
		else if (datatype.equals(STRING_DATATYPE_STRING))
			this.type = WINDOWS_STRING_REGISTRY_TYPE;
		}

	/**Sets the name to key subtree and all its subkeys
	 * @param name The name to set
	 */
	public void setKeyPath(String name) {
		this.name = name;
	}
	/**Sets the value
	 * @param value The value to set. If value is created with ""
	 * the value is set to null automatically  */
	// Windows allows registry entries to have null values (null string)
	public void setKeyValue(String value) {
		// An empty string is stored as null, so "" and null compare equal in the equality checks.
		if (value != null && value.equals(""))
			this.value = null;
		else
			this.value = value;
	}
	/**
	 *@See Module.setSize
	 * setSize is inhibited for registry.
	 * It always returns 0 as size
	 */
	public void setSize(long size) {
	}
	/**
	 * @see Module.setOsName
	 * setOsName is inhibited for registry.
	 * It always returns Windows as OS name
	 */
	public void setOsName(String osName) {}
	/**
	 * @see Module.setScope
	 * setScope is inhibited for registry.
	 * It always returns RECOGNITION scope
	 */
	public void setScope(int scope) {}

	/**Returns the subtree name
	* @return the name of the subtree
	*/
	public String getKeyPath() {
		return name;
	}
	/**Returns the value
	* @return the value, may be null
	*/
	public String getKeyValue() {
		return value;
	}
}
