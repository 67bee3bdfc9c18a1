package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.slm.install.util.commondeploy.SupportedPlatformPrerequisiteDetectInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.tivoli.remoteaccess.FileInfo;
import com.ibm.tivoli.remoteaccess.ProgramOutput;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;
import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Collection;

import javax.xml.transform.TransformerException;

/**
 * 
 * This class implements the Agent Installer proxy used while the installation process
 * is performed on a remote host.
 * 
 */
public class ItlmRemoteClient extends ItlmClientBase implements ItlmClientInterface
{
    public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";
    /**
     * @commentary Connection timeout in milliseconds. Currently, 2 min
     */
    private static final int TIMEOUT_VALUE = 2 * 60 * 1000;
    private static final String TEMP_FILE_NAME = "check.sh";
    private String[] commandToExecute;
    private String commandLine = null;

    private static final String RELATIVE_INSTALL_PATH = "itlm_agent_install";

    private Collection log;

    /**
     * <p> Remote installation constructor</p>
     * <p> Initialize environment using common code and the given remote access object.
     * @param local : local repository directory
     * @param ra : remote access object used to reach the target host
     * @param log : collection receiving diagnostic messages
     **/
    public ItlmRemoteClient(File local, RemoteAccess ra, Collection log)
    {
        // Fields such as localRep, ra, isSecure and the auxiliary file names are inherited from
        // the base class and must be set before getAuxiliaryFileNames runs.
        this.localRep = local;
        this.log = log;
        this.ra = ra;
        localDir = localRep.getAbsolutePath();
        isSecure = true;
        getAuxiliaryFileNames();
    }

    public void cleanupEnvironment()
    {
        // Dropping the remote access reference means any later remote call on this instance fails,
        // so this must be the last step of a deployment.
        ra = null;
        // If no configuration file was ever prepared, there is nothing local to delete.
        if (confFileName == null)
        {
            return;
        }
        File f = new File(confFileName);
        if (f.exists() == true)
        {
            f.delete();
        }
    }

    /**
     * checkPlatformType method checks if the target platform is supported.
     * It prepares the remote working directory and, when a prerequisite
     * script is defined for the platform, runs it on the remote host and
     * parses its output.
     * @throws javax.xml.transform.TransformerException
     */
    public void checkPlatformType(String osType) throws UnsupportedPlatformException,
            TransformerException, IOException, UnableToExecuteException
    {
        String[] command = null;
        os = osType;
        // The OS, separator, temp dir and remoteDir are all derived here, so this method must run
        // before copyFiles or performInstall, which both use remoteDir.
        isWindows = ra.getOS().isWindows();
        separator = ((isWindows) ? "\\" : "/");
        tempDir = ra.getTempDir().trim();
        // For example, a Unix temp dir "/tmp" gives remoteDir "/tmp/itlm_agent_install".
        remoteDir = tempDir.concat(separator).concat(RELATIVE_INSTALL_PATH);
        SupportedPlatformPrerequisiteDetectInfo supportedPlatformPrerequisiteDetectInfo = (SupportedPlatformPrerequisiteDetectInfo) supportedOS
                .get(osType);
        // The platform check against the supported table happens before anything is created on the
        // remote host.
        if (supportedPlatformPrerequisiteDetectInfo == null)
        {
            throw new UnsupportedPlatformException(osType);
        }
        if (isWindows)
        {
            // On Windows, mkdir fails if the directory exists, so a leftover directory is removed
            // first; the Unix branch does both in one shell line.
            command = new String[] { "cmd /c if exist", remoteDir, "rmdir /S /Q", remoteDir };
            executeCommand(command, false, false, false);
        }
        command = isWindows ? new String[] { "cmd /c", "mkdir", remoteDir }
                : new String[] { "rm -rf", remoteDir, "; mkdir", remoteDir };
        // Make a new directory on the remote SsgE server        
        executeCommand(command, false, false, false);
        // Now get the script file to check platform against the ITM supported OS.        
        String prereqCheckScript = supportedPlatformPrerequisiteDetectInfo
                .getPrerequisiteScriptName();
        // A platform with no prerequisite script is accepted after the working directory is
        // created.
        if (prereqCheckScript == null)
        {
            return;
        }
        ra.setCurrentDirectory(remoteDir);
        File file = new File(localRep, prereqCheckScript);
        String temporaryRemoteFile = supportedPlatformPrerequisiteDetectInfo.getScriptFileName();
        // Send file to script to SsgE host for testing
        ra.putFile(file.getCanonicalPath(), temporaryRemoteFile);
        // Now execute it
        command = isWindows ? new String[] { "cmd /c", "cd", remoteDir, "&&", temporaryRemoteFile }
                : new String[] { "cd", remoteDir, "; tr -d '\\r' < ",
                        supportedPlatformPrerequisiteDetectInfo.getScriptFileName(), " >",
                        TEMP_FILE_NAME, "; chmod +x", TEMP_FILE_NAME, " ; ./" + TEMP_FILE_NAME };
        // A nonzero exit of the script surfaces as a ConnectException from executeCommand, before
        // the output is parsed.
        String targetOutput = executeCommand(command, false, false, false);
        // compare return output of the script against the supported OS array    
        parsePlatformReturnCode(osType, targetOutput);
    }

