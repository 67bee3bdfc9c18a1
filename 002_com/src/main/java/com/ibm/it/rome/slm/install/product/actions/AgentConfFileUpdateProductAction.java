/*
 * Updates an agent configuration file from an XML file by running ItlmAgentConfFileUpdate as an
 * installer step. Both install and exec go through executeCmd. It resolves the XML location and
 * the configuration file name, records a command description, and then loads and parses the
 * configuration properties. install lets the ProductException escape, while exec turns any failure
 * into return code 8. The two file names must be set through the setters before either entry point
 * runs.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.tools.ItlmAgentConfFileUpdate;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * This product action executes ItlmAgentConfFileUpdate as an InstallShield
 * product action, updating the configuration file with the values found in
 * the XML file.
 */

public class AgentConfFileUpdateProductAction extends CommonProductAction implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$

    /**
     * Raw values as set; they pass through resolveString only when executeCmd runs, so
     * placeholders are expanded at run time, not when set.
     */
    private String xmlFileLocation = null;
    private String confFileName = null;

    /**
     * executeCmd creates fresh buffers at the start of every run, so output from an earlier run is
     * dropped.
     */
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    /*
     * (non-Javadoc)
     * 
     * @see com.installshield.product.ProductBeanSupport#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);
        Class exceptionHelperClass;
        try {
            // Passes ExceptionHelper's class name to the builder through putClass, since every
            // catch block here calls it at run time; a failure is only logged and the build goes
            // on.
            exceptionHelperClass = ExceptionHelper.class;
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

        logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$
        // A ProductException from executeCmd propagates, so a failed update aborts this install
        // step and the closing debug event is not logged.
        executeCmd();
        logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$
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
     * Updates the configuration file with the values read from the XML file.
     */
    private void executeCmd() throws ProductException {
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        String command = "Update conf files from " + resolveString(this.confFileName); //$NON-NLS-1$

        registerInstallCommand(command);

        ItlmAgentConfFileUpdate agentConfUpdate = null;
        agentConfUpdate = new ItlmAgentConfFileUpdate(
                resolveString(this.xmlFileLocation),
                resolveString(this.confFileName));

        agentConfUpdate.setInstallationType(1);
        try {
            // The result of loadConfProperties is handed straight to parseConfProperties, so
            // loading finishes before parsing starts; a failure in either call lands in the catch
            // blocks below.
            agentConfUpdate.parseConfProperties(agentConfUpdate.loadConfProperties());
         
        } catch (FileNotFoundException fe) {
         // This clause must stay ahead of the Throwable clause, which would otherwise also match
         // FileNotFoundException. The ProductException thrown here is not caught by the later
         // clause, because catch clauses of one try never handle each other's throws.
         logEvent(this, "err", ExceptionHelper
                     .convertStackTraceToString(fe));

		// For a missing file, stdErr gets only the localized fileNotFound text with the resolved
		// configuration name, and no stack trace.
		stdErr.append(getResourceBundleString(
                        "com.installshield.wizardx.i18n.InstallMessageEWI",
                        "fileNotFound", new Object[] {resolveString(this.confFileName)}));
			
			ProductException e = new ProductException(601, "ItlmAgentConfFileUpdate executor threw a FileNotFoundException");
			throw e;
			
	} catch (Throwable e) {
            logEvent(this, "err", ExceptionHelper
                    .convertStackTraceToString(e));

            stdErr.append(getResourceBundleString(
                    "com.installshield.wizardx.i18n.InstallMessageEWI",
                    "unexpectedException"));
            // For any other failure the full stack trace follows the localized text, so stdErr
            // holds the detail that the ProductException message leaves out.
            stdErr.append("\n" + ExceptionHelper.convertStackTraceToString(e)); //$NON-NLS-1$

            ProductException ae = new ProductException(601,
                   "ItlmAgentConfFileUpdate executor threw an Exception");

            throw ae;
        }

    }

    /**
     * Return code from execution
     * 
     * @return int
     */
    public int exec() {
        // The return code is 0 on success and 8 when executeCmd throws; the exception itself is
        // discarded here.
        final int MSG_EXIT_CMD = 8;

        logEvent(this, "dbg", "Entering exec");

        int rc = 0;

        try {
            executeCmd();
            // executeCmd has just replaced stdOut and writes nothing to it, so the buffer ends up
            // holding only this newline and status text.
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
     * Provides the exact command that was executed on the command line.
     * 
     * @return String
     */
    public String getCommand() {
        // Delegates to the base class's getInstallCommand; executeCmd feeds it by calling
        // registerInstallCommand before doing any work.
        return getInstallCommand();
    }

    /**
     * Return stdout output.
     * 
     * @return String
     */
    public String getStdOut() {
        return stdOut.toString();
    }

    public String getStdErr() {
        return stdErr.toString();
    }

    /**
     * Returns the name of the configuration file to update.
     * 
     * @return confFileName
     */
    public String getConfFileName() {
        return confFileName;
    }

    public String getXmlFileLocation() {
    	return this.xmlFileLocation;
    }
    
    /**
     * Sets the name of the configuration file to update.
     * 
     */
    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    public void setXmlFileLocation(String fileLocation) {
    	this.xmlFileLocation = fileLocation;
    }


}
