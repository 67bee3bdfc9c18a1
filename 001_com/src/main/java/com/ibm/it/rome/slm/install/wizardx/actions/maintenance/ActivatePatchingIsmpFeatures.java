package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * This action activates the ISMP features 
 * depending on the L3 components selected in the patching UI.
 */
public class ActivatePatchingIsmpFeatures extends WizardAction {

	//Name of the product.xml containing information on the fixpack installed on the L3 levels
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";

	/**
	 * This list is static and is cleared at the start of each execute.
	 */
	private static ArrayList patchingL3Components = new ArrayList();

	private static final String PATCH_NOT_APPLICABLE="patchNotApplicable";
	private static final String PATCH_ALREADY_INSTALLED="patchAlreadyInstalled";
	private static final String PATCH_PREREQ_MISSING="patchPrereqMissing";
	private static final String PATCH_VERSION_OLD="patchVersionOld";
	
	public boolean prodXmlExists = false;
	public boolean displayError=false;
	public boolean adminDbIntegrated=false;
	public boolean adminIntegrated=false;
	public String errorMessageKey="";
	private boolean atLeastOneL3ComponentInstalled=false;
	
//	ProductService instance
	private ProductService productService;

	//cached ProductFeature class, loaded on first use
	static Class productFeatureClass;
	
	/**
	 * Selects the ISMP features depending on selections made in the L3 levels
	 * on the patching UI.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this,"msg2", "Start execute()");
		super.execute(event);
		
		patchingL3Components.clear();
		this.displayError=false;
		this.errorMessageKey="";
		this.atLeastOneL3ComponentInstalled=false;
		
		//deselecting all
		deselectAll();
		
		// readXmlFile must run first, because selectUpdatingFeatures and checkCmIntegration rely
		// on prodXmlExists.
		readXmlFile();
		selectUpdatingFeatures();
		
		checkCmIntegration();

		logEvent(this,"msg2", "Stop execute()");
	}
	
	
	/**
	 * Deselect all the ISMP feature in order to deselect all not necessary features
	 */
	private void deselectAll(){
		logEvent(this,"msg2", "Start deselectAll");
		
		selectDeselectComponents(false, null);
		
		logEvent(this,"msg2", "Stop deselectAll");
	}
	

