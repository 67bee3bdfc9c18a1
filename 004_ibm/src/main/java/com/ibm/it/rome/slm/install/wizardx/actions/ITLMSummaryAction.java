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
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * This class manage the application exit. 
 * It generates the list of failed and succeded features.
 *
 */

public class ITLMSummaryAction extends WizardAction {
	
	public final static String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";	
	/**
	 * This is the point for silent mode.
	 */
	private String silentPoint = "";
	/**
	 * This is the point for canceled an installation.
	 */
	private String cancelPoint = "";
	/**
	 * This is the point for a restart needed condition.
	 */
	private String restartPoint = "";
	/**
	 * This is the point for the beanId of the installer.
	 */
	private String installBean = "";
	/**
	 * This is true if the installation is succeeded.
	 */
	private boolean successful = false;
	/**
	 * This is the result of the installation.
	 */
	private String resultsText = null;
	
	/**
	 * Some constants.
	 */
	private final String NEW_LINE = "<br>";
	private final String OPEN_POINT_LINE = "<ul>";
	private final String CLOSE_POINT_LINE = "</ul>";
	private final String POINT_LINE = "<li>";

	/* Temporary locations of the log files */
	static final String TARGET_LOG_FILE_DB = "$PATH($D(temp),$W(logListener.traceDbFileName))";
	static final String TARGET_SER_MSG_FILE = "$PATH($D(temp),$W(logListener.msgFileName))";
	static final String TARGET_SER_TRACE_FILE = "$PATH($D(temp),$W(logListener.traceFileName))";

	private String displayName = null;

