/*
 * Builds the SCP service setup once per JVM from scpServices.xml in the configured conf directory.
 * Parsing yields three sets of entries, which are loaded in order. Stream policies are registered
 * first in the shared SlmContentStreamFactory. Enabled services are then created by reflection and
 * wrapped in factories in the store. Client entries come last and map each service id to its
 * stream factory, which is looked up by policy name, and to an HTTP connection type. Callers read
 * the results through the three getters.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.SCPServiceFactoryStore;
import com.ibm.it.rome.slm.scp.ServiceFactory;
import com.ibm.it.rome.slm.scp.ServiceFactoryStore;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.util.BaseMap;
import com.ibm.it.rome.slm.scp.util.ClassNameUtil;
import com.ibm.it.rome.slm.scp.util.old.ClientBeanConfig;
import com.ibm.it.rome.slm.scp.util.ParseConfigSax;
import com.ibm.it.rome.slm.scp.util.ServiceBeanConfig;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.scp.util.StreamPolicyBeanConfig;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;

/**
 * This class implements a helper to initialize SCP services
 */
public class ServiceConfiguration {

  /**
   * Declared volatile so the double-checked locking in getInstance hands other threads a fully
   * built instance.
   */
  private static volatile ServiceConfiguration uniqueInstance = null;
  private TraceHandler.TraceFeeder trace;


  private com.ibm.it.rome.slm.scp.ServiceFactoryStore serviceFactoryStore;
  /**
   * Maps service id to HttpConnectionType and is filled by loadClientsInfo.
   */
  private java.util.Map slmHttpInfos;
  /**
   * A TreeMap, so iteration follows service id order.
   */
  private java.util.Map slmContentStreamFactories;

  private ServiceConfiguration() {
    init();
  }

  public static final ServiceConfiguration getInstance() {

    if (uniqueInstance == null) {
        synchronized(ServiceConfiguration.class) {
            // This second check, made under the lock, stops two threads that both passed the first
            // check from each building an instance.
            if (uniqueInstance == null)
                uniqueInstance = new ServiceConfiguration();
        }
    }
    return uniqueInstance;
  }

  private void init(){
    // Any exception is traced and not rethrown, so getInstance still returns an instance holding
    // whatever was loaded before the failure.
    try {
      trace = new TraceHandler.TraceFeeder(this);
      trace.debug("starting to init ServiceConfiguration");

      String conf_loc = SlmRoot.getInstance().getConfFileLocation();
      String file = null;

      serviceFactoryStore = new SCPServiceFactoryStore();

      // Adds a separator only when the location lacks a trailing one, so "conf/" and "conf" both
      // give "conf/scpServices.xml" where the separator is "/".
      if (conf_loc.endsWith(java.io.File.separator))
        file = conf_loc + "scpServices.xml";
      else
        file = conf_loc + File.separator + "scpServices.xml";


      slmHttpInfos =  new java.util.HashMap();
      slmContentStreamFactories = new java.util.TreeMap();

      ParseConfigSax parser = new ParseConfigSax();
      parser.init(file,SlmSystem.getInstance().isRuntime());

      // The order matters: loadClientsInfo resolves streams by policy name, so the policies must
      // already be registered.
      loadServiceStreamPolicies(parser.getStreamPolicy());
      loadServices( parser.getServices() );
      loadClientsInfo( parser.getClients() );
    }
    catch(Exception e) {
      trace.error(e);
    }
  }

  /**
   * @return the serviceFactoryStore
   */
  public final ServiceFactoryStore getServiceFactoryStore() {
    return serviceFactoryStore;
  }

  /**
   * @param aMap the configured stream policies
   */
  private void loadServiceStreamPolicies(BaseMap aMap){
    StreamPolicyBeanConfig config;
    java.util.Iterator it = aMap.getIterator();
    while (it.hasNext()) {

      config = (StreamPolicyBeanConfig) it.next();
      // Registers the policy on the shared singleton factory, not on this object. A class that
      // fails to load is registered with a null policy.
      com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory.getInstance().addStreamPolicy(
          config.getLabelName(),
          getStreamPolicyForClassName(config.getClassName()));

      trace.trace("Loading stream policy {0}({1}) into contentTypeManager",new Object[] {config.getLabelName(),config.getClassName()}) ;

    }
  }

