package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 * 
 * SSLCertPanelOS400 - the panel for asking to the installer of SSL Policies. 
 * 
 */
public class SSLCertPanelOS400 extends WizardPanel implements MessagesInterface {

    /**
     * searchCertDir: boolean value that determine where to search for the Certificate
     */
    private boolean searchCertDir = true;
    
    /**
     * certificate: name of the certificate file
     */
    private String certificate = "cert.arm";


    /**
     * certFilePath : path of certifycate file
     */
    private String certFilePath = null;

    /**
     * String lineSeparator: String for new line
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Not read anywhere in this class.
     */
    private String agtInstallPath = null;


	/**
	 * getUIImplementor : get SSLCertPanelOS400Impl - uiImplementor
	 */
	private SSLCertPanelOS400Impl getUIImplementor() {
		return( (SSLCertPanelOS400Impl)getWizardPanelImpl() );
	}

	/**
	 * queryExit - check variables and set modified values
	 *
	 * queryExit() method returns true if exit is successfull,
	 * false otherwise. 
	 *
	 * @param wizardBeanEvent - WizardBeanEvent event
	 */
	public boolean queryExit(WizardBeanEvent wizardBeanEvent) {

		logEvent(this, "msg2", "Start queryExit()");

		boolean exitOk =  true;	

		// buffer for error output
		StringBuffer errMsg = new StringBuffer("");

		// save searchCertDir value into setter 
		this.searchCertDir = getUIImplementor().getSearchDirCert();

		// Only the file-path option is checked; choosing the embedded certificate clears
		// certFilePath.
		if (searchCertDir){
			try {
				// check for cert.arm file
			    File certFile = new File(getUIImplementor().getLocationPathField());

			    if (certFile.exists()){

				String certFileName = certFile.getName();
					
					// The file must exist and also be named exactly cert.arm, case included; a
					// different file name is rejected even if it exists.
					if (certificate.equals(certFileName)){
						// Set the path of the cert.arm
			            this.certFilePath = getUIImplementor().getLocationPathField();
					}
					else{
						// Error - wrong name of cert.arm file
						logEvent(this, "err", "Error name of cert.arm.");
						errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.wrongFile"));
						errMsg.append(lineSeparator);
			        	exitOk =  false;

					}

			    }else{
					// Error - File cert.arm is not present
					logEvent(this, "err", "Error cert.arm file is not found.");
					errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.fileNotFound"));
					errMsg.append(lineSeparator);
			        exitOk =  false;
			    }

			} catch (NullPointerException nullEx) {
				logEvent(this, "err", "Exception: "+nullEx);
				errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.fileNotFound"));
				errMsg.append(lineSeparator);
			    exitOk =  false;

			}
		} // if searchCertDir
		else
			this.certFilePath = null;

		// if error in file then show error message
		if(errMsg.length()!=0){
			// One dialog shows every collected error; returning false keeps the user on this
			// panel.
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve ("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errMsg.toString(), 4);
		}

		logEvent(this, "msg2", "Stop queryExit()");

		return exitOk;
	
	} // queryExit

	/**
	 * execute overrides <code>execute</code> method in 
	 * WizardPanel class
	 *
	 * @param wizardBeanEvent - Wizard Bean Event for execution
	 *
	 * @see com.installshield.wizard.WizardPanel
	 */
    public void execute(WizardBeanEvent wizardBeanEvent) {

    	logEvent(this, "msg2", "Start execute()");
		StringBuffer errMsg = new StringBuffer("");

        // Checks the path again at execution time, since certFilePath may be set through the
        // setter instead of queryExit; a null path reaches the NullPointerException handler below.
        if (searchCertDir){
            try {
            	File certFile = new File(certFilePath);
    
    			if (certFile.exists()){
    				
    				String certFileName = certFile.getName();
    
    				if (!certificate.equals(certFileName)){
    					// Error - wrong name of cert.arm file
    					logEvent(this, "err", "Error name of cert.arm.");
    					errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.wrongFile"));
    					// Thrown only to reach the shared handler below, which ends the
    					// installation with status 1001.
    					throw new ServiceException(1001, "Error name of cert.arm.");
    				}
    
    			}
    			else{
    				// Error - File cert.arm is not present
    				logEvent(this, "err", "Error cert.arm file is not found.");
    				errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.fileNotFound"));
    				throw new ServiceException(1001, "Error cert.arm file is not found.");
    			}
            } catch (NullPointerException nullEx) {
				logEvent(this, "err", "Exception: "+nullEx);
				errMsg.append(LocalizedStringResolver.resolve("InstallMessageEWI", "sslCert.fileNotFound"));
    			logEvent(this, "msg1", "Exiting from installation");
    			// Any certificate error here is fatal: the wizard exit is requested, then the JVM
    			// stops with the same status.
    			getWizard().exit(1001);
    			System.exit(1001);

			} catch (ServiceException serEx){
				logEvent(this, "err", "Service Exception: "+ serEx.getMessage());
    			logEvent(this, "msg1", "Exiting from installation");
    			getWizard().exit(1001);
    			System.exit(1001);
            }
        } // if searchCertDir
        else
        	this.certFilePath = null;
		
    } //  execute


    /**
     * getCertFilePath - Getter for certFilePath
     */
    public String getCertFilePath(){
        return certFilePath;
    }

    /**
     * setCertFilePath - Setter for certFilePath
     */
    public void setCertFilePath(String certFilePath){
        this.certFilePath = certFilePath;
    }

	/**
	 * isSearchCertDir - Getter for searchCertDir
	 */
	public boolean isSearchCertDir(){
		return searchCertDir;
	}

    /**
     * setSearchCertDir - Setter for searchCertDir
     */
    public void setSearchCertDir(boolean searchCertDir){
        this.searchCertDir= searchCertDir;
    }

} // SSLCertPanelOS400 class
