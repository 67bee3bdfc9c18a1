package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * StartTagResolver
 * Starts the Tags Resolver on the master tag file of the configured component.
 */

public class StartTagResolver extends WizardAction implements MessagesInterface {

    
    // Default value for installDir variable.........
    private String installDir = "$P(SLMRoot.installLocation)";
    
    // Variables input data....
    private String component;
    /**
     * Joined after the resolved install directory and the component, e.g.
     * "<installDir>/<component>/master.tag"; a null component puts "null" into the path.
     */
    private String masterFile = "master.tag";
    
    // Internal Tag Resolver        
    private TagResolver tagResolver;
    
    
	//-----------------------------------------------------------------------------
	/**
	 * execute()
	 *
	 * @param event - the wizard bean event
	 *------------------------------------------------------------------------------
	 */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
                
    	// Build the case-sensitive MASTER TAG FULL PATH.......
    	String masterTag =  resolveString(installDir) + File.separator +
                            component                 + File.separator +
                            masterFile;

    	
    	
        try {    	
        	// A missing master file is logged and skipped, so the wizard goes on without tag
        	// resolution.
        	tagResolver = new TagResolver(masterTag);
        	// Start the Tag Resolution
			tagResolver.start();			
    	} 
        catch (FileNotFoundException e) {
        	logEvent(this, "err", "FileNotFoundException: " + e);
		} 
        catch (IOException e) {
			 logEvent(this, "err", "IOException: " + e);
		}  
        
        logEvent(this, "msg2", "Stop execute()");        
    }

	/**
	 * getComponent
	 * Returns the component to manage internal variable.
	 */
	public String getComponent() {
		return component;
	}
	/**
	 * setComponent
	 * Set the component known as internal variable.
	 */
	public void setComponent(String component) {
		this.component = component;
	}
	/**
	 * getMasterFile
	 * Returns the master File known as internal variable.
	 */
	public String getMasterFile() {
		return masterFile;
	}
	/**
	 * setMasterFile
	 * Set the master File known as internal variable.
	 */
	public void setMasterFile(String masterFile) {
		this.masterFile = masterFile;
	}
	
	
	
}
