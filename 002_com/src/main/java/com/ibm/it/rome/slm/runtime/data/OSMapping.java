package com.ibm.it.rome.slm.runtime.data;

/**
 * This class provides a mapping between operating system family names
 * and the list of members in each family,
 * for substitution in where clauses for database queries.
 * 
 */
public abstract class OSMapping
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static String unixFamily = 
        "'Unix','AIX','Linux','Solaris','HPUX'";
    private static String os400Family =
        "'OS/400','i5/OS'";


    /**
     * Get a list of OS members, limited to a single one if necessary.
     * 
     * @param osName The name of the OS, which may be an individual operating system or an OS family.
     * @return       The OS member list.
     */
    public static String mapping( String osName )
    {
        // If the name is "Unix", return the Unix family list
        if ( osName.equals("Unix") )
            return unixFamily;

        // Otherwise, return a list of a single name (quotes escaped for the SQL literal)
        String s = "'" + osName.replace("'", "''") + "'";

        // Unix (POSIX-compliant) OS's belong to two lists
        if ( osName.equals("Linux") || osName.equals("Solaris") || osName.equals("HPUX") || osName.equals("AIX"))
            s = s + ",'" + "Unix" + "'";

        // The OS/400 has two names
        else if ( osName.equals("OS/400") )
            return os400Family;

        // All done
        return s;
    }
}
