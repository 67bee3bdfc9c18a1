package com.syrerio.cmismp.services;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.LogStringUtil;
import com.syrerio.cmismp.util.OSInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This service allows you to run TME command line commands. 
 * This service takes care of setting up environment for CLI.
 *
 */
public class TMEService extends AbstractCustomService 
{
    public static final String NAME = "TMEService";
    private static final char QUOTESCHAR = '"';

	public static final String COPYRIGHT =
"Licensed Materials - Property of IBM\n" +
"5724-C06\n" +
"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
+ "\n\n";

    // Instance variables

    // path to the directory containing environment script
    private String environmentScriptLocation;

    // full name of the script that sets up environment for CLIs.
    // if null, it is constructed from environmentScriptLocation
    private String setupEnvFileName;
    
	// full name of the C script that sets up environment for CLIs.
    private String cSetupEnvFileName;

    // CLI runner
    private CLIExecutor cli;
    private OSInfo os;
    
    // Map of environment properties obtained by executing the 'set' command
    private Map environmentProps;
    
    // Pattern to signal that the output before it is not necessary
    private static final String SEP_STRING = "abcdefghijk";
	
    public String getName() { return NAME; }

    public void registerEnvironmentScriptLocation(String directory) {
        // This clears the cached file name so that getSetupEnvFileName rebuilds it from the new
        // directory.
        if(setupEnvFileName != null) setupEnvFileName = null;
	    environmentScriptLocation = directory;
    }
    