	static final String destTraceDb = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceDbFileName))";
	static final String destTrace   = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
	static final String destMsg     = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
	
	/**
	 * Utilities for debug.
	 */
	private String[] installStatusString = { "DEFAULT", "READY_TO_INSTALL", "INSTALLING", "INSTALLED", "UNINSTALLED", "FAILED", "REPLACING" };
	
	/**
	 * Wizard Action entry point.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this,Log.DBG,"Enter execute");

		try{
			// Get the display name of the Applicaton
			displayName = resolveString("$P("+BeanProvider.getRoot().getBeanId()+".displayName)");
			
			// Generate the report that will be showed
			resultsText = generateInstallReport();
			
			// Generate a roll-over file
			generateOutputFile(resultsText);
			
			// If the installation succeeded, log the installed features
			if (isSuccessful() && !isCancelled()) {
				// Only reached after generateInstallReport, because that method is what sets the
				// successful flag.
				logFeatureInstalled();
			}

			// Silent installation
			if (event.getUserInterface() == null){
				String p = resolveString(getSilentPoint().trim());
				// If there were some exceptions show an error
				if ("true".equalsIgnoreCase( p ) ) {
					logEvent(this, Log.ERR, getITCMString("ERROR_SilentFailed"));
				}
			}
			if (event.getUserInterface() == null){
				copyTraceFiles();
				
				logEvent(this,Log.DBG,"Exit execute (silent mode)");
				
				// The silent point is resolved again here, so a failure recorded after the earlier
				// check still yields exit code 1005 rather than 0.
				if ("true".equalsIgnoreCase( resolveString(getSilentPoint().trim()) )) {
					// System.exit ends the JVM, so the finally block below does not run on this
					// path. That is why the trace files are copied just before this.
					getWizard().exit(1005);
					System.exit(1005);
				}else {
					getWizard().exit(0);
					System.exit(0);
				}
			}

		} catch (Exception e) {
			logEvent(this,Log.ERR, ExceptionHelper.convertStackTraceToString(e));
		} finally {
			// Runs for interactive installs and after any exception. On the silent path the
			// process has already exited by this point.
			copyTraceFiles();
			logEvent(this,Log.DBG,"Exit execute");
		}
	}

	private void copyTraceFiles() {
		//	copy the trace file
		String resolvedDestTrace = resolveString(destTrace);						
		renameOldLogFile(resolvedDestTrace);						
		logEvent(this,Log.DBG,"Copying trace to "+ resolvedDestTrace);
		copyFile(resolveString(TARGET_SER_TRACE_FILE),resolveString(destTrace));
		
		// copy the log db file
		String resolvedDestFileDb = resolveString(destTraceDb);						
		renameOldLogFile(resolvedDestFileDb);						
		logEvent(this,Log.DBG,"Copying trace to "+ resolvedDestFileDb);
		copyFile(resolveString(TARGET_LOG_FILE_DB),resolveString(destTraceDb));

		// Copy the log file
		String resolvedDestMsgFile = resolveString(destMsg);						
		renameOldLogFile(resolvedDestMsgFile);						
		logEvent(this,Log.DBG,"Copying trace to "+ resolvedDestMsgFile);
		copyFile(resolveString(TARGET_SER_MSG_FILE),resolveString(destMsg));						
	}


	private void renameOldLogFile(String destFile) {
		logEvent(this,Log.DBG,"Enter renameOldLogFile("+destFile+")");
		File f = new File(destFile);
		if (f.exists()){
			// A destination name without a dot is left in place and gets overwritten by the copy.
			int i = f.getName().lastIndexOf(".");
			if (-1!=i) {
				// There's an extension
				String baseName = f.getName().substring(0,i);
				// The search starts at 1 so that a free slot is found; with base.1.log and
				// base.2.log present, n ends at 3.
				int n = 1;
				while (new File(f.getParent() + File.separator + baseName + n +".log").exists()) {
					n++;
				}
				// Shifts the files from the highest index down, so nothing is overwritten:
				// base2.log goes to base3.log, then base1.log to base2.log, and the plain base.log
				// to base1.log. Every name is rebuilt with a ".log" extension, whatever the
				// original extension was.
				while (n-- > 0) {
					String extn = (0==n) ? "" : ""+n;
					new File(f.getParent() + File.separator + baseName + extn +".log").renameTo(new File(f.getParent() + File.separator + baseName + (n+1) +".log"));
				}
			}
		}
		logEvent(this,Log.DBG,"Exit renameOldLogFile("+destFile+")");
	}

	/**
	 * Uses the Return code from the last ISMP action
	 * @return True if an error occured  in a ISMP action
	 */
	private boolean isISMPError()
	{
		int ismp_return_value = 0;
		boolean res = false;
		try{
			
			ismp_return_value = ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallStatus();
			// The status is used as an index into installStatusString, so any value outside 0..6
			// throws. The catch below then reports the result as not an error.
			logEvent(this,Log.MSG1,"ismp return value = "+ismp_return_value+" ("+installStatusString[ismp_return_value]+")");
			// 5 is the FAILED install status
			if (ismp_return_value == 5){
				res = true;
			}
		}
		catch(Throwable e){
			logEvent(this,Log.ERR, ExceptionHelper.convertStackTraceToString(e));
			res = false;
		}
		return res;
	}
	
	/**
	 * Reads the ISMP product summary to get the error message
	 * @return The ISMP summary message
	 */
	private String getISMPSummaryMessage()
	{
		String result = "";
		try{
			ProductService productService = ServiceProvider.getProductService();			
			// Reads the summary for "/product.xml". Any failure leaves the result as an empty
			// string.
			Properties summary = productService.getProductSummary("/product.xml", 2, null);
			result = resolveString(summary.getProperty("summary.msg"));			
		}catch(Throwable e){
			logEvent(this,Log.ERR, ExceptionHelper.convertStackTraceToString(e));
		}
		return result;
	}
		
	/**
	 * Logs installed features.
	 */
	
	public void logFeatureInstalled() {
		try {
			ProductService productService = ServiceProvider.getProductService();
			
			// Get the ISMP root.
			ProductTree softwareObjectTree = productService.getSoftwareObjectTree("/product.xml");
			String tree = productService.getProductTreeRoot("/product.xml");
		    String[] constraints = new String[] { "beanId", "displayName" };
			Properties filter = new Properties();
			filter.put("filter.class", ProductFeature.class.getName());

			// Walks only two levels of features: the root's direct children and their children.
			// Deeper features are never logged.
			Properties[] props = productService.getProductBeanChildren(
				"/product.xml",
				tree,
				constraints,
				filter);
			for (int i = 0; i < props.length; i++ ) {
				String beanId = props[i].getProperty("beanId");
				Properties[] props2 = productService.getProductBeanChildren(
					"/product.xml",
					((ProductFeature)softwareObjectTree.getBean(beanId)).getBeanId(),
					constraints,
					filter);
				for (int j = 0; j < props2.length; j++ ) {
					beanId = props2[j].getProperty("beanId");
					ProductFeature feature = (ProductFeature)softwareObjectTree.getBean(beanId);
					// 3 is the INSTALLED install status
					if (feature.getInstallStatus() == 3)
						logEvent(this,Log.MSG1, feature + " has been installed." );
				}
			}
		}
		catch (Exception t) {
			logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
	}
	
	/**
	 * Format and write the installation summary.
	 * @return a string with the installation summary
	 */
	private String generateInstallReport() {
		
		InstallStatusStore installStatus = InstallStatusStore.getInstallInstance();
		String outputMessage = null;
		StringWriter sWriter = new StringWriter();
		PrintWriter out = new PrintWriter(sWriter);
		boolean didPrintError = false;		
		try {			
			//
			// If some item failed
			//
			boolean someFailed = false;
			if ( isCancelled() ) {				
				didPrintError = true;
				// Display cancel message
				out.println( getAndLogITLMMessage(Level.INFO, "installCancelled",new String[] {displayName}) );
				// Add a New line and display resume message				
				out.println();
				out.println( getAndLogITLMMessage(Level.INFO, "resumeSwitchInfo",new String[] {}) );
				out.println();
			}
			// Check if some error occured
			if( installStatus.getFailedItemCount() > 0 || isISMPError() ) {
				someFailed = true;
				if ( !isCancelled() ) {
					didPrintError = true;
					// Display failed message
					out.println( getAndLogITLMMessage(Level.ERROR, "installedWithErrors",new String[] {displayName}) );
					// Add a New line and display resume message				
					out.println();
					out.println( getAndLogITLMMessage(Level.INFO, "resumeSwitchInfo",new String[] {}) );
					out.println();
				}
			
				if (isISMPError()){
					out.println( getITLMString("InstallMessage", "errorUnloadingFiles") );
					out.println( getISMPSummaryMessage() );
					out.println();
				}

				if( installStatus.getFailedItemCount() > 0 ) {
					// Add 'Failed items' label					
					out.println( getITCMString("LABEL_FailedItem") );
					Iterator failedItems = installStatus.getFailedItems();
					// Only the first failed item is reported here. The full list goes to the
					// summary file written by generateOutputFile.
					InstallStatusItem item = (InstallStatusItem) failedItems.next();
					// Add name of the first failed item
					out.println( "   "+item.getDescription() );
					// Display Failed item reason
					String errorWhy = item.getMessage();
					// getMessage must not be null here. A null throws, and the report then ends
					// with the stack trace and successful set to false.
					if (errorWhy.length()>0) {
						out.println();
						// Add 'Failed item reason' label
						out.println( getITCMString("LABEL_FailedItemReason") );
						out.println( errorWhy );
					}
				}			
				out.println();
			}
			
			// This is the only place successful becomes true. isSuccessful therefore returns false
			// until this method has run.
			if ( ! someFailed )	{
				successful = true;
			}
						
			//
			// Print the information about installed/uninstalled features
			//
			if( installStatus.getOnSystemItemCount() > 0 ){
				// Display the correct message
				if ((isSuccessful()) && !isCancelled() ) {
					// Here the restart point is trimmed after resolving, while the silent point is
					// trimmed before.
					if ( "true".equalsIgnoreCase( resolveString(getRestartPoint()).trim() ) ) {
						didPrintError = true;
						out.println( getAndLogITLMMessage(Level.WARN, "installedRestartNeeded",new String[] {displayName}) );
						out.println();
					} else {
						didPrintError = true;
						out.println( getAndLogITLMMessage(Level.INFO, "installedWithoutErrors",new String[] {displayName}) );
						logEvent(this,Log.DBG,"admin active " +resolveString("$P(admin.active)"));
						out.println();
					}
				}				
				// Two message for canceled and succeded installation
				if( isCancelled() ) {
					out.println( getITCMString("MESSAGE_SuccessfulItemsBeforeCanceled") );
				} else {
					out.println(getITCMString("MESSAGE_SuccessfulItems") );
				}
				// Now we prints only the list of the features
				Iterator onItems  = installStatus.getOnSystemItems();
				while( onItems.hasNext() ) {
					InstallStatusItem item = (InstallStatusItem) onItems.next();
					String name = item.getDescription();
					// Descriptions of five or fewer non-blank characters are left out of the list
					// of features.
					if (name.trim().length()>5) {
						out.println( "   "+name );
					}
				}
			}
			// On failure, the report points to the temporary log locations, not the copied
			// destinations.
			if (!isSuccessful()) {						
				out.println();
				out.println(getITLMString("InstallMessage", "summaryMessage.preITLMMessage"));
				out.println(resolveString(TARGET_SER_MSG_FILE));
				out.println(resolveString(TARGET_SER_TRACE_FILE));
				out.println(resolveString(TARGET_LOG_FILE_DB));
				out.println();
			}
			// Covers the case where nothing above was printed, such as a run with no failures and
			// no items on the system.
			if (!didPrintError) {
				out.println( getAndLogITLMMessage(Level.INFO, "installStatusUnknow",new String[] {displayName} ));
			}
			//
			// Flush the output
			//
			out.flush();
		} catch (Exception e){
			// The stack trace becomes part of the report text itself, and the run is marked as not
			// successful.
			logEvent (this, Log.ERR, ExceptionHelper.convertStackTraceToString(e));
			out.println( ExceptionHelper.convertStackTraceToString(e) );
			successful = false;
		}
		finally {
			out.close();
		}
		outputMessage = sWriter.toString();
		return outputMessage;
	}
	
	/**
	 * Write the installation result to a file.
	 * @param summary
	 */
	private void generateOutputFile(String summary){
		PrintWriter out = null;
		try {
			// Generate a log file
			out = new PrintWriter (new FileWriter(generateFileName(), true));
			
			InstallStatusStore installStatus = InstallStatusStore.getInstallInstance();
			
			out.println("********************************************");
			out.println();
			out.println(summary);
			out.println();
			out.println("********************************************");
			
			Iterator iterator = installStatus.getAllItems();
			while (iterator.hasNext()) {
				InstallStatusItem item = (InstallStatusItem) iterator.next();
				out.print(item.getEventTime() + " - " + item.getDescription() + " - ");
				// Event types: 0 succeeded, 1 failed, 2 uninstalled, 3 error while uninstalling
				switch (item.getEventType()) {
					case 0:
						out.println(getITCMString("MESSAGE_Succeeded"));
					break;
	
					case 1:
						out.print("--->>> ");
						out.print(getITCMString("MESSAGE_Failed"));
						out.println(" <<<---");
					break;
	
					case 2:
						out.println(getITCMString("MESSAGE_Uninstalled"));
					break;
	
					case 3:
						out.print("--->>> ");
						out.print(getITCMString("MESSAGE_ErrorUninstalled"));
						out.println(" <<<---");
					break;
				}
				
				out.println(item.getCommand());
				
				// Only the failure types, 1 and 3, add the item's message.
				switch (item.getEventType()) {
					case 1:
						out.println("<<<" + item.getMessage() + ">>>");
					break;
	
					case 3:
						out.println("<<< " + item.getMessage() + ">>>");
					break;
					
				}
	
				out.println("**********");
				out.flush();
			}
		} catch (Throwable t) {
			logEvent (this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
		finally {
			if (out != null) {
				out.close();
			}
		}
	}
		
	/**
	 * Create a path name where is stored the summary of the installation.
	 * The file is put in the same direcotry of all th e other log files.
	 * @return th summary log name
	 */
	private String generateFileName() {
		String fileName = "";
		try{
		
	 		// Pick up the working directory created by CreateWorkingDirAction.
			String workingDir = resolveString("$W(createWorkingDir.directory)");
		
			//Build up the folder directory.
			fileName = FileUtils.canonizePath(resolveStringWithValidation(workingDir+"/summary.log"));
			fileName = FileHelper.fixFileSeparators(fileName);
		} catch (Throwable t){
			logEvent (this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
		return fileName;	
	}
	
	/**
	 * 
	 * @return True if the actual installation was canceled
	 */
	protected boolean isCancelled() {
		boolean result = false;
		// The install bean's cancel state or a cancel point equal to "true" marks the
		// installation as cancelled
		String installID = resolveString(getInstallBean()).trim();
		String iltmp = resolveString(getCancelPoint() ).trim();
		// We must have a beanID for the installer
		if (installID.length() > 0) {
			result = ((WizardAction)getWizardTree().getBean( installID )).getState().isCanceled();
		}
		if ((iltmp.length()>0)&&("true".equals(iltmp))){
			result = true;
		}
		return result;
	}
	
	/**
	 * Resolve the value given in the resource file 
	 */
	public String getITCMString( String s ) {
		// On a missing bundle or key, the key itself is returned, so the report shows the tag
		// instead of failing.
		String result = s;
		try {
			ResourceBundle rbc = ResourceBundle.getBundle(CommonNLSResources.class.getName());
			result = rbc.getString(s);
		} catch (Throwable t) {
			logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
		return result;
	}

	/**
	 * Resolve the value given in the resource file 
	 */
	public String getITLMString( String resourceFile, String s ) {
		String result = s;
		try {
			ResourceBundle rbc = ResourceBundle.getBundle(resourceFile);
			result = rbc.getString(s);
		} catch (Throwable t) {
			logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
		return result;
	}

	/**
	 * Resolve the value given in the resource file 
	 * and log it at the proper level
	 * @param level - the level
	 * @param tag - message tag
	 * @param vals - values for replacing {0} {1} ..
	 * @return the formatted message, or the tag on error
	 */
	public String getAndLogITLMMessage( Level level, String tag, String[] vals ) {
		// If logging, lookup or formatting fails, the raw tag is returned. Placeholders such as
		// {0} are filled from vals.
		String result = tag;
		try {
			// Log
			InstallLog.getInstance().logMessage(level , this, "getSummary", tag, vals);
			// Get the precise resource bundle 
			MessageFormat mf = new MessageFormat("");
			mf.applyPattern( getITLMString("InstallMessageEWI", tag));
			result = mf.format( vals );
		} catch (Throwable t) {
			logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(t));
		}
		return result;
	}
	
	/**
	 * Getters and Setter.
	 */
	
	/**
	 * 
	 * @return True if the actual installation was successfull
	 */
	public boolean isSuccessful() {
		return successful;
	}
	
	public String getInstallBean(){
		return installBean;
	}
	
	public void setInstallBean(String id){
		installBean = id;
	}
	
	public String getRestartPoint(){
		return restartPoint;
	}
	
	public void setRestartPoint(String point){
		restartPoint = point;
	}
	
	public String getSilentPoint(){
		return silentPoint;
	}
	
	public void setSilentPoint(String point){
		silentPoint = point;
	}
	
	public String getText() {
		return resultsText;
	}
	
	public void setText(String text) {
		resultsText = text;
	}

	public String getCancelPoint(){
		return cancelPoint;
	}
	
	public void setCancelPoint(String point){
		cancelPoint = point;
	}
   /**
    * Copy source file to destination file.
    * This occurs whether or not destination file already exists
    * 
    * @param source definition
    * @param destination definition
    * 
    */
	private void copyFile(final String source, final String destination) {
		// An empty source or destination means nothing is copied. A null argument throws a
		// NullPointerException before the try block.
		if ((destination.equals("")) || (source.equals("")))
			return;
		try {
			FileService fs = (FileService) getService("fileService");
			if (fs.fileExists(source)) {
				// The third argument allows an existing destination to be overwritten. A return
				// code of 0 means success.
				if (fs.copyFile(source, destination, true) == 0)
					logEvent(this, Log.DBG, "File successful copied");
				else
					logEvent(this, Log.DBG, "Unable to copy");
			} else {
				logEvent(this, Log.DBG, source + " non found");
			}
		} catch (Exception e) {
			logEvent(this, Log.ERR, "Error in the copy file " + source + ". " + e);
		}
	}
}
