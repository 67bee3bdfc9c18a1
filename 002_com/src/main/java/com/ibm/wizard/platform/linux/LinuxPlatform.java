/*
 * Provides static checks for running on Linux. isCompatibleWith reads the JVM's os.name property,
 * while isLinuxByUname runs uname through sh and inspects its output. The file, JVM and
 * distribution classes use these checks to pick their compatibility levels.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;

import java.io.File;

public class LinuxPlatform
{
    private static final String copyright = "(C) Copyright IBM Corporation 2000.";

    public static final int LINUX_ANY = 1;

    public static final int ARCH_ANY = 0;
    private static final String SH = "sh";
    private static final String C = "-c";
    private static final String QUERY = "rpm -q --queryformat '%VERSION'";

    public static final int ARCH_X86 = 0;


    /**
     * Wraps a command line as {"sh", "-c", command}, so the shell parses the whole string.
     */
    private static String[] getCommandArray( String command )
    {
        String[] commands = new String[3];
        commands[0] = SH;
        commands[1] = C;
        commands[2] = command;
        return commands;
    }

    /**
     * To see if we are running on linux
     */
    public static boolean isCompatibleWith( int osname, int arch)
    {
        // Returns true only when os.name starts with "Linux", ignoring case, and osname is
        // LINUX_ANY. For example, "linux" passes but "SunOS" fails. A missing os.name property
        // throws NullPointerException.
        boolean osCompatible = false;
        boolean archCompatible = false;
        String currentOs = System.getProperty("os.name");
        String linux = "Linux";

        // Linux check
        if (currentOs.length() >= linux.length())
        {
            if (currentOs.substring(0, linux.length()).equalsIgnoreCase(linux))
            {
                if (osname == LINUX_ANY)
                {
                    osCompatible = true;
                }
            }
        }

        // Arch check 
        String currentArch = System.getProperty("os.arch");

        if (currentArch.indexOf("86") != -1)
        {
            archCompatible = true;            
        }

        return osCompatible;
    }

    /**
     * To see if we are running on linux
     */
    public static boolean isLinuxByUname() {        
        try
        {
            String cmd = "uname";
            // Uses /usr/bin/uname when that file exists; otherwise plain uname is found through
            // the shell's PATH.
            File f = new File("/usr/bin/uname");
            if ( f.exists() )
                cmd = "/usr/bin/uname";
                
            CommandResult result = CommandUtils.executeCommand( "sh", new String[]{ "-c", cmd   } );
            // Reports Linux only when the exit code is 0 and the lowercased stdout contains
            // "linux". Any other result, or any exception, gives false.
            if (result.getExitCode() == 0)
            {
                return ( result.getStdout().toLowerCase().indexOf( "linux" ) >= 0 );
            }
        }
        catch ( Exception ex ) {}

        return false;
    }

}
