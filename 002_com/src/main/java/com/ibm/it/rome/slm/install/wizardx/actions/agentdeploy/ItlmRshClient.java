/*
 * Deploys an agent to a remote endpoint over rsh and rcp by writing each batch of actions into a
 * local shell or batch script, then running that script through sh -c or cmd.exe /c. Each action
 * becomes one script line: exec actions get the rsh (remsh on HP-UX) prefix that logs in as root,
 * and copy actions get an rcp prefix. A status check between lines makes the script stop at the
 * first failing step. init must run first, to set the endpoint and local paths and probe the
 * connection. checkPlatformType then sets the remote destination used by every copy, and
 * performInstall copies the configuration and starts installagent as a blocking process.
 * returnCode also serves as a monitor: 2000 means not yet known.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.commondeploy.SupportedPlatformPrerequisiteDetectInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.transform.TransformerException;

public class ItlmRshClient extends ItlmClientBase implements ItlmClientInterface {

  public static final String COPYRIGHT = "(C) Copyright Acme Software 2002-2005. All rights reserved.";
  /**
   * The local JVM's OS decides which of these two commands the constructor picks.
   */
  private static final String STANDARD_RSH_COMMAND = "rsh";
  private static final String HP_UX_RSH_COMMAND = "remsh";
  private static final String HP_UX_OS_NAME = "hp-ux";

  private static final String CERT_FILE_NAME = "cert.arm";
  private static final String SECURITY_FOLDER = "security";

  private static final String SPACE_SEPARATOR = " ";
  private static final String QUOTE_IDENTIFIER = "\"";
  private static final String LINE_SEPARATOR = "line.separator";

  private static final String UNIX_NOT_EQUAL_CHECK = "if [ $? -ne 0 ]";
  private static final String WIN_NOT_EQUAL_CHECK = "if ERRORLEVEL 1 exit %ERRORLEVEL%";

  private static final String THEN_COMMAND = "then";
  private static final String FI_COMMAD = "fi";
  private static final String SH_EXIT_COMMAND = "exit $?";
  private static final String BASH_EXIT_COMMAND = "exit %ERRORLEVEL%";

  private static final String CHMOD_STRING = "chmod a+rx ";
  private static final String FORCE_FOLDER_REMOVE = "rm -rf ";

  private static final String WIN_EXEC_COMMAND = "cmd.exe";
  private static final String WIN_EXEC_COMMAND_FLAG = "/c";

  private static final String UNIX_EXEC_COMMAND = "sh";
  private static final String UNIX_EXEC_COMMAND_FLAG = "-c";
  private static final String ECHO_OFF_STRING = "@echo off";

  private static final String UNIX_RCP_COMMAND = "rcp -p ";
  private static final String ASCII_RCP_COMMAND = "rcp -a ";
  private static final String BINARY_RCP_COMMAND = "rcp -b ";

  /**
   * Runs the remote command as root, with -n so the remote side gets no standard input from the
   * local process.
   */
  private static final String RSH_COMMAND_FLAGS = " -l root -n ";
  private static final String PWD_COMMAND = "pwd";

  /**
   * Shared runtime that generateProcess uses to launch the wrapper script.
   */
  public static final Runtime rtm = Runtime.getRuntime();

  protected String endpoint = null;
  protected String pwd = null;

  private static final String UNIX_PROFILE_STRING = ". /.profile ; ";

  private String dest = null;
  private String locDir = null;

  /**
   * Set only by performInstall; waitFor relies on it, so it is meaningful only after an install
   * has been launched.
   */
  private Process blockingProcess = null;

  private String rshCommand;

  public ItlmRshClient() {
    // 2000 is the "no result yet" sentinel that getExitValue waits on.
    returnCode = 2000;
    getAuxiliaryFileNames();
    // For example, an os.name of "HP-UX" lowercases to contain "hp-ux", so remsh is used instead
    // of rsh.
    if (System.getProperty("os.name").toLowerCase().indexOf(HP_UX_OS_NAME) != -1)
      rshCommand = HP_UX_RSH_COMMAND;
    else
      rshCommand = STANDARD_RSH_COMMAND;
  }

  public int parseReturnCode(InputStream inputStream) throws IOException {
    // Only the first line of the process output is read; the inherited parseReturnCode(String)
    // turns it into the number.
    return parseReturnCode((new BufferedReader(new InputStreamReader(inputStream))).readLine());
  }

  public synchronized void setExitValue(int returnCode) {
    this.returnCode = returnCode;
    // Wakes every thread blocked in getExitValue so it can re-check the new value.
    notifyAll();
  }

  public synchronized int getExitValue() {
    // Looping rather than a single wait guards against spurious wakeups; interrupts are swallowed,
    // so the caller keeps waiting until a value other than 2000 is posted.
    while (returnCode == 2000) {
      try {
        wait();
      } catch (InterruptedException e) {
        // Do nothing
      }

    }
    return returnCode;
  }

  public void cleanupEnvironment() {
    // Removes the local configuration and wrapper-script files; null names are skipped, and a
    // failed delete is ignored.
    String[] filesToDelete = new String[] { confFileName, batchFileName };

    for (String fileNameToDelete : filesToDelete) {
      if (fileNameToDelete != null) {
        File orinalFile = new File(fileNameToDelete);
        if (orinalFile.exists()) {
          orinalFile.delete();
        }
      }
    }
  }// end cleanupEnvironment()

  public void init(File localRep, String endpoint, String pwd) throws UnableToConnectException {
    this.localRep = localRep;
    this.endpoint = endpoint;
    this.pwd = pwd;
    localDir = this.localRep.getAbsolutePath();
    // Strips the drive prefix, e.g. "C:\repo" becomes "\repo"; paths with no colon are kept as
    // they are.
    locDir = leaveDriver(localDir);

    int result = -1;

    String execCommand = PWD_COMMAND;

    try {

      // A remote pwd serves as a connectivity probe; any exception or nonzero exit status is
      // reported as a refused connection.
      result = execScript(new ActionToPerform[] { new ExecCommandAction(execCommand) });
    } catch (Exception e) {
      throw new UnableToConnectException("RSH connection refused for the endpoint: " + endpoint);
    }

    if (result != 0)
      throw new UnableToConnectException("RSH connection refused for the endpoint: " + endpoint);
  }

  public int exec(String command) throws IOException {
    int result = -1;

    try {
      ActionToPerform[] performs = new ActionToPerform[1];
      performs[0] = new ExecCommandAction(command);
      // The result is the number parsed from the first output line, not the process status; a
      // nonzero status raises UnableToExecuteException, which is rewrapped here as an IOException
      // carrying its message.
      result = execScriptAndCollectReturnCode(performs);
      return result;
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }
  }

  public final String getInstallPath() {
    return locDir;
  }

  private final void createWrappedCommandFile(ActionToPerform[] performs) throws IOException, InterruptedException {

    File batchFile = new File(batchFileName);
    // The script is rebuilt from scratch on every call, so each run sees only the current actions.
    if (batchFile.exists()) {
      batchFile.delete();
    }

    BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(batchFile));
    if (!isUnix) {
      // Without @echo off, cmd would echo each command to stdout, and the callers parse the first
      // line of that output.
      os.write(ECHO_OFF_STRING.getBytes());
      os.write(System.getProperty(LINE_SEPARATOR).getBytes());
    }
    int nCommand = performs.length;
    for (int i = 0; i < nCommand; i++) {
      ActionToPerform a = performs[i];
      String comm = null;
      if (a.isAnExecCommand()) {
        // it is a basic command
        comm = rshCommand + SPACE_SEPARATOR + endpoint + RSH_COMMAND_FLAGS;
      } else {
        // It is a basic copy file
        if (isUnix)
          comm = UNIX_RCP_COMMAND;
        else {
          if (a.isAsciMode())
            comm = ASCII_RCP_COMMAND;
          else
            comm = BINARY_RCP_COMMAND;
        }
      }
      // On Windows a copy needs the drive set first, because the source path has had its drive
      // stripped. For example, "C:\repo\x" writes "C:" on its own line; with no path, the drive of
      // the local repository is used.
      if (a.isRequireDriverChange()) {
        String path = a.getPath();
        // this is the copy command from local to remote
        if (path == null) {
          path = getDrive(localDir);
        } else {
          path = getDrive(path);
        }
        os.write(path.getBytes());
        os.write(System.getProperty(LINE_SEPARATOR).getBytes());
      }

      comm += a.getCommand();
      os.write(comm.getBytes());
      // The separator and failure check go only between commands, so the last command's status
      // falls through to the closing exit line.
      if (i < (nCommand - 1)) {
        // only write the line whether there is another command
        // to be performed after
        os.write(System.getProperty(LINE_SEPARATOR).getBytes());
        if (!isUnix) {
          os.write(WIN_NOT_EQUAL_CHECK.getBytes());
        } else {
          // Shell form of the same check: after a failed step, the script exits with that step's
          // status.
          os.write(UNIX_NOT_EQUAL_CHECK.getBytes());
          os.write(System.getProperty(LINE_SEPARATOR).getBytes());
          os.write(THEN_COMMAND.getBytes());
          os.write(System.getProperty(LINE_SEPARATOR).getBytes());
          os.write(SH_EXIT_COMMAND.getBytes());
          os.write(System.getProperty(LINE_SEPARATOR).getBytes());
          os.write(FI_COMMAD.getBytes());

        }
        os.write(System.getProperty(LINE_SEPARATOR).getBytes());
      }
    }

    if (!isUnix) {
      // The closing exit makes the script's own exit status equal that of the last command run.
      os.write(System.getProperty(LINE_SEPARATOR).getBytes());
      os.write(BASH_EXIT_COMMAND.getBytes());
    } else {
      os.write(System.getProperty(LINE_SEPARATOR).getBytes());
      os.write(SH_EXIT_COMMAND.getBytes());
    }
    os.close();
    // sh -c runs the file path as a command, so the script must be readable and executable.
    if (isUnix) {
      String chmodCommand = CHMOD_STRING + batchFileName;
      Process chmodProces = Runtime.getRuntime().exec(chmodCommand);
      chmodProces.waitFor();
    }
  }

  public int execScript(ActionToPerform[] performs) throws IOException, InterruptedException {
    // create the wrapped command shell to be launched
    Process prcs = generateProcess(performs);
    prcs.waitFor();
    // Returns the script's exit status; the output stream is not read here.
    return prcs.exitValue();

  }

  public String execScriptAndParseOutputProcess(ActionToPerform[] performs) throws IOException, InterruptedException, UnableToConnectException, UnableToExecuteException {
    Process prcs = generateProcess(performs);
    prcs.waitFor();
    if (prcs.exitValue() != 0) {
      throw new UnableToExecuteException();
    }
    // Only a zero exit status reaches here; the first output line is returned as text.
    return parseReturnCodeAsString(prcs.getInputStream());
  }

  public int execScriptAndCollectReturnCode(ActionToPerform[] performs) throws IOException, InterruptedException, UnableToConnectException, UnableToExecuteException {
    Process prcs = generateProcess(performs);
    prcs.waitFor();
    if (prcs.exitValue() != 0) {
      throw new UnableToExecuteException();
    }
    return parseReturnCode(prcs.getInputStream());
  }

  private Process generateProcess(ActionToPerform[] performs) throws IOException, InterruptedException {

    createWrappedCommandFile(performs);


    String[] winCommand = new String[3];
    winCommand[0] = WIN_EXEC_COMMAND;
    winCommand[1] = WIN_EXEC_COMMAND_FLAG;
    // Quoting keeps a batch path that contains spaces as one cmd argument; on Unix, sh -c receives
    // the bare path and executes it.
    winCommand[2] = encloseInQuotes(batchFileName);

    String[] unixCommand = new String[3];
    unixCommand[0] = UNIX_EXEC_COMMAND;
    unixCommand[1] = UNIX_EXEC_COMMAND_FLAG;
    unixCommand[2] = batchFileName;

    String[] command = winCommand;
    if (isUnix) {
      command = unixCommand;
    }
    return rtm.exec(command);
  }

  protected String leaveDriver(String original) {
    // For example, "C:/a/b" becomes "/a/b".
    int pos = original.indexOf(':');
    if (pos != -1) {
      return original.substring(pos + 1);
    } else
      return original;
  }

  private String getDrive(String orig) {
    // Takes the first two characters, e.g. "D:\certs" gives "D:", so the path is expected to start
    // with a drive letter.
    return orig.substring(0, 2);
  }

  private void copyFile(String file, boolean ascii) throws IOException {

    int res = -1;

    String relfile = getRelativeFileName(file);
    // On Windows the source is quoted and drive-less; CopyFileAction receives the full path so
    // that the drive-change line can be written from it.
    String src = !isUnix ? encloseInQuotes(leaveDriver(file)) : file;
    // dest is set by checkPlatformType, so that method must run before any copy.
    String trg = dest + "/" + relfile;

    String command = src + SPACE_SEPARATOR + trg;

    try {
      res = execScript(new ActionToPerform[] { new CopyFileAction(command, !isUnix, file, ascii) });
    }

    catch (IOException e) {
      // res stays -1 and the failure is reported below
    } catch (InterruptedException e) {
      // An IOException from the run leaves res at -1, so it ends in the generic copy failure
      // below.
      throw new IOException("unable to complete the copy, the operation has been suddenly interrupted");
    }

    if (res != 0) {
      throw new IOException("Unable to copy the file " + file);
    }
  }// end copyFile

  public void checkPlatformType(String platform) throws UnsupportedPlatformException, TransformerException, IOException, UnableToExecuteException {
    os = platform;
    // get the detect problem script fo the right platform
    SupportedPlatformPrerequisiteDetectInfo info = (SupportedPlatformPrerequisiteDetectInfo) supportedOS.get(platform);

    if (info == null) {
      // throw an UnexpectedPlatformException
      throw new UnsupportedPlatformException(platform);
    }

    // setting exit value generic
    int res = 2000;

    // remove old dir
    try {
      // Both steps run in one script, so mkdir runs only if the removal succeeded.
      res = execScript(new ActionToPerform[] { new ExecCommandAction("rm -rf " + "/tmp/itlm_agent_install"), new ExecCommandAction(" mkdir " + "/tmp/itlm_agent_install") });
    } catch (Exception e1) {
      throw new UnableToExecuteException(e1.getMessage());
    }

    if (res != 0) {
      throw new IOException("Unable to remove old directory");
    }
    res = 2000; // setting exit value generic

    // rcp remote syntax differs by platform: "root@host:/tmp/itlm_agent_install" on Unix,
    // "host.root:/tmp/itlm_agent_install" on Windows.
    dest = isUnix ? "root@" + endpoint + ":" + "/tmp/itlm_agent_install" : endpoint + ".root:" + "/tmp/itlm_agent_install";

    String prereqDetectScript = info.getPrerequisiteScriptName();
    if (prereqDetectScript == null) {
      // With no detection script, the method ends here, after preparing the remote directory and
      // dest but without any prerequisite check.
      return;
    }
    String scriptName = info.getScriptFileName(); // getting the
    // script name
    copyFile(localDir + (isUnix ? dos2Unix(prereqDetectScript) : unix2Dos(prereqDetectScript)), true);

    // change prereq check permissions
    try {
      res = execScript(new ActionToPerform[] { new ExecCommandAction(CHMOD_STRING + "/tmp/itlm_agent_install" + "/" + scriptName) });
    } catch (Exception e1) {
      throw new UnableToExecuteException("Cannot change prerequisite check file's permissions" + e1.getMessage());
    }

    if (res != 0) {
      throw new UnableToExecuteException("Cannot change the permissions of the prerequisites check file ");
    }

    // execute prereq check
    String output = null;
    try {
      // The check runs remotely, and its first output line is handed to parsePlatformReturnCode
      // along with the platform.
      output = execScriptAndParseOutputProcess(new ActionToPerform[] { new ExecCommandAction("/tmp/itlm_agent_install".concat("/").concat(scriptName)) });
    } catch (Exception e) {
      throw new UnableToExecuteException("Cannot execute the prerequisite check " + e.getMessage());
    }

    parsePlatformReturnCode(os, output);

  }

  public void copyFiles(String agentUri) throws IOException {

    int exitCode = -1;
    // first copy all the files of the environment
    SlmInstallerFilter filt = new SlmInstallerFilter(env);
    try {
      // The filter is built from the environment and fed transformedProp; afterwards it supplies
      // the file URIs to copy.
      filt.filtering(transformedProp);
    } catch (SlmAppletException e1) {
      throw new IOException(e1.getMessage());
    }
    StringBuffer commandBuffer = new StringBuffer("");

    for (int i = 0; i < filt.length(); i++) {
      // The URIs are joined by spaces, and dest is appended last, so one rcp call copies every
      // file.
      String tmp = isUnix ? dos2Unix(filt.getUri(i)) : encloseInQuotes(unix2Dos(filt.getUri(i)));
      commandBuffer.append(tmp);

      commandBuffer.append(SPACE_SEPARATOR);
    }

    // manage certificate
    String certPathBase = ItlmClientBase.getCertPath();
    String certPath = null;
    String secPath = locDir + File.separator + SECURITY_FOLDER;
    if (certPathBase == null) {
      certPath = secPath + File.separator + CERT_FILE_NAME;
      // Without a separate certificate location, the repository's security/cert.arm goes into the
      // same rcp call.
      commandBuffer.append(isUnix ? certPath : encloseInQuotes(certPath)).append(SPACE_SEPARATOR);
    } else {
      // copyFile changes to the certificate's own drive, which may not be the repository's
      copyFile(certPathBase + File.separator + CERT_FILE_NAME, false);
    }

    commandBuffer.append(dest);

    String command = commandBuffer.toString();


    try {
      // A null path makes the drive-change line use the local repository's drive.
      exitCode = execScript(new ActionToPerform[] { new CopyFileAction(command, !isUnix, null, false) });
    } catch (Exception e) {
      throw new IOException(e.getMessage());
    }

    if (exitCode != 0) {
      throw new IOException("Unable to copy files");
    }

    // An empty agent URI means there is no extra agent package to copy.
    if (!agentUri.equals("")) {

      copyFile(agentUri, false);
    }
  }// end copyFiles()

  private String encloseInQuotes(String param) {
    StringBuffer strb = new StringBuffer(QUOTE_IDENTIFIER); // opening quotes
    strb.append(param);
    strb.append(QUOTE_IDENTIFIER); // closing quotes

    return strb.toString();
  }// end encloseInQuotes()

  private void setBlockingProcess(Process p) {
    this.blockingProcess = p;
  }

  public int waitFor() throws InterruptedException {
    // Blocks until the process started by performInstall exits.
    return blockingProcess.waitFor();
  }

  public int performInstall(String environment, String user, String pwd, int timeout, int Result, int tentAtt, String applicServer, int ver, int nodeRelease, String confFile,
      String agentUri) throws UnableToExecuteException {
    int execResult = 0;
    try {
      // FIRST CREATE THE CONF FILE

      prepareAgentConfigurationFile(environment, user, pwd, timeout, Result, tentAtt, applicServer, ver, nodeRelease, confFile, agentUri);

      // second copy the configuration file onto the remote endpoint
      copyFile(localDir.concat(File.separator).concat(confFileName), true);

      try {
        execResult = execScript(new ActionToPerform[] {
            // changing permissions to agent install utility

            new ExecCommandAction(CHMOD_STRING + "/tmp/itlm_agent_install" + "/" + "installagent") });
      } catch (Exception e1) {
        throw new UnableToExecuteException("Cannot change the installagent's permissions because of : " + e1.getMessage());

      }

      if (execResult != 0) {
        throw new UnableToExecuteException("Cannot change the installagent permissions");
      }

      String profileString = ""; // profile variable needed by sh to get all
      // the hpux stuff
      if (os.toLowerCase().equals("hpux")) {
        profileString = UNIX_PROFILE_STRING;
      }

      // The resulting line is the optional profile prefix, then
      // "/tmp/itlm_agent_install/installagent /tmp/itlm_agent_install -f /tmp/itlm_agent_install/"
      // plus the configuration file name; the process is started here without waiting.
      setBlockingProcess(generateProcess(new ActionToPerform[] { new ExecCommandAction(profileString + "/tmp/itlm_agent_install" + "/" + "installagent" + " " + "/tmp/itlm_agent_install"
          + SPACE_SEPARATOR + "-f" + SPACE_SEPARATOR + "/tmp/itlm_agent_install".concat("/").concat(confFileName)) }));

      // The final result comes from completeProcess, given this client and the value 6.
      execResult = completeProcess(this, 6);

      return execResult;
    } catch (Exception e) {
      throw new UnableToExecuteException(e.getMessage());
    } finally {
      // Runs on success or failure, so the local configuration and script files never outlive the
      // call.
      cleanupEnvironment();
    }
  }

}
