package com.syrerio.cmismp.services;

import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.LogStringUtil;
import com.syrerio.cmismp.util.OSInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Title: WASService<br>
 * Description: This is a service to run command lines<br>
 * e.g.<br>
 * wasService.runWsadminLocalCommand("$AdminTask getDAtaSources", stdout, stderr)<br>
 * This service allows command lines to be run locally using wsadmin -conntype NONE -c
 */


public class WASService extends AbstractCustomService {

	/** <code>NAME</code> field */
    public static final String NAME = "WASService";
    
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"+
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\n"+
        "US Government Users Restricted Rights - Use, duplication or\n"+
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
 
        
    
    /**
    * Get the name of the service
    * @return the name of the service
    */
    public String getName() {
        return NAME;
    }

    
    /**
     * sets the home directory for the webSphere installation
     * @param directory the WebSphere install home
     */
    public void setWasHomeDirectory(String directory) {
        wasInstallHome = directory;

	 	if( getOS().isWindows() ) {
	 	    wsadminFileName=  "\\bin\\wsadmin.bat";
	 	    }
	    else{
	        wsadminFileName= "/bin/wsadmin.sh";
	        }
    }
    
    
    
		
    
	/**
	 * Run a websphere command line.
	 * @param java.lang.String WAS command to execute.
	 * @param java.lang.StringBuffer standard output.
	 * @param java.lang.StringBuffer standard error.
	 */
	public void runWASCommand(String wasCmd, StringBuffer stdOut, StringBuffer stdErr)
														throws IOException, InterruptedException, WCmdFailedException {
		runWASCommand(wasCmd, stdOut, stdErr, null );
	}
	
	
    
	/**
	 * Run a websphere command line.
	 * @param java.lang.String WAS command to execute.
	 * @param java.io.File working directory.
	 * @param java.lang.StringBuffer standard output.
	 * @param java.lang.StringBuffer standard error.
	 */
	public void runWASCommand(String wasCmd, File workingDir, StringBuffer stdOut, StringBuffer stdErr)
														throws IOException, InterruptedException, WCmdFailedException {
		runWASCommand(wasCmd, workingDir, stdOut, stdErr, null );
	}

	
    
