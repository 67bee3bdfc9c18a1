/*
 * Starts a TagResolver on a configured tag file, both as an install product action and through the
 * Executable exec entry point. install lets failures escape as ProductException code 601. exec
 * turns them into return code 8 and adds a success or failure message to stdOut. Each run
 * registers a "tag -f" command for the resolved file name and clears both message buffers.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

public class StartTagResolverProductAction 
	extends CommonProductAction
	implements Executable{

	public static final String CR =
       "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Passed through resolveString each time executeCmd uses it; the unresolved value is what
	 * appears in the file-not-found message.
	 */
	private String tagFileName = null;
	
	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();
	
	//////////////////////
	// API required by ProductAction	
	//////////////////////
	
	public void install(ProductActionSupport ps) throws ProductException{
        logEvent(this, "dbg", "Enter install");
        executeCmd();
        logEvent(this, "dbg", "Exit install");
    }
	
	public void uninstall(ProductActionSupport ps) throws ProductException{
    }
	
	private void executeCmd() throws ProductException {
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();
		// The registered text is "tag -f " followed by the resolved name, for example "tag -f
		// /opt/tags.txt".
		registerInstallCommand("tag -f " + resolveString(tagFileName));
		try {
			TagResolver tagResolver = new TagResolver(resolveString(tagFileName));
			tagResolver.start(); // Start the tag resolver
		}
		catch (FileNotFoundException fnfe) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(fnfe));
			stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "fileNotFound", new Object[] {tagFileName} ));
			// Force return code 601
			throw new ProductException(601, "StartTagResolver executor threw a FileNotFoundException");
		}
		catch (Throwable t) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
			stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t) );
			// Force return code 601
			throw new ProductException(601, "StartTagResolver executor threw an Exception");
		}
	}
	
    public void build(ProductBuilderSupport ps){
		super.build(ps);
		try{
			// Puts ExceptionHelper into the built product because executeCmd calls it at run time;
			// a failure here is only logged.
			ps.putClass( ExceptionHelper.class.getName() );
		}catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
	}
	//////////////////////
	// API required by Executable
	//////////////////////
	public int exec(){
		logEvent(this, "dbg", "Entering exec");
		int iRet = 0;
		
		// executeCmd wraps every Throwable in a ProductException, so this catch sees each failure,
		// sets 8 and records the failure message.
		try{
			executeCmd();	
			stdOut.append('\n' + getString ("MESSAGE_command_complete"));
		}catch (Exception p) {
            stdOut.append('\n' + getString("ERROR_command_failed"));
            iRet = 8;
         }	
        finally{
        	logEvent(this, "dbg", "Exit exec");
        	return iRet;
        }
	}

	public String getCommand(){
		return getInstallCommand();
	}
	
	public String getStdOut() {
	        return (stdOut.toString());
	    }
	
	public String getStdErr() {
	       return (stdErr.toString());
	   }
	public String getTagFileName()
    {
        return tagFileName;
    }

    public void setTagFileName(String s)
    {
        tagFileName = s;
    }
}
