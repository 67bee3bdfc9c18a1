// Stand-in for the installer engine (a host that cannot be had): the base of the JVM services of the platforms.
package com.installshield.wizard.platform.common.jvmservice;

public class AbstractJVMServiceImpl extends com.installshield.wizard.service.jvm.PureJavaJVMServiceImpl {
}
