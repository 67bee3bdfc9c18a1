/*
 * Detects the host operating system and CPU from the os.name and os.arch system properties and
 * maps them to integer codes and short names. getInstance lazily creates one shared instance, with
 * a double null check around a lock on a static object. The constructor reads both properties,
 * logs them and classifies the OS once. The architecture code is computed on the first getArchType
 * call and then cached.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.installshield.wizard.WizardBean;

public class OSInfo {

	public static final int INTERP_UNKNOWN = -1;
	public static final int INTERP_WINDOWS = 0;
	public static final int INTERP_AIX = 1;
	public static final int INTERP_SOLARIS = 2;
	public static final int INTERP_HP = 3;
	public static final int INTERP_LINUX = 4;

	public static final int ARCH_UNKNOWN = -1;
	public static final int ARCH_OTHER = 0;
	public static final int ARCH_s390 = 1;
	public static final int ARCH_PPC = 2;
	public static final int ARCH_AMD = 3;

	public static final int LINUX_DISTR_UNKNOWN = -1;
	public static final int LINUX_DISTR_OTHER = 0;
	public static final int LINUX_DISTR_SUSE = 1;
	public static final int LINUX_DISTR_RH_2 = 2;
	public static final int LINUX_DISTR_RH_3 = 3;

	public static final String INTERP_UNKNOWN_NAME = "unknown";

	private String osName, osArch;
	private WizardBean logger = null;
	/**
	 * Stays INTERP_UNKNOWN, with interpName "unknown", when os.name matches none of the checks in
	 * initializeInterpInfo.
	 */
	private int interp = INTERP_UNKNOWN;
	private int arch = ARCH_UNKNOWN;
	private String interpName = INTERP_UNKNOWN_NAME;

	private static Object semaphore = new Object();
	private SlmEnvironment env = new SlmEnvironment();
	
	private static OSInfo instance = null;
	public static OSInfo getInstance(){
		if (instance == null) {
			synchronized (semaphore) {
				if (instance == null) {
					instance = new OSInfo();
				}
			}
		}
		return instance;
	}

	public OSInfo() {
		osName = System.getProperty("os.name"); //$NON-NLS-1$
		osArch = System.getProperty("os.arch"); //$NON-NLS-1$
		this.logger = ServiceProvider.getLogger();
		logger.logEvent(this, "msg1", "Os name" + osName + " os arch " +osArch);
		initializeInterpInfo();
		logger.logEvent(this, "msg1", "Interp " + interp);
	}


	/**
	 * @return whether the interpreter is Windows.
	 */
	public boolean isWindows() {
		return (getInterpType() == INTERP_WINDOWS);
	}

	
	/**
	 * @return  interp.
	 */
	public int getInterpType() {
		return interp;
	}

	/**
	 * Finds out what kind of interperter are we using.
	 */
	public void initializeInterpInfo() {

		// The checks are case-sensitive substring tests tried in order, and the first match wins.
		// For example, "Windows 10" gives INTERP_WINDOWS and "win32", and either "SunOS" or
		// "Solaris" gives INTERP_SOLARIS and "sun".
		if (osName.indexOf("Windows") >= 0) {	
			interp = INTERP_WINDOWS;
			interpName = "win32";
		} else if (osName.indexOf("AIX") >= 0) {
			interp = INTERP_AIX;
			interpName = "aix";
		} else if (osName.indexOf("Solaris") >= 0 ||
				osName.indexOf("SunOS") >= 0) {
			interp = INTERP_SOLARIS;
			interpName = "sun";
		} else if (osName.indexOf("Linux") >= 0) {
			interp = INTERP_LINUX;
			// Only on Linux does the name also reflect the CPU: an os.arch containing "s390" gives
			// "linux390", one containing "ppc" gives "linuxppc", and anything else gives "linux".
			if (osArch.indexOf("s390") >= 0) {
				interpName = "linux390";
			} else if (osArch.indexOf("ppc") >= 0) {
				interpName = "linuxppc";
			} else {
				interpName = "linux";
			}
		} else if (osName.indexOf("HP-UX") >= 0) {
			interp = INTERP_HP;
			interpName = "hpux";
		}
	}

	public String getInterpName() {
		return interpName;
	}

	/**
	 * @return arch.
	 */

	public int getArchType() {
		// Once arch is set to a code other than ARCH_UNKNOWN, later calls skip the tests. For
		// example, "amd64" gives ARCH_AMD, while "x86_64" contains none of the tokens and gives
		// ARCH_OTHER.
		if (arch == ARCH_UNKNOWN) {
			if (osArch.indexOf("s390") >= 0) {
				arch = ARCH_s390;
			} else if (osArch.indexOf("ppc") >= 0) {
				arch = ARCH_PPC;
			} else if (osArch.indexOf("amd64") >= 0) {
				arch = ARCH_AMD;
			} else {
				arch = ARCH_OTHER;
			}
		}
		return arch;
	}
	
	public String getArch(){
		// Returns the raw os.arch text, not the code.
		return osArch;
	}

	public String toString() {
		return osName + " " + osArch;
	}

}
