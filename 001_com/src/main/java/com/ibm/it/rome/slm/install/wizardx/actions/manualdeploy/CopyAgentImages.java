package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.applet.util.SlmAppletException;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Properties;

/**
 * This class copies the agent image files and the certificate file to their local destination.
 */
public class CopyAgentImages extends CancelableWizardAction 
	implements MessagesInterface, DisplayInstallSteps {
	

	public static final String COPYRIGHT_2005 = "(C) Copyright Example Corp 2005. All rights reserved.";
	
    /**
     * Description of current operation displayed in the progress bar
     */
    private String description = " ";
    
    /**
     * Title of current operation displayed in the progress bar
     */    
    private String title = " ";
    
    /**
     * Key for the message to be written on the log file in case of failure
     */    
    private String onFailSummaryMessageKey = "";
   
    /**
     * Used to specify which label should appear in the step title place
     */
	private String stepLabel = "";
    
	
    /**
     * Expected duration in seconds for the progress bar; zero disables the scroll thread.
     */
    int time = 0;
    
	private static final String CERT_FILE_NAME	= "cert.arm";
    
    /**
     * constructor.
     */
    public CopyAgentImages() {        
        super();
    }

    
    /**
     * The execute() method will be called at runtime when the action has to be performed.
     * @param event   WizardBeanEvent The wizard bean event
     */    
    public void execute(WizardBeanEvent event) {
        
        /** in case some errors occurred during a previous action, this action will not be performed */
        if (InstallLog.getInstance().isError() == true) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in a previous action");
            return;
        }
        
        logEvent(this, "msg2", "Start execute()");
        
        super.execute(event);
        
        RunnableWizardBeanState state = getState();
		state.setTitle(resolveString(this.title));
		state.setStatusDescription(resolveString(this.description));
		ScrollBarThread scrollThread = null;
		
		// The thread is started only for a nonzero time, and scrollThread is dereferenced below
		// under the same condition.
		if (this.time != 0) {
			scrollThread = new ScrollBarThread(this);
			scrollThread.start();
		}
		try {
		    this.copyFiles();
		    if (this.time != 0) {
		    	// Stops the progress thread only on success; after a WizardException it runs on
		    	// until time elapses or the action is cancelled.
		    	scrollThread.setState(true);
		    }
        }
        catch (WizardException e) {
            logEvent(this, "err", e);
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.getOnFailSummaryMessageKey());          
        }
	}
    
    /**
     * It copies, using a filter, the setup image files to a directory.
	 * @throws WizardException
     */
    private void copyFiles() throws WizardException {
         SlmEnvironment env = RetrievePlatformUris.getEnvironment();
         SlmInstallerFilter filter = new SlmInstallerFilter(env);
         // A clone is filtered so the shared agent configuration properties stay unchanged.
         Properties prop = (Properties)RetrievePlatformUris.getAgentConfigurationProperties().clone();
         try {
         	filter.filtering(prop);
         }catch(SlmAppletException e1) {
         	throw new WizardException(200, "The transformation produced wrong results : "+e1);
         }
         try {
	         FileService fs = (FileService)this.getService("fileService");
	         for (int i=0; i<filter.length(); i++) {
	            	String inputFile = filter.getUri(i);
	                String outputFile = filter.getLocalFileName(i);
	                // Missing source files are skipped silently rather than failing the copy.
	                if (fs.fileExists(inputFile)){
	             		logEvent(this, "dbg", "File to copy: "+inputFile);
	             		logEvent(this, "dbg", "File copyed: "+outputFile);
	                	fs.copyFile(inputFile,outputFile, true);
	                }
	                try {
						// A 300 ms pause after each file, copied or not, so ten files add about
						// three seconds.
						Thread.sleep(300);
					} catch (InterruptedException ex) {
						logEvent(this, "err", "Interrupted Exception: "+ex);
					}
	    	 }
	         // Copy certificate file
	         String certDir = ItlmClientBase.getCertPath();
	         String fileSeparator = File.separator;
	         String destPath = env.getUserHome().concat(fileSeparator).concat(CERT_FILE_NAME);        
	         String basePath = resolveString("$P(agentDeploy.installLocation)").concat(fileSeparator);
	         // Without a cert path the certificate is taken from the security subfolder of the
	         // install location, otherwise from the install location itself.
	         String sourcePath = certDir!=null?basePath.concat(CERT_FILE_NAME):
	        	 								   basePath.concat("security").concat(fileSeparator)
														   .concat(CERT_FILE_NAME);
	         logEvent(this, "dbg", "Copying the Certificate File "+
	        		 				" from : "+ sourcePath+
	        		 				" to "+destPath);
			 // A missing certificate is skipped without error.
			 if (fs.fileExists(sourcePath)){
			 	fs.copyFile(sourcePath,destPath, true);
			}
         } catch (ServiceException e) {
         	throw new WizardException(200, "Error copying the agent files : "+e);
         } 
    }

	/**
	 * adjusts the progress bar with a scrollbar thread.
	 */
	static class ScrollBarThread extends Thread {
	
		private boolean endProcess;
		final CopyAgentImages owner;
		/**
		 * Create a new instance.
		 * @param images the action
		 * 
		 */
		public ScrollBarThread(CopyAgentImages images) {
			owner = images;
			endProcess = false;
	
		}
		

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			int ii = 0;
			// Progress advances one step a second only while not suspended, so a suspended action
			// does not advance.
			while (ii < owner.time && !owner.getState().isCanceled() && 
					!endProcess) {
				if (!owner.getState().isSuspended()) {
					// Progress is ii*100/time with integer division; with time 40 and ii 10 it
					// shows 25 percent.
					owner.getState().setPercentComplete( (ii * 100)/owner.time);
					ii++;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			// Ends at 99 rather than 100, whichever way the loop exits.
			owner.getState().setPercentComplete( 99);
	
		}
		
		/**
		 * Stop the thread
		 * @param value the stop value
		 */
		public void setState(boolean value) {
			// Read by run() on another thread; the field is not volatile.
			endProcess = value;
				
		}
		
	}

	
    /**
     * Returns the description.
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the onFailSummaryMessageKey.
     * @return String
     */
    public String getOnFailSummaryMessageKey() {
        return onFailSummaryMessageKey;
    }

    /**
     * Returns the time.
     * @return int
     */
    public int getTime() {
        return time;
    }

    /**
     * Returns the title.
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the description.
     * @param desc The description to set
     */
    public void setDescription(String desc) {
        this.description = desc;
    }

    /**
     * Sets the onFailSummaryMessageKey.
     * @param value The onFailSummaryMessageKey to set
     */
    public void setOnFailSummaryMessageKey(String value) {
        this.onFailSummaryMessageKey = value;
    }

        
    /**
     * Sets the time.
     * @param t time
     */
    public void setTime(int t) {
        time = t;
    }
    
    /**
     * Sets the title.
     * @param title The title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * @return Returns the stepLabel.
	 */
	public String getStepLabel() {
		return stepLabel;
	}

	/**
	 * @param stepLabel The stepLabel to set.
	 */
	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}
}
