/*
 * Ends an installation run: it reads the result strings that the setup steps leave in its bean
 * properties, turns each failing or warning code into a message in the shared InstallLog, and
 * renders those messages as HTML list items in the summary text. The wizard calls queryEnter,
 * entered, execute and exited; entered and execute both move the temporary log files to the common
 * log folders, and execute picks the exit code from the InstallLog error state and the root bean's
 * install status. getISMPError caches that status in ismpError, and showBrowserCheckBox sets the
 * two feature flags that getBrowserURL later reads when exited opens a browser.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.BrowserLauncher;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class ITLMSummaryPanel extends WizardPanel implements MessagesInterface {
	
	// Valori di ritorno degli script
	private String adminDbRetVal;
	private String runtimeDbRetVal;
	private String adminRetVal; 
	private String runtimeRetVal; 
	private String adminWas5ConfRetVal; 
	private String runtimeWas5ConfRetVal; 
	private String startAdminRetVal; 
	private String startRuntimeRetVal; 
	private String dbRtmRegister;
	private String installAgentRetVal;
	private String installDB2RetVal;
	private String installWAS5RetVal;
	/**
	 * Set to true only by collectOldMessagesHandling when one of the five WebSphere-related
	 * results fails, and never reset in this class; exposed through getWsError.
	 */
	private boolean wsError = false;	
	/**
	 * Assigned from outside through setStartBrowser; exited opens the browser only when it is
	 * true.
	 */
	private boolean startBrowser = false;
	private String productType = null;
	/**
	 * HTML list tags that wrap the InstallLog messages in the summary; each message gets an
	 * opening li with no closing tag.
	 */
	private final String OPEN_POINT_LINE = "<ul>";
	private final String CLOSE_POINT_LINE = "</ul>";
	private final String POINT_LINE = "<li>";	
	/**
	 * Passed unchanged as the summary type argument of getProductSummary.
	 */
	private static final int TYPE = 2; 
	private static final String PRODUCT_URL = "/product.xml";
	/**
	 * Wizard placeholder resolved at each use to the host name put in the login URL.
	 */
	private static final String HOST_NAME = "$W(localhost.name)";
	/**
	 * Each SOURCE/TARGET pair names a log file in the temporary log path and its destination under
	 * the common directory; moveFile resolves both placeholders on every call.
	 */
	static final String SOURCE_LOG_FILE_DB     = "$PATH($W(logListener.tmp_path),$W(logListener.traceDbFileName))";
	static final String TARGET_LOG_FILE_DB     = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceDbFileName))";	 
	static final String SOURCE_SER_MSG_FILE    = "$PATH($W(logListener.tmp_path),$W(logListener.msgFileName))";
	static final String TARGET_SER_MSG_FILE    = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
	static final String SOURCE_SER_TRACE_FILE  = "$PATH($W(logListener.tmp_path),$W(logListener.traceFileName))";
	static final String TARGET_SER_TRACE_FILE  = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
	
