package com.ibm.it.rome.slm.scp.util;

import java.util.List;

/**
 * Converts collections read from the protocol into arrays.
 */
public class CollectionConverter {

	private CollectionConverter() {
	}

	/**
	 * The numbers that the list holds as text, or as Numbers.
	 * @throws NumberFormatException when an element is not a number
	 */
	public static long[] getLongArrayByList(List list) {
		long[] result = new long[list.size()];
		for (int i = 0; i < result.length; i++) {
			Object o = list.get(i);
			// A Number is cut by longValue, so 2.7 gives 2. Text is trimmed first, so " 42 " gives
			// 42. A null element throws NullPointerException.
			result[i] = (o instanceof Number) ? ((Number) o).longValue() : Long.parseLong(o.toString().trim());
		}
		return result;
	}
}
