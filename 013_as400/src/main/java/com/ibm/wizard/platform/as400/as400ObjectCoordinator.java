package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.installshield.wizard.service.ServiceException;

/**
 * Hands every OS/400 bean of the installation the same system object, so that the system is
 * signed on to once.
 */
public class as400ObjectCoordinator
{
    /**
     * Static, so every coordinator instance hands out the same system object.
     */
    private static AS400 system;

    public AS400 getAS400Object() throws ServiceException
    {
        // The lock is on the class because the field is static and each caller makes its own
        // instance.
        synchronized (as400ObjectCoordinator.class)
        {
            if (system == null)
            {
                system = new AS400();
            }
            return system;
        }
    }
}
