/*
 * Wraps the rpm command-line tool so installer code can query, install, build and erase packages
 * and check whether rpm is present. Each public operation follows the same steps. A private format
 * method builds an rpm command line with shell-quoted arguments, RPMCommandLineInterface runs it
 * through "sh -c" and captures its output in memory, and the output goes to the platform debug
 * log. Failures are logged and swallowed rather than thrown, so callers learn of problems only
 * from the log or from an empty query result. The static methods share no state besides the
 * space-separator constant.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.ibm.wizard.platform.linux390.GenericLinux390Commands;
import com.installshield.util.FileUtils;
import com.installshield.util.MemoryProcessOutputHandler;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Instances hold only version parts. Every rpm operation is static and needs no instance.
 */
public class RPM{

  /**
   * Only major and minor are set by the constructor. The other version fields stay empty unless a
   * caller assigns them directly.
   */
  public String major = "";
  public String minor = "";
  public String update = "";
  public String arch = "";
  public String OS = "";

  public static String RPM_VERSION = "RPM_VERSION";
  public static String RPMSPEC = "rpmspec";
  public static String RPMSPEC4 = "rpmspec4";

  /**
   * A one-character string holding a single space, used between every token of the generated rpm
   * command lines.
   */
  private static final String spaceSeparator = 
    new String(new byte[]{(byte)' '});

  public RPM( String major , String minor ){
    this.major = major;
    this.minor = minor;
  }

  /**
   * Returns the captured output of "rpm -q <name>". It returns an empty string when the name is
   * null or the process throws, so an empty result does not distinguish an absent package from a
   * failed query.
   */
  public static String queryRPMDB(String rpmName){
    String rpmQueryOutput = "";
    try {
      String rpmQueryCommand = formatRPMqueryCommand(rpmName);
      if( rpmQueryCommand != null ){
        rpmQueryOutput = RPMCommandLineInterface(rpmQueryCommand);
        GenericLinux390Commands.linux390PPKDebugPrint(rpmQueryOutput);
      }else{
        GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMQuerycommand. RPMDB can not be queried.");
      }
    }
    catch (Exception cx) {
      GenericLinux390Commands.linux390PPKDebugPrint("Process error while querying RPMDB. RPMDB can not be queried for the RPM Package "+rpmName);
      cx.printStackTrace();
    }
    return rpmQueryOutput;
  }


  /**
   * Runs "rpm -i" on the given file. Nothing runs when the path is null or the file does not
   * exist, because the formatter then returns null.
   */
  public static void registerRPMPackage( String filePath ) { 
    try {

      String rpmInstallCommand = formatRPMinstallCommand(filePath);

      if ( rpmInstallCommand != null ){

        String rpmInstallOutput =  RPMCommandLineInterface(rpmInstallCommand);
        GenericLinux390Commands.linux390PPKDebugPrint(rpmInstallOutput);

      } else {

        GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMInstallcommand. ISMP Components will not be entered in RPM DB.");
      }
    }
    catch (Exception cx) {
      GenericLinux390Commands.linux390PPKDebugPrint("Process error while installing RPM Package. ISMP Components is not entered in RPM DB.");
      cx.printStackTrace();
    }
  }

  /**
   * Builds a binary package from the spec file and writes it to destFilePath. The destination is
   * passed to rpm as output directory and file-name macros rather than as a plain argument.
   */
  public static void createRPMPackage( String specFilePath , String destFilePath) {
    try{
      String rpmBuildCommand = formatRPMBuildCommand(specFilePath,destFilePath);
      if ( rpmBuildCommand != null){
        String rpmBuildOutput = RPMCommandLineInterface(rpmBuildCommand);
        GenericLinux390Commands.linux390PPKDebugPrint(rpmBuildOutput);
      }else{
        GenericLinux390Commands.linux390PPKDebugPrint("Error creating RPMBuildcommand. RPM package can not be created ");
      }
    }
    catch(Exception cx){
      GenericLinux390Commands.linux390PPKDebugPrint("Process error while creating RPM Package. ISMP Components will not be registered in RPM DB.");
      cx.printStackTrace();
    }
  }
  
  /**
   * Runs "rpm -e" for the given package name. Errors are only logged, so the caller cannot tell
   * whether the removal happened.
   */
  public static void removeRPMPackage(String packageName){
    try {
      String rpmRemoveCommand = formatRPMRemoveCommand(packageName);
      if( rpmRemoveCommand != null ){
        String rpmRemoveOutput = RPMCommandLineInterface(rpmRemoveCommand);
        GenericLinux390Commands.linux390PPKDebugPrint(rpmRemoveOutput);
      }else{
        GenericLinux390Commands.linux390PPKDebugPrint("Error creating rpm remove command. RPM package can not be removed.");
      }
    }
    catch (Exception cx) {
      GenericLinux390Commands.linux390PPKDebugPrint("Process error while removing RPM Package. ISMP Components is not removed from RPM DB.");
      cx.printStackTrace();
    }
  } 
  
