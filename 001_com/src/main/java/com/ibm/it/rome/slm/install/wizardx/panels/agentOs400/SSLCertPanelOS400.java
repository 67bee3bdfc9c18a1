package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 * Questo pannello permette all'utente di inserire il path
 * del certificato SSL cert.arm.
 */
public class SSLCertPanelOS400 extends WizardPanel	implements MessagesInterface {
	
    /**
     * True means a certificate path must be given and checked; false clears certFilePath.
     */
    private boolean searchCertDir = true;

    private String certificate = "cert.arm";
    
    /** certificate file */
	private String certFilePath = null;
	
	private static final String lineSeparator = System.getProperty("line.separator");
    
	private String agtInstallPath = null;

	private SSLCertPanelOS400Impl getUIImplementor() {
		return (SSLCertPanelOS400Impl) getWizardPanelImpl(); 
	}
 

	/*
	 * @see com.installshield.wizard.WizardPanel#queryExit(WizardBeanEvent)
	 */
	public boolean queryExit(WizardBeanEvent event) {
		logEvent( this, "msg2", "Start queryExit()");
		
        boolean rtn = true;
        StringBuffer message = new StringBuffer("");
        // Interactive mode reads the choice from the UI, overwriting any value set through
        // setSearchCertDir.
        searchCertDir = getUIImplementor().getSearchDirCert(); 
        // Check if the user looks for the "embedded" certificate. If "false" continue standard flow 

        if (searchCertDir) {
        	
            // A path is accepted only if it exists and its file name equals cert.arm exactly
            // (case-sensitive); for example, "C:\\cert.arm" passes and "C:\\CERT.ARM" does not.
            try {
            	File fileService = new File(getUIImplementor().getLocationPathField());		            
            	// check the existing of the certificate at the specified path
        		if (fileService.exists()){
        			// check the name of the certificate
        			String file = fileService.getName();
                	if (certificate.equals(file)) 
                		certFilePath = getUIImplementor().getLocationPathField();
                	else {
                		// file name not valid                     		
                	    logEvent( this, "err", "Error name of cert.arm.");
                		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.wrongFile"));
        	            message.append(lineSeparator);
                		rtn = false;
                	}
                
                }
        		else {
            		// certificate file not found	
        			logEvent( this, "err", "Error cert.arm file is not found.");
            		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.fileNotFound"));
    	            message.append(lineSeparator);
            		rtn = false;
            		}
            }
            
            catch(NullPointerException e) {
        		logEvent( this, "err", new StringBuffer("Exception: ").append(e).toString());
        		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.fileNotFound"));
	            message.append(lineSeparator);
        		rtn = false;
            }
        }
        
        else   
        	
        	certFilePath = null;
   
        
    	// check if there are errors to be shown
    	if (message.length()!=0)
        getWizard().getUI().displayUserMessage(
        		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), 
	        	 message.toString(),
	        	 4 
	        	 );
        	
    	
    	logEvent( this, "msg2", "Stop queryExit()");
    	
    	return rtn;
    	
	}
	
	/* 
	 * @see com.installshield.wizard.WizardPanel#execute(WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		logEvent( this, "msg2", "Start execute()");
		// Error messages
	    StringBuffer message = new StringBuffer("");
	    
	    // Runs the same checks on the stored certFilePath, so in silent mode it must come from
	    // setCertFilePath; failures end the process with code 1001.
	    if (searchCertDir) {	    	
	    	
	    	try {
	    		// A null certFilePath makes this throw NullPointerException, which is handled as a
	    		// missing file.
	    		File fileService = new File(certFilePath);		            
            	// check the existing of the certificate at the specified path
        		if (fileService.exists()){
        			// check the name of the certificate
        			String file = fileService.getName();
                	if (certificate.equals(file)) {
                		// SSL certificate is good.  					
                	}
                	else {                		
                	    logEvent( this, "err", "Error name of cert.arm.");
                		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.wrongFile"));
    	            	// ServiceException carries the failure to the catch below, which exits;
    	            	// message is built but never shown.
    	            	throw new ServiceException(1001, "Error name of cert.arm.");
                	}
        		}
        		else {
            		// certificate file not found	
        			logEvent( this, "err", "Error cert.arm file is not found.");
            		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.fileNotFound"));
            		throw new ServiceException(1001, "Error cert.arm file is not found.");
            	}
	    	}
	    	catch(NullPointerException e) {
        		logEvent( this, "err", new StringBuffer("Exception: ").append(e).toString());
        		message.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "sslCert.fileNotFound"));

	    		// File path not set                	
	    		logEvent( this, "msg1", "Exiting from installation");            
	    		getWizard().exit(1001);
	    		System.exit(1001);
	    	}	
	    	catch (ServiceException se) {
            	logEvent( this, "err", new StringBuffer("Service Exception: ").append(se.getMessage()).toString());
            	logEvent( this, "msg1", "Exiting from installation");            
            	getWizard().exit(1001);
            	System.exit(1001);
            }	
	    }
	    else  
        	certFilePath = null;

	}
	

	/**
	 * Return true if user chooses the searchCertDir option
	 * @return boolean
	 */
	public boolean isSearchCertDir() {
		return searchCertDir;
	}
	/**
	 * Set the searchCertDir option.
	 * @param searchCertDir
	 */
	public void setSearchCertDir(boolean searchCertDir) {
		this.searchCertDir = searchCertDir;
	}
	/**
	 * Get the certificate file path
	 * @return String
	 */
	public String getCertFilePath() {
		return certFilePath;
	}

	/**
	 * Set the certificate file path
	 * @param certFilePath String
	 */
	public void setCertFilePath(String certFilePath) {
		this.certFilePath = certFilePath;
	}	
	
}
