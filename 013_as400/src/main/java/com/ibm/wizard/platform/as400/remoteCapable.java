package com.ibm.wizard.platform.as400;

/**
 * Marks a product action that can also install onto an OS/400 system other than the one the
 * installer runs on, through the AS/400 access library.
 */
public interface remoteCapable
{
}
