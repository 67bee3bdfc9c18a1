/*
 * Looks up a tag value during an upgrade by handing the configured tag, keyword, resolved source
 * file and default value to a RetrieveAndStore helper, along with the path of the chosen
 * component's master.tag file under the install location. The wizard sets the properties through
 * the setters before execute runs, and later beans read the outcome through getTagValue.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

public class RetrieveTagValue extends WizardAction {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String neededTag = "";
	private String searchKeyword = "";
	/**
	 * Stored as an unresolved expression and expanded by resolveString only when execute runs, so
	 * it follows the install location known at that moment.
	 */
	private String sourceFile = "$P(SLMRoot.installLocation)";
	private String tagValue = "";
	private String component = "admin";

	private String defaultValue = "";


public RetrieveTagValue() {
	super();
}


public void execute(WizardBeanEvent event) {

	logEvent(this, "msg2", "Start execute()");
	super.execute(event);

	// The fourth argument is install location + "/" + component + "/master.tag", passed through
	// canonizePath; with component "admin" and an install location of /opt/slm it starts as
	// /opt/slm/admin/master.tag.
	RetrieveAndStore rst = new RetrieveAndStore(neededTag, searchKeyword, this.resolveString(sourceFile),
                                                                             
     FileUtils.canonizePath(
		new StringBuffer(String.valueOf(this.resolveString("$P(SLMRoot.installLocation)")))
         .append("/")
         .append(this.component)
         .append("/master.tag")
       .toString() 
     ),

	 defaultValue);

	try {

	  rst.execute();
	}

	catch (ProductException pe)
	{
	  logEvent(this, "err",
	 	 new StringBuffer("Product exception got while retrieving ")
 						.append(searchKeyword)
 					    .append(" in ")
 					    .append(sourceFile)
		.toString());

	  // Returning here leaves tagValue at its previous value, which is the empty string on a first
	  // run.
	  return;
	}

	tagValue = rst.getTagValue();
	logEvent(this, "msg2", "Stop execute()");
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

public void setNeededTag(String neededTag) {
	this.neededTag = neededTag;
}
public void setSearchKeyword(String searchKeyword) {
	this.searchKeyword = searchKeyword;
}
public void setSourceFile(String sourceFile) {
	this.sourceFile = sourceFile;
}
public void setComponent(String component) {
	this.component = component;
}
public String getDefaultValue() {
	return defaultValue;
}

public void setDefaultValue(String defaultValue) {
	this.defaultValue = defaultValue;
}
}
