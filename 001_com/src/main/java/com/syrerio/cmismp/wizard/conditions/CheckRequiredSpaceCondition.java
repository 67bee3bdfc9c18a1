/*
 * Decides whether a directory can hold a configured number of megabytes. evaluateTrueCondition
 * resolves both string properties and parses the size as an int. It then passes the directory and
 * an Integer to checkIfSpaceIsThere on ProductRegistryService through reflective invokeMethod and
 * returns the Boolean it gets back. A bad number, a resolution error or a service error is logged
 * and makes the condition false. describe() shows the raw property values, and build() adds
 * ExceptionHelper to the built wizard.
 */
package com.syrerio.cmismp.wizard.conditions;

import com.installshield.util.Log;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * A custom condition to check if the indicated directory can hold the required amount of megabytes
 */
public class CheckRequiredSpaceCondition extends WizardBeanCondition {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private String directoryPath = "";
    /**
     * Kept as a String so it can hold a variable that is resolved at evaluation time; the default
     * "0" parses to zero megabytes.
     */
    private String requiredSpace = "0";

    /* (non-Javadoc)
     * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
     */
    public boolean evaluateTrueCondition() {
        logEvent(this, Log.DBG, "Enter evaluateTrueCondition");
        boolean spaceAvailable = false;
        try {
            String directory =
                getWizardBean().getServices().resolveStringWithValidation(
                    getDirectoryPath());
            String spaceStr =
                getWizardBean().getServices().resolveStringWithValidation(
                    getRequiredSpace());
            // Accepts whole numbers only: "250" gives 250, while "250.5" or an empty resolved
            // string throws NumberFormatException, which is caught below and yields false.
            int space = Integer.parseInt(spaceStr);
            logEvent(this, Log.DBG, "Directory Path: " + directory);
            logEvent(this, Log.DBG, "Required Space: " + space);

            logEvent(
                this, Log.DBG, 
                "Getting the ProductRegistryService instance");
            GenericCustomService regSvc =
                (GenericCustomService) getWizardBean().getServices().getService(
                    "ProductRegistryService");
            logEvent(this, Log.DBG, "Got ProductRegistryService");

            // setup the method signature
            Class[] cs = new Class[2];
            cs[0] = String.class;
            // The second parameter type is Integer, not int, so the value is boxed in the argument
            // array; the two-element signature separates this call from the single-String form
            // used by CheckProductSpaceCondition.
            cs[1] = Integer.class;

            // invoke the method
            Boolean available =
                (Boolean) regSvc.invokeMethod(
                    "checkIfSpaceIsThere",
                    cs,
                    new Object[] { directory, new Integer(space)});
            spaceAvailable = available.booleanValue();
        } catch (NumberFormatException ex) {
            // Parsing happens before the service lookup, so a malformed size never reaches the
            // service.
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(ex));
        } catch (ServiceException ex) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(ex));
        } catch (StringResolverException ex) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(ex));
        }
        logEvent(this, Log.DBG, "Exit evaluateTrueCondition");
        return spaceAvailable;
    }

    /**
     * Adds the helper classes used by this condition to the build
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        // Only ExceptionHelper is added, the one helper class this condition calls; a failure is
        // logged, not rethrown.
        try {
            support.putClass(
                ExceptionHelper.class.getName());
        } catch (Exception e) {
            logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * Returns default name for condition
     * @return the name as a String
     */
    public String defaultName() {
        return "Check Required Space";
    }

    /**
     * Returns the description of the condition
     */
    public String describe() {
        String msg = "Directory " + getDirectoryPath();
        // For example, directory /opt, requiredSpace 500 and evaluate 1 give "Directory /opt must
        // be able to hold 500 megabytes."; neither value is resolved here.
        if (getEvaluate() == 1)
            msg += " must ";
        else
            msg += " must not ";

        msg += "be able to hold " + getRequiredSpace() + " megabytes.";
        return msg;
    }

    /**
     * Sets the directory to check
     */
    public void setDirectoryPath(String directory) {
        directoryPath = directory;
    }

    /**
     * Returns the directory to check
     */
    public String getDirectoryPath() {
        return directoryPath;
    }

    /**
     * Sets the required space in megabytes
     */
    public void setRequiredSpace(String space) {
        requiredSpace = space;
    }

    /**
     * Returns the required space in megabytes
     */
    public String getRequiredSpace() {
        return requiredSpace;
    }

} // end class
