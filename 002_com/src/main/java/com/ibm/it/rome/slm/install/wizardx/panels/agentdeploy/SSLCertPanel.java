/*
 * Checks the SSL certificate file the user picks before the agent-deploy wizard moves on, and
 * writes the choice into options-file entries. When the search flag is on, queryExit reads the
 * path from the UI implementor, asks the file service whether the file exists and whether its name
 * matches the expected certificate name, and only then stores the path and calls
 * ItlmClientBase.setCertPath. When the flag is off, it clears the path and passes null instead.
 * The stored flag and path are what getOptionsTemplateEntries writes out, so they hold the values
 * of the last queryExit or setter call.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class SSLCertPanel extends WizardPanel implements MessagesInterface {

	public static final String COPYRIGHT_2001_2006 = 
		"(C) Copyright IBM Corporation 2001-2006. All rights reserved.";

	/**
	 * Defaults to true, so certificate checking runs unless the UI or a setter turns it off.
	 */
	private boolean searchCertDir=true;
	/**
	 * The file name must equal this exactly, with case, so "Cert.arm" is rejected.
	 */
	private String certificate="cert.arm";
	private String certFilePath=null;
	private static final String lineSeparator = System.getProperty("line.separator");
	private String agtInstallPath = null;
	/**
	 * Static, so setFeatureBeanId changes the value for every instance; queryExit resolves it
	 * through resolveString to get the install location.
	 */
	private static String featureBeanId="$P(agdpl.installLocation)";
	 
	
	//---------------------------------------------------------------------
	//
	//                         private  methods
	//
	//---------------------------------------------------------------------
	
	/**
	 * <p>Retrieves the UI implementor</p>
	 */ 
	private SSLCertPanelImpl getUIImplementor()
	{
		return (SSLCertPanelImpl)getWizardPanelImpl();
	}

	
	
	//---------------------------------------------------------------------
	//
	//                            public  methods
	//
	//---------------------------------------------------------------------

	/*
	 *@see com.installshield.wizard.WizardPanel#getOptionsTemplateEntries
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int installOption) {	
		OptionsTemplateEntry[] optionsEntries 
							= new OptionsTemplateEntry[2];
		// When installOption is 1, both entries get this template placeholder instead of the
		// panel's current values.
		String TempDirCSC = getOptionsFileTemplateValueStr();
		String valueInputs = null;
		//-----------------------------------------
		// 0) Certificate file path
		//-----------------------------------------
		valueInputs = (installOption == 1 ? 
				TempDirCSC : getCertFilePath());
		// The key is built from the bean id, so a bean id "sslCert" and path "/opt/cert.arm" give
		// -W sslCert.certFilePath="/opt/cert.arm"; a null path is written as "null".
		optionsEntries[0] = new OptionsTemplateEntry(
				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
				"sslCert.description"), " ", 
				"-W " + getBeanId() + ".certFilePath=" + '"' + valueInputs + '"');
		//-----------------------------------------
		// 1) Search certificate directory flag
		//-----------------------------------------
		valueInputs = (installOption == 1 ? 
				TempDirCSC : isSearchCertDirForJava());
		optionsEntries[1] = new OptionsTemplateEntry(
				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
				"sslCert.embedLabel"), " ", 
				"-W " + getBeanId() + ".searchCertDir=" + '"' + valueInputs + '"');
		return optionsEntries;
	}
	
	/**
	 * Returns false to keep the user on the panel; both file errors are gathered in errorMessage
	 * and shown in one dialog before returning.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		 	logEvent(this,"msg2","Start queryExit()");
		 	boolean supportN = true;
	        StringBuffer errorMessage = new StringBuffer("");
	        // Reads the UI state first, so the flag kept for the options file matches what the
	        // user chose.
	        searchCertDir=getUIImplementor().getSearchDirCert();
			//
			// Check if certificate path is correct.
			//
			if (searchCertDir){
				FileService fileService;
				try {
					fileService = (FileService)getService("fileService");
					if(fileService.fileExists(getUIImplementor().getLocationPathField()))
					{
						String CertName=fileService.getName(getUIImplementor().getLocationPathField());
						// Only a file that exists and has the expected name is accepted; the path
						// is stored only on this branch.
						if (certificate.equals(CertName)){
							agtInstallPath=resolveString(featureBeanId);
							certFilePath=getUIImplementor().getLocationPathField();
							// Passes the resolved install location, not the certificate path, to
							// ItlmClientBase.
							ItlmClientBase.setCertPath(agtInstallPath);
						}else
						{
							logEvent(this,"err","Error name of "+certificate+".");
							errorMessage.append(LocalizedStringResolver
									.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","sslCert.wrongFile"))
									.append(lineSeparator);
							supportN = false;	
						}
					}else{
						logEvent(this,"err","Error "+certificate+" file is not found.");
						errorMessage.append(LocalizedStringResolver
										.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",
										"sslCert.fileNotFound"))
										.append(lineSeparator);
						supportN = false;					
					}
				} catch (ServiceException e) {
					logEvent(this,"err","Exception: " +e);
					supportN=false;
				}
			}else{
				// With searching off, any earlier path is dropped so neither the options file nor
				// ItlmClientBase keeps a stale certificate.
				certFilePath=null;
				ItlmClientBase.setCertPath(certFilePath);
			}

	        if(errorMessage.length()!=0)  {
	            getWizard().getUI().displayUserMessage(
	                           LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
	                           errorMessage.toString(),
	                           4);
	        }
		logEvent(this,"msg2","Stop queryExit()");
		return supportN;
	}
	
	
	public String getCertFilePath(){
		return certFilePath;
	}
	
	public boolean isSearchCertDir()
	{
		return searchCertDir;
	}
	
	/**
	 * Gives the flag as a string for getOptionsTemplateEntries.
	 */
	public String isSearchCertDirForJava()
	{
		return (searchCertDir ? "true" : "false");
	}
	
	
	public  static String getFeatureBeanId()
	{
		return featureBeanId;
	}
	
	public static void setFeatureBeanId(String id)
	{
		featureBeanId=id;
	}
	
	public void setSearchCertDir(boolean search){
		searchCertDir=search;
	}

	public void setCertFilePath(String cert){
		certFilePath=cert;
	}
	
	
}