    /**
     * Execute a command.
     * @param wcmd command
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(String wcmd,
              StringBuffer stdOut,
              StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmd, stdOut, stdErr, null);
    }

    /**
     * Execute a command.
     * @param wcmd command
     * @param dir Location where the command should be run from.
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(String wcmd,
              File dir,
              StringBuffer stdOut,
              StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
        List l = new ArrayList();
        l.add(wcmd);
        runCommand(l, dir
        		, stdOut, stdErr, null);
    }
    
    /**
     * Execute a command.
     * @param wcmd command
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(String wcmd,
              StringBuffer stdOut,
              StringBuffer stdErr,
              String stdIn) throws IOException, InterruptedException, WCmdFailedException {
        List l = new ArrayList();
        l.add(wcmd);
        runCommand(l, null, stdOut, stdErr, stdIn);
    }

    /**
     * Execute a list of commands.
     * @param wcmdList list of commands
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(List wcmdList,
              StringBuffer stdOut,
              StringBuffer stdErr) throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmdList, null, stdOut, stdErr, null);
    }
    
    /**
     * Execute a list of commands.
     * @param wcmdList list of commands
     * @param stdOut stdout
     * @param stdErr stderr
     */
    public void runCommand(List wcmdList,
              StringBuffer stdOut,
              StringBuffer stdErr,
              String stdIn) throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmdList, null, stdOut, stdErr, stdIn);
    }
    
    /**
     * Execute a list of commands.
     * Each item in the wcmdList is a separate command line.
     * @param wcmdList list of commands
     * @param dir Location where the command should be run from.
     * @param stdOut stdout
     * @param stdErr stderr
     * @param stdIn stdin
     */
    public void runCommand(List wcmdList,
              File dir,
              StringBuffer stdOut,
              StringBuffer stdErr,
              String stdIn) throws IOException, InterruptedException, WCmdFailedException {
        
        String[] cmds;
        
        // On Windows all commands are joined with "; " into a single "bash -c" line, so cmds
        // always has 3 entries whatever the list size. For ["a", "b"] the third entry is: bash -c
        // "a; b".
        if (getOS().isWindows()) {
        	cmds = new String[3];
            cmds[0] = "call \"" + getSetupEnvFileName() + '"';
            // add separator string which allows us later to separate command's
            // output from rest of the stdout.
        	cmds[1] = "echo " + SEP_STRING;
        	StringBuffer buff = new StringBuffer();
        	buff.append("bash -c \"");
            for (Iterator it = wcmdList.iterator(); it.hasNext();) {
                // Embedded double quotes are backslash-escaped so they do not end the outer bash
                // -c string early.
                buff.append(escapeQuotes((String)it.next()));
            	if (it.hasNext()) buff.append("; ");
            }
            buff.append("\"");
        	cmds[2] = buff.toString();
        }
        else {
	        cmds = new String[wcmdList.size() + 2];
	        // The POSIX "." form runs first. If it fails, the shell falls back to sourcing the csh
	        // setup file, which is resolved separately.
	        cmds[0] = ". \"" + getSetupEnvFileName() + "\" || source "
	        		+ '"' + getSetupEnvFileName(true) + '"';
	        
	        // add separator string which allows us later to separate command's
	        // output from rest of the stdout.
	        cmds[1] = "echo " + SEP_STRING;
	        
	        int i = 2;
	        for (Iterator it = wcmdList.iterator(); it.hasNext(); i++) {
	            cmds[i] = (String)it.next();
	        }
	        
        }
        LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        String logString = logUtil.getLogString();
        // A pending log string from LogStringUtil replaces the raw command in the log and is
        // consumed here, so it applies to only one call. In that case stdin is not logged either.
        if (logString != null) {
            logEvent( this, "dbg", "CLI command to execute: " + logString);
            logUtil.deleteLogString();
        } else {
            logEvent( this, "dbg", "CLI command to execute: " + Arrays.asList(cmds));
            if((stdIn != null) && (stdIn.length() > 0)) {
        	    logEvent( this, "dbg", "CLI stdin: " + stdIn);
            }
        }
        	
	    // A null dir is passed through unchanged when no working directory was given.
	    int exitValue = getCLI().runCLI(cmds, dir, stdOut, stdErr, stdIn);
		
	    logEvent( this, "dbg", "CLI returned exit value: " + exitValue); 
	    logEvent( this, "dbg", "CLI returned stdout: " + stdOut.toString()); 
	    logEvent( this, "dbg", "CLI returned stderr: " + stdErr.toString()); 
	
	    // remove unnecessary stuff from stdout
	    String sepPattern = SEP_STRING + System.getProperty("line.separator");
	    int index = stdOut.toString().indexOf(sepPattern);
	    if (index >= 0)
	        stdOut.delete(0, index + sepPattern.length());
	
	    // Unlike SWDCLIService, any non-zero exit, warning codes included, throws here.
	    if (exitValue != 0) {
	        logEvent( this, "dbg", "Run command returned non-zero exit code"); 
	        throw new WCmdFailedException(exitValue, stdErr.toString());
	    }
    }
    
     
    /**
     * Get the name of the TMR server node as known to the framework
     * @return TMR server node
     */
    public String getTMRServerName() throws IOException, InterruptedException, WCmdFailedException {
        logEvent( this, "dbg", "Find TMR server name.");
        StringBuffer stdOut = new StringBuffer();
	    StringBuffer stdErr = new StringBuffer();
        

        String cmd = "wlookup ServerManagedNode";
        runCommand( cmd, stdOut, stdErr);
        // The trimmed stdout of wlookup is used as the object id in the next command, so stdout
        // must contain only that id after the separator is stripped.
        String oid =  stdOut.toString().trim();
        
        String serverNameCmd = new StringBuffer("idlattr -t -g ").append(oid).append(" label Object").toString();
        // The same buffers are reused, so they are cleared to keep the first command's output out
        // of the second result.
        stdOut.setLength(0);
	    stdErr.setLength(0);
        runCommand( serverNameCmd, stdOut, stdErr);
        String serverName =  stdOut.toString().trim();
       
        logEvent( this, "dbg", "TMR server name: " + serverName); 
        
        return serverName;
    }  
    
     /**
     * Get the oid of the region, the part of the local object oid before the first dot
     * @return region oid
     */
    public String getRegionOid() throws IOException, InterruptedException, WCmdFailedException {
        logEvent( this, "dbg", "Find Region oid.");
        String regionOid = "";
        StringBuffer stdOut = new StringBuffer();
	    StringBuffer stdErr = new StringBuffer();
       

        String cmd = "objcall 0.0.0 self";
        runCommand( cmd, stdOut, stdErr);
        
        String oid =  stdOut.toString().trim();
        // Keeps the text before the first dot, for example "1234.1.2" gives "1234". Output without
        // a dot makes indexOf return -1, and substring then throws.
        regionOid = oid.substring(0,oid.indexOf("."));
        
        logEvent( this, "dbg", "region oid: " + regionOid); 
        
        return regionOid;
    }  
    
    /**
     * Get a property of the current environment.
     * @return Value of property or null if the property is not present
     * @param name Property name
     * @exception IOException I/O error
     * @exception InterruptedException InterruptedException
     */
    public String getEnviromentProperty(String name) 
        throws IOException, InterruptedException, WCmdFailedException {

        // The "set" output is parsed once per service instance and then cached. Later changes to
        // the environment are not picked up.
        if (environmentProps == null) {

            StringBuffer stdOut = new StringBuffer();
            StringBuffer stdErr = new StringBuffer();
            
            // get the list of properties by executing the "set" command
            String cmd = "set";
        
            runCommand( cmd, stdOut, stdErr);
            
            Map list = new HashMap();

            BufferedReader rd = new BufferedReader(new StringReader(stdOut.toString()));
            while (true) {
                String line = rd.readLine();
                if (line == null)
                    break;
                    
                // Only the first "=" splits a line, so values may contain "=". Lines with no "="
                // or with an empty key are skipped, and a repeated key keeps its last value.
                int index = line.indexOf("=");
                if (index >= 0) {
                    String key = line.substring(0, index).trim();
                    // The value is not trimmed, so leading or trailing spaces are kept.
                    String value = line.substring(index + 1);
                    if (key.length() > 0)
                        list.put(key, value);
                }
            }
            
            environmentProps = list;
        } else
        	logEvent( this, "dbg", "Using cached environment properties list"); 

        String value = (String)environmentProps.get(name);
        logEvent( this, "dbg", "Property name: " + name + ", value: " + value); 
        return value;
    }

    /**
     * Test whether TME is installed. Check whether the setup file
     * for the environment exists.
     */
    public Boolean isOservInstalled() {
        boolean res = false;
        File file = new File(getSetupEnvFileName());

        if (file.exists() && file.canRead())
            res = true;

        return new Boolean(res);
    }

    /**
     * Test whether the oserv is running by calling odadmin.
     */
    public Boolean isOservRunning() throws IOException, InterruptedException {
        boolean res = false;
        
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        
        String cmd = "odadmin";
        
        // Make a call to the odadmin utility that requires the oserv to work in order to determine
        // whether the oserv is running.
		try {
            // Only a non-zero exit counts as not running. IOException and InterruptedException
            // still propagate to the caller.
            runCommand( cmd, stdOut, stdErr);
            // If you get here, command worked
            res = true;
        } catch (WCmdFailedException ex) {
            logEvent( this, "dbg", ex.getMessage());
       }

        return new Boolean(res);
    }

    /**
     * Get the full name of the setup_env file, including path
     */
    public String getSetupEnvFileName() {
        // The result is cached. registerEnvironmentScriptLocation clears the cache so that a new
        // location takes effect on the next call.
        if (setupEnvFileName == null) {
    		// When $E(EtcTivoli) resolves to an existing directory, it overrides any location
    		// registered earlier.
    		String etcPath = this.getServices().resolveString("$E(EtcTivoli)");
    		if (!StringUtils.isWhitespace(etcPath)) {
    			if (CMValidator.isDirectory(etcPath)) {
    				registerEnvironmentScriptLocation(etcPath);
    			}
    		}

            String path;
            
            if (getOS().isWindows()) {
        
                // By default setup_env is located in system32\drivers\etc\Tivoli
				if (environmentScriptLocation == null || 
	            	environmentScriptLocation.trim().length() == 0) {
	            	String rootPath = this.getServices().resolveString("$D(os_main)");
	            	// This returns an empty string for the default port, or "-" plus the port
	            	// otherwise, so the directory becomes "Tivoli" or, say, "Tivoli-95".
	            	String oservPort = getOservPort();
	            	
	            	path = rootPath + File.separator 
	            			+ "system32"
			                + File.separator 
			                + "drivers"
			                + File.separator
	            			+ "etc"
			                + File.separator
			                + "Tivoli" + oservPort;
	            	// If the port-specific directory does not exist, this falls back to the plain
	            	// Tivoli directory.
	            	if (!CMValidator.isDirectory(path)) {
	            		// in case the specific directory does not exist,
	            		// use the default
	            		path = rootPath + File.separator 
                    		+ "system32"
                    		+ File.separator 
                    		+ "drivers"
                    		+ File.separator
                    		+ "etc"
                    		+ File.separator
                    		+ "Tivoli";		
	            	}
	            	path = path + File.separator;
                } else {
                    // Forward slashes are converted on Windows and backslashes on Unix (705)
                    // before the trailing separator is appended.
                    path = FileUtils.appendSeparator(environmentScriptLocation.replace('/', File.separatorChar), File.separator);
                }

                setupEnvFileName =
                    path + 
                    "setup_env.cmd";

            } else {
                // On Unix setup_env is located in /etc/Tivoli by default
				if (environmentScriptLocation == null || 
	            		environmentScriptLocation.trim().length() == 0) {
					String dockdir = "";
            		// With an empty prefix this is the absolute path /etc/Tivoli/.
            		path = dockdir + File.separator +
            				"etc" + File.separator + "Tivoli" + File.separator;
                } else {
                    path = FileUtils.appendSeparator(environmentScriptLocation.replace('\\', File.separatorChar), File.separator);
                }
                
                setupEnvFileName =
                    path + 
                    "setup_env.sh";

            }
            
            logEvent( this, "dbg", "Setup environment filename: " + setupEnvFileName); 
        }

        return setupEnvFileName;
    }
    
    /**
     * Get the full name of the setup_env.csh file, including path
     */
    public String getSetupEnvFileName(boolean cShell) {
    	// The value is computed once. When cShell is false and nothing is cached, this returns
    	// null.
    	if (cShell && cSetupEnvFileName == null) {
    		String dockdir = "";
    		String path = dockdir + File.separator +
    				"etc" + File.separator + "Tivoli" + File.separator;
    		
    		String etcPath = this.getServices().resolveString("$E(EtcTivoli)");
			if (!StringUtils.isWhitespace(etcPath)) {
				if (CMValidator.isDirectory(etcPath)) {
					path = etcPath + File.separator;
				}
			}
			cSetupEnvFileName = path + "setup_env.csh";
			cSetupEnvFileName = FileUtils.normalizeFileName(cSetupEnvFileName);
        }

        logEvent( this, "dbg", "Setup environment filename: " + cSetupEnvFileName); 

        return cSetupEnvFileName;
	}

    
    private String getOservPort() {
    	// Try to get the oserv port by reading the o_dispatch property.
        // if that is not set, then use the default port, and just use the
        // default oserv.id
        String port = null;
        // %o_dispatch% is cmd syntax. Its trimmed output is the port candidate.
        String[] cmds = { "echo %o_dispatch%"};

		StringBuffer stdOut = new StringBuffer();
	    StringBuffer stdErr = new StringBuffer();

	    try {
	    	getCLI().runCLI(cmds, stdOut, stdErr);
	        String newport = stdOut.toString().trim();
	        // "94" maps to an empty suffix. If the value is not numeric, parsing throws and the
	        // catch resets the suffix to "".
	        port = "94".equals(newport) ? "" : "" + '-' + newport;
	        // fails for a non-numeric value, which falls back to the default port
	        new Integer(newport).intValue();
	    } 
	    catch (Exception e) {
	    	port = "";
	        logEvent( this, "dbg", e.getMessage());
	    }
	    return port;
    }
    
    /**
     * Returns installation directories for the local TMR server.
     * @return a Map that holds installation locations for
     * BIN, LIB, MAN, APPD, CAT and ALIDB
     */
    public Map getTMRInstallLocations() throws IOException, InterruptedException, WCmdFailedException {

        HashMap map = new HashMap();
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();

        String node = getTMRServerName();

        List cmdList = new ArrayList();
    
        cmdList.add("OID=`wlookup -r distinguished -L Installation`");
        cmdList.add("idlcall -T top $OID _get_locations");
        
        runCommand( cmdList, stdOut,stdErr);

        StringTokenizer st1 = new StringTokenizer(stdOut.toString().trim(), "{}");
        // The first token before the braces is a count and is skipped. Empty output makes
        // nextToken throw NoSuchElementException.
        st1.nextToken(); // skip the number of tokens
        
        while(st1.hasMoreTokens()) {
            String token = st1.nextToken().trim();
            if(token.length() <= 0)
                continue;
            // Fields are taken between double quotes. Odd-numbered tokens are the separators
            // between quoted values, so the code skips them.
            StringTokenizer st2 = new StringTokenizer(token,"\"");
            String mn = st2.nextToken().trim();
            // Only entries for the local TMR server node are kept. Later duplicates of an item
            // overwrite earlier ones.
            if(node.equals(mn)){
                st2.nextToken().trim();
                String location = st2.nextToken().trim();
                st2.nextToken().trim();
                String item = st2.nextToken().trim();
                
                if ("LIB".equalsIgnoreCase(item) ||
                    "BIN".equalsIgnoreCase(item) ||
                    "MAN".equalsIgnoreCase(item) ||
                    "ALIDB".equalsIgnoreCase(item))
                {
                    int index;
                    // For LIB, BIN, MAN and ALIDB, everything from the last space onward is
                    // dropped. For example "/usr/lib w32-ix86" becomes "/usr/lib".
                    if( ( index = location.lastIndexOf(' ')) >= 0)  
                        location = location.substring(0,index);
                    map.put(item,FileHelper.fixFileSeparators(location));
                }
                else if ("CAT".equalsIgnoreCase(item) ||
		                    "APPD".equalsIgnoreCase(item))
                {
                    map.put(item,FileHelper.fixFileSeparators(location));
                }
            }
        }
        
        logEvent( this, "dbg", "TMR install locations: " + map); 
        return map;
    }

    public void build( ServiceImplementorDef serviceDef,
                       ServiceBuilderSupport serviceSupport,
                       WizardServices services ) {

        super.build(serviceDef, serviceSupport, services);
    }

    // Private methods
    
    private CLIExecutor getCLI() {
        if (cli == null) {
            cli = new CLIExecutor(getOS());
        }
    
        return cli;
    }

    private OSInfo getOS() {
        if (os == null) {
            os  = new OSInfo();
            logEvent( this, "dbg", "OS type: " + os); 
        }
    
        return os;
    }
    
    /**
     * Only double quotes are escaped. Backslashes and other shell characters are passed through
     * unchanged.
     */
    private String escapeQuotes(String str) {
    	char[] carray = str.toCharArray();
    	StringBuffer buff = new StringBuffer();
    	
    	for (int i = 0; i < carray.length; i++) {
    		if (carray[i] == QUOTESCHAR) {
    			buff.append("\\\"");
    		}
    		else buff.append(carray[i]);
    	}
    	return buff.toString();
    }
}
