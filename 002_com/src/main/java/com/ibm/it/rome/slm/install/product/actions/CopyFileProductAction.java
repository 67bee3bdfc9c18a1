/*
 * Copies one file to another as an installer step, along two separate routes. install hands the
 * raw source and target to the library's CopyFile action. exec runs executeCmd instead, which
 * resolves both names, copies with overwrite when the source exists, and turns a non-zero copy
 * status into a ProductException. A missing source is logged and treated as success. exec maps any
 * failure to return code 8 and leaves the details in stdErr.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.CopyFile;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Copies a source file to a target file.
 */
public class CopyFileProductAction extends CommonProductAction
        implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * Raw names as set. executeCmd resolves them with resolveString, while install passes them to
     * CopyFile unchanged.
     */
    private String target = null;

    private String source = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductBeanSupport#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        Class exceptionHelperClass;
        try {
            exceptionHelperClass = ExceptionHelper.class;
            // Passes ExceptionHelper's class name to the builder, since the catch block in
            // executeCmd depends on it; a failure is only logged.
            support.putClass(exceptionHelperClass.getName());
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
     */
    public void install(ProductActionSupport installSupport)
            throws ProductException {

        logEvent(this, "dbg", "Enter install");
        // This route bypasses executeCmd, so it registers no command and fills neither buffer;
        // checking the file and reporting errors are left to CopyFile.
        CopyFile actionCopyFile = new CopyFile();
        actionCopyFile.setSource(this.source);
        actionCopyFile.setTarget(this.target);
        actionCopyFile.install(installSupport);
        logEvent(this, "dbg", "Exit install");

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
     */
    public void uninstall(ProductActionSupport uninstallSupport)
            throws ProductException {
    }

    /**
     * Return code from execution
     * 
     * @return int
     */
    public int exec() {
        // The return code is 0 on success and 8 when executeCmd throws.
        final int MSG_EXIT_CMD = 8;

        logEvent(this, "dbg", "Entering exec");

        int rc = 0;

        try {
            executeCmd();
            // executeCmd has just replaced stdOut and already appended the completion text, so on
            // success the buffer holds that text twice, the second time after a newline.
            stdOut.append("\n" + getString("MESSAGE_command_complete")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
            rc = MSG_EXIT_CMD;
            stdOut.append("\n" + getString("ERROR_command_failed")); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            logEvent(this, "dbg", "Exit exec");
        }

        return rc;
    }

    /**
     * Return stdout output.
     * 
     * @return String
     */
    public String getStdOut() {
        return stdOut.toString();
    }

    /**
     * Return the stdErr output
     * 
     * @return String
     */
    public String getStdErr() {
        return stdErr.toString();
    }

    /**
     * Copies the source file to the target file, if the source exists.
     * 
     * @return int
     */
    public int executeCmd() throws ProductException {
        // rc starts at 0 and is never changed, so a normal return is always 0; failures leave only
        // through ProductException.
        logEvent(this, "dbg", "Entering exec");

        int rc = 0;

        // The new buffers replace any set through setStdOut or setStdErr, so an injected buffer
        // stops receiving output once a run starts.
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        // The recorded command shows the source and target names before resolution.
        String command = "copy file " + getSource() + " to " + getTarget(); //$NON-NLS-1$

        registerInstallCommand(command);

        try {
            // If the lookup yields null, the next line fails, and that failure is reported through
            // the catch below like any other error.
            FileService fileService = (FileService) getService("fileService");

            if (fileService.fileExists(resolveString(getSource()))) {
                // The third argument, true, lets the copy overwrite an existing target.
                int copyRc = fileService.copyFile(resolveString(getSource()),
                        resolveString(getTarget()), true);
                if (copyRc != 0) {
                    // This is thrown inside the try, so the Throwable catch rewraps it. The caller
                    // then sees "CopyFile executor threw an Exception", and the copy status
                    // appears only in the stack trace in stdErr.
                    throw new ProductException(601, "CopyFile returned status " + copyRc);
                }
            } else {
                // A missing source is not an error: it is logged, the completion message is still
                // written, and rc stays 0.
                logEvent(this, "err", "CopyFile File Not Found: "
                        + resolveString(getSource()));
            }

            stdOut.append(getString("MESSAGE_command_complete")); //$NON-NLS-1$

        } catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            stdErr.append(getResourceBundleString(
                    "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "unexpectedException"));
            stdErr.append("\n" + ExceptionHelper.convertStackTraceToString(e)); //$NON-NLS-1$

            ProductException ae = new ProductException(601,
                    "CopyFile executor threw an Exception");
            throw ae;
        }

        logEvent(this, "dbg", "Exiting exec");

        return rc;
    }

    /**
     * @param stdErr
     *            The stdErr to set.
     */
    public void setStdErr(StringBuffer stdErr) {
        // executeCmd replaces this buffer at the start of its next run.
        this.stdErr = stdErr;
    }

    /**
     * @param stdOut
     *            The stdOut to set.
     */
    public void setStdOut(StringBuffer stdOut) {
        this.stdOut = stdOut;
    }

    /**
     * Returns the file to copy.
     * 
     * @return source The source file
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Returns the destination of the copy.
     * 
     * @return target The target file
     */
    public String getTarget() {
        return this.target;
    }

    /**
     * Sets the file to copy.
     * 
     * @param source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets the destination of the copy.
     * 
     * @param target
     */
    public void setTarget(String target) {
        this.target = target;
    }

}
