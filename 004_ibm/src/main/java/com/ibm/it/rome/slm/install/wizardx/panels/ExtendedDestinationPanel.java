package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.util.Vector;

import javax.swing.JTextField;

public class ExtendedDestinationPanel extends DestinationPanel implements MessagesInterface {
	
	public static final String	CR	= "(C) Copyright Example Corp 2001-2005. All rights reserved.";
	
	private boolean enableIntegration = false; 
	
	public ExtendedDestinationPanel() {
		super();
	}
	
	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		try {
			builder.putClass("com.installshield.product.wizardbeans.DestinationPanel");
		}
		catch (Exception e) {
			builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
		}
	} 
	
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "Start execute()");
		 
		//test validation install path for not ISMP/InstallAnywhere panel  
		checkInstPath(true ,null);
		// Any earlier value, from the checkbox or from an options-file entry, is discarded here.
		enableIntegration = false;		
		super.execute(evt);
		logEvent(this, "dbg", "Stop execute()");
	}
	
	/**
	 * Builds two options-file entries: the install location and the enableIntegration flag. With
	 * recordMode 1 both carry template placeholder values instead of current ones.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int recordMode) {
		OptionsTemplateEntry oteArray[] = null;
		OptionsTemplateEntry ote1 = null;
		OptionsTemplateEntry ote2 = null;
		
		String wizSourceProperty = getOptionsFileTemplateValueStr();
		Vector v = new Vector();
		
		// First entry
		
		String valString;
		if (recordMode == 1) {
			valString = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr");
		}
		else {
			valString = resolveString("$P(installLocation)");
		}
		String valStringTag = "-P installLocation=";
		
		// For example, an installLocation of /opt/app gives -P installLocation="/opt/app".
		String option = valStringTag + '"' + valString + '"';
		String displayName = resolveString("$P(displayName)");
		String ote1Title = 
			LocalizedStringResolver.resolve(
				"com.installshield.product.i18n.ProductResources", 
				"DestinationPanel.ote1Title", 
				new String[]{ displayName }
			);
		String ote1Doc = 
			LocalizedStringResolver.resolve(
				"com.installshield.product.i18n.ProductResources", 
				"DestinationPanel.ote1Doc"
			);
		ote1 = new OptionsTemplateEntry(ote1Title, ote1Doc, option);
		v.addElement(ote1);
		
		// With recordMode 1 this is the options-file template string; otherwise it is the current
		// flag.
		String enableIntegVal = recordMode == 1 ? wizSourceProperty : String.valueOf(this.isEnableIntegration());
		
		// For example, a bean id of destination with the flag off gives -W
		// destination.enableIntegration="false".
		ote2 = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("destination.integrate"), " ", "-W " + getBeanId() + ".enableIntegration" + '=' + '"' + enableIntegVal + '"');
		
		v.addElement(ote2);

		// Build array from vector.
		
		oteArray = new OptionsTemplateEntry[v.size()];
		v.copyInto(oteArray);
		
		return oteArray;
	}		
	
	public boolean queryExit(WizardBeanEvent evt) {
		logEvent(this, "dbg", "Start queryExit()");
		boolean doExit = false;		
		doExit = super.queryExit(evt);
		
		// If the base panel refuses to exit, the checkbox is not read and the path is not checked.
		if (!doExit) {
			return false;
		}
		else {	
			// Read before the path check, so the choice is kept even when the typed path is then
			// rejected.
			enableIntegration = getUIImplementor().getEnableIntegrationCheckbox();
			logEvent(this, "msg2", "Enable ITCM Integration: " + enableIntegration);
		}
		// A typed path gets only the space check, not validateFileName.
		return checkInstPath(false , evt);
	}
	
	
	private ExtendedDestinationPanelSwingImpl getUIImplementor() {
		return (ExtendedDestinationPanelSwingImpl) getWizardPanelImpl();
	}
	
	/**
	 * Validates the install path, taken either from the installLocation property
	 * or from the text field of the panel. On non-Windows systems a path
	 * containing spaces is rejected.
	 * 
	 * When the path comes from the property an invalid path terminates the
	 * wizard; otherwise an error message is shown to the user.
	 * 
	 * @param fromDestinationProperty whether the path is read from the installLocation property
	 * @param evt the wizard event, used to reach the panel's text field
	 * @return boolean panelPassed
	 */
	
	private boolean checkInstPath(boolean fromDestinationProperty, WizardBeanEvent evt) {
		
		boolean panelPassed = true;
		String insDir = null;
		
		//get the install directory
		
		if (fromDestinationProperty) {
			insDir = resolveString("$P(installLocation)");
		} else {
			// Takes the first text field in the frame, so the destination field must come first in
			// component order; without a Swing interface or a text field the property is read.
			JTextField textfield = (evt.getUserInterface() instanceof SwingWizardUI) ? getJTextField(((SwingWizardUI) evt.getUserInterface()).getFrame()) : null;
			insDir = (textfield != null) ? textfield.getText() : resolveString("$P(installLocation)");
		}
		
		logEvent(this, "dbg", "Install directory: "+ insDir);
		
		try {
			
			if (fromDestinationProperty)
					((FileService) getService("fileService")).validateFileName(insDir);
			
			if (!OSInfo.getInstance().isWindows()) {
				// For example, /opt/my app is rejected on Linux, while C:\Program Files passes on
				// Windows.
				if (insDir.indexOf(" ") != -1) {
					// Thrown so that a path with spaces goes through the same catch as a failed
					// file name check.
					throw new ServiceException(314, "Destination path contains one or more spaces");
				}
	        }
		}
		catch (ServiceException e) {
			
			logEvent(this, "err",	"Exception getting file service " + e.getMessage());
			logEvent(this, "msg1", "Check inst path: it may contain special characters for this OS " + e.getMessage());
			
			if (fromDestinationProperty) {
				// With no user to correct the path, the wizard and the JVM both exit with status
				// 1005.
				getWizard().exit(1005);
				System.exit(1005); 
			}
			else {
				panelPassed = false;
				String msgText = LocalizedStringResolver.resolve("InstallMessageEWI", "destinationContainsBlanks");	
				String title = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title");
				// Returning false keeps the user on this panel after the message.
				getWizard().getUI().displayUserMessage(title, msgText, 4);
			}
		}
		
		return panelPassed;
	}
	
	/**
	 * Depth-first search returning the first JTextField found in the container tree, or null if
	 * there is none.
	 */
	private JTextField getJTextField(java.awt.Container p) {

			java.awt.Component[] components = p.getComponents();
			JTextField c = null;
			
			for (int i = 0; i < components.length; i++) {

				// return the first text field found, searching nested containers depth-first
				if (components[i] instanceof JTextField )
					return ((JTextField) components[i]);
				else if (components[i] instanceof java.awt.Container) {
					if ((c = getJTextField((java.awt.Container) components[i])) != null)
						return c;
				}
			}
			
			return null;
		}

	public boolean isEnableIntegration() {
		return enableIntegration;
	}

	public void setEnableIntegration(boolean enableIntegration) {
		this.enableIntegration = enableIntegration;
	}
	
}
