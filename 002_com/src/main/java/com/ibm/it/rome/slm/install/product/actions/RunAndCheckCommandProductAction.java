/*
 * Runs a command through the inherited generic-command support, then judges success by scanning
 * the command's combined stdout and stderr for configured success and failure substrings. exec
 * clears the local buffers, records the command, runs it and returns 0 only when the scan passes;
 * every other path returns 8. The local buffers hold status messages that getStdOut and getStdErr
 * place ahead of the inherited output.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.StringReader;

public class RunAndCheckCommandProductAction extends RunGenericCommandProductAction implements Executable {
  
  public static final String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";

  /**
   * Either string may be null; blank or whitespace-only values count as null once the output is
   * checked.
   */
  private String successString = null;
  private String failureString = null;

  private StringBuffer stdOut = new StringBuffer();
  private StringBuffer stdErr = new StringBuffer();
   
  public RunAndCheckCommandProductAction() {
    super();
  }
  
  public int exec() {
    
    final String methodName = "exec";
    logEvent(this,"dbg","Entering "+methodName);
    
    // Stays 8 unless the command runs and its output passes the check.
    int returnCode = 8;
    stdOut = new StringBuffer();
    stdErr = new StringBuffer();
    
    try {

      setStopOnError(true);
      registerInstallCommand(createLoggingCommand());
      executeCmd();
      // Calls the inherited getters so that only the command's own output is scanned, not the
      // local status text that this class's getters would add.
      if (!isParsedOutputOK(new StringReader(super.getStdOut() + super.getStdErr()))) {
        stdOut.append(getString("ERROR_command_failed"));
        stdOut.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessage", "errorUnexpectedOutput"));
      } else {
        stdOut.append(getString("MESSAGE_command_complete"));
        returnCode = 0;
      }
      
    } catch (java.io.FileNotFoundException t) {

      stdOut.append(getString("ERROR_cli_execute_fail"));

    } catch (ProductException t) {

      stdOut.append(getString("ERROR_command_failed"));
      // The exit code is appended only when it is nonzero.
      if (getExitValue()!=0) stdOut.append(new StringBuffer().append(" RC:  ").append(getExitValue()).toString());

    } catch (Throwable t) {
      
      logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
      stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
      stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));
      
    }
    
    logEvent(this,"dbg","Exiting "+methodName);
    return returnCode;
    
  }
  
  public String getStdOut() {
    // Local status text comes first, then a newline, then the inherited command output.
    return new StringBuffer().append(stdOut.toString()).append('\n').append(super.getStdOut()).toString();
  }
  
  public String getStdErr() {
    return new StringBuffer().append(stdErr.toString()).append('\n').append(super.getStdErr()).toString();
  }
  
  /**
   * Scans the command output for the success and failure strings.
   */
  private boolean isParsedOutputOK(Reader commandOutput) throws Exception {

    if (successString != null) {
      // Clearing the field itself means the getters also return null afterwards.
      if (successString.trim().length() == 0) successString = null;
    }

    if (failureString != null) {
      if (failureString.trim().length() == 0) failureString = null;
    }

    String line = null;

    BufferedReader br = new BufferedReader(commandOutput);
    
    try {

      while ( (line=br.readLine()) != null ) {

        // Lines are read in order and the first matching line decides; a line containing both
        // strings counts as success.
        if ((successString != null) && (line.indexOf(successString) != -1)) return true;  // A success match has the highest priority
        if ((failureString != null) && (line.indexOf(failureString) != -1)) return false;

      } // end while
    
      br.close();
      // When no line matched, the check passes only if just a failure string is set. For example,
      // failureString "ERROR" with a blank successString and output "done" gives true, while
      // setting both strings or neither gives false.
      if ((failureString != null) && (successString==null)) return true;
      if ((failureString == null) && (successString != null)) return false;
      return false;
    
    } catch (Throwable t) {
      
      logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
      stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
      stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));
      // Rethrown as FileNotFoundException, so exec reports it with the execution-failure message
      // and returns 8.
      throw new FileNotFoundException();

    }
    
  }

  /**
   * Accessor for failureString
   */
  public String getFailureString() {
    return failureString;
  }

  /**
   * Accessor for successString
   */
  public String getSuccessString() {
    return successString;
  }

  /**
   * Mutator for failureString
   */
  public void setFailureString(String s) {
    failureString = s;
  }

  /**
   * Mutator for successString
   */
  public void setSuccessString(String s) {
    successString = s;
  }

} // End RunAndCheckCommandProductAction class
