package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.HashMap;

/** 
 * The class represents a WizardAction.
 * The objective of this action is to remove the component TLMxxx from product.xml
 */
public class UninstallUpdateProductXml extends WizardAction {
    private String onFailSummaryMessage = "";
    
    private String runtimeInstalled = "$P(runtime.installed)";
    private String runtimeActiveForUninstall = "$P(runtime.activeForUninstall)";
    private String runtimeDbInstalled = "$P(runtimeDB.installed)";
    private String runtimeDbActiveForUninstall = "$P(runtimeDB.activeForUninstall)";
    private String adminInstalled = "$P(admin.installed)";
    private String adminActiveForUninstall = "$P(admin.activeForUninstall)";
    private String adminDbInstalled = "$P(adminDB.installed)";
    private String adminDbActiveForUninstall = "$P(adminDB.activeForUninstall)";

    //----------------------------------------------------------------------------------
    /** 
     * execute method. 
     * @param event 
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        super.execute(event);

        String installationDir = resolveString("$P(SLMRoot.installLocation)");
        ProductXml productXml = null;
        try {
            productXml = ProductXml.getInstance(resolveString("$N(" + installationDir + "/product.xml)"));
        } catch (Exception e) {
            logEvent(this, "msg1", "productXml not found");
            return;
        }
        if ( productXml == null ) {
            logEvent(this, "msg1", "productXml not found");
            return;
        } 

        // check which components are being uninstalled


        boolean deactRuntimeL3 = resolveString(runtimeInstalled).equals("true") 
            && resolveString(runtimeActiveForUninstall).equals("true");
        // Each flag is true only when its component is installed and also marked for uninstall,
        // both resolving to the exact string "true".
        boolean deactRuntimeDbL3 = resolveString(runtimeDbInstalled).equals("true") 
            && resolveString(runtimeDbActiveForUninstall).equals("true");
        boolean deactAdminL3 = resolveString(adminInstalled).equals("true") 
            && resolveString(adminActiveForUninstall).equals("true");
        boolean deactAdminDbL3 = resolveString(adminDbInstalled).equals("true") 
            && resolveString(adminDbActiveForUninstall).equals("true");

        // The shared "servers" entry is removed only when no installed admin or runtime remains
        // afterwards. Runtime alone being removed while admin is still installed keeps it.
        boolean loseServersGroup = 
            // both the L3s are deactivated at the same time
            ( deactRuntimeL3 && deactAdminL3 ) ||
            // the only active L3 is deactivated
            ( deactRuntimeL3 && ! resolveString(adminInstalled).equals("true")) ||
            ( deactAdminL3 && ! resolveString(runtimeInstalled).equals("true"));

        HashMap l3IsmpRelationship = PatchPropertiesImpl.getL3IsmpRelationship();
        // Iterates by the map size and indexes the L3 component array. This assumes the array has
        // at least as many entries as the map has keys.
        int l3ComponentsNumber = l3IsmpRelationship.size();
        
        for ( int index = 0; index < l3ComponentsNumber; index++ ) {
            String tlmComponent = PatchProperties.getInstance().getL3Components()[index];

            // Each component matches at most one branch below; a null mapping throws here, and no
            // catch around the loop handles it.
            String ismpComponent = (String)l3IsmpRelationship.get( tlmComponent );

            if ( deactRuntimeL3 && ismpComponent.equals( "runtime" ) ) {
                productXml.removeTLMComponent( tlmComponent );
            } else if ( deactRuntimeDbL3 && ismpComponent.equals( "runtimeDB" ) ) {
                productXml.removeTLMComponent( tlmComponent );
            } else if ( deactAdminL3 && ismpComponent.equals("admin") ) {
                productXml.removeTLMComponent( tlmComponent );
            } else if (deactAdminDbL3 && ismpComponent.equals("adminDB") ) {
                productXml.removeTLMComponent( tlmComponent );
            } else if (loseServersGroup && ismpComponent.equals("servers") ) {
                productXml.removeTLMComponent( tlmComponent );
            }
        }

        try {
            productXml.writeXMLFile();
        } catch (IOException e) {
            // The summary message goes to the install log only if one was configured; the err
            // event is logged either way.
            if ( ! onFailSummaryMessage.equals("")) {
                InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
            }
            logEvent(this, "err", "Error writing product.xml");
        }           


        logEvent(this, "msg2", "Stop execute()");
    }
    
    /**
     * get the value of runtimeActiveForUninstall.
     * @return String
     */
    public String getRuntimeActiveForUninstall() {
        return runtimeActiveForUninstall;
    }

