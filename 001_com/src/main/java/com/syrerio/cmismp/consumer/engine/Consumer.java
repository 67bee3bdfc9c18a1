/*
 * Drives a list of install steps from a wizard panel. execute points a FileFinder at the
 * configured search path, locks the ConsumerStore and runs a ConsumerRunThread until it ends, then
 * commits the store and passes the reboot flag to the system service. runOne runs one step: it
 * checks the step's image file, calls preConsume, doConsume and postConsume on its Consumable,
 * maps their return codes to the item's status and to reboot or restart flags, and records the
 * result in InstallStatusStore. engineStart loops over the store's items until the list runs out,
 * a step fails, an image is missing or a restart is needed. execute and exited read the shared
 * flags and may write a RunOnce registry command that reruns setup after a reboot, and a window
 * listener commits the store if the frame is closed.
 */
package com.syrerio.cmismp.consumer.engine;

import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.consumer.model.ResultRecord;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileFinder;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

/*********************************************************
 * Consumer
 * 
 * This class is the main engine of the flow, it is a bean
 * that sits in a panel and the InstallShield UI invokes 
 * it as the panel loads, progresses, and after the panel
 * is closed;
 * 
 *********************************************************/
public class Consumer extends WizardPanel implements WindowListener 
{
    public static final String COPYRIGHT =
    	"Licensed Materials - Property of Examplesoft\n" +
    	"5724-C06\n" +
    	"(C)Copyright Examplesoft Inc. 2001, 2002. All Rights Reserved.\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
    
    /**
     * Compared with the first character of executionMode in registerRestart; a match in either
     * case selects the "typical" restart mode, anything else selects "custom".
     */
    private final static char TYPUPPERCASE = 'T';
    private final static char TYPLOWERCASE = 't';

    /**
     * Holds the message texts from ConsumerNLSResources that execute, engineStart and runOne log.
     */
    private ResourceBundle bundle;
    /**
     * Set by engineStart when a step ends with status 2 or its image is missing; only
     * setSilentFailure and the constructor set it otherwise.
     */
    private boolean silentFailure;
    /**
     * Raised by runOne when a step's image cannot be found. It ends the engineStart loop and makes
     * runOne skip the result record, and execute clears it before the run thread starts.
     */
    private boolean stopRequested;
    /**
     * Set when postConsume returns 2 or 3; execute and exited pass it to the system service as the
     * reboot-required state.
     */
    private boolean rebootRequested;
    
    private String  executionMode;			// panel.executionMode
    private String  initialSearchPath;		// panel.initialSearchPath
    private boolean searchForImages;		// panel.searchForImages
    private boolean stopOnError;			// panel.stopOnError
    /**
     * Set together with rebootRequested when postConsume returns 3; it ends the engineStart loop
     * and makes execute and exited write the RunOnce restart command.
     */
    private boolean registerRestart;		// Per-script way of indicating installShield must reboot
    
    /**
     * Created in execute before the run thread starts; imageCheckClear uses it, so runOne must not
     * be called before execute has set it.
     */
    private FileFinder ffService;
    /**
     * Only set when the wizard UI is AWT or Swing; it stays null otherwise, and each use checks
     * for null.
     */
    private Frame mainFrame;
    
    /**
     * Value of the $E(CMW_SHOWALL) expression, resolved each time the panel is entered.
     */
    private String userDefineKey;
    
    /********************************
     * Constructor for Consumer
     ********************************/
    public Consumer()
    {
    	// getBundle throws MissingResourceException if ConsumerNLSResources cannot be found, so
    	// construction fails in that case.
    	bundle = ResourceBundle.getBundle(ConsumerNLSResources.class.getName());
    	
        silentFailure = false;
    	stopRequested = false;
    	rebootRequested = false;
    	
    	executionMode = null;
    	// Starts empty rather than null so execute and registerRestart pass a string to
    	// resolveString even when no path was configured.
    	initialSearchPath = "";
    	searchForImages = true;
    	stopOnError = false;
        registerRestart = false;
                
        ffService = null;
        
        mainFrame = null;
        
        userDefineKey = null;
    }
    
