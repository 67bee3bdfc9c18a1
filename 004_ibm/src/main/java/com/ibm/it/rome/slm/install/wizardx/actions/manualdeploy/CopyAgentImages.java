package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmEnvironment;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Properties;

/** 
/* Description: -------------------------------------------------------------- 
 * This WizardAction is responsible to copy to the endpoint the binaries and resources 
 * used to install the TLMAgent.
 * This class also manages the progress bar used to manage this operation.
 * 
 * Input members: -----------------------------------------------------------
 * <ul>
 * <li> <b>onFailSummaryMessageKey </b>   
 * it is the messageKey to use to show an error message when the installation
 * cannot process the installation.
 *  
 * <li> <b>time </b>   
 * it's the time used to perform the copy.
 * 
 * </ul>
 * 
 * Output members: ----------------------------------------------------------
 * <ul>
 * <li> N.A.
 * <ul>
 * 
 * Member C.R.C.s : ---------------------------------------------------------
 * <ul>
 * <li> getStateCustomized(): <code>RunnableWizardBeanState</code> -  used to get the state  
 *      of the ProgressBar used to copy the binaries.
 * <li> resolveString: -  used to resolve the $P(...) wizard property. 
 * <ul>
 *
 */
public class CopyAgentImages extends CancelableWizardAction implements MessagesInterface, DisplayInstallSteps {
   
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String description   = " ";    // The Wizard Action Description
    private String title         = " ";    // The Wizard Action Title
    private String onFailSummaryMessageKey = "";
    private String stepLabel = "";
    
    int time = 0; // Estimated time used to copy the files
    
    private static final String CERT_FILE_NAME = "cert.arm";
 
    /** 
    * Execute method: entry point of the CopyAgentImages.
    * This method copies the agent images.
    * 
    */
    public void execute( WizardBeanEvent event )
   {
      // if the former actions have an error, then do nothing for this action.
      if ( InstallLog.getInstance().isError() )
      {
         logEvent(this, "dbg",
               "The execute action will not be performed since some errors occurred in a previous action");
         return;
      }
      
      logEvent( this, "msg2",  "Start execute()" );
      // The error check above runs before super.execute, so a failed earlier action skips the
      // whole step, progress bar included.
      super.execute( event );

      RunnableWizardBeanState state = getState();
      state.setTitle( resolveString( title ) );
      state.setStatusDescription(resolveString(description));
      ScrollBarThread thread = null;
      // A time of zero means no progress thread is started, so the bar is never advanced by this
      // action; the thread reference stays null and is only touched under the same test.
      if(time != 0){
         thread = new ScrollBarThread(); 
         thread.start();
      }
      try {
          copyFiles();
          if(time != 0){
              // Stops the progress loop early once the copy succeeds; on a WizardException the
              // thread is not told to stop and runs until the estimated time elapses or the wizard
              // is canceled.
              thread.setState(true);
          }
       } catch ( WizardException e ) {
           logEvent(this, "err",e);
           // The failure is recorded in the shared install log, so later actions that check
           // isError skip their work.
           InstallLog.getInstance().logMessage( Level.ERROR, this, "execute", getOnFailSummaryMessageKey() );
       }
    }
    
