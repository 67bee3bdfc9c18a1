/*
 * Wizard panel that decides whether agent deployment uses a certificate file the user points to or
 * the embedded one. In queryExit it reads the choice and the path from the SSLCertPanelImpl UI.
 * When the user chose a file, it asks the file service whether the file exists and is named
 * exactly cert.arm. On success it stores the path and passes the resolved install location to
 * ItlmClientBase.setCertPath; on the embedded choice it clears the path and passes null.
 * getOptionsTemplateEntries writes both properties as -W lines for an options file.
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
    public static final String COPYRIGHT_2001_2006 = "(C) Copyright Example Vendor 2001-2006. All rights reserved.";
	/**
	 * Starts true to match the Swing radio default, and is overwritten from the UI on every
	 * queryExit.
	 */
	private boolean searchCertDir = true;
    private String certificate = "cert.arm"; // name of certificate
    private String certFilePath = null;
    private static final String lineSeparator = System.getProperty("line.separator");
    private String agtInstallPath = null;
    /**
     * Wizard expression resolved through resolveString into the agent install location; static, so
     * setFeatureBeanId changes it for every instance.
     */
    private static String featureBeanId = "$P(agdpl.installLocation)";
    
	private SSLCertPanelImpl getUIImplementor() {
		return (SSLCertPanelImpl)getWizardPanelImpl(); 
    }  
	
    /**
     * With valueType 1 both entries carry the template placeholder instead of current values;
     * otherwise, for bean id sslCert and path C:\cert.arm, entry 0 reads -W
     * sslCert.certFilePath="C:\cert.arm".
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
        OptionsTemplateEntry[] result= new OptionsTemplateEntry[2];
        String templateValue = getOptionsFileTemplateValueStr();
        String cf = valueType  == 1? templateValue : getCertFilePath();
        result[0] = new OptionsTemplateEntry(LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.description")," ","-W " + getBeanId() + ".certFilePath=" + '"' + cf + '"');
        String sc = valueType  == 1? templateValue : isSearchCertDirForJava();
        result[1] = new OptionsTemplateEntry(LocalizedStringResolver.resolve("AgentDeployResources", "sslCert.embedLabel")," ","-W " + getBeanId() + ".searchCertDir=" + '"' + sc + '"');
        return result;
    }
    
    /**
     * Returning false keeps the wizard on this panel; collected problems are shown together in one
     * dialog before returning.
     */
    public boolean queryExit(WizardBeanEvent evt) {
    	logEvent(this, "msg2", "Start queryExit()");
    	boolean rtn = true;
    	StringBuffer message = new StringBuffer("");
    	searchCertDir = getUIImplementor().getSearchDirCert();
    	if(searchCertDir) {
    		try {
    			FileService fileService  = (FileService)getService("fileService");
    			if(fileService.fileExists(getUIImplementor().getLocationPathField())){
    				String file = fileService.getName(getUIImplementor().getLocationPathField());
    				// The name check is exact and case-sensitive, so a file named CERT.ARM is
    				// rejected as the wrong file.
    				if(certificate.equals(file)){
    					agtInstallPath = resolveString(SSLCertPanel.featureBeanId);
    					certFilePath = getUIImplementor().getLocationPathField();
    					ItlmClientBase.setCertPath(agtInstallPath);
    				}
    				else {
    					logEvent(this,"err","Error name of cert.arm.");
    					message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.wrongFile"));
						message.append(lineSeparator);
						rtn = false;
    				}
    			} else  {
    				logEvent(this,"err","Error cert.arm file is not found.");
    	    		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.fileNotFound"));
    				message.append(lineSeparator);
    				rtn = false;
    			}
    		} catch (ServiceException e) {
    			logEvent(this, "err","Exception: "+  e);
    			rtn = false;
    		}  
    	} else{
    		// Embedded option: the path is cleared so neither the options file nor ItlmClientBase
    		// keeps an earlier choice.
    		certFilePath = null;
    		ItlmClientBase.setCertPath(certFilePath);
    	}
    	if (message.length() != 0) {
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), message.toString(), 4);
		}
	  logEvent(this, "msg2", "Stop queryExit()");	
	  return rtn;
    }

    
    public String getCertFilePath() { return certFilePath;}
    public boolean isSearchCertDir() { return searchCertDir;}
    /**
     * Text form of the flag, used as the searchCertDir value in the options file entry.
     */
    public String isSearchCertDirForJava() {return searchCertDir ? "true" : "false";}
    public static String getFeatureBeanId() { return featureBeanId; }
    public static void setFeatureBeanId(String beanId) {	featureBeanId = beanId;	}
    public void setSearchCertDir(boolean searchCert) { this.searchCertDir = searchCert;}
    public void setCertFilePath(String certPath) { this.certFilePath = certPath;}
}
