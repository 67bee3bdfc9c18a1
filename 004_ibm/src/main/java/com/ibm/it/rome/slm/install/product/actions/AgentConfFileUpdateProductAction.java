package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.tools.ItlmAgentConfFileUpdate;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * Questo agent si occupa di chiamare la classe eseguitrice degli aggiornamenti
 * del file di configurazione dell'agent
 **/

public class AgentConfFileUpdateProductAction extends CommonProductAction implements Executable {
    /**
     * Runs the agent configuration file update as an installer action, and also as a standalone
     * Executable with captured stdout and stderr.
     */
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String xmlFileLocation = null;
    private String confFileName = null;

    //Convenience string buffers used to later store stdout and stderr
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    public AgentConfFileUpdateProductAction() {
        super();
    }

    /**
     * The first step, executes the update of the conf files
     **/
    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, Log.DBG, "Enter install");
        executeCmd();
        logEvent(this, Log.DBG, "Exit install");
    }

    /**
     * uninstall step, no operations to do here
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    /**
     * Executes the install commands
     */
    private void executeCmd() throws ProductException {
        // Fresh buffers on each run, so getStdOut and getStdErr only show output from the latest
        // execution.
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();

        // The registered text is what getCommand later returns, so it must be set before the work
        // starts.
        registerInstallCommand("Update conf files from "+resolveString(confFileName));
        ItlmAgentConfFileUpdate executor = new ItlmAgentConfFileUpdate(resolveString(xmlFileLocation),
                                                                       resolveString(confFileName));
        // The executor is told this is installation type 1 before it loads and parses the
        // properties.
        executor.setInstallationType(1);
        try {
            executor.parseConfProperties(executor.loadConfProperties());
        } catch (FileNotFoundException e) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
            stdErr.append(getResourceBundleString("InstallMessageEWI", "fileNotFound",
                                                  new Object[]{resolveString(confFileName)}));
            throw new ProductException(601,
                                       "ItlmAgentConfFileUpdate executor threw a"
                                       + " FileNotFoundException");
        }
        catch (Throwable e) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
            stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
            throw new ProductException(601,
                                       "ItlmAgentConfFileUpdate executor threw an"
                                       + " Exception");
        }
    }

    /**
     * build step, adds the ExceptionHelper class to the build
     * @param support a ProductBuilderSupport instance
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);

        try {
            // Bundles ExceptionHelper into the build because executeCmd uses it at install time. A
            // failure here is only logged, so the build goes on.
            support.putClass(ExceptionHelper.class.getName());

        } catch (Exception e) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * general action execution step, executes the update of the conf files.
     * @return 0 on success, 8 if the update failed
     */
    public int exec() {
        logEvent(this, Log.DBG, "Entering exec");
        int retValue = 0;

        try {
            executeCmd();
            stdOut.append('\n' + getString("MESSAGE_command_complete"));
        } catch (Exception e) {
            // Any failure, such as a ProductException from executeCmd, maps to return code 8 with
            // a failure message on stdout.
            stdOut.append('\n' + getString("ERROR_command_failed"));
            retValue = 8;
        } finally {
            logEvent(this, Log.DBG, "Exit exec");
            // The return inside finally discards any exception thrown in the try, so exec always
            // returns 0 or 8 and never throws.
            return retValue;
        }
    }


    /**
     * returns the command to be executed -> the command registered with
     * the registerInstallCommand() call in the install() step
     * @return the command to be executed
     */
    public String getCommand() {
        return getInstallCommand();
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
     * @return Returns the confFileName.
     */
    public String getConfFileName() {
        return confFileName;
    }
    /**
     * @return Returns the xmlFileLocation.
     */
    public String getXmlFileLocation() {
        return xmlFileLocation;
    }
    /**
     * @param confFileName The confFileName to set.
     */
    public void setConfFileName(String confFileName) {
        this.confFileName = confFileName;
    }

    /**
     * @param xmlFileLocation The xmlFileLocation to set.
     */
    public void setXmlFileLocation(String xmlFileLocation) {
        this.xmlFileLocation = xmlFileLocation;
    }


}
