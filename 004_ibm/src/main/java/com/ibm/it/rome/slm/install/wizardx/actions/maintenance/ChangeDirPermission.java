package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

/**
 * Grants recursive permissions on targetDirectory: cacls giving the Everyone group full control
 * for interpreter type 0, and chmod -R with unixPermission otherwise. A non-zero exit code sets
 * inError.
 */
public class ChangeDirPermission extends WizardAction {
	
	private String targetDirectory = "";
	private String unixPermission = "";
	private String onFailSummaryMessage = "";
	private boolean inError = false;
	
	private static final String DEFAULT_EVERYONE_NAME = "EVERYONE";
	private static final String ES_EVERYONE_NAME = "TODOS";
	private static final String DE_EVERYONE_NAME = "JEDER";
	private static final String FR_EVERYONE_NAME = "TOUT LE MONDE";
	/**
	 * Static, so a localized name chosen in one run stays for later instances unless a branch
	 * overrides it.
	 */
	private static String eveyoneGroupName = DEFAULT_EVERYONE_NAME; 
	
	public void execute(WizardBeanEvent event) {
		
		logEvent(this, "msg1", "Start execute()");
		
		super.execute(event);
		
		int nOSType = OSInfo.getInstance().getInterpType();
		
		String sChangePermsCmd = null;
		String[] aChangePermsCmd = null;
			
		Runtime run = Runtime.getRuntime(); //runtime
		
		Process pr = null;
		ByteArrayOutputStream bout = null;
				
		//define the string with correct command on the base of the operating system
		if (nOSType == 0) {
		
			//here we have to know the language of the windows operating system.
			//if it is french or german there are different words
			//the java api gives these information that we can get directly from the system
						
			String osLanguage = java.util.Locale.getDefault().getDisplayLanguage();
			if(osLanguage.equals(java.util.Locale.FRENCH.getDisplayLanguage())) {
				eveyoneGroupName = FR_EVERYONE_NAME;
			}
			else if(osLanguage.equals(java.util.Locale.GERMAN.getDisplayLanguage())) {
				eveyoneGroupName = DE_EVERYONE_NAME;
			}
			else if((osLanguage.equals(new Locale("pt","BR","").getDisplayLanguage())) || (osLanguage.equals(new Locale("es","","").getDisplayLanguage()))) {
				eveyoneGroupName = ES_EVERYONE_NAME;
			}
			logEvent(this, "msg1", "eveyoneGroupName =" + eveyoneGroupName);
			//"yes" is piped in so that cacls accepts the change without prompting.
			sChangePermsCmd = "cmd /C echo yes| cacls \"" + resolveString(this.targetDirectory) + "\"" + " /T /P " + eveyoneGroupName + ":F";
		} 
		else { 
			//UNIX support
			aChangePermsCmd = new String[] {"chmod", "-R", this.unixPermission,
				resolveString(this.targetDirectory)};
			sChangePermsCmd = String.join(" ", aChangePermsCmd);
		}
		
		logEvent(this, "msg1", "givePermsCmd =" + sChangePermsCmd);
		
		try {
			// The single-string form is split on whitespace by Runtime.exec.
			pr = (aChangePermsCmd != null) ? run.exec(aChangePermsCmd) : run.exec(sChangePermsCmd);
			bout = new ByteArrayOutputStream();
			waitForProcess(bout, pr);
			// The exit code is read only after waitForProcess has waited for the process.
			if (pr.exitValue() != 0) {
				this.inError = true;
				logEvent(this, "err", "return code : " + pr.exitValue());
			} 	 
		} 
		catch (Exception e) {
			// An exception while starting the command leaves inError unchanged.
			logEvent(this, "err", "error running: " + sChangePermsCmd);
			return;
		}
		logEvent(this, "msg1", "Stop execute()");
	}
	
	/**
	 * Waits for the process to complete and writes standard output and error
	 * output from the process to the specified output stream.
	 *
	 * @param bout OutputStream to which to write data.
	 * @param p Process spawned to execute command.
	 */
	public static void waitForProcess (OutputStream bout, Process p) {
		String s;
		BufferedReader err = null;
		BufferedReader in = null;
		BufferedWriter outStream = null;
		boolean done = false;
		// A null stream returns at once, without draining output or waiting for the process.
		if (bout == null)
			return;
		try {
			
			in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			outStream = new BufferedWriter(new OutputStreamWriter(bout));
			BufferedWriter out = null;
			// Stderr is read on a separate thread while stdout is read, so neither pipe can fill
			// and block the child.
			final BufferedReader errLines = err;
			final StringBuffer errText = new StringBuffer();
			Thread errDrain = new Thread() {
				public void run() {
					try {
						String line;
						while ((line = errLines.readLine()) != null) {
							errText.append(line);
						}
					} catch (IOException e) {
					}
				}
			};
			errDrain.start();
			// The loop body runs exactly once; done is set at its end.
			while (!done) {
				
				while ((s = in.readLine()) != null) {
					out = outStream;
					if( out != null)
						out.write(s);
				}
				try {
					errDrain.join();
				} catch (InterruptedException e) {
				}
				out = outStream;
				if( out != null)
					out.write(errText.toString());
				if (out != null)
					out.flush();
				try {
					// Waits only after both output streams have reached end of stream.
					p.waitFor();
				} catch (InterruptedException e) {
				}
				done = true;
			}
			in.close();
			err.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}
	
	
	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}
	
	public void setOnFailSummaryMessage(String onFailSummaryMessage) {
		this.onFailSummaryMessage = onFailSummaryMessage;
	}
	
	public String getTargetDirectory() {
		return targetDirectory;
	}
	
	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}
	
	public String getUnixPermission() {
		return unixPermission;
	}
	
	public void setUnixPermission(String unixPermission) {
		this.unixPermission = unixPermission;
	}
	
	public boolean isInError() {
		return inError;
	}
	
	public void setInError(boolean inError) {
		this.inError = inError;
	}
}
