/*
 * Moves a directory during installation. The install path hands source and target to a
 * CopyDirectory action, while exec, called through the Executable interface, copies source into
 * target with the file service and then deletes source. Both fields are resolved with
 * resolveString at each use, so they may hold placeholders. exec wraps executeCmd and turns its
 * ProductException into return code 8. executeCmd resets the stdOut and stdErr buffers on each
 * run, and getStdOut and getStdErr read them back.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.CopyDirectory;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class MoveDirProductAction extends CommonProductAction implements
        Executable {

	public static final String CR = "(C) Copyright IBM Corporation 2007. All rights reserved.";
    /**
     * Replaced with a fresh buffer at the start of every executeCmd, so it holds only the output
     * of the latest run.
     */
    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    private String target = null;

    private String source = null;

    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$
        
        // install only copies; unlike executeCmd it does not delete the source directory
        // afterwards. The raw source and target strings are passed unresolved.
        CopyDirectory sca = new CopyDirectory();
        sca.setSource(source);
        sca.setTarget(target);
        sca.install(support);        
        
        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$
    }

    public void uninstall(ProductActionSupport support)
            throws ProductException {
    }

    public void build(ProductBuilderSupport support) {
        // Besides the superclass contents, asks the builder to include ExceptionHelper, which the
        // catch blocks call when the action runs; a failure here is only logged.
        super.build(support);
        try {
            support.putClass(ExceptionHelper.class.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    public int exec() {
        logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$        
        // Stays 0 unless executeCmd throws an Exception, which sets it to 8; the return inside
        // finally makes exec end by returning rc.
        int rc=0;
        try {
            executeCmd();
            // executeCmd has already put the completion message into its fresh stdOut, so a
            // successful run leaves that message followed by a newline and this one.
            stdOut.append('\n' + getString("MESSAGE_command_complete")); //$NON-NLS-1$
        } catch (Exception e) {
            stdOut.append('\n' + getString("ERROR_command_failed")); //$NON-NLS-1$
			rc=8;
        } finally {
            logEvent(this, "dbg", "Exit exec"); //$NON-NLS-1$
            return rc;
        }
    }
    
    public int executeCmd() throws ProductException {

        logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$
        int rc=8;

        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        registerInstallCommand("Copy directory " 
                + getSource() + " to " + getTarget());

        try {
            logEvent(this, "dbg", "Going to move dir: "
                    + resolveString(source) + " into dir: "
                    + resolveString(target));

            FileService fService = (FileService) getService("fileService");

            // A missing source is only logged as an error and does not stop the method.
            if (fService.fileExists(resolveString(source))) {
                fService.copyDirectory(resolveString(source),
                        resolveString(target), true, true);
                logEvent(this, "dbg", "Dir: " + resolveString(source)
                        + " copied.");
            } else {
                logEvent(this, "err", "MoveDir Dir Not Found: "
                        + resolveString(source));
            }
            logEvent(this, "dbg", "Going to delete dir: "
                    + resolveString(source));
            // The delete runs whether or not the copy branch ran, and a failure here reaches the
            // catch like any other.
            fService.deleteDirectory(resolveString(source), false, true);
            logEvent(this, "dbg", "Dir deleted.");

            stdOut.append(getString("MESSAGE_command_complete")); //$NON-NLS-1$
        	// Reached only when every step in the try completed; otherwise the catch throws, so
        	// the return below only ever gives 0.
        	rc=0;
        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
            stdErr
                    .append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));//$NON-NLS-1$ 
            //$NON-NLS-2$
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));

            // Any Throwable, an Error included, ends as a ProductException after its stack trace
            // is logged and copied into stdErr; exec maps it to return code 8.
            throw new ProductException(601,
                    "MoveDir executor threw an Exception"); //$NON-NLS-1$
        }
        logEvent(this, "dbg", "Exiting exec"); //$NON-NLS-1$
        return rc;
    }
    

    public String getStdOut() {
        return stdOut.toString();
    }

    /**
     * @return - the error message.
     */
    public String getStdErr() {
        return stdErr.toString();
    }

    public void setStdErr(StringBuffer err) {
        stdErr = err;
    }

    public void setStdOut(StringBuffer out) {
        stdOut = out;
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
     * @param string
     *            The source to set.
     */
    public void setSource(String string) {
        source = string;
    }

    /**
     * @param string
     *            The target to set.
     */
    public void setTarget(String string) {
        target = string;
    }
}
