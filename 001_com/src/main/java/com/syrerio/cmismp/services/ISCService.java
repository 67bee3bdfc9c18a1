/*
 * Runs command-line tools for an installer wizard service and keeps the ISC setup, runtime and
 * portal locations it finds in the static ISCInfoStore. Discovery runs a Java action from the
 * setup directory and maps its exit code. It then loads isc.properties from the runtime directory
 * that the action printed, and reads the portal port from server.xml. Several public methods check
 * ISCInfoStore first and run discovery when a location they need is absent, so callers need no set
 * call order. Commands pass through runGenericCli, which logs them, runs them via CLIExecutor,
 * cuts stdout after an echoed separator line, and leaves stderr in the shared errorMessage buffer
 * that later failure exceptions carry.
 */
package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ISCComponentDescription;
import com.syrerio.cmismp.util.ISCInfoStore;
import com.syrerio.cmismp.util.ISCRetCodeStore;
import com.syrerio.cmismp.util.LogStringUtil;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.ProcessOutputReader;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Each instance holds a lazily created CLIExecutor and OSInfo plus the errorMessage buffer, and
 * each runGenericCli call replaces that buffer.
 */
public class ISCService extends AbstractCustomService
{
    public static final String NAME = "ISCService";

    public String getName()
    {
        return NAME;
    }

    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"+
            "5724-C06\n"+
            "(C)Copyright ExampleCo Corp. 2001, 2002. All Rights Reserved.\n"+
            "US Government Users Restricted Rights - Use, duplication or\n"+
            "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n"+
            "\n";

    /**
     * Run a command using the command line interface provided by class CLIExecutor.
     *
     * @param cmds The command with all required arguments. The OS to run the command on
     * is determined at run time.
     * @param stdOut A StringBuffer to hold any output from stdOut.
     * @param stdErr A StringBuffer to hold any output from stdErr.
     * @param stdIn A String of all data to be sent to stdIn. Can be null if no data need to
     * be sent to stdIn.
     * @param execDir A File object that gives the directory to be used as the working
     * directory when executing the command.
     *
     * @return the exit value of the command process.
     */
    private int runGenericCli(String[] cmds,
                              StringBuffer stdOut,
                              StringBuffer stdErr,
                              String stdIn,
                              File execDir)
    throws IOException, InterruptedException
    {
        // Reset first, so that if runCLI throws, errorMessage holds an empty buffer instead of the
        // previous command's stderr.
        errorMessage = new StringBuffer();

        LogStringUtil logUtil = LogStringUtil.getLogStringUtil();
        String logString = logUtil.getLogString();

        // A prepared string from LogStringUtil is logged in place of the raw command array and
        // stdin, then deleted so that it covers this one command only.
        if (logString != null) {
            logEvent( this, "dbg",new StringBuffer( "CLI command to execute: " ).append(logString).toString());
            logUtil.deleteLogString();
        }
        else {
            logEvent( this, "dbg",new StringBuffer( "CLI command to execute: " ).append(Arrays.asList(cmds)).toString());
            
            if (stdIn != null && stdIn.length() > 0) {
                logEvent( this, "dbg",new StringBuffer( "CLI stdin: " ).append(stdIn).toString());
            }
        }

        // The process runs with execDir as its working directory, and CLIExecutor fills the two
        // buffers.
        int exitValue = getCLI().runCLI(cmds, execDir, stdOut, stdErr, stdIn);

        logEvent( this, "dbg",new StringBuffer( "CLI returned exit value: " ).append(exitValue).toString());
        logEvent( this, "dbg",new StringBuffer( "CLI returned stdout: " ).append(stdOut.toString()).toString());
        logEvent( this, "dbg",new StringBuffer( "CLI returned stderr: " ).append(stdErr.toString()).toString());

        // The marker is matched together with the platform line separator, so only a full line
        // written by the leading echo counts; on Unix the pattern is SEP_STRING followed by "\n".
        String sepPattern = new StringBuffer( SEP_STRING )
            .append( System.getProperty("line.separator") )
            .toString();
        
        logEvent( this, "dbg",new StringBuffer( "Separator pattern: \"" )
            .append(sepPattern).append('"').toString() );
        
        // Everything up to and including the first marker line is removed, so
        // "banner\n<marker>\nresult\n" becomes "result\n"; when the marker is absent, for example
        // because no echo was prepended, stdout stays unchanged.
        int index = stdOut.toString().indexOf( sepPattern );

        if (index >= 0) {
            stdOut.delete( 0, index + sepPattern.length() );
            logEvent( this, "dbg",new StringBuffer( "CLI modified stdout: " ).append(stdOut.toString() ).toString());
        }
        
        // From here on errorMessage refers to the caller's own stdErr buffer, so anything later
        // appended to errorMessage also shows up in stdErr.
        errorMessage = stdErr;

        return exitValue;
    }
    
