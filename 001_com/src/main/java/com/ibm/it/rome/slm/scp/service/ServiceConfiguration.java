/*
 * Builds the SCP service registry once from scp.services.properties in the configuration
 * directory. init reads that file and registers each stream policy named in stream.policies with a
 * shared SlmContentStreamFactory. It then creates each enabled service in the runtime or admin
 * list by reflection and adds it to Services. Finally, for the services in the other list, it
 * records a stream policy and an HttpConnectionType keyed by service ID. Each step relies on the
 * properties and policies loaded before it. Failures are traced rather than thrown, so a bad entry
 * is left out, and an exception from one step skips every step after it.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.ServiceFactory;
import com.ibm.it.rome.slm.scp.Services;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.util.ClassNameUtil;
import com.ibm.it.rome.slm.scp.util.FetchServiceProperties;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * The <code>ServiceConfiguration</code> loads the SCP services and stream
 * policies from the scp.services.properties file.
 */
public class ServiceConfiguration {

    /**
     * volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ServiceConfiguration uniqueInstance;
    private TraceHandler.TraceFeeder trace;

    private Properties servicesProperties;
    private Services services;
    private Map slmHttpInfos;
    private Map slmContentStreamFactories;
    /**
     * Holds the registered stream policies and is passed to every service constructor, so all
     * services share one instance.
     */
    private SlmContentStreamFactory contentTypeManager;

    /**
     * Constructor for ServiceConfiguration.
     */
    private ServiceConfiguration() {
        super();
        init();
    }

    /**
     * The property keyed by the policy name holds the policy's class name, short or fully
     * qualified.
     */
    private SlmStreamFactory fetchStreamPolicy(String serviceName) {
        String className = servicesProperties.getProperty(serviceName);
        return getStreamPolicyForClassName(className);
    }

