// Stand-in for the installer engine (a host that cannot be had): the base of the platform parts of a launcher.
package com.installshield.wizard.platform.common.launcher;

public class AbstractLauncherExtra extends com.installshield.product.ProductBean {
}