    /**
     * Run a command using the command line interface provided by class CLIExecutor.
     *
     * @param wcmd The command with all required arguments. The OS to run the command on
     * is determined at run time.
     * @param stdOut A StringBuffer to hold any output from stdOut.
     * @param stdErr A StringBuffer to hold any output from stdErr.
     */
    public void runCommand(String wcmd,
                           StringBuffer stdOut,
                           StringBuffer stdErr)
        throws IOException, InterruptedException, WCmdFailedException {
        // Passes a null stdin, which runGenericCli treats as nothing to log or send.
        runCommand(wcmd, stdOut, stdErr, null);
    }

    /**
     * Run a command using the command line interface provided by class CLIExecutor.
     *
     * @param wcmd The command with all required arguments. The OS to run the command on
     * is determined at run time.
     * @param stdOut A StringBuffer to hold any output from stdOut.
     * @param stdErr A StringBuffer to hold any output from stdErr.
     * @param stdIn A String of all data to be sent to stdIn. Can be null if no data need to
     * be sent to stdIn.
     */
    public void runCommand(String wcmd,
                           StringBuffer stdOut,
                           StringBuffer stdErr,
                           String stdIn)
        throws IOException, InterruptedException, WCmdFailedException
    {
        // Wraps the single command text in a one-element list, so every overload ends in the list
        // form.
        List list = new ArrayList();
        list.add(wcmd);
        runCommand(list, stdOut, stdErr, stdIn);    
    }

    /**
     * Run a command using the command line interface provided by class CLIExecutor.
     *
     * @param wcmdList The command with all required arguments parsed as a List. The OS to run the command on
     * is determined at run time.
     * @param stdOut A StringBuffer to hold any output from stdOut.
     * @param stdErr A StringBuffer to hold any output from stdErr.
     */
    public void runCommand(List wcmdList,
                           StringBuffer stdOut,
                           StringBuffer stdErr)
        throws IOException, InterruptedException, WCmdFailedException {
        runCommand(wcmdList, stdOut, stdErr, null);
    }

    /**
     * Run a command using the command line interface provided by class CLIExecutor.
     *
     * @param wcmdList The command with all required arguments parsed as a List. The OS to run the command on
     * is determined at run time.
     * @param stdOut A StringBuffer to hold any output from stdOut.
     * @param stdErr A StringBuffer to hold any output from stdErr.
     * @param stdIn A String of all data to be sent to stdIn. Can be null if no data need to
     * be sent to stdIn.
     */
    public void runCommand(List wcmdList,
                           StringBuffer stdOut,
                           StringBuffer stdErr,
                           String stdIn)
        throws IOException, InterruptedException, WCmdFailedException
    {
        // PortalServer.Location comes from isc.properties, which discovery loads. When it is
        // unset, discovery runs once with the same buffers, and a second miss throws before any
        // command runs.
        String portalLoc = ISCInfoStore.getISCProperty("PortalServer.Location");
        if (portalLoc == null) {
            runISCDiscoveryAction(stdOut, stdErr);
            portalLoc = ISCInfoStore.getISCProperty("PortalServer.Location");
            if (portalLoc == null) {
                throw new IOException("ISC PortalServer directory is not set");    
            }
        }            
        
        // The command runs from PortalServer.Location/bin, which must exist.
        File commandDir = new File(new StringBuffer( portalLoc )
            .append("/bin").toString());
        
        if (!commandDir.exists()) {
            throw new IOException(new StringBuffer( "ISC command directory does not exist: " ).append(commandDir)
                .toString());    
        }
        
        // The array is one slot longer than the list, with slot 0 echoing the separator so
        // runGenericCli can cut the output that comes before it. For example, ["cmd a"] becomes
        // ["echo <marker>", "cmd a"].
        String[] cmds = new String[wcmdList.size() + 1];
        cmds[0] = new StringBuffer( "echo " )
            .append(SEP_STRING)
            .toString();
        int i = 1;
        for (Iterator it = wcmdList.iterator(); it.hasNext(); i++) {
            cmds[i] = (String)it.next();
        }
        
        int exitValue = runGenericCli(
            cmds,
            stdOut,
            stdErr,
            stdIn,
            commandDir                                   
        ); 
        
        logEvent( this, "dbg",new StringBuffer( "Run command returned exit code " ).append(exitValue).toString());
        // The exit code is looked up in ISCRetCodeStore. With no message, any nonzero code throws.
        // With a message, a blocking code throws and a non-blocking one has its message appended
        // to stdout, and the call then returns normally even for a nonzero code.
        String retMess = ISCRetCodeStore.getMessage(exitValue);
        
        if (retMess == null) {
            if (exitValue != 0) {
                // errorMessage here holds the stderr captured by runGenericCli for this command.
                throw new WCmdFailedException(exitValue, errorMessage.toString());
            }    
        }
        else {
            if (ISCRetCodeStore.isBlocking(exitValue)) {
                // Because errorMessage is the caller's stdErr buffer, this append also adds the
                // message to stdErr.
                errorMessage.append(retMess);                
                throw new WCmdFailedException(exitValue, errorMessage.toString());
            }
            else {
                stdOut.append(retMess);
            }    
        }
    }

