package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.CopyFile;
import com.installshield.util.Log;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * 
 * <p> <code>CopyFileProductAction</code> copies the source file to the target location.
 **/

public class CopyFileProductAction extends CommonProductAction implements Executable {
    /**
     * Copies one file from source to target. Both may hold installer variables, resolved at
     * execution time.
     */
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
    //Convenience string buffers used to later store stdout and stderr
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    
    private String target = null;
    private String source = null;
  
    public CopyFileProductAction() {
        super();
    }
    
    /**
     * The first step, copies the file through a CopyFile action
     **/
    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this,Log.DBG, "Enter install");
        
        // install hands the copy to the library CopyFile action with the unresolved source and
        // target. It does not go through executeCmd.
        CopyFile action = new CopyFile();
        
      action.setSource(source);
      action.setTarget(target);
      action.install(support);

        
        logEvent(this,Log.DBG, "Exit install");
    }
    
    /**
     * uninstall step, no operations to do here
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
        
    }
    
        
    /**
     * build step, adds the ExceptionHelper class to the build
     * @param support a ProductBuilderSupport instance
     */
    public void build(ProductBuilderSupport support) {
    	super.build(support);
        try {
            
            support.putClass(ExceptionHelper.class.getName());
            
        }
        catch (Exception e) {
            logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
        }
        
    }
    
    /**
     * general action execution step, executes the copy.
     * @return 0 on success, 8 if the copy failed
     */
    public int exec() {
		logEvent(this,Log.DBG, "Entering exec");
        int retValue = 0;
        
		try{
            executeCmd();
		    stdOut.append('\n' + getString("MESSAGE_command_complete"));
		}catch (Exception e){
		    stdOut.append('\n' + getString("ERROR_command_failed"));
		    retValue = 8; 
		    
		} finally {
            logEvent(this,Log.DBG, "Exit exec");
            // The return inside finally swallows any exception, so exec only reports 0 or 8.
            return retValue;
        }
    }
     
    public int executeCmd() throws ProductException {
    	
        logEvent(this,Log.DBG, "Entering exec");
        
        int retValue = 0; 
        
        //Initialize the std out and std error output buffers
        stdOut = new StringBuffer();  
        stdErr = new StringBuffer();  
        
        // The registered command text uses the unresolved source and target strings.
        registerInstallCommand("copy file "+getSource()+" to "+getTarget());

        try {
            
            FileService fileService = (FileService) this.getService("fileService");
            // A missing source is only logged as an error. The method still reports success and
            // returns 0.
            if (fileService.fileExists(resolveString(source)))
              {
                // Copies with the overwrite flag set to true, so an existing target is replaced.
                int copyRc = fileService.copyFile( resolveString (source), 
                                     resolveString (target), true);
                if (copyRc != 0)
                    throw new ProductException(601, "CopyFile returned status " + copyRc);
              }
            else
                logEvent(this, Log.ERROR, "CopyFile File Not Found: " + resolveString(source));
                
            stdOut.append(getString("MESSAGE_command_complete"));
            retValue = 0;
    
        } catch (Throwable t) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(t));
            stdErr.append(getResourceBundleString("InstallMessageEWI","unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));
            
            throw new ProductException(601, "CopyFile executor threw an Exception");
        }
        
        logEvent(this,Log.DBG, "Exiting exec");
        return retValue;
        }
    
    /**
     * returns the stdOut stored, if any 
     * @return the stdOut, as String
     */
    public String getStdOut() {
        return stdOut.toString();
    }
    
    /**
     * returns the stored stdErr, if any 
     * @return the stdErr, as String
     */
    public String getStdErr() {
        return stdErr.toString();
    }
    /**
     * @param stdErr The stdErr to set.
     */
    public void setStdErr(StringBuffer stdErr) {
        this.stdErr = stdErr;
    }
    /**
     * @param stdOut The stdOut to set.
     */
    public void setStdOut(StringBuffer stdOut) {
        this.stdOut = stdOut;
    }
	/**
	 * @return Returns the source.
	 */
	public String getSource() {
		return source;
	}
	/**
	 * @return Returns the target.
	 */
	public String getTarget() {
		return target;
	}
	/**
	 * @param source The source to set.
	 */
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * @param target The target to set.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
