/*
 * Reads the configuration of an already installed agent from tlmagent.ini (under $D(os_main)\itlm
 * on Windows, /etc elsewhere) and copies each recognised key into a JVM system property named
 * agent.*, so that later wizard steps can read the values. After the loop, missing install and
 * temp directories get platform defaults, and an ini without fips_enabled marks upgrade as
 * unsupported. On interp type 4 with arch type 1, the same parse runs over /etc/tlmsubcapacity.cfg
 * for three processor properties. Any exception stops the parse and is recorded in InstallLog. The
 * outcome is exposed through isRefresh and isUpgradeSupported.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * This WizardAction is responsible to get the agent configuration from agent property file
 * to enable the system property and refresh the UI.
 * 
 * The system property will be used in next step
 * 
 * Note: the option fips_enabled was introduced from 2.2.0 version
 */
public class DetectAgentInstallStatus extends WizardAction implements MessagesInterface 
{
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    public static final String UNIX_SEPARATOR = "/";
    
    /**
     * True when the file checked last exists. On the shared AIX branch it is overwritten by
     * whether the cfg file exists, so there it no longer reflects tlmagent.ini.
     */
    private boolean refresh = false;
    /**
     * Shared scratch slot for every parsed value, so after execute it holds whichever value was
     * parsed last.
     */
    private String  propertyValue = null;
    /**
     * Starts true and becomes false only when tlmagent.ini exists but lacks fips_enabled; a
     * missing ini or an early return leaves it true.
     */
    private boolean upgradeSupported = true;
    
    /** 
    * Execute method: entry point of the DetectAgentInstallStatus.
    * This method we detect the agent configuration if any to enable the system property and refresh the UI.
    * 
    */
    public void execute( WizardBeanEvent event ) 
    {
      super.execute( event );

      // if the former actions have an error, then do nothing for this action.
      if ( InstallLog.getInstance().isError() )
      {
         logEvent(this, "dbg",
               "The execute action will not be performed since some errors occurred in a previous action");
         return;
      }
      logEvent( this, "msg2",  "Start execute()" );
      
      OSInfo osInfo = OSInfo.getInstance();
      int interpType = osInfo.getInterpType();
      String filePath = null;
      // interp type 0 is Windows
      if (interpType==0){
    	  filePath = resolveString("$D(os_main)")+"\\itlm\\tlmagent.ini";
    	  logEvent(this, "dbg", "filePath is " + filePath);
      } else{
    	  filePath = "/etc/tlmagent.ini";
    	  logEvent(this, "dbg", "filePath is " + filePath);
      }
      try{
	      // A missing ini skips all agent.* properties and defaults; only the shared AIX branch
	      // below can still run.
	      refresh = ServiceProvider.getFileService().fileExists(filePath) ? true : false;
	      //have the file
	      if (refresh){
	    	  // The file is decoded as UTF-8 whatever the platform encoding is.
	    	  BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath.toString()), "UTF-8"));
	          String currentLine = null;

