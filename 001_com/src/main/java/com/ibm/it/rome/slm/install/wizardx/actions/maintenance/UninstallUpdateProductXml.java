/*
 * Run by the uninstall wizard, this action loads product.xml from the resolved install location
 * and works out which features are being removed: runtime, runtimeDB, admin, adminDB, and the
 * shared servers entries. It then deletes every listed component mapped to a removed feature and
 * drops the admin integration markers. The property fields hold unresolved expressions that
 * execute resolves on each run, and the setters let the wizard point them at other properties. If
 * loading fails, the action only logs and returns; otherwise the file is written back once, after
 * all removals.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.HashMap;

/*
 * It removes  services from the product.xml by releated ismp feature activated.
 */
public class UninstallUpdateProductXml extends WizardAction {
    

    /**
     * A feature counts as removed only when both its installed and its activeForUninstall
     * expressions resolve to exactly "true"; any other value, including an unset property, keeps
     * it.
     */
    private String runtimeInstalled = "$P(runtime.installed)";
	private String runtimeActiveForUninstall = "$P(runtime.activeForUninstall)";
	private String runtimeDbInstalled = "$P(runtimeDB.installed)";
	private String runtimeDbActiveForUninstall = "$P(runtimeDB.activeForUninstall)";
	private String adminInstalled = "$P(admin.installed)";
    private String adminActiveForUninstall = "$P(admin.activeForUninstall)";
    private String adminDbInstalled = "$P(adminDB.installed)";
    private String adminDbActiveForUninstall = "$P(adminDB.activeForUninstall)";
    
    /**
     * Label associated to the message written on the log file if the execution of
     * a not critical action fails
     **/
    private String onFailSummaryMessage = "";
    
    
    /**
     * The execute() method will be called at runtime when the action has to be performed.
     * @param wizard   WizardBeanEvent The wizard bean event
     */    
    public void execute(WizardBeanEvent wizard) {

        logEvent(this, "msg2", "Start execute()");
        super.execute(wizard);
        
        String instDir = resolveString("$P(SLMRoot.installLocation)");
        ProductXml productFile = null;
        // Any exception while loading ends the action with a log entry only, so nothing is removed
        // or written and no error is recorded in InstallLog.
        try{
    	    productFile = ProductXml.getInstance(resolveString("$N("+instDir+"/product.xml)"));
        } catch (Exception e) {
        	logEvent(this, "msg1", "productXml not found");
        	return;
        }
    	
        if(productFile==null){
        	logEvent(this, "msg1", "productXml not found");
        	return;
        }
        boolean runtimeRemoved = resolveString(runtimeInstalled).equals("true") && 
						 	     resolveString(runtimeActiveForUninstall).equals("true");
        boolean runtimeDbRemoved = resolveString(runtimeDbInstalled).equals("true") && 
        						   resolveString(runtimeDbActiveForUninstall).equals("true");
  		boolean adminRemoved = resolveString(adminInstalled).equals("true") && 
        					   resolveString(adminActiveForUninstall).equals("true");
  		boolean adminDbRemoved = resolveString(adminDbInstalled).equals("true")&& 
  								 resolveString(adminDbActiveForUninstall).equals("true");
  		// The shared servers entries are removed only when no other installed server feature stays
  		// behind. For example, runtime removed while admin is installed but not selected gives
  		// false; runtime removed with admin never installed gives true.
  		boolean commonServerRemoved = (runtimeRemoved && adminRemoved) || 
  									  (runtimeRemoved && !resolveString(adminInstalled).equals("true")) ||
  									  (adminRemoved && !resolveString(runtimeInstalled).equals("true"));
  		// The loop walks the L3 component names in PatchProperties order, as many as the map has
  		// entries, and looks up each name's feature in the map.
  		HashMap l3IsmpMap = PatchPropertiesImpl.getL3IsmpRelationship();
  		int size = l3IsmpMap.size();
        for (int i=0;i<size;i++) {
		    String l3Component =(PatchProperties.getInstance().getL3Components())[i];
		    String currentIsmpComp=(String)(l3IsmpMap.get(l3Component));
		    // The branches are exclusive because each component maps to a single feature name, so
		    // a component is removed at most once and only when its own feature is removed.
		    if(runtimeRemoved && currentIsmpComp.equals("runtime")){
		    	productFile.removeTLMComponent(l3Component);
		    }else if(runtimeDbRemoved && currentIsmpComp.equals("runtimeDB")){
		    	productFile.removeTLMComponent(l3Component);
		    }else if(adminRemoved && currentIsmpComp.equals("admin")){
		    	productFile.removeTLMComponent(l3Component);
		    }else if(adminDbRemoved && currentIsmpComp.equals("adminDB")){
		    	productFile.removeTLMComponent(l3Component);
		    }else if(commonServerRemoved && currentIsmpComp.equals("servers")){
		    	productFile.removeTLMComponent(l3Component);
		    }
		}
 	    
		// Integration markers are handled apart from the component loop, one for each removed
		// admin-side feature, and before the single write so they are saved with the component
		// changes.
		if(adminDbRemoved){
  			logEvent(this, "dbg", "remove integration");
			productFile.removeIntegration("AdminDbIntegrated");
		}
  	
		if(adminRemoved){
  			logEvent(this, "dbg", "remove integration");
			productFile.removeIntegration("AdminIntegrated");
		}
  
		// A write failure is logged, and the configured summary message goes to InstallLog at
		// ERROR only when it is non-empty; the action still returns normally.
		try{
		    productFile.writeXMLFile();
		} catch (IOException e) {
		    if(!this.onFailSummaryMessage.equals(""))
			    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", this.onFailSummaryMessage);
			logEvent(this, "err", "Error writing product.xml");
		}
		
        logEvent(this, "msg2", "Stop execute()");    	    	
    }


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


	public void setRuntimeActiveForUninstall(String runtimeActiveForUninstall) {
		this.runtimeActiveForUninstall = runtimeActiveForUninstall;
	}


	public void setRuntimeDbActiveForUninstall(String runtimeDbActiveForUninstall) {
		this.runtimeDbActiveForUninstall = runtimeDbActiveForUninstall;
	}


	public void setRuntimeDbInstalled(String runtimeDbInstalled) {
		this.runtimeDbInstalled = runtimeDbInstalled;
	}


	public void setRuntimeInstalled(String runtimeInstalled) {
		this.runtimeInstalled = runtimeInstalled;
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

	
	public void setAdminActiveForUninstall(String adminActiveForUninstall) {
		this.adminActiveForUninstall = adminActiveForUninstall;
	}


	public void setAdminDbActiveForUninstall(String adminDbActiveForUninstall) {
		this.adminDbActiveForUninstall = adminDbActiveForUninstall;
	}


	public void setAdminDbInstalled(String adminDbInstalled) {
		this.adminDbInstalled = adminDbInstalled;
	}


	public void setAdminInstalled(String adminInstalled) {
		this.adminInstalled = adminInstalled;
	}


	public String getOnFailSummaryMessage() {
		return onFailSummaryMessage;
	}


	/**
	 * Left at the default empty string, no InstallLog entry is made when writing product.xml
	 * fails.
	 */
	public void setOnFailSummaryMessage(String onFailSummaryMessage) {
		this.onFailSummaryMessage = onFailSummaryMessage;
	}
}
