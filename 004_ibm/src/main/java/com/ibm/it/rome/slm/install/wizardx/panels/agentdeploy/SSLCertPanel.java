package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Wizard panel that asks whether to use the embedded SSL certificate or a certificate file on
 * disk, and passes the choice to ItlmClientBase on exit.
 */
public class SSLCertPanel extends WizardPanel implements MessagesInterface{
	public static final String COPYRIGHT_2001_2008 = "(C) Copyright IBM Corporation 2001-2008. All rights reserved."; //$NON-NLS-1$

	private boolean searchCertDir = true;

	//file name of the SSL Certificate
	private String certificate = "cert.arm";
	private String certFilePath = null;

	private static final String lineSeparator = System.getProperty("line.separator");

	private String agtInstallPath = null;
	
	/**
	 * Install-location variable resolved in queryExit; it is static, so setFeatureBeanId changes
	 * it for every instance of this panel.
	 */
	private static String featureBeanId = "$P(agdpl.installLocation)";

	private SSLCertPanelImpl getUIImplementor() {
		return (SSLCertPanelImpl) getWizardPanelImpl();
	}
	
	/** Return the options file template values used when silently installing the panel
	 * in order to substitute default values when the input variablesfile is installed
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int mode) {
		
		// Two entries: the certificate path and the search flag, each written as a "-W
		// bean.property=value" line.
		OptionsTemplateEntry[] options = new OptionsTemplateEntry[2];
		
		String optionsFileTemplateValueStr = getOptionsFileTemplateValueStr();
		String certFilePathValue;
		String searchDirValue;
		
		// build and set the default values to the options file template if required
		certFilePathValue = (mode == 1)? optionsFileTemplateValueStr : getCertFilePath();
		options[0] = new OptionsTemplateEntry(
			LocalizedStringResolver.resolve("AgentDeployResources","sslCert.description"),
			" ",
			"-W "+getBeanId()+".certFilePath=\"" + certFilePathValue + "\"");
			
		searchDirValue = (mode == 1)? optionsFileTemplateValueStr : isSearchCertDirForJava();
		options[1] = new OptionsTemplateEntry(
			LocalizedStringResolver.resolve("AgentDeployResources","sslCert.embedLabel"),
			" ",
			"-W "+getBeanId()+".searchCertDir=\"" + searchDirValue + "\"");

		return options;
	}
	
	/**
	 * Returns false to keep the wizard on this panel. Any error text gathered here is shown to the
	 * user in a single dialog.
	 */
	public boolean queryExit(WizardBeanEvent paramWizardBeanEvent) {

		logEvent(this, "msg2", "Start queryExit()");

		boolean bExitOK = true;
		StringBuffer sbErrMsg = new StringBuffer("");


		// ricavo la scelta dell'Utente...search cert or use embedded cert
		searchCertDir = getUIImplementor().getSearchDirCert();
		// Only the file-search choice is validated; the embedded choice always succeeds and clears
		// the path.
		if(searchCertDir == true) {
			String certLocation_value = this.getUIImplementor().getLocationPathField();
			// A blank or whitespace-only path is rejected before the file service is consulted.
			if((certLocation_value == null) || (certLocation_value.trim().length() == 0) ) {
				// il valore di LocationPathField NON puo' essere nullo
				sbErrMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "genericNotNull") + lineSeparator);
				bExitOK = false;
			} else {
				// in questo caso il campo Path dell'UI non è nullo...
				try {
					FileService fs = (FileService)getService("fileService");

					if(fs.fileExists(this.getUIImplementor().getLocationPathField())) {

						String fileName = fs.getName(this.getUIImplementor().getLocationPathField());

						// Only the file name is compared, case-sensitively, with "cert.arm"; the
						// directory may be anything.
						if(certificate.equals(fileName)) {
							// ok file name ok
							agtInstallPath = resolveString(featureBeanId);
							certFilePath = this.getUIImplementor().getLocationPathField();
							// set CertPath
							ItlmClientBase.setCertPath(agtInstallPath);

						} else {
							// errore nome certificato sbagliato
							logEvent(this, "err", "Error name of cert.arm.");
							sbErrMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.wrongFile"));
							sbErrMsg.append(lineSeparator);
							bExitOK = false;
						}
					} else {
						// errore file non esiste
						logEvent(this, "err", "Error cert.arm file is not found.");
						sbErrMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.fileNotFound"));
						sbErrMsg.append(lineSeparator);
						bExitOK = false;
					}
				} catch (ServiceException e) {
					logEvent(this, "err", "Exception: " + e);
					bExitOK = false;
				}
			}
		} else {
			// Clearing the path here means getCertFilePath returns "" after the embedded option is
			// chosen.
			certFilePath = null;
			// set CertPath
			ItlmClientBase.setCertPath(certFilePath);

		}

		// visualizza il messaggio di errore solo se il buffer non e'vuoto
		if (sbErrMsg.length() != 0) {
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), sbErrMsg.toString(), 4);
		}

		logEvent(this, "msg2", "Stop queryExit()");
		return bExitOK;
	}

	public String getCertFilePath() {
		// Never returns null, so the options-file entry never contains the text "null".
		return (null==certFilePath ? "":certFilePath);
	}
	
	public boolean isSearchCertDir() {
		return searchCertDir;
	}
		
	/**
	 * Returns the searchCertDir value as a string.
	 */
	public String isSearchCertDirForJava() {
		
		// String form used as the searchCertDir value in the options-file entry.
		return (searchCertDir ? "true" : "false");
	}
	
	public static String getFeatureBeanId() {
		return featureBeanId;
	}
	
	public static void setFeatureBeanId(String featureBeanId) {
		SSLCertPanel.featureBeanId = featureBeanId;
	}
	
	public void setSearchCertDir(boolean bUseCert) {
		searchCertDir = bUseCert;
	}
	
	public void setCertFilePath(String inString) {
		certFilePath = inString;
	}
	
}
