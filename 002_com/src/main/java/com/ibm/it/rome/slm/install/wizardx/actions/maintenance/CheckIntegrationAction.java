package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;

/**
 * This class is used to check the integration state of TLM products.
 * If the file product.xml can be read the field prodXmlExists is setted to true,
 * if the admin integration is active the field adminIntegrated is setted to true
 * and if the admin database integration is active the field adminDbIntegrated is setted to true.
 * This work is done reading the file product.xml located in installRoot folder.
 */
public class CheckIntegrationAction extends WizardAction {
	/**
	 * The path is resolved at each use with $N(...), so a caller may set it to a string holding
	 * $P(...) variables.
	 */
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";
	private static ArrayList patchingL3Components = new ArrayList();
	public boolean prodXmlExists = false;
	public boolean adminDbIntegrated = false;
	public boolean adminIntegrated = false;
	private ProductService productService;
	public CheckIntegrationAction(){}
	public void execute(com.installshield.wizard.WizardBeanEvent wbe){
		super.logEvent(this, "msg2", "Start execute()");
		super.execute(wbe);
		// readXmlFile must run first, because checkCmIntegration reads nothing unless it has set
		// prodXmlExists.
		readXmlFile();
		checkCmIntegration();
		super.logEvent(this, "msg2", "Stop execute()");
	}
	private void checkCmIntegration(){
		super.logEvent(this,"dbg", "Reading product.xml");
		ProductXml productXml = null;
		// When product.xml is missing, both integration flags keep their last values, which start
		// as false.
		if(prodXmlExists){
			super.logEvent(this,"dbg", "exist product.xml");
			try{
				// The file is loaded a second time here rather than reusing the instance from
				// readXmlFile.
				productXml = ProductXml.getInstance(super.resolveString("$N("+productXMLDir+")"));
				adminDbIntegrated = productXml.isIntegrated("AdminDbIntegrated");
				if(adminDbIntegrated)super.logEvent(this,"dbg", "adminDbIntegrated active");
				adminIntegrated = productXml.isIntegrated("AdminIntegrated");
				if(adminIntegrated)super.logEvent(this,"dbg", "adminIntegrated active");
			}catch(Exception e){
				// A failure here leaves adminDbIntegrated as set and adminIntegrated unchanged,
				// because the two flags are assigned one after the other.
				super.logEvent(this,"err", "product.xml cannot be found");
				return;
			}
		}
	}
	private void readXmlFile(){
  	 	ProductXml productXml = null;
 	try{
 			productXml = ProductXml.getInstance(super.resolveString("$N("+productXMLDir+")"));
 			// A null return from getInstance without an exception also leaves prodXmlExists false.
 			if(productXml != null)prodXmlExists = true;
 		}catch(Exception e){
 			super.logEvent(this ,"err", "Cannot read product.xml");
 		}
	}
	public static ArrayList getPatchingL3Components(){
		return patchingL3Components;
	}
	public boolean isAdminDbIntegrated(){
		return adminDbIntegrated;
	}
	public boolean isAdminIntegrated(){
		return adminIntegrated;
	}
	public boolean isProdXmlExists(){
		return prodXmlExists;
	}
 public void build(WizardBuilderSupport support)
  {
    super.build(support);

    // The wizard must supply the "productService" service before this action can run.
    support.putRequiredService("productService");
  }
  
  
	/**
   * Returns the current selected Dir for product.xml in reading state
   * 
   * @return String
   */
	public String getProductXMLDir(){
		return productXMLDir;
	}
	
	/**
   * Setter for the current selected Dir for product.xml in reading state
   * 
   * @param String
   */
	public void setProductXMLDir(String productXMLDir){
		this.productXMLDir = productXMLDir;
	}
}
