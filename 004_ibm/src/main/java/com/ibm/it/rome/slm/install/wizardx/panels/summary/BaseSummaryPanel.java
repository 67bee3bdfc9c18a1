/*
 * Builds the final HTML summary shown at the end of an install or uninstall, and sets the process
 * exit code. It combines two error sources: the ISMP install status of the root software object
 * from /product.xml, cached after the first successful read, and the ITLM error flag and message
 * stack kept by InstallLog. getSummaryMessage picks one of three layouts from these. execute,
 * which ends the wizard, logs a result message and exits with 0 or 1. On entered, exited and
 * execute it copies three configured log, message and trace files, and on entered and on a
 * successful execute it deletes the install location's tmp directory.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.summary;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.SummaryPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.List;
import java.util.Properties;

public class BaseSummaryPanel extends SummaryPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  /**
   * Format requested from the product service in getISMPSummary, so ISMP summaries come back as
   * HTML that can hold the list markers below.
   */
  private String productType = "html";
  /**
   * Opening and closing markers of an HTML bulleted list; getSummaryMessage inserts ITLM items
   * before the last closing marker.
   */
  private final String OPEN_POINT_LINE = "<ul>";
  private final String CLOSE_POINT_LINE = "</ul>";
  /**
   * Item marker placed before each ITLM stack entry and each uninstalled component, with no
   * closing tag.
   */
  private final String POINT_LINE = "<li>";
  /**
   * Source and target paths of the three copied files; they may hold variables that moveFile
   * resolves, and with the empty defaults moveFile skips the pair.
   */
  private String sourceLogFileDB = "";
  private String targetLogFileDB = "";
  private String sourceMessageFile = "";
  private String targetMessageFile = "";
  private String sourceTraceFile = "";
  private String targetTraceFile = "";
  /**
   * When false, removeTempDir returns at once and the install location's tmp directory is kept.
   */
  private boolean removeTempDir = true;
  // -1 means the ISMP install status has not been read yet
  private int ismpError = -1;
  /**
   * Status names indexed by the ISMP install status value, used only in the log line of
   * getIsmpError; index 3 is INSTALLED and 5 is FAILED, the two values tested by isIsmpError.
   */
  private String[] installStatusString = { "DEFAULT", "READY_TO_INSTALL", "INSTALLING", "INSTALLED", "UNINSTALLED", "FAILED", "REPLACING" };

  /**
   * Cleans the tmp directory and copies the three files as soon as the summary panel is shown,
   * then reports success to the wizard.
   */
  public boolean entered(WizardBeanEvent event) {
    super.entered(event);
    logEvent(this, "msg2", "entered()");
    
    // remove customizartion directories
    removeTempDir();
    
    
    moveFile(sourceLogFileDB, targetLogFileDB);        
    moveFile(sourceMessageFile, targetMessageFile);
    moveFile(sourceTraceFile, targetTraceFile);
    
    return true;
  }
  
  /**
   * Repeats the same three copies when the panel is left; moveFile calls copyFile, so the sources
   * stay in place and their current contents are copied again.
   */
  public void exited(WizardBeanEvent event)
  {
    logEvent(this, "msg2", "Start exited()");
    moveFile(sourceLogFileDB, targetLogFileDB);
    moveFile(sourceMessageFile, targetMessageFile);
    moveFile(sourceTraceFile, targetTraceFile);
    logEvent(this, "msg2", "Done exited()");
  }
  
  
  
  
  /**
   * Ends the wizard with an exit code: 1 when InstallLog holds an error or the ISMP status is 5,
   * otherwise 0 after a success message is logged. Unlike isIsmpError, an INSTALLED status after
   * an uninstall does not set code 1 here. Because || stops early, the ISMP status is not read at
   * all when ITLM already reports an error.
   */
  public void execute(WizardBeanEvent event) {
    super.execute(event);
    logEvent(this, "msg2", "execute()");
    
    /*
     * The following block of code is duplicated from getSummaryMessage so 
     * we can exit with a return code if we are running in silent mode
     *  
     */
    int exitCode;
    if (isItlmError() || getIsmpError() == 5)
    {
        exitCode = 1;
    } else {
      exitCode = 0;

      // remove customizartion directories
      removeTempDir();

      // display a message after an installation or an uninstallation without 
      // errores in the log file 
      String productName = resolveString("$P(" +
          BeanProvider.getRoot().getBeanId() + 
          ".displayName)");
      
      // Types 1 and 2 take the install message; every other type is treated as an uninstall, the
      // same split that getSummaryTypeDesc uses.
      if(getType() == 1 || getType() == 2)
         InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[] { productName });           
      else
      {
          // The root install is running all the product uninstalls at the same time
          // check if admin and adminDB are both active for uninstall and if the 
          // current hardware is Windows for the specfic message
          String productBeanId = BeanProvider.getRoot().getBeanId(); 

          // uninstalled components
          String uninstalledComponents = null;
          
          String adminSubPanelDisplayName = null;
          String adminDBSubPanelDisplayName = null;
          
          // Only the root bean checks the admin and adminDB uninstall flags and logs which
          // components were removed; any other product logs a single message with its display
          // name.
          if (productBeanId.equalsIgnoreCase("SLMRoot")) {
              if (resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true")) {
                  adminSubPanelDisplayName = LocalizedStringResolver.resolve("InstallMessage", "admin.server.display_name");
              }
              
              if (resolveString("$P(adminDB.activeForUninstall)").equalsIgnoreCase("true")) {
                  adminDBSubPanelDisplayName = LocalizedStringResolver.resolve("InstallMessage", "admin.database.display_name");
              }
              
              // Joins the two display names: one name alone when only one flag is true, both
              // through the commaSeparatedArgs message when both are, and null when neither is.
              if (adminSubPanelDisplayName!=null && adminDBSubPanelDisplayName==null) {
                  uninstalledComponents = adminSubPanelDisplayName;
              } else if (adminSubPanelDisplayName==null && adminDBSubPanelDisplayName!=null) {
                  uninstalledComponents = adminDBSubPanelDisplayName;
              } else if (adminSubPanelDisplayName!=null && adminDBSubPanelDisplayName!=null) {
                  uninstalledComponents = LocalizedStringResolver.resolve("InstallMessage", "commaSeparatedArgs", new String[] {adminSubPanelDisplayName, adminDBSubPanelDisplayName});
              }
              InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "uninstalledComponents", uninstalledComponents+".");                     
              
              // The extra Windows message depends only on the admin flag, not on adminDB.
              if (OSInfo.getInstance().isWindows()) {
                  if (resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true")) {
                      InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "uninstalledWithoutErrorsWin");      
                  }   
              }

          } else {            
              InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "uninstalledWithoutErrors", new String[] { productName });  
          }
      }
      
    }

    // Copies the files once more after the result message has been logged and before the process
    // ends.
    moveFile(sourceLogFileDB, targetLogFileDB);
    moveFile(sourceMessageFile, targetMessageFile);
    moveFile(sourceTraceFile, targetTraceFile);
    // exit the wizard with the proper code
    getWizard().exit(exitCode);    
    logEvent(this, "msg2", "Exit execute (silent mode)");
    // System.exit then ends the JVM with the same code, so execute never returns normally.
    System.exit(exitCode);
    
  }
  
  /**
   * Chooses one of three layouts. On an ISMP error it uses the ISMP summary with the ITLM items
   * spliced in. With no error at all it uses the success text from getSummaryTypeDesc. With an
   * ITLM error only it uses the generic error text followed by the ITLM items as a list.
   */
  String getSummaryMessage() {
    StringBuffer buf = new StringBuffer();
    
    /*
     * supported usecases are:
     *   1) neither ISMP nor ITLM return errors
     *   2) ISMP returns errors
     *   3) ISMP retun no errors but ITLM return errors
     */
    
    // collect the itlm summary
    String itlmSummary = getITLMSummary();
    // ITLM items go in before the last closing list marker of the ISMP text, so they join its last
    // list: an ISMP list holding item a plus ITLM entry b yields one list holding a, then b.
    logEvent(this, "msg1", "itlm return value = " + isItlmError());
    
    // check the ismp error status
    if (isIsmpError())
    {
        // get the ismp summary 
        buf.append(getISMPSummary());        
        
        // insert itlm summary if any. 
        int index = buf.lastIndexOf(CLOSE_POINT_LINE);
        
        // check if the position of the string CLOSE_POINT_LINE 
        // inside the buffer
        if (index != -1)
        {
            // insert the itlm summary 
            buf.insert(index, itlmSummary);
        }
        else
        {
            // append itlm summary to the buffer
            // build a bulleted list
            buf.append(OPEN_POINT_LINE);
            // Reached when the ISMP text has no closing marker; the ITLM items then get a list of
            // their own, which is empty when the stack is.
            buf.append(itlmSummary);
            buf.append(CLOSE_POINT_LINE);
        }
    }    
    // check the itlm error status
    else if (!isItlmError())
    { // no error condition
    	// On the success path the ITLM items are not shown, whatever the stack holds.
    	buf.append(getSummaryTypeDesc(false));
 
    }
    else
    {  // itlm error && !ismp error    	
        // display summary type message
        String summaryTypeDesc = getSummaryTypeDesc(true);
        // Generic installationError or uninstallationError text, chosen by the operation type.
        buf.append(summaryTypeDesc);   
        
        // append itlm summary to the buffer
        // build a bulleted list
        buf.append(OPEN_POINT_LINE);
        buf.append(itlmSummary);
        buf.append(CLOSE_POINT_LINE);
    }
        
    return buf.toString();
  }

  /**
   * Returns the result text for the current operation type; types 1 and 2 are installs and
   * anything else is an uninstall. With error set, it returns only the generic product-resource
   * error text. Otherwise it builds a success message and also logs it through InstallLog.
   */
  private String getSummaryTypeDesc(boolean error) {
      String productName = resolveString("$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)");
	  logEvent(this, "dbg", "Operation Type: " + getType());      
	  String productBeanId = BeanProvider.getRoot().getBeanId();
	  logEvent(this, "dbg", "Product " + productBeanId + " in involved in this installation-uninstallation session");
      logEvent(this, "dbg", "os is " + OSInfo.getInstance().getInterpName());
      logEvent(this, "dbg", "admin active for uninstall property " + resolveString("$P(admin.activeForUninstall)"));
              
	  if (getType() != 1 && getType() != 2) 
	  {
		  if (error) return 
              LocalizedStringResolver.resolve(
						"com.installshield.product.i18n.ProductResources", "uninstallationError");
		  else	{

		      String message = null;
              String uninstalledComponents= new String();
              
              // the root install is running all the products uninstall at the same time
              // check if admin and adminDB are both active for uninstall and if the 
              // current hardware is Windows for the specfic message
              if (productBeanId.equalsIgnoreCase("SLMRoot")) {
                  // Builds an HTML list with one item for each component whose uninstall flag is
                  // true; with both flags set and display names X and Y, it holds item X then item
                  // Y and becomes the only argument of the uninstalledComponents message.
                  uninstalledComponents= uninstalledComponents.concat(OPEN_POINT_LINE);                  
                  String adminSubPanelDisplayName = null;
                  String adminDBSubPanelDisplayName = null;
                  
                  if (resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true")) {
                      uninstalledComponents= uninstalledComponents.concat(POINT_LINE).concat(LocalizedStringResolver.resolve("InstallMessage", "admin.server.display_name"));                       
                      adminSubPanelDisplayName = LocalizedStringResolver.resolve("InstallMessage", "admin.server.display_name");
                  }
                  
                  if (resolveString("$P(adminDB.activeForUninstall)").equalsIgnoreCase("true")) {
                      uninstalledComponents= uninstalledComponents.concat(POINT_LINE).concat(LocalizedStringResolver.resolve("InstallMessage", "admin.database.display_name"));                       
                      adminDBSubPanelDisplayName = LocalizedStringResolver.resolve("InstallMessage", "admin.database.display_name");
                  }
                  
                  uninstalledComponents= uninstalledComponents.concat(CLOSE_POINT_LINE);
                  
                  message = LocalizedStringResolver.resolve("InstallMessageEWI", "uninstalledComponents", new String[] {uninstalledComponents});
                  
                  // The log gets a plain-text form of the same list, built the same way as in
                  // execute.
                  String componentsList = null;
                  if (adminSubPanelDisplayName!=null && adminDBSubPanelDisplayName==null) {
                      componentsList = adminSubPanelDisplayName;
                  } else if (adminSubPanelDisplayName==null && adminDBSubPanelDisplayName!=null) {
                      componentsList = adminDBSubPanelDisplayName;
                  } else if (adminSubPanelDisplayName!=null && adminDBSubPanelDisplayName!=null) {
                      componentsList = LocalizedStringResolver.resolve("InstallMessage", "commaSeparatedArgs", new String[] {adminSubPanelDisplayName, adminDBSubPanelDisplayName});
                  }
                  InstallLog.getInstance().logMessage(Level.INFO, this, "execute", "uninstalledComponents", componentsList+".");                     
                  
                  if (OSInfo.getInstance().isWindows()) {
                      if (resolveString("$P(admin.activeForUninstall)").equalsIgnoreCase("true")) {
                          InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrorsWin");      
                          // On Windows with admin being uninstalled, a line break and a
                          // Windows-specific message are appended to the panel text.
                          message = message.concat("<br>").concat(LocalizedStringResolver.resolve("InstallMessageEWI", "uninstalledWithoutErrorsWin"));
                      }   
                  }
              } else {
                  // displays a message after an uninstallation without errores in the log file
                  InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "uninstalledWithoutErrors", new String[] { productName });
                  
                  message = LocalizedStringResolver.resolve("InstallMessageEWI", "uninstalledWithoutErrors", new String[] { productName });
              }
              
              return message;
          }
	  } 
		  
	  else {
		  if (error) return 
              LocalizedStringResolver.resolve(
						"com.installshield.product.i18n.ProductResources", "installationError");
		  else {
		      
		      // displays a message after an installation without errores in the log file
              InstallLog.getInstance().logMessage(Level.INFO, this, "getSummaryMessage", "installedWithoutErrors", new String[] { productName });
              
			  return 
                LocalizedStringResolver.resolve(
  						"InstallMessageEWI", "installedWithoutErrors", new String[] { productName });
			  
		  }
	  }	  
  	  
  }
  
  /**
   * Asks the product service for the ISMP summary of /product.xml, in HTML, for the current type,
   * and resolves the variables in its summary.msg property.
   */
  private String getISMPSummary() {
      Properties p = null;
      try {
          p = ServiceProvider.getProductService().
              getProductSummary("/product.xml", getType(), productType);
      }  
      catch (ServiceException ex) {
        logEvent(this, "err", ex);
      }
      
        // If the service throws, p stays null and the generic error message is returned instead.
        if (p == null) return getSummaryTypeDesc(true);
        return resolveString(p.getProperty("summary.msg"));
    } // end of getISMPSummary()

  
  /**
   * Concatenates the InstallLog stack as list items with no enclosing list, so callers add the
   * markers: entries e1 and e2 give item e1 then item e2, and an empty stack gives an empty
   * string.
   */
  private String getITLMSummary() {
    StringBuffer buf = new StringBuffer();
    
    List stack = InstallLog.getInstance().getStack();
    int size = stack.size();
    for (int i=0; i<size; i++) {
       buf.append(POINT_LINE);
       buf.append(stack.get(i));
    }

    return buf.toString();
  }

  /**
   * Reads the install status of the root software object once and caches it; a failed read leaves
   * -1, so the next call tries again.
   */
  int getIsmpError()
  {
      // if ismpError has not been flagged
      if (ismpError == -1)
      {
          try {
              // get productService
              ProductService service = (ProductService)getServices().getService("productService");
              // get the root software object
            GenericSoftwareObject gso =
              (GenericSoftwareObject) (Object) service.getSoftwareObjectTree("/product.xml").getRoot();
              // get installStatus
              ismpError = gso.getInstallStatus();
          } catch (ServiceException ex)
          {
              logEvent(this, "err", ex.toString());
          }
          // If the service call failed, ismpError is still -1 and no status name is logged.
          logEvent(this, "msg1", "ismp return value = " + ismpError + " (" + (ismpError == -1 ? "" : installStatusString[ismpError]) + ")");
      }
      return ismpError;
  }
  
  /**
   * Delegates to the error flag of the shared InstallLog instance.
   */
  boolean isItlmError()
  {
      return InstallLog.getInstance().isError();
  }

  
  /**
   * Treats status 5 as a failure for every type, and status 3 as a failure only for types 4 and 6;
   * for example, a type 4 run that leaves the product INSTALLED returns true.
   */
  private boolean isIsmpError()
  {
     int error = getIsmpError();

      // Check installStatus: 5 is FAILED
      if (error == 5) return true;
      // an INSTALLED (3) status after an uninstall means the uninstall failed
      if ((getType() == 4) || (getType() == 6)) {
          if (error == 3) {
              logEvent(this, "msg2", "Status [INSTALLED] after uninstall indicates failure!!!");
              return true;
          }
      }
      
      return false;
  }

  
  
  /**
   * Copies rather than moves. Both paths are resolved first, so the empty check applies to the
   * resolved values, and nothing happens when the source does not exist.
   */
  private void moveFile(String sourceFile, String targetFile)
  {
      sourceFile = resolveString(sourceFile);
      targetFile = resolveString(targetFile);

      if (targetFile.equals("") || sourceFile.equals(""))
          return;
      
      logEvent(this, "msg1", "Moving " + sourceFile + " to " + targetFile);

      try {
          FileService fs = ServiceProvider.getFileService();

          if (fs.fileExists(sourceFile))
          {
              logEvent(this, "msg1", "Found " + sourceFile);
              logEvent(this, "msg1", "Ready to copy from " + sourceFile + " to " + targetFile);

              // Copy the file to the destination dir
              if (fs.copyFile(sourceFile, targetFile, true) != 0)
              {
                  // A nonzero copyFile result is only logged; the caller is not told.
                  logEvent(this, "err", "Unable to copy.");
              }       
          }

      } catch(ServiceException e) {
          // Service failures are logged and swallowed, so one failed copy does not stop the
          // remaining copies or the panel event.
          logEvent(this, "err", e);
      }       
  }
  
  
  /**
   * Deletes the tmp directory under the root bean's install location when the removeTempDir flag
   * allows it. The path is resolved before use, a missing directory is skipped, and failures are
   * only logged.
   */
  private void removeTempDir()
  {
      if (removeTempDir == false) return;

      
      GenericSoftwareObject base = (GenericSoftwareObject) (Object) BeanProvider.getRoot();
      String tempDirName = resolveString(base.getInstallLocation() + "/tmp");

      try {
          FileService fs = ServiceProvider.getFileService();

          logEvent(this, "msg1", "Temp dir: " + tempDirName);

          if (fs.fileExists(tempDirName))
          {
              logEvent(this, "msg1", "Deleted=0 or Deferred=1: " + fs.deleteDirectory(tempDirName, false, true));
          }
      } catch(ServiceException e) {
          logEvent(this, "err", e);
      }   
  }
  
  
  // getter and setter methods

  public String getSourceLogFileDB()
{
    return this.sourceLogFileDB;
}
  
  public String getSourceMessageFile()
  {
      return this.sourceMessageFile;
  }
  
  public String getSourceTraceFile()
  {
      return this.sourceTraceFile;
      
  }
  
  public String getTargetLogFileDB()
  {
      return this.targetLogFileDB;
  }
  
  public String getTargetMessageFile()
  {
      return this.targetMessageFile;
  }
  
  public String getTargetTraceFile()
  {
      return this.targetTraceFile;
  }
  
  
  /**
   * Setters store the paths unresolved; their variables are resolved only when moveFile runs.
   */
  public void setSourceLogFileDB(String sourceLogFileDB)
  {
      this.sourceLogFileDB = sourceLogFileDB;
  }
  
  public void setSourceMessageFile(String sourceMessageFile)
  {
      this.sourceMessageFile = sourceMessageFile;
  }
  
  public void setSourceTraceFile(String sourceTraceFile)
  {
      this.sourceTraceFile = sourceTraceFile;
  }
  
  public void setTargetLogFileDB(String targetLogFileDB)
  {
      this.targetLogFileDB = targetLogFileDB;
  }
  
  public void setTargetMessageFile(String targetMessageFile)
  {
      this.targetMessageFile = targetMessageFile;
  }
  
  public void setTargetTraceFile(String targetTraceFile)
  {
      this.targetTraceFile = targetTraceFile;
  }
  
  /**
   * Flag read by removeTempDir, which runs from entered and from a successful execute.
   */
  public boolean isRemoveTempDir()
  {
      return removeTempDir;
  }
  
  public void setRemoveTempDir(boolean removeTempDir)
  {
      this.removeTempDir = removeTempDir;
  }
}