	/**
	 * Selects or deselects the ISMP features whose beanId is declared in the List beanId.
	 * If beanId is null it applies to all features
	 * 
	 * @param select	true to select the features, false to deselect them
	 * @param		beanId is a list with beanId whose feature must be selected
	 */
	private void selectDeselectComponents(boolean select, List beanId){
		logEvent(this,"msg2", "Start selectDeselectComponent()");
		logEvent(this,"dbg", "Selection " + select + "\tbeanId " + beanId);
		
		String productSource="/product.xml";
		String[] returnProperties={"beanId","displayName"};
		
		try {
			//obtaining product service
			WizardServices wizardsvcs = getWizard().getServices();
			productService = (ProductService)wizardsvcs.getService( "productService" );
		
			//getting the root of the features tree
			String rootID=productService.getProductTreeRoot(productSource);
  
			//creating filter on feature
			  Properties filter=new Properties();
			  // The ProductFeature class is looked up once and cached in a static field for later
			  // calls.
			  Class c = productFeatureClass;
			  if (c == null)
			  {
				  try {
				  c = Class.forName("com.installshield.product.ProductFeature");
				  } catch (ClassNotFoundException cnfe) {
				  throw new NoClassDefFoundError(cnfe.getMessage());
				  }
				  productFeatureClass = c;
			  }
			  String className=c.getName();
			  filter.put("filter.class", className);
			
			//obtaining the children of the root. Children of root are the main features (i.e. agentDeploy)
			  Properties[] properties=productService.getProductBeanChildren(productSource, rootID, returnProperties, filter);
			  
			//for each main feature select\deselect its nested features
			  int sizei=properties.length;
			  for (int i=0; i<sizei; i++){
				  
				  boolean atLeastOneNestedActive=false;
				  
				  //getting the i-th feature
				  ProductBean feature=(ProductBean) BeanProvider.getProductTree().getBean(properties[i].getProperty("beanId"));
				  String featureId=feature.getBeanId();
				  // A top-level feature listed in beanId is set directly, and its children are
				  // skipped.
				  if(beanId!=null && beanId.contains(featureId)){
					  if(select){
						  productService.setProductBeanProperty(productSource,featureId, "active", "true");
					  } else {
						  productService.setProductBeanProperty(productSource,featureId, "active", "false");
					  }
					  //I don't have to check every subfeature
					  continue;
				  }
				  //select all children of the main features
				  Properties [] nestedProp=productService.getProductBeanChildren(productSource, featureId, returnProperties, filter);
				  for(int j=0;j<nestedProp.length;j++){
					  ProductBean nestedFeature=(ProductFeature) BeanProvider.getProductTree().getBean(nestedProp[j].getProperty("beanId"));
					  String nestedFeatureId=nestedFeature.getBeanId();
					  //select only the feature present in beanId List (i.e. return from readxml feature activated)
					  // or select all 
					  if(beanId==null || beanId.contains(nestedFeatureId)){
						  if(select){
							  productService.setProductBeanProperty(productSource,nestedFeatureId, "active", "true");
							  //if select=true, at least one subfeature active
							  atLeastOneNestedActive=true;
						  } else {
							  productService.setProductBeanProperty(productSource,nestedFeatureId, "active", "false");
						  }
					  }
				  }
				  //if no subfeature of feature i is active I deactivate it
				  if (select && atLeastOneNestedActive){
					  productService.setProductBeanProperty(productSource,featureId, "active", "true");
				  } else if (!atLeastOneNestedActive){
					  productService.setProductBeanProperty(productSource,featureId, "active", "false");
				  }
			  }
	
		} catch(Exception e){
			logEvent(this,"err", "Exception: " + e);
		}

		logEvent(this,"msg2", "Stop selectDeselectComponent()");
	}
	
	
	/*
	 * check if at least one L3 component has been selected for patching
	 */
	private boolean atLeastOneL3ComponentActive(){
		int sizei=PatchProperties.getInstance().getL3Components().length;
		for(int i=0;i<sizei;i++){
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				return true;
			}
		}
		logEvent(this,"msg2", "No L3 component active for patching");
		return false;
	}
	

	/*
	 *  It deactivates all the L3 component whose corresponding ISMP component is not installed.
	 */
	private void deselectNotInstalledL3Component(){
		HashMap relations=PatchPropertiesImpl.getL3IsmpRelationship();
		int l3Comps=PatchProperties.getInstance().getL3Components().length;
		for(int i=0;i<l3Comps;i++){
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				String currentComponent=PatchProperties.getInstance().getL3Components()[i];
				logEvent(this,"msg2", "Deselect L3component: " + currentComponent);
				String ismpComp= (String)relations.get(currentComponent);
				// The same expression is resolved again on the next line; only that second result
				// is used.
				resolveString("$W(" + ismpComp + ".alreadyInstalled)");
				// Only the literal "false" deactivates the component; an unresolved or empty value
				// leaves it active.
				if( resolveString("$W(" + ismpComp + ".alreadyInstalled)").equalsIgnoreCase("false") ){
					logEvent(this,"dbg", "Component deactivated because corresponding ISMP component not installed");
					PatchProperties.getInstance().setL3ComponentActive(i, false);
				}
			}
		}
	}
	
	
