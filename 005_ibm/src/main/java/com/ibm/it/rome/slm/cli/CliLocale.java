/*
 * Prints the JVM's default locale, in a form such as en_US, to standard output.
 */
package com.ibm.it.rome.slm.cli;

import java.util.Locale;

public class CliLocale {
	public static void main(String[] args) {
		System.out.println(Locale.getDefault());
	}
}
