/*
 * Wizard panel that gathers the settings for a manual agent deployment: organization, server and
 * division, ports and security level, proxy, FIPS, cache size, processor values and two install
 * paths. queryEnter asks AgentManualDeployDefault.defaultConfig for default strings and display
 * flags, and loads them into the fields only when the returned status changes. queryExit copies
 * the widgets into the fields, validates them through checkParameters, shows any messages and
 * publishes the install location to the product bean. execute performs the same checks from the
 * field values alone, gathering every error, and ends the process on failure. Every path reads and
 * writes one shared set of fields. checkParameters relies on the display flags that queryEnter
 * stores.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.manualdeploy.AgentManualDeployDefault;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.SSLCertPanel;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Values such as ports, cache size and processor figures are held as strings and checked only
 * through Validator; the booleans useProxy and fipsEnabled have y/n string mirrors that
 * setPanelValues and execute keep in step.
 */
public class ManualDeploymentConfig extends WizardPanel implements MessagesInterface  {

    public static final String COPYRIGHT = "(C) Copyright Example Vendor 2005, 2009. All rights reserved.";
    
    /**
     * When default strings are turned into useProxy and fipsEnabled, both "y" and "true" count as
     * on, ignoring case; only "y" and "n" are ever written back.
     */
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";
    
    public static final String YES_VALUE = "y";
    public static final String NO_VALUE = "n";

    /**
     * Levels derived from the startup mode text. "Min" gives 0 and "Med" gives 1; in the ternaries
     * used by queryEnter, execute and setPanelValues, any other text, including "Max" or an
     * unknown word, gives 2.
     */
    public final static int MIN_LEVEL = 0;
    public final static int MID_LEVEL = 1;
    public final static int MAX_LEVEL = 2;
    
    /**
     * Limits passed to Validator.checkMaxLengthField: 40 for organization and division names, 60
     * for addresses and paths.
     */
    private final static int SHORT_LENGTH = 40;
    private final static int LONG_LENGTH = 60;

    /**
     * Wizard expression that is passed through resolveString before each use and then compared
     * with "typical".
     */
    private String installType;
    
    /**
     * Status from the last reloading defaultConfig call. Because it starts at 0, a first entry
     * whose status is also 0 counts as unchanged and leaves every field at its initial value.
     */
    private int previousConfStatus = 0;
    private boolean statusIsEqual = true;

    private String organizationName= "";
    private String runtimeAddress = "";
    private String divisionName = "";
    private String runtimePort = "";
    private String startupMode = "";
    //Security Level mode
    private int securityLevel = MID_LEVEL;
    private String sslPort = "";
    private boolean useProxy = false;
    private boolean fipsEnabled = false;
    private String proxyAddress = "";
    private String proxyPort = "";

    
    private String useProxyValue= "";
    private String maxCacheSize = "";

    private String fipsEnabledValue= "";

    private String procType= "";
    private String sharedPoolCap= "" ;
    private String sysActProc= "";

    private String installLocation= "";
    private String agentTmpPath= "";
    
    /**
     * Display flags, indexed like the defaults array: 0 runtime port, 1 startup mode, 2 SSL port,
     * 3 proxy use, 4 proxy address, 5 proxy port, 6 FIPS, 7 cache size, 8 processor type, 9 shared
     * pool capacity, 10 active processors, 11 install location, 12 temp path. A 1 means the field
     * is shown and checked. Until queryEnter replaces the array, every entry is 0.
     */
    int[] currentValueStates = new int[13];

    /**
     * True when the latest queryEnter saw the same status as the previous one, meaning the fields
     * were not reloaded.
     */
    public boolean retrieveStatusComparison() { 
        return statusIsEqual;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String s) {
    	installType = s;
    }
    
    
	/**
	 * The panel must be rendered by a ManualDeploymentConfigImpl, otherwise this cast throws
	 * ClassCastException.
	 */
	private ManualDeploymentConfigImpl getUIImplementor()
	{
		return( ( ManualDeploymentConfigImpl ) getWizardPanelImpl() );
	}