	          //variable for check some properties
	          boolean agentBaseDirFound = false;
	          boolean agentTempDirFound = false;
	          boolean fipsEnabledFound = false;
	          //read the tlmgent.ini file and enable the system properties
	          while ((currentLine = reader.readLine()) != null) {
	        	  logEvent(this, "dbg", "DEBUG: currentLine is " + currentLine);
	        	  // Only a # in the first column marks a comment. A line with leading spaces is
	        	  // not skipped, but it then matches no key prefix and sets nothing.
	        	  if (currentLine.startsWith("#") ){
	        		  logEvent(this, "dbg", "This line is a comment");
	        		  continue; 
	        	  }
		    	  logEvent(this, "dbg", "Property line " + currentLine.trim());
		    	  // Keys are matched by prefix, so any key beginning with a listed name also
		    	  // matches. A line with nothing after = gives an empty value; a line without = makes
		    	  // the index fail, and the outer catch logs the whole parse as an error.
		    	  if (currentLine.startsWith("organization")) {
		    		  logEvent(this, "dbg", "organization found");
		    		  // The limit -1 keeps a trailing empty field, so "organization=" yields ""
		    		  // rather than an index failure. Only the text up to a second = is kept, so
		    		  // "organization=a=b" gives "a", and "port = 9988" trims to "9988".
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.organization",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("max_cache_size")) {
		    		  logEvent(this, "dbg", "max_cache_size found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.max.cache.size",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("division")){
		    		  logEvent(this, "dbg", "division found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.division",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("agent_base_dir")){
		    		  logEvent(this, "dbg", "agent_base_dir found");
		    		  agentBaseDirFound = true;
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.install.dir",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("agent_temp_dir")){
		    		  logEvent(this, "dbg", "agent_temp_dir found");
		    		  agentTempDirFound = true;
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.temp.dir",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("server")){
		    		  logEvent(this, "dbg", "server found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.server",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("port")){
		    		  logEvent(this, "dbg", "port found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.server.port",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("use_proxy")){
		    		  logEvent(this, "dbg", "use_proxy found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.use.proxy",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  // The proxy_port exclusion is needed because "proxy_port=..." also begins with
		    	  // "proxy" and would otherwise overwrite agent.proxy with the port. use_proxy
		    	  // does not begin with "proxy", so it needs no exclusion.
		    	  if (currentLine.startsWith("proxy") && !currentLine.startsWith("proxy_port")){
		    		  logEvent(this, "dbg", "proxy found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.proxy",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("proxy_port")){
		    		  logEvent(this, "dbg", "proxy_port found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.proxy.port",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  if (currentLine.startsWith("secure_port")){
		    		  logEvent(this, "dbg", "secure_port found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.secure.port",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  // The key security_level is stored under agent.secure.level, not a name built
		    	  // from the key.
		    	  if (currentLine.startsWith("security_level")){
		    		  logEvent(this, "dbg", "security_level found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.secure.level",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    	  }
		    	  // Only the key's presence matters for the upgrade check; "fips_enabled=" with an
		    	  // empty value still sets fipsEnabledFound.
		    	  if (currentLine.startsWith("fips_enabled")){
		    		  logEvent(this, "dbg", "fips_enabled found");
		    		  String value = currentLine.split("=", -1)[1];
		    		  propertyValue = value.trim();
		    		  System.setProperty("agent.fips.enabled",propertyValue);
		    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
		    		  fipsEnabledFound = true;
		    	  }
	          }
	          //if agent_base_dir not specified, we set it as default    		  
	          if (!agentBaseDirFound){
	    		// Windows defaults to $D(os_main)\itlm and every other platform to /var/itlm,
	    		// matching the defaults for the ini location.
	    		if (interpType==0){
	    			System.setProperty("agent.install.dir",resolveString("$D(os_main)")+ "\\itlm");
	    			logEvent(this, "dbg", "agent.install.dir is " + resolveString("$D(os_main)")+ "\\itlm");
	    		} else{
	    			System.setProperty("agent.install.dir","/var/itlm");
	    			logEvent(this, "dbg", "agent.install.dir is " + "/var/itlm");
	    		}
	    	  }
	          //if agent_temp_dir not specified, we set it as default    		  
	          if (!agentTempDirFound){
	    		// Both branches append itlm to the resolved $D(temp); they differ only in the
	    		// separator used.
	    		if (interpType==0){
	    			System.setProperty("agent.temp.dir",resolveString("$D(temp)")+ "\\itlm");
	    			logEvent(this, "dbg", "agent.temp.dir is " + resolveString("$D(temp)")+ "\\itlm");
	    		} else{
	    			System.setProperty("agent.temp.dir",resolveString("$D(temp)")+ "/itlm");
	    			logEvent(this, "dbg", "agent.temp.dir is" + resolveString("$D(temp)")+ "/itlm");
	    		}
	    	  }
	          //if fips_enabled not specified, we set upgrade not supported
	          if (!fipsEnabledFound){
	    			upgradeSupported = false;
	    			logEvent(this, "msg1", "The agent installed has version minor of 2.2. Migration is not supported");
	    	  }
	    	  
	      }
	      else{
	    	  logEvent(this, "dbg", filePath + " not found");
	      }
	      
	      //beginning for shared aix client (interp type 4, arch type 1)
	      int archType = osInfo.getArchType();
	      // This check runs whether or not tlmagent.ini existed, since it sits outside the refresh
	      // branch.
	      if (interpType==4 &&
	    		  archType == 1){
	    	  String cfgFile = "/etc/tlmsubcapacity.cfg";
		      filePath = "/etc/tlmsubcapacity.cfg";
		      logEvent(this, "dbg", "cfg file is " + filePath);
		      // Reassigning refresh here means that on this platform isRefresh reports the cfg
		      // file, not tlmagent.ini.
		      refresh = ServiceProvider.getFileService().fileExists(filePath) ? true : false;
		      //have the file
		      if (refresh){
		    	  BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath.toString()), "UTF-8"));
		          String currentLine = null;
		          //read the tlmsubcapacity.cfg and enable the system properties
		          while ((currentLine = reader.readLine()) != null) {
		        	  logEvent(this, "dbg", "DEBUG: currentLine is " + currentLine);
		        	  if (currentLine.startsWith("#") ){
		        		  logEvent(this, "dbg", "This line is a comment");
		        		  continue; 
		        	  }
			    	  logEvent(this, "dbg", "Property line " + currentLine.trim());
			    	  if (currentLine.startsWith("processor_type")) {
			    		  logEvent(this, "dbg", "processor_type found");
			    		  String value = currentLine.split("=", -1)[1];
			    		  propertyValue = value.trim();
			    		  System.setProperty("agent.processor.type",propertyValue);
			    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
			    	  }
			    	  if (currentLine.startsWith("shared_pool_capacity")) {
			    		  logEvent(this, "dbg", "shared_pool_capacity found");
			    		  String value = currentLine.split("=", -1)[1];
			    		  propertyValue = value.trim();
			    		  System.setProperty("agent.shared.pool.capacity",propertyValue);
			    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
			    	  }
			    	  if (currentLine.startsWith("system_active_processors")) {
			    		  logEvent(this, "dbg", "system_active_processors found");
			    		  String value = currentLine.split("=", -1)[1];
			    		  propertyValue = value.trim();
			    		  System.setProperty("agent.system.active.processors",propertyValue);
			    		  logEvent(this, "dbg", "propertyValue = " + propertyValue);
			    	  }
		          }
		      }else{
		    	  // With no cfg file the three properties are set to empty strings, so readers get
		    	  // "" rather than null from System.getProperty.
		    	  System.setProperty("agent.processor.type","");
		    	  System.setProperty("agent.shared.pool.capacity","");
		    	  System.setProperty("agent.system.active.processors","");
		    	  logEvent(this, "dbg", filePath + " not found");
		      }
      
	      }
	      //end for shared aix client
      }catch(Exception e){
    	  // filePath names whichever file was being read when the failure happened, which may be
    	  // the cfg file on the shared AIX branch.
    	  logEvent(this, "err","Error reading : " +filePath + e);
    	  InstallLog.getInstance().logMessage( Level.ERROR, this, "execute", "error parsing tlmagent.ini file" );
      }
     
    }

	/**
	 * Meaningful only after execute; before it, or after an early return, it returns false.
	 */
	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * Returns false only when tlmagent.ini was found without a fips_enabled line.
	 */
	public boolean isUpgradeSupported() {
		return upgradeSupported;
	}
}
