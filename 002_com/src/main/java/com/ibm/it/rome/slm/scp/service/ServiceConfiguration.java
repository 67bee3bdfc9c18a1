package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.old.SCPServiceFactoryStore;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Constructs ServiceFactory's for each service configured in the
 * scpServices.xml configuration file
 */
public class ServiceConfiguration 
{

    /* Singleton implementation */
    private static volatile ServiceConfiguration uniqueInstance=null;
    private TraceHandler.TraceFeeder trace=null;
    private ServiceFactoryStore serviceFactoryStore;
    private Map slmHttpInfos;
    private Map slmContentStreamFactories;


    private ServiceConfiguration() {
    	init();
    }

    /**
     * Singleton - Use to access the unique instance of the ServiceConfiguration
     * @return singleton Object
     */

    public final static ServiceConfiguration getInstance()
    {
		// Double-checked lazy creation: the second test inside the lock stops two threads from
		// each building an instance. The field is volatile, so a published instance is fully built.
		if(uniqueInstance==null)
		{
			synchronized (ServiceConfiguration.class)
			{
				// Unique Instance
				if(uniqueInstance==null)
					uniqueInstance = new ServiceConfiguration();
	    	}
		// if unique instance
		}
		return uniqueInstance;
    }

    /**
     * Configure the Service object defined in the scpServices.xml configuration file
     */
    private final void init() 
    {
	    ParseConfigSax scpConfigParser;
	    SlmSystem  slmSystem = SlmSystem.getInstance();
		// Any failure here is only traced, so the singleton may still be returned with a partly
		// built store and maps.
		try
		{
			
			trace = new TraceHandler.TraceFeeder(this);
	    	trace.debug("starting to init ServiceConfiguration");

			SlmRoot slmRoot = SlmRoot.getInstance();
			String confFileName = null;
			String confPath = slmRoot.getConfFileLocation();		
			serviceFactoryStore = new SCPServiceFactoryStore();
			// Avoids a doubled separator when the configured path already ends with one.
			if (confPath.endsWith(File.separator))
				confFileName = confPath+"scpServices.xml";
			else
				confFileName = confPath+File.separator+"scpServices.xml";

		    slmHttpInfos = new HashMap();

		    slmContentStreamFactories = new TreeMap();

		    scpConfigParser = new ParseConfigSax();

		    
		    String integrationMode = slmSystem.getProperty("integrationMode");
		    
		    // check if we're not on runtime...
		    if (!SlmSystem.getInstance().isRuntime())
		    	trace.trace("TLM ADMIN SERVER INTEGRATION MODE: " + integrationMode);
		    
		    // A missing integrationMode property yields false through Boolean.valueOf.
		    scpConfigParser.init(confFileName, slmSystem.isRuntime(), Boolean.valueOf(integrationMode));
		    
		    
		    // Stream policies are loaded first, because loadClientsInfo looks them up by name
		    // through SlmContentStreamFactory.
		    loadServiceStreamPolicies(scpConfigParser.getStreamPolicy());

		      // load services
      loadServices(scpConfigParser.getServices());

      // load clients info (protocol and stream policy)
      loadClientsInfo(scpConfigParser.getClients());
      
    } catch (Exception e){
		trace.error(e);
    }
    }
    
    public final ServiceFactoryStore getServiceFactoryStore(){

    	return serviceFactoryStore;
    }
    
    /**
     * load the Stream Policies in the contentTypeManager
     * @param policies : the StreamPolicies list
     */
    private void loadServiceStreamPolicies(BaseMap policies){
    	
	    	Iterator iter = policies.getIterator();
	 	   	while (iter.hasNext()){
	 	   		StreamPolicyBeanConfig streamPolicyConfBean = (StreamPolicyBeanConfig) iter.next();
	 	   		
	 	   		SlmContentStreamFactory ct = SlmContentStreamFactory.getInstance();
	 	               ct.addStreamPolicy(streamPolicyConfBean.getLabelName(),
	 	                       getStreamPolicyForClassName(streamPolicyConfBean.getClassName()));
	 	           
	 	           trace.trace("Loading stream policy {0}({1}) into contentTypeManager", new Object[]{streamPolicyConfBean.getLabelName(), streamPolicyConfBean.getClassName()});
	 	   	}
    	
    }
    
