package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.List;

/*
 * It includes  services  to the product.xml by releated ismp feature activated.
 * Also updates the product version, the installation directory and the backup directory.
 */
public class UpdateProductXml extends WizardAction {
    
	/**
	 * Resolved at run time, so a property expression as well as a literal path is accepted.
	 */
	private String installationDirectory = "$P(SLMRoot.installLocation)";
    private String newProductVersion = "2.1.0";
    private String onFailSummaryMessage = "";
    /**
     * Set on any failure and never cleared by execute(), so it stays true until reset through
     * setInError.
     */
    private boolean inError = false;
    
    
    
    /**
     * The execute() method will be called at runtime when the action has to be performed.
     * @param wizard   WizardBeanEvent The wizard bean event
     */    
    public void execute(WizardBeanEvent wizard) {

        logEvent(this, "msg2", "Start execute()");
        super.execute(wizard);
  		String instDir = resolveString(this.installationDirectory);
        ProductXml productFile=null;
        try{
        	productFile=ProductXml.getInstance(resolveString("$N("+instDir+"/product.xml)"));
        } catch (Exception e) {
        	logEvent(this, "err", "productXml not found");
            this.inError = true;
        	if(!this.onFailSummaryMessage.equals(""))
			    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
        	return;
        }
        	
        if(productFile==null){
        	logEvent(this, "err", "productXml not found");
            this.inError = true;
        	if(!this.onFailSummaryMessage.equals(""))
			    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
        	return;
        }
        
        // Version, install directory and backup directory are updated before any component is
        // touched.
        productFile.updateProductVersion(this.newProductVersion);  
	    productFile.updateInstallDirectory(instDir);
        productFile.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));

        List l3ComponentActiveList = ActivatePatchingIsmpFeatures.getPatchingL3Components();

        for (int i=0,size=l3ComponentActiveList.size(); i<size; i++) {
        	String currentComponent =(String)l3ComponentActiveList.get(i);
			logEvent(this, "dbg", "Patch type "+PatchProperties.getInstance().getPatchType());
        	// An existing component keeps its history for an interim fix, but a fix pack first
        	// clears all its interim fixes, since the fix pack replaces them.
        	if (productFile.compNameFound(currentComponent)){
        		if (PatchProperties.getInstance().getPatchType().equals("InterimFix")){
					// Superseded patches are recorded before the new patch name in each branch.
					applySupersededPatches(currentComponent, productFile, false /*it is not Fix Pack*/);
					productFile.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
        		}
        		else{
					productFile.removeAllInterimFix(currentComponent);
					applySupersededPatches(currentComponent, productFile, true /*it is Fix Pack*/);
					productFile.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
        		}
        	}else{
				// A component not yet listed is added before any patch name is attached to it.
				productFile.addTLMComponent(currentComponent);
				if (PatchProperties.getInstance().getPatchType().equals("InterimFix")){
				    applySupersededPatches(currentComponent, productFile, false /*it is not Fix Pack*/);
					productFile.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
        		}
        		else{
					applySupersededPatches(currentComponent, productFile, true /*it is Fix Pack*/);
	 		   		productFile.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
        		}        		
        	}

        }
			
			
	    try{
		    productFile.writeXMLFile();
	    } catch (IOException e) {
            this.inError = true;
			if(!this.onFailSummaryMessage.equals(""))
			    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
			logEvent(this, "err", "Error writing product.xml");
	    }
	
        logEvent(this, "msg2", "Stop execute()");    	    	
    }

	/**
	 * Adds the patches superseded by the current one to the component, skipping those already present.
	 * @param currentComponent the component name
	 * @param productFile the product.xml wrapper
	 * @param fixPack true if the patch is a Fix Pack, false if it is an Interim Fix
	 */
	private void applySupersededPatches(String currentComponent,
		ProductXml productFile, boolean fixPack) {

		// The wizard property holds a comma separated list, for example "A,B" gives two entries;
		// each is added only if not already present, so repeats are not duplicated.
		final String supersededPatches = resolveString("$W("+currentComponent+".supersededPatches)");			
		final String[] patches = StringToArrayTokenizer.convert(supersededPatches,",");
		for (int j=0, size=patches.length; j<size; ++j) {
			if( fixPack ){
				if (!productFile.fixPackNameFound(currentComponent, patches[j]))
	    		    productFile.addFixPackName(currentComponent, patches[j]);
			}
			else{
				if (!productFile.intFixNameFound(currentComponent, patches[j]))
	    		    productFile.addIntFixName(currentComponent, patches[j]);
			}
		} 

	}
	
	
	public String getNewProductVersion() {
		return newProductVersion;
	}

	public void setNewProductVersion(String newProductVersion) {
		this.newProductVersion = newProductVersion;
	}

	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}

	public void setOnFailSummaryMessage(String onFailSummaryMessage) {
		this.onFailSummaryMessage = onFailSummaryMessage;
	}

	public String getInstallationDirectory() {
		return installationDirectory;
	}

	public void setInstallationDirectory(String installationDirectory) {
		this.installationDirectory = installationDirectory;
	}

    public boolean isInError() {
    	return inError;
    }

	public void setInError(boolean inError) {
		this.inError = inError;
	}
}
