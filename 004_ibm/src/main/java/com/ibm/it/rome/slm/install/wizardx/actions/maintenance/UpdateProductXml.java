/*
 * Records an applied patch in product.xml. It loads the file from the installation directory and
 * updates the product version, the install directory and the backup directory chosen on the wizard
 * panel. Then, for each L3 component being patched, it adds the component if it is absent and
 * records its superseded patches and the current patch name as interim fixes or fix packs,
 * depending on the patch type. A failure to load or write the file sets inError and, if
 * configured, logs a summary message.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.List;

public class UpdateProductXml extends WizardAction {
	private String installationDirectory = "$P(SLMRoot.installLocation)";
	private String newProductVersion = "2.1.0";
	private String onFailSummaryMessage = "";
	/**
	 * Set to true on a load or write failure. execute never resets it, so it stays true until
	 * setInError(false) is called.
	 */
	private boolean inError = false;

	/**
	 * Execution Method
	 *
	 * @param  event   the current wizard bean event
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		logEvent(this,"msg1","productFile = " + resolveString("$N(" + installationDirectory +  "/product.xml)"));
		ProductXml prodXml = null; 
		try {
			// A load failure returns before any update, so the file on disk is left untouched.
			prodXml = ProductXml.getInstance(resolveString("$N(" + installationDirectory +  "/product.xml)"));
		} catch(Exception e) {
			// The product.xml file is not found
			logEvent(this,"err","productXml not found");
			inError = true;
			if(!onFailSummaryMessage.equals(""))
				InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", onFailSummaryMessage);
			return;
		}
		
		if(prodXml == null) {
			// The product.xml file is not found
			logEvent(this,"err","productXml not found");
			inError = true;
			if(!onFailSummaryMessage.equals(""))
				InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", onFailSummaryMessage);
			return;
		}
		// The product-level fields are updated before the component loop. The backup directory
		// comes from the wizard bean property backupDirectoryPanel.backupDir.
		prodXml.updateProductVersion(newProductVersion);
		prodXml.updateInstallDirectory(resolveString(installationDirectory));
		prodXml.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));
		String L3CompName;
		List L3Comps = ActivatePatchingIsmpFeatures.getPatchingL3Components();
		int L3Size = L3Comps.size();
		for(int i=0; i<L3Size; i++) {
			L3CompName = (String)L3Comps.get(i);

			logEvent(this,"dbg","Patch type " + PatchProperties.getInstance().getPatchType());
			if(prodXml.compNameFound(L3CompName)) {
				// Any patch type other than exactly "InterimFix" is treated as a fix pack. A fix
				// pack first drops all of the component's interim fixes, and the superseded
				// patches are recorded before the current patch name.
				if(PatchProperties.getInstance().getPatchType().equals("InterimFix")) {
					applySupersededPatches(L3CompName, prodXml, false);
					prodXml.addIntFixName(L3CompName, PatchProperties.getInstance().getPatchName());
				} else {
					prodXml.removeAllInterimFix(L3CompName);
					applySupersededPatches(L3CompName, prodXml, true);
					prodXml.addFixPackName(L3CompName, PatchProperties.getInstance().getPatchName());					
				}
			} else {
				// The component entry is created first so the later add calls have an entry to
				// attach names to. A new entry has no interim fixes, so nothing needs to be
				// cleared.
				prodXml.addTLMComponent(L3CompName);
				if(PatchProperties.getInstance().getPatchType().equals("InterimFix")) {
					applySupersededPatches(L3CompName, prodXml, false);
					prodXml.addIntFixName(L3CompName, PatchProperties.getInstance().getPatchName());
				} else {
					applySupersededPatches(L3CompName, prodXml, true);
					prodXml.addFixPackName(L3CompName, PatchProperties.getInstance().getPatchName());
				}
			}
		}

		// A write failure sets inError, logs the optional summary and returns normally without
		// rethrowing.
		try {
			prodXml.writeXMLFile();
		} catch(IOException e) {
			inError = true;
			if(!onFailSummaryMessage.equals(""))
				InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", onFailSummaryMessage);
			logEvent(this, "err", "Error writing product.xml");
		}
		logEvent(this, "msg2", "Stop execute()");
	}

    /**
     * Splits the wizard property <L3CompName>.supersededPatches on commas and adds each name not
     * yet recorded as the chosen kind. Example: the property holds "A,B" and A is already a fix
     * pack, so only B is added.
     */
    private void applySupersededPatches(String L3CompName, ProductXml prodXml, boolean isFixPack) {
    	// Apply also all superseded patches that are not yet recorded for the component
    	String[] superSededPatches = StringToArrayTokenizer.convert(resolveString("$W(" + L3CompName + ".supersededPatches)"),",");
    	int size = superSededPatches.length;
    	for(int j=0; j<size; j++) {
    		if(isFixPack) {
    			if(!prodXml.fixPackNameFound(L3CompName, superSededPatches[j]))
    				prodXml.addFixPackName(L3CompName, superSededPatches[j]);
    		} else {
    			if(!prodXml.intFixNameFound(L3CompName, superSededPatches[j]))
    				prodXml.addIntFixName(L3CompName, superSededPatches[j]);
    		}
    	}
    }

	public String getNewProductVersion() {
		return newProductVersion;
	}

	public void setNewProductVersion(String string) {
		newProductVersion = string;
	}

	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}

	public void setOnFailSummaryMessage(String string) {
		onFailSummaryMessage = string;
	}

	public String getInstallationDirectory() {
		return installationDirectory;
	}

	public void setInstallationDirectory(String string) {
		installationDirectory = string;
	}

	/**
	 * Reports whether the last execute failed to load or write product.xml.
	 */
	public boolean isInError() {
		return inError;
	}

	public void setInError(boolean b) {
		inError = b;
	}

}