	/**
	 * Run a websphere command line.
	 * @param java.lang.String WAS command to execute.
	 * @param java.lang.StringBuffer standard output.
	 * @param java.lang.StringBuffer standard error.
	 * @param java.lang.String standard input.
	 */
	public void runWASCommand(String wasCmd, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
														throws IOException, InterruptedException, WCmdFailedException {
		runWASCommand(wasCmd, (File) null, stdOut, stdErr, stdIn);
	}
	

    
	/**
	 * Run a websphere command line.
	 * @param java.lang.String WAS command to execute.
	 * @param java.io.File working directory.
	 * @param java.lang.StringBuffer standard output.
	 * @param java.lang.StringBuffer standard error.
	 * @param java.lang.String standard input.
	 */
	public void runWASCommand(String wasCmd, File workingDir, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
														throws IOException, InterruptedException, WCmdFailedException {
		
		String[] cmds = new String[1];
		
		retrieveInstallProps();
		
		// A home that is null, empty or only blanks stops the run here with exit code 1, before
		// any command line is built or logged.
		if( StringUtils.isWhitespace(wasInstallHome)) {
            throw new WCmdFailedException(1, "SETTA WAS INSTALL HOME!!!");
		}
		
		// On Windows the full line is built as ""<home>\bin\<cmd>"", an outer pair of quotes
		// wrapping the quoted program path; elsewhere only "<home>/bin/<cmd>" is quoted. Any
		// arguments inside wasCmd fall inside these quotes.
		if (this.getOS().isWindows()) {
            // On Windows the whole command is wrapped in an extra pair of double quotes
            cmds[0] = new StringBuffer("\"\"").append(wasInstallHome).append("\\bin\\").append(wasCmd).append("\"\"").toString();
		}
		else {
		    cmds[0] = new StringBuffer(String.valueOf('"')).append(wasInstallHome).append("/bin/").append(wasCmd).append('"').toString();
		}
		
		// A pending log string, when present, replaces the real command line in the log and is
		// then deleted, so it covers only this one call; stdin is logged only when no such string
		// is pending.
		LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        String debugString = logUtil.getLogString();
        if (debugString != null) {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(debugString).toString());
            logUtil.deleteLogString();
        }
        else {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(cmds[0]).toString());
            if (stdIn != null && stdIn.length() > 0)
                logEvent(this, "dbg", new StringBuffer("CLI stdin: ").append(stdIn).toString());
        }
        
		int rc = getCLI().runCLI(cmds, workingDir, stdOut, stdErr, stdIn);
		
		logEvent(this, "dbg", new StringBuffer("CLI returned exit value: ").append(rc).toString());
		logEvent(this, "dbg", new StringBuffer("CLI returned stdout: ").append(stdOut.toString()).toString());
		logEvent(this, "dbg", new StringBuffer("CLI returned stderr: ").append(stdErr.toString()).toString());
		
		// Any nonzero exit code becomes a WCmdFailedException carrying that code and the collected
		// stderr; stdout is still filled in for the caller.
		if (rc != 0) {
		    logEvent(this, "dbg", "Run command returned non-zero exit code");
            throw new WCmdFailedException(rc, stdErr.toString());
        }
	}
    
	
	/**
	 * Run a wsadmin command using the websphere installation pointed to by the set-was-home method of this service.
	 * @param java.lang.String the wsadmin command to run
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
	 */
	public void runWsadminLocalCommand(String wcmd, StringBuffer stdOut, StringBuffer stdErr)
	                                      throws IOException, InterruptedException,   WCmdFailedException {
		runWsadminLocalCommand(wcmd, stdOut, stdErr, null);
	}
	
	
	/**
	 * Run a wsadmin command using the websphere installation pointed to by the set-was-home method of this service.
	 * @param java.lang.String the wsadmin command to run
     * @param java.io.File working directory.
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
     */
	public void runWsadminLocalCommand(String wcmd, File workingDir, StringBuffer stdOut, StringBuffer stdErr)
	                                      throws IOException, InterruptedException,   WCmdFailedException {
		runWsadminLocalCommand(wcmd, workingDir, stdOut, stdErr, null);
	}	
	
	
	/**
	 * Run a wsadmin command using the websphere installation pointed to by the set-was-home method of this service.
	 * @param java.lang.String the wsadmin command to run
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
	 * @param java.lang.String String to pass on the standard input of the command
	 */
	public void runWsadminLocalCommand(String wcmd, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
	                                      throws IOException, InterruptedException, 
	                                             WCmdFailedException {
		runWsadminLocalCommand(wcmd, (File) null, stdOut, stdErr, stdIn);
	}
	
	
    
	/**
	 * Run a wsadmin command using the websphere installation pointed to by the set-was-home method of this service.
	 * @param java.lang.String the wsadmin command to run
     * @param java.io.File working directory.
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
	 * @param java.lang.String String to pass on the standard input of the command
     */
	public void runWsadminLocalCommand(String wcmd, File workingDir, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
	                                      throws IOException, InterruptedException, 
	                                             WCmdFailedException {
		// Local mode always passes "-conntype NONE" as the connection options.
		runWsadminCommand(wcmd, "-conntype NONE", workingDir, stdOut, stdErr, stdIn);
	}	
	
	
	/**
	 * Run a wsadmin command using the websphere installation pointed to by the set-was-home method of this service.
	 * @param java.lang.String the wsadmin command to run
	 * @param java.lang.String the wsadmin connection options (e.g. "-user &lt;user&gt; -password &lt;password&gt;")
	 * @param java.io.File working directory.
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
	 * @param java.lang.String String to pass on the standard input of the command
	 */
	public void runWsadminCommand(String wcmd, String wsadminConn, File workingDir, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
	                                      throws IOException, InterruptedException, 
	                                             WCmdFailedException {
		String[] cmds = new String[1];
		
		retrieveInstallProps();
		
		// wsadminFileName is set in retrieveInstallProps or setWasHomeDirectory; both run before
		// this point, so the path is never built with an empty file name.
		if( StringUtils.isWhitespace(wasInstallHome)) {
            throw new WCmdFailedException(1, "SETTA WAS INSTALL HOME!!!");
		}
		
		// With home C:\WAS and wcmd "$AdminTask x" the Windows line is ""C:\WAS\bin\wsadmin.bat"
		// -conntype NONE -c "$AdminTask x"". The single quotes used on UNIX mean wcmd must not
		// itself contain a single quote.
		if (this.getOS().isWindows()) {
			// On Windows, two double quotes precede the full path of
			// the wsadmin command, and the command to run is
			// enclosed in quotes, with a closing pair at the end
			cmds[0] = new StringBuffer("\"\"").append(wasInstallHome).append(wsadminFileName).append("\" ").append(wsadminConn).append(" -c ").append('"').append(wcmd).append("\"\"").toString();
		}
		else {
			// On UNIX, a single set of double quotes around the wsadmin command path and one set of single quotes around the JACL command
			cmds[0] = new StringBuffer(String.valueOf('"')).append(wasInstallHome).append(wsadminFileName).append("\" ").append(wsadminConn).append(" -c ").append('\'').append(wcmd).append('\'').toString();
		}
		
		LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        String debugString = logUtil.getLogString();
        if (debugString != null) {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(debugString).toString());
            logUtil.deleteLogString();
        }
        else {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(cmds[0]).toString());
            if (stdIn != null && stdIn.length() > 0)
                logEvent(this, "dbg", new StringBuffer("CLI stdin: ").append(stdIn).toString());
        }
        
        int rc = getCLI().runCLI(cmds, workingDir, stdOut, stdErr, stdIn);
        
		logEvent(this, "dbg", new StringBuffer("CLI returned exit value: ").append(rc).toString());
        logEvent(this, "dbg", new StringBuffer("CLI returned stdout: ").append(stdOut.toString()).toString());
        logEvent(this, "dbg", new StringBuffer("CLI returned stderr: ").append(stdErr.toString()).toString());
        
        if (rc != 0) {
            logEvent(this, "dbg", "Run command returned non-zero exit code");
            throw new WCmdFailedException(rc, stdErr.toString());
        }
	}
	

	 
	/**
	 * Run a JACL script local  or remote using the wsadmin command.
	 * @param java.lang.String The name of the JACL file. Full path.
     * @param java.lang.String The options (args) for the JACL.
	 * @param java.lang.String the wsadmin connection options (e.g. "-user &lt;user&gt; -password &lt;password&gt;")
	 * @param java.lang.StringBuffer standard output from the command
	 * @param java.lang.StringBuffer error output from the command
	 */
	public void runJaclScript(String jaclName, String jaclOptions, String wsadminConn, StringBuffer stdOut, StringBuffer stdErr)
	                                      throws IOException, InterruptedException,   WCmdFailedException {
		retrieveInstallProps();
		
		if( StringUtils.isWhitespace(wasInstallHome)) {
            throw new WCmdFailedException(1, "SETTA WAS INSTALL HOME!!!");
		}
		
                
        // A null option string is treated as no options so the word "null" is never put on the
        // command line.
        if (jaclOptions == null)
           jaclOptions = "";
        
		String[] cmds = new String[1];
		
        
        
		// Unlike the UNIX form, the Windows line ends with an extra quote that closes the leading
		// pair; jaclOptions stays unquoted in both, so options with spaces must carry their own
		// quoting.
		if( this.getOS().isWindows() ) {
			// On Windows, two double quotes precede the full path of
			// the wsadmin command and a closing quote ends the whole line
			cmds[0] = new StringBuffer("\"\"").append(wasInstallHome).append(wsadminFileName).append("\" ").append(wsadminConn).append(" -f ").append('"').append(jaclName).append("\" ").append(jaclOptions).append('"').toString();
		}
		
		else {
		    cmds[0] = new StringBuffer(String.valueOf('"')).append(wasInstallHome).append(wsadminFileName).append("\" ").append(wsadminConn).append(" -f ").append('"').append(jaclName).append("\" ").append(jaclOptions).toString();
         }
               
        LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        String debugString = logUtil.getLogString();
        if (debugString != null) {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(debugString).toString());
            logUtil.deleteLogString();
        }
        else {
            logEvent(this, "dbg", new StringBuffer("CLI command to execute: ").append(cmds[0]).toString());
        }
        
        // This call takes no working directory and no stdin.
        int rc = getCLI().runCLI(cmds, stdOut, stdErr);
        
        logEvent(this, "dbg", new StringBuffer("CLI returned exit value: ").append(rc).toString());
        logEvent(this, "dbg", new StringBuffer("CLI returned stdout: ").append(stdOut.toString()).toString());
        logEvent(this, "dbg", new StringBuffer("CLI returned stderr: ").append(stdErr.toString()).toString());
        
        if (rc != 0) {
            logEvent(this, "dbg", "Run command returned non-zero exit code");
            throw new WCmdFailedException(rc, stdErr.toString());
        }
	}
	
    
    /**
     * Get the environment variable.
     * @param java.lang.String name
     * @return java.lang.String value
     */
    public String getEnviromentProperty(String name)
                throws IOException, InterruptedException, WCmdFailedException {
        
        // The parsed variable list is built once and reused; later calls never rerun setupCmdLine,
        // so changes to the WAS home after the first call do not refresh it.
        if (environmentProps == null) {
        
            retrieveInstallProps();
                
            if( StringUtils.isWhitespace(wasInstallHome)) {
                throw new WCmdFailedException(1, "SETTA WAS INSTALL HOME!!!");
		    }
            
            // The output of "setupCmdLine" followed by "set" lists
            // the environment variables as NAME=value lines
            
            StringBuffer stdOut = new StringBuffer();
            StringBuffer stdErr = new StringBuffer();
        
            // run cmd line locally
            String[] cmds = new String[2];
            cmds[0] = (this.getOS().isWindows())?
                        new StringBuffer(String.valueOf(wasInstallHome)).append("\\bin\\setupCmdLine.bat").toString() :
                        new StringBuffer(String.valueOf(wasInstallHome)).append("/bin/setupCmdLine.sh").toString();
            cmds[1] = "set";
        
            // Setup the WAS environment, and then display all the variables so we can parse out the one we want
            this.getCLI().runCLI(cmds, stdOut, stdErr);
        
            Map list = new HashMap();
            // now parse out the property we want
            BufferedReader rd = null;
            try {
                rd = new BufferedReader(new StringReader(stdOut.toString()));
                String line;
                while (true) {
                    line = rd.readLine();
                    if (line == null)
                        break;
                
                    // Only the first "=" splits a line, so "A=b=c" gives key "A" and value "b=c".
                    // Lines without "=" and keys that are blank after trimming are skipped; the
                    // value keeps its surrounding spaces. A repeated name keeps the last value.
                    int index = line.indexOf("=");
                    if (index >= 0) {
                        /* place the pairs of name-value of environment variables in list */
                        String key   = line.substring(0, index);
                        String value = line.substring(index + 1);
                        key = key.trim();  // trim just the name
                        if (key.length() > 0)
                            list.put(key, value);
                    }
                }
            
                // The cache is assigned only after all lines are parsed, so a read failure leaves
                // it null and the next call starts over.
                environmentProps = list;
            }
            catch (IOException ioe) {
                throw ioe;
            }
            finally {
                if (rd != null) {
                    try {
                        rd.close();
                    }
                    catch (IOException ioe) {
                        String msg = ioe.getMessage();
                    }
                }
            }
        }  
        else 
        	logEvent(this, "dbg", "Using cached environment properties list");
        
        // Returns null for a name not found in the output.
        String value = (String)(environmentProps.get(name));
        
        logEvent(this, "dbg", new StringBuffer("Property name: ").append(name).append(", value: ").append(value).toString());
        
        return value;
    }

    
	/**
	 * Retreives parameters from the installation parameters.
	 * Things like the websphere install home.
	 */
	public void retrieveInstallProps() {
        // The home is read only while it is still null; once set, either here or through
        // setWasHomeDirectory, the system property is not consulted again.
        if (wasInstallHome == null) {
            // cache the properties set so we do not have to get it on every call
            wasInstallHome = System.getProperty("leo.was.installhome", "");
            // The raw property text is passed through the wizard services' string resolution
            // before use.
            wasInstallHome = getServices().resolveString(wasInstallHome);
            
            // The wsadmin script name follows the platform: wsadmin.bat on Windows, wsadmin.sh
            // elsewhere.
            wsadminFileName=  (getOS().isWindows()) ? "\\bin\\wsadmin.bat": "/bin/wsadmin.sh";
        }

    }
    
    
    
