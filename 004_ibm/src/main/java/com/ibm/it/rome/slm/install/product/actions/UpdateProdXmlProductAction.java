package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.IOException;

/**
 * Updates the product.xml file.
 */
public class UpdateProdXmlProductAction extends CommonProductAction
 implements Executable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    private String installationDirectory = "";
    private String onFailSummaryMessage = "";
    private String newProductVersion = "";
    private String integrationEnabled = "";

  
/**
   * Updates the product.xml file on install.
   *
   * @param action ProductActionSupport
   * @throws ProductException
   */
  public void install(ProductActionSupport action) throws ProductException 
   {
    logEvent(this, "dbg", "Enter install");
    executeCmd();
    logEvent(this, "dbg", "Exit install");
  }

  
/**
   * Does nothing.
   *
   * @param action ProductActionSupport
   * @throws ProductException
   */
  public void uninstall(ProductActionSupport action) throws ProductException {
  }

  public void build(ProductBuilderSupport bs) {

    super.build(bs);
    try {
       bs.putClass(ExceptionHelper.class.getName());
   } catch (Exception e) {
     logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
   }
 }             

/**
  * Executes the action.
  *
  * @return 0 - command ran successfully
  *         8 - command failed with an exception
  */
public int exec() {
  logEvent(this, "dbg", "Entering exec");
  int returnValue = 0;
  try {
    try {
      executeCmd();
      stdOut.append('\n' + getString("MESSAGE_command_complete"));
    }
    catch (Exception e) {
      stdOut.append('\n' + getString("ERROR_command_failed"));
      returnValue = 8;
    }
  }
  catch (Throwable e) {
    // Any other failure keeps the current return value
  }
  logEvent(this, "dbg", "Exit exec");
  return returnValue;
}

