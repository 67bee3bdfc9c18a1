package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.tivoli.svc.commondir.CommonDirNotDefinedException;
import com.ibm.tivoli.svc.commondir.CommonDirUtil;
import com.ibm.tivoli.svc.commondir.MissingWin32libTCDException;
import com.ibm.tivoli.svc.commondir.UnableToCreateDirException;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * TivoliCommonDirAction
 * Defines the Tivoli Common Directory, or retrieves it if already defined.
 */

public class TivoliCommonDirAction extends WizardAction 
{
	// related files
	private String tivoliCommonDir = "";
	            
	private String dllFileName    = "IBMTCD10.dll";
	private String dllRepository  = "$A(SLM_ROOT)/tools/serviceability/tivolicommondir";
    private String jarFileName    = "tivolicommondir.jar";
    private final String SEPARATOR = File.separator;    
    
    private FileService fileService = null;
    private boolean returnValue = true;
    
	public void build(WizardBuilderSupport builder) 
	{
		try {

			// Resolved at build time, so the stored names become concrete paths before the DLL is
			// packed into the archive.
			dllFileName    = resolveString(dllFileName);
			dllRepository  = resolveString(dllRepository);
			jarFileName    = resolveString(jarFileName);			
			
			// to add resource to archive
			builder.logEvent(this, "msg1", "Adding "+dllFileName+" to the archive");
			
			// add a resource and save a temp file
			builder.putResource(dllRepository + SEPARATOR + dllFileName,
					getBeanId() + SEPARATOR + dllFileName);	
			
			builder.logEvent(this, "msg1", "Adding "+jarFileName+" to the archive");
			builder.putArchive(jarFileName, new AllArchiveFilter());
        	// Packs ExecAction so it is present in the built installer.
        	builder.putClass("com.installshield.product.actions.ExecAction");
		}
		catch (FileNotFoundException e) {
			// Build problems are only logged; the build goes on without the DLL or the jar.
			builder.logEvent(this, "err", "Unable to find file "+dllFileName+" or achive "+jarFileName);
		}
		catch (IOException e) {
			builder.logEvent(this, "err", "Unable to build "+getClass().getName());
		}
	}

	public void execute(WizardBeanEvent event) 
	{	
		super.execute(event);
		logEvent(this, "msg2", "Start execute()");
		
		fileService = ServiceProvider.getFileService();
		try {
			tivoliCommonDir = getCommonDir().getPath();
			logEvent(this, "msg1", "Tivoli Common Dir is "+tivoliCommonDir);
			logEvent(this, "msg1", "Common Dir creation was successful.");
		} catch (ProductException e) {
			// A failure is recorded here instead of stopping the wizard, so later steps can check
			// isReturnValue.
			returnValue = false;
			logEvent(this, "err", "Unable to create Tivoli Common Dir:"+e.getMessage());
		}
		
		logEvent(this, "msg2", "Stop execute()");
	}
	
	 /**
     * Returns the Tivoli Common Directory, defining it if not yet defined.
     *
	 * @return File
	 */
    private File getCommonDir() 
    throws ProductException
    {
    	File commonDirFile = null;
		
    	try {
    		// if WIN environment and IBMTCD10.dll not exists... install it
			if (CommonDirUtil.isWin()) 
			{
				// create a dll file in ${lib} directory
				// to allow to create / access common dir without reloading the jvm  					
				String libDir = resolveString("$D(lib)");
				// The DLL packed at build time under the bean id is extracted to a temp file
				// before copying.
				String sourceFileString = FileUtils.createTempFile(
						 				 getResource(getBeanId() + SEPARATOR + dllFileName), 
										 dllFileName);				
				// An existing DLL in the lib directory is never overwritten, so an older copy
				// stays in place.
				if (!fileService.fileExists(libDir+SEPARATOR+dllFileName)) 
				{	
					// copyFile returns zero on success; any other value is treated as a failed
					// copy.
					if (fileService.copyFile(sourceFileString, libDir+SEPARATOR+dllFileName, true) != 0) {
						throw new ProductException(601,"Unable to copy DLL into "+libDir);
					} 
					else logEvent(this, "msg1", "DLL was copied into "+libDir);						
				}
			}
     	
			/*
			 * retrives common dir if already set, sets it in other cases 
			 */
			if (!CommonDirUtil.isCommonDirDefined()) {
				// When no common dir is defined yet, the default location is chosen and
				// registered, and a refused registration aborts with 601.
				commonDirFile = CommonDirUtil.getDefaultCommonDir();
				if (!CommonDirUtil.defineCommonDir(commonDirFile)) {
					throw new ProductException(601,
							"Failed to set up common dir at: " + commonDirFile);
				}
			} else 
				commonDirFile = CommonDirUtil.getCommonDir();

		} catch (IOException e) {
			throw new ProductException(601,
					"Exception when defining commonDir: " + e);
		} catch (UnableToCreateDirException e) {
			throw new ProductException(601,
					"Unable to create Common Dir: " + e);
		} catch (MissingWin32libTCDException e) {
			throw new ProductException(601,
					"Exception when loading IBMTCD10.dll: " + e);
		} catch (CommonDirNotDefinedException e) {
			throw new ProductException(601,
					"Common directory not defined: " + e);
		} catch (ServiceException e) {
			throw new ProductException(601,
					"DLL could not be copied: " + e);
		}
		
        // fall back to the default location if no common dir was found
        if (commonDirFile == null) {			
        	// Reached only if the CommonDirUtil calls above produced null; picks a fixed
        	// per-platform path.
        	if (CommonDirUtil.isWin()) {
				commonDirFile = new File("C:/Program Files/ibm/tivoli/common");
			} else {
				commonDirFile = new File("/var/ibm/tivoli/common");
			}
        }
                
        return commonDirFile;
    }
    	
	/**
	 * @return String - the dll file name
	 */	
	public String getDllFileName() {
		return dllFileName;
	}
	
	/**
	 * @return String - the dll repository
	 */
	public String getDllRepository() {
		return dllRepository;
	}
	
	/**
	 * @return String - the java archive file name 
	 */
	public String getJarFileName() {
		return jarFileName;
	}
	
	/**
	 * @return String - the common dir
	 */
	public String getTivoliCommonDir() {
		return tivoliCommonDir;
	}
	
	/**
	 * @param string - the dll file name
	 */
	public void setDllFileName(String string) {
		dllFileName = string;
	}
	
	/**
	 * @param string - the dll repository
	 */
	public void setDllRepository(String string) {
		dllRepository = string;
	}
	
	/**
	 * @param string - the java archive file name 
	 */
	public void setJarFileName(String string) {
		jarFileName = string;
	}
		
	/**
	 * @param string - the common dir
	 */
	public void setTivoliCommonDir(String string) {
		tivoliCommonDir = string;
	}
		
	/**
	 * @return boolean - the value returned
	 */
	public boolean isReturnValue() {
		return returnValue;
	}
	
	
	/**
	 * @param v - value returned
	 */
	public void setReturnValue(boolean v) {
		returnValue = v;
	}	
}
