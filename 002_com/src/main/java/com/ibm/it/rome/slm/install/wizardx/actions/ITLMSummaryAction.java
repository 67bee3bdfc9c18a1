package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Wizard action that builds the end-of-install summary text, appends it with a per-item status log
 * to a summary file, and, when there is no user interface, ends the JVM with an exit code.
 */
public class ITLMSummaryAction extends WizardAction {

    /**
     * Constant for CR symbol
     * DO NOT TRANSLATE TEXT
     */
    public static final String CR = "(C) Copyright Sample Software Ltd. 2005. All rights reserved."; //$NON-NLS-1$


    private String silentPoint = ""; //$NON-NLS-1$


    private String cancelPoint = ""; //$NON-NLS-1$
    

    private String restartPoint = ""; //$NON-NLS-1$

    
    private String installBean = ""; //$NON-NLS-1$


    private boolean successful = false;


    private String resultsText = null;

    
    private final String NEW_LINE = "<br>"; //$NON-NLS-1$

    
    private final String OPEN_POINT_LINE = "<ul>"; //$NON-NLS-1$


    private final String CLOSE_POINT_LINE = "</ul>"; //$NON-NLS-1$


    private final String POINT_LINE = "<li>"; //$NON-NLS-1$
    
    
    /* local variables */
    /**
     * Holder for the current display name.  Set at start of execute.
     */
    private String displayName = null;
    
    /**
     * Names of the ISMP install status codes, indexed by status value
     */
    private String[] installStatusString = { "DEFAULT", //$NON-NLS-1$ 
                                             "READY_TO_INSTALL", //$NON-NLS-1$ 
                                             "INSTALLING", //$NON-NLS-1$ 
                                             "INSTALLED", //$NON-NLS-1$ 
                                             "UNINSTALLED", //$NON-NLS-1$ 
                                             "FAILED", //$NON-NLS-1$                        
                                             "REPLACING" //$NON-NLS-1$
                                           };
    


    /**
     * Performs the action.
     * 
     */
    public void execute(WizardBeanEvent event) {
        // Each step below catches its own failures, so a broken report, file or feature log is
        // only logged and never stops the run; the outer catch covers the rest.
        logEvent(this, "dbg", "Enter execute"); //$NON-NLS-1$

        try {
          // The display name is read from the root bean's displayName property and is the argument
          // substituted into every summary message.
          displayName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)"); //$NON-NLS-1$ //$NON-NLS-2$
          
          /* 
           * Get the install report
           */
          resultsText = generateInstallReport();
          // The report must be built first: generateInstallReport sets the successful flag that
          // the feature logging and getText callers depend on.
          generateOutputFile(resultsText);

          if (isSuccessful() && !isCancelled()) {
            logFeatureInstalled();
          }

          /* without a user interface, exit with the silent failure code if the silent point is set */
          if(event.getUserInterface()==null && ("true").equalsIgnoreCase(resolveString(getSilentPoint().trim())))
              logEvent(this, "err", this.getITCMString("ERROR_SilentFailed")); //$NON-NLS-1$
          // Without a user interface the process ends here, so nothing after this block runs in
          // silent mode; exit code 1005 marks a silent failure point, 0 otherwise.
          if (event.getUserInterface() == null) {
            if (("true").equalsIgnoreCase(resolveString(getSilentPoint().trim()))) {
                getWizard().exit(1005);
                // System.exit follows the wizard exit so the JVM stops even if the wizard exit
                // returns.
                System.exit(1005);
                
            } else {
                getWizard().exit(0);
                System.exit(0);
            }
          }
          
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
        logEvent(this, "dbg", "Exit execute"); //$NON-NLS-1$
    }
    
    /*
    * Find out if ISMP error happened
    */
    private boolean isISMPError() {
      try {
        // The root bean is cast to GenericSoftwareObject; a bean of another type throws and is
        // handled as "no ISMP error".
        int i = ( ((GenericSoftwareObject) BeanProvider
                .getRoot()).getInstallStatus());
        // The status indexes installStatusString, so a value outside 0..6 throws here and the
        // method returns false.
        logEvent(this, "msg1", "ismp return value = " + i + " (" + installStatusString[i] + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // Status 5 is FAILED in installStatusString.
        return (i == 5);
      } catch (Throwable t) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
      }
      return false;
    }