    /**
     * Run Install command in ISC_Setup.
     * @param command - command in install command set
     * @param stdOut - stdout
     * @param stdErr - stderr
     * @return - exit code
     */
    public String runInstallCommand(String command,
                                    StringBuffer stdOut,
                                    StringBuffer stdErr) 
        throws IOException, InterruptedException, WCmdFailedException
    {
        // The isc.setup.dir system property must name an existing directory, which becomes the
        // working directory.
        String setupDir = System.getProperty("isc.setup.dir");
        
        if (setupDir == null) {
            throw new IOException("ISC Setup directory is not set");    
        }
        
        File iscSetupDirectory = new File(setupDir);
        
        if (!iscSetupDirectory.exists()) {
            throw new IOException(new StringBuffer( "ISC Setup directory does not exist: " )
                .append(iscSetupDirectory).toString());    
        }
        
        OSInfo os = getOS();
        String javaExec;
        
        // The executable path is taken from the running JVM's java.home and ends in a space, so
        // the command arguments can be appended directly.
        if (os.isWindows()) {
            javaExec = new StringBuffer( System.getProperty("java.home") )
                .append("\\bin\\java.exe ")
                .toString();    
            
        }
        else {
            javaExec = new StringBuffer( System.getProperty("java.home") )
                .append("/bin/java ")
                .toString();    
        }
        
        String[] cmds = new String[2];
        
        cmds[0] = new StringBuffer( "echo " )
            .append(SEP_STRING)
            .toString();
        
        // A leading "java " is replaced by the running JVM's executable, so "java -jar a.jar" on
        // Unix becomes "<java.home>/bin/java -jar a.jar"; any other text is appended after the
        // executable unchanged.
        if (command.startsWith("java ")) {
            cmds[1] = new StringBuffer( javaExec )
                .append(command.substring(5))
                .toString();
        }
        else {
            cmds[1] = new StringBuffer( javaExec )
                .append(command)
                .toString();    
        }
            
                                                      
        // Slot 0 is the separator echo, so stdout reaches the caller without whatever came before
        // the marker line.
        int exitValue = runGenericCli(
            cmds,
            stdOut,
            stdErr,
            null,
            iscSetupDirectory                                   
        ); 
        
        // The exit code comes back as a decimal string with no failure check, unlike runCommand,
        // so callers must inspect it themselves.
        return new Integer(exitValue).toString();
    }