    /**
     * Builds the single options-file entry for the initialSearchPath property. With simMode 1 the
     * value is the framework's template placeholder; any other mode writes the current path in
     * quotes, for example C:\img gives -W <beanId>.initialSearchPath="C:\img".
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int simMode)
    {
        String titSearchPath = "Image Location Directory";
        String docSearchPath = "Specify the path where the images were copied.";
        
        String optSearchPath = new StringBuffer("-W ").append(this.getBeanId()).append(".initialSearchPath=").toString();

        // value type 1: options file template
        optSearchPath = (simMode == 1 ? 
        				new StringBuffer(optSearchPath).append(getOptionsFileTemplateValueStr()).toString() :
        				new StringBuffer(optSearchPath).append('"').append(getInitialSearchPath()).append('"').toString()
        				);
        
        return new OptionsTemplateEntry[] {
        								   new OptionsTemplateEntry(titSearchPath, docSearchPath, optSearchPath)
        								  };
      
    }
    
    /*********************************************************
     * queryEnter()
     * 
     * This method is called when the UI is deposited in the 
     * panel.
     *******************************************************/
    public boolean queryEnter(WizardBeanEvent event)
    {
        WizardUI wui = this.getWizard().getUI();
        
        // The frame is taken only from AWT or Swing UIs; the listener lets windowClosing commit
        // the store if the user closes the window.
        if ( wui != null && ( wui instanceof AWTWizardUI || wui instanceof SwingWizardUI ) )
        {
        	mainFrame = ((AWTWizardUI)wui).getFrame();
        	mainFrame.addWindowListener(this);
        }
        
        this.userDefineKey = resolveString("$E(CMW_SHOWALL)");
        
        return true;
    }
    
    /*********************************************************
     * initialize() for the engine.
     *******************************************************/
    public void initialize()
    {
    }
    
    public boolean queryExit(WizardBeanEvent event)
    {
    	return true;
    }
    
    /**********************************************************
     * Commits the store and sets the reboot state when the
     * panel is left.
     *********************************************************/
    public void exited(WizardBeanEvent event)
    {
    	logEvent(this,"dbg","exited Consumer entry");
    	
        // The listener is removed first so a later window close does not commit the store again
        // after this exit.
        if ( mainFrame != null )
        	mainFrame.removeWindowListener(this);
        
        try
        {
            // The store is committed before the reboot state is set, so an exception from commit
            // skips the reboot and restart steps and is only logged.
            ConsumerStore.commit();
            
            // The reboot state is written in both branches, true or false, so the system service
            // always matches this bean's current flag.
            if ( rebootRequested )
            {
            	logEvent(this,"dbg","Reboot requested!");
            	SystemUtilService sysService = (SystemUtilService)getService("systemUtilService");
            	sysService.setRebootRequired(true);
            }
            else
            {
	            logEvent(this,"dbg","No reboot requested.");
	            SystemUtilService sysService = (SystemUtilService)getService("systemUtilService");
	            sysService.setRebootRequired(false);
            }        
            
            if ( registerRestart )
            {
            	// Register Restart.setup as the default restarting program
            	logEvent(this,"dbg","Restart after reboot.");
            	// Passing false leaves -silent out of the restart command, unlike the call in
            	// execute.
            	this.registerRestart(false);
            }
        }
        catch(Exception e) 
        {
            logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(e));
        }
        
