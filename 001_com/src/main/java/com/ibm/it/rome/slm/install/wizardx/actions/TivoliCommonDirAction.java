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
import java.net.URL;

/**
 * This action is in charge of checking if the Common Dir is available.
 * If installing on Windows, the side DLL must be available!
 *
 */
public class TivoliCommonDirAction extends WizardAction
	{
	// name of the side DLL
	private String dllFileName = "IBMTCD10.dll";
	
	// repository where to take DLL from
	private String dllRepository = "$A(SLM_ROOT)/tools/serviceability/tivolicommondir";
	
	// name of the side JAR
	private String jarFileName = "tivolicommondir.jar";
	
	// the file separator
	private final String SEPARATOR = File.separator;
	// the service to use
	private FileService fileService = null;
	// the returned value
	private boolean returnValue = true;
	
	// the name of the tivoli common dir
	private String tivoliCommonDir = "";
		
	/**
         * This method is used by the InstallShield wizard engine to construct the action class
         * at the design time. It puts the files directly into  the installation archive during the 
         * construction of the installer. At run-time the DLL needs to be copied to 
         * the $D(lib) directory if the installation is on Windows.
         * @param wbs the WizardBuilderSupport that allows to add the resources to the archive.
         */
	public void build(WizardBuilderSupport wbs)
		{
		// The three fields are resolved once at build time, so the archive path and the runtime
		// resource lookup both use the resolved names.
		try 
			{
			this.dllFileName = resolveString(this.dllFileName);
			this.dllRepository = resolveString(this.dllRepository);
			this.jarFileName = resolveString(this.jarFileName);
			wbs.logEvent(this,"msg1", "Adding "+this.dllFileName+" to the archive");
			// The DLL is stored under the bean id, which is the same key getCommonDir() later
			// passes to getResource() at run time; the two paths must stay in step.
			wbs.putResource(this.dllRepository + this.SEPARATOR + this.dllFileName, this.getBeanId() + this.SEPARATOR + this.dllFileName);
			wbs.logEvent(this,"msg1", "Adding "+this.jarFileName+" to the archive");
			// The whole JAR goes into the installer archive so CommonDirUtil and its exceptions
			// can be loaded at run time.
			wbs.putArchive(this.jarFileName, new AllArchiveFilter());
			wbs.putClass("com.installshield.product.actions.ExecAction");
			}
		catch (FileNotFoundException fnf)
			{
			// Build failures are only logged, never rethrown, so a missing DLL or JAR still yields
			// an installer that fails later at run time.
			wbs.logEvent(this,"err","Unable to find file "+this.dllFileName+
				" or achive "+this.jarFileName);
			}
		catch (IOException ioex)
			{
			wbs.logEvent(this,"err","Unable to build "+this.getClass().getName());
			}
		return;
		}
	
	/**
	 * This method will check for the Common Dir and will create it if not already defined.
	 * If installing on Windows, the file service is used to put the DLL in the lib dir.
 	 * @see com.installshield.wizard.WizardAction#execute(WizardBeanEvent)
 	 */
	public void execute(WizardBeanEvent arg0)
		{
		// The file service has to be fetched before getCommonDir(), which dereferences it on
		// Windows.
		super.execute(arg0);
		this.logEvent(this, "msg2", "Start execute()");

		// ask the factory for file service
		this.fileService = ServiceProvider.getFileService();
		
		// Only ProductException is caught here, and getCommonDir() wraps every checked failure
		// into one, so execute() never throws a checked exception.
		try	{
			// actually perform the common dir creation
			this.tivoliCommonDir = this.getCommonDir().getPath();
			this.logEvent(this, "msg1", "Tivoli Common Dir is "+this.tivoliCommonDir);
			this.logEvent(this, "msg1", "Common Dir creation was successful.");
			}
		catch (ProductException e)
			{
			// A failure is recorded in returnValue for later beans to read; tivoliCommonDir keeps
			// its previous value, which is empty by default.
			this.returnValue = false;
			this.logEvent(this,"err","Unable to create Tivoli Common Dir:"+e.getMessage());
			}
		this.logEvent(this, "msg2", "Stop execute()");
		return;
		}
	
	/**
	 * This method will actually create the Tivoli Common Dir.
	 * @return the File object representing the Common Dir.
	 * @throws ProductException in case of errors.
	 */
	private File getCommonDir() throws ProductException	{
		// Stays null unless one of the two branches below assigns it; the fallback after the try
		// covers that case.
		File commonDir = null;
		try	{
			// if windows
			if (CommonDirUtil.isWin())
				{
				// the target of the DLL!
				String dllTarget = this.resolveString("$D(lib)");
				// the location of the DLL resource
				URL copiedDll = this.getResource(this.getBeanId() + this.SEPARATOR + this.dllFileName);
				// the reference to the temporary copy of the DLL
				String tempDll = FileUtils.createTempFile(copiedDll,this.dllFileName);					
				// check if DLL has been put!
				if (!this.fileService.fileExists(dllTarget + this.SEPARATOR + this.dllFileName))
					{
					// A nonzero return from copyFile is treated as failure; the DLL is copied only
					// when it is absent from $D(lib), so an existing copy is never overwritten.
					int cpIsok = this.fileService.copyFile(tempDll,dllTarget + this.SEPARATOR + this.dllFileName, true);
					if (cpIsok != 0)
						{
						throw new ProductException(601, "Unable to copy DLL into "+dllTarget);
						}
					this.logEvent(this, "msg1", "DLL was copied into "+dllTarget);
					}	
				}
			// check if common dir is already defined
			if (!CommonDirUtil.isCommonDirDefined())
				{
				// compute the default common dir
				commonDir = CommonDirUtil.getDefaultCommonDir();
				// create the common dir if not already present
				if (!CommonDirUtil.defineCommonDir(commonDir))
					{
					// defineCommonDir returning false is turned into an error rather than falling
					// through to the default path below.
					throw new ProductException(601, "Failed to set up common dir at: " + commonDir);
					}					
				}
			else
				{
				// get the already installed Common Dir!
				commonDir = CommonDirUtil.getCommonDir();
				}
			}
		catch (IOException ioxcp)
			{
			// Every checked failure is rewrapped with the same code 601, so callers can tell them
			// apart only by the message text.
			throw new ProductException(601, "Exception when defining commonDir: " + ioxcp);
			}
		catch (UnableToCreateDirException e)
			{
			throw new ProductException(601, "Unable to create Common Dir: " + e);
			}
		catch (MissingWin32libTCDException e)
			{
			throw new ProductException(601, "Exception when loading IBMTCD10.dll: " + e);
			}
		catch (CommonDirNotDefinedException e)
			{
			throw new ProductException(601, "Common directory not defined: " + e);
			}
		catch (ServiceException e)
			{
			throw new ProductException(601, "DLL could not be copied: " + e);
			}
		// If commonDir is still null here, a fixed platform default is returned instead of null,
		// so execute() can always call getPath() on the result.
		if (commonDir == null)
			{
			if (CommonDirUtil.isWin())
				{
				commonDir = new File("C:/Program Files/ibm/tivoli/common");
				}
			else
				{
				commonDir = new File("/var/ibm/tivoli/common");
				}
			}
		return commonDir;
		}
	
	/**
	 * @return Returns the dllFileName.
	 */
	public String getDllFileName()
		{
		return this.dllFileName;
		}
	/**
	 * @return Returns the dllRepository.
	 */
	public String getDllRepository()
		{
		return this.dllRepository;
		}
	/**
	 * @return Returns the jarFileName.
	 */
	public String getJarFileName()
		{
		return this.jarFileName;
		}
	/**
	 * @return Returns the commonDir.
	 */
	public String getTivoliCommonDir()
		{
		return this.tivoliCommonDir;
		}
	/**
	 * @param dllFileName The dllFileName to set.
	 */
	public void setDllFileName(String dllFileName)
		{
		this.dllFileName = dllFileName;
		}
	/**
	 * @param dllRepository The dllRepository to set.
	 */
	public void setDllRepository(String dllRepository)
		{
		this.dllRepository = dllRepository;
		}
	/**
	 * @param jarFileName The jarFileName to set.
	 */
	public void setJarFileName(String jarFileName)
		{
		this.jarFileName = jarFileName;
		}
	/**
	 * @param commonDir The commonDir to set.
	 */
	public void setTivoliCommonDir(String commonDir)
		{
		this.tivoliCommonDir = commonDir;
		}
        
        /**
         * @return Returns a boolean value, true if the Tivoli Common Dir has been successfully created, false otherwise.
         */
        public boolean isReturnValue()
                {
                return this.returnValue;
                }
        /**
         * @param value The boolean return Value to set.
         */
        public void setReturnValue(boolean value)
                {
                this.returnValue = value;
                }

	}
