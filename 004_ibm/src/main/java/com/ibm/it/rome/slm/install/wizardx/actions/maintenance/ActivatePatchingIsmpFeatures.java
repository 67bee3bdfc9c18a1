/*
 * Decides which L3 components and matching ISMP product features a maintenance run patches, and
 * records why a patch cannot proceed. execute resets the run state and, for any patch type other
 * than ProductGA, deactivates every feature. It then loads product.xml to set prodXmlExists,
 * filters the active L3 components held by PatchProperties against install state and fix pack
 * history, and activates the features of those that remain. Results are left in
 * patchingL3Components, displayError, errorMessageKey and integrated and exposed through the
 * getters. The steps depend on each other in order: later ones read prodXmlExists and the activity
 * flags that earlier ones clear.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class ActivatePatchingIsmpFeatures extends WizardAction {
	
	/**
	 * Resolved with $N only when product.xml is loaded, so a setter change takes effect on the
	 * next execute.
	 */
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";
	/**
	 * Static, so one list is shared by every instance and emptied at the start of each execute.
	 */
	private static ArrayList patchingL3Components = new ArrayList();
	private static final String PATCH_NOT_APPLICABLE = "patchNotApplicable";
	private static final String PATCH_ALREADY_INSTALLED = "patchAlreadyInstalled";
	private static final String PATCH_PREREQ_MISSING = "patchPrereqMissing";
	private static final String PATCH_VERSION_OLD = "patchVersionOld";
	public boolean prodXmlExists = false; 
	public boolean displayError = false;
	public boolean integrated = false;
	public String errorMessageKey = "";
	private boolean atLeastOneL3ComponentInstalled = false;
	private String patchType = "";
	private ProductService productService;
	
	public void execute(WizardBeanEvent event) {
		
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		// Reset before any check so a new run does not carry components or errors over from an
		// earlier one.
		patchingL3Components.clear();
		this.displayError = false;
		this.errorMessageKey = "";
		this.atLeastOneL3ComponentInstalled = false;
		
		this.patchType = resolveString("$W(patchProperties.patchType)");
		
		// A ProductGA run skips this step and keeps the feature selection as it stands.
		if (!this.patchType.equalsIgnoreCase("ProductGA")) {
			logEvent(this, "msg2", "Is product GA");
			deselectAll();
		}
		readXmlFile();
		selectUpdatingFeatures();
		checkCmIntegration();
		logEvent(this, "msg2", "Stop execute()");
	}


	/**
	 * It deselects all the ISMP components, but not still selected to change
	 */
	private void deselectAll(){
		logEvent(this, "msg2", "Start deselectAll");
		// A null list switches off every child feature of each top-level feature, and each
		// top-level feature with it.
		selectDeselectComponents(false, null);
		logEvent(this, "msg2", "Stop deselectAll");
	}
	
	
	/**
	 * Selects or Deselects ISMP components or subcomponents.
	 * @param selection true to select, false to deselect
	 * @param beanIds the components which remain to be selected or deselected. If null will be applied
	 * 			to all components
	 */
	private void selectDeselectComponents(boolean selection, List beanIds) {
		logEvent(this, "msg2", "Start selectDeselectComponent()");
		logEvent(this, "dbg", "Selection " + selection + "\tbeanId " + beanIds);
		String sourceName = "/product.xml";
		String rootBeanId;
		Properties[] components;		
		String[] displayFields = new String[] {"beanId", "displayName"};
		
		try {
			// Available because build declares productService as a required service.
			productService = (ProductService) getWizard().getServices().getService("productService");

			rootBeanId = productService.getProductTreeRoot(sourceName);
			
			Properties filter = new Properties();
			// Limits the children returned to ProductFeature beans, so other bean kinds are not
			// touched.
			filter.put("filter.class", ProductFeature.class.getName());
			components = 
				productService.getProductBeanChildren(sourceName, rootBeanId, displayFields, filter);

			// Walks two levels under the product root. A top-level feature whose id is in beanIds
			// is set directly. Otherwise its children are set when beanIds is null or lists them,
			// and the parent then follows its children.
			for(int i = 0; i < components.length; i++) {
				boolean activate = false;
				
				// Looks up the bean reported by the service in the shared product tree and uses
				// that bean's id.
				String prodBeanName = BeanProvider.getProductTree().getBean(components[i].getProperty("beanId")).getBeanId();

				if (beanIds != null && beanIds.contains(prodBeanName)) {
					if (selection)
						productService.setProductBeanProperty(sourceName, prodBeanName, "active", "true");
					else productService.setProductBeanProperty(sourceName, prodBeanName, "active", "false");
				}
				else {
					Properties[] subComponents = productService.getProductBeanChildren(sourceName, prodBeanName, displayFields, filter);
					for (int j = 0; j < subComponents.length; j++) {
						
						String subProdBeanName = ((ProductFeature) BeanProvider.getProductTree().getBean(subComponents[j].getProperty("beanId"))).getBeanId();
						
						if (beanIds == null || beanIds.contains(subProdBeanName)) {
							if (selection) {
								productService.setProductBeanProperty(sourceName, subProdBeanName, "active", "true");
								activate = true;
							} else {
								productService.setProductBeanProperty(sourceName, subProdBeanName, "active", "false");
							}
						}
					}
					// activate is only set while selecting, so a deselect always clears the
					// parent. A select also clears a parent none of whose children matched; for
					// example, beanIds [ctm] leaves every other top-level feature inactive.
					if (selection && activate)
						productService.setProductBeanProperty(sourceName, prodBeanName, "active", "true");
					else if (activate == false)
						productService.setProductBeanProperty(sourceName, prodBeanName, "active", "false");
				}
			}	
		} catch (Exception e) {
			// The first failure ends the walk, leaving features after that point unchanged.
			logEvent(this, "err", "Exception: " + e);
		}
		logEvent(this, "msg2", "Stop selectDeselectComponent()");
	}
	
	
	/**
	 * it returns true if at least one L3 component is active, false otherwise
	 */
	private boolean atLeastOneL3ComponentActive() {
		// Asks PatchProperties.getInstance() on each pass, so the result reflects whichever
		// component flags earlier steps cleared.
		int numL3 = PatchProperties.getInstance().getL3Components().length;
		for (int i = 0; i < numL3; i++) {
			if (PatchProperties.getInstance().getL3ComponentActive(i)) {
				return true;
			}
		}
		logEvent(this, "msg2", "No L3 component active for patching");
		return false;
	}
	
	
	/**
	 * Deactivates active L3 components according to their installation state: on upgrade, those not
	 * already installed when a GA product is applied; otherwise those already installed for a GA product
	 * or those not installed for a FixPack or InterimFix.
	 */
	private void deselectL3Component(boolean gaProduct) {
		// Maps each L3 component name to its ISMP feature id, whose alreadyInstalled variable is
		// read below.
		HashMap relationship = PatchPropertiesImpl.getL3IsmpRelationship();
		String l3ComponentName = "";
		String aliContext = "";
		String l3IsmpName = "";
		
		int quantity = PatchProperties.getInstance().getL3Components().length;
		for (int numComp = 0; numComp < quantity; numComp++) {
			
			if (PatchProperties.getInstance().getL3ComponentActive(numComp)) {
				l3ComponentName = PatchProperties.getInstance().getL3Components()[numComp];
				logEvent(this, "msg2", "Deselect L3component: " + l3ComponentName);
				
				l3IsmpName = (String)relationship.get(l3ComponentName);
				// Compared case-insensitively with true and false; any other value leaves the
				// component active.
				aliContext = resolveString("$W(" + l3IsmpName + ".alreadyInstalled)");	
				String refresh = resolveString("$W(SLMRoot.upgrade)");
				//if upgrading
				if (refresh.equalsIgnoreCase("true")) {
					// On upgrade only GA runs deactivate anything, and only components not already
					// installed; a fix run during upgrade keeps every active component.
					if ((gaProduct && aliContext.equalsIgnoreCase("false")) ) {
						logEvent(this, "dbg", "Deactivated component (upgrade): " + l3ComponentName);
						PatchProperties.getInstance().setL3ComponentActive(numComp, false);
					}
				}
				//if patching
				else {
					// Example: a FixPack run with alreadyInstalled false deactivates the
					// component, since there is nothing to fix; a GA run with true deactivates it,
					// since it is already present.
					if ((gaProduct && aliContext.equalsIgnoreCase("true") ) ||
					(!gaProduct && aliContext.equalsIgnoreCase("false"))) {
							logEvent(this, "dbg", "Deactivated component: " + l3ComponentName);
						
							PatchProperties.getInstance().setL3ComponentActive(numComp, false);
					}
				}
			}
		}
	}
	
	

	
	/**
	 * Activates and deactivates L3 components according to the selection to patch and to whether
	 * they are already present in product.xml, then selects the matching ISMP features.
	 */
	private void selectUpdatingFeatures() {
		
		HashMap relationship = PatchPropertiesImpl.getL3IsmpRelationship();
		
		String l3ComponentName = "";
		String l3IsmpName = "";
		List ISMPcomponentsToPatch = new ArrayList();
		
		logEvent(this, "dbg", "Reading product.xml");
		ProductXml productXMLObj = null;
		// When product.xml was not found, productXMLObj stays null and the fix pack checks treat
		// the product as having no install history.
		if (prodXmlExists) {
			try {
				productXMLObj = 
					ProductXml.getInstance(resolveString("$N(" + this.productXMLDir + ")"));
			} catch (Exception e) {
				logEvent(this, "err", "product.xml cannot be found");
				// Returning here skips all component filtering and feature selection for this run.
				return;
			}
		}
		
		//1. populate L3 list to patch
		boolean isOlyGaProduct = this.patchType.equalsIgnoreCase("ProductGA");
		// Runs for every patch type, so GA and fix runs both drop components by install state
		// before anything else.
		deselectL3Component(isOlyGaProduct);
		if (!this.patchType.equalsIgnoreCase("ProductGA")) {
			// May set displayError, yet the selection below still runs with whatever components
			// remain active.
			l3ComponentFixPackUpdate(productXMLObj);
			
			int quantity = PatchProperties.getInstance().getL3Components().length;
			for (int i= 0; i < quantity; i++){ 
				
				if (PatchProperties.getInstance().getL3ComponentActive(i)) {
					l3ComponentName = PatchProperties.getInstance().getL3Components()[i];
					logEvent(this, "dbg", "Current L3 component " + l3ComponentName);
					
					//create list of L3 ISMP component to patch
					logEvent(this, "dbg", "Adding the L3 component to the list " + l3ComponentName);
					// Only components still active after both filters reach this list; an ISMP id
					// shared by several components is added to the feature list once.
					patchingL3Components.add(l3ComponentName);
					l3IsmpName = (String)relationship.get(l3ComponentName);
					logEvent(this, "dbg", "Current ISMP component " + l3IsmpName);
					if (!ISMPcomponentsToPatch.contains(l3IsmpName)) {
						ISMPcomponentsToPatch.add(l3IsmpName);
					}
				}
			}
			//activate features to patch
			selectDeselectComponents(true, ISMPcomponentsToPatch);
		}
		//in case of upgrading or refresh activate L3 components list to be installed
		else if (resolveString("$W(SLMRoot.refresh)").equalsIgnoreCase("true") ||
			resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("true")) {
			
			int quantity = PatchProperties.getInstance().getL3Components().length;
			for (int i= 0; i < quantity; i++){ 
				if (PatchProperties.getInstance().getL3ComponentActive(i)) {
					l3ComponentName = PatchProperties.getInstance().getL3Components()[i];
					logEvent(this, "dbg", "Current L3 component " + l3ComponentName);
					
					//create list of L3 ISMP component to patch
					logEvent(this, "dbg", "Adding the L3 component to the list " + l3ComponentName);
					// This path fills patchingL3Components but changes no feature selection.
					patchingL3Components.add(l3ComponentName);
					l3IsmpName = (String)relationship.get(l3ComponentName);
					logEvent(this, "dbg", "Current ISMP component " + l3IsmpName);
					if (!ISMPcomponentsToPatch.contains(l3IsmpName)) {
						ISMPcomponentsToPatch.add(l3IsmpName);
					}
				}
			}
		}
	}
	

	/**
	 * Sets the integration flag from product.xml on refresh, otherwise from the
	 * destination.enableIntegration property.
	 */
	private void checkCmIntegration() {
		
		// On refresh the stored integration status comes from product.xml; if product.xml is
		// missing or fails to load, integrated keeps its previous value.
		if (resolveString("$W(SLMRoot.refresh)").equalsIgnoreCase("true")) {
			//get value from product.xml
			logEvent(this, "dbg", "Reading product.xml");
			ProductXml productXMLObj = null;
			if (prodXmlExists) {
				try {
					productXMLObj = 
						ProductXml.getInstance(resolveString("$N(" + this.productXMLDir + ")"));
					this.integrated = Boolean.valueOf(productXMLObj.getIntegrationStatus());
				} catch (Exception e) {
					logEvent(this, "err", "product.xml cannot be found");
					return;
				}
			}
		}							
		else {
			// Boolean.valueOf gives true only for the text true in any letter case, so an empty
			// value yields false.
			this.integrated = Boolean.valueOf(resolveString("$W(destination.enableIntegration)"));
		}
	}
	
	/**
	 * Checks each active L3 component against product.xml for its prerequisite fix pack and for
	 * patches already installed. It clears components that need no patch and sets displayError
	 * with a message key on the first blocking problem. A return inside the loop stops checking
	 * later components and skips the final checks.
	 */
	private void l3ComponentFixPackUpdate(ProductXml productXMLObj){

		HashMap relationship = PatchPropertiesImpl.getL3IsmpRelationship();

		String l3ComponentName = "";
		String patchTypeToApply = "";
		String l3IsmpName = "";
		String prereqPatchName = "";
		// Stays true only while no component checked against product.xml passes the test further
		// down; in that case the run ends with PATCH_VERSION_OLD.
		boolean unexpectedFixPack = true;

		int quantity = PatchProperties.getInstance().getL3Components().length;
		for (int i = 0; i < quantity; i++) {
			if (PatchProperties.getInstance().getL3ComponentActive(i)) {
				l3ComponentName = PatchProperties.getInstance()
						.getL3Components()[i];
				patchTypeToApply = patchType;
				l3IsmpName = (String) relationship.get(l3ComponentName);
				// An empty value means the component has no prerequisite fix pack.
				prereqPatchName = resolveString("$W(" + l3ComponentName + ".prereqFixPack)");
				logEvent(this, "dbg", "Current L3 component " + l3ComponentName);
				logEvent(this, "dbg", "Current ISMP component " + l3IsmpName);
				logEvent(this, "dbg", "Prerequisite Fixpack " + prereqPatchName);

				//if product.xml file not exists but prerequisite fixpack is defined
				if (productXMLObj == null && !prereqPatchName.equals("")) {
					logEvent(this, "err", "Prerequisite fixpack not installed: " + prereqPatchName);
					this.displayError = true;
					this.errorMessageKey = PATCH_PREREQ_MISSING;
					return;
				}

				//if product.xml exists and prerequisite fixpack is defined and
				//last installed fixPackName was NOT found (major fixPackName installed)
				boolean majorFixPack = false;
				// The assignment only happens when the first two tests pass; otherwise
				// majorFixPack stays false, which is the value logged below.
				if (productXMLObj != null && !prereqPatchName.equals("")
						&& !(majorFixPack = productXMLObj.fixPackNameFoundAsLast(l3ComponentName, prereqPatchName))) {

					//if requested fixpack is found in CompName list with same or
					//next major fixPackName (no major upgrade)
					if (!productXMLObj.fixPackNameFoundAsLast(l3ComponentName, PatchProperties.getInstance().getPatchName())) {
						// Reached when neither the prerequisite nor the requested patch is the
						// last fix pack recorded. Example: prerequisite FP1 recorded but not last
						// gives PATCH_VERSION_OLD; FP1 never recorded gives PATCH_PREREQ_MISSING.
						boolean fixPackFound = productXMLObj.fixPackNameFound(l3ComponentName, prereqPatchName);
						logEvent(this, "dbg", "Current Fixpack name found: " + fixPackFound);
						this.displayError = true;
						//if prerequisite fixpack not installed
						if (!fixPackFound) {
							logEvent(this, "err",
									"Patch not applicable or prerequisite fixpack not installed: " + prereqPatchName);
							this.errorMessageKey = PATCH_PREREQ_MISSING;
							return;
						}
						//otherwise older version
						else {
							logEvent(this, "err",
							"Installing version older than installed one: " + prereqPatchName);
							this.errorMessageKey = PATCH_VERSION_OLD;
							return;
						}
					}
				}
				logEvent(this, "dbg", "Current Fixpack name found: " + majorFixPack);

				//if product.xml exists
				if (productXMLObj != null) {
					//check fixpack for L3 component
					boolean fixPackFound = productXMLObj.fixPackFound(l3ComponentName);
					// Only the combination of product.xml present, no prerequisite, a fix pack
					// already recorded and a patch type other than FixPack counts as unexpected;
					// any other component clears unexpectedFixPack.
					if (!(prodXmlExists && prereqPatchName.equals("") && fixPackFound && !patchTypeToApply.equals("FixPack"))) {
						unexpectedFixPack = false;
					} else {
						logEvent(this, "err",
								"No Prerequisite fixpack required, but fixpack present: " + l3IsmpName);
					}
				}
				// Set for every component that gets past the prerequisite checks, even without
				// product.xml, so the final message can tell already installed from not
				// applicable.
				this.atLeastOneL3ComponentInstalled = true;
				if (prodXmlExists && productXMLObj.compNameFound(l3ComponentName)) {
					// A FixPack or InterimFix already recorded under this component's name
					// deactivates it, so it is not patched twice.
					if (this.patchType.equals("FixPack")
							&& productXMLObj.fixPackNameFound(l3ComponentName, PatchProperties.getInstance().getPatchName())) {
						logEvent(this, "dbg",
								"Component deactivated because fix pack already installed on this L3 component");
						PatchProperties.getInstance().setL3ComponentActive(i, false);
					} else if (this.patchType.equals("InterimFix")
							&& productXMLObj.intFixNameFound(l3ComponentName, PatchProperties.getInstance().getPatchName())) {
						logEvent(this, "dbg",
								"Component deactivated because interim fix already installed on this L3 component");
						PatchProperties.getInstance().setL3ComponentActive(i, false);
					}
				}
			}
		}

		// Example: two components both deactivated as already installed, with no error yet and
		// atLeastOneL3ComponentInstalled true, give PATCH_ALREADY_INSTALLED.
		if (!this.displayError && !atLeastOneL3ComponentActive()) {
			this.displayError = true;
			if (this.atLeastOneL3ComponentInstalled) {
				this.errorMessageKey = PATCH_ALREADY_INSTALLED;
			} else {
				this.errorMessageKey = PATCH_NOT_APPLICABLE;
			}
			return;
		} else if (productXMLObj != null && unexpectedFixPack) {
			logEvent(this, "err", "No Prerequisite fixpack required, but fixpack present");
			this.displayError = true;
			this.errorMessageKey = PATCH_VERSION_OLD;
			return;
		}
	}

	
	/**
	 * Deactivates each active L3 component whose ISMP feature's active product property does not
	 * resolve to true.
	 */
	private void l3ComponentGaProductUpdate(){
		HashMap relationship = PatchPropertiesImpl.getL3IsmpRelationship();
		String l3ComponentName = "";
		String l3IsmpName = "";
		
		//check only if GA product is installed
		int quantity = PatchProperties.getInstance().getL3Components().length;
		for (int i= 0; i < quantity; i++){ 
			
			if (PatchProperties.getInstance().getL3ComponentActive(i)) {
				l3ComponentName = PatchProperties.getInstance().getL3Components()[i];
				// get ismp component name for L3 component
				l3IsmpName = (String)relationship.get(l3ComponentName);
				logEvent(this, "dbg", "Current L3 component " + l3ComponentName);
				logEvent(this, "dbg", "Current ISMP component " + l3IsmpName);
				//check if GA product is installed as described in the ISMP xml file 
				String isInstalled = resolveString("$P(" + l3IsmpName + ".active)");
				if (!Boolean.valueOf(isInstalled).booleanValue()) {
					//deactivate the L3 component
					PatchProperties.getInstance().setL3ComponentActive(i, false);
				}
			}
		}
	}
	
	
	private void readXmlFile() {
		
		try{
			// Only a successful, non-null load sets prodXmlExists; a failure is logged and leaves
			// the flag as it was.
			ProductXml prodXMLObj = ProductXml.getInstance(resolveString("$N(" + this.productXMLDir + ")"));
			if (prodXMLObj != null) {
				this.prodXmlExists = true;
			}
		}
		
		catch(Exception e){
			logEvent(this, "err", "Cannot read product.xml");	
		}
	}
	
	// *********************** Getters and Setters *********************** //

	public static ArrayList getPatchingL3Components() {
		// Returns the shared list itself, which the next execute empties.
		return patchingL3Components;
	}

	public boolean isDisplayError() {
		return displayError;
	}

	public String getErrorMessageKey() {
		return errorMessageKey;
	}

	public boolean isIntegrated() {
		return integrated;
	}
	
	public boolean isProdXmlExists() {
		return prodXmlExists;
	}
	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		// Declares productService so the wizard can supply it to selectDeselectComponents at run
		// time.
		support.putRequiredService("productService");
	}
	
	public String getProductXMLDir() {
		return productXMLDir;
	}

	public void setProductXMLDir(String productXMLDir) {
		this.productXMLDir = productXMLDir;
	}
}
