/*
 * Base class for installer product actions that keeps the wizard-set description, time and size
 * estimates, reports progress and records install and uninstall outcomes. At build time it
 * registers the file service and its helper classes with the installer framework so they ship with
 * the wizard. A subclass stores its command with registerInstallCommand and shows its resolved
 * description with setProgressBarLabel, which may start a timed progress thread. It stops that
 * thread through updateProgressBar or stopProgressBar and then reports through the register
 * methods, which pass description and command to the shared install status store. Resource lookups
 * return the key itself when a bundle or entry cannot be read.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;
import com.syrerio.cmismp.util.ProgressThread;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public abstract class CommonProductAction extends ProductAction {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Works\n" + "5724-C06\n"
            + "(C)Copyright Acme Works 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Works.\n\n";

    /**
     * Product message bundle, loaded on the first getString call and reused after that; it stays
     * null until a load succeeds.
     */
    private ResourceBundle productBundle = null;

    /**
     * Thread started by the latest startProgressBar call. A later start replaces this reference,
     * so stopProgressBar reaches only the newest thread.
     */
    private ProgressThread progressThread = null;

    /**
     * Command text passed to the status store with every outcome; it stays empty until a subclass
     * registers a command.
     */
    private String installCommand = "";

    private String installItemDescription = "";

    /**
     * The default of 1 is below MINTIMETOINSTALL, so no progress thread starts unless a larger
     * estimate is set.
     */
    private int estimatedTimeToInstall = 1;

    private int estimatedTimeToUninstall = 1;

    /**
     * Entries are "bytes" or "key=bytes" strings, resolved and parsed by the
     * calculateRequiredBytes overloads.
     */
    private String[] estimatedRequiredBytes = new String[0];

    /**
     * Threshold compared with estimatedTimeToInstall: smaller estimates show only the label, with
     * no progress thread.
     */
    private static final int MINTIMETOINSTALL = 100;

    /**
     * This is the getter method for the <code>installItemDescription</code> property.
     * 
     * @return String
     */
    public String getInstallItemDescription() {
        return installItemDescription;
    }

    /**
     * This is the getter method for the <code>estimatedTimeToInstall</code> property.
     * 
     * @return int
     * 
     * @see #setEstimatedTimeToInstall
     */
    public int getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }

    /**
     * This is the getter method for the <code>estimatedTimeToUninstall</code> property.
     * 
     * @return int
     * 
     * @see #setEstimatedTimeToUninstall
     */
    public int getEstimatedTimeToUninstall() {
        return estimatedTimeToUninstall;
    }

    /**
     * This is the getter method for the <code>estimatedRequiredBytes</code> property.
     * <p>
     * Estimated required bytes is input as a string array.
     * </p>
     * 
     * @return java.lang.String[]
     * 
     * @see #setEstimatedRequiredBytes
     */
    public String[] getEstimatedRequiredBytes() {
        return estimatedRequiredBytes;
    }

    /**
     * This is the setter method for the <code>installItemDescription</code> property.
     * <p>
     * This String is displayed in the wizard.
     * </p>
     * 
     * @param newInstallItemDescription java.lang.String
     * 
     * @see #getInstallItemDescription
     */
    public void setInstallItemDescription(String newInstallItemDescription) {
        installItemDescription = newInstallItemDescription;
    }

    /**
     * This is the setter method for the <code>estimatedTimeToInstall</code> property.
     * <p>
     * Estimated time required to complete the product action. Values below
     * MINTIMETOINSTALL do not start a progress thread.
     * </p>
     * 
     * @param newTimeToInstall int
     * 
     * @see #getEstimatedTimeToInstall
     */
    public void setEstimatedTimeToInstall(int newTimeToInstall) {
        estimatedTimeToInstall = newTimeToInstall;
    }

    /**
     * This is the setter method for the <code>estimatedTimeToUninstall</code> property.
     * 
     * @param newTimeToUninstall int
     * 
     * @see #getEstimatedTimeToUninstall
     */
    public void setEstimatedTimeToUninstall(int newTimeToUninstall) {
        estimatedTimeToUninstall = newTimeToUninstall;
    }

    /**
     * This is the setter method for the <code>estimatedRequiredBytes</code> property.
     * <p>
     * This value is an approximation to the size in bytes consumed by the product action.
     * Defined in a String array.
     * </p>
     * 
     * @param newEstimatedRequiredBytes java.lang.String[]
     * 
     * @see #getEstimatedRequiredBytes
     */
    public void setEstimatedRequiredBytes(String[] newEstimatedRequiredBytes) {
        estimatedRequiredBytes = newEstimatedRequiredBytes;
    }

    /**
     * Class objects cached lazily in static fields and shared by all instances; build and the
     * resource lookups fill each one the first time it is needed.
     */
    static Class commonProductActionClass; // class com.syrerio.cmismp.product.actions.CommonProductAction

    static Class exceptionHelperClass; // class com.syrerio.cmismp.util.ExceptionHelper

    static Class installStatusStoreClass; // com.syrerio.cmismp.util.InstallStatusStore

    static Class installStatusItemClass; // com.syrerio.cmismp.util.InstallStatusItem

    static Class progressThreadClass; // com.syrerio.cmismp.util.ProgressThread

    static Class commonNLSResourcesClass; // com.syrerio.cmismp.wizard.panels.CommonNLSResources

    static Class productNLSResourceClass; // com.syrerio.cmismp.product.actions.ProductNLSResource

    /**
     * @param support com.installshield.product.ProductBuilderSupport
     */
    public void build(ProductBuilderSupport support) {
        // Lets the framework register its own parts first; the names added below become extra
        // classes and bundles for the wizard.
        super.build(support);
        try {
            //  Add Service to wizard registry
            support.putRequiredService("fileService");
            // Add classes to the wizard
            if (commonProductActionClass == null) {
                // A missing class becomes NoClassDefFoundError, which is an Error and not an
                // Exception, so the catch at the end does not log it and it leaves build.
                try {
                    commonProductActionClass =
                        Class
                            .forName("com.syrerio.cmismp.product.actions.CommonProductAction");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            // Registers the class by its name so the framework can load it at run time; every
            // helper below follows the same cache-then-register pattern.
            support.putClass(commonProductActionClass.getName());
            if (exceptionHelperClass == null) {
                try {
                    exceptionHelperClass =
                        Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            support.putClass(exceptionHelperClass.getName());
            if (installStatusStoreClass == null) {
                try {
                    installStatusStoreClass =
                        Class.forName("com.syrerio.cmismp.util.InstallStatusStore");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            support.putClass(installStatusStoreClass.getName());
            if (installStatusItemClass == null) {
                try {
                    installStatusItemClass =
                        Class.forName("com.syrerio.cmismp.util.InstallStatusItem");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            support.putClass(installStatusItemClass.getName());
            if (progressThreadClass == null) {
                try {
                    progressThreadClass =
                        Class.forName("com.syrerio.cmismp.util.ProgressThread");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            support.putClass(progressThreadClass.getName());
            if (commonNLSResourcesClass == null) {
                try {
                    commonNLSResourcesClass =
                        Class
                            .forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            // The shared messages class is added as a resource bundle, not as a plain class,
            // because setProgressBarLabel reads label prefixes from it through ResourceBundle.
            support.putResourceBundles(commonNLSResourcesClass.getName());
        } catch (Exception e) {
            // Exceptions from the framework calls are only logged, so build finishes even when
            // some registrations failed.
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(e));
        }
    }

    /**
     * @return com.installshield.product.RequiredBytesTable
     */
    public com.installshield.product.RequiredBytesTable getRequiredBytes()
        throws com.installshield.product.ProductException {
        logEvent(this, "dbg", "Enter getRequiredBytes");
        // Starts from the table the framework computes and adds this action's own estimate on top
        // of it.
        RequiredBytesTable requiredBytes = super.getRequiredBytes();
        try {
            // A malformed or unresolvable size entry raises ProductException; the exit log line is
            // still written before it leaves this method.
            addRequiredBytesToTable(getEstimatedRequiredBytes(), requiredBytes);
        } finally {
            logEvent(this, "dbg", "Exit getRequiredBytes");
        }
        return requiredBytes;
    }

    /**
     * @param cmd java.lang.String
     */
    public void registerInstallCommand(String cmd) {
        // Replaces any command registered earlier; the last value is the one recorded with each
        // outcome.
        installCommand = cmd;
    }

    /**
     * Registers the commands joined with " ; " separators.
     * 
     * @param cmd java.lang.String[]
     */
    public void registerInstallCommand(String[] cmd) {
        // The joined string keeps a trailing separator, e.g. {"a", "b"} gives "a ; b ; ", and an
        // empty array gives "".
        String cmdStr = "";
        for (int i = 0; i < cmd.length; i++) {
            cmdStr = cmdStr + cmd[i] + " ; ";
        }
        installCommand = cmdStr;
    }

    /**
     * @return the registered install command
     */
    public String getInstallCommand() {
        return installCommand;
    }

    /**
     * Default hooks that report success with 0 and no output; a subclass overrides the ones it
     * needs.
     */
    public int exec() {
        return 0;
    }

    public int preExec() {
        return 0;
    }

    public int postExec() {
        return 0;
    }

    /**
     * Returns the registered command, joined form included, so callers see the same text that goes
     * to the status store.
     */
    public String getCommand() {
        return getInstallCommand();
    }

    public String getStdOut() {
        return "";
    }

    public String getStdErr() {
        return "";
    }

    /**
     * @param result java.lang.String
     */
    protected void registerInstallSuccess(String result) {
        // The description is resolved on each call, so the stored item holds the current values of
        // any variables in it, with the result text and the command.
        InstallStatusItem registeredItem =
            InstallStatusStore.getInstallInstance().addInstallSuccess(
                resolveString(getInstallItemDescription()), result,
                installCommand);
        logEvent(this, "dbg", "Registered InstallSuccess for: "
            + registeredItem);
    }

    /**
     * @param error java.lang.String
     */
    protected void registerInstallFailure(String error) {
        InstallStatusItem registeredItem =
            InstallStatusStore.getInstallInstance().addInstallFailure(
                resolveString(getInstallItemDescription()), error,
                installCommand);
        logEvent(this, "dbg", "Registered InstallFailure for: "
            + registeredItem);
    }

    /**
     * @param result java.lang.String
     */
    protected void registerUninstallSuccess(String result) {
        InstallStatusItem registeredItem =
            InstallStatusStore.getInstallInstance().addUninstallSuccess(
                resolveString(getInstallItemDescription()), result,
                installCommand);
        logEvent(this, "dbg", "Registered UninstallSuccess for: "
            + registeredItem);
    }

    /**
     * @param error java.lang.String
     */
    protected void registerUninstallFailure(String error) {
        InstallStatusItem registeredItem =
            InstallStatusStore.getInstallInstance().addUninstallFailure(
                resolveString(getInstallItemDescription()), error,
                installCommand);
        logEvent(this, "dbg", "Registered UninstallFailure for: "
            + registeredItem);
    }

    /**
     * @param itemSizes java.lang.String[]
     * @param table com.installshield.product.RequiredBytesTable
     */
    protected void addRequiredBytesToTable(String[] itemSizes,
            com.installshield.product.RequiredBytesTable table)
            throws com.installshield.product.ProductException {
        // Sums every entry, with no per-key filter, and adds the total at the location the product
        // tree gives for this action.
        long requiredBytes = calculateRequiredBytes(itemSizes);
        logEvent(this, "dbg", "Number of required bytes: " + requiredBytes);
        // A total of zero or less leaves the table unchanged and skips the install location
        // lookup.
        if (requiredBytes > 0) {
            if (table == null) {
                table = new RequiredBytesTable();
            }
            // All the estimated bytes are charged to this action's own install location.
            String locationString = getProductTree().getInstallLocation(this);
            logEvent(this, "dbg", "Install location string: "
                + locationString);
            table.addBytes(locationString, requiredBytes);
        }
    }

    /**
     * @param itemKey java.lang.String
     * @param itemLocations java.util.Map
     * @param itemSizes java.lang.String[]
     * @param table com.installshield.product.RequiredBytesTable
     */
    protected void addRequiredBytesToTable(String itemKey,
            Map itemLocations, String[] itemSizes,
            com.installshield.product.RequiredBytesTable table)
            throws com.installshield.product.ProductException {
        // Only the entry whose key matches itemKey counts, and its bytes go to the location mapped
        // for that key.
        long requiredBytes = calculateRequiredBytes(itemKey, itemSizes);
        logEvent(this, "dbg", "Number of required " + itemKey + " bytes: "
            + requiredBytes);
        if (requiredBytes > 0) {
            // A key with no location in the map is skipped, so its bytes are not counted anywhere.
            String locationString = (String) itemLocations.get(itemKey);
            if (locationString != null) {
                logEvent(this, "dbg", "Location of " + itemKey
                    + " files: " + locationString);
                table.addBytes(locationString, requiredBytes);
            }
        }
    }

    /**
     * @return long
     * @param itemKey java.lang.String
     * @param itemSizes java.lang.String[]
     */
    protected long calculateRequiredBytes(String itemKey, String[] itemSizes)
            throws com.installshield.product.ProductException {
        // Returns 0 when no entry matches the key, or when the first match has no value after "=".
        long requiredBytes = 0;
        try {
            for (int ii = 0; ii < itemSizes.length; ii++) {
                //There may be some token replacement to do in these too
                String sizeString =
                    resolveStringWithValidation(itemSizes[ii]).trim();
                // Each entry is split on "=", and StringTokenizer drops empty tokens, so "bin=100"
                // gives "bin" and "100".
                StringTokenizer st = new StringTokenizer(sizeString, "=");
                // Keys match without regard to case. With {"bin=100", "lib=50"} and key "LIB" the
                // result is 50.
                if (st.hasMoreTokens()
                    && itemKey.equalsIgnoreCase(st.nextToken().trim())) {
                    if (st.hasMoreTokens()) {
                        requiredBytes = Long.parseLong(st.nextToken().trim());
                    }
                    // Stops at the first matching key, so a later duplicate of the same key is
                    // ignored even when the first one had no value.
                    break;
                }
            }
        } catch (NumberFormatException ex) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ex));
            // Both parse and resolve failures are logged in full and then raised as
            // ProductException with code 601.
            throw new ProductException(601,
                "Could not format required bytes value!");
        } catch (StringResolverException ex) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ex));
            throw new ProductException(601, "Could resolve string!");
        }
        return requiredBytes;
    }

    /**
     * @return long
     * @param itemSizes java.lang.String[]
     */
    protected long calculateRequiredBytes(String[] itemSizes)
            throws com.installshield.product.ProductException {
        // Unlike the keyed overload, this sums every entry whatever its key, e.g. {"300", "x=200"}
        // gives 500.
        long requiredBytes = 0;
        try {
            for (int ii = 0; ii < itemSizes.length; ii++) {
                //There may be some token replacement to do in these too
                String sizeString =
                    resolveStringWithValidation(itemSizes[ii]).trim();
                // Because empty tokens are dropped, "=5" counts as a single token and adds 5.
                StringTokenizer st = new StringTokenizer(sizeString, "=");
                int numTokens = st.countTokens();
                switch (numTokens) {
                // Blank entries add nothing.
                case 0:
                    break;
                // A bare number with no key is added as it is.
                case 1:
                    //Take the default
                    String tok = st.nextToken().trim();
                    requiredBytes += Long.parseLong(tok);
                    break;
                default:
                    //Take the second token, which would be after the =
                    tok = st.nextToken();
                    tok = st.nextToken().trim();
                    requiredBytes += Long.parseLong(tok);
                    break;
                }
            }
        } catch (NumberFormatException ex) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ex));
            throw new ProductException(601,
                "Could not format required bytes value!");
        } catch (StringResolverException ex) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(ex));
            throw new ProductException(601, "Could resolve string!");
        }
        return requiredBytes;
    }

    /**
     * @param psa com.installshield.product.ProductActionSupport
     */
    protected void setProgressBarLabel(com.installshield.product.ProductActionSupport psa) {
        // Shows the resolved description alone, with no bundle prefix, then tries to start the
        // progress thread.
        String progressStr = resolveString(getInstallItemDescription());
        // If there is no text to display, then do nothing
        if (progressStr.length() <= 1)
            return;
        if (progressStr != null) {
            psa.getOperationState().setStatusDetail(progressStr);
            // Write install progress to log file.
            writeProvisioningLog(progressStr);

        }
        // When the estimated time is below MINTIMETOINSTALL this sets only the label and starts no
        // thread.
        startProgressBar(psa);
    }

    /**
     * @param psa com.installshield.product.ProductActionSupport
     * @param keyPrefix java.lang.String
     */
    protected void setProgressBarLabel(ProductActionSupport psa,
            String keyPrefix) {

        // With no extra text the label is "prefix description", with no parenthesis.
        setProgressBarLabel(psa, keyPrefix, null);
    }

    /**
     * @param psa com.installshield.product.ProductActionSupport
     * @param keyPrefix java.lang.String
     * @param addlVar java.lang.String
     */
    protected void setProgressBarLabel(ProductActionSupport psa,
            String keyPrefix, String addlVar) {

        // A resolved description of one character or less ends the call at once: no label, no log
        // line and no progress thread.
        String progressStr = resolveString(getInstallItemDescription());
        // If there is no text to display, then do nothing
        if (progressStr.length() <= 1)
            return;
        // If the lookup below throws, the prefix stays empty. A missing key instead comes back as
        // keyPrefix itself through getResourceBundleString's fallback.
        String baseStr = "";
        try {
            // The static class cache is filled here too, so this works even if build never ran in
            // this JVM.
            Class baseClass = commonNLSResourcesClass;
            if (baseClass == null) {
                try {
                    baseClass =
                        Class
                            .forName("com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                commonNLSResourcesClass = baseClass;
            }
            baseStr = getResourceBundleString(baseClass.getName(), keyPrefix);
        } catch (Exception e) {
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(e));
        }
        if (progressStr != null) {
            // With prefix "Installing", description "Database" and addlVar "step 2", the label is
            // "Installing Database (step 2 )".
            if (addlVar != null && addlVar.length() >= 1) // If we have any additional variable
                    // information to add
                    {
                psa.getOperationState().setStatusDetail(
                    baseStr + ' ' + progressStr + " (" + addlVar + " )");
                // Write install progress to log file.
                writeProvisioningLog(baseStr + ' ' + progressStr + " ("
                    + addlVar + " )");
            } else{
                // The same text goes to the wizard's status detail and to the optional progress
                // file, so the two stay in step.
                psa.getOperationState().setStatusDetail(baseStr + ' ' + progressStr);
                // Write install progress to log file.
                writeProvisioningLog(baseStr + ' ' + progressStr);
            }
        }

        // Runs whichever branch set the label; the thread itself depends only on
        // estimatedTimeToInstall.
        startProgressBar(psa);

    }

    protected void updateProgressBar(ProductActionSupport psa) {
        // Progress is only ended here; nothing is advanced, and the psa argument is not read.
        stopProgressBar();
    }

    protected void startProgressBar(ProductActionSupport psa) {

        int totalTimeToInstall = getEstimatedTimeToInstall();

        // With the default estimate of 1 this always returns, so subclasses must set an estimate
        // of at least 100 to get a timed progress thread.
        if (totalTimeToInstall < MINTIMETOINSTALL)
            return; //Too short to need a progress thread

        // The thread is built from this action, the support object and the total estimate, and
        // this reference is what stopProgressBar later uses.
        progressThread = ProgressThread.getProgressThread(this, psa,
            totalTimeToInstall);

        try {
            // A failure to start the thread is logged at debug level only and does not stop the
            // action.
            progressThread.start();
        } catch (Exception e) {
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(e));
        }
    }

    protected void stopProgressBar() {
        logEvent(this, "dbg", "stopping progressThread.");
        // Does nothing when no thread was ever started; only the latest started thread is stopped.
        if (progressThread != null)
            progressThread.stopProgressThread();
    }

    protected String getResourceBundleString(String resourceClassName,
            String key) {

        String strReturned;

        try {

            // The bundle is looked up by the class name, so a class such as the shared messages
            // class can serve as the bundle.
            ResourceBundle resHandle;

            // Get resource bundle by its class name
            resHandle = ResourceBundle.getBundle(resourceClassName);

            // Set return object
            strReturned = resHandle.getString(key);

        } catch (Exception ex) {
            // If true, resource bundle tag has not been found. Hence,
            // return the original text!
            strReturned = key;
            // Any failure, a missing bundle or a missing key, returns the key itself, so callers
            // always get a non-null string when the key is non-null.
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(ex));

        }

        return (strReturned);
    }

    protected String getString(String key) {
        try {
            // The bundle is cached only after getBundle succeeds, so a failed load is tried again
            // on the next call.
            if (productBundle == null) {
                Class baseClass = productNLSResourceClass;
                if (baseClass == null) {
                    try {
                        baseClass =
                            Class
                                .forName("com.syrerio.cmismp.product.actions.ProductNLSResource");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    productNLSResourceClass = baseClass;
                }
                productBundle = ResourceBundle.getBundle(baseClass.getName());
            }
            // A missing key throws here and lands in the catch, which returns the key itself.
            return productBundle.getString(key);
        } catch (Exception ex) {
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(ex));
            return key;
        }
    }

    public String getString(String key, Object values[]) {
        String retVal = key;
        try {
            // The pattern comes from the product bundle, or is the key itself when no entry
            // exists. With pattern "Installing {0}" and values {"db"} the result is "Installing
            // db".
            MessageFormat mf = new MessageFormat("");
            mf.applyPattern(getString(key));
            retVal = mf.format(values);
        } catch (Throwable t) {
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(t));
        }
        // On any Throwable, such as an invalid pattern, the raw key is returned without any
        // formatting.
        return retVal;

    }

    protected String getResourceBundleString(String resourceClassName,
            String key, Object values[]) {

        String retVal = key;
        try {
            MessageFormat mf = new MessageFormat("");
            // Same as getString with values, but the pattern is read from the named bundle class
            // instead of the product bundle.
            mf.applyPattern(getResourceBundleString(resourceClassName, key));
            retVal = mf.format(values);
        } catch (Throwable t) {
            logEvent(this, "dbg", ExceptionHelper
                .convertStackTraceToString(t));
        }
        return retVal;
    }

    protected String getResolvedString(String prop)
            throws ProductException {

        try {
            // Resolve failures become ProductException code 601, the same code the size parsers
            // use.
            return resolveStringWithValidation(prop);
        } catch (com.installshield.util.StringResolverException sre) {
            // Catch StringResolverException
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(sre));
            throw new ProductException(601,
                "Failure to resolve string");
        }
    }

    private void writeProvisioningLog(String progressStr) {
        // Use wizard interface to create/write generic file.
        // Get parameter value for file name from system properties
        String filename = System.getProperty("progressLogFile.filename");
        // Progress lines are written to a file only when this system property is set and is not
        // empty.
        if (filename == null || filename.length() < 1) {
            return;
        }
        // If we get to here there is a filename so log the progress
        logEvent(this, "dbg", "Writing progress to " + filename);
        // Uses the file service that build registers as required; any failure is logged and the
        // install goes on.
        try {
            // Get wizard FileService handle and use it to write progress log
            FileService fService =
                (FileService) this.getService("fileService");
            String lineToArray[] = {
              progressStr
            };
            logEvent(this, "dbg", "Progress line: " + progressStr);
            // The first line creates the file and later lines are appended, so one file holds the
            // progress of all actions in a run.
            if (!fService.fileExists(filename)) {
                logEvent(this, "dbg", "Creating progress file " + filename);
                fService.createAsciiFile(filename, lineToArray);
            } else {
                logEvent(this, "dbg", "Updating progress file " + filename);
                fService.appendToAsciiFile(filename, lineToArray);
            }
        } catch (Exception e) {
            logEvent(this, "err", ExceptionHelper
                .convertStackTraceToString(e));
        }
    }

    /**
     * Parses the given string and masks any tokens that carry sensitive data.
     */
    public String makeSecure(String stringToSecure) {
        // Tokens are split on whitespace and joined back with single leading spaces, so the output
        // starts with a space and loses the original spacing.
        StringBuffer buffer = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(stringToSecure);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            int longPasswordIndex = 0;
            // check for a token with @password
            longPasswordIndex = token.indexOf("@Password");
            // "@Password" is tested before "Password" because any token holding the first also
            // holds the second, and the two get different replacement text.
            if (longPasswordIndex >= 0) {
                buffer.append(" @Password@=...");
                continue;
            }
            // check for a token with Password
            longPasswordIndex = token.indexOf("Password");
            // The whole token is replaced, e.g. "Password=x" or "dbPassword=x" both become "
            // Password=...", so the value after "=" is not kept.
            if (longPasswordIndex >= 0) {
                buffer.append(" Password=...");
                continue;
            }
            // check for PD_ADMIN_PW variable
            longPasswordIndex = token.indexOf("PD_ADMIN_PW");
            if (longPasswordIndex >= 0) {
                buffer.append(" PD_ADMIN_PW=...");
                continue;
            }
            // check for DMS admin password
            longPasswordIndex = token.indexOf("dmsDBAdminPW");
            if (longPasswordIndex >= 0) {
                buffer.append(" dmsDBAdminPW=...");
                continue;
            }
            // check for DMS user password
            longPasswordIndex = token.indexOf("dmsDBUserPW");
            if (longPasswordIndex >= 0) {
                buffer.append(" dmsDBUserPW=...");
                continue;
            }
            // check for @RP@ token
            longPasswordIndex = token.indexOf("@RP@");
            if (longPasswordIndex >= 0) {
                buffer.append(" @RP@=...");
                continue;
            }
            // Tokens with no listed marker are copied unchanged; "user=a Password=x" gives "
            // user=a Password=...".
            buffer.append(' ' + token);
        }
        // Input with no tokens, empty or only whitespace, is returned as it was given.
        if (buffer.length() > 0) {
            return buffer.toString();
        } else {
            return stringToSecure;
        }
    }
}
