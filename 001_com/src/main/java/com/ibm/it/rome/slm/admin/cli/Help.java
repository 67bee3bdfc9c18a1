package com.ibm.it.rome.slm.admin.cli;

/**
 * Print command line tools help
 */
public class Help extends Command {

	/**
	 * Usage: help
	 */
	public static void main(String[] aArgs) {

		// The text comes from the resource key "help"; nothing else is printed and no arguments
		// are read.
		System.out.println(getResource("help"));
	}
}