  /**
   * @param className a simple or fully qualified stream policy class name
   * @return a new instance of the stream policy, or null on failure
   */
  private SlmStreamFactory getStreamPolicyForClassName( String className ) {
    try {
      String qualifiedName = "";
      // Simple names are expanded by ClassNameUtil. newInstance needs an accessible no-argument
      // constructor.
      if ( com.ibm.it.rome.slm.scp.util.ClassNameUtil.isFullyQualified(className)) {
        qualifiedName = className;
      }
      else {
        qualifiedName = com.ibm.it.rome.slm.scp.util.ClassNameUtil.getStreamPolicyFullyQualified(className);
      }
      return (SlmStreamFactory)Class.forName(qualifiedName).newInstance();
    }
    catch (Exception ex) {
      trace.error(ex);
      return null;
    }
  }

  /**
   * @param aBaseMap the configured services
   */
  private void loadServices(BaseMap aBaseMap) {

    try {
      trace.entry("loadServices");

      ServiceBeanConfig config;
      SlmService service = null;
      ServiceFactory factory = null;

      java.util.Iterator it = aBaseMap.getIterator();
      // Disabled entries are only traced. An exception from any entry ends the whole loop, so
      // later services are not loaded.
      while(it.hasNext() ) {

        config = (ServiceBeanConfig) it.next();

        if (config.isEnabled()) {

          service = getServiceForClassName( config.getClassName() );
          factory = new ServiceFactory( service );
          serviceFactoryStore.addServiceFactory(factory);
          trace.trace("Loaded service: {0}",config.getClassName() );
        }
        else{
          trace.trace("Service {0} disabled",config.getClassName() );
        }
      }
    }
    catch(Exception e) {
      trace.error( e );
    }
    finally {

      trace.exit("loadServices");
    }
  }

  private void loadClientsInfo( BaseMap aBaseMap ){

    try {

      trace.entry("loadClientsInfo");

      ClientBeanConfig config;
      SlmStreamFactory sStream = null;
      String serviceType;
      HttpConnectionType slmHttpInfo ;

      java.util.Iterator it = aBaseMap.getIterator();
      while(it.hasNext() ){
        // This try is per entry: a failing client entry is traced and skipped while the rest still
        // load. For example, an unknown class gives a null service, and getServiceId then throws.
        try {
          config = (ClientBeanConfig) it.next();
          sStream = SlmContentStreamFactory.getInstance().getStreamByNamePolicy(config.getStream());
          serviceType = getServiceForClassName(config.getClassName()).getServiceId();
          // True is passed to HttpConnectionType only for the exact string "https"; "HTTPS" or
          // "http" both give false.
          slmHttpInfo = new HttpConnectionType( config.getProtocol().equals("https") );
          // A later entry with the same service id replaces the earlier one in both maps.
          slmContentStreamFactories.put(serviceType,sStream);
          slmHttpInfos.put(serviceType,slmHttpInfo);
        }
        catch (Exception ex) {
          trace.error( ex );
        }
      }
    }
    catch (Exception ex) {
      trace.error( ex );
    }
    finally {

      trace.exit("loadClientsInfo");

    }
  }

  /**
   * @return a Map of SlmStreamFactory(s) keyed by the service id
   */
  public final java.util.Map getSlmContentStreamFactories() { return slmContentStreamFactories ; }

  /**
   * @return a Map of HttpConnectionType(s) keyed by the service id
   */
  public final java.util.Map getSlmHttpInfos(){ return slmHttpInfos; }

  /**
   * @param className a simple or fully qualified service class name
   * @return a new instance of the service, or null on failure
   */
  private SlmService getServiceForClassName( String className ) {

    Object obj = null;
    try {
      String qualifiedName = "";
      if ( ClassNameUtil.isFullyQualified(className)) {
        qualifiedName = className;
      }
      else {
        qualifiedName = ClassNameUtil.getServiceFullyQualified(className);
      }

      // A new instance is made on every call; loadClientsInfo creates one only to read its service
      // id.
      return (SlmService)Class.forName(qualifiedName).newInstance();

    }
    catch (Exception ex) {
      trace.error(ex);
      return null;
    }
  }
}
