/*
 * Builds a bracketed, comma-separated text form of a long or int array, for example {3, 7} becomes
 * "[3, 7]", an empty array becomes "[]" and a null array returns null.
 */
package com.ibm.it.rome.itam.utils;

public class ArrayToString {
	
		
		public final static String arrayToString(long[] longArray) {
				
				if (longArray == null) return null;
				
				StringBuffer stringBuffer = new StringBuffer();
				
				stringBuffer.append("[");
				
				int i=0;
				// The ", " separator goes only after elements before the last, so no trailing
				// separator appears.
				for (i=0; i<longArray.length; i++) {
				stringBuffer.append(longArray[i]);
				if (i<longArray.length-1) {
				stringBuffer.append(", ");
				}
				}
				
				stringBuffer.append("]");
				
				return stringBuffer.toString();
		}
		
		
		public final static String arrayToString(int[] intArray) {
				
				if (intArray == null) return null;
				
				StringBuffer stringBuffer = new StringBuffer();
				
				stringBuffer.append("[");
				
				int i=0;
				for (i=0; i<intArray.length; i++) {
				stringBuffer.append(intArray[i]);
				if (i<intArray.length-1) {
				stringBuffer.append(", ");
				}
				}
				
				stringBuffer.append("]");
				
				return stringBuffer.toString();
		}
}
