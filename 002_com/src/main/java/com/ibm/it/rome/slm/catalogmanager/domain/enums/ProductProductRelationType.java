/*
 * Enumerates four product-to-product relation types as singleton instances: a versioning
 * association with code 1 and three composition kinds with codes 10, 11 and 20. Lookups by code
 * use a switch and lookups by name scan VALUES_ARRAY; both return null for anything unlisted.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeratore per i possibili tipi di relazione
 * tra prodotti di tipo P->P 
 *
 */
public class ProductProductRelationType extends AbstractEnumerator {

	/**
	 * Codes 10, 11 and 20 repeat those of ProductComponentRelationType; code 1 is the only one
	 * unique to this class.
	 */
	public static final int HIERARCHY_VALUE = 1;
	public static final int FREE_VALUE = 10;
	public static final int CHARGED_VALUE = 11;
	public static final int MANAGED_VALUE = 20;
	
	public static final ProductProductRelationType HIERARCHY = 
		new ProductProductRelationType(HIERARCHY_VALUE, "Versioning_Association");
	public static final ProductProductRelationType FREE = 
		new ProductProductRelationType(FREE_VALUE, "Free_Composition");
	public static final ProductProductRelationType CHARGED = 
		new ProductProductRelationType(CHARGED_VALUE, "Charged_Composition");
	public static final ProductProductRelationType MANAGED = 
		new ProductProductRelationType(MANAGED_VALUE, "Managed_Composition");
	
	private static final ProductProductRelationType [] VALUES_ARRAY =
		new ProductProductRelationType[] {
			HIERARCHY,
			FREE,
			CHARGED,
			MANAGED
		};
	
	/**
	 * A read-only view over VALUES_ARRAY in the order hierarchy, free, charged, managed; add or
	 * remove calls on it throw UnsupportedOperationException.
	 */
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));
	
	/**
	 * get("Versioning_Association") returns HIERARCHY, while "Hierarchy" returns null, since only
	 * the stored name is compared.
	 */
	public static ProductProductRelationType get(String name) {
		
		ProductProductRelationType retType = null;
		for (int i=0;(i < VALUES_ARRAY.length);i++) {
			final ProductProductRelationType curRelType = 
				VALUES_ARRAY[i];
			if (curRelType.toString().equals(name)) {
				retType = curRelType;
				break;
			}
		}
		
		return retType;
	}
	
	public static ProductProductRelationType get(int typeId) {
		ProductProductRelationType retType = null;
		
		switch (typeId) {
		case HIERARCHY_VALUE :
			retType = HIERARCHY;
			break;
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
	
	private ProductProductRelationType(int value, String name) {
		super(value, name);
	}
}