//	 	It performs the following actions:
	//
	//	select the ISMP feature depending on the L3 components selected in the UI
	//	test if the patch is already installed. 
	//	    deselect the L3 component if the corresponding ISMP component is not installed 
	 
	private void selectUpdatingFeatures(){
		
		HashMap relations=PatchPropertiesImpl.getL3IsmpRelationship();
		ArrayList ismpCompToActiveList=new ArrayList();
		ProductXml prInst=null;
		// This flag starts true and is cleared only when some active component passes the fixpack
		// checks, so the final old-version test rejects the patch unless one does.
		boolean patchOld = true; //set to true because I active the patch only if the patch condition are good
		
		logEvent(this,"dbg","Reading product.xml");
		if(prodXmlExists){
			try {
				prInst = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
			} catch (Exception e) {
				logEvent(this,"err","product.xml cannot be found");
			    return;
			}
		}
		
		//deselect L3 components whose corresponding ISMP component is not installed
		deselectNotInstalledL3Component();
		
		//iterate on the L3 component
		int sizei=PatchProperties.getInstance().getL3Components().length;
		for(int i=0;i<sizei;i++){
			//for all the selected L3 components
			if(PatchProperties.getInstance().getL3ComponentActive(i)){
				String currentComponent=PatchProperties.getInstance().getL3Components()[i];
				String currentPatchType=PatchProperties.getInstance().getPatchType();
				String ismpComp= (String)relations.get(currentComponent);
				String prereqFixPack = resolveString("$W(" + currentComponent + ".prereqFixPack)");
				
				logEvent(this, "dbg", "Current L3 component " + currentComponent);
				logEvent(this, "dbg", "Current ISMP component " + ismpComp);
				logEvent(this, "dbg", "Prerequisite Fixpack " + prereqFixPack);
				
				// If a prerequisite fixpack is required but product.xml could not be read, the
				// patch is rejected at once.
				if ( prInst==null && !prereqFixPack.equals("") ){
					logEvent(this, "err", "Prerequisite fixpack not installed: " + prereqFixPack);
					displayError=true;
					this.errorMessageKey=PATCH_PREREQ_MISSING;
					return;
				} 
				
				boolean currCompFixPackNameFoundAsLast=false;
				if( (prInst!=null) ) { 
					if( !prereqFixPack.equals("") ) {
	
						currCompFixPackNameFoundAsLast = prInst.fixPackNameFoundAsLast(currentComponent, prereqFixPack);
						// The patch is accepted if either the prerequisite or this patch itself is
						// the last fixpack recorded for the component. Otherwise it fails as
						// missing if the prerequisite is absent, or as too old if it is present
						// but not last.
						if(!currCompFixPackNameFoundAsLast &&
						   !prInst.fixPackNameFoundAsLast(currentComponent, PatchProperties.getInstance().getPatchName()) ) {
							boolean currCompFixPackNameFound = prInst.fixPackNameFound(currentComponent, prereqFixPack);
							logEvent(this, "dbg", "Current Fixpack name found: " + currCompFixPackNameFound);
							displayError=true;
							if( !currCompFixPackNameFound ) {
								logEvent(this, "err", "Patch not applicable or prerequisite fixpack not installed: " + prereqFixPack);
								this.errorMessageKey=PATCH_PREREQ_MISSING;
							} else {
								logEvent(this, "err", "Installing version older than installed one: " + prereqFixPack);
								this.errorMessageKey=PATCH_VERSION_OLD;
							}
							return;
						}
					}
				} 
				logEvent(this, "dbg", "Current Fixpack name found: " + currCompFixPackNameFoundAsLast);
				
				if( prInst!=null ) {
					boolean currCompAtLeastOneFixpackFound = prInst.fixPackFound(currentComponent);
					// A fixpack is already present, none is required, and this patch is not a
					// FixPack, so the component does not clear patchOld.
					if ( prodXmlExists && 
							 prereqFixPack.equals("") && 
							 currCompAtLeastOneFixpackFound && 
							 !currentPatchType.equals("FixPack") ) {
						logEvent(this, "err", "No Prerequisite fixpack required, but fixpack present: " + ismpComp);
					} else {
						patchOld=false;
					}
				}
				
				//test if the component is installed in the L3
				atLeastOneL3ComponentInstalled=true;
				// prInst is non-null here whenever prodXmlExists is true, because a failed load
				// returned earlier.
				if(prodXmlExists && prInst.compNameFound(currentComponent)){
					//test if the patch has already been installed. Compares fixpack name or intfix ids
					if ( PatchProperties.getInstance().getPatchType().equals("FixPack") &&
												   prInst.fixPackNameFound(currentComponent, PatchProperties.getInstance().getPatchName()) ) {
							logEvent(this, "dbg", "Component deactivated because fix pack already installed on this L3 component");
							PatchProperties.getInstance().setL3ComponentActive(i, false);
						} else if(PatchProperties.getInstance().getPatchType().equals("InterimFix") &&
								  prInst.intFixNameFound(currentComponent, PatchProperties.getInstance().getPatchName())){
							logEvent(this, "dbg", "Component deactivated because interim fix already installed on this L3 component");
							PatchProperties.getInstance().setL3ComponentActive(i, false);
						}
				}
				
				if(PatchProperties.getInstance().getL3ComponentActive(i)){
					logEvent(this, "dbg", "Adding the L3 component to the list "+ PatchProperties.getInstance().getL3Components()[i]);
					
					patchingL3Components.add(PatchProperties.getInstance().getL3Components()[i]);
	
					// Several L3 components can map to one ISMP feature, so each feature is added
					// only once.
					if(!ismpCompToActiveList.contains(ismpComp))
						ismpCompToActiveList.add(ismpComp);
				}
			}
		}
		
		//test that at least one component for patching exists
		if(!this.displayError && !atLeastOneL3ComponentActive()){
			displayError=true;
			if(atLeastOneL3ComponentInstalled){
				this.errorMessageKey=PATCH_ALREADY_INSTALLED;
			} else {
				this.errorMessageKey=PATCH_NOT_APPLICABLE;
			}
			return;
		} else if( (prInst!=null) && patchOld ) {
			logEvent(this, "err", "No Prerequisite fixpack required, but fixpack present");
			displayError=true;
			this.errorMessageKey=PATCH_VERSION_OLD;
			return;
		}
		
		//selecting the component
		selectDeselectComponents(true, ismpCompToActiveList);
	}
	
	//test if the CM path are integrated 
	private void checkCmIntegration(){
		ProductXml prInst=null;
		logEvent(this,"dbg","Reading product.xml");
		if(prodXmlExists){
			try {
				prInst = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
				// A null prInst throws NullPointerException here, which the catch logs as a
				// missing file.
				this.adminDbIntegrated=prInst.isIntegrated("AdminDbIntegrated");
				this.adminIntegrated=prInst.isIntegrated("AdminIntegrated");
			} catch (Exception e) {
				logEvent(this,"err","product.xml cannot be found");
			    return;
			}
		}
	}
	
	private void readXmlFile(){
		ProductXml productXml;
		try {
			productXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
			// prodXmlExists is only ever set to true, never reset, so a value from an earlier run
			// persists.
			if( productXml != null) {
				this.prodXmlExists = true;
			}
		} catch (Exception e) {
			logEvent(this,"err","Cannot read product.xml");
		}
		
	}
	
	
	public static ArrayList getPatchingL3Components() {
		return patchingL3Components;
	}

	public boolean isDisplayError() {
		return displayError;
	}
	

	public String getErrorMessageKey() {
		return errorMessageKey;
	}
	

	public boolean isAdminDbIntegrated() {
		return adminDbIntegrated;
	}

	public boolean isAdminIntegrated() {
		return adminIntegrated;
	}
	
	
	public boolean isProdXmlExists() {
		return prodXmlExists;
	}

	/**
	 * Builder.
	 */   
	public void build(WizardBuilderSupport support) {
		super.build(support);
		//depends on ProductService
		support.putRequiredService("productService");
	}
	
    //***** getter and setter methods
	public String getProductXMLDir() {
		return productXMLDir;
	}
	public void setProductXMLDir(String productXMLDir) {
		this.productXMLDir = productXMLDir;
	}
    
	
}