    /*
    * Get the ISMP product summary message
    */
    private String getISMPSummaryMessage() {
      String stat = "";
      try {
        // Summary level 2 of /product.xml; a missing summary.msg property makes resolveString fail
        // and the empty string is returned.
        Properties props = ServiceProvider.getProductService()
        .getProductSummary("/product.xml", 2, null); //$NON-NLS-1$
        String summary = props.getProperty("summary.msg"); //$NON-NLS-1$
        stat = resolveString(summary);
      } catch (Throwable t) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
      }
      return stat;
    }    
    
 private static Class productFeatureClass;
 
 private static Class commonNLSResourcesClass;
 
    /**
     * Logs each feature at the second level below the product root whose status is 3 (INSTALLED);
     * top-level features themselves are not checked.
     */
    public void logFeatureInstalled() { 

      try {
        ProductService ps = ServiceProvider.getProductService();
        
        ProductTree pt = ps.getSoftwareObjectTree("/product.xml"); //$NON-NLS-1$
        String root = ps.getProductTreeRoot("/product.xml"); //$NON-NLS-1$
        String[] propsStrings = {"beanId", "displayName"};  // anything able to be accessed through props works //$NON-NLS-1$ //$NON-NLS-2$
        Properties props = new Properties();
        // The filter keeps only ProductFeature beans, so the casts below hold; the class is loaded
        // once and cached in a static field.
        props.put("filter.class", (productFeatureClass==null ? //$NON-NLS-1$
                                ( productFeatureClass = loadClass("com.installshield.product.ProductFeature")//$NON-NLS-1$
                                ) : productFeatureClass).getName());  // only fetch ProductFeature beans //$NON-NLS-1$

        // get the top level features
        Properties[] kidsProps = ps.getProductBeanChildren("/product.xml", root, propsStrings, props); //$NON-NLS-1$
        for (int j=0; j<kidsProps.length; j++) {
          // get their children
          Properties[] feature2kidsProps = ps.getProductBeanChildren("/product.xml", //$NON-NLS-1$
                                                                        ((ProductFeature)pt.getBean(kidsProps[j].getProperty("beanId"))).getBeanId(), //$NON-NLS-1$
                                                                        propsStrings, 
                                                                        props);
          for (int i=0; i<feature2kidsProps.length; i++) {
            // for each feature, we have it's two level decendents
            ProductFeature pf = (ProductFeature)pt.getBean(feature2kidsProps[i].getProperty("beanId")); //$NON-NLS-1$
            // 3 = INSTALLED
            if (pf.getInstallStatus() == 3) {
              logEvent(this, "msg1", pf + " has been installed."); //$NON-NLS-1$
            }
          }
        }
      } catch (Exception e) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
      }
    }
    
    
    /**
     * This method generate the results that are displayed to user.
     * 
     * @return The installation results.
     */
    private String generateInstallReport() {
        String ret = ""; //$NON-NLS-1$

        InstallStatusStore iss = InstallStatusStore.getInstallInstance();

        StringWriter sw = new StringWriter();        
        PrintWriter pw = new PrintWriter(sw);

        // Tracks whether a status headline was written; if none is, the "status unknown" message
        // is added at the end.
        boolean somethingWrote = false;
     
        try {           
            boolean error = false;
            
            if(isCancelled()) {                
                somethingWrote = true;
                pw.println(getAndLogITLMMessage(Level.INFO, "installCancelled", new String[] { displayName } )); //$NON-NLS-1$
                pw.println();
            }
            
            // isISMPError is called again below, so it may log its status line more than once.
            if (iss.getFailedItemCount() > 0 || isISMPError()) {
                /* 
                 * If something failed 
                 */
                error = true;
                // A cancelled run already has the cancel headline, so the error headline is
                // skipped.
                if (!isCancelled()) {
                  somethingWrote = true;
                  pw.println(getAndLogITLMMessage(Level.ERROR, "installedWithErrors", new String[] { displayName }));
                  pw.println();
                }

                if(isISMPError()) {
                  pw.println(getITLMString("com.installshield.wizardx.i18n.InstallMessage", "Error_Unloading_Files")); //$NON-NLS-1$ //$NON-NLS-2$
                  pw.println(getISMPSummaryMessage());
                  pw.println();                  
                }
                
                if(iss.getFailedItemCount() > 0) {
                  pw.println(getITCMString("LABEL_FailedItem")); //$NON-NLS-1$
                  // Only the first failed item is shown; the count check above guarantees there is
                  // one.
                  InstallStatusItem isi = (InstallStatusItem) iss.getFailedItems().next();
                  pw.println("   " + isi.getDescription()); //$NON-NLS-1$
                  String tmp = isi.getMessage();                
                  // A null message from the item would throw here and end in the catch below.
                  if (tmp.length() > 0) {
                    pw.println();
                    pw.println(getITCMString("LABEL_FailedItemReason")); //$NON-NLS-1$
                    pw.println(tmp);
                  }                  
                }
                pw.println();
            }

            // successful is only ever set to true here, once per run, and stays false if any
            // failure was found.
            if (!error) {
                successful = true;
            }

            if (iss.getOnSystemItemCount() > 0) {
              /* 
               * If something succeeded (installed or uninstalled successfully)
               */
              if (isSuccessful() && !isCancelled()) {
                if( "true".equalsIgnoreCase(resolveString(getRestartPoint()).trim())) { //$NON-NLS-1$
                  somethingWrote = true;
                  pw.println(getAndLogITLMMessage(Level.WARN, "installedRestartNeeded", new String[] { displayName } )); //$NON-NLS-1$
                  pw.println();
                } else {
                  somethingWrote = true;
                  pw.println(getAndLogITLMMessage(Level.INFO, "installedWithoutErrors", new String[] { displayName } )); //$NON-NLS-1$
                  
                  // check to see if a WAS fixpack is needed
                  boolean wasFPNeeded = false;

                  // A fixpack notice is added when the application server prerequisite was not
                  // installed by this wizard and either the admin or runtime component is active.
                  if (  resolveString("$W(appServerPathPanel.prerequisiteInstalled)").equalsIgnoreCase("false")   //$NON-NLS-1$ //$NON-NLS-2$
                      && ( resolveString("$P(admin.active)").equalsIgnoreCase("true")  //$NON-NLS-1$ //$NON-NLS-2$
                         || resolveString("$P(runtime.active)").equalsIgnoreCase("true")                         //$NON-NLS-1$ //$NON-NLS-2$
                      )
                     )
                    wasFPNeeded = true;
                  
                  logEvent(this, "dbg", "admin active " + resolveString("$P(admin.active)")); //$NON-NLS-1$ //$NON-NLS-2$
                  logEvent(this, "dbg", "runtime active " + resolveString("$P(runtime.active)")); //$NON-NLS-1$ //$NON-NLS-2$
                  logEvent(this, "dbg", "prereq installed " + resolveString("$W(appServerPathPanel.prerequisiteInstalled)")); //$NON-NLS-1$ //$NON-NLS-2$
                  if (wasFPNeeded)
                    pw.println(getAndLogITLMMessage(Level.INFO, "requiredWASFixpackToBeInstalled", new String[] { displayName } )); //$NON-NLS-1$
                  pw.println();
                }
              }

              /* 
               * list the successfully installed bundles, if any
               */
              if (isCancelled()) {
                pw.println(getITCMString("MESSAGE_SuccessfulItemsBeforeCanceled")); //$NON-NLS-1$
              } else {
                pw.println(getITCMString("MESSAGE_SuccessfulItems")); //$NON-NLS-1$
              }

              Iterator it = iss.getOnSystemItems();            
              while (it.hasNext()) {
                InstallStatusItem isi = (InstallStatusItem) it.next();
                String tmp = isi.getDescription();
                // Descriptions of five characters or fewer after trimming are left out of the
                // list.
                if(tmp.trim().length() > 5) {
                  pw.println("   " + tmp); //$NON-NLS-1$
                }
              }
            }

            // On failure the user is pointed at the message, trace and database log files, whose
            // paths are resolved from the logListener bean under the temp directory.
            if (!isSuccessful()) {
                pw.println();
                pw.println(getITLMString("com.installshield.wizardx.i18n.InstallMessage", "summaryMessage.preITLMMessage")); //$NON-NLS-1$ //$NON-NLS-2$
                pw.println(resolveString(TARGET_SER_MSG_FILE));
                pw.println(resolveString(TARGET_SER_TRACE_FILE));
                pw.println(resolveString(TARGET_LOG_FILE_DB));
                pw.println();

            }
               
            if(!somethingWrote) {
              pw.println(getAndLogITLMMessage(Level.INFO, "installStatusUnknow", new String[] { displayName } ));
            }
            
            pw.flush();
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));            
            pw.println(ExceptionHelper.convertStackTraceToString(e));
            successful = false;
        } finally {
            pw.close();
        }

        ret = sw.toString();
        
        return ret;
    }

    
    /**
     * This method appends the results and the status of every install item
     * to the summary log file.
     * @param results: The installation results text.
     */
    private void generateOutputFile(String results) {
        FileWriter fileW = null;
        PrintWriter pw = null;
        try {
          // An empty name from a failed path resolution makes the FileWriter throw, and nothing is
          // written.
          String fileName = generateFileName();

            fileW = new FileWriter(fileName, true);
            pw = new PrintWriter(fileW);
            
            InstallStatusStore iss = InstallStatusStore.getInstallInstance();
                                    
            pw.println("********************************************"); //$NON-NLS-1$
            pw.println();
            pw.println(results); 

            pw.println();
            pw.println("********************************************"); //$NON-NLS-1$

            
            Iterator it = iss.getAllItems();
            while (it.hasNext()) {
                InstallStatusItem isi = (InstallStatusItem) it.next();
                pw.print(isi.getEventTime());
                pw.print(" - "); //$NON-NLS-1$
                pw.print(isi.getDescription());
                pw.print(" - "); //$NON-NLS-1$
                
                // Event types: 0 succeeded, 1 failed, 2 uninstalled, 3 uninstall error; failures
                // are framed by arrows so they stand out, and other types print no status.
                switch (isi.getEventType()) {
                    case 0: {
                        pw.println(getITCMString("MESSAGE_Succeeded")); //$NON-NLS-1$
                        break;
                    }
                    case 1: {
                        pw.print("--->>> "); //$NON-NLS-1$
                        pw.print(getITCMString("MESSAGE_Failed")); //$NON-NLS-1$
                        pw.println(" <<<---"); //$NON-NLS-1$
                        break;
                    }
                    case 2: {
                        pw.println(getITCMString("MESSAGE_Uninstalled")); //$NON-NLS-1$
                        break;
                    }
                    case 3: {
                        pw.print("--->>> "); //$NON-NLS-1$
                        pw.print(getITCMString("MESSAGE_ErrorUninstalled")); //$NON-NLS-1$
                        pw.println(" <<<---");
                        break;
                    }
                }
                
                pw.println(isi.getCommand());
                // Only the two failure types print the item message after the command.
                switch (isi.getEventType()) {
                    case 1: {
                        pw.println("<<<" + isi.getMessage() + ">>>"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;
                    }
                    case 3: {
                        pw.println("<<< " + isi.getMessage() + ">>>"); //$NON-NLS-1$ //$NON-NLS-2$
                        break;
                    }
                }
                pw.println("**********"); //$NON-NLS-1$
                pw.flush();
            }

        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
    
    
    /**
     * Generate the file name where to write the trace
     */
    private String generateFileName() {
      String ret = "";

      
        /*
         * Compute the log file path
         */

        try {
          ret = FileHelper.fixFileSeparators(FileUtils.canonizePath(resolveStringWithValidation("$D(temp)/tlm22/summary.log")));
        } catch ( Throwable t ) {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
        }
        
        return ret;
    }                


    /**
     * Determine whether the wizard was canceled, as signalled by the install bean or the cancel point.
     */
    protected boolean isCancelled() {
        boolean ret = false;
        String installBean = resolveString(getInstallBean()).trim();
        String cancelPoint = resolveString(getCancelPoint()).trim();

        if (installBean.length() > 0) {
            // If an install bean id is set but not found in the wizard tree, this throws and the
            // caller's catch handles it.
            WizardAction ib = (WizardAction) getWizardTree().getBean(installBean);
            // the install bean's cancel state decides the result; a set cancel point can also mark it cancelled
            ret = ib.getState().isCanceled();
        }

        if (cancelPoint.length() > 0 && "true".equals(cancelPoint)) {//$NON-NLS-1$
            ret = true;
        }

        return ret;
    }
    

    /**
     * Returns an internationalized ITCM string from the bundle. 
     * 
     * @param key
     *            The key name for the string in the properties bundle.
     * @return String The value for the key.
     */
    public String getITCMString(String key) {
        String resultString = key;

        try {
          // The bundle name is taken from the CommonNLSResources class, loaded once and cached.
          ResourceBundle messages = ResourceBundle.getBundle((commonNLSResourcesClass==null ? commonNLSResourcesClass = loadClass("com.syrerio.cmismp.wizard.panels.CommonNLSResources") : commonNLSResourcesClass).getName()); //$NON-NLS-1$
            resultString = messages.getString(key);
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
        return resultString;
    }


    /**
     * Returns an internationalized ITLM string from the bundle. 
     */
    public String getITLMString(String bundleName, String key) {
        String resultString = key;

        try {
          ResourceBundle messages = ResourceBundle.getBundle(bundleName);
            resultString = messages.getString(key);
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
        return resultString;
    }

    /**
     * Logs the message through InstallLog and returns it formatted with the arguments, e.g. key
     * "installCancelled" with {displayName} fills placeholder {0}; on failure the key is returned.
     */
    public String getAndLogITLMMessage(Level level, String key, String[] arguments) {
      String message = key;
      try {
        InstallLog.getInstance().logMessage(level, this, "getSummary", key, arguments); //$NON-NLS-1$
        MessageFormat msgFormat = new MessageFormat(""); //$NON-NLS-1$
        msgFormat.applyPattern(getITLMString("com.installshield.wizardx.i18n.InstallMessageEWI", key));
        message = msgFormat.format(arguments);
      } catch (Throwable t) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
      }
      return message;
    }
    

    /**
     * Returns whether the installation completed without errors.
     * 
     * @return boolean - true if no errors were found
     */
    public boolean isSuccessful() {
        return successful;
    }


    /**
     * Getter method.
     * @return the InstallBean
     */
    public String getInstallBean() {
        return installBean;
    }


    /**
     * Setter method.
     * @param installBeanIn the InstallBean to set
     */
    public void setInstallBean(String installBeanIn) {
        this.installBean = installBeanIn;
    }


    /**
     * Getter method.
     * @return the RestartPoint
     */
    public String getRestartPoint() {
        return restartPoint;
    }


    /**
     * Setter method.
     * @param restartPointIn the RestartPoint to set
     */
    public void setRestartPoint(String restartPointIn) {
        this.restartPoint = restartPointIn;
    }


    /**
     * Getter method.
     * @return the SilentPoint
     */
    public String getSilentPoint() {
        return silentPoint;
    }


    /**
     * Setter method.
     * @param silentPointIn the SilentPoint to set
     */
    public void setSilentPoint(String silentPointIn) {
        this.silentPoint = silentPointIn;
    }


    /**
     * Getter method.
     * @return the Text
     */
    public String getText() {
        return resultsText;
    }


    /**
     * Setter method.
     * @param textIn the Text to set
     */
    public void setText(String textIn) {
        this.resultsText = textIn;
    }
    

    /**
     * Getter method.
     * @return the CancelPoint
     */
    public String getCancelPoint() {
        return cancelPoint;
    }


    /**
     * Setter method.
     * @param cancelPointIn the CancelPoint to set
     */
    public void setCancelPoint(String cancelPointIn) {
        this.cancelPoint = cancelPointIn;
    }
    

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, which the callers' Throwable
     * catches absorb.
     */
    static Class loadClass(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }    
    
    /**
     * Fields for Summary. 
     */
    static final String TARGET_LOG_FILE_DB = "$PATH($D(temp),$W(logListener.traceDbFileName))";
    static final String TARGET_SER_MSG_FILE = "$PATH($D(temp),$W(logListener.msgFileName))";
    static final String TARGET_SER_TRACE_FILE = "$PATH($D(temp),$W(logListener.traceFileName))";
  
}
