package com.ibm.wizard.platform.linuxppc;

/**
 * Static checks for whether the current system is Linux on POWER.
 */
public class LinuxPPCPlatform {

    public static final int LINUX_ANY = 1;
    public static final int ARCH_PPC = 1001;

    /**
     * True if the operating system is Linux (LINUX_ANY) and, for ARCH_PPC, the architecture is
     * ppc or ppc64.
     */
    public static boolean isCompatibleWith(int osname, int arch) {
        String os = System.getProperty("os.name", "");
        // Any osname other than LINUX_ANY gives false. Case is ignored, so "Linux" matches.
        boolean compatible = osname == LINUX_ANY && os.toLowerCase().startsWith("linux");
        // Any arch other than ARCH_PPC adds no check. The prefix test accepts ppc64.
        if (arch == ARCH_PPC) {
            compatible = compatible && System.getProperty("os.arch", "").toLowerCase().startsWith("ppc");
        }
        return compatible;
    }
}