    /**
     * Builds AppServer.Location/config/cells/<cell>/nodes/<node>/servers/<PORTAL_NAME>/server.xml.
     * Cell and node start from the stored AppServer.Cell and AppServer.Node values or the fixed
     * fallback, and each is replaced by the hostname when a directory entry has exactly that name.
     */
    private String getServerXmlFileName() {
        String serverXml = "";
        //get cell and node name
        String hostname = getHostname();
        String defaultCell = ISCInfoStore.getISCProperty("AppServer.Cell");
        if (defaultCell == null) {
            defaultCell = "DefaultNode";
        }
        String defaultNode = ISCInfoStore.getISCProperty("AppServer.Node");
        if (defaultNode == null) {
            defaultNode = "DefaultNode";
        }            
        //Possible cell names
        File cellsDir = new File (new StringBuffer( String.valueOf(ISCInfoStore.getISCProperty("AppServer.Location")) )
            .append("/config/cells").toString());
        // list() returns null when the path is not a readable directory, and the loop condition
        // then skips the search. If AppServer.Location is unset, String.valueOf makes the path
        // start with the text "null".
        String [] app = cellsDir.list();
        for (int i=0; app != null && i<app.length; i++) {
            // With hostname "h1" and entries ["c0", "h1"], the cell becomes "h1"; without an exact
            // match, the stored or fallback name stays.
            if (hostname.equals(app[i])) {
                defaultCell = hostname;
                break;
            }
        }
        //Possible node names
        File nodesDir = new File (new StringBuffer( cellsDir.toString() )
            .append('/')
            .append(defaultCell)
            .append("/nodes").toString());
        // The node search runs inside the cell chosen above, so a hostname-named cell also changes
        // where nodes are looked up.
        app = nodesDir.list();
        for (int i=0; app != null && i<app.length; i++) {
            if (hostname.equals(app[i])) {
                defaultNode = hostname;
                break;
            }
        }

        serverXml = new StringBuffer( nodesDir.toString() )
            .append('/')
            .append(defaultNode)
            .append("/servers/")
            .append(PORTAL_NAME)
            .append("/server.xml").toString();
        
        return serverXml;
    }

    
    /**
     * Starts from the stored PortalServer.Port and replaces it with the port attribute of the
     * address element whose xmi:id is EndPoint_1. A missing file or an XML error leaves the stored
     * value, which may be null.
     */
    private String getPortalPort()
        throws IOException, InterruptedException
    {
        String port = null;
        String gotPort = null;
        port = ISCInfoStore.getISCProperty("PortalServer.Port");         
        
        String serverXmlName = getServerXmlFileName();
        
        // The path goes to standard output, not through logEvent.
        System.out.println(new StringBuffer("XML file name: ").append(serverXmlName).toString());
        File serverXmlFile = new File(serverXmlName);
        if (!serverXmlFile.exists()) {
            logEvent( this, "dbg",new StringBuffer( "server.xml file does not exist: " )
                .append(serverXmlName)
                .toString());    
        }
        else {
    
            try {
                // Walks process:Server.components, then components.components.transports, then
                // transports.address, skipping null arrays and null entries at each level.
                XmlObj[] xmlArray = XmlObj.makeXmlObj(serverXmlName).getElements("process:Server.components");
                for (int i = 0; xmlArray != null && i < xmlArray.length; i++) {
                    if (xmlArray[i] != null) {
                        XmlObj[] subArray = xmlArray[i].getElements ("components.components.transports");
                        for (int k = 0; subArray != null && k < subArray.length; k++) {
                            if (subArray[k] != null) {
                                XmlObj[] myArray = subArray[k].getElements("transports.address");
                                for (int l = 0; myArray != null && l < myArray.length; l++) {
                                    if (myArray[l] != null) {
                                        // The loops do not stop on a match, so the last EndPoint_1
                                        // address found wins.
                                        if ("EndPoint_1".equals(myArray[l].getAttributeValue("xmi:id"))) {
                                            gotPort = myArray[l].getAttributeValue("port");    
                                        }                                                              
                                    }
                                }
                            }
                        }
                     }
                }
            }
            catch (UpgException ue) {
                // The parse failure is logged and not rethrown, so the port read from the
                // properties is returned.
                logEvent( this, "err", "We got an UpgException --> some XML problem");
                logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ue));
            }
            
