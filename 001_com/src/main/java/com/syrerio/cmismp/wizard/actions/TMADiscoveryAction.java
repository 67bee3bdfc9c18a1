/*
 * Finds the endpoint agents installed on the machine through TMAUtils and records the one with the
 * highest numeric version that is at least the configured minimum. execute resolves minTmaVer and
 * asks TMAUtils, given the FileService and the resolved os_main variable, for every agent record.
 * It walks the records and copies root directory, data directory, version and machine name into
 * the bean's properties each time a record qualifies. It also builds a text dump of every record
 * for getDump and sets flags for success and for any record below the running best. build packages
 * the helper classes and requests the FileService that execute fetches.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.TMAInfo;
import com.syrerio.cmismp.util.TMAUtils;

public class TMADiscoveryAction extends WizardAction {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-C06\n(C)Copyright Northwind Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n";

	private FileService fs = null;
	private String debuglog;
	/**
	 * Reset at the start of each execute; true once any record meets the version floor.
	 */
	private boolean successful = false;
	/**
	 * Set when a record falls below the running best; execute never clears it.
	 */
	private boolean oldTmaInstalled = false;
	
	/**
	 * Empty until a qualifying record is found and not cleared by execute, so results from an
	 * earlier run persist if a later run finds none.
	 */
	private String tmaRootDir = "";
	private String tmaDatDir = "";
	private String tmaVer = "";
	private String tmaName = "";

	private String minTmaVer;
	
  public void execute(WizardBeanEvent event) {
    logEvent(this, "dbg", "Enter execute");
    
    successful = false;
  
    /**
     * use utility class TMAUtils to find the installed TMAs
     */
    String minVS = resolveString(minTmaVer);
    logEvent(this, "dbg", new StringBuffer("requested minTmaVer = ").append(minVS).toString());
    
    // A minimum that is not a whole number counts as 0, so every record qualifies, including one
    // whose own version cannot be parsed.
    int minVI = getVer(minVS);
    
    logEvent(this, "dbg", new StringBuffer("current minTmaVer = ").append(minVI).toString());
    
		try {
			// get the fileService from the service registry
			fs = (FileService) getService("fileService");
		  logEvent(this, "dbg", "Located FileService");
		  
		  TMAUtils tu = new TMAUtils(fs,getServices().resolveString("$D(os_main)"));
		  TMAInfo [] results = tu.getAllTMAsInfo();
		  
		  // Returning here leaves successful false, puts this fixed message in the dump and skips
		  // the exit log entry.
		  if( results == null ){
		    debuglog = "No valid TMA was found";
		    return ;
		  }
		  
		  logEvent(this, "dbg", new StringBuffer("#TMAInfo records found is: ").append(results.length).toString());
		  
		  StringBuffer sb = new StringBuffer();
		  sb.append(new StringBuffer("\n - #TMAInfo records found:").append(results.length).toString());
		  for ( int i=0; i < results.length; i++ ){
		    sb.append("\n");
		    sb.append(new StringBuffer("\n - Dump for EP# ").append(i).toString());
		    sb.append(new StringBuffer("\n   LCF_ROOT = <").append(results[i].getTmaParm("LCFROOT")).append('>').toString());
		    sb.append(new StringBuffer("\n   LCF_DAT  = <").append(results[i].getTmaParm("LCF_DATDIR")).append('>').toString());
		    sb.append(new StringBuffer("\n   LCF_MODE = <").append(results[i].getTmaParm("login_mode")).append('>').toString());
		    sb.append(new StringBuffer("\n   LCF_VER  = <").append(results[i].getTmaParm("lcfd_version")).append('>').toString());
		    sb.append(new StringBuffer("\n   LCF_NAME = <").append(results[i].getTmaParm("lcs.machine_name")).append('>').toString());
        sb.append(new StringBuffer("\n   LCF_GWP  = <").append(results[i].getTmaParm("gateway_port")).append('>').toString());
		    sb.append(new StringBuffer("\n   LCF_EPP  = <").append(results[i].getTmaParm("lcfd_port")).append('>').toString());
		    sb.append(new StringBuffer("\n   success  = <").append(results[i].isSuccessful()).append('>').toString());
		    
		    int ver = getVer(results[i].getTmaParm("lcfd_version"));
		    // The floor is raised to each accepted version, so the final properties come from the
		    // highest one, and ties go to the later record. Example: minimum 41100 and versions
		    // 41000, 41200, 41300 set the old flag, then select 41200, then 41300.
		    if(ver >= minVI){ //bigger is better
		    	setTmaRootDir(results[i].getTmaParm("LCFROOT"));
		    	setTmaDatDir(results[i].getTmaParm("LCF_DATDIR"));
		    	setTmaVer(results[i].getTmaParm("lcfd_version"));
		    	setTmaName(results[i].getTmaParm("lcs.machine_name"));
		    	logEvent(this, "dbg", "Valid TMA found");
		    	minVI = ver;
		    	successful = true;	    		    	
		    }else{
		    	// This branch also takes records that are only older than one accepted earlier in
		    	// the loop, not just those below the configured minimum.
		    	logEvent(this, "dbg", "Old TMA found");
		    	oldTmaInstalled = true;
		    }
		  }
		  
		  logEvent(this, "dbg", new StringBuffer("TMA Version returned: ").append(getTmaVer()).toString());
		  
		  sb.append(new StringBuffer("\n\n DiscoverySuccess = <").append(successful).append('>').toString());
		  debuglog = sb.toString();
		  logEvent(this, "dbg", new StringBuffer(debuglog).append('\n').toString());
		  
		} catch (ServiceException ex) {

			// The unwrapped cause is logged rather than the wrapper, and the action returns
			// normally with successful as it stood.
			Throwable th = ExceptionHelper.unwrap(ex);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));

		}

		
		logEvent(this, "dbg", "Exit execute");
	}
	
  /**
   * Cached Class objects, so build looks up each helper class only once per class loader.
   */
  static Class exceptionHelperClass;
  static Class osInfoClass;
  static Class tmaUtilsClass;
  static Class tmaInfoClass;

	public void build(WizardBuilderSupport support) {
		super.build(support);

		try {
      
      Class clazz = exceptionHelperClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
        } catch (ClassNotFoundException cnfe) {
          // NoClassDefFoundError is an Error, so it escapes the catch of Exception below and
          // aborts build.
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        exceptionHelperClass = clazz;
      }
      // Each helper that execute uses at run time is named to the builder support here.
      support.putClass(clazz.getName());

      clazz = osInfoClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.syrerio.cmismp.util.OSInfo");
        } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        osInfoClass = clazz;
      }
      support.putClass(clazz.getName());

      clazz = tmaUtilsClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.syrerio.cmismp.util.TMAUtils");
        } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        tmaUtilsClass = clazz;
      }
      support.putClass(clazz.getName());

      clazz = tmaInfoClass;
      if (clazz == null) {
        try {
          clazz = Class.forName("com.syrerio.cmismp.util.TMAInfo");
        } catch (ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
        }
        tmaInfoClass = clazz;
      }
      support.putClass(clazz.getName());
    				
			// declare that we want the FileService object at runtime
			support.putRequiredService("fileService");
		} catch (Exception e) {

			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));

		}

	}
	/**
	 * Parses a plain decimal version; null, empty or dotted text such as '4.1' returns 0 after a
	 * debug log entry.
	 */
	private int getVer(String version){
		int v = 0;
		try{
			v = Integer.parseInt(version);
		}catch(NumberFormatException ex){
			logEvent(this, "dbg", new StringBuffer("ignoring NumberFormatException for ").append(version).append("\nException is: ").append(ex.getMessage()).toString());
		}
		return v;
	}
	
	public String getDump() {
	  // Reports a length of 0 when no dump exists, e.g. before the first execute.
	  logEvent(this, "dbg", new StringBuffer("getDump() called. Dump length = ").append(debuglog == null ? 0 : debuglog.length()).toString());
		return debuglog;
	}
	public void setDump(String dump) {
	  this.debuglog = dump;
	}
	
	public String getTmaRootDir() {
		return tmaRootDir;
	}		
	public void setTmaRootDir(String rootDir){
		this.tmaRootDir = rootDir;
	}
	
	public String getTmaDatDir() {
		return tmaDatDir;
	}		
	public void setTmaDatDir(String datDir){
		this.tmaDatDir = datDir;
	}
	public String getTmaVer() {
		return tmaVer;
	}		
	public void setTmaVer(String version){
		this.tmaVer = version;
	}
	public String getTmaName() {
		return tmaName;
	}		
	public void setTmaName(String name){
		this.tmaName = name;
	}

	public String getMinTmaVer() {
		return minTmaVer;
	}		
	public void setMinTmaVer(String version){
		this.minTmaVer = version;
	}

	
	public boolean isSuccessful() {
		return successful;
	}
	
	public boolean isOldTmaInstalled() {
		return oldTmaInstalled;
	}
	
	
}
