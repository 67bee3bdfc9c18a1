package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.List;

/** 
 * The class represents a WizardAction.
 * The objective of this action is to add the component TLMxxx into
 * the product.xml file
 */
public class UpdateProductXml extends WizardAction {

    private String installationDirectory = "$P(SLMRoot.installLocation)";

    private String newProductVersion = "2.1.0";

     /**
      * Message will be reported to user if this action fails.
      */
    private String onFailSummaryMessage = "";

    /**
     *  true if some error has happened during the action execution
     */
    private boolean inError = false;

    //----------------------------------------------------------------------------------
    /** 
     * execute method. 
     * @param event 
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        super.execute(event);

        String installationDir = resolveString(installationDirectory);
        ProductXml productXml = null;
        try {
            productXml = ProductXml.getInstance(resolveString("$N(" + installationDir + "/product.xml)"));
        } catch (Exception e) {
            logEvent(this, "err", "productXml not found");
            inError = true;
            if ( ! onFailSummaryMessage.equals("")) {
                InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
            }
            return;
        }
        if ( productXml == null ) {
            logEvent(this, "err", "productXml not found");
            inError = true;
            if ( ! onFailSummaryMessage.equals("")) {
                InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
            }
            return;
        }

        // The version and directories are updated before any components are added, and everything
        // is saved by the single write at the end.
        productXml.updateProductVersion( newProductVersion );

        productXml.updateInstallDirectory( installationDir );

        productXml.updateBackupDirectory( resolveString( "$W(backupDirectoryPanel.backupDir)" ) );

        List patchingL3Components = ActivatePatchingIsmpFeatures.getPatchingL3Components();

        for ( int index = 0, length = patchingL3Components.size(); index < length; index++ ) {
            String patchingL3Component = (String)patchingL3Components.get( index );

            // check if there is already the entry in the product.xml file
            logEvent( this, "dbg", "Patch type " + PatchProperties.getInstance().getPatchType() );
            // For an existing entry, a fix pack first clears all interim fixes. An interim fix is
            // only added on top of the current entries.
            if ( productXml.compNameFound( patchingL3Component ) ) {
                // entry already present
                if ( PatchProperties.getInstance().getPatchType().equals("InterimFix") ) {
                    applySupersededPatches( patchingL3Component, productXml, false );
                    // Superseded patches are recorded before the current patch name is added.
                    productXml.addIntFixName( patchingL3Component, PatchProperties.getInstance().getPatchName() );
                } else {
                    productXml.removeAllInterimFix( patchingL3Component );

                    applySupersededPatches( patchingL3Component, productXml, true );

                    productXml.addFixPackName( patchingL3Component, PatchProperties.getInstance().getPatchName() );
                }
            } else {
                // entry not already present
                productXml.addTLMComponent( patchingL3Component );


                if ( PatchProperties.getInstance().getPatchType().equals("InterimFix") ) {
                    applySupersededPatches( patchingL3Component, productXml, false );
                    productXml.addIntFixName( patchingL3Component, PatchProperties.getInstance().getPatchName() );
                } else {
                    applySupersededPatches( patchingL3Component, productXml, true );
                    
                    productXml.addFixPackName( patchingL3Component, PatchProperties.getInstance().getPatchName() );
                }
            }
        }

        try {
            // When the write fails, inError is set so later wizard steps can check it, and the
            // in-memory changes are lost.
            productXml.writeXMLFile();
        } catch (IOException e) {
            inError = true;
            if ( ! onFailSummaryMessage.equals("")) {
                InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
            }
            logEvent(this, "err", "Error writing product.xml");
        }           


        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Reads the "<component>.supersededPatches" wizard value as a comma list. Names that are
     * already present are not added again, so repeated runs produce no duplicates.
     */
    private void applySupersededPatches( String l3Component, ProductXml productXml, boolean isFixPack ) {
        // apply superseded patches as well
        String supersededFixNames = resolveString( "$W(" + l3Component + ".supersededPatches)" );
        String[] supersededFixesArray = StringToArrayTokenizer.convert(supersededFixNames, ",");
        for (int i=0, length=supersededFixesArray.length; i<length; i++) {
            if ( isFixPack ) {
                if (! productXml.fixPackNameFound( l3Component, supersededFixesArray[i] ) ) {
                    productXml.addFixPackName( l3Component, supersededFixesArray[i] );
                }
            } else {
                if (! productXml.intFixNameFound( l3Component, supersededFixesArray[i] ) ) {
                    productXml.addIntFixName( l3Component, supersededFixesArray[i] );
                }
            }
        }
    }

    /**
     * get the value of newProductVersion.
     * @return String
     */
    public String getNewProductVersion() {
        return newProductVersion;
    }

    /**
     * set the value of newProductVersion.
     * @param newProductVersion new value.
     */
    public void setNewProductVersion(String newProductVersion) {
        this.newProductVersion = newProductVersion;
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

    /**
     * get the value of installationDirectory.
     * @return String
     */
    public String getInstallationDirectory() {
        return installationDirectory;
    }

    /**
     * set the value of installationDirectory.
     * @param installationDirectory new value.
     */
    public void setInstallationDirectory(String installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    /**
     * return the value of inError
     * @return boolean
     */
    public boolean isInError() {
        return inError;
    }

    /**
     * set the value of inError
     * @param inError new value
     */
    public void setInError(boolean inError) {
        this.inError = inError;
    }

}