            if (gotPort != null) {
                port = gotPort;
            }
        }
        
        return port;
    }

    /**
     * Run ISCDiscoveryAction
     * @param stdOut - stdout
     * @param stdErr - stderr
     * @return - exit code
     */
    public int runISCDiscoveryAction(StringBuffer stdOut,
                                     StringBuffer stdErr)
        throws IOException, InterruptedException
    {
        // Uses "1.0" as the version passed to the discovery action.
        return runISCDiscoveryAction("1.0", stdOut, stdErr);    
    }
    
    /**
     * Run ISCDiscoveryAction. This method also stores all ISC related properties
     * in ISCInfoStore
     * @param iscVersion - String that has ISC version
     * @param stdOut - stdout
     * @param stdErr - stderr
     * @return - exit code
     */
    public int runISCDiscoveryAction(String iscVersion,
                                     StringBuffer stdOut,
                                     StringBuffer stdErr) 
        throws IOException, InterruptedException
    {
        String setupDir = System.getProperty("isc.setup.dir");
        
        if (setupDir == null) {
            throw new IOException("ISC Setup directory is not set");    
        }
        
        File iscSetupDirectory = new File(setupDir);
        
        // ISCAction.jar must exist in the setup directory before anything runs.
        File checkJar = new File(new StringBuffer( setupDir ).append("/ISCAction.jar").toString());
            
        if (!checkJar.exists()) {
            throw new IOException(new StringBuffer( "ISCCheck.jar does not exist: " )
                .append(checkJar)
                .toString());    
        }
        
        // This initial value is always overwritten by the switch below.
        int returnCode = 1;
        
        OSInfo os = getOS();
        String javaExec;
        
        if (os.isWindows()) {
            javaExec = new StringBuffer( System.getProperty("java.home") )
                .append("\\bin\\java.exe ")
                .toString();    
            
        }
        else {
            javaExec = new StringBuffer( System.getProperty("java.home") )
                .append("/bin/java ")
                .toString();    
        }
        
        String[] cmds = new String[2];
        
        cmds[0] = new StringBuffer( "echo " )
            .append(SEP_STRING)
            .toString();
        
        // For iscVersion "1.0" on Unix this gives <java.home>/bin/java -cp ISCAction.jar run
        // -silent -W available.version="1.0", run from the setup directory.
        cmds[1] = new StringBuffer( javaExec )
            .append("-cp ISCAction.jar run -silent -W available.version=\"")
            .append(iscVersion)
            .append('"')
            .toString();
            
        System.out.println(new StringBuffer( "Command: " ).append(cmds[1]).toString());                                              
        
        int exitValue = runGenericCli(
            cmds,
            stdOut,
            stdErr,
            null,
            iscSetupDirectory
        ); 
        
        // Only the first character of the decimal exit code is checked, so 6 and 65 both map to
        // TEST_REGISTERED_WAS_INSTALLED, while 0 or a negative code (first character '-') maps to
        // TEST_UNKNOWN.
        String returnString = new Integer(exitValue).toString();
        char[] ret = returnString.toCharArray();
        // The trimmed stdout, after the text before the marker line is cut, is taken as the
        // runtime directory path.
        String runtimeDir = stdOut.toString().trim();
        
        // only the first digit of the exit code is examined
        switch (ret[0])
            {
                case '6':
                    returnCode = TEST_REGISTERED_WAS_INSTALLED;
                    break;
                case '7':
                    returnCode = TEST_REGISTERED_WAS_STARTER;
                    break;
                case '5':
                    returnCode = TEST_NOT_INSTALLED;
                    break;
                case '8':
                    returnCode = TEST_REGISTERED_BUT_UNSUPPORTED_VERSION;
                    break;
                default:
                    returnCode = TEST_UNKNOWN;   
                    break;
            }
        
        // An unknown code, or runtime text of zero or one character, throws. Code 5 passes this
        // check but skips the property loading below and is returned as is.
        if (returnCode == TEST_UNKNOWN || runtimeDir == null || runtimeDir.length() <= 1) {
            throw new IOException("Could not determine ISC Runtime Location");
        }
        
        if (returnCode == TEST_REGISTERED_WAS_INSTALLED || returnCode == TEST_REGISTERED_WAS_STARTER ||
            returnCode == TEST_REGISTERED_BUT_UNSUPPORTED_VERSION) {
            //Get all properties and update isc props
            BufferedReader dataFile = null;
            
            try {
                // The runtime location and OS flag are stored before the isc.properties check, so
                // they stay set even when that file is missing and the call throws.
                ISCInfoStore.setISCProperty("RunTime.location", runtimeDir);
                ISCInfoStore.setIsWindows(os.isWindows());
                
                File propFile = new File(new StringBuffer( runtimeDir ).append( "/isc.properties" ).toString());
                if (! propFile.exists()) {
                    throw new IOException(new StringBuffer( "isc.properties does not exist: " )
                        .append(propFile)
                        .toString());   
                }

                dataFile = new BufferedReader(new FileReader(propFile));
                String line = dataFile.readLine();           
                String variableName = "";
                String variableValue = "";

                while (line != null) {
                    // StringTokenizer skips empty tokens, so "a=b" and "a==b" are stored as a/b,
                    // while "a=b=c", "a=" and blank lines are ignored. Lines are not trimmed, so
                    // spaces around '=' stay in the name and value.
                    StringTokenizer lineToken = new StringTokenizer(line, "=");
                    if ( lineToken.countTokens() == 2) {
                        variableName = lineToken.nextToken();
                        variableValue = lineToken.nextToken();
                        ISCInfoStore.setISCProperty(variableName, variableValue);
                    }
                    
                    line = dataFile.readLine();
                }
                //Get the real port of profile
                ISCInfoStore.setPortalPort(getPortalPort());
            }
            finally {
                if (dataFile != null) {
                    // A close failure is only logged, so it never replaces an exception already
                    // thrown from the try block.
                    try {dataFile.close();} 
                    catch (IOException ioe) {logEvent( this, "dbg",new StringBuffer( "Could not close buffered reader: " ).append(ioe.toString()).toString());}
                }
            }
        }
        
        // The result is one of the TEST_ constants, and TEST_UNKNOWN never reaches here because it
        // throws above.
        return returnCode;
    }

    /** Checks if the product with a given ID in the arguments is registered as installed.
     *  Calls runISCDiscoveryAction to find the RunTime directory if is not already known, then checks 
     *  in product.reg if the given product is registered as installed.
     *
     *  @param prodName the product to be checked
     *  @return true if was registered
     */
    public boolean isProductRegistered (String prodName,
                                        StringBuffer stdOut,
                                        StringBuffer stdErr) 
        throws IOException, InterruptedException
    {
        boolean isInstalled =  false;
        BufferedReader dataFile = null;
        String runtimeDir = null;

        // Discovery runs only when RunTime.location is unset, its return code is ignored, and the
        // stored value is read again afterwards.
        if ( ISCInfoStore.getISCProperty( "RunTime.location" ) == null ) {
            runISCDiscoveryAction( stdOut, stdErr );
        }

        runtimeDir = ISCInfoStore.getISCProperty( "RunTime.location" );

        // The same check as in discovery, because a returned TEST_NOT_INSTALLED leaves
        // RunTime.location unset.
        if (runtimeDir == null || runtimeDir.length() <= 1) {
            throw new IOException("Could not determine ISC Runtime Location");
        }
        
        try {
            File regFile = new File (new StringBuffer( runtimeDir )
                .append( "/product.reg" ).toString());
    
            if (! regFile.exists()) {
                throw new IOException(new StringBuffer( "product.reg does not exist: " )
                    .append(regFile)
                    .toString());   
            }
    
            dataFile = new BufferedReader (new FileReader( regFile ));
            String line = dataFile.readLine();           
    
            while (line != null) {
                char comment = '#';
                // Empty lines and lines whose first character is '#' are skipped, and leading
                // spaces before '#' do not make a line a comment.
                if ( line.length() > 0 && line.charAt(0) != comment ) {
                    StringTokenizer lineToken = new StringTokenizer (line, "=");
                    // Only two-part lines count. The first part is compared exactly, untrimmed and
                    // case-sensitive, with prodName, and the value is ignored; "prodA=1" matches
                    // prodName "prodA".
                    if ( lineToken.countTokens() == 2) {
                        if ((lineToken.nextToken()).equals(prodName)) {
                            isInstalled = true;
                            // The early return still runs the finally block, which closes the
                            // reader.
                            return isInstalled;
                        }
                    }
                }
        
                line = dataFile.readLine();
            }
            
        }
        finally {
            if (dataFile != null) {
                try {dataFile.close();} 
                catch (IOException ioe) {logEvent( this, "dbg",new StringBuffer( "Could not close buffered reader: " ).append(ioe.toString()).toString());}
            }
        }

        return isInstalled;
    }
    
    /**
     * Get status of ISC_Portal
     * @param stdOut - stdout
     * @param stdErr - stderr
     * @return boolean - true if Portal is runnning, false otherwise.
     */
    public boolean isPortalStarted(StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException, WCmdFailedException
    {
        boolean portalStarted = false;
        String appServerDir = null;
        
        // Discovery is triggered by RunTime.location, although AppServer.Location read next is
        // what is needed; that value comes from isc.properties.
        if ( ISCInfoStore.getISCProperty( "RunTime.location" ) == null ) {
            runISCDiscoveryAction( stdOut, stdErr );
        }

        appServerDir = ISCInfoStore.getISCProperty( "AppServer.Location" );
        
        if (appServerDir == null || appServerDir.length() <= 1) {
                throw new IOException("Could not determine ISC Application Server Location");    
        }
            
        File binDir = new File (new StringBuffer( appServerDir )
            .append("/bin").toString());
        if (! binDir.exists()) {
            throw new IOException(new StringBuffer( "Application Server dir does not exist: " )
                .append(binDir)
                .toString());   
        }

        // No separator echo is prepended, so stdout keeps all of the script's output unless that
        // output itself contains the marker line.
        String[] comm = new String[1];

        OSInfo os = getOS();
        // The script name and PORTAL_NAME form one command string, run from
        // AppServer.Location/bin.
        comm[0] = new StringBuffer( os.isWindows() ? "serverStatus.bat " : "serverStatus.sh " )
            .append(PORTAL_NAME)
            .toString();

        int exitCode = runGenericCli(comm,
                                     stdOut,
                                     stdErr,
                                     null,
                                     binDir);
        
        if (exitCode == 0)
        {
            // With exit code 0, the portal counts as started only if ADMU0508I is found at an
            // index greater than zero. Any nonzero code throws with errorMessage, which is the
            // caller's stdErr.
            if (stdOut.toString().indexOf("ADMU0508I") > 0)
            {
                logEvent( this, "dbg", "ISC_Portal is started");
                portalStarted = true;
            }
            else
            {
                logEvent( this, "dbg", "ISC_Portal is not started");
            }
        }
        else
        {
            logEvent( this, "err", "Error in checking ISC_Portal status");
            throw new WCmdFailedException(exitCode, errorMessage.toString());
        }
        
        return portalStarted;   
    }
    
    /**
     * Start ISC_Portal
     * @param stdOut - stdout
     * @param stdErr - stderr
     */
    public void startPortal(StringBuffer stdOut, StringBuffer stdErr)
        throws IOException, InterruptedException, WCmdFailedException
    {
        String appServerDir = null;
        if ( ISCInfoStore.getISCProperty( "RunTime.location" ) == null ) {
            runISCDiscoveryAction( stdOut, stdErr );
        }

        appServerDir = ISCInfoStore.getISCProperty( "AppServer.Location" );
        
        if (appServerDir == null || appServerDir.length() <= 1) {
            throw new IOException("Could not determine ISC Application Server Location");
        }

        File binDir = new File (new StringBuffer( appServerDir )
            .append("/bin").toString());
        if (! binDir.exists()) {
            throw new IOException(new StringBuffer( "Application Server dir does not exist: " )
                .append(binDir)
                .toString());   
        }

        // Status is checked first, which may also run discovery, so the same buffers receive the
        // status output and then the start output.
        boolean portalStarted = isPortalStarted(stdOut, stdErr);
        if (portalStarted) {
            logEvent( this, "dbg", "ISC_Portal was already started");
        }
        else
        {
            String[] comm = new String[1];
    
            OSInfo os = getOS();
            // As with the status check, the start script is run from the bin directory with no
            // separator echo.
            comm[0] = new StringBuffer( os.isWindows() ? "startServer.bat " : "startServer.sh " )
                .append(PORTAL_NAME)
                .toString();
            
            int exitCode = runGenericCli(comm,
                                         stdOut,
                                         stdErr,
                                         null,
                                         binDir);
            
            // Only the exit code decides success, and it is not checked against ISCRetCodeStore.
            if (exitCode != 0) {
                logEvent( this, "err", "Error in starting ISC_Portal");
                throw new WCmdFailedException(exitCode, errorMessage.toString());
            }
            
            logEvent( this, "dbg", "ISC_Portal successfully started");
        }
    }

    /**
     * Discover ISC Components and store it in storage layer
     * @param stdOut - stdout
     * @param stdErr - stderr
     */
    public void discoverISCComponents(StringBuffer stdOut, StringBuffer stdErr)
    throws IOException, InterruptedException, WCmdFailedException
    {
        String portalServerDir = null;
        if ( ISCInfoStore.getISCProperty( "RunTime.location" ) == null ) {
            runISCDiscoveryAction( stdOut, stdErr );
        }

        // PortalServer.Location is loaded from isc.properties by discovery, and empty or
        // one-character values are rejected.
        portalServerDir = ISCInfoStore.getISCProperty( "PortalServer.Location" );
        
        if (portalServerDir == null || portalServerDir.length() <= 1) {
                throw new IOException("Could not determine ISC Application Server Location");    
        }

        // The component list is read from PortalServer.Location/shared/app/iscds.xml, which must
        // exist.
        String iscdsXmlName =  new StringBuffer( portalServerDir )
            .append("/shared/app/iscds.xml") .toString();
        
        File iscdsXml = new File(iscdsXmlName);
        if (! iscdsXml.exists()) {
                throw new IOException(new StringBuffer( "iscds.xml does not exist: " )
                    .append(iscdsXmlName)
                    .toString());    
        }
                    
        try {
            ISCComponentDescription iscCd = null;
            // Each components.component element becomes one ISCComponentDescription keyed by its
            // uid attribute, with version, suite and resource bundle attributes, and is added to
            // ISCInfoStore; null entries are skipped.
            XmlObj[] xmlArray = XmlObj.makeXmlObj(iscdsXmlName).getElements("components.component");
            for (int i = 0; xmlArray != null && i < xmlArray.length; i++) {
                if (xmlArray[i] != null) {
                    iscCd = new ISCComponentDescription(xmlArray[i].getAttributeValue("uid"));
                    iscCd.setComponentVersion(xmlArray[i].getAttributeValue("version"));
                    iscCd.setSuiteId(xmlArray[i].getAttributeValue("suiteID"));
                    iscCd.setSuiteVersion(xmlArray[i].getAttributeValue("suiteversion"));
                    iscCd.setComponentResourceBundle(xmlArray[i].getAttributeValue("resourceBundle"));
                    iscCd.setComponentResourceBundleLoc(xmlArray[i].getAttributeValue("resourceBundleLoc"));
                    ISCInfoStore.addISCComponent(iscCd);    
                }                              
            }
        }
        catch (UpgException ue) {
            // The parse failure is logged and not rethrown, and any components added before it
            // stay in ISCInfoStore.
            logEvent( this, "err", "We got an UpgException --> some XML problem");
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ue));
        }
    }

    /**
     * After the superclass build, passes the class names of the exception and three helper types
     * to support.putClass. An IOException from any put is logged, and the puts after it in the
     * block are skipped.
     */
    public void build( ServiceImplementorDef def, ServiceBuilderSupport support, WizardServices services )
    {
        super.build( def, support, services );
        
        try
        {
            support.putClass( WCmdFailedException.class.getName() );
            
            support.putClass( CLIExecutor.class.getName() );            
                
            support.putClass( ProcessOutputReader.class.getName() );    
            
            support.putClass( OSInfo.class.getName() );                    
        }
        catch (IOException e)
        {
            support.logEvent(
                this,
                "err",
                new StringBuffer( "Unable to build " )
                    .append( getClass().getName() )
                    .append( "\nError: ")
                    .append( e.getMessage() )
                    .toString() );
        }
    }

    private CLIExecutor getCLI()
    {
        // Created once from getOS and reused for every runGenericCli call on this instance.
        if (cli == null)
        {
            cli = new CLIExecutor(getOS());
            
        }
        return cli;
    }

    private OSInfo getOS()
    {
        // Created once, and its description is logged only on that first call.
        if (os == null)
        {
            os = new OSInfo();
            logEvent( this, "dbg", new StringBuffer("OS type: ").append(os).toString());            
        }
        return os;
    }

    private CLIExecutor cli;
    private OSInfo os;
    
    /**
     * Determine hostname. 
     * @return hostname of this machine
     */
    public String getHostname()
    {
        // Uses a fresh no-argument CLIExecutor instead of getCLI. Any exception is logged at debug
        // level and leaves the result null, and that null is still stored in ISCInfoStore.
        String hostName = null;
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        String[] cmd = new String[1];
        cmd[0] = "hostname";
        
        try {
            CLIExecutor locCli = new CLIExecutor();
            locCli.runCLI(cmd, stdOut, stdErr);
            hostName = stdOut.toString().trim();
        } catch (Exception e) {
            logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e));
        }
        
        ISCInfoStore.setHostName(hostName);            
        return hostName;    
    }    

    /**
     * Determine fully qualified hostname
     * @return fully qualified hostname of this machine
     */
    public String getFullyQualifiedHostname(){
        
        String hostName = null;
        String domainName = null;
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        String[] cmd = new String[1];
        hostName = getHostname();
        
        OSInfo os = getOS();
        // Only Windows queries ipconfig; on other systems domainName stays null and the plain
        // hostname is returned.
        if (os.isWindows()){
            cmd[0] = "ipconfig";
            try {
                CLIExecutor locCli = new CLIExecutor();
                locCli.runCLI(cmd, stdOut, stdErr);
                // Output is split on "\n", and the first line containing ": " after its first
                // character supplies the domain as the trimmed text after it; later lines are not
                // read. "  Suffix . : lab.local" gives "lab.local".
                StringTokenizer st = new StringTokenizer(stdOut.toString(), "\n");
                String tok = "";
                int tokIndex = -1;
                while (st.hasMoreTokens()){
                    tok = st.nextToken();
                    tokIndex = tok.indexOf(": ");
                    if (tokIndex > 0){
                        domainName = tok.substring(tokIndex+2).trim();
                        break;
                    }                
                }
            } catch (Exception e) {
                logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(e));
            }
        }
        
        String fullyQualifiedHostName;
        // The domain is used only if it has a '.' after its first character, so host "h1" with
        // "lab.local" gives "h1.lab.local", while "local" gives "h1". String.valueOf turns a null
        // host into the text "null".
        if (domainName != null && domainName.indexOf('.') > 0) {
            fullyQualifiedHostName = new StringBuffer( String.valueOf(hostName) )
                .append('.')
                .append(domainName)
                .toString();    
        }
        else {
            logEvent( this, "dbg", "Domain name research failed, returning hostname");
            fullyQualifiedHostName = hostName;
        }
        
        return fullyQualifiedHostName;
    }
    
    /**
     * Shared by every command run on this instance: runGenericCli points it at the last stderr
     * buffer, and the WCmdFailedException messages are built from it.
     */
    private StringBuffer errorMessage = new StringBuffer();

    //needed to separate command results from other stuff in stdout
    private static final String SEP_STRING = "kjhigfedcba";
    
    /**
     * Server name used both in the server.xml path and as the argument to the status and start
     * scripts.
     */
    private static final String PORTAL_NAME = "ISC_Portal";
    
    // The return code values for ISCDiscoveryAction
    private static final int TEST_NOT_INSTALLED                    = 5;
    private static final int TEST_REGISTERED_WAS_INSTALLED         = 6;
    private static final int TEST_REGISTERED_WAS_STARTER           = 7;
    private static final int TEST_REGISTERED_BUT_UNSUPPORTED_VERSION = 8;
    /**
     * Any first character other than 5 to 8, including '-' or '0', maps here and makes discovery
     * throw.
     */
    private static final int TEST_UNKNOWN                          = 9;
    
}
