package com.ibm.it.rome.slm.catalogmanager.domain.enums;

/**
 * Interfaccia per un Enumeratore
 *
 */
public interface IEnumerator {

	/**
	 * Text label of the constant; the get(String) lookups match against it.
	 */
	String getName();
	
	/**
	 * Numeric code of the constant, used by the get(int) lookups.
	 */
	int getValue();
	
}
