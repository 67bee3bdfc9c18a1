package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linux390.Linux390DesktopManager;

/**
 * A desktop manager of Linux on POWER (GNOME, KDE, ...): the same operations as on Linux for zSeries.
 */
interface LinuxPPCDesktopManager extends Linux390DesktopManager {
}
