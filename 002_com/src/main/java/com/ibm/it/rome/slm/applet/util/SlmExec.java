/*
 * Runs external commands for the applet, either directly or through a temporary .bat or .sh
 * wrapper script, and wraps each started process in SlmProxyProcess. On AIX only, the
 * constructor's init captures the current environment by running env, restores LIBPATH from
 * NS4_OLDLIBPATH, and stores the result in the static env array. Every exec overload then starts
 * processes with that array, or with the inherited environment while it is null. Because env and
 * envOk are static, later instances skip the capture once one init has completed, whatever OS name
 * they pass. execScript writes the wrapper into the environment's user home, runs it through
 * cmd.exe or sh, and waits for it to finish.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Class to manage the java.lang.Process allowing by the way windows.bat file
 * and unix scripts.sh
 *
 */

public class SlmExec {
   static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
  
   private SlmEnvironment environment;

   private SlmLogger logger = new SlmLoggerImpl(SlmExec.class.getName());

   /**
    * Set only by the AIX branch of init; while it is null, the exec overloads let the child
    * inherit this process's environment.
    */
   private static String[] env = null;
   /**
    * Set once an init gets past the OS check, even on platforms other than AIX, so from then on
    * init does nothing.
    */
   private static boolean envOk = false;
   private static final String OS_NAME = "os.name";
   private static final String EXEC_FILE_NAME="commandExec";
   private static final String WINDOWS_EXTENSION = ".bat";
   private static final String UNIX_EXTENSION = ".sh";   
   
   /** inits the "good" environment used when a new c.l.Process 
    * is created
    * */

   private void init(String OSName) throws IOException {
      logger.debug("[ENTRY]: init method");
    
      if (!envOk) {
         // A null OSName falls back to the os.name system property; the comparison ignores case,
         // so AIX and aix both match.
         if (OSName == null) {
            logger.debug("Getting osname...");
            OSName = new String(System.getProperty(OS_NAME));
         } else {
            OSName = new String(OSName);
         }
         
         if (OSName.equalsIgnoreCase("aix")) {
            logger.debug("AIX, building exec environment");
            logger.debug("Getting old environment: ");

            Process proc = Runtime.getRuntime().exec("env");
            BufferedReader reader = new BufferedReader(
                  new InputStreamReader(proc.getInputStream()));
        
            String str = "";
            int timeElapsed = 0;
            
            Properties prop = new Properties();

            // Ends when readLine yields null or after 10 polls found nothing ready; each such poll
            // sleeps 100 ms, so idle waiting is capped at about one second, and timeElapsed counts
            // only idle polls, not lines read.
            while ( str != null && timeElapsed<10 ) {
               if ( reader.ready() ) {
                  str = reader.readLine();
                  StringTokenizer token = new StringTokenizer(str, "=");

                  // Splits at the first =: nextToken("") returns the rest of the line starting
                  // with the =, which substring(1) drops, so A=b=c gives key A and value b=c,
                  // while a line with no = keeps the empty value.
                  String key = token.nextToken();
                  String value = "";
                  try {
                     value = token.nextToken("").substring(1);
                  } catch (NoSuchElementException e){
                     // the variable is set but has no value
                  }
                  logger.debug(key+"="+value);
                  prop.put(key, value);
                  continue;
               } else {
                  try { Thread.sleep(100); } catch (InterruptedException ie) {}
                  timeElapsed++;
               }
            }
            reader.close();
            // When the saved variable exists, child processes get its value as LIBPATH in place of
            // the captured one.
            String old = prop.getProperty("NS4_OLDLIBPATH");
            if ( old != null ) {
               logger.debug("Setting LIBPATH="+prop.getProperty("LIBPATH")+
                     " to NS4_OLDLIBPATH="+old);
               prop.put("LIBPATH", old);
            }
            
            logger.debug("Making new env String array:");
            // Properties holds each key once and propertyNames lists exactly those keys here, so
            // the array is filled with no gaps.
            env = new String[prop.size()];
            int i = 0;
            for (Enumeration e = prop.propertyNames() ; e.hasMoreElements();){
               String k = (String)(e.nextElement()).toString();
               String v = prop.getProperty(k);
               logger.debug(k+" = "+v); 
               env[i] = k + "=" + v;
               i++;
            }
            
        
         }
         envOk = true;
      }
      logger.debug("[EXIT]: init method");
   }

   public SlmExec(SlmEnvironment environment, String OSName)
         throws IOException {
      logger.debug("Creating a new exec environment (env, osName=" + OSName
            + " )");
      this.environment = environment;
      init(OSName);
   }

   public Process exec(String command) throws IOException {
      return exec(command, null);
   }

   /** wraps the command in a ".bat" or ".sh" file and returns the file name,
    *  or null if making the Unix script executable was interrupted.
    *  */

