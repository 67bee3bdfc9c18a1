/*
 * Describes the Linux launcher distribution, written out as setupLinux.bin. It supplies its
 * distribution key, the "linux" JVM key, the launcher stub and verify jar resources, and the OS
 * properties a target system must match.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.wizard.platform.common.distribution.AbstractUnixDistribution;

import java.util.Properties;

public class LinuxLauncherDistribution extends AbstractUnixDistribution
{
    public static String KEY = "linux.launcher.distribution";

    public LinuxLauncherDistribution()
    {
        setFileName("setupLinux.bin");
    }

    protected String getDistributionKey()
    {
        return KEY;
    }
    
    protected String getJVMKeyImpl()
    {
        return "linux";
    }

    protected Properties getOSCompatibilityPropertiesImpl()
    {
        Properties props = new Properties();
        // Only os.name carries a real value here; os.version and os.arch each hold a single space.
        props.put( "os.name", "Linux" );
        props.put( "os.version", " " );
        props.put( "os.arch", " " );
        props.put( "os.chmod", "true" );

        return props;
    }

    protected String getPlatformLauncherResource()
    {
      return "linuxppk/scriptlauncherstub.sh";
    }
    
    public int getSystemCompatibility()
    {
        int rc = 0;

        // An exception during the check is printed and leaves the level at 0.
        try
        {
            if ( com.ibm.wizard.platform.linux.LinuxPlatform.isCompatibleWith( com.ibm.wizard.platform.linux.LinuxPlatform.LINUX_ANY, com.ibm.wizard.platform.linux.LinuxPlatform.ARCH_ANY ) )
                rc = 5;

        } catch ( Exception e ) { e.printStackTrace(); }

        return rc;
    }

    protected String getVerifyClassResource()
    {
      return "linuxppk/Verify.jar";
    }
}
