/*
 * Reads product.xml from the install location and records whether its AdminDbIntegrated and
 * AdminIntegrated flags are set. execute calls readXmlFile first, which sets prodXmlExists only
 * when ProductXml.getInstance returns an object, and checkCmIntegration queries the flags only
 * when that is true. Callers read the results through the public fields or getters after execute
 * has run.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.ArrayList;

public class CheckIntegrationAction  extends WizardAction {

	// Name of the product.xml containing information on the fixpack installed
	// on the L3 levels
	private String productXMLDir = "$P(SLMRoot.installLocation)/product.xml";

	private static ArrayList patchingL3Components = new ArrayList();

	public boolean prodXmlExists = false;
	public boolean adminDbIntegrated=false;
	public boolean adminIntegrated=false;
	
	// ProductService instance
	private ProductService productService;

	/**
	 * The order matters: checkCmIntegration depends on prodXmlExists, which only readXmlFile sets.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);

		readXmlFile();
		checkCmIntegration();
		
		logEvent(this, "msg2", "Stop execute()");
	}

	// test if the CM path are integrated
	private void checkCmIntegration() {
		ProductXml prInst = null;
		logEvent(this, "dbg", "Reading product.xml");
		if (prodXmlExists) {
			logEvent(this, "dbg", "exist product.xml");
			try {
				// If getInstance or isIntegrated throws, the error is logged and both flags keep
				// their previous values.
				prInst = ProductXml.getInstance(resolveString("$N("
						+ productXMLDir + ")"));
				this.adminDbIntegrated = prInst
				.isIntegrated("AdminDbIntegrated");
				if(this.adminDbIntegrated)
					logEvent(this, "dbg", "adminDbIntegrated active");
				
				this.adminIntegrated = prInst
						.isIntegrated("AdminIntegrated");
				if(this.adminIntegrated)
					logEvent(this, "dbg", "adminIntegrated active");
				
			} catch (Exception e) {
				logEvent(this, "err", "product.xml cannot be found");
				return;
			}
		}
	}
	
	/**
	 * prodXmlExists is only ever set to true here, never back to false, so a later failed read
	 * leaves an earlier true in place.
	 */
	private void readXmlFile(){
		ProductXml productXml;
		try {
			productXml = ProductXml.getInstance(resolveString("$N(" + productXMLDir + ")"));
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
		// depends on ProductService
		support.putRequiredService("productService");
	}

	// ***** getter and setter methods
	public String getProductXMLDir() {
		return productXMLDir;
	}

	public void setProductXMLDir(String productXMLDir) {
		this.productXMLDir = productXMLDir;
	}
	
	

}
