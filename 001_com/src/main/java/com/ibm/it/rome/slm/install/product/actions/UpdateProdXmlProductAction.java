/*
 * Records an installed patch in the product.xml file under the resolved installation directory. It
 * sets the product version and, when integration is enabled, the integration flags of the active
 * admin and adminDB features. It also sets the install and backup directories, adds each patched
 * component's new interim fix or fix pack with the patches it supersedes, and writes the file.
 * install and exec both run executeCmd, which calls updateProdXmlFile and turns a failure into
 * ProductException 601. exec turns that exception into return code 8.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.IOException;
import java.util.List;

/**
 * Modify product.xml file to contains the information
 * about installed fix and the related supseded fixes
 */
public class UpdateProdXmlProductAction extends CommonProductAction implements
		Executable {
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	// attributes
	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();

	/**
	 * Unresolved path; updateProdXmlFile passes it through resolveString, uses it to find
	 * product.xml and writes the resolved form back as the install directory.
	 */
	private String installationDirectory = "";
	/**
	 * When not empty, logged as an error whenever product.xml cannot be loaded or written.
	 */
	private String onFailSummaryMessage = "";
	private String newProductVersion = "";

	/**
	 * Only the exact string "true" enables the integration updates; null or any other value skips
	 * them. The same string is written as the integration value.
	 */
	private String integrationEnabled = "";

	private static final String PRODUCT_URL = "/product.xml";

	/**
	 * Filled lazily by getProductService; stays null after a failed lookup, so the next call tries
	 * again.
	 */
	private ProductService service = null;

	/**
	 * Both flags change only in setActiveFeatures, which runs only when integration is enabled;
	 * otherwise they keep their earlier values, false at first.
	 */
	private boolean adminFeatureActive = false; // active = node installed
	private boolean adminDBFeatureActive = false; // active = node installed

	/* (non-Javadoc)
	 * @see com.installshield.product.ProductAction#install(com.installshield.product.ProductActionSupport)
	 */
	public void install(ProductActionSupport installer) throws ProductException {

		logEvent(this, "dbg","Enter install");
		// A ProductException from a failed update is not caught here, so it reaches the installer.
		this.executeCmd();
		logEvent(this, "dbg","Exit install");
		return;

	}

	/* (non-Javadoc)
	 * @see com.installshield.product.ProductAction#uninstall(com.installshield.product.ProductActionSupport)
	 */
	public void uninstall(ProductActionSupport installer) throws ProductException {

		// No-op
		return;

	}

	public void build(ProductBuilderSupport builder) {
		super.build(builder);
		try {
			// Adds ExceptionHelper to the build, since this action calls it at run time; a failure
			// is logged rather than thrown, so the build goes on.
			builder.putClass(ExceptionHelper.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 * Executes the action.
	 * 
	 * @return An int indicating the return code. Return code 0 means no error
	 */
	public int exec() {
		// rc stays 0 on success; any Exception from executeCmd gives 8 and appends the failure
		// message instead of the completion message, each after a newline character (10).
		int rc = 0;
		logEvent(this, "dbg","Entering exec");
		try {
			try {
				executeCmd();
				this.stdOut.append((char) 10).append(
						getString("MESSAGE_command_complete"));
			} catch (Exception ex2) {
				this.stdOut.append((char) 10).append(
						getString("ERROR_command_failed"));
				rc = 8; // error
			}
		} catch (Throwable ex) {
		}
		logEvent(this, "dbg","Exit exec");
		return rc;
	}

	/**
	 * Here is executed the ISmp command
	 */
	private void executeCmd() throws ProductException {
		
		logEvent(this, "msg2", "Start executeCmd()");

		stdErr = new StringBuffer();
		stdOut = new StringBuffer();

		registerInstallCommand("Update fix registry file"); //$NON-NLS-1$
		
		try {
			// updateProdXmlFix
			if (updateProdXmlFile()) {
				throw new ProductException(601, "An Error Occurred during product.xml update");
			}
		} catch (Throwable ex) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
			// stdErr receives the localized message, a newline and then the full stack trace.
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unexpectedException")); //$NON-NLS-1$ //$NON-NLS-2$
			stdErr.append((char) 10).append(
					ExceptionHelper.convertStackTraceToString(ex));
			throw (new ProductException(601, "Exception trown updateing the product.xml file"));
		}
		
		logEvent(this, "msg2", "Stop executeCmd()");

	}

	/**
	 * Returns true on error. A load failure returns before any change; a write failure is reported
	 * only after all in-memory updates are done.
	 */
	private boolean updateProdXmlFile() {

		String productXmlUrl = "";
		ProductXml productFile = null;
		boolean inError = false;
		List l3ComponentAcive = null;

		String instDir = resolveString(installationDirectory);

		try {
			productXmlUrl = resolveString("$N(" + instDir + "/product.xml)");
			productFile = ProductXml.getInstance(productXmlUrl);
		} catch (Exception e) {
			logEvent(this, "err", "productXml not found");
			inError = true;
			if (!onFailSummaryMessage.equals("")) {
				logEvent(this, "err", onFailSummaryMessage);
			}
			return inError;
		}

		// getInstance may give null without throwing; this is treated exactly like a load
		// exception.
		if (productFile == null) {
			logEvent(this, "err", "productXml not found");
			inError = true;
			if (!this.onFailSummaryMessage.equals("")) {
				logEvent(this, "err", this.onFailSummaryMessage);
			}
			return inError;
		}

		// Update product version
		productFile.updateProductVersion(this.newProductVersion);

		logEvent(this, "dbg"," integrationEnabled value=" + this.integrationEnabled);
		if (this.integrationEnabled != null
				&& this.integrationEnabled.equals("true")) {

			logEvent(this, "dbg","Integration is " + this.integrationEnabled);

			// Example: with integrationEnabled "true", admin active and adminDB inactive, only
			// AdminIntegrated is set, to "true".
			setActiveFeatures();

			if (adminFeatureActive) {
				logEvent(this, "dbg","adminFeatureActive");
				productFile.updateIntegration("AdminIntegrated", this.integrationEnabled);
			}

			if (adminDBFeatureActive) {
				logEvent(this, "dbg","adminDBFeatureActive");
				productFile.updateIntegration("AdminDbIntegrated", this.integrationEnabled);
			}
		}

		// Update installation-directory string in product.xml
		productFile.updateInstallDirectory(instDir);

		// Update backupDir string in product.xml
		productFile.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));

		// Each component in this list gets the current patch. The patch type comes from the
		// PatchProperties singleton; any type other than "InterimFix" is handled as a fix pack.
		l3ComponentAcive = ActivatePatchingIsmpFeatures.getPatchingL3Components();
		String currentComponent;
		int sizei = l3ComponentAcive.size();
		int i = 0;
		for (i = 0; i < sizei; i++) {
			currentComponent = (String) l3ComponentAcive.get(i);
			logEvent(this, "dbg","Patch type " + PatchProperties.getInstance().getPatchType());
			// A component already listed gets the patch recorded directly; an unlisted one is
			// first added by addTLMComponent and then gets the same recording.
			if (productFile.compNameFound(currentComponent)) {
				if (PatchProperties.getInstance().getPatchType().equals("InterimFix")) {
					// when the patch to be installed is an interimFix, patches superseded by this
					// interimFix are added to the list of installed interimFix of the product.xml
					applySupersededPatches(currentComponent, productFile, false);
					// the related interimFix is added to the list of installed interimFix
					productFile.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
				} else {
					// when the patch to be installed is a fix Pack
					// all the interim fixes are removed from "istalled" section.
					productFile.removeAllInterimFix(currentComponent);
					// patches superseded by this fix pack are added to the list of
					// installed fix Pack, then the fix Pack itself is added
					applySupersededPatches(currentComponent, productFile, true);					
					// Fix pack order: existing interim fixes are cleared, superseded fix packs not
					// already listed are added, then the new fix pack name is added without a
					// duplicate check.
					productFile.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
				}
			} else {
				// component not yet listed in product.xml: add it
				productFile.addTLMComponent(currentComponent);
				// A component just added has no interim fixes, so nothing is cleared before
				// recording.
				if (PatchProperties.getInstance().getPatchType().equals("InterimFix")) {
					applySupersededPatches(currentComponent, productFile, false);
					productFile.addIntFixName(currentComponent, PatchProperties.getInstance().getPatchName());
				} else {
					applySupersededPatches(currentComponent, productFile, true);
					productFile.addFixPackName(currentComponent, PatchProperties.getInstance().getPatchName());
				}
			}
		}

		// Write the updated product.xml
		try {
			// All changes stay in memory until this call; only an IOException sets the error flag
			// here, while other exceptions reach executeCmd's catch.
			productFile.writeXMLFile();
		} catch (IOException e1) {
				inError = true;
				if (!this.onFailSummaryMessage.equals("")) {
					logEvent(this, "err", this.onFailSummaryMessage);
				}
				logEvent(this, "err", "Error writing product.xml");
		}
		
		return inError;

	}

	/**
	 * Reads the comma-separated list from the $W(<component>.supersededPatches) variable and adds
	 * each name not already in the matching list. Example: "IF1,IF2" with IF1 present adds only
	 * IF2 as an interim fix.
	 */
	private void applySupersededPatches(String currentComponent, ProductXml productFile, boolean isFixPack) {
		String supersededPatches = resolveString("$W(" + currentComponent + ".supersededPatches)");
		String[] patches = StringToArrayTokenizer.convert(supersededPatches, ",");
		String currentPatch;

		int sizej = patches.length;
		for (int j = 0; j < sizej; j++) {
			currentPatch = patches[j];
			if (isFixPack) {
				if (! productFile.fixPackNameFound(currentComponent, currentPatch)) {
					productFile.addFixPackName(currentComponent, currentPatch);
				}
			} else {
				if (! productFile.intFixNameFound(currentComponent, currentPatch)) {
					productFile.addIntFixName(currentComponent, currentPatch);
				}
			}
		}
	}

	/*
	 * Sets the adminFeatureActive and adminDBFeatureActive.
	 */
	private void setActiveFeatures() {

		ProductTree tree = null;

		try {

			// Loads the product tree with only the "active" property; on ServiceException the
			// error is logged and both flags keep their previous values.
			tree = this.getProductService().getSoftwareObjectTree(
					PRODUCT_URL,
					new String[] { "active" });

			adminFeatureActive = (
					(ProductFeature) tree
					.getBean("admin")).isActive();

			adminDBFeatureActive = (
					(ProductFeature) tree
					.getBean("adminDB")).isActive();

		} catch (ServiceException ex) {
			logEvent(this, "err", ex);
		}

		logEvent(this, "msg1", "adminFeatureActive value = " + adminFeatureActive + " adminDBFeatureActive value = " + adminDBFeatureActive);

	}

	/**
	 * Gets the product service
	 * 
	 * @return the product service, or null if it cannot be obtained
	 */
	private ProductService getProductService() {

		// The lookup runs only while no service is cached.
		if (this.service == null) {

			try {
				this.service = (ProductService) getService("productService");
			} catch (ServiceException e) {
				logEvent(this, "err", "errorOccured running getService" + e);
			}

		}

		return this.service;
	}

	public String getInstallationDirectory() {
		return installationDirectory;
	}

	public void setInstallationDirectory(String string) {
		installationDirectory = string;
	}

	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}

	public void setOnFailSummaryMessage(String string) {
		onFailSummaryMessage = string;
	}

	public void setIntegrationEnabled(String integrationEnabled) {
		this.integrationEnabled = integrationEnabled;
	}

	public String getIntegrationEnabled() {
		return this.integrationEnabled;
	}

	public String getNewProductVersion() {
		return newProductVersion;
	}

	public void setNewProductVersion(String string) {
		newProductVersion = string;
	}
	

}