    /**
     * @return String getInstallPath
     */
    @Override
    public final String getInstallPath()
    {
    	// Returning local directory: to be converted.
        return localDir;
    }

    /**
     * Joins the parts with single spaces, so each element may itself hold several shell words; an
     * empty array gives "".
     */
    private String convertToString(String[] cmd)
    {
        StringBuffer lines = new StringBuffer();
        int dim = cmd.length;
        for (int i = 0; i < dim; i++)
        {
            lines.append(cmd[i]);
            if (i < dim - 1)
            {
                lines.append(" ");
            }
        }
        return lines.toString();
    }

    /**
     * Method perform remote action
     */
    protected final String executeCommand(String[] cmd, boolean iswait,
            boolean interactive, boolean showSession) throws ConnectException
    {
        ProgramOutput po = null;
        String noCred = null;
        // The iswait argument selects between the timed and the untimed run, but the Windows path
        // always passes this timeout.
        int timeout = 2 * 60 * 1000;
        try
        {
            // Interactive or visible sessions are only possible through the Windows protocol.
            if ((interactive || showSession)
                    && !(ra instanceof WindowsProtocol))
            {
                throw new ConnectException("options not supported on this target. ");
            }
            commandLine = convertToString(cmd);
            // On a Windows target a plain non-interactive call also takes this branch, since
            // showSession is false.
            if ((ra instanceof WindowsProtocol) && (interactive || !showSession))
            {
                po = ((WindowsProtocol) ra).run(commandLine, noCred, timeout, interactive,
                        showSession);
            }
            else
            {
                if (iswait)
                {
                    po = ra.run(commandLine, timeout);
                }
                else
                {
                    po = ra.run(commandLine);
                }
            }
        }
        catch (IOException e)
        {
            // IO failures are rethrown as ConnectException, so callers see one exception type for
            // transport and command failures.
            throw new ConnectException(e.toString());
        }
        if (po == null)
        {
            throw new ConnectException(
                    "unable to get a Program Output result after the execution of the command.");
        }
        int retcode = po.getReturnCode();
        // Any nonzero exit code is treated as failure; the message carries the full command line
        // and any stderr or stdout text.
        if (retcode != 0)
        {
            StringBuffer sb = new StringBuffer("unable to perform the action : " + commandLine
                    + ". The following error occurred " + retcode);
            if (hasOutput(po.getStderr()))
            {
                sb.append(". [command stderr]: " + po.getStderr());
            }
            if (hasOutput(po.getStdout()))
            {
                sb.append(". [command stdout]: " + po.getStdout());
            }
            throw new ConnectException(sb.toString());
        }
        else
        {
            return po.getStdout();
        }
    }

    private boolean hasOutput(String output)
    {
        // Both null and the empty string count as no output.
        return ((output != null) && (!output.equals("")));
    }

    /**
     * 
     * copy files to SsgE for installation
     * @param lwiFilePath : path of the monitoring lwi file, empty if none
     * @throws IOException
     *         .
     */
    public void copyFiles(String lwiFilePath)throws UnsupportedPlatformException , IOException       
    {
        ra.setCurrentDirectory(remoteDir);
        String xPath =  getCertPath();
        File fileCertPath = null;
        if (xPath == null)
        {
            // Without a configured certificate path, cert.arm is taken from the "security" folder
            // of the local repository.
            fileCertPath = new File(localRep, "security");
        }
        else
        {
        	fileCertPath = new File(xPath);        	
        }
        // Copy the certificate
        ra.putFile(new File(fileCertPath, "cert.arm").getCanonicalPath(),"cert.arm");
        // Copy the monitoring lwi
        if (!lwiFilePath.equals(""))
        {
            File monitoringLwi = new File(lwiFilePath);
            ra.putFile(monitoringLwi.getCanonicalPath(),monitoringLwi.getName());
        }
        SlmInstallerFilter filter = new SlmInstallerFilter(env);
        try
        {
            // The filter resolves the list of installer files from the transformed properties;
            // each resulting file is copied under its own name into remoteDir.
            filter.filtering(transformedProp);
        }
        catch (SlmAppletException e)
        {
            throw new IOException(e.getMessage());
        }
        // Now getting files from entry 0 of filtered files.        	
        for (int i = 0; i < filter.length(); i++)
        {
            File currentFile = new File(filter.getUri(i));
            ra.putFile(currentFile.getCanonicalPath(),currentFile.getName());
        }        
    }

