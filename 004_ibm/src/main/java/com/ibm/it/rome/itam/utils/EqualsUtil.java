package com.ibm.it.rome.itam.utils;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.util.Collection;

/**
 * Utility class for comparing objects or primitive data types.
 */
public final class EqualsUtil {

	static final String COPYRIGHT =Copyright.COPYRIGHT_2007;

	/**
	 * Compares two boolean values if they are equal or not.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two booleans values are equal, <code>false<code> 
	 * otherwise.
	 */
	public static boolean areEqual(boolean aThis, boolean aThat) {
		if ( aThis == aThat ) {
			return true;
		}
		return false;
	}

	/**
	 * Compares two char values if they are equal or not.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two char values are equal, <code>false<code>
	 * otherwise.
	 */
	public static boolean areEqual(char aThis, char aThat) {
		if ( aThis == aThat ) {
			return true;
		}
		return false;
	}

	/**
	 * Compares two long values if they are equal or not.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two long values are equal, <code>false<code>
	 * otherwise.
	 */
	public static boolean areEqual(long aThis, long aThat) {
		if ( aThis == aThat ) {
			return true;
		} 
		return false;
	}

	/**
	 * Compares two float values if they are equal or not.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two float values are equal, <code>false<code> 
	 * otherwise.
	 */	
	public static boolean areEqual(float aThis, float aThat) {
		// Comparing bit patterns makes NaN equal to NaN and keeps 0.0f and -0.0f unequal, unlike
		// the == operator.
		if ( Float.floatToIntBits(aThis) == Float.floatToIntBits(aThat) ) {
			return true;
		}
		return false;
	}

	/**
	 * Compares two double values if they are equal or not.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two double values are equal, <code>false<code> 
	 * otherwise.
	 */
	public static boolean areEqual(double aThis, double aThat){
		// Bit comparison as for float: NaN equals NaN, while 0.0 and -0.0 differ.
		if ( Double.doubleToLongBits(aThis) == Double.doubleToLongBits(aThat) ) {
			return true;
		}
		return false;
	}

	/**
	 * Compares two objects for equality.
	 * This method does a null check on both sides even values and calls the equals 
	 * method on aThis value.
	 * @param aThis one of the even values to compare
	 * @param aThat one of the even values to compare
	 * @return <code>true<code> if the two objects are equal, <code>false<code>
	 * otherwise.
	 */
	public static boolean areEqual(Object aThis, Object aThat) {
		// Two nulls are equal; otherwise the result depends on aThis.equals, so an asymmetric
		// equals can give different answers with the arguments swapped.
		return ( aThis == null ? aThat == null : aThis.equals(aThat) );
	}

	/**
	 * Compares two collection objects for equality.
	 * The two collections must have the same size and each must contain all
	 * the elements of the other one.
	 * @param aThis one of the collections to compare
	 * @param aThat one of the collections to compare
	 * @return <code>true<code> if both are null or both contain the same elements,
	 * <code>false<code> otherwise.
	 */
	public static boolean areEquals(Collection aThis, Collection aThat) {
		if ( aThis == null && aThat == null ) { return true; }
		if ( aThis != null && aThat == null ) { return false; }
		if ( aThis == null && aThat != null ) { return false; }
		// Both are non-null from here on, so size() cannot be called on null.
		if ( aThis.size() != aThat.size() ) { return false; }
		if ( !aThis.containsAll(aThat) ) { return false; }
		if ( !aThat.containsAll(aThis) ) { return false; }
		return true;
	}

}
