/*
 * Enumerates three composition relation types, free, charged and managed, with codes 10, 11 and
 * 20, as singleton instances looked up by code or by name, with null returned for anything
 * unknown.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeratore per i possibili tipi di relazione di 
 * tipo Component
 *
 */
public class ProductComponentRelationType extends AbstractEnumerator {

	public static final int FREE_VALUE = 10;
	public static final int CHARGED_VALUE = 11;
	public static final int MANAGED_VALUE = 20;
	
	/**
	 * These names and codes are the same as the composition entries of ProductProductRelationType,
	 * and the inherited equals compares only value and name, so FREE here equals
	 * ProductProductRelationType.FREE.
	 */
	public static final ProductComponentRelationType CHARGED = 
		new ProductComponentRelationType(CHARGED_VALUE, "Charged_Composition");
	public static final ProductComponentRelationType MANAGED = 
		new ProductComponentRelationType(MANAGED_VALUE, "Managed_Composition");
	public static final ProductComponentRelationType FREE = 
		new ProductComponentRelationType(FREE_VALUE, "Free_Composition");
	
	/**
	 * The order here is charged, managed, free, which sets the order of VALUES and differs from
	 * the numeric order of the codes.
	 */
	private static final ProductComponentRelationType [] VALUES_ARRAY = 
		new ProductComponentRelationType[] {
			CHARGED,
			MANAGED,
			FREE
		};
	
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ProductComponentRelationType get (String name) {
		
		ProductComponentRelationType retType = null;
		for (int i=0;(i < VALUES_ARRAY.length );i++) {
			
			final ProductComponentRelationType curRelType = 
				VALUES_ARRAY[i];
			if (curRelType.toString().equals(name)) {
				retType = curRelType;
				break;
			}
		}
		
		return retType;
	}
	
	public static ProductComponentRelationType get (int typeId) {

		ProductComponentRelationType retType = null;
		
		switch (typeId) {
		case FREE_VALUE :
			retType = FREE;
			break;
		case CHARGED_VALUE :
			retType = CHARGED;
			break;
		case MANAGED_VALUE :
			retType = MANAGED;
			break;
		}
		
		return retType;
	}
	
	private ProductComponentRelationType(int value, String name) {
		super(value, name);
	}
}
