/*
 * Shared WebSphere Application Server detection. gatherInfoFromPath checks a directory for
 * lib/wasproduct.jar, adds that jar to the class path, and has DetectWebSphereInstallation list
 * the base server versions found there. processWasVersion then keeps the first version that the
 * subclass's checkVersion accepts. storeInfoIntoBean and storeInfoIntoJVM publish that version,
 * its major part and the install path.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.ClassPathLoader;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.util.List;

public abstract class WebSphere extends AbstractPrerequisite implements MessagesInterface {

	/* (non-Javadoc)
	 * @see com.installshield.wizard.service.WizardLog#build(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void build(WizardBuilderSupport builder) 
	{
		try
        {
			// Registers the concrete subclass, not WebSphere itself, with the builder.
			builder.putClass(getClass().getName());
		}
        catch (Exception e) 
        {
			builder.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.install.util.prerequisites.AbstractPrerequisite#gatherInfoFromPath(java.lang.String)
     */
	public void gatherInfoFromPath(String path) {
		FileService f = null;
		wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");		
		try 
    	{    	 
    	  	f = (FileService)wizardBean.getService ("fileService");
    	  	// A directory without lib/wasproduct.jar leaves installed, version and path as they
    	  	// were.
    	  	if (f.isFile(path + "/lib/wasproduct.jar")) 
    	  	{
    	  		super.path = path;
    	  		// The jar is added to the class path before DetectWebSphereInstallation, which
    	  		// uses WASProduct, is created.
    	  		ClassPathLoader.addFile(path + "/lib/wasproduct.jar");
    	  		processWasVersion(new DetectWebSphereInstallation(path));
    	  	}    	  		
    	  	else 
    	  	{
    	  		wizardBean.logEvent(this, "err", "In the path there is no WAS installed: " + path);  		
    	  	}
    	} 
    	catch(Exception se) 
    	{
    		wizardBean.logEvent(this, "err", "Exception: " + se);
    	}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");		
	}


	/**
	 * Stores the first supported version among the detected ones.
	 * @param detection - the WebSphere installation detection result
	 */
	protected void processWasVersion(DetectWebSphereInstallation detection)  
	{
		try 
		{
			wizardBean.logEvent(this, "msg2", "Start processWasVersion()");		
			List versions = detection.getVersions();
			for ( int i = 0, j = versions.size(); i < j; i++ ) 
			{
				String detectedVersion = (String)versions.get(i);
				// installed becomes true as soon as any base server version exists, even if none
				// is supported.
				installed = true;
				if ( versionSupported = checkVersion(detectedVersion) ) 
				{
					version = detectedVersion;
					break;
				}
			}
			wizardBean.logEvent(this, "msg1", "WebSphere version supported: " + 
												versionSupported + " :" + version);  			
			wizardBean.logEvent(this, "msg2", "Stop processWasVersion()");		
		}
		catch (Exception e) 
		{
			wizardBean.logEvent(this, "err", "Exception in getWasVersion(): " + e);
		}
	}
	
		
	/**
	 * Decides whether one detected version string is supported; processWasVersion calls it for
	 * each version in list order.
	 */
	protected abstract boolean checkVersion(String version);
	

	/* 
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.util.prerequisites.AbstractPrerequisite#storeInfoIntoBean()
	 */
	public void storeInfoIntoBean() {
	   	wizardBean.logEvent(this, "msg2", "Start storeInfoIntoBean()");		
		wizardBean.logEvent(this, "msg1", "Set AS version: " + version);  	
		targetBean.setVersion(version);
		String[] v = StringToArrayTokenizer.convert(version,".");
		targetBean.setMajorVersion(v[0]);
		wizardBean.logEvent(this, "msg1", "Set AS major version: " + v[0]);  									
		wizardBean.logEvent(this, "msg1", "Set AS path: " + path);  									
		targetBean.setInstallLocation(path);
	   	wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoBean()");				
	}

	/* 
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.util.prerequisites.AbstractPrerequisite#storeInfoIntoJVM()
	 */
	public void storeInfoIntoJVM() {
	   	wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");		
	   	wizardBean.logEvent(this, "dbg", "Storing AS version: " + version);  
	   	// Publishes the same values as storeInfoIntoBean, but to JVM properties instead of the
	   	// target bean.
	   	JVMProperties.setASVersion(version);
	    String[] v = StringToArrayTokenizer.convert(version,".");
	    JVMProperties.setASMajorVersion(v[0]);
	    wizardBean.logEvent(this, "msg1", "Set AS major version: " + v[0]);  	  									
	    wizardBean.logEvent(this, "dbg", "Storing AS path: " + path);  									
	    JVMProperties.setASPath(path);
	   	wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
	}




}
