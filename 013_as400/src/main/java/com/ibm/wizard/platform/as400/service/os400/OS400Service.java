package com.ibm.wizard.platform.as400.service.os400;

import com.installshield.wizard.service.ServiceException;

/**
 * The installer's "os400Service": how the current installation reaches the OS/400 system.
 */
public interface OS400Service
{
    /**
     * 0 when installing natively on the system, 1 when installing natively with paths in the
     * system's form, 2 when installing onto a remote system through the access library.
     */
    int installType() throws ServiceException;
}
