/*
 * Reports how the installation ended once the wizard reaches this panel. The install scripts'
 * return values reach string fields through the setters; these are resolved and turned into error
 * and warning messages in the install log. entered and execute both log the installed features and
 * move three log files from temporary folders to their target paths. execute then runs the script
 * checks and picks exit code 0 or 1 from two things: the install log's error flag and the root
 * bean's install status, which getISMPError caches. getSummaryMessage builds an HTML summary from
 * the same sources, and exited may open a browser before removing the temporary directory.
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

public class ITLMSummaryPanel extends WizardPanel implements MessagesInterface{
	
    /**
     * Raw return values, or placeholders that resolveString turns into them, for each install
     * step; collectOldMessagesHandling resolves each one and treats anything other than "0" as a
     * failure, except installWAS6RetVal, which must resolve to "true".
     */
    private String adminDbRetVal;
    private String runtimeDbRetVal;
    private String adminWas5ConfRetVal;
    private String runtimeWas5ConfRetVal;
    private String adminWas6ConfRetVal;
    private String runtimeWas6ConfRetVal;
    private String startAdminRetVal;
    private String startRuntimeRetVal;
    private String dbRtmRegister;
    private String installAgentRetVal;
    private String installDB2RetVal;
    private String installWAS6RetVal;
    /**
     * Set to true by collectOldMessagesHandling when any of the install, configure or start checks
     * on the WAS fields fails; once set, nothing here clears it.
     */
    private boolean wsError=false;
    /**
     * When true, exited opens the URL from getBrowserURL in a browser.
     */
    private boolean startBrowser = false;

    private String productType = null;
    
    /**
     * HTML list markup used by getSummaryMessage and getITLMSummaryMessage to present each
     * install-log message as one list item.
     */
    private final String OPEN_POINT_LINE = "<ul>";
    private final String CLOSE_POINT_LINE = "</ul>";
    private final String POINT_LINE      = "<li>";
    
    /**
     * Passed with PRODUCT_URL and productType to getProductSummary to pick which product summary
     * is returned.
     */
    private static final int TYPE = 2;

    private static final String PRODUCT_URL = "/product.xml";
    private static final String HOST_NAME   = "$W(localhost.name)";
    
    
    /**
     * Placeholder paths that resolveString expands at run time; each SOURCE/TARGET pair is handed
     * to moveFile, which copies the file and then deletes the source.
     */
    static final String SOURCE_LOG_FILE_DB = "$PATH($D(temp),$ITLM(LOG_DB_FILE))";
    static final String TARGET_LOG_FILE_DB = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$ITLM(LOG_DB_FILE))";

    /**
     * Message and trace file names come from the logListener bean properties; both are moved out
     * of its temporary path.
     */
    static final String SOURCE_SER_MSG_FILE    = "$PATH($W(logListener.tmp_path),$W(logListener.msgFileName))";
    static final String TARGET_SER_MSG_FILE    = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/message,$W(logListener.msgFileName))";
    static final String SOURCE_SER_TRACE_FILE = "$PATH($W(logListener.tmp_path),$W(logListener.traceFileName))";
    static final String TARGET_SER_TRACE_FILE = "$PATH($W(tcdCreation.tivoliCommonDir)/COD/logs/install/trace,$W(logListener.traceFileName))";
    
    //db retVals indexes
    private static final int CREATE_INDEX   = 0;
    /**
     * A database script's return value is read as a three-digit decimal, with the hundreds digit
     * for create, the tens digit for catalog and the units digit for setup; these constants index
     * the array that extractReturnValues returns.
     */
    private static final int CATALOG_INDEX  = 1;
    private static final int SETUP_INDEX    = 2;

    /**
     * Only adminFeatureActive is assigned in this class, by showBrowserCheckBox; getBrowserURL
     * checks the two flags in order, admin first.
     */
    private boolean adminFeatureActive = false;
    private boolean runtimeFeatureActive = false;
    
    //exit codes for agent installation
    private static final String AGENT_REBOOT_RET_VAL = "30";
    
    /**
     * Cache of the root bean's install status; -1 means not read yet, and getISMPError fills it on
     * first use.
     */
    private int ismpError = -1;
    
    /**
     * Text or placeholder shown as the busy indicator while the panel is being entered; null or an
     * empty resolution shows nothing.
     */
    private String busyMessage = null;

    /**
     * Names indexed by install status code, used only for logging; index 3 is INSTALLED and index
     * 5 is FAILED, matching the numeric checks elsewhere.
     */
    private String[] installStatusString = {
    				"DEFAULT", 
    				"READY_TO_INSTALL",
    		 		"INSTALLING", 
    		 		"INSTALLED",
    		 		"UNINSTALLED", 
    		 		"FAILED", 
    		 		"REPLACING" };
    
    
    /**
     * The busy text is set before the panel is entered, so it shows while entered() moves files
     * and walks the product tree.
     */
    public boolean queryEnter(WizardBeanEvent event) {
        String msg = resolveString(busyMessage );
		// Guards against null and empty text so setBusy is only called with a real message.
		if (msg != null && msg.length() > 0 ) {
            event.getUserInterface().setBusy(msg);
		}
		
		return super.queryEnter(event);
    }
	
	
    /**
     * Runs the same feature logging and file moves that execute runs; a moveFile call whose source
     * file is missing does nothing, so a second move of the same file is harmless.
     */
    public boolean entered(WizardBeanEvent event) {
        
        super.entered( event ); 
        logEvent(this, "msg2", "Start entered()");
        
        // Logs which features report INSTALLED before any outcome messages are added.
        logFeatureInstalled();
        moveFile( SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);
        moveFile( SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
        moveFile( SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);                
        
        logEvent(this, "msg2", "Stop entered()");
        return true;
    }
        
    /**
	 * Checks return values of scripts used during install (starting servers, 
	 * creating databases, etc.) and logs the matching error messages. If no 
	 * error occurred, it logs a standard message confirming the product 
	 * was successfully installed, deletes the temporary directory and exits 
	 * with code 0; otherwise it exits with code 1.
	 */
	public void execute( WizardBeanEvent evt ) {
		
		// Step order matters: collectOldMessagesHandling must log its script errors before
		// isItlmError is consulted below.
		super.execute( evt );
        logFeatureInstalled();
        // Writes ERROR and WARN messages to the shared InstallLog for every script value that does
        // not resolve to its success value.
        collectOldMessagesHandling();

        moveFile( SOURCE_LOG_FILE_DB, TARGET_LOG_FILE_DB);
        moveFile( SOURCE_SER_MSG_FILE, TARGET_SER_MSG_FILE);
        moveFile( SOURCE_SER_TRACE_FILE, TARGET_SER_TRACE_FILE);                
        
        
        // Success needs both conditions: no error in the install log, and a root install status
        // other than 5 (FAILED); for example, a clean log with status 3 exits 0, while status 5
        // exits 1 whatever the log says.
        if ( (!isItlmError()) && (getISMPError() != 5) ) {
        	removeTempDir();    
        	
			// Product name resolved from the root bean's displayName property and passed as the
			// message argument.
			String productName = resolveString( "$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)" );
			
			InstallLog.getInstance().logMessage( 
					Level.INFO, 
					this, 
					"getSummaryMessage", 
					"installedWithoutErrors", 
					new String[] { productName });
			
        	// The temporary directory is removed and the success message logged before exit,
        	// because exit ends the wizard.
        	getWizard().exit(0);
        } else {
            getWizard().exit(1);
        }
    }
    
    /**
     * Runs when the panel is left; the temporary directory is removed whether or not the browser
     * opens.
     */
    public void exited(WizardBeanEvent evt) {

        logEvent(this, "msg2", "Start Exited()");
        // getBrowserURL is called again for each log line, so the logged URL is the same one that
        // was opened.
        if (startBrowser){
            try {
                BrowserLauncher.openURL(getBrowserURL());
                logEvent(this, "msg1", "Launching browser:" + getBrowserURL());
            } catch (IOException e1) {
                logEvent(this, "err", "Error launching browser:"+ getBrowserURL());
            } 
        }
        
        removeTempDir();
        logEvent(this, "msg2", "Stop Exited()");
    }
    
    
    /**
     * Walks two levels below the root of /product.xml, keeping only ProductFeature children at
     * each level, and logs each second-level feature whose status is 3. Any exception during the
     * walk is caught and logged as one error, so this never stops the caller.
     */
    public void logFeatureInstalled(){
    	try {
    		ProductService ps;
    		ps = ServiceProvider.getProductService();
    		ProductTree tree = ps.getSoftwareObjectTree("/product.xml");
    		String treeRoot = ps.getProductTreeRoot("/product.xml");
    		String props[] = {"beanId",
    				"displayName"};
    		
    		Properties filter = new Properties();
    		filter.put("filter.class", ProductFeature.class.getName()); //$NON-NLS-1$
    		// Each Properties entry holds the requested beanId and displayName of one top-level
    		// feature.
    		Properties props2[] = ps.getProductBeanChildren("/product.xml", treeRoot,props, filter); //$NON-NLS-1$
    		for(int i = 0; i < props2.length; i++){

    			// The feature bean is looked up by its beanId to get the parent id for the
    			// second-level query, which uses the same property list and class filter.
    			Properties[] piFamilies = ps.getProductBeanChildren("/product.xml", ((ProductFeature)tree.getBean(props2[i].getProperty("beanId"))).getBeanId(),props, filter);
    			for(int k = 0; k< piFamilies.length; k++){

    				ProductFeature pi = (ProductFeature)tree.getBean(piFamilies[k].getProperty("beanId"));
    				// 3 = INSTALLED
    				if (pi.getInstallStatus() == 3)
    		    		logEvent(this, "msg1", pi+" has been installed.");
    			}
    		}
    	} catch (Exception e) {
            logEvent(this, "err", "Exception: "+e);
    	}

    }
    
    /**
     * Builds the HTML summary. When the root status is 5, the install-log items are merged into
     * the wizard's own summary. Otherwise it shows either the localized success text with the
     * product name, or the installationError text followed by the items in a list.
     */
    String getSummaryMessage() {
    	
		StringBuffer buffer = new StringBuffer();
		
		// Computed first because getITLMSummaryMessage also runs the script checks, which can add
		// errors before isItlmError is read below.
		String itlmSummary = getITLMSummaryMessage();
		logEvent(this, "msg1", "itlm return value = " + isItlmError());

		// 5 = FAILED
		if ( getISMPError() == 5 ) {
			
			buffer.append( getISMPSummaryMessage() );
			
			// Inserting just before the last "</ul>" puts the install-log items inside the
			// summary's last list; for example, "A<ul><li>x</ul>" becomes
			// "A<ul><li>x<li>msg</ul>".
			int index = buffer.lastIndexOf( CLOSE_POINT_LINE );
			
				if ( index != -1 ) {
					buffer.insert( index , itlmSummary );
				} 
				else {
					buffer.append( OPEN_POINT_LINE );
					buffer.append( itlmSummary );
					buffer.append( CLOSE_POINT_LINE );
				}
		}
		else {
			// This branch also writes the success message to the install log, as execute does.
			if (!isItlmError()) {
				
				String productName = resolveString( "$P(" + BeanProvider.getRoot().getBeanId() + ".displayName)" );
				
				InstallLog.getInstance().logMessage( 
						Level.INFO, 
						this, 
						"getSummaryMessage", 
						"installedWithoutErrors", 
						new String[] { productName });
				
				buffer.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "installedWithoutErrors", new String[] { productName}) );
			
			} 
			else {
	    		buffer.append( LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "installationError") );
	    		buffer.append( OPEN_POINT_LINE );
	    		buffer.append( itlmSummary );
	    		buffer.append( CLOSE_POINT_LINE );
			}
		}
		return buffer.toString();
	}
	
	
	/**
	 * Reads the root bean's install status once and caches it in ismpError; later calls return the
	 * cached value even if the status has changed since.
	 */
	private int getISMPError() {
		if (ismpError == -1) {
			GenericSoftwareObject root = (GenericSoftwareObject) BeanProvider.getRoot();
			ismpError = root.getInstallStatus();
			// installStatusString is indexed by the status to log its name next to the number.
			logEvent(this, "msg1", "ismp return value = " + ismpError + " (" + installStatusString[ismpError] + ")");
		}
		return ismpError;
	}
    
    /**
     * Reports the InstallLog singleton's error flag, which the script checks and the other panels
     * share.
     */
    boolean isItlmError(){
		return InstallLog.getInstance().isError();
    }
    
    
    /**
     * Asks the product service for the product summary of type TYPE and resolves the "summary.msg"
     * property, so placeholders in it are expanded.
     */
    public String getISMPSummaryMessage(){
    	
		Properties props = null;
		try {
			props = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, productType);
		} catch (ServiceException se) {
            // A failed service call is logged here; the method then goes on with props still null.
            logEvent(this, "err", se); 
		}
		
		return resolveString( props.getProperty("summary.msg"));
    }
    
    /**
     * Turns every message on the InstallLog stack into an HTML list item, in stack order, with no
     * enclosing list tags; the caller adds those. An empty stack gives an empty string.
     */
    private String getITLMSummaryMessage() {
    	
        // Runs the script checks again so their messages are on the stack before it is read.
        collectOldMessagesHandling();
        
        StringBuffer buffer = new StringBuffer();

    	List messages = InstallLog.getInstance().getStack();
    	int elementNumber = messages.size(); 
    	 	for ( int i = 0 ; i < elementNumber  ; i++) {
		    buffer.append(POINT_LINE);
		    buffer.append(messages.get(i));
		}
    	return buffer.toString();
    }
    
    
    /**
     * Checks the return values of the install scripts and logs the 
     * matching error messages.
     */
    private void collectOldMessagesHandling(){
		
		// Any resolved value other than the exact string "0" counts as a failure, including an
		// empty string.
		if ( !resolveString(installDB2RetVal).equals("0") ) {
			InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"dbError.installDB2" );
		}
		// The admin and runtime database values can carry three failure codes at once, so they are
		// split into digits and each digit is reported on its own.
		String adminReturnValue = resolveString(adminDbRetVal);
		
		if( !adminReturnValue.equals("0") ) {
			int errorCodes[] = extractReturnValues( adminReturnValue );
			getAdminMessage( errorCodes );
		}
		
		String runtimeReturnValue = resolveString(runtimeDbRetVal);
		
		if( !runtimeReturnValue.equals("0") ){
			int errorCodes[] = extractReturnValues( runtimeReturnValue );
			getRuntimeMessage( errorCodes );
		}
		
		if ( !resolveString(dbRtmRegister).equals("0") ){
			
			InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"dbError.dbRtmRegister" );
		}
		
		// Unlike the other checks, this one succeeds only on the string "true".
		if (!resolveString(installWAS6RetVal).equals("true")) {
			 
			InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.installWAS6.errors.text");
            wsError=true;
        }	
		
		// The WAS5 and WAS6 configure checks for the same component log the same message key, so a
		// failure of either one gives the same text.
		if (!resolveString(adminWas5ConfRetVal).equals("0")) {
			 
			InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.SetupAdmin.errors.text" );
            wsError=true;
        }
        if (!resolveString(runtimeWas5ConfRetVal).equals("0")) {
            
        	InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.SetupRuntime.errors.text" );
            wsError=true;
        }
        if (!resolveString(adminWas6ConfRetVal).equals("0")) {

            InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.SetupAdmin.errors.text" );
            wsError=true;
        }
        if (!resolveString(runtimeWas6ConfRetVal).equals("0")) {

            InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.SetupRuntime.errors.text" );
            wsError=true;
        }		
        if (!resolveString(startAdminRetVal).equals("0")) {

            InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.StartAdmin.errors.text" );
            wsError=true;
        }
        if (!resolveString(startRuntimeRetVal).equals("0")) {
				 
            InstallLog.getInstance().logMessage( 
					Level.ERROR,
					this, 
					"getITLMSummary", 
					"WS.StartRuntime.errors.text" );
            wsError=true;
        }
    }
    
    
    
   /**
    * Splits a numeric script result into {create, catalog, setup} digits. For example, "123" gives
    * setup 123 % 10 = 3, catalog (23 - 3) / 10 = 2 and create (123 - 3 - 20) / 100 = 1, so the
    * result is {1, 2, 3}. For 1234 the create slot gets 12, which the message methods report
    * through their default branch.
    */
   private int[] extractReturnValues(String returnValue){
	    
	   logEvent(this, "msg1", "Script return value = "+returnValue);

	    int value;
	    int retvals[] = new int[3];
	    
	    try {
	        value = Integer.parseInt(returnValue);   
	    } catch (Exception e){
	        // A value that does not parse as an integer is reported as create code 9, which lands
	        // in the "dbError.Unknown" branch of both message methods.
	        return new int[]{9, 0, 0};
	    }
	    
	    // Java's % keeps the sign of the dividend, so a negative input gives zero or negative
	    // digits; these fall to the default branches, or are skipped where they are 0.
	    retvals[SETUP_INDEX] = value % 10;
	    retvals[CATALOG_INDEX] = ((value % 100) - retvals[SETUP_INDEX]) / 10;
	    retvals[CREATE_INDEX] = (value - retvals[SETUP_INDEX] 
	        - (retvals[CATALOG_INDEX] * 10)) / 100;
	    
	    logEvent(this, "msg1", "retvals[CREATE] = " + retvals[CREATE_INDEX] + 
		   										" retvals[CATALOG] = " + retvals[CATALOG_INDEX] + 
		   										" retvals[SETUP] = " + retvals[SETUP_INDEX]);
	    
	    return retvals;
	}
	
	
	/**
	 * Logs one message for each nonzero digit of the runtime database result. The create digit
	 * knows only code 1, and the catalog digit knows codes 1 and 2. The setup digit groups its
	 * codes: 1, 7 and 8 mean population, 2 means not found, 3, 5 and 6 mean upgrade, and 4 means
	 * already exists; any other value logs the binding warning.
	 */
	private void getRuntimeMessage(int retvals[]){
	    
		if (retvals[CREATE_INDEX]  != 0) {
		    switch (retvals[CREATE_INDEX ]) {
		        case 1:
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunCreateDb" );
		            break;
		        default: 
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.Unknown" );            
		    }
		}

		if (retvals[CATALOG_INDEX ] != 0) {
		    switch (retvals[CATALOG_INDEX]) {
		        case 1: 
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunCatalogWrongParm" );
		            break;
		        case 2:
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunCatalogNode" );
		            break;
		        default:
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunCatalogDb" );		             
		    }
		}
		
		// Setup codes 4 and the default branch log at WARN, not ERROR, so they may not count as
		// install errors.
		if (retvals[SETUP_INDEX ] != 0) {
		    switch (retvals[SETUP_INDEX]) {
		        case 1:
		        case 7:
		        case 8:                     
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunSetupDbPopulation" );
		            break;
		        case 2:
		        	 InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunSetupDbNotFound" );
		        	 break;
		        case 3:
		        case 5:
		        case 6:  
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunSetupDbUpgrade" );
		            break;
		        case 4: 
		            InstallLog.getInstance().logMessage( 
		            		Level.WARN, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbError.RunSetupDbAlreadyExists" );
		            break;
		        default: 
		        	InstallLog.getInstance().logMessage( 
		            		Level.WARN, 
		            		this, 
		            		"getRuntimeMessage", 
		            		"dbWarning.RunSetupDbBinding" );
		        	
		    }
		}
	}
	
	
	/**
	 * Same digit decoding as getRuntimeMessage, but with the Admin message keys; the two methods
	 * must be kept in step when codes change.
	 */
	private void getAdminMessage(int retvals[]){
	    
		if (retvals[CREATE_INDEX ] != 0) {   
		    switch (retvals[CREATE_INDEX ]) {
		        case 1: 
		        	 InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminCreateDb" );
		        	 break;
		        default:
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.Unknown" );
		    }
		}
		
		if (retvals[CATALOG_INDEX] != 0) {
		    switch (retvals[CATALOG_INDEX]) {
		        case 1: 
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminCatalogWrongParm" );
		            break;
		        case 2: 
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminCatalogNode" );
		            break;
		        default: 
		        	InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminCatalogDb" );
		    }
		}
		
		if (retvals[SETUP_INDEX ] != 0) {
		    switch (retvals[SETUP_INDEX]) {
		        case 1:
		        case 7:
		        case 8:                     
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminSetupDbPopulation" );
		            break;
		        case 2: 
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminSetupDbNotFound" );
		            break;
		        case 3:
		        case 5:
		        case 6:  
		            InstallLog.getInstance().logMessage( 
		            		Level.ERROR, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminSetupDbUpgrade" );
		            break;	   
		        case 4:                     
		            InstallLog.getInstance().logMessage( 
		            		Level.WARN, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbError.AdminSetupDbAlreadyExists" );
		            break;
		        default:
		        	InstallLog.getInstance().logMessage( 
		            		Level.WARN, 
		            		this, 
		            		"getAdminMessage", 
		            		"dbWarning.AdminSetupDbBinding" );
		    }
		}
	}
	
    
	/**
	 * Copies the resolved source to the resolved target and deletes the source only when copyFile
	 * returns 0, so a failed copy leaves the original in place. A missing source is skipped with
	 * no error logged, and service exceptions are logged and swallowed.
	 */
	private void moveFile(String source, String target) {
		logEvent(this, "msg1", "Moving "+resolveString(source) +" to "+resolveString(target));
		
	    try {
			FileService fs = ServiceProvider.getFileService();
			if (fs.fileExists(resolveString(source))) {
				logEvent(this, "msg1", "Found "+resolveString(source));
				logEvent(this, "msg1", "Ready to copy from "+resolveString(source) +" to " + resolveString(target));

				// The placeholders are resolved again on each use, so source and target must
				// resolve to the same values throughout the call.
				int outCome = fs.copyFile(resolveString(source), resolveString(target), true);
				if (outCome == 0)
					fs.deleteFile(resolveString(source));
				else
					logEvent(this, "err", "Cannot copy from "+resolveString(source) +" to " + resolveString(target));
			}
	    } catch (ServiceException se) {
	        logEvent(this , "err", se );
	    }
	}


   
    /**
     * Deletes the "tmp" folder under the root bean's install location if it exists; the logged
     * value is what deleteDirectory returns, and service exceptions are logged and swallowed.
     */
    private void removeTempDir(){
		GenericSoftwareObject root = (GenericSoftwareObject)BeanProvider.getRoot();
		// The path is built before resolving, so an install location that holds placeholders is
		// expanded as well.
		String sTemp =  resolveString(root.getInstallLocation()  +"/tmp");
	    try {
			FileService fs = ServiceProvider.getFileService();
			logEvent(this, "msg1", "Temp dir: " + sTemp);
			if (fs.fileExists(sTemp))     
			    logEvent(this, "msg1", "Deleted=0 or Deferred=1: "+fs.deleteDirectory(sTemp, false, true));

	    } catch (ServiceException se) {
	        logEvent(this , "err", se );
	    }
    }
    
    /**
     * Gives the admin login URL on the local host name when adminFeatureActive is set, the runtime
     * one when only runtimeFeatureActive is set, and null when neither is set.
     */
    private String getBrowserURL(){
        
        String url = null;
        if (adminFeatureActive){
            url = "http://" + resolveString(HOST_NAME) + "/slmadmin/login";
        } else if (runtimeFeatureActive){
            url = "http://" + resolveString(HOST_NAME) + "/slmruntime/login";
        }            
        return url;
    }
    
    /**
     * Also sets adminFeatureActive from the admin.active product property, which getBrowserURL
     * later reads, so this must run before exited for the admin URL to be chosen.
     */
    public boolean showBrowserCheckBox(){
        
        // Boolean.valueOf is true only for a case-insensitive "true"; an unresolved or empty
        // property gives false.
        adminFeatureActive = Boolean.valueOf( resolveString("$P(admin.active)")).booleanValue();   
      
        logEvent(this, "msg1", "adminFeatureActive value = " 
            + adminFeatureActive);
        
       
        return adminFeatureActive && !isItlmError();
    }
    
    /**
     * @return Returns the adminDbRetVal.
     */
    public String getAdminDbRetVal() {
        return adminDbRetVal;
    }
    /**
     * @param adminDbRetVal The adminDbRetVal to set.
     */
    public void setAdminDbRetVal(String adminDbRetVal) {
        this.adminDbRetVal = adminDbRetVal;
    }
    /**
     * @return Returns the runtimeDbRetVal.
     */
    public String getRuntimeDbRetVal() {
        return runtimeDbRetVal;
    }
    /**
     * @param runtimeDbRetVal The runtimeDbRetVal to set.
     */
    public void setRuntimeDbRetVal(String runtimeDbRetVal) {
        this.runtimeDbRetVal = runtimeDbRetVal;
    } 
    /**
     * @return Returns the adminWas5ConfRetVal.
     */
    public String getAdminWas5ConfRetVal() {
        return adminWas5ConfRetVal;
    }
    /**
     * @return Returns the runtimeWas5ConfRetVal.
     */
    public String getRuntimeWas5ConfRetVal() {
        return runtimeWas5ConfRetVal;
    }
    /**
     * @return Returns the startAdminRetVal.
     */
    public String getStartAdminRetVal() {
		return startAdminRetVal;
    }
    /**
     * @return Returns the startRuntimeRetVal.
     */
    public String getStartRuntimeRetVal() {
		return startRuntimeRetVal;
    }
    /**
     * @param adminWas5ConfRetVal The adminWas5ConfRetVal to set.
     */
    public void setAdminWas5ConfRetVal(String adminWas5ConfRetVal) {
        this.adminWas5ConfRetVal = adminWas5ConfRetVal;
    }
    /**
     * @param runtimeWas5ConfRetVal The runtimeWas5ConfRetVal to set.
     */
    public void setRuntimeWas5ConfRetVal(String runtimeWas5ConfRetVal) {
        this.runtimeWas5ConfRetVal = runtimeWas5ConfRetVal;
    }
    /**
     * @param startAdminRetVal The startAdminRetVal to set.
     */
    public void setStartAdminRetVal(String startAdminRetVal) {
		this.startAdminRetVal = startAdminRetVal;
    }
    /**
     * @param startRuntimeRetVal The startRuntimeRetVal to set.
     */
    public void setStartRuntimeRetVal(String startRuntimeRetVal) {
		this.startRuntimeRetVal = startRuntimeRetVal;
    }
    /**
     * @param startBrowser The startBrowser to set.
     */
    public void setStartBrowser(boolean startBrowser) {
		this.startBrowser = startBrowser;
    }
	/**
	 * True once a WAS install, configure or start check has failed in collectOldMessagesHandling.
	 */
	public boolean getWsError() {
		
		return this.wsError;
	}
    /**
     * @param dbRtmRegister The dbRtmRegister to set.
     */
    public void setDbRtmRegister(String dbRtmRegister) {
        this.dbRtmRegister = dbRtmRegister;
    }
    
	/**
	 * @return the dbRtmRegister
	 */
	public String getDbRtmRegister() {
		return dbRtmRegister;
	}
    /**
     * @param installAgentRetVal The installAgentRetVal to set.
     */
    public void setInstallAgentRetVal(String installAgentRetVal) {
        this.installAgentRetVal = installAgentRetVal;
    }
    /**
     * @return Returns the installAgentRetVal.
     */
    public String getInstallAgentRetVal() {
        return installAgentRetVal;
    }
    /**
     * @param installDB2RetVal The installDB2RetVal to set.
     */
    public void setInstallDB2RetVal(String installDB2RetVal) {
        this.installDB2RetVal = installDB2RetVal;
    }     
	/**
	 * @return the installDB2RetVal
	 */
	public String getInstallDB2RetVal() {
		return installDB2RetVal;
	}
	/**
     * @param installWAS6RetVal The installWAS6RetVal to set.
     */
    public void setInstallWAS6RetVal(String installWAS6RetVal) {
        this.installWAS6RetVal = installWAS6RetVal;
    }
	/**
	 * @return the installWAS6RetVal
	 */
	public String getInstallWAS6RetVal() {
		return installWAS6RetVal;
	}

	public String getBusyMessage() {
		return busyMessage;
	}

	public void setBusyMessage(String message) {
		busyMessage = message;
	}

	/**
	 * Returns the raw cache, which stays -1 until getISMPError has run.
	 */
	int getIsmpError() {
		return ismpError;
	}

	public String getAdminWas6ConfRetVal() {
		return adminWas6ConfRetVal;
	}


	public String getRuntimeWas6ConfRetVal() {
		return runtimeWas6ConfRetVal;
	}


	public void setAdminWas6ConfRetVal(String adminWas6ConfRetVal) {
		this.adminWas6ConfRetVal = adminWas6ConfRetVal;
	}


	public void setRuntimeWas6ConfRetVal(String runtimeWas6ConfRetVal) {
		this.runtimeWas6ConfRetVal = runtimeWas6ConfRetVal;
	}
	
}
