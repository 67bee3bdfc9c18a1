/*
 * Wizard panel bean that records the product version and which client products, CAMT and CCM, the
 * user chose, and checks that choice before the wizard may leave the panel. On entry, queryEnter
 * computes a numeric base status once from which of four features are already installed, and it
 * refreshes four feature-active flags from the product tree. On exit, queryExit copies the
 * checkbox state out of the ITAMClientProductImpl UI object and rejects CCM without CAMT. When the
 * check passes, it also turns off the UI's help listeners. The stored values feed the silent-mode
 * options template and, through the getters, the Swing UI's defaults.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.conditions.AlreadyInstalledCondition;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

public class ITAMClientProduct extends WizardPanel implements MessagesInterface {

	public static final String CR = "(C) Copyright Example Vendor 2003-2005. All rights reserved.";
	private final static int DEFAULT_CONF_STATUS = ITAMClientProductDefault.UNDEFINED_STATUS;
	/**
	 * Stays UNDEFINED_STATUS until evalBaseStatus assigns a code, and while it is still 0 every
	 * queryEnter reruns the evaluation.
	 */
	private int baseStatus = ITAMClientProductDefault.UNDEFINED_STATUS;
	private int previousConfStatus = DEFAULT_CONF_STATUS;
	private String isMigration;
	private boolean statusIsEqual = true;
	private String productVersion = null;
	/**
	 * camtProduct, ccmProduct and productVersion are written from the UI in queryExit or through
	 * the setters, and are read by getOptionsTemplateEntries and by the Swing UI's setDefaults.
	 */
	private boolean camtProduct = false;
	private boolean ccmProduct = false;
	
	private static final String PRODUCT_URL = "/product.xml";
	private ProductService service = null;
	/**
	 * Set from the product tree by setActiveFeatures; a flag keeps its last value when its feature
	 * bean is missing or the tree cannot be read.
	 */
	private boolean mainUIFeatureActive = false;
	private boolean adminToolFeatureActive = false;
	private boolean custToolFeatureActive = false;
	private boolean importCliFeatureActive = false;
	private boolean mainUISelected = false;
	private boolean adminToolSelected = false;
	private boolean custToolSelected = false;
	private boolean importClientSelected = false;
		
    public boolean queryExit(WizardBeanEvent event) {

        logEvent(this, "msg2", "Start queryExit()");

    	// gets Impl object                
        ITAMClientProductImpl panel = (ITAMClientProductImpl) getWizardPanelImpl();
        // Values are copied before validation, so a rejected choice is still stored in the bean
        // fields.
        setPanelValues(panel);
        
        StringBuffer buffer = new StringBuffer("");
        // checkParameters appends localized error text to buffer only on the path where it returns
        // false, so a non-empty buffer and isOK being false always go together.
        boolean isOK = checkParameters(panel, buffer);
   	    // alert the user of the error
        if (buffer.length() != 0) {
            getWizard().getUI().displayUserMessage(
            		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
					"UserInputPanel.title"), buffer.toString(),
        			4);
        }
        
        // The UI's help listeners are turned off only when the check passes; after a failed check
        // they stay on while the user corrects the choice.
        if (isOK) {
        	ITAMClientProductImpl imp = (ITAMClientProductImpl) getWizardPanelImpl();
        	if (imp != null)
        		imp.disableListeners();
        }
       
       logEvent(this, "msg2", "Stopt queryExit()");
        
       // Returned to the wizard as the answer to whether the panel may be exited.
       return isOK;    	
    }
   
   /**
    * Query if entering in the panel
    * @param event
    * @return always true
    */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryEnter");

    	// evalBaseStatus runs only while baseStatus is still undefined; an installed combination
    	// that no branch matches leaves it at 0, so the evaluation repeats on the next entry.
    	if (baseStatus == ITAMClientProductDefault.UNDEFINED_STATUS)
    	  evalBaseStatus();
    	
  	  // Unlike the base status, feature activity is re-read on every entry.
  	  setActiveFeatures();  //check feature activations for main ui and client components

        logEvent(this, "msg2", "Stop queryEnter");
        return true;	
    }
   
    private ITAMClientProductImpl getUIImplementor()
	{
		return ((ITAMClientProductImpl) getWizardPanelImpl());
	}   
   
    /**
	 * called to return the list of OptionsTemplateEntries used to build the
	 * options template file which can be used for silent-mode
	 * 
	 * @return the collection of entries
	 */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int panelMode) {
        // Mode 1 writes the placeholder from getOptionsFileTemplateValueStr for every value, and
        // any other mode writes the current values, with booleans as "true" or "false". Example:
        // with ccmProduct true and mode 0, the third entry reads -W <bean id>.ccmProduct="true". A
        // null productVersion is written as the text null by string concatenation.
        OptionsTemplateEntry entries[] = new OptionsTemplateEntry[3];
        String valuesFromFile = getOptionsFileTemplateValueStr();
        
        // mode 1 writes the template placeholder instead of the current values
        String VALUE = panelMode == 1 ? valuesFromFile : getProductVersion();
        String keyName = "-W " + getBeanId() + ".productVersion=";
        entries[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("clientProduct.productVersion"), " ", 
                keyName + '"' + VALUE + '"');    	
        
        VALUE = (panelMode == 1 ? valuesFromFile : (this.isCamtProduct() ? "true" : "false"));
        keyName = "-W " + getBeanId() + ".camtProduct=";
        entries[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("clientProduct.camtProductLabel"), " ", 
                keyName + '"' + VALUE + '"');
        
        VALUE = (panelMode == 1 ? valuesFromFile : (this.isCcmProduct() ? "true" : "false"));
        keyName = "-W " + getBeanId() + ".ccmProduct=";
        entries[2] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("clientProduct.ccmProductLabel"), " ", 
                keyName + '"' + VALUE + '"');	    		        
	    return entries;
		}
    
    public void build(WizardBuilderSupport support){
        // registryService is registered outside the try block, while a failure adding fileService
        // or this class is only logged and the build carries on.
        support.putRequiredService("registryService");
        try{
            support.putRequiredService("fileService");
            support.putClass(this.getClass().getName());
        }catch (Exception e){
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }
    }
    
    /**
	 * Define the Base Status
	 */
    public void evalBaseStatus() {
	 	  boolean isMainUI = false;
	 	  boolean isAdminTool = false;
	 	  boolean isCustTool = false;
	 	  boolean isImportCli = false;
	 	  // One condition object is reused for all four features; only the bean id changes between
	 	  // evaluations, while the check version and owning bean set here stay the same.
	 	  AlreadyInstalledCondition isAlreadyInstalledCondition = new AlreadyInstalledCondition();
	 	  isAlreadyInstalledCondition.setCheckVersion("0");
	 	  isAlreadyInstalledCondition.setWizardBean(this);
	 	  
	 	  isAlreadyInstalledCondition.setBeanID("mainui");
	 	  isMainUI = isAlreadyInstalledCondition.evaluateTrueCondition();

	 	  isAlreadyInstalledCondition.setBeanID("admintool");
	 	  isAdminTool = isAlreadyInstalledCondition.evaluateTrueCondition();

	 	  isAlreadyInstalledCondition.setBeanID("custtool");
	 	  isCustTool = isAlreadyInstalledCondition.evaluateTrueCondition();

	 	  isAlreadyInstalledCondition.setBeanID("importcli");
	 	  isImportCli = isAlreadyInstalledCondition.evaluateTrueCondition(); 	  
	 	 
	 	  // The four installed flags pick one status code from this chain. Two of the sixteen
	 	  // combinations match no branch: admintool with importcli only, and all four installed.
	 	  // Those two leave baseStatus unchanged and are only logged. Example: with only custtool
	 	  // and importcli installed, the result is CUST_TOOL_STATUS, which is 4.
	 	  if (!isMainUI && !isAdminTool && !isCustTool && !isImportCli) baseStatus = ITAMClientProductDefault.FRESH_STATUS;
	         else if (!isMainUI && !isAdminTool && !isCustTool && isImportCli) baseStatus = 2;
	         else if (!isMainUI && isAdminTool && !isCustTool && !isImportCli) baseStatus = 7;
	         else if (!isMainUI && !isAdminTool && isCustTool && isImportCli) baseStatus = ITAMClientProductDefault.CUST_TOOL_STATUS;
	         else if (!isMainUI && isAdminTool && isCustTool && !isImportCli) baseStatus = 6;
	         else if (!isMainUI && !isAdminTool && isCustTool && !isImportCli) baseStatus = 7;
	         	      
	         else if (isMainUI && !isAdminTool && !isCustTool && !isImportCli) baseStatus = 8;
	         else if (isMainUI && !isAdminTool && !isCustTool && isImportCli) baseStatus = 9;
	         else if (isMainUI && !isAdminTool && isCustTool && !isImportCli) baseStatus = 10;
	         else if (isMainUI && isAdminTool && !isCustTool && !isImportCli) baseStatus = 11;

	         else if (!isMainUI && isAdminTool && isCustTool && isImportCli) baseStatus = 12;
	         else if (isMainUI && !isAdminTool && isCustTool && isImportCli) baseStatus = 13;
	         else if (isMainUI && isAdminTool && !isCustTool && isImportCli) baseStatus = 14;
	         else if (isMainUI && isAdminTool && isCustTool && !isImportCli) baseStatus = 15;
	         
	         // logged only when none of the combinations above matched
	         else logEvent(this, "dbg", "baseStatus = " + baseStatus);
	 }
	  
	  /**
		 * Read the values from the panel
		 */
  private void setPanelValues(ITAMClientProductImpl panel) {
		productVersion = panel.getProductVersion();
		camtProduct =  panel.getCamtProductCheckbox();
		ccmProduct =  panel.getCcmProductCheckbox();
  }
  
  private boolean checkParameters(ITAMClientProductImpl panel, StringBuffer sbParamError){

	boolean rc = true;
	//CAMT is mandatory when CCM product is selected
	if (!panel.getCcmProductCheckbox() || panel.getCamtProductCheckbox()) {
		this.logEvent(this, "dbg", "checkParameters return: " + rc);
		return rc;
	}
	//CAMT Required
	rc = false;
	this.logEvent(this, "err", "CCM Porduct requires CAMT");							
	sbParamError.append(LocalizedStringResolver.resolve(
			"com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "clientProduct.product_selection_error"));
	return rc;
}  
  
  private void setActiveFeatures(){
		try {	  	
			// Reads /product.xml with only the active property requested; if the tree is null, all
			// four flags keep their values.
			ProductTree tree = getProductService().getSoftwareObjectTree(PRODUCT_URL, new String[]{"active"});
			if(tree != null){
		  		// Each feature bean is looked up by id and, when present, its isActive result is
		  		// copied into the matching field.
		  		if (((ProductFeature) tree.getBean("mainui")) != null)
		  			mainUIFeatureActive = ((ProductFeature) tree.getBean("mainui")).isActive();
		  		if (((ProductFeature) tree.getBean("admintool")) != null)
		  			adminToolFeatureActive = ((ProductFeature) tree.getBean("admintool")).isActive();
			  	if (((ProductFeature) tree.getBean("custtool")) != null)
			  		custToolFeatureActive = ((ProductFeature) tree.getBean("custtool")).isActive();
			  	if (((ProductFeature) tree.getBean("importcli")) != null)
			  		importCliFeatureActive = ((ProductFeature) tree.getBean("importcli")).isActive();
			}
		}
		catch (ServiceException error) {
            // A ServiceException is logged and swallowed, leaving the flags as they were before
            // the call; the flag values are logged below either way.
            logEvent(this, "err", error);
        }
		logEvent(this, "msg1", 
			"mainUIFeatureActive value = "+mainUIFeatureActive+
			" adminToolFeatureActive value = "+adminToolFeatureActive+
			" custToolFeatureActive value = "+custToolFeatureActive+
			" importCliFeatureActive value = "+importCliFeatureActive);
  	  }
	  
  private ProductService getProductService(){
		// Looked up once and cached. If the lookup throws, the error is logged and null is
		// returned, and the next call tries again because service is still null.
		if (service == null){
            try{
                service = (ProductService) this.getService("productService");
            }catch (ServiceException e){
                logEvent(this, "err", LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "errorOccured") + e);
            }    
        }  
        return service;
     }
  
  public boolean isCamtProduct() {
  	return camtProduct;
  }
  public void setCamtProduct(boolean camtProduct) {
  	this.camtProduct = camtProduct;
  }
  public boolean isCcmProduct() {
  	return ccmProduct;
  }
  public void setCcmProduct(boolean ccmProduct) {
  	this.ccmProduct = ccmProduct;
  }
  
  public String getProductVersion() {
  	return productVersion;
  }
  public void setProductVersion(String productVersion) {
  	this.productVersion = productVersion;
  }
 
  
}