//	 Indici del vettore dei valori di ritorno
	private static final int CREATE_INDEX = 0;
	private static final int CATALOG_INDEX = 1;
	private static final int SETUP_INDEX = 2;	
	
	// Attivazione del browser
	private boolean adminFeatureActive = false;
	private boolean runtimeFeatureActive = false;
	
	/**
	 * Agent result that means success with a reboot needed: it is logged as a warning instead of
	 * an error.
	 */
	private static final String AGENT_REBOOT_RET_VAL = "30";
	
	/**
	 * -1 means the root install status has not been read yet; getISMPError fills it once and
	 * returns the cached value afterwards.
	 */
	private int ismpError = -1;
	/**
	 * Placeholder string resolved in queryEnter; shown as the busy message only when it resolves
	 * to non-empty text.
	 */
	private String busyMessage = null;
	
	/**
	 * Install status names indexed by the status value, used only in the log line of getISMPError;
	 * index 3 is INSTALLED and index 5 is FAILED, the two values tested elsewhere in this class.
	 */
	private String installStatusString[] = new String[] { 
	      "DEFAULT",
	      "READY_TO_INSTALL",
	      "INSTALLING",
	      "INSTALLED",
	      "UNINSTALLED",
	      "FAILED",
	      "REPLACING",
	    };
	
    /**
     * Shows the busy message before entering only when busyMessage resolves to a non-empty string,
     * then leaves the enter decision to the superclass.
     */
    public boolean queryEnter(WizardBeanEvent event) {
    	String message = resolveString(busyMessage);
    	if((message!=null)&&(message.length()>0)){
    		event.getUserInterface().setBusy(message);
    	}
        return super.queryEnter(event);
    }
    
    /**
     * Logs the installed features and moves the three temporary log files; always returns true, so
     * entering is never refused here.
     */
    public boolean entered(WizardBeanEvent event) {
    	super.entered(event);
    	logEvent(this,"msg2","Start entered()");
    	logFeatureInstalled();
		// server
		moveFile(SOURCE_LOG_FILE_DB,TARGET_LOG_FILE_DB);  
		
		moveFile(SOURCE_SER_MSG_FILE,TARGET_SER_MSG_FILE);
		
		moveFile(SOURCE_SER_TRACE_FILE,TARGET_SER_TRACE_FILE);
		logEvent(this,"msg2","Stop entered()");
    	return true;
    }
	
    /**
     * Esegue la verifica degli errori
     */
	public void execute(WizardBeanEvent event) {
		super.execute(event);
				
		logFeatureInstalled();
		
		// Runs before the error test below so the script result codes are already logged into
		// InstallLog when isItlmError reads it.
		collectOldMessagesHandling();
		// server
		moveFile(SOURCE_LOG_FILE_DB,TARGET_LOG_FILE_DB);  
		
		moveFile(SOURCE_SER_MSG_FILE,TARGET_SER_MSG_FILE);
		
		moveFile(SOURCE_SER_TRACE_FILE,TARGET_SER_TRACE_FILE);
		
		// Interrompe l'esecuzione dell'installazione se viene rilevato un errore dallo InstallLog oppure
		// ha un errore di ISMP (5 = FAILED)
		if ((isItlmError())||(getISMPError()==5)){
			getWizard().exit(1);
		} else {
			removeTempDir();
			// The display name comes from the root bean's displayName property, reached through a
			// $P placeholder built from its bean id.
			String displayName = resolveString("$P("+BeanProvider.getRoot().getBeanId()+".displayName)");
			InstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryMessage","installedWithoutErrors",new String[]{displayName});
			getWizard().exit(0);
		}
	}
	
	
    /**
     * The URL depends on the feature flags, which only showBrowserCheckBox assigns; if it never
     * ran, both flags are false and getBrowserURL returns null. The temp directory is removed
     * whether or not a browser is opened.
     */
    public void exited(WizardBeanEvent event) {
    	logEvent(this,"msg2","Start Exited()");
       if (startBrowser) {
            try {
                BrowserLauncher.openURL(getBrowserURL());
                logEvent(this,"msg1","Launching browser:"+getBrowserURL());
            } catch (IOException e) {
            	logEvent(this,"err","Error launching browser:"+getBrowserURL());
            }
        } 
        removeTempDir();
        logEvent(this,"msg2","Stop Exited()");
    }
	
    /**
     * Recupera la lista delle feature installate
     */
    public void logFeatureInstalled() {
        try {
            ProductService prodServ = ServiceProvider.getProductService();

            ProductTree tree = prodServ.getSoftwareObjectTree(PRODUCT_URL);

            String rootNodeId = prodServ.getProductTreeRoot(PRODUCT_URL);
            // Only these two properties are requested per child; beanId is then used to fetch the
            // bean from the tree.
            String[] props = new String[] { "beanId", 
                    "displayName" }; 

            Properties filters = new Properties();
            // Loads the ProductFeature class by name once and caches it in the static field; the
            // filter makes getProductBeanChildren return only feature beans.
            final Class productFeaturecl=(productFeatureClass == null ? (productFeatureClass = classForName("com.installshield.product.ProductFeature")) : productFeatureClass);

            filters.put("filter.class", productFeaturecl.getName());

            Properties[] children = prodServ.getProductBeanChildren(
                PRODUCT_URL, rootNodeId, props, filters);

            for (int i = 0; i < children.length; i++) {
                ProductFeature bean = (ProductFeature) tree.getBean(children[i].getProperty("beanId"));
                Properties[] realChildren = prodServ.getProductBeanChildren(PRODUCT_URL, bean.getBeanId(), props, filters);
               
                for(int ii = 0; ii < realChildren.length; ii++) {
                    ProductFeature feat = (ProductFeature)tree.getBean(realChildren[ii].getProperty("beanId"));
					// 3 = INSTALLED
					if (feat.getInstallStatus() == 3) {
						logEvent(this,"msg1",feat+" has been installed.");
					}
                }                        
            }
        } catch(Exception e) {
        	logEvent(this,"err","Exception: " + e);
        }
    }
	
	
	/**
	 * Lazily filled cache for the ProductFeature class, shared by all instances.
	 */
	static Class productFeatureClass;

	/**
	 * Recupera la signature del messaggio da mostrare all'utente.
	 * 
	 * @return La signature del messagio da mostrare all'utente.
	 */
	String getSummaryMessage() {
		// Three outcomes: an ISMP status of 5 wins over the InstallLog state; otherwise no
		// InstallLog error gives the success message; otherwise a generic error headline followed
		// by the InstallLog messages as a list.
		StringBuffer buffer = new StringBuffer();
		// Built before the branch because it first runs collectOldMessagesHandling, so the script
		// results are logged before isItlmError is evaluated below.
		String itlmMessages = getITLMSummaryMessage();
		logEvent(this,"msg1","itlm return value = "+isItlmError());
		// 5 = FAILED
		if(getISMPError()==5){
				// ISMP ha segnalato un errore, per cui mi faccio dire dall' ISMP il messaggio da mostrare all' utente
				buffer.append(getISMPSummaryMessage());

				// se il summary contiene gia la chiusura dell'elenco inserisco i messaggi prima di essa
				int point = buffer.lastIndexOf(CLOSE_POINT_LINE);
				if (point != -1) {
					buffer.insert(point,itlmMessages);
				}
				else {
					//Altrimenti procedo ad aggiungere i tag delimitatori
					buffer.append(OPEN_POINT_LINE);
					buffer.append(itlmMessages);
					buffer.append(CLOSE_POINT_LINE);
				}
		} else if (!isItlmError()) {
			
			String displayName = resolveString("$P("+BeanProvider.getRoot().getBeanId()+".displayName)");
			InstallLog.getInstance().logMessage(Level.INFO,this,"getSummaryMessage","installedWithoutErrors",new String[]{displayName});
			// The success text comes from the InstallMessageEWI bundle with the display name as
			// its argument.
			buffer.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","installedWithoutErrors",new String[]{displayName}));
		} else {
			// L'installazione no e andata a buon fine, per cui mi faccio dire dall' ITLM i messaggi da mostrare all' utente.
			buffer.append(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources","installationError"));
			buffer.append(OPEN_POINT_LINE);
			buffer.append(itlmMessages);
			buffer.append(CLOSE_POINT_LINE);
		}
		return buffer.toString();
	}

	
	/**
	 * Reads the root bean's install status on the first call and caches it; the log line looks up
	 * the status name in installStatusString using that value.
	 */
	private int getISMPError(){
		if(ismpError==-1){
			ismpError = ((GenericSoftwareObject)BeanProvider.getRoot()).getInstallStatus();
			logEvent(this,"msg1","ismp return value = "+ismpError+" ("+installStatusString[ismpError]+")");
		}
		return ismpError;
	}
	
	
	/**
	 * Reads the error state of the shared InstallLog singleton rather than anything stored in this
	 * panel.
	 */
	boolean isItlmError(){
		return InstallLog.getInstance().isError();		
	}
	
	/**
	 * Asks the product service for the summary of PRODUCT_URL with TYPE and productType, then
	 * resolves its summary.msg property; a ServiceException is only logged.
	 */
	public String getISMPSummaryMessage() {
		//Restituisce le proprieta ed i messaggi che vengono visualizzati nella finestra Summary
		//a seguito di una installazione.
		Properties props = null;
		try {
		    props = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, productType);
		} catch(ServiceException e){
			logEvent(this,"err",e);
		}
		return resolveString(props.getProperty("summary.msg"));
	}
	
	/**
	 * Turns each InstallLog stack entry into one list item, in stack order; an empty stack gives
	 * an empty string. It first calls collectOldMessagesHandling, which adds the script messages
	 * to that stack.
	 */
	private String getITLMSummaryMessage() {
		collectOldMessagesHandling();
				
		StringBuffer buffer = new StringBuffer();
		
		// Un punto elenco per ogni messaggio registrato nello InstallLog
		List stackrows = InstallLog.getInstance().getStack();
		int len = stackrows.size();
		
		for (int i=0; i<len; i++){
			buffer.append(POINT_LINE);
			buffer.append(stackrows.get(i));
		}//for
		
		return buffer.toString();
	}
	
	/**
	 * Checks each stored result after resolving its placeholder: most steps succeed only on "0",
	 * the WebSphere install on "true", and the agent on "0" or the reboot code. Database admin and
	 * runtime results are decoded digit by digit; every other step logs one fixed message key.
	 */
	private void collectOldMessagesHandling(){
		
		// Installazione DB2
		if (resolveString(installDB2RetVal).equals("0") == false ) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","dbError.installDB2");
		}

		// Operazioni database admin
		String adminRetVal_temp = resolveString(adminRetVal);
		// Both admin results (adminRetVal and adminDbRetVal) are decoded the same way, so a
		// failure in both logs two sets of messages; the runtime pair below works alike.
		if (adminRetVal_temp.equals("0") == false) {
			int tempVect[] = extractReturnValues(adminRetVal_temp);
			getAdminMessage(tempVect);
		}
		String adminDbRetVal_temp = resolveString(adminDbRetVal);
		if (adminDbRetVal_temp.equals("0") == false) {
			int tempVect[] = extractReturnValues(adminDbRetVal_temp);
			getAdminMessage(tempVect);
		}

		// Operazioni database runtime
		String runtimeRetVal_temp = resolveString(runtimeRetVal);
		if (runtimeRetVal_temp.equals("0") == false) {
			int tempVect[] = extractReturnValues(runtimeRetVal_temp);
			getRuntimeMessage(tempVect);
		}
		String runtimeDbRetVal_temp = resolveString(runtimeDbRetVal);
		if (runtimeDbRetVal_temp.equals("0") == false) {
			int tempVect[] = extractReturnValues(runtimeDbRetVal_temp);
			getRuntimeMessage(tempVect);
		}
		
		if (resolveString(dbRtmRegister).equals("0") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","dbError.dbRtmRegister");
		}

		// Installazione WebSphere
		if (resolveString(installWAS5RetVal).equals("true") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.installWAS5.errors.text");
			wsError = true;
		}

		if (resolveString(adminWas5ConfRetVal).equals("0") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupAdmin.errors.text");
			wsError = true;
		}

		if (resolveString(runtimeWas5ConfRetVal).equals("0") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.SetupRuntime.errors.text");
			wsError = true;
		}

		if (resolveString(startAdminRetVal).equals("0") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.StartAdmin.errors.text");
			wsError = true;
		}

		if (resolveString(startRuntimeRetVal).equals("0") == false) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","WS.StartRuntime.errors.text");
			wsError = true;
		}
		
		// Installazione agente 
		String installAgentValue = resolveString(installAgentRetVal); 
		// Example: "30" skips the error branch and logs the reboot warning; "0" logs nothing; "7"
		// or a non-numeric string logs Install.Agent.Error.
		if ((installAgentValue.equals("0") == false) && (installAgentValue.equals(AGENT_REBOOT_RET_VAL) == false)) {
			InstallLog.getInstance().logMessage(Level.ERROR,this,"getITLMSummary","Install.Agent.Error");
		} else if (installAgentValue.equals(AGENT_REBOOT_RET_VAL)) {
				InstallLog.getInstance().logMessage(Level.WARN,this,"getITLMSummary","Install.Agent.Reboot");
		}
	}
	
	
	// Estrae i valori di ritorno all'interno del vettore
	// Gli elementi del vettore corrispondo alle operazioni da effettuare per il db
	// valore 0 vuol dire nessun errore.
	private int [] extractReturnValues (String suppString) {

		int retval;
		int retvals[] = new int[3];
			
		logEvent(this,"msg1","Script return value = "+suppString);

		try {
			retval = Integer.parseInt(suppString);
		} catch (Exception e) {

			// Valore non numerico: errore sconosciuto in fase di creazione
			retvals[0] = 9;
			retvals[1] = 0;
			retvals[2] = 0;
			return retvals;
		}
		
		retvals[2] = (retval % 10);
		retvals[1] = ((retval % 100) - retvals[2])/10;
		retvals[0] = (retval - retvals[2] - (retvals[1]*10))/100;

		logEvent(this,"msg1","retvals[CREATE] = "+retvals[CREATE_INDEX]+" retvals[CATALOG] = "+retvals[CATALOG_INDEX]+" retvals[SETUP] = "+retvals[SETUP_INDEX]);
		return retvals; 
	}
	
	/**
	 * Logs one message per non-zero digit, so one code can yield up to three messages. Example:
	 * 114 logs RunCreateDb for CREATE 1, RunCatalogWrongParm for CATALOG 1 and the
	 * RunSetupDbAlreadyExists warning for SETUP 4.
	 */
	private void getRuntimeMessage (int [] vect){
		if (vect[CREATE_INDEX] != 0) {
			switch (vect[CREATE_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCreateDb");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.Unknown");
					break;
			}
		}
		if (vect[CATALOG_INDEX] != 0) {
			switch (vect[CATALOG_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogWrongParm");
					break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogNode");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunCatalogDb");
					break;
			}
		}
		// Setup digit mapping: 2 is not found, 3/5/6 upgrade and 1/7/8 population, all errors; 4
		// and any other value, such as 9 or a negative digit, log only warnings.
		if (vect[SETUP_INDEX] != 0) {
			switch (vect[SETUP_INDEX]) {
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbNotFound");
					break;
				case 3: // no break
				case 5: // no break
				case 6: 
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbUpgrade");
					break;
				case 1: // no break
				case 7: // no break
				case 8:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getRuntimeMessage","dbError.RunSetupDbPopulation");
					break;
				case 4:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getRuntimeMessage","dbError.RunSetupDbAlreadyExists");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getRuntimeMessage","dbWarning.RunSetupDbBinding");
					break;
			} 
		}
	}

	/**
	 * Same digit decoding as getRuntimeMessage, with the admin message keys.
	 */
	private void getAdminMessage (int [] vect){
		if (vect[CREATE_INDEX] != 0) {
			switch (vect[CREATE_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCreateDb");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.Unknown");
					break;
			}
		}
		if (vect[CATALOG_INDEX] != 0) {
			switch (vect[CATALOG_INDEX]) {
				case 1:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogWrongParm");
					break;
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogNode");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminCatalogDb");
					break;
			}
		}
		if (vect[SETUP_INDEX] != 0) {
			switch (vect[SETUP_INDEX]) {
				case 2:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbNotFound");
					break;
				case 3: // no break
				case 5: // no break
				case 6: 
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbUpgrade");
					break;
				case 1: // no break
				case 7: // no break
				case 8:
					InstallLog.getInstance().logMessage(Level.ERROR,this,"getAdminMessage","dbError.AdminSetupDbPopulation");
					break;
				case 4:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getAdminMessage","dbError.AdminSetupDbAlreadyExists");
					break;
				default:
					InstallLog.getInstance().logMessage(Level.WARN,this,"getAdminMessage","dbWarning.AdminSetupDbBinding");
					break;
			}
		}
	}

	/**
	 * Copies the resolved source to the resolved target and deletes the source only when copyFile
	 * returns 0; a missing source is skipped silently, a failed copy keeps the source and logs an
	 * error, and a ServiceException is logged, not thrown.
	 */
	private void moveFile(String source,String target) {
		logEvent(this,"msg1","Moving "+resolveString(source)+" to "+resolveString(target));
		try {
		    FileService fs = ServiceProvider.getFileService();
			// Verifico se esiste il file sorgente
			if(fs.fileExists(resolveString(source))) {
				logEvent(this,"msg1","Found "+resolveString(source));
				logEvent(this,"msg1","Ready to copy from "+resolveString(source)+" to "+resolveString(target)); 
				// Copio il file nella directory di log
				if (fs.copyFile(resolveString(source),resolveString(target), true) == 0) {
					// Cancello il file sorgente
					fs.deleteFile(resolveString(source));
				} else {
					logEvent(this,"err","Cannot copy from "+resolveString(source)+" to "+resolveString(target));
				}
			}
		} catch(ServiceException e){
			logEvent(this,"err",e);			
		}
	}

	private void removeTempDir() {
		// The temp folder is the root bean's install location plus /tmp, with placeholders
		// resolved.
		String tmpDir = resolveString(((GenericSoftwareObject)BeanProvider.getRoot()).getInstallLocation()+"/tmp");
		try {
		    FileService fs = ServiceProvider.getFileService();
			logEvent(this,"msg1","Temp dir: "+tmpDir);
			if(fs.fileExists(tmpDir)){
				// Logs the deleteDirectory result, which the message text reads as 0 for deleted
				// and 1 for deferred.
				logEvent(this,"msg1","Deleted=0 or Deferred=1: "+fs.deleteDirectory(tmpDir,false, true));
			}
			
		} catch(ServiceException e){
			logEvent(this,"err",e);			
		}
	}
	
	/**
	 * Admin takes priority: if both features are active the admin login page is used; with neither
	 * active the result is null.
	 */
	private String getBrowserURL(){
		String url = null;
		if (adminFeatureActive) {
			url = "http://"+resolveString(ITLMSummaryPanel.HOST_NAME)+"/slmadmin/login";
		} else if (runtimeFeatureActive) {
			url = "http://"+resolveString(ITLMSummaryPanel.HOST_NAME)+"/slmruntime/login";
		} // End else if runtime
		return url;
	}
	
	/**
	 * Reads admin.active and runtime.active into the flags used by getBrowserURL; any value other
	 * than a case-insensitive "true" gives false. The box is offered only when one feature is
	 * active and InstallLog has no error.
	 */
	public boolean showBrowserCheckBox() {
		adminFeatureActive = new Boolean(resolveString("$P(admin.active)")).booleanValue();
		runtimeFeatureActive = new Boolean(resolveString("$P(runtime.active)")).booleanValue();
		logEvent(this,"msg1","adminFeatureActive value = "+adminFeatureActive+" adminFeatureActive value = "+runtimeFeatureActive);
		return ((adminFeatureActive || runtimeFeatureActive ) && !isItlmError());
	}
	
	public String getAdminDbRetVal() {
		return adminDbRetVal;
	}

	public void setAdminDbRetVal(String adminDbRetVal) {
		this.adminDbRetVal = adminDbRetVal;
	}

	public String getRuntimeDbRetVal() {
		return runtimeDbRetVal;
	}

	public void setRuntimeDbRetVal(String runtimeDbRetVal) {
		this.runtimeDbRetVal = runtimeDbRetVal;
	}

	public String getAdminRetVal() {
		return adminRetVal;
	}

	public void setAdminRetVal(String adminRetVal) {
		this.adminRetVal = adminRetVal;
	}

	public String getRuntimeRetVal() {
		return runtimeRetVal;
	}

	public void setRuntimeRetVal(String runtimeRetVal) {
		this.runtimeRetVal = runtimeRetVal;
	}

	public String getAdminWas5ConfRetVal() {
		return adminWas5ConfRetVal;
	}
	
    public String getRuntimeWas5ConfRetVal() {
    	return runtimeWas5ConfRetVal;
    }
    
	public String getStartAdminRetVal() {
		return startAdminRetVal;
	}
	
	public String getStartRuntimeRetVal() {
		return startRuntimeRetVal;
	}
	
	public void setAdminWas5ConfRetVal(String adminWas5ConfRetVal) {
		this.adminWas5ConfRetVal = adminWas5ConfRetVal;
	}

	public void  setRuntimeWas5ConfRetVal(String runtimeWas5ConfRetVal) {
		this.runtimeWas5ConfRetVal = runtimeWas5ConfRetVal;
	}
	
	public void setStartAdminRetVal(String startAdminRetVal) {
		this.startAdminRetVal = startAdminRetVal;
	}
	
	public void setStartRuntimeRetVal(String startRuntimeRetVal) {
		this.startRuntimeRetVal = startRuntimeRetVal;
	}
	
	public void setStartBrowser(boolean startBrowser) {
		this.startBrowser = startBrowser;
	}
	
	public boolean getWsError() {
		return wsError;
	}
	
	public String getDbRtmRegister(){
		return dbRtmRegister;
	}
	
	public void setDbRtmRegister(String dbRtmRegister){
		this.dbRtmRegister = dbRtmRegister;
	}

	public String getInstallAgentRetVal(){
		return installAgentRetVal;
	}
	
	public void setInstallAgentRetVal(String installAgentRetVal){
		this.installAgentRetVal = installAgentRetVal;
	}
	
	public String getInstallDB2RetVal(){
		return installDB2RetVal;
	}
	
	public String getInstallWAS5RetVal(){
		return installWAS5RetVal;
	}
	
	public void setInstallDB2RetVal(String installDB2RetVal){
		this.installDB2RetVal = installDB2RetVal;
	}
	
	public void setInstallWAS5RetVal(String installWAS5RetVal){
		this.installWAS5RetVal = installWAS5RetVal;
	}	
	
	public String getBusyMessage() {
		return busyMessage;
	}

	public void setBusyMessage(String busyMessage) {
		this.busyMessage = busyMessage;
	}

	/**
	 * Returns the field without loading it, so it stays -1 until getISMPError has run.
	 */
	int getIsmpError(){
		return ismpError;
	}
	
	/**
	 * Converts a ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need
	 * no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
