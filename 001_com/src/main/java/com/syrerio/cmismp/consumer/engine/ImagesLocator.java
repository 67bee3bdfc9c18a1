package com.syrerio.cmismp.consumer.engine;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Wizard panel holding the initial search path, the map files path and the selected mode.
 */
public class ImagesLocator extends WizardPanel {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * These flags are held for other beans to read and set; nothing in this panel changes them.
     */
    private boolean successful = true; // is the current state of the bean usable
    private String message = ""; // message for error
    /**
     * All three values start as empty strings, not null, until a setter stores something else.
     */
    private String initialSearchPath = "", mapFilesPath = "", selectedMode = "";

    public ImagesLocator() {
    }

    /**
     *  Always allows entering the panel
     */
    public boolean queryEnter(WizardBeanEvent event) {
        // Entering and leaving are never blocked here, so this panel does no input validation of
        // its own.
        return true;
    }

    public void initialize() {
        // nothing more to do
    }

    /**
     *  Always allows leaving the panel
     */
    public boolean queryExit(WizardBeanEvent event) {
        return true;
    }

    /**
     * This method is called at the time when the class is exited. The method is used to save 
     * data to the store
     */
    public void exited(WizardBeanEvent event) {

        // Leaving the panel commits the store. A failure is only logged at debug level, so the
        // wizard still moves on.
        try {
            ConsumerStore.commit();
        } // try
        catch (Exception e) {
            logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
        } // catch

    } // exited(WizardBeanEvent)

    public void build(WizardBuilderSupport support) {
        super.build(support);
        try {

            // Registers this class and the NLS resources class with the builder so they are
            // packaged with the wizard; a failure here is logged, not rethrown.
            support.putClass(ImagesLocator.class.getName());
            // refer to the language resources file
            support.putClass(ConsumerNLSResources.class.getName());
        } // try
        catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        } // catch

    } // build(WizardBuilderSupport)

    public String getInitialSearchPath() {
        return initialSearchPath;
    }

    public void setInitialSearchPath(String s) {
        initialSearchPath = s;
    } // setInitialSearchPath(String)

    public void setSuccessful(boolean val) {
        successful = val;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setMessage(String msg) {
        message = msg;
    }

    public String getMessage() {
        return message;
    }

    public String getMapFilesPath() {
        return mapFilesPath;
    }

    public void setMapFilesPath(String path) {
        mapFilesPath = path;
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(String mode) {
        selectedMode = mode;
    }
}
