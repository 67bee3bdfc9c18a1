/*
 * Enumerates five data types named string, multi_string, expand_string, dword and binary, with
 * codes 100 to 104, as singleton instances. A stored code maps back through the get(int) switch
 * and a stored name through a scan of VALUES_ARRAY, and either lookup returns null when nothing
 * matches.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WinRegDataType extends AbstractEnumerator {

	public static final int STRING_VALUE = 100;
	public static final int MULTI_STRING_VALUE = 101;
	public static final int EXPANDABLE_STRING_VALUE = 102;
	public static final int DWORD_VALUE = 103;
	public static final int BINARY_VALUE = 104;
	
	public static final WinRegDataType STRING =
		new WinRegDataType(STRING_VALUE, "string");
	public static final WinRegDataType MULTI_STRING =
		new WinRegDataType(MULTI_STRING_VALUE, "multi_string");
	/**
	 * The stored name is "expand_string", not the constant's name, so get("expandable_string")
	 * returns null.
	 */
	public static final WinRegDataType EXPANDABLE_STRING =
		new WinRegDataType(EXPANDABLE_STRING_VALUE, "expand_string");
	public static final WinRegDataType DWORD =
		new WinRegDataType(DWORD_VALUE, "dword");
	public static final WinRegDataType BINARY =
		new WinRegDataType(BINARY_VALUE, "binary");
	
	private static final WinRegDataType [] VALUES_ARRAY = 
		new WinRegDataType[] {
			STRING,
			MULTI_STRING,
			EXPANDABLE_STRING,
			DWORD,
			BINARY
		};
	
	/**
	 * Holds the codes in the same order as VALUES, so index 3 gives 103 here and DWORD there.
	 */
	public static final int [] TYPE_CODES = 
		new int [] {
			STRING_VALUE,
			MULTI_STRING_VALUE,
			EXPANDABLE_STRING_VALUE,
			DWORD_VALUE,
			BINARY_VALUE
	};
	
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	
	public static WinRegDataType get( String typeName ) {
		WinRegDataType retType = null;
		
		for (int i=0;(i < VALUES_ARRAY.length) ;i++) {
			WinRegDataType curType = VALUES_ARRAY[i];
			if (curType.toString().equals(typeName)) {
				retType = curType;
				break;
			}
		}
		
		return retType;
	}
	
	/**
	 * Codes 100 to 104 map one to one onto the instances; 99 or 105 fall through the switch and
	 * return null.
	 */
	public static WinRegDataType get(int typeId) {
		WinRegDataType retType = null;
		
		switch (typeId) {
		case STRING_VALUE :
			retType = STRING;
			break;
		case MULTI_STRING_VALUE :
			retType = MULTI_STRING;
			break;
		case EXPANDABLE_STRING_VALUE :
			retType = EXPANDABLE_STRING;
			break;
		case DWORD_VALUE :
			retType = DWORD;
			break;
		case BINARY_VALUE :
			retType = BINARY;
			break;
		}
		
		return retType;
	}
	
	public WinRegDataType(int value, String name) {
		super(value, name);
	}
}
