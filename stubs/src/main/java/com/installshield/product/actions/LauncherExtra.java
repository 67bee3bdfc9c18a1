// Stand-in for the installer engine (a host that cannot be had): the platform part of a launcher.
package com.installshield.product.actions;

public class LauncherExtra extends com.installshield.wizard.platform.common.launcher.AbstractLauncherExtra {
}
