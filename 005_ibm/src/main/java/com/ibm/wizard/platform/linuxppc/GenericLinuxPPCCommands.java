package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linux.GenericLinuxCommands;

/**
 * Commands of the Linux on POWER platform services: those of Linux (finding an executable on the PATH).
 */
public class GenericLinuxPPCCommands extends GenericLinuxCommands {
}
