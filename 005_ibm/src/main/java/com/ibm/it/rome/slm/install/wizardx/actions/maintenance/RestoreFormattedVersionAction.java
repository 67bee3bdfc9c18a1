package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/** 
 * The class represents a WizardAction.
 * The objective of this action is to restore the formatted version of the patch.
 */
public class RestoreFormattedVersionAction extends WizardAction {
    private String rootCompName = "SLMRoot"; //$NON-NLS-1$
    private String formattedVersion = "$W(SLMRoot.installedFormattedVersion)"; //$NON-NLS-1$
        
    //----------------------------------------------------------------------------------
    /**
     * constructor.
     */
    public RestoreFormattedVersionAction() { 
    } 

    //----------------------------------------------------------------------------------
    /** 
     * execute method. 
     * @param WizardBeanEvent event 
     */ 
    public void execute(WizardBeanEvent event) { 
        logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$ //$NON-NLS-2$
        
        try {
            ProductService productService = (ProductService) getService("productService");
            // The first object in the install sequence is taken as the root bean; an empty
            // sequence ends the action with only a log entry.
            SoftwareObject[] objects = productService.getCurrentSoftwareObjectInstallSequence("/product.xml"); //$NON-NLS-1$
            
            if (objects.length < 1) {
                logEvent(this, "err", "Cannot find root bean"); //$NON-NLS-1$ //$NON-NLS-2$
                return;
            }
            // The cast fails if the first object is not a GenericSoftwareObject; the catch below
            // logs it and the action ends without throwing.
            GenericSoftwareObject rootBean = (GenericSoftwareObject)objects[0];
            // The version is rewritten only when the bean id matches rootCompName exactly; any
            // other first bean is left untouched.
            if (rootBean.getBeanId().equals( rootCompName)) {
                    // Changes the formatted version on the in-memory product key; nothing is
                    // written to disk by this action.
                    rootBean.getKey().getVersion().setFormatted(resolveString( formattedVersion ));
            }
            else {
                logEvent(this, "err", "Cannot find root bean"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        catch (Exception e) {
            logEvent(this, "err", "Exception" + e ); //$NON-NLS-1$ //$NON-NLS-2$
        }   
        logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * get the value of formattedVersion.
     * @return String
     */
    public String getFormattedVersion() {
        return formattedVersion;
    }

    /**
     * get the value of rootCompName.
     * @return String
     */
    public String getRootCompName() {
        return rootCompName;
    }

    /**
     * set the value of formattedVersion.
     * @param formattedVersion new value.
     */
    public void setFormattedVersion(String formattedVersion) {
        this.formattedVersion = formattedVersion;
    }

    /**
     * set the value of rootCompName.
     * @param rootCompName new value.
     */
    public void setRootCompName(String rootCompName) {
        this.rootCompName = rootCompName;
    }
    //----------------------------------------------------------------------------------

}
