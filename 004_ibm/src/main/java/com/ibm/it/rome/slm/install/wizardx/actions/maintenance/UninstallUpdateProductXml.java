/*
 * Records an uninstall in product.xml. It loads the file, works out which of the runtime,
 * runtimeDB, admin and adminDB components are installed and selected for uninstall, and derives
 * from them whether the servers go too. It may then clear a stored integration status in some
 * admin cases, remove the L3 component entries that belong to the removed components, and write
 * the file back. If product.xml cannot be loaded, the action returns without changing anything.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.HashMap;

public class UninstallUpdateProductXml extends WizardAction {
	/**
	 * When empty, a write failure is only logged with logEvent, and no summary goes to InstallLog.
	 */
	private String onFailSummaryMessage = "";
	/**
	 * Each of these fields holds a property expression rather than a value. It is resolved with
	 * resolveString each time execute reads it, and the setters below replace the expression
	 * itself.
	 */
	private String runtimeInstalled = "$P(runtime.installed)";
	private String runtimeActiveForUninstall = "$P(runtime.activeForUninstall)";
	private String runtimeDbInstalled = "$P(runtimeDB.installed)";
	private String runtimeDbActiveForUninstall = "$P(runtimeDB.activeForUninstall)";	
	private String adminInstalled = "$P(admin.installed)";
	private String adminActiveForUninstall = "$P(admin.activeForUninstall)";
	private String adminDbInstalled = "$P(adminDB.installed)";
	private String adminDbActiveForUninstall = "$P(adminDB.activeForUninstall)";
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		
		String prodDir = resolveString("$P(SLMRoot.installLocation)");
        ProductXml prodXml = null;
        boolean runtimeForUninstall = false;
        boolean runtimeDbForUninstall = false;
        boolean adminForUninstall = false;
        boolean adminDbForUninstall = false;
        boolean serversForUninstall = false;
		// An exception or a null result ends the action before any update or write, logged only at
		// msg1, so a missing product.xml is not an error here.
		try {
			prodXml = ProductXml.getInstance(resolveString("$N(" + prodDir +  "/product.xml)"));
		} catch(Exception e) {
			// The product.xml file is not found
			logEvent(this,"msg1","productXml not found");
			return;
		}
		
		if(prodXml == null) {
			// The product.xml file is not found
			logEvent(this,"msg1","productXml not found");
			return;
		}

		// A component counts as being uninstalled only when both resolved flags equal "true"
		// exactly, so "True" or an empty value leaves its flag false.
		if(resolveString(runtimeInstalled).equals("true") && resolveString(runtimeActiveForUninstall).equals("true"))
			runtimeForUninstall = true;
		
		if(resolveString(runtimeDbInstalled).equals("true") && resolveString(runtimeDbActiveForUninstall).equals("true"))
			runtimeDbForUninstall = true;

		if(resolveString(adminInstalled).equals("true") && resolveString(adminActiveForUninstall).equals("true"))
			adminForUninstall = true;
	
		if(resolveString(adminDbInstalled).equals("true") && resolveString(adminDbActiveForUninstall).equals("true"))
			adminDbForUninstall = true;
	
		// The servers are uninstalled when both runtime and admin components are selected to be uninstalled,
		// or when one of them is selected and the other one is not installed
		if(
			(runtimeForUninstall && adminForUninstall ) ||
			(runtimeForUninstall && !resolveString(adminInstalled).equals("true")) ||
			(adminForUninstall && !resolveString(runtimeInstalled).equals("true"))
		  )
			serversForUninstall = true;
	
		// First some check
		if(Boolean.valueOf(prodXml.getIntegrationStatus()).booleanValue()) {

			// This is reached only when the stored integration status parses as true. The first
			// matching branch wins, and each one sets it to "false". Example: admin is selected,
			// adminDB is installed but not selected, so none of the branches match and the status
			// is kept.
			if(adminForUninstall && resolveString(adminDbInstalled).equalsIgnoreCase("false"))
				// In case of ADMIN uninstall with the ADMIN_DB not installed the ADMIN_DB must be considered uninstalled
				prodXml.updateIntegrationStatus("false");
			else if(adminDbForUninstall && resolveString(adminInstalled).equals("false"))
				// In case of ADMIN_DB uninstall with the ADMIN not installed the ADMIN must be considered uninstalled
				prodXml.updateIntegrationStatus("false");
			else if(adminForUninstall && adminDbForUninstall)
				// In case of uninstall both ADMIN and ADMIN_DB set the integration status to false 
				prodXml.updateIntegrationStatus("false");
		} 


		// Second. Iterate through L3 Components and remove them from the product.xml if necessary
		HashMap nvp = PatchPropertiesImpl.getL3IsmpRelationship();
		// The loop bound comes from the relationship map. Each index picks an L3 name from the
		// PatchProperties array, and that name is looked up in the map to find its component.
		int L3Size = nvp.size();
		for(int i=0; i<L3Size; i++) {
	        String[] L3Components = PatchProperties.getInstance().getL3Components();
			String L3CompName = L3Components[i];
			String component = (String)nvp.get(L3CompName);
			// Only the first branch whose component matches removes the entry. Example: an L3 name
			// mapped to "servers" is removed when runtime is selected and admin is not installed,
			// because serversForUninstall is then true.
			if(runtimeForUninstall && component.equals("runtime")) {
				prodXml.removeTLMComponent(L3CompName);
			} else if(runtimeDbForUninstall && component.equals("runtimeDB")) {
				prodXml.removeTLMComponent(L3CompName);
			} else if(adminForUninstall && component.equals("admin")) {
				prodXml.removeTLMComponent(L3CompName);
			} else if(adminDbForUninstall && component.equals("adminDB")) {
				prodXml.removeTLMComponent(L3CompName);
			} else if(serversForUninstall && component.equals("servers")) {
				prodXml.removeTLMComponent(L3CompName);
			}
		}
		
		// The file is written even when no branch changed it. An IOException is logged and not
		// rethrown, so the action still logs its stop message.
		try {
			prodXml.writeXMLFile();
		} catch(IOException e) {
			if(!onFailSummaryMessage.equals(""))
				InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", onFailSummaryMessage);
			logEvent(this, "err", "Error writing product.xml");
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * These accessors let the wizard configuration change which properties supply the installed
	 * and selected-for-uninstall flags.
	 */
	public String getRuntimeActiveForUninstall() {
		return runtimeActiveForUninstall;
	}

	public String getRuntimeDbActiveForUninstall() {
		return runtimeDbActiveForUninstall;
	}

	public String getRuntimeDbInstalled() {
		return runtimeDbInstalled;
	}

	public String getRuntimeInstalled() {
		return runtimeInstalled;
	}

	public void setRuntimeActiveForUninstall(String string) {
		runtimeActiveForUninstall = string;
	}

	public void setRuntimeDbActiveForUninstall(String string) {
		runtimeDbActiveForUninstall = string;
	}

	public void setRuntimeDbInstalled(String string) {
		runtimeDbInstalled = string;
	}

	public void setRuntimeInstalled(String string) {
		runtimeInstalled = string;
	}

	public String getAdminActiveForUninstall() {
		return adminActiveForUninstall;
	}

	public String getAdminDbActiveForUninstall() {
		return adminDbActiveForUninstall;
	}

	public String getAdminDbInstalled() {
		return adminDbInstalled;
	}

	public String getAdminInstalled() {
		return adminInstalled;
	}

	public void setAdminActiveForUninstall(String string) {
		adminActiveForUninstall = string;
	}

	public void setAdminDbActiveForUninstall(String string) {
		adminDbActiveForUninstall = string;
	}

	public void setAdminDbInstalled(String string) {
		adminDbInstalled = string;
	}

	public void setAdminInstalled(String string) {
		adminInstalled = string;
	}

	/**
	 * This message is logged at ERROR level in InstallLog only when product.xml fails to be
	 * written.
	 */
	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}

	public void setOnFailSummaryMessage(String string) {
		onFailSummaryMessage = string;
	}

}
