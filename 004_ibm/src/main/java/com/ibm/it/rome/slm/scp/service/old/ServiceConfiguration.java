/*
 * Builds, once per JVM, the server-side SCP configuration from scpServices.xml in the configured
 * conf directory. The private constructor runs init, which parses the file and then loads three
 * sections in a fixed order. Stream policies are registered by label with the shared
 * SlmContentStreamFactory. Enabled service classes are instantiated by reflection and wrapped in
 * ServiceFactory objects in the store. Each client entry then maps its service id to a stream
 * factory and to an HTTPS flag. Failures are logged, not thrown, so callers can receive an
 * instance whose state is only partly filled.
 */
package com.ibm.it.rome.slm.scp.service.old;

import com.ibm.it.rome.slm.scp.old.SCPServiceFactoryStore;
import com.ibm.it.rome.slm.scp.old.ServiceFactory;
import com.ibm.it.rome.slm.scp.old.ServiceFactoryStore;
import com.ibm.it.rome.slm.scp.util.BaseMap;
import com.ibm.it.rome.slm.scp.util.old.ClassNameUtil;
import com.ibm.it.rome.slm.scp.util.old.ClientBeanConfig;
import com.ibm.it.rome.slm.scp.util.old.ParseConfigSax;
import com.ibm.it.rome.slm.scp.util.old.ServiceBeanConfig;
import com.ibm.it.rome.slm.scp.util.old.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.old.SlmStreamFactory;
import com.ibm.it.rome.slm.scp.util.old.StreamPolicyBeanConfig;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ServiceConfiguration {
    private static volatile ServiceConfiguration uniqueInstance = null;
    private TraceHandler.TraceFeeder trace;
    private ServiceFactoryStore serviceFactoryStore;
    private Map slmHttpInfos;
    private Map slmContentStreamFactories;

    private ServiceConfiguration() {
        init();
    }

    /**
     * Double-checked lazy creation; the field is volatile, so no other thread can see the
     * reference before init finishes.
     */
    public final static ServiceConfiguration getInstance() {
        if (uniqueInstance == null) {
            synchronized (ServiceConfiguration.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ServiceConfiguration();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Runs inside the constructor, so the singleton is published only after parsing. Any exception
     * stops the remaining steps and is only logged; a failure before the maps are created leaves
     * both map getters returning null.
     */
    private void init() {
        SlmSystem slm = SlmSystem.getInstance();

        try {
            trace = new TraceHandler.TraceFeeder(this);
            trace.debug("starting to init ServiceConfiguration");
            String slmDir = SlmRoot.getInstance().getConfFileLocation();
            serviceFactoryStore = new SCPServiceFactoryStore();
            String slmConfig = null;

            // Prepare configuration file
            if (slmDir.endsWith(File.separator)) {
                slmConfig = slmDir + "scpServices.xml";
            }
            else {
                slmConfig = slmDir + File.separator + "scpServices.xml";
            }

            this.slmHttpInfos = new HashMap();
            this.slmContentStreamFactories = new TreeMap();

            ParseConfigSax parserConfig = new ParseConfigSax();
            // Boolean.valueOf yields true only for the text 'true' in any case, so a missing or
            // other value means false.
            String lowIntegrationMode = slm.getProperty("integrationMode");
	    	
            if(!SlmSystem.getInstance().isMsgHandler())
            	trace.trace("TLM ADMIN SERVER INTEGRATION MODE: " + lowIntegrationMode);
            
            parserConfig.init(slmConfig, slm.isMsgHandler(), Boolean.valueOf(lowIntegrationMode));

            // Policies must be registered before loadClientsInfo, which resolves each client's
            // stream by policy name.
            loadServiceStreamPolicies(parserConfig.getStreamPolicy());

            loadServices(parserConfig.getServices());

            loadClientsInfo(parserConfig.getClients());

        }
        catch (Exception e) {
            trace.error(e);
        }
    }

    public final ServiceFactoryStore getServiceFactoryStore() {
        return this.serviceFactoryStore;
    }

    private void loadServiceStreamPolicies(BaseMap streamPolicy) {
        SlmStreamFactory factory;
        StreamPolicyBeanConfig tmpStreamPolicy = null;
        String className;

        Iterator iter = streamPolicy.getIterator();
        while (iter.hasNext()) {
            tmpStreamPolicy = (StreamPolicyBeanConfig) iter.next();
            className = tmpStreamPolicy.getClassName();
            factory = getStreamPolicyForClassName(className);
            SlmContentStreamFactory.getInstance().addStreamPolicy(tmpStreamPolicy.getLabelName(), factory);
            trace.trace("Loading stream policy {0}({1}) into contentTypeManager", new Object[] { tmpStreamPolicy.getLabelName(),
                    tmpStreamPolicy.getClassName() });
        }
    }

    /**
     * Short names are expanded to the stream policy package through ClassNameUtil; on any
     * reflection or cast failure null is returned, and that null is then registered under the
     * label.
     */
    private SlmStreamFactory getStreamPolicyForClassName(String className) {
        try {
            if (!ClassNameUtil.isFullyQualified(className)) {
                className = ClassNameUtil.getStreamPolicyFullyQualified(className);
            }
            Class factoryClass = Class.forName(className);
            return (SlmStreamFactory) factoryClass.newInstance();
        }
        catch (Exception e) {
            trace.error(e);
        }
        return null;
    }

    private void loadServices(BaseMap services) {
        ServiceBeanConfig tmpService = null;
        SlmService slmService = null;

        try {
            trace.entry("loadServices");
            Iterator iter = services.getIterator();
            // The try surrounds the whole loop, so one exception ends it and services after a
            // failing entry are not loaded; disabled entries are only traced.
            while (iter.hasNext()) {
                tmpService = (ServiceBeanConfig) iter.next();
                if (tmpService.isEnabled()) {
                    slmService = getServiceForClassName(tmpService.getClassName());
                    ServiceFactory factory = new ServiceFactory(slmService);
                    this.serviceFactoryStore.addServiceFactory(factory);
                    trace.trace("Loaded service: {0}", tmpService.getClassName());
                }
                else {
                    trace.trace("Service {0} disabled", tmpService.getClassName());
                }
            }
        }
        catch (Exception e) {
            trace.error(e);
        }
        finally {
            trace.exit("loadServices");
        }
        return;
    }

    private void loadClientsInfo(BaseMap clients) {
        SlmStreamFactory streamFactory = null;
        ClientBeanConfig tmpClient = null;

        try {
            trace.entry("loadClientsInfo");
            Iterator iter = clients.getIterator();
            while (iter.hasNext()) {
                // Each client has its own try, so one bad entry, such as an unknown class that
                // leaves slmService null, is logged and skipped while the rest still load.
                try {
                    tmpClient = (ClientBeanConfig) iter.next();
                    streamFactory = SlmContentStreamFactory.getInstance().getStreamByNamePolicy(tmpClient.getStream());
                    SlmService slmService = (SlmService) getServiceForClassName(tmpClient.getClassName());
                    String serviceId = slmService.getServiceId();
                    com.ibm.it.rome.slm.scp.security.old.HttpConnectionType httpInfo = new com.ibm.it.rome.slm.scp.security.old.HttpConnectionType(
                            tmpClient.getProtocol().equals("https"));
                    // Both maps use the service id as key; the TreeMap keeps the factories ordered
                    // by id.
                    this.slmContentStreamFactories.put(serviceId, streamFactory);
                    this.slmHttpInfos.put(serviceId, httpInfo);

                }
                catch (Exception innere) {
                    trace.error(innere);
                }
            }
        }
        catch (Exception e) {
            trace.error(e);
        }
        finally {
            trace.exit("loadClientsInfo");
        }

        return;
    }

    /**
     * Returns the field itself, so changes made by a caller are seen by every user of the
     * singleton.
     */
    public final Map getSlmContentStreamFactories() {
        return this.slmContentStreamFactories;
    }

    public final Map getSlmHttpInfos() {
        return this.slmHttpInfos;
    }

    /**
     * Same reflective lookup as for stream policies but with the service package; returns null if
     * the class cannot be found, instantiated or cast to SlmService.
     */
    private SlmService getServiceForClassName(String className) {
        Object obj = null;
        Class serviceClass = null;
        try {
            if (!ClassNameUtil.isFullyQualified(className)) {
                className = ClassNameUtil.getServiceFullyQualified(className);
            }
            serviceClass = Class.forName(className);
            obj = (SlmService) serviceClass.newInstance();
        }
        catch (Exception e) {
            trace.error(e);
        }

        return (SlmService) obj;
    }

}
