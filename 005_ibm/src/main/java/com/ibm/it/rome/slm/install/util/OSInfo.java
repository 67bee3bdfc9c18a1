/*
 * Classifies the running platform from the os.name and os.arch system properties, read once in the
 * constructor, and maps them to the int constants below. Type and architecture are worked out on
 * first request and cached in fields, while the Linux distribution is asked of SlmInstallerFilter
 * on each call. getInstance shares one lazily built instance, but the public constructor can still
 * create others.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;

import java.io.IOException;

public class OSInfo {


    public static final int INTERP_UNKNOWN = -1;
    public static final int INTERP_WINDOWS = 0;
    public static final int INTERP_AIX     = 1;
    public static final int INTERP_SOLARIS = 2;
    public static final int INTERP_HP      = 3;
    public static final int INTERP_LINUX   = 4;
    
    public static final int ARCH_UNKNOWN   = -1;
    public static final int ARCH_OTHER     = 0;
    public static final int ARCH_s390      = 1;
    public static final int ARCH_PPC       = 2;
    
    
    // Linux Distribution Type
    public static final int LINUX_DISTR_UNKNOWN    = -1;
    public static final int LINUX_DISTR_OTHER      = 0;
    public static final int LINUX_DISTR_SUSE       = 1;
    public static final int LINUX_DISTR_RH_2       = 2;
    public static final int LINUX_DISTR_RH_3       = 3;
    
    private String osName;
    private String osArch;

    /**
     * Stays INTERP_UNKNOWN when no name matches, so getInterpType then rescans on each call.
     */
    private int interp = INTERP_UNKNOWN;
    private int arch = ARCH_UNKNOWN;

    private SlmEnvironment env = new SlmEnvironment();
    private SlmInstallerFilter installerFilter = new SlmInstallerFilter(env);

    private static  OSInfo instance = null;

    public static OSInfo getInstance(){
        if (instance==null)
            instance = new OSInfo();
        return instance;
    }

    public OSInfo() {

        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
    }

    public boolean isWindows() {
        return ( this.getInterpType() == INTERP_WINDOWS );
    }

    public int getInterpType() {
        if(interp == INTERP_UNKNOWN) {
            // The checks run in this order and the first substring hit wins. Both the Solaris and
            // the SunOS names map to INTERP_SOLARIS.
            if(osName.indexOf("Windows") >= 0)
                interp = INTERP_WINDOWS;
            else if(osName.indexOf("AIX") >= 0)
                interp = INTERP_AIX;
            else if( (osName.indexOf("Solaris") >= 0) || (osName.indexOf("SunOS") >= 0) )
                interp = INTERP_SOLARIS;
            else if(osName.indexOf("Linux") >= 0)
                interp = INTERP_LINUX;                
            else if(osName.indexOf("HP-UX") >= 0)
                interp = INTERP_HP;
        }
        return interp;
    }
    
    public int getArchType() {
        if(arch == ARCH_UNKNOWN) {
            // These are substring tests, so s390x also counts as ARCH_s390 and ppc64 as ARCH_PPC.
            // Anything else becomes ARCH_OTHER, so the test runs only once.
            if(osArch.indexOf("s390") >= 0)
                arch = ARCH_s390;
            else if(osArch.indexOf("ppc") >= 0)
                arch = ARCH_PPC;    
            else 
                arch = ARCH_OTHER;
        }

        return arch;
    }
        
    /**
     * Method which returns the  distribution type
     * @return int It detects the linux distribution type
     */
    
    public int getLinuxDistrType(){
        // Non-Linux systems always get LINUX_DISTR_UNKNOWN without the filter being called.
        if ( this.getInterpType() == INTERP_LINUX  ) {
            String distrName = "";            
            String RedHatAs21 = "Red Hat release 2.1";
            String RedHatAs3 = "Red Hat release 3";
            String SuSE = "SuSE SLES-8";
            // get the Linux Distribution
            try {
               distrName = installerFilter.checkLinuxDistributionType();
            } catch(IOException e) {
                // A failed read of the distribution also gives LINUX_DISTR_UNKNOWN.
                return LINUX_DISTR_UNKNOWN;
            }
            
            // Only exact, case-insensitive matches of the three strings above are recognized. For
            // example, "red hat release 3" gives LINUX_DISTR_RH_3, while any other text gives
            // LINUX_DISTR_OTHER.
            if ( distrName.equalsIgnoreCase(RedHatAs21) ) {
                return LINUX_DISTR_RH_2;
            } else if ( distrName.equalsIgnoreCase(RedHatAs3) ) {
                return LINUX_DISTR_RH_3;
            } else if ( distrName.equalsIgnoreCase(SuSE) ) {
                return LINUX_DISTR_SUSE;
            } else {
                return LINUX_DISTR_OTHER;
            }
        } else {
            return LINUX_DISTR_UNKNOWN;
        }
    }

    /**
     * Joins name and architecture with a space, for example "Linux s390".
     */
    public String toString() {
       return (osName + " " + osArch);
    }
}