    /**
     * Returns the Stream Policy from the policy name
     * @return SlmStreamFactory
     */
    private SlmStreamFactory getStreamPolicyForClassName(String streamPolicyClassName) {
        SlmStreamFactory scf = null;
        try{
        	String streamPolicyFullyQualifiedName;
            if (ClassNameUtil.isFullyQualified(streamPolicyClassName))
            	streamPolicyFullyQualifiedName=streamPolicyClassName;
             else
            	streamPolicyFullyQualifiedName=ClassNameUtil.getStreamPolicyFullyQualified(streamPolicyClassName);
            	// Any lookup or instantiation failure is traced, and null is registered as the
            	// policy for that label.
            	scf= (SlmStreamFactory)Class.forName(streamPolicyFullyQualifiedName).newInstance();
       }
 	   catch (Exception e){
 		   trace.error(e);
 	   }
        return scf;
    }

    /**
     * Loads the list of enabled services as per the configuration file
     */
    private void loadServices(BaseMap services) 
    {
    	try
    	{
    		ServiceBeanConfig serviceConfigBean;
	    	trace.entry("loadServices");

	    	Iterator iter = services.getIterator();
	 	   	while (iter.hasNext()){
	 	   		serviceConfigBean = (ServiceBeanConfig)iter.next();
	 	   		// Only enabled services get a factory; disabled ones are traced and skipped.
	 	   		if (serviceConfigBean.isEnabled()){
	 	   			// If the class cannot be loaded, the service is null here but is still wrapped
	 	   			// in a ServiceFactory.
	 	   			SlmService slmService = getServiceForClassName(serviceConfigBean.getClassName());
	 	   			ServiceFactory serviceFactory = new ServiceFactory(slmService);
	 	   			serviceFactoryStore.addServiceFactory(serviceFactory);      
	 	   			trace.trace("Loaded service: {0}",serviceConfigBean.getClassName());
	 	   		}
	 	   		else{
	 	   			trace.trace("Service {0} disabled",serviceConfigBean.getClassName());
	 	   		}
	 	   	}
    	}
    	catch(java.lang.Exception e)
    	{
    		trace.error(e);
    	}
    	finally
    	{
    		trace.exit("loadServices");	
    	}
    }   

    private void loadClientsInfo(BaseMap clients) 
    {
  
    	try
    	{
	    	trace.entry("loadClientsInfo");
    		Iterator iter = clients.getIterator();
    		SlmStreamFactory contentStreamFactory = null;
    		SlmService slmService = null;
    		HttpConnectionType slmHttpInfo = null;
    		ClientBeanConfig clientsConfigBean=null;
    		while (iter.hasNext()){
    			// The per-client try lets one bad entry be skipped without stopping the remaining
    			// clients.
    			try{
    				clientsConfigBean=(ClientBeanConfig)iter.next();
    				contentStreamFactory = SlmContentStreamFactory.getInstance().getStreamByNamePolicy(clientsConfigBean.getStream());
	 	   		
    				slmService = getServiceForClassName(clientsConfigBean.getClassName());
    				
    				// Only the exact lowercase "https" selects a secure connection; a null
    				// protocol throws and skips that client.
    				slmHttpInfo = new HttpConnectionType(clientsConfigBean.getProtocol().equals("https"));
    				
    				// Both maps are keyed by service id, so a later client for the same service
    				// overwrites an earlier one.
    				slmContentStreamFactories.put(slmService.getServiceId(), contentStreamFactory);
    				slmHttpInfos.put(slmService.getServiceId(), slmHttpInfo);
    			}catch(Exception e){
    				trace.error(e);
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		trace.error(e);
    	}finally{
    		trace.exit("loadClientsInfo");
    	}
    }  
    
    /**
     * This returns the tabtle that maps the content stream factory to the service id.
     * @return Returns the contentStreamFactory.
     */
    public final Map getSlmContentStreamFactories() {
        // The live map is returned, not a copy, so callers share the singleton's state.
        return slmContentStreamFactories;
    }
    
    /**
     * This return the table that maps the http info corresponding to the service id.
     * @return Returns the slmHttpInfo.
     */
    public final Map getSlmHttpInfos() {
        return slmHttpInfos;
    }
    
    private SlmService getServiceForClassName(String serviceClassName) {
        SlmService service = null;
        try{
        	String serviceFullyQualifiedName;
            if (ClassNameUtil.isFullyQualified(serviceClassName))
            	serviceFullyQualifiedName=serviceClassName;
             else
                 serviceFullyQualifiedName=ClassNameUtil.getServiceFullyQualified(serviceClassName);
            // The class must have a public no-argument constructor; on any failure this returns
            // null after tracing.
            service= (SlmService)Class.forName(serviceFullyQualifiedName).newInstance();
       }
 	   catch (Exception e){
 		   trace.error(e);
 	   }
        return service;
    }
    
}
