/*
 * Removes the components of uninstalled products from product.xml and saves the file. execute
 * loads the file from the install root and resolves an installed and an active-for-uninstall
 * property for each of runtime, runtimeDB, admin and adminDB; a product is marked for removal only
 * when both are "true". It then walks the component-to-product map and drops every component whose
 * product is marked. It clears the admin integration entries when admin or adminDB goes, and
 * writes the file back. Each property field holds an expression resolved at run time, so a setter
 * can redirect it.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.IOException;
import java.util.HashMap;

/**
 * This class is used to do the update to the file product.xml when a TLM product is uninstalled.
 * This class compare the TLM product installed as ISMP in the installRoot dir (for example $P(runtime.installed))
 * and the TLM product that want to be uninstalled ( for example $P(runtime.activeForUninstall) ).
 * If both of these are true, the components of that product are removed from product.xml.
 * If product.xml cannot be written and onFailSummaryMessage is not empty, that message is logged.
 */
public class UninstallUpdateProductXml extends WizardAction {
  /**
   * While this stays empty, nothing extra is logged when writing fails; any non-empty text is
   * logged at ERROR level.
   */
  private String onFailSummaryMessage = "";
  private String runtimeInstalled = "$P(runtime.installed)";														
  private String runtimeActiveForUninstall = "$P(runtime.activeForUninstall)";						
  private String runtimeDbInstalled = "$P(runtimeDB.installed)";								
  private String runtimeDbActiveForUninstall = "$P(runtimeDB.activeForUninstall)";			