    /**
     * performInstall
     * Prepares the agent configuration file, transfers it to the remote host
     * and runs the agent installer there.
     * @return int
     * @throws UnableToExecuteException 
     */
    public int performInstall(String serverHostname, String remoteUsername,
            String remotePassword, int port, int retry, int delay, String startFrom,
            int allowReboot, int netSpeed, String serverUrlPolicy,
            String serverUrlItlm, String proxyUser, String proxyPasswd)
            throws UnableToExecuteException
    {
    	// Preparing the configuration file to be placed on ItlmServer in order to drive the
    	// installation processes: directives are parsed accordingly.
        try
        {
        	prepareAgentConfigurationFile(
        			serverHostname, 
                    remoteUsername, 
                    remotePassword, 
                    port, 
                    retry, 
                    delay, 
                    startFrom, 
                    allowReboot, 
                    netSpeed, 
                    serverUrlPolicy, 
                    serverUrlItlm, 
                    proxyUser, 
                    proxyPasswd);
        }
        catch (UnableToParseException e1)
        {
            // Parse failures of the configuration are reported as execution failures to the
            // caller.
            throw new UnableToExecuteException(e1.getMessage());
        }
        // --------------------------------------------------------------------
        // Transfering to the ITLM server the filled configuration file. The
        // file is, of course, the one being set from the files typically used
        // locally.
        // --------------------------------------------------------------------            
        String remoteConfFile;
        try
        {
            ra.setCurrentDirectory(remoteDir);
            File confFile = new File(confFileNameAbsolutePath);
            remoteConfFile = confFile.getName();
            // Sent as a text file, unlike the binaries, so the transfer may adapt line endings.
            ra.putTextFile(confFile.getCanonicalPath(),remoteConfFile);
            // --------------------------------------------------------------------
            // Coding additional piece of code to control the file has been copied 
            // successfully onto the ITLM SsgE system.
            // --------------------------------------------------------------------            
            int attempt = 0;
            boolean bDone = false;            
            int txtTime = 100;
            String txtFileName = remoteConfFile;
            String msgLogAarray = "Probing for configuration file...";
            // Polls up to 10 times, 100 ms apart (about one second in total), until the remote
            // copy exists with nonzero size; if it never does, installation still proceeds and
            // only the log records it.
            while (!bDone && (attempt < 10))
            {
                try
                {
                    attempt++;
                    msgLogAarray += "Attemt #" + attempt + "\n";
                    FileInfo[] fl = ra.listFiles(txtFileName);
                    if((fl.length > 0) && fl[0].getFileSize() > 0)
                    {
                    	// File is present and different from
                        // an empty length 0 file, all is working
                        // like expected, we can avoid to loop
                        // any longer...	
                        bDone = true; 
                        msgLogAarray += "Found not empty conf file: " + txtFileName + " size: " + 
                        				fl[0].getFileSize() + "\n";                        
                        break;
                    }
                    if (fl.length == 0)
                    {
                    	// Not found
                    	msgLogAarray += txtFileName + " not found"+"\n";        	
                    }else
                    {
                    	// Found but empty
                    	msgLogAarray += txtFileName + " found empty"+"\n";         	
                    }
                    msgLogAarray += "sleep for " + txtTime +"ms";
                    Thread.sleep(txtTime);
                }
                catch (Exception e)
                {
                    // Any failure during a probe is logged and counts as one attempt, so the loop
                    // always ends after at most 10 tries.
                    msgLogAarray += e.getMessage()+"\n";                    
                }                    
            }
            log.add(msgLogAarray);
        }
        catch (IOException e)
        {
            throw new UnableToExecuteException(e.getMessage());
        }           
        //--------------------------------------------------------------
        // -f (-f <configuration file>) Installation configuration filename (default config file name config.properties)
        //--------------------------------------------------------------
        String[] session = isWindows ? new String[] { "cmd /c", "cd", remoteDir, "&& installagent.exe",
                remoteDir,
                "-f",remoteDir.concat(separator).concat(remoteConfFile) } : new String[] {
                "cd", remoteDir, "; chmod +x installagent",
                " ; ./installagent",
                remoteDir,
                "-f", remoteDir.concat(separator).concat(remoteConfFile) };
        // --------------------------------------------------------------------
        setSessionArguments(session);
        // The session command is stored first because completeProcess drives the run through
        // waitFor on this instance.
        return completeProcess(this , 6);
    }

    public void executeWithoutWaiting(String[] session) throws UnableToExecuteException
    {
        try
        {
            executeCommand(session, false, false, false);
        }
        catch (ConnectException e)
        {
            throw new UnableToExecuteException(e.getMessage());
        }
    }

    /**
     * This method executes the command passed as parameter on the ITLM
     * server and returns
     * when the command returns a correct error code and the return filter has
     * been applied.
     * 
     * @param command
     *        the command to execute
     * @return returns the error code of the process.
     * 
     * @throws UnableToExecuteException 
     */
    @Override
    public int exec(String command) throws UnableToExecuteException, IOException
    {
        // The single string is passed as the whole command line; its stdout, not the process exit
        // code, is parsed into the returned code.
        return parseReturnCode(executeCommand(new String[]  { command }, false, false, false));        
    }

    /**
     * Executes the session arguments previously set on the remote host.
     */
    @Override
    public void waitFor() throws UnableToExecuteException
    {
        // Runs whatever was last given to setSessionArguments; calling it before that passes a
        // null array.
        executeWithoutWaiting(commandToExecute);
    }

    public void setSessionArguments(String[] args)
    {
        commandToExecute = args;
    }
   
}