    /**
     * get the value of runtimeDbActiveForUninstall.
     * @return String
     */
    public String getRuntimeDbActiveForUninstall() {
        return runtimeDbActiveForUninstall;
    }

    /**
     * get the value of runtimeDbInstalled.
     * @return String
     */
    public String getRuntimeDbInstalled() {
        return runtimeDbInstalled;
    }

    /**
     * get the value of runtimeInstalled.
     * @return String
     */
    public String getRuntimeInstalled() {
        return runtimeInstalled;
    }

    /**
     * set the value of runtimeActiveForUninstall.
     * @param runtimeActiveForUninstall new value.
     */
    public void setRuntimeActiveForUninstall(String runtimeActiveForUninstall) {
        this.runtimeActiveForUninstall = runtimeActiveForUninstall;
    }

    /**
     * set the value of runtimeDbActiveForUninstall.
     * @param runtimeDbActiveForUninstall new value.
     */
    public void setRuntimeDbActiveForUninstall(String runtimeDbActiveForUninstall) {
        this.runtimeDbActiveForUninstall = runtimeDbActiveForUninstall;
    }

    /**
     * set the value of runtimeDbInstalled.
     * @param runtimeDbInstalled new value.
     */
    public void setRuntimeDbInstalled(String runtimeDbInstalled) {
        this.runtimeDbInstalled = runtimeDbInstalled;
    }

    /**
     * set the value of runtimeInstalled.
     * @param runtimeInstalled new value.
     */
    public void setRuntimeInstalled(String runtimeInstalled) {
        this.runtimeInstalled = runtimeInstalled;
    }
    
    /**
     * get the value of adminActiveForUninstall.
     * @return String
     */
    public String getAdminActiveForUninstall() {
        return adminActiveForUninstall;
    }

    /**
     * get the value of adminDbActiveForUninstall.
     * @return String
     */
    public String getAdminDbActiveForUninstall() {
        return adminDbActiveForUninstall;
    }

    /**
     * get the value of adminDbInstalled.
     * @return String
     */
    public String getAdminDbInstalled() {
        return adminDbInstalled;
    }

    /**
     * get the value of adminInstalled.
     * @return String
     */
    public String getAdminInstalled() {
        return adminInstalled;
    }

    /**
     * set the value of adminActiveForUninstall.
     * @param adminActiveForUninstall new value.
     */
    public void setAdminActiveForUninstall(String adminActiveForUninstall) {
        this.adminActiveForUninstall = adminActiveForUninstall;
    }

    /**
     * set the value of adminDbActiveForUninstall.
     * @param adminDbActiveForUninstall new value.
     */
    public void setAdminDbActiveForUninstall(String adminDbActiveForUninstall) {
        this.adminDbActiveForUninstall = adminDbActiveForUninstall;
    }

    /**
     * set the value of adminDbInstalled.
     * @param adminDbInstalled new value.
     */
    public void setAdminDbInstalled(String adminDbInstalled) {
        this.adminDbInstalled = adminDbInstalled;
    }

    /**
     * set the value of adminInstalled.
     * @param adminInstalled new value.
     */
    public void setAdminInstalled(String adminInstalled) {
        this.adminInstalled = adminInstalled;
    }
    
    /**
     * get the value of onFailSummaryMessage.
     * @return String
     */
    public String getOnFailSummaryMessage() {
        return onFailSummaryMessage;
    }

    /**
     * set the value of onFailSummaryMessage.
     * @param onFailSummaryMessage new value.
     */
    public void setOnFailSummaryMessage(String onFailSummaryMessage) {
        this.onFailSummaryMessage = onFailSummaryMessage;
    }
}
