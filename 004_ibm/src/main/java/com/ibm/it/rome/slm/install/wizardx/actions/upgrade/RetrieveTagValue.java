/*
 * Reads a tag value for the upgrade through RetrieveAndStore and exposes the result as the
 * tagValue property. execute passes it the needed tag, the search keyword, the resolved source
 * file, the canonical path of <SLMRoot installLocation>/<component>/master.tag and the default
 * value, then runs it. Only when that succeeds is tagValue replaced with the retrieved value; a
 * ProductException is logged and tagValue keeps its earlier value, "" initially.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class RetrieveTagValue
	extends WizardAction {

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
		
		
	private String neededTag = "";
	private String searchKeyword = "";
	/**
	 * A wizard variable expression, resolved in execute before use; by default it names the
	 * SLMRoot install location.
	 */
	private String sourceFile = "$P(SLMRoot.installLocation)";
	private String tagValue = "";
	/**
	 * Chooses the directory that holds master.tag; the default gives <SLMRoot
	 * installLocation>/admin/master.tag.
	 */
	private String component = "admin";
	private String defaultValue = "";
    
	public void execute(WizardBeanEvent event) {
	    logEvent(this, Log.MSG2, "Start execute()");
	        
	    super.execute(event);
	    
	    RetrieveAndStore reat = new RetrieveAndStore(
	    		neededTag, searchKeyword, resolveString(sourceFile), 
	    		FileUtils.canonizePath(resolveString("$P(SLMRoot.installLocation)")+"/"+component+"/master.tag"),
				defaultValue);
	    try {
			reat.execute();
		} catch (ProductException e) {
			// The message shows sourceFile as configured, before resolution.
			logEvent(this, Log.ERROR, "Product exception got while retrieving "+
					searchKeyword+" in "+sourceFile);
			return;
		}
	    
		// Reached only when execute of RetrieveAndStore did not throw.
		tagValue = reat.getTagValue();
		
	    logEvent(this, Log.MSG2, "Stop execute()");
	}


	public String getNeededTag() {
		return neededTag;
	}
	public String getSearchKeyword() {
		return searchKeyword;
	}
	public String getSourceFile() {
		return sourceFile;
	}
	
	public String getTagValue() {
		return tagValue;
	}
	
	public String getComponent() {
		return component;
	}
	
	public void setNeededTag(String string) {
		neededTag = string;
	}
	
	public void setSearchKeyword(String string) {
		searchKeyword = string;
	}
	
	public void setSourceFile(String string) {
		sourceFile = string;
	}
	
	/**
	 * This property determines the component directory whose master.tag file is used.
	 */
	public void setComponent(String string) {
		component = string;
	}	
	
	/**
	 * The default value for the tag.
	 * @return Returns the defaultValue.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	/**
	 * The default value for the tag.
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
