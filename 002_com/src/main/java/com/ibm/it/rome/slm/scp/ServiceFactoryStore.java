/*
 * Service factories are added here and later looked up by their service id.
 */
package com.ibm.it.rome.slm.scp;

public interface ServiceFactoryStore {
    public void addServiceFactory(ServiceFactory sf);
    public ServiceFactory getServiceFactory(String serviceId);
}
