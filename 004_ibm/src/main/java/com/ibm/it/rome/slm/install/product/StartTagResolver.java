/*
 * At install, builds the path installDir/component/masterFile and starts a TagResolver on that
 * file. installDir is a wizard expression that defaults to the product install location, and
 * masterFile defaults to "master.tag". A missing or unreadable file is printed to standard output
 * rather than thrown, so install completes. replace runs uninstall and then install.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StartTagResolver extends ProductAction implements MessagesInterface {
	
	private String installDir = "$P(SLMRoot.installLocation)";
	private String component = null;
	private String masterFile = "master.tag";	// default name	
	
	// Tag resolver object 
	private TagResolver tagResolver = null;
	
	
	public void install(ProductActionSupport support) throws ProductException {
		
		logEvent(this, "msg2", "Start install()");		
		
		// Only installDir goes through resolveString. component and masterFile are concatenated as
		// set.
		String masterFilePath = resolveString(installDir) + File.separator + this.component + File.separator + this.masterFile;
				
		try {							
			tagResolver = new TagResolver(masterFilePath);
			tagResolver.start();			
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException: " + e);
		} catch (IOException e) {
			System.out.println("IOException: " + e);
		}
		
		logEvent(this, "msg2", "Stop install()");
	}

	/**
	 * A replace reruns the tag resolver from the start, using the current property values.
	 */
	public void replace(ProductAction action, ProductActionSupport support) throws ProductException {
		uninstall(support);
		install(support);
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getMasterFile() {
		return masterFile;
	}

	public void setMasterFile(String rulesFile) {
		this.masterFile = rulesFile;
	}
}
