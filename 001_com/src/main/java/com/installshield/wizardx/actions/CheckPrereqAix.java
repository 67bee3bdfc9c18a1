package com.installshield.wizardx.actions;

import com.ibm.it.rome.slm.install.util.SetProperty;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * Reads AIX filesets with lslpp to find installed WebSphere and DB2 locations and passes them to
 * SetProperty.
 */
public class CheckPrereqAix extends WizardAction {

	/**
	 * Indexes 0 and 1 are the WebSphere checks and line up with prop.wsInstalled; index 2 is the
	 * DB2 check.
	 */
	private String[] command= {"lslpp -f IBMWebAS.base.server", "lslpp -f IBMWebAS.base.WASserver", "lslpp -f db2_07_01.client"};

	private SetProperty prop = null;
	private String checkNumber;

	public void build(WizardBuilderSupport builder) {
		try {
			builder.putClass(getClass().getName());

		} catch (Exception e) {
			builder.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	/**
	 * This method is executed when the rule is fired.
	 *
	 * @param evt com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(final WizardBeanEvent evt) {
		super.execute(evt);

	    	prop = new SetProperty();

		if (getCheckNumber().equals("1")) {
			// going to webSphere and/or to db2
			getWSInstalled();						// Marks the WebSphere versions that are not installed
			// Index 2 selects the DB2 command; getDBAllInfo reads dbInstalled at i-2, so this maps
			// to entry 0.
			getDBAllInfo(2);  					// Sets the DB2 values
		} else {
			// going from web server
			getWSAllInfo(Integer.parseInt( System.getProperty("webSphere.version")) );
		}
	}

	/**
	 * Get the checkNumber: "1" checks the installed prerequisites, any other value reads the WebSphere details
	 * @return		java.lang.String
	 */
	public java.lang.String getCheckNumber() {
		return checkNumber;
	}

	private void getDBAllInfo(int i) {

		try {
			Process getdb2;

			getdb2 = Runtime.getRuntime().exec(command[i]);
			String dbOutput = readOutput(getdb2);
			getdb2.waitFor();

			if (getdb2.exitValue() == 0) {
				BufferedReader readDB2 = new BufferedReader(new StringReader(dbOutput));
				String line = null;
				while ( (line = readDB2.readLine()) != null) {
					// Uses the last listed path that ends in "bin" and cuts it at "/bin"; for
					// "/usr/lpp/db2/bin" dbPath becomes "/usr/lpp/db2".
					if (line.endsWith("bin")) {
						String dbPath = line.substring(0, line.indexOf("/bin"));

   			        			prop.dbVersion = prop.dbInstalled[i-2];
						prop.dbPath = dbPath.trim();
					}
				}

			} else {
				prop.dbVersion = "No";
				prop.dbPath = "No";
			}

		} catch (Exception ex7) {
		   logEvent(this, "dbg", "Exception: " + ex7);

		}

		// Runs even after an exception, so SetProperty receives whatever values were set before
		// the failure.
		prop.setDBAllInfo();
	}

	private void getWSAllInfo(int j) {

		try {
			Process getws;
			getws = Runtime.getRuntime().exec(command[j]);
			String wsOutput = readOutput(getws);
    			getws.waitFor();

			BufferedReader readWS = new BufferedReader(new StringReader(wsOutput));
			String line = null;
			while ( (line = readWS.readLine()) != null) {
				// Output is buffered before waitFor returns, and the exit code is not checked
				// here; a missing fileset simply produces no matching line.
				if (line.endsWith("startupServer.sh")) {
					String addPath = line.substring(0, line.indexOf("/bin"));

					prop.wsVersion = prop.wsInstalled[j];
					prop.wsPath = addPath.trim();
					prop.wsDrive = "";

					if (j==0){
						prop.wsJvm = prop.wsPath + "/jdk";
						prop.wsJavaExe = "sh";    		// for j=0 jvmExe is sh
					} else {
						prop.wsJvm = prop.wsPath + "/java";
						prop.wsJavaExe = "bin";		// for other j jvmExe is bin
				 	}
				}
			}

		} catch (Exception e) {
			logEvent(this, "dbg", "Component not found: " + e);
		}

		prop.setWSAllInfo();
	}

private void getWSInstalled() {

		// The WebSphere entries of command are indexed in parallel with wsInstalled, so
		// wsInstalled must not be longer than command.
		String aix_comm[] = command;
	    	String[] insta = prop.wsInstalled;

	    		for( int i=0; i < insta.length; i++) {
	    			try {
					Process ex;
					ex = Runtime.getRuntime().exec(aix_comm[i]);
					readOutput(ex);
					ex.waitFor();
					if (ex.exitValue() != 0){
						// A non-zero exit or a failed exec marks that version "No" in the array
						// that is passed to setWSInstalled.
						insta[i] = "No";
					}

				} catch (Exception ex) {
					insta[i]= "No";
				}
 			}

		 prop.setWSInstalled(insta);
	}

	private static String readOutput(Process p) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		StringBuffer out = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line).append('\n');
		}
		reader.close();
		return out.toString();
	}

	/**
	 * Sets the checkNumber: "1" checks the installed prerequisites, any other value reads the WebSphere details
	 * @param newCheckNumber		java.lang.String
	 */
	public void setCheckNumber(java.lang.String newCheckNumber) {
		checkNumber = newCheckNumber;
	}
}
