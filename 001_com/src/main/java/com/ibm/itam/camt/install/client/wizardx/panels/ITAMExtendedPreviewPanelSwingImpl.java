/*
 * Swing view for the extended preview panel. initialize places a single text component in the
 * centre of the content pane. Each time the wizard enters the panel, entering asks the panel model
 * for the summary, shows it, then logs the response variables. initialize must run before
 * entering, because entering writes into the text component that initialize creates. For each
 * install setting, the log shows the ITAMinstallClient value as the initial value beside the live
 * bean property as the current value.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;

public class ITAMExtendedPreviewPanelSwingImpl extends DefaultSwingWizardPanelImpl {

	public static final String CR = CopyRight.COPYRIGHT;
	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	/**
	 * Stays null until initialize runs, so entering depends on initialize having been called
	 * first.
	 */
	private SwingText text = null;

	public ITAMExtendedPreviewPanelSwingImpl() {
		super();
	} //- ITAMExtendedPreviewPanelSwingImpl
	/**
         * Initialize the panel with a message
     */
    public void initialize(WizardBeanEvent evt) {
        super.initialize(evt);
        logEvent(this, "dbg", "Start initialize()");
		getContentPane().setLayout(new BorderLayout());
		// Created empty; entering fills it on every visit.
		text = new SwingText("", 1, true); 		
		// CENTER in a BorderLayout with no other children lets the text take the whole content
		// pane.
		getContentPane().add(text, BorderLayout.CENTER);
		logEvent(this, "dbg", "Stop initialize()");
		
    } //-- initialize
	public void entering(WizardBeanEvent evt) {
		super.entering(evt);

		logEvent(this, "dbg", "Start entering()");
		// This cast holds only when this view is paired with an ITAMExtendedPreviewPanel model;
		// any other panel type throws ClassCastException here.
		ITAMExtendedPreviewPanel panel = (ITAMExtendedPreviewPanel) getPanel();
		// Resolved again on every entry rather than cached in initialize, so the summary reflects
		// choices made on earlier panels.
		String msg = panel.retrieveFullMessage();
		text.setText(msg);
		// Runs after the text is set, so each visit logs the values as they stand at that moment.
		logResponseVariables();		
		logEvent(this, "dbg", "Stop entering()");

	} //- entering
	/**
	 * Writes ten msg1 log lines, one per setting. Each line pairs $W(ITAMinstallClient.x),
	 * labelled initial, with the property of the bean that holds the live value, labelled current,
	 * for example ITAMinstallClient.port against wasPing.port.
	 */
	private void logResponseVariables(){
		InstallOSDetails installOSDetails = InstallOSDetails.getInstance();
		
		//mainUI
		String mainuiconst = resolveString("$W(ITAMinstallClient.mainui)");
		String mainui = resolveString("$W(clientComponent.mainUI)");
		logEvent(this, "msg1", "ITAMinstallClient.mainui -> initial value <"+mainuiconst+"> current value <"+mainui+">");
		
		//adminTool
		String admintoolconst = resolveString("$W(ITAMinstallClient.admintool)");
		String admintool = resolveString("$W(clientComponent.adminTool)");
		logEvent(this, "msg1", "ITAMinstallClient.admintool -> initial value <"+admintoolconst+"> current value <"+admintool+">");
		
		//ccmComponent
		String ccmcomponentconst = resolveString("$W(ITAMinstallClient.ccmcomponent)");
		String ccmcomponent = resolveString("$W(clientComponent.ccmComponent)");
		logEvent(this, "msg1", "ITAMinstallClient.ccmcomponent -> initial value <"+ccmcomponentconst+"> current value <"+ccmcomponent+">");
		
		//wasHost
		String washostconst = resolveString("$W(ITAMinstallClient.wasHost)");
		// Host, port and context name are read from the wasPing bean rather than from
		// clientComponent.
		String washost = resolveString("$W(wasPing.wasHost)");
		logEvent(this, "msg1", "ITAMinstallClient.wasHost -> initial value <"+washostconst+"> current value <"+washost+">");
		
		//port
		String portconst = resolveString("$W(ITAMinstallClient.port)");
		String port = resolveString("$W(wasPing.port)");
		logEvent(this, "msg1", "ITAMinstallClient.port -> initial value <"+portconst+"> current value <"+port+">");
		
		//contextName
		String contextnameconst = resolveString("$W(ITAMinstallClient.contextName)");
		String contextname = resolveString("$W(wasPing.contextName)");
		logEvent(this, "msg1", "ITAMinstallClient.contextName -> initial value <"+contextnameconst+"> current value <"+contextname+">");
		
		//currentUser
		String currentuserconst = resolveString("$W(ITAMinstallClient.currentUser)");
		// User scope, readme and start-UI values are read from the setParam bean.
		String currentuser = resolveString("$W(setParam.currentUser)");
		logEvent(this, "msg1", "ITAMinstallClient.currentUser -> initial value <"+currentuserconst+"> current value <"+currentuser+">");
		
		//allUser
		String alluserconst = resolveString("$W(ITAMinstallClient.allUser)");
		String alluser = resolveString("$W(setParam.allUser)");
		logEvent(this, "msg1", "ITAMinstallClient.allUser -> initial value <"+alluserconst+"> current value <"+alluser+">");
		
		//viewReadme
		String viewreadmeconst = resolveString("$W(ITAMinstallClient.showReadme)");
		// The key names differ here: the ITAMinstallClient key is showReadme while the setParam
		// property is viewReadme.
		String viewreadme = resolveString("$W(setParam.viewReadme)");
		logEvent(this, "msg1", "ITAMinstallClient.showReadme -> initial value <"+viewreadmeconst+"> current value <"+viewreadme+">");
		
		//startMainUI
		String startmainuiconst = resolveString("$W(ITAMinstallClient.spawnUI)");
		// Likewise, spawnUI on the ITAMinstallClient side pairs with startMainUI on setParam.
		String startmainui = resolveString("$W(setParam.startMainUI)");
		logEvent(this, "msg1", "ITAMinstallClient.spawnUI -> initial value <"+startmainuiconst+"> current value <"+startmainui+">");
		
	}

} //- ITAMExtendedPreviewPanelSwingImpl
