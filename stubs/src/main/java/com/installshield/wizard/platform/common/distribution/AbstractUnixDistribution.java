// Stand-in for the installer engine (a host that cannot be had): the base of the launcher distributions of the Unix platforms.
package com.installshield.wizard.platform.common.distribution;

public class AbstractUnixDistribution extends com.installshield.isje.wizard.LauncherDistribution {
}
