package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

/**
 * This class is used to move the integration status parameter from the product.xml to a java property.
 * The different scenarios that can arise are:
 * 1) The product.xml does not exist:
 * a non integration status will be set (integration status == false)
 * 
 * 2) The product.xml exists:
 * the legacy integration status read from the product.xml is set.
 */

public class SetIntegrationStatus extends WizardAction {
	
	/**
	 * path of the product.xml file
	 */
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";

	/**
	 * ID of the activatePatchingIsmpFeatures action
	 */
	private String activatePatchIsmpFeaturesID = "activatePatchingIsmpFeatures";
	
	/**
	 * true if the product.xml file exists
	 */
	public boolean prodXmlExists = false;
	
	/**
	 * integrated = true, not integration = false
	 */
	public String integrated = "false";	

    /**
     * execution body
     */
    public void execute(WizardBeanEvent event) {
    	logEvent(this,"msg2","Start execute()");
        super.execute(event);
        // readXmlFile must run first: setCmIntegrationStatus only reads the file when
        // prodXmlExists has been set here.
        readXmlFile();
        setCmIntegrationStatus();
        logEvent(this,"msg2","Stop execute()");
    }

    /**
     * This method reads the integration status from the product.xml
     */
    private void setCmIntegrationStatus() {
    	logEvent(this,"dbg","Reading product.xml");
    	ProductXml productXml = null;

		// Check if the product.xml exists
		if(prodXmlExists) {
    		logEvent(this,"dbg","exist product.xml");
    		try {
    			productXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
    			
   				// Integrated when either legacy flag (database or server) says true.
   				integrated = String.valueOf(productXml.isIntegrated(ProductXml.INTEGRATION_DB_TAG)
   						|| productXml.isIntegrated(ProductXml.INTEGRATION_SRV_TAG));
   				logEvent(this,"dbg","Integrated value is: " + integrated);
    			
    		} catch(Exception e) {
    			logEvent(this,"err","product.xml cannot be found");
    			// On failure integrated keeps its previous value, "false" unless an earlier run
    			// changed it, and the final debug log is skipped.
    			return;
    		}
    	} else {
    		// No product.xml means a non-integrated installation.
    		integrated = "false";
    	} 	
   		logEvent(this,"dbg","Set integration status to: " + integrated);
    }

    
    /**
     * Checks whether the product.xml file can be loaded
     */
    private void readXmlFile() {
        try {
        	// Only sets prodXmlExists to true; an exception or null result leaves it false, and it
        	// is never reset to false here.
        	ProductXml productXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
        	if (productXml != null)
        		prodXmlExists = true;
        	
        	logEvent(this, "dbg", "prodXmlExists value in read is: " + prodXmlExists);
        } catch (Exception e) {
        	logEvent(this, "err", "Cannot read product.xml");
       	}
        
    }
    
    public boolean isProdXmlExists() {
    	return prodXmlExists;
    }
 
    /**
     * Declares the services required by this action
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        // productService is declared as a required service so the wizard provides it to this
        // action.
        support.putRequiredService("productService");
    }

	public String getProductXMLDir() {
		return productXMLDir;
	}

	public void setProductXMLDir(String string) {
		productXMLDir = string;
	}

	public String getIntegrationStatus() {
		return integrated;
	}
        
}
