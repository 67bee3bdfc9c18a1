/*
 * Collects, validates and stores the base settings an installer panel needs: the password of the
 * tlmsrv service account, plus customer name, admin host, port, division and TMR name. On entry,
 * queryEnter runs evalBaseStatus and setActiveFeatures, then asks BaseConfigDefault.defaultConfig
 * which fields are editable and what their defaults are. On leaving, queryExit copies the typed
 * values, checks them with checkParameters and checkUserPass, and shows any error. In silent mode,
 * execute repeats the same checks and ends the process on failure. A platform-specific helper
 * executable, bundled by build and extracted at run time, reports whether the account exists and
 * whether a password is accepted. The panel exposes the password in encrypted and hashed forms.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.BaseConfigDefault;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.UserManager;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.product.ProductException;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BaseConfig extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2003-2008. All rights reserved.";

    /**
     * Zero marks "not evaluated yet" for baseStatus and is the starting value of
     * previousConfStatus.
     */
    private static final int DEFAULT_CONF_STATUS = 0x00000000;

    /**
     * Holds an unresolved expression; migrationStatus resolves it on every call and treats only
     * "true" (any case) as a migration.
     */
    private String isMigration;

    /**
     * Set by evalBaseStatus: 1 when neither admin nor runtime is installed, 2 when only admin is
     * installed, 3 when runtime is installed and a migration is running; otherwise it keeps its
     * previous value, so queryEnter keeps re-evaluating while it stays 0.
     */
    private int baseStatus = 0;


    private String installType;

    /**
     * Starts true and is cleared by evalBaseStatus when the helper exits with 2 or cannot be
     * launched (-1); needToCreateTlmsrvUser and the password checks branch on it.
     */
    private boolean userExists = true;

    /**
     * Counts checkUserPass test-account attempts so each attempt uses a new name, such as tlmtest1
     * and then tlmtest2.
     */
    private int iteration = 0;

    /**
     * Last code returned by defaultConfig in queryEnter; a different new code makes queryEnter
     * reload the defaults over the typed values.
     */
    private int previousConfStatus = DEFAULT_CONF_STATUS;

    private boolean statusIsEqual = true;

    private String encryptTlmsrvPwd = "";

    private String encryptTlmsrvPwdMD5 = "";

    private String encryptTlmsrvPwdMigr = "";
    
    private String tlmsrvPwd = "" ;

    private boolean specifySecurity = false;
    
    private String organizationName = null;
    
    private String adminHost = null;
    
    private String port = null;
    
    private String division = null;
    
    private String tmrName =  null;

    /**
     * Per-field flags filled by defaultConfig, where 1 means the field is editable and must be
     * validated; indexes 1, 2, 3, 6 and 7 are customer, admin host, port, division and TMR name.
     * The array stays all zero until queryEnter sees a code other than 0.
     */
    int[] currentValueStates = new int[9];

    /**
     * Path prefix of the helper executables; a platform suffix from platfomEXT is appended to it,
     * and build replaces it with its resolved form.
     */
    private String command = "";

    /**
     * Order matters: getProcessRuntimeLocation picks entries by index, so 0 is AIX, 1 Windows, 2
     * Linux on arch 1, 3 Solaris, 4 HP, 5 other Linux, 6 Linux on arch 2 and 7 Linux on arch 3.
     */
    private String[] platfomEXT = { "AIX", "WIN.exe", "Linux390", "Solaris",
            "HPUX", "Linux", "LinuxPPC", "LinuxAMD" };

    /**
     * Last process built by createProcessExec; getReturnValue reads its exit code.
     */
    private ProcessExec processExec = null;

    /**
     * Command-line arguments for the helper: account name, then password. createProcessExec
     * overwrites element 1 with any non-empty password, so a later call with an empty password
     * reuses the value stored there.
     */
    private String[] arguments = { "tlmsrv", "dummy_password" };

    private static final String PRODUCT_URL = "/product.xml";

    /**
     * Cached lazily by getProductService.
     */
    private ProductService service = null;

    /**
     * Both feature flags are refreshed from the product tree by setActiveFeatures before each
     * defaultConfig call.
     */
    private boolean adminFeatureActive = false;

    private boolean adminDbFeatureActive = false;

    /**
     * Unresolved expression read by integrationActive; the default "false" resolves to no
     * integration.
     */
    private String enableIntegration = "false";

    // ---------------------------------
    // OPTIONS FILE GENERATION METHODS
    // ---------------------------------
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int optionsType) {

        // Six entries in fixed order: password, customer, port, admin host, division, TMR name.
        OptionsTemplateEntry[] tempEntries = new OptionsTemplateEntry[6];

        String pwdValue;
        String optionsFileTemplateValue = null;

        // Computed once and used as the value of every entry when optionsType is 1.
        optionsFileTemplateValue = getOptionsFileTemplateValueStr();

        // Any other optionsType writes the current field values, and the password is written from
        // tlmsrvPwd as typed, not in its encrypted form.
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            pwdValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            pwdValue = getTlmsrvPwd();
        }

        // Each entry emits a line of the form -W <beanId>.<property>="value"; for bean id base and
        // value abc this gives -W base.tlmsrvPwd="abc". The property part must match a setter on
        // this bean so a silent install can set it back. A null value is written as the text
        // "null" inside the quotes.
        tempEntries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("base.password"), " ", "-W " + getBeanId()
                + ".tlmsrvPwd=" + '"' + pwdValue + '"');

        String customerNameValue;
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            customerNameValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            customerNameValue = getOrganizationName();
        }

        tempEntries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("runtimeConfig.customer"), " ", "-W "
                + getBeanId() + ".organizationName=" + '"' + customerNameValue
                + '"');

        String portValue;
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            portValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            portValue = getPort();
        }
        // The port entry comes before the admin host entry even though admin host is read later in
        // the panel checks.
        tempEntries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("r2aComm.port"), " ", "-W " + getBeanId()
                + ".port=" + '"' + portValue + '"');

        String commadminHostValue;
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            commadminHostValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            commadminHostValue = getAdminHost();
        }

        tempEntries[3] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("r2aComm.adminHost"), " ", "-W " + getBeanId()
                + ".adminHost=" + '"' + commadminHostValue + '"');

        
        String divisionValue;
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            divisionValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            divisionValue = this.getDivision() ;
        }
        // Division and TMR name are written from getDivision and getTmrName, which have matching
        // setters for silent input.
        tempEntries[4] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("base.division"), " ", "-W " + getBeanId()
                + ".division=" + '"' + divisionValue + '"');

       
        
        String tmrNameValue;
        if (optionsType == 1) {
            // Generate Silent Options File Template from Live Panels
            tmrNameValue = optionsFileTemplateValue;
        } else {
            // Generate Options File Template from State File
            tmrNameValue = this.getTmrName() ;
        }
        tempEntries[5] = new OptionsTemplateEntry(ConsumeTLMNLSResources
                .getSTRString("base.tmrname"), " ", "-W " + getBeanId()
                + ".tmrName=" + '"' + tmrNameValue + '"');

       
        return tempEntries;
    }

    // -------------------------
    // PANEL METHODS OVERRIDDEN
    // -------------------------

    // UI class related
    private BaseConfigImpl getUIImplementor() {
        // The panel's UI implementation must be a BaseConfigImpl; any other implementation makes
        // this cast throw ClassCastException.
        return (BaseConfigImpl) getWizardPanelImpl();
    }

    // Build method
    public void build(WizardBuilderSupport builder) {
        // Runs at build time and packs the helper binaries and required services into the
        // installer archive.
        builder.putRequiredService("registryService");
        File fileExe = null;
        try {
            // The resolved prefix is stored back into command, so later run-time lookups append
            // suffixes to the resolved path.
            command = resolveString(command);
            // Every platform binary is bundled under the key beanId/fileName;
            // getProcessRuntimeLocation reads it back with the same key, so both places must build
            // the key the same way.
            for (int i = 0; i < platfomEXT.length; i++) {
                builder.logEvent(this, "dbg", "Adding " + command
                        + platfomEXT[i] + " to the archive.");
                fileExe = new File(command + platfomEXT[i]);
                builder.putResource(command + platfomEXT[i], getBeanId()
                        + File.separator + fileExe.getName());
            }
            builder.putRequiredService("fileService");
            builder.putClass(getClass().getName());
        } catch (FileNotFoundException f) {
            builder
                    .logEvent(this, "err", "Unable to find file " + fileExe);
        } catch (Exception e) {
            builder.logEvent(this, "err", "Unable to build "
                    + getClass().getName());
        }
    }

    // Exit query
    public boolean queryExit(WizardBeanEvent event) {
        // The values must be copied from the UI before validation, because checkParameters reads
        // only the fields.
        logEvent(this, "msg2", "Start queryExit()");
        BaseConfigImpl ui = getUIImplementor();

        setPanelValues(ui);
        StringBuffer errorMessage = new StringBuffer("");
        boolean result;
        // Validation stops at the first failing check; any message it appended is shown below,
        // whatever the result.
        result = checkParameters(ui, errorMessage);

        if (errorMessage.length() != 0) {
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.WizardXResources",
                    "UserInputPanel.title"), errorMessage.toString(),
                    4);
        }

        // Listeners are disabled only when leaving is allowed; on failure the panel stays open
        // with listeners still active.
        if (result) {
            ui = getUIImplementor();
            if (ui != null) {
                ui.disableListeners();
            }
        }

        logEvent(this, "msg2", "Stopt queryExit()");

        return result;
    }

    // Entering query
    public boolean queryEnter(WizardBeanEvent event) {
        // Decides editable fields and defaults each time the panel is shown; always returns true,
        // so the panel is never skipped.
        logEvent(this, "msg2", "Start queryEnter");

        // The helper and install checks run only while baseStatus is still unevaluated.
        if (baseStatus == DEFAULT_CONF_STATUS) {
            evalBaseStatus();
        }

        String installTypeResolved = resolveString(installType);

        // defaultConfig fills both local arrays: default strings and editable flags, indexed by
        // field.
        String defaultValueStates[] = new String[9];

        // This local shadows the field; it is copied into the field only when the configuration
        // code changes.
        int currentValueStates[] = new int[9];

        setActiveFeatures();

        int baseConfStatus = BaseConfigDefault.defaultConfig(
                migrationStatus(), integrationActive(), adminDbFeatureActive,
                baseStatus, adminFeatureActive, installTypeResolved,
                defaultValueStates, currentValueStates);

        // For example, a first entry that returns code 5 (previous 0) loads the defaults. Coming
        // back with code 5 again keeps what the user typed, and a change to code 7 reloads the
        // defaults over it.
        statusIsEqual = (baseConfStatus == previousConfStatus);

        if (!statusIsEqual) {
            this.currentValueStates = currentValueStates;
            previousConfStatus = baseConfStatus;
            organizationName = resolveString(defaultValueStates[1]);
            division = resolveString(defaultValueStates[6]);
            adminHost = resolveString(defaultValueStates[2]);
            port = defaultValueStates[3];
            division = resolveString(defaultValueStates[6]);
            tmrName = resolveString(defaultValueStates[7]);
        }

        logEvent(this, "msg2", "Stop queryEnter");

        return true;
    }

    // Execute
    public void execute(WizardBeanEvent event) {
        // Silent-install path: it recomputes everything and validates without the UI, ending the
        // process on any invalid field.
        logEvent(this, "msg2", "Start execute()");
        int errorAccumulator = 0;
        // Unlike queryEnter, the status is re-evaluated on every run.
        evalBaseStatus();
        StringBuffer errorMessage = new StringBuffer();
        String installTypeResolved = resolveString(installType);

        String defaultValueStates[] = new String[9];

        int currentValueStates[] = new int[9];

        setActiveFeatures();

        // The code is not compared here; the fresh local flags decide which fields are validated
        // and which take their default.
        BaseConfigDefault.defaultConfig(
                migrationStatus(), integrationActive(), adminDbFeatureActive,
                baseStatus, adminFeatureActive, installTypeResolved,
                defaultValueStates, currentValueStates);

        // Encryption happens before validation, so the encrypted getters hold values even if
        // validation then exits.
        encryptPasswords();

        // Only the format check and the system password check apply here; no confirmation match or
        // test account is tried in silent mode.
        if (!Validator.checkPassword(tlmsrvPwd, errorMessage)) {
            logEvent(this, "err", "Wrong password format.");
            errorAccumulator = 1;
        }

        // check the password only if we are looking for an existing account;
        // if the user does not exist just go on, the cygwin will create it
        // by himself (hopefully)
        if (userExists && isLocalDB()) {

            if (!isPasswordCorrect(tlmsrvPwd)) {
                logEvent(this, "err", "Password incorrect.");
                errorMessage.append(LocalizedStringResolver.resolve(
                        "InstallMessageEWI", "passwdsIncorrect"));
                errorAccumulator = 1;
            }
        }

        // When a field is not editable, any value from the options file is replaced by the
        // default.
        if (currentValueStates[1] == 1) {
            if (!Validator.checkNotNullField("runtimeConfig.customer",
                    organizationName, errorMessage)) {
                logEvent(this, "err", "Customer Name is missing");
                errorAccumulator = 1;
            }
        } else
            organizationName = resolveString(defaultValueStates[1]);

        if (currentValueStates[2] == 1) {
            if (!Validator.checkNotNullField("r2aComm.adminHost", adminHost,
                    errorMessage)) {
                logEvent(this, "err", "Missing Host Name.");
                errorAccumulator = 1;
            } else if (false == Validator
                    .checkHostName(adminHost, errorMessage)) {
                logEvent(this, "err", "Error Invalid Character.");
                errorAccumulator = 1;
            }
        } else
            adminHost = resolveString(defaultValueStates[2]);

        if (currentValueStates[3] == 1) {
            if (false == Validator.checkPort(port, errorMessage)) {
                logEvent(this, "err", "Wrong port number.");
                errorAccumulator = 1;
            }
        } else
            port = defaultValueStates[3];

        if (currentValueStates[6] == 1) {
            if (!Validator.checkNotNullField("integration.division", division,
                    errorMessage)) {
                logEvent(this, "err", "Division is missing");
                errorAccumulator = 1;
            }
        } else
            division = defaultValueStates[6];

        if (currentValueStates[7] == 1) {
            if (!Validator.checkNotNullField("intergration.tmrname", tmrName,
                    errorMessage)) {
                logEvent(this, "err", "TMR name is missing");
                errorAccumulator = 1;
            }
        } else
            tmrName = defaultValueStates[7];

        // Any failed check ends the run: the wizard exits with 1001 and then the JVM exits with
        // the same code.
        if (errorAccumulator != 0) {
            logEvent(this, "err",
                    "Fatal Error - Field(s) not valid for silent installation: "
                            + errorMessage);
            getWizard().exit(1001);
            System.exit(1001);
        }

        logEvent(this, "msg2", "Stop execute()");
    }

    // ----------------------------
    // NON-PANEL UI RELATED METHODS
    // ----------------------------

    public void evalBaseStatus() {

        // Runs the helper with the stored arguments; executeProcess returns -1 when the helper
        // cannot be launched.
        int return_value = 0;

        return_value = executeProcess("");

        // initialize variables
        if ((return_value == -1) || (return_value == 2))
            userExists = false;
        else
            userExists = true;

        logEvent(this, "msg1", "Return value " + return_value
                + " means: User already exists = " + userExists);

        // One condition object is reused: version "0" is set once, and only the bean id changes
        // between the admin and runtime checks.
        AlreadyInstalledCondition cond = new AlreadyInstalledCondition();
        cond.setCheckVersion("0");
        cond.setWizardBean(this);

        // We make sure that the Software has been alrady installed.
        cond.setBeanID("admin");
        boolean adminExists = cond.evaluateTrueCondition();

        cond.setBeanID("runtime");
        boolean runtimeExists = cond.evaluateTrueCondition();

        // Peparing migration status
        if (!runtimeExists && !adminExists) {
            baseStatus = 1;
        } else if (!runtimeExists && adminExists) {
            baseStatus = 2;
        } else if (migrationStatus()) {
            baseStatus = 3;
        }
        logEvent(this, "dbg", "baseStatus = " + baseStatus);
    }

    // Get the value of the input the user has previously inputed by means of
    // the
    // GUI. Valid for post-GUI phase
    private void setPanelValues(BaseConfigImpl ui) {
        // Also reads the security checkbox, which no check below uses.
        tlmsrvPwd = ui.getItlmPwdField();
        specifySecurity = ui.getSpecifySecurityCheckbox();
        organizationName = ui.getCustomerNameField();
        adminHost = ui.getAdminHostField();
        port = ui.getPortField();
        division = ui.getDivisionField();
        tmrName = ui.getTmrNameField();
    }

    // check the consistency of the data provided by the user
    private boolean checkParameters(BaseConfigImpl ui, StringBuffer errorMessage) {
        // The account check comes first; each later field is checked only when its flag is 1, and
        // the first failure returns false.
        if (false == checkUserPass(ui, errorMessage)) {
            return false;
        }
        // everything else
        if (currentValueStates[1] == 1) {
            if (!Validator.checkNotNullField("runtimeConfig.customer",
                    organizationName, errorMessage)) {
                logEvent(this, "err", "Customer Name is missing");
                return false;
            }
        }

        if (currentValueStates[2] == 1) {
            if (!Validator.checkNotNullField("r2aComm.adminHost", adminHost,
                    errorMessage)) {
                logEvent(this, "err", "Host Name is missing");
                return false;
            } else if (false == Validator
                    .checkHostName(adminHost, errorMessage)) {
                logEvent(this, "err", "Error Invalid Character.");
                return false;
            }
        }

        if (currentValueStates[3] == 1) {
            if (false == Validator.checkPort(port, errorMessage)) {
                logEvent(this, "err", "Wrong port number.");
                return false;
            }
        }

        if (currentValueStates[6] == 1) {
            if (!Validator.checkNotNullField("integration.division", division,
                    errorMessage)) {
                logEvent(this, "err", "Division is missing");
                return false;
            }
        }

        if (currentValueStates[7] == 1) {
            if (!Validator.checkNotNullField("intergration.tmrname", tmrName,
                    errorMessage)) {
                logEvent(this, "err", "TMR name is missing");
                return false;
            }
        }

        logEvent(this, "dbg", "checkParameters return: true");
        return true;
    }

    // Before validating the other fields, check the consistency username
    // /
    // password: password, confirm password and current system password.
    // Username is not editable in the current implementation but it might
    // be in the future and so there is no need to change the flow of the
    // validation.
    private boolean checkUserPass(BaseConfigImpl ui, StringBuffer errorMessage) {

        // The format is checked first, so the more costly account checks run only on well-formed
        // passwords.
        if (!Validator.checkPassword(tlmsrvPwd, errorMessage)) {
            logEvent(this, "err", "Wrong password format.");
            return false;
        }

        // The account is missing and will be created, so there is no system password to compare
        // with; the confirmation field must match instead.
        if (needToCreateTlmsrvUser()) {
            // If the user doesn't exist and we need to create it,
            // we check that the confirmation password matches the
            // password.
            if (!Validator.matchPassword(tlmsrvPwd, ui.getItlmConfirmPwdField(), errorMessage)) {
                logEvent(this, "err", "The specified passwords are not equal.");
                return false;
            }
            
            // Interp type 3 is the type mapped to HP in getProcessRuntimeLocation; the trial
            // account creation is skipped there.
            if (OSInfo.getInstance().getInterpType() != 3) {
                // even if there is no user, if a previous installation of TLM
                // was present and then deleted, the user might not be abble to
                // be created again, so try to create it, then 
                // delete it if it was created.
                iteration= iteration +1;
                StringBuffer tmpUser = new StringBuffer("tlmtest");
                tmpUser.append(iteration);
                String tempLog = tmpUser.toString();
                
                UserManager tmpUManager = new UserManager(tempLog);
                try {
                    logEvent(this, "msg2", "Going to create a fake user to test: " + tempLog);
                    // A failure in either the create or the delete step lands in the same catch
                    // and blocks leaving the panel.
                    tmpUManager.createUser(tlmsrvPwd);//tmp user with the same password as tlmsrv
                    tmpUManager.deleteUser();
                } catch (ProductException e) {
                    //there is a problem creating and deleting the fake user.
                    //signal it to the user and return false.
                    logEvent(this, "err", "Could not create the tlmsrv user.");

                    errorMessage.append(LocalizedStringResolver.resolve(
                            "InstallMessageEWI", "check.userError"));
                    return false;
                }
            }
        } else {            
            // The user exists and we should check that the password
            // is correct.
            if (userExists && isLocalDB()) {
                if (!isPasswordCorrect(tlmsrvPwd)) {
                    logEvent(this, "err", "Password incorrect.");
                    errorMessage.append(LocalizedStringResolver.resolve(
                            "InstallMessageEWI", "passwdsIncorrect"));
                    return false;
                }
            }
        }
        // return true if everything goes ok
        return true;
    }

    /**
     * True if either adminDB.active or adminDB.installed resolves to "true", ignoring case;
     * needToCreateTlmsrvUser looks only at adminDB.active.
     */
    private boolean isLocalDB() {
        return ((resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) || (resolveString(
                "$P(adminDB.installed)").equalsIgnoreCase("true")));
    }

    /**
     * Returns the admin flag as last set by setActiveFeatures.
     */
    public boolean serversSelected() {
        return adminFeatureActive;
    }

    /**
     * Unlike isLocalDB, this comparison is case-sensitive, so "TRUE" gives false.
     */
    public boolean adminDBActive() {
        return (resolveString("$P(adminDB.active)").equals("true"));
    }

    /**
     * Reads the product tree with its "active" attribute; on ServiceException both flags keep
     * their previous values.
     */
    private void setActiveFeatures() {
        ProductTree tree = null;

        try {
            tree = getProductService().getSoftwareObjectTree(PRODUCT_URL,
                    new String[] { "active" });

            ProductFeature adminFeature = (ProductFeature) tree.getBean("admin");
            adminFeatureActive = (adminFeature.isActive()) ? true : false;

            ProductFeature adminDbFeature = (ProductFeature) tree
                    .getBean("adminDB");
            adminDbFeatureActive = (adminDbFeature.isActive()) ? true : false;

        } catch (ServiceException s) {
            logEvent(this, "err", s);
        }
        logEvent(this, "msg1", "adminFeatureActive value = "
                + adminFeatureActive + " adminDbFeatureActive value = "
                + adminDbFeatureActive);

    }

    /**
     * Looked up once and cached; if the lookup fails the field stays null and the lookup is
     * retried on the next call.
     */
    private ProductService getProductService() {
        if (null == service) {
            try {
                service = (ProductService) getService("productService");
            } catch (ServiceException e) {
                logEvent(this, "err", LocalizedStringResolver.resolve(
                        "com.installshield.product.i18n.ProductResources",
                        "errorOccured")
                        + e);
            }
        }
        return service;
    }

    /**
     * Builds and runs the helper synchronously and returns its exit code, or -1 when any exception
     * occurs while building or running it.
     */
    private int executeProcess(String userPwd) {

        int return_value = -1;

        try {

            processExec = createProcessExec(userPwd);
            processExec.executeProcess();
            return_value = getReturnValue();
        } catch (ProcessExecException ex) {
            logEvent(this, "err", "Exception Error launching process" + ex);
        } catch (Exception e) {
            logEvent(this, "err", "Exception " + e);
        }

        logEvent(this, "msg1", "Return Value: " + return_value);

        return return_value;
    }

    /**
     * Creates a ProcessExec object instance
     * 
     * @param userPwd
     *            The credentials to pass to the process.
     */
    protected ProcessExec createProcessExec(String userPwd) {

        // Extraction failures come through as ServiceException and are only logged here.
        try {
            String execCommand = getProcessRuntimeLocation();

            logEvent(this, "msg1", "execCommand: " + execCommand);

            // An empty password leaves element 1 of arguments as it is.
            if (!userPwd.equals("")) {
                arguments[1] = userPwd;
            }

            processExec = new ProcessExec(execCommand, arguments);

        } catch (ServiceException e) {
            logEvent(this, "err", "Exception " + e);

        }
        return processExec;
    }

    /**
     * 
     * @return InstallShield exit code of the executed process
     */
    public int getReturnValue() {
        // Returns 0 when no process has been created yet.
        return (processExec != null) ? processExec.getExitCode() : 0;
    }

    /**
     * Only exit code 1 means the password was accepted; 2, -1 and any other code count as wrong.
     */
    private boolean isPasswordCorrect(String userPwd) {

        int return_value = this.executeProcess(userPwd);

        if (return_value == 1)
            return true;
        else
            return false;
    }

    /**
     * Looks for the executable matching the current OS, extracts it to a
     * temporary file and makes it executable.
     * 
     * @return the path of the extracted executable.
     */

    private String getProcessRuntimeLocation() throws ServiceException {
        // Maps the OS and architecture to a suffix index; for example, interp type 4 with arch
        // type 2 picks entry 6. An unmatched interp type leaves fileName null, so new File(null)
        // throws NullPointerException, which executeProcess turns into -1.
        OSInfo osInfo = OSInfo.getInstance();

        String fileName = null;

        // AIX
        if (osInfo.getInterpType() == 1) {
            fileName = command + platfomEXT[0];
        }

        // Windows
        if (osInfo.getInterpType() == 0) {
            fileName = command + platfomEXT[1];
        }

        // Linux
        if (osInfo.getInterpType() == 4) {
            if (osInfo.getArchType() == 1) {
                fileName = command + platfomEXT[2];
            } else {
                if (osInfo.getArchType() == 2) {
                    fileName = command + platfomEXT[6];
                } else {
                    if (osInfo.getArchType() == 3) {
                        fileName = command + platfomEXT[7];
                    } else {
                        fileName = command + platfomEXT[5];
                    }
                }
            }
        }

        // SOLARIS
        if (osInfo.getInterpType() == 2) {
            fileName = command + platfomEXT[3];
        }

        // HP
        if (osInfo.getInterpType() == 3) {
            fileName = command + platfomEXT[4];
        }

        // Only the bare file name is used, because build stored each resource under beanId plus
        // that name.
        File execFile = new File(fileName);
        String execFileName = execFile.getName();
        String extractedExecFileName;
        try {
            // Copies the bundled resource into a new temporary file and returns the path of that
            // file.
            extractedExecFileName = FileUtils.createTempFile(
                    getResource(getBeanId() + File.separator + execFileName),
                    FileUtils.getName(execFileName));

            FileService fileService = (FileService) getServices().getService(
                    "fileService");
            // Without this step the extracted helper could not be launched on systems that need an
            // execute permission.
            fileService.setFileExecutable(extractedExecFileName);
        } catch (IOException ex) {
            // Wraps the I/O failure in ServiceException code 315, which createProcessExec catches.
            throw new ServiceException(315,
                    "cannot extract executable " + execFileName + ": " + ex);
        }
        logEvent(this, "msg1", "Executable file name: "
                + extractedExecFileName);
        return extractedExecFileName;
    }

    // -------------------------------
    // WIZARD METHODS TO BE OVERRIDDEN
    // -------------------------------

    // Exited
    public void exited(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start Exited()");
        // Ensures the encrypted getters reflect the final typed password once the panel is left.
        encryptPasswords();
        logEvent(this, "msg2", "Stop Exited()");
    }

    /**
     * Produces three derived forms of tlmsrvPwd: the TLMEncode encryption, an MD5 hex digest, and
     * a migration copy of the encryption.
     */
    private void encryptPasswords() {
        // All passwords are encrypted with TLMEncode
        encryptTlmsrvPwd = EncryptionAlgorithm.encrypt(tlmsrvPwd, "TLMEncode");
        encryptTlmsrvPwdMD5 = EncryptionAlgorithm.md5HashHexString(tlmsrvPwd);
        // On Windows the % sign has to be escaped
        OSInfo osInfo = OSInfo.getInstance();
        // For example, an encrypted value a%b becomes a%%b on Windows (interp type 0) and stays
        // a%b elsewhere.
        if (osInfo.getInterpType() == 0)
            encryptTlmsrvPwdMigr = encryptTlmsrvPwd.replaceAll("%","%%");
        else   
            encryptTlmsrvPwdMigr = encryptTlmsrvPwd;
    }

    // Accessor Methods (to command propertiesEditor)
    public boolean retrieveUserStatus() {
        return userExists;
    }

    // This method return true if the user tlmsrv must be created (and so it
    // does
    // not exists yet on the SO).
    public boolean needToCreateTlmsrvUser() {
        // For example, userExists false with adminDB.active resolving to "TRUE" returns true; an
        // existing account always gives false.
        return (!retrieveUserStatus() && resolveString("$P(adminDB.active)")
                .equalsIgnoreCase("true"));
    }

    public String getEncryptTlmsrvPwd() {
        return encryptTlmsrvPwd;
    }

    public String getEncryptTlmsrvPwdMigr() {
        return encryptTlmsrvPwdMigr;
    }

    public String getTlmsrvPwd() {
        return tlmsrvPwd;
    }

    public String getEncryptTlmsrvPwdMD5() {
        return encryptTlmsrvPwdMD5;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getAdminHost() {
        return adminHost;
    }

    public String getPort() {
        return port;
    }

    /**
     * Returns the field array itself; queryEnter may later replace the field with a new array,
     * leaving earlier references pointing to the old one.
     */
    public int[] retrieveCurrentValueStates() {
        return currentValueStates;
    }

    public String getCommand() {
        return command;
    }

    /**
     * Must hold the helper path prefix before build runs, since build resolves it and bundles one
     * binary per suffix.
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public void setTlmsrvPwd(String tlmsrvPwd) {
        this.tlmsrvPwd = tlmsrvPwd;
    }

    public void setOrganizationName(String customerName) {
        this.organizationName = customerName;
    }

    public void setAdminHost(String adminHost) {
        this.adminHost = adminHost;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isUserExists() {
        return this.userExists;
    }

    public boolean migrationStatus() {
        // A null or non-"true" resolution gives false.
        String migrStatus = resolveString(isMigration);
        if (migrStatus != null && migrStatus.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }
    
    public boolean integrationActive() {
        // Resolves the enableIntegration expression each time, so a change to the underlying
        // variable is seen on the next query.
        String active = resolveString(getEnableIntegration());
        if (active != null && active.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }
    /**
     * True when the last queryEnter got the same configuration code as before, which means the
     * defaults were not reloaded.
     */
    public boolean retrieveStatusComparison() {
        return (statusIsEqual);
    }

    public String getIsMigration() {
        return isMigration;
    }

    /**
     * Stores the expression unresolved; it is resolved on each migrationStatus call.
     */
    public void setIsMigration(String isMigration) {
        this.isMigration = isMigration;
    }

    public String getInstallType() {
        return installType;
    }

    /**
     * Stored unresolved; queryEnter and execute resolve it before passing it to defaultConfig.
     */
    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public boolean isSpecifySecurity() {
        return specifySecurity;
    }

    public void setSpecifySecurity(boolean specifySecurity) {
        this.specifySecurity = specifySecurity;
    }

    public String getDivision() {
        return division;
    }

    public String getTmrName() {
        return tmrName;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setTmrName(String tmrName) {
        this.tmrName = tmrName;
    }


    public String getEnableIntegration() {
        return enableIntegration;
    }

    /**
     * Takes an expression that integrationActive resolves later, not a boolean.
     */
    public void setEnableIntegration(String enableIntegration) {
        this.enableIntegration = enableIntegration;
    }

}
