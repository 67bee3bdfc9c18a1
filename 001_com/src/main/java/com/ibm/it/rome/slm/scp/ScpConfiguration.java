/*
 * Holds the SCP identity and, on a runtime server, the runtime name, customer name and password,
 * read once from scp.properties and passwd.properties in the configuration directory. getInstance
 * creates the single instance lazily. init loads scp.properties before the basic properties
 * because loadBasicProperties reads from it. Load failures are only traced, so fields may stay
 * null. The runtime accessors answer only when SlmSystem reports a runtime server, and otherwise
 * return null or 0.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileInputStream;
import java.util.Properties;

public class ScpConfiguration {

  private static ScpConfiguration uniqueInstance;
  protected TraceHandler.TraceFeeder trace;
  private SubjectIdentity identity;
  private String serverName;
  private String runtimePassword;
  private String customerName;
  private long runtimeID;
  private Properties scpProperties;
  SlmSystem slmSystem;


  private ScpConfiguration() {
      init();
  }

public static final ScpConfiguration getInstance() {
      if (uniqueInstance== null){
          // The lock is the ScpConfiguration Class object.
          synchronized( ScpConfiguration.class){
              if (uniqueInstance==null)
                uniqueInstance = new ScpConfiguration();
          }
      }
      return uniqueInstance;
  }

  public SubjectIdentity getLocalID() {
    return identity;
  }

  public String getRuntimeCustomerName() {
  if (slmSystem.isRuntime())
        return customerName;
  trace.debug("Can't invoke getRuntimeCustomerName(): it isn't a R. SRV");
  return null;
  }

  public long getRuntimeID() {
  if (slmSystem.isRuntime()){
        // The server ID is read again from the ControlManager "serverID" control on every call and
        // cached in runtimeID; a non-numeric value throws NumberFormatException.
        runtimeID = Long.parseLong(ControlManager.getInstance().getControl("serverID"));
        trace.data("Server ID = {0}", runtimeID);
        return runtimeID;
  }
  trace.debug("Cannot Invoke getRuntimeID, this is not a Runtime server !");
  return 0;
  }

  public String getRuntimeName() {
  if (slmSystem.isRuntime())
        return serverName;
  trace.debug("Cannot Invoke getRuntimeName(): it isn't a Runtime SRV");
  return null;
  }

  public String getRuntimePassword() {
  if (slmSystem.isRuntime())
        return runtimePassword;
  trace.debug("Cannot Invoke getRuntimePassword():it isn't a Runtime SRV");
  return null;
  }

  private void init() {
    try {
      trace = new TraceHandler.TraceFeeder(this);
      String confPath = SlmRoot.getInstance().getConfFileLocation();
      slmSystem = SlmSystem.getInstance();
      String scpPropertiesFile;
      String passwdPropertiesFile;

      // Adds a separator only when the configured location lacks a trailing one, so both forms
      // give exactly one separator before the file name.
      if (confPath.endsWith(java.io.File.separator)){
            scpPropertiesFile = new StringBuffer(confPath).append(ScpPropertyNames.SCPPROPERTYFILENAME).toString();
            passwdPropertiesFile = new StringBuffer(confPath).append("passwd.properties").toString();
      } else {
          scpPropertiesFile = new StringBuffer(confPath).append(java.io.File.separator).append(ScpPropertyNames.SCPPROPERTYFILENAME).toString();
          passwdPropertiesFile = new StringBuffer(confPath).append(java.io.File.separator).append("passwd.properties").toString();
      }

      loadScpProperties(scpPropertiesFile);
      loadBasicProperties(passwdPropertiesFile);

    }catch(Exception e) {trace.error(e);}
  }

  /**
   * This method set all the parameters that doesn't change during the life of the instance.
   */
  private void loadBasicProperties(String passwdPropertiesFile) {

        try {

            identity = new SubjectIdentity();
            String type;
            // Non-runtime servers get type SLMAdmin and customer "none"; only runtime servers read
            // names and a password.
            if (slmSystem.isRuntime())
                type = "SLMRuntime";
            else
                type = "SLMAdmin";

            identity.setHostname(java.net.InetAddress.getLocalHost().getHostName());
            if (slmSystem.isRuntime()){
                serverName = scpProperties.getProperty("runtimeName");
                customerName = scpProperties.getProperty("customerName");
                Properties passwdProperties = new Properties();
                passwdProperties.load(new FileInputStream(passwdPropertiesFile));
    			// The stored runtimePassword value is passed to EncryptionAlgorithm.decrypt with
    			// the "Base64" argument, and the result is kept.
    			runtimePassword = EncryptionAlgorithm.decrypt(passwdProperties.getProperty("runtimePassword"), "Base64");
                identity.setCustomer(customerName);
            }
            else
                identity.setCustomer("none");

            identity.setType(type);
            // runtimeID is only assigned in getRuntimeID, so this trace shows 0.
            trace.trace("Server Identity ={0} ServerID= {1}", new Object[]{identity, Long.toString(this.runtimeID)});
        }
        catch(Exception e){trace.error(e);}
  }

    private void loadScpProperties(String scpPropertiesFile) {
        try {
            trace.trace("loading Scp properties from file = {0}",scpPropertiesFile);
            // A fresh Properties object is created before loading, so a failed load leaves it
            // empty and later getProperty calls return null.
            scpProperties = new Properties();
            scpProperties.load(new FileInputStream(scpPropertiesFile));
        } catch (Exception e){trace.error(e);}
    }

}
