/*
 * Applies a registry file to the Windows registry as an install action and undoes it at uninstall.
 * build resolves the file path and bundles the file as a resource under win32reg/<bean id>/,
 * together with the registry engine package and a requirement on win32RegistryService; buildMSI
 * instead hands the file to the MSI builder's importRegFile. install, on Windows only, reopens
 * that same resource name, runs it through Win32RegistryProcessor and keeps the resulting
 * operations in operationList. uninstall then undoes those operations from last to first, so it
 * has work only after build bundled the file and install filled the list.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.product.MSIBuildException;
import com.installshield.product.MSIProductBuilderSupport;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.platform.win32.registry.Win32RegistryOperation;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Dictionary;
import java.util.Vector;

public class Win32RegistryUpdate extends ProductAction {
    private static final String REGISTRY_ARCHIVE_DIR = "win32reg/";
    private String	registryFile = null;
    /**
     * Operations recorded by install, exposed through the getter and setter pair and walked
     * backward by uninstall.
     */
    private Win32RegistryOperation[] operationList = null;

    public void build(ProductBuilderSupport support) {
	    boolean registryFileAnExistingFile = false;    

	    // The field itself is overwritten with the resolved path, so install later derives the
	    // resource name from the resolved value.
	    registryFile = resolveString(registryFile, "registryFile", support);

	    // trap for null case here for updating old products
	    if ( registryFile == null )
	    	return;
	    
	    // check that the registry file exists
	    if (registryFile != null && registryFile.trim().length() > 0 &&
		new File(registryFile).isFile()) {
		    
		    registryFileAnExistingFile = true;	            	
	    }
               
        // A null path already returned without logging; a blank path, or one that is not a regular
        // file, reaches the else branch and logs registryFileDoesNotExist.
        if (registryFileAnExistingFile) {
            try {
                // include the setup engine package
                support.putPackage("com.installshield.wizard.platform.win32.registry");
					
                // put the registry file as a resource
                support.putResource(registryFile, getWin32RegResourceDir() + FileUtils.getName(registryFile));
                    
                // Makes available the service that install and uninstall look up under this name.
                support.putRequiredService("win32RegistryService");
            } catch (IOException e) {
                // A packaging failure is only logged, and build returns normally.
                support.logEvent(this, "err", e);
            }
        } else  {
            // log an error
            String msg = LocalizedStringResolver.resolve
			("com.installshield.wizard.platform.win32.i18n.Win32Resources",
			 "Win32RegistryUpdate.registryFileDoesNotExist",
			 new String[] { registryFile });
		
            support.logEvent(this, "err", msg);
	}
	
	return;
    }

    /**
     * Adds the win32ppk key, with an empty value, to the inherited categories.
     */
    public Dictionary buildCategories() {
        Dictionary dict = super.buildCategories();
        dict.put("win32ppk",		 "");
        return dict;
    }

    public void buildMSI(MSIProductBuilderSupport support) {
	// Resolves into a local variable and leaves the registryFile field unchanged, unlike build.
	String file = resolveString(registryFile, "directory", support);
	boolean found = false;

	if ((file != null) &&
	    (file.trim().length() > 0)) {

	    File tmpFile = new File(file);
	
	    if (tmpFile.isFile()) {
		found = true;
		try {
		    support.importRegFile(file);
		} catch (MSIBuildException e) {
		    // found is already true here, so an import failure logs only this error and not the
		    // missing-file message as well.
		    support.logEvent(this, "err", e);
		}
	    }
	}
	
	if (!found) {
	    // log an error
	    String msg = LocalizedStringResolver.resolve
		("com.installshield.wizard.platform.win32.i18n.Win32Resources",
		 "Win32RegistryUpdate.registryFileDoesNotExist",
		 new String[] { registryFile });
	    
	    support.logEvent(this, "err", msg);
	}
    }

    public Win32RegistryOperation[] getOperationList() {
	return operationList;
    }
    
    public String getRegistryFile() {
		return registryFile;
    }
    
    /**
     * E.g. bean id regUpdate1 gives win32reg/regUpdate1, which lacks a trailing separator, so '/'
     * is appended to give win32reg/regUpdate1/; build and install both call this, so the stored
     * and looked-up resource names match.
     */
    private String getWin32RegResourceDir() {
	String resourceDir = REGISTRY_ARCHIVE_DIR + getBeanId();

	if (!resourceDir.endsWith("\\") && !resourceDir.endsWith("/")) {
	    resourceDir += '/';
	}

	return resourceDir;
    }

    public void install(ProductActionSupport support) throws ProductException {
	// On any other system install does nothing, and operationList keeps its current value.
	if (System.getProperty("os.name").startsWith("Windows")) {
	    try {
		URL resource = getResource(getWin32RegResourceDir() + FileUtils.getName(registryFile));		
		InputStream in = resource.openStream();
				
	        Win32RegistryService regSvc =
                    (Win32RegistryService) getService("win32RegistryService");
					
	        Win32RegistryProcessor proc =
	            new Win32RegistryProcessor(in, getServices(), regSvc);
				
		try {
	            // Copies the processed operations into an array so uninstall can undo them one by
	            // one.
	            Vector vect = proc.process();
		    operationList = new Win32RegistryOperation[vect.size()];
		    vect.copyInto(operationList);
		} catch (Win32RegistryException e) {
		    String msg = LocalizedStringResolver.resolve
			("com.installshield.wizard.platform.win32.i18n.Win32Resources",
			 "Win32RegistryUpdate.errorProcessingFile",
			 new String[] { resource.getFile() });
		    logEvent(e, "err", msg);
		    throw new ProductException(601, e.getMessage());
		}
	    } catch (Exception e) {
		logEvent(this, "err", e);
		// Other failures, such as opening the resource or looking up the service, are logged and
		// rethrown as ProductException 601 with the original message.
		throw new ProductException(601, e.getMessage());
	    }
	}
    }

    public void setOperationList(Win32RegistryOperation[] operations) {    
		operationList = operations;
    }
    
    public void setRegistryFile(String registryFile) {
    	this.registryFile = registryFile;
    }

    public void uninstall(ProductActionSupport support) throws ProductException {
	try {
	    if (System.getProperty("os.name").startsWith("Windows")) {
					
		Win32RegistryService regSvc = (Win32RegistryService) 
		    getService("win32RegistryService");
                
		// A null or empty list, for instance when install never ran on this system, leaves nothing
		// to undo.
		if (( operationList != null) && ( operationList.length > 0)) {

                    // Undoes in the reverse order of installation: with three operations the
                    // indexes run 2, 1, then 0.
                    for (int i = (operationList.length - 1); i >= 0; i--) {
                        Win32RegistryOperation currentOp = operationList[i];
	        
			// A failing operation is logged and the loop moves on to the earlier ones.
			try {
			    currentOp.unInstall(regSvc);
			} catch (Win32RegistryException e) {
			    logEvent(this, "err", e);
			} catch (ServiceException e) {
			    logEvent(this, "err", e);
			}
		    }
		}
	    }
	} catch (ServiceException e) {
	    logEvent(this, "err", e);		    
	}
    }
}
