/*
 * Wizard action that works out which installed features a patch applies to and selects them in the
 * product tree. execute resets the result fields, deselects every feature and checks that
 * product.xml loads. It then walks the active L3 components of the PatchProperties singleton,
 * drops those whose ISMP feature is not installed or that already carry this patch, checks
 * prerequisite fix packs against product.xml, and selects the mapped ISMP features of the rest.
 * Later wizard steps read the outcome through displayError with errorMessageKey, the static
 * patchingL3Components list and the two integration flags read from product.xml.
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

public class ActivatePatchingIsmpFeatures  extends WizardAction{

	/**
	 * Path template; every use resolves it with resolveString before it is passed to
	 * ProductXml.getInstance.
	 */
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";

	/**
	 * Static, and cleared at the start of each execute.
	 */
	private static ArrayList patchingL3Components = new ArrayList();
	/**
	 * Values stored in errorMessageKey, always set together with displayError = true.
	 */
	private static final String PATCH_NOT_APPLICABLE = "patchNotApplicable";
	private static final String PATCH_ALREADY_INSTALLED = "patchAlreadyInstalled";
	private static final String PATCH_PREREQ_MISSING = "patchPrereqMissing";
	private static final String PATCH_VERSION_OLD = "patchVersionOld";


	/**
	 * Only readXmlFile sets this, and only to true; execute does not clear it between runs.
	 */
	public boolean prodXmlExists = false ;
	public boolean displayError = false;
	/**
	 * Read from product.xml by checkCmIntegration; if product.xml is absent they keep whatever
	 * value they had before.
	 */
	public boolean adminDbIntegrated = false;
	public boolean adminIntegrated = false;
	public String errorMessageKey = "";
	/**
	 * Set once a component passes the prerequisite checks, so that an empty result can be reported
	 * as already installed rather than not applicable.
	 */
	private boolean atLeastOneL3ComponentInstalled = false;


	 /**
	  * Class constructor
	  */
	 public ActivatePatchingIsmpFeatures() {

	 }


	/**
	 * The order matters: deselecting first means only features chosen in this run end up active,
	 * and readXmlFile must set prodXmlExists before selectUpdatingFeatures and checkCmIntegration
	 * consult it.
	 */
	public void execute(WizardBeanEvent event){
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		patchingL3Components.clear();
		displayError = false;
		errorMessageKey = "";
		atLeastOneL3ComponentInstalled = false;
		deselectAll();
		readXmlFile();
		selectUpdatingFeatures();
		checkCmIntegration();
		logEvent(this, "msg2", "Stop execute()");
	}


	/**
	 * Deselect all the component in the Project Tree
	 */

	private void deselectAll(){

		logEvent(this, "msg2", "Start deselectAll");
		// A null list makes every top-level feature and sub-feature inactive.
		selectDeselectComponents(false, null);

		logEvent(this, "msg2", "Stop deselectAll");
	}

	/**
	 * Selects or deselects the product features whose bean ids are in the list
	 * (all features when the list is null)
	 * @param selection true to select, false to deselect
	 * @param beanId the bean ids to process, or null for all
	 */

	private void selectDeselectComponents(boolean selection, List beanId) {
		// For each top-level feature: if its own id is listed, it is set directly and its children
		// are skipped. Otherwise its listed sub-features (all of them when the list is null) are
		// set, and the parent is then set from the result.
		logEvent(this, "msg2", "Start selectDeselectComponent()");
		logEvent(this, "dbg", "Selection " + selection + "\tbeanId " + beanId);
		String rootProductKey = "/product.xml";
		String[] propertyValues = { "beanId", "displayName" };
		int len;
		//Properties for filtering only product features
		try {
			productService = (ProductService) getWizard().getServices().getService("productService");
			String rootNodeKey = productService.getProductTreeRoot(rootProductKey);
			Properties childFilters = new Properties();
			// Caches the ProductFeature class in a static field so that it is loaded only once;
			// the filter keeps only feature beans among the children.
			childFilters.put("filter.class", (productFeatureClass != null ? productFeatureClass : (productFeatureClass = loadClass("com.installshield.product.ProductFeature"))).getName());
			Properties[] products = productService.getProductBeanChildren(rootProductKey, rootNodeKey, propertyValues, childFilters);

				len = products.length;
				for (int i = 0; i < len; i++) {
				boolean subFeatureSelected = false;
				String featureKey = BeanProvider.getProductTree().getBean(products[i].getProperty("beanId")).getBeanId();
				// Example: selecting with list [ctm] where ctm is itself a top-level feature turns
				// it active with no look at its children.
				if (beanId != null && beanId.contains(featureKey)){

					if (selection){
						productService.setProductBeanProperty(rootProductKey, featureKey, "active", "true");
						continue;
					}else{
						productService.setProductBeanProperty(rootProductKey, featureKey, "active", "false");
						continue;
					}
				}
				Properties[] subFeatureProps = productService.getProductBeanChildren(rootProductKey, featureKey, propertyValues, childFilters);
				for (int j = 0; j < subFeatureProps.length; j++) {
					String componentId = ((ProductFeature)BeanProvider.getProductTree().getBean(subFeatureProps[j].getProperty("beanId"))).getBeanId();
					if (beanId==null || beanId.contains(componentId)){
						if (selection) {
							productService.setProductBeanProperty(rootProductKey, componentId, "active", "true");
							subFeatureSelected = true;
						} else productService.setProductBeanProperty(rootProductKey, componentId, "active", "false");
					}
				}

				// After a select or deselect, the parent is active only if at least one of its
				// sub-features was selected in this call. Example: select with [ctm], children ctm
				// and x makes ctm active, leaves x untouched and makes the parent active. A parent
				// with no listed child is made inactive even when selecting.
				if (!selection || !subFeatureSelected) {
					if (!subFeatureSelected) productService.setProductBeanProperty(rootProductKey, featureKey, "active", "false");
					continue;
				}
				else productService.setProductBeanProperty(rootProductKey, featureKey, "active", "true");
			}
		} catch (Exception exception) {
			// An exception ends the loop; properties already set stay as they are.
			logEvent(this, "err", "Exception: "+exception);
		}
		logEvent(this, "msg2", "Stop selectDeselectComponent()");

	}



	public void build(WizardBuilderSupport support) {
	    super.build(support);
	    // Declares productService, which selectDeselectComponents looks up through the wizard's
	    // services at run time.
	    support.putRequiredService("productService");
	}


	/**
	 * Scans the singleton's flags and returns on the first active one.
	 */
	private boolean atLeastOneL3ComponentActive() {
		int elementNumber = PatchProperties.getInstance().getL3Components().length;
		for (int i=0; i<elementNumber;i++) {
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				return true;
			}
		}
		logEvent(this, "msg2", "No L3 component active for patching");

		return false;
	}

	/**
	 * For each active L3 component, maps it to its ISMP id and reads that feature's
	 * alreadyInstalled wizard value. Only the string "false" (any case) deactivates the component;
	 * any other value leaves it active.
	 */
	private void deselectNotInstalledL3Component() {
		HashMap l3IsmpRelationship = PatchPropertiesImpl.getL3IsmpRelationship();
		int elementNumber = PatchProperties.getInstance().getL3Components().length;
		for (int i=0; i<elementNumber;i++) {
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				String l3Component = PatchProperties.getInstance().getL3Components()[i];
				logEvent(this, "msg2", "Deselect L3component: "+l3Component);
				String ismpComponent = (String)l3IsmpRelationship.get(l3Component);
				resolveString("$W("+ismpComponent+".alreadyInstalled)");
				String ifInstalled = resolveString("$W("+ismpComponent+".alreadyInstalled)");
				if(ifInstalled.equalsIgnoreCase("false")){
					logEvent(this, "dbg", "Component deactivated because corresponding ISMP component not installed");
					PatchProperties.getInstance().setL3ComponentActive(i, false);
				}
			}
		}

	}


	/**
	 * Each early return below sets displayError, or logs the load failure, before any feature is
	 * selected, so all features stay deselected from execute's first step. patchingL3Components
	 * may already hold the components added before the return.
	 */
	private void selectUpdatingFeatures(){

		HashMap l3IsmpRelationship = PatchPropertiesImpl.getL3IsmpRelationship();
		List ismpComponentsToSelect = new ArrayList();
		boolean prereqFixPackPresent = true;

		logEvent(this,"dbg","Reading product.xml");
		ProductXml xml = null;
		// When product.xml exists but fails to load, the method returns without setting
		// displayError.
		if (prodXmlExists) {
		    try {
			xml = ProductXml.getInstance(resolveString("$N("+productXMLDir+")"));
		    }
		    catch (Exception e) {
			logEvent(this,"err","product.xml cannot be found");
			return;
		    }
		}
		//Checks if the selected L3 components are installed
		deselectNotInstalledL3Component();
		int elementNumber = PatchProperties.getInstance().getL3Components().length;

		for (int i=0; i<elementNumber;i++) {
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				String l3Component = PatchProperties.getInstance().getL3Components()[i];
				String patchType = PatchProperties.getInstance().getPatchType();
				String ismpComponent = (String)l3IsmpRelationship.get(l3Component);
				String wizbanPrereqFixpack = "$W("+l3Component+".prereqFixPack)";
				String prereqFixpack = resolveString(wizbanPrereqFixpack);

				logEvent(this, "dbg", "Current L3 component " + l3Component);
				logEvent(this, "dbg", "Current ISMP component " + ismpComponent);
				logEvent(this, "dbg", "Prerequisite Fixpack " + prereqFixpack);

				// Without product.xml, a component that names a prerequisite fails at once with
				// PATCH_PREREQ_MISSING.
				if(xml == null){
					if(!prereqFixpack.equals("")){
						logEvent(this,"err","Prerequisite fixpack not installed: " + prereqFixpack);
						displayError = true;
						errorMessageKey = PATCH_PREREQ_MISSING;
						return;
					}
				}
				boolean prereqFixPackNameFound = false;
				// Passes when the prerequisite is the last fix pack recorded for the component, or
				// when this patch is itself the last one. The second case is left to the
				// already-installed check further down.
				if(xml != null && !prereqFixpack.equals("")){
					// Checks if the prerequisite fix pack is installed.
					prereqFixPackNameFound = xml.fixPackNameFoundAsLast(l3Component, prereqFixpack);
					if(!prereqFixPackNameFound ){
						if(!xml.fixPackNameFoundAsLast(l3Component, PatchProperties.getInstance().getPatchName())){

							// Example: prerequisite FP1, recorded fix packs FP1 then FP2, so FP1
							// is found but not last, which gives PATCH_VERSION_OLD. If FP1 is not
							// recorded at all, the result is PATCH_PREREQ_MISSING.
							boolean fixPackNameFound = xml.fixPackNameFound(l3Component, prereqFixpack);
							logEvent(this, "dbg", "Current Fixpack name found: " + fixPackNameFound);
							displayError = true;
							if(!fixPackNameFound){
								logEvent(this,"err","Patch not applicable or prerequisite fixpack not installed: " + prereqFixpack);
								errorMessageKey = PATCH_PREREQ_MISSING;
								return;
							}
							else{
								logEvent(this,"err","Installing version older than installed one: " + prereqFixpack);
								errorMessageKey = PATCH_VERSION_OLD;
								return;
							}
						}
					}
				}

				logEvent(this, "dbg", "Current Fixpack name found: " + prereqFixPackNameFound);
				if(xml != null){
					boolean fixPackFound = xml.fixPackFound(l3Component);
					// prereqFixPackPresent is one flag for all components: it starts true and any
					// component meeting one of these conditions clears it for good. It survives
					// only if every component has no prerequisite, has some fix pack recorded and
					// the patch is not a FixPack.
					if(!prodXmlExists || !prereqFixpack.equals("")||!fixPackFound||patchType.equals("FixPack")){
						prereqFixPackPresent = false;
					}
					else{
						logEvent(this,"err","No Prerequisite fixpack required, but fixpack present: " + ismpComponent);
					}
				}

				// Reached by every active component that passed the checks above, including those
				// deactivated just below as already patched.
				atLeastOneL3ComponentInstalled = true;

				//Checks if fixpack is already installed.
				//Clean the selection in order to subsequent patches installation
				if (prodXmlExists && xml.compNameFound(l3Component)) {
				    if (PatchProperties.getInstance().getPatchType().equals("FixPack") &&
					xml.fixPackNameFound(l3Component,PatchProperties.getInstance().getPatchName())) {
					logEvent(this,"dbg","Component deactivated because fix pack already installed on this L3 component");
					PatchProperties.getInstance().setL3ComponentActive(i,false);
				    }
				    else if (PatchProperties.getInstance().getPatchType().equals("InterimFix") &&
					     xml.intFixNameFound(l3Component,PatchProperties.getInstance().getPatchName())) {
					logEvent(this,"dbg","Component deactivated because interim fix already installed on this L3 component");
					PatchProperties.getInstance().setL3ComponentActive(i,false);
				    }
				}

				// A component still active is recorded once by its L3 name, and its ISMP id is
				// added to the selection list only if not already there.
				if(PatchProperties.getInstance().getL3ComponentActive(i)){
					logEvent(this, "dbg", "Adding the L3 component to the list " + PatchProperties.getInstance().getL3Components()[i]);
					patchingL3Components.add(PatchProperties.getInstance().getL3Components()[i]);
					if(!ismpComponentsToSelect.contains(ismpComponent))
		  				ismpComponentsToSelect.add(ismpComponent);
					}
				}
		  	}

		// Example: a component that passed the checks but was then deactivated as already patched
		// gives PATCH_ALREADY_INSTALLED. One deactivated because its ISMP feature is missing never
		// reaches the install flag, so it gives PATCH_NOT_APPLICABLE.
		if (!displayError && !atLeastOneL3ComponentActive()) {
		    displayError = true;
		    if (atLeastOneL3ComponentInstalled) {
			errorMessageKey = PATCH_ALREADY_INSTALLED;
		    }
		    else {
			errorMessageKey = PATCH_NOT_APPLICABLE;
		    }
		    return;
		}

		if (xml != null) {
		    // Still true only if no component cleared the flag in the loop, as traced above.
		    if (prereqFixPackPresent) {
			logEvent(this,"err","No Prerequisite fixpack required, but fixpack present");
			displayError = true;
			errorMessageKey = PATCH_VERSION_OLD;
			return;
		    }
		}

	    // Reached only without errors; it selects just the collected ISMP features and their
	    // matching sub-features.
	    selectDeselectComponents(true, ismpComponentsToSelect);
	}

    /**
     * Loads product.xml again and reads the two integration flags; a load failure only logs,
     * leaving the flags unchanged.
     */
    private void checkCmIntegration(){

		logEvent(this,"dbg","Reading product.xml");
		ProductXml xml = null;
		if (prodXmlExists) {
		    try {
			xml = ProductXml.getInstance(resolveString("$N("+productXMLDir+")"));
			adminDbIntegrated = xml.isIntegrated("AdminDbIntegrated");
			adminIntegrated= xml.isIntegrated("AdminIntegrated");
		    }
		    catch (Exception e) {
			logEvent(this,"err","product.xml cannot be found");
			return;
		    }
		}
    }


    /**
     * A successful load sets prodXmlExists; an exception is logged and the flag keeps its value.
     */
    private void readXmlFile() {
		try {
		    ProductXml xml = ProductXml.getInstance(resolveString("$N("+productXMLDir+")"));
		    if (xml != null) {
		    	prodXmlExists = true;
		    }
		}
		catch (Exception e) {
		    logEvent(this,"err","Cannot read product.xml");
		}

	}


    /**
	 * @return Returns the patchingL3Components.
	 */
	public static ArrayList getPatchingL3Components() {
		// Returns the shared static list itself, which the next execute clears.
		return patchingL3Components;
	}
	/**
	 * @return Returns the displayError.
	 */
	public boolean isDisplayError() {
		return displayError;
	}

	/**
	 * @return Returns the errorMessageKey.
	 */
	public String getErrorMessageKey() {
		return errorMessageKey;
	}

	/**
	 * @return Returns the adminDbIntegrated.
	 */
	public boolean isAdminDbIntegrated() {
		return adminDbIntegrated;
	}
	/**
	 * @return Returns the adminIntegrated.
	 */
	public boolean isAdminIntegrated() {
	    return adminIntegrated;
	}
	/**
	 * @return Returns the prodXmlExists.
	 */
	public boolean isProdXmlExists() {
		return prodXmlExists;
	}
	/**
	 * @return Returns the productXMLDir.
	 */
	public String getProductXMLDir() {
	    return productXMLDir;
	}
	/**
	 * @param productXMLDir The productXMLDir to set.
	 */
	public void setProductXMLDir(String productXMLDir) {
	    this.productXMLDir = productXMLDir;
	}


    // Internal service reference.
    private ProductService productService;
    static Class productFeatureClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, so the class lookup in the
     * filter needs no throws clause.
     */
    static Class loadClass(String className) {
       try { return Class.forName(className); }
       catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
}
