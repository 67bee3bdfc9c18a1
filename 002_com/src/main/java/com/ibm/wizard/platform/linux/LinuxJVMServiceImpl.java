/*
 * Gives the shared JVM service the Linux platform id and the paths of the bundled launcher stub
 * and verify jar. It reports compatibility 5 only when both the os.name check and the uname check
 * in LinuxPlatform say Linux, and 0 otherwise.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.wizard.platform.common.jvmservice.AbstractJVMServiceImpl;
import com.installshield.wizard.service.ServiceException;

public class LinuxJVMServiceImpl extends AbstractJVMServiceImpl
{
    public String getPlatformId()
    {
        return "linux.platform";
    }

    protected String getPlatformLauncherResource() throws ServiceException
    {
      return "linuxppk/scriptlauncherstub.sh";
    }

    public int getSystemCompatibility()
    {

      if ( com.ibm.wizard.platform.linux.LinuxPlatform.isCompatibleWith( com.ibm.wizard.platform.linux.LinuxPlatform.LINUX_ANY, com.ibm.wizard.platform.linux.LinuxPlatform.ARCH_ANY ) &&
         com.ibm.wizard.platform.linux.LinuxPlatform.isLinuxByUname() )
          return 5;
        else
            return 0;
    }

    protected String getVerifyClassResource() throws ServiceException
    {
      return "linuxppk/Verify.jar";
    }
}
