package com.syrerio.cmismp.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * This class configures and executes a command and collects the output.
 *
 * The intented use of this class is as follows:
 * <pre>
 *   String cmd1 = ...;
 *   String cmd2 = ...;
 *   String[] cmds = new String[]{cmd1, cmd2, ...};
 *   File workingDir = ...
 *   CLIExecutor cli = new CLIExecutor();
 *   cli.runCLI(cmds, workingDir, ...);
 * </pre>
 *
 * The "cmds" is an array of strings that are joined and passed to
 * the command shell. The actual command is constructed as follows
 * (on Windows the separator is "&amp;&amp; "):
 * <pre>
 *   cmd = cmds[0] + "; " + cmds[1] + "; " + ... + cmds[n]
 * </pre>
 *
 */
public class CLIExecutor {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  /**
   * Defult constructor.
   */
  public CLIExecutor() {
      this(OSInfo.getInstance());
  }

  /**
   * Constructor.
   *
   * @param operatingsys object of type OSInfo.
   */
  public CLIExecutor(OSInfo operatingsys) {

      // cmdArray[0] and [1] are fixed here for the platform's shell; runCLI only fills
      // cmdArray[2].
      os = operatingsys;

      //in the Windows platform
      if (operatingsys.isWindows()) {
          cmdArray[0] = "cmd";            //for DOS platform
          cmdArray[1] = "/C";
          // With "&& ", a later command on Windows runs only if the earlier one succeeded. The ";
          // " used below runs every command regardless.
          cmdSep = "&& ";
      } else {
          //for UNIX platform
          cmdArray[0] = "sh";
          cmdArray[1] = "-c";
          cmdSep = "; ";
      }
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   */
  public int runCLI(String[] cmds, StringBuffer stdOut, StringBuffer stdErr)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, null, stdOut, stdErr, null, true);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param stdIn the input for any prompts.
   */
  public int runCLI(String[] cmds, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, null, stdOut, stdErr, stdIn, true);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param dir the directory to run the command in
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param stdIn the input for any prompts.
   * @param waitOutput whether to wait for and collect the output
   */
  public int runCLI(String[] cmds, File dir, StringBuffer stdOut, StringBuffer stdErr, String stdIn, boolean waitOutput)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, dir, stdOut, stdErr, stdIn, waitOutput);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param dir the directory to run the command in
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param stdIn the input for any prompts.
   */
  public int runCLI(String[] cmds, File dir, StringBuffer stdOut, StringBuffer stdErr, String stdIn)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, dir, stdOut, stdErr, stdIn, true);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param dir the directory to run the command in
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param waitOutput whether to wait for and collect the output
   */
  public int runCLI(String[] cmds, File dir, StringBuffer stdOut, StringBuffer stdErr, boolean waitOutput)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, dir, stdOut, stdErr, null, waitOutput);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param dir the directory to run the command in
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   */
  public int runCLI(String[] cmds, File dir, StringBuffer stdOut, StringBuffer stdErr)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, dir, stdOut, stdErr, null, true);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param waitOutput whether to wait for and collect the output
   */
  public int runCLI(String[] cmds, StringBuffer stdOut, StringBuffer stdErr, boolean waitOutput)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, null, stdOut, stdErr, null, waitOutput);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param stdIn the input for any prompts.
   * @param waitOutput whether to wait for and collect the output
   */
  public int runCLI(String[] cmds, StringBuffer stdOut, StringBuffer stdErr, String stdIn, boolean waitOutput)
       throws IOException, InterruptedException {
       return runCLI(cmds, null, null, stdOut, stdErr, stdIn, waitOutput);
  }

  /**
   * Runs a CLI command, collecting the output in the specified container.
   *
   * @param cmds the command line tokens
   * @param envp the command's  environment
   * @param dir the directory to run the command in
   * @param stdOut the collector for standard output.
   * @param stdErr the collector for error output.
   * @param stdIn the input for any prompts.
   * @param waitOutput whether to wait for and collect the output
   */
  public int runCLI(String[] cmds, String[] envp, File dir,
                    StringBuffer stdOut, StringBuffer stdErr, String stdIn, boolean waitOutput)
       throws IOException, InterruptedException {

      // cmdBuffer and cmdArray are instance fields reused on every call, so one executor must not
      // run commands from two threads at once.
      cmdBuffer.setLength(0);
      for (int i = 0; i < cmds.length; i++) {
          // Joins the commands with the separator, so {"a","b"} becomes "a; b" on Unix or "a&& b"
          // on Windows; an empty array gives an empty command string.
          if (i > 0) cmdBuffer.append(cmdSep);
          cmdBuffer.append(cmds[i]);
      }

      cmdArray[2] = cmdBuffer.toString();

      logEvent("Exec command string: " + cmdBuffer.toString());
      // A null envp inherits this process's environment and a null dir uses the current working
      // directory.
      Process p = Runtime.getRuntime().exec(cmdArray, envp, dir);
      logEvent("Process: " + p.toString());
      // This logs the collectors' contents before any output has been read, so it shows only what
      // the caller passed in.
      logEvent("ERROR: " + stdErr.toString());
      logEvent("OUTPUT: " + stdOut.toString());

      // The process has been created. Use the collector to read its output.
      if (waitOutput) {
         logEvent("wait true");
	 return ProcessOutputReader.collectOutput(p, stdOut, stdErr, stdIn);
      } else {
         // Without waiting, the method sleeps 15 seconds and then reports the exit code only if
         // the process has already ended.
         long ms = 1000L * 15L;
         Thread.sleep(ms);
	 try {
            // exitValue throws while the process is still running; that case falls through to a
            // return of 0.
            return p.exitValue();
         } catch(Exception e) {
            // Process has not finished yet; report success
         }
         return(0);
      }
  }




  /**
   * Main body is only intend for testing purpose.
   */
    public static void main(String[] args) {
        FileReader fr = null;
        try {
            if (args.length != 0) {
                System.out.println("args.length: " + args.length);
                for (int i=0; i<args.length; i++)
                    System.out.println("args: " + args[i]);

                String[] cmds;
                String stdIn;
                // "-i file cmd..." reads file into stdin and treats the remaining arguments as
                // commands, so at least three arguments are needed.
                if ("-i".equals(args[0])) {
                    if (args.length < 3) return;
                    fr = new FileReader(args[1]);
                    StringBuffer buf = new StringBuffer();
                    int ch;
                    while ((ch = fr.read()) >= 0) {
                        buf.append((char) ch);
                    }
                    cmds = new String[args.length-2];
                    System.arraycopy(args, 2, cmds, 0, cmds.length);
                    stdIn = buf.toString();
                } else {
                    cmds = args;
                    stdIn = null;
                }
                CLIExecutor cli = new CLIExecutor();
                StringBuffer stdOut = new StringBuffer();
                StringBuffer stdErr = new StringBuffer();

                System.out.println("CLI commands to execute: " + Arrays.asList(cmds));
                if (stdIn != null)
                    System.out.println("CLI stdin: " + stdIn);

                int exitValue = cli.runCLI(cmds, stdOut, stdErr, stdIn, true);

                System.out.println("CLI returned exit value: " + exitValue);
                System.out.println("CLI returned stdout: " + stdOut.toString());
                System.out.println("CLI returned stderr: " + stdErr.toString());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (fr != null)
                try {fr.close();} catch (IOException ex) {ex.printStackTrace();}
        }
    }


  protected void logEvent(String msg) {
  }

  /**
   * OS information.
   */
  protected OSInfo getOS() {
     return os;
  }

  private OSInfo os;
  private String[] cmdArray = new String[3];
  private StringBuffer cmdBuffer = new StringBuffer();
  private String cmdSep;

}