  private String adminInstalled = "$P(admin.installed)";											
  private String adminActiveForUninstall = "$P(admin.activeForUninstall)";			
  private String adminDbInstalled = "$P(adminDB.installed)";											
  private String adminDbActiveForUninstall = "$P(adminDB.activeForUninstall)";			
  public UninstallUpdateProductXml(){
  }
  public void execute(com.installshield.wizard.WizardBeanEvent wbe){
    super.logEvent(this, "msg2", "Start execute()");
    super.execute(wbe);
    // The install root is resolved once and used to build the product.xml path.
    String rootDir = super.resolveString("$P(SLMRoot.installLocation)");
    ProductXml productXml = null;
    try{
 		  // A thrown exception and a null result both end the action here, with nothing written
 		  // and without the closing Stop log.
 		  productXml = ProductXml.getInstance(super.resolveString("$N("+rootDir+"/product.xml)"));
 	  }catch(Exception e){
      super.logEvent(this, "msg1", "productXml not found");
 			return;
 	  }
 	  if(productXml == null){
      super.logEvent(this, "msg1", "productXml not found");
      return;
 	  }
 	  	  
    boolean removeTLMServer = false;
    boolean removeAdminDb = false;
    boolean removeAdmin = false;
    boolean removeRuntimeDb = false;
    boolean removeRuntime = false;
    // Each comparison is an exact, case-sensitive match on "true"; any other resolved text counts
    // as false.
    if (super.resolveString(runtimeInstalled).equals("true")
        && super.resolveString(runtimeActiveForUninstall).equals("true")) {
      removeRuntime = true;
    }
    if (super.resolveString(runtimeDbInstalled).equals("true")
        && super.resolveString(runtimeDbActiveForUninstall).equals("true")) {
      removeRuntimeDb = true;
    }
    if (super.resolveString(adminInstalled).equals("true")
        && super.resolveString(adminActiveForUninstall).equals("true")) {
      removeAdmin = true;
    }
    if (super.resolveString(adminDbInstalled).equals("true")
        && super.resolveString(adminDbActiveForUninstall).equals("true")) {
      removeAdminDb = true;
    }
    // Example: runtime is installed and active for uninstall, and admin.installed resolves to
    // "false", so removeTLMServer becomes true. If admin is installed but not being uninstalled,
    // removeTLMServer stays false.
    if((removeRuntime && removeAdmin)
       ||(removeRuntime && !super.resolveString(adminInstalled).equals("true"))
       ||(removeAdmin && !super.resolveString(runtimeInstalled).equals("true")))
       removeTLMServer = true;
    HashMap componentsRelationship = PatchPropertiesImpl.getL3IsmpRelationship();
    // The map size bounds the loop, and each index reads a name from the PatchProperties component
    // array. That array needs at least this many entries, and every name it returns needs an entry
    // in the map; otherwise get returns null and the equals call throws NullPointerException.
    int compRelSize = componentsRelationship.size();
    for (int currentCompICycle = 0; currentCompICycle < compRelSize; currentCompICycle++){
        String currentComponent =  PatchProperties.getInstance().getL3Components()[currentCompICycle];
        String currentProductOffCRel = (String)componentsRelationship.get(currentComponent);
        // The else-if chain removes a component at most once, under the first marked product that
        // its mapped value matches.
        if (removeRuntime && (currentProductOffCRel.equals("runtime")))
          productXml.removeTLMComponent(currentComponent);
        else if (removeRuntimeDb && (currentProductOffCRel.equals("runtimeDB")))
          productXml.removeTLMComponent(currentComponent);
        else if (removeAdmin && (currentProductOffCRel.equals("admin")))
          productXml.removeTLMComponent(currentComponent);
        else if (removeAdminDb && (currentProductOffCRel.equals("adminDB")))
          productXml.removeTLMComponent(currentComponent);
        else if (removeTLMServer && (currentProductOffCRel.equals("servers")))
          productXml.removeTLMComponent(currentComponent);
    }
    // Integration entries are removed only for the admin products; runtime removals leave them in
    // place.
    if (removeAdminDb){
      super.logEvent(this, "dbg", "remove integration");
      productXml.removeIntegration("AdminDbIntegrated");
    }
    if (removeAdmin){
      super.logEvent(this, "dbg", "remove integration");
      productXml.removeIntegration("AdminIntegrated");    
    }  
    try{
      // Only IOException is caught here. On that failure the optional summary message and an error
      // entry are logged, and execution still reaches the Stop log.
      productXml.writeXMLFile();
    }catch(IOException e){
  	  if ((!onFailSummaryMessage.equals("")) ){
  	    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", onFailSummaryMessage);
  	  }
   	  super.logEvent(this, "err", "Error writing product.xml");
 	  }
    super.logEvent(this, "msg2", "Stop execute()");
  }
  public String getRuntimeActiveForUninstall(){
    return runtimeActiveForUninstall;
  }
  public String getRuntimeDbActiveForUninstall(){
    return runtimeDbActiveForUninstall;
  }
  public String getRuntimeDbInstalled(){
    return runtimeDbInstalled;
  }
  public String getRuntimeInstalled(){
    return runtimeInstalled;
  }
  public void setRuntimeActiveForUninstall(String runtimeActiveForUninstall){
    this.runtimeActiveForUninstall = runtimeActiveForUninstall;
  }
  public void setRuntimeDbActiveForUninstall(String runtimeDbActiveForUninstall){
    this.runtimeDbActiveForUninstall = runtimeDbActiveForUninstall;
  }
  public void setRuntimeDbInstalled(String runtimeDbInstalled){
    this.runtimeDbInstalled = runtimeDbInstalled;
  }
  public void setRuntimeInstalled(String runtimeInstalled){
    this.runtimeInstalled = runtimeInstalled;
  }
  public String getAdminActiveForUninstall(){
    return adminActiveForUninstall;
  }
  public String getAdminDbActiveForUninstall(){
    return adminDbActiveForUninstall;
  }
  public String getAdminDbInstalled(){
    return adminDbInstalled;
  }
  public String getAdminInstalled(){
    return adminInstalled;
  }
  public void setAdminActiveForUninstall(String adminActiveForUninstall){
    this.adminActiveForUninstall = adminActiveForUninstall;
  }
  public void setAdminDbActiveForUninstall(String adminDbActiveForUninstall){
    this.adminDbActiveForUninstall = adminDbActiveForUninstall;
  }
  public void setAdminDbInstalled(String adminDbInstalled){
    this.adminDbInstalled = adminDbInstalled;
  }
  public void setAdminInstalled(String adminInstalled){
    this.adminInstalled = adminInstalled;
  }
  public String getOnFailSummaryMessage() {
  	return onFailSummaryMessage;
  }
  public void setOnFailSummaryMessage(String msg) {
  	onFailSummaryMessage = msg;
  }
}
