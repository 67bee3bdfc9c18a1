/*
 * Turns the output of the inherited command run into an agent folder path. execute calls the
 * parent action first, then parseOutput scans that output for the first non-empty line, trims it,
 * and appends the platform file separator and "itlm", storing the result in winDir. A read failure
 * is not thrown further: it is logged and an error summary is recorded through InstallLog, and
 * winDir keeps whatever value it had before.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class DetectWindirInfo extends ExtendedExecWizardAction implements MessagesInterface
{
  public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  private String winDir = "";
  private String stepLabel = "";
  private final static String BLANCK_STRING = "";
  private final static String DEFAULT_AGENT_INSTALL_FOLDER = "itlm";

  public void execute(WizardBeanEvent evt)
  {
    logEvent(this,"msg2","Start execute()");
    // The parent call must come first, because parseOutput reads the inherited
    // executionOutputResult straight after it returns.
    super.execute(evt);
   
    try {
      parseOutput(new StringReader(this.executionOutputResult));
    } 
    catch(WizardException we) {
      logEvent(this,"err","Unable to detect the windir environment : " + we);
      InstallLog.getInstance().logMessage(Level.ERROR,this,"execute",getOnFailSummaryMessageKey());
    }
    logEvent(this,"msg2","Stop execute()");
  }
 
  /**
   * Reads the command output and builds the agent folder from its first non-empty line
   * @param r the reader over the command output
   * @throws WizardException
   */
  private void parseOutput(Reader r) throws WizardException 
  {
    BufferedReader in = new BufferedReader(r);
    String string = null;
    try {
      // Example: output "\nC:\WINDOWS\n" skips the empty first line, takes "C:\WINDOWS" and, on
      // Windows, sets winDir to "C:\WINDOWS\itlm"; the loop stops at the first accepted line.
      while((string = in.readLine())!= null) { 
        // Only the exact empty string is skipped, so a line of spaces is accepted and trims to "",
        // giving just the separator plus "itlm". If no line qualifies, winDir is left unchanged.
        if(!string.equals(BLANCK_STRING)) { 
          winDir = string.trim().concat(File.separator).concat(DEFAULT_AGENT_INSTALL_FOLDER);
          break;
        }
      }
    } catch(IOException ioe) {
      throw new WizardException(200,ioe.getMessage());
    } finally {
      FileUtils.closeStream(in);
    }
    // This logs the raw line that was read, not winDir, so it shows null when every line was
    // empty.
    logEvent(this,"msg1","Retrieved win dir : " + string);
  }

  /**
   * Get method for stepLabel  
   */
  public String getStepLabel() {
    return stepLabel;
  }

  /**
   * Set method for stepLabel
   */
  public void setStepLabel(String stepLabel) {
    this.stepLabel = stepLabel;
  }

  // ---------------------------------------------------------------------
  // Java Bean getters and setters
  // ---------------------------------------------------------------------

  /**
   * @return the winDir
   */
  public String getWinDir() {
    return winDir;
  }

  /**
   * @param winDir the winDir to set
   */
  public void setWinDir(String winDir) {
    this.winDir = winDir;
  }

  
}
