package com.ibm.it.rome.slm.catalogmanager.domain.enums;

/**
 * Classe astratta di base per la 
 * implementazione di enumeratori.
 *
 */
public abstract class AbstractEnumerator implements IEnumerator {

	/**
	 * Display name, also the key used by each subclass's get(String) lookup.
	 */
	private final String name;
	private final int value;
	
	protected AbstractEnumerator(int value, String name) {
		this.name = name;
		this.value = value;
	}
	
	/* (non-Javadoc)
	 * @see IEnumerator#getName()
	 */
	public final String getName() {
		return name;
	}
	
	/* (non-Javadoc)
	 * @see IEnumerator#getValue()
	 */
	public final int getValue() {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return name;
	}
	
	/**
	 * Two enumerators are equal only when both the numeric value and the name match; any other
	 * type gives false.
	 */
	public boolean equals(Object o) {
		
		if ( o instanceof AbstractEnumerator) {
			AbstractEnumerator inElem = (AbstractEnumerator)o;
			return ( (this.value == inElem.value) && (this.name.equals(inElem.name)) );
		}
		
		return false;
	}
	
	public int hashCode() {
		return super.hashCode();
	}
}
