package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * StartTagResolverProductAction.java
 * 
 * This action runs the tag resolver on the configured tag file.
 *
 */
public class StartTagResolverProductAction extends CommonProductAction implements Executable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String tagFileName = null;
        
    /** stdOut bytes */
    private StringBuffer stdOut = new StringBuffer();

    /** stdErr bytes */
    private StringBuffer stdErr = new StringBuffer();
    

    /**
     * install
     */
    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, "dbg", "Enter install");
        
        executeCmd();
        
        logEvent(this, "dbg", "Exit install");
    }

    /**
     * uninstall
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
    }
    
	/**
	 * execute the command
	 */
	private void executeCmd() throws ProductException {
			
		// reset stdErr/stdOut
		this.stdOut = new StringBuffer();
		this.stdErr = new StringBuffer();
		
		// The recorded command is registered before the resolver runs, so getCommand shows it even
		// when resolving fails.
		registerInstallCommand("tag -f "+
								resolveString(tagFileName));

		//
		// Start the resolver
		//
		try {
			// The file name is resolved again here; the unresolved tagFileName is what appears in
			// the not-found message.
			TagResolver tagResolver = new TagResolver(resolveString(tagFileName));
			tagResolver.start();

		} catch (FileNotFoundException ex) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(ex));

			// tag file not found
			this.stdErr.append(getResourceBundleString(
							"com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
							"fileNotFound", new Object[] {tagFileName}));

			// Both failure kinds use code 601 and differ only in message text; exec turns either
			// into rc 8.
			throw new ProductException(601,
					"StartTagResolver executor threw a FileNotFoundException");			

		} catch (Throwable t) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(t));

			// unexpected exception
			this.stdErr.append(getResourceBundleString(
							"com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
							"unexpectedException"));

			this.stdErr.append('\n'
					+ ExceptionHelper.convertStackTraceToString(t));

			throw new ProductException(601,
					"StartTagResolver executor threw an Exception");
		}
	}
    
    /**
     * The build() method gets called prior to install(). It is responsible
     * for indicating to the builder which classes need to be
     * instantiated by the system at install time. It is also the opportunity
     * to perform any validations that make sense at build time.
     * 
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        try {
             support.putClass(ExceptionHelper.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.syrerio.cmismp.consumer.model.Executable#exec()
     */
    public int exec() {
        logEvent(this, "dbg", "Entering exec");

        // Set to 8 only when executeCmd throws; otherwise 0.
        int rc = 0;
        
        try {
            try {
                executeCmd();

                /** completed */
                this.stdOut.append('\n'
                        + getString("MESSAGE_command_complete"));
            } catch (Exception e) {
                this.stdOut.append('\n'
                        + getString("ERROR_command_failed"));
                rc = 8;
            }
        } catch (Throwable t) {
        }

        logEvent(this, "dbg", "Exit exec");

        return rc;
    }

    /**
     * @return getInstallCommand()
     */
    public String getCommand() {
        return getInstallCommand();
    }
    
    /**
     * @return this.stdOut
     */
    public String getStdOut() {
        // Holds only the completion or failure message that exec appends; install() leaves it
        // empty.
        return this.stdOut.toString();
    }

    /**
     * @return this.stdErr
     */
    public String getStdErr() {
        return this.stdErr.toString();
    }
    
	/**
	 * @return Returns the tagFileName.
	 */
	public String getTagFileName() {
		return tagFileName;
	}
	/**
	 * @param tagFileName The tagFileName to set.
	 */
	public void setTagFileName(String tagFileName) {
		this.tagFileName = tagFileName;
	}
}
