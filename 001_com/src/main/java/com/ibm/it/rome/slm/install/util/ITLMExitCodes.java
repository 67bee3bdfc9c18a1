package com.ibm.it.rome.slm.install.util;

import com.installshield.wizard.ExitCodes;

/**
 * Installer exit codes, adding product values on top of the wizard's ExitCodes.
 */
public class ITLMExitCodes extends ExitCodes {
	
	/** Generic failure. */
	public static final int GENERIC_ERROR = 1;
	
	/** Meant as a prerequisite error. */
	public static final int PREREQ_ERROR = 2;
}
