/*
 * Supplies the Linux platform id and the bundled launcher stub and verify jar resource paths to
 * the common launcher extra.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.wizard.platform.common.launcher.AbstractLauncherExtra;

public class LinuxLauncherExtra extends AbstractLauncherExtra
{
    /**
     * Get the platform ID.
     */
    protected String getPlatformIdImpl()
    {
        return "linux.platform";
    }

    protected String getPlatformLauncherResource()
    {
      return "linuxppk/scriptlauncherstub.sh";
    }
    
    protected String getVerifyClassResource()
    {
      return "linuxppk/Verify.jar";
    }

}
