/*
 * Stops the installation when another process is still running. It reads three status values from
 * other wizard beans in a fixed order: UI, admin, then custom action. At the first one equal to
 * "true" it logs an info message naming the root product's display name, shows a localized reason
 * and ends the JVM with status 1. Each private flag is set only by its matching determine method,
 * just before execute reads it.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.util.ITAMInstallLog;
import com.ibm.log.Level;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class ProcessRunningCheck extends WizardAction {

	public static final String CR = CopyRight.COPYRIGHT;
	
	public final static String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public final static String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	/**
	 * Each flag holds the last status read by its determine method and is true only for the exact
	 * string "true".
	 */
	private boolean uiProcessRunning = false;
	private boolean adminProcessRunning = false;
	private boolean custProcessRunning = false;



	public ProcessRunningCheck(){
		super();
	}



	public void execute(WizardBeanEvent ev) {
		logEvent(this, "dbg", "Start execute()" );

		// Display name of the root bean from BeanProvider, passed as the single argument of each
		// log message below.
		String mainPatchID = resolveString( "$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)" );
		String translatedPanelKeyName = "";
		String title = LocalizedStringResolver.resolve( msgBundle, "ok");

		// The checks run UI, admin, custom in this order. Because stopRunning ends the JVM, the
		// first running process found stops execute and the later checks never run.
		determineUIProcessRunning();
		logEvent(this, "dbg", "uiProcessRunning=" + uiProcessRunning);
		if (uiProcessRunning){
			String stopReason = LocalizedStringResolver.resolve(ewiBundle, "processRunning.uiRunning" );
			ITAMInstallLog.getInstance().logMessage( Level.INFO, this, "execute",
					"processRunning.uiRunning",
					new String[] { mainPatchID });
			stopRunning( stopReason );
		}		
		determineAdminProcessRunning();
		logEvent(this, "dbg", "adminProcessRunning=" + adminProcessRunning);
		if (adminProcessRunning){
			String stopReason = LocalizedStringResolver.resolve(ewiBundle, "processRunning.admRunning" );
			ITAMInstallLog.getInstance().logMessage( Level.INFO, this, "execute",
					"processRunning.admRunning",
					new String[] { mainPatchID });
			stopRunning( stopReason );
		}				
		determineCustProcessRunning();
		logEvent(this, "dbg", "custProcessRunning=" + custProcessRunning);
		if (custProcessRunning){
			String stopReason = LocalizedStringResolver.resolve(ewiBundle, "processRunning.custRunning" );
			ITAMInstallLog.getInstance().logMessage( Level.INFO, this, "execute",
					"processRunning.custRunning",
					new String[] { mainPatchID });
			stopRunning( stopReason );
		}				

		logEvent(this, "dbg", "Stop execute()" );
	}


	/**
	 * determine whether the UI is running
	 */
	private void determineUIProcessRunning() {
		logEvent(this, "dbg", "Start determineUIProcessRunning()" );
		// Reset first so a repeated execute never keeps a true from an earlier run; the same holds
		// in the other two determine methods.
		uiProcessRunning = false;
		String uiRunning = resolveString("$W(chkUIRunning.status)");
		logEvent(this, "dbg", "uiRunning=" + uiRunning);
		// The comparison is exact and case-sensitive: "true" sets the flag, while "TRUE", "false"
		// or an empty string leave it false.
		if (uiRunning.equals( "true" ) ) uiProcessRunning =true;
		logEvent(this, "dbg", "Stop determineUIProcessRunning()" );
	}
	
	/**
	 * determine whether the admin is running
	 */
	private void determineAdminProcessRunning() {
		logEvent(this, "dbg", "Start determineAdminProcessRunning()" );
		adminProcessRunning = false;
		String adminRunning = resolveString("$W(chkAdminRunning.status)");
		logEvent(this, "dbg", "adminRunning=" + adminRunning);
		if (adminRunning.equals( "true" ) ) adminProcessRunning =true;
		logEvent(this, "dbg", "Stop determineAdminProcessRunning()" );
	}	

	/**
	 * determine whether the CustomAction is running
	 */
	private void determineCustProcessRunning() {
		logEvent(this, "dbg", "Start determineCustProcessRunning()" );
		custProcessRunning = false;
		String custRunning = resolveString("$W(chkCustRunning.status)");
		logEvent(this, "dbg", "custRunning=" + custRunning);
		if (custRunning.equals( "true" ) ) custProcessRunning =true;
		logEvent(this, "dbg", "Stop determineCustProcessRunning()" );
	}	
		
	/**
	 * Shows the reason with the generic user-input title, then exits with a non-zero status, as
	 * installation was stopped.
	 */
	private void stopRunning(String stopReason){
		
		getWizard().getUI().displayUserMessage(
				LocalizedStringResolver.resolve(
						"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), stopReason,
						3);
		// The wizard is told to exit first so its own exit handling runs, then the JVM is ended
		// with status 1 in any case.
		getWizard().exit(1);
		System.exit(1);
	}
}
