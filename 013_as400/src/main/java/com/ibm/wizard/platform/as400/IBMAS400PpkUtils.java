package com.ibm.wizard.platform.as400;

import com.installshield.archive.ArchiveBuilderSupport;

import java.io.IOException;

/**
 * Helpers shared by the OS/400 beans.
 */
public class IBMAS400PpkUtils
{
    /**
     * Puts into the installer the classes that the OS/400 beans need at install time; a failure
     * is logged as a build error.
     */
    public static void addDependentClasses(ArchiveBuilderSupport support)
    {
        try
        {
            support.putClass(IBMAS400PpkUtils.class.getName());
            support.putClass(prodInfo.class.getName());
            support.putClass(as400ObjectCoordinator.class.getName());
            support.putPackage("com.ibm.as400.access");
            support.putPackage("com.ibm.as400.data");
        }
        catch (IOException e)
        {
            support.logEvent(IBMAS400PpkUtils.class, "err", e);
        }
    }

    /**
     * Gives a path in the form of the system's integrated file system: "/" separators and no
     * drive, so "C:\QIBM\ProdData\X" gives "/QIBM/ProdData/X". A null path gives null.
     */
    public static String normalizePathToAS400(String path)
    {
        if (path == null)
        {
            return null;
        }
        String p = path.replace('\\', '/');
        // Only a ':' in the second place counts as a drive, so "C:\X" gives "/X" but "AB:X" is
        // kept whole.
        if (p.length() > 1 && p.charAt(1) == ':')
        {
            p = p.substring(2);
        }
        // A drive with no separator after it, "C:X", gives "X" and then "/X"; an empty path gives
        // "/".
        if (!p.startsWith("/"))
        {
            p = "/" + p;
        }
        return p;
    }
}