/**
     * Runs the install command as defined for this object.
     *
     * @throws ProductException
     */
    private void
 executeCmd() throws
   ProductException {
     logEvent(this, "msg2", "Start executeCmd()");
	
     // The buffers are reset before every run, so output from an earlier exec is dropped.
     stdErr = new StringBuffer();            // Reset the error stream
     stdOut = new StringBuffer();            // Reset the output stream
     
     String command = "Update fix registry file";
     registerInstallCommand(command);
     try {
    	 // updateProdXmlFile returns true on failure, so a true result here aborts the install.
    	 if(updateProdXmlFile()){      		
    		 // An update of the product.xml file returned true so there must have been an error. 
    		 // abort the install.
    		 throw new ProductException(601,
    		 "An Error Occurred during product.xml update");
    	 }
	}
    catch (Throwable e) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
        stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
        // This block also catches the ProductException thrown just above, so every failure ends up
        // as this same 601 exception, and "unexpectedException" is added to stdErr.
        throw new ProductException(601,
        "Exception trown updateing the product.xml file");
    }
	
    logEvent(this, "msg2", "Stop executeCmd()");
  }
  
    
   private boolean updateProdXmlFile(){
	   
	  boolean error = false;
	  logEvent(this, "msg1", "installationDirectory = " + installationDirectory);
	  // The installation directory is wrapped in $N(...) so the resolver expands it as a path
	  // before it is trimmed and used.
	  String productXMLDir = resolveString("$N(" + installationDirectory +"/product.xml)");
	  logEvent(this, "msg1", "productXMLDir = " + productXMLDir);
	  String productXml = productXMLDir.trim();
	  ProductXml prodXml = null;
	   try {
		   // During an upgrade getNewInstance is used; otherwise getInstance. The same upgrade
		   // flag also decides the backup and integration-status steps below.
		   if(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true")) {
			   prodXml = ProductXml.getNewInstance(productXml);
			   logEvent(this, "msg1", productXml);
		   } else {
			   prodXml = ProductXml.getInstance(productXml);
			   logEvent(this, "msg1", productXml);
		   }
		   
	   } catch (Exception e) {
		   /* errore nell' aprire il product xml */
		   logEvent(this, "err", productXml + "  error opening productXml"); 
		   error=true;
		   // Either branch returns true; a non-empty onFailSummaryMessage only adds one more log
		   // line.
		   if(onFailSummaryMessage.equals(""))
			   return(error);
		   else{
			   logEvent(this, "err", onFailSummaryMessage);
			   return(error);
		   }
	   }
	   // If prodXml is null there is a problem with the
	   // product.xml file.
       if(prodXml == null){
		   /* errore nel prodXml */
		   	logEvent(this, "err", "productXml not found ");
		   	error=true;
		   	if(onFailSummaryMessage.equals(""))
			   return(error);
		   	else{
			   	logEvent(this, "err", onFailSummaryMessage);
			   	return(error);
		   	}
	   }   	
	   
        
       
       	logEvent(this, "msg1", "Updating product version " + newProductVersion);
       	// newProductVersion is passed as set, without resolveString, unlike the directory and
       	// integration values below.
       	prodXml.updateProductVersion(newProductVersion);
       	
       	logEvent(this, "msg1", "Updating product installation dir " + installationDirectory);
       	prodXml.updateInstallDirectory(resolveString(installationDirectory));
 	
		if(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true")) {
			logEvent(this, "msg1", "Updating product backup dir " + resolveString("$W(backupDirectoryPanel.backupDir)"));
       		prodXml.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));
		}		
		
       	
       	
       	// This compares against "false", while the checks above compare against "true". A flag
       	// that is neither value takes the else branch, the same as an upgrade, but gets no backup
       	// directory.
       	if(resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false")){
       		logEvent(this, "msg1", "Updating product integration status " + resolveString(integrationEnabled)); 
       		prodXml.updateIntegrationStatus(resolveString(integrationEnabled));
       	} else {
       		logEvent(this, "msg1", "Updating product integration status " + resolveString("$W(setIntegrationStatus.integrationStatus)")); 
       		prodXml.updateIntegrationStatus(resolveString("$W(setIntegrationStatus.integrationStatus)"));
       	}

		try {
			// Nothing is saved to disk until this call, so a failed write leaves the file as it
			// was before any of the changes above.
			prodXml.writeXMLFile();
		}
		catch (IOException e) {
			error = true;
			if (!onFailSummaryMessage.equals("")) {
				logEvent(this, "err", onFailSummaryMessage);
			}
			logEvent(this, "err", "Error writing product.xml");
			return (error);
		}

	   return(error);
	
	}
   
	/**
	 * Each name in the comma-separated "<prodName>.supersededPatches" value is added once, as a
	 * fix pack or as an interim fix. Names already present are skipped, so running it again adds
	 * no duplicates.
	 */
	private void applySupersededPatches(String prodName, ProductXml prodXml, boolean isFixpack) {
	
		String supersededPatches = resolveString("$W(" + prodName + ".supersededPatches)");
	
		/* tokenize string to get list of superseded patches */
		String fixnames[] =
			StringToArrayTokenizer.convert(supersededPatches, ",");
	
		int numFixNames = fixnames.length;
	
		for (int ii = 0; ii < numFixNames; ii++) {
			if (isFixpack) {
				if (!prodXml.fixPackNameFound(prodName, fixnames[ii])) {
					prodXml.addFixPackName(prodName, fixnames[ii]);
				}
			}
			else {
				if (!prodXml.intFixNameFound(prodName, fixnames[ii])) {
					prodXml.addIntFixName(prodName, fixnames[ii]);
				}
			}
		}
	}
   
   
/**
 * Gets the installationDirectory
 * @return Returns a String
 */
public String getInstallationDirectory() {
	return installationDirectory;
}
/**
 * Sets the installationDirectory
 * @param installationDirectory The installationDirectory to set
 */
public void setInstallationDirectory(String installationDirectory) {
	this.installationDirectory = installationDirectory;
}

/**
 * Gets the onFailMessage
 * @return Returns a String
 */
public String getOnFailSummaryMessage() {
	return onFailSummaryMessage;
}
/**
 * Sets the onFailMessage
 * @param onFailMessage The onFailMessage to set
 */
public void setOnFailSummaryMessage(String onFailMessage) {
	this.onFailSummaryMessage = onFailMessage;
}

/**
 * Sets the Integration Status
 * @param isIntegrationEnabled Whether Integration is to be enabled
 */
public void setIntegrationEnabled(String isIntegrationEnabled){
	integrationEnabled = isIntegrationEnabled;
}

/**
 * Gets the Integration Status
 * @return Returns a String
 */
public String getIntegrationEnabled(){
	return integrationEnabled;
}

/**
 * Gets the newProductVersion
 * @return Returns a String
 */
public String getNewProductVersion() {
	return newProductVersion;
}
/**
 * Sets the newProductVersion
 * @param version The newProductVersion to set
 */
public void setNewProductVersion(String version) {
	newProductVersion = version;
}

} // End class