    private void copyFiles() throws WizardException {
       
       SlmEnvironment environment      = RetrievePlatformUris.getEnvironment();
       SlmInstallerFilter uriToCopy    = new SlmInstallerFilter(environment);
       // The configuration properties are cloned so that filtering for this platform does not
       // alter the shared copy held by RetrievePlatformUris.
       Properties        installProps  = (Properties) RetrievePlatformUris.getAgentConfigurationProperties().clone();
        
       // at this point we filter the images for this platform 
       try {
          // Filtering reduces the image list to the entries for the current environment; the
          // indexes used below come from this filtered result.
          uriToCopy.filtering(installProps);
       } catch (SlmAppletException e) {
          throw new WizardException( 200, "The transformation produced wrong results : " + e);
       }       
      
       try {
          FileService fileService = (FileService) getService("fileService");
          for(int i =0; i<uriToCopy.length(); i++) {
        
             String sourceURI = uriToCopy.getUri(i);
             String targetURI = uriToCopy.getLocalFileName(i);

             // images that are not available are skipped
             if(fileService.fileExists(sourceURI)){
                 logEvent(this, "dbg", "File to copy: " + sourceURI);                
                 logEvent(this, "dbg", "File copyed: " + targetURI);                
                 fileService.copyFile(sourceURI, targetURI, true );
             }
             
                try{
                    // Each image adds a 300 ms pause, even when it was skipped; for example 20
                    // entries add 6 seconds to the step.
                    Thread.sleep(300);
                } catch(InterruptedException e) {
                    logEvent(this, "err","Interrupted Exception: " + e);                
                }
             }
                    
             String  customCertPath = ItlmClientBase.getCertPath();
             String  separator = File.separator;
             String  certDestinationPath =  environment.getUserHome().concat(separator).concat(CERT_FILE_NAME);
             String  installPath =  resolveString("$P(agentDeploy.installLocation)").concat(separator);
             String  certSourcePath =  null;
             // A custom certificate path only decides where the certificate is read from: the
             // install location root when set, its security subfolder otherwise.
             if (customCertPath != null)  {
                 certSourcePath = installPath.concat(CERT_FILE_NAME);
             } else {
                 certSourcePath =  installPath.concat("security").concat(separator).concat(CERT_FILE_NAME);
             }
             logEvent(this, "dbg", "Copying the Certificate File  from : " + certSourcePath + " to "+ certDestinationPath );
             // The certificate is copied to the user home only if the source exists; no error is
             // raised when it is absent.
             if (fileService.fileExists(certSourcePath))
                 fileService.copyFile(certSourcePath, certDestinationPath, true);

         
       } catch ( ServiceException e  ) {
          throw new WizardException( 200, "Error copying the agent files : " + e);
       }       
    }
   
   /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.install.util.DisplayInstallSteps#getStepLabel()
    */
   public String getStepLabel() {
      return this.stepLabel;
   }

   /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.install.util.DisplayInstallSteps#setStepLabel(java.lang.String)
    */
   public void setStepLabel(String stepLabel) {
      this.stepLabel = stepLabel;
   }
   
   /**
    * ScrollBarThread is a simple class used to manage the progress bar
    * while the files are copied.
    * This thread mimics in length the time neeeded to perform the copy. 
    * 
    * The member <code>endProcess</code> is used to stop this Thread
    * when the copy is performed.
    */
   class ScrollBarThread extends Thread {

      private boolean endProcess = false;
      
      
      /**
       * ScrollBarThread Constructor
       */
      public ScrollBarThread () {}
      
      /**
       *  run is a simple method that increase the percentComplete attribute 
       *  of the managed ProgressBar in order to mimic the actual length of the  
       *  copy of the files.
       *  The method ends when the copy is finished, the estimated time has
       *  elapsed or the process has been canceled 
       */
      public void run() {
        
         int i = 0;
         
         // The loop runs about one second per step, so time is the estimate in seconds; it ends
         // early on cancel or once endProcess is set.
         while ( i < time && !getStateCustomized().isCanceled() && ! endProcess ){
            // While suspended the counter does not advance, so the estimate is stretched by the
            // length of the pause.
            if(!getStateCustomized().isSuspended()){
               // Percent is computed from the step count; with time 50 and step 25 the bar shows
               // 50, and it never reaches 100 inside the loop.
               getStateCustomized().setPercentComplete((100 * i)/time);
               i++;
            }
            try{
                Thread.sleep(1000);
            } catch(InterruptedException e) {}
         }
         // The bar is left at 99 rather than 100 whatever the reason the loop ended.
         getStateCustomized().setPercentComplete(99);
      }

      /**
       * Used to set the <code>endProcess</code>
       * true, the copy is finished, proceeding to the next panel.
       * false, is not necessary.
       * @param b
       */
      public void setState(boolean b) {
         // The field is written by the wizard thread and read by this thread without
         // synchronization.
         endProcess = b;
      }
   }
   
   /**
    * Lets the inner thread reach the action state through a public accessor.
    */
   public RunnableWizardBeanState getStateCustomized() {
      return getState();
   }

   public String getDescription()
   {
      return description;
   }

   public String getOnFailSummaryMessageKey() {
      return this.onFailSummaryMessageKey;
   }

   public int getTime()
   {
      return this.time;
   }
   public String getTitle()
   {
      return title;
   }
   public void setDescription(String string)
   {
      description = string;
   }
   /**
    * @param onFailSummaryMessageKey The onFailSummaryMessageKey to set.
    */
   public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
      this.onFailSummaryMessageKey = onFailSummaryMessageKey;
   }

   public void setTime(int i)
   {
      time = i;
   }
   public void setTitle(String string)
   {
      title = string;
   }
}