    	logEvent(this, "dbg","exited Consumer exit");
    }

    /**********************************************************
     * execute for the engine
     *  
     *********************************************************/
    public void execute(WizardBeanEvent event)
    {
    	try
    	{
	        logEvent(this,"dbg","Consumer: execute() entry");
	        
	        this.ffService = new FileFinder(this,true);
	        // The configured path may contain variables, so it is resolved, trimmed and canonized
	        // before the finder gets it.
	        String isp = 
	        	FileUtils.canonizePath(this.resolveString(this.getInitialSearchPath()).trim());
	        logEvent(this,"dbg",new StringBuffer("InitialSearchPath is:").append(isp).toString());
	        this.ffService.setSearchPath(isp);
	        
	        // Clears a stop left by an earlier run; otherwise engineStart would end right after
	        // its first step.
	        this.setStopRequested(false);
	        // Store content is locked before the thread starts and committed only once the thread
	        // has finished.
	        ConsumerStore.lockStoreContent();
	
	        ConsumerRunThread vlThread =
	            new ConsumerRunThread( this, true );
	        
	        vlThread.start();
	        
	        // The thread has to finish before the store is committed and the flags are read, so
	        // this loop yields until the thread is no longer alive.
	        while(vlThread.isAlive())
	            Thread.yield();
	        
	        ConsumerStore.commit();
	       
	        if ( rebootRequested )
	        {
	        	SystemUtilService sysService = (SystemUtilService)getService("systemUtilService");
				sysService.setRebootRequired(true);
				// The silent reboot message is logged at the err level whenever a reboot is
				// needed.
				logEvent(this,"err",bundle.getString("Message_Silent_Reboot"));
	        }
	        else
	        {
	            SystemUtilService sysService = (SystemUtilService)getService("systemUtilService");
	            sysService.setRebootRequired(false);
	        }
	        
	        if ( registerRestart )
	        {
	        	// Register Restart.setup as the default restarting program
	        	this.registerRestart(true);
	        }
    	}
    	catch ( Exception e )
    	{
    		// Any exception from the finder, the store, the thread setup or the services is
    		// logged, and execute still returns normally.
    		logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    	}
        
        logEvent(this,"dbg","Consumer: execute() exit");
    }
    
    public void registerRestart(boolean isSilent)
    {
        try
    	{
			// Create the reboot to restart command string
			StringBuffer command = new StringBuffer();
			// The restart.runner system property, when set, replaces the resolved is.external.home
			// directory as the folder that holds setup.exe.
			String cmd = System.getProperty("restart.runner");
			if ( cmd == null )
			{
			    cmd = this.resolveString("$J(is.external.home)");
	        }
			command.append(cmd).append("\\setup.exe ");
		    command.append("-W ").append(this.getBeanId()).append(".initialSearchPath=");
		    command.append('"');
		    // The path is resolved the same way as in execute, then passed through FileHelper
		    // before it is quoted.
		    String searchPath = this.resolveString(this.getInitialSearchPath());
		    searchPath = FileHelper.convertToUnixFileSeparators(searchPath);
		    command.append( searchPath );
		    command.append('"');
		    
		    if ( isSilent )
		    	command.append(" -silent ");
		    
		    String restartMode = "custom ";
			
			// Example: an executionMode of "Typical" or "t" gives "typical "; null, empty or
			// "custom" keeps "custom ".
			if (this.executionMode != null && this.executionMode.length() > 0 &&
				(this.executionMode.charAt(0) == TYPUPPERCASE ||
				 this.executionMode.charAt(0) == TYPLOWERCASE ) )
				restartMode = "typical ";
			
			command.append(" -reboot ");
			command.append(restartMode);
			
			String[] args = this.getWizard().getCommandLineArgs();
			
			int i;
			// Arguments are copied up to, but not including, -options. If -options is at index i,
			// the second loop starts at i + 3, so entries i, i+1 and i+2 are dropped: for
			// {"-a","-options","f.txt","-b","-c"} the command gets "-a -c ". Without -options, i
			// ends at args.length and the second loop adds nothing.
			for ( i = 0 ; i < args.length; i++)
			{
				if ( "-options".equals(args[i]) == false )
				{
			    	command.append(args[i]).append(" ");
				}
				else
					break;
			}
			
			// Need to skip the current "options-file" arg 
			for ( int j = i + 3; j < args.length; j++ )
			{
				command.append(args[j]).append(" ");
			}
	
			// Windows runs each value under the RunOnce key once, at the next logon of that user,
			// and then deletes it.
			String registryKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce";
			// 3 = HKEY_CURRENT_USER
			Win32RegistryService regService = 
				(Win32RegistryService)getService("win32RegistryService");
			
			// The key is created under CurrentVersion when it is absent, so setStringValue has a
			// key to write into.
			if( !regService.keyExists(3, registryKey) )
			{
				this.logEvent(this,"dbg",
					new StringBuffer("Key HKEY_CURRENT_USER\\").append(registryKey).
					append(" does not exist - create ...").toString());
				
				regService.createKey(	3,
									    "SOFTWARE\\Microsoft\\Windows\\CurrentVersion", 
										"RunOnce");
			}
			else
			{
				this.logEvent(this,"dbg",
					new StringBuffer("Key HKEY_CURRENT_USER\\").append(registryKey).
					append(" exists").toString());
			}
	
			logEvent(this,"msg1", 
					new StringBuffer("Setting key value HKEY_CURRENT_USER\\").
					append(registryKey).append("\\Cmreboot = ").append(command).toString());
	
			// The value name Cmreboot is fixed, so each call replaces the command that an earlier
			// call wrote.
			regService.setStringValue(3, 
										 registryKey,
										 "Cmreboot", 
										 false, 
										 command.toString());
        }
        catch ( ServiceException se )
        {
        	// Only ServiceException is caught here; other exceptions reach the caller, and execute
        	// and exited both log them.
        	logEvent(this,"err",
        		new StringBuffer("Win32RegistryService generated exception - ").
        		append(ExceptionHelper.convertStackTraceToString(se)).toString());
        }
    }
    
    /*****************************************************************************
     * build()
     * 
     * Tells the builder which extra classes to include.
     *****************************************************************************/
    public void build(WizardBuilderSupport builder) 
    {
        // The parent's build runs first; the classes below are then added so the builder packages
        // them with this bean.
        super.build(builder);

        try
        {
            // If one putClass call fails, the failure is logged and the classes after it are not
            // added.
            builder.putClass(ExceptionHelper.class.getName());
            builder.putClass(Consumer.class.getName());
            builder.putClass(ConsumerInfoDialog.class.getName());
            builder.putClass(ConsumerNLSResources.class.getName());
            builder.putClass(ConsumerRunThread.class.getName());
            builder.putClass(ConsumerStepTableModel.class.getName());
        }
        catch(Exception e)
        {
            this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
        }
    }
    
    public String getExecutionMode()
    {
        return executionMode;
    }
    
    public void setExecutionMode(String em)
    {
        executionMode = em;
    }
    
    public String getInitialSearchPath()
    {
        return initialSearchPath;
    }
    
    public void setInitialSearchPath(String isp)
    {
        initialSearchPath = isp;
    }
    
    public void setSearchForImages(boolean sfi)
    {
        searchForImages = sfi;
    }
    
    public boolean isSearchForImages()
    {
        return searchForImages;
    }
    
    public void setStopOnError(boolean soe)
    {
        stopOnError = soe;
    }
    
    public boolean isStopOnError()
    {
        return stopOnError;
    }

    public boolean getStopRequested()
    {
        return stopRequested;
    }
    
    public void setStopRequested(boolean sr)
    {
        stopRequested = sr;
    }
    
    public boolean isRebootRequested()
    {
        return rebootRequested;
    }
    
    public void setRebootRequested(boolean rr)
    {
        rebootRequested = rr;
    }
    
    public void setRegisterRestart(boolean rr)
    {
        registerRestart = rr;
    }
    
    public boolean isRegisterRestart()
    {
        return registerRestart;
    }
    
    public boolean isSilentFailure()
    {
        return silentFailure;
    }
    
    public void setSilentFailure(boolean sf)
    {
        silentFailure = sf;
    }
    
    /*******************************************************************
     * Run in a SILENT mode the flow but make step fail when "images"
     * cannot be found.
     * 
     * Rules: 
     * 	1/ Run until ( failure, restart needed or no more steps )
     * 		1.1/ Report SUCCESS, get next Step
     * 		1.2/ Report ERROR, set silentFailure and break
     *		1.3/ Report NO IMAGES, set silentFailure and break
     *		1.4/ Restart registered, break
     *******************************************************************/
    public void engineStart(boolean wasRunAll)
    {
    	// Resets the store's position so that getNext starts from the first item on every call of
    	// engineStart.
    	ConsumerStore.resetCurrentIndex();

    	// Always fresh start
		
		try 
		{
			while ( true )
			{
				// getNext returns null once no item is left, which is the only way the loop ends
				// without a failure.
				ItemHandle pItem = 
					ConsumerStore.getNext(0);
				
				if ( pItem == null )
				{
				    logEvent(this, "msg1", bundle.getString("Message_Silent_Done"));
					break;
				}
				
				this.runOne(pItem);
				
				// runOne always leaves status 1, 2 or 3. The checks run in order: missing image,
				// then status 2, then a pending restart, so only status 1 without a restart lets
				// the loop go on.
				if ( getStopRequested() == true )
				{
					// runOne() has already issued log warning
					setSilentFailure(true);
				    logEvent(this, "err", 
						new StringBuffer("Failed Step [").append(pItem.getDescription()).
				        	append("] Search Path [ ").append(this.initialSearchPath).
				        	append(']').toString());
				    logEvent(this, "err", bundle.getString("Error_Silent_no_IMAGES"));
					break;
				}
				else if ( pItem.getStatus() == 2 ) 					
				{
					setSilentFailure(true);
				    logEvent(this, "err", 
					new StringBuffer("Failed Step [").append(pItem.getDescription()).
					append(']').toString());
					logEvent(this, "err", bundle.getString("Error_Silent_step_Error"));
					break;
				}
				else if ( this.registerRestart == true )
				{
				    logEvent(this, "err", "Silent Installatoin Suspended because a reboot is needed !!");
				    break;
				}
			}
		}
		catch (Exception e) 
		{
		    // An exception ends the loop and is logged, but silentFailure is not set on this path.
		    logEvent(this, "err", bundle.getString("Error_Engine_Exception"));
		    logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
    }
    
    /*******************************************************************
     * Helper Method for the above and running one item.
     ******************************************************************/
    public void runOne(ItemHandle pItem)
    {
        // The store's total and taken times are logged both before and after the step.
        logEvent(this, "msg1", 
                new StringBuffer("Running Step: ").append(pItem.getKey()).
                append(" Description: ").append(pItem.getDescription()).
                append(" Target: ").append(pItem.getTargetNode()).
                append(" TotalTime: ").append(ConsumerStore.getTotalTime()).
                append(" TakenTime: ").append(ConsumerStore.getTakenTime()).
                toString());
        
        // Status 4 is set before any work and is always replaced below by 1, 2 or 3.
        pItem.setStatus(4);
        // step label: description and target node
        String mssg = new StringBuffer(String.valueOf(pItem.getDescription())).append(" (").append(pItem.getTargetNode()).append(" )").toString();

        Consumable zItem = null;
        
        try
        {
            //normal case : there IS a Consumable
            zItem = pItem.getItem();
            
            // A missing image sets status 3 and stops the run without calling any consume method.
            if ( this.imageCheckClear(zItem) == false )
            {
                pItem.setStatus(3);
                setStopRequested(true);
            }
            else
            {
                int rc = zItem.preConsume(this.getServices());
                
                // A positive preConsume result skips doConsume and postConsume: 2 gives status 1,
                // any other positive value gives status 2. Zero or below goes on to doConsume.
                if ( rc > 0 )
                {
                    if ( rc == 2 )
                        pItem.setStatus(1);
                    else
                        pItem.setStatus(2);
                }
                else
                {
                    Thread.yield();
                    
                    //main part here:
                    rc = zItem.doConsume(this.getServices());
                    
                    // Example: doConsume returning 8 gives status 2 and skips postConsume; a value
                    // from 0 to 4 goes on to postConsume.
                    if ( rc > 4 )
                    {
                        pItem.setStatus(2);
                    }
                    else
                    {
                        rc = zItem.postConsume(this.getServices());
                        
                        // postConsume codes: 2 asks for a reboot, 3 asks for a reboot plus a
                        // registered restart, and above 4 fails the step. For example, 3 gives
                        // status 1 with both flags set, and engineStart then stops.
                        if(rc == 2)
                            setRebootRequested( true );
                        
                        if(rc == 3)
                        {
                            setRebootRequested( true );
                            setRegisterRestart( true );
                        }
                        
                        if ( rc > 4 )
                            pItem.setStatus(2);
                        else
                            pItem.setStatus(1);
                    }
                }
            }
        }
        catch(Exception e) 
        {
            logEvent(this, "err", bundle.getString("Error_Item_Exception"));
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
            // Any exception, whether from getItem or a consume method, marks the step with status
            // 2.
            pItem.setStatus(2);			        
        }
        
        Thread.yield();
        
		// When the image check failed, zItem's result record is never read and nothing is added to
		// the install status store; if getItem() threw instead, zItem is still null here and the
		// record is skipped as well.
		if ( this.getStopRequested() == false && zItem != null )
		{
	        ResultRecord rr = zItem.getResultRecord();
	        
	        String command = rr.getCommand();
	        
	        //what we pass to the UI and the log
	        String message = new StringBuffer("OUT [").append(rr.getStdOut()).
	        					append("] \n ERR [").append(rr.getStdErr()).
	        					append(']').toString();
	        
	        // The record's return code decides the entry: above 4 adds a failure, exactly 2 adds
	        // nothing, and any other value adds a success; for example 0 adds a success, 2 nothing
	        // and 8 a failure.
	        if(rr.getReturnCode() > 4)
	        {
	            InstallStatusStore.getInstallInstance().addInstallFailure(mssg, message, command);
	        }
	        else if(rr.getReturnCode() != 2)
	        {
	            InstallStatusStore.getInstallInstance().addInstallSuccess(mssg, message, command);
	        }
		}
        
		// putItem is called for every step, whatever its outcome, after its status is final.
		pItem.putItem(true);
        
        logEvent(this, "msg1", 
                new StringBuffer("Step: ").append(pItem.getKey()).
                append(" EndStatus: ").append(pItem.getStatus()).
                append(" TotalTime: ").append(ConsumerStore.getTotalTime()).
                append(" TakenTime: ").append(ConsumerStore.getTakenTime()).
                toString());
    }
    
    /**
     * Returns true when the consumable needs no image (its index key is null), when its stored
     * path still holds the key file, or when the finder locates the file on the search path. In
     * the last case the found path is stored on the consumable so a later check tries it first.
     */
    private boolean imageCheckClear(Consumable c)
    {
        
        String ik = c.getIndexKey();
        
        if ( ik == null )
            return true;
        
        String ip = c.getIndexKeyPath();
        
        // Stored paths of two characters or fewer are not checked and go straight to a search.
        if(ip != null && ip.length() > 2 )
            if ( this.ffService.checkFilePath( ip, ik) )
                return true;
        
        String rp = this.ffService.findFilePathOnly(ik);
        
        if(rp != null)
        {
            c.setIndexKeyPath(rp);
            return true;
        }
        
        logEvent(this, "err", 
                new StringBuffer("Cannot Find needed image [").append(ik).append(']').toString());
        
        return false;
    }
    
	public void windowActivated(WindowEvent arg0) {
	}
	
	public void windowClosed(WindowEvent arg0) {
	}
	
	/**
	 * Committing here keeps the store's state when the frame is closed; the listener is then
	 * removed so a later close or exited does not handle it again.
	 */
	public void windowClosing(WindowEvent arg0) {
			try 
			{
				ConsumerStore.commit();
			} catch (Exception e) 
			{
				// errors while committing are ignored
				e.getMessage();
			}
			
	        if ( mainFrame != null )
	        	mainFrame.removeWindowListener(this);
	}
	
	public void windowDeactivated(WindowEvent arg0) {
	}
	
	public void windowDeiconified(WindowEvent arg0) {
	}
	
	public void windowIconified(WindowEvent arg0) {
	}
	
	public void windowOpened(WindowEvent arg0) {
	}
	
	/**
	 * @return Returns the userDefineKey.
	 */
	public String getUserDefineKey() {
		return userDefineKey;
	}
}
