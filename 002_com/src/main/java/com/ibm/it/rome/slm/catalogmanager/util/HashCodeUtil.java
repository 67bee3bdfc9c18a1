package com.ibm.it.rome.slm.catalogmanager.util;

import java.lang.reflect.Array;

/**
 * Builds hash codes field by field: start from a seed, e.g. 23, and fold in each field that
 * equals compares, result = hash(result, field). The companion of EqualsUtil.
 */
public final class HashCodeUtil {

	private static final int ODD_PRIME_NUMBER = 37;

	private HashCodeUtil() {
	}

	public static int hash(int seed, boolean value) {
		// Example: hash(23, true) = 37 * 23 + 1 = 852. Overflow wraps silently, which is harmless
		// for a hash.
		return firstTerm(seed) + (value ? 1 : 0);
	}

	public static int hash(int seed, char value) {
		return firstTerm(seed) + (int) value;
	}

	public static int hash(int seed, int value) {
		return firstTerm(seed) + value;
	}

	public static int hash(int seed, long value) {
		// Folds the high 32 bits onto the low ones. Example: 2^32 + 1 gives 1 ^ (2^32 + 1) = 2^32,
		// whose low int is 0.
		return firstTerm(seed) + (int) (value ^ (value >>> 32));
	}

	public static int hash(int seed, float value) {
		// Hashes the bit pattern, so 0.0f and -0.0f give different results, while all NaNs give
		// the same one.
		return hash(seed, Float.floatToIntBits(value));
	}

	public static int hash(int seed, double value) {
		return hash(seed, Double.doubleToLongBits(value));
	}

	/** A null object counts as 0; an array is folded in element by element. */
	public static int hash(int seed, Object object) {
		int result = seed;
		if (object == null) {
			result = hash(result, 0);
		} else if (!object.getClass().isArray()) {
			result = hash(result, object.hashCode());
		} else {
			int length = Array.getLength(object);
			// Array.get returns primitive elements boxed, so they use the wrapper's hashCode.
			// Arrays nested in the array are folded in recursively.
			for (int i = 0; i < length; i++) {
				result = hash(result, Array.get(object, i));
			}
		}
		return result;
	}

	private static int firstTerm(int seed) {
		return ODD_PRIME_NUMBER * seed;
	}
}
