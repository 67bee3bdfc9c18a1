/*
 * Keeps ServiceFactory objects in a HashMap keyed by the ID each factory reports and returns them
 * by that ID. Adding a factory whose ID is already present replaces the earlier one, and an
 * exception while adding, such as a null factory, is traced and swallowed. The map has no
 * synchronization.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.slm.scp.ServiceFactory;
import com.ibm.it.rome.slm.scp.ServiceFactoryStore;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.HashMap;

public class SCPServiceFactoryStore implements ServiceFactoryStore {
    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());
    private HashMap serviceFactoryTable;

    public SCPServiceFactoryStore() {
        serviceFactoryTable = new HashMap();
    }

    public void addServiceFactory(ServiceFactory serviceFactory) {
        String serviceId = null;
        try {
            serviceId = serviceFactory.getServiceId();
            trace.data("Adding service with ID=" + serviceId);
            serviceFactoryTable.put(serviceId, serviceFactory);
        } catch (Exception ex) {
            trace.error(ex);
            trace.log("Error during the adding of the service with ID=" + serviceId);
        }
    }

    /**
     * Returns null for an ID that was never added.
     */
    public ServiceFactory getServiceFactory(String serviceId) {
        try {
            return (ServiceFactory) serviceFactoryTable.get(serviceId);
        } catch (Exception ex) {
            trace.log("Error during the retrieving of the service with ID=" + serviceId);
            trace.error(ex);
            return null;
        }
    }
}
