/*
 * Detects the host platform once from the os.name and os.arch system properties and exposes it as
 * numeric codes and a short name. The constructor reads both properties and logs them through the
 * logger from ServiceProvider. It then classifies the OS with initializeInterpInfo, so the interp
 * fields are set before any getter runs. getInstance lazily builds one shared object, and
 * getArchType derives and caches the architecture code on its first call.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

public class OSInfo
{
    /**
     * Codes returned by getInterpType; INTERP_UNKNOWN stays in place when os.name matches none of
     * the tested names.
     */
    public static final int INTERP_UNKNOWN = -1;
    public static final int INTERP_WINDOWS = 0;
    public static final int INTERP_AIX     = 1;
    public static final int INTERP_SOLARIS = 2;
    public static final int INTERP_HP      = 3;
    public static final int INTERP_LINUX   = 4;

    /**
     * Codes returned by getArchType; ARCH_UNKNOWN only marks that the code has not been computed
     * yet, since every computed result is one of the other values.
     */
    public static final int ARCH_UNKNOWN  = -1;
    public static final int ARCH_OTHER    =  0;
    public static final int ARCH_s390     =  1;
    public static final int ARCH_PPC      =  2;
    public static final int ARCH_AMD      =  3;

    public static final int LINUX_DISTR_UNKNOWN = -1;
    public static final int LINUX_DISTR_OTHER   =  0;
    public static final int LINUX_DISTR_SUSE    =  1;
    public static final int LINUX_DISTR_RH_2    =  2;
    public static final int LINUX_DISTR_RH_3    =  3;


    public static final String INTERP_UNKNOWN_NAME = "unknown";
    private String osName;
    private String osArch;
    private WizardBean logger= null;

    private int interp = INTERP_UNKNOWN;
    private int arch = ARCH_UNKNOWN ;
    private String interpName = INTERP_UNKNOWN_NAME;
    /**
     * Lock for getInstance; it is static because no instance exists yet when the first call needs
     * it.
     */
    private static Object semaphore = new Object();
    private SlmEnvironment env = new SlmEnvironment();

    private static OSInfo instance = null;

    public static OSInfo getInstance()
    {
        // The unsynchronized check skips locking once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null)
        {
            synchronized (semaphore)
            {
               if (instance == null)
                instance = new OSInfo();
            }
        }

        return instance;
    }

    public OSInfo()
    {
        // get system properties for operating system architecture and name
        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
        logger = ServiceProvider.getLogger();

        logger.logEvent(this, "msg1", "Os name"+osName + " os arch "+osArch);
        // Must follow the property reads, since the classification reads osName and osArch.
        initializeInterpInfo();
        logger.logEvent(this, "msg1", "Interp "+interp);
    }

    public boolean isWindows()
    {
        return getInterpType() == INTERP_WINDOWS;
    }

    public int getInterpType()
    {
        return interp;
    }

    /** @return the "os.arch" system property */
    public String getArch()
    {
        return osArch;
    }

    /**
     * This function is used to set the interp type to one of well known types (see definition above), but can be used
     * to set the interp name according to the names used to retrieve files according to your filenaming policy.
     */

    public void initializeInterpInfo()
    {
        // Substring tests run in this order and the first match wins; for example os.name "Windows
        // 10" gives INTERP_WINDOWS and "win32", while an unmatched name leaves INTERP_UNKNOWN and
        // "unknown".
        if (osName.indexOf("Windows")>=0)
        {
            interp  = INTERP_WINDOWS;
            interpName = "win32";
        }
        else if(osName.indexOf("AIX")>=0)
        {
            interp  = INTERP_AIX;
            interpName = "aix";
        }
        else if (osName.indexOf("Solaris")>=0 || osName.indexOf("SunOS")>=0)
        {
            interp = INTERP_SOLARIS;
            interpName = "sun";
        }
        else if(osName.indexOf("Linux")>=0)
        {
            interp = INTERP_LINUX;
            // On Linux only the name varies by architecture: os.arch "s390x" gives "linux390",
            // "ppc64" gives "linuxppc", and "amd64" falls through to "linux".
            if (osArch.indexOf("s390")>=0)
                 interpName = "linux390";
            else
                if (osArch.indexOf("ppc")>=0)
                    interpName = "linuxppc";
                else
                    interpName =  "linux";
        }
        else if(osName.indexOf("HP-UX")>=0)
        {
            interp = INTERP_HP;
            interpName = "hpux";
        }
    }

    public String getInterpName()
    {
        return interpName;
    }

    public int getArchType()
    {
        // Computed only while still ARCH_UNKNOWN; for example "amd64" yields ARCH_AMD and "x86"
        // yields ARCH_OTHER, and later calls return the cached value.
        if(arch == ARCH_UNKNOWN)
        {
            if(osArch.indexOf("s390")>=0)
            {
                arch = ARCH_s390;
            }
            else if(osArch.indexOf("ppc")>=0)
            {
                arch = ARCH_PPC;
            }
            else if (osArch.indexOf("amd64")>=0)
                arch = ARCH_AMD;
            else
                {
                arch = ARCH_OTHER;
                }
            }
        return arch;
    }

    public String toString()
    {
        return new StringBuffer().append(osName).append(" ").append(osArch).toString();
    }

}
