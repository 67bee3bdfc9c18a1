package com.ibm.it.rome.slm.catalogmanager.util;

import java.util.Collection;

/**
 * Utility class for evaluating the equality of objects
 */
public final class EqualsUtil {
	
	/**
	 * This static final constant is used to have the copyright in the output file of the class.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Returns <code>true</code> if the arguments are equal to each other.
	 * 
	 * @param aThis - one of the values to compare for equality.
	 * @param aThat - the other value to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * have the same boolean value.
	 */public static boolean areEqual (boolean aThis, boolean aThat) {
		return aThis == aThat;
	}
	
	/**
	 * Returns <code>true</code> if the arguments are equal to each other.
	 * 
	 * @param aThis - one of the values to compare for equality.
	 * @param aThat - the other value to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * have the same character value.
	 */
	public static boolean areEqual (char aThis, char aThat) {
		return aThis == aThat;
	}
	
	/** 
	 * Returns <code>true</code> if the arguments are equal to each other.
	 * 
	 * @param aThis - one of the values to compare for equality.
	 * @param aThat - the other value to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * have the same long value.
	 */
	public static boolean areEqual (long aThis, long aThat){
		return aThis == aThat;
	}
	
	/** 
	 * Returns <code>true</code> if the arguments are equal to each other.
	 *
	 * @param aThis - one of the values to compare for equality.
	 * @param aThat - the other value to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * have the same float bit representation.
	 * @see Float#equals(Object)
	 */
	public static boolean areEqual (float aThis, float aThat) {
		// Comparing bit patterns makes NaN equal to NaN and 0.0f differ from -0.0f, matching
		// Float.equals rather than the == operator.
		return Float.floatToIntBits(aThis) == Float.floatToIntBits(aThat);
	}
	
	/** 
	 * Returns <code>true</code> if the arguments are equal to each other.
	 *
	 * @param aThis - one of the values to compare for equality.
	 * @param aThat - the other value to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * have the same double bit representation.
	 * @see Double#equals(Object)
	 */
	public static boolean areEqual (double aThis, double aThat) {
		// As with floats, NaN equals NaN and 0.0 differs from -0.0 here, which the primitive ==
		// comparison would get the other way round.
		return Double.doubleToLongBits(aThis) == Double.doubleToLongBits(aThat);
	}
	
	/** 
	 * Returns <code>true</code> if the arguments are equal to each other.
	 *
	 * <p>Return <code>true</code> if and only if the arguments  
	 * <code>aThis</code> and <code>aThat</code> are both <code>null</code> or if 
	 * <code>aThis.equals(aThat)</code>.
	 * @param aThis - one of the object to compare for equality.
	 * @param aThat - the other object to compare for equality.
	 * @return <code>true</code> if and only if the arguments 
	 * are both equal. 
	 */
	public static boolean areEqual (Object aThis, Object aThat) {
		// Only aThis is dereferenced, so a null aThat with a non-null aThis depends on that
		// object's equals returning false for null.
		return aThis == null ? aThat == null : aThis.equals (aThat);
	}
	
	/**
	 * Test whether two collections contain precisely the same elements.
	 *
	 * @param c1 the first <code>Collection</code> object.
	 * @param c2 the second <code>Collection</code> object.
	 * @return TRUE the two collections contain the same elements.
	 */
	public static boolean areEquals( Collection c1, Collection c2 ) {
		if( c1 == null && c2 == null )
			return true;
		if( c1 != null && c2 == null )
			return false;
    	if( c1 == null && c2 != null )
    		return false;
    	
    	// c1 != null && c2 != null
    	if( c1.size() != c2.size() )
    		return false;

    	if( ! c1.containsAll( c2 ) )
    		return false;

    	if( ! c2.containsAll( c1 ) )
    		return false;

    	return true;
	}
	
}
