/*
 * Abstract registry contract: register service factories, and look one up by service id.
 */
package com.ibm.it.rome.slm.scp;

abstract class ServiceStore {

  public abstract void addService(ServiceFactory service);

  public abstract ServiceFactory getServiceFactory(String serviceID);
}
