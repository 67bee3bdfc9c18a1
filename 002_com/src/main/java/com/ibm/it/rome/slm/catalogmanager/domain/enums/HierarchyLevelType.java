/*
 * Defines three fixed hierarchy levels, product, version and release, as shared singleton
 * instances with codes 1 to 3 and lowercase names. Callers turn a stored code or name back into
 * one of these instances through the two get methods, and can walk the levels in order through
 * VALUES or TYPE_CODES.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HierarchyLevelType extends AbstractEnumerator {
	
	public static final int PRODUCT_LVL = 1;
	public static final int VERSION_LVL = 2;
	public static final int RELEASE_LVL = 3;
	
	public static final HierarchyLevelType PRODUCT = 
		new HierarchyLevelType(PRODUCT_LVL, "product");
	public static final HierarchyLevelType VERSION = 
		new HierarchyLevelType(VERSION_LVL, "version");
	public static final HierarchyLevelType RELEASE = 
		new HierarchyLevelType(RELEASE_LVL, "release");
	
	/**
	 * Declared after the three instances so that static initialization fills it with non-null
	 * references; moving it above them would leave it holding nulls.
	 */
	private static final HierarchyLevelType [] VALUES_ARRAY = 
		new HierarchyLevelType[] {
			PRODUCT,
			VERSION,
			RELEASE
		};
	
	public static final int [] TYPE_CODES = 
		new int [] {
			PRODUCT_LVL,
			VERSION_LVL,
			RELEASE_LVL
	};
	
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	
	/**
	 * Matching is case-sensitive on the stored name, so "version" returns VERSION while "Version"
	 * or null return null.
	 */
	public static HierarchyLevelType get(String typeName) {

		HierarchyLevelType retType = null;
		for (int i=0;( i < VALUES_ARRAY.length) ;i++) {
			HierarchyLevelType curType = VALUES_ARRAY[i];
			if (curType.toString().equals(typeName)) {
				retType = curType;
				break;
			}
		}

		return retType;
	}
	
	/**
	 * Unknown codes such as 0 or 4 fall through the switch and yield null.
	 */
	public static HierarchyLevelType get(int typeId) {
		HierarchyLevelType retType = null;

		switch (typeId) {
		case PRODUCT_LVL :
			retType = PRODUCT;
			break;
		case VERSION_LVL :
			retType = VERSION;
			break;
		case RELEASE_LVL :
			retType = RELEASE;
			break;
		}
		
		return retType;
		
	}
	
	public HierarchyLevelType(int value, String name) {
		super(value, name);
	}
}