  /**
   * Reports true when "rpm --version" produces any output. A shell that cannot find rpm and writes
   * nothing to the captured stream yields false.
   */
  public static boolean isHostRPMSupported() {
    boolean rpmSupported = false;
    try {
      String rpmCommand = "rpm --version";
      String rpmVersion = RPMCommandLineInterface(rpmCommand);
      rpmSupported = (rpmVersion != null && rpmVersion.length() > 0);
      GenericLinux390Commands.linux390PPKDebugPrint(rpmVersion);
    }catch(Exception cx){
      GenericLinux390Commands.linux390PPKDebugPrint("Host RPM is not supported. ISMP Components will not be registered in RPM DB.");
      cx.printStackTrace();
    }
    return rpmSupported;
  }


  /**
   * Example: a destination of /tmp/out/pkg.rpm and a spec at /w/a.spec give: rpm --define '_rpmdir
   * /tmp/out' --define '_rpmfilename pkg.rpm' -bb '/w/a.spec'. The command is null when the spec
   * file is missing.
   */
  private static String formatRPMBuildCommand( String specFilePath , String rpmDestFilePath) throws IOException{


    String command = null;
    File specFile = new File(specFilePath);
    if ( specFilePath  != null && specFile.exists() ) {

      File rpmDestFile = new File(rpmDestFilePath);
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("rpm").append(spaceSeparator);
      strBuf.append("--define").append(spaceSeparator);
      // The macro name and its value are quoted together, so rpm receives "_rpmdir <dir>" as a
      // single --define argument even when the path contains spaces.
      strBuf.append(shellQuote("_rpmdir" + spaceSeparator + FileUtils.getParent(rpmDestFile.getAbsolutePath())));
      strBuf.append(spaceSeparator);
      strBuf.append("--define").append(spaceSeparator);
      strBuf.append(shellQuote("_rpmfilename" + spaceSeparator + FileUtils.getName(rpmDestFile.getAbsolutePath())));
      strBuf.append(spaceSeparator);
      strBuf.append("-bb").append(spaceSeparator);
      strBuf.append(shellQuote(specFile.getAbsolutePath()));
      command = strBuf.toString();
    }

    GenericLinux390Commands.linux390PPKDebugPrint("rpmbuildCommand = "+command);
    return command;
  }

  private static String formatRPMinstallCommand( String filePath ) throws IOException{

    String command = null;
    File rpmFile = new File(filePath);
    // Returning null here is what makes registerRPMPackage log an error instead of running rpm.
    if ( filePath != null && rpmFile.exists() ) {

      StringBuffer strBuf = new StringBuffer();
      strBuf.append("rpm").append(spaceSeparator);
      strBuf.append("-i").append(spaceSeparator);
      strBuf.append(shellQuote(rpmFile.getAbsolutePath()));
      command = strBuf.toString();
    }

    GenericLinux390Commands.linux390PPKDebugPrint("rpminstallCommand = "+command);
    return command;

  }

  /**
   * Only null is rejected. An empty name still produces "rpm -q ''".
   */
  private static String formatRPMqueryCommand( String rpmName){
    String command = null;
    if( rpmName != null ){
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("rpm").append(spaceSeparator);
      strBuf.append("-q").append(spaceSeparator);
      strBuf.append(shellQuote(rpmName));
      command = strBuf.toString();
    }
    GenericLinux390Commands.linux390PPKDebugPrint("rpmqueryCommand = "+command);
    return command;
  }
  
  private static String formatRPMRemoveCommand(String rpmName){
    String command = null;
    if( rpmName != null ){
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("rpm").append(spaceSeparator);
      strBuf.append("-e").append(spaceSeparator);
      strBuf.append(shellQuote(rpmName));
      command = strBuf.toString();
    }
    GenericLinux390Commands.linux390PPKDebugPrint("rpmRemoveCommand = "+command);
    return command;
  }

  /**
   * Wraps the value in single quotes so sh passes it through literally. Each embedded quote closes
   * the quoting, adds an escaped quote, and reopens it, so O'Brien becomes 'O'\''Brien'.
   */
  private static String shellQuote( String value ){
    StringBuffer buf = new StringBuffer("'");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        buf.append("'\\''");
      } else {
        buf.append(c);
      }
    }
    buf.append("'");
    return buf.toString();
  }

  /**
   * Passes the whole command as the single argument after -c, so sh does the word splitting that
   * the quoting in the format methods relies on. Output is collected in a byte stream and decoded
   * with the platform default charset.
   */
  private static String RPMCommandLineInterface( String command ) throws IOException, ProcessExecException
  {
    String[] cmdArray = new String[2];

    cmdArray[0] = "-c";
    cmdArray[1] = command;

    ProcessExec processThread = new ProcessExec( "sh", cmdArray );

    ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
    MemoryProcessOutputHandler memoryHandle = new MemoryProcessOutputHandler( byteArrayStream, null );

    processThread.setProcessOutputHandler( memoryHandle );
    processThread.executeProcess();
    byteArrayStream.close();

    return ( new String( byteArrayStream.toByteArray() ) );
  }
}
