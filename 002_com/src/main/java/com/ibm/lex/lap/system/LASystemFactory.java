package com.ibm.lex.lap.system;

/**
 * Makes the LASystem of this machine.
 */
public class LASystemFactory {

	private LASystemFactory() {
	}

	public static LASystem createLASystem() {
		// Each call makes a new instance. LASystem keeps no state, so instances are
		// interchangeable.
		return new LASystem();
	}
}
