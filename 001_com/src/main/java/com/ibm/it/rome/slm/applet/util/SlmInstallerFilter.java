/*
 * Picks, from an installation descriptor string, the entry that matches the local system and
 * exposes its URIs as files to download and commands to launch. filtering() first creates an
 * SlmExec wrapper and, when running as an applet, probes the system under browser privileges: it
 * reads /proc/version on Linux, runs uname, lsattr and bootinfo on AIX, and runs isainfo on SunOS,
 * refining osVersion and osArch. It then builds the prefix "os,version,arch,*," and records the
 * first descriptor entry whose leading four fields equal it, storing one Object[] per URI in
 * mapping. The getters read mapping by index, so filtering() must run first, and
 * setUserHome/setFileSep must be called before the command builders. Failures are reported through
 * SlmAppletMsgFactory message codes, not thrown.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.security.PrivilegeManager;

public class SlmInstallerFilter
{
    /**
     * Toggled by setDebug; gates every stderr trace in this class and is handed to SlmExec when
     * filtering() creates it.
     */
    private boolean DEBUG = false;
    /**
     * True only when filtering() finds osName as a substring of chmodList, e.g. "AIX" in
     * "SunOS,AIX"; stays false if the list is null or filtering() has not run.
     */
    private boolean chmod = false;
    /**
     * One Object[4] per URI of the matched entry, indexed by the URI/EXE/PARAM/FILENAME constants;
     * the int index taken by the getters is a position in this Vector.
     */
    private Vector mapping = new Vector();
    /**
     * Set only after a matching entry is fully parsed; it drives the not-supported message at the
     * end of filtering() and the result of hasParameters().
     */
    private boolean foundInstallation = false;

    /**
     * Static, so the boolean constructor changes it for every instance, and the no-argument
     * constructor keeps whatever value was last set (initially true).
     */
    private static boolean isApplet = true;

    /**
     * Slot positions inside each mapping array: URI and FILENAME hold Strings, EXE a Boolean,
     * PARAM the substituted parameter String.
     */
    private static final int URI = 0;
    private static final int EXE = 1;
    private static final int PARAM = 2;
    private static final int FILENAME = 3;

    // commands printing the kernel bit mode (32/64), per OS name
    private static final Hashtable kernelBitMode = new Hashtable(1);

    /**
     * Only SunOS and AIX have a bit-mode command; seekBitMode returns "*" for any other OS name.
     */
    static
    {
        kernelBitMode.put("SunOS", "isainfo -k");
        kernelBitMode.put("AIX", "bootinfo -K");


    }

    /**
     * Prefix for every path built by getCommand, getFullCommand and getFullCommandArray; while
     * unset, StringBuffer.append(null) would insert the text "null".
     */
    private String userHome;
    private String fileSep;
    private String agentVersion;
    /**
     * True only when the sixth field of the matched entry is exactly "force", compared
     * case-sensitively.
     */
    private boolean forceAgentInstallation = false;

    private static final String FORCE = "force";


    /**
     * Created at the start of filtering(); seekBitMode and the AIX probe use it, so neither can
     * run before filtering().
     */
    private SlmExec slmExec = null;

    public SlmInstallerFilter(boolean isApplet)
    {
        this.isApplet = isApplet;
    }

    public SlmInstallerFilter()
    {
    }

    /**
     * Reports the chmod decision made in filtering(); false before filtering() is called.
     */
    public boolean changePermission()
    {
        return this.chmod;
    }


    /**
     * seekInstallation holds entries separated by '(', ')' or ':'. Each entry is comma-separated:
     * os,version,arch,*,agentVersion,force,uri[params],... For example, on Linux 2.4 i386, toMatch
     * is "Linux,2.4,i386,*,", which selects the entry
     * "Linux,2.4,i386,*,1.0,force,inst/setup.bin[$HOME$]". Because ':' is a separator, a URI
     * containing a colon is split across entries.
     */
    public void filtering( String seekInstallation, SlmEnvironment environment, String chmodList)
    {
        String osName = environment.getOSName();
        String osVersion = environment.getOSVersion();
        String osArch = environment.getOSArch();
        // An entry's fourth field must be a literal "*" for the entry to match.
        String startsWith="*";

        if(DEBUG)
            System.err.println("Entering in filter() method");

        try
        {
            // The process inherits the Security Manager so if
            // the Applet try to create a new one it raises a security exception
            // We resolve for Applet setting the wrap on the exec method.
            if( this.isApplet)
                this.slmExec = new SlmExec( osName, this.DEBUG);
            else
                this.slmExec = new SlmExec( "", this.DEBUG);
        }
        catch(Exception e) {
            // Returning here skips the matching, and the not-supported code is not set, so the
            // caller sees only the internal error.
            System.err.println("Error setting wrap on Runtime.exec() \n" + e.getMessage());
            SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
            return;
        }

        /**
         * install.properties setting for creating 0775-permissions on install
         */
        if(chmodList != null)
        {
            // This is a plain substring test, so any list text containing the OS name turns chmod
            // on.
            this.chmod = (chmodList.indexOf(osName) != -1);
        }

        // On Linux only non-SMP kernels are supported, except on s390
        // where an SMP kernel is required
        if ( osName.equalsIgnoreCase("Linux"))
        {
            // The SMP check runs only as an applet; a standalone run skips straight to the
            // matching.
            if(this.isApplet)
            {
                // Both browser security models are asked for file-read rights; the finally block
                // reverts them, including on the early returns inside.
                PrivilegeManager.enablePrivilege("UniversalFileRead");
                PolicyEngine.assertPermission(PermissionID.FILEIO);
                try
                {
                    boolean smpKernel = false;
                    try
                    {
                        if(DEBUG)
                            System.err.println("Before reading /proc/version");
                        // Each line of /proc/version is scanned for "SMP", ignoring case, and the
                        // scan stops at the first hit.
                        BufferedReader procfs = new BufferedReader( new FileReader("/proc/version"));
                        String str = "";
                        while ( (str = procfs.readLine()) != null )
                        {
                            if ( str.toUpperCase().indexOf("SMP") != -1)
                            {
                                smpKernel = true;
                                if(DEBUG)
                                    System.err.println("String with SMP...: " + str);
                                break;
                            }
                            else
                            {
                                if(DEBUG)
                                    System.err.println("Not string with SMP...:" + str);
                            }
                        }
                    } catch (IOException ie) {
                        if(DEBUG)
                            System.err.println("Unable to check if SMP kernel\n" + ie.getMessage());
                        SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
                        return;
                    }
                    // XOR rejects an SMP kernel off s390 and a non-SMP kernel on s390: an SMP
                    // kernel on i386 gives true^false = true and is rejected, while SMP on s390
                    // gives true^true = false and continues.
                    if((smpKernel ^ osArch.equalsIgnoreCase("s390")))
                    {
                        SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_SYS_NOT_SUPPORTED", null);
                        return;
                    }
                }
                finally
                {
                    PrivilegeManager.revertPrivilege("UniversalFileRead");
                    PolicyEngine.revertPermission(PermissionID.FILEIO);
                }
            }
        }

        // An IOException or SecurityException here is reported, but filtering continues with
        // whatever osVersion and osArch have been set so far.
        if ( osName.equalsIgnoreCase("AIX") && this.isApplet)
        {
            try
            {
                PrivilegeManager.enablePrivilege("UniversalExecAccess");
                PolicyEngine.assertPermission(PermissionID.EXEC);
                // the OS level is built from uname's version and release
                Process p = slmExec.exec("uname -v -r");
                BufferedReader rd = new BufferedReader( new InputStreamReader(p.getInputStream()));
                String s = rd.readLine();
                rd.close();
                // uname prints release then version, e.g. "3 5", which the tokens below turn into
                // osVersion "5.3".
                StringTokenizer st = new StringTokenizer(s, " ");
                // take r
                String s1 = st.nextToken().trim();
                // take v
                String s2 = st.nextToken().trim();
                osVersion = s2+"."+s1;

                if(DEBUG)
                    System.err.println("Real AIX Version: " + osVersion +"\n");

                // The first output line is the processor type, from which the first character is
                // dropped and the next seven kept.
                p = slmExec.exec("lsattr -E -l proc0 -a type -F'value'");
                rd = new BufferedReader( new InputStreamReader(p.getInputStream()));
                s = rd.readLine();
                rd.close();

                // keep characters 1 to 7 of the processor type
                osArch = s.substring(1,8);
                // bootinfo is only queried on AIX 5
                if (s2.equals("5"))
                {
                    // bootinfo needs execute permission for others
                    int retry = 0;
                    // Up to ten attempts; a successful seekBitMode sets retry to 10 to leave the
                    // loop, while each exception increments it.
                    while (retry < 10) {
                        try {
                            if(DEBUG)
                                System.err.println("Changing permission to bootinfo");
                            slmExec.exec("chmod o+x /usr/sbin/bootinfo");
                            try { Thread.sleep(50) ; } catch(InterruptedException iee) {  }
                            // On AIX this runs "bootinfo -K", and its first output line is
                            // appended to osArch below.
                            s = seekBitMode(osName);
                            retry = 10;
                        } catch (Exception e) {
                            if(DEBUG)
                                System.err.println("Bootinfo failed, retry=" + retry);
                            retry++;
                        }
                    }

                    // append the kernel bit mode to the architecture
                    osArch = osArch+s;
                    // Takes back the execute permission granted to others before the query.
                    slmExec.exec("chmod o-x /usr/sbin/bootinfo");
                }


                if(DEBUG)
                    System.err.println("AIX Processor Architecture: " + osArch +"\n");
                // The revert sits at the end of the try block, so it runs only when every probe
                // above succeeded.
                PrivilegeManager.revertPrivilege("UniversalExecAccess");
                PolicyEngine.revertPermission(PermissionID.EXEC);
            } catch(SecurityException e) {
                System.err.println("Error asking security permisions\n" + e.getMessage() );
                SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
            } catch (IOException ie) {
                System.err.println("Error executing command\n" + ie.getMessage());
                SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
            }
        }


        // On SunOS osArch is replaced entirely by the first line of "isainfo -k"; a failure aborts
        // filtering with SLM_INST_ERROR_SYSPROP.
        if(osName.equalsIgnoreCase("SunOS") && this.isApplet)
        {
            try
            {
                 osArch = seekBitMode(osName);
            }
            catch (Exception e) {
                if(this.isApplet)
                    System.err.println("Error while checking Kernel bit mode\n" + e.getMessage());
                SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_SYSPROP");
                return;
            }
        }

        /* After all the changes are effective, we run the maching procedures ... */
        if ( seekInstallation != null)
        {
            // Each token is one candidate entry; the loop below stops at the first that matches.
            StringTokenizer st = new StringTokenizer(seekInstallation, "():");
            StringTokenizer innerParameters = null;
            StringBuffer filteringStr = null;
            Object[] temp = null;
            Boolean isExec = null;
            // Built once from the refined values; every field ends with a comma, so startsWith
            // requires each of the four fields to be equal, not merely a prefix.
            String toMatch = new String( osName
                                         + ","
                                         + osVersion
                                         + ","
                                         + osArch
                                         + ","
                                         + startsWith
                                         + ","
                    );
            if(DEBUG)
                System.err.println("toMatch: " + toMatch);

            while (st.hasMoreTokens())
            {
                String currentValue = st.nextToken();
                // Any exception while parsing an entry, such as too few fields, no URI or an empty
                // bracket part, is swallowed by the empty catch, and the next entry is tried.
                try
                {
                    // currentValue will contain something like
                    // osname,osversion,arch,*,agentversion,force,uri[parameters],...
                    if(DEBUG)
                        System.err.println("Examining: "+currentValue);

                    innerParameters = new StringTokenizer(currentValue, ",");
                    filteringStr = new StringBuffer();
                    int j = 0;
                    // Takes exactly the first four fields, trimmed; fewer than four makes the
                    // entry fail.
                    while ( j < 4)
                    {
                        try
                        {
                            filteringStr.append(innerParameters.nextToken().trim()+",");
                            j++;
                        }
                        catch (java.util.NoSuchElementException ne)
                        {
                            if(DEBUG)
                                System.err.println("an argument in the seekInstallation parameter is not well formed\n" + ne.getMessage());
                            throw new Exception("Error loading the string to filter...");
                        }
                    }

                    if(DEBUG)
                        System.err.println("String to filter: " + filteringStr);

                    if (filteringStr.toString().startsWith(toMatch))
                    {
                        if(DEBUG)
                            System.err.println("Found the matching!");

                        temp = null;

                        // the agent version and the forced parameter:
                        this.agentVersion = innerParameters.nextToken();
                        // Both fields must be present after the four matched ones, otherwise
                        // nextToken throws and the entry is skipped.
                        this.forceAgentInstallation = innerParameters.nextToken().equals(FORCE);

                        if(!innerParameters.hasMoreTokens())
                        {
                            throw new Exception("The tokens doesn't contain any uri..");
                        }

                        // we examine if it's an exe or not

                        while (innerParameters.hasMoreTokens())
                        {
                            String parameter = (String) innerParameters.nextToken();
                            // A trailing "[]" marks an executable that takes no parameters.
                            if(parameter.endsWith("[]"))
                            {
                                isExec = new Boolean(true);
                                if(DEBUG)
                                    System.err.println("it's an exec");
                            }
                            else
                                isExec = new Boolean(false);

                            if(DEBUG)
                                System.err.println("innerParameter:"+parameter);

                            // Splitting on '[' and ']' turns "setup.bin[$HOME$ -s]" into
                            // "setup.bin" and "$HOME$ -s"; for "setup.bin[]" only "setup.bin"
                            // remains, so PARAM stays "".
                            StringTokenizer innerParm = new StringTokenizer(parameter,"[]");

                            String uri = "";
                            String initParams = "";
                            String fileName = "";
                            temp = new Object[] { uri, isExec, initParams, fileName};

                            if (innerParm.hasMoreTokens())
                            {
                                temp[URI] = (String) innerParm.nextElement();
                                if(DEBUG)
                                    System.err.println("URI: "+temp[URI]);
                            }
                            else
                            {
                                throw new Exception("Error parsing inner parameters...");
                            }

                            // A second token means parameters were given, so the URI is marked
                            // executable and the parameters get environment substitution.
                            if (innerParm.hasMoreTokens())
                            {
                                String x = (String) innerParm.nextElement();
                                if(DEBUG)
                                    System.err.println("uri's parameters: "+x);
                                if(DEBUG)
                                    System.err.println("it is an excutable");
                                temp[EXE] = new Boolean(true);
                                temp[PARAM] = parseParameters(environment, x);
                                if(DEBUG)
                                    System.err.println("uri's parameters: "+temp[PARAM]);
                            }

                            // the file name is the part of the uri after the last '/'
                            temp[FILENAME] = ((String)temp[URI]).substring(((String)temp[URI]).lastIndexOf('/')+1, ((String)temp[URI]).length());
                            if(DEBUG)
                                System.err.println("filename: "+temp[FILENAME]);
                            this.mapping.addElement(temp);
                        }


                        // the first entry is always treated as an executable
                        ((Object[]) this.mapping.firstElement() )[EXE] = new Boolean(true);
                        this.foundInstallation = true;
                        break;
                    }
                }
                catch(Exception e) {  }
            }
        }

        // Reached with false also when seekInstallation is null or no entry matched.
        if(! this.foundInstallation){
            SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_SYS_NOT_SUPPORTED", null);
        }

        if(DEBUG)
            System.err.println("Exiting from the filtering() method");
    }

    public boolean forceAgentInstallation(){
        return this.forceAgentInstallation;
    }

    public String getAgentVersion(){
        return this.agentVersion;
    }

    /**
     * Builds userHome + fileSep + file name, e.g. "/home/u" + "/" + "setup.bin"; the array o is
     * read but not used.
     */
    public String getCommand(int i)
    {
        Object[] o = (Object [])this.mapping.elementAt(i);
        StringBuffer cmdToLaunch = new StringBuffer();
        cmdToLaunch.append(this.userHome);
        cmdToLaunch.append(this.fileSep);
        cmdToLaunch.append(getLocalFileName(i));
        return cmdToLaunch.toString();
    }

    /**
     * Same path followed by a space and the parameters, so an entry without parameters yields a
     * trailing space.
     */
    public String getFullCommand(int i)
    {
        StringBuffer cmdToLaunch = new StringBuffer();
        cmdToLaunch.append(this.userHome);
        cmdToLaunch.append(this.fileSep);
        cmdToLaunch.append(getLocalFileName(i));
        cmdToLaunch.append(" ");
        cmdToLaunch.append(getPatameters(i));
        return cmdToLaunch.toString();
    }


    // We manage the java.lang.Runtime.exec(String[])
    public String[]  getFullCommandArray(int i)
    {
        // Slot 0 gets the path; the parameters are then split on spaces, keeping a double-quoted
        // chunk, quotes included, as one argument. For `-d "/opt/my dir" -s`, the loop yields
        // "-d", then `"/opt/my dir"` (closing quote at 12, so index 13), then skips one character
        // and ends with "-s" when no space is left. The array has room for the path plus at most
        // 49 parameters.
        String[] strArray;
        strArray = new String[50]; // more than we use
        StringBuffer cmd = new StringBuffer();
        cmd.append( this.userHome);
        cmd.append( this.fileSep);
        cmd.append( getLocalFileName( i));
        strArray[0] = cmd.toString();
        String parameters = getPatameters(i);
        int index = 0;
        int lengthString = 1;
        boolean more = true;
        while( more) {
            // Leading spaces are dropped one at a time, and an empty remainder ends the loop.
            if ( parameters.startsWith(" "))
                parameters = parameters.substring(1);
            else
                if ( parameters.equals("")) break;
                else {
                    index = 0;
                    if ( parameters.startsWith("\"")) {
                        index = parameters.indexOf("\"",1);
                        if ( index == -1) {
                            // An unclosed quote stops parsing, and everything from the quote
                            // onward is dropped.
                            System.err.println("Error");
                            break;
                        }
                        index++;
                    }
                    else {
                        index = parameters.indexOf(" ");
                        if ( index == -1) {
                            more=false;
                            index = parameters.length();
                        }
                    }
                    strArray[lengthString] = new String( parameters.substring( 0, index));
                    lengthString++;
                    // After a token, exactly one character, normally the separating space, is
                    // skipped.
                    if ((!more) || (index >= parameters.length()))
                        more = false;
                    else parameters = parameters.substring(index + 1);
                }
        }
        // Trims the array to the slots actually filled.
        String result[] = new String[lengthString];
        System.arraycopy( strArray , 0, result, 0, lengthString);
        strArray = null;
        return (result);
    }


    /**
     * The index must be below length(); otherwise Vector.elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getLocalFileName(int i)
    {
        Object[] o = (Object [])this.mapping.elementAt(i);
        return (String) o[FILENAME];
    }

    /*
     * Return the parameters supplied for the specified file
     */
    private String getPatameters(int i)
    {
        Object[] o = (Object [])this.mapping.elementAt(i);
        return (String)o[PARAM];
    }

    /*
     * Returns the uri asociated with the file specified.
     */
    public String getUri(int i)
    {
        Object[] o = (Object [])this.mapping.elementAt(i);
        return (String)o[URI];
    }

    /**
     * Returns whether a matching entry was found, not whether any parameters were supplied.
     */
    public boolean hasParameters()
    {
       return (this.foundInstallation);
    }

    public boolean isAnExecutable(int i)
    {
        Object[] o = (Object [])this.mapping.elementAt(i);
        return ((Boolean)o[EXE]).booleanValue();
    }

    public int length()
    {
        return (this.mapping.size());
    }

    /*
      Substitutes in the parameter list every $-separated word
      that is defined in the environment with its value;
      values containing a space are enclosed in quotes.
      Words not found in the environment are appended unchanged.
    */
    private String parseParameters(SlmEnvironment environment, String cmdline)
    {
        if(DEBUG)
            System.err.println("Entering in method: <parseParameters>");

        StringBuffer strBuf;
        // The tokens are the pieces between '$' signs, so "$HOME$ -s" gives "HOME" and " -s"; any
        // piece equal to an environment key is replaced, even one not wrapped in '$'.
        StringTokenizer st = new StringTokenizer(cmdline, "$");
        strBuf = new StringBuffer();
        String s = null;
        while (st.hasMoreTokens())
        {
            s = (String) st.nextElement();
            if(environment.containsKey(s))
            {
               String y = (String)environment.get(s);
               // A value containing a space is quoted, e.g. "/home/my user" becomes "\"/home/my
               // user\"", so getFullCommandArray keeps it as one argument.
               if(y.indexOf(' ') != -1)
               {
                   StringBuffer sb = new StringBuffer("\"");
                   sb.append((String)environment.get(s));
                   sb.append("\"");
                   strBuf.append(sb.toString());
               }
               else
               {
                   strBuf.append((String)environment.get(s));
               }
            }
            else
            {
              strBuf.append(s);
            }
        }

        if(DEBUG)
            System.err.println("Leaving method: <parseParameters>");
        return (strBuf.toString());
    }

    /*
       Runs the command registered for the given OS name and returns
       the first line of its output (the kernel bit mode).
       Returns "*" when no command is registered.
     */
    private String seekBitMode(String objectToCheck)  throws IOException {

        if(this.DEBUG)
            System.err.println("Entering in method >seekBitMode>");

        // The OS name is the key into kernelBitMode; an unknown name returns "*", the same
        // wildcard used for the fourth field.
        String command  = (String)kernelBitMode.get(objectToCheck);

        if(command == null)
        {
            if(this.DEBUG)
                System.err.println("Leaving in method <seekBitMode>");
            return "*";
        }
        else
        {
            if(this.DEBUG)
                System.err.println("Before executing: " + command);
            // Privileges are held only around the exec call and reverted before the output is
            // read.
            if(this.isApplet)
            {
                PrivilegeManager.enablePrivilege("UniversalExecAccess");
                PolicyEngine.assertPermission(PermissionID.EXEC);
            }
            Process p = slmExec.exec(command);

            if(this.isApplet)
            {
                PrivilegeManager.revertPrivilege("UniversalExecAccess");
                PolicyEngine.revertPermission(PermissionID.EXEC);
            }

            BufferedReader rd = new BufferedReader( new InputStreamReader(p.getInputStream()));
            // Only the first output line is returned; it is null when the command prints nothing.
            String outBuff=rd.readLine();
            if(this.DEBUG)
                System.err.println("Command output: " + outBuff);
            rd.close();

            if(this.DEBUG)
                System.err.println("Leaving in method <seekBitMode>");
            return outBuff;
        }
    }

    public void setDebug(boolean b) {
        this.DEBUG = b;
    }

    public void setFileSep(String str) {
        this.fileSep = str;
    }

    public void setUserHome(String str) {
        this.userHome = str;
    }

}
