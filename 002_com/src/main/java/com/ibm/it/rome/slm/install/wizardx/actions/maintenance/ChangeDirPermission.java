/*
 * Wizard action that grants permissions recursively on targetDirectory by running an external
 * command and records a non-zero exit code in inError. When interpType is 0, it runs cacls through
 * cmd /C, granting full control to the "everyone" group named in the default locale's language,
 * and feeds it a y.txt answer file. Otherwise it runs chmod -R with unixPermission. waitForProcess
 * drains the child's output and waits for it, which execute needs before it reads the exit code.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.Locale;

public class ChangeDirPermission extends WizardAction{

	private String targetDirectory = "";
	private String unixPermission = "";
	private String onFailSummaryMessage ="";
	private boolean inError = false;
	/**
	 * Constructor.
	 */
	public ChangeDirPermission(){ }

	private static final String DEFAULT_EVERYONE_NAME = "EVERYONE";
	private static final String ES_EVERYONE_NAME = "TODOS";
	private static final String DE_EVERYONE_NAME = "JEDER";
	private static final String FR_EVERYONE_NAME = "TOUT LE MONDE";
	/**
	 * Static, so a localized name chosen in one run stays for every later instance in the same
	 * JVM; it is never set back to the default.
	 */
	private static String eveyoneGroupName = DEFAULT_EVERYONE_NAME;

   	public void execute(WizardBeanEvent event){
		logEvent(this, "msg1", "Start execute()");
		super.execute(event);
		int interpType = OSInfo.getInstance().getInterpType();

		Runtime runtime = Runtime.getRuntime();
		String changePermsCmd = null;
		String[] changePermsArgs = null;

		String inputFile = null;

		if (interpType == 0) {
		    // Compares display languages in the default locale's own language. Portuguese and
		    // Spanish share one name, and any language not matched keeps EVERYONE.
		    String sysLanguage = Locale.getDefault().getDisplayLanguage();
		    if (sysLanguage.equals(Locale.FRENCH.getDisplayLanguage())) {
		    	eveyoneGroupName = FR_EVERYONE_NAME;
		    }
		    else if (sysLanguage.equals(Locale.GERMAN.getDisplayLanguage())) {
		    	eveyoneGroupName = DE_EVERYONE_NAME;
		    }
		    else if (sysLanguage.equals(new Locale("pt","BR","").getDisplayLanguage())||
		    	     sysLanguage.equals(new Locale("es","","").getDisplayLanguage())) {
		    	eveyoneGroupName = ES_EVERYONE_NAME;
		    }
			logEvent(this, "msg1", "eveyoneGroupName ="+eveyoneGroupName);

		    //Create file y.txt needed by the cacls command
		    File y = new File("y.txt");
		    // The answer file sits in the current working directory and is removed only when the
		    // JVM exits.
		    y.deleteOnExit();

		    try {
		    	FileOutputStream yOutput = new FileOutputStream(y);
		    	PrintStream yStream = new PrintStream(yOutput);
		    	// The single "y" answers cacls's confirmation prompt through the input redirection
		    	// in the command below.
		    	yStream.println("y");
		    } catch(Exception e) {
		    	logEvent(this, "err", "file y.txt not found ");
		    }

		    inputFile="y.txt";
		    // /T recurses into subdirectories, /P replaces the existing entries, and :F grants
		    // full control. The < redirection works because cmd /C runs the whole line.
		    changePermsCmd = "cmd /C cacls \""+resolveString(targetDirectory)+"\""+" /T /P "+eveyoneGroupName+":F < "+inputFile;
		}
		else {
		    // The path is passed as one argument, so a directory containing spaces stays whole.
		    changePermsArgs = new String[] {"chmod", "-R", unixPermission, resolveString(targetDirectory)};
		    // The joined string is only for logging; the array form is what gets executed.
		    changePermsCmd = String.join(" ", changePermsArgs);
		}
			logEvent(this, "msg1", "givePermsCmd ="+changePermsCmd);

		try {
		    // On the cacls branch changePermsArgs is null, so the single command string is run
		    // instead.
		    Process p = (changePermsArgs != null) ? runtime.exec(changePermsArgs) : runtime.exec(changePermsCmd);
		    ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();


		    waitForProcess(errorOutput,p);

		    // exitValue can be read here because waitForProcess, given a non-null stream, waited
		    // for the process; on a still-running process it would throw
		    // IllegalThreadStateException.
		    if (p.exitValue() != 0) {
		    	inError = true;
		    	logEvent(this, "err", "return code : "+p.exitValue());
		    }
		}
		catch(Exception e) {
		    // A launch or wait failure only logs and returns, so inError stays unchanged and the
		    // stop message is not logged.
		    logEvent(this,"err","error running: "+changePermsCmd);
		    return;
		}

		logEvent(this, "msg1", "Stop execute()");

	}

	/**
	 * Copies stdout, then stderr, into errStream before waiting; stderr is drained on a separate
	 * thread meanwhile, so neither pipe can fill and block the child. With a null errStream
	 * nothing is read and the process is not waited for. Line breaks are dropped from the copied
	 * output.
	 */
	public static void waitForProcess(OutputStream errStream, Process p) {
		BufferedWriter writer = null;
		try {
			if (errStream != null) {
				String str;
				BufferedReader outReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
				BufferedReader errorReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				writer = new BufferedWriter(new OutputStreamWriter(errStream));
				// StringBuffer, because the drain thread appends to it while this thread reads
				// stdout.
				final StringBuffer errText = new StringBuffer();
				Thread errDrain = new Thread() {
					public void run() {
						try {
							String line;
							while ((line = errorReader.readLine()) != null) {
								errText.append(line);
							}
						} catch (IOException ioe) { }
					}
				};
				errDrain.start();
				while((str = outReader.readLine()) != null) {
				    writer.write(str);
				}
				try {
					// Joining first ensures all of stderr has been collected before it is written
					// after stdout.
					errDrain.join();
				} catch (InterruptedException interruptedException) { }
				writer.write(errText.toString());

				writer.flush();
				try {
					p.waitFor();
				} catch (InterruptedException interruptedException) { }

				outReader.close();
				errorReader.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		finally {
		    if (writer != null) {
			try {
			    // Closing the BufferedWriter also closes the caller's errStream.
			    writer.close();
			} catch (IOException ioe) {
			    ioe.printStackTrace();
			}
		    }
		}
	}

	/**
	 * @return Returns the onFailSummaryMessage.
	 */
	public String getOnFailSummaryMessage() {
	    return onFailSummaryMessage;
	}
	/**
	 * @param onFailSummaryMessage The onFailSummaryMessage to set.
	 */
	public void setOnFailSummaryMessage(String onFailSummaryMessage) {
	    this.onFailSummaryMessage = onFailSummaryMessage;
	}
	/**
	 * @return Returns the targetDirectory.
	 */
	public String getTargetDirectory() {
		return targetDirectory;
	}
	/**
	 * @param targetDirectory The targetDirectory to set.
	 */
	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	/**
	 * @return Returns the unixPermission.
	 */
	public String getUnixPermission() {
		return unixPermission;
	}
	/**
	 * @param unixPermission The unixPermission to set.
	 */
	public void setUnixPermission(String unixPermission) {
		this.unixPermission = unixPermission;
	}

	/**
	 * Set by execute on a non-zero exit code and never cleared by it; only setInError resets it.
	 */
	public boolean isInError() {
		return inError;
	}

	public void setInError(boolean inError) {
		this.inError = inError;
	}
}
