/*
 * Locates DB2 and WebSphere on Windows by reading the registry through the wizard's registry
 * service, which is obtained from parent on each use. checkDB2 stores the DB2 path value through
 * db2Istance. findProductFile picks the greatest 5.x WebSphere subkey and builds the BASE.product
 * path from its InstallLocation, then hands it to the inherited checkWebSphere(File).
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class CheckPrereqWin extends AbstractCheckPrereq implements MessagesInterface {
	
	public final String[] VERSIONS={"5.0.2.0","4.0","3.5"};
	
	public void checkWebSphere() {
		File f;
		
		f=findProductFile();
		checkWebSphere(f);
		
	}

	public void checkDB2() {
		logEvent(this,"msg2","Start checkDB2()");
		
		//Get Db2RootDir
		String tmpPath=null;
		
		try {
			String account="DB2 Path Name";
			tmpPath=getWin32RegistryService().getStringValue(4, "SOFTWARE\\IBM\\DB2",account, false);
			
			// An empty registry value is turned into an exception, so the catch below treats it
			// like a failed read and sets the path to null.
			if (tmpPath.equals("")) throw new NullPointerException();
			
		} catch(Exception e) {
			tmpPath=null;
			logEvent(this,"err","Exception: "+e);
		}		
		
		db2Istance.setAttributes(tmpPath);
		db2Istance.store();
		
		logEvent(this,"dbg","DB2 tmpPath: "+tmpPath);
		
		logEvent(this,"msg2","Stop checkDB2()");
	}
	
	public File findProductFile() {
		
		logEvent(this,"msg2","Start findProductFile()");
		
		String WebSphereBaseProduct="No";

		/* 
		 * WebSphere search procedure:
		 * Among the subkeys of "SOFTWARE\\IBM\\WebSphere Application Server" pick the greatest 5.x version,
		 * read its InstallLocation value and build the "properties/version/BASE.product" path from it.
		 */
		
		//remember to choose the more recent key
		try {
			String []subkeys=null;
			subkeys=getWin32RegistryService().getSubkeyNames(4,"SOFTWARE\\IBM\\WebSphere Application Server\\");
			//loop around subkeys to find the newest one.
			for (int i = 0; i < subkeys.length; i++) {
				//we want to find only WebSphere 5
				if (subkeys[i].startsWith("5.")) {
					if ((WebSphereBaseProduct.equalsIgnoreCase("No"))||(WebSphereBaseProduct.compareTo(subkeys[i])<0)) {
						WebSphereBaseProduct=subkeys[i];	
					} 
				}
			}
			logEvent(this,"dbg","Latest WAS 5 installed: "+WebSphereBaseProduct);
			
			String variableKey="InstallLocation";
			String fullKey="SOFTWARE\\IBM\\WebSphere Application Server\\"+WebSphereBaseProduct;
			
			String WebSphereInstallLocation= getWin32RegistryService().getStringValue(4,fullKey , variableKey, false);
			// An empty InstallLocation means no usable install, which leads to the "No" file.
			if (WebSphereInstallLocation.equals("")) {
				logEvent(this,"dbg","Registry key not found: "+WebSphereBaseProduct);
				WebSphereBaseProduct=null;
			} else {
				WebSphereBaseProduct=WebSphereInstallLocation+"/properties/version/BASE.product";
			}
			
		} catch(ServiceException e) {
			// A registry service failure also ends in the "No" file.
			WebSphereBaseProduct=null;
			logEvent(this,"err","Service exception: "+e);
		}
		
		logEvent(this,"dbg","WebSphere product file: "+WebSphereBaseProduct);
		logEvent(this,"msg2","Stop findProductFile()");
		return new File(WebSphereBaseProduct==null?"No":WebSphereBaseProduct);
	}

	/**
	 * Returns null when the service cannot be obtained, and the failure is only logged.
	 */
	private Win32RegistryService getWin32RegistryService() {
		Win32RegistryService win32RegistryService=null;
		
		try {
			win32RegistryService=(Win32RegistryService)parent.getService("win32RegistryService");
		} catch (ServiceException e) {
			logEvent(this,"err","Cannot get the Registry Service: "+e);
		}
		return win32RegistryService;
	}

}