    /**
	 * Build this service
	 * @param def the service implementor definition.
	 * @param builderSupport builder support for building resources.
	 * @param services the wizard services provide compartmentalization of services.
	 */    
	public void build(ServiceImplementorDef def, ServiceBuilderSupport builderSupport, WizardServices services) {
	    super.build(def, builderSupport, services);
    }
	
	/**
	 * Get the CLI executor service implementor
	 */
	private CLIExecutor getCLI() {
		// Created once on first use and shared by every command run by this service.
		if (cli == null) {
			cli = new CLIExecutor(getOS());
		}
		return cli;
	}
	
	
	/**
	 * Get the OS info services
	 *
	 */
	private OSInfo getOS() {
		// Created once on first use and logged once, so the OS type shows in the log a single
		// time.
		if (os == null) {
			os = new OSInfo();
			logEvent(this, "dbg", new StringBuffer("OS type: ").append(os).toString());
		}
		return os;
	}
	

	private String wasInstallHome = null;
	    
    private String wsadminFileName= "";
    
	private CLIExecutor cli = null;
	
	private OSInfo os = null;
	
	/**
	 * Null until getEnviromentProperty first runs setupCmdLine; after that it holds the parsed
	 * NAME to value pairs.
	 */
	private Map environmentProps = null; // list of environment variables, used internally
}
