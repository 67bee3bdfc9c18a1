/*
 * Destination panel that checks the install location along two paths. execute runs the check
 * silently on the installLocation property: the file service validates the name, and a failure
 * ends the install with status 1005. queryExit runs it interactively on the text of the first
 * JTextField in the Swing frame. There a failure shows a message and keeps the user on the panel.
 * On non-Windows systems a path containing a space fails on both paths.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

public class ExtendedDestinationPanel 
extends DestinationPanel 
implements MessagesInterface{

	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			// Registers the parent panel class with the build support; a failure is only logged
			// and the build goes on.
			support.putClass(
					"com.installshield.product.wizardbeans.DestinationPanel");	
		}catch(Exception re){
			support.logEvent(this, "err", 
				"Unable to build " + getClass().getName());
		}
	}
	
	public void execute(WizardBeanEvent event){
		logEvent(this, "msg2", "Start execute()");
		checkInstPath(true, null);
		super.execute(event);
		logEvent(this, "msg2", "Stop execute()");
	}
	
	public boolean queryExit(WizardBeanEvent event){
		logEvent(this, "msg2", "Start queryExit()");
		// A veto from the parent panel wins; the path check runs only if the parent allows
		// leaving.
		if (!super.queryExit(event))
			return false;
		return checkInstPath(false, event);
	}
	
	/**
	 * Validates the install location; in silent mode an invalid path ends the
	 * installation, otherwise the user is shown a message.
	 */
	private boolean checkInstPath(boolean silent, WizardBeanEvent event) {
		boolean canExit = true;
		
		String insPath = null;
		// The silent path gets a null event from execute and must not touch it; only the
		// interactive path reads the UI from the event.
		if (silent) {
			insPath = resolveString("$P(installLocation)");
		}else{
			WizardUI ui = event.getUserInterface();
			// A non-Swing UI, or a frame without a text field, falls back to the installLocation
			// property.
			JTextField textField = (ui instanceof SwingWizardUI) ? getJTextField(((SwingWizardUI) ui).getFrame()) : null;
			insPath = (textField != null) ? textField.getText() : resolveString("$P(installLocation)");
		}

		logEvent(this, "dbg", "Install directory: " + insPath);		
		try {
			// check if path is valid
			if (silent) {
				// File-name validation runs only in silent mode; the interactive path applies only
				// the space check below.
				FileService fs = (FileService) getService("fileService");
				fs.validateFileName(insPath);
			}
			// spaces in the path are not allowed on non-Windows systems
			if (!OSInfo.getInstance().isWindows()){
				// For example "/opt/my app" is rejected here on Linux, while "C:\Program Files"
				// passes on Windows because the check is skipped there.
				if (insPath.indexOf(" ")!=-1){
					throw new ServiceException(314, "Destination path contains one or more spaces");
				}
			}
			
		}catch(ServiceException se){
			logEvent(this, "err", "Exception getting file service " + se.getMessage());
			logEvent(this, "msg1", "Check inst path: it may contain special characters for this OS " + se.getMessage() );
			
			// Both the validation failure and the space check arrive here; silent mode has no user
			// to ask, so it ends the process.
			if (silent) {
				getWizard().exit(1005);
				System.exit(1005);
			}else{
				String message = 
					LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "destinationContainsBlanks");
				getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), message, 4);
				// Returning false from queryExit keeps the wizard on this panel so the user can
				// correct the path.
				canExit = false;
			}

		}
		return canExit;
	}
	
	/**
	 * Depth-first search in component order: the first JTextField found at any depth is returned,
	 * or null when there is none.
	 */
	private JTextField getJTextField(Container container) {
		Component[] components = container.getComponents();
		
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JTextField)
				return (JTextField) components[i];
			
			if (components[i] instanceof Container) {
				JTextField textField = getJTextField((Container) components[i]);
				
				if (textField != null)
					return textField;
			}
		}
		return null;
	}
}
