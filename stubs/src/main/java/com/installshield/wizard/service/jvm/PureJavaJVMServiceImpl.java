// Stand-in for the installer engine (a host that cannot be had): the service that knows the JVMs the installer may run on.
package com.installshield.wizard.service.jvm;

import com.installshield.wizard.service.ServiceImplementor;

public class PureJavaJVMServiceImpl extends ServiceImplementor {
    public String getName() {
        return "jvmService";
    }
}