    public static final ServiceConfiguration getInstance() {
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
     * Requires a public constructor taking SlmContentStreamFactory, which each server class
     * provides. Any failure is traced and null is returned. loadServices then wraps that null in a
     * ServiceFactory, while loadClientsInfo throws on sc.getServiceId() and skips that entry.
     */
    private SlmService getServiceForClassName(String serviceName) {
        SlmService service = null;
        try {
            String className = serviceName;
            if (!ClassNameUtil.isFullyQualified(serviceName))
                className = ClassNameUtil.getServiceFullyQualified(serviceName);

            Class sClass = Class.forName(className);
            Class types[] = new Class[1];
            types[0] = SlmContentStreamFactory.class;
            Constructor constructor = sClass.getConstructor(types);

            Object objects[] = new Object[1];
            objects[0] = contentTypeManager;

            service = (SlmService) constructor.newInstance(objects);
        } catch (Exception ex) {
            trace.error(ex);
        }
        return service;
    }

    public final Services getServices() {
        return services;
    }

    public final Map getSlmContentStreamFactories() {
        return slmContentStreamFactories;
    }

    public final Map getSlmHttpInfos() {
        return slmHttpInfos;
    }

    /**
     * Instantiates the class through its public no-argument constructor; returns null and traces
     * the error on any failure.
     */
    private SlmStreamFactory getStreamPolicyForClassName(String className) {
        SlmStreamFactory stream = null;
        try {
            String specifiedClassName = className;
            if (!ClassNameUtil.isFullyQualified(specifiedClassName))
                specifiedClassName = ClassNameUtil.getStreamPolicyFullyQualified(className);
            stream = (SlmStreamFactory) Class.forName(specifiedClassName).newInstance();
        } catch (Exception ex) {
            trace.error(ex);
        }
        return stream;
    }

    private void init() {

        try {

            trace = new TraceHandler.TraceFeeder(this);
            trace.debug("starting to init ServiceConfiguration");
            String sslmroot = SlmRoot.getInstance().getConfFileLocation();
            String path;
            services = new Services();
            // Joins directory and file name with exactly one separator, so "conf/" and "conf" both
            // give "conf/scp.services.properties" on a "/" system.
            if (sslmroot.endsWith(File.separator))
                path = sslmroot + "scp.services.properties";
            else
                path = sslmroot + File.separator + "scp.services.properties";

            slmHttpInfos = new HashMap();
            // Sorted by service ID, unlike slmHttpInfos.
            slmContentStreamFactories = new TreeMap();
            contentTypeManager = new SlmContentStreamFactory();

            //load services.properties
            loadServicesProperties(path);
            //load the stream policies
            loadServiceStreamPolicies();
            //load the services
            loadServices();
            //load clients info 
            loadClientsInfo();
        } catch (Exception ex) {
            trace.error(ex);
        }
    }

    private void loadClientsInfo() {
        String serviceClassName;
        try {
            trace.debug("starting to loading clientsInfo");
            String serviceList;
            // Picks runtimeServices when the system is not a runtime and adminServices when it is,
            // the reverse of loadServices.
            if (!SlmSystem.getInstance().isRuntime())
                serviceList = servicesProperties.getProperty("runtimeServices");
            else
                serviceList = servicesProperties.getProperty("adminServices");

            StringTokenizer stk = new StringTokenizer(serviceList, ",");
            FetchServiceProperties serviceProperties = new FetchServiceProperties();
            while (stk.hasMoreTokens()) {
                serviceClassName = stk.nextToken().trim();
                String descr = servicesProperties.getProperty(serviceClassName);

                if (descr != null) {
                    try {
                        // The same FetchServiceProperties is re-initialised for each entry,
                        // parsing the comma-separated description. isEnabled is not checked here,
                        // so disabled services also get map entries.
                        serviceProperties.init(descr.trim(), ",");
                        SlmStreamFactory sp = contentTypeManager.getStreamByNamePolicy(serviceProperties.getStreamPolicy());
                        SlmService sc = getServiceForClassName(serviceProperties.getServiceClassName());
                        String serviceId = sc.getServiceId();
                        HttpConnectionType sh = new HttpConnectionType(serviceProperties.isSSL());
                        // Both maps are keyed by the ID the service reports, not by its property
                        // name.
                        slmContentStreamFactories.put(serviceId, sp);
                        slmHttpInfos.put(serviceId, sh);
                    } catch (Exception ex) {
                        trace.error(ex);
                    }
                }
            }

        } catch (Exception ex) {
            trace.error(ex);
        }
    }

    private void loadServiceStreamPolicies() {

        // If stream.policies is absent, trim throws; init catches it, so services and both maps
        // stay empty.
        String servicePolicies = servicesProperties.getProperty("stream.policies").trim();
        StringTokenizer stk = new StringTokenizer(servicePolicies, ",");
        while (stk.hasMoreTokens()) {
            String policyName = stk.nextToken().trim();
            contentTypeManager.addStreamPolicy(policyName, fetchStreamPolicy(policyName));
        }
    }

    private void loadServices() {
        String serviceClassName;
        try {
            trace.debug("starting to loading services");
            String serviceList;
            if (SlmSystem.getInstance().isRuntime())
                serviceList = servicesProperties.getProperty("runtimeServices");
            else
                serviceList = servicesProperties.getProperty("adminServices");

            StringTokenizer stk = new StringTokenizer(serviceList, ",");
            FetchServiceProperties serviceProperties = new FetchServiceProperties();
            while (stk.hasMoreTokens()) {
                serviceClassName = stk.nextToken().trim();
                String descr = servicesProperties.getProperty(serviceClassName);

                if (descr != null) {
                    try {
                        serviceProperties.init(descr.trim(), ",");
                        SlmService sc = (SlmService) null;
                        // Disabled entries are parsed but neither instantiated nor added to
                        // services.
                        if (serviceProperties.isEnabled()) {
                            sc = getServiceForClassName(serviceProperties.getServiceClassName());
                            ServiceFactory s = new ServiceFactory(sc);
                            services.addService(s);
                        }
                    } catch (Exception e) {
                        trace.error(e);
                    }
                }
            }
        } catch (Exception ex) {
            trace.error(ex);
        }
    }

    private void loadServicesProperties(String path) {
        try {
            trace.trace("loading Scp properties from file = {0}", path);
            servicesProperties = new Properties();
            // If the file cannot be read, the exception is traced and servicesProperties stays
            // empty, and later getProperty calls return null.
            servicesProperties.load(new FileInputStream(path));
        } catch (Exception ex) {
            trace.error(ex);
        }
    }
    
}