    /**
     * Widgets are copied into the fields first, so checkParameters validates what the user typed;
     * a false result keeps the user on the panel.
     */
    public boolean queryExit( WizardBeanEvent event ) {

		logEvent(this,"msg2","Start queryExit()");
    	

		ManualDeploymentConfigImpl MDisDI = getUIImplementor();
		
		setPanelValues(MDisDI);
		
		StringBuffer messages = new StringBuffer("");

		boolean exit = checkParameters (MDisDI, messages);

		// checkParameters stops at the first failure, so the dialog normally holds only that
		// failure's text; the install location below is written even when exit is false.
		if ( messages.length() != 0 )
		{
			getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), messages.toString(), 4);
		}

		//Set the install Location
		try {
			// Sets the resolved install location as the installLocation property of the product
			// tree root in /product.xml; a failure is only logged and does not block leaving the
			// panel.
			String installedProductName= "";
			ProductService service = ( ProductService ) getService( "productService" );
			installedProductName = service.getProductTreeRoot( "/product.xml" ) ;
			
			ServiceProvider.getProductService().setProductBeanProperty( "/product.xml", installedProductName, "installLocation", resolveString(installLocation));
			logEvent(this,"dbg","install location = "+resolveString(installLocation));

		} catch (Exception e) {
			logEvent(this,"err","Exception"+e);
		}
		
		logEvent(this,"msg2","Stop queryExit()");
		
		
        // Runs on every exit, whatever the validation result, pointing SSLCertPanel at the
        // agentDeploy.installLocation property expression.
        SSLCertPanel.setFeatureBeanId("$P(agentDeploy.installLocation)");
		
		return( exit );
	}

	/*
	 * queryEnter method. The panel is not displayed in case of typical installation
	 * with agent refresh.
	 * In case of agent refresh, the default values must be calculated at the panel entrance.
	 */
    public boolean queryEnter( WizardBeanEvent event ) {

		logEvent(this,"msg2","Start queryEnter");

		String installTypeRes = resolveString(installType);

		String[] defaultValues= new String[13];
		int[] displayValues = new int[13];
		// Boolean.valueOf returns true only for "true" ignoring case, so null or an unresolved
		// expression means not a refresh.
		boolean isRefresh = Boolean.valueOf(resolveString("$W(agentInstallStatus.refresh)"));
		
		//get and set Defaul Values to set flaggs for field display and fields visibility for the current 
		//process (new install/silent Mode,refresh)
		int currentConfStatus = AgentManualDeployDefault.defaultConfig(installTypeRes, defaultValues, displayValues, isRefresh, this);

		// Only when the status differs from the one remembered do defaults and flags replace the
		// fields; re-entering with the same status keeps what the user typed, and
		// currentValueStates then refers to this call's displayValues array.
		statusIsEqual=(currentConfStatus==previousConfStatus); 

		if (!statusIsEqual) {

			//save the flags
			currentValueStates = displayValues;

			logEvent(this,"dbg","values set, isrefresh: "+isRefresh);
			
			previousConfStatus = currentConfStatus;

			// In a refresh the three identity fields come from the JVM system properties, and
			// System.getProperty yields null for any property that is not set.
			if (isRefresh) 
			{
				logEvent(this,"dbg","isRefresh");
				//get the values from the system properties
				organizationName = System.getProperty("agent.organization");
				runtimeAddress = System.getProperty("agent.server");
				divisionName = System.getProperty("agent.division");
			} 
			else 
			{
				//keep the values currently set in the panel
				organizationName = getOrganizationName();
				runtimeAddress = getRuntimeAddress();
				divisionName = getDivisionName();
			}
	
			runtimePort = defaultValues[0];
			logEvent(this,"dbg","runtimePort "+runtimePort);
			startupMode = defaultValues[1];
			logEvent(this,"dbg","startupMode "+startupMode);
			// defaultValues[1] must be non-null or equalsIgnoreCase throws. Example: "med" gives
			// MID_LEVEL (1); "Max" or unmatched text gives MAX_LEVEL (2).
			securityLevel = (startupMode.equalsIgnoreCase("Min") ? MIN_LEVEL : (startupMode.equalsIgnoreCase("Med") ? MID_LEVEL : MAX_LEVEL));
			sslPort = defaultValues[2];
			logEvent(this,"dbg","sslPort "+sslPort);
			proxyAddress = defaultValues[4];
			logEvent(this,"dbg","proxyAddress "+proxyAddress);
			proxyPort = defaultValues[5];
			logEvent(this,"dbg","proxyPort "+proxyPort);
			maxCacheSize = defaultValues[7];
			logEvent(this,"dbg","maxCacheSize "+maxCacheSize);
			procType = defaultValues[8];
			sharedPoolCap = defaultValues[9];
			sysActProc = defaultValues[10];
			
			// Both paths are resolved as wizard expressions, canonized by FileUtils and trimmed
			// before being stored.
			installLocation = FileUtils.canonizePath(resolveString(defaultValues[11])).trim();
			logEvent(this,"dbg","installLocation "+installLocation);
			agentTmpPath = FileUtils.canonizePath(resolveString(defaultValues[12])).trim();
			logEvent(this,"dbg","agentTmpPath "+agentTmpPath);
	
			useProxyValue = defaultValues[3];
			// Example: "Y" or "TRUE" turns useProxy on; "n", "false" or an empty string leaves it
			// off. The raw default stays in useProxyValue.
			useProxy = ((useProxyValue.equalsIgnoreCase(YES_VALUE) ||  (useProxyValue.equalsIgnoreCase(TRUE_VALUE))) ? true: false );
			logEvent(this,"dbg","useProxyValue "+useProxyValue);
			logEvent(this,"dbg","useProxy "+useProxy);
	
			fipsEnabledValue = defaultValues[6];
			fipsEnabled = ((fipsEnabledValue.equalsIgnoreCase(YES_VALUE) ||  (fipsEnabledValue.equalsIgnoreCase(TRUE_VALUE))) ? true: false );
			logEvent(this,"dbg","fipsEnabledValue "+fipsEnabledValue);
			logEvent(this,"dbg","fipsEnabled "+fipsEnabled);
	
			procType = defaultValues[8];
			logEvent(this,"dbg","procType "+procType);
	
			sharedPoolCap = defaultValues[9];
			logEvent(this,"dbg","sharedPoolCap "+sharedPoolCap);
	
			sysActProc = defaultValues[10];
			logEvent(this,"dbg","sysActProc "+sysActProc);

		}

		logEvent(this,"dbg","installTypeRes ="+installType);

		// for typical refresh the panel is not displayed
		if (installTypeRes.equalsIgnoreCase("typical") && isRefresh ) {
			logEvent(this,"msg2","Stop queryEnter panel not shown");

			//Set the install Location
			try {
				String installedProductName= "";
				ProductService service = ( ProductService ) getService( "productService" );
				installedProductName = service.getProductTreeRoot( "/product.xml" ) ;
				
				ServiceProvider.getProductService().setProductBeanProperty( "/product.xml", installedProductName, "installLocation", resolveString(installLocation));
				logEvent(this,"dbg","install location = "+resolveString(installLocation));

			} catch (Exception e) {
				logEvent(this,"err","Exception"+e);
			}
			
			logEvent(this,"msg2","Stop queryExit()");
	
	        SSLCertPanel.setFeatureBeanId("$P(agentDeploy.installLocation)");
	
			return false;
		}
        
		logEvent(this,"msg2","Stop queryEnter panel shown");
		return( true );
    }

    /*
     * execute method. Validates the values of the instance variables for the
     * silent installation and exits the wizard if any of them is not valid.
     */
    public void execute( WizardBeanEvent event ) { 
    
        // Works from the field values only, not from the widgets. Each failing check sets
        // errorFlag and keeps going, so all messages are gathered before the single exit below.
        logEvent(this,"msg2","Start execute()");

        int errorFlag = 0; 

        StringBuffer messages = new StringBuffer();

		String installTypeRes = resolveString(installType);
		String[] defaultValues = new String[13];
		int[] displayValues = new int[13];
		// Defaults and flags are recomputed here instead of being read from currentValueStates,
		// and the status returned by defaultConfig is not used.
		boolean isRefresh = Boolean.valueOf(resolveString("$W(agentInstallStatus.refresh)"));
		boolean procByModeCap = false;
		
		//get and set Defaul Values to set flags for fields display and fields visibility for the current 
		//process (new install/silent Mode)
		AgentManualDeployDefault.defaultConfig(installTypeRes, defaultValues, displayValues, isRefresh, this);

		// Outside a refresh the organization is required and at most 40 characters; in a refresh
		// any supplied value is replaced by the agent.organization property.
		if (!isRefresh) {
	    	
	    	if (baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, messages)) {errorFlag = 1;}
	    	
	    } else {
	    	//the organization cannot be changed in refresh scenario
	    	organizationName = System.getProperty("agent.organization");
			logEvent(this,"wrn","organizationName cannot be changed in refresh scenario ");
	    }
		// A typical refresh overwrites every remaining field with system properties and defaults,
		// so the checks below validate those values and not the supplied ones.
		if (installTypeRes.equalsIgnoreCase("typical") && isRefresh ) {
			runtimeAddress = System.getProperty("agent.server");
			divisionName = System.getProperty("agent.division");
			runtimePort = defaultValues[0];
			logEvent(this,"dbg","runtimePort"+runtimePort);
			startupMode = defaultValues[1];
			logEvent(this,"dbg","startupMode "+startupMode);
			sslPort = defaultValues[2];
			logEvent(this,"dbg","sslPort "+sslPort);
			proxyAddress = defaultValues[4];
			logEvent(this,"dbg","proxyAddress "+proxyAddress);
			proxyPort = defaultValues[5];
			logEvent(this,"dbg","proxyPort "+proxyPort);
			maxCacheSize = defaultValues[7];
			logEvent(this,"dbg","maxCacheSize "+maxCacheSize);
			procType = defaultValues[8];
			logEvent(this,"dbg","procType "+procType);
			sharedPoolCap = defaultValues[9];
			logEvent(this,"dbg","sharedPoolCap "+sharedPoolCap);
			sysActProc = defaultValues[10];
			logEvent(this,"dbg","sysActProc "+sysActProc);
			
			agentTmpPath = FileUtils.canonizePath(resolveString(defaultValues[12])).trim();
			logEvent(this,"dbg","agentTmpPath "+agentTmpPath);
			installLocation = FileUtils.canonizePath(resolveString(defaultValues[11])).trim();
			logEvent(this,"dbg","installLocation "+installLocation);

			useProxyValue = defaultValues[3];
			logEvent(this,"dbg","useProxyValue "+useProxyValue);

			fipsEnabledValue = defaultValues[6];
			logEvent(this,"dbg","fipsEnabledValue "+fipsEnabledValue);

		}
    	
    	// Server address (up to 60 characters) and division (up to 40) are checked in every mode.
    	if (baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, messages)) {errorFlag = 1;}
    	
    	if (baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, messages)) {errorFlag = 1;}
    	
    	// Pattern used for each optional field: if its display flag is 1 the supplied value is
    	// validated, otherwise the default at the same index replaces it.
    	if (displayValues[11] == 1) {
        	if (driverFieldCheck("InstallLocation", installLocation, LONG_LENGTH, messages)) { errorFlag = 1;}
    	} else 
    		installLocation = FileUtils.canonizePath(resolveString(defaultValues[11])).trim();
    	
    	if (displayValues[12] == 1) {
        	if (driverFieldCheck("AgentTmpPath", agentTmpPath, LONG_LENGTH, messages)) { errorFlag = 1;}
    	} else 
    		agentTmpPath = FileUtils.canonizePath(resolveString(defaultValues[12])).trim();
    	
    	if (displayValues[7] == 1)
        {
	        if (!Validator.checkPositiveValue(maxCacheSize, messages)) {errorFlag = 1; }
    	
    	} else 
    		maxCacheSize = defaultValues[7];
    	
    	// checkStartUpSection returns true on error, whereas the Validator calls return true on
    	// success. A hidden startup section takes the default mode and both default ports.
    	if (displayValues[1] == 1) {
			if ( checkStartUpSection(startupMode.trim(), defaultValues, messages) ) { errorFlag = 1; }
    	} else {
    		
	        startupMode = defaultValues[1];
			securityLevel = (startupMode.equalsIgnoreCase("Min") ? MIN_LEVEL : (startupMode.equalsIgnoreCase("Med") ? MID_LEVEL : MAX_LEVEL));

	        runtimePort = defaultValues[0];
			
			sslPort = defaultValues[2];
    	}
    	
    	if (displayValues[3] == 1) {

	        // useProxyValue comes from the useProxy boolean and not from any supplied string. Only
	        // "y" triggers the proxy checks; otherwise address and port fall back to their
	        // defaults.
	        useProxyValue = useProxy ? YES_VALUE : NO_VALUE;
	        if (useProxyValue.equalsIgnoreCase(YES_VALUE)) {
	
	        	if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, messages)) {errorFlag = 1;}
	        	if (!Validator.checkPort(proxyPort, messages)) { errorFlag = 1; logEvent( this, "err", "Wrong Proxy port number.");}
	        } else {
	        	//servers for the proxy untouched in case of proxy not set
	        	proxyAddress = defaultValues[4];
				proxyPort = defaultValues[5];
			} 
    	} else {

    		useProxyValue = NO_VALUE;
	        //servers for the proxy untouched in case of proxy not set
    		proxyAddress = defaultValues[4];
			proxyPort = defaultValues[5];
    	} 
    	// When shown, FIPS becomes y or n from the boolean; when hidden it is forced to n.
    	// fipsEnabled itself is left unchanged.
    	if (displayValues[6] == 1) {
    		//fips enabled
	        fipsEnabledValue = fipsEnabled ? YES_VALUE : NO_VALUE;
    	} else {
    		fipsEnabledValue = NO_VALUE;    		
    	}

    	
		// The processor type must be CP or IFL, ignoring case and surrounding spaces; a failure
		// here is logged but nothing is appended to messages.
		if (displayValues[8] == 1) {
	        String procTypeValue = procType.trim();
	        if (!(procTypeValue.equalsIgnoreCase("CP") || procTypeValue.equalsIgnoreCase("IFL"))) {	
	        	 logEvent( this, "err", "The Processor Type Value is not valid.");
	        	errorFlag = 1;
	        }	
		} else {
			procType = defaultValues[8];
		}   	
		
		// procByModeCap tells the shared pool check whether sysActProc can be relied on. It is
		// true when the shown value passes as an integer, or when the field is hidden and its
		// default is used.
		if (displayValues[10] == 1) {
			if ( !Validator.checkIntegerValue(sysActProc, false, messages) ) {
				logEvent( this, "err", "System Active Processor value not allowed.");
				errorFlag = 1;
			} else {
				procByModeCap = true;
			}
		} else {
			procByModeCap = true; //not null but not visible value
			sysActProc = defaultValues[10];
		}
		

		if (displayValues[9] == 1) {
			// checkLinux390Capacityvalues returns true on success, so only the else branch acts;
			// it validates sharedPoolCap together with sysActProc and procByModeCap.
			if ( Validator.checkLinux390Capacityvalues(sharedPoolCap, true, sysActProc, procByModeCap, messages) ) {
			} else {
				logEvent( this, "err", "Shared Pool Capacity value not allowed.");
				errorFlag = 1;
			}
		} else {
			sharedPoolCap = defaultValues[9];
		}

        // On any error the wizard is told to exit with code 1001 and the JVM is then stopped with
        // the same code. On success the install location is published as in queryExit.
        if(errorFlag != 0) { 
             logEvent( this, "err", "Fatal Error - Field(s) not valid for silent installation: " + messages);
             getWizard().exit( 1001 );
             System.exit(1001);
	    } else {  
			//Set the install Location
			try {
				String installedProductName= "";
				ProductService service = ( ProductService ) getService( "productService" );
				installedProductName = service.getProductTreeRoot( "/product.xml" ) ;
				
				ServiceProvider.getProductService().setProductBeanProperty( "/product.xml", installedProductName, "installLocation", resolveString(installLocation));
				logEvent(this,"dbg","install location = "+resolveString(installLocation));

			} catch (Exception e) {
				logEvent(this,"err","Exception"+e);
			}
		}
		  

        logEvent(this,"msg2","Stop execute()");
    }
    

	/**
	 * Copies each widget into its field and recomputes the derived values: the security level from
	 * the mode text and the y/n strings from the two checkboxes. The paths are kept as typed,
	 * without the canonize and trim that queryEnter applies.
	 */
	private void setPanelValues(ManualDeploymentConfigImpl MDisDI)
	{
    	organizationName = MDisDI.getOrganizationField();
    	
    	runtimeAddress = MDisDI.getRuntimeField();
    	
    	divisionName = MDisDI.getDivisionField();
    	
    	runtimePort = MDisDI.getRuntimePortField();
    	
    	startupMode = MDisDI.getStartupModeBox();
    	securityLevel = (startupMode.equalsIgnoreCase("Min") ? MIN_LEVEL : (startupMode.equalsIgnoreCase("Med") ? MID_LEVEL : MAX_LEVEL));
    	
    	maxCacheSize = MDisDI.getMaxCacheSizeField();
    	
    	sslPort = MDisDI.getSslPortField();
    	
    	useProxy = MDisDI.getUseProxyCheckbox();

    	fipsEnabled = MDisDI.getFipsEnabledCheckbox();
    	
    	proxyAddress = MDisDI.getProxyAddressField();
    	
    	proxyPort = MDisDI.getProxyPortField();
    	
        useProxyValue = useProxy ? YES_VALUE : NO_VALUE;

        fipsEnabledValue = fipsEnabled ? YES_VALUE : NO_VALUE;

    	procType = MDisDI.getProcTypeBox();
    	
    	sharedPoolCap = MDisDI.getSharedPoolCapField();
    	
    	sysActProc = MDisDI.getSysActProcField();
    	
    	installLocation = MDisDI.getInstallLocationField();
    	
    	agentTmpPath = MDisDI.getAgentTmpPathField();
	}
	

	/**
	 * Returns false at the first failure, in a fixed order. Optional fields are checked only when
	 * their currentValueStates flag is 1, and hidden fields are not reset to their defaults here.
	 */
	private boolean checkParameters(ManualDeploymentConfigImpl MDisDI, StringBuffer messages)
	{
		boolean procByModeCap = false;
		logEvent( this, "dbg", "checkParameters: sharedPoolCapacity is shown : " + (currentValueStates[9] == 1) );
		logEvent( this, "dbg", "checkParameters: sys active processors is shown : " + (currentValueStates[10] == 1 ));

    	// Organization, server and division are required on every exit; each nested else returns
    	// false when the check above it failed.
    	if (!baseFieldCheck("organizationName", organizationName, SHORT_LENGTH, messages)) {
    		if (!baseFieldCheck("runtimeAddress", runtimeAddress, LONG_LENGTH, messages)) {
		    	if (!baseFieldCheck("divisionName", divisionName, SHORT_LENGTH, messages)) {
		
		    		if (currentValueStates[11] == 1 && driverFieldCheck("InstallLocation", installLocation, LONG_LENGTH, messages)) return false;
		    		if (currentValueStates[12] == 1 && driverFieldCheck("AgentTmpPath", agentTmpPath, LONG_LENGTH, messages)) return false;

		            
		    		//check max cache size
		    		if (currentValueStates[7] == 1 && !Validator.checkPositiveValue(maxCacheSize, messages)) return false;

			        //checkemptyfield
		            if(currentValueStates[1] == 1) {
		            
			            // Example: mode "min" checks only runtimePort, while "Med", "Max" or any
			            // other text checks only sslPort. An unknown mode is not rejected here,
			            // unlike in checkStartUpSection.
			            if(startupMode.equalsIgnoreCase("Min")){
			                //check runtime port
			            	if (!Validator.checkPort(runtimePort, messages)){logEvent( this, "err", "Wrong Runtime port number."); return false;}
			            }else {
						    //check sslPort
						    if (!Validator.checkPort(sslPort, messages)){logEvent( this, "err", "Wrong SSL port number."); return false;}
			            }
		         
		            }	
		        
			    	
			        //checkemptyfield
			        if (currentValueStates[3] == 1 && useProxy){
			            // The proxy address and port are required only when the proxy field is
			            // shown and the box is ticked.
			            if (baseFieldCheck("proxyAddress", proxyAddress, LONG_LENGTH, messages)) return false;
		            	if (!Validator.checkPort(proxyPort, messages)){logEvent( this, "err", "Wrong Proxy port number."); return false;}
			        }

		    		// When the field is hidden, procByModeCap stays false, and the shared pool
		    		// check below receives that value. This differs from execute, which sets it to
		    		// true for a hidden field.
		    		if (currentValueStates[10] == 1) {
		    			if (Validator.checkIntegerValue(sysActProc, false, messages)) {
		    				//the value is used for the check on the related sharedPoolCap
		    				procByModeCap = true;
		    			} else {
		    				logEvent( this, "err", "System Active Processor value not allowed.");
		    				return false;
		    			}
		    		}

		    		if (currentValueStates[9] == 1) {
		    			logEvent( this, "dbg", "sharedPoolCap and sysActProc = : " + sharedPoolCap + sysActProc);
		    			if (!(Validator.checkLinux390Capacityvalues(sharedPoolCap, true, sysActProc, procByModeCap, messages))) {
		    				logEvent( this, "err", "Shared Pool Capacity value not allowed or inconsistent with the active processors value.");
		    				return false;
		    			}
		    		}	
			    	
		    	} else {
		    		return false;
		    	}
    		} else {
    			return false;
    		}
    	} else {
    		return false;
    	}
    	logEvent( this, "dbg", "checkParameters return: true");
    	
    	return(true);
	}
	
	/**
	 * Returns the field's own array, not a copy, holding the flags from the latest reloading
	 * queryEnter.
	 */
	public int[] retrieveCurrentValueStates() { 
		return currentValueStates;
	}

	
    /**
     * Sets securityLevel from the mode text and validates only the port that level uses, resetting
     * the other port to its default; returns true on error. Example: "Min" checks runtimePort and
     * restores sslPort from defaultValues[2]. An unknown mode is logged as an error, but
     * securityLevel keeps its earlier value and the port check still runs with it.
     */
    private boolean checkStartUpSection(String startupModeValue, String[] defaultValues, StringBuffer messages) {
    	
    	boolean error=false;
    	
        if (!Validator.checkNotNullField("startupMode", startupModeValue, messages)) {
        		logEvent( this, "err", "startup Mode is missing");
        		error=true;
        }else {
		    if(startupModeValue.equalsIgnoreCase("Min")) securityLevel =MIN_LEVEL;
		    else if(startupModeValue.equalsIgnoreCase("Max")) securityLevel =MAX_LEVEL;
		    else if (startupModeValue.equalsIgnoreCase("Med")) securityLevel =MID_LEVEL;
		    else { logEvent( this, "err", "Invalid value of startup Mode.");
				error=true; }
		    
		    if(securityLevel==MIN_LEVEL){
		        //check runtime port
		    	if (!Validator.checkPort(runtimePort, messages)){logEvent( this, "err", "Wrong Runtime port number."); error=true;}
		    	//sslport value untouched
				sslPort = defaultValues[2];

			} else {
			    //check sslPort
			    if (!Validator.checkPort(sslPort, messages)){logEvent( this, "err", "Wrong SSL port number."); error=true;}

				//runtimePort value untouched
				runtimePort = defaultValues[0];
			}
        }    	
    	return (error);
    }

    /**
     * Returns true on failure. The presence check runs first, and the length check runs only if
     * the value is present.
     */
    private boolean baseFieldCheck(String type,String value, int length, StringBuffer messages) {
    	boolean result = false;
    	if (!Validator.checkNotNullField(type, value, messages)){
    		logEvent( this, "err", type+" is missing.");
    		result = true;
    	} else if (!Validator.checkMaxLengthField(value, length, messages)){
    		logEvent( this, "err", type+" is too long.");
    		result = true;
    	}
    	return result;
    }


    /**
     * Adds Validator.checkValidInstallationDriver, which runs only after the value passes
     * baseFieldCheck; like that method, it returns true on failure.
     */
    private boolean driverFieldCheck(String type,String value, int length, StringBuffer messages) {
    	
    	boolean result = baseFieldCheck(type, value, length, messages);
    	if (!result) {
    		if (!Validator.checkValidInstallationDriver(value, messages)) {
    		   result = true;
    		}
    	}
    	return result;
    }

    public String getOrganizationName() { return( organizationName ); }
    public String getDivisionName() { return( divisionName ); }
    public String getProxyAddress() { return( proxyAddress ); }
    public String getProxyPort() { return( proxyPort ); }
    public String getRuntimeAddress() { return( runtimeAddress ); }
    public String getRuntimePort() { return( runtimePort ); }
    public String getStartupMode() { return( startupMode ); }
    public String getSslPort() { return( sslPort ); }
    public boolean isUseProxy() { return( useProxy ); }
    
    public String getProcType() { return( procType ); }
    public String getSharedPoolCap() { return( sharedPoolCap ); }
    public String getSysActProc() { return( sysActProc ); }
    public String getInstallLocation() { return( installLocation ); }
    public String getAgentTmpPath() { return( agentTmpPath ); }

    /**
     * Setters store values as given; validation happens only in queryExit or execute.
     */
    public void setOrganizationName( String organizationName ) { this.organizationName = organizationName; }
    public void setDivisionName( String divisionName ) { this.divisionName = divisionName; }
    public void setProxyAddress( String proxyAddress ) { this.proxyAddress = proxyAddress; }
    public void setProxyPort( String proxyPort ) { this.proxyPort = proxyPort; }
    public void setRuntimeAddress( String runtimeAddress ) { this.runtimeAddress = runtimeAddress; }
    public void setRuntimePort( String runtimePort ) { this.runtimePort = runtimePort; }
    public void setStartupMode( String startupMode ) { this.startupMode = startupMode; }
    public void setSslPort( String sslPort ) { this.sslPort = sslPort; }
    public void setUseProxy( boolean useProxy ) { this.useProxy = useProxy; }
    
    /**
     * Kept in step with useProxy only by setPanelValues and execute; neither setter updates the
     * other field.
     */
    public String getUseProxyValue() { return( useProxyValue ); }
    public void setUseProxyValue( String useProxyValue ) { this.useProxyValue = useProxyValue; }

    public int getSecurityLevel() { return( securityLevel ); }
    /**
     * No check that the value is one of the three levels, and startupMode is not updated to match.
     */
    public void setSecurityLevel( int securityLevel2 ) { this.securityLevel = securityLevel2;}
    
    public boolean isFipsEnabled() { return( fipsEnabled ); }
    public String getFipsEnabledValue() { return( fipsEnabledValue ); }

    public String getMaxCacheSize() { return( maxCacheSize ); }
    
    public void setFipsEnabled( boolean fips ) { fipsEnabled = fips ;}
    public void setFipsEnabledValue( String fipsEnabledValue ) { this.fipsEnabledValue = fipsEnabledValue; }
    public void setMaxCacheSize( String maxCacheSize ) { this.maxCacheSize = maxCacheSize; }

    
    public void setProcType( String procType ) { this.procType = procType; }
    public void setSharedPoolCap( String sharedPoolCap ) { this.sharedPoolCap = sharedPoolCap; }
    public void setSysActProc( String sysActProc ) { this.sysActProc = sysActProc; }

    public void setInstallLocation( String installLocation ) { this.installLocation = installLocation; }
    
    public void setAgentTmpPath( String agentTmpPath ) { this.agentTmpPath = agentTmpPath; }  

}
