package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

/**
 * This class provides information about the OS where the program is installing to.
 * The information is obtained only once during the creation of the class.
 */
public class OSInfo{
	// Types of Interps
	// The JVM running the installation program
	public final static int INTERP_UNKNOWN = -1;
	//win32
	public final static int INTERP_WINDOWS = 0;
	//aix
	public final static int INTERP_AIX = 1;
	//solaris
	public final static int INTERP_SOLARIS = 2;
	//hpux
	public final static int INTERP_HP = 3;
	//linux
	public final static int INTERP_LINUX = 4;

	// Types of Machine Architectures
	public final static int ARCH_UNKNOWN = -1;
	public final static int ARCH_OTHER = 0;
	public final static int ARCH_s390 = 1;
	public final static int ARCH_PPC = 2;
	public final static int ARCH_AMD = 3;
	
	//Linux Distributions
	public final static int LINUX_DISTR_UNKNOWN = -1;
	public final static int LINUX_DISTR_OTHER = 0;
	public final static int LINUX_DISTR_SUSE = 1;
	public final static int LINUX_DISTR_RH_2 = 2;
	public final static int LINUX_DISTR_RH_3 = 3;
	
	public final static String INTERP_UNKNOWN_NAME = "unknown";
	
	private WizardBean logger = null;
	
	private String osName;
	private String osArch;
	private int interp = -1;
	private int arch = -1;
	private String interpName = INTERP_UNKNOWN_NAME;
	private static Object semaphore = new Object();
	private SlmEnvironment env = new SlmEnvironment();
	
	/** The shared instance of the OSInfo */
	private static OSInfo instance = null;
	/**
	 * Returns the shared instance, creating it lazily; creation is
	 * synchronized on the semaphore.
	 */
	public static OSInfo getInstance() {
		//get instance without resorting to locks
		if (OSInfo.instance == null) {
		    //instance was null, but there is no assumption that it
		    //will still be null once the lock is acquired...
		    //We need to guarantee serialization of this code
		    synchronized(OSInfo.semaphore) {
			//test again whether there is now an instance.  If
			//there is not, create one.
			if (OSInfo.instance == null) {
				// Only the first caller that still sees null under the lock builds the instance,
				// so the constructor runs at most once through this path.
				OSInfo.instance = new OSInfo();
			}
		    }
		}
		return OSInfo.instance;
	}

	
	
	public OSInfo() {
	    osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
        logger = ServiceProvider.getLogger();
        logger.logEvent(this,"msg1", new StringBuffer("Os name").append(osName).append(" os arch ").append(osArch).toString());
        // Runs after osName and osArch are read, because the matching below calls indexOf on both
        // and would throw if they were still null.
        initializeInterpInfo();
        logger.logEvent(this,"msg1", new StringBuffer("Interp ").append(interp).toString());
	}
	
	
	public boolean isWindows(){
		if(getInterpType() == INTERP_WINDOWS){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	public int getInterpType() {
		return interp;
	}
	
	/**
	 * Checks run in order and the first match wins; a name matching none of them leaves interp at
	 * -1 and interpName as "unknown".
	 */
	public void initializeInterpInfo() {
		if (osName.indexOf("Windows") >= 0) {
			interp = INTERP_WINDOWS;
			interpName = "win32";
		} else if (osName.indexOf("AIX") >= 0) {
			interp = INTERP_AIX;
			interpName = "aix";
		} else if((osName.indexOf("Solaris") >= 0) ||
			(osName.indexOf("SunOS") >= 0)) {
				interp = INTERP_SOLARIS;
				interpName = "sun";
		} else if (osName.indexOf("Linux") >= 0) {
			interp = INTERP_LINUX;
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
	
	public int getArchType() {
		// Computed on first call and cached; -1 is the "not yet computed" marker, the same value
		// as ARCH_UNKNOWN, which is never returned.
		if (arch == -1) {
			if (osArch.indexOf("s390") >= 0) {
				arch = ARCH_s390;
			} else if (osArch.indexOf("ppc") >= 0) {
				arch = ARCH_PPC;
			} else if (osArch.indexOf("amd64") >= 0) {
				// Only "amd64" is recognised here, so "x86_64" or "i386" fall through to
				// ARCH_OTHER.
				arch = ARCH_AMD;
			} else {
				arch = ARCH_OTHER;
			}
		}
		return arch;
	}
	
	public String toString() {
		return osName+" "+osArch;
	}
}
