package com.ibm.wizard.platform.linux390;

/**
 * Static checks for whether the current system is Linux for zSeries.
 */
public class Linux390Platform {

    public static final int LINUX_ANY = 1;
    public static final int ARCH_S390 = 1000;

    /**
     * True if the operating system is Linux (LINUX_ANY) and, for ARCH_S390, the architecture is
     * s390 or s390x.
     */
    public static boolean isCompatibleWith(int osname, int arch) {
        String os = System.getProperty("os.name", "");
        // Any osname other than LINUX_ANY gives false. Case is ignored, so "Linux" matches.
        boolean compatible = osname == LINUX_ANY && os.toLowerCase().startsWith("linux");
        // Any arch other than ARCH_S390 adds no check. The prefix test accepts s390x.
        if (arch == ARCH_S390) {
            compatible = compatible && System.getProperty("os.arch", "").toLowerCase().startsWith("s390");
        }
        return compatible;
    }
}
