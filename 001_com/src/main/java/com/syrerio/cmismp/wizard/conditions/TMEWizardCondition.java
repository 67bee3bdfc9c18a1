package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Condition that is true only if the Tivoli Management Environment is present on this machine.
 * This is done by getting the TME Service and asking it whether the setup script is installed
 * and whether the Tivoli Object Dispatcher (OSERV) is running.
 * If TME is not installed or not running, the condition is not met.
 */
public class TMEWizardCondition extends WizardBeanCondition
{
    
	/** the copyright for this class */
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	// constants
	private static final String DEFAULT_NAME = "TMEWizard";
    
    /**
     * Creates new TMEWizardCondition
     */
    public TMEWizardCondition() { }
    
    /**
     * Evaluates this condition by checking to see if the TME service is installed and
     * running.
     * @return true if TME is installed and running
     */
    public boolean evaluateTrueCondition()
    {
        // Starts false so any failure path, including a caught ServiceException, reports TME as
        // absent.
        boolean exists = false;

        try
        {
            // The cast assumes the service registered as "TMEService" is a GenericCustomService;
            // anything else throws ClassCastException, which is not caught.
            GenericCustomService tmeService = 
                (GenericCustomService)getWizardBean().getServices().getService("TMEService");
            
            logEvent(this, "dbg", "Located TME Service");
            
            // invoke a method to tell if TME is installed
            Boolean installed = (Boolean)tmeService.invokeMethod("isOservInstalled", null, null);
            
            
            // Unboxing here throws a NullPointerException if the service returns null, and only
            // ServiceException is caught below.
            if (installed)
            {                
                logEvent(this, "dbg", "setup script exists");
                
                // the setup script is installed, see if OSERV is running
                Boolean running = (Boolean)tmeService.invokeMethod("isOservRunning", null, null);
                
                // OSERV is only queried once the setup script is known to exist, so a missing
                // install never reaches this call.
                exists = running.booleanValue();
                
                if ( !exists )
                {
                    logEvent(this, "wrn", "Setup script is present, but OSERV is not running.  Continuing without TME.");                
                }
            }
        } 
        
        catch (ServiceException se)
        {
            // A service failure is logged, not rethrown, so the wizard continues with the
            // condition false.
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
			logEvent(this, "err", ServiceException.getErrorMsg(se.getErrorCode()));
        }        
        
        logEvent(this, "dbg", "evaluateTrueCondition:  TME running: " + exists);
        
        return exists;
    }
    
    /**
     * Gets the default bean name for builder purposes.
     * @return TMEWizard
     */
    public String defaultName()
    {
        return DEFAULT_NAME;
    }
    
    /**
     * Gets the description of this condition for display in the wizard builder's
     * explorer pane.
     * @return description of this condition
     */
    public String describe()
    {
        // An evaluate value of 1 means the bean is configured to test for the true case; any other
        // value gets the negated wording.
        String description = 
            ((getEvaluate() == 1)
            ? "Setup script exists and Tivoli Object Dispatcher is running."
            : "Setup script does not exist, or Tivoli Object Dispatcher is not running."
            );
        
        return description;
    }
    
    /**
     * Builds this condition.
     * @param buildSupport the builder support
     */    
    public void build(WizardBuilderSupport buildSupport)
    {
        // Nothing extra is packaged beyond what the superclass builds.
        super.build(buildSupport);
    }
}
