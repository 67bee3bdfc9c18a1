/*
 * Copies files back from backup locations during install or an exec call. fromFilesList and
 * toFilesList are comma-separated paths paired by position. restoreFiles copies each pair with the
 * file service and stops at the first failure. executeCmd resets the output buffers. On failure it
 * logs the error, records it in stdErr and rethrows it as a ProductException, which exec turns
 * into return code 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Restore a single or more configuration files
 * from a backup version created by
 * BackupConfFilesProductAction
 *
 */
public class RestoreConfFilesProductAction extends CommonProductAction 
                        implements Executable {    
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();
	    
	/**
	 * Empty by default; entries of both lists go to copyFile as given, without resolveString.
	 */
	private String fromFilesList = "";
	private String toFilesList = "";

//public method
	/* 
	 * Restore file for upgrade cases
	 * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
	 */
    public void install(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$  
		executeCmd();
		logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$    
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
     */
    public void uninstall(ProductActionSupport support) throws ProductException {

    }
    
    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(ExceptionHelper.class.getName());
        }
        catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }
    
    public int exec() {
        logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$
        int rc=0;

		try {
			//do the work
			executeCmd();
            // Lands in the buffer that executeCmd recreated, after its run.
            stdOut.append('\n' + getString("MESSAGE_command_complete")); //$NON-NLS-1$
        } catch (Exception e) {
            stdOut.append('\n' + getString("ERROR_command_failed")); //$NON-NLS-1$
            rc=8;
        } finally {
            logEvent(this, "dbg", "Exit exec"); //$NON-NLS-1$
            return rc;
        }
    }
    
    //private method
    private void executeCmd() throws ProductException {
    	logEvent(this, "msg2", "Start executeCmd()");
    	 
        // Fresh buffers on every run, so getStdErr reports only the latest failure.
        stdErr = new StringBuffer();
        stdOut = new StringBuffer();

	    registerInstallCommand("restore conf files");//$NON-NLS-1$
	    
	    try {
			restoreFiles(fromFilesList, toFilesList);
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e)); 
	        stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));//$NON-NLS-1$ //$NON-NLS-2$  
	        stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
	        throw new ProductException(601,"RestoreConfFiles executor threw an Exception"); //$NON-NLS-1$
		}

	    logEvent(this, "msg2", "Stop executeCmd()");
	}
    
    private void restoreFiles(String from, String to) throws Exception{
    	logEvent(this, "dbg","Original file "+from+"\tDestination file "+to);
    	// Index i pairs fromList[i] with toList[i]; with two entries in each list, the second
    	// source is copied to the second target.
    	String fromList[] = StringToArrayTokenizer.convert(from, ",");
    	String toList[] = StringToArrayTokenizer.convert(to, ",");

    	// The loop runs over the source list, so the target list needs at least as many entries. A
    	// shorter one throws ArrayIndexOutOfBoundsException, which the catch below logs and
    	// rethrows.
    	int len = fromList.length;
    	for (int i=0; i<len; i++) {
    		try{
    	    	FileService fService = (FileService) getService("fileService");
    	    	// A nonzero result counts as failure and ends the loop; files copied earlier stay
    	    	// copied.
    	    	if (fService.copyFile(fromList[i], toList[i], true) != 0) {
    			     logEvent(this, "err", "Could not copy original file.\nSource: "+fromList[i]+"\nTarget: "+toList[i]);
    			     throw new ProductException(601,"Error copying file: "+fromList[i]+" to "+toList[i]);		    			
    	    	}
    		} catch (Exception e) {
    			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e)); 
    			// Rethrown unchanged, and executeCmd wraps it in a ProductException.
    			throw e;
    		}	
    	}
    }
    
	public String getFromFilesList() {
		return fromFilesList;
	}

	public String getToFilesList() {
		return toFilesList;
	}

	public void setFromFilesList(String str) {
		fromFilesList =	str;
	}
    
	public void setToFilesList(String str) {
		toFilesList = str;
	}
}