   private final String createWrappedCommandFile(String command) throws IOException {
      if(command==null){
         throw new IOException("Error. Unable to create null command");
      }
      String fullCommand = command;
      boolean isUnix = environment.isUnix();
      
      //Create the file where put the commands, with a unique name
      String userHome = environment.getUserHome();
      // With no user home, the null directory makes File.createTempFile use the system temporary
      // directory; the name it picks is unique, so concurrent wrappers do not collide.
      File commandDir = (userHome == null) ? null : new File(userHome + environment.getFileSeparator());
      File commandFile = File.createTempFile(EXEC_FILE_NAME,
                        isUnix?UNIX_EXTENSION:WINDOWS_EXTENSION, // extension
                        commandDir); // directory
      String commandFileName = commandFile.getPath();
      
      logger.debug("temporaney file : " + commandFileName);
      
      BufferedOutputStream buf = new BufferedOutputStream(
            new FileOutputStream(commandFile));
      
      try {
         // The Windows wrapper is three lines: @echo off, the quoted command, then exit
         // %ERRORLEVEL% so the batch file exits with the command's code; the Unix wrapper holds
         // only the command, with no trailing newline.
         if (!isUnix) {
            buf.write("@echo off".getBytes());
            buf.write(System.getProperty("line.separator").getBytes());
         
            // The whole string, arguments included, goes inside one pair of quotes.
            fullCommand=encloseInQuotes(command);
         }
         logger.debug("fullCommand : " + fullCommand);
         buf.write(fullCommand.getBytes());
            
         if(!isUnix){                  
            buf.write(System.getProperty("line.separator").getBytes());
            buf.write("exit %ERRORLEVEL%".getBytes());
         }
      
      } catch (IOException e) {
         throw e;
      } finally {
         // Closing in finally releases the file whether or not a write failed.
         buf.close();
         
      }

      
      if(isUnix){
         try {
            // Mode 700 lets only the owner read, write and run the script, and waitFor makes sure
            // the mode is set before execScript starts it; an interruption returns null, which
            // execScript turns into an IOException.
            Runtime.getRuntime().exec(new String[]{"chmod", "700", commandFileName}).waitFor();
         } catch (InterruptedException e) {
            logger.debug("The process was suddenly interrupted, error: ", e);
            return null;
         }
      }
      
      return commandFileName;
      
   }
   
   
   /*
    * Encloses the string within quotes 
    */
   
   public static String encloseInQuotes(String s) {
	   // Adds one quote at each end without escaping anything inside; for example, C:\My Dir
	   // becomes "C:\My Dir".
	   StringBuffer newString = new StringBuffer("\"");
	   newString.append(s);
	   newString.append("\"");
	   
	   return newString.toString();
   }


   public Process execScript(String command) throws IOException,SlmAppletException{
      String realCommand = createWrappedCommandFile(command);
      
      if(realCommand==null){
         throw new IOException("operation interrupted when creating the file");
      }
      
      // Both arrays are built, but only the one matching environment.isUnix() is run; on Windows
      // the script path is quoted again for cmd /c so blanks in it survive.
      String[] win = {"cmd.exe", "/c", encloseInQuotes(realCommand)};
      String[] nix = {"sh", "-c", realCommand};

      Process process = exec(environment.isUnix()?nix:win);

      int execResult=0;

      try {
         // Blocks until the script exits, so the process returned below has already ended.
         execResult = process.waitFor();
         logger.debug("the result of the script execution is : " + execResult);
      } catch (InterruptedException e) {
         logger.debug("an error occurred since the process was interrupted", e);
         throw new IOException(e.getMessage());
      }

      // Math.abs(-14) is 14, so only exit status 14 matches; the message code receives the text
      // -14 as its argument, and every other status falls through to the cleanup.
      if(execResult==Math.abs(-14)){//exit code signalling missing administrative privileges
         SlmAppletMsgFactory.setMsgCode(
               "CODIN0903E",
               new Object[]{Integer.toString(-14)});
         throw new SlmAppletException("The user running the applet has not got administrative privileges");                  
      }
      // we can ignore the return code of the process
      
      File f = new File(realCommand);
      f.delete();
      
      return process;
   }
   
   public Process exec(String command, String logName) throws IOException {
      SlmProxyProcess process;
      // Runtime.exec(String) splits the command on whitespace, so arguments that contain blanks
      // need the String[] overload below.
      if (env != null) {
         process = new SlmProxyProcess(Runtime.getRuntime().exec(command, env), logName, environment.isUnix());
      } else {
         process = new SlmProxyProcess(Runtime.getRuntime().exec(command), logName, environment.isUnix());
      }
      return process;
   }
   
   public Process exec(String[] array) throws IOException{
      return exec(array, null);
   }
   
   public Process exec(String[] array, String logName) throws IOException {
      SlmProxyProcess process;
      if (env != null) {
         process = new SlmProxyProcess(Runtime.getRuntime().exec(array, env), logName, environment.isUnix());
      } else {
         process = new SlmProxyProcess(Runtime.getRuntime().exec(array), logName, environment.isUnix());
      }
      return process;
   }
}
