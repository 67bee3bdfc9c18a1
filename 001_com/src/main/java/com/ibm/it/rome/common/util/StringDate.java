package com.ibm.it.rome.common.util;

import java.util.Date;

public class StringDate {

	/** Class copyright */
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";

	/**
	 * main
	 * @param args arguments to the main.
	 */
	public static void main(String[] args) {
		if (args.length > 0) {
			// The comparison has no effect; any first argument prints the current date.
			if (args[0].equals("current")) {
			}
			System.out.println(new java.util.Date().toString());
		}
	}
}
