package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

/**
 * Wizard panel for the Runtime to Admin password. It is entered only when the shared-password
 * option is off, the runtime-active flag resolves to true and the runtime bean is not already
 * installed. It keeps the plain password and two encodings of it.
 */
public class OtherPasswords extends WizardPanel implements MessagesInterface
{
    /**
     * These hold variable expressions. resolveString runs each time they are read as booleans, so
     * the result can change between calls.
     */
    private String useSamePwds = "";
    private String runtimeToAdminPwd = "";
    private String encryptR2aPwd = "";
    private String encryptR2aPwdMD5 = "";
    private String isRuntimeActive = "";
    private boolean rtmAlreadyInst = false;

    private OtherPasswordsImpl getUIImplementor()
    {
        return (OtherPasswordsImpl)this.getWizardPanelImpl();
    }

    /**
     *
     * @return <code>true</code> if "Use same passwords for all web resources"
     * has been selected
     */
    public boolean useSamePwdsStatus()
    {
        // Only a case-insensitive "true" counts. Null, empty or any other text gives false.
        String resolved = resolveString(useSamePwds);
        if(resolved != null && resolved.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    /**
     *
     * @return <code>true</code> if the "runtimeActive" property variable
     * is true.
     */
    public boolean runtimeActiveStatus()
    {
        String resolved = resolveString(isRuntimeActive);
        if(resolved != null && resolved.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    /**
     *
     * @return <code>true</code> if the Runtime component
     *  is already installed.
     */
    public boolean retrieveRtmAlreadyInst()
    {
        return rtmAlreadyInst;
    }

    /**
     * Checks whether the Runtime component is already installed.
     */
    public void retrieveAlreadyInstComponent()
    {
        AlreadyInstalledCondition alreadyInstRuntime = new AlreadyInstalledCondition();
        alreadyInstRuntime.setCheckVersion("0");
        alreadyInstRuntime.setWizardBean(this);
        alreadyInstRuntime.setBeanID("runtime");
        // The result is cached in rtmAlreadyInst. queryEnter and execute refresh it. queryExit and
        // the Swing view read the cached value.
        rtmAlreadyInst = alreadyInstRuntime.evaluateTrueCondition();
    }
    /**
     * Checks the data entered in the panel and, if it is not valid,
     * shows an error message.
     *
     * @return  <code>true</code> if all data is valid
     *           <code>false</code> otherwise.
     */
    public boolean queryExit(WizardBeanEvent event)
    {
        logEvent(this, "msg2", "Start queryExit()");

        boolean wrongData = false;
        StringBuffer errorBuffer = new StringBuffer("");
        
        // retrieve password variables visible only if runtime is not yet
        // installed and the "share the pwd among all products" check box is false
        if(runtimeActiveStatus() && !rtmAlreadyInst)
        {
            // The typed value is stored before validation, so a rejected password still stays in
            // runtimeToAdminPwd.
            runtimeToAdminPwd = this.getUIImplementor().getR2aPassword();
            // The match is checked first. The format is checked only when both entries agree, so
            // at most one failure is logged per attempt.
            if (!Validator.matchPassword(runtimeToAdminPwd,this.getUIImplementor().getR2aConfirmPassword(),errorBuffer))
            {
                logEvent(this, "err", "The Runtime to Admin passwords are not equal.");
                wrongData = true;
            }
            else if(!Validator.checkPassword(runtimeToAdminPwd,errorBuffer))
            {
                logEvent(this, "err", "Wrong Runtime to Admin password format.");
                wrongData = true;
            }
            // Both encodings are recomputed on every exit attempt. They are exposed through
            // getEncryptR2aPwd and getEncryptR2aPwdMD5.
            encryptR2aPwd=EncryptionAlgorithm.encrypt(runtimeToAdminPwd,"Base64");
            encryptR2aPwdMD5=EncryptionAlgorithm.encrypt(runtimeToAdminPwd);
        }

        if (wrongData)
        {
            // The text gathered by Validator is shown to the user, and returning false keeps the
            // wizard on this panel.
            getWizard().getUI().displayUserMessage(
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
                errorBuffer.toString(), 4);
           return false;
        }

        return true;
    }

    /**
     * Checks if the Password fields in the this panel are to be revealed.
     * If the "Use same password" check box is true, the fields are to be skipped.
     *
     * @return  <code>false</code> when the "Use same password" check box is true,
     *		<code>true</code> otherwise.
     */
    public boolean queryEnter(WizardBeanEvent event)
    {
        // The panel is skipped by default; all three conditions must hold to enter it.
        boolean bQueryEnter = false;
        if (!useSamePwdsStatus())
        {
            retrieveAlreadyInstComponent();
            if(runtimeActiveStatus() && !rtmAlreadyInst){ bQueryEnter = true;}
        }

        return bQueryEnter;
    }


    /**
     * Checks whether the password fields are valid.
     * If not, logs an error and exits.
     * Computes the r2a encryptions.
     */
    public void execute(WizardBeanEvent event)
    {
        logEvent(this, "msg2", "Start execute()");

        boolean wrongData = false;
        StringBuffer errorBuffer = new StringBuffer();

        // execute refreshes the installed check itself rather than relying on a value cached by
        // queryEnter.
        retrieveAlreadyInstComponent();

        if(!useSamePwdsStatus())
        {
		    
            // retrieve password variables visible only if runtime is not yet
            // installed and the "share the pwd among all products" check box is false
            if(runtimeActiveStatus() && !rtmAlreadyInst)
            {
                // Only the format is checked here, because there is no confirmation value to
                // compare against. The password comes from setRuntimeToAdminPwd or from an earlier
                // queryExit.
                if (!Validator.checkPassword(runtimeToAdminPwd,errorBuffer))
                {
                    logEvent(this, "err", "Wrong Runtime to Admin password format.");
                    wrongData = true;
                }
                encryptR2aPwd=EncryptionAlgorithm.encrypt(runtimeToAdminPwd,"Base64");
                encryptR2aPwdMD5=EncryptionAlgorithm.encrypt(runtimeToAdminPwd);
                
            }
		
            // If some wrong data has been entered ....
            if (wrongData)
            {
                // Invalid data ends the process with status 1001. The wizard exit is requested
                // first, then the JVM is stopped, so nothing after this point runs.
                logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errorBuffer);
                getWizard().exit(1001);
                System.exit(1001);
            }
        }

        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Returns the encryption of the R2A password
     * using Base64 scheme
     *
     * @return encryption of Runtime to Admin password
     */
    public String getEncryptR2aPwd()
    {
        return encryptR2aPwd;
    }
	/**
     * Returns the encryption of the R2A password
     * using MD5 scheme
     *
     * @return encryption of Runtime to Admin password
     */
    public String getEncryptR2aPwdMD5()
    {
        return encryptR2aPwdMD5;
    }

    /**
     * Returns the password that will be used by Runtime to Admin.
     *
     * @return password to be supplied to Admin by Runtime
     */
    public String getRuntimeToAdminPwd()
    {
        return runtimeToAdminPwd;
    }


    /**
     * Returns the type of the filed of the 'Same Password'
     * Select box into the Web Resources Password panel.
     *
     * @return the type of the filed of the 'Same Password' Select Box
     */
    public String getUseSamePwds()
    {
        return useSamePwds;
    }

    /**
     * Sets the type of the filed of the 'Same Password'
     * Select box into the Web Resources Password panel.
     *
     * @param useSamePwds The type of the filed of the 'Same Password' Select Box
     */
    public void setUseSamePwds(String useSamePwds)
    {
        this.useSamePwds = useSamePwds;
    }

    /**
     * Sets the password that the Runtime will use to connect to Admin
     * @param runtimeToAdminPwd Password to be used by Runtime to connect to the Admin
     */
    public void setRuntimeToAdminPwd(String runtimeToAdminPwd)
    {
        this.runtimeToAdminPwd = runtimeToAdminPwd;
    }

    /**
     * When it resolves to true, the Runtime to Admin password fields are used.
     * @return the "runtime active" flag.
     */
    public String getIsRuntimeActive()
    {
        return isRuntimeActive;
    }

    /**
     * When it resolves to true, the Runtime to Admin password fields are used.
     * @param isRuntimeActive the "runtime active" flag.
     */
    public void setIsRuntimeActive(String isRuntimeActive)
    {
        this.isRuntimeActive = isRuntimeActive;
    }
}
