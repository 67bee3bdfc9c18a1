/*
 * Swing side of CommonCorePanel in the wizard. It logs initialization and resolves localized
 * strings and objects from CommonNLSResources, returning the key itself when a lookup fails. It
 * finds the Swing frame that hosts the wizard and, at build time, declares its own class and the
 * services it needs. On entering, it replaces the wizard title with the panel's title when that
 * title is non-empty, and only then runs the default entering logic.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Frame;
import java.util.ResourceBundle;

/*

Common Core Panel Swing Impl
This is the Swing implementation for CommonCorePanel.

*/
public class CommonCorePanelSwingImpl extends DefaultSwingWizardPanelImpl
{
	
	public void initialize(WizardBeanEvent evt)
	{
		logEvent(this, "dbg","CommonCorePanelSwingImpl: initialize() entry");		
		super.initialize(evt);
	}
	
	


	/****************** Core Customization section  *********************************************/ 
	public ResourceBundle implBundle = null;
	
	/**
	 * Loads the bundle on first use and caches it; if the bundle is missing, getBundle throws, and
	 * getString and getObject catch that.
	 */
	public ResourceBundle getImplBundle()
	{
	    if (implBundle== null) {
		implBundle= ResourceBundle.getBundle(com.syrerio.cmismp.wizard.panels.CommonNLSResources.class.getName());
		}
		return implBundle;
	}
	
	public String getString(String key)
	{
	    // The key is the fallback, so a missing entry "FOO" resolves to "FOO" rather than failing.
	    String resolvedString = key;
	    try
	    {
		resolvedString= getImplBundle().getString(key);
	    }
	    catch (Throwable t)
	    {
		resolvedString= key;
		logEvent(this, "dbg", t);
	    }
	    return resolvedString;
	}

	protected Object getObject(String key)
	{
	    // Same fallback as getString: on any lookup failure the key string itself is returned as
	    // the object.
	    Object resolvedObj = key;
	    try
	    {
		resolvedObj= getImplBundle().getObject(key);
	    }
	    catch (Throwable t)
	    {
		resolvedObj= key;
		logEvent(this, "dbg", t);
	    }
	    return resolvedObj;
	}	

	protected Frame getFrame()
	{
		Frame curFrame = null;
		
		try
		{
       		//Get the UI..
           	WizardUI wui = getWizard().getUI();
           	// A non-Swing UI has no Frame. The Error thrown here is not an Exception, so the catch
           	// below does not handle it and it reaches the caller.
           	if (!(wui instanceof SwingWizardUI))
           	{
           		String errorMsg = this.getString("ERROR_NoConsoleSupport"); 
               	throw new Error(errorMsg);
           	}
           	curFrame = ((SwingWizardUI)wui).getFrame();
       	}	
		catch (Exception ex)
		{   	
        	logEvent(this, "err", ex);
       	}
		
		// Null when the UI lookup threw an Exception.
		return curFrame; 
	}

	
	/****************** Builder Support Section  ***********************************************/
	
	public void build(WizardBuilderSupport support)
	{
	    try
	    {
		//Build the properties.	    
		super.build(support);
		//Put in required classes to run.
		support.putClass(this.getClass().getName());	
		// Services declared here are required for the panel to run.
		support.putRequiredService("fileService");
		support.putRequiredService("productService");
	    }
	    catch (Throwable t)
	    {
		// Build failures are only logged, so the build continues without this panel's
		// registrations.
		support.logEvent(this, "err", t);
	    }
	}

	/**************  Gets panel and sets title *****************************************************************/
	private CommonCorePanel getCommonCorePanel()
	{
	    return (CommonCorePanel) getPanel();
	}
	
	
	public void entering(WizardBeanEvent evt)
	{
	    logEvent(this, "dbg","CommonCorePanelSwingImpl: entering() entry");
	    // compareTo("") != 0 means the title is non-empty; an empty title keeps the current wizard
	    // title.
	    if (getCommonCorePanel().getPanelTitle().compareTo("") != 0)
	    {
		getWizard().setTitle(getCommonCorePanel().getPanelTitle());
	    }     
	    super.entering(evt);
	}

	
}
