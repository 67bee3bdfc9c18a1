/*
 * Wizard action that collects ten connection and naming properties and turns them into a queued
 * ConsumeCreateRim consumable. On execute, initVars resolves every raw property through the
 * inherited resolveString into a parallel s-prefixed field. Each null result is mapped to an empty
 * string. Those resolved values are then passed positionally to the consumable, which is added to
 * the shared consumer store by the base class. At build time the consumable and CMICreateRimAction
 * classes are added to the wizard.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.CMICreateRimAction;
import com.syrerio.cmismp.product.consumables.ConsumeCreateRim;

public class CreateRimProducer extends CommonWizardProducer
{
  public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public void execute(WizardBeanEvent evt) {
    logEvent(this,"dbg","CreateRimProducer execute Enter.");
	// Runs first because the constructor below reads only the resolved s-fields.
	initVars();
    // Ten String arguments matched by position: name, vendor, host, database, user, RDBMS home,
    // server id, instance home, instance name, then the password last, unlike the setter order. A
    // swap would compile but hand the wrong value to the consumable.
    consumable = new ConsumeCreateRim(sRimName,sVendorType,sHostName,sDatabaseName,sUserName,
                                      sRdbmsHome,sServerId,sInstanceHome,sInstanceName,sUserPassword);
    addToConsumerStore();
    logEvent(this,"dbg","CreateRimProducer execute Exit.");
  }
  /**
   * Each raw property is resolved independently and a null result becomes "". So an unset property
   * reaches the consumable as an empty string, never null. Any newly added property needs the same
   * resolve-and-default pair here.
   */
  private void initVars() {
	sRimName = resolveString(rimName);
	if (sRimName == null)
	  sRimName = "";
	sVendorType = resolveString(vendorType);
	if (sVendorType == null)
	  sVendorType = "";
	sHostName = resolveString(hostName);
	if (sHostName == null)
	  sHostName = "";
	sDatabaseName = resolveString(databaseName);
	if (sDatabaseName == null)
	  sDatabaseName = "";
	sUserName = resolveString(userName);
	if (sUserName == null)
	  sUserName = "";
	sRdbmsHome = resolveString(rdbmsHome);
	if (sRdbmsHome == null)
	  sRdbmsHome = "";
	sServerId = resolveString(serverId);
	if (sServerId == null)
	  sServerId = "";
	sInstanceHome = resolveString(instanceHome);
	if (sInstanceHome == null)
	  sInstanceHome = "";
	sInstanceName = resolveString(instanceName);
	if (sInstanceName == null)
	  sInstanceName = "";
	// The password goes through the same resolution as the other values, so it can also come from
	// a resolved expression.
	sUserPassword = resolveString(userPassword);
	if (sUserPassword == null)
	  sUserPassword = "";
  }
  public void setRimName(String rName) {
    rimName  = rName;
  }
  public String getRimName() {
    return rimName;
  }
  public void setVendorType(String vType) {
    vendorType = vType;
  }
  public String getVendorType() {
    return vendorType;
  }
  public void setHostName(String hName) {
    hostName = hName;
  }
  public String getHostName() {
    return hostName;
  }
  public void setDatabaseName(String dbName) {
    databaseName = dbName;
  }
  public String getDatabaseName() {
    return databaseName;
  }
  public void setUserName(String uName) {
    userName = uName;
  }
  public String getUserName() {
    return userName;
  }
  public void setUserPassword(String uPwd) {
    userPassword = uPwd;
  }
  public String getUserPassword() {
    return userPassword;
  }
  public void setRdbmsHome(String dbHome) {
    rdbmsHome = dbHome;
  }
  public String getRdbmsHome() {
    return rdbmsHome;
  }
  public void setServerId(String serId) {
    serverId = serId;
  }
  public String getServerId() {
    return serverId;
  }
  public void setInstanceHome(String iHome) {
    instanceHome = iHome;
  }
  public String getInstanceHome() {
    return instanceHome;
  }
  public void setInstanceName(String iName) {
    instanceName = iName;
  }
  public String getInstanceName() {
    return instanceName;
  }      
  /**
   * Registers the classes the built wizard needs at run time; errors are only logged, so build
   * continues.
   */
  public void build(WizardBuilderSupport support) {
    try {
      super.build(support);
      support.putClass(ConsumeCreateRim.class.getName());
      support.putClass(CMICreateRimAction.class.getName());
    } catch (Exception e) {
          logEvent(this,"err",e.toString());
    }
  }
  /**
   * Raw values exactly as set through the bean properties, possibly null.
   */
  private String rimName = null;
  private String vendorType = null;
  private String hostName = null;
  private String databaseName = null;
   private String userName = null;
  private String rdbmsHome = null;
  private String serverId = null;
  private String instanceHome = null;
  private String instanceName = null;
  private String userPassword = null;
  /**
   * Resolved copies used by execute; they are rewritten on each execute and are never null after
   * initVars.
   */
  private String sRimName = null;
  private String sVendorType = null;
  private String sHostName = null;
  private String sDatabaseName = null;
  private String sUserName = null;
  private String sRdbmsHome = null;
  private String sServerId = null;
  private String sInstanceHome = null;
  private String sInstanceName = null;
  private String sUserPassword = null;  
}
