/*
 * Finds whether the target directory has enough disk space for the selected products and stores
 * the results for later reads through the getters. execute resolves the directory path and asks
 * the ProductRegistryService for the space available there and the space required. It compares the
 * two and builds a localized message naming the directory. A resolver or service failure is
 * logged, and successful stays false; other exceptions are not caught here. build packages the
 * helper classes and the message bundle that execute needs at run time.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This action checks the space requirements
 */
public class ProductSpaceRequirementsAction extends WizardAction {
    
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    
    public void setDirectoryPath(String directory) {
        this.directoryPath = directory;
    }
    
    public String getDirectoryPath() {
        return directoryPath;
    }
    
    public boolean isSuccessful() {
        return this.successful;
    }
    
    public int getSpaceRequired() {
        return this.spaceRequired;
    }
    
    public int getSpaceAvailable() {
        return this.spaceAvailable;
    }
    
    public boolean isEnoughSpace() {
        return this.enoughSpace;
    }
    
    public String getMessage() {
        return this.message;
    }
    
    /**
     * Called by the wizard during a WizardBeanEvent.
     */
    public void execute(WizardBeanEvent evt) {
        logEvent(this, "dbg", "Enter execute");
        // Cleared first so a true value from an earlier run cannot survive a failure. The space
        // fields and message are not reset, so after a failure they still hold the previous run's
        // values.
        successful = false;
        try {
            // Fetch the values of the set() properties.
            String dir = resolveStringWithValidation(getDirectoryPath());
            // convert to a platform file system
            dir = FileHelper.fixFileSeparators(dir);
            logEvent(this, "dbg", "Directory Path: " + dir);
            logEvent(this, "dbg", "Getting the ProductRegistryService instance");
            // get an instance of the product registry service
            GenericCustomService regSvc = (GenericCustomService)getServices().getService("ProductRegistryService");
            logEvent(this, "dbg", "Got ProductRegistryService");
            // query the available and required space
            Integer available = (Integer)regSvc.invokeMethod("getSpaceAvailable", new Class[] {String.class}, new Object[] {dir});
            this.spaceAvailable = available.intValue();
            logEvent(this, "dbg", "Space available: " + spaceAvailable);
            // Null types and arguments call the method that takes no parameters.
            Integer required = (Integer)regSvc.invokeMethod("getSpaceRequired", null, null);
            this.spaceRequired = required.intValue();
            logEvent(this, "dbg", "Space required: " + spaceRequired);
            // The test is strictly greater, so equal amounts count as not enough. For example,
            // available 100 and required 100 give false.
            this.enoughSpace = spaceAvailable > spaceRequired;
            // get the resource bundle for translatable message
            ResourceBundle bundle = ResourceBundle.getBundle(WizardNLSResource.class.getName());
            // build the appropriate message
            if(enoughSpace) {
                String msg = bundle.getString("MESSAGE_enough_space");
                this.message = MessageFormat.format(msg, new Object[] {dir});
            }
            else {
                String msg = bundle.getString("MESSAGE_not_enough_space");
                // The pattern gets {0} as the directory, {1} as required and {2} as available.
                // Passing Integer objects lets MessageFormat format them as numbers.
                this.message = MessageFormat.format(msg, new Object[] {dir, required, available});
            }
            // Reached only when every step above completed without throwing.
            successful = true;
        }
        catch(StringResolverException ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        }
        catch(ServiceException ex) {
            // Logs the stack trace of the throwable that ExceptionHelper.unwrap returns for the
            // service exception.
            Throwable th = ExceptionHelper.unwrap(ex);
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
        }
        logEvent(this, "dbg", "Exit execute");
    }
    
    /**
     * Exposes this action to the wizard builder
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        try {
            support.putClass(com.syrerio.cmismp.util.ExceptionHelper.class.getName());
            support.putClass(com.syrerio.cmismp.util.FileHelper.class.getName());
            // The bundle must be packaged because execute loads WizardNLSResource by class name at
            // run time.
            support.putResourceBundles(com.syrerio.cmismp.wizard.actions.WizardNLSResource.class.getName());
        }
        catch(Exception ex) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
        }
    }
    
    /**
     * An empty default path is passed through the resolver as it is when no directory was
     * configured.
     */
    private String directoryPath = "";
    private boolean successful = false;
    private int spaceRequired = 0;
    private int spaceAvailable = 0;
    private boolean enoughSpace = false;
    private String message = "";
}
