/*
 * Holds a version as the integers of a dot-separated string and orders versions by them.
 * Comparison goes position by position, falls back to length when one version is a prefix of the
 * other, and reduces the result to -1, 0 or 1.
 */
package com.ibm.it.rome.wasagent.util;

import java.util.StringTokenizer;

public class Version implements Comparable {

	protected int[] digits = null;

	// Constructors
	public Version() {
		this.digits = new int[] { 1, 0 };
	}

	public Version(String spec) {
		// Each token between dots must parse as an int, or NumberFormatException is thrown.
		StringTokenizer tokenizer = new StringTokenizer(spec, ".");
		int size = tokenizer.countTokens();
		digits = new int[size];
		for (int i = 0; i < size; i++) {
			digits[i] = Integer.parseInt(tokenizer.nextToken());
		}
	}

	// Methods
	public int[] getDigits() {
		return digits;
	}

	public int compareTo(Object other) {
		return compareTo((Version) other);
	}

	protected int compareTo(Version other) {
		int[] otherDigits = other.getDigits();
		int min = Math.min(digits.length, otherDigits.length);
		int delta = 0;
		for (int i = 0; i < min; i++) {
			// The difference is taken as this minus other. For "1.1.2" against "1.0.1", the second
			// position gives 1 - 0 = 1.
			delta = digits[i] - otherDigits[i];
			if (delta != 0) {
				break;
			}
		}
		if (delta == 0) {
			// Same prefix: shorter one is older
			delta = digits.length - otherDigits.length;
		}
		if (delta == 0) {
			return 0;
		} else {
			// Dividing by the absolute value keeps only the sign. For "1.0" against "1.0.0", the
			// length step gives 2 - 3 = -1.
			return (delta / Math.abs(delta));
		}
	}

	public static void main(String[] args) {
		Version one = new Version("1.1.2");
		Version two = new Version("1.0.1");
		int result = one.compareTo(two);
		System.out.println(result);
	}
}
