/*
 * Enumerates the three scopes a signature can have, Any, Recognition and Monitoring, with codes 0
 * to 2, as singleton instances that callers look up by code or by name.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeratore per i possibili scope di 
 * di uan signature.
 *
 */
public final class SignatureScopeType extends AbstractEnumerator {

	/**
	 * ANY takes code 0, so get(0) returns ANY rather than null; only codes outside 0 to 2 return
	 * null.
	 */
	public static final int ANY_VALUE = 0;
	public static final int RECOGNITION_VALUE = 1;
	public static final int MONITORING_VALUE = 2;
	
	public static final SignatureScopeType ANY = 
		new SignatureScopeType(ANY_VALUE, "Any");
	public static final SignatureScopeType RECOGNITION = 
		new SignatureScopeType(RECOGNITION_VALUE, "Recognition");
	public static final SignatureScopeType MONITORING = 
		new SignatureScopeType(MONITORING_VALUE, "Monitoring");
	
	/**
	 * Must follow the three instance declarations so that the array holds them rather than nulls.
	 */
	private static final SignatureScopeType [] VALUES_ARRAY = 
		new SignatureScopeType[] {
			ANY,
			RECOGNITION,
			MONITORING
		};
	
	public static final List VALUES =
		Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * A null name never matches, because String.equals(null) is false, so the result stays null.
	 */
	public static SignatureScopeType get (String name) {
		
		SignatureScopeType retType = null;
		
		for (int i=0;(i<VALUES_ARRAY.length);i++) {
			SignatureScopeType curScope = VALUES_ARRAY[i];
			if (curScope.toString().equals(name)) {
				retType = curScope;
				break;
			}
		}
		
		return retType;
	}
	
	public static SignatureScopeType get (int type) {
		SignatureScopeType retType = null;
		
		switch (type) {
		case ANY_VALUE :
			retType = ANY;
			break;
		case RECOGNITION_VALUE :
			retType = RECOGNITION;
			break;
		case MONITORING_VALUE :
			retType = MONITORING;
			break;
		}
		
		return retType;
	}
	
	public SignatureScopeType(int value, String name) {
		super(value, name);
	}
	
}
